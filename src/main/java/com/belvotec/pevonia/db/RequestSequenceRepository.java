/*
 * Records request events in a local SQLite table, where each row gets a new auto-incremented id
 * and the current day as text. Create supplies the table schema, and InsertRequestSequence opens
 * the database, writes one row and closes it again in a finally block. A caller can also register
 * a listener whose interface reports success with a list or failure with a message.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Retrofit;

public class RequestSequenceRepository {
    private Context mContext;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * The role is read from preferences once, in the constructor, so this instance does not see
     * later changes to it.
     */
    private int USER_ROLE = 0;
    private Retrofit retrofit;
    private GetRequestSequenceAPIListnerCB getRequestSequenceAPIListnerCB;

    public RequestSequenceRepository(Context mContext) {
        dbHandler = new DatabaseHandler(mContext);
        USER_ROLE = PreferenceUtils.getRole(mContext);
        this.mContext = mContext;
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * DBConnectionOpen must have run first, because database starts as null.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }
    public static final String TABLE_REQUEST_SEQUENCE = "mst_RequestSequence";
    public static final String REQUEST_ID = "Request_Id";
    public static final String REQUEST_DATE_TIME = "Request_DateTime";


    public static String Create() {
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used, so ids from deleted
        // rows are not reused.
        String Create_Table = "CREATE TABLE IF NOT EXISTS " + TABLE_REQUEST_SEQUENCE +
                "("
                + REQUEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + REQUEST_DATE_TIME + " TEXT"
                + ")";
        return Create_Table;
    }


    public void InsertRequestSequence(){
        try {
            DBConnectionOpen();
            Date todayDate1 = Calendar.getInstance().getTime();
            // Only the calendar day in the device's default time zone is kept, so two inserts on
            // the same day store the same text and differ only by id.
            String sampleDate = "yyyy-MM-dd";

            SimpleDateFormat sdf = new SimpleDateFormat(sampleDate);
            ContentValues values = new ContentValues();
            values.clear();
            values.put(REQUEST_DATE_TIME, sdf.format(todayDate1));
            database.insert(TABLE_REQUEST_SEQUENCE, null, values);
        } finally {
            DBConnectionClose();
        }
    }


    public void SetGetAccompanistDataListner(GetRequestSequenceAPIListnerCB getRequestSequenceAPIListnerCB) {
        this.getRequestSequenceAPIListnerCB = getRequestSequenceAPIListnerCB;

    }

    public interface GetRequestSequenceAPIListnerCB {
        void getAccompanistDataSuccessCB(List<Accompanist> accompanistList);

        void getAccompanistDataFailureCB(String apiFailureMsg);
    }
}
