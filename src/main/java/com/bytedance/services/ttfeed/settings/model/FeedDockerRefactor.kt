/*
 * Holds two integer flags read from the settings keys docker_refactor and use_networkutil_fast,
 * both 0 by default; create returns a fresh instance with those defaults.
 */
package com.bytedance.services.ttfeed.settings.model

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class FeedDockerRefactor : IDefaultValueProvider<FeedDockerRefactor> {

    @SerializedName("docker_refactor")
    var useNewArticleDocker: Int = 0

    @SerializedName("use_networkutil_fast")
    var useNetworkUtilFast: Int = 0

    override fun create(): FeedDockerRefactor {
        return FeedDockerRefactor()
    }
}
