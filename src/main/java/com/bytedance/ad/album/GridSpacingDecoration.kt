/*
 * Adds 1 dp gaps between the cells of a four-column grid. Every item gets a bottom gap, and every
 * item except the last in each row also gets a right gap.
 */
package com.bytedance.ad.album

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf(outRect, view, parent, state), this,
                        changeQuickRedirect, false, 165).isSupported) {
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
        val space: Int = ScreenUtils.dpToPx(view.context, 1)
        // Adapter positions 3, 7, 11 and so on give (position + 1) % 4 == 0, which is the
        // rightmost column, so those items get no right gap.
        if ((parent.getChildAdapterPosition(view) + 1) % 4 == 0) {
            outRect.set(0, 0, 0, space)
        } else {
            outRect.set(0, 0, space, space)
        }
    }
}
