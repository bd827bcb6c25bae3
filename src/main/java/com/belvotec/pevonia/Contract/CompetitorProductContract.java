/*
 * String constants naming three tables, each in its own nested class that implements BaseColumns
 * and so also carries _ID. All three declare Competitor_Code, and the two product tables also
 * share Product_Code and Product_Name. Because the strings are the same, a value stored under one
 * of these columns can be compared with the same column in another table. Competitor_Name and
 * Competitor_Status exist only in the first table.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class CompetitorProductContract {

    public static class Mst_Competitor_Master implements BaseColumns {
        public static final String TABLE_NAME = "mst_Competitor_Master";
        public static final String COMPETITOR_CODE = "Competitor_Code";
        public static final String COMPETITOR_NAME = "Competitor_Name";
        public static final String COMPETITOR_STATUS = "Competitor_Status";
    }

    public static class Mst_Competitor_Product_Master implements BaseColumns {
        public static final String TABLE_NAME = "mst_Competitor_Product_Master";
        public static final String COMPETITOR_CODE = "Competitor_Code";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_NAME = "Product_Name";
    }

    /**
     * Holds Competitor_Code and Competitor_Name, and Product_Code and Product_Name, beside the
     * DCR, visit and doctor keys.
     */
    public static class DCRCompetitorProduct implements BaseColumns{
        public static final String TABLE_NAME = "tran_DCR_Competitor_Product";
        public static final String DCR_CODE = "DCR_Code";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_VISIT_CODE = "DCR_Visit_Code";
        public static final String VISIT_ID = "Visit_Id";
        public static final String COMPETITOR_CODE = "Competitor_Code";
        public static final String COMPETITOR_NAME = "Competitor_Name";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String DOCTOR_CODE = "Doctor_Code";
        public static final String VALUE = "Value";
        public static final String PROBABILITY = "Probability";
        public static final String REMARKS = "Remarks";
        /**
         * The field name and its string differ, so the column itself is Product_Detail_Code.
         */
        public static final String DCR_PRODUCT_DETAILS_CODE = "Product_Detail_Code";
    }
}
