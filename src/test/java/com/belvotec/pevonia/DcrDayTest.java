/*
 * Robolectric tests that drive the app's day-report screens as a user would. Each test signs in,
 * picks a day with no report on the calendar, and walks the field, office or leave flow, then
 * checks the text on screen and the rows the repositories read back. Screens are chained by taking
 * the intent a screen started with Jobs.nextStarted and starting that class from it with
 * Jobs.start, while pickers hand their result back through receiveResult on the caller. home
 * pauses the choreographer, so layout and posted frame work move on only when frame() idles the
 * main looper; tap, select, pick and clickDialogButton call it themselves. Dialog messages are
 * read from ShadowDialog's list of shown dialogs, newest first.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.db.DCRChemistDaySamplePromotionRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.DCRLeaveAttachmentsRepository;
import com.belvotec.pevonia.db.LeaveTypeRepository;
import com.belvotec.pevonia.dcr.doctorVisit.ChemistListActivity;
import com.belvotec.pevonia.dcr.doctorVisit.DCRAttachmentsActivity;
import com.belvotec.pevonia.dcr.doctorVisit.FollowUpsActivity;
import com.belvotec.pevonia.dcr.expenses.AddExpensesActivity;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.PrefillExpense;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.SFCFareCalculationFactory;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.dcr.header.CampaignPlanner;
import com.belvotec.pevonia.dcr.header.FieldRCPAWorkDetailsActivity;
import com.belvotec.pevonia.dcr.header.FromPlace;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivityDetails;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivityList;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceWorkPlaceDetailsActivity;
import com.belvotec.pevonia.dcr.header.leave.LeaveActivity;
import com.belvotec.pevonia.dcr.header.DCRWorkTimeEntryActivity;
import com.belvotec.pevonia.dcr.home.AddChemistVisitsActivity;
import com.belvotec.pevonia.dcr.home.AddGeneralRemarksActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.dcr.stockiestVisit.StockiestListActivity;
import com.belvotec.pevonia.dcr.stockiestVisit.StockiestModify;
import com.belvotec.pevonia.dcr.stockiestVisit.StockiestVisitsActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.models.DCRChemistDaySamplePromotion;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.ExpenseGroup;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.LeaveTypeModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.validation.DCRValidation;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The DCR: the parts of a field day after the header, the office day and leave. */
@RunWith(RobolectricTestRunner.class)
public class DcrDayTest {

    /**
     * Turns a Calendar into the yyyy-MM-dd text the repositories take as a date key, as in
     * getDcrStatusWithDcrDate and the holiday lookup; Locale.US keeps the digits plain whatever
     * the default locale is.
     */
    static final SimpleDateFormat DB = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // ------------------------------------------------------------- chemist day

