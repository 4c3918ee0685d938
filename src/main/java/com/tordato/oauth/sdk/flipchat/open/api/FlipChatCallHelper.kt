/*
 * Holds one pending page callback: the start call stores it and the page-end call notifies it.
 */
package com.tordato.oauth.sdk.flipchat.open.api

/**
 * 快聊回调辅助类
 */
object FlipChatCallHelper {
    var latest: FlipChatPageRequestCallback? = null

    fun onAuthFlipChatStart(call: FlipChatPageRequestCallback?) {
        this.latest = call
    }

    fun onAuthFlipChatPageStart() {
    }

    fun onAuthFlipChatPageEnd() {
        latest?.onPageComplete()
        // Clearing after notifying means a repeated end call notifies nobody.
        this.latest = null
    }
}
