/*
 * Builds a dashboard screen with three line charts, two horizontal lists and three month labels.
 * onCreate calls Inialize to bind views, set month names and attach list adapters, then registers
 * click listeners, then prepares each chart through the same chain: background color,
 * ConfigureChart, ConfigureXAxis, ConfigureYAxis, SetData. All three charts get the same fixed
 * seven-point series on a 0 to 10 scale, with the x axis labeled Sun to Sat. Tapping a month label
 * highlights it and clears the other two. The activity also receives chart gesture and selection
 * callbacks but does nothing with them.
 */
package com.belvotec.pevonia.eDetailing;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.eDetailing.adapter.EdetailingDashboardAssetListAdapter;
import com.belvotec.pevonia.eDetailing.adapter.EdetailingDashboardDoctorListAdapter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is itself the click listener for the labels and the gesture and value listener for
 * every chart, so a single instance serves all three charts.
 */
public class EdetailingDashboardActivity extends AppCompatActivity implements View.OnClickListener, OnChartGestureListener, OnChartValueSelectedListener {
    private TextView mAssetView; // textview assets
    private TextView mDoctorsView; // textview doctors
    private LineChart mSessionChart; // session chart
    private RecyclerView mAssetListRecycleview; // assets list entries
    private RecyclerView mDoctorsListRecycleview; // doctors list entries
    private EdetailingDashboardAssetListAdapter mAssetListAdapter; // asset list adapter
    private EdetailingDashboardDoctorListAdapter mDoctorListAdapter; // doctor list adapter
    /**
     * These three labels act as a one-of-three selection that onClick keeps in step.
     */
    private TextView mCurrentMont; // current month
    private TextView mPreviousMonth;//previous month
    private TextView mPreviousBeforeMonth; //prev -1 month
    private LineChart mDoctorVisitChart; //doctor visit chart
    private LineChart mPageDetailVisitChart; // Page detail visit chart

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edetailing_dashboard);
        // Inialize must run first because every later call dereferences fields it assigns;
        // otherwise they would still be null.
        Inialize();
        setOnClickListener();
        SetSessionChartData();
        SetDoctorVisitChart();
        SetChartPageDetailVisit();
    }

    // set chart data for page detail visit
    private void SetChartPageDetailVisit() {
        mPageDetailVisitChart.setBackgroundColor(getResources().getColor(R.color.chart_green_bg));
        ConfigureChart(mPageDetailVisitChart);
        ConfigureXAxis(mPageDetailVisitChart);
        ConfigureYAxis(mPageDetailVisitChart);
        // SetData comes last because it also starts the entry animation once the axes are set up.
        SetData(mPageDetailVisitChart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //set animation for chart for each time the view is viewed
        Rect dRect = new Rect();

        // animate only when the session chart is fully visible on screen
        if (mSessionChart.getGlobalVisibleRect(dRect)) {
            // A chart that is partly scrolled off screen yields a smaller visible rect, so it is
            // not replayed. Only the session chart is checked here; the other two charts animate
            // only from SetData during onCreate.
            if (mSessionChart.getHeight() == dRect.height() && mSessionChart.getWidth() == dRect.width()) {
                mSessionChart.animateX(1000, Easing.EasingOption.EaseInBounce);
            }
        }
    }

    //set data for doctor chart
    private void SetDoctorVisitChart() {
        mDoctorVisitChart.setBackgroundColor(getResources().getColor(R.color.chart_red_bg));
        ConfigureChart(mDoctorVisitChart);
        ConfigureXAxis(mDoctorVisitChart);
        ConfigureYAxis(mDoctorVisitChart);
        SetData(mDoctorVisitChart);
    }

    //set data for session chart
    private void SetSessionChartData() {
        mSessionChart.setBackgroundColor(getResources().getColor(R.color.chart_blue_bg));
        ConfigureChart(mSessionChart);
        ConfigureXAxis(mSessionChart);
        ConfigureYAxis(mSessionChart);
        SetData(mSessionChart);
    }

    //configure y axis for chart
    private void ConfigureYAxis(LineChart pSessionChart) {
        YAxis yl = pSessionChart.getAxisLeft();
        // The fixed 0 to 10 range holds the sample peak of 9; a value above 10 would be drawn
        // outside the visible area.
        yl.setAxisMaximum(10);
        yl.setAxisMinimum(0);
        yl.setYOffset(1f);
        yl.setDrawZeroLine(false);
        yl.setGridColor(Color.WHITE);
        YAxis yr = pSessionChart.getAxisRight();
        // With the right axis off and left labels hidden below, the chart shows only white
        // horizontal grid lines with no numbers.
        yr.setEnabled(false);
        yl.setDrawGridLines(true);
        yl.setGranularityEnabled(true);
        yl.setDrawAxisLine(false);
        yl.setDrawLabels(false);
    }

    //set data for chart
    private void SetData(LineChart pSessionChart) {

        // The x values 0 to 6 must stay within the seven labels from ConfigureXAxis, because its
        // formatter indexes that list directly; a point at x=7 would make labels.get throw
        // IndexOutOfBoundsException.
        ArrayList<Entry> values = new ArrayList<>();

        values.add(new Entry(0, 4));
        values.add(new Entry(1, 2));
        values.add(new Entry(2, 9));
        values.add(new Entry(3, 3));
        values.add(new Entry(4, 2));
        values.add(new Entry(5, 7));
        values.add(new Entry(6, 5));

        LineDataSet set1 = new LineDataSet(values, "DataSet 1");

        // The cubic Bezier mode draws a smoothed curve through the points instead of straight
        // segments.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setLineWidth(3f);

        //setting color for line chart
        set1.setDrawValues(false);
        // The line, circles and the fill below all use the default white-based colors so they
        // stand out on the colored background set by each caller.
        set1.setColor(Color.parseColor("#ffffff"));
        set1.setCircleColor(Color.WHITE);
        set1.setCircleRadius(5f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);

        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(set1);
        pSessionChart.getLegend().setEnabled(false);
        pSessionChart.animateX(1000, Easing.EasingOption.EaseInBounce);
        pSessionChart.setData(data);
    }

    private void ConfigureChart(LineChart pSessionChart) {

        // Every chart shares these settings, so changes here affect all three at once.
        pSessionChart.setOnChartGestureListener(this);
        pSessionChart.setOnChartValueSelectedListener(this);
        pSessionChart.setDrawGridBackground(false);
        // no description text
        pSessionChart.getDescription().setEnabled(false);
        // enable touch gestures
        pSessionChart.setTouchEnabled(true);
        // enable scaling and dragging
        pSessionChart.setDragEnabled(true);
        pSessionChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        pSessionChart.setPinchZoom(false);


    }

    /**
     * All four views route to the single onClick, which tells them apart by view id.
     */
    private void setOnClickListener() {
        mPreviousMonth.setOnClickListener(this);
        mCurrentMont.setOnClickListener(this);
        mPreviousBeforeMonth.setOnClickListener(this);
        mAssetView.setOnClickListener(this);
    }

    //configure x axis for chart
    private void ConfigureXAxis(LineChart pSessionChart) {
        XAxis xAxis = pSessionChart.getXAxis();
        xAxis.setXOffset(1f);
        // The list is final so that the anonymous formatter below can capture it.
        final ArrayList<String> labels = new ArrayList<>();
        labels.add("Sun");
        labels.add("Mon");
        labels.add("Tue");
        labels.add("Wed");
        labels.add("Thu");
        labels.add("Fri");
        labels.add("Sat");
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.d("=>test", "" + value);
                // The axis value is rounded to the nearest index, e.g. 2.0 gives "Tue" and 5.6
                // rounds to 6 and gives "Sat".
                return labels.get(Math.round(value));
            }
        });
    }

    private void Inialize() {
        mAssetView = (TextView) findViewById(R.id.view_assets);
        mDoctorsView = (TextView) findViewById(R.id.view_doctors);
        mSessionChart = (LineChart) findViewById(R.id.sessionChart);
        mAssetListRecycleview = (RecyclerView) findViewById(R.id.top_ten_asset_list);
        mDoctorsListRecycleview = (RecyclerView) findViewById(R.id.top_ten_doctor_list);
        mCurrentMont = (TextView) findViewById(R.id.current_month);
        mDoctorVisitChart = (LineChart) findViewById(R.id.DoctorVisitChart);
        mPageDetailVisitChart = (LineChart) findViewById(R.id.PageDetailVisitChart);
        mPreviousMonth = (TextView) findViewById(R.id.previous_month);
        mPreviousBeforeMonth = (TextView) findViewById(R.id.previous_prev_month);
        // wrap around the year boundary for the previous months
        mPreviousBeforeMonth.setText(getMonthForInt((Calendar.getInstance().getTime().getMonth() + 10) % 12));
        mPreviousMonth.setText(getMonthForInt((Calendar.getInstance().getTime().getMonth() + 11) % 12));
        mCurrentMont.setText(getMonthForInt(Calendar.getInstance().getTime().getMonth()));

        // horizontal lists for the top doctors and assets
        mDoctorsListRecycleview.setItemAnimator(new DefaultItemAnimator());
        // Both lists scroll horizontally in normal order, not reversed.
        mDoctorsListRecycleview.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mAssetListRecycleview.setItemAnimator(new DefaultItemAnimator());
        mAssetListRecycleview.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapters receive only the activity as context; the rows they show come from the
        // adapters themselves.
        mAssetListAdapter = new EdetailingDashboardAssetListAdapter(this);
        mAssetListRecycleview.setAdapter(mAssetListAdapter);
        mDoctorListAdapter = new EdetailingDashboardDoctorListAdapter(this);
        mDoctorsListRecycleview.setAdapter(mDoctorListAdapter);

    }

    /**
     * Returns the full month name in the default locale for a zero-based index. The range check
     * limits lookups to 0 to 11, so any other value, including the extra 13th slot that getMonths
     * can hold, returns "wrong".
     */
    String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * The gesture callbacks must exist to satisfy OnChartGestureListener; dragging and scaling are
     * handled by the chart itself.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * Selecting a point or clearing the selection has no effect on the screen.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View view) {
        // Each case gives the tapped label white text and the selected background, and resets the
        // other two to the unselected text color with no background; ids without a case, such as
        // view_assets, leave the labels as they are.
        switch (view.getId()) {
            case R.id.current_month:
                mCurrentMont.setTextColor(getResources().getColor(R.color.white));
                mPreviousMonth.setTextColor(getResources().getColor(R.color.dashboard_month_unselected_bg));
                mPreviousBeforeMonth.setTextColor(getResources().getColor(R.color.dashboard_month_unselected_bg));
                mCurrentMont.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashboard_month_bg_selected));
                // Passing null removes the background, so only one label shows the selected shape
                // at a time.
                mPreviousBeforeMonth.setBackgroundDrawable(null);
                mPreviousMonth.setBackgroundDrawable(null);
                break;

            case R.id.previous_month:
                mCurrentMont.setTextColor(getResources().getColor(R.color.dashboard_month_unselected_bg));
                mPreviousBeforeMonth.setTextColor(getResources().getColor(R.color.dashboard_month_unselected_bg));
                mPreviousMonth.setTextColor(getResources().getColor(R.color.white));
                mPreviousMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashboard_month_bg_selected));
                mPreviousBeforeMonth.setBackgroundDrawable(null);
                mCurrentMont.setBackgroundDrawable(null);
                break;

            case R.id.previous_prev_month:
                mPreviousMonth.setTextColor(getResources().getColor(R.color.dashboard_month_unselected_bg));
                mCurrentMont.setTextColor(getResources().getColor(R.color.dashboard_month_unselected_bg));
                mPreviousBeforeMonth.setTextColor(getResources().getColor(R.color.white));
                mPreviousBeforeMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.dashboard_month_bg_selected));
                mCurrentMont.setBackgroundDrawable(null);
                mPreviousMonth.setBackgroundDrawable(null);

                break;

        }
    }
}
