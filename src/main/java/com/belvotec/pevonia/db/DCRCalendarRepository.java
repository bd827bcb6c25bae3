/*
 * Keeps a local SQLite table of calendar days, one row per activity date with an activity count,
 * weekend, holiday and lock-leave flags and a DCR status, answers date lookups against it, and
 * fetches calendar and lock-leave lists from a remote service. Each public database method opens
 * the shared `database` field through DBConnectionOpen and closes it in a finally block, while
 * getDateCount and getDateCountData run on a connection their caller already opened. Results of
 * getCalendarDetails and the three API methods reach the DCRCalendarAPICB listener, and
 * getEventDetails reports through DCREventsAPICB, so the matching setter must be called before
 * those methods run.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.CalendarService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Pevonia - Android Application.
 * This Repository class is to create Tran DCR Calendar Table in SQLite DB
 * and Query that Table.
 */
public class DCRCalendarRepository {

    // Database Table
    public static final String TABLE_CALENDAR_HEADER = "tran_Calendar_Header";

    // Table Columns
    public static final String DATE_ID = "Date_Id";
    public static final String ACTIVITY_DATE = "Activity_Date";
    public static final String ACTIVITY_COUNT = "Activity_Count";
    public static final String IS_WEEKEND = "Is_WeekEnd";
    public static final String IS_HOLIDAY = "Is_Holiday";
    public static final String IS_LOCKLEAVE = "Is_LockLeave";
    public static final String DCR_STATUS = "DCR_Status";
    /**
     * Holds a comma-joined list of flags for a lock-leave day; insertLockLeaves prepends to it and
     * deleteAllLockLeaves blanks it.
     */
    public static final String ACTIVITY_FLAG = "Activity_Flag";

    // Database Handler
    private DatabaseHandler dbHandler = null;
    /**
     * Only usable between DBConnectionOpen and DBConnectionClose; getDateCount and
     * getDateCountData dereference it directly without opening it themselves.
     */
    private SQLiteDatabase database = null;
    Context mContext;
    // Retrofit API
    private Retrofit retrofit_2;
    /**
     * Column of tran_DCR_Master read by getEventDetails: rows with 1 get visit counts from the
     * detail tables, rows with 2 an attendance count and rows with 3 a leave type name.
     */
    public static final String Flag = "Flag";
    /**
     * Listener for calendar lists; it stays null until setDCRCalendarAPICB is called, and every
     * callback path uses it directly.
     */
    private DCRCalendarRepository.DCRCalendarAPICB dcrCalendarAPICB;
    private DCREventsAPICB dcrEventsAPICB;
    /**
     * This and the following names are columns or result aliases of the getEventDetails query; the
     * *_Count names are computed by subqueries there, not stored columns.
     */
    public static final String PLACE_WORKED = "Place_Worked";
    public static final String DCR_ID = "DCR_Id";
    public static final String CP_Name = "CP_Name";
    public static final String CP_CODE = "CP_Code";
    public static final String Doctors_Count = "Doctors_Count";
    public static final String Chemist_Count = "Chemist_Count";
    public static final String RCPA_Count = "RCPA_Count";
    public static final String Stockiest_Count = "Stockiest_Count";
    public static final String Attendance_Activity_Count = "Attendance_Activity_Count";
    public static final String Expense_Count = "Expense_Count";
    public static final String LEAVE_TYPE_NAME = "Leave_Type_Name";
    public static final String DCR_CODE = "DCR_Code";
    private Integer USER_ROLE = 0;
    public static final String UNAPPROVE_REASON = "Unapprove_reason";

    /**
     * Only builds the handler and reads the role once; no connection is opened until a query
     * method runs.
     */
    public DCRCalendarRepository(Context context) {
        this.dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }

    /**
     * Asks the handler for a writable database on every call, so each public method pairs this
     * with DBConnectionClose in its finally block.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Requires DBConnectionOpen to have run first, because it reads the field without a null
     * check.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Replaces the whole table: all rows are deleted, then one row is inserted per list item, so
     * an empty list leaves the table empty. Activity_Flag is not written here, so every inserted
     * row starts without a flag list.
     */
    public void DCRCalendarBulkInsert(List<DCRCalendar> dcrCalendarList) {

        try{

            DBConnectionOpen();

            // A null where clause makes the delete remove every row.
            database.delete(TABLE_CALENDAR_HEADER,null,null);
            ContentValues values = new ContentValues();
            for (DCRCalendar dcrCalendar : dcrCalendarList) {
                // One ContentValues is reused across iterations, so it is cleared to keep columns
                // from the previous item from being written again.
                values.clear();
                values.put(ACTIVITY_DATE,dcrCalendar.getActivity_Date());
                values.put(ACTIVITY_COUNT,dcrCalendar.getActivity_Count());
                values.put(IS_HOLIDAY,dcrCalendar.getIs_Holiday());
                values.put(IS_WEEKEND,dcrCalendar.getIs_WeekEnd());
                values.put(IS_LOCKLEAVE,dcrCalendar.getIs_LockLeave());
                values.put(DCR_STATUS,dcrCalendar.getDCR_Status());
                database.insert(TABLE_CALENDAR_HEADER,null,values);
            }
            Log.d("DCRCalendar","BulkInsertCompleted");

        }finally {
            DBConnectionClose();
        }

    }

