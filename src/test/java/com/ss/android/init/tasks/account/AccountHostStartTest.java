/*
 * Starts a local CrmBackend before each test and points EnvConfig, ServiceProvider and the
 * accountUrl setting at it, so the app's API and account requests reach it. The test starts the
 * app past consent, signs in on LoginActivity with an account the backend knows, and waits for the
 * activity to finish. It then looks up that account's id in the backend's passport table and
 * expects the analytics tracker service to report it as the user id.
 */
package com.ss.android.init.tasks.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.business.account.login.LoginActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.utils.MpConfig;
import com.bytedance.mpaas.utils.PrivacyUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** After the start's account task, a sign-in goes through the host adapter, which tells analytics the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountHostStartTest {
    private CrmBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take any free port; url() carries the port actually chosen.
        backend = CrmBackend.start(0);
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        // Set after the two EnvConfig fields because getBaseUrl is computed from them at this
        // moment.
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
    }

    @After
    public void stop() {
        // Stopped after every test so the port and its threads are released even when an assertion
        // fails.
        backend.stop();
    }

    @Test
    public void signInThroughTheHostTellsAnalyticsTheUser() throws Exception {
        PrivacyUtils.setPrivacyAgreed(true);
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "1.0").commit();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.checkbox_container).performClick();
        ((EditText) login.findViewById(R.id.ll_email_container).findViewById(R.id.edit_input)).setText("admin@example.com");
        ((EditText) login.findViewById(R.id.ll_pwd_container).findViewById(R.id.edit_input)).setText("admin123");
        login.findViewById(R.id.login_button).performClick();
        // The sign-in request runs off the main thread and posts its result back, so each round
        // advances the main looper 10 ms and sleeps 10 ms; 1500 rounds allow about 15 seconds
        // before giving up.
        for (int i = 0; i < 1500 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(login.isFinishing());

        String adminId = null;
        // The last matching row wins; adminId stays null if the email is not found, and the
        // assertion then fails unless the tracker also has no user.
        for (JsonObject account : backend.table("passport").all()) {
            if ("admin@example.com".equals(account.get("email").getAsString())) {
                adminId = account.get("id").getAsString();
            }
        }
        assertEquals(adminId, ServiceManager.getService(IBdtrackerService.class).getUserId());
        // The splash activity is driven to destroy so it does not outlive the test.
        splash.pause().stop().destroy();
    }
}
