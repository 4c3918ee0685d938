package com.bytedance.ad.network;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.network.service.AccountService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.Collections;

// The app (MiddlewareApplication) hosts the tests; ARouter lists its route tables from the class path.
@Config(shadows = com.bytedance.ad.host.ShadowClassUtils.class)
/** Starts the backend stand-in, points the app's base-URL setting at it and logs in. */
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
