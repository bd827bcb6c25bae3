/*
 * Shows a web page in a WebView, taking the address from an Intent extra whose key is the text of
 * the help_url string resource. A loading indicator is shown at the first load and again each time
 * a page starts. It is hidden when a page finishes, and the WebView is made visible at that point.
 * Links followed inside the page are loaded into the same WebView.
 */
package com.belvotec.pevonia.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvotec.pevonia.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HelpActivity extends AppCompatActivity {
    private WebView mHelpWebview;
    private String mWebUrl;
    private AVLoadingIndicatorView avi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_view);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        mHelpWebview = (WebView) findViewById(R.id.HelpWebview);
        // The key is a string resource's text, so the sending screen must put the URL under that
        // same resource string.
        mWebUrl = getIntent().getStringExtra(getString(R.string.help_url));
        mHelpWebview.getSettings().setJavaScriptEnabled(true);
        mHelpWebview.loadUrl(mWebUrl);
        // The indicator is shown here so it is already up from the first load request, not only
        // from onPageStarted.
        avi.show();
        WebViewClient yourWebClient = new WebViewClient() {
            // Override page so it's load on my view only
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("<==>Loading","Loading");
                avi.show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                    // No other line sets the WebView's visibility, so any hidden state from the
                    // layout lasts until a page finishes.
                    mHelpWebview.setVisibility(View.VISIBLE);
                    avi.hide();
                Log.d("<==>Finished","Finished");
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The tapped URL is loaded into this same view, which keeps link navigation inside
                // this WebView.
                view.loadUrl(url);
                return false;
            }
         };
        mHelpWebview.setWebViewClient(yourWebClient);



    }
}
