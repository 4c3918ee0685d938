/*
 * IService with a before callback that takes a c_2.a builder, and an after callback.
 */
package com.ss.android.init.tasks

import com.bytedance.news.common.service.manager.IService
import com.bytedance.push.c_2

interface PushInitTaskHook : IService {
    fun before(builder: c_2.a)
    fun after()
}
