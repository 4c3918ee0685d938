/*
 * Holds the feed timeout read from the settings key feed_timeout, which defaults to 20; create
 * returns a fresh instance carrying that default.
 */
package com.bytedance.services.ttfeed.settings.model

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class NetWorkTimeOutModel : IDefaultValueProvider<NetWorkTimeOutModel> {

    @SerializedName("feed_timeout")
    var feedTimeOut = 20

    override fun create(): NetWorkTimeOutModel {
        return NetWorkTimeOutModel()
    }
}
