/*
 * Reads an integer from the app's manifest meta-data, returning 0 when the key is absent or the
 * package lookup fails, which is logged.
 */
package com.bytedance.ad.utils

import android.content.Context
import android.content.pm.PackageManager

object AppMetaData {
    fun getMetaDataInt(context: Context, key: String?): Int {
        try {
            val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (ai.metaData.containsKey(key)) {
                return ai.metaData.getInt(key, 0)
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            LogUtils.logException(ex)
        }
        return 0
    }
}
