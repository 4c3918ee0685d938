/*
 * Passes recycling callbacks from both AbsListView and RecyclerView on to listeners kept in two
 * WeakContainer fields, one per listener type. Callers register a listener by adding it to the
 * matching public container, and each event then goes to every listener that container yields.
 */
package com.ss.android.article.base.feature.feed.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AbsListView
import com.bytedance.common.utility.collection.WeakContainer

class FeedListRecyclerListener : AbsListView.RecyclerListener, RecyclerView.RecyclerListener {

    val weakContainer = WeakContainer<AbsListView.RecyclerListener>()
    val recyclerWeakContainer = WeakContainer<RecyclerView.RecyclerListener>()

    override fun onMovedToScrapHeap(view: View?) {
        weakContainer.forEach {
            it.onMovedToScrapHeap(view)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recyclerWeakContainer.forEach {
            it.onViewRecycled(holder)
        }
    }

}
