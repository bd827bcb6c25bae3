package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.ArrayList;
import java.util.List;

public class CustomerRepository {

    private GetDoctorListCB getDoctorListCB;
    private SQLiteDatabase database = null;
    private Context mContext;


    /**
     * Builds one model per row, so a null or empty cursor gives an empty list. The cursor is left
     * open for the caller to close. getColumnIndex returns -1 for a missing column, and reading
     * index -1 throws.
     */
    private List<MCProductModel> getMCProductDetailsCursor(Cursor cursor) {
        List<MCProductModel> presentationList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int MC_Code = cursor.getColumnIndex("MC_Code");
            // The Campaign_Name column fills the model's MC_Name.
            int MCName = cursor.getColumnIndex("Campaign_Name");
            int Region_Code = cursor.getColumnIndex("Customer_Region_Code");
            int Product_Code = cursor.getColumnIndex("Product_Code");
            int Product_Name = cursor.getColumnIndex("Product_Name");
            int Brand_Name = cursor.getColumnIndex("Brand_Name");
            int Priority_Order = cursor.getColumnIndex("Priority_Order");
            int Effective_From = cursor.getColumnIndex("Effective_From");
            int Effective_To = cursor.getColumnIndex("Effective_To");
            int Ref_Type = cursor.getColumnIndex("Ref_Type");

            do {
                MCProductModel model = new MCProductModel();
                model.setMC_Code(cursor.getString(MC_Code));
                model.setMC_Name(cursor.getString(MCName));
                model.setCustomer_Region_Code(cursor.getString(Region_Code));
                model.setBrand_Name(cursor.getString(Brand_Name));
                model.setPriority_Order(cursor.getInt(Priority_Order));
                model.setProduct_Code(cursor.getString(Product_Code));
                model.setProduct_Name(cursor.getString(Product_Name));
                model.setEffective_From(cursor.getString(Effective_From));
                model.setEffective_To(cursor.getString(Effective_To));
                model.setRef_Type(cursor.getString(Ref_Type));
                presentationList.add(model);
            } while (cursor.moveToNext());
        }
        return presentationList;
    }

    /**
     * Any exception, including a failed query, makes this return 0. The connection is opened and
     * closed around this one query.
     */
    public int getMaxCustomerCountId() {
        Cursor cursor;
        int maxCustomerId = 0;

        String sqlQuery = "SELECT MAX(Customer_Id) As MaxCustomerId FROM mst_Customer ";
        try {
            DBConnectionOpen();
            cursor = database.rawQuery(sqlQuery, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Looks up the column by the alias given in the query, so the alias and this name
                // must match.
                maxCustomerId = cursor.getInt(cursor.getColumnIndex("MaxCustomerId"));
            }
        } catch (Exception e) {
        } finally {
            DBConnectionClose();
        }
        return maxCustomerId;
    }


    /**
     * With an empty list in full-load mode, both tables are still emptied and nothing is inserted.
     */
    public void CustomersDataBulkInsert(List<Customer> List, Boolean isUpdate) {
        DBConnectionOpen();
        try {
            int maxCustomerId = 0;

            // A full load clears both tables, so ids restart from 1. An update keeps the existing
            // rows and appends after them. A null isUpdate throws on unboxing before anything is
            // written.
            if (!isUpdate) {
                database.delete("mst_Customer", null, null);
                database.delete("tbl_Customer_Personal_info", null, null);
            } else {
                // Ids continue after the current highest Customer_Id, so for a max of 40 and three
                // customers the new rows get 41, 42 and 43.
                maxCustomerId = getMaxCustomerId();
            }


            ContentValues values = new ContentValues();
            for (Customer customer : List) {
                // The one ContentValues is reused for every customer, so it is cleared first to
                // stop columns from the previous customer leaking into this row.
                values.clear();
                maxCustomerId++;
                // The same id goes into mst_Customer and tbl_Customer_Personal_info for each
                // customer, and that id is what ties the two rows together.
                values.put("CUSTOMER_ID", maxCustomerId);
                values.put("CUSTOMER_CODE", customer.getCustomer_Code());
                values.put("CUSTOMER_NAME", customer.getCustomer_Name());
                values.put("CUSTOMER_ENTITY_TYPE", customer.getCustomer_Entity_Type());
                values.put("REGION_CODE", customer.getRegion_Code());
                values.put("REGION_NAME", customer.getRegion_Name());
                values.put("MDL_NUMBER", customer.getMDL_Number());
                values.put("SPECIALITY_CODE", customer.getSpeciality_Code());
                values.put("CATEGORY_CODE", customer.getCategory_Code());
                values.put("LOCAL_AREA", customer.getLocal_Area());
                values.put("HOSPITAL_NAME", customer.getHospital_Name());
                values.put("SUR_NAME", customer.getSur_Name());
                values.put("SPECIALITY_NAME", customer.getSpeciality_Name());
                values.put("CATEGORY_NAME", customer.getCategory_Name());
                database.insert("mst_Customer", null, values);

                ContentValues personalValues = new ContentValues();
                personalValues.put("CUSTOMER_ID", maxCustomerId);
                personalValues.put("CUSTOMER_CODE", customer.getCustomer_Code());
                personalValues.put("REGION_CODE", customer.getRegion_Code());
                personalValues.put("DOB", customer.getDOB());
                personalValues.put("ANNIVERSARY_DATE", customer.getAnniversary_Date());
                personalValues.put("MOBILE_NO", customer.getPhone_No());
                personalValues.put("ALTERNATE_NO", customer.getAlternate_No());
                personalValues.put("ASSISTANT_NO", customer.getAssistant_No());
                personalValues.put("REGISTRATION_NO", customer.getRegistration_No());
                personalValues.put("EMAIL_ID", customer.getEmail_Id());
                personalValues.put("BLOB_PHOTO_URL", customer.getPhoto_URL());
                personalValues.put("HOSPITAL_NAME", customer.getHospital_Name());
                personalValues.put("HOSPITAL_ADDRESS", customer.getHospital_Address());
                personalValues.put("NOTES", customer.getNotes());
                personalValues.put("HOSPITAL_ACC_NO", customer.getHospital_Account_Number());
                database.insert("tbl_Customer_Personal_info", null, personalValues);
            }

        } finally {
            DBConnectionClose();
        }
    }

    public void CustomersDataBulkInsertAsync(List<Customer> List, Boolean isUpdate) {
        DBConnectionOpen();
        try {
            int maxCustomerId = 0;
            // Only mst_Customer is cleared here. tbl_Customer_Personal_info keeps its old rows,
            // and the new personal rows are added alongside them.
            if (!isUpdate) {
                database.delete("mst_Customer", null, null);
            } else {
                maxCustomerId = getMaxCustomerId();
            }

            ContentValues values = new ContentValues();
            for (Customer customer : List) {
                values.clear();
                maxCustomerId++;
                values.put("CUSTOMER_ID", maxCustomerId);
                values.put("CUSTOMER_CODE", customer.getCustomer_Code());
                values.put("CUSTOMER_NAME", customer.getCustomer_Name());
                values.put("CUSTOMER_ENTITY_TYPE", customer.getCustomer_Entity_Type());
                values.put("REGION_CODE", customer.getRegion_Code());
                values.put("REGION_NAME", customer.getRegion_Name());
                values.put("MDL_NUMBER", customer.getMDL_Number());
                values.put("SPECIALITY_CODE", customer.getSpeciality_Code());
                values.put("CATEGORY_CODE", customer.getCategory_Code());
                values.put("LOCAL_AREA", customer.getLocal_Area());
                values.put("HOSPITAL_NAME", customer.getHospital_Name());
                values.put("SUR_NAME", customer.getSur_Name());
                values.put("SPECIALITY_NAME", customer.getSpeciality_Name());
                values.put("CATEGORY_NAME", customer.getCategory_Name());
                database.insert("mst_Customer", null, values);

                ContentValues personalValues = new ContentValues();
                personalValues.put("CUSTOMER_ID", maxCustomerId);
                personalValues.put("CUSTOMER_CODE", customer.getCustomer_Code());
                personalValues.put("REGION_CODE", customer.getRegion_Code());
                personalValues.put("DOB", customer.getDOB());
                personalValues.put("ANNIVERSARY_DATE", customer.getAnniversary_Date());
                personalValues.put("MOBILE_NO", customer.getPhone_No());
                personalValues.put("ALTERNATE_NO", customer.getAlternate_No());
                personalValues.put("ASSISTANT_NO", customer.getAssistant_No());
                personalValues.put("REGISTRATION_NO", customer.getRegistration_No());
                personalValues.put("EMAIL_ID", customer.getEmail_Id());
                personalValues.put("BLOB_PHOTO_URL", customer.getPhoto_URL());
                personalValues.put("HOSPITAL_NAME", customer.getHospital_Name());
                personalValues.put("HOSPITAL_ADDRESS", customer.getHospital_Address());
                personalValues.put("NOTES", customer.getNotes());
                personalValues.put("HOSPITAL_ACC_NO", customer.getHospital_Account_Number());
                database.insert("tbl_Customer_Personal_info", null, personalValues);
            }
            // The success callback receives the same list that was passed in, not rows read back
            // from the database.
            getDoctorListCB.GetDoctorListSuccessCB(List);

        } catch (Exception e) {
            // The exception's own message is passed on and may be null.
            getDoctorListCB.GetDoctorListFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads through the database field without opening or closing it, so callers call it only
     * between DBConnectionOpen and DBConnectionClose.
     */
    private int getMaxCustomerId() {
        Cursor cursor;
        int maxCustomerId = 0;
        String sqlQuery = "SELECT MAX(Customer_Id) As MaxCustomerId FROM mst_Customer ";

        // MAX over an empty table still returns one row, holding NULL, so the count check below
        // passes even when the table is empty.
        cursor = database.rawQuery(sqlQuery, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            maxCustomerId = cursor.getInt(cursor.getColumnIndex("MaxCustomerId"));
        }

        return maxCustomerId;
    }

    /**
     * The customerType argument is bound to Region_Code. Doctors are matched only when
     * CUSTOMER_ENTITY_TYPE is exactly 'DOCTOR'.
     */
    public void getDoctorsForTP(String customerType, int tpEntryId) {
        Cursor cursor;
        // Flag is 1 when the doctor already has a tran_TP_Doctors row for this tpEntryId and
        // region. ORDER BY Flag DESC therefore lists those doctors first.
        String sqlQuery = "SELECT mst_Customer.CUSTOMER_NAME,"
                + "mst_Customer.REGION_CODE,"
                + "mst_Customer.CATEGORY_CODE,"
                + " mst_Customer.CUSTOMER_CODE"
                + ", mst_Customer.CUSTOMER_ID,"
                + "mst_Customer.MDL_NUMBER,"
                + "mst_Customer.SPECIALITY_CODE,"
                + "mst_Customer.REGION_NAME,"
                + "mst_Customer.SPECIALITY_NAME,"
                + "mst_Customer.CATEGORY_NAME,"
                + "IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA ,"
                + "CASE WHEN IFNULL(tran_TP_Doctors.Doctor_Code,'') ='' THEN 0 ELSE 1 END As Flag  "
                + " FROM mst_Customer "
                + "LEFT JOIN tran_TP_Doctors ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code"
                + " AND mst_Customer.REGION_CODE = tran_TP_Doctors.Doctor_Region_Code AND tran_TP_Doctors.TP_Entry_Id= '" + tpEntryId + "' "
                + "WHERE Region_Code =? "
                + "AND mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' ORDER BY Flag DESC";
        try{
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursorForTPEntry(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            String errorMsg = "Error while getting doctor list.";
            if (e.getMessage() != null) errorMsg = e.getMessage();
            Log.d("Get Customer Error", "" + errorMsg);
            // Callers always get this fixed text. The real message only goes to the log.
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }

    }


    /**
     * sortFiledOrder is written into the SQL text, so it must name a column or alias of this
     * SELECT, such as HOSPITAL_NAME. An empty hospital name comes back as 'Others'.
     */
    public void getDoctorsForTPGroupByHospitalName(String customerType, int tpEntryId, boolean isWithoutTpEntry, String sortFiledOrder) {
        Cursor cursor;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        // When the privilege is YES, the caller's sort column is replaced and the list is always
        // ordered by hospital name.
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        if (privilege.equalsIgnoreCase("YES"))
            sortFiledOrder = "HOSPITAL_NAME";

        String sqlQuery;
        // Without a TP entry, Flag is 1 for every row that has a customer code, so ordering
        // depends only on sortFiledOrder.
        if (isWithoutTpEntry)
            sqlQuery = "SELECT mst_Customer.CUSTOMER_NAME,"
                    + "mst_Customer.REGION_CODE,"
                    + "mst_Customer.CATEGORY_CODE,"
                    + " mst_Customer.CUSTOMER_CODE"
                    + ", mst_Customer.CUSTOMER_ID,"
                    + "mst_Customer.MDL_NUMBER,"
                    + "mst_Customer.SPECIALITY_CODE,"
                    + "mst_Customer.REGION_NAME,"
                    + "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME,"
                    + "mst_Customer.SPECIALITY_NAME,"
                    + "mst_Customer.CATEGORY_NAME,"
                    + "IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA ,"
                    + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO,"
                    + "CASE WHEN IFNULL(mst_Customer.CUSTOMER_CODE,'') ='' THEN 0 ELSE 1 END As Flag  "
                    + " FROM mst_Customer "
                    + "LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                    + " WHERE mst_Customer.Region_Code =? "
                    + "AND mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' GROUP BY mst_Customer.CUSTOMER_CODE  ORDER BY " + sortFiledOrder + " ASC";
        else
            sqlQuery = "SELECT mst_Customer.CUSTOMER_NAME,"
                    + "mst_Customer.REGION_CODE,"
                    + "mst_Customer.CATEGORY_CODE,"
                    + " mst_Customer.CUSTOMER_CODE"
                    + ", mst_Customer.CUSTOMER_ID,"
                    + "mst_Customer.MDL_NUMBER,"
                    + "mst_Customer.SPECIALITY_CODE,"
                    + "mst_Customer.REGION_NAME,"
                    + "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME,"
                    + "mst_Customer.SPECIALITY_NAME,"
                    + "mst_Customer.CATEGORY_NAME,"
                    + "IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA ,"
                    + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                    + "CASE WHEN IFNULL(tran_TP_Doctors.Doctor_Code,'') ='' THEN 0 ELSE 1 END As Flag  "
                    + " FROM mst_Customer "
                    + "LEFT JOIN tran_TP_Doctors ON mst_Customer.CUSTOMER_CODE = tran_TP_Doctors.Doctor_Code"
                    + " AND mst_Customer.REGION_CODE = tran_TP_Doctors.Doctor_Region_Code"
                    + " AND tran_TP_Doctors.TP_Entry_Id= '" + tpEntryId + "'"
                    + "LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                    + " WHERE mst_Customer.Region_Code =? "
                    + "AND mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' GROUP BY mst_Customer.CUSTOMER_CODE ORDER BY " + sortFiledOrder + " ASC";

        // GROUP BY CUSTOMER_CODE leaves one row per customer even when the personal-info join,
        // which matches on code only and not region, finds several rows.
        try {
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursorForTPEntryByHospitalName(cursor, isWithoutTpEntry);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            String errorMsg = "Error while getting doctor list.";
            if (e.getMessage() != null) errorMsg = e.getMessage();
            Log.d("Get Customer Error", "" + errorMsg);
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Entity type is compared in lower case here, so 'Doctor' and 'DOCTOR' both match. Rows come
     * back in whatever order SQLite returns them.
     */
    public void getDoctors(String sortKey, String sortFiledOrder, String customerType) {
        Cursor cursor;
        String sqlQuery = "SELECT CUSTOMER_ID, " + "CUSTOMER_NAME, " + "CUSTOMER_CODE, "
                + "MDL_NUMBER, SPECIALITY_CODE, "
                + "CATEGORY_CODE, " +
                "REGION_NAME, SPECIALITY_NAME, CATEGORY_NAME," +
                " IFNULL(LOCAL_AREA,'') AS LOCAL_AREA, REGION_CODE FROM "
                + "mst_Customer " + "WHERE REGION_CODE= ? " +
                "AND  LOWER(CUSTOMER_ENTITY_TYPE)= " +
                "LOWER('DOCTOR')";
        try {

            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);

        } catch (Exception e) {

            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * sortby goes straight into ORDER BY and is replaced by HOSPITAL_NAME when the privilege is
     * YES. It must be a column or alias of this SELECT.
     */
    public void getDoctorsWithHospitalName(String sortKey, String sortFiledOrder, String customerType, String sortby) {
        Cursor cursor;


        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        if (privilege.equalsIgnoreCase("YES"))
            sortby = "HOSPITAL_NAME";

        String sqlQuery = "SELECT mst_Customer. CUSTOMER_ID,"
                + "mst_Customer. CUSTOMER_NAME,"
                + "mst_Customer. CUSTOMER_CODE,"
                + "mst_Customer. MDL_NUMBER,"
                + "mst_Customer. SPECIALITY_CODE,"
                + "mst_Customer. CATEGORY_CODE," +
                "mst_Customer. REGION_NAME,"
                + "mst_Customer. SPECIALITY_NAME," +
                "mst_Customer. CATEGORY_NAME," +
                " IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA," +
                "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME ,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME ,"
                + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO,"
                + " mst_Customer. REGION_CODE"
                + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                + "WHERE " + "mst_Customer.REGION_CODE= ? " +
                "AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR') " +
                "GROUP BY mst_Customer.CUSTOMER_CODE  " +
                "ORDER BY " + sortby + " " + "ASC";
        try {
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListFromCursorWithHospitalName(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Same filter, join and grouping as getDoctorsWithHospitalName, but the rows go to a different
     * cursor reader.
     */
    public void getDoctorsGroupBYHospitalName(String sortKey, String sortFiledOrder, String customerType, String sortby) {
        Cursor cursor;

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        String privilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());

        if (privilege.equalsIgnoreCase("YES"))
            sortby = "HOSPITAL_NAME";
        // HOSPITAL_NAME is the CASE alias, so sorting by it places customers with no hospital
        // under 'Others'.
        String sqlQuery = "SELECT  mst_Customer. CUSTOMER_ID,"
                + "mst_Customer. CUSTOMER_NAME,"
                + "mst_Customer. CUSTOMER_CODE,"
                + "mst_Customer. MDL_NUMBER,"
                + "mst_Customer. SPECIALITY_CODE,"
                + "mst_Customer. CATEGORY_CODE, " +
                "mst_Customer.REGION_NAME," +
                "mst_Customer. SPECIALITY_NAME," +
                "mst_Customer. CATEGORY_NAME," +
                " IFNULL(mst_Customer.LOCAL_AREA,'') AS LOCAL_AREA," +
                "CASE WHEN ifnull(tbl_Customer_Personal_info .HOSPITAL_NAME ,'')='' THEN 'Others' ELSE tbl_Customer_Personal_info .HOSPITAL_NAME END HOSPITAL_NAME ,"
                + "mst_Customer.REGION_CODE,"
                + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO "
                + "FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON mst_Customer.CUSTOMER_CODE=tbl_Customer_Personal_info.CUSTOMER_CODE "
                + "WHERE  mst_Customer.REGION_CODE= ? " +
                "AND  LOWER( mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR') " +
                "GROUP BY mst_Customer.CUSTOMER_CODE  " +
                "ORDER BY " + sortby + " " + "ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Query", sqlQuery);
            cursor = database.rawQuery(sqlQuery, new String[]{customerType});
            List<Customer> doctorList = getDoctorListByHospitalNameFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(doctorList);
        } catch (Exception e) {
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * The row is matched on both region and customer code. If no row matches, nothing changes.
     */
    public void updateBlobPhotoURL(String regionCode, String customerCode, String webUrl) {

        String updateWebUrlQuery = "UPDATE tbl_Customer_Personal_info SET "
                + "BLOB_PHOTO_URL=?"
                + " WHERE REGION_CODE=?" + " and"
                + " CUSTOMER_CODE=?" + " ";
        // There is no catch here, so a failure reaches the caller, but the connection is still
        // closed.
        try {
            DBConnectionOpen();
            // Bind values follow placeholder order: URL, region code, customer code.
            database.execSQL(updateWebUrlQuery, new Object[]{webUrl, regionCode, customerCode});
        }
        finally {
            DBConnectionClose();
        }
    }
}
