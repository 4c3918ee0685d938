// Stand-in for the landing-page SDK's front-end function that tells the page whether the app of
// its "pkg_name" is installed.
package com.ss.android.adlpwebview.jsb.func;

import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

public class JsbFrontendFuncIsAppInstalled implements JsbFrontendFunc {
    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView, JSONObject params,
                          FrontendFuncExecuteResult result) {
        boolean installed;
        try {
            installed = webView.getContext().getPackageManager().getPackageInfo(params.optString("pkg_name"), 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        result.addRetParams("installed", installed ? 1 : 0);
        result.doReturn(webView);
    }
}
