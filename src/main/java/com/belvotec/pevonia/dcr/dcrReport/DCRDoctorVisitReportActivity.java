/*
 * Runs a date-range report screen in one of two modes, chosen by a boolean intent extra: a geo
 * location report built from doctor and chemist visits, or a live tracker report built from hourly
 * summaries. The user picks from and to dates and can pick another user through a list screen. In
 * geo mode the user also picks a status code from a spinner. Submitting chains asynchronous
 * repository calls, each started from the previous callback: in geo mode chemist visits, then
 * doctor visits, then DCR headers; otherwise hourly summaries, then DCR headers. Results pass
 * between steps through the activity's fields, and the last callback packs them into extras for
 * the per-user report screen.
 */
package com.belvotec.pevonia.dcr.dcrReport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.belvotec.pevonia.API.model.ChemistVisitReportData;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.HDReportsRepository;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One progress dialog is shown when a request starts. Every normal path through the callbacks ends
 * by hiding it, including failures and the no-network branch of the header step.
 */
public class DCRDoctorVisitReportActivity extends RootActivity {
    /**
     * Request code for the user list screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_ACCOMPANIST_OBJ = 100;
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRDoctorVisitReportActivity.class);
    private Intent intent;
    /**
     * The picked date goes into txtFromDate and txtToDate through DateHelper.getDisplayFormat.
     * txt_from_config and txt_to_config get it in the configured display format, and they are the
     * views read back with getDBFormat for validation and for every request.
     */
    CustomFontTextView txtUserName, txtFromDate, txtToDate, txt_from_config, txt_to_config;
    View mFromDateView, mToDateView, mDCRStatusView, mFavouringUserView;
    Button mSubmit;
    Spinner mStatusSpinner;
    ArrayAdapter<String> mAdapter;
    /**
     * Set once in onCreate from the geo_location_report extra and never changed. It picks the
     * toolbar title, whether the status spinner shows, and which request chain submit starts.
     */
    boolean isFromGeo;
    View.OnClickListener mOnClickListener;
    String configDisplayFormat;
    /**
     * Read from preferences in loadObjects; mUserName feeds the user label and mCompanyCode goes
     * into the DCR parameter.
     */
    String mUserName, mUserCode, mCompanyCode, mRegionCode;
    /**
     * Created on first use by getDCRParameter and then reused, with its fields overwritten on each
     * call.
     */
    DCRParameterV59 mDCRParameterV59;
    DCRDoctorVisitRepository mDCRDoctorVisitRepository;
    /**
     * Visit count per DCR_Actual_Date, filled only in geo mode by getDCRDoctorVisitsByDate. In
     * live tracker mode it stays null and is passed on as null.
     */
    HashMap<String, Integer> mDCRDoctorVisitList;
    ArrayList<DCRHeader> dcrHeaders;
    /**
     * Doctor visits of the last geo request, with chemist rows merged in; it stays null in live
     * tracker mode.
     */
    ArrayList<DCRDoctorVisit> dcrDoctorVisits;
    HDReportsRepository mHDReportsRepository;
    /**
     * Hourly summaries from the last live tracker request; it is never set in geo mode.
     */
    ArrayList<HDReports> hdReportsList;
    /**
     * Starts as the signed-in user labelled with the mine string and is replaced by the user
     * picked in the list screen. Its user code goes into every request and its region code into
     * the DCR parameter.
     */
    Accompanist mSelectedAccompanist;
    /**
     * Numeric keys built by the date picker, 0 until a date is picked; showReport uses the 0 value
     * to tell which date is missing.
     */
    int fromDate;
    int toDate;
    /**
     * Status code set by the spinner. In live tracker mode the spinner is never loaded, so this
     * stays null.
     */
    String mSelectedStatus;
    ConfigSettingsUtil configSettingsUtil;
    /**
     * Chemist visits of the current geo request, or null when it returned none or failed. They are
     * merged into the doctor visit list as "C" rows.
     */
    ArrayList<ChemistVisitReportData> ChemistDataGeo;
    /**
     * Still false whenever the next screen is opened, where it goes out as the chemistadd extra.
     */
    boolean addchemist = false;
    /**
     * Overwritten with mSelectedStatus on each submit and passed to the next screen as the status
     * extra.
     */
    String status = "ALL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcrreport);
        try {
            if (getIntent() != null) {
                isFromGeo = getIntent().getBooleanExtra(getString(R.string.geo_location_report), false);
            }
            // The order matters: listeners need the views found here, clicks need the repositories
            // built in loadObjects, and loadData reads the mUserName that loadObjects sets.
            intializeViews();
            setUpToolbar();
            addListeners();
            loadObjects();
            if (isFromGeo)
                loadSpinner();
            else
                mDCRStatusView.setVisibility(View.GONE);
            loadData();
        } catch (Exception e) {
            LOG_TRACER.e(e);
        }

    }

    private void intializeViews() {
        txtUserName = (CustomFontTextView) findViewById(R.id.txt_username);
        mFromDateView = findViewById(R.id.from_view);
        mToDateView = findViewById(R.id.to_view);
        txtFromDate = (CustomFontTextView) findViewById(R.id.txt_from);
        txt_from_config = (CustomFontTextView) findViewById(R.id.txt_from_config);
        txtToDate = (CustomFontTextView) findViewById(R.id.txt_to);
        txt_to_config = (CustomFontTextView) findViewById(R.id.txt_to_config);
        mStatusSpinner = (Spinner) findViewById(R.id.spinner_status);
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mDCRStatusView = findViewById(R.id.dcr_status_view);
        mFavouringUserView = findViewById(R.id.card_view_favouring_user);
        configSettingsUtil = new ConfigSettingsUtil(this);
        // This format is what getDBFormat later uses to parse the config text views.
        // showTimePicker and validateData read the same setting again into locals.
        configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
    }

    private void setUpToolbar() {
        if (isFromGeo)
            getSupportActionBar().setTitle(getString(R.string.geo_location_report));
        else
            getSupportActionBar().setTitle(getString(R.string.live_tracker_report));
    }

    private void addListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.from_view:
                        showTimePicker(false);
                        break;
                    case R.id.to_view:
                        showTimePicker(true);
                        break;
                    case R.id.btn_submit:
                        // In live tracker mode mSelectedStatus is null, so status becomes null
                        // too.
                        status = mSelectedStatus;
                        // In geo mode the chemist request runs first and its callback starts
                        // showReport, so the visit callback merges this request's chemist data.
                        if (isFromGeo)
                            chemistdata();
                        else
                            showReport();
                        break;
                    case R.id.card_view_favouring_user:
                        showAccompanistList();
                        break;
                    default:
                        break;
                }
            }
        };
        mFavouringUserView.setOnClickListener(mOnClickListener);
        mFromDateView.setOnClickListener(mOnClickListener);
        mToDateView.setOnClickListener(mOnClickListener);
        mSubmit.setOnClickListener(mOnClickListener);
    }

    @SuppressWarnings("unchecked")
    public void chemistdata() {
        // Without a network no chemist request is made. showReport still validates the dates, but
        // its geo branch also needs a network, so at most a date error dialog appears.
        if (NetworkUtils.isNetworkAvailable(DCRDoctorVisitReportActivity.this)) {
            showProgressDialog(getString(R.string.loading));
            // The listener is registered before the request starts, so it is in place when the
            // result arrives.
            mHDReportsRepository.setGetChemistDataReports(
                    new HDReportsRepository.GetChemistDataReports() {
                        @Override
                        public void GetChemistDataReportSuccess(List<ChemistVisitReportData> chemistVisitReportData) {
                            hideProgressDialog();
                            if (chemistVisitReportData.size() > 0) {
                                // A non-empty response replaces the list. An empty response
                                // clears whatever list an earlier request stored.
                                ChemistDataGeo = (ArrayList<ChemistVisitReportData>) chemistVisitReportData;
                            } else {
                                ChemistDataGeo = null;
                            }
                            showReport();
                        }

                        @Override
                        public void GetChemistDataReportFailure(String errorMessage) {
                            hideProgressDialog();
                            // After a failure the error dialog shows, and the report still
                            // continues with doctor visits only.
                            showErrorDialog(errorMessage);
                            ChemistDataGeo = null;
                            showReport();
                        }
                    });
            // Dates are not checked here; they are sent as whatever getDBFormat returns for the
            // config text, and showReport validates them only after this request returns. The
            // status code and the literal flag F follow the dates.
            mHDReportsRepository.GetChemistGeoReport(
                            PreferenceUtils.getCompanyCode(this),
                            mSelectedAccompanist.getUser_Code(),
                            PreferenceUtils.getRegionCode(this),
                            DateHelper.getDBFormat(txt_from_config.getText().toString(), configDisplayFormat),
                            DateHelper.getDBFormat(txt_to_config.getText().toString(), configDisplayFormat),
                            mSelectedStatus,
                            "F"
                    );
        } else {
            showReport();
        }
    }

    private void showTimePicker(final boolean getToDate) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        String configDisplayFormat = new ConfigSettingsUtil(DCRDoctorVisitReportActivity.this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so one is added for the text date. For
                        // example, year Y, index 2 and day 5 give "Y-3-5", unpadded, which is then
                        // parsed with the yyyy_mm_dd resource pattern.
                        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        (getToDate ? txtToDate : txtFromDate).setText(DateHelper.getDisplayFormat(date, getString(R.string.yyyy_mm_dd)));
                        (getToDate ? txt_to_config : txt_from_config).setText(DateHelper.getDisplayFormatFromConfig(date, getString(R.string.yyyy_mm_dd), configDisplayFormat));


                        // Numeric date key, only used to compare the selected from and to dates
                        if (getToDate) {
                            // The key keeps the zero-based month and pads month and day to two
                            // digits, so index 2 and day 5 append "0205" to the year. Both keys
                            // use the same scheme, so comparing them as integers matches calendar
                            // order.
                            toDate = Integer.parseInt(String.valueOf(year) + (monthOfYear < 10 ? "0" + String.valueOf(monthOfYear) : String.valueOf(monthOfYear)) + (dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)));
                        } else {
                            fromDate = Integer.parseInt(String.valueOf(year) + (monthOfYear < 10 ? "0" + String.valueOf(monthOfYear) : String.valueOf(monthOfYear)) + (dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth)));
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setThemeDark(false);
        // The dialog tag is the to or from string, depending on which date is being picked.
        datePickerDialog.show(getFragmentManager(), getString(getToDate ? R.string.to : R.string.from));
    }

    private void loadObjects() {
        mUserName = PreferenceUtils.getUserName(this);
        mUserCode = PreferenceUtils.getUserCode(this);
        mCompanyCode = PreferenceUtils.getCompanyCode(this);
        mRegionCode = PreferenceUtils.getRegionCode(this);
        mDCRDoctorVisitRepository = new DCRDoctorVisitRepository(this);
        mSelectedAccompanist = new Accompanist();
        mSelectedAccompanist.setEmployee_Name(getString(R.string.mine));
        mSelectedAccompanist.setUser_Name(PreferenceUtils.getUserName(this));
        mSelectedAccompanist.setUser_Code(PreferenceUtils.getUserCode(this));
        mSelectedAccompanist.setRegion_Code(PreferenceUtils.getRegionCode(this));
        mSelectedAccompanist.setRegion_Name(PreferenceUtils.getRegionName(this));
        mSelectedAccompanist.setUser_Type_Name(PreferenceUtils.getUserTypeName(this));
        // Both repositories are created once and reused; each submit registers a new callback on
        // them before its request.
        mHDReportsRepository = new HDReportsRepository(this);
    }

    private void loadSpinner() {
        mAdapter = new ArrayAdapter<>(
                this,
                R.layout.support_simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.dcr_status_array)
        );
        mStatusSpinner.setAdapter(mAdapter);
        mStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position maps to a status code string, and position 4 uses the all string
                // resource, so positions must follow the order of dcr_status_array. A position
                // outside 0 to 4 leaves the previous code unchanged.
                switch (position) {
                    case 0:
                        mSelectedStatus = "2,";
                        break;
                    case 1:
                        mSelectedStatus = "1,";
                        break;
                    case 2:
                        mSelectedStatus = "0,";
                        break;
                    case 3:
                        mSelectedStatus = "3,";
                        break;
                    case 4:
                        mSelectedStatus = getString(R.string.all);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadData() {
        // Shows the signed-in user with the me suffix. After another user is picked,
        // onActivityResult replaces this with only that user's name.
        txtUserName.setText(mUserName + getString(R.string.me));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validateData() {
        // Passes only when both config text views no longer show the from_date and to_date strings
        // (compared ignoring case) and the to key is not below the from key.
        if (!getString(R.string.from_date).equalsIgnoreCase(txt_from_config.getText().toString()) && !getString(R.string.to_date).equalsIgnoreCase(txt_to_config.getText().toString())
                && (toDate >= fromDate)) {
            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(DCRDoctorVisitReportActivity.this);
            String configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
            // A result of -1 fails validation, as does any gap above 31; a gap of 31 passes and a
            // gap of 32 fails.
            int diff = DateHelper.getDaysDifferenceBetweenDates(DateHelper.getDBFormat(txt_from_config.getText().toString(), configDisplayFormat), DateHelper.getDBFormat(txt_to_config.getText().toString(), configDisplayFormat));
            if (diff == -1)
                return false;
            return !(diff > 31);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void showReport() {
        if (validateData()) {
            if (isFromGeo) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showProgressDialog(getString(R.string.loading));
                    mDCRDoctorVisitRepository.SetDCRDoctorVisitCB(
                            new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
                                @Override
                                public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> objects) {
                                    // The cast keeps the repository's own list object, so the
                                    // chemist rows added to objects below also appear in
                                    // dcrDoctorVisits.
                                    if (objects != null && objects.size() > 0) {
                                        dcrDoctorVisits = (ArrayList<DCRDoctorVisit>) objects;
                                        // Chemist rows from the preceding chemist request become
                                        // visit objects. Chemist name and code go into the doctor
                                        // name and code fields, Is_Acc_Chemist goes into
                                        // Is_Acc_Doctor, and entity type C marks them.
                                        if (ChemistDataGeo != null && ChemistDataGeo.size() > 0) {
                                            List<DCRDoctorVisit> chemistdt = new ArrayList<DCRDoctorVisit>();
                                            for (ChemistVisitReportData chemistVisitReportData : ChemistDataGeo) {
                                                DCRDoctorVisit dcrDoctorVisitdata = new DCRDoctorVisit();
                                                dcrDoctorVisitdata.setDCR_Code(chemistVisitReportData.getDCR_Code());
                                                dcrDoctorVisitdata.setDCR_Actual_Date(chemistVisitReportData.getDCR_Actual_Date());
                                                // Latitude, longitude and visit id arrive as strings
                                                // and are parsed here; a non-numeric value throws
                                                // NumberFormatException inside this callback.
                                                dcrDoctorVisitdata.setLattitude(Double.parseDouble(chemistVisitReportData.getChemists_Visit_latitude()));
                                                dcrDoctorVisitdata.setLongitude(Double.parseDouble(chemistVisitReportData.getChemists_Visit_Longitude()));
                                                dcrDoctorVisitdata.setDoctor_Name(chemistVisitReportData.getChemist_Name());
                                                dcrDoctorVisitdata.setVisit_Id(Integer.parseInt(chemistVisitReportData.getVisit_Id()));
                                                dcrDoctorVisitdata.setRegion_Name(chemistVisitReportData.getRegion_Name());
                                                dcrDoctorVisitdata.setRemarks(chemistVisitReportData.getRemarks());
                                                dcrDoctorVisitdata.setIs_Acc_Doctor(chemistVisitReportData.getIs_Acc_Chemist());
                                                dcrDoctorVisitdata.setVisit_Time(chemistVisitReportData.getVisit_Time());
                                                dcrDoctorVisitdata.setVisit_Mode(chemistVisitReportData.getVisit_Mode());
                                                dcrDoctorVisitdata.setMDL_Number(chemistVisitReportData.getChemists_MDL_Number());
                                                dcrDoctorVisitdata.setDoctor_Code(chemistVisitReportData.getChemist_Code());
                                                dcrDoctorVisitdata.setCustomer_Entity_Type("C");
                                                chemistdt.add(dcrDoctorVisitdata);
                                            }
                                            objects.addAll(chemistdt);
                                        }
                                        // Counts are taken over doctor and chemist rows together;
                                        // for example, two doctor rows and one chemist row on one
                                        // date give a count of 3.
                                        getDCRDoctorVisitsByDate(objects);
                                        addchemist = false;
                                        // The progress dialog stays open here; getDCRHeaders
                                        // closes it when the header request ends.
                                        getDCRHeaders();
                                    } else if (objects.size() < 1 && ChemistDataGeo != null && ChemistDataGeo.size() > 0) {
                                        List<DCRDoctorVisit> chemistdt = new ArrayList<DCRDoctorVisit>();
                                        for (ChemistVisitReportData chemistVisitReportData : ChemistDataGeo) {
                                            DCRDoctorVisit dcrDoctorVisitdata = new DCRDoctorVisit();
                                            dcrDoctorVisitdata.setDCR_Code(chemistVisitReportData.getDCR_Code());
                                            dcrDoctorVisitdata.setDCR_Actual_Date(chemistVisitReportData.getDCR_Actual_Date());
                                            dcrDoctorVisitdata.setLattitude(Double.parseDouble(chemistVisitReportData.getChemists_Visit_latitude()));
                                            dcrDoctorVisitdata.setLongitude(Double.parseDouble(chemistVisitReportData.getChemists_Visit_Longitude()));
                                            dcrDoctorVisitdata.setDoctor_Name(chemistVisitReportData.getChemist_Name());
                                            dcrDoctorVisitdata.setVisit_Id(Integer.parseInt(chemistVisitReportData.getVisit_Id()));
                                            dcrDoctorVisitdata.setRegion_Name(chemistVisitReportData.getRegion_Name());
                                            dcrDoctorVisitdata.setRemarks(chemistVisitReportData.getRemarks());
                                            dcrDoctorVisitdata.setIs_Acc_Doctor(chemistVisitReportData.getIs_Acc_Chemist());
                                            dcrDoctorVisitdata.setVisit_Time(chemistVisitReportData.getVisit_Time());
                                            dcrDoctorVisitdata.setVisit_Mode(chemistVisitReportData.getVisit_Mode());
                                            dcrDoctorVisitdata.setMDL_Number(chemistVisitReportData.getChemists_MDL_Number());
                                            dcrDoctorVisitdata.setDoctor_Code(chemistVisitReportData.getChemist_Code());
                                            dcrDoctorVisitdata.setCustomer_Entity_Type("C");
                                            chemistdt.add(dcrDoctorVisitdata);
                                        }
                                        objects.addAll(chemistdt);
                                        // Here dcrDoctorVisits is a new list that holds just the
                                        // chemist rows, separate from objects.
                                        dcrDoctorVisits = new ArrayList<DCRDoctorVisit>();
                                        dcrDoctorVisits.addAll(chemistdt);
                                        getDCRDoctorVisitsByDate(objects);
                                        addchemist = false;
                                        getDCRHeaders();
                                    } else {
                                        // With no doctor rows and no chemist rows, the chain stops
                                        // with the no-visits message.
                                        hideProgressDialog();
                                        showErrorDialog(getString(R.string.no_doctor_visits_available));
                                    }
                                }

                                @Override
                                public void getDCRDoctorVisitFailureCB(String errorMessage) {
                                    hideProgressDialog();
                                    // The repository's own error text is not shown; a fixed
                                    // message is shown instead.
                                    showErrorDialog(getString(R.string.error_in_loading_reports));
                                }
                            }
                    );
                    // The request uses the shared DCR parameter built from the current dates, the
                    // selected user and the status.
                    mDCRDoctorVisitRepository.GetDCRDoctorVisitFromAPIV59(getDCRParameter());
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showProgressDialog(getString(R.string.loading));
                    mHDReportsRepository.setGetHDReports(new HDReportsRepository.GetHDReports() {
                        @Override
                        public void GetHDReportsSuccess(List<HDReports> HDReports) {
                            // A non-empty list of summaries moves on to the header request; an
                            // empty list stops with the no-visits message.
                            if (HDReports != null && HDReports.size() > 0) {
                                hdReportsList = (ArrayList<HDReports>) HDReports;
                                getDCRHeaders();
                            } else {
                                hideProgressDialog();
                                showErrorDialog(getString(R.string.no_doctor_visits_available));
                            }
                        }

                        @Override
                        public void GetHDReportsFailure(String errorMessage) {
                            // A failure only closes the dialog; no message is shown.
                            hideProgressDialog();
                        }
                    });
                    // Only the company code, the selected user's code and the two dates are sent;
                    // no status goes with this request.
                    mHDReportsRepository.GetHourlyReportsSummaryFromApi(PreferenceUtils.getCompanyCode(DCRDoctorVisitReportActivity.this), mSelectedAccompanist.getUser_Code(), DateHelper.getDBFormat(txt_from_config.getText().toString(), configDisplayFormat), DateHelper.getDBFormat(txt_to_config.getText().toString(), configDisplayFormat));
                }
            }
        } else {
            // The message is chosen from the date keys. A from key of 0 with a set to key gives
            // the from-date message. With both set and to not below from, the gap check failed, so
            // the 31-day message shows. Any other case means from is after to.
            if (fromDate == 0 && toDate == 0) {
                showErrorDialog(getString(R.string.please_select_date));
            } else if (fromDate == 0) {
                showErrorDialog(getString(R.string.please_select_from_date));
            } else if (toDate == 0) {
                showErrorDialog(getString(R.string.please_select_to_date));
            } else if (toDate >= fromDate) {
                showErrorDialog(getString(R.string.date_period_should_not_exceed_31_days));
            } else
                showErrorDialog(getString(R.string.from_date_is_greater_than_to_date));
        }
    }

    /**
     * In geo mode the same object goes to both the doctor visit request and the header request.
     */
    private DCRParameterV59 getDCRParameter() {
        if (mDCRParameterV59 == null) {
            mDCRParameterV59 = new DCRParameterV59();
        }
        mDCRParameterV59.setCompanyCode(mCompanyCode);
        mDCRParameterV59.setRegionCode(mSelectedAccompanist.getRegion_Code());
        mDCRParameterV59.setUserCode(mSelectedAccompanist.getUser_Code());
        mDCRParameterV59.setDCRStatus(mSelectedStatus);
        mDCRParameterV59.setStartDate(DateHelper.getDBFormat(txt_from_config.getText().toString(), configDisplayFormat));
        mDCRParameterV59.setEndDate(DateHelper.getDBFormat(txt_to_config.getText().toString(), configDisplayFormat));
        // Live tracker mode always sends ALL as the status, replacing the null spinner value set
        // just above.
        if (!isFromGeo) mDCRParameterV59.setDCRStatus("ALL");
        mDCRParameterV59.setFlag(getString(R.string.f));
        return mDCRParameterV59;
    }

    private void showAccompanistList() {
        // The boolean extra tells the list screen that this report opened it; its answer comes
        // back in onActivityResult.
        intent = new Intent(this, RejectionListActivity.class);
        intent.putExtra(getString(R.string.is_from_dcr_doctor_visit_report), true);
        startActivityForResult(intent, REQUEST_ACCOMPANIST_OBJ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data with this request code replaces the
        // selected user for later requests.
        if (requestCode == REQUEST_ACCOMPANIST_OBJ) {
            if (data != null) {
                mSelectedAccompanist = (Accompanist) data.getSerializableExtra("accompanist_obj");
                txtUserName.setText(mSelectedAccompanist.getUser_Name());
                LOG_TRACER.e(data.toString());
            }
        }
    }

    private void getDCRDoctorVisitsByDate(List<DCRDoctorVisit> dcrDoctorVisits) {
        // The map is built fresh on each call, so counts never carry over between submits.
        mDCRDoctorVisitList = new HashMap<>();
        for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisits) {
            // Removing and re-putting stores the count plus one. For example, rows dated A, A, B
            // give A mapped to 2 and B mapped to 1.
            if (mDCRDoctorVisitList.containsKey(dcrDoctorVisit.getDCR_Actual_Date())) {
                int noOfVisits = mDCRDoctorVisitList.get(dcrDoctorVisit.getDCR_Actual_Date());
                mDCRDoctorVisitList.remove(dcrDoctorVisit.getDCR_Actual_Date());
                mDCRDoctorVisitList.put(dcrDoctorVisit.getDCR_Actual_Date(), noOfVisits + 1);
            } else {
                mDCRDoctorVisitList.put(dcrDoctorVisit.getDCR_Actual_Date(), 1);
            }
        }
    }

    private void goToDCRDoctorVisitPerDay() {
        if (isFromGeo) {
            // Geo mode needs at least one dated visit. Both modes send the same keys, with null
            // for lists the current mode never fills; only geo mode adds the chemistadd and status
            // extras.
            if (mDCRDoctorVisitList.size() > 0) {
                Intent intent = new Intent(this, DCRDoctorVisitReportPerUserActivity.class);
                intent.putExtra(getString(R.string.dcr_doctor_visit_obj), mDCRDoctorVisitList);
                intent.putExtra("dcr_header_obj", dcrHeaders);
                intent.putExtra("accompanist_obj", mSelectedAccompanist);
                intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisits);
                intent.putExtra(getString(R.string.hourly_report), hdReportsList);
                intent.putExtra(getString(R.string.geo_location_report), isFromGeo);
                intent.putExtra("chemistadd", addchemist);
                intent.putExtra("status", status);
                // Dates go out in DB format under geo_startdate and geo_endDate in both modes.
                intent.putExtra("geo_startdate", DateHelper.getDBFormat(txt_from_config.getText().toString(), configDisplayFormat));
                intent.putExtra("geo_endDate", DateHelper.getDBFormat(txt_to_config.getText().toString(), configDisplayFormat));
                startActivity(intent);
            } else
                showErrorDialog(getString(R.string.no_doctor_visits_available));
        } else{
            // Live tracker mode needs at least one hourly summary; the visit map and visit list
            // extras are null here.
            if (hdReportsList.size() > 0) {
                Intent intent = new Intent(this, DCRDoctorVisitReportPerUserActivity.class);
                intent.putExtra(getString(R.string.dcr_doctor_visit_obj), mDCRDoctorVisitList);
                intent.putExtra("dcr_header_obj", dcrHeaders);
                intent.putExtra("accompanist_obj", mSelectedAccompanist);
                intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisits);
                intent.putExtra(getString(R.string.hourly_report), hdReportsList);
                intent.putExtra(getString(R.string.geo_location_report), isFromGeo);
                intent.putExtra("geo_startdate", DateHelper.getDBFormat(txt_from_config.getText().toString(), configDisplayFormat));
                intent.putExtra("geo_endDate", DateHelper.getDBFormat(txt_to_config.getText().toString(), configDisplayFormat));
                startActivity(intent);
            } else
                showErrorDialog(getString(R.string.no_doctor_visits_available));
        }
    }

    private void getDCRHeaders() {
        // Without a network the dialog is closed and nothing else happens.
        if (NetworkUtils.isNetworkAvailable(this)) {
            DCRHeaderRepository DCRHeaderRepository = new DCRHeaderRepository(this);
            DCRHeaderRepository.SetDCRHeaderCB(
                    new DCRHeaderRepository.GetDCRHeaderCB() {
                        @Override
                        public void getDCRHeaderSuccessCB(List<DCRHeader> objects) {
                            hideProgressDialog();
                            // The header list goes to the next screen under dcr_header_obj, and
                            // navigation follows at once.
                            dcrHeaders = (ArrayList<DCRHeader>) objects;
                            goToDCRDoctorVisitPerDay();
                        }

                        @Override
                        public void getDCRHeaderFailureCB(String errorMessage) {
                            // A header failure closes the dialog with no message and no
                            // navigation.
                            hideProgressDialog();
                        }
                    }
            );
            // In geo mode this sends the same parameter values as the doctor visit request before
            // it.
            DCRHeaderRepository.GetDCRHeaderDetailsFromAPIV59(getDCRParameter());
        } else {
            hideProgressDialog();
        }
    }
}
