// Stand-in for the XBridge SDK's Retrofit facade: makes an API interface's client.
package com.bytedance.ies.xbridge.base.runtime.depend

interface XIRetrofit {
    fun <T> create(service: Class<T>): T
}
