// Stand-in for the mini-app engine's authorization service of one app context: the permissions a
// user may switch in the settings sheet, and for each whether the mini-app asked for it and whether
// it is granted, kept per mini-app in SharedPreferences.
package com.bytedance.bdp.appbase.auth.contextservice

import android.content.Context
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService

class AuthorizationService(context: BdpAppContext) : ContextService<BdpAppContext>(context) {
    val authorizeManager = AuthorizeManager(context)

    class Permission(val permissionId: Int, private val name: String, private val scope: String) {
        fun getPermissionName(context: Context): String = name

        fun getPermissionScope(): String = scope
    }

    class AuthorizeManager(private val context: BdpAppContext) {
        val userDefinablePermissionList = listOf(
            Permission(11, "用户信息", "scope.userInfo"),
            Permission(12, "地理位置", "scope.userLocation"),
            Permission(13, "麦克风", "scope.record"),
            Permission(14, "摄像头", "scope.camera"),
            Permission(15, "通讯地址", "scope.address"),
            Permission(17, "相册", "scope.album")
        )

        private val prefs by lazy {
            context.getApplicationContext().getSharedPreferences("bdp_auth_" + context.getAppInfo().appId, Context.MODE_PRIVATE)
        }

        fun hasRequestedBefore(permission: Permission): Boolean = prefs.contains("granted_${permission.permissionId}")

        fun isGranted(permission: Permission): Boolean = prefs.getBoolean("granted_${permission.permissionId}", false)

        /** The user's answer to a request, or a switch in the settings sheet. */
        fun setGranted(permissionId: Int, granted: Boolean) {
            prefs.edit().putBoolean("granted_$permissionId", granted).apply()
        }
    }
}
