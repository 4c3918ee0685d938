/*
 * Wraps the activity_splash layout, keeping only its FrameLayout root with no child lookups.
 * inflate builds the layout and hands the root to bind, which checks it for null and wraps it.
 * Both methods first go through PatchProxy with patchRedirect and return its result when it
 * reports support.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class SplashBinding {
    public static ChangeQuickRedirect patchRedirect;
    private final FrameLayout rootView;

    private SplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The accessor here is getRoot, not the getRootView name the other bindings use.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3023);
        if (proxy.isSupported) {
            return (SplashBinding) proxy.result;
        }
        // Parent only lends layout params here; the explicit addView attaches when requested and
        // needs a non-null parent then.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3024);
        if (proxy.isSupported) {
            return (SplashBinding) proxy.result;
        }
        // With no child lookups to fail, a null root is the only case checked, and the message is
        // just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A non-FrameLayout root fails this cast with ClassCastException.
        return new SplashBinding((FrameLayout) rootView);
    }
}
