/*
 * Builds a bottom-sheet dialog on the app's current activity that lists every user-definable
 * permission the app has requested before. Each permission row has a switch that changes the grant
 * and reports the change through callback. The dialog registers an app lifecycle observer at
 * construction so that it dismisses itself when the app is destroyed. onCreate sets a fixed 340dp
 * content height and inserts a title bar whose back button closes the dialog. When no permission
 * qualifies, it shows a no-permission notice instead of the list.
 */
package com.tt.miniapp.permission

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bytedance.bdp.appbase.auth.contextservice.AuthorizationService
import com.bytedance.bdp.appbase.base.bdptask.ILifecycleObserver
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.titlebar.BdpTitleBar
import com.bytedance.bdp.appbase.util.ResUtils
import com.bytedance.bdp.bdpbase.util.UIUtils
import com.tt.miniapp.R
import com.tt.miniapp.view.AppbrandSwitch

import org.json.JSONObject

@SuppressLint("InflateParams")
class InteractAuthSettingDialog(val appContext: BdpAppContext, val callback: (JSONObject)-> Unit) :
    Dialog(appContext.getCurrentActivity(), R.style.bdp_auth_dialog_theme) {
    /**
     * Registered in init, before the dialog is shown, so an ON_DESTROY from the app closes it even
     * if onCreate has not run yet.
     */
    val mAppLifeCycle: ILifecycleObserver = object : ILifecycleObserver {
        override fun stateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event === Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        }
    }

    init {
        appContext.addLifeObserver(mAppLifeCycle)
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.microapp_m_activity_permission_setting)
        // 调整弹窗高度
        val rootView =
            findViewById<LinearLayout>(R.id.permission_setting_root)
        // The root's params are changed in place and assigned back so the view takes the new
        // height, converted from 340dp to pixels.
        val lp = rootView.layoutParams
        lp.height = UIUtils.dip2Px(context, 340f).toInt()
        findViewById<LinearLayout>(R.id.permission_setting_root)
            .layoutParams = lp
        // titleBar区域
        val config = BdpTitleBar.create(context) {
            BdpTitleBar.TitleBarConfig(
                backClickListener = {
                    dismiss()
                }
            )
        }
        config.setTitle(ResUtils.getString(R.string.microapp_m_settings), false)
        config.drawableStyle.setBackIconDrawable(
            ResUtils.getDrawable(
                R.drawable.bdp_lefterbackicon_titlebar_light_rtl
            )
        )
        config.setLeftViewState(BdpTitleBar.LeftViewState.BACK)
        config.setCapsuleContainerVisibility(false)
        config.setFeedbackIconVisibility(false)
        // Index 0 puts the title bar above the root's existing children.
        findViewById<LinearLayout>(R.id.permission_setting_root).addView(config, 0)
        findViewById<LinearLayout>(R.id.permission_setting_root)
            .background = ResUtils.getDrawable(R.drawable.microapp_m_interact_dialog_bg)
        //权限文案区域
        findViewById<TextView>(R.id.microapp_m_permission_tip).text =
            context.getString(R.string.microapp_m_brand_permission_tip, appContext.getAppInfo().appName)
            val authService = appContext.getService(AuthorizationService::class.java)
            val authorizeManager = authService.authorizeManager
            // Becomes true once any permission qualifies, and later decides whether the list or
            // the no-permission notice is shown.
            var hasPermission = false
            for (permission in authorizeManager.userDefinablePermissionList) {
                // Permissions that were never requested before get no row.
                if (authorizeManager.hasRequestedBefore(permission)) {
                    hasPermission = true
                    val itemContainer = findViewById<LinearLayout>(R.id.microapp_m_layout)
                    // Inflating with the container but without attaching gives the row the
                    // container's layout params; the row is added on the next line.
                    val itemView = layoutInflater.inflate(
                        R.layout.microapp_m_layout_permmsion_item, itemContainer, false
                    )
                    itemContainer.addView(itemView)
                    itemView.findViewById<TextView>(R.id.microapp_m_name).text = permission.getPermissionName(itemView.context)
                    val switchView = itemView.findViewById<AppbrandSwitch>(R.id.microapp_m_permission_switch)
                    switchView.tag = permission.permissionId
                    // The initial state is set before the listener is attached, so it does not
                    // reach callback.
                    switchView.setChecked(authorizeManager.isGranted(permission))
                    switchView.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked ->
                        val permissionId = buttonView.tag as Int
                        // The grant is stored before reporting; switching a row off sends
                        // authScope, status off and authStatus onSettingClick.
                        authorizeManager.setGranted(permissionId, isChecked)
                        val resultObject = JSONObject()
                        // A failing put is ignored, and callback still receives whatever fields
                        // were set.
                        try {
                            resultObject.put("authScope", permission.getPermissionScope())
                            resultObject.put("status", if (isChecked) "on" else "off")
                            resultObject.put("authStatus", "onSettingClick")
                        } catch (e: Throwable) {
                        }
                        callback.invoke(resultObject)
                    }
                }
            }

        if (!hasPermission) {
            UIUtils.setViewVisibility(findViewById<TextView>(R.id.microapp_m_no_permission_tip), View.VISIBLE)
            UIUtils.setViewVisibility(findViewById<ScrollView>(R.id.microapp_m_permission_scroll), View.GONE)
            findViewById<TextView>(R.id.microapp_m_no_permission_tip).text =
                context.getString(R.string.microapp_m_brand_no_permission_tip, appContext.getAppInfo().appName)
        }

        // Skipped when there is no window; otherwise the dialog is laid out full width at the
        // bottom with the bottom-dialog animation.
        window?.let { window ->
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(com.tt.miniapphost.R.style.microapp_i_BottomDialogAnimation)
        }
    }
}
