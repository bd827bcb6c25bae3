/*
 * The home screen after login. onCreate first sends the user to the database upgrade screen if the
 * upgrade flag is not set; otherwise it builds the tile pager for the user's role and runs the
 * password checks. Tile taps and options menu choices both go through openScreen, which turns a
 * view or menu id into the Intent for the screen to open. onCreateOptionsMenu hides each item that
 * the user type menus do not grant, using MENU_ACCESS, and shows other items by config and
 * privilege values.
 */
package com.belvotec.pevonia.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belvotec.pevonia.DatabaseUpgradeActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.MailMessage.MessagingActivity;
import com.belvotec.pevonia.MyDocuments.MyDocumentsActivity;
import com.belvotec.pevonia.QuickNotesAndTask.CalendarForNotesAndTaskActivty;
import com.belvotec.pevonia.TaskTabListActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.complaint.ComplaintDashBoardActivity;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.dashboard.DashBoardTabsActivity;
import com.belvotec.pevonia.db.DCRDoctorVisitAttachmentsRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.approval.ApprovalActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsORCustomersListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.MarkDoctorsListActivity;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.expenseClaim.ExpClaimFavouringUsersListActivity;
import com.belvotec.pevonia.home.adapter.PageSlideAdapter;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentActivity;
import com.belvotec.pevonia.menus.UserTypeMenuRepository;
import com.belvotec.pevonia.menus.UserTypeMenus;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.noticeboard.NoticeBoardActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.preparemydevice.DownloadedAccompanistListActivity;
import com.belvotec.pevonia.preparemydevice.MasterDataDownload;
import com.belvotec.pevonia.reports.ReportActivity;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;
import com.belvotec.pevonia.user.ChangePasswordActivity;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.MenuConstants;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Home hub. A two-page pager of tiles (role 1-4: rep or manager, with or without e-detailing) and
 * an options menu whose items follow the user type menus. Tiles call onTileClick; tiles and menu
 * items share the ids routed in openScreen.
 */
public class DashboardActivity extends RootActivity {

    /**
     * Menu item and the menu id that grants it. Items not listed here are always shown.
     */
    private static final int[][] MENU_ACCESS = {
            {R.id.dashboard_dcr, MenuConstants.DCR_Entry},
            {R.id.dashboard_tp, MenuConstants.TP_Entry},
            {R.id.dashboard_expense_claim, MenuConstants.Expense_Claim_Entry},
            {R.id.dashboard_approval, MenuConstants.Approval},
            {R.id.dashboard_reports, MenuConstants.Reports},
            {R.id.dashboard_customer_list, MenuConstants.Customer_List},
            {R.id.dashboard_customer_master, MenuConstants.CUSTOMER_MASTER},
            {R.id.dashboard_change_password, MenuConstants.Change_Password},
            {R.id.dashboard_complaint, MenuConstants.Customer_Complaint},
            {R.id.dashboard_ice, MenuConstants.ICE_MENU_CONSTANTS},
            {R.id.dashboard_task, MenuConstants.TASK_MENU_CONSTANTS},
            {R.id.dashboard_dpm, MenuConstants.DOCTOR_PRODUCT_MAPPING},
            {R.id.dashboard_batch, MenuConstants.BATCH_MAINTANENCE},
            {R.id.dashboard_documents, MenuConstants.MY_DOCUMENTS},
            {R.id.dashboard_quick_notes, MenuConstants.QUICK_NOTES}};

