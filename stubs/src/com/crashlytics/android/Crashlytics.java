// Stand-in for Crashlytics: crash-report log lines go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
