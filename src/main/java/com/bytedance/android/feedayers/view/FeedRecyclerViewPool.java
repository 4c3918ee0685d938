/*
 * Shared view pool that only recycles view types on its permit list and can pre-create holders
 * through a preloader made by the subclass. Types are permitted through setFeedViewTypes or
 * addFeedViewType, each giving the type a cap of 5 holders by default, and web view types are
 * removed from a given list first. preload needs setParentForPreload to have been called and
 * creates the preloader lazily on first use.
 */
package com.bytedance.android.feedayers.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.bytedance.android.feedayers.FeedAyersInterceptor;
import com.bytedance.android.feedayers.docker.EmptyViewHolder;
import com.bytedance.android.feedayers.docker.IFeedDockerPreloader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FeedRecyclerViewPool extends SyncRecyclerViewPool {

    private static final int DEFAULT_FEED_VIEW_HOLDER_CACHE_SIZE = 5;

    protected RecyclerView mParent;

    protected IFeedDockerPreloader mDockerPreloader;


    /**
     * 从Feed传递下来的recyclableType中去除WebViewType。
     */
    private void removeUnrecyclableType(List<Integer> recyclableType) {
        if(recyclableType != null) {
            recyclableType.removeAll(FeedAyersInterceptor.WEB_VIEW_TYPES);
        }
    }

    private Set<Integer> permitTypes;

    public void setFeedViewTypes(List<Integer> recyclableType) {
        setFeedViewTypes(recyclableType, DEFAULT_FEED_VIEW_HOLDER_CACHE_SIZE);
    }

    /**
     * Mutates the caller's list and replaces the permit set, so types from earlier calls stop
     * being permitted; a null list changes nothing.
     */
    public void setFeedViewTypes(List<Integer> recyclableType, int maxRecycledViews) {
        if(recyclableType != null) {
            removeUnrecyclableType(recyclableType);
            permitTypes = new HashSet<>();

            for (int type : recyclableType) {
                permitTypes.add(type);
                setMaxRecycledViews(type, maxRecycledViews);
            }
        }
    }

    public void addFeedViewType(int type) {
        if(permitTypes == null) {
            permitTypes = new HashSet<>();
        }

        // A type that is already permitted keeps its existing cap.
        if(permitTypes.contains(type)) return;
        permitTypes.add(type);

        setMaxRecycledViews(type, DEFAULT_FEED_VIEW_HOLDER_CACHE_SIZE);
    }

    public void setParentForPreload(RecyclerView parent) {
        this.mParent = parent;
    }


    /**
     * Each entry of array maps a view type to how many holders to preload, so an entry of 3 to 2
     * asks for two holders of type 3. Without a parent it returns before building the preloader.
     */
    public void preload(Activity context, SparseIntArray array) {
        if(mParent == null) return;
        if(array != null) {
            if (mDockerPreloader == null) {
                mDockerPreloader = createDockerPreloader(this, mParent, context);
            }

            for (int i = 0, size = array.size(); i < size; i++) {
                int viewType = array.keyAt(i);
                int count = array.valueAt(i);
                mDockerPreloader.preload(viewType, count);
            }
        }
    }

    protected abstract IFeedDockerPreloader createDockerPreloader(FeedRecyclerViewPool pool, ViewGroup parent, Activity context);

    public abstract void preloadFeedFirstScreen(Activity context);

    private boolean isViewTypePermit(final int type) {
        return permitTypes != null && permitTypes.contains(type);
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(final int viewType) {
        // Unpermitted types return null, so the list creates a new holder instead of reusing one.
        if(isViewTypePermit(viewType)) {
            return super.getRecycledView(viewType);
        }
        return null;
    }

    @Override
    public void putRecycledView(final RecyclerView.ViewHolder scrap) {
        // Holders of unpermitted types and EmptyViewHolder instances are dropped rather than
        // stored.
        if(!isViewTypePermit(scrap.getItemViewType()) || scrap instanceof EmptyViewHolder) {
            return;
        }
        super.putRecycledView(scrap);
    }


    public void consumePreloaded() {
        if(mDockerPreloader != null) {
            mDockerPreloader.consumePreloaded();
        }
    }

    public void attachRecyclerView(android.support.v7.widget.RecyclerView recyclerView) {
    }
}
