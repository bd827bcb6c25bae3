/*
 * Keeps chemist visits for DCRs in two SQLite tables and fetches the same kind of data from the
 * server through Retrofit. tran_DCR_Chemists_Visit holds chemists tied to a visit record, and
 * tran_dcr_Chemist_Day_visit holds chemist day visits. Methods that query or write open the shared
 * database field with DBConnectionOpen and close it with DBConnectionClose, so the handle is live
 * only inside a call. The exceptions are canDownloadThisData and GetDCRIdForUnapproveDCRInsert,
 * which read it without opening and need a caller that already holds it open, as
 * UpdateDCRChemistDataFromAPI does. Lookup results, write outcomes and network replies reach
 * callers through three listener fields set by their setters, and cursor rows become
 * DCRChemistVisit objects through mapper methods that differ by the columns each query selects.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.API.model.ModuleAccess;
import com.belvotec.pevonia.API.service.ChemistDayService;
import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Calls share the single database field and each closes it when done, so two overlapping calls on
 * one instance use and close the same handle.
 */
public class DCRChemistsVisitRepository {

    /**
     * Visit table built by Create() below, with DCR_Chemists_Id as its autoincrement key; rows are
     * read here by DCR_Id, Visit_Id and DCR_Chemists_Id.
     */
    public static final String TABLE_DCR_CHEMIST_VISIT = "tran_DCR_Chemists_Visit";
    /**
     * Day-visit table, read here by _id and DCR_Id, holding visit mode, time, coordinates, region
     * and remarks per chemist.
     */
    public static final String TABLE_DCR_CHEMIST_DAY_VISIT = "tran_dcr_Chemist_Day_visit";
    /**
     * SQLite matches identifiers without regard to case, so DCR_ID ("DCR_ID") and CHEMIST_DCR_ID
     * ("DCR_Id") name the same column; other constants also share one string, such as CHEMIST_CODE
     * and CHEMIST_CHEMIST_CODE.
     */
    public static final String DCR_ID = "DCR_ID";
    public static final String DCR_CHEMISTS_ID = "DCR_Chemists_Id";
    public static final String VISIT_ID = "Visit_Id";
    public static final String CHEMIST_CODE = "Chemist_Code";
    public static final String CHEMIST_ID = "Chemist_Id";
    public static final String CHEMIST_NAME = "Chemist_Name";
    /**
     * POBAMOUNT ("POBAmount") and POB_AMOUNT ("POB_Amount") are two different columns; writes to
     * the visit table use POBAmount, while getDcrChemistVisitId reads POB_Amount and copies it
     * into POBAmount.
     */
    public static final String POBAMOUNT = "POBAmount";
    public static final String CHEMIST_DCR_ID = "DCR_Id";
    public static final String CHEMIST_CV_VISIT_ID = "CV_Visit_Id";
    public static final String CHEMIST_CHEMIST_CODE = "Chemist_Code";
    public static final String CHEMIST_VISIT_TIME = "Visit_Time";
    public static final String CHEMIST_VISIT_MODE = "Visit_Mode";
    public static final String CHEMIST_CHEMIST_NAME = "Chemist_Name";
    public static final String CHEMIST_REGION_CODE = "Region_Code";
    public static final String CHEMIST_REGION_NAME = "Region_Name";
    public static final String CHEMIST_MDL_Number = "MDL_Number";
    public static final String CHEMIST_POB_AMOUNT = "POB_Amount";
    public static final String CHEMIST_DCR_CODE = "DCR_Code";
    public static final String POB_AMOUNT = "POB_Amount";
    public static final String CV_REMARKS = "Cv_Remarks";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    /**
     * The day table stores the incoming DCR_Chemists_Code value under this column.
     */
    public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
    public static final String CV_CUSTOMER_NAME = "Cv_Customer_Name";
    public static final String CV_CUSTOMER_CATEGORY = "Cv_Customer_Category";
    public static final String CV_CUSTOMER_CODE = "Cv_Customer_Code";
    public static final String CV_CUSTOMER_MDL_NUMBER = "Cv_Customer_MDL_Number";
    public static final String CV_CUSTOMER_REGION_CODE = "Cv_Customer_Region_Code";
    public static final String CV_CUSTOMER_SPECIALITY = "Cv_Customer_Speciality";
    public static final String CV_CUSTOMER_VISIT_TIME = "Cv_Customer_Visit_Time";
    /**
     * This value decides where a downloaded entry is stored: a non-empty DCR_Visit_Code sends it
     * to the visit table, and an empty or null one sends it to the day table.
     */
    public static final String DCR_CHEMISTS_CODE = "DCR_Chemists_Code";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    public static final String DCR_CODE = "DCR_Code";
    public static final String DCR_STATUS = "DCR_Status";
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    public static final String ENTITY_TYPE = "ENTITY_TYPE";
    /**
     * Filters tran_DCR_Master rows; the date queries here use 1, and UpdateDCRChemistDataFromAPI
     * passes 1 to its DCR lookup.
     */
    public static final String FLAG = "Flag";

    /**
     * The handler is built once per repository. database starts null and is set only by
     * DBConnectionOpen, so closing, or calling the two helpers that skip opening, before any open
     * throws NullPointerException.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * Listener for local lookups and for network replies other than module access. It stays null
     * until setGetDCRChemistVisitCB is called, and a method that reports through it before then
     * throws NullPointerException when it reports.
     */
    private GetChemistVisitCB getChemistVisitCB;
    /**
     * Listener used only by getModuleWiseAccessFromAPI, null until setGetModuleAccessCB is called.
     */
    private GetModuleAccessCB getModuleAccessCB;
    /**
     * Listener told the row id after InsertDCRChemistVisit and a fixed 1 after
     * DeleteChemistVisitBasedOnChemistVisitId.
     */
    private InsertUpdateDeleteDCRChemistCB insertUpdateDeleteDCRChemistCB;
    /**
     * Reassigned from RetrofitAPIBuilder.getInstance() by some network methods; others call
     * getInstance() directly and don't store the result.
     */
    private Retrofit retrofit;
    private Context context;

    /**
     * Read once from preferences in the constructor, so a role saved later isn't seen by this
     * instance.
     */
    private int USER_ROLE = 0;

    /**
     * Nothing is opened here; each database method opens the handle itself.
     */
    public DCRChemistsVisitRepository(Context context) {
        this.context = context;
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
    }

