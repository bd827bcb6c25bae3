/*
 * Shows one card per DCR header for the current user, newest first, and lets the user open the
 * Field, Office or Not Working detail screen for that day. onCreate asks DCRHeaderRepository for
 * the headers. The success callback stores them in dcrHeaderList, and getReportDetails then sorts
 * that same list and inflates one row for each header into the userPerDay_layout container. Each
 * row shows only one of its three sections, chosen by the header's flag, and its icon shade and
 * card colour are chosen by its status. Tapping a section opens the matching per-day activity at
 * once when the header has no DCR code; otherwise it opens only after an online session check
 * through the shared userRepository, with NEED_ONLINE=1 added.
 */
package com.belvotec.pevonia.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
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
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UserPerDayReportActivity extends RootActivity {

    /**
     * Shared by all three click handlers; each tap sets its own callback on it just before calling
     * checkUserExistsWithSessionID, so the response is handled with that row's date and status.
     */
    UserRepository userRepository;
    /**
     * Holds the activity itself so the anonymous listeners and callbacks can pass it to
     * NetworkUtils and Toast without writing an outer-class this.
     */
    final Context context = this;
    /**
     * Set only by the repository success callback, and left untouched when the result is null or
     * empty or the request fails; getReportDetails sorts this same list in place.
     */
    public List<DCRHeader> dcrHeaderList;
    /**
     * Placeholder view that is shown when no headers come back and hidden once at least one
     * arrives.
     */
    public View userEmptyList;
    TextView txtAppliedDCR;
    /**
     * Looked up once in onCreate, before any row exists, using the same IDs that each inflated row
     * uses for its own upload icons; getReportDetails styles the row copies, not these.
     */
    ImageView imgFieldUpload, imgAttendanceUpload, imgLeaveUpload;
    /**
     * Taken from the first header in the order the repository returned them, before the list is
     * sorted, so it is not necessarily the newest date.
     */
    String DCR_Date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content goes through RootActivity's setMainContentView, and every findViewById below
        // searches that layout.
        setMainContentView(R.layout.user_per_day_report_list);

        userRepository = new UserRepository(this);
        userEmptyList = findViewById(R.id.user_empty_list);
        txtAppliedDCR = (TextView) findViewById(R.id.tv_applied_dcr);
        imgFieldUpload = (ImageView) findViewById(R.id.imgfieldupload);
        imgAttendanceUpload = (ImageView) findViewById(R.id.imgattendanceupload);
        imgLeaveUpload = (ImageView) findViewById(R.id.imgleaveupload);

        // The request comes first because getReportDetails reads dcrHeaderList and builds nothing
        // while it is still null, so the rows appear only if the success callback has already
        // stored the list by the time the next call runs.
        getUserPerDayReportDetails();
        getReportDetails();

    }

    /**
     * Registers the header callback before calling getReports so that the result reaches this
     * activity's fields. The callback only stores the list and toggles the empty view; building
     * the rows is left to getReportDetails.
     */
    private void getUserPerDayReportDetails() {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(UserPerDayReportActivity.this);
        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderList) {
                // A null list and an empty list are handled alike: the empty view is shown and
                // dcrHeaderList keeps whatever value it had before.
                if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
                    UserPerDayReportActivity.this.dcrHeaderList = dcrHeaderList;
                    DCR_Date = dcrHeaderList.get(0).getDCR_Actual_Date();
                    userEmptyList.setVisibility(View.GONE);
                } else {
                    userEmptyList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDCRHeaderFailureCB(String errorMsg) {
                // The repository's error text is dropped; the user always sees this fixed message
                // on failure.
                Toast.makeText(getApplicationContext(), "Problem in Getting Header Details", Toast.LENGTH_SHORT).show();

            }
        });
        dcrHeaderRepository.getReports();
    }

    /**
     * Builds the visible list from dcrHeaderList. Each call appends rows to userPerDay_layout and
     * never removes children that are already there.
     */
    private void getReportDetails() {
        LinearLayout getReportDetailsLayout = (LinearLayout) findViewById(R.id.userPerDay_layout);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View userPerDayReport;
        // A null or empty list builds no rows at all, so the container stays empty and only the
        // empty-list view can appear.
        if (this.dcrHeaderList != null && this.dcrHeaderList.size() > 0) {

            // newest date first
            Collections.sort(dcrHeaderList, new Comparator<DCRHeader>() {

                // The operands are crossed to give descending order: lhs_date comes from rhs and
                // rhs_date from lhs. For example, if lhs converts to 200 and rhs to 100, lhs_date
                // is 100 and rhs_date is 200, so -1 is returned and the later lhs sorts ahead.
                @Override
                public int compare(DCRHeader lhs, DCRHeader rhs) {
                    if (rhs.getDCR_Actual_Date() != null && lhs.getDCR_Actual_Date() != null) {
                        long lhs_date = DateHelper.convertDateStringtoLong(rhs.getDCR_Actual_Date());
                        long rhs_date = DateHelper.convertDateStringtoLong(lhs.getDCR_Actual_Date());
                        if (lhs_date < rhs_date) {
                            return -1;
                        } else if (lhs_date > rhs_date) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else {
                        // If either date is null the pair compares as equal, so this comparison
                        // does not reorder the two headers.
                        return 0;
                    }
                }

            });

            for (DCRHeader dcrHeader : this.dcrHeaderList) {

                // Inflated with no parent, so the layout width and height on the row's root are
                // ignored and the container applies its own default layout parameters when addView
                // attaches the row at the end of the loop.
                userPerDayReport = inflater.inflate(R.layout.user_per_day_report, null);
                ImageView workPlaceImageview = (ImageView) userPerDayReport.findViewById(R.id.img_view_work_place);
                ImageView fieldRCPABackImage = (ImageView) userPerDayReport.findViewById(R.id.backFieldRCPAReport);
                ImageView fieldUploadImage = (ImageView) userPerDayReport.findViewById(R.id.imgfieldupload);
                ImageView attendanceUploadImage = (ImageView) userPerDayReport.findViewById(R.id.imgattendanceupload);
                ImageView leaveUploadImage = (ImageView) userPerDayReport.findViewById(R.id.imgleaveupload);
                ImageView event = (ImageView) userPerDayReport.findViewById(R.id.iv_event);
                ImageView attendanceBackImage = (ImageView) userPerDayReport.findViewById(R.id.backAttendanceReport);
                ImageView event_leave = (ImageView) userPerDayReport.findViewById(R.id.iv_event_leave);
                ImageView leaveBackImageform = (ImageView) userPerDayReport.findViewById(R.id.backLeaveReport);
                List<String> dcrDetailList = new ArrayList<>();
                final CardView reportCardView = (CardView) userPerDayReport.findViewById(R.id.card_view);
                TextView txtRPCAReport = (TextView) userPerDayReport.findViewById(R.id.txt_field_rcpa_report);
                TextView txtAttendanceReport = (TextView) userPerDayReport.findViewById(R.id.txt_attendance_report);
                TextView txtLeaveReport = (TextView) userPerDayReport.findViewById(R.id.txt_leave_report);
                RelativeLayout relativeLayoutField = (RelativeLayout) userPerDayReport.findViewById(R.id.relative_field);
                RelativeLayout relativeLayoutAttendance = (RelativeLayout) userPerDayReport.findViewById(R.id.relative_attendance);
                RelativeLayout relativeLayoutLeave = (RelativeLayout) userPerDayReport.findViewById(R.id.relative_leave);
                // These three use the same IDs as fieldUploadImage, attendanceUploadImage and
                // leaveUploadImage above and so find the same views: the earlier names set the
                // icon and these set the visibility.
                ImageView updateField = (ImageView) userPerDayReport.findViewById(R.id.imgfieldupload);
                ImageView updateAttendance = (ImageView) userPerDayReport.findViewById(R.id.imgattendanceupload);
                ImageView updateLeave = (ImageView) userPerDayReport.findViewById(R.id.imgleaveupload);


                // Kept per row in final locals that the three click listeners capture. dcrStatus
                // is the name form from AppUtil, and that is what the detail screens receive as
                // KEY_DCR_STATUS.
                final String dcrActualDate = dcrHeader.getDCR_Actual_Date();
                final String dcrCode = dcrHeader.getDCR_Code();
                final String dcrStatus = AppUtil.getdcrStatusName(dcrHeader.getDCR_Status());

                // All three sections get listeners, including the two that are hidden just below.
                relativeLayoutField.setOnClickListener(handleFieldClick(dcrActualDate, dcrCode, dcrStatus));

                relativeLayoutAttendance.setOnClickListener(handleAttendanceClick(dcrActualDate, dcrCode, dcrStatus));

                relativeLayoutLeave.setOnClickListener(handleLeaveClick(dcrActualDate, dcrCode, dcrStatus));

                // Every section is hidden first so that exactly one is made visible by the flag
                // check that follows.
                relativeLayoutField.setVisibility(View.GONE);
                relativeLayoutAttendance.setVisibility(View.GONE);
                relativeLayoutLeave.setVisibility(View.GONE);

                ConfigSettingsUtil cfg = new ConfigSettingsUtil(this);
                // The stored date is parsed as yyyy-MM-dd and rewritten in the DATE_DISPLAY_FORMAT
                // config value, and the result is prefixed to the section label.
                String dateSettingsValue = cfg.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
                // Flag 1 shows the Field section and flag 2 the Office section; any other value,
                // including 0 or a negative number, shows the Not Working section.
                if (dcrHeader.getFlag() == 1) {
                    relativeLayoutField.setVisibility(View.VISIBLE);
                    txtRPCAReport.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", dateSettingsValue) + " - Field");
                } else if (dcrHeader.getFlag() == 2) {
                    relativeLayoutAttendance.setVisibility(View.VISIBLE);
                    txtAttendanceReport.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", dateSettingsValue) + " - Office");
                } else {
                    relativeLayoutLeave.setVisibility(View.VISIBLE);
                    txtLeaveReport.setText(DateHelper.getDisplayFormatFromConfig(dcrHeader.getDCR_Actual_Date(), "yyyy-MM-dd", dateSettingsValue) + " - Not Working");
                }

                // Status 3 switches every icon in the row to the black set. Any other status,
                // including values above 3, uses the white set.
                if (dcrHeader.getDCR_Status() != 3) {
                    workPlaceImageview.setImageResource(R.mipmap.ic_work_white_24dp);
                    fieldRCPABackImage.setImageResource(R.mipmap.ic_chevron_right_white_24dp);
                    event.setImageResource(R.mipmap.ic_event_white_24dp);
                    attendanceBackImage.setImageResource(R.mipmap.ic_chevron_right_white_24dp);
                    event_leave.setImageResource(R.mipmap.ic_event_white_24dp);
                    leaveBackImageform.setImageResource(R.mipmap.ic_chevron_right_white_24dp);

                    fieldUploadImage.setImageResource(R.mipmap.ic_cloud_upload_white_24dp);
                    attendanceUploadImage.setImageResource(R.mipmap.ic_cloud_upload_white_24dp);
                    leaveUploadImage.setImageResource(R.mipmap.ic_cloud_upload_white_24dp);
                } else {
                    workPlaceImageview.setImageResource(R.mipmap.ic_work_black_24dp);
                    fieldRCPABackImage.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                    event.setImageResource(R.mipmap.ic_event_black_24dp);
                    attendanceBackImage.setImageResource(R.mipmap.ic_chevron_right_black_24dp);
                    event_leave.setImageResource(R.mipmap.ic_event_black_24dp);
                    leaveBackImageform.setImageResource(R.mipmap.ic_chevron_right_black_24dp);

                    fieldUploadImage.setImageResource(R.mipmap.ic_cloud_upload_black_24dp);
                    attendanceUploadImage.setImageResource(R.mipmap.ic_cloud_upload_black_24dp);
                    leaveUploadImage.setImageResource(R.mipmap.ic_cloud_upload_black_24dp);
                }

                // The card colour follows status: 2 gives the approved colour, 1 applied and 0
                // unapproved, each with white text on every section label.
                if (dcrHeader.getDCR_Status() == 2) {
                    reportCardView.setCardBackgroundColor(getResources().getColor(R.color.approved));
                    txtRPCAReport.setTextColor(getResources().getColor(R.color.white));
                    txtAttendanceReport.setTextColor(getResources().getColor(R.color.white));
                    txtLeaveReport.setTextColor(getResources().getColor(R.color.white));
                } else if (dcrHeader.getDCR_Status() == 1) {
                    reportCardView.setCardBackgroundColor(getResources().getColor(R.color.applied));
                    txtRPCAReport.setTextColor(getResources().getColor(R.color.white));
                    txtAttendanceReport.setTextColor(getResources().getColor(R.color.white));
                    txtLeaveReport.setTextColor(getResources().getColor(R.color.white));


                } else if (dcrHeader.getDCR_Status() == 0) {
                    reportCardView.setCardBackgroundColor(getResources().getColor(R.color.unapproved));
                    txtRPCAReport.setTextColor(getResources().getColor(R.color.white));
                    txtAttendanceReport.setTextColor(getResources().getColor(R.color.white));
                    txtLeaveReport.setTextColor(getResources().getColor(R.color.white));

                } else {
                    // Any other status, such as 3, keeps the card's default background and uses
                    // black text to go with the black icons chosen above.
                    txtRPCAReport.setTextColor(getResources().getColor(R.color.black));
                    txtAttendanceReport.setTextColor(getResources().getColor(R.color.black));
                    txtLeaveReport.setTextColor(getResources().getColor(R.color.black));
                }

                // Upload icons appear only for headers that carry a non-empty DCR code; the click
                // handlers use the same null-or-empty test to choose between opening directly and
                // the online check.
                if (dcrCode == null || dcrCode.isEmpty()) {
                    updateField.setVisibility(View.GONE);
                    updateAttendance.setVisibility(View.GONE);
                    updateLeave.setVisibility(View.GONE);


                } else {
                    updateField.setVisibility(View.VISIBLE);
                    updateAttendance.setVisibility(View.VISIBLE);
                    updateLeave.setVisibility(View.VISIBLE);
                }

                // Rows are added in sorted order, so the newest date appears at the top of the
                // container.
                getReportDetailsLayout.addView(userPerDayReport);

            }
        }
    }

    /**
     * Returns the listener for a row's Field section. With no DCR code it opens
     * FieldRCPAPerDayReportActivity at once. Otherwise it opens that activity only after the
     * session check succeeds with at least one user, and in that case it adds NEED_ONLINE=1.
     */
    private synchronized View.OnClickListener handleFieldClick(final String dcrActualDate, final String dcrCode, final String dcrStatus) {
        return new View.OnClickListener() {
            public void onClick(final View arg0) {

                // The direct path sends no NEED_ONLINE extra, which tells the detail screen apart
                // from the online path below.
                if (dcrCode == null || dcrCode.isEmpty()) {
                    Intent announceList = new Intent(UserPerDayReportActivity.this, FieldRCPAPerDayReportActivity.class);
                    announceList.putExtra("KEY_ACTUAL_DATE", dcrActualDate);
                    announceList.putExtra("KEY_DCR_STATUS", dcrStatus);
                    startActivity(announceList);

                } else {
                    // There is no else branch: when NetworkUtils reports no connection, a tap on a
                    // row that has a DCR code is ignored.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                                // A non-null but empty user list counts as failed authentication
                                // and shows the retry message instead of opening the screen.
                                if (userList != null && userList.size() > 0) {
                                    Intent announceList = new Intent(UserPerDayReportActivity.this, FieldRCPAPerDayReportActivity.class);
                                    announceList.putExtra("KEY_ACTUAL_DATE", dcrActualDate);
                                    announceList.putExtra("KEY_DCR_STATUS", dcrStatus);
                                    announceList.putExtra("NEED_ONLINE", 1);
                                    startActivity(announceList);
                                } else {
                                    showMessagebox(UserPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                                }
                            }

                            // Three failure paths follow: an invalid user gets the authentication
                            // dialog, a required password change gets the password dialog, and any
                            // other failure gets a toast.
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(
                                    String errorMsg) {
                                AppUtil.userAuthenticationDialog(UserPerDayReportActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(
                                    String errorMsg) {
                                AppUtil.userAuthenticationPasswordDialog(UserPerDayReportActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(
                                    String errorMsg) {
                                // Concatenating with "" turns a null message into the text null
                                // before it reaches the toast.
                                Toast.makeText(context, errorMsg + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                        userRepository.checkUserExistsWithSessionID();
                    }
                }

            }
        };
    }

    /**
     * Same flow as handleFieldClick, but for the Office section, and it opens
     * AttendancePerDayReportActivity.
     */
    private synchronized View.OnClickListener handleAttendanceClick(final String dcrActualDate, final String dcrCode, final String dcrStatus) {
        return new View.OnClickListener() {
            public void onClick(final View arg0) {

                if (dcrCode == null || dcrCode.isEmpty()) {
                    Intent announceList = new Intent(UserPerDayReportActivity.this, AttendancePerDayReportActivity.class);
                    announceList.putExtra("KEY_ACTUAL_DATE", dcrActualDate);
                    announceList.putExtra("KEY_DCR_STATUS", dcrStatus);
                    startActivity(announceList);
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                                if (userList != null && userList.size() > 0) {
                                    Intent announceList = new Intent(UserPerDayReportActivity.this, AttendancePerDayReportActivity.class);
                                    announceList.putExtra("KEY_ACTUAL_DATE", dcrActualDate);
                                    announceList.putExtra("KEY_DCR_STATUS", dcrStatus);
                                    // The integer 1 here matches the value the Field and Not
                                    // Working paths send, so all three detail screens receive
                                    // NEED_ONLINE the same way.
                                    announceList.putExtra("NEED_ONLINE", 1);
                                    startActivity(announceList);
                                } else {
                                    showMessagebox(UserPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                                }
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(
                                    String errorMsg) {
                                AppUtil.userAuthenticationDialog(UserPerDayReportActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(
                                    String errorMsg) {
                                AppUtil.userAuthenticationPasswordDialog(UserPerDayReportActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(
                                    String errorMsg) {
                                Toast.makeText(context, errorMsg + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                        userRepository.checkUserExistsWithSessionID();
                    }
                }


            }
        };
    }

    /**
     * Same flow again for the Not Working section and LeavePerDayReportActivity, except that the
     * success callback and the generic-failure callback also re-enable the tapped view.
     */
    private synchronized View.OnClickListener handleLeaveClick(final String dcrActualDate, final String dcrCode, final String dcrStatus) {
        return new View.OnClickListener() {
            public void onClick(final View arg0) {

                if (dcrCode == null || dcrCode.isEmpty()) {
                    Intent announceList = new Intent(UserPerDayReportActivity.this, LeavePerDayReportActivity.class);
                    announceList.putExtra("KEY_ACTUAL_DATE", dcrActualDate);
                    announceList.putExtra("KEY_DCR_STATUS", dcrStatus);
                    startActivity(announceList);

                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
                            @Override
                            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList) {
                                // Re-enables the tapped section before acting on the result; the
                                // invalid-user and password-change paths leave its enabled state
                                // as it was.
                                arg0.setEnabled(true);
                                if (userList != null && userList.size() > 0) {
                                    Intent announceList = new Intent(UserPerDayReportActivity.this, LeavePerDayReportActivity.class);
                                    announceList.putExtra("KEY_ACTUAL_DATE", dcrActualDate);
                                    announceList.putExtra("KEY_DCR_STATUS", dcrStatus);
                                    announceList.putExtra("NEED_ONLINE", 1);
                                    startActivity(announceList);
                                } else {
                                    showMessagebox(UserPerDayReportActivity.this, "Authentication Failed. Please check and retry.", null, true);
                                }
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(
                                    String errorMsg) {
                                AppUtil.userAuthenticationDialog(UserPerDayReportActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(
                                    String errorMsg) {
                                AppUtil.userAuthenticationPasswordDialog(UserPerDayReportActivity.this);
                            }

                            @Override
                            public void getCheckUserAuthenticationWithSessionIdFailureCB(
                                    String errorMsg) {
                                arg0.setEnabled(true);
                                Toast.makeText(context, errorMsg + "", Toast.LENGTH_SHORT).show();
                            }
                        });
                        userRepository.checkUserExistsWithSessionID();
                    }
                }

            }
        };
    }


    /**
     * The toolbar home button closes this screen and returns true to mark the event handled; any
     * other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
