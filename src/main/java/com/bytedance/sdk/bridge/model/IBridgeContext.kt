/*
 * Lets bridge code reach the host activity, which may be null, and send back a result.
 */
package com.bytedance.sdk.bridge.model

import android.app.Activity

interface IBridgeContext {
    fun getActivity(): Activity?
    fun callback(bridgeResult: BridgeResult)
}
