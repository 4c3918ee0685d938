/*
 * Gives typed access to the activity_update_phone layout, which holds a verify button plus phone
 * and verification-code inputs of type LoginEditText under a LinearLayout root. inflate creates
 * the layout and passes its root to bind. bind resolves the three children in order and throws
 * naming the first missing one. PatchProxy with patchRedirect is tried first in both factory
 * methods, and a supported result is returned instead.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class UpdatePhoneBinding {
    /**
     * Handed to PatchProxy.proxy by both factories; when supported, the proxy result
     * short-circuits the method.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final LinearLayout rootView;

    /**
     * Typed as TextView though it acts as the verify control; it is found by id button_verify.
     */
    public final TextView verifyButton;

    public final LoginEditText phoneInput;

    public final LoginEditText verifyInput;

    private UpdatePhoneBinding(LinearLayout rootView, TextView verifyButton, LoginEditText phoneInput, LoginEditText verifyInput) {
        this.rootView = rootView;
        this.verifyButton = verifyButton;
        this.phoneInput = phoneInput;
        this.verifyInput = verifyInput;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static UpdatePhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3035);
        if (proxy.isSupported) {
            return (UpdatePhoneBinding) proxy.result;
        }
        // Parent is used only for layout params during inflation; attaching happens through
        // addView when attachToParent is true, so parent must be non-null there.
        View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpdatePhoneBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3034);
        if (proxy.isSupported) {
            return (UpdatePhoneBinding) proxy.result;
        }
        // Lookup order is button, phone input, then code input; with both inputs missing, the
        // message names inputPhone.
        String missingId;
        TextView verifyButton = rootView.findViewById(R.id.button_verify);
        if (verifyButton == null) {
            missingId = "buttonVerify";
        } else {
            LoginEditText phoneInput = rootView.findViewById(R.id.input_phone);
            if (phoneInput == null) {
                missingId = "inputPhone";
            } else {
                LoginEditText verifyInput = rootView.findViewById(R.id.input_verify);
                if (verifyInput == null) {
                    missingId = "inputVerify";
                } else {
                    // All three children were found; the root is cast to LinearLayout here.
                    return new UpdatePhoneBinding((LinearLayout) rootView, verifyButton, phoneInput, verifyInput);
                }
            }
        }
        // The message pairs the fixed prefix with the recorded name, for example "Missing required
        // view with ID: inputVerify".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
