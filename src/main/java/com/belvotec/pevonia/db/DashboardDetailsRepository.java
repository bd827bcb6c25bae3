/*
 * Fetches dashboard figures from a remote service through Retrofit, keeps a local SQLite copy of
 * them, and reads that copy back. The copy spans three tables: a header row, detail rows tied to
 * it by Dashboard_Id, and date rows tied to both a header row and a detail row. Network methods
 * enqueue asynchronous calls. Local read methods query the tables and report at once on the
 * caller's thread. Both kinds deliver results through listener interfaces, and each listener must
 * be set before the method that uses it runs. All database work goes through the single `database`
 * field, opened by DBConnectionOpen and closed by DBConnectionClose, and stored data is expected
 * in order: insertDashboardHeaderAndDetails first, then DashboardDateDetailsBulkInsert, then
 * GetPendingForApprovalDates.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belvotec.pevonia.API.service.DashboardService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ChemistCallAverageModel;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.DashboardAssetParams;
import com.belvotec.pevonia.models.DashboardDateDetails;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.models.DashboardHeader;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DashboardDetailsRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DashboardDetailsRepository.class);
    /**
     * Stays null until DBConnectionOpen runs; DBConnectionClose and every query method dereference
     * it, so an open must come before any of them.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Table and column names shared by the CREATE statements below and by every query in this
     * class, so renaming one here changes both the schema and the queries together.
     */
    public static final String TBL_DASHBOARD_HEADER = "tran_Dashboard_Header";
    public static final String DASHBOARD_ID = "Dashboard_Id";
    public static final String LAST_UPDATE_DATE = "LastUpdateDate";
    public static final String USER_CODE = "User_Code";
    public static final String REGION_CODE = "Region_Code";

    /**
     * One row per dashboard figure, identified by EntityType and linked to its header row only
     * through the plain Dashboard_Id value.
     */
    public static final String TBL_DASHBOARD_DETAILS = "tran_Dashboard_Details";
    public static final String DASHBOARD_DETAILS_ID = "Dashboard_Details_Id";
    public static final String ENTITY_TYPE = "EntityType";
    public static final String CURRENT_MONTH_VALUE = "CurMonthValue";
    public static final String PRE_MONTH_VALUE = "PreMonthValue";
    public static final String COUNT = "Count";
    public static final String SELF_OR_TEAM = "SelfOrTeam";

    /**
     * Date rows carry both Dashboard_Id and Dashboard_Details_Id, so GetPendingForApprovalDates
     * can join them to their header and to one specific detail row.
     */
    public static final String TBL_DASHBOARD_DATE_DETAILS = "tran_Dashboard_Date_values";
    public static final String DASHBOARD_DETAILS_DATE_ID = "Dashboard_Details_Date_Id";
    public static final String ACTIVITY_DATE = "ActivityDate";
    public static final String ACTIVITY="Activity";
    /**
     * Used for PreferenceUtils lookups of company, user and region codes when building requests.
     */
    private Context mContext;


    /**
     * Creates the handler only; no connection is opened until DBConnectionOpen is called.
     */
    public DashboardDetailsRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        this.mContext = context;
    }

    /**
     * IF NOT EXISTS lets this statement run on every database creation without failing on an
     * existing table; Dashboard_Id is assigned by AUTOINCREMENT, so each new header row gets a
     * higher id than any before it.
     */
    public static String createDashboardHeader(){

        String TAB_DASHBOARD_HEADER="CREATE TABLE IF NOT EXISTS "+TBL_DASHBOARD_HEADER+"(" +
                DASHBOARD_ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                ""+ USER_CODE+" TEXT,"+REGION_CODE+" TEXT,"+LAST_UPDATE_DATE+" TEXT)";
        return TAB_DASHBOARD_HEADER;
    }
    /**
     * Dashboard_Id here is an ordinary INTEGER with no constraint, so the link to the header
     * exists only through the values this class writes.
     */
    public static String createDashboardDetails(){

        String TAB_DASHBOARD_DETAILS="CREATE TABLE IF NOT EXISTS "+TBL_DASHBOARD_DETAILS+"(" + DASHBOARD_DETAILS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                DASHBOARD_ID+" INTEGER,"+ENTITY_TYPE+" INTEGER," +CURRENT_MONTH_VALUE+" FLOAT," +PRE_MONTH_VALUE+" FLOAT," +
                COUNT+" INTEGER, "+SELF_OR_TEAM +" INTEGER)";
        return  TAB_DASHBOARD_DETAILS;
    }
    /**
     * Holds the individual activity dates behind one detail figure, keyed to both the header and
     * the detail row.
     */
    public static String createDashboardDateDetails(){

        String TAB_DASHBOARD_DATE_DETAILS="CREATE TABLE IF NOT EXISTS "+TBL_DASHBOARD_DATE_DETAILS+"(" + DASHBOARD_DETAILS_DATE_ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                DASHBOARD_ID+" INTEGER, "+DASHBOARD_DETAILS_ID+" INTEGER,"+ACTIVITY_DATE+" TEXT, "+ACTIVITY+" INTEGER)";

        return  TAB_DASHBOARD_DATE_DETAILS;
    }

    /**
     * Reassigns the shared field on every call, so whichever method opened last owns the reference
     * that all later statements use.
     */
    public void DBConnectionOpen(){

        database = dbHandler.getWritableDatabase();
    }

    /**
     * The isOpen check makes a second close harmless, but `database` must have been opened at
     * least once or this dereferences null.
     */
    public void DBConnectionClose(){
        if(database.isOpen()){
            database.close();
        }
    }

    /**
     * Each listener field below is null until its setter runs, and the callbacks read the field
     * when the response arrives, not when the request is sent.
     */
    private GetDashboardHeaderCB getDashboardHeaderCB;
    public interface GetDashboardHeaderCB {

        void GetDashboardHeaderSuccessCB(List<DashboardHeader> list);

        void GetDashboardHeaderFailureCB(String message);
    }

    private GetDashboardDetailsCB getDashboardDetailsCB;
    public interface GetDashboardDetailsCB {

        void GetDashboardDetailsSuccessCB(List<DashboardDetails> list);

        void GetDashboardDetailsFailureCB(String message);
    }
    private GetDashboardDateDetailsCB getDashboardDateDetailsCB;
    public interface GetDashboardDateDetailsCB {

        void GetDashboardDetailSuccessCB(List<DashboardDateDetails> list);

        void GetDashboardDateDetailFailureCB(String message);
    }
    /**
     * Shared by getDashboardAssetCount and getReadUnReadAssetDetails, so both report to whichever
     * listener was set last.
     */
    private GetDashboardAssets mGetDashboardAssets;

    public interface GetDashboardAssets {

        void GetDashboardAssetsSuccessCB(List<DigitalAssets> list);

        void GetDashboardAssetsFailureCB(String message);
    }

    /**
     * Receives the result of GetDCRPendingCount, including when that method is asked for TP
     * counts.
     */
    private GetDashboardDCRCountCB getDashboardDCRCountCB;


    public interface GetDashboardDCRCountCB {

        void GetDashboardDCRCountSuccessCB(List<DCRTPPendingDateModel> list);

        void GetDashboardDCRCountFailureCB(String message);
    }

    /**
     * Receives the result of GetTPPendingCount.
     */
    private GetDashboardTPCountCB getDashboardTPCountCB;


    public interface GetDashboardTPCountCB {

        void GetDashboardTPCountSuccessCB(List<DCRTPPendingDateModel> list);

        void GetDashboardTPCountFailureCB(String message);
    }

    /**
     * Receives the result of GetChemistCallAvg.
     */
    private GetChemistCallAvgCB getChemistCallAvgCB;


    public interface GetChemistCallAvgCB {

        void GetChemistCallAvgSuccessCB(List<ChemistCallAverageModel> list);

        void GetChemistCallAvgFailureCB(String message);
    }

    /**
     * Enqueues the team dashboard request; response.body() is null when the server answers without
     * a usable body, and that case is reported as a failure. Transport errors reach onFailure with
     * a fixed message instead of the exception text.
     */
    public void getDashBoardDetailsForTeam(String companyCode, String userCode, String regionCode, int selfOrTeam, int isSummary){
        Call<APIResponse<DashboardDetails>> dashboardLoad = RetrofitAPIBuilder.getInstance().create(DashboardService.class)
                .getDashboardDetailsForTeam(companyCode,userCode,regionCode,selfOrTeam,isSummary);

        dashboardLoad.enqueue(new Callback<APIResponse<DashboardDetails>>() {
            @Override
            public void onResponse(Response<APIResponse<DashboardDetails>> response, Retrofit retrofit) {

                APIResponse<DashboardDetails> registrationApiResponse = response.body();
                if (registrationApiResponse != null) {

                    List<DashboardDetails> dashboardDetailsList = registrationApiResponse.getResult();

                    getDashboardDetailsCB.GetDashboardDetailsSuccessCB(dashboardDetailsList);

                } else {
                    getDashboardDetailsCB.GetDashboardDetailsFailureCB("parm getDashboardDetailsForTeamAPI returns null >>>>>>>>");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDashboardDetailsCB.GetDashboardDetailsFailureCB("Network error, try again.");
            }
        });
    }
    /**
     * Uses the self dashboard endpoint but reports to the same details listener as the team
     * variant, so a caller cannot tell the two results apart by callback.
     */
    public void getDashboardDetailsForSelf(String companyCode, String userCode,String regionCode){

        Call<APIResponse<DashboardDetails>> dashboardDetailsCall = RetrofitAPIBuilder.getInstance().create(DashboardService.class)
                .getDashboardDetails(companyCode,userCode,regionCode);

        dashboardDetailsCall.enqueue(new Callback<APIResponse<DashboardDetails>>() {
            @Override
            public void onResponse(Response<APIResponse<DashboardDetails>> response, Retrofit retrofit) {

                APIResponse<DashboardDetails> dashboardDetailsApiResponse = response.body();
                if (dashboardDetailsApiResponse != null) {

                    List<DashboardDetails> dashboardDetailsList = dashboardDetailsApiResponse.getResult();

                    getDashboardDetailsCB.GetDashboardDetailsSuccessCB(dashboardDetailsList);

                } else {
                    getDashboardDetailsCB.GetDashboardDetailsFailureCB("parm getDashboardDetailsForTeamAPI returns null >>>>>>>>");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Passes the exception message through unchanged, which may be null.
                getDashboardDetailsCB.GetDashboardDetailsFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Builds the request body from the stored company and user codes plus the given flags, so the
     * signed-in user is always the subject of this query.
     */
    public void getDashboardAssetCount(int selfOrTeam, int isSummary, int entityType) {

        DashboardService dashboardService = RetrofitAPIBuilder.getInstance().create(DashboardService.class);
        DashboardAssetParams dashboardAssetParams = new DashboardAssetParams();
        dashboardAssetParams.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
        dashboardAssetParams.setUserCode(PreferenceUtils.getUserCode(mContext));
        dashboardAssetParams.setSelforTeam(selfOrTeam);
        dashboardAssetParams.setEntityType(entityType);
        dashboardAssetParams.setIsSummary(isSummary);
        Call<APIResponse<DigitalAssets>> call = dashboardService.GetAssetCount(dashboardAssetParams);
        call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
            @Override
            public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {

                APIResponse<DigitalAssets> dashboardAssetsApiResponse = response.body();
                if (dashboardAssetsApiResponse != null) {

                    List<DigitalAssets> digitalAssetsList = dashboardAssetsApiResponse.getResult();
                    mGetDashboardAssets.GetDashboardAssetsSuccessCB(digitalAssetsList);

                } else {
                    // An empty message marks a null body, which distinguishes it from the
                    // network-error text used in onFailure.
                    mGetDashboardAssets.GetDashboardAssetsFailureCB("");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetDashboardAssets.GetDashboardAssetsFailureCB("Network error, try again.");
            }
        });

    }

    /**
     * Like getDashboardAssetCount but lets a caller query another user: a null or empty userCode
     * falls back to the stored user code, while a value such as a team member's code replaces it.
     */
    public void getReadUnReadAssetDetails(int selfOrTeam, int isSummary, int entityType,String userCode) {

        DashboardService dashboardService = RetrofitAPIBuilder.getInstance().create(DashboardService.class);
        DashboardAssetParams dashboardAssetParams = new DashboardAssetParams();
        dashboardAssetParams.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
        String usr = !TextUtils.isEmpty(userCode) ? userCode : PreferenceUtils.getUserCode(mContext);
        dashboardAssetParams.setUserCode(usr);
        dashboardAssetParams.setSelforTeam(selfOrTeam);
        dashboardAssetParams.setEntityType(entityType);
        dashboardAssetParams.setIsSummary(isSummary);
        Call<APIResponse<DigitalAssets>> call = dashboardService.GetReadUNreadAssets(dashboardAssetParams);
        call.enqueue(new Callback<APIResponse<DigitalAssets>>() {
            @Override
            public void onResponse(Response<APIResponse<DigitalAssets>> response, Retrofit retrofit) {

                APIResponse<DigitalAssets> dashboardAssetsApiResponse = response.body();
                if (dashboardAssetsApiResponse != null) {

                    List<DigitalAssets> digitalAssetsList = dashboardAssetsApiResponse.getResult();
                    mGetDashboardAssets.GetDashboardAssetsSuccessCB(digitalAssetsList);

                } else {
                    mGetDashboardAssets.GetDashboardAssetsFailureCB("");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetDashboardAssets.GetDashboardAssetsFailureCB("Network error, try again.");
            }
        });

    }

    /**
     * Empties the header table before inserting, so after this runs the table holds exactly the
     * rows in the list. Requires a connection already opened by the caller.
     */
    private void DashboardHeaderBulkInsert(List<DashboardHeader> list){
        database.delete(TBL_DASHBOARD_HEADER,null,null);
        ContentValues cv = new ContentValues();
        for (DashboardHeader item :list) {
            // The ContentValues object is reused, and clearing it keeps one item's values from
            // carrying over into the next insert.
            cv.clear();
            cv.put(LAST_UPDATE_DATE, item.getLastUpdateDate());
            cv.put(USER_CODE, item.getUser_Code());
            cv.put(REGION_CODE, item.getRegion_Code());
            database.insert(TBL_DASHBOARD_HEADER, null, cv);
        }

    }
    /**
     * Each item of type 1 replaces the header row and refreshes dashboardId, and every detail row
     * is stamped with the id current at that point. Example: for types [1, 2, 4] the header gets
     * id 7 and all three rows store 7; for [2, 1] the type 2 row stores 0.
     */
    public void insertDashboardHeaderAndDetails(List<DashboardDetails> list, String userCode, String regionCode) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            // Runs on the connection opened just above, since this helper does not open one
            // itself; only the details table is emptied here, and date rows are left in place.
            deleteDashboardDetailsV61();
            int dashboardId = 0;
            for (DashboardDetails item : list) {

                if(item.getEntityType()==1) { //Last Updated Date Header
                    List<DashboardHeader> dashboardHeaderList = new ArrayList<>();
                    DashboardHeader dashboardHeader = new DashboardHeader();
                    dashboardHeader.setUser_Code(userCode);
                    dashboardHeader.setRegion_Code(regionCode);
                    dashboardHeader.setLastUpdateDate(item.getLastUpdatedDate());
                    dashboardHeaderList.add(dashboardHeader);
                    DashboardHeaderBulkInsert(dashboardHeaderList);
                    // The header table was emptied just before the single insert, so the first row
                    // read back is the one just written.
                    dashboardId = GetDashboardId();
                }

                values.clear();
                values.put(DASHBOARD_ID, dashboardId);
                values.put(ENTITY_TYPE, item.getEntityType());
                values.put(CURRENT_MONTH_VALUE,item.getCurMonthValue());
                values.put(PRE_MONTH_VALUE,item.getPreMonthValue());
                values.put(COUNT, item.getCount());
                // Every stored row is marked 0 regardless of whether the list came from the self
                // or team endpoint.
                values.put(SELF_OR_TEAM, 0);
                database.insert(TBL_DASHBOARD_DETAILS, null, values);

            }
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the id of the first row the unordered SELECT yields, or 0 when the table is empty.
     * It uses the current connection without opening one.
     */
    public int GetDashboardId(){
        String query = " SELECT "+DASHBOARD_ID+" FROM "+TBL_DASHBOARD_HEADER;
        Cursor cursor = database.rawQuery(query,null);
        int dashboardId=0;
        if (cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            dashboardId=cursor.getInt(cursor.getColumnIndex(DASHBOARD_ID));
        }
        if (cursor!=null) cursor.close();
        return dashboardId;
    }

    /**
     * Links every incoming date to the entity type 4 detail row for this user and region and to
     * the current header id; either id is 0 when no match exists. Existing date rows are not
     * deleted, so repeated calls add to them.
     */
    public void DashboardDateDetailsBulkInsert(String userCode, String regionCode, List<DashboardDateDetails> list){
        DBConnectionOpen();
        try {
            int dashboardDetailsId = GetDashboardDetailsId(userCode, regionCode, 4);
            int dashboardId = GetDashboardId();
            ContentValues cv = new ContentValues();
            for (DashboardDateDetails item : list) {
                cv.clear();
                cv.put(DASHBOARD_ID, dashboardId);
                cv.put(DASHBOARD_DETAILS_ID, dashboardDetailsId);
                cv.put(ACTIVITY, item.getActivity());
                cv.put(ACTIVITY_DATE, item.getActivity_Date());
                database.insert(TBL_DASHBOARD_DATE_DETAILS, null, cv);
            }
        }finally {
            DBConnectionClose();
        }
    }
    /**
     * Joins header to details so the user and region filter on the header selects that header's
     * detail row of the given type. User and region are bound as parameters, while entityType is
     * concatenated as an int. Returns the first match, or 0.
     */
    private int GetDashboardDetailsId(String usercode, String regioncode, int entityType){
        String query =" SELECT "+TBL_DASHBOARD_DETAILS+"."+DASHBOARD_DETAILS_ID+"" +
                "  FROM "+TBL_DASHBOARD_HEADER+"" +
                "  INNER JOIN "+TBL_DASHBOARD_DETAILS+" On "+TBL_DASHBOARD_HEADER+"."+DASHBOARD_ID+" = "+TBL_DASHBOARD_DETAILS+"."+DASHBOARD_ID+"" +
                "  WHERE "+USER_CODE+"=? AND "+REGION_CODE+"=? AND Entitytype="+entityType;
        Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(usercode), String.valueOf(regioncode)});
        int dashboardDetailsId=0;
        if (cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            dashboardDetailsId = cursor.getInt(cursor.getColumnIndex(DASHBOARD_DETAILS_ID));
        }
        if (cursor!=null) cursor.close();
        return dashboardDetailsId;

    }

    /**
     * The join yields one row per detail row of the matching header, so each returned
     * DashboardHeader repeats the header fields with one detail's values. Example: one header with
     * three detail rows gives three items. Any throwable, including a null listener, is reported
     * through the failure callback.
     */
    public void getDashboardHeaderDetails(String userCode){
        String query = "SELECT Header."+LAST_UPDATE_DATE+", Header."+USER_CODE+", Header."+REGION_CODE+", Details."+CURRENT_MONTH_VALUE+", Details."+PRE_MONTH_VALUE+", Details."+COUNT+" " +
                "FROM "+TBL_DASHBOARD_HEADER+" AS Header " +
                " INNER JOIN "+TBL_DASHBOARD_DETAILS+" AS Details ON Header."+DASHBOARD_ID+" = Details."+DASHBOARD_ID+" " +
                " WHERE "+USER_CODE+" = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query,new String[]{String.valueOf(userCode)});
            List<DashboardHeader> list = getDashboardHeaderDetailsFromCursor(cursor);
            // Closed before the callback so the listener cannot keep using a cursor whose
            // connection is closed in finally.
            cursor.close();
            getDashboardHeaderCB.GetDashboardHeaderSuccessCB(list);
        }catch (Throwable e){
            getDashboardHeaderCB.GetDashboardHeaderFailureCB(e.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads every detail row with no user or region filter and reports synchronously on the
     * caller's thread.
     */
    public void getDashboardDetails(){
        String query = "SELECT "+DASHBOARD_DETAILS_ID+","+DASHBOARD_ID+","+ENTITY_TYPE+","+CURRENT_MONTH_VALUE+","+PRE_MONTH_VALUE+","+COUNT+","+SELF_OR_TEAM+" From "+TBL_DASHBOARD_DETAILS;
        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query,null);
            List<DashboardDetails> list = getDashboardDetailsFromCursor(cursor);
            cursor.close();
            getDashboardDetailsCB.GetDashboardDetailsSuccessCB(list);
        }catch (Throwable e){
            getDashboardDetailsCB.GetDashboardDetailsFailureCB(e.getMessage());
        }finally {
            DBConnectionClose();
        }
    }
    /**
     * Opens and closes its own connection, so calling it between another method's open and close
     * would leave the shared field pointing at a closed database.
     */
    private void deleteDashboardDetails(){
        try {
            DBConnectionOpen();
            String deleteDateDetails = " DELETE FROM " + TBL_DASHBOARD_DATE_DETAILS;
            database.execSQL(deleteDateDetails);
        }finally {
            DBConnectionClose();
        }
    }
    /**
     * Same connection rule as deleteDashboardDetails: it replaces and then closes the shared
     * reference.
     */
    private void deleteDashboardHeader(){
        try {
            DBConnectionOpen();
            String del1 = " DELETE FROM " + TBL_DASHBOARD_HEADER;
            database.execSQL(del1);
        }finally {
            DBConnectionClose();
        }
    }
    /**
     * Does not open a connection and relies on the caller's open one. Any exception is discarded,
     * so the caller goes on to insert even if the delete did not run.
     */
    public void deleteDashboardDetailsV61(){

        try {
            String del2 = " DELETE FROM " + TBL_DASHBOARD_DETAILS;
            database.execSQL(del2);
        }catch (Exception e) {

        }
    }
    /**
     * Clears the date values table with its own open and close, under the same rule as the other
     * private delete helpers.
     */
    private void deleteDashboardDateDetails(){
        try {
            DBConnectionOpen();
            String deleteDateDetails = " DELETE FROM " + TBL_DASHBOARD_DATE_DETAILS;
            database.execSQL(deleteDateDetails);
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Column indexes are resolved once before the loop, because they stay the same for every row.
     * A null or empty cursor yields an empty list rather than null.
     */
    private List<DashboardHeader> getDashboardHeaderDetailsFromCursor(Cursor cursor){

        List<DashboardHeader> list = new ArrayList<>();

        if (cursor!=null&& cursor.getCount()>0){
            cursor.moveToFirst();

            int Col_LastUpdateDate = cursor.getColumnIndex(DashboardDetailsRepository.LAST_UPDATE_DATE);
            int Col_UserCode = cursor.getColumnIndex(USER_CODE);
            int Col_RegionCode = cursor.getColumnIndex(REGION_CODE);
            int Col_CurMonthValue = cursor.getColumnIndex(CURRENT_MONTH_VALUE);
            int Col_PreMonthValue = cursor.getColumnIndex(PRE_MONTH_VALUE);
            int Col_Count = cursor.getColumnIndex(COUNT);


            do {
                DashboardHeader item = new DashboardHeader();

                item.setLastUpdateDate(cursor.getString(Col_LastUpdateDate));
                item.setUser_Code(cursor.getString(Col_UserCode));
                item.setRegion_Code(cursor.getString(Col_RegionCode));
                // The float and count values come from the joined detail row, not from the header
                // table.
                item.setCurrentMonthValue(cursor.getFloat(Col_CurMonthValue));
                item.setPreMonthValue(cursor.getFloat(Col_PreMonthValue));
                item.setCount(cursor.getInt(Col_Count));

                list.add(item);

            }while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Any exception while reading is logged and the rows mapped so far are returned, so a caller
     * may receive a partial list instead of a failure.
     */
    private List<DashboardDetails> getDashboardDetailsFromCursor(Cursor cursor){

        List<DashboardDetails> list = new ArrayList<>();

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                int Col_DashBoardID = cursor.getColumnIndex(DashboardDetailsRepository.DASHBOARD_ID);
                int Col_DashBoardDetailsID = cursor.getColumnIndex(DashboardDetailsRepository.DASHBOARD_DETAILS_ID);
                int Col_CurMonthValue = cursor.getColumnIndex(DashboardDetailsRepository.CURRENT_MONTH_VALUE);
                int Col_PreMonthValue = cursor.getColumnIndex(DashboardDetailsRepository.PRE_MONTH_VALUE);
                int Col_Count = cursor.getColumnIndex(DashboardDetailsRepository.COUNT);
                int Col_EntityType = cursor.getColumnIndex(DashboardDetailsRepository.ENTITY_TYPE);
                int col_SelfOrTeam = cursor.getColumnIndex(DashboardDetailsRepository.SELF_OR_TEAM);


                do {
                    DashboardDetails item = new DashboardDetails();
                    item.setDashboard_Id(cursor.getInt(Col_DashBoardID));
                    item.setDashboard_Details_Id(cursor.getInt(Col_DashBoardDetailsID));
                    item.setCurMonthValue(cursor.getFloat(Col_CurMonthValue));
                    item.setPreMonthValue(cursor.getFloat(Col_PreMonthValue));
                    item.setCount(cursor.getInt(Col_Count));
                    item.setEntityType(cursor.getInt(Col_EntityType));
                    item.setSelfOrTeam(cursor.getInt(col_SelfOrTeam));

                    list.add(item);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LOG_TRACER.d("Parm Exception >>>>>> "+e);
        }
        return list;
    }

    /**
     * Fetches applied DCR dates from the server and reports through the date listener. When the
     * body is null neither callback runs, so the listener hears nothing for that request.
     */
    public void GetAppliedDCRDates(String companyCode, String userCode){
        DashboardService service = RetrofitAPIBuilder.getInstance().create(DashboardService.class);
        Call<APIResponse<DashboardDateDetails>> dashboardDetailsCall = service.GetAppliedDCRDates(companyCode, userCode);
        dashboardDetailsCall.enqueue(new Callback<APIResponse<DashboardDateDetails>>() {
            @Override
            public void onResponse(Response<APIResponse<DashboardDateDetails>> response, Retrofit retrofit) {
                APIResponse<DashboardDateDetails> apiResponse = response.body();
                if (apiResponse!=null){
                    List<DashboardDateDetails> detailsList = apiResponse.getResult();
                    getDashboardDateDetailsCB.GetDashboardDetailSuccessCB(detailsList);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getDashboardDateDetailsCB.GetDashboardDateDetailFailureCB(t.getMessage());
            }
        });
    }
    /**
     * Each date row must match its detail row on both Dashboard_Details_Id and Dashboard_Id, and
     * its header on Dashboard_Id, before the user, region and type filter applies. Example:
     * entityType 4 returns the dates stored by DashboardDateDetailsBulkInsert for this user and
     * region.
     */
    public void GetPendingForApprovalDates(String userCode, String regionCode, int entityType){
        String query = " SELECT " +ACTIVITY_DATE+", "+ACTIVITY+"" +
                " FROM "+TBL_DASHBOARD_DATE_DETAILS+"" +
                " INNER JOIN "+TBL_DASHBOARD_DETAILS+" ON " +
                " "+TBL_DASHBOARD_DETAILS+"."+DASHBOARD_DETAILS_ID+" = " +
                " "+TBL_DASHBOARD_DATE_DETAILS+"."+DASHBOARD_DETAILS_ID+" AND " +
                " "+TBL_DASHBOARD_DATE_DETAILS+"."+DASHBOARD_ID+" = "+TBL_DASHBOARD_DETAILS+"."+DASHBOARD_ID+"" +
                " INNER JOIN "+TBL_DASHBOARD_HEADER+" ON " +
                " "+TBL_DASHBOARD_HEADER+"."+DASHBOARD_ID+" = " +
                " "+TBL_DASHBOARD_DATE_DETAILS+"."+DASHBOARD_ID+"" +
                " WHERE User_Code = ? " +
                " AND Region_Code = ? AND EntityType = "+entityType;
        DBConnectionOpen();
        try {
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(userCode), String.valueOf(regionCode)});
            List<DashboardDateDetails> dashboardDateDetailsList = GetDashboardDateDetails(cursor);
            cursor.close();
            // Called synchronously while the connection is still open; the finally block closes it
            // after the listener returns.
            getDashboardDateDetailsCB.GetDashboardDetailSuccessCB(dashboardDateDetailsList);
        }catch (Exception e){
            getDashboardDateDetailsCB.GetDashboardDateDetailFailureCB(e.getMessage());
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads only the date and activity columns; a null or empty cursor gives an empty list.
     */
    private List<DashboardDateDetails> GetDashboardDateDetails(Cursor cursor){
        List<DashboardDateDetails> list = new ArrayList<>();
        if(cursor!=null&&cursor.getCount()>0){
            cursor.moveToFirst();
            int Col_ActivityDate = cursor.getColumnIndex(ACTIVITY_DATE);
            int Col_Activity = cursor.getColumnIndex(ACTIVITY);
            do{
                DashboardDateDetails details = new DashboardDateDetails();
                String ActivityDate =  cursor.getString(Col_ActivityDate);
                int Activity = cursor.getInt(Col_Activity);
                details.setActivity(Activity);
                details.setActivity_Date(ActivityDate);
                list.add(details);
            }while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Picks the endpoint by a key compared case-insensitively, so "DCRTEAM" selects the team DCR
     * count. The key must be one of dcrSelf, dcrTeam, tpSelf or tpTeam, and every result goes to
     * the DCR count listener, including the TP keys.
     */
    public void GetDCRPendingCount(String seleteCount) {

        DashboardService service = RetrofitAPIBuilder.getInstance().create(DashboardService.class);
        String companyCode = PreferenceUtils.getCompanyCode(mContext);
        String userCode = PreferenceUtils.getUserCode(mContext);
        Call<APIResponse<DCRTPPendingDateModel>> dashboardDetailsCall = null;
        if (seleteCount.equalsIgnoreCase("dcrSelf"))
            dashboardDetailsCall = service.getPendingDCRSelfCount(companyCode, userCode);
        else if (seleteCount.equalsIgnoreCase("dcrTeam"))
            dashboardDetailsCall = service.getPendingDCRTeamCount(companyCode, userCode);
        else if (seleteCount.equalsIgnoreCase("tpSelf"))
            dashboardDetailsCall = service.getPendingTPSelfCount(companyCode, userCode);
        else if (seleteCount.equalsIgnoreCase("tpTeam"))
            dashboardDetailsCall = service.getPendingTPTeamCount(companyCode, userCode);

        dashboardDetailsCall.enqueue(new Callback<APIResponse<DCRTPPendingDateModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTPPendingDateModel>> response, Retrofit retrofit) {
                APIResponse<DCRTPPendingDateModel> apiResponse = response.body();
                // A null body triggers no callback, so the listener is not told about that
                // response.
                if (apiResponse != null) {
                    List<DCRTPPendingDateModel> dcrtpPendingDateModelList = apiResponse.getResult();
                    getDashboardDCRCountCB.GetDashboardDCRCountSuccessCB(dcrtpPendingDateModelList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDashboardDCRCountCB.GetDashboardDCRCountFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Accepts only tpSelf or tpTeam (any letter case), using the stored company and user codes,
     * and reports to the TP count listener.
     */
    public void GetTPPendingCount(String typeCount) {
        DashboardService service = RetrofitAPIBuilder.getInstance().create(DashboardService.class);
        String companyCode = PreferenceUtils.getCompanyCode(mContext);
        String userCode = PreferenceUtils.getUserCode(mContext);
        Call<APIResponse<DCRTPPendingDateModel>> dashboardDetailsCall = null;
        if (typeCount.equalsIgnoreCase("tpSelf"))
            dashboardDetailsCall = service.getPendingTPSelfCount(companyCode, userCode);
        else if (typeCount.equalsIgnoreCase("tpTeam"))
            dashboardDetailsCall = service.getPendingTPTeamCount(companyCode, userCode);

        dashboardDetailsCall.enqueue(new Callback<APIResponse<DCRTPPendingDateModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTPPendingDateModel>> response, Retrofit retrofit) {
                APIResponse<DCRTPPendingDateModel> apiResponse = response.body();
                if (apiResponse != null) {
                    List<DCRTPPendingDateModel> tpPendingDateModelList = apiResponse.getResult();
                    getDashboardTPCountCB.GetDashboardTPCountSuccessCB(tpPendingDateModelList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDashboardTPCountCB.GetDashboardTPCountFailureCB(t.getMessage());
            }
        });
    }

    /**
     * Adds the stored region code to the request; the key is chemistSelf or ChemistTeam, and
     * because the comparison ignores case, "chemistteam" also selects the team endpoint.
     */
    public void GetChemistCallAvg(String typeCount) {


        DashboardService service = RetrofitAPIBuilder.getInstance().create(DashboardService.class);
        String companyCode = PreferenceUtils.getCompanyCode(mContext);
        String userCode = PreferenceUtils.getUserCode(mContext);
        String regionCode = PreferenceUtils.getRegionCode(mContext);
        Call<APIResponse<ChemistCallAverageModel>> dashboardDetailsCall = null;
        if (typeCount.equalsIgnoreCase("chemistSelf"))
            dashboardDetailsCall = service.getChemistCallAvgSelf(companyCode, userCode, regionCode);
        else if (typeCount.equalsIgnoreCase("ChemistTeam"))
            dashboardDetailsCall = service.getChemistCallAvgTeam(companyCode, userCode, regionCode);

        dashboardDetailsCall.enqueue(new Callback<APIResponse<ChemistCallAverageModel>>() {
            @Override
            public void onResponse(Response<APIResponse<ChemistCallAverageModel>> response, Retrofit retrofit) {
                APIResponse<ChemistCallAverageModel> apiResponse = response.body();
                // A null body produces no callback, matching the other pending-count methods.
                if (apiResponse != null) {
                    List<ChemistCallAverageModel> chemistCallAverageModelList = apiResponse.getResult();
                    getChemistCallAvgCB.GetChemistCallAvgSuccessCB(chemistCallAverageModelList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistCallAvgCB.GetChemistCallAvgFailureCB(t.getMessage());
            }
        });
    }


    /**
     * Each setter replaces the earlier listener of its kind, and a request already in flight
     * reports to whichever listener is set when its response arrives.
     */
    public void setGetDashboardDateDetailsCB(GetDashboardDateDetailsCB cb){
        this.getDashboardDateDetailsCB = cb;
    }

    public void setGetDashboardHeaderCB(GetDashboardHeaderCB GetDashboardHeaderCB){
        this.getDashboardHeaderCB = GetDashboardHeaderCB;
    }
    public void setGetDashboardDetailsCB(GetDashboardDetailsCB GetDashboardDetailsCB){
        this.getDashboardDetailsCB = GetDashboardDetailsCB;
    }

    /**
     * This one listener receives both asset count and read/unread asset results.
     */
    public void SetDashboardAssets(GetDashboardAssets GetDashboardAssetsCB) {
        this.mGetDashboardAssets = GetDashboardAssetsCB;
    }


    public void SetDashboardDCRCount(GetDashboardDCRCountCB getDashboardDCRCountCB) {
        this.getDashboardDCRCountCB = getDashboardDCRCountCB;
    }
    public void SetDashboardTPCount(GetDashboardTPCountCB getDashboardTPCountCB) {
        this.getDashboardTPCountCB = getDashboardTPCountCB;
    }

    public void SetChemistCallAvg(GetChemistCallAvgCB getChemistCallAvgCB) {
        this.getChemistCallAvgCB = getChemistCallAvgCB;
    }
}
