package com.bytedance.tlog.interceptor

/**
 * Log 拦截器
 *  拦截日志输出
 *
 */
interface ILogInterceptor {

    /**
     * 是否启用
     */
    fun enable(): Boolean = false

    /**
     * 拦截到 Log 输出并触发的回调
     * @param level Log 的等级
     * @param tag 自定义的日志分类
     * @param msg Log 的输出内容
     * @param obj Log 输出的参数（可以为 Throwable）
     */
    fun onLogCall(level: Int, tag: String, msg: String?, obj: Any?)

}
