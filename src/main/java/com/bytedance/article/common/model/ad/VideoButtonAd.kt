/*
 * Extends CreativeAd with a non-serialized detail-view data slot and an empty dynamic-ad hook.
 */
package com.bytedance.article.common.model.ad

import android.content.Context
import android.widget.ImageView

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.ss.android.ad.model.CreativeAd
import com.ss.android.image.model.ImageInfo

import org.json.JSONObject

class VideoButtonAd(jsonObject: JSONObject) : CreativeAd(jsonObject) {
    @Transient
    var beautyDetailData: BeautyDetailAdData? = null

    override fun processDynamicAd(dynamicJson: JSONObject?) {
    }

    data class BeautyDetailAdData(
            var context: Context?,
            var feedAd: FeedAd?,
            var imagePosition: Int,
            var imageView: ImageView?,
            var imageInfo: ImageInfo?
    ) {
        /**
         * With a null feedAd the safe call yields null, which never equals "canvas", so false.
         */
        fun isCanvas(): Boolean {
            return "canvas" == feedAd?.style
        }

        fun isShowcase(): Boolean {
            return "showcase" == feedAd?.style
        }
    }
}
