/*
 * Runs the sign-in screen. It checks the typed user name and password and sends them, with device
 * details, through UserRepository. It then moves through a chain of callbacks before leaving for
 * PrepareMyDevice. After a good credential check, the chain may download a division logo. It then
 * checks for sessions on other devices and can offer to clear them. Next it stores the account
 * details in the local database and PreferenceUtils, and finally shows a code of conduct that the
 * user must accept. Each step starts the next one only from its own success callback, so the order
 * is fixed. One shared progress dialog stays on screen across steps until a step hides it.
 */
package com.belvotec.pevonia.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.koushikdutta.ion.Ion;
import com.belvotec.pevonia.API.model.CodeOfConductModel;
import com.belvotec.pevonia.CustomFontTextView;
import com.belvotec.pevonia.LogTracer;
import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.common.FileDownloader;
import com.belvotec.pevonia.db.CompanyRepository;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.Company;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.models.UserAuthentication;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.preparemydevice.PrepareMyDevice;
import com.belvotec.pevonia.user.ForgotPasswordActivity;
import com.belvotec.pevonia.utils.Logger;
import com.belvotec.pevonia.validation.MessageDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Overrides RootActivity's showProgressDialog and hideProgressDialog so that every step of the
 * login chain shows and hides one lazily created ProgressDialog.
 */
public class LoginActivity extends RootActivity {
    private static final LogTracer LOG_TRACER = LogTracer.instance(LoginActivity.class);
    private static final int TEXT_TYPE_PASSWORD = 0, TEXT_TYPE_VISIBLE = 1;
    Button loginButton;
    EditText txtUserName, txtPassword;
    TextView txtCompanyName, txt_change, txt_forgotPassword, txtCompanyURL;
    ImageView companyLogo;
    Intent intent;
    /**
     * Set by DownloadImageTask in onPostExecute to the decoded bitmap, or to null when the fetch
     * or the decode failed.
     */
    Bitmap companyBitmap = null;
    int textType = TEXT_TYPE_PASSWORD;
    /**
     * The whole name must be 1 to 30 ASCII letters or digits, because matches() tests the full
     * string. For example, "john42" passes, while "john.doe" or a 31-character name fails.
     */
    private static final Pattern USERNAME_PATTERN = Pattern
            .compile("[a-zA-Z0-9]{1,30}");

