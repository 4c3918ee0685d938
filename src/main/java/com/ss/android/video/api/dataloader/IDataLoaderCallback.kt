/*
 * Receives callbacks from a video data loader: generic notifications, per-task cache progress,
 * JSON log records and per-video errors.
 */
package com.ss.android.video.api.dataloader

import org.json.JSONObject

interface IDataLoaderCallback {
    fun onNotify(what: Int, code: Long, parameter: Long, info: String?)
    fun onTaskProgress(key: String?, videoId: String?, path: String?, mediaSize: Long?,
                       cacheSize: Long?)

    fun onLogInfo(what: Int, logType: String?, log: JSONObject?)
    fun dataLoaderError(videoId: String?, errorType: Int)
}
