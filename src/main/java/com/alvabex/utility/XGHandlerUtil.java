/*
 * Runnables are scheduled either for the next time the main thread's message queue goes idle or on
 * one lazily started background HandlerThread. The main queue is captured on first use by posting
 * to the main handler. The background thread and its Handler are created on the first post.
 * cancelBackgroundHandlerThread tears them down, and the next post then starts a fresh thread.
 */
package com.alvabex.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.support.annotation.NonNull;

public class XGHandlerUtil {
    private static MessageQueue sMessageQueue;
    private static HandlerThread sHandlerThread;
    private static volatile Handler sTaskHandler;

    /**
     * Before the main queue is known, the runnable waits one extra main-thread message; after
     * that, every call adds its idle handler directly.
     */
    public static void postRunnableMainThreadIdle(@NonNull final Runnable runnable) {
        MessageQueue queue = sMessageQueue;
        if (queue == null) {
            // Capture the main thread's queue on the main thread, then retry
            GlobalHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    sMessageQueue = Looper.myQueue();
                    postRunnableMainThreadIdle(runnable);
                }
            });
        } else {
            queue.addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    runnable.run();
                    // Returning false removes the idle handler, so the runnable runs only once.
                    return false;
                }
            });
        }
    }

    public static void postRunnableBackgroundThread(@NonNull final Runnable runnable) {
        ensureHandlerThread();
        // The handler is read once into a local, so a concurrent cancel that clears the field
        // makes this post skip instead of failing.
        Handler handler = sTaskHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public static void postRunnableBackgroundThread(@NonNull final Runnable runnable, long delay) {
        ensureHandlerThread();
        Handler handler = sTaskHandler;
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    private static void ensureHandlerThread() {
        // Double-checked creation: sTaskHandler is volatile, so the unlocked check sees a fully
        // built Handler, and the check under the lock starts only one thread.
        if (sTaskHandler == null) {
            synchronized (XGHandlerUtil.class) {
                if (sHandlerThread == null) {
                    sHandlerThread = new HandlerThread("XGHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
                    sHandlerThread.start();
                    sTaskHandler = new Handler(sHandlerThread.getLooper());
                }
            }
        }
    }

    /**
     * quit ends the looper without running messages still queued, so pending and delayed runnables
     * are dropped.
     */
    public static synchronized void cancelBackgroundHandlerThread() {
        if (sHandlerThread != null) {
            sHandlerThread.quit();
        }
        sHandlerThread = null;
        sTaskHandler = null;
    }
}
