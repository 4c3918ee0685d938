/*
 * Runs many idle handlers through a single registration on the calling thread's message queue. A
 * singleton keeps the handlers in a list, and each time the queue goes idle it calls only the
 * first one. It drops that handler once it returns false, and it stays registered while the list
 * is not empty. Registering and unregistering use Looper.myQueue(), the queue of whichever thread
 * makes the call.
 */
package com.ss.android.article.base.feature.main.task;

import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class IdleHandlerQueue implements MessageQueue.IdleHandler {
    private final ArrayList<MessageQueue.IdleHandler> mIdleHandlers = new ArrayList<>();

    private static volatile IdleHandlerQueue sInstance;

    private IdleHandlerQueue() {
    }

    public static IdleHandlerQueue inst() {
        if (sInstance == null) {
            synchronized (IdleHandlerQueue.class) {
                if (sInstance == null) {
                    sInstance = new IdleHandlerQueue();
                }
            }
        }
        return sInstance;
    }


    public void addIdleHandler(MessageQueue.IdleHandler handler) {
        if (handler == null) {
            throw new NullPointerException("Can't add a null IdleHandler");
        }
        mIdleHandlers.add(handler);
        if (!mIdleHandlers.isEmpty()) {
            // Removing before adding keeps the singleton registered only once, however many
            // handlers are added.
            Looper.myQueue().removeIdleHandler(this);
            Looper.myQueue().addIdleHandler(this);
        }
    }

    public void removeIdleHandler(@NonNull MessageQueue.IdleHandler handler) {
        mIdleHandlers.remove(handler);
        if (mIdleHandlers.isEmpty()) {
            Looper.myQueue().removeIdleHandler(this);
        }

    }

    @Override
    public boolean queueIdle() {
        if (mIdleHandlers.isEmpty()) {
            return false;
        } else {
            // Only the head runs on each idle pass; a head that returns true stays in place, so
            // handlers behind it wait until it returns false.
            MessageQueue.IdleHandler handler = mIdleHandlers.get(0);
            if (!handler.queueIdle()) {
                mIdleHandlers.remove(handler);
            }
        }
        // True keeps the singleton registered for the next idle pass; false unregisters it, which
        // happens once the list is empty.
        return !mIdleHandlers.isEmpty();
    }
}
