package com.belvotec.pevonia.dcr.header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsListActivity;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPDoctorsTabListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "Mine" plus the ride alongs of the current DCR (or of the current tour plan with Is_From_TP).
 * The tapped row opens the list the caller asked for with that person's region: campaign plans
 * (KEY_CAMPAIGN_ACCOMPANIST) or places (KEY_PLACE_ACC), whose result is passed back to the
 * caller, doctors (KEY_DOCTOR_ACCOMPANIST, KEY_TP_DOCTOR_ACCOMPANIST, IS_FROM_ATTENDANCE_DOCTOR) or
 * chemists (otherwise). The caller's extras are passed on.
 */
public class AccompanistListActivity extends RootActivity implements AccompanistAdapter.MyClickListener {

    private static final int REQUEST_ACCOMPANIST_DATA = 1;
    List<DCRDoctorAccompanist> accompanistList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_header_picker);
        setActionBarTitle("Ride Along List");
        findViewById(R.id.flexi_button).setVisibility(View.GONE);

        DCRDoctorAccompanist mine = new DCRDoctorAccompanist();
        mine.setEmployeeName("Mine");
        mine.setAcc_User_Name(PreferenceUtils.getUserName(this));
        mine.setAcc_user_Type_Name(PreferenceUtils.getUserTypeName(this));
        mine.setAccompanistRegionName(PreferenceUtils.getRegionName(this));
        mine.setAcc_Region_Code(PreferenceUtils.getRegionCode(this));
        accompanistList.add(mine);
        if (getIntent().getBooleanExtra("Is_From_TP", false)) {
            getTPAccompanists();
        } else {
            getDCRAccompanists();
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.picker_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AccompanistAdapter adapter = new AccompanistAdapter(accompanistList, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void getDCRAccompanists() {
        DCRDoctorAccompanistRepository repository = new DCRDoctorAccompanistRepository(this);
        repository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> dcrAccompanistList) {
                accompanistList.addAll(dcrAccompanistList);
            }

            @Override
            public void getDoctorAccompanistFailureCB(String errorMSG) {
                Toast.makeText(AccompanistListActivity.this, "Problem in getting Ride Along.", Toast.LENGTH_SHORT).show();
            }
        });
        repository.fetchDoctorAccompanist(PreferenceUtils.getDCRId(this));
    }

    private void getTPAccompanists() {
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(this);
        tourPlannerRepository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            @Override
            public void GetTPAccompanistFailureCB(String message) {
                Toast.makeText(AccompanistListActivity.this, "Problem in getting Ride Along.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> accompanists) {
                for (TPAccompanist tpAccompanist : accompanists) {
                    DCRDoctorAccompanist accompanist = new DCRDoctorAccompanist();
                    accompanist.setEmployeeName(tpAccompanist.getAcc_Employee_Name());
                    accompanist.setAcc_User_Name(tpAccompanist.getAcc_User_Name());
                    accompanist.setAcc_User_Code(tpAccompanist.getAcc_User_Code());
                    accompanist.setAcc_user_Type_Name(tpAccompanist.getAcc_User_Type_Name());
                    accompanist.setAcc_Region_Code(tpAccompanist.getAcc_Region_Code());
                    accompanist.setAccompanistRegionName(tpAccompanist.getRegion_Name());
                    accompanistList.add(accompanist);
                }
            }
        });
        tourPlannerRepository.getTPAccompanistDetailsBasedOnTPId(tourPlannerRepository.getCurrentTPObj(this).getTP_Entry_Id());
    }

    @Override
    public void onItemClick(int position, View v) {
        boolean isForResult = getIntent().getBooleanExtra("KEY_CAMPAIGN_ACCOMPANIST", false)
                || getIntent().getBooleanExtra("KEY_PLACE_ACC", false);
        Intent intent;
        if (getIntent().getBooleanExtra("KEY_CAMPAIGN_ACCOMPANIST", false)) {
            intent = new Intent(this, CampaignPlanner.class);
        } else if (getIntent().getBooleanExtra("KEY_PLACE_ACC", false)) {
            intent = new Intent(this, FromPlace.class);
        } else if (getIntent().getBooleanExtra("KEY_DOCTOR_ACCOMPANIST", false)) {
            intent = new Intent(this, DoctorsListActivity.class);
        } else if (getIntent().getBooleanExtra("KEY_TP_DOCTOR_ACCOMPANIST", false)
                || getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false)) {
            intent = new Intent(this, TPDoctorsTabListActivity.class);
        } else {
            intent = new Intent(this, ChemistListActivity.class);
        }
        intent.putExtras(getIntent());
        // "Mine" (row 0) sends no region, so the next screen uses the user's own region.
        DCRDoctorAccompanist accompanist = accompanistList.get(position);
        intent.putExtra("Name", accompanist.getEmployeeName());
        if (position > 0) {
            intent.putExtra("ACC_REGION_CODE", accompanist.getAcc_Region_Code());
            intent.putExtra("Acc_User_Name", accompanist.getAcc_User_Name());
        }
        if (isForResult) {
            startActivityForResult(intent, REQUEST_ACCOMPANIST_DATA);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOMPANIST_DATA && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
