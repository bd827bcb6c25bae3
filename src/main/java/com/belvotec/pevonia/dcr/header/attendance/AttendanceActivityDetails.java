/*
 * Edits one timesheet row of a DCR: an activity picked on AttendanceActivityList, a from and to
 * time, and remarks, written through DCRTimeSheetRepository. The single dcrTimeSheet object is
 * shared by three steps. onCreate fills it from KEY_OBJECT or creates it. onActivityResult stores
 * the picked activity's name and code and looks up its project code. saveActivity adds the DCR id,
 * date, times and remarks and then inserts it. Times live only as "hh:mm a" text in the two
 * TextViews until saving, so the picker and the save check must use the same pattern.
 */
package com.belvotec.pevonia.dcr.header.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.ProjectActivityRepository;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.models.ProjectActivityModel;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.TimeHelper;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adds an activity with its time and remarks to the current office DCR, or edits the one passed in
 * KEY_OBJECT. The activity is picked in AttendanceActivityList. Saving returns to
 * AttendanceActivity.
 */
public class AttendanceActivityDetails extends RootActivity implements View.OnClickListener {

    /**
     * Request code for AttendanceActivityList; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_ACTIVITY = 1;
    TextView activityName, fromTime, toTime;
    EditText remarks;
    /**
     * The row being added or edited. saveActivity treats an empty activity code on this object,
     * not the label text, as "no activity picked".
     */
    DCRTimeSheet dcrTimeSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_attendance_activity_details);
        activityName = (TextView) findViewById(R.id.activity_name);
        fromTime = (TextView) findViewById(R.id.from_time);
        toTime = (TextView) findViewById(R.id.to_time);
        remarks = (EditText) findViewById(R.id.activity_remarks);
        activityName.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        // An edited row arrives with its activity code already set, so it can be saved again
        // without picking the activity a second time.
        dcrTimeSheet = (DCRTimeSheet) getIntent().getSerializableExtra("KEY_OBJECT");
        if (dcrTimeSheet != null) {
            setActionBarTitle("Edit Activity");
            activityName.setText(dcrTimeSheet.getActivity_Name());
            fromTime.setText(dcrTimeSheet.getStart_Time());
            toTime.setText(dcrTimeSheet.getEnd_Time());
            remarks.setText(dcrTimeSheet.getRemarks());
        } else {
            setActionBarTitle("Add Activity");
            dcrTimeSheet = new DCRTimeSheet();
            // Only a new row gets -1 here; an edited row keeps the attendance id it arrived with.
            dcrTimeSheet.setDCR_Attendance_Id(-1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_name:
                startActivityForResult(new Intent(this, AttendanceActivityList.class), REQUEST_ACTIVITY);
                break;
            case R.id.from_time:
                pickTime(fromTime);
                break;
            case R.id.to_time:
                pickTime(toTime);
                break;
            case R.id.submit_button:
                saveActivity();
                break;
        }
    }

    /**
     * Opens the picker at the current hour with minute 0 in 12-hour mode, and writes the chosen
     * time into the given TextView as text.
     */
    private void pickTime(final TextView timeView) {
        Calendar cal = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                time.set(Calendar.MINUTE, minute);
                // Locale.US keeps the AM/PM marker in English on any device, so the text matches
                // the "hh:mm a" pattern saveActivity validates with. For example, 14:05 becomes
                // "02:05 PM".
                timeView.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(time.getTime()));
            }
        }, cal.get(Calendar.HOUR_OF_DAY), 0, false);
        timePickerDialog.show(getFragmentManager(), "activityTime");
    }

    /**
     * The checks run in order: activity, both times present, then time order. The first failure
     * shows its message and nothing is saved. The times are passed on as the same text the user
     * sees.
     */
    private void saveActivity() {
        String startTime = fromTime.getText().toString();
        String endTime = toTime.getText().toString();
        if (TextUtils.isEmpty(dcrTimeSheet.getActivity_Code())) {
            showMessagebox(this, "Please select activity", null, true);
        } else if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            showMessagebox(this, "Please select from time and to time", null, true);
        } else if (!TimeHelper.isValidTime(startTime, endTime, "hh:mm a")) {
            showMessagebox(this, "To time should be greater than from time", null, true);
        } else {
            dcrTimeSheet.setDCR_Id(PreferenceUtils.getDCRId(this));
            // The DCR date from preferences is passed to DateHelper.getDBFormat with the pattern
            // dd-MMM-yyyy, which is the pattern the DCR date in preferences is read with
            // elsewhere.
            dcrTimeSheet.setDCR_Date(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
            dcrTimeSheet.setStart_Time(startTime);
            dcrTimeSheet.setEnd_Time(endTime);
            dcrTimeSheet.setRemarks(remarks.getText().toString().trim());
            DCRTimeSheetRepository dcrTimeSheetRepository = new DCRTimeSheetRepository(this);
            // The callback is registered before InsertDCRActivityDetails is called so that the
            // insert result reaches it.
            dcrTimeSheetRepository.SetInsertOrUpdateDCRActivityCB(new DCRTimeSheetRepository.InsertOrUpdateDCRActivityCB() {
                @Override
                public void getDCRInsertOrUpDateDCRActivitySuccessCB(int count) {
                    AddTravelDetailsActivity.gotoAttendanceActivity(getApplicationContext());
                    // finish removes this form, so Back from the attendance screen does not return
                    // to a saved entry.
                    finish();
                }

                @Override
                public void getDCRInsertOrUpDateDCRActivityFailureCB(String message) {
                    // The screen stays open with the entered values, so the user can retry.
                    showMessagebox(AttendanceActivityDetails.this, "Problem in saving activity.", null, true);
                }
            });
            dcrTimeSheetRepository.InsertDCRActivityDetails(dcrTimeSheet);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result leaves the earlier activity selection untouched.
        if (requestCode == REQUEST_ACTIVITY && resultCode == RESULT_OK && data != null) {
            dcrTimeSheet.setActivity_Name(data.getStringExtra("activityName"));
            dcrTimeSheet.setActivity_Code(data.getStringExtra("activityCode"));
            activityName.setText(dcrTimeSheet.getActivity_Name());
            // The project of the picked activity comes from the activity master.
            ProjectActivityRepository repository = new ProjectActivityRepository(this);
            // The project code is looked up in every activity for the company and user. If no row
            // matches, or the lookup fails, the previous project code stays. If several rows
            // match, the last one wins.
            repository.SetProjectActivityCB(new ProjectActivityRepository.GetProjectActivityCB() {
                @Override
                public void getProjectActivitySuccessCB(List<ProjectActivityModel> projectActivityModels) {
                    if (projectActivityModels != null) {
                        for (ProjectActivityModel activity : projectActivityModels) {
                            // TextUtils.equals treats two nulls as equal and does not throw on a
                            // null code.
                            if (TextUtils.equals(activity.getActivity_Code(), dcrTimeSheet.getActivity_Code())) {
                                dcrTimeSheet.setProject_Code(activity.getProject_Code());
                            }
                        }
                    }
                }

                @Override
                public void getProjectActivityFailureCB(String error) {
                }
            });
            repository.getAllActivities(PreferenceUtils.getCompanyCode(this), PreferenceUtils.getUserCode(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the form without saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
