// Stand-in for the web-view SDK's factory of pooled WebViews: makes one WebView on the given
// context, told whether it is made ahead of use (pre-created) or on request.
package com.bytedance.bytewebview.precreate;

import android.content.Context;
import android.webkit.WebView;

public interface IWebViewFactory {
    WebView create(Context context, boolean preCreate);
}
