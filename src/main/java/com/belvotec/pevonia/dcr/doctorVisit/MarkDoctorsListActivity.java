/*
 * Lists the doctors of the user's region and accompanist regions and lets the user save the
 * device's current position as a doctor's address location. On creation the region codes are
 * joined into one string, a page count is fetched, and each page of address data is loaded. After
 * each page, doctors are fetched from the API, reloaded sorted by name, flagged when they already
 * have a marked location, and bound to the list. Tapping a doctor asks for confirmation, gets a
 * position fix, looks up that doctor's stored addresses, lets the user pick one when there are
 * several, writes the coordinates locally, upsyncs them and reloads everything. The steps pass
 * their results through shared fields (doctorLocationAddressModels, the selected* values and
 * customerLatitude/customerLongitude), so each callback depends on the step before it having set
 * them.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.MarkDoctorLocationRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.CustomerGPSData;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.GeoFencingUtils;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the search-query and swipe-refresh callbacks do work; the TextWatcher and editor-action
 * methods are empty.
 */
public class MarkDoctorsListActivity extends RootActivity implements TextWatcher,
        TextView.OnEditorActionListener, SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MarkDoctorsListActivity.class.getSimpleName();
    private Menu mMenu = null;

    RecyclerViewFastScroller fastScroller;
    private RecyclerView mRecyclerView;
    private MarkDoctorsListAdapter mAdapter;
    DownloadAccompanistRepository mDownloadAccompanistRepository;
    SwipeRefreshLayout swipeRefreshLayout;
    AlertDialog alertDialog;
    MarkDoctorLocationRepository markDoctorLocationRepository;
    DoctorAddressLocationRepository doctorAddressLocationRepository;
    CustomerRepository customerRepositoryObject;
    CustomerEditRepository customerEditRepository;
    UserRepository userRepository;
    PrivilegeUtil privilegeUtil;
    DatabaseHandler databaseHandler;
    /**
     * The list currently bound. Each load step assigns a new list here instead of editing the old
     * one, and the search filter reads from it.
     */
    private List<Customer> doctorsList = new ArrayList<>();
    private List<CustomerGPSData> customerGPSDataList = new ArrayList<>();
    Toolbar toolbar;
    private String markDoctorLocationUsingMap = "";
    /**
     * Set to true only by onRefresh and never reset in this class. Once true, bindDoctorList no
     * longer dismisses the CommonUtil progress dialog.
     */
    boolean isFromSwipeRefresh;
    Customer customer;
    final Context context = this;
    public SearchView Search;
    /**
     * Filled by getDownloadAccompanistRegionCode: the downloaded accompanist entries, their joined
     * region string and their region codes as a list.
     */
    List<LstAccompanist> selectdedAccopanistRegionCode = new ArrayList<>();
    String accompaistRegionCodeStr = "";
    List<String> accopanistRegionCode = new ArrayList<>();

    DoctorLocationAddressModel doctorLocationAddressModel;
    /**
     * Shared by two flows. The page download fills it with every loaded page and sortByName reads
     * it for the flags. getCustomerLatLongDetails replaces it with the tapped doctor's local
     * addresses.
     */
    List<DoctorLocationAddressModel> doctorLocationAddressModels = new ArrayList<>();
    LstAccompanist lstAccompanist;
    View doctorEmptyView;
    TextView noSearchResult, noDoctorResult;
    /**
     * Copied from the tapped row in onItemClick; uploadLocationToServer and the address lookup
     * read these later.
     */
    String selectedDoctorName = "", selectedDoctorCode = "", selectedDoctorRegionCode = "", selectedDoctorSpecialityName = "";
    //GeoFencing
    GeoLocationModel geoLocationModel;
    String selectedCustomerCode, selectedRegionCode;
    /**
     * Address row whose coordinates updateCustomerLatLongValues overwrites; set inside
     * upSyncCustomerAddressDetails to the last address it visits.
     */
    int selectedCustomerAddressID = 0;
    /**
     * Device position to store for the doctor. It is set by the geo location callback or by
     * GPSTracker before the address lookup runs, and stays 0.0 until then.
     */
    double customerLatitude = 0.0, customerLongitude = 0.0;
    double latitude, longitude;
    /**
     * Row position saved while the multiple-address dialog is open.
     */
    int dataPosition = 0;
    /**
     * Kept so bindDoctorList can remove the previous divider before adding a new one.
     */
    SimpleDividerItemDecoration simpleDividerItemDecoration;
    GeoFencingUtils geoFencingUtils;
    /**
     * Read once in onCreate. The tap handler reads the geo location privilege again instead of
     * using this copy.
     */
    String geoLocationMandatoryPrevilidgeValue = "", whoCanEditCustomerAddressValue = "";
    /**
     * True when the stored address came from the multiple-address dialog, where only selected
     * addresses count.
     */
    boolean multipleLocationEnable = false;
    GPSTracker gps;
    /**
     * Coordinates parsed from the stored addresses, rebuilt on each upsync.
     */
    ArrayList<LatLongModel> latLongModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_doctor_customer_list);

        markDoctorLocationRepository = new MarkDoctorLocationRepository(context);
        doctorAddressLocationRepository = new DoctorAddressLocationRepository(this);
        customerRepositoryObject = new CustomerRepository(this);
        customerEditRepository = new CustomerEditRepository(this);
        userRepository = new UserRepository(context);
        privilegeUtil = new PrivilegeUtil(context);
        databaseHandler = new DatabaseHandler(context);
        toolbar = findViewById(R.id.toolbar);
        doctorEmptyView = findViewById(R.id.doctor_empty_list);

        // Privilege values come from PrivilegeUtil; the code compares them against "YES"
        // case-insensitively.
        geoLocationMandatoryPrevilidgeValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        whoCanEditCustomerAddressValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_EDIT_CUSTOMER_LOCATION.name());
        SetUpToolBar();
        initUI();
        // The region string must be built before the page-count download, because that request and
        // every page request send accompaistRegionCodeStr.
        getDownloadAccompanistRegionCode();
        DownloadCustomerGeoFencingPageCount();

    }

    /**
     * Must run before any download callback, because those touch swipeRefreshLayout,
     * noSearchResult and mRecyclerView; onCreate calls it before starting the downloads.
     */
    private void initUI() {

        fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_state);
        noDoctorResult = (TextView) findViewById(R.id.doctor_empty_state);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh calls onRefresh, which repeats the whole page download.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Runs once per loaded address page. It fetches the doctors from the API and hands off to
     * sortByName for the final list.
     */
    private void getCustomerDataFromAPI() {
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> customers) {
                // A non-empty result replaces doctorsList and starts the sorted reload. An
                // empty one binds an empty list and shows the empty view.
                if (customers != null && customers.size() > 0) {
                    CommonUtil.dismissProgressDialog();
                    doctorEmptyView.setVisibility(View.GONE);
                    doctorsList.clear();
                    // sortByName keeps this API list only if the local repository returns no
                    // doctors.
                    doctorsList = new ArrayList<>(customers);
                    sortByName();
                } else {
                    CommonUtil.dismissProgressDialog();
                    doctorEmptyView.setVisibility(View.VISIBLE);
                    doctorsList = new ArrayList<>();
                    bindDoctorList();
                }
            }

            @Override
            public void GetCustomerDataFailureCB(String ErrorMessage) {
                // Neither the list nor the adapter is rebound on failure, so the rows shown before
                // stay visible.
                CommonUtil.dismissProgressDialog();
                doctorEmptyView.setVisibility(View.VISIBLE);
                Toast.makeText(MarkDoctorsListActivity.this, "Error Occurred, Please Try Agin..", Toast.LENGTH_SHORT).show();
            }
        });
        // Sends only the user's own region code, not the accompanist string used by the address
        // download.
        customerRepository.getCustomerDataWithPersonalInfoFromAPI(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), PreferenceUtils.getRegionCode(this));
    }

    /**
     * Re-reads the doctors through getDoctorFullInfo, ordered by "CUSTOMER_NAME", then marks each
     * doctor that has a stored location and binds the list. The address data must already be in
     * doctorLocationAddressModels, because the flags come from it.
     */
    private void sortByName() {
        customerRepositoryObject.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customers) {
                if (customers != null && customers.size() > 0) {
                    Log.d("Customer Size", "" + customers.size());
                    doctorsList = new ArrayList<>(customers);
                    doctorEmptyView.setVisibility(View.GONE);
                } else {
                    // An empty result leaves doctorsList as it was, so the list from the API call
                    // is still flagged and bound.
                    doctorEmptyView.setVisibility(View.VISIBLE);
                }

                // Flag doctors that already have at least one marked location
                for (Customer doctorList : doctorsList) {
                    for (DoctorLocationAddressModel doctorLocationAddress : doctorLocationAddressModels) {
                        // Codes match case-insensitively. If several address models match one
                        // doctor, the last one is the one kept on the doctor.
                        if (doctorList.getCustomer_Code().equalsIgnoreCase(doctorLocationAddress.getCustomerCode())) {
                            doctorList.setDoctorLocationAddressModel(doctorLocationAddress);
                            for (int j = 0; j < doctorLocationAddress.getLstAddressdetails().size(); j++) {
                                // An exact string test. Only the literal "0.0" counts as unmarked,
                                // so "0" or "0.00" would set the flag. One non-zero address is
                                // enough.
                                if (!doctorLocationAddress.getLstAddressdetails().get(j).getLatitude().equals("0.0")) {
                                    doctorList.setFlag(true);
                                }
                            }
                        }
                    }
                }
                bindDoctorList();
            }

            @Override
            public void GetDoctorListFailureCB(String ErrorMessage) {
                // On failure the list is not bound, so the progress dialog and refresh spinner are
                // not cleared on this path.
                Log.d("Customer Error:", ErrorMessage);
            }
        });
        customerRepositoryObject.getDoctorFullInfo(PreferenceUtils.getRegionCode(MarkDoctorsListActivity.this), "CUSTOMER_NAME");

    }

    /**
     * Without a network only the spinner is stopped, and the current list stays. With a network
     * the whole page download is repeated.
     */
    @Override
    public void onRefresh() {

        if (NetworkUtils.isNetworkAvailable(MarkDoctorsListActivity.this)) {
            CommonUtil.showProgressDialog(MarkDoctorsListActivity.this);
            isFromSwipeRefresh = true;
            DownloadCustomerGeoFencingPageCount();
        } else {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Builds a new adapter each time it is called, which is once per loaded page. It then wires
     * the row tap that starts the location flow.
     */
    private void bindDoctorList() {

        // Every reload adds a divider decoration, so the old one is removed first; otherwise the
        // dividers would pile up, one more per reload.
        if (simpleDividerItemDecoration != null) {
            mRecyclerView.removeItemDecoration(simpleDividerItemDecoration);
        }
        // After a swipe refresh the CommonUtil dialog is left open here; the refresh spinner is
        // always stopped.
        if (!isFromSwipeRefresh) {
            CommonUtil.dismissProgressDialog();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        simpleDividerItemDecoration = new SimpleDividerItemDecoration(getApplicationContext());
        mRecyclerView.addItemDecoration(simpleDividerItemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Replaces doctorsList with the header-marked copy, so search and later reloads see the
        // header flags.
        doctorsList = new ArrayList<>(findNameHeaderFromList(doctorsList));
        mAdapter = new MarkDoctorsListAdapter(doctorsList, this);
        mRecyclerView.setAdapter(mAdapter);
        hideProgressDialog();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new MarkDoctorsListAdapter.MyClickListener() {

                @Override
                public void onItemClick(List<Customer> customerList, int position, View view) {

                    // customerList is the list the adapter reports, and position indexes into it.
                    // The values are saved in fields because the confirmation and GPS callbacks
                    // read them later.
                    selectedDoctorRegionCode = customerList.get(position).getRegion_Code();
                    selectedDoctorName = customerList.get(position).getCustomer_Name();
                    selectedDoctorCode = customerList.get(position).getCustomer_Code();
                    selectedDoctorRegionCode = customerList.get(position).getRegion_Code();
                    selectedDoctorSpecialityName = customerList.get(position).getSpeciality_Name();
                    selectedCustomerCode = customerList.get(position).getCustomer_Code();
                    selectedRegionCode = customerList.get(position).getRegion_Code();
                    locationUpdateAlertConfirmation(position);
                }
            });
        }


    }

    /**
     * Marks the rows that start a new hospital group when the SHOW_ORGANISATION_IN_CUSTOMER
     * privilege is "YES". Each customer is compared with the one before it in the input, so the
     * input order decides the groups. Example with hospitals A, A, B: header true, false, true. If
     * the privilege is not "YES", every row gets false. The same Customer objects are returned in
     * a new list.
     */
    public List<Customer> findNameHeaderFromList(List<Customer> customerList) {
        List<Customer> newCorporateList = new ArrayList<>();
        int lastIndex = -1;
        for (Customer customer : customerList) {

            // The privilege is read again for every customer, so its value is the same throughout
            // one call.
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
            String privilageValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
            if (privilageValue.equalsIgnoreCase("YES")) {
                // lastIndex is always the index of the previous customer in customerList, because
                // it is incremented once per element.
                if (lastIndex > -1) {
                    Customer lastcorporate = customerList.get(lastIndex);
                    // If either hospital name is null, the header flag is left as it was before.
                    if (customer.getHospital_Name() != null && lastcorporate.getHospital_Name() != null) {

                        // When both rows have an account number, grouping is by trimmed,
                        // case-insensitive account number and the number is shown. Otherwise
                        // grouping falls back to the hospital name.
                        if (!TextUtils.isEmpty(customer.getHospital_Account_Number()) && !TextUtils.isEmpty(lastcorporate.getHospital_Account_Number())) {
                            if (!String.valueOf(customer.getHospital_Account_Number().trim()).equalsIgnoreCase(String.valueOf(lastcorporate.getHospital_Account_Number().trim()))) {
                                customer.setCustomerNameHeader(true);
                                customer.setShowAccNo(true);
                                customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                            } else {
                                customer.setCustomerNameHeader(false);
                            }
                        } else {
                            if (!String.valueOf(customer.getHospital_Name().trim()).equalsIgnoreCase(String.valueOf(lastcorporate.getHospital_Name()).trim())) {
                                customer.setCustomerNameHeader(true);
                                customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                            } else {
                                customer.setCustomerNameHeader(false);
                            }
                        }
                    }
                } else {
                    // The first customer always starts a group. Its header text is the full
                    // hospital name, which becomes "null" if the name is null.
                    customer.setCustomerNameHeader(true);
                    customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                }
            } else {
                customer.setCustomerNameHeader(false);
            }
            newCorporateList.add(customer);
            lastIndex++;

        }
        return newCorporateList;

    }

    /**
     * Asks the user to confirm they are at the doctor's location. YES starts the position fix and
     * address update; NO only closes the dialog.
     */
    private void locationUpdateAlertConfirmation(int position) {
        String msg = "Please confirm you are at " + selectedDoctorName + "'s location.\n\nTap on YES button to update the current location as the " + selectedDoctorName + " 's location.\n\nTap on NO button to cancel this action.";
        // Arguments: context, message, title, YES listener, NO listener, then the YES and NO
        // labels.
        showAlertDialog(context, msg, "Hi Doctor", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMessageDialog();
                // With geo location mandatory, a fresh device fix is taken before the address
                // lookup. Without it the lookup runs at once with the tracker's current position.
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                    // uploadLocationToServer sets customerLatitude/customerLongitude in its
                    // callback and then runs the address lookup itself.
                    uploadLocationToServer(position);

                } else {
                    // Here the tracker's last known position is used directly, and the lookup runs
                    // immediately.
                    gps = new GPSTracker(MarkDoctorsListActivity.this);
                    customerLatitude = gps.getLatitude();
                    customerLongitude = gps.getLongitude();
                    getCustomerLatLongDetails(position);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMessageDialog();
            }
        }, context.getResources().getString(R.string.yes), context.getResources().getString(R.string.no));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item's action view is a SearchView, and this activity receives its query
        // changes.
        getMenuInflater().inflate(R.menu.menu_upload_doctor_location, menu);
        mMenu = menu;
        MenuItem item = mMenu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.clearFocus();
        // Lets the search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false leaves submit to the SearchView's default handling; filtering happens on
        // every keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test over name, speciality, hospital, account
        // number, category, local area and region. Category, local area, hospital and account
        // number may be empty or null; the other fields must be non-null.
        if (!TextUtils.isEmpty(newText)) {
            // Both the query and the fields are lower-cased, so the match ignores case. Example:
            // "car" matches the speciality "Cardiology".
            String queryString = newText.toLowerCase();
            List<Customer> filteredModeList = new ArrayList<>();
            for (Customer model : doctorsList) {
                String categoryName = "";
                String localArea = "";
                if (!TextUtils.isEmpty(model.getCategory_Name())) {
                    categoryName = model.getCategory_Name();
                }

                if (!TextUtils.isEmpty(model.getLocal_Area())) {
                    localArea = model.getLocal_Area();
                }


                if (model.getCustomer_Name().toLowerCase().contains(queryString) ||
                        model.getSpeciality_Name().toLowerCase().contains(queryString) ||
                        (!TextUtils.isEmpty(model.getHospital_Name()) && model.getHospital_Name().toLowerCase().contains(queryString)) ||
                        (!TextUtils.isEmpty(model.getHospital_Account_Number()) && model.getHospital_Account_Number().toLowerCase().contains(queryString)) ||
                        categoryName.toLowerCase().contains(queryString) ||
                        localArea.toLowerCase().contains(queryString) ||
                        model.getRegion_Name().toLowerCase().contains(queryString)) {
                    filteredModeList.add(model);
                }

            }
            // The filter builds a new adapter each time; doctorsList itself is never changed by
            // searching.
            mAdapter = new MarkDoctorsListAdapter(filteredModeList, MarkDoctorsListActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            if (filteredModeList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
                noSearchResult.setText("No Records found");
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        } else {
            // An empty query shows the full doctorsList again.
            mAdapter = new MarkDoctorsListAdapter(doctorsList, MarkDoctorsListActivity.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if (doctorsList.size() == 0) {
                noSearchResult.setVisibility(View.VISIBLE);
            } else {
                noSearchResult.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * The TextWatcher callbacks are empty; search is driven only by the SearchView listener.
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

    /**
     * Needs toolbar already found in onCreate. After setSupportActionBar, getSupportActionBar
     * returns this toolbar's action bar, which shows the back arrow.
     */
    private void SetUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar back arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        // Returning false lets other handlers process items not handled here.
        return false;
    }

    /**
     * super finishes this activity first, and then the dashboard is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        gotoDashboardActivity(getApplicationContext());
    }

    private void gotoDashboardActivity(Context context) {
        Intent dashboardIntent = new Intent(context, DashboardActivity.class);
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it. CLEAR_TOP closes the activities above an existing dashboard.
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(dashboardIntent);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false means the editor action is not consumed.
        return false;
    }

    /**
     * Reads the tapped doctor's addresses from the local repository by customer and region code.
     * The result replaces the shared doctorLocationAddressModels.
     */
    private void getCustomerLatLongDetails(int dataPosition) {
        doctorLocationAddressModels = doctorAddressLocationRepository.getCustomerAddressDataForMarkLocation(selectedCustomerCode, selectedDoctorRegionCode);
        geoFencingCalculation(dataPosition, doctorLocationAddressModels);
    }

    /**
     * Chooses the path by how many addresses the first model holds. Example: 3 addresses open the
     * selection dialog, 1 upsyncs directly. A null or empty result only shows "No Address Found".
     */
    private void geoFencingCalculation(int dataPosition, List<DoctorLocationAddressModel> doctorLocationAddressModels) {
        if (doctorLocationAddressModels != null && doctorLocationAddressModels.size() > 0) {
            if (doctorLocationAddressModels.get(0).getLstAddressdetails().size() > 1) {
                multipleDoctorAddressAlertDialog(selectedDoctorName, dataPosition, doctorLocationAddressModels);
                // Set after the dialog is shown; the dialog already received its position as an
                // argument.
                this.dataPosition = dataPosition;
            } else {
                upSyncCustomerAddressDetails(dataPosition, doctorLocationAddressModels, false);
            }
        } else {
            Toast.makeText(this, "No Address Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the address ID to update, writes the device position to that address locally, and
     * upsyncs the local rows. With multipleLocationEnable true only the selected address counts;
     * otherwise every address of the first model counts. When no address is visited,
     * selectedCustomerAddressID keeps its earlier value, which is 0 on first use.
     */
    private void upSyncCustomerAddressDetails(int position, List<DoctorLocationAddressModel> addressModels, boolean multipleLocationEnable) {
        this.multipleLocationEnable = multipleLocationEnable;
        latLongModelList = new ArrayList<>();
        // The outer loop runs once per model, but every pass reads model 0, so the first model's
        // addresses are visited once per model.
        for (int i = 0; i < addressModels.size(); i++) {
            for (int j = 0; j < addressModels.get(0).getLstAddressdetails().size(); j++) {
                if (this.multipleLocationEnable) {
                    if (addressModels.get(0).getLstAddressdetails().get(j).isSelected()) {
                        // The stored latitude and longitude strings must parse as doubles, or
                        // Double.parseDouble throws NumberFormatException.
                        double localregionLatitude = Double.parseDouble(addressModels.get(0).getLstAddressdetails().get(j).getLatitude());
                        double localRegionLongitude = Double.parseDouble(addressModels.get(0).getLstAddressdetails().get(j).getLongitude());
                        selectedCustomerAddressID = addressModels.get(0).getLstAddressdetails().get(j).getAddress_Id();
                        latLongModelList.add(new LatLongModel(localregionLatitude, localRegionLongitude));
                    }
                } else {
                    double localregionLatitude = Double.parseDouble(addressModels.get(0).getLstAddressdetails().get(j).getLatitude());
                    double localRegionLongitude = Double.parseDouble(addressModels.get(0).getLstAddressdetails().get(j).getLongitude());
                    selectedCustomerAddressID = addressModels.get(0).getLstAddressdetails().get(j).getAddress_Id();
                    latLongModelList.add(new LatLongModel(localregionLatitude, localRegionLongitude));
                }
            }
        }
        DoctorAddressLocationRepository repository = new DoctorAddressLocationRepository(this);
        List<DoctorLocationAddressListDetailModel> addressDetailsModelList = new ArrayList<>();
        // The stored coordinates are customerLatitude/customerLongitude, the device fix, not the
        // parsed address values. These stay 0.0 until a location callback or the tracker has set
        // them.
        repository.updateCustomerLatLongValues(selectedCustomerAddressID, customerLatitude, customerLongitude);
        // The rows the repository returns for sync code "0" are what gets sent; the update just
        // above is done first, so that row can be among them.
        List<DoctorLocationAddressListDetailModel> addressDetailsModels = repository.getCustomerAddressDataFromSyncCode("0");
        repository.setCustomerDetailsUpSyncCB(new DoctorAddressLocationRepository.CustomerDetailsUpSyncCB() {
            @Override
            public void customerDetailsUpSyncSuccessCB(String successMessage) {
                // After a successful upsync the whole list is downloaded again, so the new
                // location shows in the flags.
                DownloadCustomerGeoFencingPageCount();
            }

            @Override
            public void customerDetailsUpSyncFailureCB(String ErrorMessage) {
                Toast.makeText(context, "Error in Data Sync", Toast.LENGTH_SHORT).show();
            }
        });
        // Sent with the company and user codes from preferences.
        repository.upSyncCustomerAddressDetails(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), addressDetailsModels);
    }

    /**
     * Shows the doctor's addresses in a list and waits for Done. The selection is read from
     * isSelected on the same detail objects the adapter was given.
     */
    private void multipleDoctorAddressAlertDialog(String doctorname, int position, List<DoctorLocationAddressModel> addressModels) {
        List<DoctorLocationAddressModel> selectedAddressModels = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.multiple_doctor_address_activity,
                null);
        builder.setView(layout);
        // Cancelling by back or outside tap closes the dialog without an update.
        builder.setCancelable(true);
        final Context finalContext = layout.getContext();
        EmptyRecyclerView addressRecyclerView = (EmptyRecyclerView) layout.findViewById(R.id.doctor_address_recycler_view);
        TextView addressContent = (TextView) layout.findViewById(R.id.address_content);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(finalContext));
        Toolbar toolbar = (Toolbar) layout.findViewById(R.id.complaint_toolbar);
        Button done_s = (Button) layout.findViewById(R.id.done);
        MessageDialog messageDialog = new MessageDialog(finalContext);
        final DoctorAddressListAdapter doctorAddressListAdapter = new DoctorAddressListAdapter(finalContext, addressModels);
        addressRecyclerView.setAdapter(doctorAddressListAdapter);
        final AlertDialog mAlertDialog = builder.create();
        // The dialog is shown before its title and text are set; the views are updated while it is
        // visible.
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        toolbar.setTitle(doctorname);
        addressContent.setText("We have found the below addresses for this " + doctorname + ". Please tap on the address, if you are at any of the below addresses.");
        done_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedItemCount = 0;
                // Exactly one selected address is accepted.
                for (int j = 0; j < addressModels.get(0).getLstAddressdetails().size(); j++) {
                    if (addressModels.get(0).getLstAddressdetails().get(j).isSelected()) {
                        selectedItemCount++;
                    }
                }
                // Example: two selected addresses show "Select only one Address to update." and
                // the dialog stays open. None selected shows "Select Any One of the Address".
                if (selectedItemCount > 0) {
                    if (selectedItemCount > 1) {
                        Toast.makeText(finalContext, "Select only one Address to update.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog is dismissed only after the update has been started for the
                        // single selected address.
                        upSyncCustomerAddressDetails(position, addressModels, true);
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }
                } else {
                    Toast.makeText(finalContext, "Select Any One of the Address", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Asks GeoLocationUtils for a device fix for the tapped doctor. On success it stores the
     * coordinates and continues to the address lookup.
     */
    private void uploadLocationToServer(int position) {
        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(MarkDoctorsListActivity.this);
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationDetails) {
                // A null result ends the flow without any message.
                if (geoLocationDetails != null) {
                    geoLocationModel = geoLocationDetails;
                    customerLatitude = geoLocationModel.getLatitude();
                    customerLongitude = geoLocationModel.getLongitude();
                    getCustomerLatLongDetails(position);
                }
            }

            // A failure is ignored; no address lookup or message follows.
            @Override
            public void geoLocationDetailsFailureCB(String ErrorMessage) {

            }
        });
        // Describes the tapped doctor for the location request, using the values saved in
        // onItemClick.
        final Customer selectedCustomer = new Customer();
        selectedCustomer.setRegion_Code(selectedDoctorRegionCode);
        selectedCustomer.setCustomer_Code(selectedDoctorCode);
        selectedCustomer.setCustomer_Name(selectedDoctorName);
        selectedCustomer.setSpeciality_Name(selectedDoctorSpecialityName);
        selectedCustomer.setCustomer_Entity_Type("DOCTOR");
        selectedCustomer.setScreen_Type("DCR_DOCTOR_VISIT");
        // The DCR date from preferences is reformatted with DateHelper.getDBFormat using the
        // pattern "dd-MMM-yyyy".
        selectedCustomer.setDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
        geoLocationUtils.getDeviceLatLongDetails(MarkDoctorsListActivity.this, true, true, true, true, selectedCustomer);
    }

    /**
     * Starts the full reload by asking how many pages of address data exist for the company and
     * region string. Without a network it only hides the progress dialog, and the list is not
     * loaded.
     */
    private void DownloadCustomerGeoFencingPageCount() {
        if (NetworkUtils.isNetworkAvailable(MarkDoctorsListActivity.this)) {
            showProgressDialog("Loading...");
            DoctorAddressLocationRepository repository = new DoctorAddressLocationRepository(this);
            repository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
                @Override
                public void customerDetailsPageCountSuccessCB(List<PageCountModel> pageCountModels) {
                    if (pageCountModels != null && pageCountModels.size() > 0) {
                        // Cleared before the pages are requested, so pages appended by
                        // insertGeoFencingDoctorDetails belong to this download only.
                        doctorLocationAddressModels = new ArrayList<>();
                        for (PageCountModel pageCountModel : pageCountModels) {
                            // Each page from 1 to No_Of_Pages sends its own request. Every page
                            // that loads is appended to doctorLocationAddressModels and reloads
                            // the whole doctor list. A count of 3 pages therefore gives 3
                            // requests and up to 3 reloads, and the flags cover every page
                            // answered so far.
                            for (int i = 1; i <= pageCountModel.getNo_Of_Pages(); i++) {
                                insertGeoFencingDoctorDetails(i);
                            }
                        }
                        noSearchResult.setVisibility(View.GONE);
                    } else {
                        // With no pages nothing is bound, so the progress and refresh indicators
                        // are cleared here instead of in bindDoctorList.
                        if (isFromSwipeRefresh) {
                            CommonUtil.dismissProgressDialog();
                        }

                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        hideProgressDialog();
                        noSearchResult.setVisibility(View.VISIBLE);
                        noSearchResult.setText("There is no doctor list found for this region.");
                    }

                }

                @Override
                public void customerDetailsPageCountFailureCB(String Message) {
                    // A failed count leaves the current list bound and only clears the indicators.
                    if (isFromSwipeRefresh) {
                        CommonUtil.dismissProgressDialog();
                    }
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    hideProgressDialog();
                    Toast.makeText(MarkDoctorsListActivity.this, "Count error", Toast.LENGTH_SHORT).show();
                }
            });
            repository.getGeoFencingCustomerDetailsPageCount(PreferenceUtils.getCompanyCode(this), accompaistRegionCodeStr);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Downloads one page of address data and appends it to doctorLocationAddressModels; every
     * successful page triggers a doctor reload. Each page uses its own repository instance and
     * listener.
     */
    private void insertGeoFencingDoctorDetails(int subPageNo) {
        DoctorAddressLocationRepository locationRepository = new DoctorAddressLocationRepository(this);
        locationRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorLocationAddressModelList) {
                if (doctorLocationAddressModelList != null) {
                    // A null page appends nothing, but the doctor reload still runs.
                    doctorLocationAddressModels.addAll(doctorLocationAddressModelList);
                }
                getCustomerDataFromAPI();
            }

            @Override
            public void customerLatLongDetailsFailureCB(String message) {
                // A failed page hides the progress dialog and does not reload; pages that have
                // already loaded stay in the list.
                hideProgressDialog();
            }
        });
        locationRepository.getLatLongLocationData(PreferenceUtils.getCompanyCode(this), accompaistRegionCodeStr, subPageNo);
    }


    /**
     * Builds accompaistRegionCodeStr and accopanistRegionCode from the downloaded accompanist
     * entries.
     */
    private void getDownloadAccompanistRegionCode() {
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(getApplicationContext());
        selectdedAccopanistRegionCode = mDownloadAccompanistRepository.MasterDataDownload();
        Log.d("RegionCode Master", selectdedAccopanistRegionCode.toString());
        // Comma-separated list of the user's region followed by accompanist regions
        accompaistRegionCodeStr = PreferenceUtils.getRegionCode(getApplicationContext()) + ",";
        if (selectdedAccopanistRegionCode != null && selectdedAccopanistRegionCode.size() > 0) {
            for (LstAccompanist lstAccompanist : selectdedAccopanistRegionCode) {
                accompaistRegionCodeStr = accompaistRegionCodeStr + lstAccompanist.getRegion_Code() + ",";
                // Only accompanist regions go into this list; the user's own region is only in the
                // string.
                accopanistRegionCode.add(lstAccompanist.getRegion_Code());
            }
        }
        // Wraps the accompanist region codes in an LstAccompanist object.
        lstAccompanist = new LstAccompanist();
        lstAccompanist.setLstAccompanist(accopanistRegionCode);
    }


}
