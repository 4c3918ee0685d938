/*
 * Creates a share token through a network call and shows it in a token dialog, for the
 * system-share flow. shareTo checks its input, stores the type, content and token info in fields
 * of one process-wide instance, then hands createTokenInfoBean to the UI-thread executor.
 * createTokenInfoBean shows an optional loading dialog and calls
 * TokenShareNetUtil.createSysShareTokenInfo. Its callback closes the loading dialog and opens the
 * token dialog. Closing the token dialog copies the token on confirm, logs events and notifies the
 * single ShareListener and the content's own token listener. All state sits in instance fields, so
 * a second shareTo before the callback arrives changes what that callback reads.
 */
package com.bytedance.services.share.impl.share.action;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.common.utility.android.ClipboardCompat;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.api.entity.TokenShareCreateBean;
import com.bytedance.services.share.api.entity.TokenShareInfo;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.ShareImpl;
import com.bytedance.services.share.impl.ui.token.SSProgressDialog;
import com.bytedance.services.share.impl.ui.token.TokenShareDialog;
import com.bytedance.services.share.impl.util.TokenShareNetUtil;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.ToastUtils;

public class SystemShareOptimizeAction implements IShareAction {
    private ShareItemType mShareType;
    private ShareCoreContent mShareCoreContent;
    private TokenShareInfo mTokenShareInfo;
    /**
     * Set only by the token request callback; while it is null, showTokenShareDialog returns
     * without showing anything.
     */
    private TokenShareCreateBean mTokenShareCreateBean;

    /**
     * Created lazily and reset to null after every response, so each later request builds a fresh
     * loading dialog.
     */
    private SSProgressDialog ssProgressDialog;
    /**
     * Built on the first request and reused afterwards; it reads the instance fields when it
     * fires, so it acts on the data of the most recent shareTo call.
     */
    private TokenShareNetUtil.ITokenResponse tokenResponse;


    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SystemShareOptimizeAction systemShareOptimizeAction;

