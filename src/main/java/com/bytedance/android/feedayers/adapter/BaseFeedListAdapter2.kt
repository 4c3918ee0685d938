/*
 * Adapts a paged list of docker items to a RecyclerView. View creation, full and partial binding,
 * and recycling are all passed to the subclass's dockerManager together with the shared
 * dockerContext. An EmptyViewHolder stands in whenever no holder can be built, and every bind and
 * recycle path skips it. Scroll callbacks arrive from the owning fragment through the two open
 * hooks at the end.
 */
package com.bytedance.android.feedayers.adapter

import android.arch.paging.PagedList
import android.arch.paging.PagedListAdapter
import android.content.Context
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bytedance.android.feedayers.docker.DockerManager
import com.bytedance.android.feedayers.docker.EmptyViewHolder
import com.bytedance.android.feedayers.docker.IDockerContext
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.docker.ViewHolder
import com.bytedance.android.feedayers.repository.FeedRepository
import com.bytedance.android.feedayers.view.RecyclerViewPoolProvider
import com.bytedance.common.utility.collection.CollectionUtils
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView

abstract class BaseFeedListAdapter2<T : IDockerItem> constructor(
        protected val context: Context,
        protected var dockerContext: IDockerContext,
        diffItemCallback: DiffUtil.ItemCallback<T>
) : PagedListAdapter<T, ViewHolder<T>>(diffItemCallback) {
    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: FeedRepository<T>
    /**
     * Resolved from context on each access rather than cached.
     */
    protected val inflater: LayoutInflater
        get() = LayoutInflater.from(context)

    val dataList: PagedList<T>?
        get() = currentList


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        //能够预加载的
        consumePreload()
        // A null result from the manager falls back to an EmptyViewHolder for that viewType, so
        // creation never fails outright.
        @Suppress("UNCHECKED_CAST")
        return dockerManager.createViewHolder(inflater, parent, viewType) as ViewHolder<T>? ?: EmptyViewHolder(context, viewType)
    }

    protected open fun consumePreload() {
        // Only a context that implements RecyclerViewPoolProvider has its preloaded pool consumed;
        // any other context skips this step.
        if (context is RecyclerViewPoolProvider) {
            context.getRecyclerViewPool(false)?.consumePreloaded()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        if (holder is EmptyViewHolder) {
            return
        }
        // isFirst and isLast come from position. With itemCount 5, position 4 gives isLast true;
        // with a single item, both flags are true.
        onBindItemViewHolder(position, holder, position == 0, position == itemCount - 1)
    }


    protected open fun supportPartialUpdate() = true
    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        if (holder is EmptyViewHolder) {
            return
        }
        // An empty payload list means a full rebind through onBindItemViewHolder; otherwise the
        // payloads go straight to bindView for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            dockerManager.bindView(dockerContext, holder, getItem(position), position, payloads)
        }
    }


    protected open fun onBindItemViewHolder(position: Int, viewHolder: ViewHolder<T>, isFirst: Boolean, isLast: Boolean) {
        if (viewHolder is EmptyViewHolder) {
            return
        }
        dockerManager.bindView(dockerContext, viewHolder, getItem(position), position)
    }


    open fun doNotifyDataSetChanged() {
        //触发当前列表的刷新
        notifyDataSetChanged()
    }


    fun refresh(list: List<T>?) {
    }


    override fun getItemViewType(position: Int): Int {
        // An empty or absent list yields type 0, and so does a null item at that position, such as
        // a paged placeholder.
        return if (CollectionUtils.isEmpty(dataList))
            0
        else
            dataList!![position]?.viewType() ?: 0
    }


    /**
     * Returns -1 for a null item, a missing list, or an item that indexOf does not find.
     */
    fun getItemIndex(item: IDockerItem?): Int {
        return if (item == null)
            -1
        else
            dataList?.indexOf(item) ?: -1
    }


    override fun onViewRecycled(holder: ViewHolder<T>) {
        if (holder is EmptyViewHolder) {
            return
        }
        dockerManager.unbindView(dockerContext, holder)
    }

    abstract val dockerManager: DockerManager

    open fun onListScroll(recyclerView: ExtendRecyclerView, dx: Int, dy: Int) {
    }

    open fun onListScrollStateChanged(view: RecyclerView, scrollState: Int) {

    }

}