    /**
     * Each call asks dbHandler for a writable handle and overwrites the field, so a call made
     * while another is running replaces the reference that one uses.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * The isOpen guard lets methods close twice, once in an error path and again at the end,
     * without failing on the second call.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Full refresh: both tables are emptied before the loop, so the list replaces everything
     * stored, and an empty list leaves both tables empty. Each entry goes to one table by
     * DCR_Visit_Code. For example, an entry with code "V1" becomes a visit row, and one with null
     * or "" becomes a day-visit row. The statements aren't in a transaction, so an exception
     * midway leaves the tables partly filled; finally still closes the handle.
     */
    public void ChemistsBulkInsert(List<DCRChemistVisit> chemistVisitList) {
        DBConnectionOpen();
        try {
            // One ContentValues is reused; clear() at the top of the loop keeps keys from the
            // previous entry, such as visit-only columns, out of a day-visit insert.
            ContentValues values = new ContentValues();
            // Deleting with a null where clause removes every row of each table.
            database.delete(TABLE_DCR_CHEMIST_VISIT, null, null);
            database.delete(TABLE_DCR_CHEMIST_DAY_VISIT, null, null);
            for (DCRChemistVisit chemistVisit : chemistVisitList) {
                values.clear();
                // TextUtils.isEmpty treats null and "" alike, so both route the entry to the day
                // table.
                if (!TextUtils.isEmpty(chemistVisit.getDCR_Visit_Code())) {
                    values.put(DCR_ID, chemistVisit.getDCR_Id());
                    values.put(DCR_CHEMISTS_ID, chemistVisit.getDCR_Chemists_Id());
                    values.put(VISIT_ID, chemistVisit.getVisit_Id());
                    // Chemist_Id receives the same DCR_Chemists_Id value as the DCR_Chemists_Id
                    // column above.
                    values.put(CHEMIST_ID, chemistVisit.getDCR_Chemists_Id());
                    values.put(CHEMIST_NAME, chemistVisit.getChemist_Name());
                    values.put(CHEMIST_CODE, chemistVisit.getChemist_Code());
                    // The POB amount is stored under the POBAmount column.
                    values.put(POBAMOUNT, chemistVisit.getPOB_Amount());
                    values.put(DCR_CHEMISTS_CODE, chemistVisit.getDCR_Chemists_Code());
                    values.put(DCR_CODE, chemistVisit.getDCR_Code());
                    values.put(DCR_VISIT_CODE, chemistVisit.getDCR_Visit_Code());
                    values.put(CV_CUSTOMER_VISIT_TIME, chemistVisit.getCv_Customer_Visit_Time());
                    values.put(CV_CUSTOMER_CATEGORY, chemistVisit.getCv_Customer_Category());
                    values.put(CV_CUSTOMER_CODE, chemistVisit.getCv_Customer_Code());
                    values.put(CV_CUSTOMER_MDL_NUMBER, chemistVisit.getCv_Customer_MDL_Number());
                    values.put(CV_CUSTOMER_NAME, chemistVisit.getCv_Customer_Name());
                    values.put(CV_CUSTOMER_REGION_CODE, chemistVisit.getCv_Customer_Region_Code());
                    values.put(CV_CUSTOMER_SPECIALITY, chemistVisit.getCv_Customer_Speciality());
                    values.put(CV_REMARKS, chemistVisit.getCv_Remarks());
                    database.insert(TABLE_DCR_CHEMIST_VISIT, null, values);
                } else {
                    // Day rows use the day table's own column names: DCR_Id, CV_Visit_Id, and
                    // Chemist_Visit_Code for the DCR_Chemists_Code value.
                    values.put(CHEMIST_DCR_ID, chemistVisit.getDCR_Id());
                    values.put(CHEMIST_CV_VISIT_ID, chemistVisit.getVisit_Id());
                    values.put(CHEMIST_CHEMIST_NAME, chemistVisit.getChemist_Name());
                    values.put(CHEMIST_CHEMIST_CODE, chemistVisit.getChemist_Code());
                    values.put(CHEMIST_POB_AMOUNT, chemistVisit.getPOB_Amount());
                    values.put(CHEMIST_VISIT_CODE, chemistVisit.getDCR_Chemists_Code());
                    values.put(DCR_CODE, chemistVisit.getDCR_Code());
                    values.put(CHEMIST_VISIT_MODE, chemistVisit.getVisit_Mode());
                    values.put(CHEMIST_VISIT_TIME, chemistVisit.getVisit_Time());
                    values.put(CHEMIST_MDL_Number, chemistVisit.getChemists_MDL_Number());
                    // Coordinates here come from the Chemists_Visit_* getters, while
                    // chemistsBulkInsertForHR reads getLatitude and getLongitude.
                    values.put(LATITUDE, chemistVisit.getChemists_Visit_latitude());
                    values.put(LONGITUDE, chemistVisit.getChemists_Visit_Longitude());
                    // The Remarks column has no constant; it takes the Cv_Remarks value.
                    values.put("Remarks", chemistVisit.getCv_Remarks());
                    values.put(CHEMIST_REGION_CODE, chemistVisit.getChemists_Region_Code());
                    values.put(CHEMIST_REGION_NAME, chemistVisit.getRegion_Name());
                    database.insert(TABLE_DCR_CHEMIST_DAY_VISIT, null, values);
                }

            }
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Appends to the day table without clearing it and ignores DCR_Visit_Code, so every entry
     * becomes a day-visit row. Calling it twice with the same list stores each entry twice, and an
     * empty list changes nothing. The handle is closed in finally.
     */
    public void chemistsBulkInsertForHR(List<DCRChemistVisit> chemistVisitList) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            for (DCRChemistVisit chemistVisit : chemistVisitList) {
                values.clear();
                values.put(CHEMIST_DCR_ID, chemistVisit.getDCR_Id());
                values.put(CHEMIST_CV_VISIT_ID, chemistVisit.getVisit_Id());
                values.put(CHEMIST_CHEMIST_NAME, chemistVisit.getChemist_Name());
                values.put(CHEMIST_CHEMIST_CODE, chemistVisit.getChemist_Code());
                values.put(CHEMIST_POB_AMOUNT, chemistVisit.getPOB_Amount());
                values.put(CHEMIST_VISIT_CODE, chemistVisit.getDCR_Chemists_Code());
                values.put(DCR_CODE, chemistVisit.getDCR_Code());
                values.put(CHEMIST_VISIT_MODE, chemistVisit.getVisit_Mode());
                values.put(CHEMIST_VISIT_TIME, chemistVisit.getVisit_Time());
                values.put(CHEMIST_MDL_Number, chemistVisit.getChemists_MDL_Number());
                // Coordinates are taken from getLatitude and getLongitude rather than the
                // Chemists_Visit_* getters used by ChemistsBulkInsert.
                values.put(LATITUDE,
                        chemistVisit.getLatitude());
                values.put(LONGITUDE,
                        chemistVisit.getLongitude());
                values.put("Remarks", chemistVisit.getCv_Remarks());
                values.put(CHEMIST_REGION_CODE, chemistVisit.getChemists_Region_Code());
                values.put(CHEMIST_REGION_NAME, chemistVisit.getRegion_Name());
                database.insert(TABLE_DCR_CHEMIST_DAY_VISIT, null, values);
            }
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Copies each visit row's POB_Amount column into its POBAmount column. Rows with POB_Amount >
     * 0 are read through getDetailstCursor, which puts DCR_Chemists_Id into the Visit_Id field,
     * and each row is updated by DCR_Id and that id. For example, a row with DCR_Id 5,
     * DCR_Chemists_Id 12 and POB_Amount 250 gets POBAmount '250'. Any failure is swallowed, and
     * the close after the catch runs either way.
     */
    public void getDcrChemistVisitId() {
        try {
            DBConnectionOpen();
            Cursor chemistCursor = database.rawQuery(" select * from tran_DCR_Chemists_Visit where POB_Amount > 0", null);
            List<DCRDoctorVisit> doctorList = getDetailstCursor(chemistCursor);
            if (doctorList != null && doctorList.size() > 0) {
                for (DCRDoctorVisit d : doctorList) {
                    // All three values are bound as strings, with the DCR_Chemists_Id taken from
                    // the Visit_Id field filled by getDetailstCursor.
                    database.execSQL("Update tran_DCR_Chemists_Visit set POBAmount=? Where DCR_Id =? AND DCR_Chemists_Id =?",
                            new Object[]{String.valueOf(d.getPOB_Amount()), String.valueOf(d.getDCR_Id()), String.valueOf(d.getVisit_Id())});
                }
            }
            chemistCursor.close();
        } catch (Throwable te) {

        }
        DBConnectionClose();
    }

    /**
     * Maps rows into DCRDoctorVisit objects that carry only DCR_Id, POB_Amount and, in the
     * Visit_Id field, the DCR_Chemists_Id. A null or empty cursor gives an empty list, and closing
     * the cursor is left to the caller.
     */
    public List<DCRDoctorVisit> getDetailstCursor(Cursor cursor) {
        List<DCRDoctorVisit> visitList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor", cursor.getCount() + "");
            // moveToFirst before the do-while makes the first row readable before moveToNext
            // advances; the count check above guarantees that row exists.
            cursor.moveToFirst();
            int DCRChemistId = cursor.getColumnIndex(DCR_CHEMISTS_ID);
            int DCRId = cursor.getColumnIndex(DCR_ID);
            int PobAmount = cursor.getColumnIndex(POB_AMOUNT);
            do {
                DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                dcrDoctorVisit.setVisit_Id(cursor.getInt(DCRChemistId));
                dcrDoctorVisit.setDCR_Id(cursor.getInt(DCRId));
                dcrDoctorVisit.setPOB_Amount(cursor.getString(PobAmount));
                visitList.add(dcrDoctorVisit);
            } while (cursor.moveToNext());
        }
        return visitList;
    }

    /**
     * Insert DCRChemistVisit record to database
     *
     * @param dcrChemistVisit
     */
    public void InsertDCRChemistVisit(DCRChemistVisit dcrChemistVisit) {
        // Insert-or-update keyed on DCR_Chemists_Id, where -1 marks a new record. A new record is
        // inserted without the key column, so the autoincrement assigns one; it is read back
        // through dbHandler.getLastInsertRowId (say 7) and 7 is reported. An existing id 7 updates
        // the row WHERE DCR_Chemists_Id=7 and reports 7. A null argument closes the handle and
        // returns with no callback. Failures go to the failure listener with the exception
        // message. The success listener runs while the handle is still open.
        try {
            DBConnectionOpen();
            if (dcrChemistVisit == null) {
                DBConnectionClose();
                return;
            }
            int dcrChemistId = dcrChemistVisit.getDCR_Chemists_Id();
            ContentValues values = new ContentValues();
            values.clear();
            values.put(DCR_ID, dcrChemistVisit.getDCR_Id());
            values.put(VISIT_ID, dcrChemistVisit.getVisit_Id());
            values.put(CHEMIST_ID, dcrChemistVisit.getDCR_Chemists_Id());
            values.put(CHEMIST_NAME, dcrChemistVisit.getChemist_Name());
            values.put(CHEMIST_CODE, dcrChemistVisit.getChemist_Code());
            values.put(POBAMOUNT, dcrChemistVisit.getPOB_Amount());
            values.put(CV_CUSTOMER_NAME, dcrChemistVisit.getCv_Customer_Name());
            values.put(CV_CUSTOMER_CATEGORY, dcrChemistVisit.getCv_Customer_Category());
            values.put(CV_CUSTOMER_CODE, dcrChemistVisit.getCv_Customer_Code());
            values.put(CV_CUSTOMER_MDL_NUMBER, dcrChemistVisit.getCv_Customer_MDL_Number());
            values.put(CV_CUSTOMER_REGION_CODE, dcrChemistVisit.getCv_Customer_Region_Code());
            values.put(CV_CUSTOMER_SPECIALITY, dcrChemistVisit.getCv_Customer_Speciality());
            values.put(CV_CUSTOMER_VISIT_TIME, dcrChemistVisit.getCv_Customer_Visit_Time());
            values.put(CV_REMARKS, dcrChemistVisit.getCv_Remarks());
            // -1 is the new-record marker, so a caller must pass -1, not 0, to get an insert.
            if (dcrChemistId == -1) {
                database.insert(TABLE_DCR_CHEMIST_VISIT, null, values);
                Log.d("ChemistVisit", "Insert done");
                dcrChemistId = dbHandler.getLastInsertRowId(TABLE_DCR_CHEMIST_VISIT);
                Log.d("ChemistVisit", "ReadLastRowId");
            } else {
                // The id is an int concatenated into the where clause, so only that one row is
                // updated; an id with no row updates nothing and is still reported as success.
                database.update(TABLE_DCR_CHEMIST_VISIT, values, DCR_CHEMISTS_ID + "=" + dcrChemistId, null);
            }
            Log.d("ChemistVisitId", dcrChemistId + "");
            insertUpdateDeleteDCRChemistCB.getInsertUpdateDeleteDCRChemistSuccessCB(dcrChemistId);
        } catch (Throwable te) {
            try {
                insertUpdateDeleteDCRChemistCB.getInsertUpdateDeleteDCRChemistFailureCB(te.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        // Also reached after the error path has closed the handle; DBConnectionClose's isOpen
        // check tolerates the second call.
        DBConnectionClose();
    }

    /**
     * Fetches chemist visits by sync status, user and company, and hands the list to the visit
     * listener without storing it. Only status 1 counts as success. A null body or any other
     * status becomes "No record found", and a transport failure becomes a fixed network message.
     * The retrofit field is reassigned, and the callback's retrofit parameter shadows it.
     */
    public void DCRChemistVisitFromAPI(String syncStatus, String userCode, String companyCode) {
        retrofit = RetrofitAPIBuilder.getInstance();
        DCRDoctorVisitService service = retrofit.create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRChemistVisit>> cV = service.GetDCRChemistVisitService(syncStatus, userCode, companyCode);
        cV.enqueue(new Callback<APIResponse<DCRChemistVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistVisit>> response, Retrofit retrofit) {
                APIResponse<DCRChemistVisit> details = response.body();
                Log.d("DCRChemist APIResponse", details != null ? details.getStatus() + "" : "null");
                // The null check comes first because response.body() can be null; a null body goes
                // to the failure branch.
                if (details != null && details.getStatus() == 1) {
                    List<DCRChemistVisit> chemistVisitList = details.getResult();
                    getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
                } else {
                    getChemistVisitCB.getDCRChemistsVisitFailureCB("No record found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistVisitCB.getDCRChemistsVisitFailureCB("Network error, try again.");
            }
        });
    }
    /**
     * Same flow as DCRChemistVisitFromAPI with a V59 parameter object, except that a transport
     * failure passes the exception's own message, which may be null.
     */
    public void DCRChemistVisitFromAPIV59(DCRParameterV59 parameter) {
        retrofit = RetrofitAPIBuilder.getInstance();
        DCRDoctorVisitService service = retrofit.create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRChemistVisit>> cV = service.GetDCRChemistVisitDetailsV59(parameter);
        cV.enqueue(new Callback<APIResponse<DCRChemistVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistVisit>> response, Retrofit retrofit) {
                APIResponse<DCRChemistVisit> details = response.body();
                if (details != null && details.getStatus() == 1) {
                    List<DCRChemistVisit> chemistVisitList = details.getResult();
                    getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
                } else {
                    getChemistVisitCB.getDCRChemistsVisitFailureCB("No record found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistVisitCB.getDCRChemistsVisitFailureCB(t.getMessage());
            }
        });
    }

    /**
     * To get Chemists Visit record based on DCRId and Visit Id
     *
     * @param dcrId
     * @param visitId
     */
    public void GetChemistVisitBasedOnDCRIdAndVisitId(int dcrId, int visitId) {
        // Returns visit-table rows for one DCR and visit through the visit listener, possibly as
        // an empty list. The ids are concatenated as integers, so no quoting is involved. The
        // query selects no region columns, so getDCRChemistCursor leaves region name, code and
        // local area unset. There is no catch: a query or listener exception propagates to the
        // caller after finally closes the handle.
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                POBAMOUNT + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ", " +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + ", " +
                CHEMIST_NAME + ", " +
                CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS +
                " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + VISIT_ID + " = " + visitId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            List<DCRChemistVisit> dcrChemistCursor = getDCRChemistCursor(cursor);
            cursor.close();
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(dcrChemistCursor);
        } finally {
            DBConnectionClose();
        }
    }

    public boolean getChemistVisitCountBasedOnDCRIdAndVisitId(int dcrId, int visitId) {
        // Returns whether any visit row matches the DCR and visit ids; only cursor.getCount() is
        // used, not the selected columns. Exceptions propagate after the handle is closed.
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                POBAMOUNT + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ", " +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + ", " +
                CHEMIST_NAME + ", " +
                CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS +
                " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + VISIT_ID + " = " + visitId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            int count = cursor.getCount();
            cursor.close();
            if (count > 0)
                return true;
            else
                return false;
        } finally {
            DBConnectionClose();
        }
    }

    // Chemist day visit details DCR wise
    public void GetChemistDayVisitBasedOnDCRId(int dcrId) {
        // Returns rows of one DCR whose Visit_Id is 0, with region code, region name and local
        // area added from mst_Customer. The inner join keeps a row only when its Chemist_Code
        // matches a CUSTOMER_CODE there, so chemists absent from mst_Customer are left out.
        // Because REGION_NAME, REGION_CODE and LOCAL_AREA are in the result, getDCRChemistCursor
        // fills those optional fields.
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                POBAMOUNT + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ",  " +
                "mc.REGION_CODE , " +
                "mc.REGION_NAME ," +
                "mc.LOCAL_AREA," +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + ", " +
                CHEMIST_NAME + ", " +
                CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS +
                " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " inner join mst_Customer mc on mc.CUSTOMER_CODE = tran_DCR_Chemists_Visit.Chemist_Code " +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + VISIT_ID + " = " + "0";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            List<DCRChemistVisit> dcrChemistCursor = getDCRChemistCursor(cursor);
            cursor.close();
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(dcrChemistCursor);
        } finally {
            DBConnectionClose();
        }
    }

    // Chemist day visit details DCR wise, for unapproved DCRs
    public void GetChemistDayVisitBasedOnDCRIdForUnApprovedDCR(int dcrId) {
        // Same join as GetChemistDayVisitBasedOnDCRId, but rows are chosen by an empty
        // DCR_Visit_Code instead of Visit_Id 0; ifnull turns NULL into '' so both count as empty.
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                POBAMOUNT + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ",  " +
                "mc.REGION_CODE , " +
                "mc.REGION_NAME ," +
                "mc.LOCAL_AREA," +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + ", " +
                CHEMIST_NAME + ", " +
                CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS +
                " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " inner join mst_Customer mc on mc.CUSTOMER_CODE = tran_DCR_Chemists_Visit.Chemist_Code " +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND ifnull(DCR_Visit_Code,'')" + " = ''";
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            List<DCRChemistVisit> dcrChemistCursor = getDCRChemistCursor(cursor);
            cursor.close();
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(dcrChemistCursor);
        } finally {
            DBConnectionClose();
        }
    }

