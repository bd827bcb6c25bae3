/*
 * String constants naming a follow-up table. Its rows hold DCR_Id, Visit_Id and DCR_Visit_Code,
 * and its task column is Tasks, while the chemist follow-up table uses Task.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class DCRFollowUpsContract {
    public static class DCRFollowUpsEntry implements BaseColumns {



        public static final String TABLE_NAME = "tran_DCR_Follow_Ups";
        public static final String DCR_ID = "DCR_Id";
        public static final String VISIT_ID = "Visit_Id";
        public static final String TASKS = "Tasks";
        public static final String DUE_DATE = "Due_Date";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";

    }
}