    /**
     * Set only after the upgrade check passes. Used by onCreateOptionsMenu and
     * customerMasterAccess.
     */
    UserTypeMenuRepository userTypeMenuRepository;
    /**
     * Read for menu visibility and for every password rule in checkPasswordStatus.
     */
    PrivilegeUtil privilegeUtil;
    /**
     * True only when the config value is "YES" in any letter case. It picks the pager pages and
     * shows the digital resources menu item.
     */
    boolean isEdetailingEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An upgrade that has not finished (or failed) runs again before the dashboard opens.
        if (!PreferenceUtils.getIsAppUpgradedV3208(this)) {
            startActivity(new Intent(this, DatabaseUpgradeActivity.class));
            // finish keeps this instance out of the back stack, and the return skips the layout
            // and field setup below.
            finish();
            return;
        }
        setMainContentView(R.layout.activity_dashboard);
        setActionBarTitle(getString(R.string.hidoctor));
        userTypeMenuRepository = new UserTypeMenuRepository(this);
        privilegeUtil = new PrivilegeUtil(this);
        // Putting the constant first makes a null config value read as disabled instead of
        // throwing.
        isEdetailingEnabled = "YES".equalsIgnoreCase(new ConfigSettingsUtil(this).GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()));
        // Role 1 is a manager. Pages: 1 rep with, 2 rep without, 3 manager with, 4 manager without
        // e-detailing.
        int userRole = (PreferenceUtils.getRole(this) == 1 ? 3 : 1) + (isEdetailingEnabled ? 0 : 1);
        ViewPager pager = (ViewPager) findViewById(R.id.dashboard_pager);
        // A user of role 1 without e-detailing gets 3 + 1 = 4; any other role with e-detailing
        // gets 1 + 0 = 1.
        pager.setAdapter(new PageSlideAdapter(getSupportFragmentManager(), userRole));
        // Runs once the pager is in place, so any password screen or alert it opens appears over
        // the finished dashboard.
        checkPasswordStatus();
    }

    /**
     * Returns the repository's value for the customer master menu id unchanged.
     */
    public int customerMasterAccess() {
        return userTypeMenuRepository.getCustomerMasterMenuAccess(MenuConstants.CUSTOMER_MASTER);
    }

    /**
     * A fresh repository is built on each call, so the count is read from storage every time.
     */
    public int getUploadDcrCount() {
        return new UploadDCRRepository(this).getDCRMasterCount();
    }

    /**
     * Like getUploadDcrCount, this reads the pending attachment count straight from its repository
     * on each call.
     */
    public int getDCRAttachmentCount() {
        return new DCRDoctorVisitAttachmentsRepository(this).getPendingValidDCRAttachmentCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        // Menu ids are requested as strings, one per MENU_ACCESS row. The grants come back as
        // integers from getMenu_Id and are compared as integers.
        List<String> menuIds = new ArrayList<>();
        for (int[] item : MENU_ACCESS) {
            menuIds.add(String.valueOf(item[1]));
        }
        List<Integer> granted = new ArrayList<>();
        for (UserTypeMenus userTypeMenus : userTypeMenuRepository.getMenuAccess(menuIds)) {
            granted.add(userTypeMenus.getMenu_Id());
        }
        // An item is shown exactly when its menu id came back from the repository; duplicate
        // grants change nothing.
        for (int[] item : MENU_ACCESS) {
            menu.findItem(item[0]).setVisible(granted.contains(item[1]));
        }
        menu.findItem(R.id.dashboard_digital_resources).setVisible(isEdetailingEnabled);
        // Mark location needs both privileges to read "YES"; any other value, including null,
        // hides it.
        menu.findItem(R.id.dashboard_mark_location).setVisible("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name())) && "YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CAN_EDIT_CUSTOMER_LOCATION.name())));
        menu.findItem(R.id.dashboard_inward).setVisible("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.INWARD_ACKNOWLEDGEMENT_NEEDED.name())));
        // Any non-empty value of this privilege shows the item, whatever its text.
        menu.findItem(R.id.dashboard_manage_accompanist).setVisible(!TextUtils.isEmpty(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name())));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids that openScreen does not map fall through to the superclass handling.
        return openScreen(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /**
     * android:onClick of the tiles in the home/fragment pages.
     */
    public void onTileClick(View view) {
        // The result is ignored, so a tile with an unmapped id does nothing.
        openScreen(view.getId());
    }

    private boolean openScreen(int id) {
        // Each case either assigns intent or returns, so intent is always set when startActivity
        // is reached.
        Intent intent;
        switch (id) {
            case R.id.dashboard_dcr:
                intent = new Intent(this, CalendarActivity.class);
                break;
            case R.id.dashboard_tp:
                intent = new Intent(this, NewTPActivity.class);
                break;
            case R.id.dashboard_upload:
                intent = new Intent(this, UploadDcrActivity.class);
                break;
            case R.id.dashboard_expense_claim:
                intent = new Intent(this, ExpClaimFavouringUsersListActivity.class);
                break;
            case R.id.dashboard_approval:
                intent = new Intent(this, ApprovalActivity.class);
                break;
            case R.id.dashboard_reports:
                intent = new Intent(this, ReportActivity.class);
                break;
            case R.id.dashboard_kpi:
                intent = new Intent(this, DashBoardTabsActivity.class);
                break;
            case R.id.dashboard_digital_resources:
                intent = new Intent(this, DigitalAssetListActivity.class);
                // The extra key is a string resource value, so the receiving screen must read it
                // with the same key.
                intent.putExtra(getString(R.string.digitalAsset), true);
                break;
            case R.id.dashboard_customer_list:
                intent = new Intent(this, DoctorsORCustomersListActivity.class);
                break;
            // Cases with two labels let two different view ids open the same screen with the same
            // extras.
            case R.id.txt_customers_master:
            case R.id.dashboard_customer_master:
                intent = new Intent(this, AccompanistRegionListActivity.class);
                intent.putExtra("IS_FROM_CUSTOMER_MASETR", true);
                break;
            case R.id.markMyLocation:
            case R.id.dashboard_mark_location:
                intent = new Intent(this, MarkDoctorsListActivity.class);
                break;
            case R.id.linearInwardAcknw:
            case R.id.dashboard_inward:
                intent = new Intent(this, InwardAcknowledgmentActivity.class);
                break;
            case R.id.linearManageAccompanist:
            case R.id.dashboard_manage_accompanist:
                intent = new Intent(this, DownloadedAccompanistListActivity.class);
                break;
            case R.id.dashboard_complaint:
                intent = new Intent(this, ComplaintDashBoardActivity.class);
                break;
            case R.id.dashboard_ice:
                intent = new Intent(this, RejectionListActivity.class);
                intent.putExtra("IS_FROM_ICE_TASK", true);
                break;
            case R.id.dashboard_task:
                intent = new Intent(this, TaskTabListActivity.class);
                break;
            case R.id.dashboard_dpm:
                intent = new Intent(this, RejectionListActivity.class);
                intent.putExtra("IS_FROM_DPM", true);
                break;
            case R.id.dashboard_batch:
                intent = new Intent(this, BatchMaintanenceActivity.class);
                break;
            case R.id.dashboard_documents:
                intent = new Intent(this, MyDocumentsActivity.class);
                break;
            case R.id.dashboard_quick_notes:
                intent = new Intent(this, CalendarForNotesAndTaskActivty.class);
                break;
            case R.id.dashboard_notice_board:
                intent = new Intent(this, NoticeBoardActivity.class);
                intent.putExtra("IS_FROM_DASHBOARD", true);
                break;
            case R.id.dashboard_messages:
                intent = new Intent(this, MessagingActivity.class);
                break;
            case R.id.dashboard_master_data:
                intent = new Intent(this, MasterDataDownload.class);
                break;
            case R.id.dashboard_change_password:
                intent = new Intent(this, ChangePasswordActivity.class);
                intent.putExtra("IS_FROM_PASSWORD_ONCLICK", true);
                break;
            case R.id.dashboard_send_issue:
                intent = new Intent(this, SendYourIssueActivity.class);
                break;
            case R.id.dashboard_help:
                intent = new Intent(this, HelpActivity.class);
                intent.putExtra(getString(R.string.help_url), "http://help.example/loginhelp.html");
                break;
            case R.id.dashboard_logout:
                intent = new Intent(this, LogoutActivity.class);
                break;
            // Returning false lets onOptionsItemSelected hand the item to the superclass.
            default:
                return false;
        }
        startActivity(intent);
        return true;
    }

    /**
     * Password and lock gates: a pending confirmation or a locked account opens the change password
     * screen in that mode; a first login or an expired password asks for a new one. An expired
     * password may be skipped once a day until APP_PASSWORD_EXPIRED_ALERT_MAX_SKIP_COUNT skips.
     */
    private void checkPasswordStatus() {
        // This is checked before the database lookup; a status of 2 opens the confirm mode and
        // skips every later rule.
        if (PreferenceUtils.getAccountLockedStatus(this) == 2) {
            openChangePassword("IS_FROM_CONFIRM_PASSWORD");
            return;
        }
        // The returned User is used only for its lock flag and its last update time.
        User user = new UserRepository(this).getPasswordLastUpdateDate();
        if ("Y".equalsIgnoreCase(user.getIs_Account_Locked())) {
            openChangePassword("IS_ACCOUNT_LOCKED");
            return;
        }
        String lastUpdated = user.getPassword_Last_Updated_DateTime();
        // A missing or too-short timestamp counts as never changed. The first-time rule may then
        // apply, and the expiry checks are skipped either way.
        if (TextUtils.isEmpty(lastUpdated) || lastUpdated.length() < 10) {
            if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHANGE_FIRSTTIME_PASSWORD.name()))) {
                openChangePassword("IS_FROM_CHANGE_PASSWORD");
            }
            return;
        }
        // A missing or non-numeric privilege gives 0 through getIntPrivilege, which turns expiry
        // off.
        int expiryDays = getIntPrivilege(PrivilegeUtil.Previlage.PASSWORD_EXPIRY_DAYS);
        if (expiryDays <= 0) {
            return;
        }
        // Only the first ten characters, the date part, are parsed, so the time of day is ignored.
        Date lastDate = DateHelper.convertStringToDate(lastUpdated.substring(0, 10), "yyyy-MM-dd");
        // With expiry at 90 days and a last update 100 whole days ago, daysLeft is 90 - 100 = -10
        // and the expired branch runs; 85 days ago gives 5. Integer division drops a partial day.
        long daysLeft = expiryDays - (System.currentTimeMillis() - lastDate.getTime()) / (1000L * 60 * 60 * 24);
        // The same date string is compared with the stored reminder and saved as it, which limits
        // each alert to once a day.
        final String today = DateHelper.getCurrentDate();
        if (daysLeft <= 0) {
            final int skipCount = PreferenceUtils.getPasswordExpiredAlertSkipCount(this);
            // With a maximum of 3, the user can press Later on three different days; the next
            // expired check opens the screen with no alert. A maximum of 0, or an unreadable one,
            // opens it at once.
            if (skipCount >= getIntPrivilege(PrivilegeUtil.Previlage.APP_PASSWORD_EXPIRED_ALERT_MAX_SKIP_COUNT)) {
                openChangePassword("IS_PASSWORD_EXPIRED");
            } else if (!today.equals(PreferenceUtils.getChangePasswordReminder(this))) {
                showPasswordAlert("Your password has expired. Please change your password.", "IS_PASSWORD_EXPIRED", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        // Only Later on the expired alert counts as a skip. skipCount was read
                        // before the dialog opened, so the stored count becomes that value plus
                        // one.
                        PreferenceUtils.setPasswordExpiredAlertSkipCount(DashboardActivity.this, skipCount + 1);
                        PreferenceUtils.setChangePasswordReminder(DashboardActivity.this, today);
                    }
                });
            }
        } else if (daysLeft <= getIntPrivilege(PrivilegeUtil.Previlage.PASSWORD_EXPIRY_NOTIFICATION_DAYS)
                && !today.equals(PreferenceUtils.getChangePasswordReminder(this))) {
            showPasswordAlert("Your password will expire in " + daysLeft + " day(s). Please change your password.", "IS_FROM_PASSWORD_ONCLICK", new iOSDialogClickListener() {
                @Override
                public void onClick(iOSDialog dialog) {
                    dialog.dismiss();
                    PreferenceUtils.setChangePasswordReminder(DashboardActivity.this, today);
                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Change opens the screen in the
     * given mode, and Later runs laterListener, which does its own dismiss and bookkeeping.
     */
    private void showPasswordAlert(String message, final String mode, iOSDialogClickListener laterListener) {
        new iOSDialogBuilder(this)
                .setTitle("Change Password")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(false)
                .setPositiveListener("Change", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        openChangePassword(mode);
                    }
                })
                .setNegativeListener("Later", laterListener)
                .setSinglePositiveListener("", null)
                .build().show();
    }

    private void openChangePassword(String mode) {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        // The mode string becomes a boolean extra key set to true.
        intent.putExtra(mode, true);
        startActivity(intent);
    }

    private int getIntPrivilege(PrivilegeUtil.Previlage previlage) {
        try {
            // A null, blank or non-numeric value throws and is caught, returning 0, which the
            // callers treat as off or as a zero limit.
            return Integer.parseInt(privilegeUtil.GetPrivilegeValue(previlage.name()).trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
