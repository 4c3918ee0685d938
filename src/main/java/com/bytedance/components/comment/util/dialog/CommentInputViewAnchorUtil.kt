/*
 * Scrolls a ListView or RecyclerView so a given item view sits just above the soft keyboard and
 * the comment input bar. The input bar's height is kept as shared state that callers set or
 * adjust. Scrolling waits until CommentKeyboardHeightManager reports a known keyboard height, and
 * only then are positions measured and the scroll offset computed.
 */
package com.bytedance.components.comment.util.dialog

import android.graphics.Rect
import android.support.v4.view.animation.PathInterpolatorCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ListView
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.util.keyboard.CommentKeyboardHeightManager

object CommentInputViewAnchorUtil {
    /**
     * Must be set before scrolling, since doScroll subtracts it from the space left above the
     * keyboard.
     */
    private var commentInputViewHeight: Int = 0

    fun setCommentInputViewHeight(height: Int) {
        commentInputViewHeight = height
    }

    fun updateCommentInputHeight(diff: Int) {
        commentInputViewHeight += diff
    }

    //将控件滚动到指定位置
    @JvmOverloads
    fun scrollListToAnchorView(scrollView: View?, view: View,
                               viewTopDistance: Float = view.height.toFloat(),
                               delayTime: Long = 400, smooth: Boolean = true) {
        scrollView ?: return
        // Retries every 50 ms until the keyboard height is initialised, reusing the same arguments
        // each time.
        if (!CommentKeyboardHeightManager.hasInitKeyboardHeight) {
            view.postDelayed({
                scrollListToAnchorView(scrollView, view, viewTopDistance, delayTime, smooth)
            }, 50)
        } else {
            view.postDelayed({
                doScroll(scrollView, view, viewTopDistance, smooth)
            }, delayTime)
        }
    }

    fun scrollListView(scrollView: View?, distance: Int) {
        if (distance == 0) return
        // Negated so a positive distance moves the content down; other view types are ignored.
        if (scrollView is ListView) {
            (scrollView as ListView).smoothScrollBy(-1 * distance, 100)
        } else if (scrollView is RecyclerView) {
            (scrollView as RecyclerView).smoothScrollBy(0, -1 * distance, PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f))
        }
    }

    private fun doScroll(scrollView: View?, view: View,
                         viewTopDistance: Float,
                         smooth: Boolean) {
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) {
            return
        }

        val context = view.context
        val applicationContext = context.applicationContext
        // Screen plus status bar minus keyboard, input bar and viewTopDistance gives the y at
        // which the view's top should land. For example, 1920 + 60 − (700 + 100 + 200) = 980.
        val leaveHeight: Float = (UIUtils.getScreenHeight(applicationContext) +
                UIUtils.getStatusBarHeight(applicationContext)).toFloat() -
                (CommentKeyboardHeightManager.keyboardHeight + commentInputViewHeight + viewTopDistance)
        val rect2 = Rect()
        scrollView?.getGlobalVisibleRect(rect2)
        // 控件顶部被列表遮住时，补上不可见部分的高度
        val hiddenOffset = if (rect.top <= rect2.top) {
            view.height - rect.height()
        } else {
            0
        }
        // For example, leaveHeight 980 and a view top of 1180 give −200, so scrollBy(0, 200) lifts
        // the content until the top reaches 980.
        val scrollDistance = (leaveHeight - (rect.top - hiddenOffset)).toInt()
        if (scrollView is ListView) {
            if (smooth) (scrollView as ListView).smoothScrollBy(-1 * scrollDistance, 400)
            else (scrollView as ListView).scrollBy(0, -1 * scrollDistance)
        } else if (scrollView is RecyclerView) {
            if (smooth)
                (scrollView as RecyclerView).smoothScrollBy(0, -1 * scrollDistance, PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f))
            else (scrollView as RecyclerView).scrollBy(0, -1 * scrollDistance)
        }
    }
}
