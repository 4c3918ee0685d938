/*
 * Holds four boolean feedback switches read from a settings JSON string, and keeps the parsed
 * JSONObject so it can be written back. The nested converter turns a string into a config and back
 * through toJsonString. The default provider supplies the shared NULL instance, whose switches are
 * all false.
 */
package com.ss.android.newmedia.feedback.settings

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter

import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor only stores js, and the converter sets the switches separately from it.
 */
class ErrorQualityStatFeedbackConfig(var js: JSONObject?) {

    var feedbackSwitch = false
    var feedbackProjectSwitchDefault = false
    var feedbackInterceptSwitch = false
    var feedbackUserSwitch = false

    override fun toString(): String {
        return "ErrorQualityStatFeedbackConfig(feedback_switch=$feedbackSwitch, " +
                "feedback_project_switch_default=$feedbackProjectSwitchDefault, " +
                "feedback_intercept_switch=$feedbackInterceptSwitch, " +
                "feedback_user_switch=$feedbackUserSwitch)"
    }

    fun toJsonString(): String {
        // A config built without JSON serializes to an empty string, which to() turns back into an
        // all-false config.
        return js?.toString() ?: ""
    }

    companion object {
        const val TAG = "ErrorQualityStatFeedbackConfig"
        /**
         * A single shared instance with no JSON and every switch false, returned by the default
         * provider.
         */
        val NULL = ErrorQualityStatFeedbackConfig(null)
        const val KEY_FEEDBACK_SWITCH = "feedback_switch"
        const val KEY_RPOJECT_SWITCH_DEFAULT = "feedback_project_switch_default"
        const val KEY_FEEDBACK_INTERCEPT_SWITCH = "feedback_intercept_switch"
        const val KEY_FEEDBACK_USER_SWITCH = "feedback_user_switch"
    }

    class DefaultErrorQualityStatFeedbackConfig: IDefaultValueProvider<ErrorQualityStatFeedbackConfig> {
        override fun create(): ErrorQualityStatFeedbackConfig {
            return NULL
        }
    }

    class LocalTestFeedbackConfigConverter : ITypeConverter<ErrorQualityStatFeedbackConfig> {
        override fun to(value: String?): ErrorQualityStatFeedbackConfig {
            var config = ErrorQualityStatFeedbackConfig(null)

            // Null, empty or unparsable input leaves js null and all switches false; a parse error
            // is only printed, never thrown.
            if (value != null && value.isNotEmpty()) {
                var json: JSONObject? = null
                try {
                    json = JSONObject(value)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (json != null) {
                    config.js = json
                    // Each key is read only when present, and a non-boolean value falls back to
                    // false; for example, {"feedback_switch":true} sets just feedbackSwitch.
                    if (json.has(KEY_FEEDBACK_SWITCH)) {
                        config.feedbackSwitch = json.optBoolean(KEY_FEEDBACK_SWITCH, false)
                    }

                    if (json.has(KEY_RPOJECT_SWITCH_DEFAULT)) {
                        config.feedbackProjectSwitchDefault = json.optBoolean(KEY_RPOJECT_SWITCH_DEFAULT, false)
                    }

                    if (json.has(KEY_FEEDBACK_INTERCEPT_SWITCH)) {
                        config.feedbackInterceptSwitch = json.optBoolean(KEY_FEEDBACK_INTERCEPT_SWITCH, false)
                    }

                    if (json.has(KEY_FEEDBACK_USER_SWITCH)) {
                        config.feedbackUserSwitch = json.optBoolean(KEY_FEEDBACK_USER_SWITCH, false)
                    }
                }
            }
            return config
        }

        /**
         * Writes out the stored JSON text, so keys the config does not read are kept in the
         * output.
         */
        override fun from(value: ErrorQualityStatFeedbackConfig): String {
            return value.toJsonString()
        }

    }
}
