/*
 * Shows one day of a tour plan to an approver and sends the approve or reject decision. onCreate
 * reads the TPHeader from the "tp_obj" extra and then starts three separate loads: work place,
 * travel routes and activities. Each load has its own progress bar, empty text and retry view, and
 * its retry re-runs only that load. Approve and reject taps open a reason dialog through
 * showAlertPopup, whose confirm button calls updateTPStatus to post the status and close the
 * screen on success. mTPHeader feeds every load and the update, and tpStatus feeds every load, so
 * both are set in onCreate before any of them run.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.UpdateTPStatus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TPAttendanceApprovalPerDayReportActivity extends RootActivity {
    static final LogTracer LOG_TRACER = LogTracer.instance(TPAttendanceApprovalPerDayReportActivity.class);
    TextView travelPlaceEmptyList, activityEmptyList, categoryName, placeWorked, workingTime, expenseEmptyList;
    List<DCRExpense> tpExpenseList;
    List<DCRTravelledPlaces> tpTravelledPlacesList;
    List<TPHeader> tpTimeSheetList;
    /**
     * TP_Date is the header's date string, read with the pattern yyyy-MM-dd. TPDate is that date
     * reformatted for display.
     */
    String TPDate, TP_Date, TP_Status;
    TPHeader mTPHeader;
    View mTpReject;
    /**
     * approveView, rejectView and workDetailsView are filled by the generated binder.
     * approve_reject_layout and reject_layout_cv are looked up by id in onCreate.
     */
    View approveView, rejectView, approve_reject_layout, reject_layout_cv, workDetailsView;
    View workRetryView, travelRetryView, activityRetryView;
    ProgressBar workProgressBar, travelProgressBar, activityProgressBar;
    UserRepository userRepository;
    MessageDialog messageDialog;
    String userCode;
    /**
     * Boxed Boolean that is assigned only when the "tp_obj" extra is present. onCreate and
     * setActionBarText unbox it.
     */
    Boolean isFromTpReject;
    /**
     * Set to 1 when the screen is opened with "tp_reject" true and to 2 otherwise. It is passed
     * unchanged to every repository lookup.
     */
    int tpStatus;
    View.OnClickListener mOnClickListener;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tour_planner_attendance_approval_per_day_report);
        // Must run before any binder-filled field is used. The retry listeners, progress bars and
        // approve and reject listeners all depend on it.
        ButterKnife.bind(this);
        categoryName = (TextView) findViewById(R.id.work_category_details);
        placeWorked = (TextView) findViewById(R.id.work_place_details);
        workingTime = (TextView) findViewById(R.id.work_time_details);
        travelPlaceEmptyList = (TextView) findViewById(R.id.travel_empty_list);
        activityEmptyList = (TextView) findViewById(R.id.activity_empty_list);
        expenseEmptyList = (TextView) findViewById(R.id.expense_empty_list);
        approve_reject_layout = findViewById(R.id.approve_reject_layout);
        reject_layout_cv = findViewById(R.id.reject_layout_cv);
        mTpReject = findViewById(R.id.reject_layout_ll);
        userRepository = new UserRepository(this);
        messageDialog = new MessageDialog(this);
        // mTPHeader, the dates and isFromTpReject are assigned only inside this block. Every later
        // step in onCreate reads them.
        if (getIntent().getSerializableExtra("tp_obj") != null) {

            mTPHeader = (TPHeader) getIntent().getSerializableExtra("tp_obj") ;
            TP_Date = mTPHeader.getTP_Date();
            TP_Status = AppUtil.getdcrStatusName(mTPHeader.getTP_Status());
            TPDate = DateHelper.getDisplayFormat(TP_Date, "yyyy-MM-dd");
            isFromTpReject = getIntent().getBooleanExtra("tp_reject", false);
        }
        // Picks which bottom bar is visible: the single reject bar for the reject path, or the
        // approve and reject pair otherwise.
        if (isFromTpReject) {
            tpStatus = 1;
            approve_reject_layout.setVisibility(View.GONE);
            reject_layout_cv.setVisibility(View.VISIBLE);
        } else {
            tpStatus = 2;
            approve_reject_layout.setVisibility(View.VISIBLE);
            reject_layout_cv.setVisibility(View.GONE);
        }
        // Defaults to 0 when the extra is missing. It is final so that the three retry listeners
        // below can re-use it.
        final int finalNeedForOnlineMode = getIntent().getIntExtra("NEED_ONLINE", 0);
        userCode = PreferenceUtils.getUserCode(this);
        addListeners();//Submit Bottom Layout click listener
        setActionBarText();
        // The three loads run independently, so one section can show its data while another shows
        // its retry view.
        getWorkPlacePerDayReportDetails(finalNeedForOnlineMode);
        getTPSFCPerDayReportDetails(finalNeedForOnlineMode);
        getActivityPerDayReportDetails(finalNeedForOnlineMode);
        // Hides the retry view and repeats only the work-place load, which shows its progress bar
        // again.
        workRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workRetryView.setVisibility(View.GONE);
                getWorkPlacePerDayReportDetails(finalNeedForOnlineMode);
            }
        });
        travelRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                travelRetryView.setVisibility(View.GONE);
                getTPSFCPerDayReportDetails(finalNeedForOnlineMode);
            }
        });
        activityRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityRetryView.setVisibility(View.GONE);
                getActivityPerDayReportDetails(finalNeedForOnlineMode);
            }
        });
    }

    /**
     * UnApprove and Approve mOnClickListener. Here sets onclicklistener for unapprove and approve buttons.
     */
    private void addListeners() {
        // Both reject ids open the rejection dialog (0) and the approve id opens the approval
        // dialog (1). Only one of the two reject views is visible at a time, depending on
        // isFromTpReject.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.reject_layout:
                        showAlertPopup(0);
                        break;
                    case R.id.reject_layout_ll:
                        showAlertPopup(0);
                        break;
                    case R.id.approve_layout:

                        showAlertPopup(1);
                        break;
                    default:
                        break;
                }
            }
        };
        approveView.setOnClickListener(mOnClickListener);
        rejectView.setOnClickListener(mOnClickListener);
        mTpReject.setOnClickListener(mOnClickListener);
    }

    /**
     * Needs mTPHeader and isFromTpReject from onCreate. The title is "employee name (user type
     * name)". The subtitle joins the attendance label, the date in the configured display format,
     * " | " and a status word.
     */
    private void setActionBarText() {
        mActionBar = getSupportActionBar();
        ConfigSettingsUtil configSettings;
        configSettings = new ConfigSettingsUtil(this);
        String outputFormat = configSettings.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        mActionBar.setTitle(mTPHeader.getEmployee_Name() + " (" + mTPHeader.getUser_Type_Name() + ")");
        StringBuilder stringBuilder = new StringBuilder(getString(R.string.attendance_actionBar));
        stringBuilder.append(DateHelper.getDisplayFormatFromConfig(TP_Date, "yyyy-MM-dd", outputFormat));
        stringBuilder.append(" | ");
        // The word follows the same flag that sets tpStatus to 1 or 2.
        if (isFromTpReject) {
            stringBuilder.append("Approved");
        } else {
            stringBuilder.append("APPLIED");
        }
        mActionBar.setSubtitle(stringBuilder.toString());

    }

    /**
     * Shows the work section's progress bar, then fetches the day's headers through a repository
     * whose callback fills the category and place texts.
     */
    private void getWorkPlacePerDayReportDetails(int networkStatus) {
        workProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository mTPRepository = new TourPlannerRepository(this);
        mTPRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeader) {
                if (tpHeader != null && tpHeader.size() > 0) {
                    TPHeader tpHeaderObj = new TPHeader();
                    // Keeps the last entry whose activity is 2. For entries with activities 1, 2,
                    // 2, the third entry is used.
                    for (TPHeader tpHeaderItems : tpHeader) {
                        if (tpHeaderItems.getActivity() == 2) {
                            tpHeaderObj = tpHeaderItems;

                        }
                    }
                    // When no entry has activity 2, a newly constructed TPHeader is passed instead
                    // of a matching one.
                    getWorkPlaceReportDetails(tpHeaderObj);
                } else {
                    // An empty or null result still shows the details block, but its texts stay
                    // unfilled.
                    workDetailsView.setVisibility(View.VISIBLE);
                    workProgressBar.setVisibility(View.GONE);
                    workRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String eMsg) {
                // Hides the spinner and shows the retry view so the user can repeat the request.
                workProgressBar.setVisibility(View.GONE);
                workRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });

        // Makes the same request as the activity loader with the same arguments. The two sections
        // differ only in how they use the list.
        mTPRepository.getTPHeaderDetailsForApproval(mTPHeader, networkStatus, tpStatus);

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one shows "Not Available".
     */
    private void getWorkPlaceReportDetails(TPHeader tpHeaderList) {

        String categoryDetails = tpHeaderList.getCategory_Name();
        String workAreaName = tpHeaderList.getWork_Area();

        if (TextUtils.isEmpty(categoryDetails)) {
            categoryName.setText("Not Available");
        } else {
            categoryName.setText(categoryDetails);
        }
        if (TextUtils.isEmpty(workAreaName)) {
            placeWorked.setText("Not Available");
        } else {
            placeWorked.setText(workAreaName);
        }
        workDetailsView.setVisibility(View.VISIBLE);
        workProgressBar.setVisibility(View.GONE);
        workRetryView.setVisibility(View.GONE);
    }

    /**
     * Uses the same header request as the work-place loader, but keeps the whole list in
     * tpTimeSheetList for one row per entry.
     */
    private void getActivityPerDayReportDetails(int networkStatus) {
        activityProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository mTPRepository = new TourPlannerRepository(this);
        mTPRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeader) {
                if (tpHeader != null && tpHeader.size() > 0) {
                    tpTimeSheetList = tpHeader;
                    getActivityReportDetails();
                } else {
                    activityEmptyList.setVisibility(View.VISIBLE);
                    activityProgressBar.setVisibility(View.GONE);
                    activityRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String eMsg) {
                activityProgressBar.setVisibility(View.GONE);
                activityRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Activity Details", Toast.LENGTH_SHORT).show();
            }
        });

        mTPRepository.getTPHeaderDetailsForApproval(mTPHeader, networkStatus, tpStatus);
    }

    /**
     * Inflates one timesheet row per header and sets its activity name. Rows are appended to
     * activity_details_ll without clearing what is already there.
     */
    private void getActivityReportDetails() {
        LinearLayout viewLayout = (LinearLayout) findViewById(R.id.activity_details_ll);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (tpTimeSheetList != null) {
            for (TPHeader tpHeaderList : tpTimeSheetList) {
                View activityDetails = inflater.inflate(R.layout.activity_timesheet_report, null);
                new ArrayList<>();
                TextView activityNameEdt, activityDetailTxt;
                activityNameEdt = (TextView) activityDetails.findViewById(R.id.activity_name);
                activityDetailTxt = (TextView) activityDetails.findViewById(R.id.activity_details);
                activityNameEdt.setText(tpHeaderList.getActivity_Name());
                viewLayout.addView(activityDetails);
            }
        }
        // These visibility updates happen even when tpTimeSheetList is null, so the spinner always
        // stops.
        viewLayout.setVisibility(View.VISIBLE);
        activityProgressBar.setVisibility(View.GONE);
        activityRetryView.setVisibility(View.GONE);
    }

    /**
     * @method showPopup is used display the Unapprove popup if the user is try to Unapproved TP.
     * @params popupStatus contains there are two types: 0 - For Unaproved and 1 - For Approve.
     */
    public void showPopup(final int popupStatus) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            /**
             * Alert of build instance
             */
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setView(R.layout.dcr_approve_reject_popup);
            final AlertDialog alert = alertBuilder.create();
            alert.setCancelable(true);
            alert.show();
            TextView headingView = (TextView) alert.findViewById(R.id.heading);
            final CustomFontEditText reasonText = (CustomFontEditText) alert.findViewById(R.id.reason_text);
            CustomFontTextView okButton = (CustomFontTextView) alert.findViewById(R.id.ok);
            CustomFontTextView skipButton = (CustomFontTextView) alert.findViewById(R.id.skip);
            // Only the approve dialog (1) offers a skip button.
            if (popupStatus == 1) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked again at tap time. An offline tap leaves the dialog
                    // open and sends nothing.
                    if (NetworkUtils.isNetworkAvailable(TPAttendanceApprovalPerDayReportActivity.this)) {
                        if (popupStatus == 0) {
                            // A rejection needs a non-blank reason. A blank one clears the field,
                            // turns the hint red and keeps the dialog open.
                            if (TextUtils.isEmpty(reasonText.getText().toString().trim())) {
                                reasonText.setHintTextColor(getResources().getColor(R.color.dark_red));
                                reasonText.setText("");
                                reasonText.setHint("Please enter your reason");
                            } else {
                                updateTPStatus(popupStatus, reasonText.getText().toString().trim());
                                alert.dismiss();
                            }
                        } else {
                            // An approval sends the trimmed reason, which may be empty.
                            updateTPStatus(popupStatus, reasonText.getText().toString().trim());
                            alert.dismiss();
                        }

                    }
                }

            });
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(TPAttendanceApprovalPerDayReportActivity.this)) {
                        alert.dismiss();
                        // Skip sends an empty reason with the same status.
                        updateTPStatus(popupStatus, "");
                    }
                }
            });
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * @method updateTPStatus is used for TP status update in API
     */
    private void updateTPStatus(final int statusApprove, String reason) {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Processing...Please waitt");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

                TourPlannerService tourPlannerService = RetrofitAPIBuilder.getInstance()
                        .create(TourPlannerService.class);
                List<UpdateTPStatus> updateTPStatusList = new ArrayList<>();
                UpdateTPStatus updateTPStatus = new UpdateTPStatus();
                /**
                 * Approver details
                 */
                updateTPStatus.setApproved_User_Name(PreferenceUtils.getUserName(getApplicationContext()));
                updateTPStatus.setApproved_User_Code(PreferenceUtils.getUserCode(getApplicationContext()));
                updateTPStatus.setUnapproval_Reason(reason);
                /**
                 * TP Details
                 */
                updateTPStatus.setTP_Id(mTPHeader.getTP_Id());
                // Callers pass 1 for approve and 0 for reject, so the status is sent as the string
                // "1" or "0".
                updateTPStatus.setStatus(Integer.toString(statusApprove));
                updateTPStatus.setCompany_Code(PreferenceUtils.getCompanyCode(this));
                updateTPStatusList.add(updateTPStatus);

                // The user code, month and year come from the viewed plan's header, while the
                // approver's name and code come from the logged-in user's preferences.
                tourPlannerService.updateTPStatus68(PreferenceUtils.getCompanyCode(this), mTPHeader.getUser_Code(), mTPHeader.getTP_Month(), mTPHeader.getTP_Year(), updateTPStatusList)
                        .enqueue(new Callback<APIResponse<UpdateTPStatus>>() {
                            @Override
                            public void onResponse(Response<APIResponse<UpdateTPStatus>> response, Retrofit retrofit) {
                                APIResponse<UpdateTPStatus> apiResponse = response.body();
                                // Only status 1 closes the screen, after toasting the server
                                // message. Any other status or a null body keeps the screen open
                                // so the user can try again.
                                if (apiResponse != null) {
                                    mProgressDialog.dismiss();
                                    if (apiResponse.getStatus() == 1) {
                                        Toast.makeText(TPAttendanceApprovalPerDayReportActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(TPAttendanceApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    mProgressDialog.dismiss();
                                    Toast.makeText(TPAttendanceApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // A network or parsing failure dismisses the dialog and toasts the
                                // throwable's text. The screen stays open.
                                mProgressDialog.dismiss();
                                Toast.makeText(TPAttendanceApprovalPerDayReportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        } catch (Exception e) {
            // An exception here is only logged, with no message to the user.
            Log.e("update dcr status", e.toString());
        }

    }

    /**
     * Loads the day's travel routes through its own repository and callback. It runs the same
     * progress, empty and retry flow as the other sections.
     */
    void getTPSFCPerDayReportDetails(int needforOnline) {
        travelProgressBar.setVisibility(View.VISIBLE);
        TourPlannerRepository mTPRepository = new TourPlannerRepository(this);
        mTPRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpsfcList) {
                if (tpsfcList != null && tpsfcList.size() > 0) {
                    // Copies the entries into a new list before binding.
                    List<TPSFC> tpsfcList1 = new ArrayList<TPSFC>();
                    for(TPSFC obj:tpsfcList){
                        tpsfcList1.add(obj);
                    }
                    bindTPSFCDetails(tpsfcList1);
                } else {
                    (findViewById(R.id.traveltpheader)).setVisibility(View.GONE);
                    travelPlaceEmptyList.setVisibility(View.VISIBLE);
                    travelProgressBar.setVisibility(View.GONE);
                    travelRetryView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String eMsg) {
                travelProgressBar.setVisibility(View.GONE);
                travelRetryView.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting SFC Details", Toast.LENGTH_SHORT).show();
            }
        });

        mTPRepository.getTpFieldTPSFCDetailsForApproval(mTPHeader, tpStatus);
    }

    /**
     * Inflates one row per route with its from place, to place and distance. A distance of 12 is
     * shown as "12 KM ".
     */
    void bindTPSFCDetails(List<TPSFC> tpsfcList) {
        LinearLayout viewLayout = (LinearLayout) findViewById(R.id.place_details_ll);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (tpsfcList != null) {
            for (TPSFC tpFieldTPSFC : tpsfcList) {
                View travelDetails = inflater.inflate(R.layout.activity_travel_report, null);
                TextView from_place, to_place, distance;
                from_place = (TextView) travelDetails.findViewById(R.id.from_place);
                to_place = (TextView) travelDetails.findViewById(R.id.to_place);
                distance = (TextView) travelDetails.findViewById(R.id.travelDistance);

                from_place.setText(tpFieldTPSFC.getFrom_Place());
                to_place.setText(tpFieldTPSFC.getTo_Place());
                distance.setText(tpFieldTPSFC.getDistance() + " KM ");
                viewLayout.addView(travelDetails);
            }
            // The spinner is stopped only when the list is non-null.
            travelProgressBar.setVisibility(View.GONE);
            travelRetryView.setVisibility(View.GONE);
            viewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's up button closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog, registers the listener and only then requests the user's status.
     * The callback therefore exists before any reply can arrive.
     */
    private void checkUserAuthentication(final int statusApprove) {
        try {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Checking User Authentication");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
                @Override
                public void getCheckUserAuthenticationSuccessCB(List<User> userList) {
                    if (userList != null && userList.size() > 0) {
                        mProgressDialog.dismiss();
                        // On a non-empty result, 1 opens the approve popup and every other value
                        // opens the reject popup.
                        if (statusApprove == 1) {
                            showPopup(1);

                        } else {
                            showPopup(0);
                        }
                        Log.d("HiDoctor", "Done ActionBar");
                    } else {
                        mProgressDialog.dismiss();
                        // An empty or null user list is treated as a failed authentication.
                        showMessagebox(TPAttendanceApprovalPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                    }
                    LOG_TRACER.d("parm " + "CheckUserAuthenticationSuccessCB>>>>>>>>" + userList.size() + " >>>>> STATUS>>>>>>" + statusApprove);
                }

                @Override
                public void getCheckUserAuthenticationFailureCB(String eMsg) {
                    mProgressDialog.dismiss();
                    showMessagebox(TPAttendanceApprovalPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);

                }
            });
            String companyCode = PreferenceUtils.getCompanyCode(this);
            String userCode = PreferenceUtils.getUserCode(this);
            String regionCode = PreferenceUtils.getRegionCode(this);
            userRepository.getUserStatusDetails(companyCode, userCode, regionCode);
        } catch (Exception e) {
            LOG_TRACER.d("parm " + "exception " + e);
        }


    }

    /**
     * @param btnVisibility set showAlertDialogWithReason message for approval and rejection
     */
    private void showAlertPopup(final int btnVisibility) {
        try {
            if (messageDialog != null) {
                if (btnVisibility == 1) {
                    messageDialog.showAlertDialogWithReason(this, btnVisibility, getResources().getString(R.string.reason_for_approval), getResources().getString(R.string.close),
                            getResources().getString(R.string.approval), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dialogDismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An offline tap on confirm leaves the dialog open and sends
                                    // nothing.
                                    if (NetworkUtils.isNetworkAvailable(TPAttendanceApprovalPerDayReportActivity.this)) {
                                        String comments = messageDialog.getReason();
                                        updateTPStatus(btnVisibility, comments);
                                        messageDialog.dialogDismiss();
                                    }
                                }
                            }, false);
                } else if (btnVisibility == 0) {
                    messageDialog.showAlertDialogWithReason(this, btnVisibility, getResources().getString(R.string.reason_for_rejection), getResources().getString(R.string.close),
                            getResources().getString(R.string.rejection), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dialogDismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtils.isNetworkAvailable(TPAttendanceApprovalPerDayReportActivity.this)) {
                                        String comments = messageDialog.getReason();
                                        // An empty reason asks the dialog to mark the reason as
                                        // invalid and keeps it open.
                                        if (TextUtils.isEmpty(comments)) {
                                            messageDialog.showInValidReasonText();
                                        } else {
                                            updateTPStatus(btnVisibility, comments);
                                            messageDialog.dialogDismiss();
                                        }

                                    }
                                }
                            }, false);
                }
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm " + "Exception in showAlertPopup" + e);
        }

    }
}
