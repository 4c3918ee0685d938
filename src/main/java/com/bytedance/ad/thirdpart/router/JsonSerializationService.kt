/*
 * Adapts ARouter's SerializationService to JsonUtils2. Each conversion first hands its arguments
 * to PatchProxy with redirectPatch. If the proxy reports isSupported, its result is returned;
 * otherwise the call goes to JsonUtils2. init does nothing, so no setup is needed before use.
 */
package com.bytedance.ad.thirdpart.router

import android.content.Context
import com.alibaba.android.arouter.facade.service.SerializationService
import com.bytedance.ad.utils.JsonUtils2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.lang.reflect.Type

class JsonSerializationService : SerializationService {
    override fun init(context: Context?) {}
    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T? {
        val result = PatchProxy.proxy(arrayOf<Any?>(input, clazz), this, redirectPatch, false, 4134)
        return if (result.isSupported) result.result as T else JsonUtils2.fromJson(input, clazz)
    }

    override fun object2Json(instance: Any?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(instance), this, redirectPatch, false, 4133)
        return if (result.isSupported) result.result as String else JsonUtils2.toJson(instance)
    }

    /**
     * Takes a reflective Type instead of a Class, so generic targets such as a parameterized list
     * are parsed by JsonUtils2.fromJsonType.
     */
    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T? {
        val result = PatchProxy.proxy(arrayOf<Any?>(input, clazz), this, redirectPatch, false, 4132)
        return if (result.isSupported) result.result as T else JsonUtils2.fromJsonType(input, clazz)
    }

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }
}
