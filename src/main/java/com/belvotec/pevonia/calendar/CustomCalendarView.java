/*
 * Feeds FlexibleCalendarView with day cells and per-day event markers built from a shared list of
 * DCRCalendar records. For each grid position, getCellView finds the day number and colours the
 * cell by its cell type. It then hands off to setActivities, which scans every record for one
 * matching that date and applies lock, holiday, weekend and status colours. getEventsForTheDay
 * builds the marker list for a date from the records' activity counts and then adds the events
 * stored for that date. The list must be non-null, and it is scanned once per cell and once per
 * event lookup.
 */
package com.belvotec.pevonia.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.CalendarEvent;
import com.p_v.flexiblecalendar.entity.Event;
import com.p_v.flexiblecalendar.view.BaseCellView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.calendar.model.OnMonthChanged;
import com.belvotec.pevonia.models.DCRCalendar;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the day ui and event data displayed in the day
 */
public class CustomCalendarView implements FlexibleCalendarView.CalendarView, FlexibleCalendarView.EventDataProvider,
        OnMonthChanged {

    /**
     * Logcat tag
     */
    private static final String TAG = CustomCalendarView.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private MonthViewFragment mMonthViewFragment;
    private FlexibleCalendarView mFlexibleCalendarView;
    private List<LocalCalendarEventModel> eventList;
    /**
     * Each record's activity date is read as year-month-day split on "-", with a 1-based month.
     */
    private List<DCRCalendar> dcrCalendarList;

    /**
     * This is for sending context, month fragment, flexible calendar view and calendar data
     * @param mContext
     * @param flex
     * @param mFlexibleCalendarView
     * @param dcrCalendarList
     */
    public CustomCalendarView(Context mContext, MonthViewFragment flex,
                              FlexibleCalendarView mFlexibleCalendarView,List<DCRCalendar> dcrCalendarList) {
        super();
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mMonthViewFragment = flex;
        this.mFlexibleCalendarView = mFlexibleCalendarView;
        // The reference is kept, not copied, so later changes the caller makes to the list show up
        // in cells drawn afterwards.
        this.dcrCalendarList=dcrCalendarList;

    }

    /**
     * day ui with changes for lock,holiday,today and each month dates
     */
    @Override
    public BaseCellView getCellView(int position, View convertView,
                                    ViewGroup parent, int cellType,int year,int month) {
        BaseCellView cellView = (BaseCellView) convertView;
        if (cellView == null) {
            cellView = (BaseCellView) mLayoutInflater.inflate(
                    R.layout.calendar_cell_view, null);
        }

        int row=position/7;        // position runs row by row, 7 cells per week
        int column=position%7;

        // MonthDisplayHelper lays the month out in rows of seven. Cells before the 1st and after
        // the last day return the neighbouring month's day numbers. For example, position 9 gives
        // row 1, column 2.
        int day=new MonthDisplayHelper(year,month).getDayAt(row,column);

        java.util.Calendar dcrLastDateFromConfig=FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(mContext);
        dcrLastDateFromConfig.set(year,month,day);
        // Cells are recycled through convertView. Resetting the background clears a lock image
        // left by an earlier date before this date's state is applied.
        cellView.setBackgroundColor(mContext.getResources()
                .getColor(R.color.calendar_dayview_background));

        // Cell types other than the five handled here keep whatever text colour the cell already
        // had.
        if (cellType == 5){                  // disabled dates
            cellView.setTextColor(Color.parseColor("#D3D1D1"));
        }
        else if (cellType==0){                   // todays date
            cellView.setCircleColor(mContext.getResources().getColor(R.color.today));
            cellView.setTextColor(mContext.getResources().getColor(R.color.calendar_dayview_background));

        }
        else if (cellType==4){
            cellView.setTextColor(mContext.getResources().getColor(R.color.calendar_dayview_background));

        }
        else if (cellType==1){
            cellView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        else if (cellType==3){
            cellView.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        setActivities(cellView,cellType,year,month,day);
        return cellView;
    }

    /**
     * activity on calendar is set here with the help of each cellview. so accessing cellview(each date) set the connected adapter
     * @param cellView
     * @param cellType
     * @param mYear
     * @param mMonth
     * @param mDay
     */
    private void setActivities(BaseCellView cellView, int cellType, int mYear, int mMonth, int mDay) {

        cellView.setPadding(0,dpToPx(12),0,dpToPx(12));
        // Every record is checked against this cell, so a later matching record overwrites an
        // earlier one's colour. Within one record, the weekend colour replaces the holiday colour.
        // Status colours apply only to dates that are neither locked nor holidays, and the today
        // colour is applied last.
        for (DCRCalendar dcrCalendar:dcrCalendarList){

            String dateString=dcrCalendar.getActivity_Date();
            int lockleave=dcrCalendar.getIs_LockLeave();
            int holiday=dcrCalendar.getIs_Holiday();

            // Records with a null or empty date are skipped here. A date without three numeric
            // parts separated by "-" would throw during parsing.
            if(!TextUtils.isEmpty(dateString)){
                String[] dateParts = dateString.split("-");

                int intYear = Integer.parseInt(dateParts[0]);
                int intMonth = Integer.parseInt(dateParts[1]);
                int intDate = Integer.parseInt(dateParts[2]);

                 /* LOCKED DAYS*/
                if (mDay == intDate && lockleave == 1 && cellType != 5 )
                {
                    // The stored month is 1-based and the calendar month is 0-based. A middle part
                    // of "03" therefore matches mMonth 2.
                    if (mMonth == (intMonth - 1) && mYear == intYear) {
                        cellView.setBackgroundResource(R.mipmap.ic_cal_lock);
                        cellView.setTextColor(mContext.getResources().getColor(R.color.white));
                        cellView.setLockeddate(intDate);
                    }
                }
                if (mDay == intDate && holiday == 1 && cellType != 5)
                {
                    if (mMonth == (intMonth - 1) && mYear == intYear){
                        cellView.setCircleColor(mContext.getResources().getColor(R.color.holiday_cell_backgroundcolor));
                    }
                }
                if (mDay == intDate && dcrCalendar.getIs_WeekEnd() == 1 && cellType != 5 )
                {
                    if (mMonth == (intMonth - 1) && mYear == intYear){
                        cellView.setCircleColor(mContext.getResources().getColor(R.color.weekend_color));
                    }
                }

                int dcr_status_month = dcrCalendar.getDCR_Status();

                // Status 0, 3, 1 and 2 select the unapproved, draft-grey, accent and approved
                // colours. Other status values leave the circle as set above.
                if (mDay == intDate && mMonth == (intMonth - 1)
                        && mYear == intYear && cellType != 5
                        && dcr_status_month == 0 && lockleave != 1 && holiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.unapproved_cell_background));
                } else if (mDay == intDate && mMonth == (intMonth - 1)
                        && mYear == intYear && cellType != 5
                        && dcr_status_month == 3 && lockleave != 1 && holiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.draft_grey));
                } else if (mDay == intDate && mMonth == (intMonth - 1)
                        && mYear == intYear && cellType != 5
                        && dcr_status_month == 1 && lockleave != 1 && holiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.app_accent_color));
                } else if (mDay == intDate && mMonth == (intMonth - 1)
                        && mYear == intYear && cellType != 5
                        && dcr_status_month == 2 && lockleave != 1 && holiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.approved_cell_background));
                }

                                           /* TODAYS DATE*/
                if (cellType==0 ){
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.today));

                }
            }
        }

    }

    /**
     * for getting days of month(named column)
     */
    @Override
    public BaseCellView getWeekdayCellView(int position, View convertView,
                                           ViewGroup parent) {
        // Recycled like day cells. Header cells always get white text.
        BaseCellView weekdayCellView = (BaseCellView) convertView;
        if (weekdayCellView == null) {
            weekdayCellView = (BaseCellView) mLayoutInflater.inflate(
                    R.layout.calendar_cell_view, null);
        }
        weekdayCellView.setTextColor(mContext.getResources().getColor(
                R.color.white));
        return weekdayCellView;
    }

    /**
     * for changing the start letter in days of month
     */
    @Override
    public String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue) {
        // Shows only the first character of the default name, so "Mon" becomes "M".
        return String.valueOf(defaultValue.charAt(0));
    }

    /**
     * getting event based on date
     */
    @Override
    public List<? extends Event> getEventsForTheDay(int year, int month, int day) {

        java.util.Calendar eventCalendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDateUTC(mContext);
        eventCalendar.set(year, month, day);
        Log.d("day===",""+year+"==="+month+"==="+day);
        List<LocalCalendarEventModel> eventList = EventStore.getEventListForDate(eventCalendar);
        // A missing store entry becomes an empty list, so the final loop adds nothing instead of
        // failing.
        if (eventList == null) {
            try {
                eventList = new ArrayList<LocalCalendarEventModel>();
            } catch (Exception e) {
                return null;
            }
        }

        new EventColor();
        // Raw list, because it mixes EventColor entries from the records with CalendarEvent
        // entries from the store.
        List calendarEvents = new ArrayList<>();
        for (DCRCalendar dcrCalendar:dcrCalendarList) {
            String dateString=null;
            int activity=0;
            // A record with no date is treated as today with an activity count of 0. That count
            // matches neither branch below, so such a record never adds a marker.
            if(dcrCalendar.getActivity_Date() == null || dcrCalendar.getActivity_Date().isEmpty()){
                dateString = DateHelper.getCurrentDate();
            }
            else{
                dateString = dcrCalendar.getActivity_Date();
                activity = dcrCalendar.getActivity_Count();
            }

            String[] dateParts = dateString.split("-");
            int intYear = Integer.parseInt(dateParts[0]);
            int intMonth = Integer.parseInt(dateParts[1]);
            int intDate = Integer.parseInt(dateParts[2]);

            // An activity count of 2 adds the same EventColor object twice, giving two white
            // markers, and a count of 1 adds one. Any other count adds none.
            if (day == intDate && month == (intMonth - 1) && year == intYear && activity == 2){
                EventColor eventColor1=new EventColor();
                eventColor1.displayColor=Color.WHITE;
                calendarEvents.add(eventColor1);

                eventColor1.displayColor=Color.WHITE;
                calendarEvents.add(eventColor1);
            }

           else if (day == intDate && month == (intMonth - 1) && year == intYear && activity == 1) {
                EventColor eventColor1=new EventColor();
                eventColor1.displayColor=Color.WHITE;

                calendarEvents.add(eventColor1);

                Log.d("dateBind",day+"-"+(month)+"-"+year+",--"+intDate+"-"+intMonth+"-"+intYear);

            }

        }

        // Stored events are appended after the record markers, each shown in its own display
        // colour.
        for (LocalCalendarEventModel event : eventList) {
            calendarEvents.add(new CalendarEvent(event.displayColor));
        }

        return calendarEvents;
    }

    @Override
    public void onMonthChanged(int year, int month,int monthCode) {

    }



    public int dpToPx(int dp){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Uses the screen's logical density, which is relative to the 160 baseline. With a density
        // of 2, 12 dp becomes 24 px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

}
