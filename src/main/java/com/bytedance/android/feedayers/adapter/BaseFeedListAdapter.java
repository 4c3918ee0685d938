/*
 * Adapts a list of feed items to RecyclerView by handing each row to a DockerManager that a
 * subclass supplies. Each item's viewType picks the docker, and creation, binding and recycling
 * all go through that manager with the shared IDockerContext. A holder the manager cannot serve
 * becomes an EmptyViewHolder, which is never bound or unbound. refresh replaces the backing list
 * and reports the change either as a DiffUtil diff or as one full reset.
 */
package com.bytedance.android.feedayers.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bytedance.android.feedayers.docker.DockerManager;
import com.bytedance.android.feedayers.docker.EmptyViewHolder;
import com.bytedance.android.feedayers.docker.IDockerContext;
import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.android.feedayers.docker.ViewHolder;
import com.bytedance.android.feedayers.view.FeedDiffCallback;
import com.bytedance.android.feedayers.view.FeedRecyclerViewPool;
import com.bytedance.android.feedayers.view.RecyclerViewPoolProvider;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFeedListAdapter<T extends IDockerItem> extends RecyclerView.Adapter<ViewHolder> {

    protected final Context mContext;

    protected IDockerContext mDockerContext;

    /**
     * Backing data for every row; getList returns this same instance, so edits made through it
     * change the rows without notifying the adapter.
     */
    protected final List<T> mList = new ArrayList<T>();

    protected LayoutInflater mInflater;

    public BaseFeedListAdapter(Context mContext, IDockerContext dockerContext) {
        this.mContext = mContext;
        this.mDockerContext = dockerContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Lets the context's shared pool consume its preloaded views before a new holder is
        // created.
        consumePreload();
        ViewHolder holder = getDockerManager().createViewHolder(mInflater, parent, viewType);
        // Falls back to a blank Space-backed holder so RecyclerView never receives null; later
        // bind and recycle calls skip it.
        return holder != null ? holder : new EmptyViewHolder(mContext, viewType);
    }

    /**
     * Only contexts that implement RecyclerViewPoolProvider take part; for any other context, or
     * when the pool is null, nothing happens.
     */
    protected void consumePreload() {
        if (mContext instanceof RecyclerViewPoolProvider) {
            FeedRecyclerViewPool recyclerViewPool = ((RecyclerViewPoolProvider) mContext).getRecyclerViewPool(false);
            if (recyclerViewPool != null) {
                recyclerViewPool.consumePreloaded();
            }
        }
    }

    /**
     * Final so subclasses customise binding through onBindItemViewHolder; in a 5-item list,
     * position 0 is passed as the first item and position 4 as the last.
     */
    @Override
    public final void onBindViewHolder(ViewHolder viewholder, int position) {
        if (viewholder == null || viewholder instanceof EmptyViewHolder) {
            return;
        }
        onBindItemViewHolder(position, viewholder, position == 0, position == getItemCount() - 1);
    }

    protected void onBindItemViewHolder(int index, ViewHolder viewholder, boolean isFirstItem, boolean isLastItem) {
        if (viewholder == null || viewholder instanceof EmptyViewHolder) {
            return;
        }
        // The index comes from RecyclerView and must be within mList; this base version ignores
        // the first and last flags.
        IDockerItem item = mList.get(index);
        this.getDockerManager().bindView(mDockerContext, viewholder, item, index);
    }

    /**
     * 刷新列表: 支持局部更新时按差异更新, 否则全量更新
     */
    public void refresh(List<T> itemList) {
        // The old contents are copied before mList is cleared, because DiffUtil needs both
        // snapshots and mList itself is about to change.
        ArrayList<T> oldList = new ArrayList<T>(mList);
        mList.clear();
        mList.addAll(itemList);
        ArrayList<T> newList = new ArrayList<T>(mList);

        // Subclasses that return false from supportPartialUpdate get one full notifyDataSetChanged
        // instead of a diff.
        if (!supportPartialUpdate()) {
            doNotifyDataSetChanged();
        } else {
            // Move detection is on; FeedDiffCallback decides which old and new items match, and
            // the resulting inserts, removals, moves and changes are sent to this adapter.
            DiffUtil.DiffResult diffresult = DiffUtil.calculateDiff(new FeedDiffCallback(oldList, newList), true);
            diffresult.dispatchUpdatesTo(this);
        }
    }

    /**
     * 不支持局部更新
     */
    public void doNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * 支持局部更新
     */
    protected boolean supportPartialUpdate() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields VIEW_TYPE_UNKNOWN (0); otherwise the item reports its own type,
        // which DockerManager uses to pick a docker.
        return CollectionUtils.isEmpty(mList) ? IDockerItem.VIEW_TYPE_UNKNOWN : mList.get(position).viewType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Empty hooks for subclasses that react to scrolling.
     */
    public void onListScrollStateChanged(final RecyclerView view, final int newState) {

    }

    public void onListScroll(ExtendRecyclerView view, int firstVisibleItem, int visibleItemCount) {

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder viewholder) {
        if (viewholder == null || viewholder instanceof EmptyViewHolder) {
            return;
        }
        // Lets the docker release whatever it attached during binding before the holder is reused.
        getDockerManager().unbindView(mDockerContext, viewholder);
    }

    public int getItemIndex(IDockerItem itemData) {
        // Matches by equals, so this returns the first equal item's index, or -1 if none matches.
        return mList.indexOf(itemData);
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * Each subclass supplies the manager that maps view types to dockers.
     */
    @NonNull
    public abstract DockerManager getDockerManager();
}
