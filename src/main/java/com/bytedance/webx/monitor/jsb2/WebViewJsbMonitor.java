/*
 * Reports the outcome of each JavaScript bridge call on one WebView to WebViewMonitorHelper. Each
 * callback records the callback time with SystemClock.elapsedRealtime on the calling thread. It
 * then hands the work to MonitorExecutor, where a JSBInfo is built and reported; failures also
 * report a JSBError with the same mapped code. The WebView is held through a SoftReference, so
 * nothing is reported once it has been collected, or when the bridge name is null or empty. Only
 * the overloads given a CallTimeLine can find an invoke start, and callback time and cost time are
 * filled in only when one is found.
 */
package com.bytedance.webx.monitor.jsb2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.android.monitor.entity.JSBError;
import com.bytedance.android.monitor.entity.JSBInfo;
import com.bytedance.android.monitor.webview.WebViewMonitorHelper;
import com.bytedance.ies.web.jsbridge2.BridgeCallListener;
import com.bytedance.ies.web.jsbridge2.CallTimeLine;
import com.bytedance.ies.web.jsbridge2.TimeLineEvent;

import java.lang.ref.SoftReference;
import java.util.Iterator;

public class WebViewJsbMonitor implements BridgeCallListener {
    /**
     * Held softly so this listener does not by itself keep the WebView from being collected. Every
     * queued report reads it again and drops the event if it is gone.
     */
    private SoftReference<WebView> webViewRef;

    public WebViewJsbMonitor(WebView webView) {
        this.webViewRef = new SoftReference<>(webView);
    }

    // Maps a bridge error code to the monitor's status code: 1 and 2 pass through, anything else is 3.
    private int toStatusCode(int code) {
        // For example, codes 0, 4 and -1 all map to 3.
        switch(code) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void onCallSucceeded(final String url, final String bridgeName) {
        // Taken before the executor hop so that time spent waiting in MonitorExecutor's queue is
        // not counted in costTime.
        final long callbackTime = SystemClock.elapsedRealtime();
        com.bytedance.android.monitor.executor.MonitorExecutor.INSTANCE.execute(new Runnable() {
            public void run() {
                WebView webView = (WebView)WebViewJsbMonitor.this.webViewRef.get();
                if (webView != null && !TextUtils.isEmpty(bridgeName)) {
                    long invokeTime = 0L;
                    JSBInfo info = new JSBInfo();
                    info.bridgeName = bridgeName;
                    // A status of 0 marks success; the failure paths use toStatusCode, which only
                    // yields 1, 2 or 3.
                    info.statusCode = 0;
                    info.invokeTime = invokeTime;
                    if (info.invokeTime != 0L) {
                        info.callbackTime = callbackTime;
                        info.costTime = info.callbackTime - info.invokeTime;
                    }

                    WebViewMonitorHelper.getInstance().reportJsbInfo(webView, info);
                }
            }
        });
    }

    @Override
    public void onCallSucceeded(final String url, final String bridgeName, final CallTimeLine timeLine) {
        final long callbackTime = SystemClock.elapsedRealtime();
        com.bytedance.android.monitor.executor.MonitorExecutor.INSTANCE.execute(new Runnable() {
            public void run() {
                WebView webView = (WebView)WebViewJsbMonitor.this.webViewRef.get();
                if (webView != null && !TextUtils.isEmpty(bridgeName)) {
                    long invokeTime = 0L;
                    // Finds the first non-null event labelled INVOKE_START and uses its elapsed
                    // timestamp as invokeTime. A null timeline, null event list or no such event
                    // leaves invokeTime at 0.
                    if (timeLine != null && timeLine.events != null) {
                        Iterator iterator = timeLine.events.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            TimeLineEvent event = (TimeLineEvent)iterator.next();
                            if (event != null && TimeLineEvent.Label.INVOKE_START.equals(event.getLabel())) {
                                invokeTime = event.getElapsedTimestamp();
                                break;
                            }
                        } while(true);
                    }

                    JSBInfo info = new JSBInfo();
                    info.bridgeName = bridgeName;
                    info.statusCode = 0;
                    info.invokeTime = invokeTime;
                    // Example: an INVOKE_START at 1000 and a callback at 1250 give a costTime of
                    // 250. When no start was found, callbackTime and costTime keep the JSBInfo
                    // defaults.
                    if (info.invokeTime != 0L) {
                        info.callbackTime = callbackTime;
                        info.costTime = info.callbackTime - info.invokeTime;
                    }

                    WebViewMonitorHelper.getInstance().reportJsbInfo(webView, info);
                }
            }
        });
    }

