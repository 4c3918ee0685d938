/*
 * Article delegate whose only work is copying the effective-play tracking URL list from the JSON
 * into the article; append and extract do nothing.
 */
package com.ss.android.ad

import com.bytedance.android.ttdocker.article.Article
import com.bytedance.article.common.feed.ExtraDataDelegate
import com.ss.android.common.util.UriParser

import org.json.JSONObject

object ADArticleDelegate : ExtraDataDelegate<Article> {
    override fun parse(t: Article?, obj: JSONObject?): Boolean {
        var value: String? = obj?.optString("mma_effective_play_track_url_list")
        // With a null article the assignment is skipped, and parse still reports success.
        t?.adMMAPlayTrackUrl = UriParser.parseTrackUrlStr(value)
        return true
    }

    override fun appendExtraData(t: Article?, extObj: JSONObject?) {
    }

    override fun extract(t: Article?, obj: JSONObject?): Boolean {
        return true
    }
}
