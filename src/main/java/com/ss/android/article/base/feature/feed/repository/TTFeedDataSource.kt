/*
 * Item-keyed paging source for CellRef feed entries with String keys. It keeps no state of its own
 * and passes the first load and each later page to the PagingDataProvider it was built with.
 */
package com.ss.android.article.base.feature.feed.repository

import android.arch.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.repository.memory.item.ByItemDataSource
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.feed.data.PagingDataProvider

class TTFeedDataSource(private val dataProvider: PagingDataProvider) : ByItemDataSource<CellRef>() {

    override fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<String>, callback: ItemKeyedDataSource.LoadInitialCallback<CellRef>) {
        dataProvider.loadInitial(params, callback)
    }

    override fun loadAfter(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<CellRef>) {

        // Appending a page goes through the provider's loadMore, which gets the same callback to
        // deliver its results.
        dataProvider.loadMore(params, callback)

    }

    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<CellRef>) {

    }
}
