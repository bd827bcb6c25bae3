/*
 * Buffers log entries in the local mst_Log_Entry table until they are read for syncing and then
 * cleared. insertLogEntry adds one row. getLogEntriesForSync reads every row into a LogEntry, each
 * stamped with a fixed version name and source tag. deleteAllLogEntries empties the table. Each of
 * these opens its own connection through mDatabaseHandler and closes it in finally. A sync reads
 * and then deletes, so any row inserted between those two calls is deleted along with the rest.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvotec.pevonia.models.LogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The class extends DatabaseHandler, but every query goes through mDatabaseHandler, a second
 * handler built from the same context.
 */
public class LogEntryRepository extends DatabaseHandler {

    Context mContext;
    DatabaseHandler mDatabaseHandler;
    SQLiteDatabase mSQLiteDatabase;

    public LogEntryRepository(Context context) {
        super(context);
        mContext = context;
        mDatabaseHandler = new DatabaseHandler(mContext);
    }

    /**
     * Must run before mSQLiteDatabase is used; each data method calls it itself.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * Depends on an earlier DBConnectionOpen, because mSQLiteDatabase starts null.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen())
            mSQLiteDatabase.close();
    }

    /**
     * EventID and Priority are INT columns, read back with getInt; every other data column is
     * TEXT.
     */
    public static String CREATE_LOG_ENTRY_TABLE() {
        return "CREATE TABLE IF NOT EXISTS " + LogEntryContract.mstLogEntryTable.TABLE_NAME + "("
                + LogEntryContract.mstLogEntryTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + LogEntryContract.mstLogEntryTable.EVENT_ID + " INT,"
                + LogEntryContract.mstLogEntryTable.PRIORITY + " INT,"
                + LogEntryContract.mstLogEntryTable.SEVERITY + " TEXT,"
                + LogEntryContract.mstLogEntryTable.TITLE + " TEXT,"
                + LogEntryContract.mstLogEntryTable.TIME_STAMP + " TEXT,"
                + LogEntryContract.mstLogEntryTable.MACHINE_NAME + " TEXT,"
                + LogEntryContract.mstLogEntryTable.APP_DOMAIN_NAME + " TEXT,"
                + LogEntryContract.mstLogEntryTable.PROCESS_ID + " TEXT,"
                + LogEntryContract.mstLogEntryTable.PROCESS_NAME + " TEXT,"
                + LogEntryContract.mstLogEntryTable.THREAD_NAME + " TEXT,"
                + LogEntryContract.mstLogEntryTable.MESSAGE + " TEXT,"
                + LogEntryContract.mstLogEntryTable.EXTENDED_PROPERTIES + " TEXT);";
    }

    public void insertLogEntry(LogEntry logEntry) {

        // The connection is opened before the null check, so a null logEntry still opens and
        // closes it but inserts nothing. Any insert error is swallowed and never reaches the
        // caller.
        DBConnectionOpen();
        ContentValues contentValues = new ContentValues();
        try {

            if (logEntry != null) {
                contentValues.clear();
                contentValues.put(LogEntryContract.mstLogEntryTable.EVENT_ID,logEntry.getEventID());
                contentValues.put(LogEntryContract.mstLogEntryTable.PRIORITY,logEntry.getPriority());
                contentValues.put(LogEntryContract.mstLogEntryTable.SEVERITY,logEntry.getSeverity());
                contentValues.put(LogEntryContract.mstLogEntryTable.PRIORITY,logEntry.getPriority());
                contentValues.put(LogEntryContract.mstLogEntryTable.TITLE,logEntry.getTitle());
                contentValues.put(LogEntryContract.mstLogEntryTable.TIME_STAMP,logEntry.getTimestamp());
                contentValues.put(LogEntryContract.mstLogEntryTable.MACHINE_NAME,logEntry.getMachineName());
                contentValues.put(LogEntryContract.mstLogEntryTable.APP_DOMAIN_NAME,logEntry.getAppDomainName());
                contentValues.put(LogEntryContract.mstLogEntryTable.PROCESS_ID,logEntry.getProcessID());
                contentValues.put(LogEntryContract.mstLogEntryTable.PROCESS_NAME,logEntry.getProcessName());
                contentValues.put(LogEntryContract.mstLogEntryTable.THREAD_NAME,logEntry.getThreadName());
                contentValues.put(LogEntryContract.mstLogEntryTable.MESSAGE,logEntry.getMessage());
                contentValues.put(LogEntryContract.mstLogEntryTable.EXTENDED_PROPERTIES,logEntry.getExtendedProperties());
                mSQLiteDatabase.insert(LogEntryContract.mstLogEntryTable.TABLE_NAME,null,contentValues   );
            }
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * There is no ORDER BY, so SQLite does not guarantee the row order. On any error the empty
     * list is returned.
     */
    public List<LogEntry> getLogEntriesForSync() {
        DBConnectionOpen();
        ArrayList<LogEntry> logEntryList = new ArrayList<LogEntry>();
        Cursor logEntryCursor = null;
        try {

            logEntryCursor = mSQLiteDatabase.rawQuery("Select * from " + LogEntryContract.mstLogEntryTable.TABLE_NAME , null);
            logEntryList = getLogEntriesFromCursor(logEntryCursor);
        } catch (Exception e) {
        } finally {
            if (logEntryCursor != null)
                logEntryCursor.close();
            DBConnectionClose();
        }

        return logEntryList;
    }

    /**
     * Unlike the other methods, a failure here is rethrown; the finally block still closes the
     * connection first.
     */
    public void deleteAllLogEntries() {
        DBConnectionOpen();
        try {
            mSQLiteDatabase.delete(LogEntryContract.mstLogEntryTable.TABLE_NAME, null, null);
        } catch (Exception e) {
            throw e;
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Columns are looked up by name. A null or empty cursor yields an empty list, and the count
     * check keeps the do-while from reading a missing first row.
     */
    private ArrayList<LogEntry> getLogEntriesFromCursor(Cursor cursor) {

        ArrayList<LogEntry> resultList = new ArrayList<LogEntry>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                LogEntry logEntry = new LogEntry();
                logEntry.setEventID(cursor.getInt(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.EVENT_ID)));
                logEntry.setPriority(cursor.getInt(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.PRIORITY)));
                logEntry.setSeverity(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.SEVERITY)));
                logEntry.setTitle(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.TITLE)));
                logEntry.setTimestamp(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.TIME_STAMP)));
                logEntry.setMachineName(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.MACHINE_NAME)));
                logEntry.setAppDomainName(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.APP_DOMAIN_NAME)));
                logEntry.setProcessID(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.PROCESS_ID)));
                logEntry.setProcessName(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.PROCESS_NAME)));
                logEntry.setThreadName(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.THREAD_NAME)));
                logEntry.setMessage(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.MESSAGE)));
                logEntry.setExtendedProperties(cursor.getString(cursor.getColumnIndex(LogEntryContract.mstLogEntryTable.EXTENDED_PROPERTIES)));
                // The version name and source tag are constants set on every entry. They are not
                // columns of the table, so they do not reflect stored data.
                logEntry.setVersion_Name("3.2");
                logEntry.setSource_Of_Entry("ANDROID");
                resultList.add(logEntry);

            } while (cursor.moveToNext());
        }

        return resultList;

    }
}
