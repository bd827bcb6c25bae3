/*
 * Keeps the local SQLite copy of DCR headers (tran_DCR_Master) in step with TP data, the server
 * and the calendar table, and wraps the server endpoints that list and release DCR locks and TP
 * freezes. Three data paths meet here. TP rows for a date are copied into an existing header with
 * their travelled places, attendance activity and accompanists. Server headers are staged in
 * tran_DCR_Master_Temp and merged into the master date by date. User edits change the header, its
 * places and its accompanists directly. After most header writes the tran_Calendar_Header row of
 * the date is refreshed through updateDCRCalendar, using GetDCRStatusPriority and getActivityCount
 * or getActivityCountForTempInsert. All methods share one database field, so a helper that opens
 * and closes it also ends its caller's connection; getActivityCount, getTPAccompanistUserCount,
 * canDownloadThisData and similar helpers only run while a caller holds it open.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.model.UploadValidationModel;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveTypeOnline;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;
import retrofit.Retrofit;
import android.text.TextUtils;
import com.belvotec.pevonia.API.model.Accompanist;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.ErrorLogger;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.utils.Logger;
import java.util.Objects;
import com.google.gson.Gson;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.models.DCRParameterV59;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.API.service.DeleteDCRService;
import com.belvotec.pevonia.network.NetworkUtils;
import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.model.DCRLockReleaseNew;
import com.belvotec.pevonia.API.model.TPFreezeRelease;
import java.util.concurrent.TimeUnit;
import retrofit.GsonConverterFactory;
import com.belvotec.pevonia.models.User;

/**
 * Local store for DCR headers in tran_DCR_Master, with helpers that also write the calendar and
 * POB order tables. Each method opens the shared database field and closes it in a finally block,
 * so two calls on one instance share one connection and either one's close ends it for the other.
 *
 * Moves tour plan (TP) data into the DCR tables. Public entry points open and close the shared
 * connection themselves.
 *
 * Reads and writes DCR headers in tran_DCR_Master and reads tour plan rows for a date. Each public
 * method opens the connection itself and closes it in a finally block, so callers never hold it
 * open between calls.
 *
 * Repository for day-report header rows in tran_DCR_Master and their accompanist and
 * travelled-place rows. Public methods open and close the connection themselves. getActivityCount
 * and updateTravelledKMsInMaster expect it to be open already.
 *
 * Reads daily report headers, accompanists and travelled places either from local SQLite tables or
 * from the per-day report API. Results go back through the three callback fields, not return
 * values; only getDCRAccompanistCount returns directly.
 *
 * Each method opens its own connection and closes it in finally. The callback a method reports
 * through must be assigned before that method is called.
 *
 * Reads and writes DCR headers in tran_DCR_Master, merges them from tran_DCR_Master_Temp, and
 * fetches accompanists from the server. Every database method here opens the connection and closes
 * it in finally, even when the query throws.
 *
 * Local store and API gateway for DCR headers, accompanists, travelled places, leave and lock
 * data. The callback fields must be set before the matching method runs, because every result path
 * calls them without a null check.
 *
 * Local SQLite reads and writes for DCR data, plus server calls that report through the public
 * listener fields. Each listener field must be assigned before calling the method that uses it.
 * Database methods open a connection on entry and close it in finally.
 *
 * Combines local SQLite access, through the database field opened by DBConnectionOpen and released
 * by DBConnectionClose, with Retrofit calls. Those calls report through listener fields. Each
 * listener must be set through its setter before the matching call, because the callbacks use the
 * fields without null checks.
 */
public class DCRHeaderRepository {

    /**
     * Listener for UploadValidation. onSuccess receives the server's list when the status is 1,
     * and also receives null when the body is missing or the status is anything else. onFailure is
     * reached only on a transport failure, with a fixed message.
     */
    public interface GetUploadError {
        void onFailure(String message);

        void onSuccess(List<UploadValidationModel> uploadValidationModels);
    }

    /**
     * Listener for callMonthWisePendingCountService, assigned through setMonthWisePendingCount.
     * The failure callback also fires synchronously with "No Internet Connection" when the network
     * check fails, before any request is made.
     */
    public interface getMonthWisePendingCount {
        void onMonthWisePendingCountFailureCB(String message);

        void onMonthWisePendingCountSuccessCB(List<DCRHeader> dcrHeaders);
    }

    /**
     * Shared by dcrTotalCount, dcrUserWiseCount and dcrSearchUserWiseCount, so when several of
     * these run on one instance the callback cannot tell which request answered. A response whose
     * status is not 1 is only logged and reaches neither method.
     */
    public interface GetDCRATotalCountAndUserWiseCount {
        void onFailure(String message);

        void onSuccess(APIResponse apiResponse);
    }

    /**
     * Listener for UpdateDCRLockStatus. onFailure receives the server message when the status is
     * not 1, the text "error occured" when the body is missing, or the throwable's toString on a
     * transport failure.
     */
    public interface UpdateDCRLockStatus {
        void onFailure(String message);

        void onSuccess(String message);
    }

    public interface GetDCRLockActivityReleaseHistory {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    /**
     * Listener for UpdateTpFreezeRelease, with the same three failure texts as
     * UpdateDCRLockStatus.
     */
    public interface UpdateTPUnfreezeList {
        void onFailure(String message);

        void onSuccess(String message);
    }

    /**
     * Listener for GetTpFreezeListPerUser. A missing body or a status other than 1 arrives as
     * onSuccess(null), not as an empty list, so implementations must null-check the argument.
     */
    public interface GetTPUnfreezeList {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    /**
     * Listener for UpdateDCRActivityLockStatus; its failure texts follow the same three cases as
     * UpdateDCRLockStatus.
     */
    public interface UpdateActivityLockList {
        void onFailure(String message);

        void onSuccess(String message);
    }

    /**
     * Listener for GetActivityLockedDCRListPerUser. As with the other lock list fetches, a
     * rejected response arrives as onSuccess(null).
     */
    public interface GetActivityLockedList {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    /**
     * Listener for GetLockedDCRListPerUser. onFailure gets t.toString(), so the text starts with
     * the exception class name rather than only its message.
     */
    public interface GetLockedDCRListPerUser {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    /**
     * The only listener this class null-checks before calling. InsertTPHeaderToDCRHeader calls
     * onSuccess also when the TP has no header for the date, so onSuccess alone does not tell a
     * copy from a no-op.
     */
    public interface InsertTPHeaderToDCRHeaderListener {
        void onFailure(String message);

        void onSuccess();
    }

    /**
     * Reported by DCRHeaderTempBulkInsert: onSuccess always receives true, and onFailure a fixed
     * message after an insert error. It must be set before that call, because both paths use it
     * without a null check.
     */
    public interface InsertTPHeaderListener {
        void onFailure(String message);

        void onSuccess(boolean result);
    }

    /**
     * Listener for leaveDetailsOnline. The failure callback gets the server message for status 0
     * and an empty string when offline, on transport failure or for any other response.
     */
    public interface GetDCRLeaveTypeOnlineCB {
        void getDCRLeaveTypeOnlineFailureCB(String message);

        void getDCRLeaveTypeOnlineSuccessCB(List<DCRLeaveTypeOnline> dcrLeaveTypeOnlineList);
    }

    public interface GetDCRInsertTravelledPlaces {
        void getDCRInsertTravelledPlacesFailureCB(String message);

        void getDCRInsertTravelledPlacesSuccessCB(long rowId);
    }

    /**
     * Shared by every travelled-place read, local or remote. Two such reads on one instance report
     * to the same callback, so the receiver sees both results in whatever order they finish.
     */
    public interface GetDCRTravelledPlacesCB {
        void getDCRTravelledPlacesFailureCB(String message);

        void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces);
    }

    /**
     * Listener for getDeleteDCRFromAPI. Success carries the response's count field, not a list.
     */
    public interface GetDeleteDCRCB {
        void getDeleteDCRFailureCB(String message);

        void getDeleteDCRSuccessCB(int result);
    }

    /**
     * Listener for GetDCRId(String, int). Success fires once with the id, also when a header had
     * to be created first through InsertDCRHeaderNewEntry.
     */
    public interface GetDCRIdCB {
        void getDCRIdFailureCB(String message);

        void getDCRIdSuccessCB(int dcrId);
    }

    /**
     * Shared by the local header reads, the per-day report API, the two header download calls and
     * GetDCRGreytipLeaves, which turns a rejected response into an empty success list.
     */
    public interface GetDCRHeaderCB {
        void getDCRHeaderFailureCB(String message);

        void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders);
    }

    /**
     * The int passed to success depends on the caller: a new row id from an insert, a row count
     * from an update, or a fixed 1 from the deletes and the HR bulk insert. Some flows fire it
     * more than once; InsertDCRHeader with a modified CP fires it from the delete, from the CP
     * insert and at its own end.
     */
    public interface InsertOrUpdateDCRHeaderCB {
        void getDCRInsertOrUpDateDCRHeaderFailureCB(String message);

        void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result);
    }

    /**
     * Listener for getTPAccompanistBasedOnDate, which fires it once per call.
     */
    public interface GetTPAccompanistCB {
        void getTPAccompanistFailureCB(String message);

        void getTPAccompanistSuccessCB(List<TPAccompanist> tpAccompanists);
    }

    /**
     * Shared by the local accompanist reads and the three accompanist download calls. Downloads
     * report "No Records Found" for an empty body or a status other than 1.
     */
    public interface GetDCRAccompanistCB {
        void getDCRAccompanistFailureCB(String message);

        void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists);
    }

    /**
     * Column and table name constants. SubmitDCR, the id lookups and the status updates build
     * their SQL from them; most other queries in this class spell the names inline, so changing a
     * constant does not change those queries.
     */
    public static final String LATTITUDE = "Lattitude";
    public static final String LONGITUDE = "Longitude";

