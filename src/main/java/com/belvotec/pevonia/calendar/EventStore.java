/*
 * Caches lists of LocalCalendarEventModel per day in one process-wide static LruCache keyed by a
 * yyyyMMdd-style string. Calendar-based and millisecond-based overloads both build their key with
 * getDateKey(Calendar), so a list stored through one can be read through the other if they resolve
 * to the same day.
 */
package com.belvotec.pevonia.calendar;

import android.content.Context;
import android.util.LruCache;

import com.p_v.flexiblecalendar.FlexibleCalendarHelper;

import java.util.Calendar;
import java.util.List;

public class EventStore {


    /**
     * LruCache's default sizeOf counts each entry as one, so this limit is a number of day entries
     * equal to one sixteenth of the maximum heap in bytes.
     */
    private static int mCacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);

    private static LruCache<String, List<LocalCalendarEventModel>> mEventList = new LruCache<>(mCacheSize);

    /**
     * Takes an already built key; LruCache.get throws NullPointerException for a null key and
     * returns null when no list is cached.
     */
    public static List<LocalCalendarEventModel> getEventListForDate(String d) throws NullPointerException {
        return mEventList.get(d);
    }

    public static List<LocalCalendarEventModel> getEventListForDate(Calendar c) throws NullPointerException {
        String dateKey = getDateKey(c);
        return mEventList.get(dateKey);
    }

    public static List<LocalCalendarEventModel> getEventListForDate(long dateMillis,Context context) throws NullPointerException {
        String dateKey = getDateKey(dateMillis,context);
        return mEventList.get(dateKey);
    }

    public static void addEventList(Calendar c, List<LocalCalendarEventModel> localCalendarEventModelList) {
        String dateKey = getDateKey(c);
        mEventList.put(dateKey, localCalendarEventModelList);
    }

    public static void addEventList(long dateMillis, List<LocalCalendarEventModel> localCalendarEventModelList,Context context) {
        String dateKey = getDateKey(dateMillis, context);
        mEventList.put(dateKey,localCalendarEventModelList);
    }

    private static String getDateKey(Calendar c) {
        String result = "";
        // MONTH is zero-based in Calendar and is used as is, so 5 March 2021 gives "2021" + "02" +
        // "05" = "20210205".
        result += c.get(Calendar.YEAR) + getTwoDigitString(c.get(Calendar.MONTH)) + getTwoDigitString(c.get(Calendar.DAY_OF_MONTH));
        return result;
    }

    /**
     * Reads year, month and day from the first helper calendar set to dateMillis and copies them
     * into the second, so the key is the date as seen in the first calendar's time zone.
     */
    private static String getDateKey(long dateMillis,Context context) {
        Calendar defaultCalendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDateDefault(context);
        defaultCalendar.setTimeInMillis(dateMillis);
        Calendar Ccalendar = FlexibleCalendarHelper.getCalendarObjectFormLastDcrDateUTC(context);
        Ccalendar.set(defaultCalendar.get(Calendar.YEAR), defaultCalendar.get(Calendar.MONTH), defaultCalendar.get(Calendar.DAY_OF_MONTH));
        return getDateKey(Ccalendar);
    }

    public static String getTwoDigitString(int number) {
        return String.format("%02d", number);
    }
}
