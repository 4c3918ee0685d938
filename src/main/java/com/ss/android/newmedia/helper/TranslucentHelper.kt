/*
 * Reflectively calls Activity's hidden convertFromTranslucent on the given activity, returning
 * false instead of throwing when the lookup or the call fails.
 */
package com.ss.android.newmedia.helper

import android.annotation.SuppressLint
import android.app.Activity

object TranslucentHelper {
    @SuppressLint("PrivateApi")
    fun convertActivityFromTranslucent(activity: Activity): Boolean {
        var result = true
        try {
            val method = Activity::class.java.getDeclaredMethod("convertFromTranslucent")
            method.isAccessible = true
            method.invoke(activity)
        } catch (t: Throwable) {
            // Any Throwable is caught here, including errors raised inside the invoked method.
            t.printStackTrace()
            result = false
        }

        return result
    }
}
