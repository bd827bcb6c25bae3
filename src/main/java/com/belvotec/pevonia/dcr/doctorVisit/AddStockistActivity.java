/*
 * Shows a searchable list of stockists and returns the one the user taps to the activity that
 * started it. onCreate reads the DCR id, visit id and date from preferences, asks
 * CustomerRepository for the stockists of the current company, user and region, and loads the
 * stockist codes already chosen for this visit. It then builds a StockistAdapter over the list and
 * both sets. The search view's query listener swaps in a new adapter over a filtered copy on each
 * change. A row click, wired in onResume, packs the chosen Customer into a RESULT_OK intent and
 * finishes.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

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

import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.OrderRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddStockistActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener {

    CustomerRepository mCustomerRepository;
    ActionBar mActionBar;
    Toolbar mToolbar;
    /**
     * Full stockist list. The success callback replaces this reference; the search filter always
     * reads from it, so typed queries see the latest loaded list.
     */
    private List<Customer> stockiest = new ArrayList<Customer>();
    private RecyclerView mRecyclerView;
    RecyclerViewFastScroller mRecyclerViewFastScroller;
    StockistAdapter mAdapter;
    Menu mMenu = null;
    boolean isSearchExpanded;

    ClearableEditText mSearchBar = null;
    TextView noSearchView;
    View mEmptyStockiestList;
    String selectedStockiestCode, selectedCustomerName, selectedRegionCode, dcrDate;

    boolean isFromHomeSearch;
    private AddStockistActivity mActivity = null;
    /**
     * Codes of stockists already picked for the current DCR and visit. Each StockistAdapter
     * receives this same list when it is built.
     */
    public ArrayList<String> existingStockiestCodes = new ArrayList<String>();
    /**
     * dcrId and visitId key the lookup of already selected stockists. visitId comes from the
     * chemist-day preference or the doctor-visit preference, depending on isFromChemistDay.
     */
    int dcrId, visitId;
    OrderRepository mOrderRepository;
    OrderHeader mOrderHeader;
    boolean isFromChemistDay;

    TextView toolbarTitle;
    PrivilegeUtil privilegeUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_stockist_activity);
        // Must run first: it fills isFromChemistDay, dcrId, visitId and both repositories, which
        // the next steps read.
        initializeViews();
        getStockiestList();
        // "C" selects stockists recorded against a chemist-day visit, "D" those against a doctor
        // visit. This assignment has to happen before setUpRecyclerView, because the adapter keeps
        // the list it is given, and a later reassignment would not reach it.
        if (isFromChemistDay) {
            existingStockiestCodes = mOrderRepository.getSelectedStockiest(dcrId, visitId, "C");
        } else {
            existingStockiestCodes = mOrderRepository.getSelectedStockiest(dcrId, visitId, "D");
        }
        setUpRecyclerView();
        SetUpToolBar();

    }

    /**
     * Initialize views.
     */
    private void initializeViews() {
        mToolbar = findViewById(R.id.toolbar);
        noSearchView = findViewById(R.id.empty_stockist_state);
        mEmptyStockiestList = findViewById(R.id.stockiest_empty_list);
        mRecyclerViewFastScroller = findViewById(R.id.fastScroller);
        mRecyclerView = findViewById(R.id.stockist_recycler_view);
        toolbarTitle = findViewById(R.id.toolbar_title);
        if (getIntent() != null) {
            // Defaults to false when the extra is absent, which selects the doctor-visit ids and
            // the "D" type.
            isFromChemistDay = getIntent().getBooleanExtra("Is_From_Field_Chemist_Visit", false);
        }
        mCustomerRepository = new CustomerRepository(this);
        mOrderRepository = new OrderRepository(this);
        mOrderHeader = new OrderHeader();
        privilegeUtil = new PrivilegeUtil(this);
        dcrId = PreferenceUtils.getDCRId(this);
        if (isFromChemistDay) {
            visitId = PreferenceUtils.getDCRChemistDayChemistVisitId(this);
        } else {
            visitId = PreferenceUtils.getDoctorVisitId(this);
        }
        dcrDate = PreferenceUtils.getDCRDate(this);
    }

    /**
     * set up recycler view
     */
    private void setUpRecyclerView() {
        //divider line in recycler view items
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);

        // After each layout pass, the fast scroller is shown only when the list is scrolled to the
        // top and holds more rows than fit on screen. For example, rows 0 to 7 visible gives a
        // height of 8: with 20 items the scroller shows, with 5 it hides.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstVisibleItem = findFirstVisibleItemPosition();
                switch (firstVisibleItem) {
                    case 0:
                        int height = findLastVisibleItemPosition() - firstVisibleItem + 1;
                        int itemCount = mAdapter.getItemCount();
                        if (itemCount > height) {
                            mRecyclerViewFastScroller.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerViewFastScroller.setVisibility(View.GONE);
                        }
                        break;

                    // NO_POSITION means no row is laid out, as with an empty list, so the scroller
                    // is hidden. Any other first position leaves its visibility as it was.
                    case RecyclerView.NO_POSITION:
                        mRecyclerViewFastScroller.setVisibility(View.GONE);
                        break;

                    // We only care about the first and 0th position, discard everything else
                }
            }
        });

        mRecyclerViewFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerViewFastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle);

        // The adapter holds the list that stockiest refers to at this moment. A list assigned
        // later by the repository callback only appears once the search listener builds a new
        // adapter.
        mAdapter = new StockistAdapter(stockiest, this, existingStockiestCodes);

        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Loads the stockiest list for the current user and region.
     */
    private void getStockiestList() {
        // The callback must be registered before getStockiest is called so that the result is
        // delivered to it. A null or empty result keeps the previous list and shows the empty-list
        // view. A failure only logs the message.
        mCustomerRepository.setGetStockiestListCB(new CustomerRepository.GetStockiestListCB() {
            @Override
            public void GetStockiestListSuccessCB(List<Customer> itemList) {
                Log.d("StockistSize", (itemList != null ? itemList.size() : 0) + "");
                if (itemList != null && itemList.size() > 0) {
                    stockiest = itemList;
                    mEmptyStockiestList.setVisibility(View.GONE);
                } else {
                    mEmptyStockiestList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void GetStockiestListFailureCB(String strErrorMessage) {
                Log.d("Customer Error:", strErrorMessage);
            }
        });

        String companyCode = PreferenceUtils.getCompanyCode(AddStockistActivity.this);
        String companyUserId = PreferenceUtils.getUserCode(AddStockistActivity.this);
        String strRegionCode = PreferenceUtils.getRegionCode(AddStockistActivity.this);
        // Region, user and company codes all come from saved preferences, so the list reflects the
        // logged-in user's region.
        mCustomerRepository.getStockiest(companyCode, companyUserId, strRegionCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_stockist, menu);
        }
        // mSearchBar is looked up from the activity layout and kept hidden; the toolbar SearchView
        // is the only search input.
        mMenu = menu;
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        mSearchBar.setVisibility(View.GONE);
        final MenuItem cancelItem = menu.findItem(R.id.action_cancel);
        if (cancelItem != null) {
            if (isFromHomeSearch) {
                cancelItem.setVisible(true);
            } else {
                cancelItem.setVisible(false);
            }
        }
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.clearFocus();

        // Without this limit, the expanded SearchView is capped at its default width instead of
        // filling the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // The SearchView gets the listener field, not the activity, so the activity's own query
        // methods further down do not take part in searching.
        searchView.setOnQueryTextListener(listener);
        if (searchItem != null) {
            MenuItemCompat.setOnActionExpandListener(searchItem,
                    new MenuItemCompat.OnActionExpandListener() {

                        @Override
                        public boolean onMenuItemActionExpand(final MenuItem item) {
                            // show action button stuff when SearchView is expanded
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSearchBar.setVisibility(View.GONE);
                                    if (cancelItem != null) {
                                        cancelItem.setVisible(true);
                                    }
                                    isSearchExpanded = true;
                                }
                            }, 10);

                            return true; // Return true to expand action view
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(final MenuItem item) {
                            // hide action button stuff when SearchView is collapsed
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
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
                            return true; // Return true to collapse action view
                        }
                    });
        }
        if (isFromHomeSearch) {
            // When the screen is opened from a home search, the search field starts expanded.
            searchView.onActionViewExpanded();
        }
        return true;
    }

    /**
     * Filters case-insensitively: a stockist matches when its name, code or entity type contains
     * the lower-cased query. For example, "ab" matches a name "Abc Pharma". Each change builds a
     * fresh adapter. An empty query restores the full list, and noSearchView is shown whenever the
     * displayed list is empty.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            if (!TextUtils.isEmpty(newText)) {

                String userInput = newText.toLowerCase();
                List<Customer> newList = new ArrayList<>();

                for (Customer name : stockiest) {

                    if (name.getCustomer_Name().toLowerCase().contains(userInput)
                            || name.getCustomer_Code().toLowerCase().contains(userInput)
                            || name.getCustomer_Entity_Type().toLowerCase()
                            .contains(userInput)) {
                        newList.add(name);
                    }

                }
                mAdapter = new StockistAdapter(newList, AddStockistActivity.this, existingStockiestCodes);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                if (newList.size() == 0) {

                    noSearchView.setVisibility(View.VISIBLE);
                } else {
                    noSearchView.setVisibility(View.GONE);
                }
            } else {

                mAdapter = new StockistAdapter(stockiest, AddStockistActivity.this, existingStockiestCodes);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                if (stockiest.size() == 0) {
                    noSearchView.setVisibility(View.VISIBLE);
                } else {
                    noSearchView.setVisibility(View.GONE);
                }
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {

            // Returning false leaves submit handling to the SearchView's default behaviour;
            // filtering happens only on text change.
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The click listener is set on whichever adapter is current when the activity resumes.
        mAdapter.setOnItemClickListener(new StockistAdapter
                .MyClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                insertStockistDetails(position);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the selected stockiest to the calling activity.
     */
    private void insertStockistDetails(int position) {
        Intent intentGetStockiestDetail = new Intent();
        // position indexes the adapter's current list. After filtering, that is the filtered list,
        // not the full stockiest list.
        intentGetStockiestDetail.putExtra("dcr_stockist_obj", mAdapter.getItemAt(position));
        intentGetStockiestDetail.putExtra(getString(R.string.customer_name_title), selectedCustomerName);
        // The caller receives the Customer under "dcr_stockist_obj", then this screen closes.
        setResult(RESULT_OK, intentGetStockiestDetail);//setting the result code ans intent
        finish();//finish the activity for returning back to the last activity

    }

    /**
     * Setup the Toolbar :)
     */
    private void SetUpToolBar() {

        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        // The caption comes from the stockist display-name privilege. A caption of "Stockist"
        // yields "Stockist List".
        toolbarTitle.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " List");

    }

    /**
     * These TextWatcher, editor-action and query callbacks do nothing. The editor action and query
     * callbacks return false so default handling still applies.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }
}
