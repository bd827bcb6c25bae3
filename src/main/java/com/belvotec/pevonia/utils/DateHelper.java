/*
 * Static helpers that turn date and time strings from one SimpleDateFormat pattern into another,
 * read the current clock in fixed patterns, and do small day and month arithmetic on "yyyy-MM-dd"
 * strings. Most converters parse with a pattern given by the caller or a fixed one, then reformat
 * with a fixed pattern. The class has no fields and every formatter is a local made per call, so
 * no state is shared between calls. On a parse failure the string converters return "" or null,
 * while a few return a default value or throw later, as noted at each method. Some methods use the
 * default locale and zone while others pin Locale.US, which decides how month names and AM/PM
 * markers are read and written.
 */
package com.belvotec.pevonia.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Class which deals with all the Date fomrat related functions
 */

public class DateHelper {

    /**
     * To get the Database format eg: yyyy-MM-dd
     * @param date  Date that is need to be convert
     * @param format    Format of the given date
     * @return  converted Database format
     */
    public static String getDBFormat(String date, String format) {
        // A null date skips the log, then fails inside parse, and the catch turns that into the
        // empty string.
        if (date != null) {
            Log.d("GivenDateFormat", date);
        }
        // The input formatter is built before the try, so a null or malformed format pattern
        // throws to the caller instead of giving the empty string.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Example: "25/04/2021" with "dd/MM/yyyy" gives "2021-04-25". Any parse or format
            // failure is caught as Throwable and returns the empty string.
            Date df = sdf.parse(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Log.d("DBFormat", dateFormat.format(df));
            return dateFormat.format(df);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * To get the user format eg:dd/MM/yyyy
     * @param date  Date that is need to be convert
     * @param format    Format of the given date
     * @return  converted User format
     */
    public static String getUserFormat(String date, String format) {
        Log.d("GivenDateFormat", date);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Example: "2021-04-25" with "yyyy-MM-dd" gives "25/04/2021". Failures return the
            // empty string, as in getDBFormat.
            Date df = sdf.parse(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Log.d("DBFormat", dateFormat.format(df));
            return dateFormat.format(df);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * To get the Display Format eg:dd-MMM-yyyy
     * @param date  Date that is need to be convert
     * @param format    Format of the given date
     * @return  converted Display format
     */
    public static String getDisplayFormat(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // The month is written as the short name in the default locale, so "2021-04-25" with
            // "yyyy-MM-dd" gives "25-Apr-2021" under an English locale.
            Date df = sdf.parse(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }


    public static String getDisplayFormatFromConfig(String date, String format, String requiredFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // A null or empty requiredFormat falls back to the dd-MMM-yyyy pattern that
        // getDisplayFormat uses, so both give the same text when no configured pattern is
        // supplied.
        if(TextUtils.isEmpty(requiredFormat)) {
            requiredFormat = "dd-MMM-yyyy";
        }
        try {
            Date df = sdf.parse(date);

            // A malformed requiredFormat throws here, inside the try, and comes back as the empty
            // string. A malformed input format throws to the caller instead, because it is built
            // before the try.
            SimpleDateFormat dateFormat = new SimpleDateFormat(requiredFormat);
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }

    }

    /**
     * To get the Calender format
     * @param date  Date that is need to be convert
     * @param format    Format of the given date
     * @return  converted Calender format
     */
    public static Calendar getCalenderFormat(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Returns a new default-zone Calendar set to the parsed instant, or null on failure,
            // so callers must check for null.
            Date df = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(df);
            return cal;

        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * To get the Month only eg: mMM/dd/yyyy--- MMM
     * @param date  Date that is need to be convert
     * @param format    Format of the given date
     * @return  short month name
     */
    public static String getMonthOnly(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Example: "04/25/2021" with "MM/dd/yyyy" gives "Apr" in an English default locale. A
            // failure gives the empty string.
            Date df = sdf.parse(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }
    /**
     * To get the Date only eg: mMM/dd/yyyy---dd
     * @param date  Date that is need to be convert
     * @param format    Format of the given date
     * @return  day of the month
     */
    public static String getDateOnly(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date df = sdf.parse(date);

            // The day is padded to two digits, so the 5th returns "05".
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Parses date with format and rewrites it as "dd MMM, yyyy", so "2021-04-25" with "yyyy-MM-dd"
     * becomes "25 Apr, 2021" in an English locale. A failure gives the empty string.
     */
    public static String getMonthFormat(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date df = sdf.parse(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * To get the Current Date
     * @return current Date in format of yyyy-MM-dd
     */
    public static String getCurrentDate() {
        // Uses the device default zone, so near midnight the date can differ from the UTC date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * To get Current Date and Time
     * @return Current Date and Time in format of yyyy-MM-dd hh:mm a
     */
    public static String getCurrentDateAndTime() {
        // hh is a 12-hour field padded to two digits and a is the marker. Locale.US keeps the
        // marker as "AM" or "PM", as in "2021-04-25 03:05 PM".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Gives the current time with an unpadded 12-hour field and seconds, e.g. "2021-04-25 3:05:09
     * PM". This is the layout that getTimeAndModeFromDateString and getTimeFromDateString parse.
     */
    public static String getCurrentDateAndTimeServerFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm:ss a", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Gives the current local time on a 24-hour clock, e.g. "2021-04-25 15:05:09". This is the
     * layout the 24-hour parsers further down read.
     */
    public static String getCurrentDateAndTime24Hrs() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Gives the time of day only, e.g. "03:05 PM", which is the layout that
     * convert12HrTo24HrFormat parses.
     */
    public static String getCurrentDateAndTimeFor12Hrs() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getLastMonthFirstDate(){
        Calendar aCalendar = Calendar.getInstance();
        // The month is moved back before the day is set, which keeps the result valid. On March 31
        // the add clamps to February 28 or 29, and the set then gives "yyyy-02-01".
        aCalendar.add(Calendar.MONTH, -1);
        aCalendar.set(Calendar.DATE, aCalendar.getActualMinimum(Calendar.DATE));

        return new SimpleDateFormat("yyyy-MM-dd").format(aCalendar.getTime());
    }


    /**
     * Formats with the default locale. Nothing is caught here, so a null date or a bad pattern
     * throws.
     */
    public static String convertDateToString(Date date, String outputFormat) {
        return new SimpleDateFormat(outputFormat).format(date);

    }
    public static String getDateAndTimeFormat(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Example: "2021-04-25 15:05" with "yyyy-MM-dd HH:mm" gives "25-Apr-2021 03:05 PM".
            // Locale.US fixes the month name and the marker.
            Date df = sdf.parse(date);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }

    public static String getConfigDateAndTimeFormat(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date df = sdf.parse(date);

            // Same as getDateAndTimeFormat but with the month first, so that example becomes
            // "Apr-25-2021 03:05 PM".
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy hh:mm a", Locale.US);
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }


    public static String getTimeDisplayFormat(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date df = sdf.parse(date);

            // Only the time survives, e.g. "03:05 PM", and the date parts of the input are
            // dropped.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            return dateFormat.format(df);

        } catch (Throwable t) {
            return "";
        }
    }


    /**
     * If parsing fails, the Date made at the start is returned instead of null, and it holds the
     * time of the call. Only ParseException is handled, so a null string still throws.
     */
    public static Date convertStringToDate(String aDate, String inputDateFormat) {
        Date mDate = new Date();
        try {
            mDate = new SimpleDateFormat(inputDateFormat).parse(aDate);
        } catch (ParseException aParseException) {

        }
        return mDate;
    }


    /**
     * Removes the hyphens and reads the digits as one number, so "2021-04-25" gives 20210425. The
     * numbers follow date order only when the parts are zero-padded: "2021-4-5" gives 202145.
     * Fewer than three parts throws ArrayIndexOutOfBoundsException, non-digits throw
     * NumberFormatException, and parts after the third are ignored.
     */
    public static long convertDateStringtoLong(String date) {
        long dateW = 0;
        String[] dstarting = date.split("-");
        String dateStartingLast = dstarting[0] + dstarting[1] + dstarting[2];
        dateW = Long.parseLong(dateStartingLast);
        return dateW;
    }

    /**
     * Returns the first or last day of the year and month in a "yyyy-MM..." string, ignoring any
     * day part. Example: "2021-4-17" gives "2021-04-30" when isEndDate is true and "2021-04-01"
     * otherwise. Null or empty input returns the empty string.
     */
    public static String getStartOrLastDate(String date, boolean isEndDate) {
        String result = "";
        if (!TextUtils.isEmpty(date)) {
            String[] split = date.split("-");
            StringBuilder sb = new StringBuilder();
            sb.append(split[0]);
            sb.append("-");
            String monthStr = split[1];
            String dateStr = "01";
            // Only a one-character month is padded, so "4" becomes "04" while "04" is left as it
            // is.
            if (monthStr.trim().length() == 1) {
                monthStr = "0" + split[1];
            }
            sb.append(monthStr);
            sb.append("-");
            int leapYearValue = Integer.parseInt(split[0]);
            int monthValue = Integer.parseInt(split[1]);
            // Checking whether given date is last date or not and occur the last date
            if (isEndDate) {
                if (monthValue == 2) {
                    // February ends on the 29th when the year divides by 4 and on the 28th
                    // otherwise. The other months use fixed lengths of 31 or 30 days.
                    if (leapYearValue % 4 == 0) {
                        dateStr = "29";
                    } else {
                        dateStr = "28";
                    }
                } else {
                    if (monthValue == 1 || monthValue == 12 || monthValue == 3 || monthValue == 5 || monthValue == 7 || monthValue == 8 || monthValue == 10) {
                        dateStr = "31";
                    } else {
                        dateStr = "30";
                    }
                }

            } else {
                dateStr = "01";
            }
            sb.append(dateStr);
            result = sb.toString();
        }

        return result;
    }


    /**
     * Takes two "yyyy-MM-dd" strings and counts days only when both fall in the same month or in
     * consecutive months. Every other pair returns -1. Across a month end both days count, so
     * January 31 and February 1 give 2.
     */
    public static int getDaysDifferenceBetweenDates(String firstDate, String secondDate) {
        // Split the given date to date, month and year
        String[] firstDateSplit = firstDate.split("-");
        String[] secondDateSplit = secondDate.split("-");
        int difference = -1;
        int leapYearValue1 = Integer.parseInt(firstDateSplit[0]);
        int monthValue1 = Integer.parseInt(firstDateSplit[1]);
        int dateValue1 = Integer.parseInt(firstDateSplit[2]);
        int leapYearValue2 = Integer.parseInt(secondDateSplit[0]);
        int monthValue2 = Integer.parseInt(secondDateSplit[1]);
        int dateValue2 = Integer.parseInt(secondDateSplit[2]);

        if (leapYearValue2 == leapYearValue1) {
            int diff = monthValue2 - monthValue1;
            // if given months diffrence is 1 and also gives date difference
            if (diff == 1) {
                diff = 0;
                int leapY = leapYearValue2 % 4;
                if (monthValue2 == 2) {
                }
                if (monthValue1 == 2) {
                    if (leapYearValue1 % 4 == 0) {
                        // The first date itself is counted: for 2021-02-27 to 2021-03-02 this
                        // gives 28 - 27 + 1 = 2, then adding 2 gives 4.
                        diff = 29 - dateValue1 + 1;
                    } else {
                        diff = 28 - dateValue1 + 1;
                    }
                } else {
                    if (monthValue1 == 1 || monthValue1 == 12 || monthValue1 == 3 || monthValue1 == 5 || monthValue1 == 7 || monthValue1 == 8 || monthValue1 == 10) {
                        // Example for a 31-day month: 2021-07-25 to 2021-08-03 gives 31 - 25 + 1 =
                        // 7, plus 3, so 10.
                        diff = 31 - dateValue1 + 1;
                    } else {
                        diff = 30 - dateValue1 + 1;
                    }
                }
                difference = diff + dateValue2;
            } else {
                // checking year and month both are equal and and return date difference
                if (monthValue2 == monthValue1) {
                    // Within one month the result is a plain subtraction with no extra day:
                    // 2021-05-03 to 2021-05-10 gives 7, and a reversed pair gives a negative
                    // value.
                    difference = dateValue2 - dateValue1;
                } else {
                    // Checking if months are different and day different or not (eg : Nov 26 and Dec 20 )
                    difference = -1;
                }
            }
        } else {
            // Checking if year are different and month difference is 1 (Example : Jan 2013 and Dec 2012)
            if (leapYearValue2 > leapYearValue1 && monthValue2 == 1 && monthValue1 == 12) {
                // Across years, only December followed by January of a greater year is counted:
                // 2020-12-30 to 2021-01-02 gives 31 - 30 + 1 = 2, plus 2, so 4.
                difference = 31 - dateValue1 + 1;
                difference = difference + dateValue2;
            } else {
                difference = -1;
            }

        }
        return difference;
    }

    /**
     * Takes a 1-based month, so 1 gives the full name of January in the default locale. Zero or a
     * negative value gives "NA".
     */
    public static String getMonth(int month) {
        if (month > 0) {
            return new DateFormatSymbols().getMonths()[month - 1];
        }
        return "NA";
    }

    /**
     * Formats a count of seconds. One hour or more gives unpadded "h:m:s Hrs", e.g. 3725 gives
     * "1:2:5 Hrs". Under an hour with minutes gives "mm:ss Mins", e.g. 125 gives "02:05 Mins".
     * Under a minute gives "00:ss Secs", e.g. 7 gives "00:07 Secs".
     */
    public static String timeConversion(int totalSecs) {

        // Seconds are the remainder mod 60, minutes are whole minutes mod 60, and hours are whole
        // hours with no cap, so 90000 gives 25 hours.
        int seconds = totalSecs % 60;
        int minutes = (totalSecs / 60) % 60;
        int hours = (totalSecs / 60) / 60;
        String timeString;
        if (hours > 0) {
            // When hours are set but minutes are zero, as with 3600, the minutes field shows
            // 0.
            if (minutes >= 0) {
                if (seconds == 0) {
                    seconds = 0;
                }
                if (minutes == 0) {
                    minutes = 0;
                }
                timeString = String.valueOf(hours) + ":" + String.valueOf(minutes) + ":" + String.valueOf(seconds) + " Hrs";
            } else {
                timeString = "";
            }
        } else if (minutes > 0) {
            if (seconds == 0) {
                seconds = 0;
            }
            timeString = String.valueOf(minutes) + ":" + String.valueOf(seconds) + " Mins";
            // Each of the following checks overwrites timeString, so the last case that applies
            // decides the padding. For 125 the string goes "2:5", then "02:5", then "2:05", and
            // finally "02:05 Mins".
            if (minutes <= 9) {
                timeString = "0" + String.valueOf(minutes) + ":" + String.valueOf(seconds) + " Mins";
            }
            if (seconds <= 9) {
                seconds = Integer.parseInt(String.valueOf("0" + seconds));
                timeString = String.valueOf(minutes) + ":0" + String.valueOf(seconds) + " Mins";
            }
            if (minutes <= 9 && seconds <= 9) {
                timeString = "0" + String.valueOf(minutes) + ":" + "0" + String.valueOf(seconds) + " Mins";
            }
        } else {
            if (seconds <= 9) {
                timeString = "00:" + "0" + String.valueOf(seconds) + " Secs";
            } else {
                timeString = "00:" + String.valueOf(seconds) + " Secs";
            }
        }
        return timeString;
    }

    /**
     * Parses a 12-hour server timestamp such as "2021-04-25 03:05:09 PM" and keeps only
     * "2021-04-25". A parse failure prints the trace and returns null.
     */
    public static String getDateFromServerFormat(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
            return outputFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String getDateAndTimeFormatForDate(String date) {

        // The input has a 12-hour hh field and no marker, and only the date part is returned:
        // "2021-04-25 03:05:09" gives "2021-04-25". Null on failure.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
            return outputFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns only the marker of the parsed time, "AM" or "PM" under Locale.US, or null on parse
     * failure.
     */
    public static String getDateAndTimeFormatForMode(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("a", Locale.US);

        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
            return outputFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a "yyyy-MM-dd h:mm:ss" string with no marker and shows the time as "hh:mm a". With no
     * marker in the input, "2021-04-25 3:05:09" gives "03:05 AM".
     */
    public static String getTimeFormDateString(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss", Locale.US);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat("hh:mm a", Locale.US);

        Date parsed = null;
        try {
            parsed = sdf.parse(date);
            return sdfDisplay.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a 24-hour timestamp, so "2021-04-25 15:05:09" gives "03:05 PM". Null on failure.
     */
    public static String getTimeFormDateString24HrsFormat(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat("hh:mm a", Locale.US);

        Date parsed = null;
        try {
            parsed = sdf.parse(date);
            return sdfDisplay.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like getTimeFormDateString24HrsFormat but drops the marker, so both 15:05 and 03:05
     * give "03:05".
     */
    public static String getOnlyTimeFormDateString24HrsFormat(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat("hh:mm", Locale.US);

        Date parsed = null;
        try {
            parsed = sdf.parse(date);
            return sdfDisplay.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Gives only the marker for a 24-hour timestamp: hour 15 gives "PM" and hour 09 gives "AM".
     * The pattern "aa" prints the same as "a".
     */
    public static String getDateAndTimeFormatForModeFor24HrsFormat(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("aa", Locale.US);

        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
            return outputFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Reads the "yyyy-MM-dd h:mm:ss a" layout of getCurrentDateAndTimeServerFormat and keeps only
     * "hh:mm". So "2021-04-25 3:05:09 PM" gives "03:05", with no marker and no 24-hour shift.
     */
    public static String getTimeAndModeFromDateString(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss a", Locale.US);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat("hh:mm", Locale.US);

        Date parsed = null;
        try {
            parsed = sdf.parse(date);
            return sdfDisplay.format(parsed).toLowerCase(Locale.US);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same steps and same result as getTimeAndModeFromDateString.
     */
    public static String getTimeFromDateString(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss a", Locale.US);
        SimpleDateFormat sdfDisplay = new SimpleDateFormat("hh:mm", Locale.US);

        Date parsed = null;
        try {
            parsed = sdf.parse(date);
            return sdfDisplay.format(parsed).toLowerCase(Locale.US);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Converts through the text "HH:mm": "02:30 PM" becomes "14:30", which is parsed back into a
     * Date at 14:30 on the formatter's default day, January 1, 1970, in the device zone. A parse
     * failure returns null.
     */
    public static Date convert12HrTo24HrFormat(String time) {

        Date parsed = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            String hhMMAA = sdf.format(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
             parsed = sdf.parse(hhMMAA);
            return parsed;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsed;
    }


    /**
     * Converts in the other direction as text: "14:30" gives "02:30 PM" and "00:15" gives "12:15
     * AM". Null on failure.
     */
    public static String convert24HrsTo12HrFormat(String time) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
            Date hhMMAA = sdf.parse(time);
            return new SimpleDateFormat("hh:mm a", Locale.US).format(hhMMAA);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Parses both strings with dateFormatType and returns Date.compareTo of FROM_DATE against
     * TO_DATE: negative when FROM_DATE is earlier, positive when it is later, and zero when they
     * are equal. A parse failure also returns 0, the same value as equal dates.
     */
    public static int checkDateDifference(String FROM_DATE, String TO_DATE, String dateFormatType) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatType, Locale.US);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(FROM_DATE);
            date2 = sdf.parse(TO_DATE);
            System.out.println("date1 : " + sdf.format(date1));
            System.out.println("date2 : " + sdf.format(date2));

            if (date1.compareTo(date2) > 0) {
                System.out.println("Date1 is after Date2");
                return date1.compareTo(date2);
            } else if (date1.compareTo(date2) < 0) {
                System.out.println("Date1 is before Date2");
                return date1.compareTo(date2);
            } else if (date1.compareTo(date2) == 0) {
                System.out.println("Date1 is equal to Date2");
                return date1.compareTo(date2);
            } else {
                System.out.println("How to get here?");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int n = 0;
        return n;
    }

    /**
     * Counts whole days from fromDate to toDate, both in "yyyy-MM-dd h:mm:ss.SSS". The result is
     * negative when toDate is earlier, and 0 after any exception.
     */
    public static int differenceBetweenDates(String fromDate, String toDate) {
        int difference = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss.SSS", Locale.US);
        try {

            //Dates to compare
            String CurrentDate = fromDate;
            String FinalDate = toDate;

            Date date1;
            Date date2;

            //Setting dates
            date1 = sdf.parse(CurrentDate);
            date2 = sdf.parse(FinalDate);

            //Comparing dates
            long offsetShift = sdf.getTimeZone().getOffset(date2.getTime()) - sdf.getTimeZone().getOffset(date1.getTime());
            // offsetShift adds the change in zone offset between the two instants, so a span
            // across a daylight-saving switch still counts whole days. The division is done on
            // longs and truncates before the float conversion: 47 hours gives 1.
            float difference1 = (date2.getTime() - date1.getTime() + offsetShift) / (1000 * 60 * 60 * 24);

            difference = (int) difference1;

            //Displaying the difference between two dates
            System.out.println("Number of Days between dates: " + difference1);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return difference;
    }

    public static int differenceBetweenDatesIgnoredLstDate(String fromDate, String toDate) {
        int difference = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss.SSS", Locale.US);
        try {

            //Dates to compare
            String CurrentDate = fromDate;
            String FinalDate = toDate;

            Date date1;
            Date date2;

            //Setting dates
            date1 = sdf.parse(CurrentDate);
            date2 = sdf.parse(FinalDate);

            //Comparing dates
            long offsetShift = sdf.getTimeZone().getOffset(date2.getTime()) - sdf.getTimeZone().getOffset(date1.getTime());
            float difference1 = (date2.getTime() - date1.getTime() + offsetShift) / (1000 * 60 * 60 * 24);

            // Adding one counts both end days: the same time twice gives 1 and a 47-hour span
            // gives 2. On failure the 0 set above is returned without the added one.
            difference = (int) difference1 + 1;

            //Displaying the difference between two dates
            System.out.println("Number of Days between dates: " + difference1);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return difference;
    }


    /**
     * Adds noOfDays calendar days to a "yyyy-MM-dd h:mm:ss.SSS" string and returns the result in
     * the same layout. Example: "2021-04-25 3:05:09.000" plus 7 gives "2021-05-02 3:05:09.000". A
     * parse failure returns null.
     */
    public static String splitDateFormatAndFindEndDate(String date, int noOfDays) {
        String dateValue = null;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd h:mm:ss.SSS", Locale.US);
            Date parsedDate = new Date();
            parsedDate = inputFormat.parse(date);

            SimpleDateFormat jdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss.SSS", Locale.US);
            // The parsed date is formatted and parsed again before the add, so the Calendar starts
            // from the value as the pattern writes it, in the default zone.
            dateValue = jdf.format(parsedDate);

            Calendar c = Calendar.getInstance();
            c.setTime(jdf.parse(dateValue));
            c.add(Calendar.DATE, noOfDays);
            dateValue = jdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateValue;
    }

    /**
     * Returns true when startTime plus noOfMinutes is at or before checkTime, both in "yyyy-MM-dd
     * HH:mm:ss.SSS". Example: start 10:00:00.000 with 15 minutes gives true for a check of
     * 10:15:00.000 and false for 10:14:59.999. A parse failure returns false.
     */
    public static boolean isTimePassed(String startTime, String checkTime, int noOfMinutes) {
        boolean boolResult = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

            // Starting Time
            Date oldDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(startTime);
            // DateUtils.addMinutes returns a new Date and leaves oldDate as parsed. Negative
            // minutes move the time earlier.
            Date currentDate = DateUtils.addMinutes(oldDate, noOfMinutes);

            Calendar startditme = Calendar.getInstance();
            startditme.setTime(currentDate);

            // Check Time
            Date cdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(checkTime);
            Calendar enddate = Calendar.getInstance();
            enddate.setTime(cdf);

            if (startditme.before(enddate) || startditme.equals(enddate)) {
                boolResult = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return boolResult;
    }

    /**
     * Turns a 12-hour "yyyy-MM-dd hh:mm:ss aa" string into 24-hour form, so "2021-04-25 03:05:09
     * PM" gives "2021-04-25 15:05:09". Null on failure.
     */
    public static String changeFormat(String t) {
        SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.US);
        String outputFormat = null;
        try {

            Date date = new Date();
            date = inputParser.parse(t);

            SimpleDateFormat outputParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            outputFormat = outputParser.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat;
    }

    //    OCT-2016
    public static int getMonthValue(String monthWithYear) {
        // Gives the month number of a "MMM-yyyy" string, so "Oct-2016" gives 10. If parsing fails,
        // dateValue stays null and Integer.parseInt throws NumberFormatException.
        String dateValue = null;
        try {

            Date date = new Date();
            date = new SimpleDateFormat("MMM-yyyy", Locale.US).parse(monthWithYear);
            dateValue = new SimpleDateFormat("MM", Locale.US).format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(dateValue);
    }

    /**
     * Year counterpart of getMonthValue: "Oct-2016" gives 2016, and a parse failure throws
     * NumberFormatException in the same way.
     */
    public static int getYearValue(String monthWithYear) {
        String dateValue = null;
        try {
            Date date = new Date();
            date = new SimpleDateFormat("MMM-yyyy", Locale.US).parse(monthWithYear);
            dateValue = new SimpleDateFormat("yyyy", Locale.US).format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(dateValue);
    }

    /**
     * Returns the day before a "yyyy-MM-dd" date, rolling over month and year ends, so
     * "2021-03-01" gives "2021-02-28". An unparseable string leaves date null, and setTime then
     * throws.
     */
    public static String decrementDateByOne(String toDate) {

        SimpleDateFormat formatter1;
        formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter1.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        Date correctedDate = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Log.d("DBFormat", dateFormat.format(correctedDate));
        return dateFormat.format(correctedDate);


    }
    /**
     * Returns the day after, with the same rollover and failure behavior, so "2020-02-28" gives
     * "2020-02-29".
     */
    public static String incrementDateByOne(String toDate) {

        SimpleDateFormat formatter1;
        formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter1.parse(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, + 1);
        Date correctedDate = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Log.d("DBFormat", dateFormat.format(correctedDate));
        return dateFormat.format(correctedDate);


    }

    /**
     * "UTC", in any letter case, returns the current UTC time as "yyyy-MM-dd HH:mm:ss" on a
     * 24-hour clock. Any other value returns the device zone ID. A null
     * offSet throws.
     */
    public static String getTimeZone(String offSet) {
        if (offSet.equalsIgnoreCase("UTC")) {

            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The UTC zone is set on this formatter only and does not change the default zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat.format(date);
        } else {
            // Calendar.getInstance uses the default zone, so this branch returns a zone ID such as
            // "Europe/London" rather than a time.
            TimeZone tz = Calendar.getInstance().getTimeZone();

            return tz.getID();
        }
    }

    /**
     * Formats the default zone's raw offset, which leaves out daylight saving, as a sign, hours,
     * two-digit minutes and a trailing space. For +5:30, hours is 5 and minutes is |330 - 300| =
     * 30, giving "+5:30 ". For -3:30, hours truncates to -3 and minutes is |-210 + 180| = 30,
     * giving "-3:30 ". A zero offset is not above zero, so it gives "-0:00 ".
     */
    public static String getOffSet() {
        Calendar.getInstance();
        String offset = "";

        TimeZone tz = TimeZone.getDefault();
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));

        if (hours > 0) {
            offset = String.format("+%d:%02d ", hours, minutes);
        } else {
            offset = String.format("-%d:%02d ", Math.abs(hours), minutes);
        }
        return offset;
    }

    /**
     * Builds the same offset text as getOffSet, but for the zone passed in rather than the default
     * zone.
     */
    private static String displayTimeZone(TimeZone tz) {

        String offset = "";

        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours));
        if (hours > 0) {
            offset = String.format("+%d:%02d ", hours, minutes);
        } else {
            offset = String.format("-%d:%02d ", Math.abs(hours), minutes);
        }

        return offset;
    }


    /**
     * Swaps day and month and keeps the 12-hour hh field, so "25-04-2021 03:05:09" gives
     * "04-25-2021 03:05:09 " with a trailing space. Null on failure.
     */
    public static String changeFormatToConfig(String t) {
        SimpleDateFormat inputParser = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US);
        String outputFormat = null;
        try {

            Date date = new Date();
            date = inputParser.parse(t);

            SimpleDateFormat outputParser = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss ", Locale.US);
            outputFormat = outputParser.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat;
    }

    /**
     * Swaps "dd-MMM" to "MMM-dd", so "25-Apr" gives "Apr-25". No year is parsed, so the date falls
     * in 1970, and lenient parsing rolls "29-Feb" over to "Mar-01".
     */
    public static String changeDOBFormatToConfig(String t) {
        SimpleDateFormat inputParser = new SimpleDateFormat("dd-MMM", Locale.US);
        Date date = new Date();
        String outputFormat = null;
        try {
            date = inputParser.parse(t);

            SimpleDateFormat outputParser = new SimpleDateFormat("MMM-dd", Locale.US);
            outputFormat = outputParser.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat;
    }

}
