/*
 * Builds HTTP Basic authentication headers through one lazily created shared instance. The user
 * name and password come from SessionStorage when Preferences reports a login, and from a fixed
 * literal otherwise. A fixed deviceId header is always added.
 */
package com.belvotec.pevonia.network;

import android.util.Base64;

import com.belvotec.pevonia.SessionStorage;
import com.belvotec.pevonia.preference.Preferences;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestCreator {
    private static NetworkRequestCreator sInstance;
    private final String TAG = getClass().getSimpleName();
    private final boolean LOG_ENABLE = true;

    private NetworkRequestCreator() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static NetworkRequestCreator getInstance() {
        if (sInstance == null)
            sInstance = new NetworkRequestCreator();
        return sInstance;
    }

    public Map<String, String> getAuthenticationHeaders() {
        String password;
        String authString;
        if (Preferences.INSTANCE.isUserLoggedIn()) {
            password = SessionStorage.getUserName() + ":" + SessionStorage.getPassword();
            // NO_WRAP keeps the value on one line, as a header needs; "ab:cd" encodes to
            // "YWI6Y2Q=".
            authString = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        } else {
            authString = Base64.encodeToString("YOUR_USERNAME:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);

        }

        Map<String, String> headers = new HashMap<>();
        String authorizationHeader = "Basic " + authString;
        headers.put("Authorization", authorizationHeader);
        headers.put("deviceId", "YOUR_DEVICE_ID");
        return headers;
    }

}
