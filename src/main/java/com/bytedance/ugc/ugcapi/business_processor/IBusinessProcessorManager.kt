package com.bytedance.ugc.ugcapi.business_processor

import android.content.Context

import com.bytedance.news.common.service.manager.IService

/**
 * Processors form an ordered chain, where addProcessorFirst puts one at the head and
 * addProcessorLast at the tail. One open overload takes a raw string and the other takes the list
 * of maps that covertData returns. parseParams defaults to true, and intercept defaults to null.
 */
interface IBusinessProcessorManager: IService {

    /**
     * 处理多个schema，返回一个boolean，表示这次处理是否成功。
     *
     * @param context 上下文实例
     * @param schemas 需要跳转的url链
     * @param intercept 业务处理器拦截器
     * @return boolean 表示这次处理是否成功
     */
    fun open(context: Context, schemas: List<Map<String, String>>, intercept: IBusinessProcessorIntercept? = null): Boolean

    /**
     * 转化schemas数据，返回一个转化后的数据
     *
     * @param schemas 原始数据
     * @param parseParams 是否解析了 路由参数，默认是true
     * @return List<Map<String, String>> 转化后的数据
     */
    fun covertData(schemas: String, parseParams: Boolean = true): List<Map<String, String>>

    /**
     * 处理一个schema，返回一个boolean，表示这次处理是否成功。
     *
     * @param context 上下文实例
     * @param schemas 需要跳转的schemas数据
     * @param intercept 业务处理器拦截器
     * @return boolean 表示这次处理是否成功
     */
    fun open(context: Context, schemas: String, intercept: IBusinessProcessorIntercept? = null): Boolean

    /**
     * 添加一个新的业务处理器到处理器链的表尾
     *
     * @param type 业务处理器的名字
     * @param processor 业务处理器的实例
     */
    fun addProcessorLast(type: String, processor: IBusinessProcessor)

    /**
     * 添加一个新的业务处理器到处理器链的表头
     */
    fun addProcessorFirst(type: String, processor: IBusinessProcessor)

}
