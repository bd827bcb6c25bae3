/*
 * Screen for creating a task for one accompanist. onCreate binds the views, reads the accompanist
 * from the launching intent, titles the screen from it and wires the click handlers, in that order
 * because each later step uses fields the earlier ones set. Tapping the due-date field opens a
 * picker whose callback fills both the visible field and feedBackDateString. The assign button
 * checks the name, the description and that stored date, then uploadTaskToServer sends a TaskModel
 * through CustomerRepository and closes the screen when the response status is 1.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.db.CustomerRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Accompanist;
import com.belvotec.pevonia.models.TaskModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddTaskActivity extends RootActivity implements DatePickerDialog.OnDateSetListener{
    EditText taskName;
    EditText taskDescripation;
    EditText taskDueDate;
    Button assignButton;
    /**
     * Set only by getIntentData from the "accompanist_obj" extra, and stays null when that extra
     * is absent.
     */
    Accompanist selectedAccompanist;
    TextView headerText;
    /**
     * Due date as returned by DateHelper.getDBFormat, set only in onDateSet, so it stays null
     * until a date is picked; the assign button's empty check relies on that.
     */
    String feedBackDateString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_task);
        initializeViews();
        getIntentData();
        setUpActionBar();
        onClickListener();


    }

    private void onClickListener() {
        taskDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalenderPopUpWindow();
            }
        });
        assignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field, so each tap shows at most one error
                // dialog; text is checked untrimmed, so whitespace-only input passes here and is
                // trimmed only when the model is built.
                if(TextUtils.isEmpty(taskName.getText().toString())){
                    showErrorDialog("Enter Task Name");
                }else if (TextUtils.isEmpty(taskDescripation.getText().toString())){
                    showErrorDialog("Enter Task Description");
                }else if(TextUtils.isEmpty(feedBackDateString)){
                    showErrorDialog("Enter Task Due Date");
                }else {
                    uploadTaskToServer();
                }

            }
        });

    }

    private void uploadTaskToServer() {
        // The callback is registered before updateTasks is called further down.
        final CustomerRepository customerRepository = new CustomerRepository(this);
        customerRepository.setGetAPIResponseCBListener(new CustomerRepository.GetAPIResponseCBListener() {
            @Override
            public void GetAPIResponseCBListenerSuccessCB(APIResponse mAPIResponse) {
                // Only status 1 counts as success; any other status shows the same message as a
                // transport failure and leaves the screen open.
                if (mAPIResponse.getStatus() == 1) {
                    hideProgressDialog();
                    Toast.makeText(AddTaskActivity.this, "Task Created Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    hideProgressDialog();
                    Toast.makeText(AddTaskActivity.this, "Error occurred.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void GetAPIResponseCBListenerFailureCB(String errorMessage) {
                hideProgressDialog();
                Toast.makeText(AddTaskActivity.this, "Error occurred.", Toast.LENGTH_SHORT).show();
            }
        });
        // With no network nothing is sent and no message appears; the progress dialog is shown
        // only in this branch, and both callbacks hide it.
        if(NetworkUtils.isNetworkAvailable(this)){
            TaskModel taskModel = new TaskModel();
            taskModel.setTaskName(taskName.getText().toString().trim());
            taskModel.setTaskDescription(taskDescripation.getText().toString().trim());
            taskModel.setTaskDueDate(feedBackDateString.trim());
            showProgressDialog("Task Creating..");
            customerRepository.updateTasks(PreferenceUtils.getCompanyCode(this),
                    selectedAccompanist.getUser_Code(), PreferenceUtils.getUserName(this),taskModel);
        }
    }

    private void showCalenderPopUpWindow() {
        // Both calendars hold the current moment, so the picker opens on today and setMinDate
        // rules out earlier days.
        final Calendar calendarMin = Calendar.getInstance();
        final Calendar calendarMax = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendarMax.get(Calendar.YEAR),
                calendarMax.get(Calendar.MONTH), calendarMax.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(calendarMin);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        // onDateSet switches on this "Date" tag; a picker shown under another tag would have its
        // date ignored.
        datePickerDialog.show(getFragmentManager(), "Date");
    }

    private void getIntentData() {
        if(getIntent().getSerializableExtra("accompanist_obj")!=null){
            selectedAccompanist = (Accompanist) getIntent().getSerializableExtra("accompanist_obj");
        }

    }

    private void setUpActionBar() {
        if(selectedAccompanist!=null && !TextUtils.isEmpty(selectedAccompanist.getEmployee_Name())){
            getSupportActionBar().setTitle(selectedAccompanist.getEmployee_Name());
            headerText.setText("Tasks For the:"+selectedAccompanist.getUser_Name()+","+selectedAccompanist.getUser_Type_Name());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow acts, but true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    private void initializeViews() {
        headerText =(TextView) findViewById(R.id.headerText);
        assignButton = (Button) findViewById(R.id.submitButton);
        taskName = (EditText) findViewById(R.id.taskName);
        taskDescripation = (EditText) findViewById(R.id.taskDescripation);
        taskDueDate = (EditText) findViewById(R.id.taskDueDate);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The month is zero-based, the same convention Calendar.set uses, so it passes through
        // unchanged.
        switch (view.getTag()) {
            case "Date":
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String datePickerString = simpleDateFormat.format(calendar.getTime());

                // The field shows the dd-MMM-yyyy text, and the stored value is that text re-read
                // with the same pattern into the format uploadTaskToServer sends.
                feedBackDateString = DateHelper.getDBFormat(datePickerString, "dd-MMM-yyyy");
                taskDueDate.setText(datePickerString);
                break;
        }
    }
}
