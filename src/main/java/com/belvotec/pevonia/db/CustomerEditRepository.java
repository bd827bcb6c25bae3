/*
 * Keeps a local SQLite copy of customer records for editing in the table mst_Customer_Master_Edit,
 * and sends doctor detail edits and category lookups to a remote service through Retrofit. Each
 * database method first opens the shared mSQLiteDatabase handle through DBConnectionOpen, and the
 * write methods close it again in a finally block. Read queries turn cursor rows into Customer
 * objects through one of two private mappers. Some reads return the list, while others hand it to
 * a GetDoctorListCB that must be registered beforehand. Customers built from visit records,
 * digital assets or an edited customer all pass through saveDoctorDetails into one request, whose
 * outcome goes to the edit listener; category lookups report to a separate category listener.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.AddEditDoctorDetailsModel;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Inherits from DatabaseHandler, but runs every statement through the separate DatabaseHandler
 * built in the constructor and kept in mDatabaseHandler. All methods share the single handle in
 * mSQLiteDatabase, so each opens it before use rather than relying on an earlier call.
 */
public class CustomerEditRepository extends DatabaseHandler {

    private static final LogTracer LOG_TRACER = LogTracer.instance(AttachmentRepository.class);
    /**
     * Edit listener used by saveDoctorDetails and getCustomerEditInformation. It is set by the
     * setCustomerEditAPIListenerCB overload that takes a GetCustomerEditAPIListenerCB and must be
     * non-null before either method reports a result.
     */
    private GetCustomerEditAPIListenerCB getAPIListenerCB;
    /**
     * Category listener that receives the outcome of getCategoryDetails. It is set by the
     * setCustomerEditAPIListenerCB overload that takes a GetCustomerCategoryAPIListenerCB.
     */
    private GetCustomerCategoryAPIListenerCB getCustomerCategoryAPIListenerCB;
    /**
     * Handle replaced on every DBConnectionOpen call and closed by DBConnectionClose. It stays
     * null until the first open, so DBConnectionClose must not run before DBConnectionOpen.
     */
    SQLiteDatabase mSQLiteDatabase;
    DatabaseHandler mDatabaseHandler;
    Context mContext;
    /**
     * Receives the lists built by getDoctorFullInfo, getDoctorFullInfoForHospital and
     * getCustomerPersonalInfoDetails. Register it with setGetDoctorListCB before calling any of
     * them.
     */
    GetDoctorListCB getDoctorListCB;
    /**
     * Used only by fromDCRDoctorVisit, to look up a speciality code from a speciality name when a
     * visit record carries no code.
     */
    SpecialityRepository specialityRepository;

    /**
     * Always asks for a writable database, even for the read-only queries, and stores the result
     * in the shared field that every other method uses.
     */
    public void DBConnectionOpen() {
        mSQLiteDatabase = mDatabaseHandler.getWritableDatabase();
    }

    /**
     * The isOpen check makes a second close in a row harmless; it does nothing when the handle is
     * already closed.
     */
    public void DBConnectionClose() {
        if (mSQLiteDatabase.isOpen()) mSQLiteDatabase.close();
    }

    public static final String TABLE_CUSTOMER = "mst_Customer_Master_Edit";

    /**
     * Declared INTEGER PRIMARY KEY in the table, which SQLite treats as the rowid. Inserts that
     * leave it out, as the bulk insert does, get a new id assigned by the database.
     */
    public static final String CUSTOMER_ID = "_Id";
    public static final String REGION_CODE = "Region_Code";
    public static final String REGION_NAME = "Region_Name";
    public static final String CUSTOMER_CODE = "Customer_Code";
    public static final String CUSTOMER_NAME = "Customer_Name";
    public static final String LOCAL_AREA = "Local_Area";
    public static final String SPECIALITY_CODE = "Speciality_Code";
    public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";

    public static final String SPECIALITY_NAME = "Speciality_Name";
    public static final String CATEGORY_CODE = "Category_Code";
    public static final String CATEGORY_NAME = "Category_Name";

    public static final String ALTERNATE_NO = "Alternate_No";
    public static final String ASSISTANT_NO = "Assistant_No";
    public static final String HOSPITAL_ADDRESS = "Hospital_Address";
    public static final String HOSPITAL_ACC_NO = "Hospital_Acc_No";

    public static final String MDL_NUMBER = "MDL_Number";
    public static final String DOB = "DOB";
    public static final String ANNIVERSARY_DATE = "Anniversary_Date";
    public static final String MOBILE_NO = "Mobile_No";
    public static final String QUALIFICATION = "Qualification";
    public static final String GENDER = "Gender";
    public static final String ADDRESS1 = "Address1";
    public static final String ADDRESS2 = "Address2";
    public static final String CITY = "City";
    public static final String PINCODE = "PinCode";
    public static final String PHONE_NO = "Phone_No";
    public static final String FAX = "Fax";
    public static final String REMARKS = "Remarks";
    public static final String REF_KEY_1 = "Ref_Key_1";
    public static final String REF_KEY_2 = "Ref_Key_2";
    public static final String REGISTRATION_NO = "Registration_No";
    public static final String EMAIL_ID = "Email_Id";
    public static final String PHOTO_URL = "Photo_URL";
    public static final String BLOB_PHOTO_URL = "BLOB_URL";
    /**
     * Declared as an INTEGER column, yet written from the customer's status string. The mappers
     * read it back both as an int and as a string.
     */
    public static final String STATUS = "Status";
    public static final String HOSPITAL_NAME = "Hospital_Name";
    public static final String HOSPITAL_CLASSIFICATION = "Hospital_Classification";
    public static final String SUR_NAME = "Sur_Name";
    public static final String NOTES = "Notes";

    /**
     * Builds the extra DatabaseHandler used for every connection, plus the SpecialityRepository
     * needed for speciality code lookups. No database is opened here.
     */
    public CustomerEditRepository(Context context) {
        super(context);
        this.mContext = context;
        mDatabaseHandler = new DatabaseHandler(context);
        specialityRepository = new SpecialityRepository(mContext);

    }


    /**
     * Callback for saveDoctorDetails and getCustomerEditInformation. The success callback receives
     * the server message, and the failure callback receives either the server message, "FAILURE"
     * or "Success".
     */
    public interface GetCustomerEditAPIListenerCB {
        void getDataSuccessCB(String result);

        void getDataFailureCB(String error);
    }

    /**
     * Callback for getCategoryDetails, which passes the server's category list on unchanged.
     */
    public interface GetCustomerCategoryAPIListenerCB {
        void getDataSuccessCB(List<WorkCategory> categories);

        void getDataFailureCB(String message);
    }

    /**
     * Callback for the doctor list queries that report their result instead of returning it.
     */
    public interface GetDoctorListCB {
        void GetDoctorListSuccessCB(List<Customer> mDoctorsList);

        void GetDoctorListFailureCB(String message);
    }

