/*
 * Keeps the signed-in user's record in a local SQLite table and wraps the remote user endpoints:
 * login checks, password change and reset, session checks, account details, code of conduct,
 * master data and error log upload. Local methods open the database through DatabaseHandler, run
 * one statement or query, and close it again, so each call stands alone and the shared database
 * field is only usable between those two steps. Remote methods first test for a network, enqueue a
 * Retrofit call, and report the outcome through one of the listener interfaces declared at the
 * bottom, which must be set through the matching setter beforehand. Several flows share one
 * listener, so a screen that starts two of them receives both results through the same callbacks.
 */
package com.belvotec.pevonia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvotec.pevonia.API.model.CodeOfConductModel;
import com.belvotec.pevonia.API.model.SelectedMasterdataModel;
import com.belvotec.pevonia.API.service.UserService;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ChangePassword;
import com.belvotec.pevonia.models.LogEntry;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.UserAuthentication;
import com.belvotec.pevonia.models.UserAuthenticationUploadModel;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Listener fields are plain fields with no synchronization, and each Retrofit callback reads its
 * field only when the response arrives, so replacing a listener between enqueue and response sends
 * that result to the new listener.
 */
public class UserRepository {
    /**
     * Built once in the constructor and reused; it hands out the writable database on each open.
     */
    private DatabaseHandler dbHandler = null;
    /**
     * Set by DBConnectionOpen and used by every local query; it is null until the first open, so
     * DBConnectionClose called before any open throws a NullPointerException.
     */
    private SQLiteDatabase database = null;
    /**
     * Receives the results of CheckUserAuthentication, getUserStatusDetails, CheckUserDetailsV2
     * and getAccountDetailsInfo; set through the first setListner overload.
     */
    private UserAuthenticationAPICallBackListner listner;
    private ChangePasswordAPICallBackListener changePasswordListener;
    private ForgotPasswordAPICallBackListener forgotPasswordListener;
    private UserAuthenticationWithSessionIdAPICallBackListener sessionIdAPICallBackListener;
    /**
     * Shared by checkMultiDeviceLogin, clearAllSessions and clearAllSessionsById, which all report
     * through the same two callbacks, so the receiver cannot tell the three apart by callback
     * alone.
     */
    private CheckMultiDeviceLogin checkMultiDeviceLogin;
    /**
     * Shared by CheckLoginAuthenticationCredential, confirmPassword and sendErrorLogger.
     */
    private CheckLoginCredential checkLoginCredential;
    private CheckCodeOfConductAPICallBackListener checkCodeOfConductAPICallBackListener;
    private SendCodeOfConductAPICallBackListener sendCodeOfConductAPICallBackListener;
    private SendSelectedMasterDataAPICallBackListener masterDataAPICallBackListener;
    private Context mContext;
    /**
     * Read from preferences once in the constructor, so later role changes in preferences are not
     * seen by this instance.
     */
    private int USER_ROLE = 0;
    SimpleDateFormat dt = new SimpleDateFormat("dd/MMM/yyy");
    ConfigSettingsUtil configSettingsUtil;
    private DeleteAllTableCallBackListener allTableCallBackListener;
    /**
     * Rebuilt by initializeRetrofitBuilder on every ChangePassword and CheckForgotPassword call
     * instead of coming from the shared RetrofitAPIBuilder instance.
     */
    private Retrofit retrofit_2;
    /**
     * Column and table names; the update and select statements below join these strings into SQL
     * text, so changing one changes the column that SQL targets.
     */
    public static final String TABLE_USER_DETAILS = "mst_User_Details";
    public static final String USER_CODE = "USER_CODE";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ID = "USER_ID";
    public static final String REGION_NAME = "REGION_NAME";
    public static final String USER_TYPE_CODE = "USER_TYPE_CODE";
    public static final String USER_TYPE_NAME = "USER_TYPE_NAME";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String HIDOCTOR_START_DATE = "HIDOCTOR_START_DATE";
    public static final String APP_USER_FLAG = "APP_USER_FLAG";
    public static final String HDUSER_ID = "HDUser_Id ";
    public static final String EMPLOYEE_NAME = "EMPLOYEE_NAME";
    public static final String IS_WIDEANGLE_USER = "IS_WIDEANGLE_USER";
    public static final String REGION_CODE = "REGION_CODE";
    public static final String PASSWORD_LAST_UPDATED_DATETIME = "Password_Last_Updated_DateTime";
    public static final String IS_ACCOUNT_LOCKED = "Is_Account_Locked";
    public static final String IS_ACCOUNT_LOCKED_DATE_TIME = "Account_Locked_DateTime";
    public static final String REGION_TYPE_CODE = "Region_Type_Code";
    public static final String REGION_TYPE_NAME = "Region_Type_Name";




