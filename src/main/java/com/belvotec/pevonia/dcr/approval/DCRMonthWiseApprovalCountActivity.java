/*
 * Shows how many daily visit reports are waiting for approval for one user in each month, and
 * opens a per-day list for the month the user picks. onCreate binds the views, sets up the toolbar
 * and reads the user from the intent. Each onResume and each pull-to-refresh call
 * getMonthWisePendingApprovalCount, which asks DCRHeaderRepository for the counts and switches
 * between the progress, retry, empty and list views depending on the outcome.
 * bindMonthWiseCountView rebuilds one row per returned header, and tapping a row sends that header
 * and the user on to DCRPendingForApprovalUserPerDayReportListActivity.
 */
package com.belvotec.pevonia.dcr.approval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.DateFormatSymbols;
import java.util.List;

public class DCRMonthWiseApprovalCountActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.dcr_monthWise__toolbar)
    Toolbar toolbar;
    @Bind(R.id.dcr_monthWise_approval_empty_layout)
    View emptyView;
    @Bind(R.id.dcr_monthWise_bindingView)
    LinearLayout mContainerView;
    @Bind(R.id.dcr_monthWise_retry_parentlayout)
    LinearLayout retryView;
    @Bind(R.id.dcr_monthWise_progressBar)
    ProgressBar progressBar;
    @Bind(R.id.dcr_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    RelativeLayout emptyState;
    /**
     * Created once in getIntentAndBindListeners and reused for every load, with a new callback
     * handed to it on each load.
     */
    DCRHeaderRepository dcrHeaderRepository;
    private ActionBar mActionBar;
    /**
     * The user whose counts are shown, read from the "user_obj" extra; it stays null when that
     * extra is absent, and it is passed on unchanged to the per-day screen.
     */
    User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrmonth_wise_approval_count);
        // An exception from binding or setup is only logged, so the screen can open with part of
        // its setup skipped.
        try {
            ButterKnife.bind(this);
            setUpToolBar();
            getIntentAndBindListeners();
        }catch (Exception ex){
            Log.d("parm oncreate", String.valueOf(ex));
        }
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        mActionBar.setTitle("Pending for approval");
        // Registering the activity as the refresh listener routes each pull-to-refresh gesture to
        // onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    private void getIntentAndBindListeners() {
       if(getIntent()!=null) {
           mUser = (User) getIntent().getSerializableExtra("user_obj");
           // The subtitle is set only when both the name and the type are present, and it reads as
           // "Name (Type)".
           if (mUser != null && mUser.getEmployeeName() != null && mUser.getUserTypeName() != null) {
               toolbar.setSubtitle(mUser.getEmployeeName() + " (" + mUser.getUserTypeName() + ")");
           }
       }
        dcrHeaderRepository = new DCRHeaderRepository(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume means the counts are fetched again each time the screen comes back
        // into view, for example after returning from the per-day list.
        getMonthWisePendingApprovalCount(false);
    }

    /**
     * isFromSwipeRefresh is true only when the user pulled to refresh, and only then does each
     * outcome stop the swipe indicator, because a load started from onResume never shows it.
     */
    private void getMonthWisePendingApprovalCount(final boolean isFromSwipeRefresh) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            retryView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The callback is registered before the service call so that the repository already
            // holds it when the reply arrives.
            dcrHeaderRepository.setMonthWisePendingCount(new DCRHeaderRepository.getMonthWisePendingCount() {
                @Override
                public void onMonthWisePendingCountSuccessCB(List<DCRHeader> dcrHeaderList) {
                    // A null or empty list counts as no pending approvals and shows both empty
                    // views; in the non-empty branch the progress bar is hidden inside
                    // bindMonthWiseCountView.
                    if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                        emptyState.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        bindMonthWiseCountView(dcrHeaderList);
                        if (isFromSwipeRefresh)
                            swipeRefreshLayout.setRefreshing(false);
                    } else {
                        emptyState.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        if (isFromSwipeRefresh)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onMonthWisePendingCountFailureCB(String errorMessage) {
                    // On failure the retry layout replaces the progress bar, while rows left from
                    // an earlier successful load stay in the container.
                    retryView.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (isFromSwipeRefresh)
                        swipeRefreshLayout.setRefreshing(false);
                }
            });
            // The request carries the company code stored in preferences and the user's code, and
            // its result comes back through the callback above.
            dcrHeaderRepository.callMonthWisePendingCountService(PreferenceUtils.getCompanyCode(this), mUser.getUserCode(),"1,");
        } else {
            // Without a network no request is made, so only the retry layout shows and any loading
            // indicators are cleared.
            progressBar.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            if (isFromSwipeRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Attaching a listener makes the empty-state view clickable, so taps on it are consumed
        // and do nothing; the listener is attached again on every load.
        emptyState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public void onRefresh() {
        getMonthWisePendingApprovalCount(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the container's contents with one inflated row per header, in list order, each row
     * showing a coloured initial, the month and year, and the count.
     */
    private void bindMonthWiseCountView(List<DCRHeader> dcrHeaderList) {
        try {
            progressBar.setVisibility(View.GONE);
            // Clearing first stops a refresh from appending a second copy of every row.
            mContainerView.removeAllViews();
            int index=-1, textBackgroundColor;
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (final DCRHeader dcrHeader : dcrHeaderList) {
                index=index+1;
                View viewList = layoutInflater.inflate(R.layout.tp_monthwise_approval_list_items, null);
                RelativeLayout parent_layout = (RelativeLayout) viewList.findViewById(R.id.parent_layout);
                CircularView monthCharTextView = (CircularView) viewList.findViewById(R.id.tp_monthwise_name_icon);
                CustomFontTextView monthNameTextview = (CustomFontTextView) viewList.findViewById(R.id.tp_monthwise_name);
                CustomFontTextView dcrCount = (CustomFontTextView) viewList.findViewById(R.id.tp_monthwise_count);

                int[] colors = getResources().getIntArray(R.array.contacts_text_background_colors);
                // Colours cycle through the resource array by row index; with five colours, the
                // seventh row (index 6) gets colors[1].
                textBackgroundColor = colors[(index) % colors.length];

                // For a header with month 3, the row reads "March" followed by the year and the
                // circle shows "M", in the default locale; the count below is set even when this
                // block is skipped.
                if(getMonth(dcrHeader.getDCR_Month())!=null) {
                    monthNameTextview.setText(getMonth(dcrHeader.getDCR_Month())+" "+ String.valueOf(dcrHeader.getDCR_Year()));
                    monthCharTextView.setTextAndBackgroundColor(String.valueOf(getMonth(dcrHeader.getDCR_Month()).charAt(0)), textBackgroundColor,getResources().getDimensionPixelSize(R.dimen.text_size_caption_material));

                }
                dcrCount.setText(String.valueOf(dcrHeader.getCount_Of_DCR_Id()));

                parent_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before sending, the user's name, type and region are copied onto this
                        // header object itself, so the change stays on it for later taps on the
                        // same row.
                        Intent intent = new Intent(DCRMonthWiseApprovalCountActivity.this, DCRPendingForApprovalUserPerDayReportListActivity.class);
                        if (mUser != null && mUser.getEmployeeName() != null && mUser.getUserTypeName() != null) {
                            dcrHeader.setEmployee_Name(mUser.getEmployeeName());
                            dcrHeader.setUser_Type_Name(mUser.getUserTypeName());
                            dcrHeader.setRegion_Code(mUser.getRegionCode());
                        }
                        intent.putExtra("dcr_header_obj", dcrHeader);
                        intent.putExtra("user_obj",mUser);
                        startActivity(intent);
                    }
                });

                mContainerView.addView(viewList);

            }
        }catch (Exception ex){
            // A failure while building rows is only logged, and the rows added before it stay in
            // the container.
            Log.d("parm bindMonthWise",ex.getMessage());
        }
    }

    /**
     * Converts a 1-based month number to its full name in the default locale, so 1 reads index 0,
     * the first month.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }
}