    private SystemShareOptimizeAction() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static SystemShareOptimizeAction getInstance() {
        if (systemShareOptimizeAction == null) {
            synchronized (SystemShareOptimizeAction.class) {
                if (systemShareOptimizeAction == null) {
                    systemShareOptimizeAction = new SystemShareOptimizeAction();
                }
            }
        }
        return systemShareOptimizeAction;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns false and leaves state untouched if content, its token info or type is null.
     * Otherwise it returns true at once, before any token exists, so true only means the request
     * was scheduled.
     */
    public boolean shareTo(final ShareItemType type, final ShareCoreContent shareCoreContent) {
        //shareCoreContent type 空或不处理
        if (shareCoreContent == null || shareCoreContent.getTokenShareInfo() == null || type == null) {
            return false;
        }
        mShareType = type;
        mShareCoreContent = shareCoreContent;
        mTokenShareInfo = shareCoreContent.getTokenShareInfo();
        //在UI线程创建TokenInfoBean
        UiThreadImmediateExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createTokenInfoBean();
            }
        });
        return true;
    }

    @Override
    public boolean doShare(ShareCoreContent paramContent) {
        return true;
    }

    private void createTokenInfoBean() {
        // With no top activity there is no window for the dialogs, so the whole request is skipped
        // and no callback will fire.
        final Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }
        // Loading is shown by default; when content is present, its dialog config flag decides
        // instead.
        boolean isShowLoading = true;
        if (mShareCoreContent != null) {
            isShowLoading = mShareCoreContent.getTokenShareDialogConfig().isShowLoaddingDialog;
        }
        // A non-empty custom loading text from the config replaces the default string resource; an
        // existing dialog is reused as it is.
        if (isShowLoading && ssProgressDialog == null) {
            ssProgressDialog = new SSProgressDialog();
            ssProgressDialog.setCloseBtnVisibility(View.GONE);
            String loadingTips = mShareCoreContent.getTokenShareDialogConfig().customTokenLoadingContent;
            if (mShareCoreContent == null || TextUtils.isEmpty(loadingTips)) {
                ssProgressDialog.setMessage(R.string.token_loading_tips);
            } else {
                ssProgressDialog.setMessage(loadingTips);
            }
        }
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (isShowLoading && !ssProgressDialog.isShowing()) {
            ssProgressDialog.show(activity, null);
        }

        if (tokenResponse == null) {
            tokenResponse = new TokenShareNetUtil.ITokenResponse() {
                @Override
                public void onComplete(TokenShareCreateBean bean) {
                    //销毁loading框，再弹出口令Dialog
                    mTokenShareCreateBean = bean;
                    // The finally block clears the field even if dismiss throws, for example when
                    // its window is gone, so the next request starts clean.
                    try {
                        if (ssProgressDialog != null && ssProgressDialog.isShowing()) {
                            ssProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ssProgressDialog = null;
                    }
                    // The token dialog opens only after the loading dialog is gone; the show event
                    // is then logged if the token info configures one.
                    showTokenShareDialog();
                    if (mTokenShareInfo.mTokenShareDialogShowEvent != null) {
                        onTokenShareEvent(mShareCoreContent.getTokenShareInfo().mTokenShareDialogShowEvent);
                    }
                }

                @Override
                public void onFailed(int status) {
                try {
                    if (ssProgressDialog != null && ssProgressDialog.isShowing()) {
                        ssProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ssProgressDialog = null;
                }
                // Looks up the top activity again, because the one present when the request
                // started may no longer exist.
                Activity topActivity = ActivityStack.getTopActivity();
                if (topActivity != null) {
                    ToastUtils.showLongToast(topActivity, "操作失败，请重试");
                }
                }
            };

        }

        // The request sends the share URL, group id and token type taken from the stored token
        // info.
        String content = mTokenShareInfo.shareUrl;
        long groupId = mTokenShareInfo.mGroupId;
        int tokenType = mTokenShareInfo.mTokenType;

        TokenShareNetUtil.createSysShareTokenInfo(tokenResponse, tokenType, groupId, content);
    }

    private void showTokenShareDialog() {
        // Returns early when no token has been created yet or no share type is set.
        if (mTokenShareCreateBean == null || mShareType == null) {
            return;
        }
        final Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }

        // shouldBack true is the confirm path: it logs the paste event, puts the token on the
        // clipboard with an empty label, records it in ShareImpl as user-copied content, then
        // calls onConfirm on both listeners. Otherwise it logs the close event and calls onClose
        // on both listeners.
        TokenShareDialog.OnTokenDialogDismissListener dismissListener = new TokenShareDialog.OnTokenDialogDismissListener() {
            @Override
            public void onTokenDialogDismiss(boolean shouldBack, String token) {
                if (shouldBack) {
                    if (mTokenShareInfo.mTokenShareDialogPasteEvent != null) {
                        onTokenShareEvent(mTokenShareInfo.mTokenShareDialogPasteEvent);
                    }
                    ClipboardCompat.setText(activity, "", token);
                    ShareImpl.inst().setUserCopyContent(token);
                    if (mShareListener != null) {
                        mShareListener.onConfirm();
                    }
                    if (null != mShareCoreContent && null != mShareCoreContent.getTokenShareListener()) {
                        mShareCoreContent.getTokenShareListener().onConfirm(token);
                    }


                } else {
                    if (mTokenShareInfo.mTokenShareDialogCloseEvent != null) {
                        onTokenShareEvent(mTokenShareInfo.mTokenShareDialogCloseEvent);
                    }
                    //否则不需要把口令转入粘贴板，退出回调就行
                    if (mShareListener != null) {
                        mShareListener.onClose();
                    }
                    if (null != mShareCoreContent && null != mShareCoreContent.getTokenShareListener()) {
                        mShareCoreContent.getTokenShareListener().onClose();
                    }
                }

            }
        };
        TokenShareDialog tokenDialog = new TokenShareDialog(activity, mTokenShareCreateBean, dismissListener);
        tokenDialog.show();
        //GrowingIO 埋点
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/bytedance/services/share/impl/ui/token/TokenShareDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) tokenDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/services/share/impl/ui/token/TokenShareDialog", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) tokenDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/services/share/impl/ui/token/TokenShareDialog", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) tokenDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bytedance/services/share/impl/ui/token/TokenShareDialog", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) tokenDialog);
        }
    }

    /**
     * Logs only when the event has a non-empty name and a non-null extJon; otherwise the event is
     * dropped without a trace.
     */
    private void onTokenShareEvent(TokenShareInfo.Event event) {
        if (!TextUtils.isEmpty(event.mEventName) && event.extJon != null) {
            AppLogNewUtils.onEventV3(event.mEventName, event.extJon);
        }
    }
    /**
     * Holds one listener; addShareListener replaces the previous one rather than adding to it.
     */
    private ShareListener mShareListener;
    public void addShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }
    /**
     * Called from the token dialog's dismiss listener: onConfirm when the user confirms, onClose
     * otherwise.
     */
    public interface ShareListener{
        void onConfirm();
        void onClose();
    }

}
