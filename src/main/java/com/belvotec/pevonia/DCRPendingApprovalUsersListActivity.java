/*
 * Lists users with their pending approval counts, built entirely from lists passed in by the
 * launching intent rather than fetched when the screen opens. onCreate reads the extras and the
 * stored company, user and region codes. It then wires up the views, the layout manager, the
 * action bar title and the adapter in that order, because the recycler view must be found before
 * it is configured or given an adapter. Each row shows a user name and count from userList.
 * Tapping a row opens PendingApprovalYearWiseActivity with that user's name, the list read from
 * "dcr_list" and the team flag.
 */
package com.belvotec.pevonia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.home.PendingApprovalYearWiseActivity;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.models.PendingDCRTPDoctorModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DCRPendingApprovalUsersListActivity extends RootActivity {
    EmptyRecyclerView mEmptyRecyclerView;
    LinearLayoutManager mLayoutManager;
    DCRPendingApprovalUsersListAdapter mAdapter;
    String companyCode, userCode, regionCode;
    View mNoNetworkLayout, mEmptyView;
    ProgressDialog mProgressDialog;
    int entityType;
    List<DashboardDetails> mDashboardDetailsList = new ArrayList<>();
    /**
     * Row source for the adapter. onCreate replaces it with the "user_list" extra, which is null
     * when that extra is absent; the adapter then reports zero rows.
     */
    private ArrayList<PendingDCRTPDoctorModel> userList = new ArrayList<>();
    private ArrayList<PendingDCRTPDoctorModel> usernameCountList = new ArrayList<>();
    /**
     * Passed on unchanged as "tp_list" to the next screen whenever a row is tapped.
     */
    ArrayList<DCRTPPendingDateModel> dcrSelfPendingDateModels = new ArrayList<>();
    /**
     * Read from "dashboard_team", false when absent, and forwarded under the same key on row taps.
     */
    boolean dashboardTeamABoolean;
    List<DCRTPPendingDateModel> entireDCRArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcrpending_approval_users_list);
        // When an extra of a given key is missing, getSerializableExtra returns null, so that
        // field becomes null instead of keeping its empty initial list.
        if (getIntent() != null) {
            userList = (ArrayList<PendingDCRTPDoctorModel>) getIntent().getSerializableExtra("user_list");
            entireDCRArrayList = (List<DCRTPPendingDateModel>) getIntent().getSerializableExtra("array_list");
            dcrSelfPendingDateModels = (ArrayList<DCRTPPendingDateModel>) getIntent().getSerializableExtra("dcr_list");
            dashboardTeamABoolean = getIntent().getBooleanExtra("dashboard_team", false);
        }
        // These codes are read once here and are the values loadData sends with its team dashboard
        // request.
        companyCode = PreferenceUtils.getCompanyCode(this);
        userCode = PreferenceUtils.getUserCode(this);
        regionCode = PreferenceUtils.getRegionCode(this);

        // Order matters: setUpRecyclerView and bindAdapter both use mEmptyRecyclerView, which is
        // only assigned inside intializeControls.
        intializeControls();
        setUpRecyclerView();
        setUpActionBar();
        bindAdapter();
    }

    private void userCountMapping(ArrayList<PendingDCRTPDoctorModel> LiistUserName, List<DCRTPPendingDateModel> userListWithName) {
        int count = 0;
        for (DCRTPPendingDateModel str : userListWithName) {
            for (PendingDCRTPDoctorModel strName : LiistUserName) {
                if (str.getUserName().equalsIgnoreCase(strName.getUserName())) {
                    strName.setCount(count++);
                } else {
                    strName.setCount(count++);
                }

            }
        }
    }

    private void checkUserName(DCRTPPendingDateModel userName, ArrayList<PendingDCRTPDoctorModel> userListWithName) {
        PendingDCRTPDoctorModel strUserManged = new PendingDCRTPDoctorModel();
        int count = 0;
        for (PendingDCRTPDoctorModel model : userListWithName) {
            if (model.getUserName().equalsIgnoreCase(userName.getUserName())) {
                strUserManged.setCount(count++);
            } else {
                strUserManged.setCount(count++);
            }

            usernameCountList.add(strUserManged);
        }
    }


    private void bindAdapter() {

        // The adapter holds this same list object, so later changes to userList show up only after
        // the adapter is notified.
        mAdapter = new DCRPendingApprovalUsersListAdapter(userList);
        mEmptyRecyclerView.setAdapter(mAdapter);

    }

    private void intializeControls() {
        mEmptyRecyclerView = findViewById(R.id.dashboard_dcr_pending_approval_recyclerview);
        mEmptyView = findViewById(R.id.empty_view);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
    }

    private void bindEvents() {
        // Tapping the no-network view retries the load.
        mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        getSupportActionBar().setTitle("Pending Approvals");
    }

    /**
     * Checks connectivity first; with no network it only shows the no-network view, otherwise it
     * shows a blocking spinner and requests team dashboard details, and both callbacks dismiss the
     * spinner before handling the outcome.
     */
    private void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            mNoNetworkLayout.setVisibility(View.GONE);
            showProgressDialog();
            DashboardDetailsRepository dashboardDetailsRepository = new DashboardDetailsRepository(this);
            dashboardDetailsRepository.setGetDashboardDetailsCB(new DashboardDetailsRepository.GetDashboardDetailsCB() {
                @Override
                public void GetDashboardDetailsSuccessCB(List<DashboardDetails> list) {
                    dismissProgressDialog();
                    bindDataToAdapter(list);
                }

                @Override
                public void GetDashboardDetailsFailureCB(String errorDescription) {
                    // On failure the no-network view is made visible again, the same view shown
                    // when there is no connection.
                    dismissProgressDialog();
                    mNoNetworkLayout.setVisibility(View.VISIBLE);
                }
            });
            dashboardDetailsRepository.getDashBoardDetailsForTeam(companyCode, userCode, regionCode, 0, entityType);

        } else {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindDataToAdapter(List<DashboardDetails> mDashboardDetailsLists) {
    }

    private void showProgressDialog() {
        // A new dialog is created on every call, so mProgressDialog always points at the latest
        // one, which is the one dismissProgressDialog closes.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so the user cannot back out while the request runs; only the repository
        // callbacks close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check covers a dismiss call made before any dialog was ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home/up button simply closes this screen and returns to the previous
        // one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends each entry with a count above zero to mDashboardDetailsList and returns that field,
     * so entries from earlier calls remain in the result; for example counts 0, 3 and 1 add only
     * the second and third entries.
     */
    private List<DashboardDetails> checkIsEmpty(List<DashboardDetails> dashboardDetailsList) {
        for (DashboardDetails details : dashboardDetailsList) {
            if (details.getCount() > 0)
                mDashboardDetailsList.add(details);
        }
        return mDashboardDetailsList;
    }

    public class DCRPendingApprovalUsersListAdapter extends RecyclerView.Adapter<ViewHolder> {
        ArrayList<PendingDCRTPDoctorModel> mList;

        /**
         * Keeps the caller's list by reference, so rows reflect whatever that list holds at the
         * time they are bound.
         */
        public DCRPendingApprovalUsersListAdapter(ArrayList<PendingDCRTPDoctorModel> detailsList) {
            mList = detailsList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.dashboard_regionwise_list_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The listener captures this row's model as a final local, so a tap uses the name
            // shown in that row even though views are recycled and rebound.
            final PendingDCRTPDoctorModel dashboardDetails = mList.get(position);
            holder.mUserName.setText(dashboardDetails.getUserName());
            holder.mDCRPendingCount.setText(String.valueOf(dashboardDetails.getCount()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName = dashboardDetails.getUserName();
                    // Every row sends the same "tp_list" and "dashboard_team" values; only the
                    // "user_name" extra differs between rows.
                    Intent intent = new Intent(DCRPendingApprovalUsersListActivity.this, PendingApprovalYearWiseActivity.class);
                    intent.putExtra("user_name", userName);
                    intent.putExtra("tp_list", dcrSelfPendingDateModels);
                    intent.putExtra("dashboard_team", dashboardTeamABoolean);
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, which occurs when the launching intent carried no
            // "user_list" extra.
            return mList != null ? mList.size() : 0;
        }
    }

    /**
     * Reuses the region-wise dashboard row layout: its region name text shows the user name and
     * its count text shows the pending count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mUserName, mDCRPendingCount;

        public ViewHolder(View itemView) {
            super(itemView);
            mUserName = itemView.findViewById(R.id.region_name_text);
            mDCRPendingCount = itemView.findViewById(R.id.missed_doctor_count_text);
        }
    }
}
