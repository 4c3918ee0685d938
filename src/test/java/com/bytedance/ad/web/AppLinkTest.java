/*
 * Checks the app-link path against the test backend. A task key created in the backend's
 * AppLinkFamily is resolved by AppLinkHelper into a BrowserActivity start for the stored URL. A
 * link that opens the app through AppLinkActivity leads to SplashActivity and keeps its key. Setup
 * starts WebTestApp and the backend and points the app's base URL at it. Teardown stops both and
 * turns the custom host off, and started pages are read with WebTestApp.nextStarted.
 */
package com.bytedance.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.backend.AppLinkFamily;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.thirdpart.zlink.AppLinkActivity;
import com.bytedance.ad.thirdpart.zlink.AppLinkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app link carries a task key; the backend resolves it to the screen the link was made for. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {
    /**
     * A new backend is started before each test on a free port, and its URL becomes the app's base
     * URL.
     */
    private CrmBackend backend;

    @Before
    public void startAppAndBackend() throws Exception {
        WebTestApp.start();
        backend = CrmBackend.start(0);
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        // The two EnvConfig assignments come first, so the base URL given to the services is
        // computed with the custom host already set.
        ServiceProvider.INSTANCE.init(EnvConfig.getBaseUrl(), null, null);
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
    }

    @After
    public void stop() {
        backend.stop();
        // useCustomHost is static, so it is reset here to keep it from carrying into later tests.
        EnvConfig.useCustomHost = false;
        WebTestApp.stop();
    }

    @Test
    public void taskKeyResolvesThroughTheBackendToItsScreen() throws Exception {
        // create stores the target URL, with web as its second argument, and returns the key the
        // link carries.
        String taskKey = backend.family(AppLinkFamily.class).create("https://crm.example/h5/task/9", "web");
        Intent current = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("browserUrl", "https://crm.example/h5/home");
        // A BrowserActivity on the home URL is set up first, as the screen the link is handled
        // from.
        Robolectric.buildActivity(BrowserActivity.class, current).setup();

        // The key goes in a custom-scheme link with the source push; true means the helper took
        // the link.
        assertTrue(AppLinkHelper.INSTANCE.handleOpenAppLink(Uri.parse("snssdk2454://openAppLink?taskKey=" + taskKey), "push"));

        Intent task = WebTestApp.nextStarted();
        assertEquals(BrowserActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("https://crm.example/h5/task/9", task.getStringExtra("browserUrl"));
        // The backend records each resolution as the key and the source joined by one space.
        assertEquals(taskKey + " push", backend.family(AppLinkFamily.class).resolved().get(0));
    }

    @Test
    public void aLinkThatOpensTheAppGoesThroughTheSplashWithItsTaskKey() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://z-feiyu.oceanengine.com/openAppLink?taskKey=k7"));
        org.robolectric.android.controller.ActivityController<AppLinkActivity> opened =
                Robolectric.buildActivity(AppLinkActivity.class, link).setup();

        // The first recorded start must be the splash, not a page for the key.
        assertEquals(SplashActivity.class.getName(), WebTestApp.nextStarted().getComponent().getClassName());
        // the main screen, once reached, resolves the kept key (as in the test above)
        assertEquals("k7", AppLinkHelper.INSTANCE.getTaskKey());
        // The activity is taken through the rest of its lifecycle, so it does not outlive the
        // test.
        opened.pause().stop().destroy();
    }
}
