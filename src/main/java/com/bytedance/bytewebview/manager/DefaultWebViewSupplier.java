/*
 * Keeps a pool of pre-built InnerWebViews for one type, filled on the main thread while its
 * message queue is idle. get hands out the oldest cached view, or builds one at once when the pool
 * is empty, queues a refill and points the view's MutableContextWrapper at the caller's context.
 * recycle stops and blanks a view and points it back at the supplier's own context; it does not
 * add the view back to the pool. resize changes the target size, queuing refills or dropping
 * cached views.
 */
package com.bytedance.bytewebview.manager;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.bytewebview.monitor.StatInfo;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultWebViewSupplier implements IWebViewSupplier {

    @NonNull
    private static final String TAG = "DefaultWebViewSupplier";

    /**
     * Target pool size; idle refill tasks compare against its value at the time they run.
     */
    private int mCacheSize;

    private final Context mContext;

    /**
     * Changed only while holding mLock.
     */
    private final List<WebView> mCacheWebView;

    private final Object mLock;

    /**
     * Main looper queue, null until the first refill request resolves it.
     */
    private MessageQueue mMainMessageQueue;

    public DefaultWebViewSupplier(@NonNull Context context, int cacheSize) {
        mContext = context;
        mCacheSize = cacheSize;
        mCacheWebView = new ArrayList<>();
        mLock = new Object();

        //预创建webview
        for (int i = 0; i < cacheSize; i++) {
            submitPreCacheWebView();
        }
    }

    @UiThread
    @Override
    public void recycle(@Nullable WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            // Switching back to the supplier's context means the view no longer wraps the caller's
            // context.
            replaceContext(webView, mContext);
            //重置webView
            webView.loadUrl("about:blank");
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, "about:blank");
            }
        }
    }

    @NonNull
    @UiThread
    @Override
    public WebView get(@Nullable Context context) {
        long started = SystemClock.uptimeMillis();
        WebView webView;
        boolean hasCache = false;
        if (mCacheWebView.size() != 0) {
            synchronized (mLock) {
                // Takes the oldest cached view.
                webView = mCacheWebView.remove(0);
                // Each removal queues at most one refill, e.g. target 2 with 2 cached leaves 1,
                // which is below 2, so one refill is submitted.
                if (mCacheWebView.size() < mCacheSize) {
                    submitPreCacheWebView();
                }
            }
            hasCache = true;
        } else {
            //没有缓存，同步创建
            webView = createWebView(false);
        }
        // A null context leaves the supplier's context as the base.
        replaceContext(webView, context);
        monitorGetWebViewCache(hasCache, started);
        return webView;
    }

    @Override
    public void resize(int cacheSize) {
        synchronized (mLock) {
            mCacheSize = cacheSize;
            int size = mCacheWebView.size();
            //如果超出，删除多余数量，利于内存释放
            if (size < cacheSize) {
                //需要添加
                for (int i = 0; i < cacheSize - size; i++) {
                    submitPreCacheWebView();
                }
            } else if (size > cacheSize) {
                //需要删除
                for (int i = 0; i < size - cacheSize; i++) {
                    // Removes from the end, e.g. size 5 and target 2 removes indexes 4, 3 and 2,
                    // keeping the two oldest views.
                    int index = size - 1 - i;
                    mCacheWebView.remove(index);
                }
            }
        }
    }

    private void submitPreCacheWebView() {
        if (mMainMessageQueue != null) {
            // The idle handler runs on the main thread when its queue has no pending messages.
            mMainMessageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public final boolean queueIdle() {
                    synchronized (mLock) {
                        // Rechecked because the pool may have been filled or shrunk since the task
                        // was queued.
                        if (mCacheWebView.size() < mCacheSize) {
                            WebView webView = createWebView(true);
                            if (ByteWebViewManager.getInstance().getDebugMode()) {
                                BwLogger.d(TAG, "add a WebView cache");
                            }
                            mCacheWebView.add(webView);
                        }
                    }
                    // Returning false unregisters the handler after one run, so each submission
                    // builds at most one WebView.
                    return false;
                }
            });

        } else {
            initMainQueueAndCacheWebView();
        }
    }

    /**
     * 需要处理两个版本，一个是Android M以上，直接调用MessageQueue的API，另一个是通过mainhandler，
     * 获取queue比较低效
     */
    private void initMainQueueAndCacheWebView() {
        // Looper.getQueue exists only from API 23; below that Looper.myQueue must run on the main
        // thread, hence the posted runnable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMainMessageQueue = Looper.getMainLooper().getQueue();
            // The queue is now set, so this call takes the idle-handler branch.
            submitPreCacheWebView();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mMainMessageQueue = Looper.myQueue();
                    submitPreCacheWebView();
                }
            });

        }
    }


    /**
     * 创建InnerWebView，isPreCreate标记是否为预创建
     */
    private WebView createWebView(boolean isPreCreate) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Wrapping the supplier's context in a MutableContextWrapper lets replaceContext swap the
        // base later without rebuilding the view.
        InnerWebView webView = InnerWebView.newInstance(new MutableContextWrapper(mContext));
        webView.setLayoutParams(params);
        StatInfo statInfo = webView.getStatInfo();
        if (statInfo != null) {
            statInfo.setPreCreated(isPreCreate);
        }
        return webView;
    }

    /**
     * 将WebView的MutableContextWrapper的base context替换为给定context
     */
    private void replaceContext(@NonNull WebView webView, Context context) {
        if (context == null) {
            return;
        }
        Context webViewContext = webView.getContext();
        // Views whose context is not a MutableContextWrapper are left unchanged.
        if (webViewContext instanceof MutableContextWrapper) {
            ((MutableContextWrapper) webViewContext).setBaseContext(context);
        }
    }

    private void monitorGetWebViewCache(boolean hasCache, long startTs) {
        // Bit 1 means more than one InnerWebView instance exists and bit 2 means a cache hit, e.g.
        // a hit with three instances reports 3 and a miss with a single instance reports 0.
        int flag = 0;
        if (InnerWebView.getsInstanceCount() > 1) {
            flag |= 1;
        }
        if (hasCache) {
            flag |= 2;
        }

        JSONObject extra = new JSONObject();
        try {
            // Read after the removal in get, so it shows what remains in the pool.
            extra.put("cache_size", mCacheWebView.size());
            extra.put("max_cache_size", mCacheSize);
            extra.put("time_cost", SystemClock.uptimeMillis() - startTs);
            BwMonitor.monitorStatusAndDuration("bw_get_cached_webview", flag, extra, null);
        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }
}
