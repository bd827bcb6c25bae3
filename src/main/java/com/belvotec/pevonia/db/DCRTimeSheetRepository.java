/*
 * Stores and fetches daily timesheet activity rows for DCRs, using a local SQLite table or a
 * remote timesheet service reached through Retrofit. Each local read or write opens the writable
 * database through DatabaseHandler, works on the shared database field, and closes it in a finally
 * block. GetDCRIdForUnapproveDCRInsert depends on that field and only works while one of those
 * methods holds the connection open. Results are not returned but handed to two listener
 * interfaces that callers register with the setters before calling: reads and network calls report
 * through DCRActivityDetailsCB, and single-row insert, update and delete report through
 * InsertOrUpdateDCRActivityCB.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Instances hold one connection field, so two operations on the same instance must not overlap, or
 * one may close the database the other is still using.
 */
public class DCRTimeSheetRepository {
    /**
     * Activity_Name, Project_Name, DCR_Actual_Date and Flag are not among the columns Create
     * defines; the queries below read them from the joined tables.
     */
    public static final String TABLE_DCR_ATTENDANCE = "tran_DCR_Attendance_Activity";
    public static final String DCR_ATTENDANCE_ID = "DCR_Attendance_Id";
    public static final String DCR_ID = "DCR_Id";
    public static final String ACTIVITY_CODE = "Activity_Code";
    public static final String ACTIVITY_NAME = "Activity_Name";
    public static final String PROJECT_CODE = "Project_Code";
    public static final String PROJECT_NAME = "Project_Name";
    public static final String DCR_DATE = "DCR_Date";
    public static final String START_TIME = "Start_Time";
    public static final String END_TIME = "End_Time";
    public static final String REMARKS = "Remarks";
    public static final String DCR_ACTUAL_DATE="DCR_Actual_Date";
    public static final String FLAG="Flag";

    /**
     * The database is null until DBConnectionOpen runs and is replaced on every open, so it only
     * holds a usable connection between an open and its matching close.
     */
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Context context;
    private Retrofit retrofit;
    private  int USER_ROLE=0;

