/*
 * Wraps android.util.Log and puts a fixed prefix before every message. Verbose and debug messages
 * are dropped unless Constants.DEBUG is true, while info, warning and error messages are always
 * written.
 */
package com.belvotec.pevonia.tagview;

import android.util.Log;

class LogUtil {
    public static final String PREFIX = "[kaede]";

    public static void v(String tag, String log) {
        if (!Constants.DEBUG) {
            return;
        }
        Log.v(tag, PREFIX + log);
    }

    public static void d(String tag, String log) {
        if (!Constants.DEBUG) {
            return;
        }
        Log.d(tag, PREFIX + log);
    }

    public static void i(String tag, String log) {
        Log.i(tag, PREFIX + log);
    }

    public static void w(String tag, String log) {
        Log.w(tag, PREFIX + log);
    }

    public static void e(String tag, String log) {
        Log.e(tag, PREFIX + log);
    }
}
