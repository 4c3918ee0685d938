/*
 * Screen-geometry helpers for foldable split-screen support. Split mode is inferred by comparing
 * the app window width, read with getMetrics, with the full physical display width, read with
 * getRealMetrics. Feature gating combines a settings switch, the OS level and a foldable-device
 * check, and every split check goes through that gate first.
 */
package com.ss.android.video.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import com.ss.android.common.util.DeviceUtils
import com.ss.android.video.api.settings.VideoSettingsUtils

/**
 * Is current system supports split screen
 */
fun isSplitPhoneVersion(): Boolean {
    // Split-screen handling is limited to API level 27 and above.
    return Build.VERSION.SDK_INT >= 27
}

/**
 * Can split screen
 */
fun isSplitScreenEnable(): Boolean {
    // All three conditions must hold; the settings switch is checked first.
    return VideoSettingsUtils.isSplitScreenEnable() && isSplitPhoneVersion() && DeviceUtils.isFoldableScreen()
}

/**
 * Is current status is SplitScreen
 */
fun isInSplitScreenStatus(activity: Activity): Boolean {
    // The status bar height is added to the window width before comparing; e.g. display 2200,
    // window 1080, status bar 80 gives 1160 < 2200, so the screen counts as split.
    return isSplitScreenEnable() && (getWindowWidth(
        activity
    ) + DeviceUtils.getStatusBarHeight(activity)) < getScreenWidth(activity)
}

/**
 * Get screen width
 */
fun getScreenWidth(activity: Activity): Int {
    // getRealMetrics reports the whole display including system bars; below API 17 the resource
    // metrics are used instead.
    val metrics: DisplayMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val metric = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metric)
        metric
    } else {
        activity.resources.displayMetrics
    }
    return metrics.widthPixels
}

/**
 * Get screen height
 */
fun getScreenHeight(activity: Activity): Int {
    val metrics: DisplayMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        val metric = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metric)
        metric
    } else {
        activity.resources.displayMetrics
    }
    return metrics.heightPixels
}

/**
 * Get window width.
 */
fun getWindowWidth(activity: Activity): Int {
    // Returns -1 if reading the display metrics throws.
    return try {
        val metrics = DisplayMetrics()
        // getMetrics reports the area available to this window, which is the size that shrinks
        // when the screen is split.
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels
    } catch (e: Exception) {
        -1
    }
}

/**
 * Get window height.
 */
fun getWindowHeight(activity: Activity): Int {
    return try {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        metrics.heightPixels
    } catch (e: Exception) {
        -1
    }
}

fun isLandscapeOrientation(context:Context):Boolean{
    // A null resources or configuration yields false rather than throwing.
    return context.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}
