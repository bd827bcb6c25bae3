/*
 * Shows the user's tasks or follow-ups in one or two tabs, fetching each list from the repository
 * before it builds the pager. taskEnabledABoolean selects the mode and, together with the stored
 * role, decides which fetches run, the toolbar title and the tab titles. For role 0, only the
 * items assigned to the user are fetched. For other roles, the "assigned by me" list is fetched
 * first, and its success callback starts the second fetch, whose success callback builds the
 * pager. The callbacks and the pager adapter share both lists and the progress dialog, and a
 * failed fetch only hides the dialog without building a pager.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.dashboard.AlertCountActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.TaskCountModel;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskTabListActivity extends AppCompatActivity implements View.OnClickListener {

    private static final LogTracer LOG_TRACER = LogTracer.instance( TaskTabListActivity.class );
    private TabLayout date_tabs;
    private ViewPager date_ViewPager;
    Toolbar toolbar;

    /**
     * Depending on the mode, these hold either tasks or follow-ups. Each successful non-null fetch
     * replaces the matching list with a new ArrayList.
     */
    List<TaskModel> assignedbyMeList = new ArrayList<>( );
    List<TaskModel> assignedForMeList = new ArrayList<>( );
    protected ProgressDialog mProgressDialog;
    private TextView taskView, followUpsView;
    /**
     * True means tasks and false means follow-ups. It is set before each fetch starts because
     * setupViewPager and the adapter read it later.
     */
    boolean taskEnabledABoolean = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_task_tab_list );
        // initializeViews must run first: it creates mProgressDialog, which showProgressDialog
        // uses without a null check, and it finds the toolbar that setUpToolBar installs.
        try {
            initializeViews( );
            getIntentData( );
            setUpToolBar( );


            // Both branches start in task mode. Role 0 fetches only the tasks assigned to the
            // user; other roles start the two-step chain that begins with "ByMe".
            if (PreferenceUtils.getRole(this) == 0) {
                PreferenceUtils.setTaskSelectedValue(this, true);
                taskEnabledABoolean = true;
                getAssignedForMeList( );
            } else {
                PreferenceUtils.setTaskSelectedValue(this, true);
                taskEnabledABoolean = true;
                getAssignedByMeList( );
            }

        } catch (Exception e) {
            LOG_TRACER.e("TaskTabListActivity", "ON_CREATE", "ICE_AND_TASK", "",
                    "Error : " + Log.getStackTraceString(e).toString(), this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId( );
        if (id == android.R.id.home) {
            onBackPressed( );
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // After normal back handling, AlertCountActivity is started with CLEAR_TOP, so an existing
        // instance in the task is brought forward with the activities above it closed, and no
        // transition animation plays.
        super.onBackPressed( );
        Intent intent = new Intent(TaskTabListActivity.this, AlertCountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }

    /**
     * On success the chain continues to the "ToMe" fetch even when the data was null, and in that
     * case assignedbyMeList keeps its previous contents. On failure the chain stops and no pager
     * is built.
     */
    private void getAssignedByMeList() {
        CustomerRepository customerRepository = new CustomerRepository( this );
        customerRepository.setGetCustomerTaskDataCBListener( new CustomerRepository.GetCustomerTaskCBListener( ) {
            @Override
            public void GetCustomerTaskDataSuccessCB(List< TaskModel > getCustomerTaskData) {
                if (getCustomerTaskData != null) {
                    assignedbyMeList = new ArrayList<>(getCustomerTaskData);
                    hideProgressDialog();
                }
                getAssignedForMeList();
            }

            @Override
            public void GetCustomerTaskDataFailureCB(String message) {
                hideProgressDialog();
            }
        } );
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            customerRepository.getUserTasks( PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserName(this), "ByMe" );
        } else {
            hideProgressDialog();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        // The unread count is refreshed every time the activity returns to the foreground, not
        // only when it is created.
        getTaskUnReadCount();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because hideProgressDialog only hides the dialog so it can be reused.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Stores the first element's count when it is positive; a zero count or a null or empty result
     * stores 0. For example, a first count of 5 stores 5. On failure the stored value is left
     * unchanged.
     */
    private void getTaskUnReadCount() {
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerTaskCountDataCBListener(new CustomerRepository.GetCustomerTaskCountCBListener() {
            @Override
            public void GetCustomerTaskCountDataSuccessCB(List<TaskCountModel> taskCountModels) {
                if (taskCountModels != null && taskCountModels.size() > 0) {
                    if (taskCountModels.get(0).getTask_Count() > 0) {
                        PreferenceUtils.setTaskAlertCount(TaskTabListActivity.this, taskCountModels.get(0).getTask_Count());
                    } else {
                        PreferenceUtils.setTaskAlertCount(TaskTabListActivity.this, 0);
                    }
                } else {
                    PreferenceUtils.setTaskAlertCount(TaskTabListActivity.this, 0);
                }
            }

            @Override
            public void GetCustomerTaskCountDataFailureCB(String message) {

            }
        });
        customerRepository.getTaskCount(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserName(this));
    }

    /**
     * On success the pager is built even when the data was null. The dialog is shown only if it is
     * not already visible, for example when the preceding "ByMe" fetch returned null and so did
     * not hide it.
     */
    private void getAssignedForMeList() {
        CustomerRepository customerRepository = new CustomerRepository( this );
        customerRepository.setGetCustomerTaskDataCBListener( new CustomerRepository.GetCustomerTaskCBListener( ) {
            @Override
            public void GetCustomerTaskDataSuccessCB(List< TaskModel > getCustomerTaskData) {
                if (getCustomerTaskData != null) {
                    assignedForMeList = new ArrayList<>(getCustomerTaskData);
                    hideProgressDialog();
                }
                setupViewPager( );
            }

            @Override
            public void GetCustomerTaskDataFailureCB(String message) {
                hideProgressDialog();
            }
        } );
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                showProgressDialog();
            }
            customerRepository.getUserTasks( PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserName(this), "ToMe" );
        } else {
            hideProgressDialog();
        }
    }

    void showProgressDialog() {
        mProgressDialog.setCancelable( false );
        mProgressDialog.setMessage("Loading");
        mProgressDialog.show( );
    }

    /**
     * Uses hide rather than dismiss so the same dialog can be shown again; a null or already
     * hidden dialog is ignored.
     */
    void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing( ))
            mProgressDialog.hide( );
    }

    /*Tab views from view pager*/
    private void setupViewPager() {
        hideProgressDialog( );
        // A new adapter is built on each call, so the tabs always match the current mode and role:
        // one tab for role 0 and two for other roles.
        TaskTabsPagerAdapter taskTabsPagerAdapter = new TaskTabsPagerAdapter(getSupportFragmentManager());
        if (taskEnabledABoolean) {
            if (PreferenceUtils.getRole(this) == 0) {
                taskTabsPagerAdapter.addFragment(new TaskAssignedForMeFragment(), "Assigned to me");
            } else {
                taskTabsPagerAdapter.addFragment(new TaskAssignedForMeFragment(), "Assigned to me");
                taskTabsPagerAdapter.addFragment(new TaskAssignedByMeFragment(), "Assigned by me");
            }
        } else {
            if (PreferenceUtils.getRole(this) == 0) {
                taskTabsPagerAdapter.addFragment(new TaskAssignedForMeFragment(), "My Follow up");
            } else {
                taskTabsPagerAdapter.addFragment(new TaskAssignedForMeFragment(), "My Follow up");
                taskTabsPagerAdapter.addFragment(new TaskAssignedByMeFragment(), "Team Follow up");
            }

        }
        date_ViewPager.setAdapter(taskTabsPagerAdapter);
        date_tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        date_tabs.setTabMode(TabLayout.MODE_FIXED);
        // The indicator height is 4dp converted to pixels: a density of 2.0 gives 8 px and 1.5
        // gives 6 px.
        date_tabs.setSelectedTabIndicatorHeight((int) (4 * getResources( ).getDisplayMetrics( ).density));
        // The tab labels come from the adapter's getPageTitle, so the titles passed to addFragment
        // are the ones the user sees.
        date_tabs.setupWithViewPager(date_ViewPager);


    }

    @Override
    public void onClick(View v) {
        // Each toggle sets the mode flag and the stored selection before it refreshes the title
        // and fetches again, because the title and the later pager build both read the flag.
        switch (v.getId()) {
            case R.id.task_view:
                if (PreferenceUtils.getRole(this) == 0) {
                    taskEnabledABoolean = true;

                    PreferenceUtils.setTaskSelectedValue(this, true);
                    setUpToolBar();
                    getAssignedForMeList();
                } else {
                    taskEnabledABoolean = true;

                    PreferenceUtils.setTaskSelectedValue(this, true);
                    setUpToolBar();
                    getAssignedByMeList();
                }

                break;
            case R.id.follow_ups_view:
                if (PreferenceUtils.getRole(this) == 0) {
                    taskEnabledABoolean = false;

                    PreferenceUtils.setTaskSelectedValue(this, false);
                    setUpToolBar();
                    getFollowUpsAssignedForMeList();
                } else {
                    taskEnabledABoolean = false;

                    PreferenceUtils.setTaskSelectedValue(this, false);
                    setUpToolBar();
                    getFollowUpsAssignedByMeList();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Fetches the "Team" follow-ups and on success always moves on to the "Me" fetch, keeping the
     * old list when the data was null. Without a network connection nothing is requested.
     */
    private void getFollowUpsAssignedByMeList() {
        CustomerRepository customerRepository = new CustomerRepository( this );
        customerRepository.setGetCustomerFollowUpsDataCBListener( new CustomerRepository.GetCustomerFollowUpsCBListener( ) {
            @Override
            public void GetCustomerFollowUpsDataSuccessCB(List< TaskModel > getCustomerFollowUp) {
                if (getCustomerFollowUp != null) {
                    hideProgressDialog();
                    assignedbyMeList = new ArrayList<>(getCustomerFollowUp);
                }
                getFollowUpsAssignedForMeList();
            }

            @Override
            public void GetCustomerFollowUpsDataFailureCB(String message) {
                hideProgressDialog();
            }
        } );
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            customerRepository.getFollowUpsData( PreferenceUtils.getCompanyCode(this ), PreferenceUtils.getUserCode(this ), "Team" );
        }
    }

    /**
     * The last step of the follow-up chain, and the only step for role 0: success builds the
     * pager, while failure or no network only hides the dialog.
     */
    private void getFollowUpsAssignedForMeList() {
        CustomerRepository customerRepository = new CustomerRepository( this );
        customerRepository.setGetCustomerFollowUpsDataCBListener( new CustomerRepository.GetCustomerFollowUpsCBListener( ) {
            @Override
            public void GetCustomerFollowUpsDataSuccessCB(List< TaskModel > getCustomerFollowUp) {
                if (getCustomerFollowUp != null) {
                    assignedForMeList = new ArrayList<>(getCustomerFollowUp);
                    hideProgressDialog();
                }
                setupViewPager( );
            }

            @Override
            public void GetCustomerFollowUpsDataFailureCB(String message) {
                hideProgressDialog();
            }
        } );
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog();
            customerRepository.getFollowUpsData( PreferenceUtils.getCompanyCode(this ), PreferenceUtils.getUserCode(this ), "Me" );
        } else {
            hideProgressDialog();
        }
    }

    /**
     * The count and titles come from the lists that addFragment fills, but getItem builds a new
     * fragment for each position rather than returning the stored instance.
     */
    private class TaskTabsPagerAdapter extends FragmentStatePagerAdapter {

        //is used to add Fragment into an array
        private final List<Fragment> mFragments = new ArrayList< >();
        //for Titles
        private final List<String> mFragmentTitles = new ArrayList< >();

        public TaskTabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets assignedForMeList and position 1 gets assignedbyMeList, each passed
            // with the current mode. Because at most two fragments are added, only these positions
            // are requested.
            switch (position) {
                case 0:
                    TaskAssignedForMeFragment taskAssignedForMeFragment = new TaskAssignedForMeFragment();
                    Bundle bundle = new Bundle();
                    // The cast holds because this field only ever holds an ArrayList, which is
                    // Serializable.
                    bundle.putSerializable("accompanist_obj", (Serializable) assignedForMeList);
                    bundle.putBoolean("task_options",taskEnabledABoolean);
                    taskAssignedForMeFragment.setArguments(bundle);
                    return taskAssignedForMeFragment;
                case 1:
                    TaskAssignedByMeFragment taskAssignedByMeFragment = new TaskAssignedByMeFragment();
                    Bundle bundle_one = new Bundle();
                    bundle_one.putSerializable("accompanist_obj", (Serializable) assignedbyMeList);
                    bundle_one.putBoolean("task_options",taskEnabledABoolean);
                    taskAssignedByMeFragment.setArguments(bundle_one);
                    return taskAssignedByMeFragment;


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

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }
    }

    /**
     * Called again on every mode switch. Each call reinstalls the toolbar, reapplies the up-button
     * settings and sets the title for the current mode.
     */
    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        if (taskEnabledABoolean) {
            actionBar.setTitle("Task(s)");
        } else {
            actionBar.setTitle("Follow Up");
        }
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    /**
     * Creates the progress dialog and connects both toggle views to onClick.
     */
    private void initializeViews() {
        date_tabs = findViewById(R.id.dates_tabs);
        date_ViewPager = findViewById(R.id.viewdate_pager);
        toolbar = findViewById(R.id.toolbar);
        mProgressDialog = new ProgressDialog(this);
        taskView = findViewById(R.id.task_view);
        followUpsView = findViewById(R.id.follow_ups_view);
        taskView.setOnClickListener(this);
        followUpsView.setOnClickListener(this);
    }

    private void getIntentData() {

    }

}
