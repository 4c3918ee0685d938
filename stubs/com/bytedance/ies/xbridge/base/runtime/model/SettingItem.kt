// Stand-in for the XBridge SDK's settings answer: a key with its value.
package com.bytedance.ies.xbridge.base.runtime.model

class SettingItem(val key: String, val value: Any?)
