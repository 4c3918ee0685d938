/*
 * Inflates layouts and runs tasks on one shared background thread, then delivers results through
 * callbacks. Each TTAsyncLayoutInflater owns its own inflater and a main-thread Handler. Its
 * inflate and execute calls take a pooled InflateRequest, fill it and put it on the single
 * InflateThread's priority queue. The thread takes requests one at a time and does the work while
 * holding sLock. It then either recycles the request, posts it to the owner's Handler for a
 * main-thread callback, or calls the callback on the background thread and counts down a latch.
 */
package com.ss.android.article.base.feature.feed.preload;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pools;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.TLog;

import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * <p>使用一个独立的线程，并将其加入到队列中进行view的异步加载
 *
 * <p>
 * The View generated will <strong>not</strong> be attached to
 * a view hierarchy automatically as the parent if you do not
 * specify it. You are meant to do this yourself.
 * </p>
 */

public final class TTAsyncLayoutInflater {
    private static final String TAG = "TTAsyncLayoutInflater";

    /**
     * These are the request kinds. Each request's priority is set to its kind, so the queue serves
     * runnables before normal inflates, and normal inflates before latch inflates.
     */
    private static final int TYPE_RUN = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_COUNTDOWN = 2;


    /**
     * 实现此接口并重写onInflateFinished方法，代表一次inflate请求的callback
     */
    public interface OnInflateFinishedListener {
        /**
         * Called on the UI thread when the inflation of the View has completed.
         *
         * @param view     The inflated view.
         * @param resid    The resource identifier used to inflate the view.
         * @param parent   The parent the view was inflated into.
         */
        void onInflateFinished(View view, @LayoutRes int resid, @Nullable ViewGroup parent);
    }


