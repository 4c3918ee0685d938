/*
 * Abstract base for feed RecyclerView adapters over CellRef. It gives empty lifecycle, paging and
 * scroll hooks for subclasses to override. It tracks dismiss animators per item view, so a view
 * that is recycled mid-animation has its animator cancelled. Its list helpers edit the backing
 * list and send matching item notifications.
 */
package com.ss.android.article.base.feature.feed.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.android.feedayers.adapter.BaseFeedListAdapter;
import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.docker.ViewHolder;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;
import com.ss.android.article.base.feature.feed.docker.DockerContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public abstract class FeedCommonFuncListAdapter  extends BaseFeedListAdapter<CellRef> implements LifeCycleMonitor {
    /**
     * Keyed by item view; an entry is removed only through onDismissAnimEnd, and a concurrent map
     * is used because entries are added and removed from these callbacks.
     */
    private Map<View, Animator> mActiveAnimators = new ConcurrentHashMap<>();

    public FeedCommonFuncListAdapter(Context context, DockerContext dockerContext) {
        super(context, dockerContext);
    }


    public void updateFlingStatus(int newState, RecyclerView recyclerView) {
    }

    public void onSetAsPrimaryPage(boolean isBackUp) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onStop() {

    }

    public void onListScroll(ExtendRecyclerView recyclerView, int scrolled, int dy) {

    }


    public void onDismissAnimStart(View itemView, Animator animator) {
        mActiveAnimators.put(itemView, animator);
    }

    public void onDismissAnimEnd(View itemView) {
        mActiveAnimators.remove(itemView);
    }

    @Override
    public void onViewRecycled(@NotNull ViewHolder holder) {
        super.onViewRecycled(holder);
        View itemView = holder.itemView;
        // Cancels a dismiss animation still running on this view, so it does not carry on after
        // the view is rebound to another item.
        Animator existAnim = mActiveAnimators.get(itemView);
        if (existAnim != null) {
            existAnim.cancel();
        }
    }

    public int getItemRealIndex(IDockerItem entity) {
        return mList.indexOf(entity);
    }

    /**
     * Swaps the item in place and reports it as a removal followed by an insertion at the same
     * index; an item not in the list changes nothing.
     */
    public void changeItem(CellRef data, CellRef newData, boolean autoNotify) {
        List<CellRef> mData = getList();
        int index = getItemIndex(data);
        if (index >= 0) {
            mData.set(index, newData);
            notifyItemRemoved(index);
            notifyItemInserted(index);
        }
    }

    /**
     * The index is looked up before removing so the notification refers to the item's former
     * position.
     */
    public void removeItem(CellRef cellRef) {
        List<CellRef> mData = getList();
        int index = getItemIndex(cellRef);
        if (index >= 0) {
            mData.remove(cellRef);
            notifyItemRemoved(index);
        }
    }

    /**
     * A negative index is ignored; otherwise the item is inserted and the notification is sent.
     */
    public void addItem(int index, CellRef cellRef) {
        if (index >= 0) {
            getList().add(index, cellRef);
            notifyItemInserted(index);
        }
    }
}
