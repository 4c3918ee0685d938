package com.ss.android.article.base.feature.main.view.layoutloader;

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
 * Inflates layouts on one background thread shared by all instances, together with its queue and
 * request pool.
 */
public final class TTAsyncLayoutInflater {

  private static final String TAG = "TTAsyncLayoutInflater";

  private LayoutInflater mInflater;
  private Handler mHandler;
  /**
   * Reading InflateThread here runs its static block, which starts the thread as soon as this
   * class is initialized.
   */
  private static InflateThread sInflateThread = InflateThread.getInstance();
  /**
   * Held around every background inflate or runnable; code holding it through getInflateLock()
   * blocks the inflate thread.
   */
  private static final Object sLock = new Object();

  private static final int TYPE_RUN = 0;

  private static final int TYPE_NORMAL = 1;

  private static final int TYPE_COUNTDOWN = 2;

  private static class BasicInflater extends LayoutInflater {
    private static final String[] sClassPrefixList = {
        "android.widget.",
        "android.webkit.",
        "android.app."
    };

    BasicInflater(Context context) {
      super(context);

      // Registers itself so the wrapper's getSystemService returns this inflater, then unwraps one
      // level to reach the activity.
      if (context instanceof AsyncInflaterContextWrapper) {
        AsyncInflaterContextWrapper wrapper = (AsyncInflaterContextWrapper) context;
        wrapper.setLayoutInflater(this);
        context = wrapper.getBaseContext();
      }

      if ((context instanceof AppCompatActivity)) {
        AppCompatActivity act = (AppCompatActivity) context;
        AppCompatDelegate appCompatDelegate = act.getDelegate();
        // With the AppCompat delegate as Factory2, it gets the first chance to create views for
        // tags before the prefix lookup below.
        if ((appCompatDelegate instanceof LayoutInflater.Factory2)) {
          LayoutInflaterCompat.setFactory2(this, (LayoutInflater.Factory2) appCompatDelegate);
        }
      }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
      return new BasicInflater(newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
      // Unqualified tags are tried under these packages in order; a ClassNotFoundException moves
      // on to the next prefix, and the base class handles the rest.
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

  /**
   * The callback to be notified when the layout finishes inflating.
   */
  public interface OnInflateFinishedListener {
    /**
     * Called when inflation of a layout is complete.
     *
     * @param view     The newly inflated view.
     * @param resid    The resource id of the inflated layout.
     * @param parent   The {@link ViewGroup} that is used as the parent of the inflated view.
     */
    void onInflateFinished(View view, @LayoutRes int resid, @Nullable ViewGroup parent);
  }

  private static class AsyncInflaterContextWrapper extends ContextWrapper {
    private LayoutInflater mLayoutInflater;
    public AsyncInflaterContextWrapper(Context base) {
      super(base);
    }

    void setLayoutInflater(LayoutInflater inflater) {
      mLayoutInflater = inflater;
    }

    @Override public Object getSystemService(@NonNull String name) {
      if (mLayoutInflater != null && Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
        return mLayoutInflater;
      }
      return super.getSystemService(name);
    }
  }

  public static LayoutInflater getCurrentThreadLayoutInflater() {
    // Non-null only on the inflate thread while it processes a request; every other thread gets
    // null.
    return Thread.currentThread() == sInflateThread ? InflateThread.sLayoutInflater : null;
  }

  public static Thread getInflateThread() {
    return sInflateThread;
  }

  public static Object getInflateLock() {
    return sLock;
  }

  /**
   * Create a new TTAsyncLayoutInflater for background thread inflation.
   *
   * @param context The Context in which inflation will take place; see
   *                {@link Context#getSystemService(String) Context.getSystemService}. In
   *                particular, from a Context, you can open an input stream to inflate
   *                Drawables or use Context.getTheme() to apply a specific theme.
   *                Any attributes not specified will inherit defaults provided by the theme
   *                in this context. The theme is not applied to views passed into
   *                {@link OnInflateFinishedListener#onInflateFinished(View, int, ViewGroup)}.
   */
  public TTAsyncLayoutInflater(@NonNull Context context) {
    mInflater = new BasicInflater(context);
    mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
  }

  public LayoutInflater getInflater() {
    return mInflater;
  }

  /**
   * Asynchronously inflate the specified layout view asynchronously on a background thread.
   * <p>
   * When the inflation of the layout is complete, the supplied callback will be invoked on
   * the background thread, and the latch is counted down afterwards.
   *
   * @param resid    The resource ID of the layout to inflate.
   * @param parent   The parent that the resulting view hierarchy will be attached to. This
   *                 argument is optional and can be specified as null.
   * @param countDownLatch bgThread inflate and main thread wait with countdown
   * @param callback The callback to invoke when inflation is complete.
   * <p>
   * Note that thread safe is not guaranteed for the intermediate layout inflate process.
   * If a custom View is defined, please make sure its thread safety.
   */
  @UiThread
  public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent,
                      @NonNull CountDownLatch countDownLatch, @NonNull OnInflateFinishedListener callback) {
    // Priority 2 sorts after runnables and plain inflates. The callback and countDown run on the
    // inflate thread, and view is null if background inflation threw.
    InflateRequest request = sInflateThread.obtainRequest(TYPE_COUNTDOWN);
    request.inflater = this;
    request.resid = resid;
    request.parent = parent;
    request.callback = callback;
    request.countDownLatch = countDownLatch;
    request.priority = 2;
    sInflateThread.enqueue(request);
  }

  /**
   * Asynchronously inflate the specified layout view asynchronously on a background thread.
   * <p>
   * When the inflation of the layout is complete, the supplied callback will be invoked on
   * the UI thread handler.
   *
   * @param resid    The resource ID of the layout to inflate.
   * @param parent   The parent that the resulting view hierarchy will be attached to. This
   *                 argument is optional and can be specified as null.
   * @param callback The callback to invoke when inflation is complete.
   * <p>
   * Note that thread safe is not guaranteed for the intermediate layout inflate process.
   * If a custom View is defined, please make sure its thread safety.
   */
  @UiThread
  public void inflate(@LayoutRes int resid, @Nullable ViewGroup parent, @NonNull OnInflateFinishedListener callback) {
    InflateRequest request = sInflateThread.obtainRequest(TYPE_NORMAL);
    request.inflater = this;
    request.resid = resid;
    request.parent = parent;
    request.callback = callback;
    // Priority 1 sorts after queued runnables and before latch requests.
    request.priority = 1;
    sInflateThread.enqueue(request);
  }

  public void execute(Runnable runnable) {
    if (runnable != null) {
      InflateRequest request = sInflateThread.obtainRequest(TYPE_RUN);
      request.runnable = runnable;
      request.inflater = this;
      // Priority 0 sorts first, since the queue hands out the lowest value first.
      request.priority = 0;
      sInflateThread.enqueue(request);
    }
  }

  private Handler.Callback mHandlerCallback = new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      InflateRequest request = (InflateRequest) msg.obj;
      // A null view means the background inflate failed, so inflation is retried here on the main
      // thread.
      if (request.view == null) {
        request.view = mInflater.inflate(
            request.resid, request.parent, false);
      }
      if (request.callback != null) {
        request.callback.onInflateFinished(request.view, request.resid, request.parent);
      }

      // Released only after the callback, since pooling clears every field.
      sInflateThread.releaseRequest(request);
      return true;
    }
  };

