// Stand-in for the FlexibleCalendar library (app-customised): date helpers around the last DCR date the app stores ("yyyy-MM-dd").
package com.p_v.flexiblecalendar;

import android.content.Context;

import com.belvotec.pevonia.preference.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FlexibleCalendarHelper {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** The stored last DCR date, or today's date when none is stored yet. */
    public static String getLastDcrEnteredDateServer(Context context) {
        String date = PreferenceUtils.getLastDcrEnteredDateServer(context);
        if (date == null || date.isEmpty()) {
            date = new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
        }
        return date;
    }

    public static Date convertStringToDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }

    public static Calendar getCalendarObjectFormLastDcrDate(Context context) {
        return lastDcrDate(context, TimeZone.getDefault());
    }

    public static Calendar getCalendarObjectFormLastDcrDateDefault(Context context) {
        return lastDcrDate(context, TimeZone.getDefault());
    }

    public static Calendar getCalendarObjectFormLastDcrDateUTC(Context context) {
        return lastDcrDate(context, TimeZone.getTimeZone("UTC"));
    }

    /** A new Calendar in the given zone at midnight of the last DCR date (today if it cannot be read). */
    private static Calendar lastDcrDate(Context context, TimeZone zone) {
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(convertStringToDate(getLastDcrEnteredDateServer(context), DATE_PATTERN));
        } catch (ParseException e) {
            // keeps today
        }
        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }
}
