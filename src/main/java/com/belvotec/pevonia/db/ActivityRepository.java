/*
 * Keeps the local SQLite copies of campaign headers, campaign activities, CME products, call
 * activities, business statuses, call objectives and per-customer status prefill rows, and serves
 * them back to screens. Bulk loaders clear a table if asked, refill it from server models and
 * report the outcome through an InsertActivity listener. Query methods either return a value
 * directly or hand a list to a GetCallActivity listener. The listeners must be registered through
 * the two setters before the methods that use them run. Every database method opens the shared
 * handle with DBConnectionOpen and closes it again in its own finally block.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Extends DatabaseHandler, but all reads and writes go through the separate mDatabaseHandler
 * created in the constructor. Also exposes static CREATE TABLE strings and column-name constants
 * for the tables it manages.
 */
public class ActivityRepository extends DatabaseHandler {

    /**
     * The one handle every method uses. It is reassigned on each open and closed at the end of
     * each call, so calls on one instance are assumed not to overlap.
     */
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;
    /**
     * Helper that supplies the writable database each time DBConnectionOpen runs.
     */
    DatabaseHandler mDatabaseHandler;
    /**
     * Receives the results of the bulk insert methods. It is set only through
     * setActivityBulkInsert and stays null until then.
     */
    InsertActivity insertDCRActivity;
    /**
     * Receives the lists from the campaign and activity queries and from the status prefill
     * network call. It is set through setGettingCallActivity.
     */
    GetCallActivity getCallActivity;

    /**
     * Only stores the context and creates the helper; no database is opened until a method calls
     * DBConnectionOpen.
     */
    public ActivityRepository(Context context) {
        super(context);
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    /**
     * Has to run before any use of mSQLiteDatabase, because the field has no value until this
     * assigns it.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Expects DBConnectionOpen to have run first, since it calls isOpen on the field without a
     * null check. The isOpen check makes a second close in the same call harmless.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Column names for the campaign header table, used by the bulk loader, the campaign queries
     * and getCampaignName.
     */
    public static final String TABLE_CAMPAIGN_HEADER = "mst_MC_Header";
    public static final String COLUMN_CAMPAIGN_NAME = "Campaign_Name";
    public static final String COLUMN_CAMPAIGN_CODE = "Campaign_Code";
    public static final String COLUMN_CAMPAIGN_BASEDON = "Campaign_Based_On";
    public static final String COLUMN_CAMPAIGN_EFFECTIVE_FROM = "Effective_From";
    public static final String COLUMN_CAMPAIGN_EFFECTIVE_TO = "Effective_To";
    public static final String COLUMN_CAMPAIGN_TYPE_NOOFMONTHS = "No_of_months";
    public static final String COLUMN_CAMPAIGN_TYPE_CUSTOMERCOUNT = "Customer_Count";
    public static final String COLUMN_CAMPAIGN_TYPE_SELECTION = "Customer_Selection";
    public static final String COLUMN_CAMPAIGN_TYPE = "Ref_Type";

    /**
     * Because of IF NOT EXISTS, running this against an existing table does nothing and leaves its
     * columns unchanged.
     */
    public static String Create_Mst_MC_Header() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_CAMPAIGN_HEADER + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_CAMPAIGN_NAME + " TEXT,"
                + COLUMN_CAMPAIGN_CODE + " TEXT,"
                + COLUMN_CAMPAIGN_TYPE + " TEXT,"
                + COLUMN_CAMPAIGN_TYPE_NOOFMONTHS + " INT,"
                + COLUMN_CAMPAIGN_EFFECTIVE_FROM + " TEXT,"
                + COLUMN_CAMPAIGN_EFFECTIVE_TO + " TEXT"
                + ");";
    }

    /**
     * The call activity master table. Call_Activity_Id holds the server id, while _id is the local
     * row id that getCallActivityFromCursor also reads.
     */
    public static final String TABLE_MST_ACTIVITY = "mst_Call_Activity";
    public static final String COLUMN_CALL_ACTIVITY_ID = "Call_Activity_Id";
    public static final String COLUMN_ACTIVITY_NAME = "Activity_Name";

