/*
 * Stores per-visit device and location snapshots in a local SQLite table, reads them back by DCR
 * date, deletes them by date, and posts a batch to the server. Each database method opens the
 * writable connection into the shared database field and closes it in a finally block, so no
 * connection stays open between calls. Rows go in through addLocationDataInsert as
 * GeoLocationModel objects and come back out through getDeviceDataFromDate and the private cursor
 * reader. Upload results go to whichever GeoLocationDetailsCB was last registered. The CREATE
 * statement and the column-name constants used by all of these must stay in step.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.API.model.lstLocationDeviceInfo;
import com.belvotec.pevonia.API.service.GeoLocationService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class GeoLocationRepository {
    // GEO_LOCATION TABLE
    public static final String TABLE_DCR_LOCATION_DEVICE_INFO = "tran_DCR_Location_And_Device_Info";
    /**
     * Column names shared by the CREATE statement, the insert's ContentValues keys and the cursor
     * reader; renaming one here changes all three, but the hand-written SELECT list in
     * getDeviceDataFromDate has to be edited separately.
     */
    public static final String ID = "Id";
    public static final String USER_CODE = "User_Code";
    public static final String REGION_CODE = "Region_Code";
    public static final String DCR_ACTUAL_DATE = "DCR_Actual_Date";
    public static final String CUSTOMER_CODE = "Customer_Code";
    public static final String CUSTOMER_REGION_CODE = "Customer_Region_Code";
    public static final String CUSTOMER_NAME = "Customer_Name";
    public static final String CUSTOMER_SPECIALITY = "Customer_Specialty";
    public static final String CUSTOMER_ENTITY_TYPE = "Customer_Entity_Type";
    public static final String DEVICE_MODEL = "Device_Model";
    public static final String DEVICE_NAME = "Device_Name";
    public static final String DEVICE_OS_VERSION = "Device_OS_Version";
    public static final String DEVICE_RELEASE_VERSION = "Device_Release_Version";
    public static final String DEVICE_SIM_PROVIDER = "Device_Sim_Provider";
    public static final String DEVICE_DATE_AND_TIME = "Device_Date_And_Time";
    public static final String DEVICE_INTERNET_AVAILABILITY = "Device_Internet_Availability";
    public static final String DEVICE_WIFI_AVAILABILITY = "Device_Wifi_Availability";
    public static final String DEVICE_LOCATION_ENABLED = "Device_Location_Enabled";
    public static final String DEVICE_NETWORK_SPEED = "Device_Network_Speed";
    public static final String DEVICE_WIFI_SPEED = "Device_Wifi_Speed";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String SCREEN_TYPE = "Screen_Type";
    /**
     * Source of connections, created once per repository in the constructor.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Connection of the call in progress; it is reassigned by each DBConnectionOpen and closed by
     * DBConnectionClose, so it is only usable between those two calls.
     */
    private SQLiteDatabase database = null;
    /**
     * Used for the network check, the company code lookup and building the handler.
     */
    private Context mContext;
    /**
     * Receiver of upload results; it stays null until setGeoLocationDetailsCB is called, and the
     * Retrofit callbacks in sendGeoLocationDeviceDetails call it directly.
     */
    private GeoLocationDetailsCB geoLocationDetailsCB;

    /**
     * Builds the handler but does not open the database; each data method opens its own
     * connection.
     */
    public GeoLocationRepository(Context mContext) {
        dbHandler = new DatabaseHandler(mContext);
        this.mContext = mContext;
    }

    /**
     * getWritableDatabase may create or upgrade the database on first use, so the first call can
     * be slower and can throw if the file cannot be opened.
     */
    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Must follow DBConnectionOpen, because the check reads the database field directly; the
     * isOpen test keeps an already closed connection from being closed again.
     */
    public void DBConnectionClose() {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * To add a data into a table in DB
     *
     * @param geoLocation
     */
    public void addLocationDataInsert(GeoLocationModel geoLocation) {
        // The connection is opened outside the try, so if opening fails the finally block is never
        // reached and nothing is closed.
        DBConnectionOpen();
        try {
            // Each model field maps to one column; Id is left out so SQLite assigns the next
            // AUTOINCREMENT value.
            ContentValues cv_QuestionInput = new ContentValues();
            cv_QuestionInput.clear();
            cv_QuestionInput.put(USER_CODE, geoLocation.getUserCode());
            cv_QuestionInput.put(REGION_CODE, geoLocation.getRegionCode());
            cv_QuestionInput.put(DCR_ACTUAL_DATE, geoLocation.getDcrActualDate());
            cv_QuestionInput.put(CUSTOMER_CODE, geoLocation.getCustomerCode());
            cv_QuestionInput.put(CUSTOMER_REGION_CODE, geoLocation.getCustomerRegionCode());
            cv_QuestionInput.put(CUSTOMER_NAME, geoLocation.getCustomerName());
            cv_QuestionInput.put(CUSTOMER_SPECIALITY, geoLocation.getCustomerSpeciality());
            cv_QuestionInput.put(CUSTOMER_ENTITY_TYPE, geoLocation.getCustomerEntityType());
            cv_QuestionInput.put(DEVICE_MODEL, geoLocation.getDeviceModel());
            cv_QuestionInput.put(DEVICE_NAME, geoLocation.getDeviceName());
            cv_QuestionInput.put(DEVICE_OS_VERSION, geoLocation.getDeviceOSVersion());
            cv_QuestionInput.put(DEVICE_RELEASE_VERSION, geoLocation.getDeviceReleaseVersion());
            cv_QuestionInput.put(DEVICE_SIM_PROVIDER, geoLocation.getDeviceSimProvider());
            cv_QuestionInput.put(DEVICE_DATE_AND_TIME, geoLocation.getDeviceDateTime());
            cv_QuestionInput.put(DEVICE_INTERNET_AVAILABILITY, geoLocation.getDeviceInternetAvailability());
            cv_QuestionInput.put(DEVICE_WIFI_AVAILABILITY, geoLocation.getDeviceWIFIAvailability());
            cv_QuestionInput.put(DEVICE_LOCATION_ENABLED, geoLocation.getDeviceLocationEnable());
            cv_QuestionInput.put(DEVICE_NETWORK_SPEED, geoLocation.getDeviceNetworkSpeed());
            cv_QuestionInput.put(DEVICE_WIFI_SPEED, geoLocation.getDeviceWIFISpeed());
            cv_QuestionInput.put(LATITUDE, geoLocation.getLatitude());
            cv_QuestionInput.put(LONGITUDE, geoLocation.getLongitude());
            cv_QuestionInput.put(SCREEN_TYPE, geoLocation.getScreenType());
            // Exceptions from building or inserting the row reach the caller, and the finally
            // block still closes the connection first.
            database.insert(TABLE_DCR_LOCATION_DEVICE_INFO, null, cv_QuestionInput);
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * To get a device details from table in DB
     *
     * @return
     */
    public List<GeoLocationModel> getDeviceDataFromDate(String date) {
        // Starts as an empty list, so a failed open or query returns no rows instead of null.
        List<GeoLocationModel> deviceDetails = new ArrayList<>();
        // Any column the reader needs must be named here too, or its getColumnIndex returns -1.
        String dateQry = "SELECT Id , User_Code , Region_Code , DCR_Actual_Date , Customer_Code , Customer_Region_Code , Customer_Name , Customer_Specialty , Customer_Entity_Type , Device_Model , Device_Name , Device_OS_Version , Device_Release_Version , Device_Sim_Provider , Device_Date_And_Time , Device_Internet_Availability , Device_Wifi_Availability , Device_Location_Enabled , Device_Network_Speed , Device_Wifi_Speed , Latitude , Longitude , Screen_Type FROM " + TABLE_DCR_LOCATION_DEVICE_INFO + " WHERE DCR_Actual_Date= ?";
        try {
            DBConnectionOpen();
            Log.d("DateQuery", dateQry);
            // The date is bound as a parameter and compared as exact text, so it must use the same
            // format that addLocationDataInsert stored; a null date becomes the text "null"
            // through String.valueOf.
            Cursor cursor = database.rawQuery(dateQry, new String[]{String.valueOf(date)});
            deviceDetails = getGeoLocationDetailsFromCursor(cursor);
            // The cursor is closed only after the reader has copied every row into models, which
            // hold plain values rather than the cursor.
            cursor.close();
        } catch (SQLiteException sqlException) {
            // Only SQLite errors are absorbed here; any other exception, such as one from the row
            // reader, propagates after the connection is closed.
            Log.e("DateQuery", sqlException.getMessage());
        } finally {
            DBConnectionClose();
        }
        return deviceDetails;
    }

    /**
     * To delete one particular date
     *
     * @param date
     */
    public void deleteDeviceDetailsWithDate(String date) {
        // Removes every row whose DCR date equals the given text exactly, for example all
        // snapshots recorded under one day.
        String quetyForGeo = "delete from " + TABLE_DCR_LOCATION_DEVICE_INFO + " where " + DCR_ACTUAL_DATE + " = ?";
        try {

            DBConnectionOpen();
            // Any exception, including a failure to open the database, is logged and swallowed, so
            // callers get no signal that nothing was deleted.
            database.execSQL(quetyForGeo, new Object[]{String.valueOf(date)});

        } catch (Exception ex) {
            Log.d("Get DeviceDetails Error", ex.getMessage());
        } finally {
            DBConnectionClose();
        }
    }

    /**
     * Common method - Devices details List used to get the Cursor and return one item
     *
     * @param cursor
     * @return
     */
    private List<GeoLocationModel> getGeoLocationDetailsFromCursor(Cursor cursor) {
        // A null or empty cursor skips the block, and an empty list is returned.
        List<GeoLocationModel> geoLocationList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Indexes are resolved once before the loop, because column positions are the same for
            // every row of the cursor.
            int idIndex = cursor.getColumnIndex(ID);
            int userCodeIndex = cursor.getColumnIndex(USER_CODE);
            int regionCodeIndex = cursor.getColumnIndex(REGION_CODE);
            int dcrActualDateIndex = cursor.getColumnIndex(DCR_ACTUAL_DATE);
            int customerCodeIndex = cursor.getColumnIndex(CUSTOMER_CODE);
            int customerRegionCodeIndex = cursor.getColumnIndex(CUSTOMER_REGION_CODE);
            int customerNameIndex = cursor.getColumnIndex(CUSTOMER_NAME);
            int customerSpecialityIndex = cursor.getColumnIndex(CUSTOMER_SPECIALITY);
            int customerEntityTypeIndex = cursor.getColumnIndex(CUSTOMER_ENTITY_TYPE);
            int deviceModelIndex = cursor.getColumnIndex(DEVICE_MODEL);
            int deviceNameIndex = cursor.getColumnIndex(DEVICE_NAME);
            int deviceOSVersionIndex = cursor.getColumnIndex(DEVICE_OS_VERSION);
            int deviceReleaseVersionIndex = cursor.getColumnIndex(DEVICE_RELEASE_VERSION);
            int deviceSimProviderIndex = cursor.getColumnIndex(DEVICE_SIM_PROVIDER);
            int deviceDateTimeIndex = cursor.getColumnIndex(DEVICE_DATE_AND_TIME);
            int deviceInternetAvailabilityIndex = cursor.getColumnIndex(DEVICE_INTERNET_AVAILABILITY);
            int deviceWifiAvailabilityIndex = cursor.getColumnIndex(DEVICE_WIFI_AVAILABILITY);
            int deviceLocationEnabledIndex = cursor.getColumnIndex(DEVICE_LOCATION_ENABLED);
            int deviceNetworkSpeedIndex = cursor.getColumnIndex(DEVICE_NETWORK_SPEED);
            int deviceWifiSpeedIndex = cursor.getColumnIndex(DEVICE_WIFI_SPEED);
            int latitudeIndex = cursor.getColumnIndex(LATITUDE);
            int longitudeIndex = cursor.getColumnIndex(LONGITUDE);
            int screenTypeIndex = cursor.getColumnIndex(SCREEN_TYPE);
            // moveToFirst above positions the cursor, and the do-while reads the current row
            // before advancing, so a single-row result still yields one model.
            do {
                GeoLocationModel geoLocationModel = new GeoLocationModel();
                // The company code is not stored in the table; each model takes the current value
                // from preferences at read time.
                geoLocationModel.setCompany_code(PreferenceUtils.getCompanyCode(mContext));
                geoLocationModel.setUserCode(cursor.getString(userCodeIndex));
                geoLocationModel.setRegionCode(cursor.getString(regionCodeIndex));
                geoLocationModel.setDcrActualDate(cursor.getString(dcrActualDateIndex));
                geoLocationModel.setCustomerCode(cursor.getString(customerCodeIndex));
                geoLocationModel.setCustomerRegionCode(cursor.getString(customerRegionCodeIndex));
                geoLocationModel.setCustomerName(cursor.getString(customerNameIndex));
                geoLocationModel.setCustomerSpeciality(cursor.getString(customerSpecialityIndex));
                geoLocationModel.setCustomerEntityType(cursor.getString(customerEntityTypeIndex));
                geoLocationModel.setDeviceModel(cursor.getString(deviceModelIndex));
                geoLocationModel.setDeviceName(cursor.getString(deviceNameIndex));
                // The OS version and the three availability flags are read as ints, so the cursor
                // converts their stored values. Latitude and longitude, declared as TEXT columns,
                // are read back with getDouble.
                geoLocationModel.setDeviceOSVersion(cursor.getInt(deviceOSVersionIndex));
                geoLocationModel.setDeviceReleaseVersion(cursor.getString(deviceReleaseVersionIndex));
                geoLocationModel.setDeviceSimProvider(cursor.getString(deviceSimProviderIndex));
                geoLocationModel.setDeviceDateTime(cursor.getString(deviceDateTimeIndex));
                geoLocationModel.setDeviceInternetAvailability(cursor.getInt(deviceInternetAvailabilityIndex));
                geoLocationModel.setDeviceWIFIAvailability(cursor.getInt(deviceWifiAvailabilityIndex));
                geoLocationModel.setDeviceLocationEnable(cursor.getInt(deviceLocationEnabledIndex));
                geoLocationModel.setDeviceNetworkSpeed(cursor.getString(deviceNetworkSpeedIndex));
                geoLocationModel.setDeviceWIFISpeed(cursor.getString(deviceWifiSpeedIndex));
                geoLocationModel.setLongitude(cursor.getDouble(longitudeIndex));
                geoLocationModel.setLatitude(cursor.getDouble(latitudeIndex));
                geoLocationModel.setScreenType(cursor.getString(screenTypeIndex));
                geoLocationList.add(geoLocationModel);
            } while (cursor.moveToNext());

        }
        return geoLocationList;
    }

    /**
     * To send the device details to the server when the network is available
     *
     * @param deviceDetail
     */
    public void sendGeoLocationDeviceDetails(final lstLocationDeviceInfo deviceDetail) {
        // With no network the method returns without calling either callback, so the listener
        // hears nothing for this batch.
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            // A service proxy is created from the shared Retrofit instance on each call. The
            // request runs asynchronously, and its result arrives through the registered
            // GeoLocationDetailsCB.
            final GeoLocationService geoLocationService = RetrofitAPIBuilder.getInstance().create(GeoLocationService.class);
            Call<APIResponse> call = geoLocationService.getGeoLocationDetails(deviceDetail);
            call.enqueue(new Callback<APIResponse>() {
                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse getGeoLocationResponse = response.body();
                    // Success means a parsed body with status 1; a null body or any other status
                    // is reported as failure with the generic text.
                    if (getGeoLocationResponse != null && getGeoLocationResponse.getStatus() == 1) {
                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(getGeoLocationResponse);
                    } else {
                        geoLocationDetailsCB.geoLocationDetailsFailureCB("Error");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport or conversion errors are reported with the same text as a rejected
                    // response, so the listener cannot tell them apart.
                    geoLocationDetailsCB.geoLocationDetailsFailureCB("Error");
                }
            });
        }
    }

    /**
     * This Interface used to get the response from DB to Activity
     * if success -> showing the details in activity
     * if failure -> notifying user about the error
     */
    public interface GeoLocationDetailsCB {
        /**
         * Receives the whole server response on success, not just its result list.
         */
        public void geoLocationDetailsSuccessCB(APIResponse deviceDetails);

        public void geoLocationDetailsFailureCB(String msg);
    }

    /**
     * To set the Interface for callback
     *
     * @param geoLocationDetailsCB
     */
    public void setGeoLocationDetailsCB(GeoLocationDetailsCB geoLocationDetailsCB) {
        // Must be called before sendGeoLocationDeviceDetails; the reference is read when the
        // response arrives, so a later replacement receives the results of requests already sent.
        this.geoLocationDetailsCB = geoLocationDetailsCB;
    }

    /**
     * Package-private builder of the table's DDL. Because of IF NOT EXISTS, changing a column here
     * does not alter a table that already exists on a device.
     */
    static String CreateGeoLocationDetailsInfo() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_DCR_LOCATION_DEVICE_INFO + "(" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                USER_CODE + " TEXT," +
                REGION_CODE + " TEXT," +
                DCR_ACTUAL_DATE + " TEXT," +
                CUSTOMER_CODE + " TEXT," +
                CUSTOMER_REGION_CODE + " TEXT," +
                CUSTOMER_NAME + " TEXT," +
                CUSTOMER_SPECIALITY + " TEXT," +
                CUSTOMER_ENTITY_TYPE + " TEXT, " +
                DEVICE_MODEL + " TEXT, " +
                DEVICE_NAME + " TEXT, " +
                DEVICE_OS_VERSION + " TEXT, " +
                DEVICE_RELEASE_VERSION + " TEXT, " +
                DEVICE_SIM_PROVIDER + " TEXT, " +
                DEVICE_DATE_AND_TIME + " TEXT," +
                DEVICE_INTERNET_AVAILABILITY + " INTEGER," +
                DEVICE_WIFI_AVAILABILITY + " INTEGER," +
                DEVICE_LOCATION_ENABLED + " INTEGER," +
                DEVICE_NETWORK_SPEED + " TEXT," +
                DEVICE_WIFI_SPEED + " TEXT," +
                LATITUDE + " TEXT," +
                LONGITUDE + " TEXT," +
                SCREEN_TYPE + " TEXT" +
                ")";
    }
}
