/*
 * Builds a WebViewAuthProcess for a web view in a launched mini-app and calls the ttWebBridge
 * copyText method it registers, expecting the text on the system clipboard. Then it stores
 * settings with bdp_webview_auth.enable_all set to 0, and a second WebViewAuthProcess on a new web
 * view registers no bridge. The settings are read when the process is built, so the first web view
 * is not checked again.
 */
package com.tt.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.bdp.app.miniapp.core.MiniAppContextManager;
import com.bytedance.bdp.appbase.context.BdpAppContext;
import com.tt.miniapp.component.nativeview.webview.WebViewAuthProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** A web page in a mini-app copies text through the ttWebBridge script bridge, unless the settings switch it off. */
@RunWith(RobolectricTestRunner.class)
public class WebViewAuthProcessTest {

    @Test
    public void thePagesCopyTextReachesTheClipboardWhileTheBridgeIsOn() throws Exception {
        MiniAppGlobalControl.INSTANCE.launchMiniApp("sslocal://microapp?app_id=tt_web");
        BdpAppContext context = MiniAppContextManager.getAppContextByAppId("tt_web");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView); // the page shows in the mini-app

        // Constructing the process is what adds the ttWebBridge interface to the web view.
        new WebViewAuthProcess(context, webView);
        Object bridge = shadowOf(webView).getJavascriptInterface("ttWebBridge");
        Method copyText = bridge.getClass().getMethod("copyText", String.class);
        // The bridge's class is reached by reflection, so access is forced before invoke.
        copyText.setAccessible(true);
        copyText.invoke(bridge, "客户电话 13800000000");
        // Idles the main looper so any clipboard write posted by copyText has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("客户电话 13800000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // commit writes the settings synchronously, so they are in place before the second
        // WebViewAuthProcess reads them.
        activity.getSharedPreferences("bdp_settings", Context.MODE_PRIVATE).edit()
                .putString("settings", "{\"bdp_webview_auth\":{\"enable_all\":0}}").commit();
        WebView another = new WebView(activity);
        new WebViewAuthProcess(context, another);
        assertNull(shadowOf(another).getJavascriptInterface("ttWebBridge"));
    }
}
