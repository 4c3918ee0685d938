/*
 * Tests the ad download setup end to end with a JDK HttpServer on a loopback port that serves
 * fixed random bytes and records each request's Accept-Encoding header. A status listener bound to
 * a model with ad id 7001 appends event names to seen and finished infos to finished;
 * assertDownloaded polls those lists, idling the main looper, until the download ends or ten
 * seconds pass, then compares the file on disk with the served bytes. The share-ad tests put a
 * cached ad into the share_banner_data preferences, load it through ShareAdManager, and post a
 * ShareAdEventModel on BusProvider.
 */
package com.ss.android.newmedia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.services.share.impl.entity.ShareAdEventModel;
import com.ss.android.ad.share.ShareAdManager;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The ad download set-up's jobs: an ad's app is downloaded through the app's HTTP service into the file the
 * downloader reports, also when the share panel's ad is clicked. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
    /**
     * 50,000 bytes, filled in serve with a fixed seed, so the expected file content and length are
     * known.
     */
    private final byte[] apk = new byte[50_000];
    /**
     * One entry per request the server receives, in order.
     */
    private final List<String> encodings = new ArrayList<>();
    /**
     * Stays null in tests that never call serve, which is why stopServer checks it.
     */
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private final List<DownloadShortInfo> finished = new ArrayList<>();

    /** Serves the app's bytes at /apps/{name} and returns its URL. */
    private String serve(String name) throws Exception {
        new Random(7).nextBytes(apk);
        // Port 0 makes the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/" + name, exchange -> {
            encodings.add(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            // Sending the exact length means the body is not chunked, so the downloader can learn
            // the total of 50,000 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        // The URL is built from the port actually bound, not the 0 requested.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/" + name;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void bindStatusListener(int id, String url) {
        DownloaderManagerHolder.getDownloader().bind(id, new DownloadStatusChangeListener() {
            @Override
            public void onIdle() {
                seen.add("idle");
            }

            @Override
            public void onDownloadStart(DownloadModel downloadModel, DownloadController controller) {
                seen.add("start");
            }

            @Override
            public void onDownloadActive(DownloadShortInfo info, int percent) {
            }

            @Override
            public void onDownloadPaused(DownloadShortInfo info, int percent) {
                seen.add("paused");
            }

            @Override
            public void onDownloadFailed(DownloadShortInfo info) {
                seen.add("failed");
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo info) {
                seen.add("finished");
                finished.add(info);
            }

            @Override
            public void onInstalled(DownloadShortInfo info) {
            }
        }, new AdDownloadModel.Builder().setAdId(7001).setDownloadUrl(url).build());
    }

    /** Waits for the download to end and checks that the server's bytes landed in the reported file. */
    private void assertDownloaded(String name) throws Exception {
        // Ends on a finished info, a failure or the 10-second deadline; each round idles the main
        // looper because the status callbacks are delivered there.
        for (long end = System.currentTimeMillis() + 10_000; finished.isEmpty() && !seen.contains("failed")
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(seen.toString(), seen.contains("start"));
        // Exactly one finished info: a duplicate finish callback would fail here too.
        assertEquals(seen.toString(), 1, finished.size());
        // The file name is the last segment of the served URL.
        File file = new File(finished.get(0).fileName);
        assertEquals(name, file.getName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // totalBytes must match the served length, 50,000.
        assertEquals(apk.length, finished.get(0).totalBytes);
        // the holder's default service (not plain OkHttp, which asks for gzip) fetched it
        assertEquals("identity", encodings.get(0));
    }

    @Test
    public void anAdsAppIsDownloadedThroughTheAppsHttpServiceIntoTheReportedFile() throws Exception {
        String url = serve("shop.apk");
        bindStatusListener(1, url);
        shadowOf(Looper.getMainLooper()).idle();
        // Binding alone reports only idle, before any action starts the download.
        assertEquals("[idle]", seen.toString());
        // The url and ad id match the bound model.
        DownloaderManagerHolder.getDownloader().action(url, 7001, 2, null, null);

        assertDownloaded("shop.apk");
    }

    @Test
    public void aMalformedUrlEndsTheDownloadAsFailed() throws Exception {
        // No server is started, and the URL cannot be parsed.
        bindStatusListener(3, "htp:/not a url");
        DownloaderManagerHolder.getDownloader().action("htp:/not a url", 7001, 2, null, null);
        for (long end = System.currentTimeMillis() + 10_000; !seen.contains("failed") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The exact list shows the download still reported start before it failed.
        assertEquals("[idle, start, failed]", seen.toString());
    }

    /** Caches the ad, with one image, as the last request stored it, still fresh, and has ShareAdManager load it. */
    private static void loadCachedShareAd(Application app, JSONObject ad) throws Exception {
        // request_after is 3,600,000 ms, an hour, counted from a last_time of now, so the cache
        // counts as fresh and the ad comes from preferences.
        app.getSharedPreferences("share_banner_data", 0).edit()
                .putString("share_ad_data", ad
                        .put("image_list", new JSONArray().put(new JSONObject().put("url", "https://ad.example/s.png")))
                        .toString())
                .putLong("last_time", System.currentTimeMillis()).putLong("request_after", 3_600_000).commit();
        // init must come before requestShareAd, which loads the ad that the later events act on.
        ShareAdManager.inst().init(app);
        ShareAdManager.inst().requestShareAd();
    }

    @Test
    public void aClickOnTheSharePanelsAdDownloadsItsAppAndOpensItsPage() throws Exception {
        String url = serve("game.apk");
        Application app = RuntimeEnvironment.getApplication();
        // a cached share ad with an app to download and a landing page
        loadCachedShareAd(app, new JSONObject().put("id", "7002").put("download_url", url)
                .put("web_url", "https://ad.example/landing"));
        ShareAdManager.inst().sendShareAdShowEvent();
        // Bound before the click so the listener sees the download start.
        bindStatusListener(2, url);

        // false here, against true in the closing test, marks a click on the ad rather than a
        // close of the panel.
        BusProvider.post(new ShareAdEventModel(app, false, null));

        // The landing page arrives as the intent's data and the download URL as an extra, and the
        // app download runs as well.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ad.example/landing", page.getDataString());
        assertEquals(url, page.getStringExtra("bundle_download_url"));
        assertDownloaded("game.apk");
    }

    @Test
    public void closingTheSharePanelOpensNoAdPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a cached share ad with a landing page and no app to download
        loadCachedShareAd(app, new JSONObject().put("id", "7003").put("web_url", "https://ad.example/landing"));

        BusProvider.post(new ShareAdEventModel(app, true, null));

        // null means no activity was started at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
