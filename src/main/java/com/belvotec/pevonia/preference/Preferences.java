package com.belvotec.pevonia.preference;

import android.content.Context;

/**
 * Single enum instance. createPreferences must run before any put or get method, because they use
 * mPreferenceHandle without a null check. Only clearPreference tolerates an unset handle.
 */
public enum Preferences {
    INSTANCE;

    public static final String PREF_NAME = "ga_pref";
    private static final String GCM_REGISTRATION_ID = "gcm_registration_id";
    private static final String APP_VERSION = "app_version";
    private static final String USERID = "userid";
    /**
     * Preference key set for user logged in status
     */
    private static final String IS_USER_LOGGED_IN = "is_user_logged_in";
    private UserPreferences mPreferenceHandle;




    /**
     * Preference to initialize preference file
     *
     * @param context
     */
    public void createPreferences(Context context) {
        // Calling this again replaces the handle. The file name is always PREF_NAME, so values
        // already stored remain readable.
        mPreferenceHandle = new UserPreferences(context, PREF_NAME);
    }

    /**
     * To Clear the preference.
     */
    public void clearPreference() {
        if (mPreferenceHandle != null) {
            mPreferenceHandle.clearPreference();
        }
    }

    /**
     * This method is Used to Put the Current Status of the User(Logged in or Not)
     *
     * @param isLoggedIn boolean <code>true</code> if the user was logged in otherwise
     *                   <code>false</code>.
     */
    public void putUserLoggedInStatus(boolean isLoggedIn) {
        mPreferenceHandle.setBoolean(IS_USER_LOGGED_IN, isLoggedIn);
    }

    /**
     * Get the stored logged in status of the user, <code>false</code> if none was stored
     */
    public boolean isUserLoggedIn() {
        return mPreferenceHandle.getBoolean(IS_USER_LOGGED_IN, false);
    }


    public void putGcmRegistrationId(String regId){
        mPreferenceHandle.setString(GCM_REGISTRATION_ID,regId);
     }

     public String getGcmRegistrationId(){
       // Returns null when no registration id has been stored.
       return  mPreferenceHandle.getString(GCM_REGISTRATION_ID,null);
     }

    public void putAppVersion(int version){
        mPreferenceHandle.setInt(APP_VERSION,version);
    }

    public int getAppVersion(){
       // Returns -1 when no app version has been stored.
       return  mPreferenceHandle.getInt(APP_VERSION,-1);
    }


    public void putUserId(String userId){
        mPreferenceHandle.setString(USERID,userId);
    }

    public String getUserId(){
        // Returns null when no user id has been stored.
        return  mPreferenceHandle.getString(USERID,null);
    }
}
