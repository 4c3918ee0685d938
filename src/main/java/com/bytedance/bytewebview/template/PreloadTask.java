/*
 * Holds the TemplateInfo registered for preloading, together with its WebView factory and an
 * optional callback that is told about fallbacks.
 */
package com.bytedance.bytewebview.template;

import android.support.annotation.NonNull;

import com.bytedance.bytewebview.precreate.DefaultWebViewFactory;
import com.bytedance.bytewebview.precreate.IWebViewFactory;

 class PreloadTask {

    private final TemplateInfo templateInfo;
    private final IWebViewFactory webViewFactory;
    private final IPreloadCallback preloadCallback;

    PreloadTask(@NonNull TemplateInfo templateInfo, IWebViewFactory webViewFactory, IPreloadCallback preloadCallback) {
        this.templateInfo = templateInfo;
        // A null factory is replaced by DefaultWebViewFactory, so getWebViewFactory never returns
        // null. The callback, by contrast, may be null.
        this.webViewFactory = webViewFactory == null ? new DefaultWebViewFactory() : webViewFactory;
        this.preloadCallback = preloadCallback;
    }

    TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    IWebViewFactory getWebViewFactory() {
        return webViewFactory;
    }

    IPreloadCallback getPreloadCallback() {
        return preloadCallback;
    }
}
