package com.belvotec.pevonia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reads and deletes customer rows in the local SQLite database and fetches or uploads customers
 * through CustomerService. Most results go to the callback fields rather than being returned, so
 * the matching callback field must be set before a method that reports through it is called.
 */
public class CustomerRepository {
    private Context mContext;
    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    /**
     * getCustomerData does nothing while this stays 0.
     */
    private int USER_ROLE = 0;

    private GetChemistListCB getChemistListCB;

    private GetStockiestListCB getStockiestListCB;

    private GetCustomerDataCBListner getCustomerDataCBListner;

    private GetDoctorListCB getDoctorListCB;


    /**
     * Removes a region's personal info, customer and address rows in that order. Any failure is
     * only logged, so a caller cannot tell whether some of the rows were left behind.
     */
    public void deleteCustomerWithRegion(String regionCode) {

        String seletQuery1 =  "DELETE FROM tbl_Customer_Personal_info  WHERE REGION_CODE = ?";
        String seletQuery2 =  "DELETE FROM mst_Customer_Address  WHERE REGION_CODE = ?";
        String seletQuery =  "delete from mst_Customer where REGION_CODE = ?";
        // String.valueOf turns a null region into the text "null", which is then matched literally
        // instead of raising an error.
        Object[] args = new Object[]{String.valueOf(regionCode)};

        try{
            DBConnectionOpen();
            database.execSQL(seletQuery1, args);
            database.execSQL(seletQuery, args);
            database.execSQL(seletQuery2, args);
        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

    }

    /**
     * filtering is a column name placed straight into the SQL text, so it must be a plain column
     * known to this query. Returns an empty list if the query fails.
     */
    public List<Customer> getCustomerWithFilteredForLocalArea(String regionCode, String filtering){
        List<Customer> customers = new ArrayList<Customer>();

        String selectQuery = "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.CATEGORY_CODE,mst_Customer.SPECIALITY_CODE," +
                     "mst_Customer.REGION_CODE,mst_Customer.LOCAL_AREA, mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, " +
                     "mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, " +
                     "ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, PHOTO_URL, BLOB_PHOTO_URL, tbl_Customer_Personal_info.HOSPITAL_NAME, HOSPITAL_ADDRESS, NOTES," +
                     "tbl_Customer_Personal_info.HOSPITAL_ACC_NO, CASE WHEN ifnull(LOCAL_AREA,'')='' THEN 'N.A' ELSE LOCAL_AREA END LOCAL_AREA " +
                     "FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID  " +
                     "WHERE mst_Customer.REGION_CODE= ?  ORDER BY ifnull(" + filtering +",'')='' ASC ";

        try{
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(regionCode)});
            customers = getDoctorPersonalInfoListFromCursor(cursor);
            cursor.close();

        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

        return customers;
    }

    /**
     * Counts doctor rows in one region. The entity type is compared case-insensitively. A failed
     * query also returns 0, so it looks the same as "no doctors".
     */
    public int checkSelectedAccompanistCustomer(String regionCode){
        int customercount = 0;
        String selectQuery = "SELECT mst_Customer.CUSTOMER_ID,mst_Customer.CUSTOMER_ENTITY_TYPE,mst_Customer.REGION_CODE, mst_Customer.REGION_NAME, mst_Customer.CUSTOMER_CODE, mst_Customer.CUSTOMER_NAME, mst_Customer.SPECIALITY_NAME, mst_Customer.CATEGORY_NAME, mst_Customer.MDL_NUMBER, DOB, ANNIVERSARY_DATE, MOBILE_NO, REGISTRATION_NO, ALTERNATE_NO, EMAIL_ID, ASSISTANT_NO, PHOTO_URL, BLOB_PHOTO_URL, tbl_Customer_Personal_info.HOSPITAL_NAME, HOSPITAL_ADDRESS, NOTES,tbl_Customer_Personal_info.HOSPITAL_ACC_NO FROM mst_Customer LEFT JOIN tbl_Customer_Personal_info ON tbl_Customer_Personal_info.CUSTOMER_ID = mst_Customer.CUSTOMER_ID  WHERE mst_Customer.REGION_CODE= ? AND  LOWER(mst_Customer.CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')";
        try{
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(regionCode)});

            customercount = cursor.getCount();

            cursor.close();

        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