    /**
     * Rewrites the weekend flag for the whole table from the given list; dates missing from the
     * table are not inserted, because the update for them matches no row.
     */
    public void UpdateCalenderWeekEnds(List<DCRCalendar> dcrCalendarList) {

        String whereClause;
        try {

            DBConnectionOpen();
            ContentValues values = new ContentValues();
            // Resets every row first so that a day which is no longer in the list loses its
            // weekend flag instead of keeping a stale 1.
            database.execSQL("Update "+TABLE_CALENDAR_HEADER+" set "+ IS_WEEKEND +" = 0");

            for (DCRCalendar dcrCalendar : dcrCalendarList) {
                values.clear();
                values.put(ACTIVITY_DATE, dcrCalendar.getActivity_Date());
                values.put(IS_WEEKEND, dcrCalendar.getIs_WeekEnd());
                // An exact text match on the stored date, unlike the strftime comparisons used by
                // the count queries below.
                whereClause = ACTIVITY_DATE+"=?";
                database.update(TABLE_CALENDAR_HEADER, values, whereClause,
                        new String[]{String.valueOf(dcrCalendar.getActivity_Date())});
            }

        }finally {
            DBConnectionClose();
        }

    }



    /**
     * Returns true when at least one row's Activity_Date equals the argument text exactly. Any
     * exception is swallowed and the result stays false.
     */
    public boolean CheckDateAvailableInHeaderOrNot(String ActivityDate) {

        boolean result = false;

        try{

            DBConnectionOpen();
            String query = "Select * from "+ TABLE_CALENDAR_HEADER +" where "+ACTIVITY_DATE+"=?";
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(ActivityDate)});

