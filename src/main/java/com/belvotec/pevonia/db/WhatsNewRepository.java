/*
 * Stores rows that pair a version code with an is-read flag, and reports inserts through
 * InsertWhatsNewCB, which must be set with SetInsertWhatsNewCB before insertIsReadCount runs.
 * getIsReadCount counts the read rows for one version. Each method opens its own connection and
 * closes it in a finally block.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.models.WhatsNew;

public class WhatsNewRepository {

    public static final String TABLE_WHATS_NEW = "tran_Whats_New";
    public static final String VERSION_CODE = "Version_Code";
    public static final String IS_READ = "Is_Read";
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private InsertWhatsNewCB insertWhatsNewCB;
    private Context context;

    public WhatsNewRepository(Context context) {
        this.context = context;
        dbHandler = new DatabaseHandler(context);
    }

    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database.isOpen())
            database.close();
    }

    /**
     * get the count from database
     */
    public int getIsReadCount(int versionCode) {
        // Counts rows for the version whose Is_Read is 1; for version 42, the query ends in
        // "Version_Code = 42 AND Is_Read=1". COUNT(*) always yields one row, so the result is the
        // number of matches, or 0 when there are none. Each duplicate row for a version is
        // counted.
        int data = 0;
        try {
            DBConnectionOpen();
            String sQuery =
                    " SELECT " + "COUNT(*) AS ReadCount" + " FROM " + TABLE_WHATS_NEW + " WHERE " +
                            VERSION_CODE + " = " + versionCode + " AND " + IS_READ + "=" + 1;

            Cursor cursor = database.rawQuery(sQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int IsRead = cursor.getColumnIndex("ReadCount");
                data = cursor.getInt(IsRead);
            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }
        return data;

    }

    /**
     * Insert the data into table
     */
    public void insertIsReadCount(WhatsNew whatsNew) {
        // insertOrThrow throws instead of returning -1, so a rejected row reaches the failure
        // callback with its message. The long row id is converted through String and
        // Integer.parseInt, so an id above Integer.MAX_VALUE also ends in the failure callback.
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            values.put(VERSION_CODE, whatsNew.getVersionCode());
            values.put(IS_READ, whatsNew.getIsRead());
            long insert = database.insertOrThrow(TABLE_WHATS_NEW, null, values);
            insertWhatsNewCB.getInsertWhatsNewSuccessCB(Integer.parseInt(String.valueOf(insert)));
        } catch (Throwable e) {
            insertWhatsNewCB.getInsertWhatsNewFailureCB(e.getMessage());
        } finally {
            if (database.isOpen())
                DBConnectionClose();
        }

    }

    public void SetInsertWhatsNewCB(InsertWhatsNewCB insertWhatsNewCB) {
        this.insertWhatsNewCB = insertWhatsNewCB;
    }

    /**
     * The table has no key or unique constraint, so each insert for the same version adds another
     * row.
     */
    public static String CreateWhatsNew() {
        String str_Whats_New = "CREATE TABLE IF NOT EXISTS " + TABLE_WHATS_NEW + " (" +
                VERSION_CODE + " INTEGER ," +
                IS_READ + " INTEGER" + ");";

        return str_Whats_New;
    }

    public interface InsertWhatsNewCB {
        void getInsertWhatsNewSuccessCB(int RowId);

        void getInsertWhatsNewFailureCB(String strErrorMessage);
    }
}
