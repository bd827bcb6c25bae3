/*
 * Collects an issue report and hands it to an e-mail app addressed to the support address
 * resource. onCreate fills the module spinner from the fixed issue array, reads the device phone
 * number when permitted, and records the manufacturer, model and Android release. The spinner
 * callback keeps selectedIssue current. The send button builds the subject from the company name,
 * user name and phone number, and the body from the app version, device details, module and typed
 * description. It then opens a chooser and closes this screen. Touching the form background hides
 * the keyboard.
 */
package com.belvotec.pevonia.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.preference.PreferenceUtils;

/**
 * Lets the user pick a module and send an issue report to support by e-mail.
 */
public class SendYourIssueActivity extends RootActivity implements AdapterView.OnItemSelectedListener {

    final Context context = this;
    EditText description;
    LinearLayout mLinearLayout;
    Button sendButton;
    Spinner spinner;
    /**
     * Null until onItemSelected runs; in that case string concatenation writes null as the module
     * in the mail body.
     */
    String selectedIssue;
    String mPhoneNumber;
    private String manufacturer, model, versionRelease;
    /**
     * Labels shown in the spinner. The selected label becomes the Module line of the mail body.
     */
    private String[] issue = {"DVR Entry", "Partner Routing Entry", "Upload my DVRs", "Master Data Download", "DVR Refresh",
            "Partner Routing Refresh", "Partner Routing Upload", "Message", "Notification",
            "Dashboard", "Reports", "Change Password", "Others"};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setMainContentView(R.layout.activity_report_issue);

        description = (EditText) findViewById(R.id.edit_description);
        sendButton = (Button) findViewById(R.id.send_button);
        mLinearLayout = (LinearLayout) findViewById(R.id.send_issue_ll);
        spinner = (Spinner) findViewById(R.id.Spinner);
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_ATOP);


        ArrayAdapter adp1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, issue);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
        // The cast works because this activity implements OnItemSelectedListener, and context is
        // this same activity.
        spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) context);

        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String line1Number = null;
        // getLine1Number can throw SecurityException without phone permission, or it can return
        // null. Both cases leave mPhoneNumber as an empty string, so the subject still builds.
        try {
            line1Number = mTelephonyManager.getLine1Number();
        } catch (SecurityException e) {
            // Without the phone-number permission the subject goes without the number.
        }
        if (line1Number != null) {
            mPhoneNumber = line1Number;
        } else {
            mPhoneNumber = "";
        }
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        versionRelease = Build.VERSION.RELEASE;

        // Hides the keyboard on every touch of the layout. Returning false leaves the touch
        // unconsumed by this listener.
        mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail
                // addresses.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + getResources().getString(R.string.report_email)));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Lumora CRM Support Team " + " [ " + PreferenceUtils.getCompanyName(context) + " ] " + " " + PreferenceUtils.getUserName(context) + " " + mPhoneNumber);
                emailIntent.putExtra(Intent.EXTRA_TEXT, " Lumora CRM : " + getResources().getString(R.string.version) + " \n Android : " + versionRelease + " \n Model : " + manufacturer + " " + model + " \n Module : " + selectedIssue + " \n  \n " + description.getText().toString());

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send email using..."));
                    // finish runs only after the chooser has started. If startActivity throws
                    // ActivityNotFoundException, a toast is shown and the screen stays open with
                    // the typed description.
                    finish();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, getResources().getString(R.string.login_no_mail_client_found), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Dismisses the soft keyboard using several window tokens, from the decor view, the focused
     * view and the form layout, and clears the layout's focus. Any exception is printed and
     * ignored.
     */
    public void hideInput() {

        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);

            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }

            if (mLinearLayout != null) {
                mLinearLayout.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mLinearLayout.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        spinner.setSelection(position);
        // Stores the chosen label's text for the Module line of the mail body.
        selectedIssue = parent.getItemAtPosition(position).toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow starts DashboardActivity on top without finishing this screen. Other items
        // go to the superclass.
        switch (item.getItemId()) {
            // app icon in action bar clicked; go to the dashboard
            case android.R.id.home:

                Intent intent = new Intent(context, DashboardActivity.class);
                context.startActivity(intent);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }


}
