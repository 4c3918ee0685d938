/*
 * Recycled view pool whose overrides each hold the pool's write lock around the inherited call, so
 * clearing, capping, counting, taking and putting holders never overlap across threads. Subclasses
 * reach the lock through the protected fields.
 */
package com.bytedance.android.feedayers.view;

import android.support.v7.widget.RecyclerView;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SyncRecyclerViewPool extends RecyclerView.RecycledViewPool {

    /**
     * Non-fair lock; the read lock is available to subclasses, while every override here takes the
     * write lock.
     */
    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    protected ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    protected ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    @Override
    public void clear() {
        try {
            // The unlock sits in finally so an exception in the inherited call still releases the
            // lock.
            writeLock.lock();
            super.clear();
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void setMaxRecycledViews(int viewType, int maxRecycledViews) {
        try {
            writeLock.lock();
            super.setMaxRecycledViews(viewType, maxRecycledViews);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        try {
            writeLock.lock();
            return super.getRecycledViewCount(viewType);
        } finally {
            writeLock.unlock();
        }
    }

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
