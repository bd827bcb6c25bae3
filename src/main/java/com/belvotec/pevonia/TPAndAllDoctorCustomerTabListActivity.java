/*
 * Activity version of the same doctor screen: a toolbar plus a pager with a "PR" tab and an "All"
 * customer-list tab, or only the list when launched from the customer master. onCreate only sets
 * up views and the action bar; the intent is read, the tabs styled and the adapter built in
 * onResume, so each resume installs a fresh adapter and page listener. Before that, onResume may
 * show a GPS warm-up prompt, depending on a stored flag and the location accuracy privilege. Pages
 * get their arguments from the flags and the bundle field filled by getIntentData, and the static
 * selectPage moves the pager of the latest created activity.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belvotec.pevonia.dcr.doctorVisit.TPFragment;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class TPAndAllDoctorCustomerTabListActivity extends RootActivity {

    private TabLayout doctors_tabs;
    /**
     * Static so that selectPage can reach it; each onCreate overwrites it with that activity's
     * pager.
     */
    private static ViewPager doctors_ViewPager;
    Toolbar toolbar;
    Context context;
    String intentRegionCode;
    boolean isFromMine;
    PrivilegeUtil privilegeUtil;
    boolean isFromAccompanistChildUserList;
    String subTitleName;
    boolean isFromCustomerMaster;
    Accompanist accompanistObject;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Created once per activity and reused on every resume, so keys written on an earlier resume
     * remain unless they are written again.
     */
    Bundle bundle = new Bundle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpand_all_doctor_customer_tab_list);
        intiliziseViews();
    }

    /**
     * Acts only when the stored warm-up flag is set; with location services off it shows a toast
     * instead.
     */
    private void showGpsWarmUpAlert() {
        if (PreferenceUtils.getGpsWarmUpFlag(this)) {
            GPSTracker gpsTracker = new GPSTracker(TPAndAllDoctorCustomerTabListActivity.this);
            if (gpsTracker.isLocationServiceEnabled()) {
                GPSTracker gps = new GPSTracker(TPAndAllDoctorCustomerTabListActivity.this);

                // HIGH_ACCURACY_MODE shows the prompt only if high accuracy is on, otherwise a
                // toast; GPS_ONLY_MODE shows it directly; any other value shows nothing.
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()).equalsIgnoreCase("HIGH_ACCURACY_MODE")) {

                    boolean enabled = gps.isHigAccuracyEnabled();
                    if (!enabled)
                        Toast.makeText(this, "Please enable High Accuraccy Mode under Location settings", Toast.LENGTH_LONG).show();
                    else
                        gps.showGPSWarmUpAlert();
                } else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()).equalsIgnoreCase("GPS_ONLY_MODE")) {
                    gps.showGPSWarmUpAlert();
                }

            } else
                Toast.makeText(this, "Please enable Location.", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An exception in either call is logged and ends this block, so if the GPS step throws,
        // getIntentData does not run and no adapter is set on this resume.
        try {
            showGpsWarmUpAlert();
            getIntentData();
        }catch (Exception e){
            Log.d("error",e.getMessage());
        }
    }
    private void getIntentData() {
        if (getIntent().getStringExtra("ACC_REGION_CODE") != null) {
            intentRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
            isFromAccompanistChildUserList= getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST",true);
            isFromMine = true;
            subTitleName = getIntent().getStringExtra("Acc_User_Name");
            if(!TextUtils.isEmpty(subTitleName))
                getSupportActionBar().setSubtitle("Mine");
            bundle.putBoolean("is_From_Mine", true);
            bundle.putString("ACC_REGION_CODE", intentRegionCode);
        } else if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            accompanistObject = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
            isFromAccompanistChildUserList= getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST",true);
            isFromMine = false;
            subTitleName = getIntent().getStringExtra("Acc_User_Name");
            if(!TextUtils.isEmpty(subTitleName))
                getSupportActionBar().setSubtitle(subTitleName);
            bundle.putBoolean("is_From_Mine", false);
            bundle.putSerializable("CUSTOMER_OBJECT", accompanistObject);
        } else {
            // isFromMine is not assigned here and keeps its previous value.
            intentRegionCode = PreferenceUtils.getRegionCode(this);
            bundle.putString("MINE_CUSTOEMR_LIST", intentRegionCode);

        }
        isFromCustomerMaster = getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR",false);
        // Tabs are linked to the pager only outside customer-master mode; in that mode
        // setupViewPager hides them.
        if (!isFromCustomerMaster) {
            doctors_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
            doctors_tabs.setTabMode(TabLayout.MODE_FIXED);
            doctors_tabs.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
            doctors_tabs.setupWithViewPager(doctors_ViewPager);
        }
        context = this;
        // Runs after all flags are set, since the page count and page types depend on
        // isFromCustomerMaster.
        setupViewPager(doctors_ViewPager);

    }

    private void intiliziseViews() {
        // privilegeUtil is set here in onCreate, before onResume's GPS check reads it.
        privilegeUtil=new PrivilegeUtil(TPAndAllDoctorCustomerTabListActivity.this);
        doctors_tabs = (TabLayout) findViewById(R.id.doctors_tabs);
        doctors_ViewPager = (ViewPager) findViewById(R.id.doctors_pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * The lists only fix the count and titles; getItem creates its own fragments from the position
     * and the activity's flags.
     */
    private class DoctorTabsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public DoctorTabsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment dcrDoctorPrFragment;
            switch (position) {
                case 0:
                    if (!isFromCustomerMaster) {
                        dcrDoctorPrFragment = new TPFragment();
                        Bundle bunle = new Bundle();
                        bunle.putBoolean("IS_FROM_TP_ALL_CUSTOMER", true);
                        // Unlike the fragment version of this screen, the TP page is told it is
                        // not shown as a tab fragment.
                        bunle.putBoolean("IS_FROM_TP_FRAGMENT_FOR_TAB",false);
                        bunle.putBoolean("IS_FROM_DOCTOR_CUSTOMERLIST",true);
                        bunle.putBoolean("IS_FROM_MINE",isFromMine);
                        bunle.putBoolean("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);
                        dcrDoctorPrFragment.setArguments(bunle);
                        return dcrDoctorPrFragment;
                    } else {
                        DoctorCustomerListFragment fragment=new DoctorCustomerListFragment();
                        // Here the list page is marked as opened from the TP screen, which the
                        // fragment version sets to false.
                        bundle.putBoolean("IS_FROM_TP_ALL_CUSTOMER",true);
                        bundle.putBoolean("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);


                        fragment.setArguments(bundle);



                        return fragment;


                    }
                case 1:
                    DoctorCustomerListFragment fragment=new DoctorCustomerListFragment();
                    bundle.putBoolean("IS_FROM_TP_ALL_CUSTOMER", true);
                    bundle.putBoolean("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);
                    fragment.setArguments(bundle);

                    return fragment;

                default:
                    // Not reached through the pager, since getCount is at most 2.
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

    //-------------Adding TabFragments
    private void setupViewPager(ViewPager viewPager) {
        // Errors while building the adapter are logged and leave the pager as it was.
        try {
            DoctorTabsPagerAdapter adapter = new DoctorTabsPagerAdapter(getSupportFragmentManager());
            if (!isFromCustomerMaster) {
                adapter.addFragment(new TPFragment(), "PR");

            }else {
                doctors_tabs.setVisibility(View.GONE);

            }
            // Always added, at position 1 with the PR tab or at position 0 without it.
            adapter.addFragment(new DoctorCustomerListFragment(), "All");

            viewPager.setAdapter(adapter);
            // The previous listener is replaced on every call, and all of its callbacks are empty.
            if (pageChangeListener != null)
                viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }catch (Exception e){
            Log.d("error",e.getMessage());
        }

    }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Adds no menu items of its own.
      return super.onCreateOptionsMenu(menu);
  }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case android.R.id.home:
                // The up arrow closes this activity and returns to the previous screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires that some instance's onCreate has run, since the static pager is only set there; it
     * targets the latest created activity's pager.
     */
    public static void selectPage(int pageIndex){

        doctors_ViewPager.setCurrentItem(pageIndex);
    }
}
