package com.belvotec.pevonia.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.belvotec.pevonia.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps one named SharedPreferences file. Every setter uses commit(), which writes synchronously
 * and blocks the calling thread until the write finishes.
 */
public class UserPreferences {

    /**
     * Reference to {@link SharedPreferences}
     */
    private SharedPreferences mPreference;

    /**
     * Use this variable for encrypt and decrypt the data
     */
    private SecretKeySpec secretKeySpec;

    /**
     * Constructor to get preference stored in the named preference file
     *
     * @param context this maintains context of calling class
     */
    public UserPreferences(Context context, String preferenceName) {
        // set shared preference
        mPreference = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);

        //Load the securekey from raw file for  create the secret key
        loadKey(context);
    }

    /**
     * To save string on shared preference
     *
     * @param key   Preference key for the value to be saved in shared preference
     * @param value Value to be stored in shared preference
     */
    public void setString(String key, String value) {
        // Storing a null value removes the key, so a later read returns the caller's default.
        mPreference.edit().putString(key, value).commit();
    }

    /**
     * To get string from shared preference based on the key passed
     *
     * @param key      Preference key to get the value from shared preference
     * @param defValue Default value if passed key do not have any value
     * @return String associated to the key, returns default value if key does not have any string
     */
    public String getString(String key, String defValue) {
        return mPreference.getString(key, defValue);
    }

    /**
     * To put int into shared preference
     *
     * @param key   Preference key for the value to be saved in shared preference
     * @param value Value to be stored in shared preference
     */
    public void setInt(String key, int value) {
        mPreference.edit().putInt(key, value).commit();
    }


    /**
     * To get int from shared preference based on the key passed
     *
     * @param key      Preference key to get the value from shared preference
     * @param defValue Default value if passed key do not have any value
     * @return int associated to the key, returns default value if key does not have any int
     */
    public int getInt(String key, int defValue) {
        return mPreference.getInt(key, defValue);
    }

    /**
     * To save boolean on shared preference
     *
     * @param key   Preference key for the value to be saved in shared preference
     * @param value Value to be stored in shared preference
     */
    public void setBoolean(String key, boolean value) {
        mPreference.edit().putBoolean(key, value).commit();
    }

    /**
     * To get boolean from shared preference based on the key passed
     *
     * @param key      Preference key to get the value from shared preference
     * @param defValue Default value if passed key do not have any value
     * @return boolean associated to the key, returns default value if key does not have any boolean
     */
    public boolean getBoolean(String key, boolean defValue) {
        return mPreference.getBoolean(key, defValue);
    }

    /**
     * To put string into shared preference by encrypting the string
     *
     * @param key   Preference key to get the value from shared preference
     * @param value Value to be encrypted and stored in shared preference
     */
    public void setEncryptedData(String key, String value) {

        // Stays null when the value is null or no key was loaded. Storing null then removes the
        // key rather than writing an empty entry.
        String encryptData = null;

        if (null != value && null != secretKeySpec)
            //Encrypting the value
            encryptData = Base64.encodeToString
                    (Crypto.encryptAES(value, secretKeySpec), Base64.DEFAULT);

        //put the value into shared preference
        setString(key, encryptData);
    }

    /**
     * To get encrypted string from shared preference based on the key passed and decrypt the value
     * before returning.
     *
     * @param key          Preference key to get the value from shared preference
     * @param defValulekey Default value; an empty string is returned when the stored value
     * is missing or equals it
     * @return Decrypted string
     */
    public String getEncryptedData(String key, String defValulekey) {
        String result = getString(key, defValulekey);

        // A missing value, or one equal to the default, yields "" rather than the default itself.
        // Only other values are Base64-decoded and decrypted with the loaded key.
        if (result != null && !result.equals(defValulekey))

            /**
             * Deccrypting the string and set it to a result variable
             */
            result = new String(Crypto.decryptAES(Base64.decode(result, Base64.DEFAULT),
                    secretKeySpec));
        else
            result = "";
        return result;
    }

    /**
     * To clear the existing preference
     */
    public void clearPreference() {
        // Removes every key in this file, including the logged-in flag, user id and registration
        // id.
        mPreference.edit().clear().commit();
    }

    /**
     * To put string set into shared preference
     *
     * @param key   Preference key to get the value from shared preference
     * @param value String set to be stored in shared preference
     */
    public void setStringSet(String key, Set<String> value) {
        mPreference.edit().putStringSet(key, value).commit();
    }

    /**
     * To get string set, associated to key from shared preference
     *
     * @param key Key to be used in getting string set from shared preference
     * @return String Set associated to the key
     */
    public Set<String> getStringSet(String key) {
        // Returns null when the key is absent, not an empty set.
        return mPreference.getStringSet(key, null);
    }

    /**
     * <p> Api to load the key from raw resource </p>
     *
     * @param context App Context
     */
    private void loadKey(Context context) {
        // Reads only the first line of the raw resource and Base64-decodes it into an AES key. Any
        // exception, including a missing resource or an empty file, is logged and leaves
        // secretKeySpec null. The constructor still completes.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources()
                    .openRawResource(R.raw.key)));


            String encryptionKey = reader.readLine();

            // Logs only that loading succeeded, never the key itself.
            Log.d("LoadKey", "encryption key loaded");

            secretKeySpec = new SecretKeySpec(Base64.decode(encryptionKey, Base64.DEFAULT), "AES");


        } catch (Exception e) {
            Log.e("LoadKey", "EXCEPTION OCCURRED WHILE LOADING KEY" + e.getMessage());
        } finally {
            // Closes the reader whether or not loading succeeded. A failure to close is only
            // printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