    /**
     * Returns the DDL for the user table. IF NOT EXISTS makes it harmless to run more than once,
     * and USER_ID INTEGER PRIMARY KEY aliases the SQLite rowid, so a second row with the same id
     * is rejected.
     */
    public static String Create() {
        return "CREATE TABLE IF NOT EXISTS mst_User_Details(USER_CODE TEXT,USER_NAME TEXT,USER_ID INTEGER PRIMARY KEY,EMPLOYEE_NAME TEXT,REGION_NAME TEXT,REGION_CODE TEXT ,USER_TYPE_CODE TEXT, USER_TYPE_NAME TEXT,USER_PASSWORD TEXT,HIDOCTOR_START_DATE DATE,APP_USER_FLAG INTEGER,IS_WIDEANGLE_USER INTEGER)";
    }

    /**
     * Reads the role from preferences and builds the helpers once; no database connection is
     * opened here, only by the first local call.
     */
    public UserRepository(Context context) {
        dbHandler = new DatabaseHandler(context);
        USER_ROLE = PreferenceUtils.getRole(context);
        configSettingsUtil = new ConfigSettingsUtil(context);
        this.mContext = context;
    }

    /**
     * getWritableDatabase returns the helper's connection, opening it if needed; the
     * java.sql.SQLException in the signature is not thrown by this body, but callers must still
     * catch it.
     */
    public void DBConnectionOpen() throws SQLException {
        database = dbHandler.getWritableDatabase();
    }

    /**
     * Closes only an open connection, so a second close is harmless; it still needs a prior
     * DBConnectionOpen because database starts as null.
     */
    public void DBConnectionClose() throws SQLException {
        if (database.isOpen()) {
            database.close();
        }
    }

    /**
     * Replaces the stored user: Delete clears the table first, so at most one user remains after
     * this returns. Delete opens and closes its own connection, hence the fresh open below.
     * Returns the new row id, or -1 when the insert fails, since SQLiteDatabase.insert logs SQLite
     * errors and returns -1 rather than throwing. Example: a user with id 42 returns 42, because
     * USER_ID is the rowid alias.
     */
    public long InsertUserDetails(User item) {

        // Runs before the values are built and before this method opens its own connection; if the
        // delete fails, the insert still goes ahead.
        Delete();

        Log.d("HiDoctor", "Starts: UserInsert");
        ContentValues values = new ContentValues();
        values.put(USER_CODE, item.getUserCode());
        values.put(USER_ID, item.getUserId());
        values.put(USER_NAME, item.getUserName());
        values.put(USER_TYPE_CODE, item.getUserTypeCode());
        values.put(USER_TYPE_NAME, item.getUserTypeName());
        values.put(HIDOCTOR_START_DATE, item.getHiDoctorStartDate());
        values.put(EMPLOYEE_NAME, item.getEmployeeName());
        values.put(REGION_NAME, item.getRegionName());
        values.put(APP_USER_FLAG, item.getAppUserFlag());
        values.put(IS_WIDEANGLE_USER, item.getIsWideAngleUser());
        values.put(USER_PASSWORD, item.getUser_Password());
        values.put(REGION_CODE, item.getRegionCode());
        values.put(PASSWORD_LAST_UPDATED_DATETIME, item.getPassword_Last_Updated_DateTime());
        values.put(IS_ACCOUNT_LOCKED_DATE_TIME, item.getAccount_Locked_DateTime());
        values.put(IS_ACCOUNT_LOCKED, item.getIs_Account_Locked());
        values.put(REGION_TYPE_CODE, item.getRegion_Type_Code());
        values.put(REGION_TYPE_NAME, item.getRegion_Type_Name());

        // Starts at -1 so a failed open leaves the failure value in place.
        long ret = -1;
        try {
            DBConnectionOpen();

            ret = database.insert(TABLE_USER_DETAILS, null, values);
            DBConnectionClose();
        } catch (SQLException ex) {
            ret = -1;
        }
        return ret;


    }

    /**
     * Clears the user table and returns the number of rows removed, or -1 when opening fails. The
     * empty where clause puts no row filter on the delete, so every row is removed.
     */
    public long Delete() {
        long result = -1;
        try {
            DBConnectionOpen();
            result = database.delete(TABLE_USER_DETAILS, "", new String[]{});
            DBConnectionClose();
        } catch (SQLException ex) {
            result = -1;
        }
        return result;
    }

    /**
     * Sets the stored password on every row whose USER_NAME matches; no match is not an error.
     * Values are bound as ? parameters, so quotes in the password need no escaping. Only
     * java.sql.SQLException is caught here; a SQLite error from execSQL is unchecked and reaches
     * the caller.
     */
    public void UpdateChangePassword(String userName, String passwordValue){

        try {

            DBConnectionOpen();
           String updateQuery = " UPDATE " + TABLE_USER_DETAILS + " SET " + USER_PASSWORD + "=? " + " WHERE " + USER_NAME + " =?";

           database.execSQL(updateQuery, new Object[]{passwordValue, userName});

            DBConnectionClose();


        } catch (SQLException ignore) {

            Log.d("HiDoctorChangePassword", "Error in updating values");
        }

    }

    /**
     * Posts the credentials and maps the reply: status 1 passes the user list to the success
     * callback, any other status passes the server message to the failure callback, and a null
     * body, a transport failure or no network each report failure with an empty message. listner
     * must be set first.
     */
    public void CheckUserAuthentication(UserAuthentication auth) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService apiService =
                    RetrofitAPIBuilder.getInstance().create(UserService.class);

