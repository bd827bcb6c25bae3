/*
 * Names the tran_division_detail table and its entity code, entity type and Line_Of_Buisiness
 * columns, with _ID and _COUNT inherited from BaseColumns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class DivisionDetailContract {
    public static class DivisionDetailEntry implements BaseColumns {
        public static final String ENTITY_CODE="Entity_Code";
        public static final String ENTITY_TYPE="Entity_Type";
        public static final String LINE_OF_BUISINESS="Line_Of_Buisiness";

        public static final String TABLE_NAME = "tran_division_detail";
    }
}
