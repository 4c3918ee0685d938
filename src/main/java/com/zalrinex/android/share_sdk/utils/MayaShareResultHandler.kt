/*
 * Holds values handed over by the host app and sends a share result back to the app named by
 * resultPacketName.
 */
package com.zalrinex.android.share_sdk.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import kotlin.jvm.JvmStatic

object MayaShareResultHandler {

    /**
     * 从宿主直接传给sdk packet name
     */
    var resultPacketName: String? = null

    /**
     * 从宿主直接传给sdk icon
     */
    var resultAppIcon: String? = null

    /**
     * 从宿主直接传给sdk name
     */
    var resultPacketAppName: String? = null

    /**
     * 从宿主直接传给sdk 相关宿主appid
     */
    var resultPacketAppKey: String? = null

    @JvmStatic
    fun goBack(activity: Activity?, code: Int = 1) : Boolean {
        if(activity == null) {
            return false
        }

        if (resultPacketName.isNullOrEmpty()) {
            Log.e("MayaShareSDK", "source packetName is empty")
            return false
        }
        var isSuccess = false
        try {
            val intent = Intent()
            // The target is MayaShareActivity inside the package that resultPacketName names, and
            // the intent carries the result code and a fixed sender package name.
            intent.setClassName(resultPacketName ?: "", "com.zalrinex.android.share_sdk.MayaShareActivity")
            intent.putExtra("maya_extra_share_result_code", code)
            intent.putExtra("maya_extra_share_result_packet_name", "my.maya.android")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            isSuccess = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isSuccess
    }
}
