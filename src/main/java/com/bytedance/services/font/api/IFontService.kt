/*
 * Declares a font service that stores an integer font size preference and registers listeners for
 * its changes.
 */
package com.bytedance.services.font.api

import com.bytedance.news.common.service.manager.IService

/**
 * 字体设置服务
 */
interface IFontService : IService {

    fun getFontSizePref(): Int

    fun setFontSizePref(pref: Int)

    fun registerFontSizeChangeListener(listener: FontSizeChangeListener?)

    fun unregisterFontSizeChangeListener(listener: FontSizeChangeListener?)
}
