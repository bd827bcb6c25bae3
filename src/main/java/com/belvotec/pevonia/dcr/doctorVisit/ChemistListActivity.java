/*
 * Shows a searchable list of chemists for one region and hands the tapped chemist on to the next
 * screen. onCreate reads the region and the calling mode from the intent, loads customers through
 * CustomerRepository, flags the ones already in the intent's visit list, and binds them to a
 * RecyclerView with a fast scroller. The action-bar SearchView filters the chemists field by name
 * and swaps in a fresh adapter on each keystroke. A tap saves the chemist in PreferenceUtils and
 * opens either the chemist-visit screen or the chemist screen, depending on the
 * Is_From_Field_Chemist_Visit extra. Back navigation also branches on that extra.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.Adapters.ChemistListAdapter;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChemistListActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener {
    public SearchView Search;
    private boolean isSearchExpanded;
    private boolean flagLoading;
    ChemistListAdapter mAdapter;
    TextView noSearchResult;
    /**
     * Full unfiltered list: search always filters this list, never the adapter's current contents.
     */
    private List<Customer> chemists = new ArrayList<>();
    private Menu mMenu = null;
    ClearableEditText mSearchBar = null;
    private boolean isSearch;
    Toolbar toolbar;
    private boolean isFromHomeSearch;
    private ChemistListActivity mActivity = null;
    boolean isFromChemistVisit;
    /**
     * Visits passed in through the selectedChemist extra; their chemist codes decide which
     * customers get their flag set.
     */
    ArrayList<DCRChemistVisit> selectedChemist;
    View emptyChemistList;
    TextView emptyTextView;
    PrivilegeUtil privilegeUtil;
    /**
     * Region used for the chemist query; the user name is read only when the region comes from the
     * intent and feeds the subtitle.
     */
    String mAccChemistRegionCode, mSelectedUserName;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemist_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Created before SetUpToolBar because the toolbar title reads a privilege caption.
        privilegeUtil = new PrivilegeUtil(this);
        SetUpToolBar();
        // An ACC_REGION_CODE extra overrides the logged-in user's own region from preferences.
        if (getIntent().getStringExtra("ACC_REGION_CODE") != null) {
            mAccChemistRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
            mSelectedUserName = getIntent().getStringExtra("Acc_User_Name");
        } else {
            mAccChemistRegionCode = PreferenceUtils.getRegionCode(this);
        }
        // Must follow SetUpToolBar, since getSupportActionBar only returns a bar after
        // setSupportActionBar has run.
        setSubTitleToActionBar();
        isFromChemistVisit = getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false);
        final RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noSearchResult = (TextView) findViewById(R.id.empty_chemist_state);
        emptyChemistList = findViewById(R.id.chemist_empty_list);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                // The scroller's visibility is decided only when the list is laid out from the
                // top; a first position of -1 means nothing is visible, so it is hidden.
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    if (firstVisibleItemPosition == -1) {
                        fastScroller.setVisibility(View.GONE);
                    }
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // With 30 chemists and positions 0 to 9 visible, itemsShown is 10 and the scroller
                // shows; with 5 chemists all visible, itemsShown is 5 and it is hidden.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                // Show the fast scroller only when not all items fit on screen
                if (mAdapter.getItemCount() > itemsShown) {
                    fastScroller.setVisibility(View.VISIBLE);
                } else {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        });
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // Fills chemists before the adapter below is built from it.
        initializeChemistData();

        mAdapter = new ChemistListAdapter(chemists, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Chooses the expanded-search menu layout when opened from home search, otherwise the
        // normal one.
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_auth_customer, menu);
        }
        mMenu = menu;
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        mSearchBar.setVisibility(View.GONE);
        MenuItem menuItem = menu.findItem(R.id.add);
        // A RIGID_CHEMIST_ENTRY value of YES (any case) hides the add button, so new chemists
        // cannot be created here.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_CHEMIST_ENTRY.name().trim()).equalsIgnoreCase("YES")) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }
        final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
        if (cancelItem != null) {
            if (isFromHomeSearch) {
                cancelItem.setVisible(true);
            } else {
                cancelItem.setVisible(false);
            }
        }
        final MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat
                .getActionView(searchItem);
        searchView.clearFocus();
        // Removes the SearchView's default width cap so the expanded field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(listener);
        if (searchItem != null) {
            MenuItemCompat.setOnActionExpandListener(searchItem,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionExpand(final MenuItem menuItem) {
                            // The visibility changes are posted 10 ms later on the main thread
                            // instead of being made inside the expand callback itself.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMenu.findItem(R.id.add).setVisible(false);
                                    mSearchBar.setVisibility(View.GONE);
                                    if (cancelItem != null) {
                                        cancelItem.setVisible(true);
                                    }
                                    isSearchExpanded = true;
                                }
                            }, 10);
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                            // Collapsing restores the add button under the same privilege rule as
                            // menu creation and hides cancel; in home-search mode it also leaves
                            // the screen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.RIGID_CHEMIST_ENTRY.name().trim()).equalsIgnoreCase("YES")) {
                                        mMenu.findItem(R.id.add).setVisible(false);
                                    } else {
                                        mMenu.findItem(R.id.add).setVisible(true);
                                    }
                                    mSearchBar.setVisibility(View.GONE);
                                    if (cancelItem != null) {
                                        cancelItem.setVisible(false);
                                    }
                                    isSearchExpanded = false;
                                    if (isFromHomeSearch) {
                                        mActivity.onBackPressed();
                                    }
                                }
                            }, 10);
                            return true;
                        }
                    });
        }
        // Opens the search field at once when arriving from home search.
        if (isFromHomeSearch) searchView.onActionViewExpanded();
        return true;
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Matching ignores case by lowering both the query and each name, and uses a substring
            // test.
            newText = newText.toLowerCase();
            List<Customer> filteredModelList = new ArrayList<>();
            // Tracing chemists Apex and Bolt with query bo: Apex misses while nothing has matched
            // yet, so the message appears; Bolt matches, is added and hides it. With query zz both
            // names miss and the message stays. With no chemists the loop is skipped and the
            // message keeps its previous state.
            for (int i = 0; i < chemists.size(); i++) {
                if (chemists.get(i).getCustomer_Name().toLowerCase().contains(newText)) {
                    filteredModelList.add(chemists.get(i));
                    if (noSearchResult.getVisibility() == View.VISIBLE)
                        noSearchResult.setVisibility(View.GONE);
                } else if (filteredModelList.size() == 0) {
                    noSearchResult.setVisibility(View.VISIBLE);
                    noSearchResult.setText("No " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " found.clear your search and try again");
                }
            }
            mRecyclerView.setLayoutManager(mLayoutManager);
            // A new adapter is built over the filtered list on every change, so mAdapter points at
            // the filtered view from here on.
            mAdapter = new ChemistListAdapter(filteredModelList, ChemistListActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's default handling; filtering has
            // already happened as the user typed.
            return false;
        }

    };

    public void CheckifGPSEnabled() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        GPSTracker gpsTracker = new GPSTracker(this);
        // A null privilege is treated as NO, so location is enforced only when the value is YES in
        // any case.
        String Is_Mandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (Is_Mandatory == null) {
            Is_Mandatory = "NO";
        }
        if (Is_Mandatory.equalsIgnoreCase("YES")) {
            // The mandatory GPS alert is shown only when location is required and the tracker
            // reports it cannot get a location.
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showMandateGPSAlert();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from system settings re-tests GPS.
        CheckifGPSEnabled();

        // The click listener is attached here rather than in onCreate, so it is set on whatever
        // adapter mAdapter holds at each resume.
        mAdapter.setOnItemClickListener(new ChemistListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (isFromChemistVisit) {
                    // The selected Customer travels to the next screen through preferences, not as
                    // an intent extra.
                    PreferenceUtils.setSelectedChemistObj(ChemistListActivity.this, mAdapter.getItemAt(position));
                    Intent resultIntent = new Intent(ChemistListActivity.this, AddChemistVisitsActivity.class);
                    DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(ChemistListActivity.this);
                    // Looks up this chemist's day-visit id under the current DCR id and stores it
                    // for AddChemistVisitsActivity to use.
                    int id = dcrChemistsVisitRepository.getChemistDayVisitId(PreferenceUtils.getDCRId(ChemistListActivity.this), mAdapter.getItemAt(position).getCustomer_Code());
                    PreferenceUtils.setDCRChemistDayChemistVisitId(ChemistListActivity.this, id);
                    startActivity(resultIntent);
                    // Finishing removes the list from the back stack once a chemist is chosen.
                    finish();
                } else {
                    PreferenceUtils.setSelectedChemistObj(ChemistListActivity.this, mAdapter.getItemAt(position));
                    Intent resultIntent = new Intent(ChemistListActivity.this, AddChemistActivity.class);
                    startActivity(resultIntent);
                    finish();
                }

            }
        });

    }

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        // The title uses the configurable chemist caption privilege instead of a fixed word.
        ab.setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " List ");


    }

    private void setSubTitleToActionBar() {
        // Null or empty user names both fall back to the Mine subtitle.
        if (!TextUtils.isEmpty(mSelectedUserName)) {
            getSupportActionBar().setSubtitle(mSelectedUserName);
        } else {
            getSupportActionBar().setSubtitle("Mine");
        }
    }

    private void initializeChemistData() {
        selectedChemist = (ArrayList<DCRChemistVisit>) getIntent().getSerializableExtra("selectedChemist");
        // Reset before loading, so a failed or empty query leaves an empty list instead of stale
        // data.
        chemists = new ArrayList<>();
        CustomerRepository customerRepository = new CustomerRepository(ChemistListActivity.this);
        customerRepository.setGetChemistListCB(new CustomerRepository.GetChemistListCB() {
            @Override
            public void GetChemistListSuccessCB(List<Customer> list) {
                // A null or empty result shows the empty-state view with the chemist caption; a
                // non-empty one replaces chemists and hides that view.
                if (list != null && list.size() > 0) {
                    chemists = list;
                    emptyChemistList.setVisibility(View.GONE);
                } else {
                    emptyChemistList.setVisibility(View.VISIBLE);
                    emptyTextView.setText("No listed " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " available");
                }
            }

            @Override
            public void GetChemistListFailureCB(String error) {
                // Failures are only logged; the list stays as it was before the call.
                Log.d("Error - Chemist", error);
            }
        });
        // Only the region code narrows the query; the first two arguments are empty strings.
        customerRepository.getChemists("", "", mAccChemistRegionCode);
        // Runs over chemists as it stands once getChemists returns, setting the flag on every
        // customer whose code matches a visit's chemist code, ignoring case; visits with a null
        // code are skipped.
        if (selectedChemist != null && selectedChemist.size() > 0) {
            for (DCRChemistVisit chemistVisit : selectedChemist) {
                for (Customer customer : chemists) {
                    if (chemistVisit.getChemist_Code() != null && chemistVisit.getChemist_Code().equalsIgnoreCase(customer.getCustomer_Code())) {
                        customer.setFlag(true);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add:
                // Stores -1 as the chemist visit id before opening the flexi chemist form, and
                // passes the visit-mode flag on to it.
                PreferenceUtils.setDCRChemistVisitId(this, -1);
                Intent addCompetetor = new Intent(ChemistListActivity.this, FlexiChemistActivity.class);
                addCompetetor.putExtra("Is_From_Field_Chemist_Visit", isFromChemistVisit);
                startActivity(addCompetetor);
        }
        // The add case has no return, so it falls through to the superclass result like any
        // unhandled item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves query handling to the default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false lets the editor's default action run.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because this may be started from an application context,
     * which has no task; CLEAR_TOP reuses an existing instance and drops the screens above it.
     */
    public static void gotoAddDoctorVisitActivity(Context context) {
        Intent i = new Intent(context, AddDoctorVisitDetailsListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first; the branch below then starts the screen
        // that matches the calling mode.
        super.onBackPressed();
        if (isFromChemistVisit) {
            startActivity(new Intent(this, FieldRCPA.class));
            finish();
        } else {
            // Uses the application context, which is why the helper sets FLAG_ACTIVITY_NEW_TASK.
            gotoAddDoctorVisitActivity(getApplicationContext());
        }

    }

}
