/*
 * Fans out feed data events to FeedDataComponent instances built from registered creators.
 * Creators are registered first, then creatorComponents instantiates them. Each dispatch method
 * reaches only the components built so far, in queue order.
 */
package com.bytedance.article.feed.data

import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext

import java.util.concurrent.ConcurrentLinkedQueue

class FeedDataProcessor {
    private val componentList = ConcurrentLinkedQueue<FeedDataComponent>()
    private val componentCreator = ConcurrentLinkedQueue<IDataComponentCreator>()

    fun registerComponent(creator: IDataComponentCreator) {
        componentCreator.offer(creator)
    }

    /**
     * Each call builds a fresh component for every creator and appends it, so calling twice
     * duplicates every component.
     */
    fun creatorComponents() {
        for (creator in componentCreator) {
            creator?.let {
                componentList.offer(it.create())
            }
        }
    }

    fun onProcessSourceData(sourceData: List<CellRef>) {
        for (handle in componentList) {
            handle.onProcessSourceData(sourceData)
        }
    }

    fun onArticleListReceived(newData: List<CellRef>, allData: List<CellRef>,
                              responseContext: FeedResponseContext) {
        for (handle in componentList) {
            handle.onArticleListReceived(newData, allData, responseContext)
        }
    }

    fun beforeQuery(mIsPullingToRefresh: Boolean, params: FeedQueryParams) {
        for (handle in componentList) {
            handle.beforeQuery(mIsPullingToRefresh, params)
        }
    }

}
