/*
 * Defines the table and column names for stored mail messages, split across four tables: a header,
 * target agents, attachments and content. The Msg_Code column name appears in all four classes,
 * and Msg_Id appears in every one except the header. All four classes are non-static inner
 * classes, but their fields are compile-time string constants reached through the outer class name
 * without an instance. Each class also inherits _ID and _COUNT through BaseColumns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class MailMessageContract {
    /**
     * Holds sender, priority, date, rich-text flag and sending-state columns; it is the only mail
     * class without a Msg_Id column.
     */
    public class MailMessageHeaderEntry implements BaseColumns {
        public static final String MSG_CODE = "Msg_Code";
        public static final String SENDER_USERCODE = "Sender_UserCode";
        public static final String SENDER_EMPLOYEE_NAME = "Sender_Employee_Name";
        public static final String PRIORITY = "Priority";
        public static final String DATE_FROM = "Date_From";
        public static final String IS_RICHTEXT = "Is_RichText";
        public static final String IS_SENT = "Is_Sent";
        public static final String SENT_TYPE = "Sent_Type";
        public static final String SENT_STATUS = "Sent_Status";

        public static final String TABLE_NAME = "tran_Mail_Message_Header";
    }

    /**
     * Holds one target user per addressing type, with read and acknowledgement-required flags.
     */
    public class MailMessageAgentEntry implements BaseColumns {
        public static final String MSG_CODE = "Msg_Code";
        public static final String TARGET_USERCODE = "Target_UserCode";
        public static final String TARGET_EMPLOYEE_NAME = "Target_Employee_Name";
        public static final String ADDRESS_TYPE = "Address_Type";
        public static final String IS_READ = "Is_Read";
        public static final String ACK_REQ = "Ack_Req";
        public static final String MSG_ID = "Msg_Id";

        public static final String TABLE_NAME = "tran_Mail_Msg_Agent";
    }

    /**
     * Blob_Url and Local_Attachment_Path are separate columns, so an attachment row can hold a
     * remote location, a local path, or both.
     */
    public class MailMessageAttachmentEntry implements BaseColumns {
        public static final String MSG_CODE = "Msg_Code";
        public static final String BLOB_URL = "Blob_Url";
        public static final String LOCAL_ATTACHMENT_PATH = "Local_Attachment_Path";
        public static final String MSG_ID = "Msg_Id";

        public static final String TABLE_NAME = "tran_Mail_Msg_Attachments";
    }

    public class MailMessageContentEntry implements BaseColumns {
        public static final String SUBJECT = "Subject";
        public static final String MSG_CODE = "Msg_Code";
        public static final String CONTENT = "Content";
        public static final String MSG_ID = "Msg_Id";

        public static final String TABLE_NAME = "tran_Mail_Msg_Content";
    }
}
