/*
 * Process-wide entry point for sharing to the Maya app. init stores an api built from the app id,
 * and the support checks probe the installed Maya app in three steps. doShare validates state,
 * support and content before handing the request to that api. The caller's callback is kept in a
 * shared field that MayaShareActivity and MayaShareApiImpl read to report results, so init must
 * succeed before doShare or every share fails at once.
 */
package com.zalrinex.android.share_sdk

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import com.zalrinex.android.share_sdk.depend.IMayaShareApi
import com.zalrinex.android.share_sdk.entity.MayaMediaShareContent
import com.zalrinex.android.share_sdk.utils.MayaShareApiFactory
import kotlin.jvm.JvmStatic

object MayaShareSdk {

    private var api: IMayaShareApi? = null
    private var isInited = false
    /**
     * Holds only the callback of the latest doShare call; it is cleared when the calling
     * LifecycleOwner is destroyed, so any result arriving after that reaches no one.
     */
    var shareCallback: IMayaShareCallback? = null
        private set

    @JvmStatic
    fun init(appId: String?, needCheck: Boolean): Boolean {
        // A null or empty id returns false and leaves any earlier api and init flag unchanged;
        // each successful call replaces the api.
        return if (appId.isNotEmpty()) {
            api = MayaShareApiFactory.createMayaShareApi(appId!!, needCheck)
            isInited = true
            true
        } else false
    }

    @JvmStatic
    fun isMayaAppInstalled(context: Context): Boolean = api?.isMayaAppInstalled(context) ?: false

    @JvmStatic
    fun isSupportApi(context: Context): Boolean {
        // Checks run cheapest first: package present, then the entry activity's declared support
        // version, then whether that activity resolves and is exported.
        if (!isMayaAppInstalled(context)) {
            return false
        }
        if (!isMayaAppVersionSuppportShare(context)) {
            return false
        }
        return api?.isMayaSupportAPI(context) ?: false
    }

    @JvmStatic
    fun isMayaAppVersionSuppportShare(context: Context): Boolean {
        return try {
            // 分享入口 Activity 的 meta-data 中声明的 SDK 支持版本
            val version = context.packageManager.getActivityInfo(
                    ComponentName("my.maya.android",
                            "com.android.maya.business.share.api.MayaShareEntryActivity"), PackageManager.GET_META_DATA)?.let {
                // A missing entry activity throws and lands in the catch; a missing meta-data
                // bundle or key yields 0, which is below the threshold, so both cases report
                // false.
                it.metaData?.let {
                    it.getInt("maya_share_sdk_support_version")
                }
            } ?: 0
            version >= 20190301
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun doShare(context: Context, shareContent: MayaMediaShareContent, callback: IMayaShareCallback?) {

        // Each early exit reports failure to the passed callback directly, because it has not yet
        // been stored in shareCallback.
        if (!isInited) {
            callback?.onFailed()
            return
        }

        if (!isSupportApi(context)) {
            Log.d("MayaShareSdk", "maya share not support this api")
            callback?.onFailed()
            return
        }

        if (!shareContent.checkArgs()) {
            Log.d("MayaShareSdk", "check args error")
            callback?.onFailed()
            return
        }

        // The callback must be stored before api.onReq, because that call reports signature and
        // launch failures through shareCallback rather than through the parameter.
        shareCallback = callback
        recycleCallback(context)
        api?.onReq(context, shareContent)
    }

    @JvmStatic
    private fun recycleCallback(context: Context) {
        // Only LifecycleOwner contexts get cleanup; for others, such as an application context,
        // the callback stays until the next doShare replaces it.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onLifecycleDestroy() {
                    shareCallback?.let {
                        shareCallback = null
                    }

                    // The observer removes itself after the single destroy event, so the lifecycle
                    // keeps no reference to it.
                    context.lifecycle.removeObserver(this)
                }
            })
        }
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSourceName(context: Context, sourcePacketName: String?): String? {
        // Null or empty names return null; a package that is not installed makes
        // getApplicationInfo throw NameNotFoundException, which the caller must handle.
        return if (sourcePacketName.isNotEmpty()) {
            context.packageManager.let {
                it.getApplicationLabel(it.getApplicationInfo(sourcePacketName!!, PackageManager.GET_META_DATA)).toString()
            }
        } else null
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSourceIcon(context: Context, sourcePacketName: String?): Drawable? {
        // Same rules as getSourceName, returning the app icon instead of its label.
        return if (sourcePacketName.isNotEmpty()) {
            context.packageManager.let {
                it.getApplicationIcon(it.getApplicationInfo(sourcePacketName!!, PackageManager.GET_META_DATA))
            }
        } else null
    }

    @JvmStatic
    fun getVersionName(): String {
        // A fixed SDK version string, separate from the Maya app support version checked above.
        return "0.1.5"
    }
}
