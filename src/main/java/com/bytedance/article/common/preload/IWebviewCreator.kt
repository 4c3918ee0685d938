package com.bytedance.article.common.preload

import android.content.Context

import com.ss.android.detail.feature.detail.view.MyWebViewV9

/**
 * Implementations report creation and template readiness through the callback passed to
 * createWebview.
 */
interface IWebviewCreator {
    //创建 webview 实例
    fun createWebview(context: Context, callback: IWebviewCreatorCallback?): MyWebViewV9

    //加载 webview 的 template
    fun loadTemplate(webview: MyWebViewV9)

    //销毁 webview
    fun destroyWebview(webview: MyWebViewV9)
}
