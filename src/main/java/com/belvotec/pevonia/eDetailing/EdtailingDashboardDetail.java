/*
 * Displays a detail dashboard made of a white line chart of seven daily points over weekday
 * labels, plus a list of assets below it, with four period tabs and a back button. onCreate binds
 * the views and configures the chart and both axes. It then picks a red or blue theme from an
 * intent extra, loads the chart data and registers the click handlers. Each tab click highlights
 * that tab, installs a staggered slide-and-fade layout animation and swaps in a new
 * GraphAssetAdapter. It then rebuilds the chart from the same seven fixed points, which replays
 * the chart's entry animation.
 */
package com.belvotec.pevonia.eDetailing;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.eDetailing.adapter.GraphAssetAdapter;

import java.util.ArrayList;

/**
 * The activity is its own chart gesture, value-selection and click listener, so all chart and tab
 * events arrive here, and only clicks lead to any action.
 */
public class EdtailingDashboardDetail extends AppCompatActivity implements OnChartGestureListener
        , OnChartValueSelectedListener, View.OnClickListener {
    /**
     * These holders, the title and the chart are recolored together by getIntentData, so the whole
     * header shares one theme color.
     */
    private LinearLayout mTabViewHolder,mTvCountHolder,mActionbarHolder;

    private RecyclerView mRecycleView;
    private TextView mTvCount,mActionbarTitle;
    private TextView mThisWeek, mToady, mYesterday, mOverAll;
    private ImageView mBackNavigation;
    private LineChart mChart;
    private XAxis mXaxis;
    private YAxis mYaxis;
    /**
     * Replaced with a new data set on every SetData call.
     */
    private LineDataSet set1;
    private GraphAssetAdapter graphassetadapter;
    /**
     * Seven weekday names filled in ConfigureXAxis; the axis formatter uses the rounded x value as
     * the index into this list.
     */
    private ArrayList<String> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edetailing_dashboard_detail);
        // Views must be bound first, because every later step reads these fields.
        InializaView();
        ConfigureChart();
        ConfigureXAxis();
        ConfigureYAxis();
        getIntentData();
        SetData();
        SetOnClickListner();
    }

    private void getIntentData() {

        // An extra equal to 1 selects the doctor-visit title and red theme; a missing extra reads
        // as 0 and falls to the blue session theme.
        if (getIntent().getIntExtra("doctorvisit",0)==1){
            mActionbarTitle.setText(getString(R.string.DoctorVisit));
            mActionbarHolder.setBackgroundColor(getResources().getColor(R.color.chart_red_bg));
            mTvCountHolder.setBackgroundColor(getResources().getColor(R.color.chart_red_bg));
            mTabViewHolder.setBackgroundColor(getResources().getColor(R.color.chart_red_bg));
            mChart.setBackgroundColor(getResources().getColor(R.color.chart_red_bg));
            // PAINT_INFO is the paint for the chart's info text, such as the message drawn while
            // it has no data.
            mChart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);
        }
        else {
            mActionbarTitle.setText(getString(R.string.session));
            mActionbarHolder.setBackgroundColor(getResources().getColor(R.color.chart_blue_bg));
            mTvCountHolder.setBackgroundColor(getResources().getColor(R.color.chart_blue_bg));
            mTabViewHolder.setBackgroundColor(getResources().getColor(R.color.chart_blue_bg));
            mChart.setBackgroundColor(getResources().getColor(R.color.chart_blue_bg));
            mChart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);
        }
    }

    /**
     * All five views share this activity as handler, and onClick tells them apart by view id.
     */
    private void SetOnClickListner() {
        mThisWeek.setOnClickListener(this);
        mToady.setOnClickListener(this);
        mYesterday.setOnClickListener(this);
        mOverAll.setOnClickListener(this);
        mBackNavigation.setOnClickListener(this);
    }

    private void InializaView() {
        mChart = (LineChart) findViewById(R.id.line_chart);
        mRecycleView = (RecyclerView) findViewById(R.id.asset_unnamed_recycleview);
        // A RecyclerView lays out no items until it has a layout manager.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mBackNavigation = (ImageView) findViewById(R.id.back_button);
        mThisWeek = (TextView) findViewById(R.id.thisweek);
        mTvCount = (TextView) findViewById(R.id.tv_Count);
        mActionbarTitle=(TextView) findViewById(R.id.actionbar_title);
        mTabViewHolder=(LinearLayout) findViewById(R.id.tv_tab_holder);
        mActionbarHolder=(LinearLayout) findViewById(R.id.actionbar_holder);
        mTvCountHolder=(LinearLayout) findViewById(R.id.tv_Count_holder);

        mYesterday = (TextView) findViewById(R.id.yesterday);
        mToady = (TextView) findViewById(R.id.today);
        mOverAll = (TextView) findViewById(R.id.overall);

        mRecycleView.setItemAnimator(new DefaultItemAnimator());

        // The starting adapter gets 10 as its integer argument; each tab click replaces it with a
        // new adapter.
        graphassetadapter = new GraphAssetAdapter(this, 10);
        mRecycleView.setAdapter(graphassetadapter);
    }


    /**
     * Titles the toolbar with the session string and installs it as the support action bar.
     */
    public void setUpToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.session));
        setSupportActionBar(toolbar);
    }

    /**
     * Seven entries at x 0 to 6 line up with the seven labels. For example, Entry(5, 7) is drawn
     * above "Fri" at height 7 on the fixed 0–10 y axis.
     */
    private void SetData() {


        ArrayList<Entry> values = new ArrayList<>();

        values.add(new Entry(0, 4));
        values.add(new Entry(1, 2));
        values.add(new Entry(2, 9));
        values.add(new Entry(3, 3));
        values.add(new Entry(4, 2));
        values.add(new Entry(5, 7));
        values.add(new Entry(6, 5));

        set1 = new LineDataSet(values, "DataSet 1");

        // Cubic Bezier mode smooths the curve between points. It is drawn with a 3px white line,
        // solid white dots of radius 5 and a filled area below, and no value text.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setLineWidth(3f);
        set1.setDrawValues(false);
        set1.setColor(Color.parseColor("#ffffff"));
        set1.setCircleColor(Color.WHITE);
        set1.setCircleRadius(5);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15f);





        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

