/*
 * Holds global scheduler settings: an optional IO executor, a default executor that can be
 * replaced, and the root folder for drafts. threadPool falls back to DefaultThreadFactory's shared
 * pool, and setThreadPool(null) brings that fallback back.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.init

import android.os.Environment

import java.util.concurrent.ExecutorService

object SchedulerConfig {

    var ioThreadPool: ExecutorService? = null

        private var threadPoolInner: ExecutorService? = null

        val threadPool: ExecutorService
            get() {
                return threadPoolInner ?: DefaultThreadFactory.threadPool
            }

        fun setThreadPool(executorService: ExecutorService?) {
            threadPoolInner = executorService
        }

        /**
         * If the external storage lookup throws, a fixed /sdcard path is used instead; both values
         * end with "/" because draft paths are built by appending to this string.
         */
        var draftDirPath = runCatching {
                Environment.getExternalStorageDirectory().path + "/Android/data/com.ss.android.article.news/draft/publishscheduler/"
            }.getOrNull() ?: "/sdcard/Android/data/com.ss.android.article.news/draft/publishscheduler/"
}
