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

/**
 * Local store for DCR headers in tran_DCR_Master, with helpers that also write the calendar and
 * POB order tables. Each method opens the shared database field and closes it in a finally block,
 * so two calls on one instance share one connection and either one's close ends it for the other.
 */
public class DCRHeaderRepository {

    public interface GetUploadError {
        void onFailure(String message);

        void onSuccess(List<UploadValidationModel> uploadValidationModels);
    }

    public interface getMonthWisePendingCount {
        void onMonthWisePendingCountFailureCB(String message);

        void onMonthWisePendingCountSuccessCB(List<DCRHeader> dcrHeaders);
    }

    public interface GetDCRATotalCountAndUserWiseCount {
        void onFailure(String message);

        void onSuccess(APIResponse apiResponse);
    }

    public interface UpdateDCRLockStatus {
        void onFailure(String message);

        void onSuccess(String message);
    }

    public interface GetDCRLockActivityReleaseHistory {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    public interface UpdateTPUnfreezeList {
        void onFailure(String message);

        void onSuccess(String message);
    }

    public interface GetTPUnfreezeList {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    public interface UpdateActivityLockList {
        void onFailure(String message);

        void onSuccess(String message);
    }

    public interface GetActivityLockedList {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    public interface GetLockedDCRListPerUser {
        void onFailure(String message);

        void onSuccess(List<DCRLockRelease> dcrLockReleases);
    }

    public interface InsertTPHeaderToDCRHeaderListener {
        void onFailure(String message);

        void onSuccess();
    }

    public interface InsertTPHeaderListener {
        void onFailure(String message);

        void onSuccess(boolean result);
    }

    public interface GetDCRLeaveTypeOnlineCB {
        void getDCRLeaveTypeOnlineFailureCB(String message);

        void getDCRLeaveTypeOnlineSuccessCB(List<DCRLeaveTypeOnline> dcrLeaveTypeOnlineList);
    }

    public interface GetDCRInsertTravelledPlaces {
        void getDCRInsertTravelledPlacesFailureCB(String message);

        void getDCRInsertTravelledPlacesSuccessCB(long rowId);
    }

    public interface GetDCRTravelledPlacesCB {
        void getDCRTravelledPlacesFailureCB(String message);

        void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces);
    }

    public interface GetDeleteDCRCB {
        void getDeleteDCRFailureCB(String message);

        void getDeleteDCRSuccessCB(int result);
    }

    public interface GetDCRIdCB {
        void getDCRIdFailureCB(String message);

        void getDCRIdSuccessCB(int dcrId);
    }

    public interface GetDCRHeaderCB {
        void getDCRHeaderFailureCB(String message);

        void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaders);
    }

    public interface InsertOrUpdateDCRHeaderCB {
        void getDCRInsertOrUpDateDCRHeaderFailureCB(String message);

        void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result);
    }

    public interface GetTPAccompanistCB {
        void getTPAccompanistFailureCB(String message);

        void getTPAccompanistSuccessCB(List<TPAccompanist> tpAccompanists);
    }

    public interface GetDCRAccompanistCB {
        void getDCRAccompanistFailureCB(String message);

