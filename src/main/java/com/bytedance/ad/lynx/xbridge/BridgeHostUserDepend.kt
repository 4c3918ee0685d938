/*
 * Answers user-account queries for the bridge. login and logout each pass a PatchProxy check and
 * then show a short Toast naming the call. The getters return constant values without any lookup.
 * Only login and logout read quickRedirect.
 */
package com.bytedance.ad.lynx.xbridge

import android.app.Activity
import android.widget.Toast
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend

class BridgeHostUserDepend : IHostUserDepend {

    override fun login(activity: Activity, loginStatusCallback: IHostUserDepend.a_2, params: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(activity, loginStatusCallback, params), this, quickRedirect, false, 3869).isSupported) {
            return
        }
        // The given activity serves as the Toast context, and the method returns right after
        // show().
        Toast.makeText(activity, "login is called, but not implemented", Toast.LENGTH_SHORT).show()
    }

    override fun logout(activity: Activity, logoutStatusCallback: IHostUserDepend.b, params: Map<String, String>?) {
        if (PatchProxy.proxy(arrayOf(activity, logoutStatusCallback, params), this, quickRedirect, false, 3870).isSupported) {
            return
        }
        Toast.makeText(activity, "logout is called, but not implemented", Toast.LENGTH_SHORT).show()
    }

    /**
     * Neither this getter nor the ones below make a PatchProxy check, so quickRedirect cannot
     * redirect them.
     */
    override fun getAvatarURL(): String {
        return ""
    }

    override fun getBoundPhone(): String {
        return ""
    }

    override fun getNickname(): String {
        return ""
    }

    override fun getSecUid(): String {
        return ""
    }

    override fun getUniqueID(): String {
        return ""
    }

    override fun getUserId(): String {
        return ""
    }

    /**
     * Returns false on every call, whether or not login or logout has been called.
     */
    override fun hasLogin(): Boolean {
        return false
    }

    companion object {
        /**
         * Static target read only by login and logout.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
