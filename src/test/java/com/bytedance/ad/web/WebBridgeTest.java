/*
 * Opens the browser screen on a page address and plays the page's script by calling the JS
 * interface that the screen's web view exposes. The call names a handler (setTitle), its params
 * and a callback id. The test then checks the handler's effect on the native title bar and the
 * reply script evaluated back into the page. start() runs first because the bridge's handler names
 * come from the app's start.
 */
package com.bytedance.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.webview.BaseWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** A page in the web container calls the app through the JS bridge that the app's start registers. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Before
    public void startApp() {
        WebTestApp.start();
    }

    @After
    public void resetRouter() {
        WebTestApp.stop();
    }

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerComesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("browserUrl", "https://crm.example/h5/clue");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The web view sits inside the app's wrapper view, so it is fetched through getWebView().
        WebView page = ((BaseWebView) browser.findViewById(R.id.webview_wrapper)).getWebView();

        // what the page's script does: window.__bridge.call(JSON.stringify({func, params, __callback_id}))
        Object bridge = shadowOf(page).getJavascriptInterface("__bridge");
        // The interface object's class is not visible here, so call(String) is found and invoked
        // by reflection; setAccessible lets the call through even if that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "{\"func\":\"setTitle\",\"params\":{\"title\":\"线索详情\"},\"__callback_id\":\"cb7\"}");
        // The handler's work and the reply both run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("线索详情", ((TextView) browser.findViewById(R.id.nav_title)).getText().toString());
        // The reply must carry the same callback id, so the page can match it to its call, and
        // code 1; a refused call in TemplateBridgeTest answers 0.
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"__callback_id\":\"cb7\""));
        assertTrue(answer, answer.contains("\"code\":1"));
    }
}
