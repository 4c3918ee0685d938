/*
 * Shows a centered, full-width dialog that presents a share token from a TokenShareCreateBean: its
 * title, its description as the token text, and optional tips. Each button reports to the
 * OnTokenDialogDismissListener and then closes the dialog through onBackPressed. Clearing
 * isCanceledOnTouchOutside before that keeps dismiss() from sending a second report, so only other
 * closings report (false, null) there. When the account service enables FlipChat, an extra button
 * leads to FlipChat login or binding, and showTokenDialogEvent logs the dialog's display and each
 * button choice.
 */
package com.bytedance.services.share.impl.ui.token;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.TokenShareCreateBean;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;
import com.tordato.oauth.sdk.flipchat.open.api.FlipChat;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.base.ui.SSDialog;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  创建 口令分享弹窗
 */

public class TokenShareDialog extends SSDialog {

    private TextView titleTV, tokenContentTV, tipsTV;
    private ImageView closeIcon;
    private TokenShareCreateBean tokenShareCreateBean;
    private OnTokenDialogDismissListener onTokenDialogDismissListener;
    private Button toCopyBt;
    private Button toBindFlipChat;
    /**
     * True until a button is pressed; while true, dismiss() reports (false, null), covering
     * closings that no button started.
     */
    private boolean isCanceledOnTouchOutside = true;

    /**
     * The bean and listener are only stored here; views are filled in onCreate, so the bean must
     * be non-null by the time the dialog is first shown.
     */
    public TokenShareDialog(Activity activity, TokenShareCreateBean tokenShareCreateBean, OnTokenDialogDismissListener dialogDismissListener) {
        super(activity, R.style.token_dialog);
        this.tokenShareCreateBean = tokenShareCreateBean;
        this.onTokenDialogDismissListener = dialogDismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.token_share_dialog);
        Window window = this.getWindow();
        // Spans the screen width, wraps its content height and sits centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        titleTV = (TextView) findViewById(R.id.title);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        tokenContentTV = (TextView) findViewById(R.id.token_content);
        toCopyBt = (Button) findViewById(R.id.to_copy_btn);
        tipsTV = (TextView) findViewById(R.id.tips);
        titleTV.setText(tokenShareCreateBean.getTitle());
        tokenContentTV.setText(tokenShareCreateBean.getDescription());
        tokenContentTV.setLineSpacing(0, 1.1f);
        // INVISIBLE rather than GONE keeps the tips row's space, so the layout does not shift when
        // no tips are given.
        if (TextUtils.isEmpty(tokenShareCreateBean.getTips())) {
            UIUtils.setViewVisibility(tipsTV, View.INVISIBLE);
        } else {
            tipsTV.setText(tokenShareCreateBean.getTips());
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cleared before closing so that dismiss() does not report this close a second
                // time.
                isCanceledOnTouchOutside = false;
                if (onTokenDialogDismissListener != null) {
                    onTokenDialogDismissListener.onTokenDialogDismiss(false, null);
                }
                TokenShareDialog.this.onBackPressed();
            }
        });

        toCopyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isCanceledOnTouchOutside = false;
                if (onTokenDialogDismissListener != null) {
                    // The copied token is the bean's description, the same text shown in
                    // tokenContentTV.
                    onTokenDialogDismissListener.onTokenDialogDismiss(true, tokenShareCreateBean.getDescription());
                }

                // Logged as the copy choice; like every event here, it is sent only when FlipChat
                // is enabled.
                showTokenDialogEvent(false,true);

                TokenShareDialog.this.onBackPressed();
            }
        });

        initViewsForFlipChat();
    }


    /**
     * Does nothing unless the account service enables FlipChat, which leaves toBindFlipChat null.
     * Otherwise the button shows when the user is not logged in to FlipChat or is not bound, and
     * the copy button's background changes with it. For example, logged in but unbound gives
     * showFlipChatBt true and the one-corner background.
     */
    private void initViewsForFlipChat() {
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if(!accountService.flipChatEnable()){
            return;
        }
        toBindFlipChat = (Button) findViewById(R.id.to_bind_flipchat_btn);
        boolean showFlipChatBt = !FlipChat.INSTANCE.getDepend().isLogin()
                || !FlipChat.INSTANCE.getDepend().isBindFlipChat();
        UIUtils.setViewVisibility(toBindFlipChat, showFlipChatBt ? View.VISIBLE : View.GONE);
        toCopyBt.setBackgroundDrawable(getContext().getResources().getDrawable(showFlipChatBt ? R.drawable.flipchat_register_one_corner : R.drawable.flipchat_register_two_corners));
        toBindFlipChat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isCanceledOnTouchOutside = false;
                if (onTokenDialogDismissListener != null) {
                    onTokenDialogDismissListener.onTokenDialogDismiss(false, null);
                }
                // Not logged in leads to FlipChat login, logged in but unbound leads to binding;
                // both pass the same source tag.
                if (!FlipChat.INSTANCE.getDepend().isLogin()) {
                    FusionFuelShareHelper.goToLoginFlipChat(getContext(), "share_tencent");
                } else {
                    FusionFuelShareHelper.goToBindFlipChat(getContext(), "share_tencent");
                }
                showTokenDialogEvent(false,false);
                TokenShareDialog.this.onBackPressed();
            }
        });

        // Logs the display event once, during onCreate, with whether the account is already bound.
        showTokenDialogEvent(true,false);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Only closings that no button started reach the listener here.
        if (isCanceledOnTouchOutside && onTokenDialogDismissListener != null) {
            onTokenDialogDismissListener.onTokenDialogDismiss(false, null);
        }
    }

    /**
     * Builds the event payload: a display event records bound status as yes or no, and a click
     * records which button was chosen; isClickCopyBt is ignored when show is true. A JSONException
     * is only printed, and the event is still sent with whatever was put.
     */
    private void showTokenDialogEvent(boolean show,boolean isClickCopyBt){
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if(!accountService.flipChatEnable()){
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if(show){
                boolean isBindFlipchat = FlipChat.INSTANCE.getDepend().isBindFlipChat();
                jsonObject.put("flipchat_authorized", isBindFlipchat ? "yes" : "no");
            }else {
                jsonObject.put("choose", isClickCopyBt ? "tencent" : "flipchat");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String event = show ? "flipchat_share_to_tencent_show" : "flipchat_share_to_tencent_click";
        AppLogNewUtils.onEventV3(event, jsonObject);
    }

    /**
     * isCopy is true only from the copy button, which passes the description as the token; every
     * other report passes false and null.
     */
    public interface OnTokenDialogDismissListener {
        void onTokenDialogDismiss(boolean isCopy, String token);
    }
}
