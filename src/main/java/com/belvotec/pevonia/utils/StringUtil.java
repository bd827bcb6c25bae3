package com.belvotec.pevonia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Contains helpful methods to format strings
 */
public class StringUtil {

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int, so the int product widens to long
     * without overflowing.
     */
    public static final long ONE_DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

    private StringUtil() { }

    /**
     * @param string string to check
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }
    /**
     * Returns whether a string is whitespace, empty (""), "null" or null
     *
     * @param string
     *            the string to check
     * @return true if the string is whitespace, empty (""), "null" or null
     */
    public static boolean isBlank(String string) {
        // Unlike isEmpty, this also treats whitespace-only text such as "  " and the literal text
        // "null" as blank.
        return string == null || string.length() == 0 || string.trim().length() == 0 || string.equals("null");
    }

    /**
     * @param string string to check
     * @return true if zero length, 'null' or null
     */
    public static boolean isNull(String string) {
        // Treats the literal text "null" like a missing value, but unlike isBlank it does not
        // treat whitespace-only text as empty.
        return string == null || string.equals("null") || string.equals("");
    }

    public static boolean isNotBlank(String string){
        return !isBlank(string);
    }

    public static void appendWithSeparator(StringBuffer stringBuffer, String string, String separator){
        // Null or empty pieces are skipped entirely, so they never produce doubled separators.
        if(isEmpty(string)){
            return;
        }
        // The separator goes in only when the buffer already holds text, so appending "a" and then
        // "b" with ", " gives "a, b" with no leading separator.
        if(!stringBuffer.toString().equals("")){
            stringBuffer.append(separator);
        }
        stringBuffer.append(string);
    }

    /**
     * If it is a null or zero length string it will return defaultStr. Otherwise will return source
     * string.
     *
     * @param source  string to check
     * @param defaultStr default string to return
     * @return default string if source is null or zero length, and source otherwise
     */
    public static String defaultIfEmpty(String source, String defaultStr) {
        return isEmpty(source) ? defaultStr : source;
    }
    public static String defaultIfBlank(String source, String defaultStr){
        return isBlank(source) ? defaultStr : source;
    }
    public static String defaultToString(Object source, String defaultStr){
        return source != null ? source.toString() : defaultStr;
    }

    /**
     * Returns the index of the first character at or after start that is one of the characters
     * specified in chars.
     *
     * @param str - string to search
     * @param start - position to start searching at
     * @param chars set of characters to search for
     * @return index of the first matching character, or -1 if none is found
     */
    public static int strCSpan(String str, int start, String chars) {

        // A start at or past the end returns -1 without scanning.
        int count = start;

        int strLength = str.length();
        int charLength = chars.length();
        // Go through str until you encounter one of the chars
        while (count < strLength) {
            char testChar = str.charAt(count);
            for (int i = 0; i < charLength; i++) {
                if (testChar == chars.charAt(i)) {
                    return count;
                }
            }
            count++;
        }
        return -1;
    }

