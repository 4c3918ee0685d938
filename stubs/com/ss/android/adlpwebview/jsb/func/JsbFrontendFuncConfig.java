// Stand-in for the landing-page SDK's front-end function by which a page gives its JS-SDK
// "client_id": the host's JS-SDK config, which lists the protected functions it may call, is fetched.
package com.ss.android.adlpwebview.jsb.func;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;
import com.ss.android.adlpwebview.utils.HostJsbConfigHelper;

import org.json.JSONObject;

public class JsbFrontendFuncConfig implements JsbFrontendFunc {
    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView, JSONObject params,
                          FrontendFuncExecuteResult result) {
        String clientId = params.optString("client_id");
        if (TextUtils.isEmpty(clientId)) {
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_PARAM_ERROR);
        } else {
            HostJsbConfigHelper.fetchHostConfig(webView.getUrl(), clientId);
        }
        result.doReturn(webView);
    }
}
