/*
 * Builds a layout-inflater builder set up for these ads. Its biz-info parser wraps each string map
 * in a DynamicAdBizInfo, and its version checker is a new DynamicAdVersionChecker. Callers get the
 * builder unbuilt, so they can add settings before building.
 */
package com.ss.android.vangogh.ttad

import com.ss.android.vangogh.IBizInfoParser
import com.ss.android.vangogh.VanGoghLayoutInflater
import com.ss.android.vangogh.ttad.info.DynamicAdBizInfo

object DynamicAdInflaterBuilder {
    fun createBuilder(): VanGoghLayoutInflater.Builder<Any, Any> {
        return VanGoghLayoutInflater.Builder<Any, Any>()
                .setBizInfoParser(object : IBizInfoParser<Any> {
                    override fun parseBizInfo(map: Map<String, String>?): DynamicAdBizInfo {
                        return DynamicAdBizInfo(map)
                    }
                })
                .setVersionChecker(DynamicAdVersionChecker())
    }
}
