package com.belvotec.pevonia.Adapters;

import com.belvotec.pevonia.home.MDMActivityWebView;

/**
 * Opens a dynamic report menu's web page; the same page as MDMActivityWebView, titled with the
 * menu name passed as "toolbar_title".
 */
public class DynamicMenuWebView extends MDMActivityWebView {

    @Override
    protected String getScreenTitle() {
        return getIntent().getStringExtra("toolbar_title");
    }
}
