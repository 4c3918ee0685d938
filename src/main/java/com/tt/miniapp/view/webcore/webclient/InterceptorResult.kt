/*
 * Pairs an intercepted WebResourceResponse with an optional error message, which stays null on
 * success.
 */
package com.tt.miniapp.view.webcore.webclient

import android.webkit.WebResourceResponse

class InterceptorResult {
    @JvmField
    val result: WebResourceResponse

    @JvmField
    var errMsg: String? = null

    constructor(resourceResponse: WebResourceResponse) {
        result = resourceResponse
    }
}
