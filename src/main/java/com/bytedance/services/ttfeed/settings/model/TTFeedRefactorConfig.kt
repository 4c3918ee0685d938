/*
 * Holds two feed flags from settings, with use_paging defaulting to true and
 * feed_recycler_view_pool_sync to false; create returns a fresh instance with those defaults.
 */
package com.bytedance.services.ttfeed.settings.model

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class TTFeedRefactorConfig : IDefaultValueProvider<TTFeedRefactorConfig> {

    @SerializedName("use_paging")
    var usePaging = true

    @SerializedName("feed_recycler_view_pool_sync")
    var feedRecyclerViewPoolSync = false

    override fun create(): TTFeedRefactorConfig {
        return TTFeedRefactorConfig()
    }

}
