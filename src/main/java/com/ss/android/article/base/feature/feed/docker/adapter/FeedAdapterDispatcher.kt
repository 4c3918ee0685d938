/*
 * Forwards each list-adapter event to a fixed list of feed component adapters, calling them in
 * list order with identical arguments. The list is supplied at construction and never changed
 * here. Whether a before hook really runs ahead of the host adapter's own work depends entirely on
 * the caller.
 */
package com.ss.android.article.base.feature.feed.docker.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.android.feedayers.docker.ViewHolder
import com.bytedance.android.ttdocker.cellref.CellRef

class FeedAdapterDispatcher(
    private val feedComponentAdapters: List<FeedComponentAdapter>
) {

    /**
     * An exception thrown by one component ends the loop, so components later in the list miss
     * that event.
     */
    fun beforeCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int){
        feedComponentAdapters.forEach {
            it.beforeCreateViewHolder(inflater, parent, viewType)
        }
    }

    /**
     * The holder is passed on unchecked and may be null, so each component must handle a null
     * holder.
     */
    fun afterCreateViewHolder(
        viewHolder: ViewHolder<CellRef>?,
        inflater: LayoutInflater,
        parent: ViewGroup, viewType: Int,
    ){
        feedComponentAdapters.forEach {
            it.afterCreateViewHolder(viewHolder, inflater, parent, viewType)
        }
    }

    fun beforeViewRecycled(holder: RecyclerView.ViewHolder?){
        feedComponentAdapters.forEach {
            it.beforeViewRecycled(holder)
        }
    }

    fun afterViewRecycled(holder: RecyclerView.ViewHolder?){
        feedComponentAdapters.forEach {
            it.afterViewRecycled(holder)
        }
    }

    /**
     * position, isFirst and isLast are forwarded unchanged; nothing here checks that they agree
     * with each other.
     */
    fun beforeBindItemViewHolder(position: Int, viewHolder: ViewHolder<CellRef>?,
                                 isFirst: Boolean, isLast: Boolean
    ){
        feedComponentAdapters.forEach {
            it.beforeBindItemViewHolder(position, viewHolder, isFirst, isLast)
        }
    }

    fun afterBindItemViewHolder(position: Int, viewHolder: ViewHolder<CellRef>?,
                                isFirst: Boolean, isLast: Boolean
    ){
        feedComponentAdapters.forEach {
            it.afterBindItemViewHolder(position, viewHolder, isFirst, isLast)
        }
    }

    fun onBindHeaderViewHolder(section: Int, holder: RecyclerView.ViewHolder, obj: Long){
        feedComponentAdapters.forEach {
            it.onBindHeaderViewHolder(section, holder, obj)
        }
    }

}
