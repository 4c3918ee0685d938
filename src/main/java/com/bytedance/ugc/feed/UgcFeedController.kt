/*
 * Lets a feed register RecyclerView recycler listeners and expose an integer referType.
 */
package com.bytedance.ugc.feed

import android.support.v7.widget.RecyclerView

interface UgcFeedController {
    fun addRecyclerListener(listener: RecyclerView.RecyclerListener?)

    val referType: Int
}
