package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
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
import com.belvotec.pevonia.network.NetworkUtils;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * SQLite access to the tour plan tables and the Retrofit calls that fetch plan data. Each database
 * method opens and closes its own connection.
 */
public class TourPlannerRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);
    private SQLiteDatabase database = null;
    private Context context;
    private GetTPHeaderCB getTPHeaderCB;
    private GetTpDoctorsCB getTpDoctorsCB;
    private GetTPSFCCB getTPSFCCB;
    private Retrofit retrofit_2;
    /**
     * Public so callers can also assign it directly instead of using setMonthWisePendingCount.
     */
    public getMonthWisePendingCount getMonthWisePendingCount;

    //region TPHeader, TPAccompanist, TPSFC
    public interface GetTPHeaderCB {
        void GetTPHeaderSuccessCB(List<TPHeader> tpHeaderList);

        void GetTPHeaderFailureCB(String failureMessage);
    }

    public interface GetTpDoctorDetails {
        void GetTpDoctorSuccess(List<TPDoctors> tpHeaderList);

        void GetTpDoctorFailure(String failureMessage);
    }

    public interface InsertOrUpdateTPHeaderCB {
        void InsertOrUpdateTPHeaderSuccessCB(int tpEntryId);

        void InsertOrUpdateTPHeaderFailureCB(String failureMessage);
    }

    public interface GetTPSFCCB {
        void GetTpSFCSuccessCB(List<TPSFC> tpSFCList);

        void GetTpSFCFailureCB(String failureMessage);
    }

    public interface GetTpDoctorsCB {
        void GetTpDoctorsSuccessCB(List<TPDoctors> tpDoctorsList);

        void GetTpDoctorsFailureCB(String failureMessage);
    }

    public interface GetTPAccompanistCB {
        void GetTPAccompanistSuccessCB(List<TPAccompanist> tpDoctorsList);

        void GetTPAccompanistFailureCB(String failureMessage);
    }

    public interface GetTPAccompanistApproveCB {
        void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpDoctorsList);

        void GetTPAccompanistApproveFailureCB(String failureMessage);
    }

    public interface GetTPDatesCB {
        void getTPDatesSuccessCB(List<TPUnfreezeDates> tpUnfreezeDatesList);
        void getTPDateFailureCB(String failureMessage);
    }

    public interface GetTPIdCB {
        void getTPIdSuccessCB(int tp_id);
        void getTPIdFailureCB(String failureMessage);
    }

    /**
     * QueryType is used as the table name and is concatenated into the SQL. Each row's TP_Entry_Id
     * is set to the value getTPEntryId returns for its TP_Id. All updates share one transaction,
     * so any exception rolls back every one of them and is only logged.
     */
    public void TPEntryIdMigration(String QueryType) {
        DBConnectionOpen();
        StringBuilder query = new StringBuilder();
        try {

            database.beginTransaction();
            List<Integer> TPIdList = GetTPIds(QueryType);
            for (int TPId : TPIdList) {
                // The builder is reused, so it is emptied for every TP_Id. Otherwise the
                // statements would pile up into one invalid SQL string.
                query.setLength(0);
                int entryId = getTPEntryId(TPId);
                query.append(" UPDATE  ");
                query.append(QueryType);
                query.append(" SET TP_Entry_Id = ");
                query.append(entryId);
                query.append(" WHERE TP_Id = ");
                query.append(TPId);
                database.execSQL(query.toString());
            }
            // This is reached only when every UPDATE succeeded. Without it, endTransaction rolls
            // the updates back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally
        {
            // The transaction is ended before the connection closes, on both the success path and
            // the error path.
            database.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * The remark is written to every header row with that entry id. Exceptions reach the caller,
     * but the connection is still closed.
     */
    public void updateTPRemarks(String remarks, int entryId) {
        String remak = "UPDATE tran_TP_Header SET Remarks = ? WHERE TP_Entry_Id = ?";
        try {
            DBConnectionOpen();
            database.execSQL(remak, new Object[]{remarks, entryId});
        } finally {
            DBConnectionClose();
        }
    }

    public int getTPApprovedCount(String date,int Activity) {
        int tpAapprovedCount = 0;
        try {
            DBConnectionOpen();
            // The date is bound as a parameter. Activity is an int, so concatenating it can only
            // add digits. Only rows with Status = 1 are counted.
            String tpApprovedCount = " SELECT COUNT(*) AS tpApprovedCount FROM tran_TP_Header WHERE TP_Date = ? AND Activity = " + Activity+" AND Status = 1";

            Cursor cursor = database.rawQuery(tpApprovedCount, new String[]{date});

            // COUNT(*) always yields exactly one row, so a date with no matching rows gives 0, not
            // an empty cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                tpAapprovedCount = cursor.getInt(cursor.getColumnIndex("tpApprovedCount"));
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return tpAapprovedCount;
    }

    public int getTPUnfreezeDatesCount(String date) {
        int tpAapprovedCount = 0;
        try {
            DBConnectionOpen();

            // Any row for the date counts, and duplicates of the same date add up.
            String tpApprovedCount = " SELECT COUNT(*) AS tpApprovedCount FROM tran_TP_Unfreeze_Dates WHERE TP_Date = ?";

            Cursor cursor = database.rawQuery(tpApprovedCount, new String[]{date});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                tpAapprovedCount = cursor.getInt(cursor.getColumnIndex("tpApprovedCount"));
            }
            cursor.close();

        } finally {
            DBConnectionClose();
        }
        return tpAapprovedCount;
    }

    public void deleteTPDoctorsforMonth(TPParameterV61 tpParameterV6) {
        // Must run before deleteTPHeadersforMonth for the same range, because the subquery picks
        // the TP_Ids from header rows that fall inside the dates. TP_Date is TEXT, so >= and <=
        // compare strings. Both bounds are inclusive and must use the same sortable format as the
        // stored dates.
        String deleteQuery = "DELETE FROM tran_TP_Doctors WHERE TP_Id in (SELECT TP_Id from tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?)";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // Errors are only logged, and the caller is not told whether anything was deleted.
            LOG_TRACER.d(e);
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteTPSFCforMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery = "DELETE FROM tran_TP_SFC WHERE TP_Id in (SELECT TP_Id from tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?)";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            DBConnectionClose();
        }
    }
    public void deleteTPAccompanistMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery = "DELETE FROM tran_TP_Accompanist WHERE TP_Id in (SELECT TP_Id from tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?)";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Run this only after the doctor, SFC and accompanist deletes for the same range. Their
     * subqueries find TP_Ids through tran_TP_Header, so once the headers are gone those deletes
     * match nothing.
     */
    public void deleteTPHeadersforMonth(TPParameterV61 tpParameterV6) {
        String deleteQuery ="DELETE FROM tran_TP_Header WHERE TP_Date >= ? AND TP_Date <= ?";
        try {
            DBConnectionOpen();
            database.execSQL(deleteQuery, new Object[]{tpParameterV6.getStartDate(), tpParameterV6.getEndDate()});

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Rows are inserted one at a time without a transaction. A failed insert does not stop the
     * rest. TP_Entry_Id is not supplied, so SQLite assigns it.
     */
    public void TPHeaderInsertFromDCR(List<TPHeader> tpHeaderList) {
        DBConnectionOpen();
        try {
            ContentValues cv = new ContentValues();
            for (TPHeader tpHeader : tpHeaderList) {
                // One ContentValues is reused for all rows and cleared first, so no value from the
                // previous row carries over.
                cv.clear();
                cv.put("TP_Date", tpHeader.getTP_Date());
                cv.put("CP_Id", tpHeader.getCP_Id());
                cv.put("CP_Code", tpHeader.getCP_Code());
                cv.put("Category_Code", tpHeader.getCategory_Code());
                cv.put("Activity", tpHeader.getActivity());
                cv.put("Activity_Code", tpHeader.getActivity_Code());
                cv.put("TP_Day", tpHeader.getTP_Day());
                cv.put("TP_Id", tpHeader.getTP_Id());
                // The Work_Place column is filled from getWork_Area.
                cv.put("Work_Place", tpHeader.getWork_Area());
                database.insert("tran_TP_Header", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }

    public void setMonthWisePendingCount(getMonthWisePendingCount getMonthWisePendingCount) {
        this.getMonthWisePendingCount = getMonthWisePendingCount;
    }

    /**
     * getMonthWisePendingCount must be set before this call. Without a network, failure is
     * reported at once on the calling thread. Otherwise the result arrives later through the
     * enqueued Retrofit callback.
     */
    public void callMonthWisePendingCountService(String startDate, String endDate, int regionCodeType) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            retrofit_2 = RetrofitAPIBuilder.getInstance();
            retrofit_2.create(TourPlannerService.class).getTPMonthWiseCount(startDate, endDate, regionCodeType).enqueue(new Callback<APIResponse<TPHeader>>() {
                @Override
                public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                    APIResponse<TPHeader> baseInsertResponse = response.body();
                    // A missing body or any status other than 1 is reported as a failure with a
                    // fixed message.
                    if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                        java.util.List<TPHeader> tpHeaderList = baseInsertResponse.getResult();
                        getMonthWisePendingCount.onMonthWisePendingCountSuccessCB(tpHeaderList);
                    } else {
                        getMonthWisePendingCount.onMonthWisePendingCountFailureCB("Error occured ..");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMonthWisePendingCount.onMonthWisePendingCountFailureCB(t.getMessage());
                }
            });
        } else {
            getMonthWisePendingCount.onMonthWisePendingCountFailureCB("No Internet Connection");
        }
    }


    public interface getMonthWisePendingCount {
        void onMonthWisePendingCountSuccessCB(List<TPHeader> tpHeaderList);
        void onMonthWisePendingCountFailureCB(String failureMsg);
    }

    public void TPAccompanistInsertFromDCR(List<TPAccompanist> tpHeaderList) {
        DBConnectionOpen();
        try {

            ContentValues cv = new ContentValues();
            for (TPAccompanist tpHeader : tpHeaderList) {
                cv.clear();
                cv.put("ACC_REGION_CODE", tpHeader.getAcc_Region_Code());
                cv.put("ACC_USER_CODE", tpHeader.getAcc_User_Code());
                cv.put("ACC_USER_NAME", tpHeader.getAcc_User_Name());
                cv.put("ACC_USER_TYPE_NAME", tpHeader.getAcc_User_Type_Name());
                cv.put("ACC_USER_TYPE_CODE", tpHeader.getAcc_UserTypeCode());
                cv.put("IS_ONLY_FOR_DOCTOR", tpHeader.getIs_Only_For_Doctor());
                // ACC_EMPLOYEE_NAME is filled from the same getter as ACC_USER_NAME.
                cv.put("ACC_EMPLOYEE_NAME", tpHeader.getAcc_User_Name());
                cv.put("TP_Id", tpHeader.getTP_Id());
                database.insert("tran_TP_Accompanist", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }
    public void TPSFCBulkInsertFromDCR(List<TPSFC> tpHeaderList) {
        DBConnectionOpen();
        try {
            // Every row in tran_TP_SFC is removed first, not only the rows for the TP_Ids in the
            // list. An empty list therefore leaves the table empty.
            database.delete("tran_TP_SFC", null, null);
            ContentValues cv = new ContentValues();
            for (TPSFC tpsfc : tpHeaderList) {
                cv.clear();
                // TP_SFC_Id is the INTEGER PRIMARY KEY (rowid) and takes the supplied id. A
                // repeated id makes that single insert fail, and the remaining rows are still
                // inserted.
                cv.put("TP_SFC_Id",tpsfc.getTP_SFC_Id());
                cv.put("From_Place", tpsfc.getFrom_Place());
                cv.put("To_Place", tpsfc.getTo_Place());
                cv.put("Travel_Mode", tpsfc.getTravel_Mode());
                // The SFC_Category_Mode column is filled from getSFC_Category_name.
                cv.put("SFC_Category_Mode", tpsfc.getSFC_Category_name());
                cv.put("Distance", tpsfc.getDistance());
                cv.put("Distance_Fare_Code", tpsfc.getDistance_fare_Code());
                cv.put("SFC_Version", tpsfc.getSFC_Version());
                cv.put("TP_Id", tpsfc.getTP_Id());
                database.insert("tran_TP_SFC", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }
    public void TPDoctorsBulkInsertFromDCR(List<TPDoctors> tpHeaderList) {
        DBConnectionOpen();
        try {

            ContentValues cv = new ContentValues();
            for (TPDoctors tpHeader : tpHeaderList) {
                cv.clear();
                cv.put("TP_Date",tpHeader.getTP_Date());
                // TP_Doctor_Id is AUTOINCREMENT but the supplied value is written. A repeated id
                // fails only that insert. Unlike the SFC insert, existing rows are kept.
                cv.put("TP_Doctor_Id", tpHeader.getTP_Doctor_Id());
                cv.put("Doctor_Code", tpHeader.getDoctor_Code());
                cv.put("Doctor_Region_Code", tpHeader.getDoctor_Region_Code());
                cv.put("TP_Id",tpHeader.getTP_Id());
                database.insert("tran_TP_Doctors", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * The result goes to getTPHeaderCB, which must already be set when the response arrives. A
     * missing body or a status other than 1 is reported as "No Record Found".
     */
    public void GetTPHeaderDetailsForAccFromAPI(final TPParameterV61 tpParameterV6) {
        TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        tourPlannerService.getTPHeaderDetailsForAcc(tpParameterV6).enqueue(new Callback<APIResponse<TPHeader>>() {
            @Override
            public void onResponse(Response<APIResponse<TPHeader>> response, Retrofit retrofit) {
                APIResponse<TPHeader> baseInsertResponse = response.body();
                if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                    java.util.List<TPHeader> tpHeaderList = baseInsertResponse.getResult();
                    getTPHeaderCB.GetTPHeaderSuccessCB(tpHeaderList);
                } else {
                    getTPHeaderCB.GetTPHeaderFailureCB("No Record Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getTPHeaderCB.GetTPHeaderFailureCB(t.getMessage());
            }
        });
    }

    public void GetTPSFCDetailsForAccFromAPI(final TPParameterV61 tpParameterV6) {
        TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        tourPlannerService.getTPSFCDetailsForAcc(tpParameterV6).enqueue(new Callback<APIResponse<TPSFC>>() {
            @Override
            public void onResponse(Response<APIResponse<TPSFC>> response, Retrofit retrofit) {
                APIResponse<TPSFC> baseInsertResponse = response.body();
                if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                    java.util.List<TPSFC> tpSfcs = baseInsertResponse.getResult();
                    getTPSFCCB.GetTpSFCSuccessCB(tpSfcs);
                } else {
                    getTPSFCCB.GetTpSFCFailureCB("No Record Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The throwable is dropped and only the fixed text "Error" is passed on.
                getTPSFCCB.GetTpSFCFailureCB("Error");
            }
        });
    }

    public void GetTpDoctorDetailsForAccFromAPI(final TPParameterV61 tpParameterV6) {
        TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
        tourPlannerService.getTPDoctorsDetailsForAcc(tpParameterV6).enqueue(new Callback<APIResponse<TPDoctors>>() {
            @Override
            public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {
                APIResponse<TPDoctors> baseInsertResponse = response.body();
                if (baseInsertResponse != null && baseInsertResponse.getStatus() == 1) {
                    java.util.List<TPDoctors> tpDoctors = baseInsertResponse.getResult();
                    getTpDoctorsCB.GetTpDoctorsSuccessCB(tpDoctors);
                } else {
                    getTpDoctorsCB.GetTpDoctorsFailureCB("No Record Found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The throwable is dropped and only the fixed text "Error" is passed on.
                getTpDoctorsCB.GetTpDoctorsFailureCB("Error");
            }
        });
    }

    //endregion

    public int getTPStatusForDate(String selectedDate) {
        int count = 0;
        try {
            DBConnectionOpen();
            String query = "select TP_Entry_Id from tran_TP_Header where Status = 1 and TP_Date = ?";
            Cursor cursor = database.rawQuery(query, new String[]{selectedDate});
            count = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
        } finally {
            DBConnectionClose();
        }
        return count;
    }

    /**
     * Counts header rows whose TP_Id is 0 and whose Activity is above 0. COUNT always returns one
     * row, so moveToFirst cannot land on an empty cursor.
     */
    public int getTPCountForLogout(){
        int dcrMastersLength = 0;
        try {
            DBConnectionOpen();
            String getDCRMastersCountQuery = "SELECT count(*) FROM tran_TP_Header  WHERE TP_Id = 0 AND Activity > 0";
            Cursor cursor = database.rawQuery(getDCRMastersCountQuery, null);
            cursor.moveToFirst();
            dcrMastersLength = cursor.getInt(0);
            cursor.close();
        } catch (Exception ex) {
            Log.d("Get DCR Master Count", ex.getMessage());
        } finally {
            DBConnectionClose();
        }

       return dcrMastersLength;
    }

    /**
     * parseInt is the entry id, bound as a string. Accompanist rows also have to match the user
     * code, while doctor and sample rows match only the region code. The three deletes are not in
     * a transaction, so an exception stops the ones after it and is swallowed.
     */
    public void deleteTPAccDoctorDetails(String accountAssociations, int parseInt,String tpAccUserCode) {
        final String DELETE_TP_ACCOMPANIST_BY_TP_ENTRY = "DELETE  from tran_TP_Accompanist where tran_TP_Accompanist.TP_Entry_Id = ? AND tran_TP_Accompanist.ACC_REGION_CODE = ? AND tran_TP_Accompanist.ACC_USER_CODE = ?";
        final String DELETE_TP_DOCTOR_BY_TP_ENTRY = "DELETE  from tran_TP_Doctors where tran_TP_Doctors.TP_Entry_Id = ? AND tran_TP_Doctors.Doctor_Region_Code = ?";
        final String DELETE_TP_SAMPLES_BY_TP_ENTRY = "DELETE  from tran_TP_Samples where tran_TP_Samples.TP_Entry_Id = ? AND tran_TP_Samples.Doctor_Region_Code = ?";
        final String entryId = String.valueOf(parseInt);
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_TP_ACCOMPANIST_BY_TP_ENTRY, new Object[]{entryId, accountAssociations, tpAccUserCode});
            database.execSQL(DELETE_TP_DOCTOR_BY_TP_ENTRY, new Object[]{entryId, accountAssociations});
            database.execSQL(DELETE_TP_SAMPLES_BY_TP_ENTRY, new Object[]{entryId, accountAssociations});
        } catch (Exception e) {

        } finally {
            // Closing is skipped when the database is no longer open.
            if (database.isOpen())
                DBConnectionClose();
        }
    }

    /**
     * TP_Entry_Id is the local key that SQLite assigns on insert. TP_Id carries the value supplied
     * by the caller and may repeat.
     */
    public static String CREATETPHeader() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Header" +
                " (TP_Entry_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TP_Id INTEGER  , " +
                "TP_Date TEXT, " +
                "CP_Code TEXT, " +
                "Category_Code TEXT, " +
                "Activity INTEGER, " +
                "Activity_Code TEXT," +
                "TP_Day TEXT," +
                "CP_Id INTEGER, " +
                "CP_Name TEXT," +
                "Work_Place TEXT, " +
                "Status INT, " +
                "Meeting_Place TEXT," +
                "Meeting_Time TEXT," +
                "UnApprove_Reason TEXT," +
                "TP_ApprovedBy TEXT," +
                "Approved_Date TEXT, " +
                "Is_Weekend INT, " +
                "Is_Holiday INT, " +
                "CATEGORY_NAME TEXT," +
                "Remarks TEXT)";
    }

    /**
     * TP_Id is the primary key here, so a second row with the same TP_Id is rejected.
     */
    public static String CREATETPHeaderTemp() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Header_temp" +
                " ( TP_Id INTEGER PRIMARY KEY , " +
                "TP_Date TEXT, " +
                "CP_Code TEXT, " +
                "Category_Code TEXT, " +
                "Activity INTEGER, " +
                "Activity_Code TEXT," +
                "TP_Day TEXT," +
                "CP_Id INTEGER, " +
                "Work_Place TEXT )";
    }

    public static String CREATETPSample() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Samples (TP_Sample_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TP_Id INTEGER  , " +
                "TP_Doctor_Id INTEGER, " +
                "TP_Entry_Id INTEGER, " +
                "Product_Name TEXT, " +
                "Quantity INT, " +
                "Product_Code TEXT," +
                "Doctor_Region_Code TEXT," +
                "Doctor_Code TEXT )";
    }

    public static String CREATETPUnfreezeDates() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Unfreeze_Dates (TP_Unfreeze_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TP_Date TEXT )";
    }

    public static String CreateTPAccompanist() {
        String TP_ACCOMPANIST = "CREATE TABLE IF NOT EXISTS tran_TP_Accompanist" + "(" +
                "TP_ACCOMPANIST_ID" + " " + "INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ACC_REGION_CODE" + " " + "TEXT," +
                "ACC_USER_CODE" + " " + "TEXT," +
                "ACC_USER_NAME" + " " + "TEXT," +
                "ACC_USER_TYPE_NAME" + " " + "TEXT," +
                "ACC_USER_TYPE_CODE" + " " + "TEXT, " +
                "IS_ONLY_FOR_DOCTOR" + " " + "INTEGER ," +
                "ACC_EMPLOYEE_NAME" + " " + "TEXT," +
                "TP_Id TEXT )";
        return TP_ACCOMPANIST;
    }

    public static String CreateTPDoctors() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_Doctors" +
                " ( TP_Doctor_Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Doctor_Code TEXT, " +
                "Doctor_Region_Code TEXT," +
                "TP_Date TEXT," +
                "TP_Id INT )";
    }

    /**
     * TP_SFC_Id has no AUTOINCREMENT. It aliases the rowid and takes the supplied id.
     */
    public static String CreateTPSFC() {
        return " CREATE TABLE IF NOT EXISTS tran_TP_SFC" +
                " (TP_SFC_Id INTEGER PRIMARY KEY," +
                "From_Place TEXT, " +
                "To_Place TEXT, " +
                "Travel_Mode TEXT, " +
                "Distance INTEGER, " +
                "Distance_Fare_Code TEXT, " +
                "SFC_Version INTEGER, " +
                "SFC_Category_Mode TEXT, " +
                "TP_Id INT )";
    }

    public void leaveDetailsOnLine(List<TPHeader> leaveDetailsOnLine, String userName, String password, String entryDate) {

    }

    public interface GetDoctorAccompanistCB {
        void getDoctorAccompanistSuccessCB(List<TPAccompanist> tpAccompanistList);

        void getDoctorAccompanistFailureCB(String failureMessage);
    }

    public interface GetTPHeaderRefreshCB {
        void GetTPHeaderRefreshSuccessCB(List<TPHeader> tpHeaderList);

        void GetTPHeaderRefreshFailureCB(String failureMessage);
    }

    public interface GetLeaveDetailsOnline {
        void GetLeaveDetailsOnlineSuccess(TPHeader tpHeader);

        void GetLeaveDetailsOnlineFailure(String failureMessage);
    }

    public interface GetTPTotalCountAndUserWiseCount {
        void onSuccess(APIResponse apiResponse);

        void onFailure(String failureMessage);
    }

    public interface GetTPProduct {
        void GetTpProductSuccess(List<TPProduct> tpProductList);

        void GetTpProductFailure(String failureMessage);
    }

    public interface GetTPHeaderApproveCB {
        void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeaderList);

        void GetTPHeaderApproveFailureCB(String failureMessage);
    }

    public interface GetTPSampleCB {
        void getTPSampleSuccessCB(List<SampleProducts> sampleProductsList);

        void getTpSampleFailure(String failureMessage);
    }
}
