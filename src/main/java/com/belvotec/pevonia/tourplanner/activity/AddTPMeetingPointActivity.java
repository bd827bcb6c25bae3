/*
 * Collects a meeting place and a meeting time for the current tour plan header and saves them
 * through TourPlannerRepository. The header to save is loaded from the repository. A serialized
 * "tpHeader" extra puts the screen in edit mode, pre-filling both fields from that extra and
 * swapping submit for save. A privilege value decides whether the place and time are mandatory.
 * Times are picked in a dialog and shown as a 12-hour "hh:mm AM/PM" label, and that label text is
 * what gets saved. Each save path registers a repository callback, starts the header write, and
 * closes the screen only when the callback reports success.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

public class AddTPMeetingPointActivity extends RootActivity implements
        TimePickerDialog.OnTimeSetListener {
    View.OnClickListener mOnClickListener;
    EditText meetingPoint;
    TextView meetingPointEntryCount;
    TextView meetingTime;
    Button submitButton;
    TourPlannerRepository mTourPlannerRepository;
    TPHeader mTPHeader;
    /**
     * Header taken from the intent and used only to pre-fill the fields; saves always write to
     * mTPHeader from the repository.
     */
    TPHeader editedTPHeader;
    /**
     * Value of the mandatory-place-and-time privilege, set to "NO" when the privilege is absent.
     */
    String meetingPlaceTimePriValue;
    /**
     * Limit shared by the length filter and the "n/30" counter.
     */
    int max_char_count=30;
    View mMeetingFromTime;
    private static final LogTracer LOG_TRACER = LogTracer
            .instance(AddTPMeetingPointActivity.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_tp_meeting_point);
        try {
            intializeViews();
            setInputTypeFilters();
            setOnClickListener();
            Intent intent = getIntent();

            // getSerializableExtra returns null when the extra is missing, so a new entry keeps
            // the layout's buttons and empty fields.
            if (intent != null
                    && intent.getSerializableExtra("tpHeader") != null) {
                setTitle("Edit PR Meeting Point");
                editedTPHeader = (TPHeader) intent
                        .getSerializableExtra("tpHeader");

                meetingPoint.setText(editedTPHeader.getMeeting_Place());
                meetingTime.setText(editedTPHeader.getMeeting_Time());
                findViewById(R.id.submit_button).setVisibility(View.GONE);
                findViewById(R.id.save_button).setVisibility(View.VISIBLE);
            }
            // Privileges are read last, so if an earlier step throws, meetingPlaceTimePriValue
            // stays null and the submit paths treat the fields as optional.
            getPrivileges();
        } catch (Exception e) {
            LOG_TRACER.e("AddTPMeetingPointActivity", "onCreate", "", "",
                    "Error : "
                            + Log.getStackTraceString(e).toString(), this);
        }
    }

    private void intializeViews() {
        mMeetingFromTime = findViewById(R.id.card_view_from_time);
        meetingPoint = (EditText) findViewById(R.id.meeting_point_entry);
        meetingPointEntryCount = (TextView) findViewById(R.id.meeting_point_count);
        meetingTime = (TextView) findViewById(R.id.meeting_from_time);
        submitButton = (Button) findViewById(R.id.submit_button);
        mTourPlannerRepository = new TourPlannerRepository(this);
        mTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
    }

    private void getPrivileges() {
        PrivilegeUtil mPrivilegeUtil = new PrivilegeUtil(this);
        meetingPlaceTimePriValue = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TP_MEETING_PLACE_TIME_MANDATORY.name());
        // A missing privilege counts as not mandatory.
        if(meetingPlaceTimePriValue == null) {
            meetingPlaceTimePriValue = "NO";
        }
    }

    private void setOnClickListener() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.card_view_from_time){
                    getMeetingTime();
                }
            }

        };
        mMeetingFromTime.setOnClickListener(mOnClickListener);

    }

    private void getMeetingTime() {
        // The picker opens at the current hour with minute 0; the false flag selects 12-hour
        // display.
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
                String time = hour + ":" + minute;
                // Pads each part to two digits.
                DecimalFormat twoDigitFormat = new DecimalFormat("00");
                twoDigitFormat.setRoundingMode(RoundingMode.DOWN);
                // The hour chooses the branch: hour 15, minute 5 gives "03:05 PM"; hour 0, minute
                // 30 gives "12:30 AM"; hour 12 keeps "12" with "PM".
                if(hour>12){
                    meetingTime.setText(twoDigitFormat.format(hour - 12)+":"+ twoDigitFormat.format(minute)+" PM");
                }
                if(hour == 12){
                    meetingTime.setText("12:"+twoDigitFormat.format(minute)+" PM");
                }
                if(hour < 12){
                    if(hour != 0){
                        meetingTime.setText(twoDigitFormat.format(hour)+":"+ twoDigitFormat.format(minute)+" AM");
                    }else{
                        meetingTime.setText("12:"+twoDigitFormat.format(minute)+" AM");
                    }

                }
            }
        },
                now.get(Calendar.HOUR_OF_DAY),
                0,
                false
        );
        dialog.setThemeDark(false);
        dialog.show(getFragmentManager(), "fromTime");

    }
    private void setInputTypeFilters() {
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Shows the current length against the limit, for example "12/30"; the length
                // filter keeps it from going past 30.
                meetingPointEntryCount.setText(String.valueOf(charSequence.length())+"/"+max_char_count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        meetingPoint.addTextChangedListener(mTextWatcher);
        // Filters run in array order: the length filter first cuts the insertion to fit 30
        // characters, then the second filter keeps it only if every character is a letter, digit,
        // hyphen or space, and otherwise drops the whole insertion.
        meetingPoint.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_char_count),new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // Deletions pass an empty source and are always kept.
                if (src.equals("")) { // for backspace
                    return src;
                }
                if (src.toString().matches("[a-zA-Z0-9- ]+")) {
                    return src;
                }
                return "";
            }
        }});
    }

    public void submitMeetingPointDetails(View view) {
        String meetingPointStr = meetingPoint.getText().toString();
        String meetingTimeStr=meetingTime.getText().toString();
        // Only a "YES" privilege, compared ignoring case, makes both fields required; any other
        // value, including the "NO" default, saves directly.
        if("YES".equalsIgnoreCase(meetingPlaceTimePriValue)) {
            if(TextUtils.isEmpty(meetingPointStr)){
                showMessagebox(this, "Please enter meeting point", null , false);
            }else if("select time".equalsIgnoreCase(meetingTimeStr)){
                showMessagebox(this, "Please select meeting time", null , false);
            }else{
                addMeetingPointAndTimeDetails();
            }
        }else{
            addMeetingPointAndTimeDetails();
        }
    }

    private void addMeetingPointAndTimeDetails() {
        String meetingPointStr = meetingPoint.getText().toString();
        String meetingTimeStr=meetingTime.getText().toString();
        // The placeholder is stored as a null time rather than as text.
        if("select time".equalsIgnoreCase(meetingTimeStr)){
            meetingTimeStr = null;
        }
        // The values go onto the repository's current header, not editedTPHeader, even in edit
        // mode.
        mTPHeader.setMeeting_Place(meetingPointStr);
        mTPHeader.setMeeting_Time(meetingTimeStr);
        // The callback is registered before the write starts, so the result reaches this screen.
        // On success the updated header becomes the current plan and the screen closes; on failure
        // the message is only logged and the screen stays open.
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {

            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int mRunningTableID) {
                Log.e("count---", String.valueOf(mRunningTableID));
                mTourPlannerRepository.setCurrentTPObj(AddTPMeetingPointActivity.this, mTPHeader);
                finish();
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String message) {
                Log.e("error---", message);
            }
        });

        mTourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, false);
    }
    /**
     * Edit-mode save: when the privilege is set, only the meeting point is required and the time
     * is not checked here.
     */
    public void updateMeetingPointDetails(View view) {
        String meetingPointStr = meetingPoint.getText().toString();
        if("YES".equalsIgnoreCase(meetingPlaceTimePriValue)) {
            if(TextUtils.isEmpty(meetingPointStr)){
                showMessagebox(this, "Please enter meeting point", null , false);
            }else{
                updateMeetingPointAndTimeDetails();
            }
        }else{
            updateMeetingPointAndTimeDetails();
        }
    }

    private void updateMeetingPointAndTimeDetails() {
        String meetingPointStr = meetingPoint.getText().toString();
        String meetingTimeStr=meetingTime.getText().toString();
        // A header saved without a time leaves the time view empty; that is stored as a null time,
        // as in the add path.
        if(TextUtils.isEmpty(meetingTimeStr)){
            meetingTimeStr = null;
        }
        mTPHeader.setMeeting_Place(meetingPointStr);
        mTPHeader.setMeeting_Time(meetingTimeStr);
        // Same callback handling as the add path: close on success, and log and stay open on
        // failure.
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {

            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int mRunningTableID) {
                Log.e("count---", String.valueOf(mRunningTableID));
                mTourPlannerRepository.setCurrentTPObj(AddTPMeetingPointActivity.this, mTPHeader);
                finish();
            }

            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String message) {
                Log.e("error---", message);
            }
        });

        mTourPlannerRepository.insertTpHeaderDetails(mTPHeader, false, false);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {

        DecimalFormat twoDigitFormat = new DecimalFormat("00");
        twoDigitFormat.setRoundingMode(RoundingMode.DOWN);
        String tag = view.getTag().toString();
        switch (tag) {
            case "fromTime":
                // Same 12-hour formatting as the inline listener in getMeetingTime.
                if(hour>12){
                    meetingTime.setText(twoDigitFormat.format(hour - 12)+":"+ twoDigitFormat.format(minute)+" PM");
                }
                if(hour == 12){
                    meetingTime.setText("12:"+twoDigitFormat.format(minute)+" PM");
                }
                if(hour < 12){
                    if(hour != 0){
                        meetingTime.setText(twoDigitFormat.format(hour)+":"+ twoDigitFormat.format(minute)+" AM");
                    }else{
                        meetingTime.setText("12:"+twoDigitFormat.format(minute)+" AM");
                    }

                }
                // After the label is set, a new picker tagged "fromTime" is shown, again starting
                // at the current hour with minute 0, and its result comes back to this method.
                Calendar now = Calendar.getInstance();
                TimePickerDialog dialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), 0, false);
                dialog.setThemeDark(false);
                dialog.show(getFragmentManager(), "fromTime");
                break;



        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen without saving, and the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
