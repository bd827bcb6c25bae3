/*
 * Robolectric tests that walk the tour planner as a user would. Every test logs in, opens the
 * calendar from the dashboard and works on a weekday picked by planDay(). It moves through the
 * field, office or leave entry, then checks the plan rows in the app's repository and, for uploads
 * and refreshes, what the server holds. Past the dashboard, next() builds each screen from the
 * intent the previous one started, again() rebuilds a screen that a finished child returns to, and
 * result() hands a child's result back. The main looper and the paused choreographer move only
 * through frame(), which advances 20 ms, and settle(), which repeats frames until a check holds.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.API.service.TourPlannerService;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesActivity;
import com.belvotec.pevonia.dcr.doctorVisit.AddSamplesQuantityActivity;
import com.belvotec.pevonia.dcr.header.CampaignPlanner;
import com.belvotec.pevonia.dcr.header.FromPlace;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivityList;
import com.belvotec.pevonia.db.RetrofitAPIBuilder;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.SampleProducts;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUploadModel;
import com.belvotec.pevonia.models.UpdateTPStatus;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceAccompanistListActivity;
import com.belvotec.pevonia.tourplanner.activity.AddTPAttendanceWorkPlaceDetailsActivity;
import com.belvotec.pevonia.tourplanner.activity.AddTPGeneralRemarksActivity;
import com.belvotec.pevonia.tourplanner.activity.AddTPMeetingPointActivity;
import com.belvotec.pevonia.tourplanner.activity.AddTPPlaceDetailsActivity;
import com.belvotec.pevonia.tourplanner.activity.NewTPActivity;
import com.belvotec.pevonia.tourplanner.activity.TPAccompanistUserList;
import com.belvotec.pevonia.tourplanner.activity.TPAttendanceActivityDetails;
import com.belvotec.pevonia.tourplanner.activity.TPAttendanceEntryActivity;
import com.belvotec.pevonia.tourplanner.activity.TPDoctorsTabListActivity;
import com.belvotec.pevonia.tourplanner.activity.TPFieldRCPAEntryActivity;
import com.belvotec.pevonia.tourplanner.activity.TPTravelModify;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.p_v.flexiblecalendar.FlexibleCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tour plan: the calendar, field, office and leave plans, the month upload and the refresh. */
@RunWith(RobolectricTestRunner.class)
public class TourPlanTest {

    // ---------------------------------------------------------------- jobs

