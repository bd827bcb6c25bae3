/*
 * Holds the table and column names for orders: a header table, per-product detail lines, and
 * remarks. All three tables share the Order_Entry_Id column name. The header places an order
 * against a customer, a stockiest, a favouring region and user, order and due dates, and the DCR
 * visit; the details table holds quantity, unit rate and amount per product. Each class inherits
 * _ID and _COUNT from BaseColumns.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class OrderContract {

    public static class POBHeaderEntry implements BaseColumns {
        /**
         * Order_Entry_Id, Order_Id and Order_Number are three distinct columns; only
         * Order_Entry_Id is repeated in the details and remarks tables.
         */
        public static final String ORDER_ENTRY_ID = "Order_Entry_Id";
        public static final String ORDER_ID = "Order_Id";
        public static final String ORDER_NUMBER = "Order_Number";
        public static final String ACTION_MODE = "Action_Mode";
        public static final String CUSTOMER_NAME = "Customer_Name";
        public static final String CUSTOMER_CODE = "Customer_Code";
        public static final String CUSTOMER_MDLNumber = "Customer_MDLNumber";
        public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
        /**
         * SPECIALITY maps to "Customer_Speciality", so the identifier and the value differ.
         */
        public static final String SPECIALITY = "Customer_Speciality";
        public static final String CUSTOMER_CATEGORYCODE = "Customer_CategoryCode";
        public static final String STOCKIEST_CODE = "Stockiest_Code";
        public static final String STOCKIEST_REGION_CODE = "Stockiest_Region_Code";
        /**
         * Both favouring values end in a lower-case "code" ("Favouring_Region_code" and
         * "Favouring_User_code"), unlike the other code columns here.
         */
        public static final String FAVOURING_REGION_CODE = "Favouring_Region_code";
        public static final String FAVOURING_USER_CODE = "Favouring_User_code";
        public static final String ORDER_DATE = "Order_Date";
        public static final String ORDER_DUE_DATE = "Order_Due_Date";
        public static final String ORDER_MODE = "Order_Mode";
        public static final String ORDER_STATUS = "Order_Status";
        public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
        public static final String DCR_ID = "DCR_Id";
        public static final String CUSTOMER_VISIT_CODE = "Customer_Visit_Code";
        public static final String VISIT_ID = "Visit_Id";
        public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";


        public static final String TABLE_NAME = "tran_POB_Header";
    }

    public static class POBDetailsEntry implements BaseColumns {
        public static final String ORDER_ENTRY_ID = "Order_Entry_Id";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_QTY = "Product_Qty";
        public static final String PRODUCT_UNIT_RATE = "Product_Unit_Rate";
        /**
         * Product_Amount is stored as its own column; nothing here derives it from Product_Qty and
         * Product_Unit_Rate.
         */
        public static final String PRODUCT_AMOUNT = "Product_Amount";


        public static final String TABLE_NAME = "tran_POB_Details";
    }

    public static class POBRemarksEntry implements BaseColumns {
        public static final String ORDER_ENTRY_ID = "Order_Entry_Id";
        public static final String REMARKS = "Remarks";

        public static final String TABLE_NAME = "tran_POB_Remarks";
    }
}
