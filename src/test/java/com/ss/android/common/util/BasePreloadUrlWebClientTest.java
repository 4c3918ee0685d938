/*
 * Exercises BasePreloadUrlWebClient against a real WebView inside a Robolectric activity, calling
 * its WebViewClient callbacks directly in the order a page load would fire them. A file written
 * under GeckoManager's resource directory, at the URL's host and path, acts as the offline copy to
 * be served. The shared PreloadUrlInfo records the started, finished and validity flags the client
 * sets. The error page is a child view the client adds to the WebView, so the child count tells
 * whether it is on screen.
 */
package com.ss.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.components.webview.R;
import com.ss.android.common.model.PreloadUrlInfo;
import com.ss.android.common.weboffline.GeckoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BasePreloadUrlWebClientTest {
    /**
     * The host and path of this URL are mirrored in the file path below, which is how the offline
     * file is matched.
     */
    private static final String URL = "https://m.example.com/feoffline/search/index.html";

    @Test
    public void offlineFilesAnswerAndThePreloadedPageTracksItsLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        PreloadUrlInfo info = new PreloadUrlInfo(false);
        BasePreloadUrlWebClient<PreloadUrlInfo> client = new BasePreloadUrlWebClient<>(webView, info);

        // a file of the offline channels answers its url; any other url is left to the WebView
        File page = new File(GeckoManager.getGeckoResourceDir(), "m.example.com/feoffline/search/index.html");
        // The host and path directories may not exist yet under the resource directory.
        page.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<html>offline</html>".getBytes(StandardCharsets.UTF_8));
        }
        WebResourceResponse response = client.shouldInterceptRequest(webView, URL);
        assertEquals("<html>offline</html>", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // No file exists for this path, so the client returns null and lets the WebView load it
        // normally.
        assertNull(client.shouldInterceptRequest(webView, "https://m.example.com/feoffline/other.html"));

        // a failed load shows the error page over the WebView, and it stays when that load finishes
        client.onPageStarted(webView, URL, null);
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "failed", URL);
        client.onPageFinished(webView, URL);
        // Idling runs any view changes the callbacks posted before the child views are counted.
        ShadowLooper.idleMainLooper();
        assertTrue(info.getPageStarted());
        assertTrue(info.getPageFinished());
        // One child means the error page is still there even though onPageFinished followed the
        // error.
        assertEquals(1, webView.getChildCount());
        View errorView = webView.getChildAt(0);
        TextView tips = errorView.findViewById(R.id.tips);
        assertEquals(View.VISIBLE, tips.getVisibility());

        // tapping it reloads; the next finished load takes the error page away
        errorView.performClick();
        // The reload the click triggers is not performed by the Robolectric WebView, so its start
        // and finish are replayed by hand.
        client.onPageStarted(webView, URL, null);
        client.onPageFinished(webView, URL);
        assertEquals(0, webView.getChildCount());

        // a crashed renderer is handled and makes the preloaded page unusable
        assertTrue(client.onRenderProcessGone(webView, null));
        assertFalse(info.valid());
    }
}
