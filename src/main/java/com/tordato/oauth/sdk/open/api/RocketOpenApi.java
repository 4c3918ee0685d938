/*
 * Contract for working with the companion app through the open SDK: it checks install state, API
 * support, SDK version and signature, opens the app, sends auth requests and responses, and routes
 * returning intents to a BDApiEventHandler.
 */
package com.tordato.oauth.sdk.open.api;

import android.content.Intent;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.constants.BDOpenConstants;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.common.model.SendAuth;

public interface RocketOpenApi {
    /**
     * Interface fields are implicitly public static final, so the modifiers here change nothing.
     */
    static final String ROCKET_OPEN_API_HOST = "api.open-platform.example";
    static final String CHARSET = "utf-8";

    /**
     * 处理Rocket回调的Intent
     */
    boolean handleIntent(Intent intent, BDApiEventHandler eventHandler);

    /**
     * 检测Rocket App是否安装
     *
     * @return 安装返回true
     */
    boolean isAppInstalled();

    /**
     * 检测Rocket App是否支持当前API
     */
    boolean isAppSupportAPI(int api);

    /**
     * 打开Rocket App
     */
    boolean openApp();

    /**
     * 发起远程请求
     */
    boolean sendRemoteRequest(BaseReq req);

    /**
     * 响应Rocket的请求
     *
     * @param req    request
     * @param resp   response
     */
    boolean sendInnerResponse(SendAuth.Request req, BaseResp resp);

    interface Scope {
        String USER_INFO = "user_info"; // 用户个人信息
        String FRIEND_RELATION = "friend_relation"; // 关系链
        /**
         * Resolves to "user_info,friend_relation", which can be split on SCOPE_SEPARATOR.
         */
        String QUICK_SHARE = USER_INFO + "," + FRIEND_RELATION; //快捷分享
        String SCOPE_SEPARATOR = ",";
    }

    /**
     * 获取Rocket SDK的版本号
     */
    int getPlatformSDKVersion();

    /**
     * 校验当前app的签名
     */
    boolean validateSign();

    /**
     * Extends the SDK error codes so callers reach both sets under one name, with ERROR_GET_CODE
     * adding -99.
     */
    interface ErrorCode extends BDOpenConstants.ErrorCode {
        int ERROR_GET_CODE = -99; // 获取code失败
    }
}
