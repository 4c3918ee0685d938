/*
 * Holds the target URL of a web page to share, stored in a Bundle under one key. checkArgs bounds
 * its length.
 */
package com.zalrinex.android.share_sdk.entity

import android.os.Bundle
import android.util.Log

/**
 * Using with share web page
 */
class MayaWebPageObject : IMediaObject {

    private val TAG = "MayaWebPageObject"

    // Target url
    var targetUrl: String? = null

    constructor()

    /**
     * Using with web page url
     *
     * @param targetUrl target url
     */
    constructor(targetUrl: String?) {
        this.targetUrl = targetUrl
    }

    override fun type(): Int {
        return 4
    }

    override fun serialize(bundle: Bundle) {
        bundle.putString("maya_extra_web_url_message", targetUrl)
    }

    override fun unserialize(bundle: Bundle) {
        targetUrl = bundle.getString("maya_extra_web_url_message")
    }

    /**
     * Only a null URL or one longer than 10240 characters is rejected, so an empty string passes.
     */
    override fun checkArgs(): Boolean {
        if (targetUrl != null && targetUrl!!.length <= 10240) {
            return true
        }

        Log.d(TAG, "target url is unavailable")
        return false
    }
}
