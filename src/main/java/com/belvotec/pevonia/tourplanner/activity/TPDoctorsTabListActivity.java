/*
 * Shows a tabbed doctor picker. Page 0 is an "All" tab (TPAllDoctorListFragment). A "Saved
 * Routing" tab (CPDoctorListFragment) is added only for the user's own list outside task mode.
 * Launch extras choose the mode: tour-planner selection, task selection, or DCR attendance, which
 * hides the tab strip and sends the done action to building DCRDoctorVisit records. Toolbar search
 * filters the page the pager listener last stored in selectedPosition. The done action reads
 * selections from page 0, and from page 1 when it exists, then either bulk-inserts them through
 * TourPlannerRepository or returns them as an activity result.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.FlexiDoctors;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.CPDoctors;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchView.OnQueryTextListener so the toolbar SearchView built in onCreateOptionsMenu
 * reports each text change straight to this activity.
 */
public class TPDoctorsTabListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Created empty in onCreate before setupViewPager runs, so the Saved Routing page gets a
     * non-null, empty argument bundle.
     */
    Bundle selectedDoctorBundle;


    /**
     * Read from the "Is_From_TP" boolean extra, defaulting to false.
     */
    public boolean isFromTPDoctor;
    /**
     * Read from the boolean extra named by IS_FROM_TASK. When true, setupViewPager skips the Saved
     * Routing page and the done action returns the selection instead of inserting it.
     */
    public boolean isFromTask;

    /**
     * Replaced in onCreate by the serializable "doctorTagListJson" extra. In task mode, selections
     * from page 0 are appended here and sent back as "doctorListJson".
     */
    List<TPDoctors> doctorListForTask;
    private List<DCRHeader> dcrHeaderList;

    /**
     * Read from the "IS_FROM_ATTENDANCE_DOCTOR" extra. It hides the tab strip and the done item,
     * and shows the add item depending on a privilege.
     */
    public boolean isFromDCRAttendance;
    Toolbar toolbar;

    MenuItem searchItem;
    /**
     * Starts true and onCreate only ever sets it true. DownloadCustomersData checks it before
     * storing an accompanist region.
     */
    boolean isAccRegion = true;
    /**
     * Turned false when the passed user name is non-empty and differs, ignoring case, from the
     * stored user name. The pager then holds only the All page.
     */
    boolean isFromMine = true;
    /**
     * Both come from the launch extras and may be null. The user name becomes the action bar
     * subtitle, and the region code goes into the All page's arguments and the download request.
     */
    String mSelectedRegionCode, mSelectedUserName;
    PrivilegeUtil privilegeUtil;
    String IS_FROM_TASK = "IS_FROM_TASK";
    CPDoctorListFragment cpDoctorListFragment;
    TPAllDoctorListFragment mTPAllDoctorListFragment;
    private ViewPager doctors_ViewPager;
    private TabLayout doctors_tabs;
    public SearchView Search;
    DCRHeader dcrHeader;

    DownloadAccompanistRepository mDownloadAccompanistRepository;
    PrepareMyDeviceRepository mPrepareMyDeviceRepository;

    ProgressDialog mProgressDialog;

    TPHeader tpHeaderCurrentObj;

    MenuItem done;

    Menu mMenu;

    private static final LogTracer LOG_TRACER = LogTracer.instance(TPDoctorsTabListActivity.class);
    final Context context = this;

    /**
     * Argument bundle for the All page. It carries only ACC_REGION_CODE, and it must be filled
     * before setupViewPager attaches it.
     */
    Bundle masterBundle;
    TourPlannerRepository tourPlannerRepository;

    /**
     * Holds the page fragments in its own lists, so getItem(position) returns the same instances
     * the pager shows. Search and the done action use that to read the fragments' lists.
     */
    DoctorTabsPagerAdapter doctorsViewPager;
    /**
     * DCR_Date and Region_Code are loaded from preferences in onCreate; CP_Code is not assigned in
     * this class.
     */
    String DCR_Date, CP_Code, Region_Code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_doctor_list);
        // All setup runs inside one try block. An exception is logged with its stack trace, and
        // the activity is left with whatever was built before the failure.
        try {
            mPrepareMyDeviceRepository = new PrepareMyDeviceRepository(this);
            mDownloadAccompanistRepository = new DownloadAccompanistRepository(this);
            privilegeUtil = new PrivilegeUtil(this);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            // Must follow the toolbar lookup: getSupportActionBar only returns a bar after
            // setSupportActionBar has been given the toolbar.
            SetUpToolBar();
            selectedDoctorBundle = new Bundle();
            // True whenever the intent carries any extras, so mSelectedRegionCode and
            // mSelectedUserName can end up null when those two keys are absent.
            if (getIntent().getStringExtra("ACC_REGION_CODE") != null || getIntent().getExtras() != null) {
                mSelectedRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
                mSelectedUserName = getIntent().getStringExtra("Acc_User_Name");
                isAccRegion = true;
                if (!TextUtils.isEmpty(mSelectedUserName) && !mSelectedUserName.equalsIgnoreCase(PreferenceUtils.getUserName(this))) {
                    isFromMine = false;
                }
            }

            // Runs after the user name is read so the subtitle can show the selected user rather
            // than "Mine".
            setPrivilegeCaptionToActionBar();

            doctorListForTask = new ArrayList<>();
            isFromTPDoctor = getIntent().getBooleanExtra("Is_From_TP", false);
            isFromTask = getIntent().getBooleanExtra(IS_FROM_TASK, false);
            // Overwrites the empty list just created with the caller's extra. It is null when the
            // caller supplied no "doctorTagListJson".
            doctorListForTask = (List<TPDoctors>) getIntent().getSerializableExtra("doctorTagListJson");
            masterBundle = new Bundle();
            masterBundle.putString("ACC_REGION_CODE", mSelectedRegionCode);

            isFromDCRAttendance = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);


            doctors_tabs = (TabLayout) findViewById(R.id.doctors_tabs);
            doctors_ViewPager = (ViewPager) findViewById(R.id.doctors_pager);
            // Must run after isFromMine, isFromTask and masterBundle are set, because
            // setupViewPager decides the pages and their arguments from them.
            setupViewPager(doctors_ViewPager);
            doctors_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            doctors_tabs.setTabMode(TabLayout.MODE_FIXED);
            // Converts a 4 dp indicator into pixels. For example, density 2.0 gives 8 px and
            // density 1.5 gives 6 px.
            doctors_tabs.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
            // The tab captions come from DoctorTabsPagerAdapter.getPageTitle, so the tabs read
            // "All" and, when present, "Saved Routing".
            doctors_tabs.setupWithViewPager(doctors_ViewPager);
            DCR_Date = PreferenceUtils.getDCRDate(context);
            Region_Code = PreferenceUtils.getRegionCode(context);

            if (isFromDCRAttendance) {

                // Only the strip is hidden; the pager keeps its pages. Attendance handling reads
                // page 0 only.
                doctors_tabs.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            LOG_TRACER.e("TPDoctorsTabListActivity", "onCreate", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    /**
     * The title is the DOCTOR_CAPTION_DISPLAY_NAME privilege value followed by " List". The
     * subtitle is the selected user name, or "Mine" when that name is empty or null.
     */
    private void setPrivilegeCaptionToActionBar() {

        getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " List");
        if (!TextUtils.isEmpty(mSelectedUserName)) {
            getSupportActionBar().setSubtitle(mSelectedUserName);
        } else {
            getSupportActionBar().setSubtitle("Mine");
        }
    }

    /**
     * Page order is a contract. Index 0 is always TPAllDoctorListFragment and index 1, when
     * present, is CPDoctorListFragment; bindDCRAttendanceDoctor and getSelectedDoctorFromList cast
     * by these indexes.
     */
    private void setupViewPager(ViewPager viewPager) {
        doctorsViewPager = new DoctorTabsPagerAdapter(getSupportFragmentManager());


        mTPAllDoctorListFragment = new TPAllDoctorListFragment();
        doctorsViewPager.addFragment(mTPAllDoctorListFragment, "All", masterBundle);


        if (isFromMine) {
            if (!isFromTask) {

                if (selectedDoctorBundle != null) {
                    cpDoctorListFragment = new CPDoctorListFragment();
                    doctorsViewPager.addFragment(cpDoctorListFragment, "Saved Routing", selectedDoctorBundle);
                } else {
                    doctorsViewPager.addFragment(new CPDoctorListFragment(), "Saved Routing", null);
                }

            }

        }

        viewPager.setAdapter(doctorsViewPager);

        // The pager does not fire onPageSelected for the first page, so selectedPosition keeps its
        // default of 0 until the user switches tabs. That default matches the All page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // onQueryTextChange uses this stored index to choose which fragment to filter.
                setSelectedPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies the search, done, refresh and add items looked up below;
        // findItem returning null for any of them would stop this method.
        getMenuInflater().inflate(R.menu.menu_doctor_list_select_refresh, menu);
        mMenu = menu;
        searchItem = mMenu.findItem(R.id.search);
        done = mMenu.findItem(R.id.done);
        searchItem.setVisible(true);

        final MenuItem refresh = mMenu.findItem(R.id.refresh);
        final MenuItem add = mMenu.findItem(R.id.add);

        // Refresh stays hidden here, although onOptionsItemSelected still handles R.id.refresh by
        // calling DownloadCustomersData.
        refresh.setVisible(false);


        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        // Integer.MAX_VALUE lets the expanded SearchView take the full toolbar width instead of
        // its default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);

        // In attendance mode, the add item is shown only when RIGID_ATTENDANCE_DOCTOR_ENTRY equals
        // "No", ignoring case. In other modes its visibility is left as the menu resource defines
        // it.
        if (isFromDCRAttendance) {
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_ATTENDANCE_DOCTOR_ENTRY.name()).equalsIgnoreCase("No")) {
                add.setVisible(true);

            } else {
                add.setVisible(false);
            }
        }


        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent flexiDoctors = new Intent(TPDoctorsTabListActivity.this, FlexiDoctors.class);
                // The doctor visit id is reset to -1 in preferences before FlexiDoctors starts,
                // together with the attendance flag.
                PreferenceUtils.setDoctorVisitId(context, -1);
                flexiDoctors.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                startActivity(flexiDoctors);
                return false;
            }
        });

        if (isFromDCRAttendance) {
            done.setVisible(false);
        }

        // Outside attendance mode the selections are saved or returned; in attendance mode they
        // become DCRDoctorVisit records.
        done.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                if (!isFromDCRAttendance) {
                    getSelectedDoctorFromList();
                } else {
                    bindDCRAttendanceDoctor();
                }
                return false;
            }
        });

        return true;
    }

    /**
     * Reads the selected TPDoctors from page 0 and copies nine fields into a DCRDoctorVisit for
     * each one: doctor code and name, region code and name, MDL number, speciality code and name,
     * and category name and code. An empty or null selection shows a "select any <caption>." toast
     * instead.
     */
    private void bindDCRAttendanceDoctor() {

        if (doctorsViewPager != null) {
            // The cast below depends on setupViewPager always placing TPAllDoctorListFragment at
            // index 0.
            Fragment doctorFragment = doctorsViewPager.getItem(0);

            List<DCRDoctorVisit> mDCRDoctorList = new ArrayList<>();
            List<TPDoctors> selectedTPDoctors = ((TPAllDoctorListFragment) doctorFragment).getSelectedTPDoctors();
            if (selectedTPDoctors != null && selectedTPDoctors.size() > 0) {

                for (TPDoctors tpDoctors : selectedTPDoctors) {
                    DCRDoctorVisit mDCRDoctor = new DCRDoctorVisit();
                    mDCRDoctor.setDoctor_Code(tpDoctors.getDoctor_Code());
                    mDCRDoctor.setDoctor_Name(tpDoctors.getDoctor_Name());
                    mDCRDoctor.setRegion_Code(tpDoctors.getDoctor_Region_Code());
                    mDCRDoctor.setRegion_Name(tpDoctors.getDoctor_Region_Name());
                    mDCRDoctor.setMDL_Number(tpDoctors.getMDL_Number());
                    mDCRDoctor.setSpeciality_Code(tpDoctors.getSpeciality_Code());
                    mDCRDoctor.setSpeciality_Name(tpDoctors.getSpeciality_Name());
                    mDCRDoctor.setCategory_Name(tpDoctors.getCategory_Name());
                    mDCRDoctor.setCategory_Code(tpDoctors.getCategory_Code());
                    mDCRDoctorList.add(mDCRDoctor);
                }


                insertDCRAttendance(mDCRDoctorList);

            } else {

                Toast.makeText(getApplicationContext(), "select any " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + ".", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Registers a callback on a new DCRAttendanceDoctorVisitRepository. A success count opens
     * AttendanceActivity, and a failure message leaves the user on this screen.
     */
    private void insertDCRAttendance(List<DCRDoctorVisit> mDCRDoctors) {

        DCRAttendanceDoctorVisitRepository mDCRDoctorRepository = new DCRAttendanceDoctorVisitRepository(TPDoctorsTabListActivity.this);

        mDCRDoctorRepository.setGetInsertDoctorCount(new DCRAttendanceDoctorVisitRepository.InsertDoctorVisits() {
            @Override
            public void getInsertDoctorCountSuccess(int count) {

                Intent mIntent = new Intent(TPDoctorsTabListActivity.this, AttendanceActivity.class);
                startActivity(mIntent);

            }

            @Override
            public void getInsertDoctorCountFailure(String mErrorMsg) {
            }
        });
    }

    private void sendDoctorListForTask() {

    }

    /**
     * Home behaves like back, and refresh starts the customer download. R.id.add_doctor has an
     * empty block that falls through to return true, so that click is consumed without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }


            case R.id.refresh: {
                DownloadCustomersData();

                return true;
            }

            case R.id.add_doctor: {


            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static so callers without this activity can use it. FLAG_ACTIVITY_NEW_TASK allows starting
     * from any Context, CLEAR_TOP removes activities above an existing FieldRCPA, and NO_ANIMATION
     * suppresses the transition.
     */
    public static void gotoFieldRCPAActivity(Context context) {
        Intent fieldRCPAIntent = new Intent(context, FieldRCPA.class);
        fieldRCPAIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fieldRCPAIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(fieldRCPAIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onQueryTextChange(String newText) {


        // Trimmed and lowercased so matching ignores case and outer spaces. For example, " Card "
        // becomes "card" and matches a speciality "Cardiology". An empty query matches every row
        // that passes the null checks, because contains("") is true.
        String search_text = newText.trim().toLowerCase();
        // Chosen by selectedPosition, which tracks the pager through onPageSelected.
        final Fragment fragment = doctorsViewPager.getItem(getSelectedPosition());

        new PrivilegeUtil(this);

        if (fragment instanceof TPAllDoctorListFragment) {

            TPAllDoctorListFragment mTPAllDoctorListFragment = ((TPAllDoctorListFragment) fragment);
            // Filters a copy of the fragment's full list rather than the list it currently
            // displays, so each keystroke starts again from all rows.
            List<Customer> doctorCustomerList = new ArrayList<>(mTPAllDoctorListFragment.getTpDoctorsList());
            LOG_TRACER.d("parm doctorCustomerList >>>>> " + doctorCustomerList.size());

            // When the full list is empty, the fragment is not told anything and keeps what it
            // shows.
            if (doctorCustomerList.size() > 0) {
                List<Customer> doctorCustomerList_new = new ArrayList<>();
                for (Customer doctorCustomerData : doctorCustomerList) {
                    // Category and local area are optional and default to "", so a missing value
                    // never matches a non-empty query.
                    String category = !TextUtils.isEmpty(doctorCustomerData.getCategory_Name()) ? doctorCustomerData.getCategory_Name() : "";
                    String localArea = !TextUtils.isEmpty(doctorCustomerData.getLocal_Area()) ? doctorCustomerData.getLocal_Area() : "";
                    // Customer name, speciality, region and MDL number must all be non-null, or
                    // the row is dropped whatever the query. A row then matches if the query
                    // appears in any of those, in local area or category, or in a non-empty
                    // hospital name or hospital account number.
                    if (doctorCustomerData.getCustomer_Name() != null &&
                            (doctorCustomerData.getCustomer_Name() != null && doctorCustomerData.getSpeciality_Name() != null
                                    && doctorCustomerData.getRegion_Name() != null && doctorCustomerData.getMDL_Number() != null) &&
                            (doctorCustomerData.getCustomer_Name().toLowerCase().contains(search_text) ||
                                    doctorCustomerData.getSpeciality_Name().toLowerCase().contains(search_text) ||
                                    doctorCustomerData.getRegion_Name().toLowerCase().contains(search_text) ||
                                    localArea.toLowerCase().contains(search_text) || category.toLowerCase().contains(search_text) ||
                                    (!TextUtils.isEmpty(doctorCustomerData.getHospital_Name()) && doctorCustomerData.getHospital_Name().toLowerCase().contains(search_text)) ||
                                    (!TextUtils.isEmpty(doctorCustomerData.getHospital_Account_Number()) && doctorCustomerData.getHospital_Account_Number().toLowerCase().contains(search_text)) ||
                                    doctorCustomerData.getMDL_Number().toLowerCase().contains(search_text))) {

                        doctorCustomerList_new.add(doctorCustomerData);


                    }
                }

                mTPAllDoctorListFragment.myQueryOnTextChange(doctorCustomerList_new);

            }


        } else if (fragment instanceof CPDoctorListFragment) {

            // Saved Routing rows require only name, speciality and region to be non-null. MDL
            // number, local area and category are not searched here.
            CPDoctorListFragment mCPDoctorListFragment = ((CPDoctorListFragment) fragment);
            List<CPDoctors> parm_cpDoctorsList = mCPDoctorListFragment.getCpDoctorsList();

            // A null list from the fragment leaves the Saved Routing page unchanged.
            if (parm_cpDoctorsList != null) {
                List<CPDoctors> cpDoctorsList = new ArrayList<>(parm_cpDoctorsList);
                LOG_TRACER.d("parm cpDoctorsList >>>>> " + cpDoctorsList.size());

                if (cpDoctorsList.size() > 0) {

                    List<CPDoctors> doctorCustomerList_new = new ArrayList<>();
                    for (CPDoctors cpDoctorData : cpDoctorsList) {
                        if (cpDoctorData.getCustomer_Name() != null &&
                                (cpDoctorData.getCustomer_Name() != null && cpDoctorData.getSpeciality_Name() != null
                                        && cpDoctorData.getRegion_Name() != null) &&
                                (cpDoctorData.getCustomer_Name().toLowerCase().contains(search_text) ||
                                        cpDoctorData.getSpeciality_Name().toLowerCase().contains(search_text) ||
                                        cpDoctorData.getRegion_Name().toLowerCase().contains(search_text) ||
                                        (!TextUtils.isEmpty(cpDoctorData.getHospital_Name()) && cpDoctorData.getHospital_Name().toLowerCase().contains(search_text)) ||
                                        (!TextUtils.isEmpty(cpDoctorData.getHospital_Account_Number()) && cpDoctorData.getHospital_Account_Number().toLowerCase().contains(search_text)))) {
                            doctorCustomerList_new.add(cpDoctorData);

                        }
                    }
                    mCPDoctorListFragment.myQueryOnTextChange(doctorCustomerList_new);

                }
            }
        }

        // Returning false leaves the SearchView's default handling in place after the list has
        // been filtered.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since the list is already filtered on each text change.
        return false;
    }

    /**
     * Collects selections from page 0 and, when present, page 1. Outside task mode it bulk-inserts
     * them through TourPlannerRepository; in task mode it returns page 0's selection as the
     * activity result. In both cases it then closes the screen.
     */
    private void getSelectedDoctorFromList() {
        try {

            tourPlannerRepository = new TourPlannerRepository(this);


            Fragment doctorfragment = doctorsViewPager.getItem(0);

            if (doctorfragment != null) {
                List<Customer> tPDoctorlist = ((TPAllDoctorListFragment) doctorfragment).getTpDoctorsList();
                // Page 0's selections are read only when its full doctor list is non-empty;
                // otherwise the method only logs and moves on to page 1.
                if (tPDoctorlist != null && tPDoctorlist.size() > 0) {

                    List<TPDoctors> selectedTPDoctors = ((TPAllDoctorListFragment) doctorfragment).getSelectedTPDoctors();

                    if (selectedTPDoctors != null && selectedTPDoctors.size() > 0) {
                        // Task mode does not write to the database here; the selection is carried
                        // back to the caller through doctorListForTask.
                        if (!isFromTask) {
                            tourPlannerRepository.TpSelectedDoctorsBulkInsert(selectedTPDoctors);
                            LOG_TRACER.d("parm getSelectedDoctorFromList for PR " + selectedTPDoctors.size());


                        } else {
                            doctorListForTask.addAll(selectedTPDoctors);
                        }
                    } else {
                        LOG_TRACER.d("parm getSelectedDoctorFromList for PR no doctor selected ");
                    }

                    for (TPDoctors mTPDoctor : selectedTPDoctors) {
                        DCRDoctorVisit mDCRDoctor = new DCRDoctorVisit();
                        mDCRDoctor.setDoctor_Code(mTPDoctor.getDoctor_Code());
                        mDCRDoctor.setDoctor_Name(mTPDoctor.getDoctor_Name());
                        mDCRDoctor.setRegion_Code(mTPDoctor.getDoctor_Region_Code());
                        mDCRDoctor.setRegion_Name(mTPDoctor.getDoctor_Region_Name());
                        mDCRDoctor.setMDL_Number(mTPDoctor.getMDL_Number());
                        mDCRDoctor.setSpeciality_Code(mTPDoctor.getSpeciality_Code());
                        mDCRDoctor.setSpeciality_Name(mTPDoctor.getSpeciality_Name());
                        mDCRDoctor.setCategory_Name(mTPDoctor.getCategory_Name());
                        mDCRDoctor.setCategory_Code(mTPDoctor.getCategory_Code());
                    }
                } else {
                    LOG_TRACER.d("parm getSelectedDoctorFromList for PR list is zero ");
                }
            }
            // Page 1 exists only when isFromMine is true and isFromTask is false, so this block
            // never runs in task mode. Its selections are always inserted.
            if (doctorsViewPager.getCount() > 1) {
                doctorfragment = doctorsViewPager.getItem(1);

                if (doctorfragment != null) {
                    List<CPDoctors> cpDoctorsList = ((CPDoctorListFragment) doctorfragment).getCpDoctorsList();
                    if (cpDoctorsList != null && cpDoctorsList.size() > 0) {

                        List<TPDoctors> selectedCPDoctors = ((CPDoctorListFragment) doctorfragment).getSelectedCPDoctors();
                        if (selectedCPDoctors != null && selectedCPDoctors.size() > 0) {

                            tourPlannerRepository.TpSelectedDoctorsBulkInsert(selectedCPDoctors);
                            LOG_TRACER.d("parm getSelectedDoctorFromList for CP " + selectedCPDoctors.size());

                        } else {
                            LOG_TRACER.d("parm getSelectedDoctorFromList for >>>> CP no selected doctor");
                        }
                    } else {
                        LOG_TRACER.d("parm getSelectedDoctorFromList for CP list zero");
                    }
                }
            }


            // The result holds "doctorTagList" = true and the list under "doctorListJson". The
            // Serializable cast needs the list passed in as "doctorTagListJson" to be a
            // serializable implementation.
            if (isFromTask) {
                new Gson().toJson(doctorListForTask);
                Intent intent1 = new Intent();
                intent1.putExtra("doctorTagList", true);
                intent1.putExtra("doctorListJson", (Serializable) doctorListForTask);
                setResult(RESULT_OK, intent1);
                finish();
            }
            // Outside task mode this closes the screen once the inserts are done.
            onBackPressed();

        } catch (Exception e) {

            // Any exception in the flow, such as a failed fragment cast, is only logged, and the
            // screen stays open.
            LOG_TRACER.d("parm exception from getSelectedDoctorFromList " + e);

        }


    }


    /**
     * Keeps fragments and titles in two parallel lists indexed by page. FragmentPagerAdapter asks
     * getItem for a page's fragment when it builds that page, and this activity calls getItem
     * directly to reach the same instances.
     */
    private class DoctorTabsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentsList = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public DoctorTabsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Arguments are attached before the adapter is set on the pager, while the fragment is not
         * yet added to the manager. A null bundle is allowed.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            mFragmentsList.add(fragment);
            mFragmentTitles.add(title);

        }

        /**
         * Removes the fragment by equality and the first title equal to the given string. The two
         * lists stay aligned only when titles are unique.
         */
        public void removeFragment(Fragment fragment, String title) {
            mFragmentsList.remove(fragment);
            mFragmentTitles.remove(title);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }
    }


    /**
     * Holds the page index recorded by onPageSelected; it is 0 until the user changes tabs.
     */
    public int getSelectedPosition() {

        return selectedPosition;
    }

    int selectedPosition;

    public void setSelectedPosition(int regionCode) {
        selectedPosition = regionCode;
    }


    /**
     * Returns null when the fragment manager has no fragments. Otherwise it returns only the
     * non-null fragments whose isVisible() is true, which can be an empty list.
     */
    public List<Fragment> getVisibleFragments() {
        List<Fragment> allFragments = getSupportFragmentManager().getFragments();

        if (allFragments == null || allFragments.size() <= 0) {
            return null;
        }
        final List<Fragment> visibleFragments = new ArrayList<>(allFragments.size());

        for (Fragment fragment : allFragments) {
            if (fragment != null && fragment.isVisible()) {
                visibleFragments.add(fragment);
            }
        }
        return visibleFragments;
    }

    /**
     * Does nothing when no network is available. Otherwise it shows the progress dialog and
     * requests customers for the user's own region plus, first, the selected accompanist region
     * when non-empty. For example, selected "R2" and own "R1" give ["R2", "R1"].
     */
    public void DownloadCustomersData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            final CustomerRepository mCustomerRepository = new CustomerRepository(context);

            // The callback is registered before the request below so the response has a listener
            // to reach.
            mCustomerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
                @Override
                public void GetCustomerDataSuccessCB(List<com.belvotec.pevonia.models.Customer> mCustomerList) {
                    hideProgressDialog();
                    // Rows are stored before initializeDoctorData and bindAdapterDataToList run,
                    // so the All page reloads with the downloaded data. Key 9 is used both to mark
                    // the download complete and to read back the last sync date shown.
                    mCustomerRepository.CustomersDataBulkInsert(mCustomerList, false);
                    mPrepareMyDeviceRepository.UpdateIsDownloadComplete(9);
                    mTPAllDoctorListFragment.txtLastSyncDate.setText(DateHelper.changeFormatToConfig(mPrepareMyDeviceRepository.getLastSyncDate(9)));
                    mTPAllDoctorListFragment.initializeDoctorData();
                    mTPAllDoctorListFragment.bindAdapterDataToList();
                    DownloadAccompanistRepository.setLastDownloadAccompanistData(TPDoctorsTabListActivity.this, 1);

                }

                @Override
                public void GetCustomerDataFailureCB(String message) {
                    // Failure only logs the message and closes the dialog; the current list stays
                    // as it was.
                    Log.d("PMDErrorSFC", "" + message);
                    hideProgressDialog();
                }
            });

            String companyCode = PreferenceUtils.getCompanyCode(context);
            String userCode = PreferenceUtils.getUserCode(context);
            String regionCode = PreferenceUtils.getRegionCode(context);
            LstAccompanist objAccompanistwithDelivery = new LstAccompanist();
            List<String> accompanistRegionCodes = new ArrayList<String>();
            if (!TextUtils.isEmpty(mSelectedRegionCode))
                accompanistRegionCodes.add(mSelectedRegionCode);
            accompanistRegionCodes.add(regionCode);
            objAccompanistwithDelivery.setLstAccompanist(accompanistRegionCodes);

            // Adds the selected region as an Accompanist row only when the repository reports none
            // stored for it. This keeps repeated refreshes from inserting the same region twice.
            if (isAccRegion && mDownloadAccompanistRepository.checkAccompanistIsAlreadyExits(mSelectedRegionCode) == 0) {
                Accompanist accompanist = new Accompanist();
                accompanist.setRegion_Code(mSelectedRegionCode);
                List<Accompanist> lstDownloadAccompanistData = new ArrayList<>();
                lstDownloadAccompanistData.add(accompanist);
                mDownloadAccompanistRepository.AccompnaistDataBulkInsert(lstDownloadAccompanistData);
            }
            mCustomerRepository.getCustomerDataFromAPI_V61(companyCode, userCode, regionCode, objAccompanistwithDelivery);
        }
    }

    /**
     * Reuses one dialog instance across downloads. It is not cancelable, so the user cannot close
     * it before the callback hides it.
     */
    public void showProgressDialog() {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so both download
     * callbacks can call it.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss() keeps the instance, so showProgressDialog can show it again.
            mProgressDialog.dismiss();
        }
    }
}
