/*
 * Runs app update checks and shows the upgrade dialog when a check reports status 1.
 * checkForUpdate picks a source code and a silent flag, and startUpdateCheck swaps in a new
 * UpgradeCheckCallback. The callback may start a pre-download, then shows the dialog either at
 * once or after the service's latency in seconds. UpgradeHelper.enabled is checked before every
 * dialog.
 */
package com.bytedance.ad.thirdpart.upgrade

import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.EnvConfig
import com.bytedance.ad.widget.dialog.UpdateCheckDialog
import com.bytedance.ad.widget.dialog.UpgradeDialog
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateService
import com.ss.android.update.l

object UpgradeChecker {
    /**
     * Holds the last listener so it can be removed from the service before the next check
     * registers a new one.
     */
    private var pendingListener: l? = null

    /**
     * Manual checks pass -1 with silent false; automatic checks pass -2 with silent true and are
     * skipped whenever EnvConfig.checkFirstRun() returns true.
     */
    fun checkForUpdate(manual: Boolean = false) {
        if (manual) {
            startUpdateCheck(-1, false)
        } else if (!EnvConfig.checkFirstRun()) {
            startUpdateCheck(-2, true)
        }
    }

    private fun startUpdateCheck(from: Int, silent: Boolean) {
        // If no UpdateService is registered, the check is dropped without notice.
        val updateService = ServiceManager.getService(UpdateService::class.java) ?: return
        pendingListener?.let { updateService.removeUpdateStatusListener(it) }
        pendingListener = createUpdateListener(updateService, from, silent)
        updateService.checkUpdate(from, pendingListener, silent)
    }

    private fun createUpdateListener(service: UpdateService, from: Int, silent: Boolean): l {
        return UpgradeCheckCallback(service, silent, from)
    }

    /**
     * The field named manual receives the silent flag: checkForUpdate(true) stores false here and
     * an automatic check stores true.
     */
    private class UpgradeCheckCallback(
        private val service: UpdateService,
        private val manual: Boolean,
        private val type: Int,
    ) : UpdateListenerAdapter() {
        override fun a(status: Int) {
            // Only status 1 leads on to the dialog; every other status is ignored.
            if (status == 1) {
                if (service.needPreDownload())
                    service.startPreDownload()
                dispatchUpdateCheck(manual, service, type)
            }
        }
    }

    private fun dispatchUpdateCheck(
        manual: Boolean,
        updateService: UpdateService,
        type: Int
    ) {
        // Waits only when latency is positive and the stored flag is true; a latency of 3 gives a
        // 3000 ms delay.
        if (updateService.latency > 0 && manual) {
            postDelayed({ runDelayedUpdateDialog(manual, updateService, type) }, updateService.latency * 1000L)
        } else {
            showUpdateDialog(manual, updateService, type)
        }
    }

    private fun runDelayedUpdateDialog(manual: Boolean, service: UpdateService, type: Int) {
        showUpdateDialog(manual, service, type)
    }

    private fun postDelayed(run: () -> Unit, time: Long) {
        // Handler() binds to the calling thread's Looper and throws if that thread has none.
        Handler().postDelayed(run, time)
    }

    private fun showUpdateDialog(manual: Boolean, service: UpdateService, type: Int) {
        // Checked when the dialog is about to show, so a delayed dialog is still suppressed if
        // prompts were turned off during the delay.
        if (!UpgradeHelper.enabled) return
        val updateConfig = ServiceManager.getService(IUpdateConfig::class.java) ?: return
        // A null at any step, from the config through d(), its a, and the referenced activity,
        // ends the call with no dialog.
        val activityProxy = updateConfig.updateConfig.d() ?: return
        val ref = activityProxy.a ?: return
        val activity = ref.get()
        if (activity?.isFinishing == false && activity is FragmentActivity) {
            val checkDialog = UpdateCheckDialog()
            checkDialog.shouldSkipShow(activity)
            val upgradeDialog = UpgradeDialog()
            upgradeDialog.showDialog(activity, manual)
            // Both dialogs are given to the service before showUpdateDialog is called.
            service.setCustomUpdateDialog(upgradeDialog, checkDialog)
            service.showUpdateDialog(type, activity, manual, null, null)
        }
    }

    /** Screens that must not be covered by an upgrade prompt turn prompts off while they show. */
    object UpgradeHelper {
        var enabled = true
            private set

        @JvmStatic
        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
