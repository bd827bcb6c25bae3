package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.MasterDataDownloadModel;
import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reads customer data from the local SQLite tables and fetches customer, MC product and
 * master-data information through Retrofit. Each API result is delivered through one listener
 * field per kind of call.
 */
public class CustomerRepository {

    private Context mContext;
    /**
     * Set by DBConnectionOpen and released by DBConnectionClose around each local query.
     */
    private SQLiteDatabase database = null;
    /**
     * Receives results of both customer-list API calls.
     */
    private GetCustomerDataCBListner getCustomerDataCBListner;
    /**
     * Receives the birthday and anniversary query result.
     */
    private GetDoctorListCB getDoctorListCB;
    /**
     * Receives the row id or error from insertMasterDataDownloadInfo.
     */
    private InsertOrUpdateCustomerPersonalCB insertOrUpdateCustomerPersonalCB;
    private getMCProductListAPI getMCProductListAPI;
    /**
     * Receives the master-data check response.
     */
    private GetMaterDataDownloadAPI getMaterDataDownloadAPI;

    /**
     * Receives results of both MC product calls. The failure text is either a fixed message or the
     * transport error message.
     */
    public interface getMCProductListAPI {
        void getDataSuccessCB(List<MCProductModel> MCProductModelListResponse);

        void getDataFailureCB(String error);
    }

