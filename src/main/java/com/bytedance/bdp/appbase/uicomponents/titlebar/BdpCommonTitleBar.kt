/*
 * Concrete title bar that inflates a common layout and resolves each required child by resource id
 * through its own lookup cache. The text style is either black or white. setNavigationBarTextStyle
 * records the style, and applyTextStyle then recolors the title, buttons, loading view, capsule
 * background and divider before syncing the activity's status bar dark mode. The status bar is
 * synced again when the view attaches to a window. The transparent style sets bar alpha to 0 for
 * "always" and 1 for "none", and leaves it unchanged for "auto".
 */
package com.bytedance.bdp.appbase.uicomponents.titlebar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.bdp.appbase.R
import com.bytedance.bdp.appbase.base.ui.statusbar.StatusBarManager
import com.bytedance.bdp.bdpbase.util.UIUtils

open class BdpCommonTitleBar(context: Context, attr: AttributeSet?) : BdpAppTitleBar(context, attr) {
    val TAG = "BdpCommonTitleBar"

    override fun getCapsuleView(): View {
        // Each getter casts the looked-up view, so a missing id or a view of another type in the
        // inflated layout throws at the cast.
        return findViewCached(R.id.bdpapp_m_titlebar_capsule_container) as FrameLayout
    }

    override fun getPageTitleTextView(): TextView {
        return findViewCached(R.id.bdpapp_m_page_title) as TextView
    }

    override fun getCloseBtnView(): View {
        // The close action is bound to the view with the capsule_back id and the back action to
        // the view with the page_close id, so clicks follow these ids.
        return findViewCached(R.id.bdpapp_m_titlebar_capsule_back) as ImageView
    }

    override fun getMenuBtnView(): View {
        return findViewCached(R.id.bdpapp_m_titlebar_capsule_more) as ImageView
    }

    override fun getHomeBtnView(): View {
        return findViewCached(R.id.bdpapp_m_titlebar_home_container) as LinearLayout
    }

    override fun getBackBtnView(): ImageView {
        return findViewCached(R.id.bdpapp_m_page_close) as ImageView
    }

    override fun getLoadingView(): TitleBarProgressView {
        return findViewCached(R.id.bdpapp_m_titlebar_loading) as TitleBarProgressView
    }

    fun getMoreBtn(): ImageView {
        // This is the same view as getMenuBtnView, typed as ImageView so it can be tinted.
        return findViewCached(R.id.bdpapp_m_titlebar_capsule_more) as ImageView
    }

    fun getCapsuleCloseBtn(): ImageView {
        // This is the same view as getCloseBtnView, typed as ImageView for tinting.
        return findViewCached(R.id.bdpapp_m_titlebar_capsule_back) as ImageView
    }

    fun getCapsuleDivider(): View {
        return findViewCached(R.id.bdpapp_m_titlebar_capsule_divider) as View
    }

    /**
     * The style starts as black text; textStyle keeps the raw string, while blackTextStyle holds
     * the flag every recolor step reads.
     */
    private var blackTextStyle = true
    private var textStyle = ""
    private var transparentStyle = "auto"

    init {
        // Inflation runs here, after BdpAppTitleBar's init block, which is why the base class
        // posts its click wiring.
        View.inflate(context, R.layout.bdpapp_titlebar_common, this)
    }

    open fun setNavigationBarColor(frontColor: String, backgroundColor: String) {
        // The background and stored alpha are reapplied only for non-custom bars, because setting
        // the background resets alpha.
        if (!mCustomTitleBar) {
            setNavigationBarBackgroundColor(backgroundColor)
            setNavigationBarAlpha(mTitleBarAlpha)
        }

        // The match is exact, so only "#000000" or "#ffffff" changes the style; "#FFFFFF" or
        // "#fff" leaves the current style in place.
        if (TextUtils.equals(frontColor, "#000000")) {
            setNavigationBarTextStyle("black")
        } else if (TextUtils.equals(frontColor, "#ffffff")) {
            setNavigationBarTextStyle("white")
        }
    }

