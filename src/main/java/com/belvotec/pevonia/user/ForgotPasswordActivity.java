/*
 * Lets a user ask for new access credentials by user ID. The button handler checks the typed ID. A
 * valid ID goes to UserRepository's forgot-password request along with the stored company code,
 * and the repository's success or failure callback decides what the user sees. On success, an
 * alert leads back to LoginActivity and passes on the company value this screen was opened with.
 * onResume shows that same value in a text field.
 */
package com.belvotec.pevonia.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.db.UserRepository;
import com.belvotec.pevonia.login.LoginActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

import java.util.regex.Pattern;

public  class ForgotPasswordActivity extends RootActivity {

    Intent intent;
    EditText editUserId;
    EditText companyLogoURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_forgot_password);
        editUserId = (EditText) findViewById(R.id.editUserID);
        companyLogoURL = (EditText) findViewById(R.id.edit_logo_url);
        // The button is kept in a field declared further down the class. It is assigned here,
        // before its listener is attached.
        requestPassword=(Button) findViewById(R.id.btn_request_password);
        requestPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected first with its own message. Only non-empty text reaches
                // the pattern check, so each case gets a distinct toast.
                String userid = editUserId.getText().toString();

                if (!userid.isEmpty()) {

                    // The pattern must match the whole string with 1 to 30 ASCII letters or
                    // digits. "abc123" passes, "john.doe" fails on the dot, and a 31-character ID
                    // fails on length.
                    if (CheckUserName(userid)) {
                        UserRepository userRepository = new UserRepository(ForgotPasswordActivity.this);
                        // The listener is registered before CheckForgotPassword is called, so the
                        // request's result has somewhere to go.
                        userRepository.setForgotPasswordListener(new UserRepository.ForgotPasswordAPICallBackListener() {
                            @Override
                            public void getForgotPasswordSuccessCB(final String msg) {
                                Log.d("HiDoctorForgotPassword","Success");
                                // The callback can arrive after the user has left the screen. No
                                // dialog is built for a null message or for a finishing activity.
                                if (msg != null && !isFinishing()) {
                                    AlertDialog.Builder builder=new AlertDialog.Builder(ForgotPasswordActivity.this);
                                    builder.setTitle("Alert");
                                    builder.setMessage("The access credentials has been sent to the mail associated with your account.Please Check your mail.");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent mIntent=new Intent(getApplicationContext(),LoginActivity.class);
                                            // Forwards this screen's KEY_COMPANY_NAME extra as
                                            // COMPANY_URL. If that extra was absent, null is
                                            // passed on.
                                            mIntent.putExtra("COMPANY_URL",getIntent().getStringExtra("KEY_COMPANY_NAME"));
                                            startActivity(mIntent);
                                        }
                                    });
                                    builder.create();
                                    builder.show();
                                }
                            }

                            @Override
                            public void getForgotPasswordFailureCB(String msg) {
                                // A non-null failure message is read as an unknown user ID. A null
                                // message is read as a failure to generate the password.
                                if (msg!=null){
                                    Toast.makeText(getApplicationContext(),"InValid User ID",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getApplicationContext(),"Error in Generating New Password",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // The request uses the company code from preferences, not the value shown
                        // in the logo URL field.
                        userRepository.CheckForgotPassword(PreferenceUtils.getCompanyCode(ForgotPasswordActivity.this), userid);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enter Valid User ID", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter User ID", Toast.LENGTH_SHORT).show();
                }
            }

            private boolean CheckUserName(String string) {
                boolean result = false;
                result = USERNAME_PATTERN.matcher(string).matches();
                return result;
            }

            // Compiled when the listener object is created, which happens before any click, so
            // CheckUserName always finds it set.
            private final Pattern USERNAME_PATTERN = Pattern.compile("[a-zA-Z0-9]{1,30}");


        });
    }

    Button requestPassword;

    @Override
    public void onResume() {
        super.onResume();
        intent = getIntent();


        // The field keeps its layout text when the extra is missing. Because this runs in
        // onResume, the text is refreshed each time the screen comes back to the front.
        if (getIntent().getStringExtra("KEY_COMPANY_NAME") !=null){
            companyLogoURL.setText(getIntent().getStringExtra("KEY_COMPANY_NAME"));
        }


    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so that code outside this activity can jump to LoginActivity. NEW_TASK allows a
     * non-activity context, CLEAR_TOP drops activities above an existing LoginActivity, and
     * NO_ANIMATION skips the transition.
     */
    public static void gotoMainActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }




}
