// Stand-in for the FlexibleCalendar library: the date the user picked (month 0-based).
package com.p_v.flexiblecalendar.entity;

public class SelectedDateItem {

    private final int year, month, day;

    public SelectedDateItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
