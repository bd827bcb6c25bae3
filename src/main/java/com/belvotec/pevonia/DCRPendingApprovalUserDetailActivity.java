/*
 * Shows the DCR dates a user has applied for that are pending approval, fetched through
 * DashboardDetailsRepository. onCreate wires up the views and the RecyclerView first, then calls
 * loadData. loadData checks the network, registers the repository callback and issues the request
 * behind a non-cancelable progress dialog. On success, a new adapter is bound, with one row per
 * date showing the formatted date and a flag label. When offline, a no-network view replaces the
 * list, and tapping it retries loadData.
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
import android.widget.Toast;

import com.belvotec.pevonia.db.DashboardDetailsRepository;
import com.belvotec.pevonia.models.DashboardDateDetails;
import com.belvotec.pevonia.models.DashboardDetails;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class DCRPendingApprovalUserDetailActivity extends RootActivity {

    DashboardDetails mDashboardDetails;
    ArrayList<DashboardDateDetails> mDashboardDateDetailsList;
    EmptyRecyclerView mEmptyRecyclerView;
    View mEmptyView, mNoNetworkLayout;
    LinearLayoutManager mLayoutManager;
    DashboardDetailsRepository mDashboardDetailsRepository;
    ProgressDialog mProgressDialog;
    String companyCode;
    DCRPendingApprovalUserDetailAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_dcrpending_approval_user_detail);
        if (getIntent() != null) {
            // The repository must exist before loadData runs at the end of onCreate.
            mDashboardDetailsRepository = new DashboardDetailsRepository(this);

        }
        companyCode = PreferenceUtils.getCompanyCode(this);
        // Views are looked up before bindEvents and setUpRecyclerView, which use them.
        intializeControls();
        bindEvents();
        setUpRecyclerView();
        setUpActionBar();
        loadData();
    }

    private void intializeControls() {
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dashboard_dcr_pending_approval_user_detail_recyclerview);
        mEmptyView = findViewById(R.id.empty_view);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
    }

    private void bindEvents() {
        mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry after the device was offline; it repeats the network check.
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
        getSupportActionBar().setTitle(getString(R.string.dashboard_dcr_pending_approvval_title));

    }

    private void loadData() {
        try {
            if (NetworkUtils.isNetworkAvailable(DCRPendingApprovalUserDetailActivity.this)) {
                // The callback is registered before the request is sent. Both success and failure
                // dismiss the progress dialog; on failure the message is shown and the list is
                // left as it was.
                mDashboardDetailsRepository.setGetDashboardDateDetailsCB(new DashboardDetailsRepository.GetDashboardDateDetailsCB() {
                    @Override
                    public void GetDashboardDetailSuccessCB(List<DashboardDateDetails> listDashboardDateDetails) {
                        dismissProgressDialog();
                        mNoNetworkLayout.setVisibility(View.GONE);
                        mEmptyRecyclerView.setVisibility(View.VISIBLE);
                        bindDataToAdapter(listDashboardDateDetails);
                    }

                    @Override
                    public void GetDashboardDateDetailFailureCB(final String message) {
                        dismissProgressDialog();
                        Toast.makeText(DCRPendingApprovalUserDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                showProgressDialog();
                mDashboardDetailsRepository.GetAppliedDCRDates(companyCode, mDashboardDetails.getUserCode());
            } else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
                mEmptyRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception in building or sending the request closes the dialog, since it cannot
            // be cancelled by the user.
            dismissProgressDialog();
        }
    }

    private void showProgressDialog() {
        // A new dialog is created on each load and is non-cancelable, so only the callbacks or the
        // catch in loadData close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();

    }

    private void dismissProgressDialog() {
        // Null check covers the catch in loadData running before any dialog was shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindDataToAdapter(final List<DashboardDateDetails> listDashboardDateDetails) {
        // Each successful load replaces the adapter instead of updating the existing one.
        mAdapter = new DCRPendingApprovalUserDetailAdapter(listDashboardDateDetails);
        mEmptyRecyclerView.setAdapter(mAdapter);
    }

    public class DCRPendingApprovalUserDetailAdapter extends RecyclerView.Adapter<ViewHolder> {
        ArrayList<DashboardDateDetails> mList;

        DCRPendingApprovalUserDetailAdapter(final List<DashboardDateDetails> list) {
            // The incoming list is cast, so the repository must return an ArrayList here. A null
            // list yields a count of 0.
            mList = (ArrayList<DashboardDateDetails>) list;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = getLayoutInflater().inflate(R.layout.pending_approval_info, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final DashboardDateDetails mDateInfo = mList.get(position);
            // The stored date is passed with the pattern yyyy-MM-dd to DateHelper for display, and
            // the activity value is turned into a label by AppUtil.getFlagName.
            holder.mTextDCRDate.setText(DateHelper.getDisplayFormat(mDateInfo.getActivity_Date(), "yyyy-MM-dd"));
            holder.mTextFlag.setText(AppUtil.getFlagName(mDateInfo.getActivity()));
        }

        @Override
        public int getItemCount() {
            return (mList != null) ? mList.size() : 0;
        }


    }

    /**
     * Holds the two text views of a pending_approval_info row, found once when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTextDCRDate;
        final TextView mTextFlag;

        public ViewHolder(final View itemView) {
            super(itemView);
            mTextDCRDate = (TextView) itemView.findViewById(R.id.txt_dcrDate);
            mTextFlag = (TextView) itemView.findViewById(R.id.txt_flag);
        }
    }
}
