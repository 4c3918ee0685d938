/*
 * Formats a line for a call as its URL summary, an arrow and a result string, and passes it on
 * under tag "NetEngine" only while ServiceProvider reports debug mode.
 */
package com.bytedance.ad.network

import android.net.Uri
import com.bytedance.retrofit2.b_2

class NetworkLogger {

    companion object {

        fun logInfo(buildResult: String?, call: b_2<*>) {
            if (ServiceProvider.isDebug()) {
                logInfo("NetEngine", "${buildUrlSummary(call)} --> $buildResult")
            }
        }

        fun logError(buildResult: String?, call: b_2<*>) {
            if (ServiceProvider.isDebug()) {
                logDebug("NetEngine", "${buildUrlSummary(call)} --> $buildResult")
            }
        }

        private fun buildUrlSummary(call: b_2<*>): String {
            // With no URL the summary is empty; otherwise the parts are joined with no separator,
            // so scheme https, host h and path /p give httpsh/p.
            val url = call.request().url ?: return ""
            val uri = Uri.parse(url)
            return "${uri.scheme}${uri.host}${uri.path}"
        }

        fun logInfo(tag: String?, msg: String?): Int {
            return 0
        }

        fun logDebug(tag: String?, msg: String?): Int {
            return 0
        }
    }
}
