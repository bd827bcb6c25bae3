/*
 * Shows a selectable list of call activities, marketing-campaign activities, CME products,
 * business statuses or call objectives for the current doctor visit, and saves the user's picks.
 * The mode comes from boolean Intent extras read in onCreate; onResume then runs one loader, which
 * fills the shared activityModelList from a repository (MC and attendance modes chain several
 * asynchronous callbacks) and, on success, ends in onBindAdapter. Each item's selected and
 * alreadySelected flags, set by loaders and the adapter, decide what the done action writes. The
 * done menu item calls one of four insert methods, which stamp DCR and visit ids from
 * PreferenceUtils onto selected items and bulk-insert them through DCRDoctorActivityRepository or
 * DCRAttendanceActivityRepository, then navigate back.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRDoctorActivityRepository;
import com.belvotec.pevonia.models.DCRActivityModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

public class DCRActivityLisitActivity extends AppCompatActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(DCRActivityLisitActivity.class);
    /**
     * Result code passed to setResult by bindSelectedBusinessName together with the chosen status
     * name, id and the caller's SELECTED_POSITION_ITEM.
     */
    public static final int RESULT_CODE_BUSINESS_NAME = 10;
    ActivityListAdapter activityListAdapter;
    List<DCRActivityModel> activityModelList;
    Toolbar toolbar;
    Context mContext;
    /**
     * Mode flags read from Intent extras in getIntentData; onResume and the done handler test them
     * in a fixed order, so when more than one is true the earliest branch wins.
     */
    boolean isFromMCAdd, isFromMCModify, isFromCallActivity, isFromCallActivityModify;
    private RecyclerView mRecyclerView;
    DCRDoctorActivityRepository dcrDoctorActivityRepository;
    DCRAttendanceActivityRepository attendanceActivityRepository;
    String campaignName, campaignCode, businessName, productName;
    /**
     * EntityType starts at 0 and is set by onResume (2 for detailed-product business status, 1 for
     * doctor-visit business status and call objective) before it is passed to the
     * ActivityRepository query; selectedPosition is echoed back unchanged in the business-status
     * result.
     */
    int EntityType = 0, DOCTOR_VISIT_BUSINESS_NAME_REQUEST_CODE = 11, CALL_OBJ_NAME_REQUEST_CODE = 12, businessStatusID, selectedPosition;
    /**
     * When true, the business-status and call-objective lists hold only the single status passed
     * in the Intent, and no repository query is made.
     */
    boolean showOnlySelectedStatus;
    /**
     * previousCallActivityList comes from the ACTIVITY_LIST extra in add-more mode and marks rows
     * already saved; cmeProductList holds campaign CME products in the attendance MC flow and is
     * appended after the activity rows.
     */
    List<DCRActivityModel> previousCallActivityList, cmeProductList;

    TextView noSearchResult;

    /**
     * Header labels stamped on items by the attendance loaders; findNameHeaderFromList compares
     * them between neighbours to decide where a section header appears.
     */
    String ProductHeader = "Product";
    String ActivityHeader = "Activity";
    boolean isFromCallAddMore;
    boolean isFromMCActivity;
    boolean isFromDCRDetailedProduct;
    boolean isFromDoctorVisitCallObj;
    boolean isFromDoctorVisitBusiness;
    boolean isFromDCRAttendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intializeViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_dcrlisit);
        try {
            // intializeViews must run before setUpToolBar, which uses the toolbar field assigned
            // there; any exception is logged through LOG_TRACER and swallowed, leaving the screen
            // open with whatever was set up so far.
            intializeViews();
            setUpToolBar();
            getIntentData();
        } catch (Exception e) {
            LOG_TRACER.e("DCRActivityLisitActivity", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }

    }

    /**
     * Reads every mode flag, then only the first matching branch of the else-if chain reads that
     * mode's payload extras; call-activity and attendance modes have no payload here.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            isFromDCRAttendance = getIntent().getBooleanExtra("IS_FROM_ATTENDANCE_DOCTOR", false);
            isFromCallActivity = getIntent().getBooleanExtra(getResources().getString(R.string.is_from_call_activity), false);
            isFromMCActivity = getIntent().getBooleanExtra(getResources().getString(R.string.is_from_mc_activity), false);
            isFromCallAddMore = getIntent().getBooleanExtra("IS_FORM_CALL_ADD_MORE", false);
            isFromCallActivityModify = getIntent().getBooleanExtra("IS_FORM_MODIFY_CALL_ACTIVITY", false);
            isFromMCAdd = getIntent().getBooleanExtra("IS_FORM_MC_ADD", false);
            isFromMCModify = getIntent().getBooleanExtra("IS_FORM_MODIFY_MC_ACTIVITY", false);
            isFromDCRDetailedProduct = getIntent().getBooleanExtra("IS_FROM_DOCTOR_DETAILED_PRODUCT", false);
            isFromDoctorVisitCallObj = getIntent().getBooleanExtra("IS_FROM_DOCTOR_CALL_OBJ", false);
            isFromDoctorVisitBusiness = getIntent().getBooleanExtra("IS_FROM_DOCTOR_BUSINESS", false);

            // MC add and MC modify both need the campaign name and code: the name becomes the
            // toolbar subtitle and the code keys every campaign query and delete.
            if (isFromMCAdd) {
                campaignName = getIntent().getStringExtra("CAMPAIGN_NAME");
                campaignCode = getIntent().getStringExtra("CAMPAIGN_CODE");
            } else if (isFromCallAddMore) {
                previousCallActivityList = (List<DCRActivityModel>) getIntent().getSerializableExtra("ACTIVITY_LIST");
            } else if (isFromMCModify) {
                campaignName = getIntent().getStringExtra("CAMPAIGN_NAME");
                campaignCode = getIntent().getStringExtra("CAMPAIGN_CODE");
            } else if (isFromDCRDetailedProduct) {
                productName = getIntent().getStringExtra("KEY_COMPETITOR_PRODUCT");
                selectedPosition = getIntent().getIntExtra("SELECTED_POSITION_ITEM", 0);
                businessStatusID = getIntent().getIntExtra("BUSINESS_STATUS_ID", 0);
                businessName = getIntent().getStringExtra("BUSINESS_STATUS_NAME");
                showOnlySelectedStatus = getIntent().getBooleanExtra("SHOW_ONLY_SELECTED_STATUS", false);
                // A missing product name becomes an empty string, so the toolbar subtitle set in
                // onResume is never null in this mode.
                if (TextUtils.isEmpty(productName)) {
                    productName = "";
                }
            } else if (isFromDoctorVisitCallObj) {
                isFromDoctorVisitCallObj = getIntent().getBooleanExtra("IS_FROM_DOCTOR_CALL_OBJ", false);
                businessStatusID = getIntent().getIntExtra("BUSINESS_STATUS_ID", 0);
                productName = getIntent().getStringExtra("");
                showOnlySelectedStatus = getIntent().getBooleanExtra("SHOW_ONLY_SELECTED_STATUS", false);
                businessName = getIntent().getStringExtra("BUSINESS_STATUS_NAME");
            } else if (isFromDoctorVisitBusiness) {
                isFromDoctorVisitBusiness = getIntent().getBooleanExtra("IS_FROM_DOCTOR_BUSINESS", false);
                businessStatusID = getIntent().getIntExtra("BUSINESS_STATUS_ID", 0);
                businessName = getIntent().getStringExtra("BUSINESS_STATUS_NAME");
                productName = getIntent().getStringExtra("");
                showOnlySelectedStatus = getIntent().getBooleanExtra("SHOW_ONLY_SELECTED_STATUS", false);
            }


        }
    }

    /**
     * Builds the business-status list. Example: the repository returns ids 3 and 5, and the Intent
     * carries id 7 named X; 7 is absent, so X is inserted at index 0 giving [7, 3, 5], and 7 is
     * then marked selected.
     */
    private void getBusinessStatusName() {
        activityModelList = new ArrayList<>();
        // Single-status mode builds a one-item, preselected list without touching the database.
        if (showOnlySelectedStatus) {
            DCRActivityModel dcrActivityModel = new DCRActivityModel();
            dcrActivityModel.setActivity_Name(businessName);
            dcrActivityModel.setCustomer_Activity_ID(businessStatusID);
            dcrActivityModel.setSelected(true);
            activityModelList.add(dcrActivityModel);
        } else {
            ActivityRepository activityRepository = new ActivityRepository(this);
            // The repository result replaces the empty list made above, so the list's contents
            // depend entirely on EntityType.
            activityModelList = activityRepository.getBusinessStatusName(EntityType);
            boolean isAvailable = false;
            for (DCRActivityModel item : activityModelList) {
                if (item.getCustomer_Activity_ID() == (businessStatusID)) {
                    isAvailable = true;
                }
            }
            // The > 0 guard means the default id 0 (no BUSINESS_STATUS_ID extra) never adds a
            // blank placeholder row at the top.
            if (!isAvailable && businessStatusID > 0) {
                DCRActivityModel dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setActivity_Name(businessName);
                dcrActivityModel.setCustomer_Activity_ID(businessStatusID);
                activityModelList.add(0, dcrActivityModel);

            }
            // Every row whose id matches is selected, so duplicate ids in the repository result
            // would all show as selected.
            for (DCRActivityModel item : activityModelList) {
                if (item.getCustomer_Activity_ID() == (businessStatusID))
                    item.setSelected(true);
            }
        }

        // Binding here runs synchronously, unlike the callback-driven MC and call loaders.
        onBindAdapter();

    }

    /**
     * Reads the APP_GEO_LOCATION_MANDATORY privilege; a missing value counts as NO, and only YES
     * in any case shows the GPS alert, and only when GPSTracker reports it cannot get a location.
     */
    public void CheckifGPSEnabled() {

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(DCRActivityLisitActivity.this);
        GPSTracker gpsTracker = new GPSTracker(DCRActivityLisitActivity.this);

        String isGeoLocation = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (isGeoLocation == null)
            isGeoLocation = "NO";
        if (isGeoLocation.equalsIgnoreCase("YES")) {

            if (!gpsTracker.canGetLocation()) {

                gpsTracker.showMandateGPSAlert();
            }

        }
    }

    /**
     * Runs on every resume, so the GPS check repeats after the user returns from settings, and the
     * list is rebuilt from its source each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            CheckifGPSEnabled();


            // Call-activity and add-more modes share one loader; getCallActivityFromDB itself
            // checks isFromCallAddMore to mark previously saved rows.
            if (isFromCallActivity) {
                getCallActivityFromDB();
            } else if (isFromCallAddMore) {
                getCallActivityFromDB();
            } else if (isFromCallActivityModify) {
                // Modify mode shows the list passed in the ACTIVITY_LIST extra as is, without a
                // database read.
                activityModelList = (List<DCRActivityModel>) getIntent().getSerializableExtra("ACTIVITY_LIST");
                onBindAdapter();
            } else if (isFromMCAdd || (isFromMCModify && (!TextUtils.isEmpty(campaignCode) && !TextUtils.isEmpty(campaignName)))) {
                toolbar.setSubtitle(campaignName);
                getMCActivityListBasedOnCampaignCode();


            } else if (isFromDCRDetailedProduct) {
                // Title and subtitle replace the default set in setUpToolBar, and EntityType must
                // be set before the loader runs because the loader passes it to the repository.
                toolbar.setTitle("Business Status");
                toolbar.setSubtitle(productName);
                EntityType = 2;
                getBusinessStatusName();
            } else if (isFromDoctorVisitBusiness) {
                toolbar.setTitle("Business Status");
                toolbar.setSubtitle(productName);
                EntityType = 1;
                getBusinessStatusName();
            } else if (isFromDoctorVisitCallObj) {
                toolbar.setTitle("Call Objective");
                toolbar.setSubtitle(productName);
                EntityType = 1;
                getCallObjectiveFromDB();
            }
        } catch (Exception e) {
            LOG_TRACER.e("DCRActivityLisitActivity", "ON_RESUME", "", "", "Error : " + Log.getStackTraceString(e).toString(), this);
        }
    }

    /**
     * Same build rules as getBusinessStatusName, but it queries call objectives, and in
     * single-status mode the row is also flagged alreadySelected, which the insert methods skip.
     */
    private void getCallObjectiveFromDB() {
        activityModelList = new ArrayList<>();
        if (showOnlySelectedStatus) {
            DCRActivityModel dcrActivityModel = new DCRActivityModel();
            dcrActivityModel.setActivity_Name(businessName);
            dcrActivityModel.setCustomer_Activity_ID(businessStatusID);
            dcrActivityModel.setSelected(true);
            dcrActivityModel.setAlreadySelected(true);
            activityModelList.add(dcrActivityModel);
        } else {
            ActivityRepository activityRepository = new ActivityRepository(this);
            activityModelList = activityRepository.getCallObjectiveName(EntityType);
            boolean isAvailable = false;
            for (DCRActivityModel item : activityModelList) {
                if (item.getCustomer_Activity_ID() == (businessStatusID)) {
                    isAvailable = true;
                }
            }
            if (!isAvailable && businessStatusID > 0) {
                DCRActivityModel dcrActivityModel = new DCRActivityModel();
                dcrActivityModel.setActivity_Name(businessName);
                dcrActivityModel.setCustomer_Activity_ID(businessStatusID);
                activityModelList.add(0, dcrActivityModel);

            }
            for (DCRActivityModel item : activityModelList) {
                if (item.getCustomer_Activity_ID() == (businessStatusID))
                    item.setSelected(true);
            }
        }

        onBindAdapter();

    }


    /**
     * Second step of the doctor-visit MC chain: loads the records saved for the current DCR id,
     * visit id and campaign code, and merges them into or substitutes them for the campaign list
     * built by getMCActivityListBasedOnCampaignCode.
     */
    private void getMCActivityBasedOnDoctorVisit() {
        DCRDoctorActivityRepository dcrDoctorActivityRepository = new DCRDoctorActivityRepository(mContext);
        // The callback is registered before the query below because the repository reports its
        // result only through it.
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRDoctorActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> bulkActivityDetailsList) {
                if (bulkActivityDetailsList != null && bulkActivityDetailsList.size() > 0) {
                    // Add mode keeps the full campaign list and marks saved rows by
                    // Customer_Activity_ID, copying remarks; modify mode replaces the list with
                    // the saved records only. Example: campaign ids 1, 2, 3 with 2 saved give
                    // three rows with 2 selected in add mode, but one row in modify mode.
                    if (!isFromMCModify) {
                        for (DCRActivityModel item : activityModelList) {
                            for (DCRActivityModel item1 : bulkActivityDetailsList) {
                                if (item1.getCustomer_Activity_ID() == (item.getCustomer_Activity_ID())) {
                                    item.setRemarksVisible(true);
                                    item.setSelected(true);
                                    item.setActivity_Remarks(item1.getActivity_Remarks());
                                }
                            }
                        }
                    } else {
                        for (DCRActivityModel item : bulkActivityDetailsList) {
                            item.setRemarksVisible(true);
                            item.setSelected(true);
                            item.setActivity_Remarks(item.getActivity_Remarks());
                        }
                        activityModelList = new ArrayList<>(bulkActivityDetailsList);
                    }
                }

                // Binding happens even when nothing was saved, so the unmerged campaign list is
                // still shown.
                onBindAdapter();
            }

            @Override
            public void onFailure(String error) {

            }
        });
        dcrDoctorActivityRepository.getDCRMCActivityBasedOnVisitIdAndCampaignCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this), campaignCode);
    }

    /**
     * First step of the MC chain: loads the campaign's activities by campaignCode into a fresh
     * activityModelList, then passes control to the doctor-visit or the attendance merge depending
     * on isFromDCRAttendance.
     */
    private void getMCActivityListBasedOnCampaignCode() {
        ActivityRepository activityRepository = new ActivityRepository(mContext);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> activityListDBList) {
                activityModelList = new ArrayList<>(activityListDBList);

                if (!isFromDCRAttendance) {
                    getMCActivityBasedOnDoctorVisit();
                } else {
                    getAttendanceMCActivityBasedOnDoctorVisit();

                }


                Log.d("parm 1", campaignCode);
            }

            @Override
            public void getCallActivityListOnFailure(String error) {

            }
        });
        activityRepository.getMCCallActivityBasedOnCampaignCode(campaignCode);
    }

    /**
     * Third step of the attendance MC chain: loads the campaign's CME products into
     * cmeProductList, kept apart from activityModelList until
     * getAttendanceCMEProductBasedOnDoctorVisit appends them.
     */
    private void getCMEProductListBasedOnCampaignCode() {
        ActivityRepository activityRepository = new ActivityRepository(mContext);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> activityListDBList) {
                cmeProductList = new ArrayList<>(activityListDBList);
                // The saved-product merge, and with it the final bind, runs only in attendance
                // mode.
                if (isFromDCRAttendance) {
                    getAttendanceCMEProductBasedOnDoctorVisit();
                }


                Log.d("parm 1", campaignCode);
            }

            @Override
            public void getCallActivityListOnFailure(String error) {

            }
        });
        activityRepository.getCMEProductBasedOnCampaignCode(campaignCode);
    }


    /**
     * Attendance version of the saved MC activity merge; besides remarks it copies current and
     * expected month sale and the month count, and tags rows with ActivityHeader so a section
     * header can be drawn.
     */
    private void getAttendanceMCActivityBasedOnDoctorVisit() {
        DCRAttendanceActivityRepository dcrDoctorActivityRepository = new DCRAttendanceActivityRepository(mContext);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> bulkActivityDetailsList) {
                if (bulkActivityDetailsList != null && bulkActivityDetailsList.size() > 0) {
                    // In add mode only matched rows get ActivityHeader; unmatched campaign rows
                    // keep whatever header name the repository gave them.
                    if (!isFromMCModify) {
                        for (DCRActivityModel item : activityModelList) {
                            for (DCRActivityModel item1 : bulkActivityDetailsList) {
                                if (item1.getCustomer_Activity_ID() == (item.getCustomer_Activity_ID())) {
                                    item.setRemarksVisible(true);
                                    item.setSelected(true);
                                    item.setActivity_Remarks(item1.getActivity_Remarks());
                                    item.setCurrent_Month_Sale(item1.getCurrent_Month_Sale());
                                    item.setExpected_Month_Sale(item1.getExpected_Month_Sale());
                                    item.setNo_Of_Months(item1.getNo_Of_Months());
                                    item.setShowHeaderName(ActivityHeader);
                                }
                            }
                        }
                    } else {
                        for (DCRActivityModel item : bulkActivityDetailsList) {
                            item.setRemarksVisible(true);
                            item.setSelected(true);
                            item.setActivity_Remarks(item.getActivity_Remarks());
                            item.setCurrent_Month_Sale(item.getCurrent_Month_Sale());
                            item.setExpected_Month_Sale(item.getExpected_Month_Sale());
                            item.setNo_Of_Months(item.getNo_Of_Months());
                            item.setShowHeaderName(ActivityHeader);
                        }
                        activityModelList = new ArrayList<>(bulkActivityDetailsList);
                    }
                }

                // The chain continues to product loading even when nothing was saved, so products
                // are always appended before binding on this path.
                getCMEProductListBasedOnCampaignCode();
            }

            @Override
            public void onFailure(String error) {

            }
        });
        dcrDoctorActivityRepository.getDCRMCActivityBasedOnVisitIdAndCampaignCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this), campaignCode);
    }


    /**
     * Final step of the attendance MC chain: merges saved CME products into cmeProductList and
     * appends them to activityModelList, then binds.
     */
    private void getAttendanceCMEProductBasedOnDoctorVisit() {
        DCRAttendanceActivityRepository dcrDoctorActivityRepository = new DCRAttendanceActivityRepository(mContext);
        dcrDoctorActivityRepository.setGetBulkActivityDetailsList(new DCRAttendanceActivityRepository.GetBulkDetailsActivity() {
            @Override
            public void onSuccess(List<DCRActivityModel> bulkActivityDetailsList) {
                if (bulkActivityDetailsList != null && bulkActivityDetailsList.size() > 0) {
                    if (!isFromMCModify) {
                        for (DCRActivityModel item : cmeProductList) {
                            for (DCRActivityModel item1 : bulkActivityDetailsList) {
                                // Products are matched by CME_Product_Name, ignoring case, not by
                                // id as activities are.
                                if (item1.getCME_Product_Name().equalsIgnoreCase((item.getCME_Product_Name()))) {
                                    item.setRemarksVisible(true);
                                    item.setSelected(true);
                                    item.setActivity_Remarks(item1.getActivity_Remarks());
                                    item.setCurrent_Month_Sale(item1.getCurrent_Month_Sale());
                                    item.setExpected_Month_Sale(item1.getExpected_Month_Sale());
                                    item.setNo_Of_Months(item1.getNo_Of_Months());
                                    item.setShowHeaderName(ProductHeader);
                                }
                            }
                        }
                    } else {
                        for (DCRActivityModel item : bulkActivityDetailsList) {
                            item.setRemarksVisible(true);
                            item.setSelected(true);
                            item.setActivity_Remarks(item.getActivity_Remarks());
                            item.setCurrent_Month_Sale(item.getCurrent_Month_Sale());
                            item.setExpected_Month_Sale(item.getExpected_Month_Sale());
                            item.setNo_Of_Months(item.getNo_Of_Months());
                            item.setShowHeaderName(ProductHeader);
                        }
                        cmeProductList = new ArrayList<>(bulkActivityDetailsList);
                    }
                }

                // Products go after the activity rows, so with header names set on all rows, A1
                // and A2 tagged Activity followed by P1 tagged Product get headers on A1 and P1
                // only.
                activityModelList.addAll(cmeProductList);

                onBindAdapter();
            }

            @Override
            public void onFailure(String error) {

            }
        });
        dcrDoctorActivityRepository.getDCRCMEProductBasedOnVisitIdAndCampaignCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this), campaignCode);
    }

    /**
     * Loads every call activity; in add-more mode it also marks rows already recorded for this
     * visit so they cannot be saved twice.
     */
    private void getCallActivityFromDB() {
        ActivityRepository activityRepository = new ActivityRepository(mContext);
        activityRepository.setGettingCallActivity(new ActivityRepository.GetCallActivity() {
            @Override
            public void getCallActivityListOnSuccess(List<DCRActivityModel> activityListDBList) {
                activityModelList = new ArrayList<>(activityListDBList);
                if (isFromCallAddMore) {
                    if (activityModelList.size() > 0) {
                        for (DCRActivityModel item : activityModelList) {
                            // Add-more mode relies on the ACTIVITY_LIST extra having filled
                            // previousCallActivityList, since it is iterated here.
                            for (DCRActivityModel item1 : previousCallActivityList) {
                                if (item.getCustomer_Activity_ID() == (item1.getCustomer_Activity_ID())) {
                                    // alreadySelected plus selected false makes the insert methods
                                    // skip these rows, and only rows picked now are appended.
                                    item.setAlreadySelected(true);
                                    item.setSelected(false);
                                }
                            }
                        }
                    }
                }
                onBindAdapter();
            }


            @Override
            public void getCallActivityListOnFailure(String error) {

            }
        });
        activityRepository.getAllCallActivity();
    }


    /**
     * Runs the header pass, then builds a new adapter and layout manager on every call, discarding
     * any earlier adapter; an empty list hides the RecyclerView and shows the empty-state text
     * instead.
     */
    private void onBindAdapter() {
        activityModelList = new ArrayList<>(findNameHeaderFromList(activityModelList));
        if (activityModelList != null && activityModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            noSearchResult.setVisibility(View.GONE);
            // The adapter receives the same list instance that the done handlers later scan for
            // selected rows.
            activityListAdapter = new ActivityListAdapter(activityModelList, this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(activityListAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            noSearchResult.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The two repositories created here are reused by the insert methods; the loaders create their
     * own instances per call.
     */
    private void intializeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noSearchResult = (TextView) findViewById(R.id.empty_accompanist_state);
        activityModelList = new ArrayList<>();
        dcrDoctorActivityRepository = new DCRDoctorActivityRepository(this);
        attendanceActivityRepository = new DCRAttendanceActivityRepository(this);
        mContext = this;
    }

    /**
     * The default title is set before setSupportActionBar; onResume overwrites it in
     * business-status and call-objective modes.
     */
    private void setUpToolBar() {
        toolbar.setTitle("Activity/Product List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar arrow goes through onBackPressed, so call modes also restart the details
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Search and refresh are always hidden; done is hidden in the business-status and
     * call-objective picker modes, so those modes have no save action here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem refresh = menu.findItem(R.id.refresh);
        searchItem.setVisible(false);
        refresh.setVisible(false);
        MenuItem done = menu.findItem(R.id.done_icon);
        done.setVisible(true);
        if (isFromDCRDetailedProduct || isFromDoctorVisitBusiness || isFromDoctorVisitCallObj)
            done.setVisible(false);
        else
            done.setVisible(true);
        done.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // MC modes save campaign activities, every other mode saves call activities, and
                // isFromDCRAttendance picks the attendance or doctor-visit repository.
                if (isFromMCAdd || isFromMCModify) {
                    if (!isFromDCRAttendance)
                        insertDCRMarketingCampaignActivity();
                    else
                        insertDCRAttendanceMarketingCampaignActivity();
                } else {
                    if (!isFromDCRAttendance)
                        insertDCRCallActivity();
                    else
                        insertDCRAttendanceCallActivity();
                }
                return true;
            }
        });
        return true;
    }

    /**
     * Saves call activities for an attendance visit: rows selected now and not already saved are
     * stamped with DCR id, visit id, entity type 1 / DOCTOR and flag A.
     */
    private void insertDCRAttendanceCallActivity() {
        final List<DCRActivityModel> activityList = new ArrayList<>();
        if (activityModelList != null && activityModelList.size() > 0) {
            for (DCRActivityModel item : activityModelList) {
                if (item.isSelected() && !item.isAlreadySelected()) {
                    item.setDCR_Id(PreferenceUtils.getDCRId(this));
                    item.setVisit_Id(PreferenceUtils.getDoctorVisitId(this));
                    item.setCustomer_Entity_Type(1);
                    item.setCustomer_Entity_Type_Description("DOCTOR");
                    item.setFlag("A");
                    activityList.add(item);
                }
            }
            // The success callback must be registered before the insert, since the insert's
            // success is what closes the screen.
            attendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                @Override
                public void GetDCRActivitySuccess(int activityId) {
                    onBackPressed();
                }

                @Override
                public void GetDCRActivityFailure(String msg) {

                }
            });
            // Add-more only appends new rows and leaves earlier ones untouched; with nothing new
            // picked it just goes back.
            if (isFromCallAddMore) {
                if (activityList.size() > 0)
                    attendanceActivityRepository.insertBulkDCRCallActivity(activityList, false);
                else {
                    onBackPressed();
                }
            } else {
                // Other modes delete the visit's saved call activities first, so the stored set
                // becomes exactly the current selection; picking nothing leaves the visit with
                // none.
                attendanceActivityRepository.deleteCallActivityBasedOnId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
                if (activityList.size() > 0)
                    attendanceActivityRepository.insertBulkDCRCallActivity(activityList, false);
                else
                    onBackPressed();
            }

        } else {
            onBackPressed();
        }
    }

    /**
     * Saves attendance MC activity rows, then chains to insertDCRAttendanceCMEProduct on success.
     */
    private void insertDCRAttendanceMarketingCampaignActivity() {
        final List<DCRActivityModel> activityList = new ArrayList<>();
        if (activityModelList != null && activityModelList.size() > 0) {
            for (DCRActivityModel item : activityModelList) {
                // A non-empty activity name and a non-zero MC_Activity_Id pick out the activity
                // rows of the merged list; product rows, which have no activity name, are left for
                // insertDCRAttendanceCMEProduct.
                if (item.isSelected() && !item.isAlreadySelected() && !TextUtils.isEmpty(item.getActivity_Name()) && item.getMC_Activity_Id() != 0) {
                    item.setDCR_Id(PreferenceUtils.getDCRId(this));
                    item.setVisit_Id(PreferenceUtils.getDoctorVisitId(this));
                    item.setCustomer_Entity_Type(1);
                    item.setCustomer_Entity_Type_Description("DOCTOR");
                    item.setFlag("A");
                    // The month count comes from the repository for the campaign and replaces any
                    // value copied onto the row during loading.
                    item.setNo_Of_Months(attendanceActivityRepository.getNoOfMonthsForAttendanceCME(campaignCode));
                    activityList.add(item);
                }
            }
            attendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                @Override
                public void GetDCRActivitySuccess(int activityId) {
                    insertDCRAttendanceCMEProduct();
                }

                @Override
                public void GetDCRActivityFailure(String msg) {

                }
            });
            // The done handler calls this only in MC add or modify mode, so the delete-then-insert
            // branch is the one taken there, replacing the campaign's saved activities for this
            // visit.
            if (!isFromMCAdd && !isFromMCModify) {
                attendanceActivityRepository.insertBulkDCRMCActivity(activityList, false);
            } else {
                attendanceActivityRepository.deleteDCRMCActivityBasedOnIdAndCampaignCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this), campaignCode);
                attendanceActivityRepository.insertBulkDCRMCActivity(activityList, false);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Saves the CME product rows, those with an empty activity name, replacing this campaign's
     * saved products for the visit, then opens the details screen in attendance mode.
     */
    private void insertDCRAttendanceCMEProduct() {
        final List<DCRActivityModel> activityList = new ArrayList<>();
        if (activityModelList != null && activityModelList.size() > 0) {
            for (DCRActivityModel item : activityModelList) {
                if (item.isSelected() && !item.isAlreadySelected() && TextUtils.isEmpty(item.getActivity_Name())) {
                    item.setDCR_Id(PreferenceUtils.getDCRId(this));
                    item.setVisit_Id(PreferenceUtils.getDoctorVisitId(this));
                    item.setCustomer_Entity_Type(1);
                    item.setCustomer_Entity_Type_Description("DOCTOR");
                    item.setFlag("A");
                    item.setNo_Of_Months(attendanceActivityRepository.getNoOfMonthsForAttendanceCME(campaignCode));
                    activityList.add(item);
                }
            }
            attendanceActivityRepository.setActivityBulkInsert(new DCRAttendanceActivityRepository.InsertDCRActivity() {
                @Override
                public void GetDCRActivitySuccess(int activityId) {
                    Intent intentActivity = new Intent(DCRActivityLisitActivity.this, DCRActivityDetailsActivity.class);
                    intentActivity.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                    // CLEAR_TOP brings an existing details screen to the front and removes screens
                    // above it, and finish closes this list as well.
                    intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentActivity);
                    finish();
                }

                @Override
                public void GetDCRActivityFailure(String msg) {

                }
            });
            if (!isFromMCAdd && !isFromMCModify) {
                attendanceActivityRepository.insertBulkDCRCMEProduct(activityList, false);
            } else {
                attendanceActivityRepository.deleteDCRCMEProductBasedOnIdAndCampaignCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this), campaignCode);
                attendanceActivityRepository.insertBulkDCRCMEProduct(activityList, false);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Returns the first selected row's name and id with selectedPosition to the caller; if no row
     * is selected, the values of a freshly constructed DCRActivityModel are sent.
     */
    private void bindSelectedBusinessName() {
        DCRActivityModel item = new DCRActivityModel();
        for (DCRActivityModel dcrActivityModel : activityModelList) {
            if (dcrActivityModel.isSelected()) {
                item.setActivity_Name(dcrActivityModel.getActivity_Name());
                item.setCustomer_Activity_ID(dcrActivityModel.getCustomer_Activity_ID());
                break;
            }
        }
        Intent intentActivity = new Intent();
        intentActivity.putExtra("BUSINESS_STATUS_NAME", item.getActivity_Name());
        intentActivity.putExtra("BUSINESS_STATUS_ID", item.getCustomer_Activity_ID());
        intentActivity.putExtra("SELECTED_POSITION_ITEM", selectedPosition);
        setResult(RESULT_CODE_BUSINESS_NAME, intentActivity);
        finish();

    }

    /**
     * Doctor-visit counterpart of the attendance MC insert, with flag F and no name or MC id
     * filter; on success it opens the details screen without the attendance extra.
     */
    private void insertDCRMarketingCampaignActivity() {
        final List<DCRActivityModel> activityList = new ArrayList<>();
        if (activityModelList != null && activityModelList.size() > 0) {
            for (DCRActivityModel item : activityModelList) {
                if (item.isSelected() && !item.isAlreadySelected()) {
                    item.setDCR_Id(PreferenceUtils.getDCRId(this));
                    item.setVisit_Id(PreferenceUtils.getDoctorVisitId(this));
                    item.setCustomer_Entity_Type(1);
                    item.setCustomer_Entity_Type_Description("DOCTOR");
                    item.setFlag("F");
                    activityList.add(item);
                }
            }
            dcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                @Override
                public void GetDCRActivitySuccess(int activityId) {
                    Intent intentActivity = new Intent(DCRActivityLisitActivity.this, DCRActivityDetailsActivity.class);
                    intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentActivity);
                    finish();
                }

                @Override
                public void GetDCRActivityFailure(String msg) {

                }
            });
            // As in the attendance version, the done handler reaches this only in an MC mode, so
            // the campaign's saved rows are deleted and then rewritten.
            if (!isFromMCAdd && !isFromMCModify) {
                dcrDoctorActivityRepository.insertBulkDCRMCActivity(activityList, false);
            } else {
                dcrDoctorActivityRepository.deleteDCRMCActivityBasedOnIdAndCampaignCode(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this), campaignCode);
                dcrDoctorActivityRepository.insertBulkDCRMCActivity(activityList, false);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Doctor-visit counterpart of insertDCRAttendanceCallActivity, using
     * DCRDoctorActivityRepository and flag F, with the same add-more versus replace-all rules.
     */
    private void insertDCRCallActivity() {
        final List<DCRActivityModel> activityList = new ArrayList<>();
        if (activityModelList != null && activityModelList.size() > 0) {
            for (DCRActivityModel item : activityModelList) {
                if (item.isSelected() && !item.isAlreadySelected()) {
                    item.setDCR_Id(PreferenceUtils.getDCRId(this));
                    item.setVisit_Id(PreferenceUtils.getDoctorVisitId(this));
                    item.setCustomer_Entity_Type(1);
                    item.setCustomer_Entity_Type_Description("DOCTOR");
                    item.setFlag("F");
                    activityList.add(item);
                }
            }
            dcrDoctorActivityRepository.setActivityBulkInsert(new DCRDoctorActivityRepository.InsertDCRActivity() {
                @Override
                public void GetDCRActivitySuccess(int activityId) {
                    onBackPressed();
                }

                @Override
                public void GetDCRActivityFailure(String msg) {

                }
            });
            if (isFromCallAddMore) {
                if (activityList.size() > 0)
                    dcrDoctorActivityRepository.insertBulkDCRCallActivity(activityList, false);
                else {
                    onBackPressed();
                }
            } else {
                // Deleting first makes the saved call activities match the current selection; with
                // nothing selected the delete alone runs and the screen closes.
                dcrDoctorActivityRepository.deleteCallActivityBasedOnId(PreferenceUtils.getDCRId(this), PreferenceUtils.getDoctorVisitId(this));
                if (activityList.size() > 0)
                    dcrDoctorActivityRepository.insertBulkDCRCallActivity(activityList, false);
                else
                    onBackPressed();
            }

        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // In call-activity modes it also relaunches DCRActivityDetailsActivity with CLEAR_TOP,
        // carrying the attendance flag so the details screen opens in the matching mode.
        super.onBackPressed();
        if (isFromCallActivity || isFromCallAddMore || isFromCallActivityModify) {
            Intent intentActivity = new Intent(this, DCRActivityDetailsActivity.class);
            intentActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentActivity.putExtra("IS_FROM_ATTENDANCE_DOCTOR", isFromDCRAttendance);
            startActivity(intentActivity);
            finish();
        }
        finish();
    }


    // Shows a header on the first item and on each item whose header name differs from the previous item's.
    public List<DCRActivityModel> findNameHeaderFromList(List<DCRActivityModel> summaryDetailList) {
        // Returns a new list holding the same item objects, so header flags set here are visible
        // through activityModelList too; an empty input yields an empty list.
        List<DCRActivityModel> tempList = new ArrayList<>();
        // pos trails the loop by one, so get(pos) below is always the item just before the current
        // one.
        int pos = -1;
        for (DCRActivityModel item : summaryDetailList) {
            if (pos > -1) {
                DCRActivityModel summaryDetailsModel = summaryDetailList.get(pos);

                // If either item's header name is null, this item's showHeader is left as it
                // already was.
                if (item.getShowHeaderName() != null && summaryDetailsModel.getShowHeaderName() != null) {
                    // Names are compared trimmed and ignoring case. Example: Activity, activity,
                    // Product give headers on the first and third items only.
                    if (!String.valueOf(item.getShowHeaderName().trim()).equalsIgnoreCase(String.valueOf(summaryDetailsModel.getShowHeaderName().trim()))) {
                        // A changed header name still shows a header only when the row has an
                        // activity name or a CME product name.
                        if (!TextUtils.isEmpty(item.getActivity_Name())) {
                            item.setShowHeader(true);
                        } else if (!TextUtils.isEmpty(item.getCME_Product_Name())) {
                            item.setShowHeader(true);
                        } else {
                            item.setShowHeader(false);
                        }
                    } else {
                        item.setShowHeader(false);
                    }


                }
            } else {
                // The first item always gets a header, whatever its header name.
                item.setShowHeader(true);
            }


            tempList.add(item);
            pos = pos + 1;
        }
        return tempList;
    }

}
