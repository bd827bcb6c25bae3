/*
 * Fills the task form and saves the task through QuickNotesTaskRepository. With IS_FOR_TASK_VIEW,
 * the task arrives as Gson JSON in taskJson and fills the form, and saving sends an update of that
 * TaskModel. Otherwise saving builds a new TaskModel for the date from
 * PreferenceUtils.getSelectedQNDate. Tapping the due date opens a date picker that writes the text
 * back. On either save path the callback is registered before the call and a progress dialog
 * covers the request; success closes the screen, and failure keeps the form with a toast. After a
 * create, the local calendar status of that date is updated from the reply.
 */
package com.belvotec.pevonia.QuickNotesAndTask;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.QuickNotesAndTask.Model.TaskModel;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesTaskRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adds a task (title, text and due date, dd/MM/yyyy as the task list shows it) on the quick-notes
 * date chosen in the calendar, or, with IS_FOR_TASK_VIEW and taskJson, shows a task and saves its
 * changes.
 */
public class QuickTaskActivity extends RootActivity {

    EditText titleEditText, descriptionEditText;
    /**
     * Holds the due date as text, which is set only by the date picker or from the received task.
     */
    TextView dueDateTextView;
    /**
     * Set only in view mode; saveTask chooses update or create by whether it is null.
     */
    TaskModel mTaskModel;
    QuickNotesTaskRepository quickNotesTaskRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_quick_notes_task);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleEditText = (EditText) findViewById(R.id.qn_title);
        descriptionEditText = (EditText) findViewById(R.id.qn_description);
        dueDateTextView = (TextView) findViewById(R.id.qn_due_date);
        quickNotesTaskRepository = new QuickNotesTaskRepository(this);

        if (getIntent().getBooleanExtra("IS_FOR_TASK_VIEW", false)) {
            mTaskModel = new Gson().fromJson(getIntent().getStringExtra("taskJson"), TaskModel.class);
            getSupportActionBar().setTitle("Task");
            titleEditText.setText(mTaskModel.getTitle());
            // The received due date is shown as it came, without reformatting.
            dueDateTextView.setText(mTaskModel.getTask_Due_Date());
            if (mTaskModel.getLstTasks() != null && mTaskModel.getLstTasks().size() > 0) {
                // Only the last entry of the task's list is put in the text field for editing.
                descriptionEditText.setText(mTaskModel.getLstTasks().get(mTaskModel.getLstTasks().size() - 1).getTasks_Description());
            }
        } else {
            getSupportActionBar().setTitle("New Task");
        }
        dueDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the due date already shown.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(QuickTaskActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is 0-based, so day 7 of month index 2 gives "07/03/"
                        // and the four-digit year; Locale.US keeps the digits ASCII whatever the
                        // device language.
                        dueDateTextView.setText(String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        findViewById(R.id.qn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTask();
            }
        });
    }

    private void saveTask() {
        String title = titleEditText.getText().toString().trim();
        String description = descriptionEditText.getText().toString().trim();
        String dueDate = dueDateTextView.getText().toString().trim();
        // All three trimmed values are required, and the check returns before any progress dialog
        // is shown.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || TextUtils.isEmpty(dueDate)) {
            showMessagebox(this, "Please enter the title, the task and the due date.", null, false);
            return;
        }
        String companyCode = PreferenceUtils.getCompanyCode(this);
        String userCode = PreferenceUtils.getUserCode(this);
        TaskModel.LstTasks task = new TaskModel.LstTasks();
        task.setTasks_Description(description);
        task.setCreated_By(userCode);
        List<TaskModel.LstTasks> lstTasks = new ArrayList<>();
        // Each save sends exactly one new entry, holding the text and the current user as creator.
        lstTasks.add(task);
        // Shown once for both branches below; each of their callbacks hides it.
        showProgressDialog("Saving...");

        if (mTaskModel != null) {
            mTaskModel.setTitle(title);
            // The due date now in the form replaces the one the task had.
            mTaskModel.setTask_Due_Date(dueDate);
            // The task's header id is passed to the new entry as text, so the entry belongs to the
            // existing task.
            task.setTask_HeaderId(String.valueOf(mTaskModel.getTask_HeaderId()));
            // Replaces the task's entry list, so the update carries only the edited text.
            mTaskModel.setLstTasks(lstTasks);
            quickNotesTaskRepository.setUpdateTaskDetails(new QuickNotesTaskRepository.UpdateTaskDetails() {
                @Override
                public void getUpdateTaskDetailsAPISuccessCB(String msg) {
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void getUpdateTaskDetailsAPIFailureCB(String msg) {
                    hideProgressDialog();
                    Toast.makeText(QuickTaskActivity.this, "Please try again later", Toast.LENGTH_LONG).show();
                }
            });
            quickNotesTaskRepository.updateTaskDetails(companyCode, userCode, mTaskModel);
            return;
        }

        // Final so the creation callback can hand this same date to the calendar status update.
        final String actualDate = PreferenceUtils.getSelectedQNDate(this);
        TaskModel taskModel = new TaskModel();
        taskModel.setCompany_Code(companyCode);
        taskModel.setTitle(title);
        taskModel.setTask_Actual_Date(actualDate);
        // A new task keeps both the calendar date it was made on, as its actual date, and the
        // chosen due date.
        taskModel.setTask_Due_Date(dueDate);
        taskModel.setUser_Code(userCode);
        taskModel.setRegion_Code(PreferenceUtils.getRegionCode(this));
        taskModel.setCreated_By(userCode);
        taskModel.setLstTasks(lstTasks);
        quickNotesTaskRepository.setUserTaskCreation(new QuickNotesTaskRepository.UserTaskCreation() {
            @Override
            public void getUserTaskCreationAPISuccessCB(List<DCRCalendar> dcrCalendarModels) {
                hideProgressDialog();
                if (dcrCalendarModels != null && dcrCalendarModels.size() > 0) {
                    // Takes the status from the first calendar entry of the reply; a null or empty
                    // reply leaves the local status unchanged.
                    new QuickNotesCalendarRepository(QuickTaskActivity.this).updateDateStatus(dcrCalendarModels.get(0).getDCR_Status(), actualDate);
                }
                finish();
            }

            @Override
            public void getUserTaskCreationAPIFailureCB(String msg) {
                hideProgressDialog();
                // The screen stays open with the typed values, so save can be pressed again.
                Toast.makeText(QuickTaskActivity.this, "Please try again later", Toast.LENGTH_LONG).show();
            }
        });
        // The repository hands its third and fourth arguments to the date and creator slots of the route.
        quickNotesTaskRepository.CreateNewUserTask(companyCode, userCode, actualDate, userCode, taskModel, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen without saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
