/*
 * Exposes the confirm Button and phone-number TextView of the activity_show_call_number layout,
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind finds both
 * children and throws naming the first one absent. Both methods defer to PatchProxy through
 * patchRedirect first, returning its result when it reports support.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class ShowCallNumberBinding {
    /**
     * Each factory passes this to PatchProxy.proxy; a supported result replaces the rest of that
     * method.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Cast from bind's argument, so the layout root must be a LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Typed as Button, so the view at btn_confirm must be a Button for this assignment to hold.
     */
    public final Button confirmButton;

    public final TextView phoneNumView;

    private ShowCallNumberBinding(LinearLayout rootView, Button confirmButton, TextView phoneNumView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.phoneNumView = phoneNumView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static ShowCallNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3017);
        if (proxy.isSupported) {
            return (ShowCallNumberBinding) proxy.result;
        }
        // Inflated detached with parent used for layout params; addView then attaches it only when
        // attachToParent is true, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_show_call_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShowCallNumberBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3016);
        if (proxy.isSupported) {
            return (ShowCallNumberBinding) proxy.result;
        }
        // The confirm button is checked before the phone number text, so if both are missing the
        // message names btnConfirm.
        String missingId;
        Button confirmButton = rootView.findViewById(R.id.btn_confirm);
        if (confirmButton == null) {
            missingId = "btnConfirm";
        } else {
            TextView phoneNumView = rootView.findViewById(R.id.tv_phone_num);
            if (phoneNumView == null) {
                missingId = "tvPhoneNum";
            } else {
                return new ShowCallNumberBinding((LinearLayout) rootView, confirmButton, phoneNumView);
            }
        }
        // The message is the fixed prefix plus the recorded name, for example "Missing required
        // view with ID: tvPhoneNum".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
