/*
 * Shows a tour-plan calendar with a three-month picker, displays the plan stored for the selected
 * date, and starts the entry, edit and delete flows for that date. onCreate builds the
 * repositories and the month spinner, loads the saved TP headers to mark the calendar, and binds
 * today's plan. Date taps and month swipes then drive onTPDateClick and onMonthChange, which keep
 * the spinner and the detail panel in step. The selected date's header is held both in the
 * currentTPHeader field and as the repository's current TP object, and the insert, edit and delete
 * paths rewrite both before opening a screen. Detail sections load through repository callbacks
 * registered just before each query.
 */
package com.belvotec.pevonia.tourplanner.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.SelectedDateItem;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.TPLeaveEntryActivity;
import com.belvotec.pevonia.TPRefreshActivity;
import com.belvotec.pevonia.TPUploadActivity;
import com.belvotec.pevonia.calendar.MonthViewFragment;
import com.belvotec.pevonia.calendar.model.TPCustomCalendarView;
import com.belvotec.pevonia.db.HolidayRepository;
import com.belvotec.pevonia.db.PrepareMyDeviceRepository;
import com.belvotec.pevonia.db.TourPlannerRepository;
import com.belvotec.pevonia.eDetailing.DigitalAssetListActivity;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.Customer;
import com.belvotec.pevonia.models.TPAccompanist;
import com.belvotec.pevonia.models.TPDoctors;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.models.TPSFC;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;
import com.belvotec.pevonia.utils.Logger;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This activity is TP UI Main Activity. In this activity Calendar is a Parent
 * view.
 */
