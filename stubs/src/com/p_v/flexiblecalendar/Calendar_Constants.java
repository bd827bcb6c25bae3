// Stand-in for the FlexibleCalendar library (app-customised): the year and month picked in the quick notes calendar (0 = none).
package com.p_v.flexiblecalendar;

public class Calendar_Constants {
    public static int SELECTED_QN_YEAR;
    public static int SELECTED_QN_MONTH;
}
