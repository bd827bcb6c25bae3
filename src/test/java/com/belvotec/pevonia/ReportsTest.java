/*
 * End-to-end Robolectric tests of the reports hub, the KPI dashboard and the report screens, run
 * as a rep and as a manager. Each test writes data the way the app's screens do, through the app's
 * repositories or its own screens, then uploads it through the dashboard. It then opens report
 * screens and checks the texts they show. A test that switches user logs the rep out before the
 * manager logs in. Lookups go through find, click, sibling and row, which search the view tree for
 * text by prefix. Because server replies arrive as main-looper callbacks, every wait goes through
 * Jobs.waitFor.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.Adapters.DynamicMenuWebView;
import com.belvotec.pevonia.dashboard.DashBoardRegionwiseListActivity;
import com.belvotec.pevonia.dashboard.DashboardAssetListActivity;
import com.belvotec.pevonia.dashboard.DashBoardTabsActivity;
import com.belvotec.pevonia.dashboard.DashBoardTeamFragment;
import com.belvotec.pevonia.dashboard.DashboardSelfFragment;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.dcr.dcrReport.DCRDoctorVisitDoctorsListActivity;
import com.belvotec.pevonia.dcr.dcrReport.DCRDoctorVisitReportActivity;
import com.belvotec.pevonia.dcr.dcrReport.DCRDoctorVisitReportPerUserActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.LogoutActivity;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.home.UserPerDayReportForSelectedAccompanist;
import com.belvotec.pevonia.home.MissedDoctorsList;
import com.belvotec.pevonia.home.PendingApprovalActivity;
import com.belvotec.pevonia.home.PendingApprovalMonthWiseActivity;
import com.belvotec.pevonia.home.PendingApprovalYearWiseActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;
import com.belvotec.pevonia.tourplanner.activity.TPDetailActivity;
import com.belvotec.pevonia.tourplanner.activity.TPReportActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceAccompanistListActivity;
import com.belvotec.pevonia.reports.ActivitySummaryReport;
import com.belvotec.pevonia.reports.FieldRCPAPerDayReportActivity;
import com.belvotec.pevonia.reports.LeavePerDayReportActivity;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.dcr.header.leave.LeaveActivity;
import com.belvotec.pevonia.reports.LiveTravelTrackingActivity;
import com.belvotec.pevonia.reports.LiveTravelTrackingReports;
import com.belvotec.pevonia.reports.PieChartActivity;
import com.belvotec.pevonia.reports.ReportsListActivity;
import com.belvotec.pevonia.reports.ReportActivity;
import com.belvotec.pevonia.reports.UserPerDayReportActivity;
import com.belvotec.pevonia.reports.ViewUserPerDayDoctorDetailsActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.bingmaps.sdk.BingMapsView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports and the KPI dashboard, on DVRs the test uploads through the app. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * The rep uploads a field DVR and checks his own counts, drilling pending approval down by
     * year, month and date, and his asset lists; the manager then checks the team counts and the
     * missed-doctor list of the rep's region.
     */
    @Test
    public void kpiDashboardShowsMyAndMyTeamsCountsFromTheUploadedDvr() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        // day() keeps the date in the current month, so the monthly averages and the missed-doctor
        // list include this visit.
        String day = day(-2);
        fieldDvr(day, "D001|Dr. Anil Mehta");
        upload(rep);
        shadowOf(rep).clickMenuItem(R.id.dashboard_kpi);
        DashBoardTabsActivity tabs = Jobs.start(DashBoardTabsActivity.class, Jobs.nextStarted(rep));
        final View self = view(tabs, DashboardSelfFragment.class);
        // Both texts start empty and fill in once the fragment's server data has arrived.
        Jobs.waitFor(() -> text(self, R.id.tv_last_update_date).length() > 0 && text(self, R.id.tv_dcr_pending_approval_count).length() > 0);
        // At least one rather than exactly one, so pending DVRs left by other uploads do not fail
        // the check.
        assertTrue(Integer.parseInt(text(self, R.id.tv_dcr_pending_approval_count)) >= 1);
        assertTrue(Double.parseDouble(text(self, R.id.tv_doctor_average_cur_month)) > 0);

        self.findViewById(R.id.tv_dcr_pending_approval_count).performClick();
        Activity years = Jobs.start(PendingApprovalYearWiseActivity.class, Jobs.nextStarted(tabs));
        // The year row's text starts with the four-digit year of the DVR, and click matches by
        // prefix.
        click(years, day.substring(0, 4));
        Activity months = Jobs.start(PendingApprovalMonthWiseActivity.class, Jobs.nextStarted(years));
        // Pattern MMMM gives the full English month name, which the month list shows.
        click(months, format(day, "MMMM"));
        Activity dates = Jobs.start(PendingApprovalActivity.class, Jobs.nextStarted(months));
        // The flag column of the date row reads Field, matching the field flag 1 that fieldDvr
        // sets.
        assertEquals("Field", sibling(find(dates, format(day, "dd-MMM-yyyy")), R.id.txt_flag));

        // the rep's digital resources, split into the ones he has detailed and the others
        Jobs.waitFor(() -> text(self, R.id.txt_assets_count).length() > 0);
        // The two partial counts are shown in parentheses; these are stripped before parsing, so
        // "(3)" becomes 3.
        int detailed = Integer.parseInt(text(self, R.id.txt_detailed_asset_count).replaceAll("[()]", ""));
        int other = Integer.parseInt(text(self, R.id.txt_nondetailed_asset_count).replaceAll("[()]", ""));
        assertTrue(detailed + other > 0);
        assertEquals(detailed + other, Integer.parseInt(text(self, R.id.txt_assets_count)));
        // Opens the detailed list when there is at least one detailed asset, otherwise the other
        // list; the wait below expects the row count of whichever list was opened.
        self.findViewById(detailed > 0 ? R.id.view_detailed_assets : R.id.view_nondetailed_assets).performClick();
        final Activity assets = Jobs.start(DashboardAssetListActivity.class, Jobs.nextStarted(tabs));
        final RecyclerView assetRows = (RecyclerView) assets.findViewById(R.id.empty_recycler_view);
        Jobs.waitFor(() -> assetRows.getAdapter() != null && assetRows.getAdapter().getItemCount() == (detailed > 0 ? detailed : other));
        // The rep must be logged out before the manager can log in on the same device.
        logout(rep, "rep1pass");

        DashboardActivity manager = dashboard("manager1", "manager1pass");
        shadowOf(manager).clickMenuItem(R.id.dashboard_kpi);
        tabs = Jobs.start(DashBoardTabsActivity.class, Jobs.nextStarted(manager));
        final View team = view(tabs, DashBoardTeamFragment.class);
        Jobs.waitFor(() -> text(team, R.id.tv_doctor_missed_count).length() > 0 && text(team, R.id.tv_dcr_pending_approval_count).length() > 0);
        team.findViewById(R.id.tv_dcr_pending_approval_count).performClick();
        Activity users = Jobs.start(DCRPendingApprovalUsersListActivity.class, Jobs.nextStarted(tabs));
        // The count in rep1's row sits in the view with this id.
        assertTrue(Integer.parseInt(sibling(find(users, "rep1"), R.id.missed_doctor_count_text)) >= 1);

        team.findViewById(R.id.tv_doctor_missed_count).performClick();
        final Activity regions = Jobs.start(DashBoardRegionwiseListActivity.class, Jobs.nextStarted(tabs));
        // The region list loads from the server, so the test waits for the rep's region row first.
        Jobs.waitFor(() -> find(regions, "Delhi HQ") != null);
        // The missed count shown for the region is the number of rows the missed-doctor list must
        // reach.
        int missed = Integer.parseInt(sibling(find(regions, "Delhi HQ"), R.id.missed_doctor_count_text));
        click(regions, "Delhi HQ");
        final MissedDoctorsList list = Jobs.start(MissedDoctorsList.class, Jobs.nextStarted(regions));
        final RecyclerView doctors = (RecyclerView) list.findViewById(R.id.Missed_Doctors_RecyclerView);
        // When none are missed, the adapter count of 0 alone is not enough; the empty-list view
        // must also be shown.
        Jobs.waitFor(() -> doctors.getAdapter().getItemCount() == missed && (missed > 0 || list.findViewById(R.id.missed_doctor_empty_list).isShown()));
        // visited this month by the region's rep, so not missed
        assertNull(find(list, "Dr. Anil Mehta"));
    }

    /**
     * A rep's hub shows his tiles; the dynamic Sales Analysis entry opens a web page with a
     * per-user key, and the activity summary counts a saved DVR both before and after its upload.
     */
    @Test
    public void reportsHubShowsTheUsersReportsTheDynamicReportAndTheActivitySummary() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        // Three days back, kept in the current month, so the summary's current-month column counts
        // it.
        String day = day(-3);
        // saved on the device, not yet uploaded
        fieldDvr(day, "D001|Dr. Anil Mehta", "D002|Dr. Priya Nair");
        shadowOf(rep).clickMenuItem(R.id.dashboard_reports);
        final ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(rep));
        // hourly and geo reports are given to every user type, the live ones to managers only
        assertTrue(hub.findViewById(R.id.hourlyReportParentLayout).isShown());
        assertTrue(hub.findViewById(R.id.geoLocationParentLayout).isShown());
        // The pie chart and live tracking tiles are removed from the layout for a rep, not just
        // hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.pieChartParentLayout).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.liveTravelTrackingReportParentLayout).getVisibility());

        // one tap fetches the user's key and opens the page with it
        click(hub, "Sales Analysis");
        // Fetching the key is a server call, so the test waits for the started activity; peek
        // leaves it for nextStarted.
        Jobs.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        DynamicMenuWebView web = Jobs.start(DynamicMenuWebView.class, Jobs.nextStarted(hub));
        assertEquals("Sales Analysis", web.getSupportActionBar().getTitle());
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Expected prefix: https, then the company host stored in preferences, then the fixed
        // report path with the key parameter.
        String base = "https://" + PreferenceUtils.getCompanyUrl(web) + "/Reports/SalesAnalysis?key=";
        assertTrue(url, url.startsWith(base));
        // The key after the prefix is URL-safe Base64; once decoded it must begin with the company
        // code entered at login followed by further pipe-separated fields.
        assertTrue(new String(Base64.decode(url.substring(base.length()), Base64.URL_SAFE)).startsWith("demo|U001|R002|"));

        click(hub, "Activity summary report");
        final ActivitySummaryReport summary = Jobs.start(ActivitySummaryReport.class, Jobs.nextStarted(hub));
        Jobs.waitFor(() -> find(summary, "Actual working days") != null);
        // The month heading, in short English month and year, sits in the current-month column, so
        // its id must be summary_current.
        assertEquals(R.id.summary_current, find(summary, format(day, "MMM yyyy")).getId());
        // sibling walks up from the row label to the ancestor holding summary_current and reads
        // that column.
        assertTrue(Integer.parseInt(sibling(find(summary, "Actual working days"), R.id.summary_current)) >= 1);
        // the day's two visits, one per doctor category
        assertTrue(Integer.parseInt(sibling(find(summary, "A Class"), R.id.summary_current)) >= 1);
        assertTrue(Integer.parseInt(sibling(find(summary, "B Class"), R.id.summary_current)) >= 1);
        // uploaded, the day's visits leave the device for the server and are still counted
        upload(rep);
        click(hub, "Activity summary report");
        final ActivitySummaryReport uploaded = Jobs.start(ActivitySummaryReport.class, Jobs.nextStarted(hub));
        Jobs.waitFor(() -> find(uploaded, "Actual working days") != null);
        assertTrue(Integer.parseInt(sibling(find(uploaded, "A Class"), R.id.summary_current)) >= 1);
        assertTrue(Integer.parseInt(sibling(find(uploaded, "B Class"), R.id.summary_current)) >= 1);
    }

    /**
     * The rep uploads a field day with two visits, one of them given AM/PM only, and a sick leave
     * on another day. He checks his own per-day report, and the manager then opens the same day of
     * the rep, listed as Ravi Kumar.
     */
    @Test
    public void userPerDayReportShowsMyUploadedDayAndThenTheRepsDayToTheManager() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        // The day list labels each entry with the date as dd/MM/yyyy, a dash and the DVR kind.
        String day = day(-4), row = format(day, "dd/MM/yyyy") + " - Field";
        fieldDvr(day, "D001|Dr. Anil Mehta", "D002|Dr. Priya Nair|am");
        // and a sick leave of a free day, applied on the DVR calendar
        Calendar free = DcrDayTest.freeDay(rep);
        // Kept as yyyy-MM-dd so format() can build the leave's row label later.
        String leaveDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(free.getTime());
        CalendarActivity calendar = DcrDayTest.openDay(rep, free);
        calendar.findViewById(R.id.action_c).performClick();
        LeaveActivity leave = Jobs.start(LeaveActivity.class, Jobs.nextStarted(calendar));
        leave.findViewById(R.id.ToDateCard).performClick();
        // The picker fragment is added through a pending transaction; without running it now,
        // findFragmentByTag would return null.
        leave.getFragmentManager().executePendingTransactions();
        DatePickerDialog to = (DatePickerDialog) leave.getFragmentManager().findFragmentByTag("toDate");
        // The Calendar fields go straight in: the picker takes a zero-based month, as Calendar
        // does.
        to.onDayOfMonthSelected(free.get(Calendar.YEAR), free.get(Calendar.MONTH), free.get(Calendar.DAY_OF_MONTH));
        to.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        DcrDayTest.select((Spinner) leave.findViewById(R.id.Spinner), "Sick Leave");
        ((EditText) leave.findViewById(R.id.edit_reason)).setText("Fever");
        leave.findViewById(R.id.submit_button).performClick();
        // Waiting for the leave screen to start its next activity confirms the submit went
        // through; the intent itself is not needed.
        Jobs.nextStarted(leave);
        upload(rep);
        shadowOf(rep).clickMenuItem(R.id.dashboard_reports);
        ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(rep));
        click(hub, "User per day report");
        Activity days = Jobs.start(UserPerDayReportActivity.class, Jobs.nextStarted(hub));
        click(days, row);
        final Activity field = Jobs.start(FieldRCPAPerDayReportActivity.class, Jobs.nextStarted(days));
        // Two visits were saved by fieldDvr, so the field report must show a total of 2.
        Jobs.waitFor(() -> find(field, "Total Doctor Visits : 2") != null);
        assertNotNull(find(field, "Dr. Priya Nair"));
        click(field, "Dr. Anil Mehta");
        final Activity visit = Jobs.start(ViewUserPerDayDoctorDetailsActivity.class, Jobs.nextStarted(field));
        // The first visit was saved as mode AM with time 10:15, so it shows as 10:15 AM.
        Jobs.waitFor(() -> find(visit, "Visit : 10:15 AM") != null);
        // the MDL number and category the upload lacks come from the doctor's master row; nothing shows "null"
        assertNotNull(find(visit, "Dr. Anil Mehta | MDL001 | Cardiology | A Class"));
        // Collects every shown text of the screen, separated by pipes, to check that no field is
        // rendered as the literal "null".
        StringBuilder shown = new StringBuilder();
        texts(visit.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), !shown.toString().contains("null"));
        // a visit entered with AM/PM and no time shows the mode
        click(field, "Dr. Priya Nair");
        final Activity amVisit = Jobs.start(ViewUserPerDayDoctorDetailsActivity.class, Jobs.nextStarted(field));
        // The second doctor was given the extra field "am", so fieldDvr saved mode "am" with no
        // time.
        Jobs.waitFor(() -> find(amVisit, "Visit : am") != null);
        // the uploaded leave shows its type, read back from the server
        click(days, format(leaveDay, "dd/MM/yyyy") + " - Not Working");
        final Activity notWorking = Jobs.start(LeavePerDayReportActivity.class, Jobs.nextStarted(days));
        Jobs.waitFor(() -> find(notWorking, "Fever") != null);
        assertNotNull(find(notWorking, "Sick Leave"));
        logout(rep, "rep1pass");

        DashboardActivity manager = dashboard("manager1", "manager1pass");
        shadowOf(manager).clickMenuItem(R.id.dashboard_reports);
        hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(manager));
        click(hub, "User per day report");
        // For a manager, the report first opens a user picker listing his reps by name.
        final Activity users = Jobs.start(RejectionListActivity.class, Jobs.nextStarted(hub));
        Jobs.waitFor(() -> find(users, "Ravi Kumar") != null);
        click(users, "Ravi Kumar");
        final Activity repDays = Jobs.start(UserPerDayReportForSelectedAccompanist.class, Jobs.nextStarted(users));
        // The row label of the rep's day is the same text the rep saw in his own list.
        Jobs.waitFor(() -> find(repDays, row) != null);
        click(repDays, row);
        final Activity repField = Jobs.start(FieldRCPAPerDayReportActivity.class, Jobs.nextStarted(repDays));
        Jobs.waitFor(() -> find(repField, "Total Doctor Visits : 2") != null);
        assertNotNull(find(repField, "Dr. Anil Mehta"));
    }

    /** A chemist met on two doctor visits and visited on his own that day, in the report of a day still on the device. */
    @Test
    public void fieldReportOfADeviceDayKeepsDoctorVisitAndOwnChemistVisitsApart() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        String day = day(-5);
        fieldDvr(day, "D001|Dr. Anil Mehta", "D002|Dr. Priya Nair");
        // Flag 1 is the field flag that fieldDvr saves, so this returns the id of the header it
        // just wrote.
        int dcrId = new DCRHeaderRepository(rep).GetDCRIdBasedonDateandFlag(day, 1);
        List<DCRChemistVisit> chemists = new ArrayList<>();
        // Three rows of the same chemist, with chemist and visit ids 1 to 3.
        for (int i = 1; i <= 3; i++) {
            DCRChemistVisit chemist = new DCRChemistVisit();
            chemist.setDCR_Id(dcrId);
            chemist.setDCR_Chemists_Id(i);
            chemist.setVisit_Id(i);
            chemist.setChemist_Code("C001");
            chemist.setChemist_Name("City Pharmacy");
            // the first two within the doctor visits, the third a chemist visit of its own
            chemist.setDCR_Visit_Code(i < 3 ? "DV" + i : null);
            // The two rows linked to doctor visits carry 100 each, giving the 200.0 checked below;
            // the chemist's own visit carries 50.
            chemist.setPOB_Amount(i < 3 ? "100" : "50");
            chemists.add(chemist);
        }
        new DCRChemistsVisitRepository(rep).ChemistsBulkInsert(chemists);
        shadowOf(rep).clickMenuItem(R.id.dashboard_reports);
        ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(rep));
        click(hub, "User per day report");
        Activity days = Jobs.start(UserPerDayReportActivity.class, Jobs.nextStarted(hub));
        click(days, format(day, "dd/MM/yyyy") + " - Field");
        final Activity field = Jobs.start(FieldRCPAPerDayReportActivity.class, Jobs.nextStarted(days));
        // Three rows are inserted, but the total reads 2: one entry for the chemist met on doctor
        // visits and one for his own visit.
        Jobs.waitFor(() -> find(field, "Total Chemist Visits : 2") != null);
        // the doctor visits' orders are summed once; the own visit is the other entry
        assertNotNull(find(field, "Pob Amount : 200.0"));
        // The chemist entry offers a link to its further details.
        assertNotNull(find(field, "View more details"));
    }

    /**
     * The rep plans two leaves and a field day, uploads the month's plan and sees all three in his
     * report with the doctor's MDL number; the manager then opens the rep's leave day and sees it
     * as applied and not working.
     */
    @Test
    public void tourPlanReportShowsTheUploadedPlansToTheRepAndHisManager() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        // Three weekdays in one month with no existing plan, so new headers do not collide with
        // plans downloaded at login.
        List<String> days = freePlanDays(3);
        plannedLeave(days.get(0), "Conference");
        plannedLeave(days.get(1), "Training");
        plannedField(days.get(2), "D001", "R002");
        rep.findViewById(R.id.dashboard_tp).performClick();
        NewTPActivity plan = Jobs.start(NewTPActivity.class, Jobs.nextStarted(rep));
        shadowOf(plan).clickMenuItem(R.id.upload);
        final TPUploadActivity upload = Jobs.start(TPUploadActivity.class, Jobs.nextStarted(plan));
        // Upload rows start with the year, a dash and a space; the prefix picks the row of the
        // planned days' year.
        click(upload, format(days.get(0), "yyyy") + " - ");
        click(upload, "Upload");
        // String.matches tests the whole text, so the wait ends only when the button shows a label
        // other than Upload or In Progress.
        Jobs.waitFor(() -> !text(upload.getWindow().getDecorView(), R.id.btn_upload).matches("Upload|In Progress"));
        // the month is then refreshed from the server; the report reads it once that is done
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        shadowOf(rep).clickMenuItem(R.id.dashboard_reports);
        ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(rep));
        click(hub, "Tour planner report");
        Activity mine = Jobs.start(TPReportActivity.class, Jobs.nextStarted(hub));
        for (String day : days) {
            // Rows are labelled with the short month, the unpadded day of the month and the year,
            // joined by dashes.
            assertNotNull(row((RecyclerView) mine.findViewById(R.id.tour_dates_recycler_view), format(day, "MMM") + "-" + Integer.parseInt(format(day, "d")) + "-" + format(day, "yyyy")));
        }
        // the planned doctor shows his MDL number
        row((RecyclerView) mine.findViewById(R.id.tour_dates_recycler_view), format(days.get(2), "MMM") + "-" + Integer.parseInt(format(days.get(2), "d")) + "-" + format(days.get(2), "yyyy")).performClick();
        final Activity mineDetail = Jobs.start(TPDetailActivity.class, Jobs.nextStarted(mine));
        Jobs.waitFor(() -> find(mineDetail, "Dr. Anil Mehta") != null);
        // The planned doctor's line shows his MDL number and specialty.
        assertNotNull(find(mineDetail, "MDL001 | Cardiology"));
        logout(rep, "rep1pass");

        DashboardActivity manager = dashboard("manager1", "manager1pass");
        shadowOf(manager).clickMenuItem(R.id.dashboard_reports);
        hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(manager));
        click(hub, "Tour planner report");
        final Activity users = Jobs.start(RejectionListActivity.class, Jobs.nextStarted(hub));
        Jobs.waitFor(() -> find(users, "Ravi Kumar") != null);
        click(users, "Ravi Kumar");
        final Activity plans = Jobs.start(TPReportForSelectedAccompanistActivity.class, Jobs.nextStarted(users));
        final RecyclerView planRows = (RecyclerView) plans.findViewById(R.id.tp_reports_recycler_view);
        Jobs.waitFor(() -> planRows.getAdapter().getItemCount() > 0);
        // The manager's rows hold the date as dd/MM/yyyy, then a newline between spaces, then the
        // day's kind.
        row(planRows, format(days.get(1), "dd/MM/yyyy") + " \n Not Working").performClick();
        final Activity detail = Jobs.start(TPDetailActivity.class, Jobs.nextStarted(plans));
        // TP_Status 2, set by planned(), shows as Applied.
        assertEquals("Applied", text(detail.getWindow().getDecorView(), R.id.tpstatus_value));
        assertEquals("Not Working", text(detail.getWindow().getDecorView(), R.id.tv_call_objective));
    }

    /**
     * The hourly report checks its date rules and lists today's uploaded visits with place, time
     * and doctor details; the geo report lists them under the applied status; the manager's pie
     * chart leads to the reps who started visiting today.
     */
    @Test
    public void hourlyAndGeoReportsListTheDaysVisitsAndThePieCountsTheRepWhoStarted() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        // shift(0) is always today, so this needs no month fallback.
        String today = shift(0);
        fieldDvr(today, "D001|Dr. Anil Mehta", "D002|Dr. Priya Nair");
        upload(rep);
        shadowOf(rep).clickMenuItem(R.id.dashboard_reports);
        ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(rep));
        hub.findViewById(R.id.hourlyReportParentLayout).performClick();
        Activity hourly = Jobs.start(DCRDoctorVisitReportActivity.class, Jobs.nextStarted(hub));
        hourly.findViewById(R.id.btn_submit).performClick();
        // Submitting before any date is picked shows a dialog instead of the report.
        assertTrue(dialogText().contains("Please select date"));
        // Forty days back to today is over the 31-day limit.
        pickDate(hourly, R.id.from_view, shift(-40));
        pickDate(hourly, R.id.to_view, today);
        hourly.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText().contains("The date period should not exceed 31 days."));
        // From tomorrow to today puts the from date after the to date.
        pickDate(hourly, R.id.from_view, shift(1));
        hourly.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText().contains("From date is greater than to date."));
        // A one-day range of today is valid and opens the per-user day list.
        pickDate(hourly, R.id.from_view, today);
        hourly.findViewById(R.id.btn_submit).performClick();
        Activity visits = visitsOfTheDay(hourly, today);
        View anil = find(visits, "Dr. Anil Mehta");
        // The first visit was saved at 28.63, 77.21, shown here as latitude and longitude joined
        // by a dash.
        assertEquals("28.63-77.21", text((View) anil.getParent(), R.id.txt_lat_long));
        // The entered date and time begin with the day as MMM-dd-yyyy in English.
        assertTrue(text((View) anil.getParent(), R.id.txt_entered_date_time).startsWith(format(today, "MMM-dd-yyyy")));
        assertEquals("MDL001|Cardiology|A Class", sibling(anil, R.id.doctor_details));
        assertNotNull(find(visits, "Dr. Priya Nair"));
        // the location permission request for the map is cancelled: the system gives no result
        ((DCRDoctorVisitDoctorsListActivity) visits).onRequestPermissionsResult(9, new String[0], new int[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pevonia CRM needs to access your Location."));

        hub.findViewById(R.id.geoLocationParentLayout).performClick();
        Activity geo = Jobs.start(DCRDoctorVisitReportActivity.class, Jobs.nextStarted(hub));
        pickDate(geo, R.id.from_view, today);
        pickDate(geo, R.id.to_view, today);
        // the DVR is applied, not yet approved
        ((Spinner) geo.findViewById(R.id.spinner_status)).setSelection(1);
        geo.findViewById(R.id.btn_submit).performClick();
        visits = visitsOfTheDay(geo, today);
        assertEquals("MDL001|Cardiology|A Class", sibling(find(visits, "Dr. Anil Mehta"), R.id.doctor_details));
        assertNotNull(find(visits, "Dr. Priya Nair"));
        logout(rep, "rep1pass");

        DashboardActivity manager = dashboard("manager1", "manager1pass");
        shadowOf(manager).clickMenuItem(R.id.dashboard_reports);
        hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(manager));
        hub.findViewById(R.id.pieChartParentLayout).performClick();
        final PieChartActivity pie = Jobs.start(PieChartActivity.class, Jobs.nextStarted(hub));
        final PieChart chart = (PieChart) pie.findViewById(R.id.piechart);
        // a tap just right of the top, in the first slice: the users who started visiting today
        final float x = chart.getWidth() / 2f + 2, y = chart.getHeight() / 2f - Math.min(chart.getWidth(), chart.getHeight()) / 3f;
        // Each poll taps again with a down and up 10 ms apart, because the chart only reacts once
        // its data has loaded; for a 400 by 300 chart the tap lands at x 202, y 50.
        Jobs.waitFor(() -> {
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            return shadowOf(pie).peekNextStartedActivity() != null;
        });
        // The started list is asked for users who have visited doctors.
        assertTrue(shadowOf(pie).peekNextStartedActivity().getBooleanExtra("visited_doctors", false));
        Activity started = Jobs.start(ReportsListActivity.class, Jobs.nextStarted(pie));
        // The rep's uploaded DVR has two visits, so his doctor count is at least 2.
        assertTrue(Integer.parseInt(sibling(find(started, "Ravi Kumar"), R.id.doc_count)) >= 2);
    }

    @Test
    public void pieReportTappedOfflineLeavesNoSpinnerOnTheHub() {
        DashboardActivity manager = dashboard("manager1", "manager1pass");
        shadowOf(manager).clickMenuItem(R.id.dashboard_reports);
        ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(manager));
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Kept so the network can be restored right after the click.
        NetworkInfo online = ((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network makes the app see the device as offline during the click only.
        connectivity.setActiveNetworkInfo(null);
        hub.findViewById(R.id.pieChartParentLayout).performClick();
        connectivity.setActiveNetworkInfo(online);
        // the session cannot be checked offline, so the chart does not open and the hub stays usable
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(hub).peekNextStartedActivity());
    }

    @Test
    public void liveTravelTrackingReportShowsTheRepsVisitsOfTheDayToTheManager() {
        DashboardActivity rep = dashboard("rep1", "rep1pass");
        String today = shift(0);
        fieldDvr(today, "D001|Dr. Anil Mehta", "D002|Dr. Priya Nair");
        upload(rep);
        logout(rep, "rep1pass");

        DashboardActivity manager = dashboard("manager1", "manager1pass");
        shadowOf(manager).clickMenuItem(R.id.dashboard_reports);
        ReportActivity hub = Jobs.start(ReportActivity.class, Jobs.nextStarted(manager));
        hub.findViewById(R.id.liveTravelTrackingReportParentLayout).performClick();
        LiveTravelTrackingActivity live = Jobs.start(LiveTravelTrackingActivity.class, Jobs.nextStarted(hub));
        live.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select User", ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.card_view_favouring_user).performClick();
        // The request intent is kept so the picker's result can be handed back for it.
        Intent request = Jobs.nextStarted(live);
        final Activity users = Jobs.start(RejectionListActivity.class, request);
        Jobs.waitFor(() -> find(users, "Ravi Kumar") != null);
        click(users, "Ravi Kumar");
        // Delivers the picker's result code and intent to the live screen, as the system does for
        // a result request.
        shadowOf(live).receiveResult(request, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        // The chosen user's login id is shown, not the display name picked.
        assertEquals("rep1", text(live.getWindow().getDecorView(), R.id.txt_username));
        live.findViewById(R.id.btn_submit).performClick();
        // With a user chosen, submit now asks for the date.
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        pickDate(live, R.id.from_view, today);
        live.findViewById(R.id.btn_submit).performClick();
        final LiveTravelTrackingReports report = Jobs.start(LiveTravelTrackingReports.class, Jobs.nextStarted(live));
        // the loading dialog closes when the day's track and visits have come, then the map loads and shows them
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        final BingMapsView map = (BingMapsView) report.findViewById(R.id.travelTrakingMapView);
        // The map's search layer exists only once the day's track and visits have been drawn.
        Jobs.waitFor(() -> map.getLayerManager().getLayerByName("search") != null);
        report.findViewById(R.id.bottom_sheet_view).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Lets the bottom sheet fill its list before its texts are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(sheet, "Dr. Anil Mehta"));
        assertNotNull(find(sheet, "Dr. Priya Nair"));
        // The sheet shows the doctor's MDL number, specialty and region in one line.
        assertNotNull(find(sheet, "MDL001 | Cardiology | Delhi HQ"));
        // and the category with the visit date as MMM-dd-yyyy.
        assertNotNull(find(sheet, "A Class | " + format(today, "MMM-dd-yyyy")));
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the report's day list, checks the day's visit count and opens the day. */
    private static Activity visitsOfTheDay(Activity report, String day) {
        final Activity perUser = Jobs.start(DCRDoctorVisitReportPerUserActivity.class, Jobs.nextStarted(report));
        final ViewGroup days = (ViewGroup) perUser.findViewById(R.id.doctor_list_view);
        // The day rows arrive from the server, so the test waits until the list has any child.
        Jobs.waitFor(() -> days.getChildCount() > 0);
        View row = find(days, format(day, "dd/MM/yyyy"));
        // Callers save two visits for the day, so its count must be at least 2.
        assertTrue(Integer.parseInt(sibling(row, R.id.txt_doctor_visit_count)) >= 2);
        click(days, format(day, "dd/MM/yyyy"));
        final Activity visits = Jobs.start(DCRDoctorVisitDoctorsListActivity.class, Jobs.nextStarted(perUser));
        Jobs.waitFor(() -> find(visits, "Dr. Anil Mehta") != null);
        return visits;
    }

    /** Opens the date picker of the view, picks the day and presses OK. */
    private static void pickDate(Activity activity, int view, String day) {
        activity.findViewById(view).performClick();
        // The click shows the picker through a posted fragment transaction; draining the looper
        // adds it before the search.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = null;
        // Takes the added date picker; if several are added, the last one found is used.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DatePickerDialog && f.isAdded()) {
                picker = (DatePickerDialog) f;
            }
        }
        assertNotNull(picker);
        // The picker's month is zero-based, so a day in month 3 is passed as 2.
        picker.onDayOfMonthSelected(Integer.parseInt(format(day, "yyyy")), Integer.parseInt(format(day, "M")) - 1, Integer.parseInt(format(day, "d")));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in the latest dialog. */
    private static String dialogText() {
        // Drains the looper so a dialog posted by the last click is showing before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder b = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    /**
     * Appends the text of every shown TextView, depth first, each followed by a pipe; hidden views
     * and their texts are skipped.
     */
    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Today moved by some days, as yyyy-MM-dd. */
    private static String shift(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so any offset gives a real date.
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /** Weekdays from 50 days ahead with no plan of the logged-in rep here (the server's plans were downloaded at login). */
    private static List<String> freePlanDays(int n) {
        // Reads the local tour-plan tables through the application context, without any activity.
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 50);
        // Slides a window of n days until the first and last share the yyyy-MM prefix; with n 3
        // across a month end, the days 29, 30 and 1 are replaced by 30, 1, 2 and then by 1, 2, 3.
        // n must be at least 1, since with 0 the second test reads an empty list.
        while (days.size() < n || !days.get(0).substring(0, 7).equals(days.get(n - 1).substring(0, 7))) {
            // A full window whose months differ drops its oldest day before the next is tried.
            if (days.size() == n) days.remove(0);
            c.add(Calendar.DAY_OF_MONTH, 1);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
            int w = c.get(Calendar.DAY_OF_WEEK);
            // A day qualifies only on Monday to Friday and when getTP_Entry_Id returns 0 for it.
            if (w != Calendar.SATURDAY && w != Calendar.SUNDAY && plans.getTP_Entry_Id(day) == 0) days.add(day);
        }
        return days;
    }

    /** A planned (applied) leave of the day, saved with the tour-plan repository as the leave plan screen does. */
    private static void plannedLeave(String day, String reason) {
        TPHeader h = new TPHeader();
        h.setActivity(3);
        h.setActivity_Code("CL");
        h.setRemarks(reason);
        // planned() adds the date and status and saves the header.
        planned(day, h);
    }

    /** A planned (applied) field day with one doctor, saved as the field plan screen and its doctor list do. */
    private static void plannedField(String day, String doctor, String region) {
        TPHeader h = new TPHeader();
        h.setActivity(1);
        h.setCategory_Name("HQ");
        // The header is saved first so that its entry id can be read for the doctor row.
        planned(day, h);
        TPDoctors d = new TPDoctors();
        d.setTP_Date(day);
        d.setDoctor_Code(doctor);
        d.setDoctor_Region_Code(region);
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        // Links the doctor to the header just saved for the same day.
        d.setTP_Entry_Id(plans.getTP_Entry_Id(day));
        plans.TpSelectedDoctorsBulkInsert(Collections.singletonList(d));
    }

    private static void planned(String day, TPHeader h) {
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        plans.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            public void InsertOrUpdateTPHeaderSuccessCB(int result) {
            }

            public void InsertOrUpdateTPHeaderFailureCB(String result) {
                // A failed header save fails the test at once, rather than leaving the plan
                // missing.
                throw new AssertionError(result);
            }
        });
        h.setTP_Date(day);
        // Status 2 is what the reports show as Applied.
        h.setTP_Status(2);
        // Saved through the repository, so the header reaches the same tables the plan screens
        // write.
        plans.insertTpHeaderDetails(h, true, false);
    }

    /** Logs in and opens the dashboard; a manager skips the accompanist download. */
    private static DashboardActivity dashboard(String user, String password) {
        Intent next = Jobs.login(user, password);
        // When PrepareMyDevice leads to the accompanist list, its skip button is pressed and the
        // screen it starts is used instead.
        if (next.getComponent().getClassName().equals(PrepareMyDeviceAccompanistListActivity.class.getName())) {
            Activity list = Jobs.start(PrepareMyDeviceAccompanistListActivity.class, next);
            list.findViewById(R.id.skip).performClick();
            next = Jobs.nextStarted(list);
        }
        return Jobs.start(DashboardActivity.class, next);
    }

    /** Dashboard menu "Logout", the password, and "LOGOUT" in the question that follows. */
    private static void logout(DashboardActivity home, String password) {
        shadowOf(home).clickMenuItem(R.id.dashboard_logout);
        LogoutActivity logout = Jobs.start(LogoutActivity.class, Jobs.nextStarted(home));
        ((EditText) logout.findViewById(R.id.editPassword)).setText(password);
        logout.findViewById(R.id.btn_Logout).performClick();
        // The confirmation question is a dialog; its LOGOUT button is found by text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "LOGOUT");
        // Waits until logout starts its next screen, so the following login begins from a
        // logged-out state.
        Jobs.nextStarted(logout);
    }

    /** A day of this month, some days from today (today when that would leave the month). */
    static String day(int days) {
        // When the offset leaves the current month, today is used; on the first of a month,
        // day(-2) therefore gives today.
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, days);
        if (c.get(Calendar.MONTH) != month) {
            c = Calendar.getInstance();
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Reparses a yyyy-MM-dd day in another pattern in English; a malformed day fails the test.
     */
    private static String format(String day, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A field DVR of the day with one visit per "code|name" doctor of the rep's region, saved and
     * submitted with the app's repositories as the DVR screens do; "code|name|am" is a visit
     * entered with AM/PM and no time.
     */
    static void fieldDvr(String day, String... doctors) {
        DCRHeaderRepository headers = new DCRHeaderRepository(RuntimeEnvironment.getApplication());
        DCRHeader h = new DCRHeader();
        h.setDCR_Actual_Date(day);
        h.setDCR_Entered_Date(day);
        // Flag 1 marks a field DVR; the id lookup below uses the same flag.
        h.setFlag(1);
        h.setPlace_Worked("Delhi");
        h.setCategory_Id(1);
        h.setCategoryName("HQ");
        // The id is read back after the insert because it is assigned when the header is saved.
        headers.InsertDCRHeader(h, true, false);
        int id = headers.GetDCRIdBasedonDateandFlag(day, 1);
        DCRDoctorVisitRepository visits = new DCRDoctorVisitRepository(RuntimeEnvironment.getApplication());
        // A failed visit save throws, so the test stops at the first bad visit.
        visits.SetInsertUpdateDeleteDCRDoctorVisitCB(new DCRDoctorVisitRepository.InsertUpdateDeleteDCRDoctorVisitCB() {
            public void getInsertUpdateDeleteDCRDoctorVisitSuccessCB(int visitId) {
            }

            public void getInsertUpdateDeleteDCRDoctorVisitFailureCB(String message) {
                throw new AssertionError(message);
            }
        });
        for (int i = 0; i < doctors.length; i++) {
            DCRDoctorVisit v = new DCRDoctorVisit();
            v.setVisit_Id(-1);
            v.setDCR_Id(id);
            v.setDoctor_Code(doctors[i].split("\\|")[0]);
            v.setDoctor_Name(doctors[i].split("\\|")[1]);
            v.setDoctor_Region_Code("R002");
            v.setRegion_Name("Delhi HQ");
            v.setVisit_Mode("AM");
            // The hour comes from the index: the first visit gets 10:15, the second 11:15.
            v.setVisit_Time("1" + i + ":15");
            // A third field replaces the mode and clears the time, as for a visit entered with
            // AM/PM only.
            if (doctors[i].split("\\|").length > 2) {
                v.setVisit_Mode(doctors[i].split("\\|")[2]);
                v.setVisit_Time(null);
            }
            // Each visit moves the position by 0.01, so the second is at 28.64, 77.22.
            v.setLattitude(28.63 + i / 100.0);
            v.setLongitude(77.21 + i / 100.0);
            visits.InsertDCRDoctorVisitData(v, false);
        }
        // Set before the submit so a failed submit fails the test.
        headers.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int dcrId) {
            }

            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String error) {
                throw new AssertionError(error);
            }
        });
        headers.SubmitDCR(id, day);
    }

    /** The dashboard's upload tile, then "upload", until nothing is left to upload. */
    static void upload(DashboardActivity home) {
        home.findViewById(R.id.dashboard_upload).performClick();
        final UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(home));
        upload.findViewById(R.id.startUpload).performClick();
        // Counts the DVRs still waiting on the device; it reaches 0 once all have been uploaded.
        final UploadDCRRepository pending = new UploadDCRRepository(upload);
        // the uploaded days leave the device and come back with the refresh that ends the run
        Jobs.waitFor(() -> pending.getDCRMasterCount() == 0 && "Completed".contentEquals(((TextView) upload.findViewById(R.id.startUpload)).getText()));
    }

    private static View view(FragmentActivity activity, Class<?> type) {
        // Returns the view of the first support fragment of that type; the fragments must already
        // be attached, as they are after Jobs.start.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView; otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view with the id in the same row as the given view (its nearest ancestor holding one). */
    private static String sibling(View view, int id) {
        // A missing view fails here with a clear assertion instead of a null dereference in the
        // loop.
        assertNotNull(view);
        // Climbs one parent at a time until an ancestor contains a view with the id, then reads
        // that view's text.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return text(view, id);
    }

    /** The row of the list showing the text, scrolled into view; null when no row shows it. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView binds only the rows near its scroll position, so each position is
        // scrolled to and laid out before searching.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View v = find(list, text);
            if (v != null) {
                // From the matched text view, climbs to the list's direct child, which is the row
                // itself.
                while (v.getParent() != list) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /** The first shown text view under the activity's window whose text starts with the text. */
    private static View find(Activity activity, String text) {
        // Drains the looper first so posted updates show up in the search.
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View root, String text) {
        // Prefix match on shown text views, depth first; the first match in child order wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void click(Activity activity, String text) {
        // Drains the looper so the view tree reflects posted updates before the click.
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing the text, or its nearest ancestor that listens for clicks. */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        // Climbs from the text view to the nearest ancestor with a click listener, stopping at the
        // root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
