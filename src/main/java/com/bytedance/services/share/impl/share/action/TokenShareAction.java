/*
 * Shares content as a text token shown in a dialog. If the content's token info already holds a
 * created token bean, shareTo opens the dialog at once. Otherwise it shows an optional loading
 * dialog and requests a token through TokenShareNetUtil.createTokenInfo, and the callback opens
 * the dialog. Everything runs on the calling thread, with no executor. When the user confirms with
 * a non-empty token, the token goes to the clipboard and the messaging app matching the share type
 * is launched. All state lives in fields of one shared instance, which every later shareTo call
 * overwrites.
 */
package com.bytedance.services.share.impl.share.action;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.article.common.monitor.TLog;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.ToastUtils;

public class TokenShareAction  implements IShareAction {

    /**
     * Log tag used for the failure status and for launch errors.
     */
    private static final String TAG = "TAG_SHARE_TokenShareAction";
    private ShareItemType mShareItemType;
    private ShareCoreContent mShareCoreContent;
    private TokenShareInfo mTokenShareInfo;
    /**
     * Comes either ready-made from the content's token info or from the network callback;
     * showTokenShareDialog needs it to be non-null.
     */
    private TokenShareCreateBean mTokenShareCreateBean;

    private SSProgressDialog ssProgressDialog;
    /**
     * Built once and reused; it reads instance fields when it fires, so it always serves the
     * latest shareTo data.
     */
    private TokenShareNetUtil.ITokenResponse tokenResponse;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TokenShareAction tokenShareHelper;


    private TokenShareAction() {
    }

