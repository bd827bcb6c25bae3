/*
 * Lets the user pick a person from a list of accompanists, made of the user's own entry plus
 * others loaded from repositories, and sends the tap to a different next screen depending on which
 * boolean flags the launching Intent set. onCreate reads the flags, seeds the list with an entry
 * for the logged-in user, appends entries from AccompanistRepository, marks those already recorded
 * on the current DCR, and binds everything to a RejectionListAdapter. The SearchView filter
 * rebuilds the adapter from accompanistList on each change, so onItemClick resolves positions
 * against the currently bound, possibly filtered adapter. Back and up navigation send the
 * complaint flows to fixed screens and otherwise just finish.
 */
package com.belvotec.pevonia.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.IceListActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.TPReportForSelectedAccompanistActivity;
import com.belvotec.pevonia.TaskListActivity;
import com.belvotec.pevonia.complaint.ComplaintDashBoardActivity;
import com.belvotec.pevonia.complaint.DoctorComplaintListActivity;
import com.belvotec.pevonia.complaint.RaiseComplaintActivity;
import com.belvotec.pevonia.complaint.TrackComplaintActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.doctorProductMapping.DoctorProductMappingHomeScreenActivity;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.reports.UserPerDayReportActivity;
import com.belvotec.pevonia.tourplanner.activity.TPReportActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener interfaces implemented here, only RejectionListAdapter.MyClickListener does real
 * work, through onItemClick; the text, editor and query callbacks of the activity itself are
 * empty.
 */
public class RejectionListActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener, RejectionListAdapter.MyClickListener {

    private RecyclerView mRecyclerView;
    RejectionListAdapter mAdapter;
    Toolbar toolbar;
    /**
     * Backing list for the first adapter. The entry for the logged-in user is built in onCreate
     * from PreferenceUtils, and repository results go after it. The search filter reads from this
     * list, not from the adapter.
     */
    private List<Accompanist> accompanistList = new ArrayList<>();
    /**
     * In the DPM flow, holds the full-index lookup from AccompanistRepository before it is
     * appended to accompanistList.
     */
    private List<Accompanist> accompanistTempList = new ArrayList<>();
    /**
     * Accompanists already stored for the DCR whose id is in preferences. The GetDCRAccompanist
     * callback fills it and setSelectedAccompanist reads it.
     */
    private List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
    DCRHeaderRepository dcrHeaderRepository;
    final Context context = this;
    /**
     * Launch flags read from Intent extras. isFromRejectScreen skips the DCR lookups in onCreate.
     * isFromTpReject adds TP_REJECT when AddRejectionActivity is opened.
     */
    boolean isFromRejectScreen, isFromTpReject, isFromCustomerMaster;
    private Menu mMenu = null;
    ActionBar ab;
    TextView noSearchResult;
    /**
     * Empty-state view, shown by the accompanist callback when nothing loads in the ICE task or
     * reject flows.
     */
    public View userEmptyList;
    /**
     * Looked up in onCreateOptionsMenu and hidden whenever the search action expands or collapses.
     */
    ClearableEditText mSearchBar = null;
    private boolean isSearch;
    /**
     * Whether the search action view is expanded. It is set inside the delayed runnables of the
     * expand listener.
     */
    private boolean isSearchExpanded;
    /**
     * Chooses the menu resource, shows the cancel item and opens the SearchView on creation. When
     * set, collapsing the search also navigates back.
     */
    private boolean isFromHomeSearch;
    private boolean flagLoading;
    public SearchView search;
    private RejectionListActivity mActivity = null;
    /**
     * Set only in the report branch of onCreate. In onItemClick it picks the TP report screens
     * over the per-day report screens.
     */
    private boolean isFromTPReport = false;

    boolean isFromIceTask;
    private boolean isFromComplaint = false;
    private boolean isFromTrackComplaintScreen = false;
    private boolean isFromDPM = false;
    boolean isFromTravelTracking;

