/*
 * Static helpers shared across screens. getFlagNumber and getFlagName translate between activity
 * flag names and their numbers, and getdcrStatusName names DCR status codes; each falls back to 0
 * or an empty string. getCurrentLocation returns the fused provider's last known location or null.
 * The two dialogs handle authentication outcomes. A failed authentication wipes the local
 * database, preferences and app files, then restarts at CompanyActivity. A changed password sends
 * the user to ChangePasswordActivity.
 */
package com.belvotec.pevonia.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.user.ChangePasswordActivity;

import java.io.File;

public class AppUtil {
    public static Context context;
    private static final int RESULT_SUCCESS = 7;
    private static final String HIDOCTOR = "HIDOCTOR";
    private static final String TAG = "AppUtil";
    public static Activity activity;

    public static Location getCurrentLocation(GoogleApiClient googleApiClient, Context context) {


        // Without either location permission there is no location to return
        if (ActivityCompat.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context.getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // This is the provider's cached last fix, not a fresh request, so it can be null even with
        // permission granted.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (mLastLocation != null) {
            return mLastLocation;
        } else {
            // The toast appears only in this case. The permission branch above returns null
            // silently.
            Toast.makeText(context, "Cannot get Location", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public static int getFlagNumber(String flagName) {

        int flagNumber;

        // Matching is exact and case-sensitive, so "leave" gives 0, not 3. A null name throws
        // NullPointerException, because a switch on a String calls hashCode on it.
        switch (flagName) {
            case "Field":
                flagNumber = 1;
                break;


            case "Attendance":
                flagNumber = 2;
                break;


            case "Leave":
                flagNumber = 3;
                break;

            default:
                flagNumber = 0;
        }

        return flagNumber;
    }

    public static void userAuthenticationDialog(final Activity context) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so Ok is the only way out. Ok always ends on
        // CompanyActivity, whether or not the wipe succeeds.
        alertDialogBuilder.setMessage("Authentication Failed. Please check and retry again..")
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                final UserRepository userRepository = new UserRepository(context);
                                // Registered before DeleteAllDatabaseTables is called, so the
                                // deletion result reaches this listener.
                                userRepository.setDeleteAllTableCallBackListener(new UserRepository.DeleteAllTableCallBackListener() {
                                    @Override
                                    public void checkLocalTableDeletedSuccess(boolean isSuccess) {
                                        if (isSuccess) {
                                            // commit() writes synchronously, so the clear has
                                            // finished before the two PreferenceUtils flags are
                                            // set below.
                                            SharedPreferences.Editor localEdit = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE).edit();
                                            localEdit.clear();
                                            localEdit.commit();
                                            PreferenceUtils preferenceUtils = new PreferenceUtils();
                                            PreferenceUtils.setIsAppUpgradedV3208(context, true);
                                            PreferenceUtils.setIsUpdated(context, true);
                                            // Removes the HiDoctor folder at the root of external
                                            // storage, then the app's own external files
                                            // directory.
                                            File file = new File(Environment.getExternalStorageDirectory() + "/HiDoctor");
                                            deleteRecursive(file);
                                            String root = Environment.getExternalStorageDirectory().getAbsolutePath();

                                            File dir = context.getExternalFilesDir(null);
                                            deleteRecursive(dir);


                                            Intent intent = new Intent(context, CompanyActivity.class);
                                            // CLEAR_TASK together with NEW_TASK empties the
                                            // current task, so Back cannot return to screens of
                                            // the failed session. Finishing the calling activity
                                            // closes it as well.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            context.startActivity(intent);
                                            context.finish();
                                        } else {
                                            Intent intent = new Intent(context, CompanyActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            context.startActivity(intent);
                                            context.finish();

                                        }
                                    }
                                });
                                userRepository.DeleteAllDatabaseTables(true, true);
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    public static void userAuthenticationPasswordDialog(final Activity context) {
        new iOSDialogBuilder(context)
                .setTitle("Alert")
                .setSubtitle("Your password has been changed, Please confirm your password to proceed further.")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // Status 2 is stored before the change-password screen opens. Its meaning
                        // is set by the code that reads this preference.
                        PreferenceUtils.setAccountLockedStatus(context, 2);
                        Intent intent = new Intent(context, ChangePasswordActivity.class);
                        intent.putExtra("IS_FROM_CONFIRM_PASSWORD", true);
                        // When the flow started from download details, the screen is opened for a
                        // result with request code 7. The calling activity's onActivityResult can
                        // then tell this return apart from others.
                        if (PreferenceUtils.getIsFromDownloadDetails(context)) {
                            context.startActivityForResult(intent, RESULT_SUCCESS);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                })
                .build().show();
    }

    /**
     * Deletes children first, because File.delete fails on a non-empty directory. listFiles
     * returns null for a plain file or on an I/O error, and then only the item itself is deleted.
     * The boolean returned by delete is ignored, so a failed delete goes unreported.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null)
            if (fileOrDirectory.listFiles().length > 0) {
                for (File child : fileOrDirectory.listFiles()) {
                    if (child != null) {
                        AppUtil.deleteRecursive(child);
                    }
                }
            }
        fileOrDirectory.delete();
    }

    /**
     * Inverse of getFlagNumber for 1 to 3. Any other number, including 0, gives "", so
     * getFlagName(getFlagNumber("leave")) returns "".
     */
    public static String getFlagName(int value) {
        switch (value) {
            case 1:
                return "Field";


            case 2:
                return "Attendance";


            case 3:
                return "Leave";

        }
        return "";
    }

    /**
     * Any code outside 0 to 3 yields an empty string rather than an error, so "" marks an unknown
     * status.
     */
    public static String getdcrStatusName(int value) {
        switch (value) {
            case 0:
                return "Unapproved";


            case 1:
                return "Applied";


            case 2:
                return "Approved";


            case 3:
                return "Draft";

        }
        return "";
    }
}
