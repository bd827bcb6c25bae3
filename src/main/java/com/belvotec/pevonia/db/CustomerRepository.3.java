package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates doctor and customer rows in the local SQLite tables. Most reads return their
 * results through the two callback fields instead of a return value, and send a fixed failure
 * message on any exception.
 */
public class CustomerRepository {
    private SQLiteDatabase database = null;
    private Context mContext;
    private GetCustomerDataCBListner getCustomerDataCBListner;
    private GetDoctorListCB getDoctorListCB;

    public void getuUdatedBlobPhotoURL(String regionCode, String customerCode) {
        String query = "select BLOB_PHOTO_URL,PHOTO_URL from tbl_Customer_Personal_info"
                + " where REGION_CODE=? and CUSTOMER_CODE=? ";
        try {
            DBConnectionOpen();
            Log.d("Customer Query", query);
            Cursor cursor = database.rawQuery(query,
                    new String[]{String.valueOf(regionCode), String.valueOf(customerCode)});
            List<Customer> coapplicants = getUploadURL(cursor);
            cursor.close();
            // This reports through the customer-data callback, not the doctor-list callback that
            // the other reads use.
            getCustomerDataCBListner.GetCustomerDataSuccessCB(coapplicants);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getCustomerDataCBListner.GetCustomerDataFailureCB("Error get doctor list.");
        }

    }

