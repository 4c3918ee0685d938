/*
 * Singleton ExtraDataDelegate for Article that adds no behaviour of its own. Parsing a single
 * field goes to the interface default, while parsing the whole object and extraction return true
 * without reading the JSON.
 */
package com.bytedance.android.ttdocker.article

import com.bytedance.article.common.feed.ExtraDataDelegate

import org.json.JSONObject

object CommonArticleDelegate : ExtraDataDelegate<Article> {

    override fun parse(article: Article?, obj: JSONObject?, fieldName: String): Boolean {
        return super.parse(article, obj, fieldName)
    }

    /**
     * Empty body, so nothing is added to obj.
     */
    override fun appendExtraData(article: Article?, obj: JSONObject?) {
    }

    override fun extract(article: Article?, obj: JSONObject?): Boolean {
        return true
    }

    override fun parse(article: Article?, obj: JSONObject?): Boolean {
        return true
    }

}
