/*
 * A process-wide registry of adapter creators: registerFeedComponentAdapter stores each creator,
 * and createFeedComponentAdapters asks every creator for a fresh adapter bound to the given
 * context. Creators are map keys with one shared placeholder value, so registering the same
 * creator twice keeps a single entry.
 */
package com.ss.android.article.base.feature.feed.docker.adapter

import com.bytedance.article.common.monitor.TLog
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import java.util.concurrent.ConcurrentHashMap

object AdapterDispatcherManager {

    private val TAG = "AdapterDispatcherManager"

    private val sObj = Any()

    private val feedComponentAdapters = ConcurrentHashMap<Creator<FeedComponentAdapter>, Any>()

    fun registerFeedComponentAdapter(creator: Creator<FeedComponentAdapter>){
        feedComponentAdapters[creator] = sObj
    }

    fun createFeedComponentAdapters(dockerContext: DockerListContext): MutableList<FeedComponentAdapter> {
        val desUseComponentAdapters = mutableListOf<FeedComponentAdapter>()
        // Iteration follows the concurrent map's internal order, not registration order, so
        // adapters must not depend on running before one another; creators returning null are
        // skipped and logged.
        feedComponentAdapters.forEach {
            val component = it.key.create(dockerContext)
            if(component != null){
                desUseComponentAdapters.add(component)
            }else{
                TLog.e(TAG, "it.key.create(dockerContext) == null")
            }
        }
        return desUseComponentAdapters
    }
}
