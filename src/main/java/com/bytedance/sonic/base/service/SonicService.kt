/*
 * Lifecycle hooks for an app service; every hook defaults to doing nothing.
 */
package com.bytedance.sonic.base.service

import com.bytedance.sonic.base.SonicApp

interface SonicService {

    fun onInit(app: SonicApp) {
    }

    fun onPause() {
    }

    fun onResume() {
    }

    fun onDestroy() {
    }
}
