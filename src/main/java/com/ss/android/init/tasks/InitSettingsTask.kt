package com.ss.android.init.tasks

import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.push.IPushService
import com.bytedance.news.common.service.manager.lookup.ServiceLookup
import com.bytedance.news.common.settings.SettingsProvider
import com.bytedance.news.common.settings.api.SettingsData

class InitSettingsTask : InitTask() {

    override fun run() {
        // Each settings update received by the listener is passed to updatePushSettings. The false
        // flag is passed to registerListener as given.
        SettingsProvider.registerListener(
            { settingsData ->
                updatePushSettings(settingsData)
            },
            false
        )
    }

    companion object {

        /**
         * The push service is looked up on every update. If ServiceLookup returns null, that
         * update's appSettings are dropped without error.
         */
        private fun updatePushSettings(settingsData: SettingsData) {
            val pushService = ServiceLookup.getService(IPushService::class.java)
            pushService?.updateSettings(
                LaunchApplication.getContext(),
                settingsData.appSettings
            )
        }

    }
}
