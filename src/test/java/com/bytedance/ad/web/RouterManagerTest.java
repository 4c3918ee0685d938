package com.bytedance.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.business.scan.ScanActivity;
import com.bytedance.ad.thirdpart.router.RouterManager;
import com.bytedance.bdp.bdpbase.manager.BdpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's snssdk2454:// links, as pages, pushes and settings hand them to the router. */
@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    @Before
    public void startApp() {
        WebTestApp.start();
    }

    @After
    public void resetRouter() {
        WebTestApp.stop();
    }

    @Test
    public void eachHostOpensWhatTheRouterMapsItTo() throws Exception {
        // The target address travels URL-encoded in the url query parameter, so its own colons and
        // slashes survive; the browser screen is expected to get it back decoded in the browserUrl
        // extra.
        assertTrue(RouterManager.INSTANCE.handleUrl("snssdk2454://openWebView?url=" + Uri.encode("https://crm.example/h5/report")));
        Intent web = WebTestApp.nextStarted();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://crm.example/h5/report", web.getStringExtra("browserUrl"));

        // Here success is read from the mini-app manager's opened state for that app id, not from
        // a started intent.
        assertTrue(RouterManager.INSTANCE.handleUrl("snssdk2454://openTimorPage?url=" + Uri.encode("sslocal://microapp?app_id=tt07e3715e98c9aac0")));
        assertTrue(BdpManager.getInst().isAppOpened("tt07e3715e98c9aac0"));

        // The Lynx link is passed on as a plain VIEW intent whose data is the decoded inner link.
        assertTrue(RouterManager.INSTANCE.handleUrl("snssdk2454://openLynxPage?url=" + Uri.encode("sslocal://lynxview?url=https://crm.example/lynx/a.js")));
        Intent lynx = WebTestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, lynx.getAction());
        assertEquals("sslocal://lynxview?url=https://crm.example/lynx/a.js", lynx.getDataString());

        // A native page is named by the route path right after the host, with no query;
        // /function/scan/page is expected to map to the scanner.
        assertTrue(RouterManager.INSTANCE.handleUrl("snssdk2454://openNativePage/function/scan/page"));
        Intent page = WebTestApp.nextStarted();
        assertEquals(ScanActivity.class.getName(), page.getComponent().getClassName());

        // A host the router has no mapping for makes handleUrl return false.
        assertFalse(RouterManager.INSTANCE.handleUrl("snssdk2454://openUnknown?url=x"));
    }
}
