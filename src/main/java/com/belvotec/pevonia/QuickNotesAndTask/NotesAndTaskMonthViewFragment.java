/*
 * Shows a month calendar of quick notes and tasks, lets the user pick a month or a year, and
 * routes a tapped date either to a floating add menu or to a list screen. onCreateView inflates
 * the layout, binds views in initializeControls, fills the action-bar month spinner and preselects
 * a month from Calendar_Constants or the last DCR date. Each onResume fetches calendar rows
 * through QuickNotesCalendarRepository, and the asynchronous success callback builds a
 * CustomCalendarViewForNoteAndTask over them. A date click builds selectedDate in setTitle, stores
 * it in preferences and checks getDateStatus. The year dialog downloads that year's rows, stores
 * the year in preferences and in the static Calendar_Constants.SELECTED_QN_YEAR, then restarts the
 * host activity.
 */
package com.belvotec.pevonia.QuickNotesAndTask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.p_v.flexiblecalendar.Calendar_Constants;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.Event;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.QuickNotesAndTask.db.QuickNotesCalendarRepository;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.Logger;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public class NotesAndTaskMonthViewFragment extends RootFragment implements FlexibleCalendarView.OnMonthChangeListener,
        FlexibleCalendarView.OnDateClickListener, ActionBar.OnNavigationListener {
    /**
     * Both the log tag and the tracer are keyed to MonthViewFragment, so this fragment's log lines
     * appear under that class's name.
     */
    private static final String TAG = MonthViewFragment.class.getSimpleName();

    private static final LogTracer LOG_TRACER = LogTracer.instance(MonthViewFragment.class);
    private static int MAX_DCR_APPLIED_COUNT = 10;

    /**
     * Zero-based month index (0 = January) used as the action-bar spinner position; onCreateView
     * sets it from the chosen year's stored month or from the last DCR date.
     */
    private int mSelectedFragmentIndex = 1;
    /**
     * Root of the inflated layout; initializeControls finds every child view through it, so it
     * must be inflated first.
     */
    View view;
    boolean isShowFirstEventDetails = false;
    boolean isShowSecondEventDetails = false;

    private FlexibleCalendarView mFlexibleCalendarView;
    private TextView mTvCurrentMonthAndYear;
    private CustomCalendarViewForNoteAndTask mCustomCalendarView;
    private CalendarForNotesAndTaskActivty mActivity;

    View eventFirstCard, eventSecondCard, holidayEvent;
    TextView eventFirstFlag, eventFirstStatus, eventSecondFlag, eventSecondStatus, firstDocotorCount, firstDoctorPendingCount, firstTotalDoctorsVisits, firstPlannedDoctorsPendingVisits, firstWp, firstCp, secondDocotorCount, secondDoctorPendingCount, secondTotalDoctorsVisits, secondPlannedDoctorsPendingVisits, secondWp, secondCp, chemistEntry, stockiestEntry, holidayName;
    TextView reasontiltle1, reasontiltle2, first_unapprove_reason, second_unapprove_reason, secondSubmitButton;
    TextView firstSubmitButton;
    ImageView firstChemistEntry, firstRcpaEntry, firstStockiestEntry, firstExpensesEntry;
    ImageView secondChemistEntry, secondRcpaEntry, secondStockiestEntry, secondExpensesEntry;
    ImageView first_atten_activity_entry, sec_atten_activity_entry;
    public String fieldRCPAflag;
    TextView first_leave_type, second_leave_type, first_submit, second_submit;
    LinearLayout events_first_leave_details, events_second_leave_details;
    LinearLayout first_total_doctor_visits_layout,first_total_pending_doctor_visits_layout,first_wp_layout, first_cp_layout;
    LinearLayout first_atten_activity_entry_layout, first_chemist_entry_layout, first_rcpa_entry_layout, first_stockiest_entry_layout, first_expense_entry_layout;
    LinearLayout sec_total_doctor_visits_layout,sec_total_pending_doctor_visits_layout,sec_wp_layout, sec_cp_layout;
    LinearLayout sec_atten_activity_entry_layout, sec_chemist_entry_layout, sec_rcpa_entry_layout, sec_stockiest_entry_layout, sec_expenses_entry_layout;

    LinearLayout eventsFirstParent, eventsFirstDetails, eventsSecondParent, eventsSecondDetails;
    LinearLayout firstReasonsLayout, secondReasonsLayout, reason1, reason2;
    LinearLayout noEventsLayout;
    View monthlyViewParent;

    String regionCode, userCode, companyCode;
    public String Leaveflag;
    public String Attendanceflag;
    /**
     * Last DCR date reformatted as dd-MM-yyyy, set on each resume by mainCalenderFunctions.
     */
    String currentDate;
    private String entryOptions;
    PrivilegeUtil privilegeUtil;
    boolean firstEventFlag = true, secondEventFlag = true;
    List<Event> events = new ArrayList<>();
    private String activityMode = "";
    private String leaveMode = "";
    public List<String> lst = new ArrayList();
    int activityCount = 0;
    Timer timer;
    ScrollView sv;
    List<DCRAccompanist> accompanistListTemp;
    /**
     * One-based month of the last DCR date, set by getMonthsList (for example, month index 4 gives
     * 5).
     */
    int currentMonth;
    int isFromEvent;
    AlertDialog alertDialog;
    DCRHeaderRepository dcrHeaderRepository;
    List<DCRHeader> dcrHeaderList;
    TourPlannerRepository tourPlannerRepository;
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    TPParameterV61 mTPParameterV61;
    ConfigSettingsUtil configSettingsUtil;
    Handler handler;

    private Location mCurrentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private boolean mIsEventServiceBound = false;

    FloatingActionButton actionA, actionB, actionC;

    boolean notDataFounded;
    boolean tpPreFillValue = false;
    DCRCalendarRepository dcrCalendarRepository;
    /**
     * Rows from the last successful calendar fetch; the success callback never leaves it null, and
     * onBindCalenderDates hands it to the custom calendar view.
     */
    List<DCRCalendar> dcrCalendarList;
    boolean isfullMontRequired;
    String concatenatedDate, convertedDateString;
    String option = "";
    boolean skipValue=false;
    String dateFormatCheck="";

    /**
     * Last clicked date as dd-MM-yyyy, built by setTitle and read by onDateClick right after.
     */
    String selectedDate;
    boolean isNextMonthSwiped;
    int selectedMonth;
    int selectedYear;
    String selectedDay;
    int selecteddate;
    boolean isOnclickEnabled;

    TravelTrackingRepository travelTrackingRepository;
    CampaignPlannerRepository campaignPlannerRepository;

    FloatingActionsMenu actionMenu;
    RadioButton downloadForDay, downloadForMonth;

    /**
     * Instance kept for onDateClick's getDateStatus lookup; the fetches in getCalenderDates and
     * DownloadQuickNotesTaskCalendarData each create their own repository.
     */
    QuickNotesCalendarRepository quickNotesCalendarRepository;

    /**
     * Runs before onCreateView, so mActivity is ready for the adapter and intents built there. The
     * cast throws ClassCastException if the host is any other activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (CalendarForNotesAndTaskActivty) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // All setup shares one try; any exception is logged and the view returned as it stands,
        // which stays null on first creation if inflation itself threw.
        try {
            Log.d(TAG, "onCreateView - Inflating layout.");
            // With a null parent, the root element's XML layout params are not applied by
            // LayoutInflater.
            view = inflater.inflate(R.layout.fragment_calendar_monthview, null);
            // Without this, onCreateOptionsMenu below would not be called for this fragment.
            setHasOptionsMenu(true);

            // mActionBar comes from RootFragment; list mode turns the bar title into the month
            // spinner filled below.
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            mActionBar.setElevation(0);

            mFlexibleCalendarView = (FlexibleCalendarView) view.findViewById(R.id.monthview_CalendarView);
            mTvCurrentMonthAndYear = (TextView) view.findViewById(R.id.monthview_TvMonthYear);
            PreferenceUtils.setSelectedSamplesList(getActivity(), null);
            // Must run before the floating buttons, actionMenu and monthlyViewParent are used
            // below, since it assigns them.
            initializeControls();
            privilegeUtil = new PrivilegeUtil(getContext());
            dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(getContext());

            List<String> monthList = new ArrayList<String>();
            // Twelve entries in month order, each a US short month name, " - " and the year stored
            // in preferences.
            ArrayList<String> monthArrayList = getMonthsList();

            ArrayAdapter adapter = new ArrayAdapter<String>(mActivity, R.layout.events_title, R.id.events_tv_title, monthArrayList);

            Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity());

            // A chosen year (non-zero) that differs from the last DCR year restores the month last
            // tapped in that year; otherwise the last DCR month is used. Example: no year chosen
            // and a last DCR month index of 4 preselects position 4, the fifth spinner entry.
            if (Calendar_Constants.SELECTED_QN_YEAR != 0 && Calendar_Constants.SELECTED_QN_YEAR != calendar.get(Calendar.YEAR)) {

                mSelectedFragmentIndex = Calendar_Constants.SELECTED_QN_MONTH;

            } else {

                mSelectedFragmentIndex = calendar.get(Calendar.MONTH);

            }

            Log.d("SELECTED_QN_YEAR", String.valueOf(Calendar_Constants.SELECTED_QN_YEAR));

            Log.d("SELECTED_QN_Month", String.valueOf(Calendar_Constants.SELECTED_QN_MONTH));


            // The callback is registered before the selection so that the preselected month
            // reaches onNavigationItemSelected and moves the calendar.
            mActionBar.setListNavigationCallbacks(adapter, this);
            mActionBar.setSelectedNavigationItem(mSelectedFragmentIndex);

            dcrHeaderRepository = new DCRHeaderRepository(mActivity);
            tourPlannerRepository = new TourPlannerRepository(mActivity);
            accompanistListTemp = new ArrayList<>();
            configSettingsUtil = new ConfigSettingsUtil(getActivity());

            // actionA gets an icon but no click listener; onMenuExpanded disables it.
            actionA.setSize(FloatingActionButton.SIZE_NORMAL);
            actionA.setIcon(R.mipmap.ic_work_white_24dp);
            actionA.setStrokeVisible(false);

            actionB.setSize(FloatingActionButton.SIZE_NORMAL);
            actionB.setIcon(R.mipmap.ic_event_white_24dp);
            actionB.setTitle("Notes");
            actionB.setVisibility(View.VISIBLE);
            actionB.setStrokeVisible(false);

            actionC.setSize(FloatingActionButton.SIZE_NORMAL);
            actionC.setIcon(R.mipmap.ic_event_white_24dp);
            actionC.setTitle("Task");
            actionC.setVisibility(View.VISIBLE);
            actionC.setStrokeVisible(false);

            // Expanding the menu shows the monthlyViewParent overlay and re-enables B and C, which
            // their own click handlers disabled; collapsing hides the overlay again.
            actionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    try {
                        monthlyViewParent.setVisibility(View.VISIBLE);
                        actionA.setEnabled(false);
                        actionB.setEnabled(true);
                        actionC.setEnabled(true);
                    } catch (Exception e) {
                        LOG_TRACER.e("MonthViewFragment", "onMenuExpanded", "", "", "Error : " + Log.getStackTraceString(e).toString(), mActivity);
                    }
                }

                @Override
                public void onMenuCollapsed() {
                    monthlyViewParent.setVisibility(View.GONE);
                }
            });
            // Tapping the overlay toggles the menu. The overlay is only visible while the menu is
            // expanded, so in practice this collapses it.
            monthlyViewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionMenu.toggle();
                }
            });

            // Disabling on click stops repeated taps from starting QuickNotesActivity twice; the
            // button stays disabled until the menu is expanded again.
            actionB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionB.setEnabled(false);
                    Intent i = new Intent(mActivity, QuickNotesActivity.class);
                    mActivity.startActivity(i);
                }
            });

            // Same guard as actionB, for QuickTaskActivity.
            actionC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionC.setEnabled(false);
                    Intent i = new Intent(mActivity, QuickTaskActivity.class);
                    mActivity.startActivity(i);
                }
            });

        } catch (Exception e) {
            LOG_TRACER.e("Monthview fragment", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(e).toString(), getActivity());
        }
        return view;
    }

    /**
     * The calendar is refetched on every resume, so returning from the notes, task or list screens
     * redraws the date markers.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainCalenderFunctions();
    }

    /**
     * The fetch is issued first and completes through its callback. If a later step throws, for
     * example parsing the stored DCR date, the remaining steps are skipped and only logged.
     */
    private void mainCalenderFunctions() {

        try {
            getCalenderDates();
            // The stored server date is read as yyyy-MM-dd and formatted again as dd-MM-yyyy into
            // currentDate.
            Date lastDcrEnteredDateServer = FlexibleCalendarHelper.convertStringToDate(PreferenceUtils.getLastDcrEnteredDateServer(mActivity), "yyyy-MM-dd");
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            currentDate = dateFormat.format(lastDcrEnteredDateServer);
            // Resets the selected date to today's date from DateHelper, so a screen opened before
            // any date click sees today.
            PreferenceUtils.setSelectedQNDate(mActivity, DateHelper.getCurrentDate());


            // Collapsing fires onMenuCollapsed, which hides the overlay left over from before the
            // pause.
            actionMenu.collapse();

            isfullMontRequired=true;

        } catch (Exception e) {
            LOG_TRACER.e("Month_view_fragment", "On_resume", "", "", "Error : " + Log.getStackTraceString(e).toString(), getActivity());
        }

    }

    /**
     * Maps an entry type to a code: "Field" 1, "Attendance" 2, "Leave" 3; any other text,
     * including different case, gives 0. A null argument throws NullPointerException, as switch on
     * a null String does.
     */
    public int getFlagNumber(String str) {
        switch (str) {
            case "Field":
                return 1;
            case "Attendance":
                return 2;
            case "Leave":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * The callback is attached before the request is sent. The success path calls list.size(), so
     * it expects a non-null list. A failure does nothing, leaving the previous binding, if any, on
     * screen.
     */
    private void getCalenderDates() {
        QuickNotesCalendarRepository dcrCalendarRepository = new QuickNotesCalendarRepository(mActivity);
        dcrCalendarRepository.setDCRCalendarAPICB(new QuickNotesCalendarRepository.QuickTaskAndNotesCalendarAPICB() {
            @Override
            public void getQuickTaskAndNotesCalendarAPISuccessCB(List<DCRCalendar> list) {
                // An empty result is replaced by a fresh list, so dcrCalendarList is never null
                // once a fetch succeeds.
                if (list.size() > 0) {
                    dcrCalendarList = list;
                } else {
                    dcrCalendarList = new ArrayList<>();
                }
                onBindCalenderDates();
            }

            @Override
            public void getQuickTaskAndNotesCalendarAPIFailureCB(String errorMessage) {

            }
        });
        // Also refreshes the companyCode, regionCode and userCode fields as a side effect; the
        // request takes them in company, region, user order.
        companyCode = PreferenceUtils.getCompanyCode(mActivity);
        regionCode = PreferenceUtils.getRegionCode(mActivity);
        userCode = PreferenceUtils.getUserCode(mActivity);
        dcrCalendarRepository.getQuickNotesTaskCalendarDetails(companyCode, regionCode, userCode);
    }

    /**
     * Runs on each successful fetch. It builds a new custom view over the current rows and uses it
     * both as the drawn calendar and as the event data provider. It re-registers this fragment as
     * the month and date listener, and refresh redraws the grid.
     */
    private void onBindCalenderDates() {
        mCustomCalendarView = new CustomCalendarViewForNoteAndTask(mActivity, this, mFlexibleCalendarView, dcrCalendarList);
        mFlexibleCalendarView.setCalendarView(mCustomCalendarView);
        mFlexibleCalendarView.setShowDatesOutsideMonth(false);
        mFlexibleCalendarView.setOnMonthChangeListener(this);
        mFlexibleCalendarView.setOnDateClickListener(this);
        mFlexibleCalendarView.setEventDataProvider(mCustomCalendarView);
        mFlexibleCalendarView.refresh();
    }

    /**
     * Needs view to be inflated already. It looks up the event-card, reason, leave and entry
     * views, and starts with the overlay and both detail panels hidden.
     */
    private void initializeControls() {
        eventFirstFlag = (TextView) view.findViewById(R.id.event_first_flag);
        eventFirstStatus = (TextView) view.findViewById(R.id.event_first_status);
        eventSecondFlag = (TextView) view.findViewById(R.id.event_second_flag);
        eventSecondStatus = (TextView) view.findViewById(R.id.events_second_status);
        firstDocotorCount = (TextView) view.findViewById(R.id.first_doctor_count);
        firstDoctorPendingCount = (TextView) view.findViewById(R.id.first_doctor_pending_count);
        firstWp = (TextView) view.findViewById(R.id.first_wp);
        firstCp = (TextView) view.findViewById(R.id.first_cp);
        firstSubmitButton = (TextView) view.findViewById(R.id.first_submit_button);
        secondDocotorCount = (TextView) view.findViewById(R.id.second_doctor_count);
        secondDoctorPendingCount = (TextView) view.findViewById(R.id.second_doctor_pending_count);
        secondWp = (TextView) view.findViewById(R.id.second_wp);
        secondCp = (TextView) view.findViewById(R.id.second_cp);
        secondSubmitButton = (TextView) view.findViewById(R.id.second_submit_button);
        firstTotalDoctorsVisits = (TextView) view.findViewById(R.id.total_doctor_visits_txt);
        firstPlannedDoctorsPendingVisits = (TextView) view.findViewById(R.id.planned_doctor_pending_visits_txt);
        secondTotalDoctorsVisits = (TextView) view.findViewById(R.id.second_total_doctor_visits_txt);
        secondPlannedDoctorsPendingVisits = (TextView) view.findViewById(R.id.second_planned_doctor_visits_txt);
        chemistEntry = (TextView) view.findViewById(R.id.chemist_entry_txt);
        stockiestEntry = (TextView) view.findViewById(R.id.stockiest_entry_txt);
        monthlyViewParent = view.findViewById(R.id.monthView_Parent);
        eventsFirstParent = (LinearLayout) view.findViewById(R.id.events_first);
        eventFirstCard = view.findViewById(R.id.first_event_card_view);
        eventsFirstDetails = (LinearLayout) view.findViewById(R.id.events_first_details);
        eventsSecondParent = (LinearLayout) view.findViewById(R.id.events_second);
        eventSecondCard = view.findViewById(R.id.second_event_card_view);
        eventsSecondDetails = (LinearLayout) view.findViewById(R.id.events_second_details);
        noEventsLayout = (LinearLayout) view.findViewById(R.id.no_events_layout);
        firstReasonsLayout = (LinearLayout) view.findViewById(R.id.first_reasons_layout);
        secondReasonsLayout = (LinearLayout) view.findViewById(R.id.second_reasons_layout);
        reason1 = (LinearLayout) view.findViewById(R.id.reason1);
        reason2 = (LinearLayout) view.findViewById(R.id.reason2);
        first_unapprove_reason = (TextView) view.findViewById(R.id.first_reason);
        second_unapprove_reason = (TextView) view.findViewById(R.id.second_reason);
        reasontiltle1 = (TextView) view.findViewById(R.id.reasontiltle1);
        reasontiltle2 = (TextView) view.findViewById(R.id.reasontiltle2);
        holidayEvent = view.findViewById(R.id.holiday_event);
        holidayName = (TextView) view.findViewById(R.id.holiday_name);
        events_first_leave_details = (LinearLayout) view.findViewById(R.id.events_first_leave_details);
        events_second_leave_details = (LinearLayout) view.findViewById(R.id.events_second_leave_details);
        first_leave_type = (TextView) view.findViewById(R.id.first_leave_type);
        second_leave_type = (TextView) view.findViewById(R.id.second_leave_type);
        first_submit = (TextView) view.findViewById(R.id.first_submit);
        second_submit = (TextView) view.findViewById(R.id.second_submit);
        first_total_doctor_visits_layout = (LinearLayout) view.findViewById(R.id.first_total_doctor_visits_layout);
        first_total_pending_doctor_visits_layout = (LinearLayout) view.findViewById(R.id.first_total_pending_doctor_visits_layout);
        first_wp_layout = (LinearLayout) view.findViewById(R.id.first_wp_layout);
        first_cp_layout = (LinearLayout) view.findViewById(R.id.first_cp_layout);
        first_atten_activity_entry_layout = (LinearLayout) view.findViewById(R.id.first_atten_activity_entry_layout);
        first_chemist_entry_layout = (LinearLayout) view.findViewById(R.id.first_chemist_entry_layout);
        first_rcpa_entry_layout = (LinearLayout) view.findViewById(R.id.first_rcpa_entry_layout);
        first_stockiest_entry_layout = (LinearLayout) view.findViewById(R.id.first_stockiest_entry_layout);
        first_expense_entry_layout = (LinearLayout) view.findViewById(R.id.first_expense_entry_layout);
        firstChemistEntry = (ImageView) view.findViewById(R.id.first_chemist_entry);
        firstRcpaEntry = (ImageView) view.findViewById(R.id.first_rcpa_entry);
        firstStockiestEntry = (ImageView) view.findViewById(R.id.first_stockiest_entry);
        firstExpensesEntry = (ImageView) view.findViewById(R.id.first_expenses_entry);
        sec_total_doctor_visits_layout = (LinearLayout) view.findViewById(R.id.sec_total_doctor_visits_layout);
        sec_total_pending_doctor_visits_layout = (LinearLayout) view.findViewById(R.id.sec_total_pending_doctor_visits_layout);
        sec_wp_layout = (LinearLayout) view.findViewById(R.id.sec_wp_layout);
        sec_cp_layout = (LinearLayout) view.findViewById(R.id.sec_cp_layout);
        sec_atten_activity_entry_layout = (LinearLayout) view.findViewById(R.id.sec_atten_activity_entry_layout);
        sec_chemist_entry_layout = (LinearLayout) view.findViewById(R.id.sec_chemist_entry_layout);
        sec_rcpa_entry_layout = (LinearLayout) view.findViewById(R.id.sec_rcpa_entry_layout);
        sec_stockiest_entry_layout = (LinearLayout) view.findViewById(R.id.sec_stockiest_entry_layout);
        sec_expenses_entry_layout = (LinearLayout) view.findViewById(R.id.sec_expenses_entry_layout);
        secondChemistEntry = (ImageView) view.findViewById(R.id.second_chemist_entry);
        secondRcpaEntry = (ImageView) view.findViewById(R.id.second_rcpa_entry);
        secondStockiestEntry = (ImageView) view.findViewById(R.id.second_stockiest_entry);
        secondExpensesEntry = (ImageView) view.findViewById(R.id.second_expenses_entry);
        first_atten_activity_entry = (ImageView) view.findViewById(R.id.first_atten_activity_entry);
        sec_atten_activity_entry = (ImageView) view.findViewById(R.id.sec_atten_activity_entry);
        sv = (ScrollView) view.findViewById(R.id.scroll_view);

        monthlyViewParent.setVisibility(View.GONE);
        eventsFirstDetails.setVisibility(View.GONE);
        eventsSecondDetails.setVisibility(View.GONE);

        actionMenu = (FloatingActionsMenu) view.findViewById(R.id.multiple_actions);
        actionA = (FloatingActionButton) view.findViewById(R.id.action_a);
        actionB = (FloatingActionButton) view.findViewById(R.id.action_b);
        actionC = (FloatingActionButton) view.findViewById(R.id.action_c);
        dcrCalendarRepository = new DCRCalendarRepository(mActivity);
        // This is the repository onDateClick queries; it is separate from the per-fetch instances.
        quickNotesCalendarRepository = new QuickNotesCalendarRepository(mActivity);
    }

    /**
     * The two loops together cover months 0 to 11 in order; the split at maximumMonth doesn't
     * change the order. Example: a last DCR month index of 2 gives maximumMonth 3, the first loop
     * adds 0 to 2 and the second 3 to 11. As a side effect it sets currentMonth.
     */
    private ArrayList<String> getMonthsList() {
        ArrayList<String> list = new ArrayList<>();

        Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity());
        String year = PreferenceUtils.getSelectedQNYear(mActivity);
        int maximumMonth = calendar.get(Calendar.MONTH) + 1;
        currentMonth=maximumMonth;
        int minimumMonth=0;

        String item = getMonthShortName(maximumMonth-1, getActivity()) + " - " + year;

        for (int i = minimumMonth; i < maximumMonth; i++) {
            String itemLevel1 = getMonthShortName(i, getActivity()) + " - " + year;
            list.add(itemLevel1);
        }
        for (int i = maximumMonth; i < 12; i++) {
            String itemLevel2 = getMonthShortName(i, getActivity()) + " - " + year;
            list.add(itemLevel2);
        }

        return list;
    }

    /**
     * Returns the three-letter US-locale month name for 0 to 11, and an empty string for any other
     * number or if the lookup throws.
     */
    public static String getMonthShortName(int monthNumber, Context context) {

        if (monthNumber < 0 || monthNumber >= 12) {

        } else {
            try {
                Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(context);
                // Day 1 is set before the month so that a lenient Calendar on, say, day 31 does
                // not roll February (month 1) over into March.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, monthNumber);
                SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
                return format.format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Spinner positions equal zero-based months, so the position is passed straight to the
     * calendar. The title is cleared until a date is clicked again; returning true marks the event
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(int position, long l) {
        mFlexibleCalendarView.moveToSelectedPosition(position);
        mTvCurrentMonthAndYear.setText("");
        return true;
    }

    /**
     * Swiping the calendar keeps the spinner in step; year and direction are not used.
     */
    @Override
    public void onMonthChange(int year, int month, int direction) {
        mActionBar.setSelectedNavigationItem(month);
    }

    /**
     * month is zero-based, as Calendar.set expects and as the spinner positions are.
     */
    @Override
    public void onDateClick(int year, int month, int day) {
        Log.d(TAG, "onDateClick - year: " + year + " month: " + month + " day: " + day);
        String[] dayArray = new String[]{
                "Sunday",
                "Monday",
                "Tuesday",
                "Wednesday",
                "Thursday",
                "Friday",
                "Saturday"};
        selectedYear=year;
        selectedMonth=month;
        selecteddate=day;
        Calendar myCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Only year, month and day are set; the time of day stays at the current UTC time, which
        // does not affect the day of week.
        myCal.set(year, month, day);
        int DayOfWeek = myCal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes dayArray; for
        // example, 4 gives index 3, "Wednesday".
        selectedDay = dayArray[DayOfWeek - 1];
        // Must run before the next line: setTitle assigns selectedDate, which getDBFormat then
        // converts from dd-MM-yyyy.
        setTitle(year, month, day, selectedDay);
        String date = DateHelper.getDBFormat(selectedDate, "dd-MM-yyyy");

        PreferenceUtils.setSelectedQNDate(mActivity, date);

        // onCreateView reads this static value to restore the month when a different year is
        // loaded.
        Calendar_Constants.SELECTED_QN_MONTH = selectedMonth;

        // A true status shows the floating add menu for this date; otherwise the branch below
        // opens the list screen.
        boolean dateStatus = quickNotesCalendarRepository.getDateStatus(date);

        if (dateStatus) {

            actionMenu.setVisibility(View.VISIBLE);
        } else {

            // No status for this date: hide the menu and open the notes/task list
            actionMenu.setVisibility(View.INVISIBLE);

            Intent i = new Intent(mActivity, QuickNotesAndTaskTabListActivity.class);
            mActivity.startActivity(i);
        }
    }

    private void displayCurrentDate() {
        try {
            Date lastDcrEnteredDateServer = FlexibleCalendarHelper.convertStringToDate(FlexibleCalendarHelper.getLastDcrEnteredDateServer(mActivity), "yyyy-MM-dd");
            DateFormat dateFormat = new SimpleDateFormat("MMMM-dd-yyyy", Locale.US);
            String startDate = dateFormat.format(lastDcrEnteredDateServer);
            String title = "";
            boolean equals = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastDcrEnteredDateServer).equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            if (equals) {
                title = "Today ";
            }
            String currentDay = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity()).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            mTvCurrentMonthAndYear.setText(title + startDate + " - " + currentDay);


        } catch (Exception e) {
            Logger.e("Error" + e.getMessage());
        }
    }


    /**
     * The month label comes from the calendar's displayed month, not from the month argument. Day
     * and one-based month are zero-padded for selectedDate only. Example: day 5, month 0 gives
     * "05-01-" followed by the year, while the title reads "Jan - 5 - ", then the year and the
     * weekday.
     */
    private void setTitle(int year, int month, int day, String currentDay) {
        String currentfullMonthNameValidation = getMonthShortName(mFlexibleCalendarView.getDisplayMonth(), getActivity());

        String day_ = String.valueOf(day).length() == 1 ? "0" + String.valueOf(day) : String.valueOf(day);
        String month_ = String.valueOf(month + 1).length() == 1 ? "0" + String.valueOf(month + 1) : String.valueOf(month + 1);

        selectedDate = day_ + "-" + month_ + "-" + year;

        String datemon = currentfullMonthNameValidation + " - ";
        String dateDay = datemon + day + " - " + year + " - " + currentDay;
        mTvCurrentMonthAndYear.setText(dateDay);
    }


    /**
     * Supplies the yearChangeMenu and knowCalendar items handled in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.calendar_year_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home starts DashboardActivity without finishing the current activity.
            case android.R.id.home:
                Intent intent = new Intent(mActivity, DashboardActivity.class);
                mActivity.startActivity(intent);
                return true;

            case R.id.yearChangeMenu:
                showYearChangeDialog();
                return true;

            case R.id.knowCalendar:
                showKnowYourDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Shows an untitled dialog with a fixed layout and no wired buttons, so it closes only through
     * the default cancel behaviour of Dialog (back key or outside tap).
     */
    private void showKnowYourDialog() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.know_qn_calender_dialog);

        dialog.show();

    }

    /**
     * Reuses the activity_pcp_details_show layout: it reveals its last-visit section and turns its
     * region spinner into a year picker. The item-selected listener is the host activity, so that
     * activity must implement the spinner's listener interface.
     */
    private void showYearChangeDialog() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.activity_pcp_details_show);
        RelativeLayout lastVisitLayout = (RelativeLayout) dialog.findViewById(R.id.view_layout_last_visit);
        lastVisitLayout.setVisibility(View.VISIBLE);
        TextView title = (TextView) dialog.findViewById(R.id.header);
        title.setText("Please Select Year");
        final Spinner spinner_year = (Spinner) dialog.findViewById(R.id.spinner_region_type);
        spinner_year.setOnItemSelectedListener(mActivity);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_ok_last_visit);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_last_visit);

        final List<String> yearList = new ArrayList<String>();
        Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(mActivity);
        // Index 0 is the "Select" placeholder, followed by six years from two before to three
        // after the last DCR year. Every entry except the placeholder is numeric, so parseInt of
        // the submitted year cannot fail.
        yearList.add("Select");

        int year1 = calendar.get(Calendar.YEAR) - 2;
        yearList.add(String.valueOf(year1));
        int year2 = calendar.get(Calendar.YEAR) - 1;
        yearList.add(String.valueOf(year2));
        int year3 = calendar.get(Calendar.YEAR);
        yearList.add(String.valueOf(year3));
        int year4 = calendar.get(Calendar.YEAR) + 1;
        yearList.add(String.valueOf(year4));
        int year5 = calendar.get(Calendar.YEAR) + 2;
        yearList.add(String.valueOf(year5));
        int year6 = calendar.get(Calendar.YEAR) + 3;
        yearList.add(String.valueOf(year6));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, yearList);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner_year.setAdapter(dataAdapter);


        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The spinner starts on the "Select" placeholder at index 0, so submitting without
                // a choice only shows the toast.
                if (!spinner_year.getSelectedItem().toString().equalsIgnoreCase("Select")) {

                    dialog.dismiss();
                    String s = spinner_year.getSelectedItem().toString();

                    // The loading dialog stays up while the download runs; the failure callback
                    // hides it, and the success path finishes the activity instead.
                    showProgressDialog("Loading....");

                    DownloadQuickNotesTaskCalendarData(s);

                } else {

                    Toast.makeText(mActivity, "Please select year", Toast.LENGTH_LONG).show();

                }
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }

        });

        dialog.show();
        // Set after show, this blocks the back key and outside taps, so only Submit or Cancel can
        // close the dialog.
        dialog.setCancelable(false);
    }


    public void DownloadQuickNotesTaskCalendarData(String year) {

        // Declared final so the success callback can bulk-insert through this same instance.
        final QuickNotesCalendarRepository dcrCalendarRepository = new QuickNotesCalendarRepository(mActivity);
        dcrCalendarRepository.setDCRCalendarAPICB(new QuickNotesCalendarRepository.QuickTaskAndNotesCalendarAPICB() {

            @Override
            public void getQuickTaskAndNotesCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {

                // On success the downloaded rows and the year are stored, in preferences and in
                // Calendar_Constants, then the host activity is restarted and the current one
                // finished. The restarted activity reads both when it rebuilds the month list and
                // the preselected month for the chosen year.
                dcrCalendarRepository.QuickNotesTaskCalendarBulkInsert(dcrCalendars);
                PreferenceUtils.setSelectedQNYear(mActivity, year);
                Calendar_Constants.SELECTED_QN_YEAR = Integer.parseInt(year);
                Intent i = new Intent(mActivity, CalendarForNotesAndTaskActivty.class);
                startActivity(i);
                mActivity.finish();

            }

            @Override
            public void getQuickTaskAndNotesCalendarAPIFailureCB(String message) {

                // A failed download keeps the year shown; the loading dialog is closed and the
                // activity is not restarted.
                hideProgressDialog();
                Log.d("PMDErrorDCRCalendar", "" + message);
            }
        });
        // This API takes the company, user and region codes and then the year, an order that
        // differs from getQuickNotesTaskCalendarDetails in getCalenderDates.
        dcrCalendarRepository.getCalendarDetailsFromAPI(PreferenceUtils.getCompanyCode(mActivity), PreferenceUtils.getUserCode(mActivity), PreferenceUtils.getRegionCode(mActivity), year);

    }
}
