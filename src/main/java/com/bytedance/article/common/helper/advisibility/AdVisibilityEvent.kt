/*
 * Groups two plain event payloads: one with a nullable FeedAd, one with an ad id.
 */
package com.bytedance.article.common.helper.advisibility

import com.bytedance.article.common.model.ad.feed.FeedAd

/**
 * 广告展示相关事件
 */
class AdVisibilityEvent {

    class AdShowOverEvent(
        val feedAd: FeedAd?
    )

    class AdShowEvent(
        val adId: Long
    )
}
