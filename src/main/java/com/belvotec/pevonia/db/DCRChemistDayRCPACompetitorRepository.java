/*
 * Keeps competitor product rows for chemist RCPA entries in the local SQLite table
 * tran_dcr_Chemist_RCPA_Competitor, and fetches the same kind of rows from a remote service. Each
 * database method opens a writable connection through DBConnectionOpen into the one shared
 * mSQLiteDatabase field and closes it when done. getRCPAOwnListDCRIdANDVisitIdFromDB is the
 * exception: it uses whatever connection its caller opened. Reads and remote calls report through
 * the GetDCRChemistDayRcpaCompetitor listener, which must be set first. Local reads call it
 * synchronously on the caller's thread, while Retrofit calls it later from enqueue callbacks.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.ChemistDayService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayRCPACompetitor;
import com.belvotec.pevonia.models.DCRChemsitDayRCPAOwn;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Repository for competitor rows tied to a DCR and a chemist visit, with bulk replace, per-visit
 * replace, re-linking to own-product rows, and reads for upload and reports.
 */
public class DCRChemistDayRCPACompetitorRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRChemistDayRCPACompetitorRepository.class);
    /**
     * Passed to DatabaseHandler, to the visit repository used for DCR id lookup, and to the
     * preference and network helpers.
     */
    Context mContext;
    /**
     * Created once in the constructor. Each DBConnectionOpen asks it for a writable database.
     */
    private DatabaseHandler mDatabaseHandler = null;
    /**
     * Null until the first DBConnectionOpen, then reassigned on every open. All methods share it,
     * so one method's close ends the connection for any other method still using it.
     */
    private SQLiteDatabase mSQLiteDatabase = null;

    /**
     * Listener for read results. Methods call it without a null check, so it must be set through
     * setGetDCRChemistRcpaCompetitor before any read or remote fetch.
     */
    GetDCRChemistDayRcpaCompetitor mGetDCRChemistDayRcpaCompetitor;
    InsertDCRChemistDayRcpaCompetitor mInsertDCRChemistDayRcpaCompetitor;

    public DCRChemistDayRCPACompetitorRepository(Context context) {
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Must follow at least one DBConnectionOpen, because the field starts as null. The isOpen
     * check makes a second close in a row do nothing.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * The IF NOT EXISTS clause makes this DDL safe to run on every start-up. The _id key is read
     * back as the competitor row id. The upload query joins Chemist_Visit_Id to the visit table's
     * _id.
     */
    public static String Create_Chemist_RCPA_Competitor() {

        String CreateCompetitorRCPA =

                "CREATE TABLE IF NOT EXISTS " + "tran_dcr_Chemist_RCPA_Competitor" +
                        "(" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "DCR_Id" + " INT," +
                        "Chemist_Visit_Id" + " INT," +
                        "Own_Product_Id" + " INT," +
                        "Chemist_Visit_Code" + " TEXT," +
                        "Own_Product_Code" + " TEXT," +
                        "Competitor_Product_Name" + " TEXT," +
                        "DCR_Code" + " TEXT," +
                        "Qty" + " INT," +
                        "Competitor_Product_Code" + " TEXT" +
                        ");";

        return CreateCompetitorRCPA;

    }

    /**
     * Replaces the entire table with the given list. A null list throws inside the try and is only
     * logged, so the table ends up empty in that case too, the same as with an empty list.
     */
    public void chemistDayRCPAOwnCompetitorBulkInsert(List<DCRChemistDayRCPACompetitor> dcrCompetitor) {

        // This runs before DBConnectionOpen because it opens and closes its own connection. The
        // inserts then get a fresh connection.
        DeleteAllChemistRCPACompetitorList();

        DBConnectionOpen();

        try {
            // One ContentValues is reused for every row. Clearing it first stops a column from the
            // previous row carrying over.
            ContentValues contentValues = new ContentValues();
            long row;
            int rowFound = 0;
            for (DCRChemistDayRCPACompetitor rcpaCompetitor : dcrCompetitor) {
                contentValues.clear();

                contentValues.put("DCR_Id", rcpaCompetitor.getDCR_Id());
                contentValues.put("Chemist_Visit_Id", rcpaCompetitor.getCV_Visit_Id());
                contentValues.put("Qty", rcpaCompetitor.getQty());
                contentValues.put("Chemist_Visit_Code", rcpaCompetitor.getCV_Visit_Id());
                contentValues.put("Competitor_Product_Code", rcpaCompetitor.getCompetitor_Product_Code());
                contentValues.put("Own_Product_Id", rcpaCompetitor.getChemist_RCPA_OWN_Product_Id());
                contentValues.put("DCR_Code", rcpaCompetitor.getDCR_Code());
                contentValues.put("Own_Product_Code", rcpaCompetitor.getOwn_Product_Code());
                contentValues.put("Competitor_Product_Name", rcpaCompetitor.getCompetitor_Product_Name());
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so
                // such a row is skipped and the loop goes on.
                row = mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Competitor", null, contentValues);

                // Turns the row id into an outcome code: a new id such as 5 gives 1, and -1 gives
                // 0. Each pass overwrites it, so only the last row's outcome is kept.
                rowFound = (row < -1) ? -1 : (row == -1) ? 0 : 1;
            }
        } catch (Exception e) {
            // No transaction wraps the loop, so rows inserted before an exception stay in the
            // table.
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Replaces rows only for the DCR codes in the incoming list. Rows for other codes are left
     * alone, unlike the bulk insert.
     */
    public void updateChemistDayRcpaCompetitorFromApi(List<DCRChemistDayRCPACompetitor> dcrCompetitor) {
        DBConnectionOpen();
        try {

            //First delete the list of values for that dcr code and replace that with new values in that dcr code

            for (DCRChemistDayRCPACompetitor ownProductRcpa : dcrCompetitor) {
                String whereClause = "DCR_Code" + " = ?";
                mSQLiteDatabase.delete("tran_dcr_Chemist_RCPA_Competitor", whereClause, new String[]{String.valueOf(ownProductRcpa.getDCR_Code())});
            }

            //insert values for the database
            DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(mContext);

            ContentValues contentValues = new ContentValues();
            long row;
            int rowFound = 0;
            for (DCRChemistDayRCPACompetitor rcpaCompetitor : dcrCompetitor) {

                // The stored DCR_Id comes from this local lookup, not from the value in the API
                // object.
                int dcrId = dcrChemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert(rcpaCompetitor.getDCR_Code(), 1);

                contentValues.clear();
                contentValues.put("DCR_Id", dcrId);

                contentValues.put("Chemist_Visit_Id", rcpaCompetitor.getCV_Visit_Id());
                contentValues.put("Qty", rcpaCompetitor.getQty());
                contentValues.put("Competitor_Product_Code", rcpaCompetitor.getCompetitor_Product_Code());
                contentValues.put("Own_Product_Id", rcpaCompetitor.getChemist_RCPA_OWN_Product_Id());
                contentValues.put("Competitor_Product_Name", rcpaCompetitor.getCompetitor_Product_Name());
                contentValues.put("DCR_Code", rcpaCompetitor.getDCR_Code());
                contentValues.put("Chemist_Visit_Code", rcpaCompetitor.getCV_Visit_Id());
                contentValues.put("Own_Product_Code", rcpaCompetitor.getOwn_Product_Code());

                row = mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Competitor", null, contentValues);

                rowFound = (row < -1) ? -1 : (row == -1) ? 0 : 1;
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * A null where clause deletes every row. There is no catch, so an error propagates to the
     * caller after the finally has closed the connection.
     */
    public void DeleteAllChemistRCPACompetitorList() {
        try {
            DBConnectionOpen();
            String whereClause = null;
            String[] whereArgs = null;
            mSQLiteDatabase.delete("tran_dcr_Chemist_RCPA_Competitor", whereClause, whereArgs);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the competitor rows for one DCR and visit pair. Each inserted row takes DCRId and
     * VisitId from the parameters, not from the item. A null or empty list only deletes, so saving
     * an empty list clears that visit's competitors.
     */
    public void insertChemistRCPACompetitorList(List<DCRChemistDayRCPACompetitor> listRCPACompetior, int DCRId, int VisitId) {

        if (listRCPACompetior != null && listRCPACompetior.size() > 0) {
            // The delete runs before DBConnectionOpen because it opens and closes the shared
            // connection itself. If it ran after the open, it would close the connection the
            // inserts need.
            deleteChemistRCPAList(DCRId, VisitId);
            try {
                DBConnectionOpen();
                ContentValues contentValues = new ContentValues();
                for (DCRChemistDayRCPACompetitor dcrChemistDayRCPAOwnProduct : listRCPACompetior) {
                    contentValues.clear();
                    contentValues.put("DCR_Id", DCRId);
                    contentValues.put("Competitor_Product_Code", dcrChemistDayRCPAOwnProduct.getCompetitor_Product_Code());
                    contentValues.put("Own_Product_Id", dcrChemistDayRCPAOwnProduct.getChemist_RCPA_OWN_Product_Id());
                    contentValues.put("Chemist_Visit_Code", dcrChemistDayRCPAOwnProduct.getChemist_Visit_Code());
                    contentValues.put("Qty", dcrChemistDayRCPAOwnProduct.getQty());
                    contentValues.put("Chemist_Visit_Id", VisitId);
                    contentValues.put("DCR_Code", dcrChemistDayRCPAOwnProduct.getDCR_Code());
                    contentValues.put("Own_Product_Code", dcrChemistDayRCPAOwnProduct.getOwn_Product_Code());
                    contentValues.put("Competitor_Product_Name", dcrChemistDayRCPAOwnProduct.getCompetitor_Product_Name());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Competitor", null, contentValues);

                }
            } catch (Exception insert_ChemistRCPAO) {

            } finally {
                DBConnectionClose();
            }
        } else {
            try {
                // Delete errors on the clear-only path are ignored.
                deleteChemistRCPAList(DCRId, VisitId);
            } catch (Throwable t) {

            }
        }
    }

    /**
     * The two ids are concatenated into the SQL as plain integers. execSQL throws on failure,
     * unlike delete, so errors reach the catch and are logged rather than returned.
     */
    public void deleteChemistRCPAList(int DCRId, int Chemist_VisitId) {

        try {
            DBConnectionOpen();
            String DeleteQuery = "DELETE FROM " + "tran_dcr_Chemist_RCPA_Competitor" + " WHERE " + "DCR_Id" + "=" + DCRId + " AND " + "Chemist_Visit_Id" + "=" + Chemist_VisitId;
            mSQLiteDatabase.execSQL(DeleteQuery);

        } catch (Throwable t) {
            try {
                Log.d("Delete Accomp Error", "" + t.getMessage());
            } finally {
                // On the error path the connection is closed here and again below. The isOpen
                // check turns the second close into a no-op.
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Loads competitor rows for one DCR, one visit and one own product, matched by both its id and
     * its code, and hands them to the listener's success method. Any error is reported through the
     * failure method instead.
     */
    public void getRCPACompetitorListDCRIdANDVisitIdFromDB(int iDCRId, int iVisitId, String _ProductCode, int productGUID) {
        try {
            DBConnectionOpen();
            String RCPACompetitorSelectQuery = "select " + "_id" + ", "
                    + "Own_Product_Id" + ", "
                    + "Qty" + ", "
                    + "Chemist_Visit_Code" + ","
                    + "Own_Product_Code" + ", "
                    + "Chemist_Visit_Id" + ","
                    + "DCR_Id" + ","
                    + "DCR_Code" + ", "
                    + "Competitor_Product_Name" + ","
                    + "Competitor_Product_Code"

                    + " from " + "tran_dcr_Chemist_RCPA_Competitor"
                    + " where " + "DCR_Id" + "='" + iDCRId + "'"
                    + " AND " + "Own_Product_Id" + " = '" + productGUID + "'"
                    + " AND " + "Own_Product_Code" + " = ?"
                    + " AND " + "Chemist_Visit_Id" + "='" + iVisitId + "' " + "";

            // The single bind argument fills the one ? placeholder, which is for the own product
            // code.
            Cursor cursor = mSQLiteDatabase.rawQuery(RCPACompetitorSelectQuery, new String[]{String.valueOf(_ProductCode)});

            List<DCRChemistDayRCPACompetitor> dcrChemistDayRCPAOwns = getChemistRCPACompetitorCursor(cursor);
            cursor.close();

            // This is called inside the try. An exception thrown by the listener's success handler
            // is caught and then reported again through the failure method.
            mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorSuccess(dcrChemistDayRCPAOwns);

        } catch (Exception getRCPACompetitor) {
            LOG_TRACER.e(getRCPACompetitor);
            mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure(getRCPACompetitor.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the competitor rows to upload for one DCR. The inner joins keep only rows whose
     * visit exists in tran_dcr_Chemist_Day_visit and whose master row has Dcr_Status 1 or 2.
     * Returns an empty list when nothing matches, and null if the query throws.
     */
    public List<DCRChemistDayRCPACompetitor> getChemistDayRCPACompetitorProductsForDcrUpload(int DCRId) {
        ArrayList<DCRChemistDayRCPACompetitor> dcrChemistDayRCPAOwn = null;
        try {
            DBConnectionOpen();
            String RCPASelectQuery = "select  CP." + "_id" + ","
                    + "CP." + "Own_Product_Id" + ", "
                    + "CP." + "Qty" + ", "
                    + "CP." + "Chemist_Visit_Code" + ","
                    + "CP." + "Own_Product_Code" + ", "
                    + "CP." + "Chemist_Visit_Id" + ","
                    + "CP." + "DCR_Id" + ","
                    + "CP." + "DCR_Code" + ", "
                    + "CP." + "Competitor_Product_Name" + ","
                    + "CP." + "Competitor_Product_Code"
                    + " from " + "tran_dcr_Chemist_RCPA_Competitor" + " CP"
                    + " INNER JOIN " + "tran_dcr_Chemist_Day_visit" + "  cv on cv." + "_id" + " = CP." + "Chemist_Visit_Id"
                    + "  INNER JOIN " + "tran_DCR_Master" + " DM ON CP." + "DCR_Id" + " = DM." + "DCR_Id"
                    + " WHERE DM." + "Dcr_Status" + " IN (1,2)"
                    + " AND DM." + "DCR_Id" + "='" + DCRId + "'";


            Cursor cursor = mSQLiteDatabase.rawQuery(RCPASelectQuery, null);
            dcrChemistDayRCPAOwn = getChemistRCPACompetitorCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return dcrChemistDayRCPAOwn;
    }

    /**
     * Re-links competitor rows to the local own-product rows. Take an own row with _id 12,
     * Own_Product_Id 340, DCR 7 and visit 3: every competitor row with DCR 7, visit 3 and
     * Own_Product_Id 340 gets Own_Product_Id 12.
     */
    public void updateOwnProductAndCompetiteorProducts() {
        try {
            // The connection is opened before the read because getRCPAOwnListDCRIdANDVisitIdFromDB
            // uses the existing connection and does not open its own.
            DBConnectionOpen();
            List<DCRChemsitDayRCPAOwn> ownProductCursor = getRCPAOwnListDCRIdANDVisitIdFromDB();
            if (ownProductCursor != null && ownProductCursor.size() > 0) {
                for (DCRChemsitDayRCPAOwn ownProduct : ownProductCursor) {
                    // getRCPA_Own_id holds the own table's Own_Product_Id column and
                    // getChemist_RCPA_OWN_Product_Id holds its _id, as set by
                    // getChemistRCPAOwnListCursor. That mapping is why the SET and WHERE use these
                    // two getters.
                    String updatePrimaryKeyInCompetitor = "UPDATE " + "tran_dcr_Chemist_RCPA_Competitor" + " SET "
                            + "Own_Product_Id" + " ="
                            + ownProduct.getChemist_RCPA_OWN_Product_Id() + " WHERE "
                            + "DCR_Id" + " = '"
                            + ownProduct.getDCR_Id() + "' And "
                            + "Chemist_Visit_Id" + " ='"
                            + ownProduct.getCV_Visit_Id() + "' And "
                            + "Own_Product_Id" + "='"
                            + ownProduct.getRCPA_Own_id() + "'";
                    mSQLiteDatabase.execSQL(updatePrimaryKeyInCompetitor);
                }
            }
        } catch (Exception ex) {
            Log.d("parm ex", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    // Uses the connection already opened by the caller
    public List<DCRChemsitDayRCPAOwn> getRCPAOwnListDCRIdANDVisitIdFromDB() {
        // Returns own-product rows that have a DCR code, or null if the query fails. A NULL
        // DCR_Code also fails the <> '' test in SQL, so such rows are left out as well.
        ArrayList<DCRChemsitDayRCPAOwn> dcrChemistRCPAOwnList = null;
        try {
            String RCPAwnSelectQuery = "select " + "_id" + ", "
                    + "Product_Name" + ", "
                    + "DCR_Id" + ","
                    + "Chemist_Visit_Id" + ","
                    + "Own_Product_Id" + ", "
                    + "Qty" + ", "
                    + "Chemist_Visit_Code" + ", "
                    + "DCR_Code" + ", "
                    + "Product_Code" + ", "
                    + "Doctor_Code" + ","
                    + "Doctor_Name" + ", "
                    + "Doctor_Speciality_Name" + ", "
                    + "Customer_Category_Name" + ", "
                    + "Customer_MDLNumber"

                    + " from " + "tran_dcr_Chemist_RCPA_Own"
                    + " WHERE " + "DCR_Code" + " <> ''";
            Cursor cursor = mSQLiteDatabase.rawQuery(RCPAwnSelectQuery, null);

            dcrChemistRCPAOwnList = getChemistRCPAOwnListCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return dcrChemistRCPAOwnList;
    }

    /**
     * Builds own-product models from a cursor. It swaps the two id columns: Own_Product_Id goes to
     * RCPA_Own_id and _id goes to Chemist_RCPA_OWN_Product_Id. A null or empty cursor gives an
     * empty list, and an error partway through returns the rows built so far.
     */
    private ArrayList<DCRChemsitDayRCPAOwn> getChemistRCPAOwnListCursor(Cursor cursor) {

        ArrayList<DCRChemsitDayRCPAOwn> dcrChemistDayRCPAOwns = new ArrayList<>();
        try {

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // getColumnIndex returns -1 for a column the query did not select, so every
                    // column read below must be in the SELECT list.
                    int keyId = cursor.getColumnIndex("_id");

                    int productCodeIndex = cursor.getColumnIndex("Product_Code");
                    int productNameIndex = cursor.getColumnIndex("Product_Name");
                    int productIdIndex = cursor.getColumnIndex("Own_Product_Id");
                    int productQty = cursor.getColumnIndex("Qty");
                    int chemistVisitCode = cursor.getColumnIndex("Chemist_Visit_Code");
                    int customerCode = cursor.getColumnIndex("Doctor_Code");
                    int customerName = cursor.getColumnIndex("Doctor_Name");
                    int specialityName = cursor.getColumnIndex("Doctor_Speciality_Name");
                    int categoryName = cursor.getColumnIndex("Customer_Category_Name");
                    int mdlNumber = cursor.getColumnIndex("Customer_MDLNumber");

                    int dcrCode = cursor.getColumnIndex("DCR_Code");
                    int dcrId = cursor.getColumnIndex("DCR_Id");
                    int visitId = cursor.getColumnIndex("Chemist_Visit_Id");

                    DCRChemsitDayRCPAOwn dcrChemistDayRCPAOwn = new DCRChemsitDayRCPAOwn();
                    dcrChemistDayRCPAOwn.setRCPA_Own_id(cursor.getInt(productIdIndex));
                    dcrChemistDayRCPAOwn.setChemist_RCPA_OWN_Product_Id(cursor.getInt(keyId));
                    dcrChemistDayRCPAOwn.setProduct_Code(cursor.getString(productCodeIndex));
                    dcrChemistDayRCPAOwn.setProduct_Name(cursor.getString(productNameIndex));
                    dcrChemistDayRCPAOwn.setQty(cursor.getInt(productQty));
                    dcrChemistDayRCPAOwn.setChemist_Visit_Code(cursor.getString(chemistVisitCode));
                    dcrChemistDayRCPAOwn.setCustomer_Code(cursor.getString(customerCode));
                    dcrChemistDayRCPAOwn.setCustomer_Name(cursor.getString(customerName));
                    dcrChemistDayRCPAOwn.setCustomer_Speciality_Name(cursor.getString(specialityName));
                    dcrChemistDayRCPAOwn.setCustomer_Category_Name(cursor.getString(categoryName));
                    dcrChemistDayRCPAOwn.setCustomer_MDLNumber(cursor.getString(mdlNumber));
                    dcrChemistDayRCPAOwn.setDCR_Code(cursor.getString(dcrCode));
                    dcrChemistDayRCPAOwn.setCV_Visit_Id(cursor.getInt(visitId));
                    dcrChemistDayRCPAOwn.setDCR_Id(cursor.getInt(dcrId));

                    dcrChemistDayRCPAOwns.add(dcrChemistDayRCPAOwn);
                } while (cursor.moveToNext());
            }

        } catch (Exception insert_ChemistRCPAO) {
            LOG_TRACER.e(insert_ChemistRCPAO);
        }
        return dcrChemistDayRCPAOwns;
    }

    /**
     * Builds competitor models from a cursor that has all ten table columns, with _id becoming
     * RCPA_Competitor_id. A null or empty cursor gives an empty list, and an error returns the
     * rows built so far.
     */
    private ArrayList<DCRChemistDayRCPACompetitor> getChemistRCPACompetitorCursor(Cursor cursor) {

        ArrayList<DCRChemistDayRCPACompetitor> dcrChemistDayRCPACompetitorList = new ArrayList<>();
        try {

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int keyId = cursor.getColumnIndex("_id");
                    int productIdIndex = cursor.getColumnIndex("Own_Product_Id");
                    int productQty = cursor.getColumnIndex("Qty");
                    int chemistVisitCode = cursor.getColumnIndex("Chemist_Visit_Code");
                    int competitorProductCode = cursor.getColumnIndex("Competitor_Product_Code");
                    int dcrCode = cursor.getColumnIndex("DCR_Code");
                    int competitorProductName = cursor.getColumnIndex("Competitor_Product_Name");
                    int iOwnProductCode = cursor.getColumnIndex("Own_Product_Code");
                    int visitId = cursor.getColumnIndex("Chemist_Visit_Id");
                    int dcrId = cursor.getColumnIndex("DCR_Id");

                    DCRChemistDayRCPACompetitor dcrChemistDayRCPACompetitor = new DCRChemistDayRCPACompetitor();
                    dcrChemistDayRCPACompetitor.setRCPA_Competitor_id(cursor.getInt(keyId));
                    dcrChemistDayRCPACompetitor.setChemist_RCPA_OWN_Product_Id(cursor.getInt(productIdIndex));
                    dcrChemistDayRCPACompetitor.setQty(cursor.getInt(productQty));
                    dcrChemistDayRCPACompetitor.setChemist_Visit_Code(cursor.getString(chemistVisitCode));
                    dcrChemistDayRCPACompetitor.setCompetitor_Product_Code(cursor.getString(competitorProductCode));
                    dcrChemistDayRCPACompetitor.setDCR_Code(cursor.getString(dcrCode));
                    dcrChemistDayRCPACompetitor.setCompetitor_Product_Name(cursor.getString(competitorProductName));
                    dcrChemistDayRCPACompetitor.setOwn_Product_Code(cursor.getString(iOwnProductCode));
                    dcrChemistDayRCPACompetitor.setCV_Visit_Id(cursor.getInt(visitId));
                    dcrChemistDayRCPACompetitor.setDCR_Id(cursor.getInt(dcrId));

                    // The table has no time columns, so these four values are taken at read time.
                    // Two reads of the same row get different timestamps.
                    dcrChemistDayRCPACompetitor.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                    dcrChemistDayRCPACompetitor.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                    dcrChemistDayRCPACompetitor.setEntered_OffSet(DateHelper.getOffSet());
                    dcrChemistDayRCPACompetitor.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());

                    dcrChemistDayRCPACompetitorList.add(dcrChemistDayRCPACompetitor);
                } while (cursor.moveToNext());
            }


        } catch (Exception insert_ChemistRCPAO) {
            LOG_TRACER.e(insert_ChemistRCPAO);
        }
        return dcrChemistDayRCPACompetitorList;
    }

    /**
     * Fetches competitor rows from the service for the given parameters, asynchronously. Status 1
     * passes the result list to success, and any other status passes the server message to
     * failure. A null body triggers no callback at all.
     */
    public void getChemistRCPACompetitorListService(DCRParameterV59 dcrParameter) {
        ChemistDayService dcrChemistService = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);
        Call<APIResponse<DCRChemistDayRCPACompetitor>> dcrChemistRcpaCompetitor = dcrChemistService.getChemistDayRCPACompetitor(dcrParameter);
        dcrChemistRcpaCompetitor.enqueue(new Callback<APIResponse<DCRChemistDayRCPACompetitor>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemistDayRCPACompetitor>> response, Retrofit retrofit) {
                APIResponse dcrChemistRCPACompetitorResult = response.body();
                if (dcrChemistRCPACompetitorResult != null) {

                    if (dcrChemistRCPACompetitorResult.getStatus() == 1) {
                        List<DCRChemistDayRCPACompetitor> success = dcrChemistRCPACompetitorResult.getResult();
                        mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorSuccess(success);
                    } else {
                        String message = dcrChemistRCPACompetitorResult.getMessage();
                        mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure(message);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure reports a fixed message, whatever the cause.
                mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure("No records found.");
            }
        });
    }

    /**
     * When isUnsynced is 0, reads the local rows for the given DCR id and chemist visit id and
     * reports them synchronously. Any other value fetches from the service using the company code
     * from preferences, userCode and visitId, and the result arrives later.
     */
    public void getRCPACompetitorListForReport(String userCode, int visitId, String dcrStatus, int iDCRId, int iChemistVisitId, int isUnsynced) {
        if (isUnsynced == 0) {

            String RCPASelectQuery = " select " + "_id" + ", "
                    + "Own_Product_Id" + ", "
                    + "Qty" + ", "
                    + "Chemist_Visit_Code" + ","
                    + "Own_Product_Code" + ", "
                    + "Chemist_Visit_Id" + ", "
                    + "DCR_Id" + ", "
                    + "DCR_Code" + ", "
                    + "Competitor_Product_Name" + ", "
                    + "Competitor_Product_Code" + " "
                    + " from " + "tran_dcr_Chemist_RCPA_Competitor"
                    + " where " + "DCR_Id"
                    + "='" + iDCRId + "'"
                    + " AND " + "Chemist_Visit_Id" + "='" + iChemistVisitId + "'";

            // Logs the complete query text, ids included.
            Log.d("RCPASelectQuery", RCPASelectQuery);
            try {
                DBConnectionOpen();
                Cursor cursor = mSQLiteDatabase.rawQuery(RCPASelectQuery, null);
                List<DCRChemistDayRCPACompetitor> chemistDayRCPACompetitors = getChemistRCPACompetitorCursor(cursor);
                cursor.close();
                mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorSuccess(chemistDayRCPACompetitors);
            } catch (Throwable t) {
                try {
                    mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure(t.getMessage());
                    Log.d("RCPA Select Query Error", String.valueOf(t.getMessage()));
                } finally {
                    DBConnectionClose();
                }
            }
            // Reached on both the success and the error path. After the error path has already
            // closed the connection, the isOpen check makes this a no-op.
            DBConnectionClose();
        } else {
            // Fetch the competitor products from the API
            getUserPerDayRCPACompetitorProducts(PreferenceUtils.getCompanyCode(mContext), userCode, visitId);

        }


    }


    private void getUserPerDayRCPACompetitorProducts(String companyCode, String userCode, int visitId) {

        // With no network, failure is reported at once and no request is made.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            ChemistDayService dcrChemistService = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);
            Call<APIResponse<DCRChemistDayRCPACompetitor>> dcrChemistRcpaCompetitor = dcrChemistService.getUserPerDayRCPACompetitorProducts(companyCode, userCode, visitId);
            dcrChemistRcpaCompetitor.enqueue(new Callback<APIResponse<DCRChemistDayRCPACompetitor>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRChemistDayRCPACompetitor>> response, Retrofit retrofit) {
                    APIResponse dcrChemistRCPACompetitorResult = response.body();
                    if (dcrChemistRCPACompetitorResult != null) {

                        // Only status 1 counts as success. Any other status forwards the server's
                        // message. A null body is dropped without notifying the listener.
                        if (dcrChemistRCPACompetitorResult.getStatus() == 1) {
                            List<DCRChemistDayRCPACompetitor> success = dcrChemistRCPACompetitorResult.getResult();
                            mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorSuccess(success);
                        } else {
                            String message = dcrChemistRCPACompetitorResult.getMessage();
                            mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure(message);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure("No records found.");
                }
            });
        } else {
            mGetDCRChemistDayRcpaCompetitor.GetDCRChemistDayRcpaCompetitorFailure("No network connection");
        }


    }

    /**
     * Sets the listener that every read and remote fetch in this class reports to. Replacing it
     * redirects callbacks from requests that are still pending.
     */
    public void setGetDCRChemistRcpaCompetitor(GetDCRChemistDayRcpaCompetitor getDCRDoctorVisit) {
        mGetDCRChemistDayRcpaCompetitor = getDCRDoctorVisit;
    }

    /**
     * Result contract for reads and fetches. Success gets the row list, and failure gets an error
     * text: an exception message, a server message or a fixed message.
     */
    public interface GetDCRChemistDayRcpaCompetitor {
        void GetDCRChemistDayRcpaCompetitorSuccess(List<DCRChemistDayRCPACompetitor> chemistDayRCPACompetitors);

        void GetDCRChemistDayRcpaCompetitorFailure(String failure);
    }

    /**
     * Callback contract for insert outcomes, stored through setInsertDCRChemistDayRcpaCompetitor.
     */
    public interface InsertDCRChemistDayRcpaCompetitor {

        void InsertDCRChemistDayRcpaCompetitorSuccess(int success);

        void InsertDCRChemistRcpaCompetitorFailure(String failure);
    }

    public void setInsertDCRChemistDayRcpaCompetitor(InsertDCRChemistDayRcpaCompetitor setInsertDCRChemistDayRcpaCompetitor) {
        mInsertDCRChemistDayRcpaCompetitor = setInsertDCRChemistDayRcpaCompetitor;
    }
}
