/*
 * Serves an app context's UI requests: toasts, modals, action sheets and the leave-confirmation
 * setting. Every toast call goes through one lazily created ToastManager and is posted with
 * BdpPool.runOnMain. The current activity is read inside the posted block, when it runs. Modals
 * and action sheets are passed to the host BdpHostBaseUIService and need a current activity;
 * without one they return an internal-error result. Turning the alert on first asks the host
 * service, then records the config in AlertBeforeUnloadConfigService. Turning it off only clears
 * that record.
 */
package com.bytedance.bdp.appbase.ui.contextservice

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService
import com.bytedance.bdp.appbase.context.service.operate.sync.BaseOperateResult
import com.bytedance.bdp.appbase.service.protocol.ui.ResultCallback
import com.bytedance.bdp.appbase.ui.AlertBeforeUnloadConfigService
import com.bytedance.bdp.appbase.ui.toast.BdpToast
import com.bytedance.bdp.appbase.ui.toast.BdpToastService
import com.bytedance.bdp.appbase.ui.toast.ToastManager
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.defaults.ui.BdpHostBaseUIService
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpShowActionSheetCallback
import com.bytedance.bdp.serviceapi.defaults.ui.listener.BdpShowModalCallback
import com.bytedance.bdp.serviceapi.defaults.ui.model.AlertBeforeUnloadConfig
import com.bytedance.bdp.serviceapi.defaults.ui.model.BdpModalConfig

open class BasicUiService(val context: BdpAppContext) : ContextService<BdpAppContext>(context) {

    companion object {

        private const val TAG = "BasicUiService"
    }

    /**
     * Created on first use and shared by the show, hide and getHasMask calls, so hideToast and
     * getHasMask act on toasts shown through this service.
     */
    private val toastManager: ToastManager by lazy {
        ToastManager()
    }

    @JvmOverloads
    open fun showToast(title: String, duration: Long = 0L,
                       icon: String? = null) {
        showToast(null, title, duration, icon)
    }

    /**
     * 显示消息提示框
     */
    open fun showToast(source: String?, title: String,
                       duration: Long,
                       icon: String?) {
        showToast(source, title, duration, icon, null, false, null)
    }


    /**
     * The toast uses the current activity, or the application context when there is none. Its
     * container is the activity's decor view from getContainerView.
     */
    open fun showToast(source: String?, title: String, duration: Long,
                       icon: String?, iconPath: String?, mask: Boolean,
                       callback: ResultCallback?) {
        getAppContext().log.i(TAG, "#showToast title=$title mask=$mask")
        BdpPool.runOnMain {
            toastManager.showToast(context,
                    getAppContext().currentActivity ?: getAppContext().applicationContext,
                    title,
                    duration,
                    icon,
                    iconPath,
                    getContainerView(),
                    mask,
                    object : BdpToastService.CreateToastCallback {
                        // This does nothing beyond the interface's own onSucceed; only the
                        // no-argument onSucceed reaches the caller's callback.
                        override fun onSucceed(toast: BdpToast) {
                            super.onSucceed(toast)
                        }

                        override fun onSucceed() {
                            callback?.onSucceed()
                        }


                        // A failure from the toast manager reaches the caller as code 2 with the
                        // manager's message.
                        override fun onFailed(message: String) {
                            callback?.onFailed(2, message)
                        }
                    })
        }
    }

    /**
     * The passed activity is used only as the context, falling back to the application context.
     * The container view still comes from the current activity, and no result is reported.
     */
    open fun showToast(title: String, duration: Long, icon: String?, activity: Activity?) {
        getAppContext().log.i(TAG, "#showToast title=$title")
        BdpPool.runOnMain {
            toastManager.showToast(activity ?: getAppContext().applicationContext,
                    title,
                    duration,
                    icon,
                    getContainerView())
        }
    }

