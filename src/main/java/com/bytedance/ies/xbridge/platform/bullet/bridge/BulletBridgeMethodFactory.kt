/*
 * Adapts IDL XBridge methods to Bullet's bridge handler interface. createBridgeMethod wraps one
 * method in a private handler. Building it registers a JS event emitter and a session-based
 * context name provider on the XBridge factory and attaches that factory to the method. Bullet
 * then sets the input and output converters. handle converts the incoming params, picks the
 * platform from the current kit type and runs the method. BulletResultCallback turns the method's
 * result map into onSuccess or onFailure, plus a JSB error report for failures, and exceptions
 * thrown while handling map to fixed error codes.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.core.kit.KitInstance
import com.bytedance.ies.bullet.core.kit.bridge.BridgeCallbacks
import com.bytedance.ies.bullet.core.kit.bridge.BridgeEvent
import com.bytedance.ies.bullet.core.kit.bridge.BridgeHandler
import com.bytedance.ies.bullet.core.kit.bridge.BridgeHandler.HandlerCallback
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.schema.param.core.BulletKitType
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.XBridgeContextNameProvider
import com.bytedance.ies.xbridge.api.XBridgeProcessor
import com.bytedance.ies.xbridge.base.runtime.depend.DependsProvider
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.exception.IllegalInputParamException
import com.bytedance.ies.xbridge.exception.IllegalOperationException
import com.bytedance.ies.xbridge.exception.IllegalOutputParamException
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
import org.json.JSONObject

/**
 * This factory class is responsible for creating bridge methods that Bullet can use.
 * The `createBridgeMethod` function wraps an `IDLXBridgeMethod`, together with the
 * XBridge and Bullet context provider factories it depends on, into the
 * `BulletBridgeMethodWrapper` class that implements the
 * `BridgeHandler<Any, Any>` interface from Bullet.
 */
object BulletBridgeMethodFactory {

    /**
     * Builds a new wrapper on each call, so each call registers its services on the given XBridge
     * factory again.
     */
    @JvmStatic
    fun createBridgeMethod(
        bridgeMethod: IDLXBridgeMethod,
        xBridgeContextProviderFactory: XBridgeContextProviderFactory,
        bulletContextProviderFactory: ContextProviderFactory,
        processors: List<XBridgeProcessor>,
        finished: Boolean,
    ): BridgeCallbacks {
        return BulletBridgeMethodWrapper(xBridgeContextProviderFactory, bridgeMethod, bulletContextProviderFactory)
    }

