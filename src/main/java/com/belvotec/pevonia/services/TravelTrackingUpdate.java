/*
 * Records one travel-tracking sample and tries to upload it. If the GPS provider is enabled, it
 * asks GeoLocationUtils for the position; otherwise, or when the lookup fails, it shows a
 * notification and stores a row with 0.0 coordinates and a reason code in place of the location
 * mode. Every stored row is inserted locally first. When the network is up it is sent at once and
 * the local row is deleted if the server returns a non-empty list. The context field is set by
 * updateTravelTrackLatAndLong and used by every later step, so that method must run first.
 */
package com.belvotec.pevonia.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.common.NotificationUtils;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.models.TravelTrackingModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GeoLocationUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelTrackingUpdate {

    /**
     * Set on each call to updateTravelTrackLatAndLong and read by the insert, upload and
     * notification helpers.
     */
    Context context;

    /**
     * Run, when set, once the sample is stored and, when online, the server has answered.
     */
    Runnable finished;

    /**
     * Entry point. It registers the location callbacks before asking for a position, so the
     * lookup's result or failure is handled below.
     */
    public void updateTravelTrackLatAndLong(final Context context) {
        this.context = context;
        final GeoLocationUtils geoLocationUtils = new GeoLocationUtils(context);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModel) {
                if (geoLocationModel != null) {
                    // The empty mode string is not used on this path, because the mode is read
                    // from preferences when a location is present. A null location stores nothing
                    // and does not run finished.
                    insertLocationIntoLocal(geoLocationModel, "");
                }
            }

            @Override
            public void geoLocationDetailsFailureCB(String failureResponse) {
                // A failed lookup stores a row with its own reason code, so that gaps in tracking
                // still leave a record.
                showNotification("Location Disable.", "Fieldline CRM needs to access your Location. Kindly enable the Location access permission under Fieldline CRM App Info settings.");
                insertLocationIntoLocal(null, "HIDOCTOR_GPS_ACCESS_DISABLED");
            }
        });

        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When the GPS provider is off, no location request is made at all and the fallback row is
        // written directly.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            geoLocationUtils.getDeviceLatLongDetails(context, false, false, false, false, null);
        } else {
            showNotification("Location Disable.", "Fieldline CRM needs to access your Location. Kindly enable the Location access permission under Fieldline CRM App Info settings.");
            insertLocationIntoLocal(null, "GPS_PROVIDER_DISABLED");
        }
    }

    private void insertLocationIntoLocal(GeoLocationModel geoLocationModel, String locationMode) {
        TravelTrackingModel travelTrackingModel = new TravelTrackingModel();
        TravelTrackingRepository travelTrackingRepository = new TravelTrackingRepository(context);
        // The row's date comes from the travel tracker date in preferences, not from the current
        // clock.
        travelTrackingModel.setDCR_Actual_Date(PreferenceUtils.getTravelTrackerDate(context));
        if (geoLocationModel != null) {
            travelTrackingModel.setLocation_Mode(PreferenceUtils.getLocationMode(context));
            travelTrackingModel.setLatitude(String.valueOf(geoLocationModel.getLatitude()));
            travelTrackingModel.setLongitude(String.valueOf(geoLocationModel.getLongitude()));

        } else {
            travelTrackingModel.setLocation_Mode(locationMode);
            // Coordinates are stored as text, so the missing fix is written as the string "0.0".
            travelTrackingModel.setLatitude("0.0");
            travelTrackingModel.setLongitude("0.0");
        }
        travelTrackingModel.setSynced_DateTime(DateHelper.getCurrentDateAndTime());
        travelTrackingModel.setUser_Name(PreferenceUtils.getUserName(context));
        travelTrackingModel.setUser_Code(PreferenceUtils.getUserCode(context));
        travelTrackingModel.setRegion_Code(PreferenceUtils.getRegionCode(context));
        travelTrackingModel.setRegion_Name(PreferenceUtils.getRegionName(context));
        travelTrackingModel.setSource_Of_Entry("ANDROID");

        // The returned row id is put on the model only on the online path, just before the upload,
        // so the success handler can delete exactly this row.
        int insertedId = travelTrackingRepository.insertTravelTracking(travelTrackingModel);
        // Send to server only when the network is available
        if (NetworkUtils.checkIfNetworkAvailable(context)) {
            List<TravelTrackingModel> travelTrackingModelList = new ArrayList<>();
            travelTrackingModel.setId(insertedId);
            travelTrackingModelList.add(travelTrackingModel);
            sendTrackedReports(travelTrackingModelList);
        } else {
            // Offline, the row stays in the local table and only a notification is shown before
            // finished runs.
            showNotification("NetWork Disable.", "Network is disable in your device.Kindly enable for your DVR reporting.");
            if (finished != null) {
                finished.run();
            }
        }
    }

    private void sendTrackedReports(List<TravelTrackingModel> travelTrackingModel) {
        final TravelTrackingRepository travelTrackingRepository = new TravelTrackingRepository(context);
        travelTrackingRepository.setGetTravelTrackingReports(new TravelTrackingRepository.InsertTravelTracking() {
            @Override
            public void getTravelTrackingSuccess(List<TravelTrackingModel> travelTrackingModelList) {

                // The local row is deleted only when the server reply list is non-empty; an empty
                // or null reply keeps it. Only the first item's id is used, and the caller passes
                // a one-item list.
                if (travelTrackingModelList != null && travelTrackingModelList.size() > 0) {
                    if (travelTrackingModel != null && travelTrackingModel.size() > 0) {
                        int id = travelTrackingModel.get(0).getId();
                        travelTrackingRepository.deleteTrackedDetails(id);
                    }
                }
                if (finished != null) {
                    finished.run();
                }
            }

            @Override
            public void getTravelTrackingFailure(String response) {
                // On failure the local row is kept and only finished is run.
                if (finished != null) {
                    finished.run();
                }
            }
        });
        travelTrackingRepository.sendTrackerDetailsToServer(travelTrackingModel);
    }

    private void showNotification(String title, String msg) {

        // From Android O on, NotificationUtils builds the notification with id 101, and it is
        // skipped when the title or message is empty. Older versions use a compat builder on
        // channel "0" with id 0. Posting again with the same id replaces the earlier notification,
        // so repeated warnings do not pile up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils notificationUtils = new NotificationUtils(context);

            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
                Notification.Builder builder = notificationUtils.getAndroidChannelNotification(title, msg);

                notificationUtils.getManager().notify(101, builder.build());
            }

        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "0");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(msg);
            notificationBuilder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
