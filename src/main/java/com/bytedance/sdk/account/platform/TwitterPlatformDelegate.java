/*
 * Turns a Twitter authorization result into an account login or bind request. Twitter
 * authorization yields a token plus a secret, so this delegate calls the api overloads that take
 * both. parseData fills the fields from the bundle keys auth_token, id, user_name and secret, and
 * it must run before each request. The api receives a callback bound to the adapter, so the result
 * returns to that adapter.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class TwitterPlatformDelegate extends PlatformDelegate {
    private String authToken;
    private String id;
    private String userName;
    private String secret;

    TwitterPlatformDelegate(PlatformBindAdapter bindDelegate) {
        super(bindDelegate);
    }

    TwitterPlatformDelegate(PlatformLoginAdapter loginDelegate) {
        super(loginDelegate);
    }

    private void parseData(Bundle bundle) {
        authToken = bundle.getString("auth_token");
        id = bundle.getString("id");
        userName = bundle.getString("user_name");
        secret = bundle.getString("secret");
    }

    @Override
    void requestLogin(Bundle bundle) {
        if (loginDelegate != null) {
            parseData(bundle);
            // auth_token goes in the access-token position with secret right after it. Either one
            // is null if its key was absent from the bundle.
            loginDelegate.api.ssoWithAccessTokenLogin(
                    loginDelegate.platformId, loginDelegate.platform, authToken, secret, 0, null,
                    loginDelegate.new LoginCallback()
            );
        }
    }

    @Override
    void requestBind(Bundle bundle) {
        if (bindDelegate != null) {
            parseData(bundle);
            bindDelegate.api.ssoWithAccessTokenBind(
                    bindDelegate.platformId, bindDelegate.platform, authToken, secret, 0, null,
                    bindDelegate.new BindCallback()
            );
        }
    }

    /**
     * Creates a new delegate on each call, wrapping the given login or bind adapter.
     */
    static class Factory implements IFactory {
        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter loginDelegate) {
            return new TwitterPlatformDelegate(loginDelegate);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter bindDelegate) {
            return new TwitterPlatformDelegate(bindDelegate);
        }
    }
}
