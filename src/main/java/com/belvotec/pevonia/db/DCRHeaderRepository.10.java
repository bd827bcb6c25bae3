package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.model.UploadValidationModel;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRLeaveTypeOnline;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Combines local SQLite access, through the database field opened by DBConnectionOpen and released
 * by DBConnectionClose, with Retrofit calls. Those calls report through listener fields. Each
 * listener must be set through its setter before the matching call, because the callbacks use the
 * fields without null checks.
 */
public class DCRHeaderRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRHeaderRepository.class);
    private SQLiteDatabase database = null;
    private Retrofit retrofit_2;
    public getMonthWisePendingCount getMonthWisePendingCount;

    private Context context;

    private GetDCRAccompanistCB getDCRAccompanistCB;
    private GetTPAccompanistCB getTPAccompanistCB;
    private InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB;
    private GetDCRHeaderCB getDCRHeaderCB;
    private GetDCRIdCB getDCRIdCB;
    private GetDeleteDCRCB getDeleteDCRCB;
    private GetDCRTravelledPlacesCB getDCRTravelledPlacesCB;
    private GetDCRInsertTravelledPlaces getDCRInsertTravelledPlaces;
    private GetDCRLeaveTypeOnlineCB getDCRLeaveTypeOnlineCB;
    public GetLockedDCRListPerUser getLockedDCRListPerUser;
    public GetActivityLockedList getActivityLockedList;
    public UpdateActivityLockList updateActivityLockList;
    public GetTPUnfreezeList getTPUnfreezeList;
    public UpdateTPUnfreezeList updateTPUnfreezeList;
    public GetDCRLockActivityReleaseHistory getDCRLockActivityReleaseHistory;
    public UpdateDCRLockStatus updateDCRLockStatus;
    /**
     * One listener receives results from dcrTotalCount, dcrUserWiseCount and
     * dcrSearchUserWiseCount. A caller that starts more than one of them must tell the responses
     * apart itself.
     */
    public GetDCRATotalCountAndUserWiseCount totalCountAndUserWiseCount;
    private InsertTPHeaderListener insertTPHeaderListener;
    private InsertTPHeaderToDCRHeaderListener insertTPHeaderToDCRHeaderListener;

    /**
     * Deletes every travelled-place row for the given DCR and SFC region code. It selects the
     * matching ids first, then deletes them one row at a time. If nothing matches, nothing is
     * deleted. The finally block closes the connection even when a query throws.
     */
    public void deleteAccompanistTravelledPlaces(int dcrId, String regionCode) {
        List<DCRTravelledPlaces> places = new ArrayList<>();

        try {
            DBConnectionOpen();
            // The region code is bound as an argument, but String.valueOf turns a null region code
            // into the text "null", so a null code matches only rows holding that literal text.
            String QUERY_GET = "select DCR_Travel_Id,DCR_Id from tran_DCR_TRavelled_Places where DCR_Id = " + dcrId + " and SFC_Region_Code = ?";

            Cursor cur = database.rawQuery(QUERY_GET, new String[]{String.valueOf(regionCode)});
            if (cur != null && cur.getCount() > 0) {
                places = getTravelledPlaceId(cur);
                cur.close();

                if (places != null && places.size() > 0) {
                    for (DCRTravelledPlaces travelledPlaces : places) {
                        // The id is quoted as text, but SQLite compares it numerically because
                        // DCR_Travel_Id is an INTEGER PRIMARY KEY column.
                        String Delete_query = "Delete FROM tran_DCR_Travelled_Places WHERE tran_DCR_Travelled_Places.DCR_Travel_Id = " + "'" + travelledPlaces.getDCR_Travel_Id() + "'";
                        database.execSQL(Delete_query);
                    }
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads DCR_Travel_Id and DCR_Id from every row, starting from the first row whatever the
     * cursor's current position. It returns an empty list, never null, for a null or empty cursor.
     * The caller keeps ownership of the cursor and must close it.
     */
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
     * Each callback interface pairs one success method with one failure method that carries a
     * message. The same pattern repeats for the interfaces below.
     */
    public interface GetDCRAccompanistCB{
        void getDCRAccompanistSuccessCB(List<DCRAccompanist> accompanistList);

        void getDCRAccompanistFailureCB(String errorMessgae);
    }

    public void SetDCRAccompanistCB(GetDCRAccompanistCB getDCRAccompanistCB){
        this.getDCRAccompanistCB = getDCRAccompanistCB;
    }

    public interface GetTPAccompanistCB{
        void getTPAccompanistSuccessCB(List<TPAccompanist> accompanistList);

        void getTPAccompanistFailureCB(String errorMessgae);
    }

    public void SetTPAccompanistCB(GetTPAccompanistCB getTPAccompanistCB){
        this.getTPAccompanistCB = getTPAccompanistCB;
    }

    public interface InsertOrUpdateDCRHeaderCB{
        void getDCRInsertOrUpDateDCRHeaderSuccessCB(int dcrId);

        void getDCRInsertOrUpDateDCRHeaderFailureCB(String errorMessgae);
    }

    public void SetInsertOrUpdateDCRHeaderCB(InsertOrUpdateDCRHeaderCB insertOrUpdateDCRHeaderCB){
        this.insertOrUpdateDCRHeaderCB = insertOrUpdateDCRHeaderCB;
    }

    public interface GetDCRHeaderCB{
        void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList);

        void getDCRHeaderFailureCB(String errorMessgae);
    }

    public void SetDCRHeaderCB(GetDCRHeaderCB getDCRHeaderCB){
        this.getDCRHeaderCB = getDCRHeaderCB;
    }

    public interface GetDCRIdCB{
        void getDCRIdSuccessCB(int dcrId);

        void getDCRIdFailureCB(String errorMessgae);
    }

    public void SetDCRIdCB(GetDCRIdCB getDCRIdCB){
        this.getDCRIdCB = getDCRIdCB;
    }

    public interface GetDeleteDCRCB{
        void getDeleteDCRSuccessCB(int nNoOfRowsDeleted);

        void getDeleteDCRFailureCB(String errorMessgae);
    }

    public void SetDeleteDCRCB(GetDeleteDCRCB getDeleteDCRCB){
        this.getDeleteDCRCB = getDeleteDCRCB;
    }

    public interface GetDCRTravelledPlacesCB{
        void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList);

        void getDCRTravelledPlacesFailureCB(String errorMessgae);
    }

    public void SetDCRTravelledPlacesCB(GetDCRTravelledPlacesCB getDCRTravelledPlacesCB){
        this.getDCRTravelledPlacesCB = getDCRTravelledPlacesCB;
    }

    public interface GetDCRInsertTravelledPlaces{
        void getDCRInsertTravelledPlacesSuccessCB(long lastInsertedId);

        void getDCRInsertTravelledPlacesFailureCB(String errorMessgae);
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

    public interface GetDCRLeaveTypeOnlineCB{
        void getDCRLeaveTypeOnlineSuccessCB(List<DCRLeaveTypeOnline> dcrLeaveTypeOnlineList);

        void getDCRLeaveTypeOnlineFailureCB(String errorMessgae);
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

    /**
     * The lock, unfreeze and release-history listeners below share the onSuccess/onFailure shape,
     * but they are separate types, so a class can implement several of them.
     */
    public interface GetLockedDCRListPerUser {

        void onSuccess(List<DCRLockRelease>dcrLockReleaseList);
        void onFailure(String message);

    }

    public void SetLockedDCRListPerUser(GetLockedDCRListPerUser getLockedDCRListPerUser){
        this.getLockedDCRListPerUser = getLockedDCRListPerUser;
    }

    public interface GetActivityLockedList {
        void onSuccess(List<DCRLockRelease>dcrLockReleaseList);
        void onFailure(String message);
    }

    public void SetActivityLockedList(GetActivityLockedList getActivityLockedList){
        this.getActivityLockedList = getActivityLockedList;
    }

    public interface UpdateActivityLockList {
        void onSuccess(String successMsg);
        void onFailure(String message);
    }

    public void SetUpdateActivityLockList(UpdateActivityLockList updateActivityLockList){
        this.updateActivityLockList = updateActivityLockList;
    }

    public interface GetTPUnfreezeList {
        void onSuccess(List<DCRLockRelease>dcrLockReleaseList);
        void onFailure(String message);
    }

    public void SetTPUnfreezeList(GetTPUnfreezeList getTPUnfreezeList){
        this.getTPUnfreezeList = getTPUnfreezeList;
    }

    public interface UpdateTPUnfreezeList {
        void onSuccess(String successMsg);
        void onFailure(String message);
    }

    public void SetUpdateTPUnfreezeList(UpdateTPUnfreezeList updateTPUnfreezeList){
        this.updateTPUnfreezeList = updateTPUnfreezeList;
    }

    public interface GetDCRLockActivityReleaseHistory {
        void onSuccess(List<DCRLockRelease>dcrLockReleaseList);
        void onFailure(String message);
    }

    public void SetDCRLockActivityReleaseHistory(GetDCRLockActivityReleaseHistory getDCRLockActivityReleaseHistory){
        this.getDCRLockActivityReleaseHistory = getDCRLockActivityReleaseHistory;
    }

    public interface UpdateDCRLockStatus {
        void onSuccess(String successmsg);
        void onFailure(String message);
    }

    public void SetUpdateDCRLockStatus(UpdateDCRLockStatus updateDCRLockStatus){
        this.updateDCRLockStatus = updateDCRLockStatus;
    }

    public interface GetDCRATotalCountAndUserWiseCount {
        void onSuccess(APIResponse apiResponse);
        void onFailure(String message);
    }

    public void setDCRTotalAppliedCount(GetDCRATotalCountAndUserWiseCount totalCountAndUserWiseCount){
        this.totalCountAndUserWiseCount = totalCountAndUserWiseCount;
    }

    /**
     * The boolean tells the listener whether a TP header row was actually inserted.
     */
    public interface InsertTPHeaderListener {
        void onSuccess(boolean isInserted);
        void onFailure(String message);
    }

    public interface InsertTPHeaderToDCRHeaderListener {
        void onSuccess();
        void onFailure(String message);
    }


    /**
     * Success is reported only when the body is non-null and its status is 1. Any other response
     * is only logged, and the listener gets no callback. Without network, onFailure fires at once
     * and no request is made.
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
                    // Unlike the sibling count calls, this passes the throwable's message, which
                    // may be null, instead of fixed text.
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure getDCRUserWiseAppliedCount>>>> " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }
    }

    public void dcrSearchUserWiseCount(final Context context, int userCode, String searchKey) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
            // userCode is the user being searched. The logged-in user's code from preferences goes
            // in the last position.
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

    public interface getMonthWisePendingCount {
        void onMonthWisePendingCountSuccessCB(List<DCRHeader> dcr);
        void onMonthWisePendingCountFailureCB(String errorMessage);
    }

    /**
     * The field and the interface share the name getMonthWisePendingCount. This assignment targets
     * the field.
     */
    public void setMonthWisePendingCount(getMonthWisePendingCount monthWisePendingCount) {
        getMonthWisePendingCount = monthWisePendingCount;
    }

    /**
     * Network state is read from the context field, not a parameter, so that field must be set
     * before calling. Here a status other than 1 counts as a failure, unlike the count calls,
     * which only log it.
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
     * Returns status 99 and DCR_Id 0 when no row has this date or the query throws. Exceptions are
     * logged and not rethrown. If several rows share the date, only the first row is used.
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

    public interface GetUploadError{
        void onSuccess(List<UploadValidationModel> errorList);

        void onFailure(String message);
    }

    /**
     * There is no network check here. A null body or a status other than 1 is reported as
     * onSuccess(null), so the listener must accept a null list. Only transport failures reach
     * onFailure.
     */
    public void UploadValidation() {
        DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
        Call<APIResponse<UploadValidationModel>> validationModelAPIResponse = dcrHeaderService.getUploadErrorMessages(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context));
        validationModelAPIResponse.enqueue(new Callback<APIResponse<UploadValidationModel>>() {
            @Override
            public void onResponse(Response<APIResponse<UploadValidationModel>> response, Retrofit retrofit) {
                APIResponse<UploadValidationModel> apiResponse = response.body();
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    // The cast requires getResult() to return an ArrayList. Any other List type
                    // throws ClassCastException inside the callback.
                    ArrayList<UploadValidationModel> uploadValidationList = (ArrayList<UploadValidationModel>) apiResponse.getResult();
                    getUploadError.onSuccess(uploadValidationList);
                } else {
                    getUploadError.onSuccess(null);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getUploadError.onFailure("Something went wrong, Please try again later.");
            }
        });
    }

    public GetUploadError getUploadError;
    public void SetUploadError(GetUploadError getUploadError) {
        this.getUploadError = getUploadError;
    }

    /**
     * Returns the DCR_Status of the row for this date that has Flag = 1, or 99 when there is no
     * such row. With an empty cursor, getInt throws, the catch swallows the error, and 99 stays.
     */
    public int getSelectedDateStatus(String actualDate){
        int nSelectedDateStatus = 99;
        String query ="select DCR_Status from tran_dcr_master where Dcr_Actual_Date = ? and  Flag= 1 ";
        try {
            DBConnectionOpen();
            Cursor cur = database.rawQuery(query, new String[]{String.valueOf(actualDate)});
            cur.moveToFirst();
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
        // This close runs on the normal path and after a swallowed error. The only path that
        // rethrows closes the connection itself before rethrowing.
        DBConnectionClose();
        return nSelectedDateStatus;
    }

    /**
     * IF NOT EXISTS makes this safe to run on every start. An existing table is never altered, so
     * added columns need their own migration.
     */
    public static String CreateDCRAccompanist() {
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Accompanist(DCR_Accompanist_Id INTEGER PRIMARY KEY AUTOINCREMENT, DCR_Id INTEGER, Acc_Region_Code TEXT," +
                "Acc_User_Code TEXT,Acc_User_Name TEXT,Acc_user_Type_Name TEXT,Is_Only_For_Doctor INTEGER ,Acc_Start_Time TEXT, Acc_End_Time TEXT,DCR_Code TEXT )";
    }

    /**
     * DCR_Status and Flag are declared TEXT, yet queries read DCR_Status with getInt and compare
     * Flag to 1. SQLite converts the stored text for both.
     */
    public static String CreateDCRMaster() {
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Master(DCR_Id INTEGER PRIMARY KEY AUTOINCREMENT,DCR_Actual_Date TEXT,DCR_Entered_Date TEXT,DCR_Status TEXT,Flag TEXT," +
                "Place_Worked TEXT,Category_Id INT,Category_Name TEXT,Travelled_KMS FLOAT,CP_Name TEXT, CP_Code TEXT,CP_Id INTEGER,Start_Time TEXT,End_Time TEXT,Approved_By TEXT,Approved_Date TEXT,Unapprove_reason TEXT," +
                " Leave_Type_Id INTEGER,Leave_Type_Code TEXT,Region_code TEXT,Lattitude TEXT,Longitude TEXT,Activity_Count FLOAT, Reason TEXT,DCR_Code TEXT)";
    }

    /**
     * Uses the same column list as tran_DCR_Master. A column added to one of these tables has to
     * be added to the other by hand.
     */
    public static String CreateDCRMasterTemp(){
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Master_Temp(DCR_Id INTEGER PRIMARY KEY AUTOINCREMENT,DCR_Actual_Date TEXT,DCR_Entered_Date TEXT,DCR_Status TEXT,Flag TEXT," +
                "Place_Worked TEXT,Category_Id INT,Category_Name TEXT,Travelled_KMS FLOAT,CP_Name TEXT, CP_Code TEXT,CP_Id INTEGER,Start_Time TEXT,End_Time TEXT,Approved_By TEXT,Approved_Date TEXT,Unapprove_reason TEXT," +
                " Leave_Type_Id INTEGER,Leave_Type_Code TEXT,Region_code TEXT,Lattitude TEXT,Longitude TEXT,Activity_Count FLOAT, Reason TEXT,DCR_Code TEXT)";
    }

    /**
     * The lookups and deletes in this class filter on DCR_Id, SFC_Region_Code and DCR_Travel_Id.
     * SQLite table names are case-insensitive, so tran_DCR_TRavelled_Places refers to this table.
     */
    public static String CreateDCRTravelledPlaces() {
        return "CREATE TABLE IF NOT EXISTS tran_DCR_Travelled_Places(DCR_Travel_Id INTEGER PRIMARY KEY AUTOINCREMENT,DCR_Id INTEGER,From_Place TEXT,To_Place TEXT," +
                "Travel_Mode TEXT,Distance FLOAT,SFC_Category_Name TEXT,Distance_Fare_Code TEXT,SFC_Version INTEGER,Route_Way TEXT,flag INTEGER," +
                " DCR_Code TEXT, Is_Circular_Route_Complete INT ) ";
    }

}
