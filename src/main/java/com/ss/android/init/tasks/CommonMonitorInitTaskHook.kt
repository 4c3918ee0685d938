/*
 * IService with paired callbacks: beforeInit and afterInit use a b.a_2 builder, beforeStart and
 * afterStart use a c.a_2 builder.
 */
package com.ss.android.init.tasks

import com.bytedance.apm.config.b
import com.bytedance.apm.config.c
import com.bytedance.news.common.service.manager.IService

interface CommonMonitorInitTaskHook : IService{

    fun beforeInit(builder: b.a_2)

    fun afterInit()

    fun beforeStart(builder: c.a_2)

    fun afterStart()
}
