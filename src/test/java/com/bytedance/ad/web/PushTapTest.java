package com.bytedance.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.thirdpart.push.PushRouter;
import com.bytedance.push.BDPushConfiguration;
import com.bytedance.push.PushBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push goes to the app's push tap listener, which routes it or holds it for after the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {

    @Before
    public void startApp() {
        WebTestApp.start();
    }

    @After
    public void resetRouter() {
        WebTestApp.stop();
    }

    @Test
    public void tapBeforeLogInIsHeldUntilAfterTheSplashThenOpensItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().clearCurrentUser();
        assertNull(AccountManager.getInstance().getCrmUser());

        new BDPushConfiguration(app).getOnPushClickListener()
                .a(app, 0, new PushBody("https://crm.example/h5/notice/5", null));

        Intent first = WebTestApp.nextStarted();
        assertEquals(SplashActivity.class.getName(), first.getComponent().getClassName());
        assertNull(WebTestApp.nextStarted());

        // once past the splash, the main screen hands the held push on
        assertTrue(PushRouter.dispatchPending(app));
        Intent target = WebTestApp.nextStarted();
        assertEquals(BrowserActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://crm.example/h5/notice/5", target.getStringExtra("browserUrl"));
        assertFalse(PushRouter.dispatchPending(app));
    }
}
