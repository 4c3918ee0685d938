/*
 * Builds two permission dialogs with CommonDialog.Builder: one whose message names the requested
 * permissions and one with a message the caller supplies. Both use the title "设置权限" and an OK
 * button "立即开启" that opens settings through SystemUtils.openNotificationPermissionSettings and
 * then dismisses. The cancel button only dismisses. The message path runs buildPermissionMessage,
 * which maps each permission through getPermissionLabel, drops repeated labels, and passes the
 * joined text to buildSettingsMessage. Every method checks PatchProxy first and skips its body
 * when the result is supported.
 */
package com.bytedance.ad.utils

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.widget.dialog.CommonDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.app.AppInfo

object PermissionDialogHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun showPermissionDialog(activity: FragmentActivity, permissions: Array<String>) {
        // Here the check is inverted: the builder chain runs only when the proxy result is not
        // supported.
        if (!PatchProxy.proxy(arrayOf<Any?>(activity, permissions), this, changeQuickRedirect, false, 4587).isSupported) {
            CommonDialog.Builder(activity)
                    .setTitle("设置权限")
                    .setMessage(buildPermissionMessage(permissions))
                    .setOkButton("立即开启", CommonDialog.DialogClickListener { openAppSettings(activity, it) })
                    .setCancelButton(CommonDialog.DialogClickListener { dismissDialog(it) })
                    .build()
        }
    }

    @JvmStatic
    private fun openAppSettings(activity: FragmentActivity, dialog: CommonDialog) {
        // Private static helpers pass null as the receiver and true to the proxy. The instance
        // methods pass this and false.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, dialog), null, changeQuickRedirect, true, 4583).isSupported) return
        SystemUtils.openNotificationPermissionSettings(activity)
        // Settings are opened first, and only then is the dialog dismissed.
        dialog.dismissAllowingStateLoss()
    }

    @JvmStatic
    private fun dismissDialog(dialog: CommonDialog) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialog), null, changeQuickRedirect, true, 4581).isSupported) return
        dialog.dismissAllowingStateLoss()
    }

    fun showGuideDialog(activity: FragmentActivity, guideMsg: String) {
        if (!PatchProxy.proxy(arrayOf<Any?>(activity, guideMsg), this, changeQuickRedirect, false, 4580).isSupported) {
            CommonDialog.Builder(activity)
                    .setTitle("设置权限")
                    .setMessage(guideMsg)
                    .setOkButton("立即开启", CommonDialog.DialogClickListener { openGuideSettings(activity, it) })
                    .setCancelButton(CommonDialog.DialogClickListener { dismissGuideDialog(it) })
                    .build()
        }
    }

    @JvmStatic
    private fun openGuideSettings(activity: FragmentActivity, dialog: CommonDialog) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, dialog), null, changeQuickRedirect, true, 4582).isSupported) return
        // Does the same as openAppSettings, but the guide dialog has its own helpers with their
        // own proxy ids.
        SystemUtils.openNotificationPermissionSettings(activity)
        dialog.dismissAllowingStateLoss()
    }

    @JvmStatic
    private fun dismissGuideDialog(dialog: CommonDialog) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialog), null, changeQuickRedirect, true, 4586).isSupported) return
        dialog.dismissAllowingStateLoss()
    }

    private fun buildPermissionMessage(permissions: Array<String>): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(permissions), this, changeQuickRedirect, false, 4588)
        if (result.isSupported) {
            return result.result as String
        }
        val actualRequestPermissions = permissions

        val requestTip = StringBuilder()
        // With a single permission, its label is used as is, even when the label maps to the empty
        // string.
        if (actualRequestPermissions.size == 1) {
            requestTip.append(getPermissionLabel(actualRequestPermissions[0]))
        } else {
            val permissionList = ArrayList<String>(actualRequestPermissions.size)
            // Example: [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA] gives the labels
            // 位置信息, 位置信息 and 相机. The second label is skipped, so once the trailing separator is
            // removed the tip reads "位置信息、相机".
            for (perm in actualRequestPermissions) {
                val label = getPermissionLabel(perm)
                // 相同的权限名只显示一次
                var appended = false
                // Linear search through permissionList. The list stores labels, so two different
                // permissions that share a label count as duplicates.
                for (item in permissionList) {
                    if (item == label) {
                        appended = true
                        break
                    }
                }

                if (appended) {
                    continue
                }

                permissionList.add(label)
                requestTip.append(label).append("、")
            }

            // Each appended label ends with the one-character "、", so deleting the last character
            // removes the trailing separator. The check stops a deletion on an empty builder when
            // the array is empty.
            if (requestTip.isNotEmpty()) {
                requestTip.deleteCharAt(requestTip.length - 1)
            }
        }

        return buildSettingsMessage(requestTip.toString())
    }

    private fun buildSettingsMessage(permission: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(permission), this, changeQuickRedirect, false, 4584)
        if (result.isSupported) {
            return result.result as String
        }
        // The app name comes from AppInfo. The text asks the user to enable the named permission
        // under Settings > Apps > app name > Permissions so related features work normally.
        return "在设置-应用-${AppInfo.getInstatnce().appName}-权限中开启$permission" + "权限，以正常使用相关功能";
    }

    private fun getPermissionLabel(permission: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(permission), this, changeQuickRedirect, false, 4585)
        if (result.isSupported) {
            return result.result as String
        }
        // Location and storage each map two permissions to one label, which lets the duplicate
        // check merge them. Any permission not listed maps to an empty string.
        return when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "位置信息"
            Manifest.permission.CAMERA -> "相机"
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> "存储空间"
            Manifest.permission.RECORD_AUDIO -> "麦克风"
            Manifest.permission.READ_CONTACTS -> "通讯录"
            else -> ""
        }
    }
}
