/*
 * IService with before and after callbacks; before receives a b.a builder.
 */
package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService
import com.ss.android.agilelogger.b

interface ALogInitTaskHook : IService {
    fun after()

    fun before(builder: b.a)
}
