/*
 * Answers the page's request for host app and device details: the version name, code and app name
 * from PackageManager, the network type, the bridge functions the handler supports, and the OS
 * release and model. Any exception on the way is logged and turned into a failed reply, so the
 * page still gets one callback.
 */
package com.ss.android.adlpwebview.jsb.func;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

/**
 * 前端JS/手机交互方法：获取宿主APP版本号、网络类型等基本信息
 */
public class JsbFrontendFuncAppInfo implements JsbFrontendFunc {

    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView,
                          JSONObject params, FrontendFuncExecuteResult result) {
        try {
            Context context = webView.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                result.addRetParams("appVersion", packageInfo.versionName);
                result.addRetParams("versionCode", packageInfo.versionCode);
                // This is the application's android:name value from the manifest, not its visible
                // label. JSONObject.put with a null value removes the key, so "appName" is left
                // out when no such value is set.
                result.addRetParams("appName", packageInfo.applicationInfo.name);
            }
            result.addRetParams("netType", NetworkUtils.getNetworkAccessType(context));
            // Lets the page learn which bridge functions it may call before it calls them.
            result.addRetParams("supportList", funcHandler.getSupportFuncList());
            result.addRetParams("os_version", Build.VERSION.RELEASE);
            result.addRetParams("device_model", Build.MODEL);
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_SUCCESS);
            result.doReturn(webView);
        } catch (Exception e) {
            GlobalEventSender.onLogEvent(
                    "AdLpSdk", "JsbFrontendFuncAppInfo", e);
            // Fields added before the exception stay in the result and are sent along with the
            // failed status.
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_FAILED);
            result.doReturn(webView);
        }
    }

}
