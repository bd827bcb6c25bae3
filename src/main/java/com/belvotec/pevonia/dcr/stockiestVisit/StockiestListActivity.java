/*
 * Shows the current user's stockists in a searchable, fast-scrolling list and opens a visit screen
 * for the one tapped. onCreate reads privilege values, sets up the toolbar, loads customers
 * through CustomerRepository and wraps the field list in a StockiestListAdapter. Stockists already
 * named in the incoming "stockiestList" extra have their flag set as the list loads. The toolbar
 * search view filters the full list into a fresh adapter on each query change. Taps are handled in
 * onResume. When the geo-location privilege is "YES", the device location is fetched first and
 * passed on with the stockist details; otherwise the visit screen opens at once.
 */
package com.belvotec.pevonia.dcr.stockiestVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.Adapters.StockiestListAdapter;
import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/*
 * StockiestListActivity -Gets List  of Customers
 */


public class StockiestListActivity extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener , SearchView.OnQueryTextListener {

    ActionBar ab;
    Toolbar toolbar;
    View emptyStockiestList;
    TextView noSearchResult;
    TextView emptyTextView;
    /**
     * Full, unfiltered customer list; search results are built as new lists, so this one keeps
     * every loaded entry for restoring the view when the query is cleared.
     */
    private List<Customer> stockiest = new ArrayList<>();
    private RecyclerView mRecyclerView;
    StockiestListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * isFromHomeSearch decides, in onCreateOptionsMenu, which menu is inflated and whether the
     * search view starts expanded; isSearchExpanded tracks the search view's expand and collapse
     * callbacks.
     */
    private boolean isSearch, isSearchExpanded, flagLoading,isFromHomeSearch;
    private Menu mMenu = null;
    public SearchView Search;
    ClearableEditText mSearchBar = null;
    TextView toolbarTitle;
    StockiestListActivity stockiestListActivity;
    PrivilegeUtil privilegeUtil;
    String hourlyReportEnabled;
    String appGeoLocationEnabled;
    /**
     * Stockists passed in through the "stockiestList" intent extra; their names are matched
     * against the loaded list to set each customer's flag.
     */
    ArrayList<DCRStockiest> selectedStockiest;
    private StockiestListActivity mActivity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockiest_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        noSearchResult = (TextView) findViewById(R.id.empty_stockiest_state);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        privilegeUtil = new PrivilegeUtil(StockiestListActivity.this);
        // The privilege helper is created and read before SetUpToolBar, because that method also
        // reads the stockist caption from it.
        hourlyReportEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
        appGeoLocationEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        emptyStockiestList = findViewById(R.id.stockiest_empty_list);
        // noSearchResult and toolbarTitle must already be found here, since SetUpToolBar writes
        // text into both.
        SetUpToolBar();
        // GetStockiestList replaces the stockiest reference; the adapter built further down wraps
        // whichever list that field holds at that moment.
        GetStockiestList();
        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        // Overrides layout so the fast scroller is shown only when the list is longer than one
        // screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // Visibility is only re-evaluated while the list sits at its top; once scrolled,
                // the scroller keeps its current state.
                if (firstVisibleItemPosition != 0) {
                    // -1 means no child was laid out (an empty list), so the scroller is hidden.
                    if (firstVisibleItemPosition == -1)
                        fastScroller.setVisibility(View.GONE);
                    return;
                }
                final int lastVisibleItemPosition = findLastVisibleItemPosition();
                // Example: with items 0 to 9 on screen, itemsShown is 10; 25 items show the
                // scroller, 8 items hide it.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                if (mAdapter.getItemCount() > itemsShown) {
                    fastScroller.setVisibility(View.VISIBLE);
                } else {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        });
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // Initial adapter over the full list; the search listener swaps in other adapters later,
        // always reassigning mAdapter.
        mAdapter = new StockiestListAdapter(stockiest, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The home-search variant inflates a different menu; its cancel item, if present, is shown
        // from the start.
        if (isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_activity, menu);
        }
        mMenu = menu;
        // The layout's own search box is always hidden; filtering goes through the toolbar
        // SearchView instead.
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
        MenuItem searchViewItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchView.clearFocus();
        // Removes the default width cap so the expanded search view can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Uses the listener field below, not this activity's own OnQueryTextListener methods,
        // which do nothing.
        searchView.setOnQueryTextListener(listener);
        if (searchViewItem != null) {

            MenuItemCompat.setOnActionExpandListener(searchViewItem,
                    new MenuItemCompat.OnActionExpandListener() {

                        @Override
                        public boolean onMenuItemActionExpand(
                                MenuItem item) {

                            // The 10 ms post runs these view changes after the expand has been
                            // handled rather than during the callback.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {

                                            mSearchBar.setVisibility(View.GONE);
                                            if (cancelItem != null) {
                                                cancelItem.setVisible(true);
                                            }
                                            isSearchExpanded = true;
                                        }
                                    }, 10);
                            // Returning true lets the item expand.
                            return true;
                        }

                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {

                            new android.os.Handler().postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {

                                            mSearchBar.setVisibility(View.GONE);
                                            if (cancelItem != null) {
                                                cancelItem.setVisible(false);
                                            }
                                            isSearchExpanded = false;
                                            // In home-search mode, closing the search also leaves
                                            // the screen.
                                            if (isFromHomeSearch) {
                                                mActivity.onBackPressed();
                                            }

                                        }
                                    }, 10);
                            return true;
                        }
                    });
        }

        // Opens the search view right away when arriving from home search.
        if (isFromHomeSearch) {
            searchView.onActionViewExpanded();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CheckifGPSEnabled();
        showGpsWarmUpAlert();
        // The click listener is attached on every resume to the adapter mAdapter refers to at that
        // time.
        mAdapter.setOnItemClickListener(new StockiestListAdapter.MyClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                // With mandatory geo-location, navigation waits for the location callback in
                // getLocationFromUtils; otherwise only name, code and region code are passed.
                if("YES".equalsIgnoreCase(appGeoLocationEnabled)) {
                    getLocationFromUtils(mAdapter.getItemAt(position));
                }else{
                    Intent intent = new Intent(StockiestListActivity.this, StockiestVisitsActivity.class);
                    intent.putExtra("STOCKIEST_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                    intent.putExtra("STOCKIEST_CODE", mAdapter.getItemAt(position).getCustomer_Code());
                    intent.putExtra("STOCKIEST_REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the mandate-GPS alert only when the privilege is "YES" and the tracker cannot get a
     * location.
     */
    public void CheckifGPSEnabled() {
        String appGeoLocationMandatory;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        GPSTracker gpsTracker = new GPSTracker(this);
        appGeoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        // A missing privilege is treated as "NO", so no alert is shown.
        if (appGeoLocationMandatory == null)
            appGeoLocationMandatory = "NO";

        if (appGeoLocationMandatory.equalsIgnoreCase("YES")) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showMandateGPSAlert();
            }

        }
    }
    /**
     * Alerts only when geo-location is mandatory and the warm-up flag is set in preferences. It
     * then checks the required accuracy mode while location services are on: a wrong mode shows a
     * prompt to change it, the right one shows the warm-up alert. Any other mode value shows
     * nothing.
     */
    private void showGpsWarmUpAlert() {
        if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()))) {
            GPSTracker gpsTracker = new GPSTracker(StockiestListActivity.this);
            if(PreferenceUtils.getGpsWarmUpFlag(StockiestListActivity.this))
            {
                if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                    if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()).equalsIgnoreCase("HIGH_ACCURACY_MODE")){
                        if(gpsTracker.isLocationServiceEnabled()) {
                            if(!gpsTracker.isHigAccuracyEnabled()){
                                gpsTracker.showGPSAlert("Fieldmate CRM needs to access high accuracy for get location. Kindly enable the high accuracy mode under Location Info settings.");
                            }else {
                                gpsTracker.showGPSWarmUpAlert();
                            }
                        }
                    }else if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_LOCATION_ACCURACY_MODE.name()).equalsIgnoreCase("GPS_ONLY_MODE")){
                        if(gpsTracker.isLocationServiceEnabled()) {
                            if (!gpsTracker.isGPS_Only_Mode()) {
                                gpsTracker.showGPSAlert("Fieldmate CRM needs to access GPS ONLY mode for get location. Kindly enable the GPS ONLY mode under Location Info settings.");
                            }else {
                                gpsTracker.showGPSWarmUpAlert();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds a reduced Customer describing this visit and asks GeoLocationUtils for the device
     * position; the registered callback then opens the visit screen with coordinates.
     */
    private void getLocationFromUtils(final Customer customerObj) {
        final GeoLocationUtils geoLocationUtils = new GeoLocationUtils(StockiestListActivity.this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModel) {
                // A null result leaves the user on this list without navigation.
                if(geoLocationModel!=null) {
                    Intent intent = new Intent(StockiestListActivity.this, StockiestVisitsActivity.class);
                    intent.putExtra("STOCKIEST_NAME", customerObj.getCustomer_Name());
                    intent.putExtra("STOCKIEST_CODE", customerObj.getCustomer_Code());
                    intent.putExtra("STOCKIEST_REGION_CODE", customerObj.getRegion_Code());
                    if(geoLocationModel!=null) {
                        intent.putExtra("LATITUDE",geoLocationModel.getLatitude());
                        intent.putExtra("LONGITUDE", geoLocationModel.getLongitude());
                    }else{
                        intent.putExtra("LATITUDE","0.0");
                        intent.putExtra("LONGITUDE","0.0");
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {
                // Only the "Permission Error" message gets a toast; any other failure is ignored
                // here.
                if(errorMsg.equalsIgnoreCase("Permission Error")){
                    Toast.makeText(StockiestListActivity.this,"Fieldmate CRM needs to access your Location. Kindly enable the Location access permission under Fieldmate CRM App Info settings.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Region code, code and name are copied only when non-empty, so empty values stay at the
        // new object's defaults.
        Customer stockiestObj = new Customer();
        if(!TextUtils.isEmpty(customerObj.getRegion_Code())){
            stockiestObj.setRegion_Code(customerObj.getRegion_Code());
        }
        if(!TextUtils.isEmpty(customerObj.getCustomer_Code())){
            stockiestObj.setCustomer_Code(customerObj.getCustomer_Code());
        }
        if(!TextUtils.isEmpty(customerObj.getCustomer_Name())){
            stockiestObj.setCustomer_Name(customerObj.getCustomer_Name());
        }
        stockiestObj.setCustomer_Entity_Type(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));
        stockiestObj.setScreen_Type("DCR_STOCKIST_VISIT");
        // Converts the DCR date stored in preferences, read with the "dd-MMM-yyyy" pattern, into
        // the format DateHelper uses for the database.
        stockiestObj.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(StockiestListActivity.this),"dd-MMM-yyyy"));
        geoLocationUtils.getDeviceLatLongDetails(StockiestListActivity.this,true,true,true,true,stockiestObj);
    }

    /**
     * Requests stockists for the company, user and region stored in preferences; the result
     * arrives through the callback registered just before the request.
     */
    private void GetStockiestList() {
        stockiest = new ArrayList<>();
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetStockiestListCB(new CustomerRepository.GetStockiestListCB() {
            @Override
            public void GetStockiestListSuccessCB(List<Customer> customerList) {
                // Null or empty results show the empty-state view and keep the empty list created
                // above.
                if (customerList != null && customerList.size() > 0) {
                    Log.d("Stockiest List Size", "" + customerList.size());
                    stockiest = new ArrayList<>();
                    stockiest = customerList;
                    // Flags must be set before the list is shown so already chosen stockists are
                    // marked.
                    disableSelectedStockiest(stockiest);
                    emptyStockiestList.setVisibility(View.GONE);
                } else {
                    emptyStockiestList.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void GetStockiestListFailureCB(String errorMsg) {
                // Failures are only logged; the list stays empty and the empty-state view is not
                // changed.
                Log.d("Customer Error:", errorMsg);
            }
        });
        customerRepository.getStockiest(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),PreferenceUtils.getRegionCode(this));

    }

    /**
     * Sets the flag on every loaded customer whose name matches, ignoring case, a stockist from
     * the intent extra. Example: an extra entry "Rao Agencies" flags the customer "RAO AGENCIES".
     * Duplicate names are all flagged, and entries with a null name are skipped. The work is one
     * comparison per pair of entries.
     */
    private void disableSelectedStockiest(List<Customer> stockiestList) {
        selectedStockiest = (ArrayList<DCRStockiest>) getIntent().getSerializableExtra("stockiestList");
        if(selectedStockiest!=null && selectedStockiest.size()>0){
            for(DCRStockiest dcrStockiestObj:selectedStockiest){
                for(Customer customerObj:stockiestList){
                    if(dcrStockiestObj.getStockiest_Name()!=null && dcrStockiestObj.getStockiest_Name().equalsIgnoreCase(customerObj.getCustomer_Name())){
                        customerObj.setFlag(true);
                    }
                }
            }
        }
    }
    /**
     * Text-watcher, editor and query callbacks required by the implemented interfaces; each does
     * nothing, and the query ones return false so default handling applies.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }
    /**
     * Active search listener: each change rebuilds the adapter from either a filtered copy or the
     * full list and toggles the "no result" text.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // A non-empty query keeps customers whose name, code or entity type contains it,
            // ignoring case. Example: "med" keeps "Medline Traders" and a customer with code
            // "MED01".
            if (!TextUtils.isEmpty(newText)) {
                newText = newText.toLowerCase();
                List<Customer> newList = new ArrayList<>();
                for (Customer customer : stockiest) {
                    if (customer.getCustomer_Name().toLowerCase().contains(newText) || customer.getCustomer_Code().toLowerCase().contains(newText) || customer.getCustomer_Entity_Type().toLowerCase().contains(newText)) {
                        newList.add(customer);
                    }
                }

                // A new adapter is set instead of updating the old one, so mAdapter then points at
                // the filtered list.
                mAdapter = new StockiestListAdapter(newList, StockiestListActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                if (newList.size() == 0) {
                    noSearchResult.setVisibility(View.VISIBLE);

                } else {
                    noSearchResult.setVisibility(View.GONE);
                }
            } else {
                // An empty query restores the full list; the "no result" text appears only if
                // nothing was loaded at all.
                mAdapter = new StockiestListAdapter(stockiest, StockiestListActivity.this);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                if (stockiest.size() == 0) {
                    noSearchResult.setVisibility(View.VISIBLE);
                } else {
                    noSearchResult.setVisibility(View.GONE);
                }
            }
            // True marks the change as handled by this listener.
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        // Title and empty-search text both use the configurable stockist caption, such as caption
        // plus " List".
        toolbarTitle.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " List");
        noSearchResult.setText("No "+privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " founded");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar back arrow goes to FieldRCPA instead of simply finishing this activity.
            case android.R.id.home:
                gotoFieldRCPAActivity(getApplicationContext());
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * NEW_TASK is set because callers may pass the application context, which cannot start an
     * activity without it. CLEAR_TOP removes activities above an existing FieldRCPA instance, and
     * NO_ANIMATION skips the transition.
     */
    public static void gotoFieldRCPAActivity(Context context) {
        Intent _Intent = new Intent(context, FieldRCPA.class);
        _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _Intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(_Intent);
    }
}