    @Override
    public void onCallFailed(final String url, final String bridgeName, final int code) {
        final long callbackTime = SystemClock.elapsedRealtime();
        com.bytedance.android.monitor.executor.MonitorExecutor.INSTANCE.execute(new Runnable() {
            public void run() {
                WebView webView = (WebView)WebViewJsbMonitor.this.webViewRef.get();
                if (webView != null && !TextUtils.isEmpty(bridgeName)) {
                    long invokeTime = 0L;
                    JSBInfo info = new JSBInfo();
                    info.bridgeName = bridgeName;
                    info.statusCode = WebViewJsbMonitor.this.toStatusCode(code);
                    info.invokeTime = invokeTime;
                    if (info.invokeTime != 0L) {
                        info.callbackTime = callbackTime;
                        info.costTime = info.callbackTime - info.invokeTime;
                    }

                    // A failure sends two reports, in this order: the JSBInfo with the mapped
                    // status, then a JSBError carrying that same mapped code.
                    WebViewMonitorHelper.getInstance().reportJsbInfo(webView, info);
                    JSBError error = new JSBError();
                    error.bridgeName = bridgeName;
                    error.errorCode = WebViewJsbMonitor.this.toStatusCode(code);
                    WebViewMonitorHelper.getInstance().reportJsbError(webView, error);
                }
            }
        });
    }

    @Override
    public void onCallFailed(String url, String bridgeName, int code, String message) {
        // The message is dropped, because this overload goes through the three-argument form, so
        // neither statusDescription nor errorMessage is set.
        this.onCallFailed(url, bridgeName, code);
    }

    @Override
    public void onCallFailed(final String url, final String bridgeName, final int code, final String message, final CallTimeLine timeLine) {
        final long callbackTime = SystemClock.elapsedRealtime();
        com.bytedance.android.monitor.executor.MonitorExecutor.INSTANCE.execute(new Runnable() {
            public void run() {
                WebView webView = (WebView)WebViewJsbMonitor.this.webViewRef.get();
                if (webView != null && !TextUtils.isEmpty(bridgeName)) {
                    long invokeTime = 0L;
                    // This is the same INVOKE_START search as in the success overload that takes a
                    // timeline.
                    if (timeLine != null && timeLine.events != null) {
                        Iterator iterator = timeLine.events.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            TimeLineEvent event = (TimeLineEvent)iterator.next();
                            if (event != null && TimeLineEvent.Label.INVOKE_START.equals(event.getLabel())) {
                                invokeTime = event.getElapsedTimestamp();
                                break;
                            }
                        } while(true);
                    }

                    JSBInfo info = new JSBInfo();
                    info.bridgeName = bridgeName;
                    info.statusCode = WebViewJsbMonitor.this.toStatusCode(code);
                    // The message is passed through unchecked into both statusDescription here and
                    // the JSBError's errorMessage below.
                    info.statusDescription = message;
                    info.invokeTime = invokeTime;
                    if (info.invokeTime != 0L) {
                        info.callbackTime = callbackTime;
                        info.costTime = info.callbackTime - info.invokeTime;
                    }

                    WebViewMonitorHelper.getInstance().reportJsbInfo(webView, info);
                    JSBError error = new JSBError();
                    error.bridgeName = bridgeName;
                    error.errorCode = WebViewJsbMonitor.this.toStatusCode(code);
                    error.errorMessage = message;
                    WebViewMonitorHelper.getInstance().reportJsbError(webView, error);
                }
            }
        });
    }
}
