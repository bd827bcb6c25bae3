/*
 * Shows the reports menu and starts the report screen the user picks. On creation it reveals the
 * static report rows the user has menu access to. It then lists any dynamic report menus from the
 * local menu table in a RecyclerView. The open methods, each taking the clicked View, pick a
 * target by user role. The customer list first checks camera and storage permissions, and the pie
 * chart report first checks the session with the server. The Up button returns to the dashboard,
 * clearing the activities above it.
 */
package com.belvotec.pevonia.reports;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.Adapters.ReportsDynamicMenuAdapter;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPAndAllDoctorCustomerTabListActivity;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.dcrReport.DCRDoctorVisitReportActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPReportActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.MenuConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportActivity extends RootActivity {

    /**
     * Request code passed with every permission request that checkConfig makes.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 120;

    RecyclerView dynamic_recyclerview;
    ReportsDynamicMenuAdapter reportsDynamicMenuAdapter;
    /**
     * Dynamic report menus read from UserTypeMenuRepository.
     */
    List<UserTypeMenus> dynamicReportsList;
    UserTypeMenuRepository userTypeMenuRepository;
    RelativeLayout dynamicMenu_parentLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_reports);
        initializeView();
        // The repository must exist before the two menu loads below, which both read from it.
        userTypeMenuRepository = new UserTypeMenuRepository(this);
        callUserTypeMenuFromDB();

        getDynamicReports();
    }
    /**
     * A null or empty menu list hides the whole dynamic section; otherwise the section is shown
     * and bound to the list.
     */
    private void getDynamicReports() {
        dynamicReportsList = userTypeMenuRepository.getDynamicReportsMenuList();
        if (dynamicReportsList != null && dynamicReportsList.size() > 0) {
            dynamicMenu_parentLayout.setVisibility(View.VISIBLE);
            onBindDynamicMenu(dynamicReportsList);
        } else {
            dynamicMenu_parentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new layout manager and adapter, so the list on screen is replaced rather
     * than updated.
     */
    private void onBindDynamicMenu(List<UserTypeMenus> userTypeMenusList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dynamic_recyclerview.setLayoutManager(linearLayoutManager);
        reportsDynamicMenuAdapter = new ReportsDynamicMenuAdapter(this, userTypeMenusList);
        dynamic_recyclerview.setAdapter(reportsDynamicMenuAdapter);
    }

    private void initializeView() {
        dynamicMenu_parentLayout = (RelativeLayout) findViewById(R.id.dynamicMenu_parentLayout);
        dynamic_recyclerview = (RecyclerView) findViewById(R.id.dynamic_recyclerview);
        // Starts empty; getDynamicReports replaces it with the repository result.
        dynamicReportsList = new ArrayList<>();

    }

    /**
     * Reveals the static report rows allowed for the user's type. Only these four menu ids are
     * asked for. A row whose id is not returned keeps the visibility the layout gives it. Any
     * exception is swallowed, leaving every row as it was and skipping the log line.
     */
    private void callUserTypeMenuFromDB() {
        try {

            List<String> menuIdList;
            // The ids are passed as strings, while each returned Menu_Id is compared below with
            // the constants as numbers.
            menuIdList = Arrays.asList(String.valueOf(MenuConstants.Hourly_Report), String.valueOf(MenuConstants.Geo_Location_Report), String.valueOf(MenuConstants.Geo_Location_Live_Report), String.valueOf(MenuConstants.LIVE_TRAVEL_TRACKING_REPORT));
            List<UserTypeMenus> userTypeMenuList = userTypeMenuRepository.getMenuAccess(menuIdList);
            if (userTypeMenuList != null && userTypeMenuList.size() > 0) {
                for (UserTypeMenus userTypeMenus : userTypeMenuList) {
                    if (userTypeMenus.getMenu_Id() == MenuConstants.Hourly_Report) {
                                findViewById(R.id.hourlyReportParentLayout).setVisibility(View.VISIBLE);
                    }
                    if (userTypeMenus.getMenu_Id() == MenuConstants.Geo_Location_Report) {
                                findViewById(R.id.geoLocationParentLayout).setVisibility(View.VISIBLE);
                    }
                    // The live geo location menu id controls the visibility of the pie chart row.
                    if (userTypeMenus.getMenu_Id() == MenuConstants.Geo_Location_Live_Report) {
                                findViewById(R.id.pieChartParentLayout).setVisibility(View.VISIBLE);
                    }
                    if (userTypeMenus.getMenu_Id() == MenuConstants.LIVE_TRAVEL_TRACKING_REPORT) {
                                findViewById(R.id.liveTravelTrackingReportParentLayout).setVisibility(View.VISIBLE);

                    }
                }
            }
            // Logs the granted menus as JSON.
            Log.d("parm menu ", new Gson().toJson(userTypeMenuList));
        } catch (Exception ex) {
        }
    }

    /**
     * Users with role 1 go to RejectionListActivity with report_obj set to "report" and
     * isFromTPReport set to true. Every other role goes straight to TPReportActivity.
     */
    public void openTourPlannerReport(View view) {
        if (PreferenceUtils.getRole(ReportActivity.this) == 1) {
            Intent launchIntent = new Intent(ReportActivity.this, RejectionListActivity.class);
            launchIntent.putExtra("report_obj", "report");
            launchIntent.putExtra("isFromTPReport", true);
            startActivity(launchIntent);
        } else {
            startActivity(new Intent(ReportActivity.this, TPReportActivity.class));
        }
    }



    public void openActivitySummaryReport(View view) {
        startActivity(new Intent(ReportActivity.this, ActivitySummaryReport.class));
    }

    /**
     * Uses the same role split as openTourPlannerReport, but without the isFromTPReport extra.
     * Other roles go to UserPerDayReportActivity.
     */
    public void openUserPerDayReport(View view) {
        if (PreferenceUtils.getRole(ReportActivity.this) == 1) {
            Intent launchIntent = new Intent(ReportActivity.this, RejectionListActivity.class);
            launchIntent.putExtra("report_obj", "report");
            startActivity(launchIntent);
        } else {
            startActivity(new Intent(getApplicationContext(), UserPerDayReportActivity.class));
        }
    }

    /**
     * Only role 1 opens the live travel tracking screen; for any other role the tap does nothing.
     */
    public void openLiveTravelTrakingReport(View view) {
        if (PreferenceUtils.getRole(ReportActivity.this) == 1) {
            startActivity(new Intent(ReportActivity.this, LiveTravelTrackingActivity.class));
        }
    }

    public void openDoctorList(View view) {
        checkConfig();
    }


    /**
     * Picks the customer list screen by role: role 1 gets AccompanistRegionListActivity and every
     * other role gets TPAndAllDoctorCustomerTabListActivity. The screen starts only when camera
     * and read-storage permissions are both held. Example: camera granted but storage not gives a
     * request for READ_EXTERNAL_STORAGE alone, and the screen is not started in this call.
     */
    private void checkConfig() {
        if (PreferenceUtils.getRole(ReportActivity.this) == 1) {


            Intent intent = new Intent(ReportActivity.this, AccompanistRegionListActivity.class);
            // Before Android 6.0, permissions are granted at install time, so the screen starts
            // without a check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                // Holds the READ_EXTERNAL_STORAGE state. WRITE_EXTERNAL_STORAGE is requested only
                // in the last branch, when both permissions are missing.
                int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                } else if (cameraPermission != PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                } else {
                    // With both missing, camera, read storage and write storage are requested
                    // together.
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                }
            } else {
                startActivity(intent);
            }
        } else {
            // Same permission flow as the role 1 branch; only the target screen differs.
            Intent intent = new Intent(ReportActivity.this, TPAndAllDoctorCustomerTabListActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                } else if (cameraPermission != PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
                }
            } else {
                startActivity(intent);
            }


        }
    }

    /**
     * The hourly and geo location reports open the same activity. The geo one adds a boolean extra
     * keyed by the geo_location_report string resource.
     */
    public void openHourlyReport(View view) {
        startActivity(new Intent(ReportActivity.this, DCRDoctorVisitReportActivity.class));
    }

    public void openGeoLocationReport(View view) {
        Intent intent = new Intent(ReportActivity.this, DCRDoctorVisitReportActivity.class);
        intent.putExtra(getString(R.string.geo_location_report), true);
        startActivity(intent);
    }

    /**
     * Checks the session with the server before opening the pie chart. A non-empty user list opens
     * PieChartActivity with a pie_chart_report extra set to true. An empty list or an invalid-user
     * failure shows the authentication dialog. A change-password failure shows the password
     * dialog, and any other failure shows its message in a toast.
     */
    public void openPieChartReport(View view) {
        new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());
        showProgressDialog("Checking User Authentication.Please Wait");
        UserRepository mUserRepository;
        mUserRepository = new UserRepository(this);
        // The listener is set before the request starts so every outcome reaches it, and each
        // branch hides the progress dialog first.
        mUserRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
            @Override
            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> MessageResponse) {
                if (MessageResponse != null && MessageResponse.size() > 0) {

                    hideProgressDialog();
                    Intent intent = new Intent(ReportActivity.this, PieChartActivity.class);
                    intent.putExtra(getString(R.string.pie_chart_report), true);
                    startActivity(intent);
                } else {

                    hideProgressDialog();
                    AppUtil.userAuthenticationDialog(ReportActivity.this);
                }
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {

                hideProgressDialog();
                AppUtil.userAuthenticationDialog(ReportActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                hideProgressDialog();
                AppUtil.userAuthenticationPasswordDialog(ReportActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {
                hideProgressDialog();
                // Prefixing an empty string makes a null message show as the text null instead of
                // throwing.
                Toast.makeText(ReportActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
        // With no network the dialog is only hidden, so the tap gives no other feedback.
        if (NetworkUtils.isNetworkAvailable(this))
            mUserRepository.checkUserExistsWithSessionID();
        else
            hideProgressDialog();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Passes the application context, which is not an activity; gotoDashBoardActivity
                // adds FLAG_ACTIVITY_NEW_TASK to handle that.
                gotoDashBoardActivity(getApplicationContext());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to DashboardActivity from any context. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start it. CLEAR_TOP closes the activities above an existing dashboard in the task
     * instead of stacking a new one. NO_ANIMATION skips the transition.
     */
    public static void gotoDashBoardActivity(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
