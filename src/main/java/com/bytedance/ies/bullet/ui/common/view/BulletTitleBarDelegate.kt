/*
 * Builds and configures a title bar view from WebParams. createView runs its setup only once per
 * instance: it stores the context and params, uses createTitleBar() or falls back to
 * DefaultBulletTitleBar when that returns null, then calls applyParams. applyParams sets the
 * colors, title text, back icon tint and close-all visibility, then passes control to
 * applyNavButtons for the share, report and more buttons and the style reset. The title and
 * click-listener setters read the lateinit bulletTitleBar, so they must be called after
 * createView.
 */
package com.bytedance.ies.bullet.ui.common.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.ies.bullet.service.schema.param.WebParams
import com.bytedance.ies.bullet.service.schema.param.core.NavBtnType
import com.bytedance.ies.bullet.service.schema.param.core.ParamColor
import com.bytedance.ies.bullet.ui.common.R
import com.bytedance.ies.bullet.ui.common.TitleBarContract.BulletTitleBar
import com.bytedance.ies.bullet.ui.common.TitleBarContract.TitleBarProvider

open class BulletTitleBarDelegate: TitleBarProvider {

    /**
     * Codes passed as buttonType to OnNavButtonClickListener: report is 1, share is 2, more is 3.
     */
    companion object {
        const val SHARE_BTN_TYPE = 2
        const val REPORT_BTN_TYPE = 1
        const val MORE_BTN_TYPE = 3
    }

    /**
     * Assigned in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    lateinit var bulletTitleBar: BulletTitleBar

    private var webParams: WebParams? = null

    /**
     * Null by default, so nav button clicks do nothing unless a subclass overrides this.
     */
    open val clickListener: OnNavButtonClickListener? = null

    private var attached = false

    override fun createView(context: Context, uri: Uri, params: WebParams?): View {
        // A repeat call returns the existing root and ignores the new context and params.
        if (attached) {
            return bulletTitleBar.titleBarRoot
        }
        attached = true
        this.webParams = params
        this.context = context
        // Must be assigned before applyParams, which writes into this bar.
        this.bulletTitleBar = createTitleBar() ?: DefaultBulletTitleBar(context)
        applyParams(params)

        return bulletTitleBar.titleBarRoot
    }

    interface OnNavButtonClickListener {
        fun onNavButtonClick(view: View, buttonType: Int)
    }

    override fun setDefaultTitle(defaultTitle: CharSequence) {
        bulletTitleBar.setDefaultTitle(defaultTitle)
    }

    override fun setBackClickListener(click: View.OnClickListener) {
        bulletTitleBar.backView?.setOnClickListener(click)
    }

    override fun setCloseAllClickListener(click: View.OnClickListener) {
        bulletTitleBar.closeAllView?.setOnClickListener(click)
    }

    fun applyParams(params: WebParams?) {
        // With null params the bar keeps its own default look.
        params ?: return

        // A ParamColor whose color is -2 counts as absent, so the background is left unchanged.
        val titleBarBackgroundColor = params.titleBarBgColor.value.let {
            if (it is ParamColor && it.color == -2) null else it // color
        }
        titleBarBackgroundColor?.let {
            bulletTitleBar.setTitleBarBackgroundColor(it.color)
        }
        // A null title clears any existing text to an empty string.
        bulletTitleBar.titleView?.text = params.title.value ?: ""
        val titleColor = params.titleColor.value.let {
            if (it is ParamColor && it.color == -2) null else it // color
        }
        titleColor?.let {
            bulletTitleBar.titleView?.setTextColor(it.color)
            // The back arrow takes the same tint as the title text, so both stay one color.
            bulletTitleBar.backView?.setImageDrawable(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and up the vector icon is tried first; if that lookup throws
                    // NotFoundException, the bitmap icon is used instead.
                    try {
                        VectorDrawableCompat.create(
                            context.resources,
                            R.drawable.ic_title_bar_back_normal_vec,
                            context.theme
                        )?.also {
                            it.setTint(titleColor.color)
                        }
                    } catch (e: Resources.NotFoundException) {
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_title_bar_back_normal,
                            context.theme
                        )?.also {
                            DrawableCompat.setTint(it, titleColor.color)
                        }
                    }
                } else {
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_title_bar_back_normal,
                        context.theme
                    )?.also {
                        DrawableCompat.setTint(it, titleColor.color)
                    }
                }
            )
        }

        // Only a true value changes visibility; false or null never hides the close-all button.
        val hideClose = params.showCloseAll.value ?: false
        if (hideClose) {
            bulletTitleBar.closeAllView?.visibility = View.VISIBLE
        }
        applyNavButtons(params)
    }

    open fun applyNavButtons(webParams: WebParams) {
        // For any other value, including null, the share and report views keep their current
        // visibility and listeners.
        when (webParams.navBtnType.value) {
            NavBtnType.NONE -> {
                bulletTitleBar.shareView?.visibility = View.GONE
                bulletTitleBar.reportView?.visibility = View.GONE
            }
            NavBtnType.REPORT -> {
                bulletTitleBar.shareView?.visibility = View.GONE
                bulletTitleBar.reportView?.visibility = View.VISIBLE
                bulletTitleBar.reportView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        clickListener?.onNavButtonClick(view, REPORT_BTN_TYPE)
                    }
                })
            }
            NavBtnType.SHARE -> {
                bulletTitleBar.reportView?.visibility = View.GONE
                bulletTitleBar.shareView?.visibility = View.VISIBLE
                bulletTitleBar.shareView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        clickListener?.onNavButtonClick(view, SHARE_BTN_TYPE)
                    }
                })
            }
            else -> {}
        }
        // Visibility is set on every call: a null showMoreButton hides the button.
        bulletTitleBar.moreButtonView?.also {
            val showMoreBtn = webParams.showMoreButton.value?: false
            it.visibility = if (showMoreBtn) View.VISIBLE
                else View.GONE
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    clickListener?.onNavButtonClick(view, MORE_BTN_TYPE)
                }
            })
        }
        // Runs after the background color was applied, so style 1 overrides titleBarBgColor with
        // transparent.
        when (webParams.titleBarStyle.value) {
            1 -> resetTitleBar()
        }
    }

    /**
     * Open so subclasses can change how style 1 looks; by default it makes the background
     * transparent and keeps the title visible.
     */
    open fun resetTitleBar() {
        bulletTitleBar.setTitleBarBackgroundColor(Color.TRANSPARENT)
        bulletTitleBar.titleView?.visibility = View.VISIBLE
    }
}
