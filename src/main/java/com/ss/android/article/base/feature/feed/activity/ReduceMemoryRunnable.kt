/*
 * Shared singleton Runnable that calls FrescoUtils.clearMemoryCaches when run.
 */
package com.ss.android.article.base.feature.feed.activity

import com.ss.android.image.FrescoUtils

internal object ReduceMemoryRunnable : Runnable {
    override fun run() {
        FrescoUtils.clearMemoryCaches()
    }
}
