/*
 * Sets up the Fresco image pipeline when the init task runs, logging start and end under
 * mPaaSInit. run delegates to initImagePipeline. That method fills an ImagePipelineConfig builder
 * with a request listener, a disk cache config and several flags, and registers global retry
 * timeouts and monitoring listeners. It then gives an optional BDFrescoInitTaskHook the builder
 * before passing the built config to com.facebook.drawee.a.a.c.a.
 */
package com.ss.android.init.tasks

import com.bytedance.mpaas.app.LaunchApplication
import com.d.a.d
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.net.RetryInterceptManager
import com.facebook.net.b

class BDFrescoInitTask : com.bytedance.lego.init.model.c() {

    override fun run() {
        com.bytedance.mpaas.c.a.a("mPaaSInit", "BDFrescoInitTask start")

        initImagePipeline()

        com.bytedance.mpaas.c.a.a("mPaaSInit", "BDFrescoInitTask end")
    }

    private fun initImagePipeline() {
        // The hook may be null; each use below is null-guarded, so initialization proceeds without
        // one.
        val hook = com.bytedance.mpaas.utils.a.a(BDFrescoInitTaskHook::class.java)

        // 监听加载图片状态的 Listener
        val boundRequestListeners = HashSet<com.facebook.imagepipeline.g.c>()
        boundRequestListeners.add(d())
        val builder = ImagePipelineConfig.a(LaunchApplication.sApplication)
            .a(boundRequestListeners)
            .a(b())
            .a(true)
            .a().a(true, 0, Integer.MAX_VALUE, true)
            .a().a(true).a().b(true)

        com.facebook.imagepipeline.common.b.a(com.facebook.imagepipeline.common.b.b_3)

        val defaultRequestConfig = ImagePipelineConfig.getDefaultImageRequestConfig()
        defaultRequestConfig.a(true)

        com.d.a.c.a(ImageMonitorListener())

        // 配置重试策略
        configureRetryPolicy()

        com.ss.android.b.a.a().a(CacheEventForwarder())

        builder.a(
            com.facebook.cache.disk.b.a(LaunchApplication.sApplication).a(
                com.ss.android.b.a.a()
            ).a()
        )

        // before runs ahead of builder.b(), so any changes the hook makes to the builder reach the
        // built config.
        hook?.before(builder)

        com.facebook.drawee.a.a.c.a(LaunchApplication.sApplication, builder.b())

        hook?.after()
        // The hook class name is reported only when a hook was found.
        if (hook != null) {
            com.bytedance.mpaas.monitor.a.a(BDFrescoInitTaskHook::class.java.name)
        }
    }

    // 配置重试策略
    fun configureRetryPolicy() {
        // Each list holds three timeouts in milliseconds, handed unchanged to
        // RetryInterceptManager.inst().
        val firstRequestTimeoutList = ArrayList<Int>()
        val imageRetryTimeoutList = ArrayList<Int>()
        // 初次请求的超时设置，单位MS
        firstRequestTimeoutList.add(3000)
        firstRequestTimeoutList.add(5000)
        firstRequestTimeoutList.add(15000)
        // 重试请求的超时设置，单位MS
        imageRetryTimeoutList.add(5000)
        imageRetryTimeoutList.add(10000)
        imageRetryTimeoutList.add(20000)
        RetryInterceptManager.inst()
            .a(firstRequestTimeoutList, imageRetryTimeoutList)
    }
}
