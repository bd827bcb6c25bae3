/*
 * Lists DoctorVisitCount records received through the launching intent, filters them as the user
 * types, and opens DCRDoctorVisitDoctorsListActivity for a tapped row. onCreate binds the views,
 * wires the search box, reads the intent, sets up the toolbar, builds the adapter and then
 * attaches the click handler, and this order matters because each step uses fields set by the
 * earlier ones. Every search keystroke replaces the adapter and attaches the click handler again.
 * The tapped record and today's date, formatted by DateHelper, are passed on as extras.
 */
package com.belvotec.pevonia.reports;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.model.DoctorVisitCount;
import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RecyclerItemClickListener;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.dcr.dcrReport.DCRDoctorVisitDoctorsListActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportsListActivity extends RootActivity {
    // views are bound by ReportsListActivity$$ViewBinder
    EmptyRecyclerView emptyRecyclerView;
    Toolbar toolbar;
    TextView errorTextView;
    SearchView searchView;
    TextView noSearchResultText;
    TextView searchHintTextView;
    /**
     * Today's date as "yyyy-MM-dd", set once in initUI and later sent as the "Date" extra.
     */
    private String currentDate;

    ReportsApprovedDoctorAdapter reportsApprovedDoctorAdapter;
    List<DoctorVisitCount> doctorVisitCountList;
    boolean visitedDoctors = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports_list_layout);
        // Must come before initUI, which calls methods on searchView.
        ButterKnife.bind(this);
        initUI();
        addListeners();
        getIntentData();
        setUpToolBar();
        // Needs doctorVisitCountList from getIntentData, and must run before onCLickListener,
        // which sets the listener on the adapter created here.
        bindListAdapter();
        onCLickListener();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The key must match the sender's spelling exactly, and a missing extra leaves the
            // list null, which the adapter shows as zero rows.
            doctorVisitCountList = ((List<DoctorVisitCount>) getIntent().getSerializableExtra("ReposrtPieChartObj"));

            // Defaults to false when the extra is absent, and the value is handed unchanged to
            // every adapter built by this activity.
            visitedDoctors = getIntent().getExtras().getBoolean("visited_doctors", false);
        }
    }

    private void bindListAdapter() {

        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        reportsApprovedDoctorAdapter = new ReportsApprovedDoctorAdapter(this, doctorVisitCountList, visitedDoctors);


        emptyRecyclerView.setAdapter(reportsApprovedDoctorAdapter);


    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(" User List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }
    private void initUI() {
        hideSoftKeyBoard();
        // The listener field is initialised when the activity object is created, so it is already
        // set by the time onCreate reaches this line.
        searchView.setOnQueryTextListener(listener);
        searchView.setIconifiedByDefault(false);
        SimpleDateFormat dcrDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = dcrDateFormat.format(new Date());

    }


    private void addListeners() {

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        hideSoftKeyBoard();
    }


    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to SearchView, because filtering already
            // happens on every text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {


            // Matching is case-insensitive: both the query and each field are lowercased, so "nor"
            // matches a region named "North".
            newText = newText.toLowerCase();
            List<DoctorVisitCount> newDoctorVisitCountList = new ArrayList<>();

            if (doctorVisitCountList != null) {
                for (int i = 0; i < doctorVisitCountList.size(); i++) {
                    DoctorVisitCount doctorVisitCount = doctorVisitCountList.get(i);
                    // A record is kept if any of the four fields contains the query, and an empty
                    // query matches every record, so clearing the box restores the full list.
                    if (doctorVisitCount.getEmployee_Name().toLowerCase().contains(newText) ||
                            doctorVisitCount.getUser_Type_Name().toLowerCase().contains(newText) ||
                            doctorVisitCount.getRegion_Name().toLowerCase().contains(newText) ||
                            doctorVisitCount.getUser_Name().toLowerCase().contains(newText)) {
                        newDoctorVisitCountList.add(doctorVisitCountList.get(i));
                        if (noSearchResultText.getVisibility() == View.VISIBLE) {
                            noSearchResultText.setVisibility(View.GONE);
                        }


                    } else {
                        // to show no result

                        if (newDoctorVisitCountList.size() == 0) {
                            noSearchResultText.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(ReportsListActivity.this));
            // Every keystroke builds a new adapter, using the same visitedDoctors flag as the
            // initial one. A new adapter has no click listener, so one is attached again below.
            reportsApprovedDoctorAdapter = new ReportsApprovedDoctorAdapter(ReportsListActivity.this, newDoctorVisitCountList, visitedDoctors);
            emptyRecyclerView.setAdapter(reportsApprovedDoctorAdapter);
            reportsApprovedDoctorAdapter.notifyDataSetChanged();
            onCLickListener();
            // The check after the loop sets the final visibility of the "no results" text,
            // overriding whatever the loop toggled along the way.
            if (newDoctorVisitCountList.size() == 0) {
                noSearchResultText.setVisibility(View.VISIBLE);

            } else {
                noSearchResultText.setVisibility(View.GONE);
            }
            // Returning true tells SearchView that the change was handled here.
            return true;
        }
    };

    /**
     * Attaches to whichever adapter is current, so it has to be called again after each new
     * adapter is built, and never before bindListAdapter.
     */
    private void onCLickListener() {

        reportsApprovedDoctorAdapter.setOnItemClickListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DoctorVisitCount doctorVisitCount = new DoctorVisitCount();
                // Reads from the current adapter, so after filtering, position refers to the
                // filtered list rather than the full intent list.
                doctorVisitCount = reportsApprovedDoctorAdapter.getValueAt(position);
                String doctorName;
                // Uses the same "Mine" rule as the row labels, so the title passed on matches the
                // text shown in the tapped row.
                if (PreferenceUtils.getUserCode(ReportsListActivity.this).equalsIgnoreCase(doctorVisitCount.getUser_Code())) {
                    doctorName = "Mine";
                } else {
                    doctorName = doctorVisitCount.getEmployee_Name();
                }
                hideSoftKeyBoard();
                Intent intent = new Intent(ReportsListActivity.this, DCRDoctorVisitDoctorsListActivity.class);
                intent.putExtra("isFromPieChartScreen", true);
                intent.putExtra("FROM", "Reports");
                intent.putExtra("Name", doctorName);
                intent.putExtra("Date", DateHelper.getDBFormat(currentDate, "yyyy-MM-dd"));
                // The tapped record is forwarded under the same key this screen reads its own list
                // from.
                intent.putExtra("ReposrtPieChartObj", reportsApprovedDoctorAdapter.getValueAt(position));
                intent.putExtra("fromlivereport", true);
                startActivity(intent);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setUpToolBar, closes this screen instead of
            // navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
