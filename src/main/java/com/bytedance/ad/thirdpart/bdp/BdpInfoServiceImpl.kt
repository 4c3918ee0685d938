/*
 * Reports host app details: getHostInfo looks up the tracker service through ServiceManager, takes
 * the AppInfo instance, and wraps both in a new HostInfo. HostInfo answers each query either by
 * reading one of those two objects or by returning a fixed value. A HostInfo accepts a null
 * tracker when it is built, but the device id and install id getters then throw a
 * NullPointerException.
 */
package com.bytedance.ad.thirdpart.bdp

import android.os.Build
import android.os.SystemClock
import android.util.SparseArray
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpHostInfo
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

class BdpInfoServiceImpl : BdpInfoService {

    override fun getHostInfo(): BdpHostInfo {
        val appInfo = AppInfo.getInstatnce()
        val tracker = ServiceManager.getService(IBdtrackerService::class.java)
        return HostInfo(tracker, appInfo)
    }

    override fun isDebugMode(): Boolean {
        return AppInfo.getInstatnce().isApkDebuggable
    }


    class HostInfo internal constructor(private val tracker: IBdtrackerService?, private val appInfo: AppInfo) : BdpHostInfo {

        override fun getAppId(): String {
            return appInfo!!.aid
        }

        override fun getFileProvider(): String {
            return "com.bytedance.ad.crm.fileprovider"
        }

        override fun getPluginVersion(): String {
            return "0"
        }

        override fun getShortcutClassName(): String? {
            return null
        }

        /**
         * The type argument is ignored, so every type gets the tracker's one device id.
         */
        override fun getDeviceId(type: String?): String {
            return tracker!!.deviceId
        }

        /**
         * Example: channel local_test yields update, while any other value is returned unchanged.
         */
        override fun getChannel(): String {
            val channel = appInfo!!.channel
            return if ("local_test" == channel) {
                "update"
            } else {
                channel
            }
        }

        override fun getVersionName(): String {
            return appInfo!!.versionName
        }

        override fun getVersionCode(): String {
            return appInfo!!.versionCode
        }

        override fun getUpdateVersionCode(): String {
            return appInfo!!.updateVersionCode
        }

        override fun getInstallId(): String {
            return tracker!!.installId
        }

        override fun getFeedbackKey(): String {
            return "0"
        }

        override fun getAppName(): String {
            return "feiyu_app"
        }

        override fun getDevicePlatform(): String {
            return "Android"
        }

        override fun getOsVersion(): String {
            return Build.VERSION.SDK_INT.toString()
        }

        /**
         * Returns the first entry of the supported ABI list, which Android orders by preference.
         * Returns null when the list is absent or empty.
         */
        override fun getHostAbi(): String? {
            return if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS!!.size != 0) {
                Build.SUPPORTED_ABIS!![0]
            } else {
                null
            }
        }

        override fun getUaName(): String {
            return "android"
        }

        /**
         * Returns the time since boot at the moment of this call, not a value captured when the
         * host started.
         */
        override fun getHostStartUpElapsedRealtime(): Long {
            return SystemClock.elapsedRealtime()
        }

        override fun extraInfo(): SparseArray<String> {
            return SparseArray()
        }
    }
}
