/*
 * Fills the alert screen with one tappable row per alert type and keeps each row's count in step
 * with stored and freshly fetched values. On every resume, the stored preference counts are shown
 * first. When the device is online, the notice, message and task counts are also requested, and
 * each reply writes its preference and redraws the screen. Birthday and anniversary counts come
 * from the customer repository on every resume, are written only to their views, and never enter
 * the total.
 */
package com.belvotec.pevonia.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.API.AlertCounts;
import com.belvotec.pevonia.CustomerBirthAndAnniversaryDateListActivity;
import com.belvotec.pevonia.MailMessage.MessagingActivity;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TaskTabListActivity;
import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.db.MailMessageRepository;
import com.belvotec.pevonia.db.NoticeBoardRepository;
import com.belvotec.pevonia.inwardAcknowledgment.InwardAcknowledgmentActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.TaskCountModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.noticeboard.NoticeBoardActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.List;

/**
 * Alerts: unread notices, unread messages, open tasks, pending inward acknowledgements and this
 * week's doctor birthdays and anniversaries, each with its count; a tap opens the matching screen.
 * The counts are refreshed from the server (notices, messages, tasks) and the local customer
 * tables on every resume and kept in the alert-count preferences.
 */
public class AlertCountActivity extends RootActivity {

