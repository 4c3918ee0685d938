// Stand-in for the landing-page SDK's front-end function for showing the page's images in a gallery (no gallery screen here): it answers
// the page's call as failed.
package com.ss.android.adlpwebview.jsb.func;

import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

public class JsbFrontendFuncGallery implements JsbFrontendFunc {
    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView, JSONObject params,
                          FrontendFuncExecuteResult result) {
        result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_FAILED);
        result.doReturn(webView);
    }
}
