/*
 * Shows a small draggable debug panel over a mini-app page that reports the current activity,
 * launch start mode, renderer and embed type. The panel starts hidden. Each update call hands its
 * work to BdpPool.postMain. That block either fills one lazily created text view and shows the
 * panel, or hides the panel when neither the local-test channel nor debug mode is on.
 */
package com.tt.miniapp.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.bytedance.bdp.app.miniapp.business.launch.contextservice.LaunchScheduler
import com.bytedance.bdp.app.miniapp.business.render.helper.RenderHelper
import com.bytedance.bdp.app.miniapp.pkg.base.PkgSources
import com.bytedance.bdp.app.miniapp.render.renderer.base.BaseRenderView
import com.bytedance.bdp.app.miniapp.render.renderer.webview.TTWebViewService
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.tt.miniapp.R
import com.tt.miniapp.base.MiniAppContext
import com.tt.miniapp.util.ChannelUtil
import com.tt.miniapp.view.DraggableLinearLayout
import com.tt.miniapp.view.webcore.NativeNestWebView

class SinglePageDebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : DraggableLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val mStatusView by lazy {
        StatusTextView(context)
    }

    init {
        orientation = LinearLayout.VERTICAL
        setVisibility(GONE)
        setBackgroundColor(context.resources.getColor(R.color.bdpapp_m_black_3))
    }



    fun update(appContext: MiniAppContext, view: BaseRenderView?, pagePath: String?) {
        BdpPool.postMain {
            if (ChannelUtil.isLocalTest() || DebugUtil.debug()) {

                // The parent check keeps repeated updates from adding the same status view twice,
                // since Android rejects adding a view that already has a parent.
                if (mStatusView.parent == null) {
                    addView(mStatusView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }

                setVisibility(VISIBLE)
                // With no current activity this is null, and the string template below prints it
                // as the text null.
                val activityName = appContext.currentActivity?.javaClass?.simpleName
                val mode = appContext.getService(LaunchScheduler::class.java).startMode

                var embedTypeStr = "unknown"
                if (pagePath != null) {
                    val appConfigCache = appContext.getService(PkgSources::class.java).appConfigCache!!
                    // The embed type maps 0 to default, 1 to fallback and any other value (for
                    // example 2) to force, while a null pagePath leaves unknown.
                    embedTypeStr = when (appContext.getService(TTWebViewService::class.java).getEmbedType(appConfigCache, pagePath)) {
                        0 -> "default"
                        1 -> "fallback"
                        else -> "force"
                    }
                }

                // Native nested web views report which web engine they wrap; any other renderer,
                // or a null view treated as type 0, goes through RenderHelper.
                val renderTypeStr = if(view is NativeNestWebView) {
                    if(view.getWebView().isTTWebView) "TTWebView" else "SysWebView"
                } else {
                    RenderHelper.getRenderTypeStr(view?.renderType ?: 0)
                }

                mStatusView.text = "$activityName\nmode: $mode\nrender: $renderTypeStr\nembed: $embedTypeStr"

            } else {
                setVisibility(GONE)
            }
        }
    }

    internal class StatusTextView(context: Context) : AppCompatTextView(context) {
        init {
            visibility=View.VISIBLE
            textSize = 9f
            setTextColor(Color.WHITE)
        }
    }
}