    fun showToast(toast: BdpToast) {
        BdpPool.runOnMain {
            // The current activity is read when the posted block runs, not when showToast is
            // called.
            toastManager.showToast(getAppContext().currentActivity, toast)
        }
    }

    /**
     * Returns null when there is no current activity, the activity has no window, or the decor
     * view is not a ViewGroup.
     */
    open fun getContainerView(): ViewGroup? {
        val activity = getAppContext().currentActivity
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView is ViewGroup) {
                    return decorView
                }
            }
        }
        return null
    }

    /**
     * Showing a modal
     */
    open fun showModal(modalConfig: BdpModalConfig, callback: BdpShowModalCallback): BaseOperateResult {
        getAppContext().log.i(TAG, "#showModal params=${modalConfig.params}")
        val activity = getAppContext().currentActivity
        // The OK result only means an activity was found and the host call was made. The user's
        // choice arrives later through the callback.
        return if (activity != null) {
            BdpManager.getInst().getService(BdpHostBaseUIService::class.java)
                    .showModal(activity, modalConfig, callback)
            BaseOperateResult.createOK()
        } else {
            BaseOperateResult.createInternalError("Activity is null, can't get current activity")
        }
    }


    /**
     * 显示提示框
     */
    open fun showActionSheet(
            params: String?, items: Array<String>?,
            callback: BdpShowActionSheetCallback?): BaseOperateResult {
        // The short form passes a null title and null cancelText.
        return showActionSheet(params, items, null, null, callback)
    }

    open fun showActionSheet(
            params: String?, items: Array<String>?, title: String?, cancelText: String?,
            callback: BdpShowActionSheetCallback?): BaseOperateResult {
        getAppContext().log.i(TAG, "#showActionSheet params=$params")
        val activity = getAppContext().currentActivity
        return if (activity != null) {
            BdpManager.getInst().getService(BdpHostBaseUIService::class.java)
                    .showActionSheet(activity, params, items, title, cancelText, callback)
            BaseOperateResult.createOK()
        } else {
            BaseOperateResult.createInternalError("Activity is null, can't get current activity")
        }
    }


    /**
     * 隐藏消息提醒
     */
    open fun hideToast() {
        getAppContext().log.i(TAG, "#hideToast")
        BdpPool.runOnMain {
            toastManager.hideToast()
        }
    }


    /**
     * This reads the manager directly on the caller's thread. A show that is still waiting to run
     * on the main thread is not reflected yet.
     */
    fun getHasMask(toastId: Int): Boolean {
        return toastManager.getHasMask(toastId)
    }

    /**
     * 设置离开时询问
     */
    open fun enableAlertBeforeUnload(context: BdpAppContext, title: String?, content: String?, cancelText: String?, callback: ResultCallback) {
        getAppContext().log.i(TAG, "#enableAlertBeforeUnload")
        val error = BdpManager.getInst().getService(BdpHostBaseUIService::class.java)
                .enableAlertBeforeUnload(title, content, cancelText)

        // A null or empty error string from the host counts as success; only then is the config
        // stored, marked as enabled.
        if (TextUtils.isEmpty(error)) {
            context.getService(AlertBeforeUnloadConfigService::class.java)
                    .setAlertBeforeUnloadConfig(AlertBeforeUnloadConfig(true, title, content, cancelText))
            callback.onSucceed()
        } else {
            // The error is non-empty on this path; the elvis operator only satisfies the nullable
            // type.
            callback.onFailed(2, error ?: "")
        }
    }

    /**
     * 设置不离开时询问
     */
    open fun disableAlertBeforeUnload() {
        getAppContext().log.i(TAG, "#disableAlertBeforeUnload")
        // The host service is not called here; only the stored config is cleared.
        context.getService(AlertBeforeUnloadConfigService::class.java).setAlertBeforeUnloadConfig(null)
    }


    /**
     * Nothing is torn down on destroy, including the toast manager.
     */
    override fun onDestroy() {

    }
}
