/*
 * Lists one region's customers in a support-library Fragment, read from a local table through
 * CustomerRepository or, in customer-master mode, CustomerEditRepository, with live search, a
 * sort-by dialog, a reverse toggle and swipe-to-refresh. getArgumentData picks the region and
 * whether rows load from the database or are downloaded first; outside customer-master mode a
 * download chains callbacks through MC product pages, doctor-product mapping, address upsync and
 * geo-fencing address pages, then onBindDownloadedDetails reloads from the database. The static
 * doctorsList and the grouping mode selectedRadioButton are shared by the loaders,
 * findNameHeaderFromList and search. A tap opens a detail fragment or activity, optionally after a
 * geo-fencing check.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.API.model.DPMDetailsUploadModel;
import com.belvotec.pevonia.API.model.DPMDoctorDetailsModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressListDetailModel;
import com.belvotec.pevonia.API.model.DoctorLocationAddressModel;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.API.model.PageCountModel;
import com.belvotec.pevonia.common.CommonUtil;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.CustomerEditRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.DoctorAddressLocationRepository;
import com.belvotec.pevonia.db.DownloadAccompanistRepository;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorAddressListAdapter;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsOrCustomerAdapter;
import com.belvotec.pevonia.dcr.doctorVisit.LatLongModel;
import com.belvotec.pevonia.dcr.doctorVisit.MCProductModel;
import com.belvotec.pevonia.dcr.doctorVisit.ViewDoctorActivityForPCP;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.LstAccompanist;
import com.belvotec.pevonia.models.Speciality;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GeoFencingUtils;
import com.belvotec.pevonia.utils.GeoLocationUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements both listener interfaces itself: initializeView registers it with the
 * SwipeRefreshLayout, so a pull runs onRefresh, and onCreateOptionsMenu registers it with the
 * toolbar SearchView, so every keystroke runs onQueryTextChange. Most work is asynchronous; inline
 * repository and utility callbacks carry results back into fields and views here, so field values
 * can change between a method's return and its callback.
 */
public class DoctorCustomerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener{

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Menu mMenu = null;
    ClearableEditText mSearchBar = null;
    /**
     * Current list shown when no search is active. Being static, it is one list shared by every
     * instance of this fragment and by the static getItemAt, and it keeps its contents across
     * re-creation. Loaders mostly replace it with a fresh ArrayList; the toolbar uses its size to
     * decide whether search and sort are offered.
     */
    private static List<Customer> doctorsList = new ArrayList<>();
    RecyclerViewFastScroller fastScroller;
    TextView emptytextview,noSearchResult;
    View doctorEmptyView,view;
    DoctorsOrCustomerAdapter mAdapter;
    DoctorsOrCustomerAdapter.MyClickListener customerClickListener;
    Accompanist accompanistObject;
    private static int selectedPosition = 0;
    /**
     * Set to true when a download starts and back to false in the download failure callback. While
     * true, setAdapter waits 5000 ms before stopping the refresh spinner and dismissing the
     * progress dialog instead of dismissing them at once.
     */
    boolean isLoading;
    private boolean flagLoading;
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean isSearch;
    private boolean isSearchExpanded;
    /**
     * Read in onCreateOptionsMenu: when true the cancel item is shown and the search view opens
     * expanded; while false the cancel item is hidden and search starts collapsed.
     */
    private boolean isFromHomeSearch;
    public SearchView Search;
    SharedPreferences prefs;
    Activity activityObj;
    /**
     * Value of TP_DATA from the MyPrefs preferences, empty when absent. Outside the all-customer
     * mode and customer-master mode, setAdapter opens the first row on its own only when this
     * equals no_data, ignoring case.
     */
    String tp_fragment_data;
    /**
     * Marks a download started by refresh or by the customer-master own-region path. It suppresses
     * the progress dialog in getCustomerFormWebService, makes the customer-master path delete the
     * region's stored rows before inserting, and makes onBindDownloadedDetails re-run the current
     * sort rather than initializeDoctorData.
     */
    boolean isFromSwipeRefresh = false;
    int selectedRadioButtonId;
    MenuItem searchItem;
    Toolbar toolbar;
    ActionBar ab;
    List<LstAccompanist> selectdedAccopanistRegionCode;
    DownloadAccompanistRepository mDownloadAccompanistRepository;
    /**
     * Last non-empty search text, reset to null by the search close button. The reverse toggle
     * reverses filteredList while this holds text and doctorsList when it is null or empty.
     */
    String tempFilteredValue;
    DatabaseHandler databaseHandler;
     CustomerRepository customerRepositoryObject;
    /**
     * Name of the private SharedPreferences file that onCreateView reads TP_DATA from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Region whose customers are queried, deleted and downloaded. getArgumentData and onRefresh
     * set it from the arguments, the accompanist or the signed-in user's region; the geo-fencing
     * address download falls back to the user's region when it is empty.
     */
    String intentRegionCode;
    PrivilegeUtil privilegeUtil;
    TextView headerDoctorValueView;
    /**
     * Search result built by onQueryTextChange; it holds the same Customer objects as doctorsList,
     * so header flags set on it also change those objects.
     */
    List<Customer> filteredList;
    /**
     * Direction flag for the reverse toggle: false pairs with the ascending icon, true with the
     * descending one. Each sort-dialog choice resets it to false and shows the ascending icon.
     */
    boolean sorted = false;
    CustomerEditRepository customerEditRepository;
    /**
     * Grouping mode read by findNameHeaderFromList, the sort dialog and onBindDownloadedDetails: 1
     * name, 2 MDL number, 3 speciality, 4 category, 5 work place, 6 account name. It starts at 0;
     * with 0 findNameHeaderFromList changes no header flags and onBindDownloadedDetails falls back
     * to initializeDoctorData. Loaders set it to 6 when SHOW_ORGANISATION_IN_CUSTOMER is YES, else
     * 1.
     */
    int selectedRadioButton;
    boolean isFromAccompanistChildUserList;
    CustomFontTextView headerFilteredTextValue;
    ImageView indicatorImage;
    RelativeLayout filterIndicatorParentView;
    GeoLocationModel geoLocationModel;
    /**
     * Value of APP_GEO_LOCATION_MANDATORY. When it equals YES, ignoring case, taps outside
     * customer-master mode go through doctorLocationFetch before any details open; when it equals
     * No the first row may open automatically. Set in initializeView and read again in
     * captionPrivilege.
     */
    private String geoLocationMandatory = "";
    ArrayList<LatLongModel> latLongModelList;
    /**
     * Mode flags from the arguments: isFromTPAndAllCustomerActivity makes taps open
     * ViewDoctorActivityForPCP instead of the detail fragment and stops the automatic first-row
     * open; isFromCustomerMaster switches local reads and writes to CustomerEditRepository and
     * skips geo checks; isFromMine is true when the region came from ACC_REGION_CODE, decides how
     * onRefresh builds the accompanist, and is passed on to the details.
     */
    boolean isFromTPAndAllCustomerActivity,isFromCustomerMaster,isFromMine;
    /**
     * Hold the coordinates returned by GeoLocationUtils in doctorLocationFetch; they are handed to
     * GeoFencingUtils with the stored customer addresses and, in the all-customer mode, passed on
     * as customer_latitude and customer_longitude extras.
     */
    double customerLatitude = 0.0;
    double customerLongitude = 0.0;
    /**
     * Address id of the last candidate added by geoFencingCustomerAndDoctorLatLongDifference; sent
     * to GeoFencingUtils and, in the all-customer mode, to ViewDoctorActivityForPCP as
     * customer_address_id.
     */
    int selectedCustomerAddressID = 0;
    /**
     * Parsed from GEO_FENCING_DEVIATION_LIMIT_IN_KM in initializeView. When geo location is
     * mandatory, setAdapter opens the first row automatically only if this is exactly 0.
     */
    double geoDeviation = 0.0;
    /**
     * Copied from a tapped row in onBindCustomerDetails so doctorLocationFetch can build its
     * request from them and the address dialog and GeoFencingUtils can show the name; they keep
     * the previous tap's values until the next tap that copies them.
     */
    String selectedDoctorName = "";
    String selectedDoctorCode = "";
    String selectedDoctorRegionCode = "";
    String selectedDoctorSpecialityName = "";
    int dataPosition = 0;
     /**
      * Page counters for the two paged downloads: pageCount for MC product mapping,
      * customerDetailsPageCount for geo-fencing addresses. Each starts at 1 and advances only
      * after the previous page's insert reports success, so it names the page last requested.
      */
     int pageCount = 0,pageNo=0,customerDetailsPageCount=0;
    boolean multipleLocationEnable = false;
    /**
     * Address models for one customer, read from the local table when a row is tapped; the
     * geo-fencing download also overwrites it with the latest page it received.
     */
    List<DoctorLocationAddressModel> doctorLocationAddressModelList=new ArrayList<>();
    /**
     * RecyclerView that already has the divider decoration. setAdapter runs on every load, sort
     * and refresh, and adding a SimpleDividerItemDecoration each time would stack dividers;
     * comparing with this field adds it once per RecyclerView instance.
     */
    private RecyclerView decoratedRecyclerView;

    /**
     * Returns a fragment whose arguments Bundle is empty, so getArgumentData sees both flags
     * false, finds neither a region nor a customer object, and lists the signed-in user's own
     * region from the local table.
     */
    public static DoctorCustomerListFragment newInstance(String param1, String param2) {
        DoctorCustomerListFragment fragment = new DoctorCustomerListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public DoctorCustomerListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests options-menu callbacks so onCreateOptionsMenu adds the search, sort and refresh
        // items to the host toolbar.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_customer_list, container, false);
        prefs = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        activityObj=getActivity();
        tp_fragment_data = prefs.getString("TP_DATA", "");
        // Order matters: initializeView creates privilegeUtil, the repositories and the header and
        // filter views that getArgumentData and captionPrivilege use at once, so calling either
        // first would throw NullPointerException.
        initializeView();
        getArgumentData();
        captionPrivilege();

        return view;
    }

