/*
 * Records one chemist visit for the current daily call report (DCR) and saves it through
 * DCRChemistDayVisitRepository, then finishes with result code 1. Privileges choose what the form
 * asks for: a clock time, an AM/PM choice, or neither. They also decide whether a device location
 * is captured, and whether an hourly report is sent first. The selected chemist is read as JSON
 * from preferences and used as a shared scratch record. The time picker, the radio buttons, the
 * auto-filled current time and the hourly-report reply all write visit time and mode into it.
 * ReadChemistValues then copies those into dcrChemistVisit just before the repository call. New
 * visits go through checkValidationForChemist and edits through updateChemistVisit; both end in a
 * repository callback that closes the screen.
 */
package com.belvotec.pevonia;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.API.model.DoctorVisitDetailsModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements TimePickerDialog.OnTimeSetListener so onTimeSet can be handed to a picker as this
 * activity. The fromTime click listener set up in addInputFilters uses its own anonymous listener
 * instead.
 */
public class ChemistVisitDetailsActivity extends RootActivity implements TimePickerDialog.OnTimeSetListener {
    private RadioGroup radioGroup;
    final Context context = this;
    LinearLayout visitModeLayout, visitTimeLayout;
    GeoLocationModel geoLocationModel;
    Button submitButton, saveButton;
    EditText remarks;
    TextView fromTime;
    /**
     * Read in getPrevilages from the location wait-time privilege, and replaced with "5" when the
     * privilege returns null.
     */
    String Appgeoloadtime;
    ArrayAdapter adapter;
    /**
     * Set only when the visit mode privilege is visit_time_mandatory. checkValidationForChemist
     * then refuses to go on while fromTime still reads "Select Time".
     */
    boolean isSelectTimeMandatory = false;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    int REQUEST_CODE_ASK_PERMISSIONS = 9;
    private RadioButton visitModeAM;
    private RadioButton visitModePM;
    private int dcrId;
    private int dcrChemistVisitId = -1;
    /**
     * Deserialized from the chemist JSON kept in preferences. It stays null when none is stored.
     * Visit time and visit mode are collected here first, and copied into dcrChemistVisit later.
     */
    private Customer selectedChemistObj;
    private DCRChemistDayVisitRepository dcrChemistsVisitRepository;
    DatabaseHandler databaseHandler;
    DCRHeaderRepository dcrHeaderRepository;
    DoctorVisitDetailsModel doctorVisit;
    int doctorVisitId;
    PrivilegeUtil privilegeUtil;
    /**
     * The record handed to the repository. An empty one is made in initializeViews, and the intent
     * extra replaces it on the modify and default paths. On the add path ReadChemistValues
     * discards it and builds a fresh one.
     */
    DCRChemistVisit dcrChemistVisit;
    String chooseTimePrivilege;
    /**
     * Result code passed to setResult after a successful insert or update.
     */
    int CHEMIST_VISIT_DETAILS = 1;
    /**
     * Static, so the value is shared by every instance of this screen. It is set true before a
     * save without location, and after location permission is granted.
     */
    public static boolean DOCTOR_VISIT_FLAG;
    public static boolean CHEMIST_DETAILS_FLAG;
    /**
     * isFromAddChemist makes ReadChemistValues build a new record instead of editing the existing
     * one. isFromChemistModify selects Modified_Entity "1" instead of "0" in the hourly report.
     */
    boolean isFromAddChemist, isFromChemistModify;
    /**
     * Picker handlers write values with a leading space such as " pm". The modify binding copies
     * the stored mode as it is.
     */
    String timeMode = "AM";
    GPSTracker gps;
    double latitude, longitude;
    int locationCaptureCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeViews must run first: it finds the views and creates privilegeUtil and the
        // repositories that every following call uses.
        setMainContentView(R.layout.activity_chemist_visit_details);
        initializeViews();
        // getPrevilages sets the default layout visibility from the visit mode privilege. The
        // branches below may override it for their entry path.
        getPrevilages();
        addInputFilters();
        // setEvents registers the AM/PM radio listeners before any branch below calls setChecked.
        // Those calls therefore also run the listeners when the checked state changes.
        setEvents();
        // Three entry paths chosen by intent extras: a new field visit (submit button), a modify
        // (save button with the form filled in), and a default path (save button, record from the
        // intent, no form filling).
        if (getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false)) {
            //Chemist Visit Details
            String chemistObjStr = PreferenceUtils.getSelectedChemistObj(this);
            if (chemistObjStr != null) {
                selectedChemistObj = new Gson().fromJson(chemistObjStr, Customer.class);
            }
            isFromAddChemist = true;
            submitButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);

            // With hourly reporting and mandatory location both on, a clock time is always shown,
            // pre-filled with the current time.
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                    privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                visitTimeLayout.setVisibility(View.VISIBLE);
                visitModeLayout.setVisibility(View.GONE);

                // auto generated current time
                Calendar cal = Calendar.getInstance();
                // At 14:05, "hh:mm" gives "02:05" and " a" gives " pm", with a leading space and
                // lowercased. fromTime then shows "02:05 pm" and Visit_Mode is stored as " pm",
                // including the space.
                String getCurrentTime = new SimpleDateFormat("hh:mm", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                String getCurrentVisitMode = new SimpleDateFormat(" a", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                fromTime.setText(getCurrentTime + getCurrentVisitMode);
                // Writing the pre-fill into the shared record means a submit without opening the
                // picker still saves the current time.
                selectedChemistObj.setVisit_Time(getCurrentTime);
                selectedChemistObj.setVisit_Mode(getCurrentVisitMode);
                // If the DCR date is today, the auto-filled time is locked by disabling the field.
                if (DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(
                        DateHelper.getCurrentDate())) {
                    fromTime.setEnabled(false);
                } else {
                    DCRHeader dcrHeader = dcrHeaderRepository.getDcrHeaderDCRode(PreferenceUtils.getDCRId(this));
                    if (dcrHeader != null && !TextUtils.isEmpty(dcrHeader.getDCR_Entered_Date())) {
                        if (dcrHeader.getDCR_Entered_Date().equalsIgnoreCase(dcrHeader.getDCR_Actual_Date())) {

                        }
                    }
                }
            } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")) {
                    visitTimeLayout.setVisibility(View.GONE);
                    visitModeLayout.setVisibility(View.VISIBLE);
                    // auto generated current time
                    Calendar cal = Calendar.getInstance();
                    // The pattern here has no leading space, so the result is exactly "am" or
                    // "pm". A visit recorded by AM/PM has no clock time, so Visit_Time is cleared.
                    String getCurrentVisitMode = new SimpleDateFormat("a", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                    if (getCurrentVisitMode.equalsIgnoreCase("am")) {
                        visitModeAM.setChecked(true);
                    } else {
                        visitModePM.setChecked(true);
                    }
                    selectedChemistObj.setVisit_Time(null);
                    selectedChemistObj.setVisit_Mode(getCurrentVisitMode);
                } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("VISIT_TIME") ||
                        privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).
                                equalsIgnoreCase("visit_time_mandatory")) {

                    // Same pre-fill as the hourly-report branch, but the field is left enabled, so
                    // the user can change the time.
                    visitTimeLayout.setVisibility(View.VISIBLE);
                    visitModeLayout.setVisibility(View.GONE);

                    // auto generated current time
                    Calendar cal = Calendar.getInstance();
                    String getCurrentTime = new SimpleDateFormat("hh:mm", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                    String getCurrentVisitMode = new SimpleDateFormat(" a", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                    fromTime.setText(getCurrentTime + getCurrentVisitMode);
                    selectedChemistObj.setVisit_Time(getCurrentTime);
                    selectedChemistObj.setVisit_Mode(getCurrentVisitMode);
                }
            } else {
                // No location requirement: the time modes leave fromTime and the record's time
                // untouched. AM_PM defaults to AM.
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("visit_time_mandatory")
                        || privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("VISIT_TIME")) {

                } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")) {
                    // Because the radio listener is already registered, this also writes "am" into
                    // selectedChemistObj when the state changes. The explicit set below does the
                    // same thing behind a null check.
                    visitModeAM.setChecked(true);
                    if (selectedChemistObj != null) {
                        selectedChemistObj.setVisit_Mode("am");
                    }
                }
            }

        } else if (getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit_Modify", false)) {
            String chemistObjStr = PreferenceUtils.getSelectedChemistObj(this);
            if (chemistObjStr != null) {
                selectedChemistObj = new Gson().fromJson(chemistObjStr, Customer.class);
            }

            if (getIntent() != null && getIntent().getSerializableExtra("Chemist_Visit_Object") != null)
                dcrChemistVisit = (DCRChemistVisit) getIntent().getSerializableExtra("Chemist_Visit_Object");
            // Marks this as an edit, so the hourly report sends Modified_Entity "1".
            isFromChemistModify = true;
            isFromAddChemist = false;

            submitButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            bindChemistVisitDetails();
        } else {
            String chemistObjStr = PreferenceUtils.getSelectedChemistObj(this);
            if (chemistObjStr != null) {
                selectedChemistObj = new Gson().fromJson(chemistObjStr, Customer.class);
            }
            isFromAddChemist = false;
            saveButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);

            if (getIntent().getSerializableExtra("Chemist_Visit_Object") != null) {
                dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit = (DCRChemistVisit) getIntent().getSerializableExtra("Chemist_Visit_Object");
            }
        }
        // Runs last, because the title depends on selectedChemistObj, which each branch above
        // loads.
        setupToolbar();
    }

    /**
     * Uses the chemist's name as the action bar title. If there is no chemist or no name, the
     * title set elsewhere is kept.
     */
    private void setupToolbar() {
        if (selectedChemistObj != null) {
            if (selectedChemistObj.getCustomer_Name() != null) {
                getSupportActionBar().setTitle(selectedChemistObj.getCustomer_Name());
            }
        }
    }

    private void initializeViews() {
        dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrChemistsVisitRepository = new DCRChemistDayVisitRepository(this);
        // The DCR id is read once here. ReadChemistValues stamps it on new records.
        dcrId = PreferenceUtils.getDCRId(this);
        visitModeLayout = (LinearLayout) findViewById(R.id.visit_mode_ll);
        visitTimeLayout = (LinearLayout) findViewById(R.id.visit_time_ll);
        remarks = (EditText) findViewById(R.id.dvdaremarks);
        submitButton = (Button) findViewById(R.id.dvdasubmit_button);
        saveButton = (Button) findViewById(R.id.dvdasave_button);
        fromTime = (TextView) findViewById(R.id.dvdaFromTimeCard);
        radioGroup = (RadioGroup) findViewById(R.id.dvdaradioGroup_time);
        visitModeAM = (RadioButton) findViewById(R.id.dvdaradio_button_am);
        visitModePM = (RadioButton) findViewById(R.id.dvdaradio_button_pm);
        // A placeholder record so the radio listeners in setEvents have an object to write to
        // before any path replaces it.
        dcrChemistVisit = new DCRChemistVisit();
        geoLocationModel = new GeoLocationModel();
        privilegeUtil = new PrivilegeUtil(this);
        privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        // onResume uses this tracker, and it needs it to be non-null. It works because onCreate
        // runs before the first onResume.
        gps = new GPSTracker(this);
    }

    /**
     * Fills the form from an existing visit on the modify path. It mirrors the visit's time and
     * mode into selectedChemistObj, because ReadChemistValues reads them back from there when
     * saving.
     */
    private void bindChemistVisitDetails() {
        if (dcrChemistVisit != null) {
            chooseTimePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name());
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                    privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                visitTimeLayout.setVisibility(View.VISIBLE);
                visitModeLayout.setVisibility(View.GONE);
                // A stored time is shown as "time mode". Without one, the current time is filled
                // in exactly as in onCreate.
                if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Time())) {
                    fromTime.setText(dcrChemistVisit.getVisit_Time() + " " + dcrChemistVisit.getVisit_Mode());
                    selectedChemistObj.setVisit_Time(dcrChemistVisit.getVisit_Time());
                    selectedChemistObj.setVisit_Mode(dcrChemistVisit.getVisit_Mode());
                } else {
                    // auto generated current time
                    Calendar cal = Calendar.getInstance();
                    String getCurrentTime = new SimpleDateFormat("hh:mm", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                    String getCurrentVisitMode = new SimpleDateFormat(" a", Locale.US).format(cal.getTime()).toLowerCase(Locale.US);
                    fromTime.setText(getCurrentTime + getCurrentVisitMode);
                    selectedChemistObj.setVisit_Time(getCurrentTime);
                    selectedChemistObj.setVisit_Mode(getCurrentVisitMode);
                }
                // The time field stays enabled only when the DCR date is not today and the visit
                // has no Chemist_Visit_Code yet. A visit for today, or one that already has a
                // code, gets a locked time.
                if (!DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(
                        DateHelper.getCurrentDate()) && TextUtils.isEmpty(dcrChemistVisit.getChemist_Visit_Code())) {
                    DCRHeader dcrHeader = dcrHeaderRepository.getDcrHeaderDCRode(PreferenceUtils.getDCRId(this));
                    if (dcrHeader != null && !TextUtils.isEmpty(dcrHeader.getDCR_Entered_Date())) {
                        if (dcrHeader.getDCR_Entered_Date().equalsIgnoreCase(dcrHeader.getDCR_Actual_Date())) {
                        }
                    }
                } else {
                    fromTime.setEnabled(false);
                }
            } else {
                // Mandatory time mode: if the stored mode is empty, the display falls back to
                // "AM". If there is no stored time, the "Select Time" text is shown instead.
                if (chooseTimePrivilege.equalsIgnoreCase("visit_time_mandatory")) {
                    if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Time())) {
                        selectedChemistObj.setVisit_Time(dcrChemistVisit.getVisit_Time());
                        selectedChemistObj.setVisit_Mode(dcrChemistVisit.getVisit_Mode());
                        fromTime.setText(dcrChemistVisit.getVisit_Time());
                        if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Mode())) {
                            fromTime.setText(dcrChemistVisit.getVisit_Time() + " " + dcrChemistVisit.getVisit_Mode());
                            timeMode = dcrChemistVisit.getVisit_Mode();
                        } else {
                            fromTime.setText(dcrChemistVisit.getVisit_Time() + " " + "AM");
                            timeMode = " AM";
                        }
                    } else {
                        // checkValidationForChemist compares against this exact text to detect
                        // that no time was picked.
                        fromTime.setText("Select Time");
                    }
                } else if (chooseTimePrivilege.equalsIgnoreCase("AM_PM")) {
                    // AM_PM mode keeps no clock time, on either object. The radio choice comes
                    // from getVisitMode, while selectedChemistObj copies getVisit_Mode. Checking a
                    // radio also fires its listener, which overwrites the mode on both objects.
                    dcrChemistVisit.setVisit_Time(null);
                    selectedChemistObj.setVisit_Time(null);
                    selectedChemistObj.setVisit_Mode(dcrChemistVisit.getVisit_Mode());
                    if (dcrChemistVisit.getVisitMode() != null) {
                        if ("AM".equalsIgnoreCase(dcrChemistVisit.getVisitMode())) {
                            visitModeAM.setChecked(true);
                        } else {
                            visitModePM.setChecked(true);
                        }
                    } else {
                        visitModeAM.setChecked(true);
                        selectedChemistObj.setVisit_Mode("am");
                    }
                } else if (chooseTimePrivilege.equalsIgnoreCase("VISIT_TIME")) {
                    if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Time())) {
                        selectedChemistObj.setVisit_Time(dcrChemistVisit.getVisit_Time());
                        selectedChemistObj.setVisit_Mode(dcrChemistVisit.getVisit_Mode());
                        fromTime.setText(dcrChemistVisit.getVisit_Time());
                        if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Mode())) {
                            fromTime.setText(dcrChemistVisit.getVisit_Time() + " " + dcrChemistVisit.getVisit_Mode());
                            timeMode = dcrChemistVisit.getVisit_Mode();
                        }
                    } else {
                        fromTime.setText("Select Time");
                    }
                }
            }
            // setText goes through the input filter added in addInputFilters. A stored remark
            // containing any character other than letters, digits, hyphen or space is therefore
            // replaced by an empty string.
            if (dcrChemistVisit.getCv_Remarks() != null)
                remarks.setText(dcrChemistVisit.getCv_Remarks());
        }
    }

    /**
     * Reads the visit mode privilege and shows either the AM/PM radios or the time field. The
     * privilege values are compared with the constant first, so a null privilege leaves both
     * layouts as they are instead of throwing.
     */
    private void getPrevilages() {
        chooseTimePrivilege = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name());
        if ("AM_PM".equalsIgnoreCase(chooseTimePrivilege)) {
            visitTimeLayout.setVisibility(View.GONE);
            visitModeLayout.setVisibility(View.VISIBLE);
        } else if ("visit_time".equalsIgnoreCase(chooseTimePrivilege) || "visit_time_mandatory".equalsIgnoreCase(chooseTimePrivilege)) {
            visitTimeLayout.setVisibility(View.VISIBLE);
            visitModeLayout.setVisibility(View.GONE);
        }
        if ("visit_time_mandatory".equalsIgnoreCase(chooseTimePrivilege)) {
            isSelectTimeMandatory = true;
        }
        Appgeoloadtime = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GET_LOCATION_WAIT_TIME.name());
        if (Appgeoloadtime == null) {
            Appgeoloadtime = "5";
        }
        Log.d("DoctorVisitPrivilege", "" + Appgeoloadtime);
    }

    /**
     * The filter accepts typed or pasted text only when every character is a letter, digit, hyphen
     * or space. A mixed chunk is dropped whole: pasting "ab,c" inserts nothing, because one comma
     * fails the match for the entire chunk.
     */
    private void addInputFilters() {
        remarks.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dStart, int dEnd) {
                // Deletions arrive as an empty source. Returning it unchanged keeps backspace
                // working.
                if (cs.equals("")) { // for backspace
                    return cs;
                }
                if (cs.toString().matches("[a-zA-Z0-9- ]+")) {
                    return cs;
                }
                return "";
            }
        }});

        // Tapping the time opens a 12-hour picker (last argument false) that starts at the current
        // hour with minute 0.
        fromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal3 = Calendar.getInstance();
                TimePickerDialog dpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay,
                                          int minute, int second) {
                        String time = hourOfDay + ":" + minute;
                        // The "00" pattern pads to two digits. For 14:05: hourOfDay > 12, so
                        // fromTime shows "02:05 pm", Visit_Time is "02:05" and Visit_Mode is "pm",
                        // with no leading space, unlike the auto-fill.
                        DecimalFormat mFormat = new DecimalFormat("00");
                        mFormat.setRoundingMode(RoundingMode.DOWN);
                        if (hourOfDay > 12) {
                            fromTime.setText(mFormat.format(Double.valueOf(hourOfDay - 12)) + ":" + mFormat.format(Double.valueOf(minute)) + " pm");//pm
                            timeMode = " pm";
                            if (selectedChemistObj != null) {
                                selectedChemistObj.setVisit_Time(mFormat.format(Double.valueOf(hourOfDay - 12)) + ":" + mFormat.format(Double.valueOf(minute)));
                                selectedChemistObj.setVisit_Mode("pm");
                            }

                        }
                        // Hour 12 is shown as "12:mm pm". Hour 0 is shown as "12:mm am": 0:30
                        // becomes "12:30 am", stored as time "12:30", mode "am".
                        if (hourOfDay == 12) {
                            fromTime.setText("12" + ":" + mFormat.format(Double.valueOf(minute)) + " pm");//pm
                            timeMode = " pm";
                            if (selectedChemistObj != null) {
                                selectedChemistObj.setVisit_Time("12" + ":" + mFormat.format(Double.valueOf(minute)));
                                selectedChemistObj.setVisit_Mode("pm");
                            }
                        }
                        if (hourOfDay < 12) {
                            if (hourOfDay != 00) {
                                fromTime.setText(mFormat.format(Double.valueOf(hourOfDay)) + ":" + mFormat.format(Double.valueOf(minute)) + " am");//am
                                timeMode = " am";
                                if (selectedChemistObj != null) {
                                    selectedChemistObj.setVisit_Time(mFormat.format(Double.valueOf(hourOfDay)) + ":" + mFormat.format(Double.valueOf(minute)));
                                    selectedChemistObj.setVisit_Mode("am");
                                }
                            } else {
                                fromTime.setText("12" + ":" + mFormat.format(Double.valueOf(minute)) + " am");
                                timeMode = " am";
                                if (selectedChemistObj != null) {
                                    selectedChemistObj.setVisit_Time("12" + ":" + mFormat.format(Double.valueOf(minute)));
                                    selectedChemistObj.setVisit_Mode("am");
                                }
                            }
                        }
                    }
                }, cal3.get(Calendar.HOUR_OF_DAY), 00, false);
                dpd.setThemeDark(false);
                dpd.show(getFragmentManager(), "fromTime");
            }
        });
    }

    /**
     * Submit starts validation for a new visit. Each radio listener writes the chosen mode into
     * both dcrChemistVisit and selectedChemistObj. On the add path only the selectedChemistObj
     * copy survives, because ReadChemistValues rebuilds the record.
     */
    private void setEvents() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidationForChemist();
            }
        });
        visitModeAM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dcrChemistVisit.setVisit_Mode("am");
                    selectedChemistObj.setVisit_Mode("am");
                }
            }
        });
        visitModePM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dcrChemistVisit.setVisit_Mode("pm");
                    selectedChemistObj.setVisit_Mode("pm");
                }
            }
        });
    }

    /**
     * Stops with a message only when a time is mandatory and none was picked. Otherwise it picks
     * one of three save routes. Hourly report plus location is used only when the DCR date is
     * today. Location-only is next. Without either requirement, the visit is saved directly.
     */
    private void checkValidationForChemist() {
        String time = fromTime.getText().toString();
        if (isSelectTimeMandatory && time.equalsIgnoreCase("Select Time")) {
            showMessagebox(this, "Please select time", null, true);
        } else {
            gps = new GPSTracker(this);
            String Appgeo = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                    privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") &&
                    DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                // From Android M onward, location permission is checked at run time. Without it
                // only a toast is shown and nothing is saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        getChemistDetailsWithGeoLocationForHR(false);
                    } else {
                        Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    getChemistDetailsWithGeoLocationForHR(false);
                }
            } else {
                if (Appgeo.equalsIgnoreCase("YES")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            getChemistDetailsWithGeoLocation(false);
                        } else {
                            Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        getChemistDetailsWithGeoLocation(false);
                    }
                } else {
                    // Set before the direct save that needs no location.
                    DOCTOR_VISIT_FLAG = true;
                    InsertOrUpdateChemistVisitData();
                }
            }
        }
    }

    /**
     * Sends the chemist as a single DCRDoctorVisit (entity type "C") with the captured coordinates
     * to the doctor visit tracker. The callback then finishes the save: insert when isFromUpdate
     * is false, update when true. With no network nothing is sent and no save follows. The
     * callback is registered before the send, so the response reaches it.
     */
    private void sendHourlyReportAndGetTime(boolean isFromUpdate) {
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                hideProgressDialog();
                // An empty or null reply only hides the dialog. The visit is not saved.
                if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                    String dcrDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(
                            ChemistVisitDetailsActivity.this), "dd-MMM-yyyy");
                    // The reply is used only when the first entry's synced date equals the DCR
                    // date. Otherwise the user is told the report date is not today.
                    if (DateHelper.getDateFromServerFormat(dcrDoctorVisitList.get(0).getSynced_DateTime())
                            .equalsIgnoreCase(dcrDate)) {
                        if (!TextUtils.isEmpty(dcrDoctorVisitList.get(0).getVisit_Time())) {
                            if (dcrChemistVisit != null) {
                                // The server-provided time replaces the selected chemist's time
                                // only when the visit record has no time of its own.
                                if (TextUtils.isEmpty(dcrChemistVisit.getVisit_Time())) {
                                    selectedChemistObj.setVisit_Time(DateHelper.getTimeFromDateString(dcrDoctorVisitList.get(0).getVisit_Time().toLowerCase(Locale.US)));
                                    selectedChemistObj.setVisit_Mode(dcrDoctorVisitList.get(0).getVisit_Mode().toLowerCase(Locale.US));
                                }
                            } else {
                                selectedChemistObj.setVisit_Time(DateHelper.getTimeFromDateString(dcrDoctorVisitList.get(0).getVisit_Time().toLowerCase(Locale.US)));
                                selectedChemistObj.setVisit_Mode(dcrDoctorVisitList.get(0).getVisit_Mode().toLowerCase(Locale.US));
                            }
                        }
                        if (isFromUpdate) {
                            updateChemistAfterValidation();
                        } else {
                            InsertOrUpdateChemistVisitData();
                        }
                    } else {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), "DVR date is not a today date.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String message) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
            }
        });

        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Sending hourly report...");
            final List<DCRDoctorVisit> dcrDoctorVisitList = new ArrayList<DCRDoctorVisit>();
            if (selectedChemistObj != null) {
                DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                dcrDoctorVisit.setDoctor_Name(selectedChemistObj.getCustomer_Name());
                if (!TextUtils.isEmpty(selectedChemistObj.getCustomer_Code())) {
                    dcrDoctorVisit.setDoctor_Code(selectedChemistObj.getCustomer_Code());
                } else {
                    dcrDoctorVisit.setDoctor_Code(null);
                }
                if (!TextUtils.isEmpty(selectedChemistObj.getCategory_Name())) {
                    dcrDoctorVisit.setCategory_Name(selectedChemistObj.getCategory_Name());
                } else {
                    dcrDoctorVisit.setCategory_Name(null);
                }
                if (!TextUtils.isEmpty(selectedChemistObj.getCategory_Code())) {
                    dcrDoctorVisit.setCategory_Code(selectedChemistObj.getCategory_Code());
                } else {
                    dcrDoctorVisit.setCategory_Code(null);
                }
                dcrDoctorVisit.setDoctor_Region_Code(selectedChemistObj.getRegion_Code());
                if (geoLocationModel != null) {
                    dcrDoctorVisit.setLattitude(geoLocationModel.getLatitude());
                    dcrDoctorVisit.setLongitude(geoLocationModel.getLongitude());
                }
                dcrDoctorVisit.setLocal_Area(selectedChemistObj.getLocal_Area());
                if (!TextUtils.isEmpty(selectedChemistObj.getMDL_Number())) {
                    dcrDoctorVisit.setMDL_Number(selectedChemistObj.getMDL_Number());
                } else {
                    dcrDoctorVisit.setMDL_Number(null);
                }
                dcrDoctorVisit.setRegion_Name(selectedChemistObj.getRegion_Name());
                dcrDoctorVisit.setRegion_Code(selectedChemistObj.getRegion_Code());
                dcrDoctorVisit.setSpeciality_Code(null);
                dcrDoctorVisit.setSpeciality_Name(null);
                dcrDoctorVisit.setCustomer_Entity_Type("C");
                // Tells the tracker whether this report comes from editing an existing visit ("1")
                // or a new one ("0").
                if (isFromChemistModify) {
                    dcrDoctorVisit.setModified_Entity("1");
                } else {
                    dcrDoctorVisit.setModified_Entity("0");
                }
                dcrDoctorVisit.setSource_Of_Entry("Android");
                dcrDoctorVisit.setStatus(1);
                dcrDoctorVisit.setLocation_mode(PreferenceUtils.getLocationMode(this));
                dcrDoctorVisitList.add(dcrDoctorVisit);
            }
            dcrDoctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(this),
                    PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this),
                    dcrDoctorVisitList);
        }
    }

    /**
     * Requests the device location, described by a Customer built from the chemist's region, code
     * and name, type "CHEMIST", screen "DCR_CHEMIST_VISIT" and the DCR date. On success it keeps
     * the new location, or the previous one if null, and moves on to the hourly report. The
     * failure callback does nothing, so no report or save follows.
     */
    private void getChemistDetailsWithGeoLocationForHR(final boolean isFromUpdate) {
        final GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocation) {
                if (geoLocation != null) {
                    geoLocationModel = geoLocation;
                }
                sendHourlyReportAndGetTime(isFromUpdate);
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {

            }
        });

        Customer customer = new Customer();
        if (selectedChemistObj != null) {
            customer.setRegion_Code(selectedChemistObj.getRegion_Code());
            // The customer code is copied only when it is non-empty.
            if (!TextUtils.isEmpty(selectedChemistObj.getCustomer_Code())) {
                customer.setCustomer_Code(selectedChemistObj.getCustomer_Code());
            }
            customer.setCustomer_Name(selectedChemistObj.getCustomer_Name());
        }
        customer.setCustomer_Entity_Type("CHEMIST");
        customer.setScreen_Type("DCR_CHEMIST_VISIT");
        customer.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
        geoLocationUtils.getDeviceLatLongDetails(this, true, true,
                true, true, customer);
    }

    /**
     * Same location request as the hourly-report variant, but success goes straight to insert or
     * update, with no report.
     */
    private void getChemistDetailsWithGeoLocation(final boolean isFromUpdate) {
        final GeoLocationUtils geoLocationUtils = new GeoLocationUtils(this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocation) {
                if (geoLocation != null)
                    geoLocationModel = geoLocation;

                if (isFromUpdate) {
                    updateChemistAfterValidation();
                } else {
                    InsertOrUpdateChemistVisitData();
                }
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {

            }
        });
        Customer customer = new Customer();
        if (selectedChemistObj != null) {
            customer.setRegion_Code(selectedChemistObj.getRegion_Code());
            if (!TextUtils.isEmpty(selectedChemistObj.getCustomer_Code())) {
                customer.setCustomer_Code(selectedChemistObj.getCustomer_Code());
            }
            customer.setCustomer_Name(selectedChemistObj.getCustomer_Name());
        }
        customer.setCustomer_Entity_Type("CHEMIST");
        customer.setScreen_Type("DCR_CHEMIST_VISIT");
        customer.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
        geoLocationUtils.getDeviceLatLongDetails(this, true, true,
                true, true, customer);
    }

    /**
     * The callback must be registered before the insert call, and ReadChemistValues must run
     * before it to fill the record. On success the returned id is stored in preferences, result
     * code 1 is set and the screen closes. On failure the error is only logged and the screen
     * stays open.
     */
    private void InsertOrUpdateChemistVisitData() {
        dcrChemistsVisitRepository.setInsertUpdateDeleteCB(new DCRChemistDayVisitRepository.InsertUpdateDeleteDCRChemistCB() {
            @Override
            public void getInsertUpdateDeleteDCRChemistSuccessCB(int id) {
                PreferenceUtils.setDCRChemistDayChemistVisitId(ChemistVisitDetailsActivity.this, id);
                Log.d("SavedChemistVisitId", id + "");
                setResult(CHEMIST_VISIT_DETAILS);
                finish();
            }

            @Override
            public void getInsertUpdateDeleteDCRChemistFailureCB(String message) {
                Log.d("Error", message);
            }
        });
        ReadChemistValues();
        dcrChemistsVisitRepository.InsertDCRChemistDayVisit(dcrChemistVisit);
    }

    /**
     * Copies the form state into dcrChemistVisit. For a new visit it builds a fresh record from
     * the selected chemist: ids 0, the current DCR id, time (empty becomes null), mode, location
     * and remarks. For other paths it edits the existing record in place, so its id and other
     * fields are kept. Location is overwritten there only when a model is present.
     */
    private void ReadChemistValues() {

        if (isFromAddChemist) {
            // With no selected chemist on the add path, the record is left as it was.
            if (selectedChemistObj != null) {
                dcrChemistVisit = new DCRChemistVisit();
                dcrChemistVisit.setChemist_Name(selectedChemistObj.getCustomer_Name());
                dcrChemistVisit.setChemist_Code(selectedChemistObj.getCustomer_Code());
                dcrChemistVisit.setRegionName(selectedChemistObj.getRegion_Name());
                dcrChemistVisit.setChemists_MDL_Number(selectedChemistObj.getMDL_Number());
                dcrChemistVisit.setRegionCode(selectedChemistObj.getRegion_Code());

                dcrChemistVisit.setChemist_Id(0);
                dcrChemistVisit.setVisit_Id(0);
                dcrChemistVisit.setDCR_Id(dcrId);
                if (!TextUtils.isEmpty(selectedChemistObj.getVisit_Time())) {
                    dcrChemistVisit.setVisit_Time(selectedChemistObj.getVisit_Time());
                } else {
                    dcrChemistVisit.setVisit_Time(null);
                }
                dcrChemistVisit.setVisitMode(selectedChemistObj.getVisit_Mode());
                if (geoLocationModel != null) {
                    dcrChemistVisit.setLatitude(geoLocationModel.getLatitude());
                    dcrChemistVisit.setLongitude(geoLocationModel.getLongitude());
                } else {
                    dcrChemistVisit.setLatitude(0.0);
                    dcrChemistVisit.setLongitude(0.0);
                }
                dcrChemistVisit.setCv_Remarks(remarks.getText().toString());
            }
        } else {
            if (!TextUtils.isEmpty(selectedChemistObj.getVisit_Time())) {
                dcrChemistVisit.setVisit_Time(selectedChemistObj.getVisit_Time());
            } else {
                dcrChemistVisit.setVisit_Time(null);
            }
            dcrChemistVisit.setVisitMode(selectedChemistObj.getVisit_Mode());
            if (geoLocationModel != null) {
                dcrChemistVisit.setLatitude(geoLocationModel.getLatitude());
                dcrChemistVisit.setLongitude(geoLocationModel.getLongitude());
            }
            dcrChemistVisit.setCv_Remarks(remarks.getText().toString());
            int chemistVisitId = dcrChemistVisit.get_Id();
            dcrChemistVisit.set_Id(chemistVisitId);
        }
    }

    /**
     * Save entry for edits. It uses the same three routes as checkValidationForChemist, but every
     * route ends in updateChemistAfterValidation. A null location privilege counts as "NO", and
     * the mandatory-time check happens later, inside updateChemistAfterValidation.
     */
    public void updateChemistVisit(View view) {
        String Appgeo = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (Appgeo == null) {
            Appgeo = "NO";
        }
        gps = new GPSTracker(this);
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") &&
                DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    getChemistDetailsWithGeoLocationForHR(true);
                } else {
                    Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                }
            } else {
                getChemistDetailsWithGeoLocationForHR(true);
            }
        } else {
            if (Appgeo.equalsIgnoreCase("YES")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        getChemistDetailsWithGeoLocation(true);
                    } else {
                        Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    getChemistDetailsWithGeoLocation(true);
                }
            } else {
                updateChemistAfterValidation();
            }
        }
    }

    /**
     * On a successful save it also marks the DCR as unapproved before closing. Which save runs
     * depends on the visit mode privilege. The mandatory mode needs a non-empty time that is not
     * "select time". VISIT_TIME and AM_PM save directly. Any other value saves nothing and shows
     * nothing.
     */
    public void updateChemistAfterValidation() {
        dcrChemistsVisitRepository.setInsertUpdateDeleteCB(new DCRChemistDayVisitRepository.InsertUpdateDeleteDCRChemistCB() {
            @Override
            public void getInsertUpdateDeleteDCRChemistSuccessCB(int id) {
                dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(context));
                Log.d("SavedChemistVisitId", id + "");
                setResult(CHEMIST_VISIT_DETAILS);
                finish();
            }

            @Override
            public void getInsertUpdateDeleteDCRChemistFailureCB(String message) {
                Log.d("Error", message);
            }
        });

        // Reads the form into the record first, so the mandatory-time check below sees the time
        // taken from selectedChemistObj.
        ReadChemistValues();

        PrivilegeUtil pu = new PrivilegeUtil(this);
        if (pu.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("visit_time_mandatory")) {
            if (!TextUtils.isEmpty(dcrChemistVisit.getVisit_Time()) &&
                    !dcrChemistVisit.getVisit_Time().equalsIgnoreCase("select time")) {
                dcrChemistsVisitRepository.InsertDCRChemistDayVisit(dcrChemistVisit);
            } else {
                showMessagebox(this, "Please select time.", null, true);
            }
        } else if (pu.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("VISIT_TIME")) {
            dcrChemistsVisitRepository.InsertDCRChemistDayVisit(dcrChemistVisit);
        } else if (pu.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CHEMIST_VISIT_MODE.name()).equalsIgnoreCase("AM_PM")) {
            dcrChemistsVisitRepository.InsertDCRChemistDayVisit(dcrChemistVisit);
        }
    }

    /**
     * Reacts only to a picker tagged "fromTime" and uses uppercase suffixes: 15:07 shows "03:07
     * PM". It changes only the displayed text, not selectedChemistObj, which is where
     * ReadChemistValues reads the saved time from. It then opens another picker bound to this same
     * method.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        DecimalFormat mFormat = new DecimalFormat("00");
        mFormat.setRoundingMode(RoundingMode.DOWN);
        String sTag = view.getTag().toString();
        switch (sTag) {
            case "fromTime":
                if (hourOfDay > 12)
                    fromTime.setText(mFormat.format(Double.valueOf(hourOfDay - 12)) + ":" + mFormat.format(Double.valueOf(minute)) + " PM");
                if (hourOfDay == 12)
                    fromTime.setText("12" + ":" + mFormat.format(Double.valueOf(minute)) + " PM");
                if (hourOfDay < 12) {
                    if (hourOfDay != 00)
                        fromTime.setText(mFormat.format(Double.valueOf(hourOfDay)) + ":" + mFormat.format(Double.valueOf(minute)) + " AM");
                    else
                        fromTime.setText("12" + ":" + mFormat.format(Double.valueOf(minute)) + " PM");
                }

                TimePickerDialog dpd = TimePickerDialog.newInstance(ChemistVisitDetailsActivity.this, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 00, false);
                dpd.setThemeDark(false);
                dpd.show(getFragmentManager(), "fromTime");
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow behaves like the back button. The item is still passed on to
        // the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * On grant, the save button's visibility tells which path onCreate chose: visible means edit
     * (update), hidden means new visit (insert). The location-only route is used here even when
     * hourly reporting is on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DOCTOR_VISIT_FLAG = true;
                if (saveButton.getVisibility() == View.VISIBLE) {
                    getChemistDetailsWithGeoLocation(true);
                } else {
                    getChemistDetailsWithGeoLocation(false);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Spinner dialog the user cannot cancel. It uses the activity's context field.
     */
    public void showProgressDialog() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Runs only when the warm-up preference flag is set. With location services on, it builds a
     * fresh tracker before showing its alert. Otherwise it asks the user to enable location.
     */
    private void showGpsWarmUpAlert() {
        if (PreferenceUtils.getGpsWarmUpFlag(this)) {
            if (gps != null && gps.isLocationServiceEnabled()) {
                gps = new GPSTracker(this);
                gps.showGPSWarmUpAlert();
            } else {
                Toast.makeText(this, "Please enable Location.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs only with hourly reporting and mandatory location both on. It checks location services
     * and the accuracy privilege. HIGH_ACCURACY_MODE shows the warm-up alert only if high accuracy
     * is enabled, and otherwise asks for it. GPS_ONLY_MODE shows the alert directly. Any other
     * mode does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") &&
                privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            if (gps.isLocationServiceEnabled()) {
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()).equalsIgnoreCase("HIGH_ACCURACY_MODE")) {
                    if (!gps.isHigAccuracyEnabled()) {
                        Toast.makeText(this, "Please enable High Accuracy Mode under Location settings", Toast.LENGTH_LONG).show();
                    } else {
                        gps.showGPSWarmUpAlert();
                    }
                } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()).
                        equalsIgnoreCase("GPS_ONLY_MODE")) {
                    gps.showGPSWarmUpAlert();
                }
            } else {
                Toast.makeText(this, "Please enable Location.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
