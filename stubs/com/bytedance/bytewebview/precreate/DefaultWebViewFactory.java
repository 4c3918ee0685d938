// Stand-in for the web-view SDK's default pooled-WebView factory: the SDK's InnerWebView, marked
// pre-created when it is made ahead of use.
package com.bytedance.bytewebview.precreate;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.monitor.StatInfo;

public class DefaultWebViewFactory implements IWebViewFactory {

    @Override
    public WebView create(Context context, boolean preCreate) {
        InnerWebView webView = InnerWebView.newInstance(context);
        StatInfo statInfo = webView.getStatInfo();
        if (statInfo != null) {
            statInfo.setPreCreated(preCreate);
        }
        return webView;
    }
}
