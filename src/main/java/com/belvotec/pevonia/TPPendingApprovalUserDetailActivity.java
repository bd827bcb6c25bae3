/*
 * Sets up a screen for one user's pending tour-plan approvals: a list with an empty view, a
 * no-network view and an action bar title. onCreate reads the dashboard entity type from the
 * intent and the company, user and region codes from preferences, then wires the views. It does
 * not call loadData, which runs only when the no-network view is tapped. loadData checks
 * connectivity: it either hides the no-network view and shows a blocking progress dialog, or it
 * shows the no-network view. Adapter rows reuse the region-wise list item layout.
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

import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TPPendingApprovalUserDetailActivity extends RootActivity {

    String regionCode,companyCode,userCode;
    int entityType;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView;
    View mNoNetworkLayout;
    TPPendingApprovalUserDetailAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tppending_approval_user_detail);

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
    }

    private void intializeControls() {
            mEmptyRecyclerView = (EmptyRecyclerView)findViewById(R.id.dashboard_tp_pending_approval_user_detail_recyclerview);
        mEmptyView = findViewById(R.id.empty_view);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
    }

    private void bindEvents() {
        // Tapping the no-network view runs loadData again.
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
            mEmptyRecyclerView.setEmptyView(mEmptyView);
    }


    private void setUpActionBar() {
            getSupportActionBar().setTitle(getString(R.string.dashboard_tp_pending_approvval_title));
    }

    /**
     * In this class the only caller is the no-network view's click listener.
     */
    private void loadData(){
        if (NetworkUtils.isNetworkAvailable(this)) {
            mNoNetworkLayout.setVisibility(View.GONE);
            showProgressDialog();


        } else {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is not cancellable, so back cannot dismiss it. Each call creates a new dialog and
     * overwrites mProgressDialog, so only the latest one can be dismissed through
     * dismissProgressDialog.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(TPPendingApprovalUserDetailActivity.this);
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

    /**
     * The list must be an ArrayList because the adapter constructor casts it; a null list is
     * allowed and yields no rows.
     */
    private void bindDataToAdapter(List<TPHeader> tpHeaders){
        mAdapter = new TPPendingApprovalUserDetailAdapter(tpHeaders);
        mEmptyRecyclerView.setAdapter(mAdapter);
    }

    public class TPPendingApprovalUserDetailAdapter extends RecyclerView.Adapter<ViewHolder> {
        ArrayList<TPHeader> mList;

        TPPendingApprovalUserDetailAdapter(List<TPHeader> tpList){
            mList = (ArrayList<TPHeader>)tpList;}

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.dashboard_regionwise_list_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return mList!=null ? mList.size() : 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound to ids in the region-wise layout: the user name goes in region_name_text and the
         * pending count in missed_doctor_count_text.
         */
        final TextView mUserName,mTPPendingCount;
        public ViewHolder(View itemView) {
            super(itemView);
            mUserName = (TextView)itemView.findViewById(R.id.region_name_text);
            mTPPendingCount = (TextView)itemView.findViewById(R.id.missed_doctor_count_text);
        }
    }
}
