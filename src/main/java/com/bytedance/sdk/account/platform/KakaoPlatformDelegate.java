/*
 * Turns a Kakao authorization result bundle into a single sign-on login or bind request through
 * the api of the delegate it was built with. Only a token and an expiry are kept, in instance
 * fields that each request rewrites; unlike the Facebook delegate, no user id is read. The nested
 * factory builds a new delegate per adapter.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

/**
 * 处理 Kakao 登陆和绑定的逻辑
 */
class KakaoPlatformDelegate extends PlatformDelegate {

    private String accessToken;

    private long expiresIn;

    KakaoPlatformDelegate(PlatformBindAdapter dependent) {
        super(dependent);
    }

    KakaoPlatformDelegate(PlatformLoginAdapter dependent) {
        super(dependent);
    }

    private void parseData(Bundle data) {
        accessToken = data.getString("access_token");
        // The expiry key here is "expire_in"; when it is absent, the explicit 0L default is sent
        // as the expiry.
        expiresIn = data.getLong("expire_in", 0L);
    }

    @Override
    void requestLogin(Bundle data) {
        // When loginDelegate is null the request is dropped without parsing the bundle.
        if (loginDelegate != null) {
            // 解析数据
            parseData(data);
            // 调用登录接口
            loginDelegate.api.ssoWithAccessTokenLogin(
                    loginDelegate.platformId,
                    loginDelegate.platform,
                    accessToken,
                    expiresIn,
                    null,
                    loginDelegate.new LoginCallback());
        }
    }

    @Override
    void requestBind(Bundle data) {
        // The same null check applies to binding: without a bindDelegate nothing is parsed or
        // sent.
        if (bindDelegate != null) {
            // 解析数据
            parseData(data);
            // 调用绑定接口
            bindDelegate.api.ssoWithAccessTokenBind(
                    bindDelegate.platformId,
                    bindDelegate.platform,
                    accessToken,
                    expiresIn,
                    null,
                    bindDelegate.new BindCallback());
        }
    }

    static class Factory implements IFactory {

        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter dependent) {
            return new KakaoPlatformDelegate(dependent);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter dependent) {
            return new KakaoPlatformDelegate(dependent);
        }

    }

}
