package com.bytedance.ad.network;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.network.service.AccountService;
import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.mpaas.utils.PrivacyUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

// The app (MiddlewareApplication) hosts the tests; ARouter lists its route tables from the class path.
@Config(shadows = com.bytedance.ad.host.ShadowClassUtils.class)
/**
 * Starts the backend stand-in, points the app's base-URL and account-host settings at it, gives
 * consent (so the app's start runs its init tasks: TTNetInitTask adds the app's request
 * interceptor, which sends the CSRF token of the account host's cookie) and logs in.
 */
public abstract class NetworkTestBase {
    protected CrmBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = CrmBackend.start(0);
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        // the staff (MIS) host too: no run reaches the fixed one the code names
        EnvConfig.HOST_MIS = backend.url();
        ServiceProvider.INSTANCE.init(EnvConfig.getBaseUrl(), null, null);
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
        // the host whose cookies hold the session and the CSRF token
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        PrivacyUtils.setPrivacyAgreed(true);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in as the backend's user with that id (1 admin, 2 staff); returns the account info. */
    protected JSONObject login(String userId) throws Exception {
        String body = ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.singletonMap("user_id", userId)).execute().body();
        return new JSONObject(body).getJSONObject("data");
    }

    protected static JSONObject data(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (!"success".equals(json.getString("status"))) {
            throw new AssertionError(body);
        }
        return json.getJSONObject("data");
    }
}
