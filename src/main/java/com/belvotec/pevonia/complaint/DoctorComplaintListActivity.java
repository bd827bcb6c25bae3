/*
 * Shows a searchable list of customers of one kind and sends the one that is tapped on to a
 * complaint screen. Doctors load by default, and chemists or stockists load when picked from the
 * options menu. onCreate binds the views and reads the mode flags and the passed Customer from the
 * intent, then sets up the search box and toolbar before the first load, because the toolbar title
 * needs privilegeUtil. Each load asks a new CustomerRepository for a list, taking the codes from
 * the passed Customer in either manager mode and from preferences otherwise. Its callback then
 * replaces the shared list, entity type and adapter, which the search and tap handlers both read.
 */
package com.belvotec.pevonia.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorComplaintListActivity extends RootActivity {

    @Bind(R.id.doctor_list_toolbar)
    Toolbar complaintToolbar;

    @Bind(R.id.search_edit_text)
    SearchView searchView;

    @Bind(R.id.doctor_list_items_recycler_view)
    EmptyRecyclerView emptyRecyclerView;

    DoctorComplaintListAdapter doctorComplaintListAdapter;
    /**
     * Full result of the last load, and the source that search filters. Despite its name it holds
     * chemists or stockists after those loads. On a successful load it points at the list object
     * the repository returned.
     */
    List<Customer> doctorListComplaintModels = new ArrayList<>();

    /**
     * Assigned in onCreateOptionsMenu; only the doctor item gets a new title there.
     */
    MenuItem doctorMenuItem, chemistMenuItem,stockistMenuItem;
    /**
     * Set to "DOCTOR", "Chemist" or "Stockiest" by each successful load and stamped onto the
     * tapped customer. Taps do nothing until some load has filled the list, so this has always
     * been set by the time it is used.
     */
    String Customer_Entity_Type = "";


    PrivilegeUtil privilegeUtil;

    @Bind(R.id.empty_doctor_state)
    TextView noSearchResultText;

    /**
     * The three codes are worked out again before every repository request, so they always match
     * the current mode.
     */
    String companyCode;
    String userCode;
    String regionCode;

    @Bind(R.id.search_parent_layout)
    LinearLayout searchLinearLayout;


    /**
     * Holds the codes in both manager modes. It is replaced by the CUSTOMER_OBJECT extra whenever
     * the intent has extras.
     */
    private Customer customer = new Customer();
    /**
     * When both flags are true, back and home go to RaiseComplaintActivity, because this flag is
     * tested first there. A row tap goes to TrackComplaintActivity, because the tap handler tests
     * the track flag first.
     */
    boolean managerCompplaintScreen = false;
    boolean managerTrackComplaintScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, or the lookups find no views.
        setContentView(R.layout.doctor_complaint_list_layout);
        ButterKnife.bind(this);
        // The flags and customer are read before getDoctorData, because they decide where the
        // codes come from.
        getIntentData();
        // onInitView creates privilegeUtil, which setUpToolBar and every load use for captions, so
        // it has to come first.
        onInitView();
        setUpToolBar();
        getDoctorData();

    }


    private void getIntentData() {
        // With no extras, both flags stay false and the default empty Customer stays in place, so
        // codes later come from preferences.
        if (getIntent().getExtras() != null) {
            managerCompplaintScreen = getIntent().getBooleanExtra("ManagerComplaint", false);
            managerTrackComplaintScreen = getIntent().getBooleanExtra("ManagerTrackComplaint", false);
            customer = (Customer) getIntent().getSerializableExtra("CUSTOMER_OBJECT");
        }
    }

    private void onInitView() {
        hideSoftKeyBoard();
        privilegeUtil = new PrivilegeUtil(this);
        // The listener field is set up when the object is built, so it already exists here.
        // setIconifiedByDefault(false) keeps the search field open instead of showing only an
        // icon.
        searchView.setOnQueryTextListener(listener);
        searchView.setIconifiedByDefault(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doctor_complaint_menu, menu);
        doctorMenuItem = menu.findItem(R.id.doctor_options);
        chemistMenuItem = menu.findItem(R.id.chemist_options);
        stockistMenuItem = menu.findItem(R.id.stockist_options);
        // Uses the privilegeUtil built in onInitView, so this runs only after onCreate has set it.
        doctorMenuItem.setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(complaintToolbar);
        // The title is the privilege caption followed by " List". For example, a caption value of
        // "Doctor" gives "Doctor List".
        getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }


    private void bindListAdapter() {
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        doctorComplaintListAdapter = new DoctorComplaintListAdapter(DoctorComplaintListActivity.this, doctorListComplaintModels);
        emptyRecyclerView.setAdapter(doctorComplaintListAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home follows the same routing as onBackPressed. The three option items each start a
        // fresh load of their customer kind.
        switch (item.getItemId()) {
            case android.R.id.home:
                hideSoftKeyBoard();
                if (managerCompplaintScreen) {
                    Intent intent = new Intent(this, RaiseComplaintActivity.class);
                    // CLEAR_TOP closes the activities above an existing copy of the target in the
                    // task, and finish() then closes this screen too.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    if (managerTrackComplaintScreen) {
                        Intent intent = new Intent(this, ComplaintDashBoardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else
                        finish();
                }
                break;
            case R.id.chemist_options:
                getChemistData();
                break;
            case R.id.doctor_options:
                getDoctorData();
                break;
            case R.id.stockist_options:
                getStockistData();
                break;
        }
        // Every item, handled or not, still passes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void getDoctorData() {
        showProgressDialog("Loading...");
        // The list is copied, so the rows already shown stay searchable until the callback runs.
        doctorListComplaintModels = new ArrayList<Customer>(doctorListComplaintModels);

        CustomerRepository repository = new CustomerRepository(this);
        // The callback is set before getDoctors runs, so a result is not missed even if the
        // repository answers during that call.
        repository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> list) {
                // A null list and an empty list both lead to the empty-state branch.
                if (list != null && list.size() > 0) {
                    Log.d("Customer Size", "" + list.size());
                    hideProgressDialog();
                    doctorListComplaintModels = new ArrayList<>();
                    // From here on, the adapter and the search use the very list object the
                    // repository returned.
                    doctorListComplaintModels = list;
                    noSearchResultText.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " List");
                    Customer_Entity_Type = "DOCTOR";
                    // Each load builds a new layout manager and adapter. onCLickListener must
                    // follow, because the tap handler belongs to the adapter that was just
                    // created.
                    emptyRecyclerView.setLayoutManager(new LinearLayoutManager(DoctorComplaintListActivity.this));
                    doctorComplaintListAdapter = new DoctorComplaintListAdapter(DoctorComplaintListActivity.this, doctorListComplaintModels);
                    emptyRecyclerView.setAdapter(doctorComplaintListAdapter);
                    onCLickListener();

                } else {
                    emptyRecyclerView.setVisibility(View.GONE);
                    // Clearing the shared list means that any search typed afterwards finds
                    // nothing, and taps are ignored by the non-empty guard.
                    doctorListComplaintModels.clear();
                    hideProgressDialog();
                    getSupportActionBar().setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " List");
                    noSearchResultText.setVisibility(View.VISIBLE);
                    // The message uses the same privilege caption as the title, so the wording
                    // matches what the screen is called.
                    noSearchResultText.setText("No " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " data available. Please download the data through manage accompanist screen.");
                    searchLinearLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void GetDoctorListFailureCB(String modulename) {
                hideProgressDialog();
                Log.d("Customer Error:", modulename);

            }
        });

        // Both manager modes take the codes from the passed Customer. The normal mode uses the
        // logged-in user's stored preferences.
        if (managerCompplaintScreen) {
            companyCode = customer.getComplaint_Company_Code();
            userCode = customer.getComplaint_User_Code();
            regionCode = customer.getComplaint_Customer_Region_Code();
        } else {
            if (managerTrackComplaintScreen) {
                companyCode = customer.getComplaint_Company_Code();
                userCode = customer.getComplaint_User_Code();
                regionCode = customer.getComplaint_Customer_Region_Code();
            } else {
                companyCode = PreferenceUtils.getCompanyCode(DoctorComplaintListActivity.this);
                userCode = PreferenceUtils.getUserCode(DoctorComplaintListActivity.this);
                regionCode = PreferenceUtils.getRegionCode(DoctorComplaintListActivity.this);
            }
        }

        // The request is sent last, once the callback and all three codes are ready.
        repository.getDoctors(companyCode, userCode, regionCode);
    }


    private void getChemistData() {
        showProgressDialog("Loading...");
        doctorListComplaintModels = new ArrayList<Customer>(doctorListComplaintModels);

        CustomerRepository repository = new CustomerRepository(this);

        repository.setGetChemistListCB(new CustomerRepository.GetChemistListCB() {
            @Override
            public void GetChemistListSuccessCB(List<Customer> list) {
                if (list != null && list.size() > 0) {
                    hideProgressDialog();
                    Log.d("Customer Size", "" + list.size());
                    // clear() empties only the copy made at the start of this method, not the list
                    // the current adapter is still showing.
                    doctorListComplaintModels.clear();
                    doctorListComplaintModels = new ArrayList<>();
                    doctorListComplaintModels = list;
                    // Unlike the doctor title, the chemist title and message are fixed text rather
                    // than a privilege caption.
                    getSupportActionBar().setTitle("Chemist List");
                    noSearchResultText.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    Customer_Entity_Type = "Chemist";
                    emptyRecyclerView.setLayoutManager(new LinearLayoutManager(DoctorComplaintListActivity.this));
                    doctorComplaintListAdapter = new DoctorComplaintListAdapter(DoctorComplaintListActivity.this, doctorListComplaintModels);
                    emptyRecyclerView.setAdapter(doctorComplaintListAdapter);
                    onCLickListener();

                } else {
                    hideProgressDialog();
                    getSupportActionBar().setTitle("Chemist List");
                    emptyRecyclerView.setVisibility(View.GONE);
                    doctorListComplaintModels.clear();
                    noSearchResultText.setVisibility(View.VISIBLE);
                    noSearchResultText.setText("No Chemist data available. Please download the data through manage accompanist screen.");
                    searchLinearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetChemistListFailureCB(String modulename) {
                hideProgressDialog();
                Log.d("Customer Error:", modulename);

            }
        });

        if (managerCompplaintScreen) {
            companyCode = customer.getComplaint_Company_Code();
            userCode = customer.getComplaint_User_Code();
            regionCode = customer.getComplaint_Customer_Region_Code();
        } else {
            if (managerTrackComplaintScreen) {
                companyCode = customer.getComplaint_Company_Code();
                userCode = customer.getComplaint_User_Code();
                regionCode = customer.getComplaint_Customer_Region_Code();
            } else {
                companyCode = PreferenceUtils.getCompanyCode(DoctorComplaintListActivity.this);
                userCode = PreferenceUtils.getUserCode(DoctorComplaintListActivity.this);
                regionCode = PreferenceUtils.getRegionCode(DoctorComplaintListActivity.this);
            }
        }

        repository.getChemists(companyCode, userCode, regionCode);
    }

    private void getStockistData() {
        showProgressDialog("Loading...");
        doctorListComplaintModels = new ArrayList<Customer>(doctorListComplaintModels);
        CustomerRepository repository = new CustomerRepository(this);
        repository.setGetStockiestListCB(new CustomerRepository.GetStockiestListCB() {
            @Override
            public void GetStockiestListSuccessCB(List<Customer> list) {
                if (list != null && list.size() > 0) {
                    hideProgressDialog();
                    doctorListComplaintModels.clear();
                    Log.d("Customer Size", "" + list.size());
                    doctorListComplaintModels = new ArrayList<>();
                    doctorListComplaintModels = list;
                    // The stockist load shows "contributor" in its title and message, while the
                    // entity type it stamps is "Stockiest".
                    getSupportActionBar().setTitle("contributor List");
                    noSearchResultText.setVisibility(View.GONE);
                    searchLinearLayout.setVisibility(View.VISIBLE);
                    emptyRecyclerView.setVisibility(View.VISIBLE);
                    Customer_Entity_Type = "Stockiest";
                    emptyRecyclerView.setLayoutManager(new LinearLayoutManager(DoctorComplaintListActivity.this));
                    doctorComplaintListAdapter = new DoctorComplaintListAdapter(DoctorComplaintListActivity.this, doctorListComplaintModels);
                    emptyRecyclerView.setAdapter(doctorComplaintListAdapter);
                    onCLickListener();
                } else {
                    emptyRecyclerView.setVisibility(View.GONE);
                    doctorListComplaintModels.clear();
                    hideProgressDialog();
                    getSupportActionBar().setTitle("contributor List");
                    noSearchResultText.setVisibility(View.VISIBLE);
                    noSearchResultText.setText("No contributor data available. Please download the data through manage accompanist screen.");
                    searchLinearLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void GetStockiestListFailureCB(String modulename) {

                hideProgressDialog();
                Log.d("Customer Error:", modulename);
            }
        });

        if (managerCompplaintScreen) {
            companyCode = customer.getComplaint_Company_Code();
            userCode = customer.getComplaint_User_Code();
            regionCode = customer.getComplaint_Customer_Region_Code();
        } else {
            if (managerTrackComplaintScreen) {
                companyCode = customer.getComplaint_Company_Code();
                userCode = customer.getComplaint_User_Code();
                regionCode = customer.getComplaint_Customer_Region_Code();
            } else {
                companyCode = PreferenceUtils.getCompanyCode(DoctorComplaintListActivity.this);
                userCode = PreferenceUtils.getUserCode(DoctorComplaintListActivity.this);
                regionCode = PreferenceUtils.getRegionCode(DoctorComplaintListActivity.this);
            }
        }

        // Stockists come from getStockiestForRaiseComplaint in every mode, including track mode.
        repository.getStockiestForRaiseComplaint(companyCode, userCode, regionCode);
    }


    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            // Returning false lets the SearchView carry out its default action on submit, since
            // filtering already happens as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Matching is a substring test that ignores case. For example, "CLI" becomes "cli" and
            // matches "City Clinic". Empty text matches every name, so clearing the box brings
            // back the full list.
            String query = newText.toLowerCase();
            List<Customer> list = new ArrayList<>();
            if (doctorListComplaintModels != null) {
                for (int i = 0; i < doctorListComplaintModels.size(); i++) {
                    if (doctorListComplaintModels.get(i).getCustomer_Name().toLowerCase().contains(query)) {
                        list.add(doctorListComplaintModels.get(i));
                        // These in-loop visibility changes are only temporary, because the check
                        // after the loop sets the final state.
                        if (noSearchResultText.getVisibility() == View.VISIBLE)
                            noSearchResultText.setVisibility(View.GONE);
                    } else if (list.size() == 0) {
                        noSearchResultText.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Each keystroke builds a new adapter over the filtered list. Tap positions therefore
            // index the filtered rows, which is why the tap handler reads them through the
            // adapter.
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(DoctorComplaintListActivity.this));
            doctorComplaintListAdapter = new DoctorComplaintListAdapter(DoctorComplaintListActivity.this, list);
            emptyRecyclerView.setAdapter(doctorComplaintListAdapter);
            doctorComplaintListAdapter.notifyDataSetChanged();
            // The tap handler has to be attached again, because it belonged to the adapter that
            // was just replaced.
            onCLickListener();
            if (list.size() == 0) {
                noSearchResultText.setVisibility(View.VISIBLE);
            } else {
                noSearchResultText.setVisibility(View.GONE);
            }
            return true;
        }
    };



    /**
     * Attaches the tap handler to whichever adapter is current. The handler opens the track screen
     * in track mode and the raise screen otherwise, passing the tapped Customer stamped with the
     * current entity type, and then closes this screen.
     */
    private void onCLickListener() {
        doctorComplaintListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The guard checks the full loaded list, not the filtered one. Taps are ignored
                // only before any successful load or after an empty result.
                if (doctorListComplaintModels != null && doctorListComplaintModels.size() > 0) {
                    if (managerTrackComplaintScreen) {
                        Intent intent = new Intent(DoctorComplaintListActivity.this, TrackComplaintActivity.class);
                        // The position is resolved through the adapter, so after a search it picks
                        // the filtered row and not the row at that index in the full list.
                        Customer customer = doctorComplaintListAdapter.getValueAt(position);
                        // The type is set on the shared Customer object itself, so the list entry
                        // carries it too.
                        customer.setCustomer_Entity_Type(Customer_Entity_Type);
                        intent.putExtra("CUSTOMER_OBJECT", customer);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(DoctorComplaintListActivity.this, RaiseComplaintActivity.class);
                        Customer customer = doctorComplaintListAdapter.getValueAt(position);
                        customer.setCustomer_Entity_Type(Customer_Entity_Type);
                        intent.putExtra("CUSTOMER_OBJECT", customer);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyBoard();
        // Uses the same routing as the home button: each manager mode returns to its own screen
        // with CLEAR_TOP, and plain mode just closes.
        if (managerCompplaintScreen) {
            Intent intent = new Intent(this, RaiseComplaintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            if (managerTrackComplaintScreen) {
                Intent intent = new Intent(this, ComplaintDashBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else
                finish();
        }

        // The superclass handler still runs after whichever branch was taken.
        super.onBackPressed();
    }
}
