/*
 * Shows a server-hosted doctor master page in a web view, then returns to the doctor visit list
 * when the user leaves. onCreate finds the web view and reads the doctor name, speciality code and
 * punch timing extras from the launching intent. It then builds the page address: a fixed path on
 * the company host, followed by a Base64 string of query pairs built from stored company, user and
 * region codes plus the intent values. A web view client shows a progress dialog while each page
 * loads. Leaving through either the system back action or the home button starts the visit list
 * with a flexi flag and finishes this screen.
 */
package com.belvotec.pevonia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvotec.pevonia.dcr.doctorVisit.AddDoctorVisitDetailsListActivity;
import com.belvotec.pevonia.eDetailing.customviews.webview.MyCustomWebview;
import com.belvotec.pevonia.preference.PreferenceUtils;
import com.belvotec.pevonia.utils.DateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FlexiDoctorAdditionWebViewActivity extends RootActivity {

    MyCustomWebview webViewCustomerAddition;
    /**
     * Fixed path placed after the company host; everything after the '?' is the encoded text, not
     * readable name=value pairs.
     */
    String ADDITION_METHOD = "HiDoctor_Master/CMDoctor/Doctormaster?";
    String COMPANY_CODE = "CC=";
    String USER_CODE = "UC=";
    String REGION_CODE = "RC=";
    String SOURCE = "S=";
    String AND = "&";
    String doctorName,specialityCode;
    /**
     * Whether punchStartTime is non-empty decides, in onBackPressed, if punch values are sent to
     * the visit list.
     */
    String punchStartTime;
    String punchUTCDateTime;
    String punchOffSet;
    String punchTimeZone;
    int punchStatus;
    String DOCTOR_NAME = "DN=";
    String SPECIALITY_CODE = "SC=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_flexi_doctor_addition_web_view);
        // The order matters: the view must be found and the extras read before
        // onBindUrlAndWebView, which uses the web view and appends doctorName and specialityCode
        // to the address.
        intializiseView();
        getIntentData();
        onBindUrlAndWebView();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            doctorName = getIntent().getStringExtra("");
            specialityCode = getIntent().getStringExtra("Position");
            punchStartTime = getIntent().getStringExtra("PunchStartTime");
            punchOffSet = getIntent().getStringExtra("PunchOffSet");
            punchTimeZone = getIntent().getStringExtra("PunchTimeZone");
            punchUTCDateTime = getIntent().getStringExtra("PunchUTCZone");
            // Falls back to 0 when the extra is absent.
            punchStatus = getIntent().getIntExtra("PunchStatus", 0);
        }
    }

    /**
     * Builds and loads the address. Example: with company code X, user U, region R, doctor name D
     * and speciality S, the plain text is "CC=X&UC=U&RC=R&S=2&DN=D&SC=S", and its Base64 form is
     * appended to ".../Doctormaster?CC=". A null value is appended by StringBuilder as the text
     * "null".
     */
    private void onBindUrlAndWebView() {
        StringBuilder strBuilder= new StringBuilder();
        StringBuilder dynamicURL=new StringBuilder();
        String companyCode,userCode,regionCode;
        strBuilder.append("https://" + PreferenceUtils.getCompanyUrl(this)
                + "/");
        strBuilder.append(ADDITION_METHOD);
        // The readable prefix ends in "CC=", and the Base64 text follows it directly, so that text
        // itself starts with an encoded "CC=".
        strBuilder.append(COMPANY_CODE);
        dynamicURL.append(COMPANY_CODE);
        companyCode = PreferenceUtils.getCompanyCode(this);

        dynamicURL.append(companyCode);
        dynamicURL.append(AND);
        dynamicURL.append(USER_CODE);
        userCode = PreferenceUtils.getUserCode(this);

        dynamicURL.append(userCode);
        dynamicURL.append(AND);
        dynamicURL.append(REGION_CODE);
        regionCode = PreferenceUtils.getRegionCode(this);

        dynamicURL.append(regionCode);
        dynamicURL.append(AND);
        dynamicURL.append(SOURCE);
        dynamicURL.append("2");

        dynamicURL.append(AND);
        dynamicURL.append(DOCTOR_NAME);
        // Doctor name and speciality go in without URL encoding; only the whole joined string is
        // Base64-encoded afterwards.
        dynamicURL.append(doctorName);
        dynamicURL.append(AND);
        dynamicURL.append(SPECIALITY_CODE);
        dynamicURL.append(specialityCode);

        byte[] encodeByte;
        // getBytes uses the platform default charset. Base64.DEFAULT output carries '=' padding
        // and line breaks, and this text is appended to the address unchanged.
        encodeByte= Base64.encode(dynamicURL.toString().getBytes(), Base64.DEFAULT);
        String encrypt=new String(encodeByte);
        String assginedURL=strBuilder.toString()+encrypt;
        // JavaScript is enabled so the page's scripts run; overview mode with a wide viewport fits
        // the page to the screen width.
        webViewCustomerAddition.getSettings().setJavaScriptEnabled(true);
        webViewCustomerAddition.getSettings().setLoadWithOverviewMode(true);
        webViewCustomerAddition.getSettings().setUseWideViewPort(true);
        webViewCustomerAddition.loadUrl(assginedURL);
        webViewCustomerAddition.requestFocus(View.FOCUS_DOWN);
        // The listener only requests focus on press and release, so that fields inside the page
        // can take keyboard input. Returning false lets the web view still handle the touch
        // itself.
        webViewCustomerAddition.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        } );
        Log.d("Parm encode url",assginedURL);
        Log.d("Parm CA url",strBuilder.toString() + dynamicURL.toString());
        // The progress dialog opens when a page starts and closes when it finishes, so it also
        // opens and closes for each navigation inside the page.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("Parm start",">>>>>>");
                showProgressDialog("Loading...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("Parm fini",">>>>>>");
                hideProgressDialog();
            }
        };

        webViewCustomerAddition.setWebViewClient(webViewClient);
    }
    /**
     * URL-encodes the input as UTF-8; if the charset is not supported, it shows a toast and
     * returns an empty string.
     */
    public String encode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {

            Toast.makeText(this,"Error occurred.",Toast.LENGTH_SHORT).show();
        }

        return "";
    }
    private void intializiseView() {
        webViewCustomerAddition = findViewById(R.id.webViewCustomerAddition);
    }

    /**
     * Home is routed to onBackPressed, so both ways out send the same extras to the visit list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // menu_done supplies search, done and refresh items, and this screen hides search and
        // refresh.
        final MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem doneItem = menu.findItem(R.id.done_icon);
        MenuItem refreshItem = menu.findItem(R.id.refresh);
        searchItem.setVisible(false);
        refreshItem.setVisible(false);
        doneItem.setVisible(true);
        // This second call leaves the done item hidden. When its listener runs, it opens the visit
        // list with the flexi flag but no punch extras, and it does not finish this screen.
        doneItem.setVisible(false);
        doneItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent intent = new Intent(FlexiDoctorAdditionWebViewActivity.this, AddDoctorVisitDetailsListActivity.class);
                intent.putExtra("Is_From_Flexi_Doctor", true);
                startActivity(intent);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FlexiDoctorAdditionWebViewActivity.this, AddDoctorVisitDetailsListActivity.class);
        intent.putExtra("Is_From_Flexi_Doctor", true);
        // The punch values are taken fresh at the moment of leaving, not copied from the received
        // extras, and PunchStatus is always sent as 1.
        if (!TextUtils.isEmpty(punchStartTime)) {
            intent.putExtra("PunchStartTime", DateHelper.getCurrentDateAndTime24Hrs());
            intent.putExtra("PunchTimeZone", DateHelper.getTimeZone("GMT"));
            intent.putExtra("PunchStatus",  1);
            intent.putExtra("PunchOffSet", DateHelper.getOffSet());
            intent.putExtra("PunchUTCZone", DateHelper.getTimeZone("UTC"));
        }
        startActivity(intent);
        // Finishing removes this screen, so it is not left below the newly started visit list.
        finish();
    }
}
