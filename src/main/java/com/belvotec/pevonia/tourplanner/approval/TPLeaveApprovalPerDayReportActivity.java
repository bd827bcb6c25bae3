/*
 * Lets an approver review one tour-plan leave day and approve or reject it. onCreate reads the
 * TPHeader from the "tp_obj" extra and the "tp_reject" flag. The flag picks the visible panel and
 * the status, 1 or 2, used to fetch header details, which then fill the date, type and reason
 * fields. Approve or reject taps open a MessageDialog for a reason, and its submit button calls
 * updateTPStatus, which posts a one-item status list to TourPlannerService. Views and mTPHeader
 * must be set before the listeners, action bar and fetch run, the order onCreate follows.
 */
package com.belvotec.pevonia.tourplanner.approval;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.belvotec.pevonia.models.TPHeader;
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

/**
 * Shows one leave day of a tour plan for approval. It submits the approve (1) or reject (0)
 * decision to the server and closes once the server reports success.
 */
public class TPLeaveApprovalPerDayReportActivity extends RootActivity {

    private static final LogTracer LOG_TRACER = LogTracer.instance(TPLeaveApprovalPerDayReportActivity.class);
    private ActionBar mActionBar;
    TextView leaveEntryDate,leaveEntryType,leaveEntryReason;
    View mApproveRejectLayout, mApproveLayout, mRejectLayout,mTpReject,mTpRejectLayout;
    View.OnClickListener mOnClickListener;
    TPHeader mTPHeader;
    /**
     * TP_Date holds the raw "yyyy-MM-dd" date of the intent header; the other strings are derived
     * from it or from preferences in onCreate.
     */
    String TP_Date, TP_Status, TPDate,userCode;
    MessageDialog messageDialog;
    Boolean isFromTpReject;
    /**
     * Status passed to the header-detail fetch: 1 when opened from the reject flow, 2 otherwise.
     */
    int tpStatus;
    UserRepository userRepository;
    /**
     * Holds the last trimmed reason entered through showPopup.
     */
    public String reason;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setMainContentView(R.layout.activity_tour_planner_leave_approval_per_day_report);
        leaveEntryDate = (TextView)findViewById(R.id.leave_entry_date);

        leaveEntryType = (TextView)findViewById(R.id.leave_entry_type);

        leaveEntryReason = (TextView)findViewById(R.id.leave_entry_reason);
        mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
        mApproveLayout = findViewById(R.id.approve_layout);
        mRejectLayout = findViewById(R.id.reject_layout);
        mTpReject = findViewById(R.id.reject_layout_ll);
        mTpRejectLayout = findViewById(R.id.reject_layout_cv);
        userRepository = new UserRepository(this);
        messageDialog = new MessageDialog(this);
        // The intent header also supplies the TP id, user code, month and year that updateTPStatus
        // later sends to the server.
        if (getIntent().getSerializableExtra("tp_obj") != null) {
            mTPHeader = (TPHeader) getIntent().getSerializableExtra("tp_obj");
            TP_Date = mTPHeader.getTP_Date();
            TP_Status = AppUtil.getdcrStatusName(mTPHeader
                    .getTP_Status());
            TPDate = DateHelper
                    .getDisplayFormat(TP_Date, "yyyy-MM-dd");
            // tp_reject defaults to false when absent, which selects the approve/reject panel.
            isFromTpReject = getIntent().getBooleanExtra("tp_reject", false);
        }

        // NEED_ONLINE defaults to 0 and is passed unchanged to the repository fetch.
        int needOnline = getIntent().getIntExtra("NEED_ONLINE", 0);
        userCode = PreferenceUtils.getUserCode(this);
        // In the reject flow only the reject panel is visible, so only a rejection can be
        // submitted; otherwise both approve and reject are offered.
        if (isFromTpReject)
        {
            tpStatus = 1;
            mApproveRejectLayout.setVisibility(View.GONE);
            mTpRejectLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            tpStatus =2;
            mApproveRejectLayout.setVisibility(View.VISIBLE);
            mTpRejectLayout.setVisibility(View.GONE);
        }

