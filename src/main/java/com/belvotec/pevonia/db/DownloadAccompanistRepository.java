/*
 * Records each accompanist's download progress in a SQLite table, and keeps two counters in a
 * private preference file. A bulk insert or a master re-download first adds a row to the request
 * sequence table and uses that table's last row id as the request id. It then stamps the
 * accompanist rows with that id and reads back those rows not yet marked complete.
 * UpdateDownloadComplete sets stage flags for one request by source string, then
 * UpdateIsAllDownloadComplete marks and dates the rows whose four stage flags are all 1. Each
 * database method opens the shared connection field itself and closes it in a finally block.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Retrofit;

public class DownloadAccompanistRepository {

    private static final LogTracer LOG_TRACER = LogTracer.instance(DownloadAccompanistRepository.class);

    /**
     * Helper that creates the writable database and reports the last inserted row id of a table.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Shared by all methods; DBConnectionOpen reassigns it on every call, and DBConnectionClose
     * closes whatever it holds at that moment.
     */
    private SQLiteDatabase database = null;
    private Context mContext;
    private Retrofit retrofit;
    private GetDownloadAccompanistDataAPIListnerCB getDownloadAccompanistDataAPIListnerCB;
    /**
     * Read from preferences once, in the constructor.
     */
    private int USER_ROLE = 0;
    public RequestSequenceRepository requestSequenceRepository;
    public static final String TABLE_DOWNLOAD_ACCOMPANIST_DATA = "mst_Accompanist_Data_Download";

    public static final String REGION_CODE = "Region_Code";
    public static final String USER_CODE = "User_Code";
    public static final String REQUEST_ID = "Request_Id";
    public static final String IS_DOCTOR_ENTITY_DOWNLOAD = "Is_Doctor_Entity_Download";
    public static final String IS_CHEMIST_ENTITY_DOWNLOAD = "Is_Chemist_Entity_Download";
    public static final String IS_SFC_DOWNLOAD_COMPLETE = "Is_SFC_Download_Complete";
    public static final String IS_CP_DOWNLOAD_COMPLETE = "Is_CP_Download_Complete";
    public static final String ALL_DATA_DOWNLOAD_COMPLETE = "All_Data_Download_Complete";
    public static final String UPDATE_DATETIME = "Update_DateTime";


    /**
     * Used only as a key in the DownLoadedFile preferences; the stored count defaults separately
     * to 0 when the key is absent.
     */
    public static final String LAST_ACCOMPANIST_DOWNLOADED_DATA = "0";
    public static final String TOTAL_SELECTED_ACCOMPANIST_FOR_DOWNLOAD = "Total_Selected_Accompanist_For_Download";

    public static final String PREF_FILE_NAME = "DownLoadedFile";
    public static final String TABLE_REQUEST_SEQUENCE = "mst_RequestSequence";

    /**
     * Request_Id has no key or unique constraint, so one request id can tag many accompanist rows.
     * The flag columns are TEXT, but SQLite applies text affinity to the numeric literals 1 and 0,
     * so a flag written as 1 still matches the later "=1" tests.
     */
    public static String Create() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + "(" +
                REQUEST_ID + " INTEGER, " +
                USER_CODE + " TEXT," +
                REGION_CODE + " TEXT," +
                IS_DOCTOR_ENTITY_DOWNLOAD + " TEXT, " +
                IS_CHEMIST_ENTITY_DOWNLOAD + " TEXT, " +
                IS_SFC_DOWNLOAD_COMPLETE + " TEXT, " +
                IS_CP_DOWNLOAD_COMPLETE + " TEXT, " +
                ALL_DATA_DOWNLOAD_COMPLETE + " TEXT, " +
                UPDATE_DATETIME + " TEXT)";
    }

    /**
     * Builds the helper only; no connection is opened until a method calls DBConnectionOpen.
     */
    public DownloadAccompanistRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        this.mContext = context;
    }

    /**
     * Both the static getters and setters go through this private-mode file, so they need a
     * context but no repository instance.
     */
    public static SharedPreferences getSharedPreference(Context _context) {
        return _context.getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an editor for the downloaded-data preferences.
     *
     * @param _context context used to open the preferences
     * @return editor of the preference file
     */
    public static SharedPreferences.Editor getSharedPreferenceEditor(Context _context) {
        return getSharedPreference(_context).edit();
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Closes only an open connection, so a second close after a nested method has already closed
     * it does nothing.
     */
    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Inserts one row per accompanist with only user code, region code and the new request id,
     * leaving every stage flag NULL. For example, three accompanists with request id 7 give three
     * rows tagged 7, and all three come back because a NULL completion flag counts as not
     * complete.
     */
    public List<LstAccompanist> AccompnaistDataBulkInsert(List<Accompanist> lst) {
        //mst_RequestSequence
        requestSequenceRepository = new RequestSequenceRepository(mContext);

        // The sequence row is written through a separate repository before this connection opens,
        // and its row id becomes the request id shared by every row inserted below.
        requestSequenceRepository.InsertRequestSequence();  // Insert last row
        int RequestSequenceID = dbHandler.getLastInsertRowId(TABLE_REQUEST_SEQUENCE);

        ContentValues values = new ContentValues();
        List<LstAccompanist> accompanistList = new ArrayList<>();

        try {
            DBConnectionOpen();
            for (Accompanist accompanist : lst) {
                // One ContentValues object is reused, so clearing it stops a value from the
                // previous accompanist carrying over.
                values.clear();
                values.put(USER_CODE, accompanist.getUser_Code());
                values.put(REGION_CODE, accompanist.getRegion_Code());
                values.put(REQUEST_ID, RequestSequenceID);
                // The returned row id is ignored, so a failed insert does not stop the loop.
                database.insert(TABLE_DOWNLOAD_ACCOMPANIST_DATA, null, values);
            }
            // Select the rows stored for this request
            accompanistList = SelectAccompanistList(RequestSequenceID);
            Log.d("accompanistdata","BulkInsertCompleted");
            return accompanistList;

        } catch (Exception e) {
            // On any exception the caller gets whatever list was built so far, empty unless the
            // read-back had already finished.
            return accompanistList;
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Start Accompanist Methods
     */
    public int checkAccompanistIsAlreadyExits(String accompanistCode) {
        // Counts rows whose region code equals the argument, so duplicate rows for one region
        // raise the count above 1; 0 means no row or an error that was logged.
        int accompnaistDownloadCount = 0;
        try {
            DBConnectionOpen();
            String CheckEntitySQL = " SELECT COUNT(" + REGION_CODE + ") AS RegionCount FROM " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " WHERE " + REGION_CODE + "=?";
            Cursor cursor = database.rawQuery(CheckEntitySQL, new String[]{String.valueOf(accompanistCode)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("RegionCount");
                    accompnaistDownloadCount = cursor.getInt(columnIndex);
                }
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.d("parm exception >>>>" + ex);
        } finally {
            DBConnectionClose();
        }
        LOG_TRACER.d("parm checkAccompanistIsAlreadyExits count >>>>" + accompnaistDownloadCount);
        return accompnaistDownloadCount;
    }

    // master data download
    public List<LstAccompanist> MasterDataDownload() {

        // Takes a fresh request id in the same way as the bulk insert, before opening this
        // connection.
        requestSequenceRepository = new RequestSequenceRepository(mContext);
        requestSequenceRepository.InsertRequestSequence();  // Insert last row
        int RequestSequenceID = dbHandler.getLastInsertRowId(TABLE_REQUEST_SEQUENCE);
        List<LstAccompanist> accompanistList = new ArrayList<>();
        try {
            DBConnectionOpen();


            // The update has no WHERE clause, so every stored accompanist moves to the new request
            // id and is reset to not complete. Stage flags are left as they were.
            String UpdateSQl = " UPDATE " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " SET " + REQUEST_ID + " = " + RequestSequenceID +
                    " , " + ALL_DATA_DOWNLOAD_COMPLETE + " =0 ";
            database.execSQL(UpdateSQl);


        } finally {
            // Exceptions are not caught here, so a failed update reaches the caller after the
            // connection is closed.
            DBConnectionClose();
        }

        // Reads back every row just re-tagged, because all of them now hold the new request id and
        // a completion flag of 0.
        accompanistList = SelectAccompanistList(RequestSequenceID);

        return accompanistList;
    }


    /**
     * Returns the rows for one request whose completion flag is 0 or NULL. Rows already marked 1
     * are left out even when they carry this request id.
     */
    public List<LstAccompanist> SelectAccompanistList(int requestId) {

        //List Declarations
        List<LstAccompanist> accompanistList = new ArrayList<>();

        //Object Refernece Declarations
        Cursor cursor = null;

        try {
            DBConnectionOpen();
            // The request id is an int joined into the SQL text, and the completion column is
            // filtered on but not selected.
            String SelectSql = "SELECT " + REGION_CODE + " , " + USER_CODE + " , " + REQUEST_ID + " , " + IS_DOCTOR_ENTITY_DOWNLOAD + " , " + IS_CHEMIST_ENTITY_DOWNLOAD + " , " + IS_SFC_DOWNLOAD_COMPLETE + " , " + IS_CP_DOWNLOAD_COMPLETE + " FROM " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " WHERE (" + ALL_DATA_DOWNLOAD_COMPLETE + " =0 OR " + ALL_DATA_DOWNLOAD_COMPLETE + " IS NULL" +" ) AND " + REQUEST_ID + " = " + requestId ;

            cursor = database.rawQuery(SelectSql, null);
            accompanistList = getAccompanistRegionCodeFromCursor(cursor);

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DBConnectionClose();
        }
        return accompanistList;
    }


    /**
     * Maps each cursor row to a new LstAccompanist, in query order. An empty or null cursor gives
     * an empty list.
     */
    private List<LstAccompanist> getAccompanistRegionCodeFromCursor(Cursor cursor) {

        //List Declarations
        List<LstAccompanist> accompanistList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            // The do-while reads the first row before moving on, which is safe only because the
            // count check above guarantees at least one row.
            cursor.moveToFirst();
            int ClmAccompnaistRegionCodes = cursor.getColumnIndex(REGION_CODE);
            int ClmUserCodes = cursor.getColumnIndex(USER_CODE);
            int ClmRequest_Id= cursor.getColumnIndex(REQUEST_ID);
            int ClmIs_Doctor_Entity_Download= cursor.getColumnIndex(IS_DOCTOR_ENTITY_DOWNLOAD);
            int ClmIs_Chemist_Entity_Download= cursor.getColumnIndex(IS_CHEMIST_ENTITY_DOWNLOAD);
            int ClmIs_SFC_Download_Complete= cursor.getColumnIndex(IS_SFC_DOWNLOAD_COMPLETE);
            int ClmIs_CP_Download_Complete= cursor.getColumnIndex(IS_CP_DOWNLOAD_COMPLETE);


            do {
                LstAccompanist _mLstAccompanist = new LstAccompanist();
                _mLstAccompanist.setRegion_Code(cursor.getString(ClmAccompnaistRegionCodes));
                _mLstAccompanist.setUser_Code(cursor.getString(ClmUserCodes));
                // A NULL request id would be read here as 0.
                _mLstAccompanist.setRequest_Id(cursor.getInt(ClmRequest_Id));
                _mLstAccompanist.setIs_Doctor_Entity_Download(cursor.getString(ClmIs_Doctor_Entity_Download));
                _mLstAccompanist.setIs_Chemist_Entity_Download(cursor.getString(ClmIs_Chemist_Entity_Download));
                _mLstAccompanist.setIs_SFC_Download_Complete(cursor.getString(ClmIs_SFC_Download_Complete));
                _mLstAccompanist.setIs_CP_Download_Complete(cursor.getString(ClmIs_CP_Download_Complete));

                accompanistList.add(_mLstAccompanist);
            } while (cursor.moveToNext());
        }
        return accompanistList;
    }


    //All_Data_Download_Complete
    public void UpdateIsAllDownloadComplete(int request_id) {
        try {
            DBConnectionOpen();
            // Only the date part is kept, formatted in the device's default time zone, so two
            // completions on the same day store the same value.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String datetime = dateFormat.format(date);
            // Marks rows complete only when all four stage flags are 1 for this request; rows
            // missing any stage keep their old completion value.
            String Query = " UPDATE " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " SET " + ALL_DATA_DOWNLOAD_COMPLETE + " =1,"+UPDATE_DATETIME+" = '"+datetime+"' " +
                    " WHERE " + IS_DOCTOR_ENTITY_DOWNLOAD + " =1 AND " + IS_CHEMIST_ENTITY_DOWNLOAD + " =1 AND " + IS_SFC_DOWNLOAD_COMPLETE + " =1 AND " + IS_CP_DOWNLOAD_COMPLETE + " =1 AND " + REQUEST_ID + " = " + request_id;
            database.execSQL(Query);

        } finally {
            DBConnectionClose();
        }
    } // All Download Complete



    //All_Data_Download_Complete END
    public void UpdateDownloadComplete(String Source, int request_id) {
        // Opened once here; each matching branch closes it in its own finally, and only one branch
        // can match a given string.
        DBConnectionOpen();
        if ("Accompanist_Customer_Downloaded".equals(Source)){
            try {
                String Query = " UPDATE " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " SET " + IS_DOCTOR_ENTITY_DOWNLOAD + " =1, " + IS_CHEMIST_ENTITY_DOWNLOAD + " =1" +
                        " WHERE " + REQUEST_ID + " = " + request_id;
                database.execSQL(Query);
            } finally {
                DBConnectionClose();
            }
        }

        if ("Accompanist_SFC_Downloaded".equals(Source)){
            try {
                String Query = " UPDATE " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " SET " + IS_SFC_DOWNLOAD_COMPLETE + " =1" +
                        " WHERE " + REQUEST_ID + " = " + request_id;
                database.execSQL(Query);
            } finally {
                DBConnectionClose();
            }
        }

        if ("Accompanist_CP_Downloaded".equals(Source)){

            try {
                String Query = " UPDATE " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " SET " + IS_CP_DOWNLOAD_COMPLETE + " =1" +
                        " WHERE " + REQUEST_ID + " = " + request_id;
                database.execSQL(Query);
            } finally {
                DBConnectionClose();
            }

        }
        // check and update download complete using request id
        UpdateIsAllDownloadComplete(request_id);

    }

    /**
     * Counts rows for the region code alone, with the same result as
     * checkAccompanistIsAlreadyExits apart from the log text.
     */
    public int getAccDataDownloadCount(String Usercode,String RegionCode) {
        int AccDataDownloadCount = 0;


        try {
            DBConnectionOpen();
            // COUNT(*) counts rows even when the region code is NULL in other columns, unlike the
            // COUNT of the region column used elsewhere.
            String CheckEXITDataCount = " SELECT COUNT(*) AS accDownloadCount FROM " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + " WHERE "+REGION_CODE+"=?";
            Cursor cursor = database.rawQuery(CheckEXITDataCount, new String[]{String.valueOf(RegionCode)});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("accDownloadCount");
                    AccDataDownloadCount = cursor.getInt(columnIndex);
                }
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.d("parm exception getAccDataDownloadCount " + ex);
        } finally {
            DBConnectionClose();
        }
        LOG_TRACER.d("parm getAccDataDownloadCount >>>>>>>>>>>"+AccDataDownloadCount);
        return AccDataDownloadCount;

    }

    /**
     * End Accompanist Methods
     */


    /**
     * Start Downloaded Accompanist Count
     */

    public int getDownLoadedAccompanistCount() {
        // Counts rows across the whole table with a non-null region code, whatever their request
        // id or completion state.
        int accompanistCount = 0;
        try {
            DBConnectionOpen();
            String sql = "SELECT COUNT(" + REGION_CODE + ") AS RegionCount FROM " + TABLE_DOWNLOAD_ACCOMPANIST_DATA + "";
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int ClmSupProdSubMapCount = cursor.getColumnIndex("RegionCount");
                    accompanistCount = cursor.getInt(ClmSupProdSubMapCount);
                }
            }
            cursor.close();
        } catch (Exception ex) {
            LOG_TRACER.d("parm exception getDownLoadedAccompanistCount " + ex);
        } finally {
            DBConnectionClose();
        }
        LOG_TRACER.d("parm exception getDownLoadedAccompanistCount >>>>>>>>>> "+accompanistCount);
        return accompanistCount;
    }

    /**
     * END Downloaded Accompanist Count
     */

    /**
     * Download Accompanist API Listner
     */

    public void SetGetAccompanistDataListner(GetDownloadAccompanistDataAPIListnerCB getDownloadAccompanistDataAPIListner) {
        // Holds a single listener, and a later call replaces the earlier one.
        getDownloadAccompanistDataAPIListnerCB = getDownloadAccompanistDataAPIListner;
    }

    /**
     * Callback pair for an accompanist data fetch: a list of accompanists on success, an error
     * message on failure.
     */
    public interface GetDownloadAccompanistDataAPIListnerCB {

        void getAccompanistDataSuccessCB(List<Accompanist> accompanistList);

        void getAccompanistDataFailureCB(String error);

    }

    /**
     * End Download Accompanist API Listner
     */

    public static int getLastDownloadAccompanistData(Context _context) {
        // Returns 0 when the key has never been written.
        return getSharedPreference(_context).getInt(LAST_ACCOMPANIST_DOWNLOADED_DATA, 0);
    }

    public static void setLastDownloadAccompanistData(Context _context, int LastDownloadAccompanistData) {
        SharedPreferences.Editor _editor = getSharedPreferenceEditor(_context);
        _editor.putInt(LAST_ACCOMPANIST_DOWNLOADED_DATA, LastDownloadAccompanistData);
        // commit writes synchronously and returns a success flag, which is ignored here.
        _editor.commit();
    }

    public static int getTotalSelectedAccompanistForDownload(Context _context) {
        // Returns 0 when no total has been stored yet.
        return getSharedPreference(_context).getInt(TOTAL_SELECTED_ACCOMPANIST_FOR_DOWNLOAD, 0);
    }

    /**
     * Stores the number of accompanists chosen for download, overwriting any earlier total.
     */
    public static void setTotalSelectedAccompanistForDownload(Context _context, int TotalSelectedAccompanistForDownload) {
        SharedPreferences.Editor _editor = getSharedPreferenceEditor(_context);
        _editor.putInt(TOTAL_SELECTED_ACCOMPANIST_FOR_DOWNLOAD, TotalSelectedAccompanistForDownload);
        _editor.commit();
    }

}
