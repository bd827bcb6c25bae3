/*
 * Collects device and network details into one reused GeoLocationModel, adds a latitude and
 * longitude read from Android's LocationManager, can save the model through GeoLocationRepository,
 * and reports it through a GeoLocationDetailsCB. getDeviceLatLongDetails is the entry point: it
 * gathers device facts, then uses privilege values to pick either the GPS route
 * (internetBasedFunction, then getLatLongWithInternet, which can fall back to
 * simBasedLatLongOptions) or the network route (offlineLatLongOptions). Depending on the loader
 * flag, a reading is taken at once or from Handler runnables after fixed delays, with a progress
 * dialog shown while it waits. setGeoLocationDetailsCB must be called before the entry point. The
 * provider helpers read the context field, which only the one-argument constructor sets.
 */
package com.belvotec.pevonia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.HiDoctorApplication;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.GeoLocationRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * this class performs get the Geo Location and user/device related details
 */

public class GeoLocationUtils implements LocationListener {


    /**
     * Shared object returned by initInstance and getInstance. Both create it with the no-argument
     * constructor, so its context field stays null.
     */
    private static GeoLocationUtils instance = null;
    /**
     * Read by the provider helpers, isHigAccuracyEnabled and checkGooglePlayServices. Methods that
     * take a Context parameter use that parameter for their own work instead of this field.
     */
    private Context context;
    /**
     * Recreated from the passed Context on each getDeviceLatLongDetails call. Every reporting
     * branch saves through it when insertionFlag is true.
     */
    GeoLocationRepository geoLocationRepository;
    /**
     * Recreated on each call. Its string values decide whether a location is mandatory, which
     * route runs, and which device accuracy mode the GPS route requires.
     */
    PrivilegeUtil privilegeUtil;
    private GoogleApiClient mGoogleApiClient;
    /**
     * location holds the latest provider reading and is overwritten by each poll. mLastLocation is
     * set only by getLocationOnConnected.
     */
    private Location mLastLocation, location;
    /**
     * Shared by the request, read and stopLocationUpdates steps. stopLocationUpdates removes the
     * listener only from the manager held here at the moment it runs.
     */
    private LocationManager locationManager;
    /**
     * Handler and Runnable of the repeating poller. The timeout runnable and the success branches
     * cancel it through these fields, which are replaced each time a loader path starts.
     */
    Handler checkLocationHandler;
    Runnable locationHandlerRunnable;
    /**
     * Assigned only by startLocationUpdate.
     */
    LocationRequest mLocationRequest;
    private Calendar calander;
    private SimpleDateFormat simpledateformat;
    private ProgressDialog progressDialog;
    /**
     * Handler and Runnable of the one-shot timeout that is paired with the poller. The poller's
     * success branch cancels it through these fields.
     */
    Handler progressLoaderHandle;
    Runnable progressRunnable;
    /**
     * One model is reused across calls. Each call overwrites the device and coordinate fields, but
     * the customer fields change only when a Customer is passed, so values from an earlier call
     * otherwise stay.
     */
    private GeoLocationModel geoLocationModel = new GeoLocationModel();
    private List<GeoLocationModel> geoLocationModelList;
    /**
     * Device snapshot copied into the model. Each is reassigned on every call, except where a null
     * system service or null Wi-Fi info skips the assignment and leaves the earlier value.
     */
    private String deviceModel = "";
    private String deviceName = "";
    private int deviceOSVersion = 0;
    private String deviceReleaseVersion = "";
    private String deviceSimProvider = "";
    private String deviceDateTime = "";
    private int deviceInternetAvailability = 0;
    private int deviceWIFIAvailability = 0;
    private int deviceLocationEnable = 0;
    private String deviceNetworkSpeed = "";
    private String deviceWIFISpeed = "";
    /**
     * Coordinates that go into the model. onLocationChanged also writes here, but each reporting
     * branch assigns them again just before setting the model.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * The past pair comes from the first reading of a poll and the current pair from the reading
     * right after it. compare_LatitudeLongitude compares the two pairs.
     */
    private double pastLatitude = 0.0;
    private double currentLatitude = 0.0;
    private double pastLongitude = 0.0;
    private double currentLongitude = 0.0;
    /**
     * Holds the last compare_LatitudeLongitude result. False means the two readings matched
     * exactly.
     */
    private boolean flag = true;
    private Handler handler = new Handler();
    private Timer timer = new Timer();
    private String dateString = "";
    private boolean loaderAlertDisplay = false;
    private boolean locationAlertDisplay = false;
    private boolean internetAlertDisplay = false;
    /**
     * Wait message for the GPS route, and for the network routes when locationAlert is false.
     * networkAlert is shown instead on the network routes when locationAlert is true.
     */
    String AlertMessage = "Please Wait.";
    String networkAlert = "Getting location from network.";
    /**
     * Request code passed with the runtime permission request in getLatLongWithInternet. The
     * Activity's permission-result callback receives it back.
     */
    private final int REQUEST_LOCATION = 200;
    /**
     * Try ceiling. It is reset to 3 on every call and copied into a fetch counter when a path
     * gives up.
     */
    private int internetMaxTry = 3;
    private int internetLatLongFetchCount = 0;
    private int offlineLatLongFetchCount = 0;
    /**
     * Delays in milliseconds. 8000 is the GPS timeout and the wait of the offline path with a
     * loader but no locationAlert. 5000 is used by the other network waits. 1000 is the GPS poll
     * interval.
     */
    int waitingMSForGPS = 8000;
    int waitingMSForSim = 5000;
    int minDuration = 1000;
    /**
     * Request code for the Play services error dialog shown by checkGooglePlayServices.
     */
    int REQUEST_CODE_RECOVER_PLAY_SERVICES = 121;
    /**
     * Result channel. Success carries the filled model, including zero coordinates when no fix was
     * found. Failure carries a short message, such as a permission error or the network error
     * text.
     */
    public interface GeoLocationDetailsCB {
        void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModel);
        void geoLocationDetailsFailureCB(String errorMsg);
    }

    /**
     * Used only by the singleton accessors, so the context field stays null.
     */
    private GeoLocationUtils() {

    }

    /**
     * Set by setGeoLocationDetailsCB to a wrapper. Every reporting path calls it without a null
     * check, so it must be set before getDeviceLatLongDetails runs.
     */
    private GeoLocationDetailsCB geoLocationDetailsCB;


    /**
     * The only way to set the context field that the provider helpers read.
     */
    public GeoLocationUtils(Context context) {
        this.context = context;
    }


    /**
     * Creates the shared object on the first call. Later calls keep the same object.
     */
    public static void initInstance() {
        if (instance == null) {
            // Create the instance
            instance = new GeoLocationUtils();
        }
    }

    /**
     * Returns the shared object, creating it on first use with the same no-argument constructor as
     * initInstance.
     */
    public static GeoLocationUtils getInstance() {
        if (instance == null) {
            // Create the instance
            instance = new GeoLocationUtils();
        }

        // Return the instance
        return instance;
    }


    public Context getContext() {
        return context;
    }

    /**
     * this method will get the  Geo Location and user/device related details.
     **/

    public void getDeviceLatLongDetails(Context context, boolean locationAlert, boolean loaderAlert, boolean internetAlert, boolean insertionFlag, Customer objCustomer) {
        // Each call starts fresh: the try counters, the list, the repository, the privilege helper
        // and the progress dialog are all rebuilt, and the dialog is bound to the Context passed
        // in.
        internetMaxTry = 3;
        internetLatLongFetchCount = 0;
        offlineLatLongFetchCount = 0;
        geoLocationModelList = new ArrayList<>();
        geoLocationRepository = new GeoLocationRepository(context);
        privilegeUtil = new PrivilegeUtil(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        progressDialog = new ProgressDialog(context);
        // The user cannot close the dialog with the back button. Only the dismiss calls in the
        // reporting branches close it.
        progressDialog.setCancelable(false);
        internetAlertDisplay = false;
        // Only coarse permission is checked at this point. Without it, the failure callback runs
        // and nothing else happens. The GPS route checks for fine or coarse permission later.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
        } else {
            deviceModel = Build.MODEL;
            deviceName = Build.MANUFACTURER;
            deviceOSVersion = Build.VERSION.SDK_INT;
            deviceReleaseVersion = Build.VERSION.RELEASE;
            if (tm != null) {
                // An empty operator name is stored as NO-SIM. A null TelephonyManager skips both
                // branches and keeps the earlier value, which starts as empty.
                if (!"".equals(tm.getNetworkOperatorName())) {
                    deviceSimProvider = tm.getNetworkOperatorName();
                } else {
                    deviceSimProvider = "NO-SIM";
                }
            }
            //DateTime
            calander = Calendar.getInstance();
            // Locale.US keeps the timestamp in ASCII digits whatever the device locale. The
            // pattern is year-month-day followed by 24-hour time with seconds.
            simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dateString = simpledateformat.format(calander.getTime());
            deviceDateTime = dateString;
            // The availability values are stored as 1 or 0 ints, not booleans. Both scans list
            // every network and do not look only at the active one.
            deviceInternetAvailability = haveNetworkConnection(context);
            deviceWIFIAvailability = haveWIFIConnection(context);
            deviceNetworkSpeed = getNetworkClass(context);
            WifiInfo info = null;
            // WifiManager is taken from the application context. A link speed of 72 is stored as
            // 72Mbps. With no connection info, the earlier speed string stays.
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                info = wifiMgr.getConnectionInfo(); // WIFI status
            }
            if (info != null) {
                deviceWIFISpeed = info.getLinkSpeed() + "Mbps"; // WIFI speed
            }
            // device location service enable or not
            LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // deviceLocationEnable is 1 when the GPS provider is enabled and 0 otherwise, and is
            // set again on every call on the same instance.
            if (locMgr != null && locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                deviceLocationEnable = 1;
            } else {
                deviceLocationEnable = 0;
            }
            // Company, user and region codes are read from stored preferences on every call.
            geoLocationModel.setCompany_code(PreferenceUtils.getCompanyCode(context));
            geoLocationModel.setUserCode(PreferenceUtils.getUserCode(context));
            geoLocationModel.setRegionCode(PreferenceUtils.getRegionCode(context));
            // With a null Customer these seven fields are left alone, so a reused model keeps the
            // customer of an earlier call.
            if (objCustomer != null) {
                geoLocationModel.setCustomerName(objCustomer.getCustomer_Name());
                geoLocationModel.setCustomerRegionCode(objCustomer.getRegion_Code());
                geoLocationModel.setDcrActualDate(objCustomer.getDate());
                geoLocationModel.setScreenType(objCustomer.getScreen_Type());
                geoLocationModel.setCustomerEntityType(objCustomer.getCustomer_Entity_Type());
                geoLocationModel.setCustomerCode(objCustomer.getCustomer_Code());
                geoLocationModel.setCustomerSpeciality(objCustomer.getSpeciality_Name());
            }
            geoLocationModel.setDeviceModel(deviceModel);
            geoLocationModel.setDeviceName(deviceName);
            geoLocationModel.setDeviceOSVersion(deviceOSVersion);
            geoLocationModel.setDeviceReleaseVersion(deviceReleaseVersion);
            geoLocationModel.setDeviceSimProvider(deviceSimProvider);
            geoLocationModel.setDeviceDateTime(deviceDateTime);
            geoLocationModel.setDeviceInternetAvailability(deviceInternetAvailability);
            geoLocationModel.setDeviceWIFIAvailability(deviceWIFIAvailability);
            geoLocationModel.setDeviceLocationEnable(deviceLocationEnable);
            geoLocationModel.setDeviceNetworkSpeed(deviceNetworkSpeed);
            geoLocationModel.setDeviceWIFISpeed(deviceWIFISpeed);
            // Both privilege values are compared case-insensitively, so yes or gps_provider also
            // match. Capture mode GPS_PROVIDER runs the GPS route, and any other value runs the
            // network route.
            if ((privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name())).equalsIgnoreCase("YES")) {
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_CAPTURE_MODE.name()).equalsIgnoreCase("GPS_PROVIDER")) {
                    internetBasedFunction(context, locationAlert, loaderAlert, insertionFlag);
                } else {
                    offlineLatLongOptions(context, locationAlert, loaderAlert, insertionFlag);
                }
            } else {
                // When a location is not mandatory, zero coordinates are stored and success is
                // reported at once, without reading any provider.
                latitude = 0.0;
                longitude = 0.0;
                geoLocationModel.setLatitude(latitude);
                geoLocationModel.setLongitude(longitude);
                if (insertionFlag) {
                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                }
                Log.d("Pram success ", "1");
                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
            }
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For any other code it shows the Play
     * services error dialog and returns false. Showing that dialog needs the context field to be
     * an Activity.
     */
    private boolean checkGooglePlayServices() {
        int checkGooglePlayServices = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(context);
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
              /*
			 * google play services is missing or update is required return code
			 * could be SUCCESS, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
			 * SERVICE_DISABLED, SERVICE_INVALID.
			 */

            GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices,
                    (Activity) context, REQUEST_CODE_RECOVER_PLAY_SERVICES).show();

            return false;
        }

        return true;
    }

    /**
     * GPS route gate. The GPS provider must be on before the accuracy mode is checked. If it is
     * off, the dialog is dismissed and the disabled-GPS alert runs, and that alert also sends the
     * failure callback.
     */
    private void internetBasedFunction(final Context context, final boolean locationAlert, final boolean loaderAlert, final boolean insertionFlag) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GPSTracker gpsTracker;
            gpsTracker = new GPSTracker(context);
            // Only HIGH_ACCURACY_MODE and GPS_ONLY_MODE, compared case-insensitively, lead to a
            // read. If the device mode does not match, GPSTracker shows its alert and the failure
            // callback is sent. Any other value of the accuracy privilege ends here with the
            // failure callback and no alert.
            if ((privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name())).equalsIgnoreCase("HIGH_ACCURACY_MODE")) {
                if (!gpsTracker.isHigAccuracyEnabled()) {
                    gpsTracker.showGPSAlert("Contoso Field needs to access high accuracy for get location. Kindly enable the high accuracy mode under Location Info settings.");
                    geoLocationDetailsCB.geoLocationDetailsFailureCB("Network error, try again.");
                } else {
                    getLatLongWithInternet(context, locationAlert, loaderAlert, insertionFlag);
                }
            } else if ((privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name())).equalsIgnoreCase("GPS_ONLY_MODE")) {
                if (!gpsTracker.isGPS_Only_Mode()) {
                    gpsTracker.showGPSAlert("Contoso Field needs to access GPS ONLY mode for get location. Kindly enable the GPS ONLY mode under Location Info settings.");
                    geoLocationDetailsCB.geoLocationDetailsFailureCB("Network error, try again.");
                } else {
                    getLatLongWithInternet(context, locationAlert, loaderAlert, insertionFlag);
                }
            } else {
                geoLocationDetailsCB.geoLocationDetailsFailureCB("Network error, try again.");
            }
        } else {
            // The dialog has not been shown yet on this path, so dismissing it here only guards
            // against a dialog left open by an earlier call.
            progressDialog.dismiss();
            showGPSDisabledAlertToUser(context, locationAlert, loaderAlert);
        }
    }

    /**
     * Reads the secure LOCATION_MODE setting. If the setting is missing, mode stays 0, which is
     * the same value as off. Only LOCATION_MODE_HIGH_ACCURACY returns true, so battery-saving and
     * device-only modes return false. internetBasedFunction calls the GPSTracker method of the
     * same name, not this one.
     */
    public Boolean isHigAccuracyEnabled() {
        int off = 0;
        int mode = 0;
        try {
            mode = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

              /*
               * The current mode is LOCATION_MODE_DISABLED.
               * In this mode, location providers are disabled.
               */
        if (mode == off) {
            return false;
        } else if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
            return true;
        } else {
            return false;
        }
    }

    private void getLatLongWithInternet(final Context context, final boolean locationAlert, final boolean loaderAlert, final boolean insertionFlag) {
        // Fails only when neither fine nor coarse permission is granted. The request needs the
        // context to be an Activity. The failure callback is sent at once, without waiting for the
        // user's answer.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
        } else {
            try {
                // Registers this object for GPS updates every 3000 ms or 2 m of movement. The
                // registration lasts until stopLocationUpdates runs from the callback wrapper. A
                // null manager throws here and lands in the catch at the end.
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // 3 seconds
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 3000,
                        2, this);

                if (locationManager != null) {
                    // This first last-known reading is replaced two lines below by the helper's
                    // reading. The helper registers again and can send a failure callback of its
                    // own.
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    PreferenceUtils.setLocationMode(context, "Gps_Provider");

                }
                location = getLocationFromGpsProvider();
                PreferenceUtils.setLocationMode(context, "Gps_Provider");
                // Three cases follow. With locationAlert and the loader, a poller runs with a
                // timeout. With locationAlert and no loader, one reading is taken. With no
                // locationAlert, one reading is taken and an empty result falls back to the
                // network route.
                if (locationAlert) {
                    // With locationAlert set, a disabled GPS provider ends in the disabled-GPS
                    // alert instead of a reading.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        if (loaderAlert) {
                            progressDialog.setMessage(AlertMessage);
                            progressDialog.show();
                            // Timeout that runs after 8000 ms. It takes one more reading. With a
                            // fix it reports and cancels the poller. Without one it gives up on
                            // GPS and hands over to simBasedLatLongOptions, which reports through
                            // the same callback.
                            progressLoaderHandle = new Handler();
                            progressRunnable = new Runnable() {
                                @Override
                                public void run() {

                                    location = getLocationFromGpsProvider();

                                    if (location != null) {

                                        Location lastLocationOnDisconnected = getLocationFromGpsProvider();

                                        pastLatitude = location.getLatitude();
                                        pastLongitude = location.getLongitude();

                                        Log.d("parm lat1", String.valueOf(pastLatitude));
                                        Log.d("parm long1", String.valueOf(pastLongitude));

                                        currentLatitude = lastLocationOnDisconnected.getLatitude();
                                        currentLongitude = lastLocationOnDisconnected.getLongitude();

                                        // compare_LatitudeLongitude returns false when both
                                        // readings match, and the current pair is then kept as it
                                        // is. When they differ, a third reading is taken and used.
                                        // For example, past 10.5,20.25 and current 10.5,20.25 give
                                        // false, so 10.5,20.25 is reported.
                                        flag = compare_LatitudeLongitude();

                                        if (flag != true) {

                                            latitude = currentLatitude;
                                            longitude = currentLongitude;

                                            Log.d("parm lat2", String.valueOf(currentLatitude));
                                            Log.d("parm long2", String.valueOf(currentLongitude));

                                        } else {

                                            Location lastLocationOnDisconnected2 = getLocationFromGpsProvider();

                                            currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                            currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                            latitude = currentLatitude;
                                            longitude = currentLongitude;

                                            Log.d("parm lat3", String.valueOf(currentLatitude));
                                            Log.d("parm long3", String.valueOf(currentLongitude));

                                        }

                                        progressDialog.dismiss();
                                        geoLocationModel.setLatitude(latitude);
                                        geoLocationModel.setLongitude(longitude);

                                        if (insertionFlag) {
                                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                        }
                                        Log.d("Pram success ", "2");

                                        // Cancels the poller so it cannot report a second time
                                        // after this timeout has reported.
                                        if (checkLocationHandler != null && locationHandlerRunnable != null) {
                                            checkLocationHandler.removeCallbacks(locationHandlerRunnable);
                                            Log.d("parm ", "checkLocation Handler removed");
                                        }
                                        Log.d("Parm lat", String.valueOf(latitude));
                                        Log.d("Parm log", String.valueOf(longitude));
                                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);

                                    } else {
                                        // No GPS fix after 8000 ms. The dialog stays up with a
                                        // network message while simBasedLatLongOptions takes over.
                                        // Setting the count to the ceiling records that the GPS
                                        // tries are used up.
                                        progressDialog.setMessage("getting location from network");
                                        internetLatLongFetchCount = internetMaxTry;
                                        checkLocationHandler.removeCallbacks(locationHandlerRunnable);
                                        simBasedLatLongOptions(context, locationAlert, loaderAlert, insertionFlag);
                                    }

                                }

                            };

                            // The timeout is posted first and the poller second. Both run on the
                            // Handler of the calling thread, so they never run at the same moment.
                            // new Handler() needs a Looper on that thread, normally the main
                            // thread.
                            progressLoaderHandle.postDelayed(progressRunnable, waitingMSForGPS);

                            // Poller that reads the GPS provider every 1000 ms. On a fix it
                            // reports and cancels the timeout. Example: if a fix first appears at
                            // 3.2 s, the poll at about 4 s reports it and the 8000 ms timeout is
                            // removed.
                            checkLocationHandler = new Handler();
                            locationHandlerRunnable = new Runnable() {
                                @Override
                                public void run() {

                                    location = getLocationFromGpsProvider();

                                    if (location != null) {

                                        Location lastLocationOnDisconnected = getLocationFromGpsProvider();

                                        pastLatitude = location.getLatitude();
                                        pastLongitude = location.getLongitude();

                                        Log.d("parm lat1", String.valueOf(pastLatitude));
                                        Log.d("parm long1", String.valueOf(pastLongitude));

                                        currentLatitude = lastLocationOnDisconnected.getLatitude();
                                        currentLongitude = lastLocationOnDisconnected.getLongitude();

                                        flag = compare_LatitudeLongitude();

                                        if (flag != true) {

                                            latitude = currentLatitude;
                                            longitude = currentLongitude;

                                            Log.d("parm lat2", String.valueOf(currentLatitude));
                                            Log.d("parm long2", String.valueOf(currentLongitude));

                                        } else {

                                            Location lastLocationOnDisconnected2 = getLocationFromGpsProvider();

                                            currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                            currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                            latitude = currentLatitude;
                                            longitude = currentLongitude;

                                            Log.d("parm lat3", String.valueOf(currentLatitude));
                                            Log.d("parm long3", String.valueOf(currentLongitude));

                                        }

                                        progressDialog.dismiss();
                                        geoLocationModel.setLatitude(latitude);
                                        geoLocationModel.setLongitude(longitude);

                                        if (insertionFlag) {
                                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                        }
                                        Log.d("Pram success ", "2");
                                        if (progressLoaderHandle != null && progressRunnable != null) {
                                            progressLoaderHandle.removeCallbacks(progressRunnable);
                                            Log.d("parm ", "progressLoader Handle removed");
                                        }
                                        Log.d("Parm lat", String.valueOf(latitude));
                                        Log.d("Parm log", String.valueOf(longitude));
                                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);

                                    } else {
                                        // No fix yet, so it tries again in 1000 ms. The timeout
                                        // ends this loop at 8000 ms by removing it.
                                        checkLocationHandler.postDelayed(locationHandlerRunnable, minDuration);
                                    }

                                }

                            };

                            checkLocationHandler.postDelayed(locationHandlerRunnable, minDuration);

                        } else {
                            // locationAlert without the loader: one reading is taken at once. No
                            // fix gives zero coordinates reported as success, with no fallback to
                            // the network route.
                            location = getLocationFromGpsProvider();

                            if (location != null) {

                                Location lastLocationOnDisconnected = getLocationFromGpsProvider();
                                pastLatitude = location.getLatitude();
                                pastLongitude = location.getLongitude();

                                Log.d("parm lat1", String.valueOf(pastLatitude));
                                Log.d("parm long1", String.valueOf(pastLongitude));

                                currentLatitude = lastLocationOnDisconnected.getLatitude();
                                currentLongitude = lastLocationOnDisconnected.getLongitude();

                                flag = compare_LatitudeLongitude();

                                if (flag != true) {

                                    latitude = currentLatitude;
                                    longitude = currentLongitude;

                                    Log.d("parm lat2", String.valueOf(currentLatitude));
                                    Log.d("parm long2", String.valueOf(currentLongitude));

                                } else {

                                    Location lastLocationOnDisconnected2 = getLocationFromGpsProvider();

                                    currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                    currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;

                                    Log.d("parm lat3", String.valueOf(currentLatitude));
                                    Log.d("parm long3", String.valueOf(currentLongitude));

                                }

                                progressDialog.dismiss();
                                geoLocationModel.setLatitude(latitude);
                                geoLocationModel.setLongitude(longitude);


                                if (insertionFlag) {
                                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                }
                                Log.d("Pram success ", "3");
                                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                            } else {
                                progressDialog.dismiss();
                                latitude = 0.0;
                                longitude = 0.0;
                                geoLocationModel.setLatitude(latitude);
                                geoLocationModel.setLongitude(longitude);
                                if (insertionFlag) {
                                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                }
                                Log.d("Pram success ", "4");
                                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);

                            }

                        }
                    } else {
                        progressDialog.dismiss();
                        showGPSDisabledAlertToUser(context, locationAlert, loaderAlert);
                    }
                } else {
                    // No locationAlert: one GPS reading is taken at once. If it is empty, the
                    // network route runs instead, and no GPS-enabled check is made here.
                    location = getLocationFromGpsProvider();

                    if (location != null) {

                        Location lastLocationOnDisconnected = getLocationFromGpsProvider();
                        pastLatitude = location.getLatitude();
                        pastLongitude = location.getLongitude();

                        Log.d("parm lat1", String.valueOf(pastLatitude));
                        Log.d("parm long1", String.valueOf(pastLongitude));

                        currentLatitude = lastLocationOnDisconnected.getLatitude();
                        currentLongitude = lastLocationOnDisconnected.getLongitude();

                        flag = compare_LatitudeLongitude();

                        if (flag != true) {

                            latitude = currentLatitude;
                            longitude = currentLongitude;

                            Log.d("parm lat2", String.valueOf(currentLatitude));
                            Log.d("parm long2", String.valueOf(currentLongitude));

                        } else {

                            Location lastLocationOnDisconnected2 = getLocationFromGpsProvider();

                            currentLatitude = lastLocationOnDisconnected2.getLatitude();
                            currentLongitude = lastLocationOnDisconnected2.getLongitude();
                            latitude = currentLatitude;
                            longitude = currentLongitude;

                            Log.d("parm lat3", String.valueOf(currentLatitude));
                            Log.d("parm long3", String.valueOf(currentLongitude));

                        }

                        progressDialog.dismiss();
                        geoLocationModel.setLatitude(latitude);
                        geoLocationModel.setLongitude(longitude);


                        if (insertionFlag) {
                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                        }
                        Log.d("Pram success ", "5");
                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                    } else {
                        simBasedLatLongOptions(context, locationAlert, loaderAlert, insertionFlag);

                    }
                }
            } catch (Exception e) {
                // Any exception in the steps above, such as a security or null-pointer error, ends
                // in the network failure message.
                geoLocationDetailsCB.geoLocationDetailsFailureCB("Network error, try again.");
            }
        }
    }


    /**
     * Network fallback. It reads the network provider's last-known location and stores Network as
     * the location mode. It then reports through the same four cases as the GPS route, using one
     * reading delayed by 5000 ms where the loader is on, with no repeating poller.
     */
    private void simBasedLatLongOptions(final Context context, final boolean locationAlert, final boolean loaderAlert, final boolean insertionFlag) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // On a permission failure the failure callback runs. The alert and reading steps below run
        // after this block whatever its outcome.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
        } else {
            try {
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    PreferenceUtils.setLocationMode(context, "Network");
                }

            } catch (Exception e) {

            }
        }
        if (locationAlert) {
            // Even on this network route, locationAlert requires the GPS provider to be enabled.
            // Otherwise the disabled-GPS alert runs.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (loaderAlert) {
                    progressDialog.setMessage(networkAlert);
                    progressDialog.show();
                    Handler loaderHandler = new Handler();
                    // One reading delayed by 5000 ms. No fix gives zero coordinates reported as
                    // success, a short toast, and a null stored location mode.
                    loaderHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            location = getLocationFromNetworkProvider();
                            if (location != null) {
                                Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                                pastLatitude = location.getLatitude();
                                pastLongitude = location.getLongitude();
                                Log.d("lat1", String.valueOf(pastLatitude));
                                Log.d("long1", String.valueOf(pastLongitude));


                                currentLatitude = lastLocationOnDisconnected.getLatitude();
                                currentLongitude = lastLocationOnDisconnected.getLongitude();

                                flag = compare_LatitudeLongitude();
                                if (flag != true) {
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;
                                    Log.d("lat2", String.valueOf(currentLatitude));
                                    Log.d("long2", String.valueOf(currentLongitude));
                                } else {
                                    Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                                    currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                    currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;
                                    Log.d("lat3", String.valueOf(currentLatitude));
                                    Log.d("long3", String.valueOf(currentLongitude));
                                }
                                progressDialog.dismiss();
                                geoLocationModel.setLatitude(latitude);
                                geoLocationModel.setLongitude(longitude);

                                if (insertionFlag) {
                                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                }
                                Log.d("Pram success ", "7");
                                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                            } else {
                                progressDialog.dismiss();
                                latitude = 0.0;
                                longitude = 0.0;
                                geoLocationModel.setLatitude(latitude);
                                geoLocationModel.setLongitude(longitude);
                                if (insertionFlag) {
                                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                }
                                Log.d("Pram success ", "8");
                                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                                // In this branch the toast and the mode reset come after the
                                // success callback. In the locationAlert false branch below they
                                // come before it.
                                Toast.makeText(context, "Unable to get your location", Toast.LENGTH_SHORT).show();
                                PreferenceUtils.setLocationMode(context, null);
                            }

                            Log.d("Parm lat", String.valueOf(latitude));
                            Log.d("Parm log", String.valueOf(longitude));

                        }
                    }, waitingMSForSim);
                } else {
                    // Without the loader the reading is taken at once. An empty result gives zero
                    // coordinates with no toast.
                    location = getLocationFromNetworkProvider();
                    if (location != null) {
                        Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                        pastLatitude = location.getLatitude();
                        pastLongitude = location.getLongitude();
                        Log.d("lat1", String.valueOf(pastLatitude));
                        Log.d("long1", String.valueOf(pastLongitude));


                        currentLatitude = lastLocationOnDisconnected.getLatitude();
                        currentLongitude = lastLocationOnDisconnected.getLongitude();

                        flag = compare_LatitudeLongitude();
                        if (flag != true) {
                            latitude = currentLatitude;
                            longitude = currentLongitude;
                            Log.d("lat2", String.valueOf(currentLatitude));
                            Log.d("long2", String.valueOf(currentLongitude));
                        } else {
                            Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                            currentLatitude = lastLocationOnDisconnected2.getLatitude();
                            currentLongitude = lastLocationOnDisconnected2.getLongitude();
                            latitude = currentLatitude;
                            longitude = currentLongitude;
                            Log.d("lat3", String.valueOf(currentLatitude));
                            Log.d("long3", String.valueOf(currentLongitude));
                        }
                        progressDialog.dismiss();
                        geoLocationModel.setLatitude(latitude);
                        geoLocationModel.setLongitude(longitude);

                        if (insertionFlag) {
                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                        }
                        Log.d("Pram success ", "9");
                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                        // Latitude and longitude are concatenated with no separator, so 10.5 and
                        // 20.25 are logged as 10.520.25.
                        Log.e("Location_lat_long", "" + latitude + longitude);
                    } else {
                        progressDialog.dismiss();
                        latitude = 0.0;
                        longitude = 0.0;
                        geoLocationModel.setLatitude(latitude);
                        geoLocationModel.setLongitude(longitude);
                        if (insertionFlag) {
                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                        }
                        Log.d("Pram success ", "10");
                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                    }
                }
            } else {
                progressDialog.dismiss();
                showGPSDisabledAlertToUser(context, locationAlert, loaderAlert);
            }
        } else {
            // Same single reading delayed by 5000 ms, shown with the general wait message.
            if (loaderAlert) {
                progressDialog.setMessage(AlertMessage);
                progressDialog.show();
                Handler loaderHandler = new Handler();
                loaderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        location = getLocationFromNetworkProvider();
                        if (location != null) {
                            Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                            pastLatitude = location.getLatitude();
                            pastLongitude = location.getLongitude();
                            Log.d("lat1", String.valueOf(pastLatitude));
                            Log.d("long1", String.valueOf(pastLongitude));


                            currentLatitude = lastLocationOnDisconnected.getLatitude();
                            currentLongitude = lastLocationOnDisconnected.getLongitude();

                            flag = compare_LatitudeLongitude();
                            if (flag != true) {
                                latitude = currentLatitude;
                                longitude = currentLongitude;
                                Log.d("lat2", String.valueOf(currentLatitude));
                                Log.d("long2", String.valueOf(currentLongitude));
                            } else {
                                Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                                currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                latitude = currentLatitude;
                                longitude = currentLongitude;
                                Log.d("lat3", String.valueOf(currentLatitude));
                                Log.d("long3", String.valueOf(currentLongitude));
                            }
                            progressDialog.dismiss();
                            geoLocationModel.setLatitude(latitude);
                            geoLocationModel.setLongitude(longitude);

                            if (insertionFlag) {
                                geoLocationRepository.addLocationDataInsert(geoLocationModel);
                            }
                            Log.d("Pram success ", "11");
                            geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                        } else {
                            progressDialog.dismiss();
                            latitude = 0.0;
                            longitude = 0.0;
                            geoLocationModel.setLatitude(latitude);
                            geoLocationModel.setLongitude(longitude);
                            Toast.makeText(context, "Unable to get your location", Toast.LENGTH_SHORT).show();
                            PreferenceUtils.setLocationMode(context, null);
                            if (insertionFlag) {
                                geoLocationRepository.addLocationDataInsert(geoLocationModel);
                            }
                            Log.d("Pram success ", "12");
                            geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);

                        }

                        Log.d("Parm lat", String.valueOf(latitude));
                        Log.d("Parm log", String.valueOf(longitude));
                    }
                }, waitingMSForSim);
            } else {
                // Reading taken at once without the loader.
                location = getLocationFromNetworkProvider();
                if (location != null) {
                    Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                    pastLatitude = location.getLatitude();
                    pastLongitude = location.getLongitude();
                    Log.d("lat1", String.valueOf(pastLatitude));
                    Log.d("long1", String.valueOf(pastLongitude));


                    currentLatitude = lastLocationOnDisconnected.getLatitude();
                    currentLongitude = lastLocationOnDisconnected.getLongitude();

                    flag = compare_LatitudeLongitude();
                    if (flag != true) {
                        latitude = currentLatitude;
                        longitude = currentLongitude;
                        Log.d("lat2", String.valueOf(currentLatitude));
                        Log.d("long2", String.valueOf(currentLongitude));
                    } else {
                        Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                        currentLatitude = lastLocationOnDisconnected2.getLatitude();
                        currentLongitude = lastLocationOnDisconnected2.getLongitude();
                        latitude = currentLatitude;
                        longitude = currentLongitude;
                        Log.d("lat3", String.valueOf(currentLatitude));
                        Log.d("long3", String.valueOf(currentLongitude));
                    }
                    progressDialog.dismiss();
                    // The reported pair is reset here to the first reading, so the compare step
                    // above only changes the current fields and the logs.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    geoLocationModel.setLatitude(latitude);
                    geoLocationModel.setLongitude(longitude);

                    if (insertionFlag) {
                        geoLocationRepository.addLocationDataInsert(geoLocationModel);
                    }
                    Log.d("Pram success ", "13");
                    geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                    Log.e("Location_lat_long", "" + latitude + longitude);
                } else {
                    progressDialog.dismiss();
                    latitude = 0.0;
                    longitude = 0.0;
                    geoLocationModel.setLatitude(latitude);
                    geoLocationModel.setLongitude(longitude);
                    if (insertionFlag) {
                        geoLocationRepository.addLocationDataInsert(geoLocationModel);
                    }
                    Log.d("Pram success ", "14");
                    geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                }
            }
        }
    }

    /**
     * Network-first route, used when the capture mode is not GPS_PROVIDER. It registers for
     * network updates every 5000 ms or 10 m and takes a first last-known reading. It then reports
     * through four cases: a 5000 ms poller with a timeout, a reading at once, a reading delayed by
     * 8000 ms that falls back to simBasedLatLongOptions, or another reading at once.
     */
    private void offlineLatLongOptions(Context context, boolean locationAlert, boolean loaderAlert, boolean insertionFlag) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
        } else {
            try {
                // Any exception here, including a missing permission, is ignored, and the flow
                // goes on with the steps below.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 5000,
                        10, this);
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    PreferenceUtils.setLocationMode(context, "Network");
                }

            } catch (Exception e) {

            }
        }
        if (locationAlert) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Counts the tries made through this path, including reruns from
                // offlineSimRetryAlert. It is reset only by getDeviceLatLongDetails.
                offlineLatLongFetchCount += 1;
                if (loaderAlert) {
                    progressDialog.setMessage(networkAlert);
                    progressDialog.show();
                    progressLoaderHandle = new Handler();
                    // Timeout that runs after 5000 ms. It takes one network reading. With a fix it
                    // reports and cancels the poller.
                    progressRunnable = new Runnable() {
                        @Override
                        public void run() {

                            location = getLocationFromNetworkProvider();

                            if (location != null) {
                                Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                                pastLatitude = location.getLatitude();
                                pastLongitude = location.getLongitude();
                                Log.d("lat1", String.valueOf(pastLatitude));
                                Log.d("long1", String.valueOf(pastLongitude));


                                currentLatitude = lastLocationOnDisconnected.getLatitude();
                                currentLongitude = lastLocationOnDisconnected.getLongitude();

                                flag = compare_LatitudeLongitude();
                                if (flag != true) {
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;
                                    Log.d("lat2", String.valueOf(currentLatitude));
                                    Log.d("long2", String.valueOf(currentLongitude));
                                } else {
                                    Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                                    currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                    currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;
                                    Log.d("lat3", String.valueOf(currentLatitude));
                                    Log.d("long3", String.valueOf(currentLongitude));
                                }
                                progressDialog.dismiss();
                                geoLocationModel.setLatitude(latitude);
                                geoLocationModel.setLongitude(longitude);

                                if (insertionFlag) {
                                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                }
                                Log.d("Pram success ", "17");

                                // Cancels the poller so it cannot report again after this timeout
                                // reports.
                                if (checkLocationHandler != null && locationHandlerRunnable != null) {
                                    checkLocationHandler.removeCallbacks(locationHandlerRunnable);
                                }
                                Log.d("Parm lat", String.valueOf(latitude));
                                Log.d("Parm log", String.valueOf(longitude));
                                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                            } else {
                                // The count is set to internetMaxTry (3) just before the test, so
                                // 3 < 3 is false and the zero-coordinate branch runs.
                                // offlineSimRetryAlert is not reached from this line.
                                offlineLatLongFetchCount = internetMaxTry;
                                if (offlineLatLongFetchCount < internetMaxTry) {
                                    progressDialog.dismiss();
                                    offlineSimRetryAlert(context, locationAlert, loaderAlert, insertionFlag);
                                } else {
                                    // Gives up: zero coordinates, a toast, a null location mode,
                                    // the poller cancelled, and success reported with the zeros.
                                    progressDialog.dismiss();
                                    latitude = 0.0;
                                    longitude = 0.0;
                                    geoLocationModel.setLatitude(latitude);
                                    geoLocationModel.setLongitude(longitude);
                                    Toast.makeText(context, "Unable to get your location", Toast.LENGTH_SHORT).show();
                                    PreferenceUtils.setLocationMode(context, null);
                                    if (insertionFlag) {
                                        geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                    }
                                    if (checkLocationHandler != null && locationHandlerRunnable != null) {
                                        checkLocationHandler.removeCallbacks(locationHandlerRunnable);
                                    }
                                    Log.d("Pram success ", "18");
                                    geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                                }
                            }
                            Log.d("Parm lat", String.valueOf(latitude));
                            Log.d("Parm log", String.valueOf(longitude));
                        }
                    };
                    progressLoaderHandle.postDelayed(progressRunnable, waitingMSForSim);
                    checkLocationHandler = new Handler();
                    // Poller for this path, every 5000 ms. On a fix it reports and cancels the
                    // timeout.
                    locationHandlerRunnable = new Runnable() {
                        @Override
                        public void run() {

                            location = getLocationFromNetworkProvider();

                            if (location != null) {
                                Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                                pastLatitude = location.getLatitude();
                                pastLongitude = location.getLongitude();
                                Log.d("lat1", String.valueOf(pastLatitude));
                                Log.d("long1", String.valueOf(pastLongitude));


                                currentLatitude = lastLocationOnDisconnected.getLatitude();
                                currentLongitude = lastLocationOnDisconnected.getLongitude();

                                flag = compare_LatitudeLongitude();
                                if (flag != true) {
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;
                                    Log.d("lat2", String.valueOf(currentLatitude));
                                    Log.d("long2", String.valueOf(currentLongitude));
                                } else {
                                    Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                                    currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                    currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                    latitude = currentLatitude;
                                    longitude = currentLongitude;
                                    Log.d("lat3", String.valueOf(currentLatitude));
                                    Log.d("long3", String.valueOf(currentLongitude));
                                }
                                geoLocationModel.setLatitude(latitude);
                                geoLocationModel.setLongitude(longitude);

                                if (insertionFlag) {
                                    geoLocationRepository.addLocationDataInsert(geoLocationModel);
                                }
                                Log.d("Pram success ", "17");
                                // Cancels the 5000 ms timeout so it cannot report a second time.
                                if (progressLoaderHandle != null && progressRunnable != null) {
                                    progressLoaderHandle.removeCallbacks(progressRunnable);
                                }

                                Log.d("Parm lat", String.valueOf(latitude));
                                Log.d("Parm log", String.valueOf(longitude));
                                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                            } else {
                                checkLocationHandler.postDelayed(locationHandlerRunnable, waitingMSForSim);
                            }

                        }
                    };
                    // Here the poller and the timeout both use waitingMSForSim (5000 ms), so they
                    // first come due together. The poller retries every 5000 ms while no fix
                    // exists; the timeout removes it when reporting no fix, and the success branch
                    // of each removes the other.
                    checkLocationHandler.postDelayed(locationHandlerRunnable, waitingMSForSim);
                } else {
                    // locationAlert without the loader: one reading at once. An empty result gives
                    // zero coordinates reported as success.
                    location = getLocationFromNetworkProvider();
                    if (location != null) {
                        Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                        pastLatitude = location.getLatitude();
                        pastLongitude = location.getLongitude();
                        Log.d("lat1", String.valueOf(pastLatitude));
                        Log.d("long1", String.valueOf(pastLongitude));


                        currentLatitude = lastLocationOnDisconnected.getLatitude();
                        currentLongitude = lastLocationOnDisconnected.getLongitude();

                        flag = compare_LatitudeLongitude();
                        if (flag != true) {
                            latitude = currentLatitude;
                            longitude = currentLongitude;
                            Log.d("lat2", String.valueOf(currentLatitude));
                            Log.d("long2", String.valueOf(currentLongitude));
                        } else {
                            Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                            currentLatitude = lastLocationOnDisconnected2.getLatitude();
                            currentLongitude = lastLocationOnDisconnected2.getLongitude();
                            latitude = currentLatitude;
                            longitude = currentLongitude;
                            Log.d("lat3", String.valueOf(currentLatitude));
                            Log.d("long3", String.valueOf(currentLongitude));
                        }
                        progressDialog.dismiss();
                        geoLocationModel.setLatitude(latitude);
                        geoLocationModel.setLongitude(longitude);

                        if (insertionFlag) {
                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                        }
                        Log.d("Pram success ", "19");
                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                        Log.e("Location_lat_long", "" + latitude + longitude);
                    } else {
                        progressDialog.dismiss();
                        latitude = 0.0;
                        longitude = 0.0;
                        geoLocationModel.setLatitude(latitude);
                        geoLocationModel.setLongitude(longitude);
                        if (insertionFlag) {
                            geoLocationRepository.addLocationDataInsert(geoLocationModel);
                        }
                        Log.d("Pram success ", "20");
                        geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                    }
                }
            } else {
                progressDialog.dismiss();
                showGPSDisabledAlertToUser(context, locationAlert, loaderAlert);
            }
        } else {
            // No locationAlert, with the loader: one reading after 8000 ms. With no fix, the
            // dialog is dismissed and simBasedLatLongOptions runs, which waits another 5000 ms.
            // The zero coordinates therefore arrive about 13000 ms after the call.
            if (loaderAlert) {
                progressDialog.setMessage(AlertMessage);
                progressDialog.show();
                Handler loaderHandler = new Handler();
                loaderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        location = getLocationFromNetworkProvider();
                        if (location != null) {
                            Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                            pastLatitude = location.getLatitude();
                            pastLongitude = location.getLongitude();
                            Log.d("lat1", String.valueOf(pastLatitude));
                            Log.d("long1", String.valueOf(pastLongitude));


                            currentLatitude = lastLocationOnDisconnected.getLatitude();
                            currentLongitude = lastLocationOnDisconnected.getLongitude();

                            flag = compare_LatitudeLongitude();
                            if (flag != true) {
                                latitude = currentLatitude;
                                longitude = currentLongitude;
                                Log.d("lat2", String.valueOf(currentLatitude));
                                Log.d("long2", String.valueOf(currentLongitude));
                            } else {
                                Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                                currentLatitude = lastLocationOnDisconnected2.getLatitude();
                                currentLongitude = lastLocationOnDisconnected2.getLongitude();
                                latitude = currentLatitude;
                                longitude = currentLongitude;
                                Log.d("lat3", String.valueOf(currentLatitude));
                                Log.d("long3", String.valueOf(currentLongitude));
                            }
                            progressDialog.dismiss();
                            geoLocationModel.setLatitude(latitude);
                            geoLocationModel.setLongitude(longitude);

                            if (insertionFlag) {
                                geoLocationRepository.addLocationDataInsert(geoLocationModel);
                            }
                            Log.d("Pram success ", "21");
                            geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                        } else {
                            progressDialog.dismiss();
                            simBasedLatLongOptions(context, locationAlert, loaderAlert, insertionFlag);
                        }
                        Log.d("Parm lat", String.valueOf(latitude));
                        Log.d("Parm log", String.valueOf(longitude));
                    }
                }, waitingMSForGPS);
            } else {
                // Reading taken at once. Unlike the delayed branch above, no fix goes straight to
                // zero coordinates with no network fallback.
                location = getLocationFromNetworkProvider();
                if (location != null) {
                    Location lastLocationOnDisconnected = getLocationFromNetworkProvider();
                    pastLatitude = location.getLatitude();
                    pastLongitude = location.getLongitude();
                    Log.d("lat1", String.valueOf(pastLatitude));
                    Log.d("long1", String.valueOf(pastLongitude));


                    currentLatitude = lastLocationOnDisconnected.getLatitude();
                    currentLongitude = lastLocationOnDisconnected.getLongitude();

                    flag = compare_LatitudeLongitude();
                    if (flag != true) {
                        latitude = currentLatitude;
                        longitude = currentLongitude;
                        Log.d("lat2", String.valueOf(currentLatitude));
                        Log.d("long2", String.valueOf(currentLongitude));
                    } else {
                        Location lastLocationOnDisconnected2 = getLocationFromNetworkProvider();
                        currentLatitude = lastLocationOnDisconnected2.getLatitude();
                        currentLongitude = lastLocationOnDisconnected2.getLongitude();
                        latitude = currentLatitude;
                        longitude = currentLongitude;
                        Log.d("lat3", String.valueOf(currentLatitude));
                        Log.d("long3", String.valueOf(currentLongitude));
                    }
                    progressDialog.dismiss();
                    geoLocationModel.setLatitude(latitude);
                    geoLocationModel.setLongitude(longitude);

                    if (insertionFlag) {
                        geoLocationRepository.addLocationDataInsert(geoLocationModel);
                    }
                    Log.d("Pram success ", "22");
                    geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                    Log.e("Location_lat_long", "" + latitude + longitude);
                } else {
                    progressDialog.dismiss();
                    latitude = 0.0;
                    longitude = 0.0;
                    geoLocationModel.setLatitude(latitude);
                    geoLocationModel.setLongitude(longitude);
                    if (insertionFlag) {
                        geoLocationRepository.addLocationDataInsert(geoLocationModel);
                    }
                    Log.d("Pram success ", "23");
                    geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
                }
            }
        }
    }

    /**
     * Retry prompt that cannot be cancelled. Its single button reruns offlineLatLongOptions with
     * the same flags. No callback is sent while the prompt waits.
     */
    private void offlineSimRetryAlert(Context context, boolean locationAlert, boolean loaderAlert, boolean insertionFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Unable to fetch the Lat and Long, Please try again...")
                .setCancelable(false)
                .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        offlineLatLongOptions(context, locationAlert, loaderAlert, insertionFlag);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a one-button dialog that leads to the location settings screen. It sends the network
     * failure callback right after showing the dialog, without waiting for a choice.
     */
    private void showGPSDisabledAlertToUser(final Context context, boolean locationAlert, boolean loaderAlert) {
        // With locationAlert false no dialog is shown and the failure callback fires at once.
        // internetBasedFunction calls it without checking the flag.
        if (locationAlert) {
            new iOSDialogBuilder(context).setTitle("Alert").setSubtitle("GPS is disabled in your device. Would you like to enable it?").setBoldPositiveLabel(false).setCancelable(true).setSingleButtonView(true)
                    .setPositiveListener("", null)
                    .setNegativeListener("", null)
                    .setSinglePositiveListener("Goto Settings Page To Enable GPS", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            // Stores the GPS warm-up flag as true and then opens the settings
                            // screen. The failure callback has already been sent, so nothing in
                            // this class restarts the lookup when the user comes back.
                            dialog.dismiss();
                            PreferenceUtils.setGpsWarmUpFlag(context, true);
                            Intent callGPSSettingIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(callGPSSettingIntent);

                        }
                    })
                    .build().show();
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Network error, try again.");
        } else {
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Network error, try again.");
        }
    }


    /**
     * Returns 1 when any network whose type name is MOBILE, in any letter case, is connected, and
     * 0 otherwise. With no ConnectivityManager the empty array gives 0. Because every network is
     * listed, this can be 1 while Wi-Fi is the active one.
     */
    private int haveNetworkConnection(Context context) {
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = new NetworkInfo[0];
        if (cm != null) {
            netInfo = cm.getAllNetworkInfo();
        }
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedMobile ? 1 : 0;

    }


    /**
     * Static check on the application context. It is true only when an active network exists and
     * is connected. It does not use the context field, so it also works on the shared object.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) HiDoctorApplication.getThis().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same scan as haveNetworkConnection, but for the type name WIFI.
     */
    private int haveWIFIConnection(Context context) {
        boolean haveConnectedWIFI = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = new NetworkInfo[0];
        if (cm != null) {
            netInfo = cm.getAllNetworkInfo();
        }
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWIFI = true;
        }
        return haveConnectedWIFI ? 1 : 0;
    }

    /**
     * Describes only the active network. It returns WIFI, a mobile generation chosen by subtype,
     * Other, or NOT CONNECTED. Example: a connected mobile network with subtype HSPAP returns 3G,
     * and LTE returns 4G.
     */
    private static String getNetworkClass(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }

        if (activeNetwork != null && activeNetwork.isConnected()) {

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes are grouped by generation. Any subtype missing from these lists, such
                // as NETWORK_TYPE_NR, returns Other.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        return "Other";
                }
            } else {
                return "Other";
            }
        } else {
            return "NOT CONNECTED";
        }
    }

    /**
     * Listener callback for the GPS and network registrations. It stores the fix in latitude and
     * longitude, and the reporting branches later overwrite these with their own readings.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    /**
     * Status changes are ignored. Whether a provider is enabled is checked directly with
     * isProviderEnabled where it matters.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Reads the fused provider's last location through mGoogleApiClient. Without fine or coarse
     * permission it cancels both scheduled runnables, dismisses the dialog and sends the
     * permission failure, then still goes on to the read.
     */
    private Location getLocationOnConnected() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (checkLocationHandler != null && locationHandlerRunnable != null) {
                checkLocationHandler.removeCallbacks(locationHandlerRunnable);

            }
            if (progressLoaderHandle != null && progressRunnable != null) {
                progressLoaderHandle.removeCallbacks(progressRunnable);
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            geoLocationDetailsCB.geoLocationDetailsFailureCB("Contoso Field needs to access your Location. Kindly enable the Location access permission under Contoso Field App Info settings.");
        }
        Log.d("parm 2", "location");
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        return mLastLocation;

    }


    /**
     * Builds a high-accuracy request with a 2000 ms interval and a 5000 ms fastest interval. It
     * returns early without fine or coarse permission, and otherwise queries fused location
     * availability.
     */
    private void startLocationUpdate() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(2000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {


            return;
        }
        LocationAvailability locationAvailability = LocationServices.FusedLocationApi.getLocationAvailability(mGoogleApiClient);

        locationAvailability.isLocationAvailable();

    }

    /**
     * Stores a wrapper around the given callback, and null clears it. The wrapper removes this
     * object's location listener before forwarding, so every result it delivers first ends the
     * provider registrations.
     */
    public void setGeoLocationDetailsCB(final GeoLocationDetailsCB geoLocationDetailsCB) {
        if (geoLocationDetailsCB == null) {
            this.geoLocationDetailsCB = null;
            return;
        }
        this.geoLocationDetailsCB = new GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModel) {
                stopLocationUpdates();
                geoLocationDetailsCB.geoLocationDetailsSuccessCB(geoLocationModel);
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {
                stopLocationUpdates();
                geoLocationDetailsCB.geoLocationDetailsFailureCB(errorMsg);
            }
        };
    }

    /**
     * Removes this listener from the manager held in locationManager, if there is one.
     */
    private void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Returns false when both pairs are exactly equal and true otherwise. The comparison is exact
     * on doubles, so 10.5 against 10.5000001 counts as a change and returns true.
     */
    private boolean compare_LatitudeLongitude() {
        if (pastLatitude == currentLatitude && pastLongitude == currentLongitude) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Registers for GPS updates every 3000 ms or 2 m and returns the last-known GPS fix. It
     * returns null when there is no fix, when permission is missing (after sending a permission
     * failure), when locationManager was null (the manager is then fetched for the next call), or
     * on an exception.
     */
    private Location getLocationFromGpsProvider() {
        Location location = null;
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
        } else {
            try {
                if (locationManager != null) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 3000,
                            2, this);
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        // A mock fix is only marked in the stored location mode. Its coordinates
                        // are still returned and used by the callers.
                        if (location.isFromMockProvider()) {
                            PreferenceUtils.setLocationMode(context, "mock_location");
                        } else {
                            PreferenceUtils.setLocationMode(context, "Gps_Provider");
                        }
                    }
                } else {
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                }
            } catch (Exception e) {
                // On any exception the dialog is dismissed and a permission failure is sent, and
                // the caller then gets null.
                progressDialog.dismiss();
                geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
            }
        }
        return location;
    }

    /**
     * Network counterpart of the GPS helper. It registers every 5000 ms or 2 m. locationManager is
     * fetched first, so the null branch below runs only when the system service is unavailable,
     * and null is then returned.
     */
    private Location getLocationFromNetworkProvider() {
        Location location = null;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
        } else {
            try {
                if (locationManager != null) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 5000,
                            2, this);
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        if (location.isFromMockProvider()) {
                            PreferenceUtils.setLocationMode(context, "mock_location");
                        } else {
                            PreferenceUtils.setLocationMode(context, "Network");
                        }
                    }

                } else {
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                }
            } catch (Exception e) {
                // Same handling as in the GPS helper: on any exception the dialog is dismissed, a
                // permission failure is sent, and null is returned.
                progressDialog.dismiss();
                geoLocationDetailsCB.geoLocationDetailsFailureCB("Permission Error");
            }
        }
        return location;
    }


}
