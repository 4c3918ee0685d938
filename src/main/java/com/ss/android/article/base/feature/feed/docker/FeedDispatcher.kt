/*
 * Fans each feed event out to a fixed list of FeedComponent instances, calling the same hook on
 * each in list order and returning nothing. The list is given once at construction and is also
 * handed to BaseFeedDispatcher. With an empty list, every method does nothing. If one component
 * throws, the exception leaves the loop and later components are not called.
 */
package com.ss.android.article.base.feature.feed.docker

import android.app.Activity
import android.arch.lifecycle.LifecycleObserver
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bytedance.android.feedayers.fragment.dispatch.BaseFeedDispatcher
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.article.dislike.model.DislikeDialogCallback

class FeedDispatcher(feedComponents: List<FeedComponent>): BaseFeedDispatcher(feedComponents), LifecycleObserver {
    /**
     * Kept as List<FeedComponent> so the typed hooks below can be called directly on each entry.
     */
    private val feedComponents: List<FeedComponent> = feedComponents

    /**
     * Each component receives the same mutable list, so the order of feedComponents decides which
     * edits a later component sees. For example, if the first component removes a cell, the second
     * never sees it.
     */
    fun onProcessSourceData(sourceData: MutableList<CellRef>) {
        for (feedComponent in feedComponents) {
            feedComponent.onProcessSourceData(sourceData)
        }
    }

    fun onArticleListReceived(newData: List<CellRef>, allData: List<CellRef>, responseContext: FeedResponseContext) {
        for (feedComponent in feedComponents) {
            feedComponent.onArticleListReceived(newData, allData, responseContext)
        }
    }

    fun onNotifyFeedScrollState(view: FeedRecyclerView, state: Int) {
        for (feedComponent in feedComponents) {
            feedComponent.onNotifyFeedScrollState(view, state)
        }
    }

    fun onRefreshCompleted() {
        for (feedComponent in feedComponents) {
            feedComponent.onRefreshCompleted()
        }
    }

    fun onSetAsPrimaryPage(isPrimary: Boolean) {
        for (feedComponent in feedComponents) {
            feedComponent.onSetAsPrimaryPage(isPrimary)
        }
    }

    fun onDislikeClick(isPre: Boolean, ref: CellRef?) {
        for (feedComponent in feedComponents) {
            feedComponent.onDislikeClick(isPre, ref)
        }
    }

    /**
     * All components are called with the same arguments, including the callback; nothing here
     * limits how many of them respond.
     */
    fun handleDislikeClick(activity: Activity, isDirect: Boolean, showTips: Boolean, viewRange: IntArray, anchor: View?, callback: DislikeDialogCallback?) {
        for (feedComponent in feedComponents) {
            feedComponent.handleDislikeClick(activity, isDirect, showTips, viewRange, anchor, callback)
        }
    }

    fun showNoDataView() {
        for (feedComponent in feedComponents) {
            feedComponent.showNoDataView()
        }
    }

    fun onItemClick(pos: Int, cellRef: CellRef) {
        for (feedComponent in feedComponents) {
            feedComponent.onItemClick(pos, cellRef)
        }
    }

    fun onListScroll(recyclerView: RecyclerView, dx: Int, dy: Int) {
        for (feedComponent in feedComponents) {
            feedComponent.onListScroll(recyclerView, dx, dy)
        }
    }

    fun onScrollBottom(force: Boolean) {
        for (feedComponent in feedComponents) {
            feedComponent.onScrollBottom(force)
        }
    }
}