    /**
     * Passed to setResult as the result code itself in the travel tracking branch, so the caller
     * receives 205 rather than RESULT_OK.
     */
    private static final int REQUEST_TRACKING_ACCOMPANIST = 205;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejection_list);
        dcrHeaderRepository = new DCRHeaderRepository(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_state);
        userEmptyList = findViewById(R.id.user_empty_list);

        // Every routing flag is read up front, because the flags decide which seed entry, which
        // repository query and which onItemClick branch apply.
        if (getIntent() != null) {

            isFromIceTask = getIntent().getBooleanExtra("IS_FROM_ICE_TASK", false);
            isFromRejectScreen = getIntent().getBooleanExtra("reject_intent", false);
            isFromTpReject = getIntent().getBooleanExtra("tp_reject_intent", false);
            isFromDPM = getIntent().getBooleanExtra("IS_FROM_DPM", false);
            isFromTravelTracking = getIntent().getBooleanExtra("isFromTravelTrackingReprot", false);

        }

        // The logged-in user is always the first entry of the list
        if(getIntent().getStringExtra("report_obj")!=null||getIntent().getBooleanExtra(getString(R.string.is_from_dcr_doctor_visit_report),false))
        {
            // Report flows, meaning a report_obj string or the DCR doctor visit report flag. The
            // own entry is labelled Mine, and onItemClick compares against that label to open the
            // user's own report. No region code is set here, so setSelectedAccompanist never marks
            // this entry.
            isFromTPReport = getIntent().getBooleanExtra("isFromTPReport", false);
            Accompanist acc=new Accompanist();
            acc.setEmployee_Name("Mine");
            acc.setUser_Name(PreferenceUtils.getUserName(this));
            acc.setUser_Type_Name(PreferenceUtils.getUserTypeName(this));
            acc.setRegion_Name(PreferenceUtils.getRegionName(this));
            acc.setUser_Code(PreferenceUtils.getUserCode(this));
            accompanistList.add(acc);
        }
        else if (isFromDPM){
            // In the DPM flow the own entry carries the real employee name and region code,
            // because onItemClick copies its fields into a Customer for the product mapping
            // screen.
            Accompanist acc = new Accompanist();
            acc.setEmployee_Name(PreferenceUtils.getEmployeeName(this));
            acc.setUser_Name(PreferenceUtils.getUserName(this));
            acc.setUser_Type_Name(PreferenceUtils.getUserTypeName(this));
            acc.setRegion_Name(PreferenceUtils.getRegionName(this));
            acc.setRegion_Code(PreferenceUtils.getRegionCode(this));
            acc.setUser_Code(PreferenceUtils.getUserCode(this));

            accompanistList.add(acc);

        }
        else {
            // The complaint flags are read only in this default branch, so they have no effect
            // when a report extra or the DPM flag is present.
            isFromComplaint = getIntent().getBooleanExtra("RAISECOMPLAINTSCREEN", false);
            isFromTrackComplaintScreen = getIntent().getBooleanExtra("TRACKCOMPLAINTSCREEN", false);

            // The default own entry is also labelled Mine but, unlike the report one, has a region
            // code, so setSelectedAccompanist can match it.
            Accompanist acc=new Accompanist();
            acc.setEmployee_Name("Mine");
           acc.setUser_Name(PreferenceUtils.getUserName(this));
           acc.setUser_Type_Name(PreferenceUtils.getUserTypeName(this));
            acc.setRegion_Name(PreferenceUtils.getRegionName(this));
            acc.setRegion_Code(PreferenceUtils.getRegionCode(this));
           acc.setUser_Code(PreferenceUtils.getUserCode(this));

            accompanistList.add(acc);
        }

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        // Shows the fast scroller only when the list is longer than what is on screen. Example:
        // with 30 items and positions 0 to 9 visible, itemsShown is 10 and 30 > 10, so the
        // scroller is visible. With 8 items all on screen it is hidden. When the first visible
        // position is neither 0 nor -1, the visibility is left as it was.
        final LinearLayoutManager lim = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);

                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    // this avoids trying to handle un-needed calls
                    if (firstVisibleItemPosition == -1)
                        //not initialized, or no items shown, so hide fast-scroller
                        fastScroller.setVisibility(View.GONE);
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                //if all items are shown, hide the fast-scroller
                fastScroller.setVisibility(mAdapter.getItemCount() > itemsShown ? View.VISIBLE : View.GONE);
            }
        };
        mRecyclerView.setLayoutManager(lim);
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        if (isFromDPM) {
            // DPM reads accompanists from the local full-index lookup, keyed by the stored full
            // index value, which returns the list directly; they are appended after the own entry.
            // Other flows go through accompanistData and its callback.
            accompanistTempList=new AccompanistRepository(this).getAccompanistFullIndexList(PreferenceUtils.getFullIndexValue(this));

            accompanistList.addAll(accompanistTempList);
            Log.e("AccompanistList", ""+accompanistList);
        } else {
            accompanistData();
        }

        // Outside the reject screen, the DCR's accompanists are loaded and matching entries in
        // accompanistList are flagged, so onItemClick can ignore taps on them.
        if (!isFromRejectScreen) {
            GetDCRAccompanist();
            setSelectedAccompanist();
        }

        // The adapter takes the accompanistList reference held at this point. The search listener
        // later swaps in a new adapter over a filtered list.
        mAdapter = new RejectionListAdapter(accompanistList, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        SetUpToolBar();
    }

    /**
     * Case-insensitive comparison of the accompanist's user code with the given code: true when
     * they match, false otherwise. For example ab12 and AB12 match.
     */
    private boolean checkUserCode(Accompanist acc, String userCode) {
        if (acc.getUser_Code().equalsIgnoreCase(userCode))
        {
            return true;
        } else
            return false;
    }

    /**
     * Builds the search UI. The SearchView is wired to the listener field rather than to this
     * activity, so the activity's own onQueryTextChange is not what filters the list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }
        mMenu = menu;
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        // The cancel item is handled only if the inflated menu has it. It is shown at once in home
        // search mode and otherwise toggled by the expand listener.
        final MenuItem cancel = menu.findItem(R.id.action_cancel);
        if (cancel != null) {
            if (isFromHomeSearch)
                cancel.setVisible(true);
            else
                cancel.setVisible(false);
        }
        // Get the SearchView and attach the filtering listener
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();
        // Integer.MAX_VALUE as the max width lets the expanded SearchView take the full toolbar
        // width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(listener);
        if (searchItem != null) {
            // Expand and collapse both hide the searchBox and toggle the cancel item and
            // isSearchExpanded. This work runs through a Handler after 10 ms rather than inside
            // the callback. Returning true lets the action view expand or collapse.
            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionExpand(final MenuItem item) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancel != null)
                                cancel.setVisible(true);
                            isSearchExpanded = true;
                        }
                    }, 10);

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancel != null)
                                cancel.setVisible(false);
                            isSearchExpanded = false;
                            // In home search mode, collapsing also triggers back navigation
                            // through mActivity.
                            if (isFromHomeSearch)
                                mActivity.onBackPressed();
                        }
                    }, 10);

                    return true;
                }

            });

        }
        if (isFromHomeSearch) {
            // Opens the search field immediately when the screen comes from home search.
            searchView.onActionViewExpanded();
        }
        return true;
    }


    /**
     * Registers a callback on AccompanistRepository and then starts the query chosen by the flags.
     * The company, user and region codes of the logged-in user come from PreferenceUtils, and the
     * callback puts the results into accompanistList.
     */
    private void accompanistData() {
        String companyCode;
        String userCode;
        String regionCode;
        AccompanistRepository accompanistRepository = new AccompanistRepository(this);
        accompanistRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> loadedAccompanistList) {
                if (loadedAccompanistList.size() > 0) {
                    // Without report extras, the complaint flows append the loaded list after the
                    // own entry, while other flows assign the loaded list to accompanistList in
                    // place of the list that held the own entry. Report flows always append.
                    if(getIntent().getStringExtra("report_obj")==null&&!getIntent().getBooleanExtra(getString(R.string.is_from_dcr_doctor_visit_report),false))
                    {
                        if (isFromComplaint) {
                            accompanistList.addAll(loadedAccompanistList);
                        } else if (isFromTrackComplaintScreen) {
                            accompanistList.addAll(loadedAccompanistList);
                        } else {
                        accompanistList = loadedAccompanistList;
                        }
                    }else {
                        accompanistList.addAll(loadedAccompanistList);
                    }

                    userEmptyList.setVisibility(View.GONE);
                } else {
                    // With an empty result, the empty view is shown only in the ICE task and
                    // reject flows. The non-short-circuit | gives the same result as || here
                    // because both sides are plain fields.
                    if (isFromIceTask | isFromRejectScreen) {
                        userEmptyList.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getAccompanistDataFailureCB(String errorMsg) {
                // A failed load only shows a toast and logs the message; accompanistList keeps
                // what it already held, such as the own entry.
                Toast.makeText(context, "Problem in getting Accompanist.", Toast.LENGTH_SHORT).show();
                Log.d("Accompanist Error", "" + errorMsg);

            }
        });
        companyCode=PreferenceUtils.getCompanyCode(context);
        userCode=PreferenceUtils.getUserCode(context);
        regionCode=PreferenceUtils.getRegionCode(context);
        // Both complaint flows use the region active child user query, DPM uses the region query,
        // and every other flow uses the active child user query.
        if (isFromTrackComplaintScreen) {
            accompanistRepository.getAccompanistRegionActiveChildUserData(companyCode, userCode, regionCode);
        } else if (isFromComplaint) {
            accompanistRepository.getAccompanistRegionActiveChildUserData(companyCode, userCode, regionCode);
        } else if (isFromDPM) {
            accompanistRepository.getAccompanistRegionData(companyCode, userCode, regionCode);
        } else {
            accompanistRepository.getAccompanistActiveChildUserData(companyCode, userCode, regionCode);
        }
    }

    /**
     * Loads the accompanists already saved for the DCR whose id is stored in preferences. The
     * callback replaces dcrAccompanistList and logs each name. On failure a toast is shown and the
     * list stays as it was, which is empty by default.
     */
    public void GetDCRAccompanist() {
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> loadedList) {
                dcrAccompanistList = loadedList;
                Log.d("DCRAccompanistSize", "" + dcrAccompanistList.size());
                for (DCRAccompanist acc : dcrAccompanistList) {
                    Log.d("AccompanistName", "" + acc.getAcc_Employee_Name());
                }
            }

            @Override
            public void getDCRAccompanistFailureCB(String errorMsg) {
                Toast.makeText(context, "Problem in getting Accompanist.", Toast.LENGTH_SHORT).show();
                Log.d("Accompanist Error", errorMsg);
            }
        });

        int dcr_id = PreferenceUtils.getDCRId(this);
        dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(dcr_id);

    }

    /**
     * Marks each accompanist that already appears on the DCR. An entry matches when its region
     * code and its user name both equal, ignoring case, those of some DCR accompanist. Entries
     * with an empty user name or region code are never marked. It reads dcrAccompanistList as it
     * stands when called. Example: an entry with region r1 and user u01 is marked by a DCR row
     * with R1 and U01, but not by one with R2 and U01.
     */
    private void setSelectedAccompanist() {
        for (Accompanist acc : accompanistList) {
            for (DCRAccompanist dcrAcc : dcrAccompanistList) {
                if (!TextUtils.isEmpty(acc.getUser_Name()) && !TextUtils.isEmpty(acc.getRegion_Code())) {
                    if (acc.getRegion_Code().equalsIgnoreCase(dcrAcc.getAcc_Region_Code())) {
                        if (acc.getUser_Name().equalsIgnoreCase(dcrAcc.getAcc_User_Name())) {
                            acc.setIsAlreadyAdded(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs the toolbar as the action bar with a white back arrow. The up press then arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up from a complaint flow restarts the matching complaint screen with CLEAR_TOP and
        // NEW_TASK and then finishes; those branches still fall through to super. Other flows just
        // finish and report the event as handled.
        if (id == android.R.id.home) {
            if (isFromComplaint) {
                Intent intent = new Intent(getApplicationContext(), RaiseComplaintActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            } else if (isFromTrackComplaintScreen) {
                Intent intent = new Intent(getApplicationContext(), ComplaintDashBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isFromComplaint) {
            Intent intent = new Intent(getApplicationContext(), RaiseComplaintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else if (isFromTrackComplaintScreen) {
            Intent intent = new Intent(getApplicationContext(), ComplaintDashBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();


        } else {
            finish();
        }

        super.onBackPressed();

    }

    /**
     * The activity's own query callbacks do nothing and return false, because filtering lives in
     * the listener field.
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
     * On every change, filters accompanistList by case-insensitive substring match on employee
     * name, user type, region name or user name, then binds a new adapter over the matches. An
     * empty query matches every entry, which brings back the full list. After this, item positions
     * refer to the filtered list.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            String text = newText.toLowerCase();
            List<Accompanist> tempList = new ArrayList<>();
            for (int i = 0; i < accompanistList.size(); i++) {

                if (accompanistList.get(i).getEmployee_Name().toLowerCase().contains(text) || accompanistList.get(i).getUser_Type_Name().toLowerCase().contains(text) || accompanistList.get(i).getRegion_Name().toLowerCase().contains(text) || accompanistList.get(i).getUser_Name().toLowerCase().contains(text)) {
                    tempList.add(accompanistList.get(i));
                    // The no-result view is shown when an entry fails to match while nothing has
                    // matched yet, and hidden at the first match. Example: for a list of a miss
                    // then a hit, it is shown at the first entry and hidden at the second. If
                    // nothing matches it stays shown, and an empty list leaves it unchanged.
                    if (noSearchResult.getVisibility() == View.VISIBLE)
                        noSearchResult.setVisibility(View.GONE);

                } else if (tempList.size() == 0) {
                    noSearchResult.setVisibility(View.VISIBLE);
                }
            }
            // A fresh adapter is created on each change, so the click listener has to be attached
            // again.
            mAdapter = new RejectionListAdapter(tempList, RejectionListActivity.this);
            mAdapter.setOnItemClickListener(RejectionListActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

    };

    /**
     * Routes a tap by the first flag that matches, in this order: ICE task, DPM, raise complaint,
     * track complaint, report_obj, DCR doctor visit report, travel tracking, then the default
     * rejection flow. The item is read from mAdapter, so after a search the position is an index
     * into the filtered list.
     */
    @Override
    public void onItemClick(final int position, View v) {
        Customer selectedCustomer;
        Intent intent;
        String userCode;
        String regionCode;
        String companyCode;
        if (isFromIceTask) {

            // Reads the single device login config value, then checks the session before the ICE
            // and task options are offered.
            ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
            configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name());
            userAuthentication(position);

        } else if (isFromDPM) {
            // Builds a Customer from the tapped accompanist for the product mapping screen and
            // stores its user name as the selected name. mine is passed as false for every tap,
            // including the own entry.
            selectedCustomer = new Customer();
            selectedCustomer.setCustomer_Code(mAdapter.getItemAt(position).getUser_Code());
            selectedCustomer.setCustomer_Name(mAdapter.getItemAt(position).getEmployee_Name());
            selectedCustomer.setRegion_Code(mAdapter.getItemAt(position).getRegion_Code());
            selectedCustomer.setSpeciality_Name(mAdapter.getItemAt(position).getUser_Type_Name());
            selectedCustomer.setRegion_Name(mAdapter.getItemAt(position).getRegion_Name());
            selectedCustomer.setFull_index(mAdapter.getItemAt(position).getFull_index());
            PreferenceUtils.setSelectedName(this, mAdapter.getItemAt(position).getUser_Name());
            intent = new Intent(this, DoctorProductMappingHomeScreenActivity.class);
            intent.putExtra("CUSTOMER_OBJECT", selectedCustomer);
            intent.putExtra("mine", false);
            startActivity(intent);
        }
        else if (isFromComplaint) {
            // Both complaint branches fill a Customer with the logged-in user's company, region
            // and user codes plus the tapped person's region code, user code and name, mark it as
            // MANAGER, and then replace this screen with the complaint screen.
            selectedCustomer = new Customer();
            companyCode = PreferenceUtils.getCompanyCode(this);
            regionCode = PreferenceUtils.getRegionCode(this);
            userCode = PreferenceUtils.getUserCode(this);

            selectedCustomer.setComplaint_Company_Code(companyCode);
            selectedCustomer.setRegion_Code(regionCode);
            selectedCustomer.setComplaint_User_Code(userCode);
            selectedCustomer.setComplaint_Customer_Region_Code(mAdapter.getItemAt(position).getRegion_Code());
            selectedCustomer.setCustomer_Code(mAdapter.getItemAt(position).getUser_Code());
            selectedCustomer.setCustomer_Name(mAdapter.getItemAt(position).getEmployee_Name());
            selectedCustomer.setCustomer_Entity_Type("MANAGER");
            intent = new Intent(getApplicationContext(), DoctorComplaintListActivity.class);
            intent.putExtra("CUSTOMER_OBJECT", selectedCustomer);
            intent.putExtra("ManagerComplaint", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (isFromTrackComplaintScreen) {
            selectedCustomer = new Customer();
            companyCode = PreferenceUtils.getCompanyCode(this);
            regionCode = PreferenceUtils.getRegionCode(this);
            userCode = PreferenceUtils.getUserCode(this);

            selectedCustomer.setComplaint_Company_Code(companyCode);
            selectedCustomer.setRegion_Code(regionCode);
            selectedCustomer.setComplaint_User_Code(userCode);
            selectedCustomer.setComplaint_Customer_Region_Code(mAdapter.getItemAt(position).getRegion_Code());
            selectedCustomer.setCustomer_Code(mAdapter.getItemAt(position).getUser_Code());
            selectedCustomer.setCustomer_Name(mAdapter.getItemAt(position).getEmployee_Name());
            selectedCustomer.setCustomer_Entity_Type("MANAGER");
            intent = new Intent(getApplicationContext(), TrackComplaintActivity.class);
            intent.putExtra("CUSTOMER_OBJECT", selectedCustomer);
            intent.putExtra("ManagerTrackComplaint", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();


        } else if (getIntent().getStringExtra("report_obj") != null) {
            // The Mine entry opens the user's own TP or per-day report with no extras. Other
            // people need a network connection; without one the tap does nothing.
            if (mAdapter.getItemAt(position).getEmployee_Name().equalsIgnoreCase("Mine")) {
                intent = isFromTPReport ? new Intent(getApplicationContext(), TPReportActivity.class) : new Intent(getApplicationContext(), UserPerDayReportActivity.class);
                startActivity(intent);
            } else {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (isFromTPReport) {
                        intent = new Intent(getApplicationContext(), TPReportForSelectedAccompanistActivity.class);
                        intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));
                        startActivity(intent);

                    } else {
                        intent = new Intent(getApplicationContext(), UserPerDayReportForSelectedAccompanist.class);
                        intent.putExtra("accompanist", mAdapter.getItemAt(position));
                        startActivity(intent);
                    }
                }
            }
        } else if (getIntent().getBooleanExtra(getString(R.string.is_from_dcr_doctor_visit_report), false)) {
            // DCR doctor visit report flow: returns the tapped accompanist to the caller with
            // RESULT_OK and closes.
            intent = new Intent();
            intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));
            setResult(RESULT_OK, intent);
            finish();
        }else if(isFromTravelTracking){
            // Travel tracking flow: returns the tapped accompanist under trackingAccompanist, with
            // 205 as the result code.
            intent=new Intent();
            intent.putExtra("trackingAccompanist",mAdapter.getItemAt(position));
            setResult(REQUEST_TRACKING_ACCOMPANIST,intent);
            finish();
        }
        else {
            // Default flow: taps on entries marked by setSelectedAccompanist are ignored. Other
            // entries open AddRejectionActivity, with TP_REJECT set when the screen was launched
            // for TP rejection.
            if (!mAdapter.getItemAt(position).isAlreadyAdded()) {
                if (isFromTpReject) {
                    Intent i = new Intent(getApplicationContext(), AddRejectionActivity.class);
                    i.putExtra("accompanist", mAdapter.getItemAt(position));
                    i.putExtra("TP_REJECT", true);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), AddRejectionActivity.class);
                    i.putExtra("accompanist", mAdapter.getItemAt(position));
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Checks the session before the ICE and task options. A non-empty user list opens the options
     * dialog. An empty list or an invalid user shows the authentication dialog, a change-password
     * result shows the password dialog, and other failures toast the message. With no network
     * nothing is sent and the tap has no visible effect.
     */
    private void userAuthentication(final int position) {
        UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
            @Override
            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> loadedUserList) {
                if (loadedUserList != null && loadedUserList.size() > 0) {
                    showAlertOptions(position);
                } else {
                    AppUtil.userAuthenticationDialog(RejectionListActivity.this);
                }
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errorMsg) {
                AppUtil.userAuthenticationDialog(RejectionListActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errorMsg) {
                AppUtil.userAuthenticationPasswordDialog(RejectionListActivity.this);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorMsg) {
                Toast.makeText(context, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        if (NetworkUtils.isNetworkAvailable(this)) {
            userRepository.checkUserExistsWithSessionID();
        }
    }

    /**
     * Shows a dialog with ICE and task options for the accompanist at position in the current
     * adapter. Each option checks the network first; when offline the tap is ignored and the
     * dialog stays open. When online the dialog closes and the chosen list screen opens with the
     * accompanist as accompanist_obj.
     */
    private void showAlertOptions(final int position) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.alertpopmenus, null);
        alertDialog.setView(dialogView);
        TextView iceOption = (TextView) dialogView.findViewById(R.id.iceOption);
        TextView taskOption = (TextView) dialogView.findViewById(R.id.taskOption);
        final AlertDialog alertDialog2 = alertDialog.create();
        alertDialog2.show();

        iceOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    alertDialog2.dismiss();
                    Intent intent = new Intent(RejectionListActivity.this, IceListActivity.class);
                    intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));
                    startActivity(intent);
                }
            }
        });

        taskOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    alertDialog2.dismiss();
                    Intent intent = new Intent(RejectionListActivity.this, TaskListActivity.class);
                    intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * The TextWatcher and editor action callbacks are required by the implemented interfaces but
     * do nothing here.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
