/*
 * Keeps key-value settings in the ugc_project_mode_settings prefs, but only when UGCTools.isTest()
 * holds at first use. Otherwise reads return null and saves do nothing.
 */
package com.bytedance.ugc.glue.settings

import com.bytedance.ugc.glue.UGCSharePrefs
import com.bytedance.ugc.glue.UGCTools

object UGCProjectModeSettings {
    private val prefs: UGCSharePrefs? = if (UGCTools.isTest()) {
        UGCSharePrefs.get("ugc_project_mode_settings")
    } else {
        null
    }

    fun getSetting(key: String): String? {
        return prefs?.getString(key, null)
    }

    fun saveSetting(key: String, value: String?) {
        prefs?.let {
            // Saving an empty value removes the key rather than storing it.
            if (UGCTools.isEmpty(value)) {
                prefs.remove(key)
            } else {
                prefs.put(key, value!!)
            }
        }
    }
}
