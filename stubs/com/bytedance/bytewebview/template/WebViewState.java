// Stand-in for the web-view SDK's states of a template WebView, from idle through creation and
// loading to in use (FROME_NEW: made on request rather than preloaded).
package com.bytedance.bytewebview.template;

public enum WebViewState {
    IDLE, CREATING, CREATED, LOADING, LOADED, RESETTED, USING, FROME_NEW
}