public class NewTPActivity extends RootActivity
        implements ActionBar.OnNavigationListener, FlexibleCalendarView.OnTPDateClickListener,  FlexibleCalendarView.OnMonthChangeListener,
        View.OnClickListener
{
    /**
     * Trace logger used alongside android.util.Log for exception and debug messages.
     */
    private static final LogTracer LOG_TRACER = LogTracer.instance(NewTPActivity.class);
    /**
     * Rebuilt on every onBindCalenderDates call from the current tpHeaderModelList. It is both the
     * calendar's view and its event data provider.
     */
    private TPCustomCalendarView mCustomCalendarView;


    public ActionBar mActionBar;
    public boolean isDropDownEnable;

    /**
     * The same object as this, kept for inner callbacks and helper constructors that take a
     * Context.
     */
    Context context = this;
    private int mSelectedFragmentIndex = 2;
    /**
     * The package-access view fields below are assigned by NewTPActivity$$ViewBinder during
     * ButterKnife.bind in onCreate. accompanistParentView and placeDetailsParentView are instead
     * looked up by id in setUpToolBarAndOnClickListener.
     */
    RelativeLayout headerLabelView;

    View emptyHeaderlayout;
    View headerLabelChildView;
    RelativeLayout contentLayout;
    RelativeLayout mainContentParentlayout;
    CustomFontTextView headerViewText;
    CustomFontTextView headerViewValue;
    CustomFontTextView tpHeaderSelectedDate;
    CustomFontTextView emptyTpHeaderSelectedDate;
    CustomFontTextView emptyHeaderTPStatusText;
    CustomFontTextView emptyHeaderTPStatusValue;

    CustomFontTextView callObjective;
    CustomFontTextView activityName;
    CustomFontTextView workCategory;
    CustomFontTextView workCategoryTextview;
    CustomFontTextView tvActivityLabel;

    CustomFontTextView doctorDetailsTextView;

    Toolbar toolbar;
    FlexibleCalendarView mFlexibleCalendarView;

    LinearLayout doctorDetailsLl;

    View tpEmptyView;

    FloatingActionsMenu fabParent;
    FloatingActionButton fabField;
    FloatingActionButton fabAttendance;
    FloatingActionButton fabLeave;

    View fadeParentView;
    View accompanistParentView;
    View placeDetailsParentView;

    CustomFontTextView mEdit;
    CustomFontTextView mDelete;
    View editAndSubmit;

    DateHelper dateHelper;
    HolidayRepository holidayRepository;
    /**************************************************************************************************************/
    // Repository
    TourPlannerRepository mTourPlannerRepository;
    /**
     * Created in setUpToolBarAndOnClickListener. The later onCreate steps read privileges through
     * it, so setup has to run first.
     */
    PrivilegeUtil mPrivilegeUtil;
    PrepareMyDeviceRepository prepareMyDeviceRepository;

    // Model
    int selectedDatePosition;
    /**
     * Parsed from the CP_VISIT_FREQENCY_IN_TP privilege; if the parse throws, the catch in setup
     * leaves it at 0. When it is 0, weekend and holiday dates keep the FAB menu, and an entry on
     * such a date updates the stored header's entry id rather than inserting a new row.
     */
    int tpVisitFrequentCount = 0;
    String doctorCaptionDisplayName;
    boolean isScrollEnable;
    /**
     * tpEntryOptions lists the entry kinds whose floating buttons are shown. DCRDate is read from
     * preferences during setup.
     */
    String tpEntryOptions, DCRDate;
    String selectedDate;
    /**
     * The in-memory header for the selected date, reset on each date change and edited by
     * insertTPHeader and deleteTPHeader. When a stored row exists for the date, the repository's
     * current object is that row and not this object.
     */
    TPHeader currentTPHeader;
    /**
     * Holds the three spinner months after setup, at positions 0 to 2, with zero-based month
     * numbers. Both the spinner adapter and setSelectedPosition read it.
     */
    ArrayList<CalenderModel> calenderModelList = new ArrayList<CalenderModel>();
    /**
     * The headers that mark the calendar. It starts as an empty list in setup and is replaced only
     * when a load returns at least one header, so an empty result keeps the previous markers.
     */
    List<TPHeader> tpHeaderModelList;
    boolean isNextMonthSwiped;
    int currentMonth;
    /**
     * Positions in tpHeaderModelList where a month's first day falls, appended by
     * setCurrentDatePosition.
     */
    ArrayList<Integer> newMonthStartPosition;
    /**
     * Set in insertTPHeader just before the save call, and read back in its success callback to
     * decide whether the returned row id becomes the entry id.
     */
    boolean isNewEntry;
    /**
     * Request code for the three entry screens; onActivityResult reloads the calendar markers when
     * one of them returns.
     */
    int REFRESH_CALENDAR_RESULT = 100;
    /**
     * The last place and doctor lists from the repository. The row builders iterate these fields,
     * not the callback arguments.
     */
    List<TPSFC> tpsfcList;
    List<TPDoctors> tpDoctorsList;


    /**
     * The steps run in order inside one try, and setup creates the repositories the later steps
     * use. A throw in any step skips every step after it, although setup and the calendar load
     * catch their own errors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tp);
        ButterKnife.bind(this);

        try {
            setUpToolBarAndOnClickListener();
            tpCalenderFunctions();
            checkTPEntryPrivilege();
            onClickListener();
            getCurrentDateData();

            // The subtitle shows the yyyy-MM-dd string that getCurrentDateData has just stored as
            // the selected date.
            getSupportActionBar().setSubtitle(getSelectedDate());

        }catch (Exception e) {
            Log.e( "TpPlanner", "Exception " + e );
            LOG_TRACER.d("parm exception from create " + e);
        }
    }

    /**
     * Rebinds the detail panel from the repository's current TP object, which an entry screen may
     * have changed. A null object leaves the panel as it was, because bindTPDataForSelectedDate
     * ignores null. The local variable does not touch the currentTPHeader field.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            TPHeader currentTPHeader = mTourPlannerRepository.getCurrentTPObj(this);
            bindTPDataForSelectedDate(currentTPHeader);
        }catch (Exception e) {
            Log.e( "TpPlanner", "Exception " + e );
            LOG_TRACER.d("parm exception from create " + e);
        }
    }

    /**
     * Loads the calendar markers and moves to today's month. Errors are logged and not rethrown,
     * so onCreate continues.
     */
    private void tpCalenderFunctions(){

        try{
            getLocalTPDates(true);

        }catch (Exception e){
            LOG_TRACER.e("TP_Activity", "On_resume", "", "", "Error : " + Log.getStackTraceString(e).toString(), context);
        }
    }

    /**
     * Registers the callbacks, then starts the query with getTPDates. Registration must come first
     * because getTourPlannerHeaderDetails installs its own callback through the same SetTPHeaderCB
     * setter. true (from onCreate) moves the calendar to today; false (after a delete or an entry
     * screen) keeps the month on show.
     */
    private void getLocalTPDates(final boolean isCalenderShouldReload){

        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeaderList) {
                // A null or empty result keeps the list already held, but the calendar is still
                // rebuilt from it.
                if(tpHeaderList != null && tpHeaderList.size() > 0) {
                    tpHeaderModelList = new ArrayList<>(tpHeaderList);
                }
                onBindCalenderDates(isCalenderShouldReload);
            }

            @Override
            public void GetTPHeaderFailureCB(String error) {
                // Shows only a toast; the calendar keeps whatever adapter it had.
                Toast.makeText(NewTPActivity.this, "getTPCalenderDates " + error, Toast.LENGTH_SHORT).show();
            }
        });
        mTourPlannerRepository.getTPDates();

    }

    /**
     * Creates a fresh TPCustomCalendarView over tpHeaderModelList and reattaches it and both
     * listeners. refresh then redraws the grid with the new event data.
     */
    private void onBindCalenderDates(boolean isReload) {
        mCustomCalendarView = new TPCustomCalendarView(context, mFlexibleCalendarView, tpHeaderModelList);
        mFlexibleCalendarView.setCalendarView(mCustomCalendarView);
        mFlexibleCalendarView.setShowDatesOutsideMonth(false);
        mFlexibleCalendarView.setOnMonthChangeListener(this);
        mFlexibleCalendarView.setOnTPDateClickListener(this);
        mFlexibleCalendarView.setEventDataProvider(mCustomCalendarView);
        mFlexibleCalendarView.refresh();
        // Only a reload request jumps to today, so a refresh after an edit or a delete stays on
        // the month the user was viewing.
        if (isReload) {
            mFlexibleCalendarView.goToCurrentDay();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_with_refresh_and_more, menu);
        }catch (Exception e){
            LOG_TRACER.d("parm exception onCreateOptionsMenu " + e);
        }
        return true;
    }

    /**
     * Returns true for every item, handled or not. The refresh screen receives the selected date
     * string under Is_From_TP, while the entry screens put a boolean under that key. Upload
     * finishes this activity after starting its screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.tprefresh) {
            Intent intent = new Intent(this, TPRefreshActivity.class);
            intent.putExtra("Is_From_TP", getSelectedDate());
            startActivity(intent);
        }else if (item.getItemId() == R.id.upload) {
            startActivity(new Intent(this, TPUploadActivity.class));
            finish();
        }
        return true;
    }

    /**
     * After the default back handling, opens DashboardActivity and finishes, so leaving by back
     * always lands on the dashboard. The home arrow goes the same way through
     * onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    public boolean getIsScrollEnable() {
        return isScrollEnable;
    }

    public void setIsScrollEnable(boolean isScrollEnable) {
        this.isScrollEnable = isScrollEnable;
    }

    public int getSelectedDatePosition() {
        return selectedDatePosition;
    }

    public void setSelectedDatePosition(int selectedDatePosition) {
        this.selectedDatePosition = selectedDatePosition;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /**
     * Runs first in onCreate. It sets up the toolbar as a list-navigation action bar with the
     * three-month spinner, creates the repositories and privilege helper that later steps use, and
     * reads the visit-frequency privilege last. Any exception is logged and swallowed, so a
     * failing parse at the end leaves tpVisitFrequentCount at 0 with everything else already set
     * up.
     */
    private void setUpToolBarAndOnClickListener() {
        try {
            setSupportActionBar(toolbar);
            mActionBar = getSupportActionBar();

            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

            tpHeaderModelList = new ArrayList<>();
            mTourPlannerRepository = new TourPlannerRepository(this);
            prepareMyDeviceRepository = new PrepareMyDeviceRepository(this);
            mPrivilegeUtil = new PrivilegeUtil(this);
            holidayRepository = new HolidayRepository(this);

            DCRDate = PreferenceUtils.getDCRDate(this);

            // The spinner items are CalenderModel objects, so ArrayAdapter shows each item's
            // toString text.
            ArrayList<CalenderModel> dates = getMonthList();
            ArrayAdapter<CalenderModel> mSpinnerAdapter = new ArrayAdapter<CalenderModel>(this, R.layout.events_title_tp, R.id.events_tv_title, dates);
            mActionBar.setListNavigationCallbacks(mSpinnerAdapter, this);


            newMonthStartPosition = new ArrayList<>();

            accompanistParentView = findViewById(R.id.accompanistparentview);
            placeDetailsParentView = findViewById(R.id.placedetails);

            // Integer.parseInt throws on null or non-numeric text, and the catch below absorbs it.
            tpVisitFrequentCount = Integer.parseInt(mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.CP_VISIT_FREQENCY_IN_TP.name()));
        } catch (Exception e) {
            LOG_TRACER.d("parm exception setUpToolBarAndOnClickListener " + e);
        }
    }

    /**
     * Builds the three spinner months from the calendar returned for the last DCR date and appends
     * them to calenderModelList. Months are zero-based, as Calendar gives them, and wrap into the
     * next year. A base month of 10 gives 11, then 0 with the year plus one. A base month of 11
     * gives 0, then 1, both in the next year. currentMonth keeps the base month one-based.
     */
    ArrayList<CalenderModel> getMonthList() {
        ArrayList<String> spinner = new ArrayList<>();
        CalenderModel model = new CalenderModel();

        Calendar calendar =  FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(NewTPActivity.this);

        int currentYear = calendar.get(Calendar.YEAR);
        String monthNameForCurrent = MonthViewFragment.getMonthShortName(calendar.get(Calendar.MONTH), this);
        // Each label is the short month name from MonthViewFragment, then " - ", then the year.
        String currentMonthYear = monthNameForCurrent + " - " + currentYear;
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        CalenderModel calendarMode = new CalenderModel();
        calendarMode.setMonthAndYear(currentMonthYear);
        calendarMode.setMonth((calendar.get(Calendar.MONTH)));
        calendarMode.setPosition(0);
        calenderModelList.add(calendarMode);

        int nextMonthYear = calendar.get(Calendar.YEAR);
        int nextMonth = calendar.get(Calendar.MONTH) + 1;
        if(nextMonth >= 12){
            nextMonthYear = nextMonthYear + 1;
            nextMonth = 0;
        }
        String nextMonthNameForCurrent = MonthViewFragment.getMonthShortName(nextMonth, this);
        String nextMonth_Year = nextMonthNameForCurrent + " - " + nextMonthYear;
        CalenderModel nextCalendarMode = new CalenderModel();
        nextCalendarMode.setMonthAndYear(nextMonth_Year);
        nextCalendarMode.setMonth(nextMonth);
        nextCalendarMode.setPosition(1);
        calenderModelList.add(nextCalendarMode);

        int next_1_MonthYear = calendar.get(Calendar.YEAR);
        int next_1_Month = calendar.get(Calendar.MONTH) + 2;
        // Two months ahead can pass December by one or two: 12 wraps to 0 and 13 wraps to 1, each
        // in the following year.
        if(next_1_Month == 12){
            next_1_MonthYear = next_1_MonthYear + 1;
            next_1_Month = 0;
        }else if (next_1_Month == 13){
            next_1_MonthYear = next_1_MonthYear + 1;
            next_1_Month = 1;
        }

        String next_1_NameForCurrent = MonthViewFragment.getMonthShortName(next_1_Month, this);
        String next_1_Month_Year = next_1_NameForCurrent + " - " + next_1_MonthYear;
        CalenderModel next_1_CalendarMode = new CalenderModel();
        next_1_CalendarMode.setMonthAndYear(next_1_Month_Year);
        next_1_CalendarMode.setMonth(next_1_Month);
        next_1_CalendarMode.setPosition(2);
        calenderModelList.add(next_1_CalendarMode);

        spinner.add(currentMonthYear.trim());
        spinner.add(nextMonth_Year.trim());
        spinner.add(next_1_Month_Year.trim());
        return calenderModelList;
    }

    /**
     * Formats the current time as the short month, " - " and the year; the three-letter yyy
     * pattern prints the full year. Returns an empty string if formatting throws.
     */
    String getCurrentMonthAndYear() {
        String currentDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM - yyy");
            currentDate = sdf.format(Calendar.getInstance().getTime());
            Log.d("parm current date", currentDate);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception getCurrentDate " + e);
        }
        return currentDate;
    }

    /**
     * Spinner positions 0 to 2 match the CalenderModel positions, so the chosen item maps straight
     * to the calendar page to show.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        mFlexibleCalendarView.moveToSelectedPosition(itemPosition);

        return true;
    }

    /**
     * Searches calenderModelList for the entry with this zero-based month and returns its spinner
     * position, or 0 when none matches. With months 10, 11 and 0 stored, month 0 returns 2 and
     * month 5 falls back to 0.
     */
    int setSelectedPosition(int month) {
        int selectedPosition = 0;
        for (CalenderModel calendarModel : calenderModelList) {

            if (calendarModel.getMonth() == month) {
                selectedPosition = calendarModel.getPosition();
                break;
            }
        }
        return selectedPosition;
    }

    /**
     * Keeps the spinner on the month the user swiped to. The month is matched against the months
     * stored by getMonthList, so a month outside those three puts the spinner on position 0.
     */
    @Override
    public void onMonthChange(int year, int month, int direction) {

        mActionBar.setSelectedNavigationItem(setSelectedPosition(month));
        isNextMonthSwiped = true;

    }

    /**
     * Parses with the given pattern in the device's default locale; a ParseException reaches the
     * caller.
     */
    public static Date convertStringToDate(String dateString, String type) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(type);
        Date date = format.parse(dateString);
        return date;
    }

    /**
     * Formats with the given pattern in the default locale.
     */
    public static String formatDate(Date date, String type) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(type);
        return df.format(date);
    }

    /**
     * Walks tpHeaderModelList, flags today's entry as selected, and gives each dated entry the
     * zero-based index of its month, counted from the first entry whose day is 1. result counts
     * the day-1 entries seen: a first-of-month entry takes result and then increments it, while
     * other entries take result minus one. For days 30, 31, 1, 2 the indices are -1, -1, 0, 0, and
     * newMonthStartPosition gets the list position of the 1. Entries with a null date are skipped
     * but still advance position.
     */
    private void setCurrentDatePosition() {
        int position = -1;
        int result = 0;
        for (TPHeader tpHeaderModel : tpHeaderModelList) {
            position = position + 1;
            if (tpHeaderModel.getTP_Date() != null) {
                if (tpHeaderModel.getTP_Date().equalsIgnoreCase(getCurrentDate())) {
                    tpHeaderModel.setIsSelected(true);
                    LOG_TRACER.d("parm current date position " + position);
                }
                if (tpHeaderModel.getDay() == 1) {
                    newMonthStartPosition.add(position);
                    tpHeaderModel.setNewMonthPosition(result);
                    result += 1;
                } else {
                    result -= 1;
                    tpHeaderModel.setNewMonthPosition(result);
                    result += 1;
                }
            }
        }

        Gson gson = new Gson();

        LOG_TRACER.d("parm newMonthStartPosition >>> " + gson.toJson(newMonthStartPosition));
    }

    /**
     * Today as yyyy-MM-dd in the default locale, the form compared with TP_Date. Returns an empty
     * string if formatting throws.
     */
    String getCurrentDate() {
        String currentDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(Calendar.getInstance().getTime());
            Log.d("parm date", currentDate);
        } catch (Exception e) {
            LOG_TRACER.d("parm exception getCurrentDate " + e);
        }
        return currentDate;
    }

    /**
     * Turns the tapped cell into a yyyy-MM-dd key, builds a display header for it, and binds
     * either the stored row for that date or an empty plan. item.getMonth() is zero-based, so 8
     * becomes 9 and is padded to 09, while 10 becomes 11 with no padding; a day of 5 becomes 05.
     * Any exception inside is logged and the remaining steps are skipped.
     */
    @Override
    public void onTPDateClick(SelectedDateItem item) {

        if(item != null){

            try {
                int seletedMonth = item.getMonth() + 1;
                String dateMonth = item.getMonth() >= 9 && String.valueOf(seletedMonth).length() != 1 ? String.valueOf(seletedMonth) : "0" + String.valueOf(seletedMonth);
                String dateDay = item.getDay() > 9 && String.valueOf(item.getDay()).length() != 1 ? String.valueOf(item.getDay()) : "0" + String.valueOf(item.getDay());

               String selectedDate = String.valueOf(item.getYear()) + "-" + dateMonth + "-" + dateDay;

                String fullDay    = getFullDay(selectedDate); // "Sunday"
                String monthName  = getMonthStringFromDate(selectedDate); // "Sep"
                String dayName    = getDayStringFromDate(selectedDate); // "Sun"

                setSelectedDate(selectedDate);
                TPHeader tpHeader = new TPHeader();
                tpHeader.setTP_Date(selectedDate);
                tpHeader.setDay(item.getDay());
                tpHeader.setTP_Full_Day(fullDay);
                tpHeader.setMonthString(monthName);
                tpHeader.setDayString(dayName);
                tpHeader.setYearString(String.valueOf(item.getYear()));

                // A synchronous lookup, unlike the callback-based loads further down. A non-empty
                // result means the date already has a stored plan.
                List<TPHeader> tpHeaderList = mTourPlannerRepository.getTPHeaderBasedOnDate( getSelectedDate() );

                if( tpHeaderList != null && tpHeaderList.size() > 0 ){


                    // The stored row supplies status, activity and ids, and the display fields
                    // computed here are copied onto it. The weekend and holiday flags go the other
                    // way, onto the in-memory header, which becomes currentTPHeader while the
                    // stored row becomes the repository's current object.
                    TPHeader dbTPHeader = tpHeaderList.get(0);
                    dbTPHeader.setMonthString(tpHeader.getMonthString());
                    dbTPHeader.setYearString(tpHeader.getYearString());
                    dbTPHeader.setDay(tpHeader.getDay());
                    dbTPHeader.setTP_Full_Day(tpHeader.getTP_Full_Day());
                    dbTPHeader.setTP_Date(tpHeader.getTP_Date());
                    dbTPHeader.setIsDataPresent(true);
                    tpHeader.setIsDataPresent(true);

                    tpHeader.setIs_Weekend(dbTPHeader.getIs_Weekend());
                    tpHeader.setIs_Holiday(dbTPHeader.getIs_Holiday());
                    setCurrentTPHeader(tpHeader);
                    bindTPDataForSelectedDate(dbTPHeader);
                    mTourPlannerRepository.setCurrentTPObj(this,dbTPHeader);

                }else {

                    // No stored row exists, so the header is prefilled as not yet applied before
                    // binding. For a header without data, bindTPDataForSelectedDate then routes to
                    // newTPDetailsEntry, which hides headerLabelView again.
                    headerLabelView.setVisibility(View.VISIBLE);
                    headerViewText.setText("PR Status");
                    headerViewValue.setText("Yet to be applied");
                    headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_applied_status_background_color));

                    setCurrentTPHeader(tpHeader);
                    bindTPDataForSelectedDate(tpHeader);
                    mTourPlannerRepository.setCurrentTPObj(this,tpHeader);

                }
            }catch (Exception e){
                LOG_TRACER.d("parm exception onDateClick " + e);
            }
        }

        Log.d("Selected Item", String.valueOf(item.getDay()));
    }

    /**
     * Reads the entry-options and doctor-caption privileges, falling back to defaults when they
     * are null, then shows the floating buttons. It needs the mPrivilegeUtil created in setup.
     */
    private void checkTPEntryPrivilege(){
        tpEntryOptions = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.TP_ENTRY_OPTIONS.name());

        if( tpEntryOptions == null ){
            tpEntryOptions = "FIELD_RCPA,ATTENDANCE,LEAVE";
        }

        doctorCaptionDisplayName = mPrivilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name());

        if( doctorCaptionDisplayName == null ){
            doctorCaptionDisplayName = "Doctor";
        }
        
        enableFloatingButtons();
    }

    /**
     * Splits the options on the comma_symbol string resource, which String.split treats as a
     * regular expression. It shows the button for each recognised option, ignoring case; an
     * unrecognised option, or one with surrounding spaces, does nothing. Buttons for absent
     * options keep the visibility the layout gave them.
     */
    private void enableFloatingButtons(){
        String[] optionsArray = tpEntryOptions.split(getString(R.string.comma_symbol));

        for( String option : optionsArray ){

            if( option.equalsIgnoreCase("FIELD_RCPA") ){
                fabField.setVisibility(View.VISIBLE);
            }else if( option.equalsIgnoreCase("ATTENDANCE") ){
                fabAttendance.setVisibility(View.VISIBLE);
            }else if( option.equalsIgnoreCase("LEAVE") ){
                fabLeave.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Sends taps on the three entry buttons, edit, delete and the fade overlay to onClick, and
     * watches the floating menu to show or hide the overlay.
     */
    private void onClickListener(){
        fabField.setOnClickListener(this);
        fabAttendance.setOnClickListener(this);
        fabLeave.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        fadeParentView.setOnClickListener(this);

        fabParent.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                int result;

                // A result of 1 is treated as the selected date being before the user's start
                // date. The overlay is hidden, the menu is collapsed at once and a toast is shown,
                // so no entry button can be used.
                result = DateHelper.checkDateDifference(PreferenceUtils.getUserStartDate(NewTPActivity.this), getSelectedDate(), "yyyy-MM-dd");

                if (result == 1) {
                    fadeParentView.setVisibility(View.GONE);
                    fabParent.collapseImmediately();
                    Toast.makeText(NewTPActivity.this,"Not allowed to enter PR before your joining Date.", Toast.LENGTH_LONG).show();
                }else{

                    System.out.print("result : " + result);
                    fadeParentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMenuCollapsed() {
                // Collapsing by any route, including after a successful save, hides the overlay.
                fadeParentView.setVisibility(View.GONE);
            }

        });

    }

    /**
     * The entry buttons pass the activity code that insertTPHeader saves and later screens switch
     * on: 1 for field, 2 for attendance, 3 for leave. monthView_Parent is the id the binder uses
     * for fadeParentView, so tapping the overlay toggles the open menu shut.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabField:
                insertTPHeader(1);
                break;
            case R.id.fabAttendance:
                insertTPHeader(2);
                break;
            case R.id.fabLeave:
                insertTPHeader(3);
                break;
            case R.id.monthView_Parent:
                hideFabView();
                break;
            case R.id.edit:
                getTPHeader();
                break;
            case R.id.delete:
                mShowDeleteDialog();
                break;
        }
    }

    /**
     * toggle closes the menu here because it is reached through the overlay, which onMenuExpanded
     * makes visible.
     */
    private void hideFabView() {
        fabParent.toggle();
    }

    /**
     * Saves a draft header with the chosen activity for the selected date, then opens that
     * activity's entry screen. The earlier present flag, activity and status are captured first,
     * so the failure callback can restore them. The callback is registered before
     * insertTpHeaderDetails runs, and isNewEntry is set before the call because the success path
     * reads it.
     */
    private void insertTPHeader( final int isFrom ){

        boolean performInsertFunction = false;

        final TPHeader tpHeader = getCurrentTPHeader();
        final boolean wasDataPresent = tpHeader.isDataPresent();
        final int previousActivity = tpHeader.getActivity();
        final int previousStatus = tpHeader.getTP_Status();
        tpHeader.setIsDataPresent(true);
        tpHeader.setActivity(isFrom);
        tpHeader.setIsDataPresent(true);

        // 3 = draft
        tpHeader.setTP_Status( 3 );

        // Setting current TP object to show in respective Activity
        mTourPlannerRepository.setCurrentTPObj(this, tpHeader);
        // Read back from the repository after being stored. This is the object that is saved and,
        // on success, handed on to the entry screen.
        final TPHeader dbTPHeader = mTourPlannerRepository.getCurrentTPObj(this);



        // A non-positive row id, or a failure, leaves the menu open and opens no screen; a failure
        // also restores the date's earlier state and says so.
        mTourPlannerRepository.setmInsertOrUpdateTPHeaderCB(new TourPlannerRepository.InsertOrUpdateTPHeaderCB() {
            @Override
            public void InsertOrUpdateTPHeaderSuccessCB(int row_id) {
                // Only a positive row id counts as saved. For a new entry it becomes TP_Entry_Id;
                // an update keeps the id that was looked up below.
                if (row_id > 0) {
                    if( isNewEntry ){
                        dbTPHeader.setTP_Entry_Id(row_id);
                    }

                    // Setting current TP object to show in respective Activity
                    mTourPlannerRepository.setCurrentTPObj(NewTPActivity.this, dbTPHeader);

                    // Each case opens its screen for a result and then collapses the menu, which
                    // also hides the overlay.
                    switch (isFrom) {
                        case 1:
                            moveToField();
                            fabParent.collapse();
                            break;
                        case 2:
                            moveToAttendance();
                            fabParent.collapse();
                            break;
                        case 3:
                            moveToLeave();
                            fabParent.collapse();
                            break;
                        default:
                            break;
                    }
                    LOG_TRACER.d("count" + row_id);
                }
            }
            @Override
            public void InsertOrUpdateTPHeaderFailureCB(String error) {
                tpHeader.setIsDataPresent(wasDataPresent);
                tpHeader.setActivity(previousActivity);
                tpHeader.setTP_Status(previousStatus);
                mTourPlannerRepository.setCurrentTPObj(NewTPActivity.this, tpHeader);
                Toast.makeText(NewTPActivity.this, getResources().getString(R.string.erroroccured_please_tryagain), Toast.LENGTH_LONG).show();
            }
        });

        // With a visit frequency of 0, a weekend or holiday date is treated as already having a
        // stored row (deleteTPHeader reinserts one for such dates). Its entry id is looked up and
        // the row updated; every other case inserts a new row. performInsertFunction is false on
        // each path here.
        if( tpVisitFrequentCount == 0 ){

            if( dbTPHeader.getIs_Holiday() == 1 || dbTPHeader.getIs_Weekend() == 1 ){

                dbTPHeader.setTP_Entry_Id( mTourPlannerRepository.getTP_Entry_Id( dbTPHeader.getTP_Date() ));
                isNewEntry = false;
                mTourPlannerRepository.insertTpHeaderDetails(dbTPHeader, isNewEntry, performInsertFunction);

            }else{
                isNewEntry = true;
                mTourPlannerRepository.insertTpHeaderDetails(dbTPHeader, isNewEntry, performInsertFunction);
            }

        }else{

            isNewEntry = true;
            mTourPlannerRepository.insertTpHeaderDetails(dbTPHeader, isNewEntry, performInsertFunction);

        }

    }

    /**
     * Sets the AccDataDownload preference to 0 before opening the field entry screen. Like the
     * other two entry screens, it is started for a result with REFRESH_CALENDAR_RESULT, so the
     * calendar reloads on return.
     */
    void moveToField() {
        LOG_TRACER.d("parm field");
        PreferenceUtils.setAccDataDownload( NewTPActivity.this, 0 );

        Intent intent = new Intent(this, TPFieldRCPAEntryActivity.class);
        intent.putExtra("Is_From_TP", true);
        startActivityForResult(intent, REFRESH_CALENDAR_RESULT);
    }

    void moveToAttendance() {
        LOG_TRACER.d("parm Office");

        Intent intent = new Intent(this, TPAttendanceEntryActivity.class);
        intent.putExtra("Is_From_TP", true);
        startActivityForResult(intent, REFRESH_CALENDAR_RESULT);
    }

    void moveToLeave() {
        Intent intent = new Intent(this, TPLeaveEntryActivity.class);
        intent.putExtra("Is_From_TP", true);
        startActivityForResult(intent, REFRESH_CALENDAR_RESULT);
        LOG_TRACER.d("parm Not Working");
    }

    public TPHeader getCurrentTPHeader() {
        return currentTPHeader;
    }

    public void setCurrentTPHeader(TPHeader tPHeader) {
        this.currentTPHeader = tPHeader;
    }

    /**
     * The edit path. It marks the stored entry as draft, reloads the stored row for the selected
     * date, copies the display fields and present flag from the current object onto it, stores it
     * as the current object, and opens the entry screen for the activity recorded on the current
     * object. Activity codes other than 1 to 3 open nothing. These screens are started without a
     * request code, so onResume, not onActivityResult, refreshes the panel afterwards.
     */
    private void getTPHeader(){

        TPHeader tpCurrentObject = mTourPlannerRepository.getCurrentTPObj(this);

          /*Below method is used to change the status to TPDraft 3.
          Then moves to the TP entry window based on the activity*/
          mTourPlannerRepository.changeTheTPStatusToDraftFromEditClick(tpCurrentObject.getTP_Entry_Id(), 3);

        List<TPHeader> tpHeaderList = mTourPlannerRepository.getTPHeaderBasedOnDate( getSelectedDate() );
        // Takes the first stored row for the date. The edit control is made visible only for
        // unapproved or draft plans that have data.
        TPHeader tpHeader = tpHeaderList.get(0);
        tpHeader.setYearString(tpCurrentObject.getYearString());
        tpHeader.setMonthString(tpCurrentObject.getMonthString());
        tpHeader.setDayString(tpCurrentObject.getDayString());
        tpHeader.setTP_Full_Day(tpCurrentObject.getTP_Full_Day());
        tpHeader.setDay(tpCurrentObject.getDay());
        tpHeader.setIsDataPresent(tpCurrentObject.isDataPresent());
        tpHeader.setTP_Status(3);

        mTourPlannerRepository.setCurrentTPObj(this, tpHeader);
        if( tpCurrentObject.getActivity() == 1 ){

            Intent intent = new Intent(this,TPFieldRCPAEntryActivity.class);
            startActivity(intent);

        }else if( tpCurrentObject.getActivity() == 2 ){

            Intent intent = new Intent(this,TPAttendanceEntryActivity.class);
            startActivity(intent);

        }else if( tpCurrentObject.getActivity() == 3 ){

            Intent intent = new Intent(this,TPLeaveEntryActivity.class);
            startActivity(intent);

        }

    }

    /**
     * Delete runs only through this confirmation; the listener calls deleteTPHeader when the
     * dialog invokes it.
     */
    private void mShowDeleteDialog() {
        showConfirmationDialog("Do you want to Delete the PR?", new String[]{"Delete", "Cancel"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteTPHeader();
            }
        }, this);
    }

    /**
     * Calls deleteAllTPDataForSeletedDateByTP_Id with the current entry id, then resets the
     * selected date to an empty state. When the visit frequency is 0 and the date is a weekend or
     * holiday, a bare header with the date and both flags is reinserted, so the date keeps its
     * marker and a later entry can update that row. The in-memory header gets status 99, no data
     * and activity 0. The repository's current object is cleared, the calendar reloads without
     * leaving the month, and the panel is rebound.
     */
    private void deleteTPHeader(){

        TPHeader tpCurrentObject = mTourPlannerRepository.getCurrentTPObj(this);
        mTourPlannerRepository.deleteAllTPDataForSeletedDateByTP_Id( tpCurrentObject.getTP_Entry_Id() );

        if( tpVisitFrequentCount == 0 && ( tpCurrentObject.getIs_Weekend() == 1 || tpCurrentObject.getIs_Holiday() == 1 ) ){
            TPHeader tpHeader = new TPHeader();
            tpHeader.setTP_Date(tpCurrentObject.getTP_Date());
            tpHeader.setIs_Weekend(tpCurrentObject.getIs_Weekend());
            tpHeader.setIs_Holiday(tpCurrentObject.getIs_Holiday());

            mTourPlannerRepository.insertRefreshedTpHeaderDetails( tpHeader );
        }

        TPHeader tpHeader = getCurrentTPHeader();
        tpHeader.setTP_Status(99);
        tpHeader.setIsDataPresent(false);
        tpHeader.setActivity(0);

        if( tpVisitFrequentCount == 0 && ( tpCurrentObject.getIs_Weekend() == 1 || tpCurrentObject.getIs_Holiday() == 1 ) ){
            tpHeader.setIs_Weekend(tpCurrentObject.getIs_Weekend());
            tpHeader.setIs_Holiday(tpCurrentObject.getIs_Holiday());
        }

        mTourPlannerRepository.setCurrentTPObj(this,null);
        getLocalTPDates(false);
        // With no data present, the bind routes to newTPDetailsEntry, which brings back the empty
        // view and the FAB menu.
        bindTPDataForSelectedDate(tpHeader);

    }

    /**
     * Shows the date line and picks one of three layouts: the saved plan, a weekend or holiday
     * banner, or the empty entry state. Nothing changes unless the header and its month, year,
     * full-day and date strings are all set and day is not negative. The date line joins the
     * month, the unpadded day, the year and the full day name, so Sep, 5 and Friday print as
     * Sep-5- followed by the year and " ( Friday ) ".
     */
    private void bindTPDataForSelectedDate(TPHeader tpHeader) {

        if (tpHeader != null && tpHeader.getMonthString() != null && tpHeader.getYearString() != null && tpHeader.getDay() >= 0
                && tpHeader.getMonthString() != null && tpHeader.getTP_Full_Day() != null && tpHeader.getTP_Date() != null  ) {

            tpHeaderSelectedDate.setText(tpHeader.getMonthString() + "-" + tpHeader.getDay() + "-" + tpHeader.getYearString() + " ( " + tpHeader.getTP_Full_Day() + " ) ");

            // Data present with an activity code means a saved plan. Data present without one is
            // the bare weekend or holiday header that deleteTPHeader reinserts.
            if (tpHeader.isDataPresent()) {

                if( tpHeader.getActivity() > 0 ){

                    emptyHeaderlayout.setVisibility(View.GONE);
                    tpEmptyView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    headerLabelView.setVisibility(View.VISIBLE);
                    headerViewText.setText("PR Status");
                    headerViewValue.setVisibility(View.VISIBLE);
                    headerLabelChildView.setVisibility(View.VISIBLE);
                    // The approved background is the default. Each status branch below replaces
                    // it, and a status outside 0 to 3 keeps it, with the value text left from
                    // before.
                    headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_approved_status_background_with_color));
                    mainContentParentlayout.setVisibility(View.VISIBLE);
                    fabParent.setVisibility(View.GONE);
                    editAndSubmit.setVisibility(View.GONE);

                    // Status 2 reads as applied. It shows as synced only when the header has a
                    // positive TP_Id; otherwise the offline label is shown. Edit and delete are
                    // offered only for statuses 0 and 3.
                    if (tpHeader.getTP_Status() == 2) {

                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_applied_status_background_color));

                        if ( ( tpHeader.getTP_Id() > 0 ) && tpHeader.getTP_Status() == 2 ) {
                            headerViewValue.setText(R.string.applied);
                        } else {
                            headerViewValue.setText("Applied (offline)");
                        }

                    } else if (tpHeader.getTP_Status() == 1) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_approved_status_background_with_color));
                        headerViewValue.setText(R.string.approved);

                    }else if (tpHeader.getTP_Status() == 0) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_unapproved_status_background_status));
                        headerViewValue.setText(R.string.unapproved);
                        editAndSubmit.setVisibility(View.VISIBLE);

                    } else if (tpHeader.getTP_Status() == 3) {
                        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_draft_status_backgroud));
                        editAndSubmit.setVisibility(View.VISIBLE);
                        headerViewValue.setText(R.string.draft);
                    }

                    // Each activity loads its own sections asynchronously. Field needs the header,
                    // accompanists, places and doctors; attendance needs the header and places;
                    // leave needs only the header.
                    if( tpHeader.getActivity() == 1 ){
                        bindTPFieldDetails( tpHeader.getTP_Date(), tpHeader.getTP_Status() );

                    }else if( tpHeader.getActivity() == 2 ){
                        bindTPAttendanceDetails(tpHeader.getTP_Date());

                    }else if( tpHeader.getActivity() == 3 ){
                        bindTPLeaveDetails( tpHeader.getTP_Date() );

                    }

                }else{

                    // Weekend is tested before holiday, so a date flagged as both shows the
                    // weekend banner. The empty-header date is refreshed only when the visit
                    // frequency is 0, the case where the FAB menu stays available.
                    if( tpHeader.getIs_Weekend() == 1 ){

                        if( tpVisitFrequentCount == 0 ){
                            emptyTpHeaderSelectedDate.setText(tpHeader.getMonthString() + "-" + tpHeader.getDay() + "-" + tpHeader.getYearString() + " ( " + tpHeader.getTP_Full_Day() + " ) ");
                        }

                        emptyHeaderlayout.setVisibility(View.GONE);
                        weekEndViews();
                    }else if( tpHeader.getIs_Holiday() == 1 ){

                        if( tpVisitFrequentCount == 0 ){
                            emptyTpHeaderSelectedDate.setText(tpHeader.getMonthString() + "-" + tpHeader.getDay() + "-" + tpHeader.getYearString() + " ( " + tpHeader.getTP_Full_Day() + " ) ");
                        }

                        emptyHeaderlayout.setVisibility(View.GONE);
                        holidayViews(tpHeader);
                    }else{
                        emptyTpHeaderSelectedDate.setText(tpHeader.getMonthString() + "-" + tpHeader.getDay() + "-" + tpHeader.getYearString() + " ( " + tpHeader.getTP_Full_Day() + " ) ");
                        newTPDetailsEntry();
                    }
                }

            } else{

                emptyTpHeaderSelectedDate.setText(tpHeader.getMonthString() + "-" + tpHeader.getDay() + "-" + tpHeader.getYearString() + " ( " + tpHeader.getTP_Full_Day() + " ) ");

                newTPDetailsEntry();
            }

            LOG_TRACER.d("parm selected date is " + tpHeader.getTP_Date());
        }

    }

    private void bindTPFieldDetails( final String selectedDate, final int tpStatus ){

        getTourPlannerHeaderDetails( selectedDate );
        getTourPlannerAccompanistDetails( selectedDate );
        getTourPlannerSFCDetails( selectedDate );
        getTourPlannerDoctorDetails( selectedDate, tpStatus );

    }

    private void bindTPAttendanceDetails( final String selectedDate ){

        getTourPlannerHeaderDetails( selectedDate );
        getTourPlannerSFCDetails( selectedDate );

    }

    private void bindTPLeaveDetails( final String selectedDate ){

        getTourPlannerHeaderDetails( selectedDate );

    }

    /**
     * Registers through SetTPHeaderCB, the same setter that getLocalTPDates uses, then queries by
     * date. A null date falls back to the preference DCR date, converted from dd-MMMM-yyyy. The
     * success path renders the first returned header, so it expects at least one.
     */
    private void getTourPlannerHeaderDetails( final String selectedDate ){

        mTourPlannerRepository.SetTPHeaderCB(new TourPlannerRepository.GetTPHeaderCB() {
            @Override
            public void GetTPHeaderSuccessCB(List<TPHeader> tpHeaderList) {

                Log.d("DCRHeader Size", tpHeaderList.size() + "");

                getTourPlanDetailsBasedOnDate(tpHeaderList.get(0));

            }

            @Override
            public void GetTPHeaderFailureCB(String error) {
                Log.d("DVR Header Error", error);
            }
        });

        String dbFormat = selectedDate != null ? selectedDate : DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");

        mTourPlannerRepository.GetTPHeaderBasedOnDate( dbFormat );

    }

    /**
     * Keeps the result in tpsfcList for the row builder. An empty list hides the place section
     * instead of drawing rows, and a failure is only logged.
     */
    private void getTourPlannerSFCDetails( final String selectedDate ){

        mTourPlannerRepository.SetTpSFCCB(new TourPlannerRepository.GetTPSFCCB() {
            @Override
            public void GetTpSFCSuccessCB(List<TPSFC> tpSFCList) {

                Log.d("DCRHeader Size", tpSFCList.size() + "");
                tpsfcList = tpSFCList;

                if ( tpsfcList.size()> 0 ) {
                    getTourPlannerSFCDetailsBasedOnDate();

                } else {
                    placeDetailsParentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetTpSFCFailureCB(String error) {
                Log.d("DVR Header Error", error);
            }
        });

        String dbFormat = selectedDate != null ? selectedDate : DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");

        mTourPlannerRepository.GetTPSFCDetailsBasedOnDate( dbFormat );

    }

    /**
     * Stores the doctors in tpDoctorsList and draws them using the status and date passed in,
     * which decide the e-detailing icon.
     */
    private void getTourPlannerDoctorDetails( final String selectedDate, final int tpStatus ){

        mTourPlannerRepository.SetTpDoctorsCB(new TourPlannerRepository.GetTpDoctorsCB() {
            @Override
            public void GetTpDoctorsSuccessCB(List<TPDoctors> tpDoctors) {

                Log.d("DCRHeader Size", tpDoctors.size() + "");
                tpDoctorsList = tpDoctors;

                getTourPlannerDoctorDetailsBasedOnDate( selectedDate, tpStatus );
            }

            @Override
            public void GetTpDoctorsFailureCB(String error) {
                Log.d("DVR Header Error", error);
            }
        });

        String dbFormat = selectedDate != null ? selectedDate : DateHelper.getDBFormat(PreferenceUtils.getDCRDate(this), "dd-MMMM-yyyy");

        mTourPlannerRepository.GetTPDoctorsBasedOnDate( dbFormat );


    }

    /**
     * Queries with selectedDate as given, without the DCR-date fallback the other loaders use. A
     * null list draws nothing, and a failure is ignored.
     */
    private void getTourPlannerAccompanistDetails( final String selectedDate ){

        mTourPlannerRepository.SetTPAccompnaistApproveCB(new TourPlannerRepository.GetTPAccompanistApproveCB() {
            @Override
            public void GetTPAccompanistApproveSuccessCB(List<TPAccompanist> tpAccompanistList) {

                if( tpAccompanistList != null ){
                    getTourPlannerAccompanistBasedOnTPDate( tpAccompanistList );
                }

            }

            @Override
            public void GetTPAccompanistApproveFailureCB(String error) {

            }
        });

        mTourPlannerRepository.getTPAccompanistBasedOnDate( selectedDate );

    }

    /**
     * Clears the accompanist container before inflating one row per accompanist, so rebinding does
     * not stack old rows. An empty list leaves the container empty.
     */
    private void getTourPlannerAccompanistBasedOnTPDate( List<TPAccompanist> tpAccompanistList ){

        LinearLayout layout =  (LinearLayout)findViewById(R.id.accompanist_layout);
        layout.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for ( TPAccompanist tpAccompanist : tpAccompanistList ) {
            View dynamicview = layoutInflater.inflate(R.layout.activity_tp_accompanist_list_details, null);

            CustomFontTextView accompanistName = (CustomFontTextView) dynamicview.findViewById(R.id.accompanistName);
            accompanistName.setText(tpAccompanist.getAcc_Employee_Name());
            layout.addView(dynamicview);
        }

    }

    /**
     * The empty-plan state. It shows the Yet to plan header and the empty view, hides the regular
     * status header and content, and shows the FAB menu so a plan can be added. headerLabelView is
     * made visible and then hidden again, ending hidden.
     */
    private void newTPDetailsEntry(){

        emptyHeaderlayout.setVisibility(View.VISIBLE);
        headerLabelView.setVisibility(View.VISIBLE);

        emptyHeaderTPStatusText.setText("PR Status");
        emptyHeaderTPStatusText.setVisibility(View.GONE);

        emptyHeaderTPStatusValue.setText("Yet to plan");
        emptyHeaderlayout.setBackgroundDrawable((getResources().getDrawable(R.drawable.tp_draft_empty_header_view)));

        headerLabelView.setVisibility(View.GONE);
        headerLabelChildView.setVisibility(View.GONE);
        tpEmptyView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        fabParent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a holiday banner named by holidayRepository for this date, with the content area shown
     * but plan details hidden. The FAB menu is shown only when the visit frequency is 0, which
     * matches insertTPHeader updating the stored row for such dates.
     */
    void holidayViews(TPHeader tpHeader){

        editAndSubmit.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        headerLabelChildView.setVisibility(View.VISIBLE);
        tpEmptyView.setVisibility(View.GONE);
        headerLabelView.setVisibility(View.VISIBLE);
        headerViewText.setText("Holiday - " + holidayRepository.getHolidayName(tpHeader.getTP_Date()));
        headerViewValue.setVisibility(View.INVISIBLE);
        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_holiday_status_background));
        mainContentParentlayout.setVisibility(View.GONE);

        fabParent.setVisibility(View.GONE);
        if( tpVisitFrequentCount == 0 ){
            fabParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same layout as holidayViews, with a fixed Weekend Off label and its own background.
     */
    void weekEndViews(){
        editAndSubmit.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        headerLabelChildView.setVisibility(View.VISIBLE);
        tpEmptyView.setVisibility(View.GONE);
        headerLabelView.setVisibility(View.VISIBLE);
        headerViewText.setText("Weekend Off");
        headerViewValue.setVisibility(View.INVISIBLE);
        headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_weekend_status_background_status));
        mainContentParentlayout.setVisibility(View.GONE);
        fabParent.setVisibility(View.GONE);

        if( tpVisitFrequentCount == 0 ){
            fabParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the summary from the stored header. Both sections start visible, and each activity
     * code hides what does not apply. Code 1 shows doctors under the caption, so Doctor becomes
     * Doctor details. Code 2 hides accompanists and shows the activity name. Code 3 hides the work
     * category, accompanists and places. Each branch overwrites callObjective, so the CP name set
     * first stays only for other activity values.
     */
    private void getTourPlanDetailsBasedOnDate(final TPHeader tpHeader) {

        accompanistParentView.setVisibility( View.VISIBLE );
        placeDetailsParentView.setVisibility( View.VISIBLE );

        workCategory.setVisibility(View.VISIBLE);
        workCategoryTextview.setVisibility(View.VISIBLE);
        callObjective.setText( tpHeader.getCP_Name() );

        if( tpHeader.getActivity() == 1 ){

            tvActivityLabel.setVisibility(View.GONE);
            activityName.setVisibility(View.GONE);
            callObjective.setText("Field");
            doctorDetailsLl.setVisibility(View.VISIBLE);
            doctorDetailsTextView.setText(doctorCaptionDisplayName + " details");

        }else if( tpHeader.getActivity() == 2 ){
            if (tpHeader.getActivity_Name() != null) {
                activityName.setText(tpHeader.getActivity_Name());
            } else {
                activityName.setText(R.string.not_available_text);
            }


            callObjective.setText("Office");

            tvActivityLabel.setVisibility(View.VISIBLE);
            accompanistParentView.setVisibility(View.GONE);
            activityName.setVisibility(View.VISIBLE);
            doctorDetailsLl.setVisibility(View.GONE);

        }else if( tpHeader.getActivity() == 3 ){

            workCategory.setVisibility(View.GONE);
            workCategoryTextview.setVisibility(View.GONE);

            accompanistParentView.setVisibility( View.GONE );
            placeDetailsParentView.setVisibility( View.GONE );

            if (tpHeader.getActivity_Name() != null) {
                activityName.setText(tpHeader.getActivity_Name());
            } else {
                activityName.setText(R.string.not_available_text);
            }
            callObjective.setText("Not Working");
            tvActivityLabel.setVisibility(View.VISIBLE);

            activityName.setVisibility(View.VISIBLE);
            doctorDetailsLl.setVisibility(View.GONE);

        }

        // A null category shows the not-available text. This runs for every activity, including
        // leave, where the category views are hidden.
        if (tpHeader.getCategory_Name() != null) {
            workCategory.setText(tpHeader.getCategory_Name());
        } else {
            workCategory.setText(R.string.not_available_text);
        }
    }

    /**
     * Rebuilds the travelled-places list from tpsfcList, one inflated row per entry showing from,
     * to, mode and distance. A distance of 12.5 shows as 12.5 KM with a trailing space.
     */
    private void getTourPlannerSFCDetailsBasedOnDate() {

        LinearLayout layout = (LinearLayout) findViewById(R.id.travelledPlaces_layout);
        layout.removeAllViews();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for ( TPSFC tpsfc : tpsfcList ) {
            View dynamicview = layoutInflater.inflate(R.layout.activity_tp_travel_list_details, null);
            List<Object> mJointWorkDetailsList = new ArrayList<>();

            TextView tvFromPlace = (TextView) dynamicview.findViewById(R.id.tv_from_place);
            TextView tvToPlace = (TextView) dynamicview.findViewById(R.id.tv_to_place);
            TextView tvTravelMode = (TextView) dynamicview.findViewById(R.id.tv_travel_mode);
            TextView tvKM = (TextView) dynamicview.findViewById(R.id.tv_distance);

            tvFromPlace.setText(tpsfc.getFrom_Place());
            tvToPlace.setText(tpsfc.getTo_Place());
            tvTravelMode.setText(tpsfc.getTravel_Mode());
            tvKM.setText(tpsfc.getDistance()+" KM ");

            layout.addView(dynamicview);
        }

    }

    /**
     * Rebuilds the doctor list from tpDoctorsList. An empty or null MDL number, speciality,
     * category or region shows as NA, so a row can read NA | NA. The account line appears only
     * when SHOW_ORGANISATION_IN_CUSTOMER equals YES in any case. A hospital name matching Others
     * in any case is written as Others.
     */
    private void getTourPlannerDoctorDetailsBasedOnDate( final String selectedDate, final int tpStatus ) {

        LinearLayout layout = (LinearLayout) findViewById(R.id.doctor_details_layout);
        layout.removeAllViews();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for ( final TPDoctors tpDoctors : tpDoctorsList ) {
            View dynamicview = layoutInflater.inflate(R.layout.activity_tp_doctor_list_details, null);
            List<Object> mJointWorkDetailsList = new ArrayList<>();

            TextView tvCustomerName = (TextView) dynamicview.findViewById(R.id.doctor_name);
            TextView tvDoctorDetails = (TextView) dynamicview.findViewById(R.id.doctor_details);
            TextView tvAreaDetails = (TextView) dynamicview.findViewById(R.id.area_primary_details);
            TextView customerOrganisation = (TextView) dynamicview.findViewById(R.id.area_secondary_details);
            TextView doctorHospitalNameTextview = (TextView) dynamicview.findViewById(R.id.doctor_organisation_details);
            ImageView eDetailingLinkIcon = (ImageView) dynamicview.findViewById(R.id.e_detailing_link_icon);

            tvCustomerName.setText(tpDoctors.getCustomer_Name());

            String mdlNumber = TextUtils.isEmpty(tpDoctors.getMDL_Number()) ? "NA" : tpDoctors.getMDL_Number();
            String specialityName = TextUtils.isEmpty(tpDoctors.getSpeciality_Name()) ? "NA" : tpDoctors.getSpeciality_Name();
            String doctorCategory = TextUtils.isEmpty(tpDoctors.getCategory_Name()) ? "NA" : tpDoctors.getCategory_Name();
            String regionName = TextUtils.isEmpty(tpDoctors.getDoctor_Region_Name()) ? "NA" : tpDoctors.getDoctor_Region_Name();

            // A new PrivilegeUtil is created and the privilege is re-read for each row.
            PrivilegeUtil privilegeUtil = new PrivilegeUtil(context);
            if ("YES".equalsIgnoreCase(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.SHOW_ORGANISATION_IN_CUSTOMER.name()))) {

                if (TextUtils.isEmpty(tpDoctors.getHospital_Name())) {
                    doctorHospitalNameTextview.setText("Account Name: NA ");
                } else {
                    if (tpDoctors.getHospital_Name().equalsIgnoreCase("Others")) {
                        doctorHospitalNameTextview.setText("Account Name: Others ");
                    }else {
                        doctorHospitalNameTextview.setText("Account Name: " + tpDoctors.getHospital_Name());
                    }
                }

            } else {
                doctorHospitalNameTextview.setVisibility(View.GONE);
            }


            tvDoctorDetails.setText( mdlNumber + " | " + specialityName);
            tvAreaDetails.setText( doctorCategory + " | " +  "" +regionName);

             dateHelper = new DateHelper();
            // This is the same static DateHelper.getCurrentDate used in getCurrentDateData, so its
            // yyyy-MM-dd string compares directly with the key built in onTPDateClick.
            String todayDate = dateHelper.getCurrentDate();
            // e-detailing link is shown only for approved TPs of today
            if(tpStatus == 1) {
                if (todayDate.equalsIgnoreCase(selectedDate)) {
                    eDetailingLinkIcon.setVisibility(View.VISIBLE);
                } else {
                    eDetailingLinkIcon.setVisibility(View.GONE);
                }
            }
            else{
                eDetailingLinkIcon.setVisibility(View.GONE);
            }

            // The listener is attached even when the icon is hidden. Tapping opens the asset list
            // for a Customer built from this row's doctor fields.
            eDetailingLinkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Customer customerToView = new Customer();
                    customerToView.setCustomer_Name(tpDoctors.getCustomer_Name());
                    customerToView.setRegion_Code(tpDoctors.getDoctor_Region_Code());
                    customerToView.setMDL_Number(tpDoctors.getMDL_Number());
                    customerToView.setSpeciality_Name(tpDoctors.getSpeciality_Name());

                    customerToView.setCategory_Name(tpDoctors.getCategory_Name());
                    customerToView.setSpeciality_Code(tpDoctors.getSpeciality_Code());
                    customerToView.setCategory_Code(tpDoctors.getCategory_Code());
                    customerToView.setCustomer_Code(tpDoctors.getCustomer_Code());

                    Intent intent = new Intent(NewTPActivity.this,DigitalAssetListActivity.class);
                    intent.putExtra("CUSTOMER_OBJECT",customerToView);
                    startActivity(intent);
                }
            });

            layout.addView(dynamicview);
        }

    }

    /**
     * Parses yyyy-MM-dd in English, then returns the full weekday name in the device's default
     * locale.
     */
    public static String getFullDay(String selectedDate) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new SimpleDateFormat("EEEE").format(cal.getTime());
    }

    /**
     * Short month name (MMM) in the default locale, used in the date line.
     */
    private String getMonthStringFromDate(String selectedDate){
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new SimpleDateFormat("MMM").format(cal.getTime());
    }

    /**
     * Short weekday name (EEE) in the default locale, stored as DayString.
     */
    private String getDayStringFromDate(String selectedDate){
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new SimpleDateFormat("EEE").format(cal.getTime());
    }
    /**
     * The same binding as onTPDateClick, but for today. The header's date comes from
     * DateHelper.getCurrentDate, while the day and year come from Calendar. The fresh header is
     * stored in the repository before the lookup and replaced by the stored row when one exists.
     * Exceptions go to Logger and stop the remaining steps.
     */
    private void getCurrentDateData(){

        try{

            String selectedDate         = DateHelper.getCurrentDate(); // yyyy-MM-dd
            String fullDay              = getFullDay(selectedDate); // "Sunday"
            String monthName            = getMonthStringFromDate(selectedDate); // "Sep"
            String dayName              = getDayStringFromDate(selectedDate); // "Sun"

            setSelectedDate(selectedDate);
            TPHeader tpHeader = new TPHeader();
            tpHeader.setTP_Date(selectedDate);
            tpHeader.setDay(Calendar.getInstance().get(Calendar.DATE));
            tpHeader.setTP_Full_Day(fullDay);
            tpHeader.setMonthString(monthName);
            tpHeader.setDayString(dayName);
            tpHeader.setYearString(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));

            setCurrentTPHeader(tpHeader);
            mTourPlannerRepository.setCurrentTPObj(this, tpHeader);

            setSelectedDate(tpHeader.getTP_Date());
            List<TPHeader> tpHeaderList = mTourPlannerRepository.getTPHeaderBasedOnDate( getSelectedDate() );

            if( tpHeaderList != null && tpHeaderList.size() > 0 ){


                TPHeader dbTPHeader = tpHeaderList.get(0);
                dbTPHeader.setMonthString(tpHeader.getMonthString());
                dbTPHeader.setYearString(tpHeader.getYearString());
                dbTPHeader.setDay(tpHeader.getDay());
                dbTPHeader.setTP_Full_Day(tpHeader.getTP_Full_Day());
                dbTPHeader.setTP_Date(tpHeader.getTP_Date());
                dbTPHeader.setIsDataPresent(true);
                tpHeader.setIsDataPresent(true);
                tpHeader.setIs_Weekend(dbTPHeader.getIs_Weekend());
                tpHeader.setIs_Holiday(dbTPHeader.getIs_Holiday());

                bindTPDataForSelectedDate(dbTPHeader);
                mTourPlannerRepository.setCurrentTPObj(this,dbTPHeader);

            }else {

                headerLabelView.setVisibility(View.VISIBLE);
                headerViewText.setText("PR Status");
                headerViewValue.setText("Yet to be applied");
                headerLabelChildView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tp_applied_status_background_color));

                bindTPDataForSelectedDate(tpHeader);
                mTourPlannerRepository.setCurrentTPObj(this,tpHeader);

            }
        }catch (Exception e){
            Logger.e("Error"+e.getMessage());

        }
    }

    /**
     * Any result for REFRESH_CALENDAR_RESULT, including a cancel, reloads the markers without
     * jumping to today; onResume then rebinds the panel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == REFRESH_CALENDAR_RESULT ){ // Activity request code
            getLocalTPDates(false);
        }
    }
}
