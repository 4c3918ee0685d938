/*
 * Adapts the host app to the account SDK interface c_2. It returns the account URL from MpConfig,
 * the static application context, and a network bridge that turns the SDK's header lists and
 * parameters into AccountHttpClient calls and wraps each reply back into f through buildResponse.
 * Event tracking, verification and Metasec start-up are handed out as objects created lazily once
 * per adapter and then reused. Every request method goes through convertHeaders and buildResponse.
 */
package com.ss.android.init.tasks.account

import android.content.Context
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.retrofit2.ab
import com.bytedance.sdk.account.i_2
import com.ss.android.c_2
import com.ss.android.e
import com.ss.android.f

class AccountHostAdapter : c_2 {


    /**
     * 获取事件追踪服务的懒加载实例
     * 用于处理账号系统中的事件追踪
     */
    private val accountApiLazy by lazy { AccountEventTracker() }

    /**
     * 获取账号验证服务的懒加载实例
     * 用于处理账号系统中的验证功能
     */
    private val accountVerifyLazy by lazy { TuringVerifier() }

    /**
     * 获取Metasec安全组件初始化服务的懒加载实例
     */
    private val metasecLazy by lazy { MetasecTask() }

    /**
     * 获取事件追踪服务实例
     * @return 事件追踪服务接口
     */
    private val accountApi get() = accountApiLazy

    /**
     * 获取账号验证服务实例
     * @return 账号验证服务接口
     */
    private val accountVerify get() = accountVerifyLazy

    /**
     * 获取Metasec安全组件初始化服务实例
     */
    private val metasec get() = metasecLazy


    /**
     * 由mpaas配置提供的值
     */
    override fun a(): String {
        return com.bytedance.mpaas.utils.MpConfig.getAccountUrl()
    }

    /**
     * 获取应用程序上下文
     * @return 应用程序的Context对象
     */
    override fun b(): Context {
        return LaunchApplication.sApplication
    }

    /**
     * 获取HTTP请求接口实现
     * 用于处理网络请求和响应
     */
    override fun c(): i_2 {
        // A new anonymous bridge is built on every call to c(). It keeps no state, so requests
        // share only the adapter's helper methods.
        return object : i_2 {
            /**
             * Maps a failure to an int. Anything other than HttpResponseException gives 0, an
             * HttpResponseException whose a() is 503 gives -19, and any other value gives -16; for
             * example, a plain IOException yields 0.
             */
            override fun a(context: Context, e: Throwable): Int {
                return if (e !is HttpResponseException) {
                    0
                } else if (e.a() == 503) {
                    -19
                } else {
                    -16
                }
            }

            /**
             * 发送GET请求
             * @param scene 请求场景
             * @param url 请求地址
             * @param headers 请求头列表
             * @return 请求响应结果
             */
            override fun a(scene: Int, url: String, headers: MutableList<e>): f {
                val headersList = convertHeaders(headers)
                val response = AccountHttpClient.get(scene, url, headersList)
                // buildResponse returns null only when AccountHttpClient returned null, and the !!
                // then throws NullPointerException to the SDK instead of returning a result.
                return buildResponse(response)!!
            }

            /**
             * 发送POST请求
             * @param scene 请求场景
             * @param url 请求地址
             * @param postParams POST数据
             * @param headers 请求头列表
             * @return 请求响应结果
             */
            override fun a(
                scene: Int,
                url: String,
                postParams: Map<String?, String?>,
                headers: MutableList<e>
            ): f {
                // Each map entry becomes one c pair in the map's iteration order, and null keys
                // and values are passed through unchanged.
                val postList = ArrayList<com.ss.android.b.a.a.c>()
                for ((key, value) in postParams) {
                    postList.add(com.ss.android.b.a.a.c(key, value))
                }
                val headersList = convertHeaders(headers)
                val response = AccountHttpClient.post(scene, url, postList, headersList)
                return buildResponse(response)!!
            }

            /**
             * 发送文件上传请求
             * @param scene 请求场景
             * @param url 请求地址
             * @param postParams 请求参数
             * @param paramName 文件键名
             * @param filePath 文件路径
             * @param headers 请求头列表
             * @return 请求响应结果
             */
            override fun a(
                scene: Int,
                url: String,
                postParams: MutableMap<String?, String?>,
                paramName: String,
                filePath: String,
                headers: MutableList<e>
            ): f {
                val headersList = convertHeaders(headers)
                // The argument order differs from this method's: name and path come before the
                // parameter map, with null in the slot after it.
                val response = AccountHttpClient.postFile(
                    scene,
                    url,
                    paramName, filePath, postParams, null, headersList
                )
                return buildResponse(response)!!
            }


        }
    }

    /**
     * 转换HTTP请求头
     * @param headers 原始请求头列表
     * @return 转换后的请求头列表
     */
    private fun convertHeaders(headers: List<e?>?): List<com.ss.android.b.a.b> {
        // Always returns a new list. A null or empty input gives an empty list, null entries are
        // skipped, and each other header is rebuilt from its a() and b().
        val headersList = ArrayList<com.ss.android.b.a.b>()
        if (headers != null && !headers.isEmpty()) {
            for (header in headers) {
                if (header != null) {
                    headersList.add(com.ss.android.b.a.a.a_2(header.a(), header.b()))
                }
            }
        }
        return headersList
    }

    /**
     * 构建HTTP响应对象
     * @param response 原始响应对象
     * @return 处理后的响应结果
     */
    private fun buildResponse(response: ab<*>?): f? {
        if (response == null) {
            return null
        }
        // When a() is null, these defaults stay, so the result carries an empty string and status
        // -1.
        var responseData = ""
        var httpStatusCode = -1
        if (response.a() != null) {
            responseData = response.a()!!.a()
            httpStatusCode = response.a()!!.b()
        }
        val responseHeaders = ArrayList<e>()
        val originHeaders = response.c()
        // Null header entries are skipped, and each other one is copied into a new e with the same
        // key and value.
        if (originHeaders != null && originHeaders.size > 0) {
            for (header in originHeaders) {
                if (header != null) {
                    val key = header.a()
                    val value = header.b()
                    responseHeaders.add(e(key, value))
                }
            }
        }
        // The cast requires response.e() to be a non-null String; any other value makes this line
        // throw.
        return f(responseData, httpStatusCode, responseHeaders, response.e() as String)
    }


    override fun d(): Boolean {
        return true
    }

    override fun e(): Boolean {
        return true
    }

    /**
     * 获取事件追踪服务
     * @return 事件追踪服务接口
     */
    override fun f(): com.bytedance.sdk.account.k.e {
        return accountApi
    }

    /**
     * 获取账号验证服务
     * @return 账号验证服务接口
     */
    override fun g(): com.ss.android.account.a.a_2 {
        return accountVerify
    }

    /**
     * 获取Metasec安全组件初始化服务
     */
    override fun h(): com.ss.android.account.c.a_2 {
        // f(), g() and h() each return the same lazily created instance on every call. MetasecTask
        // runs MetasecInitializer.init whenever its a(Context) is invoked.
        return metasec
    }

    override fun i(): Boolean {
        return false
    }

}
