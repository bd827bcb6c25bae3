/*
 * String constants naming one table and its month, year, region, amount and date columns. The
 * nested entry gets _ID and _COUNT from BaseColumns, so code working with these rows can refer to
 * every column through these fields.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class CollectionValuesContract {

    public static class CollectionValueEntry implements BaseColumns {
        public static final String TABLE_NAME = "tran_CollectionValues";
        public static final String MONTH = "Month";
        public static final String YEAR = "Year";
        public static final String REGION_CODE = "Region_Code";
        public static final String COLLECTION_VALUE = "Collection_Value";
        public static final String OUTSTANDING_VALUE = "OutStanding_Value";
        public static final String PROCESSED_DATE = "Processed_Date";
    }
}
