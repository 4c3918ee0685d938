package com.bytedance.ugc.ugcapi.business_processor

import android.content.Context

/**
 * Returns true only when this processor handled the schema, and the caller must pass a schema this
 * processor matches.
 */
interface IBusinessProcessor {

    /**
     * @return 当前处理器的名字
     */
    fun processorName(): String

    /**
     * 业务处理器的处理方法
     * @param context 上下文环境传递进来
     * @param schema  需要处理的健值对，调用者需要保证其schema与自己的业务处理器可以匹配
     * @return boolean 返回当前schema是否处理成功
     */
    fun process(context: Context, schema: String?, params: String?): Boolean
}
