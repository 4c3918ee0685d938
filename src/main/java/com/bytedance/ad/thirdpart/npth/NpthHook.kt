/*
 * hook() runs init and returns true, while before and after do nothing. init makes two j_2.a calls
 * on LaunchApplication fields, the second with a NpthConfigProvider, then registers
 * NpthCrashCallback for CrashType.ALL. NpthConfigProvider calls d.a for the matching service on
 * every query rather than caching, so an absent service yields null or 0.
 */
package com.bytedance.ad.thirdpart.npth

import android.text.TextUtils
import com.bytedance.crash.CrashType
import com.bytedance.crash.f_2
import com.bytedance.crash.g_2
import com.bytedance.crash.j_2
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.frankie.IFrankieService
import com.bytedance.mpaas.morpheus.IMorpheusService
import com.bytedance.mpaas.utils.a
import com.bytedance.news.common.service.manager.d
import com.ss.android.init.tasks.NpthInitTaskHook

class NpthHook : NpthInitTaskHook {
    override fun hook(): Boolean {
        init()
        return true
    }

    override fun after() {
    }

    override fun before() {
    }

    private fun init() {
        //获取provider
        val appInfoProvider = d.a(AppInfoProvider::class.java)

        //npth init
        j_2.a(LaunchApplication.c)
        // The third argument is the negation of a.a applied to the same LaunchApplication.b_3; the
        // last two are fixed at true.
        j_2.a(LaunchApplication.b_3,
                NpthConfigProvider(appInfoProvider),
                !a.a(LaunchApplication.b_3),
                true,
                true)

        j_2.a(NpthCrashCallback, CrashType.ALL)
    }

    private class NpthConfigProvider(private val provider: AppInfoProvider) : f_2 {
        override fun a(): Map<String, Any> {
            // LinkedHashMap keeps the keys in the order they are written here.
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["aid"] = provider.aid
            map["channel"] = provider.channel
            map["release_build"] = provider.buildVersion
            map["app_version"] = provider.versionName
            map["version_code"] = provider.versionCode
            map["update_version_code"] = provider.updateVersionCode
            return map
        }

        override fun d(): String? {
            val bdtrackerService = d.a(IBdtrackerService::class.java)
            return bdtrackerService?.sessionId
        }

        override fun b(): String? {
            val bdtrackerService = d.a(IBdtrackerService::class.java)
            return bdtrackerService?.deviceId
        }

        /**
         * Returns 0 when the service is absent, the user id is null or empty, or it is not a whole
         * number: "42" gives 42, "abc" gives 0.
         */
        override fun c(): Long {
            val bdtrackerService = d.a(IBdtrackerService::class.java)
            if (bdtrackerService != null) {
                val userId = bdtrackerService.userId
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        return userId.toLong()
                    } catch (e: NumberFormatException) {
                        return 0
                    }
                }
            }
            return 0
        }

        /**
         * This and f() return null when their service is absent.
         */
        override fun e(): Map<String, Int>? {
            val iMorpheusService = d.a(IMorpheusService::class.java)
            return iMorpheusService?.getPluginInfoMap()
        }

        override fun f(): List<String>? {
            val iFrankieService = d.a(IFrankieService::class.java)
            return iFrankieService?.getPatchInfo()
        }

    }

    private object NpthCrashCallback : g_2 {
        /**
         * Passes "crash :" plus the message to com.bytedance.mpaas.c.a.d; a null message becomes
         * "crash :null", and type and thread go unused.
         */
        override fun a(type: CrashType, message: String?, thread: Thread?) {
            com.bytedance.mpaas.c.a.d("mPaaSInit", "crash :$message")
        }
    }

}
