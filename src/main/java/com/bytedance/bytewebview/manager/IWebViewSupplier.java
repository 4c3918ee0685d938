/*
 * Contract for a single-type WebView pool: get hands out a view for a context, recycle resets one,
 * and resize changes how many are kept ready.
 */
package com.bytedance.bytewebview.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.webkit.WebView;

public interface IWebViewSupplier {
    @NonNull
    @UiThread
    WebView get(Context context);

    @UiThread
    void recycle(@Nullable WebView webView);

    void resize(int cacheSize);
}
