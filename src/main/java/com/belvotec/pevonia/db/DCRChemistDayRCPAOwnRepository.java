/*
 * Keeps RCPA own-product rows in the local SQLite table tran_dcr_Chemist_RCPA_Own, and their
 * competitor rows in tran_dcr_Chemist_RCPA_Competitor. It also fetches the same kind of rows from
 * a remote service through Retrofit. Each database method first calls DBConnectionOpen to put a
 * writable database into the shared mSQLiteDatabase field, and closes it again before returning,
 * so a helper called from inside another method opens and closes that same field on its own. Save
 * methods first delete the matching rows, so each save replaces the earlier set for that visit,
 * product and doctor. Most results go to the two listener interfaces, which must be set through
 * the setters before the methods that report through them are called; only the upload read and the
 * count return their values.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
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

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRChemistDayRCPAOwnRepository {
    /**
     * Logger for exceptions that the bulk, read and upload methods catch and do not rethrow.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRChemistDayRCPAOwnRepository.class);
    /**
     * Receives the outcome of the read methods and the remote fetches. The calls on it have no
     * null check, so it must be set through setGetDCRChemistRcpaOwn before any of those methods
     * runs.
     */
    GetDCRChemistDayRcpaOwn mGetDCRChemistDayRcpaOwn;
    /**
     * Receives the outcome of the insert methods. It is called without a null check, so it must be
     * set through setInsertDCRChemistDayRcpaOwn before saving a non-empty list.
     */
    InsertDCRChemistDayRcpaOwn mInsertDCRChemistDayRcpaOwn;
    /**
     * Shared connection that every method uses. It is null until the first DBConnectionOpen, and
     * each open replaces it. DBConnectionClose reads it directly, so calling close before any open
     * throws a NullPointerException.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    /**
     * Created once per repository in the constructor; every connection this class uses comes from
     * its getWritableDatabase.
     */
    private DatabaseHandler mDatabaseHandler = null;
    Context mContext;

    // Constructor
    public DCRChemistDayRCPAOwnRepository(Context context) {
        // The context is also needed later for the network check, the company code preference and
        // the visit repository that updateRCPAOwnProductFromAPI builds.
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    public void setGetDCRChemistRcpaOwn(GetDCRChemistDayRcpaOwn getDCRChemistDayRcpaOwn) {
        mGetDCRChemistDayRcpaOwn = getDCRChemistDayRcpaOwn;
    }

    public void setInsertDCRChemistDayRcpaOwn(InsertDCRChemistDayRcpaOwn insertDCRChemistDayRcpaOwn) {
        mInsertDCRChemistDayRcpaOwn = insertDCRChemistDayRcpaOwn;
    }

    /**
     * Every method here calls this before using mSQLiteDatabase, and calls DBConnectionClose
     * afterwards.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // The isOpen guard makes a second close a no-op. Several delete methods close once on
        // their error path and then again afterwards, and the insert methods close after a nested
        // call that has already closed the shared field.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    // Create Chemist RCPA Own that the TABLE name is tran_dcr_Chemist_RCPA_Own
    public static String Create_Chemist_RCPA_Own() {
        // IF NOT EXISTS makes repeated runs harmless. The AUTOINCREMENT _id is the local row id
        // that the read mapper returns as the RCPA own id, and that the delete-by-id methods match
        // on. Chemist_Visit_Id is what the upload query joins to the visit table's _id.
        return "CREATE TABLE IF NOT EXISTS " + "tran_dcr_Chemist_RCPA_Own" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id" + " INT,"
                + "Chemist_Visit_Id" + " INT,"
                + "Product_Name" + " TEXT,"
                + "Own_Product_Id" + " INT,"
                + "Qty" + " INT,"
                + "Chemist_Visit_Code" + " TEXT,"
                + "DCR_Code" + " TEXT,"
                + "Product_Code" + " TEXT,"
                + "Doctor_Code" + " TEXT,"
                + "Doctor_Name" + " TEXT,"
                + "Doctor_Speciality_Name" + " TEXT,"
                + "Customer_Category_Name" + " TEXT,"
                + "Customer_MDLNumber" + " TEXT"
                + ");";
    }

    // Insert bulk new Chemist RCPA Own
    public void chemistDayRCPAOwnBulkInsert(List<DCRChemsitDayRCPAOwn> chemistRCPAOwn) {
        // Empties the whole table first, so the list replaces every stored row, not only the rows
        // of the DCRs it contains. This call opens and closes its own connection, and it runs
        // outside the try, so a failure there stops the method before any insert.
        DeleteAllChemistRCPAOwnList();
        DBConnectionOpen();
        try {
            int status;
            // One ContentValues is reused for every row. It is cleared before each row is filled,
            // so nothing from the previous row is carried over.
            ContentValues contentValues = new ContentValues();
            for (DCRChemsitDayRCPAOwn item : chemistRCPAOwn) {
                contentValues.clear();
                contentValues.put("DCR_Id", item.getDCR_Id());
                // Chemist_Visit_Id and, further down, Chemist_Visit_Code both take the value from
                // getCV_Visit_Id. The code column is declared TEXT, so it stores that value under
                // text affinity.
                contentValues.put("Chemist_Visit_Id", item.getCV_Visit_Id());
                contentValues.put("Product_Code", item.getProduct_Code());
                contentValues.put("Product_Name", item.getProduct_Name());
                contentValues.put("Own_Product_Id", item.getChemist_RCPA_OWN_Product_Id());
                contentValues.put("Qty", item.getQty());
                contentValues.put("Chemist_Visit_Code", item.getCV_Visit_Id());
                contentValues.put("Doctor_Code", item.getCustomer_Code());
                contentValues.put("Doctor_Name", item.getCustomer_Name());
                contentValues.put("Doctor_Speciality_Name", item.getCustomer_Speciality_Name());
                contentValues.put("Customer_Category_Name", item.getCustomer_Category_Name());
                contentValues.put("Customer_MDLNumber", item.getCustomer_MDLNumber());
                contentValues.put("DCR_Code", item.getDCR_Code());
                // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
                // written, without throwing. The branches below turn this into a status of 1 or 0.
                long result = mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Own", null, contentValues);
                if (result < -1) {
                    status = -1;
                } else if (result == -1) {
                    status = 0;
                } else {
                    status = 1;
                }
            }
        } catch (Exception exe) {
            // Errors are only logged: no listener is told. With no transaction, the rows inserted
            // before the failure stay in the table.
            LOG_TRACER.e(exe);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Replaces the rows of every DCR code in the list with the list's rows. The DCR_Id of each row
     * is looked up locally instead of taken from the item. All deletes run before any insert, so
     * several items that share one DCR code all survive.
     */
    public void updateRCPAOwnProductFromAPI(List<DCRChemsitDayRCPAOwn> chemistRCPAOwn) {
        DBConnectionOpen();
        try {
            int status;
            for (DCRChemsitDayRCPAOwn itemToDelete : chemistRCPAOwn) {
                // If an item's DCR code is null, String.valueOf turns it into the text "null", so
                // the delete then matches only rows whose code is literally "null". A DCR code
                // that appears twice is simply deleted twice.
                mSQLiteDatabase.delete("tran_dcr_Chemist_RCPA_Own", "DCR_Code = ?",
                        new String[]{String.valueOf(itemToDelete.getDCR_Code())});
            }

            ContentValues contentValues = new ContentValues();
            // The visit repository maps each item's DCR code to the local DCR id stored with the
            // row.
            DCRChemistDayVisitRepository mDCRChemistDayVisitRepository = new DCRChemistDayVisitRepository(mContext);
            int i = 1;
            for (DCRChemsitDayRCPAOwn item : chemistRCPAOwn) {
                // The id comes from GetDCRIdForUnapproveDCRInsert, called with the item's DCR code
                // and the fixed second argument 1. It overwrites the starting value of i on every
                // pass, so that starting value is never stored.
                i = mDCRChemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert(item.getDCR_Code(), 1);
                contentValues.clear();
                contentValues.put("DCR_Id", i);
                contentValues.put("Chemist_Visit_Id", item.getCV_Visit_Id());
                contentValues.put("Product_Code", item.getProduct_Code());
                contentValues.put("Product_Name", item.getProduct_Name());
                contentValues.put("Own_Product_Id", item.getChemist_RCPA_OWN_Product_Id());
                contentValues.put("Qty", item.getQty());
                contentValues.put("Chemist_Visit_Code", item.getCV_Visit_Id());
                contentValues.put("Doctor_Code", item.getCustomer_Code());
                contentValues.put("Doctor_Name", item.getCustomer_Name());
                contentValues.put("Doctor_Speciality_Name", item.getCustomer_Speciality_Name());
                contentValues.put("Customer_Category_Name", item.getCustomer_Category_Name());
                contentValues.put("Customer_MDLNumber", item.getCustomer_MDLNumber());
                contentValues.put("DCR_Code", item.getDCR_Code());
                // Same insert and status mapping as the bulk insert. Exceptions below are logged
                // and not reported to any listener.
                long result = mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Own", null, contentValues);
                if (result < -1) {
                    status = -1;
                } else if (result == -1) {
                    status = 0;
                } else {
                    status = 1;
                }
            }
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
        } finally {
            DBConnectionClose();
        }
    }

    // Delete all RCPA Own
    public void DeleteAllChemistRCPAOwnList() {
        // There is no catch: an exception from the delete closes the connection in the finally
        // block and then reaches the caller.
        try {
            DBConnectionOpen();
            mSQLiteDatabase.delete("tran_dcr_Chemist_RCPA_Own", null, null);
        } finally {
            DBConnectionClose();
        }
    }

    // Insert New RCPA Own
    public void insertChemistRCPAOwnListForFlexi(List<DCRChemsitDayRCPAOwn> chemistRCPAOwn, int DCR_Id, int Chemist_Visit_Id, String product_Code, String doctorName, String doctorSpecialityName) {
        // A null or empty list does nothing at all, and neither listener callback fires.
        if (chemistRCPAOwn != null && chemistRCPAOwn.size() > 0) {
            // Clears the earlier own rows for this DCR, visit, product code, doctor name and
            // speciality, and then the competitor rows of that product. This runs before the
            // connection below is opened, and it opens and closes its own connection.
            deleteChemistRCPAListInsertOrupdateForFlexi(DCR_Id, Chemist_Visit_Id, product_Code, doctorName, doctorSpecialityName);
            try {
                DBConnectionOpen();
                ContentValues contentValues = new ContentValues();
                int result = 0;
                for (DCRChemsitDayRCPAOwn item : chemistRCPAOwn) {
                    contentValues.clear();
                    // DCR_Id and Chemist_Visit_Id come from the parameters, not from the items.
                    // Chemist_Visit_Code is not filled here, so it stays NULL in these rows.
                    contentValues.put("DCR_Id", DCR_Id);
                    contentValues.put("Product_Name", item.getProduct_Name());
                    contentValues.put("Own_Product_Id", item.getChemist_RCPA_OWN_Product_Id());
                    contentValues.put("Qty", item.getQty());
                    contentValues.put("Product_Code", item.getProduct_Code());
                    contentValues.put("Doctor_Code", item.getCustomer_Code());
                    contentValues.put("Doctor_Name", item.getCustomer_Name());
                    contentValues.put("Doctor_Speciality_Name", item.getCustomer_Speciality_Name());
                    contentValues.put("Customer_Category_Name", item.getCustomer_Category_Name());
                    contentValues.put("Customer_MDLNumber", item.getCustomer_MDLNumber());
                    contentValues.put("Chemist_Visit_Id", Chemist_Visit_Id);
                    contentValues.put("DCR_Code", item.getDCR_Code());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Own", null, contentValues);
                    // Counts attempted inserts: an insert that returns -1 is still counted. For
                    // example, three items give a result of 3 even if one insert failed.
                    result++;
                }
                // Only the first item's competitors are saved, and they are tied to the first
                // item's product code. When competitors exist, the competitor method reports
                // success with its own count, so the listener receives the number of competitor
                // rows instead of the own-row count.
                if (chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors() != null && chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors().size() > 0) {
                    insertChemistRCPACompetitorList(chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors(), DCR_Id, Chemist_Visit_Id, chemistRCPAOwn.get(0).getProduct_Code());
                } else {
                    mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnSuccess(result);
                }
            } catch (Exception exe) {
                // The message comes from the exception and may be null. The nested competitor call
                // may already have closed the shared connection, which the isOpen guard in the
                // finally call allows for.
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnFailure(exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }

    // Insert New RCPA Own
    public void insertChemistRCPAOwnList(List<DCRChemsitDayRCPAOwn> chemistRCPAOwn, int DCR_Id, int Chemist_Visit_Id, String product_Code, String customer_Code) {
        // Same flow as the flexi version, but the earlier rows are matched by customer code
        // instead of doctor name and speciality. A null or empty list does nothing and fires no
        // callback.
        if (chemistRCPAOwn != null && chemistRCPAOwn.size() > 0) {
            // Removes the own rows for this DCR, visit, product and customer code, and then that
            // product's competitor rows, each with its own connection.
            deleteChemistRCPAListInsertOrupdate(DCR_Id, Chemist_Visit_Id, product_Code, customer_Code);
            try {
                DBConnectionOpen();
                ContentValues contentValues = new ContentValues();
                int result = 0;
                for (DCRChemsitDayRCPAOwn item : chemistRCPAOwn) {
                    contentValues.clear();
                    contentValues.put("DCR_Id", DCR_Id);
                    contentValues.put("Product_Name", item.getProduct_Name());
                    contentValues.put("Own_Product_Id", item.getChemist_RCPA_OWN_Product_Id());
                    contentValues.put("Qty", item.getQty());
                    contentValues.put("Product_Code", item.getProduct_Code());
                    contentValues.put("Doctor_Code", item.getCustomer_Code());
                    contentValues.put("Doctor_Name", item.getCustomer_Name());
                    contentValues.put("Doctor_Speciality_Name", item.getCustomer_Speciality_Name());
                    contentValues.put("Customer_Category_Name", item.getCustomer_Category_Name());
                    contentValues.put("Customer_MDLNumber", item.getCustomer_MDLNumber());
                    contentValues.put("Chemist_Visit_Id", Chemist_Visit_Id);
                    contentValues.put("DCR_Code", item.getDCR_Code());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Own", null, contentValues);
                    // The count includes inserts that returned -1, because insert does not throw
                    // on failure.
                    result++;
                }
                // As in the flexi save: only the first item's competitors are written, and then
                // the listener gets the competitor count instead of this count.
                if (chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors() != null && chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors().size() > 0) {
                    insertChemistRCPACompetitorList(chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors(), DCR_Id, Chemist_Visit_Id, chemistRCPAOwn.get(0).getProduct_Code());
                } else {
                    mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnSuccess(result);
                }
            } catch (Exception exe) {
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnFailure(exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }

    // Insert New RCPA Competitor
    public void insertChemistRCPACompetitorList(List<DCRChemistDayRCPACompetitor> chemistRCPACompetitorList, int DCR_Id, int Chemist_Visit_Id, String own_ProductCode) {
        // Replaces the competitor rows of one own product in one visit. A null or empty list does
        // nothing and fires no callback. Own_Product_Id is taken from each item here, unlike the
        // WithIDs variant, which uses a parameter.
        if (chemistRCPACompetitorList != null && chemistRCPACompetitorList.size() > 0) {
            // Deletes the earlier competitor rows for this DCR, visit and own product code,
            // opening and closing its own connection.
            deleteChemistRCPAList(DCR_Id, Chemist_Visit_Id, own_ProductCode);
            try {
                DBConnectionOpen();
                ContentValues contentValues = new ContentValues();
                int result = 0;
                for (DCRChemistDayRCPACompetitor item : chemistRCPACompetitorList) {
                    contentValues.clear();
                    contentValues.put("DCR_Id", DCR_Id);
                    contentValues.put("Competitor_Product_Name", item.getCompetitor_Product_Name());
                    contentValues.put("Competitor_Product_Code", item.getCompetitor_Product_Code());
                    contentValues.put("Own_Product_Code", item.getOwn_Product_Code());
                    contentValues.put("Own_Product_Id", item.getChemist_RCPA_OWN_Product_Id());
                    contentValues.put("Chemist_Visit_Code", item.getChemist_Visit_Code());
                    contentValues.put("Qty", item.getQty());
                    contentValues.put("Chemist_Visit_Id", Chemist_Visit_Id);
                    contentValues.put("DCR_Code", item.getDCR_Code());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Competitor", null, contentValues);
                    result++;
                }
                // The count is the number of competitor rows attempted. It is reported even when
                // some inserts returned -1.
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnSuccess(result);
            } catch (Exception exe) {
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnFailure(exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * The integer ids are written into the SQL text, and the name, speciality and product code are
     * bound to the three placeholders in that order. Errors are only logged, so callers continue
     * as if the delete worked.
     */
    public void deleteChemistRCPAListInsertOrupdateForFlexi(int DCR_Id, int Chemist_Visit_Id, String own_Product_Code, String doctorName, String doctorSpeciality) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Doctor_Name = ? AND Doctor_Speciality_Name = ?" +
                    " AND Product_Code = ? AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            // String.valueOf turns a null argument into the text "null". A null doctor name
            // therefore matches only rows that store "null", not SQL NULL.
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(doctorName),
                    String.valueOf(doctorSpeciality), String.valueOf(own_Product_Code)});
        } catch (Throwable exe) {
            Log.d("Delete Accomp Error", "" + exe.getMessage());
        } finally {
            DBConnectionClose();
            // Runs from the finally block, so the competitor rows of the product are deleted even
            // when the own-row delete failed. It runs after the close and opens its own
            // connection.
            deleteChemistRCPAList(DCR_Id, Chemist_Visit_Id, own_Product_Code);
        }
    }

    /**
     * Same as the flexi delete, but it matches on Doctor_Code and product code. The two bound
     * values follow the order of the placeholders: customer code first, then product code.
     */
    public void deleteChemistRCPAListInsertOrupdate(int DCR_Id, int Chemist_Visit_Id, String own_Product_Code, String customer_Code) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Doctor_Code = ? AND Product_Code = ?" +
                    " AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(customer_Code),
                    String.valueOf(own_Product_Code)});
        } catch (Throwable exe) {
            Log.d("Delete Accomp Error", "" + exe.getMessage());
        } finally {
            DBConnectionClose();
            // The competitor rows are matched on DCR, visit and own product code only, so the
            // competitors of that product are cleared for every doctor in the visit.
            deleteChemistRCPAList(DCR_Id, Chemist_Visit_Id, own_Product_Code);
        }
    }


    /**
     * Deletes the competitor rows of one own product code in one visit. On error the connection is
     * closed inside the catch and again after it; the isOpen guard makes the second close a no-op.
     */
    public void deleteChemistRCPAList(int DCR_Id, int Chemist_Visit_Id, String own_ProductCode) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Competitor WHERE DCR_Id=" + DCR_Id +
                    " AND Own_Product_Code = ? AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(own_ProductCode)});
        } catch (Throwable exe) {
            try {
                Log.d("Delete Accomp Error", "" + exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Narrows the competitor delete to one own product id as well. The id is written inside
     * quotes, for example own_ProductId 7 gives Own_Product_Id = '7'. Only the product code is a
     * bound parameter.
     */
    public void deleteChemistRCPAListwithrowcount(int DCR_Id, int Chemist_Visit_Id, String own_ProductCode, int own_ProductId) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Competitor WHERE DCR_Id=" + DCR_Id +
                    " AND Own_Product_Code = ? AND Own_Product_Id = '" + own_ProductId + "' AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(own_ProductCode)});
        } catch (Throwable exe) {
            try {
                Log.d("Delete Accomp Error", "" + exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Deletes the single own row whose _id equals rcpa_own_id, provided it also matches the
     * product code, doctor code, DCR and visit. Because _id is INTEGER PRIMARY KEY, the quoted '7'
     * is compared as the integer 7.
     */
    public void deleteChemistRCPAOwnList(int DCR_Id, int Chemist_Visit_Id, String own_Product_Code, String doctor_code, int rcpa_own_id) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Product_Code = ? AND _id = '" + rcpa_own_id + "' AND Doctor_Code = ?" +
                    " AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(own_Product_Code),
                    String.valueOf(doctor_code)});
        } catch (Throwable exe) {
            Log.d("Delete Accomp Error", "" + exe.getMessage());
        } finally {
            DBConnectionClose();
            // Passes the own row id as the competitor's own product id. Competitor rows linked to
            // that local row are removed even if the own-row delete failed.
            deleteChemistRCPAListwithrowcount(DCR_Id, Chemist_Visit_Id, own_Product_Code, rcpa_own_id);
        }
    }

    /**
     * Same as the delete above, but the doctor is matched by Doctor_Name, for rows saved without a
     * doctor code.
     */
    public void deleteChemistRCPAOwnListWithDoctorName(int DCR_Id, int Chemist_Visit_Id, String own_Product_Code, String doctor_name, int rcpa_own_id) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Product_Code = ? AND _id = '" + rcpa_own_id + "' AND Doctor_Name = ?" +
                    " AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(own_Product_Code),
                    String.valueOf(doctor_name)});
        } catch (Throwable exe) {
            Log.d("Delete Accomp Error", "" + exe.getMessage());
        } finally {
            DBConnectionClose();
            deleteChemistRCPAListwithrowcount(DCR_Id, Chemist_Visit_Id, own_Product_Code, rcpa_own_id);
        }
    }

    // Delete RCPA
    public void deleteChemistRCPAList(int DCR_Id, int Chemist_Visit_Id) {
        // Removes every own row of one visit in one DCR. The competitor table is not touched.
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause);
        } catch (Throwable exe) {
            try {
                Log.d("Delete Accomp Error", "" + exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Removes every own row of one doctor code in one visit. It leaves the competitor rows in
     * place.
     */
    public void deleteChemistRCPADoctor(int DCR_Id, int Chemist_Visit_Id, String customerCode) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Doctor_Code = ? AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(customerCode)});
        } catch (Throwable exe) {
            try {
                Log.d("Delete Accomp Error", "" + exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    /**
     * Removes every own row of one doctor name in one visit. It leaves the competitor rows in
     * place.
     */
    public void deleteChemistRCPADoctorWithName(int DCR_Id, int Chemist_Visit_Id, String doctorName) {
        try {
            DBConnectionOpen();
            String deleteClause = "DELETE FROM tran_dcr_Chemist_RCPA_Own WHERE DCR_Id=" + DCR_Id +
                    " AND Doctor_Name = ? AND Chemist_Visit_Id=" + Chemist_Visit_Id;
            mSQLiteDatabase.execSQL(deleteClause, new Object[]{String.valueOf(doctorName)});
        } catch (Throwable exe) {
            try {
                Log.d("Delete Accomp Error", "" + exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
        DBConnectionClose();
    }

    // Select RCPA Own Details based on DCR_Id and Visit_Id
    public void getRCPAOwnListDCRIdANDVisitIdFromDB(int DCR_Id, int Chemist_Visit_Id) {
        // Returns one row per doctor. GROUP BY collapses all products of the same doctor name,
        // code and speciality into a single row, and SQLite takes the other columns from one row
        // of that group. For example, three products for one doctor yield one model.
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name, DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where DCR_Id='" + DCR_Id + "'" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "'" +
                    " GROUP BY Doctor_Name ,Doctor_Code,Doctor_Speciality_Name ";
            // The ids are written into the SQL text inside quotes. SQLite's column affinity lets
            // '5' match the stored integer 5 in these INT columns.
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery, null);
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            mCursor.close();
            // The mapper returns an empty list, not null, when no row matches, so success is
            // reported even for an empty result.
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            // The failure callback gets the exception message, which may be null. The connection
            // is still closed by the finally block.
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    // Select Chemist RCPA details based on DCR_Id and Visit_Id
    public void getRcpaForViewReports(int DCR_Id, int Chemist_Visit_Id) {
        // The same filter as the grouped read, without grouping: every own-product row of the
        // visit is returned, one model per row.
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name, DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where DCR_Id='" + DCR_Id + "'" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "'";
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery, null);
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            mCursor.close();
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }


    // Select Chemist RCPA details based on DCR_Id and Visit_Id
    public void getRCPAOwnListWithDoctorCodeFromDB(int DCR_Id, int Chemist_Visit_Id) {
        // Uses the same filter as getRcpaForViewReports. The trailing space in the query has no
        // effect.
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name,  DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where  DCR_Id='" + DCR_Id + "'" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "'" + " ";
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery, null);
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            // The list is handed to the listener straight after mapping. The finally block closes
            // only the database connection.
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    // Select Chemist RCPA details based on DCR_Id, Visit_Id and product code
    public void getRCPAOwnListWithDoctorCodeFromDBWithProductCode(int DCR_Id, int Chemist_Visit_Id, String product_code) {
        // Adds a bound Product_Code filter to the DCR and visit filter, so only the rows of one
        // product in the visit come back.
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name,  DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where  DCR_Id='" + DCR_Id + "'" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "'" + " AND Product_Code=?";
            // A null product code is bound as the text "null", which matches no ordinary row.
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(product_code)});
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            mCursor.close();
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Returns the rows of one doctor code in the visit. The code is bound, so special characters
     * in it need no escaping.
     */
    public void getRCPAOwnListWithDoctorCodeFromDBWithDoctorCode(int DCR_Id, int Chemist_Visit_Id, String doctor_code) {
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name,  DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where  DCR_Id='" + DCR_Id + "'" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "'" + " AND Doctor_Code=?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(doctor_code)});
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            mCursor.close();
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The placeholders appear in the order speciality, then name. The bound array below follows
     * that order, so swapping either side would match the wrong columns.
     */
    public void getRCPAOwnListWithDoctorCodeFromDBWithDoctorName(int DCR_Id, int Chemist_Visit_Id, String doctor_name, String doctor_Speciality) {
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name,  DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where  DCR_Id='" + DCR_Id + "'" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "'" +
                    " AND Doctor_Speciality_Name =?" + " AND Doctor_Name =?";
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(doctor_Speciality), String.valueOf(doctor_name)});
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            mCursor.close();
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    /**
     * Same filter as the doctor-name read above, but here the name placeholder comes first. The
     * arguments are therefore given as name, then speciality.
     */
    public void getRCPAOwnListWithDoctorCodeFromDBForFlexiDoctor(int DCR_Id, int Chemist_Visit_Id, String doctor_name, String doctor_Speciality) {
        try {
            DBConnectionOpen();
            String selectQuery = "select _id, Product_Name,  DCR_Id," +
                    "Chemist_Visit_Id,Own_Product_Id, " +
                    "Qty, Chemist_Visit_Code, DCR_Code, " +
                    "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                    "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                    " where Doctor_Name =? AND DCR_Id='" + DCR_Id + "'" +
                    " AND Doctor_Speciality_Name=?" + " AND Chemist_Visit_Id='" + Chemist_Visit_Id + "' ";
            Cursor mCursor = mSQLiteDatabase.rawQuery(selectQuery,
                    new String[]{String.valueOf(doctor_name), String.valueOf(doctor_Speciality)});
            ArrayList<DCRChemsitDayRCPAOwn> mDCRChemistRCPACursorDetails = getChemistRCPAOwnListCursor(mCursor);
            mCursor.close();
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(mDCRChemistRCPACursorDetails);
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(exe.getMessage());
        } finally {
            DBConnectionClose();
        }
    }
    // Chemist RCPA own for DCR
    public List<DCRChemsitDayRCPAOwn> getChemistDayRCPAOwnProductForDCRUpload(int DCR_Id) {
        // Stays null if the query or the open throws, so callers of this method can receive null.
        // They get an empty list when no row matches.
        ArrayList<DCRChemsitDayRCPAOwn> chemistRCPAOwnList = null;
        try {
            DBConnectionOpen();
            // The inner joins keep only own rows whose Chemist_Visit_Id matches an _id in
            // tran_dcr_Chemist_Day_visit, and whose DCR row in tran_DCR_Master has Dcr_Status 1 or
            // 2. A visit row that was removed drops its RCPA rows from the upload.
            String GetOwnTransQuery = "select  OP._id,OP.Product_Name, "
                    + "OP.Own_Product_Id, OP.DCR_Id, OP.Chemist_Visit_Id, "
                    + "OP.Qty, OP.Chemist_Visit_Code, "
                    + "OP.DCR_Code, OP.Product_Code, OP.Doctor_Code,"
                    + "OP.Doctor_Name, OP.Doctor_Speciality_Name, OP.Customer_Category_Name, "
                    + "OP.Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own OP"
                    + " INNER JOIN tran_dcr_Chemist_Day_visit  cv on cv._id = "
                    + "OP.Chemist_Visit_Id "
                    + " INNER JOIN tran_DCR_Master DM ON OP.DCR_Id"
                    + " = DM.DCR_Id"
                    + " WHERE DM.Dcr_Status IN (1,2)"
                    + " AND DM.DCR_Id='" + DCR_Id + "'";
            Cursor mOwnProductCursor = mSQLiteDatabase.rawQuery(GetOwnTransQuery, null);
            // Result columns are found by name in the mapper, so the table alias in the select
            // list does not change the mapping.
            chemistRCPAOwnList = getChemistRCPAOwnListCursor(mOwnProductCursor);
            mOwnProductCursor.close();
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
        } finally {
            DBConnectionClose();
        }
        return chemistRCPAOwnList;
    }

    // Chemist RCPA Own
    private ArrayList<DCRChemsitDayRCPAOwn> getChemistRCPAOwnListCursor(Cursor gettingCursor) {
        // Builds one model per cursor row. If an exception is thrown part way through, it is
        // logged and the models built so far are returned, so the list can be partial. The cursor
        // is left open for the caller to close.
        ArrayList<DCRChemsitDayRCPAOwn> chemistRCPAOwn = null;
        try {
            chemistRCPAOwn = new ArrayList<>();
            // A null or empty cursor yields an empty list. moveToFirst is needed because the
            // do-while reads a row before it advances.
            if (gettingCursor != null && gettingCursor.getCount() > 0) {
                gettingCursor.moveToFirst();
                do {
                    // The indexes are looked up by column name on every pass. They are the same
                    // for every row, but looking them up by name lets each query above use its own
                    // column order.
                    int indexRowId = gettingCursor.getColumnIndex("_id");
                    int indexProductCode = gettingCursor.getColumnIndex("Product_Code");
                    int indexProductName = gettingCursor.getColumnIndex("Product_Name");
                    int indexQty = gettingCursor.getColumnIndex("Qty");
                    int indexChemistVisitCode = gettingCursor.getColumnIndex("Chemist_Visit_Code");
                    int indexDoctorCode = gettingCursor.getColumnIndex("Doctor_Code");
                    int indexDoctorName = gettingCursor.getColumnIndex("Doctor_Name");
                    int indexDoctorSpecialityName = gettingCursor.getColumnIndex("Doctor_Speciality_Name");
                    int indexCustomerCategoryName = gettingCursor.getColumnIndex("Customer_Category_Name");
                    int indexCustomerMDLNumber = gettingCursor.getColumnIndex("Customer_MDLNumber");
                    int indexDCRCode = gettingCursor.getColumnIndex("DCR_Code");
                    int indexDCR_id = gettingCursor.getColumnIndex("DCR_Id");
                    int indexCV_id = gettingCursor.getColumnIndex("Chemist_Visit_Id");
                    DCRChemsitDayRCPAOwn rcpaOwnModel = new DCRChemsitDayRCPAOwn();
                    rcpaOwnModel.setRCPA_Own_id(gettingCursor.getInt(indexRowId));
                    // the own product id carries the local row id
                    rcpaOwnModel.setChemist_RCPA_OWN_Product_Id(gettingCursor.getInt(indexRowId));
                    rcpaOwnModel.setProduct_Code(gettingCursor.getString(indexProductCode));
                    rcpaOwnModel.setProduct_Name(gettingCursor.getString(indexProductName));
                    // Qty is read as an int, and the visit and DCR ids further down are ints too,
                    // matching the INT columns.
                    rcpaOwnModel.setQty(gettingCursor.getInt(indexQty));
                    rcpaOwnModel.setChemist_Visit_Code(gettingCursor.getString(indexChemistVisitCode));
                    rcpaOwnModel.setCustomer_Code(gettingCursor.getString(indexDoctorCode));
                    rcpaOwnModel.setCustomer_Name(gettingCursor.getString(indexDoctorName));
                    rcpaOwnModel.setCustomer_Speciality_Name(gettingCursor.getString(indexDoctorSpecialityName));
                    rcpaOwnModel.setCustomer_Category_Name(gettingCursor.getString(indexCustomerCategoryName));
                    rcpaOwnModel.setCustomer_MDLNumber(gettingCursor.getString(indexCustomerMDLNumber));
                    rcpaOwnModel.setDCR_Code(gettingCursor.getString(indexDCRCode));
                    rcpaOwnModel.setCV_Visit_Id(gettingCursor.getInt(indexCV_id));
                    rcpaOwnModel.setDCR_Id(gettingCursor.getInt(indexDCR_id));
                    // These four values come from the clock when the row is read, not from the
                    // table. Every model in one call gets nearly the same timestamps.
                    rcpaOwnModel.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                    rcpaOwnModel.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                    rcpaOwnModel.setEntered_OffSet(DateHelper.getOffSet());
                    rcpaOwnModel.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                    chemistRCPAOwn.add(rcpaOwnModel);
                } while (gettingCursor.moveToNext());
            }
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
        }
        return chemistRCPAOwn;
    }

    public void getRCPADetailsForChemistVisitForReports(String ServiceName, int UsermasterId, String sFromDate, int DcrId, int visitId, int mode) {
        // Mode 0 reads the local table for the given DCR and visit. Any other mode ignores DcrId
        // and visitId and asks the server instead.
        if (mode == 0) {
            try {
                DBConnectionOpen();
                String selectQuery = "select _id, Product_Name,  DCR_Id," +
                        "Chemist_Visit_Id,Own_Product_Id, " +
                        "Qty, Chemist_Visit_Code, DCR_Code, " +
                        "Product_Code, Doctor_Code,Doctor_Name, Doctor_Speciality_Name, " +
                        "Customer_Category_Name, Customer_MDLNumber from tran_dcr_Chemist_RCPA_Own" +
                        " where  DCR_Id='" + DcrId + "'" + " AND Chemist_Visit_Id='" + visitId + "'";
                Cursor mProductDetailsCursor = mSQLiteDatabase.rawQuery(selectQuery, null);
                // The mapper reads the cursor to its end before it is closed below, and the
                // listener gets that mapped list.
                ArrayList<DCRChemsitDayRCPAOwn> ownProductsList_cursor = getChemistRCPAOwnListCursor(mProductDetailsCursor);
                getDCRRCPACursorDetails(mProductDetailsCursor);
                mProductDetailsCursor.close();
                mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(ownProductsList_cursor);
            } catch (Throwable n) {
                try {
                    mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(n.getMessage());
                    Log.d("RCPA Select Query Error", "" + n.getMessage());
                } finally {
                    DBConnectionClose();
                }
            }
            DBConnectionClose();
        } else {
            // The company code is read from stored preferences and passed with ServiceName and
            // UsermasterId to the remote fetch.
            String companyCode = PreferenceUtils.getCompanyCode(mContext);
            getChemistDayOwnProductsForReport(companyCode, ServiceName, UsermasterId);
        }
    }

    private void getChemistDayOwnProductsForReport(String companyCode, String sFromDate, int UsermasterId) {
        // Without a network connection, this reports "No network connection" at once and makes no
        // request. Otherwise the result arrives later through the enqueued callback.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            RetrofitAPIBuilder.getInstance().create(ChemistDayService.class).getUserPerDayRCPAOwnProducts(companyCode, sFromDate, UsermasterId).enqueue(new Callback<APIResponse<DCRChemsitDayRCPAOwn>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRChemsitDayRCPAOwn>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    // When the response body is null, the failure callback fires.
                    if (apiResponse != null) {
                        // Only status 1 counts as success. Any other status forwards the server's
                        // message, which may be null, to the failure callback.
                        if (apiResponse.getStatus() == 1) {
                            // APIResponse is used as a raw type here, so this cast to ArrayList is
                            // unchecked at compile time.
                            ArrayList<DCRChemsitDayRCPAOwn> rcpaOwnList = (ArrayList<DCRChemsitDayRCPAOwn>) apiResponse.getResult();
                            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(rcpaOwnList);
                        } else {
                            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(apiResponse.getMessage());
                        }
                    } else {
                        mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure("No records found.");
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    // Transport or parsing failures give the same "No records found." message as
                    // an empty body, so the listener cannot tell the two apart.
                    mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure("No records found.");
                }
            });
        } else {
            mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure("No network connection");
        }

    }
    /**
     * A second mapper with the same column set. Unlike the first, it keeps the Own_Product_Id
     * column as the product id and sets no timestamps. It also logs any exception and returns the
     * rows mapped so far.
     */
    private List<DCRChemsitDayRCPAOwn> getDCRRCPACursorDetails(Cursor gettingCursor) {
        ArrayList<DCRChemsitDayRCPAOwn> dcrRCPAOwnProduct = null;
        try {
            dcrRCPAOwnProduct = new ArrayList<>();
            if (gettingCursor != null && gettingCursor.getCount() > 0) {
                gettingCursor.moveToFirst();
                do {
                    int indexRowId = gettingCursor.getColumnIndex("_id");
                    int indexRCPA_Code = gettingCursor.getColumnIndex("Product_Code");
                    int indexRCPA_Name = gettingCursor.getColumnIndex("Product_Name");
                    int indexRCPA_Own_id = gettingCursor.getColumnIndex("Own_Product_Id");
                    int indexRCPA_Qty = gettingCursor.getColumnIndex("Qty");
                    int indexRCPA_Visit_Code = gettingCursor.getColumnIndex("Chemist_Visit_Code");
                    int indexCompetitorCustomerCode = gettingCursor.getColumnIndex("Doctor_Code");
                    int indexCustomerName = gettingCursor.getColumnIndex("Doctor_Name");
                    int indexCustomerSpeciality = gettingCursor.getColumnIndex("Doctor_Speciality_Name");
                    int indexCustomerCategory = gettingCursor.getColumnIndex("Customer_Category_Name");
                    int indexCustomerMDL = gettingCursor.getColumnIndex("Customer_MDLNumber");
                    int indexDCR_Code = gettingCursor.getColumnIndex("DCR_Code");
                    int indexDCR_Id = gettingCursor.getColumnIndex("DCR_Id");
                    int indexCVID = gettingCursor.getColumnIndex("Chemist_Visit_Id");
                    DCRChemsitDayRCPAOwn objDCRRCPAOwnModel = new DCRChemsitDayRCPAOwn();
                    objDCRRCPAOwnModel.setRCPA_Own_id(gettingCursor.getInt(indexRowId));
                    objDCRRCPAOwnModel.setChemist_RCPA_OWN_Product_Id(indexRowId);
                    objDCRRCPAOwnModel.setProduct_Code(gettingCursor.getString(indexRCPA_Code));
                    objDCRRCPAOwnModel.setProduct_Name(gettingCursor.getString(indexRCPA_Name));
                    // This later call with the Own_Product_Id column is the value that remains in
                    // the model, replacing the one set a few lines above.
                    objDCRRCPAOwnModel.setChemist_RCPA_OWN_Product_Id(gettingCursor.getInt(indexRCPA_Own_id));
                    objDCRRCPAOwnModel.setQty(gettingCursor.getInt(indexRCPA_Qty));
                    objDCRRCPAOwnModel.setChemist_Visit_Code(gettingCursor.getString(indexRCPA_Visit_Code));
                    objDCRRCPAOwnModel.setCustomer_Code(gettingCursor.getString(indexCompetitorCustomerCode));
                    objDCRRCPAOwnModel.setCustomer_Name(gettingCursor.getString(indexCustomerName));
                    objDCRRCPAOwnModel.setCustomer_Speciality_Name(gettingCursor.getString(indexCustomerSpeciality));
                    objDCRRCPAOwnModel.setCustomer_Category_Name(gettingCursor.getString(indexCustomerCategory));
                    objDCRRCPAOwnModel.setCustomer_MDLNumber(gettingCursor.getString(indexCustomerMDL));
                    objDCRRCPAOwnModel.setDCR_Code(gettingCursor.getString(indexDCR_Code));
                    objDCRRCPAOwnModel.setCV_Visit_Id(gettingCursor.getInt(indexCVID));
                    objDCRRCPAOwnModel.setDCR_Id(gettingCursor.getInt(indexDCR_Id));
                    dcrRCPAOwnProduct.add(objDCRRCPAOwnModel);
                } while (gettingCursor.moveToNext());
            }
        } catch (Exception exe) {
            LOG_TRACER.e(exe);
        }
        return dcrRCPAOwnProduct;
    }

    /**
     * Replaces the single own row identified by rcpOwnid with the given list, and then the
     * competitor rows linked to it. A null or empty list does nothing and fires no callback.
     */
    public void insertChemistRCPAOwnListWithIds(List<DCRChemsitDayRCPAOwn> chemistRCPAOwn, int DCR_Id, int Chemist_Visit_Id, String product_code,
                                                int rcpOwnid) {
        if (chemistRCPAOwn != null && chemistRCPAOwn.size() > 0) {
            // TextUtils.isEmpty is true for both null and "". Rows without a customer code are
            // therefore deleted by doctor name, and rows with one by code.
            if (!TextUtils.isEmpty(chemistRCPAOwn.get(0).getCustomer_Code())) {
                deleteChemistRCPAOwnList(DCR_Id, Chemist_Visit_Id, product_code, chemistRCPAOwn.get(0).getCustomer_Code(), rcpOwnid);
            } else {
                deleteChemistRCPAOwnListWithDoctorName(DCR_Id, Chemist_Visit_Id, product_code, chemistRCPAOwn.get(0).getCustomer_Name(), rcpOwnid);
            }

            try {
                DBConnectionOpen();
                ContentValues contentValues = new ContentValues();
                // Holds the row id returned by the last insert, or -1 if that insert failed. It is
                // not a count.
                long outcome = 0;
                for (DCRChemsitDayRCPAOwn item : chemistRCPAOwn) {
                    contentValues.clear();
                    contentValues.put("DCR_Id", DCR_Id);
                    contentValues.put("Product_Name", item.getProduct_Name());
                    contentValues.put("Own_Product_Id", item.getChemist_RCPA_OWN_Product_Id());
                    contentValues.put("Qty", item.getQty());
                    contentValues.put("Product_Code", item.getProduct_Code());
                    contentValues.put("Doctor_Code", item.getCustomer_Code());
                    contentValues.put("Doctor_Name", item.getCustomer_Name());
                    contentValues.put("Doctor_Speciality_Name", item.getCustomer_Speciality_Name());
                    contentValues.put("Customer_Category_Name", item.getCustomer_Category_Name());
                    contentValues.put("Customer_MDLNumber", item.getCustomer_MDLNumber());
                    contentValues.put("Chemist_Visit_Id", Chemist_Visit_Id);
                    contentValues.put("DCR_Code", item.getDCR_Code());
                    // Each insert overwrites outcome, so after the loop only the last item's new
                    // _id is kept.
                    outcome = mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Own", null, contentValues);
                }
                if (chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors() != null && chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors().size() > 0) {
                    // The new own row id becomes Own_Product_Id for the competitors, and rcpOwnid
                    // is the old id whose competitor rows are deleted first. For example, if the
                    // new row gets _id 42, its three competitors are stored with 42 and the
                    // listener receives 3.
                    insertChemistRCPACompetitorListWithIDs(chemistRCPAOwn.get(0).getDcrChemistDayRCPACompetitors(), DCR_Id, Chemist_Visit_Id, product_code, (int) outcome, rcpOwnid);
                } else {
                    // Without competitors, the listener receives the last new row id cast to int,
                    // not a row count, for example 42, or -1 if the last insert failed.
                    mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnSuccess((int) outcome);
                }
            } catch (Exception exe) {
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnFailure(exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }

    /**
     * Deletes the competitor rows linked to the old own id rcpaOwnId, then inserts the new rows
     * linked to own_ProductId. A null or empty list does nothing and fires no callback.
     */
    public void insertChemistRCPACompetitorListWithIDs(List<DCRChemistDayRCPACompetitor> chemistRCPACompetitorList, int DCR_Id, int Chemist_Visit_Id, String own_ProductCode,
                                                       int own_ProductId, int rcpaOwnId) {
        if (chemistRCPACompetitorList != null && chemistRCPACompetitorList.size() > 0) {
            deleteChemistRCPAListwithrowcount(DCR_Id, Chemist_Visit_Id, own_ProductCode, rcpaOwnId);
            try {
                DBConnectionOpen();
                ContentValues contentValues = new ContentValues();
                int result = 0;
                for (DCRChemistDayRCPACompetitor item : chemistRCPACompetitorList) {
                    contentValues.clear();
                    contentValues.put("DCR_Id", DCR_Id);
                    contentValues.put("Competitor_Product_Name", item.getCompetitor_Product_Name());
                    contentValues.put("Competitor_Product_Code", item.getCompetitor_Product_Code());
                    contentValues.put("Own_Product_Code", item.getOwn_Product_Code());
                    // The link comes from the parameter, not from the item, so every row in the
                    // batch points at the same own row.
                    contentValues.put("Own_Product_Id", own_ProductId);
                    contentValues.put("Chemist_Visit_Code", item.getChemist_Visit_Code());
                    contentValues.put("Qty", item.getQty());
                    contentValues.put("Chemist_Visit_Id", Chemist_Visit_Id);
                    contentValues.put("DCR_Code", item.getDCR_Code());
                    mSQLiteDatabase.insert("tran_dcr_Chemist_RCPA_Competitor", null, contentValues);
                    result++;
                }
                // Reports how many competitor inserts were attempted, counting those that returned
                // -1.
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnSuccess(result);

            } catch (Exception exe) {
                mInsertDCRChemistDayRcpaOwn.InsertDCRChemistDayRcpaOwnFailure(exe.getMessage());
            } finally {
                DBConnectionClose();
            }
        }
    }

    public void getChemistRCPAOwnListService(DCRParameterV59 objDCRParameterUpload) {
        // No network check is made here, unlike getChemistDayOwnProductsForReport, so offline
        // failures arrive through onFailure. A null body fires the failure callback.
        RetrofitAPIBuilder.getInstance().create(ChemistDayService.class).getChemistDayRCPAOwn(objDCRParameterUpload).enqueue(new Callback<APIResponse<DCRChemsitDayRCPAOwn>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRChemsitDayRCPAOwn>> response, Retrofit retrofit) {
                APIResponse apiResponse = response.body();
                if (apiResponse != null) {
                    // Status 1 delivers the result list; any other status forwards the server
                    // message to the failure callback.
                    if (apiResponse.getStatus() == 1) {
                        ArrayList<DCRChemsitDayRCPAOwn> rcpaOwnList = (ArrayList<DCRChemsitDayRCPAOwn>) apiResponse.getResult();
                        mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnSuccess(rcpaOwnList);
                    } else {
                        mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure(apiResponse.getMessage());
                    }
                } else {
                    mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure("No records found.");
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // A network or parsing failure reports the same message as an empty body.
                mGetDCRChemistDayRcpaOwn.GetDCRChemistDayRcpaOwnFailure("No records found.");
            }
        });
    }

    /**
     * Counts the own rows of one DCR for one doctor code whose Customer_Category_Name equals the
     * third argument. SQLite table names are not case sensitive, so the OWN spelling names the
     * same table.
     */
    public int getChemistDayRCPACount(int dcr_ID, String customer_code, String unitOfMeasureName ) {
        String query = "SELECT count(*) FROM tran_dcr_Chemist_RCPA_OWN" +
                " WHERE DCR_Id = '" + dcr_ID + "' AND Doctor_Code = ?" +
                " AND Customer_Category_Name = ? ";
        int totalProductforVisit = 0;
        try {
            DBConnectionOpen();
            Cursor cursor = mSQLiteDatabase.rawQuery(query,
                    new String[]{String.valueOf(customer_code), String.valueOf(unitOfMeasureName)});
            // A count(*) query always returns exactly one row, so reading column 0 after
            // moveToFirst is valid even when no row matches; the count is then 0.
            cursor.moveToFirst();
            totalProductforVisit = cursor.getInt(0);
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return totalProductforVisit;
    }

    /**
     * Read results arrive here. Success carries a list, which is empty when nothing matched;
     * failure carries a message that may be null.
     */
    public interface GetDCRChemistDayRcpaOwn {
        public void GetDCRChemistDayRcpaOwnSuccess(List<DCRChemsitDayRCPAOwn> mChemistRCPAOwnArrayList);

        public void GetDCRChemistDayRcpaOwnFailure(String msg);
    }

    /**
     * The int given to the success callback depends on the path: the number of own rows attempted,
     * the number of competitor rows attempted, or the last new own row id from
     * insertChemistRCPAOwnListWithIds.
     */
    public interface InsertDCRChemistDayRcpaOwn {
        public void InsertDCRChemistDayRcpaOwnSuccess(int rowcount);

        public void InsertDCRChemistDayRcpaOwnFailure(String msg);
    }

}
