/*
 * Turns a QQ authorization result into an account login or bind request. parseData copies openid,
 * access_token and expires_in from the bundle into fields and derives a numeric expiry from them.
 * requestLogin and requestBind call parseData first. They then pass the token and expiry to the
 * adapter's api, with a callback bound to that adapter, so each request carries the values from
 * its own bundle.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.utils.TypeUtils;

class QQPlatformDelegate extends PlatformDelegate {
    private String openId;
    private String accessToken;
    private String expires;
    private long exp;

    QQPlatformDelegate(PlatformLoginAdapter loginDelegate) {
        super(loginDelegate);
    }

    QQPlatformDelegate(PlatformBindAdapter bindDelegate) {
        super(bindDelegate);
    }

    private void parseData(Bundle bundle) {
        this.openId = bundle.getString("openid");
        this.accessToken = bundle.getString("access_token");
        this.expires = bundle.getString("expires_in");
        // The expires_in string is converted by TypeUtils.parseLong, with 0 given as its second
        // argument. A missing key gives a null string here.
        this.exp = TypeUtils.parseLong(expires, 0);
    }

    @Override
    void requestLogin(Bundle bundle) {
        if (loginDelegate != null) {
            parseData(bundle);
            // Login sends the fixed platform name "qzone_sns", while bind sends
            // bindDelegate.platform.
            loginDelegate.api.ssoWithAccessTokenLogin(
                    loginDelegate.platformId, "qzone_sns", accessToken, exp, null,
                    loginDelegate.new LoginCallback()
            );
        }
    }

    @Override
    void requestBind(Bundle bundle) {
        if (bindDelegate != null) {
            parseData(bundle);
            bindDelegate.api.ssoWithAccessTokenBind(
                    bindDelegate.platformId, bindDelegate.platform, accessToken, exp, null,
                    bindDelegate.new BindCallback()
            );
        }
    }

    /**
     * Each call returns a new delegate, so the parsed fields belong to a single request.
     */
    static class QQLoginFactor implements IFactory {
        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter loginDelegate) {
            return new QQPlatformDelegate(loginDelegate);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter bindDelegate) {
            return new QQPlatformDelegate(bindDelegate);
        }
    }
}
