/*
 * Sets up the debug tools and then, for debuggable builds only, may point EnvConfig at the boe
 * environment. In the mini-app process, the domain is the first line of boe_param.txt in the files
 * directory. In other processes, it is the boe_config value from the debug_config preferences,
 * split by DebugToolConfig.parseSwitchConfig into a flag and a domain.
 */
package com.ss.android.init.tasks

import android.content.Context
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.debug.DebugToolConfig
import com.bytedance.ad.utils.LogUtils
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.storage.KevaSharedPreferences
import com.tt.miniapphost.util.ProcessUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * 调试、boe相关初始化
 */
class EnvInitTask : InitTask() {

    override fun run() {
        initDebugTools()
        applyDebugConfig()
    }

    private fun applyDebugConfig() {
        // BOE
        if (AppInfo.getInstatnce().isApkDebuggable) {
            if (ProcessUtil.isMiniappProcess()) {
                val boeParam = readBoeParam()
                // If the file is absent or cannot be read, EnvConfig keeps its current values.
                if (boeParam != null) {
                    EnvConfig.useBoeEnv = true
                    EnvConfig.apiDomain = boeParam
                }
            } else {
                val spName = "debug_config"
                val countryKey = "boe_config"
                val context = LaunchApplication.sApplication
                val sp = KevaSharedPreferences(context, spName, Context.MODE_PRIVATE)
                val boeConfig = sp.getString(countryKey, null)
                // Values without "##" are ignored. Otherwise both fields are overwritten from the
                // parsed pair, so useBoeEnv may also be set to false.
                if (boeConfig != null && boeConfig.contains("##")) {
                    val values = DebugToolConfig.parseSwitchConfig(boeConfig)
                    EnvConfig.useBoeEnv = values.first
                    EnvConfig.apiDomain = values.second
                }
            }
        }
    }

    private fun initDebugTools() {
        DebugToolConfig.initDebugConfig()
    }

    /**
     * Returns null when the file does not exist, when it is empty (readLine hits end of stream) or
     * on an IOException; other exception types propagate to run.
     */
    private fun readBoeParam(): String? {
        try {
            val context = LaunchApplication.getContext()
            val file = File(context.filesDir, "boe_param.txt")
            if (!file.exists()) return null
            val fis = FileInputStream(file)
            val bf = BufferedReader(InputStreamReader(fis))
            return bf.readLine()
        } catch (e: IOException) {
            LogUtils.logException(e)
        }
        return null
    }
}
