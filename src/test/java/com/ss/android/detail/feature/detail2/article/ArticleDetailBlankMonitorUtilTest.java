/*
 * Checks how ArticleDetailBlankMonitorUtil.isEnable reads the WebView trace switch from
 * IDetailSettingsService, reached through IArticleService in ServiceManager. Both services are JDK
 * dynamic proxies that answer a single method name and return null for all others; the settings
 * proxy returns the current traceEnable field, so the test changes the switch simply by assigning
 * that field.
 */
package com.ss.android.detail.feature.detail2.article;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.detail.api.IArticleService;
import com.bytedance.services.detail.api.IDetailSettingsService;
import com.ss.android.article.base.app.setting.AppSettingUpdateEvent;
import com.ss.android.messagebus.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailBlankMonitorUtilTest {
    /**
     * Read afresh on every proxy call; per the assertions, -1 means off while 0 and 1 mean on.
     */
    private int traceEnable;

    @Test
    public void settingsUpdateEventReloadsTheTraceSwitch() {
        IDetailSettingsService settings = (IDetailSettingsService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDetailSettingsService.class},
                (proxy, method, args) -> "getWebViewTraceEnable".equals(method.getName()) ? traceEnable : null);
        IArticleService articleService = (IArticleService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IArticleService.class},
                (proxy, method, args) -> "getDetailSettingsService".equals(method.getName()) ? settings : null);
        // Registration must come before the first isEnable call, and the finally block removes it
        // so later tests do not get these proxies.
        ServiceManager.register(IArticleService.class, articleService);
        try {
            // before any settings event the switch is read on every call
            traceEnable = -1;
            assertFalse(ArticleDetailBlankMonitorUtil.isEnable());
            traceEnable = 0;
            assertTrue(ArticleDetailBlankMonitorUtil.isEnable());

            // the class subscribed itself when it loaded: an update event loads the switch, which then holds
            traceEnable = -1;
            BusProvider.post(new AppSettingUpdateEvent());
            // Setting 1 without a new event leaves the cached -1 in place, which is why isEnable
            // stays false until the second post.
            traceEnable = 1;
            assertFalse(ArticleDetailBlankMonitorUtil.isEnable());
            BusProvider.post(new AppSettingUpdateEvent());
            assertTrue(ArticleDetailBlankMonitorUtil.isEnable());
        } finally {
            ServiceManager.unregister(IArticleService.class, articleService);
        }
    }
}
