/*
 * Keeps a local SQLite table of customer GPS positions and exchanges those records with a remote
 * service through Retrofit. Each database method opens the shared database field at its start and
 * closes it in a finally block, so a nested call that opens and closes on its own must finish
 * before the caller opens again. Results go out through two listener interfaces, which must be
 * registered with the setters before the methods that call them run. Rows carry a server_updated
 * flag: server-sourced and marked rows hold 1, while getCustomerCount and getDoctorList select
 * rows holding 0.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.belvotec.pevonia.API.service.MarkMyDoctorLocationService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.CustomerGPSData;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class MarkDoctorLocationRepository {
    /**
     * Receives results from InsertDoctorLocation and the customer-and-region delete; it stays null
     * until SetInsertOrUpdateDoctorLocationCB is called, so it must be set before either method
     * runs.
     */
    private InsertOrUpdateDoctorLocationCB insertOrUpdateDoctorLocationCB;
    /**
     * Receives the lists from the local reads and from both network calls; it must be set through
     * setGetCustomerGPSCB before any of them runs.
     */
    private GetCustomerGPSCB getCustomerGPSCB;
    private DatabaseHandler dbHandler = null;
    /**
     * Null until DBConnectionOpen runs; every query method reads this one field and expects it to
     * be open.
     */
    private SQLiteDatabase database = null;
    /**
     * Assigned only by initializeRetrofitBuilder.
     */
    private Retrofit retrofit_2;
    public static final String TBL_CUSTOMER_GPS_Data = "mst_customer_gps_data";
    public static final String CUSTOMER_ID = "customer_Id";
    public static final String REGION_CODE = "region_code";
    public static final String CUSTOMER_CODE = "customer_code";
    public static final String ADDRESS = "address";
    public static final String PINCODE = "pincode";
    public static final String SERVER_UPDATED = "server_updated";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude" ;
    /**
     * This column belongs to mst_Customer, not to this table, and is read only through the join in
     * getDoctorList.
     */
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String MDL_NUMBER = "MDL_NUMBER";
    public static final String REGION_NAME = "REGION_NAME";
    private Context mContext;

    /**
     * Only creates the handler; no database is opened until a method calls DBConnectionOpen.
     */
    public MarkDoctorLocationRepository(Context context)
    {
        dbHandler = new DatabaseHandler(context);
        mContext = context;
    }
    /**
     * Each call stores a fresh writable database in the shared field, replacing any earlier
     * reference.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    //*********************
    //Closing DB Connection
    //*********************
    public void DBConnectionClose() {
        // Needs DBConnectionOpen to have run at least once, because database starts null. The
        // isOpen check skips the close when a nested call has already closed the connection.
        if (database.isOpen())
            database.close();
    }

    public interface InsertOrUpdateDoctorLocationCB
    {
        /**
         * Receives the new row id from an insert, the count of changed rows from an update, or a
         * fixed 1 from the customer-and-region delete.
         */
        void getDCRInsertOrUpDateDoctorLocationSuccessCB(int result);
        void getDCRInsertOrUpDateDoctorLocationFailureCB(String failureReason);
    }

    public interface GetCustomerGPSCB
    {
        void getCustomerGPSSuccessCB(List<CustomerGPSData> CustomerGPSDataList);
        void getCustomerGPSFailureCB(String failureReason);
    }

    /**
     * Removes every row and fires no callback; an exception from execSQL still closes the
     * connection before it reaches the caller.
     */
    public void DeleteCustomerGPSData()
    {
        String strDeleteGPSDetails = "DELETE FROM " + TBL_CUSTOMER_GPS_Data ;
        try
        {
            DBConnectionOpen();
            database.execSQL(strDeleteGPSDetails);

        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Replaces local rows with server rows one customer code at a time, but only where
     * GetSelectedCustomerGPSData allows it. A null or empty list opens and closes the database
     * without writing anything.
     */
    public void InsertCustomerGPSData(List<CustomerGPSData> CustomerGPSDataList)
    {
        try
        {
            DBConnectionOpen();
            if (CustomerGPSDataList != null) {
                ContentValues contentValues = new ContentValues();
                for (CustomerGPSData objCustomerGPSData : CustomerGPSDataList) {
                    // One ContentValues is reused for every row, so clearing it stops values from
                    // the previous customer from carrying over.
                    contentValues.clear();
                    contentValues.put(REGION_CODE, objCustomerGPSData.getRegionCode());
                    contentValues.put(CUSTOMER_CODE, objCustomerGPSData.getCustomerCode());
                    contentValues.put(ADDRESS, objCustomerGPSData.getAddress());
                    contentValues.put(PINCODE, objCustomerGPSData.getPinCode());
                    // Every row written on this path is stored with server_updated set to 1.
                    contentValues.put(SERVER_UPDATED, 1);
                    contentValues.put(LATITUDE, objCustomerGPSData.getLatitude());
                    contentValues.put(LONGITUDE, objCustomerGPSData.getLongitude());
                    // This relies on the connection opened above, because
                    // GetSelectedCustomerGPSData neither opens nor closes it. For example, if a
                    // code has one row with server_updated 0, check is 0 and that row is kept
                    // unchanged.
                    int check = GetSelectedCustomerGPSData(objCustomerGPSData.getCustomerCode());
                    if (check == 1) {
                        // Deleting every row with this code before the insert leaves a single row
                        // for the customer.
                        String strDelete = "DELETE FROM " + TBL_CUSTOMER_GPS_Data + " WHERE " + CUSTOMER_CODE + "=?";
                        database.execSQL(strDelete, new Object[]{String.valueOf(objCustomerGPSData.getCustomerCode())});
                        database.insert(TBL_CUSTOMER_GPS_Data, null, contentValues);
                    }
                }
            }
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Returns 0 only when exactly one row has this code and its server_updated is neither NULL nor
     * 1; every other case returns 1. The database must already be open. For example, no rows gives
     * a count of 0, which takes the else branch and returns 1.
     */
    public int GetSelectedCustomerGPSData(String strCustomerCode)
    {
        String strQuery = "SELECT Count(*) AS TaggedCount  FROM "+TBL_CUSTOMER_GPS_Data+" WHERE "+CUSTOMER_CODE+" = ?";
        Cursor taggedCursor = database.rawQuery(strQuery, new String[]{String.valueOf(strCustomerCode)});

        int Result = 0 ;

        if (taggedCursor != null && taggedCursor.getCount() > 0)
        {
            taggedCursor.moveToFirst();
            Result = taggedCursor.getInt(taggedCursor.getColumnIndex("TaggedCount"));
        }

        taggedCursor.close();

        if(Result == 1)
        {

            // This runs only when exactly one row matched. The second count then reports whether
            // that single row is NULL or 1, giving 1, or any other value, giving 0.
            String strQueryTaggedCount ="SELECT Count(*)  AS TaggedCount FROM "+TBL_CUSTOMER_GPS_Data+" WHERE "+CUSTOMER_CODE+" = ? AND ("+SERVER_UPDATED+" IS NULL OR "+SERVER_UPDATED+" = 1) ";
            Cursor CursorTaggedCount = database.rawQuery(strQueryTaggedCount, new String[]{String.valueOf(strCustomerCode)});

            if (CursorTaggedCount != null && CursorTaggedCount.getCount() > 0)
            {
                CursorTaggedCount.moveToFirst();
                Result = CursorTaggedCount.getInt(CursorTaggedCount.getColumnIndex("TaggedCount"));
            }

            CursorTaggedCount.close();

        }
        else {
            // Both zero matching rows and two or more matching rows end here.
            Result = 1;
        }

        return Result;
    }

    /**
     * A customer ID of -1 inserts a new row. Any other ID updates the row whose customer_Id equals
     * it. Both branches report through insertOrUpdateDoctorLocationCB.
     */
    public void InsertDoctorLocation(CustomerGPSData customerData)
    {
        try
        {
            int customerID = customerData.getCustomerID();


            // For a new row it must run before DBConnectionOpen, because its finally closes the
            // database. It also sends its own success(1) to the same listener ahead of the insert result.
            if (customerID == -1)
                DeleteCustomerGPSDataBasedOnCustomerAndRegionCode(customerData.getCustomerCode(), customerData.getRegionCode());

            DBConnectionOpen();
            int result;

            if (customerID == -1)
            {
                ContentValues contentValues = new ContentValues();

                contentValues.put(CUSTOMER_CODE, customerData.getCustomerCode());
                contentValues.put(REGION_CODE, customerData.getRegionCode());
                contentValues.put(LATITUDE, customerData.getLatitude());
                contentValues.put(LONGITUDE, customerData.getLongitude());
                contentValues.put(ADDRESS, customerData.getAddress());
                contentValues.put(PINCODE, customerData.getPinCode());
                contentValues.put(SERVER_UPDATED, customerData.getServer_Updated());

                long row = database.insert(TBL_CUSTOMER_GPS_Data, null, contentValues);
                // insert returns the new row id, or -1 on error, and that value is passed on as
                // result. An id beyond the int range makes parseInt throw, and the catch below
                // reports that as a failure.
                result = Integer.parseInt(String.valueOf(row));

                insertOrUpdateDoctorLocationCB.getDCRInsertOrUpDateDoctorLocationSuccessCB(result);
            }
            else
            {
                ContentValues contentValues = new ContentValues();

                contentValues.put(CUSTOMER_CODE, customerData.getCustomerCode());
                contentValues.put(REGION_CODE, customerData.getRegionCode());
                contentValues.put(LATITUDE, customerData.getLatitude());
                contentValues.put(LONGITUDE, customerData.getLongitude());
                contentValues.put(ADDRESS, customerData.getAddress());
                contentValues.put(PINCODE, customerData.getPinCode());
                contentValues.put(SERVER_UPDATED, customerData.getServer_Updated());

                // The ID is an int concatenated into the WHERE clause. update returns the number
                // of rows changed: 1 when the ID exists and 0 when it does not.
                long row = database.update(TBL_CUSTOMER_GPS_Data, contentValues, CUSTOMER_ID + "=" + customerID, null);
                result = Integer.parseInt(String.valueOf(row));

                insertOrUpdateDoctorLocationCB.getDCRInsertOrUpDateDoctorLocationSuccessCB(result);
            }

        }
        catch (Throwable throwable)
        {
            // Any Throwable raised after the open lands here, including a parse error or an
            // exception thrown inside the listener's own success method. In that last case the
            // listener gets a failure call after its success call.
            insertOrUpdateDoctorLocationCB.getDCRInsertOrUpDateDoctorLocationFailureCB(throwable.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }
    }


    /**
     * Fires the success callback with a fixed 1 whether any rows matched or not, because execSQL
     * returns no count.
     */
    public void DeleteCustomerGPSDataBasedOnCustomerAndRegionCode(String strCustomerCode, String strRegionCode)
    {
        final String strDeleteQuery = " DELETE FROM "+TBL_CUSTOMER_GPS_Data+" WHERE "+CUSTOMER_CODE+"=? AND "+REGION_CODE+"=?";
        try
        {
            DBConnectionOpen();
            // String.valueOf turns a null code into the text "null", so a null argument matches
            // only rows holding that text.
            database.execSQL(strDeleteQuery, new Object[]{String.valueOf(strCustomerCode), String.valueOf(strRegionCode)});
            insertOrUpdateDoctorLocationCB.getDCRInsertOrUpDateDoctorLocationSuccessCB(1);
        }
        catch (Throwable throwable)
        {
            insertOrUpdateDoctorLocationCB.getDCRInsertOrUpDateDoctorLocationFailureCB(throwable.getMessage());
        }
        finally
        {
            DBConnectionClose();
        }
    }

    /**
     * Counts rows with both coordinates present and server_updated equal to 0. It returns 0 when
     * the cursor is empty, and exceptions propagate after the connection closes.
     */
    public int getCustomerCount()
    {
        int returnValue = 0;
        try
        {
            DBConnectionOpen();
            String strCustomerGPS = " SELECT COUNT(*) AS CustomerCount FROM "+TBL_CUSTOMER_GPS_Data+" WHERE "+LATITUDE+" IS NOT NULL AND "+LONGITUDE+" IS NOT NULL AND "+SERVER_UPDATED+"=0";
            Cursor Cursor = database.rawQuery(strCustomerGPS, null);

            if (Cursor != null && Cursor.getCount() > 0)
            {
                Cursor.moveToFirst();
                int Index = Cursor.getColumnIndex("CustomerCount");
                returnValue = Cursor.getInt(Index);
            }

            Cursor.close();

        }finally {
            DBConnectionClose();
        }

        return returnValue;
    }

    /**
     * Sets the flag to 1 on every row with this code and fires no callback. Any error propagates
     * after the connection closes.
     */
    public void updateServerUpdatedFromCustomerGPS(String strCustomerCode)
    {
        String sqlQuery = "UPDATE "+TBL_CUSTOMER_GPS_Data+ " SET "+SERVER_UPDATED+"= 1 WHERE "+CUSTOMER_CODE+" = ?";

        try
        {
            DBConnectionOpen();
            database.execSQL(sqlQuery, new Object[]{String.valueOf(strCustomerCode)});
        }finally {
            DBConnectionClose();
        }
    }

    /**
     * Reads every row of the table with no filter and hands the mapped list to getCustomerGPSCB.
     */
    public void getCustomerGPSDataBasedONCustomerID()
    {
        final String strSelectFrom_DCRCustomer_GPS = "SELECT " +CUSTOMER_ID
                +", "+CUSTOMER_CODE
                +", "+REGION_CODE
                +", "+LATITUDE
                +", "+LONGITUDE
                +", "+SERVER_UPDATED
                +", "+ADDRESS
                +", "+PINCODE
                + " FROM " +TBL_CUSTOMER_GPS_Data;

        try
        {
            DBConnectionOpen();
            Cursor objCursor = database.rawQuery(strSelectFrom_DCRCustomer_GPS, null);

            List<CustomerGPSData> CustomerGPSDataList = getDoctorDetailsFromCursor(objCursor);
            objCursor.close();

            // The listener runs synchronously while the database is still open. The finally block
            // closes the database only after the listener returns.
            getCustomerGPSCB.getCustomerGPSSuccessCB(CustomerGPSDataList);

        }
        finally {
            DBConnectionClose();
        }
    }


    /**
     * Counts rows for one customer code that have both coordinates present. Exceptions are logged
     * rather than thrown, and 0 is returned unless the count was already read.
     */
    public int getCustomerGPSCount(String strCusCode) {
        int count = 0;



        try {

            DBConnectionOpen();
            String strCustomerGPSCount = "SELECT COUNT(*) AS "+"CustomerGPSCount"+" FROM "+
                    TBL_CUSTOMER_GPS_Data+ " "+
                    "WHERE "+LATITUDE+" IS NOT NULL AND "+
                    LONGITUDE+" IS NOT NULL AND "+
                    CUSTOMER_CODE+" = ?";

            Cursor Cursor = database.rawQuery(strCustomerGPSCount, new String[]{String.valueOf(strCusCode)});

            if (Cursor != null && Cursor.getCount() > 0)
            {
                Cursor.moveToFirst();
                int Index = Cursor.getColumnIndex("CustomerGPSCount");
                count = Cursor.getInt(Index);
            }

            Cursor.close();
        } catch (Exception e) {
            // Appending an empty string turns a null exception message into the text "null" before
            // it is logged.
            Logger.e(e.getMessage()+"");
        }
        finally
        {
            DBConnectionClose();
        }
            return count;
    }

    public void getDoctorList()
    {
        // The inner join drops any GPS row whose customer code has no matching mst_Customer row,
        // and only rows with server_updated 0 are returned.
        final String strSelectDoctorList = " SELECT " +TBL_CUSTOMER_GPS_Data+"." + CUSTOMER_CODE
                +", " +TBL_CUSTOMER_GPS_Data+"." + REGION_CODE
                +", " +"mst_Customer" + "." + CUSTOMER_NAME
                +", " +TBL_CUSTOMER_GPS_Data+"." + LATITUDE
                +", " +TBL_CUSTOMER_GPS_Data+"." + LONGITUDE
                +", " +TBL_CUSTOMER_GPS_Data+"." + ADDRESS
                +", " +TBL_CUSTOMER_GPS_Data+"." + PINCODE
                + " FROM " +TBL_CUSTOMER_GPS_Data
                +" INNER JOIN mst_Customer"
                + " ON mst_Customer." + CUSTOMER_CODE + " = "+TBL_CUSTOMER_GPS_Data+"."+CUSTOMER_CODE
                +" WHERE server_updated = 0 ";

        try
        {
            DBConnectionOpen();
            Cursor objCursor = database.rawQuery(strSelectDoctorList, null);

            List<CustomerGPSData> CustomerGPSDataList = getDoctorListFromCursor(objCursor);
            objCursor.close();

            getCustomerGPSCB.getCustomerGPSSuccessCB(CustomerGPSDataList);

        }

        finally {
            DBConnectionClose();
        }

    }
    /**
     * Maps only the seven columns that getDoctorList selects, including CUSTOMER_NAME from the
     * join. A null or empty cursor yields an empty list.
     */
    private List<CustomerGPSData> getDoctorListFromCursor(Cursor objCursor) {

        List<CustomerGPSData> CustomerGPSDataList = new ArrayList<>();

        if (objCursor != null && objCursor.getCount() > 0)
        {

            objCursor.moveToFirst();
            int Index_CustomerCode = objCursor.getColumnIndex(CUSTOMER_CODE);
            int Index_CustomerName = objCursor.getColumnIndex(CUSTOMER_NAME);
            int Index_RegionCode = objCursor.getColumnIndex(REGION_CODE);
            int Index_Latitude = objCursor.getColumnIndex(LATITUDE);
            int Index_Longitude =  objCursor.getColumnIndex(LONGITUDE);
            int Index_address = objCursor.getColumnIndex(ADDRESS);
            int Index_Pincode = objCursor.getColumnIndex(PINCODE);


            // The do-while is safe because the count check and moveToFirst above guarantee a
            // current row.
            do {
                CustomerGPSData objCustomerGPSData = new CustomerGPSData();

                objCustomerGPSData.setCustomerCode(objCursor.getString(Index_CustomerCode));
                objCustomerGPSData.setCustomerName(objCursor.getString(Index_CustomerName));
                objCustomerGPSData.setRegionCode(objCursor.getString(Index_RegionCode));
                // Coordinates are stored in TEXT columns (see createMarkDoctorLocation) and read
                // back with getDouble, which relies on SQLite converting the text to a number.
                objCustomerGPSData.setLatitude(objCursor.getDouble(Index_Latitude));
                objCustomerGPSData.setLongitude(objCursor.getDouble(Index_Longitude));
                objCustomerGPSData.setAddress(objCursor.getString(Index_address));
                objCustomerGPSData.setPinCode(objCursor.getString(Index_Pincode));


                CustomerGPSDataList.add(objCustomerGPSData);
            }
            while (objCursor.moveToNext());
        }

        return CustomerGPSDataList;
    }
    /**
     * Maps all eight table columns, including customer_Id and server_updated, so the list carries
     * the ID that the update branch of InsertDoctorLocation matches on.
     */
    private List<CustomerGPSData> getDoctorDetailsFromCursor(Cursor objCursor) {

        List<CustomerGPSData> CustomerGPSDataList = new ArrayList<>();

        if (objCursor != null && objCursor.getCount() > 0)
        {

            objCursor.moveToFirst();
            int Index_CustomerID = objCursor.getColumnIndex(CUSTOMER_ID);
            int Index_CustomerCode = objCursor.getColumnIndex(CUSTOMER_CODE);
            int Index_Latitude = objCursor.getColumnIndex(LATITUDE);
            int Index_Longitude =  objCursor.getColumnIndex(LONGITUDE);
            int Index_Pincode = objCursor.getColumnIndex(PINCODE);
            int Index_RegionCode = objCursor.getColumnIndex(REGION_CODE);
            int Index_Server_Updated = objCursor.getColumnIndex(SERVER_UPDATED);
            int Index_address = objCursor.getColumnIndex(ADDRESS);


            do {
                CustomerGPSData objCustomerGPSData = new CustomerGPSData();

                objCustomerGPSData.setCustomerID(objCursor.getInt(Index_CustomerID));
                objCustomerGPSData.setCustomerCode(objCursor.getString(Index_CustomerCode));
                objCustomerGPSData.setLatitude(objCursor.getDouble(Index_Latitude));
                objCustomerGPSData.setLongitude(objCursor.getDouble(Index_Longitude));
                objCustomerGPSData.setPinCode(objCursor.getString(Index_Pincode));
                objCustomerGPSData.setRegionCode(objCursor.getString(Index_RegionCode));
                objCustomerGPSData.setServer_Updated(objCursor.getInt(Index_Server_Updated));
                objCustomerGPSData.setAddress(objCursor.getString(Index_address));


                CustomerGPSDataList.add(objCustomerGPSData);
            }
            while (objCursor.moveToNext());
        }

        return CustomerGPSDataList;
    }
    /**
     * Returns the DDL for the GPS table. IF NOT EXISTS lets it run again without error, and
     * customer_Id is an autoincrement primary key.
     */
    public static String createMarkDoctorLocation() {

        return "CREATE TABLE IF NOT EXISTS " + TBL_CUSTOMER_GPS_Data
                + "(" + CUSTOMER_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + REGION_CODE + " TEXT,"
                + CUSTOMER_CODE + " TEXT,"
                + ADDRESS + " TEXT,"
                + PINCODE + " TEXT,"
                + SERVER_UPDATED + " INTEGER,"
                + LATITUDE + " TEXT,"
                + LONGITUDE + " TEXT)";

    }

    /**
     * Uploads the given list when a network is available and reports the outcome through
     * getCustomerGPSCB. On success the listener receives the server's result list, not the list
     * that was sent.
     */
    public void insertCustomerGPSMaster(List<CustomerGPSData> customerGpsList, String strCompanyCode, String strUserCode, String strSessionCode) {
        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            MarkMyDoctorLocationService markMyDoctorLocationService = RetrofitAPIBuilder.getInstance().create(MarkMyDoctorLocationService.class);
            // Writes the whole outgoing list as JSON to the debug log.
            Log.d("CustomerGpsList", new Gson().toJson(customerGpsList));
            Call<APIResponse<CustomerGPSData>> customerGPSDataCall = markMyDoctorLocationService.insertCustomerMasterStaging(strCompanyCode, strUserCode, strSessionCode, customerGpsList);
            // enqueue returns at once, so this method ends before either callback runs.
            customerGPSDataCall.enqueue(new Callback<APIResponse<CustomerGPSData>>() {
                @Override
                public void onResponse(Response<APIResponse<CustomerGPSData>> response, Retrofit retrofit) {

                    APIResponse<CustomerGPSData> apiResponse = response.body();
                    if (apiResponse != null) {
                        // Only status 1 reaches the success callback. A non-null body with any
                        // other status triggers the failure callback.
                        if (apiResponse.getStatus() == 1) {
                            List<CustomerGPSData> gpsDataList = apiResponse.getResult();
                            getCustomerGPSCB.getCustomerGPSSuccessCB(gpsDataList);
                        } else {
                            getCustomerGPSCB.getCustomerGPSFailureCB("Upload failed");
                        }
                    } else {
                        getCustomerGPSCB.getCustomerGPSFailureCB("No Response");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Every transport error becomes this one fixed message, and the exception's
                    // own message is dropped.
                    getCustomerGPSCB.getCustomerGPSFailureCB("Network error, try again.");
                }
            });

        }
        else {
            // With no network, the failure callback fires synchronously with an empty reason.
            getCustomerGPSCB.getCustomerGPSFailureCB("");
        }
    }

    /**
     * Downloads GPS records for the session and company and passes them to getCustomerGPSCB. It
     * fails synchronously with an empty reason when there is no network.
     */
    public void GetCustomerGPSDataFromAPI(String strSessionCode,String strCompanyCode) {

        if (NetworkUtils.isNetworkAvailable(mContext))
        {
            MarkMyDoctorLocationService markMyDoctorLocationService = RetrofitAPIBuilder.getInstance().create(MarkMyDoctorLocationService.class);
            Call<APIResponse<CustomerGPSData>> customerGPSDataCall = markMyDoctorLocationService.GetCustomerGPSData(strSessionCode , strCompanyCode);

            customerGPSDataCall.enqueue(new Callback<APIResponse<CustomerGPSData>>() {
                @Override
                public void onResponse(Response<APIResponse<CustomerGPSData>> response, Retrofit retrofit) {
                    List<CustomerGPSData> customersData = new ArrayList<>();
                    APIResponse<CustomerGPSData> apiResponse = response.body();
                    // Status is not checked here. A null body on a successful HTTP response is
                    // reported as success with an empty list, and getResult is passed on as is.
                    if (apiResponse != null) {
                        customersData = apiResponse.getResult();
                        getCustomerGPSCB.getCustomerGPSSuccessCB(customersData);
                    } else if (response.isSuccess()) {
                        getCustomerGPSCB.getCustomerGPSSuccessCB(customersData);
                    } else {
                        getCustomerGPSCB.getCustomerGPSFailureCB("No Response");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    // Concatenating with an empty string turns a null message into the text
                    // "null".
                    getCustomerGPSCB.getCustomerGPSFailureCB("" + t.getMessage());
                }
            });

        }
        else {
            getCustomerGPSCB.getCustomerGPSFailureCB("");
        }
    }

    /**
     * Builds a Retrofit instance with Gson conversion and 60-second connect and read timeouts, and
     * stores it in retrofit_2.
     */
    private void initializeRetrofitBuilder(String strBaseURL) {

        OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(60, TimeUnit.SECONDS);
        client.setConnectTimeout(60, TimeUnit.SECONDS);

        retrofit_2 = new Retrofit.Builder()
                .baseUrl(strBaseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

    }

    /**
     * Must be called before any method that reports through GetCustomerGPSCB.
     */
    public void setGetCustomerGPSCB(GetCustomerGPSCB getCustomerGPSCB)
    {
        this.getCustomerGPSCB = getCustomerGPSCB;
    }

    /**
     * Must be called before InsertDoctorLocation or
     * DeleteCustomerGPSDataBasedOnCustomerAndRegionCode.
     */
    public void SetInsertOrUpdateDoctorLocationCB(InsertOrUpdateDoctorLocationCB insertOrUpdateDoctorLocationCB)
    {
        this.insertOrUpdateDoctorLocationCB = insertOrUpdateDoctorLocationCB;
    }
}
