/*
 * Plugs into an init task to configure the Godzilla.Builder it is given. before registers a fixed
 * set of plugins, one of which also receives a CrashInfoProvider and the application context. hook
 * returns false and after does nothing. CrashInfoProvider supplies three things: the update
 * version code read via AppMetaData, the version name from AppInfo, and a list built from the
 * crash portraits in AdGodzillaSettings. The settings are read again on every call to c().
 */
package com.bytedance.ad.thirdpart.godzilla

import com.bytedance.ad.settings.AdGodzillaSettings
import com.bytedance.ad.utils.AppMetaData
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.settings.e
import com.bytedance.platform.godzilla.Godzilla
import com.bytedance.platform.godzilla.common.c
import com.bytedance.platform.godzilla.crash.d.d
import com.bytedance.platform.godzilla.crash.d.f
import com.bytedance.platform.godzilla.crash.d.h
import com.bytedance.platform.godzilla.crash.d_2
import com.ss.android.init.tasks.GodzillaInitTaskHook

class GodzillaInitHook : GodzillaInitTaskHook {
    override fun hook(): Boolean {
        return false
    }

    /**
     * The addPlugin calls are chained, so the plugins are registered in the order written.
     */
    override fun before(config: Godzilla.Builder) {
        config.addPlugin(d()).
            addPlugin(f()).
            addPlugin(com.bytedance.platform.godzilla.crash.a.a_2()).
            addPlugin(com.bytedance.platform.godzilla.crash.d.a_2()).
            addPlugin(com.bytedance.platform.godzilla.crash.c_2()).
            addPlugin(d_2(LaunchApplication.sApplication)).
            addPlugin(com.bytedance.platform.godzilla.sysopt.g(0x80000)).
            addPlugin(com.bytedance.platform.godzilla.crash.d.h(com.bytedance.ad.thirdpart.godzilla.GodzillaInitHook.CrashInfoProvider(), LaunchApplication.getContext()))
    }

    override fun after() {

    }

    class CrashInfoProvider : h.a_2 {
        override fun a(): Int {
            // Reads the integer stored under UPDATE_VERSION_CODE for the application through
            // AppMetaData.
            return AppMetaData.getMetaDataInt(
                LaunchApplication.sApplication,
                "UPDATE_VERSION_CODE"
            )
        }

        override fun b(): String {
            return AppInfo.getInstatnce().versionName
        }

        override fun c(): MutableList<c> {
            // Builds a new list on every call. When the settings hold no crash portraits, the list
            // comes back empty.
            val crashConfig = mutableListOf<c>()
            val crashSettings = e.a(AdGodzillaSettings::class.java).adGodzillaSettings
            crashSettings.crashPortraits?.apply {
                this.forEach {
                    // Copies the nine fields of each portrait one to one into a new entry and
                    // keeps the settings' order. For example, two portraits give two entries.
                    crashConfig.add(com.bytedance.platform.godzilla.common.c().apply {
                        this.a = it.processName
                        this.b = it.clazzName
                        this.c = it.methodName
                        this.d = it.threadName
                        this.e = it.appVersion
                        this.f = it.updateVersion
                        this.g = it.detailMessage
                        this.h = it.throwableClassName
                        this.i = it.osVersion
                    })
                }

            }

            return crashConfig
        }

        /**
         * Does nothing with the entry it receives.
         */
        override fun a(c: c) {
        }

    }
}
