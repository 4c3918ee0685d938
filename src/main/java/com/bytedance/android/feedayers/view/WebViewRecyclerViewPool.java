/*
 * Pool that keeps web view item holders in its own locked storage and forwards every other type to
 * a global pool given at construction. Taking, putting, counting and capping are routed by whether
 * the type is in WEB_VIEW_TYPES, and clear empties both pools.
 */
package com.bytedance.android.feedayers.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.bytedance.android.feedayers.FeedAyersInterceptor;
import com.bytedance.android.feedayers.docker.EmptyViewHolder;

public class WebViewRecyclerViewPool extends SyncRecyclerViewPool {

    @NonNull
    private RecyclerView.RecycledViewPool globalPool;

    public WebViewRecyclerViewPool(@NonNull RecyclerView.RecycledViewPool globalPool) {
        this.globalPool = globalPool;
    }

    private boolean isWebViewType(int type){
        return FeedAyersInterceptor.WEB_VIEW_TYPES.contains(Integer.valueOf(type));
    }


    /**
     * Passed on only when the global pool is a FeedRecyclerViewPool; otherwise ignored.
     */
    public void setParentForPreload(RecyclerView parent) {
        if(globalPool instanceof FeedRecyclerViewPool) {
            ((FeedRecyclerViewPool)globalPool).setParentForPreload(parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        if(isWebViewType(viewType)) {
            return super.getRecycledView(viewType);
        }
        // Non-web types are served by the global pool under whatever rules it applies.
        return globalPool.getRecycledView(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // EmptyViewHolder instances are dropped before routing, so neither pool stores them.
        if(scrap instanceof EmptyViewHolder) {
            return;
        }
        if(isWebViewType(scrap.getItemViewType())) {
            super.putRecycledView(scrap);
        } else {
            globalPool.putRecycledView(scrap);
        }
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        if(isWebViewType(viewType)) {
            return super.getRecycledViewCount(viewType);
        }
        return globalPool.getRecycledViewCount(viewType);
    }

    @Override
    public void clear() {
        super.clear();
        globalPool.clear();
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        if(isWebViewType(viewType)) {
            super.setMaxRecycledViews(viewType, max);
        } else {
            globalPool.setMaxRecycledViews(viewType, max);
        }
    }
}
