package com.belvotec.pevonia.utils;

import android.util.Log;

import com.belvotec.pevonia.LogTracer;

/**
 * Static shortcuts to the app's LogTracer, for classes that keep no LogTracer of their own.
 */
public class Logger {

    private static final LogTracer LOG_TRACER = LogTracer.instance(Logger.class);

    public static void d(String msg) {
        LOG_TRACER.d(msg);
    }

    public static void i(String msg) {
        Log.i(Logger.class.getCanonicalName(), msg);
    }

    public static void e(String msg) {
        LOG_TRACER.e(msg);
    }

    /**
     * Logs an exception with its stack trace.
     */
    public static void exc(Exception e) {
        LOG_TRACER.e(e);
    }
}
