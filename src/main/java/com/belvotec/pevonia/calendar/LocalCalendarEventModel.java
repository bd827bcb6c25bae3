/*
 * Holds one local calendar event row with public fields, cached per day in EventStore. reset lets
 * an instance be reused by putting numeric fields back to -1 and booleans and strings to false and
 * null.
 */
package com.belvotec.pevonia.calendar;

public class LocalCalendarEventModel {

    private static final int INVALID_INT = -1;
    public int id;
    public int event_id;
    public int calendar_id;
    public String title;
    public boolean visible;
    public int displayColor;
    public String rrule;
    public boolean hasAlarm;
    public long dtStart;
    public long dtEnd;
    public long lastDate;
    public long startDay;
    public long endDay;
    public long startMinute;
    public long endMinute;
    public long begin;
    public long end;
    public boolean hasAttendeeData;
    public String calendarTimezone;
    public String accountType;
    public String eventLocation;
    public boolean allDay;
    public String accountName;
    public boolean deleted;
    public int eventColor;
    public String duration;
    public int eventStatus;
    public long rDate;
    public long queryDate;


    /**
     * INVALID_INT is an int, so the long fields get -1L too; any field left at -1 can be told
     * apart from real ids and times only where those are never negative.
     */
    public void reset() {
        id = event_id = calendar_id = INVALID_INT;
        title = null;
        visible = false;
        displayColor = INVALID_INT;
        rrule = null;
        hasAlarm = false;
        dtStart = dtEnd = lastDate = INVALID_INT;
        startDay = endDay = INVALID_INT;
        startMinute = endMinute = INVALID_INT;
        begin = end = INVALID_INT;
        hasAttendeeData = false;
        calendarTimezone = null;
        accountType = null;
        eventLocation = null;
        allDay = false;
        accountName = null;
        deleted = false;
        eventColor = INVALID_INT;
        duration = null;
        eventStatus = INVALID_INT;
        rDate = INVALID_INT;
        queryDate = INVALID_INT;
    }
}
