// Stand-in for the landing-page SDK's front-end function that copies the page's "content" to the
// clipboard.
package com.ss.android.adlpwebview.jsb.func;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

public class JsbFrontendFuncCopyToClipboard implements JsbFrontendFunc {
    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView, JSONObject params,
                          FrontendFuncExecuteResult result) {
        String content = params.optString("content");
        ClipboardManager clipboard = (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (TextUtils.isEmpty(content) || clipboard == null) {
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_PARAM_ERROR);
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        }
        result.doReturn(webView);
    }
}
