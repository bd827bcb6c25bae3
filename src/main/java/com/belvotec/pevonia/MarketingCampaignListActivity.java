/*
 * Lists marketing campaigns and CME entries for the current DCR and loads them from local
 * repositories. Intent extras choose the mode. onCreate binds the views and reads the extras once,
 * and onResume rebuilds the list each time the screen comes back to the front. Three of the loads
 * register a callback on a repository and then start the query; the callback fills mcList, marks
 * the campaign named in the extras, and calls onBindAdapter. The master-list load runs
 * synchronously. Back navigation either just closes the screen or returns to the activity-details
 * screen.
 */
package com.belvotec.pevonia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.db.DPMRepository;
import com.belvotec.pevonia.db.SpecialityRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DCRActivityDetailsActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class MarketingCampaignListActivity extends AppCompatActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(MarketingCampaignListActivity.class);
    Context mContext;
    Toolbar toolbar;
    private RecyclerView mRecyclerView;
    TextView noSearchResult;
    /**
     * Backing list for the adapter; each load replaces it instead of clearing it, and it is passed
     * by reference to a new adapter.
     */
    List<DCRActivityModel> mcList;
    /**
     * Campaigns already chosen on the previous screen; read only in add-more mode.
     */
    List<DCRActivityModel> previousList;
    String categoryCode, specialityCode;
    MarketingCampaginAdapter marketingCampaginAdapter;
    /**
     * isFromDoctorVisitMC and isFromMCModify are also read directly by MarketingCampaginAdapter.
     */
    boolean isFromMCAddMore, isFromMCModify, isFromDoctorVisitMC,isFromDoctorVisitMC_CME;
    boolean isFromDCRAttendance;
    SpecialityRepository specialityRepository;
    Customer selectedDoctor;
    /**
     * Campaign to pre-select, taken from the BUSINESS_STATUS_ID extra; when that extra is absent
     * it is null, and equalsIgnoreCase(null) is false, so no row gets selected.
     */
    String campaignCode;
    /**
     * The initializer is overwritten in getIntentData and becomes null if the extra is absent.
     */
    String campaignName ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_campaign_list);

        // Order matters: the views must exist before the toolbar is set up, and the extras must be
        // read here because onResume runs next and depends on the mode flags.
        try {

            intializeViews();
            setUpToolBar();
            getIntentData();
        } catch (Exception e) {
            // Setup errors are stored as a log entry whose message is the full stack trace; they
            // are not rethrown.
            LOG_TRACER.e("MarketingCampaignListActivity", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    private void getIntentData() {

        categoryCode = getIntent().getStringExtra("CATEGORY_CODE");
        specialityCode = getIntent().getStringExtra("SPECIALITY_CODE");
        isFromMCAddMore = getIntent().getBooleanExtra("IS_FORM_MC_ADD_MORE", false);
        isFromMCModify = getIntent().getBooleanExtra("IS_FORM_MODIFY_MC_ACTIVITY", false);
        isFromDoctorVisitMC = getIntent().getBooleanExtra("IS_FROM_DOCTOR_MC_ACTIVITY", false);
        isFromDoctorVisitMC_CME = getIntent().getBooleanExtra("IS_FROM_DOCTOR_MC_CME_ACTIVITY", false);
        campaignCode = getIntent().getStringExtra("BUSINESS_STATUS_ID");
        campaignName = getIntent().getStringExtra("BUSINESS_STATUS_NAME");
        // previousList stays null unless add-more mode is on.
        if (isFromMCAddMore) {
            previousList = new ArrayList<>();
            previousList = (List<DCRActivityModel>) getIntent().getSerializableExtra("ACTIVITY_LIST");
        }
        isFromDCRAttendance = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {


            // Modify mode loads rows by the DCR and doctor-visit IDs stored in preferences; other
            // modes load candidates for the selected doctor.
            if (isFromMCModify) {

                if (!isFromDCRAttendance) {
                    getDCRDoctorCampaign();
                } else {
                    getDCRAttendanceDoctorCampaign();
                }
            } else {
                // When no doctor JSON is stored, selectedDoctor stays an empty Customer instead of
                // null.
                String recentdoctorJsonobj = PreferenceUtils.getSelectedDoctorObj(MarketingCampaignListActivity.this);
                selectedDoctor = new Customer();
                if (recentdoctorJsonobj != null) {
                    Gson gson = new Gson();
                    selectedDoctor = gson.fromJson(recentdoctorJsonobj, Customer.class);
                    // The speciality code is looked up from the speciality name and set on the
                    // parsed doctor.
                    String specialitycode = specialityRepository.getSpecialitycodefromname(selectedDoctor.getSpeciality_Name());
                    selectedDoctor.setSpeciality_Code(specialitycode);
                }

                if (isFromDoctorVisitMC) {
                    getAllMarketingCampaignFromMst();
                } else {
                    getMarketingCampaignListFromDB();
                }
            }
        } catch (Exception e) {
            LOG_TRACER.e("MarketingCampaignListActivity", "ON_RESUME", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    private void getAllMarketingCampaignFromMst() {
        if(selectedDoctor != null) {
            DPMRepository dpmRepository = new DPMRepository(this);
            String todayDate = PreferenceUtils.getDCRDate(this);
            String dateString = DateHelper.getDBFormat(todayDate, "dd-MMM-yyyy");
            // The DCR date from preferences is converted with the dd-MMM-yyyy pattern, and the
            // result is copied into a new list.
            mcList = new ArrayList<>(dpmRepository.getAllMarketingCampaignList(selectedDoctor.getCustomer_Code(), selectedDoctor.getRegion_Code(), dateString, isFromDoctorVisitMC_CME));
            // A null or empty campaignCode skips marking; otherwise every row whose code matches,
            // ignoring case, is marked selected.
            if(!TextUtils.isEmpty(campaignCode)) {
                for(DCRActivityModel activityModel : mcList) {
                    if(activityModel.getCampaign_Code().equalsIgnoreCase(campaignCode)) {
                        activityModel.setSelected(true);
                    }
                }
            }
            onBindAdapter();
        }
    }

    private void getDCRAttendanceDoctorCampaign() {

        DCRAttendanceActivityRepository doctorActivityRepository = new DCRAttendanceActivityRepository(this);
        // This callback chains to the CME query instead of binding, so the list is shown only
        // after both results have arrived.
        doctorActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> activityModelList) {

                mcList = new ArrayList<>(activityModelList);
                for (DCRActivityModel model : mcList) {
                    if (model.getCampaign_Code().equalsIgnoreCase(campaignCode))
                        model.setSelected(true);
                }
                getDCRCMEAttendanceDoctorCampaign();
            }

            @Override
            public void onFailure(String message) {

            }
        });
        int dcrId = PreferenceUtils.getDCRId(MarketingCampaignListActivity.this);
        int doctorVisitId = PreferenceUtils.getDoctorVisitId(MarketingCampaignListActivity.this);
        // The callback is registered before the query starts, so the result always has a receiver.
        doctorActivityRepository.getDCRMCActivityBasedOnVisitIdGroupBy(dcrId, doctorVisitId);
    }

    private void getDCRCMEAttendanceDoctorCampaign() {

        DCRAttendanceActivityRepository doctorActivityRepository = new DCRAttendanceActivityRepository(this);
        doctorActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> activityModelList) {

                // For each existing row that has no activity name and an MC_Activity_Id of 0,
                // every CME row with a different campaign code is appended; for example, one such
                // row with code A and CME rows A and C appends only C.
                if(mcList != null && mcList.size() != 0) {
                    // Collect additions separately so mcList is not modified while iterating it
                    List<DCRActivityModel> addedList = new ArrayList<>();
                    for(DCRActivityModel mdl : mcList) {
                        for(DCRActivityModel model : activityModelList) {
                            if(TextUtils.isEmpty(mdl.getActivity_Name()) && mdl.getMC_Activity_Id() == 0 && !model.getCampaign_Code().equalsIgnoreCase(mdl.getCampaign_Code())) {
                                addedList.add(model);
                            }
                        }
                    }
                    mcList.addAll(addedList);
                } else {
                    // When the MC query returned nothing, the CME rows become the whole list.
                    mcList = new ArrayList<>(activityModelList);
                }

                // Marking runs again so that appended CME rows matching campaignCode are ticked
                // too.
                for (DCRActivityModel model : mcList) {
                    if (model.getCampaign_Code().equalsIgnoreCase(campaignCode))
                        model.setSelected(true);
                }
                onBindAdapter();
            }

            @Override
            public void onFailure(String message) {

            }
        });
        int dcrId = PreferenceUtils.getDCRId(MarketingCampaignListActivity.this);
        int doctorVisitId = PreferenceUtils.getDoctorVisitId(MarketingCampaignListActivity.this);
        doctorActivityRepository.getDCRCMEActivityBasedOnVisitIdGroupBy(dcrId, doctorVisitId);
    }

    private void getDCRDoctorCampaign() {

        DCRDoctorActivityRepository doctorActivityRepository = new DCRDoctorActivityRepository(this);
        doctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> activityModelList) {

                // In non-attendance modify mode no row is marked selected; the rows are shown as
                // the repository returns them.
                mcList = new ArrayList<>(activityModelList);
                onBindAdapter();
            }

            @Override
            public void onFailure(String message) {

            }
        });
        int dcrId = PreferenceUtils.getDCRId(MarketingCampaignListActivity.this);
        int doctorVisitId = PreferenceUtils.getDoctorVisitId(MarketingCampaignListActivity.this);
        doctorActivityRepository.getDCRMCActivityBasedOnVisitIdGroupBy(dcrId, doctorVisitId);
    }

    private void getMarketingCampaignListFromDB() {

        ActivityRepository repository = new ActivityRepository(this);
        repository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> activityList) {
                mcList = new ArrayList<>(activityList);
                // In add-more mode, campaigns found in previousList are flagged as already
                // selected and explicitly unselected, and campaignCode is ignored.
                if (isFromMCAddMore) {

                    for (DCRActivityModel model : mcList) {

                        for (DCRActivityModel previousModel : previousList) {

                            if (model.getCampaign_Code().equalsIgnoreCase(previousModel.getCampaign_Code())) {
                                model.setAlreadySelected(true);
                                model.setSelected(false);
                            }
                        }
                    }
                } else {

                    for (DCRActivityModel model : mcList) {

                        if (model.getCampaign_Code().equalsIgnoreCase(campaignCode)) {
                            model.setSelected(true);
                        }
                    }
                }
                onBindAdapter();
            }

            @Override
            public void getCallActivityListOnFailure(String message) {

            }
        });
        // If selectedDoctor is null the query is never started, so the callback never fires and
        // the views are left as they were.
        String fromDateDB = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy");
        if (selectedDoctor != null)
            repository.getMarketingCampaignWith(fromDateDB, selectedDoctor.getCustomer_Code(), selectedDoctor.getRegion_Code(), isFromDoctorVisitMC_CME);
    }

    private void onBindAdapter() {

        // A null or empty list hides the RecyclerView and shows the empty-state text instead.
        if (mcList != null && mcList.size() > 0) {

            mRecyclerView.setVisibility(View.VISIBLE);
            noSearchResult.setVisibility(View.GONE);
            // Every load sets a new adapter and layout manager instead of updating the existing
            // adapter.
            marketingCampaginAdapter = new MarketingCampaginAdapter(mcList, MarketingCampaignListActivity.this, isFromDCRAttendance);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(marketingCampaginAdapter);
        } else {

            mRecyclerView.setVisibility(View.GONE);
            noSearchResult.setVisibility(View.VISIBLE);
        }

    }


    private void intializeViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_accompanist_state);
        specialityRepository = new SpecialityRepository(this);
        // Starting with an empty list keeps mcList non-null before the first load completes.
        mcList = new ArrayList<>();
        mContext = MarketingCampaignListActivity.this;
    }

    private void setUpToolBar() {
        toolbar.setTitle("Campaign/CME List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable arrowBack = getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp);
        getSupportActionBar().setHomeAsUpIndicator(arrowBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // In doctor-visit mode the up button closes the screen without setting a result
                // here; in other modes it goes through onBackPressed, so both routes behave the
                // same.
                if (isFromDoctorVisitMC) {
                    finish();
                } else
                    onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (isFromDoctorVisitMC) {
            finish();
        } else {

            Intent intent = new Intent(MarketingCampaignListActivity.this, DCRActivityDetailsActivity.class);
            // CLEAR_TOP brings an existing activity-details instance forward and closes the
            // screens stacked above it, instead of always adding a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
            startActivity(intent);
            finish();
        }
    }
}
