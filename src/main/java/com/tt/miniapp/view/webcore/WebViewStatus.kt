/*
 * Tracks the load stages of a web page as ten Status markers whose levels 0 to 9 set their order,
 * from page-frame.html through webId, industry, page_frame.js and path_frame.js. Each marker holds
 * a timestamp and a pending suspend value, and reset clears only the suspend values.
 */
package com.tt.miniapp.view.webcore

import com.bytedance.bdp.app.miniapp.pkg.base.ErrorCodeEvent
import com.bytedance.bdp.appbase.chain.PuppetValue

class WebViewStatus {
    val htmlLoading = Status(0, "loading page-frame.html")
    val htmlReady = Status(1, "page-frame.html ready")

    val v8PipeSetting = Status(2, "setting webId")
    val v8PipeReady = Status(3, "webId ready")

    val industryLoading = Status(4, "industry loading")
    val industryReady = Status(5, "industry ready")

    val pageFrameLoading = Status(6, "loading page_frame.js")
    val pageFrameReady = Status(7, "page_frame.js ready")

    val pathFrameLoading = Status(8, "loading path_frame.js")
    val pathFrameReady = Status(9, "path_frame.js ready")

    fun reset() {
        htmlLoading.suspend = null
        htmlReady.suspend = null
        v8PipeSetting.suspend = null
        v8PipeReady.suspend = null
        industryLoading.suspend = null
        industryReady.suspend = null
        pageFrameLoading.suspend = null
        pageFrameReady.suspend = null
        pathFrameLoading.suspend = null
        pathFrameReady.suspend = null
    }

    class Status(val level: Int, val name: String) {
        /**
         * Starts at -1 and is left unchanged by reset.
         */
        var timestamp: Long = -1
        var suspend: PuppetValue<ErrorCodeEvent>? = null

        /**
         * Orders stages by level so they can be compared with < and >=; for example,
         * pageFrameReady (7) > htmlReady (1).
         */
        operator fun compareTo(other: Status): Int {
            return level.compareTo(other.level)
        }

        override fun toString(): String {
            return name
        }
    }

}
