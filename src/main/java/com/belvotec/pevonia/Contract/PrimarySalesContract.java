/*
 * Holds table and column names for two primary sales tables as string constants, with one nested
 * class per table so that schema and query code share one spelling of each name.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class PrimarySalesContract {
    public PrimarySalesContract() {
    }

    /**
     * Header table. It inherits _ID and _COUNT from BaseColumns, and its year, month, region,
     * value and processed date columns use the same names as those in the product details table.
     */
    public static class PSHeaderEntry implements BaseColumns{
        public static final String TABLE_NAME = "tran_PSHeader";
        public static final String DOC_YEAR = "Doc_Year";
        public static final String DOC_MONTH = "Doc_Month";
        public static final String DOC_TYPE_CODE ="Doc_Type_Code";
        public static final String DOC_TYPE_NAME = "Doc_Type_Name";
        public static final String DISPLAY_ORDER="Display_Order";
        public static final String REGION_CODE = "Region_Code";
        public static final String VALUE="Value";
        public static final String PROCESSED_DATE = "Processed_Date";
    }

    /**
     * Product details table. A product name column takes the place of the header's document type
     * and display order columns.
     */
    public static class PSProductDetailsEntry implements BaseColumns{
        public static final String TABLE_NAME = "tran_PSProductDetails";
        public static final String DOC_YEAR = "Doc_Year";
        public static final String DOC_MONTH = "Doc_Month";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String REGION_CODE = "Region_Code";
        public static final String VALUE = "Value";
        public static final String PROCESSED_DATE = "Processed_Date";
    }
}
