/*
 * Confirms a logout by having the user re-enter their password, checks it through UserRepository,
 * and then wipes local data and returns to CompanyActivity. A Logout click builds one
 * UserRepository with an authentication callback. When e-detailing is enabled, a dialog first
 * records in logoutWithAssets whether downloaded resources are removed too, and only then starts
 * the check. A valid password either clears server sessions first (single-device login) or goes
 * straight to deleting the local tables; preferences, the external HiDoctor folder and the alarm
 * are cleared after that. Each end of that chain hides the progress dialog shown before the check,
 * while Cancel, Up and Back all route by isFromLoginScreen.
 */
package com.belvotec.pevonia.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvotec.pevonia.Alarm;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.alertDialog.iOSDialog;
import com.belvotec.pevonia.alertDialog.iOSDialogBuilder;
import com.belvotec.pevonia.alertDialog.iOSDialogClickListener;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.login.CompanyActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.UserAuthentication;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.ConfigSettingsUtil;

import java.io.File;
import java.util.List;

public class LogoutActivity extends RootActivity {

    EditText edt_password;
    Button btnLogout, btnCancel;
    Toolbar toolbar;
    ActionBar ab;
    /**
     * Kept as a field so the anonymous listeners can reach the activity for SharedPreferences and
     * the dialog builder.
     */
    Context context = this;
    /**
     * Set from the fromLoginScreen extra. When true, Cancel, Up and Back open CompanyActivity
     * instead of the dashboard; it stays false when the intent carries no extras.
     */
    boolean isFromLoginScreen = false;
    ConfigSettingsUtil configSettingsUtil;
    /**
     * Name of the SharedPreferences file emptied on a successful logout.
     */
    private static final String HIDOCTOR = "HIDOCTOR";
    /**
     * Chosen in the e-detailing dialog before the password check runs, and read later when
     * DeleteAllDatabaseTables is called. Without the dialog it keeps its default false.
     */
    boolean logoutWithAssets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);

        if (getIntent().getExtras() != null) {
            isFromLoginScreen = getIntent().getBooleanExtra("fromLoginScreen", false);
        }
        edt_password = findViewById(R.id.editPassword);
        btnLogout = findViewById(R.id.btn_Logout);
        btnCancel = findViewById(R.id.btn_Cancel);
        toolbar = findViewById(R.id.toolbar);
        configSettingsUtil = new ConfigSettingsUtil(this);
        setSupportActionBar(toolbar);
        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle(getString(R.string.logout));
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));

        // Rejects each inserted chunk unless every character is a letter, a digit, a space or one
        // of - _ ! @ * . ; a paste such as "ab#c" is dropped whole rather than trimmed to "abc",
        // because the regex must match all of source.
        edt_password.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[a-zA-Z0-9-_!@*. ]+")) {
                    return source;
                }
                // Returning an empty string leaves dest unchanged, so the rejected text never
                // appears.
                return "";
            }
        }});

        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picks the right-hand icon from the trimmed length. With no visible characters
                // only the left icon is set, which also turns off the eye toggle in the touch
                // listener, because drawable index 2 is then null; the one-character and longer
                // branches set the same icons.
                if (edt_password.getText().toString().trim().length() == 1) {
                    // Input type 144 gets the visibility-off icon; any other type gets the
                    // visibility icon.
                    if (edt_password.getInputType() == 144) {
                        edt_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {
                        edt_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);
                    }
                    edt_password.setCompoundDrawablePadding(24);
                } else if (edt_password.getText().toString().trim().length() == 0) {

                    edt_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, 0, 0);
                } else {
                    if (edt_password.getInputType() == 144) {
                        edt_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {
                        edt_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);
                    }
                    edt_password.setCompoundDrawablePadding(24);
                }
            }
        });


        edt_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch on the right drawable toggles password visibility
                boolean flag = false;
                // The hit area is a strip at the right edge as wide as the icon plus the right
                // padding; for example, width 600, right padding 16 and a 48-pixel icon give x >
                // 536.
                if (edt_password.getCompoundDrawables()[2] != null) {
                    if (event.getX() > edt_password.getWidth()
                            - edt_password.getPaddingRight()
                            - edt_password.getCompoundDrawables()[2].getIntrinsicWidth()) {
                        flag = true;
                    }
                }
                // Every event inside that strip is consumed, so it never reaches the EditText's
                // own touch handling; only ACTION_UP switches the type.
                if (flag == true) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Type 144 switches back to masked text; anything else switches to the
                        // visible-password variation.
                        if (edt_password.getInputType() == 144) {

                            edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                        } else {

                            edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                        }
                        // Places the cursor at the trimmed length, so with trailing spaces it sits
                        // before them.
                        edt_password.setSelection(edt_password.getText().toString().trim().length());

                    }
                    return true;
                }
                return false;


            }
        });


        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a password of only spaces counts as empty, and the server receives
                // it without leading or trailing spaces.
                String strPassword = edt_password.getText().toString().trim();
                if (strPassword.isEmpty() || strPassword.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();
                    LogoutActivity.this.hideProgressDialog();
                } else if (!strPassword.isEmpty()) {
                    // A new repository is made on each click. It is final so the dialog listeners
                    // below can start the check on it, and its listener is set before
                    // CheckUserAuthentication can run.
                    final UserRepository userRepository = new UserRepository(LogoutActivity.this);
                    userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
                        @Override
                        public void getCheckUserAuthenticationSuccessCB(List<User> userList) {

                            // A non-empty user list is taken as a correct password; a null or
                            // empty list gives the Please Enter Valid Password toast.
                            if (userList != null && userList.size() > 0) {
                                // With single-device login set to YES, server sessions are cleared
                                // before any local data through clearAllSessionById; otherwise
                                // local tables are deleted at once.
                                if (configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_SINGLE_DEVICE_LOGIN_ENABLED.name()).equalsIgnoreCase("YES")) {
                                    clearAllSessionById();

                                } else {
                                    UserRepository userRepository = new UserRepository(LogoutActivity.this);
                                    userRepository.setDeleteAllTableCallBackListener(new UserRepository.DeleteAllTableCallBackListener() {
                                        @Override
                                        public void checkLocalTableDeletedSuccess(boolean isSuccess) {
                                            // Preferences, files and the alarm are cleared only
                                            // after a successful table delete. On failure nothing
                                            // else is touched and the user stays on this screen.
                                            if (isSuccess) {
                                                SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.commit();
                                                new PreferenceUtils();
                                                PreferenceUtils.setIsAppUpgradedV3208(LogoutActivity.this, true);
                                                PreferenceUtils.setIsUpdated(LogoutActivity.this, true);

                                                // Removes the HiDoctor folder under external storage
                                                // together with everything inside it.
                                                File pevonia_path = new File(Environment.getExternalStorageDirectory() + "/HiDoctor");
                                                deleteRecursive(pevonia_path);
                                                stopLiveTracking();
                                                Intent company = new Intent(LogoutActivity.this, CompanyActivity.class);
                                                // NEW_TASK with CLEAR_TOP and NO_HISTORY opens the
                                                // company screen without keeping it in history, and
                                                // finish() ends this screen so Back cannot return to
                                                // it.
                                                company.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                company.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                LogoutActivity.this.startActivity(company);
                                                LogoutActivity.this.finish();
                                                // These travel-tracker resets still run after
                                                // finish(), since finish only schedules the end of
                                                // the activity; clearAllSessionById does not make
                                                // these two calls.
                                                PreferenceUtils.setTravelTrackerDate(LogoutActivity.this, "");
                                                PreferenceUtils.setTravelTrackingDisabled(LogoutActivity.this, true);
                                                Toast.makeText(getApplicationContext(), "Logout SuccessFully", Toast.LENGTH_SHORT).show();
                                                LogoutActivity.this.hideProgressDialog();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
                                                LogoutActivity.this.hideProgressDialog();
                                            }
                                        }
                                    });
                                    // The first argument is false here and in clearAllSessionById;
                                    // logoutWithAssets carries the dialog choice or its default
                                    // false.
                                    userRepository.DeleteAllDatabaseTables(false, logoutWithAssets);


                                }
                            } else {
                                Toast.makeText(LogoutActivity.this, "Please Enter Valid Password", Toast.LENGTH_SHORT).show();
                                LogoutActivity.this.hideProgressDialog();
                            }
                        }

                        @Override
                        public void getCheckUserAuthenticationFailureCB(String Message) {

                            // The repository's failure message is shown as it is.
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                            LogoutActivity.this.hideProgressDialog();

                        }
                    });

                    // Company code and user name come from stored preferences, so only the
                    // password is typed; the device fields are sent as empty strings.
                    final UserAuthentication objUserAuthentication = new UserAuthentication();
                    objUserAuthentication.CompanyCode = PreferenceUtils.getCompanyCode(LogoutActivity.this);
                    objUserAuthentication.UserName = PreferenceUtils.getUserName(LogoutActivity.this);
                    objUserAuthentication.Password = strPassword;
                    objUserAuthentication.DeviceType = "";
                    objUserAuthentication.VersionCode = "";
                    objUserAuthentication.VersionName = "";
                    objUserAuthentication.DeviceOSVersion = "";
                    objUserAuthentication.Device_Model = "";
                    objUserAuthentication.Device_Name = "";
                    objUserAuthentication.Device_Release_Version = "";
                    objUserAuthentication.Ref_Number = "";

                    // With e-detailing enabled the check waits for the dialog. LOGOUT sets
                    // logoutWithAssets to true and the retain button sets it to false, and each
                    // then shows the progress dialog and starts the check; cancelling the dialog
                    // starts nothing.
                    if (configSettingsUtil.GetConfigValue(ConfigSettingsUtil.Config.IS_EDetailing_Enabled.name()).equalsIgnoreCase("YES")) {
                        new iOSDialogBuilder(context)
                                .setTitle("Logout Confirmation Alert")
                                .setSubtitle("If you have any downloaded Digital Resources will be deleted by click on LOGOUT. \n You like to retain your downloaded Digital Resources by click on DIGITAL RESOURCES RETAIN LOGOUT.")
                                .setBoldPositiveLabel(false)
                                .setCancelable(true)
                                .setSingleButtonView(false)
                                .setPositiveListener("LOGOUT", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {
                                        dialog.dismiss();
                                        hideMessageDialog();
                                        showProgressDialog("Loading ...");
                                        // Set before the check because the delete step reads it
                                        // only after authentication succeeds.
                                        logoutWithAssets = true;
                                        userRepository.CheckUserAuthentication(objUserAuthentication);
                                    }
                                })
                                .setNegativeListener("DIGITAL RESOURCES RETAIN LOGOUT", new iOSDialogClickListener() {
                                    @Override
                                    public void onClick(iOSDialog dialog) {

                                        dialog.dismiss();
                                        hideMessageDialog();
                                        showProgressDialog("Loading ...");
                                        logoutWithAssets = false;
                                        userRepository.CheckUserAuthentication(objUserAuthentication);
                                    }
                                })
                                .setSinglePositiveListener("", null)
                                .build()
                                .show();

                    } else {
                        // Without the dialog, logoutWithAssets keeps its default false.
                        showProgressDialog("Loading ...");
                        userRepository.CheckUserAuthentication(objUserAuthentication);
                    }

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not opened from the login screen it goes back to the dashboard; otherwise
                // it opens CompanyActivity and finishes this screen.
                if (!isFromLoginScreen) {
                    gotoDashBoardActivity(getApplicationContext());
                } else {
                    Intent company = new Intent(LogoutActivity.this, CompanyActivity.class);
                    company.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    company.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    LogoutActivity.this.startActivity(company);
                    LogoutActivity.this.finish();
                }
            }
        });


    }

    /**
     * Runs only for single-device login, after the password is accepted. It asks the server to
     * clear the user's sessions and, only on a response with status 1, deletes local tables and
     * repeats the cleanup from onCreate apart from the travel-tracker preferences. A null
     * response, any other status, or the failure callback shows Logout Failed and keeps all local
     * data.
     */
    private void clearAllSessionById() {
        UserRepository userRepository = new UserRepository(this);
        userRepository.setCheckLoginServices(new UserRepository.CheckMultiDeviceLogin() {
            @Override
            public void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse) {
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    UserRepository userRepository = new UserRepository(LogoutActivity.this);
                    userRepository.setDeleteAllTableCallBackListener(new UserRepository.DeleteAllTableCallBackListener() {
                        @Override
                        public void checkLocalTableDeletedSuccess(boolean isSuccess) {
                            if (isSuccess) {
                                SharedPreferences preferences = context.getSharedPreferences(HIDOCTOR, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.commit();
                                new PreferenceUtils();
                                PreferenceUtils.setIsAppUpgradedV3208(LogoutActivity.this, true);
                                PreferenceUtils.setIsUpdated(LogoutActivity.this, true);

                                File pevonia_path = new File(Environment.getExternalStorageDirectory() + "/HiDoctor");
                                deleteRecursive(pevonia_path);
                                stopLiveTracking();
                                Intent company = new Intent(LogoutActivity.this, CompanyActivity.class);
                                company.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                company.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                LogoutActivity.this.startActivity(company);
                                LogoutActivity.this.finish();
                                Toast.makeText(getApplicationContext(), "Logout SuccessFully", Toast.LENGTH_SHORT).show();
                                LogoutActivity.this.hideProgressDialog();
                            } else {
                                Toast.makeText(getApplicationContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
                                LogoutActivity.this.hideProgressDialog();
                            }
                        }
                    });
                    // logoutWithAssets keeps what was picked in the e-detailing dialog.
                    userRepository.DeleteAllDatabaseTables(false, logoutWithAssets);


                } else {
                    Toast.makeText(getApplicationContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
                    LogoutActivity.this.hideProgressDialog();
                }
            }


            @Override
            public void CheckMultiDeviceLoginFailureCB(String Message) {
                Toast.makeText(getApplicationContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
                LogoutActivity.this.hideProgressDialog();
            }
        });
        // The callback is registered before this call so the response has a listener.
        userRepository.clearAllSessionsById();
    }


    /**
     * Deletes children before their parent, because File.delete does not remove a non-empty
     * directory. listFiles returns null when the path is not a readable directory, which the
     * checks skip. A missing path is not a directory, so only delete is tried; its false result is
     * ignored, as are all delete results.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null && fileOrDirectory.listFiles().length > 0) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child != null) {
                    deleteRecursive(child);
                }
            }
        }

        fileOrDirectory.delete();

    }

    /**
     * No menu is inflated; only the superclass result is returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar Up arrow takes the same route as Cancel and Back.
            case android.R.id.home:
                if (!isFromLoginScreen) {
                    gotoDashBoardActivity(getApplicationContext());
                } else {
                    Intent company = new Intent(LogoutActivity.this, CompanyActivity.class);
                    company.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    company.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    LogoutActivity.this.startActivity(company);
                    LogoutActivity.this.finish();
                }

                // Returning true marks the item handled, so the superclass does not process it.
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so it can be called with any Context. The callers here pass the application context,
     * and starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
     * removes activities above an existing DashboardActivity in its task; this method does not
     * finish the caller.
     */
    public static void gotoDashBoardActivity(Context context) {
        Intent intent = new Intent(context, DashboardActivity.class);

        // setFlags replaces any earlier flags, and addFlags then adds no-animation on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);


    }


    /**
     * super.onBackPressed is not called, so Back does not simply finish this screen; it follows
     * the same route as Cancel.
     */
    @Override

    public void onBackPressed()

    {

        if (!isFromLoginScreen) {
            gotoDashBoardActivity(getApplicationContext());
        } else {
            Intent company = new Intent(LogoutActivity.this, CompanyActivity.class);
            company.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            company.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            LogoutActivity.this.startActivity(company);
            LogoutActivity.this.finish();
        }

    }

    /**
     * Part of the logout cleanup in both success paths: it clears the stored company logo path and
     * cancels the alarm through Alarm.
     */
    void stopLiveTracking() {
        PreferenceUtils.setCompanyLogoFilePath(this, null);
        Alarm alarm = new Alarm();
        alarm.cancelAlarm(this);
    }

}
