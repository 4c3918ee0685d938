/*
 * Paging calls create each time it needs a new source. Each call builds a new ByItemDataSource and
 * publishes it through sourceLiveData, so observers can reach the current source.
 */
package com.bytedance.android.feedayers.repository.memory.item

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.DataSource
import com.bytedance.android.feedayers.docker.IDockerItem

open class ByItemDataSourceFactory<T : IDockerItem> : DataSource.Factory<String, T>() {
    val sourceLiveData: MutableLiveData<ByItemDataSource<T>> = MutableLiveData<ByItemDataSource<T>>()

    override fun create(): DataSource<String, T> {
        val source = ByItemDataSource<T>()
        // postValue delivers the source on the main thread later, so observers may see it only
        // after create has returned.
        sourceLiveData.postValue(source)
        return source
    }
}
