/*
 * Guards the removal of one chosen child from a fullscreen FrameLayout. A caller arms it with
 * setRemovingView(view) before removing that view and clears it with setRemovingView(null)
 * afterwards. Once removeView has taken out the armed view, mMatched stays true, and any later
 * removal or detach call on this container reports an exception through Logger.throwException
 * after the parent class has done its work. removeAllViews and removeDetachedView only delegate
 * and are not checked.
 */
package com.ss.android.video.api.adapter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.bytedance.common.utility.Logger

/**
 * 处理 ListViewHolder 在 Pause 后用户操作退出全屏时（如短按返回）, 父 View 的 removeView 操作.
 *
 * removeView 源码中调用了 startAnimate, getChildAt, requestLayout, invalidate, onViewRemoved, onViewAdded.
 * 相当于 Detach 操作.
 * 如果View是因为 RecyclerView 的 notifyItemRangeChanged 造成的 detach, 目前看来除了 onViewRemoved 外, 无后续操作(仅清理数据).
 * 如果View在 RecyclerView 可视范围内 Detach (BaseAdapter.notifyDataSetChanged 等情况), 可能会导致 startAnimate, getChildAt 等异常.
 *
 * FullscreenVideoContainer 在 removeView 之前必须调用 #setRemovingView(view:View)
 * removeView 后调用 #setRemovingView(null)
 */
class FullscreenVideoContainer @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * View named by setRemovingView; mMatched turns true only when removeView receives this same
     * instance.
     */
    private var mTargetView: View? = null
    private var mMatched: Boolean = false

    private val isRemovingView: Boolean get() = mMatched

    /**
     * While a match is held, a non-null view is ignored so the armed state is not replaced
     * mid-removal; null always resets both fields, and any other call re-arms with mMatched
     * cleared.
     */
    fun setRemovingView(view: View?) {
        if (mMatched && view != null) {
            return
        }
        mTargetView = view
        mMatched = false
    }

    override fun removeAllViews() {
        super.removeAllViews()
    }

    override fun removeDetachedView(child: View?, animate: Boolean) {
        super.removeDetachedView(child, animate)
    }

    /**
     * The check runs after super.removeView, so the first removal of the target only sets
     * mMatched; a second removeView before setRemovingView(null) is what gets reported. Example:
     * setRemovingView(a), removeView(a) matches, then removeView(b) reports.
     */
    override fun removeView(view: View?) {
        super.removeView(view)
        if (isRemovingView) {
            Logger.throwException(Exception("#removeView called during remove view"))
        } else if (view != null && view == mTargetView) {
            mMatched = true
        }
    }

    /**
     * This and the overrides below share one pattern: let ViewGroup act first, then report if a
     * match is already held, without ever setting mMatched themselves.
     */
    override fun removeViewAt(index: Int) {
        super.removeViewAt(index)
        if (isRemovingView) {
            Logger.throwException(Exception("#removeViewAt called during remove view"))
        }
    }

    override fun removeViews(start: Int, count: Int) {
        super.removeViews(start, count)
        if (isRemovingView) {
            Logger.throwException(Exception("#removeViews called during remove view"))
        }
    }

    override fun removeViewInLayout(view: View?) {
        super.removeViewInLayout(view)
        if (isRemovingView) {
            Logger.throwException(Exception("#removeViewInLayout called during remove view"))
        }
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        super.removeViewsInLayout(start, count)
        if (isRemovingView) {
            Logger.throwException(Exception("#removeViewsInLayout called during remove view"))
        }
    }

    override fun removeAllViewsInLayout() {
        super.removeAllViewsInLayout()
        if (isRemovingView) {
            Logger.throwException(Exception("#removeAllViewsInLayout called during remove view"))
        }
    }

    override fun detachViewFromParent(child: View) {
        super.detachViewFromParent(child)
        if (isRemovingView) {
            Logger.throwException(Exception("#detachViewFromParent called during remove view"))
        }
    }

    override fun detachViewFromParent(index: Int) {
        super.detachViewFromParent(index)
        if (isRemovingView) {
            Logger.throwException(Exception("#detachViewFromParent called during remove view"))
        }
    }

    override fun detachViewsFromParent(start: Int, count: Int) {
        super.detachViewsFromParent(start, count)
        if (isRemovingView) {
            Logger.throwException(Exception("#detachViewsFromParent called during remove view"))
        }
    }

    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        if (isRemovingView) {
            Logger.throwException(Exception("#detachAllViewsFromParent called during remove view"))
        }
    }
}