            if(cursor != null && cursor.getCount() > 0){
                result = true;
            }
            if (cursor != null) {
                cursor.close();
            }

        }catch (Exception e){e.getMessage();}
        finally {
            DBConnectionClose();
        }

        return result;

    }

    /**
     * Returns the activity count stored for a day, or 0 when no row matches. Any exception reaches
     * the caller after the connection is closed.
     */
    public Integer getActivityCount(String activityDate) {

        DBConnectionOpen();
        try
        {
            // Both sides go through strftime('%Y-%m-%d'), so a stored value with a time part still
            // matches a plain date; a value SQLite cannot parse yields NULL, which never compares
            // equal.
            String countQuery = " SELECT "+ACTIVITY_COUNT+" FROM "+TABLE_CALENDAR_HEADER+" WHERE strftime('%Y-%m-%d',"+ACTIVITY_DATE+")=strftime('%Y-%m-%d',?)";

            Cursor cursor = database.rawQuery(countQuery, new String[]{String.valueOf(activityDate)});

            Integer ActivityCount = 0;

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Each matching row overwrites the variable, so with duplicate dates the last row
                // returned wins.
                do {
                    ActivityCount = cursor.getInt(cursor.getColumnIndex(ACTIVITY_COUNT));
                } while (cursor.moveToNext());

            } else {
                Log.d("DateCount", "0");
                ActivityCount = 0;
            }
            if (cursor != null) {
                cursor.close();
            }

            return ActivityCount;
        }
        finally {
            DBConnectionClose();
        }


    }

    /**
     * Returns the earliest row by text order of Activity_Date, which matches date order for
     * yyyy-MM-dd strings. On an empty table the object comes back with its setters never called,
     * not null.
     */
    public DCRCalendar GetCalendarStartDate() {

        DCRCalendar objDCR = null;
        try {
            DBConnectionOpen();
            String FetchQuery = "SELECT " + ACTIVITY_DATE + "," + ACTIVITY_COUNT + ", " + DCR_STATUS + " FROM " + TABLE_CALENDAR_HEADER + " ORDER BY " + ACTIVITY_DATE + " ASC LIMIT 1 ";
            Cursor cursor = database.rawQuery(FetchQuery, null);
            objDCR = new DCRCalendar();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                objDCR.setActivity_Count(cursor.getInt(cursor.getColumnIndex(ACTIVITY_COUNT)));
                objDCR.setActivity_Date(cursor.getString(cursor.getColumnIndex(ACTIVITY_DATE)));
                objDCR.setDCR_Status(cursor.getInt(cursor.getColumnIndex(DCR_STATUS)));


            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return objDCR;
    }


    /**
     * Upserts one day keyed on its date; the update touches only the date, count and status, so
     * the weekend, holiday and lock-leave flags of an existing row survive. Errors are swallowed.
     */
    public void InsertOrUpdateDCRCalendar(DCRCalendar objDCRCalendar) {

        try
        {

            DBConnectionOpen();
            String DateActivity = objDCRCalendar.getActivity_Date();
            Log.d("DCRCalendar",DateActivity);
            // getDateCount uses the connection opened just above, so this call must stay after
            // DBConnectionOpen.
            int DateCountValue = getDateCount(DateActivity);
            if (DateCountValue > 0) {

                ContentValues values = new ContentValues();
                values.put(ACTIVITY_DATE, objDCRCalendar.getActivity_Date());
                values.put(ACTIVITY_COUNT, objDCRCalendar.getActivity_Count());
                values.put(DCR_STATUS, objDCRCalendar.getDCR_Status());
                String whereClause = ACTIVITY_DATE + "=?";
                database.update(TABLE_CALENDAR_HEADER, values, whereClause, new String[]{String.valueOf(DateActivity)});

            } else {

                // A new row gets only date, count and status; its weekend, holiday and lock-leave
                // columns stay NULL.
                ContentValues values = new ContentValues();
                values.put(ACTIVITY_DATE, objDCRCalendar.getActivity_Date());
                values.put(ACTIVITY_COUNT, objDCRCalendar.getActivity_Count());
                values.put(DCR_STATUS, objDCRCalendar.getDCR_Status());
                database.insert(TABLE_CALENDAR_HEADER, null, values);

            }

        }catch (Throwable t)
        {}
        finally {

            if(database.isOpen())
            {DBConnectionClose();}

        }

    }



    // Uses the connection already opened by the caller.
    public Integer getDateCount(String ActivityDate) {

        // Counts rows whose date part matches the argument and returns 0 when none do; the cursor
        // is closed here but the connection is left for the caller.
        String DateCount = " SELECT "+DATE_ID+" FROM "+TABLE_CALENDAR_HEADER+" WHERE strftime('%Y-%m-%d',"+ACTIVITY_DATE+")=strftime('%Y-%m-%d',?)";

        Cursor cursor = database.rawQuery(DateCount, new String[]{String.valueOf(ActivityDate)});
        int inputDateCount=0;

        if (cursor != null && cursor.getCount() > 0) {

            Log.d("DateCount", "" + cursor.getCount());

            inputDateCount = cursor.getCount();

        } else {
            Log.d("DateCount", "0");
        }
        if (cursor != null) {
            cursor.close();
        }


        return inputDateCount;

    }

    /**
     * Reads the first row matching the date part, using the caller's open connection. When nothing
     * matches, the new object comes back with no setters called, and insertLockLeaves'
     * get_Date_Id()>0 test is what tells the two cases apart.
     */
    public DCRCalendar getDateCountData(String ActivityDate) {

        DCRCalendar objDCR = new DCRCalendar();
        String DateCount = " SELECT * FROM "+TABLE_CALENDAR_HEADER+" WHERE strftime('%Y-%m-%d',"+ACTIVITY_DATE+")=strftime('%Y-%m-%d',?)";
        Cursor cursor = database.rawQuery(DateCount, new String[]{String.valueOf(ActivityDate)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            objDCR.setActivity_Count(cursor.getInt(cursor.getColumnIndex(ACTIVITY_COUNT)));
            objDCR.setActivity_Flag(cursor.getString(cursor.getColumnIndex(ACTIVITY_FLAG)));
            objDCR.setDateId(cursor.getInt(cursor.getColumnIndex(DATE_ID)));
            Log.d("DateCount", "" + cursor.getCount());
        }
        if (cursor != null) {
            cursor.close();
        }
        return objDCR;
    }


    /**
     * Returns the first free day in the half-open range from LastDCREnteredDate up to but
     * excluding LastServerVisitedDate, or an empty string when none exists or the query fails.
     */
    public String GetSeqDCREntryDate(String LastDCREnteredDate,String LastServerVisitedDate) {

        String SeqDCREntryDate = "";

        Log.d("StartDate",""+LastDCREnteredDate);
        Log.d("Endate",""+LastServerVisitedDate);

        // A free day has zero activity and is not a weekend, holiday or lock-leave. Example: over
        // three consecutive days where the first has a count of 2, the second is a weekend and the
        // third has a count of 0 with no flags, the third day is returned, provided it falls
        // before the end date.
        String SQ = "SELECT  " + ACTIVITY_DATE + " FROM " + TABLE_CALENDAR_HEADER + " WHERE ( DATE(" + ACTIVITY_DATE + ") >= DATE(?) AND DATE(" + ACTIVITY_DATE + ") < DATE(?))"
                + " AND " + ACTIVITY_COUNT + " = 0 AND " + IS_WEEKEND + "=0 AND " + IS_HOLIDAY + "=0 AND " + IS_LOCKLEAVE + "=0 " + " ORDER BY " + ACTIVITY_DATE + " ASC LIMIT 1";

        Log.d("SeqDCrQuery",SQ);
        try
        {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(SQ, new String[]{String.valueOf(LastDCREnteredDate), String.valueOf(LastServerVisitedDate)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                SeqDCREntryDate = cursor.getString(cursor.getColumnIndex(ACTIVITY_DATE));
            }
            cursor.close();
        }
        catch (Throwable t)
        {}
        finally {
            DBConnectionClose();
        }
        return SeqDCREntryDate;

    }



    /**
     * Returns the earliest matching date in the half-open range StartDate to EndDate, or an empty
     * string. Draft mode looks for days whose entries are still in status 0 or 3; the other mode
     * looks for calendar days with any entry in status 3. Lock-leave days are excluded in both
     * modes.
     */
    public String GetSeqDCREntryDraftValid(String StartDate,String EndDate,boolean isDraft) {

        String SeqDCREntryDate = "";
        String sqlQuery = "";

        // With a single MAX aggregate, SQLite takes the bare DCR_Status in HAVING from the row
        // with the highest status. So a day with statuses 0 and 1 is dropped (highest 1), while a
        // day with statuses 0 and 3 is kept (highest 3).
        if(isDraft){ sqlQuery = "SELECT DCR_Actual_Date AS "+ ACTIVITY_DATE + ", MAX(tran_DCR_MAster.DCR_Status ) FROM tran_DCR_MAster " +
                " INNER JOIN "+TABLE_CALENDAR_HEADER+" ON "+TABLE_CALENDAR_HEADER+"."+ACTIVITY_DATE+" = tran_DCR_MAster.DCR_Actual_Date " +
                " WHERE ( DATE(DCR_Actual_Date)>= DATE(?) AND DATE(DCR_Actual_Date) < DATE(?)) " +
                "AND "+TABLE_CALENDAR_HEADER+"."+IS_LOCKLEAVE+" = 0 " +
                " group By DCR_Actual_Date HAVING tran_DCR_MAster.DCR_Status IN(0,3) ORDER BY DCR_Actual_Date";
        }
        else{
            sqlQuery = "SELECT "+TABLE_CALENDAR_HEADER+"."+ACTIVITY_DATE+" FROM "+TABLE_CALENDAR_HEADER+" " +
                " INNER JOIN tran_DCR_MAster ON "+TABLE_CALENDAR_HEADER+"."+ACTIVITY_DATE+" = tran_DCR_MAster.DCR_Actual_Date " +
                " WHERE ( DATE("+TABLE_CALENDAR_HEADER+"."+ACTIVITY_DATE+") >= DATE(?) AND DATE("+TABLE_CALENDAR_HEADER+"."+ACTIVITY_DATE+") < DATE(?)) " +
                "AND "+TABLE_CALENDAR_HEADER+"."+IS_LOCKLEAVE+" = 0 " +
                " AND tran_DCR_MAster.DCR_Status=3 ORDER BY "+TABLE_CALENDAR_HEADER+"."+ACTIVITY_DATE+" ASC ";
        }


        try
        {

            DBConnectionOpen();
            Cursor cursor = database.rawQuery(sqlQuery, new String[]{String.valueOf(StartDate), String.valueOf(EndDate)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                SeqDCREntryDate = cursor.getString(cursor.getColumnIndex(ACTIVITY_DATE));
            }
            cursor.close();
        }
        catch (Throwable t)
        {}
        finally {
            DBConnectionClose();
        }
        return SeqDCREntryDate;

    }



    /**
     * Get the day after the Last submitted DCR Date (Activity Date)
     * from tran_Calendar_Header Table, or today when there is none.
     *
     * @return date in yyyy-MM-dd format
     */
    public String LastDCREnteredDateInServer() {

        String LastDCRDate = "";
        Cursor cursor = null;

        try
        {
            DBConnectionOpen();
            // SQLite's date(...,'+1 day') returns the day after the latest status-1 row and
            // handles month and year rollover.
            String query = "SELECT  date("+ACTIVITY_DATE+",'+1 day')  AS "+ACTIVITY_DATE+" FROM "+TABLE_CALENDAR_HEADER+" WHERE "+DCR_STATUS+"=1 ORDER BY "+ACTIVITY_DATE+" DESC LIMIT 1 ";
            cursor = database.rawQuery(query, null);
            if (null!= cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                LastDCRDate = cursor.getString(cursor.getColumnIndex(ACTIVITY_DATE));
            }
            else
            {
                // When no day has status 1, today in the device's default time zone is returned in
                // the same yyyy-MM-dd format.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                LastDCRDate = simpledateformat.format(date);
            }
            cursor.close();
        }
        catch(Exception e)
        {
            // Any failure falls back to today's date, so callers always get a date string.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            LastDCRDate = simpledateformat.format(date);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        }

        return LastDCRDate;
    }

    /**
     * Fetch Calendar Details from tran_Calendar_Header Table.
     *
     */
    public void getCalendarDetails(String FromDate,String ToDate,String EmpId)
    {
        // Reads every row with a non-empty date, ordered by date, and hands the list synchronously
        // to DCRCalendarAPICB's success callback while the connection is still open. An exception
        // goes to the caller rather than to the failure callback.
        try
        {
            DBConnectionOpen();
            String FetchQuery = "SELECT "+ DATE_ID+ ","+ ACTIVITY_DATE + "," + ACTIVITY_COUNT + "," + IS_WEEKEND  +"," + IS_HOLIDAY +","+ IS_LOCKLEAVE+","+ACTIVITY_FLAG+","+DCR_STATUS+" FROM " + TABLE_CALENDAR_HEADER +
                    " WHERE "+ ACTIVITY_DATE + " IS NOT NULL AND "+ ACTIVITY_DATE + " <> ''" +
                    " ORDER BY " + ACTIVITY_DATE;

            Cursor cursor = database.rawQuery(FetchQuery, null);
            List<DCRCalendar> dcrCalendarList = getCalendarDetailsFromCursor(cursor);
            cursor.close();
            dcrCalendarAPICB.getDCRCalendarAPISuccessCB(dcrCalendarList);
        }
        finally {
            DBConnectionClose();
        }

    }

    /**
     * Builds one DCRHeader per DCR master entry on the given date, skipping entries whose status
     * is -1, and delivers the list or any Throwable's message through DCREventsAPICB.
     */
    public void getEventDetails(String FromDate)
    {

        new DCRHeaderRepository(mContext);
        String selectQuery;

        try
        {
            DBConnectionOpen();

            // The first branch covers Flag 1 entries and counts their rows in five detail tables,
            // keyed on that date's Flag 1 DCR_Id. The second branch covers Flag 2 and 3 entries
            // with zero visit counts, the attendance count of the Flag 2 entry and the leave type
            // name of the Flag 3 entry. UNION also removes identical rows.
            selectQuery = "SELECT " + PLACE_WORKED + ", tran_DCR_Master." + Flag + " AS "+ Flag + ", DCR_Status, CP_Name, " + CP_CODE + ", " + DCR_ID + ", (SELECT COUNT(*) FROM tran_DCR_Doctor_visit" +
                            " WHERE "+DCR_ID+" = (SELECT "+DCR_ID+" FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag=1)) AS " + Doctors_Count + ", " +
                            "(SELECT COUNT(*) FROM tran_DCR_Chemists_Visit WHERE "+DCR_ID+" = (SELECT "+DCR_ID+" FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag=1)) AS " + Chemist_Count + "," +
                            " (SELECT COUNT(*) FROM tran_DCR_RCPA_Details WHERE "+DCR_ID+" = (SELECT "+DCR_ID+" FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag=1)) AS " + RCPA_Count + ", " +
                            "(SELECT COUNT(*) FROM tran_DCR_Expense WHERE "+DCR_ID+" = (SELECT "+DCR_ID+" FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag=1)) AS "+Expense_Count+"," +
                            "(SELECT COUNT(*) FROM tran_DCR_StcokiestVisit WHERE "+DCR_ID+" = (SELECT "+DCR_ID+" FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND Flag=1)) AS "+Stockiest_Count+", " +
                            "0 AS " + Attendance_Activity_Count + ",'' AS "+ LEAVE_TYPE_NAME +", "+DCR_CODE+", "+UNAPPROVE_REASON+"  FROM tran_DCR_Master" +
                            " WHERE DCR_Actual_Date =? AND "+Flag+"=1 AND "+ DCR_STATUS +" <> -1" +
                            " UNION " +
                            " SELECT " + PLACE_WORKED + ",tran_DCR_Master."+Flag+" AS "+ Flag + ", DCR_Status,"+ CP_Name+",'' AS "+CP_CODE+", "+ DCR_ID + ", 0 AS "+ Doctors_Count + ", 0 AS " + Chemist_Count + ",  0 AS " + RCPA_Count + ",0 AS "+Expense_Count+"," +
                            " 0  AS " + Stockiest_Count + " ," +
                            "( SELECT COUNT(*) FROM tran_DCR_Attendance_Activity WHERE "+DCR_ID+" = (SELECT "+DCR_ID+" FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND "+Flag+"=2)) AS " + Attendance_Activity_Count + "," +
                            "( SELECT "+ LEAVE_TYPE_NAME + " from tran_Leave_Type WHERE Leave_Type_Code = (SELECT Leave_Type_Code FROM tran_DCR_Master WHERE DCR_Actual_Date=? AND "+Flag+"=3)) AS "+ LEAVE_TYPE_NAME +", "+DCR_CODE+", "+UNAPPROVE_REASON +
                            " FROM tran_DCR_Master" +
                            " WHERE DCR_Actual_Date =? AND "+Flag+" IN (2,3) AND "+ DCR_STATUS +" <> -1";

            // Every placeholder in the query is bound to the same date.
            String date = String.valueOf(FromDate);
            // Nine entries, one for each placeholder in query order; adding a subquery with a
            // placeholder requires another entry here.
            String[] selectionArgs = {date, date, date, date, date, date, date, date, date};

            Log.d("===>>>","Query"+selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
            List<DCRHeader> dcrCalendarEvents = getCalendarEvents(cursor);
            cursor.close();
            // Runs synchronously on the caller's thread, before the finally block closes the
            // connection.
            dcrEventsAPICB.getDCREventsAPISuccessCB(dcrCalendarEvents);
        }
        catch(Throwable t)
        {
            dcrEventsAPICB.getDCREventsAPIFailureCB(t.getMessage());
        }
        finally {
            DBConnectionClose();
        }

    }

/**
 * Fetch Calendar Details from API Server based on Date and User Details.
 *
 */
    public void getCalendarDetailsFromAPI(String FromDate,String ToDate,String EmpId)
    {
        // Checks connectivity, then enqueues an asynchronous request. A body with status 1
        // delivers its result list; a null body or any other status reports "Error", and a
        // transport failure reports the throwable's message. Nothing is written to the database
        // here.
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            Call<APIResponse<DCRCalendar>> dcrCalendarDetailsCall = RetrofitAPIBuilder.getInstance().create(CalendarService.class)
                    .getCalendarDetails(FromDate,ToDate,EmpId);
            dcrCalendarDetailsCall.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> result = response.body();
                    if(result!=null && result.getStatus()==1){
                        List<DCRCalendar> dcrCalendarList = result.getResult();
                        dcrCalendarAPICB.getDCRCalendarAPISuccessCB(dcrCalendarList);
                    }
                    else
                        dcrCalendarAPICB.getDCRCalendarAPIFailureCB("Error");
                }

                @Override
                public void onFailure(Throwable t) {
                    dcrCalendarAPICB.getDCRCalendarAPIFailureCB(t.getMessage());
                }
            });
        }
        else
        {
            // Without a network the failure callback fires immediately with "no network", before
            // any request is made.
            dcrCalendarAPICB.getDCRCalendarAPIFailureCB("no network");
        }
    }


    /**
     * Same request-and-callback flow as getCalendarDetailsFromAPI, but with a single parameter
     * object; when the network is unavailable no callback is made at all.
     */
    public void getCalendarDetailsFromAPIV59(DCRParameterV59 dcrCalendarParam)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            Call<APIResponse<DCRCalendar>> dcrCalendarDetailsCall = RetrofitAPIBuilder.getInstance().create(CalendarService.class)
                    .getCalendarDetailsV59(dcrCalendarParam);
            dcrCalendarDetailsCall.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> result = response.body();
                    if(result!=null && result.getStatus()==1){
                        List<DCRCalendar> dcrCalendarList = result.getResult();
                        dcrCalendarAPICB.getDCRCalendarAPISuccessCB(dcrCalendarList);
                    }
                    else
                        dcrCalendarAPICB.getDCRCalendarAPIFailureCB("Error");
                }

                @Override
                public void onFailure(Throwable t) {
                    dcrCalendarAPICB.getDCRCalendarAPIFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches lock-leave days with the same status-1 rule. Results go to the same DCRCalendarAPICB
     * listener as the calendar calls, so a caller running both at once receives both lists through
     * getDCRCalendarAPISuccessCB.
     */
    public void getLockLeavesFromAPI(String FromDate,String ToDate,String EmpId)
    {
        if(NetworkUtils.isNetworkAvailable(mContext))
        {
            Call<APIResponse<DCRCalendar>> lockLeavesCall = RetrofitAPIBuilder.getInstance().create(CalendarService.class)
                    .getLockLeaves(FromDate,ToDate,EmpId);
            lockLeavesCall.enqueue(new Callback<APIResponse<DCRCalendar>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRCalendar>> response, Retrofit retrofit) {
                    APIResponse<DCRCalendar> result = response.body();
                    if(result!=null && result.getStatus()==1){
                        List<DCRCalendar> dcrCalendarList = result.getResult();
                        dcrCalendarAPICB.getDCRCalendarAPISuccessCB(dcrCalendarList);
                    }
                    else
                        dcrCalendarAPICB.getDCRCalendarAPIFailureCB("Error");
                }

                @Override
                public void onFailure(Throwable t) {
                    dcrCalendarAPICB.getDCRCalendarAPIFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * DCR Calendar Header Display List view.
     *
     * @param cursor
     * @return List<DCRHeader>
     */
    private List<DCRHeader> getCalendarEvents(Cursor cursor){

        // A null or empty cursor yields an empty list; the caller remains responsible for closing
        // the cursor.
        List<DCRHeader> dcrHeaderList = new ArrayList<>();
        if(cursor != null && cursor.getCount() > 0){

            Log.d("===>>>","cursor size"+cursor.getCount());

            cursor.moveToFirst();

            // Column indexes are resolved once before the loop; both UNION branches supply every
            // alias, so each lookup finds its column.
            Integer PC_placeworked = cursor.getColumnIndex(PLACE_WORKED);
            Integer PC_flag = cursor.getColumnIndex(Flag);
            Integer PC_dcrStatus = cursor.getColumnIndex(DCR_STATUS);
            Integer PC_cpName = cursor.getColumnIndex(CP_Name);
            Integer PC_cpCode = cursor.getColumnIndex(CP_CODE);
            Integer PC_dcrId = cursor.getColumnIndex(DCR_ID);
            Integer PC_doctorCount = cursor.getColumnIndex(Doctors_Count);
            Integer PC_chemistCount = cursor.getColumnIndex(Chemist_Count);
            Integer PC_RCPACount = cursor.getColumnIndex(RCPA_Count);
            Integer PC_StockiestCount = cursor.getColumnIndex(Stockiest_Count);
            Integer PC_expenseCount = cursor.getColumnIndex(Expense_Count);
            Integer PC_workCount = cursor.getColumnIndex(Attendance_Activity_Count);
            Integer PC_leavetype = cursor.getColumnIndex(LEAVE_TYPE_NAME);
            Integer PC_dcrCode = cursor.getColumnIndex(DCR_CODE);
            Integer PC_UnapprovalReason = cursor.getColumnIndex(UNAPPROVE_REASON);

            do{

                DCRHeader dcrHeader = new DCRHeader();
                dcrHeader.setPlace_Worked(cursor.getString(PC_placeworked));
                dcrHeader.setFlag(cursor.getInt(PC_flag));
                dcrHeader.setDCRStatus(cursor.getInt(PC_dcrStatus));
                dcrHeader.setCP_Name(cursor.getString(PC_cpName));
                dcrHeader.setCP_Code(cursor.getString(PC_cpCode));
                dcrHeader.setDCR_Id(cursor.getInt(PC_dcrId));
                dcrHeader.setDoctors_Count(cursor.getInt(PC_doctorCount));
                dcrHeader.setChemist_Count(cursor.getInt(PC_chemistCount));
                dcrHeader.setRCPA_Count(cursor.getInt(PC_RCPACount));
                dcrHeader.setStockiest_Count(cursor.getInt(PC_StockiestCount));
                dcrHeader.setExpenses_Count(cursor.getInt(PC_expenseCount));
                dcrHeader.setAttendance_Activity_Count(cursor.getInt(PC_workCount));
                dcrHeader.setLeaveTypeName(cursor.getString(PC_leavetype));
                dcrHeader.setDCR_Code(cursor.getString(PC_dcrCode));
                dcrHeader.setUnapprove_Reason(cursor.getString(PC_UnapprovalReason));
                dcrHeaderList.add(dcrHeader);

            }while (cursor.moveToNext());

            Log.d("===>>>","events list size"+dcrHeaderList.size());

        }
        return dcrHeaderList;

    }

    /**
     * Does not delete rows: it clears the lock-leave flag and flag list on every day, so a later
     * insertLockLeaves starts from empty lists instead of prepending to old ones.
     */
    public void deleteAllLockLeaves()
    {
        try
        {
            DBConnectionOpen();
            String query = "UPDATE " + TABLE_CALENDAR_HEADER + " SET " + IS_LOCKLEAVE + " = 0,"+ACTIVITY_FLAG+"=''";
            database.execSQL(query);
        }
        finally {
            DBConnectionClose();
        }

    }


    /**
     * Returns the weekend flag of the first row whose date text equals the argument exactly, or 0
     * when no row matches.
     */
    public int checkIsWeekEndOrNot(String Date)
    {

        String query = "Select " + IS_WEEKEND + " from  " + TABLE_CALENDAR_HEADER + " where " + ACTIVITY_DATE + "  =?";
        int isWeekEnd=0;
        try
        {

            DBConnectionOpen();
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(Date)});
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                isWeekEnd = cursor.getInt(cursor.getColumnIndex(IS_WEEKEND));
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        finally {
            DBConnectionClose();
        }
        return isWeekEnd;

    }



    /**
     * Insert Lock Leaves Details
     * to tran_Calendar_Header Table.
     *
     * @param DCRCalendarList
     */
    public void insertLockLeaves(List<DCRCalendar> DCRCalendarList) {

        // Opened before the loop because getDateCountData inside it relies on this connection.
        DBConnectionOpen();

        try {
            for (DCRCalendar dcrCalendar : DCRCalendarList) {

                String activityDate = dcrCalendar.getActivity_Date();
                DCRCalendar savedData = getDateCountData(activityDate);
                // Existing day: mark it as lock-leave and prepend the incoming flag to the stored
                // list. Example: stored "2" with incoming flag 3 becomes "3,2"; an empty stored
                // list becomes "3". Sending the same day twice repeats the flag, as in "3,3".
                if(savedData != null && savedData.get_Date_Id()>0){
                    String prevActivityFlag = savedData.getActivity_Flag();
                    String flagValue = String.valueOf(!TextUtils.isEmpty(prevActivityFlag) ? (dcrCalendar.getFlag()+","+prevActivityFlag) : dcrCalendar.getFlag());
                    String updateQuery = "UPDATE " + TABLE_CALENDAR_HEADER + " SET " + IS_LOCKLEAVE + " = 1,"+ACTIVITY_FLAG+"=?" +
                            " WHERE " + " strftime('%Y-%m-%d',"+ACTIVITY_DATE+")=strftime('%Y-%m-%d',?) ";
                    // The update matches on the date part through strftime, so it hits the same
                    // rows getDateCountData found.
                    database.execSQL(updateQuery, new Object[]{flagValue, String.valueOf(activityDate)});
                }
                else{
                    // Day not yet in the table: insert a full row from the incoming item;
                    // Activity_Flag is not written on this path.
                    ContentValues values = new ContentValues();
                    values.put(ACTIVITY_DATE,dcrCalendar.getActivity_Date());
                    values.put(ACTIVITY_COUNT,dcrCalendar.getActivity_Count());
                    values.put(IS_HOLIDAY,dcrCalendar.getIs_Holiday());
                    values.put(IS_WEEKEND,dcrCalendar.getIs_WeekEnd());
                    values.put(IS_LOCKLEAVE,dcrCalendar.getIs_LockLeave());
                    values.put(DCR_STATUS,dcrCalendar.getDCR_Status());
                    database.insert(TABLE_CALENDAR_HEADER,null,values);
                }
            }
        }
        finally {
            DBConnectionClose();
        }

    }

    /**
     * Get Calendar Header details from Cursor Obj.
     *
     * @param cursor
     */
    private List<DCRCalendar> getCalendarDetailsFromCursor(Cursor cursor){

        // A null or empty cursor yields an empty list; the cursor is left open for the caller to
        // close.
        List<DCRCalendar> dcrCalendarList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            Integer PC_Id = cursor.getColumnIndex(DATE_ID);
            Integer PC_actDate = cursor.getColumnIndex(ACTIVITY_DATE);
            Integer PC_actCount = cursor.getColumnIndex(ACTIVITY_COUNT);
            Integer PC_WekEnd = cursor.getColumnIndex(IS_WEEKEND);
            Integer PC_Holiday = cursor.getColumnIndex(IS_HOLIDAY);
            Integer PC_Locked = cursor.getColumnIndex(IS_LOCKLEAVE);
            Integer PC_DCR_Status = cursor.getColumnIndex(DCR_STATUS);
            Integer PC_ActivityFlag = cursor.getColumnIndex(ACTIVITY_FLAG);

            do{

                DCRCalendar dcrCalendarDetails = new DCRCalendar();
                dcrCalendarDetails.setDateId(cursor.getInt(PC_Id));
                dcrCalendarDetails.setActivity_Date(cursor.getString(PC_actDate));
                dcrCalendarDetails.setActivity_Count(cursor.getInt(PC_actCount));
                dcrCalendarDetails.setIs_WeekEnd(cursor.getInt(PC_WekEnd));
                dcrCalendarDetails.setHoliday(cursor.getInt(PC_Holiday));
                dcrCalendarDetails.setIs_LockLeave(cursor.getInt(PC_Locked));
                dcrCalendarDetails.setDCR_Status(cursor.getInt(PC_DCR_Status));
                dcrCalendarDetails.setActivity_Flag(cursor.getString(PC_ActivityFlag));
                dcrCalendarList.add(dcrCalendarDetails);

            }while (cursor.moveToNext());
        }

        return dcrCalendarList;

    }

    /**
     * Lowers a day's activity count by one and sets its status to the value DCRHeaderRepository
     * reports for that date. Example: a count of 3 becomes 2. No lower bound is applied, so a
     * count of 0 becomes -1.
     */
    public void updateCalendarData(String activityDate)
    {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mContext);
        String query = "UPDATE "+TABLE_CALENDAR_HEADER+" SET "+ACTIVITY_COUNT+"= "+ACTIVITY_COUNT+"-1"+
                ", "+DCR_STATUS+" = ?"+
                " WHERE "+ACTIVITY_DATE+"=?";
        // The status is looked up before this repository opens its own connection. It is bound as
        // text, and SQLite's INTEGER affinity stores numeric text back as an integer.
        String dcrStatus = String.valueOf(dcrHeaderRepository.GetDCRStatusByDate(activityDate));
        try
        {

            DBConnectionOpen();
            database.execSQL(query, new Object[]{dcrStatus, String.valueOf(activityDate)});
        }

        finally {
            DBConnectionClose();
        }

    }

    /**
     * Retrofit API Helper.
     * Create an instance of Retrofit Object
     * to interact with Retrofit API.
     */
    private void initializeRetrofitBuilder(String baseURL){
        // Both connect and read timeouts are 60 seconds, and the Gson converter maps JSON bodies
        // to the model classes.
        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        retrofit_2 = new Retrofit.Builder().baseUrl(baseURL).addConverterFactory(GsonConverterFactory.create())
                .client(client).build();
    }

    /**
     * The failure message is "Error", "no network" or the throwable's message, and the last can be
     * null.
     */
    public interface DCRCalendarAPICB{
        void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendarList);
        void getDCRCalendarAPIFailureCB(String errorMsg);
    }

    public void setDCRCalendarAPICB(DCRCalendarAPICB dcrCalendarAPICB){
        this.dcrCalendarAPICB = dcrCalendarAPICB;
    }

    /**
     * The success list can be empty when the date has no qualifying entries.
     */
    public interface DCREventsAPICB{
        void getDCREventsAPISuccessCB(List<DCRHeader> dcrHeader);
        void getDCREventsAPIFailureCB(String errorMsg);
    }

    public void setDCREventsAPICB(DCREventsAPICB dcrEventAPICB){
        this.dcrEventsAPICB = dcrEventAPICB;
    }

    /**
     * Activity_Date is TEXT, so every range and ordering query above depends on dates being stored
     * in a sortable yyyy-MM-dd form. IF NOT EXISTS makes running this statement again harmless.
     */
    public static String Create() {
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("CREATE TABLE IF NOT EXISTS ");
        sbBuilder.append(TABLE_CALENDAR_HEADER);
        sbBuilder.append("(");
        sbBuilder.append(DATE_ID);
        sbBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbBuilder.append(ACTIVITY_DATE);
        sbBuilder.append(" TEXT,");
        sbBuilder.append(ACTIVITY_COUNT);
        sbBuilder.append(" INTEGER,");
        sbBuilder.append(IS_WEEKEND);
        sbBuilder.append(" INTEGER,");
        sbBuilder.append(IS_HOLIDAY);
        sbBuilder.append(" INTEGER,");
        sbBuilder.append(IS_LOCKLEAVE);
        sbBuilder.append(" INTEGER, ");
        sbBuilder.append(DCR_STATUS);
        sbBuilder.append(" INTEGER)");
        return sbBuilder.toString();
    }

}
