/*
 * String constants naming the columns of a doctor visit attachment table, with _ID from
 * BaseColumns. Each row carries an uploaded file name, a blob URL and an attachment size,
 * alongside DCR and visit ids and doctor name and speciality columns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class DCRDoctorVisitAttachmentContract {

    public static class DCRDoctorVisitAttachmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "tran_DCR_Doctor_Visit_Attachment";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        /**
         * The case differs from the chemist attachment table's DCR_Actual_Date.
         */
        public static final String DCR_ACTUAL_DATE = "Dcr_Actual_Date";
        public static final String VISIT_ID = "Visit_Id";
        public static final String DOCTOR_NAME = "Doctor_Name";
        public static final String SPECIALITY_NAME = "Speciality_Name";
        public static final String UPLOADED_FILE_NAME = "Uploaded_File_Name";
        public static final String BLOB_URL = "Blob_Url";
        public static final String ATTACHMENT_SIZE = "Attachment_Size";

    }
}
