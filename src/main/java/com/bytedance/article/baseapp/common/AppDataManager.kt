/*
 * Holds process-wide app state in one singleton: login, user id, session, foreground flag,
 * activity timestamps and a weak reference to the current activity. Fields are public and mutable,
 * and the methods only read them or build a helper.
 */
package com.bytedance.article.baseapp.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.bytedance.article.baseapp.common.helper.AppActivityCountHelper
import java.lang.ref.WeakReference

object AppDataManager {

    @SuppressLint("StaticFieldLeak")
    var mAppActivityCountHelper: AppActivityCountHelper? = null

    var mIsLogin = false

    var mUserId: Long = -1

    var mInitFromSplash = false

    @Volatile
    var mSessionId: Long = 0

    var mInitGuard: Int = -1

    /**
     * 180000 ms, which is three minutes; only this object can change it.
     */
    var SESSION_INTERVAL: Long = (3 * 60 * 1000).toLong()
        private set

    /** Session field */
    @Volatile
    var mSessionValue: String? = null

    var mForeground = false

    @JvmStatic
    @Volatile
    var mActivityPauseTime: Long = 0

    /** activity resume timestamp  */
    @Volatile
    var mActivityResumeTime: Long = 0

    /** article activity resume timestamp  */
    var mAppSessionTime: Long = 0

    /** app active time  */
    var mAppActiveTime: Long = 0

    /**
     * Returns the stored helper if set; otherwise builds a new one on each call without storing
     * it, so each call gets a distinct instance.
     */
    fun getAppActivityCountHelper(context: Context): AppActivityCountHelper {
        if (mAppActivityCountHelper != null) {
            return mAppActivityCountHelper!!
        }
        return AppActivityCountHelper(context)
    }

    var mInited: Boolean = false

    fun getSessionValue(): String? {
        return mSessionValue
    }

    fun isAppForeground(): Boolean {
        return mForeground
    }

    var activityRef: WeakReference<Activity>? = null

    /**
     * Null when no reference is set or the activity has been garbage collected.
     */
    fun getCurrentActivity(): Activity? {
        val ref = AppDataManager.activityRef
        return ref?.get()
    }
}
