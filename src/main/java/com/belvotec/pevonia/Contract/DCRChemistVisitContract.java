/*
 * String constants for the names of nine tables, each in a final nested class that implements
 * BaseColumns and so also carries _ID. Every class except ChemistVisitOrder declares DCR_Id,
 * DCR_Code and Chemist_Visit_Code. Because the strings are identical, rows in the other tables can
 * be matched to a row of tran_dcr_Chemist_Day_visit by these columns. The values are compile-time
 * constants, which Java copies into each class that reads them, so a changed string reaches those
 * classes only after they are recompiled.
 */
package com.belvotec.pevonia.Contract;

import android.provider.BaseColumns;

public class DCRChemistVisitContract {


    public static final class ChemistDayVisit implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_Day_visit";

        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        /**
         * The visit id column here is CV_Visit_Id, while the related tables name theirs
         * Chemist_Visit_Id. Code pairing the two must map one name to the other, not reuse a
         * single constant.
         */
        public static final String CV_VISIT_ID = "CV_Visit_Id";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_NAME = "Chemist_Name";
        public static final String CHEMIST_CODE = "Chemist_Code";
        public static final String CATEGORY_CODE = "Category_Code";
        public static final String CATEGORY_NAME = "Category_Name";
        /**
         * This table names its region column Region_Code. Several related tables use
         * Chemist_Region_Code instead.
         */
        public static final String REGION_CODE = "Region_Code";
        public static final String REGION_NAME = "Region_Name";
        public static final String POB_AMOUNT = "POB_Amount";
        public static final String REMARKS = "Remarks";
        public static final String LONGITUDE = "Longitude";
        public static final String LATITUDE = "Latitude";
        public static final String VISIT_TIME = "Visit_Time";
        public static final String VISIT_MODE = "Visit_Mode";
        /**
         * Unlike the other fields, this field name keeps the column's mixed case. Use it exactly
         * as written.
         */
        public static final String MDL_Number = "MDL_Number";


    }

    public static final class ChemistFollowUp implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_Followup";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String TASK = "Task";
        public static final String DUE_DATE = "Due_Date";
        /**
         * Chemist_Region_Code and Chemist_User_Code recur in the follow-up, attachment, detailed
         * product, sample and accompanist tables, but not in the two RCPA tables or the day visit
         * table.
         */
        public static final String CHEMIST_REGION_CODE = "Chemist_Region_Code";
        public static final String CHEMIST_USER_CODE = "Chemist_User_Code";
    }

    /**
     * The class name and the table string both use the spelling Attachement. The table exists only
     * under this exact string, so it must not be respelled.
     */
    public static final class ChemistAttachement implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_Attachement";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        /**
         * Written DCR_Actual_Date here but Dcr_Actual_Date in the doctor visit attachment table.
         * Java string equality treats the two as different names.
         */
        public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
        public static final String UPLOADED_FILE_NAME = "Uploaded_File_Name";
        public static final String BLOB_URL = "Blob_Url";
        public static final String ATTACHMENT_SIZE = "Attachment_Size";
        public static final String CHEMIST_REGION_CODE = "Chemist_Region_Code";
        public static final String CHEMIST_USER_CODE = "Chemist_User_Code";
    }

    /**
     * Holds Own_Product_Id, which the competitor table below also declares. The same id value can
     * therefore be stored in both tables to pair competitor rows with a row here.
     */
    public static final class ChemistRCPAOwn implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_RCPA_Own";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String OWN_PRODUCT_ID = "Own_Product_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String DOCTOR_CODE = "Doctor_Code";
        public static final String DOCTOR_NAME = "Doctor_Name";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String QTY = "Qty";
        /**
         * Doctor speciality, customer category and MDL number columns sit in this table beside the
         * product and quantity columns, not in a separate table.
         */
        public static final String DOCTOR_SPECIALITY_NAME = "Doctor_Speciality_Name";
        public static final String CUSTOMER_CATEGORY_NAME = "Customer_Category_Name";
        public static final String CUSTOMER_MDLNUMBER = "Customer_MDLNumber";

    }

    /**
     * Holds Own_Product_Code and Own_Product_Id beside the competitor product columns. Its Qty
     * column uses the same string as the own-product table's Qty.
     */
    public static final class ChemistRCPACompetitor implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_RCPA_Competitor";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String OWN_PRODUCT_ID = "Own_Product_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String COMPETITOR_PRODUCT_CODE = "Competitor_Product_Code";
        public static final String COMPETITOR_PRODUCT_NAME = "Competitor_Product_Name";
        public static final String OWN_PRODUCT_CODE = "Own_Product_Code";
        public static final String QTY = "Qty";

    }

    public static final class ChemistDetailedProduct implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_Detailed_Product";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String CHEMIST_REGION_CODE = "Chemist_Region_Code";
        public static final String CHEMIST_USER_CODE = "Chemist_User_Code";

    }

    public static final class ChemistSamplePromotion implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_Sample_Promotion";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";
        public static final String PRODUCT_NAME = "Product_Name";
        public static final String PRODUCT_CODE = "Product_Code";
        public static final String QUANTITY_PROVIDED = "Quantity_Provided";
        public static final String CHEMIST_REGION_CODE = "Chemist_Region_Code";
        public static final String CHEMIST_USER_CODE = "Chemist_User_Code";

    }

    /**
     * The class is named ChemistAccompanistHeader but the table string has no Header part. Search
     * for usages by tran_dcr_Chemist_Accompanist, not by the class name.
     */
    public static final class ChemistAccompanistHeader implements BaseColumns {
        public static final String TABLE_NAME = "tran_dcr_Chemist_Accompanist";
        public static final String CHEMIST_VISIT_CODE = "Chemist_Visit_Code";
        public static final String CHEMIST_VISIT_ID = "Chemist_Visit_Id";
        public static final String DCR_ID = "DCR_Id";
        public static final String DCR_CODE = "DCR_Code";

        public static final String ACC_REGION_CODE = "Acc_Region_Code";
        public static final String ACC_USER_CODE = "Acc_User_Code";
        public static final String ACC_USER_NAME = "Acc_User_Name";
        public static final String ACC_USER_TYPE_NAME = "Acc_User_Type_Name";
        public static final String CHEMIST_REGION_CODE = "Chemist_Region_Code";
        public static final String CHEMIST_USER_CODE = "Chemist_User_Code";
        /**
         * The column string is spelled Accomidate_Call and must stay that way to match the stored
         * column.
         */
        public static final String ACCOMIDATE_CALL = "Accomidate_Call";
        public static final String IS_ONLY_FOR_CHEMIST = "Is_Only_For_Chemist";
    }

    /**
     * This table declares no DCR or visit columns, only a component id and its display order. No
     * column declared here ties its rows to a single visit.
     */
    public static final class ChemistVisitOrder implements BaseColumns {

        public static final String TABLE_NAME = "tran_dcr_Chemist_Visit_Order";
        public static final String COMPONENT_ID = "Component_Id";
        public static final String DISPLAY_ORDER = "Display_Order";

    }
}
