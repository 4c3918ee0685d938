/*
 * Reports metrics about dynamic ad templates (template request time, compile time, render time and
 * status, Gecko failures, JS results, compile exceptions) by building JSON payloads from a
 * VanGoghRenderInfo. Most send methods report twice: first an event through
 * VanGoghDynamicAdManager's event logger, then, if the render info carries extra data, a
 * status-and-duration report through the host-supplied appMonitor. appMonitor is the only mutable
 * shared state. It should be set before anything is sent: while it is null, every monitor report
 * is dropped and render_xml is never attached. Every payload is tagged with the same service name
 * and with the template package version from DynamicAdGeckoManager.
 */
package com.ss.android.vangogh.ttad

import android.util.Log

import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.ttad.preload.gecko.DynamicAdGeckoManager

import kotlin.jvm.JvmOverloads

import org.json.JSONException
import org.json.JSONObject

/**
 *监控类
 *使用方法：
 * 每个监控都是监控performance,使用monitor方法，传json。
 * sendVanGoghCompileException      编译异常
 * sendVanGoghCompileDuration       编译耗时
 * sendVanGoghRenderDuration        渲染耗时
 * sendVanGoghTemplateRequestDuration    网络请求模版时间
 * monitorStatusRate        上报status&category
 * monitorDuration          上报duration&category
 * monitorStatusAndDuration 上报status duration category
 *
 */
object VanGoghDynamicAdMonitor {

    /**
     * Log tag used only when a compile exception is logged.
     */
    private const val TAG = "VANGOGH_MONITOR"
    /**
     * Sink supplied by the host app. Its sendTemplateXml answer is checked again for each payload,
     * so changing it takes effect on the next report.
     */
    var appMonitor: IVanGoghAppMonitor? = null
    /**
     * Key suffix joined to the caller's prefix; with the default prefix the key becomes
     * "feed_vangogh_mustache_exception".
     */
    private const val VANGOGH_COMPILE_EXCEPTION = "_vangogh_mustache_exception"
    /**
     * Status passed for JS results, which have no ad extra data to read a rit from.
     */
    private const val VANGOGH_OTHER_STATUS_CODE = -1
    /**
     * Service name shared by every monitor report sent from this object.
     */
    private const val MONITOR_SERVICE_NAME = "tt_vangogh_ad_status"

