/*
 * Base screen that sets a shared container layout, styles the system bars through ImmersionBar,
 * inflates an optional navigation bar and adds the subclass view before handing off to
 * initContent. Subclasses supply createContentView and initContent and tune setup through open
 * flag methods such as isTransparentBar, isFullScreen and getStatusBarColor, which onCreate reads
 * before any content exists. Numeric states arriving at onStateChanged and onStateReset go either
 * to the error and empty hooks or to one LoadingView held in a field. Most methods first call
 * PatchProxy.proxy with quickRedirect and a fixed index, and return early when the result reports
 * isSupported.
 */
package com.bytedance.ad.business.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.SplashActivity
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.PermissionDialogHelper
import com.bytedance.ad.widget.dialog.LoadingView
import com.bytedance.ad.widget.immersionbar.ImmersionBar
import com.bytedance.ad.widget.immersionbar.OnKeyboardListener
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mpaas.activity.BaseActivity
import com.ss.android.common.app.permission.PermissionManager2
import com.ss.android.common.app.permission.PermissionResultHandler

/**
 * Implements OnKeyboardListener so that setupStatusBar can register the activity itself for
 * keyboard changes.
 */
abstract class AppBaseActivity : BaseActivity(), OnKeyboardListener {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only in initNavigation, and only when showNavigation() returns true.
     * setNavigationTitle, setLeftButton and customRightNavView read it, so calling them on a page
     * without navigation throws UninitializedPropertyAccessException.
     */
    lateinit var mNavigation: View
    lateinit var mContext: Context
    /**
     * At most one loading view is tracked, and showLoading and hideLoading share this field.
     */
    private var loadingView: LoadingView? = null

