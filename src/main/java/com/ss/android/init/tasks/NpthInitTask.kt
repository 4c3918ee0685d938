/*
 * Sets up Npth crash reporting for the current process and registers a callback that logs crashes
 * of every type. NpthCommonParams supplies the report context: app fields from AppInfoProvider,
 * plus device, user and session ids from IBdtrackerService, plugin info from IMorpheusService and
 * patch info from IFrankieService. Each of these service-backed getters returns null or 0 when its
 * service is missing.
 */
package com.ss.android.init.tasks

import android.text.TextUtils
import com.bytedance.crash.CrashType
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.Npth
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.frankie.IFrankieService
import com.bytedance.mpaas.logging.LogFacade
import com.bytedance.mpaas.morpheus.IMorpheusService
import com.bytedance.mpaas.utils.isDebug
import com.bytedance.news.common.service.manager.ServiceManager

class NpthInitTask : InitTask() {

    override fun run() {
        initNpth()
    }

    private fun initNpth() {
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        Npth.setCurProcessName(LaunchApplication.sProcessName)
        // The third argument is the negation of isDebug, so it is true for non-debug builds; the
        // two trailing true flags are passed as given.
        Npth.init(
            LaunchApplication.sApplication,
            NpthCommonParams(appInfoProvider),
            !LaunchApplication.sApplication.isDebug(),
            true,
            true
        )
        // CrashType.ALL covers every crash type. crashType and thread are passed to logCrash, but
        // only the title is used there.
        Npth.registerCrashCallback(
            { crashType, title, thread ->
                logCrash(crashType, title, thread)
            },
            CrashType.ALL
        )
    }

    /**
     * provider is captured once at construction. The other getters resolve their services again on
     * each call, so a service registered later is still picked up.
     */
    class NpthCommonParams internal constructor(private val provider: AppInfoProvider) :
        ICommonParams {

        override fun getPluginInfo(): MutableMap<String, Int>? {
            val service = ServiceManager.getService(IMorpheusService::class.java)
            return service?.getPluginInfoMap()
        }

        /**
         * Builds a new insertion-ordered map on every call, with keys in the order aid, channel,
         * release_build, app_version, version_code, update_version_code.
         */
        override fun getCommonParams(): MutableMap<String, Any> {
            val params = LinkedHashMap<String, Any>()
            params["aid"] = provider.getAid()
            params["channel"] = provider.getChannel()
            params["release_build"] = provider.getBuildVersion()
            params["app_version"] = provider.getVersionName()
            params["version_code"] = provider.getVersionCode()
            params["update_version_code"] = provider.getUpdateVersionCode()
            return params
        }

        override fun getDeviceId(): String? {
            val service = ServiceManager.getService(IBdtrackerService::class.java)
            return service?.getDeviceId()
        }

        /**
         * Returns 0 when the service is missing, the id is empty or the id is not a decimal Long.
         * For example, "12345" gives 12345L, while "abc" or the overflowing "99999999999999999999"
         * throw NumberFormatException and give 0L.
         */
        override fun getUserId(): Long {
            val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
                ?: return 0L

            val userId = bdtrackerService.getUserId()
            if (!TextUtils.isEmpty(userId)) {
                try {
                    return userId.toLong()
                } catch (e: NumberFormatException) {
                    return 0L
                }
            }

            return 0L
        }

        override fun getPatchInfo(): MutableList<String>? {
            val frankieService = ServiceManager.getService(IFrankieService::class.java)
            return frankieService?.getPatchInfo()
        }

        override fun getSessionId(): String? {
            val service = ServiceManager.getService(IBdtrackerService::class.java)
            return service?.getSessionId()
        }

    }

    companion object {

        private fun logCrash(
            crashType: CrashType,
            title: String?,
            thread: Thread?
        ) {
            // Only the title is logged, under the tag mPaaSInit; a null title is printed as
            // "null".
            LogFacade.logError("mPaaSInit", "crash :$title")
        }

    }

}
