/*
 * Keeps doctor address rows and hospital rows in two local SQLite tables and moves them to and
 * from a server through Retrofit. Downloads go page by page: getGeoFencingCustomerDetailsPageCount
 * reports page counts, and getLatLongLocationData fetches one page as a DoctorLocationAddressModel
 * list, the same type the add methods insert with Is_Sync set to "1". A local latitude/longitude
 * change sets Is_Sync to "0", so getCustomerAddressDataFromSyncCode("0") can collect changed rows
 * for upSyncCustomerAddressDetails. Database methods open the shared database field at their start
 * and close it again, and each network method reports only through a listener set beforehand.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.API.service.DoctorAddressLocationService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * An instance holds one database field that each database method reopens and closes. It also holds
 * four listener fields that the network methods and the transactional insert call back through.
 */
public class DoctorAddressLocationRepository {

    /**
     * Address table, with one row per address of a customer. CreateCustomerAddressInfo builds it
     * with only TEXT columns and no key, so inserting the same address twice stores two rows.
     */
    public final static String TABLE_SFA_CUSTOMER_ADDRESS = "mst_Customer_Address";
    /**
     * Hospital table. The add methods and updateCustomerHospitalFromEdit write it using
     * Customer_Code, Region_Code, Hospital_Name and the Hospital_* column names.
     * deleteCustomerAddress empties it together with the address table.
     */
    public final static String TABLE_SFA_CUSTOMER_HOSPITAL_INFO = "mst_doctor_hospital_info";
    /**
     * Stored as TEXT but read back with Cursor.getInt and matched against an int in
     * updateCustomerLatLongValues, so a stored "12" comes back as 12.
     */
    public static final String ADDRESS_ID = "Address_Id";
    public static final String QUALIFICATION = "Qualifications";
    public final static String CUSTOMER_CODE = "Customer_Code";
    public final static String REGION_CODE = "Region_Code";
    public final static String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
    public final static String ADDRESS1 = "Address1";
    public final static String ADDRESS2 = "Address2";
    public final static String LOCAL_AREA = "Local_Area";
    public final static String CITY = "City";
    public final static String STATE = "State";
    public final static String PIN_CODE = "Pin_Code";
    public final static String HOSPITAL_NAME = "Hospital_Name";
    public final static String PHONE_NUMBER = "Phone_Number";
    public final static String EMAIL_ID = "Email_Id";
    public final static String LATITUDE = "Latitude";
    public final static String LONGITUDE = "Longitude";
    public final static String UPDATED_BY = "Updated_By";
    public final static String UPDATED_DATETIME = "Updated_DateTime";
    /**
     * Sync flag. The add methods and the insert branch of updateCustomerMasterFromEdit write "1",
     * and updateCustomerLatLongValues writes "0" for a row whose coordinates it changed.
     */
    public final static String IS_SYNC = "Is_Sync";
    public final static String PAGE_SOURCE ="Page_Source";

    /**
     * Used for the network check before each request and to build the hospital info repository.
     */
    private Context mContext;
    /**
     * Built in the constructor from the same context as this repository.
     */
    DoctorHospitalInfoRepository doctorHospitalInfoRepository;

    //Hospital Details
    public static final String HOSPITAL_LONGITUDE = "Hospital_Longitude";
    /**
     * The Hospital_* names are columns of the hospital table. Hospital_Classification is also a
     * column of the address table, and the address readers read it there.
     */
    public static final String HOSPITAL_LATITUDE = "Hospital_Latitude";
    public static final String HOSPITAL_CLASSIFICATION = "Hospital_Classification";
    public static final String HOSPITAL_ADDRESS_1 = "Hospital_Address1";
    public static final String HOSPITAL_ADDRESS_2 = "Hospital_Address2";
    public static final String HOSIPTAL_LOCAL_AREA = "Hospital_Local_Area";
    public static final String HOSPITAL_CITY= "Hospital_City";
    public static final String HOSPITAL_STATE= "Hospital_State";
    public static final String HOSPITAL_PIN_CODE= "Hospital_Pincode";
    public static final String HOSPITAL_ACC_NO= "Hospital_Acc_No";


    /**
     * Created once per instance; each DBConnectionOpen asks it for a writable database.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Shared by all database methods. It is null until the first DBConnectionOpen and is replaced
     * on each later call.
     */
    private SQLiteDatabase database = null;

    /**
     * Must run before any query. The database methods call it first and pair it with
     * DBConnectionClose.
     */
    public void DBConnectionOpen(){
        this.database = dbHandler.getWritableDatabase();

    }

    /**
     * Closes only an open handle, so a second close does nothing. Calling it before any
     * DBConnectionOpen throws NullPointerException because the field is still null.
     */
    public void DBConnectionClose(){
        if (database.isOpen())
            this.database.close();
    }

    /**
     * Builds the database handler without opening it; the first database method opens it.
     */
    public DoctorAddressLocationRepository(Context context) {
        this.dbHandler = new DatabaseHandler(context);
        this.mContext = context;
        doctorHospitalInfoRepository = new DoctorHospitalInfoRepository(mContext);
    }

    //Create customer address table
    static String CreateCustomerAddressInfo() {
        // Returns the CREATE TABLE statement for the address table rather than running it. IF NOT
        // EXISTS lets it run again on an existing table without error. All 21 columns are TEXT, so
        // numbers such as coordinates are stored as text.
        StringBuilder builder = new StringBuilder();
        builder.append(" CREATE TABLE IF NOT EXISTS ");
        builder.append(TABLE_SFA_CUSTOMER_ADDRESS).append("(");
        builder.append(ADDRESS_ID).append(" TEXT, ");
        builder.append(CUSTOMER_CODE).append(" TEXT, ");
        builder.append(REGION_CODE).append(" TEXT, ");
        builder.append(CUSTOMER_ENTITY_TYPE).append(" TEXT, ");
        builder.append(ADDRESS1).append(" TEXT, ");
        builder.append(ADDRESS2).append(" TEXT, ");
        builder.append(LOCAL_AREA).append(" TEXT, ");
        builder.append(CITY).append(" TEXT, ");
        builder.append(STATE).append(" TEXT, ");
        builder.append(PIN_CODE).append(" TEXT, ");
        builder.append(HOSPITAL_NAME).append(" TEXT, ");
        builder.append(HOSPITAL_CLASSIFICATION).append(" TEXT,");
        builder.append(PHONE_NUMBER).append(" TEXT, ");
        builder.append(EMAIL_ID).append(" TEXT, ");
        builder.append(LATITUDE).append(" TEXT, ");
        builder.append(LONGITUDE).append(" TEXT, ");
        builder.append(QUALIFICATION).append(" TEXT, ");
        builder.append(UPDATED_BY).append(" TEXT, ");
        builder.append(UPDATED_DATETIME).append(" TEXT, ");
        builder.append(IS_SYNC).append(" TEXT, ");
        // The last column also closes the column list, so a new column must go before it or carry
        // the closing parenthesis itself.
        builder.append(PAGE_SOURCE).append(" TEXT)");

        return builder.toString();
    }



