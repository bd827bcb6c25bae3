/*
 * Robolectric tests drive the field daily call report screens end to end, clicking views and
 * checking what each screen shows and which rows land in the app's SQLite database. A test logs in
 * as a rep, opens the calendar from the dashboard, picks a day and walks a chain of screens. Each
 * screen's recorded start intent is passed to Jobs.start for the next one, and picker results are
 * handed back by hand with receiveResult. The static helpers share two things: the main looper
 * clock, which they advance in 20 ms steps, and the Choreographer pause flag, which fieldDay sets
 * and the @After method clears. Database checks go through rows, which flattens a query into one
 * string that an assertion compares.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.dcr.doctorVisit.AddDoctorVisitDetailsListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddProductsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesQuantityActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DCRAttachmentsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.FollowUpsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.FlexiDoctors;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorVisitModify;
import com.belvotec.pevonia.dcr.doctorVisit.AddChemistActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistModify;
import com.belvotec.pevonia.dcr.doctorVisit.RcpaEntry;
import com.belvotec.pevonia.dcr.doctorVisit.RcpaSalesProducts;
import com.belvotec.pevonia.dcr.doctorVisit.AddStockistActivity;
import com.belvotec.pevonia.dcr.doctorVisit.POBActivity;
import com.belvotec.pevonia.dcr.doctorVisit.SaleProductsQunatityActivity;
import com.belvotec.pevonia.dcr.doctorVisit.saleProductsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DCRActivityDetailsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DCRActivityLisitActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorVisitDetailsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorsListActivity;
import com.belvotec.pevonia.dcr.header.AccompanistModify;
import com.belvotec.pevonia.dcr.header.AccompanistUserList;
import com.belvotec.pevonia.dcr.header.AddAccompanistActivity;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.dcr.header.CampaignPlanner;
import com.belvotec.pevonia.dcr.header.FieldRCPAWorkDetailsActivity;
import com.belvotec.pevonia.dcr.header.FromPlace;
import com.belvotec.pevonia.dcr.header.TravelModify;
import com.belvotec.pevonia.dcr.header.WorkLocation;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.header.leave.LeaveActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.DCRChemistDayAccompanist;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.p_v.flexiblecalendar.FlexibleCalendarView;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Field DCR entry from the dashboard's DCR tile: the calendar, the header (ride alongs, work place,
 * travelled places) and a doctor visit with its steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class DcrVisitTest {

    /**
     * Formats dates in the form the DCR tables store them, such as 2030-01-15. Locale.US keeps the
     * digits ASCII whatever the JVM's default locale is.
     */
    static final SimpleDateFormat DB = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Spinners report a selection at layout, as on a device. Robolectric's default calls the
     * listener inside setSelection, which sends the calendar's month list and month view round
     * in circles when a month is left.
     */
    @Before
    public void realSpinnerSelection() {
        // The property is set for each test and cleared after it, so other test classes run in the
        // same JVM keep Robolectric's default spinner behavior.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clears both pieces of shared state the tests change: the spinner property and the
     * Choreographer pause that fieldDay and several tests switch on. A pause left on would stop
     * frames in the next test.
     */
    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        ShadowChoreographer.setPaused(false);
    }

    /**
     * From one opened day, the field button (action_a) must write the day's header before the hub
     * starts. The hub begins with no work place and with the doctor add button hidden. The
     * attendance (action_b) and leave (action_c) buttons are checked only for the screen each one
     * starts.
     */
    @Test
    public void job10_calendarStartsFieldOfficeAndNotWorkingDays() {
        CalendarActivity calendar = calendar();
        // freeDay returns a random past working day with no DCR, so the header row queried below
        // can only be the one this click created.
        Calendar day = freeDay(calendar);
        openDay(calendar, day);
        calendar.findViewById(R.id.action_a).performClick();
        Intent field = Jobs.nextStarted(calendar);
        assertEquals(FieldRCPA.class.getName(), field.getComponent().getClassName());
        // The day's DCR header exists (flag 1 = field) before the hub opens.
        assertEquals(DB.format(day.getTime()) + "|1", row("SELECT DCR_Actual_Date, Flag FROM tran_DCR_Master WHERE DCR_Id = ?", PreferenceUtils.getDCRId(calendar)));
        FieldRCPA hub = Jobs.start(FieldRCPA.class, field);
        assertEquals("Work place not added", text(hub, R.id.work_place_details));
        // The doctor add button stays GONE while no work place is set; later tests set a work
        // place before tapping it.
        assertEquals(View.GONE, hub.findViewById(R.id.doctor_add).getVisibility());

        calendar.findViewById(R.id.action_b).performClick();
        assertEquals(AttendanceActivity.class.getName(), Jobs.nextStarted(calendar).getComponent().getClassName());
        calendar.findViewById(R.id.action_c).performClick();
        assertEquals(LeaveActivity.class.getName(), Jobs.nextStarted(calendar).getComponent().getClassName());
    }

    /**
     * A day 125 days back falls before the joining date. The field button then only raises a
     * toast: no activity is started, and the button stays enabled for another try.
     */
    @Test
    public void job10_dayBeforeJoiningDateIsRefused() {
        CalendarActivity calendar = calendar();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -125);  // rep1 joined 120 days ago
        openDay(calendar, day);
        calendar.findViewById(R.id.action_a).performClick();
        assertEquals("Not allowed to enter DVR before your joining Date", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(calendar).getNextStartedActivity());
        assertTrue(calendar.findViewById(R.id.action_a).isEnabled());
    }

    /**
     * Builds the header of one field day: two ride-alongs, a work place from a saved routing plus
     * a location, and the travelled places, edited until one place with mode BIKE remains. Along
     * the way it checks the refusal messages of each screen and that a refused routing refresh
     * leaves the stored routings in place.
     */
    @Test
    public void job11_headerRideAlongsWorkPlaceAndTravelledPlaces() {
        FieldRCPA hub = fieldDay();
        int dcrId = PreferenceUtils.getDCRId(hub);
        // addRideAlong returns a new hub each time, so hub is reassigned and the earlier instance
        // is not used again.
        hub = addRideAlong(hub, "Meera Shah");
        hub = addRideAlong(hub, "Sunil Rao");
        assertEquals("Meera Shah\nSunil Rao", text(hub, R.id.accompanist_details));
        // The table keeps user names rather than the names shown on screen, so the expected string
        // lists two user names, sorted and joined by ';'.
        assertEquals("manager1;rep2", rows("SELECT Acc_User_Name FROM tran_DCR_Accompanist WHERE DCR_Id = ? ORDER BY Acc_User_Name", dcrId));
        // a ride-along met at a chemist visit shows in the day's local chemist report
        DCRChemistDayAccompanist met = new DCRChemistDayAccompanist();
        // The row goes straight in through the repository with visit id 1, a user code and a
        // region code. The report lookup below asks for the same DCR and visit 1.
        met.setDCR_Id(dcrId);
        met.setCV_Visit_Id(1);
        met.setAcc_User_Code("U002");
        met.setAcc_Region_Code("R001");
        DCRChemistDayAccompanistRepository chemistRideAlongs = new DCRChemistDayAccompanistRepository(hub);
        chemistRideAlongs.doctorAccompanistBulkInsert(java.util.Collections.singletonList(met));
        final List<String> shown = new ArrayList<>();
        // The callback records either the first employee name or the failure reason. The single
        // assertion therefore shows both which path ran and what it gave; a success list must not
        // be empty for list.get(0).
        chemistRideAlongs.setDoctorAccompanistCB(new DCRChemistDayAccompanistRepository.GetDoctorAccompanistCB() {
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> list) { shown.add(list.get(0).getEmployeeName()); }
            public void getDoctorAccompanistFailureCB(String reason) { shown.add(reason); }
        });
        chemistRideAlongs.getDCRChemistAccompanistForReport(dcrId, 1, null, 0, 0);
        assertEquals("[Meera Shah]", shown.toString());

        hub.findViewById(R.id.work_place_add).performClick();
        FieldRCPAWorkDetailsActivity work = Jobs.start(FieldRCPAWorkDetailsActivity.class, Jobs.nextStarted(hub));
        // Submitting before a routing is chosen only raises the message dialog; dialogText reads
        // its first text.
        work.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select Saved Routing", dialogText());
        work.findViewById(R.id.card_view).performClick();
        pick(work, CampaignPlanner.class, "Delhi Central Beat");
        // a refresh that the server refuses keeps the stored routings
        CampaignPlanner planner = Jobs.start(CampaignPlanner.class, new Intent(work, CampaignPlanner.class));
        // The real company code is saved and swapped for a value the server refuses, then restored
        // once the refresh ends. This way later calls in this test use the real code again.
        String company = PreferenceUtils.getCompanyCode(planner);
        PreferenceUtils.setCompanyCode(planner, "none");
        shadowOf(planner).clickMenuItem(R.id.refresh);
        // waitFor checks again after each 100 ms of looper clock until the latest dialog is no
        // longer showing.
        Jobs.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        PreferenceUtils.setCompanyCode(planner, company);
        // The routing picked before the refresh is still in the master table.
        assertEquals("Delhi Central Beat", row("SELECT CP_Name FROM mst_CP_Header WHERE CP_Name = ?", "Delhi Central Beat"));
        work.findViewById(R.id.card_view2).performClick();
        pick(work, WorkLocation.class, "Gurgaon");
        work.findViewById(R.id.submit_button).performClick();
        // lastStarted is used because the work screen may start the hub more than once on submit.
        hub = Jobs.start(FieldRCPA.class, lastStarted(work));
        // Category is HQ, and Place_Worked joins the routing's place and the picked location with
        // a comma.
        assertEquals("HQ|Connaught Place,Gurgaon|Delhi Central Beat", row("SELECT Category_Name, Place_Worked, CP_Name FROM tran_DCR_Master WHERE DCR_Id = ?", dcrId));
        // The routing brings its own travelled place.
        assertEquals("Delhi - Delhi (8.0 KM)", text(hub, R.id.travel_details));

        hub.findViewById(R.id.travel_modify).performClick();
        TravelModify places = Jobs.start(TravelModify.class, Jobs.nextStarted(hub));
        // REMOVE asks for confirmation. The positive button of that AlertDialog deletes the place,
        // and frame() lets the toast appear before it is read.
        tap(places, "REMOVE");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals("Travel Place removed successfully.", ShadowToast.getTextOfLatestToast());
        shadowOf(places).clickMenuItem(R.id.add);
        AddTravelDetailsActivity travel = Jobs.start(AddTravelDetailsActivity.class, Jobs.nextStarted(places));
        // Two seconds of looper clock run before the first submit, so delayed work the new screen
        // posted has finished when validation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        travel.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select from place", dialogText());
        travel.findViewById(R.id.from_place).performClick();
        pick(travel, FromPlace.class, "Delhi");
        // a flexi to place leaves the distance to the user, and a lone decimal point is no distance
        travel.findViewById(R.id.to_place).performClick();
        // The to place request is kept because FlexiPlaces is started by the FromPlace picker, not
        // by the travel screen. Its result intent is then delivered to the travel screen under
        // this request by hand.
        Intent toRequest = Jobs.nextStarted(travel);
        FromPlace to = Jobs.start(FromPlace.class, toRequest);
        to.findViewById(R.id.flexi_button).performClick();
        FlexiPlaces flexi = Jobs.start(FlexiPlaces.class, Jobs.nextStarted(to));
        ((EditText) flexi.findViewById(R.id.edit_flexi_place)).setText("Sector 21");
        flexi.findViewById(R.id.submit_button).performClick();
        shadowOf(travel).receiveResult(toRequest, Activity.RESULT_OK, shadowOf(flexi).getResultIntent());
        // With a flexi place and mode BIKE the distance box is editable. A lone '.' typed into it
        // is still refused as no distance.
        select((android.widget.Spinner) travel.findViewById(R.id.Spinner), "BIKE");
        assertTrue(travel.findViewById(R.id.distance).isEnabled());
        ((EditText) travel.findViewById(R.id.distance)).setText(".");
        travel.findViewById(R.id.submit_button).performClick();
        assertEquals("Please enter distance", dialogText());
        // Picking a listed place afterwards replaces the flexi one and fills the distance, 32.0,
        // with no typing; the row stores it as 32.
        travel.findViewById(R.id.to_place).performClick();
        pick(travel, FromPlace.class, "Gurgaon");
        frame();
        assertEquals("32.0", ((EditText) travel.findViewById(R.id.distance)).getText().toString());
        travel.findViewById(R.id.submit_button).performClick();
        // Saving leads back to the places list, and its done item ends the edit. The routing's own
        // place was removed earlier, so only the new row is left.
        places = Jobs.start(TravelModify.class, Jobs.nextStarted(travel));
        shadowOf(places).clickMenuItem(R.id.done);
        assertEquals("Delhi|Gurgaon|32|BIKE", row("SELECT From_Place, To_Place, Distance, Travel_Mode FROM tran_DCR_Travelled_Places WHERE DCR_Id = ?", dcrId));
    }

    /**
     * Two visits in one day: one picked from the saved routing tab shown first, one from the All
     * tab. The hub's summary counts them and lists name and speciality. The table keeps mode and
     * remarks, and an empty remark comes back as an empty string, not NULL, since nothing follows
     * its last '|'.
     */
    @Test
    public void job12_doctorVisitFromSavedRoutingAndAllDoctors() {
        FieldRCPA hub = workPlace(fieldDay());
        int dcrId = PreferenceUtils.getDCRId(hub);
        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        tap(list, "Dr. Anil Mehta");
        AddDoctorVisitDetailsListActivity visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, Jobs.nextStarted(list));
        // The header line shows the doctor's fields joined by ' | '.
        assertEquals("Cardiology | A Class | MDL001 | Delhi HQ", text(visit, R.id.doctor_details));
        // Done with no visit details only raises a dialog; nothing is saved and no screen starts.
        visit.findViewById(R.id.done_doctor_visit).performClick();
        assertEquals("Please enter the visit details to proceed.", dialogText());
        hub = saveVisitDetails(visit, "pm", "Discussed new dosage");

        hub.findViewById(R.id.doctor_add).performClick();
        list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        tap(list, "All");
        tap(list, "Dr. Priya Nair");
        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, Jobs.nextStarted(list));
        hub = saveVisitDetails(visit, "am", "");
        assertEquals("2 Doctor(s)\nDr. Anil Mehta | Cardiology\nDr. Priya Nair | Pediatrics", text(hub, R.id.doctor_details));
        assertEquals("Dr. Anil Mehta|pm|Discussed new dosage;Dr. Priya Nair|am|", rows("SELECT Doctor_Name, Visit_Mode, Remarks FROM tran_DCR_Doctor_visit WHERE DCR_Id = ? ORDER BY Doctor_Name", dcrId));
    }

    /**
     * Detailed products for one visit: two products, a business status on the first, and a
     * competitor entry whose probability must not exceed 100. The checks cover what the screens
     * show and the product and competitor rows.
     */
    @Test
    public void job13_detailedProductsWithBusinessStatusAndCompetitor() {
        FieldRCPA hub = workPlace(fieldDay());
        int dcrId = PreferenceUtils.getDCRId(hub);
        AddDoctorVisitDetailsListActivity visit = newVisit(hub, "Dr. Anil Mehta");
        // The visit id is read after saveDetails and used to limit the product rows to this visit.
        visit = saveDetails(visit, "am", "");
        int visitId = PreferenceUtils.getDoctorVisitId(visit);
        // Call activities are skipped so the product step shows; step waits up to ten frames for
        // each button to show.
        step(visit, R.id.callactivity_visits_skip);
        step(visit, R.id.productAdd);
        AddProductsActivity products = Jobs.start(AddProductsActivity.class, Jobs.nextStarted(visit));
        tap(products, "Cardiomax 10mg");
        tap(products, "Gastrofix 40mg");
        // The tap hits the first shown 'Select Business Status', so only the first product gets a
        // status. The other product's status is stored as an empty string, seen as nothing after
        // its '|'.
        tap(products, "Select Business Status");
        pick(products, DCRActivityLisitActivity.class, "Will prescribe");
        frame();
        tap(products, "Add competitor");
        // The list intent is kept so the competitor list can be built again from it after the add
        // screen closes, now showing the saved entry.
        Intent list = Jobs.nextStarted(products);
        CompetitorProductModifyListActivity competitors = Jobs.start(CompetitorProductModifyListActivity.class, list);
        menu(competitors, R.id.add);
        AddCompetitorActivity competitor = Jobs.start(AddCompetitorActivity.class, Jobs.nextStarted(competitors));
        competitor.findViewById(R.id.competitor_save_button).performClick();
        assertEquals("Please select the competitor and the product.", dialogText());
        competitor.findViewById(R.id.competitor_name).performClick();
        pick(competitor, ProductSelectionListActivity.class, "Rival Labs");
        competitor.findViewById(R.id.competitor_product_name).performClick();
        pick(competitor, ProductSelectionListActivity.class, "Cardiosafe 10mg");
        ((EditText) competitor.findViewById(R.id.competitor_value)).setText("40");
        ((EditText) competitor.findViewById(R.id.competitor_probability)).setText("120");
        competitor.findViewById(R.id.competitor_save_button).performClick();
        // 120 is refused and 60 passes below, so a probability above 100 is rejected on save.
        assertEquals("Probability cannot be more than 100.", dialogText());
        ((EditText) competitor.findViewById(R.id.competitor_probability)).setText("60");
        competitor.findViewById(R.id.competitor_save_button).performClick();
        assertTrue(competitor.isFinishing());
        competitors = Jobs.start(CompetitorProductModifyListActivity.class, list);
        // The list shows the probability as 60.0 while the table returns 60. Product_Detail_Code
        // SP001 is the first product's code, the same code the POB and RCPA tests check for it.
        assertEquals("Cardiosafe 10mg | 40 | 60.0", text(competitors, R.id.followup_details));
        menu(products, R.id.done_icon);
        assertTrue(products.isFinishing());
        assertEquals("Cardiomax 10mg|Will prescribe;Gastrofix 40mg|", rows("SELECT Product_Name, Business_Status_Name FROM tran_DCR_Detailed_Products WHERE DCR_Id = ? AND Visit_Id = ? ORDER BY Product_Name", dcrId, visitId));
        assertEquals("Rival Labs|Cardiosafe 10mg|40|60|SP001", rows("SELECT Competitor_Name, Product_Name, Value, Probability, Product_Detail_Code FROM tran_DCR_Competitor_Product WHERE DCR_Id = ?", dcrId));
        // Built with an empty intent, so the detailed product it lists comes from saved data
        // rather than extras.
        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, new Intent());
        frame();
        assertEquals("Cardiomax 10mg", text(visit, R.id.detailedproduct_name));
    }

    /**
     * One visit with a ride-along who joined the call, two samples whose quantities are set with
     * the plus button, and a file attachment. The test checks the quantity rules and the size
     * stored for the attachment.
     */
    @Test
    public void job13_samplesRideAlongAndAttachments() throws Exception {
        FieldRCPA hub = addRideAlong(fieldDay(), "Meera Shah");
        hub = workPlace(hub);
        int dcrId = PreferenceUtils.getDCRId(hub);
        AddDoctorVisitDetailsListActivity visit = newVisit(hub, "Dr. Anil Mehta");
        // The ride along joined this call.
        inRow(visit, "Meera Shah", R.id.yes).performClick();
        visit = saveDetails(visit, "pm", "Follow-up on trial");
        int visitId = PreferenceUtils.getDoctorVisitId(visit);
        // Accomidate_Call 1 records the yes tapped in the ride-along's row on the visit screen.
        assertEquals("manager1|1", rows("SELECT Acc_User_Name, Accomidate_Call FROM tran_DCR_Doctor_Accompanist WHERE DCR_Id = ? AND Visit_Id = ?", dcrId, visitId));

        step(visit, R.id.sample_details_add);
        AddSamplesActivity samples = Jobs.start(AddSamplesActivity.class, Jobs.nextStarted(visit));
        tap(samples, "Branded Pen");
        tap(samples, "Cardiomax 10mg Sample");
        menu(samples, R.id.done_icon);
        AddSamplesQuantityActivity quantities = Jobs.start(AddSamplesQuantityActivity.class, Jobs.nextStarted(samples));
        // Three taps give the first item a quantity of 3. The second still has none, so done is
        // refused with a toast that names it.
        for (int i = 0; i < 3; i++) {
            inRow(quantities, "Branded Pen", R.id.increase_button).performClick();
            frame();
        }
        menu(quantities, R.id.done_icon);
        assertEquals("Please enter the quantity for Cardiomax 10mg Sample", ShadowToast.getTextOfLatestToast());
        // Eleven taps on the second item: the last one exceeds its maximum and is refused with a
        // toast, so the stored quantity is 10.
        for (int i = 0; i < 11; i++) {
            inRow(quantities, "Cardiomax 10mg Sample", R.id.increase_button).performClick();
            frame();
        }
        assertEquals("Entered quantity is exceed Max units", ShadowToast.getTextOfLatestToast());
        menu(quantities, R.id.done_icon);
        assertTrue(quantities.isFinishing());
        assertEquals("Branded Pen|3;Cardiomax 10mg Sample|10", rows("SELECT Product_Name, Quantity_Provided FROM tran_DCR_Sample_Details WHERE DCR_Id = ? AND Visit_Id = ? ORDER BY Product_Name", dcrId, visitId));

        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, new Intent());
        step(visit, R.id.attachment_visits_add);
        DCRAttachmentsActivity attachments = Jobs.start(DCRAttachmentsActivity.class, Jobs.nextStarted(visit));
        attachments.findViewById(R.id.attachment_add_button).performClick();
        // The attachment button's start is taken as the chooser request. Its result carries a
        // content URI whose registered stream holds 3 * 1024 = 3072 bytes, which the screen shows
        // as 3 KB and the table stores as 3.
        Intent chooser = Jobs.nextStarted(attachments);
        android.net.Uri prescription = android.net.Uri.parse("content://files/prescription.pdf");
        shadowOf(attachments.getContentResolver()).registerInputStream(prescription, new java.io.ByteArrayInputStream(new byte[3 * 1024]));
        shadowOf(attachments).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(prescription));
        assertEquals("3 KB", text(attachments, R.id.attachment_size));
        assertEquals("3", row("SELECT Attachment_Size FROM tran_DCR_Doctor_Visit_Attachment WHERE DCR_Id = ? AND Visit_Id = ?", dcrId, visitId));
    }

    /**
     * Call objective and campaign on the visit details, then call activities, a campaign activity
     * and a follow-up, each checked in its table. It also checks that saving with nothing new
     * chosen keeps the rows and ids already stored.
     */
    @Test
    public void job14_callActivitiesCampaignAndFollowUp() {
        FieldRCPA hub = workPlace(fieldDay());
        int dcrId = PreferenceUtils.getDCRId(hub);
        AddDoctorVisitDetailsListActivity visit = newVisit(hub, "Dr. Anil Mehta");
        step(visit, R.id.doctor_visit_add);
        Intent req = Jobs.nextStarted(visit);
        DoctorVisitDetailsActivity details = Jobs.start(DoctorVisitDetailsActivity.class, req);
        tap(details, "Select Call Objective");
        pick(details, DCRActivityLisitActivity.class, "Product detailing");
        tap(details, "Select Marketing Campaign");
        pick(details, MarketingCampaignListActivity.class, "Heart Health Month");
        details.findViewById(R.id.save_button).performClick();
        // The details screen's result code and intent are forwarded to the visit screen under the
        // same request, as the system would do once it finishes.
        shadowOf(visit).receiveResult(req, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // The visit id is read from preferences after the save, and the queries below filter on
        // it.
        int visitId = PreferenceUtils.getDoctorVisitId(details);
        assertEquals("Product detailing|MC1", row("SELECT Call_Objective_Name, Campaign_Code FROM tran_DCR_Doctor_visit WHERE Visit_Id = ?", visitId));

        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, new Intent());
        step(visit, R.id.callactivity_visits_add);
        DCRActivityDetailsActivity activities = Jobs.start(DCRActivityDetailsActivity.class, Jobs.nextStarted(visit));
        step(activities, R.id.callactivity_visits_add);
        DCRActivityLisitActivity list = Jobs.start(DCRActivityLisitActivity.class, Jobs.nextStarted(activities));
        // The remarks box is found in the same row as the activity's text by inRow. The second
        // activity gets no remarks, so its column is NULL and rows() prints 'null'.
        tap(list, "CME invitation");
        ((EditText) inRow(list, "CME invitation", R.id.remarksEd)).setText("Invited for the March CME");
        tap(list, "Clinic meeting");
        menu(list, R.id.done_icon);
        // The list may start the activity screen more than once; the last start is the one built.
        activities = Jobs.start(DCRActivityDetailsActivity.class, lastStarted(list));
        assertEquals("CME invitation|Invited for the March CME;Clinic meeting|null",
                rows("SELECT Activity_Name, Activity_Remarks FROM tran_DCR_Call_Activity WHERE DCR_Id = ? AND Visit_Id = ? ORDER BY _id", dcrId, visitId));
        // Adding more without choosing one keeps the saved ones.
        step(activities, R.id.callactivity_more_add);
        list = Jobs.start(DCRActivityLisitActivity.class, Jobs.nextStarted(activities));
        menu(list, R.id.done_icon);
        activities = Jobs.start(DCRActivityDetailsActivity.class, lastStarted(list));
        assertEquals("CME invitation;Clinic meeting", rows("SELECT Activity_Name FROM tran_DCR_Call_Activity WHERE DCR_Id = ? AND Visit_Id = ? ORDER BY _id", dcrId, visitId));

        // A campaign is chosen first and its activity list follows. The chosen activity and remark
        // are stored under campaign code MC1.
        step(activities, R.id.mcactivity_visits_add);
        MarketingCampaignListActivity campaigns = Jobs.start(MarketingCampaignListActivity.class, Jobs.nextStarted(activities));
        tap(campaigns, "Heart Health Month");
        list = Jobs.start(DCRActivityLisitActivity.class, Jobs.nextStarted(campaigns));
        tap(list, "Clinic poster");
        ((EditText) inRow(list, "Clinic poster", R.id.remarksEd)).setText("Poster put up at reception");
        menu(list, R.id.done_icon);
        activities = Jobs.start(DCRActivityDetailsActivity.class, lastStarted(list));
        assertEquals("MC1|Clinic poster|Poster put up at reception",
                rows("SELECT Campaign_Code, MC_Activity_Name, MC_Activity_Remarks FROM tran_DCR_MC_Activity WHERE DCR_Id = ? AND Visit_Id = ?", dcrId, visitId));
        // One frame lets the list rows bind before their names are read.
        frame();
        assertEquals("CME invitation", text(activities, R.id.callactivity_name));
        assertEquals("Heart Health Month", text(activities, R.id.mcactivity_name));
        // saving the campaign again from modify keeps the activity's id
        step(activities, R.id.mcactivity_modify);
        campaigns = Jobs.start(MarketingCampaignListActivity.class, Jobs.nextStarted(activities));
        tap(campaigns, "Heart Health Month");
        list = Jobs.start(DCRActivityLisitActivity.class, Jobs.nextStarted(campaigns));
        menu(list, R.id.done_icon);
        // Done with no new pick keeps the activity's name, its id 11 and its remark.
        assertEquals("Clinic poster|11|Poster put up at reception",
                rows("SELECT MC_Activity_Name, MC_Activity_Id, MC_Activity_Remarks FROM tran_DCR_MC_Activity WHERE DCR_Id = ? AND Visit_Id = ?", dcrId, visitId));

        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, new Intent());
        // The follow-up step is reached from a fresh visit screen built with an empty intent.
        step(visit, R.id.followUp_visits_add);
        FollowUpsActivity followUp = Jobs.start(FollowUpsActivity.class, Jobs.nextStarted(visit));
        // An empty submit only toasts. With a task typed in, submit goes back to the visit screen
        // and stores the task under this visit.
        followUp.findViewById(R.id.submitButton).performClick();
        assertEquals("please enter remarks", ShadowToast.getTextOfLatestToast());
        ((EditText) followUp.findViewById(R.id.remarksEditText)).setText("Send trial results");
        followUp.findViewById(R.id.submitButton).performClick();
        assertEquals(AddDoctorVisitDetailsListActivity.class.getName(), Jobs.nextStarted(followUp).getComponent().getClassName());
        assertEquals("Send trial results", rows("SELECT Tasks FROM tran_DCR_Follow_Ups WHERE DCR_Id = ? AND Visit_Id = ?", dcrId, visitId));
    }

    /**
     * A POB order: a stockist, two products with quantities, a due date and remarks. The test
     * checks the amount shown and the header, remarks and detail rows written on submit.
     */
    @Test
    public void job15_pobOrderWithStockistQuantitiesAndDueDate() {
        FieldRCPA hub = workPlace(fieldDay());
        int dcrId = PreferenceUtils.getDCRId(hub);
        AddDoctorVisitDetailsListActivity visit = saveDetails(newVisit(hub, "Dr. Anil Mehta"), "am", "");
        int visitId = PreferenceUtils.getDoctorVisitId(visit);
        step(visit, R.id.pob_sample_details_add);
        POBActivity pob = Jobs.start(POBActivity.class, Jobs.nextStarted(visit));
        pob.findViewById(R.id.add_stockist_card_view).performClick();
        // The stockist card starts a picker; pick runs it, taps the row and hands the result back
        // to the POB screen.
        pick(pob, AddStockistActivity.class, "Delhi Pharma Distributors");
        assertEquals("Delhi Pharma Distributors", text(pob, R.id.add_stockist_txt));
        tap(pob, "Add products");
        saleProductsActivity sale = Jobs.start(saleProductsActivity.class, Jobs.nextStarted(pob));
        tap(sale, "Cardiomax 10mg");
        tap(sale, "Gastrofix 40mg");
        menu(sale, R.id.done_icon);
        SaleProductsQunatityActivity quantities = Jobs.start(SaleProductsQunatityActivity.class, Jobs.nextStarted(sale));
        ((EditText) inRow(quantities, "Cardiomax 10mg", R.id.quantity_count)).setText("20");
        // Only the first product has a quantity, so submit is refused with a dialog. Once both are
        // set, the quantity screen finishes.
        quantities.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select quantity of product", dialogText());
        ((EditText) inRow(quantities, "Gastrofix 40mg", R.id.quantity_count)).setText("10");
        quantities.findViewById(R.id.submit_button).performClick();
        assertTrue(quantities.isFinishing());
        // 20 x 12.5 + 10 x 9.5
        assertEquals("Amount:345.0", text(quantities, R.id.pob_amount));

        // The quantity screen has finished, so the POB screen's onResume is run by hand, as it
        // would run on a device when that screen closes.
        new android.app.Instrumentation().callActivityOnResume(pob);
        pob.findViewById(R.id.select_date_card_view).performClick();
        frame();
        // The date picker is found by its fragment tag 'Date' and answered straight through
        // onDateSet. Month 0 is January, so 2030, 0, 15 is stored as 2030-01-15.
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog due = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) pob.getFragmentManager().findFragmentByTag("Date");
        pob.onDateSet(due, 2030, 0, 15);
        ((EditText) pob.findViewById(R.id.remarksEditText)).setText("Deliver before month end");
        pob.findViewById(R.id.submit_button).performClick();
        assertEquals(AddDoctorVisitDetailsListActivity.class.getName(), Jobs.nextStarted(pob).getComponent().getClassName());
        assertTrue(pob.isFinishing());
        // The header carries the stockist code and the visited doctor as the customer.
        assertEquals("S001|Dr. Anil Mehta|2030-01-15", row("SELECT Stockiest_Code, Customer_Name, Order_Due_Date FROM tran_POB_Header WHERE DCR_Id = ? AND Visit_Id = ?", dcrId, visitId));
        assertEquals("Deliver before month end", rows("SELECT Remarks FROM tran_POB_Remarks"));
        // Each detail row keeps its own amount, 250 for SP001 and 95 for SP003, which add up to
        // the 345 shown.
        assertEquals("SP001|20|250;SP003|10|95", rows("SELECT Product_Code, Product_Qty, Product_Amount FROM tran_POB_Details ORDER BY Product_Code"));
    }

    /**
     * Products chosen before a stockist is picked are not kept. Tapping a product again on a later
     * visit to the product list takes it out of the order, so only SP001 is left.
     */
    @Test
    public void job15_deselectedProductLeavesPobOrder() {
        AddDoctorVisitDetailsListActivity visit = saveDetails(newVisit(workPlace(fieldDay()), "Dr. Anil Mehta"), "am", "");
        step(visit, R.id.pob_sample_details_add);
        POBActivity pob = Jobs.start(POBActivity.class, Jobs.nextStarted(visit));
        // products picked before a stockist starts the order have no order to join
        tap(pob, "Product add");
        saleProductsActivity sale = Jobs.start(saleProductsActivity.class, Jobs.nextStarted(pob));
        tap(sale, "Cardiomax 10mg");
        menu(sale, R.id.done_icon);
        // With no stockist yet, done still closes the product list.
        assertTrue(sale.isFinishing());
        pob.findViewById(R.id.add_stockist_card_view).performClick();
        pick(pob, AddStockistActivity.class, "Delhi Pharma Distributors");
        tap(pob, "Add products");
        sale = Jobs.start(saleProductsActivity.class, Jobs.nextStarted(pob));
        tap(sale, "Cardiomax 10mg");
        tap(sale, "Gastrofix 40mg");
        menu(sale, R.id.done_icon);
        // The second trip to the list starts with both products selected; tapping one deselects
        // it.
        tap(pob, "Add products");
        sale = Jobs.start(saleProductsActivity.class, Jobs.nextStarted(pob));
        tap(sale, "Gastrofix 40mg");
        menu(sale, R.id.done_icon);
        assertEquals("SP001", rows("SELECT Product_Code FROM tran_POB_Details"));
    }

    /**
     * Chemist entry inside a doctor visit: a chemist with a POB amount and an RCPA entry for one
     * own product and one competitor product. The test also checks that saving the chemist screen
     * twice still leaves one chemist visit row.
     */
    @Test
    public void job16_chemistsAndRcpa() {
        FieldRCPA hub = fieldDay();
        // A company that enters chemists within the doctor visit (the stand-in's company has CHEMIST_DAY).
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hiDoctor").getPath(), null, 0);
        // The setting is changed directly in the app database before the work place and visit
        // screens are opened.
        db.execSQL("UPDATE tran_Config_Settings SET Config_Value = 'NO' WHERE Config_Name = 'CHEMIST_DAY'");
        db.close();
        hub = workPlace(hub);
        int dcrId = PreferenceUtils.getDCRId(hub);
        AddDoctorVisitDetailsListActivity visit = saveDetails(newVisit(hub, "Dr. Anil Mehta"), "am", "");
        int visitId = PreferenceUtils.getDoctorVisitId(visit);
        // POB is skipped so the chemist step shows.
        step(visit, R.id.pob_sample_details_skip);
        step(visit, R.id.chemist_visits_add);
        ChemistListActivity chemists = Jobs.start(ChemistListActivity.class, Jobs.nextStarted(visit));
        tap(chemists, "City Pharmacy");
        AddChemistActivity chemist = Jobs.start(AddChemistActivity.class, Jobs.nextStarted(chemists));
        ((EditText) chemist.findViewById(R.id.pob_amount)).setText("1500");
        tap(chemist, "Add RCPA");
        RcpaSalesProducts products = Jobs.start(RcpaSalesProducts.class, Jobs.nextStarted(chemist));
        tap(products, "Cardiomax 10mg");
        RcpaEntry rcpa = Jobs.start(RcpaEntry.class, Jobs.nextStarted(products));
        // Saving with no own units is refused with a dialog that names the product. The
        // competitor's quantity box is found in the row showing its product name.
        rcpa.findViewById(R.id.rcpa_save_button).performClick();
        assertEquals("Please enter the units of Cardiomax 10mg.", dialogText());
        ((EditText) rcpa.findViewById(R.id.rcpa_own_quantity)).setText("30");
        ((EditText) inRow(rcpa, "Cardiosafe 10mg", R.id.competitor_product_quantity)).setText("12");
        rcpa.findViewById(R.id.rcpa_save_button).performClick();
        assertTrue(rcpa.isFinishing());
        // The chemist visit id is read from preferences after the RCPA save and used to filter the
        // rows below.
        int chemistVisitId = PreferenceUtils.getDCRChemistVisitId(rcpa);
        // The own product and each competitor product the chemist sold, tied to the chemist met at this visit.
        assertEquals("Cardiomax 10mg|null|30;null|Cardiosafe 10mg|12", rows("SELECT Own_Product_Name, Competitor_Product_Name, Qty_given FROM tran_DCR_RCPA_Details"
                + " WHERE DCR_ID = ? AND Visit_Id = ? AND DCR_Chemists_Id = ? AND Product_Code = 'SP001' ORDER BY DCR_RCPA_Id", dcrId, visitId, chemistVisitId));

        // The first chemist screen is kept: it stays open under the RCPA screens and is saved
        // again at the end.
        AddChemistActivity first = chemist;
        // A new chemist screen built from an empty intent shows the saved units, 30. It saves the
        // visit with the POB amount typed on the first screen.
        chemist = Jobs.start(AddChemistActivity.class, new Intent());
        assertEquals("30 Units", text(chemist, R.id.products_units));
        chemist.findViewById(R.id.saveButton).performClick();
        assertEquals(AddDoctorVisitDetailsListActivity.class.getName(), Jobs.nextStarted(chemist).getComponent().getClassName());
        assertEquals("City Pharmacy|1500", rows("SELECT Chemist_Name, POBAmount FROM tran_DCR_Chemists_Visit WHERE DCR_ID = ? AND Visit_Id = ?", dcrId, visitId));
        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, new Intent());
        frame();
        assertEquals("City Pharmacy", text(visit, R.id.chemist_name));
        // Saved again from the first chemist screen, left open under the RCPA: still one visit.
        first.findViewById(R.id.saveButton).performClick();
        // Still one row with the same amount: the second save adds no visit.
        assertEquals("City Pharmacy|1500", rows("SELECT Chemist_Name, POBAmount FROM tran_DCR_Chemists_Visit WHERE DCR_ID = ? AND Visit_Id = ?", dcrId, visitId));
    }

    /** rep2 (R003) is not held to RIGID_DOCTOR_ENTRY: on a day of his region's saved routing he may visit a doctor outside the master. */
    @Test
    public void job12_flexiDoctorNeedsNameAndSpeciality() {
        // The routing of rep2's region is chosen, and the routing brings its own travelled place,
        // checked next.
        FieldRCPA hub = workPlace(fieldDay(calendar("rep2", "rep2pass")), "Noida Sector Beat");
        assertEquals("Noida - Noida (6.0 KM)", text(hub, R.id.travel_details));
        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        tap(list, "All");
        frame();
        // The add doctor item must be visible in the toolbar on the All tab before menu() runs it.
        assertTrue(toolbar(list.getWindow().getDecorView()).getMenu().findItem(R.id.add_doctor).isVisible());
        menu(list, R.id.add_doctor);
        FlexiDoctors flexi = Jobs.start(FlexiDoctors.class, Jobs.nextStarted(list));
        // Submit is refused first for the missing name, then for the missing speciality; each
        // refusal is a toast.
        flexi.findViewById(R.id.submit_button).performClick();
        assertEquals("Please enter doctor", ShadowToast.getTextOfLatestToast());
        ((EditText) flexi.findViewById(R.id.edit_flexi_doctor)).setText("Dr Neha Kapoor");
        flexi.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select doctor speciality", ShadowToast.getTextOfLatestToast());
        select((android.widget.Spinner) flexi.findViewById(R.id.Spinner), "Cardiology");
        flexi.findViewById(R.id.submit_button).performClick();
        AddDoctorVisitDetailsListActivity visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, Jobs.nextStarted(flexi));
        assertEquals("Dr Neha Kapoor", text(visit, R.id.doctor_name));
        hub = saveVisitDetails(visit, "am", "");
        // A flexi doctor has no code. IFNULL turns the NULL Doctor_Code into an empty string, so
        // the row ends with '|'.
        assertEquals("Dr Neha Kapoor|Cardiology|", rows("SELECT Doctor_Name, Speciality_Name, IFNULL(Doctor_Code, '') FROM tran_DCR_Doctor_visit WHERE DCR_Id = ?", PreferenceUtils.getDCRId(hub)));
    }

    /**
     * With punch in/out on, a visit on today's DCR starts with a check-in, and no other doctor can
     * be visited until that visit is checked out with Done. (rep2: other tests upload rep1's days.)
     */
    @Test
    public void job12_checkInBlocksOtherDoctorsUntilCheckOut() {
        CalendarActivity calendar = calendar("rep2", "rep2pass");
        Calendar today = Calendar.getInstance();
        // Status 99 marks a date with no DCR, the same test freeDay uses. The test is skipped
        // rather than failed when today already has one.
        Assume.assumeTrue("today already has a DCR of rep2",
                new DCRHeaderRepository(calendar).getDcrStatusWithDcrDate(DB.format(today.getTime())).getDCR_Status() == 99);
        // A company with check-in, without saved routings, that allows flexi doctors.
        privilege("IS_DCR_PUNCH_IN_OUT_ENABLED", "YES");
        privilege("CAMPAIGN_PLANNER", "NO");
        privilege("RIGID_DOCTOR_ENTRY", "NO");
        // openDay and the field button run here instead of fieldDay, which would pick a past day.
        openDay(calendar, today);
        calendar.findViewById(R.id.action_a).performClick();
        // Paused only after the field button, as in fieldDay, so the calendar's own work is not
        // held back.
        ShadowChoreographer.setPaused(true);
        FieldRCPA hub = Jobs.start(FieldRCPA.class, Jobs.nextStarted(calendar));
        hub.findViewById(R.id.work_place_add).performClick();
        FieldRCPAWorkDetailsActivity work = Jobs.start(FieldRCPAWorkDetailsActivity.class, Jobs.nextStarted(hub));
        // With routings off, the work place comes from the category spinner rather than a routing
        // card.
        select((android.widget.Spinner) work.findViewById(R.id.Spinner), "HQ");
        work.findViewById(R.id.submit_button).performClick();
        hub = Jobs.start(FieldRCPA.class, lastStarted(work));
        int dcrId = PreferenceUtils.getDCRId(hub);

        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        tap(list, "Dr. Rahul Verma");
        // Tapping the doctor raises a Check-In prompt before anything starts; choosing it starts
        // the visit screen.
        assertEquals("Check-In", dialogText());
        dialogTap("Check-In");
        AddDoctorVisitDetailsListActivity visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, Jobs.nextStarted(list));
        visit = saveDetails(visit, "am", "");
        // After saving, the start time is set and the end time is still NULL, which IFNULL turns
        // into an empty string: '1|'.
        assertEquals("1|", row("SELECT PunchStartTime IS NOT NULL, IFNULL(PunchEndTime, '') FROM tran_DCR_Doctor_visit WHERE DCR_Id = ?", dcrId));
        visit.onBackPressed();
        // The back press starts the hub, which is built from that intent.
        hub = Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));

        // While that visit is open, a flexi doctor is refused with a dialog, and the flexi screen
        // starts nothing.
        FlexiDoctors flexi = flexiDoctor(hub, "Dr Neha Kapoor");
        assertEquals("Not Allowed to visit", dialogText());
        assertEquals(null, shadowOf(flexi).getNextStartedActivity());
        dialogTap("Cancel");

        // Check-out: the open visit, Done.
        hub.findViewById(R.id.doctor_modify).performClick();
        DoctorVisitModify modify = Jobs.start(DoctorVisitModify.class, Jobs.nextStarted(hub));
        // Modify reopens the open visit. Done on it writes the end time and PunchStatus 2.
        tap(modify, "Modify");
        visit = Jobs.start(AddDoctorVisitDetailsListActivity.class, Jobs.nextStarted(modify));
        visit.findViewById(R.id.done_doctor_visit).performClick();
        assertEquals("2", row("SELECT PunchStatus FROM tran_DCR_Doctor_visit WHERE DCR_Id = ? AND PunchEndTime IS NOT NULL", dcrId));
        hub = Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));
        // With no visit open, the next flexi doctor gets the Check-In prompt again.
        flexiDoctor(hub, "Dr Neha Kapoor");
        assertEquals("Check-In", dialogText());
    }

    /**
     * rep6 (R004) has check-in and location mandatory: today's field DVR on his region's saved
     * routing, and a routing doctor with two addresses is checked in at the one the device is at.
     */
    @Test
    public void job12_checkInAtTheChosenAddressOfASavedRoutingDoctor() {
        // deviceAt grants location and sets the GPS fix before anything else in the test runs.
        deviceAt(18.5074, 73.8077);  // at the doctor's Karve Road address
        CalendarActivity calendar = calendar("rep6", "rep6pass");
        openDay(calendar, Calendar.getInstance());
        calendar.findViewById(R.id.action_a).performClick();
        Intent field = Jobs.nextStarted(calendar);
        // The pause is switched on after the calendar's start, as fieldDay does.
        ShadowChoreographer.setPaused(true);
        FieldRCPA hub = workPlace(Jobs.start(FieldRCPA.class, field), "Pune Central Beat");
        assertEquals("Pune - Pune (10.0 KM)", text(hub, R.id.travel_details));

        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        Jobs.namedNetworks(list);
        tap(list, "Dr. Meena Deshpande");
        assertEquals("Check-In", dialogText());
        dialogTap("Check-In");
        // the device's fix is polled while the clock runs; then the doctor's addresses are offered
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().findViewById(R.id.doctor_address_recycler_view) == null; i++) {
            frame();
        }
        // 500 frames of 20 ms give the poll ten seconds of looper clock. The assertion after the
        // loop reports when no address choice appeared in that time.
        android.app.Dialog addresses = ShadowDialog.getLatestDialog();
        assertTrue("no address choice", addresses.findViewById(R.id.doctor_address_recycler_view) != null);
        frame();
        // The address row is found by its full shown text and tapped, then the dialog's done
        // button starts the visit.
        find(addresses.getWindow().getDecorView(), "14 Karve Road, Kothrud, Pune, Maharashtra, 411038").performClick();
        addresses.findViewById(R.id.done).performClick();
        Intent visit = Jobs.nextStarted(list);
        assertEquals(AddDoctorVisitDetailsListActivity.class.getName(), visit.getComponent().getClassName());
        // The visit intent carries the doctor code and PunchStatus 1. getIntExtra returns 0 when
        // the extra is absent, which the assertion would show.
        assertEquals("D402|1", visit.getStringExtra("DOCTOR_ID") + "|" + visit.getIntExtra("PunchStatus", 0));
    }

    /** rep6 in Pune visits a routing doctor whose one address is not marked yet (0.0, 0.0): no distance to refuse him by. */
    @Test
    public void job12_doctorWithoutMarkedAddressIsVisitedUnderGeoFencing() {
        // The device is placed in Pune, and the doctor's only address is reset to 0.0, 0.0 below.
        deviceAt(18.5204, 73.8567);
        CalendarActivity calendar = calendar("rep6", "rep6pass");
        // as the seed ships him (CustomersTest marks him on the shared stand-in)
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hiDoctor").getPath(), null, 0);
        // Flags 0 open the database read-write. It is closed before the visit flow reads it.
        db.execSQL("UPDATE mst_Customer_Address SET Latitude = '0.0', Longitude = '0.0' WHERE Customer_Code = 'D401'");
        db.close();
        FieldRCPA hub = workPlace(fieldDay(calendar), "Pune Central Beat");
        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        Jobs.namedNetworks(list);
        tap(list, "Dr. Sanjay Kulkarni");
        Intent visit = null;
        // Up to 500 frames for the visit start; the assignment inside the condition keeps the
        // intent once it arrives.
        for (int i = 0; i < 500 && (visit = shadowOf(list).getNextStartedActivity()) == null; i++) {
            frame();
        }
        // If nothing started, the failure message carries the latest dialog's text.
        assertTrue("refused: " + dialogText(), visit != null);
        assertEquals("D401", visit.getStringExtra("DOCTOR_ID"));
        // The day is past: no check-in at the current time.
        assertEquals(null, visit.getStringExtra("PunchStartTime"));
    }

    // ------------------------------------------------------------------ helpers

    /** A flexi doctor named and given a speciality, submitted from the doctor list's add item. */
    static FlexiDoctors flexiDoctor(FieldRCPA hub, String name) {
        // Returns the flexi screen so the caller can check what it started or the dialog it
        // raised; the visit screen itself is not built here.
        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        tap(list, "All");
        menu(list, R.id.add_doctor);
        FlexiDoctors flexi = Jobs.start(FlexiDoctors.class, Jobs.nextStarted(list));
        ((EditText) flexi.findViewById(R.id.edit_flexi_doctor)).setText(name);
        select((android.widget.Spinner) flexi.findViewById(R.id.Spinner), "Cardiology");
        flexi.findViewById(R.id.submit_button).performClick();
        return flexi;
    }

    /** Visit details step: AM/PM and remarks, saved; Done goes back to the hub. */
    static FieldRCPA saveVisitDetails(AddDoctorVisitDetailsListActivity visit, String mode, String remarks) {
        visit = saveDetails(visit, mode, remarks);
        // Done on the visit screen starts the hub, which is built from that intent and returned.
        visit.findViewById(R.id.done_doctor_visit).performClick();
        return Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));
    }

    /** Visit details step: AM/PM and remarks, saved; the visit screen again. */
    static AddDoctorVisitDetailsListActivity saveDetails(AddDoctorVisitDetailsListActivity visit, String mode, String remarks) {
        // The request is kept so the details screen's result can be delivered to the visit screen
        // that asked for it. A fresh visit screen is then built with an empty intent, so it shows
        // what was saved.
        step(visit, R.id.doctor_visit_add);
        Intent req = Jobs.nextStarted(visit);
        DoctorVisitDetailsActivity details = Jobs.start(DoctorVisitDetailsActivity.class, req);
        // Any mode other than "pm" picks AM.
        details.findViewById("pm".equals(mode) ? R.id.radio_button_pm : R.id.radio_button_am).performClick();
        ((EditText) details.findViewById(R.id.visit_remarks)).setText(remarks);
        details.findViewById(R.id.save_button).performClick();
        shadowOf(visit).receiveResult(req, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        return Jobs.start(AddDoctorVisitDetailsListActivity.class, new Intent());
    }

    /** Doctor list from the hub, the doctor tapped (Saved Routing tab first). */
    static AddDoctorVisitDetailsListActivity newVisit(FieldRCPA hub, String doctor) {
        // Details are not saved here. The doctor tap must start the visit screen directly, so a
        // doctor that raises a check-in prompt needs the caller's own steps.
        hub.findViewById(R.id.doctor_add).performClick();
        DoctorsListActivity list = Jobs.start(DoctorsListActivity.class, Jobs.nextStarted(hub));
        tap(list, doctor);
        return Jobs.start(AddDoctorVisitDetailsListActivity.class, Jobs.nextStarted(list));
    }

    /** Ride along from the hub, a harmless mistake first. */
    static FieldRCPA addRideAlong(FieldRCPA hub, String name) {
        // The empty submit checks the refusal dialog, the pick fills the name, and the list's done
        // item returns to the hub.
        hub.findViewById(R.id.accompanist_add).performClick();
        AddAccompanistActivity add = Jobs.start(AddAccompanistActivity.class, Jobs.nextStarted(hub));
        add.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select ride along", dialogText());
        add.findViewById(R.id.accompanist_name).performClick();
        pick(add, AccompanistUserList.class, name);
        add.findViewById(R.id.submit_button).performClick();
        AccompanistModify list = Jobs.start(AccompanistModify.class, Jobs.nextStarted(add));
        shadowOf(list).clickMenuItem(R.id.done);
        return Jobs.start(FieldRCPA.class, Jobs.nextStarted(list));
    }

    /**
     * rep1 is the default user of most tests.
     */
    static CalendarActivity calendar() {
        return calendar("rep1", "rep1pass");
    }

    /**
     * Logs in, taps the dashboard's DCR tile and builds the calendar from the intent the dashboard
     * started.
     */
    static CalendarActivity calendar(String user, String password) {
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login(user, password));
        dashboard.findViewById(R.id.dashboard_dcr).performClick();
        return Jobs.start(CalendarActivity.class, Jobs.nextStarted(dashboard));
    }

    /** Location granted and on, and the device's GPS fix at the given place. */
    static void deviceAt(double latitude, double longitude) {
        // Grants both location permissions and turns location and both providers on, so a location
        // request finds the fix simulated below.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    /** Calendar, a free day, the field button. */
    static FieldRCPA fieldDay() {
        // Uses rep1's calendar.
        return fieldDay(calendar());
    }

    static FieldRCPA fieldDay(CalendarActivity calendar) {
        Calendar day = freeDay(calendar);
        openDay(calendar, day);
        calendar.findViewById(R.id.action_a).performClick();
        Intent field;
        // If nothing was started, the error is thrown again with the date, the latest toast and
        // the latest dialog's text added, to show how the day was refused.
        try {
            field = Jobs.nextStarted(calendar);
        } catch (AssertionError e) {
            throw new AssertionError("no field DVR on " + DB.format(day.getTime()) + ": " + ShadowToast.getTextOfLatestToast()
                    + " / " + (ShadowDialog.getLatestDialog() == null ? null : dialogText()), e);
        }
        // The visit cards stretch their side lines on every layout pass; frames then run only in frame().
        // Not before: a frame held back would also hold back the answer of the calendar's server date check.
        ShadowChoreographer.setPaused(true);
        return Jobs.start(FieldRCPA.class, field);
    }

    /** Work place from the saved routing of the rep's region. */
    static FieldRCPA workPlace(FieldRCPA hub) {
        // The saved routing of rep1's region.
        return workPlace(hub, "Delhi Central Beat");
    }

    static FieldRCPA workPlace(FieldRCPA hub, String routing) {
        // Opens the work screen, picks the routing card and submits. lastStarted is used because
        // saving may start the hub more than once.
        hub.findViewById(R.id.work_place_add).performClick();
        FieldRCPAWorkDetailsActivity work = Jobs.start(FieldRCPAWorkDetailsActivity.class, Jobs.nextStarted(hub));
        work.findViewById(R.id.card_view).performClick();
        pick(work, CampaignPlanner.class, routing);
        work.findViewById(R.id.submit_button).performClick();
        return Jobs.start(FieldRCPA.class, lastStarted(work));
    }

    static void openDay(CalendarActivity calendar, Calendar day) {
        FlexibleCalendarView view = (FlexibleCalendarView) calendar.findViewById(R.id.monthview_CalendarView);
        // The calendar opens at the month of the user's last DCR on the server, before or after the day.
        while (view.getDisplayMonth() != day.get(Calendar.MONTH)) {
            // (target - shown + 12) % 12 chooses the shorter way round. Shown November (10) and
            // target February (1) give 3, so three steps forward across the year end; shown April
            // (3) and target January (0) give 9, so the calendar moves backward. Only the month is
            // compared.
            if ((day.get(Calendar.MONTH) - view.getDisplayMonth() + 12) % 12 <= 6) {
                view.moveToNextMonth();
            } else {
                view.moveToPreviousMonth();
            }
        }
        // Week rows start at child 1. A cell counts only if it has a click listener and shows
        // exactly the day number, so numbers shown without a listener are passed over; the first
        // match is clicked.
        String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        for (int r = 1; r < view.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) view.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                View cell = week.getChildAt(c);
                if (cell.hasOnClickListeners() && text.equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                    return;
                }
            }
        }
        // Reached when no clickable cell in the shown month has the day number.
        throw new AssertionError("no day " + text);
    }

    /** A working day 5 to 100 days back without a DCR of this user (the device holds the server's). */
    static Calendar freeDay(Context context) {
        DCRHeaderRepository headers = new DCRHeaderRepository(context);
        HolidayRepository holidays = new HolidayRepository(context);
        // A random start spreads tests over different days. Offsets are 5 + (start + i) % 95,
        // covering 5 to 99 days back, each tried once. Example: start 90 and i 10 give 100 % 95 =
        // 5, so 10 days back.
        int start = new Random().nextInt(95);
        for (int i = 0; i < 95; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -(5 + (start + i) % 95));
            String date = DB.format(day.getTime());
            // A day qualifies when it is not a Sunday, getHolidayName gives an empty name and the
            // DCR status is 99, which the tests treat as no DCR.
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && holidays.getHolidayName(date).isEmpty()
                    && headers.getDcrStatusWithDcrDate(date).getDCR_Status() == 99) {
                return day;
            }
        }
        throw new AssertionError("no free day");
    }

    /** Runs the picker the caller started, taps the row and hands the result back. */
    static <T extends Activity> T pick(Activity caller, Class<T> type, String row) {
        // The caller's latest start is taken as the picker request, so the caller must have just
        // clicked what opens the picker.
        Intent req = Jobs.nextStarted(caller);
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        // The caller is paused before the picker starts and resumed after the result is delivered,
        // the order a device runs them in, so its onResume sees the picked value.
        instrumentation.callActivityOnPause(caller);
        T picker = Jobs.start(type, req);
        tap(picker, row);
        shadowOf(caller).receiveResult(req, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        instrumentation.callActivityOnResume(caller);
        return picker;
    }

    /** Some screens start the hub more than once on save; the last start counts. */
    static Intent lastStarted(Activity activity) {
        // Jobs.nextStarted takes the first start and the loop drains the rest, so the most recent
        // start is returned.
        Intent last = Jobs.nextStarted(activity);
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Taps the view showing the text, or the nearest one around it that takes clicks. */
    static void tap(Activity activity, String text) {
        View v = null;
        // Up to 50 frames, one second of clock, wait for the text to appear.
        for (int i = 0; i < 50 && v == null; i++) {
            frame();
            v = find(activity.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no '" + text + "' on " + activity.getClass().getSimpleName());
        }
        // Climbs from the matched TextView to the first ancestor that is clickable or has a click
        // listener, such as a list row around its label.
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // A frame after the click lets the work it posts run.
        frame();
    }

    /** A step button of the visit screen, which must be showing. */
    static void step(Activity activity, int id) {
        View button = activity.findViewById(id);
        // Up to ten frames for the button to exist and be shown, since steps appear as earlier
        // ones finish.
        for (int i = 0; i < 10 && (button == null || !button.isShown()); i++) {
            frame();
            button = activity.findViewById(id);
        }
        assertTrue(button.getResources().getResourceEntryName(id) + " is not showing", button.isShown());
        button.performClick();
        frame();
    }

    /** The view of the given id in the list row that shows the text. */
    static View inRow(Activity activity, String text, int id) {
        // One frame first so rows are bound. From the matched text it climbs to the first ancestor
        // containing the id, which is that text's row, and returns the view inside it. find()
        // takes the first shown match, so with duplicate texts the first row wins.
        frame();
        View v = find(activity.getWindow().getDecorView(), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    static View find(View v, String text) {
        // Depth-first in child order. Only shown TextViews whose text is exactly equal count, so
        // hidden copies and partial matches are skipped; returns null when nothing matches.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** An options menu item as a tap runs it: its own click listener, else onOptionsItemSelected. */
    static void menu(Activity activity, int id) {
        android.support.v7.widget.Toolbar toolbar = toolbar(activity.getWindow().getDecorView());
        // Up to 20 frames for the toolbar menu to hold the item. A screen with no toolbar goes
        // straight to the options-panel path.
        for (int i = 0; i < 20 && toolbar != null && toolbar.getMenu().findItem(id) == null; i++) {
            frame();
        }
        if (toolbar != null && toolbar.getMenu().findItem(id) != null) {
            toolbar.getMenu().performIdentifierAction(id, 0);
        } else {
            // The activity's and its fragments' items, as the window builds its options panel.
            android.view.Menu menu = new android.support.v7.view.menu.MenuBuilder(activity);
            activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
            activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
            // performIdentifierAction returns false when no listener on the item took the click.
            // The activity's onMenuItemSelected then runs, which leads to onOptionsItemSelected.
            if (!menu.performIdentifierAction(id, 0)) {
                activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
            }
        }
        frame();
    }

    static android.support.v7.widget.Toolbar toolbar(View v) {
        // Depth-first, returning the first support Toolbar found, or null.
        if (v instanceof android.support.v7.widget.Toolbar) {
            return (android.support.v7.widget.Toolbar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.Toolbar t = toolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void frame() {
        // Advances the main looper clock by 20 ms and runs what falls due. Each wait in the
        // helpers is a count of these steps, so 50 steps are one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static String text(Activity activity, int id) {
        // Casts the view with the id to TextView and returns its current text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button of the latest dialog. */
    static void dialogTap(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text it contains, ignoring case. The first match with a click
        // listener is pressed, and labels without a listener are passed over.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                frame();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The message of the latest dialog (RootActivity.showMessagebox). */
    static String dialogText() {
        // Reads the latest dialog even if it is closed. It collects shown, non-empty texts in tree
        // order, skips an 'OK' label and returns the first one, or null when there is none.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), texts);
        return texts.isEmpty() ? null : texts.get(0);
    }

    static void texts(View v, List<String> out) {
        // The 'OK' label is skipped so a button is never taken for the message.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0 && !"OK".equals(((TextView) v).getText().toString())) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Sets a privilege as the company would have sent it. */
    static void privilege(String name, String value) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hiDoctor").getPath(), null, 0);
        // Delete then insert, so the name ends with exactly one row holding the new value, whether
        // or not it existed before.
        db.execSQL("DELETE FROM mst_Privileges WHERE Privilege_Name = ?", new Object[]{name});
        db.execSQL("INSERT INTO mst_Privileges (Privilege_Name, Privilege_Value) VALUES (?, ?)", new Object[]{name, value});
        db.close();
    }

    static void select(android.widget.Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Compares each item's toString. On a match it sets the selection and runs ten frames,
            // since with real spinner selection the listener fires only at layout.
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                for (int f = 0; f < 10; f++) {
                    frame();
                }
                return;
            }
        }
        // Thrown when no item's text matches.
        throw new AssertionError("no " + item + " in the list");
    }

    /** Rows of a query on the app's database, columns joined by '|', rows by ';'. */
    static String rows(String sql, Object... args) {
        // Each argument becomes its string form and is bound as text, so an int DCR id of 7 is
        // passed as "7".
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("hiDoctor").getPath(), null, 0);
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor, and finally closes the database even when the
        // query fails.
        try (Cursor cursor = db.rawQuery(sql, values)) {
            while (cursor.moveToNext()) {
                // ';' goes before every row but the first, and '|' before every column but the
                // first. getString on NULL gives null, which append writes as 'null', while an
                // empty string adds nothing: 'x|null' against 'x|'.
                out.append(out.length() > 0 ? ";" : "");
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    out.append(c > 0 ? "|" : "").append(cursor.getString(c));
                }
            }
        } finally {
            db.close();
        }
        // A query that matches no rows gives an empty string.
        return out.toString();
    }

    static String row(String sql, Object... args) {
        // Same as rows with no check that one row came back, so several rows still come back
        // joined with ';'.
        return rows(sql, args);
    }
}
