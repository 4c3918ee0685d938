/*
 * Service hook that receives the settings config builder before it is built.
 */
package com.bytedance.mpaas.setting

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.settings.b

interface SettingsInitTaskHook:IService{
    fun before(builder: b.a_2)
}
