/*
 * Runs the calendar screen and the actions it offers: location-setting checks, a jump to the DCR
 * refresh screen, and upload of hourly visit-tracker data. The GPS checks read privilege values
 * through privilegeUtil, which only CheckifGPSEnabled assigns, so it has to run before
 * showGpsWarmUpAlert. The hourly upload goes in a chain: sendHourlyReport checks for data and
 * network, then sendHourlyReportDetails shows a dialog. Its OK button starts a session check
 * through userRepository, and the result callbacks either upload or close the dialog. onCreate
 * builds the two helpers that the dialog's listeners later use.
 */
package com.belvotec.pevonia.calendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DCRDoctorVisitTracker;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.List;

public class CalendarActivity extends RootActivity implements DatePickerDialog.OnDateSetListener {

    private ActionBar mActionBar;
    /**
     * Points at this activity. It is used where a Context is needed, and gotoDCRRefresh casts it
     * back to Activity for the dialog builder.
     */
    final Context context = this;
    /**
     * Replaced with a new tracker on each GPS check, so each check sees the current location
     * settings.
     */
    public GPSTracker gps;
    /**
     * Assigned only in CheckifGPSEnabled. showGpsWarmUpAlert reads it without creating it, so
     * calling that method first would dereference null.
     */
    PrivilegeUtil privilegeUtil;
    AlertDialog dialog;
    ProgressDialog mProgressDialog;
    ConfigSettingsUtil configSettingsUtil;
    UserRepository userRepository;
    /**
     * Assigned just before the dialog is shown. The OK and Cancel listeners read this field when
     * clicked, so it is always set by the time they run.
     */
    AlertDialog sendHourlyReportDialog;
    AlertDialog proceedAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_calendar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // Built here, not in sendHourlyReportDetails, because the OK-button listener uses this
        // instance and userRepository after the dialog is created.
        configSettingsUtil = new ConfigSettingsUtil((CalendarActivity.this));
        userRepository = new UserRepository(context);
    }

    /**
     * Acts only when both the geo-location-mandatory and travel-tracking privileges are "YES",
     * compared ignoring case. If location is unavailable, it shows the mandatory alert and skips
     * the accuracy-mode check. Otherwise it warns only when the configured mode is not the one
     * currently enabled.
     */
    public void CheckifGPSEnabled() {
        privilegeUtil = new PrivilegeUtil(context);
        gps = new GPSTracker(CalendarActivity.this);
        String GpsLocationisReq = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        // A missing privilege counts as "NO", so the equalsIgnoreCase call below never runs on
        // null.
        GpsLocationisReq = GpsLocationisReq == null ? "NO" : GpsLocationisReq;
        // The literal is the receiver, so a null travel-tracking value gives false instead of
        // throwing.
        if (GpsLocationisReq.equalsIgnoreCase("YES") && "YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_ENABLED.name()))) {
            if (!gps.canGetLocation()) {
                gps.showMandateGPSAlert();
            } else {
                // Any mode value other than the two recognised ones, including null, produces no
                // alert.
                if ("HIGH_ACCURACY_MODE".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()))) {
                    if (!gps.isHigAccuracyEnabled()) {
                        gps.showGPSAlert("Sample CRM needs to access high accuracy for get location. Kindly enable the high accuracy mode under Location Info settings.");
                    }
                } else if ("GPS_ONLY_MODE".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()))) {
                    if (!gps.isGPS_Only_Mode()) {
                        gps.showGPSAlert("Sample CRM needs to access GPS ONLY mode for get location. Kindly enable the GPS ONLY mode under Location Info settings.");
                    }
                }
            }
        }


    }

    /**
     * Differs from CheckifGPSEnabled in two ways. It checks only the geo-location privilege, and
     * it needs the stored warm-up flag to be true. When the required accuracy mode is already on,
     * it shows the warm-up alert. When the mode is off, it shows the settings alert instead.
     */
    public void showGpsWarmUpAlert()
    {
        if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name())) ) {
            if(PreferenceUtils.getGpsWarmUpFlag(CalendarActivity.this)){
                // Built fresh here because this path can run without CheckifGPSEnabled having just
                // refreshed the tracker.
                gps = new GPSTracker(CalendarActivity.this);
                if (!gps.canGetLocation()) {
                    gps.showMandateGPSAlert();
                } else {
                    if ("HIGH_ACCURACY_MODE".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()))) {
                        if (!gps.isHigAccuracyEnabled()) {
                            gps.showGPSAlert("Sample CRM needs to access high accuracy for get location. Kindly enable the high accuracy mode under Location Info settings.");
                        }
                        else
                        {
                            gps.showGPSWarmUpAlert();
                        }
                    } else if ("GPS_ONLY_MODE".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()))) {
                        if (!gps.isGPS_Only_Mode()) {
                            gps.showGPSAlert("Sample CRM needs to access GPS ONLY mode for get location. Kindly enable the GPS ONLY mode under Location Info settings.");
                        }
                        else
                        {
                            gps.showGPSWarmUpAlert();
                        }
                    }
                }
            }

        }


    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow goes back to the dashboard. This activity is finished so it does
        // not stay on the back stack. The slide transition is set after startActivity and finish
        // so that it applies to this switch.
        if (id == android.R.id.home) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void CallDCRRefreshActivity(Intent intent) {
    }

    /**
     * Asks for confirmation when any submitted DCR dates, drafted DCR dates or pending valid
     * attachments exist. For example, counts of 0, 0 and 3 still show the dialog. Confirming
     * launches the refresh with ActionMode 1. With all three counts at zero, the refresh starts at
     * once with ActionMode 2. Both paths pass empty start and end dates and status "ALL".
     */
    public void gotoDCRRefresh() {
        DCRHeaderRepository dcrHeaderRepository=new DCRHeaderRepository(this);
        int submittedDCRCount=dcrHeaderRepository.getAppliedDCRDateCount();
        int draftedDCRCount=dcrHeaderRepository.getDraftedDCRDateCount();
        int pendingAttachmentsCount=new DCRDoctorVisitAttachmentsRepository(this).getPendingValidDCRAttachmentCount();

        if (submittedDCRCount>0||draftedDCRCount>0||pendingAttachmentsCount>0){

            // This works only because context is this activity.
            Activity newActivity=(Activity) context;
            new FancyAlertDialog.Builder(newActivity)
                    .setTitle("DVR Refresh")
                    .setBackgroundColor(Color.parseColor("#f44336"))
                    .setMessage(getResources().getString(R.string.dcr_refresh_proceed_msg))
                    .setNegativeBtnText("Cancel")
                    .setPositiveBtnBackground(Color.parseColor("#f44336"))
                    .setPositiveBtnText("Proceed")
                    .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                    .setAnimation(Animation.SLIDE)
                    .isCancellable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick(String value) {

                            Intent intent = new Intent(CalendarActivity.this, DCRRefreshActivity.class);
                            intent.putExtra("StartDate", "");
                            intent.putExtra("EndtDate", "");
                            intent.putExtra("DCRStatus", "ALL");
                            intent.putExtra("ActionMode", 1);
                            startActivity(intent);
                            // Finishing here means Back from the refresh screen does not come back
                            // to the calendar.
                            finish();
                        }
                    })
                    .OnNegativeClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick(String value) {
                            // Cancel starts nothing, so the user stays on the calendar.
                            return;
                        }
                    })
                    .build();
        }
        else {
            Intent intent = new Intent(CalendarActivity.this, DCRRefreshActivity.class);
            intent.putExtra("StartDate", "");
            intent.putExtra("EndtDate", "");
            intent.putExtra("DCRStatus", "ALL");
            intent.putExtra("ActionMode", 2);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The count comes from the doctor-visit tracker store. With zero rows, a message box says
     * there is nothing to upload. With one or more rows, the dialog appears only when a network is
     * available; offline, nothing is shown.
     */
    public void sendHourlyReport(){
        DCRDoctorVisitRepository dcrDoctorVisitRepository=new DCRDoctorVisitRepository(this);
        int totalHourlyData=dcrDoctorVisitRepository.getDoctorVisitTrackerCount();
        if(totalHourlyData>=1)
        {
            if (NetworkUtils.isNetworkAvailable(context)) {
                sendHourlyReportDetails();
            }
        }
        else {
            showMessagebox(CalendarActivity.this,"No data found to upload",null,false);
        }
    }

    /**
     * Builds a dialog that Back or an outside touch cannot close. The upload happens only after
     * the OK button's session check returns a non-empty user list. Each failure callback closes
     * the dialog and routes the user to a re-login dialog, a password dialog or a toast.
     */
    private void sendHourlyReportDetails() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CalendarActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.send_hourly_report_alert, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        // Declared final so the anonymous OK listener can capture it.
        final DCRDoctorVisitTracker dcrDoctorVisitTracker=new DCRDoctorVisitTracker(this);

        TextView tv_Hourly_message = (TextView)dialogView.findViewById(R.id.txt_message);
        tv_Hourly_message.setText(getResources().getString(R.string.send_hourly_report_message));

        Button OkButton = (Button)dialogView.findViewById(R.id.ok_button);
        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());

                // The listener is replaced on each OK press, before the check call, so the result
                // is routed to this dialog's handlers.
                userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                    @Override
                    public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                        // A null or empty list leaves the dialog open with a failure message, so
                        // the user can press OK again.
                        if(userList!= null && userList.size() > 0){
                            sendHourlyReportDialog.dismiss();
                            // The dialog is closed before the upload starts, so it cannot be
                            // pressed again during the upload.
                            dcrDoctorVisitTracker.uploadHourlyReportToServer();

                        }else{

                            showMessagebox(CalendarActivity.this,"Authentication Failed. Please check and retry.",null,true);
                        }

                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errormsg) {
                        sendHourlyReportDialog.dismiss();
                        AppUtil.userAuthenticationDialog(CalendarActivity.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errormsg) {
                        sendHourlyReportDialog.dismiss();
                        AppUtil.userAuthenticationPasswordDialog(CalendarActivity.this);
                    }

                    @Override
                    public void getCheckUserAuthenticationWithSessionIdFailureCB(String errormsg) {
                        sendHourlyReportDialog.dismiss();
                        Toast.makeText(context, "" +errormsg, Toast.LENGTH_SHORT).show();
                    }
                });
                // With no network the press does nothing, and the dialog stays open.
                if (NetworkUtils.isNetworkAvailable(CalendarActivity.this)) {
                    userRepository.checkUserExistsWithSessionID();
                }

            }
        });
        Button cancelButton = (Button)dialogView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendHourlyReportDialog.dismiss();
            }
        });

        sendHourlyReportDialog = dialogBuilder.create();
        // Showing a dialog on an activity that is finishing would fail because its window is being
        // torn down.
        if(!isFinishing()){
            sendHourlyReportDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CalendarActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
