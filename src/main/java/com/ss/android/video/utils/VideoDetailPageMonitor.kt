/*
 * Debug-build timing helper: monitorStart records the current wall-clock time under a key, and
 * monitorEnd logs the milliseconds elapsed since then and drops that entry. Calls must pair start
 * before end for a key, and outside a debug channel both do nothing.
 */
package com.ss.android.video.utils

import android.content.Context
import android.util.Log
import com.bytedance.article.common.utils.DebugUtils
import com.ss.android.common.app.AbsApplication
import java.util.HashMap

const val TAG = "VIDEO_DETAIL_PAGE"

const val DETAIL_ACTIVITY_TOOL_BAR_STYLE = "DETAIL_ACTIVITY_TOOL_BAR_STYLE"

const val DETAIL_ACTIVITY_TITLE_BAR = "DETAIL_ACTIVITY_TITLE_BAR"

const val DETAIL_ACTIVITY_INFLATE_TS = "DETAIL_ACTIVITY_INFLATE_TS"

const val DETAIL_FRAGMENT_INFLATE_TS = "DETAIL_FRAGMENT_INFLATE_TS"

const val DETAIL_FRAGMENT_BANNER_HEADER = "DETAIL_FRAGMENT_BANNER_HEADER"

const val DETAIL_ALL_TS = "DETAIL_ALL_TS"

const val PERMISSION_EVENT = "PERMISSION_EVENT"

const val NEW_MEDIA_INFLATE = "NEW_MEDIA_INFLATE"

const val VIDEO_START_2_PREPARED = "VIDEO_START_2_PREPARED"

const val VIDEO_START_2_RENDER = "VIDEO_START_2_RENDER"

const val DETAIL_FRAGMENT_HEADER_FIRST_VIEW = "DETAIL_FRAGMENT_HEADER_FIRST_VIEW"

const val DETAIL_FRAGMENT_LONG_RELATED_HEADER = "DETAIL_FRAGMENT_LONG_RELATED_HEADER"

/**
 * Pending start times by key; an entry lives only between a start and its matching end.
 */
private val sTimeStampMap = HashMap<String, Long>()

/**
 * Evaluated once, when this file's top-level state is first initialised, so the debug check is not
 * repeated per call.
 */
private val isDebug = DebugUtils.isDebugChannel(AbsApplication.getInst() as Context)

fun monitorStart(key:String) {
    // A second start for the same key overwrites the first timestamp.
    if (isDebug) sTimeStampMap[key] = System.currentTimeMillis()
}

fun monitorEnd(key:String) {
    // An end with no pending start logs nothing; e.g. a start at 1000 ms and an end at 1250 ms
    // logs "key: 250".
    if (isDebug && key in sTimeStampMap) Log.d(TAG,
            "$key: ${System.currentTimeMillis() - (sTimeStampMap.remove(key) ?: 0L)}")
}
