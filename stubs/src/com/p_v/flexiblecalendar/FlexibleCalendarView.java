// Stand-in for the FlexibleCalendar library (app-customised): a month grid built in code whose cells come from the app's CalendarView.
package com.p_v.flexiblecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.MonthDisplayHelper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.p_v.flexiblecalendar.entity.Event;
import com.p_v.flexiblecalendar.entity.SelectedDateItem;
import com.p_v.flexiblecalendar.view.BaseCellView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

public class FlexibleCalendarView extends LinearLayout {

    public interface CalendarView {
        BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType, int year, int month);

        BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent);

        String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue);
    }

    public interface EventDataProvider {
        List<? extends Event> getEventsForTheDay(int year, int month, int day);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int direction);
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }

    public interface OnTPDateClickListener {
        void onTPDateClick(SelectedDateItem selectedDateItem);
    }

    // cellType values handed to CalendarView.getCellView
    private static final int TODAY = 0, SELECTED = 1, REGULAR = 3, SELECTED_TODAY = 4, OUTSIDE_MONTH = 5;

    private CalendarView calendarView;
    private EventDataProvider eventDataProvider;
    private OnMonthChangeListener onMonthChangeListener;
    private OnDateClickListener onDateClickListener;
    private OnTPDateClickListener onTPDateClickListener;
    private boolean showDatesOutsideMonth = true;
    private int displayYear, displayMonth;
    private SelectedDateItem selectedDate;
    private final GestureDetector gestureDetector;

    public FlexibleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(context);
        displayYear = today.get(Calendar.YEAR);
        displayMonth = today.get(Calendar.MONTH);
        // A horizontal fling moves one month.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    moveToNextMonth();
                } else {
                    moveToPreviousMonth();
                }
                return true;
            }
        });
    }

    public void setCalendarView(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public void setEventDataProvider(EventDataProvider eventDataProvider) {
        this.eventDataProvider = eventDataProvider;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    public void setOnTPDateClickListener(OnTPDateClickListener listener) {
        this.onTPDateClickListener = listener;
    }

    public void setShowDatesOutsideMonth(boolean showDatesOutsideMonth) {
        this.showDatesOutsideMonth = showDatesOutsideMonth;
    }

    public int getDisplayMonth() {
        return displayMonth;
    }

    /**
     * Jumps straight to the month and rebuilds every cell, while the library's view scrolls its
     * month pager by one page with an animation.
     */
    public void moveToNextMonth() {
        showMonth(displayYear, displayMonth + 1);
    }

    public void moveToPreviousMonth() {
        showMonth(displayYear, displayMonth - 1);
    }

    /** "Today" is the last DCR date. */
    public void goToCurrentMonth() {
        Calendar today = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getContext());
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    public void goToCurrentDay() {
        Calendar today = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getContext());
        selectedDate = new SelectedDateItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH));
    }

    /**
     * Shows the month at a position of the screen's month list: the tour planner lists the month of
     * the last DCR date and the months after it; quick notes lists January to December of the chosen
     * year (Calendar_Constants.SELECTED_QN_YEAR, else the last DCR year).
     */
    public void moveToSelectedPosition(int position) {
        Calendar today = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getContext());
        if (onTPDateClickListener != null) {
            showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + position);
        } else {
            int year = Calendar_Constants.SELECTED_QN_YEAR != 0 ? Calendar_Constants.SELECTED_QN_YEAR : today.get(Calendar.YEAR);
            showMonth(year, position);
        }
    }

    /** Rebuilds the weekday row and the 6 x 7 day grid of the displayed month. */
    public void refresh() {
        removeAllViews();
        if (calendarView == null) {
            return;
        }
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout header = addRow();
        // The week always starts on Sunday here, while the library lets the first day of the week
        // be set.
        for (int i = 0; i < 7; i++) {
            BaseCellView cell = calendarView.getWeekdayCellView(i, null, header);
            cell.setText(calendarView.getDayOfWeekDisplayValue(Calendar.SUNDAY + i, weekdays[Calendar.SUNDAY + i]));
            addCell(header, cell);
        }

        Calendar today = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDate(getContext());
        boolean todayShown = today.get(Calendar.YEAR) == displayYear && today.get(Calendar.MONTH) == displayMonth;
        boolean selectedShown = selectedDate != null && selectedDate.getYear() == displayYear && selectedDate.getMonth() == displayMonth;
        MonthDisplayHelper helper = new MonthDisplayHelper(displayYear, displayMonth);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = addRow();
            for (int column = 0; column < 7; column++) {
                final int day = helper.getDayAt(row, column);
                boolean inMonth = helper.isWithinCurrentMonth(row, column);
                boolean isToday = inMonth && todayShown && today.get(Calendar.DAY_OF_MONTH) == day;
                boolean isSelected = inMonth && selectedShown && selectedDate.getDay() == day;
                int cellType = !inMonth ? OUTSIDE_MONTH
                        : isToday ? (isSelected ? SELECTED_TODAY : TODAY)
                        : isSelected ? SELECTED : REGULAR;
                // convertView is always null here, so each refresh builds new cells, while the
                // library's grid adapter passes recycled views back in.
                BaseCellView cell = calendarView.getCellView(row * 7 + column, null, week, cellType, displayYear, displayMonth);
                cell.setText(inMonth || showDatesOutsideMonth ? String.valueOf(day) : "");
                if (inMonth) {
                    cell.setSelected(isSelected);
                    if (eventDataProvider != null) {
                        cell.setEvents(eventDataProvider.getEventsForTheDay(displayYear, displayMonth, day));
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDate(day);
                        }
                    });
                }
                addCell(week, cell);
            }
        }
    }

    private void selectDate(int day) {
        selectedDate = new SelectedDateItem(displayYear, displayMonth, day);
        refresh();
        if (onDateClickListener != null) {
            onDateClickListener.onDateClick(displayYear, displayMonth, day);
        }
        if (onTPDateClickListener != null) {
            onTPDateClickListener.onTPDateClick(selectedDate);
        }
    }

    /** month may run past 0..11; the listener hears of every change of the displayed month. */
    private void showMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int direction = Integer.compare(calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH),
                displayYear * 12 + displayMonth);
        displayYear = calendar.get(Calendar.YEAR);
        displayMonth = calendar.get(Calendar.MONTH);
        refresh();
        if (direction != 0 && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(displayYear, displayMonth, direction);
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static void addCell(LinearLayout row, BaseCellView cell) {
        cell.setGravity(Gravity.CENTER);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Touches feed a GestureDetector, so the month changes only on a fling, while the library
     * takes month swipes from its ViewPager.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
