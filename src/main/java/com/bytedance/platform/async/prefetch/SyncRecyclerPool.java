/*
 * A RecycledViewPool whose clear, limit, count, take and put operations all hold the write lock of
 * one non-fair ReentrantReadWriteLock, so any two of them on the same pool exclude each other
 * across threads.
 */
package com.bytedance.platform.async.prefetch;

import android.support.v7.widget.RecyclerView;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SyncRecyclerPool extends RecyclerView.RecycledViewPool {

    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    protected ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    protected ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    @Override
    public void clear() {
        try {
            writeLock.lock();
            super.clear();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        try {
            writeLock.lock();
            super.setMaxRecycledViews(viewType, max);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Even this read-only count takes the write lock, so counts wait behind puts and takes.
     */
    @Override
    public int getRecycledViewCount(int viewType) {
        try {
            writeLock.lock();
            return super.getRecycledViewCount(viewType);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Taking a holder removes it from the pool, so it is locked like the other changes.
     */
    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        try {
            writeLock.lock();
            return super.getRecycledView(viewType);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        try {
            writeLock.lock();
            super.putRecycledView(scrap);
        } finally {
            writeLock.unlock();
        }
    }
}
