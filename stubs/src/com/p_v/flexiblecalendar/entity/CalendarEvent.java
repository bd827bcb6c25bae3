// Stand-in for the FlexibleCalendar library: an event that holds only its colour.
package com.p_v.flexiblecalendar.entity;

public class CalendarEvent implements Event {

    private final int color;

    public CalendarEvent(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
