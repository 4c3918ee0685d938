/*
 * Defines shared string constants as compile-time values in the interface's companion object:
 * intent extra keys, URL schemes and hosts, and an action string.
 */
package com.com.bytedance.constants

interface IAdsAppbaseConstants {
    companion object {
        const val KEY_IS_FROM_SELF: String = "is_from_self"
        const val KEY_STAY_ORIGIN_TASK: String = "stay_origin_task"

        const val SCHEME_SNSSDK: String = "snssdk"
        const val SCHEME_SSLOCAL: String = "sslocal"
        const val SCHEME_LOCALSDK: String = "localsdk"

        const val HOST_TIKTOK_CHALLENGE: String = "short_video_pk"

        const val KEY_OPEN_URL: String = "open_url"
        const val HOST_DETAIL: String = "detail"
        const val HOST_WEBVIEW: String = "webview"

        /**
         * The value ends with a dot, so as written it is a prefix, not a complete action name.
         */
        const val ACTION_INTENT: String = "com.ss.android.sdk."

    }
}
