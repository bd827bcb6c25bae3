/*
 * String constants for the table and column names of one attachment table, so every query can use
 * the same spelling; _ID and _COUNT come from BaseColumns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class AttachmentContract {

    public static class AttachmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "tran_Attachment";
        public static final String BLOB_URL = "blob_url";
        public static final String FILE_NAME = "file_name";
        public static final String ENTITY_CODE = "entity_code";
        public static final String ENTITY_TYPE = "entity_type";
        public static final String IS_PROCESSED = "is_processed";

    }
}
