// Stand-in for the web engine's plugin base: a plugin made for one embedded element (the widget).
// query(name) asks the widget for a value (attributes, container, surface ...), inform(action,
// value) tells it of one; the engine calls execute(action, extra) and get(name). Only the system
// WebView exists here, so no engine makes widgets; a widget is anything implementing Widget.
package com.bytedance.lynx.webview.glue;

import android.os.Bundle;

public abstract class TTWebViewPlugin {
    /** The engine's side of one embedded element. */
    public interface Widget {
        Object query(String name);

        boolean inform(String action, Object value);
    }

    private final Object widget;

    public TTWebViewPlugin(Object widget) {
        this.widget = widget;
    }

    public Object query(String name) {
        return widget instanceof Widget ? ((Widget) widget).query(name) : null;
    }

    public boolean inform(String action, Object value) {
        return widget instanceof Widget && ((Widget) widget).inform(action, value);
    }

    public abstract boolean execute(String action, Bundle extra);

    public abstract Object get(String name);
}
