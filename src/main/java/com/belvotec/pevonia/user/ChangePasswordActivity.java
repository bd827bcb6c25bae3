/*
 * Runs the password screen in one of three modes picked from intent extras: a locked-account
 * notice with no input, a confirm mode that re-checks a single password with the server, and a
 * change mode with old, new and confirm fields. onCreate fixes the mode, the flags and the header
 * message once; the click listener, the back handler and the home handler then read those same
 * fields. All three fields share one character filter and one show/hide icon scheme. A change
 * request goes through UserRepository.ChangePassword. On success, the PASSWORD_POLICY privilege
 * chooses between re-verifying through callChangePasswordService and fetching account details
 * through callAppDetailsAPIService, and both can save the password and open DashboardActivity.
 */
package com.belvotec.pevonia.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.home.DashboardActivity;
import com.belvotec.pevonia.models.APIResponse;
import com.belvotec.pevonia.models.ChangePassword;
import com.belvotec.pevonia.models.User;
import com.belvotec.pevonia.network.NetworkUtils;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.PrivilegeUtil;

import java.util.List;

public class ChangePasswordActivity extends RootActivity
{
    /**
     * Its label becomes "Confirm Password" in confirm mode, and its click listener branches on
     * isFromConfirmPassword rather than on which fields are visible.
     */
    Button changePassword;

    /**
     * In confirm mode only confirmPassword is shown and read; in change mode all three are read,
     * and the new and confirm values must match before any request is sent.
     */
    EditText oldPassword,newPassword,confirmPassword;
    /**
     * Filled once in onCreate from intent extras, each defaulting to false when the extra is
     * absent. The click handler, onBackPressed and onOptionsItemSelected read them later to choose
     * a branch or to block leaving.
     */
    boolean isAccountLocked,isFormPassWordExpired,isFromConfirmPassword,isFromChangePassword,isFromOnClick,isFromChangePasswordFromWeb;

    TextView headerText;
    RelativeLayout lockedParentView;
    LinearLayout passwordParentView;
    TextView lockedHeaderText;
    /**
     * Holds the header text chosen in onCreate and is reused as the toast shown when back or home
     * is blocked. It stays null when no mode branch sets it, but then every blocking flag is
     * false, so it is never shown.
     */
    String message;
    /**
     * Result code handed to the caller only in the confirm flow, and only when PreferenceUtils
     * reports the screen was reached from the download-details path.
     */
    int RESULT_SUCCESS=7;
    PrivilegeUtil privilegeUtil;
    /**
     * Static, so the true value set when a change request starts lasts across instances of this
     * screen for the life of the process.
     */
    public static boolean CHANGE_PASSWORD_FLAG=false;

