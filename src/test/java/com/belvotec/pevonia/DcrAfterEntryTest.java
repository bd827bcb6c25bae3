/*
 * Robolectric scenarios that drive the field-reporting app's own screens and repositories after a
 * login. They enter leave days, office days, inward acknowledgments, tracking samples and hourly
 * reports, then check the results in local storage and in the log file at target/stub-server.log.
 * Most tests pick two free weekdays with freeDays. They reach the entry screens through openLeave
 * and chooseLeave, then upload from the dashboard. serverLogSize is read before an action and
 * serverLog(from) afterwards, so only the requests appended since then are searched. Connectivity
 * is switched off and back on through the connectivity shadow, and the live NetworkInfo is kept so
 * it can be restored.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.API.service.DCRHeaderService;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.calendar.DCRRefreshActivity;
import com.belvotec.pevonia.calendar.DeleteDCRActivity;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DigitalAssetRepository;
import com.belvotec.pevonia.db.GeoLocationRepository;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DCRAttachmentsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsORCustomersListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ViewDoctorActivityForPCP;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.dcr.header.leave.LeaveActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentActivity;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentDetailsActivity;
import com.belvotec.pevonia.inwardAcknowledgment.InwardRemarksHistoryActivity;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DigitalAssets;
import com.belvotec.pevonia.models.Story;
import com.belvotec.pevonia.models.UpdateDCRStatus;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.services.DigitalAssetAnalyticsUpSyncService;
import com.belvotec.pevonia.services.TravelTrackingUpdateJobService;
import com.belvotec.pevonia.services.UserLocalStroyUpSyncService;
import com.belvotec.pevonia.utils.GPSTracker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from a fresh Robolectric application. Helpers are static so each test can
 * combine them. Dates pass between steps as yyyy-MM-dd strings made with DB.
 */
@RunWith(RobolectricTestRunner.class)
public class DcrAfterEntryTest {

    // rep1 (U001, R002): a user no other test unapproves with the activity lock, which would stop its uploads
    static final String REP = "rep1", REP_PASS = "rep1pass", USER = "U001", REGION = "R002";
    /**
     * Shared formatter for the yyyy-MM-dd strings that repository lookups take and that appear in
     * upload paths, e.g. a Calendar on 5 January 2026 gives 2026-01-05.
     */
    static final SimpleDateFormat DB = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Enters a two-day leave with an attachment, then queues four other items to send: an offline
     * tracking sample, an e-detailing play, a geo reading and a local story. One upload must send
     * all of them, empty each local queue, and leave no DCR to upload once the refresh brings the
     * days back.
     */
    @Test
    public void uploadSendsTheEnteredLeaveDaysWithTheirAttachmentAndMarksThemUploaded() throws Exception {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // Returns the first of two adjacent free weekdays. The leave runs from it to the day
        // after.
        Calendar day = freeDays(dashboard);
        LeaveActivity leave = openLeave(dashboard, day);
        chooseLeave(leave, day, "Family function");
        // attach a file through the attachment screen, which returns to the leave screen
        ((ViewGroup) leave.findViewById(R.id.attachment_visit_header)).getChildAt(0).performClick();
        // The attachment tap has started the attachment screen. The test builds that screen from
        // the intent it was started with.
        DCRAttachmentsActivity attach = Jobs.start(DCRAttachmentsActivity.class, Jobs.nextStarted(leave));
        // The file is written in the cache directory so Uri.fromFile yields a file URI that the
        // attachment screen can open like any picked document.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "medical-note.pdf");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("note of the doctor".getBytes());
        }
        attach.findViewById(R.id.attachment_add_button).performClick();
        // The add button started a chooser. Feeding RESULT_OK with the file's URI back to the
        // screen acts as if the user had picked the PDF.
        shadowOf(attach).receiveResult(shadowOf(attach).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        attach.findViewById(R.id.attachment_done_button).performClick();
        // Done returns to the leave screen through a new intent, which makes a new LeaveActivity
        // instance. The reason is typed again because this instance has not seen the earlier text.
        leave = Jobs.start(LeaveActivity.class, Jobs.nextStarted(attach));
        ((EditText) leave.findViewById(R.id.edit_reason)).setText("Family function");
        leave.findViewById(R.id.submit_button).performClick();
        // A successful submit moves on to the calendar. A validation failure would start nothing,
        // and this would fail.
        assertEquals(CalendarActivity.class.getName(), Jobs.nextStarted(leave).getComponent().getClassName());
        // Two DCR master rows are waiting, one for each leave day.
        assertEquals(2, new UploadDCRRepository(leave).getDCRMasterCount());

        // a travel-tracking sample taken while offline waits on the device for the upload
        Application app = RuntimeEnvironment.getApplication();
        // Marks today as the tracked day, as the calendar does when a day starts. The job service
        // below then has a day to record against.
        PreferenceUtils.setTravelTrackerDate(app, DB.format(Calendar.getInstance().getTime()));
        // The active NetworkInfo is kept before it is cleared, so the exact same object can be
        // restored after the offline step.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        android.net.NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        // With no active network, the job service records a sample but cannot send it, so it stays
        // on the device.
        Robolectric.setupService(TravelTrackingUpdateJobService.class).onStartJob(null);
        connectivity.setActiveNetworkInfo(online);
        // Exactly one sample is queued. The upload must later clear it.
        assertEquals(1, new TravelTrackingRepository(app).getAllTrackedList(null).size());

        // an e-detailing play and a geo reading of the last day (sent once the whole batch is in), saved as the player and the visit screens save them
        DigitalAssets play = new DigitalAssets();
        play.setDA_Code(1);
        play.setPlayed_Time_Duration(42);
        play.setDetailed_DateTime(DB.format(Calendar.getInstance().getTime()) + " 10:15:00");
        play.setCustomer_Code("C-ED-42");
        // Stored as an unsynced analytics row. The assertions at the end expect
        // getUnSyncedDigitalAssetAnalytics to return none after the upload.
        new DigitalAssetRepository(app).insertOrUpdateDAAnalyticsDetails(play, false);
        GeoLocationModel reading = new GeoLocationModel();
        reading.setUserCode(USER);
        // Dated on the second leave day, which is the day the later lookup by date uses.
        reading.setDcrActualDate(DB.format(plus(day, 1).getTime()));
        reading.setCustomerName("Geo reading of the leave day");
        new GeoLocationRepository(app).addLocationDataInsert(reading);
        // and a story of the user's own, saved as the add-story screen saves it
        Story story = new Story();
        story.setStory_Name("Leave-week story");
        story.setNo_Of_Assets(0);
        DigitalAssetRepository stories = new DigitalAssetRepository(app);
        // A story header stored locally, with zero assets. Its Is_Synched field is polled after
        // the upload.
        stories.insertIntoMstLocalStoryHeader(story, false);

        dashboard.findViewById(R.id.dashboard_upload).performClick();
        final UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(dashboard));
        // One status row per DCR day, so two rows.
        assertEquals(2, ((ViewGroup) upload.findViewById(R.id.dcrUploadStatus)).getChildCount());
        // Before any upload, the button offers DVR-only upload.
        assertEquals("Upload DVR Only", ((Button) upload.findViewById(R.id.startUpload)).getText().toString());
        // The log size is taken here, so later searches skip requests from earlier tests or
        // earlier steps.
        long logStart = serverLogSize();
        upload.findViewById(R.id.startUpload).performClick();
        // Runs main-looper tasks one at a time until the button reads In Progress. The back press
        // below then lands while the upload is still running.
        stepUntil(() -> "In Progress".contentEquals(((Button) upload.findViewById(R.id.startUpload)).getText()));
        upload.onBackPressed();
        assertEquals("Please wait until process completes", ShadowToast.getTextOfLatestToast());
        // The back press is refused: a toast appears and no screen is started.
        assertEquals(null, shadowOf(upload).peekNextStartedActivity());
        // the e-detailing plays go through their up-sync service
        Intent service = shadowOf(app).getNextStartedService();
        while (!DigitalAssetAnalyticsUpSyncService.class.getName().equals(service.getComponent().getClassName()))
            service = shadowOf(app).getNextStartedService();
        // Running the intent service by hand is what actually sends the plays.
        Robolectric.buildIntentService(DigitalAssetAnalyticsUpSyncService.class, service).create().handleIntent();
        // The scan continues from where the previous loop stopped, so the story service must have
        // been started after the analytics one.
        service = shadowOf(app).getNextStartedService();
        while (!UserLocalStroyUpSyncService.class.getName().equals(service.getComponent().getClassName()))
            service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(UserLocalStroyUpSyncService.class, service).create().handleIntent();
        // The attachment stage ends the batch. Waiting for its Success label ensures that the
        // days, tracking, geo and analytics requests are all in the log.
        Jobs.waitFor(() -> "Success".contentEquals(((Button) upload.findViewById(R.id.startAttachments)).getText()));
        assertEquals("Completed", ((Button) upload.findViewById(R.id.startUpload)).getText().toString());