  private static class InflateThread extends Thread {
    private static final InflateThread sInstance;
    static {
      sInstance = new InflateThread("aa-1");
      sInstance.start();
    }

    private static LayoutInflater sLayoutInflater;

    public static InflateThread getInstance() {
      return sInstance;
    }

    private PriorityBlockingQueue<InflateRequest> mQueue;

    private Pools.SynchronizedPool<InflateRequest> mRequestPool;

    // Extracted to its own method to ensure locals have a constrained liveness
    // scope by the GC. This is needed to avoid keeping previous request references
    // alive for an indeterminate amount of time.
    private void runInner() {
      InflateRequest request;
      try {
        // Extract the next request from the queue
        request = mQueue.take();
      } catch (InterruptedException ex) {
        // Odd, just continue
        TLog.w(TAG, "[runInner] InterruptedException " + ex);
        // run() loops forever, so an interrupt only skips this pass.
        return;
      }
      if (request == null) {
        return;
      }

      // Published before taking sLock so getCurrentThreadLayoutInflater works inside the request,
      // and cleared afterwards.
      sLayoutInflater = request.inflater.mInflater;
      synchronized (sLock) {
        try {
          switch (request.type) {
            case TYPE_RUN:
              request.runnable.run();
              break;

            case TYPE_NORMAL:
            case TYPE_COUNTDOWN:
            /*
             * Make sure we don't lazily inflate a view and add it to the
             * parent, just return the inflated, detached view and let the
             * handler take care of attaching it
             */
              request.view = request.inflater.mInflater.inflate(
                  request.resid, request.parent, false);
              break;

            default:
              // fall through
          }
        } catch (Exception ex) {
          // Probably a Looper failure, retry on the UI thread
          TLog.e(TAG, "[runInner] Failed to inflate resource in the background! "
              + "Retrying on the UI thread", ex);
        }
      }
      sLayoutInflater = null;
      // Exceptions were swallowed above, so TYPE_NORMAL still reaches the main handler with a null
      // view and retries there.
      switch (request.type) {
        case TYPE_RUN:
          releaseRequest(request);
          break;
        case TYPE_NORMAL:
          // Update the Handle with the same message.obj ，
          Message.obtain(request.inflater.mHandler, 0, request)
              .sendToTarget();
          break;

        case TYPE_COUNTDOWN:
          try {
            request.callback.onInflateFinished(request.view, request.resid, request.parent);
          } catch (Exception ex) {
            TLog.e(TAG, "[runInner] Inflate callback failed on the background thread", ex);
          }
          // countDown follows the callback, so a thread waiting on the latch sees what the
          // callback did.
          request.countDownLatch.countDown();
          releaseRequest(request);
          break;
      }
    }

