/*
 * Shows a month calendar of daily reporting entries, the entries recorded on the picked day, and a
 * floating menu for starting a new field, office or leave entry. Each onResume reloads the
 * calendar rows through an asynchronous repository callback that rebuilds the calendar view, then
 * renders the last DCR date through setEvents, which fills up to two event cards via
 * displayFirstEvent, displaySecondEvent and settingControls. Starting an entry runs
 * startHDActivity, continueAction, calendarValidtion and a DCR id lookup, then checkForTPDetails,
 * which may offer a PR download chain before gotoActivity launches the entry screen. Shared fields
 * carry state between these steps: selectedDate and currentDate in dd-MM-yyyy form,
 * isfullMontRequired, tpPreFillValue, the entry option list lst and the day's dcrHeaderList.
 */
package com.belvotec.pevonia.calendar;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.Event;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.belvotec.pevonia.API.model.GeoLocationModel;
import com.belvotec.pevonia.Alarm;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootFragment;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.CampaignPlannerRepository;
import com.belvotec.pevonia.db.DCRCalendarRepository;
import com.belvotec.pevonia.db.DCRChemistDayAccompanistRepository;
import com.belvotec.pevonia.db.DCRChemistDayVisitRepository;
import com.belvotec.pevonia.db.DCRChemistsVisitRepository;
import com.belvotec.pevonia.db.DCRDoctorAccompanistRepository;
import com.belvotec.pevonia.db.DCRDoctorVisitRepository;
import com.belvotec.pevonia.db.DCRHeaderRepository;
import com.belvotec.pevonia.db.DCRStockiestVisitRepository;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.db.TravelTrackingRepository;
import com.belvotec.pevonia.db.UploadDCRRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.dcr.header.attendance.AttendanceActivity;
import com.belvotec.pevonia.dcr.header.leave.LeaveActivity;
import com.belvotec.pevonia.dcr.home.FieldRCPA;
import com.belvotec.pevonia.models.DCRAccompanist;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.models.DCRChemistVisit;
import com.belvotec.pevonia.models.DCRDoctorAccompanist;
import com.belvotec.pevonia.models.DCRDoctorVisit;
import com.belvotec.pevonia.models.DCRHeader;
import com.belvotec.pevonia.models.DCRStockiest;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPParameterV61;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.models.TPUnfreezeDates;
import com.belvotec.pevonia.models.TravelTrackingModel;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.tourplanner.TPRefreshRepository;
import com.belvotec.pevonia.utils.AppUtil;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;
import com.belvotec.pevonia.utils.Constants;
import com.belvotec.pevonia.utils.DCRPlans;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.Logger;
import com.belvotec.pevonia.utils.PrivilegeUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MonthViewFragment extends RootFragment implements FlexibleCalendarView.OnMonthChangeListener,
        FlexibleCalendarView.OnDateClickListener, ActionBar.OnNavigationListener {


    /**
     * Error logger used by the catch blocks below; each call passes a screen label, a method label
     * and the full stack trace text, so failures during setup or menu expansion are recorded
     * instead of crashing the screen.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(MonthViewFragment.class);
    /**
     * Static, so it is shared by every instance of the fragment. The value 10 holds only until the
     * menu is first expanded, when onMenuExpanded overwrites it with the
     * NUMBER_OF_OFFLINE_DCR_ALLOWED privilege parsed as an int.
     */
    private static int MAX_DCR_APPLIED_COUNT = 10;
    private Location mCurrentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    /**
     * Host activity, cast in onCreate; a host of any other class makes that cast throw
     * ClassCastException. Most repositories, dialogs and preference calls below use it as their
     * context.
     */
    private CalendarActivity mActivity;
    private static final String TAG = MonthViewFragment.class.getSimpleName();
    private FlexibleCalendarView mFlexibleCalendarView;
    private TextView mTvCurrentMonthAndYear;
    /**
     * Index into the three-item navigation list built by getMonthsList: 0 is the previous month, 1
     * the month of the last DCR date and 2 the next month. It starts at 1 so the drop-down opens
     * on the middle entry.
     */
    private int mSelectedFragmentIndex = 1;
    /**
     * True means the matching event card's details are collapsed. The card click handlers flip
     * them, and the second card's scroll offset also reads firstEventFlag to know whether the
     * first card's details take up space above it.
     */
    boolean firstEventFlag = true, secondEventFlag = true;
    /**
     * Calendar events for the selected day, taken from mCustomCalendarView in setEvents. Its size
     * decides whether the day's headers are queried at all, and showControlsBasedOnPrivileges uses
     * a size of 1 to tell a day with a single activity.
     */
    List<Event> events = new ArrayList<>();
    CampaignPlannerRepository campaignPlannerRepository;
    /**
     * Filled by getPrivilege from SINGLE_ACTIVITY_PER_DAY and LEAVE_ENTRY_MODE, defaulting to
     * MULTIPLE and FULL_DAY when the privilege is null. The code compares them case-insensitively
     * against single, multiple, restricted and full_day.
     */
    private String activityMode = "", leaveMode = "";
    View view;
    TextView chemistEntry, stockiestEntry, firstDoctorPendingCount, secondDoctorPendingCount, firstWp, firstCp, secondWp, secondCp,
            firstDocotorCount, firstTotalDoctorsVisits, firstPlannedDoctorsPendingVisits, secondTotalDoctorsVisits, secondDocotorCount,
            secondPlannedDoctorsPendingVisits, first_unapprove_reason, second_unapprove_reason, eventFirstFlag, eventFirstStatus, reasontiltle1, reasontiltle2,
            expenseEntry, firstSubmitButton, secondSubmitButton, holidayName, eventSecondFlag, eventSecondStatus, first_leave_type, second_leave_type, first_submit, second_submit;
    /**
     * Entry options split from the DCR_ENTRY_OPTIONS privilege by checkFloatingPrivilege. Each
     * call appends without clearing, so names repeat after several resumes; the floatingMenu loops
     * only test whether a name is present, so repeats do not change which buttons show.
     */
    public List<String> lst = new ArrayList<>();
    LinearLayout eventsFirstParent, eventsFirstDetails, eventsSecondParent, eventsSecondDetails, firstReasonsLayout, secondReasonsLayout,
            reason1, reason2, noEventsLayout, events_first_leave_details, events_second_leave_details;
    View monthlyViewParent, eventFirstCard, eventSecondCard, holidayEvent;
    DCRHeaderRepository dcrHeaderRepository;
    DCRDoctorAccompanistRepository dcrDoctorAccompanistRepository;
    private String entryOptions;
    PrivilegeUtil privilegeUtil;
    /**
     * Whether tapping a card may expand its details. setEvents sets them true when the header has
     * no DCR code yet or its status is 0 or 3, and false otherwise, so cards with any other status
     * stay closed.
     */
    boolean isShowFirstEventDetails = false, isShowSecondEventDetails = false;
    ScrollView sv;
    /**
     * Selected day in dd-MM-yyyy form, written by setTitle on each date click. Until the first
     * click it is null, and callers fall back to currentDate; onMenuExpanded also copies
     * currentDate into it when empty so later steps find a value.
     */
    String selectedDate;
    public String fieldRCPAflag, Attendanceflag, Leaveflag;
    /**
     * selectedMonth follows java.util.Calendar and is zero-based, while currentMonth is one-based
     * and set in getMonthsList. activityCount is the number of headers shown for the selected day
     * and drives disableActionMenu.
     */
    int selectedYear, selectedMonth, selecteddate, currentMonth, activityCount = 0;
    TourPlannerRepository tourPlannerRepository;
    TravelTrackingRepository travelTrackingRepository;
    DCRCalendarRepository dcrCalendarRepository;
    /**
     * Headers for the selected day. setEvents replaces it with an empty list first, and the events
     * callback then stores the repository result, so code reading it before that callback sees the
     * empty list.
     */
    List<DCRHeader> dcrHeaderList;
    List<DCRAccompanist> accompanistListTemp;
    /**
     * currentDate holds the last DCR date from server preferences in dd-MM-yyyy; concatenatedDate
     * is the selected day in yyyy-MM-dd, used for lock, count and event lookups against the
     * repositories.
     */
    String companyCode, regionCode, userCode, currentDate, concatenatedDate, selectedDay;
    private boolean mIsEventServiceBound = false;
    /**
     * Which card was tapped last, 1 for the first and 2 for the second. hideSubmitButton uses it
     * to choose which header to test, and downloadTPUnFreezedDates reapplies that rule after a
     * lock release download.
     */
    int isFromEvent;
    ImageView firstChemistEntry, first_atten_activity_entry, secondChemistEntry, sec_atten_activity_entry, secondRcpaEntry, secondStockiestEntry, secondExpensesEntry;
    ImageView firstRcpaEntry, firstStockiestEntry, firstExpensesEntry;
    LinearLayout first_total_doctor_visits_layout, first_total_pending_doctor_visits_layout, first_wp_layout, first_cp_layout, first_atten_activity_entry_layout, first_chemist_entry_layout, first_rcpa_entry_layout, first_stockiest_entry_layout, first_expense_entry_layout;
    LinearLayout sec_total_doctor_visits_layout, sec_total_pending_doctor_visits_layout, sec_wp_layout, sec_cp_layout, sec_atten_activity_entry_layout, sec_chemist_entry_layout, sec_rcpa_entry_layout, sec_stockiest_entry_layout, sec_expenses_entry_layout;

    /**
     * Set true by getPrivilege when DCR_FIELD_CAPTURE_CONTROLS lists EXPENSE_DETAILS or
     * FIELD_STOCKIST_VISITS; displayFirstEvent hides the matching caption when the flag is false
     * and the header has no such entries.
     */
    boolean expenseVisible, stockistVisible;
    /**
     * Reused request object for PR downloads; getTpParameterObject creates it once and overwrites
     * its fields on every call.
     */
    TPParameterV61 mTPParameterV61;
    FloatingActionsMenu actionMenu;
    FloatingActionButton actionA, actionB, actionC;
    /**
     * The PR download choice dialog created in showPopupforTPDownload; the download callbacks
     * dismiss it when it is not null.
     */
    AlertDialog alertDialog;
    /**
     * Sent to the entry screen as the Tp_Prefill_Check extra. The new-entry buttons A and B set it
     * true; the draft submit buttons on the work cards set it false; button C and the leave submit
     * buttons leave it unchanged.
     */
    boolean tpPreFillValue = false;
    /**
     * Whether the PR download dialog shows its skip button; the caller sets it just before opening
     * the dialog.
     */
    boolean skipValue = false;
    String dateFormatCheck = "";
    /**
     * Written by the SFC download callback and read by the doctor download callback that follows
     * it, to choose between a no-data message and a success message.
     */
    boolean notDataFounded;
    /**
     * Display form of the selected day, set when the PR download dialog opens. The text from index
     * 3 on serves as the month label in button captions and messages.
     */
    String convertedDateString;
    /**
     * Date picked for the hourly report download, in yyyy-MM-dd, kept between the date picker, the
     * confirmation dialog and getHourlyReportCustomer.
     */
    private String selectedHourlyReportDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fixes the host type for the fragment's lifetime; every
        // CalendarActivity-specific call below, such as the GPS checks and refresh, goes through
        // this field.
        mActivity = (CalendarActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // All view setup sits in one try block, so an exception is only logged and the possibly
        // partial view is returned; listeners set after the failing step are then missing.
        try {

            Log.d(TAG, "onCreateView - Inflating layout.");
            // Inflated without a parent, so layout parameters on the layout's root element are not
            // applied from a container.
            view = inflater.inflate(R.layout.fragment_calendar_monthview, null);

            setHasOptionsMenu(true);

            // List navigation mode turns the action bar title into the month drop-down filled
            // below.
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            mActionBar.setElevation(0);
            mFlexibleCalendarView = (FlexibleCalendarView) view.findViewById(R.id.monthview_CalendarView);
            mTvCurrentMonthAndYear = (TextView) view.findViewById(R.id.monthview_TvMonthYear);
            // Clears any sample selection left from an earlier entry before a new entry flow can
            // start from this screen.
            PreferenceUtils.setSelectedSamplesList(getActivity(), null);
            // Runs before the controls are wired so activityMode, leaveMode and the capture flags
            // are ready for the first render.
            getPrivilege();


            // Must run before any listener or button setup below, because it assigns every view
            // field those lines use.
            initializeControls();
            privilegeUtil = new PrivilegeUtil(getContext());
            dcrDoctorAccompanistRepository = new DCRDoctorAccompanistRepository(getContext());

            // Besides building the titles, getMonthsList sets currentMonth, which onMonthChange
            // compares against.
            ArrayList<String> listTitles = getMonthsList();

            ArrayAdapter<String> listTitlesAdapter = new ArrayAdapter<>(mActivity, R.layout.events_title, R.id.events_tv_title, listTitles);
            mActionBar.setListNavigationCallbacks(listTitlesAdapter, this);
            // Starts the drop-down on the middle entry, the month of the last DCR date.
            mActionBar.setSelectedNavigationItem(mSelectedFragmentIndex);

            dcrHeaderRepository = new DCRHeaderRepository(mActivity);
            tourPlannerRepository = new TourPlannerRepository(mActivity);


            accompanistListTemp = new ArrayList<>();
            configSettingsUtil = new ConfigSettingsUtil(getActivity());

            actionA.setSize(FloatingActionButton.SIZE_NORMAL);
            actionA.setIcon(R.mipmap.ic_work_white_24dp);
            actionA.setStrokeVisible(false);
            actionB.setSize(FloatingActionButton.SIZE_NORMAL);
            actionB.setIcon(R.mipmap.ic_event_white_24dp);
            actionB.setStrokeVisible(false);
            actionC.setSize(FloatingActionButton.SIZE_NORMAL);
            actionC.setIcon(R.mipmap.ic_event_white_24dp);
            actionC.setStrokeVisible(false);


            mActivity.CheckifGPSEnabled();

            // Tapping the first card first applies the two-activity and lock rules, then toggles
            // its details only when the header allows it. The scroll is posted with a 100 ms delay
            // so it runs after the newly shown panel has been laid out, to an offset of 300
            // pixels.
            eventsFirstParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableActionMenu();
                    isFromEvent = 1;
                    hideSubmitButton(isFromEvent);
                    if (isShowFirstEventDetails) {
                        if (firstEventFlag) {
                            sv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sv.smoothScrollTo(0, 300);
                                }
                            }, 100);
                            firstEventFlag = false;
                            // The card label comes from getFlagName, so a leave entry reads Not
                            // Working and opens the leave panel; every other type opens the work
                            // details panel.
                            if ("Not Working".equalsIgnoreCase(eventFirstFlag.getText().toString())) {
                                events_first_leave_details.setVisibility(View.VISIBLE);
                            } else {
                                eventsFirstDetails.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Collapsing hides both panels regardless of which one was open, so
                            // the flag and the panels stay in step.
                            firstEventFlag = true;
                            eventsFirstDetails.setVisibility(View.GONE);
                            events_first_leave_details.setVisibility(View.GONE);
                        }

                    }
                }
            });
            eventsSecondParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableActionMenu();
                    isFromEvent = 2;
                    hideSubmitButton(isFromEvent);
                    if (isShowSecondEventDetails) {
                        if (secondEventFlag) {
                            sv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the first card is collapsed, 300 pixels reaches the
                                    // second card; if its details are open the view scrolls to
                                    // 1000 instead, past the expanded first panel.
                                    if (firstEventFlag) {
                                        sv.smoothScrollTo(0, 300);
                                    } else {
                                        sv.smoothScrollTo(0, 1000);
                                    }
                                }
                            }, 100);
                            secondEventFlag = false;
                            if ("Not Working".equalsIgnoreCase(eventSecondFlag.getText().toString())) {
                                events_second_leave_details.setVisibility(View.VISIBLE);
                            } else {
                                eventsSecondDetails.setVisibility(View.VISIBLE);
                            }

                        } else {
                            secondEventFlag = true;
                            eventsSecondDetails.setVisibility(View.GONE);
                            events_second_leave_details.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Expanding the menu re-enables the three buttons, which each disable themselves on
            // tap to block double starts, and checks the count of pending offline entries against
            // the allowed limit before showing the overlay.
            actionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    try {

                        actionA.setEnabled(true);
                        actionB.setEnabled(true);
                        actionC.setEnabled(true);
                        // Counts pending DCR dates from the first day of the previous month; the
                        // result is compared with the privilege limit parsed on the next lines.
                        int dcr_date_count = dcrHeaderRepository.getPendingDCRDateCountForSingleDay(DateHelper.getLastMonthFirstDate());
                        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
                        // Integer.parseInt throws on a missing or non-numeric privilege; the outer
                        // catch logs it and the overlay keeps its previous visibility.
                        MAX_DCR_APPLIED_COUNT = Integer.parseInt(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.NUMBER_OF_OFFLINE_DCR_ALLOWED.name()));
                        if (dcr_date_count < MAX_DCR_APPLIED_COUNT) {

                            String[] dateToCheckDVREntry;
                            // Falls back to currentDate and writes it into selectedDate, so the
                            // entry flow started from this menu sees the same date that was
                            // checked here.
                            if (selectedDate != null && !selectedDate.isEmpty()) {
                                dateToCheckDVREntry = selectedDate.split("-");
                            } else {
                                selectedDate = currentDate;
                                dateToCheckDVREntry = currentDate.split("-");
                            }

                            // selectedDate is dd-MM-yyyy, so index 0 is the day, 1 the month and 2
                            // the year; the calendar rows below are yyyy-MM-dd and are split in
                            // the opposite order.
                            int date = Integer.parseInt(dateToCheckDVREntry[0]);
                            int month = Integer.parseInt(dateToCheckDVREntry[1]);
                            int year = Integer.parseInt(dateToCheckDVREntry[2]);

                            // Every branch of this loop shows the overlay; the loop stops early at
                            // the row that matches the chosen day and is a holiday.
                            for (DCRCalendar dcrCalendars : dcrCalendarList) {
                                String oDate = dcrCalendars.getActivity_Date();
                                int nLF = dcrCalendars.getIs_LockLeave();
                                int nHoliday = dcrCalendars.getIs_Holiday();
                                String[] odateSplit = oDate.split("-");
                                int oYear = Integer.parseInt(odateSplit[0]);
                                int oMonth = Integer.parseInt(odateSplit[1]);
                                int oDate1 = Integer.parseInt(odateSplit[2]);
                                if (date == oDate1 && nHoliday == 1 && month == oMonth && year == oYear) {
                                    if (actionA.getVisibility() == View.VISIBLE || actionB.getVisibility() == View.VISIBLE) {
                                        monthlyViewParent.setVisibility(View.VISIBLE);
                                    } else {
                                        monthlyViewParent.setVisibility(View.VISIBLE);
                                    }
                                    break;

                                } else {
                                    monthlyViewParent.setVisibility(View.VISIBLE);
                                }
                            }
                            // An empty calendar list still shows the overlay, so the menu works
                            // before any calendar rows exist.
                            if (dcrCalendarList != null && dcrCalendarList != null & dcrCalendarList.size() > 0) {

                            } else {
                                monthlyViewParent.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // At or over the limit the overlay is hidden, the menu closes at once
                            // and the user is told to upload earlier entries first.
                            monthlyViewParent.setVisibility(View.GONE);
                            actionMenu.collapseImmediately();
                            Toast.makeText(getActivity(), " Kindly upload your previous day(s) DVR through \u201CUpload my DVR\u2019s\u201D option and continue your reporting", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        LOG_TRACER.e("MonthViewFragment", "onMenuExpanded", "", "", "Error : " + Log.getStackTraceString(e).toString(), mActivity);
                    }

                }


                @Override
                public void onMenuCollapsed() {
                    monthlyViewParent.setVisibility(View.GONE);
                }
            });


            // The overlay covers the screen while the menu is open; tapping it toggles the menu
            // closed.
            monthlyViewParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionMenu.toggle();
                }
            });

            actionA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("DVR Date", "" + selectedDate);

                    // Disabled until onMenuExpanded or a failed validation re-enables it, so a
                    // second tap cannot start a second entry. Flag 1 opens a field entry with PR
                    // prefill.
                    actionA.setEnabled(false);
                    tpPreFillValue = true;
                    startHDActivity(1, false);
                }
            });
            actionB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flag 2 opens an office entry with PR prefill, guarded against double taps
                    // like button A.
                    actionB.setEnabled(false);
                    tpPreFillValue = true;
                    startHDActivity(2, false);
                }
            });
            actionC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flag 3 takes the leave path in continueAction, which skips the sequence
                    // check and the DCR id lookup.
                    actionC.setEnabled(false);
                    startHDActivity(3, false);

                }
            });
            firstSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resumes the first card's entry as a draft using the flag read back from its
                    // label. getFlagNumber returns 0 for an unknown label, which continueAction
                    // handles like neither field nor office, building the leave intent inside its
                    // callback.
                    int dCRFlag = getFlagNumber(eventFirstFlag.getText().toString());
                    tpPreFillValue = false;
                    startHDActivity(dCRFlag, true);
                }
            });
            secondSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dCRFlag = getFlagNumber(eventSecondFlag.getText().toString());
                    tpPreFillValue = false;
                    startHDActivity(dCRFlag, true);
                }
            });
            // Submit button on the leave details panel; it resumes the draft without changing
            // tpPreFillValue.
            first_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dCRFlag = getFlagNumber(eventFirstFlag.getText().toString());
                    startHDActivity(dCRFlag, true);
                }
            });
            second_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dCRFlag = getFlagNumber(eventSecondFlag.getText().toString());
                    startHDActivity(dCRFlag, true);
                }
            });


        } catch (Exception e) {
            LOG_TRACER.e("Monthview fragment", "ON_CREATE", "", "", "Error : " + Log.getStackTraceString(e).toString(), getActivity());
        }
        return view;

    }


    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so returning from an entry screen reloads the calendar rows and
        // redraws the selected day.
        mainCalenderFunctions();


    }

    /**
     * Order matters here: currentDate is derived before anything reads it, checkFloatingPrivilege
     * fills lst before enableFloatingButtons reads it, and displayCurrentDate calls setEvents,
     * which needs mCustomCalendarView, assigned only when the calendar callback has bound the
     * view.
     */
    private void mainCalenderFunctions() {

        try {
            getCalenderDates();
            // The server date preference is yyyy-MM-dd; it is rewritten as dd-MM-yyyy so
            // currentDate matches the form of selectedDate.
            Date lastDcrDate = FlexibleCalendarHelper.convertStringToDate(PreferenceUtils.getLastDcrEnteredDateServer(mActivity), "yyyy-MM-dd");
            currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(lastDcrDate);
            checkFloatingPrivilege();
            enableFloatingButtons();
            displayCurrentDate();
            checkIsPayRollIntegerated();
            disableActionMenu();
            setPrivilegeValueToTextView();
            // Resets the PR range to the whole month, so getTpParameterObject uses a month range
            // unless the single-day download button switches it off.
            isfullMontRequired = true;
            mActivity.showGpsWarmUpAlert();
        } catch (Exception e) {
            LOG_TRACER.e("Month_view_fragment", "On_resume", "", "", "Error : " + Log.getStackTraceString(e).toString(), getActivity());
        }
    }

    /**
     * Loads the calendar rows for the user's company, region and user codes. The result arrives in
     * the callback, which stores it and rebuilds the calendar view; a failure leaves
     * dcrCalendarList as it was.
     */
    private void getCalenderDates() {
        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(mActivity);
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendars) {
                // An empty result is replaced by a fresh empty list rather than kept, so the field
                // is not null after any successful load.
                if (dcrCalendars.size() > 0) {
                    dcrCalendarList = dcrCalendars;
                } else {
                    dcrCalendarList = new ArrayList<>();
                }
                onBindCalenderDates();
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String errorMessage) {

            }
        });


        companyCode = PreferenceUtils.getCompanyCode(mActivity);
        regionCode = PreferenceUtils.getRegionCode(mActivity);
        userCode = PreferenceUtils.getUserCode(mActivity);

        // The callback above must be registered before this call, since the repository reports the
        // result through it.
        dcrCalendarRepository.getCalendarDetails(companyCode, regionCode, userCode);
    }

    List<DCRCalendar> dcrCalendarList;

    private void onBindCalenderDates() {
        // A new CustomCalendarView is built from the current rows on each load; it both draws the
        // calendar and supplies the per-day events that setEvents reads.
        mCustomCalendarView = new CustomCalendarView(mActivity, this, mFlexibleCalendarView, dcrCalendarList);
        mFlexibleCalendarView.setCalendarView(mCustomCalendarView);
        // Hides days of the neighbouring months so a click always lands inside the displayed
        // month.
        mFlexibleCalendarView.setShowDatesOutsideMonth(false);
        mFlexibleCalendarView.setOnMonthChangeListener(this);
        mFlexibleCalendarView.setOnDateClickListener(this);
        mFlexibleCalendarView.setEventDataProvider(mCustomCalendarView);
        // Redraws the calendar so the freshly loaded rows appear without a month change.
        mFlexibleCalendarView.refresh();
    }

    private void setPrivilegeValueToTextView() {
        // Captions use the configured display names for doctors, chemists and stockists, so the
        // labels follow the DOCTOR, CHEMIST and STOCKIEST caption privileges.
        firstTotalDoctorsVisits.setText("Total " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Visits : ");
        firstPlannedDoctorsPendingVisits.setText("Planned " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Pending Visits : ");
        secondTotalDoctorsVisits.setText("Total " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Visits : ");
        secondPlannedDoctorsPendingVisits.setText("Planned " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Pending Visits : ");
        chemistEntry.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name()) + " Entry");
        stockiestEntry.setText(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name()) + " Entry");

    }

    private void disableActionMenu() {
        // Only hides the menu when the selected day already has two activities;
        // enableFloatingButtons is what shows it again on the next day render.
        if (activityCount == 2) {
            actionMenu.setVisibility(View.GONE);
        }
    }

    private void checkIsPayRollIntegerated() {
        // When payroll integration is on, the leave button is removed; setEvents and
        // mainCalenderFunctions call this after showing buttons so the rule wins over the entry
        // options.
        if (PreferenceUtils.getIsPayrollIntegerated(getContext()) == 1) {
            actionC.setVisibility(View.GONE);
        }
    }

    private void disableDragEvent() {
        // Collapses every details panel of both cards; setEvents calls it after each render.
        eventsFirstDetails.setVisibility(View.GONE);
        events_first_leave_details.setVisibility(View.GONE);
        eventsSecondDetails.setVisibility(View.GONE);
        events_second_leave_details.setVisibility(View.GONE);

    }


    /**
     * Binds every view field from the inflated layout. It needs view to be inflated already, and
     * it leaves the overlay and both details panels hidden so a new render starts collapsed.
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
        expenseEntry = (TextView) view.findViewById(R.id.expenseEntry);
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
        // Field-level repository used for weekend checks in the TP rules and for clearing lock
        // leaves; several methods create their own local repositories instead.
        dcrCalendarRepository = new DCRCalendarRepository(mActivity);
    }

    /**
     * Decides whether a new entry may start on the selected date. It returns false and re-enables
     * the three buttons when the date is before joining, when an earlier date in the checked
     * window has no entry, or, under the DRAFT setting, when a drafted or unapproved entry exists
     * in that window.
     */
    private boolean calendarValidtion() {

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(mActivity);
        // Falls back to currentDate when no date has been clicked, matching the other entry steps.
        String sSelectedDate = selectedDate != null && !selectedDate.isEmpty() ? selectedDate : currentDate;

        String seqCheck = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SEQUENTIAL_DCR_ENTRY.name());
        // A missing privilege means YES. DRAFTED_DCR becomes DRAFTED_DCR,YES so that both the
        // month-start window below and the later draft check apply; other values pass unchanged.
        seqCheck = seqCheck == null ? "YES" : seqCheck.equals("DRAFTED_DCR") ? seqCheck + ",YES" : seqCheck;
        LOG_TRACER.d("parm previlage SEQUENTIAL_DCR_ENTRY >>>>>>>" + seqCheck);

        Log.d("Seq Priv Value", seqCheck);
        String startDate = PreferenceUtils.getUserStartDate(mActivity);
        // Without a stored start date the joining date is taken as 1900-01-01, so the joining-date
        // check cannot block any entry.
        startDate = startDate == null ? "1900-01-01" : startDate;
        String entryDate;
        String fromDate;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // YES window: from the first day of the entry month up to the entry date; for an entry on
        // day 20 of month 05, fromDate becomes day 01 of month 05 of the same year.
        if (seqCheck.contains("YES")) {
            entryDate = DateHelper.getDBFormat(sSelectedDate, "dd-MM-yyyy");
            String[] maxDate = entryDate.split("-");
            fromDate = maxDate[0] + "-" + maxDate[1] + "-01";
        } else if (seqCheck.contains("MONTH_CHECK")) {
            entryDate = DateHelper.getDBFormat(sSelectedDate, "dd-MM-yyyy");
            String[] maxDate = entryDate.split("-");
            if (maxDate[1].equalsIgnoreCase("01") || maxDate[1].equalsIgnoreCase("1")) {
                fromDate = String.valueOf(Integer.parseInt(maxDate[0]) - 1) + "-" + "12" + "-01";
            } else {
                String mMonth = String.valueOf(Integer.parseInt(maxDate[1]) - 1);
                mMonth = mMonth.length() == 1 ? "0" + mMonth : mMonth;
                if (mMonth.equalsIgnoreCase("00")) {

                    fromDate = String.valueOf(Integer.parseInt(mMonth) - 1) + "-" + "01" + "-01";
                } else {
                    fromDate = maxDate[0] + "-" + mMonth + "-01";
                }
            }
        } else {
            // Any other setting checks only the entry date itself, since the window starts and
            // ends on it.
            entryDate = DateHelper.getDBFormat(sSelectedDate, "dd-MM-yyyy");
            fromDate = DateHelper.getDBFormat(sSelectedDate, "dd-MM-yyyy");
        }

        try {
            // If the user joined inside the window, the window starts at the joining date so days
            // before joining are not reported as missed.
            String joiningDate = DateHelper.getDBFormat(startDate, "yyyy-MM-dd");
            if (dateFormat.parse(joiningDate).after(dateFormat.parse(fromDate))) {

                fromDate = startDate;
            }
            // An entry dated before the joining date is refused outright, before any sequence
            // lookup.
            if (dateFormat.parse(entryDate).before(dateFormat.parse(joiningDate))) {
                Toast.makeText(mActivity, "Not allowed to enter DVR before your joining Date", Toast.LENGTH_SHORT).show();
                actionA.setEnabled(true);
                actionB.setEnabled(true);
                actionC.setEnabled(true);
                return false;
            }
        } catch (ParseException e) {

            // A parse failure is only logged; validation then continues with the window as
            // computed above.
            Log.d("Error", "Date parse error in applying DVR " + e.getMessage());
        }

        if (fromDate != "" && entryDate != "") {

            Log.d("StratDate", fromDate + "");
            Log.d("EndDte", entryDate + "");
            DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(mActivity);

            // The date returned here is reported to the user as a missed entry; an empty result
            // means no gap was found in the window.
            String resultDate = dcrCalendarRepository.GetSeqDCREntryDate(fromDate, entryDate);
            String lastDate = DateHelper.getLastMonthFirstDate();
            // Blocks only when a gap exists and its difference from the first day of the previous
            // month is zero or less, as computed by DateHelper.checkDateDifference.
            if (!TextUtils.isEmpty(resultDate) && DateHelper.checkDateDifference(lastDate, resultDate, "yyyy-MM-dd") <= 0) {
                String formatedDate = DateHelper.getDisplayFormat(resultDate, "yyyy-MM-dd");
                Toast.makeText(mActivity, "You are missed dvr entry for the date " + formatedDate + ". Please fill and proceed.", Toast.LENGTH_SHORT).show();
                actionA.setEnabled(true);
                actionB.setEnabled(true);
                actionC.setEnabled(true);
                return false;
            } else {
                if (seqCheck.contains("DRAFT")) {
                    ConfigSettingsUtil configSettings = new ConfigSettingsUtil(mActivity);
                    // Whether unapproved entries count as blocking drafts comes from a config
                    // setting; a missing value is treated as NO.
                    String isUnapprLFChk = configSettings.GetConfigValue(ConfigSettingsUtil.Config.DCR_UNAPPROVED_INCLUDE_IN_SEQ.name());
                    isUnapprLFChk = isUnapprLFChk == null ? "NO" : isUnapprLFChk;
                    boolean isUnapprovedDCRAllow = isUnapprLFChk.equalsIgnoreCase("Yes") ? true : false; // Checking Unapproved DCR
                    String lastDraftedDate = dcrCalendarRepository.GetSeqDCREntryDraftValid(fromDate, entryDate, isUnapprovedDCRAllow);
                    String formatedDate = DateHelper.getDisplayFormat(lastDraftedDate, "yyyy-MM-dd");

                    // A non-empty drafted date blocks the new entry and names the date that must
                    // be submitted first.
                    if (lastDraftedDate.length() > 0) {
                        Toast.makeText(mActivity, "You have drafted/unapproved dvr entry for the date " + formatedDate + ". Please submit the DVR for " + formatedDate, Toast.LENGTH_SHORT).show();
                        actionA.setEnabled(true);
                        actionB.setEnabled(true);
                        actionC.setEnabled(true);
                        return false;
                    } else {
                        return true;
                    }

                } else {
                    return true;
                }


            }

        } else {
            return true;

        }


    }

    private void startHDActivity(int dcrflag, boolean isDraft) {

        // Resets the approved TP deviation preference to 0 before every entry attempt, so an
        // earlier attempt's value does not carry over.
        PreferenceUtils.setApprovedTpDeviation(getActivity(), 0);
        continueAction(dcrflag, isDraft);
    }

    /**
     * Two paths: flag 3 from button C skips sequence validation and the DCR id lookup and goes
     * straight to the joining-date and TP checks; every other flag validates, fetches or creates
     * the DCR id asynchronously, and continues in that callback.
     */
    public void continueAction(final int dcrFlag, final boolean isDraft) {
        if (dcrFlag != 3) {
            if (calendarValidtion()) {
                DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mActivity);
                dcrHeaderRepository.SetDCRIdCB(new DCRHeaderRepository.GetDCRIdCB() {
                    @Override
                    public void getDCRIdSuccessCB(int dcrId) {
                        // The id is stored in preferences because the entry screens and the hourly
                        // report helpers read it from there.
                        PreferenceUtils.setDCRId(mActivity, dcrId);
                        Intent intent = null;
                        // A field entry resets the accompanist download and TP accompanist
                        // preferences so the new entry starts without accompanist data from an
                        // earlier one.
                        if (dcrFlag == 1) {
                            PreferenceUtils.setAccDataDownload(mActivity, 0);
                            PreferenceUtils.setTPAccompanist(mActivity, 0);
                            PreferenceUtils.setDCRFlag(mActivity, 1);
                            intent = new Intent(mActivity, FieldRCPA.class);
                            intent.putExtra("Tp_Prefill_Check", tpPreFillValue);
                            intent.putExtra("dcr_date", selectedDate);
                        } else if (dcrFlag == 2) {
                            PreferenceUtils.setDCRFlag(mActivity, 2);
                            intent = new Intent(mActivity, AttendanceActivity.class);
                            intent.putExtra("Tp_Prefill_Check", tpPreFillValue);
                            intent.putExtra("dcr_date", selectedDate);
                        } else {
                            String leaveDate;
                            if (selectedDate != null && !selectedDate.isEmpty()) {
                                leaveDate = DateHelper.getDisplayFormat(selectedDate,
                                        "dd-MM-yyyy");
                            } else {
                                leaveDate = DateHelper.getDisplayFormat(currentDate,
                                        "dd-MM-yyyy");
                            }
                            String startDate = PreferenceUtils.getUserStartDate(mActivity);
                            startDate = startDate == null ? "1900-01-01" : startDate;

                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            try {
                                Date strtDte = dateFormat.parse(startDate);
                                // leaveDate is in display form, so it is parsed back with the
                                // dd-MMM-yyyy pattern to get the yyyy-MM-dd string compared with
                                // the start date.
                                String entryDate = DateHelper.getDBFormat(leaveDate, "dd-MMM-yyyy");

                                if (dateFormat.parse(entryDate).before(strtDte)) {

                                    Toast.makeText(mActivity, "Not allowed to enter Not Working before your joining Date", Toast.LENGTH_SHORT).show();

                                } else {
                                    PreferenceUtils.setDCRDate(mActivity, leaveDate);
                                    intent = new Intent(mActivity, LeaveActivity.class);
                                }

                            } catch (ParseException e) {

                                Log.d("Error", "Date parse error in applying Not Working" + e.getMessage());
                            }
                        }
                        // Overwrites the DCR date preference in display form for every branch, so
                        // the entry screen and gotoActivity read the same date.
                        if (selectedDate != null && !selectedDate.isEmpty()) {
                            String date = DateHelper.getDisplayFormat(selectedDate,
                                    "dd-MM-yyyy");
                            PreferenceUtils.setDCRDate(mActivity, date);
                        } else {
                            String date = DateHelper.getDisplayFormat(currentDate,
                                    "dd-MM-yyyy");
                            PreferenceUtils.setDCRDate(mActivity, date);
                        }

                        // New entries pass through the TP checks; drafts already have their plan
                        // data and go straight to gotoActivity. This reads selectedDate directly,
                        // which onMenuExpanded fills when it was empty.
                        if (!isDraft) {
                            String dateFormat = DateHelper.getDBFormat(selectedDate, "dd-MM-yyyy");
                            checkForTPDetails(dateFormat, dcrFlag, isDraft, dcrId, intent);
                        } else {
                            gotoActivity(dcrFlag, dcrId, isDraft, intent);
                        }

                    }


                    @Override
                    public void getDCRIdFailureCB(String errorMessage) {

                        Log.d("Error", errorMessage);
                    }
                });

                // The DCR id request uses the yyyy-MM-dd date and the flag; its result comes back
                // through the callback registered above.
                if (selectedDate != null && !selectedDate.isEmpty()) {
                    String dcrDate = DateHelper.getDBFormat(selectedDate,
                            "dd-MM-yyyy");
                    dcrHeaderRepository.GetDCRId(dcrDate, dcrFlag);
                } else {
                    String dcrDate = DateHelper.getDBFormat(currentDate,
                            "dd-MM-yyyy");
                    dcrHeaderRepository.GetDCRId(dcrDate, dcrFlag);
                }

            }
        } else {

            // Leave path for button C: the same joining-date check as the callback's leave branch,
            // followed by the TP rules without a DCR id, which is passed on as 0.
            String leaveDate;
            if (selectedDate != null && !selectedDate.isEmpty()) {
                leaveDate = DateHelper.getDisplayFormat(selectedDate,
                        "dd-MM-yyyy");
            } else {
                leaveDate = DateHelper.getDisplayFormat(currentDate,
                        "dd-MM-yyyy");
            }
            String startDate = PreferenceUtils.getUserStartDate(mActivity);
            startDate = startDate == null ? "1900-01-01" : startDate;

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date strtDte = dateFormat.parse(startDate);
                String entryDate = DateHelper.getDBFormat(leaveDate, "dd-MMM-yyyy");

                if (dateFormat.parse(entryDate).before(strtDte)) {

                    Toast.makeText(mActivity, "Not allowed to enter Not Working before your joining Date", Toast.LENGTH_SHORT).show();

                } else {
                    // Gathers the TP approval setting, the TP lock days, whether the date has an
                    // approved TP and whether it has any TP, and the holiday name, before deciding
                    // whether to offer a PR download.
                    String approvalNeeded = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ENTRY_TP_APPROVAL_NEEDED.name());
                    String tpLockedDays = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TP_LOCK_DAY.name());
                    int havingApprovedTP = tourPlannerRepository.isThisDateHaveApprovedTP(entryDate);
                    int hasTPForDate = tourPlannerRepository.isThisDateHaveApprovedTPWithoutStatus(entryDate);
                    HolidayRepository holidayRepository = new HolidayRepository(mActivity);
                    String holidayDate = holidayRepository.getHolidayName(entryDate);

                    // Flag and date preferences are set before the decision, so both the download
                    // dialog and a direct start leave the leave screen the same inputs.
                    PreferenceUtils.setDCRFlag(mActivity, 3);
                    PreferenceUtils.setDCRDate(mActivity, leaveDate);
                    Intent intent = new Intent(mActivity, LeaveActivity.class);

                    // With approval needed, a weekend or holiday offers the download with a skip
                    // button; a working day without an approved TP offers it without skip, so the
                    // user must download; an approved TP goes straight on.
                    if (approvalNeeded.equalsIgnoreCase("YES")) {
                        int isWeekEnd = dcrCalendarRepository.checkIsWeekEndOrNot(entryDate);
                        if (isWeekEnd > 0 || !TextUtils.isEmpty(holidayDate)) {

                            skipValue = true;
                            showPopupforTPDownload(entryDate, dcrFlag, isDraft, 0, intent, skipValue);
                        } else {
                            if (havingApprovedTP == 0) {
                                skipValue = false;
                                showPopupforTPDownload(entryDate, dcrFlag, isDraft, 0, intent, skipValue);
                            } else {
                                gotoActivity(dcrFlag, 0, isDraft, intent);
                            }
                        }

                    } else {
                        // Without approval, a non-zero TP lock day and a date with no TP at all
                        // offer the download with skip; otherwise the leave screen opens directly.
                        if (!tpLockedDays.equalsIgnoreCase("0")) {
                            if (hasTPForDate == 0) {
                                skipValue = true;
                                showPopupforTPDownload(entryDate, dcrFlag, isDraft, 0, intent, skipValue);
                            } else {
                                gotoActivity(dcrFlag, 0, isDraft, intent);
                            }
                        } else {
                            gotoActivity(dcrFlag, 0, isDraft, intent);
                        }
                    }
                }

            } catch (ParseException e) {

                Log.d("Error", "Date parse error in applying Not Working" + e.getMessage());
            }
        }

    }


    /**
     * Launches the entry screen prepared by continueAction. New entries first copy plan details
     * and hourly report data into the entry; drafts skip that. A field entry with travel tracking
     * on, geo location mandatory and no DCR code yet must pass network, GPS and permission checks
     * and a server date check before launch.
     */
    public void gotoActivity(int dcrFlag, int dcrId, boolean isDraft, Intent intent) {

        if (!isDraft) {

            if (dcrFlag == 1 && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_ENABLED.name()).equalsIgnoreCase("YES")) {
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                    DCRHeader dcrHeader = dcrHeaderRepository.getDCRHeaderDetails(dcrId);
                    // A null header or one that already has a DCR code skips the device checks and
                    // starts directly from the else branch below.
                    if (dcrHeader != null && TextUtils.isEmpty(dcrHeader.getDCR_Code())) {

                        travelTrackingRepository = new TravelTrackingRepository(mActivity);
                        // Without network only button A is re-enabled; no message is shown and the
                        // screen does not open.
                        if (NetworkUtils.isNetworkAvailable(mActivity)) {
                            LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                // Only coarse location permission is checked; without it the user
                                // is told to enable location access in the app settings.
                                if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    actionA.setEnabled(true);
                                    showAlertCustomDialog("Contoso Sales needs to access your Location. Kindly enable the Location access permission under Contoso Sales App Info settings.");
                                } else {
                                    // The DCR date preference is in display form, so it is
                                    // converted back with dd-MMM-yyyy before the plan details are
                                    // copied into the header.
                                    insertTPDetails(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity), "dd-MMM-yyyy"), dcrFlag, dcrId);

                                    // Hourly report data is merged only for field entries and only
                                    // when both the geo location and hourly report privileges are
                                    // YES.
                                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES")) {
                                        if (dcrFlag == 1) {
                                            insertHourlyReportsAccompanist();
                                        }
                                    }
                                    // The launch is left to the server date check, which starts
                                    // the screen from its callback.
                                    checkDCRDateWithServer(intent);

                                }
                            } else {
                                actionA.setEnabled(true);
                                showAlertCustomDialog("GPS is disabled in your device.Kindly enabled for your reporting.");
                            }
                        } else {
                            actionA.setEnabled(true);
                        }

                    } else {
                        // The header already has a DCR code, so the entry starts directly and the
                        // travel tracker preferences are left as they are.
                        insertTPDetails(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity), "dd-MMM-yyyy"), dcrFlag, dcrId);
                        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES")) {
                            if (dcrFlag == 1) {
                                insertHourlyReportsAccompanist();
                            }
                        }
                        startActivity(intent);
                    }

                } else {
                    insertTPDetails(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity), "dd-MMM-yyyy"), dcrFlag, dcrId);
                    if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES")) {
                        if (dcrFlag == 1) {
                            insertHourlyReportsAccompanist();
                        }
                    }
                    // Geo location is not mandatory, so travel tracking is marked disabled with an
                    // empty tracker date before launch.
                    PreferenceUtils.setTravelTrackerDate(mActivity, "");
                    PreferenceUtils.setTravelTrackingDisabled(mActivity, true);
                    startActivity(intent);
                }
            } else {
                insertTPDetails(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity), "dd-MMM-yyyy"), dcrFlag, dcrId);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES")) {
                    if (dcrFlag == 1) {
                        insertHourlyReportsAccompanist();
                    }
                }
                // Not a tracked field entry: office, leave or tracking off. Tracking is marked
                // disabled for these entries too.
                PreferenceUtils.setTravelTrackerDate(mActivity, "");
                PreferenceUtils.setTravelTrackingDisabled(mActivity, true);
                startActivity(intent);
            }

        } else {


            // Draft branch: the same device and server checks as above, but without copying plan
            // details or hourly data, since the draft already holds its data.
            if (dcrFlag == 1 && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TRAVEL_TRACKING_ENABLED.name()).equalsIgnoreCase("YES")) {
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
                    DCRHeader dcrHeader = dcrHeaderRepository.getDCRHeaderDetails(dcrId);
                    if (dcrHeader != null && TextUtils.isEmpty(dcrHeader.getDCR_Code())) {

                        travelTrackingRepository = new TravelTrackingRepository(mActivity);
                        if (NetworkUtils.isNetworkAvailable(mActivity)) {
                            LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    actionA.setEnabled(true);
                                    showAlertCustomDialog("Contoso Sales needs to access your Location. Kindly enable the Location access permission under Contoso Sales App Info settings.");
                                } else {

                                    checkDCRDateWithServer(intent);

                                }
                            } else {
                                actionA.setEnabled(true);
                                showAlertCustomDialog("GPS is disabled in your device.Kindly enabled for your reporting.");
                            }
                        } else {
                            actionA.setEnabled(true);
                        }

                    } else {

                        startActivity(intent);
                    }

                } else {

                    PreferenceUtils.setTravelTrackerDate(mActivity, "");
                    PreferenceUtils.setTravelTrackingDisabled(mActivity, true);
                    startActivity(intent);
                }
            } else {
                PreferenceUtils.setTravelTrackerDate(mActivity, "");
                PreferenceUtils.setTravelTrackingDisabled(mActivity, true);
                startActivity(intent);

            }

        }


    }

    /**
     * Shows a non-cancelable alert with a single OK button that only dismisses it; the empty
     * positive and negative listeners are overridden by the single-button view.
     */
    private void showAlertCustomDialog(String message) {
        iOSDialog dialog = new iOSDialogBuilder(mActivity)
                .setTitle("Alert")
                .setSubtitle(message)
                .setBoldPositiveLabel(false)
                .setCancelable(false)
                .setSingleButtonView(true)
                .setPositiveListener("", null)
                .setNegativeListener("", null)
                .setSinglePositiveListener("OK", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Asks the server for its time by sending one model flagged Call_For_Check_Date. When the
     * server date matches the entry date, the tracker date is saved, the screen opens and tracking
     * starts; on a mismatch, buttons A and B are disabled and the screen still opens. An empty
     * reply or a failure only hides the progress dialog.
     */
    private void checkDCRDateWithServer(final Intent intent) {
        // The callback must be registered before sendTrackerDetailsToServer below, since the reply
        // arrives through it.
        travelTrackingRepository.setGetTravelTrackingReports(new TravelTrackingRepository.InsertTravelTracking() {
            @Override
            public void getTravelTrackingSuccess(List<TravelTrackingModel> travelTrackingModel) {
                if (travelTrackingModel != null && travelTrackingModel.size() > 0) {
                    if (!TextUtils.isEmpty(travelTrackingModel.get(0).getServer_Time())) {

                        // Server time is reduced to a date string and compared, ignoring case,
                        // with the entry date converted from display form.
                        String checkDate = DateHelper.getDateAndTimeFormatForDate(travelTrackingModel.get(0).getServer_Time());
                        String comparedDate = DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity),
                                "dd-MMM-yyyy");
                        if (checkDate.equalsIgnoreCase(comparedDate)) {
                            PreferenceUtils.setTravelTrackerDate(mActivity, DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity),
                                    "dd-MMM-yyyy"));
                            startActivity(intent);
                            PreferenceUtils.setTravelTrackingDisabled(mActivity, false);
                            // The status row with value 1 is inserted, and the alarm reset, only
                            // when this check returns false, so repeat launches on the same date
                            // add no second row.
                            boolean isNotInserted = travelTrackingRepository.checkTravelTrackingStatusWithDate(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity),
                                    "dd-MMM-yyyy"));
                            if (!isNotInserted) {
                                travelTrackingRepository.insertTravelTrackingStatus(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(mActivity),
                                        "dd-MMM-yyyy"), 1);
                                setAlarm();
                            }

                        } else {
                            hideProgressDialog();

                            actionA.setEnabled(false);
                            actionB.setEnabled(false);
                            startActivity(intent);
                        }
                    }
                } else {
                    hideProgressDialog();

                }
            }

            @Override
            public void getTravelTrackingFailure(String error) {
                hideProgressDialog();
            }
        });
        showProgressDialog("Checking DVR Date Validation...");
        List<TravelTrackingModel> trackingModels = new ArrayList<>();
        TravelTrackingModel model = new TravelTrackingModel();
        model.setCall_For_Check_Date(1);
        trackingModels.add(model);
        travelTrackingRepository.sendTrackerDetailsToServer(trackingModels);

    }

    private void setAlarm() {
        // Cancels before setting so that only one alarm schedule exists after each call.
        Alarm mAlarm = new Alarm();
        mAlarm.cancelAlarm(mActivity);
        mAlarm.setAlarm(mActivity);
    }

    /**
     * Records a travel status row with 0.0 coordinates. The row is stored locally first; with
     * network it is sent with its local id so the success callback can delete it, and without
     * network a notification asks the user to enable it.
     */
    private void insertTravelTrackingStatus(String status) {
        TravelTrackingModel travelTrackingModel = new TravelTrackingModel();
        travelTrackingModel.setLocation_Mode(status);
        travelTrackingModel.setDCR_Actual_Date(PreferenceUtils.getTravelTrackerDate(mActivity));
        travelTrackingModel.setLatitude("0.0");
        travelTrackingModel.setLongitude("0.0");
        travelTrackingModel.setSynced_DateTime(DateHelper.getCurrentDateAndTime());
        travelTrackingModel.setUser_Name(PreferenceUtils.getUserName(mActivity));
        travelTrackingModel.setUser_Code(PreferenceUtils.getUserCode(mActivity));
        travelTrackingModel.setRegion_Code(PreferenceUtils.getRegionCode(mActivity));
        travelTrackingModel.setRegion_Name(PreferenceUtils.getRegionName(mActivity));
        travelTrackingModel.setSource_Of_Entry("ANDROID");
        int id = travelTrackingRepository.insertTravelTracking(travelTrackingModel);
        if (NetworkUtils.checkIfNetworkAvailable(mActivity)) {
            List<TravelTrackingModel> trackingModelList = new ArrayList<>();
            travelTrackingModel.setId(id);
            trackingModelList.add(travelTrackingModel);
            sendTrackedReports(trackingModelList);
        } else {
            showNotification("NetWork Disable.", "Network is disable in your device.Kindly enable for your DVR reporting.");
        }

    }

    private void showNotification(String title, String body) {
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Dev",
                    NotificationManager.IMPORTANCE_HIGH);
            Notification notification = new Notification.Builder(mActivity)
                    .setContentTitle(title)
                    .setContentText(body).setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId(CHANNEL_ID)
                    .build();
        } else {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mActivity, "0")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(body);
            Notification notification = mBuilder.build();
            NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 0 means each call replaces the previous notification rather than
            // adding another.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Stores a location fix as a travel tracking row, preferring GPS over network as the recorded
     * mode; if neither provider is enabled the mode is left unset. Sending and deletion follow the
     * same pattern as insertTravelTrackingStatus.
     */
    private void insertLocationIntoLocal(GeoLocationModel geoLocationModel) {
        TravelTrackingModel travelTrackingModel = new TravelTrackingModel();
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            travelTrackingModel.setLocation_Mode("GPS_PROVIDER");
        } else if (locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER)) {
            travelTrackingModel.setLocation_Mode("NETWORK_PROVIDER");
        }
        travelTrackingModel.setDCR_Actual_Date(PreferenceUtils.getTravelTrackerDate(mActivity));
        travelTrackingModel.setLatitude(String.valueOf(geoLocationModel.getLatitude()));
        travelTrackingModel.setLongitude(String.valueOf(geoLocationModel.getLongitude()));
        travelTrackingModel.setSynced_DateTime(DateHelper.getCurrentDateAndTime());
        travelTrackingModel.setUser_Name(PreferenceUtils.getUserName(mActivity));
        travelTrackingModel.setUser_Code(PreferenceUtils.getUserCode(mActivity));
        travelTrackingModel.setRegion_Code(PreferenceUtils.getRegionCode(mActivity));
        travelTrackingModel.setRegion_Name(PreferenceUtils.getRegionName(mActivity));
        travelTrackingModel.setSource_Of_Entry("ANDROID");
        int id = travelTrackingRepository.insertTravelTracking(travelTrackingModel);
        if (NetworkUtils.checkIfNetworkAvailable(mActivity)) {
            List<TravelTrackingModel> trackingModelList = new ArrayList<>();
            travelTrackingModel.setId(id);
            trackingModelList.add(travelTrackingModel);
            sendTrackedReports(trackingModelList);
        } else {
            showNotification("NetWork Disable.", "Network is disable in your device.Kindly enable for your DVR reporting.");
        }
    }

    /**
     * Sends the given rows and, once the server returns a non-empty reply, deletes the local copy;
     * only the id of the first row in the list is deleted.
     */
    private void sendTrackedReports(final List<TravelTrackingModel> travelTrackingModel) {
        travelTrackingRepository.setGetTravelTrackingReports(new TravelTrackingRepository.InsertTravelTracking() {
            @Override
            public void getTravelTrackingSuccess(List<TravelTrackingModel> sentModels) {
                if (sentModels != null && sentModels.size() > 0) {
                    // The locally stored record is removed once the server accepted it
                    if (travelTrackingModel != null && travelTrackingModel.size() > 0) {
                        travelTrackingRepository.deleteTrackedDetails(travelTrackingModel.get(0).getId());
                    }
                }
            }

            @Override
            public void getTravelTrackingFailure(String error) {

            }
        });
        travelTrackingRepository.sendTrackerDetailsToServer(travelTrackingModel);
    }

    /**
     * Copies accompanists from the hourly doctor report of the DCR date into the entry. Regions
     * already linked to the DCR id are skipped; the rest are bulk inserted, and customers follow
     * in the insert callback. With no hourly accompanists, customers are inserted at once.
     */
    private void insertHourlyReportsAccompanist() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        // Type D selects doctor rows; the date preference is converted from display form to the
        // database form.
        List<DCRAccompanist> dcrAccompanistList = dcrDoctorVisitRepository.getUniqueHourlyCustomerRegionCodes(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getContext()), "dd-MMM-yyyy"), "D");
        if (dcrAccompanistList != null && dcrAccompanistList.size() > 0) {
            accompanistListTemp = new ArrayList<>();
            for (DCRAccompanist dcrAccompanist : dcrAccompanistList) {
                boolean isThere = dcrDoctorVisitRepository.checkDCRAccompanistWith(PreferenceUtils.getDCRId(getActivity()), dcrAccompanist.getAcc_Region_Code());
                if (!isThere) {
                    // accompanistListTemp is started afresh on each run, so it holds only the
                    // additions of this run.
                    accompanistListTemp.add(dcrAccompanist);
                }
            }
            DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(getActivity());
            dcrHeaderRepository.SetInsertOrUpdateDCRHeaderCB(new DCRHeaderRepository.InsertOrUpdateDCRHeaderCB() {
                @Override
                public void getDCRInsertOrUpDateDCRHeaderSuccessCB(int csd) {
                    insertHourlyReportCustomers();
                }

                @Override
                public void getDCRInsertOrUpDateDCRHeaderFailureCB(String error) {

                }
            });
            dcrHeaderRepository.dcrAccompanistBulkInsertForHR(accompanistListTemp);

        } else {
            insertHourlyReportCustomers();
        }


    }

    /**
     * For doctors, chemists and stockists in turn, the hourly report rows for the DCR date replace
     * that type's existing rows for the DCR id, and the header gets the unapproved status. A type
     * without hourly rows is left untouched. Afterwards every valid accompanist of the DCR is
     * linked to its visits.
     */
    private void insertHourlyReportCustomers() {
        DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(getActivity());
        List<DCRDoctorVisit> dcrDoctorVisitList1 = dcrDoctorVisitRepository.getHourlyReportsCustomer(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getContext()), "dd-MMM-yyyy"), "D");
        if (dcrDoctorVisitList1 != null && dcrDoctorVisitList1.size() > 0) {
            // Deletion comes before the bulk insert, so the visit rows for this DCR id come only
            // from the hourly report.
            dcrDoctorVisitRepository.deleteCustomerWith(PreferenceUtils.getDCRId(getActivity()));
            dcrDoctorVisitRepository.doctorVisitBulkInsertFromDigitalAsset(dcrDoctorVisitList1);
            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(getActivity()));

        }
        DCRChemistsVisitRepository dcrChemistsVisitRepository = new DCRChemistsVisitRepository(getActivity());
        List<DCRChemistVisit> dcrChemistVisitList = dcrChemistsVisitRepository.getHourlyReportsCustomer(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getContext()), "dd-MMM-yyyy"), "C");
        if (dcrChemistVisitList != null && dcrChemistVisitList.size() > 0) {
            dcrChemistsVisitRepository.deleteCustomerWith(PreferenceUtils.getDCRId(getActivity()));
            dcrChemistsVisitRepository.chemistsBulkInsertForHR(dcrChemistVisitList);
            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(getActivity()));
        }
        DCRStockiestVisitRepository dcrStockiestVisitRepository = new DCRStockiestVisitRepository(getActivity());
        List<DCRStockiest> dcrStockiestList = dcrStockiestVisitRepository.getHourlyReportsStockist(DateHelper.getDBFormat(PreferenceUtils.getDCRDate(getContext()), "dd-MMM-yyyy"), "S");
        if (dcrStockiestList != null && dcrStockiestList.size() > 0) {
            dcrStockiestVisitRepository.deleteCustomerWith(PreferenceUtils.getDCRId(getActivity()));
            dcrStockiestVisitRepository.stockistBulkInsertForHR(dcrStockiestList);
            dcrHeaderRepository.setUnapprovedDCRStatus(PreferenceUtils.getDCRId(getActivity()));
        }

        // Reuses the field for the DCR's valid accompanists, replacing the list built in
        // insertHourlyReportsAccompanist.
        accompanistListTemp = dcrHeaderRepository.validDCRAccompanist(PreferenceUtils.getDCRId(getActivity()));
        if (accompanistListTemp != null && accompanistListTemp.size() > 0) {
            for (DCRAccompanist dcrAccompanist : accompanistListTemp) {
                getDoctorVisitIdForUpDatingAccompanist(dcrAccompanist);
            }
        }
    }

    /**
     * Fetches the doctor visit ids of the current DCR. If any exist, the accompanist is linked to
     * each of them and then to chemist visits; otherwise it is linked to chemist visits only.
     */
    private void getDoctorVisitIdForUpDatingAccompanist(final DCRAccompanist selectedAccompanistObject) {
        dcrDoctorAccompanistRepository.setDoctorAccompanistCB(new DCRDoctorAccompanistRepository.GetDoctorAccompanistCB() {
            @Override
            public void getDoctorAccompanistSuccessCB(List<DCRDoctorAccompanist> doctorAccompanistList) {
                if (doctorAccompanistList != null && doctorAccompanistList.size() > 0) {
                    updateAccompanistWithVisitIdAndDCRId(selectedAccompanistObject, doctorAccompanistList);
                } else {
                    insertChemistAccompanist(selectedAccompanistObject);
                }
            }

            @Override
            public void getDoctorAccompanistFailureCB(String errorMessage) {

            }
        });
        dcrDoctorAccompanistRepository.fetchDoctorVisitIdByDCRId(PreferenceUtils.getDCRId(getContext()));
    }

    /**
     * Marks the accompanist as an accompanied call and inserts one doctor accompanist row per
     * visit id; the chemist step then runs even when the list was empty or null.
     */
    private void updateAccompanistWithVisitIdAndDCRId(DCRAccompanist dcrAccompanist,
                                                      List<DCRDoctorAccompanist> doctorAccompanistList) {
        if (dcrAccompanist != null && doctorAccompanistList != null && doctorAccompanistList.size() > 0) {
            for (DCRDoctorAccompanist dcrDoctorAccompanist : doctorAccompanistList) {
                dcrAccompanist.setAccompanied_Call(1);
                dcrDoctorAccompanistRepository.insertDCRDoctorAccompanistObject(dcrAccompanist, dcrDoctorAccompanist.getVisit_ID());
            }
        }
        insertChemistAccompanist(dcrAccompanist);
    }

    /**
     * Reassigns the field dcrHeaderRepository to a new instance, then loads the chemist visits of
     * the DCR and binds the accompanist to each one.
     */
    public void insertChemistAccompanist(final DCRAccompanist dcrAccompanist) {
        dcrHeaderRepository = new DCRHeaderRepository(getContext());
        final DCRChemistDayVisitRepository dcrChemistDayVisitRepository = new DCRChemistDayVisitRepository(getContext());
        dcrChemistDayVisitRepository.setGetDCRChemistVisitCB(new DCRChemistDayVisitRepository.GetChemistVisitCB() {
            @Override
            public void getDCRChemistsVisitSuccessCB(List<DCRChemistVisit> dcrChemistVisitList) {
                if (dcrChemistVisitList != null && dcrChemistVisitList.size() > 0) {
                    for (DCRChemistVisit dcrChemistVisit : dcrChemistVisitList) {
                        onBindChemistAccompanistObject(dcrAccompanist, dcrChemistVisit);
                    }
                }
            }

            @Override
            public void getDCRChemistsVisitFailureCB(String error) {
                Log.d("Chemist Error", error);
            }
        });
        dcrChemistDayVisitRepository.getDCRChemistDayChemist(PreferenceUtils.getDCRId(getContext()));
    }

    /**
     * The same accompanist object is changed for each chemist before it is inserted, so each
     * inserted row carries that chemist's code, region and visit id.
     */
    void onBindChemistAccompanistObject(DCRAccompanist dcrAccompanist, DCRChemistVisit dcrChemistVisit) {
        dcrAccompanist.setChemist_User_Code(dcrChemistVisit.getChemist_Code());
        dcrAccompanist.setChemist_Region_Code(dcrChemistVisit.getRegionCode());
        dcrAccompanist.setAccompainedCall(1);
        DCRChemistDayAccompanistRepository dcrChemistDayAccompanistRepository = new DCRChemistDayAccompanistRepository(getContext());
        dcrChemistDayAccompanistRepository.insertChemistAccompanist(dcrAccompanist, PreferenceUtils.getDCRId(getContext()), dcrChemistVisit.getCV_Visit_Id());
    }


    ConfigSettingsUtil configSettingsUtil;

    /**
     * Decides whether a new entry needs a PR download first. With approval needed: no approved TP
     * on a weekend, or any holiday, offers the download with skip; no approved TP otherwise offers
     * it without skip; else it proceeds. Example: weekend, approved TP present, not a holiday, so
     * both tests fail and gotoActivity runs directly.
     */
    public void checkForTPDetails(String entryDateTP, int dcrFlag, boolean isDraft, int dcrId, Intent intent) {
        if (!isDraft) {

            // Keeps the checked date in a field; the download callbacks receive the same date
            // through their parameters.
            this.dateFormatCheck = entryDateTP;
            String approvalNeeded = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ENTRY_TP_APPROVAL_NEEDED.name());
            String tpLockedDays = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TP_LOCK_DAY.name());
            int havingApprovedTP = tourPlannerRepository.isThisDateHaveApprovedTP(entryDateTP);
            int hasTPForDate = tourPlannerRepository.isThisDateHaveApprovedTPWithoutStatus(entryDateTP);
            HolidayRepository holidayRepository = new HolidayRepository(mActivity);
            String holidayDate = holidayRepository.getHolidayName(entryDateTP);

            if (approvalNeeded.equalsIgnoreCase("YES")) {
                int isWeekEnd = dcrCalendarRepository.checkIsWeekEndOrNot(entryDateTP);
                if ((havingApprovedTP == 0 && isWeekEnd > 0) || !TextUtils.isEmpty(holidayDate)) {

                    skipValue = true;
                    showPopupforTPDownload(entryDateTP, dcrFlag, isDraft, dcrId, intent, skipValue);
                } else if (havingApprovedTP == 0) {
                    skipValue = false;
                    showPopupforTPDownload(entryDateTP, dcrFlag, isDraft, dcrId, intent, skipValue);
                } else {
                    gotoActivity(dcrFlag, dcrId, isDraft, intent);
                }

            } else {
                // Without approval, a TP lock day other than 0 and no TP at all for the date offer
                // an optional download; a lock day of 0 never prompts.
                if (!tpLockedDays.equalsIgnoreCase("0")) {
                    if (hasTPForDate == 0) {

                        skipValue = true;
                        showPopupforTPDownload(entryDateTP, dcrFlag, isDraft, dcrId, intent, skipValue);
                    } else {
                        gotoActivity(dcrFlag, dcrId, isDraft, intent);
                    }
                } else {

                    gotoActivity(dcrFlag, dcrId, isDraft, intent);
                }

            }


        } else {

            gotoActivity(dcrFlag, dcrId, isDraft, intent);
        }
    }

    /**
     * Copies plan details of the entry date into the DCR header with the given flag and id;
     * failures are only logged and success needs no action.
     */
    private void insertTPDetails(final String entryDate, final int dcrFlag, final int dcrid) {
        DCRHeaderRepository dcrHeaderRepository = new DCRHeaderRepository(mActivity);
        dcrHeaderRepository.setInsertTPHeaderToDCRHeaderListener(new DCRHeaderRepository.InsertTPHeaderToDCRHeaderListener() {
            @Override
            public void onFailure(String errorMessage) {
                Logger.e("Error" + errorMessage);
            }

            @Override
            public void onSuccess() {

            }
        });
        dcrHeaderRepository.InsertTPDetails(entryDate, dcrFlag, dcrid);
    }


    /**
     * Displays the last DCR entered date as title and loads its events.
     */
    private void displayCurrentDate() {

        // Titles the screen with the last DCR date, prefixed with Today when it equals the device
        // date, records it as the selected day and renders its events. selectedDate is not set
        // here, so callers keep using currentDate until a day is clicked.
        try {
            Date lastDcrDate = FlexibleCalendarHelper.convertStringToDate(FlexibleCalendarHelper.getLastDcrEnteredDateServer(mActivity), "yyyy-MM-dd");

            String lastDate = new SimpleDateFormat("MMMM-dd-yyyy", Locale.US).format(lastDcrDate);
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastDcrDate).equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) ? "Today " : "";
            Calendar lastdcrDateCal = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity());
            // The weekday name uses the device locale while the month name uses the US locale.
            String dayOfWeek = lastdcrDateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            String info = today + lastDate + " - " + dayOfWeek;
            mTvCurrentMonthAndYear.setText(info);
            int iYear = lastdcrDateCal.get(Calendar.YEAR);
            int iDay = lastdcrDateCal.get(Calendar.DAY_OF_MONTH);
            int iMonth = lastdcrDateCal.get(Calendar.MONTH);
            selectedYear = iYear;
            selectedMonth = iMonth;
            selecteddate = iDay;

            setEvents(iYear, iMonth, iDay);
        } catch (Exception e) {
            Logger.e("Error" + e.getMessage());
        }
    }

    boolean isNextMonthSwiped;
    CustomCalendarView mCustomCalendarView;

    /**
     * month is zero-based from the calendar and currentMonth one-based. December to January and
     * January to December are handled first as year wraps. Otherwise month is shifted by one and
     * compared: with currentMonth 5, swiping to index 5 gives 6, so the next-month entry is
     * selected.
     */
    @Override
    public void onMonthChange(int year, int month, int day) {
        if (month == 0 && currentMonth == 12) {
            mActionBar.setSelectedNavigationItem(2);
            // Marks the drop-down change as coming from a swipe so onNavigationItemSelected does
            // not move the calendar again.
            isNextMonthSwiped = true;
            return;
        } else if (month == 11 && currentMonth == 1) {
            mActionBar.setSelectedNavigationItem(0);
            isNextMonthSwiped = true;
            return;
        }
        month = month + 1;
        if (month > currentMonth) {
            mActionBar.setSelectedNavigationItem(2);
            isNextMonthSwiped = true;
        } else {
            isNextMonthSwiped = false;
        }
        // Moving back leaves isNextMonthSwiped false, so the navigation callback re-positions the
        // calendar on the previous month, the same place the swipe reached.
        if (month < currentMonth) {
            mActionBar.setSelectedNavigationItem(0);
        }
        if (month == currentMonth) {
            mActionBar.setSelectedNavigationItem(1);
        }

    }


    @Override
    public void onDateClick(int year, int month, int day) {
        // month is zero-based here, as in java.util.Calendar.
        Log.d(TAG, "onDateClick - year: " + year + " month: " + month + " day: " + day);

        selectedYear = year;
        selectedMonth = month;
        selecteddate = day;

        // The weekday comes from a UTC calendar with the clicked date set; only the date fields
        // are read, so the time of day left in the calendar does not matter.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(year, month, day);
        String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        selectedDay = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        // setTitle also writes selectedDate, which setEvents and the date comparison below depend
        // on.
        setTitle(year, month, day, selectedDay);

        setEvents(year, month, day);

        String selectedDate = DateHelper.getDBFormat(this.selectedDate, "dd-MM-yyyy");
        String currentdCurrentDate = DateHelper.getDBFormat(currentDate, "dd-MM-yyyy");
        // Compares the clicked date with the last DCR date; for a negative difference, the
        // FUTURE_LEAVE_ALLOW_IN_DCR privilege decides whether the menu stays usable.
        long difference = DateHelper.getDaysDifferenceBetweenDates(selectedDate, currentdCurrentDate);
        if (difference < 0) {
            if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.FUTURE_LEAVE_ALLOW_IN_DCR.name()).equalsIgnoreCase("NO")) {
                // INVISIBLE keeps the menu's space in the layout while hiding it.
                actionMenu.setVisibility(View.INVISIBLE);
            } else {
                actionMenu.setVisibility(View.VISIBLE);
            }
        }


    }

    private void hideEventDetails() {
        eventsFirstDetails.setVisibility(View.GONE);
        eventsSecondDetails.setVisibility(View.GONE);
        events_first_leave_details.setVisibility(View.GONE);
        events_second_leave_details.setVisibility(View.GONE);
    }

    /**
     * Applies the activity-per-day rules using the status and flag of the day's existing entry. In
     * single mode one existing event removes the menu. Full-day leave with status 0 shows the menu
     * without the button for the same type. Otherwise a leave entry removes either all buttons or
     * just leave, and a single work entry under full-day mode removes leave.
     */
    private void showControlsBasedOnPrivileges(int status, int flag) {
        if (!activityMode.isEmpty() && "single".equalsIgnoreCase(activityMode)) {
            if (events != null && events.size() == 1) {
                disableFloatingButtons();
            }
        } else if (!activityMode.isEmpty() && "multiple".equalsIgnoreCase(activityMode)) {
            if (!leaveMode.isEmpty() && "full_day".equalsIgnoreCase(leaveMode) && status == 0) {
                actionMenu.setVisibility(View.VISIBLE);
                if (flag == 3) {
                    actionC.setVisibility(View.GONE);
                } else if (flag == 2) {
                    actionB.setVisibility(View.GONE);
                } else if (flag == 1) {
                    actionA.setVisibility(View.GONE);
                }
            } else if (flag == 3) {
                if (!leaveMode.isEmpty() && "full_day".equalsIgnoreCase(leaveMode)) {
                    disableFloatingButtons();
                } else {
                    actionC.setVisibility(View.GONE);
                }
            } else {
                if (!leaveMode.isEmpty() && "full_day".equalsIgnoreCase(leaveMode) && (events.size() == 1)) {
                    actionC.setVisibility(View.GONE);
                }
            }
        } else if (!activityMode.isEmpty() && "restricted".equalsIgnoreCase(activityMode)) {
            // Restricted mode adds one rule before the multiple-mode rules: a single approved
            // entry, status 2, removes the whole menu.
            if (events != null && events.size() == 1 && status == 2) {
                disableFloatingButtons();
            } else if (!leaveMode.isEmpty() && "full_day".equalsIgnoreCase(leaveMode) && status == 0) {
                actionMenu.setVisibility(View.VISIBLE);
                if (flag == 3) {
                    actionC.setVisibility(View.GONE);
                } else if (flag == 2) {
                    actionB.setVisibility(View.GONE);
                } else if (flag == 1) {
                    actionA.setVisibility(View.GONE);
                }
            } else if (flag == 3) {
                if (!leaveMode.isEmpty() && "full_day".equalsIgnoreCase(leaveMode)) {
                    disableFloatingButtons();
                } else {
                    actionC.setVisibility(View.GONE);
                }
            } else {
                if (!leaveMode.isEmpty() && "full_day".equalsIgnoreCase(leaveMode) && (events.size() == 1)) {
                    actionC.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds selectedDate as dd-MM-yyyy with zero padding: day 7 and month index 2 give 07-03
     * followed by the year. The month name in the title comes from the calendar's displayed month,
     * not from the month argument.
     */
    private void setTitle(int year, int month, int day, String dayOfWeek) {
        int displayMonth = mFlexibleCalendarView.getDisplayMonth();
        String strMonth = getMonthShortName(displayMonth, getActivity());
        String strDay = String.valueOf(day).length() == 1 ? 0 + String.valueOf(day) : String.valueOf(day);
        String strSelectedMonth = String.valueOf(month + 1).length() == 1 ? 0 + String.valueOf(month + 1) : String.valueOf(month + 1);
        selectedDate = strDay + "-" + strSelectedMonth + "-" + year;
        String info = strMonth + " - " + day + " - " + year + " - " + dayOfWeek;
        mTvCurrentMonthAndYear.setText(info);
    }

    /**
     * Reads the activity and leave modes with defaults for missing values, then scans the
     * comma-separated capture controls. The two capture flags are only ever set to true here,
     * never reset.
     */
    private void getPrivilege() {
        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getContext());

        activityMode = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SINGLE_ACTIVITY_PER_DAY.name());
        activityMode = activityMode == null ? "MULTIPLE" : activityMode;
        leaveMode = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.LEAVE_ENTRY_MODE.name());
        leaveMode = leaveMode == null ? "FULL_DAY" : leaveMode;
        String visibleEntry = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_FIELD_CAPTURE_CONTROLS.name());
        if (!TextUtils.isEmpty(visibleEntry)) {
            String[] controls = visibleEntry.split(",");
            for (String control : controls) {
                if (control.equalsIgnoreCase("EXPENSE_DETAILS")) {
                    expenseVisible = true;
                }
                if (control.equalsIgnoreCase("FIELD_STOCKIST_VISITS")) {
                    stockistVisible = true;
                }
            }
        }
    }

    boolean isfullMontRequired;

    /**
     * Renders one day. It resets the buttons, asks the calendar view for the day's events and,
     * only if there are any, requests the headers whose callback fills the cards. It then applies
     * the future-date, lock leave, holiday and leave rules. A holiday returns early after running
     * the same closing steps.
     */
    private void setEvents(int year, int month, int day) {

        dcrHeaderList = new ArrayList<>();
        // Buttons are shown first so the rules below only need to hide what does not apply to this
        // day.
        enableFloatingButtons();
        String strSelectedMonth = String.valueOf(month + 1);
        strSelectedMonth = strSelectedMonth.length() == 1 ? 0 + strSelectedMonth : strSelectedMonth;
        String strDay = String.valueOf(day);
        strDay = strDay.length() == 1 ? 0 + strDay : strDay;
        // Example: month index 0 and day 5 give YYYY-01-05, the form used by the event, lock and
        // count lookups.
        concatenatedDate = year + "-" + strSelectedMonth + "-" + strDay;

        DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(mActivity);
        events = (List<Event>) mCustomCalendarView.getEventsForTheDay(year, month, day);
        dcrCalendarRepository.setDCREventsAPICB(new DCRCalendarRepository.DCREventsAPICB() {
            @Override
            public void getDCREventsAPISuccessCB(List<DCRHeader> dcrHeaders) {
                dcrHeaderList = dcrHeaders;

                // Exactly two headers fill both cards; one header fills the first and hides the
                // second. Other sizes leave the cards as they were.
                if (dcrHeaders.size() == 2) {

                    eventsFirstParent.setVisibility(View.VISIBLE);
                    eventFirstCard.setVisibility(View.VISIBLE);
                    eventsSecondParent.setVisibility(View.VISIBLE);
                    eventSecondCard.setVisibility(View.VISIBLE);

                    // A header with no DCR code, or with status 0 or 3, may expand; any other
                    // status keeps the card closed.
                    if (dcrHeaders.get(0).getDCR_Code() == null || dcrHeaders.get(0).getDCR_Status() == 0 || dcrHeaders.get(0).getDCR_Status() == 3 || dcrHeaders.get(0).getDCR_Code().length() == 0) {

                        isShowFirstEventDetails = true;
                    } else {
                        isShowFirstEventDetails = false;
                    }
                    if (dcrHeaders.get(1).getDCR_Code() == null || dcrHeaders.get(1).getDCR_Status() == 0 || dcrHeaders.get(1).getDCR_Status() == 3 || dcrHeaders.get(1).getDCR_Code().length() == 0) {

                        isShowSecondEventDetails = true;
                    } else {
                        isShowSecondEventDetails = false;
                    }
                    noEventsLayout.setVisibility(View.GONE);
                    displayFirstEvent(dcrHeaders.get(0), dcrHeaders);
                    displaySecondEvent(dcrHeaders.get(1), dcrHeaders);
                    // Records two activities, so disableActionMenu hides the menu when a card is
                    // tapped.
                    activityCount = dcrHeaders.size();
                } else if (dcrHeaders.size() == 1) {
                    eventsFirstParent.setVisibility(View.VISIBLE);
                    eventFirstCard.setVisibility(View.VISIBLE);

                    if (dcrHeaders.get(0).getDCR_Code() == null || dcrHeaders.get(0).getDCR_Status() == 0 || dcrHeaders.get(0).getDCR_Status() == 3 || dcrHeaders.get(0).getDCR_Code().length() == 0) {

                        isShowFirstEventDetails = true;
                    } else {
                        isShowFirstEventDetails = false;
                    }
                    eventsSecondParent.setVisibility(View.GONE);
                    eventSecondCard.setVisibility(View.GONE);
                    eventsSecondDetails.setVisibility(View.GONE);
                    noEventsLayout.setVisibility(View.GONE);
                    displayFirstEvent(dcrHeaders.get(0), dcrHeaders);
                    // Privilege rules run here only for a single header; with two headers,
                    // settingControls has already set the buttons.
                    showControlsBasedOnPrivileges(dcrHeaderList.get(0).getDCR_Status(), dcrHeaderList.get(0).getFlag());

                    activityCount = dcrHeaders.size();
                }


            }

            @Override
            public void getDCREventsAPIFailureCB(String errorMessage) {

            }
        });
        if (events.size() > 0) {
            dcrCalendarRepository.getEventDetails(concatenatedDate);
        } else {
            // No calendar events for the day: the empty state shows and both cards with their
            // details are hidden.
            noEventsLayout.setVisibility(View.VISIBLE);
            eventsFirstDetails.setVisibility(View.GONE);
            eventsFirstParent.setVisibility(View.GONE);
            eventFirstCard.setVisibility(View.GONE);
            eventsSecondParent.setVisibility(View.GONE);
            eventSecondCard.setVisibility(View.GONE);
            eventsSecondDetails.setVisibility(View.GONE);
        }


        Calendar dateToShow = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity());
        // Both calendars start from the last DCR date; dateToShow is moved to the selected day
        // while keeping the same time of day, so compareTo compares dates only.
        dateToShow.set(year, month, day);
        Calendar currentDateCalendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity());

        // Only leave entry is offered for dates after the last DCR date
        if (currentDateCalendar.compareTo(dateToShow) < 0) {
            actionA.setVisibility(View.GONE);
            actionB.setVisibility(View.GONE);
            floatingMenuLeavefuture();
            checkIsPayRollIntegerated();
        }


        if (dcrCalendarList != null && dcrCalendarList.size() > 0) {
            for (DCRCalendar dcrCalendar : dcrCalendarList) {
                String oDate = dcrCalendar.getActivity_Date();
                int nLF = dcrCalendar.getIs_LockLeave();
                int nHoliday = dcrCalendar.getIs_Holiday();
                int nWeek = dcrCalendar.getIs_WeekEnd();

                String[] odateSplit = oDate.split("-");
                int oYear = Integer.parseInt(odateSplit[0]);
                int oMonth = Integer.parseInt(odateSplit[1]);
                int oDate1 = Integer.parseInt(odateSplit[2]);
                // Calendar rows hold one-based months, hence oMonth - 1 to match the zero-based
                // month. A lock leave day in single mode, or with an activity flag containing X,
                // removes all entry buttons.
                if (day == oDate1 && nLF == 1 && month == oMonth - 1 && year == oYear) {
                    if (nLF == 1 && (activityMode.equalsIgnoreCase("single") || (dcrCalendar.getActivity_Flag() != null && dcrCalendar.getActivity_Flag().contains("X")))) {
                        disableFloatingButtons();
                    }

                }
                // A holiday shows its banner and name, and the method returns after running the
                // closing steps; non-matching rows clear the banner again, so only a matching row
                // leaves it shown.
                if (day == oDate1 && nHoliday == 1 && month == oMonth - 1 && year == oYear) {

                    holidayEvent.setVisibility(View.VISIBLE);

                    HolidayRepository holidayRepository = new HolidayRepository(mActivity);
                    String holidayName1 = holidayRepository.getHolidayName(oDate);
                    holidayName.setText(" - " + holidayName1);

                    disableDragEvent();
                    disableLeaveIfApplied(dcrHeaderList);
                    checkIsPayRollIntegerated();
                    return;
                } else {
                    holidayEvent.setVisibility(View.GONE);
                    holidayName.setText("");
                }
                // A matching weekend row ends the scan; the loop's remaining rows are not checked.
                if (day == oDate1 && nWeek == 1 && month == oMonth - 1 && year == oYear) {
                    Log.d("Testing", "" + oDate1);
                    break;
                }
            }

        }

        disableDragEvent();
        // dcrHeaderList here is whatever the events callback has stored so far, possibly the empty
        // list set at the start.
        disableLeaveIfApplied(dcrHeaderList);
        checkIsPayRollIntegerated();

    }


    /**
     * Only acts on days with a lock leave row. For the card tapped, it tests the matching header's
     * flag against the row's activity flag letters: F with a field entry, A with an office entry,
     * and X with either. On a match the card's submit buttons are hidden.
     */
    private void hideSubmitButton(int isFromEvent) {
        DCRCalendar dcrCalendar = dcrHeaderRepository.getDateCountData(concatenatedDate);
        if (dcrCalendar != null) {
            if (dcrCalendar.getIs_LockLeave() == 1) {
                if (isFromEvent == 1 && dcrHeaderList != null) {
                    if (dcrHeaderList.get(0).getFlag() == 1) {

                        if (dcrCalendar.getActivity_Flag() != null && (dcrCalendar.getActivity_Flag().contains("F") || dcrCalendar.getActivity_Flag().contains("X"))) {
                            if (isFromEvent == 1) {
                                first_submit.setVisibility(View.GONE);
                                firstSubmitButton.setVisibility(View.GONE);
                            } else {
                                second_submit.setVisibility(View.GONE);
                                secondSubmitButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (dcrHeaderList.get(0).getFlag() == 2) {
                        if (dcrCalendar.getActivity_Flag() != null && (dcrCalendar.getActivity_Flag().contains("A") || dcrCalendar.getActivity_Flag().contains("X"))) {
                            if (isFromEvent == 1) {
                                first_submit.setVisibility(View.GONE);
                                firstSubmitButton.setVisibility(View.GONE);
                            } else {
                                second_submit.setVisibility(View.GONE);
                                secondSubmitButton.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (dcrHeaderList != null && dcrHeaderList.size() == 2) {
                    // The second card is only tested when the day has two headers, using the
                    // second header.
                    if (dcrHeaderList.get(1).getFlag() == 1) {
                        if ((dcrCalendar.getActivity_Flag() != null && dcrCalendar.getActivity_Flag().contains("F")) || (dcrCalendar.getActivity_Flag() != null && dcrCalendar.getActivity_Flag().contains("X"))) {
                            if (isFromEvent == 1) {
                                first_submit.setVisibility(View.GONE);
                                firstSubmitButton.setVisibility(View.GONE);
                            } else {
                                second_submit.setVisibility(View.GONE);
                                secondSubmitButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (dcrHeaderList.get(1).getFlag() == 2) {
                        if ((dcrCalendar.getActivity_Flag() != null && dcrCalendar.getActivity_Flag().contains("A")) || (dcrCalendar.getActivity_Flag() != null && dcrCalendar.getActivity_Flag().contains("X"))) {
                            if (isFromEvent == 1) {
                                first_submit.setVisibility(View.GONE);
                                firstSubmitButton.setVisibility(View.GONE);
                            } else {
                                second_submit.setVisibility(View.GONE);
                                secondSubmitButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * For a day whose only entry is a leave, applies the privilege rules so the leave's status
     * decides which buttons stay.
     */
    private void disableLeaveIfApplied(List<DCRHeader> dcrHeaderList) {
        if (dcrHeaderList != null && dcrHeaderList.size() > 0 && dcrHeaderList.size() != 0) {
            if (dcrHeaderList.size() == 1) {
                if (dcrHeaderList.get(0).getFlag() == 3) {
                    showControlsBasedOnPrivileges(dcrHeaderList.get(0).getDCR_Status(), dcrHeaderList.get(0).getFlag());
                }
            }
        }
    }


    /**
     * Shows the menu and each button whose option appears in lst; checkFloatingPrivilege must have
     * filled lst first.
     */
    private void enableFloatingButtons() {
        actionMenu.setVisibility(View.VISIBLE);
        floatingMenuFieldRCPA();
        floatinMenuAttendance();
        floatingMenuLeave();
    }

    /**
     * A missing privilege offers all three options. Names are appended to lst on every call.
     */
    public void checkFloatingPrivilege() {
        entryOptions = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ENTRY_OPTIONS.name());
        entryOptions = entryOptions == null ? "FIELD_RCPA,ATTENDANCE,LEAVE" : entryOptions;
        Log.d("Entry", entryOptions);
        String[] entriesSplit = entryOptions.split(",");
        for (String str : entriesSplit) {
            Log.d("", str);
            lst.add(str);
        }
    }

    private void floatingMenuFieldRCPA() {
        for (int listCount = 0; listCount < lst.size(); listCount++) {
            // The match ignores case, so FIELD_RCPA in the privilege also shows button A.
            if (lst.get(listCount).equalsIgnoreCase("Field_RCPA")) {
                actionA.setVisibility(View.VISIBLE);
            }
        }
    }

    private void floatinMenuAttendance() {
        for (int listCount = 0; listCount < lst.size(); listCount++) {
            if (lst.get(listCount).equalsIgnoreCase("Attendance")) {
                actionB.setVisibility(View.VISIBLE);
            }
        }
    }

    private void floatingMenuLeave() {
        for (int listCount = 0; listCount < lst.size(); listCount++) {
            if (lst.get(listCount).equalsIgnoreCase("Leave")) {
                actionC.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used for days after the last DCR date: leave is the only option, and when leave is not
     * offered the whole menu is hidden.
     */
    private void floatingMenuLeavefuture() {
        boolean isLeave = false;
        for (int listCount = 0; listCount < lst.size(); listCount++) {
            if (lst.get(listCount).equalsIgnoreCase("Leave")) {
                actionC.setVisibility(View.VISIBLE);
                isLeave = true;
            }
        }
        if (!isLeave) {
            disableFloatingButtons();
        }
    }

    private void disableFloatingButtons() {
        actionMenu.setVisibility(View.GONE);
        actionA.setVisibility(View.GONE);
        actionB.setVisibility(View.GONE);
        actionC.setVisibility(View.GONE);
    }

    /**
     * Fills the first card from its header. It also writes the header's flag to preferences, so
     * with two headers the second card's flag ends up stored. A status label gets offline when
     * there is no DCR code and the status is not draft.
     */
    public void displayFirstEvent(DCRHeader dcrHeader, List<DCRHeader> dcrHeaderList) {

        PreferenceUtils.setDCRFlag(getContext(), dcrHeader.getFlag());
        eventFirstFlag.setText(getFlagName(dcrHeader.getFlag()));
        settingControls(dcrHeader.getFlag(), dcrHeader.getDCR_Status(), 1, dcrHeaderList);

        if (TextUtils.isEmpty(dcrHeader.getDCR_Code()) && dcrHeader.getDCR_Status() == 1) {
            eventFirstStatus.setText(getdcrStatusName(dcrHeader.getDCR_Status()) + "(offline)");
        } else if (TextUtils.isEmpty(dcrHeader.getDCR_Code()) && dcrHeader.getDCR_Status() != 3) {
            eventFirstStatus.setText(getdcrStatusName(dcrHeader.getDCR_Status()) + "(offline)");
        } else {
            eventFirstStatus.setText(getdcrStatusName(dcrHeader.getDCR_Status()));
        }
        // Leave entry: shows its type and the leave submit button for draft or unapproved entries,
        // unless the day is locked.
        if (3 == dcrHeader.getFlag()) {
            eventsFirstDetails.setVisibility(View.GONE);
            first_leave_type.setText("Not Working Type : " + dcrHeader.getLeaveTypeName());
            if (dcrHeader.getDCR_Status() == 3 || dcrHeader.getDCR_Status() == 0) {
                int checkIsLocked = dcrHeaderRepository.checkIsLocked(concatenatedDate);
                if (checkIsLocked == 1) {
                    first_submit.setVisibility(View.GONE);
                } else {
                    first_submit.setVisibility(View.VISIBLE);

                }
            } else {
                first_submit.setVisibility(View.GONE);
            }


            if (dcrHeader.getDCR_Status() == 0) {
                reason1.setVisibility(View.VISIBLE);
                if (dcrHeader.getUnapprove_Reason() != null) {
                    // Reason text uses ~ as a separator and ^ as a marker: X~Y^ becomes X, a
                    // newline, Reason : Y.
                    reasontiltle1.setText(dcrHeader.getUnapprove_Reason().toString().replace("~", " \nReason : ").replace("^", ""));
                }
                if (PreferenceUtils.getIsPayrollIntegerated(getContext()) == 1) {
                    first_submit.setVisibility(View.GONE);
                }
                if (!activityMode.isEmpty() && activityMode.equalsIgnoreCase("single")) {
                    // Single mode with two entries: the loop skips entries that are neither
                    // applied nor approved, remembering one was seen, and hides submit at the
                    // first applied or approved entry when a pending one came before it or it has
                    // the same flag. Example: draft leave then applied field, so submit hides.
                    if (dcrHeaderList.size() == 2) {
                        boolean hasPendingEvent = false;
                        for (DCRHeader dcrHeader1 : dcrHeaderList) {
                            if (dcrHeader1.getDCR_Status() != 1 && dcrHeader1.getDCR_Status() != 2) {
                                hasPendingEvent = true;
                                continue;
                            }
                            if (hasPendingEvent || dcrHeader1.getFlag() == dcrHeader.getFlag()) {
                                first_submit.setVisibility(View.GONE);
                                break;
                            }
                        }

                    }

                }


            } else {

                reason1.setVisibility(View.GONE);
            }


        } else {

            firstDocotorCount.setText(dcrHeader.getDoctors_Count() + "");
            String currentSelectedDate = DateHelper.getDisplayFormat(selectedDate, "dd-MM-yyyy");

            // For a field entry the pending planned count comes from the TP or the CP, whichever
            // DCRPlans reports for the date; a zero count hides that row.
            if (1 == dcrHeader.getFlag()) {
                DCRPlans dcrPlans = new DCRPlans(mActivity, currentSelectedDate, 1);
                int planStatus = dcrPlans.getWhichPlanExistInDCR();
                if (planStatus == Constants.EXIST_PLAN_IS_TP) {
                    tourPlannerRepository = new TourPlannerRepository(mActivity);
                    String currentSelectedDatetp = DateHelper.getDBFormat(currentSelectedDate, "dd-MMM-yyyy");
                    int count = tourPlannerRepository.getPlannedDoctorsCount(currentSelectedDatetp, dcrHeader.getDCR_Id());
                    if (count > 0) {
                        firstDoctorPendingCount.setText(count + "");
                    } else {
                        first_total_pending_doctor_visits_layout.setVisibility(View.GONE);
                    }
                } else if (planStatus == Constants.EXIST_PLAN_IS_CP) {
                    campaignPlannerRepository = new CampaignPlannerRepository(mActivity);
                    int campaignCount = campaignPlannerRepository.getCampaignPlannedDoctors(dcrHeader.getDCR_Id(), dcrHeader.getCP_Code());
                    if (campaignCount > 0) {
                        firstDoctorPendingCount.setText(campaignCount + "");
                    } else {
                        first_total_pending_doctor_visits_layout.setVisibility(View.GONE);
                    }
                }
            }

            firstWp.setText(dcrHeader.getPlace_Worked());
            firstCp.setText(dcrHeader.getCP_Name() != null ? dcrHeader.getCP_Name() : "Not Available");
            if (dcrHeader.getDCR_Status() == 0) {
                if (dcrHeader.getUnapprove_Reason() != null) {
                    first_unapprove_reason.setText(dcrHeader.getUnapprove_Reason().toString().replace("~", " \nReason : ").replace("^", ""));
                }

            }
            if (dcrHeader.getChemist_Count() != 0) {
                firstChemistEntry.setVisibility(View.VISIBLE);
            }
            if (dcrHeader.getRCPA_Count() != 0) {
                firstRcpaEntry.setVisibility(View.VISIBLE);
            }
            // Stockist and expense icons show when counts exist; with no entries, their captions
            // are hidden unless the capture privilege lists them.
            if (dcrHeader.getStockiest_Count() != 0) {
                firstStockiestEntry.setVisibility(View.VISIBLE);
            } else if (!stockistVisible) {
                stockiestEntry.setVisibility(View.GONE);
            }
            if (dcrHeader.getExpenses_Count() != 0) {
                firstExpensesEntry.setVisibility(View.VISIBLE);
            } else if (!expenseVisible) {
                expenseEntry.setVisibility(View.GONE);
            }
            if (dcrHeader.getAttendance_Activity_Count() != 0) {
                first_atten_activity_entry.setVisibility(View.VISIBLE);
            }
        }
        // Card background follows the status: 0 unapproved, 1 applied, 2 approved, 3 draft.
        switch (dcrHeader.getDCR_Status()) {
            case 0:
                eventsFirstParent.setBackgroundResource(R.drawable.unapproved);
                break;
            case 1:
                eventsFirstParent.setBackgroundResource(R.drawable.applied);
                break;
            case 2:
                eventsFirstParent.setBackgroundResource(R.drawable.approved);
                break;
            case 3:
                eventsFirstParent.setBackgroundResource(R.drawable.draft);
                break;
        }
        // Single mode with two entries: if either entry is applied or approved, or the day is
        // locked, and it has the same flag as this card, the leave submit button is hidden.
        if (!activityMode.isEmpty() && activityMode.equalsIgnoreCase("single")) {
            if (dcrHeaderList.size() == 2) {

                for (DCRHeader dcrHeader1 : dcrHeaderList) {
                    int isLocked = dcrHeaderRepository.checkIsLocked(concatenatedDate);
                    if (dcrHeader1.getDCR_Status() == 1 || dcrHeader1.getDCR_Status() == 2 || isLocked == 1) {
                        if (dcrHeader1.getFlag() == dcrHeader.getFlag()) {
                            first_submit.setVisibility(View.GONE);
                            return;
                        }
                    }
                }


            }

        }


    }

    /**
     * Fills the second card the same way as the first, with differences: the status label is set
     * only for work entries, the leave submit ignores the day lock, and pending planned counts
     * show even when zero.
     */
    public void displaySecondEvent(DCRHeader dcrHeader, List<DCRHeader> dcrHeaderList) {


        PreferenceUtils.setDCRFlag(getContext(), dcrHeader.getFlag());
        settingControls(dcrHeader.getFlag(), dcrHeader.getDCR_Status(), 2, dcrHeaderList);
        eventSecondFlag.setText(getFlagName(dcrHeader.getFlag()));
        if (3 == dcrHeader.getFlag()) {
            eventsSecondDetails.setVisibility(View.GONE);
            second_leave_type.setText(dcrHeader.getLeaveTypeName());
            if (dcrHeader.getDCR_Status() == 3 || dcrHeader.getDCR_Status() == 0) {
                second_submit.setVisibility(View.VISIBLE);

            } else {
                second_submit.setVisibility(View.GONE);
            }

            if (dcrHeader.getDCR_Status() == 0) {
                reason2.setVisibility(View.VISIBLE);
                if (dcrHeader.getUnapprove_Reason() != null) {
                    reasontiltle2.setText(dcrHeader.getUnapprove_Reason().toString().replace("~", " \nReason : ").replace("^", ""));
                }
                if (PreferenceUtils.getIsPayrollIntegerated(getContext()) == 1) {
                    second_submit.setVisibility(View.GONE);
                }
            } else {

                reason2.setVisibility(View.GONE);
            }


        } else {

            if (TextUtils.isEmpty(dcrHeader.getDCR_Code()) && dcrHeader.getDCR_Status() == 1) {
                eventSecondStatus.setText(getdcrStatusName(dcrHeader.getDCR_Status()) + "(offline)");
            } else if (TextUtils.isEmpty(dcrHeader.getDCR_Code()) && dcrHeader.getDCR_Status() != 3) {
                eventSecondStatus.setText(getdcrStatusName(dcrHeader.getDCR_Status()) + "(offline)");
            } else {
                eventSecondStatus.setText(getdcrStatusName(dcrHeader.getDCR_Status()));
            }

            secondDocotorCount.setText(dcrHeader.getDoctors_Count() + "");

            if (1 == dcrHeader.getFlag()) {
                String currentSelectedDate = DateHelper.getDisplayFormat(selectedDate, "dd-MM-yyyy");
                DCRPlans dcrPlans = new DCRPlans(mActivity, currentSelectedDate, 1);
                int planStatus = dcrPlans.getWhichPlanExistInDCR();
                if (planStatus == Constants.EXIST_PLAN_IS_TP) {
                    String currentSelectedDatetp = DateHelper.getDBFormat(currentSelectedDate, "dd-MMM-yyyy");
                    int count = tourPlannerRepository.getPlannedDoctorsCount(currentSelectedDatetp, dcrHeader.getDCR_Id());
                    secondDoctorPendingCount.setText(count + "");
                } else if (planStatus == Constants.EXIST_PLAN_IS_CP) {
                    campaignPlannerRepository = new CampaignPlannerRepository(mActivity);
                    int campaignCount = campaignPlannerRepository.getCampaignPlannedDoctors(dcrHeader.getDCR_Id(), dcrHeader.getCP_Code());
                    secondDoctorPendingCount.setText(campaignCount + "");
                }
            }
            secondWp.setText(dcrHeader.getPlace_Worked());
            secondCp.setText(dcrHeader.getCP_Name() != null ? dcrHeader.getCP_Name() : "Not Available");
            if (dcrHeader.getDCR_Status() == 0) {
                if (dcrHeader.getUnapprove_Reason() != null) {
                    second_unapprove_reason.setText(dcrHeader.getUnapprove_Reason().toString().replace("~", " \nReason : ").replace("^", ""));
                }

            }
            if (dcrHeader.getChemist_Count() != 0) {
                secondChemistEntry.setVisibility(View.VISIBLE);
            }
            if (dcrHeader.getRCPA_Count() != 0) {
                secondRcpaEntry.setVisibility(View.VISIBLE);
            }
            if (dcrHeader.getStockiest_Count() != 0) {
                secondStockiestEntry.setVisibility(View.VISIBLE);
            }
            if (dcrHeader.getExpenses_Count() != 0) {
                secondExpensesEntry.setVisibility(View.VISIBLE);
            }
            if (dcrHeader.getAttendance_Activity_Count() != 0) {
                sec_atten_activity_entry.setVisibility(View.VISIBLE);
            }
        }


        switch (dcrHeader.getDCR_Status()) {
            case 0:
                eventsSecondParent.setBackgroundResource(R.drawable.unapproved);
                break;
            case 1:
                eventsSecondParent.setBackgroundResource(R.drawable.applied);
                break;
            case 2:
                eventsSecondParent.setBackgroundResource(R.drawable.approved);
                break;
            case 3:
                eventsSecondParent.setBackgroundResource(R.drawable.draft);
                break;
        }
    }

    /**
     * Shows the detail rows that fit the entry type, flag 2 office or flag 1 field, for card 1 or
     * 2, and decides the work submit button. Card 1 shows the menu without the button for its own
     * type; card 2 makes the menu invisible. Flag 3 changes nothing here.
     */
    private void settingControls(int flag, int dcrStatus, int index, List<DCRHeader> dcrHeaderList) {
        if (flag == 2) {
            if (index == 1) {
                actionMenu.setVisibility(View.VISIBLE);
                actionB.setVisibility(View.GONE);
                first_total_doctor_visits_layout.setVisibility(View.GONE);
                first_total_pending_doctor_visits_layout.setVisibility(View.GONE);
                first_cp_layout.setVisibility(View.GONE);
                first_chemist_entry_layout.setVisibility(View.GONE);
                first_rcpa_entry_layout.setVisibility(View.GONE);
                first_stockiest_entry_layout.setVisibility(View.GONE);
                first_expense_entry_layout.setVisibility(View.GONE);
                first_wp_layout.setVisibility(View.VISIBLE);
                first_atten_activity_entry_layout.setVisibility(View.VISIBLE);
                if (dcrStatus == 0) {
                    firstReasonsLayout.setVisibility(View.VISIBLE);
                } else {
                    firstReasonsLayout.setVisibility(View.GONE);
                }
                // Single mode: one entry shows submit for draft or unapproved. With two, the loop
                // shows it until it finds an applied or approved entry, which hides it and stops:
                // draft then approved ends hidden.
                if (!activityMode.isEmpty() && activityMode.equalsIgnoreCase("single")) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        firstSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        firstSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {
                        for (DCRHeader dcrHeader1 : dcrHeaderList) {
                            if (dcrHeader1.getDCR_Status() == 1 || dcrHeader1.getDCR_Status() == 2) {
                                firstSubmitButton.setVisibility(View.GONE);
                                break;
                            } else {
                                firstSubmitButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else if (!activityMode.isEmpty() && (activityMode.equalsIgnoreCase("multiple") || activityMode.equalsIgnoreCase("restricted"))) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        firstSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        firstSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {

                        if (dcrStatus == 3 || dcrStatus == 0) {
                            firstSubmitButton.setVisibility(View.VISIBLE);
                        } else {
                            firstSubmitButton.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (index == 2) {

                actionMenu.setVisibility(View.INVISIBLE);
                sec_total_doctor_visits_layout.setVisibility(View.GONE);
                sec_total_pending_doctor_visits_layout.setVisibility(View.GONE);
                sec_cp_layout.setVisibility(View.GONE);
                sec_chemist_entry_layout.setVisibility(View.GONE);
                sec_rcpa_entry_layout.setVisibility(View.GONE);
                sec_stockiest_entry_layout.setVisibility(View.GONE);
                sec_expenses_entry_layout.setVisibility(View.GONE);
                first_wp_layout.setVisibility(View.VISIBLE);
                sec_atten_activity_entry_layout.setVisibility(View.VISIBLE);
                if (dcrStatus == 0) {
                    secondReasonsLayout.setVisibility(View.VISIBLE);
                } else {
                    secondReasonsLayout.setVisibility(View.GONE);
                }
                if (!activityMode.isEmpty() && activityMode.equalsIgnoreCase("single")) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        secondSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        secondSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {
                        for (DCRHeader dcrHeader1 : dcrHeaderList) {
                            if (dcrHeader1.getDCR_Status() == 1 || dcrHeader1.getDCR_Status() == 2) {
                                secondSubmitButton.setVisibility(View.GONE);
                                break;
                            } else {
                                secondSubmitButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else if (!activityMode.isEmpty() && (activityMode.equalsIgnoreCase("multiple") || activityMode.equalsIgnoreCase("restricted"))) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        secondSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        secondSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {

                        if (dcrStatus == 3 || dcrStatus == 0) {
                            secondSubmitButton.setVisibility(View.VISIBLE);
                        } else {
                            secondSubmitButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (flag == 1) {
            if (index == 1) {
                actionMenu.setVisibility(View.VISIBLE);
                actionA.setVisibility(View.GONE);
                first_total_doctor_visits_layout.setVisibility(View.VISIBLE);
                first_total_pending_doctor_visits_layout.setVisibility(View.VISIBLE);
                first_wp_layout.setVisibility(View.VISIBLE);
                first_cp_layout.setVisibility(View.VISIBLE);
                first_chemist_entry_layout.setVisibility(View.VISIBLE);
                first_rcpa_entry_layout.setVisibility(View.VISIBLE);
                first_stockiest_entry_layout.setVisibility(View.VISIBLE);
                first_expense_entry_layout.setVisibility(View.VISIBLE);
                first_atten_activity_entry_layout.setVisibility(View.GONE);
                if (dcrStatus == 0) {
                    firstReasonsLayout.setVisibility(View.VISIBLE);
                } else {
                    firstReasonsLayout.setVisibility(View.GONE);
                }
                if (!activityMode.isEmpty() && activityMode.equalsIgnoreCase("single")) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        firstSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        firstSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {
                        for (DCRHeader dcrHeader1 : dcrHeaderList) {
                            if (dcrHeader1.getDCR_Status() == 1 || dcrHeader1.getDCR_Status() == 2) {
                                firstSubmitButton.setVisibility(View.GONE);
                                break;
                            } else {
                                firstSubmitButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else if (!activityMode.isEmpty() && (activityMode.equalsIgnoreCase("multiple") || activityMode.equalsIgnoreCase("restricted"))) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        firstSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        firstSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {

                        if (dcrStatus == 3 || dcrStatus == 0) {
                            firstSubmitButton.setVisibility(View.VISIBLE);
                        } else {
                            firstSubmitButton.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (index == 2) {
                actionMenu.setVisibility(View.INVISIBLE);
                sec_total_doctor_visits_layout.setVisibility(View.VISIBLE);
                sec_total_pending_doctor_visits_layout.setVisibility(View.VISIBLE);
                sec_wp_layout.setVisibility(View.VISIBLE);
                sec_cp_layout.setVisibility(View.VISIBLE);
                sec_chemist_entry_layout.setVisibility(View.VISIBLE);
                sec_rcpa_entry_layout.setVisibility(View.VISIBLE);
                sec_stockiest_entry_layout.setVisibility(View.VISIBLE);
                sec_expenses_entry_layout.setVisibility(View.VISIBLE);
                sec_atten_activity_entry_layout.setVisibility(View.GONE);
                if (dcrStatus == 0) {
                    secondReasonsLayout.setVisibility(View.VISIBLE);
                } else {
                    secondReasonsLayout.setVisibility(View.GONE);
                }
                Log.d("Second Status", dcrStatus + "");
                if (!activityMode.isEmpty() && activityMode.equalsIgnoreCase("single")) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        secondSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        secondSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {
                        for (DCRHeader dcrHeader1 : dcrHeaderList) {
                            if (dcrHeader1.getDCR_Status() == 1 || dcrHeader1.getDCR_Status() == 2) {
                                secondSubmitButton.setVisibility(View.GONE);

                                break;
                            } else {
                                secondSubmitButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else if (!activityMode.isEmpty() && (activityMode.equalsIgnoreCase("multiple") || activityMode.equalsIgnoreCase("restricted"))) {
                    if (dcrHeaderList.size() == 1 && (dcrStatus == 3 || dcrStatus == 0)) {
                        secondSubmitButton.setVisibility(View.VISIBLE);
                    } else {
                        secondSubmitButton.setVisibility(View.GONE);
                    }
                    if (dcrHeaderList.size() == 2) {

                        if (dcrStatus == 3 || dcrStatus == 0) {
                            secondSubmitButton.setVisibility(View.VISIBLE);
                        } else {
                            secondSubmitButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Exact, case-sensitive inverse of getFlagName; any other label returns 0.
     */
    public int getFlagNumber(String flag) {

        int temp = 0;
        switch (flag) {
            case "Field":
                temp = 1;
                break;
            case "Office":
                temp = 2;
                break;
            case "Not Working":
                temp = 3;
                break;
        }
        return temp;
    }

    /**
     * Labels compared by the card click handlers and getFlagNumber; an unknown flag gives an empty
     * string.
     */
    public String getFlagName(int flag) {
        String temp = "";
        switch (flag) {
            case 1:
                temp = "Field";
                break;
            case 2:
                temp = "Office";
                break;
            case 3:
                temp = "Not Working";
                break;
        }
        return temp;
    }

    /**
     * Status 0 to 3 map to the names shown on the cards; other values give an empty string.
     */
    public String getdcrStatusName(int flag) {
        String temp = "";
        switch (flag) {
            case 0:
                temp = "Unapproved";
                break;
            case 1:
                temp = "Applied";
                break;
            case 2:
                temp = "Approved";
                break;
            case 3:
                temp = "Draft";
                break;
        }
        return temp;
    }


    /**
     * num is zero-based. The day is set to 1 before the month so a day such as 31 cannot roll the
     * month forward: day 31 set to month index 1 would otherwise land in the following month.
     */
    public static String getMonthShortName(int num, Context context) {

        if (num < 0 || num >= 12) {
            return "";
        }

        try {
            Calendar cal = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(context);

            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, num);

            // The US locale keeps the abbreviation in English whatever the device language.
            SimpleDateFormat month_date = new SimpleDateFormat("MMM", Locale.US);
            return month_date.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void setTitle() {
        mTvCurrentMonthAndYear.setText("");
    }

    public static Date convertStringToDate(String dateString, String pattern) throws ParseException {
        // Uses the default locale and throws ParseException on text that does not match the
        // pattern.
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.parse(dateString);
    }

    /**
     * Builds the navigation titles for the previous, current and next month of the last DCR date.
     */
    private ArrayList<String> getMonthsList() {

        ArrayList<String> months = new ArrayList<>();
        Calendar dcrLastDateCal = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getActivity());

        // currentMonth is stored one-based here for onMonthChange.
        int CurrentYear = dcrLastDateCal.get(Calendar.YEAR);
        int currentMonthNumber = dcrLastDateCal.get(Calendar.MONTH) + 1;
        currentMonth = currentMonthNumber;
        String CurrentmonthName = getMonthShortName(currentMonthNumber - 1, getActivity()) + " - " + String.valueOf(CurrentYear);

        // Steps back one month, then forward two from there, landing on the month after the
        // original; the year is read after each step, so a January date gives December of the
        // previous year and February of the same year.
        dcrLastDateCal.add(Calendar.MONTH, -1);
        int prevMonthYear = dcrLastDateCal.get(Calendar.YEAR);
        String PreviousmonthName = getMonthShortName(dcrLastDateCal.get(Calendar.MONTH) + 1 - 1, getActivity()) + " - " + String.valueOf(prevMonthYear);

        dcrLastDateCal.add(Calendar.MONTH, 2);
        int nexMonthYear = dcrLastDateCal.get(Calendar.YEAR);
        String NextmonthName = getMonthShortName(dcrLastDateCal.get(Calendar.MONTH) + 1 - 1, getActivity()) + " - " + String.valueOf(nexMonthYear);

        months.add(PreviousmonthName);
        months.add(CurrentmonthName);
        months.add(NextmonthName);

        return months;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem hourlyReportItem = menu.findItem(R.id.send_hourly_report);
        MenuItem hourlyReportCustomerItem = menu.findItem(R.id.getHourlyReports);
        MenuItem item = menu.findItem(R.id.dcr_refresh);

        PrivilegeUtil privilegeUtil = new PrivilegeUtil(getActivity());
        // The refresh item shows only when ALLOWING_DCR_REFRESH is YES.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.ALLOWING_DCR_REFRESH.name()).equalsIgnoreCase("YES")) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        String hourlyReportEnabledPriv = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name());
        hourlyReportEnabledPriv = hourlyReportEnabledPriv == null ? "No" : hourlyReportEnabledPriv;
        // The send-hourly-report item is hidden in both branches.
        if (hourlyReportEnabledPriv != null && hourlyReportEnabledPriv.equalsIgnoreCase("YES")) {
            hourlyReportItem.setVisible(false);
        } else {
            hourlyReportItem.setVisible(false);
        }

        // The hourly customer item is shown and retitled only when both hourly report and geo
        // location privileges are YES; otherwise its visibility comes from the menu resource.
        if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.HOURLY_REPORT_ENABLED.name()).equalsIgnoreCase("YES") && privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.APP_GEO_LOCATION_MANDATORY.name()).equalsIgnoreCase("YES")) {
            hourlyReportCustomerItem.setVisible(true);
            hourlyReportCustomerItem.setTitle("Get Hourly Report Customers");
        } else {
            hourlyReportItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        switch (id) {
            case R.id.action_calendar_help:
                startActivity(new Intent(getActivity(), CalendarHelpActivity.class));
                break;
            case R.id.action_today:
                mFlexibleCalendarView.goToCurrentDay();
                break;
            case R.id.dcr_delete:
                // Opening deletion finishes the host activity, so the calendar is rebuilt when the
                // user comes back.
                startActivity(new Intent(getActivity(), DeleteDCRActivity.class));
                mActivity.finish();
                break;
            case R.id.dcr_refresh:
                mActivity.gotoDCRRefresh();
                break;
            case R.id.dcr_tpfreezeandlockrelease: {
                FragmentActivity context = getActivity();
                // Offers the lock release and PR freeze release download; confirming with network
                // checks the user's session with code 1, and without network only the message
                // dialog is hidden.
                new FancyAlertDialog.Builder(context)
                        .setTitle("Release")
                        .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                        .setMessage("Do you want to download PR Freeze Release & DVR Lock Release ?")
                        .setNegativeBtnText("Cancel")
                        .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                        .setPositiveBtnText("Download")
                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                        .setAnimation(Animation.SLIDE)
                        .isCancellable(false)
                        .setIcon(R.mipmap.ic_cal_lock, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick(String text) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {

                                    checkUserAuthentication(1);
                                } else {
                                    hideMessageDialog();
                                }
                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick(String text) {
                            }
                        })
                        .build();

                break;
            }
            case R.id.dcr_unapproved: {
                FragmentActivity context = getActivity();
                // Offers the unapproved entry refresh; confirming with network checks the session
                // with code 2.
                new FancyAlertDialog.Builder(context)
                        .setTitle("UnApproved DVR Refresh")
                        .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                        .setMessage("Do you want to download UnApproved DVR &  DVR Refresh ?")
                        .setNegativeBtnText("Cancel")
                        .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                        .setPositiveBtnText("Download")
                        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                        .setAnimation(Animation.SLIDE)
                        .isCancellable(false)
                        .setIcon(R.drawable.ic_done_white_24dp, Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick(String text) {
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {

                                    checkUserAuthentication(2);
                                } else {
                                    hideMessageDialog();
                                }

                            }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick(String text) {
                            }
                        })
                        .build();

                break;
            }
            case R.id.getHourlyReports:
                showDatePickerToGetHourlyReport();
                break;
            case R.id.send_hourly_report:
                mActivity.sendHourlyReport();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirms the hourly report download for the chosen date; confirming with network checks the
     * session with code 3.
     */
    private void showPopUpTOGetHourlyREport(String displayDate) {
        FragmentActivity context = getActivity();
        new FancyAlertDialog.Builder(context)
                .setTitle("Hourly Report " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()))
                .setBackgroundColor(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                .setMessage("Do you want to download hourly report " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + "' s  for " + displayDate + "?")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground(Color.parseColor("#17487A"))  //Don't pass R.color.colorvalue
                .setPositiveBtnText("Download")
                .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  //Don't pass R.color.colorvalue
                .setAnimation(Animation.SLIDE)
                .isCancellable(false)
                .setIcon(R.drawable.ic_person_black_24dp, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick(String text) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            checkUserAuthentication(3);

                        } else {
                            hideMessageDialog();
                        }
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick(String text) {
                    }
                })
                .build();
    }

    /**
     * Downloads the hourly report customers for selectedHourlyReportDate and bulk inserts them; a
     * failure only hides the progress dialog.
     */
    private void getHourlyReportCustomer() {
        showProgressDialog("Getting Hourly Reports Customers");
        final DCRDoctorVisitRepository dcrDoctorVisitRepository = new DCRDoctorVisitRepository(mActivity);
        dcrDoctorVisitRepository.SetDCRDoctorVisitCB(new DCRDoctorVisitRepository.GetDCRDoctorVisitCB() {
            @Override
            public void getDCRDoctorVisitSuccessCB(List<DCRDoctorVisit> dcrDoctorVisitList) {
                hideProgressDialog();
                dcrDoctorVisitRepository.hourlyReportCustomerBulkInsert(dcrDoctorVisitList);
                showMessagebox(mActivity, "Hourly Reports " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Downloaded.", null, true);
            }

            @Override
            public void getDCRDoctorVisitFailureCB(String errorMessage) {
                hideProgressDialog();

            }
        });
        dcrDoctorVisitRepository.getHourlyReportsCustomers(selectedHourlyReportDate);

    }

    /**
     * Verifies the session before a download: code 1 runs the lock release download, 2 the
     * unapproved refresh and 3 the hourly customers. Invalid user and password change failures
     * open their dialogs. Without network the request is not sent.
     */
    private void checkUserAuthentication(final int isfrom) {
        hideMessageDialog();
        showProgressDialog("Checking User Authentication.");
        UserRepository userRepository = new UserRepository(mActivity);
        userRepository.setListner(new UserRepository.UserAuthenticationWithSessionIdAPICallBackListener() {
            @Override
            public void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> user) {
                if (user != null && user.size() > 0) {
                    hideProgressDialog();
                    if (isfrom == 1) {
                        downloadUnlockedDcr();
                    } else if (isfrom == 2) {
                        downloadUnApprovedDCR();
                    } else if (isfrom == 3) {
                        getHourlyReportCustomer();
                    }
                } else {
                    hideProgressDialog();
                    showMessagebox(mActivity, "You are not active. Please check and retry.", null, true);
                }
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String error) {
                hideProgressDialog();
                AppUtil.userAuthenticationDialog(mActivity);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String error) {
                hideProgressDialog();
                AppUtil.userAuthenticationPasswordDialog(mActivity);
            }

            @Override
            public void getCheckUserAuthenticationWithSessionIdFailureCB(String errorMessage) {
                hideProgressDialog();
                Toast.makeText(mActivity, "" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            userRepository.checkUserExistsWithSessionID();
        }
    }

    private void downloadUnApprovedDCR() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Passes empty dates; the repository decides what range that means.
            uploadDCRRefresh("", "");
        }
    }

    /**
     * On success the calendar rows are reloaded, a message is shown and the selected day is
     * rendered again.
     */
    private void uploadDCRRefresh(String fromDate, String toDate) {
        showProgressDialog("Getting DVR's details");

        UploadDCRRepository uploadDCRRepository = new UploadDCRRepository(getActivity());
        uploadDCRRepository.setDowloadCalenderData(new UploadDCRRepository.DownloadCalenderCB() {
            @Override
            public void downloadCalenderSuccessCB() {
                hideProgressDialog();
                getCalenderDates();
                showMessagebox(mActivity, "DVR details Downloaded Successfully.", null, true);
                setEvents(selectedYear, selectedMonth, selecteddate);
            }

            @Override
            public void downloadCalenderFailureCB() {
                showMessagebox(mActivity, "Error Occurred while downloading DVR details.", null, true);
                hideProgressDialog();
            }
        });
        uploadDCRRepository.downloadCalenderData(getActivity(), fromDate, toDate);


    }

    private void downloadUnlockedDcr() {
        showProgressDialog("Getting DVR Lock Release & PR Freeze Release");
        // Local lock leaves are cleared and replaced only in the success callback. The PR
        // unfreeze dates download follows either way on success.
        final DCRCalendarRepository dcrCalendarRepository = new DCRCalendarRepository(getActivity());
        dcrCalendarRepository.setDCRCalendarAPICB(new DCRCalendarRepository.DCRCalendarAPICB() {
            @Override
            public void getDCRCalendarAPISuccessCB(List<DCRCalendar> dcrCalendarList) {

                // Deletion uses the fragment's repository field while the insert uses the local
                // one.
                MonthViewFragment.this.dcrCalendarRepository.deleteAllLockLeaves();
                if (dcrCalendarList != null && dcrCalendarList.size() > 0) {
                    dcrCalendarRepository.insertLockLeaves(dcrCalendarList);
                }
                downloadTPUnFreezedDates();
            }

            @Override
            public void getDCRCalendarAPIFailureCB(String errorMessage) {
                hideProgressDialog();
            }
        });
        dcrCalendarRepository.getLockLeavesFromAPI(PreferenceUtils.getCompanyCode(getActivity()), PreferenceUtils.getUserCode(getActivity()), PreferenceUtils.getRegionCode(getActivity()));
    }

    /**
     * Downloads PR unfreeze dates, stores any received, reloads the calendar rows and reapplies
     * the lock rule for the last tapped card.
     */
    private void downloadTPUnFreezedDates() {
        final TourPlannerRepository mTourPlannerRepository = new TourPlannerRepository(getActivity());
        mTourPlannerRepository.SetTPDatesCB(new TourPlannerRepository.GetTPDatesCB() {
            @Override
            public void getTPDatesSuccessCB(List<TPUnfreezeDates> tpUnfreezeDates) {


                if (tpUnfreezeDates != null) {
                    mTourPlannerRepository.TPUnfreezeDatesBulkInsert(tpUnfreezeDates);
                }
                hideProgressDialog();
                getCalenderDates();
                hideSubmitButton(isFromEvent);

                showMessagebox(mActivity, "DVR Lock Release & PR Freeze Release is Downloaded Successfully.", null, true);

            }

            @Override
            public void getTPDateFailureCB(String errorMessage) {
                hideProgressDialog();
            }
        });
        mTourPlannerRepository.getTPUnfreezeDatesFromAPI(getTPParameter61());
    }

    private TPParameterV61 getTPParameter61() {
        TPParameterV61 mTPParameter = new TPParameterV61();
        mTPParameter.CompanyCode = PreferenceUtils.getCompanyCode(getActivity());
        mTPParameter.UserCode = PreferenceUtils.getUserCode(getActivity());
        mTPParameter.RegionCode = PreferenceUtils.getRegionCode(getActivity());
        // Requests unfreeze dates of every status.
        mTPParameter.TPStatus = "ALL";

        return mTPParameter;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Skips navigation triggered by a month swipe; the list always shows previous, current and next month
        if (!isNextMonthSwiped)
            switch (itemPosition) {
                case 0:
                    // Every choice first returns to the calendar's current month and then steps,
                    // so the result does not depend on where the calendar was before.
                    mFlexibleCalendarView.goToCurrentMonth();
                    mFlexibleCalendarView.moveToPreviousMonth();
                    mSelectedFragmentIndex = itemPosition;
                    break;
                case 1:
                    mFlexibleCalendarView.goToCurrentMonth();
                    mSelectedFragmentIndex = itemPosition;
                    break;
                case 2:
                    mFlexibleCalendarView.goToCurrentMonth();
                    mFlexibleCalendarView.moveToNextMonth();
                    mSelectedFragmentIndex = itemPosition;
                    break;
            }
        isNextMonthSwiped = false;
        // Returns false, leaving the event unhandled as far as the action bar is concerned.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Offers to download the PR details of the selected day or its whole month before the DVR entry.
     */
    public void showPopupforTPDownload(final String dateFormat, final int dcrFlag, final boolean isDraft, final int dcrId,
                                       final Intent activityIntent, boolean showSkip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialogView = mActivity.getLayoutInflater().inflate(R.layout.alert_tp_download_option, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView dialogText = (TextView) dialogView.findViewById(R.id.text_dialog);
        final CustomFontTextView downloadFullMonthButton = (CustomFontTextView) dialogView.findViewById(R.id.download_full_month_button);
        final CustomFontTextView downloadTodayButton = (CustomFontTextView) dialogView.findViewById(R.id.download_today_button);
        // Button captions come from selectedDate: the full day for the single-day option and the
        // text from index 3 on for the month option.
        convertedDateString = DateHelper.getDisplayFormat(selectedDate, "dd-MM-yyyy");
        downloadFullMonthButton.setText("Download Full Month Data  (" + convertedDateString.substring(3) + ")");
        downloadTodayButton.setText("Download For ( " + convertedDateString + ")");
        dialogText.setText("You don\u2019t have PR details for selected date in your device. Would you like to download the PR details.?");
        CustomFontTextView skipButton = (CustomFontTextView) dialogView.findViewById(R.id.skip_button);
        // Non-cancelable: the user must pick a download or, when shown, skip.
        if (showSkip) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.GONE);
        }
        downloadFullMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both download buttons do nothing without network, leaving the dialog open; each
                // sets isfullMontRequired first so the request range matches the choice.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    isfullMontRequired = true;
                    showProgressDialog("PR downloading..");
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    checkedTPDownload(downloadFullMonthButton.getText().toString(), dateFormat, dcrFlag, isDraft, dcrId, activityIntent);
                }
            }
        });
        downloadTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    isfullMontRequired = false;
                    showProgressDialog("PR downloading..");
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    checkedTPDownload(downloadTodayButton.getText().toString(), dateFormat, dcrFlag, isDraft, dcrId, activityIntent);
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip closes the dialog and starts the entry without plan data.
                alertDialog.dismiss();
                gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Starts the PR download for the chosen range. The header callback, when it receives rows,
     * stores them and chains accompanists, SFC and doctors, ending in a gotoActivity decision; the
     * refresh callback below shows its own messages and makes the same decision.
     */
    public void checkedTPDownload(final String option, final String dateFormat, final int dcrFlag, final boolean isDraft, final int dcrId,
                                  final Intent activityIntent) {
        tourPlannerRepository.SetTPHeaderApproveCB(new TourPlannerRepository.GetTPHeaderApproveCB() {
            @Override
            public void GetTPHeaderApproveSuccessCB(List<TPHeader> tpHeaderList) {
                // No PR headers: buttons are re-enabled, a message names the day or month, and no
                // entry screen opens.
                if (tpHeaderList != null && tpHeaderList.size() > 0) {
                    tourPlannerRepository.TPHeaderInsertFromDCR(tpHeaderList);
                    getTPAccompanists(option, dateFormat, dcrFlag, isDraft, dcrId, activityIntent);
                } else {
                    actionA.setEnabled(true);
                    actionB.setEnabled(true);
                    actionC.setEnabled(true);
                    hideProgressDialog();
                    if (!isfullMontRequired) {
                        Toast.makeText(mActivity, "No PR Available for " + convertedDateString, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mActivity, "No PR available for the month of " + convertedDateString.substring(3), Toast.LENGTH_LONG).show();
                    }
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            }

            @Override
            public void GetTPHeaderApproveFailureCB(String errorMessage) {
                Log.d("PR Header Error", "" + errorMessage);
            }
        });
        TPRefreshRepository tpRefreshRepository = new TPRefreshRepository(mActivity);
        mActivity.showProgressDialog(R.string.loading);
        tpRefreshRepository.setGetTPRefresh(new TPRefreshRepository.GetTPRefresh() {
            @Override
            public void GetTPRefreshSuccess() {
                mActivity.hideProgressDialog();
                if (!isfullMontRequired) {
                    if (tourPlannerRepository.isThisDateHaveApprovedTP(dateFormat) > 0) {
                        Toast.makeText(mActivity, "PR data successfully downloaded for " + convertedDateString, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mActivity, "No approved PR found for " + convertedDateString, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mActivity, "PR data successfully downloaded for the month of " + convertedDateString.substring(3), Toast.LENGTH_LONG).show();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                hideProgressDialog();
                actionMenu.collapseImmediately();
                String approvalNeeded = privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ENTRY_TP_APPROVAL_NEEDED.name());
                String holidayDate = new HolidayRepository(mActivity).getHolidayName(dateFormat);
                // With approval needed, the entry opens on a weekend that is not a holiday or when
                // an approved TP now exists; otherwise nothing more happens and the user stays
                // here.
                if (approvalNeeded.equalsIgnoreCase("YES")) {
                    if (dcrCalendarRepository.checkIsWeekEndOrNot(dateFormat) > 0 && TextUtils.isEmpty(holidayDate)) {
                        gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
                    } else if (tourPlannerRepository.isThisDateHaveApprovedTP(dateFormat) > 0) {
                        gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
                    }
                } else {
                    gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
                }
            }

            @Override
            public void GetTPRefreshFailure(String errorMessage) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity, errorMessage + convertedDateString, Toast.LENGTH_LONG).show();
                // A refresh failure still opens the entry screen after showing the error with the
                // date.
                gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
            }
        });
        tpRefreshRepository.refreshTPHeaders(getTpParameterObject(dateFormat));
    }

    private void getTPAccompanists(final String option, final String dateFormat, final int dcrFlag, final boolean isDraft, final int dcrId,
                                   final Intent activityIntent) {
        tourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpAccompanistList) {
                if (tpAccompanistList != null && tpAccompanistList.size() > 0) {
                    tourPlannerRepository.TPAccompanistInsertFromDCR(tpAccompanistList);
                }
                getTPSFCDetails(option, dateFormat, dcrFlag, isDraft, dcrId, activityIntent);
            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String errorMessage) {
                hideProgressDialog();
                mActivity.showErrorDialog(errorMessage);
            }
        });
        // Both branches send the same request; getTpParameterObject already reads
        // isfullMontRequired to choose a day or month range.
        if (isfullMontRequired) {
            tourPlannerRepository.GetTPAccompanistDetails(getTpParameterObject(dateFormat));
        } else {
            tourPlannerRepository.GetTPAccompanistDetails(getTpParameterObject(dateFormat));
        }
    }

    private void getTPSFCDetails(final String option, final String dateFormat, final int dcrFlag, final boolean isDraft, final int dcrId,
                                 final Intent activityIntent) {
        tourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpsfcList) {
                if (tpsfcList != null && tpsfcList.size() > 0) {
                    tourPlannerRepository.TPSFCBulkInsertFromDCR(tpsfcList);
                    // Records whether SFC rows arrived, which the doctor step uses to pick its
                    // message.
                    notDataFounded = false;
                } else {
                    notDataFounded = true;
                }
                getTPDoctors(option, dateFormat, dcrFlag, isDraft, dcrId, activityIntent);
            }

            @Override
            public void GetTpSFCFailureCB(String errorMessage) {
                mActivity.showErrorDialog(errorMessage);
                hideProgressDialog();
            }
        });
        if (isfullMontRequired) {
            tourPlannerRepository.getTPSFCDetailsUserPerDayReportFromAPIV61(getTpParameterObject(dateFormat));
        } else {
            tourPlannerRepository.getTPSFCDetailsUserPerDayReportFromAPIV61(getTpParameterObject(dateFormat));
        }
    }

    /**
     * Stores the downloaded doctors, shows a message chosen by notDataFounded and the range,
     * closes the dialog and menu, then applies the same approval rule as the refresh callback
     * before opening the entry screen.
     */
    private void getTPDoctors(String option, final String dateFormat, final int dcrFlag, final boolean isDraft, final int dcrId,
                              final Intent activityIntent) {
        tourPlannerRepository.setTpDoctorDetails(new TourPlannerRepository.GetTpDoctorDetails() {
            @Override
            public void GetTpDoctorSuccess(List<TPDoctors> tpDoctorsList) {
                if (tpDoctorsList != null && tpDoctorsList.size() > 0) {
                    tourPlannerRepository.TPDoctorsBulkInsertFromDCR(tpDoctorsList);
                }
                if (notDataFounded) {
                    if (!isfullMontRequired) {
                        Toast.makeText(mActivity, "No approved PR found for " + convertedDateString, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mActivity, "No approved PR found for the month of " + convertedDateString.substring(3), Toast.LENGTH_LONG).show();
                    }
                } else if (!isfullMontRequired) {
                    Toast.makeText(mActivity, "PR data successfully downloaded for " + convertedDateString, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, "PR data successfully downloaded for the month of " + convertedDateString.substring(3), Toast.LENGTH_LONG).show();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                actionMenu.collapseImmediately();
                hideProgressDialog();
                String holidayDate = new HolidayRepository(mActivity).getHolidayName(dateFormat);
                if (privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DCR_ENTRY_TP_APPROVAL_NEEDED.name()).equalsIgnoreCase("YES")) {
                    if (dcrCalendarRepository.checkIsWeekEndOrNot(dateFormat) > 0 && TextUtils.isEmpty(holidayDate)) {
                        gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
                    } else if (tourPlannerRepository.isThisDateHaveApprovedTP(dateFormat) > 0) {
                        gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
                    }
                } else {
                    gotoActivity(dcrFlag, dcrId, isDraft, activityIntent);
                }
            }

            @Override
            public void GetTpDoctorFailure(String errorMessage) {
                mActivity.showErrorDialog(errorMessage);
            }
        });
        if (isfullMontRequired) {
            tourPlannerRepository.getTpDoctorDetailsV61FromAPI(getTpParameterObject(dateFormat));
        } else {
            tourPlannerRepository.getTpDoctorDetailsV61FromAPI(getTpParameterObject(dateFormat));
        }
    }

    /**
     * Removes the stored PR data for the parameter's range in this order: doctors, SFC,
     * accompanists, then headers.
     */
    public void deleteRecords(TPParameterV61 tpParameter) {
        tourPlannerRepository.deleteTPDoctorsforMonth(tpParameter);
        tourPlannerRepository.deleteTPSFCforMonth(tpParameter);
        tourPlannerRepository.deleteTPAccompanistMonth(tpParameter);
        tourPlannerRepository.deleteTPHeadersforMonth(tpParameter);
    }

    /**
     * Builds the PR request for either the whole month of the given date or the date alone.
     */
    public TPParameterV61 getTpParameterObject(String date) {
        // One shared object is reused, so every call overwrites the previous fields and earlier
        // holders of the reference see the change.
        if (mTPParameterV61 == null) {
            mTPParameterV61 = new TPParameterV61();
        }
        mTPParameterV61.setCompanyCode(PreferenceUtils.getCompanyCode(mActivity));
        mTPParameterV61.setUserCode(PreferenceUtils.getUserCode(mActivity));
        mTPParameterV61.setRegionCode(PreferenceUtils.getRegionCode(mActivity));
        // Requests plans with status 1 only.
        mTPParameterV61.setTPStatus("1,");
        if (isfullMontRequired) {
            // false gives the StartDate and true the EndDate of the month containing the date.
            mTPParameterV61.setStartDate(DateHelper.getStartOrLastDate(date, false));
            mTPParameterV61.setEndDate(DateHelper.getStartOrLastDate(date, true));
        } else {
            mTPParameterV61.setStartDate(date);
            mTPParameterV61.setEndDate(date);
        }
        return mTPParameterV61;
    }

    /**
     * Limits the picker to the last 30 days up to today. The maximum is today at midnight, made by
     * formatting and re-parsing the date; the minimum keeps the current time. A picked date is
     * looked up for an existing entry before any download is offered.
     */
    private void showDatePickerToGetHourlyReport() {

        Calendar maxCalendar = Calendar.getInstance();
        Date today = maxCalendar.getTime();
        maxCalendar.setTime(DateHelper.convertStringToDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today), "yyyy-MM-dd"));
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.DAY_OF_MONTH, -30);


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateHelper.convertStringToDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today), "yyyy-MM-dd"));
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                // Formats as yyyy-MM-dd with the default locale, the form getSelectedDateStatus
                // and the download call receive.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                selectedHourlyReportDate = dateFormat.format(cal.getTime());
                int status = dcrHeaderRepository.getSelectedDateStatus(selectedHourlyReportDate);
                ShowAlertTOGetHourlyREport(status);


            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setMinDate(minCalendar);
        datePickerDialog.setMaxDate(maxCalendar);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.vibrate(false);
        datePickerDialog.show(mActivity.getFragmentManager(), "Date");

    }


    private void ShowAlertTOGetHourlyREport(int status) {
        String displayFormatConfig = new ConfigSettingsUtil(getActivity()).GetConfigValue(ConfigSettingsUtil.Config.DATE_DISPLAY_FORMAT.name());

        // Statuses 0, 1 and 2 mean an entry already exists and block the download; status 3, a
        // draft, must be deleted first; any other value offers the download, with the date in the
        // configured display format.
        if (status == 1 || status == 2 || status == 0) {
            showAlertCustomDialog("You have already entered the dvr.");
        } else if (status == 3) {
            showAlertCustomDialog("You dvr has been in draft,please delete your dvr to download hourly report " + privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()));
        } else {
            String date = DateHelper.getDisplayFormatFromConfig(selectedHourlyReportDate, "yyyy-MM-dd", displayFormatConfig);
            showPopUpTOGetHourlyREport(date);
        }
    }
}
