/*
 * String constants for two tables, each in a nested class that implements BaseColumns and so also
 * exposes _ID. The first describes leave attachments: leave type, status, date range, day count
 * and uploaded file details. The second, mst_Leave_Master, holds per-user and per-user-type leave
 * settings by leave type. Both tables share the Leave_Type_Code column string, so a value stored
 * under it in one table can be compared with the other.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class DCRLeaveAttachmentContract {

    public static class DCRLeaveAttachmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "tran_DCR_Leave_Attachment";
        public static final String ATTACHMENT_ID = "Attachment_Id";
        public static final String DOCUMENT_URL = "Document_Url";
        public static final String LEAVE_TYPE_CODE = "Leave_Type_Code";
        public static final String LEAVE_STATUS = "Leave_Status";
        public static final String FROM_DATE = "From_Date";
        public static final String TO_DATE = "To_Date";
        /**
         * The field is NO_OF_DAYS but the column is Number_Of_Days, so use the constant, not the
         * field name, inside SQL text.
         */
        public static final String NO_OF_DAYS = "Number_Of_Days";
        public static final String DCR_ACTUAL_DATE = "Dcr_Actual_Date";
        public static final String UPLOADED_FILE_NAME = "Uploaded_File_Name";
        public static final String BLOB_URL = "Blob_Url";
        public static final String ATTACHMENT_SIZE = "Attachment_Size";
        /**
         * This column string is isUploaded, in camel case, unlike the underscored names around it.
         * Hand-written SQL must match that exact spelling.
         */
        public static final String IS_UPLOADED = "isUploaded";

    }

    /**
     * Here the field names copy their column strings instead of using upper case. Each field
     * therefore holds its own name, for example Leave_Type_Code equals "Leave_Type_Code".
     */
    public static class DCRLeaveDetailsMasterEntry implements BaseColumns {
        public static final String TABLE_NAME = "mst_Leave_Master";
        public static final String Leave_Type_Code = "Leave_Type_Code";
        public static final String Leave_Occurence_Count = "Leave_Occurence_Count";
        public static final String Leave_Max_Count = "Leave_Max_Count";
        public static final String Effective_From = "Effective_From";
        public static final String Effective_To = "Effective_To";
        /**
         * Both User_Code and User_Type_Code are declared, so a row can hold a single user's code
         * and a user type code.
         */
        public static final String User_Code = "User_Code";

        public static final String User_Type_Code = "User_Type_Code";
        public static final String Period_Measurement = "Period_Measurement";
        public static final String Leave_Type_Name = "Leave_Type_Name";
        public static final String Document_Num_Days = "Document_Num_Days";
        public static final String Max_Leave = "Max_Leave";
        public static final String Max_Carryforward = "Max_Carryforward";
        public static final String Mode = "Mode";
        /**
         * The field and column names keep this mixed-case spelling, with IS in capitals.
         * IS_Added_Weekend below follows the same pattern.
         */
        public static final String IS_Added_Holiday = "IS_Added_Holiday";
        public static final String IS_Added_Weekend = "IS_Added_Weekend";
        public static final String User_Leave_Status = "User_Leave_Status";
        public static final String Min_Leave = "Min_Leave";
        public static final String Avail_Days_From_Join = "Avail_Days_From_Join";
    }
}
