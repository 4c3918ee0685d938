/*
 * Binds the activity_verify layout, a LinearLayout root holding eight children. They are a verify
 * button, a code input, a picture-code image and input, their two container layouts, and account
 * and login-tip texts. inflate builds the layout and hands its root to bind. bind looks up all
 * eight children in a fixed sequence and throws at the first one that is missing. Each factory
 * call first goes through PatchProxy with patchRedirect and returns the proxy's result whenever it
 * reports support.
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
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class VerifyBinding {
    /**
     * Checked at the top of inflate and bind; a supported PatchProxy result is returned without
     * running the method's own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * bind's argument cast to LinearLayout; a root of another type fails with ClassCastException
     * before the constructor runs.
     */
    private final LinearLayout rootView;

    public final TextView verifyButton;

    public final LoginEditText verifyInput;

    public final ImageView verifySourceImage;

    /**
     * Resolved from ll_picture_code as a ConstraintLayout, while the sibling
     * verificationCodeLayout is a LinearLayout; each lookup's type must match the layout's view
     * class.
     */
    public final ConstraintLayout pictureCodeLayout;

    public final LinearLayout verificationCodeLayout;

    public final LoginEditText pictureVerifyInput;

    public final TextView accountView;

    public final TextView loginTipsView;

    private VerifyBinding(LinearLayout rootView, TextView verifyButton, LoginEditText verifyInput, ImageView verifySourceImage, ConstraintLayout pictureCodeLayout, LinearLayout verificationCodeLayout, LoginEditText pictureVerifyInput, TextView accountView, TextView loginTipsView) {
        this.rootView = rootView;
        this.verifyButton = verifyButton;
        this.verifyInput = verifyInput;
        this.verifySourceImage = verifySourceImage;
        this.pictureCodeLayout = pictureCodeLayout;
        this.verificationCodeLayout = verificationCodeLayout;
        this.pictureVerifyInput = pictureVerifyInput;
        this.accountView = accountView;
        this.loginTipsView = loginTipsView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static VerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The boolean goes into the argument array as Byte 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3037);
        if (proxy.isSupported) {
            return (VerifyBinding) proxy.result;
        }
        // Inflating with attachToRoot false lets parent shape layout params without adding the
        // view; addView below attaches only when asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerifyBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3038);
        if (proxy.isSupported) {
            return (VerifyBinding) proxy.result;
        }
        // Records the first failure in lookup order; for example, missing both img_verify_source
        // and tv_login_tips reports imgVerifySource, which is checked third, while the tips view
        // is checked last.
        String missingId;
        // The id button_verify is the same name UpdatePhoneBinding looks up, but the search here
        // only covers this root's own tree.
        TextView verifyButton = rootView.findViewById(R.id.button_verify);
        if (verifyButton == null) {
            missingId = "buttonVerify";
        } else {
            LoginEditText verifyInput = rootView.findViewById(R.id.et_verify_input);
            if (verifyInput == null) {
                missingId = "etVerifyInput";
            } else {
                ImageView verifySourceImage = rootView.findViewById(R.id.img_verify_source);
                if (verifySourceImage == null) {
                    missingId = "imgVerifySource";
                } else {
                    ConstraintLayout pictureCodeLayout = rootView.findViewById(R.id.ll_picture_code);
                    if (pictureCodeLayout == null) {
                        missingId = "llPictureCode";
                    } else {
                        LinearLayout verificationCodeLayout = rootView.findViewById(R.id.ll_verification_code);
                        if (verificationCodeLayout == null) {
                            missingId = "llVerificationCode";
                        } else {
                            LoginEditText pictureVerifyInput = rootView.findViewById(R.id.pic_verify_input);
                            if (pictureVerifyInput == null) {
                                missingId = "picVerifyInput";
                            } else {
                                TextView accountView = rootView.findViewById(R.id.tv_account);
                                if (accountView == null) {
                                    missingId = "tvAccount";
                                } else {
                                    TextView loginTipsView = rootView.findViewById(R.id.tv_login_tips);
                                    if (loginTipsView == null) {
                                        missingId = "tvLoginTips";
                                    } else {
                                        // Reached only after all eight lookups found their views.
                                        return new VerifyBinding((LinearLayout) rootView, verifyButton, verifyInput, verifySourceImage, pictureCodeLayout, verificationCodeLayout, pictureVerifyInput, accountView, loginTipsView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is the fixed prefix plus the recorded name, for example "Missing required
        // view with ID: picVerifyInput".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
