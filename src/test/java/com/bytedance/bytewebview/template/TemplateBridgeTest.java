/*
 * Attaches the hybrid bridge to a plain web view and sends the template load-finished call to it
 * twice, as a template page's script would. The first call names a template key that was never
 * registered and expects a refusal. The second call registers a preload task for a template and
 * marks its snapshot as loading. It then expects the call to mark the template preloaded, store
 * the page's template SDK version and fire the preload callback once.
 */
package com.bytedance.bytewebview.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.hybrid.bridge.web.WebViewBridgeDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/** A template page tells the app through the JS bridge that it loaded; the template manager's bridge answers. */
@RunWith(RobolectricTestRunner.class)
public class TemplateBridgeTest {

    /**
     * Sends one JSON message through the page's __bridge interface by reflection, then idles the
     * main looper so the handler and its reply run. It returns the last script evaluated in the
     * page, which holds the reply.
     */
    private static String pageCalls(WebView page, String message) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("__bridge");
        Method call = bridge.getClass().getMethod("call", String.class);
        call.setAccessible(true);
        call.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void loadFinishedMarksThePreloadedTemplateLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        activity.setContentView(page);
        WebViewBridgeDelegate.delegate(activity, page);
        // Created here, so that the template manager exists before the page's first call.
        TemplateManager.getInstance();

        // a template that was never registered is refused
        String answer = pageCalls(page, "{\"func\":\"app.byteWebViewTemplateLoadFinish\","
                + "\"params\":{\"templateKey\":\"unknown\",\"isPreload\":true},\"__callback_id\":\"cb1\"}");
        // A refusal answers code 0 with the reason in its message, still under the caller's
        // callback id.
        assertTrue(answer, answer.contains("\"__callback_id\":\"cb1\""));
        assertTrue(answer, answer.contains("\"code\":0"));
        assertTrue(answer, answer.contains("template snapshot is null"));

        // a registered template whose page is loading becomes loaded, and its preload callback hears it
        AtomicInteger preloaded = new AtomicInteger();
        // Registering the preload task is expected to create the snapshot that is fetched below
        // under the same key.
        TemplateInfo info = new TemplateInfo.Builder("search_detail").setTemplateUrl("https://m.example.com/t.html").build();
        PreloadTaskManager.getInstance().registerPreloadTask(info, null, new IPreloadCallback() {
            @Override
            public void onTemplatePreloadSuccess() {
                preloaded.incrementAndGet();
            }

            @Override
            public void onFallback() {
            }
        });
        TemplateSnapshot snapshot = TemplateManager.getInstance().getTemplateSnapshotDirectly("search_detail");
        // Set by hand, because the call's effect is checked on a snapshot whose page is in the
        // LOADING state.
        snapshot.setWebViewState(WebViewState.LOADING);
        answer = pageCalls(page, "{\"func\":\"app.byteWebViewTemplateLoadFinish\",\"params\":{\"templateKey\":"
                + "\"search_detail\",\"isPreload\":true,\"templateSdkVersion\":2},\"__callback_id\":\"cb2\"}");
        assertTrue(answer, answer.contains("\"__callback_id\":\"cb2\""));
        assertTrue(answer, answer.contains("\"code\":1"));
        assertTrue(snapshot.isWebViewPreloaded());
        // templateSdkVersion 2 from the params is stored on the snapshot's web view info, and the
        // counter shows that the success callback ran once.
        assertEquals(2, snapshot.getWebViewInfo().getTemplateSDKVersion());
        assertEquals(1, preloaded.get());
    }
}