    public InflateThread(String name) {
      super(name);

      // Lowest priority value is taken first; order among equal priorities is not guaranteed.
      // Subtraction cannot overflow for the 0 to 2 values used here.
      mQueue = new PriorityBlockingQueue<>(20, new Comparator<InflateRequest>() {
        @Override
        public int compare(InflateRequest o1, InflateRequest o2) {
          if (o1 == null || o2 == null) {
            return 0;
          }
          return o1.priority - o2.priority;
        }
      });
      // Keeps at most 10 idle requests; any released beyond that are left to the garbage
      // collector.
      mRequestPool = new Pools.SynchronizedPool<>(10);
    }

    @Override
    public void run() {
      // Background priority keeps inflation from competing with the UI thread.
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
      while (true) {
        runInner();
      }
    }

    InflateRequest obtainRequest(int type) {
      InflateRequest obj = mRequestPool.acquire();
      // A pooled request was reset to TYPE_RUN on release, so the type is set again here.
      if (obj == null) {
        obj = new InflateRequest(type);
      } else {
        obj.type = type;
      }
      return obj;
    }

    public void releaseRequest(InflateRequest obj) {
      // Clearing every reference stops pooled requests from keeping views, parents, latches or
      // callbacks alive.
      obj.callback = null;
      obj.inflater = null;
      obj.parent = null;
      obj.resid = 0;
      obj.view = null;
      obj.runnable = null;
      obj.countDownLatch = null;
      obj.priority = 0;
      obj.type = TYPE_RUN;
      mRequestPool.release(obj);
    }

    public void enqueue(InflateRequest request) {
      mQueue.offer(request);
    }
  }

  private static class InflateRequest {
    TTAsyncLayoutInflater inflater;
    int resid;
    View view;
    ViewGroup parent;
    OnInflateFinishedListener callback;
    Runnable runnable;
    CountDownLatch countDownLatch;
    int priority;
    int type;

    InflateRequest(int type) {
      this.type = type;
    }

    @Override
    public String toString() {
      return "InflateRequest{" +
          "resid=" + resid +
          ", runnable=" + runnable +
          ", type=" + type +
          '}';
    }
  }
}
