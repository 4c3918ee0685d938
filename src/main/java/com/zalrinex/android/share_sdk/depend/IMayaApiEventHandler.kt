/*
 * Receives decoded share results; onResp gets the raw integer result code.
 */
package com.zalrinex.android.share_sdk.depend

interface IMayaApiEventHandler {

    fun onReq()

    fun onResp(ext: Int)
}
