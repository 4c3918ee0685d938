/*
 * Copies debug settings from a private key-value store named "debug_config" into EnvConfig fields
 * during startup. It first reads whether AnyDoor is enabled, treating a missing service as false,
 * and writes that flag into both this store and a separate SharedPreferences file. Then it reads
 * the small traffic switch and the app brand settings directly. Last, it parses two optional
 * "flag##value" entries through parseSwitchConfig to set the PPE and six-PPE fields. Fields backed
 * by absent keys get the stated defaults, except the PPE pairs, which keep their earlier values.
 */
package com.bytedance.ad.debug

import android.content.Context
import com.bytedance.ad.EnvConfig
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.storage.KevaSharedPreferences
import com.ss.android.anydoor.loader.AnyDoorLoader

object DebugToolConfig {
    @JvmStatic
    fun initDebugConfig() {
        // This single store instance serves both the AnyDoor write and all the reads below.
        val prefs = KevaSharedPreferences(LaunchApplication.sApplication, "debug_config", Context.MODE_PRIVATE)
        // AnyDoor 调试开关同步
        val anyDoorEnabled = AnyDoorLoader.getService()?.isEnabled(LaunchApplication.getContext()) ?: false
        // The same AnyDoor flag is mirrored under "switch_anydoor" into the "debug_tool_sp_key"
        // preferences file.
        LaunchApplication.getContext()
            .getSharedPreferences("debug_tool_sp_key", Context.MODE_PRIVATE).edit()
            .putBoolean("switch_anydoor", anyDoorEnabled)
            .apply()
        prefs.edit().putBoolean("switch_anydoor", anyDoorEnabled).apply()
        KevaSharedPreferences(LaunchApplication.sApplication, "debug_config", Context.MODE_PRIVATE)
        EnvConfig.smallTrafficTest = prefs.getBoolean("xiaoliu_test", false)
        EnvConfig.appBrandEnv = prefs.getBoolean(
            "app_brand_env",
            false
        )

        // Each app brand string falls back to an empty string when its key is missing.
        EnvConfig.appBrandTokenUid = prefs.getString(
            "app_brand_token_uid",
            ""
        )
        EnvConfig.appBrandTokenExpire = prefs.getString(
            "app_brand_token_expire",
            ""
        )
        EnvConfig.appBrandTokenPackage = prefs.getString(
            "app_brand_token_package",
            ""
        )
        EnvConfig.appBrandId = prefs.getString(
            "app_brand_id",
            ""
        )

        // Only values containing "##" are parsed. If the value is absent or has no separator, the
        // previous EnvConfig ppe fields are kept. The requests read the PPE switch as debugLogging
        // and its lane as imDomain (X-USE-PPE / X-TT-ENV headers).
        val rawPpe = prefs.getString("ppe_config", null)
        rawPpe?.let { config ->
            if (config.contains("##")) {
                parseSwitchConfig(config).run {
                    EnvConfig.debugLogging = first
                    EnvConfig.imDomain = second
                }
            }
        }

        // Uses the same rule as "ppe_config": only a value containing "##" updates sixPpeEnabled
        // and sixPpeName.
        val rawSixPpe = prefs.getString("fly_fish_six_ppe_key", null)
        rawSixPpe?.let { config ->
            if (config.contains("##")) {
                parseSwitchConfig(config).run {
                    EnvConfig.sixPpeEnabled = first
                    EnvConfig.sixPpeName = second
                }
            }
        }
    }

    // Parses "<flag>##<value>": the flag is on when it equals "1".
    fun parseSwitchConfig(config: String): Pair<Boolean, String?> {
        val list = config.split("##")
        // Example: "1##lane" gives (true, "lane"), "0##" gives (false, ""), and "1##a##b" splits
        // into three parts, so the value is null.
        return Pair(list[0] == "1", if (list.size == 2) list[1] else null)
    }
}
