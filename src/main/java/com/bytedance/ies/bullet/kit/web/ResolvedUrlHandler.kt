/*
 * Callback for a resolved URL and optional headers: it stores the parsed URL in a reference the
 * caller reads afterwards, then loads the page in the web view.
 */
package com.bytedance.ies.bullet.kit.web

import android.net.Uri
import com.bytedance.ies.bullet.ui.common.kit.KitView
import kotlin.jvm.internal.Ref

internal class ResolvedUrlHandler(
    private val webView: SSWebView,
    private val target: KitView,
    private val owner: WebKitContainer,
    private val input: Uri,
    private val reload: Boolean,
    private val isCacheView: Boolean,
    private val url: Ref.ObjectRef<Uri>
) :
    ((String, Map<String, String>?) -> Unit) {
    override fun invoke(url: String, ctx: Map<String, String>?) {
        // Stored before loading so the caller sees the final URL even if loading throws.
        this.url.element = Uri.parse(url)
        // Headers are sent only when the map is non-null and non-empty; otherwise the plain load
        // is used.
        if (!ctx.isNullOrEmpty()) {
            webView.loadPageWithHeaders(url, ctx)
        } else {
            webView.loadPage(url)
        }
    }
}
