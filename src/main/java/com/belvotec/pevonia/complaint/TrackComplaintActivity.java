/*
 * Shows a list of customer complaints fetched through CustomerRepository, with a customer-name
 * search, an options menu that switches between open and resolved views, and a retry panel when
 * loading fails. onCreate binds the views, reads the role and the intent customer, and starts the
 * fetch. It then installs an initial adapter over the still-empty list; the success callback later
 * swaps in a new adapter over the returned list. The loaded list is kept in
 * trackComplaintDoctorListModels, which search, the status checks and sorting all read. Every
 * place that builds a new TrackComplaintAdapter then calls onClickListener, because the item-click
 * handler is attached to the adapter instance.
 */
package com.belvotec.pevonia.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrackComplaintActivity extends RootActivity {

    // Views are bound by TrackComplaintActivity$$ViewBinder
    Toolbar toolbar;

    EmptyRecyclerView emptyRecyclerView;

    LinearLayout retryLinearLayout;

    SearchView searchView;

    TextView noSearchResultText;

    TextView noOpenStatusTextView;

    LinearLayout searchLinearLayout;

    View.OnClickListener mOnClickListener;
    /**
     * Set in onCreateOptionsMenu; menu selections are dispatched by item id in
     * onOptionsItemSelected, not through these references.
     */
    MenuItem openStatusMenuItem,closedStatusMenuItem;

    /**
     * Set to true once a matching complaint is found by the status checks and never cleared in
     * this class.
     */
    boolean openStatusValue=false,resolvedStatusValue=false;

    /**
     * Role read from preferences: 1 fetches by the intent customer's region, 0 by the stored
     * region.
     */
    int mUserRole;
    /**
     * Replaced by the fetched list in bindData, so search, the status checks and sorting all work
     * on the server result, not on this initial empty list.
     */
    List<TrackComplaintModel> trackComplaintDoctorListModels = new ArrayList<>();
    List<TrackComplaintDataSortedModel> trackComplaintDataSortedModelList = new ArrayList<>();

    TrackComplaintAdapter trackComplaintAdapter;
    CustomerRepository customerRepository;
    public PrivilegeUtil privilegeUtil;
    Customer customer = new Customer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initUI touches searchView. initUI and
        // getIntentData must run before the fetch, which needs the repository, the role and, for
        // role 1, the intent customer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_complaint_activity);
        ButterKnife.bind(this);

        initUI();
        setUpToolBar();
        getIntentData();                                        //Get Intent Data
        getComplaintFromAPI();                                  //Making API call
        addListeners();

        bindListAdapter();

        // Must follow bindListAdapter, since it dereferences trackComplaintAdapter.
        onClickListener();
    }

    /**
     * The default Customer is replaced only when the starting intent carries extras; the fetch for
     * role 1 reads its region code.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
        }
    }

    private void initUI() {
        hideSoftKeyBoard();
        customerRepository = new CustomerRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        // The listener is a field initializer, so it already exists when onCreate reaches this
        // line.
        searchView.setOnQueryTextListener(listener);            //Set Query Listener for searchView
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        mUserRole = PreferenceUtils.getRole(TrackComplaintActivity.this);           //User role
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Track a Complaint");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complaint_status_menu, menu);                  //Assign Menu
        openStatusMenuItem = menu.findItem(R.id.open_options);                          //Assign MenuItem
        closedStatusMenuItem = menu.findItem(R.id.closed_options);                      //Assign MenuItem

        return true;
    }

    private void bindListAdapter() {
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an adapter in "open" mode over the still-empty list, so the RecyclerView has
        // an adapter before the fetch completes.
        trackComplaintAdapter = new TrackComplaintAdapter(TrackComplaintActivity.this, trackComplaintDoctorListModels,trackComplaintDataSortedModelList, "open");
        emptyRecyclerView.setAdapter(trackComplaintAdapter);
    }

    /**
     * Tapping the retry panel hides the keyboard and repeats the whole fetch, which shows the
     * progress dialog again.
     */
    private void addListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.retry_layout:
                        hideSoftKeyBoard();
                        getComplaintFromAPI();
                }
            }
        };
        retryLinearLayout.setOnClickListener(mOnClickListener);
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves submit handling to the SearchView; filtering happens as the
            // text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Case-insensitive substring match on customer name. For example, typing "An" becomes
            // "an", which matches both "Anita" and "Dhanu".
            query = query.toLowerCase();

            final List<TrackComplaintModel> filteredModelList = new ArrayList<>();

            if (trackComplaintDoctorListModels != null) {
                for (int i = 0; i < trackComplaintDoctorListModels.size(); i++) {
                    final String text = trackComplaintDoctorListModels.get(i).getCustomer_Name().toLowerCase();
                    if (text.contains(query)) {

                        filteredModelList.add(trackComplaintDoctorListModels.get(i));
                        // The visibility set inside the loop is overwritten by the check after the
                        // loop, which decides the final state from the filtered count.
                        if(noSearchResultText.getVisibility() == View.VISIBLE)
                            noSearchResultText.setVisibility(View.GONE);

                    } else if (filteredModelList.size() == 0) {
                        noSearchResultText.setVisibility(View.VISIBLE);
                    }
                }
            }

            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(TrackComplaintActivity.this));
            // A fresh adapter is built over the filtered subset with an empty status string, and a
            // new click handler is attached to it. The full list in trackComplaintDoctorListModels
            // is left unchanged, so clearing the query shows every loaded complaint again.
            trackComplaintAdapter = new TrackComplaintAdapter(TrackComplaintActivity.this, filteredModelList,trackComplaintDataSortedModelList, "");
            emptyRecyclerView.setAdapter(trackComplaintAdapter);
            trackComplaintAdapter.notifyDataSetChanged();
            onClickListener();

            if (filteredModelList.size() == 0) {                               //Make "No Result Found" TextView visible
                noSearchResultText.setVisibility(View.VISIBLE);
            } else {
                noSearchResultText.setVisibility(View.GONE);
            }

            return true;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                hideSoftKeyBoard();
                // Up navigation behaves like the back button: it returns to the dashboard with
                // CLEAR_TOP and NEW_TASK and finishes this screen.
                Intent intent = new Intent(this, ComplaintDashBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.open_options:                                     //Open Status Checking
                openStatusVerification();
                break;
            case R.id.closed_options:                                   //Closed Status Checking
                closedStatusVerification();
                break;
            default:
                break;
        }

        return true;
    }

    private void closedStatusVerification() {
        // Stops at the first complaint with status 0; the list is sorted and shown only if at
        // least one exists.
        for(TrackComplaintModel tempComplaint : trackComplaintDoctorListModels){
            if(tempComplaint.getComplaint_Status() == 0){                                           //0-Resolved Status
                resolvedStatusValue = true;
                break;
            }
        }

        if(resolvedStatusValue){                                                                    // If there is Resolved status complaints list will display
            searchView.setVisibility(View.VISIBLE);
            // Sorts trackComplaintDoctorListModels in place before bindData hands that same list
            // to a new adapter in "closed" mode.
            comparatorFunction(trackComplaintDoctorListModels);                                     // Sorting Status(Recent Complaints)
            bindData(trackComplaintDoctorListModels, trackComplaintDataSortedModelList, "closed");
       }else                                                                                       //If not Displays No resolved status complaint.
        {
            // Replaces the list and search area with a message, and hides the retry panel as well.
            noOpenStatusTextView.setVisibility(View.VISIBLE);
            noOpenStatusTextView.setText("No Resolved status complaints.");
            emptyRecyclerView.setVisibility(View.GONE);
            searchLinearLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            noSearchResultText.setVisibility(View.GONE);
            retryLinearLayout.setVisibility(View.GONE);
        }
    }

    private void openStatusVerification() {
        // Same pattern as the resolved check, looking for status 1, but without sorting before
        // binding in "open" mode.
        for(TrackComplaintModel tempComplaint : trackComplaintDoctorListModels){
            if(tempComplaint.getComplaint_Status() == 1){                                           //1-Open Status
                openStatusValue = true;
                break;
            }
        }

        if(openStatusValue){                                                                        // If there is open status complaints list will display
              searchView.setVisibility(View.VISIBLE);
              bindData(trackComplaintDoctorListModels, trackComplaintDataSortedModelList, "open");
        }else                                                                                       //If not Displays No open status complaint.
        {
            noOpenStatusTextView.setVisibility(View.VISIBLE);
            noOpenStatusTextView.setText("No Open status complaints.");
            emptyRecyclerView.setVisibility(View.GONE);
            searchLinearLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            noSearchResultText.setVisibility(View.GONE);
            retryLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyBoard();
        Intent intent = new Intent(this, ComplaintDashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing without a network connection. Otherwise it shows the progress dialog, registers
     * the result callback and then issues the request, so the repository has the callback before
     * any result arrives.
     */
    private void getComplaintFromAPI(){
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                showProgressDialog("Loading...");

                customerRepository.setGetCustomerComplaintDataCBListner(new CustomerRepository.GetCustomerComplaintCBListener() {
                    @Override
                    public void GetCustomerComplaintDataSuccessCB(List<TrackComplaintModel> trackComplaintDoctorListModels, String responseString) {
                        hideProgressDialog();
                        bindData(trackComplaintDoctorListModels, trackComplaintDataSortedModelList, "open");
                    }

                    @Override
                    public void GetCustomerComplaintDataFailureCB(String responseString) {
                        Toast.makeText(TrackComplaintActivity.this, "error", Toast.LENGTH_SHORT).show();
                        hideProgressDialog();

                        emptyRecyclerView.setVisibility(View.GONE);
                        searchLinearLayout.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);
                        noSearchResultText.setVisibility(View.GONE);
                        retryLinearLayout.setVisibility(View.VISIBLE);

                    }
                });

                // The region sent with the company code depends on the role: the intent customer's
                // region for role 1, the stored region for role 0. No request is issued for any
                // other role.
                if (mUserRole == 1) {
                    customerRepository.getCustomerComplaint(PreferenceUtils.getCompanyCode(this), customer.getComplaint_Customer_Region_Code());
                }
                else if (mUserRole == 0) {
                    customerRepository.getCustomerComplaint(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getRegionCode(TrackComplaintActivity.this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A non-empty list becomes the activity's working list and is shown through a new adapter in
     * the given status mode, with the empty-state and retry views hidden. A null or empty list
     * instead hides the list and search views and shows the retry panel. The sorted-model list is
     * passed through to the adapter unchanged.
     */
    private void bindData(List<TrackComplaintModel> trackComplaintList,List<TrackComplaintDataSortedModel> trackComplaintDataSortedModelList, String status) {

        if (trackComplaintList != null && trackComplaintList.size() > 0) {

            this.trackComplaintDoctorListModels = trackComplaintList;
            emptyRecyclerView.setVisibility(View.VISIBLE);
            searchLinearLayout.setVisibility(View.VISIBLE);
            noSearchResultText.setVisibility(View.GONE);
            noOpenStatusTextView.setVisibility(View.GONE);
            retryLinearLayout.setVisibility(View.GONE);

            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(TrackComplaintActivity.this));
             trackComplaintAdapter = new TrackComplaintAdapter(TrackComplaintActivity.this, this.trackComplaintDoctorListModels,trackComplaintDataSortedModelList, status);
            emptyRecyclerView.setAdapter(trackComplaintAdapter);
            onClickListener();
        }
        else {
            emptyRecyclerView.setVisibility(View.GONE);
            searchLinearLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            noSearchResultText.setVisibility(View.GONE);
            retryLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicking a row opens TrackComplaintReviewActivity with the adapter's item at that position
     * under "CUSTOMER_OBJECT". Only the adapter currently in trackComplaintAdapter gets this
     * handler, so it must be called after each new adapter is created.
     */
    private void onClickListener(){
        trackComplaintAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TrackComplaintActivity.this, TrackComplaintReviewActivity.class);
                intent.putExtra("CUSTOMER_OBJECT", trackComplaintAdapter.getValueAt(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void comparatorFunction(List<TrackComplaintModel> trackComplaintModelList){
        Collections.sort(trackComplaintModelList ,new Comparator<TrackComplaintModel>(){
                public int compare(TrackComplaintModel trackComplaintModel1,TrackComplaintModel trackComplaintModel2){

                    // Newest resolution date first, because the arguments to compareTo are
                    // swapped. Complaints with no resolution date go after dated ones, and the
                    // stable sort keeps the relative order of those without a date.
                    return (trackComplaintModel1.getResolution_Date() != null && trackComplaintModel2.getResolution_Date() != null)? trackComplaintModel2.getResolution_Date().compareTo(trackComplaintModel1.getResolution_Date()): (trackComplaintModel1.getResolution_Date() == null ? (trackComplaintModel2.getResolution_Date() == null ? 0 : 1) : -1);
                    }
            }
        );
    }

    /**
     * Treats the pair as equal when the first complaint has no resolution date; otherwise it
     * orders by the dates' natural ascending order.
     */
    class ComplaintStatusComparatorClass implements Comparator<TrackComplaintModel> {

        @Override
        public int compare(TrackComplaintModel trackComplaintModel1,TrackComplaintModel trackComplaintModel2) {
            return trackComplaintModel1.getResolution_Date()==null? 0: trackComplaintModel1.getResolution_Date().compareTo(trackComplaintModel2.getResolution_Date());
        }
    }
}
