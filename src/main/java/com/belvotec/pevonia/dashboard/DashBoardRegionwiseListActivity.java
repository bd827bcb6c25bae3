/*
 * Lists dashboard counts per region, loaded through DashboardDetailsRepository for the logged-in
 * user's team. The entity type comes from the intent, and the company, user and region codes come
 * from preferences. A failed load or missing network shows a no-network view, and tapping that
 * view reloads. Each row shows a region name and its count. Tapping a row opens MissedDoctorsList
 * for that region, passing the region code under "ACC_REGION_CODE", the same key
 * DashBoardRegionDetailActivity reads.
 */
package com.belvotec.pevonia.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.home.MissedDoctorsList;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DashBoardRegionwiseListActivity extends RootActivity {

	String companyCode, userCode, regionCode;
	int entityType;

	EmptyRecyclerView mEmptyRecyclerView;
	View mEmptyView, mNoNetworkLayout;
	LinearLayoutManager mLayoutManager;
	DashBoardRegionwiseListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMainContentView(R.layout.activity_dash_board_regionwise_list);

		if (getIntent() != null) {
			// Falls back to 1 when the intent carries no entity type.
			entityType = getIntent().getIntExtra("DASHBOARD_ENTITY_TYPE", 1);
		}
		companyCode = PreferenceUtils.getCompanyCode(this);
		userCode = PreferenceUtils.getUserCode(this);
		// Unlike the region detail screen, the region code here comes from preferences, not from
		// the intent.
		regionCode = PreferenceUtils.getRegionCode(this);
		intializeControls();
		bindEvents();
		setUpRecyclerView();
		setUpActionBar();
		loadData();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home/up button simply closes this screen.
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void intializeControls() {

		mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dashboard_region_recyclerview);
		mEmptyView = findViewById(R.id.empty_view);
		mNoNetworkLayout = findViewById(R.id.no_network_view);
	}

	private void bindEvents() {
		mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the no-network view repeats the whole load, including the network
				// check.
				loadData();
			}
		});
	}

	private void setUpRecyclerView() {
		mLayoutManager = new LinearLayoutManager(this);
		mEmptyRecyclerView.setLayoutManager(mLayoutManager);
		mEmptyRecyclerView.setEmptyView(mEmptyView);
	}

	private void setUpActionBar() {
		getSupportActionBar().setTitle(
				getString(R.string.dashboard_regionwise_title));
	}

	private void loadData() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The no-network view is hidden before the request, so it shows again only if the
			// failure callback runs.
			mNoNetworkLayout.setVisibility(View.GONE);
			showProgressDialog();
			DashboardDetailsRepository DRespository = new DashboardDetailsRepository(
					this);
			// The callback is attached before getDashBoardDetailsForTeam is sent, so its result is
			// delivered here.
			DRespository
					.setGetDashboardDetailsCB(new DashboardDetailsRepository.GetDashboardDetailsCB() {

						@Override
						public void GetDashboardDetailsSuccessCB(
								List<DashboardDetails> dbDetailsList) {
							dismissProgressDialog();
							bindDataToAdapter(dbDetailsList);

						}

						@Override
						public void GetDashboardDetailsFailureCB(
								String errorCode) {
							dismissProgressDialog();
							mNoNetworkLayout.setVisibility(View.VISIBLE);

						}
					});
			// The fourth argument is the literal 0, and entityType is forwarded as read from the
			// intent.
			DRespository.getDashBoardDetailsForTeam(companyCode, userCode,
					regionCode, 0, entityType);

		} else {
			mNoNetworkLayout.setVisibility(View.VISIBLE);
		}

	}

	private void sortByRegion(List<DashboardDetails> dashboardDetailsList) {

		HashMap<String, DashboardDetails> mapRL = new HashMap<String, DashboardDetails>();

		for (DashboardDetails details : dashboardDetailsList) {

			mapRL.put(details.getRegionCode(), details);

		}

		DashboardDetails[] array = (DashboardDetails[]) mapRL.values().toArray();
		List<DashboardDetails> RegionLevelsList = Arrays.asList(array);
		bindDataToAdapter(RegionLevelsList);
	}

	private void bindDataToAdapter(List<DashboardDetails> dbDetailsList) {
		// The cast requires the repository's list to be an ArrayList, and a new adapter replaces
		// the previous one on every load.
		mAdapter = new DashBoardRegionwiseListAdapter(
				(ArrayList<DashboardDetails>) dbDetailsList);
		mEmptyRecyclerView.setAdapter(mAdapter);
	}

	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.loading));
		// The dialog is not cancellable, so only the success or failure callback closes it.
		mProgressDialog.setCancelable(false);
		mProgressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		// The null check makes a dismiss before any show a no-op.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	public class DashBoardRegionwiseListAdapter extends
			RecyclerView.Adapter<ViewHolder> {

		public ArrayList<DashboardDetails> mList;

		DashBoardRegionwiseListAdapter(ArrayList<DashboardDetails> detailsList) {
			this.mList = detailsList;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = getLayoutInflater().inflate(
					R.layout.dashboard_regionwise_list_item, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {

			// The item is final so the click listener below captures this row's item; because the
			// listener is set again on each bind, a recycled row opens the region it currently
			// shows.
			final DashboardDetails dashboardDetails = mList.get(position);
			holder.mRegionName.setText(dashboardDetails.getRegionName());
			// The count is shown as plain decimal text; for example, 12 becomes "12".
			holder.mMissedDoctorCount
					.setText(String.valueOf(dashboardDetails.getCount()));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(DashBoardRegionwiseListActivity.this,
							MissedDoctorsList.class);
					i.putExtra("ACC_REGION_CODE", dashboardDetails.getRegionCode());
					startActivity(i);
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list yields zero rows.
			return mList != null ? mList.size() : 0;
		}

	}

	/**
	 * Caches the region name and count text views of one row so binding does not look them up
	 * again.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		final TextView mRegionName, mMissedDoctorCount;

		public ViewHolder(View v) {
			super(v);
			mRegionName = (TextView) v.findViewById(R.id.region_name_text);
			mMissedDoctorCount = (TextView) v
					.findViewById(R.id.missed_doctor_count_text);
		}

	}

}