    /**
     * Deletes from both tables over one opened connection. Any exception is swallowed and the
     * connection is still closed, so the caller gets no sign of failure.
     */
    public void deleteCustomerAddress(List<String> customerCodes) {
        try {

            DBConnectionOpen();
            String deleteQuery;
            String deleteQueryForHospital;
            // A null list clears both tables completely; an empty list takes the else branch
            // instead.
            if (customerCodes == null) {

                database.delete(TABLE_SFA_CUSTOMER_ADDRESS, null, null);
                database.delete(TABLE_SFA_CUSTOMER_HOSPITAL_INFO, null, null);

            } else {

                // Matches the given codes against Region_Code, using the IN list text that
                // dbHandler.makePlaceholders builds from the list. execSQL receives no bind
                // arguments.
                deleteQuery = "DELETE FROM " +
                        TABLE_SFA_CUSTOMER_ADDRESS + " WHERE " + REGION_CODE + " IN ("
                        + dbHandler.makePlaceholders(customerCodes, true) +")";
                database.execSQL(deleteQuery);

                deleteQueryForHospital = "DELETE FROM "+
                        TABLE_SFA_CUSTOMER_HOSPITAL_INFO + " WHERE " + REGION_CODE +" IN ("
                        + dbHandler.makePlaceholders(customerCodes, true) + ")";
                database.execSQL(deleteQueryForHospital);

                // Both statements are logged only after both have run, so a failing first
                // statement leaves no log line.
                Log.d("parm adde", deleteQuery);
                Log.d("parm hos", deleteQueryForHospital);

            }
        } catch (Exception e) {
        }finally {
            // Runs on every path, including after a swallowed exception.
            DBConnectionClose();
        }
    }

    /**
     * Inserts every address of every model into the address table, and each model's hospital list
     * into the hospital table, without a transaction. An exception part way leaves the earlier
     * rows in place. With no catch, the exception reaches the caller after the finally closes the
     * database.
     */
    public void addCustomerAddressDetails(List<DoctorLocationAddressModel> doctorLocationData) {

        DBConnectionOpen();

        try {
            // One ContentValues serves every address row. Customer keys are set once per model and
            // every address key is overwritten on each row, so no value carries over from one row
            // to the next.
            ContentValues values = new ContentValues();
            values.clear();
            for (DoctorLocationAddressModel addressModel : doctorLocationData) {
                values.put(CUSTOMER_CODE, addressModel.getCustomerCode());
                values.put(CUSTOMER_ENTITY_TYPE, addressModel.getCustomerEntityType());
                values.put(REGION_CODE, addressModel.getRegionCode());
                values.put(QUALIFICATION, addressModel.getQualifications());


                // A null getLstAddressdetails() throws NullPointerException here. An empty list
                // inserts no address row but still goes on to the hospital list.
                for (int i = 0; i < addressModel.getLstAddressdetails().size(); i++) {
                    values.put(ADDRESS_ID, addressModel.getLstAddressdetails().get(i).getAddress_Id());
                    values.put(ADDRESS1, addressModel.getLstAddressdetails().get(i).getAddress1());
                    values.put(ADDRESS2, addressModel.getLstAddressdetails().get(i).getAddress2());
                    values.put(LOCAL_AREA, addressModel.getLstAddressdetails().get(i).getLocal_Area());
                    values.put(CITY, addressModel.getLstAddressdetails().get(i).getCity());
                    values.put(STATE, addressModel.getLstAddressdetails().get(i).getState());
                    values.put(PIN_CODE, addressModel.getLstAddressdetails().get(i).getPin_Code());
                    values.put(HOSPITAL_NAME, addressModel.getLstAddressdetails().get(i).getHospital_Name());
                    values.put(PHONE_NUMBER, addressModel.getLstAddressdetails().get(i).getPhone_Number());
                    values.put(EMAIL_ID, addressModel.getLstAddressdetails().get(i).getEmail_Id());
                    values.put(LATITUDE, addressModel.getLstAddressdetails().get(i).getLatitude());
                    values.put(LONGITUDE, addressModel.getLstAddressdetails().get(i).getLongitude());
                    values.put(UPDATED_BY, addressModel.getLstAddressdetails().get(i).getUpdated_By());
                    values.put(UPDATED_DATETIME, addressModel.getLstAddressdetails().get(i).getUpdated_DateTime());
                    // Rows that arrive through this method count as already synced.
                    values.put(IS_SYNC, "1");
                    // insert reports a failed row by returning -1 rather than throwing, so the
                    // loop continues with the next address.
                    database.insert(TABLE_SFA_CUSTOMER_ADDRESS, null, values);

                }

                // hospital details

                if (addressModel.getLstHospitalInfo() != null && addressModel.getLstHospitalInfo().size() > 0) {

                    // Skipped when the hospital list is null or empty.
                    for (DoctorLocationAddressListDetailModel hospInfo : addressModel.getLstHospitalInfo()) {

                        // A fresh ContentValues per hospital keeps the address columns out of
                        // hospital rows.
                        ContentValues hospitalValues = new ContentValues();
                        hospitalValues.put(CUSTOMER_CODE, hospInfo.getCustomer_Code());
                        hospitalValues.put(REGION_CODE, hospInfo.getRegion_Code());
                        hospitalValues.put(HOSPITAL_NAME, hospInfo.getHospital_Name());
                        hospitalValues.put(HOSPITAL_CLASSIFICATION, hospInfo.getHospital_Classification());
                        hospitalValues.put(HOSPITAL_ADDRESS_1, hospInfo.getHospital_Address1());
                        hospitalValues.put(HOSPITAL_ADDRESS_2, hospInfo.getHospital_Address2());
                        hospitalValues.put(HOSIPTAL_LOCAL_AREA, hospInfo.getHospital_Local_Area());
                        hospitalValues.put(HOSPITAL_CITY, hospInfo.getHospital_City());
                        hospitalValues.put(HOSPITAL_STATE, hospInfo.getHospital_State());
                        hospitalValues.put(HOSPITAL_PIN_CODE, hospInfo.getHospital_Pincode());
                        hospitalValues.put(HOSPITAL_LONGITUDE, hospInfo.getHospital_Longitude());
                        hospitalValues.put(HOSPITAL_LATITUDE, hospInfo.getHospital_Latitude());
                        hospitalValues.put(HOSPITAL_ACC_NO, hospInfo.getHospital_Account_Number());

                        database.insert(TABLE_SFA_CUSTOMER_HOSPITAL_INFO, null, hospitalValues);
                    }

                }
            }
        }finally {
            // Closes the database before any exception from the loops propagates.
            DBConnectionClose();
        }
    }

