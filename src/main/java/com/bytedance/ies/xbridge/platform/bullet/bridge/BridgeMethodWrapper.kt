/*
 * Adapts an XBridgeMethod to the bullet bridge method base class. Construction hands an
 * EventListener and a ContainerIdProvider to the context provider factory, then passes that
 * factory to the method and fixes its access level. Each call resolves the platform from the kit
 * type and picks a processor. It then invokes the method with a ResultCallback2, which turns the
 * result map into a success or error callback and reports errors to the host log.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.core.kit.bridge.m
import com.bytedance.ies.bullet.core.kit.i
import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.a.a
import com.bytedance.ies.xbridge.a.d
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.b
import com.bytedance.ies.xbridge.switchmap.f
import com.bytedance.ies.xbridge.model.b.c
import com.bytedance.ies.xbridge.n
import org.json.JSONObject

class BridgeMethodWrapper(
    private val xBridgeContextProviderFactory: c,
    private val preferRegistry: Boolean,
    private val processors: List<d>,
    private val method: XBridgeMethod,
    bulletContextProviderFactory: com.bytedance.ies.bullet.core.c.a.b
) : com.bytedance.ies.bullet.core.kit.bridge.d(bulletContextProviderFactory) {
    /**
     * Set once in init and never changed, so the method's access level is read only at
     * construction.
     */
    private val access: IBridgeMethod.Access
    private var isReady = false

    init {
        // Both objects are handed to the factory before the factory itself is passed to method.a
        // below.
        xBridgeContextProviderFactory.a(XBridgeMethod.d::class.java, EventListener())
        xBridgeContextProviderFactory.a(a::class.java, ContainerIdProvider())

        method.a(xBridgeContextProviderFactory)
        // Any access value other than the three listed maps to PRIVATE.
        access = when (method.c()) {
            XBridgeMethod.Access.PRIVATE -> IBridgeMethod.Access.PRIVATE
            XBridgeMethod.Access.PROTECT -> IBridgeMethod.Access.PROTECT
            XBridgeMethod.Access.PUBLIC -> IBridgeMethod.Access.PUBLIC
            else -> IBridgeMethod.Access.PRIVATE
        }
    }

    private fun getKitInstance(): i? {
        return d().b(i::class.java)
    }

    protected fun getKitType(): BulletKitType {
        // Falls back to RN both when no kit instance is found and when its b() returns null.
        return getKitInstance()?.b() ?: BulletKitType.RN
    }

    private fun resolvePlatformType(): XBridgePlatformType {
        // Kit types outside LYNX, RN and WEB are treated as RN, as is the case where no kit is
        // found.
        return when (getKitType()) {
            BulletKitType.LYNX -> XBridgePlatformType.LYNX
            BulletKitType.RN -> XBridgePlatformType.RN
            BulletKitType.WEB -> XBridgePlatformType.WEB
            else -> XBridgePlatformType.RN
        }
    }

    private fun resolveHostLogDepend(): IHostLogDepend? {
        // The depend from the context provider factory wins; b.a.a()?.b() is tried only when that
        // is null, and the result is null if both are absent.
        val webView = xBridgeContextProviderFactory.a(b::class.java)?.b()
        if (webView != null) return webView
        return b.a.a()?.b()
    }

    override fun e(): String {
        return method.d()
    }

    override fun c(): Boolean {
        return isReady
    }

    override fun b(): IBridgeMethod.Access {
        return access
    }

    private fun selectProcessor(params: JSONObject, platformType: XBridgePlatformType): n? {
        // When preferRegistry is true, the registry entry is used only if it accepts the platform.
        // Otherwise the list is scanned in order and the first match wins. For example, if p1
        // rejects LYNX and p2 accepts it, p2.a(params) is returned.
        if (preferRegistry) {
            val processor = ProcessorRegistry.getProcessor(platformType)
            if (processor != null && processor.a(platformType)) {
                return processor.a(params)
            }
        }
        processors.forEach {
            if (it.a(platformType)) {
                return it.a(params)
            }
        }
        return null
    }

    override fun a(params: JSONObject, callback: IBridgeMethod.a) {
        val platformType = resolvePlatformType()


        val processor = selectProcessor(params, platformType)
        if (processor != null) {
            method.a(processor, wrapCallback(callback), platformType)
        } else {
            // Reached when neither the registry nor the list yields a processor, so the method
            // itself is never invoked.
            callback.a(-3, "Unsupported platform type")
        }
    }

    private fun wrapCallback(callback: IBridgeMethod.a): XBridgeMethod.a {
        return ResultCallback2(callback)
    }

    private inner class ResultCallback2(private val callback: IBridgeMethod.a) : XBridgeMethod.a {
        override fun a(result: Map<String, Any?>) {
            // A missing or non-Int code counts as 1, so a result of {"msg":"x"} takes the success
            // branch.
            val code = result["code"] as? Int ?: 1
            val msg = result["msg"] as? String ?: ""
            // Any non-map value or failure while reading gives an empty map, so the report below
            // always carries a map.
            val data: Map<*, *> = runCatching { result["data"] as? MutableMap<*, *> ?: linkedMapOf<String, Any?>() }
                .getOrElse { linkedMapOf<String, Any?>() }
            // 1 means success; any other code is reported as an error
            if (code != 1) {
                val params = mutableMapOf<String, Any?>()
                params["code"] = code
                params["error_message"] = msg
                params["method_name"] = e()
                params["bridge_data"] = data
                params["platform"] = resolvePlatformType().name

                // The caller gets the code, the message and the raw data as JSON, or an empty
                // object when data is absent.
                callback.a(code, msg, JSONObject((result["data"] ?: emptyMap<String, Any?>()) as Map<*, *>))

                // The callback has already been delivered, so any failure while reporting is
                // swallowed and cannot reach the caller.
                try {
                    val hostLog = resolveHostLogDepend()
                    hostLog?.reportJSBError(xBridgeContextProviderFactory, params)
                } catch (e: Throwable) {
                    //ignore
                }
            } else {
                // On success the whole result map is forwarded, including code and msg.
                callback.a(JSONObject(result))
            }
        }
    }

    private inner class EventListener : XBridgeMethod.d {
        override fun a(eventName: String, eventParams: n?) {
            // If no kit instance is found, the event is dropped without notice.
            getKitInstance()?.a(object : m {
                // Converted once when the object is created; null eventParams yield an empty
                // JSONObject.
                private val params: JSONObject = eventParams?.let { f.a(it) } ?: JSONObject()

                override fun d(): Any? {
                    return a()
                }

                override fun b(): String {
                    return eventName
                }

                fun a(): JSONObject {
                    return params
                }
            })
        }
    }

    private inner class ContainerIdProvider : a {
        override
        fun a(): String {
            // Yields an empty string when the kit or any step of the a() chain is null.
            return getKitInstance()?.a()?.a() ?: ""
        }
    }

    override fun a() {
        // The base class a() runs before method.e().
        super.a()
        method.e()
    }
}
