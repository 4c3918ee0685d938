package com.bytedance.article.common.preload

import android.content.Context

import com.ss.android.detail.feature.detail.view.MyWebViewV9

import java.util.EnumMap

import kotlin.jvm.JvmOverloads

/**
 * 注册并管理一个或多个 webview 池
 */
object WebviewPreloadManager {
    enum class Type {
        ARTICLE,    //文章/视频详情页
        WENDA       //问答详情页
    }

    /**
     * EnumMap holds at most one pool per Type; registering again replaces the old pool without
     * destroying its webviews.
     */
    val pools: EnumMap<Type, IWebviewPreloadPool> = EnumMap(Type::class.java)

    /**
     * 注册一个 webview 池
     */
    fun registerWebviewPool(type: Type, webviewPool: IWebviewPreloadPool) {
        pools[type] = webviewPool
    }

    /**
     * 所有已注册的 webview 池都会尝试预初始化，每个池最多会预初始化一个 webview。
     * 注释IWebviewPreloadPool.tryPreparePoolWebview()方法。
     * 如果指定了 [type]，则只尝试预初始化指定池
     */
    @JvmOverloads
    fun tryPreparePoolWebview(context: Context, type: Type? = null) {
        if (type != null) {
            // An unregistered type is a silent no-op.
            pools[type]?.tryPreparePoolWebview(context)
        } else {
            pools.forEach {
                it.value.tryPreparePoolWebview(context)
            }
        }
    }

    /**
     * 获取 [type] 对应的 webview 池中准备好的 webview；如果没有准备好的 webview，则返回 null
     * 注释IWebviewPreloadPool.tryGetWebview()方法。
     */
    fun tryGetWebview(type: Type): MyWebViewV9? {
        // Returns null when no pool is registered for this type.
        return pools[type]?.tryGetWebview()
    }

    /**
     * 异步获取 [type] 对应的 webview 池中 webview
     * 注释IWebviewPreloadPool.getWebviewAsync()方法。
     */
    fun getWebviewAsync(callback: IWebviewPreparedListener, type: Type) {
        // With no pool registered for this type, the callback is never called.
        pools[type]?.getWebviewAsync(callback)
    }

    /**
     * 销毁 [type] 对应的 webview，释放内存；未指定时销毁所有池
     */
    @JvmOverloads
    fun destroyAllWebview(type: Type? = null) {
        if (type != null) {
            pools[type]?.destroyAllWebview()
        } else {
            pools.forEach {
                it.value.destroyAllWebview()
            }
        }
    }
}
