/*
 * Checks that BdpManager resolves BdpTTWebSupportService to the host's BdpTTWebSupportServiceImpl,
 * and that for a plain WebView that implementation reports it is not a TTWebView and refuses to
 * create an extension by throwing IllegalStateException.
 */
package com.ss.android.init.tasks.ttwebview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.bytedance.bdp.app.miniapp.ttwebview.BdpTTWebSupportService;
import com.bytedance.bdp.bdpbase.manager.BdpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mini-app engine finds the host's TTWebView support; on the system WebView it gives no TTWebView extension. */
@RunWith(RobolectricTestRunner.class)
public class TTWebSupportHostTest {

    @Test
    public void systemWebViewGetsNoTTWebViewExtension() {
        BdpTTWebSupportService support = BdpManager.getInst().getService(BdpTTWebSupportService.class);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        assertTrue(support instanceof BdpTTWebSupportServiceImpl);
        assertFalse(support.isTTWebView(webView));
        // The check relies on an exception rather than a null return.
        assertThrows(IllegalStateException.class, () -> support.createTTWebViewExtension(webView));
    }
}
