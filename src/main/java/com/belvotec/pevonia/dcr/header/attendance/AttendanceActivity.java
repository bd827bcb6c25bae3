/*
 * Shows one attendance-type DCR as a column of stepper cards and then submits and uploads it. The
 * DCR id and date come from preferences, and the cards cover work place, travelled places,
 * optional doctor visits, activities, expenses and general remarks. onCreate reads privileges and
 * loads the header, travelled places, timesheet activities and expenses into list fields through
 * repository callbacks. onResume reloads doctor visits, redraws every card from those lists and
 * renumbers the steps. Privilege results set the visibility flags and showSample, which later
 * steps read. Submitting runs local checks, a confirmation dialog, DCRValidation, the repository
 * submit and then server-side upload validation.
 */
package com.belvotec.pevonia.dcr.header.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.API.model.DCRTimeSheet;
import com.belvotec.pevonia.API.model.UploadValidationModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.calendar.CalendarActivity;
import com.belvotec.pevonia.db.ActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceActivityRepository;
import com.belvotec.pevonia.db.DCRAttendanceDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRExpenseDetailsRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRTimeSheetRepository;
import com.belvotec.pevonia.db.DatabaseHandler;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.dcr.doctorVisit.DoctorVisitModify;
import com.belvotec.pevonia.dcr.expenses.AddExpensesActivity;
import com.belvotec.pevonia.dcr.expenses.ExpenseFareCalculation.PrefillExpense;
import com.belvotec.pevonia.dcr.expenses.ExpensesModify;
import com.belvotec.pevonia.dcr.header.AccompanistListActivity;
import com.belvotec.pevonia.dcr.header.AddTravelDetailsActivity;
import com.belvotec.pevonia.dcr.header.TravelModify;
import com.belvotec.pevonia.dcr.header.sfcValidation.SFCValidtion;
import com.belvotec.pevonia.dcr.home.AddGeneralRemarksActivity;
import com.belvotec.pevonia.home.UploadDcrActivity;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRExpense;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRTravelledPlaces;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.activity.TPDoctorsTabListActivity;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.ErrorLogger;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.belvotec.pevonia.validation.DCRValidation;

import java.util.ArrayList;
import java.util.List;

public class AttendanceActivity extends RootActivity {

    final Context context = this;
    /**
     * Read once from preferences in intializeViews; the loaders in onCreate and the submit call
     * use this id, while the submit rereads the date from preferences instead of using DCRDate.
     */
    int DCRId;
    private SQLiteDatabase db;
    DatabaseHandler databaseHandler;
    String DCRDate;
    View divider1, divider2, divider3, divider4, doctor_divider_line_5;
    private Cursor travelPlaceCursor, activityCursor, expensesCursor, workPlaceCursor;
    CardView workPlaceDetails, travelPlaceDetails, activityDetails, expenseDetails, doctor_details_cv;
    private Button submitAttendanceDCR, place_add;
    TextView workCategory, workPlace, workTime, fromPlace, toPlace, activityName, activityTime, expensesName,
            expensesAmount, moreActivity, generalRemarks, expenseRemarks, travelId, activityId, expenseId,
            generalRemarksId, doctorId, doctors_inputs_txt, doctors_inputs_details_txt;

    LinearLayout mContainerView, activityDetailsL1, activity_action_buttons, activityExpandL1, expensestexpandLl,
            activityHeader, travelPlaceHeader, workPlaceHeader, expensesButtonLinear, expensesDetailsLl, doctor_details_ll, doctors_inputs_header, doctors_inputs_buttons, doctors_input_details;

    private DCRHeaderRepository dcrHeaderRepository;
    private TourPlannerRepository tourPlannerRepository;
    DCRTimeSheetRepository dcrTimeSheetRepository;
    DCRAttendanceDoctorVisitRepository doctorVisitRepository;
    private Button doctors_inputs_add;
    private Button doctors_inputs_skip;
    private Button add_doctor;
    /**
     * Heights saved by the global layout listeners; each is copied straight into the vertical
     * divider beside the same step.
     */
    int activityDetailsHeight, travelPlaceDetailsHeight, workPlaceDetailsHeight, expenseDetailsHeight;
    DCRExpenseDetailsRepository dcrExpenseDetailsRepository;
    ImageView workPlaceExpand, travelPlaceExpand, activityExpand, expensesExpand;
    /**
     * False means the card shows only its first entry plus a "more" line; the showMore* methods
     * flip these and add or remove the expanded rows to match.
     */
    private boolean workplaceExpandFlag, travelPlaceExpandFlag, activityExpandFlag, expensesExpandFlag;
    /**
     * Static, so every instance shares it; it stays zero until the work place header's first
     * layout pass stores the height of an empty step header, which the divider listeners then
     * reuse.
     */
    public static int DIVIDER_HEIGHT;
    private List<DCRHeader> dcrHeaderList;
    /**
     * Starts empty rather than null so the size checks in onResume work even when no loader result
     * has replaced it.
     */
    private List<DCRTravelledPlaces> dcrTravelledPlacesList = new ArrayList<>();
    private List<DCRTimeSheet> dcrTimeSheetList = new ArrayList<>();
    private List<DCRExpense> dcrExpenseList = new ArrayList<>();
    RelativeLayout doctorvisitMainLayout, expenseHeaderMainLayout, travelAttendanceMainLayout;
    /**
     * Gates ExpensesAdd; it starts true, and when false the add screen is not opened and a toast
     * is shown instead.
     */
    boolean canAddExpense = true;
    AlertDialog masterDataDownloadAlert;

