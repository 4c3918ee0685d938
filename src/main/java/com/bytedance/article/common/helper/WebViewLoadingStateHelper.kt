/*
 * Process-wide mutable flag, false at start, that any code can read or set.
 */
package com.bytedance.article.common.helper

object WebViewLoadingStateHelper{
    var articleWebViewLoading = false
}
