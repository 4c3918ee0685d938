/*
 * Abstract title bar that drives child views supplied by subclasses: the title text, the close,
 * menu, home and back buttons, a loading indicator and an optional capsule. Construction fixes the
 * bar at full width and 44dp height, then wires the four buttons to the base click forwarders once
 * the subclass has inflated its children. Setters change visibility, alpha, background and
 * padding. The inherited state is set to the total height including top padding, or to 0 in custom
 * style. Child lookups use this class's own cache.
 */
package com.bytedance.bdp.appbase.uicomponents.titlebar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.bdp.bdpbase.util.DensityUtil
import com.bytedance.bdp.bdpbase.util.UIUtils

abstract class BdpAppTitleBar constructor(context: Context, attr: AttributeSet?) :
    AppTitleBarBase(context, attr) {
    abstract fun getCapsuleView(): View?

    abstract fun getPageTitleTextView(): TextView
    abstract fun getCloseBtnView(): View
    abstract fun getMenuBtnView(): View
    abstract fun getHomeBtnView(): View
    abstract fun getBackBtnView(): View
    abstract fun getLoadingView(): TitleBarProgressView

    @Suppress("MemberVisibilityCanBePrivate")
    var mCustomTitleBar = false
    private var appViewCache: HashMap<Int, View>? = null
    val TITLEBAR_HEIGHT: Int = DensityUtil.dip2px(context, 44f)
    @Suppress("MemberVisibilityCanBePrivate")
    var mConfig = TitleBarConfig()
    @Suppress("MemberVisibilityCanBePrivate")
    var mTitleBarAlpha = 1f

    init {
        // The wiring is posted so it runs after construction finishes; a subclass init block, such
        // as BdpCommonTitleBar's inflation, runs after this one, so the getters would find no
        // children if called here directly.
        post {
            getHomeBtnView().setOnClickListener { onHomeClicked() }
            getBackBtnView().setOnClickListener { onBackClicked() }
            getMenuBtnView().setOnClickListener { onMenuClicked() }
            getCloseBtnView().setOnClickListener { onCloseClicked() }
        }
        // The height starts at TITLEBAR_HEIGHT, and setNavigationBarTopPadding later grows it by
        // the top padding.
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, TITLEBAR_HEIGHT)
    }

    open fun setNavigationBarTopPadding(topPadding: Int) {
        setPadding(
            0,
            topPadding,
            0,
            0
        )
        // 以包含 padding 的高度作为标题栏状态
        layoutParams.height = TITLEBAR_HEIGHT + topPadding
        // For example, at 3x density 44dp is 132px, so a 60px padding gives state 192, and
        // listeners hear of it only if that differs from the previous state.
        setTitleBarState(layoutParams.height)
    }

    open fun setNavigationBarTitleText(title: String) {
        getPageTitleTextView().text = title
    }

    open fun setCloseBtnStatus(visible: Boolean) {
        // Hidden buttons use GONE, so they take no layout space.
        if (visible) {
            getCloseBtnView().visibility = View.VISIBLE
        } else {
            getCloseBtnView().visibility = View.GONE
        }
    }

    /**
     * 是否需要显示返回主页按钮
     */
    open fun setHomeBtnStatus(visible: Boolean) {
        if (visible) {
            getHomeBtnView().visibility = View.VISIBLE
        } else {
            getHomeBtnView().visibility = View.GONE
        }
    }

    open fun setNavigationBarLoading(loading: Boolean) {
        if (loading) {
            getLoadingView().visibility = View.VISIBLE
            // attachTo is called with the title view each time loading is shown; hiding only
            // changes visibility.
            getLoadingView().attachTo(getPageTitleTextView())
        } else {
            getLoadingView().visibility = View.GONE
        }
    }

    open fun setTitleVisible(visible: Boolean) {
        if (visible) {
            getPageTitleTextView().visibility = View.VISIBLE
        } else {
            getPageTitleTextView().visibility = View.GONE
        }
    }

    open fun setTitleBarRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {}

    open fun setNavigationBarAlpha(alpha: Float) {
        mTitleBarAlpha = alpha
        val background = this@BdpAppTitleBar.background
        // Alpha 0..1 maps to drawable alpha 0..255, so 0.5 gives 127; with no background, only the
        // title alpha changes. mTitleBarAlpha is kept so the value can be reapplied after the
        // background is replaced.
        background?.alpha = (alpha * 0xFF).toInt()
        getPageTitleTextView().alpha = alpha
    }

    open fun setNavigationStyle(style: String) {
        // Only the exact string "custom" hides the standard parts and clears the background; any
        // other value just clears the flag and leaves hidden views as they are.
        if (style == "custom") {
            mCustomTitleBar = true
            getPageTitleTextView().visibility = View.GONE
            getLoadingView().visibility = View.GONE
            getBackBtnView().visibility = View.GONE
            getHomeBtnView().visibility = View.GONE
            setBackground(null)
            // The state is reset to 0 in custom mode, which notifies the listener if the state was
            // nonzero.
            setTitleBarState(0)
        } else {
            mCustomTitleBar = false
        }
    }

    open fun setNavigationBarBackgroundColor(hexColor: String) {
        // The color is parsed with a null second argument and wrapped in a new ColorDrawable that
        // replaces the background, so alpha applied to the previous background is not carried over
        // unless setNavigationBarAlpha runs again.
        val color = UIUtils.getColorFormHexString(hexColor, null)
        val backgroundDrawable = ColorDrawable(color)
        setBackground(backgroundDrawable)
    }

    override fun findViewCached(id: Int): View? {
        if (appViewCache == null) {
            appViewCache = HashMap()
        }
        // This uses its own cache, separate from the base class cache.
        val view = appViewCache?.get(id) ?: findViewById<View>(id)
        appViewCache?.put(id, view)
        return view
    }
}