    /**
     * 模版编译异常
     */
    @JvmOverloads
    internal fun sendVanGoghCompileException(
            renderInfo: VanGoghRenderInfo,
            throwable: Throwable?,
            prefix: String = "feed"
    ) {
        // A null throwable sends and logs nothing.
        if (throwable == null) return
        val eventJson = JSONObject()
        val extraJson = JSONObject()
        // A JSONException is caught so the report below still goes out, possibly with only some of
        // the fields filled.
        try {
            eventJson.putOpt(
                    prefix + VANGOGH_COMPILE_EXCEPTION,
                    "exception message : ${throwable.message}"
            )
            createMonitorExtraData(renderInfo, extraJson)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        // The exception text travels in the duration slot of monitorDuration, and no event-logger
        // event is sent for compile exceptions.
        monitorDuration(MONITOR_SERVICE_NAME, eventJson, extraJson)
        LoggerHelper.getLogger().e(TAG, "compileException", throwable)
    }

    /**
     * 模版渲染埋点
     */
    internal fun sendVanGoghRenderStatusCode(renderInfo: VanGoghRenderInfo) {
        // Sends one show event, then up to two monitor reports: one for the render code and one
        // for a Gecko failure.
        val eventLogger = VanGoghDynamicAdManager.getEventLogger()
        val eventJson = JSONObject()
        try {
            eventJson.putOpt("is_ad_event", 1)
            eventJson.putOpt("log_extra", renderInfo.extra)
            eventJson.putOpt("value", renderInfo.infoId)
            eventJson.putOpt("code", renderInfo.renderCode.code)
            // template_version is a fixed literal, while van_package reflects the Gecko-managed
            // template package.
            eventJson.putOpt("template_version", "2.1.0")
            eventJson.putOpt("refer", renderInfo.templateRefer.code)
            eventJson.putOpt("file_name", renderInfo.templateFileName)
            eventJson.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
            eventJson.putOpt("error_message", renderInfo.errorMsg)
            // render_xml is attached only when a monitor is set and its sendTemplateXml returns
            // true; a null monitor makes the comparison false.
            if (appMonitor?.sendTemplateXml() == true) {
                eventJson.putOpt("render_xml", renderInfo.renderXml)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The event is logged even when filling the JSON failed partway.
        eventLogger.onEventV3("adstyle_template_show", eventJson)

        //sendVanGoghRenderStatusCode
        try {
            // With null extra, both monitor reports are skipped. If extra is not valid JSON, the
            // JSONObject constructor throws, the catch below absorbs it, and neither report is
            // sent. optInt yields 0 when "rit" is absent or not numeric.
            renderInfo.extra?.let { extra ->
                val rit = JSONObject(extra).optInt("rit")
                val code = renderInfo.renderCode.code
                val category = JSONObject()
                category.putOpt("render_code", code)
                category.putOpt("template_refer", renderInfo.templateRefer.code)
                val extraData = JSONObject()
                extraData.putOpt("adId", renderInfo.infoId)
                extraData.putOpt("log_extra", renderInfo.extra)
                extraData.putOpt("file_name", renderInfo.templateFileName)
                extraData.putOpt("error_message", renderInfo.errorMsg)
                if (appMonitor?.sendTemplateXml() == true) {
                    extraData.putOpt("render_xml", renderInfo.renderXml)
                }
                // The rit read from extra becomes the status argument of the monitor report.
                extraData.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
                //status code
                monitorStatusAndDuration(
                        MONITOR_SERVICE_NAME,
                        rit,
                        category,
                        extraData
                )

                //sendVanGoghGeckoStatusCode
                if (renderInfo.geckoStatusCode != VanGoghRenderInfo.VanGoghGeckoStatusCode.VANGOGH_WITHOUT_GECKO &&
                        renderInfo.geckoStatusCode != VanGoghRenderInfo.VanGoghGeckoStatusCode.VANGOGH_GECKO_SUCCESS) {
                    // Reached only when the Gecko status is neither VANGOGH_WITHOUT_GECKO nor
                    // VANGOGH_GECKO_SUCCESS. The extra is parsed again for the same rit, and the
                    // failure code becomes the category.
                    val ritCode = JSONObject(extra).optInt("rit")
                    val geckoCategory = JSONObject()
                    geckoCategory.putOpt("gecko_fail_code", renderInfo.geckoStatusCode.code)
                    val geckoData = JSONObject()
                    geckoData.putOpt("file_name", renderInfo.templateFileName)
                    geckoData.putOpt("error_message", renderInfo.errorMsg)
                    if (appMonitor?.sendTemplateXml() == true) {
                        geckoData.putOpt("render_xml", renderInfo.renderXml)
                    }
                    geckoData.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
                    monitorStatusAndDuration(
                            MONITOR_SERVICE_NAME,
                            ritCode,
                            geckoCategory,
                            geckoData
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 模版编译用时
     */
    internal fun sendVanGoghCompileDuration(
            duration: Long,
            renderInfo: VanGoghRenderInfo,
            isJsFile: Boolean
    ) {
        // Mirrors the render-status flow: a fill event first, then a monitor report keyed by
        // whether the compiled template was JS or mustache.
        val eventLogger = VanGoghDynamicAdManager.getEventLogger()
        val eventJson = JSONObject()
        try {
            eventJson.putOpt("is_ad_event", 1)
            eventJson.putOpt("log_extra", renderInfo.extra)
            eventJson.putOpt("value", renderInfo.infoId)
            eventJson.putOpt("duration", duration)
            eventJson.putOpt("template_version", "2.1.0")
            eventJson.putOpt("file_name", renderInfo.templateFileName)
            eventJson.putOpt("error_message", renderInfo.errorMsg)
            if (appMonitor?.sendTemplateXml() == true) {
                eventJson.putOpt("render_xml", renderInfo.renderXml)
            }
            eventJson.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        eventLogger.onEventV3("adstyle_template_fill", eventJson)
        try {
            renderInfo.extra?.let { extra ->
                val rit = JSONObject(extra).optInt("rit")
                val category = JSONObject()
                // Kotlin's nullable String plus turns a missing JS manager or evaluator type into
                // the text "null". An evaluator type X gives the key "X_js_compile_duration".
                val key = if (isJsFile) {
                    VanGoghDynamicAdManager.getJsManager()?.getJsEvaluatorType() +
                            "_js_compile_duration"
                } else {
                    "mustache_compile_duration"
                }
                category.putOpt(key, duration)
                val extraData = JSONObject()
                extraData.putOpt("adId", renderInfo.infoId)
                extraData.putOpt("log_extra", renderInfo.extra)
                extraData.putOpt("error_message", renderInfo.errorMsg)
                extraData.putOpt("file_name", renderInfo.templateFileName)
                if (appMonitor?.sendTemplateXml() == true) {
                    extraData.putOpt("render_xml", renderInfo.renderXml)
                }
                extraData.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
                monitorStatusAndDuration(
                        MONITOR_SERVICE_NAME,
                        rit,
                        category,
                        extraData
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监控渲染耗时 & 状态
     */
    internal fun sendVanGoghRenderDuration(duration: Long, renderInfo: VanGoghRenderInfo) {
        // Same two-step pattern as the compile duration, with the event name
        // "adstyle_template_render" and the category key "render_duration".
        val eventLogger = VanGoghDynamicAdManager.getEventLogger()
        val eventJson = JSONObject()
        try {
            eventJson.putOpt("is_ad_event", 1)
            eventJson.putOpt("log_extra", renderInfo.extra)
            eventJson.putOpt("value", renderInfo.infoId)
            eventJson.putOpt("duration", duration)
            eventJson.putOpt("template_version", "2.1.0")
            eventJson.putOpt("file_name", renderInfo.templateFileName)
            eventJson.putOpt("error_message", renderInfo.errorMsg)
            if (appMonitor?.sendTemplateXml() == true) {
                eventJson.putOpt("render_xml", renderInfo.renderXml)
            }
            eventJson.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        eventLogger.onEventV3("adstyle_template_render", eventJson)
        try {
            renderInfo.extra?.let { extra ->
                val rit = JSONObject(extra).optInt("rit")
                val category = JSONObject()
                category.putOpt("render_duration", duration)
                val extraData = JSONObject()
                extraData.putOpt("adId", renderInfo.infoId)
                extraData.putOpt("log_extra", renderInfo.extra)
                extraData.putOpt("file_name", renderInfo.templateFileName)
                extraData.putOpt("error_message", renderInfo.errorMsg)
                if (appMonitor?.sendTemplateXml() == true) {
                    extraData.putOpt("render_xml", renderInfo.renderXml)
                }
                extraData.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
                monitorStatusAndDuration(
                        MONITOR_SERVICE_NAME,
                        rit,
                        category,
                        extraData
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * js解析错误监控
     * @param templateUrl 模版下载地址
     * @param jsResultStatusCode js执行结果
     */
    internal fun sendVanGoghJsResult(
            templateUrl: String?,
            jsResultStatusCode: Int,
            evaluatorType: String?,
            message: String?
    ) {
        // Sends no event-logger event; only a monitor report goes out. Any exception is swallowed,
        // so a failed report is silent except for the printed stack trace.
        try {
            val category = JSONObject()
            category.putOpt("jsResultStatus", jsResultStatusCode)
            category.putOpt("js_evaluator", evaluatorType)
            val data = JSONObject()
            data.putOpt("error_message", message)
            data.putOpt("file_name", templateUrl)
            data.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
            // The fixed -1 status is used because there is no render info here to supply a rit.
            monitorStatusAndDuration(
                    MONITOR_SERVICE_NAME,
                    VANGOGH_OTHER_STATUS_CODE,
                    category,
                    data
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求模版信息耗时
     */
    internal fun sendVanGoghTemplateRequestDuration(duration: Long, renderInfo: VanGoghRenderInfo) {
        // Unlike the compile and render events, this load event carries no template_version field.
        val eventLogger = VanGoghDynamicAdManager.getEventLogger()
        val eventJson = JSONObject()
        try {
            eventJson.putOpt("is_ad_event", 1)
            eventJson.putOpt("log_extra", renderInfo.extra)
            eventJson.putOpt("value", renderInfo.infoId)
            eventJson.putOpt("duration", duration)
            eventJson.putOpt("file_name", renderInfo.templateFileName)
            eventJson.putOpt("error_message", renderInfo.errorMsg)
            if (appMonitor?.sendTemplateXml() == true) {
                eventJson.putOpt("render_xml", renderInfo.renderXml)
            }
            eventJson.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The load event is sent before the monitor report; a malformed extra affects only the
        // monitor report.
        eventLogger.onEventV3("adstyle_template_load", eventJson)
        try {
            renderInfo.extra?.let { extra ->
                val rit = JSONObject(extra).optInt("rit")
                val category = JSONObject()
                category.putOpt("template_request_duration", duration)
                val extraData = JSONObject()
                extraData.putOpt("adId", renderInfo.infoId)
                extraData.putOpt("log_extra", renderInfo.extra)
                extraData.putOpt("file_name", renderInfo.templateFileName)
                extraData.putOpt("error_message", renderInfo.errorMsg)
                if (appMonitor?.sendTemplateXml() == true) {
                    extraData.putOpt("render_xml", renderInfo.renderXml)
                }
                extraData.putOpt("van_package", DynamicAdGeckoManager.getTemplateVersion())
                monitorStatusAndDuration(
                        MONITOR_SERVICE_NAME,
                        rit,
                        category,
                        extraData
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the camelCase key "logExtra", whereas the other payloads use "log_extra". Only the
     * compile-exception report calls it.
     */
    private fun createMonitorExtraData(renderInfo: VanGoghRenderInfo, extraJson: JSONObject) {
        extraJson.putOpt("adId", renderInfo.infoId)
        extraJson.putOpt("logExtra", renderInfo.extra)
    }

    /**
     * case 1 : 只监控状态
     * @param serviceName 指标的归属类型
     * @param status 状态
     * @param logExtr 额外信息
     */
    internal fun monitorStatusRate(serviceName: String?, status: Int?, logExtr: JSONObject?) {
        // Forwards unchanged; a null appMonitor drops the report.
        appMonitor?.monitorStatusRate(serviceName, status, logExtr)
    }

    /**
     * case 2 : 只监控耗时
     * @param serviceName 耗时指标的归属类型
     * @param duration 耗时
     * @param logExtr 额外信息
     */
    internal fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) {
        // Forwards unchanged; a null appMonitor drops the report.
        appMonitor?.monitorDuration(serviceName, duration, logExtr)
    }

    /**
     * case 3: 监控状态和耗时
     * @param serviceName 耗时 & 状态 指标的归属类型
     * @param status 状态
     * @param duration 耗时
     * @param logExtr 额外信息
     */
    internal fun monitorStatusAndDuration(
            serviceName: String?,
            status: Int?,
            duration: JSONObject?,
            logExtr: JSONObject?
    ) {
        // The service name is used as the logcat tag, so this line is logged even when no
        // appMonitor is set.
        Log.i(serviceName, "[performance :: $duration]")
        appMonitor?.monitorStatusAndDuration(serviceName, status, duration, logExtr)
    }

    /**
     * Contract the host implements to receive the reports. sendTemplateXml is checked again for
     * each payload to decide whether render_xml is attached.
     */
    interface IVanGoghAppMonitor {

        /**
         * Monitor the success code of this monitor
         */
        fun monitorStatusRate(serviceName: String?, status: Int?, logExtr: JSONObject?)

        /**
         * Monitor the performance of this monitor
         */
        fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?)

        /**
         * Monitor the success code and performance of this monitor
         */
        fun monitorStatusAndDuration(
                serviceName: String?,
                status: Int?,
                duration: JSONObject?,
                logExtr: JSONObject?
        )

        /**
         * Check whether to send the template's xml content,return [true] if you want to send template' xml content
         */
        fun sendTemplateXml(): Boolean

    }
}
