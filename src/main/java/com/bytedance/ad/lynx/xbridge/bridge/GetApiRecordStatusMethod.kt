/*
 * Handles the bridge call upc.getApiRecordStatus. It reads a required limit and passes it as an
 * Int to com.bytedance.upc.cache.d.a.a. When that call's lambda fires, it posts to the main looper
 * and hands the callback a result built from the array it received. That result turns the array of
 * JSON objects into a list of plain maps under the key stats. Access is reported as PRIVATE.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import android.os.Handler
import android.os.Looper
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import org.json.JSONObject

class GetApiRecordStatusMethod :
    d<GetApiRecordStatusMethod.GetApiRecordStatusParams, GetApiRecordStatusMethod.GetApiRecordStatusResult>() {

    @com.bytedance.ies.xbridge.annotation.c(a = arrayOf("limit"))
    private val methodName: String = "upc.getApiRecordStatus"

    @e
    interface GetApiRecordStatusParams : XBaseParamModel {
        @com.bytedance.ies.xbridge.annotation.d(a = true, b = "limit", f = true)
        fun getLimit(): Number
    }

    interface GetApiRecordStatusResult : XBaseResultModel

    override fun a(
        params: GetApiRecordStatusParams,
        callback: CompletionBlock<GetApiRecordStatusResult>,
        type: XBridgePlatformType
    ) {
        // The try covers reading the limit and starting the call; if either throws, the Throwable
        // is swallowed and this code never invokes the callback.
        try {
            // toInt drops any fraction, so a limit of 2.7 is sent as 2.
            com.bytedance.upc.cache.d.a.a(params.getLimit().toInt()) { array ->
                // Deliver the result on the main thread
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    // convert runs when the result is read, not here, so the copying below happens
                    // after the post and outside the try.
                    CompletionBlock.a_2.a(callback, object : GetApiRecordStatusResult {
                        override fun convert(): Map<String, Any> {
                            val list = mutableListOf<Map<String, Any?>>()
                            for (i in 0 until array.length()) {
                                val map = mutableMapOf<String, Any?>()
                                // Every element must be a JSONObject; any other element makes this
                                // cast throw.
                                val jsonObj = array.get(i) as JSONObject
                                val keys = jsonObj.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    // Values are copied as JSONObject.get returns them, so nested
                                    // objects and arrays stay org.json types; for example
                                    // [{a:1},{b:x}] becomes stats = [{a=1},{b=x}].
                                    map[key] = jsonObj.get(key)
                                }
                                list.add(map)
                            }
                            return mapOf("stats" to list)
                        }

                        // toJSON is empty; only convert carries the stats list.
                        override fun toJSON(): JSONObject {
                            return JSONObject()
                        }
                    }, null, 2, null)
                }
            }
        } catch (_: Throwable) {
        }
    }

    override fun a(): String = methodName

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
