/*
 * Reports webview preparation in two steps: creation, then template ready.
 */
package com.bytedance.article.common.preload

import com.ss.android.detail.feature.detail.view.MyWebViewV9

interface IWebviewCreatorCallback {
    fun onWebviewCreated(webview: MyWebViewV9?)
    fun onWebviewTemplateReady(webview: MyWebViewV9?)
}
