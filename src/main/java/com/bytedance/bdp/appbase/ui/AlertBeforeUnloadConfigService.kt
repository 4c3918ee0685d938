/*
 * Defines the per-app contract for storing the leave-confirmation config, where null clears it. It
 * also decides, when back is pressed, whether a confirmation comes before the callback.
 */
package com.bytedance.bdp.appbase.ui

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService
import com.bytedance.bdp.serviceapi.defaults.ui.model.AlertBeforeUnloadConfig

abstract class AlertBeforeUnloadConfigService(context: BdpAppContext) : ContextService<BdpAppContext>(context) {

    abstract fun setAlertBeforeUnloadConfig(config: AlertBeforeUnloadConfig?)
    /**
     * 用户触发返回动作前，判断是否需要弹二次确认框。
     */
    abstract fun tryAlertWhenClickBack(callback: () -> Unit)
}
