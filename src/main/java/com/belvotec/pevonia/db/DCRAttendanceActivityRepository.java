/*
 * Stores and reads a visit's call activities, MC activities and CME products in three local SQLite
 * tables, and fetches call and marketing campaign activities from a remote service. Each database
 * method that opens a connection does so through DBConnectionOpen into the shared mSQLiteDatabase
 * field and closes it in a finally block, so calls on one instance should not overlap. Results
 * come back either as return values or through two listener interfaces that callers register
 * first: InsertDCRActivity for bulk insert counts, and GetBulkDetailsActivity for row lists and
 * server results. The Update...DataFromAPI methods persist server lists, but only for DCR codes
 * already present in tran_DCR_Master with flag 2 and status 0 or 3.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.belvotec.pevonia.API.service.DCRActivityService;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Although it extends DatabaseHandler, every connection here comes from the separate
 * mDatabaseHandler built in the constructor, not from this instance's own getWritableDatabase.
 */
public class DCRAttendanceActivityRepository extends DatabaseHandler {
    Context mContext;
    /**
     * Source of the writable database that DBConnectionOpen stores in mSQLiteDatabase on every
     * call.
     */
    DatabaseHandler mDatabaseHandler;
    /**
     * Connection shared by all methods. It is usable only between DBConnectionOpen and
     * DBConnectionClose, and GetDCRIdForUnapproveDCRInsert relies on its caller having already
     * opened it.
     */
    SQLiteDatabase mSQLiteDatabase;
    /**
     * Receives the success count or an error message from the three insertBulk methods. It must be
     * set through setActivityBulkInsert before any of them runs, because they report only through
     * it.
     */
    InsertDCRActivity insertDCRActivity;
    /**
     * Receives row lists or error text from the visit-level read methods and from both server
     * requests. Set it through setGetBulkActivityDetailsList first.
     */
    GetBulkDetailsActivity getBulkDetailsActivity;

    /**
     * DCR ACTIVITY TABLE START
     */

    public static final String TABLE_DCR_ATTENDANCE_CALL_ACTIVITY = "tran_DCR_Attendance_Call_Activity";
    /**
     * MC activity rows per visit, carrying a campaign code and sales figures.
     * insertBulkDCRMCActivity fills this table together with the CME product table.
     */
    public static final String TABLE_DCR_ATTENDANCE_MC_ACTIVITY = "tran_DCR_Attendance_MC_Activity";
    /**
     * CME product rows keyed by DCR_Id, Visit_Id and Campaign_Code. Its columns are the ones
     * written by insertBulkDCRCMEProduct and read by the CME cursor mappers.
     */
    public static final String TABLE_DCR_ATTENDANCE_CME_PRODUCTS = "tran_DCR_Attendance_CME_Product";

    /**
     * Builds a CREATE TABLE IF NOT EXISTS statement, so running it on an existing database leaves
     * the table and its rows unchanged. _id autoincrements, and DCR_Id with Visit_Id are the
     * columns every per-visit query and delete filters on.
     */
    public static String Create_DCR_Doctor_Attendance_Call_Activity_Table() {

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("CREATE TABLE IF NOT EXISTS ");
        stringBuffer.append(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY);
        stringBuffer.append("(");
        stringBuffer.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        stringBuffer.append("DCR_Id").append(" INT,");
        stringBuffer.append("Visit_Id").append(" INT,");
        stringBuffer.append("Flag").append(" TEXT,");
        stringBuffer.append("Customer_Entity_Type").append(" TEXT,");
        stringBuffer.append("Customer_Entity_Type_Description").append(" TEXT,");
        stringBuffer.append("Customer_Activity_ID").append(" INT,");
        stringBuffer.append("Activity_Name").append(" TEXT,");
        stringBuffer.append("Activity_Status").append(" INT,");
        stringBuffer.append("Activity_Remarks").append(" TEXT,");
        stringBuffer.append("DCR_Visit_Code").append(" TEXT,");
        stringBuffer.append("DCR_Code").append(" TEXT");
        stringBuffer.append(");");

        return stringBuffer.toString();
    }
    /**
     * Builds the MC activity table statement. The sales columns and No_Of_Months are INT, and
     * Campaign_Code is the column used by the group-by reads and by the join with mst_MC_Header.
     */
    public static String Create_DCR_Attendacne_Doctor_MC_Activity_Table() {

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("CREATE TABLE IF NOT EXISTS ");
        stringBuffer.append(TABLE_DCR_ATTENDANCE_MC_ACTIVITY);
        stringBuffer.append("(");
        stringBuffer.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        stringBuffer.append("DCR_Id").append(" INT,");
        stringBuffer.append("Visit_Id").append(" INT,");
        stringBuffer.append("Flag").append(" TEXT,");
        stringBuffer.append("Customer_Entity_Type").append(" TEXT,");
        stringBuffer.append("Customer_Entity_Type_Description").append(" TEXT,");
        stringBuffer.append("MC_Activity_Id").append(" INT,");
        stringBuffer.append("MC_Activity_Name").append(" TEXT,");
        stringBuffer.append("MC_Activity_Status").append(" INT,");
        stringBuffer.append("Current_Month_Sale").append(" INT,");
        stringBuffer.append("Expected_Month_Sale").append(" INT,");
        stringBuffer.append("No_Of_Months").append(" INT,");
        stringBuffer.append("MC_Activity_Remarks").append(" TEXT,");
        stringBuffer.append("Campaign_Name").append(" TEXT,");
        stringBuffer.append("Campaign_Code").append(" TEXT,");
        stringBuffer.append("DCR_Visit_Code").append(" TEXT,");
        stringBuffer.append("DCR_Code").append(" TEXT");
        stringBuffer.append(");");

        return stringBuffer.toString();
    }


