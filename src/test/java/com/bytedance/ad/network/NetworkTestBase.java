package com.bytedance.ad.network;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.network.service.AccountService;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.mpaas.utils.PrivacyUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

import okhttp3.MultipartBody;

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

    /**
     * Sets ARouter up for this test's application: ARouter keeps the application it was first set
     * up with for good, and links without a screen to start from open from it.
     */
    protected static void setUpRouter() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Logs in as the backend's user with that id (1 admin, 2 staff); returns the account info. */
    protected JSONObject login(String userId) throws Exception {
        String body = ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.singletonMap("user_id", userId)).execute().body();
        return new JSONObject(body).getJSONObject("data");
    }

    /** Creates a clue of each name through the app's SaleService, as the signed-in user. */
    protected static void createClues(String... names) throws Exception {
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        for (String name : names) {
            sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("name", name).build()).execute();
        }
    }

    protected static JSONObject data(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (!"success".equals(json.getString("status"))) {
            throw new AssertionError(body);
        }
        return json.getJSONObject("data");
    }
}
