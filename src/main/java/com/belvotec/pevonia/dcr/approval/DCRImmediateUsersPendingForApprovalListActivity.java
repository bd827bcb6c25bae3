package com.belvotec.pevonia.dcr.approval;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.List;

/**
 * Lists the users with DCRs pending approval, one row per user with a count; a tap opens that
 * user's month-wise counts. The DCR twin of TPPendingForApprovalListActivity: the list is either
 * unfiltered or filtered by the criteria returned from DCRPendingForApprovalListActivity.
 */
public class DCRImmediateUsersPendingForApprovalListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRImmediateUsersPendingForApprovalListActivity.class);
    private static final int SEARCH_REQUEST_CODE = 2;
    EmptyRecyclerView repRecyclerView;
    View emptyTextLayout;
    View retry;
    View progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyListView;
    TextView emptyText;
    DCRPendingForApprovalListAdapter dcrPendingForApprovalListAdapter;
    int activityResultSearchOption;
    String activityResultSearchText;
    boolean isFromOnActivityResult = false;
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_planner_pending_for_approval_list);
        repRecyclerView = (EmptyRecyclerView) findViewById(R.id.tp_pending_for_approval_emptyrecyclerview);
        emptyTextLayout = findViewById(R.id.tp_pending_for_approval_empty_layout);
        retry = findViewById(R.id.retry_parentlayout);
        progressBar = findViewById(R.id.tp_progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.tp_swipe_refresh_layout);
        emptyListView = findViewById(R.id.empty_listview);
        emptyText = (TextView) findViewById(R.id.tp_pending_for_approval_empty_text);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tp_pending_for_approval_toolbar);
        toolbar.setTitle("Daily Visit report");
        toolbar.setSubtitle("Pending for approval");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

        swipeRefreshLayout.setOnRefreshListener(this);
        repRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repRecyclerView.setEmptyView(emptyTextLayout);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                isFromOnActivityResult = false;
                getDCRUserWiseAppliedCount(false);
            }
        });
    }

    /**
     * Loads the per-user counts, filtered when a search result is in force. isFromSwipeRefresh
     * decides whether the refresh spinner is stopped.
     */
    private void getDCRUserWiseAppliedCount(final boolean isFromSwipeRefresh) {
        showProgressDialog(getString(R.string.loading));
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrHeaderRepository.setDCRTotalAppliedCount(new DCRHeaderRepository.GetDCRATotalCountAndUserWiseCount() {
            @Override
            public void onSuccess(APIResponse apiResponse) {
                hideProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                if (apiResponse.getResult() != null && apiResponse.getResult().size() > 0) {
                    repRecyclerView.setVisibility(View.VISIBLE);
                    onBindDataToList((List<User>) apiResponse.getResult());
                } else {
                    emptyTextLayout.setVisibility(View.GONE);
                    repRecyclerView.setEmptyView(emptyListView);
                    emptyListView.setVisibility(View.VISIBLE);
                    emptyText.setText(isFromOnActivityResult ? getString(R.string.pending_approval_search_empty_text) : "No users have DVR pending for approval");
                }
            }

            @Override
            public void onFailure(String message) {
                hideProgressDialog();
                LOG_TRACER.d("parm failure getDCRUserWiseAppliedCount>>>> " + message);
                swipeRefreshLayout.setRefreshing(false);
                emptyTextLayout.setVisibility(View.VISIBLE);
                repRecyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                emptyListView.setVisibility(View.GONE);
            }
        });
        if (isFromOnActivityResult) {
            dcrHeaderRepository.dcrSearchUserWiseCount(this, activityResultSearchOption, activityResultSearchText);
        } else {
            dcrHeaderRepository.dcrUserWiseCount(this);
        }
    }

    private void onBindDataToList(List<User> userList) {
        dcrPendingForApprovalListAdapter = new DCRPendingForApprovalListAdapter(this, userList);
        repRecyclerView.setAdapter(dcrPendingForApprovalListAdapter);
        emptyListView.setVisibility(View.GONE);
        dcrPendingForApprovalListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (NetworkUtils.isNetworkAvailable(DCRImmediateUsersPendingForApprovalListActivity.this)) {
                    Intent intent = new Intent(DCRImmediateUsersPendingForApprovalListActivity.this, DCRMonthWiseApprovalCountActivity.class);
                    intent.putExtra("user_obj", dcrPendingForApprovalListAdapter.getValueAt(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pending_approval_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.search:
                Intent intent = new Intent(this, DCRPendingForApprovalListActivity.class);
                intent.putExtra(getString(R.string.searchByOption), activityResultSearchOption);
                intent.putExtra(getString(R.string.searchByOptionText), activityResultSearchText);
                startActivityForResult(intent, SEARCH_REQUEST_CODE);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * The search screen returns the option as an int and the text; onResume, which runs next,
     * loads the filtered list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                activityResultSearchOption = data.getIntExtra(getString(R.string.searchByOption), 0);
                activityResultSearchText = data.getStringExtra(getString(R.string.searchByOptionText));
                isFromOnActivityResult = true;
            } else {
                isFromOnActivityResult = false;
            }
        }
    }

    @Override
    public void onRefresh() {
        getDCRUserWiseAppliedCount(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDCRUserWiseAppliedCount(false);
    }

    protected void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
