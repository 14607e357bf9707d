package com.dorlavo.zxyhzd.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for the app's H5 pages: JavaScript on (the pages call back through the objJS
 * bridge), DOM storage, and pages scaled to the screen width.
 */
public class YNWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public YNWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
