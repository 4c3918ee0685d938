package com.bytedance.tlog.interceptor

/**
 * 日志检查回调
 *  用于处理 TLog 拦截并检查后的结果
 *
 */
interface ILogCheckCallback {

    /**
     * 是否当前应该通知
     */
    fun shouldNotifyLogStatResult() : Boolean

    /**
     * 通知检查结果前的回调
     */
    fun beforeNotify() {}

    /**
     * 通知检查结果后的回调
     */
    fun afterNotify() {}

    /**
     * 回调实时的检查的日志数量信息
     * @param avgSpeed 平均速度（时间段秒数，日志总数）
     * @param currentSpeed 当前速度
     * @param maxSpeed 峰值速度
     * @param statResult 峰值速度的过程中高频Log调用的统计结果
     */
    fun onGetCurrentLogSpeed(
        avgSpeed: Pair<Float, Int>,
        currentSpeed: Int,
        maxSpeed: Int,
        statResult: List<Triple<String, Int, Int>>
    )

    /**
     * 获取日志等级统计
     */
    fun onGetLogLevelStatResult(statResult: Map<Int, Int>)

    /**
     * 获取关键级别的高频TAG
     * @param statResult 统计结果（TAG，出现次数，msg平均长度）
     */
    fun onGetKeyLevelHfLogTag(statResult: List<Triple<String, Int, Int>>)

    /**
     * 获取高频TAG日志的的统计结果(原始调用次数统计)
     */
    fun onGetHfLogTag(statResult: List<Triple<String, Int, Int>>)

    /**
     * 获取高频日志调用语句的统计信息(原始调用次数统计)
     */
    fun onGetHfLogStmt(statResult: List<Triple<String, Int, Int>>)


    /**
     * 获取超长的日志调用语句的统计信息信息
     */
    fun onGetLargeSizeLogStmt(statResult: List<Triple<String, Int, Int>>)



}
