/*
 * Wraps the activity_qrcode_scan layout, giving direct fields for its navigation bar container,
 * left nav button, nav title and QR code view. inflate produces the view tree and passes its root
 * to bind. bind verifies the four children in order and throws as soon as one is missing.
 * PatchProxy with patchRedirect gets the first chance at both calls and can return its own result
 * instead.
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
import com.ss.android.lark.fastqrcode.widget.QRCodeView;

public final class QrcodeScanBinding {
    /**
     * Passed to PatchProxy.proxy at the top of inflate and bind; when the proxy reports support,
     * its result is returned directly.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final FrameLayout rootView;

    public final FrameLayout navBarContainer;

    public final ImageView navLeftBtn;

    public final TextView navTitle;

    /**
     * Resolved from id qrcode and held as the library QRCodeView type.
     */
    public final QRCodeView qrCodeView;

    private QrcodeScanBinding(FrameLayout rootView, FrameLayout navBarContainer, ImageView navLeftBtn, TextView navTitle, QRCodeView qrCodeView) {
        this.rootView = rootView;
        this.navBarContainer = navBarContainer;
        this.navLeftBtn = navLeftBtn;
        this.navTitle = navTitle;
        this.qrCodeView = qrCodeView;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static QrcodeScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is encoded as a Byte, 1 or 0, inside the argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3007);
        if (proxy.isSupported) {
            return (QrcodeScanBinding) proxy.result;
        }
        // Inflated without attaching so parent only supplies layout params; addView runs only for
        // attachToParent true, where parent must not be null.
        View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QrcodeScanBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3008);
        if (proxy.isSupported) {
            return (QrcodeScanBinding) proxy.result;
        }
        // Receives the name of the earliest failed lookup; checks go nav bar container, left
        // button, title, then qrcode, so a missing nav_title is reported even if qrcode is also
        // absent.
        String missingId;
        FrameLayout navBarContainer = rootView.findViewById(R.id.nav_bar_container);
        if (navBarContainer == null) {
            missingId = "navBarContainer";
        } else {
            ImageView navLeftBtn = rootView.findViewById(R.id.nav_left_btn);
            if (navLeftBtn == null) {
                missingId = "navLeftBtn";
            } else {
                TextView navTitle = rootView.findViewById(R.id.nav_title);
                if (navTitle == null) {
                    missingId = "navTitle";
                } else {
                    QRCodeView qrcode = rootView.findViewById(R.id.qrcode);
                    if (qrcode == null) {
                        missingId = "qrcode";
                    } else {
                        // The root is cast to FrameLayout here after all four children were found.
                        return new QrcodeScanBinding((FrameLayout) rootView, navBarContainer, navLeftBtn, navTitle, qrcode);
                    }
                }
            }
        }
        // Builds the message from the fixed prefix and the recorded name, for example "Missing
        // required view with ID: qrcode".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