    public static final String ACC_REGION_CODE_TP = "ACC_REGION_CODE";
    public static final String ACC_USER_TYPE_CODE = "ACC_USER_TYPE_CODE";
    public static final String ACC_USER_CODE_TP = "ACC_USER_CODE";
    public static final String ACC_EMPLOYEE_NAME_TP = "ACC_EMPLOYEE_NAME";
    public static final String ACC_USER_TYPE_NAME_TP = "ACC_USER_TYPE_NAME";
    public static final String ACC_USER_NAME_TP = "ACC_USER_NAME";
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRHeaderRepository.class);

    public static final String IS_ONLY_FOR_DOCTOR_TP = "IS_ONLY_FOR_DOCTOR";
    public static final String ACC_USER_CODE = "Acc_User_Code";
    public static final String ACC_USER_NAME = "Acc_User_Name";
    public static final String ACC_USER_TYPE_NAME = "Acc_user_Type_Name";
    public static final String ACC_START_TIME = "Acc_Start_Time";
    public static final String ACC_END_TIME = "Acc_End_Time";
    public static final String ACC_REGION_CODE = "Acc_Region_Code";
    public static final String TRAVEL_MODE = "Travel_Mode";
    public static final String START_TIME = "Start_Time";
    public static final String END_TIME = "End_Time";
    public static final String PLACE_WORKED = "Place_Worked";
    public static final String TRAVELLED_KMS = "Travelled_KMS";
    public static final String ROUTE_WAY = "Route_Way";
    public static final String FROM_PLACE = "From_Place";
    public static final String TO_PLACE = "To_Place";
    public static final String ORDER_COUNT = "Order_Count";
    public static final String CP_CODE = "CP_Code";
    public static final String CP_NAME = "CP_Name";
    public static final String CATEGORY_ID = "Category_Id";
    public static final String APPROVED_BY = "Approved_By";
    public static final String APPROVED_DATE = "Approved_Date";
    public static final String DISTANCE = "Distance";
    public static final String DISTANCE_FARE_CODE = "Distance_Fare_Code";
    public static final String REGION_CODE = "Region_code";
    public static final String REASON = "Reason";
    public static final String TP_ID = "TP_Id";
    public static final String ACTIVITY_COUNT = "Activity_Count";
    public static final String DCR_STATUS = "DCR_Status";
    public static final String SFC_VERSION = "SFC_Version";
    public static final String CATEGORY_NAME = "Category_Name";
    public static final String IS_TP_PLACE = "Is_TP_Place";
    public static final String SFC_CATEGORY_NAME = "SFC_Category_Name";
    public static final String IS_ONLY_FOR_DOCTOR = "Is_Only_For_Doctor";
    public static final String LEAVE_TYPE_CODE = "Leave_Type_Code";
    public static final String USER_CODE = "User_Code";
    public static final String USER_NAME = "User_Name";
    public static final String USER_TYPE_NAME = "User_Type_Name";
    public static final String EMPLOYEE_NAME = "Employee_name";
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    /**
     * Same text as EMPLOYEE_NAME. mst_Accompanist_Details spells the column Employee_name, while
     * tran_DCR_Accompanist uses Employee_Name (DCR_ACCOMPANIST_EMPLOYEE_NAME).
     */
    public static final String MST_ACCOMPANIST_EMPLOYEE_NAME = "Employee_name";
    public static final String MST_ACCOMPANIST_REGION_CODE = "Region_Code";
    public static final String DCR_ENTERED_DATE = "DCR_Entered_Date";
    public static final String DCR_CODE = "DCR_Code";
    public static final String DCR_GENERAL_REMARKS = "DCR_General_Remarks";
    public static final String IS_TP_FROZEN_DATA = "Is_TP_Frozen_Data";
    public static final String REGION_NAME = "Region_Name";
    public static final String Is_TP_Frozen = "Is_TP_Frozen";
    public static final String IS_CUSTOMER_DATA_INHERITED = "Is_Customer_Data_Inherited";
    public static final String DCR_ID = "DCR_Id";
    public static final String LEAVE_TYPE_NAME = "Leave_Type_Name";
    public static final String UNAPPROVE_REASON = "Unapprove_reason";
    public static final String CP_ID = "CP_Id";
    public static final String LEAVE_TYPE_ID = "Leave_Type_Id";
    /**
     * The temp table uses the same create statement as tran_DCR_Master at the end of the class. It
     * holds server headers between DCRHeaderTempBulkInsert and InsertAndMergingDCRHeader or
     * DeleteServerDCRFromLocal.
     */
    public static final String TABLE_DCR_MASTER_TEMP = "tran_DCR_Master_Temp";
    public static final String TABLE_DCR_MASTER = "tran_DCR_Master";
    public static final String TABLE_DCR_TRAVELLED_PLACES = "tran_DCR_Travelled_Places";
    public static final String TABLE_DCR_ACCOMPANIST = "tran_DCR_Accompanist";
    public static final String TABLE_DCR_ATTENDANCE = "tran_DCR_Attendance_Activity";
    private static final String DCR_DATE = "DCR_Date";
    public static final String DCR_ACCOMPANIST_ID = "DCR_Accompanist_Id";
    public static final String DCR_ACCOMPANIST_EMPLOYEE_NAME = "Employee_Name";
    public static final String DCR_TRAVEL_ID = "DCR_Travel_Id";
    private static final String ACTIVITY_CODE = "Activity_Code";
    public static final String FLAG = "Flag";

    private static final String ISCIRCULARROUTECOMPLETE = "Is_Circular_Route_Complete";

    private static final String SFC_REGION_CODE = "SFC_Region_Code";
    private static final String PROJECT_CODE = "Project_Code";
    /**
     * Lowercase because tran_DCR_Travelled_Places names its column flag, unlike the Flag column of
     * tran_DCR_Master.
     */
    public static final String TRAVEL_FLAG = "flag";
    private Context context;
    /**
     * One handler and one database field per repository instance. DBConnectionOpen reassigns the
     * field, and any method that closes it also closes it for a method that called it, which is
     * why some callers reopen after a nested call.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * The private listener fields are set only through the Set and set methods near the end of the
     * class, and the calls that use them do not check them for null.
     */
    private InsertTPHeaderToDCRHeaderListener insertTPHeaderToDCRHeaderListener;
    private GetTPAccompanistCB getTPAccompanistCB;
    private InsertTPHeaderListener insertTPHeaderListener;
    private GetDCRHeaderCB getDCRHeaderCB;
    private GetDCRLeaveTypeOnlineCB getDCRLeaveTypeOnlineCB;
    private GetDCRTravelledPlacesCB getDCRTravelledPlacesCB;
    private GetDCRAccompanistCB getDCRAccompanistCB;
    private GetDCRIdCB getDCRIdCB;
    private GetDCRInsertTravelledPlaces getDCRInsertTravelledPlaces;
    private GetDeleteDCRCB getDeleteDCRCB;
    //----------------------------------Insert or update DCR Header
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    /**
     * Holds the last RetrofitAPIBuilder instance used by leaveDetailsOnline, getDeleteDCRFromAPI
     * and callMonthWisePendingCountService; the other server calls use the builder without keeping
     * it.
     */
    private Retrofit retrofit_2;
    /**
     * Read from preferences once, in the constructor.
     */
    private int USER_ROLE = 0;
    String circularRoutePrivilege;
    String intermediateRoutePrivilege;
    String sfcValidationPrivValue;
    /**
     * These listener fields are public, so a caller may assign them directly or through the
     * setters; both paths write the same field.
     */
    public getMonthWisePendingCount getMonthWisePendingCount;
    public GetDCRATotalCountAndUserWiseCount totalCountAndUserWiseCount;
    public UpdateDCRLockStatus updateDCRLockStatus;
    public GetDCRLockActivityReleaseHistory getDCRLockActivityReleaseHistory;
    public UpdateTPUnfreezeList updateTPUnfreezeList;
    public GetTPUnfreezeList getTPUnfreezeList;
    public UpdateActivityLockList updateActivityLockList;
    public GetActivityLockedList getActivityLockedList;
    public GetLockedDCRListPerUser getLockedDCRListPerUser;
    public GetUploadError getUploadError;
    /**
     * Holds the last answer of ifCircularRouteApplicable(); every call overwrites it, so it
     * carries nothing from one flow to the next.
     */
    boolean ifCircularRouteApplicable = false;

    /**
     * Each instance builds its own DatabaseHandler, so two repositories have separate handler and
     * database fields. The helper methods that create a second repository rely on this to keep
     * their connection apart from this one's.
     */
    public DCRHeaderRepository(Context context) {
        this.context = context;
        dbHandler = new DatabaseHandler(context);
        USER_ROLE= PreferenceUtils.getRole(context);
    }

    /**
     * Must run before any method that queries without opening the connection itself, such as
     * getActivityCount, getTPAccompanistUserCount, canDownloadThisData or InsertUnapprovedDCR.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Calling it on an already closed handle does nothing because of the isOpen check. Before the
     * first DBConnectionOpen the field is null, so the check itself throws NullPointerException.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Looks up a header by DCR_Code and flag. It returns -1 both when no row matches and when the
     * query throws, because GetDCRIdFromCursor also returns -1 for an empty cursor.
     */
    public int GetDCRIdForUnapproveDCRInsert(String dcr_code, int flag) {
        // The flag is an int, so it is written straight into the SQL text; only the code is bound
        // as an argument.
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_CODE + "=? AND " +
                FLAG + " = " + flag;
        int DCRId = -1;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(dcr_code)});
            DCRId = GetDCRIdFromCursor(cursor);
            // GetDCRIdFromCursor already closes the cursor when it finds a row; this close covers
            // the empty case.
            cursor.close();
        } catch (Throwable e) {
            // a failed lookup returns the default id
        } finally {
            // The finally closes only an open handle, so a close done earlier in the try does not
            // matter here.
            if (database.isOpen())
                DBConnectionClose();
        }
        return DCRId;
    }

    // DCR id lookup used by the POB migration
    public int GetDCRIdForPOBMigration(String activityDate, int flag) {
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_ACTUAL_DATE + "=? AND " +
                FLAG + " = " + flag;
        Log.d("DVR Id Select Query", strSql);
        int DCRId = 0;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(activityDate)});
            DCRId = GetDCRIdFromCursor(cursor);
            cursor.close();
        } catch (Throwable e) {
            // a failed lookup returns the default id
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
        return DCRId;
    }

    /**
     * Finds or creates the header for a date and flag and reports its id through getDCRIdCB. On a
     * miss it closes the connection and calls InsertDCRHeaderNewEntry, which inserts a row with
     * status -1 and calls this method again. That second call finds the row and fires the success
     * callback, so the outer call finishes without firing it a second time.
     */
    public void GetDCRId(String activityDate, int flag) {
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_ACTUAL_DATE + "=? AND " +
                FLAG + " = " + flag;
        Log.d("DVR Id Select Query", strSql);
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(activityDate)});
            int DCRId = GetDCRIdFromCursor(cursor);
            if(DCRId==-1){
                // no header for this date yet: create one, then look the id up again
                DBConnectionClose();
                InsertDCRHeaderNewEntry(activityDate,flag);
            }
            else{
                getDCRIdCB.getDCRIdSuccessCB(DCRId);
            }
            // Still needed on the miss path, where GetDCRIdFromCursor left the empty cursor open.
            cursor.close();
        } catch (Throwable e) {
            // Any exception in the try, including one thrown by the success callback itself, is
            // turned into a failure callback with the exception message.
            getDCRIdCB.getDCRIdFailureCB(e.getMessage());
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }

    }
    /**
     * Returns every header id of the date, whatever its flag, in table order. Exceptions propagate
     * to the caller after the finally has closed the connection.
     */
    public List<Integer> GetDCRId(String activityDate) {
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_ACTUAL_DATE + "=?";

        List<Integer> DCRId = new ArrayList<>();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(activityDate)});
            DCRId = GetDCRIdFromCursorToList(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return DCRId;

    }

    /**
     * Returns the first id of a header with this date and flag, or 0 when there is none.
     * InsertAndMergingDCRHeader uses it to pick the one local header to replace when the server
     * sends a header with the same flag.
     */
    public int GetDCRIdBasedonDateandFlag(String activityDate,int flag) {
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_ACTUAL_DATE + "=? AND "+FLAG +"="+flag;

        int dcr_id =0;
        List<Integer> DCRId = new ArrayList<>();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(activityDate)});
            DCRId = GetDCRIdFromCursorToList(cursor);
            if(DCRId!=null && DCRId.size()>0){
                dcr_id = DCRId.get(0);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcr_id;

    }
    /**
     * Same lookup against tran_DCR_Master_Temp. DeleteServerDCRFromLocal reads a result of 0 as
     * the server no longer having a header for that date and flag.
     */
    public int GetDCRIdBasedonDateandFlagFromHeaderTemp(String activityDate,int flag) {
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER_TEMP + " WHERE " + DCR_ACTUAL_DATE + "=? AND "+FLAG +"="+flag;

        int dcr_id =0;
        List<Integer> DCRId = new ArrayList<>();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(activityDate)});
            DCRId = GetDCRIdFromCursorToList(cursor);
            if(DCRId!=null && DCRId.size()>0){
                dcr_id = DCRId.get(0);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcr_id;

    }

    /**
     * Inserts a header holding only date and flag; InsertDCRHeader with inserting=true sets
     * DCR_Status to -1 and fires no callback. GetDCRId then reads the new id back and passes it to
     * getDCRIdCB.
     */
    public void InsertDCRHeaderNewEntry(String activityDate, int flag) {
        DCRHeader dcrHeader = new DCRHeader();
        dcrHeader.setDCR_Actual_Date(activityDate);
        dcrHeader.setFlag(flag);
        InsertDCRHeader(dcrHeader, true, false);
        GetDCRId(activityDate,flag);
    }

    /**
     * Marks a header as submitted: sets DCR_Status from the auto-approval privilege, clears
     * DCR_Code, refreshes the calendar row of customerAddActivityDate, moves the DCR's POB orders
     * forward, and reports the number of updated header rows through insertOrUpdateDCRHeaderCB.
     */
    public void SubmitDCR(int dcrId, String customerAddActivityDate) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
            String autoApprovalPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_AUTO_APPROVAL.name());
            // A missing privilege value is treated as "NO", so only a value equal to "yes", in any
            // case, selects status 2; everything else, including an empty value, gives status 1.
            if (autoApprovalPrivValue == null)
                autoApprovalPrivValue = "NO";
            if (autoApprovalPrivValue != null && autoApprovalPrivValue.equalsIgnoreCase("yes"))
                values.put(DCR_STATUS, 2);
            else
                values.put(DCR_STATUS, 1);
            // With an empty code the row is counted by getAppliedDCRDateCount, which looks for
            // status 1 or 2 with an empty or null DCR_Code.
            values.put(DCR_CODE, "");
            // update returns the number of rows changed: 1 for an existing dcrId and 0 for an
            // unknown one, and that number is what the success callback receives.
            long rowVale = database.update(TABLE_DCR_MASTER, values, DCR_ID + "=" + dcrId, null);

            // getActivityCount needs the connection opened at the top. It must run before
            // updateOrderStatus, whose finally closes the shared connection.
            int activityCount =getActivityCount(customerAddActivityDate);
            Log.d("ActivityCount",""+activityCount);
            // The calendar gets the status just written, read back from values (1 or 2), not
            // GetDCRStatusPriority, so another header of the same date does not change what is
            // stored here.
            updateDCRCalendar(customerAddActivityDate, values.getAsInteger(DCR_STATUS),activityCount);
            // move the temporary orders of this DCR to the submitted status
            updateOrderStatus(dcrId, 1);
            // By this point updateOrderStatus has already closed the connection; the close in the
            // finally below then finds it closed and does nothing.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowVale)));
        } catch (Throwable e) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Only orders still at Order_Status 3 change. For dcrId 42 and status 1 the SQL reads UPDATE
     * tran_POB_Header SET Order_Status= 1 WHERE DCR_Id=42 AND Order_Status= 3. It opens and closes
     * the shared connection, so it also ends one held by a caller.
     */
    public void updateOrderStatus(int dcrId,int status){
        String strSql = "UPDATE tran_POB_Header SET Order_Status" +
                "= "+ status +" WHERE "+DCR_ID+"="+dcrId+" AND Order_Status= 3";
        try{
            DBConnectionOpen();
            database.execSQL(strSql);
        }finally{
            DBConnectionClose();
        }
    }

    /**
     * Changes the status without touching the calendar; a caller that wants the calendar in step
     * calls updateDCRCalendarStatus or updateDCRCalendar as well.
     */
    public void updateDCRStatus(int dcrId,int status){
        String strSql = "UPDATE "+ TABLE_DCR_MASTER +" SET "+ DCR_STATUS +
                "= "+ status +" WHERE "+DCR_ID+"="+dcrId;
        try{
            DBConnectionOpen();
            database.execSQL(strSql);
        }finally{
            DBConnectionClose();
        }
    }

    /**
     * Changes only DCR_Status of the calendar row whose Activity_Date equals the given text
     * exactly, leaving Activity_Count as it was.
     */
    public void updateDCRCalendarStatus(int dcr_status,String customerAddActivityDate){
        String strSql = "UPDATE tran_Calendar_Header SET "+ DCR_STATUS +
                " = "+ dcr_status +" WHERE Activity_Date = ?";
        try{
            DBConnectionOpen();
            database.execSQL(strSql, new Object[]{String.valueOf(customerAddActivityDate)});
        }finally{
            DBConnectionClose();
        }
    }
    /**
     * Same as updateDCRCalendarStatus but also resets Activity_Count of that calendar row to 0.
     */
    public void updateDCRCalendarStatusAndActivityCount(int dcr_status,String customerAddActivityDate){
        String strSql = "UPDATE tran_Calendar_Header SET "+ DCR_STATUS +
                " = "+ dcr_status +" , "+ ACTIVITY_COUNT +" = 0 WHERE Activity_Date = ?";
        try{
            DBConnectionOpen();
            database.execSQL(strSql, new Object[]{String.valueOf(customerAddActivityDate)});
        }finally{
            DBConnectionClose();
        }
    }

    /**
     * The flag becomes the TP Activity filter of InsertTPHeaderToDCRHeader and tpId becomes the
     * DCR_Id of the header row that is overwritten.
     */
    public void InsertTPDetails(String customerAddActivityDate, int flag, int tpId) {
        InsertTPHeaderToDCRHeader(customerAddActivityDate, flag, tpId);
    }

    /**
     * Copies the TP of tpDate into the existing header row dcrId. dcr_Status is used as the TP
     * Activity filter, not as a status. The first TP header with that Activity and Status=1
     * overwrites the DCR row; then TP places are appended, the attendance activity is added when
     * dcr_Status is 2, and TP accompanists are inserted, replacing those no longer in the master.
     */
    public void InsertTPHeaderToDCRHeader(String tpDate, int dcr_Status, int dcrId) {
        // A query error returns null, which takes the same path as an empty result, so the
        // listener hears onSuccess with nothing written.
        List<DCRHeader> dcrHeaderList = GetTPHeaderBasedOnDateAndFlag(tpDate, dcr_Status);
        if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
            DCRHeader dcrHeader = dcrHeaderList.get(0);
            // Only the first TP header is used when several match.
            dcrHeader.setDCR_Id(dcrId);
            try {
                DBConnectionOpen();
                ContentValues cv = new ContentValues();
                // DCR_Status comes from the constant 3 in the TP query, DCR_Entered_Date is
                // today's date from DateHelper, and Is_TP_Frozen_Data is always 1 for a copied TP.
                cv.put("DCR_Status", dcrHeader.getDCR_Status());
                cv.put("Flag", dcrHeader.getFlag());
                cv.put("Travelled_KMS", dcrHeader.getTravelled_KMS());
                cv.put("Longitude", dcrHeader.getLongitude());
                cv.put("Lattitude", dcrHeader.getLattitude());
                cv.put("Activity_Count", dcrHeader.getActivity_Count());
                cv.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                cv.put("DCR_Entered_Date", DateHelper.getCurrentDate());
                cv.put("Place_Worked", dcrHeader.getPlace_Worked());
                cv.put("Category_Id", dcrHeader.getCategory_Id());
                cv.put("Category_Name", dcrHeader.getCategory_Name());
                cv.put("CP_Id", dcrHeader.getCP_Id());
                cv.put("CP_Name", dcrHeader.getCP_Name());
                cv.put("CP_Code", dcrHeader.getCP_Code());
                cv.put("Start_Time", dcrHeader.getStart_Time());
                cv.put("End_Time", dcrHeader.getEnd_Time());
                cv.put("Approved_By", dcrHeader.getApproved_By());
                cv.put("Approved_Date", dcrHeader.getApproved_Date());
                cv.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                cv.put("Leave_Type_Id", dcrHeader.getLeave_Type_Id());
                cv.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                cv.put("Region_code", dcrHeader.getRegion_Code());
                cv.put("Reason", dcrHeader.get_Reason());
                cv.put("Is_TP_Frozen_Data", 1);
                // Update only: with no row for dcrId nothing is written here, yet the later steps
                // still add places and accompanists under that id.
                database.update("tran_DCR_Master", cv, "DCR_Id=" + dcrId, null);
                // Counted before InsertTPTravelledPlacesToDCRTravelledPlaces, whose
                // getTPTravelledPlaces call closes the shared connection.
                int activityCount = getActivityCount(dcrHeader.getDCR_Actual_Date());
                String strDate = dcrHeader.getDCR_Actual_Date();
                int status = dcrHeader.getDCR_Status();
                Log.d("DCRActivityCount", "" + activityCount);
                Log.d("DCRActivityStatus", "" + status);
                Log.d("DCRActivityDate", "" + strDate);
                // Example: the TP row gives status 3, so the calendar date gets 3 together with
                // the current count of headers on the date other than status -1.
                updateDCRCalendar(strDate, status, activityCount);
                InsertTPTravelledPlacesToDCRTravelledPlaces(tpDate, dcr_Status, dcrId);
                // The attendance activity is copied only for Activity 2, using the first row,
                // whose Activity_Code holds the activity name when the master knows the code.
                if (dcr_Status == 2) {
                    List<DCRTimeSheet> tpAttendactivityBasedOnDateAndFlag = GetTPAttendanceActivityBasedOnDateAndFlag(tpDate, dcr_Status);
                    if (tpAttendactivityBasedOnDateAndFlag != null && tpAttendactivityBasedOnDateAndFlag.size() > 0) {
                        DCRTimeSheet model = new DCRTimeSheet();
                        model.setDCR_Id(dcrId);
                        model.setProject_Code(tpAttendactivityBasedOnDateAndFlag.get(0).getProject_Code());
                        model.setActivity_Code(tpAttendactivityBasedOnDateAndFlag.get(0).getActivity_Code());
                        model.setDCR_Attendance_Id(-1);
                        // Reopened because GetTPAttendanceActivityBasedOnDateAndFlag closed the
                        // shared connection and InsertDCRActivityFromTP does not open one itself.
                        DBConnectionOpen();
                        InsertDCRActivityFromTP(model);
                    }
                }
                // getTPAccompanist also opens and closes the connection, so it is reopened for the
                // insert loop and the master lookups that follow, which all use the open field.
                List<TPAccompanist> tpAccompanist = getTPAccompanist(tpDate);
                List<TPAccompanist> tpAccompanistFlaggedModel = new ArrayList<>();
                DBConnectionOpen();
                ContentValues cv1 = new ContentValues();
                for (TPAccompanist accom : tpAccompanist) {
                    // One ContentValues serves every accompanist; clearing it keeps an
                    // Employee_Name from the previous one out of this row.
                    cv1.clear();
                    cv1.put("Acc_Region_Code", accom.getAcc_Region_Code());
                    cv1.put("Acc_User_Name", accom.getAcc_User_Name());
                    cv1.put("Acc_User_Code", accom.getAcc_User_Code());
                    cv1.put("Acc_user_Type_Name", accom.getAcc_User_Type_Name());
                    cv1.put("Is_Only_For_Doctor", accom.getIs_Only_For_Doctor());
                    // Employee_Name comes from the region's first master row when that name is not
                    // empty. If the master row has an empty name no name is put; only when the
                    // region has no master row is the TP's own name used.
                    List<Accompanist> missedAccompander = getTPMissedAccompanistDetails(accom.getAcc_Region_Code());
                    if (missedAccompander!=null && missedAccompander.size()>0) {
                        if (!TextUtils.isEmpty(missedAccompander.get(0).getEmployee_Name())) {
                            cv1.put("Employee_Name", missedAccompander.get(0).getEmployee_Name());
                        }
                    }else{
                        cv1.put("Employee_Name", accom.getAcc_Employee_Name());
                    }
                    cv1.put("DCR_Id", dcrId);
                    // A positive count means the TP user name still exists in the master under
                    // that region, so the TP row is inserted as built above.
                    int userCount = getTPAccompanistUserCount(accom.getAcc_User_Name(), accom.getAcc_Region_Code());
                    if (userCount > 0) {
                        database.insert("tran_DCR_Accompanist", null, cv1);
                    } else {
                        // Otherwise the master row of the region, at most one because of LIMIT 1,
                        // is inserted in place of the TP accompanist.
                        List<Accompanist> getTPMissedAccompaninst = getTPMissedAccompanistDetails(accom.getAcc_Region_Code());
                        ContentValues cv2 = new ContentValues();
                        for (Accompanist missedAccom : getTPMissedAccompaninst) {
                            cv2.clear();
                            cv2.put("Acc_Region_Code", missedAccom.getAcc_Region_Code());
                            cv2.put("Acc_User_Name", missedAccom.getAcc_User_Name());
                            cv2.put("Acc_User_Code", missedAccom.getAcc_User_Code());
                            cv2.put("Acc_user_Type_Name", missedAccom.getAcc_user_Type_name());
                            cv2.put("Employee_Name", missedAccom.getEmployee_Name());
                            cv2.put("DCR_Id", dcrId);
                            // A master user named VACANT or NOT ASSIGNED, in any case, is stored
                            // with Is_Only_For_Doctor 1; any other name with 0.
                            if (missedAccom.getAcc_User_Name().equalsIgnoreCase("VACANT")
                                    || missedAccom.getAcc_User_Name().equalsIgnoreCase("NOT ASSIGNED")) {
                                cv2.put("Is_Only_For_Doctor", 1);
                            } else {
                                cv2.put("Is_Only_For_Doctor", 0);
                            }
                            database.insert("tran_DCR_Accompanist", null, cv2);
                        }
                        // Records the replacement for later display: the TP user name, the master
                        // user name that took its place and the region name. If the region has no
                        // master row, get(0) throws and the catch reports onFailure, keeping the
                        // rows inserted so far.
                        TPAccompanist model = new TPAccompanist();
                        model.setAcc_Old_User_Name(accom.getAcc_User_Name());
                        model.setAcc_New_User_Name(getTPMissedAccompaninst.get(0).getAcc_User_Name());
                        model.setRegion_Name(getAccompanistRegionBasedOnRegionCode(accom.getAcc_Region_Code()));
                        tpAccompanistFlaggedModel.add(model);
                    }
                }
                // Saved after every completed copy, also when no accompanist was replaced and the
                // list is empty.
                PreferenceUtils.setTPAccMissedObj(context, tpAccompanistFlaggedModel);
                if (insertTPHeaderToDCRHeaderListener != null) {
                    insertTPHeaderToDCRHeaderListener.onSuccess();
                }
            } catch (Exception e) {
                // Errors are logged through ErrorLogger and then reported. No transaction wraps
                // these steps, so rows already written stay in place.
                ErrorLogger.HDLog(context, "Repository", e);
                if (insertTPHeaderToDCRHeaderListener != null) {
                    insertTPHeaderToDCRHeaderListener.onFailure(e.getMessage());
                }
            } finally {
                DBConnectionClose();
            }
        } else {
            // No TP header for the date, or a failed TP query: reported as success with nothing
            // written.
            if (insertTPHeaderToDCRHeaderListener != null) {
                insertTPHeaderToDCRHeaderListener.onSuccess();
            }
        }
    }

    /**
     * Returns only DCR_Id, Flag and DCR_Code of every header, the three fields
     * DCRExpenseUpdateFlag reads.
     */
    public List<DCRHeader> getDCRMater(){
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(" Select DCR_Id,Flag,DCR_Code from tran_DCR_Master", null);
            dcrHeaderList = getMasterHeaderCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrHeaderList;
    }

    /**
     * Copies each header's Flag onto the tran_DCR_Expense rows with the same DCR_Code. A null or
     * empty list skips the connection entirely.
     */
    public void DCRExpenseUpdateFlag(List<DCRHeader> dcrHeaderList)
    {
        if (dcrHeaderList!=null && dcrHeaderList.size()>0) {
            try {
                DBConnectionOpen();
                for (DCRHeader dcrHeader : dcrHeaderList) {
                    String query = "UPDATE tran_DCR_Expense SET Flag = " + dcrHeader.getFlag() + " WHERE DCR_Code = ?";
                    // String.valueOf turns a null code into the text "null", which is what gets
                    // bound for headers without a code.
                    database.execSQL(query, new Object[]{String.valueOf(dcrHeader.getDCR_Code())});
                }

            }

            finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Lists the TP accompanists of tpDate joined with mst_Accompanist_Details on region, so
     * accompanists of regions not in the master are dropped. The join can match several master
     * users per region, and GROUP BY on user name, user code and region keeps one row per
     * accompanist.
     */
    private List<TPAccompanist> getTPAccompanist(String tpDate) {
        List<TPAccompanist> tpAccompanists = new ArrayList<>();
       String mainQuery="SELECT ACC_Employee_Name,ACC_USER_NAME,ACC_USER_CODE,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,ACC_REGION_CODE, " +
               " tran_TP_Accompanist.TP_Id, IS_ONLY_FOR_DOCTOR  FROM tran_TP_Accompanist "+
               "INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Accompanist.TP_Id "+
               "INNER JOIN mst_Accompanist_Details ON tran_TP_Accompanist.ACC_REGION_CODE = mst_Accompanist_Details.Region_Code "+
               " WHERE TP_Date = ? GROUP BY ACC_USER_NAME,ACC_USER_CODE,ACC_REGION_CODE";
        try {
            DBConnectionOpen();
            Cursor cursor=database.rawQuery(mainQuery,new String[]{String.valueOf(tpDate)});
            tpAccompanists=getAccompanistCursor(cursor);
            cursor.close();
        }
            catch(Throwable e){
            LOG_TRACER.d("parm exception"+e);
            // Logged and rethrown after the finally closes the connection, so
            // InsertTPHeaderToDCRHeader's catch reports the error through its listener.
            throw e;
        }
            finally
            {
                DBConnectionClose();
            }


        return tpAccompanists;
    }
    /**
     * Maps the getTPAccompanist columns, including the employee name that getTPAccompanistCursor
     * does not read. A mapping error is logged and the rows read before it are returned.
     */
    private List<TPAccompanist> getAccompanistCursor(Cursor cursor){
        List<TPAccompanist> tpAccompanist=new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int region_Code = cursor.getColumnIndex("ACC_REGION_CODE");
                    int user_Name= cursor.getColumnIndex("ACC_USER_NAME");
                    int userTypeCode=cursor.getColumnIndex("ACC_USER_TYPE_CODE");
                    int userTypeName=cursor.getColumnIndex("ACC_USER_TYPE_NAME");
                    int userCode=cursor.getColumnIndex("ACC_USER_CODE");
                    int employeeName=cursor.getColumnIndex("ACC_EMPLOYEE_NAME");
                    int tpId=cursor.getColumnIndex("TP_Id");
                    int isOnlyDoctor=cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
                    do{
                        TPAccompanist accompanist=new TPAccompanist();
                        accompanist.setAcc_Region_Code(cursor.getString(region_Code));
                        accompanist.setAcc_User_Name(cursor.getString(user_Name));
                        accompanist.setAcc_UserTypeCode(cursor.getString(userTypeCode));
                        accompanist.setAcc_User_Type_Name(cursor.getString(userTypeName));
                        accompanist.setIs_Only_For_Doctor(cursor.getString(isOnlyDoctor));
                        accompanist.setTP_Id(cursor.getInt(tpId));
                        accompanist.setAcc_User_Code(cursor.getString(userCode));
                        accompanist.setAcc_Employee_Name(cursor.getString(employeeName));
                        tpAccompanist.add(accompanist);

                    }while(cursor.moveToNext());
                }
            }
        }
        catch(Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }
        LOG_TRACER.d("parm exception getTPAccompanistCursor"+tpAccompanist.size());
        return tpAccompanist;
    }
    /**
     * Uses the caller's open connection. Returns how many master rows have this user name and
     * region code; COUNT(*) always yields a row, so a user no longer listed under that region
     * gives 0.
     */
    public int getTPAccompanistUserCount(String user_Name, String region_Code) {
        int count = 0;
        String query = " SELECT COUNT(*) AS accCount FROM mst_Accompanist_Details WHERE User_Name = ?"+
        " AND Region_Code = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(user_Name), String.valueOf(region_Code)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor.getColumnIndex("accCount"));
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Uses the caller's open connection and returns at most one master row for the region. With
     * LIMIT 1 and no ORDER BY, which row comes back is up to SQLite when the region has several
     * users.
     */
    public List<Accompanist> getTPMissedAccompanistDetails(String regionCode) {
        String query = " SELECT * FROM mst_Accompanist_Details WHERE Region_Code = ? LIMIT 1";

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(regionCode)});
        List<Accompanist> accompanists = getTPMissedAccompanistCursor(cursor);
        cursor.close();
        return accompanists;
    }

    /**
     * Like getTPAccompanistBasedOnDate but with a LEFT JOIN on region and user code, so TP
     * accompanists missing from the master still appear. It returns the list directly instead of
     * using a callback, and rethrows query errors.
     */
    private List<TPAccompanist> getTPAccompanistDetailsBasedOnTPDate(String tpDate) {
        List<TPAccompanist> tpAccompanistModel = new ArrayList<>();
        String mainQuery = "SELECT ACC_USER_NAME,ACC_USER_CODE,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,ACC_REGION_CODE, " +
                " tran_TP_Accompanist.TP_Id, IS_ONLY_FOR_DOCTOR, mst_Accompanist_Details.Employee_name, mst_Accompanist_Details.Region_Name FROM tran_TP_Accompanist " +
                " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Accompanist.TP_Id" +
                " LEFT JOIN mst_Accompanist_Details ON mst_Accompanist_Details.Region_Code = tran_TP_Accompanist.ACC_REGION_CODE AND" +
                " mst_Accompanist_Details.User_Code = tran_TP_Accompanist.ACC_USER_CODE" +
                " WHERE TP_Date = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(mainQuery, new String[]{String.valueOf(tpDate)});


            tpAccompanistModel = getTPAccompanistCursor(cursor);

            LOG_TRACER.d("parm getTPAccompanist from db" + tpAccompanistModel.size());
            cursor.close();
        } catch (Throwable e) {
            LOG_TRACER.d("parm exception" + e);
            throw e;
        } finally {
            DBConnectionClose();
        }

        return tpAccompanistModel;


    }

    /**
     * Reports the TP accompanists of tpDate through getTPAccompanistCB. The INNER JOIN on region
     * alone drops accompanists whose region is not in the master and yields one row per master
     * user of a region.
     */
    public void getTPAccompanistBasedOnDate(String tpDate) {
        List<TPAccompanist> tpAccompanistModel = new ArrayList<>();
        String mainQuery = "SELECT ACC_USER_NAME,ACC_USER_CODE,ACC_USER_TYPE_NAME,ACC_USER_TYPE_CODE,ACC_REGION_CODE, " +
                " tran_TP_Accompanist.TP_Id, IS_ONLY_FOR_DOCTOR, mst_Accompanist_Details.Employee_name, mst_Accompanist_Details.Region_Name FROM tran_TP_Accompanist " +
                " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_Accompanist.TP_Id AND tran_TP_Header.TP_Date = ?" +
                " INNER JOIN mst_Accompanist_Details ON mst_Accompanist_Details.Region_Code = tran_TP_Accompanist.ACC_REGION_CODE AND tran_TP_Header.TP_Date = ?" +
                " WHERE TP_Date = ?";
        try {
            DBConnectionOpen();
            String date = String.valueOf(tpDate);
            // The SQL has three ? placeholders, and all three are bound to the same date.
            Cursor cursor = database.rawQuery(mainQuery, new String[]{date, date, date});


            tpAccompanistModel = getTPAccompanistCursor(cursor);

            LOG_TRACER.d("parm getTPAccompanist from db" + tpAccompanistModel.size());
            cursor.close();
            getTPAccompanistCB.getTPAccompanistSuccessCB(tpAccompanistModel);
        } catch (Throwable e) {
            getTPAccompanistCB.getTPAccompanistFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Uses the caller's open connection. Returns the first region name for the code, or an empty
     * string when nothing matches or the query throws.
     */
    public String getAccompanistRegionBasedOnRegionCode(String regionCode) {
        String regionName = "";
        String subQuery = "SELECT mst_Accompanist_Details.Region_Name FROM mst_Accompanist_Details WHERE Region_Code = ?";
        try {
            Cursor cursor = database.rawQuery(subQuery, new String[]{String.valueOf(regionCode)});
            regionName = getRegionNameFromCursor(cursor);
            cursor.close();
        } catch (Throwable e) {
            e.getMessage();
        }
        return regionName;
    }

    /**
     * Closes the cursor itself when it finds a row; the caller's own close afterwards then has no
     * effect.
     */
    private String getRegionNameFromCursor(Cursor cursor) {
        Log.d("Region Cursor", "" + cursor.getCount());

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String regionName = cursor.getString(cursor.getColumnIndex("Region_Name"));
                cursor.close();
                return regionName;
            } else {
                return "";
            }
        } else {
            return "";
        }


    }

    /**
     * Same as InsertTPTravelledPlacesToDCRTravelledPlaces except that TP places of any Activity
     * are taken and Is_TP_Place is left as read from the TP.
     */
    private void InsertTPTravelledPlacesToDCRTravelledPlacesNoFlag(String tpDate, int dcrId) {
        List<DCRTravelledPlaces> insertTravelledPlaces = getTPTravelledPlacesNoFlag(tpDate, dcrId);
        // The circular-route check is built with an empty list and the DCR id kept in preferences,
        // not with dcrId.
        SFCValidtion sfcValidtion = new SFCValidtion(new ArrayList<>(), context, PreferenceUtils.getDCRId(context));
        boolean isCircular = sfcValidtion.checkIfCircularRouteApplicable();
        List<DCRTravelledPlaces> finalTravelledPlaces = new ArrayList<>();
        if (insertTravelledPlaces.size() > 0 && isCircular) {
            // With circular routes on, only the first TP place is kept and expanded by
            // generateCircularRoute; the other places are dropped.
            finalTravelledPlaces = generateCircularRoute(insertTravelledPlaces.get(0), dcrId);

        } else {
            finalTravelledPlaces = insertTravelledPlaces;
        }
        // A separate repository with a log-only callback does the insert.
        // DCRTravelledPlacesBulkInsert calls insertOrUpdateDCRHeaderCB without a null check, and
        // this way the caller's own callback on this instance does not fire for the copied places.
        DCRHeaderRepository headerRepository = new DCRHeaderRepository(context);
        headerRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCR_ID) {
                Log.d("AddTravelDetailActivity", "Cicrular route added");
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String ErrorMsg) {
                Log.d("AddTravelDetailActivity", "Error in adding cicular route" + ErrorMsg);
            }
        });
        // isDeleted is false, so places already stored for the DCR stay and the TP places are
        // appended after them.
        headerRepository.DCRTravelledPlacesBulkInsert(finalTravelledPlaces, false);
    }

    /**
     * Copies the TP places of tpDate with Activity dcr_Status into tran_DCR_Travelled_Places under
     * dcrId, marking every copied place with Is_TP_Place 1.
     */
    private void InsertTPTravelledPlacesToDCRTravelledPlaces(String tpDate, int dcr_Status, int dcrId) {
        List<DCRTravelledPlaces> insertTravelledPlaces = getTPTravelledPlaces(tpDate, dcr_Status, dcrId);

        // Marked before the circular-route branch, so the first place handed to
        // generateCircularRoute already carries Is_TP_Place 1.
        for (DCRTravelledPlaces obj : insertTravelledPlaces) {
            obj.setIs_TP_Place(1);
        }
        SFCValidtion sfcValidtion = new SFCValidtion(new ArrayList<>(), context, PreferenceUtils.getDCRId(context));
        boolean isCircular = sfcValidtion.checkIfCircularRouteApplicable();
        List<DCRTravelledPlaces> finalTravelledPlaces = new ArrayList<>();
        if (insertTravelledPlaces.size() > 0 && isCircular) {
            finalTravelledPlaces = generateCircularRoute(insertTravelledPlaces.get(0), dcrId);

        } else {
            finalTravelledPlaces = insertTravelledPlaces;
        }
        DCRHeaderRepository headerRepository = new DCRHeaderRepository(context);
        headerRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int DCR_ID) {
                Log.d("AddTravelDetailActivity", "Cicrular route added");
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String ErrorMsg) {
                Log.d("AddTravelDetailActivity", "Error in adding cicular route" + ErrorMsg);
            }
        });
        headerRepository.DCRTravelledPlacesBulkInsert(finalTravelledPlaces, false);
    }

    /**
     * Uses the caller's open connection. It inserts only when DCR_Attendance_Id is -1, the value
     * InsertTPHeaderToDCRHeader sets; any other id is ignored, and insert errors are dropped.
     */
    public void InsertDCRActivityFromTP(DCRTimeSheet dcrTimeSheet) {
        try {
            if (dcrTimeSheet.getDCR_Attendance_Id() == -1) {

                ContentValues cv = new ContentValues();
                cv.put("DCR_Id", dcrTimeSheet.getDCR_Id());
                cv.put("Activity_Code", dcrTimeSheet.getActivity_Code());
                cv.put("DCR_Date", dcrTimeSheet.getDCR_Date());
                database.insert("tran_DCR_Attendance_Activity", null, cv);
            }

        } catch (Throwable e) {
            // a failed activity insert is ignored
        }
    }

    /**
     * dcrId is an int written into the SELECT as a constant column, so every returned place
     * already carries the target DCR_Id. Exceptions propagate after the connection is closed.
     */
    public List<DCRTravelledPlaces> getTPTravelledPlacesNoFlag(String tpDate, int dcrId) {
        List<DCRTravelledPlaces> travelledPlaces;
        String query = " SELECT " + dcrId + " as DCR_Id, From_Place, To_Place, SFC_Region_Code,Travel_Mode," +
                " Distance, Distance_Fare_Code, SFC_Version, SFC_Category_Mode as SFC_Category_Name FROM tran_TP_SFC" +
                " INNER JOIN tran_TP_Header ON tran_TP_Header.TP_Id = tran_TP_SFC.TP_Id" +
                " WHERE TP_Date = ?";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(tpDate)});
            travelledPlaces = getTPSFCFromCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return travelledPlaces;
    }
    /**
     * Maps only DCR_Id, Flag and DCR_Code; the other DCRHeader fields keep their defaults.
     */
    private List<DCRHeader> getMasterHeaderCursor(Cursor cursor){
        List<DCRHeader> dcrHeaders = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int index_dcrId = cursor.getColumnIndex("DCR_Id");
            int index_status = cursor.getColumnIndex("Flag");
            int index_dcrCode = cursor.getColumnIndex("DCR_Code");
            do {
                DCRHeader dcr_header = new DCRHeader();
                dcr_header.setDCR_Id(cursor.getInt(index_dcrId));
                dcr_header.setFlag(cursor.getInt(index_status));
                dcr_header.setDCR_Code(cursor.getString(index_dcrCode));
                dcrHeaders.add(dcr_header);

            } while (cursor.moveToNext());
        }
        return dcrHeaders;
    }

    /**
     * Returns the TP SFC rows for the date and Activity in TP_SFC_Id order, each stamped with
     * DCRId by the SELECT. SFC_Category_Mode is renamed SFC_Category_Name to match the DCR column.
     * Exceptions propagate after the connection is closed.
     */
    public List<DCRTravelledPlaces> getTPTravelledPlaces(String DCRActualDate, int Activity, int DCRId) {

        // DCRId and Activity are ints concatenated into the SQL; only the date is bound as an
        // argument.
        String getTPHeader = " SELECT " + DCRId + " as DCR_Id, From_Place,SFC_Region_Code," +
                "To_Place, Travel_Mode, Distance, Distance_Fare_Code, SFC_Version, SFC_Category_Mode as SFC_Category_Name " +
                "FROM tran_TP_SFC " +
                " INNER JOIN tran_TP_Header " +
                "ON tran_TP_Header.TP_Id = tran_TP_SFC.TP_Id " +
                "WHERE TP_Date=? AND Activity=" + Activity + " ORDER BY TP_SFC_Id ASC";
        Cursor tp_header_cursor;
        List<DCRTravelledPlaces> dcr_tpsfc_array;
        try {

            DBConnectionOpen();

            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            dcr_tpsfc_array = getTPSFCFromCursor(tp_header_cursor);
            tp_header_cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcr_tpsfc_array;
    }

    /**
     * Serves both TP place queries. Distance is read as a float and SFC_Version as an int, and an
     * empty cursor gives an empty list.
     */
    private List<DCRTravelledPlaces> getTPSFCFromCursor(Cursor cursor) {


        List<DCRTravelledPlaces> dcrTpsfcArray = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int index_fromPlace = cursor.getColumnIndex("From_Place");
            int index_toPlace = cursor.getColumnIndex("To_Place");
            int index_travel_mode = cursor.getColumnIndex("Travel_Mode");
            int index_distance = cursor.getColumnIndex("Distance");
            int index_distance_fare_code = cursor.getColumnIndex("Distance_Fare_Code");
            int index_sfc_category_name = cursor.getColumnIndex("SFC_Category_Name");
            int index_sfc_version = cursor.getColumnIndex("SFC_Version");
            int index_dcr_Id = cursor.getColumnIndex("DCR_Id");
            int index_region_code = cursor.getColumnIndex("SFC_Region_Code");
            do {
                DCRTravelledPlaces dcrTravelledPlaces = new DCRTravelledPlaces();
                dcrTravelledPlaces.setFrom_Place(cursor.getString(index_fromPlace));
                dcrTravelledPlaces.setTo_Place(cursor.getString(index_toPlace));
                dcrTravelledPlaces.setDistance(cursor.getFloat(index_distance));
                dcrTravelledPlaces.setTravel_Mode(cursor.getString(index_travel_mode));
                dcrTravelledPlaces.setSFC_Version(cursor.getInt(index_sfc_version));
                dcrTravelledPlaces.setDistance_Fare_Code(cursor.getString(index_distance_fare_code));
                dcrTravelledPlaces.setSFC_Category_Name(cursor.getString(index_sfc_category_name));
                dcrTravelledPlaces.setDCR_Id(cursor.getInt(index_dcr_Id));
                dcrTravelledPlaces.setSFC_Region_Code(cursor.getString(index_region_code));
                dcrTpsfcArray.add(dcrTravelledPlaces);

            } while (cursor.moveToNext());
        }
        return dcrTpsfcArray;
    }

    /**
     * Reads the TP accompanist columns but not the employee name. On a mapping error it logs and
     * returns the rows read so far instead of throwing.
     */
    private List<TPAccompanist> getTPAccompanistCursor(Cursor cursor) {
        List<TPAccompanist> dcrTpAccompanistArray = new ArrayList<>();
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_region_code = cursor.getColumnIndex("ACC_REGION_CODE");
                int index_username = cursor.getColumnIndex("ACC_USER_NAME");
                int index_user_type_code = cursor.getColumnIndex("ACC_USER_TYPE_CODE");
                int index_user_type_name = cursor.getColumnIndex("ACC_USER_TYPE_NAME");
                int index_user_code = cursor.getColumnIndex("ACC_USER_CODE");
                int index_tp_id = cursor.getColumnIndex("TP_Id");
                int index_is_Only_For_Doctor = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
                do {
                    TPAccompanist dcrTpaccompanist = new TPAccompanist();
                    dcrTpaccompanist.setAcc_Region_Code(cursor.getString(index_region_code));
                    dcrTpaccompanist.setAcc_User_Name(cursor.getString(index_username));
                    dcrTpaccompanist.setAcc_UserTypeCode(cursor.getString(index_user_type_code));
                    dcrTpaccompanist.setAcc_User_Type_Name(cursor.getString(index_user_type_name));
                    dcrTpaccompanist.setIs_Only_For_Doctor(cursor.getString(index_is_Only_For_Doctor));
                    dcrTpaccompanist.setTP_Id(cursor.getInt(index_tp_id));
                    dcrTpaccompanist.setAcc_User_Code(cursor.getString(index_user_code));
                    dcrTpAccompanistArray.add(dcrTpaccompanist);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }


        LOG_TRACER.d("parm exception getTPAccompanistCursor"+dcrTpAccompanistArray.size());
        return dcrTpAccompanistArray;
    }

    /**
     * Maps mst_Accompanist_Details columns (User_Name, User_Code, User_Type_Name, Employee_name)
     * onto the Acc_ fields of Accompanist, so a master row can be inserted in the place of a TP
     * accompanist.
     */
    private List<Accompanist> getTPMissedAccompanistCursor(Cursor cursor) {
        List<Accompanist> dcrTpMissedAccompanistArray = new ArrayList<>();
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_region_code = cursor.getColumnIndex("Region_Code");
                int index_username = cursor.getColumnIndex("User_Name");
                int index_user_type_name = cursor.getColumnIndex("User_Type_Name");
                int index_user_code = cursor.getColumnIndex("User_Code");
                int index_employee_name = cursor.getColumnIndex("Employee_name");
                do {
                    Accompanist dcrTpMissedaccompanist = new Accompanist();
                    dcrTpMissedaccompanist.setAcc_Region_Code(cursor.getString(index_region_code));
                    dcrTpMissedaccompanist.setAcc_User_Name(cursor.getString(index_username));
                    dcrTpMissedaccompanist.setAcc_user_Type_name(cursor.getString(index_user_type_name));
                    dcrTpMissedaccompanist.setAcc_User_Code(cursor.getString(index_user_code));
                    dcrTpMissedaccompanist.setEmployee_Name(cursor.getString(index_employee_name));
                    dcrTpMissedAccompanistArray.add(dcrTpMissedaccompanist);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }


        LOG_TRACER.d("parm exception getTPAccompanistCursor"+dcrTpMissedAccompanistArray.size());
        return dcrTpMissedAccompanistArray;
    }



    /**
     * Reads only region, user name and user code from the cursor; a mapping error is logged and
     * the partial list returned.
     */
    private List<TPAccompanist> getTPAccompanistDetailsCursor(Cursor cursor) {
        List<TPAccompanist> dcrTpAccompanistArray = new ArrayList<>();
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_region_code = cursor.getColumnIndex("ACC_REGION_CODE");
                int index_username = cursor.getColumnIndex("ACC_USER_NAME");
                int index_user_code = cursor.getColumnIndex("ACC_USER_CODE");
                do {
                    TPAccompanist dcrTpaccompanist = new TPAccompanist();
                    dcrTpaccompanist.setAcc_Region_Code(cursor.getString(index_region_code));
                    dcrTpaccompanist.setAcc_User_Name(cursor.getString(index_username));
                    dcrTpaccompanist.setAcc_User_Code(cursor.getString(index_user_code));
                    dcrTpAccompanistArray.add(dcrTpaccompanist);

                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            LOG_TRACER.d("parm exception getTPAccompanistCursor"+e);
        }


        LOG_TRACER.d("parm exception getTPAccompanistCursor"+dcrTpAccompanistArray.size());
        return dcrTpAccompanistArray;
    }

    /**
     * With inserting=true it adds a header with DCR_Status -1 and returns without a callback or
     * calendar change. Otherwise it updates the row dcrHeader.getDCR_Id(), refreshes the calendar,
     * adjusts travelled places according to what changed and reports the updated row count. The
     * connection is opened before the try, so a failure to open skips the finally.
     */
    public void InsertDCRHeader(DCRHeader dcrHeader, boolean inserting,boolean isRouting) {
        long rowid;

        DBConnectionOpen();

        try {


        if (inserting) {
            ContentValues cv = new ContentValues();
            // Rows with status -1 are skipped by getActivityCount, getReports and getDeleteDCRs.
            cv.put("DCR_Status", -1);
            cv.put("Flag", dcrHeader.getFlag());
            cv.put("Travelled_KMS", dcrHeader.getTravelled_KMS());
            cv.put("Longitude", dcrHeader.getLongitude());
            cv.put("Lattitude", dcrHeader.getLattitude());
            cv.put("Activity_Count", dcrHeader.getActivity_Count());
            cv.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
            cv.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
            cv.put("Place_Worked", dcrHeader.getPlace_Worked());
            cv.put("Category_Id", dcrHeader.getCategory_Id());
            cv.put("Category_Name", dcrHeader.getCategory_Name());
            cv.put("CP_Id", dcrHeader.getCP_Id());
            cv.put("CP_Code", dcrHeader.getCP_Code());
            // The literal "Select Saved Routing", in any case, is stored as null; this also sets
            // CP_Name to null on the caller's object.
            if (!TextUtils.isEmpty(dcrHeader.getCP_Name())) {
                if (dcrHeader.getCP_Name().equalsIgnoreCase("Select Saved Routing")) {
                    dcrHeader.setCP_Name(null);
                }
            }
            cv.put("CP_Name", dcrHeader.getCP_Name());
            // Start and end times are written only for Flag 2. For other flags an insert leaves
            // them null and an update leaves the stored values unchanged.
            if (dcrHeader.getFlag() == 2) {
                cv.put("Start_Time", dcrHeader.getStart_Time());
                cv.put("End_Time", dcrHeader.getEnd_Time());
            }
            cv.put("Approved_By", dcrHeader.getApproved_By());
            cv.put("Approved_Date", dcrHeader.getApproved_Date());
            cv.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
            cv.put("Leave_Type_Id", dcrHeader.getLeave_Type_Id());
            cv.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
            cv.put("Region_code", dcrHeader.getRegion_Code());
            cv.put("Reason", dcrHeader.get_Reason());
            // The new row id is not returned; GetDCRId reads it back by date and flag.
            database.insert("tran_DCR_Master", null, cv);
        } else {

            ContentValues cv = new ContentValues();
            int dcr_id = dcrHeader.getDCR_Id();
            // CP_Id is kept for the CP place copy further down, after the update.
            int CP_Id = dcrHeader.getCP_Id();
            cv.put("DCR_Status", dcrHeader.getDCR_Status());
            cv.put("Flag", dcrHeader.getFlag());
            cv.put("Travelled_KMS", dcrHeader.getTravelled_KMS());
            cv.put("Longitude", dcrHeader.getLongitude());
            cv.put("Lattitude", dcrHeader.getLattitude());
            cv.put("Activity_Count", dcrHeader.getActivity_Count());
            cv.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
            cv.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
            cv.put("Place_Worked", dcrHeader.getPlace_Worked());
            cv.put("Category_Id", dcrHeader.getCategory_Id());
            cv.put("Category_Name", dcrHeader.getCategory_Name());
            cv.put("CP_Id", dcrHeader.getCP_Id());
            if (!TextUtils.isEmpty(dcrHeader.getCP_Name())) {
                if (dcrHeader.getCP_Name().equalsIgnoreCase("Select Saved Routing")) {
                    dcrHeader.setCP_Name(null);
                }
            }
            cv.put("CP_Name", dcrHeader.getCP_Name());
            cv.put("CP_Code", dcrHeader.getCP_Code());


            if (dcrHeader.getFlag() == 2) {
                cv.put("Start_Time", dcrHeader.getStart_Time());
                cv.put("End_Time", dcrHeader.getEnd_Time());
            }
            cv.put("Approved_By", dcrHeader.getApproved_By());
            cv.put("Approved_Date", dcrHeader.getApproved_Date());
            cv.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
            cv.put("Leave_Type_Id", dcrHeader.getLeave_Type_Id());
            cv.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
            cv.put("Region_code", dcrHeader.getRegion_Code());
            cv.put("Reason", dcrHeader.get_Reason());
            // DCR_Code is written only on update; a new row gets no code.
            cv.put("DCR_Code", dcrHeader.getDCR_Code());
            rowid = database.update("tran_DCR_Master", cv, "DCR_Id=" + dcr_id, null);



            //adding count value
            int activityCount=getActivityCount(dcrHeader.getDCR_Actual_Date());

            // The activity count above was taken while the connection opened at the start was
            // still open. GetDCRStatusPriority, called in the calendar update below, closes it.
            String calendar_date = dcrHeader.getDCR_Actual_Date();
            int calendar_status = dcrHeader.getDCR_Status();
            Log.d("DCRActivityCount",""+activityCount);
            Log.d("DCRActivityStatus",""+calendar_status);
            Log.d("DCRActivityDate",""+calendar_date);
            // The calendar gets the priority status over all headers of the date, not this
            // header's own status; the logged calendar_status is not what is stored.
            updateDCRCalendar(calendar_date, GetDCRStatusPriority(dcrHeader.getDCR_Actual_Date()), activityCount);
            // A changed CP replaces all places with the CP's places; a changed work category only
            // removes them; otherwise CP places are added only when isRouting is set.
            // DeleteDCRTravelledPlacesBasedOnDCRId fires the success callback with 1 before the
            // final one below.
            if (dcrHeader.getIsCPModified() == 1) {
                DeleteDCRTravelledPlacesBasedOnDCRId(dcr_id);
                GetCPTravelledPlacesAndInsertDCRTravelledPlaces(dcr_id, CP_Id);
            } else if (dcrHeader.getIsWorkCategoryModified() == 1) {
                DeleteDCRTravelledPlacesBasedOnDCRId(dcr_id);
            } else {
                if(isRouting)
                    GetCPTravelledPlacesAndInsertDCRTravelledPlaces(dcr_id, CP_Id);
            }

            // Success carries the number of header rows updated, normally 1.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowid)));
        }
        }finally {
            // GetDCRStatusPriority and the travelled-place helpers may already have closed the
            // field, hence the check.
            if (database.isOpen())
            {
                DBConnectionClose();
            }
        }
    }



    /**
     * The remarks are bound as an argument, so quotes in the text need no escaping; only the int
     * id is concatenated into the SQL.
     */
    public void updateDCRGeneralRemarks(String generalRemarks, int dcrId) {

            StringBuilder getDCRHeader = new StringBuilder();
            getDCRHeader.append("UPDATE tran_DCR_Master SET ");
            getDCRHeader.append("DCR_General_Remarks = ?");
            getDCRHeader.append(" WHERE DCR_Id = "+dcrId);

            try{
                DBConnectionOpen();
                database.execSQL(getDCRHeader.toString(), new Object[]{generalRemarks});

            }
            finally {
                DBConnectionClose();
            }
    }

    /**
     * Like updateDCRGeneralRemarks: the time is bound as an argument and the id concatenated; the
     * calendar is not touched.
     */
    public void updateDCRStartTime(String startTime, int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("UPDATE tran_DCR_Master SET ");
        getDCRHeader.append("Start_Time = ?");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);

        try{
            DBConnectionOpen();
            database.execSQL(getDCRHeader.toString(), new Object[]{startTime});
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Same pattern for the end time.
     */
    public void updateDCREndTime(String endTime, int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("UPDATE tran_DCR_Master SET ");
        getDCRHeader.append("End_Time = ?");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);

        try{
            DBConnectionOpen();
            database.execSQL(getDCRHeader.toString(), new Object[]{endTime});
        }
        finally {
            DBConnectionClose();
        }
    }



    /**
     * Returns a DCRHeader with only the two times set; when no row matches or the query fails,
     * both stay unset and the error is only logged.
     */
    public DCRHeader getStartTimeAndEndTimeWithDCRiD(int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("SELECT Start_Time,End_Time FROM tran_DCR_Master");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);
        Cursor cursor;
            DCRHeader dcr_header = new DCRHeader();
            try{
                DBConnectionOpen();
                cursor = database.rawQuery(getDCRHeader.toString(), null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int index_startTime = cursor.getColumnIndex("Start_Time");
                    int index_endTime = cursor.getColumnIndex("End_Time");
                    dcr_header.setStart_Time(cursor.getString(index_startTime));
                    dcr_header.setEnd_Time(cursor.getString(index_endTime));

                }


                cursor.close();
            }
            catch (Throwable e){
                Log.d("STARTTIME",e.getMessage());
            }
            finally {
                DBConnectionClose();
            }
            return dcr_header;

    }



    /**
     * Returns a header carrying only DCR_Code, or an empty header for an unknown id or a failed
     * query.
     */
    public DCRHeader getDCRHeaderDetails(int dcrId) {
        StringBuilder getDCRHeader = new StringBuilder();
        getDCRHeader.append("SELECT DCR_Code ");
        getDCRHeader.append(" FROM tran_DCR_Master ");
        getDCRHeader.append(" WHERE DCR_Id = "+dcrId);
        Cursor cursor;
        DCRHeader dcr_header = new DCRHeader();
        try{
            DBConnectionOpen();
            cursor = database.rawQuery(getDCRHeader.toString(), null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_dcrCode = cursor.getColumnIndex("DCR_Code");
                dcr_header.setDCR_Code(cursor.getString(index_dcrCode));

            }


            cursor.close();
        }
        catch (Throwable e){
            Log.d("STARTTIME",e.getMessage());
        }
        finally {
            DBConnectionClose();
        }
        return dcr_header;

    }





    /**
     * Reads the TP header of a date as DCRHeader objects with DCR_Status fixed at 3 and
     * Region_Code taken from preferences. The INNER JOIN on mst_Work_Category drops TP rows whose
     * category is not in the master; the CP and activity joins are LEFT, so missing ones give null
     * names.
     */
    public List<DCRHeader> GetTPHeaderBasedOnDate(String DCRActualDate) {

        Cursor tp_header_cursor;
        List<DCRHeader> tp_header_array;
        String getTPHeader = "SELECT   3 AS DCR_Status, tran_TP_Header.Activity  AS Flag," +
                " Tp_Date AS DCR_Actual_Date," +
                " tran_TP_Header.Work_Place AS Place_Worked," +
                "mst_Work_Category.CATEGORY_NAME AS Category_Name " +
                ", mst_Work_Category.Category_Id, mst_CP_Header.CP_Name,mst_CP_Header.CP_Id, "+
            " CASE " +
            " WHEN mst_Project_Activity.Activity_Name IS NULL THEN tran_TP_Header.Activity_Code" +
            " ELSE mst_Project_Activity.Activity_Name END AS Activity_Name," +
            " tran_TP_Header.CP_Code AS CP_Code "+
            " FROM tran_TP_Header" +
            " LEFT JOIN mst_CP_Header" +
            " ON mst_CP_Header.CP_Code = tran_TP_Header.CP_Code " +
            " INNER JOIN mst_Work_Category" +
            " ON mst_Work_Category.Category_Code = tran_TP_Header.Category_Code " +
            " LEFT JOIN mst_Project_Activity ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code " +
            " WHERE TP_Date=?";
        try {
            DBConnectionOpen();
            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            tp_header_array = getTPHeaderDetailsWithOnlyDateFromCursor(tp_header_cursor);
            tp_header_cursor.close();
        } catch (Throwable e) {
            // Returns null, not an empty list, when the query throws; the finally still closes the
            // connection.
            return null;
        } finally {
            DBConnectionClose();
        }

        return tp_header_array;
    }

    /**
     * Only TP rows with Status=1 and the given Activity are returned. Activity is compared as a
     * quoted literal, so activity 2 becomes Activity ='2'. Both joins are LEFT, so a TP header
     * with an unknown category still comes back with null category fields.
     */
    public List<DCRHeader> GetTPHeaderBasedOnDateAndFlag(String DCRActualDate, int activity) {
        List<DCRHeader> tp_header_array;
        Cursor tp_header_cursor;
        String getTPHeader = "SELECT" +
                " 3 AS DCR_Status," +
                " tran_TP_Header.Activity AS Flag," +
                " Tp_Date AS DCR_Actual_Date," +
                "tran_TP_Header.Work_Place AS Place_Worked," +
                "mst_Work_Category.CATEGORY_NAME AS Category_Name" +
                " , mst_Work_Category.Category_Id " +
                ",CASE" +
                " WHEN mst_Project_Activity.Activity_Name IS NULL THEN tran_TP_Header.Activity_Code" +
                " ELSE mst_Project_Activity.Activity_Name END AS Activity_Name," +
                " tran_TP_Header.CP_Code AS CP_Code ," +
                " tran_TP_Header.CP_Name AS CP_Name," +
                "tran_TP_Header.Remarks" +
                " FROM tran_TP_Header" +
                " LEFT JOIN mst_Work_Category" +
                " ON mst_Work_Category.Category_Code = tran_TP_Header.Category_Code" +
                " LEFT JOIN mst_Project_Activity " +
                "ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code" +
                " WHERE TP_Date=? AND tran_TP_Header.Activity ='" + activity + "' AND Status=1";
        try {
            DBConnectionOpen();
            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            tp_header_array = getTPHeaderDetailsFromCursor(tp_header_cursor);
            tp_header_cursor.close();
        } catch (Throwable e) {
            return null;
        } finally {
            DBConnectionClose();
        }
        return tp_header_array;
    }

    /**
     * The column named Activity_Code holds the activity name from mst_Project_Activity when one
     * exists and the raw TP code otherwise. Returns null when the query throws.
     */
    public List<DCRTimeSheet> GetTPAttendanceActivityBasedOnDateAndFlag(String DCRActualDate, int activity) {
        List<DCRTimeSheet> tp_header_array;
        Cursor tp_header_cursor;
        String getTPHeader = "SELECT " +
                "  CASE " +
                " WHEN mst_Project_Activity.Activity_Name IS NULL THEN tran_TP_Header.Activity_Code" +
                " ELSE mst_Project_Activity.Activity_Name END AS Activity_Code"+
                " FROM tran_TP_Header" +
                " LEFT JOIN mst_Project_Activity " +

                "ON mst_Project_Activity.Activity_Code = tran_TP_Header.Activity_Code" +
                " WHERE TP_Date=?  AND tran_TP_Header.Activity = " + activity;
        try {
            DBConnectionOpen();
            tp_header_cursor = database.rawQuery(getTPHeader, new String[]{String.valueOf(DCRActualDate)});
            tp_header_array = getTPHeaderAttendanceActivityDetails(tp_header_cursor);
            tp_header_cursor.close();
        } catch (Throwable e) {
            return null;
        } finally {
            DBConnectionClose();
        }

        return tp_header_array;
    }

    /**
     * Inserts one header per entry without removing existing rows, then refreshes each date's
     * calendar with the entry's own DCR_Status and the count of headers not at status -1.
     */
    public void DCRGreytipLeaveInsert(List<DCRHeader> dcrHeaderList){

        // Opened before the try, so the counting loop below runs on this connection; an error
        // while opening skips the finally.
        DBConnectionOpen();
        try {
            ContentValues contentValues=new  ContentValues();
            // one header row per leave day
            for (DCRHeader dcrHeader:dcrHeaderList){
                contentValues.clear();
                contentValues.put("DCR_Actual_Date",dcrHeader.getDCR_Actual_Date());
                contentValues.put("DCR_Entered_Date",dcrHeader.getDCR_Entered_Date());
                contentValues.put("DCR_Status",dcrHeader.getDCR_Status());
                contentValues.put("Flag",dcrHeader.getFlag());

                contentValues.put("DCR_Code",dcrHeader.getDCR_Code());
                contentValues.put("Leave_Type_Code",dcrHeader.getLeave_Type_Code());
                contentValues.put("Region_code",dcrHeader.getRegion_Code());
                contentValues.put("Reason",dcrHeader.get_Reason());

                database.insert("tran_DCR_Master",null,contentValues);

            }


            // refresh the calendar status and activity count for each leave date
            for (DCRHeader dcrHeader:dcrHeaderList){
                String calndrActualDate = dcrHeader.getDCR_Actual_Date();
                int flag = dcrHeader.getFlag();
                int activitycount = getActivityCount(calndrActualDate);
                int activityflag = dcrHeader.getDCR_Status();

                // Unlike DCRLeaveEntryInsert, which always stores 1, the calendar status here
                // comes from the server header.
                updateDCRCalendar(calndrActualDate,activityflag,activitycount);
            }
        }finally {

            DBConnectionClose();

        }
    }

    /**
     * For each entry it removes headers with the same date and flag, inserts the new one, then
     * sets every date's calendar to status 1 with its current count. Success carries the row id of
     * the last insert, or 0 for an empty list.
     */
    public void DCRLeaveEntryInsert(List<DCRHeader> dcrHeaderList){

        DBConnectionOpen();
        try {

            ContentValues contentValues=new  ContentValues();
            long rowRef = 0;
            // one header row per leave day
            for (DCRHeader dcrHeader:dcrHeaderList){

                // replace any existing row for the same date and flag
                String qry = " DELETE FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag=" + dcrHeader.getFlag();

                database.execSQL(qry, new Object[]{String.valueOf(dcrHeader.getDCR_Actual_Date())});

                contentValues.clear();
                contentValues.put("DCR_Actual_Date",dcrHeader.getDCR_Actual_Date());
                contentValues.put("DCR_Entered_Date",dcrHeader.getDCR_Entered_Date());
                contentValues.put("DCR_Status",dcrHeader.getDCR_Status());
                contentValues.put("Flag",dcrHeader.getFlag());
                contentValues.put("DCR_Code",dcrHeader.getDCR_Code());
                contentValues.put("Leave_Type_Code",dcrHeader.getLeave_Type_Code());
                contentValues.put("Region_code",dcrHeader.getRegion_Code());
                contentValues.put("Reason",dcrHeader.get_Reason());

             rowRef = database.insert("tran_DCR_Master",null,contentValues);


            }

            // refresh the calendar activity count for each leave date
            for (DCRHeader dcrHeader:dcrHeaderList){
                String calndrActualDate = dcrHeader.getDCR_Actual_Date();
                int flag = dcrHeader.getFlag();
                int activitycount = getActivityCount(calndrActualDate);
                // Status 1 is fixed here, whatever DCR_Status the entries carry.
                updateDCRCalendar(calndrActualDate,1,activitycount);
            }
            // rowRef is -1 when the last insert failed, since SQLiteDatabase.insert returns -1 on
            // error instead of throwing.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
        }finally {

            DBConnectionClose();

        }
    }


    /**
     * Unlike getTPHeaderDetailsFromCursor it reads CP_Id but not Flag, the activity name or
     * remarks.
     */
    private List<DCRHeader> getTPHeaderDetailsWithOnlyDateFromCursor(Cursor cursor){
        DCRHeader rowData;
        List<DCRHeader> tpHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            int dcrStatusIndex = cursor.getColumnIndex("DCR_Status");
            int DCRActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int PlaceWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int CategoryIdIndex = cursor.getColumnIndex("Category_Id");
            int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
            int CpIdIndex = cursor.getColumnIndex("CP_Id");
            int CpCodeIndex = cursor.getColumnIndex("CP_Code");
            int CP_NAME = cursor.getColumnIndex("CP_Name");

            do{
                rowData = new DCRHeader();
                rowData.setDCRStatus(cursor.getInt(dcrStatusIndex));
                rowData.setPlace_Worked(cursor.getString(PlaceWorkedIndex));
                rowData.setCategoryName(cursor.getString(CategoryNameIndex));
                rowData.setCategory_Id(cursor.getInt(CategoryIdIndex));
                rowData.setCP_Name(cursor.getString(CP_NAME));
                rowData.setCP_Code(cursor.getString(CpCodeIndex));
                rowData.setCP_Id(cursor.getInt(CpIdIndex));
                rowData.setDCR_Actual_Date(cursor.getString(DCRActualDateIndex));
                rowData.setRegion_Code(PreferenceUtils.getRegionCode(context));
                tpHeaderList.add(rowData);
            }while (cursor.moveToNext());
        }
        return tpHeaderList;
    }

    /**
     * Maps the GetTPHeaderBasedOnDateAndFlag columns; every row gets the user's region from
     * preferences rather than a TP value.
     */
    private List<DCRHeader> getTPHeaderDetailsFromCursor(Cursor cursor){
        DCRHeader rowData;
        List<DCRHeader> tpHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            int dcrStatusIndex = cursor.getColumnIndex("DCR_Status");
            int flagIndex = cursor.getColumnIndex("Flag");
            int DCRActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int PlaceWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int CategoryIdIndex = cursor.getColumnIndex("Category_Id");
            int CategoryNameIndex = cursor.getColumnIndex("Category_Name");
            int CpCodeIndex = cursor.getColumnIndex("CP_Code");
            int CP_NAME = cursor.getColumnIndex("CP_Name");

            int activityNameIndex = cursor.getColumnIndex("Activity_Name");
            int remarksIndex = cursor.getColumnIndex("Remarks");
            do{
                rowData = new DCRHeader();
                rowData.setDCRStatus(cursor.getInt(dcrStatusIndex));
                rowData.setFlag(cursor.getInt(flagIndex));
                rowData.setPlace_Worked(cursor.getString(PlaceWorkedIndex));
                rowData.setCategoryName(cursor.getString(CategoryNameIndex));
                rowData.setCategory_Id(cursor.getInt(CategoryIdIndex));
                rowData.setCP_Name(cursor.getString(CP_NAME));
                rowData.setCP_Code(cursor.getString(CpCodeIndex));
                rowData.setDCR_Actual_Date(cursor.getString(DCRActualDateIndex));
                rowData.setRegion_Code(PreferenceUtils.getRegionCode(context));
                // flag 3: leave row carries reason and leave type
                if (cursor.getInt(flagIndex) == 3){
                    rowData.setReason(cursor.getString(remarksIndex));
                    rowData.setLeaveTypeCode(cursor.getString(activityNameIndex));
                }
                tpHeaderList.add(rowData);

            }while (cursor.moveToNext());
        }
        return tpHeaderList;
    }

    /**
     * Only Activity_Code is read, so each DCRTimeSheet carries nothing else from the TP.
     */
    private List<DCRTimeSheet> getTPHeaderAttendanceActivityDetails(Cursor cursor){
        DCRTimeSheet rowData;
        List<DCRTimeSheet> tpHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToPosition(0);
            int azCodeIndex = cursor.getColumnIndex("Activity_Code");
            do{
                rowData = new DCRTimeSheet();
                rowData.setActivity_Code(cursor.getString(azCodeIndex));
                tpHeaderList.add(rowData);
            }while (cursor.moveToNext());
        }
        return tpHeaderList;
    }

    /**
     * Passes date, status and count to InsertOrUpdateDCRCalendar on a new DCRCalendarRepository,
     * so this class's database field is neither used nor closed by the calendar write.
     */
    public void updateDCRCalendar(String date, int status, int actaivity_count){
        DCRCalendar dcrCalendar = new DCRCalendar();
        dcrCalendar.setActivity_Date(date);
        dcrCalendar.setDCR_Status(status);
        dcrCalendar.setActivity_Count(actaivity_count);
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        dcrCalendarRepository.InsertOrUpdateDCRCalendar(dcrCalendar);
    }

    /**
     * Needs the caller to have opened the connection. Counts the headers of the date other than
     * status -1; a date with one header at status 1 and one at -1 gives 1.
     */
    public int getActivityCount(String date){
        int count =0;
        Cursor itemCursorCount;
        String selectQuery = " SELECT * FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND DCR_Status <> -1";
        itemCursorCount=database.rawQuery(selectQuery,new String[]{String.valueOf(date)});
        if (itemCursorCount!=null && itemCursorCount.getCount()>0){
            count = itemCursorCount.getCount();
        }
        itemCursorCount.close();
        return count;
    }

    /**
     * Opens its own connection and counts every header of the date, -1 rows included, so it can be
     * higher than getActivityCount for the same date.
     */
    public int getActivityCountForTempInsert(String date){
        int count =0;
        try {
            DBConnectionOpen();
            Cursor itemCursorCount=null;
            String selectQuery = " SELECT * FROM tran_DCR_Master WHERE DCR_Actual_Date = ?";
            itemCursorCount=database.rawQuery(selectQuery,new String[]{String.valueOf(date)});
            if (itemCursorCount!=null && itemCursorCount.getCount()>0){
                count = itemCursorCount.getCount();
            }
            if(itemCursorCount != null){
                itemCursorCount.close();
            }
        }finally {
        DBConnectionClose();
    }

        return count;
    }

    /**
     * Counts headers with status 1 or 2 that have no DCR_Code yet; SubmitDCR clears the code, so a
     * header it just submitted is counted here.
     */
    public int getAppliedDCRDateCount(){
        int count =0;
        Cursor cursor= null;
        try {
            DBConnectionOpen();

            String qry = " SELECT * FROM tran_DCR_Master WHERE DCR_Status IN (1,2) AND (DCR_Code IS NULL OR DCR_Code ='')";

            cursor = database.rawQuery(qry,null);

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (Exception e){
            Logger.e("" + e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Counts headers with status 3 and no DCR_Code; errors are logged and give 0.
     */
    public int getDraftedDCRDateCount(){
        int count =0;
        Cursor cursor= null;
        try {
            DBConnectionOpen();
            String qry = "SELECT * FROM tran_DCR_Master WHERE DCR_Status IN (3) AND (DCR_Code IS NULL OR DCR_Code ='')";

            cursor = database.rawQuery(qry,null);

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }

            cursor.close();
        } catch (Exception e){
            Logger.e("" + e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Counts headers from actualDate on, other than status -1, with an empty DCR_Code or status 3,
     * leaving out dates whose calendar row has Is_LockLeave = 1. A NULL DCR_Code fails
     * LENGTH(DCR_Code) = 0, so such a row counts only with status 3. Dates are compared as text.
     */
    public int getPendingDCRDateCountForSingleDay(String actualDate){
        int count =0;
        Cursor cursor= null;
        try {
            DBConnectionOpen();

            String qry = " SELECT * FROM (tran_DCR_Master) WHERE DCR_Status <> -1"
                    + " AND (LENGTH(DCR_Code) = 0 OR DCR_Status IN (3))"
                    + " AND DATE(DCR_Actual_Date) NOT IN "
                    + "(SELECT DATE(Activity_Date) FROM (tran_Calendar_Header) WHERE Is_LockLeave = 1)"
                    + " And DCR_Actual_Date >= ?";

            cursor = database.rawQuery(qry,new String[]{String.valueOf(actualDate)});

            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (Exception e){
            Logger.e("" + e.getMessage());
        } finally {
            DBConnectionClose();
        }

        return count;
    }

    /**
     * Returns Is_LockLeave of the first calendar row whose Activity_Date equals the text exactly,
     * or 0 when there is none.
     */
    public int checkIsLocked(String date){
        String selectQuery = "select Is_LockLeave from tran_Calendar_Header where Activity_Date = ?";
        int isLockedLeave = 0;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(date)});
            if (cursor.moveToFirst())
                isLockedLeave = cursor.getInt(cursor.getColumnIndex("Is_LockLeave"));
            cursor.close();
        }finally {
            DBConnectionClose();
        }
        return isLockedLeave;
    }

    /**
     * strftime('%Y-%m-%d') on both sides lets a stored value with a time part match a plain date.
     * With no row or an error the returned calendar keeps default fields.
     */
    public DCRCalendar getDateCountData(String activityDate){
        DCRCalendar dcrCalendar = new DCRCalendar();
        String selectQuery = " SELECT * FROM tran_Calendar_Header WHERE strftime('%Y-%m-%d',Activity_Date)=strftime('%Y-%m-%d',?)";
        try {
            DBConnectionOpen();
            Cursor itemCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(activityDate)});
            if (itemCursor != null) {
                if (itemCursor.getCount() > 0) {
                    itemCursor.moveToFirst();
                    dcrCalendar.setActivity_Count(itemCursor.getInt(itemCursor.getColumnIndex("Activity_Count")));
                    dcrCalendar.setActivity_Flag(itemCursor.getString(itemCursor.getColumnIndex("Activity_Flag")));
                    dcrCalendar.setDateId(itemCursor.getInt(itemCursor.getColumnIndex("Date_Id")));
                    dcrCalendar.setIs_LockLeave(itemCursor.getInt(itemCursor.getColumnIndex("Is_LockLeave")));
                    Log.d("DateCount", "" + itemCursor.getCount());
                }
                itemCursor.close();
            }
        }catch (Exception e){
        }finally {
            DBConnectionClose();
        }
        return dcrCalendar;
    }


    /**
     * Loads the SFC places of CP_Id through CampaignPlannerRepository and appends them to dcrId
     * with flag 1. The insert reports through this instance's insertOrUpdateDCRHeaderCB, so the
     * caller's callback fires for it too.
     */
    public void GetCPTravelledPlacesAndInsertDCRTravelledPlaces(int dcrId, int CP_Id) {
        CampaignPlannerRepository campaignPlannerRepository = new CampaignPlannerRepository(context);

        campaignPlannerRepository.SetGetCPTravelledPlacesCB(new CampaignPlannerRepository.GetCPTravelledPlacesCB() {
            @Override
            public void getCPTravelledPlacesSuccessCB(List<DCRTravelledPlaces> travelledPlacesList) {
                List<DCRTravelledPlaces> DCRTravelledPlacesList = new ArrayList<>();
                for (DCRTravelledPlaces travelledPlace : travelledPlacesList) {
                    travelledPlace.setDCR_Id(dcrId);
                    travelledPlace.setFlag(1);
                    // The circular check runs on the first place. When it applies, the list
                    // becomes the route generated from that place alone and the loop stops, so the
                    // other CP places are not inserted.
                    if (DCRHeaderRepository.this.ifCircularRouteApplicable()) {
                        travelledPlacesList = DCRHeaderRepository.this.generateCircularRoute(travelledPlace, dcrId);
                        break;
                    }
                }
                // isDeleted is false, so existing places of the DCR stay; when InsertDCRHeader
                // reaches here after a CP change, they were already deleted.
                DCRHeaderRepository.this.DCRTravelledPlacesBulkInsert(travelledPlacesList, false);
            }

            @Override
            public void getCPTravelledPlacesFailureCB(String message) {
                Log.d("Error", "CP travel place save error" + message);
            }
        });
        campaignPlannerRepository.GetCampPlannerSFCBasedOnCPId(CP_Id);
    }

    /**
     * Builds an SFCValidtion with an empty list and the DCR id from preferences and stores its
     * answer in the field of the same name before returning it.
     */
    private boolean ifCircularRouteApplicable() {
        SFCValidtion sfc_validation = new SFCValidtion(new ArrayList<>(), context, PreferenceUtils.getDCRId(context));
        ifCircularRouteApplicable = sfc_validation.checkIfCircularRouteApplicable();
        return ifCircularRouteApplicable;
    }

    /**
     * Wraps the single place in a list and returns whatever
     * SFCValidtion.GenerateAutomaticCircleRoute produces for it against dcrId.
     */
    private List<DCRTravelledPlaces> generateCircularRoute(DCRTravelledPlaces travelledPlace, int dcrId) {
        List<DCRTravelledPlaces> DCRTravelledPlacesList = new ArrayList<>();
        DCRTravelledPlacesList.add(travelledPlace);
        SFCValidtion sfc_validation = new SFCValidtion(DCRTravelledPlacesList, context, dcrId);
        DCRTravelledPlacesList = sfc_validation.GenerateAutomaticCircleRoute(DCRTravelledPlacesList);
        return DCRTravelledPlacesList;
    }


    /**
     * Inserts when DCR_Accompanist_Id is -1, with Is_Customer_Data_Inherited 0, and otherwise
     * updates that row, leaving its inherited flag unchanged. Success carries the new row id or
     * the number of updated rows.
     */
    public void InsertDCRAccompanist(DCRAccompanist dcrAccompanist) {
        try {
            long rowRef;
            DBConnectionOpen();
            int acc_id = dcrAccompanist.getDCR_Accompanist_Id();
            // -1 is the id a caller sets for an accompanist that is not stored yet.
            if(acc_id == -1) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Acc_User_Code", dcrAccompanist.getAcc_User_Code());
                contentValues.put("Acc_Region_Code", dcrAccompanist.getAcc_Region_Code());
                contentValues.put("Acc_user_Type_Name", dcrAccompanist.getAcc_User_Type_Name());
                contentValues.put("Acc_User_Name", dcrAccompanist.getAcc_User_Name());
                contentValues.put("Acc_Start_Time", dcrAccompanist.getAcc_Start_Time());
                contentValues.put("Acc_End_Time", dcrAccompanist.getAcc_End_Time());
                contentValues.put("Is_Only_For_Doctor", dcrAccompanist.getIs_Only_For_Doctor());
                contentValues.put("Employee_Name", dcrAccompanist.getAcc_Employee_Name());
                contentValues.put("Is_Customer_Data_Inherited", 0);
                contentValues.put("DCR_Id", dcrAccompanist.getDCR_Id());
                rowRef = database.insert("tran_DCR_Accompanist", null, contentValues);
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
            }else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Acc_User_Code", dcrAccompanist.getAcc_User_Code());
                contentValues.put("Acc_Region_Code", dcrAccompanist.getAcc_Region_Code());
                contentValues.put("Acc_user_Type_Name", dcrAccompanist.getAcc_User_Type_Name());
                contentValues.put("Acc_User_Name", dcrAccompanist.getAcc_User_Name());
                contentValues.put("Acc_Start_Time", dcrAccompanist.getAcc_Start_Time());
                contentValues.put("Acc_End_Time", dcrAccompanist.getAcc_End_Time());
                contentValues.put("Is_Only_For_Doctor", dcrAccompanist.getIs_Only_For_Doctor());
                contentValues.put("Employee_Name", dcrAccompanist.getAcc_Employee_Name());
                contentValues.put("DCR_Id", dcrAccompanist.getDCR_Id());
                rowRef = database.update("tran_DCR_Accompanist", contentValues, "DCR_Accompanist_Id=" + acc_id, null);
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
            }
        }catch (Throwable t) {
            // If the failure callback itself throws, the connection is closed and that error
            // propagates; otherwise the close after the try runs on both paths.
            try {
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(t.getMessage());
            } catch (Throwable t1) {
                DBConnectionClose();
                throw t1;
            }
        }
        DBConnectionClose();
    }

    /**
     * Overwrites one travelled place by DCR_Travel_Id, then recomputes Travelled_KMS of its DCR on
     * the same open connection. Returns the updated row count; exceptions propagate after the
     * close. SFC_Region_Code is not part of this update.
     */
    public long UpdateSFCVersion(DCRTravelledPlaces dcrTravelledPlaces){
        long rowRef;
        try {

            DBConnectionOpen();

            int id = dcrTravelledPlaces.getDCR_Travel_Id();

            ContentValues contentValues = new ContentValues();
            contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
            contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
            contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
            contentValues.put("Distance", dcrTravelledPlaces.getDistance());
            contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
            contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
            contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
            contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
            contentValues.put("flag", dcrTravelledPlaces.getFlag());
            contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());

            rowRef = database.update("tran_DCR_Travelled_Places", contentValues, "DCR_Travel_Id=" + id, null);
            updateTravelledKMsInMaster(dcrTravelledPlaces.getDCR_Id());

        } finally {
            DBConnectionClose();
        }
        return rowRef;

    }


    /**
     * Inserts a place when DCR_Travel_Id is -1 and updates it otherwise; in both cases
     * Travelled_KMS of the DCR is recomputed before the callback.
     */
    public void DCRInsertTravelledPlaces(DCRTravelledPlaces dcrTravelledPlaces, boolean isFullyUpdate, String to_place) {
        long rowRef;
        try {
            DBConnectionOpen();

            int id = dcrTravelledPlaces.getDCR_Travel_Id();
            if (id == -1) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());

                rowRef = database.insert("tran_DCR_Travelled_Places", null, contentValues);
                updateTravelledKMsInMaster(dcrTravelledPlaces.getDCR_Id());
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));

            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());

                rowRef = database.update("tran_DCR_Travelled_Places", contentValues, "DCR_Travel_Id=" + id, null);
                // a changed destination drops the later legs of the route
                if(isFullyUpdate){
                    if(Objects.equals(to_place, dcrTravelledPlaces.getTo_Place())){
                    }else {
                        String qry;
                        // Example: DCR 5 has legs 10, 11 and 12; editing leg 11 with a new
                        // To_Place runs DELETE ... WHERE DCR_Id=5 AND DCR_Travel_Id>11, removing
                        // leg 12.
                        qry = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id=" + dcrTravelledPlaces.getDCR_Id() + " AND DCR_Travel_Id>" + id;
                        database.execSQL(qry);
                    }
                }
                // Recomputed after that delete, so removed legs no longer count toward the total.
                updateTravelledKMsInMaster(dcrTravelledPlaces.getDCR_Id());
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowRef)));
            }

        }catch (Throwable t) {

            try {
                insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(t.getMessage());
            } catch (Throwable t1) {
                if(database.isOpen()) {
                    DBConnectionClose();
                }
                throw t1;
            }
        }
        if(database.isOpen()) {
            DBConnectionClose();
        }
    }

    /**
     * Needs an open connection. Sums Distance over all places of the DCR and writes it to
     * tran_DCR_Master.Travelled_KMS; places of 12.5 and 7.5 give 20.0. Errors are only logged, so
     * the caller still reports success.
     */
    private void updateTravelledKMsInMaster(int dcr_id) {
        String query = "SELECT SUM(Distance) AS 'Travelled_KMS' FROM tran_DCR_Travelled_Places WHERE DCR_Id = "+dcr_id;
        try {

            double travelledKMS = 0;
            Cursor c = database.rawQuery(query,null);
            if(c != null && c.getCount()>0){
                c.moveToFirst();
                travelledKMS = c.getDouble(c.getColumnIndex("Travelled_KMS"));
            }
            Log.d("TraveeledKMS",""+travelledKMS);
            c.close();

            String updateQry = "UPDATE tran_DCR_Master"+
                    " SET Travelled_KMS = "+travelledKMS+
                    " WHERE DCR_Id="+dcr_id;
            database.execSQL(updateQry);
            Log.d("TravlledKMS UpdateQuery",updateQry);
        }catch (Throwable t){
            Log.d("TravlledKMS Updated",String.valueOf(t.getMessage()));
        }
    }

    /**
     * flag 0 reads the local header of the date with Flag 3, joined to tran_Leave_Type, so a leave
     * whose type is not in that table is not returned. Any other flag asks the per-day report API
     * for userCode. Both paths answer through getDCRHeaderCB.
     */
    public void getLeaveDetailsBasedOnDate(String userCode, String dcr_actual_date, int flag) {

        if (flag == 0) {
            String leaveDetailsBasedOnDate = "SELECT tran_DCR_Master.DCR_Id as DCR_Id,ACT.Leave_Type_Name AS Leave_Type_Name, DCR_Actual_Date, Reason, tran_DCR_Master.Leave_Type_Code FROM tran_DCR_Master AS tran_DCR_Master " +
                    "INNER JOIN tran_Leave_Type as ACT on tran_DCR_Master.Leave_Type_Code = ACT.Leave_Type_Code " +
                    "WHERE DCR_Actual_Date = ? AND Flag = 3 ";
            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(leaveDetailsBasedOnDate, new String[]{dcr_actual_date});
                List<DCRHeader> dcrHeaderList = getLeaveDetailsFromCursor(c);
                c.close();
                getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
            } catch (Throwable e) {
                getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {
            // The server request covers the single day, with all statuses.
            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            paramters.setStartDate(dcr_actual_date);
            paramters.setEndDate(dcr_actual_date);
            paramters.setDCRStatus("ALL");
            GetHeaderUserPerDayReportFromAPIV59(paramters);
        }
    }

    /**
     * Lists headers whose status is in dcrStatusList, excluding -1, newest date first.
     * dbHandler.makePlaceholders writes the statuses into the SQL text, and no arguments are
     * bound.
     */
    public void getDeleteDCRs(List<String> dcrStatusList) {


        String deleteSelectQuery = "SELECT DCR_Id, DCR_Actual_Date, Flag, DCR_Status" +
                " FROM tran_DCR_Master" +
                " WHERE DCR_Status IN (" + dbHandler.makePlaceholders(dcrStatusList, true) + ")" +
                " AND DCR_Status <> -1 ORDER BY DCR_Actual_Date DESC";
        Log.d("parm query", deleteSelectQuery);
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(deleteSelectQuery, null);
            List<DCRHeader> dcrHeaderList = getDeleteDCRDetailsFromCursor(c);
            c.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
            Log.d("parm query", new Gson().toJson(dcrHeaderList.size()));

        } catch (Throwable e) {
            getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    private List<DCRHeader> getDeleteDCRDetailsFromCursor(Cursor cursor) {
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrIdColumnIndex = cursor.getColumnIndex("DCR_Id");
            int dcrActualDateColumnIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int dcrFlagColumnIndex = cursor.getColumnIndex("Flag");
            int dcrStatusColumnIndex = cursor.getColumnIndex("DCR_Status");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(cursor.getInt(dcrIdColumnIndex));
                dcrHeader.setDCR_Actual_Date(cursor.getString(dcrActualDateColumnIndex));
                dcrHeader.setFlag(cursor.getInt(dcrFlagColumnIndex));
                dcrHeader.setDCRStatus(cursor.getInt(dcrStatusColumnIndex));
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * Lists date, flag and leave type code of headers with DCR_Status 1 and Flag 3.
     */
    public void getAppliedLeaves() {

        String getLeaveDetailsBasedOnDate = "SELECT DCR_Actual_Date, Flag, Leave_Type_Code" +
                " FROM tran_DCR_Master" +
                " WHERE DCR_Status=1 AND" +
                " Flag=3";
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(getLeaveDetailsBasedOnDate, null);
            List<DCRHeader> dcrHeaderList = getAppliedLeaveDetailsFromCursor(c);
            c.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
        } catch (Throwable e) {
            getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    private List<DCRHeader> getAppliedLeaveDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");
            int leaveTypeCodeIndex = cursor.getColumnIndex("Leave_Type_Code");
            int flagIndex = cursor.getColumnIndex("Flag");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Actual_Date(cursor.getString(dcrActualDateIndex));
                dcrHeader.setLeaveTypeCode(cursor.getString(leaveTypeCodeIndex));
                dcrHeader.setFlag(cursor.getInt(flagIndex));
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    private List<DCRHeader> getLeaveDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int actualDate = cursor.getColumnIndex("DCR_Actual_Date");
            int leaveTypeName = cursor.getColumnIndex("Leave_Type_Name");
            int reason = cursor.getColumnIndex("Reason");
            int dcrId = cursor.getColumnIndex("DCR_Id");
            int leaveTypeCode = cursor.getColumnIndex("Leave_Type_Code");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Actual_Date(cursor.getString(actualDate));
                dcrHeader.setLeaveTypeName(cursor.getString(leaveTypeName));
                dcrHeader.setReason(cursor.getString(reason));
                dcrHeader.setDCR_Id(cursor.getInt(dcrId));
                dcrHeader.setLeaveTypeCode(cursor.getString(leaveTypeCode));
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * flag 0 reads the local accompanists of the date's header with flag 1; other flags call the
     * per-day report API. Results go to getDCRAccompanistCB.
     */
    public void getAccompanistDetailsBasedOnDate(String userCode, String dcr_actual_date, int flag) {
        if (flag == 0) {
            String accompanistDetailsBasedOnDate = "SELECT DCR_Accompanist_Id, Acc_User_Name, Is_Only_For_Doctor, Acc_Start_Time, Acc_End_Time FROM tran_DCR_Accompanist AS tran_DCR_Accompanist " +
                    "INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Accompanist.DCR_Id " +
                    " WHERE tran_DCR_Master.DCR_Actual_Date = ? AND flag = 1 ";

            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(accompanistDetailsBasedOnDate, new String[]{dcr_actual_date});

                List<DCRAccompanist> dcrAccompanist = getAccompanistDetailsFromCursor(c);
                c.close();
                getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrAccompanist);
            } catch (Throwable e) {
                getDCRAccompanistCB.getDCRAccompanistFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }

        } else {
            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            // Only this per-day request also sends the stored region code.
            paramters.setRegionCode(PreferenceUtils.getRegionCode(context));
            paramters.setStartDate(dcr_actual_date);
            paramters.setEndDate(dcr_actual_date);
            paramters.setDCRStatus("ALL");
            GetAccompanistUserPerDayReportFromAPIV59(paramters);
        }

    }

    /**
     * Status 1 passes the result list on; an empty body or another status gives "No Records
     * Found"; a transport failure passes the exception message.
     */
    private void GetAccompanistUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameterV59) {
        Call<APIResponse<DCRAccompanist>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRAccompanistForUserPerdayReport(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRAccompanist> dcrHeaderList = apiResponse.getResult();
                    getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrHeaderList);
                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRAccompanistCB.getDCRAccompanistFailureCB(t.getMessage());
            }
        });
    }


    /**
     * Reads only the five columns the local per-day query selects; other accompanist fields stay
     * at their defaults.
     */
    private List<DCRAccompanist> getAccompanistDetailsFromCursor(Cursor cursor) {

        List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrAccompanistId = cursor.getColumnIndex("DCR_Accompanist_Id");
            int accUserName = cursor.getColumnIndex("Acc_User_Name");
            int isOnlyForDoctor = cursor.getColumnIndex("Is_Only_For_Doctor");
            int accStartTime = cursor.getColumnIndex("Acc_Start_Time");
            int accEndTime = cursor.getColumnIndex("Acc_End_Time");

            do {
                DCRAccompanist dcrAccompanist = new DCRAccompanist();
                dcrAccompanist.setDCR_Accompanist_Id(cursor.getInt(dcrAccompanistId));
                dcrAccompanist.setAcc_User_Name(cursor.getString(accUserName));
                dcrAccompanist.setIs_Only_For_Doctor(cursor.getInt(isOnlyForDoctor));
                dcrAccompanist.setAcc_Start_Time(cursor.getString(accStartTime));
                dcrAccompanist.setAcc_End_Time(cursor.getString(accEndTime));
                dcrAccompanistList.add(dcrAccompanist);
            } while (cursor.moveToNext());
        }

        return dcrAccompanistList;
    }

    /**
     * flag chooses between the local and the remote path; dcr_flag is the header Flag used only on
     * the local path.
     */
    public void getWorkPlaceDetailsBasedOnDate(String userCode, String dcr_actual_date, int flag, int dcr_flag) {

         if (flag == 0) {
            String workPlaceDetailsBasedOnDate = "SELECT CP_Name, Category_Name, Place_Worked, Start_Time, DCR_General_Remarks, Unapprove_reason, End_Time, Flag FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag = " + dcr_flag;

            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(workPlaceDetailsBasedOnDate, new String[]{dcr_actual_date});
                List<DCRHeader> dcrHeaderList = getFieldWorkPlaceDetailsFromCursor(c);
                c.close();
                getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
            } catch (Throwable e) {
                getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }

        } else {
            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            paramters.setStartDate(dcr_actual_date);
            paramters.setEndDate(dcr_actual_date);
            paramters.setDCRStatus("ALL");
            GetHeaderUserPerDayReportFromAPIV59(paramters);
        }
    }

    /**
     * A transport failure gives the fixed text "Network error, try again." rather than the
     * exception message.
     */
    private void GetHeaderUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameterV59) {
        Call<APIResponse<DCRHeader>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRHeaderForUserPerdayReport(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    Log.d("DCRHeader APIResponse",""+apiResponse.getStatus());
                    List<DCRHeader> dcrHeaderList = apiResponse.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
                } else {
                    getDCRHeaderCB.getDCRHeaderFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRHeaderCB.getDCRHeaderFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * The unapprove reason and remarks are read only when the cursor has those columns.
     */
    private List<DCRHeader> getFieldWorkPlaceDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int cpNameIndex = cursor.getColumnIndex("CP_Name");
            int categoryNameIndex = cursor.getColumnIndex("Category_Name");
            int placeWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int startTimeIndex = cursor.getColumnIndex("Start_Time");
            int endTimeIndex = cursor.getColumnIndex("End_Time");
            int flagIndex = cursor.getColumnIndex("Flag");
            int unapproveReasonIndex = cursor.getColumnIndex("Unapprove_reason");
            int dcr_general_remarks = cursor.getColumnIndex("DCR_General_Remarks");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setCP_Name(cursor.getString(cpNameIndex));
                dcrHeader.setCategoryName(cursor.getString(categoryNameIndex));
                dcrHeader.setPlace_Worked(cursor.getString(placeWorkedIndex));
                dcrHeader.setStart_Time(cursor.getString(startTimeIndex));
                dcrHeader.setEnd_Time(cursor.getString(endTimeIndex));
                dcrHeader.setFlag(cursor.getInt(flagIndex));
                if (unapproveReasonIndex != -1) {
                    dcrHeader.setUnapprove_Reason(cursor.getString(unapproveReasonIndex));
                }
                if (dcr_general_remarks != -1) {
                    dcrHeader.setDCR_General_Remarks(cursor.getString(dcr_general_remarks));
                }
                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }

        return dcrHeaderList;
    }


    /**
     * Unlike getWorkPlaceDetailsBasedOnDate, this always reads locally and also returns CP_Code.
     */
    public void getHeaderDetailsBasedOnDate(String dcr_actual_date, int flag) {
        String headerDetailsBasedOnDate = "SELECT Category_Name, Place_Worked, Start_Time, End_Time, CP_Code FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag = " + flag;
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(headerDetailsBasedOnDate, new String[]{dcr_actual_date});
            List<DCRHeader> dcrHeaderList = getWorkPlaceDetailsFromCursor(c);
            c.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderList);
        } catch(Throwable e) {
            getDCRHeaderCB.getDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }

    } 

    /**
     * Maps category, place, times and CP_Code only.
     */
    private List<DCRHeader> getWorkPlaceDetailsFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int categoryNameIndex = cursor.getColumnIndex("Category_Name");
            int placeWorkedIndex = cursor.getColumnIndex("Place_Worked");
            int startTimeIndex = cursor.getColumnIndex("Start_Time");
            int endTimeIndex = cursor.getColumnIndex("End_Time");
            int cpCodeIndex = cursor.getColumnIndex("CP_Code");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setCategoryName(cursor.getString(categoryNameIndex));
                dcrHeader.setPlace_Worked(cursor.getString(placeWorkedIndex));
                dcrHeader.setStart_Time(cursor.getString(startTimeIndex));
                dcrHeader.setEnd_Time(cursor.getString(endTimeIndex));
                dcrHeader.setCP_Code(cursor.getString(cpCodeIndex));
                dcrHeaderList.add(dcrHeader);

            } while (cursor.moveToNext()) ;
        }

        return dcrHeaderList;
    }

    /**
     * dcr_flag filters on the header's flag; the places of that header are returned on the local
     * path.
     */
    public void getFieldTravelDetailsBasedOnDate(String userCode, String dcrActualDate, int flag, int dcr_flag) {

        if (flag == 0) {
            String detailsBasedOnDate = "SELECT From_Place, To_Place, Distance, tran_DCR_Master.flag FROM tran_DCR_Travelled_Places AS tran_DCR_Travelled_Places " +
                    "INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Travelled_Places.DCR_Id " +
                    " WHERE tran_DCR_Master.DCR_Actual_Date = ? AND tran_DCR_Master.flag = " + dcr_flag;

            try {
                DBConnectionOpen();
                Cursor c = database.rawQuery(detailsBasedOnDate, new String[]{dcrActualDate});

                List<DCRTravelledPlaces> dcrTravelledPlaces = getTravelPlaceDetailsFromCursor(c);
                c.close();
                getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(dcrTravelledPlaces);

            } catch(Throwable e) {
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(e.getMessage());
            } finally {
                DBConnectionClose();
            }
        } else {

            DCRParameterV59 paramters = new DCRParameterV59();
            paramters.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            paramters.setUserCode(userCode);
            paramters.setStartDate(dcrActualDate);
            paramters.setEndDate(dcrActualDate);
            paramters.setDCRStatus("ALL");
            GetTravelledPlacesUserPerDayReportFromAPIV59(paramters);
        }
    }

    /**
     * Transport failures give the fixed network message; other failures "No Records Found".
     */
    private void GetTravelledPlacesUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameterV59) {
        Call<APIResponse<DCRTravelledPlaces>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRTravelledForUserPerdayReport(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRTravelledPlaces>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTravelledPlaces>> response, Retrofit retrofit) {
                APIResponse<DCRTravelledPlaces> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    List<DCRTravelledPlaces> dcrHeaderList = apiResponse.getResult();
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(dcrHeaderList);
                } else {
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Filters on the travelled place's own flag being 2, not on the header's flag.
     */
    public void getTravelDetailsBasedOnDate(String dcrActualDate) {
        String detailsBasedOnDate = "SELECT From_Place, To_Place, Distance FROM tran_DCR_Travelled_Places AS tran_DCR_Travelled_Places " +
                "INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = tran_DCR_Travelled_Places.DCR_Id " +
                " WHERE tran_DCR_Master.DCR_Actual_Date = ? AND tran_DCR_Travelled_Places.flag = 2 ";
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(detailsBasedOnDate, new String[]{dcrActualDate});

            List<DCRTravelledPlaces> dcrTravelledPlaces = getTravelPlaceDetailsFromCursor(c);
            c.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(dcrTravelledPlaces);

        } catch(Throwable e) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    private List<DCRTravelledPlaces> getTravelPlaceDetailsFromCursor(Cursor cursor) {

        List<DCRTravelledPlaces> dcrTravelledPlaces = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int fromPlace = cursor.getColumnIndex("From_Place");
            int toPlace = cursor.getColumnIndex("To_Place");
            int distance = cursor.getColumnIndex("Distance");
            int flag = cursor.getColumnIndex("Flag");

            do {
                DCRTravelledPlaces travelledPlaces = new DCRTravelledPlaces();
                travelledPlaces.setFrom_Place(cursor.getString(fromPlace));
                travelledPlaces.setTo_Place(cursor.getString(toPlace));
                travelledPlaces.setDistance(cursor.getFloat(distance));
                // Not every query selects the Flag column
                if (flag != -1) {
                    travelledPlaces.setFlag(cursor.getInt(flag));
                }
                dcrTravelledPlaces.add(travelledPlaces);
            } while (cursor.moveToNext());
        }

        return dcrTravelledPlaces;
    }

    /**
     * Returns the count directly. COUNT(*) always yields one row, so a DCR without accompanists
     * gives 0.
     */
    public int getDCRAccompanistCount(int dcrId) {
        int accompanistCount = 0;
        try {
            DBConnectionOpen();
            String getDCRAccompanist = " SELECT COUNT(*) AS AccompanistCount FROM tran_DCR_Accompanist WHERE DCR_Id = "+dcrId;
            Cursor cursor = database.rawQuery(getDCRAccompanist, null);
            if(cursor!=null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                accompanistCount = cursor.getInt(cursor.getColumnIndex("AccompanistCount"));
            }
            cursor.close();
        }finally {
            DBConnectionClose();
        }

        return accompanistCount;
    }

    /**
     * Deletes one accompanist by id; errors are dropped and no callback fires.
     */
    public void deleteDCRAccompanist(final int DCR_Accompanist_id) {

        String query = "DELETE FROM tran_DCR_Accompanist WHERE DCR_Accompanist_Id=" + DCR_Accompanist_id;
        try {
            DBConnectionOpen();
            database.execSQL(query);
        } catch (Throwable throwable) {
            // errors are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every place of the DCR and fires the success callback with 1, even when nothing
     * matched.
     */
    public void DeleteDCRTravelledPlacesBasedOnDCRId(int DCR_Id) {
        String DCRHeaderQuery = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id = " + DCR_Id;
        try {
            // Opens only when closed: InsertDCRHeader reaches here after GetDCRStatusPriority has
            // closed the shared connection.
            if (!database.isOpen()) DBConnectionOpen();
            database.execSQL(DCRHeaderQuery);
            // This success call comes before the caller's own callback in InsertDCRHeader, so
            // listeners see it first.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(1);
        } catch (Exception ex) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(ex.getMessage());
            Log.d("Error", "Delete Travelled Place" + ex.getMessage());

        } finally {
            if (database.isOpen()) DBConnectionClose();
        }
    }

    /**
     * Success carries 1 whether or not a row was deleted, and Travelled_KMS of the header is not
     * recomputed here.
     */
    public void DeleteDCRTravelPlace(final int DCR_Travel_Id) {
        String query = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Travel_Id=" + DCR_Travel_Id;
        try {
            DBConnectionOpen();
            database.execSQL(query);
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(1);
        } catch (Throwable throwable) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(throwable.getMessage());
        } finally {

            DBConnectionClose();
        }
    }

    /**
     * Every header except status -1, newest first, with a null DCR_Code returned as an empty
     * string.
     */
    public void getReports() {
        String queryDCR_Header = "SELECT DCR_Id, DCR_Actual_Date, Flag, IFNULL(DCR_Code,'') AS DCR_Code, DCR_Status"
                + " FROM tran_DCR_Master"
                + " WHERE DCR_Status <> -1 ORDER BY DCR_Actual_Date DESC";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryDCR_Header, null);
            List<DCRHeader> DCR_Header = getHeaderDetailsFromCursor(cursor);
            cursor.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(DCR_Header);
        } catch (Throwable throwable) {
            getDCRHeaderCB.getDCRHeaderFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sets DCR_Status 3, reads the date back on a second connection, then refreshes the calendar
     * of that date with its priority status and the count of all its headers.
     */
    public void setUnapprovedDCRStatus(int dcrId) {

        String DCR_Update_Query = "UPDATE tran_DCR_Master SET DCR_Status = 3 WHERE DCR_Id = " + dcrId;

        try {
            DBConnectionOpen();
            database.execSQL(DCR_Update_Query);
        } finally {
            DBConnectionClose();
        }

        // Stays empty when the id has no row, and that value is what the count and priority
        // lookups receive.
        String actualDate = "";
        String selectQueryActualDate = "SELECT DCR_Actual_Date FROM tran_DCR_Master WHERE DCR_Id=" + dcrId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQueryActualDate, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                actualDate = cursor.getString(cursor.getColumnIndex("DCR_Actual_Date"));
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        // getActivityCountForTempInsert opens its own connection; GetDCRStatusPriority, evaluated
        // inside the call, does the same.
        int activityCount = getActivityCountForTempInsert(actualDate);
        updateDCRCalendar(actualDate, GetDCRStatusPriority(actualDate), activityCount);
    }

    private List<DCRHeader> getHeaderDetailsFromCursor(Cursor cursor) {
        List<DCRHeader> lstDVRHeader = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int DCR_Id = cursor.getColumnIndex("DCR_Id");
            int DCR_Actual_Date = cursor.getColumnIndex("DCR_Actual_Date");
            int flag = cursor.getColumnIndex("Flag");
            int DCR_Code = cursor.getColumnIndex("DCR_Code");
            int DCR_Status = cursor.getColumnIndex("DCR_Status");

            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(cursor.getInt(DCR_Id));
                dcrHeader.setDCR_Actual_Date(cursor.getString(DCR_Actual_Date));
                dcrHeader.setFlag(cursor.getInt(flag));
                dcrHeader.setDCR_Code(cursor.getString(DCR_Code));
                dcrHeader.setDCRStatus(cursor.getInt(DCR_Status));
                lstDVRHeader.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return lstDVRHeader;
    }


    /**
     * Takes CP_Name from the header row itself. GetDCRHeaderDetailsBasedOnDCRId instead takes it
     * from mst_CP_Header by CP_Code, so it returns null there when the CP is not in the master.
     */
    public void GetDCRHeaderDetailsBasedOnDCRIdWithMaster(int DCR_Id) {
        String DCR_Header_Details_Query = "SELECT Category_Id, Category_Name, Place_Worked, Flag, tran_DCR_Master.CP_Code, Unapprove_reason, "
                + " tran_DCR_Master.CP_Id, Start_Time, End_Time, Leave_Type_Id, Leave_Type_Code, Reason ,"
                + " tran_DCR_Master.CP_Name AS CP_Name, ifnull(DCR_General_Remarks,'') as DCR_General_Remarks "
                + " FROM tran_DCR_Master  "
                + " WHERE DCR_Id = " + DCR_Id;
        Log.d("DVR Header Deails Query", DCR_Header_Details_Query);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(DCR_Header_Details_Query, null);
            List<DCRHeader> dcrHeaderDetails = getDCRHeaderDetailsFromCursor(cursor);
            cursor.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderDetails);
        } catch (Throwable throwable) {
            getDCRHeaderCB.getDCRHeaderFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The LEFT JOIN keeps the header when its CP_Code has no master row, with CP_Name null.
     */
    public void GetDCRHeaderDetailsBasedOnDCRId(int DCR_Id) {
        String DCR_Header_Details_Query = "SELECT Category_Id, Category_Name, Place_Worked, Flag, tran_DCR_Master.CP_Code, Unapprove_reason, "
                + " tran_DCR_Master.CP_Id, Start_Time, End_Time, Leave_Type_Id, Leave_Type_Code, Reason ,"
                + " mst_CP_Header.CP_Name AS CP_Name, ifnull(DCR_General_Remarks,'') as DCR_General_Remarks "
                + " FROM tran_DCR_Master "
                + " LEFT JOIN mst_CP_Header ON mst_CP_Header.CP_Code = tran_DCR_Master.CP_Code"
                + " WHERE DCR_Id = " + DCR_Id;
        Log.d("DVR Header Deails Query", DCR_Header_Details_Query);

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(DCR_Header_Details_Query, null);
            List<DCRHeader> dcrHeaderDetails = getDCRHeaderDetailsFromCursor(cursor);
            cursor.close();
            getDCRHeaderCB.getDCRHeaderSuccessCB(dcrHeaderDetails);
        } catch (Throwable throwable) {
            getDCRHeaderCB.getDCRHeaderFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns code, entered date and actual date; an unknown id or a query error gives a header
     * with those fields unset.
     */
    public DCRHeader getDcrHeaderDCRode(int DCR_Id) {
        String DCR_Header_Details_Query = "SELECT DCR_Code,DCR_Entered_Date,DCR_Actual_Date"
                + " FROM tran_DCR_Master"
                + " WHERE DCR_Id = " + DCR_Id;

        DCRHeader dcrHeader = new DCRHeader();
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(DCR_Header_Details_Query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrHeader.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrHeader.setDCR_Entered_Date(cursor.getString(cursor.getColumnIndex("DCR_Entered_Date")));
                dcrHeader.setDCR_Actual_Date(cursor.getString(cursor.getColumnIndex("DCR_Actual_Date")));
            }

            cursor.close();
        } catch (Throwable throwable) {
            // errors are ignored; an empty header is returned
        } finally {
            DBConnectionClose();
        }

        return dcrHeader;
    }

    /**
     * Returns all columns of every accompanist of the DCR through getDCRAccompanistCB.
     */
    public void GetDCRAccompanistBasedOnDCRId(int DCR_Id) {
        String Get_DCR_Accompanist_Query = "SELECT * from tran_DCR_Accompanist WHERE DCR_Id = " + DCR_Id;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_DCR_Accompanist_Query, null);
            List<DCRAccompanist> lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
            getDCRAccompanistCB.getDCRAccompanistSuccessCB(lstDCRAccompanist);
        } catch (Throwable throwable) {
            getDCRAccompanistCB.getDCRAccompanistFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Excludes VACANT and NOT ASSIGNED by exact, case-sensitive comparison, while
     * InsertTPHeaderToDCRHeader matches those names ignoring case.
     */
    public List<DCRAccompanist> validDCRAccompanist(int DCR_Id) {
        List<DCRAccompanist> lstDCRAccompanist = new ArrayList<>();
        String Get_DCR_Accompanist_Query = "SELECT * from tran_DCR_Accompanist WHERE DCR_Id = " + DCR_Id
                + " AND Acc_User_Name != 'VACANT' AND Acc_User_Name != 'NOT ASSIGNED'";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_DCR_Accompanist_Query, null);
            lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
        } catch (Throwable throwable) {
            // errors are ignored; the list collected so far is returned
        } finally {
            DBConnectionClose();
        }
        return lstDCRAccompanist;

    }

    /**
     * Refreshes Employee_Name of each tran_DCR_Accompanist row from mst_Accompanist_Details
     * matched on region and user code; rows with no master match keep their name. The cursor is
     * read fully and closed before the updates start.
     */
    public void getDCRAccompanistDCR() {

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery("select mst_accompanist_details.Employee_name As ACC_Employee_Name,* from tran_dCR_Accompanist inner join mst_accompanist_details on mst_accompanist_details.Region_Code = tran_dCR_Accompanist.Acc_Region_Code and mst_accompanist_details.User_Code = tran_dCR_Accompanist.Acc_User_Code ", null);

            List<DCRAccompanist> lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
            if (lstDCRAccompanist != null && lstDCRAccompanist.size() > 0) {
                for (DCRAccompanist accompanist : lstDCRAccompanist) {


                    // Updates by both DCR_Id and DCR_Accompanist_Id. The ACC_Employee_Name alias
                    // is what GetDCRAccompanistFromCursor puts into getAcc_Employee_Name.
                    database.execSQL("Update tran_DCR_Accompanist set Employee_Name=? Where DCR_Id =? AND DCR_Accompanist_Id =?",
                            new Object[]{accompanist.getAcc_Employee_Name(), String.valueOf(accompanist.getDCR_Id()), String.valueOf(accompanist.getDCR_Accompanist_Id())});
                }
            }
        } catch (Throwable throwable) {
            // errors are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Lists the DCR's accompanists with Is_Only_For_Doctor 0 and Is_Customer_Data_Inherited 0 or
     * 1. Blank user code, name or type fall back to the master row matched on region and user
     * name; missing times come back as "N.A.".
     */
    public void GetYetToInheritDCRAccompanistBasedOnDCRId(int DCR_Id) {


        String Get_DCR_Accompanist_Query = "SELECT DCR_Accompanist_Id,Is_Customer_Data_Inherited, Acc_Region_Code,"
                + " CASE WHEN ifnull(Acc_User_Code,'') ='' THEN User_Code ELSE  Acc_User_Code END AS Acc_User_Code ,"
                + "CASE WHEN ifnull(Acc_User_Name,'') ='' THEN User_Name ELSE  Acc_User_Name END AS Acc_User_Name ,"
                + " CASE WHEN ifnull(Acc_user_Type_Name,'') ='' THEN User_Type_Name ELSE  Acc_user_Type_Name END AS Acc_user_Type_Name ,"
                + " Is_Only_For_Doctor,"
                + " Ifnull(Acc_Start_Time,'N.A.') AS Acc_Start_Time,"
                + " ifnull(Acc_End_Time,'N.A.') AS Acc_End_Time,"
                + " tran_DCR_Accompanist.Employee_Name"

                + " FROM tran_DCR_Accompanist "

                + " LEFT JOIN mst_Accompanist_Details ON "

                + " mst_Accompanist_Details.Region_Code  = tran_DCR_Accompanist.Acc_Region_Code AND "

                + " mst_Accompanist_Details.User_Name = tran_DCR_Accompanist.Acc_User_Name"

                + " WHERE DCR_Id = " + DCR_Id
                + " AND tran_DCR_Accompanist.Is_Only_For_Doctor= 0"
                + " AND tran_DCR_Accompanist.Is_Customer_Data_Inherited IN (0,1)";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_DCR_Accompanist_Query, null);
            List<DCRAccompanist> lstDCRAccompanist = GetDCRAccompanistFromCursor(cursor);
            cursor.close();
            getDCRAccompanistCB.getDCRAccompanistSuccessCB(lstDCRAccompanist);
        } catch (Throwable throwable) {
            getDCRAccompanistCB.getDCRAccompanistFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * InHerited is an int written into the SQL and the user code is bound. Every row of the DCR
     * for that user changes, whatever its region.
     */
    public void upDateCustomerDataInHerited(int DCR_Id, String Acc_User_Code, int InHerited) {
        String Update_DCR_Accompanist_Query = "UPDATE tran_DCR_Accompanist SET Is_Customer_Data_Inherited = " + InHerited +
                " WHERE DCR_Id = " + DCR_Id + " AND Acc_User_Code =?";
        try {
            DBConnectionOpen();
            database.execSQL(Update_DCR_Accompanist_Query, new Object[]{Acc_User_Code});
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads the full place rows, including DCR_Travel_Id, the key that DCRInsertTravelledPlaces
     * and UpdateSFCVersion update by.
     */
    public void GetDCRTravelledPlacesBasedOnDCRId(int DCR_Id) {

        String Get_Travelled_Places_Query = "SELECT DCR_Travel_Id"
                + ", DCR_Id"
                + ", From_Place"
                + ", To_Place"
                + ", Travel_Mode"
                + ", Distance"
                + ", SFC_Category_Name"
                + ", Distance_Fare_Code"
                + ", SFC_Version"
                + ", Route_Way"
                + ", Is_Circular_Route_Complete"
                + ", SFC_Region_Code"
                + ", Is_TP_Place"

                + " FROM tran_DCR_Travelled_Places"
                + " WHERE DCR_Id = " + DCR_Id;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(Get_Travelled_Places_Query, null);
            List<DCRTravelledPlaces> travelledPlaces = GetDCRTravelledPlacesFromCursor(cursor);
            cursor.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(travelledPlaces);
        } catch (Throwable throwable) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sums Distance per Travel_Mode over the given travel ids. Ids with 10 and 4 by one mode and 6
     * by another give two rows: 14 and 6.
     */
    public void GetDCRTravelledPlacesWithSumDistance(List<String> dcrTravelId) {
        String sumDistancePlan = "SELECT SUM(tran_DCR_Travelled_Places.Distance)" +
                " AS Distance , Travel_Mode" +
                " FROM tran_DCR_Travelled_Places  "
                + " WHERE DCR_Travel_Id IN (" + dbHandler.makePlaceholders(dcrTravelId, true) + ")" + " Group By Travel_Mode";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sumDistancePlan, null);
            List<DCRTravelledPlaces> travelledPlaces = getTravelListWithSumDistance(cursor);
            cursor.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(travelledPlaces);
        } catch (Throwable throwable) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same grouping over every place of one DCR.
     */
    public void GetDCRTravelledPlacesWithSumDistance(int DCR_Id) {
        String sumDistancePlan = "SELECT SUM(tran_DCR_Travelled_Places.Distance)" +
                " AS Distance , Travel_Mode" +
                " FROM tran_DCR_Travelled_Places  "
                + " WHERE DCR_Id =" + DCR_Id + " Group By Travel_Mode";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sumDistancePlan, null);
            List<DCRTravelledPlaces> travelledPlaces = getTravelListWithSumDistance(cursor);
            cursor.close();
            getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(travelledPlaces);
        } catch (Throwable throwable) {
            getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads only Travel_Mode and the summed Distance.
     */
    private List<DCRTravelledPlaces> getTravelListWithSumDistance(Cursor cursor) {

        List<DCRTravelledPlaces> lstTravelledPlaces = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int travel_Mode = cursor.getColumnIndex("Travel_Mode");
            int distance = cursor.getColumnIndex("Distance");
            do {
                DCRTravelledPlaces travelledPlaces = new DCRTravelledPlaces();
                travelledPlaces.setTravel_Mode(cursor.getString(travel_Mode));
                travelledPlaces.setDistance(cursor.getFloat(distance));
                lstTravelledPlaces.add(travelledPlaces);
            } while (cursor.moveToNext());
        }
        return lstTravelledPlaces;
    }

    //DCR Header Download

    public void GetDCRHeaderDetailsFromAPI(String DCR_Start_Date, String DCR_End_Date, String Status_List) {
        // Downloads headers for a date range and status list and passes them to getDCRHeaderCB;
        // nothing is stored here.
        DCRHeaderService service = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);

        service.GetDCRHeader(DCR_Start_Date, DCR_End_Date, Status_List).enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> result = response.body();
                if (result != null && result.getStatus() == 1) {
                    Log.d("DCRHeader APIResponse", "" + result.getStatus());
                    List<DCRHeader> lstDCRHeader = result.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(lstDCRHeader);
                } else {
                    getDCRHeaderCB.getDCRHeaderFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRHeaderCB.getDCRHeaderFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Same as GetDCRHeaderDetailsFromAPI with the V59 parameter object, but a transport failure
     * passes the exception message.
     */
    public void GetDCRHeaderDetailsFromAPIV59(DCRParameterV59 parameterV59) {
        DCRHeaderService service = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);

        service.GetDCRHeaderDetailsV59(parameterV59).enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> result = response.body();
                if (result != null && result.getStatus() == 1) {
                    Log.d("DCRHeader APIResponse", "" + result.getStatus());
                    List<DCRHeader> lstDCRHeader = result.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(lstDCRHeader);
                } else {
                    getDCRHeaderCB.getDCRHeaderFailureCB("No Records Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRHeaderCB.getDCRHeaderFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Replaces the whole temp table with the downloaded headers. On an insert error the listener
     * gets a fixed message and the method returns before onSuccess; the finally still closes.
     */
    public void DCRHeaderTempBulkInsert(List<DCRHeader> lstDCRHeader) {
        // Runs on its own connection before the inserts, so a failed insert leaves the temp table
        // partly filled.
        DeleteAllHeaderTempData();
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for (DCRHeader dcrHeader : lstDCRHeader) {
                values.clear();
                values.put("DCR_Code", dcrHeader.getDCR_Code());
                values.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                values.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
                values.put("DCR_Status", dcrHeader.getDCR_Status());
                values.put("Flag", dcrHeader.getFlag());
                values.put("Place_Worked", dcrHeader.getPlace_Worked());
                values.put("Category_Name", dcrHeader.getCategory_Name());
                values.put("Travelled_KMS", Float.valueOf(dcrHeader.getTravelled_KMS()));
                values.put("CP_Code", dcrHeader.getCP_Code());
                values.put("CP_Name", dcrHeader.getCP_Name());
                values.put("Start_Time", dcrHeader.getStart_Time());
                values.put("End_Time", dcrHeader.getEnd_Time());
                values.put("Approved_By", dcrHeader.getApproved_By());
                values.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                values.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                values.put("Reason", dcrHeader.get_Reason());
                values.put("DCR_General_Remarks", dcrHeader.getDCR_General_Remarks());
                values.put("Region_code", dcrHeader.getRegion_Code());
                values.put("Is_TP_Frozen_Data", dcrHeader.getIsTPFrozenData());
                values.put("Activity_Count", Float.valueOf(dcrHeader.getActivity_Count()));

                database.insert("tran_DCR_Master_Temp", null, values);
            }

        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            // Both this and onSuccess below need insertTPHeaderListener to be set beforehand.
            insertTPHeaderListener.onFailure("Error Occurred,while downloading DVR Header.");
            return;

        } finally {
            DBConnectionClose();
        }
        // Reached only when every insert succeeded.
        insertTPHeaderListener.onSuccess(true);
    }

    /**
     * Replaces every local header with the given list. DCR_Id is not written, so the rows get new
     * ids from AUTOINCREMENT.
     */
    public void DCRHeaderBulkInsert(List<DCRHeader> dcrHeaderList)
    {
        DeleteAllHeaderData();

        try{

            DBConnectionOpen();
            ContentValues values = new ContentValues();
            for(DCRHeader dcrHeader : dcrHeaderList)
            {
                values.clear();
                values.put("DCR_Code", dcrHeader.getDCR_Code());
                values.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                values.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
                values.put("DCR_Status", Integer.valueOf(dcrHeader.getDCR_Status()));
                values.put("Flag", Integer.valueOf(dcrHeader.getFlag()));
                values.put("Place_Worked", dcrHeader.getPlace_Worked());
                values.put("Category_Name", dcrHeader.getCategory_Name());
                values.put("Travelled_KMS", Float.valueOf(dcrHeader.getTravelled_KMS()));
                values.put("CP_Code", dcrHeader.getCP_Code());
                values.put("CP_Name", dcrHeader.getCP_Name());
                values.put("Start_Time", dcrHeader.getStart_Time());
                values.put("End_Time", dcrHeader.getEnd_Time());
                values.put("Approved_By", dcrHeader.getApproved_By());
                values.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                values.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                values.put("Reason", dcrHeader.get_Reason());
                values.put("DCR_General_Remarks", dcrHeader.getDCR_General_Remarks());
                values.put("Region_code", dcrHeader.getRegion_Code());
                values.put("Is_TP_Frozen_Data", Integer.valueOf(dcrHeader.getIsTPFrozenData()));
                values.put("Activity_Count", Float.valueOf(dcrHeader.getActivity_Count()));
                 database.insert("tran_DCR_Master",null,values);
            }
        }
        finally
        {
            DBConnectionClose();
        }

    }
    //Clean-up Begin
    public void DeleteAllHeaderData()
    {
        // Deletes every row of tran_DCR_Master; travelled places and accompanists are left as they
        // are.
        try
        {
            DBConnectionOpen();
            database.delete("tran_DCR_Master",null,null);
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Clears the staging table before DCRHeaderTempBulkInsert refills it.
     */
    public void DeleteAllHeaderTempData()
    {
        try
        {
            DBConnectionOpen();
            database.delete("tran_DCR_Master_Temp",null,null);
        }
        finally
        {
            DBConnectionClose();
        }

    }


    /**
     * Removes local headers that came from the server, meaning with a non-empty DCR_Code, when
     * tran_DCR_Master_Temp no longer has a header with the same date and flag, then refreshes that
     * date's calendar. Run it after DCRHeaderTempBulkInsert has filled the temp table; with an
     * empty temp table every such header in range is deleted.
     */
    public void DeleteServerDCRFromLocal(String fromDate, String toDate){

        List<DCRHeader> localServerDCRHeaderList = getServerDCRFromLocal(fromDate,toDate);
        DeleteDCR deleteDCR = new DeleteDCR(context);

        for(DCRHeader dcr : localServerDCRHeaderList) {
            String actualDate = dcr.getDCR_Actual_Date();
            // Returns 0 when the temp table has no header with this date and flag.
            int headerCount = GetDCRIdBasedonDateandFlagFromHeaderTemp(actualDate,dcr.getFlag());
            // Server DCRs no longer present in the temp table are removed locally
            if(headerCount==0) {
                deleteDCR.DeleteDCRDetailsBasedOnDCRId(dcr.getDCR_Id());
                updateDCRCalendar(actualDate,GetDCRStatusPriority(actualDate),getActivityCountForTempInsert(actualDate));
            }
        }

    }

    /**
     * Both bounds are inclusive text comparisons on DCR_Actual_Date.
     */
    private List<DCRHeader> getServerDCRFromLocal(String fromDate, String toDate){

        List<DCRHeader> localServerDCRHeaderList = new ArrayList<>();
        String query;
        String[] selectionArgs;

        // When fromDate equals the literal "" no date bounds are bound and every server header is
        // returned.
        if ("".equals(fromDate)){
           query = "SELECT DCR_Id, DCR_Actual_Date, Flag, DCR_Status FROM tran_DCR_Master WHERE DCR_Code <> '' AND DCR_Code IS NOT NULL ";
           selectionArgs = null;
        }else {
            query = "SELECT DCR_Id, DCR_Actual_Date, Flag, DCR_Status FROM tran_DCR_Master WHERE DCR_Code <> '' AND DCR_Code IS NOT NULL  AND DCR_Actual_Date >=? AND DCR_Actual_Date <=? ";
            selectionArgs = new String[]{String.valueOf(fromDate), String.valueOf(toDate)};
        }


        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, selectionArgs);
            localServerDCRHeaderList = getDCRHeaderInfoFromCursor(cursor);
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return localServerDCRHeaderList;

    }

    private List<DCRHeader> getDCRHeaderInfoFromCursor(Cursor cursor) {

        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount()>0)
        {

            cursor.moveToFirst();

            int DCR_Id_Col = cursor.getColumnIndex("DCR_Id");
            int DCR_Actual_Date_Col = cursor.getColumnIndex("DCR_Actual_Date");
            int Flag_Col = cursor.getColumnIndex("Flag");
            int DCR_Status_Col = cursor.getColumnIndex("DCR_Status");

            do
            {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setDCR_Id(cursor.getInt(DCR_Id_Col));
                dcrHeader.setDCR_Actual_Date(cursor.getString(DCR_Actual_Date_Col));
                dcrHeader.setFlag(cursor.getInt(Flag_Col));
                dcrHeader.setDCRStatus(cursor.getInt(DCR_Status_Col));
                dcrHeaderList.add(dcrHeader);
            }
            while (cursor.moveToNext());
        }

        return dcrHeaderList;
    }

    //Clean-Up End

    public void InsertAndMergingDCRHeader()
    {
        // Merges tran_DCR_Master_Temp into tran_DCR_Master date by date. Per date it replaces all
        // local headers, replaces only the one with the same flag, or adds alongside, based on the
        // temp count, the local count and the SINGLE_ACTIVITY_PER_DAY privilege. Each branch ends
        // by refreshing the calendar.
        DeleteDCR objdeleteDCR = new DeleteDCR(context);

       Map<String,Integer> mapDCRDates = getDCRUniqueDatesFromTemp();

       Set<Map.Entry<String,Integer>> entrySet = mapDCRDates.entrySet();

        for(Map.Entry<String,Integer> entry : entrySet)
        {
            String DCRActualDate = entry.getKey();
            // Two temp headers for the date: replace every local DCR of that date
            if(entry.getValue() == 2)
            {
                List<Integer> lstDCRId = GetDCRId(entry.getKey());
                for(Integer dcrID : lstDCRId)
                {
                    objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                }
                InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
            }
            else if(entry.getValue() == 1)
            {
                // This local count includes -1 rows. Example: one temp header for a date that
                // locally has one header with the same flag replaces it; with a different flag and
                // a privilege other than "single", both are kept.
                int activityCount = getActivityCountForTempInsert(DCRActualDate);

                if(activityCount == 1)
                {
                    List<DCRHeader> lstDCRHeader = GetDCRHeaderDetailsFromTemp(DCRActualDate);

                    List<Integer> lstFlag = getDCRFlagBasedOnDCRDate(DCRActualDate);
                    boolean isEdited = false;
                    // Only the first temp header is compared; when the temp count is 1 it is the
                    // only one.
                    if((lstDCRHeader.get(0).getFlag()) == lstFlag.get(0))
                    {
                        isEdited = true;
                        List<Integer> lstDCRId = GetDCRId(entry.getKey());
                        for(Integer dcrID : lstDCRId)
                        {
                            objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                        }

                        InsertDCRHeaderFromTemp(lstDCRHeader);
                        updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                    }

                    if(!isEdited)
                    {
                        String singleActivity="Multiple";
                        // An unset or empty privilege counts as "Multiple"; only "single", in any
                        // case, switches to replacing every local header of the date.
                        String privilegeValue = new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SINGLE_ACTIVITY_PER_DAY.name());
                        if(privilegeValue !=null && !privilegeValue.equalsIgnoreCase("")){
                            singleActivity = privilegeValue;
                        }
                        if(singleActivity.equalsIgnoreCase("single"))
                        {
                            List<Integer> lstDCRId = GetDCRId(entry.getKey());
                            for(Integer dcrID : lstDCRId)
                            {
                                objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                            }

                            InsertDCRHeaderFromTemp(lstDCRHeader);
                            updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                        }
                        else
                        {
                            InsertDCRHeaderFromTemp(lstDCRHeader);
                            updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                        }
                    }
                }
                else if(activityCount == 2)
                {
                    // Two local headers: under "single" all are replaced; otherwise the local
                    // header whose flag equals the server's is replaced, and if none matches both
                    // are deleted before the insert.
                    String singleActivity="Multiple";
                    String privilegeValue = new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SINGLE_ACTIVITY_PER_DAY.name());
                    if(privilegeValue !=null && !privilegeValue.equalsIgnoreCase("")){
                        singleActivity = privilegeValue;
                    }
                    if(singleActivity.equalsIgnoreCase("single"))
                    {
                        List<Integer> lstDCRId = GetDCRId(entry.getKey());
                        for(Integer dcrID : lstDCRId)
                        {
                            objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                        }

                        InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                        updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                    }
                    else {
                        boolean isEdited = false;
                        List<DCRHeader> lstDCRHeader = GetDCRHeaderDetailsFromTemp(DCRActualDate);

                        // Compared against the first temp header's flag, since the temp count for
                        // this date is 1.
                        List<Integer> lstFlag = getDCRFlagBasedOnDCRDate(DCRActualDate);
                        for (Integer flag : lstFlag) {
                            if ((lstDCRHeader.get(0).getFlag()) == flag) {
                                isEdited = true;
                                // Opens and closes its own connection and returns the first id
                                // with that flag.
                                int dcrIdBasedOnDate = GetDCRIdBasedonDateandFlag(DCRActualDate,flag);
                                objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrIdBasedOnDate);
                                InsertDCRHeaderFromTemp(lstDCRHeader);
                                updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                            }
                        }

                        // No local flag matched the server header, so every local header of the
                        // date is removed.
                        if (!isEdited) {
                            List<Integer> lstDCRId = GetDCRId(entry.getKey());

                            for(Integer dcrID : lstDCRId)
                            {
                                objdeleteDCR.DeleteDCRDetailsBasedOnDCRId(dcrID);
                            }
                            InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                            updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                        }
                    }

                }
                else
                {
                    // No local header, or more than two: the server headers are just added.
                    InsertDCRHeaderFromTemp(GetDCRHeaderDetailsFromTemp(DCRActualDate));
                    updateDCRCalendar(DCRActualDate,GetDCRStatusPriority(DCRActualDate),getActivityCountForTempInsert(DCRActualDate));
                }
            }
        }


    }

    /**
     * Inserts each header as a new row with a fresh DCR_Id; Activity_Count is not written.
     */
    public void InsertDCRHeaderFromTemp(List<DCRHeader> dcrHeaderTemp)
    {
        ContentValues values = new ContentValues();

        try
        {
            DBConnectionOpen();

            for(DCRHeader dcrHeader : dcrHeaderTemp)
            {
                values.clear();
                values.put("DCR_Code", dcrHeader.getDCR_Code());
                values.put("DCR_Actual_Date", dcrHeader.getDCR_Actual_Date());
                values.put("DCR_Entered_Date", dcrHeader.getDCR_Entered_Date());
                values.put("DCR_Status", Integer.valueOf(dcrHeader.getDCR_Status()));
                values.put("Flag", Integer.valueOf(dcrHeader.getFlag()));
                values.put("CP_Name", dcrHeader.getCP_Name());
                values.put("Place_Worked", dcrHeader.getPlace_Worked());
                values.put("Category_Name", dcrHeader.getCategory_Name());
                values.put("Travelled_KMS", Float.valueOf(dcrHeader.getTravelled_KMS()));
                values.put("CP_Code", dcrHeader.getCP_Code());
                values.put("Start_Time", dcrHeader.getStart_Time());
                values.put("End_Time", dcrHeader.getEnd_Time());
                values.put("Approved_By", dcrHeader.getApproved_By());
                values.put("Unapprove_reason", dcrHeader.getUnapprove_Reason());
                values.put("Leave_Type_Code", dcrHeader.getLeave_Type_Code());
                values.put("Reason", dcrHeader.get_Reason());
                values.put("DCR_General_Remarks", dcrHeader.getDCR_General_Remarks());
                values.put("Region_code", dcrHeader.getRegion_Code());
                values.put("Is_TP_Frozen_Data", Integer.valueOf(dcrHeader.getIsTPFrozenData()));
                database.insert("tran_DCR_Master",null,values);
            }
        }
        finally
        {
            DBConnectionClose();
        }

    }

    /**
     * Returns date → number of temp headers on that date; a date with two temp headers maps to 2.
     */
    public Map<String,Integer> getDCRUniqueDatesFromTemp()
    {
        Map<String,Integer> mapDCRDates = null;
        try
        {
            DBConnectionOpen();
            String query = "SELECT COUNT(*) As DatesCount , DCR_Actual_Date FROM tran_DCR_Master_Temp group by DCR_Actual_Date ";
            Cursor cursor = database.rawQuery(query,null);
            mapDCRDates = GetDCRDates(cursor);
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return mapDCRDates;
    }

    /**
     * A HashMap, so InsertAndMergingDCRHeader visits the dates in no particular order.
     */
    private Map<String,Integer> GetDCRDates(Cursor cursor)
    {
        Map<String,Integer> mapDCRDates = new HashMap<String, Integer>();
        String DCRActualDate = "";
        int DatesCount=0;
        if (cursor != null && cursor.getCount()>0)
        {

            cursor.moveToFirst();

            int DCR_Actual_Date_Col = cursor.getColumnIndex("DCR_Actual_Date");
            int Dates_Count_Col = cursor.getColumnIndex("DatesCount");

            do
            {
                 DCRActualDate =  cursor.getString(DCR_Actual_Date_Col);
                 DatesCount = cursor.getInt(Dates_Count_Col);
                  mapDCRDates.put(DCRActualDate,DatesCount);

            }
            while (cursor.moveToNext());
        }

        return mapDCRDates;
    }

    /**
     * Reads every temp header of the date on its own connection.
     */
    private List<DCRHeader> GetDCRHeaderDetailsFromTemp(String DCRActualDate) {
        List<DCRHeader> lstDCRHeader;
        String query = "SELECT DCR_Actual_Date, DCR_Entered_Date, DCR_Status, Category_Name, Place_Worked, Flag, tran_DCR_Master_Temp.CP_Code,   Start_Time, End_Time, Travelled_KMS, Leave_Type_Code, Reason , CP_Name, DCR_Code, Approved_By, Unapprove_reason,Region_Code, DCR_General_Remarks FROM tran_DCR_Master_Temp   WHERE DCR_Actual_Date = ?";
        lstDCRHeader = new ArrayList<>();
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(DCRActualDate)});
            lstDCRHeader =  getDCRHeaderDetailsTempFromCursor(cursor);
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }
        return lstDCRHeader;
    }

    /**
     * Activity_Count and Is_TP_Frozen_Data are not read from the temp row.
     */
    private List<DCRHeader> getDCRHeaderDetailsTempFromCursor(Cursor cursor)
    {
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount()>0)
        {

            cursor.moveToFirst();

            int DCR_Actual_Date_Col = cursor.getColumnIndex("DCR_Actual_Date");
            int DCR_Entered_Date_Col = cursor.getColumnIndex("DCR_Entered_Date");
            int DCR_Status_Col = cursor.getColumnIndex("DCR_Status");
            int Category_Name_Col = cursor.getColumnIndex("Category_Name");
            int Place_Worked_Col = cursor.getColumnIndex("Place_Worked");
            int Flag_Col = cursor.getColumnIndex("Flag");
            int CP_Code_Col = cursor.getColumnIndex("CP_Code");
            int Start_Time_Col = cursor.getColumnIndex("Start_Time");
            int End_Time_Col = cursor.getColumnIndex("End_Time");
            int Travelled_Kms_Col = cursor.getColumnIndex("Travelled_KMS");
            int Leave_Type_Col = cursor.getColumnIndex("Leave_Type_Code");
            int Reason_Col = cursor.getColumnIndex("Reason");
            int CP_Name_Col = cursor.getColumnIndex("CP_Name");
            int DCR_Code_Col = cursor.getColumnIndex("DCR_Code");
            int Approved_By_Col = cursor.getColumnIndex("Approved_By");
            int Unapprove_Reason_Col = cursor.getColumnIndex("Unapprove_reason");
            int Region_Code_Col = cursor.getColumnIndex("Region_code");
            int DCR_General_Remarks_Col = cursor.getColumnIndex("DCR_General_Remarks");

            do
            {
                DCRHeader DCRHeaderTemp = new DCRHeader();
                DCRHeaderTemp.setDCR_Actual_Date(cursor.getString(DCR_Actual_Date_Col));
                DCRHeaderTemp.setDCR_Entered_Date(cursor.getString(DCR_Entered_Date_Col));
                DCRHeaderTemp.setFlag(cursor.getInt(Flag_Col));
                DCRHeaderTemp.setCategoryName(cursor.getString(Category_Name_Col));
                DCRHeaderTemp.setPlace_Worked(cursor.getString(Place_Worked_Col));
                DCRHeaderTemp.setCP_Code(cursor.getString(CP_Code_Col));
                DCRHeaderTemp.setStart_Time(cursor.getString(Start_Time_Col));
                DCRHeaderTemp.setEnd_Time(cursor.getString(End_Time_Col));
                DCRHeaderTemp.setLeaveTypeCode(cursor.getString(Leave_Type_Col));
                DCRHeaderTemp.setReason(cursor.getString(Reason_Col));
                DCRHeaderTemp.setCP_Name(cursor.getString(CP_Name_Col));
                DCRHeaderTemp.setDCR_Code(cursor.getString(DCR_Code_Col));
                DCRHeaderTemp.setDCRStatus(cursor.getInt(DCR_Status_Col));
                DCRHeaderTemp.setTravelled_KMS(cursor.getFloat(Travelled_Kms_Col));
                DCRHeaderTemp.setApproved_By(cursor.getString(Approved_By_Col));
                DCRHeaderTemp.setUnapprove_Reason(cursor.getString(Unapprove_Reason_Col));
                DCRHeaderTemp.setRegion_Code(cursor.getString(Region_Code_Col));
                DCRHeaderTemp.setDCR_General_Remarks(cursor.getString(DCR_General_Remarks_Col));
                dcrHeaderList.add(DCRHeaderTemp);

            }
            while (cursor.moveToNext());
        }

        return dcrHeaderList;
    }

    /**
     * Returns one status for a date and 90 when it has no header. Statuses 1 and 3 become 1 and
     * .5, .5 sorts first and 3 is returned; statuses 1 and 2 return 1. It opens and closes the
     * shared connection, ending any connection a caller holds.
     */
    public int GetDCRStatusPriority(String DCRactualDate)
    {
        int dcrStatusPriority = 0;
        float dcrStatus = 90;
        // Status 3 is mapped to .5 so that it sorts first and wins the priority
        String query = "SELECT CASE WHEN DCR_Status = 3  THEN .5 ELSE DCR_STATUS END AS DCR_Status  FROM tran_DCR_Master WHERE DCR_Actual_Date=? ORDER BY DCR_Status;";
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(DCRactualDate)});
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                dcrStatus = cursor.getFloat(cursor.getColumnIndex("DCR_Status"));
            }
            cursor.close();
            // .5 is turned back into 3; any other value is truncated to int.
            dcrStatusPriority = (dcrStatus == 0.5) ? 3 : (int) dcrStatus;
        }
        finally
        {
            DBConnectionClose();
        }
        return dcrStatusPriority;
    }

    /**
     * Returns the flags of all local headers of the date, on its own connection.
     */
    private List<Integer> getDCRFlagBasedOnDCRDate(String DCRActualDate)
    {
        String query = "SELECT Flag FROM tran_DCR_Master WHERE DCR_Actual_Date=?";
        List<Integer> lstFlag = new ArrayList<>();
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(DCRActualDate)});
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                do
                {
                    lstFlag.add(cursor.getInt(cursor.getColumnIndex("Flag")));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return lstFlag;
    }

    /**
     * Counts whether the DCR's header has a Region_code outside the given codes: 1 when it does, 0
     * when it is among them or the DCR does not exist. makePlaceholders writes the codes into the
     * SQL text.
     */
    public int getDCRAccompanistHeaderCount(int dcrId,List<String> accompanistUserCodeList)
    {
        int headerDetailsCount = 0;
        try
        {
            DBConnectionOpen();
            String userCodes = dbHandler.makePlaceholders(accompanistUserCodeList, true);
            String query = " SELECT COUNT(*) AS headerDetailsCount FROM tran_DCR_Master WHERE DCR_Id = "+ dcrId+"  AND Region_code NOT IN (" +
                    userCodes + ")";
            Cursor cursor = database.rawQuery(query,null);
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                headerDetailsCount = cursor.getInt(cursor.getColumnIndex("headerDetailsCount"));
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return  headerDetailsCount;
    }

    /**
     * Counts the DCR's places whose SFC_Region_Code is not among the given region codes. A NULL
     * SFC_Region_Code is not counted, since NOT IN yields NULL for it.
     */
    public int getDCRAccompanistTravelledPlacesCount(int dcrId,List<String> accompanistRegionCodeList)
    {
        int travelledPlacesCount = 0;
        try
        {
            DBConnectionOpen();
            String regionCodes = dbHandler.makePlaceholders(accompanistRegionCodeList, true);
            String query = " SELECT COUNT(*) AS travelledPlacesCount FROM tran_DCR_Travelled_Places WHERE DCR_Id = "+ dcrId+"  AND SFC_Region_Code NOT IN (" +
                    regionCodes + ")";
            Cursor cursor = database.rawQuery(query,null);
            if (cursor != null && cursor.getCount()>0)
            {
                cursor.moveToFirst();
                travelledPlacesCount = cursor.getInt(cursor.getColumnIndex("travelledPlacesCount"));
            }
            cursor.close();
        }
        finally
        {
            DBConnectionClose();
        }

        return  travelledPlacesCount;
    }


    /**
     * Downloads the accompanists of one DCR code and date for the assigned manager; any failure is
     * reported with a fixed text.
     */
    public void GetDCRAccomapanistDetailsFromAPI(String dcrCode,String dcrDate, String assignedManagerCode)
    {
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRAccompanist>> call = dcrHeaderService.GetDCRAccompanists(dcrCode,dcrDate, assignedManagerCode);


        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        List<DCRAccompanist> dcrAccompanistList = apiResponse.getResult();
                        getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrAccompanistList);
                    } else {
                        getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                    }
                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                }

            }

            @Override
            public void onFailure(Throwable t) {

                getDCRAccompanistCB.getDCRAccompanistFailureCB("Network error, try again.");

            }
                });
        }

    /**
     * Same as GetDCRAccomapanistDetailsFromAPI with the V59 parameters, but a transport failure
     * passes the exception message.
     */
    public void GetDCRAccompanistDetailsFromAPIV59(DCRParameterV59 dcrParameterV59){
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRAccompanist>> call = dcrHeaderService.GetDCRAccompanistV59(dcrParameterV59);

        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> apiResponse = response.body();
                if (apiResponse != null) {
                    if (apiResponse.getStatus() == 1) {
                        List<DCRAccompanist> dcrAccompanistList = apiResponse.getResult();
                        getDCRAccompanistCB.getDCRAccompanistSuccessCB(dcrAccompanistList);
                    } else {
                        getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                    }
                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getDCRAccompanistCB.getDCRAccompanistFailureCB(t.getMessage());
            }
        });

    }

    /**
     * Uses DCRDoctorVisitService, not DCRHeaderService, and reports through the same accompanist
     * callback.
     */
    public void GetInheritAccompanistDetailsFromAPIV59(DCRParameterV59 dcrParameterV59) {
        DCRDoctorVisitService dcrAccompanistService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRAccompanist>> call = dcrAccompanistService.GetDCRInheritanceAccompanist(dcrParameterV59);
        call.enqueue(new Callback<APIResponse<DCRAccompanist>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRAccompanist>> response, Retrofit retrofit) {
                APIResponse<DCRAccompanist> getDCRAccompanistAPIResult = response.body();
                if (getDCRAccompanistAPIResult != null) {
                    if (getDCRAccompanistAPIResult.getStatus() == 1) {
                        List<DCRAccompanist> getDCRAccompanist = getDCRAccompanistAPIResult.getResult();

                        getDCRAccompanistCB.getDCRAccompanistSuccessCB(getDCRAccompanist);
                    } else {
                        getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");
                    }

                } else {
                    getDCRAccompanistCB.getDCRAccompanistFailureCB("No Records Found");

                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRAccompanistCB.getDCRAccompanistFailureCB(t.getMessage());


            }
        });
    }

    /**
     * Needs the connection opened by UpdateDCRMasterFromAPI. When local headers exist for the date
     * and flag, each is deleted through DeleteDCR and 1 is returned. With none it returns -1 if
     * the date already has two counted headers and 1 otherwise. Any exception gives -1.
     */
    public int canDownloadThisData(String DCRCode, int flag, String DCRActualDate) {
        String selectSql = "SELECT IFNULL(DCR_Code,'') AS DCR_Code, IFNULL(DCR_Status,-1) AS DCR_Status, DCR_Id From tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag="+flag;
        Cursor cursor = null;
        int returnInt = -1;
        try {
            cursor = database.rawQuery(selectSql, new String[]{String.valueOf(DCRActualDate)});
            if (cursor != null && cursor.getCount() > 0) {
                int dcrStatus = -1;
                String dcrCode = "";
                int dcrId = -1;
                DeleteDCR DCRDelete = new DeleteDCR(context);
                cursor.moveToFirst();
                do {
                    dcrCode = cursor.getString(cursor.getColumnIndex("DCR_Code"));
                    dcrStatus = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
                    dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                    // Every matching header is deleted, whatever its status or code.
                    DCRDelete.DeleteDCRDetailsBasedOnDCRId(dcrId);

                } while (cursor.moveToNext());

                cursor.close();
                returnInt = 1;

            } else {
                int activityCount = getActivityCount(DCRActualDate);
                // A date with two counted headers and none of this flag refuses the download.
                if (activityCount == 2) {
                    returnInt = -1;
                } else {
                    returnInt = 1;
                }
            }
        } catch (Exception ex) {
            returnInt = -1;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnInt;

    }

    /**
     * Needs an open connection. Returns the DCR_Id of the first header with this code and flag
     * when its status is 0, else -1; IFNULL turns a NULL status into -1.
     */
    public int canDownloadThisDataAfterMaster(String DCRCode, int flag) {
        String selectSql = "SELECT IFNULL(DCR_Status,-1) AS DCR_Status, DCR_Id FROM tran_DCR_Master WHERE DCR_Code=? AND Flag="+flag;
        Cursor cursor = null;
        int returnInt = -1;
        try {
            cursor = database.rawQuery(selectSql, new String[]{String.valueOf(DCRCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dcrStatus = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
                int dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
                // Status 0 is the only case that returns an id.
                if (dcrStatus == 0) {
                    returnInt = dcrId;
                } else {
                    returnInt = -1;
                }


            } else {
                returnInt = -1;
            }

        } catch (Exception ex) {
            Log.d("ErrorRead-Trave", ex.getMessage());
            returnInt = -1;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return returnInt;

    }

    /**
     * Needs an open connection. Inserts a bare header with status -1 and returns its id;
     * SQLiteDatabase.insert gives -1 on failure and an exception also gives -1.
     */
    public int InsertUnapprovedDCR(String DCRActualDate, int flag) {
        try {
            ContentValues values = new ContentValues();
            values.put("DCR_Status", -1);
            values.put("Flag", flag);
            values.put("DCR_Actual_Date", DCRActualDate);
            long DCRId = database.insert("tran_DCR_Master", null, values);
            return Integer.parseInt(DCRId + "");
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Inserts server headers with DCR_Status 0 and a Source_Of_Entry other than "PAY_WS", after
     * canDownloadThisData has removed local headers of the same date and flag; all others are
     * skipped. The calendar row is changed with a raw UPDATE, so a date without a calendar row
     * gets none.
     */
    public void UpdateDCRMasterFromAPI(List<DCRHeader> dcrHeader) {
        try {
            DBConnectionOpen();
            for (DCRHeader dcrMaster : dcrHeader) {
                // The string is compared as the literal first, so a null Source_Of_Entry passes
                // this check.
                if (dcrMaster.getDCR_Status() == 0 && !"PAY_WS".equals(dcrMaster.getSource_Of_Entry())) {
                    int status = canDownloadThisData(dcrMaster.getDCR_Code(), dcrMaster.getFlag(),dcrMaster.getDCR_Actual_Date());
                    if (status > -1) {
                        ContentValues values = new ContentValues();
                        values.clear();
                        values.put("DCR_Code", dcrMaster.getDCR_Code());
                        values.put("DCR_Actual_Date", dcrMaster.getDCR_Actual_Date());
                        values.put("DCR_Entered_Date", dcrMaster.getDCR_Entered_Date());
                        values.put("DCR_Status", dcrMaster.getDCR_Status());
                        values.put("Flag", dcrMaster.getFlag());
                        values.put("CP_Name", dcrMaster.getCP_Name());
                        values.put("Place_Worked", dcrMaster.getPlace_Worked());
                        values.put("Category_Name", dcrMaster.getCategory_Name());
                        values.put("Travelled_KMS", dcrMaster.getTravelled_KMS());
                        values.put("CP_Code", dcrMaster.getCP_Code());
                        values.put("Start_Time", dcrMaster.getStart_Time());
                        values.put("End_Time", dcrMaster.getEnd_Time());
                        values.put("Approved_By", dcrMaster.getApproved_By());
                        values.put("Unapprove_reason", dcrMaster.getUnapprove_Reason());
                        values.put("Leave_Type_Code", dcrMaster.getLeave_Type_Code());
                        values.put("Reason", dcrMaster.get_Reason());
                        values.put("Region_code", dcrMaster.getRegion_Code());
                        values.put("Activity_Count", dcrMaster.getActivity_Count());
                        database.insert("tran_DCR_Master", null, values);

                        /*Update the Activity Count/ DCR_Status to the Calendar_Header Table*/
                        String cHeaderQuery = "UPDATE tran_Calendar_Header SET Activity_Count = ?, DCR_Status = ? WHERE Activity_Date = ?";
                        // Counted after the insert, so the new header is included: a date that
                        // kept one other header now gets 2.
                        database.execSQL(cHeaderQuery, new Object[]{String.valueOf(getActivityCount(dcrMaster.getDCR_Actual_Date())), dcrMaster.getDCR_Status(), String.valueOf(dcrMaster.getDCR_Actual_Date())});
                    }
                }
            }

        } finally {
            DBConnectionClose();

        }

    }

    /**
     * Deletes every DCR_Code in the list before any insert. With a single loop, the second
     * accompanist of a code would delete the row just inserted for the first. Rows are keyed by
     * DCR_Code only; DCR_Id is not set.
     */
    public void UpdateDCRAccompanistFromAPI(List<DCRAccompanist> dcrAccompanist) {
        try {
            DBConnectionOpen();
            String DCRDetailsQuery = "";
            for (DCRAccompanist dcrDetailuser : dcrAccompanist) {
                DCRDetailsQuery = "DCR_Code = ?";
                database.delete("tran_DCR_Accompanist", DCRDetailsQuery, new String[]{String.valueOf(dcrDetailuser.getDCR_Code())});
            }

            // Second pass: the deletes above have all run, so nothing inserted here is removed
            // again.
            for (DCRAccompanist dcrAccompaniser : dcrAccompanist) {
                String code = dcrAccompaniser.getDCR_Code();
                ContentValues values = new ContentValues();
                values.clear();
                values.put("Acc_Region_Code", dcrAccompaniser.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrAccompaniser.getAcc_User_Name());
                values.put("Acc_User_Code", dcrAccompaniser.getAcc_User_Code());
                values.put("Acc_user_Type_Name", dcrAccompaniser.getAcc_User_Type_Name());
                values.put("Is_Only_For_Doctor", dcrAccompaniser.getIs_Only_For_Doctor());
                values.put("Acc_Start_Time", dcrAccompaniser.getAcc_Start_Time());
                values.put("Acc_End_Time", dcrAccompaniser.getAcc_End_Time());
                values.put("DCR_Code", dcrAccompaniser.getDCR_Code());
                values.put("Employee_Name", dcrAccompaniser.getEmployee_Name());
                database.insert("tran_DCR_Accompanist", null, values);


            }

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Sets the inherited flag on rows matched by code, user and region; all four values are bound
     * as text.
     */
    public void UpdateInheritDCRAccompanistFromAPI(List<DCRAccompanist> dcrAccompanist) {
        try {
            DBConnectionOpen();
            String DCRDetailsQuery = "";
            for (DCRAccompanist dcrDetailuser : dcrAccompanist) {
                DCRDetailsQuery = "UPDATE tran_DCR_Accompanist SET Is_Customer_Data_Inherited = ? WHERE DCR_Code = ? And Acc_User_Code = ? And Acc_Region_Code = ?";
                database.execSQL(DCRDetailsQuery, new Object[]{String.valueOf(dcrDetailuser.getIs_Customer_Data_Inherited()), String.valueOf(dcrDetailuser.getDCR_Code()), String.valueOf(dcrDetailuser.getAcc_User_Code()), String.valueOf(dcrDetailuser.getAcc_Region_Code())});
            }

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Appends the server places; existing places of the same DCR are not removed first.
     */
    public void UpdateDCRTravelledPlacesFromAPI(List<DCRTravelledPlaces> dcrTp) {
        try {
            DBConnectionOpen();
            for (DCRTravelledPlaces dcrTravelled : dcrTp) {
                String DCRCode = dcrTravelled.getDCR_Code();
                int Flag = dcrTravelled.getFlag();
                ContentValues values = new ContentValues();
                values.put("From_Place", dcrTravelled.getFrom_Place());
                values.put("To_Place", dcrTravelled.getTo_Place());
                values.put("Travel_Mode", dcrTravelled.getTravel_Mode());
                values.put("Distance", dcrTravelled.getDistance());
                values.put("SFC_Category_Name", dcrTravelled.getSFC_Category_Name());
                values.put("SFC_Version", dcrTravelled.getSFC_Version());
                values.put("Distance_Fare_Code", dcrTravelled.getDistance_Fare_Code());
                values.put("Route_Way", dcrTravelled.getRoute_Way());
                values.put("flag", dcrTravelled.getFlag());
                values.put("DCR_Id", dcrTravelled.getDCR_Id());
                values.put("DCR_Code", dcrTravelled.getDCR_Code());
                values.put("Is_Circular_Route_Complete",dcrTravelled.getIfCircularRouteApplied());
                values.put("Is_TP_Place",dcrTravelled.getIs_TP_Place());
                database.insert("tran_DCR_Travelled_Places", null, values);
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sends the single leave object as a one-element list. Offline, transport failure and
     * unexpected responses all reach the failure callback with an empty string; status 0 passes
     * the server message.
     */
    public void leaveDetailsOnline(String dcrActualDate, String dcrStatus, DCRLeaveTypeOnline getDCRLeaved) {
        // Checked first, so no request is built when the device is offline.
        if (NetworkUtils.isNetworkAvailable(context)) {
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            DCRHeaderService apiService = retrofit_2.create(DCRHeaderService.class);
            List<DCRLeaveTypeOnline> objectList = new ArrayList<>();
            // The list is also logged as JSON before the call.
            objectList.add(getDCRLeaved);

            String objectString = new Gson().toJson(objectList);
            Log.d("Online Not Working Object:", objectString);

            Call<APIResponse<DCRLeaveTypeOnline>> call = apiService.GetLeaveDetailsOnline(dcrActualDate, dcrStatus, objectList);

            call.enqueue(new Callback<APIResponse<DCRLeaveTypeOnline>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRLeaveTypeOnline>> response, Retrofit retrofit) {
                    APIResponse<DCRLeaveTypeOnline> apiResult = response.body();
                    if (apiResult != null && apiResult.getStatus() == 1) {
                        List<DCRLeaveTypeOnline> getLeavDetails = apiResult.getResult();
                        getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineSuccessCB(getLeavDetails);
                    } else if (apiResult != null && apiResult.getStatus() == 0) {
                        getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB(apiResult.getMessage());
                    } else {
                        getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB("");
                }
            });
        } else {
            getDCRLeaveTypeOnlineCB.getDCRLeaveTypeOnlineFailureCB("");
        }
    }

    /**
     * Empties tran_DCR_Accompanist for every DCR before inserting the server rows keyed by
     * DCR_Code, so rows keyed only by DCR_Id are removed too.
     */
    public void DCRAccompanistBulkInsert(List<DCRAccompanist> accompanistDetails) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            // Runs inside the try, so a failed delete still reaches the finally and closes the
            // connection.
            database.delete("tran_DCR_Accompanist", null, null);
            for (DCRAccompanist dcrAccompaniser : accompanistDetails) {
                values.clear();
                values.put("Acc_Region_Code", dcrAccompaniser.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrAccompaniser.getAcc_User_Name());
                values.put("Acc_User_Code", dcrAccompaniser.getAcc_User_Code());
                values.put("Acc_user_Type_Name", dcrAccompaniser.getAcc_User_Type_Name());
                values.put("Is_Only_For_Doctor", dcrAccompaniser.getIs_Only_For_Doctor());
                values.put("Acc_Start_Time", dcrAccompaniser.getAcc_Start_Time());
                values.put("Acc_End_Time", dcrAccompaniser.getAcc_End_Time());
                values.put("DCR_Code", dcrAccompaniser.getDCR_Code());
                values.put("Employee_Name", dcrAccompaniser.getEmployee_Name());
                database.insert("tran_DCR_Accompanist", null, values);
            }

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Appends rows keyed by DCR_Id without deleting any, and success always carries 1.
     */
    public void dcrAccompanistBulkInsertForHR(List<DCRAccompanist> accompanistDetails) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            for (DCRAccompanist dcrAccompaniser : accompanistDetails) {
                values.clear();
                values.put("Acc_Region_Code", dcrAccompaniser.getAcc_Region_Code());
                values.put("Acc_User_Name", dcrAccompaniser.getAcc_User_Name());
                values.put("Acc_User_Code", dcrAccompaniser.getAcc_User_Code());
                values.put("Acc_user_Type_Name", dcrAccompaniser.getAcc_User_Type_Name());
                values.put("Is_Only_For_Doctor", dcrAccompaniser.getIs_Only_For_Doctor());
                values.put("Acc_Start_Time", dcrAccompaniser.getAcc_Start_Time());
                values.put("Acc_End_Time", dcrAccompaniser.getAcc_End_Time());
                values.put("Employee_Name", dcrAccompaniser.getEmployee_Name());
                values.put("DCR_Id", dcrAccompaniser.getDCR_Id());
                database.insert("tran_DCR_Accompanist", null, values);
            }
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(1);

        } catch (Exception ex) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(ex.getMessage());

        } finally {
            DBConnectionClose();

        }
    }

    /**
     * Per server leave: a date without activity gets the leave; if the date has activity and the
     * leave's status is 1 or 2, every local header of the date is deleted first; a status 0 leave
     * on a date with two activities is skipped; any other case is added alongside. Each header
     * goes through DCRGreytipLeaveInsert alone, so the calendar is refreshed per date.
     */
    public void InsertGreytipLeaves(List<DCRHeader> dcrHeaders) {
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(context);
        Log.d("HDGreytip", "InsertGreytip");
        for (DCRHeader dcrHeader : dcrHeaders) {
            /*Checking Any Activity Present or Not*/
            Log.d("HiDocActivityDate", dcrHeader.getDCR_Actual_Date());
            // The count comes from DCRCalendarRepository, not from this class's getActivityCount.
            int activityCount = dcrCalendarRepository.getActivityCount(dcrHeader.getDCR_Actual_Date());
            if (activityCount == 0) {
                List<DCRHeader> dcrHeaderDateWise = new ArrayList<DCRHeader>();
                dcrHeaderDateWise.add(dcrHeader);
                DCRGreytipLeaveInsert(dcrHeaderDateWise);
            } else if (activityCount > 0) {
                // Local DCR ids of the date are collected first, then each is deleted through
                // DeleteDCR.
                if (dcrHeader.getDCR_Status() == 1 || dcrHeader.getDCR_Status() == 2) {
                    /*Activity present: delete the existing DCR details of that date*/
                    DeleteDCR dcrDelete = new DeleteDCR(context);
                    List<Integer> DCR_Ids = GetDCRId(dcrHeader.getDCR_Actual_Date());
                    for (int DCR_Id : DCR_Ids) {
                        dcrDelete.DeleteDCRDetailsBasedOnDCRId(DCR_Id);
                    }

                } else if (dcrHeader.getDCR_Status() == 0 && activityCount == 2) {
                    // Skips to the next leave without inserting.
                    continue;
                }
                List<DCRHeader> dcrHeaderDateWise = new ArrayList<DCRHeader>();
                dcrHeaderDateWise.add(dcrHeader);
                DCRGreytipLeaveInsert(dcrHeaderDateWise);
            }
        }
        Log.d("HDGreytip", "InsertGreytip-Completed");
    }

    /**
     * Downloads leaves for the given company, user and region through getDCRHeaderCB.
     */
    public void GetDCRGreytipLeaves(String Company_Code, String User_Code, String Region_Code) {
        DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRHeader>> call = apiService.GetDCRGreytipLeaves(Company_Code, User_Code, Region_Code);
        call.enqueue(new Callback<APIResponse<DCRHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                APIResponse<DCRHeader> getDCRHeaderAPIResult = response.body();
                if (getDCRHeaderAPIResult != null && getDCRHeaderAPIResult.getStatus() == 1) {
                    List<DCRHeader> getDCRHeader = getDCRHeaderAPIResult.getResult();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(getDCRHeader);
                } else {
                    // A rejected or empty response is reported as success with an empty list, so
                    // only transport failures reach the failure callback.
                    List<DCRHeader> receivedDSMHeaderDetails = new ArrayList<>();
                    getDCRHeaderCB.getDCRHeaderSuccessCB(receivedDSMHeaderDetails);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDCRHeaderCB.getDCRHeaderFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Offline gives failure with an empty string; a rejected response "No Records Found".
     */
    public void getDeleteDCRFromAPI(String Company_Code, String User_Code, String Region_Code, int flag) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            DeleteDCRService apiService = retrofit_2.create(DeleteDCRService.class);
            Call<APIResponse<DCRHeader>> call = apiService.GetDeleteDCRDetailsService(Company_Code, User_Code, Region_Code, flag);
            call.enqueue(new Callback<APIResponse<DCRHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                    APIResponse<DCRHeader> getDeleteDetailsAPIResult = response.body();
                    if (getDeleteDetailsAPIResult != null && getDeleteDetailsAPIResult.getStatus() == 1) {
                        int count = getDeleteDetailsAPIResult.getCount();
                        getDeleteDCRCB.getDeleteDCRSuccessCB(count);

                    } else {
                        getDeleteDCRCB.getDeleteDCRFailureCB("No Records Found");

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure gives just "Error", without the exception text.
                    getDeleteDCRCB.getDeleteDCRFailureCB("Error");

                }
            });
        } else {
            getDeleteDCRCB.getDeleteDCRFailureCB("");
        }
    }

    /**
     * Downloads travelled places for company, user and region; transport failures pass the
     * exception message.
     */
    public void GetDCRTravelledPlacesFromAPI(String Company_Code, String User_Code, String Region_Code) {
        DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRTravelledPlaces>> call = apiService.GetDCRTravelledPlacesService(Company_Code, User_Code, Region_Code);
        call.enqueue(new Callback<APIResponse<DCRTravelledPlaces>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTravelledPlaces>> response, Retrofit retrofit) {
                APIResponse<DCRTravelledPlaces> getTravelledAPIResult = response.body();
                if (getTravelledAPIResult != null && getTravelledAPIResult.getStatus() == 1) {
                    List<DCRTravelledPlaces> getTravelledPlaces = getTravelledAPIResult.getResult();
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(getTravelledPlaces);
                } else {
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("No Records Found");

                }

            }


            @Override
            public void onFailure(Throwable t) {
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB(t.getMessage());


            }
        });
    }

    /**
     * Same as GetDCRTravelledPlacesFromAPI with the V59 parameters, but a transport failure gives
     * the fixed network message.
     */
    public void GetDCRTravelledPlacesFromAPIV59(DCRParameterV59 dcrHeaderParamterV59) {
        DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRTravelledPlaces>> call = apiService.GetDCRTravelledPlacesV59(dcrHeaderParamterV59);
        call.enqueue(new Callback<APIResponse<DCRTravelledPlaces>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTravelledPlaces>> response, Retrofit retrofit) {
                APIResponse<DCRTravelledPlaces> getTravelledAPIResult = response.body();
                if (getTravelledAPIResult != null && getTravelledAPIResult.getStatus() == 1) {
                    List<DCRTravelledPlaces> getTravelledPlaces = getTravelledAPIResult.getResult();
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesSuccessCB(getTravelledPlaces);
                } else {
                    getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("No Records Found");

                }

            }


            @Override
            public void onFailure(Throwable t) {
                getDCRTravelledPlacesCB.getDCRTravelledPlacesFailureCB("Network error, try again.");


            }
        });
    }

    /**
     * ctx is used only to read the company code.
     */
    public void GetLockedDCRListPerUser(Context ctx, DCRLockRelease dcrLockRelease) {
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<DCRLockRelease>> call = dcrHeaderService.getLockedDetailsForPeruser(PreferenceUtils.getCompanyCode(ctx), dcrLockRelease.getUser_Code(), dcrLockRelease.getRegion_Code());
        call.enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                APIResponse<DCRLockRelease> getDCRLockedListPerUser = response.body();
                if (getDCRLockedListPerUser != null && getDCRLockedListPerUser.getStatus() == 1) {
                    ArrayList<DCRLockRelease> lockedList = (ArrayList<DCRLockRelease>) getDCRLockedListPerUser.getResult();
                    getLockedDCRListPerUser.onSuccess(lockedList);
                } else {
                    getLockedDCRListPerUser.onSuccess(null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getLockedDCRListPerUser.onFailure(t.toString());
            }
        });
    }

    private Retrofit retrofit;

    /**
     * The stored company code goes first and the companyCode argument second, followed by month
     * and year.
     */
    public void GetTpFreezeListPerUser(Context context, String companyCode, int Month, int Year) {
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getTpfreezeperuserlist(PreferenceUtils.getCompanyCode(context), companyCode,Month,Year).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                APIResponse<DCRLockRelease> data = response.body();

                if (data != null && data.getStatus() == 1) {
                    ArrayList<DCRLockRelease> dcrList = (ArrayList) data.getResult();
                    getTPUnfreezeList.onSuccess(dcrList);
                } else {
                    getTPUnfreezeList.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPUnfreezeList.onFailure(t.toString());
            }
        });
    }

    /**
     * Sends the selected TP freeze rows with the stored company code.
     */
    public void UpdateTpFreezeRelease(Context context, ArrayList<TPFreezeRelease> dcrLockRelease) {
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).tpfreezerelease(PreferenceUtils.getCompanyCode(context),dcrLockRelease).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> actionResponse = response.body();
                if (actionResponse != null && actionResponse.getStatus() == 1) {
                    updateTPUnfreezeList.onSuccess(actionResponse.getMessage());
                } else if (actionResponse != null) {
                    updateTPUnfreezeList.onFailure(actionResponse.getMessage());
                } else {
                    updateTPUnfreezeList.onFailure("error occured");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                updateTPUnfreezeList.onFailure(t.toString());

            }
        });
    }

    /**
     * Requests the locked activity list for dcrlrn's user code.
     */
    public void GetActivityLockedDCRListPerUser(Context context, DCRLockRelease dcrlrn) {

        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getActivityLockedList(PreferenceUtils.getCompanyCode(context), dcrlrn.getUser_Code()).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> data = response.body();

                if (data != null && data.getStatus() == 1) {
                    ArrayList<DCRLockRelease> dcrList = (ArrayList) data.getResult();
                    getActivityLockedList.onSuccess(dcrList);
                } else {
                    getActivityLockedList.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getActivityLockedList.onFailure(t.toString());
            }
        });
    }

    /**
     * Sends the selected lock rows together with the stored company, user and region codes.
     */
    public void UpdateDCRLockStatus(Context context, ArrayList<DCRLockRelease> dcrLockRelease) {

        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).updateDCRLockToRelease(PreferenceUtils.getCompanyCode(context),
                PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context), dcrLockRelease).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> actionResponse = response.body();
                if (actionResponse != null && actionResponse.getStatus() == 1) {
                    updateDCRLockStatus.onSuccess(actionResponse.getMessage());
                } else if (actionResponse != null) {
                    updateDCRLockStatus.onFailure(actionResponse.getMessage());
                } else {
                    updateDCRLockStatus.onFailure("error occured");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                updateDCRLockStatus.onFailure(t.toString());

            }
        });
    }


    //----------------------- Update DCR Activity Lock
    public void UpdateDCRActivityLockStatus(Context context, DCRLockReleaseNew dcrlrn) {

        // Sends one DCRLockReleaseNew with the stored company code and reports through
        // updateActivityLockList.
        RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).updateActivityLockList(PreferenceUtils.getCompanyCode(context),
                dcrlrn).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {

                APIResponse<DCRLockRelease> actionResponse = response.body();
                if (actionResponse != null && actionResponse.getStatus() == 1) {
                    updateActivityLockList.onSuccess(actionResponse.getMessage());
                } else if (actionResponse != null) {
                    updateActivityLockList.onFailure(actionResponse.getMessage());
                } else {
                    updateActivityLockList.onFailure("error occured");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                updateActivityLockList.onFailure(t.toString());

            }
        });
    }


    /**
     * With isDeleted, every place of the first entry's DCR is deleted before inserting, so the
     * list must belong to one DCR; an empty list with isDeleted throws on get(0) and reaches the
     * failure callback. Success carries the last insert's row id, or 0 for an empty list.
     */
    public void DCRTravelledPlacesBulkInsert(List<DCRTravelledPlaces> dcrTravelledPlacesList, boolean isDeleted) {

        try {
            DBConnectionOpen();
            // DELETE EXISTING TRAVELLED PLACES OF THE DCR FROM DATABASE
            ContentValues contentValues = new ContentValues();
            long id = 0;
            // The delete runs on the same connection before the inserts, with no transaction
            // around them.
            if (isDeleted) {
                String DELETE_QUERY = "DELETE FROM tran_DCR_Travelled_Places WHERE DCR_Id = " + dcrTravelledPlacesList.get(0).getDCR_Id();
                database.execSQL(DELETE_QUERY);
            }
            // INSERT NEW DCR DATA INTO DATABASE
            for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {

                contentValues.clear();
                // CONTENT VALUES
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                // A Distance_Fare_Code of "0" is stored as an empty string; the caller's object is
                // changed as well.
                if (!TextUtils.isEmpty(dcrTravelledPlaces.getDistance_Fare_Code()) && dcrTravelledPlaces.getDistance_Fare_Code().equalsIgnoreCase("0"))
                    dcrTravelledPlaces.setDistance_Fare_Code("");
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("Is_Circular_Route_Complete", dcrTravelledPlaces.getIfCircularRouteApplied());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());
                contentValues.put("Is_TP_Place", dcrTravelledPlaces.getIs_TP_Place());

                // INSERT VALUES INTO TABLE
                id = database.insert("tran_DCR_Travelled_Places", null, contentValues);
            }
            // Only the id of the last inserted row is passed on.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(id)));

        } catch (Exception e) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(e.getMessage());
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
    }

    /**
     * Prepare my device - DCR bulk insert
     *
     * @param dcrTravelledPlacesList
     */

    public void DCRTravlledPlacesBulkInsertFromPrepareMyDevice(List<DCRTravelledPlaces> dcrTravelledPlacesList) {

        // Replaces the whole travelled-place table, for every DCR, with the given list. Unlike
        // DCRTravelledPlacesBulkInsert it keeps Distance_Fare_Code as given and also writes
        // DCR_Code.
        try {
            DBConnectionOpen();
            // DELETE EXISTING DCR FROM PREPARE MY DEVICE

            database.delete("tran_DCR_Travelled_Places", null, null);

            // INSERT NEW DCR DATA INTO DATABASE
            ContentValues contentValues = new ContentValues();
            for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {

                contentValues.clear();
                // CONTENT VALUES
                contentValues.put("From_Place", dcrTravelledPlaces.getFrom_Place());
                contentValues.put("To_Place", dcrTravelledPlaces.getTo_Place());
                contentValues.put("Travel_Mode", dcrTravelledPlaces.getTravel_Mode());
                contentValues.put("Distance", dcrTravelledPlaces.getDistance());
                contentValues.put("SFC_Category_Name", dcrTravelledPlaces.getSFC_Category_Name());
                contentValues.put("SFC_Version", dcrTravelledPlaces.getSFC_Version());
                contentValues.put("SFC_Region_Code", dcrTravelledPlaces.getSFC_Region_Code());
                contentValues.put("Distance_Fare_Code", dcrTravelledPlaces.getDistance_Fare_Code());
                contentValues.put("Route_Way", dcrTravelledPlaces.getRoute_Way());
                contentValues.put("flag", dcrTravelledPlaces.getFlag());
                contentValues.put("DCR_Id", dcrTravelledPlaces.getDCR_Id());
                contentValues.put("DCR_Code", dcrTravelledPlaces.getDCR_Code());
                contentValues.put("Is_TP_Place", dcrTravelledPlaces.getIs_TP_Place());

                // INSERT VALUES INTO TABLE
                database.insert("tran_DCR_Travelled_Places", null, contentValues);
            }

        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
    }


    /**
     * To prapare DCR Travelled Places list from cursor
     *
     * @param cursor DCR TRAVELLED PLACES cursor
     * @return list of DCR travelled places
     */

    public List<DCRTravelledPlaces> GetDCRTravelledPlacesFromCursor(Cursor cursor) {

        // Reads all thirteen columns selected by GetDCRTravelledPlacesBasedOnDCRId, including
        // DCR_Travel_Id.
        List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
            int fromPlaceIndex = cursor.getColumnIndex("From_Place");
            int toPlaceIndex = cursor.getColumnIndex("To_Place");
            int travelModeIndex = cursor.getColumnIndex("Travel_Mode");
            int distanceIndex = cursor.getColumnIndex("Distance");
            int sfcCategoryNameIndex = cursor.getColumnIndex("SFC_Category_Name");
            int sfcVersionIndex = cursor.getColumnIndex("SFC_Version");
            int routeWayIndex = cursor.getColumnIndex("Route_Way");
            int distanceFareCodeIndex = cursor.getColumnIndex("Distance_Fare_Code");
            int dcrTravelIdIndex = cursor.getColumnIndex("DCR_Travel_Id");
            int isCirularRouteCompleted = cursor.getColumnIndex("Is_Circular_Route_Complete");
            int sfcregioncodeIndex = cursor.getColumnIndex("SFC_Region_Code");
            int isTpPlace = cursor.getColumnIndex("Is_TP_Place");

            do {

                DCRTravelledPlaces dcrTravelledPlaces = new DCRTravelledPlaces();
                dcrTravelledPlaces.setDCR_Travel_Id(cursor.getInt(dcrTravelIdIndex));
                dcrTravelledPlaces.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrTravelledPlaces.setFrom_Place(cursor.getString(fromPlaceIndex));
                dcrTravelledPlaces.setTo_Place(cursor.getString(toPlaceIndex));
                dcrTravelledPlaces.setTravel_Mode(cursor.getString(travelModeIndex));
                dcrTravelledPlaces.setDistance(cursor.getFloat(distanceIndex));
                dcrTravelledPlaces.setDistance_Fare_Code(cursor.getString(distanceFareCodeIndex));
                dcrTravelledPlaces.setSFC_Category_Name(cursor.getString(sfcCategoryNameIndex));
                dcrTravelledPlaces.setSFC_Version(cursor.getInt(sfcVersionIndex));
                dcrTravelledPlaces.setRoute_Way(cursor.getString(routeWayIndex));
                dcrTravelledPlaces.setIfCircularRouteApplied(cursor.getInt(isCirularRouteCompleted));
                dcrTravelledPlaces.setSFC_Region_Code(cursor.getString(sfcregioncodeIndex));
                dcrTravelledPlaces.setIs_TP_Place(cursor.getInt(isTpPlace));
                dcrTravelledPlacesList.add(dcrTravelledPlaces);

            } while (cursor.moveToNext());
        }
        return dcrTravelledPlacesList;
    }

    /**
     * To prapare DCR Header list from cursor
     *
     * @param cursor DCR Header cursor
     * @return list of DCR headers
     */

    private List<DCRHeader> getDCRHeaderDetailsFromCursor(Cursor cursor) {
        // Maps the two header-detail queries; Flag is selected there but not read here.
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int categoryIdIndex = cursor.getColumnIndex("Category_Id");
            int categoryNameIndex = cursor.getColumnIndex("Category_Name");
            int placeWorkedIndex = cursor.getColumnIndex("Place_Worked");

            int cpCodeIndex = cursor.getColumnIndex("CP_Code");
            int cpIdIndex = cursor.getColumnIndex("CP_Id");
            int startTimeIndex = cursor.getColumnIndex("Start_Time");
            int endTimeIndex = cursor.getColumnIndex("End_Time");
            int leaveTypeIdIndex = cursor.getColumnIndex("Leave_Type_Id");
            int leaveTypeCodeIndex = cursor.getColumnIndex("Leave_Type_Code");
            int reasonIndex = cursor.getColumnIndex("Reason");
            int unapproveReasonIndex = cursor.getColumnIndex("Unapprove_reason");
            int cpName = cursor.getColumnIndex("CP_Name");
            int generalRemarks = cursor.getColumnIndex("DCR_General_Remarks");


            do {
                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setCategory_Id(cursor.getInt(categoryIdIndex));
                dcrHeader.setCategoryName(cursor.getString(categoryNameIndex));
                dcrHeader.setPlace_Worked(cursor.getString(placeWorkedIndex));
                dcrHeader.setCP_Code(cursor.getString(cpCodeIndex));
                dcrHeader.setCP_Id(cursor.getInt(cpIdIndex));

                dcrHeader.setStart_Time(cursor.getString(startTimeIndex));
                dcrHeader.setEnd_Time(cursor.getString(endTimeIndex));
                dcrHeader.setLeaveTypeId(cursor.getInt(leaveTypeIdIndex));
                dcrHeader.setLeaveTypeCode(cursor.getString(leaveTypeCodeIndex));
                dcrHeader.setReason(cursor.getString(reasonIndex));
                dcrHeader.setUnapprove_Reason(cursor.getString(unapproveReasonIndex));
                dcrHeader.setCP_Name(cursor.getString(cpName));
                dcrHeader.setDCR_General_Remarks(cursor.getString(generalRemarks));

                dcrHeaderList.add(dcrHeader);
            } while (cursor.moveToNext());
        }
        return dcrHeaderList;
    }

    /**
     * To prapare DCR Accompanist list from cursor
     *
     * @param cursor DCR Accompanist cursor
     * @return list of DCR accompanists
     */
    private List<DCRAccompanist> GetDCRAccompanistFromCursor(Cursor cursor) {
        // Serves several query shapes. DCR_Id is read only when selected, and an ACC_Employee_Name
        // column, present only in getDCRAccompanistDCR, overrides the Employee_Name read first.
        List<DCRAccompanist> accompanistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int ACC_DCR_ACC_ID_Index = cursor.getColumnIndex("DCR_Accompanist_Id");
            int ACC_Region_Code_Index = cursor.getColumnIndex("Acc_Region_Code");
            int ACC_DCR_ID_Index = cursor.getColumnIndex("DCR_Id");
            int ACC_User_Code_Index = cursor.getColumnIndex("Acc_User_Code");
            int ACC_User_Name_Index = cursor.getColumnIndex("Acc_User_Name");
            int ACC_User_Type_Name_Index = cursor.getColumnIndex("Acc_user_Type_Name");
            int ACC_Start_Time_Index = cursor.getColumnIndex("Acc_Start_Time");
            int ACC_End_Time_Index = cursor.getColumnIndex("Acc_End_Time");
            int ACC_Is_Only_For_Doctor_Index = cursor.getColumnIndex("Is_Only_For_Doctor");
            int ACC_Employee_Name_Index = cursor.getColumnIndex("Employee_Name");

            int ACC_Is_Customer_Data_Inherited = cursor.getColumnIndex("Is_Customer_Data_Inherited");
            int ACC_Employee_Name_Index1 = cursor.getColumnIndex("ACC_Employee_Name");

            do {
                DCRAccompanist dcrAccompanist = new DCRAccompanist();
                dcrAccompanist.setDCR_Accompanist_Id(cursor.getInt(ACC_DCR_ACC_ID_Index));
                dcrAccompanist.setAcc_Region_Code(cursor.getString(ACC_Region_Code_Index));
                dcrAccompanist.setAcc_Employee_Name(cursor.getString(ACC_Employee_Name_Index));
                dcrAccompanist.setAcc_User_Code(cursor.getString(ACC_User_Code_Index));
                dcrAccompanist.setAcc_User_Name(cursor.getString(ACC_User_Name_Index));
                dcrAccompanist.setAcc_User_Type_Name(cursor.getString(ACC_User_Type_Name_Index));
                dcrAccompanist.setAcc_Start_Time(cursor.getString(ACC_Start_Time_Index));
                dcrAccompanist.setAcc_End_Time(cursor.getString(ACC_End_Time_Index));
                dcrAccompanist.setIs_Only_For_Doctor(cursor.getInt(ACC_Is_Only_For_Doctor_Index));
                dcrAccompanist.setCustomer_Data_Inherited(cursor.getInt(ACC_Is_Customer_Data_Inherited));

                if (ACC_DCR_ID_Index != -1)
                    dcrAccompanist.setDCR_Id(cursor.getInt(ACC_DCR_ID_Index));

                // Applied after the plain name so that the master's name wins when both columns
                // exist.
                if (ACC_Employee_Name_Index1 != -1) {
                    dcrAccompanist.setAcc_Employee_Name(cursor.getString(ACC_Employee_Name_Index1));
                }


                accompanistList.add(dcrAccompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }

    /**
     * To return the DCR Id from cursor
     *
     * @param cursor
     * @return DCR Id, or -1 if the cursor is empty
     */
    public int GetDCRIdFromCursor(Cursor cursor) {
        Log.d("DVR Id Cursor", "" + cursor.getCount());
        int dcrId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));

            // Closed only on a hit; callers close again to cover the empty case.
            cursor.close();
        }
        return dcrId;
    }

    /**
     * To return the list of DCR Id
     *
     * @param cursor
     * @return list of DCR Ids
     */
    public List<Integer> GetDCRIdFromCursorToList(Cursor cursor) {
        Log.d("DVR Id Cursor", "" + cursor.getCount());
        List<Integer> dcrIdList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                dcrIdList.add(dcrId);
            } while (cursor.moveToNext());
        }
        return dcrIdList;
    }


    /**
     * To return the DCR status from the actual DCR date
     *
     * @param actualDCRDate
     * @return DCR status, or 90 if no DCR exists for the date
     */

    public int GetDCRStatusByDate(String actualDCRDate) {
        // With several headers on the date, the first row returned wins, unlike
        // GetDCRStatusPriority, which picks by priority.
        int dcrStatus = 90;
        String GET_DCR_BY_STATUS = " SELECT DCR_Status FROM tran_DCR_Master WHERE DCR_Actual_Date = ?";
        Cursor cursor;
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(GET_DCR_BY_STATUS, new String[]{String.valueOf(actualDCRDate)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcrStatus = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
            }
            if (cursor != null)
                cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrStatus;
    }

    // To return the accompanist count by DCR Id

    public int getAccompanistCount(int dcrId) {
        // Same count as getDCRAccompanistCount, with the cursor closed in the finally.
        int accompanistCount = 0;
        Cursor cursor = null;
        String ACCOMPANIST_COUNT = " SELECT COUNT(*) AS accompanistCount FROM tran_DCR_Accompanist WHERE DCR_Id = " + dcrId;

        try {
            DBConnectionOpen();
            cursor = database.rawQuery(ACCOMPANIST_COUNT, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                accompanistCount = cursor.getInt(cursor.getColumnIndex("accompanistCount"));
            }
        } finally {
            if (cursor != null)
                cursor.close();
            DBConnectionClose();
        }
        return accompanistCount;
    }

    /**
     * Initializing the Retrofit builder
     *
     * @param baseURL
     */
    private void initializeRetrofitBuilder(String baseURL) {

        // Read and connect timeouts of 60 seconds each, with Gson converting the responses.
        final OkHttpClient okHttpClient1 = new OkHttpClient();
        okHttpClient1.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient1.setConnectTimeout(60, TimeUnit.SECONDS);


        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient1)
                .build();

    }


    /**
     * To delete the leave entry of the given DCR date
     */
    public void deleteLeaveByDcrDate(String dcrDate) {
        // Removes only Flag 3 headers of the date; the calendar and child rows are left as they
        // are, and errors are only logged.
        try {
            DBConnectionOpen();

            String DELETE_QUERY = "DELETE FROM tran_DCR_Master WHERE DCR_Actual_Date = ? AND Flag=3";
            database.execSQL(DELETE_QUERY, new Object[]{String.valueOf(dcrDate)});
        } catch (Exception e) {
            Log.d("Error", "Delete Not Working Failed" + e.getMessage());
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }
    }


    /**
     * Clears CP_Code and CP_Name of the header when its CP belongs to regionCode in mst_CP_Header;
     * headers with another region's CP or with a CP not in the master keep theirs.
     */
    public void deleteAccompanistCPName(int dcr_id, String regionCode) {
        try {

            DBConnectionOpen();

            Cursor cursor = null;

            // dcr_id is written as a quoted literal; the region is bound.
            String query = "SELECT mst_CP_Header.CP_Code FROM tran_DCR_Master INNER JOIN mst_CP_Header"
                    + " On mst_CP_Header.CP_Code = tran_DCR_Master.CP_Code WHERE tran_DCR_Master.DCR_Id"
                    + "='" + dcr_id + "' AND mst_CP_Header.Region_Code=?";


            cursor = database.rawQuery(query, new String[]{String.valueOf(regionCode)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                String inserQuery = "Update tran_DCR_Master  SET CP_Code =NULL,CP_Name = NULL WHERE tran_DCR_Master.DCR_Id"
                        + "='" + dcr_id + "'";
                database.execSQL(inserQuery);
            }

            cursor.close();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes the DCR's places whose SFC_Region_Code equals regionCode, one DELETE per travel id;
     * Travelled_KMS is not recomputed.
     */
    public void deleteAccompanistTravelledPlaces(int dcrId, String regionCode) {
        List<DCRTravelledPlaces> places = new ArrayList<>();

        try {
            DBConnectionOpen();
            // The table name's mixed case still resolves, because SQLite matches table names
            // without regard to case.
            String QUERY_GET = "select DCR_Travel_Id,DCR_Id from tran_DCR_TRavelled_Places where DCR_Id = " + dcrId + " and SFC_Region_Code = ?";

            Cursor cur = database.rawQuery(QUERY_GET, new String[]{String.valueOf(regionCode)});
            if (cur != null && cur.getCount() > 0) {
                places = getTravelledPlaceId(cur);

                if (places != null && places.size() > 0) {
                    for (DCRTravelledPlaces travelledPlaces : places) {
                        String Delete_query = "Delete FROM tran_DCR_Travelled_Places WHERE tran_DCR_Travelled_Places.DCR_Travel_Id = " + "'" + travelledPlaces.getDCR_Travel_Id() + "'";
                        database.execSQL(Delete_query);
                    }
                }
            }
            if (cur != null)
                cur.close();
        } finally {
            DBConnectionClose();
        }
    }

    private List<DCRTravelledPlaces> getTravelledPlaceId(Cursor cursor) {
        List<DCRTravelledPlaces> listDCRTravelledPlaces = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnIndexDCRId = cursor.getColumnIndex("DCR_Id");
            int columnIndexDCRTravelId = cursor.getColumnIndex("DCR_Travel_Id");
            do {
                DCRTravelledPlaces dcrTravelledPlaces = new DCRTravelledPlaces();
                dcrTravelledPlaces.setDCR_Travel_Id(cursor.getInt(columnIndexDCRTravelId));
                dcrTravelledPlaces.setDCR_Id(cursor.getInt(columnIndexDCRId));

                listDCRTravelledPlaces.add(dcrTravelledPlaces);
            } while (cursor.moveToNext());
        }
        return listDCRTravelledPlaces;
    }

    /**
     * Each setter replaces the previous listener, so one instance reports to one listener of each
     * kind at a time.
     */
    public void SetDCRAccompanistCB(GetDCRAccompanistCB getDCRAccompanistCB){
        this.getDCRAccompanistCB = getDCRAccompanistCB;
    }

    public void SetTPAccompanistCB(GetTPAccompanistCB getTPAccompanistCB){
        this.getTPAccompanistCB = getTPAccompanistCB;
    }

    public void SetInsertOrUpdateDCRHeaderCB(InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB){
        this.insertOrUpdateDCRHeaderCB = insertOrUpdateDCRHeaderCB;
    }

    public void SetDCRHeaderCB(GetDCRHeaderCB getDCRHeaderCB){
        this.getDCRHeaderCB = getDCRHeaderCB;
    }

    public void SetDCRIdCB(GetDCRIdCB getDCRIdCB){
        this.getDCRIdCB = getDCRIdCB;
    }

    public void SetDeleteDCRCB(GetDeleteDCRCB getDeleteDCRCB){
        this.getDeleteDCRCB = getDeleteDCRCB;
    }

    public void SetDCRTravelledPlacesCB(GetDCRTravelledPlacesCB getDCRTravelledPlacesCB){
        this.getDCRTravelledPlacesCB = getDCRTravelledPlacesCB;
    }

    public void SetDCRInsertTravelledPlacesCB(GetDCRInsertTravelledPlaces getDCRInsertTravelledPlaces){
        this.getDCRInsertTravelledPlaces = getDCRInsertTravelledPlaces;
    }

    public InsertTPHeaderListener getInsertTPHeaderListener() {
        return insertTPHeaderListener;
    }

    public void setInsertTPHeaderListener(InsertTPHeaderListener insertTPHeaderListener) {
        this.insertTPHeaderListener = insertTPHeaderListener;
    }

    public void SetDCRLeaveTypeOnlineCB(GetDCRLeaveTypeOnlineCB getDCRLeaveTypeOnlineCB){
        this.getDCRLeaveTypeOnlineCB = getDCRLeaveTypeOnlineCB;
    }

    public InsertTPHeaderToDCRHeaderListener getInsertTPHeaderToDCRHeaderListener() {
        return insertTPHeaderToDCRHeaderListener;
    }

    public void setInsertTPHeaderToDCRHeaderListener(InsertTPHeaderToDCRHeaderListener insertTPHeaderToDCRHeaderListener) {
        this.insertTPHeaderToDCRHeaderListener = insertTPHeaderToDCRHeaderListener;
    }

    public void SetLockedDCRListPerUser(GetLockedDCRListPerUser getLockedDCRListPerUser){
        this.getLockedDCRListPerUser = getLockedDCRListPerUser;
    }

    public void SetActivityLockedList(GetActivityLockedList getActivityLockedList){
        this.getActivityLockedList = getActivityLockedList;
    }

    public void SetUpdateActivityLockList(UpdateActivityLockList updateActivityLockList){
        this.updateActivityLockList = updateActivityLockList;
    }

    public void SetTPUnfreezeList(GetTPUnfreezeList getTPUnfreezeList){
        this.getTPUnfreezeList = getTPUnfreezeList;
    }

    public void SetUpdateTPUnfreezeList(UpdateTPUnfreezeList updateTPUnfreezeList){
        this.updateTPUnfreezeList = updateTPUnfreezeList;
    }

    public void SetDCRLockActivityReleaseHistory(GetDCRLockActivityReleaseHistory getDCRLockActivityReleaseHistory){
        this.getDCRLockActivityReleaseHistory = getDCRLockActivityReleaseHistory;
    }

    public void SetUpdateDCRLockStatus(UpdateDCRLockStatus updateDCRLockStatus){
        this.updateDCRLockStatus = updateDCRLockStatus;
    }

    public void setDCRTotalAppliedCount(GetDCRATotalCountAndUserWiseCount totalCountAndUserWiseCount){
        this.totalCountAndUserWiseCount = totalCountAndUserWiseCount;
    }


    /**
     * Offline, the failure callback fires at once; online, a status other than 1 is only logged
     * and no callback fires.
     */
    public  void dcrTotalCount(final Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
            Call<APIResponse> dcrTotalCount = dcrHeaderService.GetDCRATotalAppliedCount(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
            dcrTotalCount.enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(apiResponse);
                    } else {
                        // No callback here, so a listener waiting on this request hears nothing.
                        LOG_TRACER.d("parm failure GetDCRATotalAppliedCount>>>> " + apiResponse);
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure("Network error, try again.");
                    LOG_TRACER.d("parm failure GetDCRATotalAppliedCount   " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }
    }

    /**
     * Same flow as dcrTotalCount, but a transport failure passes the exception message.
     */
    public void dcrUserWiseCount(final Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
            Call<APIResponse<User>> userWiseDCRCount = dcrHeaderService.GetDCRUserWiseAppliedCount(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
            userWiseDCRCount.enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(apiResponse);
                    } else {
                        LOG_TRACER.d("parm failure getDCRUserWiseAppliedCount>>>> " + apiResponse);
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure getDCRUserWiseAppliedCount>>>> " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }
    }

    /**
     * userCode and searchKey go to the server along with the stored company and user codes.
     */
    public void dcrSearchUserWiseCount(final Context context, int userCode, String searchKey) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
            Call<APIResponse<User>> userWiseDCRCount = dcrHeaderService.getSearchDCRUserWiseAppliedCount(PreferenceUtils.getCompanyCode(context), userCode, searchKey, PreferenceUtils.getUserCode(context));
            userWiseDCRCount.enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(apiResponse);
                    } else {
                        LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + apiResponse);
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure("Network error, try again.");
                    LOG_TRACER.d("param failure getSearchDCRUserWiseAppliedCount>>>> " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }
    }

    public void setMonthWisePendingCount(getMonthWisePendingCount monthWisePendingCount) {
        getMonthWisePendingCount = monthWisePendingCount;
    }

    /**
     * Offline, the failure callback fires at once with "No Internet Connection".
     */
    public void  callMonthWisePendingCountService( String dcrMonth, String dcrYear, String userCode){
        if (NetworkUtils.isNetworkAvailable(context)){
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            Call<APIResponse<DCRHeader>> monthWisePendingCount = retrofit_2.create(DCRHeaderService.class).getDCRMonthWiseCount(dcrMonth,dcrYear,userCode);
            monthWisePendingCount.enqueue(new Callback<APIResponse<DCRHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRHeader>> response, Retrofit retrofit) {
                    APIResponse<DCRHeader> apiResponse = response.body();
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        List<DCRHeader> dcrHeaderList = apiResponse.getResult();
                        getMonthWisePendingCount.onMonthWisePendingCountSuccessCB(dcrHeaderList);
                    } else {
                        getMonthWisePendingCount.onMonthWisePendingCountFailureCB("Error occured ..");

                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMonthWisePendingCount.onMonthWisePendingCountFailureCB(t.getMessage());
                }
            });

        }else{
            getMonthWisePendingCount.onMonthWisePendingCountFailureCB("No Internet Connection");
        }
    }

    /**
     * Returns status 99 and id 0 when the date has no header; otherwise the first row's status and
     * id.
     */
    public DCRHeader getDcrStatusWithDcrDate(String strDCRDate){
        DCRHeader objDCRHeader = new DCRHeader();
        objDCRHeader.setDCRStatus(99);
        objDCRHeader.setDCR_Id(0);
        try {
            DBConnectionOpen();
            String QUERY_GET = "select DCR_Status,DCR_Id from tran_dcr_master where Dcr_Actual_Date = ?";

            Cursor cur = database.rawQuery(QUERY_GET, new String[]{String.valueOf(strDCRDate)});
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                int columnIndexStatus = cur.getColumnIndex("DCR_Status");
                objDCRHeader.setDCRStatus(cur.getInt(columnIndexStatus));
                int columnIndexDCRId = cur.getColumnIndex("DCR_Id");
                objDCRHeader.setDCR_Id(cur.getInt(columnIndexDCRId));
                cur.close();
            }

            cur.close();

        }catch (Exception e){
            Logger.e(""+e.getMessage());
        }finally {
            DBConnectionClose();
        }
        return objDCRHeader;
    }

    /**
     * Fetches the upload error messages for the stored company and user.
     */
    public void UploadValidation() {
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<UploadValidationModel>> validationModelAPIResponse = dcrHeaderService.getUploadErrorMessages(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context));
        validationModelAPIResponse.enqueue(new Callback<APIResponse<UploadValidationModel>>() {
            @Override
            public void onResponse(Response<APIResponse<UploadValidationModel>> response, Retrofit retrofit) {
                APIResponse<UploadValidationModel> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    ArrayList<UploadValidationModel> uploadValidationList = (ArrayList<UploadValidationModel>) apiResponse.getResult();
                    getUploadError.onSuccess(uploadValidationList);
                } else {
                    // A rejected response arrives as onSuccess(null), not as a failure.
                    getUploadError.onSuccess(null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getUploadError.onFailure("Something went wrong, Please try again later.");
            }
        });
    }
    public void SetUploadError(GetUploadError getUploadError) {
        this.getUploadError = getUploadError;
    }

    /**
     * Returns the DCR_Status of the row for this date that has Flag = 1, or 99 when there is no
     * such row. With an empty cursor the read is skipped and 99 stays.
     */
    public int getSelectedDateStatus(String actualDate){
        int nSelectedDateStatus = 99;
        String query ="select DCR_Status from tran_dcr_master where Dcr_Actual_Date = ? and  Flag= 1 ";
        try {
            DBConnectionOpen();
            Cursor cur = database.rawQuery(query, new String[]{String.valueOf(actualDate)});
            if (cur.moveToFirst())
                nSelectedDateStatus = cur.getInt(cur.getColumnIndex("DCR_Status"));
            cur.close();
        } catch (Throwable throwable) {
            try {
                Log.d("error", throwable.getMessage());
            } catch (Throwable logError) {
                // Close the connection before the logging failure propagates
                DBConnectionClose();
                throw logError;
            }
        }
        // Reached both after normal completion and after a logged error.
        DBConnectionClose();
        return nSelectedDateStatus;
    }

    /**
     * Returns the DDL text only; the caller executes it.
     */
    public static String CreateDCRAccompanist() {
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Accompanist(DCR_Accompanist_Id INTEGER PRIMARY KEY AUTOINCREMENT, DCR_Id INTEGER, Acc_Region_Code TEXT," +
                "Acc_User_Code TEXT,Acc_User_Name TEXT,Acc_user_Type_Name TEXT,Is_Only_For_Doctor INTEGER ,Acc_Start_Time TEXT, Acc_End_Time TEXT,DCR_Code TEXT )";
    }

    /**
     * DCR_Status and Flag are TEXT columns, so integers written by the insert methods are stored
     * as text under SQLite type affinity.
     */
    public static String CreateDCRMaster() {
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Master(DCR_Id INTEGER PRIMARY KEY AUTOINCREMENT,DCR_Actual_Date TEXT,DCR_Entered_Date TEXT,DCR_Status TEXT,Flag TEXT," +
                "Place_Worked TEXT,Category_Id INT,Category_Name TEXT,Travelled_KMS FLOAT,CP_Name TEXT, CP_Code TEXT,CP_Id INTEGER,Start_Time TEXT,End_Time TEXT,Approved_By TEXT,Approved_Date TEXT,Unapprove_reason TEXT," +
                " Leave_Type_Id INTEGER,Leave_Type_Code TEXT,Region_code TEXT,Lattitude TEXT,Longitude TEXT,Activity_Count FLOAT, Reason TEXT,DCR_Code TEXT)";
    }

    /**
     * Same columns as CreateDCRMaster, so rows can be copied across field by field.
     */
    public static String CreateDCRMasterTemp(){
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Master_Temp(DCR_Id INTEGER PRIMARY KEY AUTOINCREMENT,DCR_Actual_Date TEXT,DCR_Entered_Date TEXT,DCR_Status TEXT,Flag TEXT," +
                "Place_Worked TEXT,Category_Id INT,Category_Name TEXT,Travelled_KMS FLOAT,CP_Name TEXT, CP_Code TEXT,CP_Id INTEGER,Start_Time TEXT,End_Time TEXT,Approved_By TEXT,Approved_Date TEXT,Unapprove_reason TEXT," +
                " Leave_Type_Id INTEGER,Leave_Type_Code TEXT,Region_code TEXT,Lattitude TEXT,Longitude TEXT,Activity_Count FLOAT, Reason TEXT,DCR_Code TEXT)";
    }

    /**
     * The place table names its column flag in lowercase, which the inserts above match.
     */
    public static String CreateDCRTravelledPlaces() {
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Travelled_Places(DCR_Travel_Id INTEGER PRIMARY KEY AUTOINCREMENT,DCR_Id INTEGER,From_Place TEXT,To_Place TEXT," +
                "Travel_Mode TEXT,Distance FLOAT,SFC_Category_Name TEXT,Distance_Fare_Code TEXT,SFC_Version INTEGER,Route_Way TEXT,flag INTEGER," +
                " DCR_Code TEXT, Is_Circular_Route_Complete INT ) ";
    }
}
