/*
 * Shows one day's "Not Working" leave entry for a user: date, leave type, reason, unapproval
 * reason and attachments that can be downloaded. onCreate reads the date and status from the
 * launching intent and takes the user from a serialized extra or from stored preferences. It then
 * passes the NEED_ONLINE flag to getLeaveDetails, which asks DCRHeaderRepository for that day's
 * headers and renders the chosen one through getLeaveReportDetails. Tapping an attachment row
 * stores it in downloadAttachments and asks for confirmation. After a network and
 * storage-permission check it hands the URL and name to FileDownloadManager; the stored field lets
 * the permission callback resume the same download.
 */
package com.belvotec.pevonia.reports;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.fileoperations.FileDownloadManager;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class LeavePerDayReportActivity extends RootActivity {

    TextView leaveEntryDate;
    TextView leaveEntryType;
    TextView leaveEntryReason;
    TextView attachmentText, unapproveReason;
    LinearLayout attachmentContinerView, attachmentsLayout;
    /**
     * DCR_Date keeps the raw KEY_ACTUAL_DATE extra that is sent in repository queries. DCRDate is
     * its display form, and dcrDateDBFormat is derived back from DCRDate for the leave-type
     * lookup. All three stay null when the extra is missing.
     */
    String DCR_Date, DCRDate, DCR_Status, dcrDateDBFormat, userCode, companyCode;
    User mUser;
    String mUserCode, mRegionCode, mEmployeeName, mUserTypeName;

    final Context context = this;
    LeaveTypeRepository leaveTypeRepository;
    List<LeaveTypeModel> leaveTypeModelList = new ArrayList<>();

    /**
     * Attachment tapped last; kept in a field so onRequestPermissionsResult can download it once
     * the permission prompt returns.
     */
    DCRHeader.lstLeaveAttachmentData downloadAttachments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.leave_user_per_day_report);
        leaveEntryDate = (TextView) findViewById(R.id.leave_entry_date);
        leaveEntryType = (TextView) findViewById(R.id.leave_entry_type);
        leaveEntryReason = (TextView) findViewById(R.id.leave_entry_reason);
        attachmentText = (TextView) findViewById(R.id.attachmentText);
        unapproveReason = (TextView) findViewById(R.id.unapprove_reason_details);

        leaveTypeRepository = new LeaveTypeRepository(this);
        attachmentContinerView = (LinearLayout) findViewById(R.id.attachmentContinerView);

        attachmentsLayout = (LinearLayout) findViewById(R.id.attachmentsLayout);


        // Date and status are read only when KEY_ACTUAL_DATE is present; otherwise the title and
        // the header query below receive null dates.
        if (getIntent().getStringExtra("KEY_ACTUAL_DATE") != null) {
            DCR_Date = getIntent().getStringExtra("KEY_ACTUAL_DATE");
            DCR_Status = getIntent().getStringExtra("KEY_DCR_STATUS");
            // DCRDate is produced using the yyyy-MM-dd pattern, and dcrDateDBFormat is derived
            // from DCRDate with the dd-MMM-yyyy pattern, so changing one conversion affects the
            // other.
            DCRDate = DateHelper.getDisplayFormat(getIntent().getStringExtra("KEY_ACTUAL_DATE"), "yyyy-MM-dd");
            dcrDateDBFormat = DateHelper.getDBFormat(DCRDate, "dd-MMM-yyyy");
        }

        // A serialized User extra takes precedence; otherwise a User is built from the stored
        // preference values, so mUser is never null after this block and the queries can read its
        // code.
        if(getIntent().getSerializableExtra("user_obj") != null){
            mUser=(User)getIntent().getSerializableExtra("user_obj");
        }else {
            mUserCode = PreferenceUtils.getUserCode(context);
            mRegionCode = PreferenceUtils.getRegionCode(context);
            mEmployeeName = PreferenceUtils.getEmployeeName(context);
            mUserTypeName = PreferenceUtils.getUserTypeName(context);

            mUser = new User();
            mUser.setUserCode(mUserCode);
            mUser.setRegion_Code(mRegionCode);
            mUser.setEmployeeName(mEmployeeName);
            mUser.setUserTypeName(mUserTypeName);
        }


        // NEED_ONLINE defaults to 0; only the value 1 switches getLeaveDetails to its flag-based
        // header selection.
        int isneedOnline = getIntent().getIntExtra("NEED_ONLINE", 0);
        userCode = PreferenceUtils.getUserCode(this);
        companyCode = PreferenceUtils.getCompanyCode(this);

      ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
      String dateFromConfig = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
      // The title date is rendered in the configured DATE_DISPLAY_FORMAT, starting from the
      // dd-MMM-yyyy DCRDate.
      String displayDCRDate = DateHelper.getDisplayFormatFromConfig(DCRDate, "dd-MMM-yyyy", dateFromConfig);

      getSupportActionBar().setTitle("Not Working - "+displayDCRDate);
        getSupportActionBar().setSubtitle(DCR_Status);

       getLeaveDetails(isneedOnline);

    }


    /**
     * Renders the first returned header. When online, it also loads leave types, and for each type
     * whose code matches a header's Leave_Type_Code (case ignored) it re-renders that header and
     * overwrites the leave type text with the type's name.
     */
    private void getLeavePerDayReportDetails(final int isneedOnline) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);

        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {

                    getLeaveReportDetails(dcrHeaderList.get(0));

                    if(isneedOnline == 1){
                        loadLeaveTypes();

                        if(leaveTypeModelList != null && leaveTypeModelList.size()>0){
                            for(LeaveTypeModel leaveTypeModel : leaveTypeModelList){
                                for (DCRHeader dcrHeader :  dcrHeaderList){
                                    if(leaveTypeModel.getLeave_Type_Code() != null && leaveTypeModel.getLeave_Type_Code().equalsIgnoreCase(dcrHeader.getLeave_Type_Code())){
                                        getLeaveReportDetails(dcrHeader);
                                        leaveEntryType.setText(leaveTypeModel.getLeave_Type_Name());
                                    }

                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String error) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        // Same request as in getLeaveDetails; the result arrives in the callback registered just
        // above.
        dcrHeaderRepository.getLeaveDetailsBasedOnDate(mUser.getUserCode(), DCR_Date, isneedOnline);
    }

    /**
     * Requests mUser's headers for DCR_Date. Online (1), each header with flag 3 is rendered in
     * turn, and each render overwrites the same views, so the last flag-3 header is what stays on
     * screen. If no header has flag 3, nothing is shown. Otherwise the first header is shown. A
     * null or empty list leaves the screen untouched, and a failure shows a toast.
     */
    private void getLeaveDetails(final int isneedOnline) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);

        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {

                    if(isneedOnline == 1){
                        for (DCRHeader dcrHeader :  dcrHeaderList){
                            if(dcrHeader.getFlag() == 3){
                                getLeaveReportDetails(dcrHeader);
                            }
                        }
                    }else {
                        getLeaveReportDetails(dcrHeaderList.get(0));
                    }


                }
            }

            @Override
            public void getDCRHeaderFailureCB(String error) {
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();
            }
        });
        dcrHeaderRepository.getLeaveDetailsBasedOnDate(mUser.getUserCode(), DCR_Date, isneedOnline);
    }

    /**
     * Fetches leave types for companyCode and the database-format date. A non-empty result
     * replaces leaveTypeModelList; an empty result or a failure leaves it as before. The callback
     * parameter has the same name as the field, hence the qualified assignment.
     */
    private void loadLeaveTypes() {

        LeaveTypeRepository leaveTypeRepository = new LeaveTypeRepository(this);
        leaveTypeRepository.SetLeaveTypeCB(new LeaveTypeRepository.GetLeaveTypeCB() {
            @Override
            public void getLeaveTypeSuccessCB(List<LeaveTypeModel> leaveTypeModelList) {
                if (leaveTypeModelList != null && leaveTypeModelList.size() > 0) {
                    LeavePerDayReportActivity.this.leaveTypeModelList = leaveTypeModelList;
                }
            }

            @Override
            public void getLeaveTypeFailureCB(String message) {

            }
        });
        leaveTypeRepository.GetLeaveTypes(companyCode, dcrDateDBFormat);


    }


    /**
     * Fills the detail views from one header. The date uses the configured display format, and
     * each empty text field falls back to the not-available string.
     */
    private void getLeaveReportDetails(DCRHeader dcrHeader) {

        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(LeavePerDayReportActivity.this);
        String dateFromConfig = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

        if (!TextUtils.isEmpty(dcrHeader.getDCR_Actual_Date()))
            leaveEntryDate.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", dateFromConfig));
        else
            leaveEntryDate.setText(getString(R.string.not_available_text));

            if (!TextUtils.isEmpty(dcrHeader.getLeaveTypeName()))
                leaveEntryType.setText(dcrHeader.getLeaveTypeName());
            else
                leaveEntryType.setText(getString(R.string.not_available_text));

        if (!TextUtils.isEmpty(dcrHeader.get_Reason()))
            leaveEntryReason.setText(dcrHeader.get_Reason());
        else
            leaveEntryReason.setText(getString(R.string.not_available_text));
        // Falls back to n_a. Otherwise each '~' becomes '-' and each '^' becomes a blank line, so
        // "A~B^C" shows "A-B", an empty line, then "C".
        unapproveReason.setText(TextUtils.isEmpty(dcrHeader.getUnapprove_Reason()) ? getString(R.string.n_a) : dcrHeader.getUnapprove_Reason().replaceAll("\\~", "-").replaceAll("\\^", "\n\n"));

        // Creating Attachment Data
        // Cleared first so repeated calls do not stack duplicate attachment rows.
        attachmentContinerView.removeAllViews();
        // With no attachments the attachmentText label is made visible instead of adding rows.
        if (dcrHeader.getLstLeaveAttachmentData() != null && dcrHeader.getLstLeaveAttachmentData().size() > 0) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (final DCRHeader.lstLeaveAttachmentData attachmentData : dcrHeader.getLstLeaveAttachmentData()) {

                //inflate view to add within parent view
                View view = inflater.inflate(R.layout.twotext, null);
                // Each row's value view shows the attachment name; the click listener captures
                // that row's attachment.
                TextView attachmentName = (TextView) view.findViewById(R.id.value);
                attachmentName.setText(attachmentData.getAttachment_Name());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the dialog so a later permission grant can still find the
                        // chosen attachment.
                        downloadAttachments = attachmentData;
                        callDownloadFunction(downloadAttachments);
                    }
                });
                attachmentContinerView.addView(view);
            }

        } else {
            attachmentText.setVisibility(View.VISIBLE);

        }
    }

    private void callDownloadFunction(final DCRHeader.lstLeaveAttachmentData attachmentData) {
        iOSDialogBuilder dialogBuilder = new iOSDialogBuilder(this);
        // The "No" button is wired through setPositiveListener and only dismisses; "Yes" is the
        // negative listener and starts the download path.
        dialogBuilder.setTitle("Confirmation Alert")
                .setSubtitle("Are you sure? Do you want to Download this attachments.?")
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("No", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                }).setNegativeListener("Yes", new iOSDialogClickListener() {
            @Override
            public void onClick(iOSDialog dialog) {
                dialog.dismiss();

                // Without a network connection the dialog just closes and no message is shown.
                if (NetworkUtils.isNetworkAvailable(LeavePerDayReportActivity.this)) {

                    // On API 23 and later, READ_EXTERNAL_STORAGE must be granted at run time. If
                    // it is missing it is requested with code 994 and onRequestPermissionsResult
                    // continues; older versions download at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(LeavePerDayReportActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            downloadFile(attachmentData);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    994);

                        }
                    } else {
                        downloadFile(attachmentData);
                    }
                }
            }
        }).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes only for request 994 when the first result is granted; a denial or an empty
        // result array (cancelled prompt) does nothing.
        if (requestCode == 994 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile(downloadAttachments);
        }
    }

    private void downloadFile(DCRHeader.lstLeaveAttachmentData attachmentData) {
        // A null attachment, for example when no row was stored before a permission result, is
        // skipped without a message.
        if (attachmentData != null) {

            FileDownloadManager fileDownload = new FileDownloadManager(this);
            fileDownload.setDownloadUrl(attachmentData.getAttachment_Url());
            fileDownload.setFileTitle(attachmentData.getAttachment_Name());
            fileDownload.downloadTheFile();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
