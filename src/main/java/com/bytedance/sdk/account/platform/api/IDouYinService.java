/*
 * Declares how callers start Douyin authorization and get its result. authorize and
 * requestAuthorize take scope, scope-info and extra-permission lists plus a state string. The
 * result comes back through onActivityResult, either to the returned CallbackHandler or to
 * authorizeCallback. ResponseConstants names the keys of that result.
 */
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

import java.util.List;

public interface IDouYinService extends IAuthorizeService {

    boolean authorize(Activity activity, List<String> scopeList, List<String> scopeInfoList, List<String> extraPermissionList, String state);

    boolean isAppSupportAuthorization();

    /**
     * 唤起抖音授权，返回的 CallbackHandler 用于处理 onActivityResult 的回调
     * eg：
     * ...
     * CallbackHandler handler = requestAuthorize(activity, ...);
     * ...
     *  protected void onActivityResult(Intent intent) {
     *      handler.onCallback(intent);
     *      .....
     *  }
     */
    CallbackHandler requestAuthorize(Activity activity, List<String> scopeList, List<String> scopeInfoList, List<String> extraPermissionList, String state, AuthorizeCallback callback);

    /**
     * 请手动在 Activity#onActivityResult 中使用此方法。
     */
    void authorizeCallback(Intent data, AuthorizeCallback callback);

    /**
     * 抖音回调的Response参数
     */
    interface ResponseConstants {
        String AUTH_CODE = "auth_code";

        String STATE = "state";

        String GRANTED_PERMISSION = "granted_permission";
    }

    interface Scope {
        String DOUYIN_SCOPE_INFO = "user_info";
    }

    interface CallbackHandler {
        void onCallback(Intent intent);
    }

    /**
     * Lists two target apps, and no method shown here takes one as a parameter.
     */
    enum TargetAPP {
        AWEME, TIKTOK
    }
}