    /**
     * All instances share this one thread, created and started when InflateThread is first loaded.
     */
    private static InflateThread sInflateThread = InflateThread.getInstance();

    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main looper. A null view means the background inflate threw, so the
            // layout is inflated again here on the UI thread. The request is recycled only after
            // the callback returns.
            InflateRequest request = (InflateRequest) msg.obj;
            if (request.view == null) {
                request.view = mInflater.inflate(
                        request.resid, request.parent, false);
            }
            if (request.callback != null) {
                request.callback.onInflateFinished(
                        request.view, request.resid, request.parent);
            }
            sInflateThread.releaseRequest(request);
            return true;
        }
    };

    private static class InflateRequest {
        TTAsyncLayoutInflater inflater;
        ViewGroup parent;
        int resid;
        View view;
        OnInflateFinishedListener callback;

        Runnable runnable;

        /**
         * Lower values are taken from the queue first; requests of equal priority have no
         * guaranteed order.
         */
        int priority;

        // 同步的Request增加了一个CountDownLatch
        CountDownLatch countDownLatch;

        // 为了可以用三种工作方式(0 一次runnable 1 异步Inflate 2 同步Inflate)共享一个Request对象池，增加type属性，默认是0 runnable
        int type;

        InflateRequest(int type) {
            this.type = type;
        }

        //debug
        @Override
        public String toString() {
            return "InflateRequest{"+
                    "resid="+resid+
                    ", runnable="+runnable+
                    ", type="+type+
                    "}";
        }
    }

    /**
     * 使用一个独立的线程处理inflate请求的{@link InflateThread}
     */
    private static class InflateThread extends Thread {
        // 使用线程池的思路，设置一个统一的业务inflate线程，而非每个layoutInflater单独开辟线程
        private static final InflateThread sInstance;
        static {
            // The thread is started once at class load and never stopped; every request from every
            // instance runs on it in turn.
            sInstance = new InflateThread("aa-1");
            sInstance.start();
        }

        public static InflateThread getInstance() {
            return sInstance;
        }

        // 新建一个Inflate线程的优先级队列，默认20个容量
        // 为了一对layoutInflater 使用同一套请求队列，我们将请求提到外面，使用同一个PriorityBlockingQueue如果有空闲的会塞进去，会执行
        private PriorityBlockingQueue<InflateRequest> mQueue = new PriorityBlockingQueue<>(20,
                new Comparator<InflateRequest>() {
                    @Override
                    public int compare(InflateRequest o1, InflateRequest o2) {
                        // Plain subtraction is enough because priorities are only 0, 1 and 2.
                        if (o1 != null && o2 != null) {
                            return o1.priority - o2.priority;
                        } else {
                            return 0;
                        }
                    }
                });


        // 我们维护一个内部InflateRequest对象池，对象池对象可复用
        private Pools.SynchronizedPool<InflateRequest> mRequestPool =
                new Pools.SynchronizedPool<>(10);

        // 因为layoutInflater 使用同一套请求队列，无法获取到对应的mInflater，所以我们在切换线程使用期间，使用静态变量保存一个当前线程的mInflater
        private static LayoutInflater sLayoutInflater;

        InflateThread(String name) {
            super(name);
        }

        private void runInner() {
            InflateRequest request;
            try {
                // 从PriorityBlockingQueue中取出任务。如果取不到，则会挂起该inflate线程。
                // 任何mQueue.offer相关操作都会唤醒该inflate线程继续工作（在当前没有其它请求时候不会空转）
                request = mQueue.take();
            } catch (InterruptedException ex) {
                // Odd, just continue
                TLog.w(TAG, "[runInner] InterruptedException " + ex);
                // An interrupt only skips this turn; run calls runInner again and the thread goes
                // back to waiting.
                return;
            }

            if (request == null) {
                return;
            }

            // Published for getCurrentThreadLayoutInflater, so code run during this request can
            // reach the requesting instance's inflater. It is cleared again once the work is done.
            sLayoutInflater = request.inflater.mInflater;

            // Other threads can hold the same lock, obtained through getInflateLock, so that
            // background inflation and runnables never run at the same time as their own work.
            synchronized (sLock) {
                try {
                    switch (request.type) {
                        case TYPE_RUN:
                            // 假定运行的是一个runnable，而不是inflate动作
                            request.runnable.run();
                            break;
                        case TYPE_NORMAL:
                        case TYPE_COUNTDOWN:
                            // The parent only supplies layout params; attach is false, so the view
                            // is not added to it.
                            request.view = request.inflater.mInflater.inflate(
                                    request.resid, request.parent, false);
                            break;
                    }
                } catch (Exception ex) {
                    // A failure leaves view null. A normal request is then inflated again by the
                    // main-thread handler, and a latch request hands the null view to its
                    // callback. A failed runnable is only logged and released.
                    TLog.e(TAG, "[runInner] Failed to inflate resource in the background! Retrying on the UI thread", ex);
                }
            }

            sLayoutInflater = null;

            switch (request.type) {
                case TYPE_RUN:
                    releaseRequest(request);
                    break;
                case TYPE_NORMAL:
                    // The request goes to the owning instance's main-thread Handler, which
                    // delivers the callback and then recycles it.
                    Message.obtain(request.inflater.mHandler, 0, request)
                            .sendToTarget();
                    break;
                case TYPE_COUNTDOWN:
                    // The callback runs on this background thread. The finally block counts down
                    // and recycles even when the callback throws, so a thread waiting on the latch
                    // is always released.
                    try {
                        request.callback.onInflateFinished(
                                request.view, request.resid, request.parent);
                    } catch (Exception ex) {
                        TLog.e(TAG, "[runInner] onInflateFinished failed on the inflate thread", ex);
                    } finally {
                        request.countDownLatch.countDown();
                        releaseRequest(request);
                    }
                    break;
            }
        }

        @Override
        public void run() {
            // inflate线程以后台优先级运行
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // Loops forever; each turn blocks in take until a request arrives.
            while (true) {
                runInner();
            }
        }

        /*
         * 获取InflateRequest这个内部类
         */
        InflateRequest obtainRequest(int type) {
            // The pool holds up to 10 spare requests, and a new one is created when it is empty. A
            // reused request only needs its type set, because releaseRequest already cleared every
            // other field.
            InflateRequest obj = mRequestPool.acquire();
            if (obj == null) {
                obj = new InflateRequest(type);
            } else {
                obj.type = type;
            }
            return obj;
        }

        /*
         * 释放InflateRequest这个内部类
         */
        public void releaseRequest(InflateRequest obj) {
            // 重置字段后放回对象池
            obj.callback = null;
            // Every reference is cleared so a pooled request keeps no views, callbacks or contexts
            // alive. Requests beyond the pool's capacity are not kept by release.
            obj.inflater = null;
            obj.parent = null;
            obj.resid = 0;
            obj.view = null;
            obj.runnable = null;
            obj.countDownLatch = null;
            obj.priority = 0;
            obj.type = 0;
            mRequestPool.release(obj);
        }

        public void enqueue(InflateRequest request) {
            // The queue is unbounded, so offer never blocks, and it wakes the thread if the thread
            // is waiting in take.
            mQueue.offer(request);
        }
    }

    private LayoutInflater mInflater;
    private Handler mHandler;


    private static final Object sLock = new Object();

    public static LayoutInflater getCurrentThreadLayoutInflater() {
        // Returns the inflater only when called on the inflate thread during a request. Any other
        // thread, or the gap between requests, gets null.
        if (Thread.currentThread() == sInflateThread) {
            return InflateThread.sLayoutInflater;
        }
        return null;
    }

    public static Thread getInflateThread() {
        return sInflateThread;
    }

    public static Object getInflateLock() {
        return sLock;
    }

    /**
     * 使用给定的context初始化TTAsyncLayoutInflater
     *
     * @param context The Context in which in which to find inflate-time information.
     */
    public TTAsyncLayoutInflater(@NonNull Context context) {
        // The Handler is bound to the main looper, so normal callbacks reach the UI thread
        // whichever thread builds the instance.
        mInflater = new BasicInflater(context);
        mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * 异步inflate要inflate的view，也就是在非UI线程中
     * <p>
     * 完成后，这handler要调用给对应的onInflateFinishedListener
     *
     * @param resid    The resource id to inflate
     * @param parent   The parent that the resulting view will be attached to. This
     *                 argument is <em>optional</em>.
     * @param callback The callback to invoke when the inflation is finished.
     */
    @UiThread
    public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent,
                        @NonNull OnInflateFinishedListener callback) {
        // The callback fires on the UI thread once the view, or its UI-thread fallback, is ready.
        InflateRequest request = sInflateThread.obtainRequest(TYPE_NORMAL);
        request.inflater = this;
        request.resid = resid;
        request.parent = parent;
        request.callback = callback;

        request.priority = TYPE_NORMAL;

        sInflateThread.enqueue(request);
    }

    @UiThread
    public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent,
                        @NonNull CountDownLatch countDownLatch,
                        @NonNull OnInflateFinishedListener callback) {
        // Unlike the other inflate, this callback runs on the inflate thread, and the latch is
        // counted down afterwards. A caller can therefore block on the latch until the callback
        // has finished.
        InflateRequest request = sInflateThread.obtainRequest(TYPE_COUNTDOWN);
        request.inflater = this;
        request.resid = resid;
        request.parent = parent;
        request.callback = callback;

        request.countDownLatch = countDownLatch;

        request.priority = TYPE_COUNTDOWN;

        sInflateThread.enqueue(request);
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Runnables get priority 0, so they run before any queued inflate. The request is recycled
        // right after the run, and an exception from the runnable is only logged.
        InflateRequest request = sInflateThread.obtainRequest(TYPE_RUN);
        request.runnable = runnable;
        request.inflater = this;
        request.priority = TYPE_RUN;

        sInflateThread.enqueue(request);
    }


    private static class AsyncInflaterContextWrapper extends ContextWrapper {
        private LayoutInflater mLayoutInflater;

        public AsyncInflaterContextWrapper(Context base) {
            super(base);
        }

        void setLayoutInflater(LayoutInflater inflater) {
            mLayoutInflater = inflater;
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            // Only the layout inflater service is overridden, and only once an inflater has been
            // bound; all other services come from the base context.
            if (mLayoutInflater != null && Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                return mLayoutInflater;
            }

            return super.getSystemService(name);
        }
    }

    private static class BasicInflater extends LayoutInflater {
        private static final String[] sClassPrefixList = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        BasicInflater(Context context) {
            super(context);
            // When given the wrapper, the inflater registers itself with it and then uses the base
            // context for the AppCompat check.
            if (context instanceof AsyncInflaterContextWrapper) {
                AsyncInflaterContextWrapper wrapper = (AsyncInflaterContextWrapper) context;
                wrapper.setLayoutInflater(this);
                context = wrapper.getBaseContext();
            }
            if (context instanceof AppCompatActivity) {
                AppCompatDelegate appCompatDelegate = ((AppCompatActivity) context).getDelegate();
                // Installing the AppCompat delegate as Factory2 lets inflated tags be replaced by
                // their AppCompat widget versions.
                if (appCompatDelegate instanceof LayoutInflater.Factory2) {
                    LayoutInflaterCompat.setFactory2(this, (LayoutInflater.Factory2) appCompatDelegate);
                }
            }
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Creating a new BasicInflater repeats the wrapper and AppCompat setup for the new
            // context.
            return new BasicInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {

            // Unqualified tag names such as TextView are tried under each package prefix in turn.
            // A ClassNotFoundException moves on to the next prefix, and the base class's own
            // lookup in android.view is the last resort.
            for (String prefix : sClassPrefixList) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }

            return super.onCreateView(name, attrs);
        }
    }
}
