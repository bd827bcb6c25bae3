/*
 * Keeps the chemist-visit follow-up rows of daily reports in the local SQLite table
 * tran_dcr_Chemist_Followup, and fetches follow-ups from the remote ChemistDayService. Every
 * database method opens the shared writable handle, does its work and closes it in a finally
 * block, so no connection stays open between calls. Writes either replace the whole table from a
 * list or insert, update and delete single rows. Reads turn cursor rows into DCRChemistDayFollowUp
 * objects through one shared mapper. Results are either returned directly or handed to one of two
 * listener interfaces, which callers must register through the setters before calling the methods
 * that report through them.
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
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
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

public class DCRChemistDayFollowUpRepository {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRChemistDayFollowUpRepository.class);
    Context mContext;
    /**
     * Built once in the constructor; each DBConnectionOpen asks it for a writable database.
     */
    private DatabaseHandler mDatabaseHandler = null;
    /**
     * One handle is shared by every method. It is null until DBConnectionOpen first runs, so
     * DBConnectionClose must not run before an open. Nested calls, such as the bulk insert calling
     * the delete-all, finish one open/close pair before the next begins.
     */
    private SQLiteDatabase mSQLiteDatabase = null;
    /**
     * Receives results of the single-row insert and update. Both call it without a null check,
     * also on failure, so it must be set before either is used.
     */
    InsertDCRChemistDayFollowUps mInsertDCRChemistDayFollowUps;
    /**
     * Receives lists from the local lookups that report by callback and from both remote requests.
     * It stays null until setGetDCRChemistDayFollowUps is called.
     */
    GetDCRChemistDayFollowUps getDCRChemistDayFollowUp;
    /**
     * Read from preferences once, at construction, and used as the fallback user code for report
     * requests. The cursor mapper instead reads preferences again for every row.
     */
    String mUserCode;

    public DCRChemistDayFollowUpRepository(Context context) {
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
        mUserCode = PreferenceUtils.getUserCode(mContext);
    }

    /**
     * getWritableDatabase can throw when the database cannot be opened. Where a caller opens
     * before its try block, that failure is not caught there.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        // The isOpen guard skips closing a handle that is already closed. A handle that was never
        // opened is still null here and throws a NullPointerException.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * Returns only the DDL text. IF NOT EXISTS makes running it on an existing database do
     * nothing. The AUTOINCREMENT _id is the key that the update and the delete by follow-up id
     * match on.
     */
    public static String Create_Chemist_FollowUp() {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + "tran_dcr_Chemist_Followup"
                + "("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "DCR_Id" + " INT,"
                + "Chemist_Visit_Id" + " INT,"
                + "Chemist_Visit_Code" + " TEXT,"
                + "Task" + " TEXT,"
                + "Due_Date" + " TEXT,"
                + "Chemist_Region_Code" + " TEXT,"
                + "Chemist_User_Code" + " TEXT,"
                + "DCR_Code" + " TEXT"
                + ");";

        return CREATE_TABLE;
    }

    public void chemistDayFollowUpBulkInsert(List<DCRChemistDayFollowUp> list) {
        long insertResult;
        // Clears every stored follow-up first, so afterwards the table holds only the rows of
        // list; an empty list leaves it empty. The delete opens and closes its own connection,
        // which is why the open comes after it.
        DeleteAllChemistFollowUpList();
        DBConnectionOpen();
        try {

            // One ContentValues is reused and cleared for each row, so no column from the previous
            // follow-up carries over.
            ContentValues chemistDayFollowUpContentValues = new ContentValues();

            for (DCRChemistDayFollowUp singleChemistFollowUp : list) {
                chemistDayFollowUpContentValues.clear();
                chemistDayFollowUpContentValues.put("DCR_Id", singleChemistFollowUp.getDCR_Id());
                chemistDayFollowUpContentValues.put("Chemist_Visit_Id", singleChemistFollowUp.getCV_Visit_Id());
                chemistDayFollowUpContentValues.put("Task", singleChemistFollowUp.getTasks());
                chemistDayFollowUpContentValues.put("Chemist_Visit_Code", singleChemistFollowUp.getCV_Visit_Id());
                chemistDayFollowUpContentValues.put("Due_Date", singleChemistFollowUp.getDue_Date());
                chemistDayFollowUpContentValues.put("Chemist_User_Code", singleChemistFollowUp.getCV_User_Code());
                chemistDayFollowUpContentValues.put("Chemist_Region_Code", singleChemistFollowUp.getCV_Region_Code());
                chemistDayFollowUpContentValues.put("DCR_Code", singleChemistFollowUp.getDCR_Code());

                insertResult = mSQLiteDatabase.insert("tran_dcr_Chemist_Followup", null, chemistDayFollowUpContentValues);
                insertResult = insertResult < -1 ? -1
                        : insertResult == -1 ? 0 : 1;

            }
        } catch (Exception e) {
            // An exception ends the loop. Rows inserted before it stay, and the earlier delete-all
            // is not undone, because no transaction wraps the two steps.
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Same replace-all flow as the bulk insert, but DCR_Id is not taken from the follow-up. It is
     * looked up for each row from its DCR_Code through
     * DCRChemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert with the flag 1.
     */
    public void upadateChemistDayFollowUpFromAPI(List<DCRChemistDayFollowUp> list) {
        DeleteAllChemistFollowUpList();
        DBConnectionOpen();
        try {
            for (DCRChemistDayFollowUp fu : list) {
                mSQLiteDatabase.delete("tran_dcr_Chemist_Followup", "Chemist_Visit_Code" + " = '" + fu.getCV_Visit_Id() + "'", null);
            }
            // Created once outside the loop and reused for every row's lookup.
            DCRChemistDayVisitRepository chemistDayVisitRepository = new DCRChemistDayVisitRepository(mContext);
            ContentValues chemistDayFollowUpContentValues = new ContentValues();
            long insertResult;
            for (DCRChemistDayFollowUp singleChemistFollowUp : list) {
                int dcrId = chemistDayVisitRepository.GetDCRIdForUnapproveDCRInsert(singleChemistFollowUp.getDCR_Code(), 1);
                chemistDayFollowUpContentValues.clear();
                chemistDayFollowUpContentValues.put("DCR_Id", dcrId);
                chemistDayFollowUpContentValues.put("Chemist_Visit_Id", singleChemistFollowUp.getCV_Visit_Id());
                chemistDayFollowUpContentValues.put("Task", singleChemistFollowUp.getTasks());
                chemistDayFollowUpContentValues.put("Chemist_Visit_Code", singleChemistFollowUp.getCV_Visit_Id());
                chemistDayFollowUpContentValues.put("Due_Date", singleChemistFollowUp.getDue_Date());
                chemistDayFollowUpContentValues.put("Chemist_User_Code", singleChemistFollowUp.getCV_User_Code());
                chemistDayFollowUpContentValues.put("Chemist_Region_Code", singleChemistFollowUp.getCV_Region_Code());
                chemistDayFollowUpContentValues.put("DCR_Code", singleChemistFollowUp.getDCR_Code());

                insertResult = mSQLiteDatabase.insert("tran_dcr_Chemist_Followup", null, chemistDayFollowUpContentValues);
                insertResult = insertResult < -1 ? -1
                        : insertResult == -1 ? 0 : 1;

            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Has no catch, so a delete failure reaches the caller after the finally closes the handle.
     * Both the bulk insert and the API update call this before writing.
     */
    public void DeleteAllChemistFollowUpList() {
        try {
            DBConnectionOpen();
            // A null where clause deletes every row.
            mSQLiteDatabase.delete("tran_dcr_Chemist_Followup", null, null);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Success receives the new row id, or -1 when SQLite reports a failed insert without throwing.
     * A thrown exception sends its message to Failure instead.
     */
    public void insertChemistFollowUpList(DCRChemistDayFollowUp chemistDayFollowUp) {
        try {
            DBConnectionOpen();
            ContentValues chemistDayFollowUpContentValues = new ContentValues();
            chemistDayFollowUpContentValues.put("DCR_Id", chemistDayFollowUp.getDCR_Id());
            chemistDayFollowUpContentValues.put("Task", chemistDayFollowUp.getTasks());
            chemistDayFollowUpContentValues.put("Due_Date", chemistDayFollowUp.getDue_Date());
            chemistDayFollowUpContentValues.put("Chemist_Visit_Code", chemistDayFollowUp.getChemist_Visit_Code());
            chemistDayFollowUpContentValues.put("Chemist_Visit_Id", chemistDayFollowUp.getCV_Visit_Id());
            chemistDayFollowUpContentValues.put("DCR_Code", chemistDayFollowUp.getDCR_Code());
            chemistDayFollowUpContentValues.put("Chemist_User_Code", chemistDayFollowUp.getCV_User_Code());
            chemistDayFollowUpContentValues.put("Chemist_Region_Code", chemistDayFollowUp.getCV_Region_Code());

            long insertResult = mSQLiteDatabase.insert("tran_dcr_Chemist_Followup", null, chemistDayFollowUpContentValues);
            // The long row id is narrowed to int for the listener, so an id above
            // Integer.MAX_VALUE would wrap.
            mInsertDCRChemistDayFollowUps.InsertDCRChemistDayFollowUpsSuccess((int) insertResult);
        } catch (Exception e) {
            mInsertDCRChemistDayFollowUps.InsertDCRChemistDayFollowUpsFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Overwrites all eight data columns of the row whose _id equals getDCR_ChemistDayFollowUp_Id.
     */
    public void updateChemistFollowUpList(DCRChemistDayFollowUp chemistDayFollowUp) {
        try {
            DBConnectionOpen();
            ContentValues chemistDayFollowUpContentValues = new ContentValues();
            chemistDayFollowUpContentValues.put("DCR_Id", chemistDayFollowUp.getDCR_Id());
            chemistDayFollowUpContentValues.put("Task", chemistDayFollowUp.getTasks());
            chemistDayFollowUpContentValues.put("Due_Date", chemistDayFollowUp.getDue_Date());
            chemistDayFollowUpContentValues.put("Chemist_Visit_Code", chemistDayFollowUp.getChemist_Visit_Code());
            chemistDayFollowUpContentValues.put("Chemist_Visit_Id", chemistDayFollowUp.getCV_Visit_Id());
            chemistDayFollowUpContentValues.put("DCR_Code", chemistDayFollowUp.getDCR_Code());
            chemistDayFollowUpContentValues.put("Chemist_User_Code", chemistDayFollowUp.getCV_User_Code());
            chemistDayFollowUpContentValues.put("Chemist_Region_Code", chemistDayFollowUp.getCV_Region_Code());

            long updateResult = mSQLiteDatabase.update("tran_dcr_Chemist_Followup", chemistDayFollowUpContentValues,
                    "_id" + "=?",
                    new String[]{String.valueOf(chemistDayFollowUp.getDCR_ChemistDayFollowUp_Id())});
            // The changed-row count goes through the insert listener: 1 when a row with that _id
            // exists, 0 when none does.
            mInsertDCRChemistDayFollowUps.InsertDCRChemistDayFollowUpsSuccess((int) updateResult);
        } catch (Exception e) {
            mInsertDCRChemistDayFollowUps.InsertDCRChemistDayFollowUpsFailure(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every follow-up of one visit within one report. Both ids are ints written straight
     * into the statement. Errors of any kind, even a Throwable, are only logged and never passed
     * on.
     */
    public void deleteChemistFollowUpList(int dcrId, int visitId) {
        try {
            DBConnectionOpen();
            String qry = "DELETE FROM " + "tran_dcr_Chemist_Followup" + " WHERE " + "DCR_Id" + "="
                    + dcrId + " AND " + "Chemist_Visit_Id" + "=" + visitId;
            mSQLiteDatabase.execSQL(qry);
        } catch (Throwable e) {
            Log.d("Delete Accomp Error", e.getMessage() + "");
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Callback form of getChemistDayFollowUpList: same query, but the list goes to the get
     * listener instead of being returned. No matching rows gives Success with an empty list.
     */
    public void getChemistFollowUpListDCRIdANDVisitIdFromDB(int dcrId, int visitId) {
        ArrayList<DCRChemistDayFollowUp> fu = null;
        try {
            DBConnectionOpen();
            // The ints are compared with quoted literals. The INT affinity of DCR_Id and
            // Chemist_Visit_Id turns '12' into 12 before comparing, so dcrId 12 still matches rows
            // stored as integers.
            String ChemistFllUp_SELECT_QUERY = "select _id, Chemist_Visit_Code, Task, DCR_Id, Due_Date, Chemist_Visit_Id, DCR_Code, Chemist_User_Code, Chemist_Region_Code from tran_dcr_Chemist_Followup where DCR_Id='" + dcrId + "' AND Chemist_Visit_Id='" + visitId + "' ";
            Cursor mCursor = mSQLiteDatabase.rawQuery(ChemistFllUp_SELECT_QUERY, null);
            fu = getChemistFollowUpListCursor(mCursor);
            mCursor.close();
            // Success is called inside the try, so an exception thrown by the listener is also
            // logged and sent to Failure.
            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsSuccess(fu);
        } catch (Exception e) {
            LOG_TRACER.e(e);
            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(e.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Collects a report's follow-ups for upload. The inner joins keep only follow-ups whose
     * Chemist_Visit_Id is the _id of an existing tran_dcr_Chemist_Day_visit row and whose
     * tran_DCR_Master row has Dcr_Status 1 or 2. For example, a follow-up of a report with status
     * 3 is left out.
     */
    public List<DCRChemistDayFollowUp> getChemistFollowupForDCRUpload(int dcrId) {
        ArrayList<DCRChemistDayFollowUp> fu = null;
        try {
            DBConnectionOpen();
            String fu_SELECT_QUERY = "select tran_dcr_Chemist_Followup._id, "
                    + "tran_dcr_Chemist_Followup.Chemist_Visit_Code, "
                    + "tran_dcr_Chemist_Followup.Task, "
                    + "tran_dcr_Chemist_Followup.DCR_Id, "
                    + "tran_dcr_Chemist_Followup.Due_Date, "
                    + "tran_dcr_Chemist_Followup.Chemist_Visit_Id, "
                    + "tran_dcr_Chemist_Followup.DCR_Code, "
                    + "tran_dcr_Chemist_Followup.Chemist_User_Code, "
                    + "tran_dcr_Chemist_Followup.Chemist_Region_Code"
                    + " from tran_dcr_Chemist_Followup INNER JOIN tran_dcr_Chemist_Day_visit  cv on "
                    + "cv._id = tran_dcr_Chemist_Followup.Chemist_Visit_Id  INNER JOIN tran_DCR_Master DM ON "
                    + "tran_dcr_Chemist_Followup.DCR_Id=DM.DCR_Id"
                    + " WHERE DM.Dcr_Status IN (1,2) AND " + "DM.DCR_Id='" + dcrId + "'";
            Cursor mCursor = mSQLiteDatabase.rawQuery(fu_SELECT_QUERY, null);
            fu = getChemistFollowUpListCursor(mCursor);
            mCursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        // Null when the query or open throws before the assignment, and an empty list when nothing
        // matches.
        return fu;
    }

    /**
     * Maps every cursor row into a follow-up; a null or empty cursor gives an empty list, never
     * null. The caller keeps the cursor and closes it. If mapping throws partway, the rows mapped
     * so far are returned.
     */
    private ArrayList<DCRChemistDayFollowUp> getChemistFollowUpListCursor(Cursor mCursor) {
        ArrayList<DCRChemistDayFollowUp> chemist_follow_up_List = new ArrayList<>();
        try {
            if (mCursor != null) {
                if (mCursor.getCount() > 0) {
                    // The do-while needs a current row before its first pass; the count check
                    // above ensures moveToFirst lands on one. Column indexes are resolved once,
                    // outside the loop.
                    mCursor.moveToFirst();

                    int columnIndex = mCursor.getColumnIndex("_id");
                    int columnIndex1 = mCursor.getColumnIndex("Chemist_Visit_Code");
                    int columnIndex2 = mCursor.getColumnIndex("Task");
                    int columnIndex3 = mCursor.getColumnIndex("DCR_Id");
                    int columnIndex4 = mCursor.getColumnIndex("Chemist_Visit_Id");
                    int columnIndex5 = mCursor.getColumnIndex("Due_Date");
                    int columnIndex6 = mCursor.getColumnIndex("Chemist_User_Code");
                    int columnIndex7 = mCursor.getColumnIndex("Chemist_Region_Code");
                    int columnIndex8 = mCursor.getColumnIndex("DCR_Code");

                    do {

                        DCRChemistDayFollowUp fu = new DCRChemistDayFollowUp();
                        fu.setDCR_ChemistDayFollowUp_Id(mCursor.getInt(columnIndex));
                        fu.setChemist_Visit_Code(mCursor.getString(columnIndex1));
                        fu.setTasks(mCursor.getString(columnIndex2));
                        fu.setDCR_Id(mCursor.getInt(columnIndex3));
                        fu.setCV_Visit_Id(mCursor.getInt(columnIndex4));
                        fu.setDue_Date(mCursor.getString(columnIndex5));
                        // User and region codes come from preferences for each row, not from the
                        // row's own columns.
                        fu.setCV_User_Code(PreferenceUtils.getUserCode(mContext));
                        fu.setCV_Region_Code(PreferenceUtils.getRegionCode(mContext));
                        fu.setDCR_Code(mCursor.getString(columnIndex8));
                        // The time fields are filled from DateHelper when the rows are read, so
                        // they describe the moment of reading, and two reads of the same row can
                        // differ.
                        fu.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                        fu.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                        fu.setEntered_OffSet(DateHelper.getOffSet());
                        fu.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                        chemist_follow_up_List.add(fu);
                    } while (mCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }
        return chemist_follow_up_List;
    }

    /**
     * The value is matched against _id, the follow-up's own key.
     */
    public void deleteDCRChemistVisitFollowUpBasedOnFollowUpId(int followUpId) {
        // The open sits before the try, so an open failure is not caught here, while delete errors
        // are only logged. An id that matches no row deletes nothing.
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_dcr_Chemist_Followup", "_id" + "=?", new String[]{String.valueOf(followUpId)});
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Synchronous form: returns the mapped list, an empty list when nothing matches, or null when
     * the query throws. The open sits outside the try, so open failures reach the caller.
     */
    public ArrayList<DCRChemistDayFollowUp> getChemistDayFollowUpList(int dcrId, int visitId) {
        DBConnectionOpen();
        ArrayList<DCRChemistDayFollowUp> fu = null;
        try {
            String ChemistFllUp_SELECT_QUERY = "select _id, Chemist_Visit_Code, Task, DCR_Id, Due_Date, Chemist_Visit_Id, DCR_Code, Chemist_User_Code, Chemist_Region_Code from tran_dcr_Chemist_Followup where DCR_Id='" + dcrId + "' AND Chemist_Visit_Id='" + visitId + "' ";
            Cursor mCursor = mSQLiteDatabase.rawQuery(ChemistFllUp_SELECT_QUERY, null);
            fu = getChemistFollowUpListCursor(mCursor);
            mCursor.close();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        } finally {
            DBConnectionClose();
        }
        return fu;
    }

    public void getDCRChemistFollowUpsForReports(int dcrId, int visitId, String agenda, int reportType, String userCode, int dcrStatus) {
        // Status 0 reads this report's and visit's follow-ups from the local table. Any other
        // status asks the server for the user's follow-ups by company code, user and report type,
        // so dcrId and visitId do not narrow that request. Either way the result arrives through
        // the get listener.
        if (dcrStatus == 0) {

            try {
                DBConnectionOpen();
                String followUp_SELECT_QUERY = "select _id, Chemist_Visit_Code, Task, DCR_Id, Due_Date, Chemist_Visit_Id, DCR_Code, Chemist_User_Code, Chemist_Region_Code from tran_dcr_Chemist_Followup where DCR_Id='" + dcrId + "' AND Chemist_Visit_Id='" + visitId + "' ";
                Cursor mCursor = mSQLiteDatabase.rawQuery(followUp_SELECT_QUERY, null);
                ArrayList<DCRChemistDayFollowUp> dcrFollowUp_List = getChemistFollowUpListCursor(mCursor);
                mCursor.close();
                getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsSuccess(dcrFollowUp_List);
            } catch (Exception e) {
                LOG_TRACER.e(e);
                getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(e.toString());
            } finally {
                DBConnectionClose();
            }

        } else {
            String companyCode = PreferenceUtils.getCompanyCode(mContext);
            getChemistVisitFollowUpForReports(companyCode, userCode, reportType);
        }
    }

    /**
     * Calls the service only when a network is available; otherwise it fails at once with the
     * no-network string.
     */
    private void getChemistVisitFollowUpForReports(String companyCode, String userCode, final int reportType) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            ChemistDayService service = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);

            Call<APIResponse<DCRChemistDayFollowUp>> chemistFollowUpList = service
                    .getUserPerDayChemistFollowUps(companyCode, TextUtils.isEmpty(userCode) ? mUserCode : userCode, reportType);
            chemistFollowUpList.enqueue(new Callback<APIResponse<DCRChemistDayFollowUp>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRChemistDayFollowUp>> response, Retrofit retrofit) {
                    // A missing response and a missing body both report the generic retry message.
                    // A present body's result list is passed on without checking its status.
                    if (response != null) {
                        APIResponse<DCRChemistDayFollowUp> apiResponse = response.body();
                        if (apiResponse != null) {
                            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsSuccess(apiResponse.getResult());
                        } else {
                            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                        }
                    } else {
                        getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport failures pass the throwable's text to the listener.
                    getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(t.toString());
                }
            });
        } else {
            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(mContext.getResources().getString(R.string.no_network));
        }
    }

    /**
     * Listener for insertChemistFollowUpList and updateChemistFollowUpList. The int is a row id
     * after an insert but a changed-row count after an update.
     */
    public interface InsertDCRChemistDayFollowUps {
        void InsertDCRChemistDayFollowUpsSuccess(int insertedFollowUps);

        void InsertDCRChemistDayFollowUpsFailure(String errorMsg);
    }

    /**
     * Fetches follow-ups for the given parameter object, and only when a network is available.
     * Only status 1 counts as success; any other status forwards the server's message, and a
     * missing body gives the generic retry string.
     */
    public void getChemistFollowUpListService(DCRParameterV59 parameter){
        if (NetworkUtils.isNetworkAvailable(mContext)){
            ChemistDayService service = RetrofitAPIBuilder.getInstance().create(ChemistDayService.class);
            Call<APIResponse<DCRChemistDayFollowUp>> responseCall = service.getChemistDayFollowUps(parameter);
            responseCall.enqueue(new Callback<APIResponse<DCRChemistDayFollowUp>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRChemistDayFollowUp>> response, Retrofit retrofit) {
                    APIResponse<DCRChemistDayFollowUp> apiResponse = response.body();
                    if (apiResponse != null){
                        if (apiResponse.getStatus() == 1){
                            // The result is handed on as an ArrayList, the list type the listener
                            // receives here.
                            ArrayList<DCRChemistDayFollowUp> chemistFollowUpList = (ArrayList<DCRChemistDayFollowUp>) apiResponse.getResult();
                            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsSuccess(chemistFollowUpList);
                        } else {
                            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(apiResponse.getMessage());
                        }
                    } else {
                        getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Every transport failure, whatever its cause, is reported with the same fixed
                    // text.
                    getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure("No records found.");
                }
            });
        }else {
            getDCRChemistDayFollowUp.GetDCRChemistDayFollowUpsFailure("No network connection");
        }
    }


    /**
     * Must be set before insertChemistFollowUpList or updateChemistFollowUpList runs.
     */
    public void setInsertDCRChemistDayFollowUps(InsertDCRChemistDayFollowUps onInsertDCRChemistDayFollowUps) {
        this.mInsertDCRChemistDayFollowUps = onInsertDCRChemistDayFollowUps;
    }

    /**
     * Must be set before any local callback lookup, the report method or either remote request
     * runs.
     */
    public void setGetDCRChemistDayFollowUps(GetDCRChemistDayFollowUps getDCRChemistDayFollowUpsUps) {
        this.getDCRChemistDayFollowUp = getDCRChemistDayFollowUpsUps;
    }

    /**
     * Failure receives an exception's text, a server message, a fixed string or a resource string,
     * depending on which path failed.
     */
    public interface GetDCRChemistDayFollowUps {
        void GetDCRChemistDayFollowUpsSuccess(List<DCRChemistDayFollowUp> DCRChemistDayFollowUp);

        void GetDCRChemistDayFollowUpsFailure(String errorMsg);

    }
}