    public static String Create_Mst_Activity() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_MST_ACTIVITY + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_CALL_ACTIVITY_ID + " INT,"
                + COLUMN_ACTIVITY_NAME + " TEXT"
                + ");";
    }


    /**
     * Campaign activities link back to the header table through Campaign_Code, the column the
     * joins in the campaign queries match on.
     */
    public static final String TABLE_CAMPAIGN_ACTIVITY = "mst_MC_Activity";
    public static final String COLUMN_MC_ACTIVITY_ID = "MC_Activity_Id";
    public static final String COLUMN_MC_ACTIVITY_NAME = "MC_Activity_Name";

    public static String Create_Mst_MC_Activity() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_CAMPAIGN_ACTIVITY + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_MC_ACTIVITY_ID + " INT,"
                + COLUMN_CAMPAIGN_CODE + " TEXT,"
                + COLUMN_MC_ACTIVITY_NAME + " TEXT"
                + ");";
    }

    public static final String TABLE_CME_PRODUCTS = "mst_CME_Product_Details";
    public static final String COLUMN_CME_PRODUCT_CODE = "CME_Product_Code";
    public static final String COLUMN_CME_PRODUCT_NAME = "CME_Product_Name";
    /**
     * Has the same string value as COLUMN_CAMPAIGN_CODE, so the CME product join and
     * getCMEProductFromCursor can use either constant.
     */
    public static final String COLUMN_CME_PRODUCT_CAMPAIGN_CODE = "Campaign_Code";

    public static String Create_Mst_CME_Products() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_CME_PRODUCTS + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_CME_PRODUCT_NAME + " INT,"
                + COLUMN_CME_PRODUCT_CODE + " TEXT,"
                + COLUMN_CME_PRODUCT_CAMPAIGN_CODE + " TEXT"
                + ");";
    }

    public static final String TABLE_CALL_BUSINESS_STATUS = "mst_Business_Status";
    public static final String COLUMN_BUSINESS_STATUS_ID = "Business_Status_ID";
    public static final String COLUMN_BUSINESS_STATUS_NAME = "Business_Status_Name";
    public static final String COLUMN_ENTITY_TYPE = "Entity_Type";
    public static final String COLUMN_ENTITY_TYPE_DESCRIPTION = "Entity_Type_Description";


    /**
     * The server's status id is the INTEGER PRIMARY KEY here, so it aliases the rowid. Inserting
     * an id that already exists fails, so a reload without deleting first leaves the earlier rows
     * in place.
     */
    public static String Create_Mst_Business_Status() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_CALL_BUSINESS_STATUS + "("
                + COLUMN_BUSINESS_STATUS_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_BUSINESS_STATUS_NAME + " TEXT,"
                + COLUMN_ENTITY_TYPE + " TEXT,"
                + COLUMN_ENTITY_TYPE_DESCRIPTION + " TEXT"
                + ");";
    }

    public static final String TABLE_CALL_OBJECTIVE_STATUS = "mst_CallObjective_Status";
    public static final String COLUMN_CALL_OBJECTIVE_STATUS_ID = "CallObjective_Status_ID";
    public static final String COLUMN_CALL_OBJECTIVE_STATUS_NAME = "CallObjective_Status_Name";

    /**
     * Uses the same keying as the business status table: the objective id is the rowid, and a
     * duplicate id is not inserted again.
     */
    public static String Create_Mst_CallObjective_Status() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_CALL_OBJECTIVE_STATUS + "("
                + COLUMN_CALL_OBJECTIVE_STATUS_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_CALL_OBJECTIVE_STATUS_NAME + " TEXT,"
                + COLUMN_ENTITY_TYPE + " TEXT,"
                + COLUMN_ENTITY_TYPE_DESCRIPTION + " TEXT"
                + ");";
    }


    /**
     * One table holds both doctor-level rows and product-level rows, told apart by Entity_Type.
     * The product loader writes 2, and deleteAndInsertBusinessStatus labels 1 as Doctor and 2 as
     * Product.
     */
    public static final String TABLE_STATUS_PREFILL = "mst_Status_Prefill";
    public static final String COLUMN_CUSTOMER_CODE = "Customer_Code";
    public static final String COLUMN_PRODUCT_CODE = "Product_Code";
    public static final String COLUMN_PRODUCT_BUSINESS_POTENTIAL = "Product_Business_Potential";
    public static final String COLUMN_REGION_CODE = "Region_Code";
    public static final String COLUMN_DIVISION_CODE = "Division_Code";
    public static final String COLUMN_DCR_DATE = "DCR_Date";
    /**
     * Has the same string value as COLUMN_ENTITY_TYPE. The prefill code uses this constant for
     * that column.
     */
    public static final String Entity_Type = "Entity_Type";

    /**
     * Entity_Type is declared INT here, while the status and objective tables declare their entity
     * type as TEXT.
     */
    public static String Create_Mst_Status_Prefill() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_STATUS_PREFILL + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_CALL_OBJECTIVE_STATUS_ID + " INT,"
                + COLUMN_CALL_OBJECTIVE_STATUS_NAME + " TEXT,"
                + COLUMN_BUSINESS_STATUS_ID + " INT,"
                + COLUMN_BUSINESS_STATUS_NAME + " TEXT,"
                + Entity_Type + " INT,"
                + COLUMN_ENTITY_TYPE_DESCRIPTION + " TEXT,"
                + COLUMN_PRODUCT_CODE + " TEXT,"
                + COLUMN_PRODUCT_BUSINESS_POTENTIAL + " TEXT,"
                + COLUMN_CUSTOMER_CODE + " TEXT,"
                + COLUMN_REGION_CODE + " TEXT,"
                + COLUMN_DCR_DATE + " TEXT,"
                + COLUMN_DIVISION_CODE + " TEXT"
                + ");";
    }

    /**
     * Replaces or extends the status prefill table from the first model in the list, inside one
     * transaction. It reports through insertCampaignHeaderSuccess(0) on success and
     * ActivityFailureOnInsertion on an exception. An empty list makes get(0) throw, which reaches
     * the failure callback.
     */
    public void bulkStatusPrefillDetailsInsert(final List<DCRActivityModel> brandButtonData, boolean isNeedToDelete) {
        DBConnectionOpen();
        ContentValues ctv = new ContentValues();
        boolean isInserted = false;

        try {
            mSQLiteDatabase.beginTransaction();
            if (isNeedToDelete) {
                // This delete runs inside the transaction, so it is undone if an insert below
                // throws.
                mSQLiteDatabase.delete(TABLE_STATUS_PREFILL, null, null);
            }
            // Doctor-level rows carry the server's own entity type and description but no product
            // code or business potential.
            for (DCRActivityModel.lstBusinessStatusPrefillDoctor ComplaintsKeywordModel : brandButtonData.get(0).getLstBusinessStatusPrefillDoctors()) {
                ctv.clear();
                ctv.put(COLUMN_BUSINESS_STATUS_ID, ComplaintsKeywordModel.getBusiness_Status_Id());
                ctv.put(COLUMN_BUSINESS_STATUS_NAME, ComplaintsKeywordModel.getBusiness_Status_Name());
                ctv.put(Entity_Type, ComplaintsKeywordModel.getEntity_Type());
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, ComplaintsKeywordModel.getEntity_Description());
                ctv.put(COLUMN_CUSTOMER_CODE, ComplaintsKeywordModel.getDoctor_Code());
                ctv.put(COLUMN_REGION_CODE, ComplaintsKeywordModel.getDoctor_Region_Code());
                ctv.put(COLUMN_DCR_DATE, ComplaintsKeywordModel.getDcr_Date());
                ctv.put(COLUMN_DIVISION_CODE, ComplaintsKeywordModel.getDivision_Code());
                mSQLiteDatabase.insert(TABLE_STATUS_PREFILL, null, ctv);
            }

            // Product-level rows always get Entity_Type 2, whatever the server sent, plus product
            // code and business potential. Those are the fields the product lookups below filter
            // and update on.
            for (DCRActivityModel.lstBusinessStatusProduct ComplaintsKeywordModel : brandButtonData.get(0).getLstBusinessStatusProducts()) {
                ctv.clear();
                ctv.put(COLUMN_BUSINESS_STATUS_ID, ComplaintsKeywordModel.getBusiness_Status_Id());
                ctv.put(COLUMN_BUSINESS_STATUS_NAME, ComplaintsKeywordModel.getBusiness_Status_Name());
                ctv.put(Entity_Type, 2);
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, ComplaintsKeywordModel.getEntity_Description());
                ctv.put(COLUMN_PRODUCT_CODE, ComplaintsKeywordModel.getProduct_Code());
                ctv.put(COLUMN_PRODUCT_BUSINESS_POTENTIAL, ComplaintsKeywordModel.getBusiness_Potential());
                ctv.put(COLUMN_CUSTOMER_CODE, ComplaintsKeywordModel.getDoctor_Code());
                ctv.put(COLUMN_REGION_CODE, ComplaintsKeywordModel.getDoctor_Region_Code());
                ctv.put(COLUMN_DCR_DATE, ComplaintsKeywordModel.getDcr_Date());
                ctv.put(COLUMN_DIVISION_CODE, ComplaintsKeywordModel.getDivision_Code());
                mSQLiteDatabase.insert(TABLE_STATUS_PREFILL, null, ctv);
            }

            // Marks the transaction for commit. Without this line, endTransaction in the finally
            // block rolls back the delete and all inserts.
            mSQLiteDatabase.setTransactionSuccessful();
            isInserted = true;

        } catch (Exception ex) {
            // The transaction was never marked successful on this path, so endTransaction discards
            // every row written so far.
            insertDCRActivity.ActivityFailureOnInsertion("Error Occurred,Please try again.");
        } finally {
            // Must come before DBConnectionClose, so the transaction is committed or rolled back
            // before the handle closes.
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
            // Runs only after the handle is closed, so a listener that immediately calls another
            // repository method can open the database again.
            if (isInserted)
                insertDCRActivity.insertCampaignHeaderSuccess(0);
        }
    }

    /**
     * Finds the latest prefill row for a customer and region whose DCR_Date is on or before
     * effectiveDate, optionally narrowed to one product. Returns null when nothing matches or the
     * query throws.
     */
    public DCRActivityModel getExistsBusinessStatus(String effectiveDate, String Customer_Code, String Region_Code, int entityType, String product_Code) {

        DCRActivityModel campaignheaderModel = null;
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // An empty or null product code selects the doctor-level form of the query. Otherwise
            // the product code is added as a fourth bound argument.
            if (TextUtils.isEmpty(product_Code)) {
                // SQLite matches table names without regard to case, so this is the same table as
                // TABLE_STATUS_PREFILL. Dates are compared and ordered as text, so "latest" means
                // the greatest DCR_Date string. entityType is an int written straight into the
                // SQL; only the string arguments are bound.
                cursor = mSQLiteDatabase.rawQuery("select " + COLUMN_BUSINESS_STATUS_NAME + "," + "Business_Status_Id" + "," + COLUMN_PRODUCT_BUSINESS_POTENTIAL + " from " + "mst_status_Prefill" + " where " + COLUMN_DCR_DATE + " <=?" + " and " + COLUMN_CUSTOMER_CODE + "=?" + " and " + COLUMN_REGION_CODE + "=?" + " And " + Entity_Type + "=" + entityType + "  order by " + COLUMN_DCR_DATE + " desc LIMIT 1",
                        new String[]{String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code)});
            } else {
                cursor = mSQLiteDatabase.rawQuery("select " + COLUMN_BUSINESS_STATUS_NAME + "," + "Business_Status_Id" + "," + COLUMN_PRODUCT_BUSINESS_POTENTIAL + " from " + "mst_status_Prefill" + " where " + COLUMN_DCR_DATE + " <=?" + " and " + COLUMN_CUSTOMER_CODE + "=?" + " and " + COLUMN_REGION_CODE + "=?" + " And " + COLUMN_PRODUCT_CODE + "=?" + " And " + Entity_Type + "=" + entityType + "  order by " + COLUMN_DCR_DATE + " desc LIMIT 1",
                        new String[]{String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code), String.valueOf(product_Code)});
            }
            // LIMIT 1 leaves at most one row, so only the name, id and potential of the newest
            // match are copied.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                campaignheaderModel = new DCRActivityModel();
                campaignheaderModel.setBusiness_Status_Name(cursor.getString(cursor.getColumnIndex(COLUMN_BUSINESS_STATUS_NAME)));
                campaignheaderModel.setBusiness_Status_Id(cursor.getInt(cursor.getColumnIndex(COLUMN_BUSINESS_STATUS_ID)));
                campaignheaderModel.setBusiness_Potential(cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_BUSINESS_POTENTIAL)));
            }
        } catch (Exception ex) {
            Log.d("parm exc", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
        return campaignheaderModel;
    }

    /**
     * Drops every matching prefill row dated on or before effectiveDate, not just the newest one,
     * then writes a single new row dated effectiveDate. The next getExistsBusinessStatus call
     * therefore returns exactly the values given here. It runs without a transaction.
     */
    public void deleteAndInsertBusinessStatus(String effectiveDate, String Customer_Code, String Region_Code, int entityType, String product_Code, String businessStatusName, int businessStatusId, String potential) {

        try {
            DBConnectionOpen();
            if (TextUtils.isEmpty(product_Code)) {
                // Same filter as the doctor-level lookup in getExistsBusinessStatus, so the rows
                // removed are those that lookup could have returned.
                mSQLiteDatabase.execSQL("delete from " + "mst_status_Prefill" + " where " + COLUMN_DCR_DATE + " <=?" + " and " + COLUMN_CUSTOMER_CODE + "=?" + " and " + COLUMN_REGION_CODE + "=?" + " And " + Entity_Type + "=" + entityType,
                        new Object[]{String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code)});

            } else {
                mSQLiteDatabase.execSQL("delete from " + "mst_status_Prefill" + " where " + COLUMN_DCR_DATE + " <=?" + " and " + COLUMN_CUSTOMER_CODE + "=?" + " and " + COLUMN_REGION_CODE + "=?" + " And " + COLUMN_PRODUCT_CODE + "=?" + " And " + Entity_Type + "=" + entityType,
                        new Object[]{String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code), String.valueOf(product_Code)});

            }
            // The new row takes the caller's status id, name and entity type. The division code is
            // not written.
            ContentValues ctv = null;
            ctv = new ContentValues();
            ctv.put(COLUMN_BUSINESS_STATUS_ID, businessStatusId);
            ctv.put(COLUMN_BUSINESS_STATUS_NAME, businessStatusName);
            ctv.put(Entity_Type, entityType);
            // Only entity types 1 and 2 get a description; any other value leaves
            // Entity_Type_Description null.
            if (entityType == 1)
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, "Doctor");
            else if (entityType == 2)
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, "Product");
            // Product code and potential are stored only when both are non-empty. For example,
            // product "P1" with an empty potential deletes the P1 rows for the product filter but
            // writes a row with no product code.
            if (!TextUtils.isEmpty(product_Code) && !TextUtils.isEmpty(potential)) {
                ctv.put(COLUMN_PRODUCT_CODE, product_Code);
                ctv.put(COLUMN_PRODUCT_BUSINESS_POTENTIAL, potential);
            }
            ctv.put(COLUMN_CUSTOMER_CODE, Customer_Code);
            ctv.put(COLUMN_REGION_CODE, Region_Code);
            ctv.put(COLUMN_DCR_DATE, effectiveDate);
            mSQLiteDatabase.insert(TABLE_STATUS_PREFILL, null, ctv);
        } catch (Exception ex) {
            Log.d("parm exc", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Sets the business potential for one product of a customer and region. If any matching row
     * dated on or before effectiveDate exists, it updates them all; otherwise it inserts a new
     * product row. Both steps run in one transaction.
     */
    public void updateBusinessPotentialValue(String effectiveDate, String Customer_Code, String Region_Code, int entityType, String product_code, String updatedBusineePotential) {
        Cursor cursor = null;
        try {
            DBConnectionOpen();
            // The existence check and the write share this transaction, so the choice between
            // update and insert and the write itself commit or roll back together.
            mSQLiteDatabase.beginTransaction();
            cursor = mSQLiteDatabase.rawQuery("select " + COLUMN_BUSINESS_STATUS_NAME + "," + "Business_Status_Id" + "," + COLUMN_PRODUCT_BUSINESS_POTENTIAL + " from " + "mst_status_Prefill" + " where " + COLUMN_DCR_DATE + " <=?" + " and " + COLUMN_CUSTOMER_CODE + "=?" + " and " + COLUMN_REGION_CODE + "=?" + " And " + COLUMN_PRODUCT_CODE + "=?" + " And " + Entity_Type + "=" + entityType + "  order by " + COLUMN_DCR_DATE + " desc LIMIT 1",
                    new String[]{String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code), String.valueOf(product_code)});
            // The query only decides which branch runs. The UPDATE below changes every row
            // matching the filter, not only the newest one the query selected.
            if (cursor != null && cursor.getCount() > 0) {
                mSQLiteDatabase.execSQL("UPDATE " + "mst_status_Prefill" + " SET " + COLUMN_PRODUCT_BUSINESS_POTENTIAL + "=?" +
                        " where " + COLUMN_DCR_DATE + " <=?" + " and " + COLUMN_CUSTOMER_CODE + "=?" + " and " + COLUMN_REGION_CODE + "=?" + " And " + COLUMN_PRODUCT_CODE + "=?" + " And " + Entity_Type + "=" + entityType,
                        new Object[]{String.valueOf(updatedBusineePotential), String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code), String.valueOf(product_code)});


            } else {
                // A row inserted here has no business status id or name, only the product,
                // potential and location fields. Its description is always Product, whatever
                // entityType says.
                ContentValues ctv = null;
                ctv = new ContentValues();
                ctv.put(Entity_Type, entityType);
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, "Product");
                ctv.put(COLUMN_PRODUCT_CODE, product_code);
                ctv.put(COLUMN_PRODUCT_BUSINESS_POTENTIAL, updatedBusineePotential);
                ctv.put(COLUMN_CUSTOMER_CODE, Customer_Code);
                ctv.put(COLUMN_REGION_CODE, Region_Code);
                ctv.put(COLUMN_DCR_DATE, effectiveDate);
                mSQLiteDatabase.insert(TABLE_STATUS_PREFILL, null, ctv);
            }
            // Skipped if anything above throws, so endTransaction in the finally block then
            // discards the update or insert.
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.d("parm ", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Loads campaign headers, optionally clearing the table first. There is no transaction, so
     * rows inserted before an exception stay. Success is reported through
     * insertCampaignHeaderSuccess(0).
     */
    public void bulkMCActivityHeaderDetailsInsert(final List<DCRActivityModel.lstCampaignHeader> campaignheaderModelList, boolean isNeedToDelete) {
        DBConnectionOpen();
        ContentValues ctv = new ContentValues();
        boolean isInserted = false;
        try {
            // A null list skips both the delete and the inserts but still counts as success, so
            // the listener gets insertCampaignHeaderSuccess with the table untouched.
            if (campaignheaderModelList != null) {
                if (isNeedToDelete) {
                    mSQLiteDatabase.delete(TABLE_CAMPAIGN_HEADER, null, null);
                }
                for (DCRActivityModel.lstCampaignHeader campaignheaderModel : campaignheaderModelList) {
                    ctv.clear();
                    ctv.put(COLUMN_CAMPAIGN_NAME, campaignheaderModel.getCampaign_Name());
                    ctv.put(COLUMN_CAMPAIGN_CODE, campaignheaderModel.getCampaign_Code());
                    ctv.put(COLUMN_CAMPAIGN_EFFECTIVE_FROM, campaignheaderModel.getEffective_From());
                    ctv.put(COLUMN_CAMPAIGN_EFFECTIVE_TO, campaignheaderModel.getEffective_To());
                    ctv.put(COLUMN_CAMPAIGN_TYPE_CUSTOMERCOUNT, campaignheaderModel.getCustomer_Count());
                    ctv.put(COLUMN_CAMPAIGN_TYPE_SELECTION, campaignheaderModel.getCustomer_Selection());
                    ctv.put(COLUMN_CAMPAIGN_BASEDON, campaignheaderModel.getCampaign_Based_On());
                    ctv.put(COLUMN_CAMPAIGN_TYPE, campaignheaderModel.getRef_Type());
                    ctv.put(COLUMN_CAMPAIGN_TYPE_NOOFMONTHS, campaignheaderModel.getNo_Of_Months());
                    mSQLiteDatabase.insert(TABLE_CAMPAIGN_HEADER, null, ctv);
                }
            }
            // Reached only when no exception occurred. Failure is reported from the catch block
            // instead, so exactly one of the two callbacks fires.
            isInserted = true;
        } catch (Exception ex) {
            DBConnectionClose();
            insertDCRActivity.ActivityFailureOnInsertion("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
            if (isInserted)
                insertDCRActivity.insertCampaignHeaderSuccess(0);
        }
    }

    /**
     * Writes one row per activity of each campaign, optionally clearing the table first. It
     * reports the row id returned by the last insert, or 0 when nothing was inserted.
     */
    public void bulkCampaignActivityDetailsInsert(final List<DCRActivityModel.lstCampaignActivityDetails> acActivityDetailsList, boolean isNeedToDelete) {
        long lastinsertID = 0;
        DBConnectionOpen();
        ContentValues ctv = new ContentValues();

        try {
            if (isNeedToDelete) {
                mSQLiteDatabase.delete(TABLE_CAMPAIGN_ACTIVITY, null, null);
            }
            for (DCRActivityModel.lstCampaignActivityDetails campaignheaderModel : acActivityDetailsList) {
                // Cleared once per campaign, not per activity. The campaign code stays in place
                // while the inner loop overwrites the activity name and id.
                ctv.clear();
                ctv.put(COLUMN_CAMPAIGN_CODE, campaignheaderModel.getCampaign_Code());
                // For example, campaign C1 with activities A and B yields two rows, (C1, A) and
                // (C1, B), both carrying C1.
                for (DCRActivityModel.lstCampaignActivityDetails.lstActivityDetails lstActivityDetails : campaignheaderModel.getLstActivityDetail()) {
                    ctv.put(COLUMN_MC_ACTIVITY_NAME, lstActivityDetails.getActivity_name());
                    ctv.put(COLUMN_MC_ACTIVITY_ID, lstActivityDetails.getActivity_Id());
                    lastinsertID = mSQLiteDatabase.insert(TABLE_CAMPAIGN_ACTIVITY, null, ctv);
                }
            }

            // insert returns -1 when a row fails, so a failed final insert is reported as -1
            // rather than raised. This call sits inside the try, so an exception thrown by the
            // listener itself also triggers ActivityFailureOnInsertion.
            insertDCRActivity.insertCampaignActivityDetailsSuccess((int) lastinsertID);

        } catch (Exception ex) {
            insertDCRActivity.ActivityFailureOnInsertion("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Refills the call activity master table from the server list and reports the last row id
     * through insertCustomerActivitySuccess. 0 means the list was empty.
     */
    public void bulkCustomerActivitiesDetailsInsert(final List<DCRActivityModel.lstCustomerActivity> callActivityModelList, boolean isNeedToDelete) {
        long lastinsertID = 0;
        DBConnectionOpen();
        ContentValues ctv = new ContentValues();

        try {
            if (isNeedToDelete) {
                mSQLiteDatabase.delete(TABLE_MST_ACTIVITY, null, null);
            }
            for (DCRActivityModel.lstCustomerActivity callActivityModel : callActivityModelList) {
                ctv.clear();
                ctv.put(COLUMN_ACTIVITY_NAME, callActivityModel.getActivity_Name());
                ctv.put(COLUMN_CALL_ACTIVITY_ID, callActivityModel.getCustomer_Activity_Id());
                lastinsertID = mSQLiteDatabase.insert(TABLE_MST_ACTIVITY, null, ctv);
            }
            // The cast to int keeps the listener signature; rowids above Integer.MAX_VALUE would
            // wrap.
            insertDCRActivity.insertCustomerActivitySuccess((int) lastinsertID);

        } catch (Exception ex) {
            insertDCRActivity.ActivityFailureOnInsertion("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Loads business statuses keyed by their server id. Without isNeedToDelete, an id already
     * present makes insert return -1 instead of replacing the row, and a -1 on the last item is
     * what gets reported.
     */
    public void bulkBusinessStatusDetailsInsert(final List<DCRActivityModel.lstBusinessStatus> businessStatusModelList, boolean isNeedToDelete) {
        long lastinsertID = 0;
        DBConnectionOpen();
        ContentValues ctv = new ContentValues();
        try {
            if (isNeedToDelete) {
                mSQLiteDatabase.delete(TABLE_CALL_BUSINESS_STATUS, null, null);
            }

            for (DCRActivityModel.lstBusinessStatus businessStatusModel : businessStatusModelList) {
                ctv.clear();
                ctv.put(COLUMN_BUSINESS_STATUS_ID, businessStatusModel.getBusiness_Status_Id());
                ctv.put(COLUMN_BUSINESS_STATUS_NAME, businessStatusModel.getStatus_Name());
                ctv.put(COLUMN_ENTITY_TYPE, businessStatusModel.getEntity_Type());
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, businessStatusModel.getEntity_Type_Description());
                lastinsertID = mSQLiteDatabase.insert(TABLE_CALL_BUSINESS_STATUS, null, ctv);
            }
            // Only the final insert's row id reaches the listener; earlier failures are not
            // reported.
            insertDCRActivity.insertBusinessStatusSuccess((int) lastinsertID);

        } catch (Exception ex) {
            insertDCRActivity.ActivityFailureOnInsertion("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Same load-and-report pattern as the business status loader, for call objectives, whose id is
     * also the primary key.
     */
    public void bulkCallObjectiveDetailsInsert(final List<DCRActivityModel.lstCallObjective> callObjectiveModelList, boolean isNeedToDelete) {
        long lastinsertID = 0;
        DBConnectionOpen();
        ContentValues ctv = new ContentValues();

        try {
            if (isNeedToDelete) {
                mSQLiteDatabase.delete(TABLE_CALL_OBJECTIVE_STATUS, null, null);
            }
            for (DCRActivityModel.lstCallObjective callObjectiveModel : callObjectiveModelList) {
                ctv.clear();
                ctv.put(COLUMN_CALL_OBJECTIVE_STATUS_ID, callObjectiveModel.getCall_Objective_ID());
                ctv.put(COLUMN_CALL_OBJECTIVE_STATUS_NAME, callObjectiveModel.getCall_Objective_Name());
                ctv.put(COLUMN_ENTITY_TYPE, callObjectiveModel.getEntity_Type());
                ctv.put(COLUMN_ENTITY_TYPE_DESCRIPTION, callObjectiveModel.getEntity_Description());
                lastinsertID = mSQLiteDatabase.insert(TABLE_CALL_OBJECTIVE_STATUS, null, ctv);
            }
            insertDCRActivity.insertCallObjectiveSuccess((int) lastinsertID);

        } catch (Exception ex) {
            insertDCRActivity.ActivityFailureOnInsertion("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Returns every business status for one entity type as DCRActivityModel items, with an empty
     * list when none match or the query fails.
     */
    public List<DCRActivityModel> getBusinessStatusName(int entityType) {
        List<DCRActivityModel> businessViewObjectModelList = new ArrayList<>();
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query(TABLE_CALL_BUSINESS_STATUS, new String[]{COLUMN_BUSINESS_STATUS_ID,
                            COLUMN_BUSINESS_STATUS_NAME},
                    COLUMN_ENTITY_TYPE + "=? ",
                    new String[]{String.valueOf(entityType)}, null, null, null);
            // The builder copies each status into the activity id and name fields, so callers can
            // show statuses with the same list code they use for activities.
            businessViewObjectModelList = getBusinessDetailsCursor(cursor);
        } catch (Exception ex) {
            Log.d("parm excep", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
        return businessViewObjectModelList;
    }

    /**
     * Looks up one status name by id and returns an empty string when the id is missing or the
     * query fails.
     */
    public String getBusinessStatusNameWithID(int ID) {
        String str = "";
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query(TABLE_CALL_BUSINESS_STATUS, new String[]{COLUMN_BUSINESS_STATUS_NAME,},

                    COLUMN_BUSINESS_STATUS_ID + "=? ",

                    new String[]{String.valueOf(ID)}, null, null, null);
            // Ids are primary keys here, so at most one row can match.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                str = cursor.getString(cursor.getColumnIndex(COLUMN_BUSINESS_STATUS_NAME));
            }
        } catch (Exception ex) {
            Log.d("parm excep", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
        return str;
    }

    /**
     * Same lookup as getBusinessStatusNameWithID, for call objective names; it also returns an
     * empty string when nothing matches.
     */
    public String getCallObjectivesNameWithID(int ID) {
        String str = "";
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query(TABLE_CALL_OBJECTIVE_STATUS, new String[]{COLUMN_CALL_OBJECTIVE_STATUS_NAME,},

                    COLUMN_CALL_OBJECTIVE_STATUS_ID + "=? ",

                    new String[]{String.valueOf(ID)}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                str = cursor.getString(cursor.getColumnIndex(COLUMN_CALL_OBJECTIVE_STATUS_NAME));
            }
        } catch (Exception ex) {
            Log.d("parm excep", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
        return str;
    }

    /**
     * Returns every call objective for one entity type, mapped into activity-shaped models by
     * getCallObjDetailsCursor.
     */
    public List<DCRActivityModel> getCallObjectiveName(int entityType) {
        List<DCRActivityModel> businessViewObjectModelList = new ArrayList<>();
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query(TABLE_CALL_OBJECTIVE_STATUS, new String[]{COLUMN_CALL_OBJECTIVE_STATUS_ID,
                            COLUMN_CALL_OBJECTIVE_STATUS_NAME},
                    COLUMN_ENTITY_TYPE + "=? ",
                    new String[]{String.valueOf(entityType)}, null, null, null);
            businessViewObjectModelList = getCallObjDetailsCursor(cursor);
        } catch (Exception ex) {
            Log.d("parm excep", ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
        return businessViewObjectModelList;
    }

    /**
     * Puts the objective id into Customer_Activity_ID and the name into Activity_Name. A null or
     * empty cursor gives an empty list.
     */
    private ArrayList<DCRActivityModel> getCallObjDetailsCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> productViewModelList = new ArrayList<>();
        DCRActivityModel calltasksModel;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                calltasksModel = new DCRActivityModel();
                calltasksModel.setCustomer_Activity_ID(cursor.getInt(cursor
                        .getColumnIndex(COLUMN_CALL_OBJECTIVE_STATUS_ID)));
                calltasksModel.setActivity_Name(cursor.getString(cursor
                        .getColumnIndex(COLUMN_CALL_OBJECTIVE_STATUS_NAME)));
                productViewModelList.add(calltasksModel);
            } while (cursor.moveToNext());
        }
        return productViewModelList;
    }

    /**
     * Same mapping as getCallObjDetailsCursor, for the business status id and name columns.
     */
    private ArrayList<DCRActivityModel> getBusinessDetailsCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> productViewModelList = new ArrayList<>();
        DCRActivityModel calltasksModel;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                calltasksModel = new DCRActivityModel();
                calltasksModel.setCustomer_Activity_ID(cursor.getInt(cursor
                        .getColumnIndex(COLUMN_BUSINESS_STATUS_ID)));
                calltasksModel.setActivity_Name(cursor.getString(cursor
                        .getColumnIndex(COLUMN_BUSINESS_STATUS_NAME)));
                productViewModelList.add(calltasksModel);
            } while (cursor.moveToNext());
        }
        return productViewModelList;
    }


    /**
     * Finds campaigns active on effectiveDate that are mapped to the customer and region. The list
     * goes to getCallActivity rather than being returned, so setGettingCallActivity must have been
     * called first.
     */
    public void getMarketingCampaignWith(String effectiveDate, String Customer_Code, String Region_Code, boolean isCmeMapped) {
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            // effectiveDate is bound twice, once for Effective_From and once for Effective_To. The
            // fifth argument is the region saved in preferences, which the mapping row's
            // Mapped_Region_Code must equal.
            String[] selectionArgs = new String[]{String.valueOf(effectiveDate), String.valueOf(effectiveDate), String.valueOf(Customer_Code),
                    String.valueOf(Region_Code), String.valueOf(PreferenceUtils.getRegionCode(mContext))};
            if (isCmeMapped) {
                // The inner join with the activity table keeps only campaigns that have at least
                // one activity row. GROUP BY folds the duplicates the two joins create back to one
                // row per campaign code.
                cursor = mSQLiteDatabase.rawQuery("Select MCH." + COLUMN_CAMPAIGN_CODE + " ," + "MCH." + COLUMN_CAMPAIGN_NAME + " from " + TABLE_CAMPAIGN_HEADER + " MCH " +
                        "inner join " + TABLE_CAMPAIGN_ACTIVITY + " MCA ON MCH." + COLUMN_CAMPAIGN_CODE + " = MCA." + COLUMN_CAMPAIGN_CODE +
                        " inner join " + "mst_Doctor_Product_Mapping" + " DPM ON MCH." + COLUMN_CAMPAIGN_CODE + " = DPM." + "MC_Code" + " where " +
                        "MCH." + COLUMN_CAMPAIGN_EFFECTIVE_FROM +
                        " <=?" + " AND " + "MCH." + COLUMN_CAMPAIGN_EFFECTIVE_TO + " >=?" + " AND DPM." + COLUMN_CUSTOMER_CODE +
                        " = ? AND DPM." + "Customer_Region_Code" + " = ? And " + "Mapped_Region_Code" + "=?" + " GROUP BY MCH." + COLUMN_CAMPAIGN_CODE, selectionArgs);
            } else {
                // Identical to the CME-mapped query except for the last condition, which drops
                // campaigns whose Ref_Type is CME_MAP.
                cursor = mSQLiteDatabase.rawQuery("Select MCH." + COLUMN_CAMPAIGN_CODE + " ," + "MCH." + COLUMN_CAMPAIGN_NAME + " from " + TABLE_CAMPAIGN_HEADER + " MCH " +
                        "inner join " + TABLE_CAMPAIGN_ACTIVITY + " MCA ON MCH." + COLUMN_CAMPAIGN_CODE + " = MCA." + COLUMN_CAMPAIGN_CODE +
                        " inner join " + "mst_Doctor_Product_Mapping" + " DPM ON MCH." + COLUMN_CAMPAIGN_CODE + " = DPM." + "MC_Code" + " where " +
                        "MCH." + COLUMN_CAMPAIGN_EFFECTIVE_FROM +
                        " <=?" + " AND " + "MCH." + COLUMN_CAMPAIGN_EFFECTIVE_TO + " >=?" + " AND DPM." + COLUMN_CUSTOMER_CODE +
                        " = ? AND DPM." + "Customer_Region_Code" + " = ? And " + "Mapped_Region_Code" + "=?" + " AND MCH." + COLUMN_CAMPAIGN_TYPE + " <> 'CME_MAP' GROUP BY MCH." + COLUMN_CAMPAIGN_CODE, selectionArgs);
            }
            List<DCRActivityModel> campaignactivitysModelList = null;
            campaignactivitysModelList = getMarketingCampaignCursor(cursor);
            // An empty result still goes to the success callback as an empty list; only an
            // exception reaches the failure path.
            getCallActivity.getCallActivityListOnSuccess(campaignactivitysModelList);

        } catch (Exception exception) {
            getCallActivity.getCallActivityListOnFailure("Error Occurred,Please try again.");
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
    }

    /**
     * A wider campaign lookup: it joins a different mapping table, does not need activity rows and
     * does not filter on the logged-in region.
     */
    public void getAllMarketingCampaign(String effectiveDate, String Customer_Code, String Region_Code) {
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            // Only four arguments are bound here, since there is no Mapped_Region_Code condition.
            cursor = mSQLiteDatabase.rawQuery("Select MCH." + COLUMN_CAMPAIGN_CODE + " ," + "MCH." + COLUMN_CAMPAIGN_NAME + " from " + TABLE_CAMPAIGN_HEADER + " MCH"
                    + " inner join " + "mst_MC_Doctor_Product_Mapping" + " DPM ON MCH." + COLUMN_CAMPAIGN_CODE + " = DPM." + "MC_Code" + " where " +
                    "MCH." + COLUMN_CAMPAIGN_EFFECTIVE_FROM +
                    " <=?" + " AND " + "MCH." + COLUMN_CAMPAIGN_EFFECTIVE_TO + " >=?" + " AND DPM." + COLUMN_CUSTOMER_CODE +
                    " = ? AND DPM." + "Customer_Region_Code" + " = ? GROUP BY MCH." + COLUMN_CAMPAIGN_CODE,
                    new String[]{String.valueOf(effectiveDate), String.valueOf(effectiveDate), String.valueOf(Customer_Code), String.valueOf(Region_Code)});
            List<DCRActivityModel> campaignactivitysModelList = null;
            campaignactivitysModelList = getMarketingCampaignCursor(cursor);
            getCallActivity.getCallActivityListOnSuccess(campaignactivitysModelList);
        } catch (Exception exception) {
            getCallActivity.getCallActivityListOnFailure("Error Occurred,Please try again.");
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
    }

    /**
     * Copies only campaign name and code into each model; both campaign queries select exactly
     * those two columns.
     */
    private ArrayList<DCRActivityModel> getMarketingCampaignCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> MartetingCampaignListModelList = new ArrayList<>();
        DCRActivityModel TaskModel;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                TaskModel = new DCRActivityModel();
                TaskModel.setCampaign_Name(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_NAME)));
                TaskModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_CODE)));
                MartetingCampaignListModelList.add(TaskModel);
            } while (cursor.moveToNext());
        }
        return MartetingCampaignListModelList;
    }


    /**
     * Sends the activities of one campaign to the listener, each tagged with the campaign name
     * from the header table.
     */
    public void getMCCallActivityBasedOnCampaignCode(String Campaign_Code) {
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            // Grouping by activity name leaves one row per distinct name. If two rows share a
            // name, SQLite takes the other columns from one row of that group.
            cursor = mSQLiteDatabase.rawQuery("Select MCA." + COLUMN_MC_ACTIVITY_ID + "," + "MCA." + COLUMN_MC_ACTIVITY_NAME + "," + "MCA." + COLUMN_CAMPAIGN_CODE + "," +
                    "MCH." + COLUMN_CAMPAIGN_NAME + " from " + TABLE_CAMPAIGN_ACTIVITY + " MCA INNER JOIN " + TABLE_CAMPAIGN_HEADER + " MCH ON MCH." + COLUMN_CAMPAIGN_CODE +
                    " = MCA." + COLUMN_CAMPAIGN_CODE + " Where MCA." + COLUMN_CAMPAIGN_CODE + " = ? GROUP BY MCA." + COLUMN_MC_ACTIVITY_NAME,
                    new String[]{String.valueOf(Campaign_Code)});
            List<DCRActivityModel> campaignactivitysModelList = null;
            campaignactivitysModelList = getMCCallActivityFromCursor(cursor);
            getCallActivity.getCallActivityListOnSuccess(campaignactivitysModelList);
        } catch (Exception exception) {
            getCallActivity.getCallActivityListOnFailure("Error Occurred,Please try again.");
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
    }

    /**
     * Sends the CME products of one campaign to the listener, together with the campaign's name
     * and Ref_Type from the header.
     */
    public void getCMEProductBasedOnCampaignCode(String Campaign_Code) {
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            // Grouped by product name, so a product listed twice for the campaign appears once.
            cursor = mSQLiteDatabase.rawQuery("Select CME." + COLUMN_CME_PRODUCT_NAME + "," + "CME." + COLUMN_CME_PRODUCT_CODE + "," +
                    "CME." + COLUMN_CME_PRODUCT_CAMPAIGN_CODE + "," +
                    "MCH." + COLUMN_CAMPAIGN_NAME + "," +
                    "MCH." + COLUMN_CAMPAIGN_TYPE + " from " + TABLE_CME_PRODUCTS + " CME INNER JOIN " + TABLE_CAMPAIGN_HEADER + " MCH ON MCH." + COLUMN_CAMPAIGN_CODE +
                    " = CME." + COLUMN_CAMPAIGN_CODE + " Where CME." + COLUMN_CAMPAIGN_CODE + " = ? GROUP BY CME." + COLUMN_CME_PRODUCT_NAME,
                    new String[]{String.valueOf(Campaign_Code)});
            List<DCRActivityModel> cmeProductModelist = null;
            cmeProductModelist = getCMEProductFromCursor(cursor);
            getCallActivity.getCallActivityListOnSuccess(cmeProductModelist);
        } catch (Exception exception) {
            getCallActivity.getCallActivityListOnFailure("Error Occurred,Please try again.");
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
    }

    /**
     * Builds activity items for campaign screens and tags each with header name Activity so a
     * mixed list can tell them apart from products.
     */
    public ArrayList<DCRActivityModel> getMCCallActivityFromCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> callActivityListModelList = new ArrayList<>();
        DCRActivityModel TaskModel;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                TaskModel = new DCRActivityModel();
                TaskModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex(COLUMN_MC_ACTIVITY_ID)));
                // The MC activity id is stored both here and in Customer_Activity_ID, so code that
                // reads either field gets the same value.
                TaskModel.setMC_Activity_Id(cursor.getInt(cursor.getColumnIndex(COLUMN_MC_ACTIVITY_ID)));
                TaskModel.setActivity_Name(cursor.getString(cursor.getColumnIndex(COLUMN_MC_ACTIVITY_NAME)));
                TaskModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_CODE)));
                TaskModel.setCampaign_Name(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_NAME)));
                TaskModel.setShowHeaderName("Activity");
                callActivityListModelList.add(TaskModel);
            } while (cursor.moveToNext());
        }
        return callActivityListModelList;
    }

    /**
     * Builds product items tagged with header name Product and carries Ref_Type through from the
     * campaign header.
     */
    public ArrayList<DCRActivityModel> getCMEProductFromCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> cmeProductModelist = new ArrayList<>();
        DCRActivityModel cmeProductModel;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                cmeProductModel = new DCRActivityModel();
                // The product code is read as an int, so a code that is not numeric becomes 0
                // under SQLite's text-to-integer conversion.
                cmeProductModel.setCME_Product_Code(cursor.getInt(cursor.getColumnIndex(COLUMN_CME_PRODUCT_CODE)));
                cmeProductModel.setCME_Product_Name(cursor.getString(cursor.getColumnIndex(COLUMN_CME_PRODUCT_NAME)));
                cmeProductModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_CODE)));
                cmeProductModel.setCampaign_Name(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_NAME)));
                cmeProductModel.setRef_Type(cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_TYPE)));
                cmeProductModel.setShowHeaderName("Product");
                cmeProductModelist.add(cmeProductModel);
            } while (cursor.moveToNext());
        }
        return cmeProductModelist;
    }

    /**
     * Returns the name stored for a campaign code, or an empty string when the code is missing or
     * the query fails.
     */
    public String getCampaignName(String code) {
        Cursor cursor = null;
        String campaign_Name = "";
        try {
            DBConnectionOpen();
            String selectQuery = "Select " + COLUMN_CAMPAIGN_NAME + "  from " + TABLE_CAMPAIGN_HEADER + " where " +
                    COLUMN_CAMPAIGN_CODE + "=?";
            DBConnectionOpen();
            cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(code)});

            // The loop walks every matching row, so with duplicate codes the last row's name is
            // returned.
            if (cursor.moveToFirst()) {
                do {

                    campaign_Name = cursor.getString(cursor.getColumnIndex(COLUMN_CAMPAIGN_NAME));

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
        return campaign_Name;
    }

    /**
     * Sends every row of the call activity master table to the listener, with no filter or
     * ordering.
     */
    public void getAllCallActivity() {
        Cursor cursor = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query(TABLE_MST_ACTIVITY, new String[]{"_id", COLUMN_CALL_ACTIVITY_ID
                    , COLUMN_ACTIVITY_NAME}, null, null, null, null, null);
            List<DCRActivityModel> callActivityListModelList = null;
            callActivityListModelList = getCallActivityFromCursor(cursor);
            getCallActivity.getCallActivityListOnSuccess(callActivityListModelList);
        } catch (Exception ex) {
            getCallActivity.getCallActivityListOnFailure("Error Occurred,Please try again.");
        } finally {
            if (cursor != null) cursor.close();
            DBConnectionClose();

        }
    }

    /**
     * Maps the local _id, the server activity id and the name into each model. A null or empty
     * cursor gives an empty list.
     */
    public ArrayList<DCRActivityModel> getCallActivityFromCursor(Cursor cursor) {

        ArrayList<DCRActivityModel> callActivityListModelList = new ArrayList<>();
        DCRActivityModel TaskModel;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                TaskModel = new DCRActivityModel();
                TaskModel.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                TaskModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex(COLUMN_CALL_ACTIVITY_ID)));
                TaskModel.setActivity_Name(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_NAME)));
                callActivityListModelList.add(TaskModel);
            } while (cursor.moveToNext());
        }
        return callActivityListModelList;
    }

    /**
     * Asks the server for status prefill data with the saved company and user type codes and
     * returns at once; the result arrives later through getCallActivity. This method does not
     * write the result to the local table.
     */
    public void getStatusPrefill(LstAccompanist statusPrefillRequestValues) {

        // Builds the service call from the request values; enqueue below runs it asynchronously.
        Call<APIResponse<DCRActivityModel>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).getStatusPrefillDetails(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserTypeCode(mContext),
                statusPrefillRequestValues);
        call.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                APIResponse<DCRActivityModel> statuspredataResponse = response.body();
                // A missing body or any status other than 1 is treated as failure, with the same
                // message as a network error.
                if (statuspredataResponse != null && statuspredataResponse.getStatus() == 1) {
                    List<DCRActivityModel> doctorDataModels = statuspredataResponse.getResult();
                    getCallActivity.getCallActivityListOnSuccess(doctorDataModels);
                } else {
                    getCallActivity.getCallActivityListOnFailure("Something went wrong, Please try again later.");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or conversion failures end up here; the Throwable is not passed on.
                getCallActivity.getCallActivityListOnFailure("Something went wrong, Please try again later.");
            }
        });
    }

    /**
     * Each call replaces the previous listener, so only the most recent one receives bulk insert
     * results.
     */
    public void setActivityBulkInsert(InsertActivity insertDCRActivity) {
        this.insertDCRActivity = insertDCRActivity;
    }

    /**
     * Callbacks for the bulk loaders. Each loader has its own success method except the status
     * prefill loader, which reuses insertCampaignHeaderSuccess with 0.
     */
    public interface InsertActivity {
        void insertCampaignHeaderSuccess(int rowID);

        void insertCampaignActivityDetailsSuccess(int rowID);

        void insertBusinessStatusSuccess(int rowID);

        void insertCallObjectiveSuccess(int rowID);

        void insertCustomerActivitySuccess(int rowID);

        void ActivityFailureOnInsertion(String message);
    }

    /**
     * Each call replaces the previous listener for query results and for the status prefill
     * request.
     */
    public void setGettingCallActivity(GetCallActivity getCallActivity) {
        this.getCallActivity = getCallActivity;
    }

    /**
     * A single success method carries every list this class delivers, so the receiver cannot tell
     * from the call alone which query produced it.
     */
    public interface GetCallActivity {
        void getCallActivityListOnSuccess(List<DCRActivityModel> campaignactivitysModelList);

        void getCallActivityListOnFailure(String message);
    }

}
