/*
 * Keeps name-to-value privilege pairs in the mst_Privileges table and fetches a user's privileges
 * from a web service, reporting through one registered GetUserPrivilegesAPICallbackListner. The
 * API path only passes the result to the listener; storing it is left to PrivilegeBulkInsert or
 * PrivilegeBulkInsertWithRef, which both replace every row. GetPrivilegeValue looks up a single
 * value and falls back to a value the caller supplies. Each database method opens the shared
 * database field and closes it in a finally block.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.service.PrivilegeService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Privilege;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;
import java.util.Locale;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class PrivilegeRepository {


    public static final String TABLE_PRIVILEGES = "mst_Privileges";
    public static final String PRIVILEGE_VALUE = "Privilege_Value";
    public static final String PRIVILEGE_NAME = "Privilege_Name";

    private DatabaseHandler dbHandler = null;
    private SQLiteDatabase database = null;
    private Retrofit retrofit_2;
    /**
     * Role is read from preferences once, in the constructor; a value of 0 makes GetPrivileges
     * skip the API call.
     */
    private int USER_ROLE = 0;
    private Context mContext;

    private GetUserPrivilegesAPICallbackListner getUserPrivilegesAPICallbackListner;

    public PrivilegeRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        mContext = context;
    }


    public void DBConnectionOpen() {
        database = dbHandler.getWritableDatabase();
    }

    public void DBConnectionClose() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Insert all Privileges into local database.
     */
    public void PrivilegeBulkInsert(List<Privilege> privileges) {
        // The connection is opened before the try, so if opening throws, neither the finally block
        // nor the caption updates run.
        DBConnectionOpen();
        try {
            // Every existing row is removed first, so the list becomes the complete privilege set.
            database.delete(TABLE_PRIVILEGES, null, null);

            ContentValues privilegeValues = new ContentValues();

            for (Privilege privilege : privileges) {
                privilegeValues.clear();
                privilegeValues.put(PrivilegeRepository.PRIVILEGE_NAME, privilege.getPrivilege_Name());
                privilegeValues.put(PrivilegeRepository.PRIVILEGE_VALUE, privilege.getPrivilege_Value());
                database.insert(PrivilegeRepository.TABLE_PRIVILEGES, null, privilegeValues);
            }
        } finally {
            // The connection is closed before the caption updates, because each update opens and
            // closes its own connection on the same field.
            DBConnectionClose();
            // The three caption updates run even when an insert has thrown, because they sit in
            // the finally block.
            updateCaptionToLowerCase(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name(), "Doctor");
            updateCaptionToLowerCase(PrivilegeUtil.Previlage.CHEMIST_CAPTION_DISPLAY_NAME.name(), "Chemist");
            updateCaptionToLowerCase(PrivilegeUtil.Previlage.STOCKIEST_CAPTION_DISPLAY_NAME.name(), "Stockiest");
        }
    }

    /**
     * Rewrites a stored value with its first letter upper case and the rest lower case, using
     * Locale.US so the result does not depend on the device locale. For example, "CHEMIST" becomes
     * "Chemist". If the name is not stored, the default is formatted instead, but the UPDATE then
     * matches no row. An empty stored value makes substring(0, 1) throw.
     */
    public void updateCaptionToLowerCase(String captionName, String caption) {
        String target = GetPrivilegeValue(captionName, caption);
        String chemistCap = target.substring(0, 1).toUpperCase(Locale.US) + target.substring(1, target.length()).toLowerCase(Locale.US);
        Log.d("Parm doctor cap", chemistCap);
        String strSql = "Update mst_Privileges SET Privilege_Value = ? where Privilege_Name = ?";
        DBConnectionOpen();
        try {
            database.execSQL(strSql, new Object[]{chemistCap, captionName});
        } finally {
            DBConnectionClose();
        }

    }



    /**
     * Replace-all insert that reports through the listener: on an exception it sends failure with
     * an empty message and returns early, and on success it returns the same input list. The
     * finally block closes the connection in both cases.
     */
    public void PrivilegeBulkInsertWithRef(List<Privilege> privileges) {
        DBConnectionOpen();
        try {
            database.delete(TABLE_PRIVILEGES, null, null);

            ContentValues privilegeValues = new ContentValues();

            for (Privilege privilege : privileges) {
                privilegeValues.clear();
                privilegeValues.put(PRIVILEGE_NAME, privilege.getPrivilege_Name());
                privilegeValues.put(PRIVILEGE_VALUE, privilege.getPrivilege_Value());
                database.insert(TABLE_PRIVILEGES, null, privilegeValues);
            }
        } catch (Exception e) {
            getUserPrivilegesAPICallbackListner.getUserPrivilegesFailureCB("");
            return;
        } finally {
            DBConnectionClose();
        }
        getUserPrivilegesAPICallbackListner.getUserPrivilegesSuccessCB(privileges);
    }

    public void GetPrivileges(String companyCode, String userCode, String regionCode) {

        // For role 0 nothing happens and no callback fires.
        if (USER_ROLE != 0) {
            GetUserPrivilegesFromAPI(companyCode, userCode, regionCode);
        }
    }

    /**
     * Get specific privileges from DB.
     */
    public String GetPrivilegeValue(String privilegeName, String defaultValue) {


        String strSql = "SELECT " + PRIVILEGE_VALUE + " FROM " + TABLE_PRIVILEGES
                + " WHERE " + PRIVILEGE_NAME + " = ?";
        DBConnectionOpen();
        try {
            // String.valueOf turns a null name into the text "null", so the query does not fail
            // and matches no real row.
            Cursor cursor = database.rawQuery(strSql, new String[]{String.valueOf(privilegeName)});
            defaultValue = getPrivliegeValueFromCursor(cursor, defaultValue);
            cursor.close();
            return defaultValue;
        } finally {
            DBConnectionClose();

        }


    }

    /**
     * Returns the value from the last matching row, or the default when no row matches; it closes
     * the cursor itself.
     */
    private String getPrivliegeValueFromCursor(Cursor cursor, String defaultValue) {
        DBConnectionOpen();

        if (cursor != null) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int colValue = cursor.getColumnIndex(PRIVILEGE_VALUE);
                do {
                    defaultValue = cursor.getString(colValue);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        }


        return defaultValue;
    }

    public void GetUserPrivilegesFromAPI(String companyCode, String userCode, String regionCode) {

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            PrivilegeService privilegeService = RetrofitAPIBuilder.getInstance().create(PrivilegeService.class);
            Call<APIResponse<Privilege>> call = privilegeService.GetUserPrivileges(companyCode, userCode, regionCode);
            call.enqueue(new Callback<APIResponse<Privilege>>() {
                @Override
                public void onResponse(Response<APIResponse<Privilege>> response, Retrofit retrofit) {
                    if (response != null) {
                        APIResponse<Privilege> apiResponse = response.body();
                        // Success needs both a body and a status of 1; anything else is reported
                        // as "No records found."
                        if (apiResponse != null && apiResponse.getStatus() == 1) {
                            getUserPrivilegesAPICallbackListner.getUserPrivilegesSuccessCB(apiResponse.getResult());
                        } else {
                            getUserPrivilegesAPICallbackListner.getUserPrivilegesFailureCB("No records found.");
                        }
                    } else {
                        getUserPrivilegesAPICallbackListner.getUserPrivilegesFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    getUserPrivilegesAPICallbackListner.getUserPrivilegesFailureCB("Network error, try again.");

                }
            });
        } else {
            getUserPrivilegesAPICallbackListner.getUserPrivilegesFailureCB("No network connection");
        }
    }

    private void initializeRetrofitBuilder(String dynamicUrl) {
        retrofit_2 = new Retrofit.Builder()
                .baseUrl(dynamicUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void SetUserPrivilegeAPIListner(GetUserPrivilegesAPICallbackListner listner) {
        getUserPrivilegesAPICallbackListner = listner;
    }

    /**
     * Callback listner for GetUserPrivileges API
     */
    public interface GetUserPrivilegesAPICallbackListner {
        void getUserPrivilegesFailureCB(String error);

        void getUserPrivilegesSuccessCB(List<Privilege> privileges);
    }

    /**
     * Create script for creating MST privileges table.
     */
    public static String Create() {
        // There is no key or unique constraint, so duplicate names can exist, and
        // GetPrivilegeValue then returns the last one.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_PRIVILEGES + "(" +
                PRIVILEGE_NAME + " TEXT," +
                PRIVILEGE_VALUE + " TEXT)";
    }


}