    /**
     * Builds the screen for the chosen mode, then attaches the input filters, the icon watchers,
     * the icon touch toggles and the submit handler. The handlers read fields that are set here,
     * so nothing can use them before this runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.change_password);
        oldPassword=(EditText)findViewById(R.id.txtUserOldPass);
        newPassword=(EditText)findViewById(R.id.txtUserNewPass);
        confirmPassword=(EditText)findViewById(R.id.txtUserConfirm);
        changePassword=(Button)findViewById(R.id.btn_change_password);
        headerText=(TextView)findViewById(R.id.headerText);

        passwordParentView=(LinearLayout)findViewById(R.id.passwordParentView);
        lockedParentView = (RelativeLayout)findViewById(R.id.lockedParentView);
        lockedHeaderText = (TextView)findViewById(R.id.lockedHeaderText);
        // Read later in the change-success callback to decide which follow-up call runs.
        privilegeUtil = new PrivilegeUtil(ChangePasswordActivity.this);


        // Mode choice. For example, IS_ACCOUNT_LOCKED=true alone shows the locked panel with the
        // toolbar hidden. IS_FROM_CONFIRM_PASSWORD=true alone shows only the confirm field.
        // IS_PASSWORD_EXPIRED=true shows all three fields with the expired message.
        if(getIntent()!=null){

            isAccountLocked = getIntent().getBooleanExtra("IS_ACCOUNT_LOCKED", false);
            isFormPassWordExpired = getIntent().getBooleanExtra("IS_PASSWORD_EXPIRED", false);
            isFromConfirmPassword = getIntent().getBooleanExtra("IS_FROM_CONFIRM_PASSWORD", false);
            isFromChangePassword = getIntent().getBooleanExtra("IS_FROM_CHANGE_PASSWORD", false);
            isFromOnClick = getIntent().getBooleanExtra("IS_FROM_PASSWORD_ONCLICK", false);
            isFromChangePasswordFromWeb = getIntent().getBooleanExtra("IS_FROM_CHANGE_PASSWORD_WEB",false);

                // The expired and change extras take precedence. If IS_ACCOUNT_LOCKED and
                // IS_PASSWORD_EXPIRED are both true, the change form is shown, yet back stays
                // blocked because isAccountLocked is still true.
                if (!isFormPassWordExpired && !isFromChangePassword) {

                    if (isAccountLocked) {

                        // Hiding the toolbar removes the home button. Back is still handled by
                        // onBackPressed, which only toasts the lock message, so the screen cannot
                        // be left from here.
                        mToolbar.setVisibility(View.GONE);
                        message = "Your account is locked due to incorrect entry of password. Please contact our support team (support@company.example or 000 - 0000 0000) to release the lock.";
                        lockedHeaderText.setText(message);
                        passwordParentView.setVisibility(View.GONE);
                        lockedParentView.setVisibility(View.VISIBLE);

                    } else {

                        // When neither locked nor confirm is set in this branch, the layout keeps
                        // its defaults and message stays null.
                        if (isFromConfirmPassword) {

                            // The web flag changes only the wording; the form and the request are
                            // the same as in the plain confirm case.
                            if (isFromChangePasswordFromWeb){
                                message = "You have changed your password from some other device. Please confirm your password in order to proceed further.";
                            }else{
                                message = "Your account is locked. Please confirm your password to release the lock.";
                            }
                            mToolbar.setTitle("Confirm Password");
                            changePassword.setText("Confirm Password");
                            passwordParentView.setVisibility(View.VISIBLE);
                            lockedParentView.setVisibility(View.GONE);
                            headerText.setVisibility(View.VISIBLE);
                            headerText.setText(message);
                            // Hiding the old and new fields matches the confirm branch of the
                            // click handler, which reads only confirmPassword.
                            oldPassword.setVisibility(View.GONE);
                            newPassword.setVisibility(View.GONE);
                            confirmPassword.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    headerText.setVisibility(View.VISIBLE);
                    oldPassword.setVisibility(View.VISIBLE);
                    newPassword.setVisibility(View.VISIBLE);
                    confirmPassword.setVisibility(View.VISIBLE);

                    if (isFormPassWordExpired) {
                        message = "Your password has been expired.please enter new password to proceed further.";
                    } else {
                        message = "Please Change Your Password to Proceed further.";
                        // Only the plain change mode sets a toolbar title, so the expired mode
                        // keeps whatever title the layout or RootActivity gave.
                        mToolbar.setTitle("Change Password");
                    }
                    headerText.setText(message);
                }


        }

//        This Input filtering is added to do validation in edittext field as per password policy

        newPassword.setFilters(new InputFilter[] {
                new InputFilter() {
                    // Returning src accepts the typed or pasted chunk, and returning "" drops it.
                    // matches() needs the whole chunk to fit the character class, so typing "a" is
                    // kept but pasting "ab#" is dropped entirely, not just the "#". For a deletion
                    // the replacement is empty, and both branches then yield an empty result, so
                    // deleting still works.
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if(src.equals("")){ // it should cover back-press
                            return src;
                        }if(src.toString().matches("[a-zA-Z0-9-_!@*. ]+")){
                            return src;
                        }
                        return "";
                    }
                }
        });

        confirmPassword.setFilters(new InputFilter[] {
                new InputFilter() {
                    // Same character rule as the new-password filter, applied to the confirm
                    // field.
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if(src.equals("")){ // it should cover back-press
                            return src;
                        }if(src.toString().matches("[a-zA-Z0-9-_!@*. ]+")){
                            return src;
                        }
                        return "";
                    }
                }
        });


        oldPassword.setFilters(new InputFilter[] {
                new InputFilter() {
                    // Same character rule again, applied to the old-password field.
                    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                        if(src.equals("")){ // it should cover back-press
                            return src;
                        }if(src.toString().matches("[a-zA-Z0-9-_!@*. ]+")){
                            return src;
                        }
                        return "";
                    }
                }
        });

//        This watcher is used to showing hide and show password option in editfields

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the dialpad icon on the left at all times. The eye icon on the right appears
            // only while the trimmed text is non-empty, and it shows the off variant while the
            // text is visible. The one-character branch and the longer-text branch set the same
            // icons.
            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed length is used, so a field holding only spaces falls into the empty
                // branch and loses its eye icon. With no right drawable, the touch listener cannot
                // toggle visibility.
                if(confirmPassword.getText().toString().trim().length()==1)
                {
                    if (confirmPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                        confirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {

                        confirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);

                    }

                    confirmPassword.setCompoundDrawablePadding(24);
                }

                else if (confirmPassword.getText().toString().trim().length() == 0) {

                    // Removing the right drawable here is what turns the visibility toggle off for
                    // an empty field.
                    confirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, 0, 0);

                }

                else {

                    if (confirmPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                        confirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {

                        confirmPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);

                    }
                    confirmPassword.setCompoundDrawablePadding(24);
                }
            }
        });


        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same icon rule as the confirm field, applied to the old-password field.
                if(oldPassword.getText().toString().trim().length()==1)
                {
                    if (oldPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                        oldPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {

                        oldPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);

                    }

                    oldPassword.setCompoundDrawablePadding(24);
                }

                else if (oldPassword.getText().toString().trim().length() == 0) {

                    oldPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, 0, 0);

                }

                else {

                    if (oldPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                        oldPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {

                        oldPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);

                    }
                    oldPassword.setCompoundDrawablePadding(24);
                }
            }
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same icon rule, applied to the new-password field.
                if(newPassword.getText().toString().trim().length()==1)
                {
                    if (newPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                        newPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {

                        newPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);

                    }

                    newPassword.setCompoundDrawablePadding(24);
                }

                else if (newPassword.getText().toString().trim().length() == 0) {

                    newPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, 0, 0);

                }

                else {

                    if (newPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                        newPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_off_black_24dp, 0);

                    } else {

                        newPassword.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dialpad_black_24dp, 0, R.mipmap.ic_visibility_black_24dp, 0);

                    }
                    newPassword.setCompoundDrawablePadding(24);
                }
            }
        });


        // Toggles between hidden and visible password when the right-hand eye icon is tapped,
        // using the drawable set by the text watcher as both the target and the on/off switch.
        newPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index into getCompoundDrawables(), which returns left, top, right and bottom in
                // that order.
                final int DRAWABLE_RIGHT = 2;

                if (newPassword.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {

                    // Hit test for the icon area. For example, with width 600, paddingRight 20 and
                    // an icon 48 wide, only touches with x greater than 532 count.
                    if (event.getX() > newPassword.getWidth() - newPassword.getPaddingRight() - newPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getIntrinsicWidth()) {

                        // The flip happens on ACTION_UP only, but the true return below consumes
                        // every event in the icon area. The down and move events there therefore
                        // never reach the EditText's own handling.
                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            if (newPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                                newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                            } else {

                                newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                            }

                            // setInputType moves the cursor, so it is put back at the end. Because
                            // the length is trimmed, text with trailing spaces gets the cursor
                            // before those spaces.
                            newPassword.setSelection(newPassword.getText().toString().trim().length());

                        }

                        return true;

                    }

                }

                return false;

            }
        });

        // Same icon-area toggle as the new-password field, applied to the old-password field.
        oldPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int DRAWABLE_RIGHT = 2;

                if (oldPassword.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {

                    if (event.getX() > oldPassword.getWidth() - oldPassword.getPaddingRight() - oldPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getIntrinsicWidth()) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            if (oldPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                                oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                            } else {

                                oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                            }

                            oldPassword.setSelection(oldPassword.getText().toString().trim().length());

                        }

                        return true;

                    }

                }

                return false;

            }
        });
        // Same icon-area toggle, applied to the confirm field, which is the only field visible in
        // confirm mode.
        confirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int DRAWABLE_RIGHT = 2;

                if (confirmPassword.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {

                    if (event.getX() > confirmPassword.getWidth() - confirmPassword.getPaddingRight() - confirmPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getIntrinsicWidth()) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            if (confirmPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {

                                confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                            } else {

                                confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                            }

                            confirmPassword.setSelection(confirmPassword.getText().toString().trim().length());

                        }

                        return true;

                    }

                }

                return false;

            }
        });


        // Creates a fresh UserRepository on every tap and registers its callback before starting
        // the request. In change mode the values are not trimmed; in confirm mode they are.
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final UserRepository userRepository=new UserRepository(ChangePasswordActivity.this);

                if(!isFromConfirmPassword){

                    final String oldPasswordValue = oldPassword.getText().toString();
                    final String newPasswordValue= newPassword.getText().toString();
                    final String confirmpassword = confirmPassword.getText().toString();
                    // The stored password is compared case-insensitively with the new one. For
                    // example, stored "Abc1" and new "abc1" are rejected as the same password.
                    String existingUserPassword=PreferenceUtils.getUserPassword(ChangePasswordActivity.this);

                    // Checks run in order: old non-empty, new non-empty, confirm non-empty, new
                    // equals confirm, new differs from the stored password, network available.
                    // Only the first failing check shows a toast. A value of only spaces passes
                    // the emptiness checks here.
                    if (!oldPasswordValue.isEmpty() && oldPasswordValue.length() > 0) {
                        if(!newPasswordValue.isEmpty() && newPasswordValue.length() > 0 ){
                            if(!confirmpassword.isEmpty() && confirmpassword.length() > 0){
                                if(!newPasswordValue.equals(confirmpassword)) {

                                    Toast.makeText(getApplicationContext(), "New Password and Confirm Password did not match", Toast.LENGTH_SHORT).show();

                                } else {

                                    if(!TextUtils.isEmpty(existingUserPassword) && existingUserPassword.equalsIgnoreCase(newPasswordValue)){

                                        Toast.makeText(getApplicationContext(), "Old and New Password Should not be Same.", Toast.LENGTH_SHORT).show();

                                    }else if(!NetworkUtils.isNetworkAvailable(ChangePasswordActivity.this)){

                                        Toast.makeText(ChangePasswordActivity.this, "Network error, try again.", Toast.LENGTH_SHORT).show();

                                    }else{

                                        // The progress dialog stays open after a successful change
                                        // and is closed later by whichever follow-up call runs.
                                        showProgressDialog("Updating Password...");
                                        CHANGE_PASSWORD_FLAG=true;

                                        // Re-reads the same field as newPasswordValue. This value
                                        // is what is sent and what is later passed to
                                        // callChangePasswordService.
                                        final String passwordValue = newPassword.getText().toString();
                                        // The listener must be set before
                                        // userRepository.ChangePassword is called below, because
                                        // the repository reports back through it.
                                        userRepository.setChangePasswordListener(new UserRepository.ChangePasswordAPICallBackListener() {
                                            @Override
                                            public void getChangePasswordSuccessCB(String message) {

                                                Log.d( "HiDoctorChangePassword","Success");
                                                // Saves the password locally as soon as the server
                                                // accepts the change. The follow-up calls save it
                                                // again when they succeed.
                                                PreferenceUtils.setUserPassword(ChangePasswordActivity.this, confirmpassword);

                                                // A PASSWORD_POLICY value of "YES" in any letter
                                                // case re-verifies the new password with the server.
                                                // Any other value fetches account details instead.
                                                // Both paths close the progress dialog themselves.
                                                if(privilegeUtil.GetPrivilegeValue(PrivilegeUtil.Previlage.PASSWORD_POLICY.name()).equalsIgnoreCase("YES")){

                                                    callChangePasswordService(passwordValue,message);

                                                }else{

                                                    callAppDetailsAPIService(confirmpassword, message);

                                                }
                                            }

                                            @Override
                                            public void getChangePasswordFailureCB(String message) {

                                                // An empty failure message closes the dialog without
                                                // any alert, so the user gets no text in that case.
                                                hideProgressDialog();
                                                if(!TextUtils.isEmpty(message)){

                                                    showAlertDialog(ChangePasswordActivity.this, message, "Alert",
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    hideMessageDialog();
                                                                }
                                                            },
                                                            null, "Ok", "");

                                                }
                                            }
                                        });


                                        // The request is built from the stored company code, user
                                        // name and user code together with the typed old and new
                                        // values, and the company code is passed separately.
                                        String companyCode = PreferenceUtils.getCompanyCode(ChangePasswordActivity.this);
                                        String userName = PreferenceUtils.getUserName(ChangePasswordActivity.this);
                                        ChangePassword changePassword = new ChangePassword();
                                        changePassword.setUser_Name(userName);
                                        changePassword.setNew_Password(passwordValue);
                                        changePassword.setOld_Password(oldPasswordValue);
                                        changePassword.setUser_Code(PreferenceUtils.getUserCode(ChangePasswordActivity.this));
                                        userRepository.ChangePassword(companyCode,changePassword);
                                    }

                                }
                            } else {
                                Toast.makeText(getApplicationContext(),"Please Enter Confirm Password", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"Please Enter New Password", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Please Enter Old Password", Toast.LENGTH_SHORT).show();
                    }

                }else{

                    // Trimmed before both the emptiness check and sending, so leading and trailing
                    // spaces are never part of the confirmed password.
                    final String confirmpassword=confirmPassword.getText().toString().trim();

                    if(!confirmpassword.isEmpty() && confirmpassword.length() > 0){

                        if (NetworkUtils.isNetworkAvailable(ChangePasswordActivity.this)) {

                            showProgressDialog("Confirming your Password...");

                            // Registered before userRepository.confirmPassword below so that the
                            // response reaches this listener.
                            userRepository.setLoginCredential(new UserRepository.CheckLoginCredential() {

                                @Override
                                public void getCheckLoginCredentialSuccess(APIResponse value) {

                                    hideProgressDialog();

                                    // A null response only closes the dialog and shows nothing
                                    // else.
                                    if(value!=null){

                                        List responseObject = value.getResult();

                                        // A non-empty result list counts as a correct password,
                                        // and its first element is read as a User. An empty list
                                        // falls through to the server-message alert.
                                        if(responseObject!=null && responseObject.size()>0){

                                            // Saves the confirmed password and resets both the
                                            // expired-alert skip count and the locked status to 0
                                            // before the local user record is updated.
                                            PreferenceUtils.setUserPassword(ChangePasswordActivity.this, confirmpassword);
                                            PreferenceUtils.setPasswordExpiredAlertSkipCount(ChangePasswordActivity.this, 0);
                                            PreferenceUtils.setAccountLockedStatus(ChangePasswordActivity.this, 0);
                                            String last_Updated_Date_Time = ((User) responseObject.get(0)).getPassword_Last_Updated_DateTime();
                                            String is_Account_Locked = ((User) responseObject.get(0)).getIs_Account_Locked();
                                            String account_Locked_DateTime = ((User) responseObject.get(0)).getAccount_Locked_DateTime();

                                            // A null or empty timestamp from the server is
                                            // replaced by "", so the local update never receives
                                            // null for this value.
                                            if(TextUtils.isEmpty(last_Updated_Date_Time)){
                                                last_Updated_Date_Time = "";
                                            }

                                            userRepository.UpdatePasswordLastUpdateDate(is_Account_Locked,account_Locked_DateTime,last_Updated_Date_Time,PreferenceUtils.getUserName(ChangePasswordActivity.this));

                                            // Callers that came from the download-details path get
                                            // RESULT_SUCCESS. Other callers just see the screen
                                            // finish with the default result.
                                            if(PreferenceUtils.getIsFromDownloadDetails(ChangePasswordActivity.this)){

                                                setResult(RESULT_SUCCESS);
                                                finish();

                                            }else{

                                                finish();
                                            }


                                        }else{

                                            showAlertDialog(ChangePasswordActivity.this, value.getMessage(), "Alert",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            hideMessageDialog();
                                                        }
                                                    },
                                                    null, "Ok", "");
                                        }
                                    }
                                }

                                @Override
                                public void getCheckLoginCredentialFailure(String message) {

                                    hideProgressDialog();

                                    if(!TextUtils.isEmpty(message)){
                                        Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            // The confirm request carries user code, company code and the trimmed
                            // password; no user name is set.
                            ChangePassword changePassword = new ChangePassword();
                            changePassword.setUser_Code(PreferenceUtils.getUserCode(ChangePasswordActivity.this));
                            changePassword.setCompany_Code(PreferenceUtils.getCompanyCode(ChangePasswordActivity.this));
                            changePassword.setPassword(confirmpassword);
                            userRepository.confirmPassword(changePassword);
                        } else {
                            Toast.makeText(ChangePasswordActivity.this, "Network error, try again.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Please Enter Confirm Password", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Runs after a successful change when the password policy privilege is not "YES". It fetches
     * the account details, then either finishes because the account is still locked, or stores the
     * new password and the user data and opens the dashboard. The message passed in is the
     * server's change-success text, and it is toasted on both outcomes.
     */
    private void callAppDetailsAPIService(final String confirmpassword,final String message) {

        final UserRepository userRepository=new UserRepository(ChangePasswordActivity.this);

        // When there is no network, the dialog opened by the click handler is closed here, because
        // the success callback left it open.
        if(NetworkUtils.checkIfNetworkAvailable(ChangePasswordActivity.this)) {

            userRepository.setListner(new UserRepository.UserAuthenticationAPICallBackListner() {

                @Override
                public void getCheckUserAuthenticationSuccessCB(List<User> users) {

                    if(users!=null && users.size()>0){

                        User user = users.get(0);

                        // A null or empty lock flag is treated as "N", which also keeps the
                        // equalsIgnoreCase call below off a null value.
                        if(TextUtils.isEmpty(user.getIs_Account_Locked())){
                            user.setIs_Account_Locked("N");
                        }

                        // While the account is still reported as locked, the screen finishes
                        // without opening the dashboard or updating the stored user data in this
                        // method. The password saved earlier by the change callback remains.
                        if(user.getIs_Account_Locked().equalsIgnoreCase("Y")){

                            hideProgressDialog();

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            finish();

                        }else{

                            String userName = PreferenceUtils.getUserName(ChangePasswordActivity.this);
                            PreferenceUtils.setUserPassword(ChangePasswordActivity.this, confirmpassword);
                            PreferenceUtils.setPasswordExpiredAlertSkipCount(ChangePasswordActivity.this, 0);
                            // Updates the local user record with the new password, in addition to
                            // the copy held in preferences.
                            userRepository.UpdateChangePassword(userName, confirmpassword);
                            String last_Updated_Date_Time = user.getPassword_Last_Updated_DateTime();
                            String is_Account_Locked = user.getIs_Account_Locked();
                            String account_Locked_DateTime = user.getAccount_Locked_DateTime();

                            userRepository.UpdatePasswordLastUpdateDate(is_Account_Locked, account_Locked_DateTime, last_Updated_Date_Time, PreferenceUtils.getUserName(ChangePasswordActivity.this));
                            PreferenceUtils.setAccountLockedStatus(ChangePasswordActivity.this, 0);
                            // Also stores the full index value from the fetched user.
                            PreferenceUtils.setFullIndexValue(ChangePasswordActivity.this, user.getFull_index());

                            hideProgressDialog();

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            // Starts the dashboard with a plain intent, unlike
                            // gotoDashBoardActivity, which adds task flags. This screen then
                            // finishes.
                            Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(i);
                            finish();

                        }

                    }else{

                        // An empty or null user list is reported as a network error.
                        hideProgressDialog();
                        Toast.makeText(ChangePasswordActivity.this, "Network error, try again.", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void getCheckUserAuthenticationFailureCB(String message) {

                    hideProgressDialog();
                    Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            });

            // Starts the request only after the listener is set, since results come back through
            // it.
            userRepository.getAccountDetailsInfo();
        }else{
            hideProgressDialog();
            Toast.makeText(ChangePasswordActivity.this, "Network error, try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after a successful change when the password policy privilege is "YES". It sends the new
     * password to the same confirm endpoint used by confirm mode, and on a non-empty result saves
     * it and opens the dashboard. Every outcome closes the progress dialog that the click handler
     * left open.
     */
    private void callChangePasswordService(final String passwordValue,final String message) {

        final UserRepository userRepository = new UserRepository(ChangePasswordActivity.this);
        userRepository.setLoginCredential(new UserRepository.CheckLoginCredential() {

            @Override
            public void getCheckLoginCredentialSuccess(APIResponse value) {

                if(value!=null){

                    List responseObject = value.getResult();

                    // Same success test as confirm mode: at least one result, the first read as a
                    // User for its timestamp and lock fields.
                    if(responseObject!=null && responseObject.size()>0){

                        String userName = PreferenceUtils.getUserName(ChangePasswordActivity.this);
                        PreferenceUtils.setUserPassword(ChangePasswordActivity.this, passwordValue);
                        PreferenceUtils.setPasswordExpiredAlertSkipCount(ChangePasswordActivity.this, 0);
                        // Updates the local user record and preferences with the new password,
                        // resets the skip count, and then sets the locked status to 0.
                        userRepository.UpdateChangePassword(userName, passwordValue);
                        String last_Updated_Date_Time = ((User) responseObject.get(0)).getPassword_Last_Updated_DateTime();
                        String is_Account_Locked = ((User) responseObject.get(0)).getIs_Account_Locked();
                        String account_Locked_DateTime = ((User) responseObject.get(0)).getAccount_Locked_DateTime();

                        userRepository.UpdatePasswordLastUpdateDate(is_Account_Locked, account_Locked_DateTime, last_Updated_Date_Time, PreferenceUtils.getUserName(ChangePasswordActivity.this));
                        PreferenceUtils.setAccountLockedStatus(ChangePasswordActivity.this, 0);

                        hideProgressDialog();

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(i);
                        finish();

                    }else{

                        // An empty result shows the server's message in an alert and keeps the
                        // user on this screen.
                        hideProgressDialog();
                        showAlertDialog(ChangePasswordActivity.this, value.getMessage(), "Alert",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hideMessageDialog();
                                    }
                                },
                                null, "Ok", "");
                    }
                }else{

                    // A null response is reported to the user as a network error.
                    hideProgressDialog();
                    Toast.makeText(ChangePasswordActivity.this, "Network error, try again.", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void getCheckLoginCredentialFailure(String errorMessage) {

                hideProgressDialog();

                if(!TextUtils.isEmpty(errorMessage)){
                    Toast.makeText(ChangePasswordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Builds the same request shape as confirm mode, this time using the new password.
        ChangePassword changePassword = new ChangePassword();
        changePassword.setUser_Code(PreferenceUtils.getUserCode(ChangePasswordActivity.this));
        changePassword.setCompany_Code(PreferenceUtils.getCompanyCode(ChangePasswordActivity.this));
        changePassword.setPassword(passwordValue);
        userRepository.confirmPassword(changePassword);
    }

    /**
     * Adds nothing of its own; the menu comes from RootActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * The home button follows the same rule as back: in any forced mode it only toasts the mode
     * message, and otherwise it goes to the dashboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {

            // The same four flags as onBackPressed. For example, in expired mode tapping home
            // shows the expired message and the screen stays.
            if(isFormPassWordExpired || isAccountLocked || isFromConfirmPassword || isFromChangePassword){
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }else{
                gotoDashBoardActivity(getApplicationContext());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so it can be called with any Context; here it receives the application context. A
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing dashboard instance in its task.
     */
    public static void gotoDashBoardActivity(Context activity) {

        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Does not call super, so back never simply closes this screen. In forced modes it toasts the
     * mode message; otherwise it routes to the dashboard.
     */
    @Override
    public void onBackPressed() {

        if(isFormPassWordExpired || isAccountLocked||isFromConfirmPassword|| isFromChangePassword){
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }else{
            gotoDashBoardActivity(getApplicationContext());
        }
    }
}
