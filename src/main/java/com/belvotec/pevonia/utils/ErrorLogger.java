/*
 * Sends a caught exception as a Crashlytics Answers custom event named by the caller, tagged with
 * the stored company code and user name.
 */
package com.belvotec.pevonia.utils;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.Arrays;

public class ErrorLogger {
    public static void HDLog(Context context,String EventName, Exception e) {
        CustomEvent customEvent = new CustomEvent(EventName);
        customEvent.putCustomAttribute("Company_Code",PreferenceUtils.getCompanyCode(context).toString());
        customEvent.putCustomAttribute("User_Name",PreferenceUtils.getUserName(context).toString());
        // Arrays.toString joins every stack frame into one string, and the message part reads
        // "null" when the exception has no message.
        customEvent.putCustomAttribute("Error",e.getMessage()+" Trace: "+Arrays.toString(e.getStackTrace()));
        Answers.getInstance().logCustom(customEvent);
    }
}
