package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.belvotec.pevonia.API.service.CustomerService;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import java.util.ArrayList;
import java.util.List;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Reads and writes customer rows in the local SQLite database and fetches customer data from the
 * server. Results go back through callback interfaces, each registered with its own setter. Each
 * setter holds one listener, and setting it again replaces the earlier one.
 */
public class CustomerRepository {

    private SQLiteDatabase database = null;

    public interface InsertOrUpdateCustomerPersonalCB {
        void getInsertOrUpDateCustomerPersonalSuccessCB(int newCSPId);

        void getInsertOrUpDateCustomerPersonalFailureCB(String errorMessage);
    }
    private InsertOrUpdateCustomerPersonalCB insertOrUpdateCustomerPersonalCB;

    private Retrofit retrofit_2;

    /**
     * Builds a Retrofit instance for the given base URL with Gson conversion and stores it in
     * retrofit_2. Retrofit rejects a null or malformed base URL here.
     */
    private void initializeRetrofitBuilder(String doMaster) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(doMaster)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * this function will get the missed doctor details from server
     * @param divisionCode
     * @param selectedFromDate
     * @param selectedToDate
     */
    public void GetMissedDoctorDetails(String divisionCode , String selectedFromDate ,String selectedToDate) {
        // The service comes from the shared RetrofitAPIBuilder instance, not from retrofit_2.
        CustomerService CustomerAPIService = RetrofitAPIBuilder.getInstance().create(CustomerService.class);

        // The call runs asynchronously and reports only through getCustomerDataCBListner.
        // setGetCustomerDataCBListner must be called before the response or failure arrives, or
        // that listener call throws a NullPointerException.
        CustomerAPIService.GetMissedDoctorDetails(divisionCode,selectedFromDate,selectedToDate).enqueue(new Callback<APIResponse<Customer>>() {
            @Override
            public void onResponse(Response<APIResponse<Customer>> response, Retrofit retrofit) {
                APIResponse<Customer> customerResponse = response.body();
                // A null body calls neither callback, so a listener waiting on this call never
                // hears back in that case.
                if (customerResponse != null) {
                    List<Customer> customerList = customerResponse.getResult();
                    getCustomerDataCBListner.GetCustomerDataSuccessCB(customerList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Throwable.getMessage() may be null, so the failure callback can receive null
                // instead of text.
                String errorMessage = t.getMessage();
                getCustomerDataCBListner.GetCustomerDataFailureCB(errorMessage);
            }
        });
    }

    /**
     *  this function will insert the missed doctor list to local DB
     * @param customersList
     */
    public void MissedDoctorBulkInsert(List<Customer> customersList) {
        // Every path out of this method passes through the finally block that closes this
        // connection.
        DBConnectionOpen();
        try {
            // The table is emptied before inserting, so afterwards it holds exactly the given
            // list, and an empty list leaves it empty. A null list throws only after this delete
            // has already run.
            database.delete("mst_missed_doctor", null, null);
            ContentValues cv = new ContentValues();
            for (Customer cust : customersList) {
                // One ContentValues is reused for every row, so it is cleared first to keep one
                // customer's values out of the next insert.
                cv.clear();
                cv.put("CUSTOMER_CODE", cust.getCustomer_Code());
                cv.put("CUSTOMER_NAME", cust.getCustomer_Name());
                cv.put("CUSTOMER_ENTITY_TYPE", cust.getCustomer_Entity_Type());
                cv.put("REGION_CODE", cust.getRegion_Code());
                cv.put("REGION_NAME", cust.getRegion_Name());
                cv.put("MDL_NUMBER", cust.getMDL_Number());
                cv.put("SPECIALITY_CODE", cust.getSpeciality_Code());
                cv.put("CATEGORY_CODE", cust.getCategory_Code());
                cv.put("LOCAL_AREA", cust.getLocal_Area());
                cv.put("HOSPITAL_NAME", cust.getHospital_Name());
                cv.put("SUR_NAME", cust.getSur_Name());
                cv.put("SPECIALITY_NAME", cust.getSpeciality_Name());
                cv.put("CATEGORY_NAME", cust.getCategory_Name());

                // SQLiteDatabase.insert returns -1 on a failed row instead of throwing. That row
                // is skipped and the loop moves on to the next customer.
                database.insert("mst_missed_doctor", null, cv);
            }
        } finally {
            // Runs even when an insert throws, so the connection opened above is always closed.
            DBConnectionClose();
        }
    }

    private GetCustomerDataCBListner getCustomerDataCBListner;

    /**
     * Receives the result of GetMissedDoctorDetails. On success it gets the list from the
     * response. On failure it gets the throwable's message, which may be null.
     */
    public interface GetCustomerDataCBListner {
        void GetCustomerDataSuccessCB(List<Customer> customerList);

        void GetCustomerDataFailureCB(String errorMessage);
    }

    /**
     * Must be set before GetMissedDoctorDetails gets an answer, because the callbacks use this
     * field without a null check.
     */
    public void setGetCustomerDataCBListner(GetCustomerDataCBListner getCustomerDataCBListner) {
        this.getCustomerDataCBListner = getCustomerDataCBListner;
    }

    private GetDoctorListCB getDoctorListCB;

    public interface GetDoctorListCB {
        void GetDoctorListSuccessCB(List<Customer> customerList);

        void GetDoctorListFailureCB(String errorMessage);
    }

    public void setGetDoctorListCB(GetDoctorListCB getDoctorListCB) {
        this.getDoctorListCB = getDoctorListCB;
    }

    private GetStockiestListCB getStockiestListCB;

    public interface GetStockiestListCB {
        void GetStockiestListSuccessCB(List<Customer> customerList);

        void GetStockiestListFailureCB(String errorMessage);
    }

    public void setGetStockiestListCB(GetStockiestListCB getStockiestListCB) {
        this.getStockiestListCB = getStockiestListCB;
    }

    private GetChemistListCB getChemistListCB;

    public interface GetChemistListCB {
        void GetChemistListSuccessCB(List<Customer> customerList);

        void GetChemistListFailureCB(String errorMessage);
    }

    public void setGetChemistListCB(GetChemistListCB getChemistListCB) {
        this.getChemistListCB = getChemistListCB;
    }

    public void SetInsertOrUpdateCustomerPersonalCB(InsertOrUpdateCustomerPersonalCB insertOrUpdateCustomerPersonalCB) {
        this.insertOrUpdateCustomerPersonalCB = insertOrUpdateCustomerPersonalCB;
    }

    private getMCProductListAPI getMCProductListAPI;

    public interface getMCProductListAPI {

        void getDataSuccessCB(List<MCProductModel> doctorVisitsList);

        void getDataFailureCB(String errorMessage);
    }

    public void setMCProductList(getMCProductListAPI getMCProductList) {
        this.getMCProductListAPI = getMCProductList;
    }


    /**
     * A null or empty cursor gives an empty list, never null. The cursor is not closed here, so
     * the caller still owns it. Every column looked up below must be present in the query.
     */
    private List<Customer> getDoctorListFromCursor(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            // A fresh cursor sits before its first row. The do-while below relies on getCount() >
            // 0 to guarantee that the first row exists.
            cursor.moveToFirst();
            // Column indexes are resolved once, outside the loop, instead of once per row.
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * Maps the same fields as getDoctorListFromCursor, plus HOSPITAL_NAME and HOSPITAL_ACC_NO.
     * Both of those columns must be in the query.
     */
    private List<Customer> getDoctorListFromCursorWithHospitalName(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnHospitalName = cursor.getColumnIndex("HOSPITAL_NAME");
            int columnHospitalAccNumber = cursor.getColumnIndex("HOSPITAL_ACC_NO");

            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setHospital_Name(cursor.getString(columnHospitalName));
                customer.setHospital_Account_Number(cursor.getString(columnHospitalAccNumber));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }


    /**
     * Reads exactly the same columns into exactly the same fields as
     * getDoctorListFromCursorWithHospitalName, and has the same empty and null behaviour.
     */
    private List<Customer> getDoctorListByHospitalNameFromCursor(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");

            int columnHospitalName = cursor.getColumnIndex("HOSPITAL_NAME");
            int columnHospitalAccNumber = cursor.getColumnIndex("HOSPITAL_ACC_NO");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setHospital_Name(cursor.getString(columnHospitalName));
                customer.setHospital_Account_Number(cursor.getString(columnHospitalAccNumber));

                customerList.add(customer);

            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * Same mapping as getDoctorListFromCursor, plus the integer "Flag" column, which goes into
     * IsAlreadyAdded.
     */
    private List<Customer> getDoctorListFromCursorForTPEntry(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnFlag = cursor.getColumnIndex("Flag");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setIsAlreadyAdded(cursor.getInt(columnFlag));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }

    /**
     * When missedDoctor is true the "Flag" column is not read at all, so the missed-doctor query
     * may leave it out. It must still return every other column listed here.
     */
    private List<Customer> getDoctorListFromCursorForTPEntryByHospitalName(Cursor cursor, boolean missedDoctor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnMDLNumber = cursor.getColumnIndex("MDL_NUMBER");
            int columnSpecialityCode = cursor.getColumnIndex("SPECIALITY_CODE");
            int columnCategoryCode = cursor.getColumnIndex("CATEGORY_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnSpecialityName = cursor.getColumnIndex("SPECIALITY_NAME");
            int columnCategoryName = cursor.getColumnIndex("CATEGORY_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnHospitalName = cursor.getColumnIndex("HOSPITAL_NAME");
            int columnFlag = cursor.getColumnIndex("Flag");
            int columnHospitalAccNumber = cursor.getColumnIndex("HOSPITAL_ACC_NO");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setMDL_Number(cursor.getString(columnMDLNumber));
                customer.setSpeciality_Code(cursor.getString(columnSpecialityCode));
                customer.setCategory_Code(cursor.getString(columnCategoryCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setSpeciality_Name(cursor.getString(columnSpecialityName));
                customer.setCategory_Name(cursor.getString(columnCategoryName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setHospital_Account_Number(cursor.getString(columnHospitalAccNumber));

                // for missed doctors the already-added flag is read from the first column
                if (missedDoctor) {
                    // Column 0 must hold the integer flag in the missed-doctor query, so any
                    // change to that query's column order changes this value without an error.
                    customer.setIsAlreadyAdded(cursor.getInt(0));
                } else {
                    customer.setIsAlreadyAdded(cursor.getInt(columnFlag));
                }
                customer.setHospital_Name(cursor.getString(columnHospitalName));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }



    /**
     * Maps a different set of columns from the doctor readers: it reads CUSTOMER_ENTITY_TYPE and
     * SUR_NAME, and it does not read speciality, category or hospital fields.
     */
    private List<Customer> getCustomerListFromCursor(Cursor cursor) {
        List<Customer> customerList = new ArrayList<Customer>();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnCode = cursor.getColumnIndex("CUSTOMER_CODE");
            int columnName = cursor.getColumnIndex("CUSTOMER_NAME");
            int columnEntityType = cursor.getColumnIndex("CUSTOMER_ENTITY_TYPE");
            int columnId = cursor.getColumnIndex("CUSTOMER_ID");
            int columnRegionName = cursor.getColumnIndex("REGION_NAME");
            int columnRegionCode = cursor.getColumnIndex("REGION_CODE");
            int columnLocalArea = cursor.getColumnIndex("LOCAL_AREA");
            int columnSurName = cursor.getColumnIndex("SUR_NAME");
            int columnMDL_Number = cursor.getColumnIndex("MDL_NUMBER");
            do {
                Customer customer = new Customer();
                customer.setCustomer_Code(cursor.getString(columnCode));
                customer.setCustomer_Name(cursor.getString(columnName));
                customer.setCustomer_Id(cursor.getInt(columnId));
                customer.setCustomer_Entity_Type(cursor.getString(columnEntityType));
                customer.setRegion_Name(cursor.getString(columnRegionName));
                customer.setRegion_Code(cursor.getString(columnRegionCode));
                customer.setLocalArea(cursor.getString(columnLocalArea));
                customer.setSur_Name(cursor.getString(columnSurName));
                customer.setMDL_Number(cursor.getString(columnMDL_Number));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        return customerList;
    }

}
