/*
 * Lists team users with pending tour-plan approvals, requested from DashboardDetailsRepository as
 * soon as the screen opens. loadData checks connectivity, shows a blocking progress dialog and
 * asks the repository for team details. The callback dismisses the dialog. On success it binds
 * only the rows whose count is above zero and switches between the list and the empty view. On
 * failure it shows the no-network view, and tapping that view runs loadData again. Each row shows
 * a user name and that user's pending count.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TPPendingApprovalUsersListActivity extends RootActivity {

    String regionCode,companyCode,userCode;
    int entityType;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    View mNoNetworkLayout;
    TPPendingApprovalUsersListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressDialog mProgressDialog;
    /**
     * Holds the filtered rows; checkIsEmpty appends to it, and the adapter receives this same list
     * object.
     */
    List<DashboardDetails> mDashboardDetailsList = new ArrayList<DashboardDetails>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tppending_approval_users_list);

        if(getIntent() != null) {
            // Falls back to 7 when the intent carries no such extra.
            entityType = getIntent().getIntExtra("DASHBOARD_ENTITY_TYPE", 7);
        }
        companyCode = PreferenceUtils.getCompanyCode(this);
        userCode = PreferenceUtils.getUserCode(this);
        regionCode = PreferenceUtils.getRegionCode(this);
        intializeControls();
        bindEvents();
        setUpRecyclerView();
        setUpActionBar();
        // Loading starts only after the views, listeners and action bar are ready.
        loadData();
    }

    private void intializeControls() {
            mEmptyRecyclerView = (EmptyRecyclerView)findViewById(R.id.dashboard_tp_pending_approval_recyclerview);
        mEmptyView = findViewById(R.id.empty_view);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
    }

    private void bindEvents() {
        // Retries the fetch from the no-network view after a failure or a missing connection.
        mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    private void setUpRecyclerView(){
        mLayoutManager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutManager);
    }


    private void setUpActionBar() {
            getSupportActionBar().setTitle(getString(R.string.dashboard_tp_pending_approvval_title));
    }

    private void loadData(){
        // Without a network nothing is requested, and the no-network view stays visible so the
        // user can retry.
        if (NetworkUtils.isNetworkAvailable(this)) {
            mNoNetworkLayout.setVisibility(View.GONE);
            showProgressDialog();
            // A new repository is built for each load, and its callback is set before the request
            // is made.
            DashboardDetailsRepository dashboardDetailsRepository = new DashboardDetailsRepository(this);
            dashboardDetailsRepository.setGetDashboardDetailsCB(new DashboardDetailsRepository.GetDashboardDetailsCB() {
                @Override
                public void GetDashboardDetailsSuccessCB(List<DashboardDetails> dashboardDetails) {
                    dismissProgressDialog();
                    // This check runs after filtering. A result whose counts are all zero shows
                    // the empty view.
                    bindDataToAdapter(dashboardDetails);
                    if(mAdapter.getItemCount() > 0){
                        mEmptyView.setVisibility(View.GONE);
                        mEmptyRecyclerView.setVisibility(View.VISIBLE);
                    }else{
                        mEmptyRecyclerView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void GetDashboardDetailsFailureCB(String errorMessage) {
                    dismissProgressDialog();
                    // A failed fetch reuses the no-network view, so tapping it retries the fetch.
                    mNoNetworkLayout.setVisibility(View.VISIBLE);
                }
            });

            // Requests team details for the stored company, user and region codes and passes the
            // entity type taken from the intent.
            dashboardDetailsRepository.getDashBoardDetailsForTeam(companyCode,userCode,regionCode,0,entityType);
        } else {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog() {
        // The dialog is not cancellable, and each call replaces the reference that
        // dismissProgressDialog closes.
        mProgressDialog = new ProgressDialog(TPPendingApprovalUsersListActivity.this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Guards the case where no dialog has been shown yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void bindDataToAdapter(List<DashboardDetails> dashboardDetails){
        // The cast holds because checkIsEmpty returns the ArrayList field.
        mAdapter = new TPPendingApprovalUsersListAdapter((ArrayList<DashboardDetails>)checkIsEmpty(dashboardDetails));
        mEmptyRecyclerView.setAdapter(mAdapter);
    }

    public class TPPendingApprovalUsersListAdapter extends RecyclerView.Adapter<ViewHolder> {
        ArrayList<DashboardDetails> mList;

        public TPPendingApprovalUsersListAdapter(ArrayList<DashboardDetails> mList){
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.dashboard_regionwise_list_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows come from the filtered list, so every count shown here is above zero.
            final DashboardDetails dashboardDetails = mList.get(position);
                holder.mUserName.setText(dashboardDetails.getUserName());
            // String.valueOf turns the count into text, so setText shows the number itself.
            holder.mTPPendingCount.setText(String.valueOf(dashboardDetails.getCount()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return mList!=null ? mList.size() : 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mUserName,mTPPendingCount;
        public ViewHolder(View itemView) {
            super(itemView);
            mUserName = (TextView)itemView.findViewById(R.id.region_name_text);
            mTPPendingCount = (TextView)itemView.findViewById(R.id.missed_doctor_count_text);
        }
    }

    /**
     * Keeps only entries with a positive count; e.g. counts 3, 0 and 5 give two rows. Matches are
     * appended to mDashboardDetailsList and that same field is returned, not a fresh list. The
     * input must not be null, since it is iterated directly.
     */
    private List<DashboardDetails> checkIsEmpty(List<DashboardDetails> dashboardDetails){
        for (DashboardDetails items:dashboardDetails
             ) {
            if(items.getCount() > 0){
                mDashboardDetailsList.add(items);
            }
        }
        return mDashboardDetailsList;
    }
}