    /**
     * Starts true before the first onResume and is switched only by onResume and onPause; Java
     * callers see the getter as isPageResumed.
     */
    @get:JvmName("isPageResumed")
    var isResumed = true
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, quickRedirect, false, 802).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated from saved state, and that
        // decides below whether initContent runs at all.
        val bDelayLoadContent = savedInstanceState != null

        // The base container must be set before the findViewById calls that locate the custom
        // container and the navigation stub.
        setContentView(R.layout.view_base_container)
        if (needsArouterInject()) {
            ARouter.getInstance().inject(this)
        }
        mContext = this
        setupStatusBar()
        val customContainer = findViewById<LinearLayout>(R.id.base_custom_container)
        val viewNavigation = findViewById<ViewStub>(R.id.stub_navigation)
        val inflater = layoutInflater
        // createContentView only builds the view; it is added to customContainer after
        // initNavigation has run.
        val contentView = createContentView(inflater, customContainer)
        initNavigation(viewNavigation)
        customContainer.addView(contentView)

        // 从保存的状态重建时回到启动页
        if (bDelayLoadContent) {
            // Navigation and content views are already built at this point; only initContent is
            // skipped.
            val restartIntent = Intent(mContext, SplashActivity::class.java)
            // CLEAR_TASK together with NEW_TASK clears the existing task, including this activity,
            // before the splash screen starts.
            restartIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(restartIntent)
        } else {
            // Reached only when savedInstanceState is null, so initContent always receives null
            // from this call.
            initContent(savedInstanceState)
        }
    }


    /**
     * 设置沉浸式状态栏
     */
    private fun setupStatusBar() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 805).isSupported) {
            return
        }
        // Full-screen pages skip ImmersionBar entirely, so neither bar colours nor keyboard
        // handling are set up.
        if (isFullScreen()) {
            return
        }
        // Transparent pages get transparentBar() without the fitsSystemWindows(true) used in the
        // other branch. By default showNavigation() also returns false for them.
        if (isTransparentBar()) {
            val longBar = ImmersionBar.with(this).transparentBar()
                    .fullScreen(false)
                    .navigationBarColor(R.color.color_white)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(darkStateBarFont())
            // The bar adjusts for the soft keyboard only when this flag is enabled. It then uses
            // getImmersionPadding() and reports changes to onKeyboardChange.
            if (isImmersionPaddingEnabled()) {
                longBar.keyboardEnable(true, getImmersionPadding())
                longBar.setOnKeyboardListener(this)
            }
            longBar.init()
        } else {
            // getStatusBarColor() is used where a color resource ID goes, with -1 meaning fall
            // back to R.color.color_white.
            val color = if (getStatusBarColor() == -1) R.color.color_white else getStatusBarColor()
            val longBar = ImmersionBar.with(this).statusBarColor(color)
                    .statusBarDarkFont(darkStateBarFont())
                    .navigationBarColor(R.color.color_white)
                    .navigationBarDarkIcon(true)
                    .fitsSystemWindows(true)
            if (isImmersionPaddingEnabled()) {
                longBar.keyboardEnable(true, getImmersionPadding())
                longBar.setOnKeyboardListener(this)
            }
            longBar.init()
        }
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 823).isSupported) {
            return
        }
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 825).isSupported) {
            return
        }
        super.onPause()
        isResumed = false
    }

    open fun showNavigation(): Boolean {
        // When the proxy handles the call, its result replaces the default, which is the inverse
        // of isTransparentBar().
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 814)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !isTransparentBar()
    }

    /**
     * 初始化导航
     */
    private fun initNavigation(viewStub: ViewStub) {
        if (PatchProxy.proxy(arrayOf(viewStub), this, quickRedirect, false, 826).isSupported) {
            return
        }
        // Without navigation the stub stays uninflated and mNavigation remains uninitialized.
        if (!showNavigation()) return

        mNavigation = viewStub.inflate()
        val leftButton = mNavigation.findViewById<ImageView>(R.id.nav_left_btn)
        // The default left button finishes the activity, which also plays the exit animation from
        // finish().
        leftButton.setOnClickListener { view: View? ->
            if (PatchProxy.proxy(arrayOf(this, view), null, quickRedirect, true, 806).isSupported) {
                return@setOnClickListener
            }
            finish()
        }
    }

    open fun setNavigationTitle(title: String) {
        if (PatchProxy.proxy(arrayOf<Any>(title), this, quickRedirect, false, 804).isSupported) {
            return
        }
        val textView = mNavigation.findViewById<TextView>(R.id.nav_title)
        textView.text = title
    }

    /**
     * 设置左边导航
     */
    fun setLeftButton(resId: Int, onClick: View.OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any>(resId, onClick), this, quickRedirect, false, 821).isSupported) {
            return
        }
        val leftButton = mNavigation.findViewById<ImageView>(R.id.nav_left_btn)
        // Passing -1 keeps the current image and only replaces the click listener, which drops the
        // default finish() behaviour.
        if (resId != -1) leftButton.setImageDrawable(resources.getDrawable(resId))
        leftButton.setOnClickListener(onClick)
    }

    /**
     * 设置自定义右侧导航View
     */
    fun customRightNavView(customView: View) {
        if (PatchProxy.proxy(arrayOf(customView), this, quickRedirect, false, 812).isSupported) {
            return
        }
        val flCustomContainer = mNavigation.findViewById<FrameLayout>(R.id.nav_custom_right_container)
        // Each call adds another child without removing earlier ones, so calling it twice shows
        // both views.
        flCustomContainer.visibility = View.VISIBLE
        flCustomContainer.addView(customView)
    }

    /**
     * 向用户申请权限
     */
    fun safeRequestPermission(
            permissions: Array<String>,
            actionBack: PermissionResultHandler,
            showDialog: Boolean = true
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(permissions, actionBack, showDialog), this, quickRedirect, false, 803).isSupported) {
            return
        }
        // The listener is set on the shared PermissionManager2 instance just before requesting, so
        // this call's showDialog choice applies to the request made below.
        PermissionManager2.getInstance().setPermissionResultListener { _, permissions, _, _, _ ->
            if (showDialog) {
                // The permissions shown are the ones passed to the listener, which shadow the
                // method's permissions parameter.
                PermissionDialogHelper.showPermissionDialog(this@AppBaseActivity, permissions)
            }
            true
        }
        PermissionManager2.getInstance().requestPermissions(this, permissions, actionBack)
    }

    /**
     * 向用户申请权限
     */
    fun safeRequestPermission(permissions: Array<String>, actionBack: PermissionResultHandler, noPermissionTip: String) {
        if (PatchProxy.proxy(arrayOf<Any>(permissions, actionBack, noPermissionTip), this, quickRedirect, false, 813).isSupported) {
            return
        }
        // This overload ignores the listener arguments and always shows a guide dialog with
        // noPermissionTip.
        PermissionManager2.getInstance().setPermissionResultListener { _, _, _, _, _ ->
            PermissionDialogHelper.showGuideDialog(this@AppBaseActivity, noPermissionTip)
            true
        }
        PermissionManager2.getInstance().requestPermissions(this, permissions, actionBack)
    }

    open fun onStateChanged(state: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(state)), this, quickRedirect, false, 819).isSupported) {
            return
        }
        // States 1 and 4 both use the one LoadingView, with types 1 and 2 respectively. Any value
        // other than 1 to 4 is ignored.
        when (state) {
            2 -> onShowError()
            3 -> onShowEmpty()
            1 -> showLoading(1)
            4 -> showLoading(2)
            else -> {
            }
        }
    }

    private fun showLoading(type: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(type)), this, quickRedirect, false, 807).isSupported) {
            return
        }
        // If a loading view is already showing, a second request returns here even when it asks
        // for the other type, so the first type stays on screen.
        if (loadingView?.isShowing() == true) return

        // A fresh LoadingView replaces any earlier one that is no longer showing.
        loadingView = LoadingView()
        loadingView?.show(this, type)
    }

    private fun hideLoading() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 815).isSupported) {
            return
        }
        // A view that exists but is not showing is neither hidden nor released here; the next
        // showLoading replaces it.
        if (loadingView?.isShowing() == true) {
            loadingView?.hide()
            loadingView = null
        }
    }

    open fun onStateReset(state: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(state)), this, quickRedirect, false, 824).isSupported) {
            return
        }
        when (state) {
            2 -> onHideError()
            3 -> onHideEmpty()
            // Resetting either state 1 or state 4 hides the shared loading view, whichever type it
            // was shown with.
            1, 4 -> hideLoading()
            else -> {
            }
        }
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 827).isSupported) {
            return
        }
        super.finish()
        // overridePendingTransition follows super.finish() so that it sets the animation for this
        // exit.
        applyExitAnimation()
    }

    open fun applyExitAnimation() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 820).isSupported) {
            return
        }
        overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_anim_right_out)
    }

    /**
     * 是否接入路由
     */
    open fun needsArouterInject(): Boolean {
        return true
    }

    /**
     * 是否透明状态栏
     */
    open fun isTransparentBar(): Boolean {
        return false
    }


    open fun isFullScreen(): Boolean {
        return false
    }

    open fun isImmersionPaddingEnabled(): Boolean {
        return false
    }

    /**
     * Passed to keyboardEnable in setupStatusBar, and read only when isImmersionPaddingEnabled()
     * returns true.
     */
    open fun getImmersionPadding(): Int {
        return 18
    }

    open fun getStatusBarColor(): Int {
        return -1
    }

    open fun darkStateBarFont(): Boolean {
        return true
    }

    abstract fun createContentView(inflater: LayoutInflater, container: LinearLayout): View

    /**
     * Not called when the activity is recreated from saved state, because onCreate restarts the
     * splash screen instead.
     */
    abstract fun initContent(savedInstanceState: Bundle?)

    /**
     * Empty by default. It receives keyboard changes only when isImmersionPaddingEnabled() is
     * true.
     */
    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {}


    /* ------ 对于以下的状态变化，子类可以选择性的重写方法来处理 ------ */
    /**
     * 显示异常信息时的动作
     */
    open fun onShowError() {}

    /**
     * 异常信息隐藏时的动作
     */
    open fun onHideError() {}

    /**
     * 显示空白时的动作
     */
    open fun onShowEmpty() {}

    /**
     * 空白隐藏时的动作
     */
    open fun onHideEmpty() {}
}
