package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.List;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Handles local SQLite access to the tran_TP tables plus the tour plan service calls. Results go
 * to listener fields set through the Set methods, and each must be set before the matching call
 * because none is null-checked. Most methods open and close database per call, but getTPEntryId
 * and GetTPDoctorId rely on it already being open.
 */
public class TourPlannerRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);

    private SQLiteDatabase database = null;


    private GetTPIdCB getTPIdCB;
    private GetTPDatesCB getTPDatesCB;
    private GetTpDoctorsCB getTpDoctorsCB;
    private GetTPSFCCB getTPSFCCB;
    private GetTPHeaderCB getTPHeaderCB;
    private GetTPSampleCB getTPSampleCB;
    private GetTPAccompanistCB getTPAccomapnistCB;
    private GetTPHeaderApproveCB getTPHeaderApproveCB;
    private GetTPAccompanistApproveCB getTPAccompanistApproveCB;
    public GetTpDoctorDetails getTpDoctorDetails;
    public InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB;
    public GetTPProduct getTpProduct;
    public GetTPTotalCountAndUserWiseCount totalCountAndUserWiseCount;
    private Retrofit retrofit_2;

    public interface GetTPTotalCountAndUserWiseCount {
        void onFailure(String errorMessage);

        void onSuccess(APIResponse response);
    }

    public interface GetTPProduct {
        void GetTpProductFailure(String errorMessage);

        void GetTpProductSuccess(List<TPProduct> products);
    }

    public interface GetTpDoctorDetails {
        void GetTpDoctorFailure(String errorMessage);

        void GetTpDoctorSuccess(List<TPDoctors> doctors);
    }

    public interface GetTPAccompanistApproveCB {
        void GetTPAccompanistApproveFailureCB(String errorMessage);

        void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> accompanists);
    }

    public interface GetTPHeaderApproveCB {
        void GetTPHeaderApproveFailureCB(String errorMessage);

        void GetTPHeaderApproveSuccessCB(List<TPHeader> headers);
    }

    public interface GetTPSampleCB {
        void getTPSampleSuccessCB(List<SampleProducts> samples);

        void getTpSampleFailure(String errorMessage);
    }

    public interface GetTPAccompanistCB {
        void GetTPAccompanistFailureCB(String errorMessage);

        void GetTPAccompanistSuccessCB(List<TPAccompanist> accompanists);
    }

    public interface GetTPHeaderCB {
        void GetTPHeaderFailureCB(String errorMessage);

        void GetTPHeaderSuccessCB(List<TPHeader> headers);
    }

    public interface GetTPSFCCB {
        void GetTpSFCFailureCB(String errorMessage);

        void GetTpSFCSuccessCB(List<TPSFC> sfcList);
    }

    public interface GetTpDoctorsCB {
        void GetTpDoctorsFailureCB(String errorMessage);

        void GetTpDoctorsSuccessCB(List<TPDoctors> doctors);
    }

    public interface GetTPDatesCB {
        void getTPDateFailureCB(String errorMessage);

        void getTPDatesSuccessCB(List<TPUnfreezeDates> dates);
    }

    public interface GetTPIdCB {
        void getTPIdFailureCB(String errorMessage);

        void getTPIdSuccessCB(int tpId);
    }


    /**
     * Fetches products for the single day of the header, since start and end date are both
     * TP_Date, with the status list fixed to "2,". Requires SetTPProduct to have been called,
     * because the listener field is used unchecked.
     */
    public void GetTPProducts(String companyCode, final TPHeader mTPHeader) {

        TPParameterV61 parameterV = new TPParameterV61();

        parameterV.setCompanyCode(companyCode);
        parameterV.setUserCode(mTPHeader.getUser_Code());
        parameterV.setRegionCode(mTPHeader.getRegion_Code());
        parameterV.setStartDate(mTPHeader.getTP_Date());
        parameterV.setEndDate(mTPHeader.getTP_Date());
        // Status goes as a comma-terminated list. GetTPProductsForApproval builds the same shape,
        // so status 3 becomes "3,".
        parameterV.setTPStatus("2,");

        TourPlannerService service1 = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);

        service1.GetTPProducts(parameterV).enqueue(new Callback<APIResponse<TPProduct>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

                if (response != null) {

                    APIResponse<TPProduct> tpProducts = (APIResponse<TPProduct>) response.body();

                    getTpProduct.GetTpProductSuccess(tpProducts.getResult());

                } else {
                    // A null Response gives the failure callback a null message, whereas transport
                    // errors carry fixed text.
                    getTpProduct.GetTpProductFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpProduct.GetTpProductFailure("Problem in Getting Product Details");
            }
        });
    }


    public void GetTPProductsForApproval(String company_code, final TPHeader mTPHeader, int status) {

        TPParameterV61 parameterV = new TPParameterV61();

        parameterV.setCompanyCode(company_code);
        parameterV.setUserCode(mTPHeader.getUser_Code());
        parameterV.setRegionCode(mTPHeader.getRegion_Code());
        parameterV.setStartDate(mTPHeader.getTP_Date());
        parameterV.setEndDate(mTPHeader.getTP_Date());
        parameterV.setTPStatus(status + ",");

        TourPlannerService service1 = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);

        service1.GetTPProducts(parameterV).enqueue(new Callback<APIResponse<TPProduct>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

                if (response != null) {

                    APIResponse<TPProduct> tpProducts = (APIResponse<TPProduct>) response.body();

                    getTpProduct.GetTpProductSuccess(tpProducts.getResult());

                } else {
                    getTpProduct.GetTpProductFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpProduct.GetTpProductFailure("Problem in Getting Product Details");
            }
        });
    }

    /**
     * Uses the caller's parameters as given. A response with no body reaches GetTpProductSuccess
     * with a null list instead of going to the failure callback.
     */
    public void GetTpProduct(TPParameterV61 p) {

        TourPlannerService service1 = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);

        service1.GetTPProducts(p).enqueue(new Callback<APIResponse<TPProduct>>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

                if (response != null) {

                    APIResponse<TPProduct> tpProducts = (APIResponse<TPProduct>) response.body();

                    getTpProduct.GetTpProductSuccess(tpProducts != null ? tpProducts.getResult() : null);

                } else {
                    getTpProduct.GetTpProductFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTpProduct.GetTpProductFailure("Problem in Getting Product Details");
            }
        });

    }

    /**
     * Builds a separate Retrofit instance with a Gson converter and keeps it in retrofit_2.
     */
    private void initializeRetrofitBuilder(String base_url) {

        retrofit_2 = new Retrofit.Builder().baseUrl(base_url).
                addConverterFactory(GsonConverterFactory.create()).build();
    }

    public void SetTPIdCB(GetTPIdCB getTPIdCB) {
        this.getTPIdCB = getTPIdCB;
    }

    public void SetTPDatesCB(GetTPDatesCB getTPDatesCB) {
        this.getTPDatesCB = getTPDatesCB;
    }

    public void SetTpDoctorsCB(GetTpDoctorsCB getTpDoctorsCB) {
        this.getTpDoctorsCB = getTpDoctorsCB;
    }

    public void SetTpSFCCB(GetTPSFCCB getTPSFCCB) {
        this.getTPSFCCB = getTPSFCCB;
    }

    public void SetTPHeaderCB(GetTPHeaderCB getTPHeaderCB) {
        this.getTPHeaderCB = getTPHeaderCB;
    }

    public void SetTPAccompanistCB(GetTPAccompanistCB getTPAccomapnistCB) {
        this.getTPAccomapnistCB = getTPAccomapnistCB;
    }

    public void setTPSampleCB(GetTPSampleCB getTPSampleCB) {
        this.getTPSampleCB = getTPSampleCB;
    }

    public void SetTPHeaderApproveCB(GetTPHeaderApproveCB getTPHeaderApproveCB) {
        this.getTPHeaderApproveCB = getTPHeaderApproveCB;
    }

    public void SetTPAccompnaistApproveCB(GetTPAccompanistApproveCB getTPAccompanistApproveCB) {
        this.getTPAccompanistApproveCB = getTPAccompanistApproveCB;
    }

    public void setTpDoctorDetails(GetTpDoctorDetails getTpDoctorDetails) {
        this.getTpDoctorDetails = getTpDoctorDetails;
    }

    public void SetTPProduct(GetTPProduct getTpProduct) {
        this.getTpProduct = getTpProduct;
    }


    public void setTPTotalAppliedCount(GetTPTotalCountAndUserWiseCount totalCountAndUserWiseCount){
        this.totalCountAndUserWiseCount=totalCountAndUserWiseCount;
    }

    /**
     * Does not open the connection, so the caller must already have database open. Returns -1 when
     * no header has this TP_Id.
     */
    public int getTPEntryId(int tpId) {
        String sqlQuery =
                "SELECT TP_Entry_Id FROM tran_TP_Header WHERE TP_Id = " + tpId;
        Cursor cursor = database.rawQuery(sqlQuery, null);
        int id = getTPEntryIdFromCursor(cursor);
        cursor.close();
        return id;
    }

    /**
     * Same precondition as getTPEntryId. String.valueOf turns a null code into the text "null",
     * which is then matched literally. Returns -1 when no row matches.
     */
    public int GetTPDoctorId(int tpId, String docCode, String docRegCode) {
        String sqlQuery =
                "SELECT TP_Doctor_Id FROM tran_TP_Doctors WHERE TP_Id=" + tpId
                        + " AND Doctor_Code = ? AND Doctor_Region_Code = ?";
        Cursor cursor = database.rawQuery(sqlQuery,
                new String[]{String.valueOf(docCode), String.valueOf(docRegCode)});
        int id = GetDoctorIdFromCursor(cursor);
        cursor.close();
        return id;
    }

    /**
     * Closes the cursor only when it had rows; callers close it again to cover the empty case.
     */
    private int GetDoctorIdFromCursor(Cursor cursor) {
        int tpDocId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tpDocId = cursor.getInt(cursor.getColumnIndex("TP_Doctor_Id"));
            cursor.close();
        }
        return tpDocId;
    }

    private int getTPEntryIdFromCursor(Cursor cursor) {
        int tpId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tpId = cursor.getInt(cursor.getColumnIndex("TP_Entry_Id"));
            cursor.close();
        }
        return tpId;
    }

    // Creates a header entry when none exists for the date and activity, then looks it up again.
    public void getTPId(String tpDate, int tpActivity) {
        // Activity is an int and is concatenated into the SQL; the date goes through a bound
        // argument.
        String sqlQuery =
                "SELECT TP_Id FROM tran_TP_Header WHERE TP_Date=? AND Activity = " + tpActivity;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(tpDate)});

            int tpId = getTPIdFromCursor(cursor);
            // -1 means no header matched. insertTPHeaderNewEntry then inserts one and calls
            // getTPId again, so success is reported from that nested call with the new row's
            // TP_Id.
            if (tpId == -1) {
                // insertTPHeader opens and closes the connection itself, so this one is closed
                // first. The finally block checks isOpen because the nested path may already have
                // closed it.
                DBConnectionClose();
                insertTPHeaderNewEntry(tpDate, tpActivity);
            } else {
                getTPIdCB.getTPIdSuccessCB(tpId);
            }
            // getTPIdFromCursor closes the cursor only when a row was found; this close covers the
            // empty result.
            cursor.close();
        } catch (Throwable t) {
            getTPIdCB.getTPIdFailureCB(t.getMessage());
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    public int getTPIdFromCursor(Cursor cursor) {
        int tpId = -1;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tpId = cursor.getInt(cursor.getColumnIndex("TP_Id"));
            cursor.close();
        }
        return tpId;
    }

    public void insertTPHeaderNewEntry(String tourPlanDate, int actId) {
        TPHeader tpHeaderEntry = new TPHeader();
        tpHeaderEntry.setTP_Date(tourPlanDate);
        tpHeaderEntry.setActivity(actId);
        insertTPHeader(tpHeaderEntry, true, false);
        getTPId(tourPlanDate, actId);
    }

    /**
     * Shared by insert and update. The insert path passes the new row id to the callback, and the
     * update path passes the number of rows updated. Requires mInsertOrUpdateTPHeaderCB to be set.
     * Exceptions propagate to the caller after the connection is closed.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private void insertTPHeader(TPHeader tpHeader, boolean isInsert, boolean isSync) {
        DBConnectionOpen();
        try {
            if (isInsert) {
                ContentValues tpHeaderValues = new ContentValues();
                tpHeaderValues.put("TP_Date", tpHeader.getTP_Date());
                tpHeaderValues.put("CP_Id", tpHeader.getCP_Id());
                tpHeaderValues.put("CP_Code", tpHeader.getCP_Code());
                tpHeaderValues.put("Category_Code", tpHeader.getCategory_Code());
                tpHeaderValues.put("Activity", tpHeader.getActivity());
                tpHeaderValues.put("Activity_Code", tpHeader.getActivity_Code());
                tpHeaderValues.put("TP_Day", tpHeader.getTP_Day());
                tpHeaderValues.put("Work_Place", tpHeader.getWork_Area());
                tpHeaderValues.put("Meeting_Place", tpHeader.getMeeting_Place());
                tpHeaderValues.put("Meeting_Time", tpHeader.getMeeting_Time());
                tpHeaderValues.put("UnApprove_Reason", tpHeader.getUnApprove_Reason());
                tpHeaderValues.put("TP_ApprovedBy", tpHeader.getTP_ApprovedBy());
                tpHeaderValues.put("Approved_Date", tpHeader.getApproved_Date());

                // SQLiteDatabase.insert returns -1 when the row could not be inserted, and that
                // value reaches the success callback unchanged.
                long id = database.insert("tran_TP_Header", null, tpHeaderValues);
                // Integer.parseInt of the long's text throws NumberFormatException once the id
                // exceeds Integer.MAX_VALUE (2147483647).
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id)));
            } else {
                ContentValues tpHeaderValues1 = new ContentValues();
                int entryId = tpHeader.getTP_Entry_Id();
                tpHeaderValues1.put("TP_Date", tpHeader.getTP_Date());
                tpHeaderValues1.put("CP_Id", tpHeader.getCP_Id());
                tpHeaderValues1.put("CP_Code", tpHeader.getCP_Code());
                tpHeaderValues1.put("Category_Code", tpHeader.getCategory_Code());
                tpHeaderValues1.put("Activity", tpHeader.getActivity());
                tpHeaderValues1.put("Activity_Code", tpHeader.getActivity_Code());
                tpHeaderValues1.put("TP_Day", tpHeader.getTP_Day());
                tpHeaderValues1.put("Work_Place", tpHeader.getWork_Area());
                tpHeaderValues1.put("Meeting_Place", tpHeader.getMeeting_Place());
                tpHeaderValues1.put("Meeting_Time", tpHeader.getMeeting_Time());
                tpHeaderValues1.put("UnApprove_Reason", tpHeader.getUnApprove_Reason());
                tpHeaderValues1.put("TP_ApprovedBy", tpHeader.getTP_ApprovedBy());
                tpHeaderValues1.put("Approved_Date", tpHeader.getApproved_Date());
                long id1 = database.update("tran_TP_Header", tpHeaderValues1,
                        "TP_Entry_Id=" + entryId, null);

                // The status change to 3 runs even when no row matched.
                changeTheTPStatus(entryId, 3);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id1)));
            }
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
    }

    /**
     * Returns the entry id of the first header on the date regardless of activity. Returns 0 when
     * none exists or the query fails, whereas the cursor helpers above use -1 for "not found".
     */
    public int getTP_Entry_Id(String tpDate){
        int tp_entry_id=0;

        String sqlQuery =
                "SELECT TP_Entry_Id FROM tran_TP_Header WHERE TP_Date=?";


        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(tpDate)});
            if (cursor!=null&&cursor.moveToFirst())
            {
             tp_entry_id=cursor.getInt(cursor.getColumnIndex("TP_Entry_Id"));
            }
            cursor.close();

        } catch (Throwable t) {
            // A failed lookup yields whatever was read so far (0 by default).
        } finally {
            if (database.isOpen()) {
                DBConnectionClose();
            }
        }
        return tp_entry_id;
    }

    /**
     * Writes the full header, including CATEGORY_NAME, TP_Id, CP_Name, Remarks and Status, which
     * insertTPHeader leaves out. Any Throwable is reported through InsertOrUpdateTPHeaderFailureCB
     * rather than thrown.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public void insertTpHeaderDetails(TPHeader mTPHeader, boolean isInsert, boolean isSync) {

        try {
            DBConnectionOpen();
            // Read here but used only by the update path; an insert lets the table assign the
            // entry id.
            int entryId = mTPHeader.getTP_Entry_Id();
            ContentValues tpHeaderValues1 = new ContentValues();
            tpHeaderValues1.put("TP_Date", mTPHeader.getTP_Date());
            tpHeaderValues1.put("CP_Id", mTPHeader.getCP_Id());
            tpHeaderValues1.put("CP_Code", mTPHeader.getCP_Code());
            tpHeaderValues1.put("Category_Code", mTPHeader.getCategory_Code());
            tpHeaderValues1.put("CATEGORY_NAME", mTPHeader.getCategory_Name());
            tpHeaderValues1.put("Activity", mTPHeader.getActivity());
            tpHeaderValues1.put("Activity_Code", mTPHeader.getActivity_Code());
            tpHeaderValues1.put("TP_Day", mTPHeader.getTP_Day());
            tpHeaderValues1.put("TP_Id", mTPHeader.getTP_Id());
            tpHeaderValues1.put("Work_Place", mTPHeader.getWork_Area());
            tpHeaderValues1.put("Meeting_Place", mTPHeader.getMeeting_Place());
            tpHeaderValues1.put("Meeting_Time", mTPHeader.getMeeting_Time());
            tpHeaderValues1.put("CP_Name", mTPHeader.getCP_Name());
            tpHeaderValues1.put("Remarks", mTPHeader.getRemarks());
            tpHeaderValues1.put("Status", mTPHeader.getTP_Status());


            if (isInsert) {
                long id1 = database.insert("tran_TP_Header", null, tpHeaderValues1);
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id1)));

            } else {

                long id1 = database.update("tran_TP_Header", tpHeaderValues1,
                        "TP_Entry_Id=" + entryId, null);
                changeTheTPStatus(entryId, 3);
                // SFC rows follow the header. A changed CP replaces them with the CP's SFC list,
                // and a changed work category only deletes them. A sync with neither flag set
                // copies the CP's list without deleting first. The delete must come before the
                // copy so old and new rows don't mix.
                if (mTPHeader.getIsCPModified() == 1) {

                    DeleteTPSFCBasedOnTPId(entryId);
                    GetCPSFCAndInsertSFC(entryId, mTPHeader.getCP_Id());
                } else if (mTPHeader.getIsWorkCategoryModified() == 1)
                    DeleteTPSFCBasedOnTPId(entryId);
                else if (isSync) {
                    GetCPSFCAndInsertSFC(entryId, mTPHeader.getCP_Id());
                }
                mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(Integer.parseInt(String.valueOf(id1)));
            }

        } catch (Throwable t) {

            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(t.getMessage());

        } finally {
            // Both callbacks fire inside the try, so listeners run while the connection is still
            // open.
            DBConnectionClose();
        }
    }

    /**
     * Goes to the network only when one is available; otherwise it fails at once with "No Internet
     * Connection". Only status 1 reaches onSuccess. Any other status, or an empty body, is only
     * logged and the listener gets no callback.
     */
    public void tpTotalCount(Context context) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            TourPlannerService service = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
            service.GetTPTotalAppliedCount(PreferenceUtils.getCompanyCode(context),
                    PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context)).enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse plannerResponse = response.body();
                    if (plannerResponse != null && plannerResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(plannerResponse);
                    } else {
                        LOG_TRACER.d("parm failure GetTPTotalAppliedCount>>>> " + plannerResponse);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure GetTPTotalAppliedCount   " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }

    }

    /**
     * Shares the totalCountAndUserWiseCount listener with tpTotalCount and tpSearchUserWiseCount.
     * Here onSuccess carries an APIResponse of User, so a listener serving several of these calls
     * needs to tell the payloads apart. The status rule is the same as in tpTotalCount.
     */
    public void tpUserWiseCount(Context context) {

        if (NetworkUtils.isNetworkAvailable(context)) {

            // retrofit_2 is replaced by the shared RetrofitAPIBuilder instance, so a base URL set
            // through initializeRetrofitBuilder no longer applies after this call.
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            TourPlannerService service = retrofit_2.create(TourPlannerService.class);
            service.GetTPUserWiseAppliedCount(PreferenceUtils.getCompanyCode(context),
                    PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context)).enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> plannerResponseAPIResponse = response.body();
                    if (plannerResponseAPIResponse != null && plannerResponseAPIResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(plannerResponseAPIResponse);
                    } else {
                        LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + plannerResponseAPIResponse);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + t);
                }
            });
        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }
    }

    /**
     * pageSize and filterId are passed to the search endpoint unchanged. Outcome handling matches
     * tpUserWiseCount.
     */
    public void tpSearchUserWiseCount(Context context, int pageSize, String filterId) {

        if (NetworkUtils.isNetworkAvailable(context)) {

            retrofit_2 = RetrofitAPIBuilder.getInstance();
            TourPlannerService service = retrofit_2.create(TourPlannerService.class);

            service.GetSearchTPUserWiseAppliedCount(PreferenceUtils.getCompanyCode(context),
                    pageSize, filterId, PreferenceUtils.getUserCode(context)).enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> plannerResponseAPIResponse = response.body();
                    if (plannerResponseAPIResponse != null && plannerResponseAPIResponse.getStatus() == 1) {
                        totalCountAndUserWiseCount.onSuccess(plannerResponseAPIResponse);
                    } else {
                        LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + plannerResponseAPIResponse);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    totalCountAndUserWiseCount.onFailure(t.getMessage());
                    LOG_TRACER.d("parm failure GetTPUserWiseAppliedCount>>>> " + t);
                }
            });


        } else {
            totalCountAndUserWiseCount.onFailure("No Internet Connection");
        }

    }

    /**
     * Runs only for tpStatus 0; any other value returns without invoking getTPHeaderCB. The query
     * is bound to toDate and limited to rows with Activity 3.
     */
    public void getLeaveDetailsBasedOnDate(String fromDate, String toDate, int tpStatus) {
        List<TPHeader> tpHeaderList;
        String sqlQuery = "SELECT tran_TP_Header.TP_Id as TP_Id,ACT.Leave_Type_Name AS Leave_Type_Name, TP_Date, Remarks"
                + " FROM tran_TP_Header AS tran_TP_Header INNER JOIN tran_Leave_Type as ACT WHERE"
                + " TP_Date = ? AND  Activity = 3 ";

        if (tpStatus == 0) {
            try {
                DBConnectionOpen();
                Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(toDate)});
                tpHeaderList = getLeaveDetailsFromCursor(cursor);
                cursor.close();
                getTPHeaderCB.GetTPHeaderSuccessCB(tpHeaderList);
            } catch (Throwable t) {
                getTPHeaderCB.GetTPHeaderFailureCB(t.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }
}
