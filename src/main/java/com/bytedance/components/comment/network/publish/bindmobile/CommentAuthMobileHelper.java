/*
 * Starts the bind-mobile flow from the comment feature and logs each step of that flow as an
 * analytics event tagged with source comment. requestBindMobile builds an extras bundle that asks
 * for a warning dialog and carries the cancel-warning text, fetches a title, and hands both to the
 * account manager with this helper as the callback. The account flow then calls the listener
 * methods below, and all but onBind send one named event. The nested settings class supplies the
 * title and warning text from remote comment settings, falling back to string resources.
 */
package com.bytedance.components.comment.network.publish.bindmobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.account.ICommentBindMobileCallback;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.ugc.comment.R;

import org.json.JSONObject;

public class CommentAuthMobileHelper implements ICommentBindMobileCallback {
    public static final String BIND_MOBILE_SHOULD_SHOW_WARNING_DIALOG = "bind_mobile_extras_show_warning_dialog";
    public static final String BIND_MOBILE_WARNING_DIALOG_CONFIRM_TEXT = "bind_mobile_extras_warning_dialog_confirm_text";
    public static final String BIND_MOBILE_WARNING_DIALOG_TEXT = "bind_mobile_extras_warning_dialog_text";
    public static final String EXTRA_BIND_MOBILE_EXTRA_PARAMS = "extra_bind_mobile_extras";
    private final FragmentActivityRef mActivityRef;

    public CommentAuthMobileHelper(FragmentActivityRef activityRef) {
        mActivityRef = activityRef;
    }

    /**
     * When the activity reference is null or yields no activity, nothing is shown, though the
     * texts are still looked up.
     */
    public void requestBindMobile(@NonNull Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BIND_MOBILE_SHOULD_SHOW_WARNING_DIALOG, true);
        String cancelWarning = CommentBindMobileTextSettings.getInstance(context).getCommentBindMobileCancelWarning();
        if (cancelWarning != null) {
            bundle.putString(BIND_MOBILE_WARNING_DIALOG_TEXT, cancelWarning);
        }
        String bindMobileTitle = CommentBindMobileTextSettings.getInstance(context).getCommentBindMobileTitle();

        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                // The helper itself is passed as the callback, so the overridden methods below
                // receive the flow's events.
                CommentAccountManager.instance().notifyBindMobile(activity, bindMobileTitle, null, 0, bundle, this);
            }
        }
    }

    @Override
    public void onClose() {
        //取消绑定手机号
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_verify_cancel", event());
    }

    @Override
    public void onCancelGiveUpOldAccount() {
        //选择了不换老账号
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_bindaccount_tip_cancel", event());
    }

    @Override
    public void onCancelUnbind() {
        //绑定手机号冲突的时候，放弃解绑
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_relieve_cancel", event());
    }

    @Override
    public void onShow() {
        //弹出绑定手机号窗口
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_show", event());
    }

    /**
     * No event is sent for a completed bind.
     */
    @Override
    public void onBind() {
    }

    @Override
    public void onConfirm() {
        //点击去认证（绑定）
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_verify_confirm", event());
    }

    @Override
    public void onSendAuthCode() {
        //点击获取验证码
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_send_verification_code", event());
    }

    @Override
    public void onGiveUpOldAccount() {
        //点击下一步，丢弃老账号，强制绑定新账号
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_bindaccount_tip_next", event());
    }

    @Override
    public void onConfirmUnbind() {
        //点击确定解绑（绑定手机号的时候，出现账号冲突解绑）
        CommentAppLogManager.instance().onEventV3Bundle("auth_mobile_relieve_confirm", event());
    }

    /**
     * A fresh bundle per event keeps the logged events independent of one another.
     */
    private Bundle event() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "comment");
        return bundle;
    }

    /**
     * Process-wide holder for the bind-mobile dialog texts, read once from comment settings when
     * the first instance is built.
     */
    public static class CommentBindMobileTextSettings {
        private static volatile CommentBindMobileTextSettings instance;
        private String commentBindMobileTitle;
        private String commentBbindMobileCancelWarming;
        private Context context;

        /**
         * Any exception while reading settings leaves both texts null, which makes the getters use
         * the bundled string resources; optString with a null fallback also yields null when a key
         * is absent.
         */
        private CommentBindMobileTextSettings(@Nullable Context context) {
            this.context = context;
            try {
                JSONObject settings = CommentSettingsManager.instance().getCommentBindMobileTextSettings();
                if (settings != null) {
                    commentBindMobileTitle = settings.optString("commont_bind_mobile_title", null);
                    commentBbindMobileCancelWarming = settings.optString("commont_bind_mobile_cancel_warming", null);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns the remote warning text when present, otherwise the resource string resolved
         * through the context kept at construction.
         */
        public String getCommentBindMobileCancelWarning() {
            if (commentBbindMobileCancelWarming == null) {
                return context.getResources().getString(R.string.comment_bind_mobile_cancel_warning);

            }
            return commentBbindMobileCancelWarming;
        }

        public String getCommentBindMobileTitle() {
            if (commentBindMobileTitle == null) {
                return context.getResources().getString(R.string.comment_bind_mobile_title);
            }
            return commentBindMobileTitle;
        }

        /**
         * Double-checked locking on the volatile field builds a single instance; only the first
         * caller's context is stored and later arguments are ignored, so settings changes after
         * that point are not picked up.
         */
        public static CommentBindMobileTextSettings getInstance(Context context) {
            if (instance == null) {
                synchronized (CommentBindMobileTextSettings.class) {
                    if (instance == null) {
                        instance = new CommentBindMobileTextSettings(context);
                    }
                }
            }
            return instance;
        }
    }

}
