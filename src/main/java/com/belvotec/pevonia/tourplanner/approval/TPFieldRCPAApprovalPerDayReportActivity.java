/*
 * Shows a manager one day of a field tour plan to approve or reject. The sections are
 * accompanists, work place, travel legs, planned doctor visits and products. Each section loads
 * through its own TourPlannerRepository callback and has its own progress bar, empty label and
 * retry view. onCreate reads the TPHeader passed in the intent, binds views, wires listeners and
 * starts the five loads, which all pass mTPHeader and tpStatus. Approve or reject taps open a
 * reason dialog through showAlertPopup, whose confirm button sends the decision with
 * updateTPStatus; the screen closes once the server reports status 1.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.CustomFontEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPProduct;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.UpdateTPStatus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TPFieldRCPAApprovalPerDayReportActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TPFieldRCPAApprovalPerDayReportActivity.class);
    /**
     * Company code read from preferences in onCreate; the doctor and product queries take it as an
     * argument.
     */
    String companyCode;
    // The following views are bound by the generated ViewBinder
    ProgressBar accompanistProgressBar;
    View accompanistRetryLayout;
    ProgressBar workPlaceProgressBar;
    View workPlaceRetryView;
    LinearLayout workPlaceDetailsView;
    ProgressBar travelDetailsProgressBar;
    View travelDetailsRetryLayout;
    ProgressBar doctorDetailsProgressBar;
    View doctorDetailsRetryView;
    /**
     * Same view as mDoctorVisitList, since both come from doctor_visit_list_view.
     */
    CardView doctorDetailView;

    ProgressBar productDetailsProgressBar;
    View prodcutDetailsRetryView;
    View mDoctorVisitList;
    TextView mDoctorVisitCount;
    /**
     * The day's plan passed in as the tp_obj intent extra; every section load and the status
     * update read its ids, owner user code, month and year.
     */
    TPHeader mTPHeader;
    View mApproveLayout, mRejectLayout, mApproveRejectLayout;
    View mTpReject, mTpRejectLayout;
    TextView cpName, categoryName, placeWorked, workingTime;
    /**
     * Raw plan date in yyyy-MM-dd form, reformatted for the action bar subtitle.
     */
    String TP_Date;
    UserRepository userRepository;
    MessageDialog messageDialog;
    String userCode;
    TextView accompanistEmptyList, travelPlaceEmptyList, doctorVisitEmptyList, stockiestEmptyList, expenseEmptyList;
    List<TPAccompanist> tpAccompanistList;
    List<TPDoctors> mTPDoctorsList;
    List<TPProduct> tpProductList;
    List<DCRExpense> dcrExpenseList;
    List<DCRTravelledPlaces> dcrTravelledPlacesList;
    String TPDate;
    /**
     * Collects each doctor row's extra-details layout as rows are built, so clearExpandedViews can
     * hide them all in one pass.
     */
    List<View> mDoctorViewList = new ArrayList<>();
    private ActionBar mActionBar;
    String TP_Status;
    /**
     * 1 when the screen was opened with tp_reject set, otherwise 2; passed unchanged to every
     * repository query alongside mTPHeader.
     */
    int tpStatus;
    /**
     * Last trimmed reason entered in the showPopup dialog; showAlertPopup reads its reason into a
     * local variable instead.
     */
    public String reason;
    View.OnClickListener mOnClickListener;
    /**
     * Boxed flag assigned from the tp_reject extra (false when that extra is missing), but only
     * when tp_obj is present; onCreate unboxes it to choose which decision controls to show.
     */
    Boolean isFromTpReject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tour_planner_field_rcpa_approval_per_day_report);
        // Binds the ViewBinder fields first, because the loads and retry listeners below toggle
        // progress bars and retry views that come only from this binding.
        ButterKnife.bind(this);
        try {
            // Runs before the rest of setup because the visibility changes and listeners below use
            // the views it looks up.
            intializeViews();
            // All later setup reads mTPHeader and isFromTpReject, which are assigned only inside
            // this block.
            if (getIntent().getSerializableExtra("tp_obj") != null) {
                mTPHeader = (TPHeader) getIntent().getSerializableExtra("tp_obj");
                TP_Date = mTPHeader.getTP_Date();
                TP_Status = AppUtil.getdcrStatusName(mTPHeader.getTP_Status());
                TPDate = DateHelper.getDisplayFormat(TP_Date, "yyyy-MM-dd");
                isFromTpReject = getIntent().getBooleanExtra("tp_reject",false);
            }
            // On the reject path the screen loads with status 1 and shows only the standalone
            // reject card; otherwise it loads with status 2 and shows the approve and reject
            // buttons.
            if (isFromTpReject){
                tpStatus = 1;
                mApproveRejectLayout.setVisibility(View.GONE);
                mTpRejectLayout.setVisibility(View.VISIBLE);
            }else {
                tpStatus = 2;
                mApproveRejectLayout.setVisibility(View.VISIBLE);
                mTpRejectLayout.setVisibility(View.GONE);
            }

            companyCode = PreferenceUtils.getCompanyCode(this);
            // Online flag from the NEED_ONLINE extra, 0 when absent; it is final so the retry
            // listeners can capture it, and only the accompanist and work place loads pass it to
            // the repository.
            final int finalNeedForOnlineMode = getIntent().getIntExtra("NEED_ONLINE", 0);
            userCode = PreferenceUtils.getUserCode(this);
            addListeners();
            setActionBarText();
            // Starts the five section loads one after another; each shows its own spinner and
            // reports through its own callback, so the sections fill in independently of each
            // other.
            getAccompanistPerDayReportDetails(finalNeedForOnlineMode);
            getWorkPlacePerDayReportDetails(finalNeedForOnlineMode);
            getTPSFCPerDayReportDetails(finalNeedForOnlineMode);
            getDoctorDetails();
            getTPProducts();

            // Each retry view hides itself and reruns the load for its section; every retry view
            // is made visible only by the failure callback of the matching load.
            accompanistRetryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accompanistRetryLayout.setVisibility(View.GONE);
                    getAccompanistPerDayReportDetails(finalNeedForOnlineMode);
                }
            });

            workPlaceRetryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    workPlaceRetryView.setVisibility(View.GONE);
                    getWorkPlacePerDayReportDetails(finalNeedForOnlineMode);
                }
            });
            travelDetailsRetryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    travelDetailsRetryLayout.setVisibility(View.GONE);
                    getTPSFCPerDayReportDetails(finalNeedForOnlineMode);
                }
            });
            doctorDetailsRetryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doctorDetailsRetryView.setVisibility(View.GONE);
                    getDoctorDetails();
                }
            });
            prodcutDetailsRetryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prodcutDetailsRetryView.setVisibility(View.GONE);
                    getTPProducts();
                }
            });
        } catch (Exception ex) {
            // Any exception during setup is logged and swallowed, leaving the screen partly set up
            // rather than closing it.
            LOG_TRACER.e(ex.toString());
        }

    }

    /**
     * Titles the bar as "name (user type)", e.g. name A and type B give "A (B)". The subtitle is
     * the field_rcpa_actionBar text, then the date converted from yyyy-MM-dd into the configured
     * DATE_DISPLAY_FORMAT, then " | " and a status word.
     */
    private void setActionBarText() {
        mActionBar = getSupportActionBar();

        ConfigSettingsUtil configSettingUtil = new ConfigSettingsUtil(this);
        String dateDisplayFormat = configSettingUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT
                .name());
        mActionBar.setTitle(mTPHeader.getEmployee_Name() + " (" + mTPHeader.getUser_Type_Name() + ")");
        StringBuilder builder = new StringBuilder(getString(R.string.field_rcpa_actionBar));
        builder.append(DateHelper.getDisplayFormatFromConfig(TP_Date, "yyyy-MM-dd", dateDisplayFormat));
        builder.append(" | ");
        // The status word follows the same flag as tpStatus: "Approved" on the reject path (status
        // 1), "APPLIED" otherwise (status 2).
        if (isFromTpReject){
            builder.append("Approved");
        }else {
            builder.append("APPLIED");
        }
        mActionBar.setSubtitle(builder.toString());

    }

    /**
     * Looks up the views the ViewBinder does not cover, and creates the user repository and
     * message dialog used by the authentication check and the decision popups.
     */
    private void intializeViews() {
        cpName = (TextView) findViewById(R.id.campaign_details);
        categoryName = (TextView) findViewById(R.id.work_category_details);
        placeWorked = (TextView) findViewById(R.id.work_place_details);
        workingTime = (TextView) findViewById(R.id.work_time_details);
        accompanistEmptyList = (TextView) findViewById(R.id.accompanist_empty_list);
        travelPlaceEmptyList = (TextView) findViewById(R.id.travel_empty_list);
        doctorVisitEmptyList = (TextView) findViewById(R.id.doctor_empty_list);
        stockiestEmptyList = (TextView) findViewById(R.id.product_empty_list);
        expenseEmptyList = (TextView) findViewById(R.id.expense_empty_list);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout) ;

        mTpReject = findViewById(R.id.reject_layout_ll);
        mTpRejectLayout = findViewById(R.id.reject_layout_cv);
        mDoctorVisitList = findViewById(R.id.doctor_visit_list_view);
        mDoctorVisitCount = (TextView) findViewById(R.id.doctor_visit_count);
        userRepository = new UserRepository(this);
        messageDialog = new MessageDialog(this);
    }


    /**
     * One shared listener dispatches on the clicked view's id. Both reject controls lead to the
     * same rejection dialog, so the standalone reject card and the reject button behave alike.
     */
    public void addListeners() {
        mOnClickListener  =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 = approve, 0 = reject
                switch (view.getId()){
                    case R.id.approve_layout:
                        showAlertPopup(1);
                        break;
                    case R.id.reject_layout:
                        showAlertPopup(0);
                        break;
                    case R.id.reject_layout_ll:
                        showAlertPopup(0);
                        break;
                }
            }
        };
        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);
        mTpReject.setOnClickListener(mOnClickListener);

    }


    /**
     * Shows the accompanist spinner and registers the result callback before issuing the query, so
     * the repository has somewhere to report as soon as it finishes.
     */
    private void getAccompanistPerDayReportDetails(int finalNeedForOnlineMode) {
        accompanistProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tpRepository = new TourPlannerRepository(this);
        tpRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {

            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> _tpAccompanistList) {
                // A null or empty list counts as no accompanists: the empty label replaces the
                // rows and the retry view stays hidden.
                if (_tpAccompanistList != null && _tpAccompanistList.size() > 0) {
                    tpAccompanistList = _tpAccompanistList;
                    getAccompanistReportDetails();
                } else {
                    accompanistProgressBar.setVisibility(View.GONE);
                    accompanistEmptyList.setVisibility(View.VISIBLE);
                    accompanistRetryLayout.setVisibility(View.GONE);
                }
            }

            // A failed load hides the spinner, offers the retry view and toasts the repository's
            // message.
            @Override
            public void GetTPAccompanistApproveFailureCB(String message) {
                accompanistProgressBar.setVisibility(View.GONE);
                accompanistRetryLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        tpRepository.getAccompanistBasedOnDateForApproval(mTPHeader, finalNeedForOnlineMode, tpStatus);

    }


    /**
     * Inflates one row per accompanist into accompanist_details_ll, filling only the name, then
     * hides the spinner and retry view. Rows are appended and never cleared, so each successful
     * run adds to what is already shown.
     */
    private void getAccompanistReportDetails() {
        LinearLayout accompanistLayout = (LinearLayout) findViewById(R.id.accompanist_details_ll);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
            for (TPAccompanist accom : tpAccompanistList) {
                View accompanistReportView = inflater.inflate(R.layout.activity_accompanist_report, null);
                TextView accompanistName = (TextView) accompanistReportView.findViewById(R.id.accompanist_name);
                TextView entryDateTextView = (TextView) accompanistReportView.findViewById(R.id.accompanist_details_time);
                accompanistName.setText(accom.getAcc_User_Name());
                accompanistLayout.addView(accompanistReportView);
            }

        }
        accompanistProgressBar.setVisibility(View.GONE);
        accompanistRetryLayout.setVisibility(View.GONE);
        accompanistLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every extra-details layout collected in mDoctorViewList; it changes nothing when no
     * doctor rows have been built.
     */
    private void clearExpandedViews() {
        for (View doctorLayout : mDoctorViewList) {
            doctorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the accompanist load: spinner on, callback registered, then the header query
     * with the online flag and tpStatus.
     */
    private void getWorkPlacePerDayReportDetails(int finalNeedForOnlineMode) {
        workPlaceProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tpRepository = new TourPlannerRepository(this);
        tpRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {

            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> _mTPHeaderList) {
                if (_mTPHeaderList != null && _mTPHeaderList.size() > 0) {
                    // Use the last header whose activity is 1
                    TPHeader mTPHeader = new TPHeader();
                    for (TPHeader tpHeader : _mTPHeaderList) {
                        if (tpHeader.getActivity() == 1) {
                            mTPHeader = tpHeader;
                        }
                    }
                    getWorkPlaceReportDetails(mTPHeader);
                } else {
                    // With no headers at all, the whole tptravelheader section is hidden instead
                    // of being filled with placeholders.
                    findViewById(R.id.tptravelheader).setVisibility(View.GONE);
                    workPlaceProgressBar.setVisibility(View.GONE);
                    workPlaceRetryView.setVisibility(View.GONE);

                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String message) {
                workPlaceProgressBar.setVisibility(View.GONE);
                workPlaceRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        tpRepository.getTPHeaderDetailsForApproval(mTPHeader, finalNeedForOnlineMode, tpStatus);

    }


    /**
     * Fills campaign, category and work area, writing "Not Available" for any null or empty value;
     * e.g. an empty category shows "Not Available" while the other two keep their text. The
     * parameter shadows the field of the same name, so only the header the caller chose is read.
     */
    private void getWorkPlaceReportDetails(TPHeader mTPHeader) {
        String cpName = mTPHeader.getCP_Name();
        String category = mTPHeader.getCategory_Name();
        String place = mTPHeader.getWork_Area();
        if (TextUtils.isEmpty(cpName)) {
            this.cpName.setText("Not Available");
        } else {
            this.cpName.setText(cpName);
        }
        if (TextUtils.isEmpty(category)) {
            this.categoryName.setText("Not Available");
        } else {
            this.categoryName.setText(category);
        }
        if (TextUtils.isEmpty(place)) {
            this.placeWorked.setText("Not Available");
        } else {
            this.placeWorked.setText(place);
        }
        workPlaceProgressBar.setVisibility(View.GONE);
        workPlaceRetryView.setVisibility(View.GONE);
        workPlaceDetailsView.setVisibility(View.VISIBLE);
    }


    /**
     * Builds one row per doctor in doctor_details_l1: the name prefixed with "Contact Name : ",
     * the speciality, and the category joined to the region, e.g. "A | R". Each row's
     * extra-details layout goes into mDoctorViewList, the row gets an empty click listener, and
     * the section's spinner and retry view are cleared after the loop.
     */
    private void getDoctorVisitReportDetails() {
        LinearLayout doctorLayout = (LinearLayout) findViewById(R.id.doctor_details_l1);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PrivilegeUtil privilegeUtils = new PrivilegeUtil(this);
        if (mTPDoctorsList != null) {
            for (final TPDoctors tpDoctorsList : mTPDoctorsList) {


                View doctorVisitReportView = inflater.inflate(R.layout.activity_doctor_approval_report, null);
                TextView doctorName = (TextView) doctorVisitReportView.findViewById(R.id.doctor_name);
                TextView entryDateTextView = (TextView) doctorVisitReportView.findViewById(R.id.time);

                TextView category = (TextView) doctorVisitReportView.findViewById(R.id.doctor_details);
                TextView secondaryCount = (TextView) doctorVisitReportView.findViewById(R.id.area_primary_details);
                TextView primaryCount = (TextView) doctorVisitReportView.findViewById(R.id.area_secondary_details);

                View mDivider = doctorVisitReportView.findViewById(R.id.divider);


                TextView accompanist = (TextView) doctorVisitReportView.findViewById(R.id.doctor_accompanist_name);
                final View expandedView = doctorVisitReportView.findViewById(R.id.doctor_extra_details_layout);
                mDoctorViewList.add(expandedView);

                doctorName.setText("Contact Name : " + tpDoctorsList.getDoctor_Name());


                category.setText(tpDoctorsList.getSpeciality_Name());
                secondaryCount.setText(tpDoctorsList.Category_Name + " | " + tpDoctorsList.getRegion_Name());

                accompanist.setText(tpDoctorsList.getDoctor_Name());
                doctorLayout.addView(doctorVisitReportView);
                doctorVisitReportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Hides the divider under the last row only: with three doctors, indexOf gives 2
                // for the third, which equals size - 1.
                if (mTPDoctorsList.indexOf(tpDoctorsList) == mTPDoctorsList.size() - 1) {
                    mDivider.setVisibility(View.GONE);
                }
            }

            doctorDetailView.setVisibility(View.VISIBLE);
            doctorDetailsProgressBar.setVisibility(View.GONE);
            doctorDetailsRetryView.setVisibility(View.GONE);
        }
    }


    /**
     * The up arrow closes the screen without sending a decision; other items go to the parent's
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends one decision for the day's plan. status 1 means approve and 0 means reject, and it is
     * sent as the string "1" or "0". The approver's name and code come from the logged-in user's
     * preferences, while the call passes the plan owner's user code, month and year. Nothing is
     * sent, and no message is shown, when the network is unavailable.
     */
    private void updateTPStatus(int status, String Reason) {

        try {
            if (NetworkUtils.isNetworkAvailable(TPFieldRCPAApprovalPerDayReportActivity.this)) {
                // mProgressDialog is inherited from RootActivity; the non-cancelable spinner
                // blocks input until one of the callbacks hides it.
                mProgressDialog = new ProgressDialog(TPFieldRCPAApprovalPerDayReportActivity.this);
                mProgressDialog.setMessage("Processing...Please wait");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

                TourPlannerService tpService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
                // The service takes a list, so the single decision is wrapped in a one-element
                // list.
                List<UpdateTPStatus> mUpdateTpStatusList = new ArrayList<UpdateTPStatus>();
                UpdateTPStatus ust = new UpdateTPStatus();
                ust.setApproved_User_Name(PreferenceUtils.getUserName(getApplicationContext()));
                ust.setApproved_User_Code(PreferenceUtils.getUserCode(getApplicationContext()));
                ust.setUnapproval_Reason(Reason);
                ust.setTP_Id(mTPHeader.getTP_Id());
                ust.setStatus(Integer.toString(status));
                ust.setCompany_Code(PreferenceUtils.getCompanyCode(TPFieldRCPAApprovalPerDayReportActivity.this));
                mUpdateTpStatusList.add(ust);
                tpService.updateTPStatus68(PreferenceUtils.getCompanyCode(TPFieldRCPAApprovalPerDayReportActivity.this), mTPHeader.getUser_Code(), mTPHeader.getTP_Month(), mTPHeader.getTP_Year(), mUpdateTpStatusList).enqueue(new Callback<APIResponse<UpdateTPStatus>>() {
                    @Override
                    public void onResponse(Response response, Retrofit retrofit) {
                        APIResponse updateTpStatus = (APIResponse) response.body();
                        // A body whose status is 1 shows the server message and closes the screen.
                        // Any other reply keeps the screen open so the user can try again.
                        if (updateTpStatus != null && updateTpStatus.getStatus() == 1) {
                            hideProgressDialog();
                            Toast.makeText(TPFieldRCPAApprovalPerDayReportActivity.this, updateTpStatus.getMessage(), Toast.LENGTH_SHORT).show();

                            finish();
                        } else {
                            hideProgressDialog();
                            Toast.makeText(TPFieldRCPAApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                        }


                    }

                    // A transport failure, unlike a reply with another status, gets a generic
                    // message; the screen stays open in both cases.
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgressDialog();
                        Toast.makeText(TPFieldRCPAApprovalPerDayReportActivity.this, "Something went wrong, Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });


            }


        } catch (Exception ex) {
            // Errors while building or sending the request are logged and otherwise ignored.
            Log.e("update dcr status", ex.toString());
        }
    }


    /**
     * A second decision dialog built from dcr_approve_reject_popup, which opens only with a
     * network connection. For status 1 the skip button is shown and sends an empty reason; for
     * status 0 skip is hidden and ok requires a non-blank reason.
     */
    public void showPopup(final int status) {
        if (NetworkUtils.isNetworkAvailable(TPFieldRCPAApprovalPerDayReportActivity.this)) {

            AlertDialog.Builder popupBuilder = new AlertDialog.Builder(this);
            popupBuilder.setView(R.layout.dcr_approve_reject_popup);
            final AlertDialog alert = popupBuilder.create();
            alert.setCancelable(true);
            alert.show();
            // These views are looked up after show(), because an AlertDialog installs its content
            // view only when it is shown.
            TextView confirmationheading = (TextView) alert.findViewById(R.id.heading);
            final CustomFontEditText reason_text = (CustomFontEditText) alert.findViewById(R.id.reason_text);
            CustomFontTextView ok = (CustomFontTextView) alert.findViewById(R.id.ok);
            CustomFontTextView skip = (CustomFontTextView) alert.findViewById(R.id.skip);
            if (status == 1)
                skip.setVisibility(View.VISIBLE);
            else
                skip.setVisibility(View.GONE);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(TPFieldRCPAApprovalPerDayReportActivity.this)) {
                        // A blank rejection reason keeps the dialog open, clears the text and
                        // turns the hint red as a prompt.
                        if (status == 0) {
                            if (TextUtils.isEmpty(reason_text.getText().toString().trim())) {
                                reason_text.setHintTextColor(getResources().getColor(R.color.dark_red));
                                reason_text.setText("");
                                reason_text.setHint("Please enter your reason");
                            } else {
                                // The trimmed reason is also stored in the public reason field
                                // before the request is sent.
                                reason = reason_text.getText().toString().trim();
                                updateTPStatus(status, reason);
                                alert.dismiss();
                            }
                        } else {
                            // Approval accepts any reason, including one that is empty after
                            // trimming.
                            reason = reason_text.getText().toString().trim();
                            updateTPStatus(status, reason);
                            alert.dismiss();
                        }
                    }

                }
            });

            // Skip dismisses the dialog first and then sends the decision with an empty reason, as
            // long as the network is available.
            skip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(TPFieldRCPAApprovalPerDayReportActivity.this)) {
                        alert.dismiss();
                        updateTPStatus(status, "");
                    }
                }
            });
            // Cancelling only dismisses the dialog; no decision is sent.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Unlike the other loads, this one stores the result in the field before checking it, so
     * mTPDoctorsList can become null or empty. The row builder runs only for a non-empty list. The
     * query takes the company code, header and tpStatus.
     */
    private void getDoctorDetails() {

        doctorDetailsProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository tpRepository = new TourPlannerRepository(this);
        tpRepository.setTpDoctorDetails(new TourPlannerRepository.GetTpDoctorDetails() {

            @Override
            public void GetTpDoctorSuccess(List<TPDoctors> _mTPDoctorsList) {
                mTPDoctorsList = _mTPDoctorsList;
                if (mTPDoctorsList != null && mTPDoctorsList.size() > 0) {
                    mDoctorVisitList.setVisibility(View.VISIBLE);
                    mDoctorVisitCount.setVisibility(View.VISIBLE);
                    doctorVisitEmptyList.setVisibility(View.GONE);
                    // The count label fills the doctor_visit_text format with the list size; e.g.
                    // four doctors put "4" into the string's placeholder.
                    mDoctorVisitCount.setText(String.format(getResources().getString(R.string.doctor_visit_text), String.valueOf(
                            mTPDoctorsList.size())));
                    getDoctorVisitReportDetails();
                } else {
                    // An empty result hides the list and count, shows the empty label, and clears
                    // the spinner and retry view.
                    doctorVisitEmptyList.setVisibility(View.VISIBLE);
                    mDoctorVisitList.setVisibility(View.GONE);
                    mDoctorVisitCount.setVisibility(View.GONE);
                    doctorDetailsProgressBar.setVisibility(View.GONE);
                    doctorDetailsRetryView.setVisibility(View.GONE);
                }

            }

            @Override
            public void GetTpDoctorFailure(String message) {
                doctorDetailsRetryView.setVisibility(View.VISIBLE);
                doctorDetailsProgressBar.setVisibility(View.GONE);
                Toast.makeText(TPFieldRCPAApprovalPerDayReportActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        tpRepository.getTpDoctorDetailsForApproval(companyCode, mTPHeader, tpStatus);
    }

    /**
     * The repository call here takes only the header and tpStatus.
     */
    void getTPSFCPerDayReportDetails(int needOnlineMode) {
        travelDetailsProgressBar.setVisibility(View.VISIBLE);

        TourPlannerRepository tpRepository1 = new TourPlannerRepository(this);
        tpRepository1.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> _tpSFCList) {
                if (_tpSFCList != null && _tpSFCList.size() > 0) {


                    // Copies the entries, in the same order, into a fresh list before binding.
                    List<TPSFC> tpSFCList = new ArrayList<>();
                    for (TPSFC tpSFC : _tpSFCList) {
                        tpSFCList.add(tpSFC);
                    }

                    bindTPSFCDetails(tpSFCList);
                } else {
                    // With no travel legs, travel_parent_view is hidden and the empty label is
                    // shown.
                    findViewById(R.id.travel_parent_view).setVisibility(View.GONE);
                    travelDetailsProgressBar.setVisibility(View.GONE);
                    travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    travelDetailsRetryLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String message) {
                travelDetailsProgressBar.setVisibility(View.GONE);
                travelDetailsRetryLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        tpRepository1.getTpFieldTPSFCDetailsForApproval(mTPHeader, tpStatus);
    }

    /**
     * Adds one row per travel leg with from place, to place and distance, e.g. a distance of 12
     * shows as "12 KM ". The spinner and retry view are cleared only when a non-null list is
     * passed.
     */
    void bindTPSFCDetails(List<TPSFC> fieldTPSFCList) {
        LinearLayout travelLayout = (LinearLayout) findViewById(R.id.place_details_ll);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (fieldTPSFCList != null) {
            for (TPSFC tpsfc : fieldTPSFCList) {
                View doctorVisitReportView = inflater.inflate(R.layout.activity_travel_report,
                        null);
                TextView fromtext = (TextView) doctorVisitReportView.findViewById(R.id.from_place);
                TextView totext = (TextView) doctorVisitReportView.findViewById(R.id.to_place);
                TextView travelDistance = (TextView) doctorVisitReportView.findViewById(R.id.travelDistance);
                fromtext.setText(tpsfc.getFrom_Place());
                totext.setText(tpsfc.getTo_Place());
                travelDistance.setText(tpsfc.getDistance()+" KM ");
                travelLayout.addView(doctorVisitReportView);


            }


            travelDetailsProgressBar.setVisibility(View.GONE);
            travelDetailsRetryLayout.setVisibility(View.GONE);
            travelLayout.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Builds product rows inside the success callback, with no separate binder. Each row shows the
     * product name and a line such as "Quantity Provided : 5 | Current Stock : 20".
     */
    void getTPProducts() {
        productDetailsProgressBar.setVisibility(View.VISIBLE);

        TourPlannerRepository tpRepository1 = new TourPlannerRepository(this);
        tpRepository1.SetTPProduct(new TourPlannerRepository.GetTPProduct() {
            @Override
            public void GetTpProductSuccess(List<TPProduct> _tpProductList) {
                if (_tpProductList != null && _tpProductList.size() > 0) {
                    tpProductList = _tpProductList;
                    LinearLayout sampleLayout = (LinearLayout) findViewById(R.id.product_details_ll);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (tpProductList != null) {

                        for (TPProduct products : tpProductList) {

                            View tpProductsView = inflater.inflate(R.layout.activity_doctor_sample_products_report, null);

                            TextView sampleName = (TextView) tpProductsView.findViewById(R.id.samples_name);
                            TextView qutantity = (TextView) tpProductsView.findViewById(R.id.samples_quantity);

                            sampleName.setText(products.getProduct_Name());
                            String Text = "Quantity Provided" + " : " + products.getQuantity_Provided() + " | " + "Current Stock" + " : " + products.getCurrent_Stock();
                            qutantity.setText(Text);

                            sampleLayout.addView(tpProductsView);


                        }

                        sampleLayout.setVisibility(View.VISIBLE);
                        productDetailsProgressBar.setVisibility(View.GONE);
                        prodcutDetailsRetryView.setVisibility(View.GONE);

                    }
                    // The empty label is hidden for any non-empty result.
                    stockiestEmptyList.setVisibility(View.GONE);


                } else {

                    // With no products, the empty label is shown and the spinner and retry view
                    // are hidden.
                    productDetailsProgressBar.setVisibility(View.GONE);
                    stockiestEmptyList.setVisibility(View.VISIBLE);
                    prodcutDetailsRetryView.setVisibility(View.GONE);

                }
            }

            @Override
            public void GetTpProductFailure(String message) {
                prodcutDetailsRetryView.setVisibility(View.VISIBLE);
                productDetailsProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
        tpRepository1.GetTPProductsForApproval(companyCode, mTPHeader, tpStatus);

    }

    /**
     * Checks the logged-in user before opening a decision dialog, under a non-cancelable spinner.
     * The listener is registered before getUserStatusDetails is called. A non-empty user list
     * opens the approve dialog for status 1 and the reject dialog for any other status; an empty
     * list or a failure shows an authentication message instead.
     */
    private void checkUserAuthentication(final int status) {
        try {

            mProgressDialog = new ProgressDialog(TPFieldRCPAApprovalPerDayReportActivity.this);
            mProgressDialog.setMessage("Checking User Authentication");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();


            userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {

                @Override
                public void getCheckUserAuthenticationSuccessCB(List<User> userList) {
                    if (userList != null && userList.size() > 0) {
                        mProgressDialog.dismiss();
                        if (status == 1)
                            showAlertPopup(1);
                        else
                            showAlertPopup(0);
                        Log.d("HiDoctor","Done ActionBar");
                    } else {
                        mProgressDialog.dismiss();
                        showMessagebox(TPFieldRCPAApprovalPerDayReportActivity.this,
                                "Authentication Failed. Please check and retry.", null, true);

                    }
                    LOG_TRACER.d("parm CheckUserAuthenticationSuccessCB>>>>>>>>" + (userList != null ? userList.size() : 0) + " >>>>> STATUS>>>>>>" + status);

                }

                @Override
                public void getCheckUserAuthenticationFailureCB(String message) {
                    mProgressDialog.dismiss();
                    showMessagebox(TPFieldRCPAApprovalPerDayReportActivity.this,
                            "Authentication Failed. Please check and retry.", null, true);
                }
            });
            // These locals shadow the fields and read the company and user codes again from
            // preferences, together with the region code.
            String companyCode = PreferenceUtils.getCompanyCode(this);
            String userCode = PreferenceUtils.getUserCode(this);
            String regionCode = PreferenceUtils.getRegionCode(this);
            userRepository.getUserStatusDetails(companyCode, userCode, regionCode);


        } catch (Exception ex) {
            LOG_TRACER.d("parm exception " + ex);
        }
    }

    /**
     * Opens the shared reason dialog for status 1 (approve) or 0 (reject); any other status opens
     * nothing. The close button only dismisses. The confirm button does nothing while offline,
     * which leaves the dialog open; otherwise it sends the reason through updateTPStatus and
     * dismisses.
     */
    private void showAlertPopup(final int status) {
        try {
            if (messageDialog != null) {
                if (status == 1) {
                    messageDialog.showAlertDialogWithReason(this, status, getResources().getString(R.string.reason_for_approval), getResources().getString(R.string.close), getResources().getString(R.string.approval), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dialogDismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.isNetworkAvailable(TPFieldRCPAApprovalPerDayReportActivity.this)) {
                                // Approval sends whatever reason was typed, an empty one included.
                                String reason = messageDialog.getReason();
                                updateTPStatus(status, reason);
                                messageDialog.dialogDismiss();
                            }

                        }
                    }, false);
                } else if (status == 0) {
                    messageDialog.showAlertDialogWithReason(this, status, getResources().getString(R.string.reason_for_rejection), getResources().getString(R.string.close), getResources().getString(R.string.rejection), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dialogDismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.isNetworkAvailable(TPFieldRCPAApprovalPerDayReportActivity.this)) {
                                String reason = messageDialog.getReason();
                                // Rejection needs a non-empty reason; otherwise the dialog shows
                                // its invalid-reason message and stays open.
                                if (TextUtils.isEmpty(reason)) {
                                    messageDialog.showInValidReasonText();
                                } else {
                                    updateTPStatus(status, reason);
                                    messageDialog.dialogDismiss();
                                }

                            }

                        }
                    }, false);
                }

            }
        } catch (Exception ex) {
            // Failures while opening the dialog are logged and ignored.
            LOG_TRACER.d("parm Exception in showAlertPopup" + ex);
        }

    }
}
