/*
 * Edits the header row of an office DCR: a work category from a spinner, a work place from
 * WorkLocation (or the user's region as a default), and optional start and end times. onCreate
 * loads the categories, binds them to the spinner, and then fills the fields from a passed
 * DCRHeader or starts a new one. saveWorkPlace validates the fields and copies them onto that same
 * header, together with the DCR id, date and region from preferences. It then writes the header
 * through DCRHeaderRepository.InsertDCRHeader and returns to the attendance screen on success.
 */
package com.belvotec.pevonia.dcr.header.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.WorkCategoryRepository;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.dcr.header.WorkLocation;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.WorkCategory;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.TimeHelper;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Work category, work place and work time of an office DCR. Opened to add (Is_From_Add_Work_Place)
 * or to edit the header passed as "dcrHeader". Saving returns to AttendanceActivity.
 */
public class AttendanceWorkPlaceDetailsActivity extends RootActivity implements View.OnClickListener {

    /**
     * Request code for WorkLocation; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_WORKPLACE = 2;
    Spinner spinner;
    TextView workPlace, fromTime, toTime;
    /**
     * Starts empty. If the category load fails it stays empty, so the spinner has no items,
     * getSelectedItem returns null and saving stops at "Please select work category".
     */
    List<WorkCategory> workCategoryList = new ArrayList<>();
    DCRHeader dcrHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_attendance_work_place);
        spinner = (Spinner) findViewById(R.id.work_category_spinner);
        workPlace = (TextView) findViewById(R.id.work_place);
        fromTime = (TextView) findViewById(R.id.from_time);
        toTime = (TextView) findViewById(R.id.to_time);
        workPlace.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);
        WorkCategoryRepository categoryRepository = new WorkCategoryRepository(this);
        categoryRepository.SetGetWorkCategoriesAPIListnerCB(new WorkCategoryRepository.GetWorkCategoriesAPIListnerCB() {
            @Override
            public void getWorkCategoriesAPIsuccessCB(List<WorkCategory> categoryModelList) {
                // Replaces the field reference with the repository's list. The adapter below is
                // built afterwards, so it receives this list.
                workCategoryList = categoryModelList;
            }

            @Override
            public void getWorkCategoriesAPIFailureCB(String strErrorMessage) {
            }
        });
        categoryRepository.getAllCategoryList();
        // The adapter keeps the list that workCategoryList refers to at this moment, which is why
        // it is created after getAllCategoryList. ArrayAdapter shows each WorkCategory by its
        // toString.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, workCategoryList));

        dcrHeader = (DCRHeader) getIntent().getSerializableExtra("dcrHeader");
        if (dcrHeader != null) {
            setActionBarTitle("Edit work place details");
            workPlace.setText(dcrHeader.getPlace_Worked());
            fromTime.setText(dcrHeader.getStart_Time());
            toTime.setText(dcrHeader.getEnd_Time());
            // Names are matched ignoring case, and the whole list is scanned, so the last match
            // wins. With no match the spinner stays on its first item.
            for (int i = 0; i < workCategoryList.size(); i++) {
                if (workCategoryList.get(i).getCategory_Name().equalsIgnoreCase(dcrHeader.getCategory_Name())) {
                    spinner.setSelection(i);
                }
            }
        } else {
            setActionBarTitle("Add Work Place Details");
            dcrHeader = new DCRHeader();
            // A new header defaults the work place to the region name from preferences, so the
            // user may save without opening WorkLocation.
            workPlace.setText(PreferenceUtils.getRegionName(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_place:
                Intent intent = new Intent(this, WorkLocation.class);
                // WorkLocation receives the DCR date, converted from the dd-MMM-yyyy preference
                // date, under "DATE".
                intent.putExtra("DATE", DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
                startActivityForResult(intent, REQUEST_WORKPLACE);
                break;
            case R.id.from_time:
                pickTime(fromTime);
                break;
            case R.id.to_time:
                pickTime(toTime);
                break;
            case R.id.submit_button:
                saveWorkPlace();
                break;
        }
    }

    private void pickTime(final TextView timeView) {
        Calendar cal = Calendar.getInstance();
        // Opens at the current hour with minute 0 in 12-hour mode, and writes the choice as
        // Locale.US "hh:mm a" text, the pattern saveWorkPlace checks with.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                time.set(Calendar.MINUTE, minute);
                timeView.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(time.getTime()));
            }
        }, cal.get(Calendar.HOUR_OF_DAY), 0, false);
        timePickerDialog.show(getFragmentManager(), "workTime");
    }

    /**
     * Both times are optional here. The order check runs only when both are filled, so a single
     * time, such as "09:00 AM" with an empty to time, is saved as it is.
     */
    private void saveWorkPlace() {
        WorkCategory selectedWorkCategory = (WorkCategory) spinner.getSelectedItem();
        String startTime = fromTime.getText().toString();
        String endTime = toTime.getText().toString();
        if (selectedWorkCategory == null) {
            showMessagebox(this, "Please select work category", null, true);
        } else if (TextUtils.isEmpty(workPlace.getText())) {
            showMessagebox(this, "Please select work place", null, true);
        } else if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TimeHelper.isValidTime(startTime, endTime, "hh:mm a")) {
            showMessagebox(this, "To time should be greater than from time", null, true);
        } else {
            // A new category clears the travelled places of the old one.
            if (dcrHeader.getCategory_Name() != null && !dcrHeader.getCategory_Name().equalsIgnoreCase(selectedWorkCategory.getCategory_Name())) {
                // A new header has no category name yet, so the flag is set only when editing. The
                // comparison must run before setCategoryName below overwrites the old name.
                dcrHeader.setIsWorkCategoryModified(1);
            }
            dcrHeader.setDCR_Id(PreferenceUtils.getDCRId(this));
            dcrHeader.setDCR_Actual_Date(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy"));
            // Status 3 and flag 2 are written on every save, both for a new header and for an
            // edited one.
            dcrHeader.setDCRStatus(3);
            // The entered date is always the current date, so an edit refreshes it.
            dcrHeader.setDCR_Entered_Date(DateHelper.getCurrentDate());
            dcrHeader.setFlag(2);
            dcrHeader.setPlace_Worked(workPlace.getText().toString());
            dcrHeader.setCategory_Id(selectedWorkCategory.getCategory_Id());
            dcrHeader.setCategoryName(selectedWorkCategory.getCategory_Name());
            dcrHeader.setStart_Time(startTime);
            dcrHeader.setEnd_Time(endTime);
            dcrHeader.setRegion_Code(PreferenceUtils.getRegionCode(this));
            DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
            dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
                @Override
                public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                    AddTravelDetailsActivity.gotoAttendanceActivity(getApplicationContext());
                    finish();
                }

                @Override
                public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                    showMessagebox(AttendanceWorkPlaceDetailsActivity.this, "Problem in saving work place.", null, true);
                }
            });
            dcrHeaderRepository.InsertDCRHeader(dcrHeader, false, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WORKPLACE && resultCode == RESULT_OK && data != null) {
            // "placename" is preferred and "FlexiWorkPlace" is the fallback. If both are null, the
            // text becomes empty and saving then stops at "Please select work place".
            workPlace.setText(data.getStringExtra("placename") != null ? data.getStringExtra("placename") : data.getStringExtra("FlexiWorkPlace"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Up closes the screen without saving.
        return super.onOptionsItemSelected(item);
    }
}
