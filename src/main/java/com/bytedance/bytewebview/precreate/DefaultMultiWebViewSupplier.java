/*
 * Keeps a pool of pre-created WebViews for each registered type, each with a factory and a target
 * size, and refills the pools when the main thread is idle. registerWebView stores a TypeInfo and
 * schedules one pre-creation. get takes the head of the pool and rebinds its MutableContextWrapper
 * to the caller's context; if the pool is empty it creates a view directly, and after a take that
 * leaves the pool below its size it schedules a refill. resize swaps in a TypeInfo that shares the
 * same list, then schedules extra creations or destroys surplus views from the tail. Below API 21
 * nothing is pre-created.
 */
package com.bytedance.bytewebview.precreate;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.manager.ByteWebViewManager;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的多WebView复用逻辑实现
 * 不区分WebView的用途，只根据type类型对WebView的创建进行区分
 */
public class DefaultMultiWebViewSupplier implements IMultiWebViewSupplier {
    private static final String TAG = "DefaultMultiWebViewSupp";
    private final Context mContext;
    /**
     * Guards each TypeInfo's webViews list in get, resize, fetchCachedWebView and the idle
     * handler, and the map update in resize.
     */
    private final Object mLock;
    /**
     * Keyed by type. Idle handlers queued before a resize still hold the old TypeInfo, so they add
     * into the same shared list but compare against the old size.
     */
    private Map<String, TypeInfo> mInfos;
    /**
     * Stays null until the first submission; while it is null, submissions go through
     * initMainQueueAndCacheWebView.
     */
    private MessageQueue mMainMessageQueue;

    public DefaultMultiWebViewSupplier(Context context) {
        // Used as the base context for pre-created views, and as the context that recycled views
        // are rebound to.
        mContext = context;
        mLock = new Object();
        mInfos = new HashMap<>();
    }

    @Override
    public IMultiWebViewSupplier registerWebView(String type, IWebViewFactory factory, int size) {
        // Registering a type again keeps the first factory and size, and a null factory is
        // ignored. Only one view is scheduled here; further pre-creations are triggered by get or
        // resize.
        if (!mInfos.containsKey(type) && factory != null) {
            TypeInfo info = new TypeInfo(factory, new ArrayList<WebView>(), size);
            mInfos.put(type, info);
            submitPreCacheWebView(info);
        }
        return this;
    }

    public WebView get(Context context, String type) {
        long start = SystemClock.uptimeMillis();
        WebView webView;
        boolean hasCache = false;
        TypeInfo info = mInfos.get(type);
        // Checked under the lock, so a resize cannot empty the pool between the check and the take.
        synchronized (mLock) {
            if (info == null || info.webViews.isEmpty()) {
                // For an unknown type this returns null. For an empty pool it creates a view on a
                // fresh wrapper around the caller's context, passing false as the factory flag
                // where idle pre-creation passes true.
                webView = info == null ? null : info.webViewFactory.create(replaceContext(context), false);
            } else {
                webView = info.webViews.remove(0);
                // The cast relies on the factory building the view on the MutableContextWrapper it
                // was given by the idle handler.
                MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
                wrapper.setBaseContext(context);
                // One refill per take. For example, with size 3 and 3 pooled views, a take leaves
                // 2, which is below 3, so one idle creation is queued.
                if (info.webViews.size() < info.size) {
                    submitPreCacheWebView(info);
                }
                hasCache = true;
            }
        }

        if (info != null) {
            // Only registered types are reported, since the report reads the pool's size fields.
            monitorGetWebViewCache(hasCache,start,info);
        }

        return webView;
    }

