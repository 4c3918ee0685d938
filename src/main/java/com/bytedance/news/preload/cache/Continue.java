/*
 * Acts as a pause gate shared between threads. Workers call checkIn and block there while the gate
 * is paused. pause only sets the flag, so it does not stop a thread that has already passed
 * checkIn. resume clears the flag and wakes every waiting thread. One ReentrantLock guards the
 * flag, and the condition waits on that same lock.
 */
package com.bytedance.news.preload.cache;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

class Continue {
    private boolean mPaused;
    private final ReentrantLock mPauseLock = new ReentrantLock();
    private final Condition mUnPaused = mPauseLock.newCondition();

    void checkIn(Thread thread) {
        mPauseLock.lock();
        try {
            // The loop re-checks the flag after every wake-up, so a spurious wake-up or a later
            // pause keeps the thread waiting.
            while (mPaused) {
                mUnPaused.await();
            }
        } catch (InterruptedException ie) {
            // An interrupt ends the wait early, even if the gate is still paused, and re-sets the
            // interrupt flag on the given thread.
            thread.interrupt();
        } finally {
            mPauseLock.unlock();
        }
    }

    void pause() {
        mPauseLock.lock();
        try {
            mPaused = true;
        } finally {
            mPauseLock.unlock();
        }
    }

    void resume() {
        mPauseLock.lock();
        try {
            mPaused = false;
            mUnPaused.signalAll();
        } finally {
            mPauseLock.unlock();
        }
    }
}
