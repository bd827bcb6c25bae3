/*
 * Shows the tour planner headers as a list of dates and opens a detail screen for a tapped date.
 * onCreate sets up the views, then the toolbar, then the recycler, then calls loadTpDates.
 * loadTpDates asks the repository for headers through a callback, splits each header's date into
 * year, month, day and weekday text, and hands the list to the adapter. The activity is the
 * adapter's click listener, so a tap comes back through onDateClick with the row position.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.tourplanner.adapter.TPReportRecyclerListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TPReportActivity extends AppCompatActivity implements TPReportRecyclerListAdapter.TpDateClickListener {
    private final static LogTracer LOG_TRACER = LogTracer.instance(TPReportActivity.class);

    View tpEmptyView;
    EmptyRecyclerView tourPlannerRecyclerView;
    List<TPHeader> tpHeaderList;
    TPReportRecyclerListAdapter tpReportRecyclerListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_planner_report);
        // Any exception during setup is logged rather than rethrown, so the screen stays open with
        // whatever was set up before the failure.
        try {
            initializeViews();
            setUpToolBar();
            setUpRecyclerView();
            loadTpDates();
        } catch (Exception e)
        {
            LOG_TRACER.e("TPReportActivity","onCreate","","","Error : "+Log.getStackTraceString(e).toString(),this);
        }
    }
    public void initializeViews() {
        tpEmptyView = findViewById(R.id.tp_empty_list);
        tourPlannerRecyclerView = (EmptyRecyclerView) findViewById(R.id.tour_dates_recycler_view);
        // Starts as an empty list so loadTpDates has a non-null list to format and bind when the
        // repository callback supplies no headers.
        tpHeaderList = new ArrayList<>();
    }

    public void setUpRecyclerView() {
        tourPlannerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tourPlannerRecyclerView.setEmptyView(tpEmptyView);
    }

    public void setUpToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setSupportActionBar must run first; until then getSupportActionBar has no toolbar for
        // these calls to act on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    void loadTpDates() {
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(TPReportActivity.this);
        // The callback keeps a list only when it is non-null and non-empty; otherwise the field
        // keeps the empty list from initializeViews, and a failure is only logged.
        tourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeaderList) {
                if (tpHeaderList != null && tpHeaderList.size() > 0) {
                    Log.d("DCRHeader Size", "" + tpHeaderList.size());
                    TPReportActivity.this.tpHeaderList = tpHeaderList;
                }
            }

            @Override
            public void GetTPHeaderFailureCB(String message) {
                Log.d("DVR Header Error", message);
            }
        });
        tourPlannerRepository.getTPDatesBasedOnTPId();
        // The field is read right after getTPDatesBasedOnTPId returns, so only headers the
        // callback delivered by then are formatted, and the adapter keeps this list reference.
        toSetMonthAndDay(tpHeaderList);
        tpReportRecyclerListAdapter = new TPReportRecyclerListAdapter(this, tpHeaderList);
        tpReportRecyclerListAdapter.setTpDateClickListener(this);
        tourPlannerRecyclerView.setAdapter(tpReportRecyclerListAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills each header's display fields from its TP_Date, read as yyyy-MM-dd. The short-weekday
     * string is split on dashes into parts 0 to 3: year, short month name, day number and short
     * weekday. From the full-weekday string only part 3, the full weekday name, is used. A header
     * whose date fails to parse or split is logged and skipped, and the loop goes on with the rest
     * of the list.
     */
    public void toSetMonthAndDay(List<TPHeader> tpHeaderList) {

        for (TPHeader tpHeader : tpHeaderList) {

            try {
                Date dcrDate = NewTPActivity.convertStringToDate(tpHeader.getTP_Date(), "yyyy-MM-dd");
                String dateNormal = NewTPActivity.formatDate(dcrDate, "yyyy-MMM-dd-EEE");

                String dateAndMonth = NewTPActivity.formatDate(dcrDate, "yyyy-MMM-dd-EEEE");
                String date[] = dateNormal.split("-");
                tpHeader.setYearString(date[0]);
                tpHeader.setMonthString(date[1]);
                // Integer.parseInt turns a two-digit day part such as 05 into 5.
                tpHeader.setDay(Integer.parseInt(date[2]));
                tpHeader.setDayString(date[3]);
                String fullDateAndMonth[] = dateAndMonth.split("-");
                tpHeader.setTP_Full_Day(fullDateAndMonth[3]);
            } catch (Exception e) {
                Log.e("TpPlanner", "" + e);
            }
        }
    }

    @Override
    public void onDateClick(int position) {
        // The adapter's item at the tapped position is passed under the key tp_obj for
        // TPDetailActivity to read.
        Intent tpDetailsIntent = new Intent(TPReportActivity.this,TPDetailActivity.class);
        tpDetailsIntent.putExtra("tp_obj",tpReportRecyclerListAdapter.getItemAt(position));
        startActivity(tpDetailsIntent);
    }
}
