// Stand-in for the XBridge SDK's settings request key: the setting's name and its type.
package com.bytedance.ies.xbridge.base.runtime.model

class SettingKey(val key: String, val type: String)
