/*
 * Routes debug calls through a replaceable singleton: a subclass calling register() becomes the
 * target, while the default debugImpl ignores every call.
 */
package com.bytedance.ugc.debugger;

import android.support.annotation.Keep;

@Keep
public class UGCDebugger {

    private static UGCDebugger instance = new UGCDebugger();

    protected UGCDebugger() {
    }

    public final void register() {
        instance = this;
    }

    public static void debug(int type, Object... extra) {
        UGCDebugger.instance.debugImpl(type, extra);
    }

    protected void debugImpl(int type, Object... extra) {
    }

}
