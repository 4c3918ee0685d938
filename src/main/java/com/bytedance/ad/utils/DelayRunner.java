/*
 * postDelayed wraps the caller's Runnable in a new TaskNode, links that node next to head, and
 * posts only the node's WeakTask to the handler. When the delay ends, WeakTask.run unlinks its
 * node and then runs the Runnable. Because the chain is anchored at head, a pending Runnable is
 * strongly held only as long as this DelayRunner is. If the DelayRunner and its chain are
 * collected first, the posted WeakTask finds nothing to run. A single lock, shared by head and
 * every node, serializes linking and unlinking across threads.
 */
package com.bytedance.ad.utils;

import android.os.Handler;
import android.os.Message;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts delayed runnables through a handler that only holds them by weak references.
 * Pending tasks are kept in a lock-guarded chain so they stay reachable until they run.
 */
public class DelayRunner {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sentinel node with a null runnable; it is never posted, and new nodes are linked directly
     * before it through its prev pointer.
     */
    final TaskNode head;
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * constructs this DelayRunner; that thread must have a Looper, and the tasks run on it.
     */
    private final CallbackHandler handler;
    /**
     * The same instance is handed to head and to every node created in wrap, so all chain edits
     * use one lock.
     */
    private final Lock lock;
    private final Handler.Callback callback = null;

    public DelayRunner() {
        lock = new ReentrantLock();
        head = new TaskNode(lock, null);
        handler = new CallbackHandler();
    }

    /**
     * delayTimeMdelay is in milliseconds, as for Handler.postDelayed, and that call's boolean
     * result is returned.
     */
    public final boolean postDelayed(Runnable r, long delayTimeMdelay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r, new Long(delayTimeMdelay)}, this, changeQuickRedirect, false, 4559);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return handler.postDelayed(wrap(r), delayTimeMdelay);
    }

    private WeakTask wrap(Runnable r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 4561);
        if (result.isSupported) {
            return (WeakTask) result.result;
        }
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        // The node holds the only strong reference to r kept by this class; its WeakTask holds
        // both r and the node weakly.
        TaskNode node = new TaskNode(lock, r);

        // Example: with head alone, inserting A gives the chain A, head; inserting B then gives A,
        // B, head, since each new node goes between head and its previous neighbour.
        head.insertAfter(node);
        return node.task;
    }

    static class TaskNode {
        public static ChangeQuickRedirect changeQuickRedirect;

        final Runnable runnable;

        final WeakTask task;

        TaskNode prev;

        TaskNode next;

        Lock lock;

        public TaskNode(Lock lock, Runnable r) {

            runnable = r;
            this.lock = lock;
            task = new WeakTask(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Unlinks this node by joining its neighbours to each other, then clears its own pointers
         * so a second remove changes nothing; returns this node's WeakTask.
         */
        public WeakTask remove() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554);
            if (result.isSupported) {
                return (WeakTask) result.result;
            }
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }
                if (prev != null) {
                    prev.next = next;
                }
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * Links node between this node's current prev and this node, so node ends up directly
         * before this one.
         */
        public void insertAfter(TaskNode node) {
            if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 4553).isSupported) {
                return;
            }
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = node;
                }
                node.prev = prev;
                node.next = this;
                this.prev = node;
            } finally {
                lock.unlock();
            }
        }
    }

    static class WeakTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4557).isSupported) {
                return;
            }
            // Both references are read into locals before remove, so the Runnable stays strongly
            // held while it runs even though unlinking drops the node's reference to it.
            final Runnable runnable = runnableRef.get();
            TaskNode node = nodeRef.get();
            // The node is null once its chain has been collected; the Runnable still runs if the
            // caller kept it reachable elsewhere, and nothing runs when it has been collected too.
            if (node != null) {
                node.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private static class CallbackHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<Handler.Callback> callbackRef = null;

        CallbackHandler() {}

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4556).isSupported) {
                return;
            }
            if (callbackRef == null) {
                return;
            }
            Handler.Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
