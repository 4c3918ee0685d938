/*
 * Converts headers both ways between BdpNetHeaders and okhttp3 types, and maps a method and an
 * optional BdpRequestBody to a nullable okhttp3 value for BdpOkCallWrapper.
 */
package com.bytedance.bdp.appbase.network.wrapper

import com.bytedance.bdp.serviceapi.defaults.network.BdpNetHeaders
import com.bytedance.bdp.serviceapi.defaults.network.BdpRequestBody

import okhttp3.ab
import okhttp3.internal.b.f
import okhttp3.u

internal object BdpOkHelper {

    /**
     * Copies every item in headerList, by name and value, in list order.
     */
    fun convertHeaders(bdpHeaders: BdpNetHeaders): u {
        val builder = u.a()
        for (item in bdpHeaders.headerList) {
            builder.a(item.name, item.value)
        }
        return builder.a()
    }

    /**
     * A null input gives an empty BdpNetHeaders; otherwise addHeader is called for each index from
     * 0 up to the count.
     */
    fun convertHeaders(okHeaders: u?): BdpNetHeaders {
        val builder = BdpNetHeaders.Builder()
        if (okHeaders == null) {
            return builder.build()
        }
        for (i in 0 until okHeaders.a()) {
            builder.addHeader(okHeaders.a(i), okHeaders.b(i))
        }
        return builder.build()
    }

    /**
     * Returns null when f.c rejects the method. A null body gives a value made from an empty byte
     * array only when f.b accepts the method, and null otherwise.
     */
    fun convertBody(method: String, body: BdpRequestBody?): ab? {
        if (!f.c(method)) {
            return null
        }
        if (body == null) {
            if (f.b(method)) {
                return ab.create(null, ByteArray(0))
            } else {
                return null
            }
        }
        return BdpOkRequestBodyWrapper(body)
    }
}
