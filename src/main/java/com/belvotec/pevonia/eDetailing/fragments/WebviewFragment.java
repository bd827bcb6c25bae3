package com.belvotec.pevonia.eDetailing.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belvotec.pevonia.R;
import com.belvotec.pevonia.eDetailing.customviews.webview.MyCustomWebview;

/**
 * One HTML page of the asset player: the offline start page of the downloaded package, or the
 * online URL (playmode 1) of an asset with no offline copy; the page stays inside this view. Timing
 * is ImageViewFragment's.
 */
public class WebviewFragment extends ImageViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        MyCustomWebview webview = (MyCustomWebview) view.findViewById(R.id.asset_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(mUrl)) {
            webview.loadUrl(playmode == 0 ? "file://" + mUrl : mUrl);
        }
        return view;
    }
}
