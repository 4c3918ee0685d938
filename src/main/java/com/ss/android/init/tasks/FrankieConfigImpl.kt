/*
 * Supplies the IFrankieConfig implementation with app identity values and performs its patch
 * request. The identity getters read AppInfo. The device ID comes from an IBdtrackerService looked
 * up once when the object is built. executePatchRequest sends nothing until that service reports a
 * non-empty device ID. It then POSTs the caller's bytes to the server URL, after buildFrankieUrl
 * has appended device, app and OS query parameters.
 */
package com.ss.android.init.tasks

import android.app.Application
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bytedance.ad.utils.AdLogger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.frankie.IFrankieConfig
import com.bytedance.hotfix.common.utils.ProcessUtils
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.http.HttpClient

internal class FrankieConfigImpl(private val application: Application) : IFrankieConfig {

    /**
     * Resolved once at construction and may be null; every device ID read in this class goes
     * through this one reference.
     */
    private val bdtrackerService: IBdtrackerService? =
            ServiceManager.getService(IBdtrackerService::class.java)

    override fun getUpdateVersionCode(): String {
        return AppInfo.getInstatnce().updateVersionCode
    }

    override fun getAppId(): String {
        return AppInfo.getInstatnce().aid
    }

    override fun getDeviceId(): String {
        // Returns an empty string when the service is missing or has not produced an ID yet.
        return bdtrackerService?.deviceId ?: ""
    }

    override fun isMainProcess(): Boolean {
        return ProcessUtils.isMainProcess(application)
    }

    override fun getChannel(): String {
        return AppInfo.getInstatnce().channel
    }

    override fun getApplication(): Application {
        return application
    }

    @Throws(Exception::class)
    override fun executePatchRequest(requestType: Int, pluginConfigServerUrl: String, localPatchInfoBytes: ByteArray, contentType: String): String? {
        // TextUtils.isEmpty is true for both null and empty, so a missing service or an unloaded
        // device ID makes the request return null without any network call.
        if (TextUtils.isEmpty(bdtrackerService?.deviceId)) {
            return null
        }
        // Exceptions from the POST are not caught here and reach the caller, as the @Throws
        // declaration states; GZIP is passed as the compress type for the body.
        return HttpClient.executePost(
                requestType,
                buildFrankieUrl(pluginConfigServerUrl),
                localPatchInfoBytes,
                NetworkUtils.CompressType.GZIP,
                contentType)
    }

    private fun buildFrankieUrl(url: String): String {
        val res = Uri.parse(url)
        val newResBuilder = res.buildUpon()
        // Parameters are appended after any query the server URL already has, and an existing
        // parameter with the same name is not replaced.
        newResBuilder.appendQueryParameter("device_id", getDeviceId())
                .appendQueryParameter("channel", getChannel())
                .appendQueryParameter("aid", getAppId())
                .appendQueryParameter("device_platform", "android")
                .appendQueryParameter("os_api", Build.VERSION.SDK_INT.toString())
                .appendQueryParameter("version_code", AppInfo.getInstatnce().getVersionCode(LaunchApplication.getContext()))
                .appendQueryParameter(
                        "update_version_code",
                        getUpdateVersionCode()
                )

        try {
            var release = Build.VERSION.RELEASE
            // Release strings longer than ten characters are cut, so "12.1.0-beta-long" becomes
            // "12.1.0-bet"; any failure here is only logged, and os_version is then left out of
            // the URL.
            if (release != null && release.length > 10)
                release = release.substring(0, 10)
            newResBuilder.appendQueryParameter("os_version", release)
        } catch (e: Exception) {
            AdLogger.logError("FrankieInit", e.message)
        }

        return newResBuilder.build().toString()
    }
}
