package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService
import com.bytedance.platform.godzilla.Godzilla

/**
 * Lets the app change the crash-protection set-up of GodzillaInitTask: before() gets the builder
 * first, hook() true means the app registered everything itself, after() runs at the end.
 */
interface GodzillaInitTaskHook : IService {
    fun hook(): Boolean

    fun before(config: Godzilla.Builder)

    fun after()
}
