/*
 * Drives the app end to end, in round trips. The rep's data is saved with the repositories and
 * uploaded, the rep logs out, a manager logs in and decides through the approval screens, and the
 * rep logs back in so the downloaded status can be asserted. Tests share the app database and
 * preferences: freeDays and freePlanDays read what the last login downloaded, so each test looks
 * for dates that are still free. Helpers fall into the rep's part, the manager's part and screen
 * lookups, which find views by their exact text and wait through Jobs.waitFor until a screen shows
 * or drops a text.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.dashboard.AccompanistRegionListActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.TPUploadRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.dcr.approval.ApprovalActivity;
import com.belvotec.pevonia.dcr.approval.DCRAttendanceApprovalPerDayReportActivity;
import com.belvotec.pevonia.dcr.approval.DCRImmediateUsersPendingForApprovalListActivity;
import com.belvotec.pevonia.dcr.approval.DCRLeaveApprovalPerDayReportActivity;
import com.belvotec.pevonia.dcr.approval.DCRMonthWiseApprovalCountActivity;
import com.belvotec.pevonia.dcr.approval.DCRPendingForApprovalUserPerDayReportListActivity;
import com.belvotec.pevonia.dcr.approval.DoctorApprovalMainActivity;
import com.belvotec.pevonia.dcr.approval.DoctorApprovalResponseErrorListActivity;
import com.belvotec.pevonia.dcr.approval.DoctorImmediateUserApprovalActivity;
import com.belvotec.pevonia.dcr.approval.DoctorListApprovalActivity;
import com.belvotec.pevonia.dcr.approval.ViewDoctorVisitsOnMapsActivity;
import com.belvotec.pevonia.dcr.dcractivitylock.DCRActivityLockReleasePerUserListActivity;
import com.belvotec.pevonia.dcr.dcractivitylock.DCRActivityLockReleaseUsersListActivity;
import com.belvotec.pevonia.dcr.dcrlock.DCRLockReleasePerUserListActivity;
import com.belvotec.pevonia.dcr.dcrlock.DCRLockReleaseUsersListActivity;
import com.belvotec.pevonia.dcr.expenseApproval.ExpenseApprovalDashboardActivity;
import com.belvotec.pevonia.dcr.expenseApproval.ExpenseApprovalListActivity;
import com.belvotec.pevonia.dcr.tpfreezerelease.TpFreezePerUserList;
import com.belvotec.pevonia.dcr.tpfreezerelease.TpFreezeUsersList;
import com.belvotec.pevonia.expenseClaim.ExpClaimFavouringUsersListActivity;
import com.belvotec.pevonia.expenseClaim.ExpClaimRequestDayWiseListActivity;
import com.belvotec.pevonia.expenseClaim.ExpTotalClaimAmountDetailsActivity;
import com.belvotec.pevonia.expenseClaim.ExpenseClaim;
import com.belvotec.pevonia.expenseClaim.ExpenseClaimRepository;
import com.belvotec.pevonia.expenseClaim.ExpenseClaimRequestActivity;
import com.belvotec.pevonia.home.AddRejectionActivity;
import com.belvotec.pevonia.home.AddRejectionListActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.LogoutActivity;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPUploadModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceAccompanistListActivity;
import com.belvotec.pevonia.tourplanner.approval.TPLeaveApprovalPerDayReportActivity;
import com.belvotec.pevonia.tourplanner.approval.TPMonthWiseApprovalCountActivity;
import com.belvotec.pevonia.tourplanner.approval.TPPendingForApprovalListActivity;
import com.belvotec.pevonia.tourplanner.approval.TPPendingForApprovalUserPerDayReportListActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the Robolectric runner, so the activities, dialogs, toasts and main looper that the
 * helpers inspect are the shadowed Android ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    /**
     * The rep whose data each test sets up; the manager logs in with its own literal credentials
     * in managerDashboard and in the logout calls.
     */
    static final String REP = "rep2", REP_PASS = "rep2pass";

    /**
     * Two office days from the rep: the first, with an ACT1 activity, is approved from its report,
     * and the second is rejected from the list. The rep's next login then reads back their status
     * priorities.
     */
    @Test
    public void managerApprovesOneDvrAndRejectsAnother() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // freeDays walks back from yesterday, so days.get(0) is the later of the two dates.
        List<String> days = freeDays(2);
        saveAttendance(days.get(0));
        // The activity is hung on the day's office header, so saveAttendance for that day must
        // come first.
        addActivity(days.get(0), "ACT1");
        saveAttendance(days.get(1));
        // One upload sends both days; it returns once the local count of DVRs left to upload
        // reaches zero.
        upload(rep);
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        DCRPendingForApprovalUserPerDayReportListActivity perDay = pendingDays(manager, days.get(0));
        // Rows are labelled with the displayed date and the kind of day, e.g. 07/03/2025 - Office.
        String row0 = display(days.get(0)) + " - Office";
        // The row is tapped first, then its View more link; the intent that link starts opens the
        // report.
        click(perDay, row0);
        click(rowOf(perDay, row0), "View more");
        DCRAttendanceApprovalPerDayReportActivity report = Jobs.start(DCRAttendanceApprovalPerDayReportActivity.class, Jobs.nextStarted(perDay));
        // the office day's activity is named, from its code
        waitShown(report, "Training");
        report.findViewById(R.id.approve_layout).performClick();
        // answer types into the first text box of the newest alert dialog and presses the button
        // by its label.
        answer("Visits checked", "Approve");
        // The report finishes itself once the approval has gone through, so its finishing is the
        // signal to go on.
        Jobs.waitFor(() -> report.isFinishing());

        // the second day is rejected from the list: select all, keep only it, reject; a reason is required
        String row1 = display(days.get(1)) + " - Office";
        // The list is reloaded from the refresh menu item, and the approved row must leave it
        // before the next selection is made.
        shadowOf(perDay).clickMenuItem(R.id.refresh);
        waitGone(perDay, row0);
        shadowOf(perDay).clickMenuItem(R.id.select_all);
        // keepSelected taps every other row, so only the second day stays selected for the reject.
        keepSelected(perDay, row1);
        waitRow(perDay, R.id.pending_approval_user_report_recyler_view, row1);
        ((CheckBox) rowOf(perDay, row1).findViewById(R.id.img_field_upload)).setChecked(false);
        perDay.findViewById(R.id.reject_layout).performClick();
        // An empty reason is refused: the newest dialog then shows the required-reason message,
        // and reject is pressed again with a real reason.
        answer("", "Reject");
        assertShown(ShadowDialog.getLatestDialog(), "Enter your reason's");
        perDay.findViewById(R.id.reject_layout).performClick();
        answer("Wrong day", "Reject");
        // waitRemoved also accepts the list's empty view, since the rejected row may have been the
        // last one.
        waitRemoved(perDay, row1);
        logout(manager, "manager1pass");

        // the rep's next download holds the manager's decisions
        Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // Logging the rep in again downloads the DVRs, so the header repository now holds the
        // manager's decisions: 2 for the approved day, 0 for the rejected one.
        DCRHeaderRepository headers = new DCRHeaderRepository(RuntimeEnvironment.getApplication());
        assertEquals(2, headers.GetDCRStatusPriority(days.get(0)));
        assertEquals(0, headers.GetDCRStatusPriority(days.get(1)));
    }

    /**
     * The same round trip for two planned leaves: one is approved from its report and one is
     * rejected from the list, and both statuses are read back after the rep's next login.
     */
    @Test
    public void managerApprovesOnePlanAndRejectsAnother() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // freePlanDays starts 40 days ahead and walks forward, so days.get(0) is the earlier date.
        List<String> days = freePlanDays(2);
        savePlannedLeave(days.get(0), "Family function");
        savePlannedLeave(days.get(1), "Exam duty");
        // Both plans go up in one TPUpload call; uploadPlans waits until the last upload has
        // reported success.
        uploadPlans(days);
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        Activity perDay = pendingPlans(manager, days.get(0));
        String row0 = display(days.get(0)) + " - Not Working";
        // The plan list opens the report only from the row's View more link.
        click(rowOf(perDay, row0), "View more");
        final Activity report = Jobs.start(TPLeaveApprovalPerDayReportActivity.class, Jobs.nextStarted(perDay));
        waitShown(report, "Casual Leave");
        // The remarks saved with the planned leave come back as the report's leave reason.
        assertEquals("Family function", ((TextView) report.findViewById(R.id.leave_entry_reason)).getText().toString());
        report.findViewById(R.id.approve_layout).performClick();
        // reason types into the tour-plan dialog's text_dialogAR field; unlike answer, it does not
        // idle the main looper afterwards.
        reason("Enjoy", "Approval");
        Jobs.waitFor(() -> report.isFinishing());

        // the second plan is rejected from the list; the reason is mandatory
        String row1 = display(days.get(1)) + " - Not Working";
        shadowOf(perDay).clickMenuItem(R.id.refresh);
        waitGone(perDay, row0);
        shadowOf(perDay).clickMenuItem(R.id.select_all);
        keepSelected(perDay, row1);
        perDay.findViewById(R.id.reject_layout).performClick();
        // The empty reject leaves the same reason dialog on screen, so its hint can be read before
        // the real reason is typed.
        reason("", "Rejection");
        assertEquals("Enter your reason...", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialogAR)).getHint().toString());
        reason("Month end review", "Rejection");
        waitRemoved(perDay, row1);
        logout(manager, "manager1pass");

        // the rep's next download holds both decisions
        Jobs.login(REP, REP_PASS);
        // Plan statuses read back as 1 for the approved day and 0 for the rejected one after the
        // rep's new login.
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        assertEquals(1, plans.getTPHeaderBasedOnDate(days.get(0)).get(0).getTP_Status());
        assertEquals(0, plans.getTPHeaderBasedOnDate(days.get(1)).get(0).getTP_Status());
    }

    /** Once the last pending plan of a month is approved, a refresh of the months shows no row of that month. */
    @Test
    public void monthOfTheLastApprovedPlanLeavesThePendingMonths() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // The search for a free day starts 130 days ahead instead of the default 40.
        String day = freePlanDays(1, 130).get(0);
        savePlannedLeave(day, "Conference");
        uploadPlans(Collections.singletonList(day));
        logout(rep, REP_PASS);

        ApprovalActivity approval = approvalScreen(managerDashboard());
        // The plan tile is tapped only after its count has finished loading.
        waitGoneView(approval, R.id.plan_item_one_count_progressBar);
        approval.findViewById(R.id.plan_item_one).performClick();
        Activity users = Jobs.start(TPPendingForApprovalListActivity.class, Jobs.nextStarted(approval));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        TPMonthWiseApprovalCountActivity months = Jobs.start(TPMonthWiseApprovalCountActivity.class, Jobs.nextStarted(users));
        waitShown(months, monthName(day));
        click(months, monthName(day));
        Activity perDay = Jobs.start(TPPendingForApprovalUserPerDayReportListActivity.class, Jobs.nextStarted(months));
        String row = display(day) + " - Not Working";
        waitRow(perDay, R.id.pending_approval_user_report_recyler_view, row);
        // Here every row is approved through select all, with no keepSelected step to narrow the
        // selection.
        shadowOf(perDay).clickMenuItem(R.id.select_all);
        perDay.findViewById(R.id.approve_layout).performClick();
        reason("Enjoy", "Approval");
        waitRemoved(perDay, row);

        // onRefresh is called directly on the months screen, and the month's row must then
        // disappear.
        months.onRefresh();
        waitGone(months, monthName(day));
    }

    @Test
    public void managerApprovesOneLeaveAndRejectsAnother() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        List<String> days = freeDays(2);
        // Two leave DVRs of different types; the list must show the second one's type, SL, as Sick
        // Leave.
        saveLeave(days.get(0), "CL", "Fever");
        saveLeave(days.get(1), "SL", "Back pain");
        upload(rep);
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        ApprovalActivity approval = approvalScreen(manager);
        // The second activity tile leads to the team list, and from there to the rep's leaves.
        approval.findViewById(R.id.activity_item_two).performClick();
        Activity team = Jobs.start(AccompanistRegionListActivity.class, Jobs.nextStarted(approval));
        waitShown(team, "Sunil Rao");
        click(team, "Sunil Rao");
        // LeaveApprovalListActivity and its adapter carry no import, so they sit in the test's own
        // package.
        Activity leaves = Jobs.start(LeaveApprovalListActivity.class, Jobs.nextStarted(team));
        String row0 = display(days.get(0)), row1 = display(days.get(1));
        waitRow(leaves, R.id.pending_approval_user_report_recyler_view, row0);
        waitRow(leaves, R.id.pending_approval_user_report_recyler_view, row1);
        assertNotNull(find(rowOf(leaves, row1), "Sick Leave"));
        // a row rebound to the other leave leaves the first leave's tick as it was
        RecyclerView leaveList = (RecyclerView) leaves.findViewById(R.id.pending_approval_user_report_recyler_view);
        LeaveApprovalAdapter leaveRows = (LeaveApprovalAdapter) leaveList.getAdapter();
        // A fresh view holder is bound to row 0 and then reused for row 1, the way a recycled row
        // is rebound while scrolling.
        LeaveApprovalAdapter.LeaveApprovalViewHolder reused = leaveRows.createViewHolder(leaveList, 0);
        // Only the second leave is unticked, so any change to the first would come from the
        // rebinding.
        leaveRows.leaveTypeModelList.get(1).setIs_Checked(0);
        leaveRows.bindViewHolder(reused, 0);
        leaveRows.bindViewHolder(reused, 1);
        assertEquals(1, leaveRows.leaveTypeModelList.get(0).getIs_Checked());

        // the first is approved from the list; selecting all offers the approve button
        shadowOf(leaves).clickMenuItem(R.id.select_all);
        // Select all must show the approve bar before the selection is narrowed to the first row.
        assertTrue(leaves.findViewById(R.id.approve_layout).isShown());
        keepSelected(leaves, row0);
        leaves.findViewById(R.id.approve_layout).performClick();
        answer("Get well soon", "Approve");
        // waitGone is enough here because the second leave stays in the list, so the list never
        // becomes empty.
        waitGone(leaves, row0);

        // the second is rejected from its report, without an activity lock; the reason is required
        click(leaves, row1);
        final Activity report = Jobs.start(DCRLeaveApprovalPerDayReportActivity.class, Jobs.nextStarted(leaves));
        waitShown(report, "Back pain");
        // nothing loads here: no retry or spinner
        assertFalse(report.findViewById(R.id.work_retry).isShown() || report.findViewById(R.id.work_progress).isShown());
        report.findViewById(R.id.reject_layout).performClick();
        // The first checkbox of the reject dialog is the activity lock, ticked by default; it is
        // cleared so that this rejection sets no lock.
        CheckBox lock = (CheckBox) first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), CheckBox.class);
        lock.setChecked(false);
        answer("", "Reject");
        assertShown(ShadowDialog.getLatestDialog(), "Enter your reason's");
        report.findViewById(R.id.reject_layout).performClick();
        answer("Attach the doctor's note", "Reject");
        Jobs.waitFor(() -> report.isFinishing());
        logout(manager, "manager1pass");

        // the rep's next download holds both decisions
        Jobs.login(REP, REP_PASS);
        // Approved and rejected leaves read back as 2 and 0, the same values the office days give.
        DCRHeaderRepository headers = new DCRHeaderRepository(RuntimeEnvironment.getApplication());
        assertEquals(2, headers.GetDCRStatusPriority(days.get(0)));
        assertEquals(0, headers.GetDCRStatusPriority(days.get(1)));
    }

    @Test
    public void managerRejectsAnAlreadyApprovedDvrAndPlan() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // The plan search starts at 1 minus today's day of month. On the 15th, for example, that
        // is -14, so the first candidate is today - 14, the 1st of the current month.
        String day = freeDays(1).get(0), planDay = freePlanDays(1, 1 - Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).get(0);
        saveAttendance(day);
        upload(rep);
        // The plan is saved only after the DVR upload, and the two go up separately.
        savePlannedLeave(planDay, "Seminar");
        uploadPlans(Collections.singletonList(planDay));
        logout(rep, REP_PASS);

        // both approved from their lists
        DashboardActivity manager = managerDashboard();
        DCRPendingForApprovalUserPerDayReportListActivity perDay = pendingDays(manager, day);
        String row = display(day) + " - Office";
        shadowOf(perDay).clickMenuItem(R.id.select_all);
        keepSelected(perDay, row);
        perDay.findViewById(R.id.approve_layout).performClick();
        // An approve from the list goes through with an empty reason, unlike a reject.
        answer("", "Approve");
        waitRemoved(perDay, row);
        Activity plans = pendingPlans(manager, planDay);
        String planRow = display(planDay) + " - Not Working";
        shadowOf(plans).clickMenuItem(R.id.select_all);
        keepSelected(plans, planRow);
        plans.findViewById(R.id.approve_layout).performClick();
        // The plan approval is also sent with no reason.
        reason("", "Approval");
        waitRemoved(plans, planRow);

        // the DVR: Approval, "Unapprove DVR", the rep, the month, the day's report
        Activity approved = approvedEntries(approvalScreen(manager), R.id.reject_layout, day);
        // This list labels days as dd-MMM-yyyy, e.g. 07-Mar-2025 - Office, not the dd/MM/yyyy of
        // the pending lists; the month name follows the default locale.
        String entry = new SimpleDateFormat("dd-MMM-yyyy").format(java.sql.Date.valueOf(day)) + " - Office";
        waitShown(approved, entry);
        click(approved, entry);
        final Activity report = Jobs.start(DCRAttendanceApprovalPerDayReportActivity.class, Jobs.nextStarted(approved));
        // The header of an approved day's report reads APPROVED, and the approve button stays
        // hidden.
        waitShown(report, "Attendance " + display(day) + " | APPROVED");
        assertFalse(report.findViewById(R.id.approve_layout).isShown());
        report.findViewById(R.id.reject_layout_ll).performClick();
        CheckBox lock = (CheckBox) first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), CheckBox.class);
        // The lock checkbox may be absent from this dialog, so it is cleared only when found.
        if (lock != null) lock.setChecked(false);
        answer("Doctor denies the visit", "Reject");
        Jobs.waitFor(() -> report.isFinishing());

        // the plan: Approval, "Unapprove PR", the rep, the month, the day's report
        approved = approvedEntries(approvalScreen(manager), R.id.plan_item_tp_reject, planDay);
        entry = new SimpleDateFormat("dd-MMM-yyyy").format(java.sql.Date.valueOf(planDay)) + " - Not Working";
        waitShown(approved, entry);
        click(approved, entry);
        final Activity planReport = Jobs.start(TPLeaveApprovalPerDayReportActivity.class, Jobs.nextStarted(approved));
        waitShown(planReport, "Casual Leave");
        assertFalse(planReport.findViewById(R.id.approve_layout).isShown());
        // Reports of approved entries reject through reject_layout_ll rather than reject_layout.
        planReport.findViewById(R.id.reject_layout_ll).performClick();
        reason("Seminar cancelled", "Rejection");
        Jobs.waitFor(() -> planReport.isFinishing());
        logout(manager, "manager1pass");

        // After the rep's new login, both the rejected DVR and the rejected plan read back 0.
        Jobs.login(REP, REP_PASS);
        assertEquals(0, new DCRHeaderRepository(RuntimeEnvironment.getApplication()).GetDCRStatusPriority(day));
        assertEquals(0, new TourPlannerRepository(RuntimeEnvironment.getApplication()).getTPHeaderBasedOnDate(planDay).get(0).getTP_Status());
    }

    /** The rep's field plan on his region's saved routing shows the manager its campaign plan and doctor; an office plan, its activity. */
    @Test
    public void managerViewsTheRepsFieldAndOfficePlans() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        List<String> days = freePlanDays(2);
        String day = days.get(0);
        // The field plan's header carries the campaign plan code, category and work area; it must
        // be saved before its doctor.
        TPHeader h = new TPHeader();
        h.setActivity(1);
        h.setCP_Code("CP2");
        h.setCategory_Code("HQ");
        h.setCategory_Name("HQ");
        h.setWork_Area("Sector 18");
        savePlan(day, h);
        com.belvotec.pevonia.models.TPDoctors doctor = new com.belvotec.pevonia.models.TPDoctors();
        doctor.setTP_Date(day);
        doctor.setDoctor_Code("D101");
        doctor.setDoctor_Name("Dr. Rahul Verma");
        doctor.setDoctor_Region_Code("R003");
        // The doctor row is tied to the saved header by its TP_Entry_Id, so savePlan must run
        // first or the id is not found.
        doctor.setTP_Entry_Id(new TourPlannerRepository(RuntimeEnvironment.getApplication()).getTP_Entry_Id(day));
        new TourPlannerRepository(RuntimeEnvironment.getApplication()).insertTPDoctorsBasedOnTPEntryId(Collections.singletonList(doctor));
        TPHeader office = new TPHeader();
        // The office plan carries only an activity code, which the manager's report shows by its
        // name.
        office.setActivity(2);
        office.setActivity_Code("ACT2");
        savePlan(days.get(1), office);
        uploadPlans(days);
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        // Field rows end in - Field instead of the default - Not Working, so the three-argument
        // pendingPlans is used.
        Activity perDay = pendingPlans(manager, day, " - Field");
        click(rowOf(perDay, display(day) + " - Field"), "View more");
        Activity report = Jobs.start(com.belvotec.pevonia.tourplanner.approval.TPFieldRCPAApprovalPerDayReportActivity.class, Jobs.nextStarted(perDay));
        // Both the planned doctor and the campaign plan's name must appear; the geo-fencing text
        // stays hidden and no reject is offered.
        waitShown(report, "Contact Name : Dr. Rahul Verma");
        waitShown(report, "Noida Sector Beat");
        assertEquals(View.GONE, report.findViewById(R.id.geoFencingTV).getVisibility());
        assertFalse(report.findViewById(R.id.reject_layout_ll).isShown());

        // The office day is reached by a second full walk from the approval screen.
        Activity officeDay = pendingPlans(manager, days.get(1), " - Office");
        click(rowOf(officeDay, display(days.get(1)) + " - Office"), "View more");
        waitShown(Jobs.start(com.belvotec.pevonia.tourplanner.approval.TPAttendanceApprovalPerDayReportActivity.class, Jobs.nextStarted(officeDay)), "Meeting");
    }

    /** From an unapprove entry of the approval screen: the rep, then the day's month ("Please select" first): the approved entries of that month. */
    static Activity approvedEntries(ApprovalActivity approval, int entry, String day) {
        approval.findViewById(entry).performClick();
        Activity team = Jobs.start(RejectionListActivity.class, Jobs.nextStarted(approval));
        waitShown(team, "Sunil Rao");
        click(team, "Sunil Rao");
        Activity months = Jobs.start(AddRejectionActivity.class, Jobs.nextStarted(team));
        // Submitting before a month is chosen must bring up the Please select dialog.
        months.findViewById(R.id.submit_button).performClick();
        assertShown(ShadowDialog.getLatestDialog(), "Please select");
        Spinner month = (Spinner) months.findViewById(R.id.spinner_selectMonth);
        // Spinner items are compared with the day's month written as MMM-yyyy in the default
        // locale, e.g. Mar-2025.
        String label = new SimpleDateFormat("MMM-yyyy").format(java.sql.Date.valueOf(day));
        // The loop has no break, so the last matching position is the one left selected.
        for (int i = 0; i < month.getCount(); i++) if (label.equals(month.getItemAtPosition(i))) month.setSelection(i);
        months.findViewById(R.id.submit_button).performClick();
        return Jobs.start(AddRejectionListActivity.class, Jobs.nextStarted(months));
    }

    @Test
    public void managerReleasesTheLockOfALateDvrSoItIsTaken() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // A day at least 181 days back, which the upload screen reports as Locked.
        String day = freeDays(1, 181).get(0);
        saveAttendance(day);
        // startUpload is used instead of upload, which would wait for the pending DVR count to
        // reach zero.
        waitShown(startUpload(rep), "Locked");
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        ApprovalActivity approval = approvalScreen(manager);
        // The lock tile is tapped only after its count has loaded.
        waitGoneView(approval, R.id.plan_item_two_count_progressBar);
        approval.findViewById(R.id.plan_item_two).performClick();
        Activity users = Jobs.start(DCRLockReleaseUsersListActivity.class, Jobs.nextStarted(approval));
        waitShown(users, "Sunil Rao");
        // With a lock present, neither the retry view nor the empty state may be visible.
        assertEquals(View.GONE, users.findViewById(R.id.retry_parentlayout).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.empty_doctor_state).getVisibility());
        click(users, "Sunil Rao");
        Activity locks = Jobs.start(DCRLockReleasePerUserListActivity.class, Jobs.nextStarted(users));
        // The lock row is labelled with today's displayed date; the locked day itself appears as
        // its Actual Date.
        String label = "DCR LOCK - " + display(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new java.util.Date()));
        waitRow(locks, R.id.dcr_lock_recyclerview, label);
        // clickLast opens the newest row, since several rows may carry today's label.
        clickLast(locks, label);
        // release tapped before the approvers have come: refused, nothing is sent
        Dialog early = ShadowDialog.getLatestDialog();
        ((EditText) early.findViewById(R.id.text_dialogAR)).setText("Too early");
        // button_two is the release button; the refusal toast it gives here differs from the
        // empty-reason toast checked next.
        early.findViewById(R.id.button_two).performClick();
        assertEquals("Please Enter the fields and try again", ShadowToast.getTextOfLatestToast());
        assertTrue(early.isShowing());
        // release waits for the requester list first, so this toast concerns only the empty
        // reason.
        release("");
        assertEquals("Please Enter reason and try again", ShadowToast.getTextOfLatestToast());
        release("Late entry allowed");
        Jobs.waitFor(() -> "Lock released successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads with the locks still held: the released one has left it
        waitGone(locks, "Actual Date : " + display(day));
        logout(manager, "manager1pass");

        rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // The same day is saved again and must now upload, which upload confirms when the pending
        // count reaches zero.
        saveAttendance(day);
        upload(rep);
    }

    @Test
    public void managerReleasesTheActivityLockOfARejectedDvr() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        List<String> days = freeDays(2);
        saveAttendance(days.get(0));
        upload(rep);
        logout(rep, REP_PASS);

        // rejected with the activity lock ticked (the default)
        DashboardActivity manager = managerDashboard();
        // The reason carries the date, which makes the lock row's text unique to this day.
        String reason = "Redo " + days.get(0);
        DCRPendingForApprovalUserPerDayReportListActivity perDay = pendingDays(manager, days.get(0));
        String row = display(days.get(0)) + " - Office";
        shadowOf(perDay).clickMenuItem(R.id.select_all);
        keepSelected(perDay, row);
        perDay.findViewById(R.id.reject_layout).performClick();
        answer(reason, "Reject");
        waitRemoved(perDay, row);

        ApprovalActivity approval = approvalScreen(manager);
        waitGoneView(approval, R.id.plan_item_three_count_progressBar);
        // The activity-lock tile is tapped only after its count has loaded.
        approval.findViewById(R.id.plan_item_three).performClick();
        final Activity users = Jobs.start(DCRActivityLockReleaseUsersListActivity.class, Jobs.nextStarted(approval));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        Activity locks = Jobs.start(DCRActivityLockReleasePerUserListActivity.class, Jobs.nextStarted(users));
        waitRow(locks, R.id.dcr_lock_recyclerview, "Reason : " + reason);
        click(locks, "Reason : " + reason);
        release("");
        assertEquals("Please Enter reason and try again", ShadowToast.getTextOfLatestToast());
        release("Rep asked on phone");
        waitGone(locks, "Reason : " + reason);
        logout(manager, "manager1pass");

        // released: the rep's next DVR is taken
        rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // Only the second day is saved now; its upload going through shows the lock has been
        // released.
        saveAttendance(days.get(1));
        upload(rep);
    }

    @Test
    public void managerUnfreezesAnApprovedPlanDay() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        List<String> days = freePlanDays(1);
        String day = days.get(0);
        savePlannedLeave(day, "Wedding");
        uploadPlans(days);
        logout(rep, REP_PASS);

        // approved from the list: the day is frozen
        DashboardActivity manager = managerDashboard();
        Activity perDay = pendingPlans(manager, day);
        String row = display(day) + " - Not Working";
        shadowOf(perDay).clickMenuItem(R.id.select_all);
        keepSelected(perDay, row);
        perDay.findViewById(R.id.approve_layout).performClick();
        reason("", "Approval");
        waitRemoved(perDay, row);

        ApprovalActivity approval = approvalScreen(manager);
        approval.findViewById(R.id.plan_item_four).performClick();
        TpFreezeUsersList users = Jobs.start(TpFreezeUsersList.class, Jobs.nextStarted(approval));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        // Idling lets the month and year picker dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(Integer.parseInt(day.substring(5, 7)));
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(Integer.parseInt(day.substring(0, 4)));
        // The picker is set to the day's month and year, e.g. 2025-03-07 gives 3 and 2025, then
        // confirmed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity frozen = Jobs.start(TpFreezePerUserList.class, Jobs.nextStarted(users));
        // Frozen rows are labelled PR Date - followed by the yyyy-MM-dd day.
        waitRow(frozen, R.id.dcr_lock_recyclerview, "PR Date - " + day);
        // The not-found message may be in the layout but must not be shown.
        assertFalse(find(frozen.getWindow().getDecorView(), "No PR freeze Lock Found").isShown());
        click(frozen, "PR Date - " + day);
        release("");
        assertEquals("Please Enter reason and try again", ShadowToast.getTextOfLatestToast());
        release("Change of plan");
        waitGone(frozen, "PR Date - " + day);
        logout(manager, "manager1pass");

        // the rep's next download has the day among the unfrozen ones
        Jobs.login(REP, REP_PASS);
        // The unfreeze reaches the rep at the next login: the day is counted once among the
        // unfrozen dates.
        assertEquals(1, new TourPlannerRepository(RuntimeEnvironment.getApplication()).getTPUnfreezeDatesCount(day));
    }

    @Test
    public void pendingDaysOpenedOfflineOfferTheRetryView() {
        // A header holding only the user, month and year the screen is opened with.
        DCRHeader rep = new DCRHeader();
        rep.setUser_Code("U002");
        rep.setEmployee_Name("Sunil Rao");
        rep.setDCR_Month(1);
        rep.setDCR_Year(2025);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // No active network while the screen starts; the earlier value is put back right after, so
        // only the start runs offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity perDay = Jobs.start(DCRPendingForApprovalUserPerDayReportListActivity.class,
                new Intent(app, DCRPendingForApprovalUserPerDayReportListActivity.class).putExtra("dcr_header_obj", rep));
        shadowOf(manager).setActiveNetworkInfo(online);
        assertEquals(View.VISIBLE, perDay.findViewById(R.id.no_network_view).getVisibility());
    }

    @Test
    public void visitsMapOpensTheDetailsOfTheTappedVisit() {
        ArrayList<DCRDoctorVisit> visits = new ArrayList<>();
        for (String name : new String[]{"Dr. First", "Dr. Second"}) {
            DCRDoctorVisit visit = new DCRDoctorVisit();
            visit.setDoctor_Name(name);
            // Each visit is one degree further on, at 12.9, 77.5 and 13.9, 78.5.
            visit.setLattitude(12.9 + visits.size());
            visit.setLongitude(77.5 + visits.size());
            visit.setEntered_DateTime("2024-01-02 10:00:00");
            visits.add(visit);
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ViewDoctorVisitsOnMapsActivity.class)
                .putExtra(app.getString(R.string.doctor_visit_details), visits).putExtra("Allowclick", "Yes").putExtra("doctorVisit", "Doctor");
        ViewDoctorVisitsOnMapsActivity map = Jobs.start(ViewDoctorVisitsOnMapsActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        // The map, its markers and its marker click listener are read by field name through
        // reflection, then the first marker is tapped by hand.
        Object google = ReflectionHelpers.getField(map, "gMap");
        List<Marker> markers = ReflectionHelpers.getField(google, "markers");
        ReflectionHelpers.<GoogleMap.OnMarkerClickListener>getField(google, "onMarkerClickListener").onMarkerClick(markers.get(0));
        // The marker's dialog opens the visit details through its linearLayout2InsideMap view.
        ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout2InsideMap).performClick();
        Intent details = shadowOf(map).getNextStartedActivityForResult().intent;
        // The intent started for result must carry the visit of the tapped marker.
        assertEquals("Dr. First", ((DCRDoctorVisit) details.getSerializableExtra(app.getString(R.string.doctor_visit))).getDoctor_Name());
    }

    @Test
    public void managerApprovesNewDoctors() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // An HHmmss stamp keeps the doctor names apart from those of earlier runs.
        String stamp = new SimpleDateFormat("HHmmss").format(new java.util.Date());
        String first = "Dr. Uma Iyer " + stamp, second = "Dr. Vikram Sen " + stamp;
        uploadNewDoctor(first, "MDL-" + stamp);
        // The second doctor's MDL number is fixed, while the first's is built from the stamp.
        uploadNewDoctor(second, "MDL101");
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        ApprovalActivity approval = approvalScreen(manager);
        approval.findViewById(R.id.master_parent_layout).performClick();
        Activity main = Jobs.start(DoctorApprovalMainActivity.class, Jobs.nextStarted(approval));
        main.findViewById(R.id.show_button).performClick();
        // Show with nothing chosen must ask for both a status and a region.
        assertShown(ShadowDialog.getLatestDialog(), "Select both status and Region.");
        ((Spinner) main.findViewById(R.id.statusSpinner)).setSelection(2);
        ((Spinner) main.findViewById(R.id.usersSpinner)).setSelection(1);
        main.findViewById(R.id.show_button).performClick();
        Activity users = Jobs.start(DoctorImmediateUserApprovalActivity.class, Jobs.nextStarted(main));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        DcrVisitTest.privilege("BULK_DCR_APPROVAL", "NO");
        // startWithMenu is used because this list fills its menu items from its first reply.
        Activity doctors = startWithMenu(DoctorListApprovalActivity.class, Jobs.nextStarted(users));
        waitRow(doctors, R.id.doctor_list_items_recyler_view, first);
        shadowOf(doctors).clickMenuItem(R.id.select_all);
        // without the bulk approval privilege, select all selects nothing
        shadowOf(doctors).clickMenuItem(R.id.select_all);
        assertEquals(View.GONE, doctors.findViewById(R.id.approve_reject_layout).getVisibility());
        // A single doctor is picked by tapping its row, then approved.
        click(doctors, first);
        doctors.findViewById(R.id.approve_layout).performClick();
        Jobs.waitFor(() -> "Approved Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // the second has the MDL number of an approved doctor of the region: the error list offers to unapprove it
        users = Jobs.start(DoctorImmediateUserApprovalActivity.class, Jobs.nextStarted(doctors));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        final Activity again = startWithMenu(DoctorListApprovalActivity.class, Jobs.nextStarted(users));
        waitRow(again, R.id.doctor_list_items_recyler_view, second);
        shadowOf(again).clickMenuItem(R.id.select_all);
        click(again, second);
        again.findViewById(R.id.approve_layout).performClick();
        // For the second doctor, the approval answer opens the error list rather than a toast.
        Activity errors = Jobs.start(DoctorApprovalResponseErrorListActivity.class, Jobs.nextStarted(again));
        waitShown(errors, "Duplicate MDL numbers found.");
        assertNotNull(find(errors.getWindow().getDecorView(), second));
        errors.findViewById(R.id.unapprove_layout).performClick();
        // The intent that unapprove starts is taken but never opened.
        Jobs.nextStarted(errors);
        logout(manager, "manager1pass");

        // the rep's next download has the approved doctor only
        Jobs.login(REP, REP_PASS);
        List<String> names = new ArrayList<>();
        // After the rep's new login, the customers of region R003, sorted by name, are read
        // locally.
        for (Customer c : new CustomerRepository(RuntimeEnvironment.getApplication()).getCustomerWithFiltered("R003", "CUSTOMER_NAME"))
            names.add(c.getCustomer_Name());
        assertTrue(names.contains(first));
        assertFalse(names.contains(second));
    }

    @Test
    public void managerApprovesAnExpenseClaim() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // A day in a month with no claim yet, so the claim below is a new one.
        String day = dayOfUnclaimedMonth();
        // The claim code is the fixed prefix plus the day's year and month, e.g. 2025-03-10 ends
        // in 202503.
        String claim = "CLMU003" + day.substring(0, 7).replace("-", "");
        saveAttendance(day);
        addExpense(day, "DA", "Daily Allowance", 250);
        addExpense(day, "MISC", "Miscellaneous", 80);
        upload(rep);
        logout(rep, REP_PASS);

        DashboardActivity manager = managerDashboard();
        ApprovalActivity approval = approvalScreen(manager);
        approval.findViewById(R.id.expense_approval_parent_layout).performClick();
        final Activity claims = startWithMenu(ExpenseApprovalListActivity.class, Jobs.nextStarted(approval));
        waitRow(claims, R.id.expense_claim_recycler_view, claim);
        click(claims, claim);
        final Activity board = Jobs.start(ExpenseApprovalDashboardActivity.class, Jobs.nextStarted(claims));
        // The board total is 250 + 80 = 330, shown with two decimals.
        waitShown(board, "330.00");
        assertEquals("80.00", ((TextView) rowWith(board, "Miscellaneous").findViewById(R.id.expense_claimed_value)).getText().toString());
        // with no deduction yet, the whole claim is the approved amount
        assertEquals("330.00", ((TextView) board.findViewById(R.id.approved_amount_textView)).getText().toString());
        // the claim's details: each day's expenses with the kind of day
        board.findViewById(R.id.view_claim_details).performClick();
        Activity details = Jobs.start(com.belvotec.pevonia.dcr.expenseApproval.ExpenseMonthlyAllowanceActivity.class, Jobs.nextStarted(board));
        waitShown(details, "Miscellaneous");
        // The Miscellaneous row must also name the kind of day, Office.
        assertNotNull(find(rowOf(details, "Miscellaneous"), "Office"));
        click(details, "Miscellaneous");
        Intent entry = Jobs.nextStarted(details);
        Activity deduction = Jobs.start(com.belvotec.pevonia.dcr.expenseApproval.ExpenseApprovalCurrentDeductionActivity.class, entry);
        waitShown(deduction, "Office");
        // An office day has no doctor visits, so the count reads 0.
        assertEquals("0", ((TextView) deduction.findViewById(R.id.doctor_visited_count_textView)).getText().toString());
        // an entry saved, then another opened and left unsaved: the saved one is still handed back
        shadowOf(details).receiveResult(entry, Activity.RESULT_OK, new Intent().putExtra("key", "viewClaimDetails"));
        click(details, "Miscellaneous");
        shadowOf(details).receiveResult(Jobs.nextStarted(details), Activity.RESULT_CANCELED, null);
        details.onBackPressed();
        // Leaving the details screen must still set a result intent.
        assertNotNull(shadowOf(details).getResultIntent());

        // an emptied deduction field is no deduction to confirm: nothing is sent
        ((TextView) board.findViewById(R.id.deduction_editText)).setText("");
        // Approve is confirmed in its dialog, yet the board stays open.
        board.findViewById(R.id.approve_btn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Approve");
        assertFalse(board.isFinishing());
        ((TextView) board.findViewById(R.id.deduction_editText)).setText("0.00");

        // a rejection needs the administrator's remarks
        board.findViewById(R.id.reject_btn).performClick();
        // A reject confirmed with no remarks is answered by a dialog asking for them.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reject");
        assertShown(ShadowDialog.getLatestDialog(), "Please enter the reason for UnApprove.");
        board.findViewById(R.id.approve_btn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Approve");
        // With 0.00 back in the deduction field, approve goes through and the board finishes.
        Jobs.waitFor(() -> board.isFinishing());

        // the manager's own claim is asked for from the list of his reps, where he is "Mine"
        shadowOf(manager).clickMenuItem(R.id.dashboard_expense_claim);
        // The expense claim menu item of the manager's dashboard opens the favouring-users list.
        Activity favouring = Jobs.start(ExpClaimFavouringUsersListActivity.class, Jobs.nextStarted(manager));
        waitShown(favouring, "Mine");
        // The manager's own row shows the user name, designation and zone in a single text.
        assertNotNull(find(favouring.getWindow().getDecorView(), "User Name: manager1 | Designation : Area Manager | North Zone"));
        logout(manager, "manager1pass");

        // the rep's claim summary shows the decision
        Jobs.login(REP, REP_PASS);
        // claimStatus looks the claim up in the rep's freshly fetched summary.
        assertEquals("APPROVED", claimStatus(claim));
    }

    @Test
    public void repRequestsAnExpenseClaimForADateRange() {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        List<String> days = freeDays(2);
        saveAttendance(days.get(0));
        addExpense(days.get(0), "DA", "Daily Allowance", 250);
        addExpense(days.get(0), "MISC", "Miscellaneous", 120);
        saveAttendance(days.get(1));
        addExpense(days.get(1), "DA", "Daily Allowance", 250);
        upload(rep);

        shadowOf(rep).clickMenuItem(R.id.dashboard_expense_claim);
        Activity favouring = Jobs.start(ExpClaimFavouringUsersListActivity.class, Jobs.nextStarted(rep));
        Activity request = Jobs.start(ExpenseClaimRequestActivity.class, Jobs.nextStarted(favouring));
        request.findViewById(R.id.showExpenses).performClick();
        // Showing expenses before any date is picked gives the Please select Date toast.
        assertEquals("Please select Date", ShadowToast.getTextOfLatestToast());
        // days.get(1) is the earlier day, so it is the from date and days.get(0) is the to date.
        pickDate(request, R.id.select_date_cv, days.get(1));
        pickDate(request, R.id.select_date_cv_to, days.get(0));
        request.findViewById(R.id.showExpenses).performClick();
        final Activity total = Jobs.start(ExpTotalClaimAmountDetailsActivity.class, Jobs.nextStarted(request));
        waitShown(total, "Miscellaneous");
        // Daily Allowance sums over both days, 250 + 250 = 500, and the total is 500 + 120 =
        // 620.00.
        assertEquals("500", ((TextView) rowWith(total, "Daily Allowance").findViewById(R.id.expenseamount)).getText().toString());
        assertEquals("120", ((TextView) rowWith(total, "Miscellaneous").findViewById(R.id.expenseamount)).getText().toString());
        assertEquals("620.00", ((TextView) total.findViewById(R.id.totalExpenseAmount)).getText().toString());
        total.findViewById(R.id.expensesdetailsbuttonlayout).performClick();
        Activity dayWise = Jobs.start(ExpClaimRequestDayWiseListActivity.class, Jobs.nextStarted(total));
        waitShown(dayWise, "Miscellaneous");
        // The day-wise list shows amounts with two decimals, unlike the plain 120 of the total
        // screen.
        assertEquals("120.00", ((TextView) rowWith(dayWise, "Miscellaneous").findViewById(R.id.expAmout)).getText().toString());
    }

    /** The pending and rejection lists ask the server for one whole month: first to last day, leap years included. */
    @Test
    public void approvalListsAskForTheWholeMonth() {
        // The activities are only built, never created, so the date helpers run with no screen
        // lifecycle.
        DCRPendingForApprovalUserPerDayReportListActivity dvr = Robolectric.buildActivity(DCRPendingForApprovalUserPerDayReportListActivity.class).get();
        // The DVR and plan lists write month and day unpadded, e.g. 2028-2-1; 2028 is a leap year,
        // so February ends on the 29th.
        assertEquals("2028-2-1", dvr.getSelectedMonthStartDate(2, 2028));
        assertEquals("2028-2-29", dvr.getSelectedMonthEndDate(2, 2028));
        assertEquals("2026-12-31", dvr.getSelectedMonthEndDate(12, 2026));
        TPPendingForApprovalUserPerDayReportListActivity plans = Robolectric.buildActivity(TPPendingForApprovalUserPerDayReportListActivity.class).get();
        // 2027 is not a leap year, so February ends on the 28th.
        assertEquals("2027-2-28", plans.getSelectedMonthEndDate(2, 2027));
        AddRejectionActivity rejection = Robolectric.buildActivity(AddRejectionActivity.class).get();
        // The rejection screen pads month and day to two digits, e.g. 2027-02-01.
        assertEquals("2027-02-01", rejection.getSelectedMonthStartDate(2, 2027));
        assertEquals("2027-02-28", rejection.getSelectedMonthEndDate(2, 2027));
        assertEquals("2026-04-30", rejection.getSelectedMonthEndDate(4, 2026));
    }

    // ------------------------------------------------------------------ the rep's part

    /** Days before today (Sundays skipped) with no DVR of the logged-in rep here; the server's DVRs were downloaded at login. */
    static List<String> freeDays(int n) {
        return freeDays(n, 1);
    }

    static List<String> freeDays(int n, int daysBack) {
        DCRHeaderRepository headers = new DCRHeaderRepository(RuntimeEnvironment.getApplication());
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // The loop steps back before it checks, so c starts one day after the first candidate:
        // daysBack 1 puts c on today and the first candidate on yesterday.
        c.add(Calendar.DAY_OF_MONTH, 1 - daysBack);
        // Days are collected newest first, and the loop has no bound, so it runs until n days
        // qualify.
        while (days.size() < n) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
            // A day qualifies only when it is not a Sunday, its status priority reads 90 and the
            // calendar does not lock it.
            if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && headers.GetDCRStatusPriority(day) == 90 && !locked(headers, day)) days.add(day);
        }
        return days;
    }

    /** A lock leave of the calendar (a day with no calendar row is not locked). */
    static boolean locked(DCRHeaderRepository headers, String day) {
        try {
            // Only a return value of 1 counts as locked.
            return headers.checkIsLocked(day) == 1;
        } catch (RuntimeException noCalendarRow) {
            return false;
        }
    }

    /** An office (attendance) DVR saved and submitted with the header repository, as the attendance screens do. */
    static void saveAttendance(String day) {
        DCRHeaderRepository headers = new DCRHeaderRepository(RuntimeEnvironment.getApplication());
        headers.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int id) { }
            // A failed save throws AssertionError from the callback, which fails the test.
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String error) { throw new AssertionError(error); }
        });
        DCRHeader h = new DCRHeader();
        h.setDCR_Actual_Date(day);
        h.setDCR_Entered_Date(day);
        // Flag 2 is the value GetDCRIdBasedonDateandFlag is given, here and in addActivity and
        // addExpense, to find this header again.
        h.setFlag(2);
        h.setStart_Time("09:30 AM");
        h.setEnd_Time("06:00 PM");
        // The header is inserted first, then its id is looked up by date and flag so that it can
        // be submitted.
        headers.InsertDCRHeader(h, true, false);
        headers.SubmitDCR(headers.GetDCRIdBasedonDateandFlag(day, 2), day);
    }

    /** A not-working (leave) DVR saved with the header repository as the leave screen does (applied, flag 3). */
    static void saveLeave(String day, String type, String reason) {
        DCRHeaderRepository headers = new DCRHeaderRepository(RuntimeEnvironment.getApplication());
        headers.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int id) { }
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String error) { throw new AssertionError(error); }
        });
        DCRHeader h = new DCRHeader();
        h.setDCR_Actual_Date(day);
        h.setDCR_Entered_Date(day);
        h.setDCRStatus(1);
        h.setFlag(3);
        h.setLeaveTypeCode(type);
        h.setReason(reason);
        // The leave carries the logged-in region read from the preferences.
        h.setRegion_Code(PreferenceUtils.getRegionCode(RuntimeEnvironment.getApplication()));
        List<DCRHeader> one = new ArrayList<>();
        one.add(h);
        // DCRLeaveEntryInsert takes a list, so a one-item list is passed.
        headers.DCRLeaveEntryInsert(one);
    }

    /** An activity of the day's office DVR, 10:00 AM to 12:00 PM, saved with the time-sheet repository as the activity screen does. */
    static void addActivity(String day, String code) {
        Context app = RuntimeEnvironment.getApplication();
        DCRTimeSheetRepository activities = new DCRTimeSheetRepository(app);
        activities.SetInsertOrUpdateDCRActivityCB(new DCRTimeSheetRepository.InsertOrUpdateDCRActivityCB() {
            public void getDCRInsertOrUpDateDCRActivitySuccessCB(int count) { }
            public void getDCRInsertOrUpDateDCRActivityFailureCB(String message) { throw new AssertionError(message); }
        });
        DCRTimeSheet a = new DCRTimeSheet();
        a.setDCR_Attendance_Id(-1);
        // The activity is hung on the day's flag-2 header, so saveAttendance for that day must run
        // first.
        a.setDCR_Id(new DCRHeaderRepository(app).GetDCRIdBasedonDateandFlag(day, 2));
        a.setActivity_Code(code);
        a.setProject_Code("PRJ1");
        a.setDCR_Date(day);
        a.setStart_Time("10:00 AM");
        a.setEnd_Time("12:00 PM");
        activities.InsertDCRActivityDetails(a);
    }

    /** An expense line of the day's office DVR, saved with the expense repository as the expense screen does. */
    static void addExpense(String day, String code, String name, double amount) {
        Context app = RuntimeEnvironment.getApplication();
        DCRExpenseDetailsRepository expenses = new DCRExpenseDetailsRepository(app);
        expenses.SetInsertOrUpdateDCRExpenseCB(new DCRExpenseDetailsRepository.InsertOrUpdateDCRExpenseCB() {
            public void getDCRInsertOrUpDateDCRExpenseSuccessCB(int primaryKey) { }
            public void getDCRInsertOrUpDateDCRExpenseFailureCB(String message) { throw new AssertionError(message); }
        });
        DCRExpense e = new DCRExpense();
        // As in addActivity, the expense needs the day's flag-2 header to exist already.
        e.setDCR_Id(new DCRHeaderRepository(app).GetDCRIdBasedonDateandFlag(day, 2));
        e.setDCR_Expense_Type_Id(-1);
        e.setDCR_Expense_Type_Code(code);
        e.setExpense_Type_Name(name);
        e.setExpense_Amount(amount);
        e.setExpense_Mode("DAILY");
        e.setFlag(2);
        expenses.DCRInsertExpenses(e);
    }

    /** The dashboard's upload tile, then "upload": waits until no DVR is left to upload. */
    static void upload(DashboardActivity dashboard) {
        // The repository is built on the upload screen's context and polled until its DVR master
        // count is 0.
        final UploadDCRRepository pending = new UploadDCRRepository(startUpload(dashboard));
        Jobs.waitFor(() -> pending.getDCRMasterCount() == 0);
    }

    static UploadDcrActivity startUpload(DashboardActivity dashboard) {
        // The tile click goes through onTileClick with the tile's view.
        dashboard.onTileClick(dashboard.findViewById(R.id.dashboard_upload));
        UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(dashboard));
        // startUpload returns as soon as upload is tapped, without waiting for anything.
        upload.findViewById(R.id.startUpload).performClick();
        return upload;
    }

    /** Days from 40 days ahead (Sundays skipped) with no plan of the logged-in rep here; the server's plans were downloaded at login. */
    static List<String> freePlanDays(int n) {
        return freePlanDays(n, 40);
    }

    /** Free plan days from the given number of days after today on. */
    static List<String> freePlanDays(int n, int daysAhead) {
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // c starts one day before the first candidate: daysAhead 40 makes the first candidate
        // today + 40.
        c.add(Calendar.DAY_OF_MONTH, daysAhead - 1);
        while (days.size() < n) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
            // A day is free when it is not a Sunday and getTP_Entry_Id returns 0 for it; days are
            // collected earliest first.
            if (c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && plans.getTP_Entry_Id(day) == 0) days.add(day);
        }
        return days;
    }

    /** A planned leave saved with the tour-plan repository as the plan's leave screen does (status 2, applied). */
    static void savePlannedLeave(String day, String reason) {
        TPHeader h = new TPHeader();
        h.setActivity(3);
        h.setActivity_Code("CL");
        // The leave's reason is stored as the plan remarks.
        h.setRemarks(reason);
        savePlan(day, h);
    }

    static void savePlan(String day, TPHeader h) {
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        plans.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            public void InsertOrUpdateTPHeaderSuccessCB(int result) { }
            public void InsertOrUpdateTPHeaderFailureCB(String result) { throw new AssertionError(result); }
        });
        h.setTP_Date(day);
        // Every plan is saved with status 2, whatever header it starts from.
        h.setTP_Status(2);
        plans.insertTpHeaderDetails(h, true, false);
    }

    /** The plan upload of the tour-plan upload screen, for the plans of these days. */
    static void uploadPlans(List<String> days) {
        Context app = RuntimeEnvironment.getApplication();
        TourPlannerRepository plans = new TourPlannerRepository(app);
        List<Integer> ids = new ArrayList<>();
        // Entry ids are looked up day by day, so each day must already have been saved with
        // savePlan.
        for (String day : days) ids.add(plans.getTP_Entry_Id(day));
        final boolean[] done = new boolean[1];
        TPUploadRepository upload = new TPUploadRepository(app);
        upload.setUpdateUploadCB(new TPUploadRepository.UpdateUploadCB() {
            public void updateUploadStatusSuccessCB(int position, boolean isLastUpload, String message, String remarks) {
                assertEquals("Success", message);
                // done stays true once any single-upload callback reports it was the last.
                done[0] |= isLastUpload;
            }
            public void updateUploadStatusFailureCB(int position, boolean isLastUpload, APIResponse response, Throwable t, List<TPHeader> tpHeaders) {
                // A failed single upload fails the test with the response's message.
                throw new AssertionError(response.getMessage());
            }
            public void bulkUploadUploadStatusSuccessCB(List<TPUploadModel> m, boolean isLastUpload, String message) {
                // A bulk success ends the wait at once.
                done[0] = true;
            }
            public void bulkUploadUploadStatusFailureCB(List<TPUploadModel> m, boolean isLastUpload, String message, APIResponse response) {
                throw new AssertionError(message);
            }
        });
        upload.TPUpload(PreferenceUtils.getCompanyCode(app), PreferenceUtils.getUserCode(app),
                PreferenceUtils.getRegionCode(app), ids);
        Jobs.waitFor(() -> done[0]);
    }

    /** A new doctor sent with the customer repository's personal-info upload (the server keeps it as applied). */
    static void uploadNewDoctor(String name, String mdl) {
        Context app = RuntimeEnvironment.getApplication();
        final boolean[] done = new boolean[1];
        CustomerRepository customers = new CustomerRepository(app);
        customers.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            // The doctor list callback is the only signal that the upload has finished.
            public void GetDoctorListSuccessCB(List<Customer> list) { done[0] = true; }
            public void GetDoctorListFailureCB(String msg) { throw new AssertionError(msg); }
        });
        Customer c = new Customer();
        c.setCustomer_Name(name);
        c.setCustomer_Entity_Type("DOCTOR");
        c.setMDL_Number(mdl);
        c.setSpeciality_Code("SP03");
        c.setSpeciality_Name("General Physician");
        c.setCategory_Code("B");
        c.setCategory_Name("B Class");
        c.setRegion_Code(PreferenceUtils.getRegionCode(app));
        List<Customer> one = new ArrayList<>();
        one.add(c);
        customers.UploadCustomerPersonalInfo(PreferenceUtils.getCompanyCode(app),
                PreferenceUtils.getUserCode(app), c.getRegion_Code(), one);
        Jobs.waitFor(() -> done[0]);
    }

    /** A free day (no DVR, not Sunday) of a month for which the rep has no expense claim yet, from the rep's claim summary. */
    static String dayOfUnclaimedMonth() {
        List<ExpenseClaim> summary = claimSummary();
        List<String> claimed = new ArrayList<>();
        // Claimed months are the yyyy-MM part of each claim's from date.
        for (ExpenseClaim c : summary) claimed.add(c.getDate_From().substring(0, 7));
        // back runs from 20 to 174; each step takes the newest free day at or before today - back,
        // and returns the first whose month has no claim.
        for (int back = 20; back < 175; back++) {
            String day = freeDays(1, back).get(0);
            if (!claimed.contains(day.substring(0, 7))) return day;
        }
        throw new AssertionError("every month of the last half year has a claim");
    }

    static List<ExpenseClaim> claimSummary() {
        Context app = RuntimeEnvironment.getApplication();
        final List<ExpenseClaim> summary = new ArrayList<>();
        final boolean[] done = new boolean[1];
        ExpenseClaimRepository claims = new ExpenseClaimRepository(app);
        claims.setExpenseClaimEntryAPIListner(new ExpenseClaimRepository.GetExpenseClaimEntryAPIListnerCB() {
            // The summary is filled in the callback and read only after the wait.
            public void getExpClaimEntryDataSuccessCB(List<ExpenseClaim> list) { summary.addAll(list); done[0] = true; }
            public void getExpClaimEntryDataFailureCB(String message) { throw new AssertionError(message); }
        });
        claims.getExpenseClaimEntryDataFromAPI(PreferenceUtils.getCompanyCode(app),
                PreferenceUtils.getUserCode(app), PreferenceUtils.getRegionCode(app));
        Jobs.waitFor(() -> done[0]);
        return summary;
    }

    /** The status of one of the rep's claims, from the rep's claim summary. */
    static String claimStatus(String claim) {
        // Returns the claim's status code, or null when the summary has no claim with that code.
        for (ExpenseClaim c : claimSummary()) if (claim.equals(c.getClaim_Code())) return c.getStatus_Code();
        return null;
    }

    /** Dashboard menu "Logout", the password, and "LOGOUT" in the digital-resources question. */
    static void logout(DashboardActivity dashboard, String password) {
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_logout);
        LogoutActivity logout = Jobs.start(LogoutActivity.class, Jobs.nextStarted(dashboard));
        ((EditText) logout.findViewById(R.id.editPassword)).setText(password);
        logout.findViewById(R.id.btn_Logout).performClick();
        // The confirm button is found by its LOGOUT label in the newest dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "LOGOUT");
        Intent next = Jobs.nextStarted(logout);
        // Logout must end on the company screen, where the next login starts.
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ the manager's part

    static DashboardActivity managerDashboard() {
        // A manager's login first lands on the accompanist list, which is skipped to reach the
        // dashboard.
        Intent next = Jobs.login("manager1", "manager1pass");
        assertEquals(PrepareMyDeviceAccompanistListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Jobs.start(PrepareMyDeviceAccompanistListActivity.class, next);
        list.findViewById(R.id.skip).performClick();
        return Jobs.start(DashboardActivity.class, Jobs.nextStarted(list));
    }

    static ApprovalActivity approvalScreen(DashboardActivity dashboard) {
        dashboard.onTileClick(dashboard.findViewById(R.id.dashboard_approval));
        final ApprovalActivity approval = Jobs.start(ApprovalActivity.class, Jobs.nextStarted(dashboard));
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                // The approval screen counts as loaded once the first tile's progress bar is gone.
                return approval.findViewById(R.id.activity_item_one_count_progressBar).getVisibility() == View.GONE;
            }
        });
        return approval;
    }

    /** Approval, DVR approval, the rep, the month of the day: the list of the rep's pending days of that month. */
    static DCRPendingForApprovalUserPerDayReportListActivity pendingDays(DashboardActivity manager, String day) {
        ApprovalActivity approval = approvalScreen(manager);
        approval.findViewById(R.id.activity_item_one).performClick();
        DCRImmediateUsersPendingForApprovalListActivity users = Jobs.start(DCRImmediateUsersPendingForApprovalListActivity.class, Jobs.nextStarted(approval));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        DCRMonthWiseApprovalCountActivity months = Jobs.start(DCRMonthWiseApprovalCountActivity.class, Jobs.nextStarted(users));
        // Month rows read as the full English month name and the year, e.g. 2025-03-07 gives March
        // 2025, the same text monthName builds.
        String month = new java.text.DateFormatSymbols(Locale.ENGLISH).getMonths()[Integer.parseInt(day.substring(5, 7)) - 1] + " " + day.substring(0, 4);
        waitShown(months, month);
        click(months, month);
        DCRPendingForApprovalUserPerDayReportListActivity perDay = Jobs.start(DCRPendingForApprovalUserPerDayReportListActivity.class, Jobs.nextStarted(months));
        // Waits until the day's office row is in the list, so callers can act on it at once.
        waitRow(perDay, R.id.pending_approval_user_report_recyler_view, display(day) + " - Office");
        return perDay;
    }

    /** Approval, plan approval, the rep, the month of the day: the rep's plans of that month waiting for approval. */
    static Activity pendingPlans(DashboardActivity manager, String day) {
        // Planned leaves show as - Not Working, which is the default label.
        return pendingPlans(manager, day, " - Not Working");
    }

    static Activity pendingPlans(DashboardActivity manager, String day, String activity) {
        ApprovalActivity approval = approvalScreen(manager);
        // The plan tile is tapped only after its count has loaded.
        waitGoneView(approval, R.id.plan_item_one_count_progressBar);
        approval.findViewById(R.id.plan_item_one).performClick();
        Activity users = Jobs.start(TPPendingForApprovalListActivity.class, Jobs.nextStarted(approval));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        Activity months = Jobs.start(TPMonthWiseApprovalCountActivity.class, Jobs.nextStarted(users));
        waitShown(months, monthName(day));
        click(months, monthName(day));
        Activity perDay = Jobs.start(TPPendingForApprovalUserPerDayReportListActivity.class, Jobs.nextStarted(months));
        waitRow(perDay, R.id.pending_approval_user_report_recyler_view, display(day) + activity);
        return perDay;
    }

    /**
     * Starts a screen that fills its options menu's items from its first server reply: on a device
     * the first frame builds the menu long before the reply; here the menu is built right after
     * onCreate, the way that frame does, so the reply cannot come first.
     */
    static <T extends Activity> T startWithMenu(Class<T> type, Intent intent) {
        // create() runs only onCreate; the menu of the toolbar found in the window is then filled
        // through onCreatePanelMenu before the rest of the lifecycle runs.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).create();
        // The screen must have a Toolbar in its layout, or bar is null.
        Toolbar bar = (Toolbar) first(c.get().getWindow().getDecorView(), Toolbar.class);
        c.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, bar.getMenu());
        return c.start().postCreate(null).resume().visible().get();
    }

    /** The latest reason dialog: types the reason and presses the button. */
    static void answer(String reason, String button) {
        // answer works on android.app.AlertDialog and the first EditText inside it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = (EditText) first(dialog.getWindow().getDecorView(), EditText.class);
        text.setText(reason);
        click(dialog.getWindow().getDecorView(), button);
        // Idling runs whatever the button posted to the main looper before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reason dialog of the tour-plan approval screens: types the reason and presses the button. */
    static void reason(String reason, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_dialogAR)).setText(reason);
        // No idle follows, so callers wait on a screen change instead.
        click(dialog.getWindow().getDecorView(), button);
    }

    /** The release dialog of a lock: waits for the requester list, types the reason, presses Release. */
    static void release(String reason) {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.drop_down_dcr_unlock);
        // The spinner is polled until its adapter holds at least one requester.
        Jobs.waitFor(() -> spinner.getAdapter() != null && !spinner.getAdapter().isEmpty());
        ((EditText) dialog.findViewById(R.id.text_dialogAR)).setText(reason);
        dialog.findViewById(R.id.button_two).performClick();
        // The idle lets the release's toast or reload be posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In a multi-choice list with every row selected, taps every other row (one by one, scrolling) to unselect it. */
    static void keepSelected(Activity a, String text) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.pending_approval_user_report_recyler_view);
        // Each position is scrolled into view and idled, so that its view holder exists before it
        // is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows that do not show the text are tapped on pending_layout to toggle them off; the
            // kept row is left as it was.
            if (find(row, text) == null) row.findViewById(R.id.pending_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the date card and picks the day in the date picker it opens (tag "Date"). */
    static void pickDate(Activity a, int card, String day) {
        a.findViewById(card).performClick();
        // Pending fragment transactions run so that the picker tagged Date can be found.
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Date");
        // The month is passed 0-based: 2025-03-07 gives 2025, 2, 7.
        picker.onDayOfMonthSelected(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, Integer.parseInt(day.substring(8)));
        // The OK button in the picker's own layout confirms the date.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        a.getFragmentManager().executePendingTransactions();
    }

    // ------------------------------------------------------------------ screens

    /** A yyyy-MM-dd date as the screens show it (the seeded DATE_DISPLAY_FORMAT dd/MM/yyyy). */
    static String display(String day) {
        // E.g. 2025-03-07 becomes 07/03/2025.
        return day.substring(8) + "/" + day.substring(5, 7) + "/" + day.substring(0, 4);
    }

    static String monthName(String day) {
        // E.g. 2025-03-07 becomes March 2025, in English whatever the device locale.
        return new java.text.DateFormatSymbols(Locale.ENGLISH).getMonths()[Integer.parseInt(day.substring(5, 7)) - 1] + " " + day.substring(0, 4);
    }

    static View find(View root, String text) {
        // A TextView matches only when its whole text equals the given text; part of a longer text
        // does not match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched depth first, in order, and the first match wins.
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static void findAll(View root, String text, List<View> out) {
        // Every match is added in depth-first order, so the last entry is the last match in tree
        // order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) findAll(((ViewGroup) root).getChildAt(i), text, out);
    }

    static View first(View root, Class<?> type) {
        // Returns the first view, depth first and the root included, that is an instance of the
        // type, or null.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = first(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** The list row (child of the recycler view) that shows the text. */
    static View rowOf(Activity a, String text) {
        // The text must be shown inside a RecyclerView row, or the climb runs out of parents.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The parent of the view showing the text. */
    static View rowWith(Activity a, String text) {
        // The parent of the matching TextView is taken as its row, so the row's other fields can
        // be looked up from it.
        return (View) find(a.getWindow().getDecorView(), text).getParent();
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the first view under root showing the text, or its nearest ancestor that listens for clicks. */
    static boolean click(View root, String text) {
        View v = find(root, text);
        // Returns false, clicking nothing, when no view under root shows the text.
        if (v == null) return false;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v.performClick();
    }

    /** Clicks the last view showing the text (the newest row of a list). */
    static void clickLast(Activity a, String text) {
        List<View> all = new ArrayList<>();
        findAll(a.getWindow().getDecorView(), text, all);
        // At least one view must show the text, and some ancestor of the last one must listen for
        // clicks.
        View v = all.get(all.size() - 1);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for the list's rows, then scrolls until a row shows the text. */
    static void waitRow(Activity a, int listId, final String text) {
        final RecyclerView list = (RecyclerView) a.findViewById(listId);
        Jobs.waitFor(() -> {
            // Each check scrolls position by position until the text is found or the rows run out;
            // while the list has no adapter yet, the check simply fails and is tried again.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return find(list, text) != null;
        });
    }

    static void waitShown(final Activity a, final String text) {
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                // Any view in the window counts, dialogs excluded, since only the activity's decor
                // view is searched.
                return find(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    static void waitGone(final Activity a, final String text) {
        // Done once no view in the activity's window shows the text.
        Jobs.waitFor(() -> find(a.getWindow().getDecorView(), text) == null);
    }

    /** A list that reloads after a decision: the row is gone, or the list shows it is empty. */
    static void waitRemoved(final Activity a, final String text) {
        // Done when the row has gone, or when the empty view is visible after the last row was
        // removed.
        Jobs.waitFor(() -> find(a.getWindow().getDecorView(), text) == null || a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    static void waitGoneView(final Activity a, final int id) {
        // Used for progress bars: done once the view is GONE, not merely invisible.
        Jobs.waitFor(() -> a.findViewById(id).getVisibility() == View.GONE);
    }

    static void assertShown(Dialog dialog, String text) {
        // The text doubles as the assertion message when the dialog does not show it.
        assertNotNull(text, find(dialog.getWindow().getDecorView(), text));
    }
}
