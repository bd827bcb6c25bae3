/*
 * Shows a searchable list of doctors (Customer records) loaded through CustomerRepository and
 * filtered live from the action-bar SearchView. onCreate reads an optional region code from the
 * intent, falling back to the stored preference, then sets up the toolbar, starts the load, and
 * wires the RecyclerView, its layout manager and the fast scroller. Loading takes one of two
 * repository callback pairs, chosen by isFromDashBoardTeam; the success callbacks replace
 * doctorsMissedList, which onQueryTextChange filters by name, speciality and region. A progress
 * dialog and a no-network view cover the network path, and tapping the no-network view retries the
 * load.
 */
package com.belvotec.pevonia.home;

import android.app.ProgressDialog;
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
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MissedDoctorsList extends AppCompatActivity implements TextWatcher, TextView.OnEditorActionListener, SearchView.OnQueryTextListener {
    private RecyclerView mRecyclerView;
    /**
     * Full unfiltered result set. Search copies matches into a new list instead of changing this
     * one, so clearing the query restores every row; the load callbacks replace it wholesale.
     */
    private List<Customer> doctorsMissedList = new ArrayList<Customer>();
    /**
     * Set in onCreate before the load starts; it chooses which repository call and callback pair
     * initializeMissedDoctorsData uses.
     */
    boolean isFromDashBoardTeam;
    /**
     * A new MissedDoctorsAdapter replaces this on load results and on each query change; the
     * layout manager override reads its item count.
     */
    private RecyclerView.Adapter mAdapter;
    Toolbar toolbar;
    Menu mMenu = null;
    ProgressDialog mProgressDialog;
    /**
     * Tracks whether the search action view is open; written from the delayed runnables in the
     * expand listener.
     */
    boolean isSearchExpanded = false;
    /**
     * Selects the expanded-search menu and, on collapse, makes the screen leave via back.
     */
    boolean isFromHomeSearch;
    ClearableEditText mSearchBar = null;
    private MissedDoctorsList mActivity = null;
    View missedDoctorEmptyView;
    public SearchView Search;
    TextView noSearchResult;
    View mNoNetworkLayout;
    /**
     * Region from the intent extra, or the stored region when the extra is absent; only the
     * team-dashboard request uses it.
     */
    String mRegionCode = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_doctors);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        missedDoctorEmptyView = findViewById(R.id.missed_doctor_empty_list);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
        isFromDashBoardTeam = false;
        // The region extra is optional; a null from getStringExtra falls through to the preference
        // below.
        if(getIntent() != null){
            mRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
            isFromDashBoardTeam = true;
        }
        if(mRegionCode == null) {
            mRegionCode = PreferenceUtils.getRegionCode(this);
        }
        // The toolbar must become the support action bar before the options menu is built.
        SetUpToolBar();
        // initializeMissedDoctorsData reads mNoNetworkLayout and missedDoctorEmptyView, so those
        // lookups above must come first.
        initializeMissedDoctorsData();
        addListeners();

        final RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastScroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.Missed_Doctors_RecyclerView);
        noSearchResult=(TextView) findViewById(R.id.empty_state);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        mRecyclerView.setHasFixedSize(true);
        // Anonymous LinearLayoutManager shows the fast scroller only when the list overflows the
        // screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    // -1 means no item is laid out, as with an empty list, so the scroller is
                    // hidden. Any other non-zero first position means the list is already
                    // scrolled, and the current visibility is kept.
                    if (firstVisibleItemPosition == -1)
                        fastScroller.setVisibility(View.GONE);
                    return;
                }

                int lastVisibleItemPosition = findLastVisibleItemPosition();
                // Example: first 0 and last 9 give 10 rows shown; with 25 items the scroller
                // appears, and with 10 or fewer it is hidden.
                int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                if (mAdapter.getItemCount() > itemsShown )
                    fastScroller.setVisibility(View.VISIBLE);
                else
                    fastScroller.setVisibility(View.GONE);


            }

        });

        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // Starts with the empty list from the field initializer; the load callbacks and search
        // swap in new adapters.
        mAdapter = new MissedDoctorsAdapter(doctorsMissedList, MissedDoctorsList.this);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initializeMissedDoctorsData() {
        CustomerRepository customerRepository = new CustomerRepository(this);
        String Orgcode = PreferenceUtils.getCompanyCode(this);
        String usercode = PreferenceUtils.getUserCode(this);
        String regionCode = PreferenceUtils.getRegionCode(this);
        // Hidden at the start of each attempt so that a retry from the no-network view clears the
        // earlier error.
        mNoNetworkLayout.setVisibility(View.GONE);
        if(isFromDashBoardTeam){
            // Team-dashboard path: the callback is registered before GetMissedDoctorDetails is
            // called so the result has somewhere to go.
            customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
                @Override
                public void GetCustomerDataSuccessCB(List<Customer> customer) {
                    // Closed on either outcome, because the non-cancelable dialog would otherwise
                    // stay on screen.
                    dismissProgressDialog();
                    // A null or empty result shows the empty view and leaves the previous list and
                    // adapter in place.
                    if (customer != null && customer.size() > 0) {
                        doctorsMissedList = customer;
                        missedDoctorEmptyView.setVisibility(View.GONE);
                        refreshAdapter(customer);
                    }else {
                        missedDoctorEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void GetCustomerDataFailureCB(String error) {
                    dismissProgressDialog();
                    // Any failure is shown with the no-network view, which also acts as the retry
                    // button.
                    mNoNetworkLayout.setVisibility(View.VISIBLE);
                    Log.d("Customer Error:",error+"");
                }
            });

            if (NetworkUtils.isNetworkAvailable(this)) {
                mNoNetworkLayout.setVisibility(View.GONE);
                showProgressDialog();

                customerRepository.GetMissedDoctorDetails(Orgcode,usercode,mRegionCode);
            }
            else {
                // Offline: no request is sent and the retry view appears; dismissProgressDialog
                // tolerates a dialog that was never created.
                dismissProgressDialog();
                mNoNetworkLayout.setVisibility(View.VISIBLE);

            }

        }else
        {
            // Other path: requests by the stored preference region rather than mRegionCode and
            // shows no progress dialog. A success only replaces doctorsMissedList and toggles the
            // empty view, without building a new adapter.
            customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> customer) {
                    if (customer != null && customer.size() > 0) {
                        Log.d("Customer Size", customer.size() + "");
                        doctorsMissedList = customer;
                        missedDoctorEmptyView.setVisibility(View.GONE);
                    }else {
                        missedDoctorEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void GetDoctorListFailureCB(String error) {
                    Log.d("Customer Error:", error);
                    // Here failures show the empty view rather than the no-network view.
                    missedDoctorEmptyView.setVisibility(View.VISIBLE);
                }
            });
            customerRepository.getMissedDoctors(regionCode);
        }
    }

    /**
     * The TextWatcher and editor-action callbacks are required by the implemented interfaces but
     * do nothing; false from onEditorAction leaves the action key to default handling.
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
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to the SearchView's default handling; filtering already happens in
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<Customer> missedList;
        // A null or empty query shows the full list again.
        if (!TextUtils.isEmpty(newText)) {
            // Case-insensitive substring match on name, speciality or region, so each getter must
            // return a non-null string. Example: "card" matches a speciality "Cardiology" and any
            // name containing "card".
            final String sampleSearch = newText.toLowerCase();
            missedList = new ArrayList<>();

            for (Customer item : doctorsMissedList) {
                if (item.getCustomer_Name().toLowerCase().contains(sampleSearch) || item.getSpeciality_Name().toLowerCase().contains(sampleSearch) || item.getRegion_Name().toLowerCase().contains(sampleSearch) ) {
                    missedList.add(item);
                }
            }

            // A fresh adapter over the matches is set on each change instead of updating the old
            // one.
            mAdapter = new MissedDoctorsAdapter(missedList, MissedDoctorsList.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // The no-result text shows only when nothing matched; the empty-query branch below
            // applies the same rule to the full list.
            if (missedList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }

        }
        else
        {
            mAdapter = new MissedDoctorsAdapter(doctorsMissedList, MissedDoctorsList.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (doctorsMissedList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        }
        // true marks the query change as handled.
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if(isFromHomeSearch) {
            getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        }else
        {
            getMenuInflater().inflate(R.menu.menu_doctor_customer, menu);
        }
        mMenu = menu;
        // The layout's ClearableEditText is kept hidden; the action-bar SearchView takes its
        // place.
        mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
        mSearchBar.setVisibility(View.GONE);

        final MenuItem cancelItem = menu.findItem(R.id.action_cancel);

        if(cancelItem != null){

            if(isFromHomeSearch){
                cancelItem.setVisible(true);
            }else
            {
                cancelItem.setVisible(false);
            }
        }

        final MenuItem item = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();
        // This activity receives query changes, so typing drives onQueryTextChange.
        searchView.setOnQueryTextListener(this);


        if (item != null) {
            MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(final MenuItem item) {
                    // The change runs 10 ms later on a Handler for the current (main) thread,
                    // after the framework finishes expanding the action view.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            mSearchBar.setVisibility(View.GONE);
                            if(cancelItem != null){
                                cancelItem.setVisible(true);
                            }
                            isSearchExpanded = true;
                        }
                    }, 10);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(final MenuItem item) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            mSearchBar.setVisibility(View.GONE);
                            if(cancelItem != null){
                                cancelItem.setVisible(false);
                            }
                            isSearchExpanded = false;
                            // In home-search mode, collapsing the search also leaves the screen
                            // through onBackPressed.
                            if(isFromHomeSearch) {
                                mActivity.onBackPressed();
                            }
                        }
                    }, 10);


                    return true;
                }
            });
        }


        if(isFromHomeSearch) {
            // Opens the search view at once so that home-search users can type straight away.
            searchView.onActionViewExpanded();
        }

        // true so that the menu is displayed.
        return true;
    }

    private void SetUpToolBar() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Up arrow with a custom drawable; its click arrives as android.R.id.home in
        // onOptionsItemSelected.
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            // Up simply finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Called from the team-dashboard success callback; it uses the three-argument adapter
     * constructor with true, unlike the two-argument one used at startup and in search.
     */
    public  void refreshAdapter(List<Customer> doctorsList) {
        mAdapter = new MissedDoctorsAdapter(doctorsList,true , this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showProgressDialog() {
        //set message of the dialog
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        //set style of the dialog
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away; nulling the field turns later dismiss
        // calls into no-ops.
        dismissProgressDialog();
        mProgressDialog = null;
        super.onDestroy();
    }

    private void addListeners() {
        // Tapping the no-network view repeats the whole load, including the network check and
        // callback registration on a new repository.
        mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initializeMissedDoctorsData();
            }
        });

    }
}
