/*
 * Builds a pie chart of today's users who have started visiting customers against those who have
 * not, from a list fetched each time the screen resumes. onResume calls getDoctorVisitCountAPI,
 * whose repository callback stores the list and calls drawPieChartLayout. That method counts users
 * with a positive Visit_Count, fills the chart and keeps the counts in fields. onValueSelected
 * reads those fields and the same list to tell which slice was tapped, then opens
 * ReportsListActivity with the matching users. UIInit must find the views and create the
 * repository before any of this runs.
 */
package com.belvotec.pevonia.reports;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.belvotec.pevonia.API.model.DoctorVisitCount;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.HDReportsRepository;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows a pie chart of users who started visiting customers today against
 * users who have not started yet.
 */
public class PieChartActivity extends RootActivity implements OnChartValueSelectedListener {
/**
 * Single-colour palette applied when only the yet-to-start slice is drawn.
 */
public static final int[] MATERIAL_YELLOW_COLORS = {
        ColorTemplate.rgb("#fbd30f")
};
    /**
     * Single-colour palette applied when only the started slice is drawn.
     */
    public static final int[] MATERIAL_GREEN_COLORS = {
            ColorTemplate.rgb("#4caf50")
    };
    PieChart pieChart;
    TextView yetToStart, Started;
    /**
     * Counts from the last drawPieChartLayout run. onValueSelected compares the tapped value with
     * visitedDoctors and loops up to totalCount, so these must match doctorVisitCountList as last
     * drawn.
     */
    int visitedDoctors = 0, yetToVisitDoctors = 0, totalCount = 0;
    Toolbar toolbar;
    /**
     * Holds the last non-empty response; each successful fetch replaces it rather than merging
     * into it.
     */
    List<DoctorVisitCount> doctorVisitCountList;
    View.OnClickListener mOnClickListener;
    LinearLayout retryLinearLayout, descParentLinearLayout;
    HDReportsRepository mHDReportsRepository;
    /**
     * Today's date as yyyy-MM-dd, taken once in UIInit, so every later fetch on this screen asks
     * for that same day.
     */
    private String currentDate;
    boolean visitedDoctorsSelected = false;
    PrivilegeUtil mPrivilegeUtil;
    /**
     * Caption placed inside the slice labels, read from the user's privileges.
     */
    private String doctorCaptionDisplayName;
    boolean visitedCountCal = false;
    /**
     * Set by drawPieChartLayout to YELLOW, GREEN or empty, and used there to pick the data set's
     * palette.
     */
    private String colorDisplay = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pie_chart_activity_layout);

        // UIInit must run first, because setUpToolbar uses the toolbar and addListeners uses the
        // retry layout that it finds.
        UIInit();

        setUpToolbar();

        // Creates the retry click listener and attaches it to the retry layout. The first fetch
        // starts from onResume, which follows onCreate.
        addListeners();

        doctorCaptionDisplayName  = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());


    }

    private void UIInit() {
        /*
        ->initialise the UI's
         */
        // initiating the PieChart UI elements
        pieChart = (PieChart) findViewById(R.id.piechart);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        retryLinearLayout = (LinearLayout) findViewById(R.id.retry_layout);
        descParentLinearLayout = (LinearLayout) findViewById(R.id.desc_parent_layout);
        doctorVisitCountList = new ArrayList<>();
        mHDReportsRepository = new HDReportsRepository(this);
        // SimpleDateFormat without a locale or time zone uses the device defaults to decide which
        // day this is.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        mPrivilegeUtil = new PrivilegeUtil(this);
        doctorCaptionDisplayName  = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        retryLinearLayout.setOnClickListener(mOnClickListener);
        Started = (TextView) findViewById(R.id.visited_doctor_text);
        yetToStart = (TextView) findViewById(R.id.yet_to_start_visit_text);
        Started.setText("Users started visiting Customers");
        yetToStart.setText("Users yet to start Customer Visit");

    }

    private void setUpToolbar() {
        /*
        ->setUp the toolbar
         */
        setSupportActionBar(toolbar);


        getSupportActionBar().setTitle("Reports");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }
    public void addListeners() {
    /*
    ->lets add the listeners
     */

        mOnClickListener = new View.OnClickListener() {
            // Only the retry layout uses this listener. Tapping it repeats the same fetch, which
            // does anything only when a network is available.
            @Override
            public void onClick(View v) {
                /*
                after the retry button was clicked
                1.retry the api call
                 */

                if (v.getId() == R.id.retry_layout) {
                    //retry API Call
                    getDoctorVisitCountAPI();
                }

            }
        };
        retryLinearLayout.setOnClickListener(mOnClickListener);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches today's per-user visit counts for the stored company, user and region codes. With no
     * network nothing happens: no dialog appears, the retry layout is unchanged and the chart
     * keeps its last data.
     */
    private void getDoctorVisitCountAPI() {
        /*
         getting the API from HDReportRepository
         */
        if (NetworkUtils.isNetworkAvailable(PieChartActivity.this)) {
            showProgressDialog(getString(R.string.loading));

            //setting the call back
            mHDReportsRepository.setGetDoctorVisitCountReports(new HDReportsRepository.GetDoctorVisitCountReports() {
                @Override
                public void GetDoctorVisitCountreportsSuccess(List<DoctorVisitCount> doctorVisitCountListResponse) {
                    hideProgressDialog();
                    // An empty list shows the retry layout and leaves the chart as it was last
                    // drawn.
                    if (doctorVisitCountListResponse.size() > 0) {
                        retryLinearLayout.setVisibility(View.GONE);
                        // The cast requires the repository to return an ArrayList; any other List
                        // type throws a ClassCastException here.
                        doctorVisitCountList = (ArrayList<DoctorVisitCount>) doctorVisitCountListResponse;
                        drawPieChartLayout();
                    } else {
                        retryLinearLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void GetDoctorVisitCountReportsFailure(String message) {
                    //hide progress dialog
                    hideProgressDialog();
                    showErrorDialog(message);
                    // After a failure the retry layout stays visible, so the user can tap it to
                    // fetch again.
                    retryLinearLayout.setVisibility(retryLinearLayout.VISIBLE);


                }
            });
            mHDReportsRepository.GetDoctorVisitCountFromApi(PreferenceUtils.getCompanyCode(PieChartActivity.this),
                    PreferenceUtils.getUserCode(PieChartActivity.this)
                    ,PreferenceUtils.getRegionCode(PieChartActivity.this),
                    DateHelper.getDBFormat(currentDate, "yyyy-MM-dd"));
        }
    }
    /**
     * Counts users and draws the chart. Example: 10 users with visit counts 2, 0, 0, 5, 0, 1, 0,
     * 0, 0, 0 give visitedDoctors 3 and yetToVisitDoctors 7. Both are above zero, so two entries
     * are added with the started slice first, and colorDisplay is empty.
     */
    private void drawPieChartLayout() {

        Description desc = new Description();
        desc.setText("");

        visitedDoctors=0;
        yetToVisitDoctors=0;
        totalCount=0;
        totalCount = doctorVisitCountList.size();
        for (int i = 0; i < doctorVisitCountList.size(); i++) {
            // A user counts as started when Visit_Count is above zero. onValueSelected filters
            // with the same test, so the list it sends has as many users as the tapped slice
            // shows.
            if (doctorVisitCountList.get(i).getVisit_Count() > 0) {
                visitedCountCal = true;
                visitedDoctors++;
            }
        }
        yetToVisitDoctors = doctorVisitCountList.size() - visitedDoctors;

        List<PieEntry> pieEntries = new ArrayList<>();

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

        // When one count is zero, only the other slice is added. No zero-size slice appears, and a
        // tap can only hit that one entry.
        if (visitedDoctors == 0 && yetToVisitDoctors > 0) {
            colorDisplay = "YELLOW";
            pieEntries.add(new PieEntry(yetToVisitDoctors, " Users yet to start "+doctorCaptionDisplayName+" Visit"));
            // This colour does not last: setColors further down replaces it with a palette chosen
            // from colorDisplay.
            pieDataSet.setColor(R.color.dark_yellow);
        } else if (yetToVisitDoctors == 0 && visitedDoctors > 0) {
            colorDisplay = "GREEN";
            pieEntries.add(new PieEntry(visitedDoctors, "Users started visiting "+doctorCaptionDisplayName));
            pieDataSet.setColor(R.color.medium_green);
        } else if (visitedDoctors == 0 && yetToVisitDoctors == 0) {

            colorDisplay = "YELLOW";
            pieEntries.add(new PieEntry(yetToVisitDoctors, " Users yet to start "+doctorCaptionDisplayName+" Visit"));
            pieDataSet.setColor(R.color.dark_yellow);
        } else if (visitedDoctors > 0 && yetToVisitDoctors > 0) {

            colorDisplay = "";
            pieEntries.add(new PieEntry(visitedDoctors, "Users started visiting "+doctorCaptionDisplayName));
            pieEntries.add(new PieEntry(yetToVisitDoctors, " Users yet to start "+doctorCaptionDisplayName+" Visit"));
            pieDataSet.setColor(R.color.medium_green);
            pieDataSet.setColor(R.color.dark_yellow);
        }

        pieChart.notifyDataSetChanged();

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();

        pieChart.setDrawSliceText(false);
        pieChart.setDescription(desc);


        //formatting the Label
        pieData.setValueFormatter(new DefaultValueFormatter(0));
        pieChart.setData(pieData);
        pieChart.setCenterText("Reports");
        pieChart.setDrawHoleEnabled(true);  // draw the hole inside the Pie
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setHoleRadius(25f);

        pieChart.getLegend().setEnabled(false);

        // Sets the final palette: one yellow or one green colour for a single slice, or
        // MATERIAL_COLORS for two slices. With MATERIAL_COLORS the first colour goes to the
        // started slice, because that entry is added first.
        if(colorDisplay.contains("YELLOW")) {
            pieDataSet.setColors(MATERIAL_YELLOW_COLORS);
        }else if(colorDisplay.contains("GREEN")){
            pieDataSet.setColors(MATERIAL_GREEN_COLORS);
        }else {
            pieDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        }
        pieData.setValueTextSize(13);

        // Slice taps are delivered to onValueSelected on this activity.
        pieChart.setOnChartValueSelectedListener(this);

        // Animates both axes over 1400 ms each.
        pieChart.animateXY(1400, 1400);
        pieChart.notifyDataSetChanged();

        if(colorDisplay.contains("EMPTY")){
            pieChart.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here redraws the chart with fresh counts every time the screen returns to the
        // foreground, including the first time after onCreate.
        getDoctorVisitCountAPI();
        pieChart.notifyDataSetChanged();



    }

    /**
     * Opens ReportsListActivity with the users behind the tapped slice.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        float yValue = Float.valueOf(e.getY());

        // The tapped slice is identified by its value and, when both slices are drawn, by its
        // index, as the started slice is drawn first. With 3 started and 7 not started, tapping
        // the 7 slice gives false, and the list sent on holds the users whose Visit_Count is 0.
        if (yValue == visitedDoctors && (yetToVisitDoctors == 0 || h.getX() == 0)) {
            visitedDoctorsSelected = true;
        } else {
            visitedDoctorsSelected = false;
        }

        // Filters the list with the same Visit_Count test as drawPieChartLayout. Both loops stop
        // at totalCount, which equals the list size from the last draw.
        ArrayList<DoctorVisitCount> selectedCustomersList = new ArrayList<>();
        if (visitedDoctorsSelected) {
            for (int i = 0; i < totalCount; i++) {
                if (doctorVisitCountList.get(i).getVisit_Count() > 0) {
                    selectedCustomersList.add(doctorVisitCountList.get(i));

                }


            }
        } else {
            for (int i = 0; i < totalCount; i++) {
                if (doctorVisitCountList.get(i).getVisit_Count() == 0) {
                    selectedCustomersList.add(doctorVisitCountList.get(i));
                }
            }


        }

        Intent intent = new Intent(this, ReportsListActivity.class);
        // The filtered list is sent as a Serializable extra, and the visited_doctors flag tells
        // the receiver which group it holds.
        intent.putExtra("ReposrtPieChartObj",(Serializable) selectedCustomersList);
        intent.putExtra("visited_doctors", visitedDoctorsSelected);


        // index is for detect the position
        intent.putExtra("index", e.getY());
        Log.e("data", h.toString() + e.describeContents() + e.getData());
        startActivity(intent);
    }

    /**
     * Clearing the selection needs no action here.
     */
    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
