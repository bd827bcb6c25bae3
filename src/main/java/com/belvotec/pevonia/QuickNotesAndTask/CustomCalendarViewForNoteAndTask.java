/*
 * Supplies the FlexibleCalendarView with its day cells, weekday header cells and per-day markers.
 * getCellView and getEventsForTheDay both scan the whole DCRCalendar list given at construction.
 * They match each entry's "yyyy-MM-dd" Activity_Date, split by getDateParts, against the year,
 * 0-based month and day the calendar asks about. The cell view colours matching holiday or weekend
 * days and today, and the event provider turns Activity_Count into markers.
 */
package com.belvotec.pevonia.QuickNotesAndTask;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.Event;
import com.p_v.flexiblecalendar.view.BaseCellView;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.calendar.EventColor;
import com.belvotec.pevonia.models.DCRCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Day cells and markers of the quick notes and task calendar, as calendar/CustomCalendarView draws
 * the DCR calendar: holidays and weekends are coloured, today is circled, and a day with notes or
 * tasks (Activity_Count 1 or 2) gets as many white markers.
 */
public class CustomCalendarViewForNoteAndTask implements FlexibleCalendarView.CalendarView, FlexibleCalendarView.EventDataProvider {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private NotesAndTaskMonthViewFragment mMonthViewFragment;
    private FlexibleCalendarView mFlexibleCalendarView;
    /**
     * Only the reference is stored, so entries added to or changed in the list after construction
     * show on the calendar's next redraw.
     */
    private List<DCRCalendar> dcrCalendarList;

    public CustomCalendarViewForNoteAndTask(Context mContext, NotesAndTaskMonthViewFragment flex,
                                            FlexibleCalendarView mFlexibleCalendarView, List<DCRCalendar> dcrCalendarList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mMonthViewFragment = flex;
        this.mFlexibleCalendarView = mFlexibleCalendarView;
        this.dcrCalendarList = dcrCalendarList;
    }

    @Override
    public BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType, int year, int month) {
        // The calendar may hand back a cell it drew for another day, so the background, text
        // colour, padding and circle below are all set again.
        BaseCellView cellView = (BaseCellView) convertView;
        if (cellView == null) {
            cellView = (BaseCellView) mLayoutInflater.inflate(R.layout.calendar_cell_view, null);
        }
        // Cells run seven to a row, so position 9 is row 1, column 2; MonthDisplayHelper gives the
        // day-of-month shown there, which for cells outside the month is a day of the month before
        // or after.
        int day = new MonthDisplayHelper(year, month).getDayAt(position / 7, position % 7);
        cellView.setBackgroundColor(mContext.getResources().getColor(R.color.calendar_dayview_background));
        // The text colour depends on the cell type the calendar reports; a type not listed here
        // keeps whatever text colour the cell already had.
        if (cellType == 5) {
            cellView.setTextColor(Color.parseColor("#D3D1D1"));
        } else if (cellType == 0) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.calendar_dayview_background));
        } else if (cellType == 4) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.calendar_dayview_background));
        } else if (cellType == 1) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.black));
        } else if (cellType == 3) {
            cellView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        cellView.setPadding(0, dpToPx(12), 0, dpToPx(12));
        // Cleared first, so only a matching holiday or weekend entry, or today, leaves a circle.
        cellView.setCircleColor(Color.TRANSPARENT);
        for (DCRCalendar dcrCalendar : dcrCalendarList) {
            int[] date = getDateParts(dcrCalendar.getActivity_Date());
            // The calendar's month is 0-based and Activity_Date's is 1-12, so a month part of 3
            // matches month 2; cells of type 5 never take a holiday or weekend circle.
            if (date != null && cellType != 5 && day == date[2] && month == date[1] - 1 && year == date[0]) {
                // Within one entry a holiday wins over a weekend; if several entries match the
                // same day, the last matching one in the list decides.
                if (dcrCalendar.getIs_Holiday() == 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.holiday_cell_backgroundcolor));
                } else if (dcrCalendar.getIs_WeekEnd() == 1) {
                    cellView.setCircleColor(mContext.getResources().getColor(R.color.weekend_color));
                }
            }
        }
        // Runs after the list scan, so today's circle replaces any holiday or weekend colour.
        if (cellType == 0) {
            cellView.setCircleColor(mContext.getResources().getColor(R.color.today));
        }
        return cellView;
    }

    @Override
    public BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent) {
        BaseCellView weekdayCellView = (BaseCellView) convertView;
        if (weekdayCellView == null) {
            weekdayCellView = (BaseCellView) mLayoutInflater.inflate(R.layout.calendar_cell_view, null);
        }
        weekdayCellView.setTextColor(mContext.getResources().getColor(R.color.white));
        return weekdayCellView;
    }

    @Override
    public String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue) {
        // Keeps only the first letter of the default name, so "Mon" becomes "M".
        return String.valueOf(defaultValue.charAt(0));
    }

    @Override
    public List<? extends Event> getEventsForTheDay(int year, int month, int day) {
        List<EventColor> calendarEvents = new ArrayList<>();
        for (DCRCalendar dcrCalendar : dcrCalendarList) {
            int[] date = getDateParts(dcrCalendar.getActivity_Date());
            if (date != null && day == date[2] && month == date[1] - 1 && year == date[0]) {
                // Caps the markers at two: a count of 5 gives two, a count of 1 gives one, and
                // zero or below gives none.
                for (int i = 0; i < Math.min(dcrCalendar.getActivity_Count(), 2); i++) {
                    EventColor eventColor = new EventColor();
                    eventColor.displayColor = Color.WHITE;
                    calendarEvents.add(eventColor);
                }
            }
        }
        return calendarEvents;
    }

    /**
     * "yyyy-MM-dd" as {year, month 1-12, day}, or null for an empty date.
     */
    private int[] getDateParts(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        String[] dateParts = dateString.split("-");
        // A part that is not a number makes parseInt throw.
        return new int[]{Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]), Integer.parseInt(dateParts[2])};
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Scales by the screen density and rounds: 12 dp at density 1.5 gives 18 px, at 2.0 gives
        // 24 px.
        return Math.round(dp * displayMetrics.density);
    }
}
