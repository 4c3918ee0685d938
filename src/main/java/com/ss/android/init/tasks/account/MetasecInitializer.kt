/*
 * Starts the metasec SDK. init builds a config from the app id, a fixed string, the tracker's
 * install and device ids, the channel and the value of com.ss.android.token.d.a(). It then adds
 * two extra entries, initializes the SDK with the application, and fetches the instance by app id
 * to call a(99999). When ids are still empty, MetasecDidListener later pushes them into that same
 * instance and calls a("did-iid-update").
 */
package com.ss.android.init.tasks.account

import android.text.TextUtils
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.DataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

object MetasecInitializer {

    /**
     * 添加自定义配置项
     */
    private fun configureBuilder(builder: com.bytedance.mobsec.metasec.ml.a_2.a_3) {
        builder.a("kl", "lk")
        builder.a("kS1", "1")
    }

    fun init() {
        // 获取基本服务
        val tracker = ServiceManager.getService(IBdtrackerService::class.java)
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)
        val deviceId = tracker?.deviceId
        val installId = tracker?.installId

        // 创建配置构建器
        val builder = com.bytedance.mobsec.metasec.ml.a_2.a_3(
            appInfoProvider.aid,
            "mPTPG7oCtYyHgqXjk4d9XxSCTuUphiODTV/4e+mnkopbwXtXBz/M9YxVghvl5tVdY3BfunT7cbtLswMbn3cdGEFlo/sXuA+g0XfDPt/DHsZTOV4T5VsgnXEVh5euQiBlUgX9Q47WN5sUSiOyBKgxEFOfepgVeTtaSs7SxWE+fg6tBWKPMg05XChR4L/oEYbErLzHfygqZ7I0oSsYlbs5xLt1QRf7Ztj16JjJMfqCKJgi28UgpCscojjC/53MnrfASYWvpG96TnN2XW660kAl0+B+rO6SbCzENGrudtRiL9yN5EQD"
        )
            .c(installId)
            .a(deviceId)
            .b(appInfoProvider.channel)
            .d(com.ss.android.token.d.a())
            .a(0)
        // 处理设备ID和安装ID为空的情况
        if ((TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(installId)) && tracker != null) {
            // A listener is registered only when a tracker exists and either id is empty. With no
            // tracker both ids are null and no listener is added.
            tracker.registerDataListener(
                MetasecDidListener(appInfoProvider)
            )
        }

        // 应用自定义配置
        configureBuilder(builder)

        // 初始化安全组件
        com.bytedance.mobsec.metasec.ml.c.a(
            LaunchApplication.sApplication,
            builder.a()
        )

        // 获取SDK实例
        com.bytedance.mobsec.metasec.ml.c.a(appInfoProvider.aid)?.apply {
            a(99999)
        }

    }


    private class MetasecDidListener(private val appInfoProvider: AppInfoProvider) : DataListener {

        override fun onDataLoaded(deviceId: String?, installId: String?) {
            // 刷新sdk的信息
            val manager = com.bytedance.mobsec.metasec.ml.c.a(appInfoProvider.aid)
            // c.a(aid) may be null, for example when data arrives before the SDK call in init has
            // run. The safe calls then drop the update.
            manager?.b(deviceId)
            manager?.c(installId)
            manager?.a("did-iid-update")

        }

    }

}
