/*
 * Lists users who have tour plans pending approval, each with a count, and opens a month-wise
 * approval screen for the user tapped. onResume, pull-to-refresh and the retry button all fetch
 * through TourPlannerRepository: a callback is installed first, then the plain or search request
 * starts, and the callback switches visibility between the list, the empty-result view, the error
 * layout with retry, and the progress bar. The search menu item opens a search screen for result;
 * a returned option and text are stored, and the isFromOnActivityResult flag makes later resumes
 * and refreshes use the search request.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.approval.DCRPendingForApprovalListActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class TPPendingForApprovalListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final LogTracer LOG_TRACER = LogTracer.instance(TPPendingForApprovalListActivity.class);
    /**
     * The eight view fields below are assigned by the generated ViewBinder during ButterKnife.bind
     * and stay null until then.
     */
    EmptyRecyclerView repRecyclerView;
    View emptyTextLayout;
    Toolbar toolbar;
    LinearLayout retry;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyListView;
    /**
     * Rebuilt on each successful non-empty response; the item click handler reads the tapped User
     * back from it.
     */
    TPPendingForApprovalListAdapter tourPlannerPendingForApprovalListAdapter;
    private List<User> userList = new ArrayList<>();
    /**
     * Last search option and text returned by the search screen; they are sent back to it when
     * search is reopened and reused by refresh and resume in search mode. The option defaults to 0
     * when the result lacks it.
     */
    int activityResultSearchOption;
    String activityResultSearchText;
    ProgressDialog mProgressDialog;
    /**
     * false selects the unfiltered request in onResume and onRefresh; true selects the search
     * request with the stored option and text.
     */
    boolean isFromOnActivityResult = false;
    TextView immediateTPPendingApprovalEmptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_planner_pending_for_approval_list);
        // bind must come before SetUpToolBar and initializeView, which dereference the bound
        // views; any exception here is only logged and the activity stays open.
        try {
            ButterKnife.bind(this);
            SetUpToolBar();
            initializeView();
        } catch (Exception e) {
            LOG_TRACER.d(e);
        }
    }

    /**
     * Requests the per-user counts of pending tour plans. isFromSwipeRefresh is true only when the
     * pull-to-refresh gesture started the call, and only then do the callbacks stop the refresh
     * spinner.
     */
    private void getTPUserWiseAppliedCount(Boolean isFromSwipeRefresh) {
        try {
            showProgressDialog(getString(R.string.loading));
            TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(this);
            // A new repository is created for every request, and the callback is installed on it
            // before tpUserWiseCount is called on the same instance.
            tourPlannerRepository.setTPTotalAppliedCount(new TourPlannerRepository.GetTPTotalCountAndUserWiseCount() {
                @Override
                public void onSuccess(APIResponse apiResponse) {
                    // Only status 1 counts as success; a null response or any other status goes to
                    // onFailure, so status 0, for example, logs "status 0" and shows the retry
                    // layout.
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        if (apiResponse.getResult() != null && apiResponse.getResult().size() > 0) {
                            // This local list shadows the userList field, which stays unchanged;
                            // the list goes straight to the new adapter.
                            List<User> userList = apiResponse.getResult();
                            if (userList.size() > 0) {
                                if (isFromSwipeRefresh){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // onBindDataToList hides the progress dialog and the progress bar
                                // for this path.
                                repRecyclerView.setVisibility(View.VISIBLE);
                                onBindDataToList(userList);
                            }
                        } else {
                            // Status 1 with a null or empty result is an empty answer, not an
                            // error: the empty-list view shows its message and becomes the
                            // recycler's empty view in place of emptyTextLayout.
                            hideProgressDialog();
                            if (isFromSwipeRefresh){
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            progressBar.setVisibility(View.GONE);
                            emptyListView.setVisibility(View.VISIBLE);
                            immediateTPPendingApprovalEmptyText.setText(getString(R.string.tp_immediate_users_empty_text));
                            emptyTextLayout.setVisibility(View.GONE);
                            repRecyclerView.setEmptyView(emptyListView);
                        }
                        LOG_TRACER.d("parm success getTPUserWiseAppliedCount>>>> " + (apiResponse.getResult() != null ? apiResponse.getResult().size() : 0));
                    } else {
                        // Calls this callback's own onFailure, so a bad status gets the same error
                        // layout as a failed request.
                        onFailure(apiResponse == null ? "null response" : "status " + apiResponse.getStatus());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    // Shows emptyTextLayout with the retry button and hides the list and the
                    // empty-result view.
                    hideProgressDialog();
                    LOG_TRACER.d("parm failure getTPUserWiseAppliedCount>>>> " + errorMsg);
                    emptyTextLayout.setVisibility(View.VISIBLE);
                    repRecyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                    emptyListView.setVisibility(View.GONE);
                    if (isFromSwipeRefresh){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            tourPlannerRepository.tpUserWiseCount(this);
        } catch (Exception e) {
            // A thrown exception only closes the dialog and logs it; the views are not switched to
            // the error layout here.
            hideProgressDialog();
            LOG_TRACER.d("parm exception " + e);
        }

    }

    /**
     * Puts a non-empty result on screen by building a new adapter for it and hiding the loading
     * and empty-result views.
     */
    private void onBindDataToList(List<User> userList) {
        hideProgressDialog();
        progressBar.setVisibility(View.GONE);
        tourPlannerPendingForApprovalListAdapter = new TPPendingForApprovalListAdapter(this, userList);
        repRecyclerView.setAdapter(tourPlannerPendingForApprovalListAdapter);
        emptyListView.setVisibility(View.GONE);
        // A tap opens the month-wise counts only when the network is available; with no network it
        // does nothing. The User at the tapped position goes in the "user_obj" extra.
        tourPlannerPendingForApprovalListAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (NetworkUtils.isNetworkAvailable(TPPendingForApprovalListActivity.this)) {
                    Intent intent = new Intent(TPPendingForApprovalListActivity.this, TPMonthWiseApprovalCountActivity.class);
                    intent.putExtra("user_obj", tourPlannerPendingForApprovalListAdapter.getValueAt(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * emptyTextLayout is the recycler's first empty view, until an empty result swaps in
     * emptyListView.
     */
    private void initializeView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        repRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        repRecyclerView.setEmptyView(emptyTextLayout);
        // Hides the keyboard on any touch of the list; returning false leaves the event
        // unconsumed, so scrolling and row clicks still work.
        repRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideInput();
                return false;
            }
        });
        // Retry always runs the unfiltered request, even while a search is active, and shows the
        // inline progress bar rather than the swipe spinner.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                getTPUserWiseAppliedCount(false);
            }
        });
    }

    /**
     * getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar, so that
     * order is required; the up arrow then arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void SetUpToolBar() {
        toolbar.setSubtitle("Pending for approval");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.pending_approval_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The search screen is DCRPendingForApprovalListActivity, told by the boolean extra
            // that it serves tour plans; the current option and text prefill it, and request code
            // 2 is what onActivityResult checks.
            case R.id.search:
                Intent i = new Intent(this, DCRPendingForApprovalListActivity.class);
                i.putExtra(getString(R.string.searchByOption), activityResultSearchOption);
                i.putExtra(getString(R.string.searchByOptionText), activityResultSearchText);
                i.putExtra(getString(R.string.is_from_tp_pending_approval), true);
                startActivityForResult(i, 2);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2 with RESULT_OK changes state: data switches to search mode and fetches at
        // once, while a missing Intent returns to unfiltered mode. Any other result code leaves
        // the current mode as it is.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    activityResultSearchOption = data.getIntExtra(getString(R.string.searchByOption), 0);
                    activityResultSearchText = data.getStringExtra(getString(R.string.searchByOptionText));
                    // The result is delivered before onResume, so with the flag set here that
                    // onResume also issues the search request.
                    isFromOnActivityResult = true;
                    getSearchTPUserWiseAppliedCount(true, activityResultSearchOption, activityResultSearchText);
                } else {
                    isFromOnActivityResult = false;
                }
            }
        }
    }

    /**
     * Follows the same flow as getTPUserWiseAppliedCount but starts tpSearchUserWiseCount with the
     * given option and text, and its empty-result message refers to the search rather than to
     * immediate users.
     */
    private void getSearchTPUserWiseAppliedCount(boolean isFromSwipeRefresh, final int activityResultSearchOption, String activityResultSearchText) {
        try {
            showProgressDialog(getString(R.string.loading));
            TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(this);
            tourPlannerRepository.setTPTotalAppliedCount(new TourPlannerRepository.GetTPTotalCountAndUserWiseCount() {
                @Override
                public void onSuccess(APIResponse apiResponse) {
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        if (apiResponse.getResult() != null && apiResponse.getResult().size() > 0) {
                            List<User> userList = apiResponse.getResult();
                            if (userList.size() > 0) {
                                if (isFromSwipeRefresh){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                repRecyclerView.setVisibility(View.VISIBLE);
                                onBindDataToList(userList);
                            }
                        } else {
                            hideProgressDialog();
                            if (isFromSwipeRefresh){
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            progressBar.setVisibility(View.GONE);
                            emptyTextLayout.setVisibility(View.GONE);
                            repRecyclerView.setEmptyView(emptyListView);
                            emptyListView.setVisibility(View.VISIBLE);
                            immediateTPPendingApprovalEmptyText.setText(getString(R.string.pending_approval_search_empty_text));
                        }
                        LOG_TRACER.d("parm success getTPUserWiseAppliedCount>>>> " + (apiResponse.getResult() != null ? apiResponse.getResult().size() : 0));
                    } else {
                        onFailure(apiResponse == null ? "null response" : "status " + apiResponse.getStatus());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    hideProgressDialog();
                    LOG_TRACER.d("parm failure getTPUserWiseAppliedCount>>>> " + errorMsg);
                    emptyTextLayout.setVisibility(View.VISIBLE);
                    repRecyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    retry.setVisibility(View.VISIBLE);
                    emptyListView.setVisibility(View.GONE);
                    if (isFromSwipeRefresh){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            tourPlannerRepository.tpSearchUserWiseCount(this, activityResultSearchOption, activityResultSearchText);
        } catch (Exception e) {
            hideProgressDialog();
            LOG_TRACER.d("parm exception " + e);
        }
    }

    /**
     * Hides the soft keyboard through both the decor view's window token and the application
     * window token, then again through the focused view if there is one; a failure is logged and
     * ignored.
     */
    public void hideInput() {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);

            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager inputManager = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            LOG_TRACER.e(e.toString(), e);
        }
    }

    @Override
    public void onBackPressed() {
        // Calling finish after super.onBackPressed closes this screen even where the default back
        // handling would not.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefresh() {
        try {
            if (!isFromOnActivityResult) {
                getTPUserWiseAppliedCount(true);
            } else {
                getSearchTPUserWiseAppliedCount(true, activityResultSearchOption, activityResultSearchText);
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm error " + e);
        }
    }

    @Override
    protected void onResume() {
        // Fetches on every resume, including the first one after onCreate and each return from the
        // month-wise or search screen, so the list is reloaded then.
        super.onResume();
        if (!isFromOnActivityResult) {
            getTPUserWiseAppliedCount(false);
        } else {
            getSearchTPUserWiseAppliedCount(false, activityResultSearchOption, activityResultSearchText);
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; it is not cancelable, so back or
     * an outside tap cannot close it, and only hideProgressDialog or onDestroy does.
     */
    protected void showProgressDialog(String message) {
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void initDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
    }

    /**
     * dismiss() keeps the dialog object for reuse by showProgressDialog. Does nothing if no dialog is
     * showing.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying on the finishing
        // activity's window; nulling it makes any later showProgressDialog build a new one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

}
