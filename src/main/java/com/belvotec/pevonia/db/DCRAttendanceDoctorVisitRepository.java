/*
 * Stores field-attendance doctor visits, the sample products given at each visit and the per-batch
 * quantities of those samples in local SQLite tables, and keeps product and batch stock counts in
 * step as samples are saved, replaced or removed. Most methods open a writable connection into the
 * shared mSQLiteDatabase field and close it in a finally block, while some helpers only use that
 * field and must run while a caller holds it open. Results of the write methods and of the server
 * fetch go to listener objects installed through setters, so those listeners must be set before
 * the calls. Visits are keyed by DCR_Id plus the visit row's _id, samples and batches by DCR_Id
 * plus Visit_Id, and the two update methods near the end rewrite those ids by matching DCR_Code
 * and DCR_Visit_Code.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.DCRSampleProducts;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, but only getLastInsertRowId uses the inherited getReadableDatabase;
 * every other query goes through mSQLiteDatabase, which is taken from the separate
 * mDatabaseHandler instance.
 */
public class DCRAttendanceDoctorVisitRepository extends DatabaseHandler {

    /**
     * One batch table is shared by several entity kinds, so every read, delete and update of batch
     * rows here also filters Entity_Type = 'Field_Attendance'.
     */
    public static final String TABLE_DCR_SAMPLE_BATCH_DETAILS = "tran_DCR_Sample_Batch_Details";
    /**
     * Replaced on each DBConnectionOpen and closed by DBConnectionClose; helpers such as
     * UpdateCurrentStockInSamples and the three-argument getDCRBatchDetailsWith use it without
     * opening it, so it must be open when they run.
     */
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;
    DCRSampleProductsRepository dcrSampleProductsRepository;
    /**
     * Source of the writable database that DBConnectionOpen hands to mSQLiteDatabase.
     */
    DatabaseHandler mDatabaseHandler;

    /*

    Table name : tran_DCR_Attendance_Doctor_visit
    Table Columns : _id - INTEGER, DCR_Id - INT, Doctor_Code - TEXT, Doctor_name - TEXT, Doctor_Region_Code TEXT, Doctor_Region_Name TEXT,
                    Doctor_Category_Code TEXT, Doctor_Category_Name TEXT, Speciality_Code TEXT, Speciality_Name TEXT, MDL_Number TEXT,
                    DCR_Code TEXT, DCR_Visit_Code TEXT

     */
    public static final String DCR_ID = "DCR_Id";
    /**
     * Column names shared by the sample and batch tables; Visit_Id in those tables holds the _id
     * of the owning row in tran_DCR_Attendance_Doctor_visit.
     */
    public static final String VISIT_ID = "Visit_Id";
    public static final String DCR_CODE = "DCR_Code";
    public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
    public static final String QUANTITY_PROVIDED = "Quantity_Provided";
    public static final String DCR_SAMPLE_BATCH_ID = "Batch_Id";
    public static final String DCR_SAMPLE_BATCH_ENTITY_TYPE = "Entity_Type";
    public static final String DCR_SAMPLE_BATCH_NAME = "Batch_Number";
    public static final String PRODUCT_NAME = "Product_Name";
    public static final String PRODUCT_CODE = "Product_Code";