// create a data object with the datasets
        LineData data = new LineData(set1);

        // The legend is hidden, so only the line, the fill and the axes show.
        mChart.getLegend().setEnabled(false);
        // Draws the series left to right over 1000 ms with bounce easing; because tab clicks call
        // SetData again, each switch replays this.
        mChart.animateX(1000, Easing.EasingOption.EaseInBounce);
// set data
        mChart.setData(data);
    }


    private void ConfigureChart() {

        // Registering the activity routes chart gestures and value selection to the callbacks
        // below.
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
// no description text
        mChart.getDescription().setEnabled(false);

// enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

// if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);
    }

    private void ConfigureXAxis() {

        mXaxis = mChart.getXAxis();
        mXaxis.setXOffset(1);
        labels = new ArrayList<String>();
        labels.add("Sun");
        labels.add("Mon");
        labels.add("Tue");
        labels.add("Wed");
        labels.add("Thu");
        labels.add("Fri");
        labels.add("Sat");
        mXaxis.setDrawGridLines(false);
        mXaxis.setTextColor(Color.WHITE);
        mXaxis.setDrawAxisLine(false);
        mXaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Rounds the axis value to the nearest whole number and looks up that label. For example,
        // 2.4 rounds to 2 and gives "Tue". Only x values that round into 0–6 have a label.
        mXaxis.setValueFormatter(new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.d("=>test", value + "");

                return labels.get(Math.round(value));
            }

        });

    }

    private void ConfigureYAxis() {

        mYaxis = mChart.getAxisLeft();
        // The fixed 0–10 range holds the sample values, whose maximum is 9, and keeps the scale
        // steady when the data is reset.
        mYaxis.setAxisMaximum(10f);
        mYaxis.setAxisMinimum(0f);
        mYaxis.setYOffset(1);
        mYaxis.setDrawZeroLine(false);
        mYaxis.setGridColor(Color.WHITE);
        // Only the left axis draws, and it shows just white grid lines.
        mChart.getAxisRight().setEnabled(false);
        mYaxis.setDrawGridLines(true);
        // Granularity keeps grid steps at no less than the default interval of 1.
        mYaxis.setGranularityEnabled(true);
        mYaxis.setDrawAxisLine(false);
        // Labels are hidden, so the y values are shown only by the grid lines.
        mYaxis.setDrawLabels(false);

    }

    /**
     * The gesture callbacks are left empty, so chart touches trigger no extra action.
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
     * Selecting or clearing a value on the chart leads to no action.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
    @Override
    public void onClick(View view) {
        // Each tab case highlights its own tab and clears the other three. It then sets the layout
        // animation, builds an adapter with that tab's integer (2, 5, 7 or 15) and redraws the
        // chart.
        switch (view.getId()) {
            case R.id.thisweek:
                mThisWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.graph_tab_background));
                mToady.setBackgroundDrawable(null);
                mOverAll.setBackgroundDrawable(null);
                mYesterday.setBackgroundDrawable(null);
                // The layout animation is set before the new adapter is attached, so the items
                // that adapter lays out animate in.
                AddAnimation();
                graphassetadapter = new GraphAssetAdapter(this, 2);
                mRecycleView.setAdapter(graphassetadapter);
                graphassetadapter.notifyDataSetChanged();
                // Rebuilds the same seven points and restarts the x animation.
                SetData();
                break;
            case R.id.today:
                mToady.setBackgroundDrawable(getResources().getDrawable(R.drawable.graph_tab_background));
                mThisWeek.setBackgroundDrawable(null);
                mOverAll.setBackgroundDrawable(null);
                mYesterday.setBackgroundDrawable(null);
                AddAnimation();
                graphassetadapter = new GraphAssetAdapter(this, 5);
                mRecycleView.setAdapter(graphassetadapter);
                graphassetadapter.notifyDataSetChanged();
                SetData();
                break;
            case R.id.yesterday:
                mYesterday.setBackgroundDrawable(getResources().getDrawable(R.drawable.graph_tab_background));
                mThisWeek.setBackgroundDrawable(null);
                mOverAll.setBackgroundDrawable(null);
                mToady.setBackgroundDrawable(null);
                AddAnimation();
                graphassetadapter = new GraphAssetAdapter(this, 7);
                mRecycleView.setAdapter(graphassetadapter);
                graphassetadapter.notifyDataSetChanged();
                SetData();
                break;
            case R.id.overall:
                mOverAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.graph_tab_background));
                mThisWeek.setBackgroundDrawable(null);
                mToady.setBackgroundDrawable(null);
                mYesterday.setBackgroundDrawable(null);
                AddAnimation();
                graphassetadapter = new GraphAssetAdapter(this, 15);
                mRecycleView.setAdapter(graphassetadapter);
                graphassetadapter.notifyDataSetChanged();
                SetData();
                break;
            case R.id.back_button:
                // The back button leaves through the normal back handling.
                onBackPressed();
                break;
        }
    }

    /**
     * Builds an animation set with a shared interpolator that slides items in from the right while
     * fading them in, and sets it as the RecyclerView's layout animation.
     */
    private void AddAnimation() {
        AnimationSet set = new AnimationSet(true);

        // ABSOLUTE units mean pixels: each child starts 200px to the right and moves to x 0 in 200
        // ms.
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 200f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setInterpolator(new DecelerateInterpolator(0.0f));
        animation.setDuration(200);

        set.addAnimation(animation);


        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        // fillAfter keeps the view at full opacity once the fade ends.
        animation.setFillAfter(true);
        set.addAnimation(animation);

        // The delay is a fraction of the 200 ms duration, so each child starts 0.2 × 200 = 40 ms
        // after the previous one, and the third starts at 80 ms.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, .2f);
        mRecycleView.setLayoutAnimation(controller);
    }
}
