/*
 * Shows a list of user accounts to pick an accompanist from, then opens either that user's
 * customer list or their leave approval list. onCreate reads two intent flags and builds
 * accompanistList from repository results. Outside leave-approval mode, a "Mine" entry for the
 * signed-in user comes first and entries already recorded on the current DCR are flagged. The
 * toolbar search filters accompanistList into a fresh adapter on every text change, and
 * onItemClick reads from whichever adapter is current. accompanistList, dcrAccompanistList and
 * mAdapter are shared between the setup, search and click paths.
 */
package com.belvotec.pevonia.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.DoctorCustomerMainContainerActivity;
import com.belvotec.pevonia.LeaveApprovalListActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPAndAllDoctorCustomerTabListActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AccompanistRegionListActivity extends RootActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener, AccompanistChildListAdapter.MyListClickListener {
    private RecyclerView mRecyclerView;
    AccompanistChildListAdapter mAdapter;
    TextView noSearchResult;
    public SearchView search;

    /**
     * Full, unfiltered list backing the screen; search never removes entries from it, it only
     * builds new lists from it.
     */
    private List<Accompanist> accompanistList = new ArrayList<>();
    /**
     * Accompanists stored against the current DCR; the repository callback replaces this
     * reference, and setSelectedAccompanist reads it to flag entries.
     */
    private List<DCRAccompanist> dcrAccompanistList = new ArrayList<>();
    /**
     * Activity reference usable inside the anonymous repository callbacks, where "this" means the
     * callback object.
     */
    final Context context = this;

    private Menu mMenu = null;
    ClearableEditText mSearchBar = null;
    public View userEmptyList;

    private boolean isSearch;
    private boolean isFromHomeSearch;
    private boolean isSearchExpanded;
    private RejectionListActivity mActivity = null;

    Toolbar toolbar;

    private boolean flagLoading;
    ActionBar ab;

    DCRHeaderRepository dcrHeaderRepository;
    boolean isFromCustomerMaster;
    boolean isFromLeaveApproval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accompanist_child_users_list);

        dcrHeaderRepository = new DCRHeaderRepository(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        final RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_state);
        userEmptyList = findViewById(R.id.user_empty_list);

        // Both flags stay false when no extras arrive; the "IS_FROM_CUSTOMER_MASETR" key must be
        // spelled exactly as the sender writes it, and it is passed on unchanged in onItemClick.
        if(getIntent().getExtras() != null){
            isFromCustomerMaster = getIntent().getBooleanExtra("IS_FROM_CUSTOMER_MASETR",false);
            isFromLeaveApproval = getIntent().getBooleanExtra("LEAVE_APPROVAL", false);
        }

        // The signed-in user goes in first, at position 0, built from stored preferences;
        // onItemClick recognises it by the employee name "Mine".
        if(!isFromLeaveApproval) {
            Accompanist accompanist = new Accompanist();
            accompanist.setEmployee_Name("Mine");
            accompanist.setUser_Name(PreferenceUtils.getUserName(this));
            accompanist.setUser_Type_Name(PreferenceUtils.getUserTypeName(this));
            accompanist.setRegion_Name(PreferenceUtils.getRegionName(this));
            accompanist.setRegion_Code(PreferenceUtils.getRegionCode(this));
            accompanistList.add(accompanist);
        }
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        // Anonymous layout manager that shows the fast scroller only when the list is longer than
        // one screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);

                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // The visibility check runs only when the list is scrolled to the top; -1 means
                // nothing is laid out, so the scroller is hidden.
                if (firstVisibleItemPosition != 0) {
                    // this avoids trying to handle un-needed calls
                    if (firstVisibleItemPosition == -1)
                        //not initialized, or no items shown, so hide fast-scroller
                        fastScroller.setVisibility(View.GONE);
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // Example: with 12 items and positions 0 to 7 visible, itemsShown is 8 and 12 > 8
                // shows the scroller; with all 12 visible, 12 > 12 is false and it is hidden.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                // RecyclerView skips layout until an adapter is attached, so mAdapter is set by
                // the time this runs.
                final int itemCount = mAdapter.getItemCount();
                //if all items are shown, hide the fast-scroller
                fastScroller.setVisibility(itemCount > itemsShown ? View.VISIBLE : View.GONE);
            }
        });
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);

        // Order matters: accompanists are loaded, then the DCR accompanists, then entries are
        // flagged by comparing whatever both lists hold at that moment.
        if(!isFromLeaveApproval) {
            accompanistData();
            GetDCRAccompanist();
            setSelectedAccompanist();
        } else{
            accompanistListFilteredVacantAndNotAssigned();
        }
        // The adapter receives the accompanistList reference itself, so entries added to the list
        // are the ones it shows.
        mAdapter = new AccompanistChildListAdapter(accompanistList, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Returning false hides the keyboard without consuming the touch, so scrolling and item
        // clicks still work.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyBoard();
                return false;
            }
        });

        SetUpToolBar();
    }


    /**
     * Chooses the menu layout for home-search mode, and shows the cancel item only in that mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }

        mMenu = menu;
        // The search box comes from the activity layout, not the menu; the expand and collapse
        // handlers hide it.
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
        if (cancelItem != null) {
            if (isFromHomeSearch) {
                cancelItem.setVisible(true);
            } else {
                cancelItem.setVisible(false);
            }
        }
        final MenuItem item = menu.findItem(R.id.search);
        // The SearchView is filled to the toolbar's full width and reports text changes to the
        // listener field rather than to this activity.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(listener);

        if (item != null) {
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {

                    // The visibility and flag changes run from the main looper about 10 ms after
                    // the expand call returns, not inside it.
                    Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancelItem != null) {
                                cancelItem.setVisible(true);
                            }
                            isSearchExpanded = true;
                        }
                    };
                    handler.postDelayed(runnable, 10l);

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {

                    Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                        public void run() {
                            mSearchBar.setVisibility(View.GONE);
                            if (cancelItem != null) {
                                cancelItem.setVisible(false);
                            }
                            isSearchExpanded = false;

                            // In home-search mode, collapsing the search also leaves the screen
                            // through mActivity.
                            if (isFromHomeSearch) {
                                mActivity.onBackPressed();
                            }

                        }
                    };
                    handler.postDelayed(runnable, 10l);
                    return true;
                }
            });
        }

        // In home-search mode, the search field opens already expanded.
        if (isFromHomeSearch) {
            searchView.onActionViewExpanded();
        }
        return true;
    }

    /**
     * Live filter for the toolbar search; each keystroke rebuilds the visible list from
     * accompanistList.
     */
    android.support.v7.widget.SearchView.OnQueryTextListener listener = new android.support.v7.widget.SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView itself.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The match is a case-insensitive substring test on four fields. An empty query
            // matches every entry, because contains("") is true, which restores the full list. For
            // example, "north" keeps an entry whose region name is "North Zone".
            String searchkey = newText.toLowerCase();
            List<Accompanist> companyList = new ArrayList<Accompanist>();
            for (int i = 0; i < accompanistList.size(); i++) {
                Accompanist data = accompanistList.get(i);
                // Each of the four getters must return non-null, since toLowerCase is called on
                // every value.
                if (data.getEmployee_Name().toLowerCase().contains(searchkey) || data.getUser_Type_Name().toLowerCase().contains(searchkey)
                        || data.getRegion_Name().toLowerCase().contains(searchkey) || data.getUser_Name().toLowerCase().contains(searchkey)) {
                    companyList.add(accompanistList.get(i));
                    // The empty-state view is hidden as soon as any entry matches, and shown on a
                    // miss only while nothing has matched yet. Entries [miss, hit] end hidden;
                    // [hit, miss] stay hidden. An empty accompanistList leaves its visibility
                    // unchanged.
                    noSearchResult.setVisibility(View.GONE);
                }else if (companyList.size() == 0){
                    noSearchResult.setVisibility(View.VISIBLE);
                }
            }
            // A new adapter is attached per change, so positions given to onItemClick refer to
            // companyList, not to accompanistList.
            mAdapter = new AccompanistChildListAdapter(companyList, AccompanistRegionListActivity.this);
            mAdapter.setOnItemClickListener(AccompanistRegionListActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            return true;
        }
    };

    /**
     * The TextWatcher, editor-action and query-listener methods below do nothing; the SearchView
     * set up in onCreateOptionsMenu uses the listener field instead.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }


    /**
     * Asks the repository for the active child users of the signed-in user, keyed by company, user
     * and region codes from preferences. Results are appended after the "Mine" entry. An empty
     * result shows the empty-list view. A failure is ignored, leaving the list as it was.
     */
    private void accompanistData() {
        AccompanistRepository accompanistRepository;
        accompanistRepository = new AccompanistRepository(this);
        accompanistRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> _listofAccompanist) {
                if (_listofAccompanist.size() > 0) {
                    accompanistList.addAll(_listofAccompanist);
                    userEmptyList.setVisibility(View.GONE);

                } else {
                    userEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getAccompanistDataFailureCB(String message) {
            }
        });
        accompanistRepository.getAccompanistRegionActiveChildUserData(PreferenceUtils.getCompanyCode(context), PreferenceUtils.getUserCode(context), PreferenceUtils.getRegionCode(context));
    }

    /**
     * Leave-approval mode: no "Mine" entry, only the active accompanists from the repository. An
     * empty result shows the same empty-list view.
     */
    private void accompanistListFilteredVacantAndNotAssigned() {
        AccompanistRepository accompanistRepository;
        accompanistRepository = new AccompanistRepository(this);
        accompanistRepository.SetGetAccompanistDataListner(new AccompanistRepository.GetAccompanistDataAPIListnerCB() {
            @Override
            public void getAccompanistDataSuccessCB(List<Accompanist> _listofAccompanist) {
                if (_listofAccompanist.size() > 0) {
                    accompanistList.addAll(_listofAccompanist);
                    userEmptyList.setVisibility(View.GONE);

                } else {
                    userEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getAccompanistDataFailureCB(String message) {
            }
        });
        accompanistRepository.getActiveAccompanist();
    }

    /**
     * Loads the accompanists saved on the DCR whose id is stored in preferences. On success the
     * list reference is replaced, not merged. On failure a toast is shown and the list keeps its
     * previous contents.
     */
    public void GetDCRAccompanist() {
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> _listofDCRAccompanist) {
                dcrAccompanistList = _listofDCRAccompanist;

                Log.d("DCRAccompanistSize", ""+dcrAccompanistList.size());
                for (DCRAccompanist dcrAccompanist : dcrAccompanistList) {
                    Log.d("AccompanistName", ""+dcrAccompanist.getAcc_Employee_Name());
                }

            }

            @Override
            public void getDCRAccompanistFailureCB(String Message) {
                Toast.makeText(context, "Problem in getting Accompanist.", Toast.LENGTH_SHORT).show();
                Log.d("Accompanist Error", Message);
            }
        });

        int DCRId = PreferenceUtils.getDCRId(this);
        dcrHeaderRepository.GetDCRAccompanistBasedOnDCRId(DCRId);
    }

    /**
     * Marks each accompanist that appears on the DCR, matching both region code and user name
     * case-insensitively. Entries with an empty user name or region code are never marked. The
     * flag is only ever set to true, never cleared. Example: region "R01" with user "abc" matches
     * a DCR row holding "r01" and "ABC".
     */
    private void setSelectedAccompanist(){
        for(Accompanist accompanist : accompanistList){
            for(DCRAccompanist selectedaccompanist : dcrAccompanistList){
                if(!TextUtils.isEmpty(accompanist.getUser_Name()) && !TextUtils.isEmpty(accompanist.getRegion_Code())){
                    if(accompanist.getRegion_Code().equalsIgnoreCase(selectedaccompanist.getAcc_Region_Code())){
                        if(accompanist.getUser_Name().equalsIgnoreCase(selectedaccompanist.getAcc_User_Name())){
                            accompanist.setIsAlreadyAdded(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Installs the toolbar as the action bar with a back arrow; pressing it arrives in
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
        switch (item.getItemId()) {

            // The back arrow closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the customer list of the tapped accompanist, or its leave approval list
     * when opened for leave approval.
     *
     * @param position Position of the Accompanist object in the adapter.
     * @param itemView itemView
     */
    @Override
    public void onItemClick(int position, View itemView) {
        // Tablets open DoctorCustomerMainContainerActivity and other devices open
        // TPAndAllDoctorCustomerTabListActivity. Both receive the same extras.
        if(!isFromLeaveApproval) {
            if (CommonUtil.isTablet(this)) {
                Intent intent = new Intent(getApplicationContext(), DoctorCustomerMainContainerActivity.class);
                // The "Mine" entry passes only its region code, while other entries pass the whole
                // Accompanist. The name test ignores case, so any entry named "mine" takes this
                // branch too.
                if ("Mine".equalsIgnoreCase(mAdapter.getItemAt(position).getEmployee_Name())) {
                    intent.putExtra("ACC_REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
                } else {
                    intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));
                }
                // The user name and the flag marking this screen as the caller are sent in both
                // branches.
                intent.putExtra("Acc_User_Name", mAdapter.getItemAt(position).getUser_Name());
                intent.putExtra("ISFROMACCOMPANISTCHILDUSERLIST", true);
                intent.putExtra("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);

                startActivity(intent);
            }
            else {
                Intent intent = new Intent(getApplicationContext(), TPAndAllDoctorCustomerTabListActivity.class);
                if ("Mine".equalsIgnoreCase(mAdapter.getItemAt(position).getEmployee_Name())) {
                    intent.putExtra("ACC_REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());

                } else {
                    intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));

                }
                intent.putExtra("Acc_User_Name", mAdapter.getItemAt(position).getUser_Name());
                intent.putExtra("IS_FROM_CUSTOMER_MASETR",isFromCustomerMaster);
                intent.putExtra("ISFROMACCOMPANISTCHILDUSERLIST", true);
                startActivity(intent);
            }
        } else{
            // Leave-approval mode passes only the tapped Accompanist, with none of the
            // customer-list extras.
            Intent intent = new Intent(this, LeaveApprovalListActivity.class);
            intent.putExtra("accompanist_obj", mAdapter.getItemAt(position));
            startActivity(intent);
        }
    }
}
