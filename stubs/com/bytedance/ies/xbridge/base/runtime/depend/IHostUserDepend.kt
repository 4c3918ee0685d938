// Stand-in for the XBridge SDK's host account contract: log-in/out with status callbacks (a_2, b
// as the SDK names them) and the signed-in user's facts.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.app.Activity

interface IHostUserDepend {
    interface a_2 {
        fun onSuccess()
        fun onFail()
    }

    interface b {
        fun onSuccess()
        fun onFail()
    }

    fun login(activity: Activity, loginStatusCallback: a_2, params: Map<String, String>?)
    fun logout(activity: Activity, logoutStatusCallback: b, params: Map<String, String>?)
    fun getAvatarURL(): String
    fun getBoundPhone(): String
    fun getNickname(): String
    fun getSecUid(): String
    fun getUniqueID(): String
    fun getUserId(): String
    fun hasLogin(): Boolean
}