    /**
     * Determines if a String contains only numbers.
     * @param str
     * @return      true if all characters are numbers, false if null/zero-length string passed in
     *              or there are non-numbers in the string.
     */
    public static boolean containsOnlyNumbers(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just '0' to '9'.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static String replaceSpacesWithUnderscore(String str) {
        // Colons are replaced too, so "12:30 pm" becomes "12_30_pm".
        String returnStr = str.replace(' ', '_');
        return returnStr.replace(':', '_');
    }

    /**
     * The methods converts the String input into a UTF-8 byte array.
     *
     * @param input  This String is converted to a byte array
     * @return the byte array encoded in UTF-8
     * @throws java.io.UnsupportedEncodingException If the encoding isn't supported
     */
    public static byte[] toUtf8(String input) throws UnsupportedEncodingException {
        // Null in gives null out instead of throwing.
        return input != null ? input.getBytes(UTF8) : null;
    }

    /**
     * The methods converts the byte input into a String (UTF-8).
     *
     * @param input  a UTF-8 encoded byte array
     * @return the UTF-8 decoded String
     * @throws java.io.UnsupportedEncodingException If the encoding isn't supported
     */
    public static String fromUtf8(byte[] input) throws UnsupportedEncodingException {
        return input != null ? new String(input, UTF8) : null;
    }

    private static final String UTF8 = "UTF-8";

    /**
     * Built once with the default locale at class load, so month and weekday names do not follow a
     * later locale change.
     */
    private static DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();


    public static String  getDateString(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();

        // The month index is zero-based, so month 0 gives the first month name, for example
        // "January 5, 1999" in an English locale.
        sb.append(dateFormatSymbols.getMonths()[month]).append(" ").append(day).append(", ").append(year);

        return sb.toString();
    }

    public static String getMonthDayString(int month, int day, boolean makeUpperCase) {
        StringBuilder sb = new StringBuilder();

        sb.append(dateFormatSymbols.getMonths()[month]).append(" ").append(day);

        String outString;
        if (makeUpperCase) {
            outString = sb.toString().toUpperCase(Locale.getDefault());
        } else {
            outString = sb.toString();
        }
        return outString;
    }

    public static String getTimeString(int hour, int minute) {
        StringBuilder sb = new StringBuilder();

        String am_pm;

        if(hour >= 12){
            am_pm = " PM";
        }else{
            am_pm = " AM";
        }

        // Afternoon hours drop by 12 and noon stays 12, so (13, 5) gives "1:05 PM" and (12, 0)
        // gives "12:00 PM".
        hour = hour > 12 ? hour - 12 : (hour == 0 ? 12 : hour);

        sb.append(hour).append(":").append(String.format("%02d", minute)). append(am_pm);

        return sb.toString();
    }

    public static String getDayOfWeekString(int dayOfWeek, boolean firstLetterOnly) {
        StringBuilder sb = new StringBuilder();

        // The index follows the Calendar day constants, where Calendar.SUNDAY is 1, so 0 is not a
        // weekday.
        sb.append(dateFormatSymbols.getWeekdays()[dayOfWeek]);

        String outString;
        if (firstLetterOnly) {
            outString = sb.substring(0, 1).toUpperCase(Locale.getDefault());

        } else {
            outString = sb.toString();
        }
        return outString;
    }

    public static String getDayString(Context context, Date msgDate, SimpleDateFormat dateFormat) {

        // show Today & Yesterday for messages sent today & yesterday
        Date today = new Date();
        String todayStr = dateFormat.format(today);
        // Yesterday is taken as exactly 24 hours before now. The formatted strings match whole
        // days only if dateFormat holds no time-of-day fields.
        String yesterdayStr = dateFormat.format(new Date(today.getTime() - ONE_DAY_IN_MILLISECONDS));
        String msgDateStr = dateFormat.format(msgDate);

        String keyStr = msgDateStr;
        if (msgDateStr.equals(todayStr)) {
            keyStr = "Today";

        } else if (msgDateStr.equals(yesterdayStr)) {
            keyStr = "Yesterday";
        }
        return keyStr;
    }
    /**
     * Converts a string to CaMel CaSe
     * @param input         String to be converted
     * @return              String value in camel case.
     */
    public static String toCamelCase(String input) {
        if (input == null) {
            return null;
        }

        if (input.length() < 1) {
            return input;
        }
        StringBuffer camelCase = new StringBuffer();
        String[] words = input.split(" ");

        int wordCount = 0;
        for (String word : words) {
            // Words longer than one letter get a capital first letter and lower-case rest, so
            // "hELLO wORLD" becomes "Hello World". Single letters are lower-cased, so "A" becomes
            // "a".
            if (word.length() > 1) {
                camelCase.append(Character.toUpperCase(word.charAt(0)));
                camelCase.append(word.substring(1, word.length()).toLowerCase());
            } else {
                camelCase.append(word.toLowerCase());
            }

            // append space if not last word
            if (wordCount < words.length -1) {
                camelCase.append(' ');
            }
            wordCount++;
        }

        return camelCase.toString();
    }

    /**
     * Converts a string to a readable format
     * @param input         String to be converted
     * @return              String value in a readable format or null.
     */
    public static String toReadableText(String input) {
        if (input == null) {
            return null;
        }

        StringBuffer readableText = new StringBuffer();
        String[] words = input.split(" ");

        int wordCount = 0;
        for (String word : words) {
                // Unlike toCamelCase, single letters are upper-cased here, so "a b" becomes "A B".
                // Empty space-separated words add no letters.
                if (word.length() > 0) {
                    readableText.append(Character.toUpperCase(word.charAt(0)));
                    readableText.append(word.substring(1, word.length()).toLowerCase());
                }

            // append space if not last word
            if (wordCount < words.length -1) {
                readableText.append(' ');
            }
            wordCount++;
        }

        return readableText.toString();
    }

     /**
     * Replaces the &amp; characters by single & character
     * @param value         String to be converted
     * @return              String value if input is not null
     *                      input  value if input is null. or zero length
     */
    public static String replaceEncodedAmpersand(String value) {
        if ( value == null ) {
            return null;
        }

        if ( value.length() < 1 ) {
            return value;
        }

        // Only the "&amp;" entity is decoded. Other entities such as "&lt;" are left as they are.
        return value.replace("&amp;", "&");
    }

    /**
     * Formats a 10 or 11 digit phone number to US format
     * @param phoneNumber   phone number in format 1234567890
     *                      or 11234567890
     * @return              Phone number formatted in US format,
     *                      or passed in string if not 10 or 11 digit string
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Only lengths 10 and 11 are formatted. The characters are not checked to be digits.
        if ( (phoneNumber == null) || (phoneNumber.length() > 11)
                || (phoneNumber.length() < 10) ) {
            return phoneNumber;
        }
        boolean isTrunkCall = false;
        if ((phoneNumber.length() == 11)) {
            // An 11-digit number is formatted only when it starts with the trunk prefix 1; other
            // 11-digit strings come back unchanged.
            if (phoneNumber.charAt(0) != '1') {
                return phoneNumber;
            }
            phoneNumber = phoneNumber.substring(1, 11);
            isTrunkCall = true;
        }
        // The parts are Strings, so MessageFormat inserts them verbatim with no number grouping.
        // "1234567890" gives "(123)-456-7890", and "11234567890" gives "1 (123)-456-7890".
        Object[] source = new String[3];
        source[0] = phoneNumber.substring(0, 3);
        source[1] = phoneNumber.substring(3, 6);
        source[2] = phoneNumber.substring(6);

        MessageFormat form = new MessageFormat("({0})-{1}-{2}");
        phoneNumber = form.format(source);
        if (isTrunkCall) {
            phoneNumber = "1 " + phoneNumber;
        }
        return phoneNumber;
    }

    /**
     * Converts a string array to a string
     * @param strings      String array to be converted. Can be null.
     * @param delimeter    Delimeter appended after each trimmed string in the array. Can be null.
     * @return             String value of the string array separated by the delimeter. Null if string array or delimeter is null
     */
    public static String convertStringArrayToString(String[] strings, String delimeter) {
    	String commaSeperatedString = new String();
    	if (strings != null && delimeter != null) {
    		for (int i = 0; i < strings.length; i++) {
    			// The delimiter follows every element, including the last, so {"a ", "b"} with ","
    			// gives "a,b,".
    			commaSeperatedString = commaSeperatedString.concat(strings[i].trim()+delimeter);
    		}
    		return commaSeperatedString;
	}
    	return null;

    }
    /*
     * Converts a string to a string array by using String.split() implementation
     * @Param -  String containing the delimeter char sequences
     * @return - String array separated by the given delimeter
     */
    public static String[] getStringArrayFromString(String inputString, String delimeter) {
	if (inputString != null && delimeter != null) {
		// split treats the delimiter as a regular expression, so "." or "|" must be escaped.
		// Trailing empty strings are dropped.
		String[] stringArray = inputString.split(delimeter);
		return stringArray;
	}
	return null;
    }

    /**
     * Convert list into a comma separated string.
     * @return String
     */
    public static String getStringFromList(List<String> stringList, String separator){
        StringBuilder toReturn = new StringBuilder();
        // Each item is followed by a comma and the final comma is cut off, so [a, b] gives "a,b".
        // An empty list gives "".
        for(String item : stringList){
            toReturn.append(item);
            toReturn.append(",");
        }

        if (toReturn.length() == 0) {
            return "";
        }
        return toReturn.toString().substring(0, toReturn.length()-1);
    }

    /**
     * Convert string to list.
     * @return List<String>
     */
    public static List<String> getStringListFromString(String inputString, String separator){
        // Arrays.asList returns a fixed-size list, so add or remove on the result throws. The
        // separator is a regular expression.
        List<String> listArray = Arrays.asList(inputString.split(separator));
        return listArray;
    }
    /**
     * Returns string containing the post-script formatted value
     * @param value        value to be converted
     * @return             String containing the formatted value.
     * */
    public static String postScriptFormattedNumber(int value){
        String ending = null;
        if(value == 0)
            ending = "th";
        else{
            // 1 gives "1st", 22 gives "22nd" and 103 gives "103rd", while 11, 12, 13 and 111 take
            // "th" through isNumberInTenSeries.
            int ones = value % 10;
            if(ones == 0 || isNumberInTenSeries(value))
                ending = "th";
            else if(ones <= 3){
                if(ones == 1)
                    ending = "st";
                else if(ones == 2)
                    ending = "nd";
                else if(ones == 3)
                    ending = "rd";
            }else
                ending = "th";
        }
        return value+ending;
    }

    /*
     * Checks if the last two digits of the given number are 11, 12 or 13
     * @param value - number to check
     * @return true if the given number always takes the "th" ending
     */
    public static boolean isNumberInTenSeries(int value){
        int twoDigits = 0;
        // Only the last two digits count, so 112 returns true and 122 returns false.
        twoDigits = value % 100;
        if(twoDigits >= 11 && twoDigits <= 13)
            return true;
        else
            return false;
    }

    /**
     * Determine whether the two strings are equal.
     *
     * @return true if string is equal; false otherwise.
     */
    public static boolean stringEquals(String string1, String string2) {
        // TextUtils.equals treats two nulls as equal and a null and a non-null as unequal.
        return TextUtils.equals(string1, string2);
    }

    /**
     * Determine whether the two strings are equal.
     *
     * @return true if string is equal; false otherwise.
     */
    public static boolean editTextEquals(EditText editText1, EditText editText2) {
        return TextUtils.equals(editText1.getText().toString(), editText2.getText().toString());
    }

    public static String getStringFromRaw(Context context, int rawFileId) throws IOException{
        InputStream inputStream = context.getResources().openRawResource(rawFileId);
        String content = convertStreamToString(inputStream);
        inputStream.close();
        return content;
    }

    public static String convertStreamToString(InputStream inputStream) throws IOException {
        // Read the stream byte by byte until it returns -1
        int character;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        character = inputStream.read();
        // All bytes are buffered before decoding, so multi-byte characters are never split.
        // toString() decodes with the platform default charset.
        while (character != -1) { byteArrayOutputStream.write(character); character = inputStream.read();}
        return byteArrayOutputStream.toString();
    }

    /**
     * Convert a boolean string to a boolean value.
     * @return boolean flag
     */
    public static boolean convertToBoolean(String boolString) {
        return "1".equalsIgnoreCase(boolString) || "yes".equalsIgnoreCase(boolString)
                || "y".equalsIgnoreCase(boolString) || "true".equalsIgnoreCase(boolString)
                || "on".equalsIgnoreCase(boolString);
    }
    public static String loadFromAsset(Context context,String filename) {
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            // Any IOException, including a missing asset, yields null rather than an exception.
            return null;
        }
    }
    public static String getThumbnailText(String displayName){
        //If the display name does not contain space, return the first two chars
        if(!displayName.contains(" ")){
            // A name with no space must have at least two characters, or substring throws. For
            // example, "Ab" gives "Ab".
            return "" + displayName.substring(0,2);
        }else{
            //If the display name contains space, return the first char of the first two words
            String thumbnailText = "";
            String split[] = displayName.split(" ");

            Logger.d("getThumbnailText - displayName: " + displayName + " split: " +  split.length);

            // The loop stops once two initials are collected, so "ab cd ef" gives "ac".
            for(String s : split) {
                if(s.isEmpty())
                    continue;
                thumbnailText+=s.charAt(0);
                if(thumbnailText.length() > 1)
                    break;
            }
            return thumbnailText;
        }
    }
    public static String getTwoDigitString(String value){
        // Throws NumberFormatException for non-numeric text. "7" gives "07", and values over 99
        // keep all their digits.
        return String.format("%02d", Integer.parseInt(value));
    }
    public static String getTwoDigitString(int value){
        return String.format("%02d", value);
    }
}
