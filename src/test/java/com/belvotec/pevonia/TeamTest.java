/*
 * Runs end-to-end field-force scenarios under Robolectric, often switching between two logged-in
 * users: task assignment and review, feedback ratings for a rep, messages with attachments and an
 * offline outbox, notices, documents, complaints, quick notes and tasks, and the utility screens.
 * Each scenario moves from screen to screen by clicking views. It takes the intent each activity
 * asked to start from Jobs.nextStarted and starts the next activity from it with Jobs.start. The
 * helpers at the end find views by their shown text, climb to the clickable or row view, and wait
 * for asynchronous fetches through Jobs.waitFor. Texts created here carry a stamp() suffix so they
 * differ from rows already in the lists.
 */
package com.belvotec.pevonia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.MailMessage.MessageDetailsActivity;
import com.belvotec.pevonia.MailMessage.MessageSendActivity;
import com.belvotec.pevonia.MailMessage.MessagingActivity;
import com.belvotec.pevonia.MailMessage.RecipientMessageListActivity;
import com.belvotec.pevonia.QuickNotesAndTask.CalendarForNotesAndTaskActivty;
import com.belvotec.pevonia.QuickNotesAndTask.QuickNotesActivity;
import com.belvotec.pevonia.QuickNotesAndTask.QuickNotesAndTaskTabListActivity;
import com.belvotec.pevonia.QuickNotesAndTask.QuickTaskActivity;
import com.belvotec.pevonia.complaint.ComplaintDashBoardActivity;
import com.belvotec.pevonia.complaint.DoctorComplaintListActivity;
import com.belvotec.pevonia.complaint.RaiseComplaintActivity;
import com.belvotec.pevonia.complaint.TrackComplaintActivity;
import com.belvotec.pevonia.complaint.TrackComplaintReviewActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.home.LogoutActivity;
import com.belvotec.pevonia.home.RejectionListActivity;
import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.preparemydevice.PrepareMyDeviceAccompanistListActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so lists lay out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class TeamTest {

    @Test
    public void managerAssignsTasksTheRepCompletesOneAndTheManagerReviewsIt() {
        // Both task names end in a stamp, so the waits below match only the rows this run created.
        String a = "Visit Dr Rao " + stamp(), b = "Stock check " + stamp();
        DashboardActivity manager = managerDashboard();
        ActivityController<TaskListActivity> list = taskList(manager);
        // With an empty description the add screen must refuse and show the validation dialog; the
        // same name is then added properly.
        addTask(list.get(), a, "", "Enter Task Description");
        addTask(list.get(), a, "Detail the new brand", null);
        addTask(list.get(), b, "Count the samples", null);
        // The pause and resume cycle of the controller is what brings the new tasks into the list;
        // waitShown then blocks until both rows are drawn.
        list.pause().resume();
        waitShown(list.get(), "Task Name : " + a);
        waitShown(list.get(), "Task Name : " + b);
        // a later fetch rebinds the list with its one divider
        TasKListAdapter shown = list.get().tasKListAdapter;
        list.pause().resume();
        // A different adapter object shows that the second fetch rebound the list. The decoration
        // count must still be one afterwards, so a rebind must not stack a second divider.
        Jobs.waitFor(() -> list.get().tasKListAdapter != shown);
        assertEquals(1, ((android.support.v7.widget.RecyclerView) list.get().findViewById(R.id.iceEmptyRecyclerView)).getItemDecorationCount());
        // Logout asks again for the password of the user who is logged in.
        logout(manager, "manager1pass");

        // the rep starts one task and completes it with remarks
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        // openTask waits until the details screen shows this task's name, so the status read next
        // belongs to this task.
        TaskDetailsActivity details = openTask(taskTabs(rep), a);
        assertEquals("Open", text(details, R.id.status));
        // The inprogress button moves the open task forward; the details screen then starts the
        // task tabs again, which the test starts from that intent.
        details.findViewById(R.id.inprogress).performClick();
        TaskTabListActivity tabs = Jobs.start(TaskTabListActivity.class, Jobs.nextStarted(details));
        // The toast confirms the status change before the list is reloaded.
        assertEquals("Task Status Updated", ShadowToast.getTextOfLatestToast());
        waitShown(tabs, "Task Name : " + b);
        details = openTask(tabs, a);
        assertEquals("InProgress", text(details, R.id.status));
        // Completing asks for remarks in a dialog; button_two confirms it with the typed text.
        details.findViewById(R.id.showOnlyComplete).performClick();
        android.app.Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.text_dialogAR)).setText("Met him on Monday");
        remarks.findViewById(R.id.button_two).performClick();
        tabs = Jobs.start(TaskTabListActivity.class, Jobs.nextStarted(details));
        waitShown(tabs, "Task Name : " + b);
        // Under the Completed filter only the finished task may remain, so the other stamped task
        // must be absent.
        filter(tabs, "Completed");
        waitShown(tabs, "Task Name : " + a);
        assertNull(find(tabs.getWindow().getDecorView(), "Task Name : " + b));
        logout(rep, "rep1pass");

        // the manager sees it completed among the tasks he assigned and marks it reviewed
        manager = managerDashboard();
        tabs = taskTabs(manager);
        waitShown(tabs, "Task Name : " + a);
        ((View) find(tabs.getWindow().getDecorView(), "Assigned by me").getParent()).performClick();
        // Show All comes first so both tasks are seen under the assigned-by-me tab before
        // narrowing to Completed.
        filter(tabs, "Show All");
        waitShown(tabs, "Task Name : " + b);
        filter(tabs, "Completed");
        details = openTask(tabs, a);
        assertEquals("Completed", text(details, R.id.status));
        assertEquals("Met him on Monday", text(details, R.id.remarks));
        // For a completed task opened by the user who assigned it, the same inprogress button
        // marks it reviewed; the screen it starts is only taken from the queue, not opened.
        details.findViewById(R.id.inprogress).performClick();
        Jobs.nextStarted(details);

        // reviewed tasks leave the lists for the reviewed history
        TaskListActivity tasks = taskList(manager).get();
        waitShown(tasks, "Task Name : " + b);
        ((android.support.v7.widget.Toolbar) tasks.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.reviewedHistory, 0);
        Activity history = Jobs.start(TaskReviewedHistoryListActivity.class, Jobs.nextStarted(tasks));
        View row = rowOf(history, "Task Name : " + a);
        assertNotNull(find(row, "Status : Reviewed"));
        // The reviewed date uses an English locale with a day, a three-letter month and a year, so
        // the expected text matches whatever the default locale is.
        assertNotNull(find(row, "Reviewed On : " + new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(new java.util.Date())));
        // The other task was never completed, so it must not show up in the reviewed history.
        assertNull(find(history.getWindow().getDecorView(), "Task Name : " + b));
    }

    @Test
    public void managerRatesARepAndReadsTheFeedbackBack() {
        String overall = "Keep it up " + stamp();
        DashboardActivity manager = managerDashboard();
        // The dashboard_ice entry opens a user list. A tapped user opens an options dialog, and
        // that dialog is awaited because it appears only after the click has been handled.
        shadowOf(manager).clickMenuItem(R.id.dashboard_ice);
        Activity users = Jobs.start(RejectionListActivity.class, Jobs.nextStarted(manager));
        waitShown(users, "Sunil Rao");
        click(users, "Sunil Rao");
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iceOption) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iceOption).performClick();
        IceListActivity ice = Jobs.start(IceListActivity.class, Jobs.nextStarted(users));
        waitShown(ice, "2.Product knowledge");

        // a date first, then a rating for every question
        ice.findViewById(R.id.submitICEButton).performClick();
        assertEquals("Select feedback date", dialogText());
        Calendar day = Calendar.getInstance();
        // The feedback date lies 1 to 300 days back and changes from run to run. For example, with
        // nanoTime % 300 = 41 the day moves 42 days into the past.
        day.add(Calendar.DAY_OF_MONTH, -1 - (int) (System.nanoTime() % 300));
        ice.findViewById(R.id.feedbackDate).performClick();
        // The date picker fragment is added by a pending transaction. Executing it makes
        // findFragmentByTag("Date") return the fragment, and onDateSet is then called as if the
        // user had picked the day.
        ice.getFragmentManager().executePendingTransactions();
        ice.onDateSet((DatePickerDialog) ice.getFragmentManager().findFragmentByTag("Date"), day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        View first = rowOf(ice, "1.Opening of the call"), second = rowOf(ice, "2.Product knowledge");
        // Only the first question is rated at this point, so the next submit must name the unrated
        // second question.
        click(first, "Excellent");
        ((EditText) first.findViewById(R.id.etRemarks)).setText("Good opening");
        ((EditText) second.findViewById(R.id.overAllRemarks)).setText(overall);
        ice.findViewById(R.id.submitICEButton).performClick();
        // The exact wording of the app's validation message is asserted, including its grammar.
        assertEquals("You are missed to rating for Product knowledge", dialogText());
        click(second, "Good");
        ice.findViewById(R.id.submitICEButton).performClick();
        // The success toast is awaited instead of checked at once, because the submit completes
        // later.
        Jobs.waitFor(() -> "submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // the feedback list of the rep, then the ratings of this one
        ((android.support.v7.widget.Toolbar) ice.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.listOfFeebBack, 0);
        Activity history = Jobs.start(IceFeedBackHistoryListActivity.class, Jobs.nextStarted(ice));
        // The history shows the evaluated date as dd-MMM-yyyy in English, so the chosen day is
        // formatted the same way to find its row.
        String date = new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(day.getTime());
        waitShown(history, "Evaluated For Date : " + date);
        // clickLast takes the last matching row, which is the newest entry when earlier runs left
        // rows for the same date.
        clickLast(history, "Evaluated For Date : " + date);
        Activity details = Jobs.start(IceFeedbackHistoryListDetailsActivity.class, Jobs.nextStarted(history));
        waitShown(details, "Over All Feedback Remarks : " + overall);
        // The header names the evaluated user by login and by display name together.
        assertNotNull(find(details.getWindow().getDecorView(), "Evaluated For(User Name) : rep2(Sunil Rao)"));
        View rating = rowOf(details, "Questions : Opening of the call");
        assertNotNull(find(rating, "Rating : Excellent"));
        assertNotNull(find(rating, "Remarks : Good opening"));
        rating = rowOf(details, "Questions : Product knowledge");
        assertNotNull(find(rating, "Rating : Good"));
        // The second question got no remark, and the details screen shows that as NA.
        assertNotNull(find(rating, "Remarks : NA"));

        // the joint working dates of this month, both ways, can give the feedback date
        ((android.support.v7.widget.Toolbar) ice.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.jointWorkingDates, 0);
        // The joint-working screen is started from the feedback screen, which is still running
        // behind the history screens.
        Activity dates = Jobs.start(IceViewJointWorkDatesDetailsActivity.class, Jobs.nextStarted(ice));
        waitShown(dates, "My joint working date(s) with Sunil Rao");
        assertNotNull(find(dates.getWindow().getDecorView(), "Sunil Rao joint working date(s) with me"));
    }

    @Test
    public void aMessageWithAnAttachmentIsReadAndAnsweredByTheRecipient() throws Exception {
        String subject = "Stock at Noida " + stamp();
        // The sender logs in as a rep, so login goes straight to the dashboard without the
        // manager's device step.
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        MessagingActivity mail = mailbox(rep);
        mail.findViewById(R.id.fab_compose).performClick();
        MessageSendActivity send = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(mail));
        ((EditText) send.findViewById(R.id.message_subject)).setText(subject);
        ((EditText) send.findViewById(R.id.message_content)).setText("Please send 20 strips.");
        // Sending with no recipient is refused by a dialog before anything leaves the screen.
        send.findViewById(R.id.message_send_button).performClick();
        assertEquals("Please select at least one recipient.", dialogText());

        pickRecipient(send, "Sunil Rao");
        assertEquals("To : Sunil Rao", text(send, R.id.message_to));
        // The attachment is a small file in the activity's cache, written as UTF-8 bytes so the
        // download can be compared with them later.
        java.io.File file = new java.io.File(send.getCacheDir(), "price-list.txt");
        byte[] content = ("Prices of " + subject).getBytes("UTF-8");
        java.nio.file.Files.write(file.toPath(), content);
        send.findViewById(R.id.message_attach_button).performClick();
        // The attach button starts a picker. Its result, carrying the file Uri, is handed back to
        // the send screen for the same request intent, just as the picker would return it.
        shadowOf(send).receiveResult(Jobs.nextStarted(send), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        send.findViewById(R.id.message_send_button).performClick();
        Jobs.waitFor(() -> "Message sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        mail.findViewById(R.id.fab_compose).performClick();
        // A second message with the prefixed subject is sent so the swipe at the end has a row of
        // its own.
        MessageSendActivity second = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(mail));
        ((EditText) second.findViewById(R.id.message_subject)).setText("Swiped " + subject);
        pickRecipient(second, "Sunil Rao");
        second.findViewById(R.id.message_send_button).performClick();
        // This message has no attachment, and the test waits for the send screen to finish instead
        // of for a toast.
        Jobs.waitFor(() -> second.isFinishing());
        logout(rep, "rep1pass");

        // the recipient reads it with its attachment, and answers
        DashboardActivity rep2 = Jobs.start(DashboardActivity.class, Jobs.login("rep2", "rep2pass"));
        MessagingActivity inbox = mailbox(rep2);
        // The recipient's inbox must list the subject once its fetch has finished.
        waitShown(inbox, subject);
        // the stored header keeps its own rich-text flag (none is sent), not the message code
        assertNull(stored(inbox, false).get(0).getIs_Richtext());
        click(inbox, subject);
        MessageDetailsActivity details = Jobs.start(MessageDetailsActivity.class, Jobs.nextStarted(inbox));
        waitShown(details, "Please send 20 strips.");
        assertEquals("Ravi Kumar", text(details, R.id.from_text));
        android.support.v7.widget.RecyclerView files = (android.support.v7.widget.RecyclerView) details.findViewById(R.id.msg_attachment_recycler_view);
        // Exactly one attachment row is bound, and downloading it must return the bytes written
        // above.
        assertEquals(1, files.getAdapter().getItemCount());
        // download decodes as ISO-8859-1, one char per byte. The expected text is rebuilt from the
        // same bytes as UTF-8, and the two agree because the content is plain ASCII.
        assertEquals(new String(content, "UTF-8"), download(files.getChildAt(0).findViewById(R.id.img_attachment)));

        // Reply fills the subject with a "Re: " prefix and the sender as recipient, which the next
        // two lines check.
        details.findViewById(R.id.txt_reply).performClick();
        MessageSendActivity reply = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(details));
        assertEquals("Re: " + subject, ((EditText) reply.findViewById(R.id.message_subject)).getText().toString());
        assertEquals("To : Ravi Kumar", text(reply, R.id.message_to));
        reply.findViewById(R.id.message_send_button).performClick();
        Jobs.waitFor(() -> reply.isFinishing());

        // forwarded with one more file, the message keeps its own attachment as well
        details.findViewById(R.id.msg_forward).performClick();
        // The forward is started from the same details screen, which is still running behind the
        // finished reply.
        MessageSendActivity forward = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(details));
        pickRecipient(forward, "Meera Shah");
        forward.findViewById(R.id.message_attach_button).performClick();
        shadowOf(forward).receiveResult(Jobs.nextStarted(forward), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        forward.findViewById(R.id.message_send_button).performClick();
        Jobs.waitFor(() -> "Message sent successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // messaging_send switches the mailbox to the sent folder, where the reply and the forward
        // sent by this user appear; loaded waits for that folder's fetch.
        inbox.findViewById(R.id.messaging_send).performClick();
        loaded(inbox);
        waitShown(inbox, "Re: " + subject);
        click(inbox, "Fwd: " + subject);
        MessageDetailsActivity forwarded = Jobs.start(MessageDetailsActivity.class, Jobs.nextStarted(inbox));
        waitShown(forwarded, "Please send 20 strips.");
        // Two attachment rows are expected: the original file carried over and the one added while
        // forwarding.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) forwarded.findViewById(R.id.msg_attachment_recycler_view)).getAdapter().getItemCount());

        // selected in the inbox and deleted, the message moves to the trash
        inbox.findViewById(R.id.messaging_inbox).performClick();
        // messaging_inbox returns to the inbox folder, and the wait for its fetch comes before the
        // swipe and the delete.
        loaded(inbox);
        // so does one swiped away whose snackbar the next one replaces
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) inbox.findViewById(R.id.empty_recycler_view);
        // The ItemTouchHelper sits on the list as item decoration 0. Its private mCallback field
        // is read by reflection so onSwiped can be called directly, without a drag gesture.
        android.support.v7.widget.helper.ItemTouchHelper.Callback swipe = org.robolectric.util.ReflectionHelpers.getField(rows.getItemDecorationAt(0), "mCallback");
        swipe.onSwiped(rows.findContainingViewHolder(rowOf(inbox, "Swiped " + subject)), android.support.v7.widget.helper.ItemTouchHelper.RIGHT);
        // A second snackbar replaces the one from the swipe; letting the main looper run for one
        // second lets any delayed work it posted run.
        inbox.showSnackBar("next");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A long click starts selection mode on the row; the delete action is then sent to the
        // action-mode handler as a menu item with that id.
        assertTrue(rowOf(inbox, subject).performLongClick());
        inbox.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.item_delete));
        Jobs.waitFor(() -> find(inbox.getWindow().getDecorView(), subject) == null);
        // messaging_delete opens the trash folder, which must then list both the deleted and the
        // swiped message.
        inbox.findViewById(R.id.messaging_delete).performClick();
        loaded(inbox);
        waitShown(inbox, subject);
        waitShown(inbox, "Swiped " + subject);
    }

    @Test
    public void offlineAMessageWaitsInTheOutboxUntilSentAgain() throws Exception {
        String subject = "Leave on Friday " + stamp();
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep2", "rep2pass"));
        MessagingActivity mail = mailbox(rep);
        mail.findViewById(R.id.fab_compose).performClick();
        MessageSendActivity send = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(mail));
        // Here the recipient is picked first, so the missing subject is the error the send
        // reports.
        pickRecipient(send, "Meera Shah");
        send.findViewById(R.id.message_send_button).performClick();
        assertEquals("Please enter the subject.", dialogText());
        ((EditText) send.findViewById(R.id.message_subject)).setText(subject);
        java.io.File file = new java.io.File(send.getCacheDir(), "leave-form.txt");
        java.nio.file.Files.write(file.toPath(), ("Leave form " + subject).getBytes());
        send.findViewById(R.id.message_attach_button).performClick();
        shadowOf(send).receiveResult(Jobs.nextStarted(send), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // With no active network the send finishes the screen at once, and the message is kept
        // locally.
        offline(true);
        send.findViewById(R.id.message_send_button).performClick();
        assertTrue(send.isFinishing());

        // sent again from the outbox while still offline, it stays one message there
        shadowOf(mail).clickMenuItem(R.id.item_outbox);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(mail, subject);
        MessageSendActivity offlineAgain = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(mail));
        offlineAgain.findViewById(R.id.message_send_button).performClick();
        assertTrue(offlineAgain.isFinishing());
        // Sending again offline must not add a second copy: the outbox holds one message, still
        // with its attachment path.
        assertEquals(1, stored(offlineAgain, true).size());
        assertNotNull(stored(offlineAgain, true).get(0).getAttachment_Path1());

        // back online, the outbox holds it; sent from there it leaves the outbox for the sent folder
        offline(false);
        shadowOf(mail).clickMenuItem(R.id.item_outbox);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(mail, subject);
        MessageSendActivity again = Jobs.start(MessageSendActivity.class, Jobs.nextStarted(mail));
        // Reopened from the outbox, the message keeps its recipient.
        assertEquals("To : Meera Shah", text(again, R.id.message_to));
        again.findViewById(R.id.message_send_button).performClick();
        Jobs.waitFor(() -> "Message sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the message has been sent online, no outbox message is left.
        assertEquals(0, stored(again, true).size());
        // Back returns from the outbox to the mailbox folders; loaded waits for that refresh
        // before switching to the sent folder.
        mail.onBackPressed();
        loaded(mail);
        mail.findViewById(R.id.messaging_send).performClick();
        loaded(mail);
        waitShown(mail, subject);
        // with the file it was kept with, uploaded now
        click(mail, subject);
        // The message object travels as a serializable extra in the intent the sent folder
        // started, and the key is itself a string resource.
        String path = ((com.belvotec.pevonia.models.MailMessaging) Jobs.nextStarted(mail).getSerializableExtra(mail.getString(R.string.message_obj))).getAttachment_Path1();
        // Once uploaded, the kept path must be relative and end with the file's name; the path is
        // the failure message.
        assertTrue(path, path != null && path.endsWith("leave-form.txt") && !new java.io.File(path).isAbsolute());
    }

    @Test
    public void theRepReadsTheNoticesAndTheAlertsCountNoneUnread() throws Exception {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep3", "rep3pass"));
        shadowOf(rep).clickMenuItem(R.id.dashboard_notice_board);
        com.belvotec.pevonia.noticeboard.NoticeBoardActivity board = Jobs.start(com.belvotec.pevonia.noticeboard.NoticeBoardActivity.class, Jobs.nextStarted(rep));
        waitShown(board, "Quarterly sales meet");
        // Both notices are opened, and only the second one has a body, an attachment and a link to
        // check.
        for (String title : new String[]{"Quarterly sales meet", "Cardiomax launch kit"}) {
            click(board, title);
            Activity notice = Jobs.start(com.belvotec.pevonia.noticeboard.NoticeBoardContentActivity.class, Jobs.nextStarted(board));
            assertEquals(title, text(notice, R.id.notice_title));
            if (title.startsWith("Cardiomax")) {
                assertEquals("The Cardiomax brochure and the Gastrofix leaflet are ready for detailing.", text(notice, R.id.notice_body));
                assertEquals("gastrofix-leaflet.png", text(notice, R.id.notice_attachment));
                assertEquals("https://crm.demo.example/demo/cardiomax-brochure.html", text(notice, R.id.notice_hyperlink));
                // ISO-8859-1 maps each byte to one char, and a PNG file starts with byte 0x89
                // followed by the letters PNG, so chars 1 to 3 read "PNG".
                assertEquals("PNG", download(notice.findViewById(R.id.notice_attachment)).substring(1, 4));
            }
            // Each notice is finished so the next one opens from the board.
            notice.finish();
        }

        // a pull to refresh sends the read notices; they come back read (plain, not bold)
        board.onRefresh();
        Jobs.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) board.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        for (String title : new String[]{"Quarterly sales meet", "Cardiomax launch kit"}) {
            android.graphics.Typeface face = ((TextView) find(board.getWindow().getDecorView(), title)).getTypeface();
            // A null typeface counts as plain, as does any face that is not bold.
            assertTrue(face == null || !face.isBold());
        }

        // leaving the tasks opens the alerts, which count the notices as read
        TaskTabListActivity tasks = taskTabs(rep);
        // Back from the task tabs opens the alerts screen, which is checked through the intent the
        // tabs started.
        tasks.onBackPressed();
        Activity alerts = Jobs.start(com.belvotec.pevonia.dashboard.AlertCountActivity.class, Jobs.nextStarted(tasks));
        // The count view is found through the parent of the label, since both sit in the same row.
        View notices = (View) find(alerts.getWindow().getDecorView(), "Notice Board").getParent();
        // The count is awaited because it loads after the screen opens; it must reach "0".
        Jobs.waitFor(() -> "0".equals(((TextView) notices.findViewById(R.id.alert_count)).getText().toString()));
        click(alerts, "Notice Board");
        assertEquals(com.belvotec.pevonia.noticeboard.NoticeBoardActivity.class.getName(), Jobs.nextStarted(alerts).getComponent().getClassName());
    }

    @Test
    public void theRepDownloadsOneOfHisDocuments() throws Exception {
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        shadowOf(rep).clickMenuItem(R.id.dashboard_documents);
        Activity documents = Jobs.start(com.belvotec.pevonia.MyDocuments.MyDocumentsActivity.class, Jobs.nextStarted(rep));
        waitShown(documents, "Gastrofix leaflet");
        // The category text is looked up inside the policy row only.
        assertNotNull(find(rowOf(documents, "Field force policy"), "Policy"));
        // A document meant for another role must not be listed at all.
        assertNull(find(documents.getWindow().getDecorView(), "Area manager handbook"));

        assertEquals("PNG", download(rowOf(documents, "Gastrofix leaflet")).substring(1, 4));
        // The download request is titled with the document name plus its file extension.
        assertEquals("Gastrofix leaflet.png", shadowOf(lastDownload(documents)).getTitle());
        // The success toast is compared with the app's own spelling.
        Jobs.waitFor(() -> "Document downloded successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRepRaisesComplaintsAndTracksThem() {
        String stamp = stamp();
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        shadowOf(rep).clickMenuItem(R.id.dashboard_complaint);
        Activity complaints = Jobs.start(ComplaintDashBoardActivity.class, Jobs.nextStarted(rep));
        // Each call returns the complaint dashboard to use next: the same one after a validation
        // error, a newly started one after a save.
        complaints = raiseComplaint(complaints, "Dr. Anil Mehta", "", "", "Please enter data in the problem field");
        // new char[101] holds 101 '\0' chars, and replace turns each into 'x', giving 101
        // characters, one over the 100-character limit.
        complaints = raiseComplaint(complaints, "Dr. Anil Mehta", new String(new char[101]).replace('\0', 'x'), "Old stock", "Problem content should not exceed more than 100 characters");
        complaints = raiseComplaint(complaints, "Dr. Anil Mehta", "Samples expired " + stamp, "", "Please enter data in the Remarks field");
        // The same problem text that was refused for empty remarks now saves with remarks.
        complaints = raiseComplaint(complaints, "Dr. Anil Mehta", "Samples expired " + stamp, "Batch B12 expired last month", null);
        complaints = raiseComplaint(complaints, "Dr. Priya Nair", "Late delivery " + stamp, "Stockist delivered after a week", null);

        // both are open among the region's complaints; one is reviewed in full
        complaints.findViewById(R.id.track_complaint_card_view).performClick();
        Activity track = Jobs.start(TrackComplaintActivity.class, Jobs.nextStarted(complaints));
        View row = rowOf(track, "Late delivery " + stamp);
        assertNotNull(find(row, "Name: Dr. Priya Nair"));
        assertNotNull(find(row, "Type: Doctor"));
        // today() gives the dd/MM/yyyy form the row shows for a complaint raised now.
        assertNotNull(find(row, today()));
        click(track, "Samples expired " + stamp);
        Activity review = Jobs.start(TrackComplaintReviewActivity.class, Jobs.nextStarted(track));
        assertNotNull(find(review.getWindow().getDecorView(), "Name: Dr. Anil Mehta"));
        assertNotNull(find(review.getWindow().getDecorView(), "Batch B12 expired last month"));
        // a complaint dated without a time (seed) is listed and opens too
        click(track, "Dented cartons");
        review = Jobs.start(TrackComplaintReviewActivity.class, Jobs.nextStarted(track));
        assertNotNull(find(review.getWindow().getDecorView(), "Two cartons came dented"));
        logout(rep, "rep1pass");

        // the manager tracks the complaints of the rep's region
        DashboardActivity manager = managerDashboard();
        shadowOf(manager).clickMenuItem(R.id.dashboard_complaint);
        complaints = Jobs.start(ComplaintDashBoardActivity.class, Jobs.nextStarted(manager));
        complaints.findViewById(R.id.track_complaint_card_view).performClick();
        Activity users = Jobs.start(RejectionListActivity.class, Jobs.nextStarted(complaints));
        waitShown(users, "Ravi Kumar");
        click(users, "Ravi Kumar");
        track = Jobs.start(TrackComplaintActivity.class, Jobs.nextStarted(users));
        assertNotNull(find(rowOf(track, "Samples expired " + stamp), "Name: Dr. Anil Mehta"));
    }

    @Test
    public void quickNotesAndTasksOnTheirCalendar() {
        String note = "Call Dr Rao " + stamp(), task = "Book the hall " + stamp();
        DashboardActivity rep = Jobs.start(DashboardActivity.class, Jobs.login("rep1", "rep1pass"));
        shadowOf(rep).clickMenuItem(R.id.dashboard_quick_notes);
        CalendarForNotesAndTaskActivty calendar = Jobs.start(CalendarForNotesAndTaskActivty.class, Jobs.nextStarted(rep));
        // Two free days are needed: one for the note and one for the task.
        java.util.List<String> days = freeNoteDays(calendar, 2);

        // a free day offers to add: a note there, then a task on the next free day
        clickDay(calendar, days.get(0));
        // On a free day the floating action menu becomes visible; action_b adds a note and
        // action_c adds a task.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.multiple_actions).getVisibility());
        calendar.findViewById(R.id.action_b).performClick();
        QuickNotesActivity notes = Jobs.start(QuickNotesActivity.class, Jobs.nextStarted(calendar));
        ((EditText) notes.findViewById(R.id.qn_title)).setText(note);
        notes.findViewById(R.id.qn_save).performClick();
        // A title without notes is refused by the validation dialog.
        assertEquals("Please enter the title and the notes.", dialogText());
        ((EditText) notes.findViewById(R.id.qn_description)).setText("Ask for the trial results");
        notes.findViewById(R.id.qn_save).performClick();
        Jobs.waitFor(() -> notes.isFinishing());

        clickDay(calendar, days.get(1));
        calendar.findViewById(R.id.action_c).performClick();
        QuickTaskActivity tasks = Jobs.start(QuickTaskActivity.class, Jobs.nextStarted(calendar));
        ((EditText) tasks.findViewById(R.id.qn_title)).setText(task);
        ((EditText) tasks.findViewById(R.id.qn_description)).setText("Sixty seats");
        tasks.findViewById(R.id.qn_due_date).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 0 is January, which the field shows as 01.
        picker.updateDate(2031, 0, 15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted; idling writes the chosen date into the field
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("15/01/2031", text(tasks, R.id.qn_due_date));
        tasks.findViewById(R.id.qn_save).performClick();
        Jobs.waitFor(() -> tasks.isFinishing());

        // a day with entries lists them
        clickDay(calendar, days.get(1));
        QuickNotesAndTaskTabListActivity list = Jobs.start(QuickNotesAndTaskTabListActivity.class, Jobs.nextStarted(calendar));
        // Clicking a day that has entries opens the tab list instead of the add menu.
        View row = rowOf(list, task);
        assertNotNull(find(row, "Open"));
        assertNotNull(find(row, "15/01/2031"));
        // its status, tapped, changes from Open to Closed, which the server keeps
        row.findViewById(R.id.status_layout).performClick();
        assertTrue(((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.openadioButton)).isChecked());
        View progress = row.findViewById(R.id.status_progress);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Closed");
        Jobs.waitFor(() -> progress.getVisibility() == View.GONE);
        // bound again, as after scrolling, the row keeps the new status
        ((android.support.v7.widget.RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(find(rowOf(list, task), "Closed"));
        // The list for the day is opened again so the status is read from a fresh load, not from
        // the old adapter.
        clickDay(calendar, days.get(1));
        list = Jobs.start(QuickNotesAndTaskTabListActivity.class, Jobs.nextStarted(calendar));
        assertNotNull(find(rowOf(list, task), "Closed"));
        clickDay(calendar, days.get(0));
        list = Jobs.start(QuickNotesAndTaskTabListActivity.class, Jobs.nextStarted(calendar));
        row = rowOf(list, note);
        assertNotNull(find(row, "Ask for the trial results"));

        // deleted, the note leaves the list and its day is free again
        row.findViewById(R.id.layout_delete).performClick();
        // OK confirms the delete in the dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        // The lambda below can only capture an effectively final variable, and list is reassigned
        // above, so a final copy is taken.
        QuickNotesAndTaskTabListActivity notesOfDay = list;
        Jobs.waitFor(() -> find(notesOfDay.getWindow().getDecorView(), note) == null);
        // getDateStatus is true for a free day: the deleted note's day is free again, while the
        // task's day still has an entry.
        com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository days2 = new com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository(list);
        assertTrue(days2.getDateStatus(days.get(0)));
        assertFalse(days2.getDateStatus(days.get(1)));

        // another year whose calendar cannot be fetched (offline) leaves the screen free, on its year
        String year = com.belvotec.pevonia.preference.PreferenceUtils.getSelectedQNYear(calendar);
        offline(true);
        shadowOf(calendar).clickMenuItem(R.id.yearChangeMenu);
        android.app.Dialog years = ShadowDialog.getLatestDialog();
        ((android.widget.Spinner) years.findViewById(R.id.spinner_region_type)).setSelection(1);
        years.findViewById(R.id.btn_ok_last_visit).performClick();
        // Connectivity is restored before the asserts so a failing assert does not leave the
        // session offline.
        offline(false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(year, com.belvotec.pevonia.preference.PreferenceUtils.getSelectedQNYear(calendar));
    }

    @Test
    public void theUtilitiesBatchPageIssueMailAndHelp() throws Exception {
        DashboardActivity manager = managerDashboard();
        shadowOf(manager).clickMenuItem(R.id.dashboard_batch);
        Activity batch = Jobs.start(com.belvotec.pevonia.home.BatchMaintanenceActivity.class, Jobs.nextStarted(manager));
        // The last URL the web view was asked to load.
        String url = shadowOf((android.webkit.WebView) batch.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://crm.demo.example/HiDoctor_Activity/Batch/BatchCreationMoblie/?Lid="));
        // The Lid value is Base64 text after "Lid="; indexOf plus 4 skips those four characters,
        // and the decoded text must equal the expected key.
        assertEquals("crm.demo.example~demo~R001~U002", new String(android.util.Base64.decode(url.substring(url.indexOf("Lid=") + 4), android.util.Base64.DEFAULT), "UTF-8"));
        // The URL must be reachable and return a page with the batch heading.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(readAll(in), "UTF-8").contains("Batch creation"));
        }

        // an issue goes to support by mail with the module and the device
        shadowOf(manager).clickMenuItem(R.id.dashboard_send_issue);
        // a device reports a selection once (Robolectric's spinner would call the listener on each setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Declared outside the try so the activity is still in scope after the property has been
        // cleared.
        Activity issue;
        try {
            issue = Jobs.start(com.belvotec.pevonia.home.SendYourIssueActivity.class, Jobs.nextStarted(manager));
            ((android.widget.Spinner) issue.findViewById(R.id.Spinner)).setSelection(4);
            // Idling lets the spinner report its selection while the property is still set.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            // Clearing the property in finally keeps it from reaching the other tests, even if
            // starting the activity fails.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        ((EditText) issue.findViewById(R.id.edit_description)).setText("Refresh stops at 40%");
        issue.findViewById(R.id.send_button).performClick();
        // The send button starts a chooser, and the mail intent itself sits in its EXTRA_INTENT.
        Intent mail = (Intent) Jobs.nextStarted(issue).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        // The subject must carry the login of the user who sent the issue.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("manager1"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Spinner position 4 is the module the body names, and the body must end with the typed
        // description.
        assertTrue(body, body.contains("Module : DVR Refresh") && body.endsWith("Refresh stops at 40%"));
        assertTrue(issue.isFinishing());

        shadowOf(manager).clickMenuItem(R.id.dashboard_help);
        Activity help = Jobs.start(com.belvotec.pevonia.home.HelpActivity.class, Jobs.nextStarted(manager));
        String page = shadowOf((android.webkit.WebView) help.findViewById(R.id.HelpWebview)).getLastLoadedUrl();
        // The help page address is asserted exactly.
        assertEquals("http://help.example/loginhelp.html", page);
        // the page itself comes from the stand-in over plain HTTP
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
        // A plain GET of the page must answer 200 and contain the help heading.
        assertEquals(200, get.getResponseCode());
        assertTrue(new String(readAll(get.getInputStream()), "UTF-8").contains("<h3>Help</h3>"));
    }

    // ------------------------------------------------------------------ helpers

    static String stamp() {
        // 2176782336 is 36^6, so for a non-negative nanoTime the result has at most six base-36
        // digits; for example, 36 becomes "10" and 2176782335 becomes "zzzzzz".
        return Long.toString(System.nanoTime() % 2176782336L, 36);
    }

    /** ICE / task menu, the rep Ravi Kumar, option Task: the tasks of the rep. */
    static ActivityController<TaskListActivity> taskList(DashboardActivity manager) {
        shadowOf(manager).clickMenuItem(R.id.dashboard_ice);
        Activity users = Jobs.start(RejectionListActivity.class, Jobs.nextStarted(manager));
        waitShown(users, "Ravi Kumar");
        // The options dialog appears only after the tap is handled, so the task option is awaited
        // before it is clicked.
        click(users, "Ravi Kumar");
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.taskOption) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.taskOption).performClick();
        // The controller is returned instead of the activity so callers can pause and resume it to
        // make the list load again.
        return Robolectric.buildActivity(TaskListActivity.class, Jobs.nextStarted(users)).setup();
    }

    /** Today as the screens show it (the seeded DATE_DISPLAY_FORMAT dd/MM/yyyy). */
    static String today() {
        return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
    }

    /** The list row (child of the recycler view) that shows the text. */
    static View rowOf(Activity a, String text) {
        // The text is awaited first; the loop then climbs from its text view until the parent is
        // the RecyclerView, giving the whole row.
        waitShown(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static MessagingActivity mailbox(DashboardActivity dashboard) {
        // Opens the messages entry of the dashboard menu and starts the mailbox from the intent it
        // produced.
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_messages);
        return Jobs.start(MessagingActivity.class, Jobs.nextStarted(dashboard));
    }

    /** Picks one recipient for the message through the recipient list. */
    static void pickRecipient(MessageSendActivity send, String name) {
        // Tapping the To field starts the recipient list; the same pick intent is kept so the
        // result can be matched to it.
        send.findViewById(R.id.message_to).performClick();
        Intent pick = Jobs.nextStarted(send);
        Activity recipients = Jobs.start(RecipientMessageListActivity.class, pick);
        waitShown(recipients, name);
        click(recipients, name);
        shadowOf(recipients).clickMenuItem(R.id.done_icon);
        // The result code and intent the recipient screen set after done are delivered by hand to
        // the send screen with receiveResult.
        shadowOf(send).receiveResult(pick, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());
    }

    /** The folder showing has its mails (the fetch is posted, then shows a refreshing spinner until the reply). */
    static void loaded(MessagingActivity mail) {
        // Idling runs the posted fetch so its refresh spinner is up; the wait then lasts until the
        // spinner stops.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Jobs.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) mail.findViewById(R.id.layout_swipe_refresh)).isRefreshing());
    }

    static java.util.List<com.belvotec.pevonia.models.MailMessaging> stored(Activity a, boolean outbox) {
        final java.util.List<com.belvotec.pevonia.models.MailMessaging> out = new java.util.ArrayList<>();
        com.belvotec.pevonia.db.MailMessageRepository repository = new com.belvotec.pevonia.db.MailMessageRepository(a);
        // The callback copies the headers into out, and a failure becomes an AssertionError that
        // fails the test.
        repository.SetMessageHeader(new com.belvotec.pevonia.db.MailMessageRepository.GetMessageHeader() {
            public void GetMessageHeaderSuccess(java.util.List<com.belvotec.pevonia.models.MailMessaging> list) { out.addAll(list); }
            public void GetMessageHeaderFailure(String error) { throw new AssertionError(error); }
        });
        // The returned list holds whatever the callback delivered by the time the repository call
        // returns.
        if (outbox) repository.getOutBoxMessages(); else repository.getMessageHeaders();
        return out;
    }

    static void offline(boolean off) {
        // A null active network info makes the device report no connection; otherwise a connected
        // Wi-Fi network is set as active.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** On a device with storage access, on mobile data with roaming off: taps the view and fetches what the download manager was asked for. */
    static String download(View view) throws java.io.IOException {
        // Storage permissions are granted on the application and roaming is set to 0 before the
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.provider.Settings.Secure.putInt(view.getContext().getContentResolver(), android.provider.Settings.Global.DATA_ROAMING, 0);
        view.performClick();
        // The URI of the newest download-manager request is fetched directly, and its body is
        // decoded as ISO-8859-1, one char per byte, so binary files survive for prefix checks.
        try (java.io.InputStream in = new java.net.URL(shadowOf(lastDownload(view.getContext())).getUri().toString()).openStream()) {
            return new String(readAll(in), "ISO-8859-1");
        }
    }

    static android.app.DownloadManager.Request lastDownload(android.content.Context context) {
        android.app.DownloadManager downloads = (android.app.DownloadManager) context.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Requests are indexed from 0, so the request count minus one is the newest one.
        return shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192 bytes is
        // appended in order.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Raise a complaint: pick the doctor, type the problem and remarks, save; an error shows a dialog, else the complaint screen opens again. */
    static Activity raiseComplaint(Activity complaints, String doctor, String problem, String remarks, String error) {
        complaints.findViewById(R.id.raise_complaint_card_view).performClick();
        // Each complaint starts from the dashboard passed in, opening a new raise screen.
        Activity raise = Jobs.start(RaiseComplaintActivity.class, Jobs.nextStarted(complaints));
        raise.findViewById(R.id.select_customer_card_view).performClick();
        Activity doctors = Jobs.start(DoctorComplaintListActivity.class, Jobs.nextStarted(raise));
        waitShown(doctors, doctor);
        click(doctors, doctor);
        // After a doctor is picked, the doctor list starts the raise screen again, so the fields
        // are filled on that new instance.
        raise = Jobs.start(RaiseComplaintActivity.class, Jobs.nextStarted(doctors));
        assertEquals(doctor, text(raise, R.id.select_customer_text));
        ((EditText) raise.findViewById(R.id.problem_edit_text)).setText(problem);
        ((EditText) raise.findViewById(R.id.remarks_edit_text)).setText(remarks);
        raise.findViewById(R.id.save_btn).performClick();
        if (error != null) {
            assertEquals(error, dialogText());
            // On a validation error the raise screen stays open and the same dashboard is handed
            // back.
            return complaints;
        }
        Intent next = Jobs.nextStarted(raise);
        assertEquals("Complaint registered.", ShadowToast.getTextOfLatestToast());
        // On success the raise screen has started a new dashboard, which is returned for the next
        // call.
        return Jobs.start(ComplaintDashBoardActivity.class, next);
    }

    /** Days of the month shown whose calendar row has no notes or tasks yet (status 90), as yyyy-MM-dd. */
    static java.util.List<String> freeNoteDays(CalendarForNotesAndTaskActivty calendar, int count) {
        com.p_v.flexiblecalendar.FlexibleCalendarView view = (com.p_v.flexiblecalendar.FlexibleCalendarView) calendar.findViewById(R.id.monthview_CalendarView);
        // The year comes from the calendar's selected quick-notes year when it is non-zero,
        // otherwise from the year of the helper's calendar object.
        int year = com.p_v.flexiblecalendar.Calendar_Constants.SELECTED_QN_YEAR != 0 ? com.p_v.flexiblecalendar.Calendar_Constants.SELECTED_QN_YEAR
                : com.p_v.flexiblecalendar.FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(calendar).get(Calendar.YEAR);
        com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository repository = new com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository(calendar);
        java.util.List<String> days = new java.util.ArrayList<>();
        // The scan starts on a day from 1 to 7 taken from nanoTime and stops at 28, a day every
        // month has. For example, nanoTime % 7 = 3 starts on day 4 and takes the first free days
        // from there.
        for (int day = 1 + (int) (System.nanoTime() % 7); day <= 28 && days.size() < count; day++) {
            // getDisplayMonth is zero-based, hence the + 1, and the fields are zero-padded to
            // yyyy-MM-dd.
            String date = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, view.getDisplayMonth() + 1, day);
            if (repository.getDateStatus(date)) days.add(date);
        }
        // Finding fewer than count free days up to day 28 fails the test here.
        assertEquals(count, days.size());
        return days;
    }

    /** Clicks the day (yyyy-MM-dd, in the month shown) on the calendar. */
    static void clickDay(Activity calendar, String date) {
        ViewGroup view = (ViewGroup) calendar.findViewById(R.id.monthview_CalendarView);
        // substring(8) takes the two day digits and parseInt drops a leading zero, so a date
        // ending in 05 looks for a cell reading "5".
        String day = String.valueOf(Integer.parseInt(date.substring(8)));
        // Child 0 of the calendar view is skipped, and only cells with click listeners can match.
        for (int r = 1; r < view.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) view.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++)
                if (week.getChildAt(c).hasOnClickListeners() && day.equals(((TextView) week.getChildAt(c)).getText().toString())) {
                    week.getChildAt(c).performClick();
                    return;
                }
        }
        // Reached only when no clickable cell shows the day.
        throw new AssertionError("no day " + date);
    }

    static String dialogText() {
        // Reads the text_dialog view of the dialog shown last; all validation messages in these
        // tests are read this way.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString();
    }

    /** Clicks the last view showing the text (the newest row of a list). */
    static void clickLast(Activity a, String text) {
        java.util.List<View> all = new java.util.ArrayList<>();
        findAll(a.getWindow().getDecorView(), text, all);
        // findAll walks depth-first with children in index order, so the last match is the last
        // one in that order; the loop then climbs to an ancestor with a click listener.
        View v = all.get(all.size() - 1);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static void findAll(View root, String text, java.util.List<View> out) {
        // A view that is not VISIBLE is skipped together with all its children, and the shown text
        // is trimmed before it is compared.
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) findAll(((ViewGroup) root).getChildAt(i), text, out);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The add-task screen: name, description and a due date three days on; an error shows a dialog, else the screen closes. */
    static void addTask(TaskListActivity list, String name, String description, String error) {
        list.findViewById(R.id.fab_compose).performClick();
        // The add screen is started from the intent the compose button produced.
        AddTaskActivity add = Jobs.start(AddTaskActivity.class, Jobs.nextStarted(list));
        ((EditText) add.findViewById(R.id.taskName)).setText(name);
        ((EditText) add.findViewById(R.id.taskDescripation)).setText(description);
        add.findViewById(R.id.taskDueDate).performClick();
        // The pending transaction that adds the picker is executed so the "Date" fragment can be
        // found and onDateSet called directly.
        add.getFragmentManager().executePendingTransactions();
        Calendar due = Calendar.getInstance();
        // The due date is three calendar days after the current day, and Calendar rolls it over
        // month and year ends.
        due.add(Calendar.DAY_OF_MONTH, 3);
        add.onDateSet((DatePickerDialog) add.getFragmentManager().findFragmentByTag("Date"), due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        add.findViewById(R.id.submitButton).performClick();
        if (error != null) {
            assertEquals(error, dialogText());
            return;
        }
        // On success the screen finishes, and the toast confirms the task was created.
        Jobs.waitFor(() -> add.isFinishing());
        assertEquals("Task Created Successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the option of the task filter in the toolbar menu of the tab shown. */
    static void filter(TaskTabListActivity tabs, String option) {
        // Idling first lets pending work finish so the toolbar menu is in place before its item is
        // fired.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.support.v7.widget.Toolbar) tabs.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.taskFilter, 0);
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Hospital"));  // the doctor list's option only
        // The option is clicked inside the filter dialog's own view tree.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    static TaskTabListActivity taskTabs(DashboardActivity dashboard) {
        // Opens the task entry of the dashboard menu and starts the tab list from the intent it
        // produced.
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_task);
        return Jobs.start(TaskTabListActivity.class, Jobs.nextStarted(dashboard));
    }

    static TaskDetailsActivity openTask(TaskTabListActivity tabs, String name) {
        waitShown(tabs, "Task Name : " + name);
        click(tabs, "Task Name : " + name);
        TaskDetailsActivity details = Jobs.start(TaskDetailsActivity.class, Jobs.nextStarted(tabs));
        // The details screen fills in later, so the wait lasts until the name field matches.
        Jobs.waitFor(() -> name.equals(text(details, R.id.Task_Name)));
        return details;
    }

    static DashboardActivity managerDashboard() {
        Intent next = Jobs.login("manager1", "manager1pass");
        // A manager's login leads to the accompanist list; skip moves on to the dashboard.
        assertEquals(PrepareMyDeviceAccompanistListActivity.class.getName(), next.getComponent().getClassName());
        Activity list = Jobs.start(PrepareMyDeviceAccompanistListActivity.class, next);
        list.findViewById(R.id.skip).performClick();
        return Jobs.start(DashboardActivity.class, Jobs.nextStarted(list));
    }

    static void logout(DashboardActivity dashboard, String password) {
        shadowOf(dashboard).clickMenuItem(R.id.dashboard_logout);
        LogoutActivity logout = Jobs.start(LogoutActivity.class, Jobs.nextStarted(dashboard));
        ((EditText) logout.findViewById(R.id.editPassword)).setText(password);
        // The logout button opens a confirmation dialog; its LOGOUT button completes the logout,
        // which must go back to the company screen.
        logout.findViewById(R.id.btn_Logout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "LOGOUT");
        assertEquals(CompanyActivity.class.getName(), Jobs.nextStarted(logout).getComponent().getClassName());
    }

    static void waitShown(final Activity a, final String text) {
        // Repeats the search of the whole window until the text is shown.
        Jobs.waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
    }

    static void click(Activity a, String text) {
        // Searches the whole window of the activity.
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the nearest clickable view around the text. */
    static void click(View root, String text) {
        View v = find(root, text);
        // The text is the assertion message, so a failure names the text that was not found.
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton)) v = (View) v.getParent();
        // The climb stops at the first view with a click listener or at a compound button such as
        // a radio or check box.
        v.performClick();
        // The main looper is idled after the click so work the click posted has run before the
        // next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shown view with the text (leading and trailing blanks aside). */
    static View find(View root, String text) {
        // Depth-first search that returns the first match; a view that is not VISIBLE hides its
        // whole subtree.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
