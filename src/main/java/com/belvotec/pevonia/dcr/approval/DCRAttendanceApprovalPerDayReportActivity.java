/*
 * Shows one user's daily visit report for a single date to an approver and lets them approve or
 * reject it. onCreate reads the DCRHeader, an optional User and flags from the launching Intent.
 * It then starts separate loads for work place, travel, doctor visits, activities, expenses and
 * tour plan headers, each through a repository callback that fills its own section of the layout.
 * Failed sections can be reloaded alone through the shared click listener. Approve and reject open
 * a dialog whose reason and checkbox state feed updateDCRStatus, which posts the new status and
 * closes the screen when the server reports success.
 */
package com.belvotec.pevonia.dcr.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertCheckedListener;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.FancyAlertWithEditext;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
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

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRAttendanceApprovalPerDayReportActivity extends RootActivity implements MenuItem.OnMenuItemClickListener {

    /**
     * Shared tracer, used only for the exception logged by showAlertPopup.
     */
    static final LogTracer LOG_TRACER = LogTracer.instance(DCRAttendanceApprovalPerDayReportActivity.class);

    private ActionBar mActionBar;
    View.OnClickListener mOnClickListener;
    /**
     * Header of the report under review, read from the dcr_header_obj extra; the section loads,
     * the tour plan request and the status update all dereference it without a null check.
     */
    DCRHeader mDCRHeader;
    /**
     * Online mode flag from the NEED_ONLINE extra, 0 when absent; passed to the work place,
     * travel, activity and expense loads and reused unchanged by their retry buttons.
     */
    int needForOnlineMode = 0;
    MessageDialog messageDialog;

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate and given the shared
     * click listener in addListeners.
     */
    View approveView;
    View rejectView;
    View mApproveRejectLayout, mApproveLayout, mRejectLayout;
    /**
     * Each of these sections has a progress and retry pair that its load shows or hides; the
     * doctor section has neither.
     */
    ProgressBar mWorkProgress, mTravelProgress, mActivityProgress, mExpenseProgress;
    TextView categoryName, placeWorked, workingTime, travelPlaceEmptyList, expenseEmptyList, activityEmptyList, remarks, unapproveReason, accName, accdcrDetails, doctorText;
    View mWorkLayout, mWorkRetry, mTravelRetry, mActivityRetry, mExpenseRetry;
    /**
     * DCR_Date keeps the header's raw yyyy-MM-dd date for the doctor request, the tour plan match
     * and the title, while DCRDate holds that date converted by DateHelper.getDisplayFormat and is
     * what the work, travel, activity and expense loads send.
     */
    String DCRDate, DCR_Status, userCode, DCR_Date;
    LinearLayout doctor_details_ll, doctorHeader, doctors_input_details;
    View mRejectLayoutView, mRejectLayoutViewDetails;
    String unapprovedActivityPrivilege;
    /**
     * Activity lock flag sent with every status update; it starts as the header's Is_Checked and
     * is flipped by the checkbox in the reject dialog.
     */
    int isChecked = 0;
    /**
     * Section data kept by the success callbacks so the render methods can walk it; the travel
     * list holds only entries with flag 2, while the activity and expense lists hold the whole
     * response.
     */
    List<DCRTimeSheet> dcrTimeSheetList;
    List<DCRExpense> dcrExpenseList;
    List<DCRTravelledPlaces> dcrTravelledPlacesList;
    TextView doctorCount;

    /**
     * True when the reject_obj extra is present; it makes the details line show the header's real
     * status instead of APPLIED.
     */
    boolean isFromRejectionPage = false;
    /**
     * Set together with mAccompanist when a tour plan header for DCR_Date arrives; onMenuItemClick
     * needs both to open the tour plan.
     */
    TPHeader tpHeaderObject;
    Accompanist mAccompanist;
    User mUser;
    PrivilegeUtil privilegeUtil;
    UserRepository userRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.attendance_approval_user_per_day_report);
        // Runs the generated ViewBinder, which fills approveView and rejectView before
        // addListeners attaches the click listener to them.
        ButterKnife.bind(this);
        // Any exception while reading extras, binding views or starting loads ends in the catch,
        // which logs it, shows a toast and closes the screen; for example a missing dcr_header_obj
        // extra leaves mDCRHeader null and the calls below throw.
        try {
            // Must run before the doctorText caption below, which reads the privilegeUtil created
            // there.
            intializeViews();
            categoryName = (TextView) findViewById(R.id.work_category_details);
            placeWorked = (TextView) findViewById(R.id.work_place_details);
            workingTime = (TextView) findViewById(R.id.work_time_details);
            doctor_details_ll = (LinearLayout) findViewById(R.id.doctor_details_ll);
            doctors_input_details = (LinearLayout) findViewById(R.id.doctors_input_details);
            doctorHeader = (LinearLayout) findViewById(R.id.doctorHeader);
            doctorText = (TextView) findViewById(R.id.doctorText);
            // The caption is the configured doctor display name followed by Details.
            doctorText.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " " + "Details.");
            accName = (TextView) findViewById(R.id.accName);
            accdcrDetails = (TextView) findViewById(R.id.accdcrDetails);
            travelPlaceEmptyList = (TextView) findViewById(R.id.travel_empty_list);
            activityEmptyList = (TextView) findViewById(R.id.activity_empty_list);
            expenseEmptyList = (TextView) findViewById(R.id.expense_empty_list);
            doctorCount = (TextView) findViewById(R.id.doctor_count_id);
            unapproveReason = (TextView) findViewById(R.id.unapprove_reason_details);
            remarks = (TextView) findViewById(R.id.remarks_details);
            if (null != (getIntent().getSerializableExtra("dcr_header_obj"))) {
                mDCRHeader = (DCRHeader) getIntent().getSerializableExtra("dcr_header_obj");
                DCR_Date = mDCRHeader.getDCR_Actual_Date();
                DCR_Status = AppUtil.getdcrStatusName(mDCRHeader.getDCR_Status());
                DCRDate = DateHelper.getDisplayFormat(DCR_Date, "yyyy-MM-dd");
                isChecked = mDCRHeader.getIs_Checked();
                unapprovedActivityPrivilege = mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK();
            }
            if (null != (getIntent().getSerializableExtra("user_obj"))) {
                mUser = (User) getIntent().getSerializableExtra("user_obj");
            }
            // Only the presence of reject_obj matters: it shows the reject card, hides the approve
            // and reject buttons, and copies the passed user's code, type and name onto the header
            // so the loads below query that user.
            if (null != (getIntent().getStringExtra("reject_obj"))) {
                isFromRejectionPage = true;
                mRejectLayoutView.setVisibility(View.VISIBLE);
                mApproveRejectLayout.setVisibility(View.GONE);
                if (mUser != null && mDCRHeader != null) {
                    mDCRHeader.setUser_Code(mUser.getUserCode());
                    mDCRHeader.setUser_Type_Name(mUser.getUserTypeName());
                    mDCRHeader.setEmployee_Name(mUser.getEmployeeName());
                    accName.setText(mDCRHeader.getEmployee_Name() + " " + "(" + mDCRHeader.getUser_Type_Name() + ")");
                }
            }
            needForOnlineMode = getIntent().getIntExtra("NEED_ONLINE", 0);
            userCode = PreferenceUtils.getUserCode(this);
            addListeners();
            setActionBarText();
            // Each load below registers its own callback, so the sections fill independently and
            // one failing section does not hold back the others.
            getWorkPlacePerDayReportDetails(needForOnlineMode);
            getPlacePerDayReportDetails(needForOnlineMode);
            getAttendanceDoctorDetails(needForOnlineMode);
            getActivityPerDayReportDetails(needForOnlineMode);
            getExpensesPerDayReportDetails(needForOnlineMode);
            getTPHeaderDetailsFromAPI();
        } catch (Exception e) {
            Log.e("DCRAttendanceApproval", "onCreate failed", e);
            Toast.makeText(getApplicationContext(), "Problem in loading DVR details", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Requests doctor visits for exactly one day, with DCR_Date as both start and end date and
     * status ALL, for the header's user; the callback is registered before the request is sent. An
     * empty result leaves the section as laid out and a failure is ignored, so this section offers
     * no retry.
     */
    private void getAttendanceDoctorDetails(int needForOnline) {
        DCRAttendanceDoctorVisitRepository mRepo = new DCRAttendanceDoctorVisitRepository(this);
        mRepo.setGetDoctorDetails(new DCRAttendanceDoctorVisitRepository.GetDoctorVisits() {
            @Override
            public void getDoctorVisitSuccess(List<DCRDoctorVisit> mList) {
                // The count and rows appear only for a non-empty list; for example three visits
                // show Doctor Count: 3 and three rows.
                if (mList.size()>0) {
                    doctorCount.setText("Doctor Count: " + mList.size());
                    bindAttendanceDoctorView(mList);
                }
            }

            @Override
            public void getDoctorVisitFailure(String message) {

            }
        });
        DCRParameterV59 mDCRParameterV59 = new DCRParameterV59();
        mDCRParameterV59.setCompanyCode(PreferenceUtils.getCompanyCode(this));
        mDCRParameterV59.setUserCode(mDCRHeader.getUser_Code());
        mDCRParameterV59.setStartDate(DCR_Date);
        mDCRParameterV59.setEndDate(DCR_Date);
        mDCRParameterV59.setDCRStatus("ALL");
        mDCRParameterV59.setFlag("A");
        mRepo.getAttendanceDoctorFromServer(mDCRParameterV59);
    }

    /**
     * This method display attendance doctor details
     *
     * @param mList
     */
    private void bindAttendanceDoctorView(List<DCRDoctorVisit> mList) {
        try {

            // Clears earlier rows first, so calling this again replaces the list instead of
            // appending to it.
            LinearLayout parentLinearLayout = (LinearLayout) findViewById(R.id.doctor_details_ll);
            parentLinearLayout.removeAllViews();
            if (mList != null && mList.size() > 0) {

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (DCRDoctorVisit tpDoctors : mList) {
                    final View rowView = layoutInflater.inflate(R.layout.tp_doctor_details_layout, null);
                    ImageView navigationArrow = (ImageView) rowView.findViewById(R.id.navigationArrow);
                    View detailsLayoutBorder = rowView.findViewById(R.id.detailsLayoutBorder);
                    View detailsLayout = rowView.findViewById(R.id.detailsLayoutBorder);
                    TextView doctorName = (TextView) rowView.findViewById(R.id.doctor_name);
                    TextView doctorDetails = (TextView) rowView.findViewById(R.id.doctor_details);
                    TextView areaPrimary = (TextView) rowView.findViewById(R.id.area_primary_details);
                    TextView areaSecondary = (TextView) rowView.findViewById(R.id.area_secondary_details);
                    TextView moreInfo = (TextView) rowView.findViewById(R.id.more_options);
                    TextView doctorOrganisation = (TextView) rowView.findViewById(R.id.doctor_organisation_details);
                    doctorName.setText(tpDoctors.getDoctor_Name() + "");
                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
                    // The organisation line appears only when the SHOW_ORGANISATION_IN_CUSTOMER
                    // privilege is YES in any case; an empty hospital shows NA, Others is shown as
                    // written, and any other name is shown as given.
                    String isShow = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
                    if ("YES".equalsIgnoreCase(isShow)) {
                        if (TextUtils.isEmpty(tpDoctors.getHospital_Name())) {
                            doctorOrganisation.setText("Account Name: NA ");
                        } else if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                            doctorOrganisation.setText("Account Name: Others ");
                        } else {
                            doctorOrganisation.setText("Account Name: " + tpDoctors.getHospital_Name());
                        }

                    } else {
                        doctorOrganisation.setVisibility(View.GONE);
                    }
                    // These setters change the visit objects themselves, and the same object is
                    // later put into the detail Intent; an empty category with region North shows
                    // NA | North.
                    tpDoctors.setMDL_Number("NA");
                    if (TextUtils.isEmpty(tpDoctors.getRegion_Name())) {
                        tpDoctors.setRegion_Name("NA");
                    }
                    if (TextUtils.isEmpty(tpDoctors.getCategory_Name())) {
                        tpDoctors.setCategory_Name("NA");
                    }
                    doctorDetails.setText(tpDoctors.getSpeciality_Name());
                    areaPrimary.setText(tpDoctors.getCategory_Name() + " | " + tpDoctors.getRegion_Name());
                    moreInfo.setText("More..");
                    moreInfo.setVisibility(View.VISIBLE);
                    navigationArrow.setVisibility(View.GONE);
                    detailsLayoutBorder.setVisibility(View.GONE);
                    parentLinearLayout.addView(rowView);
                    // Each row captures its own visit and opens the visit detail screen in online
                    // mode, with a new User holding only the header's user code and the doctor's
                    // region code.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String mDCR_Code = tpDoctors.getDCR_Code();
                            String mDCR_Doctor_Code = tpDoctors.getDCR_Doctor_Visit_Code();
                            int mDcr_Id = tpDoctors.getDCR_Id(), mVisit_Id = tpDoctors.getVisit_Id();
                            Intent mIntent = new Intent(DCRAttendanceApprovalPerDayReportActivity.this, ViewUserPerDayDoctorDetailsActivity.class);
                            mIntent.putExtra("isFromAttendanceReports", true);
                            mIntent.putExtra("DCR_Code", mDCR_Code);
                            mIntent.putExtra("DCR_Visit_Code", mDCR_Doctor_Code);
                            mIntent.putExtra("DCRId", mDcr_Id);
                            mIntent.putExtra("VisitId", mVisit_Id);
                            mIntent.putExtra("needForOnline", 1);
                            mIntent.putExtra("userCode", mDCRHeader.getUser_Code());
                            mIntent.putExtra(getString(R.string.doctor_visit), tpDoctors);
                            User mUser = new User();
                            mUser.setUserCode(mDCRHeader.getUser_Code());
                            mUser.setRegion_Code(tpDoctors.getDoctor_Region_Code());
                            mIntent.putExtra("user_obj", mUser);
                            startActivity(mIntent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("DCRAttendanceApproval", "bindAttendanceDoctorView failed", e);
        }
    }

    /**
     * Finds the progress, retry and card views and creates the helpers; onCreate relies on
     * privilegeUtil from here, and showAlertPopup shows nothing while messageDialog is null.
     */
    private void intializeViews() {
        mActivityProgress = (ProgressBar) findViewById(R.id.activity_progress);
        mExpenseProgress = (ProgressBar) findViewById(R.id.expense_progress);
        mTravelProgress = (ProgressBar) findViewById(R.id.travel_progress);
        mWorkProgress = (ProgressBar) findViewById(R.id.work_progress);
        mWorkRetry = findViewById(R.id.work_retry);
        mExpenseRetry = findViewById(R.id.expense_retry);
        mActivityRetry = findViewById(R.id.activity_retry);
        mTravelRetry = findViewById(R.id.travel_retry);
        mWorkLayout = findViewById(R.id.work_layout);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout);
        mRejectLayoutView = findViewById(R.id.reject_layout_cv);
        mRejectLayoutViewDetails = findViewById(R.id.reject_layout_ll);
        userRepository=new UserRepository(this);
        messageDialog = new MessageDialog(this);
        privilegeUtil=new PrivilegeUtil(this);
    }

    private void addListeners() {
        // One listener serves every button: approve opens the dialog with status 2, reject and the
        // reject card open it with status 0, and each retry reloads only its own section with the
        // current online mode.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.approve_layout:
                        showAlertPopup(2);
                        break;
                    case R.id.reject_layout:
                        showAlertPopup(0);
                        break;
                    case R.id.work_retry:
                        getWorkPlacePerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.travel_retry:
                        getPlacePerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.activity_retry:
                        getActivityPerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.expense_retry:
                        getExpensesPerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.reject_layout_ll:
                        showAlertPopup(0);
                        break;
                }
            }
        };

        approveView.setOnClickListener(mOnClickListener);
        rejectView.setOnClickListener(mOnClickListener);
        mActivityRetry.setOnClickListener(mOnClickListener);
        mExpenseRetry.setOnClickListener(mOnClickListener);
        mTravelRetry.setOnClickListener(mOnClickListener);
        mWorkRetry.setOnClickListener(mOnClickListener);
        mRejectLayoutViewDetails.setOnClickListener(mOnClickListener);
    }

    private void setActionBarText() {
        // Builds the details line from the attendance caption, the date in the configured
        // DATE_DISPLAY_FORMAT and a status word, while the action bar title itself stays fixed.
        mActionBar = getSupportActionBar();
        String format = (new ConfigSettingsUtil(this)).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.attendance_actionBar) + " ");
        stringBuilder.append(DateHelper.getDisplayFormatFromConfig(DCR_Date, "yyyy-MM-dd", format));
        stringBuilder.append(" | ");
        // Only a screen opened from the rejection page reads the real status: 0 gives UNAPPROVED,
        // 1 APPLIED and 2 APPROVED, and any other value adds nothing after the separator;
        // otherwise APPLIED is shown.
        if (isFromRejectionPage) {
            if (mDCRHeader != null) {
                if (mDCRHeader.getDCR_Status() == 0) {
                    stringBuilder.append("UNAPPROVED");
                } else if (mDCRHeader.getDCR_Status() == 1) {
                    stringBuilder.append("APPLIED");
                } else if (mDCRHeader.getDCR_Status() == 2) {
                    stringBuilder.append("APPROVED");
                }
            }

        } else {
            stringBuilder.append("APPLIED");
        }
        mActionBar.setTitle("DVR Approval");
        // Dereferences mDCRHeader unconditionally, so a missing header ends onCreate through its
        // catch.
        accName.setText(mDCRHeader.getEmployee_Name() + " " + "(" + mDCRHeader.getUser_Type_Name() + ")");
        accdcrDetails.setText(stringBuilder.toString());
    }

    /**
     * Loads the TP headers of the DCR user and keeps the one matching the DCR date.
     */
    private void getTPHeaderDetailsFromAPI() {
        // The request carries no date, so the success callback scans all returned headers and
        // keeps the last one whose TP_Date equals DCR_Date ignoring case; with no match,
        // tpHeaderObject and mAccompanist stay null.
        TourPlannerRepository mTPRepo = new TourPlannerRepository(this);
        mTPRepo.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> mTP_Header) {

                if (mTP_Header != null && mTP_Header.size() > 0) {
                    for (TPHeader mTPHeader : mTP_Header) {
                        if (mTPHeader.getTP_Date().equalsIgnoreCase(DCR_Date)) {
                            mAccompanist = new Accompanist();
                            mAccompanist.setRegion_Code(mDCRHeader.getRegion_Code());
                            mAccompanist.setUser_Code(mDCRHeader.getUser_Code());
                            tpHeaderObject = mTPHeader;
                        }
                    }
                }

            }

            @Override
            public void GetTPHeaderFailureCB(String failureMessage) {
                // A failure only hides the progress dialog; the tour plan menu item then shows its
                // not-available toast.
                hideProgressDialog();
            }
        });
        mTPRepo.GetTPHeaderDetailsFromAPI(getTPParameter61());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the single-option menu whose viewTp item is handled in onMenuItemClick.
        getMenuInflater().inflate(R.menu.singletextoption, menu);
        return true;
    }

    private TPParameterV61 getTPParameter61() {
        // Tour plan header request parameters: company from preferences, the header's user and
        // region codes, and status ALL.
        TPParameterV61 mTPParameter61 = new TPParameterV61();
        mTPParameter61.CompanyCode = PreferenceUtils.getCompanyCode(this);
        mTPParameter61.UserCode = mDCRHeader.getUser_Code();
        mTPParameter61.RegionCode = mDCRHeader.getRegion_Code();
        mTPParameter61.TPStatus="ALL";
        return mTPParameter61;
    }

    private void getWorkPlacePerDayReportDetails(int needForOnline) {
        // Shows the spinner and hides both the retry view and the card until the callback decides
        // which one to show.
        mWorkProgress.setVisibility(View.VISIBLE);
        mWorkRetry.setVisibility(View.GONE);
        mWorkLayout.setVisibility(View.GONE);
        DCRHeaderRepository mDCRHeaderRepository = new DCRHeaderRepository(this);
        mDCRHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> mDCRHeader) {
                mWorkProgress.setVisibility(View.GONE);
                mWorkLayout.setVisibility(View.VISIBLE);
                // The callback's list parameter shadows the mDCRHeader field here. The last header
                // with flag 2 wins; if none has flag 2, a freshly constructed DCRHeader is shown,
                // and an empty list leaves the visible card unfilled.
                if (null != mDCRHeader && mDCRHeader.size() > 0) {
                    DCRHeader dcrHeaderObj = new DCRHeader();
                    for (DCRHeader mHeaderObj : mDCRHeader) {
                        if (mHeaderObj.getFlag() == 2) {
                            dcrHeaderObj = mHeaderObj;
                        }
                    }
                    getWorkPlaceReportDetails(dcrHeaderObj);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String failureMessage) {
                // On failure the card stays hidden and only the retry view is shown.
                mWorkProgress.setVisibility(View.GONE);
                mWorkRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),
                        "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        // Sends the header's user code, the converted DCRDate, the online mode and the value 2.
        mDCRHeaderRepository.getWorkPlaceDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnline, 2);
    }

    private void getWorkPlaceReportDetails(DCRHeader dcrObj) {
        categoryName.setText(dcrObj.getCategory_Name());
        placeWorked.setText(dcrObj.getPlace_Worked());
        // Both times must be non-null and non-empty; for example 09:30 and 18:00 show 09:30 -
        // 18:00, while a missing end time shows N.A - N.A.
        if (dcrObj.getStart_Time() != null && dcrObj.getEnd_Time() != null && !dcrObj.getStart_Time().isEmpty() && !dcrObj.getEnd_Time().isEmpty())
            workingTime.setText(dcrObj.getStart_Time() + " - " + dcrObj.getEnd_Time());
        else
            workingTime.setText("N.A - N.A");

        // Remarks are written only when present, with every ~ and ^ removed, so Met~ team^ becomes
        // Met team; empty remarks leave the view untouched.
        if (!TextUtils.isEmpty(dcrObj.getDCR_General_Remarks())) {
            String mDCRRemarks = dcrObj.getDCR_General_Remarks().replace("~", "");
            remarks.setText(TextUtils.isEmpty(dcrObj.getDCR_General_Remarks()) ? getString(R.string.n_a) : mDCRRemarks.replaceAll("\\^", ""));
        }

        // An empty reason shows the n_a string; otherwise ~ becomes - and ^ becomes a blank line,
        // so Late~Wrong^Redo shows Late-Wrong, a blank line, then Redo.
        unapproveReason.setText(TextUtils.isEmpty(dcrObj.getUnapprove_Reason()) ? getString(R.string.n_a) :
                dcrObj.getUnapprove_Reason().replaceAll("\\~", "-")
                        .replaceAll("\\^", "\n\n"));

    }

    /**
     * Synchronized on the activity, like the activity and expense loads.
     */
    private synchronized void getPlacePerDayReportDetails(int needForOnline) {
        mTravelRetry.setVisibility(View.GONE);
        mTravelProgress.setVisibility(View.VISIBLE);
        DCRHeaderRepository mDCRHeaderRepository = new DCRHeaderRepository(this);
        mDCRHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {
            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> mDCRTravelledPlaces) {
                mTravelProgress.setVisibility(View.GONE);
                // Only entries with flag 2 are kept; a non-empty response with none of them
                // renders no rows but keeps the header, while an empty or null response hides the
                // header and shows the empty text.
                if (null != mDCRTravelledPlaces && mDCRTravelledPlaces.size() > 0) {
                    dcrTravelledPlacesList = new ArrayList<>();
                    for (DCRTravelledPlaces mDCRTravelledObj : mDCRTravelledPlaces) {
                        if (mDCRTravelledObj.getFlag() == 2) {
                            dcrTravelledPlacesList.add(mDCRTravelledObj);
                        }
                    }
                    getTravelPlaceReportDetails();
                } else {
                    findViewById(R.id.travelapprovalheader).setVisibility(View.GONE);
                    travelPlaceEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String failureMessage) {
                mTravelRetry.setVisibility(View.VISIBLE);
                mTravelProgress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),
                        "Problem in Getting Travel Details", Toast.LENGTH_SHORT).show();
            }
        });
        mDCRHeaderRepository.getFieldTravelDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnline, 2);
    }

    /**
     * Appends one row per kept place without clearing the container; for example a distance of 12
     * shows as 12 KM after its from and to places.
     */
    private void getTravelPlaceReportDetails() {
        LinearLayout parentLinearLayout = (LinearLayout) findViewById(R.id.place_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrTravelledPlacesList != null) {
            for (DCRTravelledPlaces mDCRTravelledPlaceObj : dcrTravelledPlacesList) {
                final View rowView = layoutInflater.inflate(R.layout.activity_travel_report, null);
                List<String> placeWorkedList = new ArrayList<>();
                TextView fromPlace = (TextView) rowView.findViewById(R.id.from_place);
                TextView toPlace = (TextView) rowView.findViewById(R.id.to_place);
                TextView mDistance = (TextView) rowView.findViewById(R.id.travelDistance);
                fromPlace.setText(mDCRTravelledPlaceObj.getFrom_Place());
                toPlace.setText(mDCRTravelledPlaceObj.getTo_Place());
                mDistance.setText(mDCRTravelledPlaceObj.getDistance() + " KM ");
                parentLinearLayout.addView(rowView);
            }
        }
    }

    private synchronized void getActivityPerDayReportDetails(int needForOnline) {
        mActivityProgress.setVisibility(View.VISIBLE);
        mActivityRetry.setVisibility(View.GONE);
        DCRTimeSheetRepository mTimeSheetRepository = new DCRTimeSheetRepository(this);
        mTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> mDCRTimeSheet) {
                mActivityProgress.setVisibility(View.GONE);
                // Unlike travel and expenses, every returned entry is kept, and an empty result
                // only shows the empty text while the section header stays visible.
                if (null != mDCRTimeSheet && mDCRTimeSheet.size() > 0) {
                    dcrTimeSheetList = mDCRTimeSheet;
                    getActivityReportDetails();
                } else {
                    activityEmptyList.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getDCRActivityDetailsFailureCB(String failureMessage) {
                mActivityProgress.setVisibility(View.GONE);
                mActivityRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),
                        "Problem in Getting Activity Details", Toast.LENGTH_SHORT).show();
            }
        });
        // This request takes no trailing flag argument, unlike the other section loads.
        mTimeSheetRepository.GetDCRActivityDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnline);
    }

    private void getActivityReportDetails() {
        LinearLayout parentLinearLayout = (LinearLayout) findViewById(R.id.activity_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrTimeSheetList != null) {
            // Appends one row per entry without clearing the container, showing the activity name
            // and its start - end time.
            for (DCRTimeSheet mDCRTimeSheetObj : dcrTimeSheetList) {
                final View rowView = layoutInflater.inflate(R.layout.activity_timesheet_report, null);
                List<String> placeWorkedList = new ArrayList<>();
                TextView activityName = (TextView) rowView.findViewById(R.id.activity_name);
                TextView activityTime = (TextView) rowView.findViewById(R.id.activity_details);
                activityName.setText(mDCRTimeSheetObj.getActivity_Name());
                activityTime.setText(mDCRTimeSheetObj.getStart_Time() + " - " + mDCRTimeSheetObj.getEnd_Time());
                parentLinearLayout.addView(rowView);
            }
        }
    }

    private synchronized void getExpensesPerDayReportDetails(int needForOnline) {
        mExpenseProgress.setVisibility(View.VISIBLE);
        mExpenseRetry.setVisibility(View.GONE);
        DCRExpenseDetailsRepository mDCRExpenseDetailsRepository = new DCRExpenseDetailsRepository(this);
        mDCRExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {
            @Override
            public void getDCRExpenseSuccessCB(List<DCRExpense> mDCRExpense) {
                mExpenseProgress.setVisibility(View.GONE);
                // Stores the whole response; the flag 2 filter is applied when rendering, so a
                // response without flag 2 entries keeps the header but shows neither rows nor the
                // empty text.
                if (null != mDCRExpense && mDCRExpense.size() > 0) {
                    dcrExpenseList = mDCRExpense;
                    getExpensesReportDetails();
                } else {
                    findViewById(R.id.expenseappheader).setVisibility(View.GONE);
                    expenseEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRExpenseFailureCB(String failureMessage) {
                mExpenseProgress.setVisibility(View.GONE);
                mExpenseRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),
                        "Problem in Getting Expense Details", Toast.LENGTH_SHORT).show();
            }
        });
        mDCRExpenseDetailsRepository.GetFieldExpenseDetailsBasedOnDate(mDCRHeader.getUser_Code(), DCRDate, needForOnline, 2);
    }

    private void getExpensesReportDetails() {
        LinearLayout parentLinearLayout = (LinearLayout) findViewById(R.id.expenses_details_ll);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dcrExpenseList != null) {
            for (DCRExpense mDCRExpenseObj : dcrExpenseList) {
                // Only entries with flag 2 get a row; for example an amount of 250 shows as Rs.
                // 250.
                if (mDCRExpenseObj.getFlag() == 2) {
                    final View rowView = layoutInflater.inflate(R.layout.activity_expense_report, null);
                    List<String> placeWorkedList = new ArrayList<>();
                    TextView expenseName = (TextView) rowView.findViewById(R.id.expenses_name);
                    TextView expenseAmount = (TextView) rowView.findViewById(R.id.expenses_amount);
                    expenseName.setText(mDCRExpenseObj.getExpense_Type_Name());
                    expenseAmount.setText("Rs. " + mDCRExpenseObj.getExpense_Amount());
                    parentLinearLayout.addView(rowView);
                }
            }
        }
    }

    private void updateDCRStatus(final int statusApprove, String reason) {
        try {
            // Does nothing, with no message, when no network is available; otherwise a
            // non-cancellable spinner is shown until the response arrives.
            if (NetworkUtils.isNetworkAvailable(this)) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Processing...Please wait");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                DCRHeaderService apiService = RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class);
                // Posts a one-element list describing the change: the header's flag, actual date
                // and code, the reason, the current isChecked and the requested status, addressed
                // by company, user, region, month and year.
                List<UpdateDCRStatus> approve = new ArrayList<>();
                UpdateDCRStatus approveDCRStatus = new UpdateDCRStatus();
                approveDCRStatus.setUser_Name(PreferenceUtils.getUserName(getApplicationContext()));
                approveDCRStatus.setClient_Flag(mDCRHeader.getFlag());
                approveDCRStatus.setDCR_Actual_Date(mDCRHeader.getDCR_Actual_Date());
                approveDCRStatus.setUnapproval_Reason(reason);
                approveDCRStatus.setDCR_Code(mDCRHeader.getDCR_Code());
                approveDCRStatus.setIs_Checked(isChecked);
                approveDCRStatus.setDCR_Status(statusApprove);
                approve.add(approveDCRStatus);
                Call<APIResponse<UpdateDCRStatus>> call = apiService.updateDCRStatusV66(
                        PreferenceUtils.getCompanyCode(this),
                        mDCRHeader.getUser_Code(),
                        mDCRHeader.getRegion_Code(), mDCRHeader.getDCR_Month(), mDCRHeader.getDCR_Year(), approve);
                call.enqueue(new Callback<APIResponse<UpdateDCRStatus>>() {
                    @Override
                    public void onResponse(Response response, Retrofit retrofit) {
                        APIResponse changeEmployeePassword = (APIResponse) (response.body());
                        // Status 1 shows the server message and closes the screen; statuses 2 and
                        // 3 clear the dialog's reason and show the server message in a message
                        // box; any other status only dismisses the spinner, and a missing body
                        // shows a generic error toast.
                        if (changeEmployeePassword != null) {
                            if (changeEmployeePassword.getStatus() == 1) {
                                mProgressDialog.dismiss();
                                Toast.makeText(DCRAttendanceApprovalPerDayReportActivity.this, changeEmployeePassword.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (changeEmployeePassword.getStatus() == 2) {
                                mProgressDialog.dismiss();
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRAttendanceApprovalPerDayReportActivity.this, changeEmployeePassword.getMessage(), null, false);
                            } else if (changeEmployeePassword.getStatus() == 3) {
                                mProgressDialog.dismiss();
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRAttendanceApprovalPerDayReportActivity.this, changeEmployeePassword.getMessage(), null, false);
                            } else {
                                mProgressDialog.dismiss();
                            }
                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(DCRAttendanceApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A transport failure dismisses the spinner and shows the throwable's
                        // text.
                        mProgressDialog.dismiss();
                        Toast.makeText(DCRAttendanceApprovalPerDayReportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

                    }
                });


            }
        } catch (Exception e) {
            // Exceptions while building or sending the request are only logged.
            Log.e("update dcr status", e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, and it closes the screen; other items go to the
        // superclass.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        finish();
        return true;
    }

    private void showAlertPopup(final int statusApprove) {
        try {
            // Status 2 opens the approve dialog and 0 the reject dialog; any other value, or a
            // null messageDialog, shows nothing.
            if (messageDialog != null) {
                if (statusApprove == 2) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_approval))
                            .setBackgroundColor(Color.parseColor("#17487A"))
                            .setMessage("Are you sure, You want to approve the selected date DVR's")
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#17487A"))
                            .setPositiveBtnText("Approve")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String reason) {
                                    // Approval forwards the reason as typed, even when it is
                                    // empty.
                                    updateDCRStatus(statusApprove, reason);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String reason) {

                                }
                            })
                            .OnCheckedClicked(null)
                            .build();
                } else if (statusApprove == 0) {
                    Icon mIcon = Icon.Visible;
                    String mMsg = "Are you sure, You want to reject  the selected date Dvr(s').";
                    // When the header's unapproved activity lock setting is Enabled in any case,
                    // the icon is hidden and the message explains the checkbox; otherwise the icon
                    // stays visible with the plain message.
                    if (!TextUtils.isEmpty(unapprovedActivityPrivilege)) {
                        if (unapprovedActivityPrivilege.equalsIgnoreCase("Enabled")) {
                            mIcon = Icon.Gone;
                            mMsg = "If you don't want to insert activity lock, \n kindly Uncheck the above checkbox. \n" +
                                    " Are you sure, You want to reject  the selected date Dvr(s').";
                        } else {
                            mIcon = Icon.Visible;
                        }
                    } else {
                        mIcon = Icon.Visible;
                    }
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_rejection))
                            .setBackgroundColor(Color.parseColor("#DC334A"))
                            .setMessage(mMsg)
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#DC334A"))
                            .setPositiveBtnText("Reject")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false)
                            .setFromApproval(true)
                            .setIsChecked(isChecked)
                            .setIcon(R.drawable.ic_error_outline_black_24dp, mIcon)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String reason) {
                                    // Rejection requires a non-empty reason; an empty one only
                                    // shows a message box and sends nothing.
                                    if (!TextUtils.isEmpty(reason)) {
                                        updateDCRStatus(statusApprove, reason);
                                    } else {
                                        showMessagebox(DCRAttendanceApprovalPerDayReportActivity.this, "Enter your reason's", null, true);
                                    }
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String reason) {

                                }
                            })
                            .OnCheckedClicked(new FancyAlertCheckedListener() {
                                @Override
                                public void Onclick(boolean editTextValue) {
                                    // The mapping is inverted: a checked box sets isChecked to 0
                                    // and an unchecked one to 1, and updateDCRStatus sends
                                    // whichever value is current when Reject is pressed.
                                    if (editTextValue) {
                                        isChecked = 0;
                                    } else {
                                        isChecked = 1;
                                    }
                                }

                                @Override
                                public void onEditText(String reason) {

                                }
                            })
                            .build();
                }
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm Exception in showAlertPopup" + e);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only viewTp is handled; offline it does nothing yet still reports the click as consumed.
        // It needs both the tour plan header and the accompanist set by getTPHeaderDetailsFromAPI,
        // otherwise a toast is shown.
        switch (item.getItemId()) {
            case R.id.viewTp:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (tpHeaderObject != null && mAccompanist != null) {
                        Intent mIntent = new Intent(this, TPDetailActivity.class);
                        mIntent.putExtra("tp_obj", tpHeaderObject);
                        mIntent.putExtra("accompanist_obj", mAccompanist);
                        mIntent.putExtra(getString(R.string.accompanist_detail), true);
                        startActivity(mIntent);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "No PR Available for this date.", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
        }
        // Any other item is reported as not handled.
        return false;
    }
}