    /**
     * Only builds the helper objects; no database connection is opened until a method calls
     * DBConnectionOpen.
     */
    public DCRAttendanceDoctorVisitRepository(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        dcrSampleProductsRepository = new DCRSampleProductsRepository(mContext);
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    /**
     * Every public database method pairs this call with DBConnectionClose in its finally block, so
     * one open per call is the expected pattern.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * The isOpen check lets this run a second time after a nested helper has already closed the
     * shared connection, as happens when getDCRBatchDetailsWith with four arguments is called
     * inside another open call.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns the CREATE statement as a string only; running it is left to the caller. IF NOT
     * EXISTS makes repeated execution harmless.
     */
    public static String Create_tran_dcr_attendance_doctor_visit() {
        return ("CREATE TABLE IF NOT EXISTS " + "tran_DCR_Attendance_Doctor_visit" + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DCR_ID + " INT," +
                "Doctor_Code" + " TEXT," +
                "Doctor_name" + " TEXT," +
                "Doctor_Region_Code" + " TEXT," +
                "Doctor_Region_Name" + " TEXT," +
                "Doctor_Category_Code" + " TEXT," +
                "Doctor_Category_Name" + " TEXT," +
                "Speciality_Code" + " TEXT," +
                "Speciality_Name" + " TEXT," +
                "MDL_Number" + " TEXT," +
                DCR_CODE + " TEXT," +
                DCR_VISIT_CODE + " TEXT" +
                ");"
        );
    }

    /**
     * Bulk Insert
     *
     * @param pDCRAttendanceDoctorList visits with their samples and batches
     * @param isClean                  clear the visit and sample tables first
     */
    public void bulkDCRAttendanceDoctorDetailsInsert(List<DCRDoctorVisit> pDCRAttendanceDoctorList, boolean isClean) {
        // Opened before the try so that the finally block always has a database object to close.
        DBConnectionOpen();
        // One ContentValues object is reused for every visit and sample row; it is cleared before
        // each row so columns from a visit row never leak into the following sample row.
        ContentValues initialValues = new ContentValues();
        int count = 0;
        try {
            if (pDCRAttendanceDoctorList != null) {
                // isClean empties the visit and sample tables before loading; the batch details
                // table is not cleared here, so its old Field_Attendance rows stay alongside the
                // new ones.
                if (isClean) {
                    mSQLiteDatabase.delete(
                            "tran_DCR_Attendance_Doctor_visit",
                            null, null);

                    mSQLiteDatabase.delete("tran_DCR_Attendance_Doctor_Sample",
                            null, null);

                }
                // Each visit row is written first, then each of its samples, then each sample's
                // batches. For example, two visits with three samples each give two visit rows,
                // six sample rows and a reported count of 2.
                for (DCRDoctorVisit attendanceDoctorList : pDCRAttendanceDoctorList) {
                    initialValues.clear();
                    // DCR_Id comes from each visit object here, whereas
                    // insertDCRAttendanceDoctorList takes it from its insertedDCRId parameter.
                    initialValues.put(DCR_ID, attendanceDoctorList.getDCR_Id());
                    initialValues.put("Doctor_name", attendanceDoctorList.getDoctor_Name());
                    initialValues.put("Doctor_Code", attendanceDoctorList.getDoctor_Code());
                    initialValues.put("Doctor_Region_Code", attendanceDoctorList.getRegion_Code());
                    initialValues.put("Doctor_Region_Name", attendanceDoctorList.getRegion_Name());
                    initialValues.put("Doctor_Category_Code", attendanceDoctorList.getCategory_Code());
                    initialValues.put("Doctor_Category_Name", attendanceDoctorList.getCategory_Name());
                    initialValues.put("MDL_Number", attendanceDoctorList.getMDL_Number());
                    initialValues.put("Speciality_Code", attendanceDoctorList.getSpeciality_Code());
                    initialValues.put("Speciality_Name", attendanceDoctorList.getSpeciality_Name());
                    initialValues.put(DCR_CODE, attendanceDoctorList.getDCR_Code());
                    initialValues.put(DCR_VISIT_CODE, attendanceDoctorList.getDCR_Doctor_Visit_Code());
                    initialValues.put("Visit_Time", attendanceDoctorList.getVisit_Time());
                    initialValues.put("Visit_Mode", attendanceDoctorList.getVisit_Mode());
                    initialValues.put("Business_Status_ID", attendanceDoctorList.getBusiness_Status_Id());
                    initialValues.put("Call_Objective_ID", attendanceDoctorList.getCall_Objective_ID());
                    initialValues.put("Business_Status_Name", attendanceDoctorList.getStatus_Name());
                    initialValues.put("Call_Objective_Name", attendanceDoctorList.getCall_Objective_Name());
                    initialValues.put("POBAmount", attendanceDoctorList.getPOB_Amount());
                    initialValues.put("Remarks", attendanceDoctorList.getRemarks());
                    initialValues.put("Campaign_Code", attendanceDoctorList.getCampaign_Code());
                    mSQLiteDatabase.insert("tran_DCR_Attendance_Doctor_visit", null, initialValues);

                    // samples
                    for (DCRSampleProducts pProudcts : attendanceDoctorList.getLstAttendanceSamplesDetails()) {

                        // Clearing again drops every visit column before the sample columns are
                        // written into the same object.
                        initialValues.clear();
                        initialValues.put(DCR_ID, pProudcts.getDCR_Id());
                        initialValues.put(VISIT_ID, pProudcts.getVisit_Id());
                        initialValues.put(PRODUCT_NAME, pProudcts.getProduct_Name());
                        initialValues.put(PRODUCT_CODE, pProudcts.getProduct_Code());
                        initialValues.put("Quantity", pProudcts.getQuantity_Provided());
                        initialValues.put(DCR_CODE, pProudcts.getDCR_Code());
                        initialValues.put(DCR_VISIT_CODE, pProudcts.getDCR_Visit_Code());

                        // Sample ids and codes are copied from the sample object itself, not from
                        // the visit row just inserted, so the incoming data must already carry
                        // matching DCR_Id and Visit_Id.
                        mSQLiteDatabase.insert("tran_DCR_Attendance_Doctor_Sample", null, initialValues);

                        // Batch rows are written only when the sample carries a non-empty batch
                        // list; a null or empty list gives a sample row with no batches.
                        if (pProudcts.getProducbatchlist() != null && pProudcts.getProducbatchlist().size() > 0) {
                            for (DCRSampleProducts sampleProducts : pProudcts.getProducbatchlist()) {

                                // A fresh ContentValues per batch keeps initialValues untouched
                                // while the outer loop is still using it.
                                ContentValues batchcontentvalues = new ContentValues();
                                // DCR_Id, Visit_Id, codes and product code come from the parent
                                // sample; only quantity and batch number come from the batch
                                // entry.
                                batchcontentvalues.put(DCR_ID, pProudcts.getDCR_Id());
                                batchcontentvalues.put(VISIT_ID, pProudcts.getVisit_Id());
                                batchcontentvalues.put(DCR_VISIT_CODE, pProudcts.getDCR_Visit_Code());
                                batchcontentvalues.put(DCR_CODE, pProudcts.getDCR_Code());
                                batchcontentvalues.put(PRODUCT_CODE, pProudcts.getProduct_Code());
                                // Here the batch quantity is read with getBatch_Quantity_Provided,
                                // while insertOrUpdateDoctorSample reads getQuantity_Provided from
                                // its batch entries.
                                batchcontentvalues.put(QUANTITY_PROVIDED, sampleProducts.getBatch_Quantity_Provided());
                                // The 'Field_Attendance' tag is what later reads, deletes and id
                                // updates filter on to find this visit kind's batch rows.
                                batchcontentvalues.put(DCR_SAMPLE_BATCH_ENTITY_TYPE, "Field_Attendance");
                                batchcontentvalues.put(DCR_SAMPLE_BATCH_NAME, sampleProducts.getBatch_Number());
                                mSQLiteDatabase.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, batchcontentvalues);
                            }
                        }
                    }
                    // Counts visits, not samples or batches.
                    count++;
                }
            }

            // A null input list still reports success, with a count of 0.
            insertDoctorVisits.getInsertDoctorCountSuccess(count);

        } catch (Exception e) {
            // Every exception becomes the same message. No transaction wraps the loop, so rows
            // inserted before the exception remain in the tables.
            insertDoctorVisits.getInsertDoctorCountFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Insert Data
     *
     * @param pAttendanceDoctorList row data
     * @param insertedDCRId     Key
     */
    public void insertDCRAttendanceDoctorList(DCRDoctorVisit pAttendanceDoctorList, int insertedDCRId) {
        // Writes one visit: updates the existing row when Visit_Id is positive, otherwise inserts
        // a new one, and reports through insertDoctorVisits.
        DBConnectionOpen();
        ContentValues initialValues = new ContentValues();
        int lastInsertRowId = 0;
        try {
            if (pAttendanceDoctorList != null) {
                // Used only for the category and speciality lookup below.
                CustomerRepository customerRepository = new CustomerRepository(mContext);
                // The customer master supplies speciality name and category only when region and
                // doctor codes are present and the visit has no DCR_Visit_Code; otherwise the
                // values on the passed object are used. If the lookup returns null, those three
                // columns are left out, so an insert stores nulls and an update keeps the old
                // values.
                if (!TextUtils.isEmpty(pAttendanceDoctorList.getDoctor_Region_Code()) &&
                        !TextUtils.isEmpty(pAttendanceDoctorList.getDoctor_Code()) && TextUtils.isEmpty(pAttendanceDoctorList.getDCR_Visit_Code())) {
                    Customer customer = customerRepository.getDoctorsCategoryData(pAttendanceDoctorList.getDoctor_Region_Code(), pAttendanceDoctorList.getDoctor_Code());
                    if (customer != null) {
                        initialValues.put("Speciality_Name", customer.getSpeciality_Name());
                        initialValues.put("Doctor_Category_Code", customer.getCategory_Code());
                        initialValues.put("Doctor_Category_Name", customer.getCategory_Name());
                    }
                } else {
                    initialValues.put("Speciality_Name", pAttendanceDoctorList.getSpeciality_Name());
                    initialValues.put("Doctor_Category_Code", pAttendanceDoctorList.getCategory_Code());
                    initialValues.put("Doctor_Category_Name", pAttendanceDoctorList.getCategory_Name());
                }

                // DCR_Id is taken from the parameter, so the caller decides which DCR the visit
                // belongs to regardless of the object's own DCR_Id.
                initialValues.put(DCR_ID, insertedDCRId);
                initialValues.put("Doctor_name", pAttendanceDoctorList.getDoctor_Name());
                initialValues.put("Doctor_Code", pAttendanceDoctorList.getDoctor_Code());
                initialValues.put("Doctor_Region_Code", pAttendanceDoctorList.getDoctor_Region_Code());
                initialValues.put("Doctor_Region_Name", pAttendanceDoctorList.getRegion_Name());
                // This blanks an 'NA' category name on the passed object only; the category
                // columns were already put into initialValues above, so the value written to the
                // table comes from that earlier step.
                if (!TextUtils.isEmpty(pAttendanceDoctorList.getCategory_Name()) && pAttendanceDoctorList.getCategory_Name().equalsIgnoreCase("NA")) {
                    pAttendanceDoctorList.setCategory_Name("");
                }
                initialValues.put("MDL_Number", pAttendanceDoctorList.getMDL_Number());
                initialValues.put("Speciality_Code", pAttendanceDoctorList.getSpeciality_Code());

                initialValues.put(DCR_CODE, pAttendanceDoctorList.getDCR_Code());
                initialValues.put(DCR_VISIT_CODE, pAttendanceDoctorList.getDCR_Doctor_Visit_Code());
                initialValues.put("Visit_Time", pAttendanceDoctorList.getVisit_Time());
                initialValues.put("Visit_Mode", pAttendanceDoctorList.getVisit_Mode());
                initialValues.put("Business_Status_ID", pAttendanceDoctorList.getBusiness_Status_Id());
                initialValues.put("Call_Objective_ID", pAttendanceDoctorList.getCall_Objective_ID());
                initialValues.put("Business_Status_Name", pAttendanceDoctorList.getStatus_Name());
                initialValues.put("Call_Objective_Name", pAttendanceDoctorList.getCall_Objective_Name());
                initialValues.put("POBAmount", pAttendanceDoctorList.getPOB_Amount());
                initialValues.put("Remarks", pAttendanceDoctorList.getRemarks());
                initialValues.put("Campaign_Code", pAttendanceDoctorList.getCampaign_Code());

                // A positive Visit_Id names an existing row's _id. For example, Visit_Id 7 updates
                // the row with _id 7, while 0 takes the insert branch.
                if (pAttendanceDoctorList.getVisit_Id() > 0) {

                    // lastInsertRowId stays 0 on this path, so the success callback receives 0
                    // after an update.
                    mSQLiteDatabase.update("tran_DCR_Attendance_Doctor_visit", initialValues,
                            "_id" + "=" + pAttendanceDoctorList.getVisit_Id(), null);

                    // The business status is refreshed only when both doctor code and status name
                    // are non-empty; the DCR date from preferences is converted with the
                    // dd-MMM-yyyy pattern before the call.
                    if (!TextUtils.isEmpty(pAttendanceDoctorList.getDoctor_Code()) && !TextUtils.isEmpty(pAttendanceDoctorList.getStatus_Name())) {
                        ActivityRepository activityRepositoryDCRDate = new ActivityRepository(mContext);
                        activityRepositoryDCRDate.deleteAndInsertBusinessStatus(DateHelper.getDBFormat(
                                PreferenceUtils.getDCRDate(mContext),
                                "dd-MMM-yyyy"), pAttendanceDoctorList.getDoctor_Code(), pAttendanceDoctorList.getDoctor_Region_Code(),
                                1, null, pAttendanceDoctorList.getStatus_Name(), pAttendanceDoctorList.getBusiness_Status_Id(), "");
                    }

                } else {
                    // Same business-status call as the update branch, made before the insert here.
                    if (!TextUtils.isEmpty(pAttendanceDoctorList.getDoctor_Code()) && !TextUtils.isEmpty(pAttendanceDoctorList.getStatus_Name())) {
                        ActivityRepository activityRepositoryDCRDate = new ActivityRepository(mContext);
                        activityRepositoryDCRDate.deleteAndInsertBusinessStatus(DateHelper.getDBFormat(
                                PreferenceUtils.getDCRDate(mContext),
                                "dd-MMM-yyyy"), pAttendanceDoctorList.getDoctor_Code(), pAttendanceDoctorList.getDoctor_Region_Code(),
                                1, null, pAttendanceDoctorList.getStatus_Name(), pAttendanceDoctorList.getBusiness_Status_Id(), "");
                    }

                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails,
                    // so the callback can receive -1.
                    lastInsertRowId = (int) mSQLiteDatabase.insert("tran_DCR_Attendance_Doctor_visit", null, initialValues);
                    Log.d("InsertDoctor2", lastInsertRowId + "");
                }
            }
            // The value passed is the new _id after an insert, 0 after an update, and 0 when the
            // input is null.
            insertDoctorVisits.getInsertDoctorCountSuccess(lastInsertRowId);
        } catch (Exception e) {
            insertDoctorVisits.getInsertDoctorCountFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Reads the AUTOINCREMENT counter SQLite keeps in sqlite_sequence, which is the highest _id
     * ever issued for that table, even when that row has since been deleted. For example, after
     * rows 1 to 5 are inserted and row 5 is deleted, this still returns 5. It uses the inherited
     * readable database, so it does not need DBConnectionOpen.
     */
    @Override
    public int getLastInsertRowId(String table) {
        Cursor c = null;
        int lastInsertRowId = -1;
        String query = "SELECT seq FROM sqlite_sequence WHERE name=?";
        try {
            c = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(table)});
            // When the table has no sqlite_sequence entry, no row is found, the read below throws,
            // the exception is logged, and -1 is returned.
            c.moveToFirst();
            String id = c.getString(0);
            // An empty string keeps the -1 result.
            if (id.length() > 0) {
                lastInsertRowId = Integer.parseInt(id);
            }
        } catch (Exception e) {
            Log.e("Error", "Error getting last insert row ID");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lastInsertRowId;
    }

    /**
     * Get One Record Based on Primary Keys
     *
     * @param pCallActivityDCRId DCR Id
     * @param pCallActivityID    Doctor
     */
    public DCRDoctorVisit getDCRAttendanceDoctorBasedOn(int pCallActivityDCRId, int pCallActivityID) {
        // Returns a new empty DCRDoctorVisit rather than null when nothing matches or the query
        // fails.
        DBConnectionOpen();
        Cursor cursor = null;
        DCRDoctorVisit dcrAttendanceDoctor = new DCRDoctorVisit();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The LEFT JOIN adds HOSPITAL_NAME from the customer table by matching Doctor_Code to
            // CUSTOMER_CODE; a visit with no matching customer is still returned, with a null
            // hospital name.
            stringBuilder.append("select tran_DCR_Attendance_Doctor_visit.*");
            stringBuilder.append(",tbl_Customer_Personal_info  .HOSPITAL_NAME ");
            stringBuilder.append("from tran_DCR_Attendance_Doctor_visit  ");
            stringBuilder.append("LEFT JOIN tbl_Customer_Personal_info ");
            stringBuilder.append("ON Doctor_Code=tbl_Customer_Personal_info.CUSTOMER_CODE where DCR_Id=").append(pCallActivityDCRId).append(" And _id=").append(pCallActivityID);
            cursor = mSQLiteDatabase.rawQuery(stringBuilder.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                // If several customer rows share the doctor code, the join yields several rows for
                // the same visit and only the first is kept.
                dcrAttendanceDoctor = getDoctorVisitForAttendenceCursor(cursor).get(0);
            }
        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return dcrAttendanceDoctor;
    }

    /**
     * Check One Record Based on Primary Keys
     *
     * @param pDCRId DCR Id
     * @param pVisitId    Doctor
     */
    public boolean checkDCRAttendanceDoctorBasedOn(int pDCRId, int pVisitId) {
        boolean doesExist = false;
        DBConnectionOpen();
        Cursor cursor = null;
        DCRDoctorVisit dcrAttendanceDoctor = new DCRDoctorVisit();
        try {
            // Both DCR_Id and _id must match; the result depends only on whether any row is found.
            cursor = mSQLiteDatabase.rawQuery(
                    "select * from " + "tran_DCR_Attendance_Doctor_visit" + " where " + DCR_ID + "=" + pDCRId + " And " + "_id" + "=" + pVisitId, null);
            if (cursor != null && cursor.getCount() > 0) {
                dcrAttendanceDoctor = getDoctorVisitCursor(cursor).get(0);
                doesExist = true;
            }
        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return doesExist;
    }

    /**
     * Get Mulitple Records based on specific Key
     *
     * @param pCallActivityDCRId DCR Id
     */
    public List<DCRDoctorVisit> getDCRAttendanceDoctorBasedOn(int pCallActivityDCRId) {
        // Returns every visit of one DCR without the hospital join, or an empty list when there
        // are none or the query fails.
        DBConnectionOpen();
        Cursor cursor = null;
        List<DCRDoctorVisit> lstDCRAttendanceDoctorVisit = new ArrayList<>();
        try {
            cursor = mSQLiteDatabase
                    .rawQuery(
                            "select * from "
                                    + "tran_DCR_Attendance_Doctor_visit"
                                    + " where "
                                    + DCR_ID + "=" + pCallActivityDCRId, null);
            if (cursor != null && cursor.getCount() > 0) {
                lstDCRAttendanceDoctorVisit = getDoctorVisitCursor(cursor);
            }
        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return lstDCRAttendanceDoctorVisit;
    }

    /**
     * Get More Record with Hospital Name
     *
     * @param pCallActivityDCRId DCR Id
     */
    public List<DCRDoctorVisit> getDCRAttendanceDoctorwithHospitalName(int pCallActivityDCRId) {
        DBConnectionOpen();
        Cursor cursor = null;
        List<DCRDoctorVisit> lstDCRAttendanceDoctorVisit = new ArrayList<>();
        try {
            // Same LEFT JOIN as the single-visit lookup, applied to every visit of the DCR; the
            // rows are mapped by the reader that also takes HOSPITAL_NAME.
            cursor = mSQLiteDatabase.rawQuery(
                    " select tran_DCR_Attendance_Doctor_visit . * ,tbl_Customer_Personal_info .HOSPITAL_NAME" +
                            " from tran_DCR_Attendance_Doctor_visit" +
                            " LEFT JOIN tbl_Customer_Personal_info ON Doctor_Code=tbl_Customer_Personal_info.CUSTOMER_CODE where DCR_Id=" + pCallActivityDCRId, null);
            if (cursor != null && cursor.getCount() > 0) {
                lstDCRAttendanceDoctorVisit = getDoctorVisitCursorWithHospitalName(cursor);
            }
        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return lstDCRAttendanceDoctorVisit;
    }



    /**
     * The caller must pass a cursor with at least one row: the do-while reads the first row
     * without checking the result of moveToFirst, and every caller checks getCount() > 0 first.
     * Each named column must exist in the result, since getColumnIndex returns -1 for a missing
     * column and reading index -1 fails.
     */
    private ArrayList<DCRDoctorVisit> getDoctorVisitCursor(Cursor pCursor) {
        ArrayList<DCRDoctorVisit> lstDCRAttendanceDoctorVisit = new ArrayList<>();
        DCRDoctorVisit dcrAttendanceDoctor;
        pCursor.moveToFirst();
        do {
            dcrAttendanceDoctor = new DCRDoctorVisit();
            dcrAttendanceDoctor.setDCR_Id(pCursor.getInt(pCursor.getColumnIndex(DCR_ID)));
            // The visit's primary key is exposed as Visit_Id, which is the value the sample and
            // batch rows use to refer to the visit.
            dcrAttendanceDoctor.setVisit_Id(pCursor.getInt(pCursor.getColumnIndex("_id")));
            dcrAttendanceDoctor.setDoctor_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_name")));
            dcrAttendanceDoctor.setDoctor_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Code")));
            dcrAttendanceDoctor.setRegion_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Code")));
            // Doctor_Region_Code fills both the region code and the doctor region code fields of
            // the model.
            dcrAttendanceDoctor.setDoctor_Region_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Code")));
            dcrAttendanceDoctor.setRegion_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Name")));
            dcrAttendanceDoctor.setMDL_Number(pCursor.getString(pCursor.getColumnIndex("MDL_Number")));
            dcrAttendanceDoctor.setSpeciality_Name(pCursor.getString(pCursor.getColumnIndex("Speciality_Name")));
            dcrAttendanceDoctor.setSpeciality_Code(pCursor.getString(pCursor.getColumnIndex("Speciality_Code")));
            dcrAttendanceDoctor.setCategory_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Category_Code")));
            dcrAttendanceDoctor.setCategory_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_Category_Name")));
            dcrAttendanceDoctor.setDCR_Visit_Code(pCursor.getString(pCursor.getColumnIndex(DCR_VISIT_CODE)));
            dcrAttendanceDoctor.setDCR_Code(pCursor.getString(pCursor.getColumnIndex(DCR_CODE)));
            dcrAttendanceDoctor.setVisit_Time(pCursor.getString(pCursor.getColumnIndex("Visit_Time")));
            dcrAttendanceDoctor.setVisit_Mode(pCursor.getString(pCursor.getColumnIndex("Visit_Mode")));
            dcrAttendanceDoctor.setBusiness_Status_Id(pCursor.getInt(pCursor.getColumnIndex("Business_Status_ID")));
            dcrAttendanceDoctor.setCall_Objective_ID(pCursor.getInt(pCursor.getColumnIndex("Call_Objective_ID")));
            dcrAttendanceDoctor.setStatus_Name(pCursor.getString(pCursor.getColumnIndex("Business_Status_Name")));
            dcrAttendanceDoctor.setCall_Objective_Name(pCursor.getString(pCursor.getColumnIndex("Call_Objective_Name")));

            dcrAttendanceDoctor.setPOB_Amount(pCursor.getString(pCursor.getColumnIndex("POBAmount")));
            dcrAttendanceDoctor.setRemarks(pCursor.getString(pCursor.getColumnIndex("Remarks")));
            dcrAttendanceDoctor.setCampaign_Code(pCursor.getString(pCursor.getColumnIndex("Campaign_Code")));
            // Source_Of_Entry is not stored in the table; every visit read here is stamped with
            // the constant "ANDROID".
            dcrAttendanceDoctor.setSource_Of_Entry("ANDROID");

            lstDCRAttendanceDoctorVisit.add(dcrAttendanceDoctor);
        } while (pCursor.moveToNext());
        return lstDCRAttendanceDoctorVisit;
    }

    /**
     * Same mapping as getDoctorVisitForAttendenceCursor's sibling getDoctorVisitCursor plus
     * HOSPITAL_NAME, so it needs a cursor from the customer join; a plain visit query would lack
     * that column.
     */
    private ArrayList<DCRDoctorVisit> getDoctorVisitForAttendenceCursor(Cursor pCursor) {
        ArrayList<DCRDoctorVisit> lstDCRAttendanceDoctorVisit = new ArrayList<>();
        DCRDoctorVisit dcrAttendanceDoctor;
        pCursor.moveToFirst();
        do {
            dcrAttendanceDoctor = new DCRDoctorVisit();
            dcrAttendanceDoctor.setDCR_Id(pCursor.getInt(pCursor.getColumnIndex(DCR_ID)));
            dcrAttendanceDoctor.setVisit_Id(pCursor.getInt(pCursor.getColumnIndex("_id")));
            dcrAttendanceDoctor.setDoctor_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_name")));
            dcrAttendanceDoctor.setDoctor_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Code")));
            dcrAttendanceDoctor.setRegion_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Code")));
            dcrAttendanceDoctor.setDoctor_Region_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Code")));
            dcrAttendanceDoctor.setRegion_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Name")));
            dcrAttendanceDoctor.setMDL_Number(pCursor.getString(pCursor.getColumnIndex("MDL_Number")));
            dcrAttendanceDoctor.setSpeciality_Name(pCursor.getString(pCursor.getColumnIndex("Speciality_Name")));
            dcrAttendanceDoctor.setSpeciality_Code(pCursor.getString(pCursor.getColumnIndex("Speciality_Code")));
            dcrAttendanceDoctor.setCategory_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Category_Code")));
            dcrAttendanceDoctor.setCategory_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_Category_Name")));
            dcrAttendanceDoctor.setDCR_Visit_Code(pCursor.getString(pCursor.getColumnIndex(DCR_VISIT_CODE)));
            dcrAttendanceDoctor.setDCR_Code(pCursor.getString(pCursor.getColumnIndex(DCR_CODE)));
            dcrAttendanceDoctor.setVisit_Time(pCursor.getString(pCursor.getColumnIndex("Visit_Time")));
            dcrAttendanceDoctor.setVisit_Mode(pCursor.getString(pCursor.getColumnIndex("Visit_Mode")));
            dcrAttendanceDoctor.setBusiness_Status_Id(pCursor.getInt(pCursor.getColumnIndex("Business_Status_ID")));
            dcrAttendanceDoctor.setCall_Objective_ID(pCursor.getInt(pCursor.getColumnIndex("Call_Objective_ID")));
            dcrAttendanceDoctor.setStatus_Name(pCursor.getString(pCursor.getColumnIndex("Business_Status_Name")));
            dcrAttendanceDoctor.setCall_Objective_Name(pCursor.getString(pCursor.getColumnIndex("Call_Objective_Name")));

            dcrAttendanceDoctor.setPOB_Amount(pCursor.getString(pCursor.getColumnIndex("POBAmount")));
            dcrAttendanceDoctor.setRemarks(pCursor.getString(pCursor.getColumnIndex("Remarks")));
            dcrAttendanceDoctor.setCampaign_Code(pCursor.getString(pCursor.getColumnIndex("Campaign_Code")));
            // Null when the LEFT JOIN found no customer.
            dcrAttendanceDoctor.setHospital_Name(pCursor.getString(pCursor.getColumnIndex("HOSPITAL_NAME")));
            dcrAttendanceDoctor.setSource_Of_Entry("ANDROID");

            lstDCRAttendanceDoctorVisit.add(dcrAttendanceDoctor);
        } while (pCursor.moveToNext());
        return lstDCRAttendanceDoctorVisit;
    }

    /**
     * Maps the same columns as getDoctorVisitForAttendenceCursor; this one serves the per-DCR list
     * query, the other the single-visit query.
     */
    private ArrayList<DCRDoctorVisit> getDoctorVisitCursorWithHospitalName(Cursor pCursor) {
        ArrayList<DCRDoctorVisit> lstDCRAttendanceDoctorVisit = new ArrayList<>();
        DCRDoctorVisit dcrAttendanceDoctor;
        pCursor.moveToFirst();
        do {
            dcrAttendanceDoctor = new DCRDoctorVisit();
            dcrAttendanceDoctor.setDCR_Id(pCursor.getInt(pCursor.getColumnIndex(DCR_ID)));
            dcrAttendanceDoctor.setVisit_Id(pCursor.getInt(pCursor.getColumnIndex("_id")));
            dcrAttendanceDoctor.setDoctor_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_name")));
            dcrAttendanceDoctor.setDoctor_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Code")));
            dcrAttendanceDoctor.setRegion_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Code")));
            dcrAttendanceDoctor.setDoctor_Region_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Code")));
            dcrAttendanceDoctor.setRegion_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_Region_Name")));
            dcrAttendanceDoctor.setMDL_Number(pCursor.getString(pCursor.getColumnIndex("MDL_Number")));
            dcrAttendanceDoctor.setSpeciality_Name(pCursor.getString(pCursor.getColumnIndex("Speciality_Name")));
            dcrAttendanceDoctor.setSpeciality_Code(pCursor.getString(pCursor.getColumnIndex("Speciality_Code")));
            dcrAttendanceDoctor.setCategory_Code(pCursor.getString(pCursor.getColumnIndex("Doctor_Category_Code")));
            dcrAttendanceDoctor.setCategory_Name(pCursor.getString(pCursor.getColumnIndex("Doctor_Category_Name")));
            dcrAttendanceDoctor.setDCR_Visit_Code(pCursor.getString(pCursor.getColumnIndex(DCR_VISIT_CODE)));
            dcrAttendanceDoctor.setDCR_Code(pCursor.getString(pCursor.getColumnIndex(DCR_CODE)));
            dcrAttendanceDoctor.setVisit_Time(pCursor.getString(pCursor.getColumnIndex("Visit_Time")));
            dcrAttendanceDoctor.setVisit_Mode(pCursor.getString(pCursor.getColumnIndex("Visit_Mode")));
            dcrAttendanceDoctor.setBusiness_Status_Id(pCursor.getInt(pCursor.getColumnIndex("Business_Status_ID")));
            dcrAttendanceDoctor.setCall_Objective_ID(pCursor.getInt(pCursor.getColumnIndex("Call_Objective_ID")));
            dcrAttendanceDoctor.setStatus_Name(pCursor.getString(pCursor.getColumnIndex("Business_Status_Name")));
            dcrAttendanceDoctor.setCall_Objective_Name(pCursor.getString(pCursor.getColumnIndex("Call_Objective_Name")));

            dcrAttendanceDoctor.setPOB_Amount(pCursor.getString(pCursor.getColumnIndex("POBAmount")));
            dcrAttendanceDoctor.setRemarks(pCursor.getString(pCursor.getColumnIndex("Remarks")));
            dcrAttendanceDoctor.setCampaign_Code(pCursor.getString(pCursor.getColumnIndex("Campaign_Code")));
            dcrAttendanceDoctor
                    .setHospital_Name(pCursor.getString(pCursor.getColumnIndex("HOSPITAL_NAME")));
            dcrAttendanceDoctor.setSource_Of_Entry("ANDROID");

            lstDCRAttendanceDoctorVisit.add(dcrAttendanceDoctor);
        } while (pCursor.moveToNext());
        return lstDCRAttendanceDoctorVisit;
    }


    /*

    Table Name : tran_DCR_Attendance_Doctor_Sample
    Table Columns : _id - INTEGER, DCR_Id - INT, Visit_Id - INT, Product_Code - TEXT, Product_Name - TEXT, Quantity - INT, DCR_Code TEXT, DCR_Visit_Code TEXT

     */
    public static String Create_tran_dcr_attendance_doctor_sample() {
        // Quantity holds the total given for one product at one visit; the per-batch split lives
        // in the batch details table.
        return ("CREATE TABLE IF NOT EXISTS " + "tran_DCR_Attendance_Doctor_Sample" + "(" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DCR_ID + " INT," +
                VISIT_ID + " INT," +
                PRODUCT_CODE + " TEXT," +
                PRODUCT_NAME + " TEXT," +
                "Quantity" + " INT," +
                DCR_CODE + " TEXT," +
                DCR_VISIT_CODE + " TEXT" +
                ");"
        );
    }

    /**
     * Bulk Insert Samples
     *
     * @param pDCRAttendanceDoctorSampleList samples to insert
     * @param isClean                        clear the sample table first
     */
    public void bulkDCRAttendanceDoctorSampleDetailsInsert(List<DCRSampleProducts> pDCRAttendanceDoctorSampleList, boolean isClean) {
        // Loads flat sample rows only; no batch rows are written and stock is not adjusted here.
        DBConnectionOpen();
        ContentValues initialValues = new ContentValues();
        int count = 0;
        try {
            if (pDCRAttendanceDoctorSampleList != null) {
                // isClean empties the whole sample table, not only the rows of the DCRs being
                // loaded.
                if (isClean) {
                    mSQLiteDatabase.delete(
                            "tran_DCR_Attendance_Doctor_Sample",
                            null, null);
                }
                // DCR_Id and Visit_Id come from each sample object, so they must already match the
                // visit rows they belong to.
                for (DCRSampleProducts pAttendanceDoctorList : pDCRAttendanceDoctorSampleList) {
                    initialValues.clear();
                    initialValues.put(DCR_ID, pAttendanceDoctorList.getDCR_Id());
                    initialValues.put(VISIT_ID, pAttendanceDoctorList.getVisit_Id());
                    initialValues.put(PRODUCT_NAME, pAttendanceDoctorList.getProduct_Name());
                    initialValues.put(PRODUCT_CODE, pAttendanceDoctorList.getProduct_Code());
                    initialValues.put("Quantity", pAttendanceDoctorList.getQuantity_Provided());
                    initialValues.put(DCR_CODE, pAttendanceDoctorList.getDCR_Code());
                    initialValues.put(DCR_VISIT_CODE, pAttendanceDoctorList.getDCR_Visit_Code());
                    mSQLiteDatabase.insert("tran_DCR_Attendance_Doctor_Sample", null, initialValues);
                    // The count reported is the number of sample rows inserted.
                    count++;
                }
            }

            insertDoctorVisits.getInsertDoctorCountSuccess(count);

        } catch (Exception e) {
            insertDoctorVisits.getInsertDoctorCountFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Insert/Update Doctors Samples
     *
     * @param samplesList   samples with their batches
     * @param insertedDCRId DCR Id
     * @param visitId       Visit Id
     */
    public void insertOrUpdateDoctorSample(List<DCRSampleProducts> samplesList, int insertedDCRId, int visitId) {
        // Replaces all samples of one visit while keeping stock consistent: the old quantities are
        // added back, the old sample and batch rows are deleted, the new rows are inserted, and
        // the stored new quantities are subtracted. For example, a product saved earlier with
        // quantity 3 against stock 10 goes to 13, and saving quantity 5 then brings it to 8, a net
        // change of -2.
        DBConnectionOpen();
        ContentValues initialValues = new ContentValues();
        int count = 0;
        // Built once and run twice, before the delete to read the old samples and after the
        // inserts to read the new ones.
        String query = "select * from " + "tran_DCR_Attendance_Doctor_Sample" + " where " +
                DCR_ID + "=" + insertedDCRId + " And " + VISIT_ID + "=" + visitId;
        Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
        // The old batch rows are read before the delete below removes them; the three-argument
        // variant runs on the connection opened above.
        List<DCRSampleProducts> lstDCRSampleProductBatch = getDCRBatchDetailsWith(insertedDCRId, visitId, "Field_Attendance");
        // Old quantities go back to stock only when the visit had sample rows; batch stock is
        // restored inside the same check.
        if (cursor != null && cursor.getCount() > 0) {
            // give the previously saved quantities back to the stock
            UpdateCurrentStockInSamples("+", getDoctorSampleCursor(cursor));
            // Batch stock is restored by product code and batch number, separately from the
            // product-level stock above.
            UpdateCurrentStockInSamplesBatch("+", lstDCRSampleProductBatch);
        }
        if (cursor != null) {
            cursor.close();
        }
        // Deleting by DCR_Id and Visit_Id clears every old sample of this visit, so products
        // dropped by the user disappear as well.
        mSQLiteDatabase.delete(
                "tran_DCR_Attendance_Doctor_Sample",
                DCR_ID + "=? And " + VISIT_ID + "=? ", new String[]{String.valueOf(insertedDCRId), String.valueOf(visitId)});
        // Only this visit's batch rows tagged 'Field_Attendance' are removed, leaving batch rows
        // of other entity types alone.
        String query2 = "DELETE FROM " + TABLE_DCR_SAMPLE_BATCH_DETAILS + " WHERE " +
                DCR_ID + "=" + insertedDCRId + " AND " + VISIT_ID + "= " + visitId + " AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = 'Field_Attendance'";
        mSQLiteDatabase.execSQL(query2);
        try {
            if (samplesList != null) {
                for (DCRSampleProducts attendanceDoctorList : samplesList) {
                    initialValues.clear();
                    // The parameters override any DCR_Id and Visit_Id on the sample objects, so
                    // the new rows always belong to the visit being saved.
                    initialValues.put(DCR_ID, insertedDCRId);
                    initialValues.put(VISIT_ID, visitId);
                    initialValues.put(PRODUCT_NAME, attendanceDoctorList.getProduct_Name());
                    initialValues.put(PRODUCT_CODE, attendanceDoctorList.getProduct_Code());
                    initialValues.put("Quantity", attendanceDoctorList.getQuantity_Provided());
                    initialValues.put(DCR_CODE, attendanceDoctorList.getDCR_Code());
                    initialValues.put(DCR_VISIT_CODE, attendanceDoctorList.getDCR_Visit_Code());
                    // Batch rows are written before their sample row; the order has no effect
                    // because both are read back by DCR_Id and Visit_Id.
                    if (attendanceDoctorList.getProducbatchlist() != null && attendanceDoctorList.getProducbatchlist().size() > 0) {
                        for (DCRSampleProducts sampleProducts : attendanceDoctorList.getProducbatchlist()) {
                            ContentValues batchcontentvalues = new ContentValues();
                            batchcontentvalues.put(DCR_ID, insertedDCRId);
                            batchcontentvalues.put(VISIT_ID, visitId);
                            batchcontentvalues.put(DCR_VISIT_CODE, attendanceDoctorList.getDCR_Visit_Code());
                            batchcontentvalues.put(DCR_CODE, attendanceDoctorList.getDCR_Code());
                            batchcontentvalues.put(PRODUCT_CODE, attendanceDoctorList.getProduct_Code());
                            // Each batch row stores the batch entry's own quantity; the sample
                            // row's Quantity is whatever total the caller put on the sample.
                            batchcontentvalues.put(QUANTITY_PROVIDED, sampleProducts.getQuantity_Provided());
                            batchcontentvalues.put(DCR_SAMPLE_BATCH_ENTITY_TYPE, "Field_Attendance");
                            batchcontentvalues.put(DCR_SAMPLE_BATCH_NAME, sampleProducts.getBatch_Number());
                            mSQLiteDatabase.insert(TABLE_DCR_SAMPLE_BATCH_DETAILS, null, batchcontentvalues);
                        }
                    }
                    mSQLiteDatabase.insert("tran_DCR_Attendance_Doctor_Sample", null, initialValues);
                    count++;
                }
            }



            // deduct the newly saved quantities from the stock
            Cursor cursor1 = mSQLiteDatabase.rawQuery(query, null);
            if (cursor1 != null && cursor1.getCount() > 0) {
                UpdateCurrentStockInSamples("-", getDoctorSampleCursor(cursor1));
            }
            if (cursor1 != null) {
                cursor1.close();
            }
            // Batch stock is deducted from the batch rows just written, read back with the same
            // filter used for the restore.
            UpdateCurrentStockInSamplesBatch("-", getDCRBatchDetailsWith(insertedDCRId, visitId, "Field_Attendance"));

            // Reports the number of sample rows inserted.
            insertDoctorVisits.getInsertDoctorCountSuccess(count);

        } catch (Exception e) {
            insertDoctorVisits.getInsertDoctorCountFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The operator, "+" or "-", is spliced into the SQL next to each quantity, so callers must
     * pass exactly one of those. This runs on mSQLiteDatabase without opening it, so the
     * connection must already be open.
     */
    public void UpdateCurrentStockInSamples(String pOperator, List<DCRSampleProducts> pDCRSampleProductsList) {
        for (DCRSampleProducts detail : pDCRSampleProductsList) {
            // Each detail adds or subtracts its quantity on every mst_User_Products row with that
            // product code.
            String updateQuery = "UPDATE " + "mst_User_Products" + " SET Current_Stock=Current_Stock " + pOperator + detail.getQuantity_Provided() +
                    " Where Product_Code = ?";
            mSQLiteDatabase.execSQL(updateQuery, new Object[]{detail.getProduct_Code()});
        }
        // The clamp applies to the whole table: for example, stock 4 minus 6 gives -2 and is then
        // set to 0, so a later "+" of 6 brings it to 6 rather than back to 4.
        String query = "UPDATE " + "mst_User_Products" +
                " SET " + "Current_Stock" + " = 0 " + "WHERE " + "Current_Stock" + " < 0";
        mSQLiteDatabase.execSQL(query);
    }

    /**
     * Stock is restored before anything is deleted, because the quantities to give back are read
     * from the rows that are about to be removed.
     */
    public void removeDoctorAndSamples(int pDCRId, int pVisitId) {
        // This read opens and closes its own connection, so the open below starts a fresh one.
        List<DCRSampleProducts> lstDCRSampleProduct = getDCRAttendanceDoctorSampleWithoutinterfaceBasedOn(pDCRId, pVisitId);
        DCRSampleProductsRepository dcrSampleProductsRepository = new DCRSampleProductsRepository(mContext);
        // Stock restoration here goes through the separate DCRSampleProductsRepository rather than
        // this class's own UpdateCurrentStockInSamples.
        dcrSampleProductsRepository.UpdateCurrentStockInSamples("+", lstDCRSampleProduct);
        List<DCRSampleProducts> lstDCRSampleProductBatch = dcrSampleProductsRepository.getDCRBatchDetailsWith(pDCRId, pVisitId, "Field_Attendance");
        dcrSampleProductsRepository.UpdateCurrentStockInSamplesBatch("+", lstDCRSampleProductBatch);
        // Opened only for the deletes; the reads and stock updates above run before this point.
        DBConnectionOpen();
        try {
            // Samples, the visit row and its 'Field_Attendance' batch rows are removed in turn;
            // any exception is swallowed, so a partial delete is possible and nothing is reported
            // to the caller.
            mSQLiteDatabase
                    .delete(
                            "tran_DCR_Attendance_Doctor_Sample",
                            DCR_ID
                                    + "=? And " + VISIT_ID + "=? ",
                            new String[]{String.valueOf(pDCRId),
                                    String.valueOf(pVisitId)});
            mSQLiteDatabase
                    .delete(
                            "tran_DCR_Attendance_Doctor_visit",
                            DCR_ID
                                    + "=? And " + "_id" + "=? ",
                            new String[]{String.valueOf(pDCRId),
                                    String.valueOf(pVisitId)});
            String query2 = "DELETE FROM " + TABLE_DCR_SAMPLE_BATCH_DETAILS + " WHERE " +
                    DCR_ID + "=" + pDCRId + " AND " + VISIT_ID + "= " + pVisitId + " AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = 'Field_Attendance'";
            mSQLiteDatabase.execSQL(query2);
        } catch (Exception e) {

        } finally {
            // Closes the connection even when a delete threw.
            DBConnectionClose();
        }
    }

    /**
     * Get the samples of one visit, delivered through the GetDoctorSample callback
     *
     * @param pCallActivityDCRId DCR Id
     * @param pCallActivityID    Doctor
     */
    public void getDCRAttendanceDoctorSampleBasedOn(int pCallActivityDCRId, int pCallActivityID) {
        // Delivers results through getDoctorSample instead of a return value, and an empty list
        // still goes to getDoctorSampleSuccess.
        DBConnectionOpen();
        Cursor cursor = null;
        // Stays empty when the visit has no samples, so the loop below does nothing.
        List<DCRSampleProducts> lstDCRAttendanceDoctorVisitSample = new ArrayList<>();
        try {
            cursor = mSQLiteDatabase.rawQuery(
                    "select * from " + "tran_DCR_Attendance_Doctor_Sample" + " where " +
                            DCR_ID + "=" + pCallActivityDCRId + " And " + VISIT_ID + "=" + pCallActivityID, null);
            if (cursor != null && cursor.getCount() > 0) {
                lstDCRAttendanceDoctorVisitSample = getDoctorSampleCursor(cursor);
            }

            // Each sample gets only its own product's batch rows. The four-argument helper opens
            // and closes the shared connection itself, so the outer connection is closed after the
            // first pass; the outer cursor was already read into the list, so later passes do not
            // need it.
            for (DCRSampleProducts pProudcts : lstDCRAttendanceDoctorVisitSample) {
                pProudcts.setProducbatchlist(getDCRBatchDetailsWith(pCallActivityDCRId, pCallActivityID, pProudcts.getProduct_Code(), "Field_Attendance"));
            }

            // A failure inside this success callback is caught below and reported again through
            // getDoctorSampleFailure.
            getDoctorSample.getDoctorSampleSuccess(lstDCRAttendanceDoctorVisitSample);

        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
            getDoctorSample.getDoctorSampleFailure("Error Occurred,Try again");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
    }

    /**
     * Check whether a visit has samples
     *
     * @param pCallActivityDCRId DCR Id
     * @param pCallActivityID    Doctor
     */
    public boolean checkDCRAttendanceDoctorSampleBasedOn(int pCallActivityDCRId, int pCallActivityID) {
        // True when at least one sample row exists for the DCR_Id and Visit_Id pair; errors are
        // logged and give false.
        boolean doesSampleExist = false;
        DBConnectionOpen();
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(
                    "select * from " + "tran_DCR_Attendance_Doctor_Sample" + " where " +
                            DCR_ID + "=" + pCallActivityDCRId + " And " + VISIT_ID + "=" + pCallActivityID, null);
            if (cursor != null && cursor.getCount() > 0) {
                doesSampleExist = true;
            }
        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return doesSampleExist;
    }

    /**
     * Copies the POB_Amount column into POBAmount for every visit whose POB_Amount is positive,
     * matching rows by DCR_Id and _id. Any Throwable, including one from a missing column, is
     * swallowed, and the connection is still closed afterwards.
     */
    public void getDcrAttendanceDoctorVisitId() {
        Cursor cursor = null;
        List<DCRDoctorVisit> lstDCRAttendanceDoctorVisit;
        try {
            DBConnectionOpen();
            // Rows with a null or non-positive POB_Amount are not selected.
            String query = " select * from tran_DCR_Attendance_Doctor_visit where POB_Amount > 0";
            cursor = mSQLiteDatabase.rawQuery(query, null);
            lstDCRAttendanceDoctorVisit = getDetailstCursor(cursor);

            if (lstDCRAttendanceDoctorVisit != null && lstDCRAttendanceDoctorVisit.size() > 0) {
                for (DCRDoctorVisit DcrVisit : lstDCRAttendanceDoctorVisit) {
                    // Bound parameters carry the amount and both keys, so each update touches
                    // exactly the one visit row it came from.
                    String updatedocVisit = "Update tran_DCR_Attendance_Doctor_visit set POBAmount=? Where DCR_Id =? AND _id =?";
                    mSQLiteDatabase.execSQL(updatedocVisit, new Object[]{DcrVisit.getPOB_Amount(), DcrVisit.getDCR_Id(), DcrVisit.getVisit_Id()});
                }
            }
            cursor.close();
        } catch (Throwable ex) {
        }
        DBConnectionClose();
    }

    /**
     * Reads only _id, DCR_Id and POB_Amount from each row; a null or empty cursor gives an empty
     * list, and closing the cursor is left to the caller.
     */
    public List<DCRDoctorVisit> getDetailstCursor(Cursor cursor) {
        List<DCRDoctorVisit> lstBatchDetailList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            Log.d("CountCursor", cursor.getCount() + "");
            cursor.moveToFirst();
            int index_id = cursor
                    .getColumnIndex("_id");
            int index_DCr_Id = cursor
                    .getColumnIndex(DCR_ID);
            // Index looked up once, before the loop; if the column is absent this is -1.
            int POBAmount = cursor
                    .getColumnIndex("POB_Amount");

            do {
                DCRDoctorVisit DCRDoctorVisit = new DCRDoctorVisit();
                DCRDoctorVisit.setVisit_Id(cursor.getInt(index_id));
                DCRDoctorVisit.setDCR_Id(cursor.getInt(index_DCr_Id));
                DCRDoctorVisit.setPOB_Amount(cursor.getString(POBAmount));
                lstBatchDetailList.add(DCRDoctorVisit);
            } while (cursor.moveToNext());
        }
        return lstBatchDetailList;
    }



    // for dcr attendace samples without interface details
    public List<DCRSampleProducts> getDCRAttendanceDoctorSampleWithoutinterfaceBasedOn(int pCallActivityDCRId, int pCallActivityID) {
        DBConnectionOpen();
        Cursor cursor = null;
        List<DCRSampleProducts> lstDCRAttendanceDoctorVisitSample = new ArrayList<>();
        try {
            cursor = mSQLiteDatabase.rawQuery(
                    "select * from " + "tran_DCR_Attendance_Doctor_Sample" + " where " +
                            DCR_ID + "=" + pCallActivityDCRId + " And " + VISIT_ID + "=" + pCallActivityID, null);
            if (cursor != null && cursor.getCount() > 0) {
                lstDCRAttendanceDoctorVisitSample = getDoctorSampleCursor(cursor);
            }
            // Uses the four-argument helper, which opens and closes the connection itself for each
            // product.
            for (DCRSampleProducts pProudcts : lstDCRAttendanceDoctorVisitSample) {
                pProudcts.setProducbatchlist(getDCRBatchDetailsWith(pCallActivityDCRId, pCallActivityID, pProudcts.getProduct_Code(), "Field_Attendance"));
            }


        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return lstDCRAttendanceDoctorVisitSample;
    }


    /**
     * Filters batch rows by DCR, visit, entity type and product code. Unlike the public
     * three-argument variant it opens and closes the shared connection on its own, so calling it
     * closes a connection the caller may still have open.
     */
    private List<DCRSampleProducts> getDCRBatchDetailsWith(int pDCRId, int pVisitId, String pProductcode, String EntityType) {
        List<DCRSampleProducts> lstDCRSampleProductBatch = new ArrayList<>();
        String query = " SELECT * from " + TABLE_DCR_SAMPLE_BATCH_DETAILS +
                "  WHERE " + DCR_ID + " = " + pDCRId + " AND " + VISIT_ID + "=" + pVisitId +
                " AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?" + " And " + PRODUCT_CODE + "=?";
        try {
            // Takes the shared mSQLiteDatabase, so any caller that holds the field loses its open
            // connection when the finally block runs.
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(EntityType), String.valueOf(pProductcode)});
            lstDCRSampleProductBatch = GetDCRBatchSampleProductsCursor(cursor);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return lstDCRSampleProductBatch;
    }

    /**
     * Get all samples of a DCR, with quantities summed from their batches
     *
     * @param pCallActivityDCRId DCR Id
     */
    public List<DCRSampleProducts> getDCRAttendanceDoctorSampleBasedOn(int pCallActivityDCRId) {
        // Returns all samples of a DCR. Where a sample has batch rows, its quantity is replaced by
        // the sum of the positive batch quantities; samples with no batch rows keep the Quantity
        // stored in the sample table.
        DBConnectionOpen();
        Cursor cursor = null;
        List<DCRSampleProducts> lstDCRAttendanceDoctorVisitSample = new ArrayList<>();
        List<DCRSampleProducts> dcrBatchSampleProductList = new ArrayList<>();
        try {
            cursor = mSQLiteDatabase.rawQuery(
                    "select * from " + "tran_DCR_Attendance_Doctor_Sample" + " where " +
                            DCR_ID + "=" + pCallActivityDCRId, null);
            if (cursor != null && cursor.getCount() > 0) {
                lstDCRAttendanceDoctorVisitSample = getDoctorSampleCursor(cursor);
            }
            // The visit id comes from each sample row, so samples of different visits in the same
            // DCR each find their own batches.
            for (DCRSampleProducts pProudcts : lstDCRAttendanceDoctorVisitSample) {
                // A new list copies the helper's result; the helper never returns null, so the
                // null check below only guards against changes to it.
                dcrBatchSampleProductList = new ArrayList<>(getDCRBatchDetailsWith(pCallActivityDCRId, pProudcts.getVisit_Id(), pProudcts.getProduct_Code(), "Field_Attendance"));

                if (dcrBatchSampleProductList!= null && dcrBatchSampleProductList.size() > 0) {
                    // For example, batch quantities 2, 0 and 5 give 7, and a batch with -1 is
                    // skipped, so the total never drops below zero.
                    int count = 0;
                    for (DCRSampleProducts dcrSampleProducts : dcrBatchSampleProductList) {
                        // Only positive quantities are added; zero and negative entries are
                        // skipped.
                        if (dcrSampleProducts.getQuantity_Provided() > 0) {
                            count = count + dcrSampleProducts.getQuantity_Provided();
                        }
                    }

                    // Overwrites the stored Quantity in the returned object only; the table is not
                    // updated.
                    pProudcts.setQuantity_Provided(count);
                    pProudcts.setProducbatchlist(dcrBatchSampleProductList);


                }

            }


        } catch (Exception ex) {
            Log.d("parm", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return lstDCRAttendanceDoctorVisitSample;
    }

    /**
     * Requires a non-empty cursor for the same reason as getDoctorVisitCursor; every caller checks
     * getCount() > 0 first.
     */
    private ArrayList<DCRSampleProducts> getDoctorSampleCursor(Cursor pCursor) {
        ArrayList<DCRSampleProducts> lstDCRAttendanceDoctorVisitSample = new ArrayList<>();
        DCRSampleProducts dcrAttendanceDoctorSample;
        // The position is reset to the first row, so a cursor that was already read from is still
        // mapped from its start.
        pCursor.moveToFirst();
        do {
            dcrAttendanceDoctorSample = new DCRSampleProducts();
            dcrAttendanceDoctorSample.setDCR_Id(pCursor.getInt(pCursor
                    .getColumnIndex(DCR_ID)));
            dcrAttendanceDoctorSample.setVisit_Id(pCursor.getInt(pCursor
                    .getColumnIndex(VISIT_ID)));
            dcrAttendanceDoctorSample.setProduct_Name(pCursor.getString(pCursor
                    .getColumnIndex(PRODUCT_NAME)));
            dcrAttendanceDoctorSample.setProduct_Code(pCursor.getString(pCursor
                    .getColumnIndex(PRODUCT_CODE)));
            // The table column Quantity is exposed as Quantity_Provided, the same field that the
            // stock updates read.
            dcrAttendanceDoctorSample.setQuantity_Provided(pCursor
                    .getInt(pCursor
                            .getColumnIndex("Quantity")));
            dcrAttendanceDoctorSample.setDCR_Visit_Code(pCursor.getString(pCursor
                    .getColumnIndex(DCR_VISIT_CODE)));
            dcrAttendanceDoctorSample.setDCR_Code(pCursor.getString(pCursor
                    .getColumnIndex(DCR_CODE)));
            lstDCRAttendanceDoctorVisitSample.add(dcrAttendanceDoctorSample);
        } while (pCursor.moveToNext());
        return lstDCRAttendanceDoctorVisitSample;
    }

    /**
     * For each tran_DCR_Master row with a non-empty DCR_Code and Flag 2, sets DCR_Id on every
     * visit carrying that DCR_Code. For example, a master row with DCR_Code 'A' and DCR_Id 12
     * gives all visits with DCR_Code 'A' the DCR_Id 12.
     */
    public void updateDCRDoctorAttendanceVisit() {

        // This read opens and closes its own connection before the update connection below is
        // opened.
        List<DCRHeader> DCrIdAndCode = getDCRIdAndCodeForAllIdUpdation();
        if (DCrIdAndCode!= null && DCrIdAndCode.size() > 0) {

            try {
                DBConnectionOpen();
                for (DCRHeader dcr : DCrIdAndCode) {

                    String dcrCode = dcr.getDCR_Code();
                    // The new id is concatenated into the SQL while the code is bound, so codes
                    // with quotes still match correctly.
                    String Query = "UPDATE " + "tran_DCR_Attendance_Doctor_visit" +
                            " SET " + DCR_ID + " = " + dcr.getDCR_Id() +
                            " WHERE " + DCR_CODE + "=?" + " ";
                    mSQLiteDatabase.execSQL(Query, new Object[]{dcrCode});
                }

            } finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Reads DCR_Id from the visit rows, so running updateDCRDoctorAttendanceVisit first carries
     * the master's DCR_Id through to samples and batches; the visit's _id becomes the new
     * Visit_Id.
     */
    public void updateDCRDoctorAttendanceSamples(){

        // Only visits with a non-empty DCR_Code are returned, so samples of visits without a code
        // keep their ids.
        List<DCRDoctorVisit> visitIdAndCode = getVisitIdAndCodeForAllIdUpDation();
        if (visitIdAndCode != null && visitIdAndCode.size() > 0) {

            try {
                DBConnectionOpen();
                for (DCRDoctorVisit dcrVisit : visitIdAndCode) {

                    // These are copied from the visit row and written into every matching sample
                    // and batch row.
                    int dcrId = dcrVisit.getDCR_Id();
                    int visitId = dcrVisit.getVisit_Id();
                    String dcrCode = dcrVisit.getDCR_Code();
                    String dcrVisitCode = dcrVisit.getDCR_Visit_Code();

                    // A sample row must match both DCR_Code and DCR_Visit_Code; a null code on
                    // either side never matches in SQL, so such rows are left unchanged.
                    String Query = "UPDATE " + "tran_DCR_Attendance_Doctor_Sample" +
                            " SET " + DCR_ID + " =" + dcrId +
                            ", " + VISIT_ID + "=" + visitId +
                            " WHERE " + DCR_CODE + "=?" +
                            " AND " + DCR_VISIT_CODE + " = ?";
                    mSQLiteDatabase.execSQL(Query, new Object[]{dcrCode, dcrVisitCode});

                    // The batch table is updated with the same keys, restricted to
                    // 'Field_Attendance' rows so other entity types sharing the table are not
                    // touched.
                    String Query1 = "UPDATE " + TABLE_DCR_SAMPLE_BATCH_DETAILS +
                            " SET " + DCR_ID + " =" + dcrId +
                            ", " + VISIT_ID + "=" + visitId +
                            " WHERE " + DCR_CODE + "=?" +
                            " AND " + DCR_VISIT_CODE + " = ?" + " AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = 'Field_Attendance'";
                    mSQLiteDatabase.execSQL(Query1, new Object[]{dcrCode, dcrVisitCode});
                }

            } finally {
                DBConnectionClose();
            }
        }

    }

    /**
     * Collects the keys that updateDCRDoctorAttendanceSamples spreads to the child tables; it
     * opens and closes its own connection.
     */
    private List<DCRDoctorVisit> getVisitIdAndCodeForAllIdUpDation() {
        List<DCRDoctorVisit> dcrVisitList = new ArrayList<>();
        try {
            DBConnectionOpen();
            // In SQL a NULL DCR_Code fails the <> '' test, so both empty and null codes are
            // skipped.
            String query = "SELECT " + "_id" + ", " + DCR_ID + ", " + DCR_CODE + "," + DCR_VISIT_CODE + " FROM " +
                    "tran_DCR_Attendance_Doctor_visit" + " WHERE " + DCR_CODE + " <> ''";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_dcrId = cursor.getColumnIndex(DCR_ID);
                int index_dcr_code = cursor.getColumnIndex(DCR_CODE);
                int index_visit_id = cursor.getColumnIndex("_id");
                int index_visit_code = cursor.getColumnIndex(DCR_VISIT_CODE);
                do {
                    DCRDoctorVisit objDcrEntity = new DCRDoctorVisit();
                    objDcrEntity.setDCR_Code(cursor.getString(index_dcr_code));
                    objDcrEntity.setDCR_Id(cursor.getInt(index_dcrId));
                    objDcrEntity.setVisit_Id(cursor.getInt(index_visit_id));
                    objDcrEntity.setDCR_Visit_Code(cursor.getString(index_visit_code));
                    dcrVisitList.add(objDcrEntity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrVisitList;
    }


    /**
     * Opens and closes its own connection; Flag and DCR_Actual_Date are copied into each header,
     * but the caller uses only DCR_Id and DCR_Code.
     */
    private List<DCRHeader> getDCRIdAndCodeForAllIdUpdation() {
        List<DCRHeader> dcrVisitList = new ArrayList<>();
        try {
            DBConnectionOpen();
            // Only master rows with a non-empty DCR_Code and Flag equal to 2 are returned.
            String query = "SELECT " + DCR_ID + ", " + DCR_CODE + "," + "DCR_Actual_Date" + "," + "Flag" + " FROM " +
                    "tran_DCR_Master" + " WHERE " + DCR_CODE + " <> ''" + " And " + "Flag" + " = " + 2 + " ";
            Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int index_dcrId = cursor.getColumnIndex(DCR_ID);
                int index_dcr_code = cursor.getColumnIndex(DCR_CODE);
                int falg = cursor.getColumnIndex("Flag");
                int actualDate = cursor.getColumnIndex("DCR_Actual_Date");
                do {
                    DCRHeader objDcrEntity = new DCRHeader();
                    objDcrEntity.setDCR_Code(cursor.getString(index_dcr_code));
                    objDcrEntity.setDCR_Id(cursor.getInt(index_dcrId));
                    objDcrEntity.setFlag(cursor.getInt(falg));
                    objDcrEntity.setDCR_Actual_Date(cursor.getString(actualDate));
                    dcrVisitList.add(objDcrEntity);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return dcrVisitList;
    }

    /**
     * This Method is used to get the DoctorDetails from the server
     *
     * @param parameters DCRParameter
     */
    public void getAttendanceDoctorFromServer(DCRParameterV59 parameters) {
        // Asks the server for attendance doctor visits asynchronously and passes the list to
        // getDoctorVisits; nothing is written to the database here, and the method returns before
        // any result arrives.
        DCRDoctorVisitService service = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRDoctorVisit>> call = service.getAttendanceDoctorDetails(parameters);
        // enqueue runs the call in the background, and the result comes back through one of the
        // two callbacks below.
        call.enqueue(new Callback<APIResponse<DCRDoctorVisit>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRDoctorVisit>> response, Retrofit retrofit) {
                APIResponse<DCRDoctorVisit> body = response.body();
                // Success needs a body with status 1; a null body or any other status gives the
                // same failure message as a network error.
                if (body != null && body.getStatus() == 1) {
                    getDoctorVisits.getDoctorVisitSuccess(body.getResult());
                } else {
                    getDoctorVisits.getDoctorVisitFailure("Network error, try again.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorVisits.getDoctorVisitFailure("Network error, try again.");
            }
        });
    }

    /**
     * Batch-level counterpart of UpdateCurrentStockInSamples: the operator and quantity are
     * spliced into the SQL, and it runs on the already open mSQLiteDatabase.
     */
    public void UpdateCurrentStockInSamplesBatch(String pOperator, List<DCRSampleProducts> pDCRSampleProductsList) {
        for (DCRSampleProducts detail : pDCRSampleProductsList) {
            // A row is matched only when both product code and batch number agree, so a batch
            // entry with a null batch number matches nothing.
            String updateQuery = "UPDATE " + "mst_User_Products_Batch" + " SET Current_Stock=Current_Stock " + pOperator + detail.getQuantity_Provided() +
                    " Where Product_Code = ? And Batch_Number=?";
            mSQLiteDatabase.execSQL(updateQuery, new Object[]{detail.getProduct_Code(), detail.getBatch_Number()});
        }

        // As with product stock, this clamp resets every negative batch stock in the table to 0,
        // not only the rows just changed.
        String query = "UPDATE " + "mst_User_Products_Batch" +
                " SET " + "Current_Stock" + " = 0 " + "WHERE " + "Current_Stock" + " < 0";
        mSQLiteDatabase.execSQL(query);
    }


    /**
     * Returns every batch row of a visit for one entity type, across all products, using the
     * caller's open connection; the four-argument overload opens its own connection instead.
     */
    public List<DCRSampleProducts> getDCRBatchDetailsWith(int pDCRId, int pVisitId, String subentitytype) {
        List<DCRSampleProducts> lstDCRSampleProductBatch = new ArrayList<>();
        String query = " SELECT * from " + TABLE_DCR_SAMPLE_BATCH_DETAILS + "  WHERE " + DCR_ID + " = " + pDCRId + " AND " + VISIT_ID + "=" + pVisitId + " AND " + DCR_SAMPLE_BATCH_ENTITY_TYPE + " = ?";
        // Only the entity type is bound; the DCR and visit ids are concatenated into the query as
        // integers.
        Cursor cursor = mSQLiteDatabase.rawQuery(query, new String[]{String.valueOf(subentitytype)});
        lstDCRSampleProductBatch = GetDCRBatchSampleProductsCursor(cursor);
        cursor.close();
        return lstDCRSampleProductBatch;
    }

    /**
     * A null or empty cursor yields an empty list rather than null, so callers can iterate the
     * result without checks. Closing the cursor is left to the caller.
     */
    private List<DCRSampleProducts> GetDCRBatchSampleProductsCursor(Cursor cursor) {
        List<DCRSampleProducts> lstBatchDetailList = new ArrayList<>();
        // Guarding on getCount here is what lets the do-while read the first row without checking
        // moveToFirst.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                DCRSampleProducts dcrSampleProductsBatch = new DCRSampleProducts();
                // Batch_Id is read from the batch table's own column and is separate from the
                // sample table's _id.
                dcrSampleProductsBatch.setBatch_Id(cursor.getInt(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ID)));
                dcrSampleProductsBatch.setDCR_Id(cursor.getInt(cursor.getColumnIndex(DCR_ID)));
                dcrSampleProductsBatch.setVisit_Id(cursor.getInt(cursor.getColumnIndex(VISIT_ID)));
                dcrSampleProductsBatch.setProduct_Code(cursor.getString(cursor.getColumnIndex(PRODUCT_CODE)));
                dcrSampleProductsBatch.setBatch_Number(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_NAME)));
                dcrSampleProductsBatch.setQuantity_Provided(cursor.getInt(cursor.getColumnIndex(QUANTITY_PROVIDED)));
                dcrSampleProductsBatch.setEntity_Type(cursor.getString(cursor.getColumnIndex(DCR_SAMPLE_BATCH_ENTITY_TYPE)));
                dcrSampleProductsBatch.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex(DCR_VISIT_CODE)));
                dcrSampleProductsBatch.setDCR_Code(cursor.getString(cursor.getColumnIndex(DCR_CODE)));
                lstBatchDetailList.add(dcrSampleProductsBatch);
            } while (cursor.moveToNext());
        }
        return lstBatchDetailList;
    }

    /**
     * The meaning of insertedCount depends on the caller: the number of visits in the bulk visit
     * load, the number of samples in the sample methods, and the new row id, 0 or -1 in
     * insertDCRAttendanceDoctorList.
     */
    public interface InsertDoctorVisits {
        void getInsertDoctorCountSuccess(int insertedCount);

        void getInsertDoctorCountFailure(String message);
    }

    /**
     * Read by every write method without a null check, so it must be set through
     * setGetInsertDoctorCount before any of them runs.
     */
    InsertDoctorVisits insertDoctorVisits;
    public void setGetInsertDoctorCount(InsertDoctorVisits insertDoctorVisits) {
        this.insertDoctorVisits = insertDoctorVisits;
    }

    /**
     * Used only by the two-argument getDCRAttendanceDoctorSampleBasedOn, which returns nothing
     * itself.
     */
    public interface GetDoctorSample {
        void getDoctorSampleSuccess(List<DCRSampleProducts> lstDCRSampleProducts);

        void getDoctorSampleFailure(String message);
    }
    /**
     * Must be set before that sample lookup runs, because both its success and failure paths call
     * it.
     */
    GetDoctorSample getDoctorSample;
    public void setGetDoctorSample(GetDoctorSample getDoctorSample) {
        this.getDoctorSample = getDoctorSample;
    }

    /**
     * Filled only by getAttendanceDoctorFromServer; the failure message is the same for network
     * errors and for a non-success server status.
     */
    public interface GetDoctorVisits {
        void getDoctorVisitSuccess(List<DCRDoctorVisit> lstDCRDoctorVisit);

        void getDoctorVisitFailure(String message);

    }
    /**
     * Must be set before getAttendanceDoctorFromServer runs, because its callbacks call it
     * directly.
     */
    GetDoctorVisits getDoctorVisits;
    public void setGetDoctorDetails(GetDoctorVisits getDoctorVisits) {
        this.getDoctorVisits = getDoctorVisits;
    }

}
