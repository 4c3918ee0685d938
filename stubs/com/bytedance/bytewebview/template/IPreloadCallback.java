// Stand-in for the web-view SDK's template preload callback: told when a template page has
// preloaded, or when its data failed and the fallback page is to be shown.
package com.bytedance.bytewebview.template;

public interface IPreloadCallback {
    void onTemplatePreloadSuccess();

    void onFallback();
}
