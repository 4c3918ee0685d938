/*
 * Reads the signing certificates of an installed package and turns them into one string of
 * concatenated MD5 digests, one per signature, in the order the package manager returns them.
 */
package com.zalrinex.android.share_sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import com.zalrinex.android.share_sdk.isNotEmpty
import kotlin.jvm.JvmStatic

object MayaShareSdkUtils {
    @JvmStatic
    fun getMD5Signature(context: Context, packetName: String?): String? {
        val rawSignature = getRawSignature(context, packetName)
        // Null when the package name is empty, the package is not installed, or it has no
        // signatures.
        return if (rawSignature ?.isNotEmpty() == true) {
            val stringBuilder = StringBuilder()
            for (signature in rawSignature) {
                stringBuilder.append(MD5.getMessageDigest(signature.toByteArray()))
            }
            stringBuilder.toString()
        } else null
    }

    @JvmStatic
    fun getRawSignature(context: Context, packetName: String?): Array<Signature>? {
        return if (packetName.isNotEmpty()) context.packageManager.let {pm ->
            try {
                pm.getPackageInfo(packetName, PackageManager.GET_SIGNATURES)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }?.signatures
        } else null
    }
}
