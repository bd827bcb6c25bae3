package com.belvotec.pevonia.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.preference.PreferenceUtils;

/**
 * Device position from the platform LocationManager. Creating a tracker reads the last known
 * position of the enabled providers and asks each of them for one fresh fix, so getLatitude and
 * getLongitude give the newest fix (0.0 until there is one). The alerts send the user to the
 * matching settings page; going to the location settings sets the GPS warm-up flag, so the screen
 * offers the warm-up alert when the user comes back.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        mContext = context;
        getLocation();
    }

    private void getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        if (!isAppPermissionEnabled()) {
            return;
        }
        // The network fix comes first; a GPS fix, when there is one, replaces it.
        if (isNetworkEnabled) {
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (isGPSEnabled) {
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                location = gpsLocation;
            }
        }
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public boolean isLocationServiceEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The device location mode is high accuracy; the check is GeoLocationUtils'.
     */
    public boolean isHigAccuracyEnabled() {
        return new GeoLocationUtils(mContext).isHigAccuracyEnabled();
    }

    /**
     * The device location mode is "device only" (GPS only).
     */
    public boolean isGPS_Only_Mode() {
        int mode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        return mode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
    }

    public boolean isAppPermissionEnabled() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public void showSettingsAlert() {
        showLocationSettingsAlert("GPS is not enabled. Do you want to go to the settings menu?", true);
    }

    /**
     * Location is mandatory for this entry: the alert cannot be cancelled, only taken to the
     * settings page.
     */
    public void showMandateGPSAlert() {
        showLocationSettingsAlert("Location is mandatory. Kindly enable the location (GPS) under Location settings.", false);
    }

    /**
     * The location mode does not match the one the company asks for; message says which.
     */
    public void showGPSAlert(String message) {
        showLocationSettingsAlert(message, true);
    }

    public void showNetworkSettingsAlert() {
        showSettingsPageAlert("Network is not enabled. Do you want to go to the settings menu?", true,
                Settings.ACTION_WIRELESS_SETTINGS, null);
    }

    /**
     * Location permission is off for the app: the alert leads to the app's info page.
     */
    public void showAppAlert() {
        showSettingsPageAlert("The app needs to access your location. Kindly enable the location permission under the App Info settings.",
                true, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mContext.getPackageName(), null));
    }

    /**
     * Shown once after the user has been to the location settings: a fresh GPS fix takes a
     * moment. It clears the warm-up flag.
     */
    public void showGPSWarmUpAlert() {
        PreferenceUtils.setGpsWarmUpFlag(mContext, false);
        new iOSDialogBuilder(mContext)
                .setTitle("GPS")
                .setSubtitle("GPS is warming up. Please wait a few seconds in an open place so that your exact location is captured.")
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(true)
                .setSinglePositiveListener("OK", null)
                .build().show();
    }

    private void showLocationSettingsAlert(String message, boolean cancelable) {
        showSettingsPageAlert(message, cancelable, Settings.ACTION_LOCATION_SOURCE_SETTINGS, null);
    }

    private void showSettingsPageAlert(String message, boolean cancelable, final String action, final Uri data) {
        iOSDialogClickListener goToSettings = new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();
                if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(action)) {
                    PreferenceUtils.setGpsWarmUpFlag(mContext, true);
                }
                Intent intent = new Intent(action);
                if (data != null) {
                    intent.setData(data);
                }
                mContext.startActivity(intent);
            }
        };
        new iOSDialogBuilder(mContext)
                .setTitle("Alert")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(cancelable)
                .setSingleButtonView(!cancelable)
                .setPositiveListener("Settings", goToSettings)
                .setNegativeListener("Cancel", null)
                .setSinglePositiveListener("Settings", goToSettings)
                .build().show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