        void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanists);
    }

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
    public static final String TRAVEL_FLAG = "flag";
    private Context context;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Callback fields are invoked without null checks; each must be set before the method that
     * reports through it is called.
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
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    private Retrofit retrofit_2;
    /**
     * The role is read once at construction, so a later change in preferences is not seen by this
     * instance.
     */
    private int USER_ROLE = 0;
    String circularRoutePrivilege;
    String intermediateRoutePrivilege;
    String sfcValidationPrivValue;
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
    boolean ifCircularRouteApplicable = false;

    public DCRHeaderRepository(Context context) {
        this.context = context;
        dbHandler = new DatabaseHandler(context);
        USER_ROLE= PreferenceUtils.getRole(context);
    }

    /**
     * Every method here pairs this with DBConnectionClose in a finally block.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // database stays null until DBConnectionOpen has run, so calling this first throws
        // NullPointerException; an already closed connection is skipped.
        if (database.isOpen())
            database.close();
    }

    public int GetDCRIdForUnapproveDCRInsert(String dcr_code, int flag) {
        // Only dcr_code is bound; flag is an int, so concatenating it cannot break the SQL
        // quoting.
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_CODE + "=? AND " +
                FLAG + " = " + flag;
        // Stays -1 when the lookup throws; GetDCRId reads -1 from GetDCRIdFromCursor as "no
        // header".
        int DCRId = -1;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(dcr_code)});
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

    // DCR id lookup used by the POB migration
    public int GetDCRIdForPOBMigration(String activityDate, int flag) {
        String strSql = "SELECT " + DCR_ID + " FROM " + TABLE_DCR_MASTER + " WHERE " + DCR_ACTUAL_DATE + "=? AND " +
                FLAG + " = " + flag;
        Log.d("DVR Id Select Query", strSql);
        // Here the fallback on a thrown query is 0, not -1, so callers see 0 for a failure and
        // whatever GetDCRIdFromCursor yields for no match.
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
     * Reports the id through getDCRIdCB, creating the header first when none exists for the date
     * and flag. In that case the success callback fires from the nested GetDCRId call after the
     * insert, not from this one.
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
                // An exception thrown inside the success callback is caught below and reported
                // again through the failure callback.
                getDCRIdCB.getDCRIdSuccessCB(DCRId);
            }
            cursor.close();
        } catch (Throwable e) {
            getDCRIdCB.getDCRIdFailureCB(e.getMessage());
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }

    }
    /**
     * Returns every id for the date whatever its flag, or an empty list when there are none.
     * Unlike the int lookups, query errors reach the caller.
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
     * Returns the first matching id, or 0 when none matches; query errors reach the caller.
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
     * The same lookup against tran_DCR_Master_Temp; 0 means no temp header for the date and flag.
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
     * The new header carries only the date and flag. GetDCRId then reports its id through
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
     * Marks the header submitted and clears its DCR_Code. It then syncs the calendar row for the
     * date and promotes the DCR's orders, reporting through insertOrUpdateDCRHeaderCB.
     */
    public void SubmitDCR(int dcrId, String customerAddActivityDate) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
            String autoApprovalPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_AUTO_APPROVAL.name());
            // A missing privilege counts as NO, so status 1 is written; only a case-insensitive
            // "yes" writes status 2.
            if (autoApprovalPrivValue == null)
                autoApprovalPrivValue = "NO";
            if (autoApprovalPrivValue != null && autoApprovalPrivValue.equalsIgnoreCase("yes"))
                values.put(DCR_STATUS, 2);
            else
                values.put(DCR_STATUS, 1);
            values.put(DCR_CODE, "");
            // update returns the number of rows changed, so the success callback gets 0 when no
            // header has this dcrId.
            long rowVale = database.update(TABLE_DCR_MASTER, values, DCR_ID + "=" + dcrId, null);

            int activityCount =getActivityCount(customerAddActivityDate);
            Log.d("ActivityCount",""+activityCount);
            // The calendar gets the same status written to the header, read back from values.
            updateDCRCalendar(customerAddActivityDate, values.getAsInteger(DCR_STATUS),activityCount);
            // move the temporary orders of this DCR to the submitted status
            updateOrderStatus(dcrId, 1);
            // updateOrderStatus has already closed the shared connection in its own finally. The
            // close below is skipped because DBConnectionClose checks isOpen.
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderSuccessCB(Integer.parseInt(String.valueOf(rowVale)));
        } catch (Throwable e) {
            insertOrUpdateDCRHeaderCB.getDCRInsertOrUpDateDCRHeaderFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Only orders still at Order_Status 3 change, so a repeat call leaves already promoted orders
     * alone. Errors reach the caller, and the connection is closed either way.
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
     * Sets the status on every header row with this id; when no row matches, nothing changes and
     * no error is raised.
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
     * Activity_Date is bound as a parameter; dcr_status is an int and is concatenated. When no
     * calendar row has that date, nothing changes.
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
     * The same update, also resetting Activity_Count to 0 for that date.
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
     * Delegates to InsertTPHeaderToDCRHeader with the date, flag and tpId unchanged.
     */
    public void InsertTPDetails(String customerAddActivityDate, int flag, int tpId) {
        InsertTPHeaderToDCRHeader(customerAddActivityDate, flag, tpId);
    }
}