    /**
     * Does the same inserts as addCustomerAddressDetails, but inside one transaction, and reports
     * through customerDetailInsertionInterface, which must be set beforehand. An exception from
     * opening the database or beginning the transaction happens before the try, so it reaches the
     * caller with no callback.
     */
    public void addCustomerAddressDetailsWithCallback(List<DoctorLocationAddressModel> doctorLocationData) {

        DBConnectionOpen();
        // Begun before the try so that the finally can always end it.
        database.beginTransaction();

        try {

            ContentValues values = new ContentValues();
            values.clear();

            for (DoctorLocationAddressModel addressModel : doctorLocationData) {
                values.put(CUSTOMER_CODE, addressModel.getCustomerCode());
                values.put(CUSTOMER_ENTITY_TYPE, addressModel.getCustomerEntityType());
                values.put(REGION_CODE, addressModel.getRegionCode());
                values.put(QUALIFICATION, addressModel.getQualifications());


                // As in addCustomerAddressDetails, a null address list throws here, which this
                // method turns into a rollback and a failure callback.
                for (int i = 0; i < addressModel.getLstAddressdetails().size(); i++) {
                    values.put(ADDRESS_ID, addressModel.getLstAddressdetails().get(i).getAddress_Id());
                    values.put(ADDRESS1, addressModel.getLstAddressdetails().get(i).getAddress1());
                    values.put(ADDRESS2, addressModel.getLstAddressdetails().get(i).getAddress2());
                    values.put(LOCAL_AREA, addressModel.getLstAddressdetails().get(i).getLocal_Area());
                    values.put(CITY, addressModel.getLstAddressdetails().get(i).getCity());
                    values.put(STATE, addressModel.getLstAddressdetails().get(i).getState());
                    values.put(PIN_CODE, addressModel.getLstAddressdetails().get(i).getPin_Code());
                    values.put(HOSPITAL_NAME, addressModel.getLstAddressdetails().get(i).getHospital_Name());
                    values.put(PHONE_NUMBER, addressModel.getLstAddressdetails().get(i).getPhone_Number());
                    values.put(EMAIL_ID, addressModel.getLstAddressdetails().get(i).getEmail_Id());
                    values.put(LATITUDE, addressModel.getLstAddressdetails().get(i).getLatitude());
                    values.put(LONGITUDE, addressModel.getLstAddressdetails().get(i).getLongitude());
                    values.put(UPDATED_BY, addressModel.getLstAddressdetails().get(i).getUpdated_By());
                    values.put(UPDATED_DATETIME, addressModel.getLstAddressdetails().get(i).getUpdated_DateTime());
                    values.put(IS_SYNC, "1");

                    // insert returns -1 instead of throwing, so a row that fails to insert does
                    // not reach the catch below, and the transaction still commits the other rows.
                    database.insert(TABLE_SFA_CUSTOMER_ADDRESS, null, values);

                }

                // hospital details

                if (addressModel.getLstHospitalInfo() != null && addressModel.getLstHospitalInfo().size() > 0) {

                    for (DoctorLocationAddressListDetailModel hospInfo : addressModel.getLstHospitalInfo()) {

                        ContentValues hospitalValues = new ContentValues();
                        hospitalValues.put(CUSTOMER_CODE, hospInfo.getCustomer_Code());
                        hospitalValues.put(REGION_CODE, hospInfo.getRegion_Code());
                        hospitalValues.put(HOSPITAL_NAME, hospInfo.getHospital_Name());
                        hospitalValues.put(HOSPITAL_ADDRESS_1, hospInfo.getHospital_Address1());
                        hospitalValues.put(HOSPITAL_ADDRESS_2, hospInfo.getHospital_Address2());
                        hospitalValues.put(HOSIPTAL_LOCAL_AREA, hospInfo.getHospital_Local_Area());
                        hospitalValues.put(HOSPITAL_CITY, hospInfo.getHospital_City());
                        hospitalValues.put(HOSPITAL_STATE, hospInfo.getHospital_State());
                        hospitalValues.put(HOSPITAL_PIN_CODE, hospInfo.getHospital_Pincode());
                        hospitalValues.put(HOSPITAL_LONGITUDE, hospInfo.getHospital_Longitude());
                        hospitalValues.put(HOSPITAL_LATITUDE, hospInfo.getHospital_Latitude());
                        hospitalValues.put(HOSPITAL_CLASSIFICATION, hospInfo.getHospital_Classification());
                        hospitalValues.put(HOSPITAL_ACC_NO, hospInfo.getHospital_Account_Number());

                        database.insert(TABLE_SFA_CUSTOMER_HOSPITAL_INFO, null, hospitalValues);
                    }

                }

            }

            // Marks the transaction for commit only after the loops complete; without this call
            // endTransaction rolls back every row.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Runs before the finally block, so the listener is called while the transaction is
            // still open. Any exception ends here with this fixed message, and none of the rows
            // are kept.
            customerDetailInsertionInterface.customerDetailInsertionInterfaceFailure("Network error, try again.");
            return;
        } finally {
            // Commits if the transaction was marked successful, otherwise rolls back every insert
            // of this call.
            database.endTransaction();
            DBConnectionClose();
        }
        // Reached only when the try completed. The database is already closed when the listener
        // runs.
        customerDetailInsertionInterface.customerDetailInsertionInterfaceSuccess(1);

    }

