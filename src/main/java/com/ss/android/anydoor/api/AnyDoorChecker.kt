package com.ss.android.anydoor.api

import android.content.Context

/**
 * 任意门校验相关接口定义
 *
 */
interface AnyDoorChecker {

    /**
     * 任意门总开关
     */
    fun isEnabled(context: Context): Boolean

    /**
     * 指定名称的任意门开关
     */
    fun isEnabledFor(context: Context, name: String): Boolean
}
