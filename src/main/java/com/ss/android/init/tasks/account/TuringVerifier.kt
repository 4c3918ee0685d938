/*
 * Links the account SDK's verification hook to the b_2 library. a(Context) configures the b_2
 * singleton from AppInfoProvider and the tracker ids, routes library events to reportEvent, and
 * supplies a device info provider, a login verifier and TwiceVerifyDialog. a(scene, url, further)
 * then starts a check on the top activity and relays results through VerifyCallbackAdapter. The
 * pending login result handler lives in the static verifyCallback.
 */
package com.ss.android.init.tasks.account

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.b_2
import com.bytedance.bdturing.c_2
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.activity.ActivityStack
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.lookup.getService
import org.json.JSONObject
import java.util.Locale

/**
 * 图灵验证实现类
 * 用于处理用户账号二次验证
 */
class TuringVerifier : com.ss.android.account.a.a_2 {

    /**
     * 验证回调接口实现类
     * 用于处理图灵验证结果
     */
    private class VerifyCallbackAdapter(private val callback: com.ss.android.account.a.a_2.a_3?) : c_2 {
        /**
         * Both results drop code and payload: b(...) calls the SDK callback's b() and a(...) calls
         * its a(). With a null callback, both do nothing.
         */
        override fun b(code: Int, payload: JSONObject?) {
            callback?.b()
        }

        override fun a(code: Int, payload: JSONObject?) {
            callback?.a()
        }
    }

    override fun a(): Boolean {
        return false
    }

    /**
     * 初始化图灵验证
     * @param context 应用程序上下文
     * @return 初始化是否成功
     */
    override fun a(context: Context): Boolean {
        // 获取应用信息提供者和数据追踪服务
        val appInfoProvider =
            ServiceManager.getService(AppInfoProvider::class.java)
        val tracker =
            IBdtrackerService::class.getService()

        // 初始化图灵验证配置
        b_2.a().a(
            BdTuringConfig.a_2()
                .a(appInfoProvider.aid)
                .b(appInfoProvider.appName)
                .c(appInfoProvider.versionName)
                .d(appInfoProvider.versionCode)
                .e(Locale.getDefault().language)
                .f(appInfoProvider.channel)
                .a { label: String?, jsonObject: JSONObject? ->
                    reportEvent(label, jsonObject)
                }
                .a(BdTuringConfig.RegionType.REGION_CN)
                .h(tracker?.deviceId)
                .g(tracker?.installId)
                .i(tracker?.userId)
                .a(TuringDeviceInfoProvider(tracker))
                .a(createLoginVerifier())
                .a(TwiceVerifyDialog())
                .a(context)
        )
        return true
    }

    /**
     * 设备信息提供者类
     * 提供设备ID、安装ID等信息
     */
    class TuringDeviceInfoProvider(
        private val service: IBdtrackerService?
    ) : com.bytedance.bdturing.a_2() {
        /**
         * Ids are read from the tracker on each call, so later updates are seen. A null tracker or
         * id gives an empty string, and c() always does.
         */
        override fun a(): String = service?.deviceId ?: ""
        override fun b(): String = service?.installId ?: ""
        override fun c(): String = ""
    }

    /**
     * 执行图灵验证
     * @param scene 验证场景
     * @param url 验证URL
     * @param further 验证结果回调
     */
    override fun a(scene: Int, url: String?, further: com.ss.android.account.a.a_2.a_3?) {
        // Fresh ids are read on every verification and pushed into the config from b(); if b()
        // returns null, only that refresh is skipped. A non-null url builds the check with l(url),
        // and a null url uses g(scene).
        val tracker = ServiceManager.getService(IBdtrackerService::class.java)
        val deviceId = tracker.deviceId
        val installId = tracker.installId

        // 更新图灵配置中的设备信息
        b_2.a().b()?.setDeviceId(deviceId)?.setInstallId(installId)

        // 创建验证实例
        val verifyImpl: com.bytedance.bdturing.verify.a.a_2 =
            url?.let { com.bytedance.bdturing.verify.a.l(it) } ?: com.bytedance.bdturing.verify.a.g(scene)

        // 执行验证
        b_2.a().a(
            ActivityStack.getTopActivity(),
            verifyImpl, VerifyCallbackAdapter(further)
        )
    }

    /**
     * State here is static and shared by every TuringVerifier. Only one login result handler is
     * stored at a time, and each new login verification replaces the earlier one.
     */
    companion object {
        /**
         * 验证回调函数
         * @param succ 验证是否成功
         * @param data 验证返回的数据
         */
        var verifyCallback: ((Boolean, Any?) -> Unit)? = null

        /**
         * 执行回调
         * @param succ 验证是否成功
         * @param data 验证返回的数据
         */
        fun invokeCallback(succ: Boolean, data: Any?) {
            verifyCallback?.invoke(succ, data)
        }

        /**
         * 记录事件
         * 将图灵验证事件上报到数据分析系统
         * @param label 事件标签
         * @param data 事件相关数据
         */
        private fun reportEvent(label: String?, data: JSONObject?) {
            // Events go through the tracker returned by com.ss.android.account.f.a().f(), not
            // through one held here.
            com.ss.android.account.f.a().f().a(
                label,
                data
            )
        }

        /**
         * 创建登录验证器
         * 返回一个验证器，用于处理登录验证流程
         */
        private fun createLoginVerifier() = com.bytedance.bdturing.loginverify.a_2 { activity, params, callBack ->
            ARouter.getInstance().build("/account/login/emailAndPhone").navigation(activity, 100)
            // The login route is opened with request code 100, and this handler waits for
            // invokeCallback. Success passes com.ss.android.token.d.a() to callBack.a, and failure
            // calls callBack.a(0, null).
            verifyCallback = { succ, data ->
                if (succ) {
                    callBack.a(com.ss.android.token.d.a())
                } else {
                    callBack.a(0, null)
                }
                // 使用Handler确保在主线程中清除回调
                Handler(Looper.getMainLooper()).post {
                    // Clearing is posted to the main looper, so verifyCallback is reset only after
                    // the current main-thread task finishes.
                    verifyCallback = null
                }
            }
        }
    }

}
