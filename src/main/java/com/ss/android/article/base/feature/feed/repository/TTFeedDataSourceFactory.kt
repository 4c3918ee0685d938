/*
 * Factory that builds a new TTFeedDataSource around one shared PagingDataProvider each time paging
 * asks for a source.
 */
package com.ss.android.article.base.feature.feed.repository

import android.arch.paging.DataSource
import com.bytedance.android.feedayers.repository.memory.item.ByItemDataSourceFactory
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.feed.data.PagingDataProvider

class TTFeedDataSourceFactory(private val dataProvider: PagingDataProvider) :
    ByItemDataSourceFactory<CellRef>() {
    override fun create(): DataSource<String, CellRef> {
        val source = TTFeedDataSource(dataProvider)
        // postValue delivers each new source to sourceLiveData observers on the main thread, even
        // when create runs on a background thread.
        sourceLiveData.postValue(source)
        return source
    }
}