    private List<Customer> getUploadURL(Cursor cursor) {
        List<Customer> doctorName = new ArrayList<>();
        // A null or empty cursor yields an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            // moveToFirst is needed because the do-while body reads the row before the first
            // moveToNext.
            cursor.moveToFirst();
            // Column indexes are looked up once and reused for every row.
            int indexBlobPhotoUrl = cursor.getColumnIndex("BLOB_PHOTO_URL");
            int indexPhotoUrl = cursor.getColumnIndex("PHOTO_URL");
            do {
                Customer customer = new Customer();
                customer.setBlob_Photo_URL(cursor.getString(indexBlobPhotoUrl));
                customer.setPhoto_URL(cursor.getString(indexPhotoUrl));
                doctorName.add(customer);
            } while (cursor.moveToNext());

        }
        return doctorName;
    }

    /**
     * This updates only PHOTO_URL, not BLOB_PHOTO_URL. It has no catch, so an SQL error propagates
     * to the caller after the connection is closed. A null argument becomes the text "null"
     * through String.valueOf, so a null photoURL stores that text instead of SQL NULL.
     */
    public void updatePhotoURL(String cust_Region_Code, String customer_code, String photoURL) {
        String UPDATE_ENQUIRY_TYPE_SQL = "UPDATE tbl_Customer_Personal_info SET PHOTO_URL=?"
                + " WHERE REGION_CODE=? and CUSTOMER_CODE=?";
        try {
            DBConnectionOpen();
            database.execSQL(UPDATE_ENQUIRY_TYPE_SQL, new Object[]{String.valueOf(photoURL),
                    String.valueOf(cust_Region_Code), String.valueOf(customer_code)});
        } finally {
            DBConnectionClose();
        }
    }

    /////// Get Missed Doctor
    public void getMissedDoctors(String regionCode) {

        try {
            DBConnectionOpen();
            // IFNULL turns a missing LOCAL_AREA into an empty string, so the row mapper never sees
            // null for it. The whole table is read with no filter.
            String query = "SELECT CUSTOMER_ID, CUSTOMER_NAME, CUSTOMER_CODE, MDL_NUMBER, SPECIALITY_CODE, CATEGORY_CODE, "
                    + "REGION_NAME, SPECIALITY_NAME, CATEGORY_NAME, IFNULL(LOCAL_AREA,'') AS LOCAL_AREA, REGION_CODE "
                    + "FROM mst_missed_doctor";
            Log.d("Customer Query", query);
            Cursor cursor = database.rawQuery(query, null);
            List<Customer> customers = getDoctorListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    public void getCustomerPersonalInfoDetails(String cust_Region_Code, String customer_code) {
        String query =
                "SELECT mst_Customer.CUSTOMER_ID, mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.LOCAL_AREA,mst_Customer.REGION_CODE, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, tbl_Customer_Personal_info.HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE  mst_Customer.REGION_CODE= ?"
                        + " AND mst_Customer.CUSTOMER_CODE= ?";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query,
                    new String[]{String.valueOf(cust_Region_Code), String.valueOf(customer_code)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }


    public void getDoctorFullInfo(String cust_Region_Code, String custorderby) {
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL,"
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME,"
                        + "tbl_Customer_Personal_info.HOSPITAL_ACC_NO, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO,"
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE  mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + " GROUP BY mst_Customer.CUSTOMER_CODE  ORDER BY ";

        String filterText;
        // With the organisation privilege set to YES, the caller's sort key is ignored.
        // HOSPITAL_NAME then refers to the CASE alias, so doctors with an empty or missing
        // hospital sort as 'Others'.
        if (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            filterText = "HOSPITAL_NAME";
        else
            filterText = custorderby;
        // The sort key is added as raw SQL text, because a placeholder can only bind a value, not
        // a column. It must be a single column or alias of this SELECT. Unlike the other doctor
        // lists, there is no COLLATE NOCASE here, so names sort case-sensitively under SQLite's
        // default BINARY collation.
        query += filterText + " ASC ";

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    public void getDoctorFullInfoForHospital(String cust_Region_Code, String custOrderby) {
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + " GROUP BY mst_Customer.CUSTOMER_CODE ORDER BY ";

        String filterText;
        if (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            filterText = "HOSPITAL_NAME";
        else
            filterText = custOrderby;
        // COLLATE NOCASE is appended after the caller's key. A key that already carries ASC or
        // DESC, or several comma-separated keys, gives invalid SQL and ends in the failure
        // callback.
        query += filterText + " COLLATE NOCASE ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    public void getDoctorFullInfoForHospitalBasedOnAccoutNumber(String cust_Region_Code, String custOrderby, String Hpspitalname, String custCODe) {
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.SUR_NAME,"
                        + "mst_Customer.CATEGORY_CODE,mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,"
                        + "mst_Customer.LOCAL_AREA, mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, "
                        + "mst_Customer.CUSTOMER_NAME, mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, "
                        + "mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND mst_Customer.CUSTOMER_CODE <> ?"
                        + " AND tbl_Customer_Personal_info.HOSPITAL_NAME =?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + " GROUP BY mst_Customer.CUSTOMER_CODE ORDER BY ";

        String filterText;
        if (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).equalsIgnoreCase("YES"))
            filterText = "HOSPITAL_NAME";
        else
            filterText = custOrderby;
        query += filterText + " COLLATE NOCASE ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            // Bind order must follow the placeholders: region, excluded customer code, then
            // hospital name.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code),
                    String.valueOf(custCODe), String.valueOf(Hpspitalname)});
            List<Customer> customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    public void getMarketingCampaignDoctorWith(String cust_Region_Code, String marketingCampignCode) {
        String query = "SELECT *  FROM mst_Customer"
                + " where mst_Customer.Category_Code IN"
                + " (Select Ref_Code from mst_mc_all_Details"
                + " where Campaign_Code=?"
                + " And Ref_Type='MC_CUSTOMER_CATEGORY')"

                + " And mst_Customer.Speciality_Code IN"
                + "(Select Ref_Code from mst_mc_all_Details"
                + " where Campaign_Code=?"
                + " And Ref_Type='MC_SPECIALITY')"

                + " And mst_Customer.Region_Code=?"
                + " AND LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            // The campaign code is bound twice, once for the category subquery and once for the
            // speciality subquery. A doctor is listed only when both the category and the
            // speciality are in the campaign.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(marketingCampignCode),
                    String.valueOf(marketingCampignCode), String.valueOf(cust_Region_Code)});
            List<Customer> customers = new ArrayList<Customer>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    Customer customer = new Customer();
                    // SELECT * leaves columns to be found by name. A missing name gives index -1,
                    // and getString then throws into the failure callback.
                    customer.setCustomer_Name(cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME")));
                    customer.setCustomer_Code(cursor.getString(cursor.getColumnIndex("CUSTOMER_CODE")));
                    customer.setMDL_Number(cursor.getString(cursor.getColumnIndex("MDL_NUMBER")));

                    customer.setRegion_Name(cursor.getString(cursor.getColumnIndex("REGION_NAME")));
                    // Empty or null region and category names are shown as "NA". Speciality name
                    // is left as read.
                    if (TextUtils.isEmpty(customer.getRegion_Name())) customer.setRegion_Name("NA");

                    customer.setSpeciality_Name(cursor.getString(cursor.getColumnIndex("SPECIALITY_NAME")));

                    customer.setCategory_Name(cursor.getString(cursor.getColumnIndex("CATEGORY_NAME")));
                    if (TextUtils.isEmpty(customer.getCategory_Name())) customer.setCategory_Name("NA");

                    customer.setRegion_Code(cursor.getString(cursor.getColumnIndex("REGION_CODE")));
                    customer.setCategory_Code(cursor.getString(cursor.getColumnIndex("CATEGORY_CODE")));
                    customer.setSpeciality_Code(cursor.getString(cursor.getColumnIndex("SPECIALITY_CODE")));
                    customer.setLocalArea(cursor.getString(cursor.getColumnIndex("LOCAL_AREA")));

                    customers.add(customer);
                } while (cursor.moveToNext());


            }
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(customers);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    public List<Customer> getCustomerWithFiltered(String cust_Region_Code, String filter) {
        List<Customer> customers = new ArrayList<>();
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + "  ORDER BY "
                        + filter
                        + " COLLATE NOCASE ASC ";

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }
        return customers;
    }

    public List<Customer> getCustomerWithFilteredForHospitalName(String cust_Region_Code, String filter) {
        List<Customer> customers = new ArrayList<>();
        String query =
                "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,"
                        + "mst_Customer.SPECIALITY_CODE,mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, "
                        + "mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, "
                        + "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, "
                        + "DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, "
                        + "PHOTO_URL, BLOB_PHOTO_URL, "
                        + "CASE WHEN ifnull(tbl_Customer_Personal_info.HOSPITAL_NAME,'')='' THEN 'Others' "
                        + "ELSE tbl_Customer_Personal_info.HOSPITAL_NAME END HOSPITAL_NAME, HOSPITAL_ADDRESS, "
                        + "NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO, "
                        + "CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA"
                        + " FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info"
                        + " ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID"
                        + "  WHERE mst_Customer.REGION_CODE= ?"
                        + " AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')"
                        + "  ORDER BY  "
                        + filter
                        + " COLLATE NOCASE ASC ";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", query);
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(cust_Region_Code)});
            customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }
        return customers;
    }

}
