// Stand-in for ExoPlayer's Util under the vendor package: builds the HTTP user agent.
package com.belvotec.hari.hidoctor.ExoPlayerView.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Util {

    /** "<appName>/<versionName> (Linux;Android <release>)" */
    public static String getUserAgent(Context context, String appName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
