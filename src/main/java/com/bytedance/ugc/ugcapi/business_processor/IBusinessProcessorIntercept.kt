package com.bytedance.ugc.ugcapi.business_processor

/**
 * 业务处理器拦截器
 */
interface IBusinessProcessorIntercept {

    /**
     * @param processorName 当前处理器的名字
     * @param schema 需要处理的健值对，调用者需要保证其schema与自己的业务处理器可以匹配
     * @param params 需要处理的Url
     * @return Boolean 返回当前处理器是否处理成功
     */
    fun interceptProcessorStart(processorName: String, schema: String?, params: String?): Boolean

    /**
     * @param processName 当前处理器的名字
     * @param result 最后的结果可以在这里修改
     * @param schema 需要处理的健值对，调用者需要保证其schema与自己的业务处理器可以匹配
     * @param params 需要处理的Url
     * @param isFinal 是否为最后一个处理器
     * @return Boolean 返回修改后的result
     */
    fun interceptProcessorEnd(processName: String, result: Boolean, schema: String?, params: String?, isFinal: Boolean): Boolean

}
