/*
 * Carries per-list values on top of DockerContext: category, list and context type, impression
 * objects, share parameters and extra JSON. It is the single context object that each
 * FeedComponent is built with.
 */
package com.ss.android.article.base.feature.feed.docker

import android.content.Context
import android.support.v4.app.Fragment

import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.monitor.fps.FeedListMonitor
import com.ss.android.article.base.feature.app.impression.TTImpressionManager

import org.json.JSONObject

/**
 * WARNING: DO NOT ADD EXTRA FIELDS HERE !!!
 */
class DockerListContext(base: Context?, fragment: Fragment):DockerContext(base, fragment) {
    /**
     * Every field is mutable and starts as null or 0 until some caller assigns it.
     */
    var categoryName: String? = null
    var listType: Int = 0
    var contextType: Int = 0
    var impressionManager: TTImpressionManager? = null
    var impressionGroup: ImpressionGroup? = null
    var feedListMonitor: FeedListMonitor? = null // Do not set the field value !!!
    var tabName: String? = null
    var extJson: JSONObject? = null
    var shareCategoryName: String? = null
    var shareEnterFrom: String? = null
    var shareLogPbStr: String? = null
}
