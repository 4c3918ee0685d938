/*
 * Shows a native toast for the page from params "text" and "icon_type". A non-empty icon_type adds
 * an icon: "icon_success" picks the done icon and any other value picks the close icon. No path
 * calls result.doReturn, so the page gets no callback for this function.
 */
package com.ss.android.adlpwebview.jsb.func;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.common.util.ToastUtils;
import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;
import com.ss.android.adwebview.R;

import org.json.JSONObject;

/**
 * 前端JS/手机交互方法：toast提示
 */
public class JsbFrontendFuncToast implements JsbFrontendFunc {

    private static final String TOAST_ICON_TYPE_SUCCESS = "icon_success";

    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView,
                          JSONObject params, FrontendFuncExecuteResult result) {
        Context context = webView.getContext();
        if (params == null || context == null) {
            return;
        }
        try {
            String text = params.optString("text");
            // optString returns "" for a missing key, so an absent icon_type falls through to the
            // toast without an icon below.
            String iconType = params.optString("icon_type");

            // A missing or empty "text" shows nothing, because a toast with no message has no use.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            if (!TextUtils.isEmpty(iconType)) {
                // Any value other than "icon_success", such as "icon_fail" or a misspelling, gets
                // the close icon, not a plain toast.
                int iconRes = TOAST_ICON_TYPE_SUCCESS.equals(iconType) ?
                        R.drawable.webview_sdk_doneicon_popup_textpage :
                        R.drawable.webview_sdk_close_popup_textpage;
                ToastUtils.showToast(context, text, context.getResources().getDrawable(iconRes));
            } else {
                ToastUtils.showToast(context, text);
            }
        } catch (Exception e) {
            GlobalEventSender.onLogEvent(
                    "AdLpSdk", "JsbFrontendFuncToast", e);
        }
    }

}
