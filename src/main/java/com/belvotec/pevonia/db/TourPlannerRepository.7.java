package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUploadModel;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Repository over the local tour plan tables (tran_TP_Header and its SFC, doctor, accompanist and
 * sample child tables). Most public methods open the connection and close it around their own
 * work. changeTheTPStatus, changeTheTPStatusFromEditClick and GetTPIds do not, so they only work
 * while a caller holds the connection open.
 */
public class TourPlannerRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TourPlannerRepository.class);
    private SQLiteDatabase database = null;
    private GetTPSFCCB getTPSFCCB;
    private GetTpDoctorsCB getTpDoctorsCB;
    public GetDoctorAccompanistCB getDoctorAccompanist;
    public InsertOrUpdateTPHeaderCB mInsertOrUpdateTPHeaderCB;

    public void insertRefreshedTPAccompanist(List<TPAccompanist> tpAccompanistList) {
        // A null or empty list is a no-op, and the connection is not opened.
        if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
            try {
                DBConnectionOpen();
                ContentValues cv = new ContentValues();
                for (TPAccompanist accompanist : tpAccompanistList) {
                    cv.clear();
                    // Each child row is linked to the entry id resolved from its TP_Id.
                    int entryId = getTPEntryId(accompanist.getTP_Id());
                    cv.put("ACC_REGION_CODE", accompanist.getAcc_Region_Code());
                    cv.put("ACC_USER_CODE", accompanist.getAcc_User_Code());
                    cv.put("ACC_USER_NAME", accompanist.getAcc_User_Name());
                    cv.put("ACC_USER_TYPE_NAME", accompanist.getAcc_User_Type_Name());
                    cv.put("ACC_USER_TYPE_CODE", accompanist.getAcc_UserTypeCode());
                    cv.put("IS_ONLY_FOR_DOCTOR", accompanist.getIs_Only_For_Doctor());
                    cv.put("ACC_EMPLOYEE_NAME", accompanist.getAcc_User_Name());
                    cv.put("TP_Id", accompanist.getTP_Id());
                    cv.put("TP_Entry_Id", entryId);
                    database.insert("tran_TP_Accompanist", null, cv);
                }
            } catch (Throwable ignored) {
            }
            DBConnectionClose();
        }
    }

    public void clearAllHolidays(String startDate, String endDate) {
        DBConnectionOpen();
        try {
            // Only holiday rows are removed. TP_Date is compared as stored text, with both bounds
            // inclusive, so the stored format must sort in date order.
            String query = "delete from tran_TP_Header  where Is_Holiday=1 And TP_Date >=? and TP_Date <=?";
            database.execSQL(query, new Object[]{startDate, endDate});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    public void clearAllHWeekEnds(String startDate, String endDate) {
        DBConnectionOpen();
        try {
            // Same range rule as clearAllHolidays, but only weekend rows are removed.
            String query = "delete from tran_TP_Header  where Is_WeekEnd=1 And TP_Date >=? and TP_Date <=?";
            database.execSQL(query, new Object[]{startDate, endDate});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteTPAccompanistByTPEntry(int tpEntryId) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_Accompanist",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpEntryId)});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Nothing is stored here. The result reaches getTPSFCCB asynchronously, so that callback must
     * be assigned before the call.
     */
    public void GetRefreshedTPSFCDetailsFromAPI(final TPParameterV61 tpParameter) {
        RetrofitAPIBuilder.getInstance().
                create(TourPlannerService.class).
                getTPSFCDetailsV61(tpParameter)
                .enqueue(new Callback<APIResponse<TPSFC>>() {
                    @Override
                    public void onResponse(Response<APIResponse<TPSFC>> response, Retrofit retrofit) {
                        APIResponse<TPSFC> sfcHolderModel = response.body();
                        // Only status 1 with a body counts as success. A null body or any other
                        // status is reported as "No Record Found".
                        if (sfcHolderModel != null && sfcHolderModel.getStatus() == 1) {
                            List<TPSFC> tpSFCList = sfcHolderModel.getResult();
                            getTPSFCCB.GetTpSFCSuccessCB(tpSFCList);
                        } else {
                            getTPSFCCB.GetTpSFCFailureCB("No Record Found");

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getTPSFCCB.GetTpSFCFailureCB("Error");
                    }
                });
    }

    /**
     * A null list throws inside the try and is caught, leaving the table unchanged.
     */
    public void insertRefreshedTPSFC(List<TPSFC> tpSFCList) {
        try {
            DBConnectionOpen();
            ContentValues tpSFCValues = new ContentValues();
            for (TPSFC tpSfc : tpSFCList) {
                tpSFCValues.clear();
                int entryId = getTPEntryId(tpSfc.getTP_Id());
                tpSFCValues.put("From_Place", tpSfc.getFrom_Place());
                tpSFCValues.put("To_Place", tpSfc.getTo_Place());
                tpSFCValues.put("Travel_Mode", tpSfc.getTravel_Mode());
                tpSFCValues.put("SFC_Category_Mode", tpSfc.getSFC_Category_name());
                tpSFCValues.put("Distance", tpSfc.getDistance());
                tpSFCValues.put("Distance_Fare_Code", tpSfc.getDistance_fare_Code());
                tpSFCValues.put("SFC_Version", tpSfc.getSFC_Version());
                tpSFCValues.put("SFC_Region_Code", tpSfc.getSFC_Region_Code());
                tpSFCValues.put("TP_Id", tpSfc.getTP_Id());
                tpSFCValues.put("TP_Entry_Id", entryId);
                long rowInserted = database.insert("tran_TP_SFC", null, tpSFCValues);
                int rowInsertedInt = ((rowInserted < -1) ? -1 : (rowInserted == -1) ? 0 : 1);

            }
        } catch (Exception use) {
            DBConnectionClose();
        } finally {
            DBConnectionClose();

        }
    }

    public void deleteTPSFCByTpEntryId(int tpEntryId) {
        DBConnectionOpen();
        try {
            database.delete("tran_TP_SFC",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpEntryId)});
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    public void GetRefreshedTPDoctorsFromAPI(TPParameterV61 tpParameter) {

        RetrofitAPIBuilder.getInstance().
                create(TourPlannerService.class).
                getTPDoctorsDetails(tpParameter).
                enqueue(new Callback<APIResponse<TPDoctors>>() {

                    @Override
                    public void onResponse(Response<APIResponse<TPDoctors>> response, Retrofit retrofit) {

                        if (response != null) {
                            APIResponse<TPDoctors> holderModel = response.body();
                            List<TPDoctors> tpDoctorsList = holderModel.getResult();
                            getTpDoctorsCB.GetTpDoctorsSuccessCB(tpDoctorsList);
                        } else {
                            // A null response is reported as success with a null list, so the
                            // success handler must accept null.
                            getTpDoctorsCB.GetTpDoctorsSuccessCB(null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getTpDoctorsCB.GetTpDoctorsFailureCB("Problem in Getting Doctor Details");
                    }
                });
    }

    /**
     * database.insert reports a failed row as -1 instead of throwing, so the loop carries on past
     * rejected rows.
     */
    public void inserRefreshedTpDoctors(List<TPDoctors> tpDoctorsList) {
        DBConnectionOpen();
        try {
            ContentValues tpDoctorsValues = new ContentValues();
            for (TPDoctors doctors : tpDoctorsList) {
                tpDoctorsValues.clear();
                int entryId = getTPEntryId(doctors.getTP_Id());
                tpDoctorsValues.put("TP_Date", doctors.getTP_Date());
                tpDoctorsValues.put("Doctor_Code", doctors.getDoctor_Code());
                tpDoctorsValues.put("Doctor_Region_Code", doctors.getDoctor_Region_Code());
                tpDoctorsValues.put("Doctor_Name", doctors.getDoctor_Name());
                tpDoctorsValues.put("Speciality_Name", doctors.getSpeciality_Name());
                tpDoctorsValues.put("Category_Name", doctors.getCategory_Name());
                tpDoctorsValues.put("Category_Code", doctors.getCategory_Code());
                tpDoctorsValues.put("Doctor_Region_Name", doctors.getRegion_Name());
                tpDoctorsValues.put("MDL_Number", doctors.getMDL());
                tpDoctorsValues.put("TP_Id", doctors.getTP_Id());
                tpDoctorsValues.put("TP_Entry_Id", entryId);
                long rowInserted = database.insert("tran_TP_Doctors", null, tpDoctorsValues);
                int rowInsertedInt = ((int) ((rowInserted < -1) ? -1 : (rowInserted == -1) ? 0 : 1));
            }
        } catch (Exception exception) {
            exception.getMessage();
        } finally {
            DBConnectionClose();
        }
    }

    public void deleteTPHeaderBasedOnTPEntryId(int rowId) {
        // rowId is an int, so only digits reach the statement.
        String DELETE_TP_HEADER = "DELETE FROM tran_TP_Header WHERE TP_Entry_Id=" + rowId;
        try {
            DBConnectionOpen();
            database.execSQL(DELETE_TP_HEADER);
        } catch (Throwable ignored) {
        }
        DBConnectionClose();
    }

    public void fetchDoctorAccompanist(Integer TPEntry_Id) {
        List<TPAccompanist> tpAccompanists = new ArrayList<>();
        try {
            DBConnectionOpen();
            Log.d("testing", "DVR ID" + TPEntry_Id);
            // The inner join drops accompanists that have no master row matching both region code
            // and user code.
            String DOC_ACC = "SELECT " +
                    "DA.TP_Id," +
                    "DA.TP_ACCOMPANIST_ID," +
                    "DA.ACC_USER_NAME," +
                    "DA.ACC_REGION_CODE," +
                    "DA.ACC_USER_CODE," +
                    " DA.ACC_USER_TYPE_NAME," +
                    "DA.IS_ONLY_FOR_DOCTOR," +
                    " M.Employee_name," +
                    "M.Region_Name " +
                    " FROM tran_TP_Accompanist DA " +
                    "INNER JOIN " +
                    "mst_Accompanist_Details M " +
                    "on " +
                    "M.Region_Code" +
                    "=" +
                    "DA.ACC_REGION_CODE" +
                    " AND " +
                    "M.User_Code" +
                    "=" +
                    "DA.ACC_USER_CODE" +
                    " " +
                    " WHERE " +
                    " DA.TP_Entry_Id" +
                    "=" + TPEntry_Id;
            Log.d("Doctor Acc Query", DOC_ACC);
            Cursor cursor = database.rawQuery(DOC_ACC, null);
            tpAccompanists = getDoctorAccompanist(cursor);
            cursor.close();
            // The success callback runs inside the try. An exception it throws is passed to the
            // failure callback, and the connection closes only after either callback returns.
            getDoctorAccompanist.getDoctorAccompanistSuccessCB(tpAccompanists);
            Log.d("testing", "Get Accomp By DCR ID " + tpAccompanists.size());
        } catch (Throwable exception) {
            getDoctorAccompanist.getDoctorAccompanistFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads every row from the first one. The cursor is left open for the caller to close, and an
     * empty cursor gives an empty list.
     */
    public List<TPAccompanist> getDoctorAccompanist(Cursor cursor) {
        List<TPAccompanist> tpAccompanistList = new ArrayList<>();
        cursor.moveToFirst();
        Integer fieldTPAccompanistId = cursor.getColumnIndex("TP_ACCOMPANIST_ID");
        Integer fieldRegionCode = cursor.getColumnIndex("ACC_REGION_CODE");
        Integer fieldUserTypeName = cursor.getColumnIndex("ACC_USER_TYPE_NAME");
        Integer fieldOnlyForDoctor = cursor.getColumnIndex("IS_ONLY_FOR_DOCTOR");
        Integer fieldAccUserName = cursor.getColumnIndex("ACC_USER_NAME");
        Integer fieldAccEmployeeName = cursor.getColumnIndex("Employee_name");
        Integer fieldTpEntryId = cursor.getColumnIndex("TP_Entry_Id");
        Integer fieldAccUserCode = cursor.getColumnIndex("ACC_USER_CODE");
        if (cursor.getCount() > 0) {
            do {
                TPAccompanist dva = new TPAccompanist();
                dva.setTP_Entry_Id(fieldTpEntryId);
                dva.setTP_Accompanist_Id(cursor.getInt(fieldTPAccompanistId));
                dva.setAcc_User_Name(cursor.getString(fieldAccUserName));
                dva.setAcc_Employee_Name(cursor.getString(fieldAccEmployeeName));
                dva.setAcc_Region_Code(cursor.getString(fieldRegionCode));
                dva.setAcc_User_Type_Name(cursor.getString(fieldUserTypeName));
                // The integer flag is stored as text, e.g. 1 becomes "1".
                dva.setIs_Only_For_Doctor(String.valueOf(cursor.getInt(fieldOnlyForDoctor)));
                dva.setAcc_User_Code(cursor.getString(fieldAccUserCode));
                tpAccompanistList.add(dva);
            } while (cursor.moveToNext());
        }
        return tpAccompanistList;
    }

    public void setDoctorAccompanistCB(GetDoctorAccompanistCB getDoctorAccompanist) {
        this.getDoctorAccompanist = getDoctorAccompanist;
    }

    /**
     * Returns null if the query fails, but an empty list shape depends on the cursor reader.
     */
    public List<TPHeader> getTPHeaderBasedOnDate(String tpDate) {
        List<TPHeader> tpHeaders = null;
        DBConnectionOpen();
        try {
            String TP_HEADER_SQL = "SELECT * FROM tran_TP_Header WHERE TP_Date=?";
            // String.valueOf on a null String gives "null", so a null date queries for that
            // literal text instead of throwing.
            Cursor tpHeaderCursor = database.rawQuery(TP_HEADER_SQL, new String[]{String.valueOf(tpDate)});
            tpHeaders = getTPHeaderDetailsFromCursor(tpHeaderCursor);
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return tpHeaders;
    }

    public void changeTheTPStatus(int rowId, int status) {
        // Resetting TP_Id to 0 is what makes the header match the TP_Id = 0 filters in
        // getAppliedMonthWiseCount and getTPHeadersByMonth. This needs an open connection from the
        // caller.
        String sql = "UPDATE tran_TP_Header SET Status = " + status + ", TP_Id = 0 WHERE TP_Entry_Id = " + rowId;
        database.execSQL(sql);
    }

    public void changeTheTPStatusToDraftFromEditClick(int rowId, int statusType) {
        DBConnectionOpen();
        try {
            // Always writes status 3. The statusType argument is not used.
            changeTheTPStatus(rowId, 3);
        } catch (Exception exception) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same update as changeTheTPStatus, and it also relies on the caller having opened the
     * connection.
     */
    public void changeTheTPStatusFromEditClick(int rowId, int status) {
        String sql = "UPDATE tran_TP_Header SET Status = " + status + ", TP_Id = 0 WHERE TP_Entry_Id = " + rowId;
        database.execSQL(sql);
    }

    public void updateTheTPStatus(int rowId, int statusType) {
        DBConnectionOpen();
        try {
            // Always writes status 2, and success is reported with 2 as well. The statusType
            // argument is not used.
            changeTheTPStatus(rowId, 2);
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderSuccessCB(2);
        } catch (Exception exception) {
            mInsertOrUpdateTPHeaderCB.InsertOrUpdateTPHeaderFailureCB(exception.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    public void insertTPSFCBasedOnTPEntryId(List<TPSFC> tpsfcList) {
        DBConnectionOpen();
        try {
            ContentValues tpSFCValues = new ContentValues();
            // Old rows are removed using the entry id of the first element only, so every element
            // must share that TP_Entry_Id. An empty list throws before anything is deleted. The
            // exception propagates, and the finally still closes.
            database.delete("tran_TP_SFC", "TP_Entry_Id=?", new String[]{String.valueOf(tpsfcList.get(0).getTP_Entry_Id())});
            for (TPSFC sfc : tpsfcList) {
                tpSFCValues.clear();
                tpSFCValues.put("TP_Entry_Id", sfc.getTP_Entry_Id());
                tpSFCValues.put("From_Place", sfc.getFrom_Place());
                tpSFCValues.put("To_Place", sfc.getTo_Place());
                tpSFCValues.put("Travel_Mode", sfc.getTravel_Mode());
                tpSFCValues.put("SFC_Category_Mode", sfc.getSFC_Category_name());
                tpSFCValues.put("Distance", sfc.getDistance());
                tpSFCValues.put("Distance_Fare_Code", sfc.getDistance_fare_Code());
                tpSFCValues.put("SFC_Version", sfc.getSFC_Version());
                tpSFCValues.put("SFC_Region_Code", sfc.getSFC_Region_Code());
                tpSFCValues.put("TP_Id", sfc.getTP_Id());
                database.insert("tran_TP_SFC", null, tpSFCValues);
            }
        } finally {
            DBConnectionClose();
        }
    }

    public void insertTPDoctorsBasedOnTPEntryId(List<TPDoctors> tpDoctorsList) {
        DBConnectionOpen();
        try {
            ContentValues tpDoctorsValues = new ContentValues();
            // The delete and the inserts are not in one transaction. A failure partway leaves the
            // entry with only the rows inserted so far. An empty list is caught and logged here,
            // not thrown.
            database.delete("tran_TP_Doctors",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpDoctorsList.get(0).getTP_Entry_Id())});
            for (TPDoctors doctors : tpDoctorsList) {
                tpDoctorsValues.clear();
                tpDoctorsValues.put("TP_Date", doctors.getTP_Date());
                tpDoctorsValues.put("Doctor_Name", doctors.getDoctor_Name());
                tpDoctorsValues.put("MDL_NUMBER", doctors.getMDL());
                tpDoctorsValues.put("Category_Code", doctors.getCategory_Code());
                tpDoctorsValues.put("CATEGORY_NAME", doctors.getCategory_Name());
                tpDoctorsValues.put("SPECIALITY_NAME", doctors.getSpeciality_Name());
                tpDoctorsValues.put("Doctor_Code", doctors.getDoctor_Code());
                tpDoctorsValues.put("Doctor_Region_Code", doctors.getDoctor_Region_Code());
                tpDoctorsValues.put("Doctor_Region_Name", doctors.getRegion_Name());
                tpDoctorsValues.put("TP_Id", doctors.getTP_Id());
                tpDoctorsValues.put("TP_Entry_Id", doctors.getTP_Entry_Id());
                database.insert("tran_TP_Doctors", null, tpDoctorsValues);
            }
        } catch (Exception use) {
            LOG_TRACER.e(use);
        } finally {
            DBConnectionClose();
        }
    }

    public void insertTPAccompanistInsertBasedOnTPEntryId(List<TPAccompanist> tpAccompanistList) {
        DBConnectionOpen();
        try {
            // As in the SFC writer, an empty list throws IndexOutOfBoundsException out of this
            // method after the connection is closed.
            database.delete("tran_TP_Accompanist",
                    "TP_Entry_Id=?",
                    new String[]{String.valueOf(tpAccompanistList.get(0).getTP_Entry_Id())});

            ContentValues cv = new ContentValues();
            for (TPAccompanist accompanist : tpAccompanistList) {
                cv.clear();
                cv.put("ACC_REGION_CODE", accompanist.getAcc_Region_Code());
                cv.put("ACC_USER_CODE", accompanist.getAcc_User_Code());
                cv.put("ACC_USER_NAME", accompanist.getAcc_User_Name());
                cv.put("ACC_USER_TYPE_NAME", accompanist.getAcc_User_Type_Name());
                cv.put("ACC_USER_TYPE_CODE", accompanist.getAcc_UserTypeCode());
                cv.put("IS_ONLY_FOR_DOCTOR", accompanist.getIs_Only_For_Doctor());
                cv.put("ACC_EMPLOYEE_NAME", accompanist.getAcc_Employee_Name());
                cv.put("TP_Id", accompanist.getTP_Id());
                cv.put("TP_Entry_Id", accompanist.getTP_Entry_Id());
                database.insert("tran_TP_Accompanist", null, cv);
            }
        } finally {
            DBConnectionClose();
        }
    }

    public void tpDoctorsProductsBasedOnTPEntryId(List<TPProduct> tpProducts) {
        DBConnectionOpen();
        try {
            ContentValues tpDoctorsProductValues = new ContentValues();
            // Unlike the doctor, SFC and accompanist writers, earlier rows for the entry are not
            // deleted first. Each call adds rows.
            for (TPProduct products : tpProducts) {
                tpDoctorsProductValues.clear();
                // Each sample row is tied to a doctor row resolved from TP_Id, doctor code and
                // doctor region code.
                int doctorId = GetTPDoctorId(products.getTP_Id(), products.getDoctor_Code(), products.getDoctor_Region_Code());
                tpDoctorsProductValues.put("TP_Id", products.getTP_Id());
                tpDoctorsProductValues.put("TP_Doctor_Id", doctorId);
                tpDoctorsProductValues.put("TP_Entry_Id", products.getTP_Entry_Id());
                tpDoctorsProductValues.put("Product_Name", products.getProduct_Name());
                tpDoctorsProductValues.put("Quantity", products.getQuantity_Provided());
                tpDoctorsProductValues.put("Product_Code", products.getProduct_Code());
                tpDoctorsProductValues.put("Doctor_Region_Code", products.getDoctor_Region_Code());
                tpDoctorsProductValues.put("Doctor_Code", products.getDoctor_Code());
                database.insert("tran_TP_Samples", null, tpDoctorsProductValues);
            }
        } catch (Exception use) {
            LOG_TRACER.e(use);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns null when the query throws, and an empty list when it succeeds with no rows.
     */
    public List<TPUploadModel> getAppliedMonthWiseCount() {
        List<TPUploadModel> tpSummaryInfoList = null;
        // strftime returns the month as two-digit text, and the CAST turns "03" into 3. Only
        // headers with Status=2 and TP_Id=0 are counted, giving one row per month and year, e.g.
        // two such headers in one month give count 2.
        StringBuilder query = new StringBuilder()
                .append("SELECT Year, CAST(Month AS INTEGER), COUNT(TP_Entry_Id) As CountOfTPs")
                .append(" FROM (")
                .append(" SELECT strftime('%m',").append("Date(TP_Date)) AS Month, ")
                .append("strftime('%Y',").append("Date(TP_Date)) AS Year, TP_Entry_Id ")
                .append("FROM tran_TP_Header ")
                .append("WHERE Status=2 AND TP_Id = 0 ) Group By Month ,Year");
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query.toString(), null);
            tpSummaryInfoList = getMonthWiseCount(cursor);
            cursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return tpSummaryInfoList;
    }

    /**
     * A null or empty cursor yields an empty list, never null.
     */
    private List<TPUploadModel> getMonthWiseCount(Cursor cursor) {
        List<TPUploadModel> tpSummaryInfoList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The select gives the month no alias, so SQLite names the result column after the
            // expression text. Changing the CAST expression in the query without changing this
            // string makes the lookup return -1.
            int columnIndexOfMonth = cursor.getColumnIndex("CAST(Month AS INTEGER)");
            int columnIndexOfYear = cursor.getColumnIndex("Year");
            int columnIndexOfCount = cursor.getColumnIndex("CountOfTPs");
            do {
                TPUploadModel tpSummaryInfo = new TPUploadModel();
                tpSummaryInfo.appliedMonth = cursor.getInt(columnIndexOfMonth);
                tpSummaryInfo.appliedYear = cursor.getInt(columnIndexOfYear);
                tpSummaryInfo.appliedCount = cursor.getInt(columnIndexOfCount);
                tpSummaryInfoList.add(tpSummaryInfo);
            } while (cursor.moveToNext());
        }
        return tpSummaryInfoList;
    }

    /**
     * Returns null if building or running the query fails.
     */
    public List<TPHeader> getTPHeadersByMonth(String date, boolean isTPUpload) {
        DBConnectionOpen();
        List<TPHeader> tpHeaderList = null;
        try {
            final StringBuilder builder = new StringBuilder();
            // The false call gives the lower bound and the true call the upper bound. Both ends
            // are inclusive, compared with DATE() on each side.
            builder.append("SELECT * FROM tran_TP_Header WHERE DATE(TP_Date) >=DATE('")
                    .append(DateHelper.getStartOrLastDate(date, false))
                    .append("') AND DATE(TP_Date) <= DATE('")
                    .append(DateHelper.getStartOrLastDate(date, true))
                    .append("') AND Status = 2 ");
            // For uploads, the TP_Id=0 filter and the ordering are both dropped. Headers that
            // already have a TP_Id are then included, and row order is whatever SQLite returns.
            if (!isTPUpload) {
                builder.append(" AND TP_Id = 0 ORDER BY DATE(TP_Date) ASC");
            }

            final String sqlQuery = builder.toString();
            final Cursor cursor = database.rawQuery(sqlQuery, null);
            tpHeaderList = getTPHeaderDetailsFromCursor(cursor);
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return tpHeaderList;
    }

    /**
     * The table name is placed into the SQL as given, so it must be a table that has a TP_Id
     * column. GROUP BY yields each positive TP_Id once.
     */
    public List<Integer> GetTPIds(String tableName) {
        final Cursor cursor = database.rawQuery(" SELECT TP_Id FROM " + tableName + " WHERE TP_Id >0 GROUP BY TP_Id", null);
        final List<Integer> tpIds = getTPIdsFromCursor(cursor);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return tpIds;
    }

    private List<Integer> getTPIdsFromCursor(Cursor cursor) {
        List<Integer> tpIds = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Column 0 is TP_Id, the only selected column.
                final Integer tpId = cursor.getInt(0);
                tpIds.add(tpId);
            } while (cursor.moveToNext());
        }
        return tpIds;
    }

    /**
     * Callback for fetchDoctorAccompanist. It is invoked on the calling thread before the
     * connection is closed.
     */
    public interface GetDoctorAccompanistCB {
        void getDoctorAccompanistSuccessCB(List<TPAccompanist> tpAccompanists);

        void getDoctorAccompanistFailureCB(String failure);
    }
}
