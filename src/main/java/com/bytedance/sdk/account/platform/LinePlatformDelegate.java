/*
 * Turns a Line authorization result into an account login or bind request. A Factory builds a
 * delegate around either a login or a bind adapter. requestLogin or requestBind reads the access
 * token from the result bundle through parseData, then hands it to that adapter's api together
 * with a callback bound to the same adapter. parseData has to run before each server call because
 * it fills the field that the call sends.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class LinePlatformDelegate extends PlatformDelegate {
    private String accessToken;

    LinePlatformDelegate(PlatformBindAdapter bindDelegate) {
        super(bindDelegate);
    }

    LinePlatformDelegate(PlatformLoginAdapter loginDelegate) {
        super(loginDelegate);
    }

    /**
     * Bundle.getString returns null when the "access_token" key is absent, and that null is sent
     * as the token.
     */
    private void parseData(Bundle bundle) {
        accessToken = bundle.getString("access_token");
    }

    @Override
    void requestLogin(Bundle bundle) {
        if (loginDelegate != null) {
            parseData(bundle);
            // The 0 and null fill the slots where the QQ delegate passes its parsed expiry.
            loginDelegate.api.ssoWithAccessTokenLogin(
                    loginDelegate.platformId, loginDelegate.platform, accessToken, 0, null,
                    loginDelegate.new LoginCallback());
        }
    }

    @Override
    void requestBind(Bundle bundle) {
        if (bindDelegate != null) {
            parseData(bundle);
            bindDelegate.api.ssoWithAccessTokenBind(
                    bindDelegate.platformId, bindDelegate.platform, accessToken, 0, null,
                    bindDelegate.new BindCallback());
        }
    }

    static class Factory implements IFactory {
        @Override
        public PlatformDelegate createLogin(PlatformLoginAdapter loginDelegate) {
            return new LinePlatformDelegate(loginDelegate);
        }

        @Override
        public PlatformDelegate createBind(PlatformBindAdapter bindDelegate) {
            return new LinePlatformDelegate(bindDelegate);
        }
    }
}
