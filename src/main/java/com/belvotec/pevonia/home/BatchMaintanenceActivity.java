/*
 * Opens a server-hosted batch maintenance page inside a WebView. The address is built from the
 * company domain stored in preferences plus a Lid query value, which is the domain, company,
 * region and user codes joined by "~" and then Base64-encoded. onCreate binds the views and the
 * toolbar before it builds the address and loads it. A progress dialog shows while each page
 * loads.
 */
package com.belvotec.pevonia.home;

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
import com.belvotec.pevonia.preference.PreferenceUtils;

import org.apache.commons.lang3.StringUtils;

public class BatchMaintanenceActivity extends RootActivity {
    WebView mywebview;
    Toolbar toolbar;
    String Domain;
    String url;
    String SubDomain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_maintenance);
        intializiseView();
        setUpToolBar();

        Domain = PreferenceUtils.getCompanyUrl(BatchMaintanenceActivity.this);
        SubDomain = StringUtils.substringBefore(Domain, ".");
        // onBindUrlAndWebView appends the encoded Lid value to this string, so it has to end with
        // "Lid=".
        url = "https://"+ Domain +"/HiDoctor_Activity/Batch/BatchCreationMoblie/?Lid=";

        onBindUrlAndWebView();
    }

    private void intializiseView() {
        mywebview = (WebView) findViewById(R.id.webView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }
                  /**
                   * Needs the toolbar that intializiseView found. After setSupportActionBar,
                   * getSupportActionBar returns that toolbar's action bar, which gets the title
                   * and the back arrow.
                   */
                  private void setUpToolBar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Batch Maintenance");
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
    }

    private void onBindUrlAndWebView() {

        StringBuilder StrBulider = new StringBuilder();
        StringBuilder StrBulider_CA = new StringBuilder();
        StrBulider.append(url);
        // Lid value: domain~company~region~user, Base64-encoded
        StrBulider_CA.append(Domain);
        StrBulider_CA.append("~");
        StrBulider_CA.append(PreferenceUtils.getCompanyCode(BatchMaintanenceActivity.this));
        StrBulider_CA.append("~");
        StrBulider_CA.append(PreferenceUtils.getRegionCode(BatchMaintanenceActivity.this));
        StrBulider_CA.append("~");
        StrBulider_CA.append(PreferenceUtils.getUserCode(BatchMaintanenceActivity.this));

        // The joined string is turned into bytes with the platform default charset and encoded
        // with the Base64.DEFAULT flags before it is appended to the address.
        byte[] encoded = Base64.encode(StrBulider_CA.toString().getBytes(), Base64.DEFAULT);
        String encodeurl = new String(encoded);
        final String url_constr = StrBulider.toString() + encodeurl;


        // JavaScript is on for the page, wide viewport with overview mode fits the page width to
        // the screen, and built-in zoom allows pinching.
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setLoadWithOverviewMode(true);
        mywebview.getSettings().setUseWideViewPort(true);
        mywebview.getSettings().setBuiltInZoomControls(true);
        mywebview.loadUrl(url_constr);
        mywebview.requestFocus(View.FOCUS_DOWN);
        // On each touch down or up, the WebView takes focus if it lacks it, so that inputs in the
        // page can get keyboard input. Returning false leaves the event for the WebView to handle
        // as usual.
        mywebview.setOnTouchListener(new View.OnTouchListener() {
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

        Log.d("Parm encode url", url_constr);
        Log.d("Parm CA url",StrBulider.toString() + StrBulider_CA.toString());
        // Setting a WebViewClient keeps link navigation inside this WebView. Its page start and
        // finish hooks show and hide the progress dialog.
        WebViewClient client = new WebViewClient() {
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

        mywebview.setWebViewClient(client);


    }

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
    public void onBackPressed() {
        finish();
    }
}
