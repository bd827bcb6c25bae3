/*
 * Robolectric tests that drive the app's start-up screens end to end: company entry, login,
 * password reset and change, device preparation, accompanist download, master-data refresh,
 * logout, and the dashboard tiles and menu. Each test builds an activity, fills its fields and
 * clicks its views, then takes the intent that screen started and builds the next activity from
 * it, checking toasts, dialogs, preferences and repository contents along the way. Dialog text is
 * read, and dialog buttons are found, by walking the view tree with the text, click and collect
 * helpers. Server-side state such as a user's password or device sessions is changed through
 * UserRepository calls. Tests that change a password put the old one back in a finally block, so
 * the known passwords still work in the other tests.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.MailMessage.MessagingActivity;
import com.belvotec.pevonia.MyDocuments.MyDocumentsActivity;
import com.belvotec.pevonia.QuickNotesAndTask.CalendarForNotesAndTaskActivty;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.complaint.ComplaintDashBoardActivity;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.dashboard.DashBoardTabsActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.approval.ApprovalActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsORCustomersListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.MarkDoctorsListActivity;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.expenseClaim.ExpClaimFavouringUsersListActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.HelpActivity;
import com.belvotec.pevonia.home.LogoutActivity;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.home.SendYourIssueActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentActivity;
import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.login.LoginActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.ChangePassword;
import com.belvotec.pevonia.noticeboard.NoticeBoardActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.preparemydevice.DownloadedAccompanistListActivity;
import com.belvotec.pevonia.preparemydevice.MasterDataDownload;
import com.belvotec.pevonia.preparemydevice.PrepareMyDevice;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceAccompanistListActivity;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceDownloadAccompanistActivity;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceShowAllEmployeesListActivity;
import com.belvotec.pevonia.reports.ReportActivity;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;
import com.belvotec.pevonia.user.ChangePasswordActivity;
import com.belvotec.pevonia.user.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up jobs: company, login, password, prepare my device, accompanists, master data, log out, dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {

    /**
     * Application context taken from Robolectric's runtime environment when each test instance is
     * made. It is used for preferences, repositories, the external files directory and the
     * connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ------------------------------------------------------------------ 1. company

    @Test
    public void mistypedOrUnknownCompanyIsRefused() {
        // setup() runs the create, start and resume steps, so the views can be looked up and
        // clicked right away.
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        EditText name = (EditText) company.findViewById(R.id.edit_company);
        // With the field left empty, the URL message appears in a dialog rather than a toast, so
        // it is read from the dialog's views.
        company.findViewById(R.id.btn_next).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("Please Enter Valid Company URL"));
        // The dialog is dismissed so the next getLatestDialog call can only return a dialog the
        // next click shows.
        ShadowDialog.getLatestDialog().dismiss();
        // A name containing a space is checked here only to the point that some dialog is up
        // again; its text is not asserted.
        name.setText("demo pharma");
        company.findViewById(R.id.btn_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        name.setText("nosuchcompany");
        // An unknown name is answered with a toast, which the test waits for with Jobs.waitFor
        // instead of reading it right after the click.
        company.findViewById(R.id.btn_next).performClick();
        Jobs.waitFor(() -> "Please Enter Valid Company Name".equals(ShadowToast.getTextOfLatestToast()));
        // A refused company starts no screen and leaves the stored company code at "-1".
        assertNull(shadowOf(company).getNextStartedActivity());
        assertEquals("-1", PreferenceUtils.getCompanyCode(app));
    }

    // ------------------------------------------------------------------ 2. log in

    @Test
    public void loginRefusesWrongPasswordAndCodeOfConductCanBeDeclined() {
        // loginScreen passes through the company screen with "demo", so every login below runs
        // against that company.
        LoginActivity login = loginScreen();
        // An empty password is refused with a toast that is read at once after the click, with no
        // waiting.
        type(login, "rep5", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        type(login, "rep5", "rep5wrong");
        // The wrong-password reply arrives as a dialog, so the test waits for a showing dialog
        // with that text, and no screen may start.
        login.findViewById(R.id.btn_login).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("Invalid user name or password."));
        assertNull(shadowOf(login).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        type(login, "rep5", "rep5pass");
        // With the right password, rep5 gets the code of conduct dialog. It is recognised by the
        // terms check box, not by its text.
        login.findViewById(R.id.btn_login).performClick();
        // rep5 never accepts the code of conduct, so it is asked at every login
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.terms_check_box) != null);
        Dialog conduct = ShadowDialog.getLatestDialog();
        assertTrue(text(conduct).contains("Code of Conduct"));
        // the division logo was fetched and is shown
        assertTrue(new File(PreferenceUtils.getCompanyLogoFilePath(app)).length() > 0);
        // The user code is already stored while the code of conduct is still open, before the user
        // accepts it.
        assertEquals("U006", PreferenceUtils.getUserCode(app));
        // Pressing continue with the terms box unticked must leave the dialog open.
        conduct.findViewById(R.id.continue_text).performClick();
        assertTrue(conduct.isShowing());
        // Logging out from the conduct dialog restarts the company screen with
        // FLAG_ACTIVITY_CLEAR_TASK and resets the stored user code to "-1".
        conduct.findViewById(R.id.log_out_text).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("-1", PreferenceUtils.getUserCode(app));
    }

    /**
     * Walks the forgot-password screen through empty, badly formed, unknown and known user IDs,
     * then checks the "change" link on the login screen.
     */
    @Test
    public void forgotPasswordSendsTheCredentialsOfAKnownUser() {
        LoginActivity login = loginScreen();
        type(login, "rep5", "");
        // The forgot link hands the typed user name to the next screen as KEY_USER_NAME.
        login.findViewById(R.id.txt_forgot_password).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals("rep5", forgot.getStringExtra("KEY_USER_NAME"));
        ForgotPasswordActivity screen = Jobs.start(ForgotPasswordActivity.class, forgot);
        EditText user = (EditText) screen.findViewById(R.id.editUserID);
        // An empty ID and "rep_5" are both refused by toasts that are read right after the click,
        // so these checks run on the device without a server request.
        screen.findViewById(R.id.btn_request_password).performClick();
        assertEquals("Please Enter User ID", ShadowToast.getTextOfLatestToast());
        user.setText("rep_5");
        screen.findViewById(R.id.btn_request_password).performClick();
        assertEquals("Please Enter Valid User ID", ShadowToast.getTextOfLatestToast());
        user.setText("nobody9");
        // "nobody9" is well formed, so its refusal comes back later and is waited for.
        screen.findViewById(R.id.btn_request_password).performClick();
        Jobs.waitFor(() -> "InValid User ID".equals(ShadowToast.getTextOfLatestToast()));
        user.setText("rep5");
        screen.findViewById(R.id.btn_request_password).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("access credentials has been sent"));
        // Pressing OK on the confirmation dialog sends the user back to the login screen.
        click(ShadowDialog.getLatestDialog(), "OK");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // "change" goes back to the company screen with the company filled in
        login.findViewById(R.id.txt_change).performClick();
        // The company screen opened by "change" must come up with "demo" filled in, the name typed
        // in loginScreen.
        CompanyActivity company = Jobs.start(CompanyActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("demo", ((EditText) company.findViewById(R.id.edit_company)).getText().toString());
    }

    @Test
    public void forgotPasswordOfflineSaysNoPasswordWasMade() {
        // Built without extras, so the user ID field is filled in by hand.
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editUserID)).setText("rep5");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the device look offline. It is put back right after the
        // click because the toast is read at once and later tests need the network.
        shadowOf(manager).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_request_password).performClick();
        shadowOf(manager).setActiveNetworkInfo(online);
        assertEquals("Error in Generating New Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleDeviceLoginEndsTheOtherDevicesSession() {
        // Checks the one-session rule for rep4: the other-device warning at login, then this
        // device's session being ended later.
        LoginActivity login = loginScreen();
        // rep4 may hold one session: another device is logged in
        otherDeviceLogsIn("U005");
        type(login, "rep4", "rep4pass");
        login.findViewById(R.id.btn_login).performClick();
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("already logged in on another device"));
        // Cancelling the other-device question keeps the user on the login screen.
        click(ShadowDialog.getLatestDialog(), "Cancel");
        assertNull(shadowOf(login).getNextStartedActivity());
        // signIn answers "Ok" to the other-device question. PrepareMyDevice then starts the
        // dashboard, which is only checked by class name here.
        Intent dashboard = Jobs.nextStarted(Jobs.start(PrepareMyDevice.class, signIn(login, "rep4", "rep4pass")));
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // the other device logs in again and ends this session: the next check sends this device to the launcher
        otherDeviceLogsIn("U005");
        // Clearing the upgrade flag makes the dashboard move on to DatabaseUpgradeActivity, whose
        // server check finds the session ended.
        PreferenceUtils.setIsAppUpgradedV3208(app, false);
        // Chained calls: start the dashboard, take the intent it fires, and start the upgrade
        // screen with it.
        DatabaseUpgradeActivity upgrade = Jobs.start(DatabaseUpgradeActivity.class, Jobs.nextStarted(Jobs.start(DashboardActivity.class, dashboard)));
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("Authentication Failed"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The ended session lands on the company screen with the login state and user code
        // cleared.
        assertEquals(CompanyActivity.class.getName(), Jobs.nextStarted(upgrade).getComponent().getClassName());
        assertFalse(PreferenceUtils.isLoggedIn(app));
        assertEquals("-1", PreferenceUtils.getUserCode(app));
    }

    // ------------------------------------------------------------------ 3. change password

    @Test
    public void changePasswordFromTheDashboardMenu() {
        // Jobs.login returns an intent that is used to start the dashboard for rep3.
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep3", "rep3pass"));
        // The finally block puts rep3's password back even if an assertion fails halfway.
        try {
            final ChangePasswordActivity screen = open(home, R.id.dashboard_change_password, ChangePasswordActivity.class);
            assertEquals("Change Password", ((TextView) screen.findViewById(R.id.btn_change_password)).getText().toString());
            // A confirm value that differs from the new password is refused with a toast before
            // anything is sent.
            passwords(screen, "rep3pass", "rep3next", "rep3nxet");
            assertEquals("New Password and Confirm Password did not match", ShadowToast.getTextOfLatestToast());
            // An old password equal to the new one is refused the same way.
            passwords(screen, "rep3pass", "rep3pass", "rep3pass");
            assertEquals("Old and New Password Should not be Same.", ShadowToast.getTextOfLatestToast());
            // A wrong old password is only found out by the server, so its dialog is waited for
            // and the screen must stay open.
            passwords(screen, "rep3guess", "rep3next", "rep3next");
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("Old password is incorrect."));
            assertFalse(screen.isFinishing());
            passwords(screen, "rep3pass", "rep3next", "rep3next");
            // A successful change finishes the screen, and the test waits for that.
            Jobs.waitFor(screen::isFinishing);
            assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast());
            // The stored password is replaced with the new one.
            assertEquals("rep3next", PreferenceUtils.getUserPassword(app));
            // the device takes the new change date from the server, so the expiry alerts count from today
            assertEquals(com.belvotec.pevonia.utils.DateHelper.getCurrentDate(), new UserRepository(app).getPasswordLastUpdateDate().getPassword_Last_Updated_DateTime().substring(0, 10));
            // After the change the screen opens the dashboard.
            assertEquals(DashboardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            changeOnServer("rep3next", "rep3pass");
        }
    }

    /**
     * A password changed on the server while this device is logged in locks the account until the
     * new password is confirmed.
     */
    @Test
    public void passwordChangedOnAnotherDeviceMustBeConfirmed() {
        Intent dashboard = Jobs.login("rep3", "rep3pass");
        // After this call the device's stored password no longer matches the server's.
        changeOnServer("rep3pass", "rep3other");
        try {
            PreferenceUtils.setIsAppUpgradedV3208(app, false);
            // The controller is kept so the same upgrade screen can be paused and resumed after
            // the confirmation.
            ActivityController<DatabaseUpgradeActivity> upgradeScreen = Robolectric.buildActivity(DatabaseUpgradeActivity.class, Jobs.nextStarted(Jobs.start(DashboardActivity.class, dashboard))).setup();
            DatabaseUpgradeActivity upgrade = upgradeScreen.get();
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("Your password has been changed"));
            click(ShadowDialog.getLatestDialog(), "OK");
            // Pressing OK sets the locked status to 2 and opens ChangePasswordActivity with
            // IS_FROM_CONFIRM_PASSWORD.
            assertEquals(2, PreferenceUtils.getAccountLockedStatus(app));
            Intent confirm = Jobs.nextStarted(upgrade);
            assertTrue(confirm.getBooleanExtra("IS_FROM_CONFIRM_PASSWORD", false));
            final ChangePasswordActivity screen = Jobs.start(ChangePasswordActivity.class, confirm);
            assertEquals("Your account is locked. Please confirm your password to release the lock.", ((TextView) screen.findViewById(R.id.headerText)).getText().toString());
            // Back is refused while the account is locked.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            // In confirm mode only the last field is filled. The old password is refused with
            // "Invalid password.".
            passwords(screen, "", "", "rep3pass");
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("Invalid password."));
            passwords(screen, "", "", "rep3other");
            Jobs.waitFor(screen::isFinishing);
            // The right password releases the lock (status 0) and is stored as the device
            // password.
            assertEquals(0, PreferenceUtils.getAccountLockedStatus(app));
            assertEquals("rep3other", PreferenceUtils.getUserPassword(app));
            // back on the upgrade screen the check runs again and the upgrade goes on to the dashboard
            upgradeScreen.pause().resume();
            assertEquals(DashboardActivity.class.getName(), Jobs.nextStarted(upgrade).getComponent().getClassName());
        } finally {
            // Puts the password back to rep3pass for the other tests.
            changeOnServer("rep3other", "rep3pass");
        }
    }

    /**
     * rep4's password has expired and only one "Later" is allowed. The second dashboard goes
     * straight to the change screen.
     */
    @Test
    public void expiredPasswordMayBeSkippedOnlyUpToTheAllowedCount() {
        // signIn ends any other rep4 session; the intent PrepareMyDevice starts is the dashboard.
        Intent dashboard = Jobs.nextStarted(Jobs.start(PrepareMyDevice.class, signIn(loginScreen(), "rep4", "rep4pass")));
        Jobs.start(DashboardActivity.class, dashboard);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(text(alert).contains("Your password has expired."));
        // The first "Later" raises the skip count from 0 to 1.
        click(alert, "Later");
        assertEquals(1, PreferenceUtils.getPasswordExpiredAlertSkipCount(app));
        // the one allowed skip is used: the next dashboard asks for the new password at once
        Intent change = Jobs.nextStarted(Jobs.start(DashboardActivity.class, dashboard));
        // With the skip used, the next dashboard start fires ChangePasswordActivity with
        // IS_PASSWORD_EXPIRED.
        assertTrue(change.getBooleanExtra("IS_PASSWORD_EXPIRED", false));
        ChangePasswordActivity screen = Jobs.start(ChangePasswordActivity.class, change);
        assertEquals("Your password has been expired.please enter new password to proceed further.", ((TextView) screen.findViewById(R.id.headerText)).getText().toString());
        // Back is refused and the expiry text is shown again as a toast.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("Your password has been expired.please enter new password to proceed further.", ShadowToast.getTextOfLatestToast());
        // The old password alone is not enough; an empty new password is refused first.
        passwords(screen, "rep4pass", "", "");
        assertEquals("Please Enter New Password", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ 4. prepare my device / upgrade

    @Test
    public void prepareMyDeviceIsRetriedAfterTheNetworkFails() {
        // Network is switched off before PrepareMyDevice starts, so its first download attempt
        // fails and shows Try Again.
        Intent prepare = signIn(loginScreen(), "rep2", "rep2pass");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        PrepareMyDevice device = Jobs.start(PrepareMyDevice.class, prepare);
        View tryAgain = device.findViewById(R.id.tryAgain);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        tryAgain.performClick();
        // A retry while still offline gives a toast and leaves Try Again visible.
        assertEquals("Network is disabled in your device.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // Once online, a retry finishes the preparation and starts the dashboard.
        tryAgain.performClick();
        assertEquals(DashboardActivity.class.getName(), Jobs.nextStarted(device).getComponent().getClassName());
        // Exact count of rows the preparation repository reports as downloaded; it must match what
        // the server sends.
        assertEquals(58, new PrepareMyDeviceRepository(app).getDownloadDataCount());
        assertTrue(PreferenceUtils.isLoggedIn(app));
        // Customers of region R003 are stored and the user is marked as logged in.
        assertFalse(new CustomerRepository(app).getCustomerWithFiltered("R003", "CUSTOMER_NAME").isEmpty());
    }

    @Test
    public void upgradeOfLocalDataRunsBeforeTheDashboardOpens() {
        // rep1 is logged in normally, then the upgrade flag is cleared to make the upgrade
        // pending.
        Intent dashboard = Jobs.login("rep1", "rep1pass");
        // an app update leaves the upgrade of the stored data pending
        PreferenceUtils.setIsAppUpgradedV3208(app, false);
        DashboardActivity home = Jobs.start(DashboardActivity.class, dashboard);
        Intent upgrade = Jobs.nextStarted(home);
        assertEquals(DatabaseUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // Toasts are reset so showedToast below only sees toasts from the upgrade run.
        ShadowToast.reset();
        Intent next = Jobs.nextStarted(Jobs.start(DatabaseUpgradeActivity.class, upgrade));
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // the dashboard opens only once the full resync has run, and it stays in the history
        assertTrue(ShadowToast.showedToast("Saved Company Details."));
        // The dashboard intent must not carry FLAG_ACTIVITY_NO_HISTORY.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The flag is set again after the upgrade, so the next dashboard start goes straight
        // through.
        assertTrue(PreferenceUtils.getIsAppUpgradedV3208(app));
    }

    // ------------------------------------------------------------------ 5. accompanists

    @Test
    public void managerChoosesDownloadsAndRemovesAccompanists() {
        // manager1's login goes to the accompanist list instead of the dashboard.
        PrepareMyDeviceAccompanistListActivity list = Jobs.start(PrepareMyDeviceAccompanistListActivity.class, Jobs.login("manager1", "manager1pass"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.emptyrecylerview);
        // The adapter is set once the list has loaded, so the test waits for it before counting
        // rows.
        Jobs.waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, visibleRows(rows).size());
        // Download with nothing selected starts no screen.
        list.findViewById(R.id.download).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        clickRow(rows, "Ravi Kumar");
        // Show-all is started for a result, so its choices come back to this list.
        list.findViewById(R.id.showallemployee).performClick();
        ShadowActivity.IntentForResult showAll = shadowOf(list).getNextStartedActivityForResult();
        PrepareMyDeviceShowAllEmployeesListActivity all = Jobs.start(PrepareMyDeviceShowAllEmployeesListActivity.class, showAll.intent);
        RecyclerView everyone = (RecyclerView) all.findViewById(R.id.showallemployee_emptyrecyclerview);
        Jobs.waitFor(() -> everyone.getAdapter() != null);
        // Ravi Kumar plus these three makes four selected.
        for (String name : new String[]{"Sunil Rao", "Asha Nair", "Kiran Das"}) {
            clickRow(everyone, name);
        }
        // A fifth choice is refused with the limit of 4.
        clickRow(everyone, "Neha Joshi");
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("You can download 4 accompanist at a time"));
        click(ShadowDialog.getLatestDialog(), "OK");
        // Clicking a selected row again clears it. After Asha Nair and Kiran Das are cleared, two
        // remain.
        clickRow(everyone, "Asha Nair");
        clickRow(everyone, "Kiran Das");
        all.onBackPressed();
        // The result is handed to the list by hand, because the two activities were built
        // separately and Robolectric does not pass it on by itself.
        shadowOf(list).receiveResult(showAll.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        list.findViewById(R.id.download).performClick();
        Intent download = shadowOf(list).getNextStartedActivityForResult().intent;
        // The download intent carries the two remaining selections.
        assertEquals(2, ((List<?>) download.getSerializableExtra("Selected_Accompanist_List")).size());
        // offline the download says so and can be left, instead of waiting behind the check forever
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline only while the download screen starts, so only its start-up network check sees
        // no network.
        shadowOf(network).setActiveNetworkInfo(null);
        PrepareMyDeviceDownloadAccompanistActivity offline = Jobs.start(PrepareMyDeviceDownloadAccompanistActivity.class, download);
        shadowOf(network).setActiveNetworkInfo(online);
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("Network is disabled in your device."));
        click(ShadowDialog.getLatestDialog(), "OK");
        // Pressing OK on the offline dialog finishes the screen.
        assertTrue(offline.isFinishing());
        // The same intent is started again, now online.
        PrepareMyDeviceDownloadAccompanistActivity downloading = Jobs.start(PrepareMyDeviceDownloadAccompanistActivity.class, download);
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog()).contains("successfully downloaded"));
        click(ShadowDialog.getLatestDialog(), "OK");
        Intent dashboard = Jobs.nextStarted(downloading);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Two accompanists are stored, along with R003 customers.
        assertEquals(2, new AccompanistRepository(app).getDownloadAccompanistListForCheck().size());
        assertFalse(new CustomerRepository(app).getCustomerWithFiltered("R003", "CUSTOMER_NAME").isEmpty());

        DashboardActivity home = Jobs.start(DashboardActivity.class, dashboard);
        ((ViewPager) home.findViewById(R.id.dashboard_pager)).setCurrentItem(1);
        // Idling lets the second page's views attach before its tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.linearManageAccompanist).performClick();
        DownloadedAccompanistListActivity downloaded = Jobs.start(DownloadedAccompanistListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView kept = (RecyclerView) downloaded.findViewById(R.id.showallemployee_emptyrecyclerview);
        assertEquals(2, visibleRows(kept).size());
        // Clicking a downloaded accompanist asks whether to delete it.
        clickRow(kept, "Sunil Rao");
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(text(ask).contains("Do you want to delete Sunil Rao?"));
        // The positive button confirms the delete. Idling runs the removal before the result
        // dialog is read.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("Selected Ride Along Removed."));
        List<Accompanist> left = new AccompanistRepository(app).getDownloadAccompanistListForCheck();
        // One accompanist remains, with user name rep1, and R003's customers are no longer stored.
        assertEquals(1, left.size());
        assertEquals("rep1", left.get(0).getUser_Name());
        assertTrue(new CustomerRepository(app).getCustomerWithFiltered("R003", "CUSTOMER_NAME").isEmpty());
    }

    // ------------------------------------------------------------------ 6. master data

    @Test
    public void masterDataRefreshDownloadsEverySection() {
        // Goes through every section of the master-data screen: offline, a single section, a
        // failing full download and a successful one.
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        final MasterDataDownload master = open(home, R.id.dashboard_master_data, MasterDataDownload.class);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline, a click on the contact section must open no new dialog: the latest dialog is
        // still the one noted before the click.
        shadowOf(network).setActiveNetworkInfo(null);
        Dialog shown = ShadowDialog.getLatestDialog();
        master.findViewById(R.id.linearDoctorData).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        shadowOf(network).setActiveNetworkInfo(online);
        // Online, the same section downloads and reports completion with a toast.
        master.findViewById(R.id.linearDoctorData).performClick();
        Jobs.waitFor(() -> "Download Contact data completed".equals(ShadowToast.getTextOfLatestToast()));
        // the closing user check fails when the password changed elsewhere: the dialog closes instead of staying up
        changeOnServer("rep1pass", "rep1other");
        try {
            // The full download is started from relativeLayout. On failure a toast appears and the
            // dialog is closed.
            master.findViewById(R.id.relativeLayout).performClick();
            Jobs.waitFor(() -> "Error  Occurred Download Failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            changeOnServer("rep1other", "rep1pass");
        }
        // With the password back, the full download succeeds and closes its dialog.
        master.findViewById(R.id.relativeLayout).performClick();
        Jobs.waitFor(() -> "Successfully downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Today's date in MM-dd-yyyy with US digits, which the last-sync label must contain.
        String today = new java.text.SimpleDateFormat("MM-dd-yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(((TextView) master.findViewById(R.id.txt_lastSync)).getText().toString().contains(today));
    }

    // ------------------------------------------------------------------ 7. log out

    @Test
    public void logoutAsksThePasswordAndWipesTheDevice() {
        // rep2's logout checks the password, then clears the login state and the stored data.
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep2", "rep2pass"));
        // the launcher skips to the dashboard while logged in
        assertEquals(DashboardActivity.class.getName(), Jobs.nextStarted(Robolectric.buildActivity(CompanyActivity.class).setup().get()).getComponent().getClassName());
        final LogoutActivity logout = open(home, R.id.dashboard_logout, LogoutActivity.class);
        // An empty password is refused by toast before the confirmation dialog appears.
        logout.findViewById(R.id.btn_Logout).performClick();
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        ((EditText) logout.findViewById(R.id.editPassword)).setText("rep2wrong");
        logout.findViewById(R.id.btn_Logout).performClick();
        // The wrong password reaches the server only after "LOGOUT" is chosen in the dialog, so
        // its toast is waited for and no screen starts.
        click(ShadowDialog.getLatestDialog(), "LOGOUT");
        Jobs.waitFor(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(logout).getNextStartedActivity());
        ((EditText) logout.findViewById(R.id.editPassword)).setText("rep2pass");
        logout.findViewById(R.id.btn_Logout).performClick();
        click(ShadowDialog.getLatestDialog(), "LOGOUT");
        // The right password logs out to the company screen.
        Intent next = Jobs.nextStarted(logout);
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceUtils.isLoggedIn(app));
        // Logout clears R003's customers along with the login state.
        assertTrue(new CustomerRepository(app).getCustomerWithFiltered("R003", "CUSTOMER_NAME").isEmpty());
        // After logout the launcher stays on the company screen instead of forwarding.
        CompanyActivity launcher = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNotNull(launcher.findViewById(R.id.edit_company));
    }

    @Test
    public void singleDeviceLogoutMayRetainTheDownloadedResources() throws Exception {
        // With single-device login turned on, logout offers a retain option that keeps downloaded
        // files.
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep2", "rep2pass"));
        // The config row is changed directly in the database so this run shows the retain option.
        new com.belvotec.pevonia.db.DatabaseHandler(app).getWritableDatabase().execSQL("UPDATE tran_Config_Settings SET Config_Value = 'YES' WHERE Config_Name = 'IS_SINGLE_DEVICE_LOGIN_ENABLED'");
        // A file in the app's external files directory that the retain option must leave in place.
        File asset = new File(app.getExternalFilesDir(null), "asset.pdf");
        assertTrue(asset.createNewFile());
        LogoutActivity logout = open(home, R.id.dashboard_logout, LogoutActivity.class);
        ((EditText) logout.findViewById(R.id.editPassword)).setText("rep2pass");
        logout.findViewById(R.id.btn_Logout).performClick();
        click(ShadowDialog.getLatestDialog(), "DIGITAL RESOURCES RETAIN LOGOUT");
        assertEquals(CompanyActivity.class.getName(), Jobs.nextStarted(logout).getComponent().getClassName());
        assertTrue(asset.exists());
    }

    // ------------------------------------------------------------------ 8. dashboard

    @Test
    public void repDashboardOpensEveryScreen() {
        // rep1's dashboard: first-page tiles, second-page tiles and every visible menu item must
        // open their screens.
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        Map<Integer, Class<?>> tiles = pageOneTiles();
        // The approval tile does not exist for this user, and the upload badge is hidden.
        assertNull(home.findViewById(R.id.dashboard_approval));
        assertEquals(View.GONE, home.findViewById(R.id.rep_frag_uploadNotification).getVisibility());
        checkTiles(home, tiles);
        // checkMenu returns the ids of the items it skipped as hidden; these are checked against
        // rep1's rights.
        List<Integer> hidden = checkMenu(home);
        assertTrue(hidden.contains(R.id.dashboard_approval));
        assertTrue(hidden.contains(R.id.dashboard_ice));
        assertTrue(hidden.contains(R.id.dashboard_manage_accompanist));
        assertTrue(hidden.contains(R.id.dashboard_batch));
        assertTrue(hidden.contains(R.id.dashboard_mark_location));
        assertFalse(hidden.contains(R.id.dashboard_change_password));
    }

    @Test
    public void managerDashboardOpensEveryScreen() {
        // manager1 gets the accompanist list first; skip moves on to the dashboard.
        Intent accompanists = Jobs.login("manager1", "manager1pass");
        assertEquals(PrepareMyDeviceAccompanistListActivity.class.getName(), accompanists.getComponent().getClassName());
        PrepareMyDeviceAccompanistListActivity list = Jobs.start(PrepareMyDeviceAccompanistListActivity.class, accompanists);
        list.findViewById(R.id.skip).performClick();
        DashboardActivity home = Jobs.start(DashboardActivity.class, Jobs.nextStarted(list));
        Map<Integer, Class<?>> tiles = pageOneTiles();
        // The manager has the approval tile on page one as well.
        tiles.put(R.id.dashboard_approval, ApprovalActivity.class);
        checkTiles(home, tiles);
        List<Integer> hidden = checkMenu(home);
        // For the manager, approval, ice and manage-accompanist items are shown.
        assertFalse(hidden.contains(R.id.dashboard_approval));
        assertFalse(hidden.contains(R.id.dashboard_ice));
        assertFalse(hidden.contains(R.id.dashboard_manage_accompanist));
    }

    @Test
    public void uploadBadgeCountsTheDcrsWaitingForUpload() {
        // Checks that the upload badge shows the number of submitted DCRs not yet uploaded.
        Intent dashboard = Jobs.login("rep2", "rep2pass");
        // a dashboard opened while nothing waits hides the badge; it comes back once a DCR waits
        ActivityController<DashboardActivity> before = Robolectric.buildActivity(DashboardActivity.class, dashboard).setup();
        assertEquals(View.GONE, before.get().findViewById(R.id.rep_frag_uploadNotification).getVisibility());
        // a leave DCR entered and applied on the device, not yet uploaded
        final String day = com.belvotec.pevonia.utils.DateHelper.getCurrentDate();
        final DCRHeaderRepository dcr = new DCRHeaderRepository(app);
        // A one-item array lets the anonymous callback hand the new DCR id back to the test.
        final int[] id = {0};
        // The id callback is set before the insert. id[0] is read right after the insert, so the
        // test relies on the callback having run by then.
        dcr.SetDCRIdCB(new DCRHeaderRepository.GetDCRIdCB() {
            @Override
            public void getDCRIdSuccessCB(int dcrId) {
                id[0] = dcrId;
            }

            @Override
            public void getDCRIdFailureCB(String errorMessage) {
                // Any failure of the insert fails the test at once.
                throw new AssertionError(errorMessage);
            }
        });
        // Inserts a header for today; the 3 is passed as it stands.
        dcr.InsertDCRHeaderNewEntry(day, 3);
        dcr.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            @Override
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int rows) {
            }

            @Override
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        });
        // Submitting the DCR marks it as waiting for upload.
        dcr.SubmitDCR(id[0], day);
        DashboardActivity home = Jobs.start(DashboardActivity.class, dashboard);
        TextView badge = (TextView) home.findViewById(R.id.rep_frag_uploadNotification);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A new dashboard shows the badge with count "1".
        assertEquals("1", badge.getText().toString());
        // Pause and resume make the older dashboard show the badge again.
        before.pause().resume();
        assertEquals(View.VISIBLE, before.get().findViewById(R.id.rep_frag_uploadNotification).getVisibility());
    }

    /**
     * Ordered map of first-page tile ids to the screen each must open. A new map is returned each
     * time so a caller can add to it, as the manager test does.
     */
    private Map<Integer, Class<?>> pageOneTiles() {
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.dashboard_dcr, CalendarActivity.class);
        tiles.put(R.id.dashboard_tp, NewTPActivity.class);
        tiles.put(R.id.dashboard_reports, ReportActivity.class);
        tiles.put(R.id.dashboard_kpi, DashBoardTabsActivity.class);
        tiles.put(R.id.dashboard_upload, UploadDcrActivity.class);
        tiles.put(R.id.dashboard_digital_resources, DigitalAssetListActivity.class);
        return tiles;
    }

    /** Tiles of both pages: each is there, is a tile, and opens its screen. */
    private void checkTiles(DashboardActivity home, Map<Integer, Class<?>> pageOne) {
        // Page-one tiles are clicked in map order. The pager is then moved to page two and the
        // looper idled so those views exist.
        ViewPager pager = (ViewPager) home.findViewById(R.id.dashboard_pager);
        for (Map.Entry<Integer, Class<?>> tile : pageOne.entrySet()) {
            openTile(home, tile.getKey(), tile.getValue());
        }
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        openTile(home, R.id.txt_customers_master, AccompanistRegionListActivity.class);
        openTile(home, R.id.linearInwardAcknw, InwardAcknowledgmentActivity.class);
        // marking a doctor's location needs APP_GEO_LOCATION_MANDATORY, which the company does not set
        assertEquals(View.GONE, home.findViewById(R.id.markMyLocation).getVisibility());
        assertEquals("Mark Doctor Location", ((TextView) home.findViewById(R.id.markdoctorlocationText)).getText().toString());
        // With stored role 1 the manage-accompanist tile must open the downloaded list; for any
        // other role it must be invisible, not gone.
        if (PreferenceUtils.getRole(home) == 1) {
            openTile(home, R.id.linearManageAccompanist, DownloadedAccompanistListActivity.class);
        } else {
            assertEquals(View.INVISIBLE, home.findViewById(R.id.linearManageAccompanist).getVisibility());
        }
    }

    /**
     * Each assertion message is the tile's resource name, so a failure names the tile.
     */
    private void openTile(DashboardActivity home, int id, Class<?> screen) {
        View tile = home.findViewById(id);
        assertNotNull(home.getResources().getResourceEntryName(id), tile);
        assertEquals(home.getResources().getResourceEntryName(id), View.VISIBLE, tile.getVisibility());
        tile.performClick();
        // getNextStartedActivity consumes the intent, so the next tile's check cannot pick up this
        // one.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(home.getResources().getResourceEntryName(id), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The opened screen is built to check that it starts, then torn down.
        build(next).pause().stop().destroy();
    }

    /** Every shown menu item opens its screen; returns the hidden items. */
    private List<Integer> checkMenu(DashboardActivity home) {
        // Flat pairs of menu id and screen class are folded into an ordered map.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        Object[] pairs = {R.id.dashboard_dcr, CalendarActivity.class, R.id.dashboard_tp, NewTPActivity.class,
                R.id.dashboard_upload, UploadDcrActivity.class, R.id.dashboard_expense_claim, ExpClaimFavouringUsersListActivity.class,
                R.id.dashboard_approval, ApprovalActivity.class, R.id.dashboard_reports, ReportActivity.class,
                R.id.dashboard_kpi, DashBoardTabsActivity.class, R.id.dashboard_digital_resources, DigitalAssetListActivity.class,
                R.id.dashboard_customer_list, DoctorsORCustomersListActivity.class, R.id.dashboard_customer_master, AccompanistRegionListActivity.class,
                R.id.dashboard_mark_location, MarkDoctorsListActivity.class, R.id.dashboard_inward, InwardAcknowledgmentActivity.class,
                R.id.dashboard_manage_accompanist, DownloadedAccompanistListActivity.class, R.id.dashboard_complaint, ComplaintDashBoardActivity.class,
                R.id.dashboard_ice, RejectionListActivity.class, R.id.dashboard_task, TaskTabListActivity.class,
                R.id.dashboard_dpm, RejectionListActivity.class, R.id.dashboard_batch, com.belvotec.pevonia.home.BatchMaintanenceActivity.class,
                R.id.dashboard_documents, MyDocumentsActivity.class, R.id.dashboard_quick_notes, CalendarForNotesAndTaskActivty.class,
                R.id.dashboard_notice_board, NoticeBoardActivity.class, R.id.dashboard_messages, MessagingActivity.class,
                R.id.dashboard_master_data, MasterDataDownload.class, R.id.dashboard_change_password, ChangePasswordActivity.class,
                R.id.dashboard_send_issue, SendYourIssueActivity.class, R.id.dashboard_help, HelpActivity.class,
                R.id.dashboard_logout, LogoutActivity.class};
        // Steps by two: even slots hold ids, odd slots hold classes.
        for (int k = 0; k < pairs.length; k += 2) {
            screens.put((Integer) pairs[k], (Class<?>) pairs[k + 1]);
        }
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // The menu must have exactly as many items as there are pairs, so a new menu item fails
        // here until it is listed.
        assertEquals(screens.size(), menu.size());
        List<Integer> hidden = new ArrayList<>();
        // Robolectric's spinner calls onItemSelected on every setSelection; a device does not for the same position
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Hidden items are recorded, not clicked.
                if (!item.isVisible()) {
                    hidden.add(item.getItemId());
                    continue;
                }
                // Each shown item must be handled and must start its listed screen; the title
                // names the item when the check fails.
                assertTrue(home.onOptionsItemSelected(item));
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(item.getTitle().toString(), screens.get(item.getItemId()).getName(), next.getComponent().getClassName());
                build(next).pause().stop().destroy();
            }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        return hidden;
    }

    // ------------------------------------------------------------------ helpers

    /** Company screen, then the login screen it opens. */
    private static LoginActivity loginScreen() {
        // Enters "demo" on a fresh company screen and starts the login screen it opens.
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        ((EditText) company.findViewById(R.id.edit_company)).setText("demo");
        company.findViewById(R.id.btn_next).performClick();
        return Jobs.start(LoginActivity.class, Jobs.nextStarted(company));
    }

    private static void type(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
    }

    /** Logs in, ending another device's session and accepting the code of conduct when asked; returns the PrepareMyDevice intent. */
    private static Intent signIn(final LoginActivity login, String user, String password) {
        // Loops until the login screen starts a screen, answering each new conduct or other-device
        // dialog on the way.
        type(login, user, password);
        login.findViewById(R.id.btn_login).performClick();
        // getLatestDialog keeps returning the last dialog after it was answered, so answered
        // dialogs are remembered and not answered twice.
        final Set<Dialog> handled = new HashSet<>();
        while (true) {
            Jobs.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || asked(handled) != null);
            // peek leaves the intent in place, so get can return it.
            if (shadowOf(login).peekNextStartedActivity() != null) {
                return shadowOf(login).getNextStartedActivity();
            }
            Dialog dialog = asked(handled);
            handled.add(dialog);
            // The conduct dialog needs its box ticked before continue is accepted.
            if (dialog.findViewById(R.id.terms_check_box) != null) {
                ((CheckBox) dialog.findViewById(R.id.terms_check_box)).setChecked(true);
                dialog.findViewById(R.id.continue_text).performClick();
            } else {
                // Any other dialog that asked returns is the other-device question, answered with
                // "Ok".
                click(dialog, "Ok");
            }
        }
    }

    /** A new question of the login screen: the code of conduct or the other-device session. */
    private static Dialog asked(Set<Dialog> handled) {
        // Returns null for no dialog, a closed one or one already answered, and also for any
        // dialog other than the two questions, such as a progress dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || handled.contains(dialog)) {
            return null;
        }
        return dialog.findViewById(R.id.terms_check_box) != null || text(dialog).contains("another device") ? dialog : null;
    }

    /** What another device of the user does on logging in: ends the user's sessions and opens its own. */
    private void otherDeviceLogsIn(String userCode) {
        // Both calls below report to the same listener. The first success starts
        // checkMultiDeviceLogin; the second success raises done to 2 and ends the wait.
        final UserRepository other = new UserRepository(app);
        final int[] done = {0};
        other.setCheckLoginServices(new UserRepository.CheckMultiDeviceLogin() {
            @Override
            public void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse) {
                done[0]++;
                if (done[0] == 1) {
                    other.checkMultiDeviceLogin(userCode);
                }
            }

            @Override
            public void CheckMultiDeviceLoginFailureCB(String error) {
                // A failing call fails the test.
                throw new AssertionError(error);
            }
        });
        other.clearAllSessions(userCode);
        Jobs.waitFor(() -> done[0] == 2);
    }

    /** The user's password changed from another device (the same server call as the change password screen). */
    private void changeOnServer(String from, String to) {
        // Either reply ends the wait, so callers do not learn whether the change was accepted.
        final String[] reply = new String[1];
        UserRepository other = new UserRepository(app);
        other.setChangePasswordListener(new UserRepository.ChangePasswordAPICallBackListener() {
            @Override
            public void getChangePasswordSuccessCB(String message) {
                reply[0] = message;
            }

            @Override
            public void getChangePasswordFailureCB(String message) {
                reply[0] = message;
            }
        });
        ChangePassword change = new ChangePassword();
        // User code and name come from the preferences, so a user must already be logged in on
        // this device.
        change.setUser_Code(PreferenceUtils.getUserCode(app));
        change.setUser_Name(PreferenceUtils.getUserName(app));
        change.setOld_Password(from);
        change.setNew_Password(to);
        // Sent for the company "demo" used by every test.
        other.ChangePassword("demo", change);
        Jobs.waitFor(() -> reply[0] != null);
    }

    /**
     * Fills old, new and confirm fields, then presses the change button.
     */
    private static void passwords(ChangePasswordActivity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.txtUserOldPass)).setText(old);
        ((EditText) screen.findViewById(R.id.txtUserNewPass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.txtUserConfirm)).setText(confirm);
        screen.findViewById(R.id.btn_change_password).performClick();
    }

    /** Rows of a list that are shown, laid out on a tall screen. */
    private static List<View> visibleRows(RecyclerView list) {
        // Measuring and laying out at 1080 by 5000 pixels makes the RecyclerView create child
        // views for the rows that fit in that height. Only rows whose parent_layout is visible are
        // kept.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view must contain parent_layout.
            View row = list.getChildAt(i).findViewById(R.id.parent_layout);
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Clicks the first visible row whose texts contain the name as a substring, then idles the
     * looper. Fails if no row matches.
     */
    private static void clickRow(RecyclerView list, String name) {
        for (View row : visibleRows(list)) {
            StringBuilder shown = new StringBuilder();
            collect(row, shown, null);
            if (shown.toString().contains(name)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a dashboard menu item and starts the screen it fires. */
    private static <T extends Activity> T open(DashboardActivity home, int menuId, Class<T> screen) {
        // The item must be visible. Selecting it must fire the expected screen, which is then
        // started and returned.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(menuId).isVisible());
        home.onOptionsItemSelected(menu.findItem(menuId));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Jobs.start(screen, next);
    }

    /** All texts of a dialog. */
    private static String text(Dialog dialog) {
        // Joins every TextView text in the dialog's window, one per line.
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all, null);
        return all.toString();
    }

    /** Clicks the view of a dialog that shows this label. */
    private static void click(Dialog dialog, String label) {
        // A one-slot array lets collect return the matching view. When several views match, the
        // last one in tree order is clicked.
        View[] found = new View[1];
        collect(dialog.getWindow().getDecorView(), new StringBuilder(), new Object[]{label, found});
        // The failure message lists the dialog's texts.
        assertNotNull(label + " in " + text(dialog), found[0]);
        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk. Every TextView's text is appended, and buttons count because Button
     * extends TextView. When find is given, find[0] is the exact label and find[1] is the View[]
     * slot that receives each match.
     */
    private static void collect(View view, StringBuilder all, Object[] find) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            all.append(shown).append('\n');
            if (find != null && shown.equals(find[0])) {
                ((View[]) find[1])[0] = view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all, find);
            }
        }
    }
}