    /**
     * DDL for the attendance table, where DCR_Attendance_Id is the autoincrementing key that
     * insert returns and update and delete match on, and DCR_Id links each row to its
     * tran_DCR_Master header.
     */
    public static String Create() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_DCR_ATTENDANCE + "(" + DCR_ID + " INTEGER," + DCR_ATTENDANCE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ACTIVITY_CODE
                + " TEXT," + PROJECT_CODE + " TEXT," + DCR_DATE + " TEXT," + START_TIME + " TEXT,"
                + END_TIME + " TEXT," + REMARKS + " TEXT)";
    }

    //region Callback
    private InsertOrUpdateDCRActivityCB insertOrUpdateDCRActivityCB;
    /**
     * Both listeners start null and are dereferenced without checks, so the matching setter must
     * be called before any method that reports results.
     */
    private DCRActivityDetailsCB dcrActivityDetailsCB;
    //endregion

    //region Constructor
    public DCRTimeSheetRepository(Context context) {
        // The role is read from preferences once, at construction, so a later change in
        // preferences is not seen by an existing instance.
        this.context = context;
        dbHandler = new DatabaseHandler(context);
        USER_ROLE=PreferenceUtils.getRole(context);

    }
    //endregion

    public void DBConnectionOpen() {
        // getWritableDatabase is used even for reads, since the same field also serves the insert,
        // update and delete paths.
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Expects DBConnectionOpen to have run first; with a null database field this call throws
     * instead of doing nothing.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    //region Insert or Update DCR Activities

    public void DCRAttendanceInsert(List<DCRTimeSheet> dcrActivitiesList) {
        // Replaces the whole local table with the given list: all rows are removed first, so an
        // empty list leaves the table empty. Each insert runs on its own, outside a transaction.
        try {
            DBConnectionOpen();
            // Passing a null where clause to delete removes every row in the table, regardless of
            // DCR.
            database.delete(TABLE_DCR_ATTENDANCE, null, null);
            ContentValues contentValues = new ContentValues();
            for (DCRTimeSheet dcrTimeSheetEntity : dcrActivitiesList) {
                // One ContentValues object is reused across the loop and cleared each time, so a
                // value from the previous entity cannot leak into the next row.
                contentValues.clear();
                contentValues.put(DCR_ID, dcrTimeSheetEntity.getDCR_Id());
                contentValues.put(ACTIVITY_CODE, dcrTimeSheetEntity.getActivity_Code());
                contentValues.put(PROJECT_CODE, dcrTimeSheetEntity.getProject_Code());
                contentValues.put(DCR_DATE, dcrTimeSheetEntity.getDCR_Date());
                contentValues.put(START_TIME, dcrTimeSheetEntity.getStart_Time());
                contentValues.put(END_TIME, dcrTimeSheetEntity.getEnd_Time());
                contentValues.put(REMARKS, dcrTimeSheetEntity.getRemarks());
                database.insert(TABLE_DCR_ATTENDANCE, null, contentValues);
            }
            Log.d("DVROffice", "BulkInsertCompleted");
        } finally {
            DBConnectionClose();
        }
    }


    public void GetTimeSheetEntry(String employeecode, String start_date, String end_date)
    {

        // Queues the request on a background thread and returns at once, so the result reaches the
        // caller only through dcrActivityDetailsCB.
        Call<APIResponse<DCRTimeSheet>> dcrHeaderServiceCall=  RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRTimeSheet(employeecode,start_date,end_date);
     dcrHeaderServiceCall.enqueue(new Callback<APIResponse<DCRTimeSheet>>() {
         @Override
         public void onResponse(Response<APIResponse<DCRTimeSheet>> response, Retrofit retrofit) {
            APIResponse<DCRTimeSheet> dcrTimeSheetAPIResponse= response.body();
             // A null body, which happens on a non-success HTTP response, is treated like a status
             // other than 1: the caller gets an empty list through the success callback rather
             // than an error.
             if (dcrTimeSheetAPIResponse != null && dcrTimeSheetAPIResponse.getStatus()==1) {
                 List<DCRTimeSheet> dcrTimeSheetList = dcrTimeSheetAPIResponse.getResult();
                 dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(dcrTimeSheetList);
             } else {
                 ArrayList<DCRTimeSheet> timeSheetArrayList = new ArrayList<>();
                 dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(timeSheetArrayList);
             }
         }

         @Override
         public void onFailure(Throwable t) {
             // Only a transport failure reaches the failure callback, and it always carries this
             // fixed message rather than the exception text.
             dcrActivityDetailsCB.getDCRActivityDetailsFailureCB("Network error, try again.");
              }
     });

    }


    /**
     * Same flow as GetTimeSheetEntry, but the filters travel in a DCRParameterV59 object sent to
     * the V59 endpoint.
     */
    public void GetTimeSheetEntryV59(DCRParameterV59 dcrParameter)
    {

        Call<APIResponse<DCRTimeSheet>> dcrHeaderServiceCall=  RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetDCRTimeSheetV59(dcrParameter);
        dcrHeaderServiceCall.enqueue(new Callback<APIResponse<DCRTimeSheet>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTimeSheet>> response, Retrofit retrofit) {
                APIResponse<DCRTimeSheet> dcrTimeSheetAPIResponse= response.body();
                if (dcrTimeSheetAPIResponse != null && dcrTimeSheetAPIResponse.getStatus()==1) {
                    List<DCRTimeSheet> dcrTimeSheetList = dcrTimeSheetAPIResponse.getResult();
                    dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(dcrTimeSheetList);
                } else {
                    ArrayList<DCRTimeSheet> timeSheetArrayList = new ArrayList<>();
                    dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(timeSheetArrayList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dcrActivityDetailsCB.getDCRActivityDetailsFailureCB("Network error, try again.");
            }
        });

    }


    /**
     * Returns the DCR_Id of the first tran_DCR_Master row with the given code and flag, or -1. A
     * DCRStatus of -1 or less drops the status filter, so (code, 2, -1) matches any status, while
     * (code, 2, 0) also requires DCR_Status = 0. It uses the database field without opening it, so
     * callers must already hold an open connection.
     */
    public int GetDCRIdForUnapproveDCRInsert(String dcrcode, int DCR_Flag, int DCRStatus)
    {
        //region Variable Declaration
          String query="";
        //endregion
        int intReturnValue = -1;

        // Get Raw Query; the DCR code is bound as a parameter
        if(DCRStatus>-1){
            // Only the DCR code is bound as a parameter; the flag and status are ints and go into
            // the SQL text directly.
            query = "SELECT " + DCR_ID + " FROM tran_DCR_Master " +
                    "WHERE DCR_Code=? AND " + FLAG + " = " + DCR_Flag + " AND DCR_Status="+DCRStatus;
        }else{
            query = "SELECT " + DCR_ID + " FROM tran_DCR_Master " +
                    "WHERE DCR_Code=? AND " + FLAG + " = " + DCR_Flag;
        }

        try {
            // Any exception here, including a null database when no connection is open, is
            // swallowed, and the method returns -1 as if no row had matched.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(dcrcode)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // When several header rows match, only the first returned row's id is used.
                intReturnValue = cursor.getInt(cursor.getColumnIndex(DCR_ID));
                cursor.close();
            }
            cursor.close();
        } catch (Throwable t) {
            // Lookup failures fall back to -1
        }
        //DCR id returned
        return intReturnValue;
    }


    /**
     * Appends rows from the service without clearing the table first, so calling it twice with the
     * same list stores the entries twice.
     */
    public void UpdateDCRTimeSheetEntryFromAPI(List<DCRTimeSheet> listTimeSheetEntry) {
        try {
           DBConnectionOpen();
            int dcrId=-1;
            for (DCRTimeSheet tsEntry : listTimeSheetEntry) {
               //Get DCR_ID from Master table.
                dcrId=GetDCRIdForUnapproveDCRInsert(tsEntry.getDCR_Code(), 2, -1);

                //DCR header Should be there for the activity to be updated else it will be avoided...!!!
                ContentValues contentValues = new ContentValues();

                // An entry whose DCR code has no header with flag 2 gets -1 and is skipped without
                // any report, so such entries are lost from the local copy.
                if (dcrId >-1) {
                    contentValues.clear();
                        contentValues.put(DCR_ID, dcrId);
                        contentValues.put(ACTIVITY_CODE, tsEntry.getActivity_Code());
                        contentValues.put(PROJECT_CODE, tsEntry.getProject_Code());
                        contentValues.put(DCR_DATE, tsEntry.getDCR_Date());
                        contentValues.put(START_TIME, tsEntry.getStart_Time());
                        contentValues.put(END_TIME, tsEntry.getEnd_Time());
                        contentValues.put(REMARKS, tsEntry.getRemarks());
                        database.insert(TABLE_DCR_ATTENDANCE, null, contentValues);

                }

            }
        } finally {
            DBConnectionClose();
        }


    }



    /**
     * Behaves like UpdateDCRTimeSheetEntryFromAPI: each entry's DCR_Id from the service is
     * replaced by the local header id looked up by DCR code before it is inserted.
     */
    public void InsertDCRTimesheetAndUpadteDCRId(List<DCRTimeSheet> listTimeSheetEntry) {
        try {
            DBConnectionOpen();
            int dcrId=-1;
            for (DCRTimeSheet tsEntry : listTimeSheetEntry) {
                //Get DCR_ID from Master table.
                dcrId=GetDCRIdForUnapproveDCRInsert(tsEntry.getDCR_Code(), 2, -1);

                //DCR header Should be there for the activity to be updated else it will be avoided...!!!
                ContentValues contentValues = new ContentValues();

                // As above, the row is written only when a matching header was found; entries
                // without one are skipped.
                if (dcrId >-1) {
                       contentValues.clear();
                    contentValues.put(DCR_ID, dcrId);
                    contentValues.put(ACTIVITY_CODE, tsEntry.getActivity_Code());
                    contentValues.put(PROJECT_CODE, tsEntry.getProject_Code());
                    contentValues.put(DCR_DATE, tsEntry.getDCR_Date());
                    contentValues.put(START_TIME, tsEntry.getStart_Time());
                    contentValues.put(END_TIME, tsEntry.getEnd_Time());
                    contentValues.put(REMARKS, tsEntry.getRemarks());
                    database.insert(TABLE_DCR_ATTENDANCE, null, contentValues);

                }

            }
        } finally {
            DBConnectionClose();
        }


    }


    /**
     * An attendance id of -1 means the activity is new and is inserted; any other value updates
     * the existing row with that key. Either way the listener gets a number, not the saved object.
     */
    public void InsertDCRActivityDetails(DCRTimeSheet dcrActivityObject) {
        try {
            DBConnectionOpen();
            int DCR_Attendance_Id = dcrActivityObject.getDCR_Attendance_Id();
            // Insert when the activity has no attendance id yet
            if (DCR_Attendance_Id == -1) {
                //Generate query
                ContentValues contentValues = new ContentValues();
                contentValues.put(DCR_ID, dcrActivityObject.getDCR_Id());
                contentValues.put(ACTIVITY_CODE, dcrActivityObject.getActivity_Code());
                contentValues.put(PROJECT_CODE, dcrActivityObject.getProject_Code());
                contentValues.put(DCR_DATE, dcrActivityObject.getDCR_Date());
                contentValues.put(START_TIME, dcrActivityObject.getStart_Time());
                contentValues.put(END_TIME, dcrActivityObject.getEnd_Time());
                contentValues.put(REMARKS, dcrActivityObject.getRemarks());
                // insert returns the new row id, or -1 if SQLite rejected the row, so the success
                // callback can receive -1 rather than the failure callback.
                long insertedId = database.insert(TABLE_DCR_ATTENDANCE, null, contentValues);
                // The long is turned into an int via its string form; an id beyond int range would
                // throw NumberFormatException, which the catch below reports as a failure.
                insertOrUpdateDCRActivityCB.getDCRInsertOrUpDateDCRActivitySuccessCB(Integer.parseInt(String.valueOf(insertedId)));
            } else {
                //Query to Update
                ContentValues contentValues = new ContentValues();
                contentValues.put(DCR_ID, dcrActivityObject.getDCR_Id());
                contentValues.put(ACTIVITY_CODE, dcrActivityObject.getActivity_Code());
                contentValues.put(PROJECT_CODE, dcrActivityObject.getProject_Code());
                contentValues.put(DCR_DATE, dcrActivityObject.getDCR_Date());
                contentValues.put(START_TIME, dcrActivityObject.getStart_Time());
                contentValues.put(END_TIME, dcrActivityObject.getEnd_Time());
                contentValues.put(REMARKS, dcrActivityObject.getRemarks());
                // For an update, the callback's number is the count of rows changed, so 0 means no
                // row had that attendance id and 1 means the update took effect.
                long inserteInt = database.update(TABLE_DCR_ATTENDANCE, contentValues, DCR_ATTENDANCE_ID + "=" + DCR_Attendance_Id, null);

                insertOrUpdateDCRActivityCB.getDCRInsertOrUpDateDCRActivitySuccessCB(Integer.parseInt(String.valueOf(inserteInt)));
            }
        } catch (Throwable throwable) {
            // Any exception, including a missing insert/update listener, is routed to the failure
            // callback with the exception message, which may be null.
            insertOrUpdateDCRActivityCB.getDCRInsertOrUpDateDCRActivityFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }

    }
    //endregion

    //region Get DCR Activities Details Based on Activity date
    public void GetDCRActivityDetailsBasedOnDate(String employeecode, String activityDate, int source) {
        //region Value Declaration
        String query="";
        //endregion
        if (source == 0) {
            // Local lookup; the activity date is bound as a parameter
             query = "SELECT " + DCR_ATTENDANCE_ID + ", " + "ACT" + "." + ACTIVITY_NAME + " AS " + ACTIVITY_NAME + ", " +
                    TABLE_DCR_ATTENDANCE + "." + START_TIME + ", " + TABLE_DCR_ATTENDANCE +
                    ".End_time FROM " + TABLE_DCR_ATTENDANCE +
                    " AS " + TABLE_DCR_ATTENDANCE + " INNER JOIN tran_DCR_Master AS tran_DCR_Master ON tran_DCR_Master." +
                    DCR_ID + " = " + TABLE_DCR_ATTENDANCE + "." + DCR_ID + " INNER JOIN mst_Project_Activity as ACT"
                    + " on " + TABLE_DCR_ATTENDANCE + ".ACTIVITY_CODE = ACT.ACTIVITY_CODE WHERE tran_DCR_Master." + DCR_ACTUAL_DATE + " = ? AND tran_DCR_Master." + FLAG + " = " + 2+" ";

        // Source 0 reads local data: attendance rows are inner-joined to their header and to
        // mst_Project_Activity, so rows without a header on that actual date with flag 2, or
        // without a matching activity code, do not appear.
        try {
            DBConnectionOpen();
            //Execute Query
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(activityDate)});
            List<DCRTimeSheet> listDCRActivityEntity = GetActivityDetailsFromCursor(cursor);
            cursor.close();
            dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(listDCRActivityEntity);
        } catch (Throwable throwable) {
            dcrActivityDetailsCB.getDCRActivityDetailsFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }

        }
        else
        {
            // Any source other than 0 queries the service for a single day by setting both start
            // and end to activityDate, with status "ALL" so entries in every state are returned.
            DCRParameterV59 dcrParamter= new DCRParameterV59();
            dcrParamter.setCompanyCode(PreferenceUtils.getCompanyCode(context));
            dcrParamter.setUserCode(employeecode);
            dcrParamter.setStartDate(activityDate);
            dcrParamter.setEndDate(activityDate);
            // Results from this path arrive later through the same dcrActivityDetailsCB as the
            // local path, so the caller handles both sources alike.
            dcrParamter.setDCRStatus("ALL");
            GetTimeSheetUserPerDayReportFromAPIV59(dcrParamter);
        }

    }

    /**
     * Per-day report call; like the other network methods it turns a null body or a status other
     * than 1 into an empty list.
     */
    public void GetTimeSheetUserPerDayReportFromAPIV59(DCRParameterV59 dcrParameter)
    {

        Call<APIResponse<DCRTimeSheet>> dcrHeaderServiceCall=  RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).GetTimeSheetForUserPerdayReport(dcrParameter);
        dcrHeaderServiceCall.enqueue(new Callback<APIResponse<DCRTimeSheet>>() {
            @Override
            public void onResponse(Response<APIResponse<DCRTimeSheet>> response, Retrofit retrofit) {
                APIResponse<DCRTimeSheet> dcrTimeSheetAPIResponse= response.body();
                if (dcrTimeSheetAPIResponse != null && dcrTimeSheetAPIResponse.getStatus()==1) {
                    List<DCRTimeSheet> dcrTimeSheetList = dcrTimeSheetAPIResponse.getResult();
                    dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(dcrTimeSheetList);
                } else {
                    ArrayList<DCRTimeSheet> timeSheetArrayList = new ArrayList<>();
                    dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(timeSheetArrayList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dcrActivityDetailsCB.getDCRActivityDetailsFailureCB("Network error, try again.");
            }
        });

    }

    /**
     * Maps the reduced date query, filling only attendance id, start time, end time and activity
     * name; every other field keeps its default. Returns an empty list when the cursor is null or
     * has no rows.
     */
    private List<DCRTimeSheet> GetActivityDetailsFromCursor(Cursor cursor) {
        //region Value Declaration
        List<DCRTimeSheet> listDCRTimeSheetEntity = new ArrayList<>();
        //endregion

        if (cursor != null && cursor.getCount() > 0) {
            //Move Cursor to first row
            cursor.moveToFirst();
            //region Value Declaration
            int attendanceIdColIndex = cursor.getColumnIndex(DCR_ATTENDANCE_ID);
            // Columns are found by name, and getColumnIndex returns -1 for a missing name, so the
            // query's column names and aliases must keep matching these constants.
            int startTimeColIndex = cursor.getColumnIndex(START_TIME);
            int endTimeColIndex = cursor.getColumnIndex(END_TIME);
            int activityNameColIndex = cursor.getColumnIndex(ACTIVITY_NAME);
            //endregion
                do {
                    //region Object Declaration
                    DCRTimeSheet dcrTimeSheetEntity = new DCRTimeSheet();
                    //endregion
                //Prepare Object
                dcrTimeSheetEntity.setDCR_Attendance_Id(cursor.getInt(attendanceIdColIndex));
                dcrTimeSheetEntity.setStart_Time(cursor.getString(startTimeColIndex));
                dcrTimeSheetEntity.setEnd_Time(cursor.getString(endTimeColIndex));
                dcrTimeSheetEntity.setActivity_Name(cursor.getString(activityNameColIndex));
                //Add returned entities into result list
                listDCRTimeSheetEntity.add(dcrTimeSheetEntity);
            }
            //Move to next record, if its reached last record exit from loop
            while (cursor.moveToNext());
        }

        //Return object
        return listDCRTimeSheetEntity;
    }
    //endregion

    //region Get DCR Activity Details Based on DCR Id
    public void GetDCRActivityDetailsBasedOnDCRId(int dcrId) {
        //region Value Declaration
        String getActivityDetailsQuery = "SELECT " + DCR_ATTENDANCE_ID + ", " + TABLE_DCR_ATTENDANCE + "." + ACTIVITY_CODE + ", " +
                PROJECT_CODE + ", " + START_TIME + ", End_time, " + REMARKS + ", " + ACTIVITY_NAME + ", " + PROJECT_NAME + " " +
                "FROM " + TABLE_DCR_ATTENDANCE + " INNER JOIN mst_Project_Activity ON " + TABLE_DCR_ATTENDANCE + "." + ACTIVITY_CODE + " = mst_Project_Activity." + ACTIVITY_CODE + " " +
                "WHERE " + DCR_ID + " = " + dcrId;
        //endregion
        //Get Data from cursor
        try {
            DBConnectionOpen();
            //Execute Query
            Cursor cursor = database.rawQuery(getActivityDetailsQuery, null);
            // This query returns eight columns, so it needs the fuller mapper below rather than
            // GetActivityDetailsFromCursor.
            List<DCRTimeSheet> listDCRActivities = GetDCRActivityDetailsFromCursor(cursor);
            //release cursor
            cursor.close();
            dcrActivityDetailsCB.getDCRActivityDetailsSuccessCB(listDCRActivities);
        } catch (Throwable throwable) {
            dcrActivityDetailsCB.getDCRActivityDetailsFailureCB(throwable.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Builds one DCRTimeSheet per row with all eight columns of the DCR-id query; an empty or null
     * cursor gives an empty list, which is still passed on as a success.
     */
    private List<DCRTimeSheet> GetDCRActivityDetailsFromCursor(Cursor cursor) {
        //region Value Declaration
        List<DCRTimeSheet> listDCRTimeSheetEntity = new ArrayList<>();
        //endregion
        if (cursor != null && cursor.getCount() > 0) {
            //Move Cursor to first row
            cursor.moveToFirst();
            //region Value Declaration
            int dcrAttendanceIdColIndex = cursor.getColumnIndex(DCR_ATTENDANCE_ID);
            int activityCodeColIndex = cursor.getColumnIndex(ACTIVITY_CODE);
            int projectCodeColIndex = cursor.getColumnIndex(PROJECT_CODE);
            int startTimeColIndex = cursor.getColumnIndex(START_TIME);
            int endTimeColIndex = cursor.getColumnIndex(END_TIME);
            int remarksColIndex = cursor.getColumnIndex(REMARKS);
            int activityNameColIndex = cursor.getColumnIndex(ACTIVITY_NAME);
            int projectNameColIndex = cursor.getColumnIndex(PROJECT_NAME);
            //endregion
            do {
                // A new object is created for each row, so the entries in the list never share
                // state.
                DCRTimeSheet dcrTimeSheet = new DCRTimeSheet();
                //Prepare Object
                dcrTimeSheet.setDCR_Attendance_Id(cursor.getInt(dcrAttendanceIdColIndex));
                dcrTimeSheet.setActivity_Code(cursor.getString(activityCodeColIndex));
                dcrTimeSheet.setProject_Code(cursor.getString(projectCodeColIndex));
                dcrTimeSheet.setStart_Time(cursor.getString(startTimeColIndex));
                dcrTimeSheet.setEnd_Time(cursor.getString(endTimeColIndex));
                dcrTimeSheet.setRemarks(cursor.getString(remarksColIndex));
                dcrTimeSheet.setActivity_Name(cursor.getString(activityNameColIndex));
                dcrTimeSheet.setProject_Name(cursor.getString(projectNameColIndex));
                //Add returned entities into result list
                listDCRTimeSheetEntity.add(dcrTimeSheet);
            }
            //Move to next record, if its reached last record exit from loop
            while (cursor.moveToNext());
        }

        //Return object
        return listDCRTimeSheetEntity;
    }
    //endregion

    //region Delete DCR Activity
    public void DeleteDCRActivity(int attendanceId) {
        //region Value Declaration
        String deleteActivityQuery = "DELETE FROM " + TABLE_DCR_ATTENDANCE + " WHERE " + DCR_ATTENDANCE_ID + "=" + attendanceId;
        //endregion

        try {
            //Open Database Connection
            DBConnectionOpen();
            //Perform Delete Operation
            database.execSQL(deleteActivityQuery);
            //Return Default value to UI
            insertOrUpdateDCRActivityCB.getDCRInsertOrUpDateDCRActivitySuccessCB(1);
        } catch (Throwable throwable) {
            // execSQL returns no row count, so the success callback above always receives 1, even
            // when no row had that attendance id; only an exception reaches this failure path.
            insertOrUpdateDCRActivityCB.getDCRInsertOrUpDateDCRActivityFailureCB(throwable.getMessage());
        } finally {
            //Close Database
            DBConnectionClose();
        }
    }
    //endregion

    //region callback
    public void SetInsertOrUpdateDCRActivityCB(InsertOrUpdateDCRActivityCB insertOrUpdateDCRActivityCB) {
        // Required before InsertDCRActivityDetails or DeleteDCRActivity, which report through this
        // listener.
        this.insertOrUpdateDCRActivityCB = insertOrUpdateDCRActivityCB;
    }

    /**
     * Required before the date, DCR-id and network methods, which all report through this
     * listener.
     */
    public void SetDCRActivityDetailsCB(DCRActivityDetailsCB activityDetailsCB) {
        this.dcrActivityDetailsCB = activityDetailsCB;
    }

    /**
     * The count means different things by caller: a new row id after an insert, a changed-row
     * count after an update, and a fixed 1 after a delete.
     */
    public interface InsertOrUpdateDCRActivityCB {
        void getDCRInsertOrUpDateDCRActivitySuccessCB(int count);

        void getDCRInsertOrUpDateDCRActivityFailureCB(String message);
    }

    /**
     * Success can carry an empty list, which covers both "no rows" and an unsuccessful service
     * response; failure carries an exception message or the fixed network message.
     */
    public interface DCRActivityDetailsCB {
        void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> listDCRTimeSheetEntity);

        void getDCRActivityDetailsFailureCB(String message);
    }
    //endregion
}
