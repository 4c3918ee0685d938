/*
 * Keeps one activity, the latest popup list and the current module id in a singleton, and shows at
 * most one popup per list. setDialogData stores a new list and clears the shown flag.
 * tryShowDialog takes the first alert whose module list contains the target id, displays it on the
 * stored activity and reports it as read. setActivity must be called first, or display gets null
 * and the read report is skipped.
 */
package com.bytedance.ad.business.main.dialog

import androidx.lifecycle.lifecycleScope
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.entity.MainDialogData
import com.bytedance.ad.business.main.entity.MainDialogPostBody
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.NewMainService
import com.bytedance.ad.network.toApiCallback
import kotlinx.coroutines.launch

/**
 * Picks the operator popup matching the current main-page module, shows it once
 * and reports it as read.
 */
object MainDialogManager {
    private var activity: AppBaseActivity? = null
    private var dialogData: MainDialogData? = null
    private var dialogShown = false
    /**
     * Defaults to 0 and persists across calls, so a call without an argument reuses the last id.
     */
    private var targetId = 0

    fun setActivity(activity: AppBaseActivity) {
        this.activity = activity
    }

    fun setDialogData(dialogData: MainDialogData?) {
        this.dialogData = dialogData
        this.dialogShown = false
    }

    fun tryShowDialog(targetId: Int? = null) {
        if (targetId != null) {
            this.targetId = targetId
        }
        if (dialogShown) {
            return
        }
        val data = dialogData ?: return
        val alertList = data.alertList
        if (alertList == null) {
            return
        }
        // With targetId 3, an alert with module [1, 3] matches and an alert with a null module is
        // skipped.
        val dialogItem = alertList
            .firstOrNull { it.module?.contains(this.targetId) == true }
            ?: return
        val dialog = MainDialog.newInstance(dialogItem)
        dialog.display(activity)
        dialogShown = true
        reportShowDialog(dialogItem.id)
    }

    private fun reportShowDialog(id: String) {
        // The request runs in the activity's lifecycle scope, so it is cancelled with that
        // lifecycle.
        activity?.lifecycleScope?.launch {
            toApiCallback(ServiceProvider.getService(NewMainService::class.java).setMainDialogRead(MainDialogPostBody(id)))
                .execute()
        }
    }
}
