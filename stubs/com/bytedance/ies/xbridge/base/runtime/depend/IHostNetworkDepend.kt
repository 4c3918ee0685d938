// Stand-in for the XBridge SDK's host network contract: the common API params and a Retrofit for
// a base URL.
package com.bytedance.ies.xbridge.base.runtime.depend

interface IHostNetworkDepend {
    fun getAPIParams(): Map<String, Any>

    fun createRetrofit(baseUrl: String, enabled: Boolean): XIRetrofit
}