        return  customercount;
    }

    /**
     * Unlike the overload above, the entity type is matched exactly, without LOWER. dbHandler is
     * used before the try, so a failure there propagates instead of being logged.
     */
    public int checkSelectedAccompanistCustomer(List<String> regionCode, String accompanistCustomerCode){
        int customercount = 0;
        String selectQuery = "SELECT * from mst_Customer where Region_Code IN ("+ dbHandler.makePlaceholders(regionCode, true) +") AND Customer_Entity_Type=?";

        try{
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            // Only the entity type is bound here, so the IN list text must not add any further '?'
            // placeholders.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(accompanistCustomerCode)});

            customercount = cursor.getCount();

            cursor.close();

        } catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
        }

        return  customercount;
    }

    /**
     * Returns the matching Customer_Id when a personal info row exists, otherwise 0. Exceptions
     * propagate to the caller, but the connection is still closed by the finally block.
     */
    public int getCustomerPersonalInfoCount(int customerId) {
        int IsCustomerId = 0;

        try {

            DBConnectionOpen();

            // customerId is an int, so concatenating it cannot change the shape of the SQL.
            String selectQuery = " SELECT IFNULL(Customer_Id,-1) AS Customer_Id FROM tbl_Customer_Personal_info WHERE Customer_Id = " + customerId;
            Cursor cursor = database.rawQuery(selectQuery, null);

            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                IsCustomerId = cursor.getInt(cursor.getColumnIndex("Customer_Id"));

            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }

        return IsCustomerId;

    }

    /**
     * Lists stockists from every region, matched case-insensitively. The list or a fixed failure
     * message goes to getStockiestListCB.
     */
    public void getStockiest(String userCode, String customerEntityCode, String userRegion){

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_CODE, CUSTOMER_NAME, LOCAL_AREA, SUR_NAME, MDL_NUMBER, " +
                "CUSTOMER_ENTITY_TYPE, REGION_NAME,REGION_CODE FROM mst_Customer WHERE LOWER(CUSTOMER_ENTITY_TYPE)=LOWER('STOCKIEST')";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, null);
            List<Customer> stockiists = getCustomerListFromCursor(cursor);
            cursor.close();

            getStockiestListCB.GetStockiestListSuccessCB(stockiists);
        }catch (Exception ex){
            Log.d("Get Stockiest Error", ex.getMessage());
            getStockiestListCB.GetStockiestListFailureCB("Error get stockiest list.");
        }
    }

    /**
     * Same as getStockiest, but limited to rows whose REGION_CODE equals userRegion.
     */
    public void getStockiestForRaiseComplaint(String userCode, String customerEntityCode, String userRegion){

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_CODE, CUSTOMER_NAME, LOCAL_AREA, SUR_NAME, MDL_NUMBER, " +
                "CUSTOMER_ENTITY_TYPE, REGION_NAME,REGION_CODE FROM mst_Customer WHERE LOWER(CUSTOMER_ENTITY_TYPE)=LOWER('STOCKIEST') AND REGION_CODE = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userRegion)});
            List<Customer> stockiists = getCustomerListFromCursor(cursor);
            cursor.close();

            getStockiestListCB.GetStockiestListSuccessCB(stockiists);
        }catch (Exception ex){
            Log.d("Get Stockiest Error", ex.getMessage());
            getStockiestListCB.GetStockiestListFailureCB("Error get stockiest list.");
        }
    }

    /**
     * Lists chemists in userRegion through getChemistListCB. An error while reading is reported as
     * a failure, not as an empty list.
     */
    public void getChemists(String userCode, String customerEntityCode, String userRegion){

        List<Customer> chemists = new ArrayList<Customer>();

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_CODE, CUSTOMER_NAME, LOCAL_AREA, MDL_NUMBER, SUR_NAME, CUSTOMER_ENTITY_TYPE, REGION_NAME, REGION_CODE FROM mst_Customer WHERE LOWER(CUSTOMER_ENTITY_TYPE)=LOWER('CHEMIST')" +
                             " AND REGION_CODE = ?";

        try{
            DBConnectionOpen();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(userRegion)});

            chemists = getCustomerListFromCursor(cursor);
            cursor.close();
            getChemistListCB.GetChemistListSuccessCB(chemists);
        }catch (Exception ex){
            Log.d("Get Chemist Error", ex.getMessage());
            getChemistListCB.GetChemistListFailureCB("Error get chemist list.");
        }
    }

    /**
     * Maps only the code, name, id, entity type, region and local area columns. A null or empty
     * cursor yields an empty list.
     */
    private List<Customer> getChemistListFromCursor(Cursor cursor){
        List<Customer> customers = new ArrayList<Customer>();

        if(cursor != null && cursor.getCount() > 0) {
            // The do-while reads the current row before calling moveToNext, so the cursor must be
            // placed on the first row here.
            cursor.moveToFirst();
            // Column indexes are looked up once, because every row has the same layout.
            int CUSTOMER_CODE_INDEX = cursor.getColumnIndex("CUSTOMER_CODE");
            int CUSTOMER_NAME_INDEX = cursor.getColumnIndex("CUSTOMER_NAME");
            int CUSTOMER_ENTITY_TYPE_INDEX = cursor.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int CUSTOMER_ID_INDEX = cursor.getColumnIndex("CUSTOMER_ID");
            int REGION_NAME_INDEX = cursor.getColumnIndex("REGION_NAME");
            int REGION_CODE_INDEX = cursor.getColumnIndex("REGION_CODE");
            int LOCAL_AREA_INDEX = cursor.getColumnIndex("LOCAL_AREA");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Code(cursor.getString(CUSTOMER_CODE_INDEX));
                customer.setCustomer_Name(cursor.getString(CUSTOMER_NAME_INDEX));
                customer.setCustomer_Id(cursor.getInt(CUSTOMER_ID_INDEX));
                customer.setCustomer_Entity_Type(cursor.getString(CUSTOMER_ENTITY_TYPE_INDEX));
                customer.setRegion_Name(cursor.getString(REGION_NAME_INDEX));
                customer.setRegion_Code(cursor.getString(REGION_CODE_INDEX));
                customer.setLocalArea(cursor.getString(LOCAL_AREA_INDEX));

                customers.add(customer);
            }  while (cursor.moveToNext());
        }

        return  customers;
    }

    /**
     * Looks up doctor rows by customer code and reports them through getDoctorListCB. IFNULL makes
     * LOCAL_AREA an empty string rather than null for the reader.
     */
    public void getLocalAreaFromCustomerCode(String customerCode){
        List<Customer> doctors = new ArrayList<Customer>();

        String selectQuery = "SELECT CUSTOMER_ID, CUSTOMER_NAME, CUSTOMER_CODE, MDL_NUMBER, SPECIALITY_CODE, CATEGORY_CODE, REGION_NAME, SPECIALITY_NAME, CATEGORY_NAME, IFNULL(LOCAL_AREA,'') AS LOCAL_AREA, REGION_CODE FROM mst_Customer WHERE CUSTOMER_CODE= ? AND  LOWER(CUSTOMER_ENTITY_TYPE)= LOWER('DOCTOR')";


        try{
            DBConnectionOpen();
            Log.d("Customer Query", selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            doctors = getDoctorListFromCursor(cursor);
            cursor.close();

            getDoctorListCB.GetDoctorListSuccessCB(doctors);
        }catch (Exception ex){
            Log.d("Get Customer Error", ex.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Counts customers matching all four codes at once, for example 1 when a single row has that
     * code, region, speciality and category. Exceptions propagate, and the connection is closed in
     * finally.
     */
    public int isValidateDoctorCount(String customerCode, String regionCode, String specialityCode, String categoryCode) {
        int isValidateDoctorCount = 0;
        try {

            DBConnectionOpen();

            String selectQuery = " SELECT COUNT(*) AS IsValidateDoctorCount FROM mst_Customer WHERE CUSTOMER_CODE = ? AND REGION_CODE = ?" +
                                    " AND SPECIALITY_CODE = ? AND CATEGORY_CODE = ?";

            Log.d("selectQuery",selectQuery);

            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(customerCode), String.valueOf(regionCode),
                    String.valueOf(specialityCode), String.valueOf(categoryCode)});


            // COUNT(*) always yields exactly one row, so this branch runs even when nothing
            // matches and reads 0.
            if(cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                isValidateDoctorCount = cursor.getInt(cursor.getColumnIndex("IsValidateDoctorCount"));

            }
            cursor.close();
        } finally {
            DBConnectionClose();
        }

        return isValidateDoctorCount;
    }

    public void getCustomerData(String userName, String regioName, String userCode){
        if(USER_ROLE == 0) return;

        getCustomerDataFromAPI(userName, regioName, userCode);

    }

    /**
     * When no network is available this returns without calling either callback, unlike the two
     * methods below.
     */
    public void getCustomerDataFromAPI(String userCode, String userName, String regionCode){
        if(NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<Customer>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).GetCustomerData(userCode, userName, regionCode);
            Log.d("Customer","Run API Call");
            Log.d("Customer UserCode",userName);
            Log.d("Customer RegionCode",regionCode);

            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer","Response API Call");
                    // Only status 1 counts as success. A missing body or any other status is
                    // reported with a fixed message.
                    if(apiResponse != null && apiResponse.getStatus() ==1 ) {
                        List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    }else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Contact Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The failure text comes from the throwable, so it can be null.
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }
    }

    public void getCustomerDataWithPersonalInfoFromAPI(String userCode, String userName, String userRegionCode){
        if(NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<Customer>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).GetCustomerDataWithPersonalInfo(userCode, userName, userRegionCode);
            Log.d("Customer","Run API Call");
            Log.d("Customer UserCode",userName);
            Log.d("Customer RegionCode",userRegionCode);

            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer","Response API Call");
                    if(apiResponse != null && apiResponse.getStatus() ==1 ) {
                        List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    }else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Customers Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }else {
            // Without a network the failure callback runs synchronously, before this method
            // returns.
            getCustomerDataCBListner.GetCustomerDataFailureCB("No network");
        }
    }

    public void getCustomerEditDataWithPersonalInfoFromAPI(String userCode, String userName, String userRegionCode, String customerCode){
        if(NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<Customer>> call = RetrofitAPIBuilder.getInstance().create(CustomerService.class).getCustomerData_V60(userCode, userName, userRegionCode, customerCode);
            Log.d("Customer","Run API Call");
            Log.d("Customer UserCode",userName);
            Log.d("Customer RegionCode",userRegionCode);

            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer","Response API Call");
                    if(apiResponse != null && apiResponse.getStatus() ==1 ) {
                        List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    }else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Partner Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }else {
            getCustomerDataCBListner.GetCustomerDataFailureCB("No network");
        }
    }

    /**
     * Only the first customer's Photo_URL is sent as the image, so the list must be non-empty and
     * that path set. The whole list is also sent as JSON text alongside the file name.
     */
    public void UploadCustomerPersonalInfoWithPhoto(String userName, String userCode, String RegionCode, List<Customer> customers) {

        CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        String filePath = customers.get(0).getPhoto_URL();

        Gson gson = new Gson();

        File file = new File(filePath);

        customerService.UploadCustomerPersonalInfoWithPhoto(
                userName,
                userCode,
                RegionCode,
                RequestBody.create(MediaType.parse("image/*"), file),
                RequestBody.create(MediaType.parse("text/plain"), gson.toJson(customers)),
                RequestBody.create(MediaType.parse("text/plain"), file.getName())
        ).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> apiResponse = response.body();
                // Any non-null body counts as success here, whatever its status. The result goes
                // to the doctor list callback.
                if(apiResponse != null) {
                    List<Customer> customers = apiResponse.getResult();
                    getDoctorListCB.GetDoctorListSuccessCB(customers);
                }else {
                    getDoctorListCB.GetDoctorListFailureCB("failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorListCB.GetDoctorListFailureCB("failed");
            }
        });
    }

    /**
     * Like UploadCustomerPersonalInfoWithPhoto, but the first customer's photo may be empty. The
     * list itself must still contain at least one customer.
     */
    public void uploadCustomerPersonelInfoWithPhotoV60(String userName, String userCode, String RegionCode, List<Customer> customers) {

        CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        Gson gson = new Gson();

        File file;

        RequestBody filerequestBody = null;
        RequestBody filenameRequestBody = null;

        // The photo parts are only sent when a photo path is set
        if (!TextUtils.isEmpty(customers.get(0).getPhoto_URL())) {

            String filePath = customers.get(0).getPhoto_URL();

            file = new File(filePath);

            filerequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            filenameRequestBody = RequestBody.create(MediaType.parse("text/plain"), file.getName());

        }

        customerService.uploadCustomerPersonelInfoWithPhotoV60(
                userName,
                userCode,
                RegionCode,
                filerequestBody,
                RequestBody.create(MediaType.parse("text/plain"), gson.toJson(customers)),
                filenameRequestBody
        ).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> apiResponse = response.body();
                // As in the other uploads, a non-null body is treated as success without checking
                // the status.
                if(apiResponse != null) {
                    List<Customer> customers = apiResponse.getResult();
                    getDoctorListCB.GetDoctorListSuccessCB(customers);
                }else {
                    getDoctorListCB.GetDoctorListFailureCB("failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorListCB.GetDoctorListFailureCB("failed");
            }
        });

    }

    /**
     * Sends the customers as a body converted by the service, without a photo. The full JSON is
     * logged first, including personal fields.
     */
    public void UploadCustomerPersonalInfo( String userName, String userCode, String RegionCode, List<Customer> customers) {

        CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        Gson gson = new Gson();

        Log.d("Processing Customer: ", gson.toJson(customers));

        customerService.UploadCustomerPersonalInfo(
                userName,
                userCode,
                RegionCode,
                customers).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> apiResponse = response.body();
                if(apiResponse != null) {
                    List<Customer> customers = apiResponse.getResult();
                    getDoctorListCB.GetDoctorListSuccessCB(customers);
                }else {
                    getDoctorListCB.GetDoctorListFailureCB("failed");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                getDoctorListCB.GetDoctorListFailureCB("failed");
            }
        });

    }
}
