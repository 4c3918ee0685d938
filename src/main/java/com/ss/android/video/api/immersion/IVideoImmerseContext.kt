/*
 * Adds horImmerseCategoryName to controller and list contexts, reading it from an
 * IVideoImmerseContext and falling back to the fixed name tt_subv_landscape when no such context
 * is found or its name is null or empty.
 */
package com.ss.android.video.api.immersion

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils

import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.video.api.player.base.IVideoControllerContext

/**
 *
 * 视频沉浸相关的扩展
 */

val IVideoControllerContext<*>.horImmerseCategoryName : String
    get() {
        val videoImmerse = this as? IVideoImmerseContext
        val category = videoImmerse?.horImmerseCategoryName
        if (!TextUtils.isEmpty(category)) {
            return category!!
        }
        return "tt_subv_landscape"
    }

val DockerListContext.horImmerseCategoryName : String
    get() {
        // The fragment is tried first, and its activity only if the fragment is not an
        // IVideoImmerseContext; a null fragment leads straight to the fallback.
        val fragment: Fragment? = this.fragment
        var videoImmerse = fragment as? IVideoImmerseContext
        if (videoImmerse == null) {
            val activity: FragmentActivity? = this.fragment?.activity
            videoImmerse = activity as? IVideoImmerseContext
        }
        val category = videoImmerse?.horImmerseCategoryName
        if (!TextUtils.isEmpty(category)) {
            return category!!
        }
        return "tt_subv_landscape"
    }
