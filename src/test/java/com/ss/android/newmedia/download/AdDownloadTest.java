package com.ss.android.newmedia.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The ad download set-up's job: an ad's app is downloaded through the app's HTTP service into the file the downloader reports. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {

    @Test
    public void anAdsAppIsDownloadedThroughTheAppsHttpServiceIntoTheReportedFile() throws Exception {
        byte[] apk = new byte[50_000];
        new Random(7).nextBytes(apk);
        List<String> encodings = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/shop.apk", exchange -> {
            encodings.add(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/shop.apk";
            DownloadModel model = new AdDownloadModel.Builder().setAdId(7001).setDownloadUrl(url).build();
            List<String> seen = new ArrayList<>();
            List<DownloadShortInfo> finished = new ArrayList<>();
            DownloaderManagerHolder.getDownloader().bind(1, new DownloadStatusChangeListener() {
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
            }, model);
            DownloaderManagerHolder.getDownloader().action(url, 7001, 2, null, null);

            for (long end = System.currentTimeMillis() + 10_000; finished.isEmpty() && !seen.contains("failed")
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("idle", seen.get(0));
            assertTrue(seen.toString(), seen.contains("start"));
            assertEquals(seen.toString(), 1, finished.size());
            File file = new File(finished.get(0).fileName);
            assertEquals("shop.apk", file.getName());
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertEquals(apk.length, finished.get(0).totalBytes);
            // the holder's default service (not plain OkHttp, which asks for gzip) fetched it
            assertEquals("identity", encodings.get(0));
        } finally {
            server.stop(0);
        }
    }
}
