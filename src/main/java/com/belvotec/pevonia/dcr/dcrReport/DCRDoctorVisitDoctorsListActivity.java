/*
 * Shows one employee's customer visits for one day as an expandable list and can open a map of
 * those visits. The launching intent picks one of two modes. In geo mode the screen renders visit
 * objects passed in the intent; chemist and stockist visits are converted into the same
 * DCRDoctorVisit type. In the other mode it fetches hourly reports from a repository and splits
 * them into doctor, chemist and stockist buckets by entity type. A filter dialog swaps the shown
 * list between these buckets, rerenders it through a loadData variant, and then lets
 * showOrHideViewMaps hide the map button when no entry has coordinates. Shared fields such as
 * mHDReports, mDcrDoctorVisitsByDate, viewsList and the chemist/stockist map flags are read and
 * overwritten by these steps, so the order of calls matters.
 */
package com.belvotec.pevonia.dcr.dcrReport;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.ChemistVisitReportData;
import com.belvotec.pevonia.API.model.DoctorVisitCount;
import com.belvotec.pevonia.API.model.HDReports;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.HDReportsRepository;
import com.belvotec.pevonia.dcr.approval.ViewDoctorVisitsOnMapsActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.EditPageActivity;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Relies on RootActivity for setMainContentView, the progress dialog helpers,
 * showErrorDialog(String) and the mAlertDialog field, none of which are declared in this class.
 */
