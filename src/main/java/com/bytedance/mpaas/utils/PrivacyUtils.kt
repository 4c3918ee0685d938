/*
 * Stores the privacy consent flag in the framework preferences and reads the privacy switcher from
 * meta-data.
 */
package com.bytedance.mpaas.utils

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.mpaas.app.LaunchApplication

object PrivacyUtils {

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = FrameworkSpHolder.frameworkSp.getBoolean("privacy_agreed", false)

    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        // commit writes synchronously, so receivers of the local privacy_agreed broadcast read the
        // new value, and the broadcast is sent for both true and false.
        FrameworkSpHolder.frameworkSp.edit().putBoolean("privacy_agreed", agreed).commit()
        LocalBroadcastManager.getInstance(LaunchApplication.sApplication).sendBroadcast(Intent("privacy_agreed"))
    }

    @JvmStatic
    fun isPrivacySwitcherOn(): Boolean = MetaDataUtils.getMetaDataString("_mp_privacySwitcher", "false").toBoolean()
}
