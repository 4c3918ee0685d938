/*
 * Result carrying one status string; toMap gives a single-entry map with key "status", or null
 * when status is unset.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.model.results.XBaseResultModel

class StatusResult : XBaseResultModel() {

    var status: String? = null

    override fun provideResultList(): List<String> = listOf("status")

    companion object {

        fun toMap(params: StatusResult): Map<String, Any>? {
            if (params.status != null) {
                return mutableMapOf<String, Any>().apply {
                    params.status?.let { set("status", it) }
                }
            }
            return null
        }

    }
}
