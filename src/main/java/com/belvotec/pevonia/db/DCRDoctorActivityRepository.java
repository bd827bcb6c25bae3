/*
 * Stores and reads call activities and MC activities for a DCR in two local SQLite tables, and
 * fetches the same kinds of lists from a remote service. Each database method opens the shared
 * mSQLiteDatabase through DBConnectionOpen, works on it, and closes it in a finally block, so
 * callers never handle the connection themselves. Results come back either as return values or
 * through one of four listener fields, which must be set through the setters at the end of the
 * class before the matching method runs. Server fetches are queued with Retrofit and report later
 * through those listeners. The UpdateDCR...FromAPI methods write server lists into the tables, but
 * only for DCR codes that match a local unapproved DCR.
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
import java.util.Iterator;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Every connection this class opens comes from mDatabaseHandler, the second DatabaseHandler built
 * in the constructor, not from the helper this class inherits.
 */
public class DCRDoctorActivityRepository extends DatabaseHandler {

    /**
     * Listener for the local per-visit reads and the call and marketing campaign server fetches.
     * It must be set through setGetBulkActivityDetailsList before any of those methods run.
     */
    GetBulkDetailsActivity getBulkDetailsActivity;
    /**
     * Listener for the two bulk insert methods. It must be set through setActivityBulkInsert
     * first, because both methods call it on success and on failure.
     */
    InsertDCRActivity insertDCRActivity;
    /**
     * Listeners for the two attendance fetches. Each is read only by its own server method.
     */
    GetAttendanceMCActivity getAttendanceMCActivity;
    GetAttendanceCallActivity getAttendanceCallActivity;
    /**
     * Helper that every DBConnectionOpen call uses to get the writable database.
     */
    DatabaseHandler mDatabaseHandler;
    /**
     * The one connection shared by all methods. It is assigned in DBConnectionOpen and is null
     * until the first open, so DBConnectionClose must not run before it.
     */
    SQLiteDatabase mSQLiteDatabase;
    Context mContext;

    /**
     * Reports the outcome of a bulk insert. The int is the number of rows SQLite accepted, not the
     * size of the list passed in.
     */
    public interface InsertDCRActivity {
        void GetDCRActivitySuccess(int iDCRActivitySuccess);
        void GetDCRActivityFailure(String message);

    }

    /**
     * Shared by the local per-visit reads and by several server fetches, so one listener receives
     * lists from both sources.
     */
    public interface GetBulkDetailsActivity {
        void onSuccess(List<DCRActivityModel> list);
        void onFailure(String message);

    }

    public interface GetAttendanceMCActivity {
        void onSuccess(List<DCRActivityModel> list);

        void onFailure(String message);

    }

    public interface GetAttendanceCallActivity {
        void onSuccess(List<DCRActivityModel> list);

        void onFailure(String message);

    }


