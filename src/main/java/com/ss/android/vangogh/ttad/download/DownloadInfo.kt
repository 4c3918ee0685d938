/*
 * Mutable holder of an ad's download and landing details; every parameter has a default, so
 * callers can pass any subset by name, and only adId stays fixed after construction.
 */
package com.ss.android.vangogh.ttad.download

import org.json.JSONObject

class DownloadInfo(
        val adId: Long? = 0L,
        var logExtra: String? = null,
        var packageName: String? = null,
        var appName: String? = null,
        var source: String? = null,
        var sourceAvatar: String? = null,
        var downloadUrl: String? = null,
        var openUrl: String? = null,
        var webUrl: String? = null,
        var webTitle: String? = null,
        var clickTrackUrl: List<String>? = null,
        var modelType: Int = 0,
        var abExtra: JSONObject? = null,
        var dynamicExtra: JSONObject? = null
)