    public static TokenShareAction getInstance() {
        if (tokenShareHelper == null) {
            synchronized (TokenShareAction.class) {
                if (tokenShareHelper == null) {
                    tokenShareHelper = new TokenShareAction();
                }
            }
        }
        return tokenShareHelper;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns false on null content, token info or type. Otherwise it returns true, whether the
     * dialog opened directly or a request started; a missing top activity still gives true with
     * nothing shown.
     */
    public boolean shareTo(final ShareItemType type, final ShareCoreContent shareCoreContent) {
        //shareCoreContent type 空或不处理
        if (shareCoreContent == null || shareCoreContent.getTokenShareInfo() == null || type == null) {
            return false;
        }
        mShareItemType = type;
        mShareCoreContent = shareCoreContent;
        mTokenShareInfo = shareCoreContent.getTokenShareInfo();
        mTokenShareCreateBean = shareCoreContent.getTokenShareInfo().tokenShareCreateBean;
        // A token bean already attached to the content skips the network request and the loading
        // dialog entirely.
        if (mTokenShareCreateBean != null) {
            showTokenShareDialog();
        } else {
            createTokenInfoBean();
        }

        return true;
    }

    @Override
    public boolean doShare(ShareCoreContent paramContent) {
        return true;
    }

    private void createTokenInfoBean() {
        // Only reachable through shareTo, which has already set this field, so the guard covers
        // direct misuse.
        if (mTokenShareInfo == null) {
            return;
        }

        final Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }
        boolean isShowLoading = true;
        if (mShareCoreContent != null) {
            // Loading is shown unless the content's dialog config turns it off.
            isShowLoading = mShareCoreContent.getTokenShareDialogConfig().isShowLoaddingDialog;
        }
        if (isShowLoading && ssProgressDialog == null) {
            ssProgressDialog = new SSProgressDialog();
            ssProgressDialog.setCloseBtnVisibility(View.GONE);

            // A non-empty custom loading text replaces the default string resource.
            String loadingTips = mShareCoreContent.getTokenShareDialogConfig().customTokenLoadingContent;
            if (mShareCoreContent == null || TextUtils.isEmpty(loadingTips)) {
                ssProgressDialog.setMessage(R.string.token_loading_tips);
            } else {
                ssProgressDialog.setMessage(loadingTips);
            }
        }
        // The isShowing check keeps a repeated call from showing the same loading dialog twice.
        if (isShowLoading && !ssProgressDialog.isShowing()) {
            ssProgressDialog.show(activity, null);
        }

        if (tokenResponse == null) {
            tokenResponse = new TokenShareNetUtil.ITokenResponse() {
                @Override
                public void onComplete(TokenShareCreateBean bean) {
                    //销毁loading框，再弹出口令Dialog
                    mTokenShareCreateBean = bean;
                    // Exceptions from dismiss are ignored, but the finally block still clears the
                    // field for the next request.
                    try {
                        if (ssProgressDialog != null && ssProgressDialog.isShowing()) {
                            ssProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        //nothing
                    } finally {
                        ssProgressDialog = null;
                    }
                    showTokenShareDialog();
                    if (mTokenShareInfo.mTokenShareDialogShowEvent != null) {
                        // The show event is logged after the dialog is opened, and only when the
                        // token info configures one.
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
                        //nothing
                    } finally {
                        ssProgressDialog = null;
                    }
                    // The status code is only logged; the user sees a generic failure toast.
                    TLog.i(TAG, "[createTokenInfoBean] onFailed,status:" + status);
                    Activity topActivity = ActivityStack.getTopActivity();
                    if (topActivity != null) {
                        ToastUtils.showLongToast(topActivity, "操作失败，请重试");
                    }
                }
            };

        }

        // The request sends the share URL, group id and token type from the stored token info.
        String content = mTokenShareInfo.shareUrl;
        long groupId = mTokenShareInfo.mGroupId;
        int tokenType = mTokenShareInfo.mTokenType;

        TokenShareNetUtil.createTokenInfo(tokenResponse, tokenType, groupId, content);
    }

    private void showTokenShareDialog() {
        // Returns early when no token bean or share type is set.
        if (mTokenShareCreateBean == null || mShareItemType == null) {
            return;
        }
        final Activity activity = ActivityStack.getTopActivity();
        if (activity == null) {
            return;
        }

        // The content's token listener is notified first, on confirm or close. Copying the token
        // and opening another app happen only when the user confirms and the token is non-empty.
        TokenShareDialog.OnTokenDialogDismissListener dismissListener = new TokenShareDialog.OnTokenDialogDismissListener() {
            @Override
            public void onTokenDialogDismiss(boolean shouldBack, String token) {
                if (shouldBack) {
                    if (mTokenShareInfo.mTokenShareDialogPasteEvent != null) {
                        onTokenShareEvent(mTokenShareInfo.mTokenShareDialogPasteEvent);
                    }
                    if (null != mShareCoreContent && null != mShareCoreContent.getTokenShareListener()) {
                        mShareCoreContent.getTokenShareListener().onConfirm(token);
                    }
                } else {
                    if (mTokenShareInfo.mTokenShareDialogCloseEvent != null) {
                        onTokenShareEvent(mTokenShareInfo.mTokenShareDialogCloseEvent);
                    }
                    //否则不需要把口令转入粘贴板，退出回调就行
                    if (null != mShareCoreContent && null != mShareCoreContent.getTokenShareListener()) {
                        mShareCoreContent.getTokenShareListener().onClose();
                    }
                }

                if (shouldBack && !TextUtils.isEmpty(token)) {
                    // The empty label is passed as the clipboard label; ShareImpl also records the
                    // token as content the user copied.
                    ClipboardCompat.setText(activity, "", token);
                    ShareImpl.inst().setUserCopyContent(token);
                    // Picks the target app package from the share type. WX and WX_TIMELINE map to
                    // one package and QQ and QZONE to another; any other type keeps the empty
                    // string.
                    String packageName = "";
                    if (mShareItemType == ShareItemType.WX) {
                        packageName = "com.tencent.mm";
                    } else if (mShareItemType == ShareItemType.WX_TIMELINE) {
                        packageName = "com.tencent.mm";
                    } else if (mShareItemType == ShareItemType.QQ) {
                        packageName = "com.tencent.mobileqq";
                    } else if (mShareItemType == ShareItemType.QZONE) {
                        packageName = "com.tencent.mobileqq";
                    }

                    // If no launch intent is returned, nothing is launched, but the token still
                    // stays on the clipboard.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK opens the other app in its own task rather than
                        // on top of this activity's stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // A failed launch is logged and swallowed, so the dismiss callback
                            // always completes.
                            TLog.e(TAG, "ensureNotReachHere", e);
                        }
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
     * Logs only when the event has a non-empty name and a non-null extJon.
     */
    private void onTokenShareEvent(TokenShareInfo.Event event) {
        if (!TextUtils.isEmpty(event.mEventName) && event.extJon != null) {
            AppLogNewUtils.onEventV3(event.mEventName, event.extJon);
        }
    }




}
