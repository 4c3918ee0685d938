package com.bytedance.article.common.preload

import android.content.Context

import com.ss.android.detail.feature.detail.view.MyWebViewV9

/**
 * Each pool is registered per type in WebviewPreloadManager; tryGetWebview hands the returned
 * webview to the caller.
 */
interface IWebviewPreloadPool {
    //尝试为 pool 预初始化 1 个 webview；如果 pool 里已有 webview，则不会预初始化新的 webview
    fun tryPreparePoolWebview(context: Context)

    //尝试从 pool 中获取准备好 template 的 webview；
    //如果没有则返回 null，外部需要自行创建普通的 webview
    fun tryGetWebview(): MyWebViewV9?

    //从 pool 中异步获取 template 的 webview
    fun getWebviewAsync(callback: IWebviewPreparedListener)

    //销毁 pool 中所有的 webview，释放内存
    fun destroyAllWebview()
}
