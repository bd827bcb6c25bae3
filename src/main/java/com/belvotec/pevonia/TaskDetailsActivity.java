/*
 * Shows one task fetched by id from the server and lets the user move it to another status.
 * onCreate binds the views, reads the task id and two flags from the launching Intent, then asks
 * CustomerRepository for the task. The success callback stores the first returned TaskModel in the
 * taskModel field, and onBindTaskDetails fills the text views and picks which action buttons to
 * show from the status code, the role, the Intent flag and a stored preference. Click listeners
 * are attached only at the end of binding, so the buttons do nothing until a task has arrived.
 * Status changes go through sendTaskStatusToServer, sometimes via a remarks dialog whose text is
 * held in upDateRemarks; when the server answers with status 1 the screen closes and the task tab
 * list opens.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.List;

public class TaskDetailsActivity extends RootActivity {
    /**
     * Shared logger; onCreate's catch block reports setup failures through it, passing this
     * activity as context.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(IceViewJointWorkDatesDetailsActivity.class);

    /**
     * Global Variable declaration
     */
    int taskId, mUserRole;
    /**
     * Read from the "IS_FROM_ICE_TASK" extra; true selects the creator-side branches of
     * onBindTaskDetails, where only a Completed task gets action buttons, or the whole button area
     * is hidden when the preference is off.
     */
    boolean isFromAssignedByMe;
    /**
     * Starts as an empty model and is replaced by the first item of the fetch response;
     * onBindTaskDetails reads only this field.
     */
    TaskModel taskModel = new TaskModel();
    AlertDialog alertDialog;
    /**
     * Set only by the dialog's Update button. It stays in the field for the life of the activity,
     * so a later direct status send from buttonOne or buttonTwo also carries the last entered
     * remarks.
     */
    String upDateRemarks;
    TextView Task_Id;
    TextView Task_Name;
    TextView Assigned_To_User_Name;
    TextView Assigned_By_User_Name;
    TextView Assigned_On;
    TextView dueDate;
    TextView completed_On;
    TextView status;
    TextView remarks;
    TextView task_Desc;
    RelativeLayout buttonLayout;
    LinearLayout buttonViews;
    Button buttonOne, buttonTwo, showOnlyComplete;
    TextView textView43, textViews45q, textVisedw45q;
    int taskStatus;
    boolean taskEnabledBoolean;

    /**
     * OnCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_task_details);
        // Any exception during view lookup, Intent reading, action bar setup or starting the fetch
        // is logged with its stack trace and not rethrown, so the activity stays open with
        // whatever was already bound.
        try {
            initializeView();
            getIntentData();
            setUpActionBar();
            // Must run after initializeView and getIntentData: it sends taskId, and its callback
            // writes to the views.
            getTaskDetailsFromApi();
        } catch (Exception e) {
            LOG_TRACER.e("TaskDetailsActivity", "ON_CREATE", "ICE_AND_TASK", "", "Error : " + Log.getStackTraceString(e).toString(), this);

        }
    }

    /**
     * UI Initialize
     */
    private void initializeView() {
        Task_Id = (TextView) findViewById(R.id.Task_Id);
        Task_Name = (TextView) findViewById(R.id.Task_Name);
        Assigned_To_User_Name = (TextView) findViewById(R.id.Assigned_To_User_Name);
        Assigned_By_User_Name = (TextView) findViewById(R.id.Assigned_By_User_Name);
        Assigned_On = (TextView) findViewById(R.id.Assigned_On);
        dueDate = (TextView) findViewById(R.id.dueDate);
        completed_On = (TextView) findViewById(R.id.completed_On);
        status = (TextView) findViewById(R.id.status);
        remarks = (TextView) findViewById(R.id.remarks);
        task_Desc = (TextView) findViewById(R.id.task_Desc);
        buttonViews = (LinearLayout) findViewById(R.id.buttonViews);
        buttonLayout = (RelativeLayout) findViewById(R.id.buttonView);
        showOnlyComplete = (Button) findViewById(R.id.showOnlyComplete);
        textView43 = (TextView) findViewById(R.id.textView43);
        textViews45q = (TextView) findViewById(R.id.textViews45q);
        textVisedw45q = (TextView) findViewById(R.id.textVisedw45q);
        buttonOne = (Button) findViewById(R.id.inprogress);
        buttonTwo = (Button) findViewById(R.id.completed);
        // Role is read once here; onBindTaskDetails only distinguishes 0 and 1. For any other role
        // on the creator side with the preference on, the status text and buttons keep their
        // layout defaults.
        mUserRole = PreferenceUtils.getRole(this);
    }

    /**
     * Get Intent Data
     */
    private void getIntentData() {
        // The task id arrives as an int extra under "accompanist_obj" and defaults to 0 when
        // absent; the same id is used for both the fetch and every update.
        taskId = getIntent().getIntExtra("accompanist_obj", 0);
        isFromAssignedByMe = getIntent().getBooleanExtra("IS_FROM_ICE_TASK", false);
        taskEnabledBoolean = getIntent().getBooleanExtra("task_enable", false);
    }

    /**
     * Get Task Details From API
     */
    private void getTaskDetailsFromApi() {

        CustomerRepository customerRepository = new CustomerRepository(this);
        // The listener is registered before getTasksId is called, so it is in place when the
        // repository reports back.
        customerRepository.setGetCustomerTaskDataCBListener(new CustomerRepository.GetCustomerTaskCBListener() {
            @Override
            public void GetCustomerTaskDataSuccessCB(List<TaskModel> taskModel) {
                hideProgressDialog();
                // A null or empty result leaves the screen unbound and the buttons without
                // listeners; the progress dialog has already been hidden either way.
                if (taskModel != null && !taskModel.isEmpty()) {
                    TaskDetailsActivity.this.taskModel = taskModel.get(0);
                    onBindTaskDetails();
                }
            }

            @Override
            public void GetCustomerTaskDataFailureCB(String errorMessage) {
                hideProgressDialog();
            }
        });
        // When offline no request is made and no progress dialog appears, so the screen keeps its
        // layout defaults.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Getting Task Details");
            customerRepository.getTasksId(PreferenceUtils.getCompanyCode(this), taskId);
        }
    }

    /**
     * On Get the Task Details Response
     */
    private void onBindTaskDetails() {
        // pass data to UI
        Task_Id.setText(String.valueOf(taskModel.getTask_Id()));
        Task_Name.setText(taskModel.getTask_Name());
        task_Desc.setText(taskModel.getTask_Description());
        // Assigned To
        if (PreferenceUtils.getTaskSelectedValue(this)) {
            // For example, user name "u1" and employee name "Ann" display as "u1(Ann)".
            Assigned_To_User_Name.setText(taskModel.getUser_Name() + "(" + taskModel.getTask_User_Employee_Name() + ")");
            Assigned_To_User_Name.setVisibility(View.VISIBLE);
            textView43.setVisibility(View.VISIBLE);
        } else {
            Assigned_To_User_Name.setVisibility(View.GONE);
            textView43.setVisibility(View.GONE);
        }

        ConfigSettingsUtil configSettings = new ConfigSettingsUtil(this);
        // Each date below is parsed with the "yyyy-MM-dd" pattern and reformatted into this
        // configured display format by DateHelper.
        String dateFormate = configSettings.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        Assigned_By_User_Name.setText(taskModel.getCreated_By() + "(" + taskModel.getCreated_By_Employee_Name() + ")");
        Assigned_On.setText(DateHelper.getDisplayFormatFromConfig(taskModel.getCreated_DateTime(), "yyyy-MM-dd", dateFormate));
        dueDate.setText(DateHelper.getDisplayFormatFromConfig(taskModel.getTask_Due_Date(), "yyyy-MM-dd", dateFormate));
        // Status 0 (Reviewed) and 3 (Completed) show the last update time as the completion date;
        // 1, 2 and every other code show "Yet To Complete".
        if (taskModel.getTask_Status() == 0 || taskModel.getTask_Status() == 3) {
            completed_On.setText(DateHelper.getDisplayFormatFromConfig(taskModel.getUpdated_DateTime(), "yyyy-MM-dd", dateFormate));
        } else {
            completed_On.setText("Yet To Complete");
        }
        // Status codes map to labels as 0 Reviewed, 1 Open, 2 InProgress, 3 Completed, and any
        // other value Re-Open. With the preference on, the button area is made visible, and the
        // branches below choose between the two-button row and the single complete button.
        if (PreferenceUtils.getTaskSelectedValue(this)) {
            buttonLayout.setVisibility(View.VISIBLE);
            if (isFromAssignedByMe) {
                // Roles 0 and 1 produce the same label and visibility for each status; only the
                // order of the checks differs.
                if (mUserRole == 0) {
                    if (taskModel.getTask_Status() == 0) {
                        status.setText("Reviewed");
                        showOnlyComplete.setVisibility(View.GONE);// taskStatus 0
                        buttonViews.setVisibility(View.GONE);
                    } else if (taskModel.getTask_Status() == 1) {
                        status.setText("Open");
                        showOnlyComplete.setVisibility(View.GONE);// taskStatus 1
                        buttonViews.setVisibility(View.GONE);
                    } else if (taskModel.getTask_Status() == 2) {
                        status.setText("InProgress");
                        showOnlyComplete.setVisibility(View.GONE);
                        buttonViews.setVisibility(View.GONE);
                    } else if (taskModel.getTask_Status() == 3) {
                        status.setText("Completed");// taskStatus 3
                        buttonViews.setVisibility(View.VISIBLE);
                        showOnlyComplete.setVisibility(View.GONE);
                        // These labels are matched case-insensitively in onClickListener, so
                        // changing the text here changes which status a press sends: "ReViewed"
                        // sends 0 and "Re-Open" sends 5.
                        buttonOne.setText("ReViewed");
                        buttonTwo.setText("Re-Open");
                    } else {
                        status.setText("Re-Open");
                        showOnlyComplete.setVisibility(View.GONE);
                        buttonViews.setVisibility(View.GONE);
                    }


                } else if (mUserRole == 1) {
                    if (taskModel.getTask_Status() == 3) {
                        status.setText("Completed");// taskStatus 3
                        buttonViews.setVisibility(View.VISIBLE);
                        showOnlyComplete.setVisibility(View.GONE);
                        buttonOne.setText("ReViewed");
                        buttonTwo.setText("Re-Open");
                    } else if (taskModel.getTask_Status() == 1) {
                        status.setText("Open");
                        showOnlyComplete.setVisibility(View.GONE);// taskStatus 1
                        buttonViews.setVisibility(View.GONE);
                    } else if (taskModel.getTask_Status() == 0) {
                        status.setText("Reviewed");
                        showOnlyComplete.setVisibility(View.GONE);// taskStatus 0
                        buttonViews.setVisibility(View.GONE);
                    } else if (taskModel.getTask_Status() == 2) {
                        status.setText("InProgress");
                        showOnlyComplete.setVisibility(View.GONE);
                        buttonViews.setVisibility(View.GONE);
                    } else {
                        status.setText("Re-Open");
                        showOnlyComplete.setVisibility(View.GONE);
                        buttonViews.setVisibility(View.GONE);
                    }
                }
            } else {
                // Assignee side: Open and Re-Open offer InProgress/Completed, InProgress offers
                // only the single complete button, and Reviewed or Completed offer nothing.
                if (taskModel.getTask_Status() == 0) {
                    status.setText("Reviewed");
                    showOnlyComplete.setVisibility(View.GONE);// taskStatus 0
                    buttonViews.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 1) {
                    status.setText("Open");
                    showOnlyComplete.setVisibility(View.GONE);// taskStatus 1
                    buttonViews.setVisibility(View.VISIBLE);
                    buttonOne.setText("InProgress");
                    buttonTwo.setText("Completed");
                } else if (taskModel.getTask_Status() == 2) {
                    status.setText("InProgress");
                    // The single button opens the remarks dialog, which ends in a status 3 update.
                    showOnlyComplete.setVisibility(View.VISIBLE);
                    buttonViews.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 3) {
                    status.setText("Completed");// taskStatus 3
                    buttonViews.setVisibility(View.GONE);
                    showOnlyComplete.setVisibility(View.GONE);
                } else {
                    status.setText("Re-Open");
                    buttonViews.setVisibility(View.VISIBLE);
                    showOnlyComplete.setVisibility(View.GONE);
                    buttonOne.setText("InProgress");
                    buttonTwo.setText("Completed");
                }
            }
        } else {
            // set the string
            if (!isFromAssignedByMe) {
                // With the preference off, the assignee side uses the same status-to-button
                // mapping as above, but buttonLayout's visibility is not set here, so it keeps its
                // layout default.
                if (taskModel.getTask_Status() == 0) {
                    status.setText("Reviewed");
                    showOnlyComplete.setVisibility(View.GONE);// taskStatus 0
                    buttonViews.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 1) {
                    status.setText("Open");
                    showOnlyComplete.setVisibility(View.GONE);// taskStatus 1
                    buttonViews.setVisibility(View.VISIBLE);
                    buttonOne.setText("InProgress");
                    buttonTwo.setText("Completed");
                } else if (taskModel.getTask_Status() == 2) {
                    status.setText("InProgress");
                    showOnlyComplete.setVisibility(View.VISIBLE);
                    buttonViews.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 3) {
                    status.setText("Completed");// taskStatus 3
                    buttonViews.setVisibility(View.GONE);
                    showOnlyComplete.setVisibility(View.GONE);
                } else {
                    status.setText("Re-Open");
                    buttonViews.setVisibility(View.VISIBLE);
                    showOnlyComplete.setVisibility(View.GONE);
                    buttonOne.setText("InProgress");
                    buttonTwo.setText("Completed");
                }
            } else {
                // With the preference off on the creator side, only the status text is shown and
                // the whole button area is hidden for every status.
                if (taskModel.getTask_Status() == 0) {
                    status.setText("Reviewed");
                    buttonLayout.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 1) {
                    status.setText("Open");
                    buttonLayout.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 2) {
                    status.setText("InProgress");
                    buttonLayout.setVisibility(View.GONE);
                } else if (taskModel.getTask_Status() == 3) {
                    status.setText("Completed");// taskStatus 3
                    buttonLayout.setVisibility(View.GONE);
                } else {
                    status.setText("Re-Open");
                    buttonLayout.setVisibility(View.GONE);
                }
            }

        }

        // Remarks and their label appear only when the preference is on and the assignee remarks
        // are non-empty; otherwise both are hidden.
        if (PreferenceUtils.getTaskSelectedValue(this)) {
            if (!TextUtils.isEmpty(taskModel.getAssignee_Remarks())) {
                remarks.setText(taskModel.getAssignee_Remarks());
                remarks.setVisibility(View.VISIBLE);
                textVisedw45q.setVisibility(View.VISIBLE);
            } else {
                remarks.setVisibility(View.GONE);
                textVisedw45q.setVisibility(View.GONE);
            }
        } else {
            remarks.setVisibility(View.GONE);
            textVisedw45q.setVisibility(View.GONE);
        }
        // Listeners are attached on each bind; a second bind would replace the earlier ones on the
        // same buttons.
        onClickListener();
    }

    /***
     * Button onClickListener
     */
    private void onClickListener() {
        // Goes through the remarks dialog, ending in a status 3 update.
        showOnlyComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(3);
            }
        });
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch is by the label set during binding: "ReViewed" sends 0 and "InProgress"
                // sends 2. Any other text sends nothing. These sends skip the remarks dialog.
                if (buttonOne.getText().toString().trim().equalsIgnoreCase("ReViewed")) {
                    sendTaskStatusToServer(0);
                } else if (buttonOne.getText().toString().trim().equalsIgnoreCase("InProgress")) {
                    sendTaskStatusToServer(2);
                }
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Completed" goes through the remarks dialog for status 3; any other label, which
                // binding only sets to "Re-Open", sends 5 at once.
                if (buttonTwo.getText().toString().trim().equalsIgnoreCase("Completed")) {
                    showAlertDialog(3);
                } else {
                    sendTaskStatusToServer(5);
                }
            }
        });
    }

    /**
     * ActionBar Initialize
     */
    private void setUpActionBar() {
        // Runs inside onCreate's try block, so a failure here is logged along with the rest of
        // setup.
        getSupportActionBar().setTitle("Detailed View");
    }

    /**
     * Toolbar OptionSelected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled; the method returns true for every item, so no item is
        // passed on to further handling.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
        }
        return true;
    }

    /**
     * Builds a remarks dialog from approval_and_reject_alert. button_one only dismisses it.
     * "Update" trims the typed text into upDateRemarks and sends status 3; both callers also pass
     * 3.
     */
    void showAlertDialog(final int status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailsActivity.this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.approval_and_reject_alert, null);
        final CustomFontTextView title = (CustomFontTextView) dialogLayout.findViewById(R.id.titleAR);
        final CustomFontTextView optionalMandatory = (CustomFontTextView) dialogLayout.findViewById(R.id.optionalMandatory);
        final CustomFontEditText text_dialogAR = (CustomFontEditText) dialogLayout.findViewById(R.id.text_dialogAR);
        final CustomFontTextView button_one = (CustomFontTextView) dialogLayout.findViewById(R.id.button_one);
        final CustomFontTextView button_two = (CustomFontTextView) dialogLayout.findViewById(R.id.button_two);
        builder.setView(dialogLayout);
        title.setText("Enter Remarks");
        text_dialogAR.setHint("Remarks");
        button_two.setText("Update");
        // The optional/mandatory marker is hidden and empty input is accepted; an empty remark
        // just leaves remarks off the request.
        optionalMandatory.setVisibility(View.GONE);
        button_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog holds the most recently built dialog; it is assigned after the
                // listeners are set but before the dialog is shown, so it is set before any click.
                alertDialog.dismiss();
            }
        });
        button_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upDateRemarks = text_dialogAR.getText().toString().trim();
                // When offline, Update does nothing and the dialog stays open. On a successful
                // update the activity is finished rather than the dialog being dismissed.
                if (NetworkUtils.isNetworkAvailable(TaskDetailsActivity.this)) {
                    sendTaskStatusToServer(3);
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * For UpDate the task
     *
     * @param taskStatus
     */
    private void sendTaskStatusToServer(final int taskStatus) {
        // A fresh repository is created for each update, and its listener is set before updateTask
        // is called.
        CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetAPIResponseCBListener(new CustomerRepository.GetAPIResponseCBListener() {
            @Override
            public void GetAPIResponseCBListenerSuccessCB(APIResponse apiResponse) {
                // A response status of 1 counts as success: a toast is shown and the task tab list
                // opens in place of this screen. Any other status only hides the progress dialog
                // and keeps the user here.
                if (apiResponse.getStatus() == 1) {
                    Toast.makeText(TaskDetailsActivity.this, "Task Status Updated", Toast.LENGTH_SHORT).show();
                    finish();
                    Intent intent = new Intent(TaskDetailsActivity.this, TaskTabListActivity.class);
                    TaskDetailsActivity.this.startActivity(intent);
                    finish();
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void GetAPIResponseCBListenerFailureCB(String errorMessage) {
                hideProgressDialog();
            }
        });
        // This local model shadows the field and carries only the id, the optional remarks and the
        // new status.
        TaskModel taskModel = new TaskModel();
        taskModel.setTask_Id(taskId);
        if (!TextUtils.isEmpty(upDateRemarks)) {
            taskModel.setRemarks(upDateRemarks);
        }
        taskModel.setTask_Status(taskStatus);
        // When offline no request is made and no progress dialog is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressDialog("Updating..");
            customerRepository.updateTask(PreferenceUtils.getCompanyCode(this), taskModel);
        }
    }
}
