/*
 * Binds a dialog layout rooted in a ConstraintLayout, exposing a LinearLayout container, a close
 * image and confirm and email texts. inflate creates the tree, attaches it only on request, and
 * calls bind. bind resolves the four children in a fixed order and throws naming the first one
 * absent. Both static methods defer to PatchProxy first when its result is marked supported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class SecurityDialogBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeImage;

    /**
     * Static, shared by all PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect patchRedirect;public final TextView confirmText;

    public final TextView emailText;

    public final LinearLayout container;

    
    private SecurityDialogBinding(ConstraintLayout rootView, LinearLayout container,
                                  ImageView closeImage, TextView confirmText, TextView emailText) {
        this.rootView = rootView;
        this.container = container;
        this.closeImage = closeImage;
        this.confirmText = confirmText;
        this.emailText = emailText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    
    public static SecurityDialogBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // The flag is boxed into the argument array as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3074);
        if (proxy.isSupported) {
            return (SecurityDialogBinding) proxy.result;
        }
        
            // The view is not attached during inflation. Attaching it by hand then requires a
            // non-null parent.
            View root = inflater.inflate(R.layout.dialog_security, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static SecurityDialogBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3075);
        if (proxy.isSupported) {
            return (SecurityDialogBinding) proxy.result;
        }
        String missingName;
        missingId: {
            // This id comes from the com.bytedance.upc R class; the other lookups use the app's
            // own R.
            LinearLayout container = rootView.findViewById(com.bytedance.upc.R.id.container);
            if (container == null) {
                missingName = "container";
                break missingId;
            }

            ImageView img_close = rootView.findViewById(R.id.img_close);
            if (img_close == null) {
                missingName = "imgClose";
                break missingId;
            }

            // Reached only when the container and close image were both found.
            TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);
            if (tv_confirm == null) {
                missingName = "tvConfirm";
                break missingId;
            }

            TextView tv_email = rootView.findViewById(R.id.tv_email);
            if (tv_email == null) {
                missingName = "tvEmail";
                break missingId;
            }

            // confirmText and emailText are both TextView, so their argument order is not checked
            // by the compiler. The cast needs the root to be a ConstraintLayout.
            return new SecurityDialogBinding((ConstraintLayout) rootView,
                    container, img_close, tv_confirm, tv_email);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
