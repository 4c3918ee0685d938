/*
 * Sends a WeChat authorization result to the account API as either a login or a bind request.
 * Factory builds a delegate from a login adapter or a bind adapter. requestLogin or requestBind
 * then copies the Bundle's values into fields through parseData. It then calls the API with the
 * delegate's platform id, the fixed name "weixin" and the auth code.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class WeixinPlatformDelegate extends PlatformDelegate {

    private String authCode;
    private String state;
    private String url;
    private String openId;

    WeixinPlatformDelegate(PlatformLoginAdapter loginAdapter) {
        super(loginAdapter);
    }

    WeixinPlatformDelegate(PlatformBindAdapter bindAdapter) {
        super(bindAdapter);
    }


    /**
     * A missing key leaves its field null, and each call overwrites all four fields.
     */
    private void parseData(Bundle bundle) {
        authCode = bundle.getString("auth_code");
        state = bundle.getString("state");
        url = bundle.getString("url");
        openId = bundle.getString("openId");
    }

    @Override
    void requestLogin(Bundle bundle) {
        if (loginDelegate != null) {
            parseData(bundle);
            // Only authCode comes from the Bundle, while the 0L and null arguments are the same on
            // every call.
            loginDelegate.api.ssoWithAuthCodeLogin(loginDelegate.platformId, "weixin", authCode,
                    0L, null, loginDelegate.new LoginCallback());
        }
    }

    @Override
    void requestBind(Bundle bundle) {
        if (bindDelegate != null) {
            parseData(bundle);
            bindDelegate.api.ssoWithAuthCodeBind(bindDelegate.platformId, "weixin", authCode,
                    0L, null, bindDelegate.new BindCallback());
        }
    }

    /**
     * Gives callers a login or bind delegate without naming this class.
     */
    static class Factory implements IFactory {

        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter loginAdapter) {
            return new WeixinPlatformDelegate(loginAdapter);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter bindAdapter) {
            return new WeixinPlatformDelegate(bindAdapter);
        }
    }

}