    /** A day gets a draft, which the calendar shows with edit and delete; delete empties it again. */
    @Test
    public void calendarDayDraftIsShownEditedAndDeleted() {
        ActivityController<NewTPActivity> calendar = openCalendar("rep1", "rep1pass");
        NewTPActivity tp = calendar.get();
        String day = tapDay(tp, planDay());
        // Before any plan exists for the day, the header reads Yet to plan.
        assertEquals("Yet to plan", text(tp, R.id.empty_headerViewValue));

        // Reaching the field entry screen is enough to store a header for the day with status 3,
        // the status the calendar then labels as draft.
        tp.findViewById(R.id.fabField).performClick();
        next(tp, TPFieldRCPAEntryActivity.class);
        TourPlannerRepository plans = new TourPlannerRepository(tp);
        assertEquals(3, plans.getTPHeaderBasedOnDate(day).get(0).getTP_Status());

        // The test relies on resume to read the day's plan again, so the draft shows without
        // another tap; frame() lets the posted reload work run.
        calendar.pause().resume();
        frame();
        assertEquals(tp.getString(R.string.draft), text(tp, R.id.headerViewValue));
        assertEquals("Field", text(tp, R.id.tv_call_objective));
        // Edit opens the same field entry screen for the stored draft.
        click(tp, "Edit");
        next(tp, TPFieldRCPAEntryActivity.class);

        // a draft saved with another work category answers its screen once (which then goes back)
        TPHeader draft = plans.getTPHeaderBasedOnDate(day).get(0);
        draft.setIsWorkCategoryModified(1);
        // answers keeps every callback, so the string check proves exactly one call with result 1;
        // a failure would add -1 and change the string.
        final List<Integer> answers = new ArrayList<>();
        plans.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            public void InsertOrUpdateTPHeaderSuccessCB(int result) {
                answers.add(result);
            }

            public void InsertOrUpdateTPHeaderFailureCB(String message) {
                answers.add(-1);
            }
        });
        plans.insertTpHeaderDetails(draft, false, false);
        assertEquals("[1]", answers.toString());

        // Delete on the calendar card asks for confirmation, and only the dialog's own Delete
        // button removes the header; the empty view then comes back.
        click(tp, "Delete");
        press("Delete");
        assertTrue(plans.getTPHeaderBasedOnDate(day).isEmpty());
        assertEquals(View.VISIBLE, tp.findViewById(R.id.tp_empty_list).getVisibility());
    }

    /** A field plan with an accompanist, meeting point, campaign plan, doctors, a sample and remarks. */
    @Test
    public void fieldPlanIsEnteredAndSubmitted() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        Calendar when = planDay();
        String day = tapDay(tp, when);
        tp.findViewById(R.id.fabField).performClick();
        TPFieldRCPAEntryActivity field = next(tp, TPFieldRCPAEntryActivity.class);

        // The accompanist list returns by starting the field screen anew, so next() from the list
        // picks it up; screens that only finish are rebuilt with again().
        click(field, "Add accompanist");
        TPAccompanistUserList accompanists = next(field, TPAccompanistUserList.class);
        clickRow(accompanists, R.id.recyclerview, "Meera Shah");
        shadowOf(accompanists).clickMenuItem(R.id.done_icon);
        field = next(accompanists, TPFieldRCPAEntryActivity.class);

        click(field, "Add meeting point");
        AddTPMeetingPointActivity meeting = next(field, AddTPMeetingPointActivity.class);
        ((EditText) meeting.findViewById(R.id.meeting_point_entry)).setText("Clock Tower");
        click(meeting, "Submit");
        field = again(TPFieldRCPAEntryActivity.class);

        click(field, "Add work place");
        AddTPWorkPlaceDetailsActivity workPlace = next(field, AddTPWorkPlaceDetailsActivity.class);
        click(workPlace, "Submit");  // CAMPAIGN_PLANNER is YES: no plan without a campaign plan
        assertShown("Please select campaign plan");
        assertTrue(!workPlace.isFinishing());
        workPlace.findViewById(R.id.card_view_campaign_plan).performClick();
        CampaignPlanner campaign = next(workPlace, CampaignPlanner.class);
        // started is copied at once because result() needs the exact intent workPlace started, and
        // any later next() overwrites it.
        Intent request = started;
        clickRow(campaign, R.id.recyclerview, "Delhi Central Beat");
        // The campaign planner finishes with the chosen plan as its result; the CP1 code and Delhi
        // place checked later come from this hand-back.
        result(workPlace, request, campaign);
        click(workPlace, "Submit");
        field = next(workPlace, TPFieldRCPAEntryActivity.class);
        assertEquals("Delhi", text(field, R.id.from_place));

        // Two doctors are ticked; the done action is fired on the toolbar's own menu rather than
        // through the activity's options menu.
        click(field, "Add doctors");
        TPDoctorsTabListActivity doctors = next(field, TPDoctorsTabListActivity.class);
        clickRow(doctors, R.id.recycler_view, "Dr. Anil Mehta");
        clickRow(doctors, R.id.recycler_view, "Dr. Priya Nair");
        ((Toolbar) doctors.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
        field = again(TPFieldRCPAEntryActivity.class);

        // The doctor's row is tapped before Add samples, and the sample is later found under
        // doctor code D001.
        click(field, "Dr. Anil Mehta");
        click(field, "Add samples");
        AddSamplesActivity samples = next(field, AddSamplesActivity.class);
        clickRow(samples, R.id.samples_recycler, "Cardiomax 10mg Sample");
        shadowOf(samples).clickMenuItem(R.id.done_icon);
        // Choosing samples leads to a quantity screen, whose done action accepts the quantities as
        // they stand.
        AddSamplesQuantityActivity quantities = next(samples, AddSamplesQuantityActivity.class);
        shadowOf(quantities).clickMenuItem(R.id.done_icon);
        field = again(TPFieldRCPAEntryActivity.class);

        click(field, "Add remarks");
        AddTPGeneralRemarksActivity remarks = next(field, AddTPGeneralRemarksActivity.class);
        // An empty remark is refused before the real text is entered.
        click(remarks, "Submit");
        assertShown("Please enter remarks");
        ((EditText) remarks.findViewById(R.id.edt_remarks)).setText("Cardio focus");
        click(remarks, "Submit");
        field = again(TPFieldRCPAEntryActivity.class);
        // Submit has already stored the plan as status 2 while its confirmation dialog is still
        // up, which is when the checks below run.
        click(field, "Submit");
        assertShown("Do you want to submit this tour plan?");

        // Each child row is tied to the header by its TP_Entry_Id, which is how the helpers below
        // look the rows up.
        TPHeader plan = plans(field, day).get(0);
        assertEquals(2, plan.getTP_Status());
        assertEquals(1, plan.getActivity());
        assertEquals("Clock Tower", plan.getMeeting_Place());
        assertEquals("CP1", plan.getCP_Code());
        assertEquals("Cardio focus", plan.getRemarks());
        assertEquals("manager1", accompanistsOf(field, plan).get(0).getAcc_User_Name());
        assertEquals(2, doctorsOf(field, plan).size());
        assertEquals("Delhi", travelOf(field, plan).get(0).getTo_Place());
        assertEquals("P001", samplesOf(field, plan, "D001").get(0).getProduct_Code());

        // uploaded, the plan comes back with the month's refresh and keeps its work category
        final TPUploadActivity upload = uploadFromDialog();
        settle(new Jobs.Check() {
            public boolean done() {
                return !shown("Refreshing PR Details.");
            }
        });
        // Back on a fresh calendar, the day's plan is read again from storage.
        click(upload, "Go to tour planner");
        NewTPActivity shown = next(upload, NewTPActivity.class);
        tapDay(shown, when);
        assertEquals("HQ", text(shown, R.id.tv_work_category));
    }

    /** A meeting point removed from a field plan stays removed when the plan screen comes back. */
    @Test
    public void removedMeetingPointStaysRemoved() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        tapDay(tp, planDay());
        tp.findViewById(R.id.fabField).performClick();
        TPFieldRCPAEntryActivity field = next(tp, TPFieldRCPAEntryActivity.class);
        click(field, "Add accompanist");
        TPAccompanistUserList accompanists = next(field, TPAccompanistUserList.class);
        clickRow(accompanists, R.id.recyclerview, "Meera Shah");
        shadowOf(accompanists).clickMenuItem(R.id.done_icon);
        field = next(accompanists, TPFieldRCPAEntryActivity.class);
        click(field, "Add meeting point");
        AddTPMeetingPointActivity meeting = next(field, AddTPMeetingPointActivity.class);
        ((EditText) meeting.findViewById(R.id.meeting_point_entry)).setText("Clock Tower");
        click(meeting, "Submit");
        field = again(TPFieldRCPAEntryActivity.class);
        assertEquals("Clock Tower", text(field, R.id.meeting_point_details));

        // The Delete next to the meeting point asks for YES; a toast confirms the removal.
        click(field, "Delete");
        press("YES");
        assertShown("Meeting point removed successfully.");
        // The rebuilt field screen reads an empty meeting point, so the removal reached storage
        // and did not stay on the old screen only.
        field = again(TPFieldRCPAEntryActivity.class);
        assertEquals("", text(field, R.id.meeting_point_details));
    }

    /** A manager views an accompanist's approved plan for the day and copies it into his own. */
    @Test
    public void managerCopiesAccompanistsApprovedPlan() {
        NewTPActivity tp = openCalendar("manager1", "manager1pass").get();
        Calendar when = planDay();
        String day = ymd(when);
        // The approved plan is placed on the server for user U003 in region R003 after the
        // manager's login.
        approvedFieldPlanOnServer("U003", "R003", day, "Noida", "D101");
        tapDay(tp, when);
        tp.findViewById(R.id.fabField).performClick();
        TPFieldRCPAEntryActivity field = next(tp, TPFieldRCPAEntryActivity.class);
        click(field, "Add accompanist");
        TPAccompanistUserList accompanists = next(field, TPAccompanistUserList.class);
        clickRow(accompanists, R.id.recyclerview, "Sunil Rao");
        shadowOf(accompanists).clickMenuItem(R.id.done_icon);
        field = next(accompanists, TPFieldRCPAEntryActivity.class);
        // Picking an accompanist brings up a dialog offering to download that accompanist's data.
        assertShown("Download");  // the ride-along dialog offers the download it asks for
        click(field, "Later");  // the accompanist's masters need not be downloaded for this
        assertEquals("Copy accompanist: rep2", text(field, R.id.accompanist_tp_copy_name));

        // The view screen lists accompanists; tapping rep2 loads that plan for the day, and the
        // wait ends when Noida, the place stored on the server, appears.
        click(field, "View");
        ViewAccompanistsTPActivity view = next(field, ViewAccompanistsTPActivity.class);
        clickRow(view, R.id.accompanist_recycler_view, "rep2");
        final View plain = view.getWindow().getDecorView();
        settle(new Jobs.Check() {
            public boolean done() {
                return find(plain, "Noida") != null;
            }
        });
        assertEquals("Field", text(view, R.id.tv_call_objective));
        // the planned doctor as the customer master holds him
        assertNotNull(find(plain, "Dr. Rahul Verma"));
        assertNotNull(find(plain, "MDL101 | Cardiology"));
        // Copy finishes the view screen after writing the copied plan into the manager's day.
        click(view, "Copy");
        assertTrue(view.isFinishing());

        // Category, accompanist, route and doctor are all read from the manager's stored plan and
        // match rep2's approved plan.
        TPHeader plan = plans(view, day).get(0);
        assertEquals("HQ", plan.getCategory_Name());
        assertEquals("rep2", accompanistsOf(view, plan).get(0).getAcc_User_Name());
        assertEquals("Noida", travelOf(view, plan).get(0).getFrom_Place());
        assertEquals("D101", doctorsOf(view, plan).get(0).getDoctor_Code());
    }

    /** An office plan with work place, travel, activity and remarks. */
    @Test
    public void officePlanIsEnteredAndSubmitted() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        String day = tapDay(tp, planDay());
        // The attendance button opens the office entry, whose plan is stored with activity 2 as
        // checked at the end.
        tp.findViewById(R.id.fabAttendance).performClick();
        TPAttendanceEntryActivity office = next(tp, TPAttendanceEntryActivity.class);

        click(office, "Add work place");
        AddTPAttendanceWorkPlaceDetailsActivity workPlace = next(office, AddTPAttendanceWorkPlaceDetailsActivity.class);
        // The work place screen opens with Delhi HQ filled in, so Submit needs no pick.
        assertEquals("Delhi HQ", text(workPlace, R.id.work_place));
        click(workPlace, "Submit");
        office = next(workPlace, TPAttendanceEntryActivity.class);

        click(office, "Add place");
        AddTPPlaceDetailsActivity place = next(office, AddTPPlaceDetailsActivity.class);
        // Submitting with no places is refused with a from-place message.
        click(place, "Submit");
        assertShown("Please select from place");
        // Picking Delhi for both ends fills in a distance of 8.0.
        pickPlace(place, R.id.from_place, "Delhi");
        pickPlace(place, R.id.to_place, "Delhi");
        assertEquals("8.0", text(place, R.id.distance));
        click(place, "Submit");
        // Submit passes the route to the travel screen, and its done action returns to the office
        // entry; the mode is left unchanged and is stored as BIKE.
        TPTravelModify travel = next(place, TPTravelModify.class);
        shadowOf(travel).clickMenuItem(R.id.done);
        office = next(travel, TPAttendanceEntryActivity.class);

        click(office, "Add activity");
        // The activity details screen starts the activity list by itself with no tap, so next() is
        // called on it straight away.
        TPAttendanceActivityDetails activity = next(office, TPAttendanceActivityDetails.class);
        AttendanceActivityList list = next(activity, AttendanceActivityList.class);
        // Copied before the next next() call so result() can match the list's result to its
        // request.
        Intent request = started;
        clickRow(list, R.id.activity_RecyclerView, "Meeting");
        result(activity, request, list);
        office = next(activity, TPAttendanceEntryActivity.class);

        click(office, "Add remarks");
        AddTPGeneralRemarksActivity remarks = next(office, AddTPGeneralRemarksActivity.class);
        ((EditText) remarks.findViewById(R.id.edt_remarks)).setText("Monthly review");
        click(remarks, "Submit");
        office = again(TPAttendanceEntryActivity.class);
        click(office, "Submit");
        // Later declines the upload offered after submit; the plan stays stored.
        press("Later");

        TPHeader plan = plans(office, day).get(0);
        assertEquals(2, plan.getTP_Status());
        assertEquals(2, plan.getActivity());
        assertEquals("HQ", plan.getCategory_Name());
        assertEquals("ACT2", plan.getActivity_Code());
        assertEquals("Monthly review", plan.getRemarks());
        assertEquals("BIKE", travelOf(office, plan).get(0).getTravel_Mode());
    }

    /** Once its work place is saved, the office plan screen lays itself out and then rests. */
    @Test
    public void officePlanScreenRestsOnceItsWorkPlaceIsSaved() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        tapDay(tp, planDay());
        tp.findViewById(R.id.fabAttendance).performClick();
        TPAttendanceEntryActivity office = next(tp, TPAttendanceEntryActivity.class);
        click(office, "Add work place");
        AddTPAttendanceWorkPlaceDetailsActivity workPlace = next(office, AddTPAttendanceWorkPlaceDetailsActivity.class);
        click(workPlace, "Submit");
        office = next(workPlace, TPAttendanceEntryActivity.class);
        // HQ as work category shows the saved work place reached the screen before the layout
        // check.
        assertEquals("HQ", text(office, R.id.work_category));
        final View screen = office.getWindow().getDecorView();
        // settle waits for a frame that ends with no layout pending; one more frame leaving none
        // pending shows the screen's layout listeners stop asking for layout once it has settled.
        settle(new Jobs.Check() {
            public boolean done() {
                return !screen.isLayoutRequested();
            }
        });
        frame();
        assertTrue(!screen.isLayoutRequested());
    }

    /** A leave plan needs a leave type and a reason; the calendar then shows it applied offline. */
    @Test
    public void leavePlanIsEnteredAndShownApplied() {
        ActivityController<NewTPActivity> calendar = openCalendar("rep1", "rep1pass");
        // enterLeave leaves the submit dialog open, and the stored header is read while it is.
        String day = enterLeave(calendar.get(), planDay(), "Family function");
        TPHeader plan = plans(calendar.get(), day).get(0);
        // Activity 3 is the leave plan, and CL is the code stored for spinner position 1.
        assertEquals(3, plan.getActivity());
        assertEquals("CL", plan.getActivity_Code());
        assertEquals(2, plan.getTP_Status());

        // After Later, the resumed calendar labels the status-2 leave Applied (offline) and its
        // objective Not Working.
        press("Later");
        calendar.pause().resume();
        frame();
        assertEquals("Applied (offline)", text(calendar.get(), R.id.headerViewValue));
        assertEquals("Not Working", text(calendar.get(), R.id.tv_call_objective));
    }

    /** The month's applied plans go to the server, which stores them. */
    @Test
    public void monthsPlansAreUploaded() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        // The time in the reason makes it unique, so the server row compared below can only come
        // from this run.
        String day = enterLeave(tp, planDay(), "Upload check " + System.currentTimeMillis());
        String reason = plans(tp, day).get(0).getRemarks();
        // Later declines the dialog's upload so the upload goes through the calendar's menu
        // instead.
        press("Later");
        shadowOf(tp).clickMenuItem(R.id.upload);
        // The upload menu opens the month list directly, so upload() takes it from the calendar
        // rather than from a dialog.
        TPUploadActivity upload = upload(tp);
        // the row, bound again, reads the server's message as a success
        RecyclerView rows = (RecyclerView) upload.findViewById(R.id.empty_recycler_view);
        rows.getAdapter().notifyDataSetChanged();
        frame();
        assertEquals(upload.getString(R.string.success), ((TextView) rows.getChildAt(0).findViewById(R.id.txt_tpdate)).getText().toString());

        // U001 and R002 are the codes under which this class reads rep1's plans on the server.
        TPHeader stored = serverPlan("U001", "R002", day);
        assertEquals(reason, stored.getRemarks());
        assertEquals(2, stored.getTP_Status());
        assertEquals(3, stored.getActivity());
    }

    /** A day the manager already approved on the server is refused; the app takes the approved plan back. */
    @Test
    public void uploadOfAnApprovedDayIsRefused() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        Calendar when = planDay();
        // The approval lands on the server only after login, so the app holds no plan for the day
        // and enterLeave can still enter a leave.
        approvedFieldPlanOnServer("U001", "R002", ymd(when), "Delhi", "D002");
        enterLeave(tp, when, "Late leave");
        // Upload Now answers the submit dialog that enterLeave left open.
        TPUploadActivity upload = uploadFromDialog();
        settle(new Jobs.Check() {
            public boolean done() {
                return !shown("Refreshing PR Details.");
            }
        });
        // The month's row shows the failed label for the refused upload.
        assertNotNull(find(upload.getWindow().getDecorView(), upload.getString(R.string.failed)));
        // The server keeps its approved status 1 instead of taking the leave's status 2.
        assertEquals(1, serverPlan("U001", "R002", ymd(when)).getTP_Status());
        // The month's refresh after the upload brings the approved plan back in place of the leave.
        TPHeader kept = plans(upload, ymd(when)).get(0);
        assertEquals(1, kept.getTP_Status());
        assertEquals(1, kept.getActivity());
    }

    /** A plan stored on the server (entered elsewhere) comes back with the month's refresh. */
    @Test
    public void refreshBringsBackTheServersPlans() {
        NewTPActivity tp = openCalendar("rep1", "rep1pass").get();
        Calendar when = planDay();
        String day = ymd(when);
        String reason = "Entered on the web " + System.currentTimeMillis();
        // A sick leave with status 2 is stored straight on the server after login, so the app
        // learns of it only through a refresh.
        leaveOnServer("U001", "R002", day, reason);

        shadowOf(tp).clickMenuItem(R.id.tprefresh);
        TPRefreshActivity refresh = next(tp, TPRefreshActivity.class);
        Calendar first = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(tp);
        ((Spinner) refresh.findViewById(R.id.month_spinner)).setSelection(when.get(Calendar.YEAR) * 12 + when.get(Calendar.MONTH)
                - first.get(Calendar.YEAR) * 12 - first.get(Calendar.MONTH));
        frame();
        // offline, the tap does not leave the authentication dialog up
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) refresh.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) refresh.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        click(refresh, "Refresh");
        connectivity.setActiveNetworkInfo(online);
        assertTrue(!shown("Checking User Authentication.Please Wait"));
        click(refresh, "Refresh");
        // The wait ends when the success message shows in a dialog or as the latest toast.
        settle(new Jobs.Check() {
            public boolean done() {
                return shown(RuntimeEnvironment.getApplication().getString(R.string.tp_refreshed_successfully));
            }
        });

        TPHeader plan = plans(refresh, day).get(0);
        assertEquals(reason, plan.getRemarks());
        // A positive TP_Id shows the refreshed row carries the id the server gave it.
        assertTrue(plan.getTP_Id() > 0);
        // a refresh whose plan request meets a network error keeps the month's plans
        com.squareup.okhttp.Interceptor down = new com.squareup.okhttp.Interceptor() {
            public com.squareup.okhttp.Response intercept(Chain chain) throws java.io.IOException {
                if (chain.request().urlString().endsWith("GetTPHeaderDetailsV61")) throw new java.io.IOException("network down");
                return chain.proceed(chain.request());
            }
        };
        // The interceptor goes on the client of the shared builder, the same one service() uses.
        RetrofitAPIBuilder.getInstance().client().interceptors().add(down);
        try {
            click(refresh, "Refresh");
            settle(new Jobs.Check() {
                public boolean done() {
                    return shown("Download PR Failed.Try again");
                }
            });
        } finally {
            RetrofitAPIBuilder.getInstance().client().interceptors().remove(down);
        }
        // After the failed refresh the day still holds the plan, and a refresh with the network
        // back must succeed again before leaving.
        assertEquals(reason, plans(refresh, day).get(0).getRemarks());
        click(refresh, "Refresh");
        settle(new Jobs.Check() {
            public boolean done() {
                return shown(RuntimeEnvironment.getApplication().getString(R.string.tp_refreshed_successfully));
            }
        });
        // Back starts the calendar afresh, and the refreshed status-2 leave shows the applied
        // label.
        refresh.onBackPressed();
        NewTPActivity shown = next(refresh, NewTPActivity.class);
        tapDay(shown, when);
        assertEquals(shown.getString(R.string.applied), text(shown, R.id.headerViewValue));
    }

    // ---------------------------------------------------------------- steps

    /** Dashboard tile to the calendar. A manager skips the accompanist download first. */
    private static ActivityController<NewTPActivity> openCalendar(String user, String password) {
        // Jobs.login gives the intent of the first screen after login. When that screen is the
        // accompanist list, Skip moves on and the intent it starts replaces next.
        Intent next = Jobs.login(user, password);
        if (next.getComponent().getClassName().equals(PrepareMyDeviceAccompanistListActivity.class.getName())) {
            Activity list = Jobs.start(PrepareMyDeviceAccompanistListActivity.class, next);
            list.findViewById(R.id.skip).performClick();
            next = Jobs.nextStarted(list);
        }
        DashboardActivity dashboard = Jobs.start(DashboardActivity.class, next);
        // The dashboard's tour planner tile starts the calendar, which is checked to be
        // NewTPActivity before it is built by hand.
        dashboard.onTileClick(dashboard.findViewById(R.id.dashboard_tp));
        next = Jobs.nextStarted(dashboard);
        assertEquals(NewTPActivity.class.getName(), next.getComponent().getClassName());
        // The entry screens re-lay themselves out on every frame (their global-layout listeners
        // request layout), so from here frames run only as the clock moves, as on a device.
        ShadowChoreographer.setPaused(true);
        // setup() takes the calendar through create, start and resume; the frame after it lets its
        // posted work run.
        ActivityController<NewTPActivity> calendar = Robolectric.buildActivity(NewTPActivity.class, next).setup();
        frame();
        return calendar;
    }

    /** Leave FAB, the two checks of the leave form, then a casual leave with the reason. */
    private static String enterLeave(NewTPActivity tp, Calendar when, String reason) {
        // The leave form refuses a missing leave type first and then a missing reason, and both
        // refusals are checked in that order.
        String day = tapDay(tp, when);
        tp.findViewById(R.id.fabLeave).performClick();
        TPLeaveEntryActivity leave = next(tp, TPLeaveEntryActivity.class);
        click(leave, "Submit");
        assertShown(leave.getString(R.string.please_select_leave_type));
        ((Spinner) leave.findViewById(R.id.Spinner)).setSelection(1);
        // Spinner selection callbacks are posted, so a frame runs before the next Submit.
        frame();
        click(leave, "Submit");
        assertShown(leave.getString(R.string.please_enter_reason));
        ((EditText) leave.findViewById(R.id.edit_reason)).setText(reason);
        click(leave, "Submit");
        assertShown("Do you want to submit this tour plan?");
        // The submit dialog is left open for the caller, which answers it with Later or Upload
        // Now.
        return day;
    }

    /** "Upload Now" of the ready-to-upload dialog, the month's row, then Upload. */
    private static TPUploadActivity uploadFromDialog() {
        // Upload Now leads to the upload screen, and with no screen to ask, upload(null) takes its
        // start through again() from the application's record.
        press("Upload Now");
        return upload(null);
    }

    /** The upload screen that from (or, when null, a finished entry screen) started: the month's row, then Upload. */
    private static TPUploadActivity upload(Activity from) {
        // Row 0, the first month listed, is picked before Upload.
        final TPUploadActivity upload = from == null ? again(TPUploadActivity.class) : next(from, TPUploadActivity.class);
        clickRow(upload, R.id.empty_recycler_view, 0);
        click(upload, "Upload");
        // While it works the button reads Upload or In Progress, and the wait ends on any other
        // text, whether the upload succeeded or failed.
        settle(new Jobs.Check() {
            public boolean done() {
                String state = text(upload, R.id.btn_upload);
                return !state.equals("Upload") && !state.equals("In Progress");
            }
        });
        return upload;
    }

    /**
     * Opens the place picker from the given field and taps the place's row, then returns the
     * picker's result to the screen. The request intent is copied before any later next() replaces
     * it.
     */
    private static void pickPlace(Activity screen, int field, String place) {
        screen.findViewById(field).performClick();
        FromPlace picker = next(screen, FromPlace.class);
        Intent request = started;
        clickRow(picker, R.id.picker_recycler, place);
        result(screen, request, picker);
    }

    // ---------------------------------------------------------------- server data made for a test

    /** An approved field plan of a rep on the server, as the rep and his manager would leave it. */
    private static void approvedFieldPlanOnServer(String user, String region, String day, String place, String doctorCode) {
        // Header, route and doctor share TP_Entry_Id 1, which links them inside the one upload
        // model; the header goes up as applied, status 2.
        TPHeader header = new TPHeader();
        header.setTP_Date(day);
        header.setActivity(1);
        header.setTP_Status(2);
        header.setCategory_Code("HQ");
        header.setCategory_Name("HQ");
        header.setWork_Area(place);
        header.setTP_Entry_Id(1);
        TPSFC route = new TPSFC();
        route.setFrom_Place(place);
        route.setTo_Place(place);
        route.setTravel_Mode("BIKE");
        route.setDistance(8);
        route.setSFC_Region_Code(region);
        route.setTP_Entry_Id(1);
        TPDoctors doctor = new TPDoctors();
        doctor.setDoctor_Code(doctorCode);
        doctor.setDoctor_Region_Code(region);
        doctor.setTP_Entry_Id(1);
        TPUploadModel plan = new TPUploadModel();
        plan.lstTPHeaderStaging = Collections.singletonList(header);
        plan.lstTpSFCStaging = Collections.singletonList(route);
        plan.lstTPDoctorsStaging = Collections.singletonList(doctor);
        send(user, region, day, plan);
        // The approval is sent as U002 from region R001 and sets status 1 on the id the server
        // gave the plan, which serverPlan reads back just above.
        UpdateTPStatus approval = new UpdateTPStatus();
        approval.TP_Id = serverPlan(user, region, day).getTP_Id();
        approval.Status = "1";
        approval.Approved_User_Code = "U002";
        approval.Company_Code = "demo";
        try {
            service().updateTPStatus("demo", "U002", "R001", Collections.singletonList(approval)).execute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a sick leave (activity 3, code SL) with status 2 and the given reason for the user
     * and day, with no route or doctors.
     */
    private static void leaveOnServer(String user, String region, String day, String reason) {
        TPHeader header = new TPHeader();
        header.setTP_Date(day);
        header.setActivity(3);
        header.setActivity_Code("SL");
        header.setTP_Status(2);
        header.setRemarks(reason);
        header.setTP_Entry_Id(1);
        TPUploadModel plan = new TPUploadModel();
        plan.lstTPHeaderStaging = Collections.singletonList(header);
        send(user, region, day, plan);
    }

    /**
     * Uploads one plan for one day through the app's own TourPlannerService, and any error fails
     * the test.
     */
    private static void send(String user, String region, String day, TPUploadModel plan) {
        try {
            service().uploadTPDetails("demo", user, region, day, Collections.singletonList(plan)).execute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The server's plan of a user for a day, read as the app reads plans. */
    private static TPHeader serverPlan(String user, String region, String day) {
        // Start and end are both the given day and the status filter is ALL, so approved and
        // applied plans are both returned.
        TPParameterV61 query = new TPParameterV61();
        query.setCompanyCode("demo");
        query.setUserCode(user);
        query.setRegionCode(region);
        query.setStartDate(day);
        query.setEndDate(day);
        query.setTPStatus("ALL");
        try {
            List<TPHeader> found = service().getTPHeaderDetailsV61(query).execute().body().getResult();
            // Exactly one plan must exist, so a day planned twice on the server fails the
            // assertion.
            assertEquals(1, found.size());
            return found.get(0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each call makes a new service on the shared builder, whose client is the one
     * refreshBringsBackTheServersPlans adds its interceptor to.
     */
    private static TourPlannerService service() {
        return RetrofitAPIBuilder.getInstance().create(TourPlannerService.class);
    }

    // ---------------------------------------------------------------- stored plan

    private static List<TPHeader> plans(Activity a, String day) {
        return new TourPlannerRepository(a).getTPHeaderBasedOnDate(day);
    }

    /**
     * The repository answers through a callback. The list is returned right after the call, so it
     * holds whatever the callback delivered by then and stays empty on failure.
     */
    private static List<TPAccompanist> accompanistsOf(Activity a, TPHeader plan) {
        final List<TPAccompanist> rows = new ArrayList<>();
        TourPlannerRepository repository = new TourPlannerRepository(a);
        repository.SetTPAccompanistCB(new TourPlannerRepository.GetTPAccompanistCB() {
            public void GetTPAccompanistSuccessCB(List<TPAccompanist> list) {
                rows.addAll(list);
            }

            public void GetTPAccompanistFailureCB(String message) {
            }
        });
        repository.getTPAccompanistDetailsBasedOnTPId(plan.getTP_Entry_Id());
        return rows;
    }

    /**
     * Route rows come back through the same callback pattern, keyed by the plan's entry id.
     */
    private static List<TPSFC> travelOf(Activity a, TPHeader plan) {
        final List<TPSFC> rows = new ArrayList<>();
        TourPlannerRepository repository = new TourPlannerRepository(a);
        repository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            public void GetTpSFCSuccessCB(List<TPSFC> list) {
                rows.addAll(list);
            }

            public void GetTpSFCFailureCB(String message) {
            }
        });
        repository.getTPSFCDetailsBasedOnTPId(plan.getTP_Entry_Id());
        return rows;
    }

    /**
     * The field test expects two rows here for its two ticked doctors.
     */
    private static List<TPDoctors> doctorsOf(Activity a, TPHeader plan) {
        final List<TPDoctors> rows = new ArrayList<>();
        TourPlannerRepository repository = new TourPlannerRepository(a);
        repository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            public void GetTpDoctorsSuccessCB(List<TPDoctors> list) {
                rows.addAll(list);
            }

            public void GetTpDoctorsFailureCB(String message) {
            }
        });
        repository.getTPAndCPDoctorsBasedOnTPID(plan.getTP_Entry_Id());
        return rows;
    }

    /**
     * Samples are kept per doctor within an entry, so both the entry id and the doctor code select
     * them.
     */
    private static List<SampleProducts> samplesOf(Activity a, TPHeader plan, String doctor) {
        final List<SampleProducts> rows = new ArrayList<>();
        TourPlannerRepository repository = new TourPlannerRepository(a);
        repository.setTPSampleCB(new TourPlannerRepository.GetTPSampleCB() {
            public void getTPSampleSuccessCB(List<SampleProducts> list) {
                rows.addAll(list);
            }

            public void getTpSampleFailure(String error) {
            }
        });
        repository.getTPSampleBasedOnEntryIdAndDoctorCode(plan.getTP_Entry_Id(), doctor);
        return rows;
    }

    // ---------------------------------------------------------------- calendar and screens

    /**
     * The first weekday of the two months after the one the calendar opens on (the day after the
     * last approved DCR; the calendar offers that month and the two after it) that has no plan in
     * the app yet. Plans stored on the server by earlier runs come down at login, so a rerun picks
     * a new day.
     */
    private static Calendar planDay() {
        Calendar day = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(RuntimeEnvironment.getApplication());
        // Moving one month on and to day 1 starts the search on the first day of the month after
        // the one the calendar opens on.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        TourPlannerRepository plans = new TourPlannerRepository(RuntimeEnvironment.getApplication());
        // The for header steps day itself, so the Calendar returned is the same object that was
        // advanced; 62 steps cover any two months.
        for (int i = 0; i < 62; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            List<TPHeader> planned = plans.getTPHeaderBasedOnDate(ymd(day));
            // A null result and an empty list both count as a day with no plan.
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY && (planned == null || planned.isEmpty())) {
                return day;
            }
        }
        throw new AssertionError("no free day to plan");
    }

    private static String ymd(Calendar day) {
        // Locale.US keeps the digits ASCII whatever the device's default locale, matching how the
        // repository is queried.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Swipes the calendar to the day's month and taps the day; returns it as the plans store it. */
    private static String tapDay(NewTPActivity tp, Calendar day) {
        FlexibleCalendarView calendar = (FlexibleCalendarView) tp.findViewById(R.id.monthview_CalendarView);
        Calendar shown = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(tp);
        // If the calendar shows MONTH 10 and day falls in MONTH 0 of the next year, months is 12 +
        // 0 - 10 = 2, so there are at most two swipes. The bound also stops the loop if the
        // display month never matches.
        int months = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) - shown.get(Calendar.YEAR) * 12 - shown.get(Calendar.MONTH);
        while (calendar.getDisplayMonth() != day.get(Calendar.MONTH) && months-- > 0) {
            calendar.moveToNextMonth();
        }
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView cell = (TextView) week.getChildAt(c);
                // Only cells with a click listener and exactly the day number count, so cells that
                // cannot be tapped are passed over.
                if (cell.hasOnClickListeners() && cell.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                    cell.performClick();
                    frame();
                    // The activity's selected date must match, which proves the tap reached it.
                    assertEquals(ymd(day), tp.getSelectedDate());
                    return ymd(day);
                }
            }
        }
        throw new AssertionError("no day " + ymd(day));
    }

    /** The intent that the last next() started. */
    private static Intent started;

    /** Waits for the screen that from starts, and builds it. */
    private static <T extends Activity> T next(final Activity from, Class<T> type) {
        // The wait covers screens that start the next one from posted or background work.
        settle(new Jobs.Check() {
            public boolean done() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        // getNextStartedActivity takes the intent off the queue, so each start is consumed once.
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() builds a fresh instance and takes it through resume; the starting screen is not
        // paused or stopped by this.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        frame();
        return screen;
    }

    /** The screen a finished one leads back to: a new instance, built as the stack would resume it. */
    private static <T extends Activity> T again(Class<T> type) {
        frame();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // When the finished screen asked for the type, that intent and its extras are used;
        // otherwise a bare intent stands in for going back. A pending start of another type fails
        // the assertion.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (asked != null) {
            assertEquals(type.getName(), asked.getComponent().getClassName());
            intent = asked;
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        frame();
        return screen;
    }

    /** Hands the finished child's result to the screen that started it for one. */
    private static void result(Activity parent, Intent request, Activity child) {
        assertTrue(child.isFinishing());
        // receiveResult finds the request code from the intent parent started and delivers the
        // child's result code and data to parent's onActivityResult.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        frame();
    }

    /** Runs frames (the clock moves 20 ms each) until the check holds. */
    private static void settle(Jobs.Check check) {
        // The 20-second limit is wall-clock time, so network calls on other threads get real time.
        // Each pass runs one frame and then sleeps 10 ms so those calls can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!check.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            frame();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void frame() {
        // idleFor moves the main looper's clock 20 ms and runs whatever falls due, including the
        // frames the paused choreographer posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the shown view with this text (on the innermost view that handles taps), in the screen or its dialog. */
    private static void click(Activity a, String text) {
        // The screen is searched first, then the latest dialog if it is showing.
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            v = find(view(), text);
        }
        assertNotNull("no '" + text + "' on " + a.getClass().getSimpleName(), v);
        // Buttons are TextViews, so a label matches directly; a label inside a row or card climbs
        // to the nearest ancestor with a click listener, or to the root if none has one.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        frame();
    }

    /** Presses the button of the latest dialog. */
    private static void press(String button) {
        // The latest dialog is used even if it has been dismissed, and its button is found by its
        // label.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        assertNotNull("no button " + button, v);
        v.performClick();
        frame();
    }

    /** The decor of the latest shown dialog, or a blank view. */
    private static View view() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A plain View is neither a TextView nor a ViewGroup, so find() on it returns null and
        // shown() falls back to the toast.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : new View(RuntimeEnvironment.getApplication());
    }

    private static boolean shown(String text) {
        // A dialog's text or the text of the latest toast both count.
        return find(view(), text) != null || text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static void assertShown(String text) {
        // frame() first lets a dialog or toast posted by the last tap appear.
        frame();
        assertTrue("not shown: " + text, shown(text));
    }

    /** Taps the row of a list that shows the text, scrolling the list to each row in turn. */
    private static void clickRow(Activity a, int list, String text) {
        frame();
        // Several shown lists may share the id, and each is searched in turn.
        for (View rows : all(a.getWindow().getDecorView(), list)) {
            RecyclerView recycler = (RecyclerView) rows;
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                // A RecyclerView binds only rows near its viewport; scrolling to position i and
                // running a frame lays out that row so findViewByPosition can return it.
                recycler.scrollToPosition(i);
                frame();
                View item = recycler.getLayoutManager().findViewByPosition(i);
                View row = item == null ? null : find(item, text);
                if (row != null) {
                    // The climb stops at the row's item view, so a tap never goes above the row
                    // into the list itself.
                    while (!row.hasOnClickListeners() && row != item) {
                        row = (View) row.getParent();
                    }
                    row.performClick();
                    frame();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(Activity a, int list, int position) {
        frame();
        // Unlike the text version this does not scroll, so the row at that position must already
        // be laid out.
        View row = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        frame();
    }

    private static List<View> all(View v, int id) {
        List<View> found = new ArrayList<>();
        // Only views that are shown count, so a hidden list with the same id is left out.
        if (v.getId() == id && v.isShown()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return found;
    }

    private static View find(View v, String text) {
        // Depth-first in child order, this returns the first shown TextView whose whole text
        // equals the target; partial matches and hidden views are ignored.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
