/*
 * Synchronously turns an ad JSON payload into a list of DynamicAdModel, one per meta entry that
 * has a style. For each such meta it first asks the page-model cache, by ad id and template url,
 * for an already compiled page model and, on a hit, builds the result from it. Otherwise it
 * converts the payload's "data" object into a TemplateHashMap and compiles the template with a JS
 * or Mustache compiler. The map is stored on dynamicAd.dataModel so every later meta of the same
 * ad reuses it. A listener writes render codes and error traces into the VanGoghRenderInfo that
 * each result carries.
 */
package com.ss.android.vangogh.ttad

import android.content.Context
import android.os.SystemClock
import android.util.Log

import com.ss.android.vangogh.VanGoghPageModel
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.ttad.compiler.CustomAdJsCompiler
import com.ss.android.vangogh.ttad.compiler.CustomAdMustacheCompiler
import com.ss.android.vangogh.ttad.compiler.DynamicAdJsCompiler
import com.ss.android.vangogh.ttad.compiler.DynamicAdMustacheCompiler
import com.ss.android.vangogh.ttad.data.DynamicAdModel
import com.ss.android.vangogh.ttad.model.DynamicAd
import com.ss.android.vangogh.ttad.model.Meta
import com.ss.android.vangogh.ttad.model.StyleInfo
import com.ss.android.vangogh.ttad.preload.VanGoghAdPreloadManager
import com.ss.android.vangogh.ttad.utils.ExceptionUtil

import org.json.JSONObject

class VanGoghAdDataProcessorSync : VanGoghAdDataProcessor() {

  /**
   * 预加载广告数据.
   *
   * 解析数据和并且 compile
   */
  @JvmOverloads
  fun processDataAdPreload(context : Context?, data : JSONObject?, templateData : BaseTemplateCompiler.BaseTemplateData? = null) : List<DynamicAdModel> {
    // Result list, returned empty when data is null or the parsed ad has no meta entries.
    val adModelList = ArrayList<DynamicAdModel>()

    if (data == null) {
      return adModelList
    }

    // 解析广告数据
    val dynamicAd = processData(data)
    if (dynamicAd != null && dynamicAd.meta != null) {
      for (it in dynamicAd.meta!!) {
        if (it.style != null) {
          // -1 stands in for the id when the ad has no data section, so the cache lookup still
          // runs.
          val adId = dynamicAd.data?.id ?: -1L
          // A styled meta must carry a templateUrl; the !! throws when it is null.
          val url  = it.style!!.templateUrl!!

          val vanGoghAdPageModel = VanGoghAdDataProcessor.readPageModelFromCache(adId, url)

          // 缓存中已有编译结果，直接使用
          if (vanGoghAdPageModel != null) {
            val cache = vanGoghAdPageModel

            // Builds the result from the cached page model; an ad without data is marked with
            // infoId -1 and extra "error", otherwise its id and logExtra are used, with a null
            // logExtra becoming "".
            fun createAndAdd(cache : VanGoghPageModel, dynamicAd: DynamicAd, styleInfo: StyleInfo, meta: Meta) : DynamicAdModel {
              val renderInfo = VanGoghRenderInfo()
              if (dynamicAd.data == null) {
                renderInfo.infoId = -1L
                renderInfo.extra = "error"
              } else {
                renderInfo.infoId = dynamicAd.data!!.id
                renderInfo.extra = dynamicAd.data!!.logExtra ?: ""
              }
              renderInfo.templateFileName = styleInfo.templateUrl
              return DynamicAdModel.build(dynamicAd, meta,cache, renderInfo)
            }

            LoggerHelper.getLogger().run {
              i("VanGoghLog", "compile page model from cache, adId = ${dynamicAd.data?.id}, templateUrl = ${it.style!!.templateUrl!!}")
            }

            // On a cache hit the data model is converted as on a miss, so a later meta that
            // compiles still gets the template data. The continue then skips compilation.
            dynamicAd.dataModel = dynamicAd.dataModel ?: TemplateModelConverter.convert(data.optJSONObject("data"))
            adModelList.add( createAndAdd(cache, dynamicAd, it.style!!, it))
            continue
          }

          // 1. 如果中间处理结果为null，需要转换
          if (dynamicAd.dataModel == null) {
            it.style?.run {
              dynamicAd.dataModel = TemplateModelConverter.convert(data.optJSONObject("data"))
            }
          }

          val dataModel: TemplateHashMap? = dynamicAd.dataModel

          // When conversion yields null, nothing is compiled and no model is added for this meta.
          dataModel?.apply {
            LoggerHelper.getLogger().v("vangogh-template", "开始预加载模板")
            // 2. 模板解析
            if (templateData == null) {
            syncCompileTemplate(dynamicAd, it.style!!, this, context, it, adModelList, null)
            } else {
              syncCompileTemplate(dynamicAd, it.style!!, this, context, it, adModelList, templateData)
            }
          }
        }
      }
    }

    return adModelList
  }