            Call<APIResponse<User>> call = apiService.CheckUserAuthentication(auth);
            // enqueue returns at once and the response arrives later through this callback, so the
            // method returns before the listener is called.
            call.enqueue(new Callback<APIResponse<User>>() {

                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> apiResponse = response.body();
                    if (apiResponse != null) {
                        Log.d("HiDoctorLogin", String.valueOf(apiResponse.getStatus()));
                        if (apiResponse.getStatus() == 1) {
                            List<User> userList = apiResponse.getResult();
                            listner.getCheckUserAuthenticationSuccessCB(userList);
                        } else {
                            String errorString = apiResponse.getMessage();
                            listner.getCheckUserAuthenticationFailureCB(errorString);
                        }
                    } else {
                        listner.getCheckUserAuthenticationFailureCB("");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    listner.getCheckUserAuthenticationFailureCB("");
                }
            });
        } else {

            listner.getCheckUserAuthenticationFailureCB("");
        }
    }

    /**
     * Uses the same endpoint as CheckUserAuthentication, but the whole response goes to
     * getCheckLoginCredentialSuccess whatever its status, so the receiver must read the status
     * itself. Only a null body or a transport failure gives the network text; with no network the
     * failure message is empty.
     */
    public void CheckLoginAuthenticationCredential(UserAuthentication auth) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService apiService =
                    RetrofitAPIBuilder.getInstance().create(UserService.class);

            Call<APIResponse<User>> call = apiService.CheckUserAuthentication(auth);
            call.enqueue(new Callback<APIResponse<User>>() {

                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> apiResponse = response.body();
                    if (apiResponse != null) {
                        Log.d("HiDoctorLogin", String.valueOf(apiResponse.getStatus()));
                        checkLoginCredential.getCheckLoginCredentialSuccess(apiResponse);
                    } else {
                        checkLoginCredential.getCheckLoginCredentialFailure("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                    checkLoginCredential.getCheckLoginCredentialFailure("Network error, try again.");
                }
            });
        } else {

            checkLoginCredential.getCheckLoginCredentialFailure("");
        }
    }

    /**
     * Sends the change-password request through a freshly built Retrofit instance. Status 1
     * forwards the server message as success, another status forwards it as failure, and a null
     * body, a transport failure or no network each send a fixed or empty failure text.
     */
    public void ChangePassword(String companyCode, ChangePassword changePassword) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            initializeRetrofitBuilder("https://api.service.example/");
            UserService apiService =
                    retrofit_2.create(UserService.class);

            Call<APIResponse<User>> call = apiService.ChangePassword(companyCode, changePassword);
            call.enqueue(new Callback<APIResponse<User>>() {

                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> apiResponse = response.body();
                    if (apiResponse != null) {
                        Log.d("HiDoctorLogin", String.valueOf(apiResponse.getStatus()));
                        if (apiResponse.getStatus() == 1) {
                            String responseMsg = apiResponse.getMessage();
                            changePasswordListener.getChangePasswordSuccessCB(responseMsg);
                        } else {
                            String errorString = apiResponse.getMessage();
                            changePasswordListener.getChangePasswordFailureCB(errorString);
                        }

                    } else {
                        changePasswordListener.getChangePasswordFailureCB("Error occurred while changing password.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    changePasswordListener.getChangePasswordFailureCB("Error");
                }
            });
        } else {

            changePasswordListener.getChangePasswordFailureCB("");
        }
    }

    /**
     * Works like ChangePassword but reports through forgotPasswordListener; a null body or no
     * network passes null as the message, while a transport failure passes a fixed text, so the
     * receiver must accept a null message.
     */
    public void CheckForgotPassword(String companyCode, String userName) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            initializeRetrofitBuilder("https://api.service.example/");
            UserService apiService =
                    retrofit_2.create(UserService.class);

            Call<APIResponse<User>> call = apiService.CheckForgotPassword(companyCode, userName);
            call.enqueue(new Callback<APIResponse<User>>() {

                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> apiResponse = response.body();
                    if (apiResponse != null) {
                        Log.d("HiDoctorForgotPassword", String.valueOf(apiResponse.getStatus()));
                        if (apiResponse.getStatus() == 1) {
                            String responseMsg = apiResponse.getMessage();
                            forgotPasswordListener.getForgotPasswordSuccessCB(responseMsg);
                        } else {
                            String errorString = apiResponse.getMessage();
                            forgotPasswordListener.getForgotPasswordFailureCB(errorString);
                        }

                    } else {
                        forgotPasswordListener.getForgotPasswordFailureCB(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    forgotPasswordListener.getForgotPasswordFailureCB("Error");
                }
            });
        } else {
            forgotPasswordListener.getForgotPasswordFailureCB(null);
        }
    }

    /**
     * Builds a new Retrofit with the Gson converter and stores it in retrofit_2; callers create
     * their service from it straight after, so the field holds the instance for the last base URL
     * passed.
     */
    private void initializeRetrofitBuilder(String baseUrl) {
        retrofit_2 = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Checks whether the user exists for this device and reports through listner like
     * CheckUserAuthentication, except that a null body produces no callback. The try block catches
     * exceptions thrown while creating or enqueuing the call, not those raised later inside the
     * callbacks. On a transport failure the message is joined to an empty string, so a null
     * message arrives as the text null.
     */
    public void getUserStatusDetails(String companyCode, String userName, String deviceID) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            try {
                UserService apiService =
                        RetrofitAPIBuilder.getInstance().create(UserService.class);

                Call<APIResponse<User>> call = apiService.CheckUserExist(companyCode, userName, deviceID);
                call.enqueue(new Callback<APIResponse<User>>() {

                    @Override
                    public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                        APIResponse<User> apiResponse = response.body();
                        if (apiResponse != null) {
                            if (apiResponse.getStatus() == 1) {
                                List<User> userList = apiResponse.getResult();
                                listner.getCheckUserAuthenticationSuccessCB(userList);
                            } else {
                                String errorString = apiResponse.getMessage();
                                listner.getCheckUserAuthenticationFailureCB(errorString);
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String errorString = t.getMessage();
                        listner.getCheckUserAuthenticationFailureCB("" + errorString);
                    }
                });
            } catch (Exception e) {
                String errorString = e.getMessage();
                listner.getCheckUserAuthenticationFailureCB(errorString);

            }


        } else {

            listner.getCheckUserAuthenticationFailureCB("failed ");
        }
    }


    /**
     * Refreshes user details with the company, user and region codes kept in preferences. Only
     * status 1 produces a callback; another status, a null body or no network leave the listener
     * uncalled, and only a transport failure reports failure.
     */
    public void CheckUserDetailsV2() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<User>> call = RetrofitAPIBuilder.getInstance().create(UserService.class)
                    .CheckUserDetailsV2(PreferenceUtils.getCompanyCode(mContext), PreferenceUtils.getUserCode(mContext),
                            PreferenceUtils.getRegionCode(mContext));
            call.enqueue(new Callback<APIResponse<User>>() {

                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse<User> apiResponse = response.body();
                    if (apiResponse != null) {
                        Log.d("HiDoctorLogin", String.valueOf(apiResponse.getStatus()));
                        if (apiResponse.getStatus() == 1) {
                            List<User> userList = apiResponse.getResult();
                            listner.getCheckUserAuthenticationSuccessCB(userList);
                        }

                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    listner.getCheckUserAuthenticationFailureCB("");
                }
            });
        }
    }

    /**
     * Drops local tables and lets the handler recreate them, then reports through
     * allTableCallBackListener, which must be set first since both outcomes call it. With clearAll
     * or isLoadEdetailingFlag every table is dropped; otherwise tran_downloaded_Assets survives.
     * Example: tables mst_User_Details and tran_downloaded_Assets with both flags false drop only
     * mst_User_Details.
     */
    public void DeleteAllDatabaseTables(boolean clearAll, boolean isLoadEdetailingFlag) {
        String tablename = "";
        try {
            DBConnectionOpen();
            ArrayList<String> tables = new ArrayList();
            // sqlite_sequence is SQLite's own table and cannot be dropped, so it is kept out of
            // the list.
            String query = "SELECT name FROM sqlite_master WHERE type='table' and name <> 'sqlite_sequence'";
            Cursor cursor = database.rawQuery(query, null);
            // With no tables found, nothing is dropped and no files are removed, but onCreate
            // below still runs.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        tables.add(cursor.getString(cursor.getColumnIndex("name")));
                        cursor.moveToNext();
                    }
                }

                //Delete Asset Files from External Storage
                if(configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()).equalsIgnoreCase("YES") == true){
                    // Reached only when the e-detailing config value equals YES ignoring case; the
                    // file deletion then happens before any table is dropped.
                    if(isLoadEdetailingFlag){
                        File file = null;
                        String dir="";
                        // getExternalFilesDir(null) is the root of the app's external files area,
                        // so everything under it is removed, including the directory itself.
                        dir = mContext.getExternalFilesDir(null).getAbsolutePath();
                        file = new File(dir);
                        deleteDownloadedAssetFiles(file);
                    }
                }

                if (tables.size() > 0) {
                    for (String tablenames : tables) {
                        tablename = tablenames;
                        // Branch order matters: either flag drops every table, and only when both
                        // are false does the name check keep tran_downloaded_Assets.
                        if (clearAll) {
                            deleteDatabaseTables(tablenames);
                        } else if (isLoadEdetailingFlag) {
                            deleteDatabaseTables(tablenames);
                        }
                        //Keep the downloaded assets table
                        else if(tablename.equalsIgnoreCase("tran_downloaded_Assets") == false){
                            deleteDatabaseTables(tablenames);
                        }
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // Hands the emptied database to the handler's onCreate while it is still open, so the
            // dropped tables can be rebuilt before the connection closes.
            dbHandler.onCreate(database);
            DBConnectionClose();
        } catch (SQLException | android.database.SQLException ex) {
            // Catches both the checked java.sql.SQLException from opening and the unchecked SQLite
            // exception from the queries and drops; the return keeps the success callback below
            // from also firing.
            allTableCallBackListener.checkLocalTableDeletedSuccess(false);
            Log.d("HiDoctorTables", "Error in deleting tables");
            return;
        }
        // Reached only when no exception occurred above.
        allTableCallBackListener.checkLocalTableDeletedSuccess(true);
    }

    /**
     * Deletes a file or directory tree depth first: File.delete cannot remove a non-empty
     * directory, so children go before their parent. Example: dir/a/b.txt removes b.txt, then a,
     * then dir. The results of delete are ignored, so a file that cannot be removed leaves its
     * parents in place with no error reported.
     */
    public void deleteDownloadedAssetFiles(File file) {
        if (file.isDirectory() && (file.listFiles() != null && file.listFiles().length > 0)) {
            for (File child : file.listFiles()) {
                if (child != null) {
                    deleteDownloadedAssetFiles(child);
                }
            }
        }
        file.delete();
    }


    /**
     * Reads only USER_TYPE_CODE; the other fields of the returned User keep their defaults. Every
     * row is visited and the last one wins, though InsertUserDetails normally leaves a single row.
     * An empty table or a failed open returns a User with nothing set rather than null.
     */
    public User getUserDetailsFromLocalDB() {
        User getUser = new User();
        try {
            DBConnectionOpen();
            String query = "SELECT * FROM " + TABLE_USER_DETAILS;
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        getUser.setUserTypeCode(cursor.getString(cursor.getColumnIndex("USER_TYPE_CODE")));
                        cursor.moveToNext();

                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        } catch (SQLException ex) {

            Log.d("HiDoctorTables", "Error in deleting tables");
        }
        return getUser;
    }


    /**
     * Returns a User carrying only the password-change date, the lock flag and the lock date, each
     * read as a string; the last-row-wins and empty-table rules of getUserDetailsFromLocalDB apply
     * here too.
     */
    public User getPasswordLastUpdateDate() {
        User lastChangedPasswordDate = new User();
        try {
            DBConnectionOpen();
            String query = "SELECT " + PASSWORD_LAST_UPDATED_DATETIME + "," + IS_ACCOUNT_LOCKED + "," + IS_ACCOUNT_LOCKED_DATE_TIME + " FROM " + TABLE_USER_DETAILS;
            Cursor cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        lastChangedPasswordDate.setPassword_Last_Updated_DateTime(cursor.getString(cursor.getColumnIndex(PASSWORD_LAST_UPDATED_DATETIME)));
                        lastChangedPasswordDate.setIs_Account_Locked(cursor.getString(cursor.getColumnIndex(IS_ACCOUNT_LOCKED)));
                        lastChangedPasswordDate.setAccount_Locked_DateTime(cursor.getString(cursor.getColumnIndex(IS_ACCOUNT_LOCKED_DATE_TIME)));
                        cursor.moveToNext();

                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            DBConnectionClose();
        } catch (SQLException ex) {

            Log.d("HiDoctorTables", "Error in deleting tables");
        }
        return lastChangedPasswordDate;
    }



    /**
     * Sets the region type code and name on rows matching userName, bound in the same order as the
     * SET list.
     */
    public void UpdateRegionDetails(String regionTypeCode,String region_type_name, String userName){

        try {
            DBConnectionOpen();

            String updateQuery = " UPDATE " + TABLE_USER_DETAILS + " SET "
                    + REGION_TYPE_CODE + " =? , "
                    + REGION_TYPE_NAME + " =?  "
                    + " WHERE " + USER_NAME + " =?";

            database.execSQL(updateQuery, new Object[]{regionTypeCode, region_type_name, userName});

            DBConnectionClose();


        } catch (SQLException ignore) {

            Log.d("HiDoctorChangePassword", "Error in updating values");
        }
    }

    /**
     * Parameter order differs from bind order: the array is changedDate, lockedStatus, lockedDate
     * to match the SET list, so each value lands in its own column. Swapping arguments at a call
     * site would store a date in the lock flag with no check here.
     */
    public void UpdatePasswordLastUpdateDate(String lockedStatus, String lockedDate, String changedDate, String userName){

        try {
            DBConnectionOpen();

            String updateQuery = " UPDATE " + TABLE_USER_DETAILS + " SET "
                    + PASSWORD_LAST_UPDATED_DATETIME + "=? , "
                    + IS_ACCOUNT_LOCKED + " =? , "
                    + IS_ACCOUNT_LOCKED_DATE_TIME + " =?  "
                    + " WHERE " + USER_NAME + " =?";

            database.execSQL(updateQuery, new Object[]{changedDate, lockedStatus, lockedDate, userName});

            DBConnectionClose();


        } catch (SQLException ignore) {

            Log.d("HiDoctorChangePassword", "Error in updating values");
        }
    }

    /**
     * Changes only the lock flag and leaves the stored lock date as it was.
     */
    public void UpdatePasswordLockedStatus(String lockedStatus, String userName){

        try {


            DBConnectionOpen();

            String updateQuery = " UPDATE " + TABLE_USER_DETAILS + " SET "
                    + IS_ACCOUNT_LOCKED + " =?  "
                    + " WHERE " + USER_NAME + " =?";

            database.execSQL(updateQuery, new Object[]{lockedStatus, userName});

            DBConnectionClose();


        } catch (SQLException ignore) {

            Log.d("HiDoctorChangePassword", "Error in updating values");
        }
    }


    /**
     * Asks the server about logins on other devices for userCode, with company code and id from
     * preferences. Any non-null body goes to the success callback whatever its status; a null body
     * or a transport failure gives the network text. With no network nothing is called.
     */
    public void checkMultiDeviceLogin(String userCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse> call = RetrofitAPIBuilder.getInstance().create(UserService.class).CheckMultiDeviceLogin(
                    PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getCompanyId(mContext), userCode);
            call.enqueue(new Callback<APIResponse>() {

                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        checkMultiDeviceLogin.getCheckMultiDeviceLoginSuccessCB(apiResponse);
                    } else {
                        checkMultiDeviceLogin.CheckMultiDeviceLoginFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    checkMultiDeviceLogin.CheckMultiDeviceLoginFailureCB("Network error, try again.");
                }
            });
        }
    }

    /**
     * Clears every server session for userCode and reports through the same CheckMultiDeviceLogin
     * callbacks as checkMultiDeviceLogin, under the same rules.
     */
    public void clearAllSessions(String userCode) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse> call = RetrofitAPIBuilder.getInstance().create(UserService.class).ClearAllSessions(
                    PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getCompanyId(mContext), userCode);
            call.enqueue(new Callback<APIResponse>() {

                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        checkMultiDeviceLogin.getCheckMultiDeviceLoginSuccessCB(apiResponse);
                    } else {
                        checkMultiDeviceLogin.CheckMultiDeviceLoginFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    checkMultiDeviceLogin.CheckMultiDeviceLoginFailureCB("Network error, try again.");
                }
            });
        }
    }

    /**
     * Clears only the session whose id is stored in preferences. A non-null body goes to success;
     * a null body or no network calls nothing, and a transport failure gives an empty message.
     */
    public void clearAllSessionsById() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse> call = RetrofitAPIBuilder.getInstance().create(UserService.class).ClearSessionsBySessionId(
                    PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getCompanyId(mContext),
                    PreferenceUtils.getUserCode(mContext),
                    PreferenceUtils.getLoginSessionId(mContext));
            call.enqueue(new Callback<APIResponse>() {

                @Override
                public void onResponse(Response<APIResponse> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        checkMultiDeviceLogin.getCheckMultiDeviceLoginSuccessCB(apiResponse);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    checkMultiDeviceLogin.CheckMultiDeviceLoginFailureCB("");
                }
            });
        }
    }

    /**
     * Revalidates the stored login by sending company, user and region codes, password and session
     * id from preferences. Status 0 goes to the invalid-user callback, 1 to success with the user
     * list, 2 to the change-password callback; any other status, a null body or no network produce
     * no callback.
     */
    public void checkUserExistsWithSessionID() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService service = RetrofitAPIBuilder.getInstance().create(UserService.class);
            UserAuthenticationUploadModel model = new UserAuthenticationUploadModel();
            model.setCompanyCode(PreferenceUtils.getCompanyCode(mContext));
            model.setUserCode(PreferenceUtils.getUserCode(mContext));
            model.setRegionCode(PreferenceUtils.getRegionCode(mContext));
            model.setPassword(PreferenceUtils.getUserPassword(mContext));
            model.setSessionId(PreferenceUtils.getLoginSessionId(mContext));
            // The double cast through the raw Callback bridges the Call<APIResponse> type and this
            // typed callback; generics are erased at run time, so it is a plain Callback when it
            // runs.
            service.checkUserExistsWithSessionIDV2(model).enqueue((Callback<APIResponse>) (Callback) new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        if (apiResponse.getStatus() == 0) {

                            sessionIdAPICallBackListener.getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(apiResponse.getMessage());
                        } else if (apiResponse.getStatus() == 1) {
                            List<User> result = apiResponse.getResult();
                            sessionIdAPICallBackListener.getCheckUserAuthenticationWithSessionIdSuccessCB(result);
                        } else if (apiResponse.getStatus() == 2) {
                            sessionIdAPICallBackListener.getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(apiResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    sessionIdAPICallBackListener.getCheckUserAuthenticationWithSessionIdFailureCB("Something went wrong, Please try again later.");
                }
            });


        }
    }

    /**
     * Fetches account details for the stored company and user codes. Status 1 sends the list to
     * listner, another status produces no callback, and a null body or transport failure sends the
     * network text. With no network nothing is called.
     */
    public void getAccountDetailsInfo() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {

            Call<APIResponse<User>> call = RetrofitAPIBuilder.getInstance().create(UserService.class).getAccountDetails(
                    PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getUserCode(mContext));
            call.enqueue(new Callback<APIResponse<User>>() {

                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        if (apiResponse.getStatus() == 1) {
                            List<User> userList = (List<User>) apiResponse.getResult();
                            listner.getCheckUserAuthenticationSuccessCB(userList);

                        }
                    } else {
                        listner.getCheckUserAuthenticationFailureCB("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    listner.getCheckUserAuthenticationFailureCB("Network error, try again.");
                }
            });
        }
    }

    /**
     * Passes the response body straight to getCheckLoginCredentialSuccess even when it is null, so
     * the receiver must check for null and read the status itself.
     */
    public void confirmPassword(ChangePassword model) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService service = RetrofitAPIBuilder.getInstance().create(UserService.class);

            Call<APIResponse<User>> observable = service.confirmPassword(model);
            observable.enqueue(new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    checkLoginCredential.getCheckLoginCredentialSuccess(apiResponse);
                }

                @Override
                public void onFailure(Throwable t) {
                    checkLoginCredential.getCheckLoginCredentialFailure("Network error, try again.");
                }
            });
        } else {
            checkLoginCredential.getCheckLoginCredentialFailure("Network error, try again.");
        }

    }

    /**
     * Uploads the log entries under the stored company code and reports through
     * checkLoginCredential, the same listener as the login checks. A non-null body counts as
     * success whatever its status; with no network nothing is called and the entries are not kept
     * here.
     */
    public void sendErrorLogger(List<LogEntry> errorModels) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService service = RetrofitAPIBuilder.getInstance().create(UserService.class);

            Call<APIResponse> observable = service.sendErrorHandling(PreferenceUtils.getCompanyCode(mContext), errorModels);
            observable.enqueue((Callback<APIResponse>) (Callback) new Callback<APIResponse<User>>() {
                @Override
                public void onResponse(Response<APIResponse<User>> response, Retrofit retrofit) {
                    APIResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        checkLoginCredential.getCheckLoginCredentialSuccess(apiResponse);
                    } else {
                        checkLoginCredential.getCheckLoginCredentialFailure("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    checkLoginCredential.getCheckLoginCredentialFailure("Network error, try again.");
                }
            });
        }

    }

    /**
     * Uses checkIfNetworkAvailable rather than isNetworkAvailable. Success needs a non-null body,
     * a non-empty result list and status 1, and passes only the first element; any other response
     * goes to the empty-data callback, and only a transport failure reaches the failure callback.
     * With no network nothing is called.
     */
    public void getCodeOfConduct() {
        if (NetworkUtils.checkIfNetworkAvailable(mContext)) {

            UserService userService = RetrofitAPIBuilder.getInstance().create(UserService.class);

            Call<APIResponse<CodeOfConductModel>> call = userService.getCodeOfConductDetails(PreferenceUtils.getCompanyCode(mContext),
                    PreferenceUtils.getUserCode(mContext), PreferenceUtils.getUserTypeCode(mContext));

            call.enqueue(new Callback<APIResponse<CodeOfConductModel>>() {
                @Override
                public void onResponse(Response<APIResponse<CodeOfConductModel>> response, Retrofit retrofit) {
                    APIResponse<CodeOfConductModel> result = response.body();
                    if (result != null && result.getResult().size() > 0 && result.getStatus() == 1) {
                        CodeOfConductModel codeOfConductModel = result.getResult().get(0);
                        checkCodeOfConductAPICallBackListener.getCheckCodeOfConductSuccess(codeOfConductModel);
                    } else {
                        checkCodeOfConductAPICallBackListener.getCheckCodeOfContactEmptyDataSuccess("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    checkCodeOfConductAPICallBackListener.getCHeckCodeOfConductFailure("Network error, try again.");
                }
            });
        }
    }

    /**
     * Sends the acknowledgment under the stored company code; status 1 forwards the server message
     * as success, while a null body, another status or a transport failure send the fixed network
     * text. No network means no callback.
     */
    public void sendCodeOfConduct(CodeOfConductModel codeOfConductModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService service = RetrofitAPIBuilder.getInstance().create(UserService.class);
            Call<APIResponse> call = service.sendCOdeOfConductAcknowledgment(PreferenceUtils.getCompanyCode(mContext), codeOfConductModel);
            call.enqueue((Callback<APIResponse>) (Callback) new Callback<APIResponse<CodeOfConductModel>>() {
                @Override
                public void onResponse(Response<APIResponse<CodeOfConductModel>> response, Retrofit retrofit) {
                    APIResponse<CodeOfConductModel> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        sendCodeOfConductAPICallBackListener.getSendCodeOfConductSuccess(result.getMessage());
                    } else {
                        sendCodeOfConductAPICallBackListener.getSendCodeOfConductFailure("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    sendCodeOfConductAPICallBackListener.getSendCodeOfConductFailure("Network error, try again.");
                }
            });

        }
    }

    /**
     * Follows the sendCodeOfConduct pattern but posts the selected master data without a company
     * code and reports through masterDataAPICallBackListener.
     */
    public void sendSelectedMasterData(SelectedMasterdataModel selectedMasterdataModel) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            UserService service = RetrofitAPIBuilder.getInstance().create(UserService.class);
            Call<APIResponse> call = service.sendSelectedMasterData(selectedMasterdataModel);
            call.enqueue((Callback<APIResponse>) (Callback) new Callback<APIResponse<SelectedMasterdataModel>>() {
                @Override
                public void onResponse(Response<APIResponse<SelectedMasterdataModel>> response, Retrofit retrofit) {
                    APIResponse<SelectedMasterdataModel> result = response.body();
                    if (result != null && result.getStatus() == 1) {
                        masterDataAPICallBackListener.getSelectedMasterSuccess(result.getMessage());
                    } else {
                        masterDataAPICallBackListener.getSelectedMasterFailure("Network error, try again.");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    masterDataAPICallBackListener.getSelectedMasterFailure("Network error, try again.");
                }
            });

        }
    }


    /**
     * Drops the named table on the connection opened by DeleteAllDatabaseTables, so it may only
     * run between that method's open and close. The name is joined into the SQL unquoted, as read
     * from sqlite_master.
     */
    private void deleteDatabaseTables(String tablenames) {
        String query = "drop table " + tablenames;
        database.execSQL(query);
    }

    public void setChangePasswordListener(ChangePasswordAPICallBackListener listener) {
        this.changePasswordListener = listener;
    }

    /**
     * Overloaded with the next setter by parameter type; an argument whose static type implements
     * both interfaces needs a cast to choose one.
     */
    public void setListner(UserAuthenticationAPICallBackListner listner) {
        this.listner = listner;
    }

    public void setListner(UserAuthenticationWithSessionIdAPICallBackListener sessionlistner) {
        this.sessionIdAPICallBackListener = sessionlistner;
    }

    public void setForgotPasswordListener(ForgotPasswordAPICallBackListener listener) {
        this.forgotPasswordListener = listener;
    }

    public void setCheckLoginServices(CheckMultiDeviceLogin listener) {
        this.checkMultiDeviceLogin = listener;
    }

    public void setLoginCredential(CheckLoginCredential checkLoginCredential) {
        this.checkLoginCredential = checkLoginCredential;
    }

    public void setCodeOfConductListener(CheckCodeOfConductAPICallBackListener codeOfConductListener) {
        this.checkCodeOfConductAPICallBackListener = codeOfConductListener;
    }

    public void setSendCodeOfConductListener(SendCodeOfConductAPICallBackListener codeOfConductListener) {
        this.sendCodeOfConductAPICallBackListener = codeOfConductListener;
    }

    public void setSelectedMasterData(SendSelectedMasterDataAPICallBackListener selectedMasterDataAPICallBackListener) {
        this.masterDataAPICallBackListener = selectedMasterDataAPICallBackListener;
    }

    public void setDeleteAllTableCallBackListener(DeleteAllTableCallBackListener allTableCallBackListener) {
        this.allTableCallBackListener = allTableCallBackListener;
    }

    /**
     * Callbacks for the multi-device check and both session-clearing calls; success receives the
     * raw response, so the receiver reads the status.
     */
    public interface CheckMultiDeviceLogin {
        void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse);

        void CheckMultiDeviceLoginFailureCB(String error);
    }

    /**
     * Callbacks for the credential check, password confirmation and error log upload; success may
     * receive null from confirmPassword.
     */
    public interface CheckLoginCredential {
        void getCheckLoginCredentialSuccess(APIResponse apiResponse);

        void getCheckLoginCredentialFailure(String error);
    }

    /**
     * Callbacks for login, user status, user details and account details; the failure message may
     * be empty.
     */
    public interface UserAuthenticationAPICallBackListner {
        void getCheckUserAuthenticationSuccessCB(List<User> userList);

        void getCheckUserAuthenticationFailureCB(String error);
    }

    /**
     * Outcomes of checkUserExistsWithSessionID: status 1, transport failure, status 0 and status
     * 2, in that order.
     */
    public interface UserAuthenticationWithSessionIdAPICallBackListener {
        void getCheckUserAuthenticationWithSessionIdSuccessCB(List<User> userList);

        void getCheckUserAuthenticationWithSessionIdFailureCB(String error);

        void getCheckUserAuthenticationWithSessionIdInvalidUserFailureCB(String error);

        void getCheckUserAuthenticationWithSessionIdChangePasswordFailureCB(String message);

    }

    public interface ChangePasswordAPICallBackListener {
        void getChangePasswordSuccessCB(String success);

        void getChangePasswordFailureCB(String error);
    }

    /**
     * The failure message may be null when the body is missing or there is no network.
     */
    public interface ForgotPasswordAPICallBackListener {
        void getForgotPasswordSuccessCB(String success);

        void getForgotPasswordFailureCB(String error);
    }

    /**
     * The empty-data callback also covers a null body or a non-1 status, not only an empty list.
     */
    public interface CheckCodeOfConductAPICallBackListener {
        void getCheckCodeOfConductSuccess(CodeOfConductModel codeOfConductModel);

        void getCheckCodeOfContactEmptyDataSuccess(String message);

        void getCHeckCodeOfConductFailure(String message);
    }

    public interface SendCodeOfConductAPICallBackListener {
        void getSendCodeOfConductSuccess(String message);

        void getSendCodeOfConductFailure(String message);
    }

    public interface SendSelectedMasterDataAPICallBackListener {
        void getSelectedMasterSuccess(String message);

        void getSelectedMasterFailure(String message);
    }

    /**
     * Receives true only when DeleteAllDatabaseTables finished without an SQL exception.
     */
    public interface DeleteAllTableCallBackListener {
        void checkLocalTableDeletedSuccess(boolean result);
    }


}
