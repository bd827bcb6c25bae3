/*
 * Holds the table and column names for marketing campaign tables as string constants, grouped by
 * table. Each nested class implements BaseColumns, so it also inherits the _ID and _COUNT column
 * names.
 */
package com.belvotec.pevonia.db;

import android.provider.BaseColumns;

public class MarketingCampaignContract {

    /**
     * Uses the same Campaign_Code and Ref_Type column names as mstMCAllDetails.
     */
    public static class mstMCHeader implements BaseColumns {
        public static final String TABLE_NAME = "mst_MC_Header";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
        public static final String CAMPAIGN_NAME = "Campaign_Name";
        public static final String CAMPAIGN_BASED_ON = "Campaign_Based_On";
        public static final String CUSTOMER_SELECTION = "Customer_Selection";
        public static final String REF_TYPE = "Ref_Type";
        public static final String CUSTOMER_COUNT = "Customer_Count";
        public static final String NO_OF_MONTHS ="No_of_months";
        public static final String EFFECTIVE_TO = "Effective_To";
        public static final String EFFECTIVE_FROM = "Effective_From";

    }

    /**
     * Links a campaign code to reference codes of a given reference type.
     */
    public static class mstMCAllDetails implements BaseColumns {
        public static final String TABLE_NAME = "mst_MC_All_Details";
        public static final String CAMPAIGN_CODE = "Campaign_Code";
        public static final String REF_TYPE = "Ref_Type";
        public static final String REF_CODE = "Ref_Code";

    }

    /**
     * Links an entity code and reference type to a division code.
     */
    public static class mstDivisionMappingDetails implements BaseColumns {
        public static final String TABLE_NAME = "mst_Division_Mapping_Details";
        public static final String ENTITY_CODE = "Entity_Code";
        public static final String REF_TYPE = "Ref_Type";
        public static final String DIVISION_CODE = "Division_Code";

    }

}