    /**
     * Inserts only the address rows of each model, with the same per-row values as
     * addCustomerAddressDetails, and ignores hospital lists. It deletes nothing and uses no
     * transaction, and exceptions reach the caller after the database closes.
     */
    public void addCustomerAddressDetailsWithDelete(List<DoctorLocationAddressModel> doctorLocationData) {

        DBConnectionOpen();
        try{
            ContentValues values = new ContentValues();
            values.clear();
            for (DoctorLocationAddressModel addressModel : doctorLocationData) {
                values.put(CUSTOMER_CODE, addressModel.getCustomerCode());
                values.put(CUSTOMER_ENTITY_TYPE, addressModel.getCustomerEntityType());
                values.put(REGION_CODE, addressModel.getRegionCode());
                values.put(QUALIFICATION, addressModel.getQualifications());


                for (int i = 0; i < addressModel.getLstAddressdetails().size(); i++) {
                    values.put(ADDRESS_ID, addressModel.getLstAddressdetails().get(i).getAddress_Id());
                    values.put(ADDRESS1, addressModel.getLstAddressdetails().get(i).getAddress1());
                    values.put(ADDRESS2, addressModel.getLstAddressdetails().get(i).getAddress2());
                    values.put(LOCAL_AREA, addressModel.getLstAddressdetails().get(i).getLocal_Area());
                    values.put(CITY, addressModel.getLstAddressdetails().get(i).getCity());
                    values.put(STATE, addressModel.getLstAddressdetails().get(i).getState());
                    values.put(PIN_CODE, addressModel.getLstAddressdetails().get(i).getPin_Code());
                    values.put(HOSPITAL_NAME, addressModel.getLstAddressdetails().get(i).getHospital_Name());
                    values.put(PHONE_NUMBER, addressModel.getLstAddressdetails().get(i).getPhone_Number());
                    values.put(EMAIL_ID, addressModel.getLstAddressdetails().get(i).getEmail_Id());
                    values.put(LATITUDE, addressModel.getLstAddressdetails().get(i).getLatitude());
                    values.put(LONGITUDE, addressModel.getLstAddressdetails().get(i).getLongitude());
                    values.put(UPDATED_BY, addressModel.getLstAddressdetails().get(i).getUpdated_By());
                    values.put(UPDATED_DATETIME, addressModel.getLstAddressdetails().get(i).getUpdated_DateTime());
                    values.put(IS_SYNC, "1");

                    database.insert(TABLE_SFA_CUSTOMER_ADDRESS, null, values);

                }
            }
        }finally {
            DBConnectionClose();
        }



    }