    /**
     * The view is not returned to any pool. It stops loading, is rebound to the supplier's own
     * context so it no longer holds the caller's, and then loads about:blank.
     */
    public void recycle(String type, @Nullable WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            recycleContext(webView, mContext);
            webView.loadUrl("about:blank");
            // The VdsAgent hook repeats the same blank load when its class check passes.
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, "about:blank");
            }
        }
    }

    @Override
    public void resize(String type, int size) {
        synchronized (mLock) {
            TypeInfo info = mInfos.get(type);
            if (info == null) {
                return;
            }
            int oldSize = info.webViews.size();
            // The new TypeInfo shares the existing list, so the views already pooled carry over
            // and only the limit changes.
            TypeInfo newInfo = new TypeInfo(info.webViewFactory, info.webViews, size);
            mInfos.put(type, newInfo);
            // For example, with 1 pooled view and a new size of 4, three idle creations are
            // queued. Each one re-checks the size under the lock, so the pool never grows past the
            // limit.
            if (oldSize < size) {
                for (int i = 0; i < size - oldSize; i++) {
                    submitPreCacheWebView(newInfo);
                }
            } else {
                for (int i = 0; i < oldSize- size; i++) {
                    // Surplus views are removed from the tail. For example, with 5 pooled views
                    // and a new size of 2, indices 4, 3 and 2 are removed and each is recycled and
                    // destroyed.
                    WebView webView = info.webViews.remove(oldSize - 1 - i);
                    resetWebView(type, webView);
                }
            }
        }
    }

    @Override
    public WebView fetchCachedWebView(String type, int index) {
        if (mInfos == null) {
            return null;
        }
        WebView webView = null;
        TypeInfo info = mInfos.get(type);
        if (info != null) {
            synchronized (mLock) {
                if (!info.webViews.isEmpty()) {
                    // An out-of-range index falls back to the first view. The view stays in the
                    // pool, so the caller must not destroy it.
                    if (index < 0 || index >= info.webViews.size()) {
                        index = 0;
                    }
                    webView = info.webViews.get(index);
                }
            }
        }
        return webView;
    }

    /**
     * 重置WebView
     *
     * @param type
     * @param webView
     */
    private void resetWebView(String type, WebView webView) {
        if (TextUtils.isEmpty(type)) {
            type = "ByteWebView_InnerWebView";
        }
        if (webView != null) {
            recycle(type, webView);
            // The view is destroyed only after recycle has detached it from its context and
            // blanked it.
            webView.destroy();
        }
    }

    private void submitPreCacheWebView(final TypeInfo typeInfo) {
        // On older platforms, get always falls through to creating a view directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        //使用IdleHandler方式在主线程空闲时预加载
        if (mMainMessageQueue != null) {
            // Returning false makes each handler run only once. Several handlers may be queued for
            // one type, so each re-checks the size under the lock before creating a view.
            mMainMessageQueue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public final boolean queueIdle() {
                    synchronized (mLock) {
                        if (typeInfo.webViews.size() < typeInfo.size) {
                            WebView webView = typeInfo.webViewFactory.create(new MutableContextWrapper(mContext), true);
                            if (ByteWebViewManager.getInstance().getDebugMode()) {
                                BwLogger.d("DefaultWebViewSupplier", "add a WebView cache");
                            }
                            typeInfo.webViews.add(webView);
                        }
                    }
                    return false;
                }
            });
        } else {
            initMainQueueAndCacheWebView(typeInfo);
        }
    }

    /**
     * 替换Context
     *
     * @param context
     * @return
     */
    private Context replaceContext(Context context) {
        // A null context stays null rather than being wrapped.
        if (context == null) {
            return null;
        }
        return new MutableContextWrapper(context);
    }

    /**
     * context回收
     *
     * @param webView
     * @param originContext
     */
    private void recycleContext(@NonNull WebView webView, Context originContext) {
        // The view is rebound only when its context is a MutableContextWrapper, which is true for
        // views created through this class.
        if (originContext == null) {
            return;
        }
        Context context = webView.getContext();
        if (context instanceof MutableContextWrapper) {
            MutableContextWrapper wrapper = (MutableContextWrapper) context;
            wrapper.setBaseContext(originContext);
        }
    }

    private void initMainQueueAndCacheWebView(final TypeInfo typeInfo) {
        // From API 23, Looper.getQueue reads the main queue from any thread. Before that,
        // Looper.myQueue must run on the main thread, so the capture is posted there. Once the
        // queue is set, the recursive call goes on to schedule the idle handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mMainMessageQueue = Looper.getMainLooper().getQueue();
            submitPreCacheWebView(typeInfo);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mMainMessageQueue = Looper.myQueue();
                    submitPreCacheWebView(typeInfo);
                }
            });
        }
    }

    /**
     * 从缓存池中取webview时的的监控
     * @param hasCache
     * @param start
     * @param typeInfo
     */
    private void monitorGetWebViewCache(boolean hasCache, long start, TypeInfo typeInfo) {
        // Bit 0 is set when more than one InnerWebView instance exists, and bit 1 when the view
        // came from the pool. For example, a pooled view with an instance count of 3 gives 1 | 2 =
        // 3.
        int isReuse = InnerWebView.getsInstanceCount() > 1 ? 1 : 0;
        int status = isReuse | (hasCache ? (1 << 1) : (0 << 1));
        // This is the pool size after the take, so it reflects the removal just made.
        int cacheSize = typeInfo.webViews.size();
        int maxPoolSize = typeInfo.size;
        JSONObject extra = new JSONObject();
        try {
            extra.put("cache_size",cacheSize);
            extra.put("max_cache_size",maxPoolSize);
            extra.put("time_cost",SystemClock.uptimeMillis() - start);
            BwMonitor.monitorStatusAndDuration("bw_get_cached_webview",status,extra, null);
        } catch (JSONException e) {
            BwLogger.e(TAG, "", e);
        }
    }

    /**
     * A type's pool list, the factory that fills it, and its size limit. The list is owned by this
     * class and changed only under mLock.
     */
    private class TypeInfo {
        public final IWebViewFactory webViewFactory;
        public final List<WebView> webViews;
        public final int size;

        public TypeInfo(IWebViewFactory webViewFactory, List<WebView> webViews, int size) {
            this.webViewFactory = webViewFactory;
            this.webViews = webViews;
            this.size = size;
        }
    }
}
