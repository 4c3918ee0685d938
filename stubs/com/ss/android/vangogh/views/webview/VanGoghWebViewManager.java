// Stand-in for the VanGogh SDK's manager of the "WebView" tag: a system WebView that loads its "src".
package com.ss.android.vangogh.views.webview;

import android.content.Context;
import android.webkit.WebView;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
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

    @VanGoghViewStyle("src")
    public void setSrc(WebView view, String url) {
        view.loadUrl(url);
    }
}