    private void getArgumentData() {

        // Missing keys read as false. The customer-master key is spelled IS_FROM_CUSTOMER_MASETR
        // here and in every extra and bundle this class sends, so senders must use the same
        // spelling.
        isFromTPAndAllCustomerActivity = getArguments().getBoolean("IS_FROM_TP_ALL_CUSTOMER");
        isFromCustomerMaster = getArguments().getBoolean("IS_FROM_CUSTOMER_MASETR");
        // Three argument shapes set the region: an ACC_REGION_CODE string builds an accompanist
        // for that region with the signed-in user's code and sets isFromMine; a serialized
        // CUSTOMER_OBJECT accompanist is used as given; otherwise the user's own region is used.
        if (getArguments().getString("ACC_REGION_CODE") != null) {
            intentRegionCode = getArguments().getString("ACC_REGION_CODE");
            isFromMine = true;
            accompanistObject = new Accompanist();
            accompanistObject.setRegion_Code(intentRegionCode);
            accompanistObject.setUser_Code(PreferenceUtils.getUserCode(getActivity()));

        } else if (getArguments().getSerializable("CUSTOMER_OBJECT") != null) {
            // The CUSTOMER_OBJECT argument must be an Accompanist or this cast throws
            // ClassCastException; the same object is later passed on to the details as
            // accompanist_obj.
            accompanistObject = (Accompanist) getArguments().getSerializable("CUSTOMER_OBJECT");
            isFromMine = false;


        } else {
            intentRegionCode = PreferenceUtils.getRegionCode(getActivity());
            // In customer-master mode the user's own region is downloaded at once, marked as a
            // refresh so no progress dialog appears and stored rows are replaced. Because
            // accompanistObject then holds a region, the cache check below also runs for this
            // case.
            if(isFromCustomerMaster){
                accompanistObject = new Accompanist();
                accompanistObject.setUser_Code(PreferenceUtils.getUserCode(getActivity()));
                accompanistObject.setRegion_Code(PreferenceUtils.getRegionCode(getActivity()));
                isFromSwipeRefresh=true;
                getCustomerFormWebService();

            }else {
                // Outside customer-master mode the own region loads straight from the local table;
                // accompanistObject is not set in this branch, so on a first creation the cache
                // check below is skipped.
                initializeDoctorData();
            }

        }

        // Cache check: when local rows for the accompanist's region exist they are listed;
        // otherwise they are downloaded. Before a download the grouping mode is set, 6 when
        // SHOW_ORGANISATION_IN_CUSTOMER is YES and 1 otherwise, so the downloaded list gets
        // section headers.
        if (accompanistObject != null&&accompanistObject.getRegion_Code()!=null) {

            if (isFromCustomerMaster) {
                // customer-master mode looks in the editable customer table; a null or empty
                // result counts as no cached rows.
                if (customerEditRepository.checkDoctorFullInfo(accompanistObject.getRegion_Code()) != null&&
                        customerEditRepository.checkDoctorFullInfo(accompanistObject.getRegion_Code()).size() > 0) {
                    intentRegionCode = accompanistObject.getRegion_Code();
                    initializeDoctorData();
                } else {
                    intentRegionCode = accompanistObject.getRegion_Code();
                    if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                            .equalsIgnoreCase("YES")){
                        selectedRadioButton=6;
                    }else{
                        selectedRadioButton=1;
                    }

                    getCustomerFormWebService();
                }

            }  else {
                // Outside customer-master mode a stored-customer count above zero for the region
                // counts as cached.
                if (customerRepositoryObject.checkSelectedAccompanistCustomer(accompanistObject.getRegion_Code()) > 0) {
                    intentRegionCode = accompanistObject.getRegion_Code();
                    initializeDoctorData();
                } else {
                    intentRegionCode = accompanistObject.getRegion_Code();
                    if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                            .equalsIgnoreCase("YES")){
                        selectedRadioButton=6;
                    }else{
                        selectedRadioButton=1;
                    }
                  getCustomerFormWebService();
                }

            }

        }

        // Reverse toggle: reverses whichever list is on screen, the search result while a query is
        // active, and recomputes section headers for the new order. Example: rows Adams, Baker,
        // Clark with sorted false become Clark, Baker, Adams, the icon turns descending and sorted
        // becomes true; a second tap restores both.
        filterIndicatorParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(tempFilteredValue)) {

                    // The filtered result gets a fresh adapter wired to the saved
                    // customerClickListener, so taps still reach onBindCustomerDetails; an empty
                    // result changes nothing, not even the icon.
                    if(filteredList!=null&&filteredList.size()>0){
                        Collections.reverse(filteredList);
                        filteredList=new ArrayList<>(findNameHeaderFromList(filteredList));
                        mAdapter = new DoctorsOrCustomerAdapter(filteredList, getActivity(), isFromCustomerMaster);
                        mAdapter.setOnItemClickListener(customerClickListener);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    if(!sorted){
                        sorted=true;
                        indicatorImage.setImageResource(R.mipmap.sort_descending);

                    }else{
                        sorted=false;
                        indicatorImage.setImageResource(R.mipmap.sort_ascending);

                    }

                    }


                } else {
                    // The full list goes through setAdapter, which also recomputes headers and, in
                    // the modes where it opens the first row automatically, opens the new first
                    // row.
                    if (doctorsList != null && doctorsList.size() > 0) {
                        Collections.reverse(doctorsList);
                        setAdapter();
                        if(!sorted){
                            sorted=true;
                            indicatorImage.setImageResource(R.mipmap.sort_descending);

                        }else{
                            sorted=false;
                            indicatorImage.setImageResource(R.mipmap.sort_ascending);

                        }
                    }
                }

            }
        });

    }

    /**
     * Sets the list header to the DOCTOR_CAPTION_DISPLAY_NAME privilege text and re-reads
     * APP_GEO_LOCATION_MANDATORY, which onBindCustomerDetails and setAdapter compare against YES
     * and No.
     */
    private void captionPrivilege() {
        String captionName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        headerDoctorValueView.setText(captionName);
    }


    /**
     * Loads the region's stored customers, passing the CUSTOMER_NAME column, from the editable
     * table in customer-master mode and from the regular table otherwise. Results arrive through
     * GetDoctorListCB; on rows it sets the default grouping mode and header label, then setAdapter
     * renders them.
     */
    private void initializeDoctorData() {
        if (isFromCustomerMaster) {
            CustomerEditRepository customerEditRepository = new CustomerEditRepository(getActivity());
            customerEditRepository.setGetDoctorListCB(new CustomerEditRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> list) {
                    // Default grouping depends on SHOW_ORGANISATION_IN_CUSTOMER: YES groups by
                    // account name (mode 6), anything else by name (mode 1); this runs on every
                    // load here, so a load through this method resets any grouping picked in the
                    // sort dialog.
                    if (list != null && list.size() > 0) {
                        Log.d("Customer Size", "" + list.size());
                        doctorsList = new ArrayList<>(list);
                        doctorEmptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                                .equalsIgnoreCase("YES")) {
                            selectedRadioButton = 6;
                            headerFilteredTextValue.setText("Account Name");
                        } else {
                            selectedRadioButton = 1;
                            headerFilteredTextValue.setText("Name");
                        }
                        setAdapter();

                    } else {

                        // No rows: the list is hidden behind the empty view, and the refresh
                        // spinner and progress dialog are stopped here because setAdapter, which
                        // normally stops them, is not reached.
                        mRecyclerView.setVisibility(View.GONE);
                        doctorEmptyView.setVisibility(View.VISIBLE);
                        emptytextview.setText("Data Not Available or Pull to refresh");
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }


                        CommonUtil.dismissProgressDialog();
                    }

                }

                @Override
                public void GetDoctorListFailureCB(String errorMsg) {


                }
            });
            customerEditRepository.getDoctorFullInfoForHospital(intentRegionCode, "CUSTOMER_NAME");
        } else {
            // Same flow against the regular customer table; its failure callback only logs the
            // message.
            CustomerRepository customerRepository = new CustomerRepository(getActivity());
            customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
                @Override
                public void GetDoctorListSuccessCB(List<Customer> list) {
                    if (list != null && list.size() > 0) {
                        Log.d("Customer Size", "" + list.size());
                        doctorsList = new ArrayList<>(list);
                        doctorEmptyView.setVisibility(View.GONE);
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                                .equalsIgnoreCase("YES")) {
                            selectedRadioButton = 6;
                            headerFilteredTextValue.setText("Account Name");
                        } else {
                            selectedRadioButton = 1;
                            headerFilteredTextValue.setText("Name");
                        }
                        doctorEmptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        setAdapter();

                    } else {

                        mRecyclerView.setVisibility(View.GONE);
                        doctorEmptyView.setVisibility(View.VISIBLE);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }


                        CommonUtil.dismissProgressDialog();
                    }

                }

                @Override
                public void GetDoctorListFailureCB(String errorMsg) {
                    Log.d("Customer Error:", errorMsg);

                }
            });
            String companyCode = PreferenceUtils.getCompanyCode(getActivity());

            String userCode = PreferenceUtils.getUserCode(getActivity());

            customerRepository.getDoctorFullInfoForHospital(intentRegionCode, "CUSTOMER_NAME");
        }
    }

    /**
     * Renders doctorsList: attaches a vertical layout manager, recomputes section headers, builds
     * a new DoctorsOrCustomerAdapter, may open the first row, installs the tap listener and stops
     * the progress indicators. Loads, sort-dialog choices and the unfiltered reverse toggle call
     * it, so each step must tolerate repeated calls.
     */
    private void setAdapter() {

        // Returning false leaves every touch to the RecyclerView's normal handling.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        if (decoratedRecyclerView != mRecyclerView) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            decoratedRecyclerView = mRecyclerView;
        }
        mRecyclerView.setHasFixedSize(true);
        // Shows the fast scroller only when the list is longer than one screen. Example: with the
        // first row at the top and rows 0 to 9 visible the range is 10, so 25 items show the
        // scroller and 8 hide it; NO_POSITION, an empty layout, hides it. When the list is
        // scrolled away from the top the visibility is left as it was.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                final int firstVisibleItemPosition = findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    int visibleRange = findLastVisibleItemPosition() - firstVisibleItemPosition + 1;
                    if (mAdapter.getItemCount() > visibleRange) {
                        fastScroller.setVisibility(View.VISIBLE);
                    } else {
                        fastScroller.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                    fastScroller.setVisibility(View.GONE);
                }
            }
        });


         // Header flags are set before the adapter is built from this list. The result replaces
         // doctorsList, which in mode 6 with organisation display enabled also moves Others
         // accounts to the end.
         doctorsList = new ArrayList<>(findNameHeaderFromList(doctorsList));

        mAdapter = new DoctorsOrCustomerAdapter(doctorsList, getActivity(), isFromCustomerMaster);
        mRecyclerView.setAdapter(mAdapter);

        // Automatic first-row open: never in the all-customer mode; in customer-master mode
        // whenever rows exist; otherwise only when TP_DATA equals no_data and either geo location
        // is not mandatory (No) or the deviation limit is 0. A running refresh shows Please
        // wait... instead.
        if (doctorsList != null && doctorsList.size() > 0) {

            if (!isFromTPAndAllCustomerActivity) {

                if (isFromCustomerMaster) {
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();

                        } else {
                            onBindCustomerDetails(0);

                        }
                    } else {
                        onBindCustomerDetails(0);
                    }

                } else {
                    if (tp_fragment_data.equalsIgnoreCase("no_data")) {
                        if (swipeRefreshLayout != null) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();

                            } else {
                                // Any geoLocationMandatory other than No or YES, and YES with a
                                // non-zero deviation, leaves the first row closed; with YES and
                                // deviation 0, onBindCustomerDetails still runs the geo check
                                // before opening.
                                if (geoLocationMandatory.equalsIgnoreCase("No")) {
                                    onBindCustomerDetails(0);
                                } else if (geoLocationMandatory.equalsIgnoreCase("YES") && geoDeviation == 0) {
                                    onBindCustomerDetails(0);
                                }

                            }
                        } else {
                            if (geoLocationMandatory.equalsIgnoreCase("No")) {
                                onBindCustomerDetails(0);
                            } else if (geoLocationMandatory.equalsIgnoreCase("YES") && geoDeviation == 0) {
                                onBindCustomerDetails(0);
                            }
                        }
                    }
                }


            }
        }


        //Item Click Listener
      try{
          // The listener is kept in customerClickListener so adapters built by search and the
          // reverse toggle reuse it. Taps go through mAdapter, which is reassigned whenever a new
          // adapter is set on the list, so positions match the filtered rows during a search. Any
          // exception from wiring is swallowed.
          mAdapter.setOnItemClickListener(customerClickListener = new DoctorsOrCustomerAdapter.MyClickListener() {
              @Override
              public void onItemClick(final int position, View v) {

                  if (mAdapter != null) {
                      if (swipeRefreshLayout != null) {
                          if (swipeRefreshLayout.isRefreshing()) {
                              Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();

                          } else {
                              onBindCustomerDetails(position);
                          }
                      } else {
                          onBindCustomerDetails(position);
                      }
                  }

              }
          });

      }catch (Exception ex){

      }


        // After a download the spinner and dialog are held 5000 ms longer, through a Handler on
        // the current thread's looper; without a download they are dismissed at once.
        if (isLoading) {
            Log.d("PARM handler", "started");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    CommonUtil.dismissProgressDialog();
                    Log.d("PARM handler", "completed");
                }
            }, 5000);
        } else {
            CommonUtil.dismissProgressDialog();
        }

    }

    /**
     * Moves rows whose hospital name is Others, ignoring case, behind all other rows, keeping each
     * group's relative order; rows with an empty name stay in the front group. Example: [Apollo,
     * Others, City, others] becomes [Apollo, City, Others, others]. The passed list is cleared and
     * refilled in place and the same object is returned.
     */
    public List<Customer> sortedList(List<Customer> list) {
        List<Customer> customerList = new ArrayList<>();
        List<Customer> mCustomerList = new ArrayList<>();

        if (list != null && list.size() > 0) {

            for (Customer customer : list) {
                if (!TextUtils.isEmpty(customer.getHospital_Name())) {
                    if (customer.getHospital_Name().equalsIgnoreCase("Others")) {
                        mCustomerList.add(customer);
                    } else {
                        customerList.add(customer);
                    }
                } else {
                    customerList.add(customer);
                }
            }
        }
        list.clear();
        list.addAll(customerList);
        list.addAll(mCustomerList);

        return list;
    }

    /**
     * Routes a tap. Outside the all-customer mode it either starts the geo check (geo mandatory
     * and not customer-master) or shows the detail fragment. In the all-customer mode it does
     * nothing while a refresh runs or when the row lacks a customer or region code; otherwise it
     * starts the geo check or opens ViewDoctorActivityForPCP.
     */
    private void onBindCustomerDetails(int position) {
        if (!isFromTPAndAllCustomerActivity) {
            // The selected-doctor fields are filled before doctorLocationFetch, which builds its
            // request from them rather than from the position.
            if (geoLocationMandatory.equalsIgnoreCase("YES") && !isFromCustomerMaster) {
                selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                selectedDoctorRegionCode = mAdapter.getItemAt(position).getRegion_Code();
                selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();
                doctorLocationFetch(position);
            } else {
                onBindDoctorDetailsWithPosition(position);
            }

        } else {
            // The two branches below differ only in the null check on swipeRefreshLayout; a
            // running refresh blocks the tap with Please wait....
            if (swipeRefreshLayout != null) {
                if (swipeRefreshLayout.isRefreshing()) {
                    Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();

                } else {
                    if (mAdapter.getItemAt(position).getCustomer_Code() != null && mAdapter.getItemAt(position).getRegion_Code() != null) {
                        selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                        selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                        selectedDoctorRegionCode = mAdapter.getItemAt(position).getRegion_Code();
                        selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();
                        if (geoLocationMandatory.equalsIgnoreCase("YES") && !isFromCustomerMaster) {
                            doctorLocationFetch(position);
                        } else {
                            // Extras carry the Customer row, the accompanist, the row's name,
                            // customer code and region code, and both mode flags; no geo data is
                            // included on this path.
                            Intent intent = new Intent(getActivity(), ViewDoctorActivityForPCP.class);

                            intent.putExtra("CUSTOMER_OBJECT", mAdapter.getItemAt(position));
                            intent.putExtra("accompanist_obj", accompanistObject);
                            intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                            intent.putExtra("CUSTOMER_CODE", mAdapter.getItemAt(position).getCustomer_Code());
                            intent.putExtra("REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
                            intent.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                            intent.putExtra("IS_FROM_MINE", isFromMine);
                            startActivity(intent);


                        }


                    }

                }
            } else {
                if (mAdapter.getItemAt(position).getCustomer_Code() != null && mAdapter.getItemAt(position).getRegion_Code() != null) {
                    selectedDoctorName = mAdapter.getItemAt(position).getCustomer_Name();
                    selectedDoctorCode = mAdapter.getItemAt(position).getCustomer_Code();
                    selectedDoctorRegionCode = mAdapter.getItemAt(position).getRegion_Code();
                    selectedDoctorSpecialityName = mAdapter.getItemAt(position).getSpeciality_Name();
                    if (geoLocationMandatory.equalsIgnoreCase("YES") && !isFromCustomerMaster) {
                        doctorLocationFetch(position);
                    } else {
                        Intent intent = new Intent(getActivity(), ViewDoctorActivityForPCP.class);

                        intent.putExtra("CUSTOMER_OBJECT", mAdapter.getItemAt(position));
                        intent.putExtra("accompanist_obj", accompanistObject);
                        intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                        intent.putExtra("CUSTOMER_CODE", mAdapter.getItemAt(position).getCustomer_Code());
                        intent.putExtra("REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
                        intent.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                        intent.putExtra("IS_FROM_MINE", isFromMine);
                        startActivity(intent);


                    }


                }
            }

        }
    }

    /**
     * Shows the tapped row in the details_fragment_data container with a fade. Both branches build
     * a new DoctorCustomerListDetailFragment from the row and replace the container, so tapping
     * the row already shown reloads it as well.
     */
    private void onBindDoctorDetailsWithPosition(int position) {
        DoctorCustomerListDetailFragment fragment = (DoctorCustomerListDetailFragment)
                getFragmentManager().findFragmentById(R.id.details_fragment_data);
        if (fragment == null || fragment.getShownIndex() != position) {
            fragment = DoctorCustomerListDetailFragment.newInstance(position);
            Customer customer = this.mAdapter.getItemAt(position);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            // This bundle names the flag isFromMine while the activity intents use IS_FROM_MINE,
            // so each receiver has its own key.
            bundle.putSerializable("CUSTOMER_OBJECT", customer);
            bundle.putSerializable("accompanist_obj", accompanistObject);
            bundle.putBoolean("isFromMine", isFromMine);
            bundle.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
            fragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.details_fragment_data, fragment);

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commit is asynchronous, so the new detail fragment appears after the current
            // main-thread work finishes.
            fragmentTransaction.commit();
        } else if (fragment != null) {
            fragment = DoctorCustomerListDetailFragment.newInstance(position);
            Customer customer = this.mAdapter.getItemAt(position);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMine", isFromMine);
            bundle.putSerializable("accompanist_obj", accompanistObject);
            bundle.putSerializable("CUSTOMER_OBJECT", customer);
            bundle.putBoolean("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.details_fragment_data, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        }
    }

    /**
     * Reads the static doctorsList, not the adapter, so during a search the positions refer to the
     * full list rather than to the filtered rows on screen.
     */
    public static Customer getItemAt(final int position) {
        return doctorsList.get(position);
    }

    private void setUpToolBar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
        ab.setTitle(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
    }

    /**
     * Sets section-header flags on each Customer by comparing it with the row before it under the
     * current grouping mode, and returns a new list of the same objects, reordered for mode 6 when
     * SHOW_ORGANISATION_IN_CUSTOMER is YES. A header row also gets the label text to show. Rows
     * whose compared values are null in either row keep their earlier flags. Under mode 0 or any
     * value outside 1 to 6 nothing changes.
     */
    public List<Customer> findNameHeaderFromList(List<Customer> customerList) {
        List<Customer> newCustomerList = new ArrayList<>();
        Customer previousCustomer;
        // lastIndex trails the loop by one, so customerList.get(lastIndex) is the previous row; it
        // is -1 only for the first row.
        int lastIndex = -1;
        for (Customer customer : customerList) {


            if (lastIndex > -1) {
                previousCustomer = customerList.get(lastIndex);
                // Name mode compares first letters ignoring case. Example: Alice, adam, Bob gives
                // Alice a header labelled A, none for adam, and a header labelled B for Bob.
                if (selectedRadioButton == 1) {
                    if (customer.getCustomer_Name() != null && previousCustomer.getCustomer_Name() != null) {

                        // Only the first character of the trimmed name is compared. A name that is
                        // empty after trimming gives an empty character.
                        String nameCharacter = customer.getCustomer_Name().trim().isEmpty() ? "" : String.valueOf(customer.getCustomer_Name().trim().charAt(0));
                        String nameCharacter1 = previousCustomer.getCustomer_Name().trim().isEmpty() ? "" : String.valueOf(previousCustomer.getCustomer_Name().trim().charAt(0));

                        if (!nameCharacter.equalsIgnoreCase(nameCharacter1)) {
                            customer.setCustomerNameHeader(true);
                            customer.setCustomerNameFirstChar(nameCharacter);

                        } else {
                            customer.setCustomerNameHeader(false);

                        }
                    }

                } else if (selectedRadioButton == 2) {
                    //MDL Number
                    if (customer.getCustomer_Name() != null && previousCustomer.getCustomer_Name() != null) {

                        String nameCharacter = customer.getCustomer_Name().trim().isEmpty() ? "" : String.valueOf(customer.getCustomer_Name().trim().charAt(0));
                        String nameCharacter1 = previousCustomer.getCustomer_Name().trim().isEmpty() ? "" : String.valueOf(previousCustomer.getCustomer_Name().trim().charAt(0));

                        if (!nameCharacter.equalsIgnoreCase(nameCharacter1)) {
                            customer.setCustomerNameHeader(false);
                            customer.setCustomerNameFirstChar(nameCharacter);

                        } else {
                            customer.setCustomerNameHeader(false);

                        }
                    }

                } else if (selectedRadioButton == 3) {
                    //Speciality
                    if (customer.getSpeciality_Name() != null && previousCustomer.getSpeciality_Name() != null) {

                        // Speciality mode compares whole trimmed speciality names ignoring case;
                        // each change of speciality starts a section labelled with the new
                        // speciality. Example: Cardiology, cardiology, Dermatology gives headers
                        // on the first and third rows only.
                        String nameCharacter = String.valueOf(customer.getSpeciality_Name().trim());
                        String nameCharacter1 = String.valueOf(previousCustomer.getSpeciality_Name().trim());

                        if (!nameCharacter.equalsIgnoreCase(nameCharacter1)) {
                            customer.setCustomerNameHeader(true);
                            customer.setCustomerNameFirstChar(String.valueOf(customer.getSpeciality_Name().trim()));
                            
                        } else {
                            customer.setCustomerNameHeader(false);

                        }
                    }
                } else if (selectedRadioButton == 4) {
                    //Category
                    if (customer.getCategory_Name() != null && previousCustomer.getCategory_Name() != null) {

                        // Category mode works like speciality mode on the category name, and the
                        // label is the category name as stored.
                        String nameCharacter = String.valueOf(customer.getCategory_Name().trim());
                        String nameCharacter1 = String.valueOf(previousCustomer.getCategory_Name());

                        if (!nameCharacter.equalsIgnoreCase(nameCharacter1)) {
                            customer.setCustomerNameHeader(true);
                            customer.setCustomerNameFirstChar(String.valueOf(customer.getCategory_Name()));

                        } else {
                            customer.setCustomerNameHeader(false);

                        }
                    }
                } else if (selectedRadioButton == 5) {
                    //Work Place
                    if (customer.getLocal_Area() != null && previousCustomer.getLocal_Area() != null) {

                        // Work place mode groups on the local area text, labelled with the local
                        // area as stored.
                        String nameCharacter = String.valueOf(customer.getLocal_Area().trim());
                        String nameCharacter1 = String.valueOf(previousCustomer.getLocal_Area());

                        if (!nameCharacter.equalsIgnoreCase(nameCharacter1)) {
                            customer.setCustomerNameHeader(true);
                            customer.setCustomerNameFirstChar(String.valueOf(customer.getLocal_Area()));

                        } else {
                            customer.setCustomerNameHeader(false);

                        }

                    }
                } else if (selectedRadioButton == 6) {
                    //Account Name
                    if (customer.getHospital_Name() != null && previousCustomer.getHospital_Name() != null) {

                        // Account mode prefers account numbers: when both rows have one, a change
                        // of number starts a section even if the hospital names match, so two
                        // Apollo rows numbered 101 and 102 get two headers. Otherwise trimmed
                        // hospital names are compared. Header rows also get setShowAccNo(true) and
                        // the hospital name as label.
                        if(!TextUtils.isEmpty(customer.getHospital_Account_Number())&&!TextUtils.isEmpty(previousCustomer.getHospital_Account_Number())){
                            String nameCharacter1 = String.valueOf(customer.getHospital_Account_Number().trim());
                            String nameCharacter2 = String.valueOf(previousCustomer.getHospital_Account_Number());

                            if (!nameCharacter1.equalsIgnoreCase(nameCharacter2)) {
                                customer.setCustomerNameHeader(true);
                                customer.setShowAccNo(true);
                                customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));

                            } else {
                                customer.setCustomerNameHeader(false);

                            }

                        }else{

                            String nameCharacter = String.valueOf(customer.getHospital_Name().trim());
                            String nameCharacter1 = String.valueOf(previousCustomer.getHospital_Name()).trim();

                            if (!nameCharacter.equalsIgnoreCase(nameCharacter1)) {
                                customer.setCustomerNameHeader(true);
                                customer.setShowAccNo(true);
                                customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));

                            } else {
                                customer.setCustomerNameHeader(false);

                            }
                        }


                    }
                }

            } else {


                // The first row always gets a header, except under option 2. Under option 1 its
                // name must be non-null, or this throws.
                if (selectedRadioButton == 1) {

                    customer.setCustomerNameHeader(true);
                    customer.setCustomerNameFirstChar(customer.getCustomer_Name().trim().isEmpty() ? "" : String.valueOf(customer.getCustomer_Name().trim().charAt(0)));

                } else if (selectedRadioButton == 2) {
                    customer.setCustomerNameHeader(false);

                } else if (selectedRadioButton == 3) {
                    customer.setCustomerNameHeader(true);

                    customer.setCustomerNameFirstChar(String.valueOf(customer.getSpeciality_Name().trim()));

                } else if (selectedRadioButton == 4) {
                    customer.setCustomerNameHeader(true);

                    customer.setCustomerNameFirstChar(String.valueOf(customer.getCategory_Name()));

                } else if (selectedRadioButton == 5) {
                    customer.setCustomerNameHeader(true);
                    customer.setCustomerNameFirstChar(String.valueOf(customer.getLocal_Area()));
                } else if (selectedRadioButton == 6) {
                    customer.setCustomerNameHeader(true);
                    customer.setShowAccNo(true);
                    customer.setCustomerNameFirstChar(String.valueOf(customer.getHospital_Name()));
                }

            }


            newCustomerList.add(customer);

            // Incremented after each row so that on the next pass lastIndex names the row just
            // added.
            lastIndex++;
        }


        // Only in account mode with organisation display enabled are Others accounts moved to the
        // end; header flags were already set in the original order.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                .equalsIgnoreCase("YES") && selectedRadioButton == 6) {
            newCustomerList = sortedList(newCustomerList);
        }

        return newCustomerList;
    }

    /**
     * Binds the views and creates the helpers every later method uses.
     * GEO_FENCING_DEVIATION_LIMIT_IN_KM must hold a number such as 0 or 1.5; other text makes
     * Double.parseDouble throw NumberFormatException, and a null makes it throw
     * NullPointerException, during onCreateView.
     */
    private void initializeView() {
        headerDoctorValueView = (TextView) view.findViewById(R.id.headerTextValueView);
        privilegeUtil = new PrivilegeUtil(getActivity());

        doctorEmptyView = view.findViewById(R.id.doctor_empty_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        noSearchResult = (TextView) view.findViewById(R.id.empty_state);
        fastScroller = (RecyclerViewFastScroller) view.findViewById(R.id.fastscroller);
        // The fast scroller drives mRecyclerView; the layout manager built in setAdapter decides
        // when it is visible.
        fastScroller.setRecyclerView(mRecyclerView);
        customerRepositoryObject = new CustomerRepository(getActivity());

        headerFilteredTextValue = (CustomFontTextView) view.findViewById(R.id.headerFilteredTextValue);
        indicatorImage = (ImageView) view.findViewById(R.id.indicatorsortbyicon);
        filterIndicatorParentView = (RelativeLayout) view.findViewById(R.id.filterIndicatorParentView);
        //============Swipe refresh
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // This fragment's onRefresh handles pull-to-refresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        customerEditRepository = new CustomerEditRepository(getActivity());
        emptytextview = (TextView) view.findViewById(R.id.emptytextview);
        mDownloadAccompanistRepository = new DownloadAccompanistRepository(getActivity());
        selectdedAccopanistRegionCode = new ArrayList<>();

        setHasOptionsMenu(true);
        geoLocationMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        geoDeviation = Double.parseDouble(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.GEO_FENCING_DEVIATION_LIMIT_IN_KM.name()));
        databaseHandler = new DatabaseHandler(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        getActivity().getMenuInflater();
        getActivity().getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
        mSearchBar = (ClearableEditText) menu.findItem(R.id.searchBox);
        MenuItem menuItem = menu.findItem(R.id.action_cancel);
        if (menuItem != null) {
            if (isFromHomeSearch) {
                menuItem.setVisible(true);
            } else {
                menuItem.setVisible(false);
            }
        }
        searchItem = menu.findItem(R.id.search);
        MenuItem shortBy = menu.findItem(R.id.shortBy);
        MenuItem refresh = menu.findItem(R.id.refresh);
        // Sort-by opens the grouping dialog only when rows exist, otherwise a Data Not Available
        // toast; returning false leaves the item unconsumed so normal menu dispatch continues.
        shortBy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(doctorsList!=null&&doctorsList.size()>0){
                    showAlertOptionsForFilters();

                }else{
                    Toast.makeText(getActivity(),"Data Not Available",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Clearing the search resets tempFilteredValue so the reverse toggle acts on doctorsList
        // again; setting the query to empty makes the SearchView call onQueryTextChange with empty
        // text, which re-renders the full list.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

// Set on click listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempFilteredValue=null;

                EditText et = (EditText) view.findViewById(R.id.search_src_text);
                //Clear the text from EditText view
                if(et!=null){
                    et.setText("");
                }

                //Clear query
                searchView.setQuery("", false);
                Log.d("parm>>>>>","working");
            }
        });

        searchView.clearFocus();
        // Lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(this);

        // Hidden when doctorsList is empty; loads are asynchronous and may not have finished when
        // the menu is built, so onBindDownloadedDetails shows the item again after a download.
        if(doctorsList!=null&&doctorsList.size()==0){
            searchItem.setVisible(false);
        }else{
            searchItem.setVisible(true);
        }

        if (isFromHomeSearch) {
            searchView.onActionViewExpanded();
        }
    }


    /**
     * Builds the sort-by dialog: six radio buttons, the account option hidden unless
     * SHOW_ORGANISATION_IN_CUSTOMER is YES, the current mode pre-checked. Choosing one sets
     * selectedRadioButton and the header label, resets the reverse icon and flag, re-queries the
     * table through the matching sortBy method and closes the dialog.
     */
    private void showAlertOptionsForFilters() {

        final Dialog dialogAR = new Dialog(getActivity());
        dialogAR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAR.setContentView(R.layout.doctor_customer_filtered_alert_dialog);

        final RadioButton nameRadioButton = (RadioButton) dialogAR.findViewById(R.id.nameradioButton);
        final RadioButton mdlNumberRadioButton = (RadioButton) dialogAR.findViewById(R.id.mdlnumberradioButton);
        final RadioButton specialityRadioButton = (RadioButton) dialogAR.findViewById(R.id.specialityradioButton);
        final RadioButton categoryRadioButton = (RadioButton) dialogAR.findViewById(R.id.categoryradioButton);
        final RadioButton workplaceRadioButton = (RadioButton) dialogAR.findViewById(R.id.workplaceradioButton);
        final RadioButton hospitalRadioButton = (RadioButton) dialogAR.findViewById(R.id.hospitalradioButton);

        if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                .equalsIgnoreCase("YES")){
            hospitalRadioButton.setVisibility(View.VISIBLE);
        }else{
            hospitalRadioButton.setVisibility(View.GONE);

        }
        // Mode 0, before any load has set a mode, pre-checks account name when organisation
        // display is enabled and name otherwise, the same defaults the loaders use.
        switch (selectedRadioButton){

            case 1:
                nameRadioButton.setChecked(true);
                selectedRadioButtonId=1;
                break;
            case 2:
                mdlNumberRadioButton.setChecked(true);
                selectedRadioButtonId=2;
                break;
            case 3:
                specialityRadioButton.setChecked(true);
                selectedRadioButtonId=3;
                break;
            case 4:
                categoryRadioButton.setChecked(true);
                selectedRadioButtonId=4;
                break;
            case 5:
                workplaceRadioButton.setChecked(true);
                selectedRadioButtonId=5;
                break;

            case 6:
                hospitalRadioButton.setChecked(true);
                selectedRadioButtonId=6;
                break;

            default:
                if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name())
                        .equalsIgnoreCase("YES")){
                    hospitalRadioButton.setChecked(true);
                    selectedRadioButtonId=6;
                }else{
                    nameRadioButton.setChecked(true);
                    selectedRadioButtonId=1;
                }
        }

        dialogAR.show();

        final CustomerRepository customerRepository = new CustomerRepository(getActivity());

        //Name checked
        nameRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){

                // The mode is set before sortByName so the setAdapter call inside it builds
                // headers for the new grouping.
                selectedRadioButton = 1;
                indicatorImage.setImageResource(R.mipmap.sort_ascending);
                headerFilteredTextValue.setText("Name");
                sorted=false;
                sortByName();

                dialogAR.dismiss();
            }
        });

        //MDL NO checked
        mdlNumberRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRadioButton = 2;
                headerFilteredTextValue.setText("MDL Number");
                indicatorImage.setImageResource(R.mipmap.sort_ascending);

                sorted=false;
                sortByMDLNumber();
                dialogAR.dismiss();
            }
        });

        //Speciality checked
        specialityRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedRadioButton = 3;
                headerFilteredTextValue.setText("Position");
                indicatorImage.setImageResource(R.mipmap.sort_ascending);
                sorted=false;
                sortBySpeciality();

                dialogAR.dismiss();

            }
        });

        //Category checked
        categoryRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRadioButton = 4;
                headerFilteredTextValue.setText("Category");
                indicatorImage.setImageResource(R.mipmap.sort_ascending);
                sorted=false;
                sortByCategory();
                dialogAR.dismiss();

            }
        });

        //Work Place checked
        workplaceRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRadioButton = 5;
                headerFilteredTextValue.setText("Work Place");
                indicatorImage.setImageResource(R.mipmap.sort_ascending);
                sorted=false;
                sortByWorkPlace();
                dialogAR.dismiss();

            }
        });

        //Hospital/Hospital Account checked
        hospitalRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRadioButton = 6;
                headerFilteredTextValue.setText("Account Name");
                indicatorImage.setImageResource(R.mipmap.sort_ascending);
                sorted=false;
                sortByHospital();

                dialogAR.dismiss();

            }
        });


    }

    /**
     * Re-reads the region's customers passing the CUSTOMER_NAME column, from the editable table in
     * customer-master mode, and renders them through setAdapter. When nothing comes back only the
     * empty view is made visible and setAdapter is not called. Unlike initializeDoctorData the
     * list is returned directly and the chosen grouping mode is kept.
     */
    void sortByName() {
        if (isFromCustomerMaster) {

            doctorsList = new ArrayList<>(customerEditRepository.getCustomerWithFiltered(intentRegionCode, "CUSTOMER_NAME"));

            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode, "CUSTOMER_NAME"));
            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Same steps as sortByName with the MDL_NUMBER column.
     */
    void sortByMDLNumber(){

        if (isFromCustomerMaster) {

            doctorsList = new ArrayList<>(customerEditRepository.getCustomerWithFiltered(intentRegionCode, "MDL_NUMBER"));

            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode, "MDL_NUMBER"));
            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Same steps with the SPECIALITY_NAME column; mode 3 headers then group equal specialities.
     */
    void sortBySpeciality(){
        if (isFromCustomerMaster) {

            doctorsList = new ArrayList<>(customerEditRepository.getCustomerWithFiltered(intentRegionCode, "SPECIALITY_NAME"));

            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode, "SPECIALITY_NAME"));
            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Same steps with the CATEGORY_NAME column.
     */
    void sortByCategory(){
        if (isFromCustomerMaster) {

            doctorsList = new ArrayList<>(customerEditRepository.getCustomerWithFiltered(intentRegionCode, "CATEGORY_NAME"));

            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode, "CATEGORY_NAME"));
            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Same steps with the LOCAL_AREA column, which mode 5 groups on.
     */
    void sortByWorkPlace(){
        if (isFromCustomerMaster) {

            doctorsList = new ArrayList<>(customerEditRepository.getCustomerWithFiltered(intentRegionCode, "LOCAL_AREA"));

            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode, "LOCAL_AREA"));
            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same steps through each repository's hospital-name query; the column name text differs
     * between the two calls and is passed exactly as written.
     */
    void sortByHospital(){
        if (isFromCustomerMaster) {

            doctorsList = new ArrayList<>(customerEditRepository.getCustomerWithFilteredForHospitalName(intentRegionCode, "Hospital_Name "));

            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFilteredForHospitalName(intentRegionCode, "HOSPITAL_NAME "));
            if (doctorsList.size() > 0) {
                doctorEmptyView.setVisibility(View.GONE);
                setAdapter();
            } else {
                doctorEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pull-to-refresh: without a network it just stops the spinner. With one it first checks the
     * session through UserRepository; a valid user restarts the download for the accompanist's
     * region, or rebuilds the accompanist from the signed-in user when isFromMine is set or none
     * exists. An invalid session or password change opens the matching AppUtil dialog; other
     * failures show the message.
     */
    @Override
    public void onRefresh() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            UserRepository userRepository = new UserRepository(getActivity());
            userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                @Override
                public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                    if (userList != null && userList.size() > 0) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // The callback can arrive after the fragment has left its activity, when
                        // getActivity returns null.
                        if(getActivity()!=null){
                            CommonUtil.showProgressDialog(getActivity());
                        }

                        // Address rows with sync code "0" have not been uploaded yet, so in
                        // customer master mode they are sent here; otherwise the download chain
                        // sends them.
                        if (isFromCustomerMaster && databaseHandler.checkIfRecordExist("0")){
                            upSyncCustomerAddressDetails();

                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // Every branch marks the download as a refresh, so stored rows for the
                        // region are replaced and the current sort is re-applied afterwards.
                        if(accompanistObject!=null){

                            if(!isFromMine){
                                intentRegionCode = accompanistObject.getRegion_Code();
                                isFromSwipeRefresh = true;
                                getCustomerFormWebService();

                            }else{
                                accompanistObject = new Accompanist();
                                accompanistObject.setUser_Code(PreferenceUtils.getUserCode(activityObj));
                                accompanistObject.setRegion_Code(PreferenceUtils.getRegionCode(getActivity()));
                                isFromSwipeRefresh=true;
                                getCustomerFormWebService();
                            }

                        }else{

                            accompanistObject = new Accompanist();
                            accompanistObject.setUser_Code(PreferenceUtils.getUserCode(activityObj));
                            accompanistObject.setRegion_Code(PreferenceUtils.getRegionCode(getActivity()));
                            isFromSwipeRefresh=true;
                            getCustomerFormWebService();
                        }


                    } else {

                        // A response with no user is handled like an invalid session.
                        AppUtil.userAuthenticationDialog(getActivity());
                    }

                }

                @Override
                public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String errorMsg) {
                    AppUtil.userAuthenticationDialog(getActivity());
                }

                @Override
                public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String errorMsg) {
                    // A session that requires a password change opens the password dialog instead
                    // of downloading.
                    AppUtil.userAuthenticationPasswordDialog(getActivity());
                }

                @Override
                public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorMsg) {
                    Toast.makeText(activityObj, "" + errorMsg, Toast.LENGTH_SHORT).show();
                }


            });

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                userRepository.checkUserExistsWithSessionID();
            }


        }else{
            // No network: only the spinner is stopped; nothing is downloaded.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }


    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering happens in
     * onQueryTextChange as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    /**
     * Filters doctorsList with a case-insensitive substring match over name, speciality, hospital
     * name, account number, category, local area and region name, then renders the matches with
     * headers recomputed for just those rows. Empty text re-renders the full list instead. In both
     * cases noSearchResult is shown only when nothing is listed.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (!TextUtils.isEmpty(newText)) {

            tempFilteredValue = newText;
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
            String caption = newText.toLowerCase();

            filteredList = new ArrayList<>();

            for (Customer customer : doctorsList) {
                String category_Name="";
                String local_Area="";
                String hospital_Name="";
                String hospital_Account_Number="";
                if(!TextUtils.isEmpty(customer.getCategory_Name())){
                    category_Name=customer.getCategory_Name();
                }
                if(!TextUtils.isEmpty(customer.getLocal_Area())){
                    local_Area=customer.getLocal_Area();
                }
                if(!TextUtils.isEmpty(customer.getHospital_Name())){
                    hospital_Name=customer.getHospital_Name();
                }
                if(!TextUtils.isEmpty(customer.getHospital_Account_Number())){
                    hospital_Account_Number=customer.getHospital_Account_Number();
                }

                // Rows missing a name, speciality or region name are never matched, whatever their
                // other fields hold. Example: typing card matches a row with speciality Cardiology
                // only if that row also has a name and a region name.
                if(!TextUtils.isEmpty(customer.getCustomer_Name())&&!TextUtils.isEmpty(customer.getSpeciality_Name())&&
                        !TextUtils.isEmpty(customer.getRegion_Name())){
                    if (customer.getCustomer_Name().toLowerCase().contains(caption) || customer.getSpeciality_Name().toLowerCase().contains(caption) ||
                            hospital_Name.toLowerCase().contains(caption)||hospital_Account_Number.toLowerCase().contains(caption)
                            ||category_Name.toLowerCase().contains(caption)||local_Area.toLowerCase().contains(caption)||
                            customer.getRegion_Name().toLowerCase().contains(caption)) {
                        filteredList.add(customer);
                    }
                }
            }

            // Headers for the filtered rows are recomputed so sections follow the subset; this
            // rewrites flags on the shared Customer objects, and the empty-text branch recomputes
            // them for the full list.
            filteredList = new ArrayList<>(findNameHeaderFromList(filteredList));
            mAdapter = new DoctorsOrCustomerAdapter(filteredList, getActivity(), isFromCustomerMaster);
            mAdapter.setOnItemClickListener(customerClickListener);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

           if(filteredList.size()==0){
               noSearchResult.setVisibility(View.VISIBLE);
           }else{
               noSearchResult.setVisibility(View.GONE);
           }


        } else {

            doctorsList=new ArrayList<>(findNameHeaderFromList(doctorsList));
            mAdapter = new DoctorsOrCustomerAdapter(doctorsList, getActivity(), isFromCustomerMaster);
            mAdapter.setOnItemClickListener(customerClickListener);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            if(doctorsList.size()==0){
                noSearchResult.setVisibility(View.VISIBLE);
            }else{
                noSearchResult.setVisibility(View.GONE);
            }


        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow finishes the host activity; other items go to the default
            // handling.
            case android.R.id.home:
                getActivity().finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Downloads the region's customers for accompanistObject, which must be non-null; each caller
     * in this class sets it first. On rows, customer-master mode stores them in the editable table
     * and goes straight to onBindDownloadedDetails; otherwise the region's rows are deleted, the
     * new rows inserted asynchronously, and the insert callback starts the MC product download.
     * With no rows the empty state is shown and onBindDownloadedDetails still runs.
     */
    private void getCustomerFormWebService() {
        isLoading = true;
       // A swipe refresh already shows its spinner, so the modal progress dialog appears only for
       // other downloads.
       if(!isFromSwipeRefresh){
           CommonUtil.showProgressDialog(getActivity());
       }
        final CustomerRepository customerRepository = new CustomerRepository(activityObj);
        final CustomerEditRepository customerEditRepository = new CustomerEditRepository(getActivity());

        customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
            @Override
            public void GetCustomerDataSuccessCB(List<Customer> list) {

                if (list != null && list.size() > 0) {
                    Log.d("Customer Size", "" + list.size());

                  doctorsList.clear();
                    doctorsList = new ArrayList<>(list);
                    indicatorImage.setImageResource(R.mipmap.sort_ascending);
                    doctorEmptyView.setVisibility(View.GONE);
                    if (isFromCustomerMaster) {

                         // customer-master mode deletes the region's stored rows only on a
                         // refresh; the bulk insert is issued before onBindDownloadedDetails reads
                         // the table back.
                         if (isFromSwipeRefresh) {
                            customerEditRepository.deleteCustomerWithRegion(intentRegionCode);
                        }
                        customerEditRepository.CustomersDataBulkInsertForEdit(doctorsList, false);

                      onBindDownloadedDetails();
                    } else {
                            // Outside customer-master mode the region's stored rows are deleted on
                            // every download, refresh or not, before the new rows are inserted.
                            customerRepositoryObject.deleteCustomerWithRegion(intentRegionCode);
                        // The next download step starts from this callback, registered on
                        // customerRepository just before the asynchronous insert is started; the
                        // list it receives is not used.
                        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
                            @Override
                            public void GetDoctorListSuccessCB(List<Customer> list) {

                                DownloadMCProductMappingCount();

                            }

                            @Override
                            public void GetDoctorListFailureCB(String errorMsg) {


                            }
                        });
                        customerRepository.CustomersDataBulkInsertAsync(doctorsList, true);
                    }

                } else {
                    // An empty download still calls onBindDownloadedDetails, which writes the
                    // empty list back and, on a refresh, clears the region's stored rows.
                    doctorsList.clear();
                    CommonUtil.dismissProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    doctorEmptyView.setVisibility(View.VISIBLE);
                    onBindDownloadedDetails();
                }
            }

            // On failure nothing is stored or deleted; isLoading goes back to false so setAdapter
            // dismisses indicators immediately.
            @Override
            public void GetCustomerDataFailureCB(String errorMsg) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                CommonUtil.dismissProgressDialog();
                isLoading = false;

            }
        });

        // Customer-master mode also refreshes the speciality and category lists kept in
        // preferences when a network is available, then requests the editable customer data with
        // the literal 1,2, argument.
        if (isFromCustomerMaster) {
            if (NetworkUtils.checkIfNetworkAvailable(getActivity())) {
                downloadSpeciality();
                downloadCategory();

            }

            // Both requests use the accompanist's user and region codes with the company code from
            // preferences.
            customerRepository.getCustomerEditDataWithPersonalInfoFromAPI(PreferenceUtils.getCompanyCode(getActivity()),
                    accompanistObject.getUser_Code(),accompanistObject.getRegion_Code(),"1,2,");

        } else {
            customerRepository.getCustomerDataWithPersonalInfoFromAPI(PreferenceUtils.getCompanyCode(getActivity()),
                    accompanistObject.getUser_Code(), accompanistObject.getRegion_Code());
        }
    }

    /**
     * Ends a download. It shows the search item, writes an empty result to the local table, then
     * reloads from the database: initializeDoctorData on a first load, or the sortBy method for
     * the current grouping mode on a refresh, so a refresh keeps the user's chosen grouping. Mode
     * 0 on a refresh falls back to initializeDoctorData.
     */
    private void onBindDownloadedDetails() {



        if (doctorsList != null) {
            if (searchItem != null) {
                searchItem.setVisible(true);
            }

           // Only an empty list is written here; non-empty downloads were stored before this
           // method was reached.
           if(doctorsList!=null&&doctorsList.size()==0){
               if (isFromCustomerMaster) {
                   if (isFromSwipeRefresh) {
                       customerEditRepository.deleteCustomerWithRegion(intentRegionCode);
                   }
                   customerEditRepository.CustomersDataBulkInsertForEdit(doctorsList, false);
               } else {
                   if (isFromSwipeRefresh) {
                       customerRepositoryObject.deleteCustomerWithRegion(intentRegionCode);
                   }
                   customerRepositoryObject.CustomersDataBulkInsert(doctorsList, true);
               }

           }


            if(!isFromSwipeRefresh){
                initializeDoctorData();
            }else{
                if(selectedRadioButton==1){
                   sortByName();
                }else if(selectedRadioButton==2){
                    sortByMDLNumber();
                }else if(selectedRadioButton==3){
                    sortBySpeciality();
                }else if(selectedRadioButton==4){
                    sortByCategory();
                }else if(selectedRadioButton==5){
                    sortByWorkPlace();
                }else if(selectedRadioButton==6){
                    sortByHospital();
                }else{
                    initializeDoctorData();
                }
            }

        }

    }

    /**
     * Fetches speciality types for the company and stores them in preferences when any arrive; an
     * empty result or a failure leaves the stored types unchanged.
     */
    private void downloadSpeciality() {

        SpecialityRepository specialityRepository = new SpecialityRepository(getActivity());
        specialityRepository.SetSpecailityCB(new SpecialityRepository.GETDCRSpecialityCB() {
            @Override
            public void getDCRSpecialitySuccessCB(List<Speciality> specialities) {
                if (specialities != null && specialities.size() > 0) {
                    PreferenceUtils.setSpecialityTypes(activityObj, specialities);
                }
            }

            @Override
            public void getDCRSpecialityFailureCB(String errormsg) {

            }
        });

        specialityRepository.GetCustomerSpecialityDetailsFromAPI(PreferenceUtils.getCompanyCode(getActivity()));

    }

    /**
     * Same for work categories, requested for the accompanist's region.
     */
    private void downloadCategory() {
        CustomerEditRepository customerEditRepository = new CustomerEditRepository(getActivity());
        customerEditRepository.setCustomerEditAPIListenerCB(new CustomerEditRepository.GetCustomerCategoryAPIListenerCB() {
            @Override
            public void getDataSuccessCB(List<WorkCategory> workCategoryList) {
                if (workCategoryList != null && workCategoryList.size() > 0) {

                    PreferenceUtils.setCategoryTypes(activityObj, workCategoryList);
                }
            }

            @Override
            public void getDataFailureCB(String errormsg) {

            }
        });
        customerEditRepository.getCategoryDetails(PreferenceUtils.getCompanyCode(getActivity()), accompanistObject.getRegion_Code());

    }

    /**
     * First step of the mapping download. A count request returns the number of pages in the first
     * element's No_Of_Pages; the region's stored mappings are deleted, then pages are requested
     * one by one, each inserted before the next is asked for. Example: 3 pages gives request 1,
     * insert, request 2, insert, request 3, insert, then DownloadDoctorProductMapping. An empty
     * count or 0 pages goes straight to that step.
     */
    private void DownloadMCProductMappingCount() {

        final String company_Code = PreferenceUtils.getCompanyCode(getActivity());
        final CustomerRepository customerRepository = new CustomerRepository(getActivity());
        customerRepository.setMCProductList(new CustomerRepository.getMCProductListAPI() {
            @Override
            public void getDataSuccessCB(final List<MCProductModel> mcProductModelsBase) {


                // Stored mappings for the region are cleared as soon as the count arrives, so even
                // a 0-page response leaves none.
                customerRepository.deleteMcProductMappingProducts(accompanistObject.getRegion_Code());

                if (mcProductModelsBase != null && mcProductModelsBase.size() > 0 && mcProductModelsBase.get(0).getNo_Of_Pages() > 0) { // Total Data available

                    pageCount = 1;
                    if (pageCount <= mcProductModelsBase.get(0).getNo_Of_Pages()) {

                        // Re-registering the listener on the same repository makes later
                        // responses, the pages, arrive here instead of in the count handler above.
                        customerRepository.setMCProductList(new CustomerRepository.getMCProductListAPI() {
                            @Override
                            public void getDataSuccessCB(List<MCProductModel> mcProductModelsArrayList) {

                                // The insert callback is registered again before each page's bulk
                                // insert, so the page-advance logic runs only after that page has
                                // been written.
                                customerRepository.SetInsertOrUpdateCustomerPersonalCB(new CustomerRepository.InsertOrUpdateCustomerPersonalCB() {
                                    @Override
                                    public void getInsertOrUpDateCustomerPersonalSuccessCB(int status) {
                                        if (pageCount == mcProductModelsBase.get(0).getNo_Of_Pages()) {
                                              DownloadDoctorProductMapping();
                                        } else {
                                            // Pre-increment: the counter names the page being
                                            // requested, so when its insert succeeds the
                                            // comparison with No_Of_Pages above sees the right
                                            // page.
                                            customerRepository.getMCProductDetailsAPI(accompanistObject.getRegion_Code() + ",", company_Code, accompanistObject.getUser_Code(), ++pageCount);
                                            Log.d("Parm loop >>> ", String.valueOf(pageCount));
                                            Log.d("Parm >>> totalpage", String.valueOf(mcProductModelsBase.get(0).getNo_Of_Pages()));
                                        }
                                    }

                                    @Override
                                    public void getInsertOrUpDateCustomerPersonalFailureCB(String message) {

                                    }
                                });

                                customerRepository.bulkInsertMCProductMappingSync(mcProductModelsArrayList);

                            }

                            @Override
                            public void getDataFailureCB(String message) {
                                CommonUtil.dismissProgressDialog();
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                Toast.makeText(getActivity(), "Error Occurred in MC Product, Please Try Again.", Toast.LENGTH_SHORT).show();
                            }
                        });

                        customerRepository.getMCProductDetailsAPI(accompanistObject.getRegion_Code() + ",", company_Code, accompanistObject.getUser_Code(), pageCount);
                        Log.d("Parm 1 ", String.valueOf(pageCount));
                        Log.d("Parm 1 totalpage", String.valueOf(mcProductModelsBase.get(0).getNo_Of_Pages()));
                    }

                } else {
                    DownloadDoctorProductMapping();
                }

            }

            @Override
            public void getDataFailureCB(String message) {
                CommonUtil.dismissProgressDialog();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Error Occurred in MC Product, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        });

        // The region code is sent with a trailing comma appended; the page requests above use the
        // same form.
        customerRepository.getMCProductCountAPI(accompanistObject.getRegion_Code() + ",", company_Code, accompanistObject.getUser_Code());
    }


    /**
     * Downloads the doctor-product mapping for the company. On success it replaces all stored
     * mapping data with the response, inserting each doctor's product list through
     * DigitalAssetRepository, then continues with the address upsync when unsynced addresses
     * exist, or the geo-fencing address download otherwise. A failure stops the indicators and
     * shows a toast, ending the chain.
     */
    private void DownloadDoctorProductMapping() {
        final DPMRepository dpmRepository = new DPMRepository(getActivity());

        dpmRepository.SetGetDPMDetailsDataListener(new DPMRepository.GETDPMDetailsAPIListenerCB() {
            @Override
            public void getDPMDetailSuccessCB(final List<DPMDoctorDetailsModel> customerProductMappingList) {
                // Stored mapping data is deleted whether or not the response holds rows, so an
                // empty response clears it.
                if (customerProductMappingList != null && customerProductMappingList.size() > 0) {
                    dpmRepository.deleteDPMData();

                    DigitalAssetRepository digitalAssetRepository = new DigitalAssetRepository(getActivity());


                    for (DPMDoctorDetailsModel dpmDoctorDetailsModel : customerProductMappingList) {
                        digitalAssetRepository.insertCustomerProductMappingDetailsNew(dpmDoctorDetailsModel.getLstDPMDoctorandProducts());


                    }
                } else {
                    dpmRepository.deleteDPMData();

                }


                // Unsynced address rows (sync code 0) are uploaded before the address download,
                // because that download deletes the region's stored addresses; the upload's
                // success callback continues the chain.
                if (databaseHandler.checkIfRecordExist("0")) {
                    upSyncCustomerAddressDetails();

                } else {
                    DownloadCustomerGeoFencingPageCount();
                }


            }

            @Override
            public void getDPMDetailsFailureCB(String errorMsg) {
                CommonUtil.dismissProgressDialog();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Error Occurred in Doctor Product, Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        });

        AccompanistRepository accompanistRepository = new AccompanistRepository(getActivity());

        String primaryRegionCode = PreferenceUtils.getRegionCode(getActivity()) + ",";
        String remaingAccompanistRegionCode = "";
        List<Accompanist> downloadAccompanistRegionCodeList = accompanistRepository.getDownloadAccompanistRegionCodeList();
        if (downloadAccompanistRegionCodeList != null && downloadAccompanistRegionCodeList.size() > 0) {

            for (Accompanist accompanist : downloadAccompanistRegionCodeList) {
                remaingAccompanistRegionCode += primaryRegionCode += accompanist.getRegion_Code() + ",";

            }
            remaingAccompanistRegionCode = primaryRegionCode;
        } else {
            remaingAccompanistRegionCode = primaryRegionCode += ",";
        }


        DPMDetailsUploadModel dpmDetailsUploadModel = new DPMDetailsUploadModel();
        dpmDetailsUploadModel.setCompanyCode(PreferenceUtils.getCompanyCode(getActivity()));
        dpmDetailsUploadModel.setCustomer_Code("");
        dpmDetailsUploadModel.setCampaign_Code("");

        // The same region string is sent as selected, current and mapped region; customer and
        // campaign codes are empty.
        dpmDetailsUploadModel.setSelected_Region_Code(remaingAccompanistRegionCode);
        dpmDetailsUploadModel.setCurrent_Region_Code(remaingAccompanistRegionCode);
        dpmDetailsUploadModel.setMapped_Region_Code(remaingAccompanistRegionCode);

        dpmDetailsUploadModel.setMapping_Type("GEN_MAP");
        dpmDetailsUploadModel.setMode("DOCTOR_PRODUCT");
        dpmRepository.getDPMDetailsFromAPI(dpmDetailsUploadModel);
    }

    /**
     * Uploads the address rows with sync code 0 for the company and user. Success continues with
     * DownloadCustomerGeoFencingPageCount; failure stops the indicators and shows a toast. When
     * onRefresh starts it, it runs alongside getCustomerFormWebService, and its success begins an
     * address download independently of that chain.
     */
    private void upSyncCustomerAddressDetails() {


        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
        List<DoctorLocationAddressListDetailModel> customerAddressListUpSyncData = new ArrayList<>();
        customerAddressListUpSyncData = doctorAddressLocationRepository.getCustomerAddressDataFromSyncCode("0");
        doctorAddressLocationRepository.setCustomerDetailsUpSyncCB(new DoctorAddressLocationRepository.CustomerDetailsUpSyncCB() {
            @Override
            public void customerDetailsUpSyncSuccessCB(String successMsg) {
                DownloadCustomerGeoFencingPageCount();

            }

            @Override
            public void customerDetailsUpSyncFailureCB(String message) {


                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                CommonUtil.dismissProgressDialog();

                Toast.makeText(getActivity(), "Error Occurred,Please try again.", Toast.LENGTH_SHORT).show();


            }
        });
        doctorAddressLocationRepository.upSyncCustomerAddressDetails(PreferenceUtils.getCompanyCode(getActivity()), PreferenceUtils.getUserCode(getActivity()), customerAddressListUpSyncData);


    }

    /**
     * Downloads customer addresses for intentRegionCode, or the user's region when that is empty.
     * A count request gives the page total; the region's stored addresses are deleted, then pages
     * are fetched and inserted one at a time, and after the last insert, or at once for 0 pages,
     * onBindDownloadedDetails ends the download.
     */
    private void DownloadCustomerGeoFencingPageCount() {


        DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
        doctorAddressLocationRepository.setCustomerDetailsPageCountCB(new DoctorAddressLocationRepository.CustomerDetailsPageCountCB() {
            @Override
            public void customerDetailsPageCountSuccessCB(final List<PageCountModel> pageCountModels) {
                List<String> regioncodelist = new ArrayList<>();
                regioncodelist.add(intentRegionCode);
                doctorAddressLocationRepository.deleteCustomerAddress(regioncodelist);


                // Example: 2 pages gives request 1, insert, request 2, insert, then
                // onBindDownloadedDetails.
                if (pageCountModels != null && pageCountModels.size() > 0 && pageCountModels.get(0).getNo_Of_Pages() > 0) {
                    customerDetailsPageCount = 1;

                    if (customerDetailsPageCount <= pageCountModels.get(0).getNo_Of_Pages()) {

                        // A second repository handles the page requests and inserts; its listener
                        // is set before its first request, and each page's insert callback is
                        // registered before that page is written.
                        final DoctorAddressLocationRepository doctorAddressLocationRepository = new DoctorAddressLocationRepository(getActivity());
                        doctorAddressLocationRepository.setCustomerLatLongDetailsCB(new DoctorAddressLocationRepository.CustomerLatLongDetailsCB() {
                            @Override
                            public void customerLatLongDetailsSuccessCB(List<DoctorLocationAddressModel> doctorLocationAddressModels) {

                                doctorAddressLocationRepository.setCustomerDetailInsertionInterface(new DoctorAddressLocationRepository.CustomerDetailInsertionInterface() {
                                    @Override
                                    public void customerDetailInsertionInterfaceSuccess(int status) {
                                        // Last page written: the download is complete.
                                        if (customerDetailsPageCount == pageCountModels.get(0).getNo_Of_Pages()) {
                                            onBindDownloadedDetails();

                                        } else {
                                            String regionCode = PreferenceUtils.getRegionCode(getActivity());

                                            // The region is recomputed on each page with the same
                                            // fallback as the first request, so every page targets
                                            // the same region.
                                            String selectedRegionCode=!TextUtils.isEmpty(intentRegionCode) ? intentRegionCode : regionCode;

                                            String company_Code = PreferenceUtils.getCompanyCode(getActivity());



                                            customerDetailsPageCount++;
                                            doctorAddressLocationRepository.getLatLongLocationData(company_Code, selectedRegionCode, customerDetailsPageCount);
                                        }



                                    }

                                    @Override
                                    public void customerDetailInsertionInterfaceFailure(String status) {
                                        CommonUtil.dismissProgressDialog();
                                        Toast.makeText(activityObj, "Error Occurred, Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                doctorAddressLocationRepository.addCustomerAddressDetailsWithCallback(doctorLocationAddressModels);
                                // Holds only the page most recently received.
                                doctorLocationAddressModelList = doctorLocationAddressModels;

                            }


                            @Override
                            public void customerLatLongDetailsFailureCB(String message) {
                                CommonUtil.dismissProgressDialog();
                                Toast.makeText(activityObj, "Error Occurred, Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        });


                        String regionCode = PreferenceUtils.getRegionCode(getActivity());
                        if (!TextUtils.isEmpty(intentRegionCode)) {
                            regionCode = intentRegionCode;
                        }
                        String company_Code = PreferenceUtils.getCompanyCode(getActivity());

                        doctorAddressLocationRepository.getLatLongLocationData(company_Code, regionCode, customerDetailsPageCount);
                    }


                } else {


                   onBindDownloadedDetails();

                }
            }

            @Override
            public void customerDetailsPageCountFailureCB(String message) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                CommonUtil.dismissProgressDialog();
                Toast.makeText(activityObj, "Error Occurred,Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

        String regionCode = PreferenceUtils.getRegionCode(getActivity());
        regionCode = !TextUtils.isEmpty(intentRegionCode) ? intentRegionCode : regionCode;

        doctorAddressLocationRepository.getGeoFencingCustomerDetailsPageCount(PreferenceUtils.getCompanyCode(getActivity()), regionCode);

    }

    /**
     * Starts the geo check for a tapped row: builds a Customer request from the selected-doctor
     * fields with entity type DOCTOR, screen type DCR_DOCTOR_VISIT and the DCR date, and asks
     * GeoLocationUtils for the device position. On a non-null result the coordinates are stored
     * and getCustomerLatLongDetails continues; a failure ends the flow silently.
     */
    private void doctorLocationFetch(int position) {
        GeoLocationUtils geoLocationUtils = new GeoLocationUtils(getActivity());
        geoLocationUtils.setGeoLocationDetailsCB(new GeoLocationUtils.GeoLocationDetailsCB() {
            @Override
            public void geoLocationDetailsSuccessCB(GeoLocationModel geoLocationModelNew) {
                if (geoLocationModelNew != null) {

                    geoLocationModel = new GeoLocationModel();
                    geoLocationModel = geoLocationModelNew;
                    customerLatitude = geoLocationModel.getLatitude();
                    customerLongitude = geoLocationModel.getLongitude();
                    getCustomerLatLongDetails(position);
                }

            }

            @Override
            public void geoLocationDetailsFailureCB(String errorMsg) {

            }
        });

        Customer customerObj=new Customer();
        customerObj.setRegion_Code(selectedDoctorRegionCode);
        customerObj.setCustomer_Code(selectedDoctorCode);
        customerObj.setCustomer_Name(selectedDoctorName);
        customerObj.setSpeciality_Name(selectedDoctorSpecialityName);
        customerObj.setCustomer_Entity_Type("DOCTOR");
        customerObj.setScreen_Type("DCR_DOCTOR_VISIT");

        // The DCR date stored in preferences is converted through DateHelper.getDBFormat with the
        // dd-MMM-yyyy pattern before it goes into the request.
        String gpsDate=DateHelper.getDBFormat(PreferenceUtils.getDCRDate(activityObj), "dd-MMM-yyyy");

        customerObj.setDate(gpsDate);
        geoLocationUtils.getDeviceLatLongDetails(getActivity(), true, true, true, true,customerObj); //Called For Doctor
    }

    /**
     * Reads the tapped row's stored addresses by customer code and region code; these come from
     * the geo-fencing address download, so a region never downloaded gives an empty list and the
     * Empty Data toast.
     */
    private void getCustomerLatLongDetails(int position) {

        String customer_Code = mAdapter.getItemAt(position).getCustomer_Code();
        String region_Code = mAdapter.getItemAt(position).getRegion_Code();


        doctorLocationAddressModelList = new DoctorAddressLocationRepository(getActivity()).getCustomerAddressDataFromCustomerCode(customer_Code, region_Code);

        geoFencingCalculation(position, doctorLocationAddressModelList);
    }

    /**
     * More than one address in the first model opens the address picker; exactly one, or an empty
     * address list in that model, goes straight to the distance check; no models at all shows
     * Empty Data.
     */
    private void geoFencingCalculation(int position, List<DoctorLocationAddressModel> doctorLocationAddressModelList) {


        if (doctorLocationAddressModelList != null && doctorLocationAddressModelList.size() > 0) {
            if (doctorLocationAddressModelList.get(0).getLstAddressdetails().size() > 1) {
                //Alert Dailog For multiple Address
                multipleDoctorAddressAlertDialog(selectedDoctorName, position, doctorLocationAddressModelList);
                dataPosition = position;
            } else {
                //Without multiple Address
                geoFencingCustomerAndDoctorLatLongDifference(position, doctorLocationAddressModelList, false);
            }
        } else {
            Toast.makeText(getActivity(), "Empty Data", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Collects the candidate address coordinates from the first model's address list and asks
     * GeoFencingUtils to compare them with the device position in
     * customerLatitude/customerLongitude. When multipleAddress is true only the addresses marked
     * selected are used. selectedCustomerAddressID ends as the id of the last address added.
     * A blank latitude or longitude counts as 0 (not marked); any other must parse as a double, or
     * NumberFormatException is thrown.
     */
    public void geoFencingCustomerAndDoctorLatLongDifference(final int position,
                                                             List<DoctorLocationAddressModel> doctorLocationAddressModelList, boolean multipleAddress) {
        multipleLocationEnable = multipleAddress;
        latLongModelList = new ArrayList<>();
        for (int i = 0; i < doctorLocationAddressModelList.size(); i++) {

            for (int j = 0; j < doctorLocationAddressModelList.get(0).getLstAddressdetails().size(); j++) {

                if (multipleLocationEnable) {
                    if (doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).isSelected()) {
                        double latitude = TextUtils.isEmpty(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLatitude()) ? 0 : Double.parseDouble(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLatitude());
                        double longitude = TextUtils.isEmpty(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLongitude()) ? 0 : Double.parseDouble(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLongitude());
                        selectedCustomerAddressID = doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getAddress_Id();
                        latLongModelList.add(new LatLongModel(latitude, longitude));
                    }
                } else {
                    double latitude = TextUtils.isEmpty(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLatitude()) ? 0 : Double.parseDouble(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLatitude());
                    double longitude = TextUtils.isEmpty(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLongitude()) ? 0 : Double.parseDouble(doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getLongitude());
                    selectedCustomerAddressID = doctorLocationAddressModelList.get(0).getLstAddressdetails().get(j).getAddress_Id();

                    latLongModelList.add(new LatLongModel(latitude, longitude));
                }
            }


        }


        // GeoFencingUtils reports the outcome here; a null result or a failure leaves the tap
        // without effect.
        GeoFencingUtils geoFencingUtils = new GeoFencingUtils(getActivity());
        geoFencingUtils.setCustomerLatLongDetailsCB(new GeoFencingUtils.CustomerLatLongDetailsCB() {
            @Override
            public void customerLatLongDetailsSuccessCB(LatLongModel latLongModel) {


                if (latLongModel != null) {
                    LatLongModel latLongModelObj = new LatLongModel();

                    latLongModelObj.setRemarks(latLongModel.getRemarks());
                    latLongModelObj.setLatitude(latLongModel.getLatitude());
                    latLongModelObj.setLongitude(latLongModel.getLongitude());

                    // Outside the all-customer mode the detail fragment opens with no geo data; in
                    // it, ViewDoctorActivityForPCP receives the usual extras plus the returned
                    // remarks, the device coordinates and the chosen address id.
                    if (!isFromTPAndAllCustomerActivity)
                    {
                        onBindDoctorDetailsWithPosition(position);
                    } else {


                        Intent intent = new Intent(getActivity(), ViewDoctorActivityForPCP.class);

                        intent.putExtra("CUSTOMER_OBJECT", mAdapter.getItemAt(position));
                        intent.putExtra("accompanist_obj", accompanistObject);
                        intent.putExtra("DOCTOR_NAME", mAdapter.getItemAt(position).getCustomer_Name());
                        intent.putExtra("CUSTOMER_CODE", mAdapter.getItemAt(position).getCustomer_Code());
                        intent.putExtra("REGION_CODE", mAdapter.getItemAt(position).getRegion_Code());
                        intent.putExtra("IS_FROM_CUSTOMER_MASETR", isFromCustomerMaster);
                        intent.putExtra("IS_FROM_MINE", isFromMine);

                        intent.putExtra("doctor_details_remarks", latLongModel.getRemarks());
                        intent.putExtra("customer_latitude", customerLatitude);
                        intent.putExtra("customer_longitude", customerLongitude);
                        intent.putExtra("customer_address_id", selectedCustomerAddressID);
                        startActivity(intent);

                    }
                }

            }

            @Override
            public void customerLatLongDetailsFailureCB(String errorMsg) {

            }
        });

        // Passes the visit label, the address id, the doctor name, the device coordinates and the
        // candidate list.
        geoFencingUtils.latLongDifference("DVR Doctor Visit", selectedCustomerAddressID,
                selectedDoctorName, customerLatitude, customerLongitude, latLongModelList);

    }


    /**
     * Shows the customer's addresses for the user to pick the one they are at. Picks are read from
     * the isSelected flags of the same address objects given to DoctorAddressListAdapter. Done
     * accepts exactly one pick: it runs the distance check with multipleAddress true and closes
     * the dialog. Zero picks or several show a toast and keep the dialog open.
     */
    private void multipleDoctorAddressAlertDialog(String doctorName, int mulipleAddresspostion, List<DoctorLocationAddressModel> doctorLocationAddressModelList) {


        List<DoctorLocationAddressListDetailModel> doctorLocationAddressListDetailModelsList = new ArrayList<>();


        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.multiple_doctor_address_activity, null);
        builder.setView(view);
        builder.setCancelable(true);
        final Context mContext = view.getContext();

        EmptyRecyclerView mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.doctor_address_recycler_view);
        TextView addressContent = (TextView) view.findViewById(R.id.address_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.complaint_toolbar);
        Button doneBtn = (Button) view.findViewById(R.id.done);

        MessageDialog commonDialogFragment = new MessageDialog(mContext);

        final DoctorAddressListAdapter doctorAddressListAdapter = new DoctorAddressListAdapter(mContext, doctorLocationAddressModelList);
        mRecyclerView.setAdapter(doctorAddressListAdapter);
        final AlertDialog mAlertDialog = builder.create();
        if (mAlertDialog != null) {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();

            }
        }

        toolbar.setTitle(doctorName);
        addressContent.setText("We have found the below addresses for this " + doctorName + ". Please tap on the address, if you are at any of the below addresses.");

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int totalDoctorSelectedAddressCount = 0;

                for (int i = 0; i < doctorLocationAddressModelList.get(0).getLstAddressdetails().size(); i++) {
                    if (doctorLocationAddressModelList.get(0).getLstAddressdetails().get(i).isSelected()) {
                        totalDoctorSelectedAddressCount++;

                    }

                }
                // Example: three addresses with two ticked gives Select only one Address to
                // update; with one ticked only that address becomes a candidate.
                if (totalDoctorSelectedAddressCount > 0) {

                    if (totalDoctorSelectedAddressCount > 1) {
                        Toast.makeText(mContext, "Select only one Address to update.", Toast.LENGTH_SHORT).show();
                    } else {


                        geoFencingCustomerAndDoctorLatLongDifference(mulipleAddresspostion, doctorLocationAddressModelList, true);
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }

                } else {
                    Toast.makeText(mContext, "Select Any One of the Address", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


}
