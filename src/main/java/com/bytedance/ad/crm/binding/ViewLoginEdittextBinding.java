/*
 * Binds layout view_login_edittext. bind finds six required children under a LinearLayout root: an
 * EditText, three ImageViews, a FrameLayout and a TextView. It keeps them in final fields set by a
 * private constructor. inflate creates the layout, adds it to a parent when asked, then calls
 * bind. The first missing id ends the lookups with a NullPointerException naming it. Both static
 * methods call PatchProxy.proxy first and return its result whenever it reports isSupported.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class ViewLoginEdittextBinding {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Private and exposed only through getRootLayout; it is the view passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootLayout;

    public final EditText editInput;

    public final ImageView imgClear;

    public final ImageView labelLeft;

    public final ImageView labelRight;

    public final FrameLayout llVerifyContainer;

    public final TextView tvVerify;

    private ViewLoginEdittextBinding(LinearLayout rootLayout,
                                     EditText editInput,
                                     ImageView imgClear, ImageView labelLeft,
                                     ImageView labelRight,
                                     FrameLayout llVerifyContainer,
                                     TextView tvVerify) {
        this.rootLayout = rootLayout;
        this.editInput = editInput;
        this.imgClear = imgClear;
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
        this.llVerifyContainer = llVerifyContainer;
        this.tvVerify = tvVerify;
    }

    /**
     * This root accessor is named getRootLayout rather than getRoot. It returns the LinearLayout
     * that was given to bind.
     */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * When attachToParent is true, parent must be non-null. The inflated root is added with
     * parent.addView after being inflated with attachToRoot false.
     */
    public static ViewLoginEdittextBinding inflate(LayoutInflater inflater,
                                                   ViewGroup parent,
                                                   boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, 3290);
        if (result.isSupported) {
            return (ViewLoginEdittextBinding) result.result;
        }
        View root = inflater.inflate(R.layout.view_login_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout that contains all six ids. The root cast runs only after
     * every lookup passes.
     */
    public static ViewLoginEdittextBinding bind(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3289);
        if (result.isSupported) {
            return (ViewLoginEdittextBinding) result.result;
        }
        String missingId;
        missingId:
        {
            // A view under edit_input that is not an EditText fails here with ClassCastException
            // instead of taking the missing-view path.
            EditText editInput = rootView.findViewById(R.id.edit_input);
            if (editInput == null) {
                missingId = "editInput";
                break missingId;
            }

            ImageView imgClear = rootView.findViewById(R.id.img_clear);
            if (imgClear == null) {
                missingId = "imgClear";
                break missingId;
            }

            ImageView labelLeft = rootView.findViewById(R.id.label_left);
            if (labelLeft == null) {
                missingId = "labelLeft";
                break missingId;
            }

            ImageView labelRight = rootView.findViewById(R.id.label_right);
            if (labelRight == null) {
                missingId = "labelRight";
                break missingId;
            }

            FrameLayout llVerifyContainer = rootView.findViewById(R.id.ll_verify_container);
            if (llVerifyContainer == null) {
                missingId = "llVerifyContainer";
                break missingId;
            }

            TextView tvVerify = rootView.findViewById(R.id.tv_verify);
            if (tvVerify == null) {
                missingId = "tvVerify";
                break missingId;
            }

            // Reached only when every lookup found a view, so no public field of the result is
            // null.
            return new ViewLoginEdittextBinding((LinearLayout) rootView, editInput, imgClear,
                    labelLeft, labelRight, llVerifyContainer, tvVerify);
        }
        // Only the first missing view is named. For example, with img_clear and tv_verify both
        // absent, the message ends in imgClear.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
