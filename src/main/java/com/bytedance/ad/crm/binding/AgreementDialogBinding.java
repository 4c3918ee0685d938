/*
 * Holds typed references to the three text views of the agreement dialog layout, whose root must
 * be a FrameLayout. inflate builds the view tree, optionally attaches it, and passes the root to
 * bind, which finds each child by id. Both static methods first call PatchProxy; when its result
 * is marked supported, that result is returned and the normal body is skipped.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class AgreementDialogBinding {
    private final FrameLayout rootView;

    public final TextView contentText;

    /**
     * Static, so one value serves every call to inflate and bind.
     */
    public static ChangeQuickRedirect patchRedirect;public final TextView okButton;

    public final TextView rejectButton;

    
    private AgreementDialogBinding(FrameLayout rootView, TextView contentText, TextView okButton,
                                   TextView rejectButton) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.okButton = okButton;
        this.rejectButton = rejectButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    
    public static AgreementDialogBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte in the argument array: 1 for true, 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3082);
        if (proxy.isSupported) {
            return (AgreementDialogBinding) proxy.result;
        }
        
            // Passing false makes inflate return the layout root rather than the parent. When
            // attachToParent is true, the parent must be non-null or addView throws
            // NullPointerException.
            View root = inflater.inflate(R.layout.fragment_agreement_dialog, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static AgreementDialogBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3083);
        if (proxy.isSupported) {
            return (AgreementDialogBinding) proxy.result;
        }
        String missingName;
        // A failed lookup records its name and breaks to the throw below, so only the first
        // missing view is reported.
        missingId: {
            TextView agreementContent = rootView.findViewById(R.id.agreement_content);
            if (agreementContent == null) {
                missingName = "agreementContent";
                break missingId;
            }

            TextView okBtn = rootView.findViewById(R.id.okBtn);
            if (okBtn == null) {
                missingName = "okBtn";
                break missingId;
            }

            TextView rejectBtn = rootView.findViewById(R.id.rejectBtn);
            if (rejectBtn == null) {
                missingName = "rejectBtn";
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout.
            return new AgreementDialogBinding((FrameLayout) rootView,
                    agreementContent, okBtn, rejectBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
