// Stand-in for the landing-page SDK's front-end function that opens the page's "url" with the
// app that handles it.
package com.ss.android.adlpwebview.jsb.func;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

public class JsbFrontendFuncOpen implements JsbFrontendFunc {
    protected String urlParam() {
        return "url";
    }

    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView, JSONObject params,
                          FrontendFuncExecuteResult result) {
        String url = params.optString(urlParam());
        if (TextUtils.isEmpty(url)) {
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_PARAM_ERROR);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_FAILED);
            }
        }
        result.doReturn(webView);
    }
}
