// Stand-in for the web SDK's per-view monitor: whether the view's window has focus.
package com.bytedance.bytewebview.monitor;

public class WebViewMonitor {
    private volatile boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
