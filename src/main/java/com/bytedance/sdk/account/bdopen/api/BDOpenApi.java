/*
 * Contract for sending auth requests to another app or to an in-app WebView Activity, and for
 * returning responses to the caller. It also checks a target package's install state, SDK version,
 * API support and signature, and can launch that package. Each method returns a boolean except the
 * SDK version query, which returns an int.
 */
package com.bytedance.sdk.account.bdopen.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.common.model.SendAuth;

public interface BDOpenApi {

    /**
     * 向openapi 授权
     *
     * @param target 要向哪个openapi 授权
     * @param request sendauth
     */
    boolean sendRemoteRequest(String target, String action, String permission, BaseReq request);

    /**
     * 向WebView 授权
     *
     * @param activityClass Activity Class
     * @param request sendauth
     */
    <T extends Activity> boolean sendInnerWebAuthRequest(Class<T> activityClass, SendAuth.Request request);

    /**
     * 返回调用者
     *
     * @param target 要返回哪个openapi
     */
    boolean sendInnerResponse(String target, SendAuth.Request request, BaseResp resp);

    /**
     * 获取平台sdk版本号
     */
    public int getPlatformSDKVersion(String packageName, String className);

    /**
     * 判断指定的包名是否已经安装
     */
    public boolean isAppInstalled(String packageName);

    /**
     * 判断指定包名的api 是否被支持
     */
    public boolean isAppSupportAPI(String packageName, String className, int apiVersion);

    /**
     * 判断指定包名的签名是否正确
     */
    public boolean validateSign(String packageName, String className);

    /**
     * 启动指定包名应用
     */
    public boolean openApp(String packageName);

    /**
     * Takes an incoming Intent together with a BDApiEventHandler and returns a boolean, like the
     * other methods.
     */
    public boolean handleIntent(Intent intent, BDApiEventHandler handler);

}
