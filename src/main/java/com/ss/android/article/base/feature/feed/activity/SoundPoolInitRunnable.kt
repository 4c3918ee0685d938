/*
 * Shared singleton Runnable that calls SoundPoolHelper.inst().tryInit(), wrapped in a TraceUtil
 * section named SoundPoolHelper.
 */
package com.ss.android.article.base.feature.feed.activity

import com.bytedance.article.common.audio.SoundPoolHelper
import com.ss.android.article.base.utils.TraceUtil

/**
 * 初始化全局的soundPool
 */
internal object SoundPoolInitRunnable : Runnable {
    override fun run() {
        TraceUtil.beginSection("SoundPoolHelper")
        SoundPoolHelper.inst().tryInit()
        TraceUtil.endSection()
    }
}
