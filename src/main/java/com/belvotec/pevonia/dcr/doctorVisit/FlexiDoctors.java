/*
 * Lets the user add an ad hoc ("flexi") doctor by typing a name and picking a speciality, then
 * routes the new record to the next screen. onCreate wires the views, loads specialities into the
 * spinner asynchronously through a callback, and sets up the submit handler. Submit validates the
 * input, may gate on an open punched-in visit, then calls addFlexiDoctor. addFlexiDoctor branches
 * on the launch mode (chemist day, attendance, or normal DCR) and on the geo-location privilege.
 * Every branch stores the chosen doctor in PreferenceUtils before starting the next activity, and
 * the next screen reads it from there.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.FlexiDoctorAdditionWebViewActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.FlexiDoctor;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FlexiDoctors extends RootActivity {
    final Context context = this;
    Spinner spinner;
    EditText editFlexiDoctor;
    Button submitButton;
    boolean isFromDCRAttendance;
    DatabaseHandler databaseHandler;
    RecyclerView mRecyclerView;
    TextView flexiDoctor;
    TextView flexiDoctorSpeciality;
    TextView recentlyAddedFlexiDoctors;
    Speciality selectedSpeciality;
    boolean isFromChemistDay;
    /**
     * Public static flag; this class only ever sets it to false, immediately before each add.
     */
    public static boolean FLEXI_DOCTORS_FLAG = false;

    /**
     * Index 0 always holds the "Select position" placeholder; loaded specialities are appended
     * after it.
     */
    List<Speciality> specialityList = new ArrayList<Speciality>();
    ArrayAdapter<Speciality> adapter;
    PrivilegeUtil privilegeUtil;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar shows no extra menu items;
        // only Up/Home is handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_flexi_doctors);
        databaseHandler = new DatabaseHandler(context);
        privilegeUtil = new PrivilegeUtil(this);
        getSupportActionBar().setTitle("Flexi " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));

        // Launch mode comes from intent extras: the chemist-visit extra wins over the attendance
        // extra in addFlexiDoctor's branch order.
        if (getIntent() != null && getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false)) {
            isFromChemistDay = true;
        } else {
            isFromChemistDay = false;
        }
        Boolean isFromAttendance = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);
        // isFromDCRAttendance is only ever set to true here; otherwise it keeps the field default
        // of false.
        if (isFromAttendance) {
            isFromDCRAttendance = true;
        }
        flexiDoctor = (TextView) findViewById(R.id.flexi_doctor);
        flexiDoctorSpeciality = (TextView) findViewById(R.id.tv_doctor_speciality);
        recentlyAddedFlexiDoctors = (TextView) findViewById(R.id.recently_added_flexi_doctors);
        editFlexiDoctor = (EditText) findViewById(R.id.edit_flexi_doctor);
        spinner = (Spinner) findViewById(R.id.Spinner);
        mRecyclerView = (RecyclerView) findViewById(R.id.flexi_doctors_recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        // The stored flexi doctors are read once here; nothing in this class refreshes the adapter
        // after a later insert.
        mRecyclerView.setAdapter(new FlexiDoctorsRecyclerAdapter(this, databaseHandler.getAllFlexiDoctors(), R.layout.custom_flexi_doctor, isFromChemistDay));

        spinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);

        // Placeholder entry; the submit check compares against this exact name to detect "nothing
        // chosen".
        final Speciality speciality1 = new Speciality();
        speciality1.setSpeciality_Name("Select position");
        specialityList.add(speciality1);

        // The adapter must exist before loadSpecialityDetails, because its success callback calls
        // adapter.notifyDataSetChanged.
        adapter = new ArrayAdapter<Speciality>(this, android.R.layout.simple_spinner_dropdown_item, specialityList);
        loadSpecialityDetails();
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner starts on position 0, so selectedSpeciality is normally the
                // placeholder until the user picks one.
                selectedSpeciality = (Speciality) parentView.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Each inserted chunk must consist entirely of letters, digits, hyphens or spaces, or the
        // whole chunk is dropped. For example, typing "A" is kept, while pasting "Dr. Rao" is
        // rejected because of the '.'. An empty source, which is what deletions produce, is passed
        // through.
        editFlexiDoctor.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                if (src.equals("")) { // for backspace
                    return src;
                }
                if (src.toString().matches("[a-zA-Z0-9- ]+")) {
                    return src;
                }
                return "";
            }
        }});
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation order is name first, then speciality. A blank or all-space name is
                // rejected before the spinner is looked at.
                if (editFlexiDoctor.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter doctor", Toast.LENGTH_LONG).show();
                } else if (selectedSpeciality == null ||
                        selectedSpeciality.getSpeciality_Name().equalsIgnoreCase("Select position")) {
                    Toast.makeText(getApplicationContext(), "Please select doctor speciality", Toast.LENGTH_LONG).show();
                } else {
                    // The punch gate applies only when punch-in/out is enabled and the DCR date is
                    // today. If a visit is already open, checkPunchTimingValidation shows its own
                    // alert and nothing is added. Otherwise the check-in confirmation is shown,
                    // and the doctor is added only from its positive button.
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")
                            && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(FlexiDoctors.this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                        if (!checkPunchTimingValidation()) {

                            showPunchTimeAlert();
                        }
                    } else {
                        FlexiDoctors.FLEXI_DOCTORS_FLAG = false;
                        addFlexiDoctor();
                    }
                }
            }
        });
        setPrivilegeValueToTextView();
    }

    private void showPunchTimeAlert() {
        // The displayed check-in time is the current device time, because no visit exists yet at
        // this point.
        String subTitle = "Check-In time for " + editFlexiDoctor.getText().toString().trim() + " is \n " + DateHelper.getCurrentDateAndTimeFor12Hrs() + "." + "\n" + "You cannot able to visit other " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "\'s until Check-out " + editFlexiDoctor.getText().toString().trim();
        new iOSDialogBuilder(FlexiDoctors.this)
                .setTitle("Check-In")
                .setSubtitle(subTitle)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Check-In", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // The dialog's positive button performs the same steps as the non-punch
                        // path in onClick.
                        FLEXI_DOCTORS_FLAG = false;
                        addFlexiDoctor();
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build()
                .show();

    }

    /**
     * Returns true, after showing a blocking alert, when the repository reports a visit for the
     * current DCR id. The caller treats true as "do not add".
     */
    private boolean checkPunchTimingValidation() {
        DCRDoctorVisitRepository doctorVisitRepository = new DCRDoctorVisitRepository(this);
        DCRDoctorVisit doctorVisit = doctorVisitRepository.getPunchTimeValidation(PreferenceUtils.getDCRId(this));
        if (doctorVisit != null) {
            showPunchValidationAlert(doctorVisit);
            return true;
        } else {
            return false;
        }
    }

    private void showPunchValidationAlert(DCRDoctorVisit doctorVisit) {
        // The visit's start time is parsed using the yyyy-MM-dd HH:mm:ss pattern and reformatted
        // for display.
        String subTitle = "Check-In time for " + doctorVisit.getDoctor_Name() + " is \n " + DateHelper.getTimeDisplayFormat(doctorVisit.getCustomer_Met_StartTime(), "yyyy-MM-dd HH:mm:ss") + "." + "\n" + "You need to Check-out " + doctorVisit.getDoctor_Name() + " for other visits.";
        new iOSDialogBuilder(FlexiDoctors.this)
                .setTitle("Not Allowed to visit")
                .setSubtitle(subTitle)
                .setBoldPositiveLabel(false)
                .setCancelable(true)
                .setSingleButtonView(false)
                .setPositiveListener("Go to Modify", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // "Go to Modify" only opens DoctorVisitModify; the flexi doctor being
                        // typed is not saved.
                        Intent intent = new Intent(FlexiDoctors.this, DoctorVisitModify.class);
                        startActivity(intent);
                    }
                })
                .setNegativeListener("Cancel", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setSinglePositiveListener("", null)
                .build()
                .show();

    }

    private void setPrivilegeValueToTextView() {
        // All three labels take the configurable doctor caption, the same value used in the title.
        flexiDoctor.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " name");
        flexiDoctorSpeciality.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " speciality");
        recentlyAddedFlexiDoctors.setText("Recently added (flexi " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + ")");
    }

    /**
     * Fills the spinner through a callback. On failure the error is logged and the user is told. The
     * spinner then holds just the placeholder, so submit can never pass the speciality check. Calling this
     * twice would append the list twice.
     */
    private void loadSpecialityDetails() {
        SpecialityRepository repository = new SpecialityRepository(this);
        repository.SetSpecailityCB(new SpecialityRepository.GETDCRSpecialityCB() {
            @Override
            public void getDCRSpecialitySuccessCB(List<Speciality> specialities) {
                // Appending keeps the placeholder at index 0, so the spinner's first row stays
                // "Select position".
                specialityList.addAll(specialities);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getDCRSpecialityFailureCB(String error) {
                Log.d("HiDoctor", "Error");
                Toast.makeText(FlexiDoctors.this, "Unable to load specialities. Please try again.", Toast.LENGTH_LONG).show();

            }
        });
        // The callback is registered before the request, so a result is delivered even if the
        // repository answers synchronously.
        repository.getDoctorSpecialities(PreferenceUtils.getCompanyCode(this));
    }

    /**
     * Precondition: selectedSpeciality is a real speciality; the submit handler guarantees this
     * before any call path reaches here.
     */
    private void addFlexiDoctor() {
        if (isFromChemistDay) {
            // The chemist-day branch does not set a speciality code, unlike the other two insert
            // paths.
            FlexiDoctor flexiDoctor = new FlexiDoctor();
            flexiDoctor.setFlexiDoctor(editFlexiDoctor.getText().toString().trim());
            flexiDoctor.setFlexiDoctorSpeciality(selectedSpeciality.getSpeciality_Name());
            databaseHandler.insertFlexiDoctor(flexiDoctor);

            DCRDoctorVisit doctor = new DCRDoctorVisit();
            doctor.setDoctor_Name(flexiDoctor.getFlexiDoctor());
            doctor.setSpeciality_Name(flexiDoctor.getFlexiDoctorSpeciality());
            doctor.setDoctor_Region_Code(PreferenceUtils.getRegionCode(FlexiDoctors.this));
            doctor.setRegion_Name(PreferenceUtils.getRegionName(FlexiDoctors.this));
            doctor.setMDL_Number("");
            doctor.setCategory_Name("");
            // The doctor code is cleared, which marks the selected doctor as having no master
            // record.
            PreferenceUtils.setDoctorCode(FlexiDoctors.this, "");
            Intent intent = new Intent(FlexiDoctors.this, RcpaSalesProducts.class);
            // RcpaSalesProducts reads this doctor from preferences, not from the intent, so it
            // must be stored before startActivity.
            PreferenceUtils.setSelectedChemistRCPADoctorObj(FlexiDoctors.this, doctor);
            intent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDay);
            startActivity(intent);
        } else if (isFromDCRAttendance) {
            insertDCRAttendanceFlexiDoctor();
        } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
            geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
                @Override
                public void geoLocationDetailsSuccessCB(GeoLocationModel model) {
                    // A null model still proceeds to gotoDoctorAddition, but the previously stored
                    // customer latitude/longitude are left unchanged.
                    if (model != null) {
                        PreferenceUtils.setCustomerLatitude(context, model.getLatitude());
                        PreferenceUtils.setCustomerLongitude(context, model.getLongitude());
                    }
                    gotoDoctorAddition();
                }

                @Override
                public void geoLocationDetailsFailureCB(String message) {
                    // On failure the doctor is not added. Only a "Permission Error" message
                    // produces a toast; other failures end silently.
                    if (message.equalsIgnoreCase("Permission Error"))
                        Toast.makeText(FlexiDoctors.this, "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                }
            });
            geoLocationUtils.getDeviceLatLongDetails(this, true, true, true, true, null);
        } else {
            gotoDoctorAddition();
        }
    }

    private void insertDCRAttendanceFlexiDoctor() {
        FlexiDoctor flexiDoctor = new FlexiDoctor();
        flexiDoctor.setFlexiDoctor(editFlexiDoctor.getText().toString().trim());
        flexiDoctor.setFlexiDoctorSpeciality(selectedSpeciality.getSpeciality_Name());
        flexiDoctor.setSpecialityCode(selectedSpeciality.getSpeciality_Code());
        // The returned row id is only logged; the Customer handed on does not carry it.
        long docId = databaseHandler.insertFlexiDoctor(flexiDoctor);

        Customer customer = new Customer();
        customer.setCustomer_Name(flexiDoctor.getFlexiDoctor());
        customer.setSpeciality_Name(flexiDoctor.getFlexiDoctorSpeciality());
        customer.setRegion_Code(PreferenceUtils.getRegionCode(FlexiDoctors.this));
        customer.setRegion_Name(PreferenceUtils.getRegionName(FlexiDoctors.this));
        PreferenceUtils.setDoctorCode(FlexiDoctors.this, "");
        customer.setMDL_Number("");
        customer.setLocalArea("");
        customer.setCategory_Name("");
        Log.d("HiDoctor", String.valueOf(docId));

        // AddDoctorVisitDetailsListActivity picks the customer up from preferences. The two extras
        // tell it the entry is a flexi doctor in attendance mode.
        PreferenceUtils.setSelectedDoctorObj(FlexiDoctors.this, customer);
        Intent doctors = new Intent(FlexiDoctors.this, AddDoctorVisitDetailsListActivity.class);
        doctors.putExtra("Is_From_Flexi_Doctor", true);
        doctors.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
        startActivity(doctors);
    }

    /**
     * Inserts the flexi doctor, stores it as the selected customer, then opens either the
     * web-based doctor-addition screen or the visit list. Which one depends on the
     * ADD_DOCTOR_FROM_DCR privilege.
     */
    void gotoDoctorAddition() {

        FlexiDoctor flexiDoctor = new FlexiDoctor();
        flexiDoctor.setFlexiDoctor(editFlexiDoctor.getText().toString().trim());
        flexiDoctor.setFlexiDoctorSpeciality(selectedSpeciality.getSpeciality_Name());
        flexiDoctor.setSpecialityCode(selectedSpeciality.getSpeciality_Code());
        databaseHandler.insertFlexiDoctor(flexiDoctor);

        Customer customer = new Customer();
        customer.setCustomer_Name(flexiDoctor.getFlexiDoctor());
        customer.setSpeciality_Name(flexiDoctor.getFlexiDoctorSpeciality());
        customer.setRegion_Code(PreferenceUtils.getRegionCode(FlexiDoctors.this));
        customer.setRegion_Name(PreferenceUtils.getRegionName(FlexiDoctors.this));
        PreferenceUtils.setDoctorCode(FlexiDoctors.this, "");
        customer.setMDL_Number("");
        customer.setLocalArea("");
        customer.setCategory_Name("");

        PreferenceUtils.setSelectedDoctorObj(FlexiDoctors.this, customer);
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ADD_DOCTOR_FROM_DCR.name()).equalsIgnoreCase("YES")) {
            // With no network, no activity is started and no message is shown, although the doctor
            // was already inserted and stored.
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent addingUI = new Intent(this, FlexiDoctorAdditionWebViewActivity.class);
                addingUI.putExtra("", flexiDoctor.getFlexiDoctor());
                // The speciality code is passed under the key "Position", which matches the
                // spinner's "Select position" wording.
                addingUI.putExtra("Position", flexiDoctor.getSpecialityCode());
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")
                        && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                    // The punch extras mark a new check-in: the start time is now, status is 1,
                    // and zone and offset describe the device clock. They are added only under the
                    // same privilege and today's-date condition used at submit.
                    addingUI.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                    addingUI.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                    addingUI.putExtra("PunchStatus", 1);
                    addingUI.putExtra("PunchOffSet", DateHelper.getOffSet());
                    addingUI.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
                }
                startActivity(addingUI);
            }
        } else {
            // The list route differs from the attendance route in omitting
            // IS_FROM_ATTENDANCE_DOCTOR and in possibly carrying punch extras.
            Intent doctors = new Intent(FlexiDoctors.this, AddDoctorVisitDetailsListActivity.class);
            doctors.putExtra("Is_From_Flexi_Doctor", true);
            // On the list route, punch extras need both the privilege and a DCR date of today.
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.IS_DCR_PUNCH_IN_OUT_ENABLED.name()).equalsIgnoreCase("YES")
                    && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                doctors.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
                doctors.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
                doctors.putExtra("PunchStatus", 1);
                doctors.putExtra("PunchOffSet", DateHelper.getOffSet());
                doctors.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
            }
            startActivity(doctors);
        }

    }
}