    private class BulletBridgeMethodWrapper constructor(
        private val xBridgeContextProviderFactory: XBridgeContextProviderFactory,
        private val bridgeMethod: IDLXBridgeMethod,
        private val bulletProviderFactory: ContextProviderFactory
    ) : BridgeHandler<Any, Any> {

        /**
         * Reading either converter before its setter has run throws
         * UninitializedPropertyAccessException; inside handle the Throwable catch turns that into
         * a code 0 failure.
         */
        private lateinit var innerInputConverter: (Any) -> Any
        private lateinit var innerOutputConverter: (Any) -> Any

        fun getInputConverter(): (Any) -> Any {
            return innerInputConverter
        }

        fun getOutputConverter(): (Any) -> Any {
            return innerOutputConverter
        }


        /**
         * Sends events to JS through the current KitInstance, with the params map as a JSONObject
         * payload; null params become an empty object, and with no kit instance the event is
         * dropped.
         */
        private inner class BulletEventEmitter : IDLXBridgeMethod.JsEventDelegate {
            override fun sendJsEvent(eventName: String, params: Map<String, Any?>?) {
                getKitContextProvider()?.emitEvent(object : BridgeEvent {
                    private val payload: JSONObject = if (params != null) JSONObject(params) else JSONObject()
                    override fun getPayloadData(): Any = payload
                    override fun getEventName(): String = eventName
                })
            }
        }

        /**
         * Names the context by the kit's session id, or an empty string when there is no kit
         * instance or session info.
         */
        private inner class BulletContextNameProvider : XBridgeContextNameProvider {
            override fun getContextName(): String = getKitContextProvider()?.getSessionInfo()?.sessionId ?: ""
        }

        private var finished: Boolean = false

        private val methodClass = bridgeMethod.javaClass
        /**
         * Assigned once in init from the wrapped method's own access level.
         */
        private val access: IBridgeMethod.Access

        override fun getMethodClass(): Class<*> {
            return methodClass
        }

        override fun setInputConverter(converter: (Any) -> Any) {
            innerInputConverter = converter
        }

        override fun setOutputConverter(converter: (Any) -> Any) {
            innerOutputConverter = converter
        }

        override fun getMethodName(): String {
            return bridgeMethod.getName()
        }

        override fun isFinished(): Boolean = finished

        override fun getAccess(): IBridgeMethod.Access {
            return access
        }

        /**
         * Returns the proxy unchanged; results are translated by BulletResultCallback instead.
         */
        override fun wrapCallback(proxy: HandlerCallback<Any>): HandlerCallback<Any> {
            return proxy
        }

        /**
         * Runs after the property initializers above, so methodClass is already set. It registers
         * both services on the XBridge factory, then attaches that factory to the method and maps
         * its access level.
         */
        init {
            xBridgeContextProviderFactory.registerService(
                IDLXBridgeMethod.JsEventDelegate::class.java,
                BulletEventEmitter()
            )
            xBridgeContextProviderFactory.registerService(
                XBridgeContextNameProvider::class.java,
                BulletContextNameProvider()
            )
            bridgeMethod.setProviderFactory(xBridgeContextProviderFactory)
            access = bridgeMethod.getAccess().toBridgeAccess()
        }

        /**
         * Maps the three XBridge access levels one to one; any other value falls back to PRIVATE.
         */
        private fun IDLXBridgeMethod.Access.toBridgeAccess(): IBridgeMethod.Access {
            return when (this) {
                IDLXBridgeMethod.Access.PRIVATE -> IBridgeMethod.Access.PRIVATE
                IDLXBridgeMethod.Access.PROTECT -> IBridgeMethod.Access.PROTECT
                IDLXBridgeMethod.Access.PUBLIC -> IBridgeMethod.Access.PUBLIC
                else -> IBridgeMethod.Access.PRIVATE
            }
        }

        /**
         * Looked up afresh from the Bullet factory on each call; null when no kit instance is
         * provided.
         */
        private fun getKitContextProvider(): KitInstance? {
            return bulletProviderFactory.provideInstance(KitInstance::class.java)
        }

        private fun getKitType(): BulletKitType {
            return getKitContextProvider()?.getKitType() ?: BulletKitType.RN
        }

        /**
         * With no kit instance, or a kit type other than RN, LYNX or WEB, the platform defaults to
         * RN; a LYNX kit, for example, maps to XBridgePlatformType.LYNX.
         */
        private fun getPlatformType(): XBridgePlatformType {
            return when (getKitType()) {
                BulletKitType.RN -> XBridgePlatformType.RN
                BulletKitType.LYNX -> XBridgePlatformType.LYNX
                BulletKitType.WEB -> XBridgePlatformType.WEB
                else -> XBridgePlatformType.RN
            }
        }

        /**
         * Prefers the DependsProvider registered on this wrapper's XBridge factory and falls back
         * to the global one.
         */
        private fun resolveLogDepend(): IHostLogDepend? {
            return xBridgeContextProviderFactory.getService(DependsProvider::class.java)?.logDepend
                ?: DependsProvider.global?.logDepend
        }

        /**
         * Translates the method's result map into Bullet's callback: code 1 means success and any
         * other code means failure.
         */
        private inner class BulletResultCallback(private val callback: HandlerCallback<Any>) :
            IDLXBridgeMethod.Callback {

            override fun invoke(data: Map<String, Any?>) {
                // A missing code, or one not stored as an Int (a Long 0, for example), reads as 1
                // and counts as success.
                val code = data.get("code") as? Int ?: 1
                val msg = data.get("msg") as? String ?: ""
                // A missing or non-map data falls back to an empty map, here for the error report
                // and below for the failure callback.
                val bridgeData =
                    runCatching { data.get("data") as? Map<*, *> ?: mutableMapOf<String, Any>() }.getOrDefault(
                        mutableMapOf<String, Any>()
                    )

                // On failure only the nested data map goes through the output converter, while on
                // success the whole result map, code and msg included, is converted.
                if (code != 1) {
                    val logInfo = mapOf(
                        "code" to code,
                        "error_message" to msg,
                        "method_name" to getMethodName(),
                        "bridge_data" to bridgeData,
                        "platform" to getPlatformType().name
                    )

                    // The caller is answered before the error report is sent, and runCatching
                    // swallows any exception from the log dependency.
                    this.callback.onFailure(code, msg, this@BulletBridgeMethodWrapper.getOutputConverter().invoke(bridgeData))

                    runCatching {
                        resolveLogDepend()?.reportJSBError(xBridgeContextProviderFactory, logInfo)
                    }
                } else {
                    this.callback.onSuccess(this@BulletBridgeMethodWrapper.getOutputConverter().invoke(data))
                }
            }
        }

        /**
         * Any exception thrown synchronously maps to a code: bad input gives -3, bad output -5 and
         * anything else 0; for example, a converted params value that is not a Map fails the cast
         * and gives 0.
         */
        override fun handle(params: Any, callback: HandlerCallback<Any>) {
            val type = getPlatformType()

            val wrappedCallback = BulletResultCallback(callback)

            try {
                val inputParams = this.getInputConverter().invoke(params) as Map<String, Any?>
                this.bridgeMethod.handle(
                    inputParams,
                    wrappedCallback,
                    type
                )
            } catch (e: IllegalInputParamException) {
                // These failures go straight to Bullet's callback and bypass BulletResultCallback,
                // so no JSB error report is sent for them.
                callback.onFailure(-3, e.toString())

            } catch (e: IllegalOutputParamException) {
                callback.onFailure(-5, e.toString())

            } catch (e: IllegalOperationException) {
                callback.onFailure(0, e.toString())

            } catch (e: Throwable) {
                callback.onFailure(0, e.toString())

            }
        }

        /**
         * Releasing the handler releases the wrapped method.
         */
        override fun release() {
            bridgeMethod.release()
        }
    }
}
