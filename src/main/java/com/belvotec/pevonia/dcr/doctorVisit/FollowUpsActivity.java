/*
 * Lets the user enter follow-up remarks and a due date, then saves them as either a doctor-visit
 * follow-up or a chemist-day follow-up, chosen by the "Is_From_Chemist_FollowUp" intent extra.
 * onCreate reads that flag, finds the views, sets up the toolbar, loads the configured date
 * display format, fills defaults from the stored DCR date, and lets any follow-up passed in the
 * intent overwrite those defaults and switch to modify mode. On submit, the text fields are copied
 * into one of two model objects and handed to the matching repository, whose success callback
 * closes the screen. The config format must be loaded before the binding steps that pass it to
 * DateHelper.
 */
package com.belvotec.pevonia.dcr.doctorVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.db.DCRChemistDayFollowUpRepository;
import com.belvotec.pevonia.db.DCRFollowUpsRepository;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.DCRChemistDayFollowUp;
import com.belvotec.pevonia.models.DCRFollowUp;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FollowUpsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private static final LogTracer LOG_TRACER = LogTracer.instance(FollowUpsActivity.class);

    /**
     * Rebuilt on each chemist submit from the selected-chemist JSON in preferences; supplies the
     * customer and region codes for the chemist follow-up.
     */
    Customer chemistObject;
    DCRChemistDayFollowUp dcrChemistDayFollowUpObject;
    /**
     * Result code passed to setResult when a chemist follow-up is saved, so the calling screen can
     * tell why this activity closed.
     */
    int CHEMIST_FOLLOWUPS_DETAILS = 7;
    EditText remarksEditText;
    Button submitButton;
    CustomFontTextView remarksTextCounter;
    CardView dueDateCardView;
    /**
     * dueDate holds the text that submit parses with the dd-MMM-yyyy pattern, so every path that
     * writes it must produce that pattern; config_dueDate only shows the same date in the
     * configured display format.
     */
    CustomFontTextView dueDate, config_dueDate;
    boolean dateIsSelected;
    /**
     * Holds the last picked date as dd-MMM-yyyy text, which is the input for the configured-format
     * conversion in onDateSet.
     */
    String displayDateFormat;
    DCRFollowUpsRepository dcrFollowUpsRepository;
    DCRFollowUp dcrFollowUpObject;
    DCRChemistDayFollowUpRepository dcrChemistDayFollowUpRepository;
    Toolbar toolbar;
    Context context = this;
    /**
     * True only when getIntents received an existing follow-up; it makes submit call the update
     * methods instead of the insert ones.
     */
    boolean isFormModify;
    /**
     * Picks which model and repository submit uses; it is read from the intent independently of
     * which follow-up object the intent carries.
     */
    boolean isFromChemistFollowUp;
    String configDisplayFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_ups);

        // Any exception during setup is logged through LOG_TRACER and swallowed, so the screen
        // stays open with whatever views were set up before the failure.
        try {
            isFromChemistFollowUp = getIntent().getBooleanExtra("Is_From_Chemist_FollowUp", false);
            initializeViews();
            setupToolBar();
            // Must run before onBindViews and getIntents, because both pass configDisplayFormat to
            // DateHelper.
            getConfigSettings();
            onBindViews();
            // Runs last so the values of an existing follow-up replace the defaults written by
            // onBindViews.
            getIntents();
        } catch (Exception ex) {
            LOG_TRACER.e("FollowUpsActivity", "ON_CREATE", "",
                    "", "Error : " + Log.getStackTraceString(ex).toString(), this);
        }


    }

    /**
     * Reads the DATE_DISPLAY_FORMAT config value used for every config_dueDate conversion.
     */
    private void getConfigSettings() {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
    }

    private void getIntents() {
        // The doctor follow-up extra is checked first, so if both extras are present the chemist
        // one is ignored.
        if (getIntent() != null && getIntent().getSerializableExtra("DCR_FOLLOWUPS_OBJECT") != null) {
            dcrFollowUpObject = (DCRFollowUp) getIntent().getSerializableExtra("DCR_FOLLOWUPS_OBJECT");
            remarksEditText.setText(dcrFollowUpObject.getTasks());
            // Stored due dates are read with the yyyy-MM-dd pattern, while new dates from the
            // picker use dd-MMM-yyyy.
            dueDate.setText(DateHelper.getDisplayFormat(dcrFollowUpObject.getDue_Date(), "yyyy-MM-dd"));
            config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(dcrFollowUpObject.getDue_Date(), "yyyy-MM-dd", configDisplayFormat));
            // Keeping the passed object, rather than the empty one from initializeViews, lets the
            // update call reach the existing record.
            setIsFormModify(true);
        } else if (getIntent() != null && getIntent().getSerializableExtra("DCR_CHEMISTDAY_FOLLOWUPS_OBJECT") != null) {
            dcrChemistDayFollowUpObject = (DCRChemistDayFollowUp) getIntent().getSerializableExtra("DCR_CHEMISTDAY_FOLLOWUPS_OBJECT");
            remarksEditText.setText(dcrChemistDayFollowUpObject.getTasks());
            dueDate.setText(DateHelper.getDisplayFormat(dcrChemistDayFollowUpObject.getDue_Date(), "yyyy-MM-dd"));
            config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(dcrChemistDayFollowUpObject.getDue_Date(), "yyyy-MM-dd", configDisplayFormat));
            setIsFormModify(true);
        }
    }

    /**
     * Wires the remarks counter and writes the default due date in both date views.
     */
    private void onBindViews() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reflects the length after each edit, for example twelve characters
                // show "12/250"; the text itself is not cut at 250 here.
                remarksTextCounter.setText(s.length() + "/250");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        remarksEditText.addTextChangedListener(textWatcher);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDateTimeString = sdf.format(new Date());
        // The default due date is the DCR date from preferences, which the next line parses as
        // dd-MMM-yyyy, so that preference is expected in that pattern.
        dueDate.setText(PreferenceUtils.getDCRDate(this));
        config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(PreferenceUtils.getDCRDate(this), "dd-MMM-yyyy", configDisplayFormat));
    }

    /**
     * Binds the layout views and registers this activity as their click listener.
     */
    private void initializeViews() {
        remarksEditText = (EditText) findViewById(R.id.remarksEditText);
        dueDateCardView = (CardView) findViewById(R.id.select_date_cv);
        submitButton = (Button) findViewById(R.id.submitButton);
        remarksTextCounter = (CustomFontTextView) findViewById(R.id.textCounter);
        dueDate = (CustomFontTextView) findViewById(R.id.from_date_tv);
        config_dueDate = (CustomFontTextView) findViewById(R.id.from_date_tv_config);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // One listener serves both views; onClick tells them apart by view id.
        dueDateCardView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Empty models are created up front so submit always has an object to fill in new mode;
        // getIntents replaces them when editing.
        dcrFollowUpObject = new DCRFollowUp();
        dcrChemistDayFollowUpObject = new DCRChemistDayFollowUp();
    }


    private void setupToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the date picker, opening on today, for choosing the due date.
     */
    private void showCalenderPopUpWindow() {

        String dcrDate = PreferenceUtils.getDCRDate(this);
        final Calendar minCal = Calendar.getInstance();
        // The DCR date becomes the picker's minimum, so a due date earlier than the DCR day cannot
        // be picked.
        minCal.setTime(DateHelper.convertStringToDate(dcrDate, "dd-MMM-yyyy"));

        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(FollowUpsActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMinDate(minCal);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        // The "Date" tag is what onDateSet switches on; a different tag here would make the picked
        // date be ignored.
        datePickerDialog.show(getFragmentManager(), "Date");
    }

    /**
     * Receives the picked date and writes it into both date views.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        String tag = datePickerDialog.getTag();

        switch (tag) {
            case "Date":
                Calendar calendar = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so month 0 gives January; hour
                // and minute keep the current time but are dropped by the day-only pattern.
                calendar.set(year, month, day);
                String newFormat = "dd-MMM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
                new SimpleDateFormat("yyyy-MM-dd");
                displayDateFormat = sdf.format(calendar.getTime());
                dateIsSelected = true;
                // Writing dd-MMM-yyyy here keeps dueDate in the pattern submit parses back.
                dueDate.setText(sdf.format(calendar.getTime()));
                config_dueDate.setText(DateHelper.getDisplayFormatFromConfig(displayDateFormat, "dd-MMM-yyyy", configDisplayFormat));
                break;
        }
    }

    /**
     * Opens the picker for the date card; for the submit button it fills a model and saves it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_date_cv:
                showCalenderPopUpWindow();
                break;
            case R.id.submitButton:
                // Remarks are trimmed before the check, so text of only spaces counts as empty and
                // shows the toast instead of saving.
                if (remarksEditText.getText().toString().trim().length() > 0) {
                    if (isFromChemistFollowUp) {
                        dcrChemistDayFollowUpObject.setTasks(remarksEditText.getText().toString().trim());
                        dcrChemistDayFollowUpObject.setDCR_Actual_Date(PreferenceUtils.getDCRDate(FollowUpsActivity.this));
                        dcrChemistDayFollowUpObject.setDCR_Id(PreferenceUtils.getDCRId(FollowUpsActivity.this));
                        dcrChemistDayFollowUpObject.setCV_Visit_Id(PreferenceUtils.getDCRChemistDayChemistVisitId(FollowUpsActivity.this));
                        // The due date is read back from the visible dd-MMM-yyyy text and
                        // converted by DateHelper into the stored format.
                        dcrChemistDayFollowUpObject.setDue_Date(DateHelper.getDBFormat(dueDate.getText().toString(), "dd-MMM-yyyy"));
                        // The chemist is re-read from the JSON in preferences on each submit to
                        // fill the customer code and region code.
                        String chemistObj = PreferenceUtils.getSelectedChemistObj(FollowUpsActivity.this);
                        if (chemistObj != null) {
                            Gson gson = new Gson();
                            chemistObject = gson.fromJson(chemistObj, Customer.class);
                        }
                        dcrChemistDayFollowUpObject.setCV_User_Code(chemistObject.getCustomer_Code());
                        dcrChemistDayFollowUpObject.setCV_Region_Code(chemistObject.getRegion_Code());
                    } else {
                        dcrFollowUpObject.setTasks(remarksEditText.getText().toString().trim());
                        dcrFollowUpObject.setDCR_Actual_Date(PreferenceUtils.getDCRDate(FollowUpsActivity.this));
                        dcrFollowUpObject.setDCR_Id(PreferenceUtils.getDCRId(FollowUpsActivity.this));
                        dcrFollowUpObject.setVisit_Id(PreferenceUtils.getDoctorVisitId(FollowUpsActivity.this));
                        dcrFollowUpObject.setDue_Date(DateHelper.getDBFormat(dueDate.getText().toString(), "dd-MMM-yyyy"));
                    }
                    // Four paths follow: chemist update or insert, and doctor update or insert,
                    // picked by the two mode flags.
                    if (isFromChemistFollowUp) {
                        if (getIsFormModify()) {
                            upDateIntoLocalDataBaseForChemistVisit();

                        } else {
                            InsertIntoLocalDataBaseForChemistVisit();
                        }
                    } else {
                        if (getIsFormModify()) {
                            upDateIntoLocalDataBase();

                        } else {
                            insertIntoLocalDataBase();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "please enter remarks", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns true when the due date is today or later; a parse failure leaves the result false.
     */
    boolean mDateValidation() {
        boolean valid = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            DateHelper.getDisplayFormat(dueDate.getText().toString(), "yyyy-MM-dd");
            // Today is formatted and parsed with the same day-only pattern, so a due date equal to
            // today compares as 0 and passes.
            if (sdf.parse(dueDate.getText().toString()).compareTo(sdf.parse(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()))) >= 0) {
                valid = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;
    }


    /**
     * Saves the changed doctor follow-up and, once the repository reports success, opens the
     * doctor visit list and closes this screen.
     */
    private void upDateIntoLocalDataBase() {
        dcrFollowUpsRepository = new DCRFollowUpsRepository(this);
        // The callback is registered before the update call so the repository has a listener when
        // it reports back; on failure only a log line is written and the user stays on this
        // screen.
        dcrFollowUpsRepository.setInsertDCRFollowUps(new DCRFollowUpsRepository.InsertDCRFollowUps() {
            @Override
            public void InsertDCRFollowUpsSuccess(int lastInsertedId) {
                Intent newActivity = new Intent(FollowUpsActivity.this, AddDoctorVisitDetailsListActivity.class);
                startActivity(newActivity);
                Toast.makeText(getApplicationContext(), "Updated", Toast.LENGTH_SHORT).show();
                Log.d("parm update follow Succ", String.valueOf(lastInsertedId));
                finish();
            }

            @Override
            public void InsertDCRFollowUpsFailure(String message) {
                Log.d("parm follow failure", message);
            }
        });
        dcrFollowUpsRepository.updateDCRDoctorVisitFollowUpBasedOnFollowUpId(dcrFollowUpObject);
    }

    /**
     * Inserts the chemist follow-up; on success it returns result 7 to the caller and finishes
     * instead of starting a new screen.
     */
    private void InsertIntoLocalDataBaseForChemistVisit() {
        dcrChemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(this);
        dcrChemistDayFollowUpRepository.setInsertDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.InsertDCRChemistDayFollowUps() {
            @Override
            public void InsertDCRChemistDayFollowUpsSuccess(int lastInsertedId) {
                setResult(CHEMIST_FOLLOWUPS_DETAILS);
                Log.d("parm update follow Succ", String.valueOf(lastInsertedId));
                finish();
            }

            @Override
            public void InsertDCRChemistDayFollowUpsFailure(String message) {
                Log.d("parm follow failure", message);
            }
        });
        dcrChemistDayFollowUpRepository.insertChemistFollowUpList(dcrChemistDayFollowUpObject);
    }

    /**
     * Same flow as the chemist insert but calls the repository's update method and shows an
     * "Updated" toast before closing.
     */
    private void upDateIntoLocalDataBaseForChemistVisit() {
        dcrChemistDayFollowUpRepository = new DCRChemistDayFollowUpRepository(this);
        dcrChemistDayFollowUpRepository.setInsertDCRChemistDayFollowUps(new DCRChemistDayFollowUpRepository.InsertDCRChemistDayFollowUps() {
            @Override
            public void InsertDCRChemistDayFollowUpsSuccess(int lastInsertedId) {
                setResult(CHEMIST_FOLLOWUPS_DETAILS);
                Toast.makeText(getApplicationContext(), "Updated", Toast.LENGTH_SHORT).show();
                Log.d("parm update follow Succ", String.valueOf(lastInsertedId));
                finish();
            }

            @Override
            public void InsertDCRChemistDayFollowUpsFailure(String message) {
                Log.d("parm follow failure", message);
            }
        });
        dcrChemistDayFollowUpRepository.updateChemistFollowUpList(dcrChemistDayFollowUpObject);
    }

    /**
     * Inserts the doctor follow-up; unlike the update path, success shows no toast before opening
     * the visit list.
     */
    private void insertIntoLocalDataBase() {
        dcrFollowUpsRepository = new DCRFollowUpsRepository(this);
        dcrFollowUpsRepository.setInsertDCRFollowUps(new DCRFollowUpsRepository.InsertDCRFollowUps() {
            @Override
            public void InsertDCRFollowUpsSuccess(int lastInsertedId) {
                Intent newActivity = new Intent(FollowUpsActivity.this, AddDoctorVisitDetailsListActivity.class);
                startActivity(newActivity);
                Log.d("parm follow Succ", String.valueOf(lastInsertedId));
                finish();
            }

            @Override
            public void InsertDCRFollowUpsFailure(String message) {
                Log.d("parm follow failure", message);
            }
        });
        dcrFollowUpsRepository.insertDCRFollowUp(dcrFollowUpObject);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean getIsFormModify() {
        return isFormModify;
    }

    public void setIsFormModify(boolean isFormModify) {
        this.isFormModify = isFormModify;
    }

    /**
     * Shows the GPS alert when the APP_GEO_LOCATION_MANDATORY privilege is "YES" (any case) and no
     * location can be obtained; a null privilege counts as "NO".
     */
    public void CheckifGPSEnabled() {

        String mandatory = "NO";
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(FollowUpsActivity.this);
        GPSTracker gpsTracker = new GPSTracker(FollowUpsActivity.this);
        mandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (mandatory == null) {
            mandatory = "NO";
        }
        if (mandatory.equalsIgnoreCase("YES")) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.showMandateGPSAlert();

            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means that switching location off elsewhere and coming back
        // prompts the user again.
        CheckifGPSEnabled();
    }
}
