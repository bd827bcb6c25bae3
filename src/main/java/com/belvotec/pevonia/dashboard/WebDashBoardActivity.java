/*
 * Shows a web dashboard in a WebView and passes the user's stored credentials to it in a single
 * query parameter. onCreate finds the views and reads the company name, user name and password,
 * sets up the toolbar, then builds the URL and loads it, so the fields must be filled before
 * onBindUrlAndWebView runs. The parameter is the Base64 form of three parts joined by slashes: the
 * part of the company name before its first dot, the user name and the password. A WebViewClient
 * shows a progress dialog while each page loads and hides it when the page finishes.
 */
package com.belvotec.pevonia.dashboard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.eDetailing.customviews.webview.MyCustomWebview;
import com.belvotec.pevonia.preference.PreferenceUtils;

public class WebDashBoardActivity extends RootActivity {
    MyCustomWebview webViewDashBoard;
    Toolbar toolbar;
    /**
     * Base address ending in the parameter name; the encoded value is appended directly after it,
     * with no separator.
     */
    String finalWebUrl = "https://dashboard.example?Lid=";
    String companyName;
    String companyFirstString;
    String userName;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_dashboard_activity);
        intializiseView();
        setUpToolBar();
        onBindUrlAndWebView();
    }

    private void intializiseView() {
        webViewDashBoard = (MyCustomWebview) findViewById(R.id.webViewDashBoard);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        companyName = PreferenceUtils.getCompanyName(this);
        // split takes a regex, so the dot is escaped; a company name of "north.region" gives
        // "north", and a name with no dot is used whole. The stored company name must not be null.
        companyFirstString = companyName.split("\\.")[0];
        userName = PreferenceUtils.getUserName(this);
        password = PreferenceUtils.getUserPassword(this);
    }

    private void setUpToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle("DashBoard");
        ab.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void onBindUrlAndWebView() {

        StringBuilder urlBuilder = new StringBuilder();
        // Holds the plain text that is encoded and placed after the base address.
        StringBuilder caUrlBuilder = new StringBuilder();

        urlBuilder.append(finalWebUrl);
        caUrlBuilder.append(companyFirstString);
        caUrlBuilder.append("/");
        caUrlBuilder.append(userName);
        caUrlBuilder.append("/");
        caUrlBuilder.append(password);

        // Three parts such as north, u1 and p1 become "north/u1/p1" before encoding; getBytes uses
        // the platform's default charset.
        byte[] data = Base64.encode(caUrlBuilder.toString().getBytes(), Base64.DEFAULT);
        String encodeedEncodeUrl = new String(data);

        String finalEncryptedUrl = urlBuilder.toString() + encodeedEncodeUrl;
        // Turns on JavaScript for the loaded page; overview mode with a wide viewport fits the
        // page to the screen width, and the zoom controls let the user enlarge it.
        webViewDashBoard.getSettings().setJavaScriptEnabled(true);
        webViewDashBoard.getSettings().setLoadWithOverviewMode(true);
        webViewDashBoard.getSettings().setUseWideViewPort(true);
        webViewDashBoard.getSettings().setBuiltInZoomControls(true);
        webViewDashBoard.loadUrl(finalEncryptedUrl);
        webViewDashBoard.requestFocus(View.FOCUS_DOWN);
        // Taking focus on touch down and up lets input fields in the page receive typing;
        // returning false leaves the touch for the WebView to handle as usual.
        webViewDashBoard.setOnTouchListener(new View.OnTouchListener() {
            @Override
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
        });

        WebViewClient mCustomWebViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("Parm start", ">>>>>>");
                // Skips the dialog once the activity is finishing, because a dialog shown on a
                // closing window can fail.
                if (!isFinishing()) {
                    showProgressDialog("Loading...");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("Parm fini", ">>>>>>");
                // Closes the dialog opened in onPageStarted.
                hideProgressDialog();
            }
        };
        webViewDashBoard.setWebViewClient(mCustomWebViewClient);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, which only finishes, so it never steps
                // back through the WebView's page history.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
