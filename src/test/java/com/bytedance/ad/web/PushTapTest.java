package com.bytedance.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.thirdpart.push.PushRouter;
import com.bytedance.push.BDPushConfiguration;
import com.bytedance.push.PushBody;
import com.bytedance.push.b_2;
import com.bytedance.push.notification.PushActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void aReceivedPushIsShownInThePushChannelAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().clearCurrentUser();
        PushBody body = new PushBody("https://crm.example/h5/notice/6", null);
        body.id = 6;
        body.title = "新线索";
        body.text = "张三留了电话";

        // the start's push task gave the push SDK the app's handler, which shows the push
        assertTrue(b_2.a().configuration.showInterceptor.handlePush(app, 0, body));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("app_notify", 6);
        assertEquals("push", shown.getChannelId());
        // the push SDK made the channel, with one of the app's custom sounds
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("push").getSound()
                .toString().startsWith("android.resource://com.bytedance.ad.crm/"));
        assertEquals("新线索", shadowOf(shown).getContentTitle());

        // tapped: the push SDK's activity hands it to the app's tap listener
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushActivity.class, tap).setup();
        assertEquals(SplashActivity.class.getName(), WebTestApp.nextStarted().getComponent().getClassName());
    }
}
