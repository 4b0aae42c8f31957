/*
 * Loading overlay that inflates view_custom_loading and shows the loading.html asset in a web
 * view, with the layout and web view backgrounds made transparent.
 */
package com.bradevia.shuxue.app.view.main;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.bradevia.shuxue.R;

import framework.core.BaseView;

public class CustomLoadingView extends RelativeLayout {

    BaseView max = new BaseView(this);

    BaseView wvLoading;

    public CustomLoadingView(Context context) {
        super(context);
        max.layoutInflateResId(R.layout.view_custom_loading, max);
        // wvLoading is assigned during binding, so this call must come before the wvLoading calls
        // below or they would dereference null.
        max.binder(this);

        max.toView(RelativeLayout.class).setBackgroundColor(Color.TRANSPARENT);
        wvLoading.webResponsive();
        wvLoading.webLoadHtml(max.assetsFile("loading.html"));
        wvLoading.toView(WebView.class).setBackgroundColor(Color.TRANSPARENT);
        wvLoading.toView(WebView.class).getBackground().setAlpha(0);
    }
}