    /**
     * Keeps the context for preference and resource lookups. The extra DatabaseHandler is created
     * here, once, and reused for every open.
     */
    public DCRDoctorActivityRepository(Context context) {
        super(context);
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    /**
     * On an Android SQLiteOpenHelper, getWritableDatabase returns a cached database while that
     * database is still open, so repeated opens do not stack up connections.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * The isOpen check lets this run safely after the database has already been closed. It still
     * needs DBConnectionOpen to have run at least once, because mSQLiteDatabase starts out null.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }


    /**
     * Returns the DDL for the call activity table. IF NOT EXISTS lets it run again on an existing
     * database without error. The column names here must match the literal names used in every
     * insert and query below.
     */
    public static String Create_DCR_Doctor_Call_Activity_Table() {

        String Create_DCR_Doctor_Call_ActivityTable_Query = "CREATE TABLE IF NOT EXISTS " + "tran_DCR_Call_Activity" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id" + " INT,"
                + "Visit_Id" + " INT,"
                + "Flag" + " TEXT,"
                + "Customer_Entity_Type" + " TEXT,"
                + "Customer_Entity_Type_Description" + " TEXT,"
                + "Customer_Activity_ID" + " INT,"
                + "Activity_Name" + " TEXT,"
                + "Activity_Status" + " INT,"
                + "Activity_Remarks" + " TEXT,"
                + "DCR_Visit_Code" + " TEXT,"
                + "DCR_Code" + " TEXT" + ");";
        return Create_DCR_Doctor_Call_ActivityTable_Query;

    }


    /**
     * Returns the DDL for the MC activity table. It has the same key columns as the call table,
     * plus campaign name and code, which the group-by and campaign queries filter on.
     */
    public static String Create_DCR_Doctor_MC_Activity_Table() {

        String Create_DCR_Doctor_MC_Activity_Table = "CREATE TABLE IF NOT EXISTS " + "tran_DCR_MC_Activity" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id" + " INT,"
                + "Visit_Id" + " INT,"
                + "Flag" + " TEXT,"
                + "Customer_Entity_Type" + " TEXT,"
                + "Customer_Entity_Type_Description" + " TEXT,"
                + "MC_Activity_Id" + " INT,"
                + "MC_Activity_Name" + " TEXT,"
                + "MC_Activity_Status" + " INT,"
                + "MC_Activity_Remarks" + " TEXT,"
                + "Campaign_Name" + " TEXT,"
                + "Campaign_Code" + " TEXT,"
                + "DCR_Visit_Code" + " TEXT,"
                + "DCR_Code" + " TEXT" + ");";

        return Create_DCR_Doctor_MC_Activity_Table;

    }

    /**
     * Returns the DDL for a product table with sale columns. No method in this class reads or
     * writes that table.
     */
    public static String Create_DCR_Doctor_CME_Product_Table() {

        String create_DCR_Doctor_CME_Product_Table = "CREATE TABLE IF NOT EXISTS " + "tran_DCR_Attendance_CME_Product" + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id" + " INT,"
                + "Visit_Id" + " INT,"
                + "Flag" + " TEXT,"
                + "Customer_Entity_Type" + " TEXT,"
                + "Customer_Entity_Type_Description" + " TEXT,"
                + "Product_Code" + " INT,"
                + "Product_Name" + " TEXT,"
                + "Current_Month_Sale" + " INT,"
                + "Expected_Month_Sale" + " INT,"
                + "Campaign_Name" + " TEXT,"
                + "Campaign_Code" + " TEXT,"
                + "DCR_Visit_Code" + " TEXT,"
                + "DCR_Code" + " TEXT" + ");";

        return create_DCR_Doctor_CME_Product_Table;

    }

    /**
     * Inserts each model as a row in the call activity table and reports how many inserts
     * succeeded. For example, with 5 models and one rejected insert, GetDCRActivitySuccess
     * receives 4. An empty list reports 0.
     */
    public void insertBulkDCRCallActivity(List<DCRActivityModel> list, boolean isDelete_And_Add) {
        long iStatus;
        int iActivitySuccess = 0;
        DCRActivityModel mDCRDoctorActivityModel;
        DBConnectionOpen();
        ContentValues mContentValues = new ContentValues();
        try {
            // This delete has no WHERE clause, so it empties the whole table for every DCR and
            // visit, not only for the rows being added.
            if (isDelete_And_Add) {
                mSQLiteDatabase.delete("tran_DCR_Call_Activity", null, null);
            }
            Iterator<DCRActivityModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                mDCRDoctorActivityModel = iterator.next();
                // Clearing the ContentValues on each pass stops columns from one row from carrying
                // over into the next row, because one instance is reused for the whole loop.
                mContentValues.clear();
                mContentValues.put("DCR_Code", mDCRDoctorActivityModel.getDCR_Code());
                mContentValues.put("DCR_Id", mDCRDoctorActivityModel.getDCR_Id());
                mContentValues.put("Visit_Id", mDCRDoctorActivityModel.getVisit_Id());
                // The column DCR_Visit_Code is filled from getVisit_code, while the reads below
                // fill setDCR_Visit_Code, so that column goes in and comes out through two
                // differently named model fields.
                mContentValues.put("DCR_Visit_Code", mDCRDoctorActivityModel.getVisit_code());
                mContentValues.put("Flag", mDCRDoctorActivityModel.getFlag());
                mContentValues.put("Customer_Entity_Type", mDCRDoctorActivityModel.getCustomer_Entity_Type());
                mContentValues.put("Customer_Entity_Type_Description", mDCRDoctorActivityModel.getCustomer_Entity_Type_Description());
                mContentValues.put("Customer_Activity_ID", mDCRDoctorActivityModel.getCustomer_Activity_ID());
                mContentValues.put("Activity_Name", mDCRDoctorActivityModel.getActivity_Name());
                mContentValues.put("Activity_Status", mDCRDoctorActivityModel.getActivity_Status());
                mContentValues.put("Activity_Remarks", mDCRDoctorActivityModel.getActivity_Remarks());
                iStatus = mSQLiteDatabase.insert("tran_DCR_Call_Activity", null, mContentValues);
                // SQLiteDatabase.insert returns -1 when the row is rejected and the row id
                // otherwise, so only accepted rows are counted.
                if (iStatus != -1)
                    iActivitySuccess++;

            }
            insertDCRActivity.GetDCRActivitySuccess((iActivitySuccess));
        } catch (Exception e) {
            insertDCRActivity.GetDCRActivityFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns true when the visit has at least one call activity row, or, when it has none, at
     * least one MC activity row. For example, 0 call rows and 2 MC rows give true, and 0 and 0
     * give false.
     */
    public boolean getCallActivityAndMCActivityCountBasedOnVisitId(int iDcrId, int iVisitId) {
        Cursor cursorCallActivity, cursorMCActivity;
        int count = 0;
        DBConnectionOpen();
        try {
            cursorCallActivity = mSQLiteDatabase.query("tran_DCR_Call_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Customer_Activity_ID", "Activity_Name", "Activity_Status",
                            "Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId)}, null, null, null);

            count = cursorCallActivity.getCount();
            cursorCallActivity.close();

            cursorMCActivity = mSQLiteDatabase.query("tran_DCR_MC_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId)}, null, null, null);

            // The MC query always runs, but its count is used only when the call table had no
            // match.
            if (count <= 0) {
                count = cursorMCActivity.getCount();
            }
            cursorMCActivity.close();


        } catch (Exception ex) {
        } finally {
            DBConnectionClose();
        }
        return count > 0;
    }

    /**
     * Reads the visit's call activities and sends them to getBulkDetailsActivity instead of
     * returning them. It sends an empty list when nothing matches.
     */
    public void getDCRCallActivityBasedOnVisitId(int iDcrId, int iVisitId) {
        Cursor cursor;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query("tran_DCR_Call_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Customer_Activity_ID", "Activity_Name", "Activity_Status",
                            "Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId)}, null, null, null);

            // The listener runs while the connection is still open and before the cursor is
            // closed. An exception it throws is caught below and reported again through onFailure.
            getBulkDetailsActivity.onSuccess(getDCRCallActivityFromCursor(cursor));
            cursor.close();


        } catch (Exception ex) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();

        }

    }

    /*
    get call activity list
     */
    public ArrayList<DCRActivityModel> getDCRCallActivityFromCursor(Cursor cursor) {
        // Builds display models. Every row is marked selected and shows its remarks, so a screen
        // that loads saved activities shows them already ticked.
        DCRActivityModel mDCRActivityModel;
        ArrayList<DCRActivityModel> list = new ArrayList<>();
        // A null or empty cursor gives an empty list. The count check also ensures moveToFirst
        // lands on a row before the do-while reads it.
        if (cursor != null && cursor.getCount() > 0) {


            cursor.moveToFirst();
            do {
                mDCRActivityModel = new DCRActivityModel();
                mDCRActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                mDCRActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                mDCRActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                mDCRActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                mDCRActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                // Customer_Entity_Type is stored in a TEXT column but read with getInt. SQLite
                // converts numeric text, and text that is not numeric reads as 0.
                mDCRActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                mDCRActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                mDCRActivityModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex("Customer_Activity_ID")));
                mDCRActivityModel.setActivity_Remarks(cursor.getString(cursor.getColumnIndex("Activity_Remarks")));
                mDCRActivityModel.setActivity_Status(cursor.getInt(cursor.getColumnIndex("Activity_Status")));
                mDCRActivityModel.setActivity_Name(cursor.getString(cursor.getColumnIndex("Activity_Name")));
                mDCRActivityModel.setSelected(true);
                mDCRActivityModel.setRemarksVisible(true);
                list.add(mDCRActivityModel);

            } while (cursor.moveToNext());

        }
        return list;

    }

    /*
    To get Call activity based on DcrId
     */
    public List<DCRActivityModel> getDCRCallActivityBasedOnDCRId(int iDcrId) {
        Cursor cursor;
        List<DCRActivityModel> list = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query("tran_DCR_Call_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "Customer_Activity_ID", "Activity_Name", "Activity_Status",
                            "Activity_Remarks"},
                    "DCR_Id=?", new String[]{String.valueOf(iDcrId)}, null, null, null);

            list = getDCRCallActivityFromCursorForUpload(cursor);
            cursor.close();
        } catch (Exception ex) {
            Log.e("DCRDoctorActivityRepository", "Call activity query failed", ex);
        } finally {
            DBConnectionClose();
        }
        return list;
    }

    /*
    get call activity list for upload
     */
    public ArrayList<DCRActivityModel> getDCRCallActivityFromCursorForUpload(Cursor cursor) {
        // Upload form: each model gets the company code and id from preferences. Only the columns
        // the upload uses are copied, so activity name and status are left unset here.
        DCRActivityModel mDCRActivityModel;
        ArrayList<DCRActivityModel> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {


            cursor.moveToFirst();
            do {
                mDCRActivityModel = new DCRActivityModel();
                mDCRActivityModel.setCompany_code(PreferenceUtils.getCompanyCode(mContext));
                mDCRActivityModel.setCompany_Id(PreferenceUtils.getCompanyId(mContext));
                mDCRActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                mDCRActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                mDCRActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                mDCRActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                mDCRActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                mDCRActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                mDCRActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                mDCRActivityModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex("Customer_Activity_ID")));
                mDCRActivityModel.setActivity_Remarks(cursor.getString(cursor.getColumnIndex("Activity_Remarks")));
                list.add(mDCRActivityModel);

            } while (cursor.moveToNext());

        }
        return list;

    }

    /*     Insert bulk DCR MC Activity list */
    public void insertBulkDCRMCActivity(List<DCRActivityModel> list, boolean isDelete_And_Add) {

        long iStatus;
        int iActivitySuccess = 0;
        DCRActivityModel mDCRActivityModel;
        DBConnectionOpen();
        ContentValues mContentValues = new ContentValues();
        try {
            if (isDelete_And_Add) {
                mSQLiteDatabase.delete("tran_DCR_MC_Activity", null, null);
            }

            Iterator<DCRActivityModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                mDCRActivityModel = iterator.next();
                mContentValues.clear();
                mContentValues.put("DCR_Code", mDCRActivityModel.getDCR_Code());
                mContentValues.put("DCR_Id", mDCRActivityModel.getDCR_Id());
                mContentValues.put("Visit_Id", mDCRActivityModel.getVisit_Id());
                mContentValues.put("DCR_Visit_Code", mDCRActivityModel.getVisit_code());
                mContentValues.put("Flag", mDCRActivityModel.getFlag());
                mContentValues.put("Customer_Entity_Type", mDCRActivityModel.getCustomer_Entity_Type());
                mContentValues.put("Customer_Entity_Type_Description", mDCRActivityModel.getCustomer_Entity_Type_Description());
                mContentValues.put("Campaign_Code", mDCRActivityModel.getCampaign_Code());
                mContentValues.put("Campaign_Name", mDCRActivityModel.getCampaign_Name());
                mContentValues.put("MC_Activity_Id", mDCRActivityModel.getMC_Activity_Id());
                mContentValues.put("MC_Activity_Status", mDCRActivityModel.getMC_Activity_Status());
                // The MC name is taken from the shared Activity_Name field of the model, not from
                // a separate MC field.
                mContentValues.put("MC_Activity_Name", mDCRActivityModel.getActivity_Name());

                // Remarks come from Activity_Remarks when it is not empty, otherwise from
                // MC_Remark. When both are empty the column is left null, and the clear at the top
                // of the loop keeps the previous row's remark out of this row.
                if (!TextUtils.isEmpty(mDCRActivityModel.getActivity_Remarks())) {
                    mContentValues.put("MC_Activity_Remarks", mDCRActivityModel.getActivity_Remarks());
                }else if(!TextUtils.isEmpty(mDCRActivityModel.getMC_Remark())){
                    mContentValues.put("MC_Activity_Remarks", mDCRActivityModel.getMC_Remark());
                }

                iStatus = mSQLiteDatabase.insert("tran_DCR_MC_Activity", null, mContentValues);
                if (iStatus != -1)
                    iActivitySuccess++;

            }
            insertDCRActivity.GetDCRActivitySuccess((iActivitySuccess));
        } catch (Exception e) {
            insertDCRActivity.GetDCRActivityFailure("Error Occurred,Please try again.");

        } finally {
            DBConnectionClose();
        }
    }

    /*     get bulk DcrMCActivity List    */
    public void getDCRMCActivityBasedOnVisitId(int iDcrId, int iVisitId) {
        Cursor cursor;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query("tran_DCR_MC_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId)}, null, null, null);
            getBulkDetailsActivity.onSuccess(getDCRMCActivityFromCursor(cursor));
            cursor.close();

        } catch (Exception ex) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Groups by Campaign_Code, so the listener gets one row per distinct campaign of the visit.
     * The other columns of each grouped row come from whichever matching row SQLite picks for that
     * group.
     */
    public void getDCRMCActivityBasedOnVisitIdGroupBy(int iDcrId, int iVisitId) {
        Cursor cursor;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query("tran_DCR_MC_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=?", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId)}, "Campaign_Code", null, null);
            getBulkDetailsActivity.onSuccess(getDCRMCActivityFromCursor(cursor));
            cursor.close();

        } catch (Exception ex) {
            getBulkDetailsActivity.onFailure("Error Occurred,Please try again.");
        } finally {
            DBConnectionClose();
        }
    }

    /*
    To get MC activity based on DcrId
     */
    public List<DCRActivityModel> getDCRMCActivityBasedOnDCRId(int iDcrId) {
        Cursor cursor;
        List<DCRActivityModel> list = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query("tran_DCR_MC_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Status", "MC_Activity_Name", "Campaign_Code", "Campaign_Name", "MC_Activity_Remarks"},
                    "DCR_Id=? ", new String[]{String.valueOf(iDcrId)}, null, null, null);

            list = getDCRMCActivityFromCursorForUpload(cursor);
            cursor.close();
        } catch (Exception ex) {
            Log.e("DCRDoctorActivityRepository", "MC activity query failed", ex);
        } finally {
            DBConnectionClose();
        }
        return list;
    }

    /*
   get MC activity list for upload
    */
    public ArrayList<DCRActivityModel> getDCRMCActivityFromCursorForUpload(Cursor cursor) {
        // Upload form for MC rows: the company code and id come from preferences, and the remarks
        // column goes into MC_Remark rather than Activity_Remarks.
        DCRActivityModel mDCRActivityModel;
        ArrayList<DCRActivityModel> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {


            cursor.moveToFirst();
            do {
                mDCRActivityModel = new DCRActivityModel();
                mDCRActivityModel.setCompany_code(PreferenceUtils.getCompanyCode(mContext));
                mDCRActivityModel.setCompany_Id(PreferenceUtils.getCompanyId(mContext));
                mDCRActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                mDCRActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                mDCRActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                mDCRActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                mDCRActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                mDCRActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                mDCRActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                mDCRActivityModel.setMC_Activity_Id(cursor.getInt(cursor.getColumnIndex("MC_Activity_Id")));
                mDCRActivityModel.setMC_Remark(cursor.getString(cursor.getColumnIndex("MC_Activity_Remarks")));
                mDCRActivityModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                list.add(mDCRActivityModel);

            } while (cursor.moveToNext());

        }
        return list;

    }


    /**
     * Reads one campaign's MC activities for a visit. It both returns the list and passes it to
     * getBulkDetailsActivity. On failure the listener gets an empty message, and the return value
     * stays null when the query itself threw.
     */
    public List<DCRActivityModel> getDCRMCActivityBasedOnVisitIdAndCampaignCode(int iDcrId, int iVisitId, String campaignCode) {

        Cursor cursor;
        List<DCRActivityModel> list = null;
        DBConnectionOpen();
        try {
            cursor = mSQLiteDatabase.query("tran_DCR_MC_Activity", new String[]{"_id", "DCR_Code",
                            "DCR_Id", "Visit_Id", "DCR_Visit_Code", "Flag",
                            "Customer_Entity_Type", "Customer_Entity_Type_Description",
                            "MC_Activity_Id", "MC_Activity_Name", "MC_Activity_Status", "Campaign_Code", "Campaign_Name", "MC_Activity_Remarks"},
                    "DCR_Id=? AND Visit_Id=? AND Campaign_Code=? ", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId), campaignCode}, null, null, null);
            list = getDCRMCActivityFromCursor(cursor);
            cursor.close();
            // This callback runs after the cursor is closed, unlike the other per-visit reads,
            // which call the listener first.
            getBulkDetailsActivity.onSuccess(list);
        } catch (Exception e) {
            getBulkDetailsActivity.onFailure("");
        } finally {
            DBConnectionClose();
        }
        return list;
    }


    /*
get MC activity list
 */
    public ArrayList<DCRActivityModel> getDCRMCActivityFromCursor(Cursor cursor) {
        // Display form for MC rows. The MC id fills both Customer_Activity_ID and MC_Activity_Id,
        // and MC_Activity_Name fills Activity_Name, so the model can be handled the same way as a
        // call activity.
        DCRActivityModel mDCRActivityModel;
        ArrayList<DCRActivityModel> list = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {


            cursor.moveToFirst();
            do {
                mDCRActivityModel = new DCRActivityModel();
                mDCRActivityModel.setDCR_Code(cursor.getString(cursor.getColumnIndex("DCR_Code")));
                mDCRActivityModel.setDCR_Id(cursor.getInt(cursor.getColumnIndex("DCR_Id")));
                mDCRActivityModel.setVisit_Id(cursor.getInt(cursor.getColumnIndex("Visit_Id")));
                mDCRActivityModel.setDCR_Visit_Code(cursor.getString(cursor.getColumnIndex("DCR_Visit_Code")));
                mDCRActivityModel.setFlag(cursor.getString(cursor.getColumnIndex("Flag")));
                mDCRActivityModel.setCustomer_Entity_Type(cursor.getInt(cursor.getColumnIndex("Customer_Entity_Type")));
                mDCRActivityModel.setCustomer_Entity_Type_Description(cursor.getString(cursor.getColumnIndex("Customer_Entity_Type_Description")));
                mDCRActivityModel.setCustomer_Activity_ID(cursor.getInt(cursor.getColumnIndex("MC_Activity_Id")));
                mDCRActivityModel.setMC_Activity_Id(cursor.getInt(cursor.getColumnIndex("MC_Activity_Id")));
                mDCRActivityModel.setActivity_Name(cursor.getString(cursor.getColumnIndex("MC_Activity_Name")));
                mDCRActivityModel.setMC_Activity_Status(cursor.getInt(cursor.getColumnIndex("MC_Activity_Status")));
                mDCRActivityModel.setActivity_Remarks(cursor.getString(cursor.getColumnIndex("MC_Activity_Remarks")));
                mDCRActivityModel.setCampaign_Code(cursor.getString(cursor.getColumnIndex("Campaign_Code")));
                mDCRActivityModel.setCampaign_Name(cursor.getString(cursor.getColumnIndex("Campaign_Name")));
                mDCRActivityModel.setSelected(true);
                // Rows are marked selected but not already selected.
                mDCRActivityModel.setAlreadySelected(false);
                mDCRActivityModel.setRemarksVisible(true);
                list.add(mDCRActivityModel);

            } while (cursor.moveToNext());

        }
        return list;

    }

    /**
     * Removes every call activity row of the given visit. Errors are ignored, and no result or
     * callback is reported.
     */
    public void deleteCallActivityBasedOnId(int iDcrId, int iVisitId) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_DCR_Call_Activity", "DCR_Id=? AND Visit_Id=? ", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId)});
        } catch (Exception ex) {

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes only the rows of one campaign within the visit. The campaign code is bound as a
     * parameter, so its text is never spliced into the SQL.
     */
    public void deleteDCRMCActivityBasedOnIdAndCampaignCode(int iDcrId, int iVisitId, String campaignCode) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_DCR_MC_Activity", "DCR_Id=? AND Visit_Id=? AND Campaign_Code=? ", new String[]{String.valueOf(iDcrId), String.valueOf(iVisitId), campaignCode});
        } catch (Exception ex) {

        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Queues an asynchronous request, so the method returns before any result exists. The listener
     * later gets the result list, the localized error text when the response or its body is null,
     * or the exception text when the request fails.
     */
    public void getDCRCallActivityFromServer(DCRParameterV59 mDCRParameterV59) {

        DCRActivityService kpiService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> call = kpiService.getCallActivityService(mDCRParameterV59);
        call.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRActivityModel> mAPIResponse = response.body();
                    // Retrofit gives a null body for responses it cannot parse and for
                    // non-successful HTTP responses, so both cases take the error branch.
                    if (mAPIResponse != null) {
                        getBulkDetailsActivity.onSuccess(mAPIResponse.getResult());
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
     * Same flow as getDCRCallActivityFromServer, but it calls the marketing campaign endpoint.
     */
    public void getDCRMarketingCampaignFromServer(DCRParameterV59 mDCRParameterV59) {

        DCRActivityService kpiService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> call = kpiService.getMarketingCampaignActivityService(mDCRParameterV59);
        call.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRActivityModel> mAPIResponse = response.body();
                    if (mAPIResponse != null) {
                        getBulkDetailsActivity.onSuccess(mAPIResponse.getResult());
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
     * For each server model, looks up the local unapproved DCR with the same code, and inserts the
     * MC row only when one is found. No delete comes first, so passing the same list twice stores
     * its rows twice.
     */
    public void UpdateDCRMarketingCampaignDataFromAPI(List<DCRActivityModel> mDCRActivityModelList) {
        int iDCRId = 0;
        ContentValues mContentValues;
        try {
            // The lookup inside the loop uses mSQLiteDatabase, so the connection must already be
            // open here, before the loop starts.
            DBConnectionOpen();
            for (DCRActivityModel mDCRActivityModel : mDCRActivityModelList) {
                iDCRId = GetDCRIdForUnapproveDCRInsert(mDCRActivityModel.getDCR_Code(), 1);
                mContentValues = new ContentValues();
                // The looked-up id only decides whether the row is written. The row stores the
                // model's own DCR_Id.
                if (iDCRId > -1) {
                    mContentValues.clear();
                    mContentValues.put("DCR_Code", mDCRActivityModel.getDCR_Code());
                    mContentValues.put("DCR_Id", mDCRActivityModel.getDCR_Id());
                    mContentValues.put("Visit_Id", mDCRActivityModel.getVisit_Id());
                    mContentValues.put("DCR_Visit_Code", mDCRActivityModel.getVisit_code());
                    mContentValues.put("Flag", mDCRActivityModel.getFlag());
                    mContentValues.put("Customer_Entity_Type", mDCRActivityModel.getCustomer_Entity_Type());
                    mContentValues.put("Customer_Entity_Type_Description", mDCRActivityModel.getCustomer_Entity_Type_Description());
                    mContentValues.put("Campaign_Code", mDCRActivityModel.getCampaign_Code());
                    mContentValues.put("Campaign_Name", mDCRActivityModel.getCampaign_Name());
                    mContentValues.put("MC_Activity_Id", mDCRActivityModel.getMC_Activity_Id());
                    mContentValues.put("MC_Activity_Status", mDCRActivityModel.getMC_Activity_Status());
                    mContentValues.put("MC_Activity_Name", mDCRActivityModel.getActivity_Name());
                    mContentValues.put("MC_Activity_Remarks", mDCRActivityModel.getMC_Remark());
                    mSQLiteDatabase.insert("tran_DCR_MC_Activity", null, mContentValues);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * The call activity counterpart of UpdateDCRMarketingCampaignDataFromAPI. Rows are written
     * only for DCR codes that match a local unapproved DCR, and the remarks come from
     * Activity_Remarks.
     */
    public void UpdateDCRCallActivityDataFromAPI(List<DCRActivityModel> mDCRActivityModelList) {
        int iDCRId = 0;
        ContentValues mContentValues;
        try {
            DBConnectionOpen();
            for (DCRActivityModel mDCRActivityModel : mDCRActivityModelList) {
                iDCRId = GetDCRIdForUnapproveDCRInsert(mDCRActivityModel.getDCR_Code(), 1);
                mContentValues = new ContentValues();
                if (iDCRId > -1) {
                    mContentValues.clear();
                    mContentValues.put("DCR_Code", mDCRActivityModel.getDCR_Code());
                    mContentValues.put("DCR_Id", mDCRActivityModel.getDCR_Id());
                    mContentValues.put("Visit_Id", mDCRActivityModel.getVisit_Id());
                    mContentValues.put("DCR_Visit_Code", mDCRActivityModel.getVisit_code());
                    mContentValues.put("Flag", mDCRActivityModel.getFlag());
                    mContentValues.put("Customer_Entity_Type", mDCRActivityModel.getCustomer_Entity_Type());
                    mContentValues.put("Customer_Entity_Type_Description", mDCRActivityModel.getCustomer_Entity_Type_Description());
                    mContentValues.put("Customer_Activity_ID", mDCRActivityModel.getCustomer_Activity_ID());
                    mContentValues.put("Activity_Name", mDCRActivityModel.getActivity_Name());
                    mContentValues.put("Activity_Status", mDCRActivityModel.getActivity_Status());
                    mContentValues.put("Activity_Remarks", mDCRActivityModel.getActivity_Remarks());
                    mSQLiteDatabase.insert("tran_DCR_Call_Activity", null, mContentValues);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns DCR_Id of the first tran_DCR_Master row with this code and flag whose status is 0 or
     * 3, or -1 when there is none. It does not open or close the connection itself, so callers
     * must hold it open.
     */
    public int GetDCRIdForUnapproveDCRInsert(String sDCRCode, int iFlag) {
        int iDCRId = -1;
        Cursor mCursor = null;
        // The code is bound as a parameter, while iFlag, being an int, is concatenated into the
        // SQL text.
        String sQuery = "SELECT DCR_Id FROM tran_DCR_Master WHERE DCR_Code=? AND Flag = " + iFlag + " AND DCR_Status IN(0,3)";
        try {
            mCursor = mSQLiteDatabase.rawQuery(sQuery, new String[]{sDCRCode});
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                iDCRId = mCursor.getInt(mCursor.getColumnIndex("DCR_Id"));
                mCursor.close();

            }
            mCursor.close();
        } catch (Throwable throwable) {
        }
        return iDCRId;
    }


    /**
     * Queues the attendance MC request. Results and errors go only to getAttendanceMCActivity,
     * using the same null-response and null-body rules as the other fetches.
     */
    public void getAttendanceMCActivityDetailsFromServer(DCRParameterV59 mDCRParameterV59) {

        DCRActivityService kpiService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> call = kpiService.getAttendanceMCActivityService(mDCRParameterV59);
        call.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRActivityModel> mAPIResponse = response.body();
                    if (mAPIResponse != null) {
                        getAttendanceMCActivity.onSuccess(mAPIResponse.getResult());
                    } else {
                        getAttendanceMCActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    getAttendanceMCActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getAttendanceMCActivity.onFailure(t.toString());
            }
        });
    }

    /**
     * Queues the attendance call request and reports only to getAttendanceCallActivity.
     */
    public void getAttendanceCallActivityDetailsFromServer(DCRParameterV59 mDCRParameterV59) {

        DCRActivityService kpiService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> call = kpiService.getAttendanceCallActivityService(mDCRParameterV59);
        call.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRActivityModel> mAPIResponse = response.body();
                    if (mAPIResponse != null) {
                        getAttendanceCallActivity.onSuccess(mAPIResponse.getResult());
                    } else {
                        getAttendanceCallActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    getAttendanceCallActivity.onFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }

            }

            @Override
            public void onFailure(Throwable t) {
                getAttendanceCallActivity.onFailure(t.toString());
            }
        });
    }

    /**
     * Calls the same endpoint and reports to the same listener as
     * getDCRMarketingCampaignFromServer, so the two methods behave identically.
     */
    public void getAttendanceMarketingCampaignFromServer(DCRParameterV59 mDCRParameterV59) {

        DCRActivityService kpiService = RetrofitAPIBuilder.getInstance().create(DCRActivityService.class);
        Call<APIResponse<DCRActivityModel>> call = kpiService.getMarketingCampaignActivityService(mDCRParameterV59);
        call.enqueue(new Callback<APIResponse<DCRActivityModel>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRActivityModel>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRActivityModel> mAPIResponse = response.body();
                    if (mAPIResponse != null) {
                        getBulkDetailsActivity.onSuccess(mAPIResponse.getResult());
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
     * Each setter replaces the stored listener. Only the last one set receives results, including
     * those from requests already queued.
     */
    public void setActivityBulkInsert(InsertDCRActivity mInsertDCRActivity) {
        insertDCRActivity = mInsertDCRActivity;
    }

    public void setGetBulkActivityDetailsList(GetBulkDetailsActivity mGetBulkDetailsActivity) {
        getBulkDetailsActivity = mGetBulkDetailsActivity;
    }

    public void setGetAttendanceMCActivityDetailsList(GetAttendanceMCActivity mGetAttendanceMCActivity) {
        getAttendanceMCActivity = mGetAttendanceMCActivity;
    }

    public void setGetAttendanceCallActivityDetailsList(GetAttendanceCallActivity mGetAttendanceCallActivity) {
        getAttendanceCallActivity = mGetAttendanceCallActivity;
    }


}
