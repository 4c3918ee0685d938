/*
 * Implements h by forwarding file name, MIME type and length to a BdpRequestBody and writing the
 * body straight to the given stream. The md5 stub is exposed only when the constructor flag is
 * set, and md5Stub returns null otherwise.
 */
package com.bytedance.bdp.service.plug.network.ttnet

import com.bytedance.bdp.serviceapi.defaults.network.BdpRequestBody
import com.bytedance.retrofit2.mime.h

import java.io.IOException
import java.io.OutputStream

internal class BdpTypeOutputWrapper(private val addMd5Stub: Boolean, private val requestBody: BdpRequestBody) : h {

    override fun fileName(): String {
        return requestBody.fileName()
    }

    override fun mimeType(): String {
        return requestBody.contentType()
    }

    override fun length(): Long {
        return requestBody.length()
    }

    /**
     * Writes nothing itself; any IOException from the body passes through.
     */
    @Throws(IOException::class)
    override fun writeTo(out: OutputStream) {
        requestBody.writeTo(out)
    }

    override fun md5Stub(): String? {
        return if (addMd5Stub) requestBody.md5() else null
    }
}
