/*
 * Holds the table and column name constants for three status tables, each in a nested class that
 * also inherits the _ID and _COUNT names from BaseColumns. Code that builds SQL can read these
 * constants, so each name is written in one place.
 */
package com.belvotec.pevonia.db;

import android.provider.BaseColumns;

public class BusinessContract {
    public static class mstBusinessContract implements BaseColumns {
        public static final String TABLE_NAME = "mst_Business_Status";
        public static final String BUSINESS_STATUS_ID = "Business_Status_ID";
        public static final String BUSINESS_STATUS_NAME = "Business_Status_Name";
        public static final String ENTITY_TYPE = "Entity_Type";
        public static final String ENTITY_TYPE_DESCRIPTION = "Entity_Type_Description";

    }

    public static class CallObjective implements BaseColumns {
        public static final String TABLE_NAME = "mst_CallObjective_Status";
        public static final String CALL_OBJECTIVE_STATUS_ID = "CallObjective_Status_ID";
        public static final String CALL_OBJECTIVE_STATUS_NAME = "CallObjective_Status_Name";
        public static final String ENTITY_TYPE = "Entity_Type";
        public static final String ENTITY_TYPE_DESCRIPTION = "Entity_Type_Description";

    }

    /**
     * Each prefill row links a DCR date, customer, region, product and division to a call
     * objective status, a business status and a business potential; its status id and name columns
     * use the same names as the two tables above.
     */
    public static class StatusPrefill implements BaseColumns {
        public static final String TABLE_NAME = "mst_Status_Prefill";
        public static final String DCR_DATE = "DCR_Date";
        /**
         * Despite the customer prefix, this constant maps to the plain Region_Code column.
         */
        public static final String CUSTOMER_REGION_CODE = "Region_Code";
        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String DIVISION_CODE = "Division_Code";
        public static final String CALL_OBJECTIVE_STATUS_ID = "CallObjective_Status_ID";
        public static final String CALL_OBJECTIVE_STATUS_NAME = "CallObjective_Status_Name";
        public static final String BUSINESS_STATUS_ID = "Business_Status_ID";
        public static final String BUSINESS_STATUS_NAME = "Business_Status_Name";
        public static final String ENTITY_TYPE = "Entity_Type";
        public static final String ENTITY_TYPE_DESCRIPTION = "Entity_Type_Description";
        public static final String PRODUCT_BUSINESS_POTENTIAL = "Product_Business_Potential";

    }
}
