/*
 * Holds the table and column names for the log entry table, which LogEntryRepository uses to build
 * its create script, its inserts and its reads.
 */
package com.belvotec.pevonia.db;

import android.provider.BaseColumns;

public class LogEntryContract {

    /**
     * mstLogEntryTable contract
     */
    public static class mstLogEntryTable implements BaseColumns {

        /**
         * Implementing BaseColumns supplies _ID, which LogEntryRepository's create script makes
         * the autoincrement primary key.
         */
        public static final String TABLE_NAME = "mst_Log_Entry";
        public static final String EVENT_ID = "EventID";
        public static final String PRIORITY = "Priority";
        public static final String SEVERITY = "Severity";
        public static final String TITLE = "Title";
        /**
         * Stored as TEXT, like the process id and name columns.
         */
        public static final String TIME_STAMP = "Timestamp";
        public static final String MACHINE_NAME = "MachineName";
        public static final String APP_DOMAIN_NAME = "AppDomainName";
        public static final String PROCESS_ID = "ProcessID";
        public static final String PROCESS_NAME = "ProcessName";
        public static final String THREAD_NAME = "ThreadName";
        public static final String MESSAGE = "Message";
        public static final String EXTENDED_PROPERTIES = "ExtendedProperties";
    }
}
