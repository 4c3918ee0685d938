/*
 * Receives the outcome of a third-party authorization and drives the account login that follows.
 * On success it records a monitor event and looks up the IFactory registered for this platform in
 * delegateMap. That factory's delegate sends the server request and reports back through a
 * LoginCallback. On failure it records the event and reports straight to onLoginError.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.monitor.AccountMonitorUtil;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformLoginAdapter extends BaseAccountAdapter implements IPlatformLoginAdapter {

    public PlatformLoginAdapter(Context context, String platformId, String platform) {
        super(context, platformId, platform);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        AccountMonitorUtil.platformAuthEvent(platform, "login", 1, null, null, false, null);
        // If no factory is registered for the platform, the success is only logged and no login
        // result is reported.
        PlatformDelegate.IFactory factory = delegateMap.get(platform);
        if (factory != null) {
            factory.createLogin(this).requestLogin(bundle);
        }
    }

    @Override
    public final void onError(AuthorizeErrorResponse errorResponse) {
        // The 0 marks a failure, in contrast to the 1 used on success, and carries the platform's
        // error code, message and cancel flag.
        AccountMonitorUtil.platformAuthEvent(platform, "login", 0, errorResponse.platformErrorCode, errorResponse.platformErrorMsg,
            errorResponse.isCancel, null);
        onLoginError(new ErrorResponse(errorResponse));
    }

    /**
     * Because this is an inner class, each instance forwards the server response to the adapter
     * instance that created it.
     */
    protected class LoginCallback extends CommonCallBack<UserApiResponse> {
        @Override
        public void onSuccess(UserApiResponse response) {
            onLoginSuccess(response);
        }

        @Override
        public void onError(UserApiResponse response, int code) {
            onLoginError(new ErrorResponse(response));
        }
    }
}
