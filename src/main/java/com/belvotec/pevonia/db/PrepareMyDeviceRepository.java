/*
 * Tracks, in one local SQLite table, which numbered master-data items have downloaded or failed
 * and when. After a sync it rewrites numeric id columns across daily-report, visit, product and
 * order tables by matching their text codes. The public methods that run SQL open the shared
 * database field with DBConnectionOpen and close it in a finally block. The private readers that
 * collect header or visit rows open and close that same field, so callers fetch their list first
 * and open their own connection afterwards. Ids chain downward: header ids are copied into visit
 * tables, then visit ids into their child tables, so later updates read what earlier ones wrote.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Retrofit;

/**
 * One instance holds a single DatabaseHandler for its lifetime. The SQLiteDatabase field is
 * reassigned on every DBConnectionOpen and read by every method, so concurrent calls on one
 * instance would open and close the same field under each other.
 */
public class PrepareMyDeviceRepository {
    private DatabaseHandler dbHandler = null;
    /**
     * Stays null until the first DBConnectionOpen. DBConnectionClose dereferences it, so a close
     * that runs before any open throws NullPointerException.
     */
    private SQLiteDatabase database = null;
    /**
     * Name of the tracking table that Create builds and that every download-status method reads or
     * writes.
     */
    public static final String TABLE_MASTER_DOWNLOAD = "mst_Master_Download_Details";

    /**
     * Integer primary key of the tracking table. InsertMasterDownload fills ids 1 to 58, and
     * UpdateIsDownloadComplete can insert any other id it is given.
     */
    public static final String MASTERDATAID = "MasterDataId";
    /**
     * Written as 0 by both insert paths; no method here reads it or changes it afterwards.
     */
    public static final String COUNT = "Count";

    /**
     * Text column holding day-month-year and 24-hour time in the pattern dd-MM-yyyy HH:mm:ss, or
     * an empty string after InsertMasterDownload resets the table.
     */
    public static final String DATE = "DownloadDate";
    /**
     * Set to 1 by the completion and bulk-mark methods, and back to 0 by InsertMasterDownload and
     * PreInitializeDownloadCount. getDownloadDataCount counts the rows where it is 1.
     */
    public static final String ISDOWNLOADED = "IsDownloaded";
    /**
     * Failure flag: UpdateIsDownloadFailure sets it to 1 and the update branch of
     * UpdateIsDownloadComplete sets it back to 0.
     */
    public static final String ISDOWNLOADFAILURE = "Is_Download_Failure";

    /**
     * Read once from preferences in the constructor; no method shown here reads it afterwards.
     */
    private int USER_ROLE = 0;
    private Retrofit retrofit;


    /**
     * Only creates the DatabaseHandler and reads the role, so no database is opened until a method
     * calls DBConnectionOpen.
     */
    public PrepareMyDeviceRepository(Context context) {
        this.dbHandler = new DatabaseHandler(context);
        Log.d("Table Pre","Intilaize Constructor");
        this.USER_ROLE = PreferenceUtils.getRole(context);
    }

    /**
     * To get the Connection from the DatabaseHandler
     */
    public void DBConnectionOpen() {
        // Overwrites the shared field on every call. Each public method that runs SQL pairs this
        // call with DBConnectionClose in a finally block, so the handle never outlives one method
        // call.
        database = dbHandler.getWritableDatabase();
    }