    /**
     * Returns the CREATE statement for the edit table. Because of IF NOT EXISTS, running it again
     * on an existing table changes nothing. Every column is TEXT except _Id and Status, which are
     * INTEGER.
     */
    public static String CreateCustomerEditMaterTable() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_CUSTOMER + "("
                + CUSTOMER_ID + " INTEGER PRIMARY KEY,"
                + REGION_CODE + " TEXT,"
                + CUSTOMER_CODE + " TEXT,"
                + CUSTOMER_NAME + " TEXT,"
                + SPECIALITY_CODE + " TEXT,"
                + CATEGORY_CODE + " TEXT,"
                + MDL_NUMBER + " TEXT,"
                + LOCAL_AREA + " TEXT,"
                + HOSPITAL_NAME + " TEXT,"
                + CUSTOMER_ENTITY_TYPE + " TEXT,"
                + REGION_NAME + " TEXT,"
                + ALTERNATE_NO + " TEXT,"
                + ASSISTANT_NO + " TEXT,"
                + SUR_NAME + " TEXT,"
                + SPECIALITY_NAME + " TEXT,"
                + CATEGORY_NAME + " TEXT,"
                + DOB + " TEXT,"
                + ANNIVERSARY_DATE + " TEXT,"
                + MOBILE_NO + " TEXT,"
                + QUALIFICATION + " TEXT,"
                + GENDER + " TEXT,"
                + REGISTRATION_NO + " TEXT,"
                + ADDRESS1 + " TEXT,"
                + ADDRESS2 + " TEXT,"
                + CITY + " TEXT,"
                + PINCODE + " TEXT,"
                + PHONE_NO + " TEXT,"
                + FAX + " TEXT,"
                + EMAIL_ID + " TEXT,"
                + HOSPITAL_ADDRESS + " TEXT,"
                + HOSPITAL_CLASSIFICATION + " TEXT,"
                + HOSPITAL_ACC_NO + " TEXT,"
                + PHOTO_URL + " TEXT,"
                + NOTES + " TEXT,"
                + REMARKS + " TEXT,"
                + REF_KEY_1 + " TEXT,"
                + REF_KEY_2 + " TEXT,"
                + BLOB_PHOTO_URL + " TEXT,"
                + STATUS + " INTEGER" + ")";
    }

    //-----Bulk Insert For Edit------------//
    public void CustomersDataBulkInsertForEdit(List<Customer> mCustomer, Boolean needRefresh) {

        // The open happens before the try, so if opening fails the exception leaves the method
        // without reaching the finally close.
        DBConnectionOpen();
        try {

            // With needRefresh true, every row of the table is removed, whatever its region. With
            // false, rows are appended, and since no column besides _Id is unique, inserting a
            // customer code that is already present adds a second row.
            if (needRefresh) {
                mSQLiteDatabase.delete(TABLE_CUSTOMER, null, null);
            }

            // A single ContentValues object is reused for every row. The clear at the top of the
            // loop makes each row start from an empty set of values.
            ContentValues initialValues = new ContentValues();

            for (Customer customer : mCustomer) {
                initialValues.clear();
                initialValues.put(CUSTOMER_CODE, customer.getCustomer_Code());
                initialValues.put(CUSTOMER_NAME, customer.getCustomer_Name());
                initialValues.put(CUSTOMER_ENTITY_TYPE, customer.getCustomer_Entity_Type());
                initialValues.put(REGION_CODE, customer.getRegion_Code());
                initialValues.put(REGION_NAME, customer.getRegion_Name());
                initialValues.put(MDL_NUMBER, customer.getMDL_Number());
                initialValues.put(SPECIALITY_CODE, customer.getSpeciality_Code());
                initialValues.put(CATEGORY_CODE, customer.getCategory_Code());
                initialValues.put(LOCAL_AREA, customer.getLocal_Area());
                initialValues.put(HOSPITAL_NAME, customer.getHospital_Name());
                initialValues.put(SUR_NAME, customer.getSur_Name());

                initialValues.put(SPECIALITY_NAME, customer.getSpeciality_Name());
                initialValues.put(CATEGORY_NAME, customer.getCategory_Name());
                initialValues.put(DOB, customer.getDOB());
                initialValues.put(ANNIVERSARY_DATE, customer.getAnniversary_Date());
                initialValues.put(MOBILE_NO, customer.getMobile());
                initialValues.put(QUALIFICATION, customer.getQualification());
                initialValues.put(GENDER, customer.getGender());
                initialValues.put(ADDRESS1, customer.getAddress1());
                initialValues.put(ADDRESS2, customer.getAddress2());
                initialValues.put(CITY, customer.getCity());
                initialValues.put(PINCODE, customer.getPincode());
                initialValues.put(PHONE_NO, customer.getPhone_No());
                initialValues.put(FAX, customer.getFax());
                initialValues.put(REGISTRATION_NO, customer.getRegistration_No());
                initialValues.put(EMAIL_ID, customer.getEmail_Id());

                // The BLOB_URL column is filled from the customer's photo URL field; nothing is
                // written to a column named by PHOTO_URL.
                initialValues.put(BLOB_PHOTO_URL, customer.getPhoto_URL());
                initialValues.put(HOSPITAL_NAME, customer.getHospital_Name());
                initialValues.put(HOSPITAL_CLASSIFICATION, customer.getHospital_Classification());
                initialValues.put(NOTES, customer.getNotes());
                initialValues.put(REMARKS, customer.getRemarks());
                initialValues.put(REF_KEY_1, customer.getRefKey1());
                initialValues.put(REF_KEY_2, customer.getRefkey2());
                initialValues.put(ALTERNATE_NO, customer.getAlternate_No());
                initialValues.put(ASSISTANT_NO, customer.getAssistant_No());
                initialValues.put(HOSPITAL_ADDRESS, customer.getHospital_Address());
                initialValues.put(HOSPITAL_ACC_NO, customer.getHospital_Account_Number());
                // The status string goes into the INTEGER column. SQLite's type affinity stores
                // numeric text such as "1" as the integer 1.
                initialValues.put(STATUS, customer.getCustomer_Status_Str());


                // Each row is inserted on its own, without a transaction. SQLiteDatabase.insert
                // returns -1 on a constraint failure instead of throwing, so such a row is skipped
                // and the loop goes on.
                mSQLiteDatabase.insert(TABLE_CUSTOMER, null, initialValues);
            }

        } catch (Exception e) {
            // Any exception thrown inside the loop stops the remaining inserts, while rows already
            // written stay in the table. The finally block still closes the handle.
            Log.d("parm exe", e.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    //--Update Customer Table--//
    public void updateCustomerData(Customer customer, Boolean From_DoctorsList) {
        // Overwrites every editable column of one row, chosen by its _Id, with the values held by
        // the given customer.
        DBConnectionOpen();

        try {

            ContentValues values = new ContentValues();
            // The ContentValues object is brand new, so this clear leaves it exactly as it was.
            values.clear();

            values.put(CUSTOMER_CODE, customer.getCustomer_Code());
            values.put(CUSTOMER_NAME, customer.getCustomer_Name());
            values.put(CUSTOMER_ENTITY_TYPE, customer.getCustomer_Entity_Type());
            values.put(REGION_CODE, customer.getRegion_Code());
            values.put(REGION_NAME, customer.getRegion_Name());
            values.put(MDL_NUMBER, customer.getMDL_Number());
            values.put(SPECIALITY_CODE, customer.getSpeciality_Code());
            values.put(CATEGORY_CODE, customer.getCategory_Code());
            values.put(LOCAL_AREA, customer.getLocal_Area());
            values.put(HOSPITAL_NAME, customer.getHospital_Name());
            values.put(SUR_NAME, customer.getSur_Name());
            values.put(SPECIALITY_NAME, customer.getSpeciality_Name());
            values.put(CATEGORY_NAME, customer.getCategory_Name());
            values.put(DOB, customer.getDOB());
            values.put(ANNIVERSARY_DATE, customer.getAnniversary_Date());
            values.put(MOBILE_NO, customer.getMobile());
            values.put(QUALIFICATION, customer.getQualification());
            values.put(GENDER, customer.getGender());
            values.put(ADDRESS1, customer.getAddress1());
            values.put(ADDRESS2, customer.getAddress2());
            values.put(CITY, customer.getCity());
            values.put(PINCODE, customer.getPincode());
            values.put(PHONE_NO, customer.getPhone_No());
            values.put(FAX, customer.getFax());
            values.put(REGISTRATION_NO, customer.getRegistration_No());
            values.put(EMAIL_ID, customer.getEmail_Id());
            // Prefers the photo URL and falls back to the blob URL only when the photo URL is
            // null. For example, a photo URL of null and a blob URL of "b.jpg" stores "b.jpg".
            values.put(BLOB_PHOTO_URL, customer.getPhoto_URL() != null ? customer.getPhoto_URL() : customer.getBlob_Photo_URL());
            values.put(HOSPITAL_NAME, customer.getHospital_Name());
            values.put(HOSPITAL_CLASSIFICATION, customer.getHospital_Classification());
            values.put(NOTES, customer.getNotes());
            values.put(REMARKS, customer.getRemarks());
            values.put(REF_KEY_1, customer.getRefKey1());
            values.put(REF_KEY_2, customer.getRefkey2());
            values.put(STATUS, customer.getCustomer_Status_Str());
            values.put(ALTERNATE_NO, customer.getAlternate_No());
            values.put(ASSISTANT_NO, customer.getAssistant_No());
            values.put(HOSPITAL_ADDRESS, customer.getHospital_Address());
            values.put(HOSPITAL_ACC_NO, customer.getHospital_Account_Number());


            // The row is matched by _Id, with the id concatenated into the WHERE text. If no row
            // has that id, nothing changes and no error is raised.
            mSQLiteDatabase.update(TABLE_CUSTOMER, values, CUSTOMER_ID + "=" +
                    customer.getCustomer_Id(), null);

        } catch (SQLException e) {
            Log.d("parm exe", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Returns the doctor rows of one region, matching the entity type case-insensitively. A blank
     * or null hospital name comes back as 'Others' and a blank local area as 'N.A'. OrderBy is
     * pasted into the SQL text as is, so it must name a column or expression that is valid for
     * this select.
     */
    public List<Customer> getCustomerWithFiltered(String RegionCode, String OrderBy) {
        String SelectQuery = "SELECT " + CUSTOMER_ID + "," + CUSTOMER_ENTITY_TYPE + "," + CATEGORY_CODE + "," + STATUS + "," + SPECIALITY_CODE
                + "," + REGION_CODE + "," + LOCAL_AREA + ", " + REGION_NAME + ", " + CUSTOMER_CODE + ", " + CUSTOMER_NAME + ", " + SPECIALITY_NAME + ", "
                + CATEGORY_NAME + ", " + MDL_NUMBER + ", " + DOB + ", " + ANNIVERSARY_DATE + ", " + MOBILE_NO + ", " +
                REGISTRATION_NO + ", " + ALTERNATE_NO + ", " + EMAIL_ID + ", " + ASSISTANT_NO + ", " + PHOTO_URL + ", " +
                BLOB_PHOTO_URL + "," + "CASE WHEN ifnull(" + HOSPITAL_NAME + ",'')='' THEN 'Others' ELSE " + HOSPITAL_NAME + " END " + HOSPITAL_NAME + ", " +
                HOSPITAL_ADDRESS + ",Hospital_Acc_NO, " + NOTES + ", CASE WHEN ifnull(" + LOCAL_AREA + ",'')='' THEN 'N.A' ELSE " + LOCAL_AREA + " END " + LOCAL_AREA + " FROM " +
                TABLE_CUSTOMER + " " + " WHERE " + REGION_CODE + "= ?" + " AND  LOWER(" + CUSTOMER_ENTITY_TYPE + ")= LOWER('DOCTOR') " + " ORDER BY " + OrderBy + " COLLATE NOCASE ASC ";
        List<Customer> mPersonalInfoList = new ArrayList<Customer>();
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);
            // String.valueOf on a null RegionCode gives the text "null", so a null region matches
            // only rows whose Region_Code is literally "null".
            Cursor cursor = mSQLiteDatabase.rawQuery(SelectQuery, new String[]{String.valueOf(RegionCode)});
            mPersonalInfoList = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }

        return mPersonalInfoList;
    }

    /**
     * Runs the same region and doctor select as getCustomerWithFiltered, with the same 'Others'
     * and 'N.A' substitutions and the same OrderBy rule.
     */
    public List<Customer> getCustomerWithFilteredForHospitalName(String RegionCode, String OrderBy) {
        String SelectQuery = "SELECT " + CUSTOMER_ID + "," + CUSTOMER_ENTITY_TYPE + "," + CATEGORY_CODE + "," + STATUS + "," + SPECIALITY_CODE
                + "," + REGION_CODE + "," + LOCAL_AREA + ", " + REGION_NAME + ", " + CUSTOMER_CODE + ", " + CUSTOMER_NAME + ", " + SPECIALITY_NAME + ", "
                + CATEGORY_NAME + ", " + MDL_NUMBER + ", " + DOB + ", " + ANNIVERSARY_DATE + ", " + MOBILE_NO + ", " +
                REGISTRATION_NO + ", " + ALTERNATE_NO + ", " + EMAIL_ID + ", " + ASSISTANT_NO + ", " + PHOTO_URL + ", " +
                BLOB_PHOTO_URL + "," + "CASE WHEN ifnull(" + HOSPITAL_NAME + ",'')='' THEN 'Others' ELSE " + HOSPITAL_NAME + " END " + HOSPITAL_NAME + ", " +
                HOSPITAL_ADDRESS + ",Hospital_Acc_NO, " + NOTES + ", CASE WHEN ifnull(" + LOCAL_AREA + ",'')='' THEN 'N.A' ELSE " + LOCAL_AREA + " END " + LOCAL_AREA + " FROM " +
                TABLE_CUSTOMER + " " + " WHERE " + REGION_CODE + "= ?" + " AND  LOWER(" + CUSTOMER_ENTITY_TYPE + ")= LOWER('DOCTOR') "
                + " ORDER BY  " + OrderBy + " COLLATE NOCASE ASC  ";
        List<Customer> mPersonalInfoList = new ArrayList<Customer>();
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);
            Cursor cursor = mSQLiteDatabase.rawQuery(SelectQuery, new String[]{String.valueOf(RegionCode)});
            mPersonalInfoList = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }
        return mPersonalInfoList;
    }

    /**
     * Removes every edit-table row for the region. The region is bound as a parameter, and a
     * region with no rows deletes nothing without error.
     */
    public void deleteCustomerWithRegion(String region) {
        String DeleteQuery = "delete from " + TABLE_CUSTOMER + " where " + REGION_CODE + " = ?";
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(DeleteQuery, new Object[]{region});
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Deletes rows from mst_Customer and tbl_Customer_Personal_info, not from the edit table, and
     * only where both the customer code and the region code match. The two deletes run without a
     * transaction, so if the second one fails, the first stays done.
     */
    public void deleteCustomerWithId(String CustomerCode, String RegionCode) {
        String DeleteCustomerQuery = "delete from mst_Customer where CUSTOMER_CODE = ?" + " AND REGION_CODE = ?";
        String DeletePersonalInfoQuery = "delete from tbl_Customer_Personal_info where CUSTOMER_CODE = ?" + " AND REGION_CODE = ?";
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(DeleteCustomerQuery, new Object[]{CustomerCode, RegionCode});
            mSQLiteDatabase.execSQL(DeletePersonalInfoQuery, new Object[]{CustomerCode, RegionCode});
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Sets the status of one row by _Id. Both values are ints, so they are concatenated without
     * quotes. For example, status 2 and id 15 give "... SET Status = 2 where _Id = 15".
     */
    public void updateCustomerStatus(int status, int customerId) {

        String strSQL = "Update  " + TABLE_CUSTOMER + " SET " + STATUS + " = " + status
                + " where " + CUSTOMER_ID + " = " + customerId;
        try {
            DBConnectionOpen();
            mSQLiteDatabase.execSQL(strSQL);

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Lists a region's doctors and sends them to getDoctorListCB. The
     * SHOW_ORGANISATION_IN_CUSTOMER privilege decides the sort column: Hospital_Name when the
     * value is "YES" in any case, Customer_Name otherwise. Hospital_Name is not replaced with
     * 'Others' in this query.
     */
    public void getDoctorFullInfo(String RegionCode) {
        // The ORDER BY sorts on whether ifnull(column,'')='' holds, which is 0 for a filled value
        // and 1 for a blank one. Ascending order therefore puts rows with a name before rows
        // without, for example "Smith" (0) before NULL (1), and sets no order within each group.
        String SelectQuery ="SELECT " + CUSTOMER_ID + "," + CUSTOMER_ENTITY_TYPE +","+ STATUS
                + "," + CATEGORY_CODE + "," + SPECIALITY_CODE + "," + REGION_CODE + "," + LOCAL_AREA + ", " + REGION_NAME + "," +
                CUSTOMER_CODE + ", " + CUSTOMER_NAME + ", " + SPECIALITY_NAME + ", " + CATEGORY_NAME + ", " + MDL_NUMBER + ", " +
                DOB + ", " + ANNIVERSARY_DATE + ", " + MOBILE_NO + ", " + REGISTRATION_NO + ", " + ALTERNATE_NO + ", " + EMAIL_ID + ", " +
                ASSISTANT_NO + ", " + PHOTO_URL + ", " + BLOB_PHOTO_URL + "," + HOSPITAL_NAME + ", " +
                HOSPITAL_ADDRESS + ",Hospital_Acc_NO, " + NOTES + "," + "CASE WHEN ifnull(" + LOCAL_AREA + ",'')='' THEN 'N.A' ELSE " + LOCAL_AREA + " END " + LOCAL_AREA +
                "  FROM " + TABLE_CUSTOMER + " " + " WHERE " + REGION_CODE + "= ?" + " AND  LOWER(" + CUSTOMER_ENTITY_TYPE + ")= LOWER('DOCTOR')" +
                " ORDER BY ifnull(" + (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()).
                equalsIgnoreCase("YES") ? HOSPITAL_NAME : CUSTOMER_NAME) + ",'')='' ASC ";
        List<Customer> mPersonalInfoList = new ArrayList<Customer>();

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);
            Cursor cursor = mSQLiteDatabase.rawQuery(SelectQuery, new String[]{String.valueOf(RegionCode)});
            mPersonalInfoList = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();
            // The success callback runs inside the try, so an exception thrown by the listener
            // itself is caught and reported through the failure callback as well.
            getDoctorListCB.GetDoctorListSuccessCB(mPersonalInfoList);
        } catch (Exception e) {
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * When the privilege is "YES", the sort uses HOSPITAL_NAME, which SQLite matches
     * case-insensitively to the Hospital_Name output column, so blank names sort as 'Others'.
     * Otherwise the caller's OrderBy is pasted into the SQL, with the same rules as in
     * getCustomerWithFiltered.
     */
    public void getDoctorFullInfoForHospital(String RegionCode, String OrderBy) {

        String SelectQuery = "SELECT " + CUSTOMER_ID + "," + CUSTOMER_ENTITY_TYPE + "," + CATEGORY_CODE + "," + STATUS + "," + SPECIALITY_CODE
                + "," + REGION_CODE + "," + LOCAL_AREA + ", " + REGION_NAME + ", " + CUSTOMER_CODE + ", " + CUSTOMER_NAME + ", " + SPECIALITY_NAME + ", "
                + CATEGORY_NAME + ", " + MDL_NUMBER + ", " + DOB + ", " + ANNIVERSARY_DATE + ", " + MOBILE_NO + ", " +
                REGISTRATION_NO + ", " + ALTERNATE_NO + ", " + EMAIL_ID + ", " + ASSISTANT_NO + ", " + PHOTO_URL + ", " +
                BLOB_PHOTO_URL + "," + "CASE WHEN ifnull(" + HOSPITAL_NAME + ",'')='' THEN 'Others' ELSE " + HOSPITAL_NAME + " END " + HOSPITAL_NAME + ", " +
                HOSPITAL_ADDRESS + ",Hospital_Acc_NO, " + NOTES + ", " + "CASE WHEN ifnull(" + LOCAL_AREA + ",'')='' THEN 'N.A' ELSE " + LOCAL_AREA + " END " + LOCAL_AREA + " FROM " +
                TABLE_CUSTOMER + " " + " WHERE " + REGION_CODE + "= ?" + " AND  LOWER(" + CUSTOMER_ENTITY_TYPE + ")= LOWER('DOCTOR') "
                + " ORDER BY " + (new PrivilegeUtil(mContext).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.
                name()).equalsIgnoreCase("YES") ? "HOSPITAL_NAME" : OrderBy)+ " COLLATE NOCASE ASC ";
        List<Customer> mPersonalInfoList =
                new ArrayList<Customer>();
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);
            Cursor cursor = mSQLiteDatabase.rawQuery(SelectQuery, new String[]{String.valueOf(RegionCode)});
            mPersonalInfoList = getDoctorPersonalInfoListFromCursor(cursor);

            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(mPersonalInfoList);
        } catch (Exception e) {
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }

    }

    /**
     * Fetches the full record for one customer code in one region, with no entity-type filter and
     * no 'Others' or 'N.A' substitution, and delivers the rows, which may be none, to
     * getDoctorListCB.
     */
    public void getCustomerPersonalInfoDetails(String RegionCode, String CustomerCode) {
        String SelectQuery = "SELECT " + CUSTOMER_ID + ", " +
                CUSTOMER_ENTITY_TYPE + "," + CATEGORY_CODE + "," + STATUS + "," + SPECIALITY_CODE + "," + LOCAL_AREA
                + "," + REGION_CODE + ", " + REGION_NAME + ", " + CUSTOMER_CODE + ", " + CUSTOMER_NAME + ", " + SPECIALITY_NAME + ", " +
                CATEGORY_NAME + ", " + MDL_NUMBER + ", " + DOB + ", " + ANNIVERSARY_DATE + ", " + MOBILE_NO + ", " +
                REGISTRATION_NO + "," + SUR_NAME + ", " + ALTERNATE_NO + ", " + EMAIL_ID + ", " + ASSISTANT_NO + ", " + PHOTO_URL
                + ", " + BLOB_PHOTO_URL + "," + QUALIFICATION + "," + GENDER + "," + ADDRESS1 + "," + ADDRESS2 + "," +
                CITY + "," + PINCODE + "," + PHONE_NO + "," + FAX + "," + REMARKS + "," + REF_KEY_1 + "," + REF_KEY_2 + ", " +
                HOSPITAL_NAME + ", " + HOSPITAL_ADDRESS + "," + HOSPITAL_CLASSIFICATION + ",Hospital_Acc_NO, " + NOTES + " FROM " +
                TABLE_CUSTOMER + " " + " WHERE " + REGION_CODE + "= ?" +
                " AND " + CUSTOMER_CODE + "= ?";
        List<Customer> mPersonalInfoList = new ArrayList<Customer>();
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);
            Cursor cursor = mSQLiteDatabase.rawQuery(SelectQuery,
                    new String[]{String.valueOf(RegionCode), String.valueOf(CustomerCode)});
            // Uses the fuller mapper, which also fills surname, qualification, gender, address,
            // city, pincode, phone, fax, remarks, reference keys and hospital classification.
            mPersonalInfoList = getDoctorsPersonalInfoListFromCursor(cursor);
            cursor.close();
            getDoctorListCB.GetDoctorListSuccessCB(mPersonalInfoList);
        } catch (Exception e) {
            // The error is logged before the listener is told, so the log keeps the exception
            // message while the listener receives only a fixed text.
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Returns the same doctor rows as getDoctorFullInfo but synchronously and unsorted, without
     * needing a listener. On any error it returns an empty list.
     */
    public List<Customer> checkDoctorFullInfo(String RegionCode) {

        String SelectQuery = "SELECT " + CUSTOMER_ID + "," + CUSTOMER_ENTITY_TYPE + "," + CATEGORY_CODE + "," + STATUS + "," + SPECIALITY_CODE
                + "," + REGION_CODE + "," + LOCAL_AREA + ", " + REGION_NAME + "," + CUSTOMER_CODE + ", " + CUSTOMER_NAME + ", " + SPECIALITY_NAME + ", "
                + CATEGORY_NAME + ", " + MDL_NUMBER + ", " + DOB + ", " +
                ANNIVERSARY_DATE + ", " + MOBILE_NO + ", " + REGISTRATION_NO + ", " +
                ALTERNATE_NO + ", " + EMAIL_ID + ", " + ASSISTANT_NO + ", " + PHOTO_URL + ", " +
                BLOB_PHOTO_URL + "," + HOSPITAL_NAME + ", " + HOSPITAL_ADDRESS + ",Hospital_Acc_NO, " + NOTES + "," +
                "CASE WHEN ifnull(" + LOCAL_AREA + ",'')='' THEN 'N.A' ELSE " + LOCAL_AREA + " END " + LOCAL_AREA + "  FROM " +
                TABLE_CUSTOMER + " " + " WHERE " + REGION_CODE + "= ?" + " AND  LOWER(" + CUSTOMER_ENTITY_TYPE + ")= LOWER('DOCTOR')";
        List<Customer> mPersonalInfoList = new ArrayList<Customer>();

        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);
            Cursor cursor = mSQLiteDatabase.rawQuery(SelectQuery, new String[]{String.valueOf(RegionCode)});
            mPersonalInfoList = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
        }

        return mPersonalInfoList;
    }

    /**
     * Maps the shorter doctor select into Customer objects. A null cursor or one with zero rows
     * gives an empty list. Column indexes are looked up once, before the loop, rather than for
     * every row.
     */
    private List<Customer> getDoctorPersonalInfoListFromCursor(Cursor cursor) {
        List<Customer> mCustomerList = new ArrayList<Customer>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int CUSTOMER_ID_INDEX = cursor.getColumnIndex(CUSTOMER_ID);
            int CUSTOMER_NAME_INDEX = cursor.getColumnIndex(CUSTOMER_NAME);
            int CUSTOMER_CODE_INDEX = cursor.getColumnIndex(CUSTOMER_CODE);
            int MDL_NUMBER_INDEX = cursor.getColumnIndex(MDL_NUMBER);
            int REGION_NAME_INDEX = cursor.getColumnIndex(REGION_NAME);
            int SPECIALITY_NAME_INDEX = cursor.getColumnIndex(SPECIALITY_NAME);
            int CATEGORY_NAME_INDEX = cursor.getColumnIndex(CATEGORY_NAME);
            int REGION_CODE_INDEX = cursor.getColumnIndex(REGION_CODE);
            int DOB_INDEX = cursor.getColumnIndex(DOB);
            int ANNIVERSARY_DATE_INDEX = cursor.getColumnIndex(ANNIVERSARY_DATE);
            int MOBILE_NO_INDEX = cursor.getColumnIndex(MOBILE_NO);
            int PHONE_NO_INDEX = cursor.getColumnIndex(ALTERNATE_NO);
            int ASSISTANT_NO_INDEX = cursor.getColumnIndex(ASSISTANT_NO);
            int REGISTRATION_NO_INDEX = cursor.getColumnIndex(REGISTRATION_NO);
            int EMAIL_ID_INDEX = cursor.getColumnIndex(EMAIL_ID);
            int HOSPITAL_NAME_INDEX = cursor.getColumnIndex(HOSPITAL_NAME);
            int HOSPITAL_ADDRESS_INDEX = cursor.getColumnIndex(HOSPITAL_ADDRESS);
            int PHOTO_URL_INDEX = cursor.getColumnIndex(PHOTO_URL);
            int BLOB_PHOTO_URL_INDEX = cursor.getColumnIndex(BLOB_PHOTO_URL);
            int NOTES_INDEX = cursor.getColumnIndex(NOTES);
            int CUSTOMER_ENTITY_TYPE_INDEX = cursor.getColumnIndex(CUSTOMER_ENTITY_TYPE);
            int LOCAL_AREA_INDEX = cursor.getColumnIndex(LOCAL_AREA);
            int CATEGORY_CODE_INDEX = cursor.getColumnIndex(CATEGORY_CODE);
            int SPECIALITY_CODE_INDEX = cursor.getColumnIndex(SPECIALITY_CODE);
            int CUSTOMER_STATUS_INDEX = cursor.getColumnIndex(STATUS);
            int HOSPITAL_ACC_NO_INDEX = cursor.getColumnIndex(HOSPITAL_ACC_NO);

            do {
                Customer customer1 = new Customer();
                customer1.setCustomer_Id(cursor.getInt(CUSTOMER_ID_INDEX));
                customer1.setCustomer_Code(cursor.getString(CUSTOMER_CODE_INDEX));
                customer1.setCustomer_Name(cursor.getString(CUSTOMER_NAME_INDEX));
                customer1.setMDL_Number(cursor.getString(MDL_NUMBER_INDEX));
                customer1.setRegion_Name(cursor.getString(REGION_NAME_INDEX));
                customer1.setSpeciality_Name(cursor.getString(SPECIALITY_NAME_INDEX));
                customer1.setCategory_Name(cursor.getString(CATEGORY_NAME_INDEX));
                customer1.setRegion_Code(cursor.getString(REGION_CODE_INDEX));
                customer1.setDOB(cursor.getString(DOB_INDEX));
                customer1.setAnniversary_Date(cursor.getString(ANNIVERSARY_DATE_INDEX));
                // The Mobile_No column is stored in the customer's phone number field here, and
                // the Alternate_No column in the alternate number field. The fuller mapper stores
                // Mobile_No with setMobile instead.
                customer1.setPhone_No(cursor.getString(MOBILE_NO_INDEX));
                customer1.setAlternate_No(cursor.getString(PHONE_NO_INDEX));
                customer1.setAssistant_No(cursor.getString(ASSISTANT_NO_INDEX));
                customer1.setRegistration_No(cursor.getString(REGISTRATION_NO_INDEX));
                customer1.setEmail_Id(cursor.getString(EMAIL_ID_INDEX));
                customer1.setHospital_Name(cursor.getString(HOSPITAL_NAME_INDEX));
                customer1.setHospital_Address(cursor.getString(HOSPITAL_ADDRESS_INDEX));
                customer1.setPhoto_URL(cursor.getString(PHOTO_URL_INDEX));
                customer1.setBlob_Photo_URL(cursor.getString(BLOB_PHOTO_URL_INDEX));
                customer1.setNotes(cursor.getString(NOTES_INDEX));
                customer1.setCustomer_Entity_Type(cursor.getString(CUSTOMER_ENTITY_TYPE_INDEX));
                customer1.setLocalArea((cursor.getString(LOCAL_AREA_INDEX)));
                customer1.setCategory_Code(cursor.getString(CATEGORY_CODE_INDEX));
                customer1.setSpeciality_Code(cursor.getString(SPECIALITY_CODE_INDEX));
                // Status is read twice, as an int and as a string. For a NULL value, getInt gives
                // 0 while getString gives null.
                customer1.setCustomer_Status(cursor.getInt(CUSTOMER_STATUS_INDEX));
                customer1.setCustomer_Status_Str(cursor.getString(CUSTOMER_STATUS_INDEX));
                customer1.setHospital_Account_Number(cursor.getString(HOSPITAL_ACC_NO_INDEX));
                mCustomerList.add(customer1);
            } while (cursor.moveToNext());
        }
        return mCustomerList;
    }

    /**
     * Maps the single-customer select with every personal and contact column. As in the other
     * mapper, an empty or null cursor gives an empty list, and indexes are resolved once before
     * the loop.
     */
    private List<Customer> getDoctorsPersonalInfoListFromCursor(Cursor cursor) {
        List<Customer> mCustomerList = new ArrayList<Customer>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int CUSTOMER_ID_INDEX = cursor.getColumnIndex(CUSTOMER_ID);
            int CUSTOMER_NAME_INDEX = cursor.getColumnIndex(CUSTOMER_NAME);
            int CUSTOMER_CODE_INDEX = cursor.getColumnIndex(CUSTOMER_CODE);
            int MDL_NUMBER_INDEX = cursor.getColumnIndex(MDL_NUMBER);
            int REGION_NAME_INDEX = cursor.getColumnIndex(REGION_NAME);
            int SPECIALITY_NAME_INDEX = cursor.getColumnIndex(SPECIALITY_NAME);
            int CATEGORY_NAME_INDEX = cursor.getColumnIndex(CATEGORY_NAME);
            int REGION_CODE_INDEX = cursor.getColumnIndex(REGION_CODE);
            int DOB_INDEX = cursor.getColumnIndex(DOB);
            int ANNIVERSARY_DATE_INDEX = cursor.getColumnIndex(ANNIVERSARY_DATE);
            int MOBILE_NO_INDEX = cursor.getColumnIndex(MOBILE_NO);
            int QUALIFICATION_INDEX = cursor.getColumnIndex(QUALIFICATION);
            int SURNAME_INDEX = cursor.getColumnIndex(SUR_NAME);
            int GENDER_INDEX = cursor.getColumnIndex(GENDER);
            int ADDRESS1_INDEX = cursor.getColumnIndex(ADDRESS1);
            int ADDRESS2_INDEX = cursor.getColumnIndex(ADDRESS2);
            int CITY_INDEX = cursor.getColumnIndex(CITY);
            int PINCODE_INDEX = cursor.getColumnIndex(PINCODE);
            int PHONE_NO_INDEX = cursor.getColumnIndex(PHONE_NO);
            int FAX_INDEX = cursor.getColumnIndex(FAX);
            int REMARKS_INDEX = cursor.getColumnIndex(REMARKS);
            int REFKEY1_INDEX = cursor.getColumnIndex(REF_KEY_1);
            int REFKEY2_INDEX = cursor.getColumnIndex(REF_KEY_2);
            int REGISTRATION_NO_INDEX = cursor.getColumnIndex(REGISTRATION_NO);
            int EMAIL_ID_INDEX = cursor.getColumnIndex(EMAIL_ID);
            int HOSPITAL_NAME_INDEX = cursor.getColumnIndex(HOSPITAL_NAME);
            int HOSPITAL_CLASSIFICATION_INDEX = cursor.getColumnIndex(HOSPITAL_CLASSIFICATION);
            int PHOTO_URL_INDEX = cursor.getColumnIndex(PHOTO_URL);
            int BLOB_PHOTO_URL_INDEX = cursor.getColumnIndex(BLOB_PHOTO_URL);
            int NOTES_INDEX = cursor.getColumnIndex(NOTES);
            int CUSTOMER_ENTITY_TYPE_INDEX = cursor.getColumnIndex(CUSTOMER_ENTITY_TYPE);
            int LOCAL_AREA_INDEX = cursor.getColumnIndex(LOCAL_AREA);
            int CATEGORY_CODE_INDEX = cursor.getColumnIndex(CATEGORY_CODE);
            int SPECIALITY_CODE_INDEX = cursor.getColumnIndex(SPECIALITY_CODE);
            int CUSTOMER_STATUS_INDEX = cursor.getColumnIndex(STATUS);
            int ALTERNATE_NO_INDEX = cursor.getColumnIndex(ALTERNATE_NO);
            int ASSISTANT_NO_INDEX = cursor.getColumnIndex(ASSISTANT_NO);
            int HOSPITAL_ADDRESS_INDEX = cursor.getColumnIndex(HOSPITAL_ADDRESS);
            int HOSPITAL_ACC_NO_INDEX = cursor.getColumnIndex(HOSPITAL_ACC_NO);

            do {
                Customer customer1 = new Customer();
                customer1.setCustomer_Id(cursor.getInt(CUSTOMER_ID_INDEX));
                customer1.setCustomer_Code(cursor.getString(CUSTOMER_CODE_INDEX));
                customer1.setCustomer_Name(cursor.getString(CUSTOMER_NAME_INDEX));
                customer1.setMDL_Number(cursor.getString(MDL_NUMBER_INDEX));
                customer1.setRegion_Name(cursor.getString(REGION_NAME_INDEX));
                customer1.setSpeciality_Name(cursor.getString(SPECIALITY_NAME_INDEX));
                customer1.setCategory_Name(cursor.getString(CATEGORY_NAME_INDEX));
                customer1.setRegion_Code(cursor.getString(REGION_CODE_INDEX));
                customer1.setDOB(cursor.getString(DOB_INDEX));
                customer1.setAnniversary_Date(cursor.getString(ANNIVERSARY_DATE_INDEX));
                customer1.setMobile(cursor.getString(MOBILE_NO_INDEX));
                customer1.setQualification(cursor.getString(QUALIFICATION_INDEX));
                customer1.setSur_Name(cursor.getString(SURNAME_INDEX));
                customer1.setGender(cursor.getString(GENDER_INDEX));
                customer1.setAddress1(cursor.getString(ADDRESS1_INDEX));
                customer1.setAddress2(cursor.getString(ADDRESS2_INDEX));
                customer1.setCity(cursor.getString(CITY_INDEX));
                customer1.setPincode(cursor.getString(PINCODE_INDEX));
                customer1.setPhone_No(cursor.getString(PHONE_NO_INDEX));
                customer1.setFax(cursor.getString(FAX_INDEX));
                customer1.setRemarks(cursor.getString(REMARKS_INDEX));
                customer1.setRefKey1(cursor.getString(REFKEY1_INDEX));
                customer1.setRefkey2(cursor.getString(REFKEY2_INDEX));
                customer1.setRegistration_No(cursor.getString(REGISTRATION_NO_INDEX));
                customer1.setEmail_Id(cursor.getString(EMAIL_ID_INDEX));
                customer1.setHospital_Name(cursor.getString(HOSPITAL_NAME_INDEX));
                customer1.setHospital_Classification(cursor.getString(HOSPITAL_CLASSIFICATION_INDEX));
                customer1.setPhoto_URL(cursor.getString(PHOTO_URL_INDEX));
                customer1.setBlob_Photo_URL(cursor.getString(BLOB_PHOTO_URL_INDEX));
                customer1.setNotes(cursor.getString(NOTES_INDEX));
                customer1.setCustomer_Entity_Type(cursor.getString(CUSTOMER_ENTITY_TYPE_INDEX));
                customer1.setLocalArea((cursor.getString(LOCAL_AREA_INDEX)));
                customer1.setCategory_Code(cursor.getString(CATEGORY_CODE_INDEX));
                customer1.setSpeciality_Code(cursor.getString(SPECIALITY_CODE_INDEX));
                customer1.setCustomer_Status(cursor.getInt(CUSTOMER_STATUS_INDEX));
                customer1.setCustomer_Status_Str(cursor.getString(CUSTOMER_STATUS_INDEX));
                customer1.setAlternate_No(cursor.getString(ALTERNATE_NO_INDEX));
                customer1.setAssistant_No(cursor.getString(ASSISTANT_NO_INDEX));
                customer1.setHospital_Address(cursor.getString(HOSPITAL_ADDRESS_INDEX));
                customer1.setHospital_Account_Number(cursor.getString(HOSPITAL_ACC_NO_INDEX));

                mCustomerList.add(customer1);
            } while (cursor.moveToNext());
        }
        return mCustomerList;
    }

    /**
     * Turns each visit record into a Customer holding only the identity, category, speciality, MDL
     * and location fields, then submits them all in one saveDoctorDetails call.
     */
    public void fromDCRDoctorVisit(final String deviceCode, List<DCRDoctorVisit> mDoctorVisitList) {

        List<Customer> mCustomersList = new ArrayList<Customer>();

        for (DCRDoctorVisit doctorVisit : mDoctorVisitList) {
            Customer customer = new Customer();
            customer.setCustomer_Code(doctorVisit.getDoctor_Code());
            customer.setCustomer_Name(doctorVisit.getDoctor_Name());
            customer.setRegion_Code(doctorVisit.getDoctor_Region_Code());
            customer.setRegion_Name(doctorVisit.getRegion_Name());
            customer.setCategory_Code(doctorVisit.getCategory_Code());
            customer.setCategory_Name(doctorVisit.getCategory_Name());
            // Uses the visit's speciality code when present. Otherwise it looks the code up from
            // the speciality name through SpecialityRepository.
            if (doctorVisit.getSpeciality_Code() != null)
                customer.setSpeciality_Code(doctorVisit.getSpeciality_Code());
            else
                customer.setSpeciality_Code(specialityRepository.getSpecialitycodefromname(doctorVisit.getSpeciality_Name()));
            customer.setSpeciality_Name(doctorVisit.getSpeciality_Name());
            customer.setMDL_Number(doctorVisit.getMDL_Number());
            customer.setLat(doctorVisit.getLattitude());
            customer.setLng(doctorVisit.getLongitude());
            mCustomersList.add(customer);

        }
        saveDoctorDetails(deviceCode, mCustomersList);
    }

    /**
     * Builds a single Customer from the asset's identity, category, speciality, MDL and location
     * fields and submits it as a one-item list.
     */
    public void fromDigitalAsset(final String deviceCode, DigitalAssets assets) {

        List<Customer> mCustomersList = new ArrayList<Customer>();
        Customer customer = new Customer();

        customer.setCustomer_Code(assets.getCustomer_Code());
        customer.setCustomer_Name(assets.getCustomer_Name());
        customer.setRegion_Code(assets.getRegion_Code());
        customer.setRegion_Name(assets.getRegion_Name());
        customer.setCategory_Code(assets.getCategory_Code());
        customer.setCategory_Name(assets.getCategory_Name());
        customer.setSpeciality_Code(assets.getSpeciality_Code());
        customer.setSpeciality_Name(assets.getSpeciality_Name());
        customer.setMDL_Number(assets.getMDL_Number());
        customer.setLat(assets.getLatitude());
        customer.setLng(assets.getLongitude());

        mCustomersList.add(customer);

        saveDoctorDetails(deviceCode, mCustomersList);
    }

    /**
     * Wraps the edited customer in a one-item list so it goes through the same submission path as
     * visit and asset records.
     */
    public void fromEditCustomer(final String deviceCode, Customer customer) {

        List<Customer> mCustomersList = new ArrayList<Customer>();
        mCustomersList.add(customer);

        saveDoctorDetails(deviceCode, mCustomersList);
    }

    /**
     * Builds one request model per customer, filling company code, company name and user name from
     * stored preferences, then sends the whole batch in one getCustomerEditInformation call.
     */
    public void saveDoctorDetails(final String deviceCode, final List<Customer> customersList) {
        List<AddEditDoctorDetailsModel> mDoctorDetailsList = new ArrayList<>();
        for (Customer customer : customersList) {
            AddEditDoctorDetailsModel DoctorDetails = new AddEditDoctorDetailsModel();

            DoctorDetails.setCompany_Code(PreferenceUtils.getCompanyCode(mContext));
            DoctorDetails.setCompany_Name(PreferenceUtils.getCompanyName(mContext));
            DoctorDetails.setUser_Name(PreferenceUtils.getUserName(mContext));
            DoctorDetails.setCustomer_Code(customer.getCustomer_Code());
            DoctorDetails.setCustomer_Name(customer.getCustomer_Name());
            DoctorDetails.setRegion_Code(customer.getRegion_Code());
            DoctorDetails.setRegion_Name(customer.getRegion_Name());
            DoctorDetails.setCategory_Code(customer.getCategory_Code());
            DoctorDetails.setCategory_Name(customer.getCategory_Name());
            DoctorDetails.setSpecialty_Code(customer.getSpeciality_Code());
            DoctorDetails.setSpecialty_Name(customer.getSpeciality_Name());
            DoctorDetails.setMDL_No(customer.getMDL_Number());
            // Latitude and longitude are sent as their String.valueOf text.
            DoctorDetails.setLattitude(String.valueOf(customer.getLat()));
            DoctorDetails.setLongitude(String.valueOf(customer.getLng()));

            // Customers without a customer code are left out of the request.
            if (customer.getCustomer_Code() != null) {
                mDoctorDetailsList.add(DoctorDetails);
            }
        }

        // If every customer lacked a code, or the list was empty, no request is made and the edit
        // listener's failure callback receives "Success". For example, three customers that all
        // have a null code give exactly that callback.
        if (mDoctorDetailsList.size() > 0)
            getCustomerEditInformation(deviceCode, mDoctorDetailsList);
        else
            getAPIListenerCB.getDataFailureCB("Success");


    }

    /**
     * Posts the doctor detail models to the edit service with the device code. The reply arrives
     * asynchronously through the Retrofit callback, which reports to the edit listener.
     */
    public void getCustomerEditInformation(String deviceCode, List<AddEditDoctorDetailsModel> DoctorDetails) {
        try {
            // Without a network, the request is not built and the listener gets "FAILURE" right
            // away.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                RetrofitAPIBuilder.getInstance().create(CustomerService.class).

                        editCustomerDetails(deviceCode, DoctorDetails).enqueue(new Callback<APIResponse<String>>() {
                    @Override
                    public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {
                        APIResponse<String> apiRequest = response.body();

                        // A null response body triggers neither callback, so the listener hears
                        // nothing in that case.
                        if (apiRequest != null) {
                            // Success means a message equal to "Success" ignoring case, so a reply
                            // of "SUCCESS" reaches getDataSuccessCB with that same text. Any other
                            // message is passed to the failure callback unchanged.
                            if (apiRequest.getMessage().equalsIgnoreCase("Success")) {
                                String result = apiRequest.getMessage();

                                getAPIListenerCB.getDataSuccessCB(result);
                            } else {
                                getAPIListenerCB.getDataFailureCB(apiRequest.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures are reduced to "FAILURE", the same text as the
                        // offline case, so the listener cannot tell the two apart.
                        getAPIListenerCB.getDataFailureCB("FAILURE");
                    }
                });
            } else {
                getAPIListenerCB.getDataFailureCB("FAILURE");

            }
        } catch (Exception e) {
            // This catch covers only building and enqueueing the call, because the callbacks run
            // later outside this try.
            LOG_TRACER.d(e.toString());
        }
    }

    /**
     * Requests the category list for the given company and region codes and passes the result
     * list straight to the category listener. Offline, the failure message is "Try Again". On a
     * network failure it is the throwable's message, which may be null.
     */
    public void getCategoryDetails(String companyCode, String regionCode){
        try {
            // Uses NetworkUtils.checkIfNetworkAvailable, whereas the edit request checks with
            // NetworkUtils.isNetworkAvailable.
            if (NetworkUtils.checkIfNetworkAvailable(mContext)) {

                RetrofitAPIBuilder.getInstance().create(CustomerService.class).
                        getCustomerCategoryDetails(companyCode, regionCode).enqueue(new Callback<APIResponse<WorkCategory>>() {
                    @Override
                    public void onResponse(Response<APIResponse<WorkCategory>> response, Retrofit retrofit) {
                        APIResponse<WorkCategory> apiRequest = response.body();

                        // A null response body triggers no callback. A non-null body with a null
                        // result list passes that null to the listener.
                        if (apiRequest != null) {
                            List<WorkCategory> Response = apiRequest.getResult();
                            getCustomerCategoryAPIListenerCB.getDataSuccessCB(Response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        getCustomerCategoryAPIListenerCB.getDataFailureCB(t.getMessage());
                    }
                });
            } else {

                getCustomerCategoryAPIListenerCB.getDataFailureCB("Try Again");
            }
        } catch (Exception e) {
            LOG_TRACER.d(e.toString());
        }
    }

    /**
     * Registers the listener for the edit submission path. It replaces any earlier one, so only
     * the last listener set receives results.
     */
    public void setCustomerEditAPIListenerCB(GetCustomerEditAPIListenerCB getCustomerEditAPIListenerCB) {
        this.getAPIListenerCB = getCustomerEditAPIListenerCB;
    }

    /**
     * Overload chosen by parameter type. It registers the listener for getCategoryDetails, even
     * though it shares its name with the edit listener setter.
     */
    public void setCustomerEditAPIListenerCB(GetCustomerCategoryAPIListenerCB getCustomerCategoryAPIListenerCB) {
        this.getCustomerCategoryAPIListenerCB = getCustomerCategoryAPIListenerCB;
    }


    /**
     * Registers the listener used by the doctor list queries. Set it before calling them;
     * otherwise their success and failure calls would run on a null reference.
     */
    public void setGetDoctorListCB(GetDoctorListCB listCB) {
        this.getDoctorListCB = listCB;
    }
}
