/*
 * Holds the table and column names for five SQLite tables that record, per visit, call activities,
 * MC activities with their campaign, and campaign products. Each nested class implements
 * BaseColumns, so it also inherits the _ID and _COUNT names next to its own constants. The doctor
 * and attendance tables repeat the same key columns (DCR_Id, DCR_Code, Visit_Id, DCR_Visit_Code,
 * Flag and the customer entity type pair), so rows in every table are tied to a report and visit
 * in the same way.
 */
package com.belvotec.pevonia.db;

import android.provider.BaseColumns;

public class DCRDoctorActivityContract {

    /**
     * Names the doctor call-activity table; each row is tied to a report and a visit by both a
     * numeric id column and a code column.
     */
    public static class DCRDoctorCallActivityEntry implements BaseColumns {
        public static final String TABLE_NAME ="tran_DCR_Call_Activity";
        public static final String CUSTOMER_ACTIVITY_ID = "Customer_Activity_ID";
        public static final String ACTIVITY_NAME = "Activity_Name";
        public static final String ACTIVITY_REMARKS = "Activity_Remarks";
        public static final String ACTIVITY_STATUS = "Activity_Status";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String VISIT_ID = "Visit_Id";
        /**
         * The same column name is used in tran_DCR_Follow_Ups, so rows from this table and
         * follow-ups can be matched on it.
         */
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String FLAG = "Flag";
        public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
        public static final String CUSTOMER_ENTITY_TYPE_DESCRIPTION = "Customer_Entity_Type_Description";
    }

    /**
     * MC counterpart of the call-activity entry: the activity columns carry an MC_ prefix, and
     * CAMPAIGN_CODE and CAMPAIGN_NAME tie each row to a campaign.
     */
    public static class DCRDoctorMCActivityEntry implements BaseColumns {
        public static final String TABLE_NAME ="tran_DCR_MC_Activity";
        public static final String MC_ACTIVITY_ID = "MC_Activity_Id";
        public static final String MC_ACTIVITY_NAME = "MC_Activity_Name";
        public static final String MC_ACTIVITY_REMARKS = "MC_Activity_Remarks";
        public static final String MC_ACTIVITY_STATUS = "MC_Activity_Status";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
        public static final String CAMPAIGN_NAME = "Campaign_Name";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String VISIT_ID = "Visit_Id";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String FLAG = "Flag";
        public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
        public static final String CUSTOMER_ENTITY_TYPE_DESCRIPTION = "Customer_Entity_Type_Description";
    }

    /**
     * Same column set as DCRDoctorCallActivityEntry, stored in a separate attendance table; only
     * TABLE_NAME differs.
     */
    public static class DCRAttendanceCallActivityEntry implements BaseColumns {
        public static final String TABLE_NAME ="tran_DCR_Attendance_Call_Activity";
        public static final String CUSTOMER_ACTIVITY_ID = "Customer_Activity_ID";
        public static final String ACTIVITY_NAME = "Activity_Name";
        public static final String ACTIVITY_REMARKS = "Activity_Remarks";
        public static final String ACTIVITY_STATUS = "Activity_Status";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String VISIT_ID = "Visit_Id";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String FLAG = "Flag";
        public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
        public static final String CUSTOMER_ENTITY_TYPE_DESCRIPTION = "Customer_Entity_Type_Description";
    }

    /**
     * Adds NO_OF_MONTHS, EXPECTED_MONTH_SALE, CURRENT_MONTH_SALE and Ref_Type to the MC activity
     * columns; the doctor MC table has none of these.
     */
    public static class DCRAttendanceMCActivityEntry implements BaseColumns {
        public static final String TABLE_NAME ="tran_DCR_Attendance_MC_Activity";
        public static final String MC_ACTIVITY_ID = "MC_Activity_Id";
        public static final String MC_ACTIVITY_NAME = "MC_Activity_Name";
        public static final String MC_ACTIVITY_REMARKS = "MC_Activity_Remarks";
        public static final String MC_ACTIVITY_STATUS = "MC_Activity_Status";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
        public static final String CAMPAIGN_NAME = "Campaign_Name";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String VISIT_ID = "Visit_Id";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String FLAG = "Flag";
        public static final String NO_OF_MONTHS = "No_Of_Months";
        public static final String EXPECTED_MONTH_SALE = "Expected_Month_Sale";
        public static final String CURRENT_MONTH_SALE = "Current_Month_Sale";
        public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
        public static final String CUSTOMER_ENTITY_TYPE_DESCRIPTION = "Customer_Entity_Type_Description";
        /**
         * Named in mixed case unlike its neighbours, so callers must refer to it as Ref_Type.
         */
        public static final String Ref_Type = "Ref_Type";
    }

    /**
     * Lists products per campaign instead of activities; it shares the sale and Ref_Type columns
     * with the attendance MC table but has no activity or month-count columns.
     */
    public static class DCRAttendanceCMEProductEntry implements BaseColumns {
        public static final String TABLE_NAME ="tran_DCR_Attendance_CME_Product";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
        public static final String CAMPAIGN_NAME = "Campaign_Name";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String VISIT_ID = "Visit_Id";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String FLAG = "Flag";
        public static final String EXPECTED_MONTH_SALE = "Expected_Month_Sale";
        public static final String CURRENT_MONTH_SALE = "Current_Month_Sale";
        public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
        public static final String CUSTOMER_ENTITY_TYPE_DESCRIPTION = "Customer_Entity_Type_Description";
        public static final String Ref_Type = "Ref_Type";
    }

}
