/*
 * Shows a tabbed list of doctors in a ViewPager: an "All" page always, plus "PR" and "Saved
 * Routing" pages only when the screen is opened for the user's own region. onCreate reads the
 * intent extras (selected region, user name, chemist-visit flag) before building the toolbar
 * caption and the pager, because both depend on them. It then picks the starting tab from the plan
 * the DCR date holds and from whether the campaign plan's region matches. Up and back navigation
 * either finish or return to FieldRCPA depending on the chemist-visit flag, and activity results
 * are passed on to the visible page's fragment.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.Constants;
import com.belvotec.pevonia.utils.DCRPlans;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    public SearchView Search;
    final Context context = this;
    int position;
    int requestCode;
    int MASTER_FRAGMENT_CODE = 1;
    int TP_FRAGMENT_CODE = 2;
    int CP_FRAGMENT_CODE = 3;
    List<DoctorLocationAddressModel> doctorLocationAddressModels = new ArrayList<>();
    String DCR_Date;
    double customerLatitude;
    double customerLongitude;
    String selectedDoctorName;
    boolean fromActivityResult = false;
    String Region_Code, mSelectedRegionCode, mSelectedUserName;
    private List<DCRHeader> dcrHeaderList;
    DCRHeader dcrHeader;
    String CP_Code;
    Toolbar toolbar;
    private ViewPager doctors_ViewPager;
    private TabLayout doctors_tabs;
    /**
     * Only isFromMine has an initializer (true); isFromChemistDayVisit starts false and is set in
     * onCreate.
     */
    boolean isFromChemistDayVisit, isFromMine = true;
    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        privilegeUtil = new PrivilegeUtil(this);
        SetUpToolBar();
        // An ACC_REGION_CODE extra means another user's region is being viewed, so isFromMine
        // turns false and setupViewPager adds only the "All" page.
        if (getIntent().getStringExtra("ACC_REGION_CODE") != null) {
            mSelectedRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
            mSelectedUserName = getIntent().getStringExtra("Acc_User_Name");
            isFromMine = false;
        }

        // Runs after the extras are read, so the subtitle can show the selected user's name.
        setPrivilegeCaptionToActionBar();
        // Must be set before setupViewPager, because the pager adapter copies this flag into each
        // page fragment's arguments.
        if (getIntent() != null && getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false)) {
            isFromChemistDayVisit = true;
        } else {
            isFromChemistDayVisit = false;
        }

        // Set up the ViewPager with the sections adapter.
        doctors_tabs = (TabLayout) findViewById(R.id.doctors_tabs);
        doctors_ViewPager = (ViewPager) findViewById(R.id.doctors_pager);
        setupViewPager(doctors_ViewPager);
        doctors_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        doctors_tabs.setTabMode(TabLayout.MODE_FIXED);
        // Converts 4dp to pixels, e.g. density 2.0 gives an 8px indicator.
        doctors_tabs.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
        doctors_tabs.setupWithViewPager(doctors_ViewPager);

        DCR_Date = PreferenceUtils.getDCRDate(context);
        Region_Code = PreferenceUtils.getRegionCode(context);

        // The plan type reported for the current DCR date decides the starting tab below: 0 is
        // All, 1 is PR, 2 is Saved Routing.
        DCRPlans dcrPlans = new DCRPlans(context, DCR_Date, 1);
        int planExistInDCR = dcrPlans.getWhichPlanExistInDCR();

        if (mSelectedRegionCode != null) {
            if (planExistInDCR == Constants.EXIST_PLAN_IS_TP) {
                doctors_ViewPager.setCurrentItem(0);
            } else if (planExistInDCR == Constants.EXIST_PLAN_IS_CP) {
                // Loads CP_Code through the DCR header callback, which the next line reads to find
                // the campaign plan's region.
                getCPCodeBasedOnDCRId();
                String CP_Region_Code = new CampaignPlannerRepository(context).getRegionCodeBasedOnCPCode(CP_Code);
                // Saved Routing opens first only when the campaign plan belongs to the selected
                // region, compared ignoring case.
                if (mSelectedRegionCode.equalsIgnoreCase(CP_Region_Code))
                    doctors_ViewPager.setCurrentItem(2);
                else
                    doctors_ViewPager.setCurrentItem(0);
            } else {
                doctors_ViewPager.setCurrentItem(0);
            }
        } else {
            // For the user's own region, a TP plan opens the PR tab.
            if (planExistInDCR == Constants.EXIST_PLAN_IS_TP) {
                doctors_ViewPager.setCurrentItem(1);
            } else if (planExistInDCR == Constants.EXIST_PLAN_IS_CP) {
                getCPCodeBasedOnDCRId();
                String CP_Region_Code = new CampaignPlannerRepository(context).getRegionCodeBasedOnCPCode(CP_Code);
                // Same check as above, but against the region code stored in preferences.
                if (Region_Code.equalsIgnoreCase(CP_Region_Code))
                    doctors_ViewPager.setCurrentItem(2);
                else
                    doctors_ViewPager.setCurrentItem(0);
            } else {
                doctors_ViewPager.setCurrentItem(0);
            }
        }

    }

    /**
     * The title is the privilege caption plus " List", e.g. "Doctor" gives "Doctor List"; the
     * subtitle is the selected user's name, or "Mine" when that is null or empty.
     */
    private void setPrivilegeCaptionToActionBar() {
        String Caption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(Caption + " List");

        if (!TextUtils.isEmpty(mSelectedUserName))
            actionBar.setSubtitle(mSelectedUserName);
        else
            actionBar.setSubtitle("Mine");
    }


    /**
     * The adapter's lists decide the page count (1 or 3) and the titles. The fragment instances
     * passed here are not the ones shown, because getItem builds fresh fragments with arguments.
     */
    private void setupViewPager(ViewPager viewPager) {
        DoctorTabsPagerAdapter adapter = new DoctorTabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MasterFragment(), "All");
        if (isFromMine) {
            adapter.addFragment(new TPFragment(), "PR");
            adapter.addFragment(new CPFragment(), "Saved Routing");
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Registers the callback first, then requests the header for the stored DCR id. On success it
     * keeps the list and takes CP_Code from the first header, so the list must hold at least one
     * entry. On failure CP_Code keeps its previous value.
     */
    private void getCPCodeBasedOnDCRId() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                DoctorsListActivity.this.dcrHeaderList = dcrHeaderList;
                dcrHeader = dcrHeaderList.get(0);
                CP_Code = dcrHeader.getCP_Code();
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {

            }
        });
        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(PreferenceUtils.getDCRId(context));
    }


    // Set up the toolbar with a back arrow
    private void SetUpToolBar() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(this.getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));


    }

    /**
     * The up arrow goes back for a chemist visit, starts FieldRCPA directly when KEY_FROM_RCPA is
     * present, and otherwise uses the clear-top helper. Returning true consumes the event. The
     * add_doctor item opens FlexiDoctors with the same chemist flag and then falls through to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (isFromChemistDayVisit) {
                onBackPressed();
            } else if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey("KEY_FROM_RCPA")) {
                Intent intent = new Intent(DoctorsListActivity.this, FieldRCPA.class);
                startActivity(intent);
            } else {
                gotoFieldRCPAActivity(getApplicationContext());
            }
            return true;
        }
        if (id == R.id.add_doctor) {
            Intent intent = new Intent(DoctorsListActivity.this, FlexiDoctors.class);
            intent.putExtra("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller passes the application context, which is
     * not an activity. CLEAR_TOP reuses an existing FieldRCPA and removes the activities above it.
     */
    static public void gotoFieldRCPAActivity(Context context) {
        Intent intent = new Intent(context, FieldRCPA.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. For the non-chemist path, FieldRCPA is then started
        // on top.
        super.onBackPressed();
        if (isFromChemistDayVisit) {
            finish();
        } else {
            Intent intent = new Intent(DoctorsListActivity.this, FieldRCPA.class);
            startActivity(intent);
        }
    }

    /**
     * Called from onResume, so the check repeats each time the screen returns. The alert shows
     * only when the preference flag is set and location services are on in high-accuracy mode.
     */
    private void showGpsWarmUpAlert() {
        if (PreferenceUtils.getGpsWarmUpFlag(this)) {
            GPSTracker gpsTracker = new GPSTracker(this);
            if (gpsTracker.isLocationServiceEnabled() && gpsTracker.isHigAccuracyEnabled()) {
                gpsTracker.showGPSWarmUpAlert();
            }
        }
    }

    public void CheckifGPSEnabled() {
        PrivilegeUtil util = new PrivilegeUtil(this);
        GPSTracker gpsTracker = new GPSTracker(this);
        String geoLocationMandatory = util.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        // Treat a missing privilege as "NO"
        if (geoLocationMandatory == null) {
            geoLocationMandatory = "NO";
        }
        // The alert appears only when the privilege is "YES" in any letter case and the tracker
        // cannot get a location.
        if (geoLocationMandatory.equalsIgnoreCase("YES") && !gpsTracker.canGetLocation()) {
            gpsTracker.showMandateGPSAlert();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showGpsWarmUpAlert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lookup uses the current item, so only the page being shown receives the result.
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the visible pager page. FragmentPagerAdapter tags its pages with
        // the ViewPager's id and position, which is why this lookup uses doctors_pager.
        getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.doctors_pager + ":" + doctors_ViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning false leaves the query to SearchView's default handling; no filtering happens
     * here.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Holds the page titles and counts for the doctor tabs. Page content comes from getItem, keyed
     * by position.
     */
    private class DoctorTabsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public DoctorTabsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    MasterFragment masterFragment = new MasterFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ACC_REGION_CODE", mSelectedRegionCode);
                    bundle.putBoolean("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                    masterFragment.setArguments(bundle);
                    return masterFragment;
                case 1:
                    TPFragment tpFragment = new TPFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                    tpFragment.setArguments(bundle1);
                    return tpFragment;
                case 2:
                    CPFragment cpFragment = new CPFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("Is_From_Field_Chemist_Visit", isFromChemistDayVisit);
                    cpFragment.setArguments(bundle2);
                    return cpFragment;
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


    }
}
