/*
 * A WebView subclass that adds no behaviour of its own; both constructors pass straight to
 * WebView.
 */
package com.torvetec.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the common H5 page shows.
 */
public class ObservableWebView extends WebView {

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
