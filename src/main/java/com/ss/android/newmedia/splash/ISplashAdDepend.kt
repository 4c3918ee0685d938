/*
 * Declares a service contract for splash ad handling: SDK setup, app lifecycle notifications,
 * launching splash and preview activities, display-state queries and supplying the splash
 * fragment.
 */
package com.ss.android.newmedia.splash

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment

import com.bytedance.news.common.service.manager.IService

interface ISplashAdDepend : IService {

    fun getIsDisplayingAdNow(): Boolean

    fun hasSplashAdNow(): Boolean

    fun getAdDisplayTime(): Long

    fun initSplashAdSdk(context: Context)

    fun isSplashAdActivity(activity: Activity): Boolean

    fun onAppForeground()

    fun onAppBackground()

    fun onAppDestroy()

    fun startSplashAdActivity(context: Context)

    fun startSplashAdPreviewActivity(context: Context)

    fun canShowPreview(): Boolean

    fun callBackSplashAdById(adId: Long): Boolean

    /**
     * The empty-string default applies only to Kotlin callers; Java callers must pass source
     * explicitly.
     */
    fun sendSelectAdEvent(source: String = "")

    fun getSplashAdFragment(): Fragment

}
