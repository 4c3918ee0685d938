package com.ss.android.init.tasks

import android.content.Intent
import android.content.IntentFilter
import com.bytedance.ad.boradcast.ScreenBroadcastReceiver
import com.bytedance.lego.init.model.InitTask
import com.bytedance.mpaas.app.LaunchApplication

/**
 * Registers the screen on/off/unlock receiver on the application for the life of the process; the
 * websocket channel reports its lock state.
 */
class ScreenMonitorTask : InitTask() {

    override fun run() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        LaunchApplication.getContext().registerReceiver(ScreenBroadcastReceiver(), filter)
    }
}
