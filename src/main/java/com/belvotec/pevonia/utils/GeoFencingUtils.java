package com.belvotec.pevonia.utils;

import android.content.Context;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.dcr.doctorVisit.LatLongModel;

import java.util.List;
import java.util.Locale;

/**
 * Geo-fencing of a doctor visit: the device position is compared with the customer's address
 * positions. Within GEO_FENCING_DEVIATION_LIMIT_IN_KM of the nearest marked address (or when no
 * address is marked) the visit goes on with no remarks. Farther away, the RIGID validation mode
 * refuses the visit; any other mode asks for the deviation remarks, which go on with the visit.
 */
public class GeoFencingUtils {

    private Context mContext;
    private CustomerLatLongDetailsCB customerLatLongDetailsCB;

    /**
     * Success carries the device position and the remarks ("" inside the limit); failure means
     * the visit may not go on.
     */
    public interface CustomerLatLongDetailsCB {
        void customerLatLongDetailsSuccessCB(LatLongModel latLongModel);

        void customerLatLongDetailsFailureCB(String errorMsg);
    }

    public GeoFencingUtils(Context context) {
        mContext = context;
    }

    public void setCustomerLatLongDetailsCB(CustomerLatLongDetailsCB customerLatLongDetailsCB) {
        this.customerLatLongDetailsCB = customerLatLongDetailsCB;
    }

    /**
     * latitude and longitude are the device position; customerLatLongList holds the candidate
     * address positions of customerName. pageSource and addressId name the screen and address
     * the check runs for.
     */
    public void latLongDifference(String pageSource, int addressId, String customerName, double latitude,
                                  double longitude, List<LatLongModel> customerLatLongList) {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mContext);
        double limitInKm = Double.parseDouble(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.GEO_FENCING_DEVIATION_LIMIT_IN_KM.name()));
        String validationMode = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.GEO_FENCING_VALIDATION_MODE.name());

        double nearestKm = -1;
        float[] results = new float[1];
        for (LatLongModel customerLatLong : customerLatLongList) {
            if (customerLatLong.getLatitude() == 0.0 && customerLatLong.getLongitude() == 0.0) {
                continue;  // an address not yet marked (0.0, 0.0) has no position to compare
            }
            Location.distanceBetween(latitude, longitude, customerLatLong.getLatitude(), customerLatLong.getLongitude(), results);
            double km = results[0] / 1000.0;
            if (nearestKm < 0 || km < nearestKm) {
                nearestKm = km;
            }
        }

        final LatLongModel deviceLatLong = new LatLongModel(latitude, longitude);
        if (nearestKm < 0 || nearestKm <= limitInKm) {
            deviceLatLong.setRemarks("");
            customerLatLongDetailsCB.customerLatLongDetailsSuccessCB(deviceLatLong);
            return;
        }

        String message = String.format(Locale.ENGLISH, "You are %.2f km away from %s's location. The allowed distance is %.2f km.",
                nearestKm, customerName, limitInKm);
        if ("RIGID".equalsIgnoreCase(validationMode)) {
            new iOSDialogBuilder(mContext)
                    .setTitle("Location Alert")
                    .setSubtitle(message)
                    .setBoldPositiveLabel(false)
                    .setCancelable(false)
                    .setSingleButtonView(true)
                    .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build().show();
            customerLatLongDetailsCB.customerLatLongDetailsFailureCB(message);
        } else {
            showRemarksDialog(message, deviceLatLong);
        }
    }

    private void showRemarksDialog(String message, final LatLongModel deviceLatLong) {
        final EditText remarksEditText = new EditText(mContext);
        remarksEditText.setHint("Enter your reason...");
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("Location Alert")
                .setMessage(message + " Please enter the reason to continue.")
                .setView(remarksEditText)
                .setCancelable(false)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", null)
                .create();
        alertDialog.show();
        // Submit is wired after show so that an empty reason keeps the dialog open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarks = remarksEditText.getText().toString().trim();
                if (TextUtils.isEmpty(remarks)) {
                    Toast.makeText(mContext, "Please enter the reason.", Toast.LENGTH_SHORT).show();
                    return;
                }
                alertDialog.dismiss();
                deviceLatLong.setRemarks(remarks);
                customerLatLongDetailsCB.customerLatLongDetailsSuccessCB(deviceLatLong);
            }
        });
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                customerLatLongDetailsCB.customerLatLongDetailsFailureCB("Reason not entered.");
            }
        });
    }
}
