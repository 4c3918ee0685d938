/*
 * Gives feed features a base class whose hooks all default to doing nothing, so a subclass
 * overrides only the events it cares about. FeedDispatcher calls each hook on every component in
 * turn.
 */
package com.ss.android.article.base.feature.feed.docker

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bytedance.android.feedayers.fragment.dispatch.BaseFeedComponent
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.article.dislike.model.DislikeDialogCallback

abstract class FeedComponent(private val mDockerContext: DockerListContext) : BaseFeedComponent<DockerListContext>(mDockerContext) {

    /**
     * Returns the same context object that was passed to the constructor, typed as
     * DockerListContext.
     */
    override fun getDockerContext(): DockerListContext {
        return mDockerContext
    }

    /**
     * The list is mutable and shared: a component may edit it in place, and components called
     * later see those edits.
     */
    open fun onProcessSourceData(sourceData: MutableList<CellRef>) {}

    open fun onArticleListReceived(newData: List<CellRef>, allData: List<CellRef>, responseContext: FeedResponseContext) {}

    open fun onNotifyFeedScrollState(view: FeedRecyclerView, state: Int) {}

    open fun onRefreshCompleted() {}

    open fun onSetAsPrimaryPage(isPrimary: Boolean) {}

    open fun onDislikeClick(isPre: Boolean, ref: CellRef?) {}

    open fun handleDislikeClick(activity: Activity, isDirect: Boolean, showTips: Boolean, viewRange: IntArray, anchor: View?, callback: DislikeDialogCallback?) {}

    open fun showNoDataView() {}

    open fun onItemClick(pos: Int, cellRef: CellRef) {}

    open fun onListScroll(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    open fun onScrollBottom(force: Boolean) {}
}
