package com.belvotec.pevonia;

import com.belvotec.pevonia.preference.PreferenceUtils;

/**
 * Credentials of the logged-in session, read from the values the login stores in PreferenceUtils.
 */
public class SessionStorage {

    public static String getUserName() {
        return PreferenceUtils.getUserName(HiDoctorApplication.getThis());
    }

    public static String getPassword() {
        return PreferenceUtils.getUserPassword(HiDoctorApplication.getThis());
    }
}
