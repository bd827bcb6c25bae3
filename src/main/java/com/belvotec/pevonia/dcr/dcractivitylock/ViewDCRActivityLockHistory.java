/*
 * Shows the lock-release history for one user, whose DCRLockRelease record arrives as an intent
 * extra. onCreate reads that extra and wires the views, and every onResume requests the history
 * through Retrofit using the stored company code and that record's user code. A status-1 response
 * builds a new adapter over the returned list. A failed call or no network shows a tappable
 * no-network view that repeats the same request. Each callback path switches the progress bar,
 * list, empty view and no-network view itself.
 */
package com.belvotec.pevonia.dcr.dcractivitylock;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.belvotec.pevonia.API.model.DCRLockRelease;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ViewDCRActivityLockHistory extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(ViewDCRActivityLockHistory.class);
    EmptyRecyclerView mEmptyRecyclerView;
    View mNoNetworkLayout;
    View mEmptyView;
    ProgressBar progressBar;
    LinearLayoutManager mLayoutmanager;
    ArrayList<DCRHeader> dcrHeaderList = new ArrayList<>();
    ViewDCRActivityLockHistoryRecyclerAdapter mViewDCRLockHistoryRecyclerAdapter;
    private ActionBar mActionBar;
    String companyCode;
    int VIEW_PROGRESS = 1;
    DCRLockRelease dcrLockRelease;
    int pageCount = 0;
    boolean isFromLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_dcrlock_history);
        try {
            if (getIntent() != null) {
                // The extra is read under key "dcr_lock_obj"; any exception, such as a failed
                // cast, is only logged and leaves dcrLockRelease unset.
                dcrLockRelease = (DCRLockRelease) getIntent().getSerializableExtra("dcr_lock_obj");
            }
        } catch (Exception e) {
            LOG_TRACER.d(e);
        }
        // Views must be looked up before the recycler setup and the listener use them, and the
        // title is set last because it reads the record loaded above.
        intializeViews();
        setUpRecyclerView();
        addListeners();
        setActionBarText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Attach Views
     */
    private void intializeViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dcr_lock_history_report_recyler_view);
        mEmptyView = findViewById(R.id.empty_view);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
    }

    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        // The title becomes the employee name only when both user name and user type name are
        // non-null; otherwise the action bar keeps its default title.
        if (dcrLockRelease.getUser_Name() != null && dcrLockRelease.getUser_Type_Name() != null) {
            mActionBar.setTitle(dcrLockRelease.getEmployee_Name());
        }
    }

    /**
     * SetUp the Recycler view
     */
    private void setUpRecyclerView() {
        mLayoutmanager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutmanager);
        // The empty view is registered with the list here, once, before any adapter is attached.
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    public void addListeners() {
        mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view is hidden before re-requesting; if the device is still offline,
                // the request path shows it again at once.
                mNoNetworkLayout.setVisibility(View.GONE);
                getReleaseHistoryDetails();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, including right after onCreate, so the
        // history is fetched again each time and the page counter restarts at 1.
        setPageCount(1);
        getReleaseHistoryDetails();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getReleaseHistoryDetails() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The spinner shows only on the first load, while no adapter exists; later refreshes
            // keep the current rows on screen without it.
            if (mViewDCRLockHistoryRecyclerAdapter == null)
                progressBar.setVisibility(View.VISIBLE);
            mEmptyRecyclerView.setVisibility(View.VISIBLE);
            // The call is asynchronous, so visibility changes for the result happen only in the
            // callbacks below.
            RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getActivityLockedReleaseHistory(PreferenceUtils.getCompanyCode(this), dcrLockRelease.getUser_Code()).enqueue(new Callback<APIResponse<DCRLockRelease>>() {
                @Override
                public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofit) {
                    APIResponse<DCRLockRelease> apiResponse = response.body();
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        // Status 1 binds the result. A null body or any other status hides the
                        // spinner and, on the first load, shows the retry view.
                            List<DCRLockRelease> dcr_headers = apiResponse.getResult();
                            // An empty result replaces the current adapter and shows the empty view.
                            if (dcr_headers.size() > 0) {
                                onBindDataToList(dcr_headers);
                            } else {
                                onBindDataToList(dcr_headers);
                                progressBar.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                                mNoNetworkLayout.setVisibility(View.GONE);
                            }
                            LOG_TRACER.d("parm getLockReleaseHistoryDetails>>>" + dcr_headers.size());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // When a list is already bound, a rejected response leaves those rows
                        // visible and only hides the spinner.
                        if (mViewDCRLockHistoryRecyclerAdapter == null) {
                            mEmptyView.setVisibility(View.GONE);
                            mNoNetworkLayout.setVisibility(View.VISIBLE);
                            mEmptyRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Unlike a rejected response, a transport failure hides the list even if rows
                    // were already shown.
                    mEmptyView.setVisibility(View.GONE);
                    mNoNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    mEmptyRecyclerView.setVisibility(View.GONE);
                }
            });
        } else {
            // Without a network no request is made, and the same state as a transport failure is
            // shown.
            mEmptyView.setVisibility(View.GONE);
            mNoNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            mEmptyRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onBindDataToList(List<DCRLockRelease> dcr_headers) {
        // Each success creates a fresh adapter instead of updating the old one, so the list is
        // fully replaced. The non-null adapter also suppresses the spinner on later loads.
        mViewDCRLockHistoryRecyclerAdapter = new ViewDCRActivityLockHistoryRecyclerAdapter(this, dcr_headers);
        mEmptyRecyclerView.setAdapter(mViewDCRLockHistoryRecyclerAdapter);
        mEmptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mNoNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * The page counter and load-more flag are only stored and returned here; onResume resets the
     * page to 1.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isFromLoadMore() {
        return isFromLoadMore;
    }

    public void setFromLoadMore(boolean fromLoadMore) {
        isFromLoadMore = fromLoadMore;
    }
}
