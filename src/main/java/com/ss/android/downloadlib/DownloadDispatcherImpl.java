/*
 * Routes download requests to one handler per download URL and pools handlers for reuse. bind
 * finds the active handler for a URL, takes an idle one, or creates a new one, then records it in
 * the active map. unbind moves a handler to the idle pool when it reports it is free. About every
 * two minutes, unbind also discards idle handlers that have not worked for that long. cancel,
 * action and isStarted act only on active handlers and do nothing for unknown URLs. The notify
 * methods post to the main thread and call every registered completion listener there.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDispatcherImpl implements DownloadDispatcher {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadDispatcherImpl sAdDownloadDispatcher;

    /**
     * Idle handlers whose last unbind reported them free. bind takes them from the front.
     */
    private final List<DownloadHandler> mUsableDownloadHandlerPool = new ArrayList<>();
    /**
     * Active handlers keyed by download URL. Binding a URL that is already present reuses its
     * handler instead of adding a second one.
     */
    private final Map<String, DownloadHandler> mUsingDownloadHandlerPool = new HashMap<>();

    /**
     * A copy-on-write list lets the notify loops iterate while listeners are added or removed on
     * other threads, without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<DownloadCompletedListener> mDownloadCompletedListenerList =
            new CopyOnWriteArrayList<>();

    /**
     * Bound to the main looper, so every notify method delivers its callbacks on the main thread,
     * after the call has returned.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last idle-pool sweep. It starts at zero, so the first unbind always sweeps.
     */
    private long mLastClearHandlerPoolTimeStamp;

    private DownloadDispatcherImpl() {

    }

    public static DownloadDispatcherImpl getInstance() {
        if (sAdDownloadDispatcher == null) {
            synchronized (DownloadDispatcherImpl.class) {
                if (sAdDownloadDispatcher == null) {
                    sAdDownloadDispatcher = new DownloadDispatcherImpl();
                }
            }
        }
        return sAdDownloadDispatcher;
    }

    @Override
    public void bind(Context context, int id, DownloadStatusChangeListener statusChangeListener,
                     DownloadModel model) {
        // The URL is the map key, so a model without one cannot be bound and is ignored.
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        // Order of preference: the active handler for this URL, then an idle handler, then a new
        // one.
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(model.getDownloadUrl());
        if (downloadHandler != null) {
            downloadHandler.setContext(context).addStatusChangeListener(id, statusChangeListener)
                    .setDownloadModel(model)
                    .onBind();
        } else if (!mUsableDownloadHandlerPool.isEmpty()) { //复用handler
            tryReuseIdleHandler(context, id, statusChangeListener, model);
        } else { //handler使用完，申请新的handler
            createNewHandler(context, id, statusChangeListener, model);
        }
    }

    /**
     * Returns null when nothing is active, when no handler exists for the URL, or when that
     * handler is not a CommonDownloadHandler.
     */
    public CommonDownloadHandler getCommonDownloadHandler(String url) {
        if(mUsingDownloadHandlerPool == null || mUsingDownloadHandlerPool.size() == 0) {
            return null;
        }
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        if (downloadHandler instanceof CommonDownloadHandler) {
            return (CommonDownloadHandler) downloadHandler;
        }
        return null;
    }

    private void tryReuseIdleHandler(Context context, int id, DownloadStatusChangeListener statusChangeListener,
                                     DownloadModel model) {

        // The pool is checked again here so the method still works when called with an empty pool.
        if (mUsableDownloadHandlerPool.isEmpty()) {
            createNewHandler(context, id, statusChangeListener, model);
        } else {
            // The oldest idle handler (index 0) is reused first, because unbind appends to the
            // end.
            DownloadHandler downloadHandler = mUsableDownloadHandlerPool.remove(0);
            downloadHandler.setContext(context).addStatusChangeListener(id, statusChangeListener)
                    .setDownloadModel(model)
                    .onBind();
            // Only the reused handler moves into the active map, under the new model's URL.
            mUsingDownloadHandlerPool.put(model.getDownloadUrl(), downloadHandler);
        }
    }

    private void createNewHandler(Context context, int id, DownloadStatusChangeListener dlStatusChange,
                                  DownloadModel model) {
        if (model == null) {
            return;
        }
        // Every handler created here is a CommonDownloadHandler, which is what
        // getCommonDownloadHandler looks for.
        DownloadHandler downloadHandler = new CommonDownloadHandler();
        downloadHandler.setContext(context).addStatusChangeListener(id, dlStatusChange)
                .setDownloadModel(model)
                .onBind();
        // put replaces any handler already mapped to this URL.
        mUsingDownloadHandlerPool.put(model.getDownloadUrl(), downloadHandler);
    }

    @Override
    public void unbind(String url, int id) {
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        if (downloadHandler == null) {
            return;
        }
        // Only when onUnbind returns true does the handler leave the active map and become
        // reusable; otherwise it stays active under its URL.
        if (downloadHandler.onUnbind(id)) {
            mUsableDownloadHandlerPool.add(downloadHandler);
            mUsingDownloadHandlerPool.remove(url);
        }
        // A sweep is attempted after every unbind of a known URL, whether or not a handler was
        // freed; tryClearHandlerPool throttles it.
        tryClearHandlerPool();
    }

    @Override
    public void cancel(String url) {
        // Delegates with deleteCache set to false.
        cancel(url, false);
    }

    @Override
    public void cancel(String url, boolean deleteCache) {
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.cancelDownload(deleteCache);
    }

    @Override
    public void action(String url, long id, int type) {
        // Delegates with a null event config and a null controller, and these nulls are set on the
        // handler.
        action(url, id, type, null, null);
    }

    @Override
    public void action(String url, long id, int type, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        if (downloadHandler == null) {
            return;
        }
        // The config and controller are set before handleDownload so that this action uses them.
        downloadHandler.setDownloadEventConfig(eventConfig).setDownloadController(controller).handleDownload(id, type);
    }

    @Override
    public void action(String url, long id, int type, DownloadEventConfig eventConfig, DownloadController controller,
                       DownloadModel model) {
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        // The model is updated only for an existing handler; with none, the delegated call below
        // also returns without acting.
        if (downloadHandler != null) {
            downloadHandler.setDownloadModel(model);
        }
        action(url, id, type, eventConfig, controller);
    }

    @Override
    public void addDownloadCompletedListener(DownloadCompletedListener listener) {
        mDownloadCompletedListenerList.add(listener);
    }

    @Override
    public void removeDownloadCompletedListener(DownloadCompletedListener listener) {
        mDownloadCompletedListenerList.remove(listener);
    }

    @Override
    public boolean isStarted(String url) {
        DownloadHandler downloadHandler = mUsingDownloadHandlerPool.get(url);
        // Returns false for a URL with no active handler.
        return downloadHandler != null && downloadHandler.isDownloadStarted();
    }

    private void tryClearHandlerPool() {
        long currentTimeStamp = System.currentTimeMillis();
        // Sweeps at most once per 120000 ms. For example, with the last sweep at 1000000, an
        // unbind at 1100000 returns here (100000 < 120000), while one at 1130000 sweeps.
        if (currentTimeStamp - mLastClearHandlerPoolTimeStamp < 120000) {
            return;
        }
        mLastClearHandlerPoolTimeStamp = currentTimeStamp;
        if (!mUsableDownloadHandlerPool.isEmpty()) {
            clearUsableHandlerPool();
        }
    }

    private void clearUsableHandlerPool() {
        long currentTimeStamp = System.currentTimeMillis();
        List<DownloadHandler> cancelHandlers = new ArrayList<>();
        for (DownloadHandler handler : mUsableDownloadHandlerPool) {
            // A handler in the idle pool that reports itself bound again is never discarded.
            if (handler.isBind()) {
                continue;
            }
            // For example, last work at 500000 and now 650000 gives 150000 > 120000, so the
            // handler is reset and dropped.
            if (currentTimeStamp - handler.getLastWorkTime() > 120000) {
                handler.resetHandlerInfo();
                cancelHandlers.add(handler);
            }
        }
        if (!cancelHandlers.isEmpty()) {
            // Removal happens after the loop, because removing from an ArrayList inside a for-each
            // loop throws ConcurrentModificationException.
            mUsableDownloadHandlerPool.removeAll(cancelHandlers);
        }
    }

    public void notifyDownloadStart(final DownloadModel downloadModel, @Nullable final DownloadController
            downloadController, @Nullable final DownloadEventConfig downloadEventConfig) {
        // The arguments are captured as finals and read later on the main thread, so listeners see
        // these same objects in whatever state they are in when the post runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCompletedListener listener : mDownloadCompletedListenerList) {
                    listener.onDownloadStart(downloadModel, downloadController, downloadEventConfig);
                }
            }
        });

    }

    public void notifyDownloadFailed(final DownloadInfo downloadInfo, final BaseException e,
                                     final String extraMsg) {
        // Same posting pattern: every listener receives the failure along with the exception and
        // the extra message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCompletedListener listener : mDownloadCompletedListenerList) {
                    listener.onDownloadFailed(downloadInfo, e, extraMsg);
                }
            }
        });
    }

    public void notifyDownloadFinished(final DownloadInfo downloadInfo, final String extraMsg) {
        // Posted like the others, so finish callbacks arrive on the main thread in the order they
        // were posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCompletedListener listener : mDownloadCompletedListenerList) {
                    listener.onDownloadFinished(downloadInfo, extraMsg);
                }
            }
        });
    }

    public void notifyInstalled(final DownloadInfo downloadInfo, final String extraMsg) {
        // Install notifications use the same main-thread posting as the download events.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCompletedListener listener : mDownloadCompletedListenerList) {
                    listener.onInstalled(downloadInfo, extraMsg);
                }
            }
        });
    }


    public void notifyDownloadCanceled(final DownloadInfo downloadInfo) {
        // Cancellation reaches every listener registered at the time the posted task runs, not at
        // the time of this call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCompletedListener listener : mDownloadCompletedListenerList) {
                    listener.onCanceled(downloadInfo);
                }
            }
        });
    }
}
