/*
 * Turns a Toutiao authorization result into an account login or bind request, using an
 * authorization code instead of an access token. parseData reads auth_code, state and
 * grantedPermissions from the bundle. requestLogin and requestBind run parseData, then pass the
 * code to the adapter api's ssoWithAuthCode methods, with a callback bound to that adapter.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

public class TouTiaoPlatformDelegate extends PlatformDelegate {

    private String authCode;
    private String state;
    private String grantedPermission;

    TouTiaoPlatformDelegate(PlatformBindAdapter bindDelegate) {
        super(bindDelegate);
    }

    TouTiaoPlatformDelegate(PlatformLoginAdapter loginDelegate) {
        super(loginDelegate);
    }

    private void parseData(Bundle bundle) {
        // A missing key leaves its field null, and a null code is sent to the api unchanged.
        authCode = bundle.getString("auth_code");
        state = bundle.getString("state");
        grantedPermission = bundle.getString("grantedPermissions");
    }

    @Override
    void requestLogin(Bundle bundle) {
        if (loginDelegate != null) {
            parseData(bundle);
            // The 0 and null fill the same slots as in the access-token delegates.
            loginDelegate.api.ssoWithAuthCodeLogin(loginDelegate.platformId, loginDelegate.platform, authCode, 0, null, loginDelegate.new LoginCallback());
        }
    }

    @Override
    void requestBind(Bundle bundle) {
        if (bindDelegate != null) {
            parseData(bundle);
            bindDelegate.api.ssoWithAuthCodeBind(bindDelegate.platformId, bindDelegate.platform, authCode, 0, null, bindDelegate.new BindCallback());
        }
    }

    /**
     * Each call returns a new delegate around the given adapter, so parsed fields never carry over
     * between requests.
     */
    static class Factory implements IFactory {
        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter loginDelegate) {
            return new TouTiaoPlatformDelegate(loginDelegate);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter bindDelegate) {
            return new TouTiaoPlatformDelegate(bindDelegate);
        }
    }
}
