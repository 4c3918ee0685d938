/*
 * Binds the activity_setting_call layout, a LinearLayout root holding two ListLineView rows looked
 * up by ids line_call and line_call_set. inflate creates the layout and calls bind. bind checks
 * both rows and throws naming the first one that is missing. PatchProxy with patchRedirect is
 * consulted first in each factory and can return its own result.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.ListLineView;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class SettingCallBinding {
    /**
     * Read by both static methods; a supported PatchProxy result is returned before any inflation
     * or lookup.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set from bind's argument cast to LinearLayout, so this layout's root must be a LinearLayout
     * or bind fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final ListLineView lineCall;

    public final ListLineView lineCallSet;

    private SettingCallBinding(LinearLayout rootView, ListLineView lineCall, ListLineView lineCallSet) {
        this.rootView = rootView;
        this.lineCall = lineCall;
        this.lineCallSet = lineCallSet;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static SettingCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3012);
        if (proxy.isSupported) {
            return (SettingCallBinding) proxy.result;
        }
        // Parent supplies layout params only; the view is added to it afterwards when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_setting_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingCallBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3010);
        if (proxy.isSupported) {
            return (SettingCallBinding) proxy.result;
        }
        // lineCall is checked before lineCallSet, so a layout missing both reports lineCall.
        String missingId;
        ListLineView lineCall = rootView.findViewById(R.id.line_call);
        if (lineCall == null) {
            missingId = "lineCall";
        } else {
            ListLineView lineCallSet = rootView.findViewById(R.id.line_call_set);
            if (lineCallSet == null) {
                missingId = "lineCallSet";
            } else {
                return new SettingCallBinding((LinearLayout) rootView, lineCall, lineCallSet);
            }
        }
        // Reached only after a null lookup, with a message such as "Missing required view with ID:
        // lineCallSet".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
