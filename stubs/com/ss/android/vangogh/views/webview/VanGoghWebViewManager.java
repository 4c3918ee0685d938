// Stand-in for the VanGogh SDK's manager of the "WebView" tag: a system WebView with the bordered
// background styles.
package com.ss.android.vangogh.views.webview;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

public class VanGoghWebViewManager extends BorderedBgViewManager<WebView> {

    @Override
    public WebView createViewInstance(Context context) {
        return new WebView(context);
    }

    @Override
    public String getTagName() {
        return "WebView";
    }
}
