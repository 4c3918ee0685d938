/*
 * Turns ad template JSON and compiled template output into DynamicAdModel objects, and keeps a
 * SharedPreferences-backed cache of inflated page models. processData parses the raw JSON into a
 * DynamicAd. The protected onCompileSuccess unpacks the compiler's preload info and content. The
 * private overload then inflates the XML, caches and times the page model, and appends a
 * DynamicAdModel to the caller's list whether or not inflation worked. The companion's two statics
 * are shared by every instance: strings reported by the read callback are kept in memory and
 * written back on the next write, and the first write in the process clears the stored entries.
 */
package com.ss.android.vangogh.ttad

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

import com.ss.android.ad.utils.ConcaveScreenUtils
import com.ss.android.ad.utils.UIUtils
import com.ss.android.vangogh.VanGoghPageModel
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.TemplateGlobalInfo
import com.ss.android.vangogh.template.TemplateModelParser
import com.ss.android.vangogh.ttad.data.DynamicAdModel
import com.ss.android.vangogh.ttad.js.DynamicAdJsManager
import com.ss.android.vangogh.ttad.model.DynamicAd
import com.ss.android.vangogh.ttad.model.Meta
import com.ss.android.vangogh.ttad.preload.DynamicAdPreloadData
import com.ss.android.vangogh.ttad.utils.ExceptionUtil

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

open class VanGoghAdDataProcessor {

    companion object {
        /**
         * Holds model strings by cache key, as reported by readPageModelFromCache's callback,
         * until writePageModel2Cache puts them back into the editor; a ConcurrentHashMap lets a
         * read add entries while a write iterates without a ConcurrentModificationException.
         */
        private val mReadedPageModels: MutableMap<String, String> = ConcurrentHashMap()

        /**
         * getAndSet flips this once, so the clear below runs on only the first write of the
         * process, even if two writes race.
         */
        private val mCleared = AtomicBoolean(false)

        public fun writePageModel2Cache(vanGoghPageModel: VanGoghPageModel, adId: Long, url: String) {
            VanGoghAdSpManager.writePageModel2Sp(vanGoghPageModel, adId, url) { editor: SharedPreferences.Editor? ->
                if (editor != null) {
                    // the first write after start drops all previously cached entries
                    if (!mCleared.getAndSet(true)) {
                        editor.clear()
                    }
                    // Entries recorded by reads are re-put after the clear, so models read from
                    // the old cache survive it. The map is then emptied so each one is written
                    // back only once.
                    if (mReadedPageModels.isNotEmpty()) {
                        for (entrySet in mReadedPageModels.entries) {
                            editor.putString(entrySet.key, entrySet.value)
                        }
                        mReadedPageModels.clear()
                    }
                }
                true
            }
        }

        public fun readPageModelFromCache(adId: Long, url: String): VanGoghPageModel? {
            // The first lambda supplies the cold-start flag to the SP helper. The second records a
            // model string under its key so the next write keeps it.
            return VanGoghAdSpManager.readPageModelFromSp(adId, url, { _: SharedPreferences? ->
                VanGoghDynamicAdManager.isInColdStartState()
            }, { modelString: String, modelKey: String ->
                mReadedPageModels[modelKey] = modelString
            })
        }
    }

    /**
     * 解析模板元数据
     */
    protected fun processData(dataJson: JSONObject?): DynamicAd? {
        // Stays null when dataJson is null or extract throws, because the assignment only happens
        // after apply finishes; a failure is logged, not rethrown.
        var dynamicAd: DynamicAd? = null

        if (dataJson != null) {
            try {
                dynamicAd = DynamicAd().apply {
                    extract(dataJson)
                }
            } catch (e: Exception) {
                LoggerHelper.getLogger().e(
                    "vangogh-template",
                    "解析模板数据发生异常", e
                )
            }
        }

        return dynamicAd
    }

    /**
     *模板编译成功后成功后生成Model
     */
    protected fun onCompileSuccess(
        successInfo: BaseTemplateCompiler.CompileSuccessInfo,
        renderInfo: VanGoghRenderInfo,
        dynamicAd: DynamicAd,
        meta: Meta,
        isJsFile: Boolean,
        compileStartTime: Long,
        dynamicAdModelList: ArrayList<DynamicAdModel>
    ) {
        // The compiler's info must be a PreloadInfo, or the cast throws to the caller.
        val preloadInfo = successInfo.info as DynamicAdPreloadData.PreloadInfo
        renderInfo.templateRefer = preloadInfo.templateReferCode
        renderInfo.geckoStatusCode = preloadInfo.geckoStatusCode
        // Each collected error's stack trace is appended, separated by CRLF, so all of them reach
        // the render info.
        for (e in preloadInfo.errorInfo) {
            renderInfo.errorMsg.append(ExceptionUtil.toStackTrace(e)).append("\r\n")
        }
        // JS compiles return a list whose first element is the DynamicAdJsRes, and a null content
        // passes through as null. Other compiles return the XML string.
        val content = if (isJsFile)
            successInfo.content?.let {
                (it as List<*>)[0] as DynamicAdJsManager.DynamicAdJsRes
            }
        else
            successInfo.content as String
        onCompileSuccess(
                content,
                renderInfo,
                dynamicAd,
                meta,
                isJsFile,
                compileStartTime,
                dynamicAdModelList
        )
    }

