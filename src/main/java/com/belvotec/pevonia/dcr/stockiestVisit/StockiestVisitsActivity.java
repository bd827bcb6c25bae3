/*
 * Records or edits one stockiest visit in the daily report: POB and collection amounts, remarks
 * and a visit time or AM/PM mode. onCreate reads privileges and intent extras, picks either the
 * time text or the AM/PM radio group, and in modify mode loads the stored record into the form.
 * Submit (add) and save (modify) validate the amounts and time, copy the form into the shared
 * dcrStockiest record and write it through DCRStockiestVisitRepository. When hourly report and
 * geo-location are both YES, the DCR date is today and the record has no DCR code, an hourly
 * tracker is first sent through DCRDoctorVisitRepository, and the write happens only in its
 * success callback. Each repository callback is registered before the call that triggers it;
 * success marks the DCR header unapproved and moves on to FieldRCPA or StockiestModify, while
 * failure re-enables the disabled button.
 */
package com.belvotec.pevonia.dcr.stockiestVisit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.POBDecimalFilter;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.GPSTracker;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StockiestVisitsActivity extends RootActivity {

    final Context context = this;
    /**
     * Set to true on every submit tap, before validation runs and whatever its outcome; it is
     * public and static, and this class only writes it.
     */
    public static boolean STOCKIEST_DETAILS_FLAG = false;
    EditText POBAmount, CollectionAmount, remarks;
    TextView visitTimeTV;
    Button saveButton, submitButton;
    RadioGroup radioGroupTimeMode;
    RadioButton radioTimeButton, amRadioButton, pmRadioButton;
    LinearLayout linearVisitTime, linearVisitMode;

    /**
     * Label of the checked AM/PM radio button; read once in onCreate and again at submit or save
     * in AM_PM mode, where it becomes the record's visit mode.
     */
    String buttonMode;
    /**
     * DCRId comes from preferences; DCRStockiestId is parsed from the KEY_STOCKIEST_ID extra only
     * in modify mode and stays 0 otherwise.
     */
    int DCRId, DCRStockiestId;
    /**
     * The two amount flags make only the first touch on each amount field clear its text;
     * isFromStockiestModify selects edit mode (load record, show save) over add mode (show
     * submit).
     */
    boolean isCollectionModify, isPOBModify, isFromStockiestModify;
    DatabaseHandler databaseHandler;
    DCRHeaderRepository dcrHeaderRepository;
    /**
     * Single record shared by onCreate, the time picker, setCurrentTimeAndMode and both save
     * paths; each writes into it, so what gets saved is whatever the last of them left there.
     */
    DCRStockiest dcrStockiest;
    /**
     * Privilege strings compared case-insensitively: visitTime against "visit_time_mandatory" and
     * "AM_PM", the other two against "YES".
     */
    String visitTime, hourlyReportEnabled, appGeoLocationEnabled, formattedDate;
    DCRStockiestVisitRepository dcrStockiestVisitRepository;
    PrivilegeUtil privilegeUtil;
    TextView remarksCount;
    /**
     * Shared limit for the remarks length filter and the "n/255" counter.
     */
    int maximum_character = 255;
    /**
     * Start from the LATITUDE and LONGITUDE extras (0 when absent); in modify mode the stored
     * record's coordinates replace them, and they are copied into the record or hourly report when
     * saving.
     */
    double latitude, longitude;
    String DCRStockiestName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.stockiest_visits);
        // The title first comes from the STOCKIEST_NAME extra; modify mode overwrites it below
        // with the stored name.
        getSupportActionBar().setTitle(getIntent().getStringExtra("STOCKIEST_NAME"));
        // If DATE_DISPLAY_FORMAT is empty, getDCRDisplayFormat returns "" and the subtitle reads
        // just "DVR Date:".
        getSupportActionBar().setSubtitle("DVR Date:" + getDCRDisplayFormat(PreferenceUtils.getDCRDate(StockiestVisitsActivity.this)));


        // Fresh record for add mode; modify mode replaces it with the one loaded from the
        // database.
        dcrStockiest = new DCRStockiest();
        if (getIntent() != null) {
            latitude = getIntent().getDoubleExtra("LATITUDE", 0);
            longitude = getIntent().getDoubleExtra("LONGITUDE", 0);
        }
        databaseHandler = new DatabaseHandler(context);
        dcrStockiestVisitRepository = new DCRStockiestVisitRepository(StockiestVisitsActivity.this);
        dcrHeaderRepository = new DCRHeaderRepository(StockiestVisitsActivity.this);
        privilegeUtil = new PrivilegeUtil(StockiestVisitsActivity.this);
        visitTime = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_STOCKIEST_VISIT_TIME.name());
        hourlyReportEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
        appGeoLocationEnabled = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        DCRId = PreferenceUtils.getDCRId(StockiestVisitsActivity.this);
        isFromStockiestModify = getIntent().getBooleanExtra("IS_FROM_STOCKIEST_MODIFY", false);
        remarks = (EditText) findViewById(R.id.remarks);
        visitTimeTV = (TextView) findViewById(R.id.visitTimeTV);
        radioGroupTimeMode = (RadioGroup) findViewById(R.id.radioGroup_time);
        // Reads whichever radio button the layout has checked at start, so buttonMode holds that
        // default label until submit or save reads the group again.
        radioTimeButton = (RadioButton) findViewById(radioGroupTimeMode.getCheckedRadioButtonId());
        amRadioButton = (RadioButton) findViewById(R.id.radio_button_am);
        pmRadioButton = (RadioButton) findViewById(R.id.radio_button_pm);
        remarksCount = (TextView) findViewById(R.id.remarks_count);
        submitButton = (Button) findViewById(R.id.submit_button);
        saveButton = (Button) findViewById(R.id.save_button);
        buttonMode = radioTimeButton.getText().toString();
        linearVisitMode = (LinearLayout) findViewById(R.id.linearVisitMode);
        linearVisitTime = (LinearLayout) findViewById(R.id.linearVisitTime);
        POBAmount = (EditText) findViewById(R.id.pob_amount);
        POBAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        POBAmount.setFilters(new InputFilter[]{new POBDecimalFilter(12, 2)});
        submitButton.setEnabled(true);
        saveButton.setEnabled(true);

        CollectionAmount = (EditText) findViewById(R.id.collection_amount);
        CollectionAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        CollectionAmount.setFilters(new InputFilter[]{new POBDecimalFilter(12, 2)});

        // Exactly one time control is visible: the time text when visit time is mandatory or
        // hourly report and geo-location are both YES, otherwise the AM/PM radio group.
        if (visitTime.equalsIgnoreCase("visit_time_mandatory") || (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES"))) {
            linearVisitTime.setVisibility(View.VISIBLE);
            linearVisitMode.setVisibility(View.GONE);
        } else {
            linearVisitTime.setVisibility(View.GONE);
            linearVisitMode.setVisibility(View.VISIBLE);
        }

        if (isFromStockiestModify) {
            // A missing or non-numeric KEY_STOCKIEST_ID extra makes Integer.parseInt throw here.
            DCRStockiestId = Integer.parseInt(getIntent().getStringExtra("KEY_STOCKIEST_ID"));
            dcrStockiest = dcrStockiestVisitRepository.getDCRStockiestBasedOnDCRIdWith(PreferenceUtils.getDCRId(StockiestVisitsActivity.this), DCRStockiestId);
            // Stored coordinates override the intent ones only when both strings are non-empty;
            // stored "12.97" and "77.59", for example, become the doubles later written back.
            if (!TextUtils.isEmpty(dcrStockiest.getLatitude()) && !TextUtils.isEmpty(dcrStockiest.getLongitude())) {
                latitude = Double.parseDouble(dcrStockiest.getLatitude());
                longitude = Double.parseDouble(dcrStockiest.getLongitude());
            }
            getSupportActionBar().setTitle(dcrStockiest.getStockiest_Name());
            // In modify mode the date is shown as stored in preferences, not passed through
            // getDCRDisplayFormat.
            getSupportActionBar().setSubtitle("DVR Date:" + PreferenceUtils.getDCRDate(StockiestVisitsActivity.this));

            // With hourly report and geo-location on and the DCR date equal to today, the time
            // text becomes read-only once the record has a DCR code; otherwise it stays tappable.
            if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(StockiestVisitsActivity.this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate())) {
                if (!TextUtils.isEmpty(dcrStockiest.getDCR_Code())) {
                    visitTimeTV.setEnabled(false);
                } else {
                    visitTimeTV.setEnabled(true);
                }
            } else {
                DCRHeader dcrHeader = dcrHeaderRepository.getDcrHeaderDCRode(PreferenceUtils.getDCRId(StockiestVisitsActivity.this));
                if (dcrHeader != null && !TextUtils.isEmpty(dcrHeader.getDCR_Entered_Date())) {
                    if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES") && !dcrHeader.getDCR_Entered_Date().equalsIgnoreCase(dcrHeader.getDCR_Actual_Date())) {
                    }
                }
            }
            // The same visibility rule decides how the stored time is shown: as "time mode" text,
            // or by checking the matching radio button. A record missing its time or mode gets the
            // current clock time instead.
            if (visitTime.equalsIgnoreCase("visit_time_mandatory") || (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES"))) {
                if (!TextUtils.isEmpty(dcrStockiest.getVisit_Time()) && !TextUtils.isEmpty(dcrStockiest.getVisit_Mode())) {
                    visitTimeTV.setText(dcrStockiest.getVisit_Time() + " " + dcrStockiest.getVisit_Mode());
                } else {
                    setCurrentTimeAndMode();
                }
            } else {
                if (!TextUtils.isEmpty(dcrStockiest.getVisit_Mode())) {
                    // Any stored mode other than "am" (case-insensitive) checks pm.
                    if (dcrStockiest.getVisit_Mode().equalsIgnoreCase("am")) {
                        amRadioButton.setChecked(true);
                        pmRadioButton.setChecked(false);
                    } else {
                        amRadioButton.setChecked(false);
                        pmRadioButton.setChecked(true);
                    }
                }
            }

            // Empty stored amounts leave the field blank with a "0.00" hint, so saving without
            // typing stores null again.
            if (!TextUtils.isEmpty(dcrStockiest.getPOB_Amount())) {
                POBAmount.setText(dcrStockiest.getPOB_Amount());
            } else {
                POBAmount.setHint("0.00");
            }

            if (!TextUtils.isEmpty(dcrStockiest.getCollection_Amount())) {
                CollectionAmount.setText(dcrStockiest.getCollection_Amount());
            } else {
                CollectionAmount.setHint("0.00");
            }

            if (!TextUtils.isEmpty(dcrStockiest.getRemarks())) {
                remarks.setText(dcrStockiest.getRemarks());
            } else {
                remarks.setHint("Enter remarks");
            }
            // Edit mode saves through updateStockiest via the save button; the submit button
            // belongs to add mode only.
            submitButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            // In add mode the time text is locked when hourly report and geo-location are on, the
            // DCR date is today and the record has no DCR code; the time then comes from
            // setCurrentTimeAndMode or from the hourly report reply.
            if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(StockiestVisitsActivity.this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate()) && TextUtils.isEmpty(dcrStockiest.getDCR_Code())) {
                visitTimeTV.setEnabled(false);
            } else {
                visitTimeTV.setEnabled(true);
            }
            // With geo-location mandatory the current time is prefilled; otherwise the time text
            // keeps its layout text until the user picks a time.
            if (appGeoLocationEnabled.equalsIgnoreCase("YES")) {
                setCurrentTimeAndMode();
            }
        }

        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows current length over the limit; 12 characters gives "12/255".
                remarksCount.setText(String.valueOf(s.length())
                        + "/" + maximum_character);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };

        remarks.addTextChangedListener(fieldValidatorTextWatcher);
        // The length filter caps remarks at 255 characters, and the second filter rejects any
        // inserted chunk containing a character other than a letter, digit, hyphen or space;
        // pasting "ab!" drops the whole paste, not just the "!".
        remarks.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maximum_character),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source,
                                               int start,
                                               int end,
                                               Spanned dest,
                                               int dstart,
                                               int dend) {
                        if (source.equals("")) { // for backspace
                            return source;
                        }
                        if (source.toString()
                                .matches("[a-zA-Z0-9- ]+")) {
                            return source;
                        }
                        return "";
                    }
                }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                STOCKIEST_DETAILS_FLAG = true;
                // The && chain stops at the first failing check, so at most one error dialog
                // appears, in the order POB, collection, visit time.
                if (checkPOBAmountValidation() && checkCollectionAmountValidation() && checkVisitTimeValidation()) {
                    // Disabled so a second tap cannot start another save while one is running; the
                    // failure callbacks, the date mismatch, the empty reply and the no-network
                    // branch re-enable it.
                    submitButton.setEnabled(false);
                    addStockiest();
                }

            }
        });

        visitTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The picker opens at the current hour with minute 0, in 12-hour mode since the
                // last argument is false.
                TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

                        String time = hourOfDay + ":" + minute;
                        // The "00" pattern pads to two digits, so hour 14 and minute 5 become
                        // "02:05 pm", hour 12 stays "12:.. pm" and hour 0 becomes "12:.. am". The
                        // shown text and the record's time and mode are set together.
                        DecimalFormat df = new DecimalFormat("00");
                        df.setRoundingMode(RoundingMode.DOWN);
                        if (hourOfDay > 12) {
                            visitTimeTV.setText(df.format(hourOfDay - 12) + ":" + df.format(minute) + " pm");
                            if (dcrStockiest != null) {
                                dcrStockiest.setVisit_Time(df.format(hourOfDay - 12) + ":" + df.format(minute));
                                dcrStockiest.setVisit_Mode("pm");
                            }
                        }
                        if (hourOfDay == 12) {
                            visitTimeTV.setText("12:" + df.format(minute) + " pm");
                            if (dcrStockiest != null) {
                                dcrStockiest.setVisit_Time("12:" + df.format(minute));
                                dcrStockiest.setVisit_Mode("pm");
                            }
                        }
                        if (hourOfDay < 12) {
                            if (hourOfDay == 0) {
                                visitTimeTV.setText("12:" + df.format(minute) + " am");
                                if (dcrStockiest != null) {
                                    dcrStockiest.setVisit_Time("12:" + df.format(minute));
                                    dcrStockiest.setVisit_Mode("am");
                                }
                            } else {
                                visitTimeTV.setText(df.format(hourOfDay) + ":" + df.format(minute) + " am");
                                if (dcrStockiest != null) {
                                    dcrStockiest.setVisit_Time(df.format(hourOfDay) + ":" + df.format(minute));
                                    dcrStockiest.setVisit_Mode("am");
                                }

                            }
                        }

                    }
                }, now.get(Calendar.HOUR_OF_DAY), 0, false);
                tpd.setThemeDark(false);
                tpd.show(getFragmentManager(), "Visit Time");

            }
        });

        // The first touch clears the field, including an amount prefilled in modify mode; later
        // touches keep the text. Returning false lets the EditText still handle the touch for
        // focus and cursor placement.
        POBAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPOBModify) {
                    POBAmount.setText("");
                    isPOBModify = true;
                }
                return false;
            }
        });

        // Same first-touch clearing as the POB field, tracked by its own flag.
        CollectionAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isCollectionModify) {
                    CollectionAmount.setText("");
                    isCollectionModify = true;
                }
                return false;
            }
        });
    }


    /**
     * Parses the given date as "dd-MMM-yyyy" and reformats it with the DATE_DISPLAY_FORMAT config
     * value; returns "" when that value is empty.
     */
    public String getDCRDisplayFormat(String dcrActualDate) {

        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String configDisplayFormat = configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (!TextUtils.isEmpty(configDisplayFormat)) {
            String formattedDate = DateHelper.getDisplayFormatFromConfig(dcrActualDate, "dd-MMM-yyyy", configDisplayFormat);
            return formattedDate;
        }
        return "";
    }

    /**
     * Writes the device clock's 12-hour "hh:mm" time and lowercase am/pm marker into the record
     * and echoes both into the time text; 15:07 gives "03:07" and "pm". Nothing happens when
     * dcrStockiest is null.
     */
    private void setCurrentTimeAndMode() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(
                "hh:mm", Locale.US);
        String formattedTime = simpleTimeFormat.format(c.getTime()).toLowerCase(Locale.US);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                " a", Locale.US);
        // The " a" pattern yields a leading space plus "AM" or "PM", which lowercasing and trim
        // turn into "am" or "pm".
        String strTime = simpleDateFormat1.format(c.getTime()).toLowerCase(Locale.US);
        if (dcrStockiest != null) {
            dcrStockiest.setVisit_Time(formattedTime.trim());
            dcrStockiest.setVisit_Mode(strTime.trim());
            visitTimeTV.setText(dcrStockiest.getVisit_Time() + " " + dcrStockiest.getVisit_Mode());

        }
    }

    /**
     * An empty field passes; otherwise it must be digits with an optional "," or "." and one or
     * two decimals, so "12", "12.5" and "1,25" pass while "12.345", ".5" and "1.2.3" fail and show
     * an error dialog.
     */
    private boolean checkCollectionAmountValidation() {
        boolean validation = true;
        String collectionAmount = CollectionAmount.getText().toString();
        if (!TextUtils.isEmpty(collectionAmount)) {
            if (!collectionAmount.matches("[0-9]+([,.][0-9]{1,2})?")) {
                validation = false;
                showErrorDialog("Entered Collection Amount is Invalid \n eg : 0.00");
            }
        }
        return validation;
    }

    /**
     * Only the "visit_time_mandatory" privilege enforces a time; an empty text or the "Select
     * Time" placeholder fails, and the message uses the stockiest caption privilege as the display
     * name.
     */
    private boolean checkVisitTimeValidation() {
        boolean validation = true;
        String visitTimeString = visitTimeTV.getText().toString();
        if (visitTime.equalsIgnoreCase("visit_time_mandatory")) {
            if (TextUtils.isEmpty(visitTimeString) || visitTimeString.equalsIgnoreCase("Select Time")) {
                validation = false;
                showErrorDialog("Please select " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " visit time.");
            }
        }
        return validation;
    }

    /**
     * Same format rule as the collection check, applied to the POB field.
     */
    private boolean checkPOBAmountValidation() {
        boolean validation = true;
        String pobAmount = POBAmount.getText().toString();
        if (!TextUtils.isEmpty(pobAmount)) {
            if (!pobAmount.matches("[0-9]+([,.][0-9]{1,2})?")) {
                validation = false;
                showErrorDialog("Entered POB Amount is Invalid \n eg : 0.00");
            }
        }
        return validation;
    }

    /**
     * Fills the record from intent extras and form fields, then routes it through the hourly
     * report or saves it at once; the submit handler calls it only after all three validations
     * pass.
     */
    private void addStockiest() {
        dcrStockiest.setStockiest_Name(getIntent().getStringExtra("STOCKIEST_NAME"));
        dcrStockiest.setStockiest_Code(getIntent().getStringExtra("STOCKIEST_CODE"));
        dcrStockiest.setRegion_Code(getIntent().getStringExtra("STOCKIEST_REGION_CODE"));
        dcrStockiest.setRemarks(remarks.getText().toString());
        // With hourly report and geo-location on, the clock time is used only if the record has
        // neither time nor mode yet. Otherwise, in AM_PM mode the checked radio label becomes the
        // mode and the time is cleared to null.
        if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES")) {
            if (TextUtils.isEmpty(dcrStockiest.getVisit_Time()) && TextUtils.isEmpty(dcrStockiest.getVisit_Mode())) {
                setCurrentTimeAndMode();
            }
        } else {
            if (visitTime.equalsIgnoreCase("AM_PM")) {
                radioTimeButton = (RadioButton) findViewById(radioGroupTimeMode.getCheckedRadioButtonId());
                buttonMode = radioTimeButton.getText().toString();
                dcrStockiest.setVisit_Mode(buttonMode);
                dcrStockiest.setVisit_Time(null);
            } else {
                if (TextUtils.isEmpty(visitTimeTV.getText().toString())) {
                    visitTimeTV.setText(null);
                }
            }
        }

        // The add path always stores -1 here, while updateStockiest stores the id taken from
        // KEY_STOCKIEST_ID.
        dcrStockiest.setDCR_Stockiest_Id(-1);
        dcrStockiest.setDCR_Id(DCRId);

        // Empty amount fields are stored as null rather than "".
        if (!TextUtils.isEmpty(POBAmount.getText().toString())) {
            dcrStockiest.setPOB_Amount(POBAmount.getText().toString());
        } else {
            dcrStockiest.setPOB_Amount(null);
        }

        if (!TextUtils.isEmpty(CollectionAmount.getText().toString())) {
            dcrStockiest.setCollection_Amount(CollectionAmount.getText().toString());
        } else {
            dcrStockiest.setCollection_Amount(null);
        }

        // Same gate as the time-text lock in onCreate; when it holds, the save waits for the
        // hourly report reply, otherwise the coordinates are copied in and the record is saved at
        // once.
        if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(StockiestVisitsActivity.this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate()) && TextUtils.isEmpty(dcrStockiest.getDCR_Code())) {
            sendHourlyReportAndGetTime(dcrStockiest);
        } else {
            if (!TextUtils.isEmpty(String.valueOf(latitude)) && !TextUtils.isEmpty(String.valueOf(longitude))) {
                dcrStockiest.setLatitude(String.valueOf(latitude));
                dcrStockiest.setLongitude(String.valueOf(longitude));
            }
            saveStockiestDetails(dcrStockiest);
        }
    }


    /**
     * The callback is registered first so it is in place when InsertDCRStockiest reports back. On
     * success the DCR header is set unapproved, FieldRCPA opens and this screen closes; on failure
     * only the submit button is re-enabled.
     */
    private void saveStockiestDetails(DCRStockiest dcrStockiest) {
        dcrStockiestVisitRepository.SetInsertOrUpdateDCRStockiestCB(new DCRStockiestVisitRepository.InsertOrUpdateDCRStockiestCB() {
            @Override
            public void getDCRInsertOrUpDateDCRStockiestSuccessCB(int stockiestId) {
                Log.d("Inserted successfully", "" + String.valueOf(stockiestId));
                dcrHeaderRepository.setUnapprovedDCRStatus(DCRId);
                Intent fieldRCPA = new Intent(StockiestVisitsActivity.this, FieldRCPA.class);
                startActivity(fieldRCPA);
                finish();

            }

            @Override
            public void getDCRInsertOrUpDateDCRStockiestFailureCB(String errorMessage) {
                Log.d("DCRInsertStockiest", "Error");
                submitButton.setEnabled(true);
            }
        });

        dcrStockiestVisitRepository.InsertDCRStockiest(dcrStockiest);


    }

    /**
     * Edit-mode counterpart of the submit handler: same three validations, then the form goes into
     * the loaded record with DCRStockiestId as its id. Here the clock time is used if either time
     * or mode is missing, and outside AM_PM mode a manually picked time is kept as the picker set
     * it.
     */
    public void updateStockiest(View view) {
        if (checkPOBAmountValidation() && checkCollectionAmountValidation() && checkVisitTimeValidation()) {
            saveButton.setEnabled(false);
            if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES")) {
                if (TextUtils.isEmpty(dcrStockiest.getVisit_Time()) || TextUtils.isEmpty(dcrStockiest.getVisit_Mode())) {
                    setCurrentTimeAndMode();
                }
            } else {
                if (visitTime.equalsIgnoreCase("AM_PM")) {
                    radioTimeButton = (RadioButton) findViewById(radioGroupTimeMode.getCheckedRadioButtonId());
                    buttonMode = radioTimeButton.getText().toString();
                    dcrStockiest.setVisit_Mode(buttonMode);
                    dcrStockiest.setVisit_Time(null);
                }
            }
            dcrStockiest.setRemarks(remarks.getText().toString());
            dcrStockiest.setDCR_Id(DCRId);
            dcrStockiest.setDCR_Stockiest_Id(DCRStockiestId);
            if (!TextUtils.isEmpty(POBAmount.getText().toString())) {
                dcrStockiest.setPOB_Amount(POBAmount.getText().toString());
            } else {
                dcrStockiest.setPOB_Amount(null);
            }
            if (!TextUtils.isEmpty(CollectionAmount.getText().toString())) {
                dcrStockiest.setCollection_Amount(CollectionAmount.getText().toString());
            } else {
                dcrStockiest.setCollection_Amount(null);
            }
            // Same hourly report gate as addStockiest; the hourly path later calls
            // updateStockiestDetails because isFromStockiestModify is true.
            if (hourlyReportEnabled.equalsIgnoreCase("YES") && appGeoLocationEnabled.equalsIgnoreCase("YES") && DateHelper.getDBFormat(PreferenceUtils.getDCRDate(StockiestVisitsActivity.this), "dd-MMM-yyyy").equalsIgnoreCase(DateHelper.getCurrentDate()) && TextUtils.isEmpty(dcrStockiest.getDCR_Code())) {
                sendHourlyReportAndGetTime(dcrStockiest);
            } else {
                updateStockiestDetails(dcrStockiest);
            }
        }
    }

    /**
     * Uses the same repository call as saveStockiestDetails, with the record carrying the
     * DCRStockiestId set in updateStockiest. Success marks the header unapproved and opens
     * StockiestModify; failure re-enables only the save button.
     */
    private void updateStockiestDetails(DCRStockiest dcrStockiest) {
        dcrStockiestVisitRepository.SetInsertOrUpdateDCRStockiestCB(new DCRStockiestVisitRepository.InsertOrUpdateDCRStockiestCB() {
            @Override
            public void getDCRInsertOrUpDateDCRStockiestSuccessCB(int stockiestId) {
                Log.d("Updated successfully", "" + String.valueOf(stockiestId));
                dcrHeaderRepository.setUnapprovedDCRStatus(DCRId);
                Intent stockiestModify = new Intent(StockiestVisitsActivity.this, StockiestModify.class);
                startActivity(stockiestModify);
                finish();

            }

            @Override
            public void getDCRInsertOrUpDateDCRStockiestFailureCB(String errorMessage) {
                Log.d("DCRUpdateStockiest", "Error");
                saveButton.setEnabled(true);
            }
        });

        dcrStockiestVisitRepository.InsertDCRStockiest(dcrStockiest);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * When home button is pressed.
         */

        if (item.getItemId() == android.R.id.home) {
            // After finish the item is still passed on to super.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the visit as a one-entry tracker list and continues in the callbacks. With a non-empty
     * reply, the first entry's synced date must equal the DCR date; a modify then updates the
     * record, while an add first takes the reply's visit time and mode plus the coordinates, then
     * saves. A date mismatch shows an error; an empty reply or a failure only re-enables both
     * buttons.
     */
    private void sendHourlyReportAndGetTime(final DCRStockiest dcrStockiest) {
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(StockiestVisitsActivity.this);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> doctorVisitList) {
                hideProgressDialog();
                if (doctorVisitList != null && doctorVisitList.size() > 0) {
                    // The DCR date is converted with the same "dd-MMM-yyyy" parse used for the
                    // gate, so it can be compared with the server date of the first reply entry.
                    String formattedDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(StockiestVisitsActivity.this), "dd-MMM-yyyy");
                    if (DateHelper.getDateFromServerFormat(doctorVisitList.get(0).getSynced_DateTime()).equalsIgnoreCase(formattedDate)) {
                        if (isFromStockiestModify) {
                            updateStockiestDetails(dcrStockiest);
                        } else {
                            if (!TextUtils.isEmpty(doctorVisitList.get(0).getVisit_Time())) {
                                dcrStockiest.setVisit_Time(DateHelper.getTimeFromDateString(doctorVisitList.get(0).getVisit_Time()));
                                // The reply's mode is lowercased to match the "am"/"pm" used by
                                // the picker and setCurrentTimeAndMode.
                                dcrStockiest.setVisit_Mode(doctorVisitList.get(0).getVisit_Mode().toLowerCase(Locale.US));
                            }
                            if (!TextUtils.isEmpty(String.valueOf(latitude)) && !TextUtils.isEmpty(String.valueOf(longitude))) {
                                dcrStockiest.setLatitude(String.valueOf(latitude));
                                dcrStockiest.setLongitude(String.valueOf(longitude));
                            }
                            saveStockiestDetails(dcrStockiest);
                        }
                    } else {
                        showErrorDialog("DVR date is not a today date.kindly change your mobile date.");
                        submitButton.setEnabled(true);
                        saveButton.setEnabled(true);
                    }
                } else {
                    submitButton.setEnabled(true);
                    saveButton.setEnabled(true);
                }
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String errorMessage) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Error while sending hourly reports.", Toast.LENGTH_LONG).show();
                submitButton.setEnabled(true);
                saveButton.setEnabled(true);
            }
        });
        // With no network, nothing is sent and nothing is saved; the submit and save buttons are
        // enabled again so the user can retry.
        if (NetworkUtils.isNetworkAvailable(StockiestVisitsActivity.this)) {

            // The progress dialog is shown only on this branch; both callbacks hide it.
            showProgressDialog("Sending hourly report...");
            List<DCRDoctorVisit> dcrDoctorVisitArrayList = new ArrayList<DCRDoctorVisit>();
            DCRDoctorVisit dcrDoctorVisit = new DCRDoctorVisit();
            // The stockiest's name, code and region fill the doctor fields, together with this
            // screen's coordinates and the stored location mode; Modified_Entity is "1" in modify
            // mode and "0" in add mode.
            if (dcrStockiest != null) {
                dcrDoctorVisit.setDoctor_Name(dcrStockiest.getStockiest_Name());
                dcrDoctorVisit.setDoctor_Code(dcrStockiest.getStockiest_Code());
                dcrDoctorVisit.setDoctor_Region_Code(dcrStockiest.getRegion_Code());
                dcrDoctorVisit.setCustomer_Entity_Type("S");
                dcrDoctorVisit.setLattitude(latitude);
                dcrDoctorVisit.setLongitude(longitude);
                dcrDoctorVisit.setLocation_mode(PreferenceUtils.getLocationMode(StockiestVisitsActivity.this));
                if (isFromStockiestModify) {
                    dcrDoctorVisit.setModified_Entity("1");
                } else {
                    dcrDoctorVisit.setModified_Entity("0");
                }

                dcrDoctorVisit.setSource_Of_Entry("Android");
                dcrDoctorVisit.setStatus(1);
                dcrDoctorVisitArrayList.add(dcrDoctorVisit);
            }
            // Company, user and region codes come from preferences; the reply arrives in the
            // callback registered above.
            dcrDoctorVisitRepository.sendDoctorVisitTracker(PreferenceUtils.getCompanyCode(StockiestVisitsActivity.this), PreferenceUtils.getUserCode(StockiestVisitsActivity.this), PreferenceUtils.getRegionCode(StockiestVisitsActivity.this), dcrDoctorVisitArrayList);
        } else {
            submitButton.setEnabled(true);
            saveButton.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the location settings screen.
        CheckifGPSEnabled();
    }

    /**
     * A null privilege counts as "NO"; the mandatory GPS alert appears only when the privilege is
     * YES and GPSTracker cannot get a location.
     */
    public void CheckifGPSEnabled() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(StockiestVisitsActivity.this);
        GPSTracker gpsTracker = new GPSTracker(StockiestVisitsActivity.this);
        String isMandate = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name());
        if (isMandate == null) {
            isMandate = "NO";
        }
        if (isMandate.equalsIgnoreCase("YES") && !gpsTracker.canGetLocation()) {
            gpsTracker.showMandateGPSAlert();
        }
    }
}
