/*
 * Base class for feed components that react to list adapter events. Every hook is an empty open
 * method, so a subclass overrides only the events it needs. The constructor keeps the docker
 * context and looks up its FeedController once, so both stay fixed for the adapter's life.
 */
package com.ss.android.article.base.feature.feed.docker.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.android.feedayers.docker.ViewHolder
import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.article.base.feature.feed.docker.FeedController

abstract class FeedComponentAdapter(dockerContext: DockerListContext) {

    protected val dockerContext: DockerListContext
    protected val feedController: FeedController?

    init {
        this.dockerContext = dockerContext
        // The lookup result is nullable and is never refreshed, so subclasses must check
        // feedController before each use.
        this.feedController = dockerContext.getController(FeedController::class.java)
    }

    /**
     * Default hooks do nothing; holder arguments come straight from the dispatcher and may be
     * null.
     */
    open fun beforeCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int){
    }

    open fun afterCreateViewHolder(
        viewHolder: ViewHolder<CellRef>?,
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int,
    ){
    }

    open fun beforeViewRecycled(holder: RecyclerView.ViewHolder?){

    }

    open fun afterViewRecycled(holder: RecyclerView.ViewHolder?){
    }

    open fun beforeBindItemViewHolder(position: Int, viewHolder: ViewHolder<CellRef>?,
                                            isFirst: Boolean, isLast: Boolean
    ){
    }

    open fun afterBindItemViewHolder(position: Int, viewHolder: ViewHolder<CellRef>?,
                                            isFirst: Boolean, isLast: Boolean
    ){
    }

    open fun onBindHeaderViewHolder(section: Int, holder: RecyclerView.ViewHolder, obj: Long){
    }

}
