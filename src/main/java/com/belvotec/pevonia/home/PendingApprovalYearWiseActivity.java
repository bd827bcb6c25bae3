/*
 * Lists, one row per year, how many pending approval entries a user has, and opens a month-wise
 * screen for the year that is tapped. onCreate reads the intent extras into fields, finds the
 * views, sets up the toolbar, builds mappedList from tpSelfPendingDateModels and then hands it to
 * the nested adapter. That order matters: mapYearWiseData needs the extras, and bindApdater needs
 * both the view and the built list. When the dashboard_team flag is set, only rows whose user name
 * matches the selected user, ignoring case, are counted; otherwise every row counts. Tapping a row
 * forwards the same list, month model, user name and flag, along with the year text.
 */
package com.belvotec.pevonia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvotec.pevonia.EmptyRecyclerView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DCRTPPendingDateModel;
import com.belvotec.pevonia.models.MonthWiseDCRTPModel;
import com.belvotec.pevonia.models.PendingDCRTPDoctorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PendingApprovalYearWiseActivity extends RootActivity implements View.OnClickListener {

    private EmptyRecyclerView emptyRecyclerView;

    ArrayList<PendingDCRTPDoctorModel> mappedList;
    PendingApprovalYearWiseAdapter pendingApprovalYearWiseAdapter;
    Toolbar toolbar;
    /**
     * Source rows for the year counts. The text before the first dash of each row's Applied_Date
     * is taken as its year. The tp_list extra replaces this list when the intent has extras.
     */
    List<DCRTPPendingDateModel> tpSelfPendingDateModels = new ArrayList<>();
    MonthWiseDCRTPModel monthWiseDCRTPModel = new MonthWiseDCRTPModel();
    private ArrayList<PendingDCRTPDoctorModel> username = new ArrayList<>();
    private ArrayList<PendingDCRTPDoctorModel> usernameCountList = new ArrayList<>();
    ArrayList<DCRTPPendingDateModel> dcrSelfPendingDateModels = new ArrayList<>();
    List<DCRTPPendingDateModel> entireDCRArrayList = new ArrayList<>();
    /**
     * Compared case-insensitively with each row's user name in the dashboard branch. It stays
     * empty when the intent carries no extras.
     */
    String selectedUserName="";
    /**
     * Selects the per-user counting in mapYearWiseData and is passed on to the month-wise screen.
     * It defaults to false when the extra is absent.
     */
    boolean dashboardTeamABoolean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_approval_year_activity);
        // Extras must be read first, because mapYearWiseData iterates tpSelfPendingDateModels and
        // compares its rows against selectedUserName.
        getIntentData();
        initUI();
        setUpToolBar();
        initUI();
        mapYearWiseData();
        bindApdater();
    }

    private void setUpToolBar() {
        // Needs the toolbar found by initUI. The up arrow set here is handled as android.R.id.home
        // in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pending Approval for Years");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }
    private void initUI() {
       toolbar = (Toolbar) findViewById(R.id.complaint_toolbar);
       emptyRecyclerView = (EmptyRecyclerView) findViewById(R.id.empty_recycler_view);
       emptyRecyclerView.setLayoutManager(new LinearLayoutManager(PendingApprovalYearWiseActivity.this));
    }

    private void getIntentData() {
        // With no extras, every field keeps its initializer, so the lists stay empty and the
        // screen shows no rows. When extras are present, tp_list is expected, since
        // mapYearWiseData iterates it directly.
        if(getIntent().getExtras()!=null){
            selectedUserName = getIntent().getStringExtra("user_name");
            monthWiseDCRTPModel = (MonthWiseDCRTPModel) getIntent().getSerializableExtra("month_model");
            tpSelfPendingDateModels = (List<DCRTPPendingDateModel>) getIntent().getSerializableExtra("tp_list");
            username = (ArrayList<PendingDCRTPDoctorModel>) getIntent().getSerializableExtra("user_list");
            entireDCRArrayList = (List<DCRTPPendingDateModel>) getIntent().getSerializableExtra("array_list");
            dcrSelfPendingDateModels = (ArrayList<DCRTPPendingDateModel>) getIntent().getSerializableExtra("dcr_list");
            dashboardTeamABoolean = getIntent().getBooleanExtra("dashboard_team",false);
        }
    }

    /**
     * Builds mappedList in two passes. The first pass adds one entry per distinct year, in
     * first-seen order, and uses checkYear to skip years already present. The second pass counts,
     * for each entry, the rows whose year matches. Example: applied dates 2018-08-01, 2018-09-03
     * and 2019-01-02 give an entry for 2018 with count 2 and one for 2019 with count 1.
     */
    private void mapYearWiseData() {
        if(dashboardTeamABoolean){
            mappedList = new ArrayList<>();
            PendingDCRTPDoctorModel pendingDCRTPDoctorModel = new PendingDCRTPDoctorModel();

            for (DCRTPPendingDateModel dcrtpPendingDateModel : tpSelfPendingDateModels) {

                //get the date model whose user name matches the selected user name.
                if(selectedUserName.equalsIgnoreCase(dcrtpPendingDateModel.getUserName())){
                    String appliedDate= dcrtpPendingDateModel.getApplied_Date().split("-")[0];  //['2018', '08', '01']
                    if (!checkYear(appliedDate,mappedList)) {
                        PendingDCRTPDoctorModel data =  new PendingDCRTPDoctorModel();
                        data.setAppliedData(appliedDate);
                        // Only this branch stores the user name on the year entry.
                        data.setUserName(dcrtpPendingDateModel.getUserName());
                        mappedList.add(data);
                    }
                }

            }

            // Years in mappedList are distinct, so the inner search below always finds the entry
            // itself. setCount runs after each matching-user row with the running total, so the
            // last write leaves the full count for that year.
            for (PendingDCRTPDoctorModel doctorModels : mappedList) {
                int i1 = 0;
                for (DCRTPPendingDateModel dataModel : tpSelfPendingDateModels) {
                    //check user name is equal to given selected user name from Intent.
                    if(selectedUserName.equalsIgnoreCase(dataModel.getUserName())){
                        String yearString = dataModel.getApplied_Date().split("-")[0];
                        if (doctorModels.getAppliedData().equalsIgnoreCase(yearString)) {
                            i1++;
                        }
                        for (PendingDCRTPDoctorModel doctorModels1 : mappedList) {
                            if (doctorModels.getAppliedData().equalsIgnoreCase(doctorModels1.getAppliedData())) {
                                doctorModels1.setCount(i1);
                                break;
                            }
                        }
                    }
                }
            }
        }else{
            // Runs the same two passes as the dashboard branch, but over all rows regardless of
            // user name.
            mappedList = new ArrayList<>();
            PendingDCRTPDoctorModel pendingDCRTPDoctorModel = new PendingDCRTPDoctorModel();

            for (DCRTPPendingDateModel dcrtpPendingDateModel : tpSelfPendingDateModels) {
                String appliedDate= dcrtpPendingDateModel.getApplied_Date().split("-")[0];  //['2018', '08', '01']
                if (!checkYear(appliedDate,mappedList)) {
                    PendingDCRTPDoctorModel data =  new PendingDCRTPDoctorModel();
                    data.setAppliedData(appliedDate);
                    mappedList.add(data);
                }
            }

            for (PendingDCRTPDoctorModel doctorModels : mappedList) {
                int i1 = 0;
                for (DCRTPPendingDateModel dataModel : tpSelfPendingDateModels) {
                    String yearString = dataModel.getApplied_Date().split("-")[0];
                    if (doctorModels.getAppliedData().equalsIgnoreCase(yearString)) {
                        i1++;
                    }
                }
                // Runs once per entry after counting and writes i1 to the entry with the same
                // year. That entry is the current one, since years are unique.
                for (PendingDCRTPDoctorModel doctorModels1 : mappedList) {
                    if (doctorModels.getAppliedData().equalsIgnoreCase(doctorModels1.getAppliedData())) {
                        doctorModels1.setCount(i1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Performs a linear, case-insensitive search for a year among the entries. An empty list
     * returns false, so the first counted row always adds its year.
     */
    private boolean checkYear(String appliedDate, List<PendingDCRTPDoctorModel> mappedList) {
        for (PendingDCRTPDoctorModel pendingDCRTPDoctorModel: mappedList) {
            if (pendingDCRTPDoctorModel.getAppliedData().equalsIgnoreCase(appliedDate)) {
                return true;
            }
        }
        return false;
    }

    private void bindApdater() {
        pendingApprovalYearWiseAdapter = new PendingApprovalYearWiseAdapter(mappedList);
        emptyRecyclerView.setAdapter(pendingApprovalYearWiseAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item. Only the up arrow acts: it hides the keyboard and then goes
        // back.
        switch (item.getItemId()) {

            case android.R.id.home:
                hideSoftKeyBoard();
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Shows each year entry, with the year in the name text view and the pending count beside it.
     * It holds the activity's list reference, not a copy, and a null list gives zero rows.
     */
    public class PendingApprovalYearWiseAdapter extends RecyclerView.Adapter<ViewHolder> {


        ArrayList<PendingDCRTPDoctorModel> dcrtpDoctorModelArrayList;

        public PendingApprovalYearWiseAdapter(ArrayList<PendingDCRTPDoctorModel> dcrtpDoctorModelArrayList) {
            this.dcrtpDoctorModelArrayList = dcrtpDoctorModelArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.dashboard_regionwise_list_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final PendingDCRTPDoctorModel pendingDCRTPDoctorModel = dcrtpDoctorModelArrayList.get(position);
            holder.mUserName.setText(pendingDCRTPDoctorModel.getAppliedData());
            holder.mDCRPendingCount.setText(String.valueOf(pendingDCRTPDoctorModel.getCount()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year is read back from the row's text view, which onBindViewHolder set
                    // from getAppliedData, and is sent as selected_year. The whole
                    // tpSelfPendingDateModels list goes under the dcr_list key, unfiltered by
                    // year.
                    String text = holder.mUserName.getText().toString();
                    Intent yearwiseIntent = new Intent(PendingApprovalYearWiseActivity.this, PendingApprovalMonthWiseActivity.class);
                    yearwiseIntent.putExtra("dcr_list",(Serializable) tpSelfPendingDateModels);
                    yearwiseIntent.putExtra("month_model", monthWiseDCRTPModel);
                    yearwiseIntent.putExtra("selected_year",text);
                    yearwiseIntent.putExtra("user_name",selectedUserName);
                    yearwiseIntent.putExtra("dashboard_team",dashboardTeamABoolean);
                    startActivity(yearwiseIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dcrtpDoctorModelArrayList != null ? dcrtpDoctorModelArrayList.size() : 0;
        }
    }
    /**
     * Holds the reused dashboard_regionwise_list_item layout: region_name_text carries the year
     * and missed_doctor_count_text carries the count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mUserName;
        final TextView mDCRPendingCount;

        public ViewHolder(View view) {
            super(view);
            mUserName = (TextView) view.findViewById(R.id.region_name_text);
            mDCRPendingCount = (TextView) view.findViewById(R.id.missed_doctor_count_text);
        }
    }

}