    @Test
    public void chemistDayVisitsAreRecordedForTwoChemists() {
        // Starts from a field day whose work place comes from the saved routing, so the chemist
        // section is reached with a header already saved.
        FieldRCPA field = fieldDay();
        // the company enters chemists as visits of their own (config CHEMIST_DAY)
        assertEquals(View.VISIBLE, field.findViewById(R.id.chemist_section).getVisibility());
        // Records a full visit for the chemist at row 0 and returns a fresh field screen; the
        // second chemist, at row 1, is driven by hand below so its refusal and skipping can be
        // checked.
        field = chemistVisit(field, 0);
        AddChemistVisitsActivity visit = openChemist(field, 1);
        // leaving before the visit details are entered is refused
        visit.findViewById(R.id.done_chemist_visit).performClick();
        // shownMessage reads the newest message dialog still showing, so the refusal must have
        // opened one before any other dialog appears.
        assertEquals("Please enter the visit details to proceed.", shownMessage());
        // Skipping the first step lets this chemist's flow go on without visit details.
        row((RecyclerView) visit.findViewById(R.id.chemist_components_recycler), 0, R.id.chemist_visit_skip).performClick();
        // with a follow-up entered, its step's skip still moves on to the next step
        RecyclerView steps = (RecyclerView) visit.findViewById(R.id.chemist_components_recycler);
        // Walks the adapter positions up to the first row whose view type is 7, the step whose
        // follow-up buttons are used below; the loop has no bound of its own, so such a row must
        // exist.
        int followUps = 0;
        while (steps.getAdapter().getItemViewType(followUps) != 7) {
            followUps++;
        }
        // The follow-up add button starts the follow-up screen, and its request intent is kept so
        // the result is delivered against that same request.
        row(steps, followUps, R.id.followUp_visits_add).performClick();
        Intent request = Jobs.nextStarted(visit);
        FollowUpsActivity followUp = Jobs.start(FollowUpsActivity.class, request);
        ((EditText) followUp.findViewById(R.id.remarksEditText)).setText("Restock the cardiac range");
        followUp.findViewById(R.id.submitButton).performClick();
        // Hands the follow-up screen's result code and intent back to the visit screen, then runs
        // its onResume as when it comes to the front again.
        shadowOf(visit).receiveResult(request, shadowOf(followUp).getResultCode(), shadowOf(followUp).getResultIntent());
        new android.app.Instrumentation().callActivityOnResume(visit);
        // The observer is registered only after the resume, so refreshes caused by coming back
        // from the follow-up are not counted; the base class's three-argument onItemRangeChanged
        // calls this two-argument one, so payload changes are recorded too.
        final List<Integer> changed = new ArrayList<>();
        steps.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        row(steps, followUps, R.id.followUp_visits_skip).performClick();
        // Skipping the follow-up step must notify exactly one changed range, starting at the next
        // step; with the step at position 3, for example, the list must be [4].
        assertEquals(java.util.Collections.singletonList(followUps + 1), changed);
        visit.findViewById(R.id.done_chemist_visit).performClick();
        // Done on the visit screen starts the field screen, and starting it from that intent gives
        // the refreshed summary.
        field = Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));

        // The summary gives the count and then each chemist name on its own line, in the order
        // they were visited.
        assertEquals("2 Chemist(s)\nCity Pharmacy\nApollo Chemist", text(field, R.id.chemist_details));
        DCRChemistDayVisitRepository repository = new DCRChemistDayVisitRepository(field);
        // Empty callbacks are installed before the direct getter below is used; its rows are read
        // from the return value, not from these callbacks.
        repository.setGetDCRChemistVisitCB(new DCRChemistDayVisitRepository.GetChemistVisitCB() {
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> visits) {
            }

            public void getDCRChemistsVisitFailureCB(String message) {
            }
        });
        // Row 0 is the chemist recorded by chemistVisit, with PM mode and the "Stock check"
        // remarks.
        List<DCRChemistVisit> saved = repository.getDCRChemistDayChemist(PreferenceUtils.getDCRId(field));
        assertEquals(2, saved.size());
        assertEquals("pm", saved.get(0).getVisitMode());
        assertEquals("Stock check", saved.get(0).getCv_Remarks());
        // a DVR without chemist visits has no visit span
        assertEquals(null, repository.getWorkStartTime(0));

        // the chemist samples downloaded again (a refresh after the sign-in's download) keep one row per batch
        DCRChemistDaySamplePromotion sample = new DCRChemistDaySamplePromotion(), batch = new DCRChemistDaySamplePromotion();
        // The same sample, tied to the first saved visit and holding one product batch, is bulk
        // inserted twice below; the check expects the second insert to leave a single batch row
        // for that day and visit, not two.
        sample.setDCR_Id(PreferenceUtils.getDCRId(field));
        sample.setCV_Visit_Id(saved.get(0).get_Id());
        sample.setProduct_Code("P001");
        batch.setBatch_Number("B2401");
        batch.setBatch_Current_Stock("2");
        sample.setLstuserproductbatch(java.util.Collections.singletonList(batch));
        DCRChemistDaySamplePromotionRepository samples = new DCRChemistDaySamplePromotionRepository(field);
        samples.chemistDaySamplePromotionBulkInsert(java.util.Collections.singletonList(sample));
        samples.chemistDaySamplePromotionBulkInsert(java.util.Collections.singletonList(sample));
        // Reads without a callback by day id and visit id; get(0) is the one product, and its
        // batch list must hold one entry.
        assertEquals(1, samples.getSamplePromotionListDCRIdANDVisitIdFromDBWithOutInterface(sample.getDCR_Id(), sample.getCV_Visit_Id()).get(0).getProducbatchlist().size());

        // a chemist met on a doctor visit, downloaded, keeps its customer code apart from its category
        DCRChemistVisit met = new DCRChemistVisit();
        // A chemist row shaped like a doctor-visit download: chemists id 1 under visit code DV1,
        // with customer code and category set to different values so a swap of the two columns
        // shows up when read back.
        met.setDCR_Id(sample.getDCR_Id());
        met.setDCR_Chemists_Id(1);
        met.setDCR_Visit_Code("DV1");
        met.setCv_Customer_Code("C001");
        met.setCv_Customer_Category("A");
        DCRChemistsVisitRepository chemists = new DCRChemistsVisitRepository(field);
        chemists.ChemistsBulkInsert(java.util.Collections.singletonList(met));
        // Reads by day id and chemists id 1; the code must come back as C001, not as the category
        // A.
        assertEquals("C001", chemists.getChemistVisitsBasedOnDCRId(met.getDCR_Id(), 1).get(0).getCv_Customer_Code());
    }

    /** Chemist list, the chemist at the position, visit details with PM and remarks, done. */
    private static FieldRCPA chemistVisit(FieldRCPA field, int position) {
        // The first row's add button opens the visit details, and the request intent is kept so
        // the details result reaches that request.
        AddChemistVisitsActivity visit = openChemist(field, position);
        row((RecyclerView) visit.findViewById(R.id.chemist_components_recycler), 0, R.id.chemistday_visit_add).performClick();
        Intent request = Jobs.nextStarted(visit);
        ChemistVisitDetailsActivity details = Jobs.start(ChemistVisitDetailsActivity.class, request);
        ((EditText) details.findViewById(R.id.dvdaremarks)).setText("Stock check");
        // Picks the PM radio button; the repository later gives it back as "pm" for the visit
        // mode.
        details.findViewById(R.id.dvdaradio_button_pm).performClick();
        details.findViewById(R.id.dvdasubmit_button).performClick();
        // Done on the visit screen is refused until details are entered, as the chemist test
        // shows, so the details result must reach the visit screen first.
        shadowOf(visit).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        visit.findViewById(R.id.done_chemist_visit).performClick();
        return Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));
    }

    /**
     * Opens the chemist list from the field screen's add button and taps the row at the position;
     * row() lays the list out 4000 pixels high, so the position must fall among the rows that fit.
     */
    private static AddChemistVisitsActivity openChemist(FieldRCPA field, int position) {
        field.findViewById(R.id.chemist_add).performClick();
        ChemistListActivity list = Jobs.start(ChemistListActivity.class, Jobs.nextStarted(field));
        row((RecyclerView) list.findViewById(R.id.recycler_view), position, R.id.parent_layout).performClick();
        return Jobs.start(AddChemistVisitsActivity.class, Jobs.nextStarted(list));
    }

    // --------------------------------------------------------------- stockists

    @Test
    public void stockistVisitsWithOrderAndCollectionAreRecorded() {
        FieldRCPA field = fieldDay();
        StockiestVisitsActivity visit = openStockist(field, 0);
        ((EditText) visit.findViewById(R.id.pob_amount)).setText("12.");
        // "12.", with a trailing point and no digits after it, is refused with the POB format
        // message; the same field then takes 1500.50.
        visit.findViewById(R.id.submit_button).performClick();
        assertEquals("Entered POB Amount is Invalid \n eg : 0.00", shownMessage());
        ((EditText) visit.findViewById(R.id.pob_amount)).setText("1500.50");
        ((EditText) visit.findViewById(R.id.collection_amount)).setText("800");
        ((EditText) visit.findViewById(R.id.remarks)).setText("Monthly order");
        // Submit saves the visit and starts the field screen, which is started again from that
        // intent to show the saved stockists.
        visit.findViewById(R.id.submit_button).performClick();
        field = Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));

        // The second stockist, at row 1, gets only an order amount and the PM mode.
        visit = openStockist(field, 1);
        ((EditText) visit.findViewById(R.id.pob_amount)).setText("420");
        visit.findViewById(R.id.radio_button_pm).performClick();
        visit.findViewById(R.id.submit_button).performClick();
        field = Jobs.start(FieldRCPA.class, Jobs.nextStarted(visit));

        // Each stockist line shows the name and the order amount as entered, the first keeping its
        // two decimals.
        assertEquals("Delhi Pharma Distributors | POB: 1500.50\nKarol Bagh Medical Agencies | POB: 420", text(field, R.id.stockist_details));
        final List<DCRStockiest> saved = new ArrayList<>();
        // Results arrive through the success callback, and the assertions read saved right after
        // GetDCRStockiestBasedOnDCRId, so the callback must have run before that call returns.
        DCRStockiestVisitRepository repository = new DCRStockiestVisitRepository(field);
        repository.SetDCRStockiestDetailsCB(new DCRStockiestVisitRepository.GetDCRStockiestDetailsCB() {
            public void getDCRStockiestDetailsSuccessCB(List<DCRStockiest> stockists) {
                saved.addAll(stockists);
            }

            public void getDCRStockiestDetailsFailureCB(String message) {
            }
        });
        repository.GetDCRStockiestBasedOnDCRId(PreferenceUtils.getDCRId(field));
        // Collection amount and remarks are stored as text; the visit mode is compared in upper
        // case, so either case of the stored value passes.
        assertEquals("800", saved.get(0).getCollection_Amount());
        assertEquals("Monthly order", saved.get(0).getRemarks());
        assertEquals("PM", saved.get(1).getVisit_Mode().toUpperCase());
    }

    /** rep6 sends today's visits as hourly reports: a stockist visit modified offline is not saved, and Save can be tapped again. */
    @Test
    public void stockistVisitModifiedOfflineTodayCanBeSavedAgain() {
        // Places the device at a set of coordinates and opens the calendar for a second user
        // through DcrVisitTest's helpers; that user's day is today, not a free past day.
        DcrVisitTest.deviceAt(18.5204, 73.8567);
        CalendarActivity calendar = DcrVisitTest.calendar("rep6", "rep6pass");
        DcrVisitTest.openDay(calendar, Calendar.getInstance());
        calendar.findViewById(R.id.action_a).performClick();
        Intent started = Jobs.nextStarted(calendar);
        // Frames are paused after the field intent is taken and before the screen starts, as
        // home() does for the other tests.
        ShadowChoreographer.setPaused(true);
        FieldRCPA field = DcrVisitTest.workPlace(Jobs.start(FieldRCPA.class, started), "Pune Central Beat");
        DCRStockiest stockist = new DCRStockiest();
        // The stockist row is written straight to the repository, not through the visit screen, so
        // the modify list has an entry; the failure callback ends the test with the repository's
        // message.
        stockist.setDCR_Stockiest_Id(-1);
        stockist.setDCR_Id(PreferenceUtils.getDCRId(field));
        stockist.setStockiest_Name("Pune Distributors");
        stockist.setPOB_Amount("300");
        DCRStockiestVisitRepository repository = new DCRStockiestVisitRepository(field);
        repository.SetInsertOrUpdateDCRStockiestCB(new DCRStockiestVisitRepository.InsertOrUpdateDCRStockiestCB() {
            public void getDCRInsertOrUpDateDCRStockiestSuccessCB(int id) {
            }

            public void getDCRInsertOrUpDateDCRStockiestFailureCB(String message) {
                throw new AssertionError(message);
            }
        });
        repository.InsertDCRStockiest(stockist);
        // The modify list is started with an empty intent; tap finds the MODIFY text and clicks it
        // or its nearest clickable parent.
        StockiestModify list = Jobs.start(StockiestModify.class, new Intent());
        tap(list, "MODIFY");
        StockiestVisitsActivity visit = Jobs.start(StockiestVisitsActivity.class, Jobs.nextStarted(list));
        ConnectivityManager manager = (ConnectivityManager) visit.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // The current active network is kept so it can be restored; setting it to null makes
        // ConnectivityManager report no active network.
        NetworkInfo online = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        // The try/finally restores the network even when the assertion fails, so later code in the
        // same run sees a network again.
        try {
            visit.findViewById(R.id.save_button).performClick();
            // After the offline save the button must still be enabled, so Save can be tapped again
            // once back online.
            assertTrue(visit.findViewById(R.id.save_button).isEnabled());
        } finally {
            connectivity.setActiveNetworkInfo(online);
        }
    }

    /**
     * Same shape as openChemist, using the stockist add button and list.
     */
    private static StockiestVisitsActivity openStockist(FieldRCPA field, int position) {
        field.findViewById(R.id.stockist_add).performClick();
        StockiestListActivity list = Jobs.start(StockiestListActivity.class, Jobs.nextStarted(field));
        row((RecyclerView) list.findViewById(R.id.recycler_view), position, R.id.parent_layout).performClick();
        return Jobs.start(StockiestVisitsActivity.class, Jobs.nextStarted(list));
    }

    // ---------------------------------------------------------------- expenses

    @Test
    public void expensesArePrefilledFromTheFareChartAndAddedByHand() {
        FieldRCPA field = fieldDay();
        // HQ day on the routing's Delhi - Delhi leg: the daily allowance and the SFC fare of the leg
        assertEquals("Daily Allowance : Rs. 250.0\nTravel Allowance : Rs. 80.0", text(field, R.id.expense_details));

        // The add button opens the expense screen; Daily Allowance is already prefilled, so
        // choosing it again is refused.
        field.findViewById(R.id.expense_add).performClick();
        AddExpensesActivity add = Jobs.start(AddExpensesActivity.class, Jobs.nextStarted(field));
        Spinner types = (Spinner) add.findViewById(R.id.Spinner);
        select(types, "Daily Allowance");
        ((EditText) add.findViewById(R.id.amount_edit)).setText("100");
        add.findViewById(R.id.submit_button).performClick();
        assertEquals("Selected expense has been previously added", shownMessage());
        // After the refusal the type spinner goes back to its first item, position 0.
        assertEquals(0, types.getSelectedItemPosition());
        // Miscellaneous is not among the prefilled lines; choosing it fills the amount with its
        // eligibility, 200.0, which is then overwritten.
        select(types, "Miscellaneous");
        // an eligibility-type expense that is not prefilled offers its eligibility amount
        assertEquals("200.0", text(add, R.id.amount_edit));
        ((EditText) add.findViewById(R.id.amount_edit)).setText("150");
        ((EditText) add.findViewById(R.id.remarks_edit)).setText("Parking");
        // Submit starts the field screen again; both lines are checked with contains, so their
        // order in the summary does not matter, and the prefilled travel allowance must still sit
        // beside the hand entry.
        add.findViewById(R.id.submit_button).performClick();
        field = Jobs.start(FieldRCPA.class, Jobs.nextStarted(add));
        String expenses = text(field, R.id.expense_details);
        assertTrue(expenses, expenses.contains("Miscellaneous : Rs. 150.0") && expenses.contains("Travel Allowance : Rs. 80.0"));
    }

    // ------------------------------------------------------- submit and upload

    @Test
    public void fieldDcrWithRemarksAndWorkTimeIsSubmittedAndUploaded() throws Exception {
        FieldRCPA field = fieldDay();
        // The date in dd-MMM-yyyy form is the key for the header status lookups and for the server
        // log line below.
        String date = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(field), "dd-MMM-yyyy");

        field.findViewById(R.id.remarks_add).performClick();
        AddGeneralRemarksActivity remarks = Jobs.start(AddGeneralRemarksActivity.class, Jobs.nextStarted(field));
        // Submit with empty remarks is refused before anything is saved.
        remarks.findViewById(R.id.submit_button).performClick();
        assertEquals("Please enter remarks", shownMessage());
        ((EditText) remarks.findViewById(R.id.edt_general_remarks)).setText("Covered the central beat");
        remarks.findViewById(R.id.submit_button).performClick();
        field = Jobs.start(FieldRCPA.class, Jobs.nextStarted(remarks));

        // Work time modify opens the time entry screen; each card shows a time picker fragment
        // tagged fromTime or toTime, which pickTime finds by that tag.
        field.findViewById(R.id.work_time_modify).performClick();
        DCRWorkTimeEntryActivity time = Jobs.start(DCRWorkTimeEntryActivity.class, Jobs.nextStarted(field));
        time.findViewById(R.id.fromTimeCard).performClick();
        pickTime(time, "fromTime", 18, 0);
        time.findViewById(R.id.toTimeCard).performClick();
        pickTime(time, "toTime", 9, 30);
        // 18:00 to 09:30 runs backwards within one day and is refused, and the screen stays open
        // for a second try.
        time.findViewById(R.id.submit_button).performClick();
        assertEquals("\"To Time\" should be greater than \"From Time\".", shownMessage());
        time.findViewById(R.id.fromTimeCard).performClick();
        pickTime(time, "fromTime", 9, 15);
        time.findViewById(R.id.toTimeCard).performClick();
        pickTime(time, "toTime", 18, 45);
        time.findViewById(R.id.submit_button).performClick();
        // Accepted times finish the screen instead of starting the field screen, so a new field
        // screen is started from a plain intent to read the header again.
        assertTrue(time.isFinishing());
        field = Jobs.start(FieldRCPA.class, new Intent(field, FieldRCPA.class));
        // Times show in 12-hour form with lower-case am and pm: 09:15 and 18:45 read as 09:15 am
        // and 06:45 pm.
        assertEquals("HQ | Connaught Place\nCP: Delhi Central Beat\nWork Time: 09:15 am - 06:45 pm", text(field, R.id.work_place_details));
        assertEquals("Covered the central beat", text(field, R.id.remarks_details));

        // The first dialog confirms the submit; the second, Ready To Upload, is answered with
        // upload now, which starts the upload screen.
        field.findViewById(R.id.submit_field_dcr).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Ready To Upload: upload now; the server finds nothing that stops it
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        final UploadDcrActivity upload = Jobs.start(UploadDcrActivity.class, Jobs.nextStarted(field));
        // Status 1 is checked after the submit and before the upload starts.
        assertEquals(1, new DCRHeaderRepository(field).getDcrStatusWithDcrDate(date).getDCR_Status());
        upload.findViewById(R.id.startUpload).performClick();
        // The upload screen moves on from view tasks posted to the main looper, so the wait runs
        // frames at each check; the start button reads Completed when the upload is done.
        waitWithFrames(() -> "Completed".contentEquals(((TextView) upload.findViewById(R.id.startUpload)).getText()));
        // The trailing space after the date stops a longer path that starts with the same text
        // from matching; serverLine keeps the last matching line, so an earlier upload of the same
        // day in the log does not count.
        String reply = serverLine("UploadDCRStagingV66/demo/U001/" + date + " ");
        // the server keeps the day with its routing leg and the two prefilled expenses
        assertTrue(reply, reply.contains("DVR of " + date + " uploaded successfully.") && reply.contains("\"Total_Travelled_Places\":1")
                && reply.contains("\"Total_Expense_Count\":2"));
        // the refresh after the upload brought the day back from the server
        DCRHeaderRepository headers = new DCRHeaderRepository(field);
        // The id is looked up again by date after the upload, since the day is brought back by the
        // refresh.
        int dcrId = headers.getDcrStatusWithDcrDate(date).getDCR_Id();
        DCRHeader uploaded = header(field, dcrId);
        assertEquals(1, headers.getDcrStatusWithDcrDate(date).getDCR_Status());
        // The code the server gave starts with DCR; the remarks come back with a leading ~, and
        // the start time keeps the form it was entered in.
        assertTrue(headers.getDcrHeaderDCRode(dcrId).getDCR_Code().startsWith("DCR"));
        assertEquals("~Covered the central beat", uploaded.getDCR_General_Remarks());
        assertEquals("09:15 am", uploaded.getStart_Time());
    }

    /** A work time that starts in the hour after midnight (12:30 am to 01:00 am) is saved. */
    @Test
    public void workTimeStartingInTheMidnightHourIsSaved() {
        FieldRCPA field = fieldDay();
        field.findViewById(R.id.work_time_modify).performClick();
        DCRWorkTimeEntryActivity time = Jobs.start(DCRWorkTimeEntryActivity.class, Jobs.nextStarted(field));
        time.findViewById(R.id.fromTimeCard).performClick();
        // 00:30 is picked as hour 0; it must sort before 01:00 and show as 12:30 am rather than
        // 00:30 am.
        pickTime(time, "fromTime", 0, 30);
        time.findViewById(R.id.toTimeCard).performClick();
        pickTime(time, "toTime", 1, 0);
        time.findViewById(R.id.submit_button).performClick();
        assertTrue(time.isFinishing());
        field = Jobs.start(FieldRCPA.class, new Intent(field, FieldRCPA.class));
        assertTrue(text(field, R.id.work_place_details).endsWith("Work Time: 12:30 am - 01:00 am"));
    }

    // -------------------------------------------------------------- office day

    @Test
    public void officeDcrWithTravelAndTwoActivitiesIsSubmitted() {
        DashboardActivity dashboard = home();
        Calendar day = freeDay(dashboard);
        // The date is kept in yyyy-MM-dd form for the header and upload lookups at the end of the
        // test.
        String date = DB.format(day.getTime());
        CalendarActivity calendar = openDay(dashboard, day);
        // action_b on the calendar opens the office day screen.
        calendar.findViewById(R.id.action_b).performClick();
        AttendanceActivity office = Jobs.start(AttendanceActivity.class, Jobs.nextStarted(calendar));
        // the company takes no doctors in an office day (SHOW_SAMPLE_IN_DCR_ATTENDANCE NO)
        assertEquals(false, office.findViewById(R.id.add_doctor).isShown());

        // tap finds the "Add work place" line by its text and clicks the nearest clickable view
        // around it.
        tap(office, "Add work place");
        AttendanceWorkPlaceDetailsActivity work = Jobs.start(AttendanceWorkPlaceDetailsActivity.class, Jobs.nextStarted(office));
        // Both time cards open a picker under the same tag, workTime, so each pickTime must follow
        // the click that opened its picker; 17:30 then 09:30 is refused.
        work.findViewById(R.id.from_time).performClick();
        pickTime(work, "workTime", 17, 30);
        work.findViewById(R.id.to_time).performClick();
        pickTime(work, "workTime", 9, 30);
        work.findViewById(R.id.submit_button).performClick();
        assertEquals("To time should be greater than from time", shownMessage());
        work.findViewById(R.id.from_time).performClick();
        pickTime(work, "workTime", 9, 30);
        work.findViewById(R.id.to_time).performClick();
        pickTime(work, "workTime", 17, 30);
        work.findViewById(R.id.submit_button).performClick();
        // After a valid span, the work place screen starts the office screen again.
        office = Jobs.start(AttendanceActivity.class, Jobs.nextStarted(work));

        tap(office, "Add travel");
        AddTravelDetailsActivity travel = Jobs.start(AddTravelDetailsActivity.class, Jobs.nextStarted(office));
        // the screen listens to its travel mode list a second after it opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // From and to place are both picked from the same place list; the distance field then
        // shows the 8.0 km of the Delhi to Delhi leg.
        travel.findViewById(R.id.from_place).performClick();
        pick(travel, FromPlace.class, "Delhi");
        travel.findViewById(R.id.to_place).performClick();
        pick(travel, FromPlace.class, "Delhi");
        assertEquals("8.0", text(travel, R.id.distance));
        travel.findViewById(R.id.submit_button).performClick();
        // Only the last start of the office screen is taken, since lastStarted drains every start
        // the travel screen made.
        office = Jobs.start(AttendanceActivity.class, lastStarted(travel));

        // Training, from 10:00 to 12:00, also tries an empty submit first; Meeting, from 14:00 to
        // 16:30, does not.
        office = addActivity(office, "Training", 10, 0, 12, 0, "Product training", true);
        office = addActivity(office, "Meeting", 14, 0, 16, 30, "Area review", false);
        // The office screen names only the first activity and counts the rest, one here, in a
        // label that ends with a space.
        assertEquals("Training", text(office, R.id.activity_details));
        assertEquals("1 more... ", text(office, R.id.more_activity));

        tap(office, "Add remarks");
        AddGeneralRemarksActivity remarks = Jobs.start(AddGeneralRemarksActivity.class, Jobs.nextStarted(office));
        ((EditText) remarks.findViewById(R.id.edt_general_remarks)).setText("Training day at office");
        remarks.findViewById(R.id.submit_button).performClick();
        office = Jobs.start(AttendanceActivity.class, Jobs.nextStarted(remarks));

        // Submit is confirmed, then Ready To Upload is answered with later, which goes back to the
        // calendar instead of the upload screen.
        office.findViewById(R.id.submitAttendanceDCR).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Ready To Upload: later, back to the calendar
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CalendarActivity.class.getName(), Jobs.nextStarted(office).getComponent().getClassName());

        assertEquals(1, new DCRHeaderRepository(office).getDcrStatusWithDcrDate(date).getDCR_Status());
        // The office header is found by date with flag 2; its times are stored with upper-case AM
        // and PM, while the field header above reads back in lower case.
        int dcrId = new DCRHeaderRepository(office).GetDCRIdBasedonDateandFlag(date, 2);
        DCRHeader header = header(office, dcrId);
        assertEquals("HQ", header.getCategory_Name());
        assertEquals("09:30 AM - 05:30 PM", header.getStart_Time() + " - " + header.getEnd_Time());
        assertEquals("~Training day at office", header.getDCR_General_Remarks());
        // the day's kilometres, sent with the upload, take in the travel added
        assertEquals(8.0f, new UploadDCRRepository(office).GetDCRHeaderDetails(dcrId).get(0).getTravelled_KMS(), 0.01f);
        // the upload check's local counts are found by the day's date
        assertEquals(1, new UploadDCRRepository(office).GetUploadDCRList(String.valueOf(dcrId), date).get(0).getTotal_Travelled_Places());
        // Activities come back through the success callback; index 1 is Meeting, so rows must come
        // back in the order they were added.
        final List<DCRTimeSheet> activities = new ArrayList<>();
        DCRTimeSheetRepository timeSheets = new DCRTimeSheetRepository(office);
        timeSheets.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> list) {
                activities.addAll(list);
            }

            public void getDCRActivityDetailsFailureCB(String message) {
            }
        });
        timeSheets.GetDCRActivityDetailsBasedOnDCRId(dcrId);
        assertEquals(2, activities.size());
        // Name, start time and remarks are joined into one string so a single failure message
        // shows all three.
        assertEquals("Meeting 02:00 PM Area review", activities.get(1).getActivity_Name() + " " + activities.get(1).getStart_Time() + " " + activities.get(1).getRemarks());
    }

    /** An office day entered on a day with an approved office plan copies the plan's activity. */
    @Test
    public void officeDcrOnADayWithAnApprovedOfficePlanTakesThePlansActivity() {
        DashboardActivity dashboard = home();
        Calendar day = freeDay(dashboard);
        String date = DB.format(day.getTime());
        // A plan with activity 2 and code ACT2 is saved for the chosen date, and the SQL then sets
        // its status to 1 in tran_TP_Header, matched by the same yyyy-MM-dd date.
        TPHeader plan = new TPHeader();
        plan.setActivity(2);
        plan.setActivity_Code("ACT2");
        ApprovalTest.savePlan(date, plan);
        new DatabaseHandler(dashboard).getWritableDatabase().execSQL("UPDATE tran_TP_Header SET Status = 1 WHERE TP_Date = ?", new Object[]{date});
        CalendarActivity calendar = openDay(dashboard, day);
        calendar.findViewById(R.id.action_b).performClick();
        AttendanceActivity office = Jobs.start(AttendanceActivity.class, Jobs.nextStarted(calendar));
        // Only opening the office screen, with nothing entered, must leave exactly one time sheet
        // row under the header found by date and flag 2.
        int dcrId = new DCRHeaderRepository(office).GetDCRIdBasedonDateandFlag(date, 2);
        assertEquals(1, new UploadDCRRepository(office).GetDCRTimeSheet(dcrId).size());
    }

    private static AttendanceActivity addActivity(AttendanceActivity office, String activity, int fromHour, int fromMinute,
                                                  int toHour, int toMinute, String remarks, boolean tryEmpty) {
        // The activity name opens a picker; pick starts it, taps the named row and delivers its
        // result back to the details screen.
        tap(office, "Add activity");
        AttendanceActivityDetails details = Jobs.start(AttendanceActivityDetails.class, Jobs.nextStarted(office));
        // Only when tryEmpty is set is an empty submit tried first, and it must be refused with
        // the select-activity message before any field is filled.
        if (tryEmpty) {
            details.findViewById(R.id.submit_button).performClick();
            assertEquals("Please select activity", shownMessage());
        }
        details.findViewById(R.id.activity_name).performClick();
        pick(details, AttendanceActivityList.class, activity);
        details.findViewById(R.id.from_time).performClick();
        // From and to pickers share the tag activityTime, so each pickTime must follow its own
        // card click.
        pickTime(details, "activityTime", fromHour, fromMinute);
        details.findViewById(R.id.to_time).performClick();
        pickTime(details, "activityTime", toHour, toMinute);
        ((EditText) details.findViewById(R.id.activity_remarks)).setText(remarks);
        details.findViewById(R.id.submit_button).performClick();
        return Jobs.start(AttendanceActivity.class, Jobs.nextStarted(details));
    }

    // ------------------------------------------------------------------- leave

    @Test
    public void leaveWithAnAttachmentIsApplied() throws Exception {
        DashboardActivity dashboard = home();
        Calendar day = freeDay(dashboard);
        String date = DB.format(day.getTime());
        CalendarActivity calendar = openDay(dashboard, day);
        // action_c opens the leave screen; a submit with no To Date is refused.
        calendar.findViewById(R.id.action_c).performClick();
        LeaveActivity leave = Jobs.start(LeaveActivity.class, Jobs.nextStarted(calendar));
        leave.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select To Date", shownMessage());
        chooseLeave(leave, day);

        tap(leave, "Add attachment");
        DCRAttachmentsActivity attach = Jobs.start(DCRAttachmentsActivity.class, Jobs.nextStarted(leave));
        // A small file named like a PDF is written to the app's cache directory; its file Uri is
        // handed back as the result of the picker the add button starts.
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fever-note.pdf");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("rest advised for a day".getBytes());
        }
        attach.findViewById(R.id.attachment_add_button).performClick();
        // receiveResult is given the intent the add button just started, with RESULT_OK and the
        // file's Uri.
        shadowOf(attach).receiveResult(shadowOf(attach).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        attach.findViewById(R.id.attachment_done_button).performClick();
        // Done returns to the leave screen, started again from its intent, and the reason is
        // filled in only after that return.
        leave = Jobs.start(LeaveActivity.class, Jobs.nextStarted(attach));
        // the leave screen shows the kept attachment and its choices again
        assertTrue(text(leave, R.id.attachment_name).contains("Attachment"));
        assertEquals("Sick Leave", ((Spinner) leave.findViewById(R.id.Spinner)).getSelectedItem().toString());
        ((EditText) leave.findViewById(R.id.edit_reason)).setText("Fever");
        leave.findViewById(R.id.submit_button).performClick();
        assertEquals(CalendarActivity.class.getName(), Jobs.nextStarted(leave).getComponent().getClassName());
        assertEquals(1, new DCRHeaderRepository(leave).getDcrStatusWithDcrDate(date).getDCR_Status());
        // The leave header is found by date with flag 3; its leave type is stored as the code SL,
        // checked together with the reason.
        DCRHeader header = header(leave, new DCRHeaderRepository(leave).GetDCRIdBasedonDateandFlag(date, 3));
        assertEquals("SL Fever", header.getLeave_Type_Code() + " " + header.get_Reason());
        // The attachment count is looked up with the day's date from preferences, and exactly one
        // attachment must be counted.
        assertEquals(1, new DCRLeaveAttachmentsRepository(leave).getDCRLeaveAttachmentsCountsBasedOnId(PreferenceUtils.getDCRDate(leave)));

        // a day outside every leave type's range has no types: an empty list, not an error
        final List<LeaveTypeModel> types = new ArrayList<>();
        // The failure callback throws, so a day that matches no leave type must come back through
        // the success callback with an empty list.
        LeaveTypeRepository leaveTypes = new LeaveTypeRepository(leave);
        leaveTypes.SetLeaveTypeCB(new LeaveTypeRepository.GetLeaveTypeCB() {
            public void getLeaveTypeSuccessCB(List<LeaveTypeModel> list) { types.addAll(list); }
            public void getLeaveTypeFailureCB(String error) { throw new AssertionError(error); }
        });
        // 2000-01-03 is used as a day outside every leave type's range.
        leaveTypes.GetLeaveTypes(PreferenceUtils.getCompanyCode(leave), "2000-01-03");
        assertTrue(types.isEmpty());
    }

    /** To date = the day itself (the picker's answer), Not Working type Sick Leave. */
    private static void chooseLeave(LeaveActivity leave, Calendar day) {
        // Pending transactions are run so the date picker fragment tagged toDate exists before it
        // is looked up; onDayOfMonthSelected sets the day, and OK is found by its resource name.
        leave.findViewById(R.id.ToDateCard).performClick();
        leave.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) leave.getFragmentManager().findFragmentByTag("toDate");
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(id(leave, "ok")).performClick();
        // The leave type is set only after the date; select runs frames so the selection is
        // reported as on a device.
        select((Spinner) leave.findViewById(R.id.Spinner), "Sick Leave");
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void fareOfTheDayFollowsTheStrategyOfTheExpenseType() {
        // HQ day on the routing's leg Delhi - Delhi, 8 km by bike; SFC fare 80, DFC for EX 10 a km up to 50 km
        FieldRCPA field = fieldDay();
        // On the leg's 8 km, type S takes the SFC fare of 80, E gives back the eligibility passed
        // in, 250, and D under EX prices 8 km at 10 a km, 80.
        assertEquals(80.0, new PrefillExpense(field, "HQ", false).getFare(expenseGroup("S", 0)), 0.001);
        assertEquals(250.0, new PrefillExpense(field, "HQ", false).getFare(expenseGroup("E", 250)), 0.001);
        assertEquals(80.0, new PrefillExpense(field, "EX", false).getFare(expenseGroup("D", 0)), 0.001);
        // no distance slabs for HQ
        assertEquals(0.0, new PrefillExpense(field, "HQ", false).getFare(expenseGroup("D", 0)), 0.001);
        // slabs 0 - 8 km at 10 and 8 - 50 km at 20: the leg's 8 km is priced on the first slab only
        SQLiteDatabase db = new DatabaseHandler(field).getWritableDatabase();
        // The UPDATE ends every existing distance slab at 8 km, and the INSERT … SELECT copies
        // each of them as an 8 to 50 km slab at 20 a km with the same mode, dates and category, so
        // each row gains a second slab.
        db.execSQL("UPDATE mst_DFC SET To_Km = 8");
        db.execSQL("INSERT INTO mst_DFC (From_km, To_Km, Fare_Amount, Travel_mode, Date_From, Date_To, Is_Amount_Fixed, Entity_Code, Category_Name)"
                + " SELECT 8, 50, 20, Travel_mode, Date_From, Date_To, Is_Amount_Fixed, Entity_Code, Category_Name FROM mst_DFC");
        // D_SLAB on 8 km: the distance falls wholly in the first slab, so 8 × 10 = 80, and nothing
        // is priced at 20.
        assertEquals(80.0, new PrefillExpense(field, "EX", false).getFare(expenseGroup("D_SLAB", 0)), 0.001);
        // with summed distance, two 5 km places with no SFC fare are priced by distance on their 10 km
        // (80 + 2 at 20), beside the leg's SFC 80
        int dcrId = PreferenceUtils.getDCRId(field);
        // Adds two 5 km places, both by bike under HQ and with no SFC fare, to the day's travelled
        // places by SQL.
        db.execSQL("INSERT INTO tran_DCR_Travelled_Places (DCR_Id, From_Place, To_Place, Travel_Mode, Distance, SFC_Category_Name)"
                + " VALUES (?, 'Delhi', 'Faridabad', 'BIKE', 5, 'HQ'), (?, 'Faridabad', 'Delhi', 'BIKE', 5, 'HQ')", new Object[]{dcrId, dcrId});
        ExpenseGroup summed = expenseGroup("SD", 0);
        // With distance summing on, SD prices the two places on their 10 km together: 8 × 10 = 80
        // plus 2 × 20 = 40 makes 120, and the leg's SFC 80 brings the fare to 200.
        summed.setSumDistanceNeed(1);
        assertEquals(200.0, new PrefillExpense(field, "EX", false).getFare(summed), 0.001);
        // a type the factory does not know has no strategy
        assertEquals(null, SFCFareCalculationFactory.GetSFCFareCalculationEngine("SFC"));
    }

    private static ExpenseGroup expenseGroup(String sfcType, float eligibility) {
        // Builds a group with only the fare type and eligibility set; anything else the fare
        // needs, such as sum distance, is set by the caller.
        ExpenseGroup group = new ExpenseGroup();
        group.setSFCType(sfcType);
        group.setEligibility_Amount(eligibility);
        return group;
    }

    @Test
    public void headerRulesStopTheSubmitWithTheirMessage() {
        FieldRCPA field = fieldDay();
        // The validation is built on the field screen, with false as its second argument, and each
        // headerMessage call checks one header against it.
        DCRValidation validation = new DCRValidation(field, false);
        assertEquals("Please enter work place", headerMessage(validation, "", "CP1", "Delhi Central Beat", false));
        StringBuilder longPlace = new StringBuilder();
        // The loop stops at the first length over 100: "Connaught Place " is 16 characters, so six
        // copies make 96 and seven make 112, just past the limit.
        while (longPlace.length() <= 100) {
            longPlace.append("Connaught Place ");
        }
        assertEquals("You have entered more than 100 characters in Work Place control.", headerMessage(validation, longPlace.toString(), "CP1", "Delhi Central Beat", false));
        // CAMPAIGN_PLANNER YES: a saved routing is required, and it must be one of the region's
        assertEquals("Please select Saved Routing plan", headerMessage(validation, "Connaught Place", null, null, false));
        // A routing name that is not among the region's routings is refused, even with a routing
        // code given.
        assertEquals("Your selected Saved Routing is invalid.", headerMessage(validation, "Connaught Place", "CP1", "Gurgaon Beat", false));
        // the day's own header, with the routing's travelled place, passes
        assertEquals(null, headerMessage(validation, "Connaught Place", "CP1", "Delhi Central Beat", true));
    }

    /** The message the header rules show for a header with the place and routing, or null when it passes. */
    private static String headerMessage(DCRValidation validation, String place, String cpCode, String cpName, boolean passes) {
        // The header carries only the place, the HQ category and the routing; any dialog still
        // shown is dismissed first, so shownMessage sees only what this validation opens, or null.
        DCRHeader header = new DCRHeader();
        header.setPlace_Worked(place);
        header.setCategoryName("HQ");
        header.setCP_Code(cpCode);
        header.setCP_Name(cpName);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // validateDCRHeaderList must return the expected result before its message is read.
        assertEquals(passes, validation.validateDCRHeaderList(java.util.Collections.singletonList(header), true));
        return shownMessage();
    }

    // ------------------------------------------------------------------ helpers

    /** Login of the rep and the dashboard. */
    private static DashboardActivity home() {
        // Jobs.login gives the intent that signs in the first user and opens the dashboard.
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        // The step cards size their side lines on every layout pass, which asks for the next pass:
        // frames run only in frame().
        ShadowChoreographer.setPaused(true);
        return dashboard;
    }

    /** Runs the picker the caller started, taps the row and hands the result back. */
    static void pick(Activity caller, Class<? extends Activity> type, String row) {
        // The picker's request is taken before it is started, so the result goes back against the
        // same request; frame() then lets the caller lay out the picked value.
        Intent request = Jobs.nextStarted(caller);
        Activity picker = Jobs.start(type, request);
        tap(picker, row);
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        frame();
    }

    /** Taps the view on screen that shows the text (or the nearest clickable view around it). */
    static void tap(Activity activity, String text) {
        // frame() runs first so the screen is laid out and the text is shown, because find matches
        // only views whose isShown is true.
        frame();
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no '" + text + "' on " + activity.getClass().getSimpleName());
        }
        // The climb stops at the first view with a click listener, so a label inside a clickable
        // card is tapped through the card.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order that returns the first shown TextView whose text equals
     * the string exactly; buttons match too, since they are TextViews.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Some screens start the next one more than once; the last start counts. */
    static Intent lastStarted(Activity activity) {
        // Takes the first start through Jobs.nextStarted, then drains the rest of Robolectric's
        // queue of started intents, which is empty afterwards.
        Intent last = Jobs.nextStarted(activity);
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Dashboard DCR tile, calendar, a free day, the field button, and the work place from the saved routing. */
    private static FieldRCPA fieldDay() {
        // action_a on the calendar opens the field screen for the free day.
        DashboardActivity dashboard = home();
        CalendarActivity calendar = openDay(dashboard, freeDay(dashboard));
        calendar.findViewById(R.id.action_a).performClick();
        return addWorkPlace(Jobs.start(FieldRCPA.class, Jobs.nextStarted(calendar)));
    }

    static CalendarActivity openDay(DashboardActivity dashboard, Calendar day) {
        // The dashboard's DCR tile opens the calendar, whose month view may open on a month other
        // than the day's.
        dashboard.findViewById(R.id.dashboard_dcr).performClick();
        CalendarActivity calendar = Jobs.start(CalendarActivity.class, Jobs.nextStarted(dashboard));
        FlexibleCalendarView view = (FlexibleCalendarView) calendar.findViewById(R.id.monthview_CalendarView);
        if (view.getDisplayMonth() != day.get(Calendar.MONTH)) {
            // A swipe to the day's month (the calendar opens at the month of the user's last DCR on
            // the server, before or after the day); the month list in the action bar follows when
            // laid out, as on a device. (Robolectric's spinner reports every setSelection at once,
            // even of the item already selected, and the month list and the month view would call
            // each other without end.)
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
            try {
                // The gap forward from the shown month, kept between 0 and 11 by adding 12: shown
                // December (11) with the day in January (0) gives 1, so it moves forward; shown
                // January with the day in December gives 11, so it moves back. Only one month is
                // moved per call.
                if ((day.get(Calendar.MONTH) - view.getDisplayMonth() + 12) % 12 <= 6) {
                    view.moveToNextMonth();
                } else {
                    view.moveToPreviousMonth();
                }
                frame();
            } finally {
                // The property is cleared in finally, so spinners elsewhere go back to
                // Robolectric's default reporting even if the swipe fails.
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        }
        String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        // Rows start at child 1; each week row is searched for a clickable cell whose text is the
        // day number, and the first match is clicked.
        for (int r = 1; r < view.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) view.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                View cell = week.getChildAt(c);
                if (cell.hasOnClickListeners() && text.equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                    return calendar;
                }
            }
        }
        throw new AssertionError("no day " + text);
    }

    /**
     * A working day of this or the previous month (the months the calendar offers), before today,
     * not locked, without any DCR of this user (the device holds all of the server's).
     */
    static Calendar freeDay(Context context) {
        DCRHeaderRepository headers = new DCRHeaderRepository(context);
        HolidayRepository holidays = new HolidayRepository(context);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the whole days from the first of last month to now. With 40 days and a random
        // start of 5, i = 0 looks 6 days back, i = 34 looks 40 days back, and i = 35 wraps to
        // yesterday, so each of the past 40 days is tried once and today never is.
        int days = (int) ((System.currentTimeMillis() - first.getTimeInMillis()) / 86400000L);
        int start = new Random().nextInt(days);
        for (int i = 0; i < days; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -(1 + (start + i) % days));
            String date = DB.format(day.getTime());
            // A day qualifies when it is not a Sunday, has no holiday name, has header status 99
            // for its date and is not locked by ApprovalTest's rule.
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && holidays.getHolidayName(date).isEmpty()
                    && headers.getDcrStatusWithDcrDate(date).getDCR_Status() == 99 && !ApprovalTest.locked(headers, date)) {
                return day;
            }
        }
        throw new AssertionError("no free day");
    }

    /** The saved routing of the rep's region sets category, work place and travelled places. */
    private static FieldRCPA addWorkPlace(FieldRCPA field) {
        // The routing card opens the campaign planner; row 1 of its list is tapped and the
        // planner's result delivered to the work place screen before submit.
        field.findViewById(R.id.work_place_add).performClick();
        FieldRCPAWorkDetailsActivity work = Jobs.start(FieldRCPAWorkDetailsActivity.class, Jobs.nextStarted(field));
        work.findViewById(R.id.card_view).performClick();
        Intent pick = Jobs.nextStarted(work);
        CampaignPlanner planner = Jobs.start(CampaignPlanner.class, pick);
        row((RecyclerView) planner.findViewById(R.id.recyclerview), 1, R.id.nameView).performClick();
        shadowOf(work).receiveResult(pick, shadowOf(planner).getResultCode(), shadowOf(planner).getResultIntent());
        frame();
        work.findViewById(R.id.submit_button).performClick();
        // The header and the routing's travelled places each report back with a start of the hub.
        return Jobs.start(FieldRCPA.class, lastStarted(work));
    }

    static DCRHeader header(Context context, int dcrId) {
        final List<DCRHeader> found = new ArrayList<>();
        // found.get(0) needs the callback to have run within GetDCRHeaderDetailsBasedOnDCRId and
        // to have given at least one row.
        DCRHeaderRepository repository = new DCRHeaderRepository(context);
        repository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {
            public void getDCRHeaderSuccessCB(List<DCRHeader> headers) {
                found.addAll(headers);
            }

            public void getDCRHeaderFailureCB(String message) {
            }
        });
        repository.GetDCRHeaderDetailsBasedOnDCRId(dcrId);
        return found.get(0);
    }

    /** The last line of the server's log that holds the text. */
    static String serverLine(String text) throws java.io.IOException {
        // Reads the stub server's log as ISO-8859-1, which maps every byte to a character so no
        // line fails to decode; keeps the last line containing the text, or null when none does.
        String found = null;
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/stub-server.log"), java.nio.charset.StandardCharsets.ISO_8859_1)) {
            if (line.contains(text)) {
                found = line;
            }
        }
        return found;
    }

    /** Like Jobs.waitFor, with frames running meanwhile (the upload screen goes on from posted view tasks). */
    static void waitWithFrames(final Jobs.Check check) {
        // Each poll runs frames before asking, so view tasks the upload screen posts keep running
        // while Jobs.waitFor repeats the check.
        Jobs.waitFor(new Jobs.Check() {
            public boolean done() {
                frame();
                return check.done();
            }
        });
    }

    /** A few frames: the screen is laid out, and a spinner reports its selection as on a device. */
    static void frame() {
        // Three idles of 100 ms each on the main looper's clock, 300 ms in all, running whatever
        // falls due in that time.
        for (int i = 0; i < 3; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static void select(Spinner spinner, String item) {
        // Matches items by their toString; frames after setSelection let listeners hear it, and no
        // match fails with the item's name.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                frame();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Sets the time on the picker shown under the tag and presses OK. */
    static void pickTime(Activity activity, String tag, int hour, int minute) {
        // Runs pending fragment transactions so the picker the click just showed can be found by
        // its tag; setTime sets hour and minute on the radial layout, and OK is looked up by
        // resource name in the dialog's window.
        activity.getFragmentManager().executePendingTransactions();
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag(tag);
        View root = picker.getDialog().getWindow().getDecorView();
        ((RadialPickerLayout) root.findViewById(id(activity, "time_picker"))).setTime(new Timepoint(hour, minute));
        root.findViewById(id(activity, "ok")).performClick();
    }

    static int id(Context context, String name) {
        // Looks up an id by name in the app's package; getIdentifier returns 0 when no id has that
        // name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static void clickDialogButton(int which) {
        // Takes the newest dialog Robolectric has seen and presses the button named by the
        // DialogInterface constant, for either the support or the framework AlertDialog; frame()
        // lets the screen act on the press.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        frame();
    }

    static String text(Activity activity, int viewId) {
        // The view must be a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The text of the message dialog (RootActivity.showMessagebox) on screen. */
    static String shownMessage() {
        // Searches from the newest dialog back, skipping dismissed ones and those without the
        // text_dialog view, so a message under a newer dialog is still found.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView text = (TextView) dialogs.get(i).findViewById(R.id.text_dialog);
            if (dialogs.get(i).isShowing() && text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** The view of the row at the position, after laying the list out. */
    static View row(RecyclerView list, int position, int viewId) {
        // Measuring and laying out at 1080 by 4000 pixels makes the list bind the rows that fit
        // that height; findViewHolderForAdapterPosition gives null for a row that is not laid out,
        // and a viewId of 0 returns the whole row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? item : item.findViewById(viewId);
    }
}