    List<DCRDoctorVisit> dcrDoctorVisitList;
    DCRAttendanceActivityRepository attendanceActivityRepository;
    /**
     * Set from the DCR_ATTENDANCE_CAPTURE_CONTROLS privilege; checkPlaceDetails and
     * checkExpensesDetails also switch them on when saved data exists, and onResume's step
     * numbering reads both.
     */
    boolean expenseVisible, travelplacevisable;
    String doctorCaptionName, dailyAllowancePrivilege;
    /**
     * Starts empty so that equalsIgnoreCase("YES") is false until getPrivileges assigns the
     * privilege value.
     */
    String showSample = "";
    PrivilegeUtil privilegeUtil;
    String showAccompanistDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_attendance);
        // All setup runs in one try block: an exception in any step is logged and every later step
        // is skipped, leaving those cards in their layout defaults.
        try {
            intializeViews();
            // Privileges come first because the flags and showSample they set decide which
            // sections the loaders and onResume work on.
            getPrivileges();
            // The header has to be loaded before hideAddTravelButton, PrefillExpenses and
            // GetDCRExpenseDetails, which read the category of its first entry.
            GetDCRHeaderDetails();
            hideAddTravelButton();
            GetDCRTravelledPlacesDetails();
            // Activities load before both expense steps because each of them does nothing while
            // dcrTimeSheetList is empty.
            GetDCRActivityDetails();
            // PrefillExpenses runs before GetDCRExpenseDetails, so whatever it stores is part of
            // the expense list read next.
            PrefillExpenses();
            GetDCRExpenseDetails();
            // Only registers a layout listener; the measuring and the work place card setup happen
            // on the first layout pass.
            getDividerHeight();
        } catch (Exception e) {
            ErrorLogger.HDLog(context, "Attendance", e);
        }

    }

    /**
     * Binds the views, creates the repositories and reads preferences and intent extras; it must
     * run before anything else because every other method uses these fields.
     */
    private void intializeViews() {
        DCRId = PreferenceUtils.getDCRId(this);
        DCRDate = PreferenceUtils.getDCRDate(this);
        privilegeUtil = new PrivilegeUtil(this);
        // The title is fixed to "Office" and the subtitle is the DCR date in the configured
        // display format, or blank when no format is configured.
        getSupportActionBar().setTitle("Office");
        getSupportActionBar().setSubtitle(getDCRDisplayFormat(DCRDate));
        doctors_inputs_txt = (TextView) findViewById(R.id.doctors_inputs_txt);
        doctors_inputs_details_txt = (TextView) findViewById(R.id.doctors_inputs_details_txt);
        doctor_details_cv = (CardView) findViewById(R.id.doctor_details_cv);
        doctor_divider_line_5 = findViewById(R.id.doctor_divider_line_5);
        doctors_inputs_header = (LinearLayout) findViewById(R.id.doctors_inputs_header);
        doctors_inputs_buttons = (LinearLayout) findViewById(R.id.doctors_inputs_buttons);
        doctors_input_details = (LinearLayout) findViewById(R.id.doctors_input_details);
        doctor_details_ll = (LinearLayout) findViewById(R.id.doctor_details_ll);
        doctors_inputs_add = (Button) findViewById(R.id.doctors_inputs_add);
        add_doctor = (Button) findViewById(R.id.add_doctor);
        doctors_inputs_skip = (Button) findViewById(R.id.doctors_inputs_skip);
        doctorvisitMainLayout = (RelativeLayout) findViewById(R.id.doctorvisitMainLayout);
        doctorVisitRepository = new DCRAttendanceDoctorVisitRepository(AttendanceActivity.this);
        attendanceActivityRepository = new DCRAttendanceActivityRepository(this);
        mContainerView = (LinearLayout) findViewById(R.id.doctor_details_ll);
        submitAttendanceDCR = (Button) findViewById(R.id.submitAttendanceDCR);
        dcrDoctorVisitList = new ArrayList<DCRDoctorVisit>();
        workCategory = (TextView) findViewById(R.id.work_category);
        travelId = (TextView) findViewById(R.id.stepper_txt_2);
        activityId = (TextView) findViewById(R.id.stepper_txt_3);
        expenseId = (TextView) findViewById(R.id.stepper_txt_4);
        generalRemarksId = (TextView) findViewById(R.id.stepper_tv_5);
        doctorId = (TextView) findViewById(R.id.doctor_stepper_tv_5);
        workPlace = (TextView) findViewById(R.id.work_place);
        workTime = (TextView) findViewById(R.id.work_time);
        fromPlace = (TextView) findViewById(R.id.from_place);
        toPlace = (TextView) findViewById(R.id.to_place);
        travelDistance = (TextView) findViewById(R.id.travelDistance);
        activityName = (TextView) findViewById(R.id.activity_details);
        activityTime = (TextView) findViewById(R.id.activity_details_time);
        expensesName = (TextView) findViewById(R.id.expenses_name);
        expensesAmount = (TextView) findViewById(R.id.expenses_amount);
        expenseRemarks = (TextView) findViewById(R.id.expense_remarks);
        moreActivity = (TextView) findViewById(R.id.more_activity);
        generalRemarks = (TextView) findViewById(R.id.general_remarks);
        workPlaceDetails = (CardView) findViewById(R.id.workplace_details_cardview);
        travelPlaceDetails = (CardView) findViewById(R.id.place_details_cardview);
        activityDetails = (CardView) findViewById(R.id.activity_details_cv);
        expenseDetails = (CardView) findViewById(R.id.expenses_details_cardview);
        place_add = (Button) findViewById(R.id.places_cv_add);
        divider1 = findViewById(R.id.divider_line_1);
        divider2 = findViewById(R.id.divider_line_2);
        divider3 = findViewById(R.id.divider_line_3);
        divider4 = findViewById(R.id.divider_line_4);
        workPlaceExpand = (ImageView) findViewById(R.id.expand_workplace);
        travelPlaceExpand = (ImageView) findViewById(R.id.places_expand);
        activityExpand = (ImageView) findViewById(R.id.expand_activity);
        expensesExpand = (ImageView) findViewById(R.id.expenses_expand);
        workPlaceHeader = (LinearLayout) findViewById(R.id.workPlace_header);
        travelPlaceHeader = (LinearLayout) findViewById(R.id.place_header);
        activityHeader = (LinearLayout) findViewById(R.id.activity_header);
        expensesButtonLinear = (LinearLayout) findViewById(R.id.expenses_action_buttons);
        activityDetailsL1 = (LinearLayout) findViewById(R.id.activity_details_linear);
        expensesDetailsLl = (LinearLayout) findViewById(R.id.expenses_details_linear);
        // These two containers are built in code rather than taken from the layout; the expand
        // methods fill and attach them and the collapse branches empty and detach them, so the
        // same objects are reused on every toggle.
        activityExpandL1 = new LinearLayout(this);
        expensestexpandLl = new LinearLayout(this);
        activity_action_buttons = (LinearLayout) findViewById(R.id.activity_action_buttons);
        dcrHeaderRepository = new DCRHeaderRepository(this);
        dcrTimeSheetRepository = new DCRTimeSheetRepository(this);
        dcrExpenseDetailsRepository = new DCRExpenseDetailsRepository(AttendanceActivity.this);
        tourPlannerRepository = new TourPlannerRepository(AttendanceActivity.this);
        expenseHeaderMainLayout = (RelativeLayout) findViewById(R.id.expenseHeaderMainLayout);
        travelAttendanceMainLayout = (RelativeLayout) findViewById(R.id.travelAttendanceMainLayout);
        // Extras are read only when present; without them tpPrefillCheck stays false and dcrDate
        // stays empty, so onResume skips the TP prefill check.
        if (getIntent().getExtras() != null) {
            tpPrefillCheck = getIntent().getBooleanExtra("Tp_Prefill_Check", false);
            dcrDate = getIntent().getStringExtra("dcr_date");
        }
    }

    /**
     * Shows the first travelled leg's distance followed by " KM".
     */
    TextView travelDistance;

    /**
     * Reparses a date stored as dd-MMM-yyyy into the DATE_DISPLAY_FORMAT config value through
     * DateHelper; when that config value is empty it returns an empty string, not the unformatted
     * input.
     */
    public String getDCRDisplayFormat(String dcrDate) {
        ConfigSettingsUtil configSettingsUtil = new ConfigSettingsUtil(this);
        String displayFormat = configSettingsUtil.GetConfigValue
                (ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());
        if (!TextUtils.isEmpty(displayFormat)) {
            dcrDate = DateHelper.getDisplayFormatFromConfig(dcrDate, "dd-MMM-yyyy", displayFormat);
        } else {
            dcrDate = "";
        }
        return dcrDate;
    }

    /**
     * Called from onResume only when samples are shown, so visits added in the picker screens
     * appear on return; the repository result is copied into a new list.
     */
    private void getDoctorVisitDetails() {
        dcrDoctorVisitList = new ArrayList<DCRDoctorVisit>(doctorVisitRepository.getDCRAttendanceDoctorwithHospitalName(PreferenceUtils.getDCRId(this)));
        // With visits the rows are drawn and the activity buttons appear; without them the rows
        // are cleared, the card is hidden and the "add" prompt header is shown instead.
        if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
            doctorId.setBackgroundResource(R.drawable.circle);
            bindAttendanceDoctorView();
            onBindActivityHeader();
        } else {
            if (mContainerView != null) {
                mContainerView.removeAllViews();
            }
            doctor_details_cv.setVisibility(View.GONE);
            doctors_inputs_header.setVisibility(View.VISIBLE);
            // This listener is not removed, so doctor_divider_line_5 follows the prompt header's
            // height on every later layout pass.
            doctors_inputs_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    doctor_divider_line_5.getLayoutParams().height = doctors_inputs_header.getHeight();
                    doctor_divider_line_5.requestLayout();
                }
            });
        }
    }

    /**
     * Rebuilds the doctor card from dcrDoctorVisitList; the container is emptied first, so
     * repeated calls from onResume do not duplicate rows.
     */
    private void bindAttendanceDoctorView() {
        try {
            if (dcrDoctorVisitList != null && dcrDoctorVisitList.size() > 0) {
                Button tpBtn = (Button) findViewById(R.id.add_doctor);
                doctors_inputs_header.setVisibility(View.GONE);
                doctor_details_cv.setVisibility(View.VISIBLE);
                mContainerView.removeAllViews();

                View tPDoctorView;
                for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    tPDoctorView = vi.inflate(R.layout.tp_doctor_details_layout, null);
                    ImageView navigationArrow = (ImageView) tPDoctorView.findViewById(R.id.navigationArrow);
                    // The arrow is only hidden, not removed, so every row keeps the same layout
                    // width.
                    navigationArrow.setVisibility(View.INVISIBLE);
                    View detailsLayoutBorder = tPDoctorView.findViewById(R.id.detailsLayoutBorder);
                    TextView doctor_name = (TextView) tPDoctorView.findViewById(R.id.doctor_name);
                    TextView doctor_details = (TextView) tPDoctorView.findViewById(R.id.doctor_details);
                    TextView area_primary_details = (TextView) tPDoctorView.findViewById(R.id.area_primary_details);
                    TextView area_secondary_details = (TextView) tPDoctorView.findViewById(R.id.area_secondary_details);
                    TextView doctor_organisation_details = (TextView) tPDoctorView.findViewById(R.id.doctor_organisation_details);

                    // MDL is forced to "NA" and empty region or category become "NA" on the model
                    // objects themselves, so the list entries change, not just the text shown.
                    dcrDoctorVisit.setMDL_Number("NA");

                    if (TextUtils.isEmpty(dcrDoctorVisit.getRegion_Name())) {
                        dcrDoctorVisit.setRegion_Name("NA");
                    }
                    if (TextUtils.isEmpty(dcrDoctorVisit.getCategory_Name())) {
                        dcrDoctorVisit.setCategory_Name("NA");
                    }
                    // The account line appears only when SHOW_ORGANISATION_IN_CUSTOMER equals YES
                    // ignoring case: an empty hospital shows "NA", "others" in any case shows
                    // "Others", and any other name is shown as is.
                    PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
                    String slidePanelDisplay = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name());
                    if ("YES".equalsIgnoreCase(slidePanelDisplay)) {
                        if (TextUtils.isEmpty(dcrDoctorVisit.getHospital_Name())) {
                            doctor_organisation_details.setText("Account Name: " + "NA" + " ");
                        } else if (dcrDoctorVisit.getHospital_Name().equalsIgnoreCase("Others")) {
                            doctor_organisation_details.setText("Account Name: " + "Others" + " ");
                        } else {
                            doctor_organisation_details.setText("Account Name: " + dcrDoctorVisit.getHospital_Name());
                        }
                    } else {
                        doctor_organisation_details.setVisibility(View.GONE);
                    }
                    doctor_name.setText("" + dcrDoctorVisit.getDoctor_Name());
                    doctor_details.setText(dcrDoctorVisit.getSpeciality_Name());
                    // Category and region are joined with a bar, e.g. category "A" and region
                    // "North" give "A | North", and two empty values give "NA | NA".
                    area_primary_details.setText(dcrDoctorVisit.getCategory_Name() + " | " + dcrDoctorVisit.getRegion_Name());

                    mContainerView.addView(tPDoctorView);
                }

                // The listener stays registered, so the step's divider keeps the card's height as
                // rows are added or removed.
                doctor_details_cv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        doctor_divider_line_5.getLayoutParams().height = doctor_details_cv.getHeight();
                        doctor_divider_line_5.requestLayout();
                    }
                });
                // Having visits unlocks the remarks buttons and fills the sixth step circle.
                findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_tv_6).setBackgroundResource(R.drawable.circle);
            }
        } catch (Exception e) {
            ErrorLogger.HDLog(context, "Attendance", e);
        }
    }

    /**
     * Reads the privileges that shape the screen and applies the ones about section visibility;
     * showSample and tpApprovalNeedValue are kept in fields for later steps.
     */
    private void getPrivileges() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        dailyAllowancePrivilege = privilegeUtil.GetPrivilegeValue
                (PrivilegeUtil.Previlage.DAILY_ALLOWANCE_TO_HIDE_FOR_ACTIVITIES.name());
        doctorCaptionName = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());
        tpApprovalNeedValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ENTRY_TP_APPROVAL_NEEDED.name());
        // The add button caption uses the configured doctor caption, e.g. "Doctor" gives "Add
        // Doctor".
        add_doctor.setText("Add " + doctorCaptionName);
        if (dailyAllowancePrivilege == null) {
            dailyAllowancePrivilege = "";
        }
        String viewControls = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ATTENDANCE_CAPTURE_CONTROLS.name());
        // Entries are compared ignoring case but are not trimmed: "EXPENSE_DETAILS,TRAVEL_DETAILS"
        // turns on both sections, while "EXPENSE_DETAILS, TRAVEL_DETAILS" turns on only expenses.
        if (!TextUtils.isEmpty(viewControls)) {
            String[] controls = viewControls.split(",");
            for (String s : controls) {
                if (s.equalsIgnoreCase("EXPENSE_DETAILS")) {
                    expenseVisible = true;
                }
                if (s.equalsIgnoreCase("TRAVEL_DETAILS")) {
                    travelplacevisable = true;
                }
            }
            // When the privilege is empty this whole block is skipped, so neither layout is shown
            // or hidden here and both flags stay false.
            if (expenseVisible) {
                showExpenseLayoutAndFunctions();
            } else {
                hideExpenseMainLayout();
            }

            if (travelplacevisable) {
                showTravelplceLayoutAndFunctions();
            } else {
                hideTravelplaceMainLayout();
            }
        }
        showSample = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_SAMPLE_IN_DCR_ATTENDANCE.name());
        // Only "YES" in any case shows the doctor and inputs section, whose captions are built
        // from the doctor caption, e.g. "Doctor & Inputs".
        if (showSample.equalsIgnoreCase("YES")) {
            doctorvisitMainLayout.setVisibility(View.VISIBLE);
            doctors_inputs_txt.setText(doctorCaptionName + " & Inputs");
            doctors_inputs_details_txt.setText("Update " + doctorCaptionName + " & Input details here");
        } else {
            doctorvisitMainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also clears travelplacevisable, so onResume numbers the steps without the travel step.
     */
    private void hideTravelplaceMainLayout() {
        travelplacevisable = false;
        travelAttendanceMainLayout.setVisibility(View.GONE);

    }

    /**
     * Sets the flag as well as the visibility; the expense show and hide methods below change only
     * the visibility and leave expenseVisible as it is.
     */
    private void showTravelplceLayoutAndFunctions() {
        travelplacevisable = true;
        travelAttendanceMainLayout.setVisibility(View.VISIBLE);
    }


    private void hideExpenseMainLayout() {
        expenseHeaderMainLayout.setVisibility(View.GONE);
    }

    private void showExpenseLayoutAndFunctions() {
        expenseHeaderMainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * DIVIDER_HEIGHT is taken from the measured work place header and is static, so every instance
     * shares it. getWorkPlaceDetails is called from here so that divider2 gets the measured value.
     * The listener removes itself after its first layout pass.
     */
    private void getDividerHeight() {
        // Registered from onCreate, so the listener runs after the first measure and layout of the
        // content view, when getHeight returns a real value.
        workPlaceHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                workPlaceHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DIVIDER_HEIGHT = workPlaceHeader.getHeight();
                divider1.getLayoutParams().height = DIVIDER_HEIGHT;
                divider1.requestLayout();
                getWorkPlaceDetails();
            }
        });
    }

    @Override
    protected void onResume() {
        // Cards are redrawn from the lists loaded in onCreate; in this method only doctor visits
        // are reloaded here, and travelled places only through the TP prefill check.
        checkPlaceDetails();
        if (showSample.equalsIgnoreCase("YES")) {
            getDoctorVisitDetails();
        }
        checkActivityDetails();
        checkExpensesDetails();
        checkGeneralRemarks();
        // dcrDate from the intent is converted from dd-MM-yyyy to the database format; the SFC
        // checks run only when the repository returns 1 for that date and the intent asked for the
        // prefill check.
        if (!TextUtils.isEmpty(dcrDate)) {
            String tpDateConvert = DateHelper.getDBFormat(dcrDate, "dd-MM-yyyy");
            int isTpApprovedDate = tourPlannerRepository.isThisDateHaveApprovedTPCheck(tpDateConvert, "2");
            if (isTpApprovedDate == 1 && tpPrefillCheck) {
                checkTPPreFillDatas();
            }
        }
        // Every hidden optional section moves the later step numbers down by one. With samples,
        // travel and expenses all shown: doctor 3, activity 4, expense 5, remarks 6. With none of
        // them: activity 2, remarks 3. The expense number is left unset when its section is
        // hidden.
        if (showSample.equalsIgnoreCase("YES")) {
            if (travelplacevisable) {
                doctorId.setText("3");
                activityId.setText("4");
                if (expenseVisible) {
                    expenseId.setText("5");
                    generalRemarksId.setText("6");
                } else {
                    generalRemarksId.setText("5");
                }
            } else {
                doctorId.setText("2");
                activityId.setText("3");
                if (expenseVisible) {
                    expenseId.setText("4");
                    generalRemarksId.setText("5");
                } else {
                    generalRemarksId.setText("4");
                }
            }
        } else {
            if (travelplacevisable) {
                activityId.setText("3");
                if (!expenseVisible) {
                    generalRemarksId.setText("4");
                } else {
                    expenseId.setText("4");
                    generalRemarksId.setText("5");
                }
            } else {
                activityId.setText("2");
                if (expenseVisible) {
                    expenseId.setText("3");
                    generalRemarksId.setText("4");
                } else {
                    generalRemarksId.setText("3");
                }
            }
        }
        super.onResume();
    }

    /**
     * Registers the callback before starting the query so the result reaches it; a failure is only
     * logged and leaves dcrHeaderList null, which the null checks in showWorkPlace,
     * getWorkPlaceDetails and checkGeneralRemarks allow for.
     */
    public void GetDCRHeaderDetails() {

        dcrHeaderRepository.SetDCRHeaderCB(new DCRHeaderRepository.GetDCRHeaderCB() {

            @Override
            public void getDCRHeaderSuccessCB(List<DCRHeader> dcrHeaderDetails) {
                Log.d("DCRHeader Size", "" + dcrHeaderDetails.size());
                dcrHeaderList = dcrHeaderDetails;
            }

            @Override
            public void getDCRHeaderFailureCB(String errorDescription) {
                Log.d("DVR Header Error", errorDescription);
            }
        });

        dcrHeaderRepository.GetDCRHeaderDetailsBasedOnDCRId(DCRId);
    }

    /**
     * Same callback-then-query pattern as the header; a failure leaves the earlier, possibly
     * empty, list in place.
     */
    public void GetDCRTravelledPlacesDetails() {
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {

            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                Log.d("DCRHeader Size", "" + dcrTravelledPlacesList.size());
                dcrTravelledPlacesList = dcrTravelledPlaces;
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorDescription) {
                Log.d("DVR Header Error", errorDescription);
            }
        });

        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(DCRId);
    }

    /**
     * Lets the user go on to activities without adding doctor visits, by showing the activity
     * action buttons.
     */
    public void skipDoctor(View view) {
        onBindActivityHeader();
    }

    /**
     * Shows the activity buttons. divider3 is resized on focus changes rather than on layout, and
     * each call adds a listener that removes itself after it runs.
     */
    private void onBindActivityHeader() {
        activity_action_buttons.setVisibility(View.VISIBLE);
        activity_action_buttons.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {

            public void onGlobalFocusChanged(View oldFocus, View newFocus) {

                //Height of button bar
                activity_action_buttons.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
                divider3.getLayoutParams().height = activity_action_buttons.getHeight();
                divider3.requestLayout();
            }
        });
    }

    /**
     * The extra tells the shared visit editor that it is editing attendance doctor visits.
     */
    public void modifyAttendanceDoctor(View view) {
        Intent i = new Intent(this, DoctorVisitModify.class);
        i.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
        startActivity(i);
    }

    /**
     * The doctor visit id is reset to -1 before picking, so the picker starts a new visit rather
     * than editing the last one. Users whose role is 1 go to the accompanist list when
     * SHOW_ACCOMPANISTS_DATA includes DOCTOR; everyone else goes straight to the doctor tab list.
     */
    public void addDoctor(View view) {
        PreferenceUtils.setDoctorVisitId(context, -1);
        if (PreferenceUtils.getRole(this) == 1) {
            showAccompanistDoctor = new PrivilegeUtil(context).GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ACCOMPANISTS_DATA.name());
            if (showAccDoctorValidation()) {
                Intent intent = new Intent(this, AccompanistListActivity.class);
                intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TPDoctorsTabListActivity.class);
                intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, TPDoctorsTabListActivity.class);
            intent.putExtra("IS_FROM_ATTENDANCE_DOCTOR", true);
            startActivity(intent);
        }
    }

    /**
     * Splits the privilege on commas and returns true at the first entry equal to DOCTOR ignoring
     * case. For example "CHEMIST,doctor" gives true, while an empty value or "CHEMIST, DOCTOR"
     * gives false, because entries are not trimmed.
     */
    public boolean showAccDoctorValidation() {
        boolean showAccDoctor = false;
        if (!TextUtils.isEmpty(showAccompanistDoctor)) {
            String[] splitData = showAccompanistDoctor.split(",");
            for (String splitString : splitData) {
                if (splitString.equalsIgnoreCase("DOCTOR")) {
                    showAccDoctor = true;
                    break;
                }
            }
        } else if (TextUtils.isEmpty(showAccompanistDoctor)) {
            return showAccDoctor = false;
        }
        return showAccDoctor;
    }


    /**
     * Fills dcrTimeSheetList, which decides whether the expense steps in onCreate run and whether
     * the activity, expense, remarks and submit parts are unlocked in onResume.
     */
    public void GetDCRActivityDetails() {
        dcrTimeSheetRepository.SetDCRActivityDetailsCB(new DCRTimeSheetRepository.DCRActivityDetailsCB() {

            @Override
            public void getDCRActivityDetailsSuccessCB(List<DCRTimeSheet> dcrTimeSheet) {
                Log.d("DCRActivity Size", "" + dcrTimeSheetList.size());
                dcrTimeSheetList = dcrTimeSheet;
            }

            @Override
            public void getDCRActivityDetailsFailureCB(String errorDescription) {
                Log.d("DVR Activity Error", errorDescription);
            }
        });

        dcrTimeSheetRepository.GetDCRActivityDetailsBasedOnDCRId(DCRId);
    }

    /**
     * Runs only when activities exist and reads the first header's category, so the header must
     * already be loaded. Only a non-empty reply replaces dcrExpenseList, so the initial empty list
     * survives an empty or null result.
     */
    private void GetDCRExpenseDetails() {
        if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
            dcrExpenseDetailsRepository.SetDCRExpenseCB(new DCRExpenseDetailsRepository.GetDCRExpenseCB() {

                @Override
                public void getDCRExpenseSuccessCB(List<DCRExpense> dcrExpense) {
                    Log.d("DVR Expense Size", "" + dcrExpenseList.size());
                    if (dcrExpense != null && dcrExpense.size() > 0)
                        dcrExpenseList = dcrExpense;
                }

                @Override
                public void getDCRExpenseFailureCB(String errorDescription) {
                    Log.d("DVR Activity Error", errorDescription);
                }
            });

            dcrExpenseDetailsRepository.GetDCRExpenseDetailsBasedOnDCRId(DCRId, dcrHeaderList.get(0).getCategory_Name(), 2);

        }
    }

    /**
     * Runs only when activities exist; it passes the first header's category and the current
     * expenseVisible flag to PrefillExpense.
     */
    private void PrefillExpenses() {
        if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
            PrefillExpense prefillExpense = new PrefillExpense(context, dcrHeaderList.get(0).getCategory_Name(), true);
            prefillExpense.PrefillExpenses(2, expenseVisible);
        }
    }

    /**
     * The add-place button is hidden when the first header's category is HQ or intermediate
     * validation is not applicable. SFCValidtion gets an empty places list here because only its
     * applicability check is used.
     */
    private void hideAddTravelButton() {
        SFCValidtion sfcValidtion = new SFCValidtion(new ArrayList<DCRTravelledPlaces>(), context, PreferenceUtils.getDCRId(context));
        if ((dcrHeaderList != null && dcrHeaderList.size() > 0 && "HQ".equalsIgnoreCase(dcrHeaderList.get(0).getCategory_Name())) || !sfcValidtion.intermediateValidationApplicable()) {
            place_add.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first header's category and place; the time reads "start - end" only when both
     * times are non-empty, e.g. "09:30 - 17:00", and "Not Available" otherwise.
     */
    private void showWorkPlace() {
        if (dcrHeaderList != null && dcrHeaderList.size() > 0) {
            String workingPlaceName;
            String categoryName;
            String startTime;
            String endTime;
            workingPlaceName = dcrHeaderList.get(0).getPlace_Worked();
            categoryName = dcrHeaderList.get(0).getCategory_Name();
            startTime = dcrHeaderList.get(0).getStart_Time();
            endTime = dcrHeaderList.get(0).getEnd_Time();
            workCategory.setText(categoryName);
            workPlace.setText(workingPlaceName);
            if (startTime != null && endTime != null && !startTime.isEmpty() && !endTime.isEmpty())
                workTime.setText(startTime + " - " + endTime);
            else
                workTime.setText("Not Available");
        } else {
            workCategory.setText("");
            workPlace.setText("");
            workTime.setText("Not Available");
        }
    }

    /**
     * Toggles the two extra work place rows and swaps the arrow icon; workplaceExpandFlag records
     * which state is showing.
     */
    public void showMoreWorkPlace(View view) {
        if (!workplaceExpandFlag) {
            findViewById(R.id.more_workplace).setVisibility(View.GONE);
            findViewById(R.id.work_place_more_first).setVisibility(View.VISIBLE);
            findViewById(R.id.work_place_more_second).setVisibility(View.VISIBLE);
            workPlaceExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            workplaceExpandFlag = true;
        } else {
            findViewById(R.id.more_workplace).setVisibility(View.VISIBLE);
            findViewById(R.id.work_place_more_first).setVisibility(View.GONE);
            findViewById(R.id.work_place_more_second).setVisibility(View.GONE);
            workPlaceExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            workplaceExpandFlag = false;
        }
    }

    /**
     * Runs from the first layout pass, and only a header with a non-empty category replaces the
     * work place prompt with the filled card. It also unlocks the travel step and gives divider2
     * the empty-header height until checkPlaceDetails measures the travel card.
     */
    private void getWorkPlaceDetails() {
        if (dcrHeaderList != null && dcrHeaderList.size() > 0 && dcrHeaderList.get(0).getCategory_Name() != null && dcrHeaderList.get(0).getCategory_Name().length() > 0) {
            findViewById(R.id.workPlace_header).setVisibility(View.GONE);
            workPlaceDetails.setVisibility(View.VISIBLE);
            showWorkPlace();
            findViewById(R.id.place_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_txt_2).setBackgroundResource(R.drawable.circle);
            // Not removed, so divider1 is first set to the header height in getDividerHeight and
            // then follows the filled card's height on every layout pass.
            workPlaceDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    workPlaceDetailsHeight = workPlaceDetails.getHeight();
                    divider1.getLayoutParams().height = workPlaceDetailsHeight;
                    divider1.requestLayout();
                }
            });
            divider2.getLayoutParams().height = DIVIDER_HEIGHT;
            divider2.requestLayout();
        } else {
            workPlaceDetails.setVisibility(View.GONE);
        }
    }

    public void workplaceAdd(View view) {
        Intent intent = new Intent(this, AttendanceWorkPlaceDetailsActivity.class);
        // The extra tells the work place screen to open in add mode; WorkPlaceModify instead
        // passes the existing header under "dcrHeader".
        intent.putExtra("Is_From_Add_Work_Place", true);
        startActivity(intent);
    }

    public void WorkPlaceModify(View view) {
        // Does nothing when no header has been loaded.
        if (dcrHeaderList != null && dcrHeaderList.size() > 0 && dcrHeaderList.get(0) != null) {
            Intent workPlaceIntent = new Intent(this, AttendanceWorkPlaceDetailsActivity.class);
            workPlaceIntent.putExtra("dcrHeader", dcrHeaderList.get(0));
            startActivity(workPlaceIntent);
        }
    }

    public void placeAdd(View view) {
        Intent intent = new Intent(this, AddTravelDetailsActivity.class);
        // KEY_ATTENDANCE_TRAVEL tells the shared travel screens that they serve an attendance DCR;
        // placeDetailsAdd opens the same screen from the card's own add button.
        intent.putExtra("KEY_ATTENDANCE_TRAVEL", true);
        startActivity(intent);
    }

    /**
     * With saved places it shows the travel card and unlocks the doctor and activity steps. When
     * the travel section is hidden, the next step is unlocked directly: the doctor buttons when
     * samples are shown and the work category is set, otherwise the activity buttons. With no
     * places and travel shown, nothing changes.
     */
    private void checkPlaceDetails() {
        if (dcrTravelledPlacesList != null && dcrTravelledPlacesList.size() > 0) {
            showTravelplceLayoutAndFunctions();
            findViewById(R.id.place_header).setVisibility(View.GONE);
            showTravelledPlaces();
            // A single place has nothing more to expand, so the "more" line and the arrow are
            // hidden.
            if (dcrTravelledPlacesList.size() == 1) {
                findViewById(R.id.more_route).setVisibility(View.GONE);
                travelPlaceExpand.setVisibility(View.GONE);
            }
            // divider2 follows the travel card's height, and the divider of the next step gets the
            // empty-header height: the doctor line when samples are shown, otherwise divider3.
            travelPlaceDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    travelPlaceDetailsHeight = travelPlaceDetails.getHeight();
                    divider2.getLayoutParams().height = travelPlaceDetailsHeight;
                    divider2.requestLayout();
                    if (showSample.equalsIgnoreCase("YES")) {
                        doctor_divider_line_5.getLayoutParams().height = DIVIDER_HEIGHT;
                        doctor_divider_line_5.requestLayout();
                    } else {
                        divider3.getLayoutParams().height = DIVIDER_HEIGHT;
                        divider3.requestLayout();
                    }
                }
            });
            findViewById(R.id.place_header).setVisibility(View.GONE);
            travelPlaceDetails.setVisibility(View.VISIBLE);
            doctors_inputs_buttons.setVisibility(View.VISIBLE);
            doctorId.setBackgroundResource(R.drawable.circle);
            activityId.setBackgroundResource(R.drawable.circle);
            onBindActivityHeader();
        } else if (!travelplacevisable) {
            if (showSample.equalsIgnoreCase("YES")) {
                if (dcrHeaderList != null && dcrHeaderList.size() > 0 && dcrHeaderList.get(0).getCategory_Name() != null && dcrHeaderList.get(0).getCategory_Name().length() > 0) {
                    doctors_inputs_buttons.setVisibility(View.VISIBLE);
                    doctorId.setBackgroundResource(R.drawable.circle);
                }
            } else {
                onBindActivityHeader();
            }
        }
    }

    /**
     * Only the first leg is shown in the collapsed card; showMoreTravelPlaces lists all of them.
     */
    private void showTravelledPlaces() {
        dcrTravelledPlacesList.get(0).getTravel_Mode();
        fromPlace.setText(dcrTravelledPlacesList.get(0).getFrom_Place());
        toPlace.setText(dcrTravelledPlacesList.get(0).getTo_Place());
        travelDistance.setText(dcrTravelledPlacesList.get(0).getDistance() + " KM");
    }

    /**
     * Expanding inflates one row for every place, including the first, and hides the summary row;
     * collapsing removes those rows again, so each expand rebuilds them from the current list. A
     * single place returns early because the summary already shows it.
     */
    public void showMoreTravelPlaces(View view) {
        if (dcrTravelledPlacesList.size() == 1) {
            return;
        }
        LinearLayout expandView = (LinearLayout) findViewById(R.id.more_place_details);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!travelPlaceExpandFlag) {
            for (DCRTravelledPlaces dcrTravelledPlaces : dcrTravelledPlacesList) {
                View placesView = vi.inflate(R.layout.places_details_layout, null);
                TextView place1 = (TextView) placesView.findViewById(R.id.from_place);
                TextView place2 = (TextView) placesView.findViewById(R.id.to_place);
                TextView distance = (TextView) placesView.findViewById(R.id.distance);
                place1.setText(dcrTravelledPlaces.getFrom_Place());
                place2.setText(dcrTravelledPlaces.getTo_Place());
                distance.setText(dcrTravelledPlaces.getDistance() + " KM ");
                expandView.addView(placesView);
            }
            findViewById(R.id.places_linear).setVisibility(View.GONE);
            findViewById(R.id.more_route).setVisibility(View.GONE);
            travelPlaceExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            travelPlaceExpandFlag = true;
        } else {
            findViewById(R.id.places_linear).setVisibility(View.VISIBLE);
            findViewById(R.id.more_route).setVisibility(View.VISIBLE);
            travelPlaceExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            expandView.removeAllViews();
            travelPlaceExpandFlag = false;
        }
    }

    public void placeDetailsAdd(View view) {
        Intent intent = new Intent(this, AddTravelDetailsActivity.class);
        intent.putExtra("KEY_ATTENDANCE_TRAVEL", true);
        startActivity(intent);
    }

    /**
     * Opens the travel list editor, flagged as attendance travel like the add screens.
     */
    public void placesModify(View view) {
        Intent intent = new Intent(this, TravelModify.class);
        intent.putExtra("KEY_ATTENDANCE_TRAVEL", true);
        startActivity(intent);
    }

    /**
     * ActivityDetailsAdd and ActivityAdd open the same screen, one from the card and one from the
     * action buttons.
     */
    public void ActivityDetailsAdd(View view) {
        startActivity(new Intent(this, AttendanceActivityDetails.class));
    }

    public void ActivityAdd(View view) {
        startActivity(new Intent(this, AttendanceActivityDetails.class));
    }

    public void ActivityModify(View view) {
        startActivity(new Intent(this, ActivityModify.class));
    }

    /**
     * The GENERAL_REMARKS extra opens the shared remarks screen in general remarks mode;
     * remarksDetailsModify also passes the first header so the current text can be edited.
     */
    public void remarksDetailsAdd(View view) {
        Intent intent = new Intent(this, AddGeneralRemarksActivity.class);
        intent.putExtra("GENERAL_REMARKS", true);
        startActivity(intent);
    }

    /**
     * With activities the card is shown and the expense, remarks and submit parts are unlocked;
     * without them the card and the submit block are hidden. The add button disappears once there
     * are four or more activities, so the screen offers no way to add a fifth.
     */
    private void checkActivityDetails() {
        if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
            findViewById(R.id.activity_header).setVisibility(View.GONE);
            findViewById(R.id.stepper_txt_3).setBackgroundResource(R.drawable.circle);
            activityDetails.setVisibility(View.VISIBLE);
            showActivities();
            if (dcrTimeSheetList.size() == 1) {
                findViewById(R.id.more_activity).setVisibility(View.GONE);
                activityExpand.setVisibility(View.GONE);
            }
            if (dcrTimeSheetList.size() >= 4) {
                findViewById(R.id.activity_details_add).setVisibility(View.GONE);
            }
            // The listener stays registered, so divider3 tracks the activity card height on each
            // layout pass and overrides the button bar height set by onBindActivityHeader.
            activityDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    //Height of activity details layout
                    activityDetailsHeight = activityDetails.getHeight();
                    divider3.getLayoutParams().height = activityDetailsHeight;
                    divider3.requestLayout();
                }
            });
            findViewById(R.id.expenses_action_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_txt_4).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.submit_dcr_attendance).setVisibility(View.VISIBLE);
            findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
        } else {
            activityDetails.setVisibility(View.GONE);
            findViewById(R.id.submit_dcr_attendance).setVisibility(View.GONE);
        }
    }

    /**
     * The "more" count is the list size minus one, e.g. three activities give "2 more... "; the
     * subtraction is done before the string concatenation because the two operators are evaluated
     * left to right.
     */
    private void showActivities() {
        activityName.setText((dcrTimeSheetList.get(0).getActivity_Name()));
        activityTime.setText(dcrTimeSheetList.get(0).getStart_Time() + " - " + dcrTimeSheetList.get(0).getEnd_Time());
        moreActivity.setText(dcrTimeSheetList.size() - 1 + " more... ");
    }

    /**
     * Expanding adds a name line and a time line for every activity into activityExpandL1 and
     * attaches it under the card. Collapsing empties and detaches that container; the detach is
     * needed because the platform refuses to add a view that still has a parent. A single activity
     * returns early.
     */
    public void showMoreActivities(View view) {
        if (dcrTimeSheetList.size() == 1) {
            return;
        }
        if (!activityExpandFlag) {
            activityExpandL1.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            activityExpandL1.setOrientation(LinearLayout.VERTICAL);
            TextView[] textViews = new TextView[dcrTimeSheetList.size()];
            int count = 0;
            for (DCRTimeSheet dcrTimeSheet : dcrTimeSheetList) {
                TextView acName = new TextView(this);
                acName.setText(dcrTimeSheet.getActivity_Name());
                acName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                acName.setPadding(0, 12, 0, 0);
                activityExpandL1.addView(acName);
                textViews[count] = acName;
                acName = new TextView(this);
                acName.setText(dcrTimeSheet.getStart_Time() + " - " + dcrTimeSheet.getEnd_Time());
                acName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                acName.setPadding(0, 10, 0, 0);
                activityExpandL1.addView(acName);
                textViews[count] = acName;
                count++;
            }
            findViewById(R.id.activity_linear).setVisibility(View.GONE);
            activityDetailsL1.addView(activityExpandL1);
            findViewById(R.id.more_activity).setVisibility(View.GONE);
            activityExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            activityExpandFlag = true;
        } else {
            findViewById(R.id.activity_linear).setVisibility(View.VISIBLE);
            moreActivity.setText(dcrTimeSheetList.size() - 1 + " more... ");
            moreActivity.setVisibility(View.VISIBLE);
            activityExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            activityExpandL1.removeAllViews();
            activityDetailsL1.removeView(activityExpandL1);
            activityExpandFlag = false;
        }
    }

    /**
     * Any saved expense forces expenseVisible on and shows the section, even when the privilege
     * left it off. The card is filled only when the first expense has a type name; amounts get the
     * "Rs. " prefix, and a missing remark reads "Remarks : NA".
     */
    private void checkExpensesDetails() {

        if (dcrExpenseList != null && dcrExpenseList.size() > 0) {
            expenseVisible = true;
            showExpenseLayoutAndFunctions();
            if (!TextUtils.isEmpty(dcrExpenseList.get(0).getExpense_Type_Name()) && !TextUtils.isEmpty(String.valueOf(dcrExpenseList.get(0).getExpense_Amount()))) {
                findViewById(R.id.expenses_visit_header).setVisibility(View.GONE);
                expensesName.setText((dcrExpenseList.get(0).getExpense_Type_Name()));
                expensesAmount.setText("Rs. " + dcrExpenseList.get(0).getExpense_Amount());
                if (dcrExpenseList.get(0).getRemarks() != null && !TextUtils.isEmpty(dcrExpenseList.get(0).getRemarks())) {
                    expenseRemarks.setText("Remarks : " + dcrExpenseList.get(0).getRemarks());
                } else {
                    expenseRemarks.setText("Remarks : NA");
                }
                if (dcrExpenseList.size() == 1) {
                    findViewById(R.id.more_expenses).setVisibility(View.GONE);
                    expensesExpand.setVisibility(View.GONE);
                }
                // The listener stays registered, so divider4 follows the expense card's height on
                // every layout pass.
                expenseDetails.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        //Height of expense details layout
                        expenseDetailsHeight = expenseDetails.getHeight();
                        divider4.getLayoutParams().height = expenseDetailsHeight;
                        divider4.requestLayout();
                    }
                });
                findViewById(R.id.stepper_txt_4).setBackgroundResource(R.drawable.circle);
                findViewById(R.id.expenses_visit_header).setVisibility(View.GONE);
                expenseDetails.setVisibility(View.VISIBLE);
                findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
            }
        } else if (!expenseVisible) {
            if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
                findViewById(R.id.remarks_action_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
            }
        }
    }

    /**
     * Works like showMoreActivities but adds three lines per expense: type, amount with "Rs. " and
     * remarks, with "Remarks : NA" for a null or empty remark. The container is detached on
     * collapse so it can be added again on the next expand.
     */
    public void showMoreExpense(View view) {
        if (dcrExpenseList.size() == 1) {
            return;
        }
        if (!expensesExpandFlag) {
            expensestexpandLl.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            expensestexpandLl.setOrientation(LinearLayout.VERTICAL);
            TextView[] textViews = new TextView[dcrExpenseList.size()];
            int count = 0;
            for (DCRExpense dcrExpense : dcrExpenseList) {
                TextView acName = new TextView(this);
                acName.setText(dcrExpense.getExpense_Type_Name());
                acName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                acName.setPadding(0, 12, 0, 0);
                expensestexpandLl.addView(acName);
                textViews[count] = acName;
                acName = new TextView(this);
                acName.setText("Rs. " + dcrExpense.getExpense_Amount());
                acName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                acName.setPadding(0, 10, 0, 0);
                expensestexpandLl.addView(acName);
                textViews[count] = acName;
                acName = new TextView(this);
                String dcrRemarks = dcrExpense.getRemarks();
                if (dcrRemarks != null && !TextUtils.isEmpty(dcrRemarks)) {
                    acName.setText("Remarks : " + dcrExpense.getRemarks());
                } else {
                    acName.setText("Remarks : NA");
                }
                acName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                acName.setPadding(0, 10, 0, 0);
                expensestexpandLl.addView(acName);
                textViews[count] = acName;
                count++;
            }
            expensesDetailsLl.addView(expensestexpandLl);
            findViewById(R.id.expenses_first_linear).setVisibility(View.GONE);
            findViewById(R.id.more_expenses).setVisibility(View.GONE);
            expensesExpand.setImageResource(R.mipmap.ic_expand_less_black_24dp);
            expensesExpandFlag = true;
        } else {
            findViewById(R.id.expenses_first_linear).setVisibility(View.VISIBLE);
            findViewById(R.id.more_expenses).setVisibility(View.VISIBLE);
            expensesExpand.setImageResource(R.mipmap.ic_expand_more_black_24dp);
            expensestexpandLl.removeAllViews();
            expensesDetailsLl.removeView(expensestexpandLl);
            expensesExpandFlag = false;
        }
    }

    /**
     * Shows the first header's general remarks with every "~" and "^" removed, e.g. "Met team~^"
     * becomes "Met team". The caret is escaped because replaceAll takes a regular expression, in
     * which a bare ^ only anchors the start and removes nothing.
     */
    public void checkGeneralRemarks() {
        if (dcrHeaderList != null && dcrHeaderList.size() > 0 && dcrHeaderList.get(0).getDCR_General_Remarks() != null && dcrHeaderList.get(0).getDCR_General_Remarks().length() > 0) {
            findViewById(R.id.stepper_tv_5).setBackgroundResource(R.drawable.circle);
            findViewById(R.id.remarks_details_cv).setVisibility(View.VISIBLE);
            findViewById(R.id.general_remarks_header).setVisibility(View.GONE);
            String dcrRemarks = dcrHeaderList.get(0).getDCR_General_Remarks().replaceAll("~", "");
            dcrRemarks = dcrRemarks.replaceAll("\\^", "");
            generalRemarks.setText(dcrRemarks);
        }
    }

    public void ExpensesAdd(View view) {
        if (canAddExpense) {
            Intent intent = new Intent(this, AddExpensesActivity.class);
            intent.putExtra("KEY_ATTENDANCE_EXPENSE", true);
            startActivity(intent);
        } else {
            Toast.makeText(context, "Cannot add Expense. Invalid activity", Toast.LENGTH_SHORT).show();
        }
    }

    public void expensesDetailsAdd(View view) {
        Intent intent = new Intent(this, AddExpensesActivity.class);
        intent.putExtra("KEY_ATTENDANCE_EXPENSE", true);
        startActivity(intent);
    }

    /**
     * Reads the first header's category, so it relies on the header having loaded; the category is
     * passed on so the expense editor knows the work category.
     */
    public void expensesModify(View view) {
        Intent intent = new Intent(this, ExpensesModify.class);
        intent.putExtra("WORK_CATEGORY", dcrHeaderList.get(0).getCategory_Name());
        intent.putExtra("KEY_ATTENDANCE_EXPENSE", true);
        startActivity(intent);
    }

    public void remarksDetailsModify(View view) {
        Intent intent = new Intent(this, AddGeneralRemarksActivity.class);
        intent.putExtra("dcrGeneralRemarks", dcrHeaderList.get(0));
        intent.putExtra("GENERAL_REMARKS", true);
        startActivity(intent);
    }

    /**
     * Runs the shared header validation in attendance mode, passing whether the travel section is
     * in use; it returns the validator's result, and a false result stops the submit.
     */
    public boolean validateDCR() {
        DCRValidation dcrValidation = new DCRValidation(context, true);
        return dcrValidation.validateDCRHeaderList(dcrHeaderList, travelplacevisable);
    }

    /**
     * Returns true when a problem was found and shown to the user, so the caller goes on only when
     * this returns false. Each doctor visit is checked in order and checking stops at the first
     * failing one. With samples shown, a visit needs samples or call/MC activity first. Business
     * status and call objective become required only when the activity master has entries and the
     * privilege text contains ATTENDANCE, e.g. "FIELD,ATTENDANCE". A substring match is used, so
     * "ATTENDANCE_X" would also count.
     */
    boolean isValidDCRToUpload() {
        String businessStatusMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_BUSINESS_STATUS_MANDATORY_FOR.name());
        String callObjectiveMandatory = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_CALL_OBJECTIVE_MANDATORY_FOR.name());
        ActivityRepository activityMasterRepository = new ActivityRepository(AttendanceActivity.this);
        // Set on the first invalid doctor visit; the activity remarks are still checked afterwards
        boolean hasError = false;

        if (showSample.equalsIgnoreCase("YES")) {
            if (dcrDoctorVisitList != null & dcrDoctorVisitList.size() > 0) {
                for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                    if (!doctorVisitRepository.checkDCRAttendanceDoctorSampleBasedOn(dcrDoctorVisit.getDCR_Id(), dcrDoctorVisit.getVisit_Id()) &&
                            !attendanceActivityRepository.getCallActivityAndMCActivityCountBasedOnVisitId(dcrDoctorVisit.getDCR_Id(), dcrDoctorVisit.getVisit_Id())) {
                        showMessagebox(AttendanceActivity.this, "You need to enter samples or activity details for the " + dcrDoctorVisit.getDoctor_Name(), null, true);
                        hasError = true;
                        break;
                    } else {
                        if (activityMasterRepository.getBusinessStatusName(1).size() > 0 && !TextUtils.isEmpty(businessStatusMandatory) && businessStatusMandatory.contains("ATTENDANCE") && dcrDoctorVisit.getBusiness_Status_Id() == 0) {
                            showMessagebox(AttendanceActivity.this, "Please select business status for the " + dcrDoctorVisit.getDoctor_Name(), null, true);
                            hasError = true;
                            break;
                        } else {
                            if (activityMasterRepository.getCallObjectiveName(1).size() > 0 && !TextUtils.isEmpty(callObjectiveMandatory) && callObjectiveMandatory.contains("ATTENDANCE") && dcrDoctorVisit.getCall_Objective_ID() == 0) {
                                showMessagebox(AttendanceActivity.this, "Please select call objective for the " + dcrDoctorVisit.getDoctor_Name(), null, true);
                                hasError = true;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            if (dcrDoctorVisitList != null & dcrDoctorVisitList.size() > 0) {
                for (DCRDoctorVisit dcrDoctorVisit : dcrDoctorVisitList) {
                    if (activityMasterRepository.getBusinessStatusName(1).size() > 0 && !TextUtils.isEmpty(businessStatusMandatory) && businessStatusMandatory.contains("ATTENDANCE") && dcrDoctorVisit.getBusiness_Status_Id() == 0) {
                        showMessagebox(AttendanceActivity.this, "Please select business status for the " + dcrDoctorVisit.getDoctor_Name(), null, true);
                        hasError = true;
                        break;
                    } else {
                        if (activityMasterRepository.getCallObjectiveName(1).size() > 0 && !TextUtils.isEmpty(callObjectiveMandatory) && callObjectiveMandatory.contains("ATTENDANCE") && dcrDoctorVisit.getCall_Objective_ID() == 0) {
                            showMessagebox(AttendanceActivity.this, "Please select call objective for the " + dcrDoctorVisit.getDoctor_Name(), null, true);
                            hasError = true;
                            break;
                        }
                    }
                }
            }
        }
        // Any activity remark longer than 500 characters shows its own message and ends the check
        // at once with true.
        if (dcrTimeSheetList != null && dcrTimeSheetList.size() > 0) {
            for (DCRTimeSheet dcrTimeDetails : dcrTimeSheetList) {
                if (!TextUtils.isEmpty(dcrTimeDetails.getRemarks()) && dcrTimeDetails.getRemarks().length() > 500) {
                    showMessagebox(AttendanceActivity.this, "You have entered more than 500 characters in Activity remarks control.", null, true);
                    return true;
                }
            }
        }
        return hasError;
    }

    /**
     * The button is disabled first so a second tap cannot start another submit. It is enabled
     * again on every exit that leaves the user here: failed local checks, Cancel, failed
     * validation, a failed submit and failed or offline upload checks. On success the flow
     * continues either to the upload check, when auto sync covers DCR, or to a dialog that offers
     * Upload Now or Later, where Later opens the calendar.
     */
    public void submitAttendance(View view) {
        submitAttendanceDCR.setEnabled(false);
        if (!isValidDCRToUpload()) {
            Activity activity = (Activity) context;
            new FancyAlertDialog.Builder(activity)
                    .setTitle("Confirmation")
                    .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                    .setMessage(getResources().getString(R.string.confirm_attendence_msg))
                    .setNegativeBtnText("Cancel")
                    .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                    .setPositiveBtnText("Proceed")
                    .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                    .setAnimation(Animation.POP)
                    .isCancellable(false)
                    .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick(String errorDescription) {
                            if (validateDCR()) {
                                // The callback is registered before SubmitDCR is called, so the
                                // result of that call reaches it.
                                dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {

                                    @Override
                                    public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int dcrHeaderResult) {
                                        if (checkAutoSyncEnabled()) {
                                            Uploaderrormsgcheck();
                                        } else {
                                            Activity activity = (Activity) context;
                                            new FancyAlertDialog.Builder(activity)
                                                    .setTitle("Ready To Upload")
                                                    .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                                                    .setMessage(getResources().getString(R.string.submit_attendence_msg))
                                                    .setNegativeBtnText("Later")
                                                    .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                                                    .setPositiveBtnText("Upload Now")
                                                    .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                                                    .setAnimation(Animation.POP)
                                                    .isCancellable(false)
                                                    .setIcon(R.drawable.ic_check_black_24dp, Icon.Visible)
                                                    .OnPositiveClicked(new FancyAlertDialogListener() {
                                                        @Override
                                                        public void OnClick(String errorDescription) {
                                                            Uploaderrormsgcheck();
                                                        }
                                                    })
                                                    .OnNegativeClicked(new FancyAlertDialogListener() {
                                                        @Override
                                                        public void OnClick(String errorDescription) {
                                                            /* goto Calendar */
                                                            Intent intent = new Intent(AttendanceActivity.this, CalendarActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    })
                                                    .build();
                                        }
                                    }

                                    @Override
                                    public void getDCRInsertOrUpDateDCRHeaderFailureCB(String errorDescription) {
                                        Toast.makeText(AttendanceActivity.this, "There is a problem submit DVR", Toast.LENGTH_SHORT).show();
                                        Log.d("SubmitDCR", errorDescription);
                                        submitAttendanceDCR.setEnabled(true);
                                    }
                                });

                                // The stored date, kept as dd-MMM-yyyy, is converted to the
                                // database format before the submit call.
                                String submitDcrDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(context), "dd-MMM-yyyy");
                                Log.d("OfficeDCRDate", "" + submitDcrDate);
                                dcrHeaderRepository.SubmitDCR(DCRId, submitDcrDate);

                            } else {
                                submitAttendanceDCR.setEnabled(true);
                            }
                        }
                    })
                    .OnNegativeClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick(String errorDescription) {
                            submitAttendanceDCR.setEnabled(true);
                        }
                    })
                    .build();
        } else {
            submitAttendanceDCR.setEnabled(true);
        }
    }
    /**
     * Holds the last list of server validation messages, which the error dialog reads when it
     * builds its rows.
     */
    List<UploadValidationModel> uploadValidationModel1 = new ArrayList<>();

    /**
     * Without a network connection it only enables the submit button again. Otherwise it starts
     * the server upload validation, shows a progress dialog and registers the result handler. A
     * non-empty message list is shown in a dialog whose OK button goes to the calendar; an empty
     * or null list opens the upload screen; a failure shows the message and enables submit again.
     */
    public void Uploaderrormsgcheck() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            dcrHeaderRepository.UploadValidation();
            showProgressDialog("DVR Upload Validating.Please Wait...");
            dcrHeaderRepository.SetUploadError(new DCRHeaderRepository.GetUploadError() {
                @Override
                public void onSuccess(List<UploadValidationModel> uploadValidationModels) {
                    hideProgressDialog();
                    if (uploadValidationModels != null && uploadValidationModels.size() > 0) {
                        submitAttendanceDCR.setEnabled(true);
                        uploadValidationModel1 = uploadValidationModels;
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AttendanceActivity.this);
                        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View dialogView =
                                layoutInflaterAndroid.inflate(R.layout.master_data_download_alert, null);
                        alertDialogBuilder.setView(dialogView);
                        alertDialogBuilder.setCancelable(false);
                        TextView textView = (TextView) dialogView.findViewById(R.id.released_by_text_dcr_unlock);
                        textView.setText("Your Upload cannot Proceed Due to the Following reason");
                        final CustomFontTextView closeApp = (CustomFontTextView) dialogView.findViewById(R.id.button_two);
                        closeApp.setText("OK");
                        ListView listViewNonProdSite = (ListView) dialogView.findViewById(R.id.master_data_download);
                        ArrayList<String> messages = new ArrayList<>();
                        for (int i = 0; i < uploadValidationModel1.size(); i++) {
                            messages.add(uploadValidationModel1.get(i).getMessage());
                        }
                        MySimpleArrayAdapter1 adapter = new MySimpleArrayAdapter1(AttendanceActivity.this, messages);
                        listViewNonProdSite.setAdapter(adapter);

                        masterDataDownloadAlert = alertDialogBuilder.create();
                        // The window background is made transparent so that only the inflated
                        // layout's own background shows around the dialog.
                        if (masterDataDownloadAlert.getWindow() != null) {
                            masterDataDownloadAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        masterDataDownloadAlert.show();
                        closeApp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                masterDataDownloadAlert.dismiss();
                                AttendanceActivity.this.hideAlertDialog();
                                AttendanceActivity.this.hideMessageDialog();
                                Intent intent = new Intent(AttendanceActivity.this, CalendarActivity.class);
                                AttendanceActivity.this.startActivity(intent);
                            }
                        });

                    } else {
                        Intent intent = new Intent(AttendanceActivity.this, UploadDcrActivity.class);
                        AttendanceActivity.this.startActivity(intent);
                    }
                }

                @Override
                public void onFailure(String message) {
                    hideProgressDialog();
                    submitAttendanceDCR.setEnabled(true);
                    Toast.makeText(AttendanceActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            submitAttendanceDCR.setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes to the calendar rather than just closing this screen.
        if (item.getItemId() == android.R.id.home) {
            gotoCalendarActivity(getApplicationContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, which is not
     * an Activity. CLEAR_TOP brings back an existing calendar screen and closes the screens above
     * it.
     */
    public static void gotoCalendarActivity(Context context) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and the calendar is then opened explicitly so that back
        // always ends on it.
        super.onBackPressed();
        gotoCalendarActivity(getApplicationContext());
    }

    /**
     * Returns true when AUTO_SYNC_ENABLED_FOR has an entry equal to DCR ignoring case; for example
     * "DCR,TP" gives true. Entries are not trimmed, and an empty value gives false.
     */
    public boolean checkAutoSyncEnabled() {
        boolean isAutosyncEnabled = false;
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(this);
        String autoSyncPrivValue = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.AUTO_SYNC_ENABLED_FOR.name());
        if (!TextUtils.isEmpty(autoSyncPrivValue)) {
            String[] splitData = autoSyncPrivValue.split(",");
            for (String splitString : splitData) {
                if (splitString.equalsIgnoreCase("DCR")) {
                    isAutosyncEnabled = true;
                    break;
                }
            }
        } else if (TextUtils.isEmpty(autoSyncPrivValue)) {
            return isAutosyncEnabled = false;
        }
        return isAutosyncEnabled;
    }

    /**
     * Set from the intent in intializeViews; this dcrDate is the intent's dd-MM-yyyy date and is
     * separate from DCRDate, which comes from preferences.
     */
    boolean tpPrefillCheck = false;
    String dcrDate = "";
    String tpApprovalNeedValue = "";
    ArrayList<String> alertList = new ArrayList<>();

    /**
     * Reloads the travelled places and runs six SFC checks on them; each check that returns false
     * adds the message written beside it, and the messages are shown together in one dialog only
     * when at least one check fails.
     */
    private void checkTPPreFillDatas() {
        alertList = new ArrayList<>();
        dcrHeaderRepository.SetDCRTravelledPlacesCB(new DCRHeaderRepository.GetDCRTravelledPlacesCB() {

            @Override
            public void getDCRTravelledPlacesSuccessCB(List<DCRTravelledPlaces> dcrTravelledPlaces) {
                if (dcrTravelledPlaces != null) {
                    dcrTravelledPlacesList = dcrTravelledPlaces;
                }
            }

            @Override
            public void getDCRTravelledPlacesFailureCB(String errorDescription) {
            }
        });
        dcrHeaderRepository.GetDCRTravelledPlacesBasedOnDCRId(PreferenceUtils.getDCRId(this));
        // Built from dcrTravelledPlacesList just after the reload call, so the checks see the
        // fresh list only if the callback above has already run by then.
        SFCValidtion sfcValidation = new SFCValidtion(dcrTravelledPlacesList, context, PreferenceUtils.getDCRId(context));
        if (!sfcValidation.SFCDuplicateValidation()) {
            alertList.add("Your selected work category is HQ. Hence you entered only one travelled places.");
        }
        if (!sfcValidation.CheckHQCategory()) {
            alertList.add("Your entered route is not available in your SFC master. ");
        }
        if (!sfcValidation.ValidateSFCValid()) {
            alertList.add("Your entered From Place and pre to place not matched. Please correct and proceed. ");
        }
        if (!sfcValidation.IntermediateValidation()) {
            alertList.add("Please complete your travelled places.");
        }
        if (!sfcValidation.IntermediateAndCircleRoute()) {
            alertList.add("You have entered more than one same travelled Places. Please remove one. ");
        }
        if (!sfcValidation.checkSelectedSFCExpiredOrNot()) {
            alertList.add("Your selected SFC has been expired.");
        }
        if (alertList.size() > 0) {
            displayAlertDialog(alertList);
        }
    }

    /**
     * Shows each string as one row of the list_item_master_data layout. The -1 resource id is
     * never used because getView inflates its own row, and a new row is inflated each time instead
     * of reusing convertView.
     */
    public class MySimpleArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final ArrayList<String> values;

        public MySimpleArrayAdapter(Context context, ArrayList<String> values) {
            super(context, -1, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_master_data, parent, false);
            TextView firstLine = (TextView) rowView.findViewById(R.id.firstLine);
            firstLine.setText(values.get(position));

            return rowView;
        }
    }

    /**
     * Shows the SFC messages in a cancellable dialog; the OK text dismisses it, and nothing else
     * on the screen changes.
     */
    private void displayAlertDialog(ArrayList<String> alertList) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AttendanceActivity.this);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView =
                layoutInflaterAndroid.inflate(R.layout.alert_dialog, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);
        // This local context is the dialog view's context, and it shadows the activity field for
        // the adapter below.
        Context context = dialogView.getContext();
        ListView listViewNonProdSite = (ListView) dialogView.findViewById(R.id.alert_list_view);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);

        MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(context, alertList);
        listViewNonProdSite.setAdapter(adapter);
        AlertDialog mAlertDialog = alertDialogBuilder.create();
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();

        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();

                }
            }
        });
    }

    /**
     * Same row rendering as MySimpleArrayAdapter; it is used for the server upload validation
     * messages.
     */
    public class MySimpleArrayAdapter1 extends ArrayAdapter<String> {
        private final Context context;
        private final ArrayList<String> values;

        public MySimpleArrayAdapter1(Context context, ArrayList<String> values) {
            super(context, -1, values);
            this.context = context;
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_master_data, parent, false);
            TextView firstLine = (TextView) rowView.findViewById(R.id.firstLine);
            firstLine.setText(values.get(position));

            return rowView;
        }
    }

}
