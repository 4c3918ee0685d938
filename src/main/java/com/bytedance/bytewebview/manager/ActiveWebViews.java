/*
 * Tracks handed-out WebViews through phantom references and drops each tracking entry once its
 * WebView has been garbage collected. activate wraps a WebView in a reference registered on a
 * shared queue and adds it to a list. A single background thread, started by the constructor,
 * blocks on that queue and removes each enqueued reference from the list until shutdown is called.
 */
package com.bytedance.bytewebview.manager;

import android.os.Process;
import android.support.annotation.NonNull;

import com.bytedance.bytewebview.WebView;
import com.bytedance.bytewebview.template.TemplateManager;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 活跃webview容器
 */
public class ActiveWebViews {
    /**
     * Holding the reference objects here keeps them strongly reachable; a reference object that is
     * itself collected is never enqueued, so the monitor thread would never see it.
     */
    private List<WebViewWeakReference> mActiveWebViews;

    private ReferenceQueue<WebView> mReferenceQueue = new ReferenceQueue<>();

    //传入的WebView是否来自ByteWebViewMng
    private final boolean isFromByteWebViewMng;

    private Executor mMonitorClearedWebViewsExecutor;

    /**
     * Volatile because shutdown writes it on the caller's thread while the monitor loop reads it
     * on its own thread.
     */
    private volatile boolean isShutdown;

    public ActiveWebViews(boolean isFromByteWebViewMng) {
        this.isFromByteWebViewMng = isFromByteWebViewMng;
        mActiveWebViews = new ArrayList<>();
        mMonitorClearedWebViewsExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull final Runnable r) {
                Runnable firstRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                };
                return new Thread(firstRunnable, "WebViewSupplier-active");
            }
        });
        // This task does not return until shutdown, so it occupies the executor's only thread for
        // the object's lifetime.
        mMonitorClearedWebViewsExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cleanReferenceQueue();
            }
        });
    }

    private void cleanReferenceQueue() {
        while (!isShutdown) {
            try {
                // Blocks until a tracked WebView becomes phantom reachable; the cast holds because
                // activate registers only WebViewWeakReference instances with this queue.
                WebViewWeakReference ref = (WebViewWeakReference) mReferenceQueue.remove();
                deactivate(ref);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop then rechecks isShutdown, which shutdown
                // sets before interrupting.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void cleanupActiveReference(@NonNull WebViewWeakReference ref) {
        synchronized (this) {
            if (ref.mInnerWebView != null) {
                if (isFromByteWebViewMng) {
                    ByteWebViewManager.getInstance().recycleWebView(ref.mInnerWebView);
                } else {
                    TemplateManager.getInstance().recycleWebView(ref.mInnerWebView);
                }
            }
        }
    }

    public void activate(WebView webView) {
        WebViewWeakReference ref = new WebViewWeakReference(webView, mReferenceQueue);
        synchronized (this) {
            mActiveWebViews.add(ref);
        }

    }

    private void deactivate(WebViewWeakReference reference) {
        synchronized (this) {
            mActiveWebViews.remove(reference);
        }
    }

    public void shutdown() {
        // Set before shutdownNow interrupts the blocked thread, so the loop exits.
        isShutdown = true;
        if (mMonitorClearedWebViewsExecutor instanceof ExecutorService) {
            ((ExecutorService)mMonitorClearedWebViewsExecutor).shutdownNow();
        }
    }

    /**
     * As a phantom reference its get() always returns null; only its enqueueing signals that the
     * WebView was collected.
     */
    static final class WebViewWeakReference extends PhantomReference<WebView> {
        private android.webkit.WebView mInnerWebView;

        public WebViewWeakReference(WebView referent, ReferenceQueue<? super WebView> q) {
            super(referent, q);
        }
    }

}
