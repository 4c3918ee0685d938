/*
 * Robolectric tests of LearningArticlePreLoader and the preload stores it uses. One runs a full
 * preload: a local text server holds an article, settings and a Wi-Fi connection allow preloading,
 * and the test waits for the task's callback and then reads the article back from the business
 * cache. The others check that a purchase notification drops the learning preloads through the UGC
 * feed service, that the preloader can be set up after a first failed attempt, and that two
 * threads opening the template store together both get its data access. Host redirects and
 * registered services are undone in finally blocks.
 */
package com.bytedance.services.detail.api.preload.preloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.model.LearningLiveCell;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.e;
import com.bytedance.news.preload.cache.TTPreload;
import com.bytedance.news.preload.cache.TemplateDbHelper;
import com.bytedance.news.preload.cache.TemplateDbManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.detail.api.preload.server.LearningTextServer;
import com.bytedance.services.detail.api.preload.task.CellRefPreloadTask;
import com.bytedance.services.detail.api.settings.LearningSettingManager;
import com.bytedance.ugc.ugcapi.depend.IUgcFeedDepend;
import com.ss.android.article.audio.utils.AudioPreUtil;
import com.ss.android.article.base.feature.app.jsbridge.JsNotificationEvent;
import com.ss.android.common.preload.TTPreloader;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.settings.WebViewSettingsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class LearningArticlePreLoaderTest {

    @Test
    public void paidColumnArticleTextIsFetchedIntoTheTemplateCache() throws Exception {
        LearningTextServer server = new LearningTextServer();
        // The value abc is the same as the token parameter in the open URL set below.
        server.putArticle("123", "第一章", "<p>正文</p>", "abc");
        NetworkUtils.setHostAddress(LearningTextServer.HOST, server.url());
        // preloading is on and the device is on Wi-Fi, as the preloader's strategy asks
        WebViewSettingsManager.Companion.getInstance().getSettings().updateSettings(new e(new JSONObject()
                .put("tt_preload_cache", new JSONObject().put("use_preload", true).toString()), null));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Called for its side effect before the settings below; the returned value is not used.
        TTPreloader.INSTANCE.safe();
        // The config value is itself a JSON string, made by toString on the inner object;
        // max_cache_time is 600.
        LearningSettingManager.INSTANCE.getMAppSettings().updateSettings(new e(new JSONObject().put(
                "tt_learning_article_detail_preload_config",
                new JSONObject().put("preload_switch_on", true).put("max_cache_time", 600).toString()), null));
        try {
            Article article = new Article(1L, 123L, 0);
            article.setGroupSource(30);
            article.setOpenUrl("sslocal://paid_column_article?item_id=123&token=abc&token_ts=456");
            // the only concrete cell in the build; a cell that carries an article preloads it
            CellRef ref = new LearningLiveCell(0);
            ref.article = article;
            // The task reports its outcome through onLoadedCallBack, and each reported value is
            // collected into loaded.
            CellRefPreloadTask task = new CellRefPreloadTask(ref, null);
            List<Boolean> loaded = new ArrayList<>();
            task.onLoadedCallBack = loaded::add;

            LearningArticlePreLoader preloader = new LearningArticlePreLoader();
            // onPreload must accept this task before preload is called.
            assertTrue(preloader.onPreload(task));
            preloader.preload(task);
            // Polls for up to 10 seconds of real time, idling the main looper every 20 ms so that
            // a callback posted there can run.
            for (long end = System.currentTimeMillis() + 10000; loaded.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Destroyed before the asserts, so it runs even when they fail.
            preloader.destroy();

            // The callback must fire exactly once, with true.
            assertEquals(Arrays.asList(true), loaded);
            // The cached entry is a JSON document whose content.text equals the HTML the server
            // holds for article 123.
            JSONObject cached = new JSONObject(TTPreload.getInstance().getBusinessCache()
                    .getSource("toutiao_learning_detail", "learning", "123"));
            assertEquals("<p>正文</p>", cached.getJSONObject("content").getString("text"));
        } finally {
            // Runs even on failure, so later tests see no redirected host and no running server.
            NetworkUtils.setHostAddress(LearningTextServer.HOST, null);
            server.stop();
        }
    }

    @Test
    public void purchaseNotificationDropsTheLearningPreloads() {
        List<Object> removed = new ArrayList<>();
        IUgcFeedDepend ugc = (IUgcFeedDepend) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IUgcFeedDepend.class}, (proxy, method, args) -> {
                    if ("removePreloadData".equals(method.getName())) {
                        removed.add(args[0]);
                    }
                    return null;
                });
        ServiceManager.register(IUgcFeedDepend.class, ugc);
        // Created before the posts so that it receives the bus events.
        LearningArticlePreLoader preloader = new LearningArticlePreLoader();
        try {
            // page_closed must remove nothing; only purchase_success removes, once, with a two-tag
            // list made from learning and getAudioPreTag(30).
            BusProvider.post(new JsNotificationEvent("page_closed"));
            BusProvider.post(new JsNotificationEvent("purchase_success"));
            assertEquals(Arrays.asList(Arrays.asList("learning", AudioPreUtil.getAudioPreTag(30))), removed);
        } finally {
            preloader.destroy();
            ServiceManager.unregister(IUgcFeedDepend.class, ugc);
        }
    }

    /** A preloader first asked for before the app's context is there is set up once the context is. */
    @Test
    public void preloaderAskedForBeforeTheAppContextIsSetUpOnceItIs() throws Exception {
        // as in a new process: nothing set up yet
        ReflectionHelpers.setStaticField(TTPreloader.class, "mInited", false);
        // With the init flag, config and singleton all cleared, the next safe call starts from
        // nothing.
        ReflectionHelpers.setStaticField(TTPreload.class, "sConfig", null);
        ReflectionHelpers.setStaticField(TTPreload.class, "singleton", null);
        // Every method of this context returns null, so setting up with it throws
        // NullPointerException.
        AppCommonContext noContext = (AppCommonContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppCommonContext.class}, (proxy, method, args) -> null);
        ServiceManager.register(AppCommonContext.class, noContext);
        try {
            assertThrows(NullPointerException.class, TTPreloader.INSTANCE::safe);
        } finally {
            ServiceManager.unregister(AppCommonContext.class, noContext);
        }
        // With the proxy unregistered, safe sets up and returns a value, so the failed attempt
        // left nothing that blocks a retry.
        assertNotNull(TTPreloader.INSTANCE.safe());
    }

    /** Two first users of the template store at once both get its data access. */
    @Test
    public void twoFirstUsersOfTheTemplateStoreBothGetItsData() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // as in a new process: no store opened yet
        TemplateDbManager.getInstance(app).release();
        ReflectionHelpers.setStaticField(TemplateDbHelper.class, "INSTANCE", null);
        Thread first = new Thread(() -> TemplateDbManager.getInstance(app));
        FutureTask<Object> second = new FutureTask<>(() -> TemplateDbManager.getInstance(app).templateDataDao());
        Thread secondThread = new Thread(second);
        synchronized (TemplateDbHelper.Companion) { // holds the first user while it opens the store
            first.start();
            // BLOCKED means a thread is waiting for a monitor; the loop spins until the first
            // thread is blocked.
            while (first.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
            secondThread.start();
            // The wait also ends if the second thread finishes instead of blocking; leaving the
            // synchronized block then releases both threads.
            while (secondThread.getState() != Thread.State.BLOCKED && !second.isDone()) {
                Thread.sleep(1);
            }
        }
        first.join();
        // get rethrows any failure of the second thread wrapped in an ExecutionException, and
        // otherwise must return a non-null data access object.
        assertNotNull(second.get());
    }
}