public class DCRDoctorVisitDoctorsListActivity extends RootActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRDoctorVisitDoctorsListActivity.class);
    /**
     * Per-type buckets filled by the hourly-report success callback. The filter dialog points
     * mHDReports at one of them. Entries whose type is not D, C or S land in none of the three.
     */
    ArrayList<HDReports> mHDReportsDoctors = new ArrayList<>();
    ArrayList<HDReports> mHDReportsChemist = new ArrayList<>();
    ArrayList<HDReports> mHDReportsStockist = new ArrayList<>();
    /**
     * Display captions for the three customer types, read from privileges in onCreate. They are
     * used for the filter labels, the header, the map button text and the doctorVisit extra sent
     * to the map screens.
     */
    String chemistText, stockistText, doctorText;
    Button viewmapbutton;
    TextView header;
    ArrayList<HDReports> temp;
    /**
     * isfromGeo selects geo mode for the whole screen. In that mode isaddchemist decides whether
     * chemist visits join the combined list built by loadDocotorVisitByDate.
     */
    boolean isfromGeo, isaddchemist;
    String configDisplayFormat;
    /**
     * mDcrDoctorVisits holds every doctor visit passed in the intent in geo mode.
     * mDcrDoctorVisitsByDate is the date-filtered list that geo rendering, showOrHideViewMaps and
     * the map launchers read. Several methods clear and refill it, so its content is whatever the
     * last loader or map launch put there.
     */
    ArrayList<DCRDoctorVisit> mDcrDoctorVisits;
    ArrayList<DCRDoctorVisit> mDcrDoctorVisitsByDate;

    boolean isFromPieChartScreen;
    HDReportsRepository mHDReportsRepository;
    Accompanist mSelectedAccompanist;
    /**
     * mHDReports is the hourly list currently shown and sent to the map. mHDReportsTemp keeps the
     * full unfiltered list so the filter's "all" option can restore it. After a successful fetch
     * in non-geo mode, both fields and temp refer to the same list object.
     */
    ArrayList<HDReports> mHDReports, mHDReportsTemp;
    ArrayList<HDReports> mHDReportsList;
    String mSelectedDate;
    /**
     * mScrollView holds the list and mEmptyView is the no-data placeholder. The rendering methods
     * toggle the two against each other.
     */
    View mScrollView, mEmptyView, mViewAllDoctorVisitsOnMaps;
    LinearLayout mContainerView;
    /**
     * Row views of the current list. Each row's tap handler walks this list to collapse every
     * other row. The loaders clear it together with the container's children before building new
     * rows.
     */
    ArrayList<View> viewsList;
    String employeeName, date, customertext, frmScreen;
    DoctorVisitCount doctorVisitCount;
    ArrayList<ChemistVisitReportData> chemistData, chemistDataview;
    AlertDialog alertDialog;
    ArrayList<DCRStockiest> stockistData, filterStockiestData;
    ArrayList<DCRDoctorVisit> mDcrDoctorList;
    ArrayList<DCRDoctorVisit> mDcrDoctorListtemp, mHDReportsnew;
    /**
     * Keys recorded by sortHDReportsData while hourly rows are built. Each key is a report's
     * doctor code, or its doctor name when the code is empty.
     */
    ArrayList<String> mDoctorUserCodeList = new ArrayList<>();
    /**
     * status becomes true only when onCreate takes the API path. That makes onCreate skip its own
     * showOrHideViewMaps call, because the callback runs that check after rendering.
     */
    boolean status, isFromLive = false;
    /**
     * count is reset and recomputed by each showOrHideViewMaps call. The permission request code 9
     * must equal the case label in onRequestPermissionsResult, or the permission result would be
     * ignored.
     */
    int count = 0, REQUEST_CODE_ASK_PERMISSIONS = 9;
    GPSTracker gps;
    PrivilegeUtil privilegeUtil;
    /**
     * Set by the filter dialog in geo mode so the next map launch rebuilds mDcrDoctorVisitsByDate
     * from chemist or stockist data. Each launcher resets the flag it consumed.
     */
    boolean loadchemistmap = false, loadStockistmapOnly = false;


    /**
     * Order matters here. getData fills the intent-derived fields that setUpToolbar and the
     * loaders read. intializeViews must come before any loader, because the loaders use viewsList,
     * mDcrDoctorVisitsByDate, the repository and the map button it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcrdoctor_visit_doctors_list);
        getData();
        intializeViews();
        setUpToolbar();
        header = (TextView) findViewById(R.id.report_header_text);
        header.setText("All Customer");
        gps = new GPSTracker(this);
        // Geo mode builds and renders its list synchronously from intent data. The API path
        // renders later inside the repository callback, which runs its own map-button check.
        if (isfromGeo) {
            loadDocotorVisitByDate();
        } else {
            status = true;
            getHourlyReportDetailsFromApi();
        }
        // status is false only on the geo path here, so the button check runs right after
        // loadDocotorVisitByDate has filled mDcrDoctorVisitsByDate.
        if (!status) {
            showOrHideViewMaps();
        }
        // The captions are read after the initial load. The filter dialog and the map launchers
        // read them later, when the user acts.
        doctorText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        chemistText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        stockistText = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name());

        // The map button goes through LoadMapForAllDoctors, which checks the location permission
        // before any map screen is started.
        viewmapbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadMapForAllDoctors(view);
            }
        });
    }

    /**
     * Inflates the menu that holds the filter icon. Returning true lets the menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_filter_icon, menu);
        return true;
    }

    /**
     * Home acts as back, the filter icon opens the filter dialog, and every other item is passed
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.filter_Icon:
                showFilterOptionPopup();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds and shows the customer-type filter dialog. Checking a type reassigns mHDReports at
     * once. The apply button then updates the header and button labels and rerenders either the
     * geo lists or the hourly list. The cancel button only dismisses the dialog, so mHDReports
     * keeps whichever bucket was last checked until the dialog opens again and resets it.
     */
    public void showFilterOptionPopup() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        View v = getLayoutInflater().inflate(R.layout.reports_filter_popup, null);
        dialog.setView(v);
        TextView text = (TextView) v.findViewById(R.id.text_dialog);
        CustomFontTextView buttonTwo = (CustomFontTextView) v.findViewById(R.id.button_two);
        CustomFontTextView buttonOne = (CustomFontTextView) v.findViewById(R.id.button_one);
        final RelativeLayout item1 = (RelativeLayout) v.findViewById(R.id.item1);
        final RelativeLayout item2 = (RelativeLayout) v.findViewById(R.id.item2);
        final RelativeLayout item3 = (RelativeLayout) v.findViewById(R.id.item3);
        RelativeLayout item4 = (RelativeLayout) v.findViewById(R.id.item4);
        TextView all = (TextView) v.findViewById(R.id.txt_all);
        TextView doctors = (TextView) v.findViewById(R.id.txt_doctors);
        TextView chemist = (TextView) v.findViewById(R.id.txt_chemist);
        TextView stockist = (TextView) v.findViewById(R.id.txt_stockist);


        final RadioButton all1 = (RadioButton) v.findViewById(R.id.all);
        final RadioButton doctors1 = (RadioButton) v.findViewById(R.id.doctors);
        final RadioButton chemist1 = (RadioButton) v.findViewById(R.id.chemist);
        final RadioButton stockist1 = (RadioButton) v.findViewById(R.id.stockist);

        // All four options are made visible each time, and the option labels use the privilege
        // captions instead of fixed text.
        item1.setVisibility(View.VISIBLE);

        item2.setVisibility(View.VISIBLE);
        item3.setVisibility(View.VISIBLE);
        item4.setVisibility(View.VISIBLE);
        doctors.setText(doctorText);
        chemist.setText(chemistText);
        stockist.setText(stockistText);
        // "All" starts checked and mHDReports is pointed back at the full list on every opening,
        // so a filter from an earlier visit to the dialog is dropped until the user applies a new
        // one.
        all1.setChecked(true);
        mHDReports = mHDReportsTemp;

        // The four boxes are kept mutually exclusive by hand. A box that becomes checked unchecks
        // the other three and points mHDReports at its bucket. Any listener fired by those uncheck
        // calls does nothing, because its isChecked test fails.
        all1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (all1.isChecked()) {
                    doctors1.setChecked(false);
                    chemist1.setChecked(false);
                    stockist1.setChecked(false);
                    mHDReports = mHDReportsTemp;
                }
            }
        });

        doctors1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (doctors1.isChecked()) {
                    all1.setChecked(false);
                    chemist1.setChecked(false);
                    stockist1.setChecked(false);
                    // mHDReports now refers to the doctor bucket itself, so both the next render
                    // and the next map launch use doctor reports only.
                    mHDReports = mHDReportsDoctors;
                }
            }
        });

        chemist1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (chemist1.isChecked()) {
                    doctors1.setChecked(false);
                    all1.setChecked(false);
                    stockist1.setChecked(false);
                    mHDReports = mHDReportsChemist;
                }
            }
        });
        stockist1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (stockist1.isChecked()) {
                    doctors1.setChecked(false);
                    all1.setChecked(false);
                    chemist1.setChecked(false);
                    mHDReports = mHDReportsStockist;
                }
            }
        });

        // Dismisses without rerendering. The list on screen stays as it was, even though
        // mHDReports may already point at another bucket.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        // Applies the choice. Labels are set first, then the matching loader runs, then
        // showOrHideViewMaps may hide the map button. Only one box can be checked, so only one
        // block in each group below runs.
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (all1.isChecked()) {
                    header.setText("ALL CUSTOMER");
                    viewmapbutton.setText("VIEW ALL CUSTOMER VISITS ON MAPS");
                }
                if (doctors1.isChecked()) {
                    header.setText(doctorText);
                    viewmapbutton.setText("VIEW ALL" + " " + doctorText + " " + "VISITS ON MAPS");
                }
                if (chemist1.isChecked()) {
                    header.setText(chemistText);
                    viewmapbutton.setText("VIEW ALL" + " " + chemistText + " " + "VISITS ON MAPS");
                }
                if (stockist1.isChecked()) {
                    header.setText(stockistText);
                    viewmapbutton.setText("VIEW ALL" + " " + stockistText + " " + "VISITS ON MAPS");
                }

                // In geo mode each type has its own loader working on intent data. The chemist and
                // stockist choices also raise a flag so the next map launch rebuilds its list for
                // that type.
                if (isfromGeo) {

                    if (chemist1.isChecked()) {
                        // The flag is set before loadDatachemist runs. The chemist rows are drawn
                        // from chemistDataview, while the map list is rebuilt from chemistData
                        // only when the map is launched.
                        loadchemistmap = true;
                        loadDatachemist();
                        showOrHideViewMaps();
                    }
                    if (all1.isChecked()) {
                        // "All" rebuilds mDcrDoctorVisitsByDate from doctor visits plus stockists,
                        // and chemists when isaddchemist is set.
                        loadDocotorVisitByDate();
                        showOrHideViewMaps();
                    }
                    if (doctors1.isChecked()) {
                        // Doctors only: loadgeoDoctor keeps visits of the selected date that carry
                        // a visit code.
                        loadgeoDoctor();
                        showOrHideViewMaps();
                    }
                    if (stockist1.isChecked()) {
                        loadStockistmapOnly = true;
                        loadDataStockist();
                        showOrHideViewMaps();
                    }
                } else {

                    // loadData(list) shows the map button whenever rows exist. showOrHideViewMaps
                    // runs afterwards and hides the button when none of the reports in mHDReports
                    // has a usable latitude.
                    loadData(mHDReports);
                    showOrHideViewMaps();
                }
                alertDialog.dismiss();
            }
        });

        // alertDialog is assigned after the listeners are set, but those listeners read the field
        // only when clicked, and by then the dialog has been created and shown.
        alertDialog = dialog.create();
        alertDialog.show();


    }


    /**
     * Reads the launching intent's extras into fields. With no extras at all, every flag stays
     * false and the accompanist, date and lists stay null.
     */
    private void getData() {
        if (getIntent().getExtras() != null) {
            isFromPieChartScreen = getIntent().getBooleanExtra("isFromPieChartScreen", false);

            // The pie-chart path carries a name, a date and a DoctorVisitCount whose user code
            // drives the API request. It never reads the geo or chemist extras, so isfromGeo stays
            // false.
            if (isFromPieChartScreen) {
                employeeName = getIntent().getStringExtra("Name");
                date = getIntent().getStringExtra("Date");

                doctorVisitCount = (DoctorVisitCount) getIntent().getSerializableExtra("ReposrtPieChartObj");

            } else {
                // The accompanist path carries the employee, the selected date and, for geo mode,
                // the doctor visit list under resource-string keys.
                mSelectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
                mSelectedDate = getIntent().getStringExtra(getString(R.string.date));
                mDcrDoctorVisits = (ArrayList<DCRDoctorVisit>) getIntent()
                        .getSerializableExtra(getString(R.string.doctor_visit));
                // Chemist and stockist lists are read only when the doctor visit extra is present.
                // Otherwise they stay null, and the loaders and map launchers check for null
                // before iterating.
                if (getIntent().hasExtra(getString(R.string.doctor_visit))) {
                    chemistData = (ArrayList<ChemistVisitReportData>) getIntent().getSerializableExtra("chemistdata");
                    stockistData = (ArrayList<DCRStockiest>) getIntent().getSerializableExtra("StockistData");

                }
                isfromGeo = getIntent().getBooleanExtra(getString(R.string.geo_location_report), false);
                isaddchemist = getIntent().getBooleanExtra("chemistadd", false);
            }
            // Read in both paths; no shown method reads isFromLive.
            isFromLive = getIntent().getBooleanExtra("fromlivereport", false);
        }

    }

    /**
     * Creates the helpers and empty lists the rest of the class relies on. privilegeUtil must
     * exist before onCreate reads the captions, and viewsList must exist before any loader checks
     * its size.
     */
    private void intializeViews() {
        privilegeUtil = new PrivilegeUtil(this);
        mEmptyView = findViewById(R.id.empty_view);
        mScrollView = findViewById(R.id.scroll_view);
        mHDReportsRepository = new HDReportsRepository(this);
        viewsList = new ArrayList<>();
        mDcrDoctorVisitsByDate = new ArrayList<>();
        mViewAllDoctorVisitsOnMaps = findViewById(R.id.view_all_doctor_visits_on_maps);
        mHDReportsnew = new ArrayList<>();
        // mHDReports starts as an empty list, not null, so the size check in
        // getHourlyReportDetailsFromApi and the null checks in showOrHideViewMaps work before any
        // fetch.
        mHDReports = new ArrayList<>();
        viewmapbutton = (Button) findViewById(R.id.viewmapbutton);
        privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        viewmapbutton.setText("VIEW ALL CUSTOMER VISITS ON MAPS");
    }

    /**
     * Counts entries with a usable latitude into count and hides the map button when there are
     * none. It never makes the button visible; that is left to the loaders, which run before it.
     */
    public void showOrHideViewMaps() {
        // i stays 0.0, so String.valueOf(i) is "0.0". That gives a text comparison on top of the
        // numeric zero test below.
        double i = 0;
        count = 0;
        if (isfromGeo) {
            // Geo mode counts visits in mDcrDoctorVisitsByDate whose latitude is nonzero. The
            // longitude is not checked.
            for (DCRDoctorVisit obj : mDcrDoctorVisitsByDate) {
                if (obj.getLattitude() != 0) {
                    count++;
                }
            }
        } else {
            if ((mHDReports != null && mHDReports.size() > 0)) {
                for (HDReports obj : mHDReports) {
                    // A report counts when its latitude text is non-empty and parses to a nonzero
                    // value. Text that is not a number makes parseDouble throw
                    // NumberFormatException. Example: latitudes "", "0" and "12.97" give count 1,
                    // so the button is left as it is.
                    if (!TextUtils.isEmpty(obj.getLatitude()) && Double.parseDouble(obj.getLatitude()) != 0) {
                        if (!obj.getLatitude().equalsIgnoreCase(String.valueOf(i))) {
                            count++;
                        }
                    }
                }
            }
        }
        // Both modes share the same rule. A zero count sets the button to GONE, which also removes
        // the space it took in the layout.
        if (isfromGeo) {
            if (count == 0) {
                viewmapbutton.setVisibility(View.GONE);
            }
        } else {
            if (count == 0) {
                viewmapbutton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * From API 23 the location permission is checked at run time. Below that it is granted at
     * install, so the map opens directly.
     */
    public void LoadMapForAllDoctors(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                Loaddata();
            } else {

                // The request is asynchronous. The user's answer arrives in
                // onRequestPermissionsResult, which calls Loaddata if the permission was granted.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            Loaddata();

        }

    }

    /**
     * The map screen is chosen by the provider name stored in preferences, compared without regard
     * to case. Any other value, including an empty one, only shows a toast.
     */
    public void Loaddata() {

        if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
            loadBingMaps();
        } else if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("google")) {
            loadGoogleMaps();
        } else {
            Toast.makeText(this, "Maps are not configured. Please contact your administrator.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts the current list into DCRDoctorVisit objects and starts the Google map screen. In
     * geo mode a pending chemist or stockist flag rebuilds mDcrDoctorVisitsByDate for that type;
     * otherwise the list is sent as it stands. In hourly mode each report in mHDReports is
     * converted into a new list.
     */
    public void loadGoogleMaps() {

        Intent intent = new Intent(DCRDoctorVisitDoctorsListActivity.this, ViewDoctorVisitsOnMapsActivity.class);
        if (isfromGeo) {
            // Chemist visits are mapped field by field into the visit type and tagged "C". Only
            // those on mSelectedDate are kept, so the map matches the rendered chemist rows.
            if (loadchemistmap) {
                mDcrDoctorVisitsByDate.clear();
                if (chemistData != null) {
                    for (ChemistVisitReportData obj : chemistData) {
                        DCRDoctorVisit obj1 = new DCRDoctorVisit();
                        obj1.setDCR_Code(obj.getDCR_Code());
                        obj1.setDCR_Actual_Date(obj.getDCR_Actual_Date());
                        // The coordinates and the visit id are parsed from text. A null or
                        // non-numeric value throws here and ends the map launch.
                        obj1.setLattitude(Double.parseDouble(obj.getChemists_Visit_latitude()));
                        obj1.setLongitude(Double.parseDouble(obj.getChemists_Visit_Longitude()));
                        obj1.setDoctor_Name(obj.getChemist_Name());
                        obj1.setVisit_Id(Integer.parseInt(obj.getVisit_Id()));
                        obj1.setRegion_Name(obj.getRegion_Name());
                        obj1.setRemarks(obj.getRemarks());
                        obj1.setIs_Acc_Doctor(obj.getIs_Acc_Chemist());
                        obj1.setVisit_Time(obj.getVisit_Time());
                        obj1.setVisit_Mode(obj.getVisit_Mode());
                        obj1.setMDL_Number(obj.getChemists_MDL_Number());
                        obj1.setDoctor_Code(obj.getChemist_Code());
                        obj1.setCustomer_Entity_Type("C");
                        if (mSelectedDate.equalsIgnoreCase(obj1.getDCR_Actual_Date())) {
                            mDcrDoctorVisitsByDate.add(obj1);
                        }
                    }
                }
                // The flag is consumed, so a later launch with no new filter choice sends
                // mDcrDoctorVisitsByDate as this launch left it, which holds chemist visits only.
                loadchemistmap = false;
            } else if (loadStockistmapOnly) {
                mDcrDoctorVisitsByDate.clear();
                if (stockistData != null) {
                    for (DCRStockiest obj : stockistData) {
                        DCRDoctorVisit obj1 = new DCRDoctorVisit();
                        obj1.setDCR_Code(obj.getDCR_Code());
                        obj1.setDCR_Actual_Date(obj.getDCR_Actual_Date());
                        obj1.setLattitude(Double.parseDouble(obj.getLatitude()));
                        obj1.setLongitude(Double.parseDouble(obj.getLongitude()));
                        obj1.setDoctor_Name(obj.getStockiest_Name());
                        obj1.setVisit_Id(obj.getStockist_Visit_Id());
                        obj1.setRegion_Name(obj.getRegion_Name());
                        obj1.setRemarks(obj.getRemarks());
                        obj1.setVisit_Time(obj.getVisit_Time());
                        obj1.setVisit_Mode(obj.getVisit_Mode());
                        obj1.setMDL_Number(obj.getStockist_MDL_Number());
                        obj1.setDoctor_Code(obj.getStockiest_Code());
                        // Stockist visits follow the same mapping with type "S". The visit id is
                        // already numeric here, so no parsing is needed.
                        obj1.setCustomer_Entity_Type("S");
                        if (mSelectedDate.equalsIgnoreCase(obj1.getDCR_Actual_Date())) {
                            mDcrDoctorVisitsByDate.add(obj1);
                        }
                    }
                }
                loadStockistmapOnly = false;
            }
            // Geo launches pass the list with AllowClick "No" and geo true. Unlike the Bing
            // launcher, this one sends no doctorVisit caption in geo mode.
            intent.putExtra(getString(R.string.doctor_visit_details), mDcrDoctorVisitsByDate);
            intent.putExtra("AllowClick", "No");
            intent.putExtra("geo", true);

        } else if (mHDReports != null && mHDReports.size() > 0) {
            mHDReportsnew.clear();
            for (HDReports obj : mHDReports) {
                DCRDoctorVisit obj1 = new DCRDoctorVisit();
                obj1.setDoctor_Name(obj.getDoctor_Name());
                obj1.setCategory_Name(obj.getDoctor_Category());
                obj1.setRegion_Name(obj.getDoctor_Region_Name());
                obj1.setSpeciality_Name(obj.getSpecilaity_Name());
                obj1.setMDL_Number(obj.getMDL_Number());
                obj1.setEntered_DateTime(obj.getEntered_Date_Time());
                obj1.setLongitude(Double.parseDouble(obj.getLongitude()));
                obj1.setLattitude(Double.parseDouble(obj.getLatitude()));
                mHDReportsnew.add(obj1);

                // The type is set after the object was added, which still reaches the list because
                // the list holds the same object.
                obj1.setCustomer_Entity_Type(obj.getCustomer_Entity_Type());

                // customertext is overwritten on every report, so the caption of the last report
                // with a known type wins. Example: reports of types D then C give the chemist
                // caption.
                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("C")) {
                    customertext = chemistText;

                }
                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("D")) {
                    customertext = doctorText;
                }
                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("S")) {
                    customertext = stockistText;
                }
            }

            intent.putExtra(getString(R.string.doctor_visit_details), mHDReportsnew);
            intent.putExtra("AllowClick", "No");
            intent.putExtra("doctorVisit", customertext);

        }
        // The map screen starts whichever branch ran, including when neither did.
        startActivity(intent);
    }

    /**
     * Same conversions as loadGoogleMaps, but for the Bing screen. It also attaches a doctorVisit
     * caption in every geo case: the chemist or stockist caption when a flag is pending, otherwise
     * the doctor caption.
     */
    public void loadBingMaps() {

        Intent intent = new Intent(DCRDoctorVisitDoctorsListActivity.this, ViewDoctorVisitsOnBingMapsActivity.class);
        if (isfromGeo) {

            if (loadchemistmap) {

                mDcrDoctorVisitsByDate.clear();
                // Matches are collected in a local list and appended afterwards. The result is the
                // same as adding them directly to the cleared field.
                List<DCRDoctorVisit> ar_cat = new ArrayList<>();
                if (chemistData != null) {
                    for (ChemistVisitReportData obj : chemistData) {

                        DCRDoctorVisit obj1 = new DCRDoctorVisit();

                        obj1.setDCR_Code(obj.getDCR_Code());
                        obj1.setDCR_Actual_Date(obj.getDCR_Actual_Date());
                        obj1.setLattitude(Double.parseDouble(obj.getChemists_Visit_latitude()));
                        obj1.setLongitude(Double.parseDouble(obj.getChemists_Visit_Longitude()));
                        obj1.setDoctor_Name(obj.getChemist_Name());
                        obj1.setVisit_Id(Integer.parseInt(obj.getVisit_Id()));
                        obj1.setRegion_Name(obj.getRegion_Name());
                        obj1.setRemarks(obj.getRemarks());
                        obj1.setIs_Acc_Doctor(obj.getIs_Acc_Chemist());
                        obj1.setVisit_Time(obj.getVisit_Time());
                        obj1.setVisit_Mode(obj.getVisit_Mode());
                        obj1.setMDL_Number(obj.getChemists_MDL_Number());
                        obj1.setDoctor_Code(obj.getChemist_Code());
                        obj1.setCustomer_Entity_Type("C");
                        if (mSelectedDate.equalsIgnoreCase(obj1.getDCR_Actual_Date())) {
                            ar_cat.add(obj1);
                        }

                    }
                    // The append happens only when chemistData is non-null. With no chemist data,
                    // the cleared list is sent empty.
                    mDcrDoctorVisitsByDate.addAll(ar_cat);
                }

                intent.putExtra(getString(R.string.doctor_visit_details), mDcrDoctorVisitsByDate);
                intent.putExtra("AllowClick", "No");
                intent.putExtra("geo", true);
                customertext = chemistText;
                intent.putExtra("doctorVisit", customertext);

                loadchemistmap = false;
            } else if (loadStockistmapOnly) {
                mDcrDoctorVisitsByDate.clear();
                List<DCRDoctorVisit> ar_cat1 = new ArrayList<>();
                if (stockistData != null) {
                    for (DCRStockiest obj : stockistData) {

                        DCRDoctorVisit obj1 = new DCRDoctorVisit();

                        obj1.setDCR_Code(obj.getDCR_Code());
                        obj1.setDCR_Actual_Date(obj.getDCR_Actual_Date());
                        obj1.setLattitude(Double.parseDouble(obj.getLatitude()));
                        obj1.setLongitude(Double.parseDouble(obj.getLongitude()));
                        obj1.setDoctor_Name(obj.getStockiest_Name());
                        obj1.setVisit_Id(obj.getStockist_Visit_Id());
                        obj1.setRegion_Name(obj.getRegion_Name());
                        obj1.setRemarks(obj.getRemarks());
                        obj1.setVisit_Time(obj.getVisit_Time());
                        obj1.setVisit_Mode(obj.getVisit_Mode());
                        obj1.setMDL_Number(obj.getStockist_MDL_Number());
                        obj1.setDoctor_Code(obj.getStockiest_Code());
                        obj1.setCustomer_Entity_Type("S");
                        if (mSelectedDate.equalsIgnoreCase(obj1.getDCR_Actual_Date())) {
                            ar_cat1.add(obj1);
                        }

                    }
                    mDcrDoctorVisitsByDate.addAll(ar_cat1);
                }

                intent.putExtra(getString(R.string.doctor_visit_details), mDcrDoctorVisitsByDate);
                intent.putExtra("AllowClick", "No");
                intent.putExtra("geo", true);
                customertext = stockistText;

                intent.putExtra("doctorVisit", customertext);

                loadStockistmapOnly = false;
            } else {

                intent.putExtra(getString(R.string.doctor_visit_details), mDcrDoctorVisitsByDate);
                intent.putExtra("AllowClick", "No");
                intent.putExtra("geo", true);
                customertext = doctorText;
                intent.putExtra("doctorVisit", customertext);
            }
        } else if (mHDReports != null && mHDReports.size() > 0) {
            mHDReportsnew.clear();
            for (HDReports obj : mHDReports) {
                DCRDoctorVisit obj1 = new DCRDoctorVisit();
                obj1.setDoctor_Name(obj.getDoctor_Name());
                obj1.setCategory_Name(obj.getDoctor_Category());
                obj1.setRegion_Name(obj.getDoctor_Region_Name());
                obj1.setSpeciality_Name(obj.getSpecilaity_Name());
                obj1.setMDL_Number(obj.getMDL_Number());
                obj1.setEntered_DateTime(obj.getEntered_Date_Time());
                obj1.setLongitude(Double.parseDouble(obj.getLongitude()));
                obj1.setLattitude(Double.parseDouble(obj.getLatitude()));
                obj1.setCustomer_Entity_Type(obj.getCustomer_Entity_Type());
                mHDReportsnew.add(obj1);
                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("C")) {
                    customertext = chemistText;
                }
                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("D")) {
                    customertext = doctorText;
                }

                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("S")) {
                    customertext = stockistText;
                }
            }
            intent.putExtra(getString(R.string.doctor_visit_details), mHDReportsnew);
            intent.putExtra("AllowClick", "No");
            intent.putExtra("doctorVisit", customertext);

        }
        startActivity(intent);

    }

    /**
     * The request code is matched against the literal 9, the value of
     * REQUEST_CODE_ASK_PERMISSIONS. Other codes fall through without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9:
                // An empty result array, which Android delivers when the request is interrupted,
                // is treated like a denial and shows the long toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Loaddata();
                } else {
                    Toast.makeText(getApplicationContext(), "Pevonia CRM needs to access your Location. Kindly enable the Location access permission under Pevonia CRM App Info settings.", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Sets the action bar title and subtitle from intent data. The dates come in as yyyy-MM-dd and
     * are reformatted with the configured date display format.
     */
    private void setUpToolbar() {
        // Re-read here so the toolbar does not depend on getData having found extras.
        // configDisplayFormat is also kept for the geo renderer's date columns.
        isFromPieChartScreen = getIntent().getBooleanExtra("isFromPieChartScreen", false);

        configDisplayFormat = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (isFromPieChartScreen) {
            getSupportActionBar().setTitle(employeeName);

            // The pie-chart path formats its date unconditionally. The accompanist path below
            // skips the subtitle when no date was passed.
            getSupportActionBar().setSubtitle(DateHelper.getDisplayFormatFromConfig(date, "yyyy-MM-dd", configDisplayFormat));
        } else {
            getSupportActionBar().setTitle(mSelectedAccompanist.getEmployee_Name());

            if (!TextUtils.isEmpty(mSelectedDate)) {
                getSupportActionBar().setSubtitle(DateHelper.getDisplayFormatFromConfig(mSelectedDate, "yyyy-MM-dd", configDisplayFormat));
            }
        }
    }

    /**
     * Rebuilds mDcrDoctorVisitsByDate with doctor visits of the selected date that have a non-null
     * visit code, then renders them with the no-argument loadData. Chemist and stockist entries
     * from an earlier "all" build are dropped by the clear.
     */
    public void loadgeoDoctor() {
        mDcrDoctorVisitsByDate.clear();
        for (DCRDoctorVisit obj : mDcrDoctorVisits) {

            // The date match ignores case and expects the same text layout as the intent's date
            // extra, so equal dates in different formats do not match.
            if (mSelectedDate.equalsIgnoreCase(obj.getDCR_Actual_Date())) {
                if (obj.getDCR_Visit_Code() != null) {
                    mDcrDoctorVisitsByDate.add(obj);
                }
            }
        }
        loadData();

    }

    /**
     * Builds the combined geo list for the selected date and renders it. Doctor visits come first,
     * then chemists when isaddchemist is set, then every stockist of that date. Example: three
     * matching doctor visits, one chemist with isaddchemist set and two stockists give six rows in
     * that order.
     */
    private void loadDocotorVisitByDate() {

        mDcrDoctorVisitsByDate.clear();
        // A fresh list replaces the cleared one. Lists built earlier, such as one already handed
        // to a map intent, keep their content.
        mDcrDoctorVisitsByDate = new ArrayList<>();
        for (DCRDoctorVisit obj : mDcrDoctorVisits) {

            if (mSelectedDate.equalsIgnoreCase(obj.getDCR_Actual_Date())) {
                mDcrDoctorVisitsByDate.add(obj);
            }
            // mDcrDoctorList is assigned inside the loop and ends up referring to the same list
            // object. It also sees the chemists and stockists appended below, and stays unset when
            // mDcrDoctorVisits is empty.
            mDcrDoctorList = mDcrDoctorVisitsByDate;
        }
        List<DCRDoctorVisit> ar_cat = new ArrayList<>();

        // Chemist visits are converted like in the map launchers and tagged "C". Parse failures on
        // coordinates or visit id throw out of this method.
        if (isaddchemist) {

            if (chemistData != null) {
                for (ChemistVisitReportData obj : chemistData) {

                    DCRDoctorVisit obj1 = new DCRDoctorVisit();
                    obj1.setDCR_Code(obj.getDCR_Code());
                    obj1.setDCR_Actual_Date(obj.getDCR_Actual_Date());
                    obj1.setLattitude(Double.parseDouble(obj.getChemists_Visit_latitude()));
                    obj1.setLongitude(Double.parseDouble(obj.getChemists_Visit_Longitude()));
                    obj1.setDoctor_Name(obj.getChemist_Name());
                    obj1.setVisit_Id(Integer.parseInt(obj.getVisit_Id()));
                    obj1.setRegion_Name(obj.getRegion_Name());
                    obj1.setRemarks(obj.getRemarks());
                    obj1.setIs_Acc_Doctor(obj.getIs_Acc_Chemist());
                    obj1.setVisit_Time(obj.getVisit_Time());
                    obj1.setVisit_Mode(obj.getVisit_Mode());
                    obj1.setMDL_Number(obj.getChemists_MDL_Number());
                    obj1.setDoctor_Code(obj.getChemist_Code());
                    obj1.setCustomer_Entity_Type("C");
                    if (mSelectedDate.equalsIgnoreCase(obj1.getDCR_Actual_Date())) {
                        ar_cat.add(obj1);

                    }

                }
                mDcrDoctorVisitsByDate.addAll(ar_cat);
            }
        }

        // Stockists are added whenever data exists, with no flag comparable to isaddchemist.
        if (stockistData != null && stockistData.size() > 0) {
            List<DCRDoctorVisit> ar_cat1 = new ArrayList<>();
            for (DCRStockiest obj : stockistData) {

                DCRDoctorVisit obj1 = new DCRDoctorVisit();
                obj1.setDCR_Code(obj.getDCR_Code());
                obj1.setDCR_Actual_Date(obj.getDCR_Actual_Date());
                obj1.setLattitude(Double.parseDouble(obj.getLatitude()));
                obj1.setLongitude(Double.parseDouble(obj.getLongitude()));
                obj1.setDoctor_Name(obj.getStockiest_Name());
                obj1.setVisit_Id(obj.getStockist_Visit_Id());
                obj1.setRegion_Name(obj.getRegion_Name());
                obj1.setRemarks(obj.getRemarks());
                obj1.setVisit_Time(obj.getVisit_Time());
                obj1.setVisit_Mode(obj.getVisit_Mode());
                obj1.setMDL_Number(obj.getStockist_MDL_Number());
                obj1.setDoctor_Code(obj.getStockiest_Code());
                obj1.setCustomer_Entity_Type("S");
                if (mSelectedDate.equalsIgnoreCase(obj1.getDCR_Actual_Date())) {
                    ar_cat1.add(obj1);

                }

            }
            mDcrDoctorVisitsByDate.addAll(ar_cat1);
        }

        // Geo mode renders from mDcrDoctorVisitsByDate, so the combined list just built is what
        // appears.
        loadData();
    }

    /**
     * Fetches the hourly reports for one user and one day and renders them when the callback
     * succeeds. Without a network connection nothing is requested and the screen stays as the
     * layout left it.
     */
    private void getHourlyReportDetailsFromApi() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mHDReports.size() > 0) {
                // Empties the current hourly list before a fetch. On the first call this is the
                // empty list from intializeViews.
                mHDReports.clear();
            }
            showProgressDialog(getString(R.string.loading));
            // The callback is registered before the request is sent, so the result cannot arrive
            // without a listener.
            mHDReportsRepository.setGetHDReports(new HDReportsRepository.GetHDReports() {
                @Override
                public void GetHDReportsSuccess(List<HDReports> mHDReports) {
                    hideProgressDialog();
                    if (mHDReports.size() > 0) {

                        // The pie-chart path shows the map container and the map button as soon as
                        // data exists.
                        if (isFromPieChartScreen) {
                            mViewAllDoctorVisitsOnMaps.setVisibility(View.VISIBLE);
                            viewmapbutton.setVisibility(View.VISIBLE);
                        }

                        if (!isfromGeo) {
                            // The cast requires the repository to deliver an ArrayList; another
                            // List type would throw ClassCastException. After this line the field,
                            // mHDReportsTemp and temp all refer to that one list.
                            DCRDoctorVisitDoctorsListActivity.this.mHDReports = (ArrayList<HDReports>) mHDReports;
                            mHDReportsTemp = DCRDoctorVisitDoctorsListActivity.this.mHDReports;
                            temp = DCRDoctorVisitDoctorsListActivity.this.mHDReports;
                        } else {
                            // The geo branch keeps the doctor bucket pointed at the current field
                            // value instead of the fetched list.
                            mHDReportsDoctors = DCRDoctorVisitDoctorsListActivity.this.mHDReports;
                            temp = mHDReportsDoctors;
                        }

                        mScrollView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        viewmapbutton.setVisibility(View.VISIBLE);
                        // Split the reports by customer type; entries without a type count as doctors
                        for (HDReports obj : mHDReports) {
                            if (obj.getCustomer_Entity_Type() != null) {
                                if (obj.getCustomer_Entity_Type().equalsIgnoreCase("D")) {
                                    mHDReportsDoctors.add(obj);
                                } else if (obj.getCustomer_Entity_Type().equalsIgnoreCase("C")) {
                                    mHDReportsChemist.add(obj);
                                } else if (obj.getCustomer_Entity_Type().equalsIgnoreCase("S")) {
                                    mHDReportsStockist.add(obj);
                                }
                            } else {
                                // The default type is written into the report itself. Because the
                                // "all" list holds the same objects, later type checks in loadData
                                // and the map launchers see "D" rather than null.
                                obj.setCustomer_Entity_Type("D");
                                mHDReportsDoctors.add(obj);
                            }
                        }

                        // All reports are rendered first. showOrHideViewMaps then hides the map
                        // button if none of them has a usable latitude.
                        loadData(mHDReportsTemp);
                        showOrHideViewMaps();
                    } else {

                        if (isFromPieChartScreen) {
                            mViewAllDoctorVisitsOnMaps.setVisibility(View.GONE);
                            viewmapbutton.setVisibility(View.GONE);
                        }
                        mScrollView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        // The button becomes INVISIBLE after the pie-chart branch set it GONE, so
                        // it ends up keeping its layout space while hidden.
                        viewmapbutton.setVisibility(View.INVISIBLE);
                    }


                }

                // A failed request hides the progress dialog and passes the repository's message
                // to the inherited error dialog. The list views are left untouched.
                @Override
                public void GetHDReportsFailure(String errorMessage) {
                    hideProgressDialog();
                    showErrorDialog(errorMessage);

                }
            });
            // Start and end dates are the same day. The user code comes from the pie-chart count
            // object or from the selected accompanist.
            if (isFromPieChartScreen) {
                mHDReportsRepository.GetHourlyReportsDetailsFromApi(PreferenceUtils.getCompanyCode(this),
                        doctorVisitCount.getUser_Code(), date, date);
            } else {
                mHDReportsRepository.GetHourlyReportsDetailsFromApi(PreferenceUtils.getCompanyCode(this),
                        mSelectedAccompanist.getUser_Code(), mSelectedDate, mSelectedDate);
            }
        }
    }

    /**
     * Records a lookup key for one report in mDoctorUserCodeList and returns every report in the
     * mHDReports field whose doctor name and speciality match it, ignoring case. Example: with the
     * doctor code empty, the doctor name is recorded instead.
     */
    private ArrayList<HDReports> sortHDReportsData(HDReports hdReports) {
        ArrayList<HDReports> mTempList = new ArrayList<>();

        if (TextUtils.isEmpty(hdReports.getDoctor_Code())) {
            mDoctorUserCodeList.add(hdReports.getDoctor_Name());
        } else {
            mDoctorUserCodeList.add(hdReports.getDoctor_Code());
        }

        // Entries with an empty speciality or name never match, so a report lacking either gets an
        // empty result. The search runs over the field, not over any filtered list a caller is
        // rendering.
        if (mHDReports != null && !mHDReports.isEmpty()) {
            for (HDReports mHDReport : mHDReports) {
                if (!TextUtils.isEmpty(mHDReport.getSpecilaity_Name())
                        && !TextUtils.isEmpty(mHDReport.getDoctor_Name())
                        && mHDReport.getDoctor_Name().equalsIgnoreCase(hdReports.getDoctor_Name())
                        && mHDReport.getSpecilaity_Name().equalsIgnoreCase(hdReports.getSpecilaity_Name())) {
                    mTempList.add(mHDReport);
                }
            }
        }

        return mTempList;
    }


    /**
     * Renders the chemist visits of the selected date as expandable rows and sets the map button
     * and empty view from the result. Rows are built only in geo mode; otherwise the count stays
     * zero and only the empty view is shown.
     */
    private void loadDatachemist() {
        // Old rows are removed only when some exist. mContainerView is set by every loader before
        // it adds a row, so a non-empty viewsList implies it is not null.
        if (viewsList.size() > 0) {
            viewsList.clear();
            mContainerView.removeAllViews();
        }
        mContainerView = (LinearLayout) findViewById(R.id.parent_view);

        int sizeOfDoctorVisits = 0;

        if (isfromGeo) {
            // The first size is overwritten right after filtering. The loop uses the count of
            // chemist visits on mSelectedDate.
            sizeOfDoctorVisits = chemistData.size();
            chemistDataview = new ArrayList<>();
            for (ChemistVisitReportData obj : chemistData) {

                if (mSelectedDate.equalsIgnoreCase(obj.getDCR_Actual_Date())) {
                    chemistDataview.add(obj);
                }
            }

            sizeOfDoctorVisits = chemistDataview.size();
        }

        // Each row inflates the shared list-item layout and fills its geo section. The hourly
        // section is hidden because chemist data carries no hourly details.
        for (int i = 0; i <= sizeOfDoctorVisits - 1; i++) {
            View view = getLayoutInflater().inflate(R.layout.dcr_doctor_visit_doctor_list_item, null);

            TextView doctorIcon = (TextView) view.findViewById(R.id.doctor_icon);
            TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
            TextView doctorDetails = (TextView) view.findViewById(R.id.doctor_details);
            TextView doctorAddress = (TextView) view.findViewById(R.id.doctor_address);
            view.findViewById(R.id.view_parent);
            final View mPrimaryDetailsView = view.findViewById(R.id.view_primary_details);
            final View mSecondaryDetailsView = view.findViewById(R.id.view_secondary_details);
            final LinearLayout mViewHourlyDetails = (LinearLayout) view.findViewById(R.id.view_hourly_details);
            View mViewGeoLocationDetails = view.findViewById(R.id.view_geo_location_details);
            View mViewGoogleMap = view.findViewById(R.id.view_map);

            if (isfromGeo) {
                mViewGoogleMap.setVisibility(View.VISIBLE);
                mViewGeoLocationDetails.setVisibility(View.VISIBLE);
                mViewHourlyDetails.setVisibility(View.GONE);
                CustomFontTextView txtMeetingTime = (CustomFontTextView) view.findViewById(R.id.txt_meeting_time);
                CustomFontTextView txtEnteredVia = (CustomFontTextView) view.findViewById(R.id.txt_entered_via);
                CustomFontTextView txtDCRDetails = (CustomFontTextView) view.findViewById(R.id.txt_dcr_details);
                CustomFontTextView txtDoctorVisitDetails = (CustomFontTextView) view.findViewById(R.id.txt_doctor_visit_details);
                CustomFontTextView txtLocationOfEntry = (CustomFontTextView) view.findViewById(R.id.txt_location_of_entry);

                // Shows the visit time, or the visit mode when the time is empty.
                txtMeetingTime.setText(TextUtils.isEmpty(chemistDataview.get(i).getVisit_Time()) ? chemistDataview.get(i).getVisit_Mode() : chemistDataview.get(i).getVisit_Time());
                txtEnteredVia.setText(chemistDataview.get(i).getMode_Of_Entry());
                txtDCRDetails.setText(chemistDataview.get(i).getDCR_Actual_Date());
                txtDoctorVisitDetails.setText(chemistDataview.get(i).getDCR_Actual_Date());
                txtLocationOfEntry.setVisibility(View.GONE);
                txtEnteredVia.setVisibility(View.GONE);

                // Each row gets a random opaque color. mutate() gives the icon its own drawable
                // state, so recoloring one row does not recolor other rows that share the same
                // background resource.
                Random random = new Random();
                int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                GradientDrawable bgShape = (GradientDrawable) doctorIcon.getBackground().mutate();
                String nam = chemistDataview.get(i).getChemist_Name();
                // A null name falls back to the type letter "C". Otherwise the first character is
                // shown in upper case.
                if (chemistDataview.get(i).getChemist_Name() == null) {
                    doctorIcon.setText("C");
                } else {
                    doctorIcon.setText(nam.substring(0, 1).toUpperCase());
                }

                bgShape.setColor(color);

                doctorName.setText(chemistDataview.get(i).getChemist_Name());
                // The MDL number, or the not-available string, is followed by "||" because
                // chemists have no speciality or category to fill the doctor format's slots.
                doctorDetails.setText((TextUtils.isEmpty(chemistDataview.get(i).getChemists_MDL_Number()) ? getString(R.string.n_a) : chemistDataview.get(i).getChemists_MDL_Number()) + "||");

                doctorAddress.setText(chemistDataview.get(i).getRegion_Name());

                // The coordinates are parsed from text; null or non-numeric text throws and stops
                // the rendering.
                double longitude = Double.parseDouble(chemistDataview.get(i).getChemists_Visit_Longitude());
                double latitude = Double.parseDouble(chemistDataview.get(i).getChemists_Visit_latitude());

                final CustomFontTextView mViewGoogleMBtn = (CustomFontTextView) view.findViewById(R.id.view_google_map);
                final CustomFontTextView txtLatLong = (CustomFontTextView) view.findViewById(R.id.txt_lat_long);
                final ImageView editLocation = (ImageView) view.findViewById(R.id.editoradddoctorLocation);

                final double finalLongitude = longitude;
                final double finalLattitude = latitude;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Whether this row was open is read before every row is collapsed. Tapping
                        // an open row closes it, and tapping a closed one opens it alone with a
                        // gray header.
                        boolean status = mSecondaryDetailsView.getVisibility() == View.VISIBLE;

                        for (View itemView : viewsList) {
                            itemView.findViewById(R.id.view_secondary_details).setVisibility(View.GONE);
                            itemView.findViewById(R.id.view_primary_details).setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        if (!status) {
                            mSecondaryDetailsView.setVisibility(View.VISIBLE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.gray_non_pressed));
                        } else {
                            mSecondaryDetailsView.setVisibility(View.GONE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                    }
                });


                // A zero in either coordinate counts as no location: the link is hidden and the
                // text shows the not-available string.
                if (latitude == 0 || longitude == 0) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                    txtLatLong.setText(getString(R.string.n_a));
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                    // Each coordinate is cut to its first 10 characters and joined with "-".
                    // Example: latitude 12.971598765 and longitude 77.59 show as
                    // "12.9715987-77.59".
                    txtLatLong.setText((String.valueOf(latitude).length() > 10 ? String.valueOf(latitude).substring(0, 10) : String.valueOf(latitude)) + "-" + (String.valueOf(longitude).length() > 10 ? String.valueOf(longitude).substring(0, 10) : String.valueOf(longitude)));
                }

                // The provider check runs last, so it decides the link's final visibility. With
                // Bing the link is hidden; with any other provider it is shown, even for zero
                // coordinates.
                if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                }
                editLocation.setVisibility(View.GONE);

                mViewGoogleMBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Builds a standard geo URI centered on the visit at zoom 15 with the same
                        // point as the search query, and lets the system choose the map app.
                        intent.setData(Uri.parse("geo:" + finalLattitude + "," + finalLongitude + "?z=15&q=" + finalLattitude + "," + finalLongitude));
                        startActivity(intent);
                    }
                });
                // Opens the edit page for the currently expanded entry
                editLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int i = 0;
                        boolean isSelected = false;
                        for (View view : viewsList) {
                            i += 1;
                            if (view.findViewById(R.id.view_secondary_details).getVisibility() == View.VISIBLE) {
                                Log.d("Safe", "break");
                                isSelected = true;
                            }

                            if (isSelected) {
                                break;
                            }
                        }

                        Intent intentHrEdit = new Intent(DCRDoctorVisitDoctorsListActivity.this, EditPageActivity.class);
                        DCRDoctorVisit doctorVisit = mDcrDoctorVisitsByDate.get(i - 1);
                        if (finalLattitude == 0.00 && finalLongitude == 0.00) {
                            Toast.makeText(getApplicationContext(), "i+1 = " + (i - 1), Toast.LENGTH_LONG).show();

                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        } else {
                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        }

                        startActivity(intentHrEdit);
                    }
                });

                viewsList.add(view);
                mContainerView.addView(view);
            }
        }

        int totalVisitCnt = 0;


        if (chemistDataview != null && chemistDataview.size() > 0) {
            for (ChemistVisitReportData obj : chemistDataview) {
                // Only nonzero latitudes are counted. This count decides whether the map button is
                // visible, independent of showOrHideViewMaps.
                if (Double.parseDouble(obj.getChemists_Visit_latitude()) != 0)
                    totalVisitCnt += 1;
            }
        }



        // The button is made INVISIBLE here, so it keeps its layout space, whereas
        // showOrHideViewMaps uses GONE.
        if (totalVisitCnt == 0) {
            viewmapbutton.setVisibility(View.INVISIBLE);
        } else {
            viewmapbutton.setVisibility(View.VISIBLE);
        }



        // The empty view follows the number of rows built, which is zero outside geo mode.
        if (sizeOfDoctorVisits == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);

        }

    }

    /**
     * Stockist counterpart of loadDatachemist. It filters stockistData by the selected date into
     * filterStockiestData and renders rows with the same layout, accordion behavior, coordinate
     * text and map-button rules.
     */
    private void loadDataStockist() {
        if (viewsList.size() > 0) {
            viewsList.clear();
            mContainerView.removeAllViews();
        }
        mContainerView = (LinearLayout) findViewById(R.id.parent_view);

        int sizeOfDoctorVisits = 0;

        if (isfromGeo) {
            // The unfiltered size is replaced by the date-filtered count, so rows exist only for
            // stockists of mSelectedDate.
            sizeOfDoctorVisits = stockistData.size();
            filterStockiestData = new ArrayList<>();
            for (DCRStockiest obj : stockistData) {

                if (mSelectedDate.equalsIgnoreCase(obj.getDCR_Actual_Date())) {
                    filterStockiestData.add(obj);
                }
            }

            sizeOfDoctorVisits = filterStockiestData.size();
        }

        for (int i = 0; i <= sizeOfDoctorVisits - 1; i++) {
            View view = getLayoutInflater().inflate(R.layout.dcr_doctor_visit_doctor_list_item, null);

            TextView doctorIcon = (TextView) view.findViewById(R.id.doctor_icon);
            TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
            TextView doctorDetails = (TextView) view.findViewById(R.id.doctor_details);
            TextView doctorAddress = (TextView) view.findViewById(R.id.doctor_address);
            view.findViewById(R.id.view_parent);
            final View mPrimaryDetailsView = view.findViewById(R.id.view_primary_details);
            final View mSecondaryDetailsView = view.findViewById(R.id.view_secondary_details);
            final LinearLayout mViewHourlyDetails = (LinearLayout) view.findViewById(R.id.view_hourly_details);
            View mViewGeoLocationDetails = view.findViewById(R.id.view_geo_location_details);
            View mViewGoogleMap = view.findViewById(R.id.view_map);

            if (isfromGeo) {
                mViewGoogleMap.setVisibility(View.VISIBLE);
                mViewGeoLocationDetails.setVisibility(View.VISIBLE);
                mViewHourlyDetails.setVisibility(View.GONE);
                CustomFontTextView txtMeetingTime = (CustomFontTextView) view.findViewById(R.id.txt_meeting_time);
                CustomFontTextView txtEnteredVia = (CustomFontTextView) view.findViewById(R.id.txt_entered_via);
                CustomFontTextView txtDCRDetails = (CustomFontTextView) view.findViewById(R.id.txt_dcr_details);
                CustomFontTextView txtDoctorVisitDetails = (CustomFontTextView) view.findViewById(R.id.txt_doctor_visit_details);
                CustomFontTextView txtLocationOfEntry = (CustomFontTextView) view.findViewById(R.id.txt_location_of_entry);

                // Meeting time falls back to the visit mode when the time is empty. No entry-mode
                // text is set, and that view is hidden below anyway.
                txtMeetingTime.setText(TextUtils.isEmpty(filterStockiestData.get(i).getVisit_Time()) ? filterStockiestData.get(i).getVisit_Mode() : filterStockiestData.get(i).getVisit_Time());
                txtDCRDetails.setText(filterStockiestData.get(i).getDCR_Actual_Date());
                txtDoctorVisitDetails.setText(filterStockiestData.get(i).getDCR_Actual_Date());
                txtLocationOfEntry.setVisibility(View.GONE);
                txtEnteredVia.setVisibility(View.GONE);

                Random random = new Random();
                int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                GradientDrawable bgShape = (GradientDrawable) doctorIcon.getBackground().mutate();
                String nam = filterStockiestData.get(i).getStockiest_Name();
                // A null stockist name falls back to the letter "S".
                if (filterStockiestData.get(i).getStockiest_Name() == null) {
                    doctorIcon.setText("S");
                } else {
                    doctorIcon.setText(nam.substring(0, 1).toUpperCase());
                }

                bgShape.setColor(color);

                doctorName.setText(filterStockiestData.get(i).getStockiest_Name());
                doctorDetails.setText((TextUtils.isEmpty(filterStockiestData.get(i).getStockist_MDL_Number()) ? getString(R.string.n_a) : filterStockiestData.get(i).getStockist_MDL_Number()) + "||");
                doctorAddress.setText(filterStockiestData.get(i).getRegion_Name());

                // Stockist coordinates are text as well, so bad values throw NumberFormatException
                // here.
                double longitude = Double.parseDouble(filterStockiestData.get(i).getLongitude());
                double latitude = Double.parseDouble(filterStockiestData.get(i).getLatitude());

                CustomFontTextView mViewGoogleMBtn = (CustomFontTextView) view.findViewById(R.id.view_google_map);
                CustomFontTextView txtLatLong = (CustomFontTextView) view.findViewById(R.id.txt_lat_long);
                final ImageView editLocation = (ImageView) view.findViewById(R.id.editoradddoctorLocation);


                final double finalLongitude1 = longitude;
                final double finalLattitude1 = latitude;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean status = mSecondaryDetailsView.getVisibility() == View.VISIBLE;

                        for (View itemView : viewsList) {
                            itemView.findViewById(R.id.view_secondary_details).setVisibility(View.GONE);
                            itemView.findViewById(R.id.view_primary_details).setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        if (!status) {
                            mSecondaryDetailsView.setVisibility(View.VISIBLE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.gray_non_pressed));
                        } else {
                            mSecondaryDetailsView.setVisibility(View.GONE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                    }
                });


                if (latitude == 0 || longitude == 0) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                    txtLatLong.setText(getString(R.string.n_a));
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                    txtLatLong.setText((String.valueOf(latitude).length() > 10 ? String.valueOf(latitude).substring(0, 10) : String.valueOf(latitude)) + "-" + (String.valueOf(longitude).length() > 10 ? String.valueOf(longitude).substring(0, 10) : String.valueOf(longitude)));
                }
                // As with the other rows, the provider check overrides the coordinate-based
                // visibility of the link.
                if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                }
                editLocation.setVisibility(View.GONE);


                mViewGoogleMBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("geo:" + finalLattitude1 + "," + finalLongitude1 + "?z=15&q=" + finalLattitude1 + "," + finalLongitude1));
                        startActivity(intent);
                    }
                });
                // Opens the edit page for the currently expanded entry
                editLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int i = 0;
                        boolean isSelected = false;
                        for (View view : viewsList) {
                            i += 1;
                            if (view.findViewById(R.id.view_secondary_details).getVisibility() == View.VISIBLE) {
                                Log.d("Safe", "break");
                                isSelected = true;
                            }

                            if (isSelected) {
                                break;
                            }
                        }

                        Intent intentHrEdit = new Intent(DCRDoctorVisitDoctorsListActivity.this, EditPageActivity.class);
                        DCRDoctorVisit doctorVisit = mDcrDoctorVisitsByDate.get(i - 1);
                        if (finalLattitude1 == 0.00 && finalLongitude1 == 0.00) {
                            Toast.makeText(getApplicationContext(), "i+1 = " + (i - 1), Toast.LENGTH_LONG).show();

                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        } else {
                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        }

                        startActivity(intentHrEdit);
                    }
                });

                viewsList.add(view);
                mContainerView.addView(view);
            }


        }

        int totalVisitCnt = 0;

        // Counts filtered stockists with a nonzero latitude to decide the map button. A zero count
        // hides it with INVISIBLE.
        if (filterStockiestData != null && filterStockiestData.size() > 0) {
            for (DCRStockiest obj : filterStockiestData) {
                if (Double.parseDouble(obj.getLatitude()) != 0)
                    totalVisitCnt += 1;
            }
        }

        if (totalVisitCnt == 0) {
            viewmapbutton.setVisibility(View.INVISIBLE);
        } else {
            viewmapbutton.setVisibility(View.VISIBLE);
        }


        if (sizeOfDoctorVisits == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);

        }
    }

    /**
     * Renders mDcrDoctorVisitsByDate as geo rows; geo mode is the only case that builds rows. It
     * is used for the combined list and the doctors-only filter. It differs from loadData(list) in
     * how it formats the meeting time and the dates.
     */
    private void loadData() {
        if (viewsList.size() > 0) {
            viewsList.clear();
            mContainerView.removeAllViews();
        }
        mContainerView = (LinearLayout) findViewById(R.id.parent_view);

        int sizeOfDoctorVisits = 0;

        // Outside geo mode the count stays zero, so only the empty view and a hidden map button
        // result.
        if (isfromGeo) {
            sizeOfDoctorVisits = mDcrDoctorVisitsByDate.size();

        }


        for (int i = 0; i <= sizeOfDoctorVisits - 1; i++) {
            View view = getLayoutInflater().inflate(R.layout.dcr_doctor_visit_doctor_list_item, null);

            TextView doctorIcon = (TextView) view.findViewById(R.id.doctor_icon);
            TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
            TextView doctorDetails = (TextView) view.findViewById(R.id.doctor_details);
            TextView doctorAddress = (TextView) view.findViewById(R.id.doctor_address);
            view.findViewById(R.id.view_parent);
            final View mPrimaryDetailsView = view.findViewById(R.id.view_primary_details);
            final View mSecondaryDetailsView = view.findViewById(R.id.view_secondary_details);
            final LinearLayout mViewHourlyDetails = (LinearLayout) view.findViewById(R.id.view_hourly_details);
            View mViewGeoLocationDetails = view.findViewById(R.id.view_geo_location_details);
            View mViewGoogleMap = view.findViewById(R.id.view_map);

            if (isfromGeo) {
                mViewGoogleMap.setVisibility(View.VISIBLE);
                mViewGeoLocationDetails.setVisibility(View.VISIBLE);
                mViewHourlyDetails.setVisibility(View.GONE);
                CustomFontTextView txtMeetingTime = (CustomFontTextView) view.findViewById(R.id.txt_meeting_time);
                CustomFontTextView txtEnteredVia = (CustomFontTextView) view.findViewById(R.id.txt_entered_via);
                CustomFontTextView txtDCRDetails = (CustomFontTextView) view.findViewById(R.id.txt_dcr_details);
                CustomFontTextView txtDoctorVisitDetails = (CustomFontTextView) view.findViewById(R.id.txt_doctor_visit_details);
                CustomFontTextView txtLocationOfEntry = (CustomFontTextView) view.findViewById(R.id.txt_location_of_entry);

                // Shows visit time and visit mode separated by a space. Each part falls back to
                // the not-available string on its own.
                txtMeetingTime.setText((TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getVisit_Time()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getVisit_Time()) + " " + (TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getVisit_Mode()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getVisit_Mode()));
                txtEnteredVia.setText(mDcrDoctorVisitsByDate.get(i).getSource_Of_Entry());
                // The visit date is reformatted from yyyy-MM-dd to the configured display format
                // read in setUpToolbar.
                txtDCRDetails.setText(DateHelper.getDisplayFormatFromConfig(mDcrDoctorVisitsByDate.get(i).getDCR_Actual_Date(), "yyyy-MM-dd", configDisplayFormat));
                txtDoctorVisitDetails.setText(DateHelper.getDisplayFormatFromConfig(mDcrDoctorVisitsByDate.get(i).getDCR_Actual_Date(), "yyyy-MM-dd", configDisplayFormat));
                // An empty location shows the not-found string instead.
                txtLocationOfEntry.setText(!TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getLocation()) ? mDcrDoctorVisitsByDate.get(i).getLocation() : getString(R.string.not_found));

                Random random = new Random();
                int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                GradientDrawable bgShape = (GradientDrawable) doctorIcon.getBackground().mutate();
                String nam = mDcrDoctorVisitsByDate.get(i).getDoctor_Name();
                // A null doctor name falls back to the letter "D". This list can also hold chemist
                // and stockist entries, which show their own names here.
                if (mDcrDoctorVisitsByDate.get(i).getDoctor_Name() == null) {
                    doctorIcon.setText("D");
                } else {
                    doctorIcon.setText(nam.substring(0, 1).toUpperCase());
                }

                bgShape.setColor(color);

                doctorName.setText(mDcrDoctorVisitsByDate.get(i).getDoctor_Name());
                // Builds MDL|speciality|category, with each empty part replaced by the
                // not-available string.
                doctorDetails.setText((TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getMDL_Number()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getMDL_Number()) + "|" + (TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getSpeciality_Name()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getSpeciality_Name()) + "|" + (TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getCategory_Name()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getCategory_Name()));

                doctorAddress.setText(mDcrDoctorVisitsByDate.get(i).getRegion_Name());

                // Visit coordinates are already doubles, so unlike the chemist and stockist
                // loaders nothing is parsed here.
                double longitude = mDcrDoctorVisitsByDate.get(i).getLongitude();
                double latitude = mDcrDoctorVisitsByDate.get(i).getLattitude();

                final CustomFontTextView mViewGoogleMBtn = (CustomFontTextView) view.findViewById(R.id.view_google_map);
                final CustomFontTextView txtLatLong = (CustomFontTextView) view.findViewById(R.id.txt_lat_long);
                final ImageView editLocation = (ImageView) view.findViewById(R.id.editoradddoctorLocation);

                final double finalLongitude = longitude;
                final double finalLattitude = latitude;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean status = mSecondaryDetailsView.getVisibility() == View.VISIBLE;

                        for (View itemView : viewsList) {
                            itemView.findViewById(R.id.view_secondary_details).setVisibility(View.GONE);
                            itemView.findViewById(R.id.view_primary_details).setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        if (!status) {
                            mSecondaryDetailsView.setVisibility(View.VISIBLE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.gray_non_pressed));
                        } else {
                            mSecondaryDetailsView.setVisibility(View.GONE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                    }
                });


                if (latitude == 0 || longitude == 0) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                    txtLatLong.setText(getString(R.string.n_a));
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                    txtLatLong.setText((String.valueOf(latitude).length() > 10 ? String.valueOf(latitude).substring(0, 10) : String.valueOf(latitude)) + "-" + (String.valueOf(longitude).length() > 10 ? String.valueOf(longitude).substring(0, 10) : String.valueOf(longitude)));
                }
                if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                }
                editLocation.setVisibility(View.GONE);
                mViewGoogleMBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("geo:" + finalLattitude + "," + finalLongitude + "?z=15&q=" + finalLattitude + "," + finalLongitude));
                        startActivity(intent);
                    }
                });
                // Opens the edit page for the currently expanded entry
                editLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int i = 0;
                        boolean isSelected = false;
                        for (View view : viewsList) {
                            i += 1;
                            if (view.findViewById(R.id.view_secondary_details).getVisibility() == View.VISIBLE) {
                                Log.d("Safe", "break");
                                isSelected = true;
                            }

                            if (isSelected) {
                                break;
                            }
                        }

                        Intent intentHrEdit = new Intent(DCRDoctorVisitDoctorsListActivity.this, EditPageActivity.class);
                        DCRDoctorVisit doctorVisit = mDcrDoctorVisitsByDate.get(i - 1);
                        if (finalLattitude == 0.00 && finalLongitude == 0.00) {
                            Toast.makeText(getApplicationContext(), "i+1 = " + (i - 1), Toast.LENGTH_LONG).show();

                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        } else {
                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        }

                        startActivity(intentHrEdit);
                    }
                });

                viewsList.add(view);
                mContainerView.addView(view);
            }


        }

        // Counts visits with a nonzero latitude to set the map button. This matches the geo rule
        // in showOrHideViewMaps, except that here the button is shown as well as hidden.
        int totalVisitCnt = 0;

        if (mDcrDoctorVisitsByDate != null && mDcrDoctorVisitsByDate.size() > 0) {
            for (DCRDoctorVisit obj : mDcrDoctorVisitsByDate) {
                if (obj.getLattitude() != 0)
                    totalVisitCnt += 1;
            }
        }




        if (totalVisitCnt == 0) {
            viewmapbutton.setVisibility(View.INVISIBLE);
        } else {
            viewmapbutton.setVisibility(View.VISIBLE);
        }


        // Shows the empty view when the combined or filtered list has no entries for the date.
        if (sizeOfDoctorVisits == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);

        }

    }

    /**
     * Renders either the geo list, ignoring the argument, or the given hourly list as expandable
     * rows. Callers pass mHDReportsTemp after a fetch and mHDReports after filtering. Hourly rows
     * get a nested detail view with entry time, sync time and coordinates.
     */
    private void loadData(ArrayList<HDReports> mHDReports) {
        if (viewsList.size() > 0) {
            viewsList.clear();
            mContainerView.removeAllViews();
        }
        mContainerView = (LinearLayout) findViewById(R.id.parent_view);

        int sizeOfDoctorVisits = 0;

        // In geo mode the argument is ignored and mDcrDoctorVisitsByDate is rendered.
        if (isfromGeo) {
            sizeOfDoctorVisits = mDcrDoctorVisitsByDate.size();

        } else {
            // A null hourly list leaves the count at zero and shows the "No Records Found" dialog
            // from showErrorDialog(); an empty list shows only the empty view.
            if (mHDReports != null) {
                sizeOfDoctorVisits = mHDReports.size();
            }
            else{
                showErrorDialog();
            }
        }
        for (int i = 0; i <= sizeOfDoctorVisits - 1; i++) {

            View view = getLayoutInflater().inflate(R.layout.dcr_doctor_visit_doctor_list_item, null);

            TextView doctorIcon = (TextView) view.findViewById(R.id.doctor_icon);
            TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
            TextView doctorDetails = (TextView) view.findViewById(R.id.doctor_details);
            TextView doctorAddress = (TextView) view.findViewById(R.id.doctor_address);
            view.findViewById(R.id.view_parent);
            final View mPrimaryDetailsView = view.findViewById(R.id.view_primary_details);
            final View mSecondaryDetailsView = view.findViewById(R.id.view_secondary_details);
            final LinearLayout mViewHourlyDetails = (LinearLayout) view.findViewById(R.id.view_hourly_details);
            View mViewGeoLocationDetails = view.findViewById(R.id.view_geo_location_details);
            View mViewGoogleMap = view.findViewById(R.id.view_map);

            if (isfromGeo) {
                mViewGoogleMap.setVisibility(View.VISIBLE);
                mViewGeoLocationDetails.setVisibility(View.VISIBLE);
                mViewHourlyDetails.setVisibility(View.GONE);
                CustomFontTextView txtMeetingTime = (CustomFontTextView) view.findViewById(R.id.txt_meeting_time);
                CustomFontTextView txtEnteredVia = (CustomFontTextView) view.findViewById(R.id.txt_entered_via);
                CustomFontTextView txtDCRDetails = (CustomFontTextView) view.findViewById(R.id.txt_dcr_details);
                CustomFontTextView txtDoctorVisitDetails = (CustomFontTextView) view.findViewById(R.id.txt_doctor_visit_details);
                CustomFontTextView txtLocationOfEntry = (CustomFontTextView) view.findViewById(R.id.txt_location_of_entry);

                // This geo renderer shows time or mode, not both, and the raw date text, unlike
                // the no-argument loadData.
                txtMeetingTime.setText(TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getVisit_Time()) ? mDcrDoctorVisitsByDate.get(i).getVisit_Mode() : mDcrDoctorVisitsByDate.get(i).getVisit_Time());
                txtEnteredVia.setText(mDcrDoctorVisitsByDate.get(i).getSource_Of_Entry());
                txtDCRDetails.setText(mDcrDoctorVisitsByDate.get(i).getDCR_Actual_Date());
                txtDoctorVisitDetails.setText(mDcrDoctorVisitsByDate.get(i).getDCR_Actual_Date());
                txtLocationOfEntry.setText(!TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getLocation()) ? mDcrDoctorVisitsByDate.get(i).getLocation() : getString(R.string.not_found));

                Random random = new Random();
                int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                GradientDrawable bgShape = (GradientDrawable) doctorIcon.getBackground().mutate();
                // The icon letter is the first character of the trimmed name. With an empty name
                // the icon text is left unset.
                if (mDcrDoctorVisitsByDate.get(i).getDoctor_Name().trim() != null && !mDcrDoctorVisitsByDate.get(i).getDoctor_Name().trim().isEmpty()) {
                    doctorIcon.setText(String.valueOf(mDcrDoctorVisitsByDate.get(i).getDoctor_Name().trim().charAt(0)).toUpperCase());
                }

                bgShape.setColor(color);

                doctorName.setText(mDcrDoctorVisitsByDate.get(i).getDoctor_Name().trim());
                doctorDetails.setText((TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getMDL_Number()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getMDL_Number()) + "|" + (TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getSpeciality_Name()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getSpeciality_Name()) + "|" + (TextUtils.isEmpty(mDcrDoctorVisitsByDate.get(i).getCategory_Name()) ? getString(R.string.n_a) : mDcrDoctorVisitsByDate.get(i).getCategory_Name()));

                doctorAddress.setText(mDcrDoctorVisitsByDate.get(i).getRegion_Name());

                double longitude = mDcrDoctorVisitsByDate.get(i).getLongitude();
                double latitude = mDcrDoctorVisitsByDate.get(i).getLattitude();

                final CustomFontTextView mViewGoogleMBtn = (CustomFontTextView) view.findViewById(R.id.view_google_map);
                final CustomFontTextView txtLatLong = (CustomFontTextView) view.findViewById(R.id.txt_lat_long);
                final ImageView editLocation = (ImageView) view.findViewById(R.id.editoradddoctorLocation);

                final double finalLongitude = longitude;
                final double finalLattitude = latitude;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean status = mSecondaryDetailsView.getVisibility() == View.VISIBLE;

                        for (View itemView : viewsList) {
                            itemView.findViewById(R.id.view_secondary_details).setVisibility(View.GONE);
                            itemView.findViewById(R.id.view_primary_details).setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        if (!status) {
                            mSecondaryDetailsView.setVisibility(View.VISIBLE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.gray_non_pressed));
                        } else {
                            mSecondaryDetailsView.setVisibility(View.GONE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                    }
                });


                if (latitude == 0 || longitude == 0) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                    txtLatLong.setText(getString(R.string.n_a));
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                    txtLatLong.setText((String.valueOf(latitude).length() > 10 ? String.valueOf(latitude).substring(0, 10) : String.valueOf(latitude)) + "-" + (String.valueOf(longitude).length() > 10 ? String.valueOf(longitude).substring(0, 10) : String.valueOf(longitude)));
                }
                if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                }
                editLocation.setVisibility(View.GONE);
                mViewGoogleMBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("geo:" + finalLattitude + "," + finalLongitude + "?z=15&q=" + finalLattitude + "," + finalLongitude));
                        startActivity(intent);
                    }
                });
                // Opens the edit page for the currently expanded entry
                editLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int i = 0;
                        boolean isSelected = false;
                        for (View view : viewsList) {
                            i += 1;
                            if (view.findViewById(R.id.view_secondary_details).getVisibility() == View.VISIBLE) {
                                Log.d("Safe", "break");
                                isSelected = true;
                            }

                            if (isSelected) {
                                break;
                            }
                        }

                        Intent intentHrEdit = new Intent(DCRDoctorVisitDoctorsListActivity.this, EditPageActivity.class);
                        DCRDoctorVisit doctorVisit = mDcrDoctorVisitsByDate.get(i - 1);
                        if (finalLattitude == 0.00 && finalLongitude == 0.00) {
                            Toast.makeText(getApplicationContext(), "i+1 = " + (i - 1), Toast.LENGTH_LONG).show();

                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        } else {
                            intentHrEdit.putExtra("geoobj", doctorVisit);
                            intentHrEdit.putExtra("isfrom", "GEO");
                        }

                        startActivity(intentHrEdit);
                    }
                });

                viewsList.add(view);
                mContainerView.addView(view);
            }

            // Customer list built from the hourly reports
            else if (mHDReports != null) {
                // Hourly rows hide the geo section and map link and show the hourly details
                // section instead.
                mViewGoogleMap.setVisibility(View.GONE);
                mViewGeoLocationDetails.setVisibility(View.GONE);
                mViewHourlyDetails.setVisibility(View.VISIBLE);

                // The icon gets the first letter of the trimmed doctor name when the name has
                // text.
                if (!TextUtils.isEmpty(mHDReports.get(i).getDoctor_Name()) && !mHDReports.get(i).getDoctor_Name().trim().isEmpty()) {
                    doctorIcon.setText(String.valueOf(mHDReports.get(i).getDoctor_Name().trim().charAt(0)).toUpperCase());
                }
                doctorName.setText(mHDReports.get(i).getDoctor_Name().trim());
                // On the pie-chart path, chemist and stockist rows hide the details line. Doctor
                // rows, including those defaulted to "D" by the fetch callback, show
                // MDL|speciality|category with not-available fallbacks.
                if (isFromPieChartScreen) {
                    if(mHDReports.get(i).getCustomer_Entity_Type().equalsIgnoreCase("C")){
                        doctorDetails.setVisibility(View.GONE);
                    }else if(mHDReports.get(i).getCustomer_Entity_Type().equalsIgnoreCase("S")){
                        doctorDetails.setVisibility(View.GONE);
                    } else{
                        doctorDetails.setText((TextUtils.isEmpty(mHDReports.get(i).getMDL_Number()) ? getString(R.string.n_a) : mHDReports.get(i).getMDL_Number()) + "|" + (TextUtils.isEmpty(mHDReports.get(i).getSpecilaity_Name()) ? getString(R.string.n_a) : mHDReports.get(i).getSpecilaity_Name()) + "|" + (TextUtils.isEmpty(mHDReports.get(i).getDoctor_Category()) ? getString(R.string.n_a) : mHDReports.get(i).getDoctor_Category()));
                    }
                } else {
                    doctorDetails.setText((TextUtils.isEmpty(mHDReports.get(i).getMDL_Number()) ? getString(R.string.n_a) : mHDReports.get(i).getMDL_Number()) + "|" + (TextUtils.isEmpty(mHDReports.get(i).getSpecilaity_Name()) ? getString(R.string.n_a) : mHDReports.get(i).getSpecilaity_Name()) + "|" + (TextUtils.isEmpty(mHDReports.get(i).getDoctor_Category()) ? getString(R.string.n_a) : mHDReports.get(i).getDoctor_Category()));
                }
                doctorAddress.setText(mHDReports.get(i).getDoctor_Region_Name());
                // Records this report's code or name in mDoctorUserCodeList; the returned list is
                // not used here.
                sortHDReportsData(mHDReports.get(i));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        boolean status = mSecondaryDetailsView.getVisibility() == View.VISIBLE;

                        for (View itemView : viewsList) {
                            itemView.findViewById(R.id.view_secondary_details).setVisibility(View.GONE);
                            itemView.findViewById(R.id.view_primary_details).setBackgroundColor(getResources().getColor(R.color.white));
                        }

                        if (!status) {
                            mSecondaryDetailsView.setVisibility(View.VISIBLE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.gray_non_pressed));
                        } else {
                            mSecondaryDetailsView.setVisibility(View.GONE);
                            mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.white));
                        }

                    }
                });

                // The hourly section is emptied before one freshly inflated detail row is added,
                // so each report shows exactly one detail entry.
                mViewHourlyDetails.removeAllViews();
                View view1 = getLayoutInflater().inflate(R.layout.hourly_report_details_list_item, null);
                CustomFontTextView txtEnteredDateTime = (CustomFontTextView) view1.findViewById(R.id.txt_entered_date_time);
                CustomFontTextView txtReportSyncUpTime = (CustomFontTextView) view1.findViewById(R.id.txt_report_sync_up_time);
                final ImageView editLocation1 = (ImageView) view1.findViewById(R.id.editoradddoctorLocation);


                // Entry and sync timestamps are parsed with the yyyy-MM-dd HH:mm:ss pattern and
                // shown in the configured date-time format.
                txtEnteredDateTime.setText(DateHelper.getConfigDateAndTimeFormat(mHDReports.get(i).getEntered_Date_Time(), "yyyy-MM-dd HH:mm:ss"));
                txtReportSyncUpTime.setText(DateHelper.getConfigDateAndTimeFormat(mHDReports.get(i).getSynced_Date_Time(), "yyyy-MM-dd HH:mm:ss"));

                double longitude = 0.0;
                double latitude = 0.0;
                // Empty coordinate text leaves the value at 0.0, which the check below shows as
                // not available. Non-numeric text still throws.
                if (!TextUtils.isEmpty(mHDReports.get(i).getLatitude()))
                    latitude = Double.parseDouble(mHDReports.get(i).getLatitude());

                if (!TextUtils.isEmpty(mHDReports.get(i).getLongitude()))
                    longitude = Double.parseDouble(mHDReports.get(i).getLongitude());

                final CustomFontTextView mViewGoogleMBtn = (CustomFontTextView) view1.findViewById(R.id.view_google_map);
                final CustomFontTextView txtLatLong = (CustomFontTextView) view1.findViewById(R.id.txt_lat_long);

                if (latitude == 0 || longitude == 0) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                    txtLatLong.setText(getString(R.string.n_a));
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                    txtLatLong.setText((String.valueOf(latitude).length() > 10 ? String.valueOf(latitude).substring(0, 10) : String.valueOf(latitude)) + "-" + (String.valueOf(longitude).length() > 10 ? String.valueOf(longitude).substring(0, 10) : String.valueOf(longitude)));
                }
                // As in the geo rows, the provider decides the final visibility of the map link,
                // whatever the coordinates are.
                if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
                    mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                } else {
                    mViewGoogleMBtn.setVisibility(View.VISIBLE);
                }
                editLocation1.setVisibility(View.GONE);

                final double finalLongitude1 = longitude;
                final double finalLattitude1 = latitude;
                mViewGoogleMBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("geo:" + finalLattitude1 + "," + finalLongitude1 + "?z=15&q=" + finalLattitude1 + "," + finalLongitude1));
                        startActivity(intent);
                    }
                });
                editLocation1.setOnClickListener(new View.OnClickListener() {
                    HDReports hdReports = new HDReports();

                    @Override
                    public void onClick(View v) {

                        Intent intentHrEdit = new Intent(DCRDoctorVisitDoctorsListActivity.this, EditPageActivity.class);
                        if (finalLattitude1 == 0.00 && finalLongitude1 == 0.00) {

                            intentHrEdit.putExtra("HRobject", hdReports);
                            intentHrEdit.putExtra("isfrom", "HourlyReport");
                        } else {
                            intentHrEdit.putExtra("HRobject", hdReports);
                            intentHrEdit.putExtra("isfrom", "HourlyReport");
                        }

                        startActivity(intentHrEdit);
                    }
                });
                viewsList.add(view);
                mViewHourlyDetails.addView(view1);
            } else {
                if (!mDoctorUserCodeList.contains(mHDReports.get(i).getDoctor_Name())
                        && !mDoctorUserCodeList.contains(mHDReports.get(i).getDoctor_Code())) {
                    mViewGoogleMap.setVisibility(View.GONE);
                    mViewGeoLocationDetails.setVisibility(View.GONE);
                    mViewHourlyDetails.setVisibility(View.VISIBLE);

                    if (!mHDReports.get(i).getDoctor_Name().trim().isEmpty()) {
                        doctorIcon.setText(String.valueOf(mHDReports.get(i).getDoctor_Name().trim().charAt(0)).toUpperCase());
                    }
                    doctorName.setText(mHDReports.get(i).getDoctor_Name().trim());
                    doctorDetails.setText((TextUtils.isEmpty(mHDReports.get(i).getMDL_Number()) ? getString(R.string.n_a) : mHDReports.get(i).getMDL_Number()) + "|" + (TextUtils.isEmpty(mHDReports.get(i).getSpecilaity_Name()) ? getString(R.string.n_a) : mHDReports.get(i).getSpecilaity_Name()) + "|" + (TextUtils.isEmpty(mHDReports.get(i).getDoctor_Category()) ? getString(R.string.n_a) : mHDReports.get(i).getDoctor_Category()));
                    doctorAddress.setText(mHDReports.get(i).getDoctor_Region_Name());
                    sortHDReportsData(mHDReports.get(i));

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            boolean status = mSecondaryDetailsView.getVisibility() == View.VISIBLE;

                            for (View itemView : viewsList) {
                                itemView.findViewById(R.id.view_secondary_details).setVisibility(View.GONE);
                                itemView.findViewById(R.id.view_primary_details).setBackgroundColor(getResources().getColor(R.color.white));
                            }

                            if (!status) {
                                mSecondaryDetailsView.setVisibility(View.VISIBLE);
                                mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.gray_non_pressed));
                            } else {
                                mSecondaryDetailsView.setVisibility(View.GONE);
                                mPrimaryDetailsView.setBackgroundColor(getResources().getColor(R.color.white));
                            }

                        }
                    });

                    mViewHourlyDetails.removeAllViews();
                    View view1 = getLayoutInflater().inflate(R.layout.hourly_report_details_list_item, null);
                    CustomFontTextView txtEnteredDateTime = (CustomFontTextView) view1.findViewById(R.id.txt_entered_date_time);
                    CustomFontTextView txtReportSyncUpTime = (CustomFontTextView) view1.findViewById(R.id.txt_report_sync_up_time);
                    final ImageView editLocation1 = (ImageView) view1.findViewById(R.id.editoradddoctorLocation);

                    txtEnteredDateTime.setText(DateHelper.getConfigDateAndTimeFormat(mHDReports.get(i).getEntered_Date_Time(), "yyyy-MM-dd HH:mm:ss"));
                    txtReportSyncUpTime.setText(DateHelper.getConfigDateAndTimeFormat(mHDReports.get(i).getSynced_Date_Time(), "yyyy-MM-dd HH:mm:ss"));

                    double longitude = 0.0;
                    double latitude = 0.0;
                    if (!TextUtils.isEmpty(mHDReports.get(i).getLatitude()))
                        latitude = Double.parseDouble(mHDReports.get(i).getLatitude());

                    if (!TextUtils.isEmpty(mHDReports.get(i).getLongitude()))
                        longitude = Double.parseDouble(mHDReports.get(i).getLongitude());

                    final CustomFontTextView mViewGoogleMBtn = (CustomFontTextView) view1.findViewById(R.id.view_google_map);
                    final CustomFontTextView txtLatLong = (CustomFontTextView) view1.findViewById(R.id.txt_lat_long);

                    if (latitude == 0 || longitude == 0) {
                        mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                        txtLatLong.setText(getString(R.string.n_a));
                    } else {
                        mViewGoogleMBtn.setVisibility(View.VISIBLE);
                        txtLatLong.setText((String.valueOf(latitude).length() > 10 ? String.valueOf(latitude).substring(0, 10) : String.valueOf(latitude)) + "-" + (String.valueOf(longitude).length() > 10 ? String.valueOf(longitude).substring(0, 10) : String.valueOf(longitude)));
                    }
                    if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
                        mViewGoogleMBtn.setVisibility(View.INVISIBLE);
                    } else {
                        mViewGoogleMBtn.setVisibility(View.VISIBLE);
                    }
                    editLocation1.setVisibility(View.GONE);

                    final double finalLongitude1 = longitude;
                    final double finalLattitude1 = latitude;
                    mViewGoogleMBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("geo:" + finalLattitude1 + "," + finalLongitude1 + "?z=15&q=" + finalLattitude1 + "," + finalLongitude1));
                            startActivity(intent);
                        }
                    });
                    editLocation1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intentHrEdit = new Intent(DCRDoctorVisitDoctorsListActivity.this, EditPageActivity.class);
                            HDReports hdReports = new HDReports();
                            if (finalLattitude1 == 0.00 && finalLongitude1 == 0.00) {
                                intentHrEdit.putExtra("HRobject", hdReports);
                                intentHrEdit.putExtra("isfrom", "HourlyReport");
                            } else {
                                intentHrEdit.putExtra("HRobject", hdReports);
                                intentHrEdit.putExtra("isfrom", "HourlyReport");
                            }

                            startActivity(intentHrEdit);
                        }
                    });
                    mViewHourlyDetails.addView(view1);
                }
                viewsList.add(view);
                mContainerView.addView(view);
            }


            // Outside geo mode the finished row is attached to the container here, after the
            // branch above has filled it and its nested detail view.
            if (!isfromGeo) {

                viewsList.add(view);
                mContainerView.addView(view);
            }

            // This runs inside the loop, so it only takes effect when rows exist. The repeat after
            // the loop covers the zero-row case, where the loop body never runs.
            if (sizeOfDoctorVisits == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                viewmapbutton.setVisibility(View.INVISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                viewmapbutton.setVisibility(View.VISIBLE);
            }
        }


        // When rows exist the map button is made visible whatever the coordinates are. Callers
        // then run showOrHideViewMaps to hide it if no report has a usable latitude.
        if (sizeOfDoctorVisits == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            viewmapbutton.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            viewmapbutton.setVisibility(View.VISIBLE);

        }

    }

    private void loadHourlyReportData() {

        for (HDReports obj : mHDReports) {

        }

    }

    /**
     * Shows a platform alert with a "No Records Found" message and an OK button that dismisses it.
     * The dialog is stored in the inherited mAlertDialog so hideAlertDialog can close it.
     */
    public void showErrorDialog() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("No Records Found");
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Storing the dialog before showing it lets hideAlertDialog find it even while it is on
        // screen.
        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }


    /**
     * Dismisses the stored dialog only when one exists and is showing, so calling it with no
     * dialog open does nothing.
     */
    @Override
    public void hideAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

}