    private fun onCompileSuccess(
            content: Any?,
            renderInfo: VanGoghRenderInfo,
            dynamicAd: DynamicAd,
            meta: Meta,
            isJsFile: Boolean,
            compileStartTime: Long,
            dynamicAdModelList: ArrayList<DynamicAdModel>
    ) {
        var pageModel: VanGoghPageModel? = null
        if (isJsFile) {
            if (content != null) {
                content as DynamicAdJsManager.DynamicAdJsRes
                // A JS exception is only recorded; inflation of the returned XML is still
                // attempted.
                if (content.jsException != null) {
                    renderInfo.errorMsg.append(ExceptionUtil.toStackTrace(content.jsException)).append("\n")
                }
                try {
                    val builder = DynamicAdInflaterBuilder.createBuilder()
                    val inflater = builder.build()
                    pageModel = inflater.extractPageModelByXml(content.xmlStr)
                    pageModel?.let {
                        it.setStyleMap(content.styleMap)
                        it.setRules(content.rulesMap)
                        it.runtimeJs = content.runtimeJs
                        it.globalInfo = content.globalInfo
                    }
                } catch (e: Exception) {
                    renderInfo.errorMsg.append(ExceptionUtil.toStackTrace(e)).append("\r\n")
                    // The failed XML is kept in renderXml so the error can be matched with its
                    // input.
                    renderInfo.renderXml = content.xmlStr
                }
            } else {
                LoggerHelper.getLogger().e("vangogh-template", "js解析模板返回的数据为null")
            }
        } else {
            content as String
            try {
                val builder = DynamicAdInflaterBuilder.createBuilder()
                val inflater = builder.build()
                pageModel = inflater.extractPageModelByXml(content)
            } catch (e: Exception) {
                renderInfo.errorMsg.append(ExceptionUtil.toStackTrace(e)).append("\r\n")
                renderInfo.renderXml = content
            }
        }

        if (pageModel != null) {
            LoggerHelper.getLogger().v("vangogh-template", "xml成功生成PageModel")
            // A missing ad id or template URL falls back to 0 or an empty string when forming the
            // cache key.
            writePageModel2Cache(pageModel, dynamicAd.data?.id ?: 0L, meta.style?.templateUrl ?: "")

            // 上报模板编译耗时
            VanGoghDynamicAdMonitor.sendVanGoghCompileDuration(
                SystemClock.elapsedRealtime() - compileStartTime,
                renderInfo,
                isJsFile
            )
        } else {
            // A null page model is marked with the inflate-fail code, but a DynamicAdModel is
            // still built below.
            renderInfo.renderCode =
                VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_INFLATE_FAIL_CODE
            LoggerHelper.getLogger().v("vangogh-template", "xml生成PageModel失败，PageModel为null")
        }

        /* 给业务传递的对象 */
        val model: DynamicAdModel =
            DynamicAdModel.build(dynamicAd, meta, pageModel, renderInfo)
        LoggerHelper.getLogger().v("vangogh-template",
                "添加DynamicAdModel到list，DynamicAdModel的hashcode为：${model.hashCode()}")
        // The caller's list gets one model per call, success or failure, carrying the render info
        // for reporting.
        dynamicAdModelList.add(model)
    }

    /**
     * 给mustache使用的templateMap数据结构
     */
    protected fun createTemplateMap4Mustache(
        templateModel: TemplateHashMap,
        context: Context?
    ): Map<String, Any> {
        // Debug is always off for this global info.
        val builder: TemplateGlobalInfo.Builder =
            TemplateGlobalInfo.Builder().isDebug(false)
        if (context != null) {
            // The two concave checks set a top safe-area inset. The second call, if its check also
            // holds, is made after the first and uses the screen height converted by px2dip.
            if (ConcaveScreenUtils.isOVConcaveScreen(context)) {
                builder.safeArea(27, 0, 0, 0)
            }
            if (ConcaveScreenUtils.isHWConcaveScreen(context)) {
                builder.safeArea(
                    UIUtils.px2dip(context, ConcaveScreenUtils.getHWConcaveScreenHeight(context)), 0, 0, 0
                )
            }
        }

        // With a null context no safe area is set, and only the debug flag goes into the global
        // info merged with the template map.
        return TemplateModelParser.createTemplateModelWithGlobalInfo(templateModel, builder)
    }
}