        String log = serverLog(logStart);
        // Checks both leave days. For i = 0 and 1 the dates are the free day and the day after.
        for (int i = 0; i < 2; i++) {
            String date = DB.format(plus(day, i).getTime());
            // The trailing space after the date ends the path, so a line for another date that
            // merely starts the same way cannot match.
            String sent = line(log, "UploadDCRStagingV66/demo/" + USER + "/" + date + " ");
            assertTrue(sent.contains("\"Reason\":\"Family function\"") && sent.contains("uploaded successfully"));
        }
        // The leave attachment goes to its own endpoint, keyed by user U001 and region R002.
        assertTrue(log.contains("UploadLeaveAttachment/demo/" + USER + "/" + REGION));
        assertTrue(line(log, "InsertCustomerTravelTracking/demo ").contains("\"User_Code\":\"" + USER + "\""));
        // A sample sent successfully is removed from the device.
        assertEquals(0, new TravelTrackingRepository(app).getAllTrackedList(null).size());
        assertTrue(line(log, "APPLocation/DeviceInfo/Upload").contains("Geo reading of the leave day"));
        // The geo reading is gone for its date once sent.
        assertEquals(0, new GeoLocationRepository(app).getDeviceDataFromDate(DB.format(plus(day, 1).getTime())).size());
        assertTrue(line(log, "Asset/Upload/CustomerwiseAnalyticsDetails").contains("\"Customer_Code\":\"C-ED-42\""));
        // The story sync may finish after the attachments, so the test waits for its flag to
        // become 1 rather than reading it once.
        Jobs.waitFor(() -> stories.getLocalStoryHeader().get(0).getIs_Synched() == 1);
        // The log is read again because the story request may have been written after the earlier
        // snapshot.
        assertTrue(line(serverLog(logStart), "User/Story ").contains("\"Story_Name\":\"Leave-week story\""));
        // A one-element array lets the anonymous callback write a result. The start value of -1
        // means the callback never ran, so a missing callback cannot pass as zero unsynced plays.
        final int[] unsynced = {-1};
        DigitalAssetRepository assets = new DigitalAssetRepository(app);
        assets.setmGetDA(new DigitalAssetRepository.GetDA() {
            public void getDASuccess(ArrayList<DigitalAssets> list) { unsynced[0] = list.size(); }
            public void getDAFailure(String error) { }
        });
        // The assertion below expects the callback to have fired by the time this call returns.
        assets.getUnSyncedDigitalAssetAnalytics();
        assertEquals(0, unsynced[0]);
        // the refresh after the upload brought the days back from the server, so nothing is left to upload
        assertEquals(0, new UploadDCRRepository(upload).getDCRMasterCount());
        // Status 1 on the first leave day is what the refresh brought back from the server.
        assertEquals(1, new DCRHeaderRepository(upload).getDcrStatusWithDcrDate(DB.format(day.getTime())).getDCR_Status());
    }

    /**
     * Round trip of one geo reading through GeoLocationRepository. The Wi-Fi speed string stored
     * with a date comes back unchanged when that date is read.
     */
    @Test
    public void aStoredGeoReadingIsReadBackForTheUploadWithItsWifiSpeed() {
        GeoLocationModel reading = new GeoLocationModel();
        reading.setUserCode(USER);
        reading.setDcrActualDate("2026-01-05");
        reading.setDeviceWIFISpeed("72Mbps");
        GeoLocationRepository geo = new GeoLocationRepository(RuntimeEnvironment.getApplication());
        geo.addLocationDataInsert(reading);
        assertEquals("72Mbps", geo.getDeviceDataFromDate("2026-01-05").get(0).getDeviceWIFISpeed());
    }

    /**
     * The 1600dp-high screen lets the lists lay out more rows as child views, and getChildAt
     * relies on that.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void inwardStockIsAcknowledgedWithRemarksAndTheServerLowersWhatIsPending() {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        // The dashboard's inward menu item opens the list of challans.
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_inward);
        final InwardAcknowledgmentActivity list = Jobs.start(InwardAcknowledgmentActivity.class, Jobs.nextStarted(dashboard));
        final RecyclerView challans = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Waits for both the data (adapter count) and a laid-out row (child count). A row view is
        // needed before it can be clicked.
        Jobs.waitFor(() -> challans.getAdapter().getItemCount() > 0 && challans.getChildCount() > 0);
        // The first challan is DC-1001. The messages below name its products and batches.
        assertEquals("DC-1001", ((TextView) challans.getChildAt(0).findViewById(R.id.chellan_no_textView)).getText().toString());
        challans.getChildAt(0).findViewById(R.id.inward_list_items_parent).performClick();
        InwardAcknowledgmentDetailsActivity details = Jobs.start(InwardAcknowledgmentDetailsActivity.class, Jobs.nextStarted(list));
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.recycler_view);
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        // The pending quantities are read from the screen, so the later checks work from whatever
        // the server currently reports.
        int pending1 = Integer.parseInt(((TextView) first.findViewById(R.id.pending_quantity_textView)).getText().toString());
        int pending2 = Integer.parseInt(((TextView) second.findViewById(R.id.pending_quantity_textView)).getText().toString());
        ((EditText) first.findViewById(R.id.received_quantity_textView)).setText(String.valueOf(pending1 + 1));
        shadowOf(details).clickMenuItem(R.id.savetag);
        // The validation message names the product and its batch in brackets.
        assertEquals("Received Quantity should not be greater than Pending Quantity for Cardiomax 10mg Sample(B2401)", message());
        ((EditText) first.findViewById(R.id.received_quantity_textView)).setText("1");
        ((EditText) second.findViewById(R.id.received_quantity_textView)).setText("2");
        ((EditText) first.findViewById(R.id.products_remarks)).setText("Box was open");
        // the second row has no remarks yet
        shadowOf(details).clickMenuItem(R.id.savetag);
        // Remarks are required on every row with a received quantity. The first row already has
        // them, so the second row is reported.
        assertEquals("Please enter the remarks for Branded Pen(B2402)", message());
        ((EditText) second.findViewById(R.id.products_remarks)).setText("Two pens short");
        // a save tried offline sends nothing, so the next save sends each row once
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The live NetworkInfo is kept so the save after the offline one can be online again.
        android.net.NetworkInfo online = ((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        shadowOf(details).clickMenuItem(R.id.savetag);
        connectivity.setActiveNetworkInfo(online);
        // This online save is the only one sent. The quantities 1 and 2 must therefore be taken
        // off exactly once.
        shadowOf(details).clickMenuItem(R.id.savetag);
        Intent back = Jobs.nextStarted(details);
        // On a successful save, the details screen returns to the list with inwardSave set to YES.
        assertEquals("YES", back.getStringExtra("inwardSave"));

        // The list is rebuilt from the returned intent, so it loads the server's figures again.
        InwardAcknowledgmentActivity again = Jobs.start(InwardAcknowledgmentActivity.class, back);
        final RecyclerView reloaded = (RecyclerView) again.findViewById(R.id.recycler_view);
        Jobs.waitFor(() -> reloaded.getAdapter().getItemCount() > 0 && reloaded.getChildCount() > 0);
        reloaded.getChildAt(0).findViewById(R.id.inward_list_items_parent).performClick();
        InwardAcknowledgmentDetailsActivity after = Jobs.start(InwardAcknowledgmentDetailsActivity.class, Jobs.nextStarted(again));
        RecyclerView afterRows = (RecyclerView) after.findViewById(R.id.recycler_view);
        // A pending quantity of 5 would now read 4 after one item was received.
        assertEquals(String.valueOf(pending1 - 1), ((TextView) afterRows.getChildAt(0).findViewById(R.id.pending_quantity_textView)).getText().toString());
        // The second row falls by the 2 received, e.g. 7 becomes 5.
        assertEquals(String.valueOf(pending2 - 2), ((TextView) afterRows.getChildAt(1).findViewById(R.id.pending_quantity_textView)).getText().toString());
        // the remarks history of the first product lists what was just acknowledged
        afterRows.getChildAt(0).findViewById(R.id.view_history).performClick();
        // The history screen opens from the first product's row.
        final InwardRemarksHistoryActivity history = Jobs.start(InwardRemarksHistoryActivity.class, Jobs.nextStarted(after));
        final RecyclerView remarks = (RecyclerView) history.findViewById(R.id.recycler_view);
        Jobs.waitFor(() -> remarks.getAdapter() != null && remarks.getChildCount() > 0);
        boolean found = false;
        // The loop checks every row, since the new remark may not be the first one shown.
        for (int i = 0; i < remarks.getChildCount(); i++)
            found |= "Box was open".contentEquals(((TextView) remarks.getChildAt(i).findViewById(R.id.remarks_text)).getText());
        assertTrue(found);
    }

    /**
     * A leave entered and never uploaded exists only locally. Deleting its first day removes that
     * header and keeps the second day.
     */
    @Test
    public void deleteRemovesADayThatOnlyThisDeviceHolds() {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        Calendar day = freeDays(dashboard);
        String first = DB.format(day.getTime()), second = DB.format(plus(day, 1).getTime());
        LeaveActivity leave = openLeave(dashboard, day);
        // The reason text only has to be non-empty for the submit to pass.
        chooseLeave(leave, day, "Travel to home town");
        leave.findViewById(R.id.submit_button).performClick();
        CalendarActivity calendar = Jobs.start(CalendarActivity.class, Jobs.nextStarted(leave));
        DCRHeaderRepository headers = new DCRHeaderRepository(calendar);
        // The leave screen saves its days with flag 3. A positive id means the first day was
        // stored.
        assertTrue(headers.GetDCRIdBasedonDateandFlag(first, 3) > 0);

        shadowOf(calendar).clickMenuItem(R.id.dcr_delete);
        DeleteDCRActivity delete = Jobs.start(DeleteDCRActivity.class, Jobs.nextStarted(calendar));
        // the listed days show no "No records found" under them
        assertEquals(false, delete.findViewById(R.id.emptytextview).isShown());
        // Tapping the first day's card asks for confirmation, and the positive button accepts it.
        card(delete, first).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs asynchronously, so the test waits for the app's success dialog.
        Jobs.waitFor(() -> "Selected DVR has been deleted successfully.".equals(message()));
        // A lookup that finds nothing returns 0, so the first day is gone.
        assertEquals(0, headers.GetDCRIdBasedonDateandFlag(first, 3));
        // Only the chosen day is deleted; the next day's header remains.
        assertTrue(headers.GetDCRIdBasedonDateandFlag(second, 3) > 0);
    }

    /**
     * Uploads a leave, has a manager unapprove its first day on the server, and refreshes. Only
     * that day must drop back to status 0. The lock and freeze release download must succeed. The
     * delete screen must refuse the day because the server still holds it.
     */
    @Test
    public void refreshBringsBackTheManagersUnapprovalAndTheServersDayCannotBeDeleted() throws Exception {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        Calendar day = freeDays(dashboard);
        String first = DB.format(day.getTime()), second = DB.format(plus(day, 1).getTime());
        LeaveActivity leave = openLeave(dashboard, day);
        chooseLeave(leave, day, "Seminar at college");
        leave.findViewById(R.id.submit_button).performClick();
        Jobs.nextStarted(leave);
        // Runs a full upload and waits until the refresh after it completes. Both days then reach
        // status 1.
        uploadAll(dashboard);
        DCRHeaderRepository headers = new DCRHeaderRepository(dashboard);
        assertEquals(1, headers.getDcrStatusWithDcrDate(first).getDCR_Status());

        // the manager sends the first day back, as the approval screen does
        UpdateDCRStatus unapprove = new UpdateDCRStatus();
        unapprove.setDCR_Actual_Date(first);
        unapprove.setFrom_Date(first);
        unapprove.setTo_Date(first);
        unapprove.setClient_Flag(3);
        unapprove.setDCR_Status(0);
        unapprove.setIs_Checked(1);
        unapprove.setUnapproval_Reason("Attach the seminar letter");
        unapprove.setUser_Name("manager1");
        // Calls the service synchronously with execute(). The server answers with a status of 1
        // when it accepts the change.
        assertEquals(1, RetrofitAPIBuilder.getInstance().create(DCRHeaderService.class)
                .UpdateDCRStatus("demo", USER, REGION, java.util.Collections.singletonList(unapprove)).execute().body().getStatus());

        dashboard.findViewById(R.id.dashboard_dcr).performClick();
        CalendarActivity calendar = Jobs.start(CalendarActivity.class, Jobs.nextStarted(dashboard));
        // The refresh menu item starts the refresh screen with ActionMode 2.
        shadowOf(calendar).clickMenuItem(R.id.dcr_refresh);
        Intent next = Jobs.nextStarted(calendar);
        assertEquals(2, next.getIntExtra("ActionMode", 0));
        DCRRefreshActivity refresh = Jobs.start(DCRRefreshActivity.class, next);
        refresh.findViewById(R.id.startDownload).performClick();
        // Download runs asynchronously and ends with the app's completion dialog.
        Jobs.waitFor(() -> "Download completed.".equals(message()));
        assertEquals(0, headers.getDcrStatusWithDcrDate(first).getDCR_Status());
        // The second day keeps status 1, so the refresh changed only the unapproved date.
        assertEquals(1, headers.getDcrStatusWithDcrDate(second).getDCR_Status());

        // the lock and freeze releases are downloaded from the calendar menu too
        refresh.onBackPressed();
        calendar = Jobs.start(CalendarActivity.class, Jobs.nextStarted(refresh));
        shadowOf(calendar).clickMenuItem(R.id.dcr_tpfreezeandlockrelease);
        // The menu item first asks for confirmation, and the positive button starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.waitFor(() -> "DVR Lock Release & PR Freeze Release is Downloaded Successfully.".equals(message()));

        // the unapproved day is still held by the server, so the delete screen keeps it
        shadowOf(calendar).clickMenuItem(R.id.dcr_delete);
        DeleteDCRActivity delete = Jobs.start(DeleteDCRActivity.class, Jobs.nextStarted(calendar));
        card(delete, first).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // delete_dcr_msg is the refusal shown for a day the server holds. The lookup below
        // confirms that the header stayed.
        Jobs.waitFor(() -> delete.getString(R.string.delete_dcr_msg).equals(message()));
        assertTrue(headers.GetDCRIdBasedonDateandFlag(first, 3) > 0);
    }

    /**
     * Covers the tracking alarm and job service from start to finish. A firing without location
     * access is sent and cleared, and the job holds until the reply. An offline sample with GPS
     * off stays on the device with a notification. The network receiver reacts to going offline
     * and online. Disabling tracking cancels the alarm.
     */
    @Test
    public void trackingAlarmRecordsAndSendsSamplesKeepsThemOfflineAndStopsWhenDisabled() throws Exception {
        Jobs.login(REP, REP_PASS);
        final Application app = RuntimeEnvironment.getApplication();
        final TravelTrackingRepository tracking = new TravelTrackingRepository(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // a tracked day is started (the calendar stores its date and arms the alarm)
        String today = DB.format(Calendar.getInstance().getTime());
        PreferenceUtils.setTravelTrackerDate(app, today);
        // Arms the repeating alarm that the calendar arms when a tracked day begins.
        new Alarm().setAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's pending intent targets the Alarm receiver.
        assertEquals(Alarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // the alarm fires while the app may not read the location: the gap is recorded, sent, and leaves the device
        long logStart = serverLogSize();
        // Firing the pending intent by hand acts as the alarm going off.
        alarm.operation.send();
        // Both conditions are needed: an empty list with no request would mean the sample was
        // dropped, not sent.
        Jobs.waitFor(() -> tracking.getAllTrackedList(null).isEmpty() && serverLog(logStart).contains("InsertCustomerTravelTracking"));
        String sent = line(serverLog(logStart), "InsertCustomerTravelTracking/demo ");
        // Location permission is not granted in this test, so the sample carries the
        // HIDOCTOR_GPS_ACCESS_DISABLED mode. The server reply text Tracking saved. shows it was
        // accepted.
        for (String field : new String[]{"\"DCR_Actual_Date\":\"" + today + "\"", "\"Location_Mode\":\"HIDOCTOR_GPS_ACCESS_DISABLED\"", "\"User_Code\":\"" + USER + "\"", "Tracking saved."})
            assertTrue(field, sent.contains(field));
        // the job service holds its job until the server has answered
        TravelTrackingUpdateJobService job = Robolectric.setupService(TravelTrackingUpdateJobService.class);
        // onStartJob returning true keeps the job open. It is unfinished until the server's answer
        // arrives.
        assertEquals(true, job.onStartJob(null));
        assertFalse(shadowOf(job).getIsJobFinished());
        // The job finishes only after the reply, and by then the queue is empty.
        Jobs.waitFor(() -> shadowOf(job).getIsJobFinished() && tracking.getAllTrackedList(null).isEmpty());

        // offline with GPS switched off, the job service keeps its GPS_PROVIDER_DISABLED sample on the device and tells the user
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        android.net.NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Both GPS and network are off for the job below.
        connectivity.setActiveNetworkInfo(null);
        TravelTrackingUpdateJobService offline = Robolectric.setupService(TravelTrackingUpdateJobService.class);
        assertEquals(true, offline.onStartJob(null));
        // Offline, the job finishes at once, with the sample kept on the device.
        assertTrue(shadowOf(offline).getIsJobFinished());
        assertEquals("GPS_PROVIDER_DISABLED", tracking.getAllTrackedList(null).get(0).getLocation_Mode());
        // Notification 101 tells the user the network is off.
        assertEquals("NetWork Disable.", shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101))
                .getContentTitle().toString());
        // A connectivity broadcast while offline sets the analytics processing flag.
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(PreferenceUtils.getAnalyticsUploadProcessing(app));
        // back online, an e-detailing play not yet sent starts the analytics upload
        DigitalAssets play = new DigitalAssets();
        play.setDA_Code(2);
        play.setPlayed_Time_Duration(30);
        play.setDetailed_DateTime(today + " 11:00:00");
        play.setCustomer_Code("C-ED-43");
        // An unsynced play must exist, or the receiver has nothing to start the service for.
        new DigitalAssetRepository(app).insertOrUpdateDAAnalyticsDetails(play, false);
        connectivity.setActiveNetworkInfo(online);
        // Back online, the same broadcast clears the flag and starts the analytics up-sync
        // service.
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(false, PreferenceUtils.getAnalyticsUploadProcessing(app));
        assertEquals(DigitalAssetAnalyticsUpSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // tracking switched off: the next firing cancels the alarm and records nothing
        PreferenceUtils.setTravelTrackingDisabled(app, true);
        // Firing with tracking disabled must cancel the alarm. Idling the main looper lets any
        // posted work run before the checks.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        // Still the one offline sample: the disabled firing added nothing.
        assertEquals(1, tracking.getAllTrackedList(null).size());
    }

    /**
     * An office day whose work place is 101 characters is refused during upload and set back to
     * status 3, and it is not sent. The valid next day is then sent through Sync All, which
     * appears because an unsent e-detailing play exists.
     */
    @Test
    public void aWorkPlaceOverAHundredCharactersStopsTheUploadAndSendsTheDayBackToDraft() {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        Calendar free = freeDays(dashboard);
        String day = DB.format(free.getTime()), next = DB.format(plus(free, 1).getTime());
        // an office day whose work place is too long, saved and submitted as the office screens do
        DCRHeaderRepository headers = new DCRHeaderRepository(dashboard);
        // The failure callback throws, so any failed insert fails the test at once instead of
        // passing silently.
        headers.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int id) { }
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String error) { throw new AssertionError(error); }
        });
        DCRHeader office = new DCRHeader();
        office.setDCR_Actual_Date(day);
        office.setDCR_Entered_Date(day);
        // Flag 2 is the one the office-day lookups below use.
        office.setFlag(2);
        // new char[101] holds 101 '\0' characters. Replacing them gives 101 x's, one past the
        // 100-character limit.
        office.setPlace_Worked(new String(new char[101]).replace('\0', 'x'));
        headers.InsertDCRHeader(office, true, false);
        headers.SubmitDCR(headers.GetDCRIdBasedonDateandFlag(day, 2), day);
        // Submitting alone accepts the long text; status 1 shows the check happens only at upload.
        assertEquals(1, headers.getDcrStatusWithDcrDate(day).getDCR_Status());
        // the next day is fine; an e-detailing play not yet sent shows Sync All
        office.setDCR_Actual_Date(next);
        office.setPlace_Worked("Head office");
        headers.InsertDCRHeader(office, true, false);
        headers.SubmitDCR(headers.GetDCRIdBasedonDateandFlag(next, 2), next);
        DigitalAssets play = new DigitalAssets();
        play.setDA_Code(3);
        play.setPlayed_Time_Duration(30);
        play.setDetailed_DateTime(day + " 10:00:00");
        play.setCustomer_Code("C-ED-44");
        // This unsent play is what makes the Sync All button visible later.
        new DigitalAssetRepository(dashboard).insertOrUpdateDAAnalyticsDetails(play, false);

        long logStart = serverLogSize();
        dashboard.findViewById(R.id.dashboard_upload).performClick();
        final UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(dashboard));
        upload.findViewById(R.id.startUpload).performClick();
        // Waits for any app dialog, which here is the validation message.
        Jobs.waitFor(() -> message() != null);
        // The message shows the day as dd/MM/yyyy, e.g. 2026-01-05 becomes 05/01/2026.
        assertEquals("You have entered more than 100 characters in Work Place control on "
                + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(com.belvotec.pevonia.utils.DateHelper.convertStringToDate(day, "yyyy-MM-dd")) + ".", message());
        // Status 3 puts the day back in draft.
        assertEquals(3, headers.getDcrStatusWithDcrDate(day).getDCR_Status());
        // No staging request was made for the refused day.
        assertEquals(false, serverLog(logStart).contains("UploadDCRStagingV66/demo/" + USER + "/" + day));
        // Sync All on the same screen then sends the day that is left
        assertEquals(View.VISIBLE, upload.findViewById(R.id.syncAllButton).getVisibility());
        upload.findViewById(R.id.syncAllButton).performClick();
        // Sync All sends the remaining valid day. The trailing space after the date matches that
        // exact date's path.
        Jobs.waitFor(() -> serverLog(logStart).contains("UploadDCRStagingV66/demo/" + USER + "/" + next + " "));
    }

    /**
     * Two office days are queued. The network drops after the first day's request is written and
     * before its answer is handled. The second day must show a failure reason, must not be sent,
     * and must remain as the only DCR left to upload.
     */
    @Test
    public void aNetworkLostBetweenTwoDaysFailsTheSecondAndKeepsIt() throws Exception {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(REP, REP_PASS));
        Calendar first = freeDays(dashboard);
        final String[] days = {DB.format(first.getTime()), DB.format(plus(first, 1).getTime())};
        DCRHeaderRepository headers = new DCRHeaderRepository(dashboard);
        headers.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
            public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int id) { }
            public void getDCRInsertOrUpDateDCRHeaderFailureCB(String error) { throw new AssertionError(error); }
        });
        // Each day is saved as an office day with a valid work place and submitted, ready for
        // upload.
        for (String day : days) {
            DCRHeader office = new DCRHeader();
            office.setDCR_Actual_Date(day);
            office.setDCR_Entered_Date(day);
            office.setFlag(2);
            office.setPlace_Worked("Head office");
            headers.InsertDCRHeader(office, true, false);
            headers.SubmitDCR(headers.GetDCRIdBasedonDateandFlag(day, 2), day);
        }

        final long logStart = serverLogSize();
        dashboard.findViewById(R.id.dashboard_upload).performClick();
        final UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(dashboard));
        upload.findViewById(R.id.startUpload).performClick();
        // the network goes once the first day is sent, before its answer is read
        stepUntil(() -> serverLog(logStart).contains("UploadDCRStagingV66/demo/" + USER + "/" + days[0] + " "));
        ConnectivityManager manager = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // Clearing the active network here is what makes the second day fail.
        shadowOf(manager).setActiveNetworkInfo(null);
        final ViewGroup rows = (ViewGroup) upload.findViewById(R.id.dcrUploadStatus);
        // Row 1 is the second day. Its status turns into a View Reason link when it fails.
        Jobs.waitFor(() -> "View Reason".contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.txt_status)).getText()));
        // The network is restored only after the failure shows, so the upload cannot resume.
        shadowOf(manager).setActiveNetworkInfo(online);
        assertEquals("Failed", ((Button) upload.findViewById(R.id.startUpload)).getText().toString());
        assertFalse(serverLog(logStart).contains("UploadDCRStagingV66/demo/" + USER + "/" + days[1]));
        // One master row remains, the second day. The first was uploaded.
        assertEquals(1, new UploadDCRRepository(upload).getDCRMasterCount());
    }

    // ------------------------------------------------------------------ helpers

    static Calendar plus(Calendar c, int days) {
        // Works on a clone, so the caller's Calendar is unchanged. The day is added through
        // DAY_OF_MONTH, so month ends roll over.
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DAY_OF_MONTH, days);
        return d;
    }

    /** The first of two weekdays in one month, from 35 days back to the joining date, on which this user has no DCR yet (the device holds all the server's). */
    static Calendar freeDays(Context context) {
        // The search covers about span days. It starts at a random offset so repeated runs spread
        // over different dates.
        DCRHeaderRepository headers = new DCRHeaderRepository(context);
        Calendar joined = Calendar.getInstance();
        joined.setTime(com.belvotec.pevonia.utils.DateHelper.convertStringToDate(PreferenceUtils.getUserStartDate(context), "yyyy-MM-dd"));
        // span is the whole days since joining, minus 36. For a user who joined 100 days ago, span
        // is 64 and offsets run from 35 to 98 days back. Random.nextInt throws
        // IllegalArgumentException when span is 0 or less, that is, when the user joined 36 or
        // fewer days ago.
        int span = (int) ((System.currentTimeMillis() - joined.getTimeInMillis()) / 86400000L) - 36, start = new Random().nextInt(span);
        for (int k = 0; k < span; k++) {
            Calendar d = Calendar.getInstance();
            // (start + k) % span wraps around, so every offset in range is tried exactly once. For
            // example, start 60 with span 64 tries 95, 96, 97, 98, then 35, 36 and so on days
            // back.
            d.add(Calendar.DAY_OF_MONTH, -35 - (start + k) % span);
            Calendar e = plus(d, 1);
            // The pair is skipped when the next day falls in another month or when either day is a
            // Sunday.
            if (e.get(Calendar.MONTH) != d.get(Calendar.MONTH) || d.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                    || e.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
            // Status 99 is what this check takes as "no DCR" for a date. Both days of the pair
            // must be free.
            if (headers.getDcrStatusWithDcrDate(DB.format(d.getTime())).getDCR_Status() == 99
                    && headers.getDcrStatusWithDcrDate(DB.format(e.getTime())).getDCR_Status() == 99) return d;
        }
        // No pair in the whole range was free.
        throw new AssertionError("no free days");
    }

    /** Dashboard, DVR calendar, the day tapped, then the not-working button. */
    static LeaveActivity openLeave(DashboardActivity dashboard, Calendar day) {
        // Opens the DVR calendar from the dashboard tile.
        dashboard.findViewById(R.id.dashboard_dcr).performClick();
        CalendarActivity calendar = Jobs.start(CalendarActivity.class, Jobs.nextStarted(dashboard));
        Fragment host = calendar.getSupportFragmentManager().findFragmentById(R.id.calendar_fragment);
        // The month view is a child fragment of the calendar fragment and is found by its
        // month_view tag.
        MonthViewFragment month = (MonthViewFragment) host.getChildFragmentManager().findFragmentByTag("month_view");
        // Calls the fragment's date handler directly with the day's fields. MONTH is zero-based,
        // as Calendar gives it.
        month.onDateClick(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // action_c is the not-working button. It starts the leave screen for the selected day.
        calendar.findViewById(R.id.action_c).performClick();
        return Jobs.start(LeaveActivity.class, Jobs.nextStarted(calendar));
    }

    /** To date = the next day, given as the picker's answer (the picker cannot be drawn: its font asset is not packaged), leave type Casual Leave. */
    static void chooseLeave(LeaveActivity leave, Calendar day, String reason) {
        // A picker is built for the leave screen, and the leave screen is its listener.
        DatePickerDialog picker = DatePickerDialog.newInstance(leave, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The transaction is not committed, so the picker is never shown. Only onDateSet below
        // carries the chosen date.
        leave.getFragmentManager().beginTransaction().add(picker, "toDate");
        Calendar to = plus(day, 1);
        // The to-date is set to the next day, which gives a two-day leave.
        leave.onDateSet(picker, to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        ((Spinner) leave.findViewById(R.id.Spinner)).setSelection(1);
        ((EditText) leave.findViewById(R.id.edit_reason)).setText(reason);
    }

    /** Runs the main looper's tasks one at a time until the check holds, so a state between two server replies is seen. */
    static void stepUntil(Jobs.Check check) throws InterruptedException {
        // A 20-second limit stops a check that never comes true.
        long end = System.currentTimeMillis() + 20000;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // When nothing is queued, it sleeps 5 ms so background work can post the next task.
            // Otherwise it runs exactly one task and checks again.
            if (shadowOf(android.os.Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
    }

    /** Dashboard upload tile, then Upload, until the refresh after it completes. */
    static UploadDcrActivity uploadAll(DashboardActivity dashboard) {
        // a travel-tracking sample taken while offline waits on the device for the upload
        Application app = RuntimeEnvironment.getApplication();
        // Queues one offline tracking sample first, in the same way as the first test, so every
        // upload through this helper also sends travel tracking.
        PreferenceUtils.setTravelTrackerDate(app, DB.format(Calendar.getInstance().getTime()));
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        android.net.NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        Robolectric.setupService(TravelTrackingUpdateJobService.class).onStartJob(null);
        connectivity.setActiveNetworkInfo(online);
        assertEquals(1, new TravelTrackingRepository(app).getAllTrackedList(null).size());

        dashboard.findViewById(R.id.dashboard_upload).performClick();
        final UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(dashboard));
        upload.findViewById(R.id.startUpload).performClick();
        // Completion needs both the back-to-calendar button and the Completed label. The wait
        // therefore ends only once the post-upload refresh has finished.
        Jobs.waitFor(() -> upload.findViewById(R.id.btn_backToCalendar).getVisibility() == View.VISIBLE
                && "Completed".contentEquals(((Button) upload.findViewById(R.id.startUpload)).getText()));
        return upload;
    }

    static long serverLogSize() {
        try {
            // A missing or unreadable log is turned into an AssertionError, so the test fails with
            // the IO cause.
            return Files.size(Paths.get("target/stub-server.log"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String serverLog(long from) {
        try {
            byte[] all = Files.readAllBytes(Paths.get("target/stub-server.log"));
            // The start is clamped to the file length and the length to zero or more. With from
            // 1000 and a 1500-byte file, it decodes bytes 1000 to 1499. If the file is shorter
            // than from, it returns an empty string.
            return new String(all, (int) Math.min(from, all.length), (int) Math.max(0, all.length - from), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first log line holding the text. */
    static String line(String log, String text) {
        // Searching line by line returns the whole request line, so callers can check its body and
        // result text together.
        for (String l : log.split("\n")) if (l.contains(text)) return l;
        // Fails, naming the text, when no line holds it.
        throw new AssertionError("not sent: " + text);
    }

    /** Text of the app's message box now showing. */
    static String message() {
        // Takes the latest dialog of any kind.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Null if there is no dialog, it is not showing, or it has no text_dialog view. Callers
        // can then poll for a message with a null check.
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.text_dialog);
        return t == null ? null : t.getText().toString();
    }

    /** The delete screen's card of a day. */
    static View card(DeleteDCRActivity delete, String day) {
        // Cards list the dates as dd-MMM-yyyy. Each is turned back into yyyy-MM-dd before the
        // comparison.
        ViewGroup cards = (ViewGroup) delete.findViewById(R.id.deleteDCRStatus);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View c = cards.getChildAt(i);
            // Returns the card's clickable delete_dcr_cv view, not the row itself.
            if (DB.format(com.belvotec.pevonia.utils.DateHelper.convertStringToDate(((TextView) c.findViewById(R.id.txt_dcrDate)).getText().toString(), "dd-MMM-yyyy")).equals(day))
                return c.findViewById(R.id.delete_dcr_cv);
        }
        // No card shows that date.
        throw new AssertionError("no card for " + day);
    }

    /** For rep6, whose location is mandatory: a checked-in doctor goes out as an hourly report, and the day's field DVR takes it back from the server. */
    @Test
    public void hourlyReportSendsTheCheckedInDoctorAndTheDaysFieldDvrDownloadsIt() {
        // Fine and coarse location are granted and GPS is enabled with a fix, before login. The
        // location-mandatory user then has a position when the doctor screen checks in.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5308);
        here.setLongitude(73.8475);
        here.setTime(System.currentTimeMillis());
        // A fix before the screens open. A second one is simulated once the doctor screen's
        // tracker is listening.
        shadowOf(locations).simulateLocation(here);
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login("rep6", "rep6pass"));
        long logStart = serverLogSize();
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_customer_list);
        DoctorsORCustomersListActivity list = Jobs.start(DoctorsORCustomersListActivity.class, Jobs.nextStarted(dashboard));
        RecyclerView doctors = (RecyclerView) list.findViewById(R.id.recyclerview);
        // The list is measured and laid out at 480 by 1600 pixels, so
        // findViewHolderForAdapterPosition(0) has a holder to return.
        doctors.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        doctors.layout(0, 0, 480, 1600);
        doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_layout).performClick();
        ViewDoctorActivityForPCP doctor = Jobs.start(ViewDoctorActivityForPCP.class, Jobs.nextStarted(list));
        // the screens' location trackers ask for one fix each and listen no more once it has come
        assertTrue(shadowOf(locations).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof GPSTracker));
        shadowOf(locations).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After one fix, no GPSTracker listener remains registered.
        assertFalse(shadowOf(locations).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof GPSTracker));
        Jobs.namedNetworks(doctor);
        doctor.findViewById(R.id.eDetailingParentView).performClick();
        DcrVisitTest.dialogTap("Check-In");
        // the asset library opens once the server has taken the report
        Intent assets = Jobs.nextStarted(doctor);
        // The doctor's code is read from the intent that opens the asset library, which carries
        // the customer object.
        String code = ((Customer) assets.getSerializableExtra("CUSTOMER_OBJECT")).getCustomer_Code();
        // The report goes to the path for user U007 in region R004 and names the same doctor.
        assertTrue(line(serverLog(logStart), "InsertDoctorVisitTracker/demo/U007/R004").contains("\"Doctor_Code\":\"" + code + "\""));

        // the calendar menu downloads the day's reported doctors
        dashboard.findViewById(R.id.dashboard_dcr).performClick();
        CalendarActivity calendar = Jobs.start(CalendarActivity.class, Jobs.nextStarted(dashboard));
        pickHourlyReportDay(calendar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the download's completion dialog after confirming the date.
        Jobs.waitFor(() -> "Hourly Reports Doctor Downloaded.".equals(message()));

        // today's field DVR starts with that doctor visited, and travel tracking is armed
        Fragment host = calendar.getSupportFragmentManager().findFragmentById(R.id.calendar_fragment);
        MonthViewFragment month = (MonthViewFragment) host.getChildFragmentManager().findFragmentByTag("month_view");
        Calendar today = Calendar.getInstance();
        month.onDateClick(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // action_a opens the field DVR entry for the selected day, starting at FieldRCPA.
        calendar.findViewById(R.id.action_a).performClick();
        assertEquals(FieldRCPA.class.getName(), Jobs.nextStarted(calendar).getComponent().getClassName());
        // The query collects distinct code and Visit_Time length pairs for the day's DCR. A single
        // result of the code followed by 5 means one doctor, with a visit time five characters
        // long.
        assertTrue(DcrVisitTest.row("SELECT group_concat(DISTINCT Doctor_Code || ' ' || length(Visit_Time)) FROM tran_DCR_Doctor_visit WHERE DCR_Id = ?",
                PreferenceUtils.getDCRId(calendar)).equals(code + " 5"));
        // Starting today's field DVR stores today as the travel tracker date.
        assertEquals(DB.format(today.getTime()), PreferenceUtils.getTravelTrackerDate(app));
        ShadowAlarmManager.ScheduledAlarm tracking = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(Alarm.class.getName(), shadowOf(tracking.operation).getSavedIntent().getComponent().getClassName());
        // every TRAVEL_TRACKING_DURATION (15) minutes
        assertEquals(15 * 60 * 1000L, tracking.getIntervalMs());

        // a day with a DVR in draft gets no download
        pickHourlyReportDay(calendar);
        java.util.List<String> alert = new ArrayList<>();
        DcrVisitTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), alert);
        // Today now has a draft DVR, so the second request shows a refusal in the dialog's second
        // text instead of downloading.
        assertTrue(alert.toString(), alert.get(1).startsWith("You dvr has been in draft"));
    }

    /** The calendar menu's hourly report download, today taken in its date picker. */
    static void pickHourlyReportDay(CalendarActivity calendar) {
        shadowOf(calendar).clickMenuItem(R.id.getHourlyReports);
        // The menu item adds the date picker in a transaction. Running pending transactions makes
        // it findable by its Date tag.
        calendar.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) calendar.getFragmentManager().findFragmentByTag("Date");
        // OK accepts the picker's preselected date. The next run of pending transactions lets the
        // dialog's result take effect before the caller reads the alert.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        calendar.getFragmentManager().executePendingTransactions();
    }

}
