/*
 * Keeps follow-up tasks with due dates for report visits in the local SQLite table
 * tran_DCR_Follow_Ups and fetches them from a remote visit service. Most database methods open a
 * writable handle into the shared mSQLiteDatabase field, do their work and close it in a finally
 * block, so each call stands alone; GetDCRIdForUnapproveDCRInsert instead relies on a handle its
 * caller already opened. Results of inserts, updates and fetches reach the caller through the
 * InsertDCRFollowUps and GetDCRFollowUps listeners, which must be set through their setters before
 * those methods run. Remote fetches are enqueued asynchronously and answer only through the
 * listener.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belvotec.pevonia.API.service.DCRDoctorVisitService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRFollowUp;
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

public class DCRFollowUpsRepository extends DatabaseHandler {

    /**
     * Connections are opened through this separate handler instance, not through the inherited
     * one.
     */
    DatabaseHandler mDatabaseHandler;
    /**
     * Shared by every method between DBConnectionOpen and DBConnectionClose; null until the first
     * open.
     */
    SQLiteDatabase mSQLiteDatabase;
    InsertDCRFollowUps mInsertDCRFollowUps;
    GetDCRFollowUps mGetDCRFollowUps;
    Context mContext;
    /**
     * Read once from preferences in the constructor, so this instance keeps the codes it saw then.
     */
    String mCompanyCode, mUserCode, mRegionCode;
    DCRParameterV59 mDCRParameterV59;
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRFollowUpsRepository.class);


    public DCRFollowUpsRepository(Context context) {
        super(context);
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
        mCompanyCode = PreferenceUtils.getCompanyCode(mContext);
        mUserCode = PreferenceUtils.getUserCode(mContext);
        mRegionCode = PreferenceUtils.getRegionCode(mContext);
    }

    /**
     * Must run before any method touches mSQLiteDatabase; each call replaces the shared handle
     * with a freshly obtained writable one.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Needs a prior DBConnectionOpen because mSQLiteDatabase is null until then; the isOpen check
     * lets it run after the handle is already closed.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /**
     * The int passed on success is a count, a row id or an affected-row count depending on the
     * calling method; failure passes the exception text.
     */
    public interface InsertDCRFollowUps {
        void InsertDCRFollowUpsSuccess(int InsertStatus);
        void InsertDCRFollowUpsFailure(String ErrorMess);
    }

    /**
     * Receives follow-ups from either the local table or the remote service; failures pass
     * exception text or a string resource message.
     */
    public interface GetDCRFollowUps {
        void GetDCRFollowUpsSuccess(List<DCRFollowUp> FollowUpsList);
        void GetDCRFollowUpsFailure(String ErrorMess);
    }

    /**
     * SQL Script for creating tran_DCR_Follow_Ups table
     **/
    public static String Create_DCR_Follow_Ups_Table() {
        // IF NOT EXISTS makes the statement a no-op when the table is present; _id is the key used
        // later by the update and delete-by-id methods.
        StringBuilder sqlCmd = new StringBuilder();
        sqlCmd.append("CREATE TABLE IF NOT EXISTS ");
        sqlCmd.append("tran_DCR_Follow_Ups");
        sqlCmd.append("(");
        sqlCmd.append("_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        sqlCmd.append("DCR_Visit_Code" + " TEXT,");
        sqlCmd.append("DCR_Id" + " INT,");
        sqlCmd.append("Visit_Id" + " INT,");
        sqlCmd.append("Tasks" + " TEXT,");
        sqlCmd.append("Due_Date" + " TEXT");
        sqlCmd.append(");");
        return sqlCmd.toString();
    }

    /**
     * Replaces the whole table with the given list in one transaction. The count sent to the
     * success listener includes only inserts that returned a row id, since SQLiteDatabase.insert
     * returns -1 on error: five follow-ups with one failed insert report 4. An empty list clears
     * the table and reports 0.
     */
    public void insertBulkDCRFollowUps(List<DCRFollowUp> dcrFollowUpList) {
        DBConnectionOpen();
        long dcrFollowUpId;
        ContentValues values = new ContentValues();
        int dcrFollowUpCount = 0;
        try {
            // This delete runs after beginTransaction, so it is part of the transaction
            // below.
            mSQLiteDatabase.beginTransaction();
            mSQLiteDatabase.delete("tran_DCR_Follow_Ups", null, null);
            for (DCRFollowUp followUps : dcrFollowUpList) {
                // One ContentValues is reused for every row, so it is cleared before each row is
                // filled.
                values.clear();
                values.put("DCR_Visit_Code", followUps.getDCR_Visit_Code());
                values.put("DCR_Id", followUps.getDCR_Id());
                values.put("Visit_Id", followUps.getVisit_Id());
                values.put("Tasks", followUps.getTasks());
                values.put("Due_Date", followUps.getDue_Date());
                dcrFollowUpId = mSQLiteDatabase.insert("tran_DCR_Follow_Ups", null, values);
                if (dcrFollowUpId != -1) {
                    dcrFollowUpCount++;
                }
            }
            // The listener runs before setTransactionSuccessful, so an exception thrown from it is
            // caught below and endTransaction rolls back the delete and all inserts.
            mInsertDCRFollowUps.InsertDCRFollowUpsSuccess(dcrFollowUpCount);
            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            mInsertDCRFollowUps.InsertDCRFollowUpsFailure(ex.toString());
        } finally {
            mSQLiteDatabase.endTransaction();
            DBConnectionClose();
        }
    }

    /**
     * Same replacement as insertBulkDCRFollowUps but with no transaction and no listener calls:
     * each statement commits on its own, so an exception mid-loop leaves the table cleared with
     * only the rows inserted so far, and the error is only logged.
     */
    public void insertBulkDCRFollowUpsForRefresh(List<DCRFollowUp> dcrFollowUpList) {
        DBConnectionOpen();
        ContentValues values = new ContentValues();
        try {
            mSQLiteDatabase.delete("tran_DCR_Follow_Ups", null, null);
            for (DCRFollowUp followUps : dcrFollowUpList) {
                values.clear();
                values.put("DCR_Visit_Code", followUps.getDCR_Visit_Code());
                values.put("DCR_Id", followUps.getDCR_Id());
                values.put("Visit_Id", followUps.getVisit_Id());
                values.put("Tasks", followUps.getTasks());
                values.put("Due_Date", followUps.getDue_Date());
                mSQLiteDatabase.insert("tran_DCR_Follow_Ups", null, values);
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }


    /**
     * Inserts one row and passes the new row id, cast to int, to the success listener; an insert
     * that returns -1 still reaches the success listener with -1.
     */
    public void insertDCRFollowUp(DCRFollowUp dcrFollowUp) {
        DBConnectionOpen();
        long dcrFollowUpId;
        try {
            ContentValues values = new ContentValues();
            values.put("DCR_Visit_Code", dcrFollowUp.getDCR_Visit_Code());
            values.put("DCR_Id", dcrFollowUp.getDCR_Id());
            values.put("Visit_Id", dcrFollowUp.getVisit_Id());
            values.put("Tasks", dcrFollowUp.getTasks());
            values.put("Due_Date", dcrFollowUp.getDue_Date());
            dcrFollowUpId = mSQLiteDatabase.insert("tran_DCR_Follow_Ups", null, values);
            mInsertDCRFollowUps.InsertDCRFollowUpsSuccess((int) dcrFollowUpId);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            mInsertDCRFollowUps.InsertDCRFollowUpsFailure(ex.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Uses mSQLiteDatabase without opening it, so the caller must already have called
     * DBConnectionOpen. Returns the DCR_Id of the first tran_DCR_Master row with the given code
     * and flag whose DCR_Status is 0 or 3, and -1 when none matches or any Throwable is raised,
     * since those are swallowed.
     */
    public int GetDCRIdForUnapproveDCRInsert(String DCR_Code, int Flag) {
        int DCR_Id = -1;
        String sqlcmd = "SELECT DCR_Id FROM " + "tran_DCR_Master" + " WHERE "
                + "DCR_Code" + "=?" + " AND "
                + "Flag" + " = " + Flag + " AND " + "DCR_Status" + " IN(" + "0,3" + ")";
        try {
            Cursor cursor = mSQLiteDatabase.rawQuery(sqlcmd, new String[]{DCR_Code});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                DCR_Id = cursor.getInt(cursor.getColumnIndex("DCR_Id"));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable th) {
        }
        return DCR_Id;
    }

    /**
     * Adds server follow-ups without clearing existing rows. Each row's DCR_Id is replaced by the
     * local id found for its DCR_Code with flag 1, and rows with no local match (id -1) are
     * skipped. There is no catch, so an exception reaches the caller after the connection is
     * closed.
     */
    public void UpdateDCRFollowupsDataFromAPI(List<DCRFollowUp> FollowupsList) {
        try {
            DBConnectionOpen();
            for (DCRFollowUp followUps : FollowupsList) {
                int DCR_Id = GetDCRIdForUnapproveDCRInsert(followUps.getDCR_Code(), 1);
                ContentValues values = new ContentValues();
                if (DCR_Id > -1) {
                    values.clear();
                    values.put("DCR_Id", DCR_Id);
                    values.put("Visit_Id", followUps.getVisit_Id());
                    values.put("Tasks", followUps.getTasks());
                    values.put("Due_Date", followUps.getDue_Date());
                    values.put("DCR_Visit_Code", followUps.getDCR_Visit_Code());
                    mSQLiteDatabase.insert("tran_DCR_Follow_Ups", null, values);
                }
            }
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Removes every follow-up of one visit within one report; both ids are bound as strings.
     */
    public void deleteDCRDoctorVisitFollowUpBasedOnId(int DCR_Id, int Visit_Id) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_DCR_Follow_Ups",
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?",
                    new String[]{String.valueOf(DCR_Id), String.valueOf(Visit_Id)});
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes a single row by _id, the value getDCRFollowUpsListFromCursor stores as
     * DCR_FollowUp_Id.
     */
    public void deleteDCRDoctorVisitFollowUpBasedOnFollowUpId(int FollowUp_Id) {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete("tran_DCR_Follow_Ups",
                    "_id" + "=?",
                    new String[]{String.valueOf(FollowUp_Id)});
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Overwrites all columns of the row whose _id equals getDCR_FollowUp_Id. The success listener
     * receives the number of rows changed, so 0 means no row had that id.
     */
    public void updateDCRDoctorVisitFollowUpBasedOnFollowUpId(DCRFollowUp DoctorVisitFollowUp) {
        DBConnectionOpen();
        try {
            ContentValues values = new ContentValues();
            values.put("DCR_Visit_Code", DoctorVisitFollowUp.getDCR_Visit_Code());
            values.put("DCR_Id", DoctorVisitFollowUp.getDCR_Id());
            values.put("Visit_Id", DoctorVisitFollowUp.getVisit_Id());
            values.put("Tasks", DoctorVisitFollowUp.getTasks());
            values.put("Due_Date", DoctorVisitFollowUp.getDue_Date());
            long updateDCRFollowUpId = mSQLiteDatabase.update("tran_DCR_Follow_Ups",
                    values,
                    "_id" + "=?",
                    new String[]{String.valueOf(DoctorVisitFollowUp.getDCR_FollowUp_Id())});
            mInsertDCRFollowUps.InsertDCRFollowUpsSuccess((int) updateDCRFollowUpId);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            mInsertDCRFollowUps.InsertDCRFollowUpsFailure(ex.toString());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns an empty list when no rows match and null only if the query throws; no listener is
     * called.
     */
    public ArrayList<DCRFollowUp> getDCRFollowUpsForDoctorVisitCode(String DCR_Visit_Code) {
        DBConnectionOpen();
        try {
            Cursor cursor = mSQLiteDatabase.query(
                    "tran_DCR_Follow_Ups",
                    new String[]{"_id", "Visit_Id",
                            "Tasks", "DCR_Id",
                            "DCR_Visit_Code", "Due_Date"},
                    "DCR_Visit_Code" + "=?",
                    new String[]{DCR_Visit_Code},
                    null,
                    null,
                    null
            );
            try {
                // The inner finally closes the cursor even though the list is returned here, and
                // the outer finally then closes the connection.
                return getDCRFollowUpsListFromCursor(cursor);
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return null;
    }

    /**
     * Delivers a visit's follow-ups both as the return value and through the GetDCRFollowUps
     * listener; on an exception the listener gets the failure and the method returns null.
     */
    public ArrayList<DCRFollowUp> getDCRFollowUpsBasedOnId(int DCR_Id, int Visit_Id) {
        DBConnectionOpen();
        ArrayList<DCRFollowUp> dcrFollowUpList = null;
        try {
            Cursor cursor = mSQLiteDatabase.query(
                    "tran_DCR_Follow_Ups",
                    new String[]{"_id", "Visit_Id",
                            "Tasks", "DCR_Id",
                            "DCR_Visit_Code", "Due_Date"},
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?",
                    new String[]{String.valueOf(DCR_Id), String.valueOf(Visit_Id)},
                    null,
                    null,
                    null
            );
            try {
                dcrFollowUpList = getDCRFollowUpsListFromCursor(cursor);
            } finally {
                cursor.close();
            }
            mGetDCRFollowUps.GetDCRFollowUpsSuccess(dcrFollowUpList);
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
            mGetDCRFollowUps.GetDCRFollowUpsFailure(ex.toString());
        } finally {
            DBConnectionClose();
        }
        return dcrFollowUpList;
    }

    /**
     * Returns true when at least one follow-up exists for the report and visit; errors are logged
     * and give false.
     */
    public boolean getDCRFollowUpscountBasedOnId(int DCR_Id, int Visit_Id) {
        DBConnectionOpen();
        boolean SetDcrVisit = false;
        try {
            Cursor cursor = mSQLiteDatabase.query(
                    "tran_DCR_Follow_Ups",
                    new String[]{"_id", "Visit_Id",
                            "Tasks", "DCR_Id",
                            "DCR_Visit_Code", "Due_Date"},
                    "DCR_Id" + "=? AND " + "Visit_Id" + "=?",
                    new String[]{String.valueOf(DCR_Id), String.valueOf(Visit_Id)},
                    null,
                    null,
                    null
            );
            try {
                if (cursor.getCount() > 0) {
                    SetDcrVisit = true;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            LOG_TRACER.e(ex);
        } finally {
            DBConnectionClose();
        }
        return SetDcrVisit;
    }

    /**
     * DCRMode 0 reads the local table, any other value asks the server. Either way the list
     * reaches the caller only through the GetDCRFollowUps listener, because the local return value
     * is dropped here and the remote path is asynchronous.
     */
    public void getDCRFollowUpsForReports(int DCR_Id, int Visit_Id, String DCR_Visit_Code, String DCRDate, String UserCode, int DCRMode) {
        if (DCRMode == 0) {
            getDCRFollowUpsBasedOnId(DCR_Id, Visit_Id);
        } else {
            GetDoctorVisitFollowUpForReports(DCR_Visit_Code, DCRDate, UserCode);
        }
    }

    /**
     * Checks connectivity first and reports the no-network message instead of calling. An empty or
     * null UserCode falls back to the user code read from preferences at construction.
     * DCR_Visit_Code is not sent: the request filters by company, user and date only.
     */
    public void GetDoctorVisitFollowUpForReports(String DCR_Visit_Code, String DCRDate, String UserCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            DCRDoctorVisitService dcrDoctorVisitService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
            if (TextUtils.isEmpty(UserCode)) {
                UserCode = mUserCode;
            }
            Call<APIResponse<DCRFollowUp>> dcrFollowUpCall = dcrDoctorVisitService.GetDoctorVisitFollowUpsForReports(mCompanyCode, UserCode, DCRDate);
            dcrFollowUpCall.enqueue(new Callback<APIResponse<DCRFollowUp>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRFollowUp>> response, Retrofit retrofit) {
                    // A null response and a missing body both yield the generic try-again message;
                    // transport errors arrive in onFailure instead.
                    if (response != null) {
                        APIResponse<DCRFollowUp> dcrFollowUpAPIResponse = response.body();
                        if (dcrFollowUpAPIResponse != null) {
                            List<DCRFollowUp> DoctorVisitFollowUpList = dcrFollowUpAPIResponse.getResult();
                            mGetDCRFollowUps.GetDCRFollowUpsSuccess(DoctorVisitFollowUpList);
                        } else {
                            mGetDCRFollowUps.GetDCRFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                        }
                    } else {
                        mGetDCRFollowUps.GetDCRFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mGetDCRFollowUps.GetDCRFollowUpsFailure(t.toString());
                }
            });
        }else
        {
            mGetDCRFollowUps.GetDCRFollowUpsFailure(mContext.getResources().getString(R.string.no_network));
        }
    }


    /**
     * Sends the whole parameter object, such as one built by getDCRParameter, and reports the
     * result list through the listener. There is no connectivity check here, so network errors
     * surface through onFailure.
     */
    public void GetDCRFollowUps(DCRParameterV59 DCRParameter) {
        DCRDoctorVisitService dcrDoctorVisitService = RetrofitAPIBuilder.getInstance().create(DCRDoctorVisitService.class);
        Call<APIResponse<DCRFollowUp>> dcrFollowUpCall = dcrDoctorVisitService.GetDoctorVisitFollowUps(DCRParameter);
        dcrFollowUpCall.enqueue(new Callback<APIResponse<DCRFollowUp>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRFollowUp>> response, Retrofit retrofit) {
                if (response != null) {
                    APIResponse<DCRFollowUp> dcrFollowUpAPIResponse = response.body();
                    if (dcrFollowUpAPIResponse != null) {
                        List<DCRFollowUp> DoctorVisitFollowUpList = dcrFollowUpAPIResponse.getResult();
                        mGetDCRFollowUps.GetDCRFollowUpsSuccess(DoctorVisitFollowUpList);
                    } else {
                        mGetDCRFollowUps.GetDCRFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                    }
                } else {
                    mGetDCRFollowUps.GetDCRFollowUpsFailure(mContext.getResources().getString(R.string.erroroccured_please_tryagain));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mGetDCRFollowUps.GetDCRFollowUpsFailure(t.toString());
            }
        });
    }

    /**
     * Maps each row to a DCRFollowUp; a null or empty cursor gives an empty list. Column indexes
     * are looked up once before the loop, so the cursor must include all six columns the queries
     * above select.
     */
    public ArrayList<DCRFollowUp> getDCRFollowUpsListFromCursor(Cursor cursor) {
        ArrayList<DCRFollowUp> DoctorVisitFollowUpList = new ArrayList<DCRFollowUp>();

        if (cursor != null && cursor.getCount() > 0) {
            DCRFollowUp DoctorVisitFollowUp = null;
            int _id_ColIndex, Visit_Id_ColIndex, Tasks_ColIndex, DCR_Id_ColIndex, DCR_Visit_Code_ColIndex, Due_Date_ColIndex;
            _id_ColIndex = cursor.getColumnIndex("_id");
            Visit_Id_ColIndex = cursor.getColumnIndex("Visit_Id");
            Tasks_ColIndex = cursor.getColumnIndex("Tasks");
            DCR_Id_ColIndex = cursor.getColumnIndex("DCR_Id");
            DCR_Visit_Code_ColIndex = cursor.getColumnIndex("DCR_Visit_Code");
            Due_Date_ColIndex = cursor.getColumnIndex("Due_Date");
            // The getCount check above keeps this do-while from reading an empty cursor, and
            // moveToFirst makes the first pass read the first row.
            cursor.moveToFirst();
            do {
                DoctorVisitFollowUp = new DCRFollowUp();
                DoctorVisitFollowUp.setTasks(cursor.getString(Tasks_ColIndex));
                DoctorVisitFollowUp.setDCR_FollowUp_Id(cursor.getInt(_id_ColIndex));
                DoctorVisitFollowUp.setDCR_Visit_Code(cursor.getString(DCR_Visit_Code_ColIndex));
                DoctorVisitFollowUp.setVisit_Id(cursor.getInt(Visit_Id_ColIndex));
                DoctorVisitFollowUp.setDue_Date(cursor.getString(Due_Date_ColIndex));
                DoctorVisitFollowUp.setDCR_Id(cursor.getInt(DCR_Id_ColIndex));
                // Time zone, offset and created time are not read from the table: every row is
                // stamped with values taken at mapping time.
                DoctorVisitFollowUp.setUTC_DateTime(DateHelper.getTimeZone("UTC"));
                DoctorVisitFollowUp.setEntered_TimeZone(DateHelper.getTimeZone("GMT"));
                DoctorVisitFollowUp.setEntered_OffSet(DateHelper.getOffSet());
                DoctorVisitFollowUp.setCreated_DateTime(DateHelper.getCurrentDateAndTime24Hrs());
                DoctorVisitFollowUpList.add(DoctorVisitFollowUp);
            } while (cursor.moveToNext());
        }
        return DoctorVisitFollowUpList;
    }

    public void setInsertDCRFollowUps(InsertDCRFollowUps mInsertDCRFollowUps) {
        this.mInsertDCRFollowUps = mInsertDCRFollowUps;
    }

    public void setGetDCRFollowUps(GetDCRFollowUps mGetDCRFollowUps) {
        this.mGetDCRFollowUps = mGetDCRFollowUps;
    }

    /**
     * Reuses one cached parameter object, so each call overwrites the fields of any instance
     * returned earlier. Company, user and region codes come from preferences read at construction,
     * and the status comes from the string resource all.
     */
    public DCRParameterV59 getDCRParameter(String StartDate, String EndDate) {
        if (mDCRParameterV59 == null) {
            mDCRParameterV59 = new DCRParameterV59();
        }
        mDCRParameterV59.setCompanyCode(mCompanyCode);
        mDCRParameterV59.setUserCode(mUserCode);
        mDCRParameterV59.setRegionCode(mRegionCode);
        mDCRParameterV59.setDCRStatus(mContext.getResources().getString(R.string.all));
        mDCRParameterV59.setStartDate(StartDate);
        mDCRParameterV59.setEndDate(EndDate);
        return mDCRParameterV59;
    }
}
