package com.bytedance.article.common.preload

import com.ss.android.detail.feature.detail.view.MyWebViewV9

/**
 * The receiver owns the webview once this is called.
 */
interface IWebviewPreparedListener {
    //通知外部，有一个准备好了 template 的 webview；外部可以判断是否使用，如果不使用可以调用 destroyWebview 方法以释放内存
    fun onWebviewPrepared(webview: MyWebViewV9)
}
