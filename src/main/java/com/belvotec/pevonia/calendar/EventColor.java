/*
 * Holds one calendar event's ids, title and colours; getColor gives the flexible calendar
 * displayColor, and reset sets every int and long to -1, title to null and visible to false.
 */
package com.belvotec.pevonia.calendar;

import com.p_v.flexiblecalendar.entity.Event;

public class EventColor implements Event {

    private static final int INVALID_INT = -1;
    public int id;
    public int event_id;
    public int calendar_id;
    public String title;
    public boolean visible;
    public int displayColor;
    public long queryDate;
    public int eventColor;

    public void reset() {
        id = event_id = calendar_id = INVALID_INT;
        title = null;
        visible = false;
        displayColor = INVALID_INT;
        queryDate = INVALID_INT;
        eventColor = INVALID_INT;

    }

    @Override
    public int getColor() {
        return displayColor;
    }
}
