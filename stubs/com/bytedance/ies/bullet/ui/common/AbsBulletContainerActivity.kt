// Stand-in for the Bullet SDK's container activity (the Lynx engine is not rebuilt): it opens the
// schema it is started with (the intent's data). The title bar from b() shows the schema's "title"
// and is left out with hide_nav_bar=1; the page named by the schema's "url" goes into the
// bullet_container view (a web page into a WebView, a Lynx page into a plain view that holds its
// url); then the load callback: a(uri) when the page is handed on, a(uri, e) when the schema names
// no page. Load events go to the config's monitor callback.
package com.bytedance.ies.bullet.ui.common

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.ad.crm.R
import com.bytedance.ies.bullet.core.d_2
import org.json.JSONObject

abstract class AbsBulletContainerActivity : FragmentActivity() {
    private var schema: Uri? = null

    abstract fun a(): d_2.b

    open fun b(): i.c? = null

    open fun a(uri: Uri) {
        report(uri, "loaded")
    }

    open fun a(uri: Uri, e: Throwable) {
        Log.w("Bullet", "load failed: $uri", e)
        report(uri, "failed")
    }

    fun x(): Uri? = schema

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data ?: Uri.EMPTY
        schema = uri
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        b()?.a(this)?.let { titleBar ->
            titleBar.setDefaultTitle(param(uri, "title") ?: "")
            if (param(uri, "hide_nav_bar") != "1") {
                root.addView(titleBar.titleBarRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        val container = FrameLayout(this).apply { id = R.id.bullet_container }
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        load(uri, container)
    }

    private fun load(uri: Uri, container: FrameLayout) {
        val url = param(uri, "url")
        if (url.isNullOrEmpty()) {
            a(uri, IllegalArgumentException("the schema names no page: $uri"))
            return
        }
        val page: View = if (uri.host == "webview") {
            WebView(this).apply { loadUrl(url) }
        } else {
            a().prepareLynx()
            TextView(this).apply { tag = url }
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        a(uri)
    }

    private fun report(uri: Uri, status: String) {
        a().config.b().a("bullet_container_load", 0, JSONObject().put("url", uri.toString()), JSONObject().put("status", status))
    }

    private fun param(uri: Uri, name: String): String? = if (uri.isHierarchical) uri.getQueryParameter(name) else null
}