    public int getDcrStatusWithDCRId(int dcrId){
        // Returns DCR_Status of the first tran_DCR_Master row with this DCR_Id, or -1 when no row
        // exists or the query fails, since the failure is swallowed.
        final String queryStr = " SELECT DCR_Status from tran_DCR_Master where DCR_Id = "  + dcrId;
        int status = -1;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
               status = cursor.getInt(cursor.getColumnIndex("DCR_Status"));
            }
            cursor.close();
        } catch (Exception e) {

        } finally {
            DBConnectionClose();
        }
        return status;
    }

    // Chemist visit details based on DCR Id and DCR_Chemist Id
    public List<DCRChemistVisit> getChemistVisitsBasedOnDCRId(int dcrId, int chemistId) {
        // The list stays null when the query throws, because the assignment never runs; otherwise
        // it holds the matching rows, possibly none. DCR_Chemists_Id is the table's primary key,
        // so the list has at most one entry.
        List<DCRChemistVisit> dcrChemistVisitList = null;
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                CHEMIST_NAME + ", " +
                POBAMOUNT +
                "," + CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + " "
                + " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + DCR_CHEMISTS_ID + " = " + chemistId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            dcrChemistVisitList = getDCRChemistVisitsCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.d("parmgetChemistVisitCB", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return dcrChemistVisitList;
    }

    // Chemist visit details based on DCR Id and Chemist Code
    public int getChemistDayVisitId(int dcrId, String chemistCode) {
        // Returns the DCR_Chemists_Id of the first visit row for this DCR and chemist code with
        // Visit_Id 0. It returns -1 when none is found or the query fails.
        int chemistVisitId = -1;
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                CHEMIST_NAME + ", " +
                POBAMOUNT +
                "," + CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + " "
                + " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + CHEMIST_CODE + " = ?" +
                " AND " + VISIT_ID + " = " + "0";
        try {
            DBConnectionOpen();
            // The code is bound as a parameter. String.valueOf turns a null code into the text
            // "null", which is then matched literally.
            Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(chemistCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                chemistVisitId = cursor.getInt(cursor.getColumnIndex(DCR_CHEMISTS_ID));
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("parmgetChemistVisitCB", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return chemistVisitId;
    }

    /**
     * Maps visit-table rows without region columns. Each column looked up here must be in the
     * query's select list, as in getChemistVisitsBasedOnDCRId, because a missing one gives index
     * -1 and the getter then throws. A null or empty cursor gives an empty list, and the caller
     * closes the cursor.
     */
    private List<DCRChemistVisit> getDCRChemistVisitsCursor(Cursor cursor) {
        List<DCRChemistVisit> dcrChemists = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int DCRChemistId = cursor.getColumnIndex(DCR_CHEMISTS_ID);
            int DCRChemistVisitId = cursor.getColumnIndex(VISIT_ID);
            int DCRId = cursor.getColumnIndex(DCR_ID);
            int DCRChemistCode = cursor.getColumnIndex(CHEMIST_CODE);
            int DCRChemistId1 = cursor.getColumnIndex(CHEMIST_ID);
            int DCRName = cursor.getColumnIndex(CHEMIST_NAME);
            int DCRPOBAmount = cursor.getColumnIndex(POBAMOUNT);
            int DCRCVCustomerName = cursor.getColumnIndex(CV_CUSTOMER_NAME);
            int DCRCVRegionCodeId = cursor.getColumnIndex(CV_CUSTOMER_REGION_CODE);
            int DCRCVCodeId = cursor.getColumnIndex(CV_CUSTOMER_CODE);
            int DCRCVCustomerCat = cursor.getColumnIndex(CV_CUSTOMER_CATEGORY);
            int DCRCVMDLCodeId = cursor.getColumnIndex(CV_CUSTOMER_MDL_NUMBER);
            int DCRCVSpeciality = cursor.getColumnIndex(CV_CUSTOMER_SPECIALITY);
            int DCRCVRemarks = cursor.getColumnIndex(CV_REMARKS);
            int DCRCVVisiTime = cursor.getColumnIndex(CV_CUSTOMER_VISIT_TIME);
            do {
                DCRChemistVisit dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit.setDCR_Id(cursor.getInt(DCRId));
                dcrChemistVisit.setDCR_Chemists_Id(cursor.getInt(DCRChemistId));
                dcrChemistVisit.setVisit_Id(cursor.getInt(DCRChemistVisitId));
                dcrChemistVisit.setChemist_Code(cursor.getString(DCRChemistCode));
                dcrChemistVisit.setChemist_Id(cursor.getInt(DCRChemistId1));
                dcrChemistVisit.setChemist_Name(cursor.getString(DCRName));
                dcrChemistVisit.setPOB_Amount(cursor.getString(DCRPOBAmount));
                dcrChemistVisit.setCv_Customer_Name(cursor.getString(DCRCVCustomerName));
                dcrChemistVisit.setCv_Customer_Region_Code(cursor.getString(DCRCVRegionCodeId));
                dcrChemistVisit.setCv_Customer_Code(cursor.getString(DCRCVCodeId));
                dcrChemistVisit.setCv_Customer_Category(cursor.getString(DCRCVCustomerCat));
                dcrChemistVisit.setCv_Customer_MDL_Number(cursor.getString(DCRCVMDLCodeId));
                dcrChemistVisit.setCv_Customer_Speciality(cursor.getString(DCRCVSpeciality));
                dcrChemistVisit.setCv_Remarks(cursor.getString(DCRCVRemarks));
                dcrChemistVisit.setCv_Customer_Visit_Time(cursor.getString(DCRCVVisiTime));
                dcrChemists.add(dcrChemistVisit);
            } while (cursor.moveToNext());
        }
        return dcrChemists;
    }

    // For reports: local data when isReports is 0, otherwise from the API
    public void GetChemistVisitDetailsForReports(int dcrId, int chemistVisitId, String userCode, String chemistVisitCode, int isReports) {
        // When isReports is 0, reads the local visit table by DCR_Id and Visit_Id, comparing
        // Visit_Id with the chemistVisitId argument. Any other value skips the database and calls
        // the per-day report API with the stored company code, userCode and chemistVisitCode;
        // dcrId and chemistVisitId are then unused. Both paths answer through the visit listener,
        // the local one before returning and the remote one later.
        if (isReports == 0){
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                POBAMOUNT + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ", " +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + ", " +
                CHEMIST_NAME + ", " +
                CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS +
                " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + VISIT_ID + " = " + chemistVisitId ;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            List<DCRChemistVisit> dcrChemistCursor = getDCRChemistCursor(cursor);
            cursor.close();
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(dcrChemistCursor);
        } finally {
            DBConnectionClose();
        }
    }
    else {
             getChemistVisitUserPerDayReport(PreferenceUtils.getCompanyCode(context), userCode, chemistVisitCode);
        }
}
    // For reports: local data when isReports is 0, otherwise from the API
    public void GetDCRChemistVisitDetailsForReports(int dcrId, int chemistDayVisitId, String userCode, int chemistDayId, int isReports) {
        // When isReports is 0, reads one day-table row by DCR_Id and by _id = chemistDayId.
        // Otherwise the report API is asked with chemistDayVisitId and the company code from
        // preferences. The DCR id is put into the SQL inside quotes. Local results go through
        // getChemistDetailsFromDoctorVisitCursor, so they carry _id, visit mode and region fields.
        if (isReports == 0){
        final String queryStr = "SELECT " + TABLE_DCR_CHEMIST_DAY_VISIT + "._id, " +
                TABLE_DCR_CHEMIST_DAY_VISIT + "." + CHEMIST_DCR_ID + ", " +
                CHEMIST_CODE + ", " +
                CHEMIST_NAME + ", " +
                CHEMIST_VISIT_MODE + ", " +
                CHEMIST_VISIT_TIME + ", " +
                CHEMIST_POB_AMOUNT + ", " +
                CHEMIST_MDL_Number + ", " +
                CHEMIST_REGION_NAME + ", " +
                CHEMIST_REGION_CODE + ", " +
                "Remarks" +
                " FROM " + TABLE_DCR_CHEMIST_DAY_VISIT +
                " WHERE " + TABLE_DCR_CHEMIST_DAY_VISIT + "." + CHEMIST_DCR_ID + " = " + "'" + dcrId + "'" +
                " AND " + TABLE_DCR_CHEMIST_DAY_VISIT + "._id = " + chemistDayId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            List<DCRChemistVisit> dcrChemistCursor = getChemistDetailsFromDoctorVisitCursor(cursor);
            cursor.close();
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(dcrChemistCursor);
        } finally {
            DBConnectionClose();
        }
    }
    else {
          getChemistsUserPerDayReport(PreferenceUtils.getCompanyCode(context), userCode, chemistDayVisitId);
        }
}

    public List<DCRChemistVisit> getDoctorVisitChemistAndChemistDayChemistWithDCRId(String actualDcrDate){
        // Selects rows by tran_DCR_Master.DCR_Actual_Date and Flag 1, not by a DCR id. Visit-table
        // rows come first, marked as doctor-visit chemists, and day-table rows of the same date
        // are appended after them. For example, two visit rows and one day row give a list of
        // three in that order. The list goes to the visit listener and is also returned. On an
        // exception the listener gets "Error", and the return value holds whatever was collected
        // before it.
        List<DCRChemistVisit> visitList = new ArrayList<>();
        // Get the doctor visit chemist details based on the DCR actual date
        final String queryStr = "SELECT CDV." + DCR_ID + ", " +
                "CDV." + DCR_CHEMISTS_ID + ", " +
                "CDV." + VISIT_ID + ", " +
                "CDV." + CHEMIST_ID + ", " +
                "CDV." + CHEMIST_CODE + "," +
                "CDV." + POBAMOUNT + ", " +
                "CDV." + CHEMIST_NAME +
                " FROM " + TABLE_DCR_CHEMIST_VISIT + " CDV " +
                " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = CDV."+
                DCR_ID+
                 " WHERE tran_DCR_Master."+
                DCR_ACTUAL_DATE+" = ?"+
                " AND tran_DCR_Master."+FLAG+" = "+ 1;
        try {
            DBConnectionOpen();
            // The date is bound as a parameter, so it must match the stored DCR_Actual_Date text
            // exactly.
            Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(actualDcrDate)});
          visitList =  getDoctorVisitChemistCursor(cursor);
            cursor.close();

            final String queryStr2 = "SELECT CDV._id, " +
                    "CDV." + CHEMIST_DCR_ID + ", " +
                    "CDV." + CHEMIST_CODE + ", " +
                    "CDV." +  CHEMIST_NAME + ", " +
                    "CDV." +  CHEMIST_VISIT_MODE + ", " +
                    "CDV." +  CHEMIST_VISIT_TIME + ", " +
                    "CDV." +  CHEMIST_POB_AMOUNT + ", " +
                    "CDV." +  CHEMIST_MDL_Number + ", " +
                    "CDV." +  CHEMIST_REGION_NAME + ", " +
                    "CDV." +  CHEMIST_REGION_CODE + ", " +
                    "CDV.Remarks" +
                    " FROM " + TABLE_DCR_CHEMIST_DAY_VISIT + " CDV " +
                    " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id = CDV ."+
                    CHEMIST_DCR_ID+
                    " WHERE tran_DCR_Master."+
                    DCR_ACTUAL_DATE+" = ?"+
                    " AND tran_DCR_Master."+FLAG+" = "+ 1;

            Cursor cursor2 = database.rawQuery(queryStr2, new String[]{String.valueOf(actualDcrDate)});
            if (cursor2 != null && cursor2.getCount() > 0) {
                // When the first query found nothing, the second list replaces the empty one;
                // otherwise it is appended, so doctor-visit rows stay in front.
                if(visitList!=null && visitList.size()>0) {
                    visitList.addAll(getChemistDetailsFromDoctorVisitCursor(cursor2));
                }
                else{
                    visitList = getChemistDetailsFromDoctorVisitCursor(cursor2);
                }
            }
            cursor2.close();
            // The success listener runs inside the try, so an exception it throws sends "Error" to
            // the failure listener as well.
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(visitList);

        }catch (Exception  e){
            getChemistVisitCB.getDCRChemistsVisitFailureCB("Error");
        }
        finally {
            DBConnectionClose();
        }
        return visitList;
    }

    /**
     * Mapper for the first date query. The same POBAmount value is set into both POB fields, and
     * every row is flagged as coming from a doctor visit, so the combined date list records which
     * table each entry came from.
     */
    public List<DCRChemistVisit> getDoctorVisitChemistCursor(Cursor cursor){
        List<DCRChemistVisit> doctorVisitChemistList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int DCRChemistId = cursor.getColumnIndex(DCR_CHEMISTS_ID);
            int DCRChemistVisitId = cursor.getColumnIndex(VISIT_ID);
            int DCRId = cursor.getColumnIndex(DCR_ID);
            int DCRChemistCode = cursor.getColumnIndex(CHEMIST_CODE);
            int DCRChemistId1 = cursor.getColumnIndex(CHEMIST_ID);
            int DCRName = cursor.getColumnIndex(CHEMIST_NAME);
            int DCRPOBAmount = cursor.getColumnIndex(POBAMOUNT);
            do {
                DCRChemistVisit dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit.setDCR_Id(cursor.getInt(DCRId));
                dcrChemistVisit.setDCR_Chemists_Id(cursor.getInt(DCRChemistId));
                dcrChemistVisit.setVisit_Id(cursor.getInt(DCRChemistVisitId));
                dcrChemistVisit.setChemist_Code(cursor.getString(DCRChemistCode));
                dcrChemistVisit.setChemist_Id(cursor.getInt(DCRChemistId1));
                dcrChemistVisit.setChemist_Name(cursor.getString(DCRName));
                dcrChemistVisit.setPOBAmount(cursor.getString(DCRPOBAmount));
                dcrChemistVisit.setPOB_Amount(cursor.getString(DCRPOBAmount));
                dcrChemistVisit.setFromDoctorVisitChemist(true);
                doctorVisitChemistList.add(dcrChemistVisit);
            } while (cursor.moveToNext());
        }
        return doctorVisitChemistList;
    }

    /**
     * Remote per-day lookup of chemist day visits. Status 1 delivers the result list, a null body
     * or other status gives "No records found", and a transport failure gives a fixed network
     * message.
     */
    private void getChemistsUserPerDayReport(String companyCode, String userCode, int chemistDayId) {
        ChemistDayService chemistDayService = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);
        Call<APIResponse<DCRChemistVisit>> chemistsUserPerDay= chemistDayService.getUserPerDayChemistVisitDetails(companyCode, userCode, chemistDayId);
        chemistsUserPerDay.enqueue(new Callback<APIResponse<DCRChemistVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistVisit>> response, Retrofit retrofit) {
                APIResponse<DCRChemistVisit> details = response.body();
                if (details != null && details.getStatus() == 1) {
                    List<DCRChemistVisit> chemistVisitList = details.getResult();
                    getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
                } else {
                    getChemistVisitCB.getDCRChemistsVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistVisitCB.getDCRChemistsVisitFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Remote per-day lookup by chemist visit code. A transport failure passes the exception
     * message through, and it may be null.
     */
    private void getChemistVisitUserPerDayReport(String companyCode, String userCode, String chemistVisitCode) {
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRChemistVisit>> cV = service.GetDCRChemistDetailsUserPerDayReport(companyCode, userCode, chemistVisitCode);
        cV.enqueue(new Callback<APIResponse<DCRChemistVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistVisit>> response, Retrofit retrofit) {
                APIResponse<DCRChemistVisit> details = response.body();
                Log.d("DCRChemist APIResponse", details != null ? details.getStatus() + "" : "null");
                if (details != null && details.getStatus() == 1) {
                    List<DCRChemistVisit> chemistVisitList = details.getResult();
                    getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
                } else {
                    getChemistVisitCB.getDCRChemistsVisitFailureCB("No record found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistVisitCB.getDCRChemistsVisitFailureCB(t.getMessage());
            }
        });
    }

    // Chemist visit details based on DCR Id, Visit Id and chemist visit Id
    public void GetChemistVisitBasedOnChemistVisitId(int dcrId, int visitId, int chemistVisitId) {
        // Narrows the visit-table lookup to one DCR_Chemists_Id, so the success list holds at most
        // one row. Errors are caught and sent to the failure listener, including one thrown by the
        // success listener itself. The handle is closed in that path and again afterwards.
        final String queryStr = " SELECT " +
                DCR_ID + ", " +
                DCR_CHEMISTS_ID + ", " +
                VISIT_ID + "," +
                CHEMIST_ID + ", " +
                CHEMIST_CODE + ", " +
                POBAMOUNT + ", " +
                CV_CUSTOMER_CODE + ", " +
                CV_CUSTOMER_CATEGORY + ", " +
                CV_CUSTOMER_MDL_NUMBER + ", " +
                CV_CUSTOMER_NAME + ", " +
                CV_CUSTOMER_REGION_CODE + ", " +
                CV_CUSTOMER_SPECIALITY + ", " +
                CHEMIST_NAME + ", " +
                CV_CUSTOMER_VISIT_TIME + ", " +
                CV_REMARKS +
                " FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + VISIT_ID + " = " + visitId +
                " AND " + DCR_CHEMISTS_ID + "=" + chemistVisitId;
        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(queryStr, null);
            List<DCRChemistVisit> dcrChemistCursor = getDCRChemistCursor(cursor);
            cursor.close();
            getChemistVisitCB.getDCRChemistsVisitSuccessCB(dcrChemistCursor);

        } catch (Throwable te) {
            try {
                getChemistVisitCB.getDCRChemistsVisitFailureCB(te.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Deletes all the Chemists Visits; dcrId is not used
     *
     * @param dcrId
     */
    public void DeleteChemistVisit(int dcrId) {
        // No listener is called; an exception propagates after finally closes the handle.
        try {
            String queryStr = " DELETE FROM " + TABLE_DCR_CHEMIST_VISIT;
            DBConnectionOpen();
            database.execSQL(queryStr);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * To delete the Chemists visit and its RCPA details based on DCRId, Visit Id and chemist visit Id
     *
     * @param dcrId
     * @param visitId
     */
    public void DeleteChemistVisitBasedOnChemistVisitId(int dcrId, int visitId, int visitChemistIdChemist) {
        // Deletes the visit row and its tran_DCR_RCPA_Details rows by the same three ids, the
        // first with a concatenated statement and the second with bound values. The success
        // listener gets 1 whatever the number of rows removed, including none, and runs before the
        // handle closes. A failure propagates with no failure callback. The Log lines write the
        // statement and ids to the debug log.
        String queryStr = " DELETE FROM " + TABLE_DCR_CHEMIST_VISIT +
                " WHERE " + DCR_ID + " = " + dcrId +
                " AND " + VISIT_ID + " =" + visitId +
                " AND " + DCR_CHEMISTS_ID + " =" + visitChemistIdChemist;
        Log.d("=====>>", queryStr);
        Log.d("=====>>", dcrId + "");
        Log.d("=====>>", visitId + "");
        Log.d("=====>>", visitChemistIdChemist + "");
        try {
            DBConnectionOpen();
            database.execSQL(queryStr);
            // The RCPA delete runs after the visit delete, so if it fails the visit row is already
            // gone, with no transaction to undo it.
            database.delete("tran_DCR_RCPA_Details",
                    "DCR_ID=? AND Visit_Id=? AND DCR_Chemists_Id=?", new String[]{
                            String.valueOf(dcrId),
                            String.valueOf(visitId),
                            String.valueOf(visitChemistIdChemist)
                    });
            insertUpdateDeleteDCRChemistCB.getInsertUpdateDeleteDCRChemistSuccessCB(1);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Shared mapper for visit-table queries. REGION_NAME, REGION_CODE and LOCAL_AREA appear only
     * in the queries joined with mst_Customer; elsewhere getColumnIndex returns -1 and the checks
     * below skip them, leaving those fields unset. The other columns must be selected. A null or
     * empty cursor gives an empty list, and the caller closes the cursor.
     */
    public List<DCRChemistVisit> getDCRChemistCursor(Cursor cursor) {
        List<DCRChemistVisit> dcrChemists = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int DCRChemistId = cursor.getColumnIndex(DCR_CHEMISTS_ID);
            int DCRChemistVisitId = cursor.getColumnIndex(VISIT_ID);
            int DCRId = cursor.getColumnIndex(DCR_ID);
            int DCRChemistCode = cursor.getColumnIndex(CHEMIST_CODE);
            int DCRChemistId1 = cursor.getColumnIndex(CHEMIST_ID);
            int DCRName = cursor.getColumnIndex(CHEMIST_NAME);
            int DCRPOBAmount = cursor.getColumnIndex(POBAMOUNT);
            int DCRCVCustomerName = cursor.getColumnIndex(CV_CUSTOMER_NAME);
            int DCRCVCustomerCat = cursor.getColumnIndex(CV_CUSTOMER_CATEGORY);
            int DCRCVCustomerCode = cursor.getColumnIndex(CV_CUSTOMER_CODE);
            int DCRCVMDLNum = cursor.getColumnIndex(CV_CUSTOMER_MDL_NUMBER);
            int DCRCVRegionCode = cursor.getColumnIndex(CV_CUSTOMER_REGION_CODE);
            int DCRCVSpec = cursor.getColumnIndex(CV_CUSTOMER_SPECIALITY);
            int DCRCVRemarks = cursor.getColumnIndex(CV_REMARKS);
            int DCRCVRegionName = cursor.getColumnIndex("REGION_NAME");
            int DCRCVRegionId = cursor.getColumnIndex("REGION_CODE");
            int DCRCVLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int DCRCVVisiTime = cursor.getColumnIndex(CV_CUSTOMER_VISIT_TIME);
            do {
                DCRChemistVisit dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit.setDCR_Id(cursor.getInt(DCRId));
                dcrChemistVisit.setDCR_Chemists_Id(cursor.getInt(DCRChemistId));
                dcrChemistVisit.setVisit_Id(cursor.getInt(DCRChemistVisitId));
                dcrChemistVisit.setChemist_Code(cursor.getString(DCRChemistCode));
                dcrChemistVisit.setChemist_Id(cursor.getInt(DCRChemistId1));
                dcrChemistVisit.setChemist_Name(cursor.getString(DCRName));
                dcrChemistVisit.setPOB_Amount(cursor.getString(DCRPOBAmount));
                dcrChemistVisit.setCv_Customer_Visit_Time(cursor.getString(DCRCVVisiTime));
                dcrChemistVisit.setCv_Customer_Name(cursor.getString(DCRCVCustomerName));
                dcrChemistVisit.setCv_Customer_Category(cursor.getString(DCRCVCustomerCat));
                dcrChemistVisit.setCv_Customer_Code(cursor.getString(DCRCVCustomerCode));
                dcrChemistVisit.setCv_Customer_MDL_Number(cursor.getString(DCRCVMDLNum));
                dcrChemistVisit.setCv_Customer_Region_Code(cursor.getString(DCRCVRegionCode));
                dcrChemistVisit.setCv_Customer_Speciality(cursor.getString(DCRCVSpec));
                dcrChemistVisit.setCv_Remarks(cursor.getString(DCRCVRemarks));
                if (DCRCVRegionName != -1)
                    dcrChemistVisit.setRegionName(cursor.getString(DCRCVRegionName));
                if (DCRCVRegionId != -1)
                    dcrChemistVisit.setRegionCode(cursor.getString(DCRCVRegionId));
                if (DCRCVLocalArea != -1)
                    dcrChemistVisit.setLocalArea(cursor.getString(DCRCVLocalArea));
                dcrChemists.add(dcrChemistVisit);
            } while (cursor.moveToNext());
        }
        return dcrChemists;
    }

    /**
     * Uses the database field without opening or closing it, so it needs a caller holding an open
     * handle. Returns the DCR_Id of the first tran_DCR_Master row with this DCR_Code and flag when
     * its status is 0. IFNULL maps a NULL status to -1, so that case, any other status, no row, or
     * an error all return -1. For example, status 0 with DCR_Id 42 returns 42, and status 3
     * returns -1.
     */
    public int canDownloadThisData(String dcrCode, int flag) {
        final String queryStr = "SELECT IFNULL(" + DCR_STATUS + ",-1) AS " + DCR_STATUS + ", DCR_Id FROM tran_DCR_Master" +
                " WHERE " + DCR_CODE + "=? AND " + FLAG + "=" + flag;
        try {
            Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(dcrCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int status = cursor.getInt(cursor.getColumnIndex(DCR_STATUS));
                int dcrId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
                if (status == 0) {
                    return dcrId;
                } else
                    return -1;
            } else {
                if (cursor != null)
                    cursor.close();
                return -1;
            }
        } catch (Exception e) {
            Log.d("ErrorReadChe", e.getMessage());
            return -1;
        }
    }

    /**
     * Like canDownloadThisData, this needs an already open handle, as inside
     * UpdateDCRChemistDataFromAPI. A row with status 0 or 3 returns its DCR_Id; no match or a
     * swallowed error returns -1.
     */
    public int GetDCRIdForUnapproveDCRInsert(String dcrCode, int flag) {
        final String queryStr = "SELECT DCR_Id FROM tran_DCR_Master" +
                " WHERE " + DCR_CODE + "=? AND " +
                FLAG + " = " + flag + " AND " + DCR_STATUS + " IN (0,3)";
        int dcr_Id = -1;
        try {
            Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(dcrCode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                dcr_Id = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable te) {

        }
        return dcr_Id;
    }

    /**
     * Applies downloaded visits to local DCRs in two passes. First, day-table rows whose
     * CV_Visit_Id equals the Visit_Id of an incoming entry with no DCR_Visit_Code are deleted, so
     * re-downloaded day visits replace old ones. Second, each entry is linked to the local DCR
     * found by its DCR_Code with flag 1 and status 0 or 3. Entries without such a DCR are skipped,
     * and the local id replaces the incoming DCR_Id. Visit-table rows get no prior delete, and a
     * failure partway keeps earlier writes.
     */
    public void UpdateDCRChemistDataFromAPI(List<DCRChemistVisit> dcrList) {
        try {
            DBConnectionOpen();
            for (DCRChemistVisit chemistVisit : dcrList) {
                // The delete matches on Visit_Id alone, not on DCR, so day rows of other DCRs that
                // share that visit id are removed too.
                if (TextUtils.isEmpty(chemistVisit.getDCR_Visit_Code())) {
                    database.delete(TABLE_DCR_CHEMIST_DAY_VISIT, CHEMIST_CV_VISIT_ID + " = " + chemistVisit.getVisit_Id(), null);
                }
            }
            for (DCRChemistVisit chemistVisit : dcrList) {
                // This helper reuses the handle opened above, since it doesn't open one itself.
                int dcrId = GetDCRIdForUnapproveDCRInsert(chemistVisit.getDCR_Code(), 1);
                ContentValues values = new ContentValues();
                if (dcrId > -1) {
                    values.clear();
                    if (!TextUtils.isEmpty(chemistVisit.getDCR_Visit_Code())) {
                        values.put(DCR_ID, dcrId);
                        values.put(VISIT_ID, chemistVisit.getVisit_Id());
                        // Chemist_Id gets the incoming DCR_Chemists_Id, while the local
                        // DCR_Chemists_Id is left to the autoincrement key.
                        values.put(CHEMIST_ID, chemistVisit.getDCR_Chemists_Id());
                        values.put(CHEMIST_NAME, chemistVisit.getChemist_Name());
                        // An empty code or "NA" in any letter case is stored as "", so "na"
                        // becomes "" and "CH01" stays as it is.
                        if(!TextUtils.isEmpty(chemistVisit.getChemist_Code()) && !chemistVisit.getChemist_Code().equalsIgnoreCase("NA"))
                            values.put(CHEMIST_CODE, chemistVisit.getChemist_Code());
                            else
                        values.put(CHEMIST_CODE, "");
                        values.put(POBAMOUNT, chemistVisit.getPOB_Amount());
                        values.put(DCR_CHEMISTS_CODE, chemistVisit.getDCR_Chemists_Code());
                        values.put(DCR_CODE, chemistVisit.getDCR_Code());
                        values.put(DCR_VISIT_CODE, chemistVisit.getDCR_Visit_Code());
                        database.insert(TABLE_DCR_CHEMIST_VISIT, null, values);
                    } else {
                        values.put(CHEMIST_DCR_ID, dcrId);
                        values.put(CHEMIST_CV_VISIT_ID, chemistVisit.getVisit_Id());
                        values.put(CHEMIST_CHEMIST_NAME, chemistVisit.getChemist_Name());
                        // The value put here is overwritten by the check below, since
                        // ContentValues keeps the last value put for a key.
                        values.put(CHEMIST_CHEMIST_CODE, chemistVisit.getChemist_Code());
                        if(!TextUtils.isEmpty(chemistVisit.getChemist_Code()) && !chemistVisit.getChemist_Code().equalsIgnoreCase("NA"))
                            values.put(CHEMIST_CHEMIST_CODE, chemistVisit.getChemist_Code());
                        else
                            values.put(CHEMIST_CHEMIST_CODE, "");
                        values.put(CHEMIST_POB_AMOUNT, chemistVisit.getPOB_Amount());
                        values.put(CHEMIST_VISIT_CODE, chemistVisit.getDCR_Chemists_Code());
                        values.put(DCR_CODE, chemistVisit.getDCR_Code());
                        values.put(CHEMIST_MDL_Number, chemistVisit.getChemists_MDL_Number());
                        values.put(CHEMIST_VISIT_MODE, chemistVisit.getVisit_Mode());
                        values.put(CHEMIST_VISIT_TIME, chemistVisit.getVisit_Time());
                        values.put(LATITUDE, chemistVisit.getChemists_Visit_latitude());
                        values.put(LONGITUDE, chemistVisit.getChemists_Visit_Longitude());
                        values.put("Remarks", chemistVisit.getCv_Remarks());
                        values.put(CHEMIST_REGION_CODE, chemistVisit.getChemists_Region_Code());
                        values.put(CHEMIST_REGION_NAME, chemistVisit.getRegion_Name());
                        database.insert(TABLE_DCR_CHEMIST_DAY_VISIT, null, values);
                    }
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Only checks for RCPA rows and deletes nothing: it returns true when tran_DCR_RCPA_Details
     * has at least one row for this DCR_Id and Visit_Id. The handle is closed in finally.
     */
    public boolean DeleteDCRRCPABasedOnDCRIdAndVisitId(int dcrId, int visitId){
        final String queryStr = "select * FROM tran_DCR_RCPA_Details" +
                " WHERE " +
                "DCR_Id="+dcrId+" AND Visit_Id="+visitId;
        try {
            DBConnectionOpen();
            Cursor c = database.rawQuery(queryStr,null);
            boolean hasRows = c!=null && c.getCount()>0;
            if(c!=null)
                c.close();
            if(hasRows){
                return true;
            }
            else
                return false;
        } finally {
            DBConnectionClose();
        }
    }



    /**
     * DDL for the visit table; IF NOT EXISTS makes repeated runs do nothing on an existing table.
     * The INTEGER PRIMARY KEY AUTOINCREMENT key gives InsertDCRChemistVisit and the download
     * inserts a fresh DCR_Chemists_Id when they omit it.
     */
    public static String Create() {
        return " CREATE TABLE IF NOT EXISTS " +
                TABLE_DCR_CHEMIST_VISIT +
                " ( " +
                DCR_ID + " INT " +
                "," + DCR_CHEMISTS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                VISIT_ID + " INT, " +
                CHEMIST_CODE + " TEXT, " +
                CHEMIST_ID + " INT, " +
                CHEMIST_NAME + " TEXT, " +
                POBAMOUNT + " TEXT," +
                DCR_CHEMISTS_CODE + " TEXT," +
                DCR_CODE + " TEXT," +
                DCR_VISIT_CODE + " TEXT" +
                ")";
    }

/**
 * When isReports is 0, reads day-table rows for one actual date, joined with tran_DCR_Master rows
 * of Flag 1; userCode is then unused. Any other value sends a V59 request for that single date:
 * start and end both set to actualDcrDate, status "ALL", flag "F", and company code from
 * preferences. The local path reports before returning and sends errors to the failure listener.
 */
public void getDCRChemistVisitDataBasedOnDate(String userCode, String actualDcrDate, int isReports) {
    if (isReports == 0){
    // Region and remarks columns are qualified with the day table, so they are taken from it in
    // the join.
    final String queryStr = "SELECT " + TABLE_DCR_CHEMIST_DAY_VISIT + "._id, " +
            TABLE_DCR_CHEMIST_DAY_VISIT + "." + CHEMIST_DCR_ID + ", " +
            CHEMIST_CODE + ", " +
            CHEMIST_NAME + ", " +
            CHEMIST_VISIT_MODE + ", " +
            CHEMIST_VISIT_TIME + ", " +
            CHEMIST_POB_AMOUNT + ", " +
            CHEMIST_MDL_Number + ", " +
            TABLE_DCR_CHEMIST_DAY_VISIT + "." + CHEMIST_REGION_NAME + ", " +
            TABLE_DCR_CHEMIST_DAY_VISIT + "." + CHEMIST_REGION_CODE + ", " +
            TABLE_DCR_CHEMIST_DAY_VISIT + ".Remarks" +
            " FROM " + TABLE_DCR_CHEMIST_DAY_VISIT +
            " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master.DCR_Id" +
            " = tran_dcr_Chemist_Day_visit." + CHEMIST_DCR_ID +
            " WHERE " +
            "tran_DCR_Master." + DCR_ACTUAL_DATE + " = ?" +
            " AND tran_DCR_Master." + FLAG + " = " + 1 + " ";
    try {
        DBConnectionOpen();
        Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(actualDcrDate)});
        List<DCRChemistVisit> chemistVisitList = getChemistDetailsFromDoctorVisitCursor(cursor);
        cursor.close();
        getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
    } catch (Throwable te) {
        try {
            getChemistVisitCB.getDCRChemistsVisitFailureCB(te.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    DBConnectionClose();
}
    else {
        DCRParameterV59 parameter = new DCRParameterV59();
        parameter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
        parameter.setUserCode(userCode);
        parameter.setStartDate(actualDcrDate);
        parameter.setEndDate(actualDcrDate);
        parameter.setDCRStatus("ALL");
        parameter.setFlag("F");
        getDCRChemistVisitForUserPerDayReport(parameter);
    }
}
    /**
     * Remote day-visit lookup by V59 parameters. Replies and failures are handled as in
     * getChemistsUserPerDayReport.
     */
    private void getDCRChemistVisitForUserPerDayReport(DCRParameterV59 parameter) {
        ChemistDayService chemistDayService = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);
        Call<APIResponse<DCRChemistVisit>> visitDetails = chemistDayService.getChemistVisitDetails(parameter);
        visitDetails.enqueue(new Callback<APIResponse<DCRChemistVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistVisit>> response, Retrofit retrofit) {
                APIResponse<DCRChemistVisit> details = response.body();
                if (details != null && details.getStatus() == 1) {
                    List<DCRChemistVisit> chemistVisitList = details.getResult();
                    getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
                } else {
                    getChemistVisitCB.getDCRChemistsVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistVisitCB.getDCRChemistsVisitFailureCB("Network error, try again.");
            }
        });
    }

    /**
     * Maps day-table rows, including _id, into DCRChemistVisit. Visit mode and POB amount are each
     * written into two differently named fields, the Remarks column lands in Cv_Remarks, and
     * entries are flagged as not from a doctor visit. No index is checked for -1, so every
     * looked-up column must be selected. A null or empty cursor gives an empty list.
     */
    private List<DCRChemistVisit> getChemistDetailsFromDoctorVisitCursor(Cursor cursor) {
        List<DCRChemistVisit> chemistsList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor", cursor.getCount() + "");
            cursor.moveToFirst();
            int DCRCHEMISTID = cursor.getColumnIndex("_id");
            int DCRId = cursor.getColumnIndex(CHEMIST_DCR_ID);
            int DCRCHEMISTVISITMODE = cursor.getColumnIndex(CHEMIST_VISIT_MODE);
            int DCRCHEMISTVISITTIME = cursor.getColumnIndex(CHEMIST_VISIT_TIME);
            int DCRCHEMISTPAYAMOUNT = cursor.getColumnIndex(CHEMIST_POB_AMOUNT);
            int DCRMDLNUMBER = cursor.getColumnIndex(CHEMIST_MDL_Number);
            int DCRCHEMISTNAME = cursor.getColumnIndex(CHEMIST_CHEMIST_NAME);
            int DCRCHEMISTCODE = cursor.getColumnIndex(CHEMIST_CHEMIST_CODE);
            int DCRCHEMISTREGIONNAME = cursor.getColumnIndex(CHEMIST_REGION_NAME);
            int DCRCHEMISTREGIONCODE = cursor.getColumnIndex(CHEMIST_REGION_CODE);
            int DCRCHEMISTREMARKS = cursor.getColumnIndex("Remarks");
            do {
                DCRChemistVisit visit = new DCRChemistVisit();
                visit.set_Id(cursor.getInt(DCRCHEMISTID));
                visit.setDCR_Id(cursor.getInt(DCRId));
                visit.setVisitMode(cursor.getString(DCRCHEMISTVISITMODE));
                visit.setVisit_Mode(cursor.getString(DCRCHEMISTVISITMODE));
                visit.setVisit_Time(cursor.getString(DCRCHEMISTVISITTIME));
                visit.setPOB_Amount(cursor.getString(DCRCHEMISTPAYAMOUNT));
                visit.setPOBAmount(cursor.getString(DCRCHEMISTPAYAMOUNT));
                visit.setPOB_Amount(cursor.getString(DCRCHEMISTPAYAMOUNT));
                visit.setChemist_Code(cursor.getString(DCRCHEMISTCODE));
                visit.setChemist_Name(cursor.getString(DCRCHEMISTNAME));
                visit.setChemists_MDL_Number(cursor.getString(DCRMDLNUMBER));
                visit.setRegionName(cursor.getString(DCRCHEMISTREGIONNAME));
                visit.setRegionCode(cursor.getString(DCRCHEMISTREGIONCODE));
                visit.setCv_Remarks(cursor.getString(DCRCHEMISTREMARKS));
                visit.setFromDoctorVisitChemist(false);
                chemistsList.add(visit);
            } while (cursor.moveToNext());
        }
        return chemistsList;
    }

    /**
     * Checks connectivity first and reports "No network available" without sending a request. With
     * a reply, only status 1 reaches the listener, with the list; a null body or another status
     * calls neither listener method. A transport failure gives the failure method an empty
     * message.
     */
    public void getModuleWiseAccessFromAPI(String userCode, String companyCode) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ChemistDayService chemistDayService = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);
            Call<APIResponse<ModuleAccess>> moduleAccess = chemistDayService.getModuleWiseAccess(userCode, companyCode);
            moduleAccess.enqueue(new Callback<APIResponse<ModuleAccess>>() {
                @Override
                public void onResponse(Response<APIResponse<ModuleAccess>> response, Retrofit retrofit) {
                    APIResponse<ModuleAccess> details = response.body();
                    if (details != null && details.getStatus() == 1) {
                        List<ModuleAccess> moduleAccessList = details.getResult();
                        getModuleAccessCB.getModuleAccessSuccessCB(moduleAccessList);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getModuleAccessCB.getModuleAccessFailureCB("");
                }
            });
        } else
            getModuleAccessCB.getModuleAccessFailureCB("No network available");
    }

    /**
     * Remote visit lookup for the date described by dcrParameter. Status 1 delivers the list, any
     * other reply gives "No records found", and a transport failure gives a fixed network message.
     * The retrofit field is reassigned.
     */
    public void getDCRChemistVisitForDate(DCRParameterV59 dcrParameter){
        retrofit = RetrofitAPIBuilder.getInstance();
        DCRDoctorVisitService service = retrofit.create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRChemistVisit>> cV = service.GetChemistVisitDetailsForDate(dcrParameter);
        cV.enqueue(new Callback<APIResponse<DCRChemistVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistVisit>> response, Retrofit retrofit) {
                APIResponse<DCRChemistVisit> details = response.body();
                if (details != null && details.getStatus() == 1) {
                    List<DCRChemistVisit> chemistVisitList = details.getResult();
                    getChemistVisitCB.getDCRChemistsVisitSuccessCB(chemistVisitList);
                } else {
                    getChemistVisitCB.getDCRChemistsVisitFailureCB("No records found");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getChemistVisitCB.getDCRChemistsVisitFailureCB("Network error, try again.");
            }
        });
    }


    /**
     * Removes all day-table rows of one DCR, with the id quoted in the statement. Errors are
     * logged rather than thrown, and the handle is closed in finally.
     */
    public void deleteCustomerWith(int dcr_Id){
        try{
            DBConnectionOpen();
            database.execSQL("Delete From  tran_dcr_Chemist_Day_visit  where DCR_Id='"+dcr_Id+"'");
        }catch (Exception e){
            Log.d("parm updateDAQuery",e.getMessage());
        }finally {
            DBConnectionClose();
        }

    }


    /**
     * Reads tran_hourly_report_customers by actual date and entity type, both bound as parameters.
     * It returns an empty list when nothing matches or anything fails, since the catch swallows
     * errors, and the close after the catch runs in both cases.
     */
    public List<DCRChemistVisit> getHourlyReportsCustomer(String actualDate,String entityType) {
        List<DCRChemistVisit> customerList = new ArrayList<>();
        try {
            DBConnectionOpen();
            // Hourly report customers for the given date and entity type
            String selectQuery = "select * FROM tran_hourly_report_customers where " +
                    "DCR_Actual_Date = ?" + " AND Customer_Entity_Type =?";
                    Cursor mappedCursor = database.rawQuery(selectQuery,
                            new String[]{String.valueOf(actualDate), String.valueOf(entityType)});
            if (mappedCursor != null) {
                customerList = getHourlyReportsCustomerList(mappedCursor);
                mappedCursor.close();
            }
        } catch (Throwable e) {

        }
        DBConnectionClose();
        return customerList;
    }

    /**
     * Maps hourly report rows, looking up each column index by name on every row. DCR_Id comes
     * from preferences rather than from the row, so every entry gets the DCR id stored at call
     * time. Latitude and longitude are read as doubles.
     */
    public  List<DCRChemistVisit> getHourlyReportsCustomerList(Cursor cursor) {
        List<DCRChemistVisit> visitList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor", cursor.getCount() + "");
            cursor.moveToFirst();
            do {
                DCRChemistVisit visit = new DCRChemistVisit();
                visit.setChemist_Name(cursor.getString(cursor.getColumnIndex("Customer_Name")));
                visit.setChemist_Code(cursor.getString(cursor.getColumnIndex("Customer_Code")));
                visit.setChemists_Region_Code(cursor.getString(cursor.getColumnIndex("Customer_Region_Code")));
                visit.setCategory_Code(cursor.getString(cursor.getColumnIndex("Category_Code")));
                visit.setCategory_Name(cursor.getString(cursor.getColumnIndex("Category_Name")));
                visit.setVisit_Time(cursor.getString(cursor.getColumnIndex("Visit_Time")));
                visit.setVisit_Mode(cursor.getString(cursor.getColumnIndex("Visit_Mode")));
                visit.setChemists_MDL_Number(cursor.getString(cursor.getColumnIndex("MDL_Number")));
                visit.setLatitude(cursor.getDouble(cursor.getColumnIndex("Latitude")));
                visit.setLongitude(cursor.getDouble(cursor.getColumnIndex("Longitude")));
                visit.setRegion_Name(cursor.getString(cursor.getColumnIndex("Customer_Region_Name")));
                visit.setDCR_Id(PreferenceUtils.getDCRId(context));
                visitList.add(visit);
            } while (cursor.moveToNext());
        }
        return visitList;
    }


    /**
     * To set GetDCRChemistVisitCB listener
     *
     * @param getChemistVisitCB
     */
    public void setGetDCRChemistVisitCB(GetChemistVisitCB getChemistVisitCB) {
        // Replaces any earlier listener. Pending network callbacks read this field when they
        // answer, so they report to whichever listener is set at that moment.
        this.getChemistVisitCB = getChemistVisitCB;
    }
    public void setGetModuleAccessCB(GetModuleAccessCB getModuleAccessCB) {
        // Must be set before getModuleWiseAccessFromAPI, which uses it even when offline.
        this.getModuleAccessCB = getModuleAccessCB;
    }

    /**
     * To set InsertUpdateDeleteDCRChemistCB listener
     *
     * @param insertUpdateDeleteDCRChemistCB
     */
    public void setInsertUpdateDeleteCB(InsertUpdateDeleteDCRChemistCB insertUpdateDeleteDCRChemistCB) {
        // Read when InsertDCRChemistVisit or DeleteChemistVisitBasedOnChemistVisitId reports, so
        // it must be set before either runs.
        this.insertUpdateDeleteDCRChemistCB = insertUpdateDeleteDCRChemistCB;
    }


    /**
     * Interface used to get call back while getting the Chemists Visit
     */
    public interface GetChemistVisitCB {
        /**
         * Local lookups call this even when no row matched, passing an empty list.
         */
        void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisits);

        /**
         * Receives a fixed text such as "No record found" or "Error", or an exception message that
         * may be null.
         */
        void getDCRChemistsVisitFailureCB(String msg);
    }

    /**
     * Listener pair used only by getModuleWiseAccessFromAPI.
     */
    public interface GetModuleAccessCB {
        void getModuleAccessSuccessCB(List<ModuleAccess> moduleAccessList);

        /**
         * msg is "No network available" when offline and empty after a transport failure.
         */
        void getModuleAccessFailureCB(String msg);
    }

    /**
     * Interface used to get call back when record inserted, deleted or updated
     */
    public interface InsertUpdateDeleteDCRChemistCB {
        /**
         * Gets the row's DCR_Chemists_Id after InsertDCRChemistVisit, or 1 after
         * DeleteChemistVisitBasedOnChemistVisitId.
         */
        void getInsertUpdateDeleteDCRChemistSuccessCB(int dcrChemistVisitId);

        /**
         * Called only by InsertDCRChemistVisit, with the caught exception's message.
         */
        void getInsertUpdateDeleteDCRChemistFailureCB(String msg);
    }

}