    /**
     * Writes new coordinates to every address row with this Address_Id and marks those rows
     * unsynced. Failures are printed and not rethrown, so the caller cannot tell whether a row
     * changed. An id with no row updates nothing.
     */
    public void updateCustomerLatLongValues(int addressId, double latitude, double longitude) {
        try {
            DBConnectionOpen();
            ContentValues values = new ContentValues();
            // The doubles go into TEXT columns, so SQLite stores them as text; for example 12.5 is
            // stored as "12.5".
            values.put(LATITUDE, latitude);
            values.put(LONGITUDE, longitude);
            // Flags the row so that getCustomerAddressDataFromSyncCode("0") returns it for upload.
            values.put(IS_SYNC, "0");

            // The int is appended to the WHERE text. Because Address_Id has TEXT affinity, SQLite
            // compares the number as text, so addressId 7 matches a stored "7".
            database.update(TABLE_SFA_CUSTOMER_ADDRESS, values, ADDRESS_ID+"="+addressId, null);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads all address rows of one customer in one region. Once the query runs, the list holds
     * exactly one model, because the cursor helper adds one even when there are no rows. Only a
     * SQLiteException leaves the list empty.
     */
    public List<DoctorLocationAddressModel> getCustomerAddressDataFromCustomerCode(String customerCode, String regionCode){

        List<DoctorLocationAddressModel> getAllCustomerAddressData = new ArrayList<>();
        // Selects every column except Qualifications, Is_Sync and Page_Source, which the cursor
        // helper does not read anyway.
        String selectQuery = "SELECT " + ADDRESS_ID + " , " + CUSTOMER_CODE + " , " + REGION_CODE + " , " + CUSTOMER_ENTITY_TYPE + " , " + ADDRESS1 + " , " + ADDRESS2 + " , " + LOCAL_AREA
                + " , " + CITY + " , " + STATE + " , " + PIN_CODE + " , " + HOSPITAL_NAME + " , " + HOSPITAL_CLASSIFICATION + " , " +

                PHONE_NUMBER + " , " + EMAIL_ID + " , " + LATITUDE + " , " + LONGITUDE + " , "
                + UPDATED_BY + " , " + UPDATED_DATETIME
                + " FROM " + TABLE_SFA_CUSTOMER_ADDRESS
                + " WHERE "
                + CUSTOMER_CODE + "= ?"
                + " AND "+ REGION_CODE + "= ?";
        try {
            DBConnectionOpen();
            Log.d("DateQuery", selectQuery);
            // String.valueOf turns a null code into the text "null", which is then matched
            // literally instead of raising an error.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode), String.valueOf(regionCode)});
            try {
                getAllCustomerAddressData = getCustomerAddressDetailsFromCursor(cursor);
            } finally {
                // Closes the cursor even if the helper throws, before the outer finally closes the
                // database.
                cursor.close();
            }
        } catch (SQLiteException e) {
            Log.e("DateQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return getAllCustomerAddressData;
    }

    /**
     * Works like getCustomerAddressDataFromCustomerCode, but only rows whose Updated_By is "CA"
     * count, and no match gives an empty list instead of one empty model.
     */
    public List<DoctorLocationAddressModel> getCustomerAddressDataForMarkLocation(String customerCode, String regionCode){

        List<DoctorLocationAddressModel> getAllCustomerAddressData = new ArrayList<>();
        String selectQuery = "SELECT " + ADDRESS_ID + " , " + CUSTOMER_CODE + " , " + REGION_CODE + " , " + CUSTOMER_ENTITY_TYPE + " , " + ADDRESS1 + " , " + ADDRESS2 + " , " + LOCAL_AREA
                + " , " + CITY + " , " + STATE + " , " + PIN_CODE + " , " + HOSPITAL_NAME + " , " + HOSPITAL_CLASSIFICATION + " , " +

                 PHONE_NUMBER + " , " + EMAIL_ID + " , " + LATITUDE + " , " + LONGITUDE + " , "
                + UPDATED_BY + " , " + UPDATED_DATETIME
                + " FROM " + TABLE_SFA_CUSTOMER_ADDRESS
                + " WHERE "
                + CUSTOMER_CODE + "= ?"
                + " AND "+ REGION_CODE + "= ?"
                + " AND " + UPDATED_BY +"= 'CA' ";
        try {
            DBConnectionOpen();
            Log.d("DateQuery", selectQuery);
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode), String.valueOf(regionCode)});
            getAllCustomerAddressData = getCustomerAddressDetailsFromCursor(cursor);
            // The helper always returns one model, so clearing the list turns "no rows" into an
            // empty result that callers can test with isEmpty().
            if (cursor.getCount() == 0){
                getAllCustomerAddressData.clear();
            }
            // Only reached when the helper returns normally.
            cursor.close();
        } catch (SQLiteException e) {
            Log.e("DateQuery", e.getMessage());
        } finally {
            DBConnectionClose();
        }
        return getAllCustomerAddressData;
    }

    /**
     * Folds all rows into one DoctorLocationAddressModel. The customer fields come from the rows,
     * and each row adds one address detail. A null or empty cursor still gives a one-element list
     * whose model has an empty address list and unset customer fields.
     */
    private List<DoctorLocationAddressModel> getCustomerAddressDetailsFromCursor(Cursor cursor) {

        List<DoctorLocationAddressModel> customerAddressData = new ArrayList<>();
        List<DoctorLocationAddressListDetailModel> lstAddress = new ArrayList<>();
        // Created before the loop and shared across rows, so the result never holds more than one
        // model.
        DoctorLocationAddressModel doctorLocationAddressModel = new DoctorLocationAddressModel();
        if (cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            int col_addressId = cursor.getColumnIndex(ADDRESS_ID);
            int col_custCode = cursor.getColumnIndex(CUSTOMER_CODE);
            int col_regionCode = cursor.getColumnIndex(REGION_CODE);
            int col_custEntType = cursor.getColumnIndex(CUSTOMER_ENTITY_TYPE);
            int col_Address1 = cursor.getColumnIndex(ADDRESS1);
            int col_Address2 = cursor.getColumnIndex(ADDRESS2);
            int col_localArea = cursor.getColumnIndex(LOCAL_AREA);
            int col_City = cursor.getColumnIndex(CITY);
            int col_State = cursor.getColumnIndex(STATE);
            int col_pinCode = cursor.getColumnIndex(PIN_CODE);
            int col_hospName = cursor.getColumnIndex(HOSPITAL_NAME);
            int col_hospCls = cursor.getColumnIndex(HOSPITAL_CLASSIFICATION);
            int col_phone_No = cursor.getColumnIndex(PHONE_NUMBER);
            int col_email = cursor.getColumnIndex(EMAIL_ID);
            int col_latitude = cursor.getColumnIndex(LATITUDE);
            int col_longitude = cursor.getColumnIndex(LONGITUDE);
            int col_updatedBy = cursor.getColumnIndex(UPDATED_BY);
            int col_updatedDate = cursor.getColumnIndex(UPDATED_DATETIME);

            do {
                // Overwritten on each row, so the model ends with the last row's values. The
                // callers' WHERE clauses pin customer and region, so only the entity type could
                // differ between rows.
                doctorLocationAddressModel.setRegionCode(cursor.getString(col_regionCode));
                doctorLocationAddressModel.setCustomerCode(cursor.getString(col_custCode));
                doctorLocationAddressModel.setCustomerEntityType(cursor.getString(col_custEntType));

                DoctorLocationAddressListDetailModel addressDetail = new DoctorLocationAddressListDetailModel();
                    // Address_Id is TEXT in the table, and getInt converts it, so "12" becomes 12.
                    addressDetail.setAddress_Id(cursor.getInt(col_addressId));
                    addressDetail.setAddress1(cursor.getString(col_Address1));
                    addressDetail.setAddress2(cursor.getString(col_Address2));
                    addressDetail.setLocal_Area(cursor.getString(col_localArea));
                    addressDetail.setCity(cursor.getString(col_City));
                    addressDetail.setState(cursor.getString(col_State));
                    addressDetail.setPin_Code(cursor.getString(col_pinCode));
                    addressDetail.setHospital_Name(cursor.getString(col_hospName));
                    addressDetail.setHospital_Classification(cursor.getString(col_hospCls));
                    addressDetail.setPhone_Number(cursor.getString(col_phone_No));
                    addressDetail.setEmail_Id(cursor.getString(col_email));
                    addressDetail.setLatitude(cursor.getString(col_latitude));
                    addressDetail.setLongitude(cursor.getString(col_longitude));
                    addressDetail.setUpdated_By(cursor.getString(col_updatedBy));
                    addressDetail.setUpdated_DateTime(cursor.getString(col_updatedDate));
                    lstAddress.add(addressDetail);


            }while (cursor.moveToNext());
        }
        // Attached even when empty, so callers receive a non-null address list.
        doctorLocationAddressModel.setLstAddressdetails(lstAddress);
        customerAddressData.add(doctorLocationAddressModel);

        return customerAddressData;
    }


    /**
     * Returns the id, latitude and longitude of every address row whose Is_Sync equals the given
     * flag, for example "0" for rows changed by updateCustomerLatLongValues. A SQLiteException
     * leaves an empty list.
     */
    public List<DoctorLocationAddressListDetailModel> getCustomerAddressDataFromSyncCode(String isSync){

        List<DoctorLocationAddressListDetailModel> customerData = new ArrayList<>();
        String selectQuery = "SELECT " + ADDRESS_ID + " , " + CUSTOMER_CODE + " , " + REGION_CODE + " , " + CUSTOMER_ENTITY_TYPE + " , " + ADDRESS1 + " , " + ADDRESS2 + " , " + LOCAL_AREA
                + " , " + CITY + " , " + STATE + " , " + PIN_CODE + " , " + HOSPITAL_NAME + " , " + HOSPITAL_CLASSIFICATION + " , " + PHONE_NUMBER + " , " + EMAIL_ID + " , " + LATITUDE + " , " + LONGITUDE + " , "
                + UPDATED_BY + " , " + UPDATED_DATETIME + " , " + IS_SYNC
                + " FROM " + TABLE_SFA_CUSTOMER_ADDRESS
                + " WHERE "
                + IS_SYNC + "= ?";
        try {
            DBConnectionOpen();
            Log.d("DateQuery", selectQuery);
            // A null flag becomes the text "null", which matches only rows holding that exact
            // text.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(isSync)});
            customerData = getCustomerAddressDetailsFromIsSync(cursor);
            cursor.close();
        } catch (SQLiteException e) {
            Log.e("DateQuery", e.getMessage());
        }
        return customerData;

    }

    /**
     * Reads only Address_Id, Latitude and Longitude from each row into a fresh detail model and
     * ignores the other selected columns. A null or empty cursor gives an empty list.
     */
    private List<DoctorLocationAddressListDetailModel> getCustomerAddressDetailsFromIsSync(Cursor cursor) {

        List<DoctorLocationAddressListDetailModel> customerAddressData = new ArrayList<>();
        if (cursor != null && cursor.getCount()>0){
            cursor.moveToFirst();

            int col_addressId = cursor.getColumnIndex(ADDRESS_ID);
            int col_latitude = cursor.getColumnIndex(LATITUDE);
            int col_longitude = cursor.getColumnIndex(LONGITUDE);

            do {


                DoctorLocationAddressListDetailModel doctorLocationAddressListDetailModel = new DoctorLocationAddressListDetailModel();

                doctorLocationAddressListDetailModel.setAddress_Id(cursor.getInt(col_addressId));
                doctorLocationAddressListDetailModel.setLatitude(cursor.getString(col_latitude));
                doctorLocationAddressListDetailModel.setLongitude(cursor.getString(col_longitude));

                customerAddressData.add(doctorLocationAddressListDetailModel);

            }while (cursor.moveToNext());

        }
        return customerAddressData;
    }

    /**
     * Returns one detail model per address row of the customer in the region, or an empty list
     * when none match. It returns null if any exception occurs, so callers must handle null.
     */
    public List<DoctorLocationAddressListDetailModel> getAddressdDetails(String customerCode, String regionCode) {

        String query = "Select * from " + TABLE_SFA_CUSTOMER_ADDRESS + " where " + REGION_CODE + "=?" + " and " + CUSTOMER_CODE
                + "=?";


        // Stays null when any step below throws, and that null is what the method returns.
        List<DoctorLocationAddressListDetailModel> addressList = null;

        try {
            this.DBConnectionOpen();
            Log.d("Customer Query", query);
            // Arguments follow the WHERE order: region first, then customer.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(regionCode), String.valueOf(customerCode)});
            addressList = getAddressInfoFromCursor(cursor);
            cursor.close();

            DBConnectionClose();
        } catch (Exception conflictException) {
            // Some exceptions carry no message, so a fixed text is logged in that case.
            String error = conflictException.getMessage() == null ?
                    "Error while getting doctor address info." : conflictException.getMessage();
            Log.d("Get Customer Error", error);

        }
        return addressList;

    }

    /**
     * Saves an edited customer's address fields. If the customer and region have any address row,
     * the UPDATE changes only rows where coloumWhereName equals coloumValue, so a value that
     * matches no row changes nothing and inserts nothing. With no row at all, a new row is
     * inserted. Errors are logged, not rethrown.
     */
    public void updateCustomerMasterFromEdit(Customer customer, String coloumWhereName, String coloumValue) {

        String select_query = "Select * from " + TABLE_SFA_CUSTOMER_ADDRESS + " where " + CUSTOMER_CODE + "=? And " + REGION_CODE + " =?";

        // The column name cannot be bound, only the values are
        String update_query = "UPDATE " + TABLE_SFA_CUSTOMER_ADDRESS + " SET " + ADDRESS1 + "=?," + ADDRESS2 + "=?,"
                + LOCAL_AREA + "=? ," + CITY + "=?," + PIN_CODE + "=? ," + PHONE_NUMBER + "=? ,"
                + EMAIL_ID + "=?," + QUALIFICATION + "=?"
                + " WHERE " + CUSTOMER_CODE + "=?" + " and " + REGION_CODE + "=?" + " and " + coloumWhereName
                + "=?";


        try {
            DBConnectionOpen();

            // This query only decides between update and insert; its rows are never read.
            Cursor cursor = database.rawQuery(select_query, new String[]{String.valueOf(customer.getCustomer_Code()), String.valueOf(customer.getRegion_Code())});

            if (cursor != null && cursor.getCount()>0){
                // String.valueOf stores a null field as the text "null". State, Hospital_Name and
                // the coordinates are not in the SET list and keep their old values.
                database.execSQL(update_query, new Object[]{
                        String.valueOf(customer.getAddress1()),
                        String.valueOf(customer.getAddress2()),
                        String.valueOf(customer.getLocal_Area()),
                        String.valueOf(customer.getCity()),
                        String.valueOf(customer.getPincode()),
                        String.valueOf(customer.getPhone_No()),
                        String.valueOf(customer.getEmail_Id()),
                        String.valueOf(customer.getQualification()),
                        String.valueOf(customer.getCustomer_Code()),
                        String.valueOf(customer.getRegion_Code()),
                        String.valueOf(coloumValue)});
            } else {
                // Insert branch: builds a full address row from the Customer and uses fixed values
                // for the fields the Customer does not supply.
                ContentValues addValues = new ContentValues();
                addValues.clear();
                addValues.put(CUSTOMER_CODE, customer.getCustomer_Code());
                addValues.put(CUSTOMER_ENTITY_TYPE, customer.getCustomer_Entity_Type());
                addValues.put(REGION_CODE, customer.getRegion_Code());
                addValues.put(QUALIFICATION, customer.getQualification());

                // Every row inserted here gets Address_Id 0, so updateCustomerLatLongValues(0,
                // ...) updates all such rows together.
                addValues.put(ADDRESS_ID, 0);
                addValues.put(ADDRESS1, customer.getAddress1());
                addValues.put(ADDRESS2, customer.getAddress2());
                addValues.put(LOCAL_AREA, customer.getLocal_Area());
                addValues.put(CITY, customer.getCity());
                addValues.put(STATE, "");
                addValues.put(PIN_CODE, customer.getPincode());
                addValues.put(HOSPITAL_NAME, customer.getHospital_Name());
                addValues.put(PHONE_NUMBER, customer.getPhone_No());
                addValues.put(EMAIL_ID, customer.getEmail_Id());

                    addValues.put(LATITUDE, customer.getLat());

                    addValues.put(LONGITUDE, customer.getLng());

                // Updated_By stays empty, so getCustomerAddressDataForMarkLocation, which requires
                // "CA", never returns this row.
                addValues.put(UPDATED_BY, "");
                addValues.put(UPDATED_DATETIME, "");
                // Stored as "1", so getCustomerAddressDataFromSyncCode("0") does not return this
                // row until updateCustomerLatLongValues changes it.
                addValues.put(IS_SYNC, "1");
                database.insert(TABLE_SFA_CUSTOMER_ADDRESS, null, addValues);
            }
            cursor.close();


        } catch (Exception conflictException) {
            String error = conflictException.getMessage() == null ?
                    "Error while getting doctor address info." : conflictException.getMessage();
            Log.d("update Customer Error", error);
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Uses the same update-or-insert pattern as updateCustomerMasterFromEdit, but for the hospital
     * table and only Hospital_Name and Hospital_Classification. An insert writes just four columns
     * and leaves the hospital address and coordinate columns unset.
     */
    public void updateCustomerHospitalFromEdit(Customer customer, String coloumWhereName, String coloumValue) {
        String select_query = "Select * from " + TABLE_SFA_CUSTOMER_HOSPITAL_INFO + " where " + CUSTOMER_CODE + "=? And " + REGION_CODE + " =?";

        // The column name cannot be bound, only the values are
        String update_query = "UPDATE " + TABLE_SFA_CUSTOMER_HOSPITAL_INFO + " SET " + HOSPITAL_NAME + " =?," +
                HOSPITAL_CLASSIFICATION + "=?" +
                " WHERE " + CUSTOMER_CODE + "=?" + " and " + REGION_CODE + "=?" + " and " + coloumWhereName
                + "=?";

        try {
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(select_query, new String[]{String.valueOf(customer.getCustomer_Code()), String.valueOf(customer.getRegion_Code())});

            // Any existing hospital row for the customer and region chooses the update, even if
            // coloumWhereName matches none of them.
            if (cursor != null && cursor.getCount()>0){
                database.execSQL(update_query, new Object[]{
                        String.valueOf(customer.getHospital_Name()),
                        String.valueOf(customer.getHospital_Classification()),
                        String.valueOf(customer.getCustomer_Code()),
                        String.valueOf(customer.getRegion_Code()),
                        String.valueOf(coloumValue)});
            } else {
                ContentValues addValues = new ContentValues();
                addValues.put(CUSTOMER_CODE, customer.getCustomer_Code());
                addValues.put(REGION_CODE, customer.getRegion_Code());
                addValues.put(HOSPITAL_NAME, customer.getHospital_Name());
                addValues.put(HOSPITAL_CLASSIFICATION, customer.getHospital_Classification());
                database.insert(TABLE_SFA_CUSTOMER_HOSPITAL_INFO, null, addValues);
            }
            cursor.close();

        } catch (Exception conflictException) {
            String error = conflictException.getMessage() == null ?
                    "Error while getting doctor address info." : conflictException.getMessage();
            Log.d("update Customer Error", error);
        }
        finally {
            DBConnectionClose();
        }
    }

    /**
     * Maps each address row to a detail model with customer, region, address, hospital name,
     * contact and coordinate fields. Address_Id, entity type, hospital classification,
     * qualifications and the update fields are not read, even though the query selects every
     * column.
     */
    private List <DoctorLocationAddressListDetailModel> getAddressInfoFromCursor(Cursor cursor) {

        List <DoctorLocationAddressListDetailModel> addressModels = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();


            int col_region_code = cursor.getColumnIndex(REGION_CODE);
            int col_customer_code = cursor.getColumnIndex(CUSTOMER_CODE);
            int col_address1 = cursor.getColumnIndex(ADDRESS1);
            int col_address2 = cursor.getColumnIndex(ADDRESS2);
            int col_hospital_name = cursor.getColumnIndex(HOSPITAL_NAME);
            int col_local_area = cursor.getColumnIndex(LOCAL_AREA);
            int col_city = cursor.getColumnIndex(CITY);
            int col_state = cursor.getColumnIndex(STATE);
            int col_pin_code = cursor.getColumnIndex(PIN_CODE);
            int col_longitude = cursor.getColumnIndex(LONGITUDE);
            int col_latitude = cursor.getColumnIndex(LATITUDE);
            int col_email_id = cursor.getColumnIndex(EMAIL_ID);
            int col_phone_no = cursor.getColumnIndex(PHONE_NUMBER);

            do {
                DoctorLocationAddressListDetailModel addressModel = new DoctorLocationAddressListDetailModel();

                addressModel.setCustomer_Code(cursor.getString(col_customer_code));
                addressModel.setRegion_Code(cursor.getString(col_region_code));
                addressModel.setAddress1(cursor.getString(col_address1));
                addressModel.setAddress2(cursor.getString(col_address2));
                addressModel.setHospital_Name(cursor.getString(col_hospital_name));
                addressModel.setLocal_Area(cursor.getString(col_local_area));
                addressModel.setCity(cursor.getString(col_city));
                addressModel.setState(cursor.getString(col_state));
                addressModel.setPin_Code(cursor.getString(col_pin_code));
                addressModel.setLongitude(cursor.getString(col_longitude));
                addressModel.setLatitude(cursor.getString(col_latitude));
                addressModel.setEmail_Id(cursor.getString(col_email_id));
                addressModel.setPhone_Number(cursor.getString(col_phone_no));

                addressModels.add(addressModel);
            } while (cursor.moveToNext());


        }
        return addressModels;
    }

    /**
     * Returns the Qualifications of the customer in the region, or null when no row matches. It
     * has no try block, so a query exception reaches the caller.
     */
    public String getQualification(String customercode, String regioncode) {
        DBConnectionOpen();
        // A local alias of the field that DBConnectionOpen just set.
        SQLiteDatabase database = this.database;
        String query = "Select " + QUALIFICATION + " from " + TABLE_SFA_CUSTOMER_ADDRESS + " where " + REGION_CODE + "=?" + " and " + CUSTOMER_CODE
                + "=?";
        Cursor cursor;


        String temp =null;
        // Region is bound first, matching the order of the WHERE clause.
        cursor = database.rawQuery(query, new String[]{String.valueOf(regioncode), String.valueOf(customercode)});
        // keeps the value of the last matching row
        cursor.moveToFirst();
        // Walks every row. With several rows, the result depends on row order, which the query
        // leaves unspecified because it has no ORDER BY.
        while (!cursor.isAfterLast()) {
            temp = (cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        DBConnectionClose();
        return temp;
    }



    /**
     * Does nothing, and fires no callback, when there is no network. Only a non-null body with
     * status 1 reaches the success callback. Any other response goes to the failure callback, so a
     * caller waiting for every page is not left waiting. customerLatLongDetailsCB must be set
     * before the response arrives.
     */
    public void getLatLongLocationData(String regionCode, String customerCode, int pageNo){

        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<DoctorLocationAddressModel>> cb;

            DoctorAddressLocationService doctorAddressLocationService = RetrofitAPIBuilder.getInstance().create(DoctorAddressLocationService.class);
            // The request body is a Customer whose Region_Code field carries the customerCode
            // argument and whose page number is pageNo. regionCode is sent as a separate argument.
            cb = doctorAddressLocationService.customerAddress(regionCode, getRegionCode(customerCode, pageNo));
            cb.enqueue(new Callback<APIResponse<DoctorLocationAddressModel>>() {
                @Override
                public void onResponse(Response<APIResponse<DoctorLocationAddressModel>> response, Retrofit retrofit) {

                    if (response != null){

                        APIResponse<DoctorLocationAddressModel> customerAddress = response.body();

                        if (customerAddress != null && customerAddress.getStatus() == 1) {
                            // getResult() is handed over unchanged, and the return keeps the
                            // failure call below from also firing.
                            customerLatLongDetailsCB.customerLatLongDetailsSuccessCB(customerAddress.getResult());
                            return;
                        }
                    }
                    customerLatLongDetailsCB.customerLatLongDetailsFailureCB("Network error, try again.");

                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport error passes the Throwable's message, which may be null, unlike
                    // the fixed text used for bad responses.
                    customerLatLongDetailsCB.customerLatLongDetailsFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Builds the page request body: the first argument goes into Region_Code and pageNo into the
     * page number. getLatLongLocationData passes its customerCode here.
     */
    private Customer getRegionCode(String regionCode, int pageNo){

        Customer customer = new Customer();
        customer.setRegion_Code(regionCode);
        customer.setPageNo(pageNo);
        return customer;
    }

    /**
     * Requests page counts for the address download. Nothing is sent without a network, and a
     * response with a null body calls neither listener method, so in those cases
     * customerDetailsPageCountCB hears nothing.
     */
    public void getGeoFencingCustomerDetailsPageCount(String regionCode, String customerCode){

        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<PageCountModel>> callback;
            DoctorAddressLocationService doctorAddressLocationService = RetrofitAPIBuilder.getInstance().create(DoctorAddressLocationService.class);
            // As with the page request, the body Customer carries customerCode in its Region_Code
            // field, here without a page number.
            callback = doctorAddressLocationService.pageCountAPI(regionCode, getRegionCodeForPageCount(customerCode));
            callback.enqueue(new Callback<APIResponse<PageCountModel>>() {
                @Override
                public void onResponse(Response<APIResponse<PageCountModel>> response, Retrofit retrofit) {

                    APIResponse<PageCountModel> pageCountModel = response.body();

                    if (pageCountModel != null ) {
                        // Status 1 passes the result list unchanged; any other status forwards the
                        // server's message to the failure method.
                        if (pageCountModel.getStatus() == 1) {
                            List<PageCountModel> result = pageCountModel.getResult();
                            customerDetailsPageCountCB.customerDetailsPageCountSuccessCB(result);
                        }else {
                            customerDetailsPageCountCB.customerDetailsPageCountFailureCB(pageCountModel.getMessage());
                        }

                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    // customerDetailsPageCountCB must be set before either callback arrives.
                    customerDetailsPageCountCB.customerDetailsPageCountFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Leaves the page number unset on the Customer.
     */
    private Customer getRegionCodeForPageCount(String regionCode){

        Customer customer = new Customer();
        customer.setRegion_Code(regionCode);
        return customer;
    }

    /**
     * Uploads the given address details, such as those returned by
     * getCustomerAddressDataFromSyncCode("0"). Nothing is sent without a network, and local
     * Is_Sync flags are not changed here.
     */
    public void upSyncCustomerAddressDetails(String regionCode, String customerCode, List<DoctorLocationAddressListDetailModel> multipleCustomerAddressModelList){

        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<String>> callback;
            DoctorAddressLocationService doctorAddressLocationService = RetrofitAPIBuilder.getInstance().create(DoctorAddressLocationService.class);
            callback = doctorAddressLocationService.upSyncCustomerAddress(regionCode, customerCode, multipleCustomerAddressModelList);
            callback.enqueue(new Callback<APIResponse<String>>() {
                @Override
                public void onResponse(Response<APIResponse<String>> response, Retrofit retrofit) {

                    APIResponse<String> upSyncResponse = response.body();

                    // Status 1 reports the server message as success and other statuses report it
                    // as failure. A null body calls neither method.
                    if (upSyncResponse != null ){
                        if (upSyncResponse.getStatus() == 1) {
                            customerDetailsUpSyncCB.customerDetailsUpSyncSuccessCB(upSyncResponse.getMessage());
                        } else {
                            customerDetailsUpSyncCB.customerDetailsUpSyncFailureCB(upSyncResponse.getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    customerDetailsUpSyncCB.customerDetailsUpSyncFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Each setter stores the listener that the matching method calls. Set it before starting the
     * request, because the callbacks use it without a null check.
     */
    public void setCustomerLatLongDetailsCB(CustomerLatLongDetailsCB customerLatLongDetailsCB){
        this.customerLatLongDetailsCB = customerLatLongDetailsCB;
    }

    public void setCustomerDetailsPageCountCB(CustomerDetailsPageCountCB customerDetailsPageCountCB){
        this.customerDetailsPageCountCB = customerDetailsPageCountCB;
    }

    public void setCustomerDetailsUpSyncCB(CustomerDetailsUpSyncCB customerDetailsUpSyncCB){
        this.customerDetailsUpSyncCB = customerDetailsUpSyncCB;
    }

    public void setCustomerDetailInsertionInterface(CustomerDetailInsertionInterface customerDetailInsertionInterface){
        this.customerDetailInsertionInterface = customerDetailInsertionInterface;
    }

    /**
     * Package-private listener fields that stay null until their setters run. A callback that
     * reaches a null listener throws NullPointerException.
     */
    CustomerLatLongDetailsCB customerLatLongDetailsCB;
    CustomerDetailsPageCountCB customerDetailsPageCountCB;
    CustomerDetailsUpSyncCB customerDetailsUpSyncCB;
    CustomerDetailInsertionInterface customerDetailInsertionInterface;

    /**
     * Receives getLatLongLocationData results: the page's model list on status 1, otherwise a
     * message.
     */
    public interface CustomerLatLongDetailsCB {
        public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorAddressModel);
        public void customerLatLongDetailsFailureCB(String message);
    }

    /**
     * Receives page counts from getGeoFencingCustomerDetailsPageCount, or the server or transport
     * message on failure.
     */
    public interface CustomerDetailsPageCountCB {
        public void customerDetailsPageCountSuccessCB(List<PageCountModel> pageCountModel);
        public void customerDetailsPageCountFailureCB(String message);
    }

    /**
     * Receives the outcome of upSyncCustomerAddressDetails. Both methods carry a message, either
     * from the server or from the transport error.
     */
    public interface CustomerDetailsUpSyncCB {
        public void customerDetailsUpSyncSuccessCB(String message);
        public void customerDetailsUpSyncFailureCB(String message);
    }

    /**
     * Receives the outcome of addCustomerAddressDetailsWithCallback: status 1 after commit, or a
     * fixed message after rollback.
     */
    public interface CustomerDetailInsertionInterface {
        public void customerDetailInsertionInterfaceSuccess(int status);
        public void customerDetailInsertionInterfaceFailure(String message);
    }
}
