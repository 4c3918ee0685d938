package com.bytedance.mpaas.utils

import android.content.Intent
import androidx.e.a.a_2
import com.bytedance.mpaas.app.LaunchApplication

object PrivacyUtils {

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = FrameworkSpHolder.frameworkSp.getBoolean("privacy_agreed", false)

    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        // commit() writes synchronously, so the flag is stored before the "privacy_agreed" Intent
        // is handed on.
        FrameworkSpHolder.frameworkSp.edit().putBoolean("privacy_agreed", agreed).commit()
        a_2.a(LaunchApplication.sApplication).a(Intent("privacy_agreed"))
    }

    @JvmStatic
    fun isPrivacySwitcherOn(): Boolean = MetaDataUtils.getMetaDataString("_mp_privacySwitcher", "false").toBoolean()
}
