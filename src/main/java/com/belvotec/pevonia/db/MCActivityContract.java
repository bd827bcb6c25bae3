/*
 * Defines the table and column names for two tables, CME product details and MC activity. Each
 * nested class also gets _ID and _COUNT from BaseColumns.
 */
package com.belvotec.pevonia.db;

import android.provider.BaseColumns;

public class MCActivityContract implements BaseColumns {

    /**
     * Both nested classes use the same Campaign_Code column name, each in its own table.
     */
    public static class mstCMEProductActivityDetails  implements  BaseColumns{
        public static final String TABLE_NAME = "mst_CME_Product_Details";
        public static final String CME_PRODUCT_CODE = "CME_Product_Code";
        public static final String CME_PRODUCT_NAME = "CME_Product_Name";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
    }
    /**
     * Table name and columns for the MC activity table, with an id, a name and a campaign code.
     */
    public static class mstMCCallActivity implements  BaseColumns{
        public static final String TABLE_NAME = "mst_MC_Activity";
        public static final String MC_ACTIVITY_ID = "MC_Activity_Id";
        public static final String MC_ACTIVITY_NAME = "MC_Activity_Name";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
    }
}
