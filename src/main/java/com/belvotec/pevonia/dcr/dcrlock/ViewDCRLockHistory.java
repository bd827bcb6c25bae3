/*
 * Shows the lock-release history for the user and region carried in the launching intent's
 * "dcr_lock_obj" extra. onCreate reads that object, finds the views, sets up the list, wires a
 * retry tap on the no-network layout and sets the title. Each onResume resets the page number to 1
 * and fetches. The Retrofit callback either builds a fresh adapter over the returned rows or
 * switches to the no-network layout. Missing connectivity, a failed call, a null body or a status
 * other than 1 all lead to that no-network layout. The progress bar, list, empty view and
 * no-network layout are toggled together in each branch to pick which state the user sees.
 */
package com.belvotec.pevonia.dcr.dcrlock;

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

import retrofit.Response;
import retrofit.Retrofit;

public class ViewDCRLockHistory extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer
            .instance(ViewDCRLockHistory.class);
    EmptyRecyclerView mEmptyRecyclerView;

    View mEmptyView;

    View mNoNetworkLayout;

    ProgressBar progressBar;

    ArrayList<DCRHeader> dcrHeaderList = new ArrayList<>();
    private ActionBar mActionBar;
    /**
     * Holds the user and region whose history is requested; setActionBarText and
     * getReleaseHistoryDetails both read it, so it must be set by the intent before they run.
     */
    DCRLockRelease dcrLockRelease;
    ViewDCRLockHistoryRecyclerAdapter mViewDCRLockHistoryRecyclerAdapter;
    LinearLayoutManager mLayoutmanager;
    int VIEW_PROGRESS = 1;
    /**
     * Sent as the page parameter of the request; onResume sets it to 1 before fetching, so a retry
     * tap after a resume also asks for page 1.
     */
    int pageCount = 0;
    boolean isFromLoadMore = false;

    String companyCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_dcrlock_history);

        // A failing extra read or cast is only logged, which leaves dcrLockRelease null for the
        // calls below.
        try {
            if (getIntent() != null) {
                dcrLockRelease = (DCRLockRelease) getIntent().getSerializableExtra("dcr_lock_obj");
            }
        } catch (Exception e) {
            LOG_TRACER.d(e);
        }
        // Views must be found first, because setUpRecyclerView and addListeners use the fields
        // filled here.
        intializeViews();
        setUpRecyclerView();
        addListeners();
        setActionBarText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void intializeViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        mEmptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.dcr_lock_history_report_recyler_view);
        mEmptyView = findViewById(R.id.empty_view);
        mNoNetworkLayout = findViewById(R.id.no_network_view);
    }

    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        // The title becomes the employee name only when both the user name and user-type name are
        // present; otherwise the action bar keeps its existing title.
        if (dcrLockRelease.getUser_Name() != null && dcrLockRelease.getUser_Type_Name() != null) {
            mActionBar.setTitle(dcrLockRelease.getEmployee_Name());
        }
    }

    private void setUpRecyclerView() {
        mLayoutmanager = new LinearLayoutManager(this);
        mEmptyRecyclerView.setLayoutManager(mLayoutmanager);
        mEmptyRecyclerView.setEmptyView(mEmptyView);
    }

    public void addListeners() {
        mNoNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before refetching; if the retry fails again, the callback makes it
                // visible again.
                mNoNetworkLayout.setVisibility(View.GONE);
                getReleaseHistoryDetails();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to the first page means returning to this screen reloads page 1 and replaces
        // the shown rows.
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
            // The spinner appears only on the first load, before any adapter exists; later
            // refreshes keep the current rows on screen without it.
            if (mViewDCRLockHistoryRecyclerAdapter == null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            mEmptyRecyclerView.setVisibility(View.VISIBLE);
            // Request arguments come from the stored company code plus the selected user and
            // region, with the page as text, e.g. pageCount 1 is sent as "1".
            retrofit.Call<APIResponse<DCRLockRelease>> call = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class).getLockReleaseHistoryDetails(PreferenceUtils.getCompanyCode(this), dcrLockRelease.getUser_Code(), dcrLockRelease.getRegion_Code(), String.valueOf(pageCount));
            call.enqueue(new retrofit.Callback<APIResponse<DCRLockRelease>>() {

                @Override
                public void onResponse(Response<APIResponse<DCRLockRelease>> response, Retrofit retrofitInstance) {
                    APIResponse<DCRLockRelease> apiResponse = response.body();
                    // Only status 1 counts as success; a null body or any other status is shown
                    // the same way as a network failure.
                    if (apiResponse != null && apiResponse.getStatus() == 1) {
                        List<DCRLockRelease> dcrHeaderList = apiResponse.getResult();
                        if (dcrHeaderList.size() > 0) {
                            onBindDataToList(dcrHeaderList);
                        } else {
                            onBindDataToList(dcrHeaderList);
                            progressBar.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mNoNetworkLayout.setVisibility(View.GONE);
                        }
                        LOG_TRACER.d("parm getLockReleaseHistoryDetails>>>" + dcrHeaderList.size());
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mNoNetworkLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        mEmptyRecyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    mEmptyView.setVisibility(View.GONE);
                    mNoNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    mEmptyRecyclerView.setVisibility(View.GONE);
                }
            });
        } else {
            // Without connectivity no request is sent and the retry layout is shown at once.
            mEmptyView.setVisibility(View.GONE);
            mNoNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            mEmptyRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * A new adapter is created on every response instead of appending, so each load replaces the
     * previous rows entirely.
     */
    private void onBindDataToList(List<DCRLockRelease> dcrHeaderList) {
        mViewDCRLockHistoryRecyclerAdapter = new ViewDCRLockHistoryRecyclerAdapter(this, dcrHeaderList);
        mEmptyRecyclerView.setAdapter(mViewDCRLockHistoryRecyclerAdapter);
        mEmptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mNoNetworkLayout.setVisibility(View.GONE);
    }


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
