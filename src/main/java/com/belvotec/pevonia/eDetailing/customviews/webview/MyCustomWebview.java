package com.belvotec.pevonia.eDetailing.customviews.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView used for the HTML assets and the web dashboards (looked up from their layouts).
 */
public class MyCustomWebview extends WebView {

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