        // Listeners and the action bar text depend on the views and mTPHeader set above, so they
        // run after them.
        addListeners();
        setActionBarText();
        //get leave per day report details
        getLeavePerDayReportDetails(needOnline);

    }

    private void getLeavePerDayReportDetails(int needOnline) {
        TourPlannerRepository tourPlannerRepository = new TourPlannerRepository(this);
        // The callback is registered before the fetch starts because the repository reports its
        // result only through it.
        tourPlannerRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(final List<TPHeader> mTPHeaderList) {
                // Only the first returned header fills the screen; a null or empty list leaves the
                // fields as the layout defines them.
                if (mTPHeaderList != null && mTPHeaderList.size() > 0) {
                    getLeaveReportDetails(mTPHeaderList.get(0));
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(final String error) {
                // A failure only shows a toast; the screen stays open with unfilled fields.
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        // The fetch uses the intent header together with the status chosen in onCreate.
        tourPlannerRepository.getTPHeaderDetailsForApproval(mTPHeader,needOnline,tpStatus);
    }

    public void addListeners()
    {
        // One listener serves all three views by switching on the view id: approve opens the
        // dialog with status 1, and both reject views open it with status 0.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                int id = view.getId();
                switch (id) {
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
    private void setActionBarText() {
        this.mActionBar = this.getSupportActionBar();
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String dateFormat = configSettingsUtil
                .GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        // The title reads "<employee> (<user type>)"; the subtitle adds the leave label, the date
        // in the configured display format, and "Approved" for the reject flow or "APPLIED"
        // otherwise.
        this.mActionBar.setTitle(mTPHeader.getEmployee_Name() + " ("
                + mTPHeader.getUser_Type_Name() + ")");
        StringBuilder builder = new StringBuilder(getString(R.string.leave_actionBar));
        builder.append(DateHelper.getDisplayFormatFromConfig(TP_Date,
                "yyyy-MM-dd", dateFormat));
        builder.append(" | ");if(isFromTpReject){builder.append("Approved");}else {builder.append("APPLIED");}
        this.mActionBar.setSubtitle(builder.toString());
    }
    /**
     * The parameter shadows the field, so the fields show the header returned by the fetch rather
     * than the one from the intent.
     */
    private void getLeaveReportDetails(TPHeader mTPHeader) {

        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String dateFormat = configSettingsUtil
                .GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        leaveEntryDate.setText(DateHelper.getDisplayFormatFromConfig(mTPHeader.getTP_Date(), "yyyy-MM-dd", dateFormat));
        leaveEntryType.setText(mTPHeader.getActivity_Name());
        leaveEntryReason.setText(mTPHeader.getRemarks());
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();

        // The home arrow closes the screen without submitting anything.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when no network is available. Otherwise it shows a non-cancelable progress
     * dialog and builds one UpdateTPStatus from the approver's name and code, the reason, the TP
     * id, the status as a string ("1" or "0") and the company code. It then posts it, and each
     * callback branch dismisses the dialog.
     */
    private void updateTPStatus(int status, String unApprovalReason) {
        try {
            if (NetworkUtils.isNetworkAvailable(TPLeaveApprovalPerDayReportActivity.this)) {
                // Stored in the inherited mProgressDialog field so the asynchronous callbacks
                // below can dismiss it.
                mProgressDialog = new ProgressDialog(TPLeaveApprovalPerDayReportActivity.this);
                mProgressDialog.setMessage("Processing...Please wait");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                TourPlannerService mTourPlannerService = RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
                List<UpdateTPStatus> updateTPStatus = new ArrayList<>();
                UpdateTPStatus updateTpStatus = new UpdateTPStatus();
                updateTpStatus.setApproved_User_Name(PreferenceUtils.getUserName(this.getApplicationContext()));
                updateTpStatus.setApproved_User_Code(PreferenceUtils.getUserCode(this.getApplicationContext()));
                updateTpStatus.setUnapproval_Reason(unApprovalReason);
                updateTpStatus.setTP_Id(mTPHeader.getTP_Id());
                updateTpStatus.setStatus(Integer.toString(status));
                updateTpStatus.setCompany_Code(PreferenceUtils.getCompanyCode(this));
                updateTPStatus.add(updateTpStatus);
                // The header's user code, month and year identify the plan being updated, while
                // the approver's identity travels in the request body.
                mTourPlannerService.updateTPStatus68(PreferenceUtils.getCompanyCode(this), mTPHeader.getUser_Code(), mTPHeader.getTP_Month(), mTPHeader.getTP_Year(), updateTPStatus).enqueue(new Callback<APIResponse<UpdateTPStatus>>() {
                    @Override
                    public void onResponse(final Response<APIResponse<UpdateTPStatus>> response, final Retrofit retrofit) {
                        // body() is null for an unsuccessful HTTP response, which is handled the
                        // same way as a failed status.
                        APIResponse<UpdateTPStatus> response1 = response.body();
                        if (response1 != null) {
                            mProgressDialog.dismiss();
                            // Only status 1 closes the screen, after toasting the server
                            // message. Any other status keeps the screen open so the user can try
                            // again.
                            if (response1.getStatus() == 1) {
                                Toast.makeText(TPLeaveApprovalPerDayReportActivity.this, response1.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(TPLeaveApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(TPLeaveApprovalPerDayReportActivity.this, "Error occured please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(final Throwable error) {
                        mProgressDialog.dismiss();
                        // Transport failures show the throwable's text and keep the screen open
                        // for another attempt.
                        Toast.makeText(TPLeaveApprovalPerDayReportActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } catch (Exception exp) {
            // Exceptions raised while building or sending the request are only logged.
            Log.e("update dcr status", exp.toString());
        }

    }
    /**
     * Shows a reason dialog when the network is available. For status 1 a skip button submits with
     * an empty reason. For status 0 skip is hidden and OK needs a non-blank reason. OK and skip
     * recheck the network at tap time and do nothing while it is down.
     */
    public void showPopup(final int status) {

        if (NetworkUtils.isNetworkAvailable(TPLeaveApprovalPerDayReportActivity.this)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(TPLeaveApprovalPerDayReportActivity.this);
            alertDialog.setView(R.layout.dcr_approve_reject_popup);
            final AlertDialog dialog = alertDialog.create();
            dialog.setCancelable(true);
            dialog.show();
            TextView heading = (TextView) dialog.findViewById(R.id.heading);
            final CustomFontEditText mReasonText = (CustomFontEditText) dialog
                    .findViewById(R.id.reason_text);

            CustomFontTextView ok = (CustomFontTextView) dialog
                    .findViewById(R.id.ok);
            final CustomFontTextView skip = (CustomFontTextView) dialog
                    .findViewById(R.id.skip);
            if (status == 1) {
                skip.setVisibility(View.VISIBLE);
            } else {

                skip.setVisibility(View.GONE);
            }

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (NetworkUtils.isNetworkAvailable(TPLeaveApprovalPerDayReportActivity.this)) {
                        if (status == 0) {
                            // The text is trimmed first, so whitespace-only input counts as empty:
                            // the box is cleared, the hint turns red and the dialog stays open.
                            if (TextUtils.isEmpty(mReasonText.getText().toString().trim())) {
                                mReasonText.setHintTextColor(TPLeaveApprovalPerDayReportActivity.this.getResources().getColor(R.color.dark_red));
                                mReasonText.setText("");
                                mReasonText.setHint("Please enter your reason");
                            } else {
                                reason = mReasonText.getText().toString().trim();
                                updateTPStatus(status, reason);
                                dialog.dismiss();
                            }
                        } else {
                            reason = mReasonText.getText().toString().trim();
                            updateTPStatus(status,  reason);
                            dialog.dismiss();
                        }
                    }

                }
            });

            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view) {
                    if (NetworkUtils.isNetworkAvailable(TPLeaveApprovalPerDayReportActivity.this)) {
                        dialog.dismiss();
                        updateTPStatus(status, "");
                    }
                }
            });
            // Cancelling only closes the dialog; no status is submitted.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel( DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        }

    }

    /**
     * Verifies the current user with the server before asking for a reason. The listener is
     * registered first, then getUserStatusDetails is called with the company, user and region
     * codes from preferences. A non-empty user list opens showAlertPopup with the same status; an
     * empty list or a failure shows an authentication message instead.
     */
    private void checkUserAuthentication(final  int statusApprove) {
        try {
            mProgressDialog = new ProgressDialog(TPLeaveApprovalPerDayReportActivity.this);
            mProgressDialog.setMessage("Checking User Authentication");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
                @Override
                public void getCheckUserAuthenticationSuccessCB(final List<User> users) {
                    if (users != null && users.size() > 0) {
                        mProgressDialog.dismiss();
                        if (statusApprove == 1) {
                            showAlertPopup(1);
                            Log.d("HiDoctor","Done ActionBar");
                        } else {
                            showAlertPopup(0);
                            Log.d("HiDoctor","Done ActionBar");
                        }
                    } else {
                        mProgressDialog.dismiss();
                        showMessagebox(TPLeaveApprovalPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                    }
                    LOG_TRACER.d("parm CheckUserAuthenticationSuccessCB>>>>>>>>" + users.size() + " >>>>> STATUS>>>>>>" + statusApprove);
                }

                @Override
                public void getCheckUserAuthenticationFailureCB(final String message) {
                    mProgressDialog.dismiss();
                    showMessagebox(TPLeaveApprovalPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                }
            });
            String companyCode = PreferenceUtils.getCompanyCode(this);
            String userCode = PreferenceUtils.getUserCode(this);
            String regionCode = PreferenceUtils.getRegionCode(this);
            userRepository.getUserStatusDetails(companyCode, userCode, regionCode);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        }

    }

    /**
     * Opens the MessageDialog for approval (1) or rejection (0); any other value shows nothing.
     * The reason is read from the dialog at submit time, not when it opens. Approval accepts an
     * empty reason. Rejection keeps the dialog open and flags the reason as invalid until text is
     * entered. Without a network the submit tap does nothing and the dialog stays open.
     */
    private void showAlertPopup(final int statusApprove) {
        try {
            if (messageDialog != null) {
                if (statusApprove == 1) {
                    messageDialog.showAlertDialogWithReason(
                            TPLeaveApprovalPerDayReportActivity.this, statusApprove, getResources().getString(R.string.reason_for_approval),
                            getResources().getString(R.string.close), getResources().getString(R.string.approval), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dialogDismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtils.isNetworkAvailable(TPLeaveApprovalPerDayReportActivity.this)) {
                                        String reason = messageDialog.getReason();
                                        updateTPStatus(statusApprove, reason);
                                        messageDialog.dialogDismiss();
                                    }
                                }
                            }, false);
                } else if (statusApprove == 0) {
                    messageDialog.showAlertDialogWithReason(
                            TPLeaveApprovalPerDayReportActivity.this, statusApprove, getResources().getString(R.string.reason_for_rejection),
                            getResources().getString(R.string.close), getResources().getString(R.string.rejection), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.dialogDismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (NetworkUtils.isNetworkAvailable(TPLeaveApprovalPerDayReportActivity.this)) {
                                        String reason = messageDialog.getReason();
                                        if (TextUtils.isEmpty(reason)) {
                                            messageDialog.showInValidReasonText();
                                        } else {
                                            updateTPStatus(statusApprove, reason);
                                            messageDialog.dialogDismiss();
                                        }
                                    }
                                }
                            }, false);
                }
            }
        } catch (Exception exp) {
            // Exceptions while showing the dialog are only logged, so the screen stays as it was.
            LOG_TRACER.d("parm Exception in showAlertPopup" + exp);
        }

    }
}
