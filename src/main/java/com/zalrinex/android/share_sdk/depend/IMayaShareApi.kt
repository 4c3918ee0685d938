/*
 * Operations the SDK needs from its Maya backend: detecting and launching the app, checking API
 * support, sending a share request and turning a result intent into a handler call.
 */
package com.zalrinex.android.share_sdk.depend

import android.content.Context
import android.content.Intent
import com.zalrinex.android.share_sdk.entity.MayaMediaShareContent

interface IMayaShareApi {

    fun isMayaAppInstalled(context: Context): Boolean

    fun openMayaApp(context: Context): Boolean

    fun isMayaSupportAPI(context: Context): Boolean

    fun onReq(context: Context, shareContent: MayaMediaShareContent)

    fun handleIntent(intent: Intent, handler: IMayaApiEventHandler?): Boolean
}
