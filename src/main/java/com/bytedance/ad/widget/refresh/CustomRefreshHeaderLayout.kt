/*
 * A pull-down header for SmartRefreshLayout, built on SimpleComponent. It holds one centred
 * TextView whose text follows the refresh state: the refresh layout calls onStateChanged, and the
 * new state picks a string resource.
 */
package com.bytedance.ad.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * 下拉刷新头：一行提示文字，随刷新状态切换
 */
class CustomRefreshHeaderLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : SimpleComponent(context, attrs, 0), RefreshHeader {

    private val hintView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.refresh_header_pull)
    }

    init {
        // 56 dp converted to pixels; at a density of 3 this is 168 pixels, and it sets the height
        // of the header's content.
        val height = (56 * resources.displayMetrics.density).toInt()
        addView(hintView, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh -> hintView.setText(R.string.refresh_header_pull)
            RefreshState.ReleaseToRefresh -> hintView.setText(R.string.refresh_header_release)
            // Refreshing and RefreshReleased share the same text. Any state not listed leaves the
            // current text unchanged.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> hintView.setText(R.string.refresh_header_refreshing)
            RefreshState.RefreshFinish -> hintView.setText(R.string.refresh_header_finish)
            else -> {}
        }
    }
}
