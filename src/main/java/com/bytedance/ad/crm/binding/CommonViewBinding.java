/*
 * Gives typed access to the eight child views of the dialog_common_view layout, covering its
 * title, content, link, close image, two lines and cancel and confirm buttons. inflate creates the
 * layout and passes its root to bind. bind resolves each child by id in a fixed order, and it
 * either builds the binding or throws a NullPointerException naming the first missing view. Before
 * doing any of this, both static methods hand their arguments to PatchProxy with patchRedirect and
 * return the proxy's result when it reports support.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class CommonViewBinding {
    /**
     * Read by both factory methods on every call; when PatchProxy reports support for a call, that
     * method returns the proxy result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The root passed to bind, cast to FrameLayout, so a layout whose root is another type fails
     * with ClassCastException before the constructor runs.
     */
    private final FrameLayout rootView;

    public final View dividerLine;

    public final TextView contentView;

    public final TextView linkView;

    public final TextView titleView;

    public final ImageView closeImage;

    public final View centerLine;

    public final TextView cancelButton;

    public final TextView confirmButton;

    private CommonViewBinding(FrameLayout rootView, View dividerLine, TextView contentView, TextView linkView, TextView titleView, ImageView closeImage, View centerLine, TextView cancelButton, TextView confirmButton) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
        this.contentView = contentView;
        this.linkView = linkView;
        this.titleView = titleView;
        this.closeImage = closeImage;
        this.centerLine = centerLine;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static CommonViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is packed into the proxy argument array as Byte 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3056);
        if (proxy.isSupported) {
            return (CommonViewBinding) proxy.result;
        }
        // attachToRoot is false so the inflater only borrows parent for layout params; attaching
        // is done by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_common_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonViewBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3057);
        if (proxy.isSupported) {
            return (CommonViewBinding) proxy.result;
        }
        // Holds the name of the first view found missing; with eight checks in sequence, a layout
        // lacking both img_close and tv_confirm_btn reports imgClose, because the close image is
        // looked up fifth and the confirm button last.
        String missingId;
        View dividerLine = rootView.findViewById(R.id.btn_divide_line);
        if (dividerLine == null) {
            missingId = "btnDivideLine";
        } else {
            TextView contentView = rootView.findViewById(R.id.dialog_content);
            if (contentView == null) {
                missingId = "dialogContent";
            } else {
                TextView linkView = rootView.findViewById(R.id.dialog_link);
                if (linkView == null) {
                    missingId = "dialogLink";
                } else {
                    TextView titleView = rootView.findViewById(R.id.dialog_title);
                    if (titleView == null) {
                        missingId = "dialogTitle";
                    } else {
                        ImageView closeImage = rootView.findViewById(R.id.img_close);
                        if (closeImage == null) {
                            missingId = "imgClose";
                        } else {
                            View centerLine = rootView.findViewById(R.id.line_center);
                            if (centerLine == null) {
                                missingId = "lineCenter";
                            } else {
                                TextView cancelButton = rootView.findViewById(R.id.tv_cancel_btn);
                                if (cancelButton == null) {
                                    missingId = "tvCancelBtn";
                                } else {
                                    TextView confirmButton = rootView.findViewById(R.id.tv_confirm_btn);
                                    if (confirmButton == null) {
                                        missingId = "tvConfirmBtn";
                                    } else {
                                        // Only reached once every one of the eight lookups found
                                        // its view.
                                        return new CommonViewBinding((FrameLayout) rootView, dividerLine, contentView, linkView, titleView, closeImage, centerLine, cancelButton, confirmButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message joins the fixed prefix with the camel-case name set in the failing branch,
        // such as "Missing required view with ID: dialogLink".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
