/*
 * ImSdkAdapter calls onTokenInvalid after logging an invalid-token code.
 */
package com.bytedance.ad.network.im

interface TokenInvalidCallback {
    fun onTokenInvalid();
}