    /**
     * The application context, used for the division-name preference write inside the login
     * callback.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;


    /**
     * Holds the code of conduct the server returned. sendCodeOfConductAcknowledgment reads its
     * file id, so getCodeOfConductApiDetails must fill it first.
     */
    CodeOfConductModel codeOfConductModelList    = new CodeOfConductModel();
    /**
     * Static, so the logo URL stored by getCompanyLogoUrl is shared by every instance of this
     * activity.
     */
    private static String company_logo_url = "";
    /**
     * Set in the login callback only when the user has exactly one division code.
     * downloadDivisionLogo reads this field directly.
     */
    private static String company_division_logo_url;
    RelativeLayout scrollView;
    CustomFontTextView titleTextView;
    CustomFontTextView instructionTextView;
    CustomFontTextView termsAndConditonsTextView;
    CustomFontTextView logOutTextView;
    CustomFontTextView continueTextView;
    AlertDialog.Builder dialogBuilder;
    CheckBox checkBox;
    WebView webView;
    ProgressBar progressBar;
    AlertDialog alertDialog;
    /**
     * Counts back presses for the rule in onBackPressed that the user must press twice to leave.
     */
    int backButtonCount;
    /**
     * Name of the private SharedPreferences file that the code of conduct log-out action clears.
     */
    private static final String HIDOCTOR = "HIDOCTOR";
    String deviceSpecificId = "";
    private TelephonyManager mTelephonyManager;
    /**
     * Filled only by getDeviceImei and sent as Ref_Number with the credentials. It stays null
     * until that method reads an id.
     */
    String deviceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        txtCompanyName = (TextView) findViewById(R.id.txt_companyName);
        txtCompanyURL = (TextView) findViewById(R.id.txt_company_url);
        txt_change = (TextView) findViewById(R.id.txt_change);
        txt_change.setPaintFlags(txt_change.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txt_forgotPassword = (TextView) findViewById(R.id.txt_forgot_password);
        txt_forgotPassword.setPaintFlags(txt_forgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtUserName = (EditText) findViewById(R.id.edit_username);
        txtPassword = (EditText) findViewById(R.id.edit_password);
        companyLogo = (ImageView) findViewById(R.id.company_logo);
        loginButton = (Button) findViewById(R.id.btn_login);
        mContext = getApplicationContext();
        // Starts the company details request during onCreate. Its result arrives later in the
        // static company_logo_url field.
        getCompanyLogoUrl();
        txtCompanyName.setText("Pevonia CRM welcomes you");

        txt_forgotPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(LoginActivity.this,
                        ForgotPasswordActivity.class);

                // The forgot-password screen receives the company URL text that onResume shows
                // here, plus whatever user name has been typed so far.
                intent.putExtra("KEY_COMPANY_NAME", txtCompanyURL.getText().toString());
                intent.putExtra("KEY_USER_NAME", txtUserName.getText()
                        .toString());
                startActivity(intent);
            }
        });

        txt_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        CompanyActivity.class);

                // Forwards the COMPANY_NAME extra this activity was started with, under the key
                // COMPANY_CHANGE_URL. If that extra was absent, null is forwarded.
                intent.putExtra("COMPANY_CHANGE_URL", getIntent().getStringExtra(
                        "COMPANY_NAME"));
                startActivity(intent);
            }

        });

        txtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The left dialpad icon is always shown. The right eye icon is added only while the
            // field holds non-blank text, so the touch toggle below only exists when there is
            // something to reveal. The crossed-out eye is chosen while the text is visible.
            public void afterTextChanged(Editable s) {
                // Lengths are measured after trim, so a password made only of spaces counts as
                // empty and loses the eye icon.
                if (txtPassword.getText().toString().trim().length() == 1) {
                    if (txtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        txtPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);
                    } else {
                        txtPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);
                    }
                    // The 24-pixel gap between icons and text is set again each time the icons are
                    // replaced.
                    txtPassword.setCompoundDrawablePadding(24);
                } else if (txtPassword.getText().toString().trim().length() == 0) {
                    txtPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, 0, 0);
                } else {
                    if (txtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        txtPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);
                    } else {
                        txtPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);
                    }
                    txtPassword.setCompoundDrawablePadding(24);
                }
            }
        });

        txtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
                // right-hand eye icon.
                final int DRAWABLE_RIGHT = 2;
                if (txtPassword.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                    // Tests whether the touch hit the eye icon, which spans one icon width in from
                    // the right padding edge. Example: width 600, right padding 20 and an icon 72
                    // wide give a threshold of 508. A touch at x = 530 toggles, while x = 400
                    // falls through to normal editing.
                    if (event.getX() > txtPassword.getWidth() - txtPassword.getPaddingRight() - txtPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getIntrinsicWidth()) {
                        // Only the finger-up event toggles. Every event inside the icon area
                        // returns true, so the EditText does not also handle the tap.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The exact comparison works because the visible state is set to
                            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone. The masked state adds
                            // the text class bit, so it never equals that value.
                            if (txtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                                txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            } else {
                                txtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            }
                            // Changing the input type moves the cursor, so it is put back at the
                            // end of the trimmed text.
                            txtPassword.setSelection(txtPassword.getText().toString().trim().length());
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Keeps a typed or pasted chunk only if every character belongs to the allowed class.
        // Otherwise it returns an empty string, which drops the whole chunk. For example, typing
        // "a" is kept, while pasting "ab$c" inserts nothing.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) { // for backspace
                    return source;
                }
                if (source.toString().matches("[a-zA-Z0-9-_!@*. ]+")) {
                    return source;
                }
                return "";
            }
        };
        // setFilters replaces any filters the layout set on this field with this single filter.
        txtPassword.setFilters(new InputFilter[]{filter});

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = txtUserName.getText().toString().trim();
                String password = txtPassword.getText().toString();
                // The progress dialog appears before validation, so every early return below must
                // hide it again.
                showProgressDialog("Loading ...");
                if (!username.isEmpty()) {
                    if (!CheckUsername(username)) {
                        Toast.makeText(getApplicationContext(), "Please Enter Valid User Name", Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                        return;
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter User Name", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    return;
                }
                // The credential listener is registered before the request is sent at the end of
                // this block, so the response has a callback to reach.
                final UserRepository userRepository = new UserRepository(LoginActivity.this);
                if (!password.isEmpty()) {
                    userRepository.setLoginCredential(new UserRepository.CheckLoginCredential() {
                        @Override
                        public void getCheckLoginCredentialSuccess(APIResponse apiResponse) {
                            // Only status 1 with a non-empty user list moves on. From here on, the
                            // first user in the list is treated as the signed-in user.
                            if (apiResponse != null && apiResponse.getStatus() == 1) {
                                List<User> usersList = (List<User>) apiResponse.getResult();
                                if (usersList != null && usersList.size() > 0) {
                                    PreferenceUtils.setDivisionName(mContext, usersList.get(0).getDivision_Name());
                                    try {
                                        // A single division code (no comma) leads to a division
                                        // logo download before the multi-device check. Several
                                        // codes, no code, or an exception while building the URL
                                        // go straight to the check. Example: " D7 " is trimmed to
                                        // "D7" and placed after the company URL and an underscore,
                                        // ending in ".jpg". "D1,D2" splits into two entries and
                                        // skips the logo.
                                        if (!TextUtils.isEmpty(usersList.get(0).getDivision_Code())) {
                                            String[] division_array = usersList.get(0).getDivision_Code().split(",");
                                            if (division_array.length == 1) {
                                                // The company URL is used twice: once as the host
                                                // and once as the start of the image file name.
                                                company_division_logo_url = "https://" + PreferenceUtils.getCompanyUrl(LoginActivity.this) + "/Images/Company_Logo/" +
                                                        PreferenceUtils.getCompanyUrl(LoginActivity.this) + "_" + division_array[0].toString().trim() + ".jpg";
                                                downloadCompanyLogo(company_division_logo_url, usersList);
                                            } else {
                                                checkMultiDeviceLogin(usersList);
                                            }
                                        } else {
                                            checkMultiDeviceLogin(usersList);
                                        }
                                    } catch (Exception e) {
                                        // Login still continues if reading or splitting the
                                        // division code throws.
                                        checkMultiDeviceLogin(usersList);
                                    }

                                } else {
                                    // A success response with an empty user list shows the
                                    // server's message and ends this attempt.
                                    hideProgressDialog();
                                    showAlertDialog(LoginActivity.this, apiResponse.getMessage(), "Alert", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            hideMessageDialog();
                                        }
                                    }, null, "Ok", "");
                                }

                            } else {
                                // Any status other than 1 shows the server's message and ends this
                                // attempt.
                                hideProgressDialog();
                                showAlertDialog(LoginActivity.this, apiResponse.getMessage(), "Alert", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hideMessageDialog();
                                    }
                                }, null, "Ok", "");

                            }
                        }

                        @Override
                        public void getCheckLoginCredentialFailure(String error) {
                            // On a request failure the dialog is hidden. A toast appears only when
                            // an error text is supplied.
                            hideProgressDialog();
                            if (!TextUtils.isEmpty(error)) {
                                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    Log.d("HiDoctor-Login", username);
                    Log.d("HiDoctor-Login", PreferenceUtils.getCompanyCode(LoginActivity.this));
                    // Bundles the credentials with build and device details. The company code is
                    // read from PreferenceUtils.
                    UserAuthentication userAuthentication = new UserAuthentication();
                    userAuthentication.CompanyCode = PreferenceUtils.getCompanyCode(LoginActivity.this);
                    userAuthentication.UserName = username;
                    userAuthentication.Password = password;
                    userAuthentication.DeviceType = "A";/*Android*/
                    // Version code and name come from string resources, not from the package
                    // manager.
                    userAuthentication.VersionCode = getString(R.string.versionCode);
                    userAuthentication.VersionName = getString(R.string.versionName);
                    // Sends the numeric API level. Device_Release_Version below carries the
                    // release name string.
                    userAuthentication.DeviceOSVersion = String.valueOf(Build.VERSION.SDK_INT);
                    userAuthentication.Device_Model = String.valueOf(Build.MODEL);
                    userAuthentication.Device_Name = String.valueOf(Build.MANUFACTURER);
                    userAuthentication.Device_Release_Version = String.valueOf(Build.VERSION.RELEASE);
                    // Still null unless getDeviceImei has run with the phone state permission
                    // granted.
                    userAuthentication.Ref_Number = deviceid;
                    userRepository.CheckLoginAuthenticationCredential(userAuthentication);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Password", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }

            }

            // Runs only for non-empty, trimmed names and tests them against USERNAME_PATTERN.
            private boolean CheckUsername(String username) {
                return USERNAME_PATTERN.matcher(username).matches();
            }


        });
    }

    //To download company logo
    private void downloadDivisionLogo(String company_division_logo_url) {
        // Downloads the URL held in the static company_division_logo_url field. It saves the
        // returned file path in preferences and loads that file into companyLogo with Ion. It only
        // hides the progress dialog afterwards and does not continue the login chain.
        new FileDownloader(this, new FileDownloader.OnTaskComplete() {
            @Override
            public void onProgress(double progress, int total, double per) {
                Logger.d(per + " - " + progress + "/" + total);
            }

            @Override
            public void onComplete(String path) {

                Logger.d("filePath" + path);
                PreferenceUtils.setCompanyLogoFilePath(LoginActivity.this, path);
                if (!TextUtils.isEmpty(PreferenceUtils.getCompanyLogoFilePath(LoginActivity.this))) {
                    Ion.with(LoginActivity.this).load(PreferenceUtils.getCompanyLogoFilePath(LoginActivity.this)).intoImageView(companyLogo);
                }
                // The dismissal is posted through runOnUiThread, so it runs on the UI thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Logger.d("error" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
            }
        }).execute(LoginActivity.company_division_logo_url);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void checkPhoneReadState() {
        // From API 23 the phone state permission is granted at run time. When missing, it is
        // requested, and the answer arrives in onRequestPermissionsResult with code 9999. Below
        // API 23 the permission is granted at install, so the id is read at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        9999);
            } else {
                getDeviceImei();
            }
        } else {
            getDeviceImei();

        }
    }

    /**
     * Asks the server whether the user already has a session on another device. Status 1 stores
     * the session id, which the server sends in the count field, plus the user code, then moves to
     * account details. Status -1 shows the server message; if the user confirms while online, the
     * other sessions are cleared and this check runs again. Any other status fails the login.
     */
    private void checkMultiDeviceLogin(final List<User> usersList) {

        UserRepository repository = new UserRepository(LoginActivity.this);
        repository.setCheckLoginServices(new UserRepository.CheckMultiDeviceLogin() {
            @Override
            public void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse) {
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    PreferenceUtils.setLoginSessionId(LoginActivity.this, apiResponse.getCount());
                    PreferenceUtils.setUserCode(LoginActivity.this, usersList.get(0).getUserCode());
                    getAccountDetails(usersList);
                } else if ((apiResponse != null) && (apiResponse.getStatus()) == -1) {
                    hideProgressDialog();
                    new MessageDialog(LoginActivity.this).showAlertDialog(LoginActivity.this, apiResponse.getMessage(), "Alert", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a network, OK does nothing more and the progress dialog
                            // stays hidden, so the user must start the login again.
                            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                                showProgressDialog("Loading ...");
                                clearAllPreviousSession(usersList);
                            }
                        }
                    }, null, "Ok", "Cancel");
                } else {
                    Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            }

            @Override
            public void CheckMultiDeviceLoginFailureCB(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        });
        // Only the first user's code is checked.
        repository.checkMultiDeviceLogin(usersList.get(0).getUserCode());
    }


    /**
     * Fetches account details and then completes the first login user. Missing lock fields get
     * defaults, the user is saved to the local database, and its fields are copied into
     * PreferenceUtils. A success continues to the code of conduct step.
     */
    private void getAccountDetails(final List<User> usersList) {
        final UserRepository userRepository = new UserRepository(this);
        userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {
            @Override
            public void getCheckUserAuthenticationSuccessCB(List<User> users) {


                // A missing lock status defaults to "N", and missing dates default to empty
                // strings, before the local insert.
                if (TextUtils.isEmpty(usersList.get(0).getIs_Account_Locked())) {
                    usersList.get(0).setIs_Account_Locked("N");
                }

                if (TextUtils.isEmpty(usersList.get(0).getAccount_Locked_DateTime())) {
                    usersList.get(0).setAccount_Locked_DateTime("");
                }
                if (TextUtils.isEmpty(usersList.get(0).getPassword_Last_Updated_DateTime())) {
                    usersList.get(0).setPassword_Last_Updated_DateTime("");
                }
                //To insert logged user details
                usersList.get(0).setPassword_Last_Updated_DateTime(usersList.get(0).getPassword_Last_Updated_DateTime());
                usersList.get(0).setIs_Account_Locked(usersList.get(0).getIs_Account_Locked());
                usersList.get(0).setAccount_Locked_DateTime(usersList.get(0).getAccount_Locked_DateTime());
                userRepository.InsertUserDetails(usersList.get(0));
                PreferenceUtils.setUserPassword(LoginActivity.this, txtPassword.getText().toString());
                PreferenceUtils.setUserCode(LoginActivity.this, usersList.get(0).getUserCode());
                PreferenceUtils.setUserId(LoginActivity.this, usersList.get(0).getUserId());
                PreferenceUtils.setUserName(LoginActivity.this, usersList.get(0).getUserName());
                PreferenceUtils.setRegionName(LoginActivity.this, usersList.get(0).getRegionName());
                PreferenceUtils.setEmployeeName(LoginActivity.this, usersList.get(0).getEmployeeName());
                PreferenceUtils.setUserTypeName(LoginActivity.this, usersList.get(0).getUserTypeName());
                PreferenceUtils.setUserTypeCode(LoginActivity.this, usersList.get(0).getUserTypeCode());
                PreferenceUtils.setRegionCode(LoginActivity.this, usersList.get(0).getRegionCode());
                PreferenceUtils.setUserStartDate(LoginActivity.this, usersList.get(0).getHiDoctorStartDate());
                PreferenceUtils.setRole(LoginActivity.this, usersList.get(0).getAppUserFlag());
                PreferenceUtils.setRegionTypeCode(LoginActivity.this, usersList.get(0).getRegion_Type_Code());
                // The full index comes from the account details response. Every other value comes
                // from the earlier login list.
                PreferenceUtils.setFullIndexValue(LoginActivity.this, users.get(0).getFull_index());
                PreferenceUtils.setUserEmailId(LoginActivity.this, usersList.get(0).getEmail_Id());
                PreferenceUtils.setEmployeeNumber(LoginActivity.this, usersList.get(0).getEmployee_Number());
                //Manager name
                PreferenceUtils.setManagerName(LoginActivity.this, usersList.get(0).getManager_Name());

                Toast.makeText(getApplicationContext(), "Login SuccessFully", Toast.LENGTH_SHORT).show();
                // Tags Crashlytics logs with the stored user name and company code.
                Crashlytics.log(PreferenceUtils.getUserName(getApplicationContext()) + " - " + PreferenceUtils.getCompanyCode(getApplicationContext()));
                // The dialog is hidden here only so that getCodeOfConductApiDetails can show it
                // again straight away.
                hideProgressDialog();
                getCodeOfConductApiDetails();
            }

            @Override
            public void getCheckUserAuthenticationFailureCB(String error) {
                Toast.makeText(getApplicationContext(), "Login Failed.", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        });
        userRepository.getAccountDetailsInfo();
    }


    /**
     * Builds and shows the code of conduct dialog, which cannot be cancelled. It also assigns the
     * view fields that bindData fills, so it must run before those fields are used. A one-element
     * array lets the anonymous listeners change the accepted flag. Continue needs that flag, and
     * unticking the box makes Continue unclickable again.
     */
    public void codeOfConductAlertMessageView() {
        dialogBuilder = new AlertDialog.Builder(LoginActivity.this);
        final View alertCodeOfConductView = getLayoutInflater().inflate(R.layout.code_of_conduct_layout, null);
        dialogBuilder.setView(alertCodeOfConductView);
        final boolean[] checkBoxSelectedValue = {false};
        scrollView = (RelativeLayout) alertCodeOfConductView.findViewById(R.id.code_of_conduct_scroll_view);
        titleTextView = (CustomFontTextView) alertCodeOfConductView.findViewById(R.id.title_textView);
        instructionTextView = (CustomFontTextView) alertCodeOfConductView.findViewById(R.id.instruction_textView);
        termsAndConditonsTextView = (CustomFontTextView) alertCodeOfConductView.findViewById(R.id.terms_text);
        logOutTextView = (CustomFontTextView) alertCodeOfConductView.findViewById(R.id.log_out_text);
        continueTextView = (CustomFontTextView) alertCodeOfConductView.findViewById(R.id.continue_text);
        webView = (WebView) alertCodeOfConductView.findViewById(R.id.webView);
        checkBox = (CheckBox) alertCodeOfConductView.findViewById(R.id.terms_check_box);
        progressBar = (ProgressBar) alertCodeOfConductView.findViewById(R.id.progressBar);
        dialogBuilder.setCancelable(false);
        scrollView.setVisibility(View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    checkBoxSelectedValue[0] = true;
                    // The checked state is shown by swapping the background colour together with
                    // the clickable state.
                    continueTextView.setBackgroundResource(R.color.calendar_dayview_background);
                    continueTextView.setClickable(true);

                } else {
                    checkBoxSelectedValue[0] = false;
                    continueTextView.setBackgroundResource(R.color.grey_non_pressed);
                    continueTextView.setClickable(false);
                }

            }
        });
        logOutTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Log out clears the whole HIDOCTOR preferences file synchronously with commit
                // before leaving.
                SharedPreferences preferences = getSharedPreferences(HIDOCTOR,
                        MODE_PRIVATE);
                SharedPreferences.Editor preferenceEditor = preferences.edit();
                preferenceEditor.clear();
                preferenceEditor.commit();
                alertDialog.dismiss();
                Intent screenIntent;
                screenIntent = new Intent(LoginActivity.this, CompanyActivity.class);
                screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the flags added on the line before. The intent therefore ends
                // with NEW_TASK, CLEAR_TASK and NO_HISTORY: the task is emptied and the company
                // screen starts without staying in history.
                screenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                screenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(screenIntent);
                finish();
            }
        });
        continueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxSelectedValue[0]) {
                    // The dialog closes before the acknowledgment request, so a failed send leaves
                    // only the error message box on screen.
                    alertDialog.dismiss();
                    sendCodeOfConductAcknowledgment();
                }
            }
        });
        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Loads the code of conduct for the user. A non-null model opens the acceptance dialog. A null
     * model, or the empty-data callback, means there is nothing to accept, so it goes straight to
     * PrepareMyDevice. A failure shows a message box and stops the chain.
     */
    private void getCodeOfConductApiDetails() {
        showProgressDialog("Loading ...");
        // Resets the held model before the request. Only a non-null success replaces it.
        codeOfConductModelList = new CodeOfConductModel();
        UserRepository userRepository = new UserRepository(LoginActivity.this);
        userRepository.setCodeOfConductListener(new UserRepository.CheckCodeOfConductAPICallBackListener() {
            @Override
            public void getCheckCodeOfConductSuccess(CodeOfConductModel codeOfConductModel) {
                if (codeOfConductModel != null) {
                    hideProgressDialog();
                    codeOfConductModelList = codeOfConductModel;
                    bindData(codeOfConductModelList);
                } else {
                    hideProgressDialog();
                    gotoPrepareMyDevice();
                }

            }

            @Override
            public void getCheckCodeOfContactEmptyDataSuccess(String success) {
                hideProgressDialog();
                gotoPrepareMyDevice();
            }


            @Override
            public void getCHeckCodeOfConductFailure(String failMsg) {
                hideProgressDialog();
                showMessagebox(LoginActivity.this, "Something went wrong,Please try again later", null, true);
            }
        });
        userRepository.getCodeOfConduct();
    }

    /**
     * Opens the dialog first, because codeOfConductAlertMessageView creates the views behind these
     * fields, and then fills the title, instructions and acknowledgment text. The document URL is
     * https, the company URL, the fixed content path, the company code in lower case and the file
     * name. For example, company code "ABC" with file "rules.pdf" ends in "/abc/rules.pdf".
     */
    private void bindData(CodeOfConductModel codeOfConductModelList) {
        codeOfConductAlertMessageView();
        scrollView.setVisibility(View.VISIBLE);
        String title = codeOfConductModelList.getFile_Title();
        titleTextView.setText(title);
        String instruction = codeOfConductModelList.getFile_Instructions();
        instructionTextView.setText(instruction);
        String termAndCondition = codeOfConductModelList.getAck_Option();
        termsAndConditonsTextView.setText(termAndCondition);
        String fileName = codeOfConductModelList.getFile_Name();
        String companyName = PreferenceUtils.getCompanyUrl(LoginActivity.this);
        String file_url = "https://" + companyName + "/Content/CodeofContent/" + PreferenceUtils.getCompanyCode(LoginActivity.this).toLowerCase() + "/" + fileName;
        // JavaScript is enabled, and the custom client keeps every followed link inside this
        // WebView with its progress bar.
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(file_url);

    }

    /**
     * Acknowledges the shown document using the file id held in codeOfConductModelList and the
     * stored user and user type codes. On success it records today's date as
     * day-month-four-digit-year with dashes and sets the acknowledgment flag to true. It then
     * moves to PrepareMyDevice.
     */
    private void sendCodeOfConductAcknowledgment() {
        showProgressDialog("Loading ...");
        UserRepository userRepository = new UserRepository(LoginActivity.this);
        userRepository.setSendCodeOfConductListener(new UserRepository.SendCodeOfConductAPICallBackListener() {
            @Override
            public void getSendCodeOfConductSuccess(String success) {
                String newDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                PreferenceUtils.setCurrentDate(LoginActivity.this, newDate);
                PreferenceUtils.setCodeOfContactValue(LoginActivity.this, true);
                hideProgressDialog();
                gotoPrepareMyDevice();
            }

            @Override
            public void getSendCodeOfConductFailure(String failMsg) {
                hideProgressDialog();
                showMessagebox(LoginActivity.this, "Something went wrong,Please try again later", null, true);
            }
        });
        String userCode = PreferenceUtils.getUserCode(LoginActivity.this);
        String userTypeCode = PreferenceUtils.getUserTypeCode(LoginActivity.this);
        CodeOfConductModel codeOfConductModel = new CodeOfConductModel();
        codeOfConductModel.setFile_Id(codeOfConductModelList.getFile_Id());
        codeOfConductModel.setUser_Code(userCode);
        codeOfConductModel.setUser_Type_Code(userTypeCode);
        userRepository.sendCodeOfConduct(codeOfConductModel);
    }

    private void gotoPrepareMyDevice() {
        // Starts the next screen without calling finish(), so this activity stays underneath it.
        Intent intent = new Intent(getApplicationContext(), PrepareMyDevice.class);
        startActivity(intent);
    }

    /**
     * Asks the server to end the user's other sessions. On status 1 it runs checkMultiDeviceLogin
     * again; otherwise it shows the server message and stops.
     */
    private void clearAllPreviousSession(final List<User> usersList) {
        UserRepository repository = new UserRepository(LoginActivity.this);
        repository.setCheckLoginServices(new UserRepository.CheckMultiDeviceLogin() {
            @Override
            public void getCheckMultiDeviceLoginSuccessCB(APIResponse apiResponse) {
                if (apiResponse != null && apiResponse.getStatus() == 1) {
                    checkMultiDeviceLogin(usersList);
                } else {
                    Toast.makeText(getApplicationContext(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }
            }

            @Override
            public void CheckMultiDeviceLoginFailureCB(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        });

        repository.clearAllSessions(usersList.get(0).getUserCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the launch intent on every resume to show its COMPANY_URL extra. The label
        // keeps its old text when that extra is absent.
        intent = getIntent();
        if (intent.getStringExtra("COMPANY_URL") != null) {
            txtCompanyURL.setText(intent.getStringExtra("COMPANY_URL"));
        }

    }

    /**
     * Requests company details and keeps the first company's logo URL in the static field.
     * Failures are ignored, and an empty list leaves the previous value in place.
     */
    private void getCompanyLogoUrl() {
        CompanyRepository repository = new CompanyRepository(LoginActivity.this);
        repository.setListner(new CompanyRepository.CompanyAPICallBackListner() {
            @Override
            public void getCompanyAPIDetailsSuccssCB(List<Company> companyList) {
                if (companyList != null && companyList.size() > 0) {
                    company_logo_url = companyList.get(0).getLogo_URL();
                    if (!TextUtils.isEmpty(company_logo_url)) {
                    }
                }
            }

            @Override
            public void getComapnayAPIDetailsFailureCB(String error) {

            }
        });

        repository.getCompanyDetails();
    }

    private void downloadCompanyLogo(String company_logo_url, final List<User> usersList) {
        // Downloads the given logo, stores the saved file path and shows the image with Ion. It
        // then continues the login with checkMultiDeviceLogin whether the download succeeded or
        // failed. The progress dialog stays up for that next step to handle.
        new FileDownloader(this, new FileDownloader.OnTaskComplete() {
            @Override
            public void onProgress(double progress, int total, double per) {
                Logger.d(per + " - " + progress + "/" + total);

            }

            @Override
            public void onComplete(String path) {
                Logger.d("filePath" + path);
                PreferenceUtils.setCompanyLogoFilePath(LoginActivity.this, path);
                if (!TextUtils.isEmpty(PreferenceUtils.getCompanyLogoFilePath(LoginActivity.this))) {
                    Ion.with(LoginActivity.this).load(PreferenceUtils.getCompanyLogoFilePath(LoginActivity.this)).intoImageView(companyLogo);
                }
                // The login chain continues only when a user list was passed in.
                if(usersList!=null){
                    checkMultiDeviceLogin(usersList);
                }

            }

            @Override
            public void onError(Exception e) {
                if(usersList!=null){
                    checkMultiDeviceLogin(usersList);
                }
            }
        }).execute(company_logo_url);
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and sets the count to 1. The next press moves the task to
        // the background and resets the count. There is no time limit, so that second press may
        // come at any later time.
        if (backButtonCount >= 1) {
            backButtonCount = 0;
            moveTaskToBack(true);
        } else {
            Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            backButtonCount++;
        }
    }

    /**
     * Fetches a bitmap in the background. The progress dialog appears before the request. The work
     * opens an HttpURLConnection and decodes the stream. onPostExecute puts the result into the
     * given view and into companyBitmap.
     */
    private class DownloadImageTask extends AsyncTask<Void, Void, Bitmap> {
        ImageView companyImage;
        String url;

        public DownloadImageTask(String url, ImageView image) {
            this.url = url;
            this.companyImage = image;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("Loading ...");
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            try {
                URL inputUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) inputUrl
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();

                connection.getErrorStream();
                InputStream inputStream = connection.getInputStream();
                return BitmapFactory.decodeStream(inputStream);

            } catch (Exception ex) {

                // Any exception, such as a malformed URL or a network error, yields null instead
                // of propagating.
                return null;
            }
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {

            // A null bitmap clears the image view.
            this.companyImage.setImageBitmap(bitmap);
            hideProgressDialog();
            companyBitmap = bitmap;
        }

    }

    @Override
    protected void showProgressDialog(String message) {
        // Reuses one dialog created on first use. A second call while it is showing only changes
        // the message, and the user cannot dismiss the dialog.
        initDialog();
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void initDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(LoginActivity.this);
        }
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing before the first showProgressDialog call.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 9999 must match the request code used in checkPhoneReadState. A denial only explains how
        // to enable the permission; deviceid stays unset.
        if (requestCode == 9999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDeviceImei();
            } else {
                Toast.makeText(
                        this,
                        "Pevonia CRM needs to access your Phone State. Kindly enable the access permission under Pevonia CRM App Info settings.",
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Prefixes the id with the phone's radio type, and a null id becomes "NA". For example, a GSM
     * phone with a null id gives "GSM: IMEI=NA".
     */
    String getDeviceID(TelephonyManager phonyManager, String id) {

        if (id == null) {
            id = "NA";
        }

        int phoneType = phonyManager.getPhoneType();

        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA: MEID/ESN=" + id;

            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM: IMEI=" + id;

            default:
                return "UNKNOWN: ID=" + id;
        }
    }

    private void getDeviceImei() {
        // Reads the device id only when the phone state permission is granted; otherwise it
        // returns and leaves deviceid as it was. An empty id is replaced with the not_available
        // string resource.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        deviceid = mTelephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = getResources().getString(R.string.not_available);
        }
    }

    /**
     * Keeps followed links inside the code of conduct WebView and shows the dialog's progress bar
     * while a new page loads.
     */
    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            // Loading the URL here and returning true tells the WebView that the app handled the
            // navigation itself.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar when a page finishes loading.
            progressBar.setVisibility(View.GONE);
        }
    }
}
