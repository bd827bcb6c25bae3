/*
 * Shows, per month, how many tour plans are pending approval for the user passed in the intent,
 * and opens a per-day report list when a month is tapped. onCreate binds the views, sets up the
 * toolbar, reads the user and creates the repository. onResume and swipe-to-refresh both call
 * getMonthWisePendingApprovalCount. That method registers a callback on the repository and then
 * asks it to call the service. The callback fills the container with one row per TPHeader, or
 * shows the empty state or the retry view.
 */
package com.belvotec.pevonia.tourplanner.approval;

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

import butterknife.ButterKnife;

import com.belvotec.pevonia.CircularView;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TPMonthWiseApprovalCountActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * These view fields are filled by the generated ViewBinder, and each stays null if the layout
     * lacks its id.
     */
    Toolbar toolbar;

    View emptyView;

    LinearLayout mContainerView;

    LinearLayout retryView;

    ProgressBar progressBar;

    SwipeRefreshLayout swipeRefreshLayout;

    RelativeLayout emptyState;

    private ActionBar mActionBar;
    TourPlannerRepository tourPlannerRepository;
    /**
     * Taken from the "user_obj" intent extra; the service call and the row click handler read it
     * later.
     */
    User mUser;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpmonth_wise_approval_count);
        try
        {
            // Binding must come first because setUpToolBar reads toolbar and swipeRefreshLayout.
            // Any exception in this block is only logged, so the activity stays open with whatever
            // setup had finished.
            ButterKnife.bind(this);
            setUpToolBar();
            getIntentAndBindListeners();
        } catch (Exception e)
        {
            Log.d("parm oncreate exc", String.valueOf(e));
        }
    }

    private void setUpToolBar()
    {
        // Installing the toolbar first means the ActionBar fetched on the next line is this
        // toolbar.
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        mActionBar.setTitle("Pending for approval");
        
        swipeRefreshLayout.setOnRefreshListener(this); //swipe refresh listener
    }

    private void getIntentAndBindListeners()
    {
        if(getIntent() != null)
        {
            // With a name and a type name present, the subtitle reads "Name (Type)".
            mUser = (User) getIntent().getSerializableExtra("user_obj");

             // Set the subtitle in toolbar
            if(mUser != null && mUser.getEmployeeName() != null && mUser.getUserTypeName() !=null)
                toolbar.setSubtitle(mUser.getEmployeeName() +" (" + mUser.getUserTypeName()+")");
        }

        tourPlannerRepository = new TourPlannerRepository(this);
    }

    /**
     * isFromSwipeRefresh is true only when called from onRefresh. Each outcome stops the refresh
     * spinner only in that case, since a load started from onResume never turned it on.
     */
    private void getMonthWisePendingApprovalCount(final Boolean isFromSwipeRefresh) {
        /*------checking whether network is available-------*/
        if(NetworkUtils.isNetworkAvailable(this)) {
            retryView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            /*----------------call for service call to get the month wise pending count----------------*/
            tourPlannerRepository.setMonthWisePendingCount(new TourPlannerRepository.getMonthWisePendingCount() {
                @Override
                public void onMonthWisePendingCountSuccessCB(List<TPHeader> totalTPMonthWiseCountList) {
                    // A null list and an empty list both go to the empty-state branch, which also
                    // removes rows drawn by an earlier load.
                    if (totalTPMonthWiseCountList != null && totalTPMonthWiseCountList.size() > 0) {
                        emptyState.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        // The progress bar is hidden inside bindMonthWiseCountView for this
                        // branch.
                        bindMonthWiseCountView(totalTPMonthWiseCountList);
                        if(isFromSwipeRefresh)
                            swipeRefreshLayout.setRefreshing(false);
                    } else {
                        mContainerView.removeAllViews();
                        emptyState.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        if(isFromSwipeRefresh)
                            swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onMonthWisePendingCountFailureCB(String errorMsg) {
                    // On failure, rows from an earlier load stay in the container and only the
                    // retry view is shown over them.
                    retryView.setVisibility(View.VISIBLE);
                    emptyState.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if(isFromSwipeRefresh)
                        swipeRefreshLayout.setRefreshing(false);
                }
            });

            String companyCode = PreferenceUtils.getCompanyCode(this);
            // The company code from preferences and mUser's user code identify whose pending
            // counts are requested.
            tourPlannerRepository.callMonthWisePendingCountService(companyCode, mUser.getUserCode(), 2);
        }

        else
        {
            // When offline, no request is sent, and rows already in the container stay visible.
            progressBar.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            if(isFromSwipeRefresh)
                swipeRefreshLayout.setRefreshing(false);
        }

        // empty state on clicking
        emptyState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void bindMonthWiseCountView(List<TPHeader> totalTPMonthWiseCountList) {
        try {
            progressBar.setVisibility(View.GONE);

            // The container is emptied before each rebuild so that repeated loads don't stack
            // duplicate rows.
            mContainerView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) TPMonthWiseApprovalCountActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // index starts at -1 and is incremented at the top of the loop, so the first row is 0.
            // Colours repeat cyclically; with five colours, the sixth row (index 5) gets colour 0.
            int index = -1;
            for(final TPHeader tpHeader : totalTPMonthWiseCountList)
            {
                index++;
                View view = inflater.inflate(R.layout.tp_monthwise_approval_list_items,null);
                RelativeLayout parentLayout = (RelativeLayout)view.findViewById(R.id.parent_layout);
                CircularView tpMonthWiseIcon = (CircularView)view.findViewById(R.id.tp_monthwise_name_icon);
                CustomFontTextView tpMonthWiseName = (CustomFontTextView)view.findViewById(R.id.tp_monthwise_name);
                CustomFontTextView tpMonthWiseCount = (CustomFontTextView)view.findViewById(R.id.tp_monthwise_count);

                int[] backgrounds = getResources().getIntArray(R.array.contacts_text_background_colors);
                int bgColor = backgrounds[index % backgrounds.length];

                // TP_Month is 1-based: a value of 3 gives the locale's third month name, followed
                // by a space and TP_Year, and the icon shows that name's first letter. An
                // out-of-range month throws, which stops the loop at that row.
                if(getMonth(tpHeader.getTP_Month())!=null)
                {
                    tpMonthWiseName.setText(getMonth(tpHeader.getTP_Month())+" "+ String.valueOf(tpHeader.getTP_Year()));
                    tpMonthWiseIcon.setTextAndBackgroundColor(String.valueOf(getMonth(tpHeader.getTP_Month()).charAt(0)),bgColor,
                            getResources().getDimensionPixelSize(R.dimen.text_size_caption_material));
                }

                tpMonthWiseCount.setText(String.valueOf(tpHeader.getCount_Of_TP_Id()));

                parentLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The click writes the user's name and type into this shared TPHeader
                        // before sending it as "tp_obj". The same object is therefore changed for
                        // any later click on the row.
                        Intent intent = new Intent(TPMonthWiseApprovalCountActivity.this,TPPendingForApprovalUserPerDayReportListActivity.class);
                        if(mUser != null && mUser.getEmployeeName() !=null && mUser.getUserTypeName() !=null) {
                            tpHeader.setEmployee_Name(mUser.getEmployeeName());
                            tpHeader.setUser_Type_Name(mUser.getUserTypeName());
                        }
                        intent.putExtra("tp_obj", tpHeader);

                        TPMonthWiseApprovalCountActivity.this.startActivity(intent);
                    }
                });


                mContainerView.addView(view);
            }

        } catch (Exception ex) {
            // An exception ends the loop, and rows added before it stay on screen.
            Log.d("parm bindMonthWise",ex.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here means the counts are fetched again each time the screen comes back, for
        // example on return from the report list.
        getMonthWisePendingApprovalCount(false);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads month names from the default locale and indexes them with month-1, so 1 gives the
     * first month and 0 throws ArrayIndexOutOfBoundsException.
     */
    public String getMonth(int month) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[month-1];
    }

    /**
     * Always day 1, and nothing is zero-padded: monthWithNo 2 and year y give "1-2-y".
     */
    public String getSelectedMonthStartDate(int monthWithNo,int year)
    {
        GregorianCalendar gc= new GregorianCalendar(year, monthWithNo -1,1);

        Date date = new Date(gc.getTime().getTime());
        int getDate = date.getDate();

        String dateStr = date.getDate()+"-"+monthWithNo+"-"+year;
        Log.d("parm start",dateStr);
        return dateStr;
    }

    public String getSelectedMonthEndDate(int monthWithNo,int year)
    {
        // Day 0 of the 0-based index monthWithNo is the day before the 1st of the next month,
        // which is the last day of the requested month. For 2 in a non-leap year that is February
        // 28, giving "28-2-year". For 12, index 12 rolls into January, and day 0 becomes December
        // 31.
        GregorianCalendar gc= new GregorianCalendar(year, monthWithNo ,0);

        Date date = new Date(gc.getTime().getTime());
        int date1 = date.getDate();
        System.out.println(date1);

        String dateStr = date.getDate()+"-"+monthWithNo+"-"+year;
        Log.d("parm end",dateStr);
        return dateStr;
    }

    // Refresh the layout on swipe
    @Override
    public void onRefresh() {
        // Passes true so the swipe spinner is stopped once the request succeeds or fails, or at
        // once when offline.
        getMonthWisePendingApprovalCount(true);
    }
}
