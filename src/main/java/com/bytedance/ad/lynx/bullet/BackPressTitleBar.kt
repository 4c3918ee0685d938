package com.bytedance.ad.lynx.bullet

import android.app.Activity
import android.content.Context
import com.bytedance.ies.bullet.ui.common.i

/**
 * Gives the container its [BulletTitleBar]; the back button goes back like the back key, and after
 * a load error (see [BackPressState]) closes the page.
 */
class BackPressTitleBar(private val activity: Activity, private val state: BackPressState) : i.c {
    override fun a(context: Context): i.b {
        val titleBar = BulletTitleBar(context)
        titleBar.backView?.setOnClickListener {
            if (state.enabled) activity.onBackPressed() else activity.finish()
        }
        return titleBar
    }
}
