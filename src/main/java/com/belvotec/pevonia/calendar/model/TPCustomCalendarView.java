/*
 * Renders the month grid for a FlexibleCalendarView and supplies its per-day event markers.
 * getCellView turns a grid position into a row, column and day, and picks a text colour from the
 * cell type. It then hands the cell to setActivities, which scans the TPHeader list given at
 * construction and sets the circle colour from each entry whose year, month and day match.
 * getEventsForTheDay looks up the stored events for a date in EventStore and turns each one into a
 * CalendarEvent that holds only its display colour. Dates in the TPHeader list are read as
 * year-month-day text with a 1-based month, while the calendar passes 0-based months.
 */
package com.belvotec.pevonia.calendar.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p_v.flexiblecalendar.FlexibleCalendarHelper;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.CalendarEvent;
import com.p_v.flexiblecalendar.view.BaseCellView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.calendar.CustomCalendarView;
import com.belvotec.pevonia.calendar.EventColor;
import com.belvotec.pevonia.calendar.EventStore;
import com.belvotec.pevonia.calendar.LocalCalendarEventModel;
import com.belvotec.pevonia.models.TPHeader;
import com.belvotec.pevonia.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TPCustomCalendarView implements FlexibleCalendarView.CalendarView, FlexibleCalendarView.EventDataProvider, OnMonthChanged {

    private static final String TAG = CustomCalendarView.class.getSimpleName();
    private android.content.Context mContext;
    private LayoutInflater mLayoutInflater;
    private FlexibleCalendarView mFlexibleCalendarView;
    /**
     * Plan entries scanned on every cell render and never modified here; the list must be
     * non-null, because both loops iterate it directly.
     */
    private List<TPHeader> dcrCalendarList;

    private List<LocalCalendarEventModel> eventList;


    public TPCustomCalendarView(Context context, FlexibleCalendarView mFlexibleCalendarView, List<TPHeader> arrayList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mFlexibleCalendarView = mFlexibleCalendarView;
        this.dcrCalendarList = arrayList;
    }

    @Override
    public BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType, int year, int month) {
        // The adapter passes in a previously used cell when it has one, and a fresh view is
        // inflated only when there is none, so settings from an earlier date can carry over unless
        // they are overwritten below.
        BaseCellView cellView = (BaseCellView) convertView;
        Log.d("parm date",String.valueOf(year)+ "-"+ String.valueOf(month));
        if (cellView == null) {

            cellView = (BaseCellView) mLayoutInflater.inflate(R.layout.calendar_cell_view, null);

        }

        // Each week has seven columns, so position 15 gives row 2, column 1.
        int row = position / 7;
        int col = position % 7;

        // MonthDisplayHelper takes the 0-based month; cells outside the month get a neighbouring
        // month's day number, so day alone does not identify the month.
        MonthDisplayHelper helper = new MonthDisplayHelper(year, month);
        int day = helper.getDayAt(row, col);
        Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(mContext);
        calendar.set(year, month, day);
        // Clears any background left on a recycled cell before the type and status colours are
        // applied.
        cellView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));


        // The cell type picks the text colour. Type 5 gets light grey text and is also left out of
        // the status circles in setActivities, and type 0 additionally gets the today circle.
        if (cellType == 5) {
            cellView.setTextColor(Color.parseColor("#D3D1D1"));
        } else if (cellType == 0) {
           cellView.setCircleColor(mContext.getResources().getColor(R.color.today));
            cellView.setTextColor(mContext.getResources().getColor(R.color.calendar_dayview_background));
        } else if (cellType == 4) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.calendar_dayview_background));
        } else if (cellType == 1) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (cellType == 3) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        setActivities(cellView, cellType, year, month, day);


        return cellView;
    }

    // Colours the cell by the holiday, weekend or TP status of the matching plan date.
    private void setActivities(BaseCellView cellView, int cellType, int year, int month, int day) {
        // Adds 12 dp of vertical padding, which is 36 px at density 3, before any colouring.
        cellView.setPadding(0,dpToPx(12),0,dpToPx(12));
        // Every entry is checked, so when several entries share the cell's date, the last one's
        // colour wins.
        for (TPHeader views : dcrCalendarList) {

            String date = String.valueOf(views.getTP_Date());
            int isholiday = views.getIs_Holiday();

            if (!TextUtils.isEmpty(date)) {
                // Expects at least three dash-separated numeric parts in year, month, day order;
                // fewer parts or non-numeric text throws.
                String[] todaysDateArr = date.split("-");
                int tpYear = Integer.parseInt(todaysDateArr[0]);
                int tpMonth = Integer.parseInt(todaysDateArr[1]);
                int tpDay = Integer.parseInt(todaysDateArr[2]);

                int status = views.getTP_Status();

                // The priority for each entry is holiday, then weekend, then TP status. An entry
                // with a matching day and a holiday or weekend flag takes that branch even when
                // its month or year differs, and then sets nothing.
                if (day == tpDay && isholiday == 1 && cellType != 5) {
                    // tpMonth is 1-based, so a text month of 3 matches the calendar's month index
                    // 2.
                    if ((month == tpMonth - 1) && (year == tpYear))
                        cellView.setCircleColor(mContext.getResources().getColor(R.color.holiday_cell_backgroundcolor));

                } else if (day == tpDay && views.getIs_Weekend() == 1 && cellType != 5) {
                    if ((month == tpMonth - 1) && (year == tpYear))
                        cellView.setCircleColor(mContext.getResources().getColor(R.color.weekend_color));
                } else if (day == tpDay && (month == tpMonth - 1) && year == tpYear && cellType != 5 && status == 1 && isholiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.approved));

                } else if (day == tpDay && (month == tpMonth - 1) && year == tpYear && cellType != 5 && status == 2 && isholiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.applied));
                } else if (day == tpDay && (month == tpMonth - 1) && year == tpYear && cellType != 5 && status == 0 && isholiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.unapproved));
                } else if (day == tpDay && (month == tpMonth - 1) && year == tpYear && cellType != 5 && status == 3 && isholiday != 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.dark_gray));
                }

                // Runs after every entry that has a date, so the today colour overrides any status
                // colour. With no dated entries, only the today circle set earlier in getCellView
                // applies.
                if (cellType == 0) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.today));
                }

            }

        }
    }


    @Override
    public BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled header cell when one is given and inflates the same cell layout
        // otherwise.
        BaseCellView weekdayCellView = (BaseCellView) convertView;
        if (weekdayCellView == null) {
            weekdayCellView = (BaseCellView) mLayoutInflater.inflate(R.layout.calendar_cell_view, null);
        }
        weekdayCellView.setTextColor(mContext.getResources().getColor(R.color.white));
        return weekdayCellView;
    }

    @Override
    public String getDayOfWeekDisplayValue(int dayOfWeek, String day) {

        // Shows only the first character, so a name such as Monday becomes M; an empty name throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(day.charAt(0));
    }

    @Override
    public List<? extends com.p_v.flexiblecalendar.entity.Event> getEventsForTheDay(int year, int month, int day) {

        // Starts from the helper's UTC calendar and overwrites its year, month and day, keeping
        // the time of day the helper set. The result is then used as the EventStore lookup key.
        Calendar calendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDateUTC(mContext);
        calendar.set(year, month, day);
        Log.d("day===" ,year +"==="+month +"==="+day);

        List<LocalCalendarEventModel> eventList = EventStore.getEventListForDate(calendar);
        // A missing entry for the date becomes an empty list, so the day gets no markers.
        if (eventList == null) {
            try {
                eventList = new ArrayList<>();
            } catch (Exception ex) {
                return null;
            }
        }

        new EventColor();

        List<com.p_v.flexiblecalendar.entity.Event> mEventList = new ArrayList<>();
        for (TPHeader views : dcrCalendarList) {

            String date = DateHelper.getCurrentDate();
            if (!String.valueOf(views.getTP_Date()).isEmpty())
                date = String.valueOf(views.getTP_Date());
            String todaysDateArr[] = date.split("-");

            int todaysYear = Integer.parseInt(todaysDateArr[0]);
            int todaysMonth = Integer.parseInt(todaysDateArr[1]);
            int todaysDay = Integer.parseInt(todaysDateArr[2]);


            if (day == todaysDay) {
                if (month == todaysMonth - 1) {
                }
            }
            if (day == todaysDay) {
                if ((month == todaysMonth - 1) && (year == todaysYear)) {
                }

            }


        }


        // Adds one marker per stored event, carrying only its display colour; the TPHeader loop
        // above adds nothing to mEventList.
        for (LocalCalendarEventModel events : eventList) {

            mEventList.add(new CalendarEvent(events.displayColor));


        }


        return mEventList;

    }


    /**
     * Uses the logical density, which is relative to 160, and rounds. For example, 12 dp at a
     * density of 3 gives 36 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onMonthChanged(int month, int month1, int year) {

    }
}
