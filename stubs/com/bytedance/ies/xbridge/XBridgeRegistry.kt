// Stand-in for the XBridge SDK's method registry: method classes registered per namespace (the
// host's ad methods apart from the common ones), and the container's entry that hands a page's
// call by name to the registered method and passes its answer back as a map (code 1 with data on
// success, the method's code and msg on failure, -2 when no registered method has that name).
package com.bytedance.ies.xbridge

import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.model.b.c
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object XBridgeRegistry {
    private val methods = ConcurrentHashMap<String, MutableList<Class<*>>>()
    private val adMethods = ConcurrentHashMap<String, MutableList<Class<*>>>()

    @JvmStatic
    @JvmOverloads
    fun registerMethod(clazz: Class<*>, namespace: String = "DEFAULT") {
        add(methods, clazz, namespace)
    }

    @JvmStatic
    @JvmOverloads
    fun registerAdMethod(clazz: Class<*>, namespace: String = "DEFAULT") {
        add(adMethods, clazz, namespace)
    }

    private fun add(table: ConcurrentHashMap<String, MutableList<Class<*>>>, clazz: Class<*>, namespace: String) {
        val list = table.getOrPut(namespace) { CopyOnWriteArrayList() }
        if (!list.contains(clazz)) {
            list.add(clazz)
        }
    }

    /** Calls the method registered under [name] in [namespace] with the page's [params]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun call(
        name: String,
        params: Map<String, Any?>,
        bridgeContext: c?,
        type: XBridgePlatformType,
        namespace: String,
        reply: (Map<String, Any?>) -> Unit
    ) {
        val classes = adMethods[namespace].orEmpty() + methods[namespace].orEmpty()
        for (clazz in classes) {
            val method = clazz.getDeclaredConstructor().newInstance()
            if (method is d<*, *> && method.a() == name) {
                bridgeContext?.objects?.forEach { (key, value) ->
                    (method as d<*, *>).provideContext(key as Class<Any?>, value)
                }
                (method as d<XBaseParamModel, XBaseResultModel>).call(params, object : CompletionBlock<XBaseResultModel> {
                    override fun onSuccess(result: XBaseResultModel, msg: String) {
                        reply(mapOf("code" to 1, "msg" to msg, "data" to result.convert()))
                    }

                    override fun onFailure(code: Int, msg: String, data: XBaseResultModel?) {
                        reply(mapOf("code" to code, "msg" to msg, "data" to data?.convert()))
                    }
                }, type)
                return
            }
            if (method is BaseBridgeMethod && method.getMethodName() == name) {
                method.bindContainer(bridgeContext)
                method.handle(XBridgeParamsMap(params), object : XBridgeMethod.Callback {
                    override fun invoke(data: Map<String, Any>) {
                        reply(data)
                    }
                }, type)
                return
            }
        }
        reply(mapOf("code" to -2, "msg" to "$name is not registered", "data" to null))
    }
}
