// Stand-in for the landing-page SDK's front-end function that closes the page: the activity that
// shows the web view finishes.
package com.ss.android.adlpwebview.jsb.func;

import android.app.Activity;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

public class JsbFrontendFuncClose implements JsbFrontendFunc {
    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView, JSONObject params,
                          FrontendFuncExecuteResult result) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        } else {
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_FAILED);
        }
        result.doReturn(webView);
    }
}
