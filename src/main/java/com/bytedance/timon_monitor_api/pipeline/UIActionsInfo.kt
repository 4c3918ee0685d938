/*
 * Pipeline component exposing a nullable list of UI actions and a separately stored last action;
 * both start as null and have no setters here.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class UIActionsInfo: TimonComponent {

    private var actions: List<UIActionData>? = null

    private var lastAction: UIActionData? = null

    fun getActions(): List<UIActionData>? {
        return actions
    }

    fun getLastAction(): UIActionData? {
        return lastAction
    }
}
