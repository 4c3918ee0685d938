/*
 * Routes each hooked call through one shared fuse pipeline, both before and after the call. The
 * pipeline is built once, when the first instance is created. The reflect parser goes in first,
 * then the subclass systems from createSystems chained one after another, then the fuse systems
 * chained again starting from the reflect parser. invokeBefore turns an ApiInvokeResult left in
 * the context into a HookResult, while invokeAfter only runs the post stage.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.api.component.ApiInvokeInfo
import com.bytedance.helios.api.component.ApiInvokeResult
import com.bytedance.helios.statichook.api.HookExtraInfo
import com.bytedance.helios.statichook.api.HookHandler
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.timon.pipeline.PipelineContext
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.fuse.FuseSystem
import com.bytedance.timon_monitor_impl.pipeline.FuseResultSystem
import com.bytedance.timon_monitor_impl.pipeline.ReflectParserSystem
import com.bytedance.timonbase.pipeline.TimonPipeline
import kotlin.concurrent.read

abstract class TimonHookBase: HookHandler {

    companion object {
        private val defaultResult: HookResult = HookResult(false, null)

        private val fusePipeline = TimonPipeline("TimonFusePipeline")

        private val fuseSystems: List<TimonSystem> = listOf(FuseSystem(), FuseResultSystem())

    }

    init {
        // The pipeline lives in the companion object, so only the first instance's createSystems
        // result is added. Later instances skip this whole block.
        if (!fusePipeline.isInitialed()) {
            fusePipeline.addSystem(ReflectParserSystem())
            // each system depends on the one added before it, starting after the reflect parser
            var prevSystemName = "ReflectParser"
            createSystems().forEach { system ->
                fusePipeline.addSystem(system, prevSystemName)
                prevSystemName = system.name()
            }
            // Resetting the predecessor makes the fuse systems a second chain hanging off the
            // reflect parser, not a continuation after the subclass systems.
            prevSystemName = "ReflectParser"
            fuseSystems.forEach { system ->
                fusePipeline.addSystem(system, prevSystemName)
                prevSystemName = system.name()
            }
            fusePipeline.markInitialed()
        }
    }

    override fun invokeBefore(
        hookId: Int,
        clazz: String?,
        method: String?,
        thiz: Any?,
        args: Array<out Any?>?,
        desc: String?,
        extra: HookExtraInfo?
    ): HookResult {
        val pipelineData = PipelineContext.obtain()
        pipelineData.addComponent(
            ApiInvokeInfo(
                hookId,
                clazz,
                method,
                thiz,
                args,
                desc,
                extra?.isReflect ?: false
            )
        )
        fusePipeline.preInvoke(pipelineData)
        // If no ApiInvokeResult is in the context, defaultResult lets the call proceed (not
        // intercepted, null value). Otherwise its intercept flag and return value are passed back
        // to the hook.
        return pipelineData.lock.read {
            pipelineData.components[ApiInvokeResult::class] as? ApiInvokeResult
        }?.let {
            HookResult(it.isIntercept, it.returnValue)
        } ?: defaultResult
    }

    override fun invokeAfter(
        hookId: Int,
        clazz: String?,
        method: String?,
        thiz: Any?,
        args: Array<out Any?>?,
        result: Any?,
        extra: HookExtraInfo?,
        isIntercepted: Boolean
    ) {
        val pipelineData = PipelineContext.obtain()
        // The post stage starts from a fresh context holding the call's result and intercept
        // state. Here desc is passed as empty, unlike in the before stage.
        pipelineData.addComponent(ApiInvokeInfo(hookId, clazz, method, thiz, args, "", extra?.isReflect ?: false))
        pipelineData.addComponent(ApiInvokeResult(!isIntercepted, result, isIntercepted))
        fusePipeline.postInvoke(pipelineData)
    }

    abstract fun createSystems(): List<TimonSystem>

}
