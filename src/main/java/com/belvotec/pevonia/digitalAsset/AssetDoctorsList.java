/*
 * Shows a searchable, fast-scrollable list of doctors loaded from CustomerRepository using the
 * company, user and region codes in PreferenceUtils. onCreate loads the list, sets up a
 * LinearLayoutManager that shows or hides the fast scroller, and attaches a
 * DoctorsOrCustomerAdapter. onResume installs the click listener, which opens
 * DoctorDetails360Activity for the tapped doctor and finishes this screen. The toolbar SearchView
 * filters the loaded list on every keystroke by swapping in a new adapter. The static
 * selectedPosition carries the last tapped row over to the next instance so that it can scroll
 * back to it.
 */
package com.belvotec.pevonia.digitalAsset;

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
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsOrCustomerAdapter;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AssetDoctorsList extends AppCompatActivity implements TextWatcher, TextView
	.OnEditorActionListener, SearchView.OnQueryTextListener{
	DoctorsOrCustomerAdapter mAdapter;
	DoctorsOrCustomerAdapter.MyClickListener customerClickListener;
	Toolbar toolbar;
	TextView noSearchResult;
	View doctorEmptyView;
	ActionBar ab;
	private RecyclerView mRecyclerView;
	private List<Customer> doctorsList = new ArrayList<>();
	public SearchView  Search;
	/**
	 * Static so it outlives this instance: the activity finishes when a doctor is opened, and
	 * DoctorDetails360Activity starts a fresh list, whose onResume scrolls to this position.
	 */
	private static int selectedPosition = 0;
	private boolean isFromHomeSearch;
	private boolean isSearchExpanded;
	private boolean flagLoading;
	private boolean isSearch;
	private RecyclerView.LayoutManager mLayoutManager;
	private Menu mMenu = null;
	ClearableEditText mSearchBar = null;
	private AssetDoctorsList mActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asset_doctors_list);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		doctorEmptyView = findViewById(R.id.doctor_empty_list);
		final RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);
		mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
		noSearchResult= (TextView)findViewById(R.id.empty_state);
		// Must run before the adapter is built below, since the adapter is given whatever list
		// doctorsList refers to once this call returns.
		initializeDoctorData();
		mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				super.onLayoutChildren(recycler, state);
				final int firstVisibleItemPosition = findFirstVisibleItemPosition();
				// When the first visible row is not 0 the list is already scrolled, so the
				// scroller keeps its current visibility; -1 means no rows are laid out.
				if (firstVisibleItemPosition != 0) {
					if (firstVisibleItemPosition == -1)
						//not initialized, or no items shown, so hide fast-scroller
						fastScroller.setVisibility(View.GONE);
					return;
				}
				final int lastVisibleItemPosition = findLastVisibleItemPosition();
				// For example, rows 0 to 9 visible gives itemsShown 10; with 25 items the scroller
				// shows, and with 8 items it hides.
				int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;
				//if all items are shown, hide the fast-scroller
				fastScroller.setVisibility(mAdapter.getItemCount() > itemsShown ? View.VISIBLE : View.GONE);
			}
		});
		fastScroller.setRecyclerView(mRecyclerView);
		fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R
			.id.fastscroller_bubble, R.id.fastscroller_handle);
		mAdapter = new DoctorsOrCustomerAdapter(doctorsList, AssetDoctorsList.this,false);
		mRecyclerView.setAdapter(mAdapter);
		SetUpToolBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Kept in customerClickListener because onQueryTextChange replaces the adapter on every
		// search and must reattach the same listener; positions are resolved through the adapter
		// current at click time, so filtered rows open the matching doctor.
		mAdapter.setOnItemClickListener(customerClickListener = new DoctorsOrCustomerAdapter.MyClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				Intent profileIntent= new Intent(getApplicationContext(),DoctorDetails360Activity.class);
				profileIntent.putExtra("DOCTOR_NAME",mAdapter.getItemAt(position).getCustomer_Name());
				profileIntent.putExtra("CUSTOMER_CODE",mAdapter.getItemAt(position).getCustomer_Code());
				selectedPosition = position;
				startActivity(profileIntent);
				// Finishing here means that going back from the detail screen depends on that
				// screen starting a new list activity.
				finish();
			}
		});
		//Scroll to the current position
		if (selectedPosition !=0) {
			mRecyclerView.scrollToPosition(selectedPosition);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(isFromHomeSearch){
			getMenuInflater().inflate(R.menu.menu_auth_customer_expand, menu);
		}else{
			getMenuInflater().inflate(R.menu.menu_doctor_customer, menu);
		}

		mMenu = menu;

		// Looked up in the activity layout, not in the menu; the expand and collapse callbacks
		// hide it.
		mSearchBar = (ClearableEditText) findViewById(R.id.searchBox);

		final MenuItem cancelItem = mMenu.findItem(R.id.action_cancel);
		if(cancelItem != null){
			if(isFromHomeSearch){
				cancelItem.setVisible(true);
			}else{
				cancelItem.setVisible(false);
			}
		}

		final MenuItem searchItemExpand = menu.findItem(R.id.search);
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItemExpand);

		searchView.clearFocus();
		// Lets the expanded SearchView span the whole toolbar instead of being held to its default
		// width cap.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setOnQueryTextListener(this);

		if(searchItemExpand != null){
			MenuItemCompat.setOnActionExpandListener(searchItemExpand, new MenuItemCompat.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {

					// The changes run on a 10 ms delayed post rather than inside the callback, so
					// they happen after the expand has been handled; isSearchExpanded therefore
					// only becomes true a moment after expansion.
					new Handler().postDelayed(new Runnable() {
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
				public boolean onMenuItemActionCollapse(MenuItem item) {

					new Handler().postDelayed(new Runnable() {
						public void run() {
							mSearchBar.setVisibility(View.GONE);
							if(cancelItem != null){
								cancelItem.setVisible(false);
							}
							isSearchExpanded = false;

							if(isFromHomeSearch){
								mActivity.onBackPressed();
							}
						}
					}, 10);
					return true;

				}
			});
		}

		if(isFromHomeSearch){
			searchView.onActionViewExpanded();
		}

		return true;
	}

	/**
	 * Registers a callback and then requests doctors for the stored company, user and region
	 * codes. Only a non-empty result replaces doctorsList and hides the empty view. An empty or
	 * null result shows the empty view instead, and a failure is only logged, leaving the list
	 * empty.
	 */
	private void initializeDoctorData(){
		doctorsList = new ArrayList<>();
		doctorsList = new ArrayList<>();
		CustomerRepository customerRepository = new CustomerRepository(this);
		customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
			@Override
			public void GetDoctorListSuccessCB(List<Customer> mcustomerList) {
				if (mcustomerList!=null && mcustomerList.size()>0) {
						Log.d("Customer Size", "" + mcustomerList.size());
						doctorsList=new ArrayList<>();
						doctorsList=mcustomerList;
						doctorEmptyView.setVisibility(View.GONE);
				} else {
					doctorEmptyView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void GetDoctorListFailureCB(String message) {
				Log.d("Customer Error:", message);
			}
		});
		customerRepository.getDoctors(PreferenceUtils.getCompanyCode(this),
			PreferenceUtils.getUserCode(this),
			PreferenceUtils.getRegionCode(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; filtering already happens on
		// each text change.
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public boolean onQueryTextChange(String query) {
		String text = query;

		// Filters case-insensitively by substring over name, MDL number, speciality and region.
		// For example, the query "Card" becomes "card" and keeps a doctor whose speciality is
		// "Cardiology". An empty query restores the full list. In both cases noSearchResult shows
		// when the resulting list is empty, and true marks the query as handled.
		if (!TextUtils.isEmpty(text)) {
			text = text.toLowerCase();
			final List<Customer> filteredList = new ArrayList<>();
			for (Customer customer : doctorsList) {

				if (customer.getCustomer_Name().toLowerCase().contains(text)
					|| customer.getMDL_Number().toLowerCase().contains(text) ||
					customer.getSpeciality_Name().toLowerCase().contains(text)||
					customer.getRegion_Name().toLowerCase().contains(text)
					) {
					filteredList.add(customer);
				}
			}

			// A new adapter is built for each keystroke rather than the old one being updated, so
			// the stored click listener has to be set again.
			mAdapter = new DoctorsOrCustomerAdapter(filteredList, AssetDoctorsList.this,false);
			mAdapter.setOnItemClickListener(customerClickListener);
			mRecyclerView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			if(filteredList.size() == 0){
				noSearchResult.setVisibility(View.VISIBLE);
			}else{
				noSearchResult.setVisibility(View.GONE);
			}
		} else {
			mAdapter = new DoctorsOrCustomerAdapter(doctorsList, AssetDoctorsList.this,false);
			mAdapter.setOnItemClickListener(customerClickListener);
			mRecyclerView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			if(doctorsList.size() == 0){
				noSearchResult.setVisibility(View.VISIBLE);
			}else{
				noSearchResult.setVisibility(View.GONE);
			}
		}
		return true;
	}

	private void SetUpToolBar() {
		setSupportActionBar(toolbar);
		ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeButtonEnabled(true);
		ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
	}


	/**
	 * The Up button opens DashboardActivity without finishing this screen and consumes the event.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				startActivity(new Intent(this, DashboardActivity.class));
				return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