    /**
     * Count views returned by addAlertRow, one for each row in the order the rows are added.
     */
    TextView noticeCount, messageCount, taskCount, inwardCount, birthdayCount, anniversaryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_alert_count);
        getSupportActionBar().setTitle("Alerts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout container = (LinearLayout) findViewById(R.id.alert_container);
        noticeCount = addAlertRow(container, "Notice Board", new Intent(this, NoticeBoardActivity.class));
        messageCount = addAlertRow(container, "Messages", new Intent(this, MessagingActivity.class));
        taskCount = addAlertRow(container, "Tasks", new Intent(this, TaskTabListActivity.class));
        inwardCount = addAlertRow(container, "Inward Acknowledgement", new Intent(this, InwardAcknowledgmentActivity.class));
        // The isFrom extra tells the shared list screen which date to list; both rows open the
        // same activity.
        birthdayCount = addAlertRow(container, "Birthdays",
                new Intent(this, CustomerBirthAndAnniversaryDateListActivity.class).putExtra("isFrom", "DOB"));
        anniversaryCount = addAlertRow(container, "Anniversaries",
                new Intent(this, CustomerBirthAndAnniversaryDateListActivity.class).putExtra("isFrom", "ANNIVERSARY_DATE"));
    }

    /**
     * Inflated without attaching so the row can be wired up before addView; the returned view is
     * this row's count view.
     */
    private TextView addAlertRow(LinearLayout container, String title, final Intent intent) {
        View row = getLayoutInflater().inflate(R.layout.alert_count_row, container, false);
        ((TextView) row.findViewById(R.id.alert_title)).setText(title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        container.addView(row);
        return (TextView) row.findViewById(R.id.alert_count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored counts are shown first, so the screen has numbers at once, even offline.
        showCounts();
        // Offline, the notice, message and task counts keep their stored values; birthdays and
        // anniversaries are read every time.
        if (NetworkUtils.isNetworkAvailable(this)) {
            getNoticeAndMessageCounts();
            getTaskCount();
        }
        getBirthdayAndAnniversaryCounts();
    }

    private void showCounts() {
        setCount(noticeCount, PreferenceUtils.getNoticeBoardAlertCount(this));
        setCount(messageCount, PreferenceUtils.getMessageAlertCount(this));
        setCount(taskCount, PreferenceUtils.getTaskAlertCount(this));
        setCount(inwardCount, PreferenceUtils.getInwardAlertCount(this));
        // Only non-negative counts are added: notice 3, message -1, task 2 and inward 0 give a
        // total of 5.
        int total = 0;
        for (int count : new int[]{PreferenceUtils.getNoticeBoardAlertCount(this), PreferenceUtils.getMessageAlertCount(this),
                PreferenceUtils.getTaskAlertCount(this), PreferenceUtils.getInwardAlertCount(this)}) {
            if (count > 0) total += count;
        }
        PreferenceUtils.setTotalAlertCount(this, total);
    }

    /**
     * -1 (never fetched) shows no number.
     */
    private void setCount(TextView countView, int count) {
        countView.setText(count >= 0 ? String.valueOf(count) : "");
    }

    private void getNoticeAndMessageCounts() {
        NoticeBoardRepository noticeBoardRepository = new NoticeBoardRepository(this);
        noticeBoardRepository.setgetUnReadCount(new NoticeBoardRepository.GetUnReadCount() {
            @Override
            public void GetUnReadCountSuccess(List<AlertCounts> unReadCount) {
                // A null or empty reply stores 0, which shows as "0", unlike -1, which shows
                // blank; only the first element is read.
                PreferenceUtils.setNoticeBoardAlertCount(AlertCountActivity.this,
                        unReadCount != null && unReadCount.size() > 0 ? unReadCount.get(0).getTotal_Unread_Notice_Count() : 0);
                // Redrawing recomputes the total, so each reply updates it on its own.
                showCounts();
            }

            @Override
            public void GetUnReadCountFailure(String message) {
            }
        });
        noticeBoardRepository.getUnReadNoticeCount();

        MailMessageRepository mailMessageRepository = new MailMessageRepository(this);
        mailMessageRepository.setgetUnReadCount(new MailMessageRepository.GetUnReadCount() {
            @Override
            public void GetUnReadCountSuccess(List<AlertCounts> list) {
                PreferenceUtils.setMessageAlertCount(AlertCountActivity.this,
                        list != null && list.size() > 0 ? list.get(0).getTotal_Unread_Messages() : 0);
                showCounts();
            }

            @Override
            public void GetUnReadCountFailure(String error) {
            }
        });
        mailMessageRepository.getUnReadMessageCount();
    }

    private void getTaskCount() {
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetCustomerTaskCountDataCBListener(new CustomerRepository.GetCustomerTaskCountCBListener() {
            @Override
            public void GetCustomerTaskCountDataSuccessCB(List<TaskCountModel> taskCountModels) {
                PreferenceUtils.setTaskAlertCount(AlertCountActivity.this,
                        taskCountModels != null && taskCountModels.size() > 0 ? Math.max(taskCountModels.get(0).getTask_Count(), 0) : 0);
                showCounts();
            }

            @Override
            public void GetCustomerTaskCountDataFailureCB(String message) {
            }
        });
        customerRepository.getTaskCount(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this),
                PreferenceUtils.getUserName(this));
    }

    private void getBirthdayAndAnniversaryCounts() {
        CustomerRepository customerRepository = new CustomerRepository(this);
        // A one-element array lets the final listener write to whichever view is set before each
        // call.
        final TextView[] target = new TextView[1];
        customerRepository.setGetDoctorListCB(new CustomerRepository.GetDoctorListCB() {
            @Override
            public void GetDoctorListSuccessCB(List<Customer> customerList) {
                // The count is simply the number of customers returned.
                setCount(target[0], customerList != null ? customerList.size() : 0);
            }

            @Override
            public void GetDoctorListFailureCB(String error) {
                // On failure, 0 is shown rather than a blank.
                setCount(target[0], 0);
            }
        });
        // The repository answers synchronously, so each call fills the view set just before it.
        target[0] = birthdayCount;
        customerRepository.getDOBAndAnniversaryDate(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), "DOB");
        // Moving this reassignment after the second call would put the anniversary result into the
        // birthday row.
        target[0] = anniversaryCount;
        customerRepository.getDOBAndAnniversaryDate(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this), "ANNIVERSARY_DATE");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes this screen instead of using back-stack navigation.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