    /**
     * Turns every row of the cursor into a Customer. The caller keeps ownership of the cursor and
     * closes it.
     */
    private List<Customer> getDoctorPersonalInfoListFromCursor(Cursor cursorDoctorPersonalInfoList) {
        List<Customer> customerList = new ArrayList<>();

        // A null or empty cursor yields an empty list, never null.
        if (cursorDoctorPersonalInfoList != null && cursorDoctorPersonalInfoList.getCount() > 0) {
            cursorDoctorPersonalInfoList.moveToFirst();
            int customerIDIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ID");
            int customerNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_NAME");
            int customerCodeIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_CODE");
            int mdlNumberIndex = cursorDoctorPersonalInfoList.getColumnIndex("MDL_NUMBER");
            int regionNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_NAME");
            int specialityNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_NAME");
            int categoryNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_NAME");
            int REGION_CODEindex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_CODE");
            int DOB = cursorDoctorPersonalInfoList.getColumnIndex("DOB");
            int ANNIVERSARY_DATE = cursorDoctorPersonalInfoList.getColumnIndex("ANNIVERSARY_DATE");
            int PHONE_NO = cursorDoctorPersonalInfoList.getColumnIndex("MOBILE_NO");
            int ALTERNATE_NO = cursorDoctorPersonalInfoList.getColumnIndex("ALTERNATE_NO");
            int ASSISTANT_NO = cursorDoctorPersonalInfoList.getColumnIndex("ASSISTANT_NO");
            int REGISTRATION_NO = cursorDoctorPersonalInfoList.getColumnIndex("REGISTRATION_NO");
            int EMAIL_ID = cursorDoctorPersonalInfoList.getColumnIndex("EMAIL_ID");
            int HOSPITAL_NAME = cursorDoctorPersonalInfoList.getColumnIndex("HOSPITAL_NAME");
            int HOSPITAL_ADDRESS = cursorDoctorPersonalInfoList.getColumnIndex("HOSPITAL_ADDRESS");
            int PHOTO_URL = cursorDoctorPersonalInfoList.getColumnIndex("PHOTO_URL");
            int BLOB_PHOTO_URL = cursorDoctorPersonalInfoList.getColumnIndex("BLOB_PHOTO_URL");
            int NOTES = cursorDoctorPersonalInfoList.getColumnIndex("NOTES");
            int CUSTOMER_ENTITY_TYPE = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int LOCAL_AREA = cursorDoctorPersonalInfoList.getColumnIndex("LOCAL_AREA");
            int CATEGORY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_CODE");
            int SPECIALITY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_CODE");
            int HOSPITAL_ACC_NO = cursorDoctorPersonalInfoList.getColumnIndex("HOSPITAL_ACC_NO");
            int SUR_NAME = cursorDoctorPersonalInfoList.getColumnIndex("SUR_NAME");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursorDoctorPersonalInfoList.getInt(customerIDIndex));
                customer.setCustomer_Code((cursorDoctorPersonalInfoList.getString(customerCodeIndex)));
                customer.setCustomer_Name(cursorDoctorPersonalInfoList.getString(customerNameIndex));
                customer.setMDL_Number((cursorDoctorPersonalInfoList.getString(mdlNumberIndex)));
                customer.setRegion_Name(cursorDoctorPersonalInfoList.getString(regionNameIndex));
                customer.setSpeciality_Name((cursorDoctorPersonalInfoList.getString(specialityNameIndex)));
                customer.setCategory_Name((cursorDoctorPersonalInfoList.getString(categoryNameIndex)));
                customer.setRegion_Code((cursorDoctorPersonalInfoList.getString(REGION_CODEindex)));
                customer.setDOB(cursorDoctorPersonalInfoList.getString(DOB));
                customer.setAnniversary_Date((cursorDoctorPersonalInfoList.getString(ANNIVERSARY_DATE)));
                customer.setPhone_No((cursorDoctorPersonalInfoList.getString(PHONE_NO)));
                customer.setAlternate_No((cursorDoctorPersonalInfoList.getString(ALTERNATE_NO)));
                customer.setAssistant_No((cursorDoctorPersonalInfoList.getString(ASSISTANT_NO)));
                customer.setRegistration_No((cursorDoctorPersonalInfoList.getString(REGISTRATION_NO)));
                customer.setEmail_Id((cursorDoctorPersonalInfoList.getString(EMAIL_ID)));
                customer.setHospital_Name((cursorDoctorPersonalInfoList.getString(HOSPITAL_NAME)));
                customer.setHospital_Address((cursorDoctorPersonalInfoList.getString(HOSPITAL_ADDRESS)));
                customer.setPhoto_URL((cursorDoctorPersonalInfoList.getString(PHOTO_URL)));
                customer.setBlob_Photo_URL((cursorDoctorPersonalInfoList.getString(BLOB_PHOTO_URL)));
                customer.setNotes((cursorDoctorPersonalInfoList.getString(NOTES)));
                customer.setCustomer_Entity_Type((cursorDoctorPersonalInfoList.getString(CUSTOMER_ENTITY_TYPE)));
                customer.setLocalArea((cursorDoctorPersonalInfoList.getString(LOCAL_AREA)));
                customer.setCategory_Code((cursorDoctorPersonalInfoList.getString(CATEGORY_CODE)));
                customer.setSpeciality_Code((cursorDoctorPersonalInfoList.getString(SPECIALITY_CODE)));
                customer.setHospital_Account_Number((cursorDoctorPersonalInfoList.getString(HOSPITAL_ACC_NO)));
                // SUR_NAME is the only column treated as optional: getColumnIndex returns -1 when
                // the query did not select it, and the customer then gets an empty surname instead
                // of a read. Every other column must be present in the cursor.
                if (SUR_NAME != -1)
                    customer.setSur_Name((cursorDoctorPersonalInfoList.getString(SUR_NAME)));
                else
                    customer.setSur_Name("");

                customerList.add(customer);
            } while (cursorDoctorPersonalInfoList.moveToNext());

        }
        return customerList;
    }

    /**
     * selRegionList is not sent. Only the single regionCode goes to the server.
     */
    public void getCustomerDataWithPersonalInfoFromAPI_V61(final String companyCode, final String userCode, final String regionCode, List<String> selRegionList) {

        // When the network is unavailable, the method returns without calling either callback, so
        // a caller waiting on the listener hears nothing.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse<Customer>> call = customerService.GetCustomerDataWithPersonalInfo(companyCode, userCode, regionCode);
            Log.d("Customer", "Run API Call");
            Log.d("Customer UserCode", userCode);
            Log.d("Customer RegionCode", regionCode);
            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {

                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer", "Response API Call");

                    // Only status 1 counts as success. A null body, as with a non-success HTTP
                    // reply, is reported as a failure with a fixed message rather than the
                    // server's text.
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<Customer> customers = apiResponse.getResult();
                        // getCustomerDataCBListner is dereferenced without a check, so it must be
                        // set before any of these API calls.
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    } else {
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Customers Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport failures pass the throwable's message, which may be null.
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }
    }

    public void getCustomerDataFromAPI_V61(final String companyCode, final String userCode, final String regionCode, LstAccompanist lstAccompanist) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse<Customer>> call = customerService.GetCustomerData_V61(companyCode, userCode, regionCode, lstAccompanist);
            Log.d("Customer", "Run API Call");
            Log.d("Customer UserCode", userCode);
            Log.d("Customer RegionCode", regionCode);
            // Logs the full accompanist object as JSON before sending it.
            Log.d("Accompanist Object:", new Gson().toJson(lstAccompanist));
            call.enqueue(new Callback<APIResponse<Customer>>() {
                @Override
                public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                    APIResponse<Customer> apiResponse = response.body();
                    Log.d("Customer", "Response API Call");
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<Customer> customers = apiResponse.getResult();
                        getCustomerDataCBListner.GetCustomerDataSuccessCB(customers);
                    } else {
                        // Same flow as the personal-info call. Only the failure text differs.
                        getCustomerDataCBListner.GetCustomerDataFailureCB("No Partner Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getCustomerDataCBListner.GetCustomerDataFailureCB(t.getMessage());
                }
            });
        }
    }

    /**
     * Never returns null. When nothing matches or the query throws, the caller gets an empty
     * Customer, so callers must check its fields rather than test for null. The connection is
     * closed in every case.
     */
    public Customer getCustomerbyMDLnumber(String MDLnumber) {
        Customer customer = new Customer();
        String SelectQuery = "SELECT mst_Customer.CUSTOMER_ID" +
                ",mst_Customer.CUSTOMER_ENTITY_TYPE" +
                ",mst_Customer.CATEGORY_CODE" +
                ",mst_Customer.SPECIALITY_CODE" +
                ",mst_Customer.REGION_CODE" +
                ",mst_Customer.LOCAL_AREA" +
                ", mst_Customer.REGION_NAME" +
                ", mst_Customer.CUSTOMER_CODE" +
                ", mst_Customer.CUSTOMER_NAME" +
                ", mst_Customer.SPECIALITY_NAME" +
                ", mst_Customer.CATEGORY_NAME" +
                ", mst_Customer.MDL_NUMBER" +
                " FROM mst_Customer" + " WHERE MDL_NUMBER = ?";
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", SelectQuery);

            Cursor cursor;
            cursor = database.rawQuery(SelectQuery, new String[]{MDLnumber});
            // The cursor is closed only on the normal path; the connection is closed in the
            // finally block.
            customer = getDoctorInfobyMDLFromCursor(cursor);

            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());

        } finally {
            DBConnectionClose();
        }
        return customer;
    }

    /**
     * Reads only the first row. If several customers share an MDL number, the rest are ignored.
     * With no rows, the result is a Customer with no fields set.
     */
    private Customer getDoctorInfobyMDLFromCursor(Cursor cursorDoctorPersonalInfoList) {

        Customer customer = new Customer();

        if (cursorDoctorPersonalInfoList != null && cursorDoctorPersonalInfoList.getCount() > 0) {
            cursorDoctorPersonalInfoList.moveToFirst();
            int customerIDIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ID");
            int customerNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_NAME");
            int customerCodeIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_CODE");
            int mdlNumberIndex = cursorDoctorPersonalInfoList.getColumnIndex("MDL_NUMBER");
            int regionNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_NAME");
            int specialityNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_NAME");
            int categoryNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_NAME");
            int REGION_CODEindex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_CODE");

            int CUSTOMER_ENTITY_TYPE = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int LOCAL_AREA = cursorDoctorPersonalInfoList.getColumnIndex("LOCAL_AREA");
            int CATEGORY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("CATEGORY_CODE");
            int SPECIALITY_CODE = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_CODE");

            customer.setCustomer_Id(cursorDoctorPersonalInfoList.getInt(customerIDIndex));
            customer.setCustomer_Code((cursorDoctorPersonalInfoList.getString(customerCodeIndex)));
            customer.setCustomer_Name(cursorDoctorPersonalInfoList.getString(customerNameIndex));
            customer.setMDL_Number((cursorDoctorPersonalInfoList.getString(mdlNumberIndex)));
            customer.setRegion_Name(cursorDoctorPersonalInfoList.getString(regionNameIndex));
            customer.setSpeciality_Name((cursorDoctorPersonalInfoList.getString(specialityNameIndex)));
            customer.setCategory_Name((cursorDoctorPersonalInfoList.getString(categoryNameIndex)));
            customer.setRegion_Code((cursorDoctorPersonalInfoList.getString(REGION_CODEindex)));

            customer.setCustomer_Entity_Type((cursorDoctorPersonalInfoList.getString(CUSTOMER_ENTITY_TYPE)));
            customer.setLocalArea((cursorDoctorPersonalInfoList.getString(LOCAL_AREA)));
            customer.setCategory_Code((cursorDoctorPersonalInfoList.getString(CATEGORY_CODE)));
            customer.setSpeciality_Code((cursorDoctorPersonalInfoList.getString(SPECIALITY_CODE)));
        }
        return customer;
    }

    public void getDOBAndAnniversaryDate(String company_code, String user_code, String column) {
        // The column argument is concatenated straight into the SQL, so it must be a bare column
        // name that resolves in this join, such as DOB or ANNIVERSARY_DATE. Stored values must be
        // in a form strftime can parse; otherwise strftime yields NULL and the row drops out.
        // 'now' is evaluated in UTC.
        String selectQuery = "SELECT strftime('%m', DOB) , mst_Customer.CUSTOMER_NAME, mst_Customer.SPECIALITY_NAME, " +
                "mst_Customer.REGION_NAME,mst_Customer.REGION_CODE, mst_Customer.MDL_NUMBER," +
                "tbl.DOB,tbl.ANNIVERSARY_DATE " +
                " FROM mst_Customer inner join tbl_Customer_Personal_info tbl " +
                " on tbl.CUSTOMER_ID = mst_Customer.CUSTOMER_ID" +
                " WHERE (strftime('%d', " + column + ") >= strftime('%d'," + "'now','-1 day') and strftime('%d', " + column + ") <=" +
                " strftime('%d','now','+6 day')" + " or strftime('%d'," + column + ") = strftime('%d','now','-1 day'))" +
                " and strftime('%m'," + column + ") = strftime('%m','now')" +
                " And mst_Customer.CUSTOMER_ENTITY_TYPE='DOCTOR' "+
                "order by strftime('%d'," + column + ")";

        Cursor cursorDoctorPersonalInfoList;
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            cursorDoctorPersonalInfoList = database.rawQuery(selectQuery, null);
            // The unnamed first column, strftime('%m', DOB), is not read. Only named columns are
            // looked up.
            List<Customer> customerList = getDOBAndAnniversaryDateDetails(cursorDoctorPersonalInfoList);
            cursorDoctorPersonalInfoList.close();

            // Both callbacks run synchronously on the calling thread. The list passed to success
            // may be empty.
            getDoctorListCB.GetDoctorListSuccessCB(customerList);
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());
            getDoctorListCB.GetDoctorListFailureCB("Error get doctor list.");
        }
    }

    /**
     * Fills only the name, MDL, region, speciality and date fields. Id and codes stay at their
     * defaults.
     */
    private List<Customer> getDOBAndAnniversaryDateDetails(Cursor cursorDoctorPersonalInfoList) {

        List<Customer> customerList = new ArrayList<>();

        if (cursorDoctorPersonalInfoList != null && cursorDoctorPersonalInfoList.getCount() > 0) {
            cursorDoctorPersonalInfoList.moveToFirst();

            int customerNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("CUSTOMER_NAME");
            int specialityNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("SPECIALITY_NAME");
            int regionNameIndex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_NAME");
            int REGION_CODEindex = cursorDoctorPersonalInfoList.getColumnIndex("REGION_CODE");
            int mdlNumberIndex = cursorDoctorPersonalInfoList.getColumnIndex("MDL_NUMBER");
            int ANNIVERSARY_DATE = cursorDoctorPersonalInfoList.getColumnIndex("ANNIVERSARY_DATE");
            int DOB = cursorDoctorPersonalInfoList.getColumnIndex("DOB");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Name(cursorDoctorPersonalInfoList.getString(customerNameIndex));
                customer.setMDL_Number((cursorDoctorPersonalInfoList.getString(mdlNumberIndex)));
                customer.setRegion_Name(cursorDoctorPersonalInfoList.getString(regionNameIndex));
                customer.setSpeciality_Name((cursorDoctorPersonalInfoList.getString(specialityNameIndex)));
                customer.setRegion_Code((cursorDoctorPersonalInfoList.getString(REGION_CODEindex)));
                customer.setDOB(cursorDoctorPersonalInfoList.getString(DOB));
                customer.setAnniversary_Date((cursorDoctorPersonalInfoList.getString(ANNIVERSARY_DATE)));

                customerList.add(customer);
            } while (cursorDoctorPersonalInfoList.moveToNext());

        }
        return customerList;

    }

    public void getMCProductCountAPI(final String companyCode, final String userCode, String regionCode) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            // The caller's regionCode is sent along with the region code stored in preferences, so
            // both reach the server.
            Call<APIResponse<MCProductModel>> call = customerService.getProductModel(companyCode, userCode,regionCode, PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse<MCProductModel>>() {
                @Override
                public void onResponse(Response<APIResponse<MCProductModel>> response, Retrofit retrofit) {
                    APIResponse<MCProductModel> apiResponse = response.body();

                    Log.d("Customer", "Response API Call");

                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<MCProductModel> MCProductModelList = apiResponse.getResult();
                        getMCProductListAPI.getDataSuccessCB(MCProductModelList);
                    } else {
                        getMCProductListAPI.getDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMCProductListAPI.getDataFailureCB(t.getMessage());
                }
            });
        }
    }

    public void getMCProductDetailsAPI(final String companyCode, final String userCode, String regionCode, int mccProductMappingID) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            // Count and details both report to the same getMCProductListAPI listener. A caller
            // that issues both cannot tell the two replies apart.
            Call<APIResponse<MCProductModel>> call = customerService.getMCProductMapping(companyCode, userCode,regionCode, mccProductMappingID,PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse<MCProductModel>>() {
                @Override
                public void onResponse(Response<APIResponse<MCProductModel>> response, Retrofit retrofit) {
                    APIResponse<MCProductModel> apiResponse = response.body();

                    Log.d("Customer", "Response API Call");

                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        final List<MCProductModel> MCProductModelList = apiResponse.getResult();
                        getMCProductListAPI.getDataSuccessCB(MCProductModelList);
                    } else {
                        getMCProductListAPI.getDataFailureCB("No Data Found");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getMCProductListAPI.getDataFailureCB(t.getMessage());
                }
            });
        }
    }

    //Master Data Download Check
    public void insertMasterDataDownloadInfo(MasterDataDownloadModel model) {
        int Id = 0;
        ContentValues contentValues = null;
        // Opening happens outside the try, so a failure to open reaches the caller and neither
        // callback fires.
        DBConnectionOpen();
        try {
            contentValues = new ContentValues();
            contentValues.clear();

            // The three columns written here are the same three that updateMasterDataDownloadInfo
            // writes, keyed by _Id.
            contentValues.put("API_Check_Date", model.getAPI_Check_Date());
            contentValues.put("Skip_Count", model.getSkip_Count());
            contentValues.put("Completed_Status", model.getCompleted_Status());

            // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written,
            // so the success callback can receive -1 as the id. The long row id is narrowed to
            // int.
            Id = (int) database.insert("tran_Master_Data_Download_Check_API_Info", null, contentValues);
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalSuccessCB(Id);
        } catch (Exception e) {
            insertOrUpdateCustomerPersonalCB.getInsertOrUpDateCustomerPersonalFailureCB(e.getMessage());
        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Deletes every row of the check table, not just one date.
     */
    public void deleteMaterDataDownloadInfo() {
        try {
            DBConnectionOpen();
            String query = "Delete from  " + "tran_Master_Data_Download_Check_API_Info" + " ";
            database.execSQL(query);

        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());

        } finally {
            DBConnectionClose();
        }

    }

    /**
     * Returns null when no row has this check date. With several matches, only the first is read.
     */
    public MasterDataDownloadModel getMasterDataDownloadInfo(String API_Check_Date) {
        MasterDataDownloadModel masterDataDownloadModel = null;
        String selectQuery = "Select " + "MDC._Id" + ","
                + "MDC.API_Check_Date" + ","
                + "MDC.Skip_Count" + ","
                + "MDC.Completed_Status"
                + " from tran_Master_Data_Download_Check_API_Info MDC Where MDC." +
                "API_Check_Date =?";

        Cursor cursor;
        try {
            DBConnectionOpen();
            Log.d("Customer Personal Query", selectQuery);

            cursor = database.rawQuery(selectQuery, new String[]{API_Check_Date});

            if (cursor != null && cursor.getCount() > 0) {
                masterDataDownloadModel = new MasterDataDownloadModel();

                cursor.moveToFirst();
                masterDataDownloadModel.set_Id(cursor.getInt(cursor.getColumnIndex("_Id")));
                masterDataDownloadModel.setAPI_Check_Date(cursor.getString(cursor.getColumnIndex("API_Check_Date")));
                masterDataDownloadModel.setSkip_Count(cursor.getInt(cursor.getColumnIndex("Skip_Count")));
                masterDataDownloadModel.setCompleted_Status(cursor.getInt(cursor.getColumnIndex("Completed_Status")));

            }
            cursor.close();
        } catch (Exception e) {
            Log.d("Get Customer Error", e.getMessage());

        }
        return masterDataDownloadModel;
    }

    public void updateMasterDataDownloadInfo(MasterDataDownloadModel model) {

        ContentValues contentValues = null;
        DBConnectionOpen();
        try {
            contentValues = new ContentValues();
            contentValues.clear();

            contentValues.put("API_Check_Date", model.getAPI_Check_Date());
            contentValues.put("Skip_Count", model.getSkip_Count());
            contentValues.put("Completed_Status", model.getCompleted_Status());

            // Matches by _Id only. A model whose id has no row changes nothing. Exceptions are not
            // caught and propagate to the caller, but the connection is still closed.
            database.update("tran_Master_Data_Download_Check_API_Info", contentValues, "_Id=" + model.get_Id(), null);
        } finally {
            DBConnectionClose();
        }
    }

    public void getMasterDataDownloadApiCheck() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CustomerService customerService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);
            Call<APIResponse> call = customerService.getMasterDataDownloadCount(PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getUserCode(mContext), PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();

                    Log.d("Customer", "Response API Call");

                    // The body goes to the listener unchecked. It can be null, and its status is
                    // not inspected here, so the listener must handle both.
                    getMaterDataDownloadAPI.getDataSuccessCB(apiResponse);

                }

                @Override
                public void onFailure(Throwable t) {
                    getMaterDataDownloadAPI.getDataFailureCB(t.getMessage());
                }
            });
        } else {
            // Unlike the other API methods, being offline is reported to the user here, and no
            // callback fires.
            Toast.makeText(mContext, "Please enable the internet to download the Master data download...", Toast.LENGTH_SHORT).show();
        }

    }
}