    /**
     * Keeps the context for preference and resource lookups and builds the handler used for all
     * connections. No connection is opened here.
     */
    public DCRAttendanceActivityRepository(Context ctx) {
        super(ctx);
        this.mContext = ctx;
        mDatabaseHandler = new DatabaseHandler(mContext);

    }

    /**
     * Replaces mSQLiteDatabase with a writable connection. Each public database method below calls
     * this first and pairs it with DBConnectionClose in finally.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Closes only while the connection is open, so a second close does nothing. It must follow
     * DBConnectionOpen, because mSQLiteDatabase is null until then.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();
    }


    /**
     * Writes call activity rows and reports through insertDCRActivity how many inserts succeeded.
     * When isSuccessCallBackable is true, the whole table is emptied first, so the list replaces
     * the stored rows of every DCR. When it is false, the rows are appended. An empty list with
     * the flag set leaves the table empty and reports 0.
     */
    public void insertBulkDCRCallActivity(List<DCRActivityModel> dcrActivityModelList, boolean isSuccessCallBackable) {
        DBConnectionOpen();
        int successCount = 0;
        ContentValues contentValues = new ContentValues();
        try {
            if (isSuccessCallBackable) {
                mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, null, null);
            }
            for (DCRActivityModel dcrActivityModel : dcrActivityModelList) {
                // Clearing the one reused ContentValues stops a column from the previous model
                // from leaking into this row.
                contentValues.clear();
                contentValues.put("DCR_Code", dcrActivityModel.getDCR_Code());
                contentValues.put("DCR_Id", dcrActivityModel.getDCR_Id());
                contentValues.put("Visit_Id", dcrActivityModel.getVisit_Id());
                // The visit code column is filled from getDCR_Doctor_Visit_Code, while the readers
                // below store it back through setDCR_Visit_Code.
                contentValues.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                contentValues.put("Flag", dcrActivityModel.getFlag());
                contentValues.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                contentValues.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                contentValues.put("Customer_Activity_ID", dcrActivityModel.getCustomer_Activity_ID());
                contentValues.put("Activity_Name", dcrActivityModel.getActivity_Name());
                contentValues.put("Activity_Status", dcrActivityModel.getActivity_Status());
                contentValues.put("Activity_Remarks", dcrActivityModel.getActivity_Remarks());
                // insert returns -1 on failure instead of throwing, so a failed row only lowers
                // the count. For example, three models with one rejected insert report 2.
                boolean isSuccess = (mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, null, contentValues) != -1);
                if (isSuccess) successCount++;
            }
            insertDCRActivity.GetDCRActivitySuccess(successCount);
        } catch (Exception e) {
            // No transaction wraps the loop, so rows inserted before an exception stay in the
            // table even though the listener is told the insert failed.
            insertDCRActivity.GetDCRActivityFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Answers whether the visit has any call activity or MC activity rows. The MC count is read
     * only when no call activity exists, since either count alone decides the answer: call 0 and
     * MC 2 gives true, and call 3 gives true without the MC count. Exceptions are swallowed and
     * the counts gathered so far decide the result, so a failing first query returns false.
     */
    public boolean getCallActivityAndMCActivityCountBasedOnVisitId(int dcrId, int visitId) {
        DBConnectionOpen();
        int callActivityCount = 0, mcActivityCount = 0;
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, new String[]{"_id", "DCR_Code", "DCR_Id",
                            "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Customer_Activity_ID", "Activity_Name", "Activity_Status", "Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, null, null, null);

            callActivityCount = cursor.getCount();
            cursor.close();

            Cursor cursor1 = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, new String[]{"_id",
                            "DCR_Code", "DCR_Id", "Visit_Id", "DCR_Visit_Code",
                            "Flag", "Customer_Entity_Type",
                            "Customer_Entity_Type_Description", "MC_Activity_Id",
                            "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, null, null, null);

            // Skipping getCount here leaves mcActivityCount at 0 when the call count already makes
            // the result true. The cursor is closed either way.
            if (callActivityCount <= 0)
                mcActivityCount = cursor1.getCount();
            cursor1.close();


        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return (callActivityCount > 0 || mcActivityCount > 0);
    }

    /**
     * Reads one visit's call activity rows and delivers them through getBulkDetailsActivity
     * instead of returning them. An empty list still goes to onSuccess; only an exception reaches
     * onFailure.
     */
    public void getDCRCallActivityBasedOnVisitId(int dcrId, int visitId) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, new String[]{"_id", "DCR_Code", "DCR_Id",
                            "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Customer_Activity_ID", "Activity_Name",
                            "Activity_Status", "Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, null, null, null);
            // Mapping happens before close, because a closed cursor's rows can no longer be read.
            ArrayList<DCRActivityModel> activityModelList = getDCRCallActivityFromCursor(cursor);
            cursor.close();
            getBulkDetailsActivity.onSuccess(activityModelList);

        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Turns each row into a model marked selected with remarks visible. A null or empty cursor
     * yields an empty list. The caller keeps ownership of the cursor and closes it.
     */
    public ArrayList<DCRActivityModel> getDCRCallActivityFromCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> dcrActivityModelList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRActivityModel dcrActivityModel;
            // A new cursor sits before its first row, so it is moved there first. The do-while
            // then reads each row until moveToNext returns false past the last one.
            cursor.moveToFirst();
            do {
                dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                dcrActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                dcrActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                dcrActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                dcrActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                dcrActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                dcrActivityModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex("Customer_Activity_ID")));
                dcrActivityModel.setActivity_Remarks(cursor.getString(cursor.getColumnIndex("Activity_Remarks")));
                dcrActivityModel.setActivity_Status(cursor.getInt(cursor.getColumnIndex("Activity_Status")));
                dcrActivityModel.setActivity_Name(cursor.getString(cursor.getColumnIndex("Activity_Name")));
                dcrActivityModel.setSelected(true);
                dcrActivityModel.setRemarksVisible(true);

                dcrActivityModelList.add(dcrActivityModel);
            } while (cursor.moveToNext());
        }

        return dcrActivityModelList;
    }

    /**
     * Collects the call activity rows of one DCR across all its visits, in upload form. It returns
     * null when the query throws and an empty list when no row matches, so callers must tell these
     * two cases apart.
     */
    public List<DCRActivityModel> getDCRCallActivityBasedOnDCRId(int dcrId) {

        DBConnectionOpen();
        List<DCRActivityModel> dcrCallActivityList = null;
        try {

            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, new String[]{"_id", "DCR_Code", "DCR_Id",
                            "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Customer_Activity_ID", "Activity_Name",
                            "Activity_Status", "Activity_Remarks"},
                    "DCR_Id=?", new String[]{String.valueOf(dcrId)}
                    , null, null, null);

            // Uses the upload mapper rather than the display mapper, so each model carries company
            // fields but no selection flags.
            dcrCallActivityList = getDCRCallActivityFromCursorForUpload(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.e("DCRAttendanceActivityRepository", "Call activity query failed", e);
        } finally {
            DBConnectionClose();
        }
        return dcrCallActivityList;
    }

    /**
     * Builds upload models. Each row gets the company code and id read from preferences, plus its
     * DCR, visit, customer, activity id and remark fields. Selection and visibility flags are not
     * set here.
     */
    public ArrayList<DCRActivityModel> getDCRCallActivityFromCursorForUpload(Cursor cursor) {
        ArrayList<DCRActivityModel> dcrActivityModelList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRActivityModel dcrActivityModel;
            cursor.moveToFirst();
            do {
                dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setCompany_code(PreferenceUtils.getCompanyCode(mContext));
                dcrActivityModel.setCompany_Id(PreferenceUtils.getCompanyId(mContext));
                dcrActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                dcrActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                dcrActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                dcrActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                dcrActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                dcrActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                dcrActivityModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex("Customer_Activity_ID")));
                dcrActivityModel.setActivity_Remarks(cursor.getString(cursor.getColumnIndex("Activity_Remarks")));
                dcrActivityModelList.add(dcrActivityModel);
            } while (cursor.moveToNext());
        }

        return dcrActivityModelList;
    }

    /**
     * Returns the MC activities of one DCR for upload, each carrying Ref_Type from its
     * mst_MC_Header row. The inner join drops MC rows whose Campaign_Code has no header, and it
     * repeats an MC row once per header when a code has several. Returns null when the query
     * throws.
     */
    public List<DCRActivityModel> getDCRMCActivityBasedOnDCRId(int dcrId) {

        DBConnectionOpen();
        List<DCRActivityModel> dcrMCActivityList = null;
        try {

            // dcrId is placed in the SQL text inside quotes. The selected columns are all MC
            // columns plus Ref_Type, which getDCRMCActivityFromCursorForUpload reads.
            String query="select tran_DCR_Attendance_MC_Activity.*,mst_MC_Header.Ref_Type from tran_DCR_Attendance_MC_Activity inner join mst_MC_Header on mst_MC_Header.Campaign_Code= tran_DCR_Attendance_MC_Activity.Campaign_Code where DCR_Id='"+dcrId+"'";
            Cursor cursor = mSQLiteDatabase.rawQuery(query,null);

            dcrMCActivityList = getDCRMCActivityFromCursorForUpload(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.e("DCRAttendanceActivityRepository", "MC activity query failed", e);
        } finally {
            DBConnectionClose();
        }
        return dcrMCActivityList;
    }

    /**
     * Runs the same header join over CME product rows and returns them with Ref_Type for upload.
     * Returns null on failure and an empty list when nothing matches.
     */
    public List<DCRActivityModel> getDCRCMEProductBasedOnDCRId(int dcrId) {

        DBConnectionOpen();
        List<DCRActivityModel> dcrMCActivityList = null;
        try {

            // The inner join drops CME product rows whose Campaign_Code is missing from
            // mst_MC_Header.
            String query="select tran_DCR_Attendance_CME_Product.*,mst_MC_Header.Ref_Type from tran_DCR_Attendance_CME_Product inner join mst_MC_Header on mst_MC_Header.Campaign_Code= tran_DCR_Attendance_CME_Product.Campaign_Code where DCR_Id='"+dcrId+"'";
            Cursor cursor = mSQLiteDatabase.rawQuery(query,null);

            dcrMCActivityList = getDCRCMEProductFromCursorForUpload(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.e("DCRAttendanceActivityRepository", "CME product query failed", e);
        } finally {
            DBConnectionClose();
        }
        return dcrMCActivityList;
    }

    /**
     * Looks up No_of_months for a campaign in mst_MC_Header and takes the first matching row. When
     * no row matches, moveToFirst returns false, the getInt that follows throws, and the catch
     * leaves the result at 0. A 0 therefore means either a stored zero or an unknown campaign.
     */
    public int getNoOfMonthsForAttendanceCME(String campCode) {
        DBConnectionOpen();
        String selectQuery = "SELECT No_of_months FROM mst_MC_Header WHERE Campaign_Code=?";
        int noOfMonths = 0;
        Cursor cursor = null;
        try {
            cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{campCode});
            cursor.moveToFirst();
            noOfMonths = cursor.getInt(0);
        } catch (Throwable e) {
            Log.d("getNoOfMonths_CME", e.getMessage());
        } finally {
            // The cursor is closed before the connection, and only if rawQuery got far enough to
            // create it.
            if (cursor != null) cursor.close();
            DBConnectionClose();
        }
        return noOfMonths;
    }


    /**
     * Stores MC activities together with the CME products nested in each one. With
     * isSuccessCallBackable true, both the MC table and the CME product table are emptied first. A
     * model's products are written even when the model's own MC row is skipped, and only MC rows
     * count toward the success number. For example, two models where one has MC_Activity_Id 0
     * report at most 1, however many products they carry.
     */
    public void insertBulkDCRMCActivity(List<DCRActivityModel> dcrActivityModelList, boolean isSuccessCallBackable) {
        DBConnectionOpen();
        int successCount = 0;
        ContentValues contentValues = new ContentValues();
        try {
            if (isSuccessCallBackable) {
                mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, null, null);
                mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, null, null);
            }
            for (DCRActivityModel dcrActivityModel : dcrActivityModelList) {
                contentValues.clear();
                contentValues.put("DCR_Code", dcrActivityModel.getDCR_Code());
                contentValues.put("DCR_Id", dcrActivityModel.getDCR_Id());
                contentValues.put("Visit_Id", dcrActivityModel.getVisit_Id());
                contentValues.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                contentValues.put("Flag", dcrActivityModel.getFlag());
                contentValues.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                contentValues.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                contentValues.put("Campaign_Code", dcrActivityModel.getCampaign_Code());
                contentValues.put("Campaign_Name", dcrActivityModel.getCampaign_Name());
                contentValues.put("MC_Activity_Id", dcrActivityModel.getMC_Activity_Id());
                contentValues.put("MC_Activity_Status", dcrActivityModel.getMC_Activity_Status());
                contentValues.put("MC_Activity_Name", dcrActivityModel.getActivity_Name());
                // Remarks fall back from Activity_Remarks to MC_Remark. When both are null or
                // empty, the column is not put and stays NULL.
                if (!TextUtils.isEmpty(dcrActivityModel.getActivity_Remarks()))
                    contentValues.put("MC_Activity_Remarks", dcrActivityModel.getActivity_Remarks());
                else if (!TextUtils.isEmpty(dcrActivityModel.getMC_Remark()))
                    contentValues.put("MC_Activity_Remarks", dcrActivityModel.getMC_Remark());
                contentValues.put("Current_Month_Sale", dcrActivityModel.getCurrent_Month_Sale());
                contentValues.put("Expected_Month_Sale", dcrActivityModel.getExpected_Month_Sale());
                contentValues.put("No_Of_Months", dcrActivityModel.getNo_Of_Months());
                // A null or empty product list skips this block.
                if (dcrActivityModel.getLstAttendanceCMEproducts() != null && dcrActivityModel.getLstAttendanceCMEproducts().size() > 0) {
                    // Each product row takes its DCR, visit, flag and customer fields from the
                    // parent model and its campaign, sales and product fields from the child. The
                    // rows are linked back to their campaign by DCR_Id, Visit_Id and
                    // Campaign_Code.
                    for (DCRActivityModel mDCRActivityModel : dcrActivityModel.getLstAttendanceCMEproducts()) {
                        ContentValues values = new ContentValues();
                        values.put("DCR_Code", dcrActivityModel.getDCR_Code());
                        values.put("DCR_Id", dcrActivityModel.getDCR_Id());
                        values.put("Visit_Id", dcrActivityModel.getVisit_Id());
                        values.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                        values.put("Flag", dcrActivityModel.getFlag());
                        values.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                        values.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                        values.put("Campaign_Code", mDCRActivityModel.getCampaign_Code());
                        values.put("Campaign_Name", mDCRActivityModel.getCampaign_Name());
                        values.put("Current_Month_Sale", mDCRActivityModel.getCurrent_Month_Sale());
                        values.put("Expected_Month_Sale", mDCRActivityModel.getExpected_Month_Sale());
                        values.put("Product_Code", mDCRActivityModel.getCME_Product_Code());
                        values.put("Product_Name", mDCRActivityModel.getCME_Product_Name());
                        // This insert's result is not checked, so a rejected product row is
                        // neither counted nor reported.
                        mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, null, values);
                    }
                }
                // A model with an empty activity name or an MC_Activity_Id of 0 writes no MC row,
                // so such entries can carry products only.
                if (!TextUtils.isEmpty(dcrActivityModel.getActivity_Name()) && dcrActivityModel.getMC_Activity_Id() != 0) {
                    boolean isSuccess = (mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, null, contentValues) != -1);
                    if (isSuccess) successCount++;
                }
            }
            insertDCRActivity.GetDCRActivitySuccess(successCount);
        } catch (Exception e) {
            insertDCRActivity.GetDCRActivityFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Writes a flat list of CME products, one row per model, and reports how many inserts
     * succeeded. With isSuccessCallBackable true, only the CME product table is emptied first; MC
     * activity rows stay in place.
     */
    public void insertBulkDCRCMEProduct(List<DCRActivityModel> dcrActivityModelList, boolean isSuccessCallBackable) {
        DBConnectionOpen();
        int successCount = 0;
        ContentValues contentValues = new ContentValues();
        try {
            if (isSuccessCallBackable) {
                mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, null, null);
            }
            for (DCRActivityModel dcrActivityModel : dcrActivityModelList) {
                contentValues.clear();
                contentValues.put("DCR_Code", dcrActivityModel.getDCR_Code());
                contentValues.put("DCR_Id", dcrActivityModel.getDCR_Id());
                contentValues.put("Visit_Id", dcrActivityModel.getVisit_Id());
                contentValues.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                contentValues.put("Flag", dcrActivityModel.getFlag());
                contentValues.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                contentValues.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                contentValues.put("Campaign_Code", dcrActivityModel.getCampaign_Code());
                contentValues.put("Campaign_Name", dcrActivityModel.getCampaign_Name());
                contentValues.put("Current_Month_Sale", dcrActivityModel.getCurrent_Month_Sale());
                contentValues.put("Expected_Month_Sale", dcrActivityModel.getExpected_Month_Sale());
                contentValues.put("Product_Code", dcrActivityModel.getCME_Product_Code());
                contentValues.put("Product_Name", dcrActivityModel.getCME_Product_Name());
                boolean isSuccess = (mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, null, contentValues) != -1);
                if (isSuccess) successCount++;

            }
            insertDCRActivity.GetDCRActivitySuccess(successCount);
        } catch (Exception e) {
            insertDCRActivity.GetDCRActivityFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads one visit's MC activities in display form and reports them through
     * getBulkDetailsActivity. Exceptions become onFailure with a fixed message.
     */
    public void getDCRMCActivityBasedOnVisitId(int dcrId, int visitId) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, new String[]{"_id",
                            "DCR_Code", "DCR_Id", "Visit_Id", "DCR_Visit_Code",
                            "Flag", "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name",
                            "Current_Month_Sale", "Expected_Month_Sale", "No_Of_Months", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, null, null, null);
            ArrayList<DCRActivityModel> activityModelList = getDCRMCActivityFromCursor(cursor);
            cursor.close();
            getBulkDetailsActivity.onSuccess(activityModelList);

        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns one visit's CME products in display form. The return inside try still runs finally,
     * so the connection is closed before the caller gets the list. Null means the query threw.
     */
    public ArrayList<DCRActivityModel> getDCRCMEProductBasedOnVisitId(int dcrId, int visitId) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, new String[]{"_id",
                            "DCR_Code", "DCR_Id", "Visit_Id", "DCR_Visit_Code",
                            "Flag", "Customer_Entity_Type", "Customer_Entity_Type_Description", "Campaign_Code", "Campaign_Name",
                            "Current_Month_Sale", "Expected_Month_Sale", "Product_Name", "Product_Code"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, null, null, null);
            ArrayList<DCRActivityModel> cmeProductList = getDCRCMEProductFromCursor(cursor);
            cursor.close();
            return cmeProductList;

        } catch (Exception e) {
            Log.d("Error Occurred.", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return null;
    }


    /**
     * Returns one row per Campaign_Code for the visit, for listing campaigns rather than single
     * activities. For columns outside the grouping, SQLite takes the values from one of the
     * group's rows, so the activity name, status and remarks come from a single activity of that
     * campaign.
     */
    public void getDCRMCActivityBasedOnVisitIdGroupBy(int dcrId, int visitId) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, new String[]{"_id",
                            "DCR_Code", "DCR_Id", "Visit_Id", "DCR_Visit_Code",
                            "Flag", "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name",
                            "Current_Month_Sale", "Expected_Month_Sale", "No_Of_Months", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, "Campaign_Code", null, null);
            ArrayList<DCRActivityModel> activityModelList = getDCRMCActivityFromCursor(cursor);
            cursor.close();
            getBulkDetailsActivity.onSuccess(activityModelList);
        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Applies the same grouping to the visit's CME products: one entry per campaign, with the
     * product name and code taken from one of that campaign's product rows.
     */
    public void getDCRCMEActivityBasedOnVisitIdGroupBy(int dcrId, int visitId) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, new String[]{"_id", "DCR_Code", "DCR_Id",
                            "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description", "Campaign_Code", "Campaign_Name",
                            "Current_Month_Sale", "Expected_Month_Sale", "Product_Name", "Product_Code"},
                    "DCR_Id=? AND Visit_Id=?"
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)}, "Campaign_Code", null, null);
            ArrayList<DCRActivityModel> activityModelList = getDCRCMEProductFromCursor(cursor);
            cursor.close();
            getBulkDetailsActivity.onSuccess(activityModelList);
        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Maps the joined MC upload rows and adds the company code and id from preferences. The cursor
     * must contain Ref_Type, which the join in getDCRMCActivityBasedOnDCRId adds; without it
     * getColumnIndex returns -1 and the read fails.
     */
    public ArrayList<DCRActivityModel> getDCRMCActivityFromCursorForUpload(Cursor cursor) {
        ArrayList<DCRActivityModel> dcrActivityModelList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRActivityModel dcrActivityModel;
            cursor.moveToFirst();
            do {
                dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setCompany_code(PreferenceUtils.getCompanyCode(mContext));
                dcrActivityModel.setCompany_Id(PreferenceUtils.getCompanyId(mContext));
                dcrActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                dcrActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                dcrActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                dcrActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                dcrActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                dcrActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                dcrActivityModel.setMC_Activity_Id(cursor.getInt(cursor.getColumnIndex("MC_Activity_Id")));
                // Remarks go into MC_Remark here, while the display mapper puts the same column
                // into Activity_Remarks.
                dcrActivityModel.setMC_Remark(cursor.getString(cursor.getColumnIndex("MC_Activity_Remarks")));
                dcrActivityModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                dcrActivityModel.setExpected_Month_Sale(cursor.getInt(cursor.getColumnIndex("Expected_Month_Sale")));
                dcrActivityModel.setCurrent_Month_Sale(cursor.getInt(cursor.getColumnIndex("Current_Month_Sale")));
                dcrActivityModel.setNo_Of_Months(cursor.getInt(cursor.getColumnIndex("No_Of_Months")));
                dcrActivityModel.setRef_Type(cursor.getString(cursor.getColumnIndex("Ref_Type")));
                dcrActivityModelList.add(dcrActivityModel);
            } while (cursor.moveToNext());
        }

        return dcrActivityModelList;
    }


    /**
     * Maps joined CME product rows for upload and adds the company code and id from preferences.
     * Like the MC version, it needs the Ref_Type column that the join provides.
     */
    public ArrayList<DCRActivityModel> getDCRCMEProductFromCursorForUpload(Cursor cursor) {
        ArrayList<DCRActivityModel> dcrActivityModelList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRActivityModel dcrActivityModel;
            cursor.moveToFirst();
            do {
                dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setCompany_code(PreferenceUtils.getCompanyCode(mContext));
                dcrActivityModel.setCompany_Id(PreferenceUtils.getCompanyId(mContext));
                dcrActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                dcrActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                dcrActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                dcrActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                dcrActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                dcrActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                dcrActivityModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                dcrActivityModel.setExpected_Month_Sale(cursor.getInt(cursor.getColumnIndex("Expected_Month_Sale")));
                dcrActivityModel.setCurrent_Month_Sale(cursor.getInt(cursor.getColumnIndex("Current_Month_Sale")));
                dcrActivityModel.setCME_Product_Code(cursor.getInt(cursor.getColumnIndex("Product_Code")));
                dcrActivityModel.setCME_Product_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                dcrActivityModel.setRef_Type(cursor.getString(cursor.getColumnIndex("Ref_Type")));
                dcrActivityModelList.add(dcrActivityModel);
            } while (cursor.moveToNext());
        }

        return dcrActivityModelList;
    }

    /**
     * Reads one campaign's MC activities for a visit, returns them, and also passes them to
     * getBulkDetailsActivity. onSuccess sits in finally, so it runs on every path. After an
     * exception, the listener first gets onFailure with an empty message and then onSuccess with
     * null, and the method returns null.
     */
    public List<DCRActivityModel> getDCRMCActivityBasedOnVisitIdAndCampaignCode(int dcrId, int visitId, String campaignCode) {
        DBConnectionOpen();
        List<DCRActivityModel> callActivityModelList = null;
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, new String[]{"_id",
                            "DCR_Code", "DCR_Id", "Visit_Id", "DCR_Visit_Code",
                            "Flag", "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Name", "MC_Activity_Status",
                            "Campaign_Code", "Campaign_Name", "Current_Month_Sale", "Expected_Month_Sale", "No_Of_Months", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=? AND Campaign_Code=? "
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId), campaignCode}, null, null, null);
            callActivityModelList = getDCRMCActivityFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("");
        } finally {
            getBulkDetailsActivity.onSuccess(callActivityModelList);
            DBConnectionClose();
        }
        return callActivityModelList;
    }

    /**
     * Follows the same pattern for the CME products of one campaign. The list is returned and also
     * sent to onSuccess, which runs in finally even after onFailure.
     */
    public List<DCRActivityModel> getDCRCMEProductBasedOnVisitIdAndCampaignCode(int dcrId, int visitId, String campaignCode) {
        DBConnectionOpen();
        List<DCRActivityModel> callActivityModelList = null;
        try {
            Cursor cursor = mSQLiteDatabase.query(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, new String[]{"_id",
                            "DCR_Code", "DCR_Id", "Visit_Id", "DCR_Visit_Code",
                            "Flag", "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Product_Code", "Product_Name", "Campaign_Code", "Campaign_Name", "Current_Month_Sale", "Expected_Month_Sale"},
                    "DCR_Id=? AND Visit_Id=? AND Campaign_Code=? "
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId), campaignCode}, null, null, null);
            callActivityModelList = getDCRCMEProductFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("");
        } finally {
            getBulkDetailsActivity.onSuccess(callActivityModelList);
            DBConnectionClose();
        }
        return callActivityModelList;
    }

    /**
     * Builds display models from MC activity rows. MC_Activity_Id is copied into both
     * Customer_Activity_ID and MC_Activity_Id, and the MC name and remarks go into the generic
     * Activity_Name and Activity_Remarks, so code reading the call activity fields sees the MC
     * values. Each model is marked selected, not already selected, with remarks visible.
     */
    public ArrayList<DCRActivityModel> getDCRMCActivityFromCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> dcrActivityModelList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRActivityModel dcrActivityModel;
            cursor.moveToFirst();
            do {
                dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                dcrActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                dcrActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                dcrActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                dcrActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                dcrActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                dcrActivityModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex("MC_Activity_Id")));
                dcrActivityModel.setActivity_Name(cursor.getString(cursor.getColumnIndex("MC_Activity_Name")));
                dcrActivityModel.setMC_Activity_Id(cursor.getInt(cursor.getColumnIndex("MC_Activity_Id")));
                dcrActivityModel.setMC_Activity_Status(cursor.getInt(cursor.getColumnIndex("MC_Activity_Status")));
                dcrActivityModel.setActivity_Remarks(cursor.getString(cursor.getColumnIndex("MC_Activity_Remarks")));
                dcrActivityModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                dcrActivityModel.setCampaign_Name(cursor.getString(cursor.getColumnIndex("Campaign_Name")));
                dcrActivityModel.setCurrent_Month_Sale(cursor.getInt(cursor.getColumnIndex("Current_Month_Sale")));
                dcrActivityModel.setExpected_Month_Sale(cursor.getInt(cursor.getColumnIndex("Expected_Month_Sale")));
                dcrActivityModel.setNo_Of_Months(cursor.getInt(cursor.getColumnIndex("No_Of_Months")));
                dcrActivityModel.setSelected(true);
                dcrActivityModel.setAlreadySelected(false);
                dcrActivityModel.setRemarksVisible(true);

                dcrActivityModelList.add(dcrActivityModel);
            } while (cursor.moveToNext());
        }

        return dcrActivityModelList;
    }

    /**
     * Builds display models from CME product rows, marked selected, not already selected, with
     * remarks visible. A null or empty cursor gives an empty list.
     */
    public ArrayList<DCRActivityModel> getDCRCMEProductFromCursor(Cursor cursor) {
        ArrayList<DCRActivityModel> dcrActivityModelList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRActivityModel dcrActivityModel;
            cursor.moveToFirst();
            do {
                dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                dcrActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                dcrActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                dcrActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                dcrActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                dcrActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                dcrActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                dcrActivityModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                dcrActivityModel.setCampaign_Name(cursor.getString(cursor.getColumnIndex("Campaign_Name")));
                dcrActivityModel.setCurrent_Month_Sale(cursor.getInt(cursor.getColumnIndex("Current_Month_Sale")));
                dcrActivityModel.setExpected_Month_Sale(cursor.getInt(cursor.getColumnIndex("Expected_Month_Sale")));
                dcrActivityModel.setCME_Product_Name(cursor.getString(cursor.getColumnIndex("Product_Name")));
                dcrActivityModel.setCME_Product_Code(cursor.getInt(cursor.getColumnIndex("Product_Code")));
                dcrActivityModel.setSelected(true);
                dcrActivityModel.setAlreadySelected(false);
                dcrActivityModel.setRemarksVisible(true);

                dcrActivityModelList.add(dcrActivityModel);
            } while (cursor.moveToNext());
        }

        return dcrActivityModelList;
    }


    /**
     * Removes every call activity row of one visit. Errors are swallowed, so the caller gets no
     * signal when the delete fails.
     */
    public void deleteCallActivityBasedOnId(int dcrId, int visitId) {

        DBConnectionOpen();
        try {

            mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, "DCR_Id=? AND Visit_Id=? "
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId)});

        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes one campaign's MC activities for a visit and leaves its CME product rows;
     * deleteDCRCMEProductBasedOnIdAndCampaignCode removes those separately. Errors are swallowed.
     */
    public void deleteDCRMCActivityBasedOnIdAndCampaignCode(int dcrId, int visitId, String campaignCode) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, "DCR_Id=? AND Visit_Id=? AND Campaign_Code=? "
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId), campaignCode});

        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes the CME products of one campaign and visit. Failures are swallowed, as in the other
     * deletes.
     */
    public void deleteDCRCMEProductBasedOnIdAndCampaignCode(int dcrId, int visitId, String campaignCode) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, "DCR_Id=? AND Visit_Id=? AND Campaign_Code=? "
                    , new String[]{String.valueOf(dcrId), String.valueOf(visitId), campaignCode});

        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Requests call activities from the server asynchronously. The method returns at once, the
     * result arrives later through getBulkDetailsActivity, and nothing is written to the database
     * here.
     */
    public void getDCRCallActivityFromServer(DCRParameterV59 dcrParameterV59) {
        DCRActivityService dcrActivityService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> dcrModelCall = dcrActivityService.getCallActivityService(dcrParameterV59);
        dcrModelCall.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    // Retrofit gives a null body for non-success HTTP responses, and that case
                    // becomes the localized retry message.
                    APIResponse<DCRActivityModel> apiResponse = response.body();
                    if (apiResponse != null) {
                        getBulkDetailsActivity.onSuccess(apiResponse.getResult());
                    } else {
                        getBulkDetailsActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    getBulkDetailsActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network or conversion failures pass the throwable's toString to the listener, so
                // the text holds its class name and message.
                getBulkDetailsActivity.onFailure(t.toString());
            }
        });
    }


    /**
     * Runs the same flow for marketing campaign activities. Results also go to
     * getBulkDetailsActivity, so the listener cannot tell which request produced a result when
     * both are in flight.
     */
    public void getDCRMarketingCampaignFromServer(DCRParameterV59 dcrParameterV59) {
        DCRActivityService dcrActivityService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> dcrModelCall = dcrActivityService.getMarketingCampaignActivityService(dcrParameterV59);
        dcrModelCall.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRActivityModel> apiResponse = response.body();
                    if (apiResponse != null) {
                        getBulkDetailsActivity.onSuccess(apiResponse.getResult());
                    } else {
                        getBulkDetailsActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    getBulkDetailsActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getBulkDetailsActivity.onFailure(t.toString());
            }
        });
    }


    /**
     * Saves server MC activities and their nested CME products. A model is kept only when
     * GetDCRIdForUnapproveDCRInsert finds a local DCR with its DCR_Code, flag 2 and status 0 or 3.
     * The rows still use the model's own DCR_Id, because the looked-up id only decides whether to
     * write. Nothing is deleted first, so the same list saved twice is stored twice. With no
     * catch, an exception leaves earlier rows written and reaches the caller after the connection
     * closes.
     */
    public void UpdateDCRMarketingCampaignDataFromAPI(List<DCRActivityModel> dcrActivityModelList) {

        try {
            DBConnectionOpen();
            for (DCRActivityModel dcrActivityModel : dcrActivityModelList) {

                // This lookup uses mSQLiteDatabase directly, which is why the connection is opened
                // before the loop.
                int mLatestDCRId = GetDCRIdForUnapproveDCRInsert(dcrActivityModel.getDCR_Code(), 2);

                ContentValues contentValues = new ContentValues();

                // Example: a code found with DCR_Id 57 gives 57 and the model is written; an
                // unknown code gives -1 and the model is skipped, its products included.
                if (mLatestDCRId > -1) {

                    contentValues.clear();
                    contentValues.put("DCR_Code", dcrActivityModel.getDCR_Code());
                    contentValues.put("DCR_Id", dcrActivityModel.getDCR_Id());
                    contentValues.put("Visit_Id", dcrActivityModel.getVisit_Id());
                    contentValues.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                    contentValues.put("Flag", dcrActivityModel.getFlag());
                    contentValues.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                    contentValues.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                    contentValues.put("Campaign_Code", dcrActivityModel.getCampaign_Code());
                    contentValues.put("Campaign_Name", dcrActivityModel.getCampaign_Name());
                    contentValues.put("MC_Activity_Id", dcrActivityModel.getMC_Activity_Id());
                    contentValues.put("MC_Activity_Status", dcrActivityModel.getMC_Activity_Status());
                    contentValues.put("MC_Activity_Name", dcrActivityModel.getActivity_Name());
                    if (!TextUtils.isEmpty(dcrActivityModel.getActivity_Remarks()))
                        contentValues.put("MC_Activity_Remarks", dcrActivityModel.getActivity_Remarks());
                    else if (!TextUtils.isEmpty(dcrActivityModel.getMC_Remark()))
                        contentValues.put("MC_Activity_Remarks", dcrActivityModel.getMC_Remark());
                    contentValues.put("Current_Month_Sale", dcrActivityModel.getCurrent_Month_Sale());
                    contentValues.put("Expected_Month_Sale", dcrActivityModel.getExpected_Month_Sale());
                    contentValues.put("No_Of_Months", dcrActivityModel.getNo_Of_Months());
                    if (dcrActivityModel.getLstAttendanceCMEproducts() != null && dcrActivityModel.getLstAttendanceCMEproducts().size() > 0) {


                        for (DCRActivityModel mDCRActivityModel : dcrActivityModel.getLstAttendanceCMEproducts()) {

                            ContentValues values = new ContentValues();
                            values.put("DCR_Code", dcrActivityModel.getDCR_Code());
                            values.put("DCR_Id", dcrActivityModel.getDCR_Id());
                            values.put("Visit_Id", dcrActivityModel.getVisit_Id());
                            values.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                            values.put("Flag", dcrActivityModel.getFlag());
                            values.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                            values.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                            values.put("Campaign_Code", mDCRActivityModel.getCampaign_Code());
                            values.put("Campaign_Name", mDCRActivityModel.getCampaign_Name());
                            values.put("Current_Month_Sale", mDCRActivityModel.getCurrent_Month_Sale());
                            values.put("Expected_Month_Sale", mDCRActivityModel.getExpected_Month_Sale());

                            values.put("Product_Code", mDCRActivityModel.getCME_Product_Code());
                            values.put("Product_Name", mDCRActivityModel.getCME_Product_Name());
                            mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_CME_PRODUCTS, null, values);

                        }
                    }
                    // Same rule as in the bulk insert: an empty name or an MC_Activity_Id of 0
                    // means products only.
                    if (!TextUtils.isEmpty(dcrActivityModel.getActivity_Name()) && dcrActivityModel.getMC_Activity_Id() != 0) {

                        mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_MC_ACTIVITY, null, contentValues);
                    }
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Saves server call activities behind the same DCR lookup as
     * UpdateDCRMarketingCampaignDataFromAPI. Each accepted model becomes one row, insert results
     * are not checked, and no count or listener call reports the outcome.
     */
    public void UpdateDCRCallActivityDataFromAPI(List<DCRActivityModel> dcrActivityModelList) {

        try {
            DBConnectionOpen();
            for (DCRActivityModel dcrActivityModel : dcrActivityModelList) {

                int mLatestDCRId = GetDCRIdForUnapproveDCRInsert(dcrActivityModel.getDCR_Code(), 2);

                ContentValues contentValues = new ContentValues();

                if (mLatestDCRId > -1) {

                    contentValues.clear();
                    contentValues.put("DCR_Code", dcrActivityModel.getDCR_Code());
                    contentValues.put("DCR_Id", dcrActivityModel.getDCR_Id());
                    contentValues.put("Visit_Id", dcrActivityModel.getVisit_Id());
                    contentValues.put("DCR_Visit_Code", dcrActivityModel.getDCR_Doctor_Visit_Code());
                    contentValues.put("Flag", dcrActivityModel.getFlag());
                    contentValues.put("Customer_Entity_Type", dcrActivityModel.getCustomer_Entity_Type());
                    contentValues.put("Customer_Entity_Type_Description", dcrActivityModel.getCustomer_Entity_Type_Description());
                    contentValues.put("Customer_Activity_ID", dcrActivityModel.getCustomer_Activity_ID());
                    contentValues.put("Activity_Name", dcrActivityModel.getActivity_Name());
                    contentValues.put("Activity_Status", dcrActivityModel.getActivity_Status());
                    contentValues.put("Activity_Remarks", dcrActivityModel.getActivity_Remarks());

                    // A failed insert returns -1 here and is ignored, so the loop moves on to the
                    // next model.
                    mSQLiteDatabase.insert(TABLE_DCR_ATTENDANCE_CALL_ACTIVITY, null, contentValues);

                }
            }

        } finally {
            DBConnectionClose();
        }
    }

    // Returns -1 when no DCR with the given code and flag is in status 0 or 3.
    public int GetDCRIdForUnapproveDCRInsert(String DCRCode, int flag) {
        // Does not open or close the connection itself. It must run between DBConnectionOpen and
        // DBConnectionClose, as both Update...DataFromAPI methods arrange.
        int mLatestDCRId = -1;
        // The flag is written into the SQL text as an int, while DCRCode is bound as an argument.
        String selectQuery = "SELECT DCR_Id FROM tran_DCR_Master WHERE DCR_Code=?" + " AND Flag = " + flag + " AND " + "DCR_Status" + " IN(0,3)";

        try {
            Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, new String[]{DCRCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Only the first matching row is used. If several DCRs share the code, the query
                // has no ORDER BY, so SQLite's row order decides which one is used.
                mLatestDCRId = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable e) {

        }

        return mLatestDCRId;
    }


    /**
     * Must be called before any insertBulk method, since those report only through this listener.
     */
    public void setActivityBulkInsert(InsertDCRActivity activityBulkInsert) {
        insertDCRActivity = activityBulkInsert;
    }

    /**
     * Callback for bulk inserts. Success carries the number of rows whose insert did not return
     * -1; failure carries a fixed message.
     */
    public interface InsertDCRActivity {
        void GetDCRActivitySuccess(int SuccessCount);

        void GetDCRActivityFailure(String ErrorMessage);
    }

    /**
     * Registers the one listener shared by the visit-level reads and both server requests.
     */
    public void setGetBulkActivityDetailsList(GetBulkDetailsActivity get) {
        getBulkDetailsActivity = get;
    }

    /**
     * Callback for list results. onSuccess can receive an empty list, and from the campaign-code
     * reads also null. onFailure receives a fixed message, a resource string, a throwable's text
     * or an empty string.
     */
    public interface GetBulkDetailsActivity {
        void onSuccess(List<DCRActivityModel> activityModelList);

        void onFailure(String apiFailureResponse);
    }

}
