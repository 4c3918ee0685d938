/*
 * Talks to the installed Maya app through the package manager and explicit intents. onReq
 * optionally verifies the Maya app's MD5 signing digest. It then packs the share content and the
 * caller's package name, signing digest and app id into an intent for Maya's share entry activity.
 * handleIntent goes the other way: it reads a result code from an incoming intent and passes it to
 * a handler. Failures are reported through MayaShareSdk.shareCallback, which MayaShareSdk.doShare
 * stores before calling onReq.
 */
package com.zalrinex.android.share_sdk.depend

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.zalrinex.android.share_sdk.MayaShareSdk
import com.zalrinex.android.share_sdk.entity.MayaMediaShareContent
import com.zalrinex.android.share_sdk.utils.MayaShareBuilder
import com.zalrinex.android.share_sdk.utils.MayaShareSdkUtils

class MayaShareApiImpl(private var appId: String, private var needCheckMaya: Boolean) : IMayaShareApi {

    private val TAG = "MayaShareApiImpl"

    val appid
        get() = appId

    val isNeedCheck
        get() = needCheckMaya

    override fun isMayaAppInstalled(context: Context): Boolean {
        return try {
            // getPackageInfo throws when the package is absent; the catch turns that, and any
            // other error, into false.
            context.packageManager.getPackageInfo("my.maya.android", PackageManager.GET_ACTIVITIES) != null
        } catch (e: Throwable) {
            false
        }
    }

    override fun handleIntent(intent: Intent, handler: IMayaApiEventHandler?): Boolean {
        // With no handler the intent is ignored and no result code is read.
        if (handler == null) {
            return false
        }

        // A missing extra gives -1, which MayaShareActivity treats as failure.
        val code = intent.getIntExtra("maya_extra_share_result_code", -1)
        handler.onResp(code)
        return true
    }

    override fun isMayaSupportAPI(context: Context): Boolean {
        val componentName = ComponentName("my.maya.android", "com.android.maya.business.share.api.MayaShareEntryActivity")
        // The entry activity must both resolve and be exported; a null resolve result is not equal
        // to true, so the method returns false.
        return Intent().also {
            it.component = componentName
        }.resolveActivityInfo(context.packageManager, PackageManager.MATCH_DEFAULT_ONLY)?.exported == true
    }

    override fun openMayaApp(context: Context): Boolean {

        if (!isMayaAppInstalled(context)) {
            Log.e(TAG, "open Maya failed, app not installed!")
            return false
        }

        return try {
            // Any exception from getting or starting the launch intent is caught and returns
            // false.
            val intent = context.packageManager.getLaunchIntentForPackage("my.maya.android")
            context.startActivity(intent)
            true
        } catch (e: Throwable) {
            Log.e(TAG, "open Maya failed, exception = ${e.message}")
            false
        }
    }

    override fun onReq(context: Context, shareContent: MayaMediaShareContent) {

        // When the check fails, the request is dropped and only the stored callback is told.
        if (!checkMayaSignature(context)) {
            Log.e(TAG, "check signature error")
            MayaShareSdk.shareCallback?.onFailed()
            return
        }
        onReqImpl(context, shareContent)
    }

    private fun checkMayaSignature(context: Context): Boolean {
        // With checking off, every installed app passes; with it on, the digest from
        // MayaShareSdkUtils must equal the fixed hex string exactly, and any other value fails.
        return if (needCheckMaya) {
            MayaShareSdkUtils.getMD5Signature(context, "my.maya.android") == "e152469dcfae090f5f09fd38fddb07ba"
        } else true
    }

    private fun onReqImpl(context: Context, shareContent: MayaMediaShareContent) {

        val intent = Intent().also {
            it.setClassName("my.maya.android", "com.android.maya.business.share.api.MayaShareEntryActivity")
            it.putExtra("maya_extra_share_message", MayaShareBuilder.toBundle(shareContent))
            it.putExtra("maya_extra_source_packet_md5", MayaShareSdkUtils.getMD5Signature(context, context.packageName))
            it.putExtra("maya_extra_source_app_id", appId)
            it.putExtra("maya_extra_source_packet_name", context.packageName.toString())
            // NEW_TASK lets the start work from a non-Activity context such as an application
            // context; CLEAR_TOP brings an existing entry activity to the top instead of stacking
            // a new one.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            // Nothing is reported here on success; the outcome is reported when MayaShareActivity
            // receives a result intent.
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            MayaShareSdk.shareCallback?.onFailed()
        }

    }
}
