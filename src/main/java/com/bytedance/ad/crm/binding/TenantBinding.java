/*
 * Binds the activity_tenant layout, a LinearLayout root with a single RecyclerView found by id
 * recyclerView. inflate creates the tree and passes its root to bind. bind returns the binding, or
 * it throws when the list view is missing. Both factories try PatchProxy through patchRedirect
 * first and return its result if supported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class TenantBinding {
    /**
     * Consulted on every inflate and bind call before their bodies run.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    private TenantBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static TenantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3028);
        if (proxy.isSupported) {
            return (TenantBinding) proxy.result;
        }
        // Inflated without attaching so parent only shapes layout params; addView does the
        // attaching when attachToParent is true, requiring a non-null parent.
        View root = inflater.inflate(R.layout.activity_tenant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TenantBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3029);
        if (proxy.isSupported) {
            return (TenantBinding) proxy.result;
        }
        // Only one lookup exists, so the message can only ever name recyclerView.
        String missingId;
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            missingId = "recyclerView";
        } else {
            // The root must be a LinearLayout; any other type fails this cast with
            // ClassCastException.
            return new TenantBinding((LinearLayout) rootView, recyclerView);
        }
        // Runs only when the RecyclerView lookup returned null, yielding "Missing required view
        // with ID: recyclerView".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
