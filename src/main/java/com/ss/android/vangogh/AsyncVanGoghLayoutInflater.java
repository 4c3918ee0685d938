/*
 * Inflates VanGogh view-node trees on one shared background thread and hands each result back
 * through a Handler. asyncInflateCellByModel fills a pooled request and puts it in a bounded
 * queue. The worker takes one request at a time and inflates it under a class-wide lock, unless
 * the tree holds a WebView. It then posts the request to that inflater's Handler. The handler
 * callback passes the view to the listener and returns the request to the pool. Every instance
 * shares the same worker thread, pool and queue.
 */
package com.ss.android.vangogh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.util.Log;
import android.view.View;

import com.ss.android.vangogh.views.webview.VanGoghWebViewManager;

import java.util.concurrent.ArrayBlockingQueue;

public class AsyncVanGoghLayoutInflater {

    private static final String TAG = "AsyncInflater";
    VanGoghLayoutInflater mInflater;
    Handler mHandler;
    InflateThread mInflateThread;
    /**
     * Runs on the Looper of the thread that built this inflater. The request is cleared and pooled
     * right after the listener returns, so only the view, not the request, may outlive this call.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            InflateRequest request = (InflateRequest) msg.obj;
            request.callback.onInflateFinished(request.view);
            mInflateThread.releaseRequest(request);
            return true;
        }
    };

    public AsyncVanGoghLayoutInflater(@NonNull VanGoghLayoutInflater inflater) {
        mInflater = inflater;
        // A Handler made without an explicit Looper binds to the current thread's Looper, so the
        // constructor must run on a thread that has one, or it throws.
        mHandler = new Handler(mHandlerCallback);
        mInflateThread = InflateThread.getInstance();
    }

    public void asyncInflateCellByModel(View parent, IDefaultLayoutSize defaultLayoutSize,
            @NonNull VanGoghViewNode model, Object bizInfo, boolean createVirtualCell, OnInflateFinishedListener callback) {
        InflateRequest request = mInflateThread.obtainRequest();
        request.parent = parent;
        request.defaultLayoutSize = defaultLayoutSize;
        request.node = model;
        request.bizInfo = bizInfo;
        request.useVirtualLayout = createVirtualCell;
        request.callback = callback;
        // Links the request to this instance, so the worker uses this instance's inflater and
        // posts to this instance's Handler.
        request.inflater = this;
        // Blocks the caller while ten requests are already waiting.
        mInflateThread.enqueue(request);
    }

    private static class InflateThread extends Thread {
        private static final InflateThread sInstance = new InflateThread();

        static {
            // Starts the single worker when the class is first initialised, which is the first
            // constructor call of the outer class.
            sInstance.start();
        }

        /**
         * Holds up to ten released requests for reuse; obtainRequest allocates a new one when the
         * pool is empty.
         */
        private Pools.SynchronizedPool<InflateRequest> mRequestPool =
                new Pools.SynchronizedPool<>(10);
        private ArrayBlockingQueue<InflateRequest> mQueue
                = new ArrayBlockingQueue<>(10);
        private Looper mLooper;

        public static InflateThread getInstance() {
            return sInstance;
        }

        public void runInner() {
            // Prepares a Looper for the worker thread once; Looper.prepare throws if it runs twice
            // on one thread, hence the null check.
            if (mLooper == null) {
                Looper.prepare();
                mLooper = Looper.myLooper();
            }
            InflateRequest request;
            try {
                request = mQueue.take();
            } catch (InterruptedException ex) {
                // Odd, just continue
                Log.w("AsyncInflater", ex);
                // Gives up on this turn only; run loops straight back into runInner.
                return;
            }
            synchronized (AsyncVanGoghLayoutInflater.class) {
                // 含WebView的节点不在子线程中inflate
                if (request.node != null && !hasWebView(request.inflater.mInflater, request.node)){
                    // On a RuntimeException the error is logged and the callback gets a null view
                    // (a request's view is null until set here).
                    try {
                        request.view = request.inflater.mInflater.inflateCellByModel(request.parent, request.defaultLayoutSize, request.node,request.bizInfo, request.useVirtualLayout, false);
                    }catch (RuntimeException ex){
                        Log.w(TAG, ex);
                    }
                }
                // Posted for every request taken, so a listener is called even when inflation was
                // skipped or threw, and then receives null.
                Message.obtain(request.inflater.mHandler, 0, request).sendToTarget();
            }
        }

        /**
         * Depth-first search that returns true as soon as any node's view manager is a
         * VanGoghWebViewManager or its tag name contains "WebView". A null node also counts as
         * true. For children [Text, Div[WebView]], the Text branch gives false, the Div branch
         * gives true, and the loop stops.
         */
        private boolean hasWebView(@NonNull VanGoghLayoutInflater inflater, VanGoghViewNode model){
            if (model==null){
                return true;
            }
            if (inflater.getViewManagerByTag(model.tagName) instanceof VanGoghWebViewManager || model.tagName.contains("WebView")){
                return true;
            }
            boolean boo = false;
            for (VanGoghViewNode tempModel : model.viewNodeList) {
                boo = hasWebView(inflater, tempModel);
                if (boo){
                    break;
                }
            }
            return boo;
        }

        @Override
        public void run() {
            // The worker never exits; each pass handles one request.
            while (true) {
                runInner();
            }
        }

        public InflateRequest obtainRequest() {
            InflateRequest obj = mRequestPool.acquire();
            if (obj == null) {
                obj = new InflateRequest();
            }
            return obj;
        }

        public void releaseRequest(InflateRequest obj) {
            // Dropping these references keeps pooled requests from holding views, nodes and
            // listeners between uses.
            obj.callback = null;
            obj.inflater = null;
            obj.parent = null;
            obj.view = null;
            obj.node = null;
            obj.defaultLayoutSize = null;
            obj.bizInfo = null;
            obj.useVirtualLayout = false;
            mRequestPool.release(obj);
        }

        public void enqueue(InflateRequest request) {
            try {
                mQueue.put(request);
            } catch (InterruptedException e) {
                throw new RuntimeException(
                        "Failed to enqueue async inflate request", e);
            }
        }
    }

    /**
     * Mutable carrier that the pool reuses; every field is reset by releaseRequest before reuse.
     */
    private static class InflateRequest {
        AsyncVanGoghLayoutInflater inflater;
        View parent;
        View view;
        OnInflateFinishedListener callback;
        VanGoghViewNode node;
        IDefaultLayoutSize defaultLayoutSize;
        Object bizInfo;
        boolean useVirtualLayout;


        InflateRequest() {
        }
    }

    public interface OnInflateFinishedListener {
        /**
         * view is null when the tree has a WebView, the node is null, or inflation threw a
         * RuntimeException.
         */
        void onInflateFinished(@Nullable View view);
    }
}
