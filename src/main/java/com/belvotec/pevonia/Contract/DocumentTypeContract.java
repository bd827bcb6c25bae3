/*
 * Names the mst_DocumentType table's columns, pairing each document type code and name with a
 * value, Ref_Key1, Calc_Mode, display name and display order; _ID and _COUNT come from
 * BaseColumns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class DocumentTypeContract {
    public static class DocumentTypeMaster implements BaseColumns {
        public static final String DOC_TYPE_CODE="Doc_Type_Code";
        public static final String DOC_TYPE_NAME="Doc_Type_Name";
        public static final String VALUE="Value";
        public static final String REF_KEY1="Ref_Key1";
        public static final String CALC_MODE="Calc_Mode";
        public static final String DISPLAY_NAME="Display_Name";
        public static final String DISPLAY_ORDER="Display_Order";

        public static final String TABLE_NAME="mst_DocumentType";
    }
}
