/*
 * Shows one user's daily call report so a reviewer can approve or reject it. onCreate reads the
 * header and user from intent extras, then starts separate loads for the accompanist, work place,
 * travel, doctor, stockist and expense sections. Each load registers a callback on a new
 * repository before fetching, and the callback fills a shared list field and inflates rows while
 * toggling that section's progress, empty and retry views. Chemist rows load only after an online
 * geo report request succeeds, because that report feeds the chemist map list. Approve and reject
 * open a reason dialog whose positive button posts the new status through a Retrofit service.
 */
package com.belvotec.pevonia.dcr.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertCheckedListener;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.FancyAlertWithEditext;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.API.model.ChemistVisitReportData;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.HDReportsRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.dcrReport.ViewDoctorVisitsOnBingMapsActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.UpdateDCRStatus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.reports.ViewUserPerDayDoctorDetailsActivity;
import com.belvotec.pevonia.tourplanner.activity.TPDetailActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The activity is its own menu-item listener, so taps on the view-TP item go to onMenuItemClick.
 * The fields below are shared between the asynchronous repository callbacks, the click handlers
 * and the map launchers. A section's list field is set only once its data has arrived.
 */
public class DCRFieldRCPAApprovalPerDayReportActivity extends RootActivity implements
        MenuItem.OnMenuItemClickListener {
    /**
     * Logger used by the catch blocks in onCreate and showAlertPopup. Those blocks only log, so a
     * failure there leaves the screen partly built and the user sees no message.
     */
    static final LogTracer LOG_TRACER = LogTracer.instance(DCRFieldRCPAApprovalPerDayReportActivity.class);

    private ActionBar mActionBar;
    /**
     * Header taken from the "dcr_header_obj" extra. Its user code is the key for every section
     * fetch and for the status update. If the extra is absent the field stays null, the first
     * dereference throws, and onCreate's catch logs the error and skips the loads that follow it.
     */
    DCRHeader mDCRHeader;
    User mUser;
    View mApproveRejectLayout;
    View mApproveLayout;
    View mRejectLayout;
    TextView doctorCustomerChemistVisitTextView;
    TextView stockiestDetailsTextView;
    TextView accompanistEmptyList;
    TextView travelPlaceEmptyList;
    TextView doctorVisitEmptyList;
    TextView chemistVisitEmptyList;
    TextView stockiestEmptyList;
    TextView expenseEmptyList;
    MessageDialog messageDialog;
    /**
     * Set when the intent carries a "reject_obj" string. It swaps the approve/reject bar for the
     * reject-only card. It also makes setActionBarText show the header's real status word instead
     * of the fixed "APPLIED".
     */
    boolean isFromRejectionPage = false;
    View mRejectLayoutView;
    View mRejectLayoutViewDetails;
    //Horizontal List View Doctor Visit
    View mDoctorVisitList;
    TextView mDoctorVisitCount;
    // Horizontal list view chemist visit.
    View mChemistVisitList;
    TextView mChemistVisitCount;
    // PrivilegeUtil.
    PrivilegeUtil mPrivilegeUtil;
    /**
     * Collects the extra-details layout of each doctor row as the rows are inflated, so that
     * clearExpandedViews can hide them all in one pass.
     */
    List<View> mDoctorViewList = new ArrayList<>();
    String DCR_Status;
    public String reason;
    boolean tempUserAuthentication = false;
    /**
     * Number of doctor visits with a non-zero latitude, counted in the doctor success callback. A
     * count of zero hides the doctor map card.
     */
    int count = 0;
    /**
     * Number of stockist rows whose parsed latitude is non-zero. A count of zero hides the
     * stockist map card, even though the stockist map list itself is built from every row.
     */
    int stockLatLngCount = 0;
    String mDoctorCaptionDisplayNamePrivilege, mChemistCaptionDisplayNamePrivilege, mStockiestCaptionDisplayNamePrivilege;
    TextView cpName, categoryName, placeWorked, workingTime;
    TextView doctorvisitmaptext, chemistvisitmaptext, stockistvisitmaptext;
    TextView unapproveReason, dcrGeneralRemarks;
    /**
     * Copy of DCR_Date that is passed as the date argument to each repository fetch for the
     * sections.
     */
    String DCRDate;
    CardView cardViewDoctorVisitsOnMaps, cardViewChemistVisitsOnMaps, cardViewStockistVisitsOnMaps;
    /**
     * Value of the "NEED_ONLINE" extra, 0 when the extra is absent. It is handed unchanged to
     * every section fetch, and the retry handlers reuse it.
     */
    int needForOnlineMode = 0;
    TextView accName, accdcrDetails;
    /**
     * Copied from the header's unapproved-activity lock value, and only when that value is
     * non-empty. A value of "Enabled" (any case) changes the rejection dialog's message and hides
     * its icon.
     */
    String DCR_Date, userCode, unapprovedActivityPrivilege;
    Accompanist mAccompanist;
    /**
     * Handle to the view-TP menu item, captured in onCreateOptionsMenu. The TP header callback
     * checks it for null because the menu may not exist yet when the callback runs.
     */
    MenuItem viewTp;
    /**
     * TP header whose date equals DCR_Date, ignoring case. It is set in the same callback step as
     * mAccompanist, and onMenuItemClick needs both before it opens the TP screen.
     */
    TPHeader tpHeaderObject ;

    ProgressBar mAccompanistProgress, mTravelProgress, mDoctorVisitProgress, mStockiestProgress, mExpenseProgress, mChemistVisitProgress;
    View mAccompanistRetry, mTravelRetry, mDoctorRetry, mStockiestRetry, mExpenseRetry, mChemistRetry;
    List<DCRAccompanist> dcrAccompanistList;
    List<DCRTravelledPlaces> dcrTravelledPlacesList;
    List<DCRDoctorVisit> dcrDoctorVisitList;
    /**
     * Chemist map points built from chemistdata inside the chemist success callback. It stays null
     * when no geo report rows were stored, and that null hides the chemist map card.
     */
    List<DCRDoctorVisit> chemistmaplist;
    List<DCRChemistVisit> dcrChemistVisitList;
    /**
     * Merged chemist list, one entry per chemist code followed by the uncoded rows.
     * checkChemistAlreadyAddedOrNot reads it, so it must be created before the merge loop starts.
     */
    List<DCRChemistVisit> uniqueChemistVisitList;
    List<DCRStockiest> dcrStockiestList;
    List<DCRExpense> dcrExpenseList;
    View.OnClickListener mOnClickListener;
    UserRepository userRepository;
    /**
     * Flag sent with the status update. It starts from the header's Is_Checked only when the lock
     * value is non-empty, otherwise it stays 0. The rejection dialog's checkbox can change it
     * before submission.
     */
    int isChecked = 0;
    ProgressDialog progressDialog;
    /**
     * Stockist map points, one for every stockist row including rows with zero latitude. Both
     * stockist map launchers read it.
     */
    List<DCRDoctorVisit> stockistmaplist;
    /**
     * Rows from the chemist geo report, stored only when the response is non-empty. It is the only
     * source for chemistmaplist.
     */
    ArrayList<ChemistVisitReportData> chemistdata;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intializeViews, because every findViewById there looks
        // inside this content view.
        setMainContentView(R.layout.activity_field_rcpaapproval_per_day_report);
        try{
            // intializeViews must run before addListeners, since the listeners are attached to the
            // views it looks up.
            intializeViews();
            addListeners();
            if (getIntent().getSerializableExtra("dcr_header_obj") != null) {
                mDCRHeader = (DCRHeader) getIntent().getSerializableExtra("dcr_header_obj");
                // The lock value and Is_Checked are copied only when the lock string is non-empty.
                // With an empty lock, isChecked keeps its default of 0 and
                // unapprovedActivityPrivilege stays null.
                if (mDCRHeader != null && !TextUtils.isEmpty(mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK())) {
                    unapprovedActivityPrivilege = mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK();
                    isChecked = mDCRHeader.getIs_Checked();
                }
                DCR_Date = mDCRHeader.getDCR_Actual_Date();
                // The date is also stored in preferences because chemistDataForMap reads the date
                // from there, not from this field.
                PreferenceUtils.setDCRDate(this, DCR_Date);
                DCR_Status = AppUtil.getdcrStatusName(mDCRHeader.getDCR_Status());
                DCRDate = DCR_Date;
            }
            if (getIntent().getSerializableExtra("user_obj") != null) {
                mUser = (User) getIntent().getSerializableExtra("user_obj");
            }
            // Only the presence of the "reject_obj" extra matters here; its string value is never
            // read.
            if (getIntent().getStringExtra("reject_obj") != null) {
                isFromRejectionPage = true;
                mRejectLayoutView.setVisibility(View.VISIBLE);
                mApproveRejectLayout.setVisibility(View.GONE);
                // Copies the user's code, type and name into the header, so later fetches query
                // that user and the name label shows them. This is skipped unless both the user
                // and the header are present.
                if (mUser != null && mDCRHeader != null) {
                    mDCRHeader.setUser_Code(mUser.getUserCode());
                    mDCRHeader.setUser_Type_Name(mUser.getUserTypeName());
                    mDCRHeader.setEmployee_Name(mUser.getEmployeeName());
                    accName.setText(mDCRHeader.getEmployee_Name() + " (" + mDCRHeader.getUser_Type_Name() + ")");
                }
            }
            needForOnlineMode = getIntent().getIntExtra("NEED_ONLINE", 0);
            userCode = PreferenceUtils.getUserCode(DCRFieldRCPAApprovalPerDayReportActivity.this);
            // Needs DCR_Date and isFromRejectionPage from the steps above. It also dereferences
            // the header without a null check.
            setActionBarText();
            // The section loads start one after another but finish independently through their
            // callbacks. The chemist list is not requested here; chemistDataForMap requests it
            // once the geo report returns.
            getAccompanistPerDayReportDetails(needForOnlineMode);
            getWorkPlacePerDayReportDetails(needForOnlineMode);
            getPlacePerDayReportDetails(needForOnlineMode);
            getDoctorPerDayReportDetails(needForOnlineMode);
            chemistDataForMap();
            getStockiestPerDayReportDetails(needForOnlineMode);
            getExpensesPerDayReportDetails(needForOnlineMode);
            getTPHeaderDetailsFromAPI();
            // Captions are resolved after the loads have been issued. setPrivilegeValueToTextView
            // then writes the headings, and the chemist success callback later overwrites the
            // visit heading again.
            getPrivilegeValues();
            setPrivilegeValueToTextView();
        }catch (Exception e){
            LOG_TRACER.e(e.toString());
        }
    }

    /**
     * Fetches every TP header for the header's user and region, then keeps the one whose TP_Date
     * equals DCR_Date, ignoring case. If several match, the last one in the list wins. The match
     * also builds an Accompanist carrying the header's region and user codes, which
     * onMenuItemClick passes to the TP screen.
     */
    private void getTPHeaderDetailsFromAPI() {
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        tourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeader) {
                if (tpHeader != null && tpHeader.size() > 0) {
                    for (TPHeader tpHeader1 : tpHeader){
                        if (tpHeader1.getTP_Date().equalsIgnoreCase(DCR_Date)) {
                            mAccompanist = new Accompanist();
                            mAccompanist.setRegion_Code(mDCRHeader.getRegion_Code());
                            mAccompanist.setUser_Code(mDCRHeader.getUser_Code());
                            tpHeaderObject = tpHeader1;
                            // The item is null until onCreateOptionsMenu has run. If the callback
                            // arrives first, the item is not revealed here, although
                            // tpHeaderObject is still set.
                            if (viewTp != null) {
                                viewTp.setVisible(true);
                            }
                        }
                    }
                }
            }
            @Override
            public void GetTPHeaderFailureCB(String errorMessage) {
                // A failed TP fetch only hides the progress dialog. tpHeaderObject stays null, so
                // the menu action falls back to its "No PR Available" toast.
                hideProgressDialog();
            }
        });
        tourPlannerRepository.GetTPHeaderDetailsFromAPI(getTPParameter61());
    }

    /**
     * Builds the TP request from the company code in preferences plus the header's user and region
     * codes, with the status filter passed as the literal "ALL".
     */
    private TPParameterV61 getTPParameter61() {
        TPParameterV61 param1 = new TPParameterV61();
        param1.CompanyCode = PreferenceUtils.getCompanyCode(DCRFieldRCPAApprovalPerDayReportActivity.this);
        param1.UserCode = mDCRHeader.getUser_Code();
        param1.RegionCode = mDCRHeader.getRegion_Code();
        param1.TPStatus = "ALL";
        return param1;
    }

    /**
     * Each caption falls back to a default word only when the privilege lookup returns null. An
     * empty string is kept as it is and shows up in the headings as an empty caption.
     */
    private void getPrivilegeValues() {
        mPrivilegeUtil = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
        mDoctorCaptionDisplayNamePrivilege = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        if (mDoctorCaptionDisplayNamePrivilege == null) {
            mDoctorCaptionDisplayNamePrivilege = "Doctor";
        }
        mStockiestCaptionDisplayNamePrivilege = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name());
        if (mStockiestCaptionDisplayNamePrivilege == null) {
            mStockiestCaptionDisplayNamePrivilege = "Stockist";
        }
        mChemistCaptionDisplayNamePrivilege = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name());
        if (mChemistCaptionDisplayNamePrivilege == null) {
            mChemistCaptionDisplayNamePrivilege = "Chemist";
        }
    }

    /**
     * With no caption privileges set, the defaults give "Doctor/Customer & Chemist Visit ",
     * "Stockist Details", "No Doctor Visit Available" and "No Stockist Available".
     */
    private void setPrivilegeValueToTextView() {
        doctorCustomerChemistVisitTextView.setText(mDoctorCaptionDisplayNamePrivilege + "/Customer" + " & " + mChemistCaptionDisplayNamePrivilege + " Visit ");
        stockiestDetailsTextView.setText(mStockiestCaptionDisplayNamePrivilege + " Details");
        doctorVisitEmptyList.setText("No " + mDoctorCaptionDisplayNamePrivilege + " Visit Available");
        stockiestEmptyList.setText("No " + mStockiestCaptionDisplayNamePrivilege + " Available");

    }

    /**
     * Builds the details line as "<field_rcpa_actionBar> <formatted date> | <status>". Outside the
     * rejection page the status word is fixed as "APPLIED". On the rejection page, header status
     * 0, 1 and 2 give UNAPPROVED, APPLIED and APPROVED, and any other status leaves the line
     * ending in " | ".
     */
    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
        String dateFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        StringBuilder sb = new StringBuilder(getString(R.string.field_rcpa_actionBar) + " ");
        // Converts the stored yyyy-MM-dd date into the format held in the DATE_DISPLAY_FORMAT
        // config value.
        sb.append(DateHelper.getDisplayFormatFromConfig(DCR_Date, "yyyy-MM-dd", dateFormat));
        sb.append(" | ");
        if (isFromRejectionPage) {
            if (mDCRHeader != null) {
                if (mDCRHeader.getDCR_Status() == 0) {
                    sb.append("UNAPPROVED");
                } else if (mDCRHeader.getDCR_Status() == 1) {
                    sb.append("APPLIED");
                } else if (mDCRHeader.getDCR_Status() == 2) {
                    sb.append("APPROVED");
                }
            }
        } else {
            sb.append("APPLIED");
        }
        // The action bar title is a fixed string. The date and status go into accdcrDetails, and
        // the name and role go into accName.
        mActionBar.setTitle("DVR Approval");
        accName.setText(mDCRHeader.getEmployee_Name() + " (" + mDCRHeader.getUser_Type_Name() + ")");
        accdcrDetails.setText(sb.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.singletextoption, menu);
        viewTp = menu.findItem(R.id.viewTp);
        if(tpHeaderObject != null) {
            viewTp.setVisible(false);
        }else{
            viewTp.setVisible(false);
        }
        viewTp.setOnMenuItemClickListener(this);
        return true;
    }

    /**
     * Only looks up views and creates helpers; it loads no data. The spinner and message dialog
     * created here must exist before any click handler runs.
     */
    private void intializeViews() {
        cardViewDoctorVisitsOnMaps = (CardView) findViewById(R.id.view_doctor_visits_on_maps);
        cardViewChemistVisitsOnMaps = (CardView) findViewById(R.id.view_chemist_visits_on_maps);
        cardViewStockistVisitsOnMaps = (CardView) findViewById(R.id.view_stockist_visits_on_maps);
        cpName = (TextView) findViewById(R.id.campaign_details);
        categoryName = (TextView) findViewById(R.id.work_category_details);
        placeWorked = (TextView) findViewById(R.id.work_place_details);
        workingTime = (TextView) findViewById(R.id.work_time_details);
        doctorvisitmaptext = (TextView) findViewById(R.id.doctorvisitmaptext);
        chemistvisitmaptext = (TextView) findViewById(R.id.chemistvisitmaptext);
        stockistvisitmaptext = (TextView) findViewById(R.id.stockistvisitmaptext);
        unapproveReason = (TextView) findViewById(R.id.unapprove_reason_details);
        dcrGeneralRemarks = (TextView) findViewById(R.id.remarks_details);
        doctorCustomerChemistVisitTextView = (TextView) findViewById(R.id.doctor_customer_chemists_visit_text);
        stockiestDetailsTextView = (TextView) findViewById(R.id.stockiest_details_text);
        accompanistEmptyList = (TextView) findViewById(R.id.accompanist_empty_list);
        travelPlaceEmptyList = (TextView) findViewById(R.id.travel_empty_list);
        doctorVisitEmptyList = (TextView) findViewById(R.id.doctor_empty_list);
        chemistVisitEmptyList = (TextView) findViewById(R.id.chemist_empty_list);
        stockiestEmptyList = (TextView) findViewById(R.id.stockiest_empty_list);
        expenseEmptyList = (TextView) findViewById(R.id.expense_empty_list);
        accName = (TextView) findViewById(R.id.accName);
        accdcrDetails = (TextView) findViewById(R.id.accdcrDetails);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout);
        mRejectLayoutView = findViewById(R.id.reject_layout_cv);
        mRejectLayoutViewDetails = findViewById(R.id.reject_layout_ll);

        //Doctor Visit List
        mDoctorVisitList = findViewById(R.id.doctor_visit_list_view);
        mDoctorVisitCount = (TextView) findViewById(R.id.doctor_visit_count);

        // Chemist Visit List.
        mChemistVisitList = findViewById(R.id.chemist_visit_list_view);
        mChemistVisitCount = (TextView) findViewById(R.id.chemist_visit_count);


        mAccompanistProgress = (ProgressBar) findViewById(R.id.accompanist_progress);
        mTravelProgress = (ProgressBar) findViewById(R.id.travel_progress);
        mDoctorVisitProgress = (ProgressBar) findViewById(R.id.doctor_progress);
        mStockiestProgress = (ProgressBar) findViewById(R.id.stockiest_progress);
        mExpenseProgress = (ProgressBar) findViewById(R.id.expense_progress);
        mChemistVisitProgress = (ProgressBar) findViewById(R.id.chemist_visit_progress);

        mAccompanistRetry = findViewById(R.id.retry);
        mTravelRetry = findViewById(R.id.travel_retry);
        mDoctorRetry = findViewById(R.id.doctor_retry);
        mStockiestRetry = findViewById(R.id.stockiest_retry);
        mExpenseRetry = findViewById(R.id.expense_retry);
        mChemistRetry = findViewById(R.id.chemist_visit_retry);
        userRepository = new UserRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);

        // Creates a non-cancelable spinner labelled for user authentication. updateDCRStatus
        // replaces this dialog with a new one before it posts, and its callbacks dismiss that
        // newer instance.
        mProgressDialog = new ProgressDialog(DCRFieldRCPAApprovalPerDayReportActivity.this);
        mProgressDialog.setMessage("Checking User Authentication");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // setting cancelable false to the progress dialog
        mProgressDialog.setCancelable(false);
        // showAlertPopup does nothing unless this dialog exists, and updateDCRStatus clears its
        // reason on server statuses 2 and 3.
        messageDialog = new MessageDialog(DCRFieldRCPAApprovalPerDayReportActivity.this);

    }

    /**
     * One listener serves every button and dispatches on the view id. Approve passes status 2 to
     * showAlertPopup, and both reject views pass 0. Each retry view reruns its own section fetch
     * with the same online mode. The chemist retry calls the chemist fetch directly and skips the
     * geo report, so any chemistdata stored earlier is reused.
     */
    public void addListeners() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.reject_layout:
                        showAlertPopup(0);
                        break;
                    case R.id.reject_layout_ll:
                        showAlertPopup(0);
                        break;
                    case R.id.approve_layout:
                        showAlertPopup(2);
                        break;
                    case R.id.retry:
                        getAccompanistPerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.travel_retry:
                        getPlacePerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.doctor_retry:
                        getDoctorPerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.stockiest_retry:
                        getStockiestPerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.expense_retry:
                        getExpensesPerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.chemist_visit_retry:
                        getChemistPerDayReportDetails(needForOnlineMode);
                        break;
                }
            }
        };
        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);
        mAccompanistRetry.setOnClickListener(mOnClickListener);
        mTravelRetry.setOnClickListener(mOnClickListener);
        mDoctorRetry.setOnClickListener(mOnClickListener);
        mStockiestRetry.setOnClickListener(mOnClickListener);
        mExpenseRetry.setOnClickListener(mOnClickListener);
        mChemistRetry.setOnClickListener(mOnClickListener);
        mRejectLayoutViewDetails.setOnClickListener(mOnClickListener);
    }

    /**
     * Shows the accompanist progress bar and hides retry, then fetches that day's accompanists for
     * the header's user. A non-empty result is stored and rendered. An empty or null result shows
     * the empty text, and a failure shows retry plus a toast.
     */
    private synchronized void getAccompanistPerDayReportDetails(int needForOnlineMode) {
        mAccompanistProgress.setVisibility(View.VISIBLE);
        mAccompanistRetry.setVisibility(View.GONE);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        dcrHeaderRepository.SetDCRAccompanistCB(new DCRHeaderRepository.GetDCRAccompanistCB() {
            @Override
            public void getDCRAccompanistSuccessCB(List<DCRAccompanist> dcrAccompanistList) {
                if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {
                    DCRFieldRCPAApprovalPerDayReportActivity.this.dcrAccompanistList = dcrAccompanistList;
                    getAccompanistReportDetails();
                } else {
                    accompanistEmptyList.setVisibility(View.VISIBLE);
                }
                mAccompanistProgress.setVisibility(View.GONE);

            }

            @Override
            public void getDCRAccompanistFailureCB(String errorMessage) {
                mAccompanistProgress.setVisibility(View.GONE);
                mAccompanistRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Accompanist Details", Toast.LENGTH_SHORT).show();
            }
        });
        // The fetch is issued after the callback is registered, so the result has a receiver in
        // every case.
        dcrHeaderRepository.getAccompanistDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode);
    }

    /**
     * Inflates one row per stored accompanist into accompanist_details_ll. The time reads "start -
     * end" only when both times are non-null and non-empty, for example "10:00 - 13:00"; otherwise
     * it reads "N.A - N.A".
     */
    private void getAccompanistReportDetails() {
        LinearLayout mLinearLayoutAcc = (LinearLayout) findViewById(R.id.accompanist_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {
            for (final DCRAccompanist dcrAccompanist : dcrAccompanistList) {
                View view = layoutInflater.inflate(R.layout.activity_accompanist_report, null);
                TextView accompanistName = (TextView) view.findViewById(R.id.accompanist_name);
                TextView accompanistTime = (TextView) view.findViewById(R.id.accompanist_details_time);
                accompanistName.setText(dcrAccompanist.getAcc_User_Name());
                if (dcrAccompanist.getAcc_Start_Time() != null && dcrAccompanist.getAcc_End_Time() != null && !dcrAccompanist.getAcc_Start_Time().isEmpty() && !dcrAccompanist.getAcc_End_Time().isEmpty()) {
                    accompanistTime.setText(dcrAccompanist.getAcc_Start_Time() + " - " + dcrAccompanist.getAcc_End_Time());
                } else {
                    accompanistTime.setText("N.A - N.A");
                }
                mLinearLayoutAcc.addView(view);
            }
        }
    }

    /**
     * Hides the extra-details layout of every doctor row inflated so far by setting each one to
     * GONE.
     */
    private void clearExpandedViews() {
        for (View v : mDoctorViewList) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches that day's header rows with flag argument 1 and renders the last row whose flag is
     * 1. If no row has flag 1, an empty header is rendered, so every field shows its fallback
     * text. This section has no progress bar or retry view; a failure only shows a toast.
     */
    private synchronized void getWorkPlacePerDayReportDetails(int needForOnlineMode) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                    DCRHeader dcrHeader = new DCRHeader();
                    for (DCRHeader dcrHeader1 : dcrHeaderList) {
                        if (dcrHeader1.getFlag() == 1) {
                            dcrHeader = dcrHeader1;
                        }
                    }
                    getWorkPlaceReportDetails(dcrHeader);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMessage) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getWorkPlaceDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode, 1);
    }

    /**
     * Each empty text field falls back to "Not Available", and missing times fall back to "N.A -
     * N.A". Remarks are written only when non-empty, after removing "~" and "^": "a~b^c" becomes
     * "abc". In the unapprove reason, "~" becomes "-" and "^" becomes a blank line: "x~y^z"
     * becomes "x-y", a blank line, then "z".
     */
    private void getWorkPlaceReportDetails(DCRHeader dcrHeader) {
        String campaignName = dcrHeader.getCP_Name();
        String categoryNam = dcrHeader.getCategory_Name();
        String workedPlace = dcrHeader.getPlace_Worked();

        if (TextUtils.isEmpty(campaignName)) {
            cpName.setText("Not Available");
        } else {
            cpName.setText(campaignName);
        }
        if (TextUtils.isEmpty(categoryNam)) {
            categoryName.setText("Not Available");
        } else {
            categoryName.setText(categoryNam);
        }
        if (TextUtils.isEmpty(workedPlace)) {
            placeWorked.setText("Not Available");
        } else {
            placeWorked.setText(workedPlace);
        }
        if (dcrHeader.getStart_Time() != null && dcrHeader.getEnd_Time() != null && !dcrHeader.getStart_Time().isEmpty() && !dcrHeader.getEnd_Time().isEmpty()) {
            workingTime.setText(dcrHeader.getStart_Time() + " - " + dcrHeader.getEnd_Time());
        } else {
            workingTime.setText("N.A - N.A");
        }
        if (!TextUtils.isEmpty(dcrHeader.getDCR_General_Remarks())) {
            String dcrGeneralRemark = dcrHeader.getDCR_General_Remarks().replace("~", "");
            dcrGeneralRemarks.setText(TextUtils.isEmpty(dcrHeader.getDCR_General_Remarks()) ? getString(R.string.n_a) : dcrGeneralRemark.replaceAll("\\^", ""));
        }
        unapproveReason.setText(TextUtils.isEmpty(dcrHeader.getUnapprove_Reason()) ? getString(R.string.n_a) : dcrHeader.getUnapprove_Reason().replaceAll("\\~", "-").replaceAll("\\^", "\n\n"));

    }

    /**
     * Keeps only travel rows with flag 1 and renders them. A non-empty result with no flag-1 rows
     * renders nothing and leaves the header visible. An empty or null result hides the travel
     * header and divider1 and shows the empty text.
     */
    private synchronized void getPlacePerDayReportDetails(int needForOnlineMode) {
        mTravelProgress.setVisibility(View.VISIBLE);
        mTravelRetry.setVisibility(View.GONE);
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlacesList) {
                mTravelProgress.setVisibility(View.GONE);
                if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
                    DCRFieldRCPAApprovalPerDayReportActivity.this.dcrTravelledPlacesList = new ArrayList<>();
                    for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {
                        if (dcrTravelledPlaces.getFlag() == 1) {
                            DCRFieldRCPAApprovalPerDayReportActivity.this.dcrTravelledPlacesList.add(dcrTravelledPlaces);
                        }
                    }
                    getTravelPlaceReportDetails();
                } else {
                    findViewById(R.id.travelappheader).setVisibility(View.GONE);
                    findViewById(R.id.divider1).setVisibility(View.GONE);
                    travelPlaceEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorMessage) {
                mTravelProgress.setVisibility(View.GONE);
                mTravelRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Travel Details", Toast.LENGTH_SHORT).show();
            }
        });

        dcrHeaderRepository.getFieldTravelDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode, 1);
    }

    /**
     * Inflates one row per kept travel entry showing the from place, the to place and the distance
     * with a " KM " suffix, so a distance of 12.5 reads "12.5 KM ".
     */
    private void getTravelPlaceReportDetails() {
        LinearLayout placeLayout = (LinearLayout) findViewById(R.id.place_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrTravelledPlacesList != null) {
            for (DCRTravelledPlaces dcrTravelledPlace : dcrTravelledPlacesList) {
                View view = layoutInflater.inflate(R.layout.activity_travel_report, null);
                TextView fromPlace = (TextView) view.findViewById(R.id.from_place);
                TextView toPlace = (TextView) view.findViewById(R.id.to_place);
                TextView distance = (TextView) view.findViewById(R.id.travelDistance);
                fromPlace.setText(dcrTravelledPlace.getFrom_Place());
                toPlace.setText(dcrTravelledPlace.getTo_Place());
                distance.setText(dcrTravelledPlace.getDistance() + " KM ");
                placeLayout.addView(view);
            }
        }
    }

    /**
     * Fetches that day's doctor visits. A non-empty result sets the count text, renders the rows
     * and decides whether to show the map card. An empty result shows the empty text and hides the
     * list and the count. A failure hides the list and shows retry.
     */
    private synchronized void getDoctorPerDayReportDetails(int needForOnlineMode) {
        mDoctorVisitProgress.setVisibility(View.VISIBLE);
        mDoctorRetry.setVisibility(View.GONE);
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                mDoctorVisitProgress.setVisibility(View.GONE);
                if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                    DCRFieldRCPAApprovalPerDayReportActivity.this.dcrDoctorVisitList = dcrDoctorVisitList;
                    mDoctorVisitList.setVisibility(View.VISIBLE);
                    mDoctorVisitCount.setVisibility(View.VISIBLE);
                    doctorVisitEmptyList.setVisibility(View.GONE);
                    // The count is passed as a string into the doctor_visit_text format, so three
                    // visits fill the placeholder with "3".
                    mDoctorVisitCount.setText(String.format(getResources().getString(R.string.doctor_visit_text), String.valueOf(dcrDoctorVisitList.size())));
                    getDoctorVisitReportDetails();
                    // Counts every visit with a latitude that is not zero. If all visits have
                    // latitude 0, count stays 0 and the doctor map card is hidden.
                    for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                        if (dcrDoctorVisit.getLattitude() != 0) {
                            count++;
                        }
                    }
                    if (count == 0) {
                        cardViewDoctorVisitsOnMaps.setVisibility(View.GONE);

                    } else {
                        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
                        // This text reads the caption privilege directly instead of the defaulted
                        // caption field.
                        String doctorVisitsMapstext = "TAP HERE TO SEE " + util.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " VISITS ON MAPS";
                        doctorvisitmaptext.setText(doctorVisitsMapstext);
                        cardViewDoctorVisitsOnMaps.setVisibility(View.VISIBLE);
                    }
                } else {
                    doctorVisitEmptyList.setVisibility(View.VISIBLE);
                    mDoctorVisitList.setVisibility(View.GONE);
                    mDoctorVisitCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String errorMessage) {
                mDoctorVisitProgress.setVisibility(View.GONE);
                mDoctorVisitList.setVisibility(View.GONE);
                mDoctorRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrDoctorVisitRepository.getDCRDoctorVisitDataBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode);
    }



    /**
     * Requests the chemist geo report for the header's user, the region code stored in preferences
     * and a one-day range, using the date read from preferences, with "ALL" and "F" as the last
     * two arguments. On success it stores non-empty rows, then loads the chemist list. On failure
     * it shows an error dialog and does not load chemists. When offline nothing is requested, so
     * the chemist section is neither loaded nor marked as failed.
     */
    public void chemistDataForMap(){
        String dcrDate = PreferenceUtils.getDCRDate(DCRFieldRCPAApprovalPerDayReportActivity.this);
        HDReportsRepository reportsRepository = new HDReportsRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        if (NetworkUtils.isNetworkAvailable(DCRFieldRCPAApprovalPerDayReportActivity.this)) {
            showProgressDialog(getString(R.string.loading));
            reportsRepository.setGetChemistDataReports(new HDReportsRepository.GetChemistDataReports() {
                @Override
                public void GetChemistDataReportSuccess(List<ChemistVisitReportData> response) {
                    hideProgressDialog();
                    if (response.size() > 0){
                        chemistdata = (ArrayList<ChemistVisitReportData>) response;
                    }
                    // The chemist list is loaded even when the report came back empty. In that
                    // case chemistdata is not set and the chemist map card stays hidden.
                    getChemistPerDayReportDetails(needForOnlineMode);
                }

                @Override
                public void GetChemistDataReportFailure(String errorMessage) {
                    hideProgressDialog();
                    showErrorDialog(errorMessage);
                }
            });
            reportsRepository.GetChemistGeoReport(PreferenceUtils.getCompanyCode(DCRFieldRCPAApprovalPerDayReportActivity.this),mDCRHeader.getUser_Code(), PreferenceUtils.getRegionCode(DCRFieldRCPAApprovalPerDayReportActivity.this), dcrDate, dcrDate,"ALL","F");

        }
    }


    /**
     * Inflates one row per doctor visit into doctor_details_l1 and records each row's
     * extra-details view. Empty MDL, speciality, region and category values are replaced on the
     * visit objects themselves. Because of that, the doctor map screens later receive the replaced
     * "not available" text as well.
     */
    private void getDoctorVisitReportDetails() {
        LinearLayout doctorLinearLayout = (LinearLayout) findViewById(R.id.doctor_details_l1);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrDoctorVisitList != null) {
            for (final DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                View view = layoutInflater.inflate(R.layout.activity_doctor_approval_report, null);
                TextView doctorName = (TextView) view.findViewById(R.id.doctor_name);
                TextView moreView = (TextView) view.findViewById(R.id.moreTextview);
                TextView doctorTime = (TextView) view.findViewById(R.id.time);
                TextView detailsTV = (TextView) view.findViewById(R.id.doctor_details);
                TextView primaryArea = (TextView) view.findViewById(R.id.area_primary_details);
                TextView secondaryArea = (TextView) view.findViewById(R.id.area_secondary_details);
                View divider = view.findViewById(R.id.divider);
                TextView accompanistName = (TextView) view.findViewById(R.id.doctor_accompanist_name);
                TextView geoFencingTV = (TextView) view.findViewById(R.id.geoFencingTV);
                TextView geoFencingRemarks = (TextView) view.findViewById(R.id.geofencingremarks);
                TextView organisationTV = (TextView) view.findViewById(R.id.doctor_organisation_details);
                View bottomView = view.findViewById(R.id.doctor_extra_details_layout);

                moreView.setVisibility(View.VISIBLE);
                mDoctorViewList.add(bottomView);
                String doctorNameTxt = mDoctorCaptionDisplayNamePrivilege + " Name : " + dcrDoctorVisit.getDoctor_Name();
                doctorName.setText(doctorNameTxt);
                // The visit-mode privilege defaults to "AM_PM". AM_PM shows Visit_Mode and
                // "visit_time" shows Visit_Time. Any other value keeps the Visit_Time set just
                // before the check.
                String doctorVisitMode = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_DOCTOR_VISIT_MODE.name());
                if (doctorVisitMode == null) {
                    doctorVisitMode = "AM_PM";
                }
                doctorTime.setText(dcrDoctorVisit.getVisit_Time());
                if ("AM_PM".equalsIgnoreCase(doctorVisitMode)) {
                    doctorTime.setText(dcrDoctorVisit.getVisit_Mode());
                } else if ("visit_time".equalsIgnoreCase(doctorVisitMode)) {
                    doctorTime.setText(dcrDoctorVisit.getVisit_Time());
                }
                if (TextUtils.isEmpty(dcrDoctorVisit.getMDL_Number())) {
                    dcrDoctorVisit.setMDL_Number(getResources().getString(R.string.not_available_text));
                }

                if (TextUtils.isEmpty(dcrDoctorVisit.getSpeciality_Name())) {
                    dcrDoctorVisit.setSpeciality_Name(getResources().getString(R.string.not_available_text));
                }
                if (TextUtils.isEmpty(dcrDoctorVisit.getRegion_Name())) {
                    dcrDoctorVisit.setRegion_Name(getResources().getString(R.string.not_available_text));
                }
                if (TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name())) {
                    dcrDoctorVisit.setCategory_Name(getResources().getString(R.string.not_available_text));
                }

                detailsTV.setText(dcrDoctorVisit.getSpeciality_Name());
                // This privilege is read again for every row. "YES" shows "Account Name:" followed
                // by "NA" for an empty hospital, "Others" for that exact value (any case), or else
                // the hospital name; any other value hides the line.
                String isOrganisationEnable = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
                if ("YES".equalsIgnoreCase(isOrganisationEnable)){
                    if (TextUtils.isEmpty(dcrDoctorVisit.getHospital_Name())){
                        organisationTV.setText("Account Name: " + "NA" + " ");
                    } else if (dcrDoctorVisit.getHospital_Name().equalsIgnoreCase("Others")){
                        organisationTV.setText("Account Name: " + "Others" + " ");
                    }else {
                        organisationTV.setText("Account Name: " + dcrDoctorVisit.getHospital_Name());
                    }
                } else {
                    organisationTV.setVisibility(View.GONE);
                }

                primaryArea.setText(dcrDoctorVisit.getCategory_Name() + " | " + dcrDoctorVisit.getRegion_Name());
                // Shows the raw coordinates, for example "Lat: 12.97 | Long : 77.59". An unset
                // position shows 0.0 for both.
                secondaryArea.setText("Lat: " + dcrDoctorVisit.getLattitude() + " | " + "Long : " + dcrDoctorVisit.getLongitude());
                accompanistName.setText(dcrDoctorVisit.getDoctor_Name());
                doctorLinearLayout.addView(view);
                // The geo-fencing label and its remarks appear only when remarks are present. When
                // they are absent, both views are hidden.
                if (!TextUtils.isEmpty(dcrDoctorVisit.getGeoFencingRemarks())) {
                    geoFencingTV.setVisibility(View.VISIBLE);
                    geoFencingRemarks.setText(dcrDoctorVisit.getGeoFencingRemarks());
                } else {
                    geoFencingTV.setVisibility(View.GONE);
                    geoFencingRemarks.setVisibility(View.GONE);
                }
                // A tap does nothing when offline. Otherwise it opens the visit detail screen with
                // the DCR and visit codes and ids, the visit itself, and a User built from the
                // header's user code and this visit's doctor region code.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtils.isNetworkAvailable(DCRFieldRCPAApprovalPerDayReportActivity.this)) {
                            String DCR_Code = dcrDoctorVisit.getDCR_Code();
                            String DCR_Visit_Code = dcrDoctorVisit.getDCR_Visit_Code();
                            int DCRId = dcrDoctorVisit.getDCR_Id();
                            int VisitId = dcrDoctorVisit.getVisit_Id();
                            Intent intent = new Intent(DCRFieldRCPAApprovalPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                            intent.putExtra("DCR_Code", DCR_Code);
                            intent.putExtra("DCR_Visit_Code", DCR_Visit_Code);
                            intent.putExtra("DCRId", DCRId);
                            intent.putExtra("VisitId", VisitId);
                            intent.putExtra("userCode", mDCRHeader.getUser_Code());
                            intent.putExtra(getString(R.string.doctor_visit), dcrDoctorVisit);
                            User user = new User();
                            user.setUserCode(mDCRHeader.getUser_Code());
                            user.setRegion_Code(dcrDoctorVisit.getDoctor_Region_Code());
                            intent.putExtra("user_obj", user);
                            startActivity(intent);
                        }
                    }
                });
                // indexOf locates the current visit, so the divider under the row found at
                // position size minus 1 is hidden.
                if (dcrDoctorVisitList.indexOf(dcrDoctorVisit) == dcrDoctorVisitList.size() - 1) {
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches that day's chemist visits and merges rows that share a chemist code. It then builds
     * the map list from the geo report rows, updates the count and renders the rows. An empty
     * result shows the empty text, and a failure shows retry and a toast.
     */
    private synchronized void getChemistPerDayReportDetails(int needForOnlineMode) {
        mChemistVisitProgress.setVisibility(View.VISIBLE);
        mChemistRetry.setVisibility(View.GONE);
        DCRChemistsVisitRepository chemistsVisitRepository = new DCRChemistsVisitRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        chemistsVisitRepository.setGetDCRChemistVisitCB(new DCRChemistsVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> chemistVisitList) {
                mChemistVisitProgress.setVisibility(View.GONE);
                // Overwrites the "Doctor/Customer & Chemist Visit" heading from
                // setPrivilegeValueToTextView with "<doctor caption>/ Visits".
                doctorCustomerChemistVisitTextView.setText(mDoctorCaptionDisplayNamePrivilege +"/ "  + "Visits" );
                if (chemistVisitList != null && chemistVisitList.size() > 0) {
                    dcrChemistVisitList = chemistVisitList;
                    // Collapses the raw chemist rows into one entry per Chemist_Code. A row is
                    // skipped when the unique list already holds an entry with the same
                    // code. Otherwise every row sharing the code is folded into
                    // a fresh record, whose identifiers and coordinates end up as those of the
                    // last matching row. Rows with an empty code are not merged here and are
                    // appended afterwards in their own pass, so coded chemists always come before
                    // uncoded ones.
                    uniqueChemistVisitList = new ArrayList<>();
                    // Example: rows coded A, B, a and one uncoded row. At A, the inner loop folds
                    // A and a together because the match ignores case, so the record carries a's
                    // ids. B is then added, a is skipped because A is already present, and the
                    // second pass appends the uncoded row. The result is three entries: A, B, then
                    // the uncoded one.
                    for (DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {
                        DCRChemistVisit dcrChemistVisit1 = new DCRChemistVisit();
                        if (!checkChemistAlreadyAddedOrNot(dcrChemistVisit)) {
                            for (DCRChemistVisit dcrChemistVisit2 : dcrChemistVisitList) {
                                if (!TextUtils.isEmpty(dcrChemistVisit.getChemist_Code()) && dcrChemistVisit.getChemist_Code().
                                        equalsIgnoreCase(dcrChemistVisit2.getChemist_Code())) {
                                    dcrChemistVisit1.setChemist_Name(dcrChemistVisit2.getChemist_Name());
                                    dcrChemistVisit1.setChemist_Code(dcrChemistVisit2.getChemist_Code());
                                    dcrChemistVisit1.setDCR_Chemists_Code(dcrChemistVisit2.getDCR_Chemists_Code());
                                    dcrChemistVisit1.setDCR_Code(dcrChemistVisit2.getDCR_Code());
                                    dcrChemistVisit1.setDCR_Visit_Code(dcrChemistVisit2.getDCR_Visit_Code());
                                    dcrChemistVisit1.setDoctor_Name(dcrChemistVisit2.getDoctor_Name());
                                    dcrChemistVisit1.setDoctor_Region_Code(dcrChemistVisit2.getDoctor_Region_Code());
                                    dcrChemistVisit1.setRegion_Name(dcrChemistVisit2.getRegion_Name());
                                    dcrChemistVisit1.setSpeciality_Name(dcrChemistVisit2.getSpeciality_Name());
                                    dcrChemistVisit1.setDCR_Id(dcrChemistVisit2.getDCR_Id());
                                    dcrChemistVisit1.set_Id(dcrChemistVisit2.get_Id());
                                    dcrChemistVisit1.setVisit_Id(dcrChemistVisit2.getVisit_Id());
                                    dcrChemistVisit1.setChemists_Visit_Longitude(dcrChemistVisit2.getChemists_Visit_Longitude());
                                    dcrChemistVisit1.setChemists_Visit_latitude(dcrChemistVisit2.getChemists_Visit_latitude());
                                    if (!TextUtils.isEmpty(dcrChemistVisit1.getPOBAmount()) && !TextUtils.isEmpty(dcrChemistVisit2.getPOBAmount())) {
                                        dcrChemistVisit1.setPOBAmount(String.valueOf((Double.parseDouble(dcrChemistVisit1.getPOBAmount()) + Double.parseDouble(dcrChemistVisit2.getPOBAmount()))));
                                    } else {
                                        dcrChemistVisit1.setPOB_Amount(dcrChemistVisit2.getPOBAmount());
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(dcrChemistVisit1.getChemist_Code())) {
                                uniqueChemistVisitList.add(dcrChemistVisit1);
                            }
                        }
                    }

                    // Uncoded rows are copied field by field without a chemist code, one merged
                    // entry per row, so two uncoded rows stay two entries.
                    for (DCRChemistVisit dcrChemistVisit2 : dcrChemistVisitList) {
                        if (TextUtils.isEmpty(dcrChemistVisit2.getChemist_Code())) {
                            DCRChemistVisit dcrChemistVisit3 = new DCRChemistVisit();
                            dcrChemistVisit3.setChemist_Name(dcrChemistVisit2.getChemist_Name());
                            dcrChemistVisit3.setDCR_Chemists_Code(dcrChemistVisit2.getDCR_Chemists_Code());
                            dcrChemistVisit3.setDCR_Code(dcrChemistVisit2.getDCR_Code());
                            dcrChemistVisit3.setDCR_Visit_Code(dcrChemistVisit2.getDCR_Visit_Code());
                            dcrChemistVisit3.setDoctor_Name(dcrChemistVisit2.getDoctor_Name());
                            dcrChemistVisit3.setDoctor_Region_Code(dcrChemistVisit2.getDoctor_Region_Code());
                            dcrChemistVisit3.setRegion_Name(dcrChemistVisit2.getRegion_Name());
                            dcrChemistVisit3.setSpeciality_Name(dcrChemistVisit2.getSpeciality_Name());
                            dcrChemistVisit3.setDCR_Id(dcrChemistVisit2.getDCR_Id());
                            dcrChemistVisit3.set_Id(dcrChemistVisit2.get_Id());
                            dcrChemistVisit3.setVisit_Id(dcrChemistVisit2.getVisit_Id());
                            dcrChemistVisit3.setPOB_Amount(dcrChemistVisit2.getPOBAmount());
                            dcrChemistVisit3.setChemists_Visit_Longitude(dcrChemistVisit2.getChemists_Visit_Longitude());
                            dcrChemistVisit3.setChemists_Visit_latitude(dcrChemistVisit2.getChemists_Visit_latitude());
                            uniqueChemistVisitList.add(dcrChemistVisit3);
                        }
                    }
                    // From here on the merged list replaces the raw rows, so the count and the
                    // rendered rows reflect the merged entries.
                    dcrChemistVisitList = uniqueChemistVisitList;
                    // Map data for chemist visits.
                    List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
                    // Chemist map points come from the geo report rows, not from the merged visit
                    // list. Each point's latitude, longitude and visit id are parsed from strings,
                    // and its entity type is set to "C".
                    if (chemistdata != null) {
                        for (ChemistVisitReportData reportData : chemistdata){
                            DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                            dcrDoctorVisit.setDCR_Code(reportData.getDCR_Code());
                            dcrDoctorVisit.setDCR_Actual_Date(reportData.getDCR_Actual_Date());
                            dcrDoctorVisit.setLattitude(Double.parseDouble(reportData.getChemists_Visit_latitude()));
                            dcrDoctorVisit.setLongitude(Double.parseDouble(reportData.getChemists_Visit_Longitude()));
                            dcrDoctorVisit.setDoctor_Name(reportData.getChemist_Name());
                            dcrDoctorVisit.setVisit_Id(Integer.parseInt(reportData.getVisit_Id()));
                            dcrDoctorVisit.setRegion_Name(reportData.getRegion_Name());
                            dcrDoctorVisit.setRemarks(reportData.getRemarks());
                            dcrDoctorVisit.setIs_Acc_Doctor(reportData.getIs_Acc_Chemist());
                            dcrDoctorVisit.setVisit_Time(reportData.getVisit_Time());
                            dcrDoctorVisit.setVisit_Mode(reportData.getVisit_Mode());
                            dcrDoctorVisit.setMDL_Number(reportData.getChemists_MDL_Number());
                            dcrDoctorVisit.setDoctor_Code(reportData.getChemist_Code());
                            dcrDoctorVisit.setCustomer_Entity_Type("C");
                            doctorVisitList.add(dcrDoctorVisit);
                        }

                        chemistmaplist = new ArrayList<>();
                        chemistmaplist.addAll(doctorVisitList);
                    }
                    // A non-empty input always yields at least one merged entry, because the first
                    // row of each code matches itself in the inner loop. So in practice the card
                    // is hidden only when chemistmaplist is null, meaning no geo report rows were
                    // stored.
                    if (dcrChemistVisitList.size() == 0 || chemistmaplist == null) {
                        cardViewChemistVisitsOnMaps.setVisibility(View.GONE);
                    } else {
                        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
                        String chemistVisitsMapstext = "TAP HERE TO SEE " + util.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " VISITS ON MAPS";
                        chemistvisitmaptext.setText(chemistVisitsMapstext);
                        cardViewChemistVisitsOnMaps.setVisibility(View.VISIBLE);
                    }
                    mChemistVisitList.setVisibility(View.VISIBLE);
                    mChemistVisitCount.setVisibility(View.VISIBLE);
                    chemistVisitEmptyList.setVisibility(View.GONE);
                    // The count placeholder is filled with the merged size. For the A, B, a and
                    // uncoded example, that is "3".
                    mChemistVisitCount.setText(String.format(getResources().getString(R.string.chemist_visit_text), String.valueOf(dcrChemistVisitList.size())));
                    bindDCRChemistVisitDetails();
                } else {
                    chemistVisitEmptyList.setVisibility(View.VISIBLE);
                    mChemistVisitList.setVisibility(View.GONE);
                    mChemistVisitCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String errorMessage) {
                mChemistVisitProgress.setVisibility(View.GONE);
                mChemistVisitList.setVisibility(View.GONE);
                mChemistRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Chemist Details", Toast.LENGTH_SHORT).show();
            }
        });
        chemistsVisitRepository.getDCRChemistVisitDataBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode);
    }

    /**
     * True when uniqueChemistVisitList already contains an entry whose Chemist_Code
     * matches, ignoring case. A visit with an empty Chemist_Code never counts as
     * added. It reads the field directly, so callers must create the list first.
     */
    private boolean checkChemistAlreadyAddedOrNot(DCRChemistVisit dcrChemistVisit) {
        boolean isChemistADded = false;
        if (!TextUtils.isEmpty(dcrChemistVisit.getChemist_Code())) {
            for (DCRChemistVisit dcrChemistVisit1 : uniqueChemistVisitList) {
                if (!TextUtils.isEmpty(dcrChemistVisit1.getChemist_Code()) && dcrChemistVisit1.getChemist_Code().equalsIgnoreCase(dcrChemistVisit.getChemist_Code())) {
                    isChemistADded = true;
                }
            }
        }
        return isChemistADded;

    }

    /**
     * Inflates one row per merged chemist entry. Entries with a visit code show a POB line and
     * hide the "more" link. Entries without one hide the POB line and show "View more details".
     * Only entries without a visit code respond to a tap, and only while online.
     */
    private void bindDCRChemistVisitDetails() {
        LinearLayout mLinearLayoutChemist = (LinearLayout) findViewById(R.id.chemist_details_l1);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrChemistVisitList != null) {

            for (final DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {
                View view = layoutInflater.inflate(R.layout.activity_chemist_approval_report, null);
                TextView chemistName = (TextView) view.findViewById(R.id.chemist_name);
                TextView moreView = (TextView) view.findViewById(R.id.moreTextview);
                TextView detailsTV = (TextView) view.findViewById(R.id.chemist_details);
                View divider = view.findViewById(R.id.divider);
                moreView.setVisibility(View.VISIBLE);
                String nameOfChemist = mChemistCaptionDisplayNamePrivilege + " Name : " + dcrChemistVisit.getChemist_Name();
                chemistName.setText(nameOfChemist);
                if (!TextUtils.isEmpty(dcrChemistVisit.getDCR_Visit_Code())) {
                    detailsTV.setText("Pob Amount : " + dcrChemistVisit.getPOB_Amount());
                    detailsTV.setVisibility(View.VISIBLE);
                    moreView.setVisibility(View.GONE);
                } else {
                    detailsTV.setVisibility(View.GONE);
                    moreView.setText("View more details");
                    moreView.setVisibility(View.VISIBLE);
                }
                mLinearLayoutChemist.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on rows that have a visit code are ignored. That includes rows
                        // showing a POB line.
                        if (TextUtils.isEmpty(dcrChemistVisit.getDCR_Visit_Code())
                                && NetworkUtils.isNetworkAvailable(DCRFieldRCPAApprovalPerDayReportActivity.this)) {
                            String DCR_Code = dcrChemistVisit.getDCR_Code();
                            String DCR_Visit_Code = dcrChemistVisit.getDCR_Visit_Code();
                            int DCRId = dcrChemistVisit.getDCR_Id();
                            int VisitId = dcrChemistVisit.getVisit_Id();
                            int ChemistVisitId = dcrChemistVisit.get_Id();
                            Intent intent = new Intent(DCRFieldRCPAApprovalPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                            intent.putExtra("Is_From_User_Per_Day_Chemist_Visit", true);
                            intent.putExtra("DCR_Code", DCR_Code);
                            intent.putExtra("DCR_Visit_Code", DCR_Visit_Code);
                            intent.putExtra("DCRId", DCRId);
                            intent.putExtra("VisitId", VisitId);
                            intent.putExtra("ChemistVisitId",ChemistVisitId);
                            // Passes mUser as supplied by the launching intent; it is null when
                            // the "user_obj" extra was absent.
                            intent.putExtra("user_obj", mUser);
                            intent.putExtra("userCode", mDCRHeader.getUser_Code());
                            intent.putExtra(getString(R.string.chemist_visits), dcrChemistVisit);
                            intent.putExtra("DCR_Date", DCR_Date);
                            startActivity(intent);
                        }
                    }
                });
                // Hides the divider under the row at the last position of the merged list, as
                // found by indexOf.
                if (dcrChemistVisitList.indexOf(dcrChemistVisit) == dcrChemistVisitList.size() - 1) {
                    divider.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Fetches that day's stockist visits. A non-empty result renders the rows, counts rows with
     * non-zero latitude and builds the stockist map list. An empty result hides the stockist
     * header and divider3 and shows the empty text. A failure shows retry and a toast.
     */
    private synchronized void getStockiestPerDayReportDetails(int needForOnlineMode) {
        mStockiestProgress.setVisibility(View.VISIBLE);
        mStockiestRetry.setVisibility(View.GONE);
        DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        dcrStockiestVisitRepository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            @Override
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> dcrStockiestList) {
                mStockiestProgress.setVisibility(View.GONE);
                if (dcrStockiestList != null && dcrStockiestList.size() > 0) {
                    DCRFieldRCPAApprovalPerDayReportActivity.this.dcrStockiestList = dcrStockiestList;
                    getStockiestReportDetails();
                    for (DCRStockiest dcrStockiest : dcrStockiestList) {
                        if (Double.parseDouble(dcrStockiest.getLatitude()) != 0) {
                            stockLatLngCount++;
                        }
                    }

                    // Converts every stockist row into a map point, parsing latitude and longitude
                    // from strings and setting entity type "S". Rows with zero latitude are
                    // included, while the card visibility below depends only on stockLatLngCount.
                    List<DCRDoctorVisit> doctorVisitList = new ArrayList<>();
                    if (dcrStockiestList != null) {
                        for (DCRStockiest dcrs : dcrStockiestList){
                            DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
                            dcrDoctorVisit.setDCR_Code(dcrs.getDCR_Code());
                            dcrDoctorVisit.setLattitude(Double.parseDouble(dcrs.getLatitude()));
                            dcrDoctorVisit.setLongitude(Double.parseDouble(dcrs.getLongitude()));
                            dcrDoctorVisit.setDoctor_Name(dcrs.getStockiest_Name());
                            dcrDoctorVisit.setVisit_Id(dcrs.getStockist_Visit_Id());
                            dcrDoctorVisit.setRegion_Name(dcrs.getRegion_Name());
                            dcrDoctorVisit.setRemarks(dcrs.getRemarks());
                            dcrDoctorVisit.setCustomer_Entity_Type("S");
                            dcrDoctorVisit.setVisit_Time(dcrs.getVisit_Time());
                            dcrDoctorVisit.setVisit_Mode(dcrs.getVisit_Mode());
                            dcrDoctorVisit.setMDL_Number(dcrs.getStockist_MDL_Number());
                            dcrDoctorVisit.setDoctor_Code(dcrs.getStockiest_Code());
                            dcrDoctorVisit.setCustomer_Entity_Type("S");
                            doctorVisitList.add(dcrDoctorVisit);
                        }

                        stockistmaplist = new ArrayList<>();
                        stockistmaplist.addAll(doctorVisitList);
                    }

                    if (stockLatLngCount == 0) {
                        cardViewStockistVisitsOnMaps.setVisibility(View.GONE);
                    } else {
                        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
                        String stockistVisitsMapstext = "TAP HERE TO SEE " + util.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " VISITS ON MAPS";
                        stockistvisitmaptext.setText(stockistVisitsMapstext);
                        cardViewStockistVisitsOnMaps.setVisibility(View.VISIBLE);
                    }

                } else {

                    findViewById(R.id.stockistappheader).setVisibility(View.GONE);
                    findViewById(R.id.divider3).setVisibility(View.GONE);

                    stockiestEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRStockiestDetailsFailureCB(String errorMessage) {
                mStockiestProgress.setVisibility(View.GONE);
                mStockiestRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Accompanist Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrStockiestVisitRepository.GetDCRStockiestBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode);

    }

    /**
     * Inflates one row per stockist. The visit text is "time mode" when both are present,
     * otherwise the mode alone. POB and collection amounts fall back to "NA" when empty. The try
     * block wraps only the amount and divider steps, so the row is still added if one of them
     * throws.
     */
    private void getStockiestReportDetails() {
        LinearLayout mLinearLayoutStockiest = (LinearLayout) findViewById(R.id.stockiest_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrStockiestList != null) {
            for (final DCRStockiest dcrStockiest : dcrStockiestList) {
                View view = layoutInflater.inflate(R.layout.activity_stockiest_report, null);
                TextView stockistName = (TextView) view.findViewById(R.id.stockiest_name);
                TextView stockistVisit = (TextView) view.findViewById(R.id.stockiest_visit_value);
                TextView stockistPOB = (TextView) view.findViewById(R.id.stockiest_pob_value);
                TextView collectionPOB = (TextView) view.findViewById(R.id.collection_pob_value);
                View divider = view.findViewById(R.id.divider);
                if (!TextUtils.isEmpty(dcrStockiest.getVisit_Time()) && !TextUtils.isEmpty(dcrStockiest.getVisit_Mode())) {
                    stockistVisit.setText(dcrStockiest.getVisit_Time() + " " + dcrStockiest.getVisit_Mode());
                } else {
                    stockistVisit.setText(dcrStockiest.getVisit_Mode());
                }
                stockistName.setText(dcrStockiest.getStockiest_Name());
                try
                {
                    String POBAmount = TextUtils.isEmpty(dcrStockiest.getPOB_Amount()) ? "NA" : dcrStockiest.getPOB_Amount();
                    String CollectionAmount = TextUtils.isEmpty(dcrStockiest.getCollection_Amount()) ? "NA" : dcrStockiest.getCollection_Amount();
                    stockistPOB.setText(POBAmount);
                    collectionPOB.setText(CollectionAmount);
                    if (dcrStockiestList.indexOf(dcrStockiest) == dcrStockiestList.size() - 1) {
                        divider.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }
                mLinearLayoutStockiest.addView(view);
            }
        }
    }

    /**
     * Fetches that day's expenses with flag argument 1. A non-empty result renders the rows. An
     * empty result hides the expense header and divider4 and shows the empty text, and a failure
     * shows retry and a toast.
     */
    private synchronized void getExpensesPerDayReportDetails(int needForOnlineMode) {
        mExpenseProgress.setVisibility(View.VISIBLE);
        mExpenseRetry.setVisibility(View.GONE);
        DCRExpenseDetailsRepository dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(DCRFieldRCPAApprovalPerDayReportActivity.this);
        dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpenseList) {
                mExpenseProgress.setVisibility(View.GONE);
                if (dcrExpenseList != null && dcrExpenseList.size() > 0) {
                    DCRFieldRCPAApprovalPerDayReportActivity.this.dcrExpenseList = dcrExpenseList;
                    getExpensesReportDetails();
                } else {
                    findViewById(R.id.expenseappheader).setVisibility(View.GONE);
                    findViewById(R.id.divider4).setVisibility(View.GONE);
                    expenseEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String errorMessage) {
                mExpenseProgress.setVisibility(View.GONE);
                mExpenseRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Expense Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrExpenseDetailsRepository.GetFieldExpenseDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnlineMode, 1);
    }

    /**
     * Renders only expenses whose flag is 1, each prefixed with "Rs. ", so 250 reads "Rs. 250". If
     * no expense has flag 1, the container stays empty while the header stays visible.
     */
    private void getExpensesReportDetails() {
        LinearLayout mLinearLayoutExpenses = (LinearLayout) findViewById(R.id.expenses_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrExpenseList != null) {
            for (DCRExpense dcrExpense : dcrExpenseList) {
                if (dcrExpense.getFlag() == 1) {
                    View view = layoutInflater.inflate(R.layout.activity_expense_report, null);
                    List<DCRExpense> test = new ArrayList<>();
                    TextView expenseName = (TextView) view.findViewById(R.id.expenses_name);
                    TextView expenseValue = (TextView) view.findViewById(R.id.expenses_amount);
                    expenseName.setText(dcrExpense.getExpense_Type_Name());
                    expenseValue.setText("Rs. " + dcrExpense.getExpense_Amount());
                    mLinearLayoutExpenses.addView(view);
                }
            }
        }
    }

    /**
     * Takes a View so it can act as a click handler. It picks the map screen from the stored
     * provider name compared without case: "bing", then "google", and any other value shows a
     * toast. The same selection is repeated in the chemist and stockist handlers.
     */
    public void viewDoctorVisitsOnMaps(View v) {
        if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
            loadBingMaps();
        } else if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("google")) {
            loadGoogleMaps();
        } else {
            Toast.makeText(this, "Maps are not configured. Please contact your administrator.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the doctor visit list as loaded, including the "not available" text written into empty
     * fields during row binding. The list is null if no doctor visits have been stored.
     */
    private void loadBingMaps() {
        Intent addDCRIntent = new Intent(this, ViewDoctorVisitsOnBingMapsActivity.class);
        addDCRIntent.putExtra(getString(R.string.doctor_visit_details), (Serializable) dcrDoctorVisitList);
        startActivity(addDCRIntent);
    }

    private void loadGoogleMaps() {
        Intent addDCRIntent = new Intent(this, ViewDoctorVisitsOnMapsActivity.class);
        addDCRIntent.putExtra(getString(R.string.doctor_visit_details), (Serializable) dcrDoctorVisitList);
        startActivity(addDCRIntent);
    }

    /**
     * Same provider choice as the doctor handler, but it opens the chemist variants, which send
     * chemistmaplist.
     */
    public void viewChemistVisitsOnMaps(View view) {
        if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
            loadBingMapsChemist();
        } else if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("google")) {
            loadGoogleMapsChemist();
        } else {
            Toast.makeText(this, "Maps are not configured. Please contact your administrator.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same provider choice as the doctor handler, but it opens the stockist variants, which send
     * stockistmaplist.
     */
    public void viewStockVisitsOnMaps(View view) {
        if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("bing")) {
            loadBingMapsStockist();
        } else if (PreferenceUtils.getMapProviderName(this).equalsIgnoreCase("google")) {
            loadGoogleMapsStockist();
        } else {
            Toast.makeText(this, "Maps are not configured. Please contact your administrator.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the launch with "Is_From_Field_Chemist_Visit" and passes the chemist caption privilege
     * under the "doctorVisit" key together with the chemist map points.
     */
    private void loadBingMapsChemist() {
        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
        Intent addDCRIntent = new Intent(this, ViewDoctorVisitsOnBingMapsActivity.class);
        addDCRIntent.putExtra("Is_From_Field_Chemist_Visit", true);
        addDCRIntent.putExtra(getString(R.string.doctor_visit_details), (Serializable) chemistmaplist);
        addDCRIntent.putExtra("doctorVisit", util.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));
        startActivity(addDCRIntent);
    }

    /**
     * Google version of the chemist launch; it carries the same extras as the Bing version.
     */
    private void loadGoogleMapsChemist() {
        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
        Intent addDCRIntent = new Intent(this, ViewDoctorVisitsOnMapsActivity.class);
        addDCRIntent.putExtra(getString(R.string.doctor_visit_details), (Serializable) chemistmaplist);
        addDCRIntent.putExtra("Is_From_Field_Chemist_Visit", true);
        addDCRIntent.putExtra("doctorVisit", util.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()));
        startActivity(addDCRIntent);
    }

    /**
     * Marks the launch with "IS_FROM_STOCKIEST_MODIFY" and passes the stockist caption privilege
     * under the "doctorVisit" key together with the stockist map points.
     */
    private void loadBingMapsStockist() {
        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
        Intent addDCRIntent = new Intent(this, ViewDoctorVisitsOnBingMapsActivity.class);
        addDCRIntent.putExtra(getString(R.string.doctor_visit_details), (Serializable) stockistmaplist);
        addDCRIntent.putExtra("IS_FROM_STOCKIEST_MODIFY", true);
        addDCRIntent.putExtra("doctorVisit", util.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));
        startActivity(addDCRIntent);
    }

    /**
     * Google version of the stockist launch; it carries the same extras as the Bing version.
     */
    private void loadGoogleMapsStockist() {
        PrivilegeUtil util = new PrivilegeUtil(DCRFieldRCPAApprovalPerDayReportActivity.this);
        Intent addDCRIntent = new Intent(this, ViewDoctorVisitsOnMapsActivity.class);
        addDCRIntent.putExtra(getString(R.string.doctor_visit_details), (Serializable) stockistmaplist);
        addDCRIntent.putExtra("IS_FROM_STOCKIEST_MODIFY", true);
        addDCRIntent.putExtra("doctorVisit", util.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()));
        startActivity(addDCRIntent);
    }

    //To Close the activity when clicked the back arrow
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                // Any item other than home goes to the superclass. Taps on the view-TP item reach
                // onMenuItemClick through its own listener, which handles them first because it
                // returns true.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Works only when online; offline it returns without any message. It posts a one-element list
     * holding the user name from preferences, the header's flag, date and code, the new status,
     * the reason and isChecked. The request also carries the header's user, region, month and
     * year. Reply status 1 shows the server message and closes the screen. Statuses 2 and 3 clear
     * the dialog reason and show the message. Any other status only dismisses the spinner, and a
     * null body shows a generic error toast.
     */
    private void updateDCRStatus(int DCRStatus, String unapproveReason) {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // A new spinner replaces the one from intializeViews, and every branch of the
                // callback dismisses this instance.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Processing...Please wait");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // setting cancelable false to the progress dialog
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                DCRHeaderService dcrHeaderService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
                List<UpdateDCRStatus> updateDCRStatusList = new ArrayList<>();
                UpdateDCRStatus updateDCRStatus = new UpdateDCRStatus();
                updateDCRStatus.setUser_Name(PreferenceUtils.getUserName(getApplicationContext()));
                updateDCRStatus.setClient_Flag(mDCRHeader.getFlag());
                updateDCRStatus.setDCR_Actual_Date(mDCRHeader.getDCR_Actual_Date());
                updateDCRStatus.setUnapproval_Reason(unapproveReason);
                updateDCRStatus.setDCR_Code(mDCRHeader.getDCR_Code());
                updateDCRStatus.setDCR_Status(DCRStatus);
                updateDCRStatus.setIs_Checked(isChecked);
                updateDCRStatusList.add(updateDCRStatus);
                dcrHeaderService.updateDCRStatusV66(PreferenceUtils.getCompanyCode(this), mDCRHeader.getUser_Code(), mDCRHeader.getRegion_Code(), mDCRHeader.getDCR_Month(), mDCRHeader.getDCR_Year(), updateDCRStatusList).enqueue(new Callback<APIResponse<UpdateDCRStatus>>() {
                    @Override
                    public void onResponse(Response<APIResponse<UpdateDCRStatus>> response, Retrofit retrofit) {
                        APIResponse<UpdateDCRStatus> apiResponse = response.body();
                        if (apiResponse != null) {
                            if (apiResponse.getStatus() == 1) {
                                mProgressDialog.dismiss();
                                Toast.makeText(DCRFieldRCPAApprovalPerDayReportActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (apiResponse.getStatus() == 2) {
                                mProgressDialog.dismiss();
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRFieldRCPAApprovalPerDayReportActivity.this, apiResponse.getMessage(), null, false);
                            } else if (apiResponse.getStatus() == 3) {
                                mProgressDialog.dismiss();
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRFieldRCPAApprovalPerDayReportActivity.this, apiResponse.getMessage(), null, false);
                            } else {
                                mProgressDialog.dismiss();
                            }
                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(DCRFieldRCPAApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mProgressDialog.dismiss();
                        Toast.makeText(DCRFieldRCPAApprovalPerDayReportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                    } //End OnFailure
                });
            }
        }catch (Exception e){
            // Errors thrown while the request is being built are only logged. In that case the
            // spinner may already be showing with nothing left to dismiss it.
            Log.e("update dcr status",e.toString());
        }
    }

    /**
     * Status 2 opens the approval dialog, which submits whatever reason is typed, empty included.
     * Status 0 opens the rejection dialog, which submits only a non-empty reason and otherwise
     * shows a prompt. Any other status, or a null messageDialog, does nothing.
     */
    private void showAlertPopup(final int status) {
        try {
            if (messageDialog != null) {
                if (status == 2) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_approval))
                            .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setMessage("Are you sure, You want to approve the selected date DVR's")
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("Approve")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String Reason) {
                                    updateDCRStatus(status, Reason);
                                }
                            })

                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String editextString) {

                                }
                            })
                            .OnCheckedClicked(null)
                            .build();

                } else if (status == 0) {
                    String msg;
                    Icon icon = Icon.Visible;
                    // When the lock value is "Enabled", the rejection dialog hides its icon and
                    // its message explains the checkbox. Any other value, or none, gives the plain
                    // confirmation message.
                    if (!TextUtils.isEmpty(unapprovedActivityPrivilege)) {
                        if (unapprovedActivityPrivilege.equalsIgnoreCase("Enabled")) {
                            icon = Icon.Gone;
                            msg = "If you don't want to insert activity lock, \n kindly Uncheck the above checkbox. \n Are you sure, You want to reject  the selected date Dvr(s').";
                        } else {
                            msg = "Are you sure, You want to reject  the selected date Dvr(s').";
                        }
                    } else {
                        msg = "Are you sure, You want to reject  the selected date Dvr(s').";
                    }
                    // The rejection dialog is seeded with the current isChecked, and its checkbox
                    // listener below rewrites that field before the reason is submitted.
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_rejection))
                            .setBackgroundColor(Color.parseColor("#DC334A"))  //Don't pass R.color.colorvalue
                            .setMessage(msg)
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#DC334A"))  //Don't pass R.color.colorvalue
                            .setPositiveBtnText("Reject")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIsChecked(isChecked)
                            .setIcon(R.drawable.ic_error_outline_black_24dp, icon)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String Reason) {
                                    if (!TextUtils.isEmpty(Reason)) {
                                        updateDCRStatus(status, Reason);
                                    } else {
                                        showMessagebox(DCRFieldRCPAApprovalPerDayReportActivity.this, "Enter your reason's", null, true);
                                    }
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String editextString) {

                                }
                            })
                            .OnCheckedClicked(new FancyAlertCheckedListener() {
                                @Override
                                public void Onclick(boolean value) {
                                    // The mapping is inverted: a checked box stores 0 and an
                                    // unchecked box stores 1. The next updateDCRStatus call sends
                                    // the stored value.
                                    if (value) {
                                        isChecked = 0;
                                    } else {
                                        isChecked = 1;
                                    }
                                }

                                @Override
                                public void onEditText(String text) {

                                }
                            })
                            .build();
                }
            }
        } catch (Exception exception) {
            // Dialog build failures are logged at debug level only, so the tap appears to do
            // nothing.
            LOG_TRACER.d("parm Exception in showAlertPopup" + exception);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.viewTp) {
            return false;
        }
        if (NetworkUtils.isNetworkAvailable(DCRFieldRCPAApprovalPerDayReportActivity.this)) {
            if(tpHeaderObject != null && mAccompanist != null) {
                Intent intent = new Intent(this, TPDetailActivity.class);
                intent.putExtra("tp_obj", tpHeaderObject);
                intent.putExtra("accompanist_obj", mAccompanist);
                intent.putExtra(getString(R.string.accompanist_detail), true);
                startActivity(intent);
            }else{
                Toast.makeText(getApplicationContext(), "No PR Available for this date.", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }
}
