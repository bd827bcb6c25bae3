/*
 * Shows the customers of one region, fetched through CustomerRepository, as a scrollable list.
 * onCreate reads the region code from the launching intent and the company and user codes from
 * preferences. It then finds the views, wires a retry handler, sets up the list and starts the
 * download. The download shows the inherited mProgressDialog and registers success and failure
 * callbacks before sending the request. Success builds a new adapter. Failure, or having no
 * network, shows the no-network view, and tapping that view runs the download again.
 */
package com.belvotec.pevonia.dashboard;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.fastScroller.RecyclerViewFastScroller;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DashBoardRegionDetailActivity extends RootActivity
{
	String companyCode;
	String userCode;
	String regionCode;
	int entityType;
	
	EmptyRecyclerView mEmptyRecyclerView;
	View mEmptyView,mNoNetworkLayout;
	LinearLayoutManager mLayoutManager;
	DashBoardRegionDetailAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_dash_board_region_detail);
		// regionCode stays null when there is no intent, and null is then passed unchanged into
		// the repository request.
		if(getIntent()!=null)
		{
			regionCode = getIntent().getStringExtra("ACC_REGION_CODE");
		}
		companyCode = PreferenceUtils.getCompanyCode(this);
		userCode = PreferenceUtils.getUserCode(this);
		// The order matters: the views must be found before bindEvents and setUpRecyclerView use
		// them, and the download starts last.
		intializeControls();
		bindEvents();
		setUpRecyclerView();
		DownloadMissedDoctorsDetails();
		
	}
	private void intializeControls()
	{
		mEmptyRecyclerView =(EmptyRecyclerView)findViewById(R.id.dashboard_region_recyclerview);
		mEmptyView = findViewById(R.id.empty_view);
		mNoNetworkLayout = findViewById(R.id.no_network_view);
	}
	private void bindEvents()
	{
		mNoNetworkLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DownloadMissedDoctorsDetails();
			}
		});
	}
	private void setUpRecyclerView()
	{
		mLayoutManager =  new LinearLayoutManager(this);
		mEmptyRecyclerView.setLayoutManager(mLayoutManager);
		mEmptyRecyclerView.setEmptyView(mEmptyView);
	}
	/**
	 * Each call creates a new repository, listener and progress dialog, and it is synchronized on
	 * the activity instance.
	 */
	public synchronized void DownloadMissedDoctorsDetails() 
	{
		if(NetworkUtils.isNetworkAvailable(this))
		{
			showProgressDialog();
			mNoNetworkLayout.setVisibility(View.GONE);
			CustomerRepository customerRepository = new CustomerRepository(this);
			// The listener is registered before GetMissedDoctorDetails is called, so the result of
			// that request reaches these callbacks.
			customerRepository.setGetCustomerDataCBListner(new CustomerRepository.GetCustomerDataCBListner()
			{
				
				@Override
				public void GetCustomerDataSuccessCB(List<Customer> mCustomerList)
				{
					dismissProgressDialog();
					// The cast only succeeds if the repository delivers an ArrayList.
					refreshAdapter((ArrayList<Customer>)mCustomerList);
				}
				
				@Override
				public void GetCustomerDataFailureCB(String errorCode)
				{
					dismissProgressDialog();
					mNoNetworkLayout.setVisibility(View.VISIBLE);
					
				}
			});
			customerRepository.GetMissedDoctorDetails(companyCode, userCode, regionCode);
		}
		else{
			mNoNetworkLayout.setVisibility(View.VISIBLE);
		}
		
	}
	private void refreshAdapter(ArrayList<Customer> mCustomerList)
	{
		// Every successful load installs a fresh adapter in place of the old one instead of
		// updating it.
		mAdapter = new DashBoardRegionDetailAdapter(mCustomerList);
		mEmptyRecyclerView.setAdapter(mAdapter);
	}
	private void showProgressDialog()
	{
		// The field is overwritten on each call, so dismissProgressDialog closes only the most
		// recent dialog.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.loading));
		// The dialog cannot be cancelled by the user, so it stays up until one of the callbacks
		// dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
	}

	private void dismissProgressDialog()
	{
		// Dismissing before any dialog has been shown does nothing.
		if(mProgressDialog!=null)
			mProgressDialog.dismiss();
	}
	/**
	 * Also supplies the fast scroller's bubble text, which is the upper-cased first letter of each
	 * customer name.
	 */
	public class DashBoardRegionDetailAdapter extends
			RecyclerView.Adapter<ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
		ArrayList<Customer> mList;

		DashBoardRegionDetailAdapter(List<Customer> customerList) {
			mList = (ArrayList<Customer>) customerList;

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

			View view = getLayoutInflater().inflate(
					R.layout.dashboard_region_detail_list_item, viewGroup,
					false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int i) {

			// A new random opaque colour is picked on every bind, so a row can change colour each
			// time it is rebound.
			Random rnd = new Random();
			int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256),
					rnd.nextInt(256));
			GradientDrawable crimsonCircle;

			// mutate() gives this row's background its own drawable state, so changing its colour
			// does not recolour other rows that share it.
			crimsonCircle = (GradientDrawable) viewHolder.icon.getBackground().mutate();
			// The icon shows the first character of the name as it is, without upper-casing; for
			// example, "maria" shows "m".
			viewHolder.icon.setText(String.valueOf(mList.get(i)
					.getCustomer_Name().charAt(0)));
			crimsonCircle.setColor(color);

			viewHolder.name.setText(mList.get(i).getCustomer_Name());
			// Joined with " | " separators; for example, "M1 | Cardiology | A".
			viewHolder.details.setText(mList.get(i).getMDL_Number() + " | "
					+ mList.get(i).getSpeciality_Name() + " | "
					+ mList.get(i).getCategory_Name());
			viewHolder.address.setText(mList.get(i).getLocal_Area() + " | "
					+ mList.get(i).getRegion_Name());

		}

		@Override
		public int getItemCount() {

			return mList != null ? mList.size() : 0;
		}

		@Override
		public String getTextToShowInBubble(int pos) {

			// Any exception, such as a null or empty name, falls through to the empty string.
			try {

				return Character.toString(mList.get(pos).getCustomer_Name()
						.toUpperCase().charAt(0));

			} catch (Exception e) {
			}

			return "";

		}

	}

	/**
	 * Holds the four text views of one list row: icon letter, name, details and address.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		final TextView name, details, address, icon;

		public ViewHolder(View v) {
			super(v);
			icon = (TextView) v.findViewById(R.id.doctor_icon);
			name = (TextView) v.findViewById(R.id.doctor_name);
			details = (TextView) v.findViewById(R.id.doctor_details);
			address = (TextView) v.findViewById(R.id.doctor_address);

		}

	}

}
