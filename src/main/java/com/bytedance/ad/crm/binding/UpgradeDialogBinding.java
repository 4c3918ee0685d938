/*
 * Holds references to the header, rocket image, title texts, message container, separator and the
 * cancel and confirm texts of a FrameLayout-rooted dialog layout. inflate loads the layout,
 * attaches it only when asked, and hands the root to bind. bind looks up eight children in a fixed
 * order and constructs the holder only if all are present; otherwise it throws with the first
 * missing name. PatchProxy is called first in both methods, and a supported result replaces the
 * normal path.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class UpgradeDialogBinding {
    private final FrameLayout rootView;

    /**
     * Declared as plain View, so the lookup accepts whatever view type the divide_line id has.
     */
    public final View divideLine;

    public final ImageView imgRocket;

    /**
     * Static, used by every PatchProxy call from inflate and bind.
     */
    public static ChangeQuickRedirect patchRedirect;public final LinearLayout llHeaderContainer;

    public final LinearLayout llMessageContainer;

    public final TextView tvCancelBtn;

    public final TextView tvConfirmBtn;

    public final TextView tvTitleDesc;

    public final TextView tvTitleMain;

    
    private UpgradeDialogBinding(FrameLayout rootView, View divideLine, ImageView imgRocket,
                                 LinearLayout llHeaderContainer, LinearLayout llMessageContainer, TextView tvCancelBtn,
                                 TextView tvConfirmBtn, TextView tvTitleDesc, TextView tvTitleMain) {
        this.rootView = rootView;
        this.divideLine = divideLine;
        this.imgRocket = imgRocket;
        this.llHeaderContainer = llHeaderContainer;
        this.llMessageContainer = llMessageContainer;
        this.tvCancelBtn = tvCancelBtn;
        this.tvConfirmBtn = tvConfirmBtn;
        this.tvTitleDesc = tvTitleDesc;
        this.tvTitleMain = tvTitleMain;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    
    public static UpgradeDialogBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // attachToParent is turned into a Byte, 1 for true and 0 for false, before being passed
        // on.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3080);
        if (proxy.isSupported) {
            return (UpgradeDialogBinding) proxy.result;
        }
        
            // Inflating with attach false returns the layout root. The manual addView then needs a
            // non-null parent, or it throws NullPointerException.
            View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static UpgradeDialogBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3079);
        if (proxy.isSupported) {
            return (UpgradeDialogBinding) proxy.result;
        }
        String missingName;
        // Each of the eight lookups breaks to the throw on its first null, so fixing one missing
        // id can expose the next one.
        missingId: {
            View divide_line = rootView.findViewById(R.id.divide_line);
            if (divide_line == null) {
                missingName = "divideLine";
                break missingId;
            }

            ImageView img_rocket = rootView.findViewById(R.id.img_rocket);
            if (img_rocket == null) {
                missingName = "imgRocket";
                break missingId;
            }

            LinearLayout ll_header_container = rootView.findViewById(R.id.ll_header_container);
            if (ll_header_container == null) {
                missingName = "llHeaderContainer";
                break missingId;
            }

            LinearLayout ll_message_container = rootView.findViewById(R.id.ll_message_container);
            if (ll_message_container == null) {
                missingName = "llMessageContainer";
                break missingId;
            }

            TextView tv_cancel_btn = rootView.findViewById(R.id.tv_cancel_btn);
            if (tv_cancel_btn == null) {
                missingName = "tvCancelBtn";
                break missingId;
            }

            TextView tv_confirm_btn = rootView.findViewById(R.id.tv_confirm_btn);
            if (tv_confirm_btn == null) {
                missingName = "tvConfirmBtn";
                break missingId;
            }

            TextView tv_title_desc = rootView.findViewById(R.id.tv_title_desc);
            if (tv_title_desc == null) {
                missingName = "tvTitleDesc";
                break missingId;
            }

            TextView tv_title_main = rootView.findViewById(R.id.tv_title_main);
            if (tv_title_main == null) {
                missingName = "tvTitleMain";
                break missingId;
            }

            // Four consecutive TextView arguments and two LinearLayout arguments share types, so
            // swapping within them compiles but binds the wrong views. The root must cast to
            // FrameLayout.
            return new UpgradeDialogBinding((FrameLayout) rootView,
                    divide_line, img_rocket, ll_header_container, ll_message_container,
                    tv_cancel_btn, tv_confirm_btn, tv_title_desc, tv_title_main);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
