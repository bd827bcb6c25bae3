package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDetailedProductsRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRSampleProductsRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.DCRValidation;

import java.util.ArrayList;
import java.util.List;

/**
 * One doctor visit of the DCR, shown as numbered steps by DoctorComponentsAdapter: visit details
 * first, then the components the capture-control privilege lists. The doctor comes from the
 * selected doctor in preferences; the visit id in preferences is -1 until the visit is saved.
 * Many screens come back here with a plain or CLEAR_TOP start, so everything is rebuilt from
 * preferences and the database on each resume.
 */
public class AddDoctorVisitDetailsListActivity extends RootActivity {

    RecyclerView componentsRecyclerView;
    TextView doctorNameText, doctorDetailsText;
    DoctorComponentsAdapter doctorComponentsAdapter;
    List<DCRDoctorVisit> displayOrderList = new ArrayList<>();
    /**
     * The visit being entered. For a new visit it is built from the selected doctor and still has
     * Visit_Id -1; the visit details screen starts from it.
     */
    public DCRDoctorVisit selectedDoctorVisitObject;
    /**
     * Assets e-detailed to this doctor on the DCR date, shown in the DIGITAL_ASSETS step.
     */
    public List<DigitalAssets> digitalAssetsListForBindingData = new ArrayList<>();
    boolean isFromDCRAttendanceDoctor;
    int dcrId;
    PrivilegeUtil privilegeUtil;
    DCRDoctorVisitRepository dcrDoctorVisitRepository;
    DCRAttendanceDoctorVisitRepository attendanceDoctorVisitRepository;
    int REQUEST_CODE_ADD_VISIT = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_doctor_visit_details_list);
        privilegeUtil = new PrivilegeUtil(this);
        dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        attendanceDoctorVisitRepository = new DCRAttendanceDoctorVisitRepository(this);
        dcrId = PreferenceUtils.getDCRId(this);
        // The mode extra is missing when a later screen starts this one again, so the DCR kind
        // held in preferences (2 = office) decides then.
        isFromDCRAttendanceDoctor = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", PreferenceUtils.getDCRFlag(this) == 2);
        doctorNameText = (TextView) findViewById(R.id.doctor_name);
        doctorDetailsText = (TextView) findViewById(R.id.doctor_details);
        componentsRecyclerView = (RecyclerView) findViewById(R.id.doctor_components_recycler);
        componentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Visit");
        getSupportActionBar().setSubtitle((isFromDCRAttendanceDoctor ? "Office | " : "Field | ") + PreferenceUtils.getDCRDate(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshComponents();
    }

    private void refreshComponents() {
        loadSelectedDoctorVisit();
        loadDigitalAssets();
        buildDisplayOrderList();
        doctorComponentsAdapter = new DoctorComponentsAdapter(displayOrderList, dcrId, PreferenceUtils.getDoctorVisitId(this), isFromDCRAttendanceDoctor, this);
        componentsRecyclerView.setAdapter(doctorComponentsAdapter);
    }

    /**
     * A saved visit is read back from its table. Otherwise a new visit is built from the doctor
     * selected in the list screens, with the punch and geo-fencing details they passed along.
     */
    private void loadSelectedDoctorVisit() {
        int visitId = PreferenceUtils.getDoctorVisitId(this);
        selectedDoctorVisitObject = null;
        if (visitId > 0) {
            selectedDoctorVisitObject = isFromDCRAttendanceDoctor
                    ? attendanceDoctorVisitRepository.getDCRAttendanceDoctorBasedOn(dcrId, visitId)
                    : dcrDoctorVisitRepository.getDoctorVisitBasedOnVisitId(dcrId, visitId);
        }
        if (selectedDoctorVisitObject == null) {
            Customer doctor = null;
            String doctorJson = PreferenceUtils.getSelectedDoctorObj(this);
            if (!TextUtils.isEmpty(doctorJson)) {
                doctor = new Gson().fromJson(doctorJson, Customer.class);
            }
            if (doctor == null) {
                doctor = new Customer();
            }
            DCRDoctorVisit visit = new DCRDoctorVisit();
            visit.setVisit_Id(-1);
            visit.setDCR_Id(dcrId);
            visit.setDoctor_Code(doctor.getCustomer_Code());
            visit.setDoctor_Name(doctor.getCustomer_Name());
            visit.setDoctor_Region_Code(doctor.getRegion_Code());
            visit.setRegion_Name(doctor.getRegion_Name());
            visit.setSpeciality_Name(doctor.getSpeciality_Name());
            visit.setSpeciality_Code(doctor.getSpeciality_Code());
            visit.setCategory_Code(doctor.getCategory_Code());
            visit.setCategory_Name(doctor.getCategory_Name());
            visit.setMDL_Number(doctor.getMDL_Number());
            visit.setLocal_Area(doctor.getLocal_Area());
            visit.setHospital_Name(doctor.getHospital_Name());
            visit.setIS_CP_Doctor("0");
            visit.setIs_Acc_Doctor(!TextUtils.isEmpty(doctor.getRegion_Code())
                    && !doctor.getRegion_Code().equalsIgnoreCase(PreferenceUtils.getRegionCode(this)) ? "1" : "0");
            visit.setDCR_Actual_Date(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
            if (getIntent().hasExtra("customer_latitude")) {
                visit.setLattitude(getIntent().getDoubleExtra("customer_latitude", 0));
                visit.setLongitude(getIntent().getDoubleExtra("customer_longitude", 0));
            }
            if (getIntent().hasExtra("doctor_details_remarks")) {
                visit.setGeoFencingRemarks(getIntent().getStringExtra("doctor_details_remarks"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("PunchStartTime"))) {
                visit.setCustomer_Met_StartTime(getIntent().getStringExtra("PunchStartTime"));
                visit.setPunch_Status(getIntent().getIntExtra("PunchStatus", 1));
                visit.setPunch_TimeZone(getIntent().getStringExtra("PunchTimeZone"));
                visit.setPunch_OffSet(getIntent().getStringExtra("PunchOffSet"));
                visit.setUTC_DateTime(getIntent().getStringExtra("PunchUTCZone"));
            }
            selectedDoctorVisitObject = visit;
        }
        PreferenceUtils.setDoctorCode(this, selectedDoctorVisitObject.getDoctor_Code());
        PreferenceUtils.setDoctorRegionCode(this, selectedDoctorVisitObject.getDoctor_Region_Code());
        doctorNameText.setText(selectedDoctorVisitObject.getDoctor_Name());
        StringBuilder details = new StringBuilder();
        for (String part : new String[]{selectedDoctorVisitObject.getSpeciality_Name(), selectedDoctorVisitObject.getCategory_Name(),
                selectedDoctorVisitObject.getMDL_Number(), selectedDoctorVisitObject.getRegion_Name()}) {
            if (!TextUtils.isEmpty(part)) {
                details.append(details.length() > 0 ? " | " : "").append(part);
            }
        }
        doctorDetailsText.setText(details.toString());
    }

    private void loadDigitalAssets() {
        digitalAssetsListForBindingData = new ArrayList<>();
        if (!isFromDCRAttendanceDoctor && !TextUtils.isEmpty(selectedDoctorVisitObject.getDoctor_Code())) {
            try {
                List<DigitalAssets> assets = new DigitalAssetRepository(this).getDigitalAssetFromCustomerCodeAndDate(
                        PreferenceUtils.getDCRDate(this), selectedDoctorVisitObject.getDoctor_Code());
                if (assets != null) {
                    digitalAssetsListForBindingData = assets;
                }
            } catch (Exception e) {
                Log.d("DigitalAssets", "" + e.getMessage());
            }
        }
    }

    /**
     * Step 1 is always the visit details. The other steps follow the order of
     * DCR_FIELD_CAPTURE_CONTROLS (office visits: DOCTOR_VISITS_CAPTURE_CONTROLS_IN_ATTENDANCE).
     * Ride alongs appear only when the DCR has some, chemists only when chemists are not entered
     * as chemist-day visits, and e-detailed assets only when there are any.
     */
    private void buildDisplayOrderList() {
        displayOrderList = new ArrayList<>();
        addComponent(1, "DOCTOR_VISIT");
        if (digitalAssetsListForBindingData.size() > 0) {
            addComponent(9, "DIGITAL_ASSETS");
        }
        String controls;
        if (isFromDCRAttendanceDoctor) {
            controls = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_VISITS_CAPTURE_CONTROLS_IN_ATTENDANCE.name());
        } else {
            controls = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_FIELD_CAPTURE_CONTROLS.name());
        }
        boolean chemistDay = "YES".equalsIgnoreCase(new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.CHEMIST_DAY.name()));
        boolean hasAccompanists = new DCRHeaderRepository(this).getAccompanistCount(dcrId) > 0;
        if (!TextUtils.isEmpty(controls)) {
            for (String control : controls.split(",")) {
                String name = control.trim().toUpperCase();
                if (isFromDCRAttendanceDoctor && !name.startsWith("DOCTOR_")) {
                    name = "DOCTOR_" + name;
                }
                if (name.equals("DOCTOR_ACCOMPANIST") && hasAccompanists) {
                    addComponent(2, name);
                } else if (name.equals("DOCTOR_POB")) {
                    addComponent(3, name);
                } else if (name.equals("RCPA") && !chemistDay) {
                    addComponent(4, name);
                } else if (name.equals("DETAILING")) {
                    addComponent(5, name);
                } else if (name.equals("DOCTOR_SAMPLES")) {
                    addComponent(6, name);
                } else if (name.equals("DOCTOR_FOLLOW_UP")) {
                    addComponent(7, name);
                } else if (name.equals("DOCTOR_ATTACHMENTS")) {
                    addComponent(8, name);
                } else if (name.equals("DOCTOR_ACTIVITY")) {
                    addComponent(10, name);
                }
            }
        }
        displayOrderList.get(displayOrderList.size() - 1).setLastComponent(true);
    }

    private void addComponent(int componentId, String componentName) {
        DCRDoctorVisit component = new DCRDoctorVisit();
        component.setComponent_Id(componentId);
        component.setComponentName(componentName);
        component.setDisplay_Order(displayOrderList.size() + 1);
        displayOrderList.add(component);
    }

    /**
     * Whether the step with this name already holds data for the saved visit. Later steps show
     * their add buttons only when the step before them does. Ride alongs and assets are
     * informational, so they count as done once the visit exists.
     */
    public boolean previousPositionHavingDataOrNot(String componentName) {
        int visitId = PreferenceUtils.getDoctorVisitId(this);
        if (visitId <= 0) {
            return false;
        }
        if (componentName.equalsIgnoreCase("DOCTOR_SAMPLES")) {
            return isFromDCRAttendanceDoctor
                    ? attendanceDoctorVisitRepository.checkDCRAttendanceDoctorSampleBasedOn(dcrId, visitId)
                    : new DCRSampleProductsRepository(this).GetDCRSampleProductsCountBasedOnDCRIdAndVisitId(dcrId, visitId);
        } else if (componentName.equalsIgnoreCase("DOCTOR_ACTIVITY")) {
            return isFromDCRAttendanceDoctor
                    ? new DCRAttendanceActivityRepository(this).getCallActivityAndMCActivityCountBasedOnVisitId(dcrId, visitId)
                    : new DCRDoctorActivityRepository(this).getCallActivityAndMCActivityCountBasedOnVisitId(dcrId, visitId);
        } else if (componentName.equalsIgnoreCase("DETAILING")) {
            return new DCRDetailedProductsRepository(this).getDCRDetailedProductsCountBasedOnDCRIdAndVisitId(dcrId, visitId, false);
        } else if (componentName.equalsIgnoreCase("RCPA")) {
            return new DCRChemistsVisitRepository(this).getChemistVisitCountBasedOnDCRIdAndVisitId(dcrId, visitId);
        } else if (componentName.equalsIgnoreCase("DOCTOR_ATTACHMENTS")) {
            return new DCRDoctorVisitAttachmentsRepository(this).getDCRDoctorVisitAttachmentsCountBasedOnId(dcrId, visitId);
        } else if (componentName.equalsIgnoreCase("DOCTOR_FOLLOW_UP")) {
            return new DCRFollowUpsRepository(this).getDCRFollowUpscountBasedOnId(dcrId, visitId);
        } else if (componentName.equalsIgnoreCase("DOCTOR_POB")) {
            OrderRepository orderRepository = new OrderRepository(this);
            orderRepository.setGetOrderHeaders(new OrderRepository.GetOrderHeaders() {
                @Override
                public void GetOrderHeadersSuccess(List<OrderHeader> orderHeaderList) {
                }

                @Override
                public void GetOrderHeadersFailure(String message) {
                }
            });
            List<OrderHeader> orders = orderRepository.getOrderHeadersFromDBWithDcrIdAndVisitId(dcrId, visitId, "D");
            return orders != null && orders.size() > 0;
        }
        return true;
    }

    /**
     * A skipped step lets the next step show its buttons.
     */
    public void onBindNextItemOptions(int position) {
        if (position + 1 < displayOrderList.size()) {
            doctorComponentsAdapter.notifyItemChanged(position + 1);
        }
    }

    /**
     * Saves the visit as it is, without time or remarks, so the other steps can be entered.
     */
    public void skipDoctorVisitDetails(int position) {
        selectedDoctorVisitObject.setDCR_Id(dcrId);
        if (isFromDCRAttendanceDoctor) {
            attendanceDoctorVisitRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
                @Override
                public void getInsertDoctorCountSuccess(int insertedId) {
                    onDoctorVisitSaved(insertedId);
                }

                @Override
                public void getInsertDoctorCountFailure(String message) {
                    showMessagebox(AddDoctorVisitDetailsListActivity.this, message, null, true);
                }
            });
            attendanceDoctorVisitRepository.insertDCRAttendanceDoctorList(selectedDoctorVisitObject, dcrId);
        } else {
            dcrDoctorVisitRepository.SetInsertUpdateDeleteDCRDoctorVisitCB(new DCRDoctorVisitRepository.InsertUpdateDeleteDCRDoctorVisitCB() {
                @Override
                public void getInsertUpdateDeleteDCRDoctorVisitSuccessCB(int visitId) {
                    onDoctorVisitSaved(visitId);
                }

                @Override
                public void getInsertUpdateDeleteDCRDoctorVisitFailureCB(String message) {
                    showMessagebox(AddDoctorVisitDetailsListActivity.this, message, null, true);
                }
            });
            dcrDoctorVisitRepository.InsertDCRDoctorVisitData(selectedDoctorVisitObject, getIntent().hasExtra("doctor_details_remarks"));
        }
    }

    /**
     * Keeps the new visit id and gives the visit the DCR's ride alongs with the accompanied-call
     * answers chosen in the ride-along step.
     */
    private void onDoctorVisitSaved(int visitId) {
        if (visitId > 0) {
            PreferenceUtils.setDoctorVisitId(this, visitId);
            new DCRHeaderRepository(this).setUnapprovedDCRStatus(dcrId);
            if (!isFromDCRAttendanceDoctor && doctorComponentsAdapter != null && doctorComponentsAdapter.doctorAccompanistList != null
                    && doctorComponentsAdapter.doctorAccompanistList.size() > 0) {
                new DCRDoctorAccompanistRepository(this).insertDoctorAccompanistWithVisitId(doctorComponentsAdapter.doctorAccompanistList, dcrId, visitId);
            }
        }
        refreshComponents();
    }

    /**
     * The visit details screen saves the visit and stores its id; a new visit then gets its ride
     * alongs here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_VISIT && PreferenceUtils.getDoctorVisitId(this) > 0 && !isFromDCRAttendanceDoctor
                && doctorComponentsAdapter != null && doctorComponentsAdapter.doctorAccompanistList != null
                && doctorComponentsAdapter.doctorAccompanistList.size() > 0) {
            new DCRDoctorAccompanistRepository(this).insertDoctorAccompanistWithVisitId(doctorComponentsAdapter.doctorAccompanistList, dcrId, PreferenceUtils.getDoctorVisitId(this));
        }
    }

    /**
     * Checks this visit with the per-visit DCR rules, closes an open punch and goes back to the DCR.
     */
    public void doneDoctorVisit(View view) {
        int visitId = PreferenceUtils.getDoctorVisitId(this);
        if (visitId <= 0) {
            showMessagebox(this, "Please enter the visit details to proceed.", null, true);
            return;
        }
        if (!isFromDCRAttendanceDoctor) {
            List<DCRDoctorVisit> visits = new ArrayList<>();
            visits.add(dcrDoctorVisitRepository.getDoctorVisitBasedOnVisitId(dcrId, visitId));
            if (!new DCRValidation(this, false).validateDCRDoctorList(visits, 0)) {
                return;
            }
            if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()))
                    && !TextUtils.isEmpty(selectedDoctorVisitObject.getCustomer_Met_StartTime())
                    && TextUtils.isEmpty(selectedDoctorVisitObject.getCustomer_Met_EndTime())) {
                dcrDoctorVisitRepository.updatePunchOutTime(dcrId, visitId, DateHelper.getCurrentDateAndTime24Hrs());
            }
        }
        goBack();
    }

    /**
     * Back to the screen that owns the visit list: the customer screen when the visit was started
     * from there, otherwise the office or field DCR.
     */
    private void goBack() {
        if (PreferenceUtils.getIsFromCRM(this)) {
            PreferenceUtils.setIsFromCRM(this, false);
            finish();
            return;
        }
        Intent intent = new Intent(this, isFromDCRAttendanceDoctor ? AttendanceActivity.class : FieldRCPA.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Seconds as h:mm:ss, for example 3725 gives "1:02:05".
     */
    public static String timeConversion(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }
}
