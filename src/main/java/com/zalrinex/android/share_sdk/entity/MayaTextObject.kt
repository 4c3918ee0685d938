/*
 * Holds plain text to share, stored in a Bundle under one key. checkArgs limits its length.
 */
package com.zalrinex.android.share_sdk.entity

import android.os.Bundle
import android.util.Log

/**
 * Using with share text
 */
class MayaTextObject : IMediaObject {

    private val TAG = "MayaTextObject"

    // Text
    var text: String? = null

    /**
     * Using with text
     *
     * @param  text text
     */
    constructor(text: String?) {
        this.text = text
    }

    constructor()

    override fun type(): Int {
        return 1
    }

    override fun serialize(bundle: Bundle) {
        bundle.putString("maya_extra_text_message", text)
    }

    override fun unserialize(bundle: Bundle) {
        text = bundle.getString("maya_extra_text_message")
    }

    /**
     * Accepts 1 to 2000 characters; a null or empty text fails.
     */
    override fun checkArgs(): Boolean {
        if (text != null && text!!.isNotEmpty() && text!!.length <= 2000) {
            return true
        }

        Log.d(TAG, "text media is unavailable")
        return false
    }
}
