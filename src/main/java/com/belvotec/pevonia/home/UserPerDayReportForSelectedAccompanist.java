/*
 * Shows the daily report entries of the accompanist passed in the launching intent. onCreate reads
 * the Accompanist extra, copies its codes into fields and into a User, then asks
 * DCRHeaderRepository for headers using parameters built from those fields. The success callback
 * sorts the headers newest first and inflates one card per header. Each card shows a field, office
 * or not-working row chosen by the header flag, and is coloured by the header status. Tapping a
 * row opens the matching report activity; entries with a non-empty DCR code first go through a
 * session check on the shared userRepository and open with NEED_ONLINE set.
 */
package com.belvotec.pevonia.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRParameterV59;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.reports.AttendancePerDayReportActivity;
import com.belvotec.pevonia.reports.FieldRCPAPerDayReportActivity;
import com.belvotec.pevonia.reports.LeavePerDayReportActivity;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserPerDayReportForSelectedAccompanist extends RootActivity {

    /**
     * Copied from the Accompanist extra in onCreate. They stay null when the extra is absent, and
     * the API parameters then carry null user and region codes.
     */
    String mUserCode, mRegionCode, mEmployeeName, mUserTypeName;
    /**
     * Built in onCreate from the accompanist's fields and sent as "user_obj" in every report
     * intent. It stays null when no accompanist was passed.
     */
    User mUser;
    Accompanist mAccompanist;

    /**
     * Shared by all three click handlers. Each online click installs a fresh authentication
     * listener with setListner before calling checkUserExistsWithSessionID.
     */
    UserRepository userRepository;
    /**
     * The activity itself, used for repositories, preferences, network checks and toasts.
     */
    final Context context = this;

    /**
     * Made visible when the download returns a null or empty list and hidden once cards are drawn.
     * A download failure leaves its visibility unchanged.
     */
    public View userEmptyList;


    /**
     * Sets the layout and creates the user repository before starting the download, because the
     * click handlers built later depend on both. The accompanist fields must be filled before
     * getDCRDetailsForSelectedAccompanist runs, since the request parameters are read from them at
     * that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMainContentView(R.layout.activity_user_per_day_report_selected_acc);
        userRepository = new UserRepository(context);

        userEmptyList = findViewById(R.id.user_empty_list);

        if (getIntent() != null) {

            // getSerializableExtra returns null when the key is missing, so mAccompanist then
            // stays null and the block below is skipped.
            mAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist");
        }

        if (mAccompanist != null) {

            mUserCode = mAccompanist.getUser_Code();
            mRegionCode = mAccompanist.getRegion_Code();
            mEmployeeName = mAccompanist.getEmployee_Name();
            mUserTypeName = mAccompanist.getUser_Type_Name();

            mUser = new User();
            mUser.setUserCode(mUserCode);
            mUser.setRegion_Code(mRegionCode);
            mUser.setEmployeeName(mEmployeeName);
            mUser.setUserTypeName(mUserTypeName);
        }

        // Runs even when no accompanist was passed; the request is then built with null user and
        // region codes.
        getDCRDetailsForSelectedAccompanist();

    }

    /**
     * Registers the result callback on a new DCRHeaderRepository and only then issues the request,
     * because the repository reports results through that callback.
     */
    private void getDCRDetailsForSelectedAccompanist() {

        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(context);

        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                // A null list and an empty list are both treated as having no entries.
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {

                    showDCRDetails(dcrHeaderList);
                    // Cards are added first and the empty view is hidden afterwards.
                    userEmptyList.setVisibility(View.GONE);

                } else {
                    userEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String message) {

                // On failure the message is logged and a short toast is shown. Nothing is retried,
                // and the empty view keeps whatever visibility it had.
                Log.d("PMDErrorDCRHeader", "" + message);
                Toast.makeText(getApplicationContext(), "Download DVR Header Failed", Toast.LENGTH_SHORT).show();

            }
        });

        // The parameter object is built at this call, so it uses the codes that onCreate has
        // already set.
        dcrHeaderRepository.GetDCRHeaderDetailsFromAPIV59(SetAPIParametersForSelectedAccompanist());

    }

    /**
     * Builds the request: the company code comes from preferences, and the user and region codes
     * come from the accompanist. Status is "ALL", both dates are null and the flag is an empty
     * string.
     */
    private DCRParameterV59 SetAPIParametersForSelectedAccompanist() {

        String ServerUniCode = PreferenceUtils.getCompanyCode(context);

        DCRParameterV59 dcrParameterV59 = new DCRParameterV59();
        dcrParameterV59.setCompanyCode(ServerUniCode);
        dcrParameterV59.setUserCode(mUserCode);
        dcrParameterV59.setRegionCode(mRegionCode);
        dcrParameterV59.setDCRStatus("ALL");
        dcrParameterV59.setStartDate(null);
        dcrParameterV59.setEndDate(null);
        dcrParameterV59.setFlag("");
        return dcrParameterV59;
    }

    /**
     * Appends one card per header to the userPerDay_layout container. The container is never
     * cleared, so each call adds cards to the ones already there.
     */
    private void showDCRDetails(List<DCRHeader> dcrHeaderList) {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.userPerDay_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (dcrHeaderList != null && dcrHeaderList.size() > 0) {

            // Sort the list by actual date, latest first
            Collections.sort(dcrHeaderList, new Comparator<DCRHeader>() {
                @Override
                public int compare(DCRHeader o1, DCRHeader o2) {
                    // The operands are swapped: dateTime1 comes from o2 and dateTime2 from o1. If
                    // o1 is earlier than o2, dateTime1 is the larger value, the method returns 1
                    // and o1 is placed after o2. The result is descending date order. The sort
                    // also reorders the caller's list in place.
                    long dateTime1 = DateHelper.convertDateStringtoLong(o2.getDCR_Actual_Date());
                    long dateTime2 = DateHelper.convertDateStringtoLong(o1.getDCR_Actual_Date());
                    if (dateTime1 < dateTime2) {
                        return -1;
                    } else if (dateTime1 > dateTime2) {
                        return 1;
                    }

                    return 0;
                }
            });

            for (DCRHeader dcrHeader : dcrHeaderList) {
                // Inflated with a null parent, so the card's root layout params are ignored and
                // addView later gives it the LinearLayout defaults.
                View userPerDayDetail = inflater.inflate(R.layout.user_per_day_report, null);


                List<String> workTypeName = new ArrayList<>();
                ImageView img_view_work_place;
                ImageView backFieldRCPAReport;
                ImageView imgfieldUpload, imgattendanceUpload, imgleaveUpload;
                ImageView iv_event, ivLeaveEvent;
                ImageView backAttendanceReport;
                ImageView backLeaveReport;
                CardView cardView;
                TextView txt_field_rcpa_report, text_Attendance_Report;
                TextView text_Leave_Report;


                View.OnClickListener AttendanceBtnOnCLick, fieldBtnOnClick;

                View.OnClickListener LeaveBtnOnCLick;
                RelativeLayout relativeField, relativeAttendance, relativeLeave;
                ImageView imgfieldUPloadGroup, imgattendanceUPloadGroup, imgleaveuPloadGroup;

                String mDcrActualDateStr = dcrHeader.getDCR_Actual_Date();
                // The code decides two things: whether the upload icons are shown, and whether a
                // tap goes through the online session check.
                final String dcr_Code = dcrHeader.getDCR_Code();

                backFieldRCPAReport = (ImageView)userPerDayDetail.findViewById(R.id.backFieldRCPAReport);
                backAttendanceReport = (ImageView)userPerDayDetail.findViewById(R.id.backAttendanceReport);
                backLeaveReport = (ImageView)userPerDayDetail.findViewById(R.id.backLeaveReport);

                img_view_work_place = (ImageView)userPerDayDetail.findViewById(R.id.img_view_work_place);

                imgfieldUpload = (ImageView)userPerDayDetail.findViewById(R.id.imgfieldupload);
                imgattendanceUpload = (ImageView)userPerDayDetail.findViewById(R.id.imgattendanceupload);
                imgleaveUpload = (ImageView) userPerDayDetail.findViewById(R.id.imgleaveupload);
                iv_event = (ImageView)userPerDayDetail.findViewById(R.id.iv_event);
                ivLeaveEvent = (ImageView)userPerDayDetail.findViewById(R.id.iv_event_leave);
                cardView = (CardView)userPerDayDetail.findViewById(R.id.card_view);
                txt_field_rcpa_report = (TextView)userPerDayDetail.findViewById(R.id.txt_field_rcpa_report);

                text_Attendance_Report = (TextView)userPerDayDetail.findViewById(R.id.txt_attendance_report);
                text_Leave_Report = (TextView)userPerDayDetail.findViewById(R.id.txt_leave_report);

                relativeField = (RelativeLayout)userPerDayDetail.findViewById(R.id.relative_field);
                relativeAttendance = (RelativeLayout)userPerDayDetail.findViewById(R.id.relative_attendance);

                relativeLeave = (RelativeLayout)userPerDayDetail.findViewById(R.id.relative_leave);

                // These look up the same ids as imgfieldUpload, imgattendanceUpload and
                // imgleaveUpload, so they refer to the same views. The icon images are set through
                // one set of names and the visibility through the other.
                imgfieldUPloadGroup = (ImageView)userPerDayDetail.findViewById(R.id.imgfieldupload);
                imgattendanceUPloadGroup = (ImageView)userPerDayDetail.findViewById(R.id.imgattendanceupload);
                imgleaveuPloadGroup = (ImageView)userPerDayDetail.findViewById(R.id.imgleaveupload);

                // Chooses which row is shown: 1 shows the field row, 2 shows the office row, and
                // any other value shows the not-working row.
                int attendance_name_Flag = dcrHeader.getFlag();

                // The numeric status is turned into a name with AppUtil.getdcrStatusName and
                // passed on as KEY_DCR_STATUS. All three rows get listeners, although only one row
                // ends up visible.
                fieldBtnOnClick = handleFieldClick(mDcrActualDateStr, dcr_Code, AppUtil.getdcrStatusName(dcrHeader.getDCR_Status()));
                AttendanceBtnOnCLick = handleAttendanceClick(mDcrActualDateStr, dcr_Code, AppUtil.getdcrStatusName(dcrHeader.getDCR_Status()));
                LeaveBtnOnCLick = handleLeaveClick(mDcrActualDateStr, dcr_Code, AppUtil.getdcrStatusName(dcrHeader.getDCR_Status()));

                relativeField.setOnClickListener(fieldBtnOnClick);
                relativeAttendance.setOnClickListener(AttendanceBtnOnCLick);
                relativeLeave.setOnClickListener(LeaveBtnOnCLick);
                // All three rows are hidden first so that exactly one is visible after the flag
                // check below.
                relativeField.setVisibility(View.GONE);
                relativeAttendance.setVisibility(View.GONE);
                relativeLeave.setVisibility(View.GONE);

                // The configured date display format is read once for each card.
                String date_Display_Format = new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

                if (attendance_name_Flag == 1) {
                    relativeField.setVisibility(View.VISIBLE);
                    // The actual date is parsed as yyyy-MM-dd, reformatted to the configured
                    // display format and followed by a suffix naming the day type.
                    txt_field_rcpa_report.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", date_Display_Format) + " - Field");
                } else if (attendance_name_Flag == 2) {
                    relativeAttendance.setVisibility(View.VISIBLE);
                    text_Attendance_Report.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", date_Display_Format) + " - Office");
                } else {
                    relativeLeave.setVisibility(View.VISIBLE);
                    text_Leave_Report.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", date_Display_Format) + " - Not Working");

                }


                // Status 3 gets black icons and every other status gets white icons. Status 3
                // falls to the final else of the colour chain below, which keeps the card's own
                // background and sets black text.
                if (dcrHeader.getDCR_Status() != 3) {
                    img_view_work_place.setImageResource(R.mipmap.ic_work_white_24dp);
                    backFieldRCPAReport.setImageResource(R.mipmap.ic_chevron_right_white_24dp);
                    iv_event.setImageResource(R.mipmap.ic_event_white_24dp);
                    backAttendanceReport.setImageResource(R.mipmap.ic_chevron_right_white_24dp);
                    ivLeaveEvent.setImageResource(R.mipmap.ic_event_white_24dp);
                    backLeaveReport.setImageResource(R.mipmap.ic_chevron_right_white_24dp);
					imgfieldUpload.setImageResource(R.mipmap.ic_cloud_upload_white_24dp);
					imgattendanceUpload.setImageResource(R.mipmap.ic_cloud_upload_white_24dp);
					imgleaveUpload.setImageResource(R.mipmap.ic_cloud_upload_white_24dp);
                } else {
                    img_view_work_place.setImageResource(R.mipmap.ic_work_black_24dp);
                    backFieldRCPAReport.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                    iv_event.setImageResource(R.mipmap.ic_event_black_24dp);
                    backAttendanceReport.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                    ivLeaveEvent.setImageResource(R.mipmap.ic_event_black_24dp);
                    backLeaveReport.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                    imgfieldUpload.setImageResource(R.mipmap.ic_cloud_upload_black_24dp);
                    imgattendanceUpload.setImageResource(R.mipmap.ic_cloud_upload_black_24dp);
                    imgleaveUpload.setImageResource(R.mipmap.ic_cloud_upload_black_24dp);
                }
                // Statuses 2, 1 and 0 colour the card with the approved, applied and unapproved
                // colours and set white text on all three rows. Any other status keeps the default
                // background and sets black text.
                if(dcrHeader.getDCR_Status()== 2)
                {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.approved));
                    txt_field_rcpa_report.setTextColor(getResources().getColor(R.color.white));
                    text_Attendance_Report.setTextColor(getResources().getColor(R.color.white));
                    text_Leave_Report.setTextColor(getResources().getColor(R.color.white));

                }
                else if(dcrHeader.getDCR_Status()==1)
                {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.applied));
                    txt_field_rcpa_report.setTextColor(getResources().getColor(R.color.white));
                    text_Attendance_Report.setTextColor(getResources().getColor(R.color.white));
                    text_Leave_Report.setTextColor(getResources().getColor(R.color.white));

                }
                else if(dcrHeader.getDCR_Status()==0)
                {
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.unapproved));
                    txt_field_rcpa_report.setTextColor(getResources().getColor(R.color.white));
                    text_Attendance_Report.setTextColor(getResources().getColor(R.color.white));
                    text_Leave_Report.setTextColor(getResources().getColor(R.color.white));

                }
                else {
                    txt_field_rcpa_report.setTextColor(getResources().getColor(R.color.black));
                    text_Attendance_Report.setTextColor(getResources().getColor(R.color.black));
                    text_Leave_Report.setTextColor(getResources().getColor(R.color.black));

                }


                // The upload icons appear only for entries that have a DCR code. The click
                // handlers use the same condition to decide on the online check.
                if (dcr_Code == null || dcr_Code.isEmpty()) {
                    imgfieldUPloadGroup.setVisibility(View.GONE);
                    imgattendanceUPloadGroup.setVisibility(View.GONE);
                    imgleaveuPloadGroup.setVisibility(View.GONE);
                } else {
                    imgfieldUPloadGroup.setVisibility(View.VISIBLE);
                    imgattendanceUPloadGroup.setVisibility(View.VISIBLE);
                    imgleaveuPloadGroup.setVisibility(View.VISIBLE);
                }
                // Cards are appended in the sorted order, so the newest entry is at the top.
                linearLayout.addView(userPerDayDetail);

            }
        }
    }
    /**
     * Returns a listener that captures the entry's date, code and status name. If the entry has a
     * code and the network is available, the listener installs an authentication callback on
     * userRepository and starts the session check. FieldRCPAPerDayReportActivity opens only from
     * the success callback, with NEED_ONLINE set to 1. An entry without a code opens the activity
     * at once, without that extra.
     */
    private synchronized View.OnClickListener handleFieldClick(final String actualDate, final String dcr_Code, final String Status) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dcr_Code != null && !dcr_Code.isEmpty()) {

                    // Entries already synced are re-authenticated online before opening
                    if (NetworkUtils.isNetworkAvailable(context)) {


                        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> UserObject) {

                                // A null or empty user list from a successful call is treated as
                                // failed authentication.
                                if (UserObject != null && UserObject.size() > 0) {

                                    startActivity(new Intent(UserPerDayReportForSelectedAccompanist.this, FieldRCPAPerDayReportActivity.class)
                                            .putExtra("KEY_ACTUAL_DATE", actualDate)
                                            .putExtra("KEY_DCR_STATUS", Status)
                                            .putExtra("user_obj", mUser)
                                            .putExtra("NEED_ONLINE", 1));

                                } else {
                                    showMessagebox(UserPerDayReportForSelectedAccompanist.this, "Authentication Failed. Please check and retry.", null, true);
                                    return;
                                }

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                                // An invalid-user response shows the re-authentication dialog
                                // instead of opening the report.
                                AppUtil.userAuthenticationDialog(UserPerDayReportForSelectedAccompanist.this);
                                return;

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                                // A change-password response shows the password dialog instead of
                                // opening the report.
                                AppUtil.userAuthenticationPasswordDialog(UserPerDayReportForSelectedAccompanist.this);
                                return;

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {


                                // A general failure is shown here as a toast, while the attendance
                                // and leave handlers show a message box.
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                return;

                            }
                        });
                        userRepository.checkUserExistsWithSessionID();

                        // Returns at once; the report opens later from the callback, if it opens
                        // at all.
                        return;
                    } else {
                        // With no network, a tap on an entry with a code returns without opening
                        // anything or showing a message.
                        return;

                    }

                } else {


                    // Entries without a DCR code skip the session check and open without the
                    // NEED_ONLINE extra.
                    startActivity(new Intent(UserPerDayReportForSelectedAccompanist.this, FieldRCPAPerDayReportActivity.class)
                            .putExtra("KEY_ACTUAL_DATE", actualDate)
                            .putExtra("KEY_DCR_STATUS", Status)
                            .putExtra("user_obj", mUser));
                    return;


                }
            }
        };
    }
    /**
     * Follows the same flow as handleFieldClick but opens AttendancePerDayReportActivity. A
     * session check runs only for entries that have a code while the network is available, and an
     * offline tap on such an entry does nothing.
     */
    private synchronized View.OnClickListener handleAttendanceClick(final String actualDate, final String dcr_Code, final String Status) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dcr_Code != null && !dcr_Code.isEmpty()) {

                    if (NetworkUtils.isNetworkAvailable(context)) {


                        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> UserObject) {

                                // A null or empty user list is reported as failed authentication,
                                // and the report does not open.
                                if (UserObject != null && UserObject.size() > 0) {

                                    startActivity(new Intent(UserPerDayReportForSelectedAccompanist.this, AttendancePerDayReportActivity.class)
                                            .putExtra("KEY_ACTUAL_DATE", actualDate)
                                            .putExtra("KEY_DCR_STATUS", Status)
                                            .putExtra("user_obj", mUser)
                                            .putExtra("NEED_ONLINE", 1));

                                } else {
                                    showMessagebox(UserPerDayReportForSelectedAccompanist.this, "Authentication Failed. Please check and retry.", null, true);
                                    return;
                                }

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                                AppUtil.userAuthenticationDialog(UserPerDayReportForSelectedAccompanist.this);
                                return;

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                                AppUtil.userAuthenticationPasswordDialog(UserPerDayReportForSelectedAccompanist.this);
                                return;

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {

                                // A general failure shows the server message in a message box.
                                showMessagebox(UserPerDayReportForSelectedAccompanist.this, message, null, true);
                                return;

                            }
                        });
                        userRepository.checkUserExistsWithSessionID();

                        return;
                    } else {
                        return;

                    }

                } else {


                    // With no DCR code, the attendance report opens directly without NEED_ONLINE.
                    startActivity(new Intent(UserPerDayReportForSelectedAccompanist.this, AttendancePerDayReportActivity.class)
                            .putExtra("KEY_ACTUAL_DATE", actualDate)
                            .putExtra("KEY_DCR_STATUS", Status)
                            .putExtra("user_obj", mUser));
                    return;


                }
            }
        };
    }

    /**
     * Follows the same flow as handleFieldClick but opens LeavePerDayReportActivity. An online tap
     * on an entry with a code waits for the session check, an offline tap on such an entry does
     * nothing, and an entry without a code opens at once.
     */
    private synchronized View.OnClickListener handleLeaveClick(final String actualDate, final String dcr_Code, final String Status) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dcr_Code != null && !dcr_Code.isEmpty()) {

                    if (NetworkUtils.isNetworkAvailable(context)) {


                        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> UserObject) {

                                // A null or empty user list is treated as failed authentication,
                                // and a message box is shown instead of the report.
                                if (UserObject != null && UserObject.size() > 0) {

                                    startActivity(new Intent(UserPerDayReportForSelectedAccompanist.this, LeavePerDayReportActivity.class)
                                            .putExtra("KEY_ACTUAL_DATE", actualDate)
                                            .putExtra("KEY_DCR_STATUS", Status)
                                            .putExtra("user_obj", mUser)
                                            .putExtra("NEED_ONLINE", 1));

                                } else {
                                    showMessagebox(UserPerDayReportForSelectedAccompanist.this, "Authentication Failed. Please check and retry.", null, true);
                                    return;
                                }

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String message) {
                                AppUtil.userAuthenticationDialog(UserPerDayReportForSelectedAccompanist.this);
                                return;

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message) {
                                AppUtil.userAuthenticationPasswordDialog(UserPerDayReportForSelectedAccompanist.this);
                                return;

                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(String message) {

                                // A general failure shows the message text in a message box.
                                showMessagebox(UserPerDayReportForSelectedAccompanist.this, message, null, true);
                                return;

                            }
                        });
                        userRepository.checkUserExistsWithSessionID();

                        return;
                    } else {
                        return;

                    }

                } else {


                    // With no DCR code, the leave report opens directly without NEED_ONLINE.
                    startActivity(new Intent(UserPerDayReportForSelectedAccompanist.this, LeavePerDayReportActivity.class)
                            .putExtra("KEY_ACTUAL_DATE", actualDate)
                            .putExtra("KEY_DCR_STATUS", Status)
                            .putExtra("user_obj", mUser));
                    return;


                }
            }
        };
    }

    /**
     * The toolbar home button closes this screen. Every other menu item is handled by
     * RootActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
