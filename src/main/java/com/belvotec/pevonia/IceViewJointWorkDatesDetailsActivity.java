/*
 * Shows the joint working dates between the signed-in user and an accompanist passed in the
 * intent, as two tabs in a ViewPager. On creation it finds the views, reads the accompanist and
 * titles the toolbar with the accompanist's name. It then fetches dates for a range derived from
 * the current date. The calendar menu item lets the user pick another day, which replaces the
 * range and fetches again. Each result is stored in modelList, the pager adapter is rebuilt, and
 * both tab fragments receive that list in their arguments.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.InChamberEffectiveModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IceViewJointWorkDatesDetailsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private ViewPager date_ViewPager;
    private TabLayout date_tabs;
    private static final LogTracer LOG_TRACER = LogTracer.instance(IceViewJointWorkDatesDetailsActivity.class);
    Toolbar toolbar;
    String fromDate, toDate;
    Accompanist selectedAccompanist;
    protected ProgressDialog mProgressDialog;
    /**
     * Latest fetch result; the pager adapter reads it when building tab fragments, and it stays
     * unchanged when a fetch fails.
     */
    public List<InChamberEffectiveModel> modelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_view_joint_work_dates_details);

        // Order matters here. The toolbar needs the views found first and the accompanist read
        // from the intent, and the fetch passes the accompanist's codes. Any exception is logged
        // through LOG_TRACER.
        try {
            intializeViews();
            getIntentData();
            setUpToolBar();
            getCurrentMonthDates();

        } catch (Exception e) {
            LOG_TRACER.e("IceViewJointWorkDatesDetailsActivity", "ON_CREATE",
                    "ICE_AND_TASK", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    private void getCurrentMonthDates() {
        // The flag picks the end of the range: false gives the start, stored in fromDate, and true
        // gives the end, stored in toDate.
        fromDate = DateHelper.getStartOrLastDate(DateHelper.getCurrentDate(), false);
        toDate = DateHelper.getStartOrLastDate(DateHelper.getCurrentDate(), true);
        getJointWorkDates();
    }

    private void getIntentData() {
        // selectedAccompanist stays null when the extra is missing.
        if (getIntent().getSerializableExtra("accompanist_obj") != null) {
            selectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses a shared menu resource, hiding add and search so only the calendar action shows.
        getMenuInflater().inflate(R.menu.menu_auth_customer, menu);

        MenuItem add = menu.findItem(R.id.add);
        MenuItem search = menu.findItem(R.id.search);
        MenuItem calender = menu.findItem(R.id.calender);
        search.setVisible(false);
        add.setVisible(false);
        calender.setVisible(true);

        calender.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showCalenderWindow();
                // Returning false lets the click also go on to onOptionsItemSelected, which
                // reports it handled without doing anything else.
                return false;
            }
        });
        return true;
    }

    private void showCalenderWindow() {
        // Both calendars hold the current moment, so the picker opens on today and cannot move
        // past it.
        Calendar maxCal = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dpd.setMaxDate(maxCal);

        dpd.setThemeDark(false);
        dpd.vibrate(false);
        // The tag "Date" is the value onDateSet switches on.
        dpd.show(getFragmentManager(), "Date");
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The title stays unchanged when no accompanist name was passed.
        if (selectedAccompanist != null && selectedAccompanist.getEmployee_Name() != null) {
            actionBar.setTitle(selectedAccompanist.getEmployee_Name());
        }
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    private void setupViewPager() {
        // A new adapter is built after every fetch, so the tabs reflect the current modelList. The
        // fragments passed to addFragment only set the tab count and titles; getItem creates fresh
        // ones.
        IceViewDateTabsPagerAdapter iceViewDateTabsPagerAdapter = new IceViewDateTabsPagerAdapter(getSupportFragmentManager());
        iceViewDateTabsPagerAdapter.addFragment(new MineJointWorkDateFragment(), "My joint working date(s) with " + selectedAccompanist.getEmployee_Name());
        iceViewDateTabsPagerAdapter.addFragment(new RepJointWorkDateFragment(), selectedAccompanist.getEmployee_Name() + " joint working date(s) with me");
        date_ViewPager.setAdapter(iceViewDateTabsPagerAdapter);
        date_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        date_tabs.setTabMode(TabLayout.MODE_FIXED);
        // Converts a 4 dp indicator height to pixels, for example 8 px at density 2.
        date_tabs.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
        date_tabs.setupWithViewPager(date_ViewPager);

    }

    private void intializeViews() {
        date_tabs = (TabLayout) findViewById(R.id.dates_tabs);
        date_ViewPager = (ViewPager) findViewById(R.id.viewdate_pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mProgressDialog = new ProgressDialog(IceViewJointWorkDatesDetailsActivity.this);


    }

    private class IceViewDateTabsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public IceViewDateTabsPagerAdapter(FragmentManager fragment_manager) {
            super(fragment_manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }


        @Override
        public Fragment getItem(int index) {

            // Both tabs receive the same modelList under the key "accompanist_obj". Indices other
            // than 0 and 1 return null, which cannot happen while two entries are added.
            switch (index) {
                case 0:
                    MineJointWorkDateFragment mineJointWorkDateFragment = new MineJointWorkDateFragment();
                    Bundle mDateBundle = new Bundle();
                    mDateBundle.putSerializable("accompanist_obj", (Serializable) modelList);
                    mineJointWorkDateFragment.setArguments(mDateBundle);

                    return mineJointWorkDateFragment;
                case 1:

                    RepJointWorkDateFragment repJointWorkDateFragment = new RepJointWorkDateFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("accompanist_obj", (Serializable) modelList);
                    repJointWorkDateFragment.setArguments(bundle1);

                    return repJointWorkDateFragment;
            }
            return null;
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

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String mTag = view.getTag().toString();

        switch (mTag) {
            case "Date":
                Calendar mCalender = Calendar.getInstance();
                // monthOfYear is zero-based, matching Calendar.MONTH.
                mCalender.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
                // The picked day is formatted as yyyy-MM-dd and then expanded to the start and end
                // of its range, the same way as the first load.
                fromDate = mFormatter.format(mCalender.getTime());
                fromDate = DateHelper.getStartOrLastDate(fromDate, false);
                toDate = mFormatter.format(mCalender.getTime());
                toDate = DateHelper.getStartOrLastDate(toDate, true);
                Log.d("Parm sd", fromDate);
                Log.d("parm ed", toDate);
                getJointWorkDates();
                break;
        }
    }

    private void getJointWorkDates() {
        // A new repository and listener are made for each fetch. On success the returned list is
        // copied into modelList; on failure the previous list is kept. Both paths rebuild the tabs
        // and hide the dialog.
        CustomerRepository iceListRepository = new CustomerRepository(IceViewJointWorkDatesDetailsActivity.this);
        iceListRepository.setGetCustomerICEDataCBListener(new CustomerRepository.GetCustomerICECBListener() {
            @Override
            public void GetCustomerICEDataSuccessCB(List<InChamberEffectiveModel> inChamberEffectiveModelList) {
                modelList = new ArrayList<>(inChamberEffectiveModelList);
                onBindDatesAdapter();
                hideProgressDialog();
            }

            @Override
            public void GetCustomerICEDataFailureCB(String message) {
                onBindDatesAdapter();
                hideProgressDialog();
            }
        });
        // When offline, no request is sent, no dialog shows and the tabs are not rebuilt.
        if (NetworkUtils.isNetworkAvailable(IceViewJointWorkDatesDetailsActivity.this)) {
            showProgressDialog();
            iceListRepository.getJointWorkDates(PreferenceUtils.getCompanyCode(IceViewJointWorkDatesDetailsActivity.this),
                    PreferenceUtils.getUserCode(IceViewJointWorkDatesDetailsActivity.this),
                    PreferenceUtils.getUserName(IceViewJointWorkDatesDetailsActivity.this),
                    selectedAccompanist.getUser_Code(),
                    selectedAccompanist.getUser_Name(),
                    fromDate, toDate);
        }
    }

    private void onBindDatesAdapter() {
        setupViewPager();

    }

    void showProgressDialog() {
        // Non-cancelable, so the user cannot close it while the request runs; the callbacks close
        // it through hideProgressDialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Loading");
        mProgressDialog.show();
    }

    void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss keeps the dialog for reuse by showProgressDialog.
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses first so the dialog's window is not left attached to a finished activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
