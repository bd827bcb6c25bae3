// Stand-in for the FlexibleCalendar library: an event shown on a day cell by its colour.
package com.p_v.flexiblecalendar.entity;

public interface Event {
    int getColor();
}
