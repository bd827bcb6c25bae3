/*
 * Opens a web page in an in-app WebView, with its address built from two intent extras and its
 * title from a caption privilege. A progress dialog shows while each page loads, and the up button
 * closes the screen.
 */
package com.belvotec.pevonia.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.RootActivity;
import com.belvotec.pevonia.utils.PrivilegeUtil;

/**
 * Shows an MDM (master data) web page: the menu's base URL with the encrypted user key from
 * UserApi/GetEncryptedUrl appended, as the "base_url" and "encrypted_url" extras give them.
 */
public class MDMActivityWebView extends RootActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_mdm_web_view);
        mWebView = (WebView) findViewById(R.id.webView);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check, so the layout set above must supply an
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getScreenTitle());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Links stay inside this WebView; the dialog shows while a page loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, redirects included, shows the dialog, and onPageFinished hides
                // it again.
                showProgressDialog("Loading...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();
            }
        });
        // The two extras are joined as they are, with no separator. A missing one becomes the text
        // "null" in the address.
        mWebView.loadUrl(getIntent().getStringExtra("base_url") + getIntent().getStringExtra("encrypted_url"));
    }

    /**
     * Protected, so a subclass can supply a different title; here it is the caption privilege
     * value followed by " Approval".
     */
    protected String getScreenTitle() {
        return new PrivilegeUtil(this).GetPrivilegeValue(PrivilegeUtil.Previlage.DOCTOR_CAPTION_DISPLAY_NAME.name()) + " Approval";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of navigating to a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