  /**
   * Adds one model per call: a model with a null page model on failure, or a hand-off to the
   * inherited onCompileSuccess with the start time and the list.
   */
  private fun syncCompileTemplate(dynamicAd: DynamicAd, styleInfo: StyleInfo, dataModel: TemplateHashMap, context: Context?, meta: Meta, modelList: ArrayList<DynamicAdModel>, baseTemplateData: BaseTemplateCompiler.BaseTemplateData?) {
    val renderInfo = VanGoghRenderInfo()

    // 记录渲染过程统计信息
    renderInfo.infoId = dynamicAd.data?.id ?: -1L
    renderInfo.extra = dynamicAd.data?.logExtra ?: ""
    renderInfo.templateFileName = styleInfo.templateUrl

    // elapsedRealtime is monotonic, so the measured compile time is not skewed by wall-clock
    // changes.
    val startCompileTime = SystemClock.elapsedRealtime()
    //获取templateData
    val templateData = styleInfo.templateData
    //获取js执行的超时时间
    val jsConfig = VanGoghDynamicAdManager.getJsConfig()
    // Sets a floor of 200 ms on the timeout: a configured 50 gives 200, while 500 stays 500.
    val jsExecuteTimeoutMs: Long = Math.max(jsConfig.getJsExecuteTimeout(), 200L)

    // 3. 模板解析
    val successInfo: BaseTemplateCompiler.CompileSuccessInfo? = if (styleInfo.isJsFile) {
      LoggerHelper.getLogger().v("vangogh-template", "JS模板，开始解析")
      if (baseTemplateData == null) {
        DynamicAdJsCompiler.syncCompile(templateData, styleInfo.templateUrl, dataModel.templateJson, jsExecuteTimeoutMs,
          SyncVanGoghDynamicAdCompileStateListener(
            styleInfo.templateUrl, dynamicAd, renderInfo, true, true
          )
        )
      } else {
        CustomAdJsCompiler(baseTemplateData)
          .syncCompile(templateData, styleInfo.templateUrl, dataModel.templateJson, jsExecuteTimeoutMs,
            SyncVanGoghDynamicAdCompileStateListener(
              styleInfo.templateUrl, dynamicAd, renderInfo, true, true
            )
          )
      }
    } else {
      LoggerHelper.getLogger().v("vangogh-template", "XML模板，开始解析")
      Log.v("vangogh-template", "XML模板，开始解析,adid:" + dynamicAd.data?.id + ", url：" + styleInfo.templateUrl)
      if (baseTemplateData == null) {
        DynamicAdMustacheCompiler.syncCompile(templateData, styleInfo.templateUrl, createTemplateMap4Mustache(dataModel, context), jsExecuteTimeoutMs,
          SyncVanGoghDynamicAdCompileStateListener(
            styleInfo.templateUrl, dynamicAd, renderInfo, true, false
          )
        )
      } else {
        CustomAdMustacheCompiler(baseTemplateData)
          .syncCompile(templateData, styleInfo.templateUrl, createTemplateMap4Mustache(dataModel, context), jsExecuteTimeoutMs,
            SyncVanGoghDynamicAdCompileStateListener(
              styleInfo.templateUrl, dynamicAd, renderInfo, true, false
            )
          )
      }
    }

    // A null result means the compile failed or threw; the listener has already recorded the code
    // and trace in renderInfo.
    if (successInfo == null) {
      LoggerHelper.getLogger().v("vangogh-template", "解析模板数据失败！")
      modelList.add(DynamicAdModel.build(dynamicAd,meta,null, renderInfo))

    } else {
      onCompileSuccess(successInfo, renderInfo, dynamicAd, meta, styleInfo.isJsFile, startCompileTime, modelList)
    }
  }

  /**
   * Records compile outcomes into the renderInfo it shares with syncCompileTemplate; the isJsFile
   * flag decides which failure code is set.
   */
  private inner class SyncVanGoghDynamicAdCompileStateListener(private val templateUrl: String?, private val dynamicAd: DynamicAd, private val renderInfo: VanGoghRenderInfo, private val isFromPreload: Boolean, private val isJsFile: Boolean) : BaseTemplateCompiler.OnCompileStateListener {
    override fun onNoCache() {
      // 预加载模板
      if (isFromPreload) {
        // On a cache miss during preload, it asks the preload manager to fetch the template for
        // this ad.
        VanGoghAdPreloadManager.preloadVanGoghTemplate(templateUrl, dynamicAd)
      }
      renderInfo.renderCode =  VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_NOCACHE_CODE
    }

    override fun onCompileException(throwable: Throwable?) {
      // Appends instead of replacing, so several exceptions stay in one message separated by CRLF.
      renderInfo.errorMsg.append(ExceptionUtil.toStackTrace(throwable)).append("\r\n")
      LoggerHelper.getLogger().e("vangogh-template", "解析模板数据出现异常", throwable)
    }

    override fun onCompileFail() {
      renderInfo.renderCode = if (isJsFile) VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_COMPILE_JS_FAIL_CODE else VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_COMPILE_MUSTACHE_FAIL_CODE
      LoggerHelper.getLogger().e("vangogh-template", "解析模板失败")
    }

    override fun onCompileSuccess(successInfo: BaseTemplateCompiler.CompileSuccessInfo) {
      LoggerHelper.getLogger().v("vangogh-template", "解析模板完成")
    }
  }

}
