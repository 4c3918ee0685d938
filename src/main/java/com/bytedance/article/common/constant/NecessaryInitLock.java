/*
 * Makes other threads wait for main-thread startup and for a server device id. The main thread
 * takes a static ReentrantLock in startInit and releases it in finishInit, so any tryLock caller
 * blocks until init ends. The caller then waits up to 4000 ms on a condition that
 * notifyDeviceIdCondition signals. The result is cached in a volatile flag, after which callers
 * return without locking.
 */
package com.bytedance.article.common.constant;

import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.common.applog.AppLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class NecessaryInitLock {
    private static final ReentrantLock NECESSARY_INIT_LOCK = new ReentrantLock();
    private static final Condition DEVICE_ID_CONDITION = NECESSARY_INIT_LOCK.newCondition();
    /**
     * Set only after a caller is woken and finds a device id; volatile so the fast path in tryLock
     * sees it without the lock.
     */
    private static volatile boolean sReady = false;

    /**
     * Returns true when a device id exists, and false on a 4000 ms timeout or interruption. It
     * blocks first on the lock for as long as the main thread holds it between startInit and
     * finishInit.
     */
    public static boolean tryLock() {
        if (sReady) {
            return true;
        }
        try {
            NECESSARY_INIT_LOCK.lock();
            try {
                // This early return leaves sReady false, so later calls still take the lock and
                // check again.
                if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
                    return true;
                }
                boolean success = false;
                // await releases the lock while waiting, which lets notifyDeviceIdCondition
                // acquire it to signal; a timeout returns false without touching sReady.
                if (!DEVICE_ID_CONDITION.await(4000, TimeUnit.MILLISECONDS)) {
                    return false;
                }
                if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
                    success = true;
                }
                sReady = success;
                return sReady;
            } finally {
                NECESSARY_INIT_LOCK.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The non-blocking tryLock's result is ignored; each successful call raises the hold count by
     * one, and finishInit drops one.
     */
    public static void startInit() {
        checkMainThread();
        NECESSARY_INIT_LOCK.tryLock();
    }

    public static void finishInit() {
        checkMainThread();
        // Throws IllegalMonitorStateException when the main thread does not hold the lock, for
        // example when startInit's tryLock failed; it is caught and printed.
        try {
            NECESSARY_INIT_LOCK.unlock();
        } catch (IllegalMonitorStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * signalAll requires holding the lock, hence the lock first; once sReady is set there is
     * nothing to wake and the lock is skipped.
     */
    public static void notifyDeviceIdCondition() {
        if (!sReady) {
            NECESSARY_INIT_LOCK.lock();
            try {
                DEVICE_ID_CONDITION.signalAll();
            } catch (IllegalMonitorStateException e) {
                e.printStackTrace();
            } finally {
                NECESSARY_INIT_LOCK.unlock();
            }
        }
    }

    /**
     * Lets startInit and finishInit run only on the main looper's thread, so the lock is taken and
     * released by the same owner.
     */
    private static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Only main thread can call this method.");
        }
    }
}
