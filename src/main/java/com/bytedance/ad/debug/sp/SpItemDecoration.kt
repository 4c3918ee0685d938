/*
 * Gives every list item a 2-pixel inset on each side and paints the RecyclerView gray, so the gaps
 * between rows show as gray separators.
 */
package com.bytedance.ad.debug.sp

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpItemDecoration : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // This is set again on every decoration draw pass.
        parent.setBackgroundColor(Color.GRAY)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(
            2,
            2,
            2,
            2
        )
    }
}
