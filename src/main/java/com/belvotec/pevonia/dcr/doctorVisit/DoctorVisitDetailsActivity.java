/*
 * Edits one doctor visit and saves it through the attendance or the field repository. onCreate
 * takes the visit from the intent or loads it by the stored DCR and visit ids. bindVisitDetails
 * picks the time layout or the AM/PM layout and fills the fields, and the pickers write their
 * answers back through onActivityResult. saveDoctorVisit validates the input, fetches the location
 * when required, and hands over to insertOrUpdateDoctorVisit, whose repository callback ends in
 * onDoctorVisitSaved. Every step changes the shared dcrDoctorVisit object, and saveDoctorVisit
 * reads visitModePrivilege, which bindVisitDetails sets, so binding has to run first.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.MarketingCampaignListActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DCRDoctorVisitTracker;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Visit details of one doctor visit: visit time or AM/PM, business status, call objective,
 * marketing campaign, POB amount and remarks. "DCRDoctorVisitObj" carries the visit; with
 * "is_From_ADD_Doctor" it is new (Visit_Id -1) and is inserted, otherwise it is updated. The saved
 * visit id is stored in preferences and RESULT_OK is returned.
 */
public class DoctorVisitDetailsActivity extends RootActivity {

    DCRDoctorVisit dcrDoctorVisit;
    /**
     * isFromDCRAttendanceDoctor chooses the attendance repository, skips the location step and the
     * tracker, and makes the mandatory checks look for "ATTENDANCE" instead of "FIELD".
     */
    boolean isFromAddDoctor, isFromDCRAttendanceDoctor;
    /**
     * Set in bindVisitDetails, falling back to "AM_PM" when the privilege is null, and read again
     * by saveDoctorVisit.
     */
    String visitModePrivilege;
    View visitModeLayout, visitTimeLayout;
    RadioButton visitModeAM, visitModePM;
    TextView visitTime, businessStatus, callObjective, campaignName;
    EditText pobAmount, remarks;
    PrivilegeUtil privilegeUtil;
    ActivityRepository activityRepository;
    /**
     * Request codes of the pickers; each picker answers with the same value as result code.
     */
    int BUSINESS_STATUS_CODE = 11, CALL_OBJECTIVE_CODE = 12, CAMPAIGN_CODE = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_doctor_visit_details);
        privilegeUtil = new PrivilegeUtil(this);
        activityRepository = new ActivityRepository(this);
        visitModeLayout = findViewById(R.id.visit_mode_ll);
        visitTimeLayout = findViewById(R.id.visit_time_ll);
        visitModeAM = (RadioButton) findViewById(R.id.radio_button_am);
        visitModePM = (RadioButton) findViewById(R.id.radio_button_pm);
        visitTime = (TextView) findViewById(R.id.visit_time);
        businessStatus = (TextView) findViewById(R.id.business_status);
        callObjective = (TextView) findViewById(R.id.call_objective);
        campaignName = (TextView) findViewById(R.id.campaign_name);
        pobAmount = (EditText) findViewById(R.id.pob_amount);
        remarks = (EditText) findViewById(R.id.visit_remarks);

        isFromAddDoctor = getIntent().getBooleanExtra("is_From_ADD_Doctor", false);
        isFromDCRAttendanceDoctor = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);
        // When the extra is present, the visit comes from the intent as a deserialized copy, so
        // changes reach storage only through the save path.
        dcrDoctorVisit = (DCRDoctorVisit) getIntent().getSerializableExtra("DCRDoctorVisitObj");
        if (dcrDoctorVisit == null) {
            // Without a visit the screen edits the one stored under the visit id in preferences.
            dcrDoctorVisit = new DCRDoctorVisitRepository(this).getDoctorVisitBasedOnVisitId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
        }
        // Closes when neither the intent nor the stored ids yield a visit, because every later
        // step dereferences dcrDoctorVisit.
        if (dcrDoctorVisit == null) {
            finish();
            return;
        }
        getSupportActionBar().setTitle(dcrDoctorVisit.getDoctor_Name());
        // The subtitle uses the privilege text as given; for example, "Doctor" gives "Doctor Visit
        // Details".
        getSupportActionBar().setSubtitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Visit Details");
        bindVisitDetails();
    }

    /**
     * DCR_DOCTOR_VISIT_MODE picks AM/PM or a visit time. With hourly reporting and mandatory
     * location the time is always the clock time, locked on today's DCR.
     */
    private void bindVisitDetails() {
        visitModePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name());
        if (visitModePrivilege == null) {
            visitModePrivilege = "AM_PM";
        }
        // Hourly reporting needs all three conditions at once; an attendance doctor never counts
        // as hourly.
        boolean hourlyReport = "YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()))
                && "YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()))
                && !isFromDCRAttendanceDoctor;
        // The time layout is used for hourly reporting or for any mode other than "AM_PM",
        // compared without regard to case.
        if (hourlyReport || !"AM_PM".equalsIgnoreCase(visitModePrivilege)) {
            visitModeLayout.setVisibility(View.GONE);
            visitTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
                String mode = dcrDoctorVisit.getVisit_Mode() == null ? "" : dcrDoctorVisit.getVisit_Mode().trim();
                // A stored time that already contains am or pm is shown as it is; otherwise the
                // trimmed mode is added. For example, "09:30" with mode "am" shows "09:30 am".
                visitTime.setText(dcrDoctorVisit.getVisit_Time().toLowerCase(Locale.US).matches(".*[ap]m.*") ? dcrDoctorVisit.getVisit_Time() : dcrDoctorVisit.getVisit_Time() + " " + mode);
            } else if (hourlyReport) {
                Calendar calendar = Calendar.getInstance();
                // The clock time is filled in only when no time is stored yet. "hh" is a 12-hour
                // value, so 14:05 gives "02:05" with "pm".
                setVisitTime(new SimpleDateFormat("hh:mm", Locale.US).format(calendar.getTime()),
                        new SimpleDateFormat("a", Locale.US).format(calendar.getTime()).toLowerCase(Locale.US));
            }
            // The DCR date is converted to dd-MMM-yyyy and compared with today; the lock applies
            // only on the same day, so on an earlier DCR the time stays editable.
            if (hourlyReport && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                visitTime.setEnabled(false);
            }
        } else {
            visitModeLayout.setVisibility(View.VISIBLE);
            visitTimeLayout.setVisibility(View.GONE);
            // The AM/PM layout clears any stored time, so the saved visit carries only the mode.
            dcrDoctorVisit.setVisit_Time(null);
            // Only "pm" (trimmed, any case) selects PM. Anything else, null included, becomes "am"
            // and is written back, so the visit always has a mode.
            if (dcrDoctorVisit.getVisit_Mode() != null && dcrDoctorVisit.getVisit_Mode().trim().equalsIgnoreCase("pm")) {
                visitModePM.setChecked(true);
            } else {
                visitModeAM.setChecked(true);
                dcrDoctorVisit.setVisit_Mode("am");
            }
        }
        // A row is hidden when the repository returns no entries for argument 1. saveDoctorVisit
        // applies the same checks, so a hidden field is never required.
        findViewById(R.id.business_status_ll).setVisibility(activityRepository.getBusinessStatusName(1).size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.call_objective_ll).setVisibility(activityRepository.getCallObjectiveName(1).size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.pob_amount_ll).setVisibility("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_POB_AMOUNT.name())) ? View.VISIBLE : View.GONE);
        setPickerText(businessStatus, dcrDoctorVisit.getStatus_Name(), "Select Business Status");
        setPickerText(callObjective, dcrDoctorVisit.getCall_Objective_Name(), "Select Call Objective");
        // The campaign name is looked up by code only when a code exists; with no code the hint is
        // shown.
        String campaign = TextUtils.isEmpty(dcrDoctorVisit.getCampaign_Code()) ? null : activityRepository.getCampaignName(dcrDoctorVisit.getCampaign_Code());
        setPickerText(campaignName, campaign, "Select Marketing Campaign");
        if (!TextUtils.isEmpty(dcrDoctorVisit.getPOB_Amount())) {
            pobAmount.setText(dcrDoctorVisit.getPOB_Amount());
        }
        if (!TextUtils.isEmpty(dcrDoctorVisit.getRemarks())) {
            remarks.setText(dcrDoctorVisit.getRemarks());
        }
    }

    /**
     * The hint is shown when the value is null or empty.
     */
    private void setPickerText(TextView textView, String value, String hint) {
        textView.setText(TextUtils.isEmpty(value) ? hint : value);
    }

    /**
     * Stores the time and the mode on the visit and shows them joined by a space.
     */
    private void setVisitTime(String time, String mode) {
        dcrDoctorVisit.setVisit_Time(time);
        dcrDoctorVisit.setVisit_Mode(mode);
        visitTime.setText(time + " " + mode);
    }

    /**
     * The picker gives 24-hour values; the visit keeps hh:mm with am/pm, noon and midnight as 12.
     */
    public void selectVisitTime(View view) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                // For example, 13:07 gives "01:07" and "pm", and 0:15 gives "12:15" and "am".
                int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
                setVisitTime(String.format(Locale.US, "%02d:%02d", hour, minute), hourOfDay >= 12 ? "pm" : "am");
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.show(getFragmentManager(), "visitTime");
    }

    public void selectVisitMode(View view) {
        // Any view other than the PM radio button sets "am".
        dcrDoctorVisit.setVisit_Mode(view.getId() == R.id.radio_button_pm ? "pm" : "am");
    }

    public void selectBusinessStatus(View view) {
        Intent intent = new Intent(this, DCRActivityLisitActivity.class);
        intent.putExtra("IS_FROM_DOCTOR_BUSINESS", true);
        // The current id and name go along, so the list is opened with the present choice.
        intent.putExtra("BUSINESS_STATUS_ID", dcrDoctorVisit.getBusiness_Status_Id());
        intent.putExtra("BUSINESS_STATUS_NAME", dcrDoctorVisit.getStatus_Name());
        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
        startActivityForResult(intent, BUSINESS_STATUS_CODE);
    }

    public void selectCallObjective(View view) {
        Intent intent = new Intent(this, DCRActivityLisitActivity.class);
        intent.putExtra("IS_FROM_DOCTOR_CALL_OBJ", true);
        // The call objective reuses the BUSINESS_STATUS_* keys for its own id and name.
        intent.putExtra("BUSINESS_STATUS_ID", dcrDoctorVisit.getCall_Objective_ID());
        intent.putExtra("BUSINESS_STATUS_NAME", dcrDoctorVisit.getCall_Objective_Name());
        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
        startActivityForResult(intent, CALL_OBJECTIVE_CODE);
    }

    public void selectCampaign(View view) {
        Intent intent = new Intent(this, MarketingCampaignListActivity.class);
        intent.putExtra("IS_FROM_DOCTOR_MC_ACTIVITY", true);
        intent.putExtra("CATEGORY_CODE", dcrDoctorVisit.getCategory_Code());
        intent.putExtra("SPECIALITY_CODE", dcrDoctorVisit.getSpeciality_Code());
        // The campaign code goes out under BUSINESS_STATUS_ID, but the answer comes back under
        // CAMPAIGN_CODE and CAMPAIGN_NAME.
        intent.putExtra("BUSINESS_STATUS_ID", dcrDoctorVisit.getCampaign_Code());
        intent.putExtra("BUSINESS_STATUS_NAME", dcrDoctorVisit.getCampaign_Name());
        intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendanceDoctor);
        startActivityForResult(intent, CAMPAIGN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data changes nothing.
        if (data == null) {
            return;
        }
        // The branch is chosen by resultCode, not by requestCode.
        if (resultCode == BUSINESS_STATUS_CODE) {
            // A missing id extra becomes 0, which the mandatory check treats as nothing selected.
            dcrDoctorVisit.setBusiness_Status_Id(data.getIntExtra("BUSINESS_STATUS_ID", 0));
            dcrDoctorVisit.setStatus_Name(data.getStringExtra("BUSINESS_STATUS_NAME"));
            setPickerText(businessStatus, dcrDoctorVisit.getStatus_Name(), "Select Business Status");
        } else if (resultCode == CALL_OBJECTIVE_CODE) {
            dcrDoctorVisit.setCall_Objective_ID(data.getIntExtra("BUSINESS_STATUS_ID", 0));
            dcrDoctorVisit.setCall_Objective_Name(data.getStringExtra("BUSINESS_STATUS_NAME"));
            setPickerText(callObjective, dcrDoctorVisit.getCall_Objective_Name(), "Select Call Objective");
        } else if (resultCode == CAMPAIGN_CODE) {
            dcrDoctorVisit.setCampaign_Code(data.getStringExtra("CAMPAIGN_CODE"));
            dcrDoctorVisit.setCampaign_Name(data.getStringExtra("CAMPAIGN_NAME"));
            setPickerText(campaignName, dcrDoctorVisit.getCampaign_Name(), "Select Marketing Campaign");
        }
    }

    /**
     * Mandatory time, business status and call objective are checked first. With mandatory
     * location the device position is read before the visit is saved.
     */
    public void saveDoctorVisit(View view) {
        // The entity is matched as a substring of the privilege value, so a value such as
        // "FIELD,ATTENDANCE" makes the field required for both kinds of visit.
        String entity = isFromDCRAttendanceDoctor ? "ATTENDANCE" : "FIELD";
        String businessMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_BUSINESS_STATUS_MANDATORY_FOR.name());
        String callObjectiveMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CALL_OBJECTIVE_MANDATORY_FOR.name());
        // A time is required only when the mode privilege is "visit_time_mandatory"; under hourly
        // reporting the time has usually been filled in already.
        if ("visit_time_mandatory".equalsIgnoreCase(visitModePrivilege) && TextUtils.isEmpty(dcrDoctorVisit.getVisit_Time())) {
            showMessagebox(this, "Please select time.", null, true);
            return;
        }
        if (activityRepository.getBusinessStatusName(1).size() > 0 && !TextUtils.isEmpty(businessMandatory)
                && businessMandatory.contains(entity) && dcrDoctorVisit.getBusiness_Status_Id() == 0) {
            showMessagebox(this, "Please select business status.", null, true);
            return;
        }
        if (activityRepository.getCallObjectiveName(1).size() > 0 && !TextUtils.isEmpty(callObjectiveMandatory)
                && callObjectiveMandatory.contains(entity) && dcrDoctorVisit.getCall_Objective_ID() == 0) {
            showMessagebox(this, "Please select call objective.", null, true);
            return;
        }
        // The limit applies to the trimmed text, so leading and trailing spaces don't count.
        if (remarks.getText().toString().trim().length() > 500) {
            showMessagebox(this, "You have entered more than 500 characters in remarks.", null, true);
            return;
        }
        // Remarks and POB are written only after every check passes, so a rejected save leaves the
        // visit as it was.
        dcrDoctorVisit.setRemarks(remarks.getText().toString().trim());
        dcrDoctorVisit.setPOB_Amount(pobAmount.getText().toString().trim());
        // The location is read only for field visits when location is mandatory; every other case
        // saves directly.
        if (!isFromDCRAttendanceDoctor && "YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()))) {
            // From API 23 the permission is checked at run time; without it the save stops and
            // only a toast is shown.
            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                return;
            }
            GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
            geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
                @Override
                public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocation) {
                    // A null location still saves, just without coordinates.
                    if (geoLocation != null) {
                        dcrDoctorVisit.setLattitude(geoLocation.getLatitude());
                        dcrDoctorVisit.setLongitude(geoLocation.getLongitude());
                    }
                    insertOrUpdateDoctorVisit();
                }

                @Override
                public void geoLocationDetailsFailureCB(String errorMsg) {
                    // On failure nothing is saved, and the user can press save again.
                    showMessagebox(DoctorVisitDetailsActivity.this, errorMsg, null, true);
                }
            });
            // The Customer describes the doctor, the screen and the DCR date for the location
            // request.
            Customer customer = new Customer();
            customer.setRegion_Code(dcrDoctorVisit.getDoctor_Region_Code());
            customer.setCustomer_Code(dcrDoctorVisit.getDoctor_Code());
            customer.setCustomer_Name(dcrDoctorVisit.getDoctor_Name());
            customer.setCustomer_Entity_Type("DOCTOR");
            customer.setScreen_Type("DCR_DOCTOR_VISIT");
            customer.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
            // The save continues only inside the callback registered above, so that callback has
            // to be set before this call.
            geoLocationUtils.getDeviceLatLongDetails(this, true, true, true, true, customer);
        } else {
            insertOrUpdateDoctorVisit();
        }
    }

    private void insertOrUpdateDoctorVisit() {
        // The DCR id is written onto the visit before either repository sees it.
        final int dcrId = PreferenceUtils.getDCRId(this);
        dcrDoctorVisit.setDCR_Id(dcrId);
        if (isFromDCRAttendanceDoctor) {
            DCRAttendanceDoctorVisitRepository attendanceRepository = new DCRAttendanceDoctorVisitRepository(this);
            attendanceRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                @Override
                public void getInsertDoctorCountSuccess(int insertedId) {
                    // An update answers 0, so the visit keeps its own id then.
                    onDoctorVisitSaved(insertedId > 0 ? insertedId : dcrDoctorVisit.getVisit_Id());
                }

                @Override
                public void getInsertDoctorCountFailure(String message) {
                    showMessagebox(DoctorVisitDetailsActivity.this, message, null, true);
                }
            });
            // The result arrives through the callback registered just above.
            attendanceRepository.insertDCRAttendanceDoctorList(dcrDoctorVisit, dcrId);
        } else {
            DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(this);
            doctorVisitRepository.SetInsertUpdateDeleteDCRDoctorVisitCB(new DCRDoctorVisitRepository.InsertUpdateDeleteDCRDoctorVisitCB() {
                @Override
                public void getInsertUpdateDeleteDCRDoctorVisitSuccessCB(int visitId) {
                    onDoctorVisitSaved(visitId);
                }

                @Override
                public void getInsertUpdateDeleteDCRDoctorVisitFailureCB(String message) {
                    showMessagebox(DoctorVisitDetailsActivity.this, message, null, true);
                }
            });
            // The second argument is true only when geofencing remarks are present.
            doctorVisitRepository.InsertDCRDoctorVisitData(dcrDoctorVisit, !TextUtils.isEmpty(dcrDoctorVisit.getGeoFencingRemarks()));
        }
    }

    private void onDoctorVisitSaved(int visitId) {
        // A non-positive id counts as a failed save, and the screen stays open.
        if (visitId <= 0) {
            showMessagebox(this, "There is a problem saving the visit.", null, true);
            return;
        }
        // Storing the id lets the screen reopen this visit when no visit comes with the intent.
        PreferenceUtils.setDoctorVisitId(this, visitId);
        // Any saved change marks the DCR as unapproved again.
        new DCRHeaderRepository(this).setUnapprovedDCRStatus(PreferenceUtils.getDCRId(this));
        if (!isFromDCRAttendanceDoctor) {
            // The tracker records only field visits.
            new DCRDoctorVisitTracker(this).saveVisitTrackerDetails(dcrDoctorVisit, DCRDoctorVisitTracker.DOCTOR_MODIFIED_ENTITY, visitId);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like back and leaves without saving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
