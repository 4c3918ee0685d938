/*
 * Describes the detail-page item that a video player plays into: its context, containers,
 * category, entry source, article, ad id and log payload. BaseDetailPlayItem is a plain holder
 * that returns its constructor values. It resolves the fullscreen container from the Activity and
 * has no inline container.
 */
package com.ss.android.video.api.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bytedance.android.ttdocker.article.Article
import com.ss.android.video.api.R
import org.json.JSONObject

interface IDetailPlayItemHolder {
    interface IDetailPlayItem {

        fun context(): Context?

        fun fullscreenVideoContainer(): ViewGroup?

        fun videoContainer(): ViewGroup?

        fun categoryName(): String

        fun enterFrom(): String?

        fun data(): Article?

        fun adId(): Long

        fun logPb(): JSONObject?
    }

    class BaseDetailPlayItem(
            private val context: Context,
            private val data: Article?,
            private val adId: Long = 0,
            private val categoryName: String? = null,
            private val enterFrom: String? = null,
            private val logPb: JSONObject? = null
    ) : IDetailPlayItem {

        override fun context(): Context? = context

        /**
         * Only an Activity context yields a container: the dedicated fullscreen view if the layout
         * has one, otherwise the window's content view. Any other context gives null.
         */
        override fun fullscreenVideoContainer(): ViewGroup? {
            return if (context is Activity) context.findViewById(
                R.id.fullscreen_video_container)
                    ?: ((context as Activity).findViewById(android.R.id.content)) else null
        }

        override fun videoContainer(): ViewGroup? {
            return null
        }

        /**
         * A missing category is returned as an empty string, because the interface promises a
         * non-null String.
         */
        override fun categoryName() = categoryName ?: ""

        override fun enterFrom() = enterFrom

        override fun data() = data

        override fun adId() = adId

        override fun logPb() = logPb
    }
}
