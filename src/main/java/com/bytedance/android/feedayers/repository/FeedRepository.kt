/*
 * Declares what a feed data source must provide: a fresh paged list on each refresh and a data
 * list built for a given feed configuration, along with three named repository kinds.
 */
package com.bytedance.android.feedayers.repository

import android.arch.paging.PagedList
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.model.DataList
import com.bytedance.android.feedayers.model.FeedConfig

interface FeedRepository<T : IDockerItem> {
    fun refreshAndGetPagedList(): PagedList<T>

    fun getFeedListData(feedConfig: FeedConfig): DataList<T>

    enum class Type {
        WITH_MEMORY_BY_ITEM,
        WITH_MEMORY_BY_PAGE,
        DB
    }
}
