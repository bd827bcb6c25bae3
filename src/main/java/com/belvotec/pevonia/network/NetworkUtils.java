package com.belvotec.pevonia.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Returns true if there is an active, connected network. It shows nothing to the user; the
     * callers decide what happens offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes first and avoids a NullPointerException.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same check as isNetworkAvailable.
     */
    public static boolean checkIfNetworkAvailable(Context context) {
        return isNetworkAvailable(context);
    }
}
