/*
 * Tests PullToRefreshSSWebView by sending it synthetic touches and reading its SSWebView's shadow
 * for reload counts and installed clients. A pull down that is released far enough reloads the
 * page, and the refresh ends only when the chrome client reports progress 100. In browser mode,
 * the error view's refresh button appears after a later connection error, and clicking it reloads.
 */
package com.ss.android.article.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.components.webview.R;
import com.ss.android.article.base.feature.app.browser.BaseWebViewClient;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.newmedia.webview.WebViewLoadDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshSSWebViewTest {

    /**
     * Sends one single-pointer event at x 100, with down time and event time both now. The event
     * is recycled after dispatch because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingReloadsThePageAndFullProgressEndsTheRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshSSWebView pull = new PullToRefreshSSWebView(activity);
        activity.setContentView(pull);
        ShadowLooper.idleMainLooper();
        SSWebView webView = pull.getRefreshableView();
        ShadowWebView shadow = shadowOf(webView);

        // nothing preloaded or pre-created: a web view of its own, at the page's top
        assertEquals(activity, webView.getContext());
        assertEquals(0, shadow.getReloadInvocations());

        // a drag down from the page's top, let go past the header, reloads the page
        touch(pull, MotionEvent.ACTION_DOWN, 100);
        // Moves from y 120 to 1500 in 20-pixel steps, which is 70 move events, so the drag ends
        // 1400 pixels below the down point, well past the header.
        for (int y = 120; y <= 1500; y += 20) {
            touch(pull, MotionEvent.ACTION_MOVE, y);
        }
        touch(pull, MotionEvent.ACTION_UP, 1500);
        assertTrue(pull.isRefreshing());
        assertEquals(1, shadow.getReloadInvocations());

        // the refresh lasts until loading gets to 100
        WebChromeClient chromeClient = shadow.getWebChromeClient();
        // Progress 60 keeps the refresh going. Only 100 ends it, and the header then scrolls back
        // to scrollY 0.
        chromeClient.onProgressChanged(webView, 60);
        assertTrue(pull.isRefreshing());
        chromeClient.onProgressChanged(webView, 100);
        assertFalse(pull.isRefreshing());
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void browserPageThatFailsAgainWithAnotherErrorReloadsFromItsRefreshButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshSSWebView pull = new PullToRefreshSSWebView(activity);
        activity.setContentView(pull);
        SSWebView webView = pull.getRefreshableView();
        ShadowWebView shadow = shadowOf(webView);
        // The web view's installed client is a BaseWebViewClient; giving it a load detail marked
        // as browser selects the browser behavior of its error view.
        BaseWebViewClient client = (BaseWebViewClient) shadow.getWebViewClient();
        WebViewLoadDetail detail = new WebViewLoadDetail();
        detail.setIsBrowser(true);
        client.setWebViewLoadDetail(detail);

        // an unknown host shows no refresh button; a later failed connection shows it, and it reloads
        client.showErrorView(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "http://a.example/");
        // Each showErrorView is followed by an idle so that posted view updates have run before
        // the next step reads them.
        ShadowLooper.idleMainLooper();
        client.showErrorView(webView, WebViewClient.ERROR_CONNECT, "", "http://a.example/");
        ShadowLooper.idleMainLooper();
        View refresh = webView.findViewById(R.id.try_refresh_button);
        assertTrue(refresh.isShown());
        refresh.performClick();
        assertEquals(1, shadow.getReloadInvocations());
    }
}
