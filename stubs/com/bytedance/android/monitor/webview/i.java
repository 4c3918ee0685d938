// Stand-in for the web view monitor SDK's helper under its shrunk name: a config names the web view
// classes and views to watch and the sink that gets their events; while enabled, the events of a
// watched view (load, reload, attach, page start/finish, errors, progress) go to that sink. Under its
// readable names (ITTLiveWebViewMonitorHelper) the sink is a monitor that gets each event as a service.
package com.bytedance.android.monitor.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class i implements ITTLiveWebViewMonitorHelper {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public static class Config implements ITTLiveWebViewMonitorHelper.Config {
        a_2 sink;
        String[] classNames = new String[0];
        WebView[] views = new WebView[0];
        boolean monitorEnabled;
        boolean blankDetect;

        public Config a(a_2 sink) {
            this.sink = sink;
            return this;
        }

        public Config a(String[] classNames) {
            this.classNames = classNames;
            return this;
        }

        public Config a(WebView[] views) {
            this.views = views;
            return this;
        }

        public Config a(boolean enabled) {
            this.monitorEnabled = enabled;
            return this;
        }

        public Config b(boolean blankDetect) {
            this.blankDetect = blankDetect;
            return this;
        }

        @Override
        public Config setWebViewClasses(String... classNames) {
            return a(classNames);
        }

        @Override
        public Config setMonitor(ITTLiveWebViewMonitor monitor) {
            return a((event, url) -> monitor.monitorStatusAndDuration(event, 0, null, null));
        }

        @Override
        public Config setIsNeedMonitor(boolean needMonitor) {
            return a(needMonitor);
        }

        @Override
        public Config setIsAutoReport(boolean autoReport) {
            return this;
        }

        /**
         * The handler is dropped here, so no page data ever reaches it, unlike the SDK, whose
         * monitor hands each watched page's data to the info handler set on its config.
         */
        @Override
        public Config setInfoHandler(ITTLiveWebViewMonitorInfoHandler infoHandler) {
            return this;
        }
    }

    private boolean enabled;
    private final Set<WebView> watched = Collections.newSetFromMap(new WeakHashMap<>());
    private final java.util.Map<WebView, a_2> sinks = new WeakHashMap<>();

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public Config c() {
        return new Config();
    }

    @Override
    public Config buildConfig() {
        return c();
    }

    @Override
    public void initConfig(ITTLiveWebViewMonitorHelper.Config config) {
        a((Config) config);
    }

    public synchronized void a(Config config) {
        for (WebView view : config.views) {
            if (view != null && config.monitorEnabled) {
                sinks.put(view, config.sink);
            }
        }
    }

    public synchronized void k(WebView view) {
        if (view != null) {
            watched.add(view);
        }
    }

    private synchronized void report(WebView view, String event, String url) {
        a_2 sink = view == null ? null : sinks.get(view);
        if (enabled && sink != null && watched.contains(view)) {
            sink.report(event, url);
        }
    }

    public void d(WebView view, String url) {
        report(view, "load", url);
    }

    public void n(WebView view) {
        report(view, "reload", null);
    }

    public void m(WebView view) {
        report(view, "resume", null);
    }

    public void l(WebView view) {
        report(view, "pause", null);
    }

    public void o(WebView view) {
        report(view, "attach", null);
    }

    public void a(WebView view, String url, Bitmap favicon) {
        report(view, "page_start", url);
    }

    public void c(WebView view, String url) {
        report(view, "page_finish", url);
    }

    public void a(WebView view, WebResourceRequest request, WebResourceError error) {
        report(view, "error", request == null ? null : String.valueOf(request.getUrl()));
    }

    public void a(WebView view, int errorCode, String description, String failingUrl) {
        report(view, "error " + errorCode, failingUrl);
    }

    public void a(WebView view, WebResourceRequest request, WebResourceResponse response) {
        report(view, "http_error " + (response == null ? "" : response.getStatusCode()),
                request == null ? null : String.valueOf(request.getUrl()));
    }

    public void a(WebView view, int progress) {
        report(view, "progress " + progress, null);
    }
}
