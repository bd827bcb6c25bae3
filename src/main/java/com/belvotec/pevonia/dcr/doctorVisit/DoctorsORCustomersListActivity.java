/*
 * Lists the customers of one region, lets the user re-sort, search and pull-to-refresh them, and
 * opens ViewDoctorActivityForPCP for a tapped row, optionally after capturing a GPS fix. onCreate
 * picks the region from intent extras or preferences, then either reads stored rows through
 * CustomerRepository or fetches them from the server; a server fetch stores the rows and then
 * reloads them. Each successful load ends in setAdapter, which runs doctorsList through
 * findNameHeaderFromList to mark section headers for the sort key held in selectedRadioButton,
 * then binds a fresh adapter. Search copies matches into filteredList, and tapping the sort
 * indicator reverses whichever list is on screen. Row taps pass through a location gate that can
 * retry through a dialog before GotonextActivity starts the next screen.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.ClearableEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorsORCustomersListActivity extends RootActivity implements TextWatcher,
		TextView.OnEditorActionListener, SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
	private static final LogTracer LOG_TRACER = LogTracer.instance(DoctorsORCustomersListActivity.class);
	/**
	 * Rebuilt whenever the shown list changes; row clicks read the customer back from it by
	 * adapter position.
	 */
	DoctorsOrCustomerAdapter mAdapter;
	/**
	 * Created in setAdapter and reused when search or reversing binds a new adapter, so taps keep
	 * the same handling; it is null until setAdapter has run once.
	 */
	DoctorsOrCustomerAdapter.MyClickListener customerClickListener;
	CustomerRepository customerRepositoryObject;
	Toolbar toolbar;
	TextView headerDoctorValueView,toolbarHeadertext;
	/**
	 * Region whose customers are read, sorted, deleted and fetched; every repository query in this
	 * class is keyed on it.
	 */
	String intentRegionCode;
	RecyclerViewFastScroller fastScroller;
	View doctorEmptyView;
	ActionBar ab;
	Accompanist accompanistObject;
	TextView noSearchResult;
	private boolean isSearch, isSearchExpanded;
	SwipeRefreshLayout swipeRefreshLayout;
	CustomFontTextView headerFilteredTextValue;
	ImageView indicatorImage;
	/**
	 * Matches for the current query; while tempFilteredValue is non-empty this is the list the
	 * sort indicator reverses.
	 */
	List<Customer> filteredList;
	/**
	 * Last non-empty query text; only the search close button sets it back to null.
	 */
	String tempFilteredValue;
	/**
	 * Full list for the region; each load replaces it with a new list, while the sort indicator
	 * reverses it in place.
	 */
	private List<Customer> doctorsList = new ArrayList<>();
	// Menu options are placed in this variable.
	private Menu mMenu = null;
	// search bar is placed in this variable.
	ClearableEditText mSearchBar = null;
	private DoctorsORCustomersListActivity mActivity = null;
	RelativeLayout filterIndicatorParentView;
	public SearchView Search;
	MenuItem searchItem;
	private RecyclerView.LayoutManager mLayoutManager;
	private RecyclerView mRecyclerView;
	private boolean isFromHomeSearch;
	/**
	 * isFromSwipeRefresh is set only by onRefresh and nothing here resets it, so after the first
	 * pull every server fetch skips the loading dialog, clears the region's stored rows and
	 * re-sorts by the current key.
	 */
	boolean isFromSwipeRefresh, isFromAccompanistChildUserList;
	/**
	 * Sort key: 1 name, 2 MDL number, 3 speciality (labelled "Position"), 4 category, 5 work
	 * place; it is 0 until something sets it, and findNameHeaderFromList treats 0 like 5.
	 */
	int selectedRadioButton;
	/**
	 * True while the shown list is in reversed (descending) order; choosing a new sort key resets
	 * it to false.
	 */
	boolean sorted = false;
	Customer selectedCustomer;
	/**
	 * True when the region came from the ACC_REGION_CODE extra; forwarded to the next screen as
	 * IS_FROM_MINE.
	 */
	boolean isFromMine;
	/**
	 * Privilege value; "YES" in any case turns on the location gate for row taps, and null is
	 * treated as "NO".
	 */
	String isLocationMandatory;
	GPSTracker gps;
	/**
	 * Request code sent with the fine-location permission request.
	 */
	int REQUEST_CODE_ASK_PERMISSIONS = 9;
	/**
	 * Static, so the last tapped position survives into a new instance of this activity in the
	 * same process; setAdapter scrolls back to it when it is not 0.
	 */
	private static int selectedPosition = 0;
	/**
	 * Failed attempts to read a non-zero coordinate for the current tap; reset to 0 on every row
	 * tap.
	 */
	int locationCaptureCount = 0;
	/**
	 * Seconds to wait before a location retry, kept as text; it is parsed with Integer.parseInt,
	 * so it must hold a whole number.
	 */
	String Appgeoloadtime;
	private boolean flagLoading;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_customer_list);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		headerDoctorValueView = (TextView) findViewById(R.id.headerTextValueView);
		toolbarHeadertext = (TextView) findViewById(R.id.toolbarHeadertext);
		doctorEmptyView = findViewById(R.id.doctor_empty_list);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		noSearchResult = (TextView) findViewById(R.id.empty_state);
		fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);

		fastScroller.setRecyclerView(mRecyclerView);
		customerRepositoryObject = new CustomerRepository(this);
		headerFilteredTextValue = (CustomFontTextView) findViewById(R.id.headerFilteredTextValue);
		indicatorImage = (ImageView) findViewById(R.id.indicatorsortbyicon);
		filterIndicatorParentView = (RelativeLayout) findViewById(R.id.filterIndicatorParentView);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(DoctorsORCustomersListActivity.this);
		fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller,
				R.id.fastscroller_bubble, R.id.fastscroller_handle);
		// Read once here; a row tap reads it again only through the null-to-"NO" fallback.
		isLocationMandatory = new PrivilegeUtil(DoctorsORCustomersListActivity.this).GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
		SetUpToolBar();
		captionPrivilege();
		selectedCustomer = new Customer();
		// Three ways in: an explicit region code, an accompanist object, or neither, in which case
		// the user's own region from preferences is used.
		if (getIntent().getStringExtra("ACC_REGION_CODE")!= null) {
			intentRegionCode = getIntent().getStringExtra("ACC_REGION_CODE");
			// The flag defaults to true when the extra is absent.
			isFromAccompanistChildUserList = getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST", true);
			isFromMine = true;
			initializeDoctorData();
		}else if(getIntent().getSerializableExtra("accompanist_obj") != null){
			accompanistObject = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
			isFromAccompanistChildUserList = getIntent().getBooleanExtra("ISFROMACCOMPANISTCHILDUSERLIST", true);
			isFromMine = false;
		}
		else {
			intentRegionCode = PreferenceUtils.getRegionCode(this);
			initializeDoctorData();
		}
		// accompanistObject is set only in the branch above, where isFromMine is false, so when no
		// rows are stored for its region the server fetch always runs.
		if (accompanistObject != null && isFromAccompanistChildUserList){
			if(accompanistObject.getRegion_Code() != null) {
				// A count above zero means rows for this region are already stored, so they are
				// read locally instead of fetched.
				if (customerRepositoryObject.checkSelectedAccompanistCustomer(accompanistObject.getRegion_Code()) > 0) {
					intentRegionCode = accompanistObject.getRegion_Code();
					initializeDoctorData();
				} else if (!isFromMine) {
					intentRegionCode = accompanistObject.getRegion_Code();
					// Name order is chosen before the fetch so the headers built after it group by
					// first letter.
					selectedRadioButton = 1;
					getCustomerFormWebService();
				}
			}
		}
		// Tapping the sort indicator reverses the list on screen (the search matches if a query is
		// active, otherwise the full list) and swaps the arrow icon; it does not query the
		// repository again.
		filterIndicatorParentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(tempFilteredValue)){
					if (filteredList != null && filteredList.size() >0) {
						Collections.reverse(filteredList);
						// Headers are rebuilt after reversing because a header depends on the row
						// before it. Example: Adam, Alan, Bob has headers at Adam and Bob;
						// reversed to Bob, Alan, Adam, the headers move to Bob and Alan.
						filteredList = new ArrayList<>(findNameHeaderFromList(filteredList));
						mAdapter = new DoctorsOrCustomerAdapter(filteredList, DoctorsORCustomersListActivity.this,false);
						mAdapter.setOnItemClickListener(customerClickListener);
						mRecyclerView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						if (!sorted){
							sorted = true;
							indicatorImage.setImageResource(R.mipmap.sort_descending);
						}else {
							sorted = false;
							indicatorImage.setImageResource(R.mipmap.sort_ascending);
						}
					}
				}else {
					if (doctorsList != null && doctorsList.size() > 0) {
						Collections.reverse(doctorsList);
						// setAdapter rebuilds the headers of the reversed list and binds it.
						setAdapter();
						if (!sorted){
							sorted = true;
							indicatorImage.setImageResource(R.mipmap.sort_descending);
						}else {
							sorted = false;
							indicatorImage.setImageResource(R.mipmap.sort_ascending);
						}
					}
				}

			}
		});
	}

	/**
	 * Puts the configured doctor caption into both the list header and the toolbar title, and
	 * reads the retry wait, falling back to 5 seconds when the privilege is absent.
	 */
	private void captionPrivilege() {
		PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
		String doctorCaption = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
		headerDoctorValueView.setText(doctorCaption);
		toolbarHeadertext.setText(doctorCaption);
		Appgeoloadtime = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GET_LOCATION_WAIT_TIME.name());
		if(Appgeoloadtime == null) {
			Appgeoloadtime = "5";
		}
		Log.d("DoctorVisitPrivilege",""+Appgeoloadtime);
	}

	private void setAdapter() {
		hideProgressDialog();
		// Any touch on the list hides the keyboard; returning false leaves the touch to the list,
		// so scrolling and row clicks still work.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyBoard();
				return false;
			}
		});

		mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
		mRecyclerView.setHasFixedSize(true);
		// Shows the fast scroller only while the top row is visible and not every row fits.
		// Example: 30 rows with positions 0 to 9 on screen gives itemsShown 10, which is less than
		// 30, so it shows; 5 rows all on screen gives 5, not more than 5, so it hides. When the
		// first visible position is above 0 the visibility is left as it was.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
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
				if (mAdapter.getItemCount() > itemsShown) {
					fastScroller.setVisibility(View.VISIBLE);
				} else {
					fastScroller.setVisibility(View.GONE);
				}
			}
		});
		// Headers must be computed before binding, since the adapter reads each customer's header
		// flag and label.
		doctorsList = new ArrayList<>(findNameHeaderFromList(doctorsList));
		mAdapter = new DoctorsOrCustomerAdapter(doctorsList, DoctorsORCustomersListActivity.this,false);
		mRecyclerView.setAdapter(mAdapter);
		try {
			// The listener is kept in customerClickListener so the search and reverse paths can
			// attach it to their new adapters.
			mAdapter.setOnItemClickListener(customerClickListener = new DoctorsOrCustomerAdapter.MyClickListener() {
				@Override
				public void onItemClick(int position, View v) {
					if (mAdapter != null) {
						// The position refers to the adapter now bound, so during a search it
						// indexes filteredList rather than doctorsList.
						selectedCustomer = mAdapter.getItemAt(position);
						selectedPosition = position;
						// A fresh tracker is made on every tap; GotonextActivity reads coordinates
						// from it even when location is not mandatory.
						gps = new GPSTracker(DoctorsORCustomersListActivity.this);
						locationCaptureCount = 0;
						if (isLocationMandatory == null) {
							isLocationMandatory = "NO";
						}
						if (isLocationMandatory.equalsIgnoreCase("YES")) {
							// Four cases: location and network both on go on to the permission
							// check; network without location, or neither, opens location
							// settings; location without network opens network settings.
							if ((gps.canGetLocation()) && (NetworkUtils.checkIfNetworkAvailable(DoctorsORCustomersListActivity.this))) {
								// Get location values
								if (Build.VERSION.SDK_INT >= 23) {
									if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
											== PackageManager.PERMISSION_GRANTED) {
										checkLatANDLongForSubmit();

									} else {
										// Without the grant this only asks for it; the row is not
										// opened on this path.
										requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
												REQUEST_CODE_ASK_PERMISSIONS);
									}
								} else {
									checkLatANDLongForSubmit();
								}

							} else if (((NetworkUtils.checkIfNetworkAvailable(DoctorsORCustomersListActivity.this)) && (!gps.canGetLocation()))) {
								gps.showSettingsAlert();

							} else if (((!NetworkUtils.checkIfNetworkAvailable(DoctorsORCustomersListActivity.this)) && (gps.canGetLocation()))) {
								gps.showNetworkSettingsAlert();

							} else if (((!gps.canGetLocation()) && (!NetworkUtils.checkIfNetworkAvailable(DoctorsORCustomersListActivity.this)))) {
								gps.showSettingsAlert();
							}
						} else {
							// Location is optional here, so the next screen opens at once with
							// whatever coordinates the new tracker reports.
							GotonextActivity();
						}

					}
				}

			});
			// Restore the last selected position
			if (selectedPosition != 0) {
				mRecyclerView.scrollToPosition(selectedPosition);
			}
		}catch (Exception e){
			LOG_TRACER.d("parm exception >>>>>>>"+e);
		}
	}
	/**
	 * A coordinate above zero counts as captured. Otherwise the count rises and the retry dialog
	 * shows; after three failures (count 3, which is above 2) the next attempt goes on regardless.
	 * Trace: 0 fails to 1, 1 to 2, 2 to 3, then 3 passes.
	 */
	public void checkLatANDLongForSubmit() {
		hideProgressDialog();
		// A new tracker per attempt, so each retry reads the current fix rather than the one from
		// the tap.
		gps = new GPSTracker(DoctorsORCustomersListActivity.this);
		if ((gps.getLatitude() > 0)
				|| (gps.getLongitude() > 0)
				|| (locationCaptureCount > 2)) {
			selectedCustomer.setLat(gps.getLatitude());
			selectedCustomer.setLng(gps.getLongitude());
			GotonextActivity();
		}else {
			locationCaptureCount =  locationCaptureCount+1;
			showalertDialog();
		}
	}

	/**
	 * The dialog cannot be cancelled, so its single RETRY button is the only way out; each retry
	 * waits Appgeoloadtime seconds, e.g. "5" gives 5 * 1000 = 5000 ms, then checks again.
	 */
	public void showalertDialog() {
		new AlertDialog.Builder(DoctorsORCustomersListActivity.this)
				.setMessage("Unable to capture location")
				.setCancelable(false)
				.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						// checkLatANDLongForSubmit hides this progress dialog when the delayed
						// check runs.
						showProgressDialog("Please wait...");
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								checkLatANDLongForSubmit();
							}
						}, Integer.parseInt(Appgeoloadtime) *1000);

					}
				}).create().show();
	}

	/**
	 * Relies on gps having been created by the row tap. The next screen opens only when category,
	 * customer code and region are all non-null; otherwise nothing happens and no message is
	 * shown.
	 */
	public void GotonextActivity(){
		if(selectedCustomer != null) {
			// Coordinates are written again here so the location-optional path also carries the
			// tracker's values.
			selectedCustomer.setLat(gps.getLatitude());
			selectedCustomer.setLng(gps.getLongitude());
			if(selectedCustomer.getCategory_Name() != null && selectedCustomer.getCustomer_Code() != null
					&& selectedCustomer.getRegion_Code() != null) {
				Intent nextActivityIntent = new Intent(getApplicationContext(), ViewDoctorActivityForPCP.class);
				// The whole customer goes along with its name, code and region as separate extras.
				nextActivityIntent.putExtra("CUSTOMER_OBJECT", selectedCustomer);
				nextActivityIntent.putExtra("DOCTOR_NAME", selectedCustomer.getCustomer_Name());
				nextActivityIntent.putExtra("CUSTOMER_CODE", selectedCustomer.getCustomer_Code());
				nextActivityIntent.putExtra("REGION_CODE", selectedCustomer.getRegion_Code());
				nextActivityIntent.putExtra("IS_FROM_MINE", isFromMine);
				LOG_TRACER.d("parm selected user details >>>>>>>>>> DOCTOR NAME >>>>>>>" + selectedCustomer.getCustomer_Name()
						+ "CUSTOMER CODE >>>>> " + selectedCustomer.getCustomer_Code()
						+ "REGION CODE >>>>> " + selectedCustomer.getRegion_Code());
				startActivity(nextActivityIntent);
			}
		}
	}

	/**
	 * The first character of the trimmed name, or "" when the name is blank.
	 */
	private String firstChar(String name) {
		return name.trim().isEmpty() ? "" : String.valueOf(name.trim().charAt(0));
	}

	/**
	 * Marks each customer as starting a new section or not, for the current sort key, and sets the
	 * section label. The customer objects are changed in place and returned in a new list in the
	 * same order. headerIndex trails the loop by one, so itemList.get(headerIndex) is the previous
	 * customer.
	 */
	public List<Customer> findNameHeaderFromList(List<Customer> itemList) {
		List<Customer> itemList1 = new ArrayList<>();
		int headerIndex = -1;
		for (Customer customer : itemList) {
			// Example for name order: Adam, alan, Bob gives a header at Adam (first row), none at
			// alan (same letter, case ignored), and one at Bob.
			if (headerIndex > -1) {
				Customer previousCustomer = itemList.get(headerIndex);
				if (selectedRadioButton == 1) {
					// When either name is null the flag is not touched, so it keeps whatever an
					// earlier pass set.
					if (customer.getCustomer_Name() != null && previousCustomer.getCustomer_Name() != null) {
						if (!firstChar(customer.getCustomer_Name()).equalsIgnoreCase(firstChar(previousCustomer.getCustomer_Name()))) {
							customer.setCustomerNameHeader(true);
							customer.setCustomerNameFirstChar(firstChar(customer.getCustomer_Name()));
						} else {
							customer.setCustomerNameHeader(false);
						}
					}

				} else if (selectedRadioButton == 2) {
					if (customer.getCustomer_Name() != null && previousCustomer.getCustomer_Name() != null) {
						if (!firstChar(customer.getCustomer_Name()).equalsIgnoreCase(firstChar(previousCustomer.getCustomer_Name()))) {
							// MDL-number order never shows headers; only the label is updated when
							// the first letter changes.
							customer.setCustomerNameHeader(false);
							customer.setCustomerNameFirstChar(firstChar(customer.getCustomer_Name()));
						} else {
							customer.setCustomerNameHeader(false);
						}
					}
				} else if (selectedRadioButton == 3) {
					if (customer.getSpeciality_Name() != null && previousCustomer.getSpeciality_Name() != null) {
						if (!(String.valueOf(customer.getSpeciality_Name().trim())).equalsIgnoreCase((String.valueOf(previousCustomer.getSpeciality_Name().trim())))) {
							customer.setCustomerNameHeader(true);
							customer.setCustomerNameFirstChar(String.valueOf(customer.getSpeciality_Name().trim()));
						} else {
							customer.setCustomerNameHeader(false);
						}
					}
				} else if (selectedRadioButton == 4) {
					if (customer.getCategory_Name() != null && previousCustomer.getCategory_Name() != null) {
						// Category and work-place comparisons trim only the current value, and the
						// label is stored untrimmed.
						if (!(String.valueOf(customer.getCategory_Name().trim())).equalsIgnoreCase((String.valueOf(previousCustomer.getCategory_Name())))) {
							customer.setCustomerNameHeader(true);
							customer.setCustomerNameFirstChar(String.valueOf(customer.getCategory_Name()));
						} else {
							customer.setCustomerNameHeader(false);
						}
					}
				} else {
					if (customer.getLocal_Area() != null && previousCustomer.getLocal_Area() != null) {
						if (!(String.valueOf(customer.getLocal_Area().trim())).equalsIgnoreCase((String.valueOf(previousCustomer.getLocal_Area())))) {
							customer.setCustomerNameHeader(true);
							customer.setCustomerNameFirstChar(String.valueOf(customer.getLocal_Area()));
						} else {
							customer.setCustomerNameHeader(false);
						}
					}
				}
			} else {
				// The first row starts a section in every order except MDL number. In name,
				// speciality and category order its field must be non-null, since firstChar and
				// trim are called on it directly.
				if (selectedRadioButton == 1) {

					customer.setCustomerNameHeader(true);
					customer.setCustomerNameFirstChar(firstChar(customer.getCustomer_Name()));
				} else if (selectedRadioButton == 2) {
					customer.setCustomerNameHeader(false);
				} else if (selectedRadioButton == 3) {
					customer.setCustomerNameHeader(true);
					customer.setCustomerNameFirstChar(String.valueOf(customer.getSpeciality_Name().trim()));
				} else if (selectedRadioButton == 4) {
					customer.setCustomerNameHeader(true);
					customer.setCustomerNameFirstChar(String.valueOf(customer.getCategory_Name()));
				} else {
					customer.setCustomerNameHeader(true);
					customer.setCustomerNameFirstChar(String.valueOf(customer.getLocal_Area()));
				}
			}
			// Every input row is kept; only its flags change, so the output has the same size and
			// order as the input.
			itemList1.add(customer);
			headerIndex = headerIndex + 1;
		}
		return itemList1;
	}

	/**
	 * accompanistObject must be non-null before this is called, since its user and region codes
	 * are sent to the server on the last line. The success callback stores the rows and reloads
	 * them; the failure callback only stops the progress indicators and leaves the list as it was.
	 */
	private void getCustomerFormWebService() {
		if (!isFromSwipeRefresh) {
			showProgressDialog("Loading..");
		}
		CustomerRepository customerRepository = new CustomerRepository(this);
		customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner() {
			@Override
			public void GetCustomerDataSuccessCB(List<Customer> customerList) {
				// A non-empty reply replaces doctorsList; an empty one leaves the current list in
				// place and shows the empty view.
				if (customerList != null && customerList.size() > 0) {
					Log.d("Customer Size",""+customerList.size());
					doctorsList.clear();
					doctorsList = new ArrayList<>(customerList);
					doctorEmptyView.setVisibility(View.GONE);
				} else {
					hideProgressDialog();
					swipeRefreshLayout.setRefreshing(false);
					doctorEmptyView.setVisibility(View.VISIBLE);
				}

				if (doctorsList != null && doctorsList.size() > 0) {
					if (searchItem != null) {
						// Search was hidden when the menu was built with an empty list, so it is
						// shown again once rows exist.
						searchItem.setVisible(true);
					}
					if (isFromSwipeRefresh) {
						// On a refresh the region's stored rows are deleted before the new ones
						// are inserted.
						customerRepository.deleteCustomerWithRegion(intentRegionCode);
					}
					customerRepository.CustomersDataBulkInsert(doctorsList, true);
						if (!isFromSwipeRefresh) {
							// The first fetch reads the rows back through initializeDoctorData,
							// which sets name order; a refresh re-sorts by the key the user
							// already chose.
							initializeDoctorData();
						} else {
							if (selectedRadioButton == 1) {
								sortByName();
							} else if (selectedRadioButton == 2) {
								sortByMDLNumber();
							} else if (selectedRadioButton == 3) {
								sortBySpeciality();
							} else if (selectedRadioButton == 4) {
								sortByCategory();
							} else {
								sortByWorkPlace();
							}
						}
					}else {
					hideProgressDialog();
					swipeRefreshLayout.setRefreshing(false);
					doctorEmptyView.setVisibility(View.VISIBLE);
				}
					// Runs on every success path, so the loading dialog and the refresh spinner
					// always stop.
					hideProgressDialog();
					swipeRefreshLayout.setRefreshing(false);
				}



			@Override
			public void GetCustomerDataFailureCB(String error) {
				swipeRefreshLayout.setRefreshing(false);
				hideProgressDialog();
			}
		});
		customerRepository.getCustomerDataWithPersonalInfoFromAPI(PreferenceUtils.getCompanyCode(this), accompanistObject.getUser_Code(), accompanistObject.getRegion_Code());
	}
	/**
	 * Runs on every resume, and only when the warm-up preference is set. With location off, or on
	 * but without high accuracy, it shows a toast; only in high-accuracy mode does it show the
	 * warm-up alert.
	 */
	private void showGpsWarmUpAlert() {
		if (PreferenceUtils.getGpsWarmUpFlag(this)) {
			// The tracker is only created on item click, so make sure one exists here
			if (gps == null) {
				gps = new GPSTracker(this);
			}
			if (gps.isLocationServiceEnabled()) {
				if (!gps.isHigAccuracyEnabled()) {
					Toast.makeText(this, "Please enable High Accuraccy Mode under Location settings", Toast.LENGTH_LONG).show();
				} else {
					gps.showGPSWarmUpAlert();
				}
			} else {
				Toast.makeText(this, "Please enable Location.", Toast.LENGTH_LONG).show();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		showGpsWarmUpAlert();
	}

	@Override
	public void onRefresh() {
		// Without a network the spinner is simply stopped and nothing is reloaded.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (accompanistObject != null) {
				if (!isFromMine) {
					// For an accompanist's list the region is reset to the accompanist's before
					// fetching.
					intentRegionCode = accompanistObject.getRegion_Code();
					isFromSwipeRefresh = true;
					getCustomerFormWebService();
				} else {
					isFromSwipeRefresh = true;
					getCustomerFormWebService();
				}
			} else {
				// With no accompanist, one is built from the signed-in user's stored code and the
				// shown region so the server call has a user and a region. The object then stays
				// set, and later refreshes reuse it.
				accompanistObject = new Accompanist();
				accompanistObject.setUser_Code(PreferenceUtils.getUserCode(this));
				accompanistObject.setRegion_Code(intentRegionCode);
				isFromSwipeRefresh = true;
				getCustomerFormWebService();
			}
		} else {
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
		// initialise the search bar.
		mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);
		MenuItem cancelItem = menu.findItem(R.id.action_cancel);
		if (cancelItem != null) {
			// The cancel item is visible only when the screen was opened from a home search.
			if (isFromHomeSearch) {
				cancelItem.setVisible(true);
			} else {
				cancelItem.setVisible(false);
			}
		}
		searchItem = menu.findItem(R.id.search);
		final MenuItem item = menu.findItem(R.id.shortBy);
		menu.findItem(R.id.refresh);
		// Opens the sort dialog; returning false lets the menu continue its usual handling of the
		// click.
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				showAlertOptionsForFilters();
				return false;
			}});
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		final ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);

		searchView.clearFocus();
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setOnQueryTextListener(this);
		// Clearing the query sets tempFilteredValue to null, so the sort indicator acts on the
		// full list again; setting the query to "" makes onQueryTextChange rebind the full list.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempFilteredValue = null;
				EditText et = (EditText) findViewById(R.id.search_src_text);
				et.setText("");
				searchView.setQuery("", false);
				Log.d("parm>>>>>","working");
			}
		});
		// Search is hidden while there is nothing to search; the server fetch shows it again once
		// rows arrive.
		if (doctorsList != null && doctorsList.size() == 0) {
			searchItem.setVisible(false);
		} else {
			searchItem.setVisible(true);
		}
		if (searchItem != null) {
			MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

				// Called when SearchView is collapsing
				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// The view changes are posted 10 ms later so they run after the collapse call
					// has returned; returning true lets the collapse go ahead.
					new Handler()
							.postDelayed(new Runnable() {

								@Override
								public void run() {
									mSearchBar.setVisibility(View.GONE);
									if (cancelItem != null) {
										cancelItem.setVisible(false);
									}
									isSearchExpanded = false;
									if (isFromHomeSearch) {
										// When opened from a home search, closing the search box
										// also leaves the screen.
										onBackPressed();
									}

								}
							}, 10);
					return true;
				}

				@Override
				public boolean onMenuItemActionExpand(
						MenuItem item) {
					// Returning true lets the expand go ahead; the cancel item is shown once it is
					// posted.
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
					return true;
				}
			});
		}
		if (isFromHomeSearch) {
			searchView.onActionViewExpanded();
		}
		return true;
	}
	private void showAlertOptionsForFilters(){
		// A title-less dialog with one radio button per sort key; the current key is pre-checked,
		// and 0 or any unknown value checks Name.
		final Dialog dialogAR = new Dialog( this);
		dialogAR.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAR.setContentView(R.layout.doctor_customer_filtered_alert_dialog);
		RadioButton nameRadioButton = (RadioButton) dialogAR.findViewById(R.id.nameradioButton);
		RadioButton mdlNumberRadioButton = (RadioButton) dialogAR.findViewById(R.id.mdlnumberradioButton);
		RadioButton specialityRadioButton = (RadioButton) dialogAR.findViewById(R.id.specialityradioButton);
		RadioButton categoryRadioButton = (RadioButton) dialogAR.findViewById(R.id.categoryradioButton);
		RadioButton workPlaceRadioButton = (RadioButton) dialogAR.findViewById(R.id.workplaceradioButton);
		switch (selectedRadioButton){
			case 1:
				nameRadioButton.setChecked(true);
				break;
			case 2:
				mdlNumberRadioButton.setChecked(true);
				break;
			case 3:
				specialityRadioButton.setChecked(true);
				break;
			case 4:
				categoryRadioButton.setChecked(true);
				break;
			case 5:
				workPlaceRadioButton.setChecked(true);
				break;
			default:
				nameRadioButton.setChecked(true);
		}

		dialogAR.show();
		new CustomerRepository(this);
		// Each choice stores its key and header label, resets the arrow to ascending and sorted to
		// false, reloads the list in that order from the repository, and closes the dialog.
		nameRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedRadioButton = 1;
				indicatorImage.setImageResource(R.mipmap.sort_ascending);
				headerFilteredTextValue.setText("Name");
				sorted = false;
				sortByName();
				dialogAR.dismiss();

			}
		});
		mdlNumberRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedRadioButton = 2;
				headerFilteredTextValue.setText("MDL Number");
				indicatorImage.setImageResource(R.mipmap.sort_ascending);
				sorted = false;
				sortByMDLNumber();
				dialogAR.dismiss();
			}
		});
		specialityRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedRadioButton = 3;
				headerFilteredTextValue.setText("Position");
				indicatorImage.setImageResource(R.mipmap.sort_ascending);
				sorted = false;
				sortBySpeciality();
				dialogAR.dismiss();
			}
		});
		categoryRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedRadioButton = 4;
				headerFilteredTextValue.setText("Category");
				indicatorImage.setImageResource(R.mipmap.sort_ascending);
				sorted = false;
				sortByCategory();
				dialogAR.dismiss();
			}
		});
		workPlaceRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedRadioButton = 5;
				headerFilteredTextValue.setText("Work Place");
				indicatorImage.setImageResource(R.mipmap.sort_ascending);
				sorted = false;
				sortByWorkPlace();
				dialogAR.dismiss();
			}
		});
	}


	/**
	 * Unlike the other four sorts, this one is asynchronous, and it calls setAdapter even when no
	 * rows come back.
	 */
	void sortByName() {
		// Setting the callback replaces any earlier one on the shared repository, so it must be
		// set before getDoctorFullInfo is called.
		customerRepositoryObject.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
			@Override
			public void GetDoctorListSuccessCB(List<Customer> customerDetailList) {
				if (customerDetailList != null && customerDetailList.size() > 0) {
					Log.d("Customer Size",""+customerDetailList.size());
					doctorsList = new ArrayList<>(customerDetailList);
					doctorEmptyView.setVisibility(View.GONE);
				} else {
					doctorEmptyView.setVisibility(View.VISIBLE);
				}
				setAdapter();
			}
			@Override
			public void GetDoctorListFailureCB(String error) {
				Log.d("Customer Error:",error);
			}
		});
		customerRepositoryObject.getDoctorFullInfo(intentRegionCode, "CUSTOMER_NAME");
	}
	/**
	 * The other sorts query the repository directly; when the result is empty they only show the
	 * empty view, and the previously bound adapter stays on screen.
	 */
	void sortByMDLNumber(){
		doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode,"MDL_NUMBER"));
		if(doctorsList.size() > 0 ) {
			doctorEmptyView.setVisibility(View.GONE);
			setAdapter();
		}else {
			doctorEmptyView.setVisibility(View.VISIBLE);
		}
	}
	void sortBySpeciality(){
		doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode,"SPECIALITY_NAME"));
		if(doctorsList.size() > 0 ) {
			doctorEmptyView.setVisibility(View.GONE);
			setAdapter();
		}else {
			doctorEmptyView.setVisibility(View.VISIBLE);
		}
	}
	void sortByCategory(){
		doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFiltered(intentRegionCode,"CATEGORY_NAME"));
		if(doctorsList.size() > 0 ) {
			doctorEmptyView.setVisibility(View.GONE);
			setAdapter();
		}else {
			doctorEmptyView.setVisibility(View.VISIBLE);
		}
	}
	void sortByWorkPlace(){
		// Work place uses its own repository query rather than getCustomerWithFiltered.
		doctorsList = new ArrayList<>(customerRepositoryObject.getCustomerWithFilteredForLocalArea(intentRegionCode,"LOCAL_AREA"));
		if(doctorsList.size() > 0 ) {
			doctorEmptyView.setVisibility(View.GONE);
			setAdapter();
		}else {
			doctorEmptyView.setVisibility(View.VISIBLE);
		}
	}

	/*
     * initialise the Doctor data from DB
	 */
	private void initializeDoctorData() {
		// A separate repository instance is used, so this callback does not replace the one
		// sortByName sets on customerRepositoryObject.
		final CustomerRepository mCustomerRepositoryObj  = new CustomerRepository(this);
		mCustomerRepositoryObj.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
			@Override
			public void GetDoctorListSuccessCB(List<Customer> customerDetailList) {
				if (customerDetailList != null && customerDetailList.size() > 0) {
					Log.d("Customer Size",""+customerDetailList.size());
					doctorsList = new ArrayList<>(customerDetailList);
					doctorEmptyView.setVisibility(View.GONE);
					// Name order and its label are set only when rows were found; with none, the
					// previous key stays.
					selectedRadioButton = 1;
					headerFilteredTextValue.setText("Name");
				} else {
					doctorEmptyView.setVisibility(View.VISIBLE);
				}
				setAdapter();
			}
			@Override
			public void GetDoctorListFailureCB(String error) {
				Log.d("Customer Error:",error);
			}
		});
		PreferenceUtils.getCompanyCode(this);
		PreferenceUtils.getUserCode(this);
		mCustomerRepositoryObj.getDoctorFullInfo(intentRegionCode,"CUSTOMER_NAME");
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves the submit to the SearchView's default handling; filtering
		// happens as the text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String filterValue) {
		// Matches the lower-cased query as a substring of name, speciality, hospital, category,
		// work place, hospital account number or region name. Category and work place fall back to
		// "" and a blank hospital or account number does not match; the other fields must be
		// non-null. An empty query rebinds the full list.
		if (!TextUtils.isEmpty(filterValue)) {
			tempFilteredValue = filterValue;
			final String filteringText = filterValue.toLowerCase();
			filteredList = new ArrayList<>();
			// Only doctorsList is searched, so each keystroke filters the full list and not the
			// previous matches.
			for (Customer customer : doctorsList) {
				final String categoryName = (!TextUtils.isEmpty(customer.getCategory_Name())) ? customer.getCategory_Name() : "";
				final String cityName = (!TextUtils.isEmpty(customer.getLocal_Area())) ? customer.getLocal_Area() : "";
				if (customer.getCustomer_Name().toLowerCase().contains(filteringText)
						|| customer.getSpeciality_Name().toLowerCase().contains(filteringText)
						|| (!TextUtils.isEmpty(customer.getHospital_Name()) && customer.getHospital_Name().toLowerCase().contains(filteringText))
						|| categoryName.toLowerCase().contains(filteringText) || cityName.toLowerCase().contains(filteringText)
						|| (!TextUtils.isEmpty(customer.getHospital_Account_Number()) && customer.getHospital_Account_Number().toLowerCase().contains(filteringText))
						|| customer.getRegion_Name().toLowerCase().contains(filteringText)) {
					filteredList.add(customer);
				}
			}
			// Headers are rebuilt for the matches, since rows that followed each other in the full
			// list may no longer be neighbours.
			filteredList = new ArrayList<>(findNameHeaderFromList(filteredList));
			mAdapter = new DoctorsOrCustomerAdapter(filteredList, DoctorsORCustomersListActivity.this,false);
			// The shared listener is attached again, so a tap reads the customer from this
			// filtered adapter.
			mAdapter.setOnItemClickListener(customerClickListener);
			mRecyclerView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			if (filteredList.size() == 0) {
				noSearchResult.setVisibility(View.VISIBLE);
			} else {
				noSearchResult.setVisibility(View.GONE);
			}
		} else {
			// An empty query rebinds the full list but leaves tempFilteredValue as it was; only
			// the search close button clears it.
			doctorsList = new ArrayList<>(findNameHeaderFromList(doctorsList));
			mAdapter = new DoctorsOrCustomerAdapter(doctorsList, DoctorsORCustomersListActivity.this,false);
			mAdapter.setOnItemClickListener(customerClickListener);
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

	/*
	 * setup the action bar of this activity
	 */
	private void SetUpToolBar() {
		// The toolbar becomes the action bar, so getSupportActionBar returns it and the back arrow
		// appears as the home item.
		setSupportActionBar(toolbar);
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Up closes the screen when it was opened from the accompanist list; otherwise it starts
		// the dashboard, and this screen stays on the back stack.
		if (id == android.R.id.home) {
			if(isFromAccompanistChildUserList){
				finish();
			}else {
				startActivity(new Intent(this, DashboardActivity.class));
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity by default; the branch below then finishes
		// again or starts the dashboard.
		super.onBackPressed();
		if(isFromAccompanistChildUserList){
			finish();
		}else {
			startActivity(new Intent(this, DashboardActivity.class));
		}
	}

	/*
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(final Editable edit) {

	}

	/*
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public void beforeTextChanged(final CharSequence sequence, final int start,
								  final int before, final int count) {

	}

	/*
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public void onTextChanged(final CharSequence sequence, final int start,
							  final int before, final int count) {

	}

	/*
	 * @see
	 * android.widget.TextView.OnEditorActionListener#onEditorAction(android
	 * .widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onEditorAction(final TextView view, final int actionId,
								  final KeyEvent event) {

		// Returning false leaves every editor action to the default handling.
		return false;
	}
}
