/*
 * IService declaring before, which takes an h_2 config, and a no-argument after.
 */
package com.ss.android.init.tasks

import com.bytedance.applog.h_2

interface BdtrackerInitTaskHook : com.bytedance.news.common.service.manager.IService {
    fun before(config: h_2)

    fun after()
}
