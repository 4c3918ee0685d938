/*
 * Checks that logging in against the test backend leaves a session cookie from which
 * CsrfTokenHelper reads a non-empty CSRF token, where it read none before the login.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bytedance.ad.account.CsrfTokenHelper;
import com.bytedance.mpaas.utils.MpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkCookieTest extends NetworkTestBase {

    @Test
    public void loginCookiesGiveTheCsrfToken() throws Exception {
        // The token is read from the cookies of the account host, so that host must be the test
        // backend before either read.
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        assertNull(CsrfTokenHelper.getCsrfToken());

        login("2");

        String token = CsrfTokenHelper.getCsrfToken();
        assertFalse(token == null || token.isEmpty());
    }
}
