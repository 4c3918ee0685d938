/*
 * Passes each incoming RuleInfo to every RuleHandler in the list, in list order; the list holds
 * only SceneRuleHandler.
 */
package com.bytedance.helios.sdk.scene

import com.bytedance.helios.api.config.RuleInfo
import com.bytedance.helios.sdk.scene.handler.SceneRuleHandler

object RuleDispatcher {

    private val handlers: List<RuleHandler> = mutableListOf(
        SceneRuleHandler
    )

    @JvmStatic
    fun dispatch(ruleInfo: RuleInfo) {
        handlers.forEach {
            it.handle(ruleInfo)
        }
    }
}
