// Stand-in for the XBridge SDK's host-facts contract: what the host app tells the bridge methods
// about itself (ids, versions, environment flags, settings).
package com.bytedance.ies.xbridge.base.runtime.depend

import android.app.Application
import com.bytedance.ies.xbridge.base.runtime.model.SettingItem
import com.bytedance.ies.xbridge.base.runtime.model.SettingKey

interface IHostContextDepend {
    fun getAppId(): Int
    fun getAppName(): String
    fun getApplication(): Application
    fun getChannel(): String
    fun getDeviceId(): String
    fun getPackageName(): String
    fun getSkinName(): String
    fun getSkinType(): String
    fun getUpdateVersion(): String
    fun getVersionName(): String
    fun isBoeEnable(): Boolean
    fun isDebuggable(): Boolean
    fun isPPEEnable(): Boolean
    fun getSettings(settingKeys: List<SettingKey>): List<SettingItem>
    fun getBoeChannel(): String
    fun getCurrentTelcomCarrier(): String
    fun getLanguage(): String
    fun getPPEChannel(): String
    fun isTeenMode(): Boolean
    fun getVersionCode(): Long
}