    /**
     * To close the Connection of the DatabaseHandler if opened
     */
    public void DBConnectionClose() {
        // The isOpen check makes a second close on an already closed handle harmless, as long as
        // the field has been set at least once.
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Builds the CREATE statement for the Master Download Details table
     */
    public static String Create() {
        // IF NOT EXISTS lets this statement run again on an existing database without error. No
        // column has a default, so both insert paths set every column explicitly.
        String CREATE_MASTER_DOWNLOAD = "CREATE TABLE IF NOT EXISTS " + TABLE_MASTER_DOWNLOAD + "(" +
                MASTERDATAID + " INTEGER PRIMARY KEY, " +
                COUNT + " INT, " +
                DATE + " TEXT, " +
                ISDOWNLOADED + " INT)";
        Log.d("Table",CREATE_MASTER_DOWNLOAD);
        return CREATE_MASTER_DOWNLOAD;
    }

    /**
     * Function for Inserting the Master Download Details
     */
    public void InsertMasterDownload() {
        try {
            // DeleteMasterDownloadData opens and closes its own connection, so it has to finish
            // before DBConnectionOpen below. Calling it after the open would close the handle the
            // insert loop needs.
            DeleteMasterDownloadData();
            DBConnectionOpen();
            ContentValues code;
            code = new ContentValues();
            // The same zero is used for both Count and IsDownloaded, so every reset row starts as
            // not downloaded with a count of zero.
            final Integer reset = 0;
            // Runs from 1 to 58 inclusive, which writes 58 rows with ids 1, 2, …, 58 into a table
            // that the earlier delete left empty.
            for (Integer i = 1; i <= 58; i++) {
                // Clearing the shared ContentValues before each row keeps values from the previous
                // row out of the next insert; all four keys are set again anyway.
                code.clear();
                code.put(MASTERDATAID, i); //Id inc
                code.put(COUNT, reset);
                code.put(DATE, "");
                code.put(ISDOWNLOADED, reset);
                Log.d("Insert Master Details", "" + i);
                // A null nullColumnHack is enough here because the ContentValues always carries
                // four columns and is never empty.
                database.insert(TABLE_MASTER_DOWNLOAD, null, code);

            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Function to Delete the Master Download Details
     */
    public void DeleteMasterDownloadData() {
        try {
            DBConnectionOpen();
            // With no WHERE clause this removes every tracking row, including any ids outside 1 to
            // 58 that UpdateIsDownloadComplete inserted.
            database.execSQL(" DELETE FROM " + TABLE_MASTER_DOWNLOAD);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Marks only ids 20 and 25 as downloaded. It leaves every other row, the dates and the failure
     * flags unchanged, and an id with no row is simply not affected.
     */
    public void PreMasterUpdated() {
        Log.d("Update Master 0", "DBStart");

        try {
            DBConnectionOpen();
            Log.d("Update Master 0", "OPEN CONN");
            String query;
            // The id list is fixed in the SQL text, so changing which items are pre-marked means
            // editing this IN list.
            query = "UPDATE "+ TABLE_MASTER_DOWNLOAD +" SET " + ISDOWNLOADED + "= 1 WHERE " + MASTERDATAID + " IN (20,25)";
            Log.d("Update Query", query);

            database.execSQL(query);
            Log.d("Update Master 0", "Query Execute");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Marks as downloaded every id from 20 through 33; 28 appears twice in the list, which IN
     * treats the same as once. Dates and failure flags are not touched.
     */
    public void PreDownloadAllMasterUpdated() {
        Log.d("Update Master 0", "DBStart");

        try {
            DBConnectionOpen();
            Log.d("Update Master 0", "OPEN CONN");
            String query;

            query = "UPDATE "+ TABLE_MASTER_DOWNLOAD +" SET " + ISDOWNLOADED + "= 1 WHERE " + MASTERDATAID + " IN (20,25,28,21,22,23,24,26,28,27,29,30,31,32,33)";

            Log.d("Update Query", query);

            database.execSQL(query);
            Log.d("Update Master 0", "Query Execute");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Upsert for one item: it inserts a fresh downloaded row when the id is missing, and otherwise
     * sets IsDownloaded to 1, clears the failure flag and stamps the current time.
     */
    public void UpdateIsDownloadComplete(int masterId){
        try {
            DBConnectionOpen();
            Date today = Calendar.getInstance().getTime();
            // Locale.US keeps the formatted digits ASCII whatever the device locale is, so stored
            // dates compare and parse the same way on every device.
            SimpleDateFormat ldf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);

            // The id is wrapped in quotes, but SQLite applies the integer affinity of the
            // primary-key column to the quoted literal, so '7' still matches the row with id 7.
            String Query = "Select  " + MASTERDATAID
                    + " from " + TABLE_MASTER_DOWNLOAD + " where  " + MASTERDATAID + " = " + "'" + masterId + "'";

            Cursor query = database.rawQuery(Query, null);
            // Because MasterDataId is the primary key, the count here is either 0 or 1, which
            // picks between the insert branch and the update branch.
            int rowCount = query.getCount();
            query.close();
            // Insert branch: a new row is written with Count 0, IsDownloaded 1 and today's
            // timestamp, while the failure column is left unset.
            if (rowCount == 0) {
                ContentValues code = new ContentValues();
                code.clear();
                code.put(MASTERDATAID, masterId); //Id inc
                code.put(COUNT, 0);
                code.put(DATE, ldf.format(today));
                code.put(ISDOWNLOADED, 1);
                database.insert(TABLE_MASTER_DOWNLOAD, null, code);
            } else {
                // Update branch: IsDownloaded becomes 1, Is_Download_Failure becomes 0 and the
                // date becomes now. A retried item that once failed therefore reads as completed.
                String sql = " UPDATE " + TABLE_MASTER_DOWNLOAD + " SET "
                        + ISDOWNLOADED + " = " + 1
                        + "," + ISDOWNLOADFAILURE + " = "
                        + 0
                        + "," + DATE + " = "
                        + "'" + ldf.format(today) + "'" + "  " +
                        "WHERE" + " " + MASTERDATAID + " = " + masterId;
                database.execSQL(sql);
            }
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Flags one item as failed and stamps the time. An id without a row matches nothing, so no row
     * is created, and IsDownloaded keeps whatever value it had.
     */
    public void UpdateIsDownloadFailure(int masterId) {
        try {
            DBConnectionOpen();
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat ldf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);

            // The id is concatenated as an int; only the failure flag and the date change, so a
            // row can carry both IsDownloaded 1 and the failure flag 1 at the same time.
            String sql = " UPDATE " + TABLE_MASTER_DOWNLOAD + " SET "
                    + ISDOWNLOADFAILURE + " = " + 1
                    + "," + DATE + " = "
                    + "'" + ldf.format(today) + "'" + "  " +
                    "WHERE" + " " + MASTERDATAID + " = " + masterId;
            database.execSQL(sql);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns how many tracking rows have IsDownloaded = 1. For example, InsertMasterDownload
     * followed by PreMasterUpdated gives 2.
     */
    public int getDownloadDataCount() {
        int DownloadCount  = 0;
        try{
            DBConnectionOpen();
            // COUNT(*) always returns exactly one row, even when nothing matches, which is what
            // allows the helper to read row zero without checking first.
            String sql = " SELECT COUNT(*) FROM " + TABLE_MASTER_DOWNLOAD + " WHERE " + ISDOWNLOADED + " = " + 1;
            Cursor query = database.rawQuery(sql, null);
             // The helper moves to the first row and reads column 0, which is the count.
             DownloadCount = getIsDownloadCountFromCursor(query);
            query.close();

        }finally {
            DBConnectionClose();
        }
        return DownloadCount;
    }

    /**
     * Despite the local name, this returns the MasterDataId of the first row flagged as failed, or
     * 0 when no row carries the flag.
     */
    public int getDownloadFailureDataCount() {
        int DownloadFailureCount  = 0;
        try{
            DBConnectionOpen();
            // There is no ORDER BY, so when several items failed, which id comes back first
            // depends on SQLite's scan order.
            String sql = " SELECT " + MASTERDATAID + " FROM " + TABLE_MASTER_DOWNLOAD + " WHERE " + ISDOWNLOADFAILURE + " = " + 1;
            Cursor query = database.rawQuery(sql, null);
            // The helper returns 0 on an empty cursor, so callers can test the result against zero
            // to learn whether any failure exists.
            DownloadFailureCount = getDownloadFailuerMasterId(query);
            query.close();
        }finally {
            DBConnectionClose();
        }
        return DownloadFailureCount;
    }

    /**
     * Fills tran_DCR_Master.CP_Id from mst_CP_Header by matching CP_Code. It runs as one set-based
     * statement, with no Java loop.
     */
    public void updateDCRCPId() {
        try{
            DBConnectionOpen();

            // The correlated subquery yields NULL for codes absent from mst_CP_Header. The outer
            // WHERE limits the update to rows whose code exists there, so unmatched rows keep
            // their current CP_Id instead of being nulled.
            String sql = " UPDATE tran_DCR_Master" +
                    " SET " +
                    "CP_Id = (select mst_CP_Header.CP_Id from mst_CP_Header " +
                    " where tran_DCR_Master.CP_Code = mst_CP_Header.CP_Code)" +
                    " WHERE CP_Code IN (select mst_CP_Header.CP_Code from mst_CP_Header where" +
                    " tran_DCR_Master.CP_Code = mst_CP_Header.CP_Code) ";
            database.execSQL(sql);
        }finally {
            DBConnectionClose();
        }

    }

    /**
     * Same join as updateDCRCPId, applied to CP_Name; rows whose CP_Code has no header entry keep
     * their current name.
     */
    public void updateDCRCPName() {
        try{
            DBConnectionOpen();

            String sql = " UPDATE tran_DCR_Master" +
                    " SET " +
                    "CP_Name = (select mst_CP_Header.CP_Name from mst_CP_Header " +
                    " where tran_DCR_Master.CP_Code = mst_CP_Header.CP_Code)" +
                    " WHERE tran_DCR_Master.CP_Code IN (select mst_CP_Header.CP_Code from mst_CP_Header where" +
                    " tran_DCR_Master.CP_Code = mst_CP_Header.CP_Code) ";
            database.execSQL(sql);
        }finally {
            DBConnectionClose();
        }

    }


    /**
     * Reads every header's DCR_Id, DCR_Code, Flag and DCR_Actual_Date. This list drives the
     * header-level id rewrites and both POB updates.
     */
    private List<DCRHeader> getDCRIdAndCodeForAllIdUpdation() {
        Cursor cursor = null;
        List<DCRHeader> dcrIdAndCodeList = new ArrayList<>();
        try{
            DBConnectionOpen();
            // The <> '' test drops empty codes, and because comparing NULL yields NULL it also
            // drops rows whose DCR_Code is NULL.
            String getDcrDetails = "SELECT DCR_Id, DCR_Code,DCR_Actual_Date,Flag FROM tran_DCR_Master" +
                    " WHERE DCR_Code <> ''";

            cursor = database.rawQuery(getDcrDetails, null);

            // On no rows it returns an empty list; the finally block still closes the connection.
            // Callers check for size > 0 and skip their loops.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return dcrIdAndCodeList;
            }
            cursor.moveToFirst();

            // Column indexes are looked up once by name, so the SELECT list and these names must
            // stay in step.
            int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
            int dcrCodeIndex = cursor.getColumnIndex("DCR_Code");
            int dcrFlagIndex = cursor.getColumnIndex("Flag");
            int dcrActualDateIndex = cursor.getColumnIndex("DCR_Actual_Date");

            // A do-while is valid here because the count was positive and moveToFirst already
            // placed the cursor on row one.
            do {
                DCRHeader dcrModel = new DCRHeader();
                dcrModel.setDCR_Code(cursor.getString(dcrCodeIndex));
                dcrModel.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrModel.setFlag(cursor.getInt(dcrFlagIndex));
                dcrModel.setDCR_Actual_Date(cursor.getString(dcrActualDateIndex));

                dcrIdAndCodeList.add(dcrModel);

            } while (cursor.moveToNext());
            cursor.close();

        }finally {
            DBConnectionClose();
        }
        return dcrIdAndCodeList;
    }

    /**
     * Reads Visit_Id, DCR_Id, DCR_Code and DCR_Visit_Code from tran_DCR_Doctor_visit. The DCR_Id
     * values are whatever updateDCRDoctorVisitDCRId last wrote, so that method needs to run before
     * any update built on this list.
     */
    private List<DCRDoctorVisit> getVisitIdAndCodeForAllIdUpdation() {
        Cursor cursor = null;
        List<DCRDoctorVisit> visitIdAndCodeList = new ArrayList<>();
        try{
            DBConnectionOpen();
            // Rows whose DCR_Code is empty or NULL are skipped, the same filter used by the header
            // reader.
            String getVisitDetails = "SELECT Visit_Id, DCR_Id, DCR_Code,DCR_Visit_Code FROM tran_DCR_Doctor_visit" +
                    " WHERE DCR_Code <> ''";

            cursor = database.rawQuery(getVisitDetails, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return visitIdAndCodeList;
            }
            cursor.moveToFirst();

            int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
            int dcrCodeIndex = cursor.getColumnIndex("DCR_Code");
            int visitIdIndex = cursor.getColumnIndex("Visit_Id");
            int visitCodeIndex = cursor.getColumnIndex("DCR_Visit_Code");

            do {
                DCRDoctorVisit dcrVisitModel = new DCRDoctorVisit();
                dcrVisitModel.setDCR_Code(cursor.getString(dcrCodeIndex));
                dcrVisitModel.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrVisitModel.setVisit_Id(cursor.getInt(visitIdIndex));
                dcrVisitModel.setDCR_Visit_Code(cursor.getString(visitCodeIndex));

                visitIdAndCodeList.add(dcrVisitModel);

            } while (cursor.moveToNext());
            cursor.close();

        }finally {
            DBConnectionClose();
        }
        return visitIdAndCodeList;

    }

    /**
     * Reads chemist visit rows including DCR_ID, Visit_Id and DCR_Chemists_Id. DCR_ID and Visit_Id
     * are written by DCRChemistIdUpdate, so that has to run before DCRRCPAUpdateQuery uses this
     * list.
     */
    private List<DCRChemistVisit> getChemistVisitIddAndCodeForAllIdUpdation() {
        Cursor cursor = null;
        List<DCRChemistVisit> chemistVisit = new ArrayList<>();
        try{
            DBConnectionOpen();
            String getChemistVisitDetails = "SELECT DCR_Chemists_Id, Visit_Id, DCR_ID, DCR_Code,DCR_Visit_Code, DCR_Chemists_Code" +
                    " FROM tran_DCR_Chemists_Visit" +
                    " WHERE DCR_Code <> ''";

            cursor = database.rawQuery(getChemistVisitDetails, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return chemistVisit;
            }
            cursor.moveToFirst();
            // The table spells the column DCR_ID in capitals, and getColumnIndex needs that same
            // spelling here.
            int dcrIdIndex = cursor.getColumnIndex("DCR_ID");
            int dcrCodeIndex = cursor.getColumnIndex("DCR_Code");
            int visitIdIndex = cursor.getColumnIndex("Visit_Id");
            int visitCodeIndex = cursor.getColumnIndex("DCR_Visit_Code");
            int chemistVisitIdIndex = cursor.getColumnIndex("DCR_Chemists_Id");
            int chemistCodeIndex = cursor.getColumnIndex("DCR_Chemists_Code");

            do {
                DCRChemistVisit dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit.setDCR_Code(cursor.getString(dcrCodeIndex));
                dcrChemistVisit.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrChemistVisit.setVisit_Id(cursor.getInt(visitIdIndex));
                dcrChemistVisit.setDCR_Visit_Code(cursor.getString(visitCodeIndex));
                dcrChemistVisit.setDCR_Chemists_Id(cursor.getInt(chemistVisitIdIndex));
                dcrChemistVisit.setDCR_Chemists_Code(cursor.getString(chemistCodeIndex));
                chemistVisit.add(dcrChemistVisit);

            } while (cursor.moveToNext());
            cursor.close();
        }finally {
            DBConnectionClose();
        }
        return chemistVisit;


    }

    /**
     * Copies each header's DCR_Id into tran_DCR_Travelled_Places rows that have the same DCR_Code
     * and the same flag. Example: header id 12, code "A", flag 1 updates only rows coded "A" with
     * flag 1.
     */
    public void updateDCRTravelledPlacesDCRId(){
        // The list is fetched before DBConnectionOpen because the reader closes the shared
        // connection in its own finally.
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if(dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation){
                    String dcrCode = dcrIdCode.getDCR_Code();
                    // The numeric id and flag are concatenated into the SQL, while the text code
                    // is passed as a bound ? argument.
                    String sql = "UPDATE tran_DCR_Travelled_Places" +
                            " SET DCR_Id = " + dcrIdCode.getDCR_Id() +
                            " WHERE DCR_Code=? " +
                            "AND flag=" + dcrIdCode.getFlag();
                    database.execSQL(sql, new Object[]{dcrCode});
                }
            }finally {
                DBConnectionClose();
            }
        }

    }

    /**
     * Like the travelled-places update but without the flag test, so every accompanist row with
     * the header's code receives its DCR_Id.
     */
    public void updateDCRAccompanist(){
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if(dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation){
                    String dcrCode = dcrIdCode.getDCR_Code();
                    String sql = "UPDATE tran_DCR_Accompanist" +
                            " SET DCR_Id = " + dcrIdCode.getDCR_Id() +
                            " WHERE DCR_Code=? ";
                    database.execSQL(sql, new Object[]{dcrCode});
                }
            }finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Runs in two phases: first copy header DCR_Ids into doctor visits by code, then resolve
     * Doctor_Id from mst_Customer by Doctor_Code.
     */
    public void updateDCRDoctorVisitDCRId(){
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if(dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation){
                    String dcrCode = dcrIdCode.getDCR_Code();
                    String sql = "UPDATE tran_DCR_Doctor_visit" +
                            " SET DCR_Id = " + dcrIdCode.getDCR_Id() +
                            " WHERE DCR_Code=? ";
                    database.execSQL(sql, new Object[]{dcrCode});
                }
            }finally {
                DBConnectionClose();
            }
        }

        // This second phase runs even when the header list is empty, because it depends only on
        // mst_Customer and the doctor visit rows.
        try{
            DBConnectionOpen();
            // The IN filter keeps visits whose Doctor_Code is missing from mst_Customer from
            // having Doctor_Id set to NULL by the subquery.
            String sql = "UPDATE tran_DCR_Doctor_visit " +
                    "SET " +
                    "Doctor_Id = (SELECT CUSTOMER_ID " +
                    "FROM mst_Customer " +
                    "WHERE mst_Customer.Customer_code = tran_DCR_Doctor_visit.Doctor_Code ) " +
                    "WHERE Doctor_Code IN (SELECT mst_Customer.Customer_code " +
                    " FROM mst_Customer " +
                    "WHERE mst_Customer.Customer_code = tran_DCR_Doctor_visit.Doctor_Code) ";
            database.execSQL(sql);
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * For each doctor visit, stamps DCR_Id and Visit_Id on the sample rows and on the customer
     * sample batch rows, then resolves product ids and names from mst_User_Products.
     */
    public void updateDCRSampleAllIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        // Sample rows are matched on both DCR_Code and DCR_Visit_Code, so one
                        // visit's ids never land on another visit of the same report.
                        String sql = "UPDATE tran_DCR_Sample_Details" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                    {
                        // Batch rows are limited to Entity_Type 'Field_Customer';
                        // updateDCRChemistSampleProductsIds stamps the 'Field_Chemist' rows using
                        // chemist day-visit keys.
                        String sql = "UPDATE tran_DCR_Sample_Batch_Details" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND DCR_Visit_Code = ? AND " +
                                "Entity_Type = 'Field_Customer'";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }
        try{
            DBConnectionOpen();
            String sampleProductId = "UPDATE tran_DCR_Sample_Details SET Product_Id = " +
                    "(SELECT Product_Id FROM mst_User_Products WHERE mst_User_Products.Product_Code = tran_DCR_Sample_Details.Product_Code) " +
                    " WHERE Product_Code IN " +
                    "(SELECT Product_Code FROM mst_User_Products " +
                    "WHERE mst_User_Products.Product_Code = tran_DCR_Sample_Details.Product_Code)";
            // Product_Id has to be set before the name statement runs, because that statement
            // selects its rows through Product_Id.
            database.execSQL(sampleProductId);

            // Rows are chosen by a Product_Id that appears in mst_User_Products for the same code,
            // which means only rows the previous statement resolved get a name.
            String sampleProductName = "UPDATE tran_DCR_Sample_Details SET Product_Name = " +
                    "(SELECT Product_Name FROM mst_User_Products WHERE mst_User_Products.Product_Code = tran_DCR_Sample_Details.Product_Code)" +
                    "WHERE Product_Id IN " +
                    "(SELECT Product_Id FROM mst_User_Products " +
                    "WHERE mst_User_Products.Product_Code = tran_DCR_Sample_Details.Product_Code)";
            // Any exception from the two product statements is caught and dropped, so this method
            // returns normally and the finally block still closes the connection.
            database.execSQL(sampleProductName);
        }catch (Exception e){

        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Stamps DCR_Id and Visit_Id on tran_DCR_Doctor_Accompanist, matching the report code and the
     * Doctor_Visit_Code column against each visit's code.
     */
    public void updateDCRDoctorAccompanistIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Doctor_Accompanist" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Doctor_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Follow-up rows are matched on DCR_Visit_Code alone; the report code is not part of the WHERE
     * clause.
     */
    public void updateDCRFollowupsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Follow_Ups" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }
    /**
     * Attachment rows are matched on DCR_Visit_Code alone and receive both the DCR_Id and the
     * Visit_Id of the matching doctor visit.
     */
    public void updateDCRAttachmentsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Doctor_Visit_Attachment" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }
    /**
     * Call-activity rows get their DCR_Id and Visit_Id from the doctor visit that has the same
     * DCR_Visit_Code.
     */
    public void updateDCRCallActivityIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Call_Activity" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }
    /**
     * Uses getVisitIdAndCodeForAllIdUpDation, the attendance-visit reader, whose name differs from
     * the doctor-visit reader only by a capital D; mixing the two up would stamp ids from the
     * wrong table.
     */
    public void updateDCRAttendanceCallActivityIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpDation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Attendance_Call_Activity" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }

    /**
     * Reads attendance doctor visits and treats the row's _id as the visit id, since the column
     * index for Visit_Id is taken from "_id".
     */
    private List<DCRDoctorVisit> getVisitIdAndCodeForAllIdUpDation() {
        Cursor cursor = null;
        List<DCRDoctorVisit> visitIdAndCodeList = new ArrayList<>();
        try{
            DBConnectionOpen();
            // DCR_Id here must already hold the header id for the downstream attendance updates to
            // carry correct values.
            String getVisitDetails = "SELECT _id, DCR_Id, DCR_Code,DCR_Visit_Code FROM tran_DCR_Attendance_Doctor_visit" +
                    " WHERE DCR_Code <> ''";

            cursor = database.rawQuery(getVisitDetails, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return visitIdAndCodeList;
            }
            cursor.moveToFirst();

            int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
            int dcrCodeIndex = cursor.getColumnIndex("DCR_Code");
            int visitIdIndex = cursor.getColumnIndex("_id");
            int visitCodeIndex = cursor.getColumnIndex("DCR_Visit_Code");

            do {
                DCRDoctorVisit dcrVisitModel = new DCRDoctorVisit();
                dcrVisitModel.setDCR_Code(cursor.getString(dcrCodeIndex));
                dcrVisitModel.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrVisitModel.setVisit_Id(cursor.getInt(visitIdIndex));
                dcrVisitModel.setDCR_Visit_Code(cursor.getString(visitCodeIndex));

                visitIdAndCodeList.add(dcrVisitModel);

            } while (cursor.moveToNext());
            cursor.close();

        }finally {
            DBConnectionClose();
        }
        return visitIdAndCodeList;
    }

    /**
     * Marketing-campaign rows take ids from ordinary doctor visits, while the attendance variant
     * below takes them from the attendance visit table.
     */
    public void updateDCRMarketingCampaignActivityIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_MC_Activity" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }
    }
    /**
     * Same stamping pattern as the marketing-campaign update, but the ids come from
     * tran_DCR_Attendance_Doctor_visit rows matched by DCR_Visit_Code.
     */
    public void updateDCRAttendenceMarketingCampaignActivityIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpDation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Attendance_MC_Activity" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }
    }
    /**
     * Stamps attendance CME product rows with the attendance visit's DCR_Id and _id, matching on
     * DCR_Visit_Code only.
     */
    public void updateDCRAttendenceMarketingCampaignCMEProducts(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpDation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Attendance_CME_Product" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }
    /**
     * Stamps detailed-product rows by report and visit code, then resolves Product_Id from
     * Detail_Product_Id and Product_Name from mst_Detail_Products by Product_Code.
     */
    public void updateDCRDetailedIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Detailed_Products" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }

        // The product phase runs even when there are no visits; both statements use an IN filter
        // so unknown codes are left untouched.
        try{
            DBConnectionOpen();
            String sampleProductId = "UPDATE tran_DCR_Detailed_Products SET Product_Id = " +
                    "(SELECT mst_Detail_Products.Detail_Product_Id FROM mst_Detail_Products WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code) " +
                    "WHERE Product_Code IN " +
                    "(SELECT mst_Detail_Products.Product_Code FROM mst_Detail_Products " +
                    "WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code) ";
            database.execSQL(sampleProductId);

            // The name statement filters on Product_Code, not on Product_Id, so it does not depend
            // on the id statement having matched first.
            String sampleProductName = "UPDATE tran_DCR_Detailed_Products SET Product_Name = " +
                    "(SELECT mst_Detail_Products.Product_Name FROM mst_Detail_Products WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code)" +
                    "WHERE tran_DCR_Detailed_Products.Product_Code IN " +
                    "(SELECT mst_Detail_Products.Product_Code FROM mst_Detail_Products " +
                    "WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code) ";
            database.execSQL(sampleProductName);
        }finally {
            DBConnectionClose();
        }
    }
    /**
     * Stamps competitor-product rows by report and visit code, then runs the same two Product_Id
     * and Product_Name statements on tran_DCR_Detailed_Products as updateDCRDetailedIds.
     */
    public void updateDCRCompetitorsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_Competitor_Product" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND DCR_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }

        try{
            DBConnectionOpen();
            // This targets tran_DCR_Detailed_Products, not the competitor table, so calling both
            // methods repeats the same idempotent product lookups.
            String sampleProductId = "UPDATE tran_DCR_Detailed_Products SET Product_Id = " +
                    "(SELECT mst_Detail_Products.Detail_Product_Id FROM mst_Detail_Products WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code) " +
                    "WHERE Product_Code IN " +
                    "(SELECT mst_Detail_Products.Product_Code FROM mst_Detail_Products " +
                    "WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code) ";
            database.execSQL(sampleProductId);

            String sampleProductName = "UPDATE tran_DCR_Detailed_Products SET Product_Name = " +
                    "(SELECT mst_Detail_Products.Product_Name FROM mst_Detail_Products WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code)" +
                    "WHERE tran_DCR_Detailed_Products.Product_Code IN " +
                    "(SELECT mst_Detail_Products.Product_Code FROM mst_Detail_Products " +
                    "WHERE mst_Detail_Products.Product_Code = tran_DCR_Detailed_Products.Product_Code) ";
            database.execSQL(sampleProductName);
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * For each doctor visit, copies its DCR_Id and Visit_Id onto chemist visits that share its
     * report and visit codes, then resolves Chemist_Id from mst_Customer.
     */
    public void DCRChemistIdUpdate() {
        List<DCRDoctorVisit> visitIdAndCodeForAllIdUpdation = getVisitIdAndCodeForAllIdUpdation();
        if (visitIdAndCodeForAllIdUpdation != null && visitIdAndCodeForAllIdUpdation.size() > 0) {
            try{
                DBConnectionOpen();
                for (DCRDoctorVisit visit : visitIdAndCodeForAllIdUpdation) {
                    String sql = "UPDATE tran_DCR_Chemists_Visit" +
                            " SET DCR_ID =" + visit.getDCR_Id() + ", " +
                            "Visit_Id=" + visit.getVisit_Id() + " WHERE " +
                            "DCR_Code =? " +
                            "AND DCR_Visit_Code = ?";

                    // Both codes are bound as arguments, in the same order as the two ?
                    // placeholders in the statement.
                    database.execSQL(sql, new Object[]{visit.getDCR_Code(), visit.getDCR_Visit_Code()});
                }
            }finally {
                DBConnectionClose();
            }
        }
        try{
            DBConnectionOpen();
            // Chemist ids come from the same mst_Customer table as doctor and stockist ids; the IN
            // filter keeps unmatched codes from being nulled.
            String chemistId = "UPDATE tran_DCR_Chemists_Visit SET " +
                    "Chemist_Id = (SELECT CUSTOMER_ID" +
                    " FROM mst_Customer" +
                    " WHERE mst_Customer.Customer_code = tran_DCR_Chemists_Visit.Chemist_Code)" +
                    " WHERE Chemist_Code IN " +
                    "(SELECT mst_Customer.Customer_code FROM mst_Customer" +
                    " WHERE mst_Customer.Customer_code = tran_DCR_Chemists_Visit.Chemist_Code) ";
            database.execSQL(chemistId);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads chemist visits, which must already hold the ids from DCRChemistIdUpdate, and stamps
     * DCR_ID, Visit_Id and DCR_Chemists_Id onto RCPA rows. It then resolves the own-product id and
     * name.
     */
    public void DCRRCPAUpdateQuery() {
        List<DCRChemistVisit> chemistVisitIdAndCodeForAllIdUpdation = getChemistVisitIddAndCodeForAllIdUpdation();
        if (chemistVisitIdAndCodeForAllIdUpdation != null && chemistVisitIdAndCodeForAllIdUpdation.size() > 0) {
            try{
                DBConnectionOpen();
                for (DCRChemistVisit visit : chemistVisitIdAndCodeForAllIdUpdation) {
                    int dcrId = visit.getDCR_Id();
                    int visitId = visit.getVisit_Id();
                    String dcrCode = visit.getDCR_Code();
                    String visitCode = visit.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_DCR_RCPA_Details" +
                                " SET DCR_ID =" + dcrId + ", Visit_Id=" + visitId +
                                ", DCR_Chemists_Id=" + visit.getDCR_Chemists_Id() +
                                " WHERE DCR_Code =? " +
                                "AND DCR_Visit_Code = ? AND  " +
                                "Chemist_Visit_Code = ?";
                        // The three bound values fill DCR_Code, DCR_Visit_Code and
                        // Chemist_Visit_Code, with the last one taken from the chemist visit's
                        // DCR_Chemists_Code.
                        database.execSQL(sql, new Object[]{dcrCode, visitCode, visit.getDCR_Chemists_Code()});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }
        try{
            DBConnectionOpen();

            // Own_Product_Id comes from Detail_Product_Id in mst_Detail_Products, matched on
            // Own_Product_Code.
            String ownProduct = "UPDATE tran_DCR_RCPA_Details SET " +
                    "Own_Product_Id = (SELECT mst_Detail_Products.Detail_Product_Id" +
                    " FROM mst_Detail_Products" +
                    " WHERE mst_Detail_Products.Product_Code = tran_DCR_RCPA_Details.Own_Product_Code) " +
                    " WHERE  Own_Product_Code IN " +
                    "(SELECT mst_Detail_Products.Product_Code FROM mst_Detail_Products" +
                    " WHERE mst_Detail_Products.Product_Code = tran_DCR_RCPA_Details.Own_Product_Code) ";
            database.execSQL(ownProduct);
            // Filters on Own_Product_Code, so the name is filled even where the id statement above
            // did not run, provided the code exists in the master table.
            String getOWnProductName = "UPDATE tran_DCR_RCPA_Details SET " +
                    "Own_Product_Name = (SELECT mst_Detail_Products.Product_Name" +
                    " FROM mst_Detail_Products" +
                    " WHERE mst_Detail_Products.Product_Code = tran_DCR_RCPA_Details.Own_Product_Code) " +
                    " WHERE Own_Product_Code IN (SELECT mst_Detail_Products.Product_Code " +
                    " FROM mst_Detail_Products WHERE mst_Detail_Products.Product_Code = tran_DCR_RCPA_Details.Own_Product_Code) ";
            database.execSQL(getOWnProductName);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Only headers whose Flag is 1 pass their DCR_Id to stockist visits; headers with any other
     * flag are skipped. Stockiest_Id is then resolved from mst_Customer.
     */
    public void DCRStockietsUpdateQuery() {
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if (dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0) {
            try {
                DBConnectionOpen();
                for (DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation) {

                    String dcrCode = dcrIdCode.getDCR_Code();
                    int dcrId = dcrIdCode.getDCR_Id();
                    int flag = dcrIdCode.getFlag();
                    if (flag == 1) {
                        String sql = "UPDATE tran_DCR_StcokiestVisit" +
                                " SET DCR_Id = " + dcrId +
                                " WHERE DCR_Code=?";

                        database.execSQL(sql, new Object[]{dcrCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

        // Resolving Stockiest_Id does not depend on the header loop, so it also runs when the
        // header list is empty.
        try {

            DBConnectionOpen();
            String stockietId = "UPDATE tran_DCR_StcokiestVisit SET " +
                    "Stockiest_Id = (SELECT CUSTOMER_ID" +
                    " FROM mst_Customer" +
                    " WHERE mst_Customer.Customer_code = tran_DCR_StcokiestVisit.Stockiest_Code)" +
                    " WHERE Stockiest_Code IN " +
                    "(SELECT mst_Customer.Customer_code FROM mst_Customer" +
                    " WHERE mst_Customer.Customer_code = tran_DCR_StcokiestVisit.Stockiest_Code) ";
            database.execSQL(stockietId);
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Copies each header's DCR_Id into expense rows with the same DCR_Code and the same Flag, so
     * one code can carry separate ids per flag.
     */
    public void DCRExpenseUpdateQuery() {
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if (dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0) {
            try{
                DBConnectionOpen();
                for (DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation) {
                    String dcrCode = dcrIdCode.getDCR_Code();
                    int dcrId = dcrIdCode.getDCR_Id();
                    int flag = dcrIdCode.getFlag();
                    String sql = "UPDATE tran_DCR_Expense" +
                            " SET DCR_Id = " + dcrId +
                            " WHERE DCR_Code=?" +
                            " AND Flag =" + dcrIdCode.getFlag();

                    database.execSQL(sql, new Object[]{dcrCode});

                }
            }finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Returns column 0 of the first row, or 0 when the cursor is empty; the caller closes the
     * cursor.
     */
    private int getDownloadFailuerMasterId(Cursor cursor) {
        int masterId = 0;
        if (cursor.moveToFirst()) {
            masterId = cursor.getInt(0);
        }
        return masterId;
    }

    /**
     * Moves to the first row without checking, which works only because the caller's COUNT(*)
     * query always yields one row.
     */
    private int getIsDownloadCountFromCursor(Cursor cursor) {
        int downloadCount;
        cursor.moveToFirst();
        downloadCount = cursor.getInt(0);
        return downloadCount;
    }
    /**
     * Returns the stored DownloadDate text for one item, or "" when the id has no row.
     */
    public String getLastSyncDate(int masterDataId){
        String isDownloadSyncDate;
        try {
            DBConnectionOpen();
            // The id is an int concatenated into the SQL, so no quoting is needed.
            String sql = " SELECT " + DATE + " FROM " + TABLE_MASTER_DOWNLOAD + " WHERE " + MASTERDATAID + " = " + masterDataId;
            Cursor query = database.rawQuery(sql, null);
            isDownloadSyncDate = getIsDownloadSyncDateFromCursor(query);
            query.close();
        }finally {
            DBConnectionClose();
        }
        return isDownloadSyncDate;
    }
    /**
     * Closes the cursor it is handed before returning a value. When the row exists but
     * DownloadDate is NULL, getString returns null, whereas rows reset by InsertMasterDownload
     * return "".
     */
    public String getIsDownloadSyncDateFromCursor(Cursor cursor) {
        Log.d("DVR Id Cursor", "" + cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String isDownloadSyncDate = cursor.getString(cursor.getColumnIndex(DATE));
            cursor.close();
            return isDownloadSyncDate;
        } else {
            return "";
        }
    }

    /**
     * Sets IsDownloaded to 0 on every row while leaving ids, dates and failure flags in place,
     * unlike InsertMasterDownload, which rebuilds the rows.
     */
    public void PreInitializeDownloadCount() {
        Log.d("Update Master 0", "DBStart");
            try {
                DBConnectionOpen();
                Log.d("Update Master 0", "OPEN CONN");
                String query = "UPDATE " + TABLE_MASTER_DOWNLOAD + " SET " + ISDOWNLOADED + "= 0";
                database.execSQL(query);
                Log.d("Update Master 0", "Query Execute");
            } finally {
                DBConnectionClose();
            }

    }



    /**
     * Copies each header's DCR_Id into tran_dcr_Chemist_Day_visit by DCR_Code. The chemist
     * child-table updates read these ids, so this method has to run first.
     */
    public void updateDCRChemistVisitDCRId(){
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if(dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation){

                    String dcrCode = dcrIdCode.getDCR_Code();
                    String sql = "UPDATE tran_dcr_Chemist_Day_visit" +
                            " SET DCR_Id = " + dcrIdCode.getDCR_Id() +
                            " WHERE DCR_Code=? ";
                    database.execSQL(sql, new Object[]{dcrCode});
                }
            }finally {
                DBConnectionClose();
            }
        }

        try{
            DBConnectionOpen();


            }finally {
                DBConnectionClose();
            }
        }

    /**
     * Chemist accompanist rows match Chemist_Visit_Code against the day visit's CV_Visit_Id and
     * receive that visit's _id as Chemist_Visit_Id.
     */
    public void updateDCRChemistAccompanistIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_Accompanist" +
                                " SET DCR_Id =" + dcrId + ", " +
                                "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }

    /**
     * Stamps the chemist detailed-product rows using the same report-code and CV_Visit_Id matching
     * as the other chemist child tables.
     */
    public void updateDCRChemistDetailedProductsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_Detailed_Product" +
                                " SET DCR_Id =" + dcrId + ", "
                                + "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }


    }
    /**
     * Runs two updates per chemist day visit: promotion rows by Chemist_Visit_Code, and
     * 'Field_Chemist' batch rows by DCR_Visit_Code, both keyed by CV_Visit_Id.
     */
    public void updateDCRChemistSampleProductsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for(DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation){
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_Sample_Promotion" +
                                " SET DCR_Id =" + dcrId + ", " +
                                "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, dcrVisitIdCode.getDCR_Visit_Code()});
                    }
                    {
                        // Batch rows store the chemist day visit's _id in Visit_Id, the same
                        // column that holds doctor visit ids for 'Field_Customer' rows.
                        String sql = "UPDATE tran_DCR_Sample_Batch_Details" +
                                " SET DCR_Id =" + dcrId + ", Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND DCR_Visit_Code = ? AND " +
                                "Entity_Type = 'Field_Chemist'";
                        database.execSQL(sql, new Object[]{dcrCode, dcrVisitIdCode.getDCR_Visit_Code()});
                    }
                }
            }finally {
                DBConnectionClose();
            }
        }

    }

    /**
     * Stamps chemist RCPA own-product rows with the day visit's DCR_Id and _id, matched by report
     * code and CV_Visit_Id.
     */
    public void updateDCRChemistRCPAOwnProductsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for (DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation) {
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_RCPA_Own" +
                                " SET DCR_Id =" + dcrId + ", "
                                + "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Stamps chemist RCPA competitor rows in the same way as the own-product rows, from the same
     * chemist day-visit list.
     */
    public void updateDCRChemistRCPACompetitorProductsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for (DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation) {
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_RCPA_Competitor" +
                                " SET DCR_Id =" + dcrId + ", "
                                + "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }
    }
    /**
     * Stamps chemist follow-up rows by report code and Chemist_Visit_Code, which is matched
     * against CV_Visit_Id.
     */
    public void updateDCRChemistFollowupsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for (DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation) {
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_Followup" +
                                " SET DCR_Id =" + dcrId + ", "
                                + "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }

    }

    /**
     * Stamps chemist attachment rows with DCR_Id and Chemist_Visit_Id, using the same key matching
     * as the other chemist child updates.
     */
    public void updateDCRChemistAttachmentsIds(){
        List<DCRDoctorVisit> dcrVisitIdAndCodeForAllIdUpdation = getVisitIdAndCodeupdateForChemistVisit();
        if(dcrVisitIdAndCodeForAllIdUpdation != null && dcrVisitIdAndCodeForAllIdUpdation.size() > 0){
            try{
                DBConnectionOpen();
                for (DCRDoctorVisit dcrVisitIdCode : dcrVisitIdAndCodeForAllIdUpdation) {
                    int dcrId = dcrVisitIdCode.getDCR_Id();
                    int visitId = dcrVisitIdCode.getVisit_Id();
                    String dcrCode = dcrVisitIdCode.getDCR_Code();
                    String visitCode = dcrVisitIdCode.getDCR_Visit_Code();
                    {
                        String sql = "UPDATE tran_dcr_Chemist_Attachement" +
                                " SET DCR_Id =" + dcrId + ", "
                                + "Chemist_Visit_Id=" + visitId +
                                " WHERE DCR_Code=? " +
                                "AND Chemist_Visit_Code = ?";
                        database.execSQL(sql, new Object[]{dcrCode, visitCode});
                    }

                }
            }finally {
                DBConnectionClose();
            }
        }


    }

    /**
     * Reuses DCRDoctorVisit to carry chemist day visits: _id goes into Visit_Id, Chemist_Code into
     * Doctor_Code, Chemist_Name into Doctor_Name and CV_Visit_Id into DCR_Visit_Code.
     */
    private List<DCRDoctorVisit> getVisitIdAndCodeupdateForChemistVisit() {
        Cursor cursor = null;
        List<DCRDoctorVisit> chemistVisit = new ArrayList<>();
        try{
            DBConnectionOpen();
            String getChemistVisitDetails = "SELECT _id, DCR_Id, DCR_Code,Chemist_Code,Chemist_Name,CV_Visit_Id " +
                    " FROM tran_dcr_Chemist_Day_visit" +
                    " WHERE DCR_Code <> ''";
            cursor = database.rawQuery(getChemistVisitDetails, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return chemistVisit;
            }
            cursor.moveToFirst();

            int dcrIdIndex = cursor.getColumnIndex("DCR_Id");
            int dcrCodeIndex = cursor.getColumnIndex("DCR_Code");
            int visitIdIndex = cursor.getColumnIndex("_id");
            int visitCodeIndex = cursor.getColumnIndex("Chemist_Code");
            int visitNameIndex = cursor.getColumnIndex("Chemist_Name");
            int cvVisitIdIndex = cursor.getColumnIndex("CV_Visit_Id");
            do {
                DCRDoctorVisit dcrVisitModel = new DCRDoctorVisit();
                dcrVisitModel.setDCR_Code(cursor.getString(dcrCodeIndex));
                dcrVisitModel.setDCR_Id(cursor.getInt(dcrIdIndex));
                dcrVisitModel.setVisit_Id(cursor.getInt(visitIdIndex));
                dcrVisitModel.setDoctor_Name(cursor.getString(visitNameIndex));
                dcrVisitModel.setDoctor_Code(cursor.getString(visitCodeIndex));
                // Because CV_Visit_Id is stored as the visit code, every chemist child update
                // compares its Chemist_Visit_Code or DCR_Visit_Code with this value.
                dcrVisitModel.setDCR_Visit_Code(cursor.getString(cvVisitIdIndex));
                chemistVisit.add(dcrVisitModel);
            } while (cursor.moveToNext());
            cursor.close();
        }finally {
            DBConnectionClose();
        }
        return chemistVisit;
    }
    public void updateCalendarHolidayUpdate(){
    }


    /**
     * Links doctor orders to reports: for each header's doctor visits, sets DCR_Id and Visit_Id on
     * 'D' POB headers whose customer and order date match the visit.
     */
    public void updateDCRDoctorPOB(){
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if(dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0){
            try{
                for(DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation){
                    // The reader opens and closes the shared connection itself, so
                    // DBConnectionOpen is called again right after it on every header iteration.
                    List<DCRDoctorVisit> visitCodeAndVisitId = getDoctorCodeAndVisitId(dcrIdCode.getDCR_Id());
                    DBConnectionOpen();
                    for(DCRDoctorVisit doctorVisit : visitCodeAndVisitId){
                        String sql ="";
                        String customer;
                        // Customer code and order date are bound as arguments so quotes in the values stay literal
                        if(!TextUtils.isEmpty(doctorVisit.getDoctor_Code())){
                            sql = "UPDATE tran_POB_Header" +
                                    " SET DCR_Id =" + dcrIdCode.getDCR_Id() + ", " +
                                    "Visit_Id=" + doctorVisit.getVisit_Id() +
                                    " WHERE Customer_Entity_Type = 'D' " + "And Customer_Code=?" +
                                    " And Order_Date=?";
                            // The order is matched by code when the visit has one;
                            // TextUtils.isEmpty treats both null and "" as empty and sends that
                            // case to the name branch.
                            customer = doctorVisit.getDoctor_Code();
                        }else {
                            sql = "UPDATE tran_POB_Header" +
                                    " SET DCR_Id =" + dcrIdCode.getDCR_Id() + ", " +
                                    "Visit_Id=" + doctorVisit.getVisit_Id() +
                                    " WHERE Customer_Entity_Type = 'D' " + "And Customer_Name=?" +
                                    " And Order_Date=?";
                            customer = doctorVisit.getDoctor_Name();
                        }
                        // Order_Date must equal the header's DCR_Actual_Date text exactly. No date
                        // parsing takes place, so both columns have to use the same format to
                        // match.
                        database.execSQL(sql, new Object[]{customer, dcrIdCode.getDCR_Actual_Date()});

                    }
                }

            }finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Returns the visit id, doctor code and doctor name of every doctor visit in one report, with
     * DCR_Id copied from the argument onto each entry.
     */
    private List<DCRDoctorVisit> getDoctorCodeAndVisitId(int dcrId){
        List<DCRDoctorVisit> DoctorVisit = new ArrayList<>();
        DBConnectionOpen();
        String sql = "SELECT Visit_Id ,Doctor_Code,Doctor_name FROM tran_DCR_Doctor_visit WHERE DCR_Id = "+dcrId;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql,null);
            if (cursor == null || cursor.getCount() <= 0) {
                // The early return still passes through the finally block, which closes the cursor
                // and the connection.
                return DoctorVisit;
            }
            cursor.moveToFirst();
            int visitIdIndex = cursor.getColumnIndex("Visit_Id");
            int doctorCodeIndex = cursor.getColumnIndex("Doctor_Code");
            int doctorName = cursor.getColumnIndex("Doctor_name");

            do{
                DCRDoctorVisit listTem = new DCRDoctorVisit();
                listTem.setVisit_Id(cursor.getInt(visitIdIndex));
                listTem.setDoctor_Code(cursor.getString(doctorCodeIndex));
                listTem.setDoctor_Name(cursor.getString(doctorName));
                listTem.setDCR_Id(dcrId);

                DoctorVisit.add(listTem);
            }while (cursor.moveToNext());
            cursor.close();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }

        return DoctorVisit;
    }


    private int getDoctorVisitId(int dcrId){
        int visitId = 0;
        String sql = "SELECT Visit_Id , Doctor_Code FROM tran_DCR_Doctor_visit WHERE DCR_Id = "+dcrId;
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            visitId = cursor.getInt(cursor.getColumnIndex("Visit_Id"));
            cursor.close();

        }

        return visitId;
    }





    /**
     * Same linking as updateDCRDoctorPOB but for 'C' orders, using chemist day visits from
     * getChemistVisitId.
     */
    public void updateDCRChemistPOB(){
        List<DCRHeader> dcrIdAndCodeForAllIdUpdation = getDCRIdAndCodeForAllIdUpdation();
        if(dcrIdAndCodeForAllIdUpdation != null && dcrIdAndCodeForAllIdUpdation.size() > 0){
            try{
                for(DCRHeader dcrIdCode : dcrIdAndCodeForAllIdUpdation){
                    List<DCRChemistVisit> visitCodeAndVisitId = getChemistVisitId(dcrIdCode.getDCR_Id());
                    DBConnectionOpen();
                    for(DCRChemistVisit chemistVisit : visitCodeAndVisitId){
                        String sql = "";
                        String customer;
                        // Customer code and order date are bound as arguments so quotes in the values stay literal
                        if(!TextUtils.isEmpty(chemistVisit.getChemist_Code())){
                            sql = "UPDATE tran_POB_Header" +
                                    " SET DCR_Id =" + dcrIdCode.getDCR_Id() + ", " +
                                    "Visit_Id=" + chemistVisit.getVisit_Id() +
                                    " WHERE Customer_Entity_Type = 'C' " + "And Customer_Code=?" +
                                    " And Order_Date=?";
                            customer = chemistVisit.getChemist_Code();
                        }else {
                            sql = "UPDATE tran_POB_Header" +
                                    " SET DCR_Id =" + dcrIdCode.getDCR_Id() + ", " +
                                    "Visit_Id=" + chemistVisit.getVisit_Id() +
                                    " WHERE Customer_Entity_Type = 'C' " + "And Customer_Name=?" +
                                    " And Order_Date=?";
                            customer = chemistVisit.getChemist_Name();
                        }

                        database.execSQL(sql, new Object[]{customer, dcrIdCode.getDCR_Actual_Date()});

                    }
                }

            }finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Deletes orders still unlinked after the POB updates. Remarks and details go first because
     * their subqueries need the header rows to still exist.
     */
    public void removedPOBDetails(){

        try{
            DBConnectionOpen();
            String sql = "DELETE FROM  tran_POB_Remarks" +
                    " WHERE  Order_Entry_Id IN (Select Order_Entry_Id from tran_POB_Header where DCR_Id=0)" ;
            database.execSQL(sql);
            String sql2 = "DELETE FROM  tran_POB_Details" +
                    " WHERE  Order_Entry_Id IN (Select Order_Entry_Id from tran_POB_Header where DCR_Id=0)" ;
            database.execSQL(sql2);

            // Headers are deleted only when both DCR_ID and Visit_Id are 0, so a header with id 0
            // but a nonzero Visit_Id keeps its row, while its remarks and details were removed
            // above.
            String sql3 = "DELETE FROM  tran_POB_Header" +
                    " WHERE  DCR_ID=0 " +
                    "And Visit_Id=0";
            database.execSQL(sql3);

        } catch(Exception e){
                // Any failure is logged by message and swallowed, and statements that already ran
                // stay applied because no transaction wraps them.
                Log.d("Error ",e.getMessage());
        } finally {
               DBConnectionClose();
          }

        }

    /**
     * Returns the visit id, code and name for each chemist day visit in one report; DCR_Id comes
     * from the argument.
     */
    private List<DCRChemistVisit> getChemistVisitId(int dcrId){
        List<DCRChemistVisit> ChemistVisit = new ArrayList<>();
        DBConnectionOpen();
        // Aliasing _id as Visit_Id lets the column lookup by "Visit_Id" below find the day visit's
        // row id.
        String sql = "SELECT _id AS Visit_Id ,Chemist_Code,Chemist_Name FROM tran_dcr_Chemist_Day_visit WHERE DCR_Id = "+dcrId;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql,null);
            if (cursor == null || cursor.getCount() <= 0) {
                return ChemistVisit;
            }
            cursor.moveToFirst();
            int visitIdIndex = cursor.getColumnIndex("Visit_Id");
            int chemistCodeIndex = cursor.getColumnIndex("Chemist_Code");
            int chemistName = cursor.getColumnIndex("Chemist_Name");

            do{
                DCRChemistVisit listTem = new DCRChemistVisit();
                listTem.setVisit_Id(cursor.getInt(visitIdIndex));
                listTem.setChemist_Code(cursor.getString(chemistCodeIndex));
                listTem.setChemist_Name(cursor.getString(chemistName));
                listTem.setDCR_Id(dcrId);

                ChemistVisit.add(listTem);
            }while (cursor.moveToNext());
            cursor.close();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }

        return ChemistVisit;
    }
}
