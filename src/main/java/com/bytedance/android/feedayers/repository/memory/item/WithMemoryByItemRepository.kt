/*
 * Subclasses supply getFeedListData and may override getDataSourceFactory. The factory is built
 * once, lazily, on the first refresh and then reused. Each refreshAndGetPagedList call asks it for
 * a new data source and wraps that source in a new PagedList sized from config.
 */
package com.bytedance.android.feedayers.repository.memory.item

import android.arch.paging.PagedList
import android.os.Handler
import android.os.Looper
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.model.DataList
import com.bytedance.android.feedayers.model.FeedConfig
import com.bytedance.android.feedayers.repository.FeedRepository
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Builds paged lists from an in-memory item-keyed data source; pages are fetched on [diskIO]
 * and change notifications are delivered on the main thread.
 */
abstract class WithMemoryByItemRepository<T : IDockerItem>(private val diskIO: Executor = DISK_IO_EXECUTORS) :
    FeedRepository<T> {

    /**
     * Read on every refresh. When it is null, the defaults are page size 20, initial load 40 and
     * prefetch distance 3.
     */
    var config: FeedConfig? = null
    open fun getDataSourceFactory(): ByItemDataSourceFactory<T> {
        return ByItemDataSourceFactory()
    }

    companion object {
        const val THREAD_SIZE = 2
        /**
         * Shared by every repository that keeps the default diskIO argument; the two-thread pool
         * is created the first time one is constructed.
         */
        private val DISK_IO_EXECUTORS: Executor by lazy {
            Executors.newFixedThreadPool(THREAD_SIZE)
        }
    }

    /**
     * Lazy so the open getDataSourceFactory is not called while the base constructor runs, before
     * subclass state exists.
     */
    private val sourceFactory by lazy { getDataSourceFactory() }

    private val handler = Handler(Looper.getMainLooper())

    private val ioExecutor = Executor { diskIO.execute(it) }

    private val uiExecutor = Executor { handler.post(it) }

    override fun refreshAndGetPagedList(): PagedList<T> {
        // The initial load is twice the page size, so a pageSize of 10 loads 20 items first.
        // Placeholders are off, so the list holds only loaded items.
        val list = PagedList.Builder<String, T>(
            sourceFactory.create(), PagedList.Config.Builder().setPageSize(config?.pageSize ?: 20)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(config?.pageSize?.times(2) ?: 40)
                .setPrefetchDistance(config?.prefetchDistance ?: 3)
                .build()
        ).setNotifyExecutor(uiExecutor).setFetchExecutor(ioExecutor).build()
        return list
    }
}