    open fun setNavigationBarTextStyle(textStyle: String) {
        this.textStyle = textStyle
        // Any value other than exactly "black" selects the white style.
        blackTextStyle =
            TextUtils.equals(
                textStyle,
                "black"
            )
        applyTextStyle()
    }

    private fun applyTextStyle() {
        getLoadingView().setDarkMode(blackTextStyle)
        updateHomeButton(blackTextStyle)
        getPageTitleTextView().setTextColor(Color.parseColor(if (blackTextStyle) "#000000" else "#ffffff"))
        // setColorFilter takes an ARGB color int: -0x1 is opaque white for the white style, and
        // the other constant is the tint for the black style.
        getBackBtnView().setColorFilter(if (blackTextStyle) -0xddddde else -0x1)
        getCapsuleCloseBtn().setColorFilter(if (blackTextStyle) -0xddddde else -0x1)
        getMoreBtn().setColorFilter(if (blackTextStyle) -0xddddde else -0x1)
        if (blackTextStyle) {
            (findViewCached(R.id.bdpapp_m_titlebar_capsule) as LinearLayout).background =
                context.getDrawable(R.drawable.bdpapp_titlebar_bg_light)
            getCapsuleDivider().setBackgroundColor(resources.getColor(R.color.bdpapp_m_transparent_84))
        } else {
            (findViewCached(R.id.bdpapp_m_titlebar_capsule) as LinearLayout).background =
                context.getDrawable(R.drawable.bdpapp_titlebar_bg_dark)
            getCapsuleDivider().setBackgroundColor(resources.getColor(R.color.bdpapp_m_white_76))
        }
        // The status bar follows the same flag, so black title text also turns on dark status bar
        // mode.
        updateStatusBarDarkMode()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The current style is reapplied on attach, so a style set before attachment reaches the
        // activity.
        updateStatusBarDarkMode()
    }

    private fun updateStatusBarDarkMode() {
        // Nothing happens when UIUtils finds no activity for this view.
        UIUtils.getActivity(this)?.let { activity ->
            StatusBarManager.setStatusBarDarkMode(blackTextStyle, activity)
        }
    }

    private fun updateHomeButton(isDarkText: Boolean) {
        // Dark text gets the light background and a dark tint; light text gets the dark background
        // and a white tint.
        if (isDarkText) {
            (findViewCached(R.id.bdpapp_m_titlebar_home) as ImageView).background =
                context.resources.getDrawable(R.drawable.bdpapp_titlebar_bg_light)
            (findViewCached(R.id.bdpapp_m_titlebar_home) as ImageView).setColorFilter(-0xe5e5e6)
        } else {
            (findViewCached(R.id.bdpapp_m_titlebar_home) as ImageView).background =
                context.resources.getDrawable(R.drawable.bdpapp_titlebar_bg_dark)
            (findViewCached(R.id.bdpapp_m_titlebar_home) as ImageView).setColorFilter(-0x1)
        }
    }

    open fun setTransparentTitle(style: String) {
        transparentStyle = style
        // The style is stored even for unknown strings; "auto" and any other value leave the alpha
        // unchanged.
        when (transparentStyle) {
            "always" ->
                setNavigationBarAlpha(0.0f)
            "auto" -> {
            }
            "none" ->
                setNavigationBarAlpha(1.0f)
        }
    }

    private var commonViewCache: HashMap<Int, View>? = null
    /**
     * This class's own cache overrides both parent caches, so every getter here looks up through
     * it.
     */
    override fun findViewCached(id: Int): View? {
        if (commonViewCache == null) {
            commonViewCache = HashMap()
        }
        val view = commonViewCache?.get(id) ?: findViewById<View>(id)
        commonViewCache?.put(id, view)
        return view
    }
}
