/*
 * Decides whether an event falls inside a scene by asking SceneRuleHandler for the scenes matching
 * the event id, ruleName and event time; a hit is recorded on the event and logged.
 */
package com.bytedance.helios.sdk.scene.rule

import com.bytedance.helios.api.config.ApiConfig
import com.bytedance.helios.api.consumer.HeliosLogger
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.scene.handler.SceneRuleHandler

class SceneCondition(val ruleName: String) : RuleCondition {

    override fun matches(privacyEvent: PrivacyEvent, apiInfo: ApiConfig): Boolean {
        // Any non-empty result counts as a match, and which scenes matched is not kept.
        val isMatched = SceneRuleHandler.getMatchedScenes(privacyEvent.eventId, ruleName, privacyEvent.eventTime).isNotEmpty()
        if (isMatched) {
            privacyEvent.matchedRules.add(ruleName)
            HeliosLogger.log("Helios-Control-Api", "SceneCondition ruleName=$ruleName id=${privacyEvent.eventId} startedTime=${privacyEvent.startedTime}")
        }
        return isMatched
    }
}
