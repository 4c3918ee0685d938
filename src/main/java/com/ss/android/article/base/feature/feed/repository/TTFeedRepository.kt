/*
 * Feed repository that connects a lazily built PagingDataProvider to an in-memory, item-keyed
 * repository base class. The provider is created the first time dataProvider is read. It is then
 * bound to the query arguments and concern id and told to send its pending events. The LiveData
 * getters, getFeedListData and the data source factory all read through dataProvider, so whichever
 * runs first triggers that setup. The executor that runs paging work is chosen from the feed
 * settings when the repository is constructed.
 */
package com.ss.android.article.base.feature.feed.repository

import android.arch.lifecycle.MutableLiveData
import com.bytedance.android.feedayers.model.DataList
import com.bytedance.android.feedayers.model.FeedConfig
import com.bytedance.android.feedayers.repository.memory.item.WithMemoryByItemRepository
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.feed.FeedDataArguments
import com.bytedance.article.feed.data.FeedTempDataStateObject
import com.bytedance.article.feed.data.PagingDataProvider
import com.bytedance.article.feed.data.TempReceivedData
import com.bytedance.frameworks.core.thread.TTPriority
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.ttfeed.settings.TTFeedAppSettings
import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class TTFeedRepository(
    private val argus: FeedDataArguments,
    private val concernId: Long)
    : WithMemoryByItemRepository<CellRef>(backgroundExecutor()) {

    /**
     * The lazy block runs once per repository, and it applies bindQueryParams and the concern id
     * before calling sendPendingEvents.
     */
    val dataProvider by lazy {
        getFeedDataProvider().apply {
            bindQueryParams(argus)
            mConcernId.set(concernId)
            sendPendingEvents()
        }
    }


    /**
     * Subclasses can override this to supply a different provider. The code here calls it only
     * once, from the lazy dataProvider block.
     */
    open fun getFeedDataProvider() = PagingDataProvider()

    override fun getFeedListData(feedConfig: FeedConfig): DataList<CellRef> {
        // Stores the config on the base class before it builds the snapshot of status and
        // refresh-all flag.
        config = feedConfig
        val needRefreshAll = dataProvider.getNeedRefreshAll()
        val statusObject = dataProvider.getFeedStatus()
        return DataList<CellRef>(
            statusObject, needRefreshAll
        )
    }

    fun getTempListData(): MutableLiveData<FeedTempDataStateObject> {
        return dataProvider.tempLiveData
    }

    val sourceLiveData: MutableLiveData<List<CellRef>>
        get() = dataProvider.sourceData

    fun getReceivedLiveData(): MutableLiveData<TempReceivedData> {
        return dataProvider.receivedData
    }

    override fun getDataSourceFactory() = TTFeedDataSourceFactory(dataProvider)

    companion object {
        private var BACKGROUND_EXECUTOR: Executor? = null

        // Shared pool when recycler-pool sync is enabled, otherwise a new pool per call
        fun backgroundExecutor(): Executor {
            // The setting is read on every call, so its current value decides between the shared
            // pool and a new pool.
            val feedConfig = SettingsManager.obtain(TTFeedAppSettings::class.java).feedRefactorConfig
            return if (feedConfig.feedRecyclerViewPoolSync) {
                if (null == BACKGROUND_EXECUTOR) {
                    BACKGROUND_EXECUTOR = Executors.newFixedThreadPool(2,
                        FeedRepositoryThreadFactory(TTPriority.Priority.NORMAL, "tt-feed-thread-"))
                }
                BACKGROUND_EXECUTOR!!
            } else {
                Executors.newFixedThreadPool(2)
            }
        }
    }

}
