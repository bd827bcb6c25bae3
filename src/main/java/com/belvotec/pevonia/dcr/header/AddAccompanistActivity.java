package com.belvotec.pevonia.dcr.header;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.AccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.TimeHelper;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds a ride along to the current DCR, or edits one (IS_FROM_MODIFY with the KEY_ACCOMPANIST_*
 * extras of AccompanistModify): the person (picked in AccompanistUserList), the time together and
 * whether it was an independent call. Saving returns to the ride along list.
 */
public class AddAccompanistActivity extends RootActivity implements View.OnClickListener {

    private static final int REQUEST_ACCOMPANIST = 1;
    TextView accompanistName, fromTime, toTime;
    CheckBox independentCall;
    DCRAccompanist dcrAccompanist = new DCRAccompanist();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_add_accompanist);
        accompanistName = (TextView) findViewById(R.id.accompanist_name);
        fromTime = (TextView) findViewById(R.id.from_time);
        toTime = (TextView) findViewById(R.id.to_time);
        independentCall = (CheckBox) findViewById(R.id.independent_call);
        accompanistName.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);
        findViewById(R.id.submit_button).setOnClickListener(this);

        dcrAccompanist.setDCR_Accompanist_Id(-1);
        if (getIntent().getBooleanExtra("IS_FROM_MODIFY", false)) {
            setActionBarTitle("Edit Ride Along");
            dcrAccompanist.setDCR_Accompanist_Id(getIntent().getIntExtra("KEY_ACCOMPANIST_ID", -1));
            setAccompanist(getIntent().getStringExtra("KEY_ACCOMPANIST_NAME"), getIntent().getStringExtra("KEY_ACCOMPANIST_USER_CODE"),
                    getIntent().getStringExtra("KEY_ACCOMPANIST_REGION_CODE"), getIntent().getStringExtra("KEY_ACCOMPANIST_USER_TYPE_NAME"),
                    getIntent().getStringExtra("KEY_ACCOMPANIST_USER_NAME"),
                    new AccompanistRepository(this).checkCountForIndependentCall(getIntent().getStringExtra("KEY_ACCOMPANIST_REGION_CODE")));
            fromTime.setText(getIntent().getStringExtra("KEY_FROM_TIME"));
            toTime.setText(getIntent().getStringExtra("KEY_TO_TIME"));
            independentCall.setChecked(getIntent().getIntExtra("KEY_ACCOMPANIST_CALL", 0) == 1);
            // The person of an existing ride along is not changed here; it is removed instead.
            accompanistName.setEnabled(false);
        } else {
            setActionBarTitle("Add Ride Along");
        }
    }

    private void setAccompanist(String name, String userCode, String regionCode, String userTypeName, String userName, int doctorCount) {
        dcrAccompanist.setAcc_Employee_Name(name);
        dcrAccompanist.setAcc_User_Code(userCode);
        dcrAccompanist.setAcc_Region_Code(regionCode);
        dcrAccompanist.setAcc_User_Type_Name(userTypeName);
        dcrAccompanist.setAcc_User_Name(userName);
        accompanistName.setText(TextUtils.isEmpty(name) ? userName : name);
        // An independent call is possible only for a region with downloaded doctors.
        independentCall.setEnabled(doctorCount > 0);
        if (doctorCount <= 0) {
            independentCall.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accompanist_name:
                startActivityForResult(new Intent(this, AccompanistUserList.class), REQUEST_ACCOMPANIST);
                break;
            case R.id.from_time:
                pickTime(fromTime);
                break;
            case R.id.to_time:
                pickTime(toTime);
                break;
            case R.id.submit_button:
                saveAccompanist();
                break;
        }
    }

    private void pickTime(final TextView timeView) {
        Calendar cal = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                time.set(Calendar.MINUTE, minute);
                timeView.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(time.getTime()));
            }
        }, cal.get(Calendar.HOUR_OF_DAY), 0, false);
        timePickerDialog.show(getFragmentManager(), "accompanistTime");
    }

    private void saveAccompanist() {
        final String startTime = fromTime.getText().toString();
        final String endTime = toTime.getText().toString();
        if (TextUtils.isEmpty(dcrAccompanist.getAcc_User_Name())) {
            showMessagebox(this, "Please select ride along", null, true);
        } else if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TimeHelper.isValidTime(startTime, endTime, "hh:mm a")) {
            showMessagebox(this, "To time should be greater than from time", null, true);
        } else {
            dcrAccompanist.setDCR_Id(PreferenceUtils.getDCRId(this));
            dcrAccompanist.setAcc_Start_Time(startTime);
            dcrAccompanist.setAcc_End_Time(endTime);
            dcrAccompanist.setIs_Only_For_Doctor(independentCall.isChecked() ? 1 : 0);
            DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(this);
            dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
                @Override
                public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int result) {
                    if (dcrAccompanist.getDCR_Accompanist_Id() != -1) {
                        new DCRDoctorAccompanistRepository(AddAccompanistActivity.this)
                                .updateAccompanistInDCRDoctorAccompanist(dcrAccompanist, dcrAccompanist.getDCR_Id());
                    }
                    // CLEAR_TOP recreates an open ride along list, so it shows the saved row.
                    Intent intent = new Intent(AddAccompanistActivity.this, AccompanistModify.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void getDCRInsertOrUpDateDCRHeaderFailureCB(String message) {
                    showMessagebox(AddAccompanistActivity.this, "Problem in saving ride along.", null, true);
                }
            });
            dcrHeaderRepository.InsertDCRAccompanist(dcrAccompanist);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCOMPANIST && resultCode == RESULT_OK && data != null) {
            setAccompanist(data.getStringExtra("name"), data.getStringExtra("UserCode"), data.getStringExtra("RegionCode"),
                    data.getStringExtra("UserTypeName"), data.getStringExtra("UserName"), data.getIntExtra("doctor_Count", 0));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
