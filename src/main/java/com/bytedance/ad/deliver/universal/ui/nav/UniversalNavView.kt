/*
 * Builds a navigation bar by inflating the view_nav_title layout into this RelativeLayout, and
 * exposes its left, right and center child views through properties that only this class can
 * assign. Construction inflates the layout first and then looks up each child once, so the
 * properties are filled only after init. Callers store left items, right items and a
 * NavStateHolder through plain setters. The left items later set the tab count of a
 * CommonNavigator built on demand, and the holder answers the center arrow query. Methods that
 * call PatchProxy return early, or return the proxy's result, when that call reports isSupported.
 */
package com.bytedance.ad.deliver.universal.ui.nav

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.nav.state.NavStateHolder
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class UniversalNavView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Set in initViews to the layout's R.id.root view; setBgColor paints this child rather than
     * the nav view itself.
     */
    private var rootView: View? = null
    /**
     * Stored as given by setLeftItems; only its size is read, as the tab count in
     * getCommonNavigator, so null counts as zero tabs.
     */
    private var leftItems: ArrayList<Any>? = null
    private var rightItems: ArrayList<Any>? = null
    /**
     * Read by getCenterArrowState; stays null until setTitle is called, which makes that query
     * return null.
     */
    private var titleModel: NavStateHolder? = null

    /**
     * These child views are readable from outside but assigned only inside initViews; they are
     * nullable because they stay null if initViews returns early.
     */
    var leftFirstView: View? = null
        private set
    var leftSecondView: View? = null
        private set
    var lineView: View? = null
        private set
    var rightFirstTextView: TextView? = null
        private set
    var rightSecondTextView: TextView? = null
        private set
    var rightFirstView: View? = null
        private set
    var rightSecondView: View? = null
        private set
    var centerTitleTextView: TextView? = null
        private set
    var centerArrowView: View? = null
        private set
    var centerSubTitleTextView: TextView? = null
        private set
    var centerIndicationView: MagicIndicator? = null
        private set
    private var centerContainer: RelativeLayout? = null
    private var centerEditContainer: RelativeLayout? = null
    var centerEditSearchView: View? = null
        private set
    var centerEditView: EditText? = null
        private set
    var centerEditClearView: View? = null
        private set

    private var tabClickListener: OnTabClickListener? = null

    /**
     * Inflation must come first, because initViews looks children up with findViewById, which
     * finds nothing before the layout is attached to this view.
     */
    init {
        inflate(context, R.layout.view_nav_title, this)
        initViews()
    }

    private fun initViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3491).isSupported) {
            return
        }
        rootView = findViewById(R.id.root)
        leftFirstView = findViewById(R.id.left_first_view)
        leftSecondView = findViewById(R.id.left_second_view)
        lineView = findViewById(R.id.line)
        rightFirstTextView = findViewById(R.id.right_tv_first_view)
        rightSecondTextView = findViewById(R.id.right_tv_second_view)
        rightFirstView = findViewById(R.id.right_iv_first_view)
        rightSecondView = findViewById(R.id.right_iv_second_view)
        centerTitleTextView = findViewById(R.id.center_title_view)
        centerArrowView = findViewById(R.id.center_arrow_view)
        centerSubTitleTextView = findViewById(R.id.center_sub_title_view)
        centerIndicationView = findViewById(R.id.center_indicator_view)
        centerContainer = findViewById(R.id.center_container)
        centerEditContainer = findViewById(R.id.center_edit_container)
        centerEditSearchView = findViewById(R.id.center_edit_search)
        centerEditView = findViewById(R.id.center_edit)
        centerEditClearView = findViewById(R.id.center_edit_clear)
    }

    fun setLeftItems(items: ArrayList<Any>?) {
        leftItems = items
    }

    fun setTitle(model: NavStateHolder?) {
        titleModel = model
    }

    fun setRightItems(items: ArrayList<Any>?) {
        rightItems = items
    }

    /**
     * Builds a new CommonNavigator on every call and keeps no reference to it, so each caller gets
     * its own instance; when the proxy handles the call, its result is cast and returned instead.
     */
    fun getCommonNavigator(): CommonNavigator? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3503)
        if (result.isSupported) return result.result as CommonNavigator
        val adapter: CommonNavigatorAdapter = object :
            CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // With three left items this reports three tabs; with leftItems unset or null it
                // reports zero.
                return leftItems?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                return null
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

        }
        val commonNavigator = CommonNavigator(getContext())
        // Adjust mode off leaves each tab at its own width instead of spreading the tabs evenly
        // across the navigator.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = adapter
        return commonNavigator
    }

    fun setLineVisibility(visible: Boolean) {
        // The flag is handed to the proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (visible) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                3496
            ).isSupported
        ) {
            return
        }
        // GONE rather than INVISIBLE, so a hidden line also gives up its layout space.
        lineView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns the holder's isVisible flag, or null when no holder has been set through setTitle.
     */
    fun getCenterArrowState(): Boolean? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3500)
        if (result.isSupported) return result.result as Boolean?
        return titleModel?.isVisible
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        tabClickListener = listener
    }

    interface OnTabClickListener


    fun setBgColor(color: String?) {
        if (PatchProxy.proxy(
                arrayOf(color),
                this,
                changeQuickRedirect,
                false,
                3494
            ).isSupported
        ) {
            return
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it does not recognise; nothing is painted while
        // rootView is null.
        rootView?.setBackgroundColor(Color.parseColor(color))
    }

    companion object {
        // Hook used by the hotfix framework to redirect method calls
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
