package com.bytedance.ad.business.browser.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.webview.BaseWebView;
import com.bytedance.mpaas.utils.PrivacyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Nothing in the code opens the notice page and no route path names it: it is started with the
 * extras its ARouter injector reads, after the app's start (consent given, so the init tasks set up
 * ARouter and the analytics service the web view set-up reads).
 */
// ARouter lists its route tables from the class path.
@Config(shadows = com.bytedance.ad.host.ShadowClassUtils.class)
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest {

    @After
    public void resetRouter() {
        ARouter.openDebug(); // destroy clears the route tables only in debug mode
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notSetUp) {
            // not set up in this test
        }
    }

    @Test
    public void noticeShowsItsTitleAndTimeAndLoadsItsContent() {
        PrivacyUtils.setPrivacyAgreed(true);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("title", "系统升级通知")
                .putExtra("publish_time", "2024-05-01 10:00")
                .putExtra("content", "<p>本周六 22:00 &amp;amp; 维护</p>")
                .putExtra("url", "https://crm.example/notice/1");
        NoticeDetailActivity page = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();

        // the notice's own title (the title bar holds a tv_title of its own, for web pages' titles)
        android.view.View notice = (android.view.View) page.findViewById(R.id.tv_publish_time).getParent();
        assertEquals("系统升级通知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-05-01 10:00", ((TextView) page.findViewById(R.id.tv_publish_time)).getText().toString());
        String html = shadowOf(((BaseWebView) page.findViewById(R.id.webView)).getWebView())
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>本周六 22:00 &amp; 维护</p>"));
        assertTrue(html, html.contains("系统升级通知"));
    }
}
