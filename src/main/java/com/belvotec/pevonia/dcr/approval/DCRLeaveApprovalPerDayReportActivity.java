/*
 * Shows a single leave entry so that a manager can approve or reject it, and sends the decision to
 * the server. It has two modes, chosen in onCreate from intent extras. In leave-approval mode a
 * LeaveTypeModel under "LEAVE_APPROVAL" supplies a date range and attachments directly. In the
 * per-day mode a DCRHeader is passed in, its leave details are loaded through DCRHeaderRepository,
 * and tour plan headers are fetched to enable the view-TP menu item. Approve and reject clicks go
 * through addListeners to showAlertPopup, which collects a reason and calls updateDCRStatus.
 * isFromLeaveApproval, isChecked and the header or leave object are shared state that decide which
 * fields and endpoint that call uses.
 */
package com.belvotec.pevonia.dcr.approval;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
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
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.CustomFontEditText;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.UpdateDCRStatus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPDetailActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class DCRLeaveApprovalPerDayReportActivity extends RootActivity implements MenuItem
        .OnMenuItemClickListener {
    /**
     * Container for the approve/reject buttons plus the two buttons themselves; headerlayout is
     * hidden in leave-approval mode.
     */
    View mApproveRejectLayout, mApproveLayout, mRejectLayout, headerlayout;
    TextView attachmentText, accName;
    LinearLayout attachmentContinerView;
    private ActionBar mActionBar;
    MenuItem viewTp;
    public String reason;
    /**
     * Read from the "NEED_ONLINE" extra (default 0) and kept in a field so the retry button can
     * repeat the same repository request.
     */
    int needForOnlineMode = 0;
    ProgressBar mWorkProgress;
    /**
     * Tour plan header whose TP_Date matched DCR_Date; set by the TP callback and required by
     * onMenuItemClick before TPDetailActivity can open.
     */
    TPHeader tpHeaderObject;
    /**
     * isFromRejectionPage is set by the "reject_obj" extra and changes the action bar status text;
     * isFromLeaveApproval is set by the "LEAVE_APPROVAL" extra and selects the leave endpoint and
     * fields in updateDCRStatus.
     */
    boolean isFromRejectionPage = false, isFromLeaveApproval;
    /**
     * Built only when a matching tour plan is found, carrying the header's region and user code to
     * TPDetailActivity.
     */
    Accompanist mAccompanist;
    LinearLayout attachmentsLayout;
    View mWorkLayout, mRejectLayoutView, mRejectLayoutViewDetails;
    View mWorkRetry;
    MessageDialog messageDialog;
    TextView unapproveReason;
    /**
     * DCR_Date is the raw "yyyy-MM-dd" actual date used for TP matching and action bar text, while
     * DCRDate is its display-format version sent to the repository; unapprovedActivityPrivilege
     * picks the rejection dialog message.
     */
    String DCR_Status, DCR_Date, DCRDate, userCode, unapprovedActivityPrivilege;
    PrivilegeUtil privilegeUtil;
    /**
     * Sent to the server as Is_Checked. It starts from the header or leave object, and the reject
     * dialog's checkbox overwrites it: checked gives 0, unchecked gives 1.
     */
    int isChecked = 0;
    UserRepository userRepository;
    User mUser;
    LeaveTypeModel leaveTypeObject;
    /**
     * Last attachment tapped, kept so onRequestPermissionsResult can resume that download once
     * storage permission is granted.
     */
    LeaveTypeModel.lstLeaveAttachmentData downloadAttachments;
    View.OnClickListener mOnClickListener;
    /**
     * Accompanist from the intent in leave-approval mode; its user and region codes address the
     * updateLeaveStatus call.
     */
    Accompanist accompanist;
    TextView leaveEntryDate, leaveEntryType, leaveEntryReason, accdcrDetails;
    static final LogTracer LOG_TRACER = LogTracer.instance(DCRLeaveApprovalPerDayReportActivity
            .class);
    /**
     * Header passed as "dcr_header_obj"; in per-day mode it supplies user, region, month, year and
     * DCR code for every request, so that mode needs it to be present.
     */
    DCRHeader mDCRHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Views are found, then extras are read in a fixed order: header, user, leave approval,
        // reject. Later blocks overwrite isChecked, unapprovedActivityPrivilege and visibility set
        // by earlier ones.
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.leave_approval_per_day_report);

        try {
            messageDialog = new MessageDialog(this);
            leaveEntryDate = (TextView) findViewById(R.id.leave_entry_date);
            leaveEntryType = (TextView) findViewById(R.id.leave_entry_type);
            leaveEntryReason = (TextView) findViewById(R.id.leave_entry_reason);
            attachmentText =  findViewById(R.id.attachmentText);
            accName = findViewById(R.id.accName);
            headerlayout = findViewById(R.id.headerlayout);
            accdcrDetails = (TextView) findViewById(R.id.accdcrDetails);
            mApproveRejectLayout = findViewById(R.id.approve_reject_layout);
            mApproveLayout = findViewById(R.id.approve_layout);
            mRejectLayout = findViewById(R.id.reject_layout);
            mRejectLayoutView = findViewById(R.id.reject_layout_cv);
            mRejectLayoutViewDetails = findViewById(R.id.reject_layout_ll);
            privilegeUtil = new PrivilegeUtil(this);
            mWorkProgress = (ProgressBar) findViewById(R.id.work_progress);
            mWorkRetry = findViewById(R.id.work_retry);
            mWorkLayout = findViewById(R.id.accompanist_details_cv);
            attachmentContinerView =  findViewById(R.id.attachmentContinerView);
            attachmentsLayout = (LinearLayout) findViewById(R.id.attachmentsLayout);
            unapproveReason = (TextView) findViewById(R.id.unapprove_reason_details);
            userRepository = new UserRepository(this);
            // Must run after the findViewById calls above, since it attaches the shared click
            // listener to those views.
            addListeners();

            if (getIntent().getSerializableExtra("dcr_header_obj") != null) {
                mDCRHeader = (DCRHeader) getIntent().getSerializableExtra("dcr_header_obj");
                DCR_Date = mDCRHeader.getDCR_Actual_Date();
                DCR_Status = AppUtil.getdcrStatusName(mDCRHeader.getDCR_Status());
                // Converts the "yyyy-MM-dd" actual date into the display format that
                // getLeaveDetailsBasedOnDate expects.
                DCRDate = DateHelper.getDisplayFormat(DCR_Date, "yyyy-MM-dd");
                isChecked = mDCRHeader.getIs_Checked();
                unapprovedActivityPrivilege = mDCRHeader.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK();
            }

            if (getIntent().getSerializableExtra("user_obj") != null) {
                mUser = (User) getIntent().getSerializableExtra("user_obj");

            }
            // Leave-approval mode. The accompanist and "ALL" extras are dereferenced without
            // checks, so if either is missing the exception reaches the catch below, which shows a
            // toast and finishes.
            if (getIntent().getSerializableExtra("LEAVE_APPROVAL") != null) {
                isFromLeaveApproval = true;
                headerlayout.setVisibility(View.GONE);
                leaveTypeObject = (LeaveTypeModel) getIntent().getSerializableExtra
                        ("LEAVE_APPROVAL");
                accompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
                isChecked = leaveTypeObject.getIs_Checked();
                unapprovedActivityPrivilege = leaveTypeObject.getDCR_ENTRY_UNAPPROVED_ACTIVITY_LOCK();
                accName.setText(accompanist.getEmployee_Name() + " (" + accompanist
                        .getUser_Type_Name() + ")");
                mActionBar = getSupportActionBar();
                mActionBar.setTitle(accompanist.getEmployee_Name());
                mActionBar.setSubtitle("(" + accompanist.getUser_Type_Name() + ")-" +
                        getIntent().getStringExtra("ALL"));
                // For a leave already listed as "Approved" only the reject card is shown;
                // otherwise both approve and reject are offered.
                if (getIntent().getStringExtra("ALL").equalsIgnoreCase("Approved")) {
                    mRejectLayoutView.setVisibility(View.VISIBLE);
                    mApproveRejectLayout.setVisibility(View.GONE);
                } else {
                    mRejectLayoutView.setVisibility(View.GONE);
                    mApproveRejectLayout.setVisibility(View.VISIBLE);
                }
            }

            // Coming from the rejection page only the reject card is offered. The passed user's
            // code, type and name replace the header's, so the per-day request and the action bar
            // use that user.
            if (getIntent().getStringExtra("reject_obj") != null) {
                isFromRejectionPage = true;
                mRejectLayoutView.setVisibility(View.VISIBLE);
                mApproveRejectLayout.setVisibility(View.GONE);

                if (mUser != null && mDCRHeader != null) {
                    mDCRHeader.setUser_Code(mUser.getUserCode());
                    mDCRHeader.setUser_Type_Name(mUser.getUserTypeName());
                    mDCRHeader.setEmployee_Name(mUser.getEmployeeName());

                    accName.setText(mDCRHeader.getEmployee_Name() + " (" + mDCRHeader
                            .getUser_Type_Name() + ")");
                }
            }

            // A leave object means every detail came with the intent and no loading is needed.
            // Otherwise the per-day mode loads details and tour plans, and both of those read
            // mDCRHeader.
            if (leaveTypeObject != null) {

                bindLeaveApprovalDetails();

            } else {
                // Stored in the field rather than only passed on, so the retry click reuses the
                // same online flag.
                needForOnlineMode = getIntent().getIntExtra("NEED_ONLINE", 0);
                userCode = PreferenceUtils.getUserCode(this);
                setActionBarText();
                getLeavePerDayReportDetails(needForOnlineMode);
                getTPHeaderDetailsFromAPI();
            }

        } catch (Exception e) {
            // Any failure during setup, including a missing header in per-day mode, closes the
            // screen instead of leaving it half-built.
            Log.e("DCRLeaveApproval", "onCreate failed", e);
            Toast.makeText(getApplicationContext(), "Problem in loading DVR details", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void getLeavePerDayReportDetails(int needForOnlineMode) {

        // Shows only the spinner while loading. On failure the retry view is revealed, and tapping
        // it calls this method again.
        mWorkLayout.setVisibility(View.GONE);
        mWorkProgress.setVisibility(View.VISIBLE);
        mWorkRetry.setVisibility(View.GONE);
        DCRHeaderRepository mHeaderRepository = new DCRHeaderRepository(this);
        mHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> DCRHeader) {
                mWorkLayout.setVisibility(View.VISIBLE);
                mWorkProgress.setVisibility(View.GONE);
                // Only the first returned header is shown; an empty or null list leaves the
                // content visible but unfilled.
                if (DCRHeader != null && DCRHeader.size() > 0) {
                    getLeaveReportDetails(DCRHeader.get(0));
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {
                mWorkProgress.setVisibility(View.GONE);
                mWorkRetry.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details",
                        Toast.LENGTH_SHORT).show();

            }
        });
        // The request is keyed by the header's user code, possibly replaced in onCreate, and the
        // display-formatted date.
        mHeaderRepository.getLeaveDetailsBasedOnDate(mDCRHeader.getUser_Code(),
                DCRDate, needForOnlineMode);
    }

    public void addListeners() {

        // One listener serves four views, switched on view id. Reject (the card or the button)
        // maps to status 0, approve to status 2. In per-day mode the LEAVE_POLICY privilege must
        // equal "No" (case-insensitive) to proceed; any other value shows the leave_policy error
        // instead. Leave-approval mode skips that check.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.work_retry:
                        getLeavePerDayReportDetails(needForOnlineMode);
                        break;
                    case R.id.reject_layout_ll:
                    case R.id.reject_layout:
                        if (!isFromLeaveApproval) {
                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage
                                    .LEAVE_POLICY.name()).equalsIgnoreCase("No")) {
                                showAlertPopup(0);
                            } else {
                                showErrorDialog(getResources().getString(R.string
                                        .leave_policy));
                            }
                        } else {
                            showAlertPopup(0);

                        }

                        break;
                    case R.id.approve_layout:

                        if (!isFromLeaveApproval) {
                            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage
                                    .LEAVE_POLICY.name()).equalsIgnoreCase("No")) {
                                showAlertPopup(2);
                            } else {
                                showErrorDialog(getResources().getString(R.string
                                        .leave_policy));
                            }
                        } else {
                            showAlertPopup(2);

                        }
                        break;
                }
            }
        };
        mApproveLayout.setOnClickListener(mOnClickListener);
        mRejectLayout.setOnClickListener(mOnClickListener);
        mWorkRetry.setOnClickListener(mOnClickListener);
        mRejectLayoutViewDetails.setOnClickListener(mOnClickListener);
    }

    private void setActionBarText() {
        // Subtitle text is "<leave_actionBar> <date> | STATUS", with the date in the configured
        // DATE_DISPLAY_FORMAT. From the rejection page, header status 0, 1 or 2 gives UNAPPROVED,
        // APPLIED or APPROVED, and any other value leaves the text ending in "| ". Otherwise it
        // always reads APPLIED.
        mActionBar = getSupportActionBar();
        ConfigSettingsUtil util = new ConfigSettingsUtil(this);
        String displayFormat = util.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        StringBuilder dcrDate = new StringBuilder(getString(R.string.leave_actionBar) + " " + DateHelper.getDisplayFormatFromConfig(DCR_Date, "yyyy-MM-dd", displayFormat) + " | ");
        if (isFromRejectionPage) {
            if (mDCRHeader != null) {
                if (mDCRHeader.getDCR_Status() == 0) {
                    dcrDate.append("UNAPPROVED");
                } else if (mDCRHeader.getDCR_Status() == 1) {
                    dcrDate.append("APPLIED");
                } else if (mDCRHeader.getDCR_Status() == 2) {
                    dcrDate.append("APPROVED");
                }
            }

        } else {
            dcrDate.append("APPLIED");

        }

        mActionBar.setTitle("DVR Approval");
        // Dereferences mDCRHeader without a check, which holds because this runs only in per-day
        // mode.
        accName.setText(mDCRHeader.getEmployee_Name() + " (" + mDCRHeader.getUser_Type_Name() + ")");

        accdcrDetails.setText(dcrDate.toString());

    }

    private void getTPHeaderDetailsFromAPI() {

        // Fetches every tour plan header (status "ALL") for the header's user and region and keeps
        // the one dated the same day as the leave.
        TourPlannerRepository repository = new TourPlannerRepository(this);
        repository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> TPHeaderList) {

                if (TPHeaderList != null && TPHeaderList.size() > 0) {

                    for (TPHeader mTpHeader : TPHeaderList) {
                        // Compares against the raw DCR_Date string, so the match needs identical
                        // "yyyy-MM-dd" text. If several headers match, the last one wins.
                        if (mTpHeader.getTP_Date().equalsIgnoreCase(DCR_Date)) {
                            // viewTp is assigned in onCreateOptionsMenu, which starts it disabled;
                            // this enables it only when a matching plan exists.
                            viewTp.setEnabled(true);
                            mAccompanist = new Accompanist();
                            mAccompanist.setRegion_Code(mDCRHeader.getRegion_Code());
                            mAccompanist.setUser_Code(mDCRHeader.getUser_Code());
                            tpHeaderObject = mTpHeader;
                        }
                    }
                }

            }

            @Override
            public void GetTPHeaderFailureCB(String ErrorMessage) {
                // A failed TP fetch only clears any progress dialog, so the menu item stays
                // disabled.
                hideProgressDialog();

            }
        });

        repository.GetTPHeaderDetailsFromAPI(getTPParameter61());
    }

    private TPParameterV61 getTPParameter61() {
        // Company code comes from preferences, while user and region come from the header, so the
        // plan belongs to the leave's owner rather than the logged-in user.
        TPParameterV61 tpParameter = new TPParameterV61();
        tpParameter.CompanyCode = PreferenceUtils.getCompanyCode(this);
        tpParameter.UserCode = mDCRHeader.getUser_Code();
        tpParameter.RegionCode = mDCRHeader.getRegion_Code();
        tpParameter.TPStatus = "ALL";
        return tpParameter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item starts disabled; getTPHeaderDetailsFromAPI enables it once a plan for the leave
        // date is found.
        getMenuInflater().inflate(R.menu.singletextoption, menu);
        viewTp = menu.findItem(R.id.viewTp);
        viewTp.setEnabled(false);
        viewTp.setOnMenuItemClickListener(this);
        return true;
    }

    private void getLeaveReportDetails(DCRHeader dcrHeader) {

        // Binds the first header from the per-day load. The unapprove reason falls back to the n_a
        // string when empty. Otherwise "~" becomes "-" and "^" becomes a blank line, so
        // "Late~Sick^Doc" shows as "Late-Sick", a blank line, then "Doc".
        leaveEntryDate.setText(DateHelper.getDisplayFormat(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd"));
        leaveEntryType.setText(dcrHeader.getLeaveTypeName());
        leaveEntryReason.setText(dcrHeader.get_Reason());
        unapproveReason.setText(TextUtils.isEmpty(dcrHeader.getUnapprove_Reason()) ? getString(R.string.n_a) :
                dcrHeader.getUnapprove_Reason().replaceAll("\\~", "-").replaceAll("\\^", "\n\n"));
    }

    private void bindLeaveApprovalDetails() {

        // Binds from the intent's leave object. The date shows as "<from> to <to>", and the
        // unapprove reason is shown as stored, with a literal "N.A" when empty.
        leaveEntryDate.setText(DateHelper.getDisplayFormat(leaveTypeObject.getFrom_Date(), "yyyy-MM-dd") + " to " +
                DateHelper.getDisplayFormat(leaveTypeObject.getTo_Date(), "yyyy-MM-dd"));
        leaveEntryType.setText(leaveTypeObject.getLeave_Type_Name());
        leaveEntryReason.setText(leaveTypeObject.getReason());
        if (!TextUtils.isEmpty(leaveTypeObject.getUnapprove_Reason())) {
            unapproveReason.setText(leaveTypeObject.getUnapprove_Reason());
        } else {
            unapproveReason.setText("N.A");
        }

        if (leaveTypeObject.getLstLeaveAttachmentData() != null && leaveTypeObject.getLstLeaveAttachmentData().size() > 0) {

            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Clears earlier rows so that binding again does not duplicate attachments.
            attachmentContinerView.removeAllViews();
            for (final LeaveTypeModel.lstLeaveAttachmentData attachmentData : leaveTypeObject
                    .getLstLeaveAttachmentData()) {

                // Each attachment gets one row showing its name. Tapping a row records it in
                // downloadAttachments before asking for confirmation.
                View attachmentsView = inflater.inflate(R.layout.twotext, null);
                ((TextView) attachmentsView.findViewById(R.id.value)).setText(attachmentData
                        .getAttachment_Name());
                attachmentsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        downloadAttachments = attachmentData;
                        callDownloadFunction(attachmentData);

                    }
                });

                attachmentContinerView.addView(attachmentsView);
            }

        } else {
            // With no attachments only the attachmentText view is revealed and the container stays
            // empty.
            attachmentText.setVisibility(View.VISIBLE);
        }

    }

    private void callDownloadFunction(final LeaveTypeModel.lstLeaveAttachmentData attachmentData) {

        // The confirmation labels are crossed: the positive listener is labelled "No" and only
        // dismisses, while the negative listener labelled "Yes" starts the download.
        new iOSDialogBuilder(this).setTitle("Confirmation Alert").setSubtitle("Are you sure? Do you want to Download" +
                " " +
                "this attachments.?").setBoldPositiveLabel(false).setCancelable(false)
                .setSingleButtonView(false).setPositiveListener("No", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {

                dialog.dismiss();

            }
        }).setNegativeListener("Yes", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {

                dialog.dismiss();

                // Offline, the dialog just closes without a message. On Android M and above, a
                // missing READ_EXTERNAL_STORAGE grant triggers a request with code 994, and the
                // download continues in onRequestPermissionsResult.
                if (NetworkUtils.isNetworkAvailable(DCRLeaveApprovalPerDayReportActivity.this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(DCRLeaveApprovalPerDayReportActivity
                                        .this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                                .PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission
                                            .READ_EXTERNAL_STORAGE},
                                    994);
                        } else {
                            downloadFile(attachmentData);
                        }
                    } else {
                        downloadFile(attachmentData);
                    }
                }

            }

        }).build().show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // The request code is not checked; the first grant result alone decides. A grant downloads
        // the attachment saved at tap time, and a denial or empty result shows a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (downloadAttachments != null) {
                downloadFile(downloadAttachments);
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Fieldbook needs to access your storage. Kindly enable the " +
                            "storage access permission under Fieldbook App Info settings.",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void downloadFile(LeaveTypeModel.lstLeaveAttachmentData attachmentData) {
        // Passes the attachment's URL and name to FileDownloadManager; a null attachment does
        // nothing.
        if (attachmentData != null) {
            FileDownloadManager mFileDownloadManager = new FileDownloadManager(this);
            mFileDownloadManager.setDownloadUrl(attachmentData.getAttachment_Url());
            mFileDownloadManager.setFileTitle(attachmentData.getAttachment_Name());
            mFileDownloadManager.downloadTheFile();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up button closes the screen; other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateDCRStatus(int status, String Reason) {

        try {
            // Works only online; offline the call returns without any feedback. A single
            // UpdateDCRStatus carrying the status, reason and isChecked is wrapped in a list for
            // the API.
            if (NetworkUtils.isNetworkAvailable(this)) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Processing...Please wait");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                DCRHeaderService updateDcrStatusService = RetrofitAPIBuilder.getInstance().create
                        (DCRHeaderService.class);
                List<UpdateDCRStatus> dcrstatusList = new ArrayList<>();
                final UpdateDCRStatus dcrstatus = new UpdateDCRStatus();
                dcrstatus.setUser_Name(PreferenceUtils.getUserName(getApplicationContext()));
                // Per-day mode identifies the record by the header's flag, actual date and DCR
                // code. Leave mode instead sends client flag 3 with the leave's from and to dates.
                if (!isFromLeaveApproval) {
                    dcrstatus.setClient_Flag(mDCRHeader.getFlag());
                    dcrstatus.setDCR_Actual_Date(mDCRHeader.getDCR_Actual_Date());
                    dcrstatus.setDCR_Code(mDCRHeader.getDCR_Code());

                } else {
                    dcrstatus.setClient_Flag(3);
                    dcrstatus.setFrom_Date(leaveTypeObject.getFrom_Date());
                    dcrstatus.setTo_Date(leaveTypeObject.getTo_Date());
                }

                dcrstatus.setUnapproval_Reason(Reason);
                dcrstatus.setIs_Checked(isChecked);

                dcrstatus.setDCR_Status(status);
                dcrstatusList.add(dcrstatus);
                // The header mode posts to updateDCRStatusV66 with the header's user, region,
                // month and year. The leave mode posts to updateLeaveStatus with the accompanist's
                // user and region.
                Call<APIResponse<UpdateDCRStatus>> dcrupdateCall = !isFromLeaveApproval ?
                        updateDcrStatusService.updateDCRStatusV66(PreferenceUtils.getCompanyCode
                                (this), mDCRHeader.getUser_Code(), mDCRHeader.getRegion_Code(),
                                mDCRHeader.getDCR_Month(), mDCRHeader.getDCR_Year(),
                                dcrstatusList) :
                        updateDcrStatusService
                                .updateLeaveStatus(PreferenceUtils.getCompanyCode
                                        (this), accompanist.getUser_Code(), accompanist
                                        .getRegion_Code(), dcrstatusList);
                dcrupdateCall.enqueue(new retrofit.Callback<APIResponse<UpdateDCRStatus>>() {
                    @Override
                    public void onResponse(Response<APIResponse<UpdateDCRStatus>> response, Retrofit retrofit) {
                        APIResponse<UpdateDCRStatus> apiResponse = response.body();
                        if (apiResponse != null) {
                            // Status 1 shows the server message and closes the screen. Statuses 2
                            // and 3 clear the stored reason and keep the screen open with the
                            // message. Any other status closes without a message.
                            if (apiResponse.getStatus() == 1) {
                                mProgressDialog.dismiss();
                                Toast.makeText(DCRLeaveApprovalPerDayReportActivity.this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();

                            } else if (apiResponse.getStatus() == 2) {

                                mProgressDialog.dismiss();
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRLeaveApprovalPerDayReportActivity.this, apiResponse.getMessage(), null, false);
                            } else if (apiResponse.getStatus() == 3) {
                                mProgressDialog.dismiss();
                                if (messageDialog != null) {
                                    messageDialog.reasonClear();
                                }
                                showMessagebox(DCRLeaveApprovalPerDayReportActivity.this, apiResponse.getMessage(), null, false);
                            } else {
                                finish();
                                mProgressDialog.dismiss();

                            }
                        } else {
                            // A null body, such as an HTTP error, leaves the screen open with a
                            // generic toast.
                            mProgressDialog.dismiss();
                            Toast.makeText(DCRLeaveApprovalPerDayReportActivity.this, "Error occurred please try " +
                                    "again", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network failures show the throwable's text and keep the screen open, so
                        // the user can try again.
                        mProgressDialog.dismiss();
                        Toast.makeText(DCRLeaveApprovalPerDayReportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });


            }
        } catch (Exception ex) {
            Log.e("update dcr status", ex.toString());
        }

    }

    public void showPopup(final int status) {
        // A second reason dialog, from the dcr_approve_reject_popup layout, shown only online. Its
        // views are looked up after show() because the layout set by id is inflated when the
        // dialog is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(R.layout.dcr_approve_reject_popup);
            final AlertDialog dialog = alertDialogBuilder.create();

            dialog.setCancelable(true);
            dialog.show();

            TextView heading = (TextView) dialog.findViewById(R.id.heading);
            final CustomFontEditText reasonText = (CustomFontEditText) dialog.findViewById(R.id
                    .reason_text);
            CustomFontTextView ok = (CustomFontTextView) dialog.findViewById(R.id.ok);
            CustomFontTextView skip = (CustomFontTextView) dialog.findViewById(R.id.skip);

            // Skip is offered only for approval (status 2), since rejection requires a reason.
            if (status == 2) {
                skip.setVisibility(View.VISIBLE);
            } else {
                skip.setVisibility(View.GONE);
            }

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(DCRLeaveApprovalPerDayReportActivity.this)) {
                        // For rejection an empty trimmed reason only turns the hint red and keeps
                        // the dialog open. For any other status the trimmed text, possibly empty,
                        // is sent.
                        if (status == 0) {
                            if (TextUtils.isEmpty(reasonText.getText().toString().trim())) {

                                reasonText.setHintTextColor(getResources().getColor
                                        (R.color.dark_red));
                                reasonText.setHint("Please enter your reason");

                            } else {
                                reason = reasonText.getText().toString().trim();
                                updateDCRStatus(status, reason);

                                dialog.dismiss();
                            }
                        } else {
                            reason = reasonText.getText().toString().trim();
                            updateDCRStatus(status, reason);

                            dialog.dismiss();
                        }

                    }
                }
            });


            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Skip sends an empty reason.
                    if (NetworkUtils.isNetworkAvailable(DCRLeaveApprovalPerDayReportActivity.this)) {
                        dialog.dismiss();
                        updateDCRStatus(status, "");

                    }

                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    private void checkUserAuthentication(final int status) {

        try {
            // Checks the logged-in user, using company, user and region codes from preferences,
            // before opening showPopup. A non-empty user list opens it with status 2 for approval,
            // and any other status maps to 0. An empty list or a failure shows "Authentication
            // Failed".
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Checking User Authentication");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
                @Override
                public void getCheckUserAuthenticationSuccessCB(List<User> UserAuthentication) {

                    if (UserAuthentication != null && UserAuthentication.size() > 0) {
                        mProgressDialog.dismiss();

                        if (status == 2) {
                            showPopup(2);
                        } else {
                            showPopup(0);
                        }

                        Log.d("FieldApp", "Done ActionBar");
                    } else {
                        mProgressDialog.dismiss();

                        showMessagebox(DCRLeaveApprovalPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                    }
                    LOG_TRACER.d("parm CheckUserAuthenticationSuccessCB>>>>>>>>" + UserAuthentication.size() + " >>>>> STATUS>>>>>>" + status);
                }

                @Override
                public void getCheckUserAuthenticationFailureCB(String ErrorMessage) {
                    mProgressDialog.dismiss();
                    showMessagebox(DCRLeaveApprovalPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);

                }
            });


            String mCompanyCode = PreferenceUtils.getCompanyCode(this);
            String mUserCode = PreferenceUtils.getUserCode(this);
            String mRegionCode = PreferenceUtils.getRegionCode(this);
            userRepository.getUserStatusDetails(mCompanyCode, mUserCode, mRegionCode);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception " + e);
        }
    }

    private void showAlertPopup(final int status) {
        try {
            // Nothing is shown unless messageDialog exists, and statuses other than 0 and 2 show
            // nothing. Approval passes whatever text was entered, even empty, to updateDCRStatus
            // with status 2.
            if (messageDialog != null) {
                if (status == 2) {
                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_approval))
                            .setBackgroundColor(Color.parseColor("#17487A"))
                            .setMessage("Are you sure, You want to approve the " +
                                    "selected date DVR's")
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
                                public void OnClick(String from) {
                                    updateDCRStatus(status, from);
                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String from) {

                                }
                            }).OnCheckedClicked(null)
                            .build();
                } else if (status == 0) {
                    String message = "";
                    Icon icon = null;
                    // The rejection message depends on the unapproved-activity lock value.
                    // "Enabled" (case-insensitive) gives the activity-lock message with the icon
                    // passed as Icon.Gone. Empty or any other value gives the plain message with
                    // Icon.Visible.
                    if (TextUtils.isEmpty(unapprovedActivityPrivilege)) {
                        message = "Are you sure, You want to reject  the selected date Dvr(s').";
                        icon = Icon.Visible;
                    } else if (unapprovedActivityPrivilege.equalsIgnoreCase("Enabled")) {
                        message = "If you don't want to insert activity lock, \n kindly Uncheck the above checkbox. \n Are you sure, You " +
                                "want to reject  the selected date Dvr(s').";
                        icon = Icon.Gone;
                    } else {
                        message = "Are you sure, You want to reject  the selected date Dvr(s').";
                        icon = Icon.Visible;
                    }

                    new FancyAlertWithEditext.Builder(this)
                            .setTitle(getResources().getString(R.string.reason_for_rejection))
                            .setBackgroundColor(Color.parseColor("#DC334A"))
                            .setMessage(message)
                            .setNegativeBtnText("close")
                            .setPositiveBtnBackground(Color.parseColor("#DC334A"))
                            .setPositiveBtnText("Reject")
                            .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))
                            .setAnimation(Animation.POP)
                            .isCancellable(false).setFromApproval(true)
                            .setIsChecked(isChecked)
                            .setIcon(R.drawable.ic_error_outline_black_24dp, icon)
                            .OnPositiveClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String from) {
                                    // Rejection needs a non-empty reason; otherwise a message box
                                    // asks for one and nothing is sent.
                                    if (!TextUtils.isEmpty(from))
                                        updateDCRStatus(status, from);
                                    else
                                        showMessagebox(DCRLeaveApprovalPerDayReportActivity.this, "Enter your reason's", null, true);

                                }
                            })
                            .OnNegativeClicked(new FancyAlertDialogListener() {
                                @Override
                                public void OnClick(String from) {

                                }
                            }).OnCheckedClicked(new FancyAlertCheckedListener() {
                        @Override
                        public void Onclick(boolean isChecked) {
                            if (isChecked) {
                                // The callback parameter shadows the field, hence the qualified
                                // this to update the activity's isChecked.
                                DCRLeaveApprovalPerDayReportActivity.this.isChecked = 0;
                            } else {
                                DCRLeaveApprovalPerDayReportActivity.this.isChecked = 1;
                            }
                        }

                        @Override
                        public void onEditText(String reason) {

                        }
                    }).build();
                }
            }
        } catch (Exception e) {
            LOG_TRACER.d("parm Exception in showAlertPopup" + e);
        }


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens the tour plan only online and only after a matching plan was found, passing the
        // plan, the built accompanist and a true flag under the accompanist_detail key. Offline
        // the tap is consumed silently; other ids return false.
        switch (item.getItemId()) {
            case R.id.viewTp:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (tpHeaderObject != null && mAccompanist != null) {

                        Intent tpIntent = new Intent(this, TPDetailActivity.class);
                        tpIntent.putExtra("tp_obj", tpHeaderObject);
                        tpIntent.putExtra("accompanist_obj", mAccompanist);

                        tpIntent.putExtra(getString(R.string.accompanist_detail), true);
                        startActivity(tpIntent);
                    } else {
                        Toast.makeText(getApplicationContext(), "No PR Available for this date.", Toast
                                .LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
