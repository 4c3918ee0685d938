/*
 * Turns a JSON ad payload into a list of DynamicAdModel by compiling the template of each styled
 * meta on VanGoghAsyncController's queue. processDataAndPreload sizes a CountDownLatch to the
 * styled metas and queues one processEachData task per meta. Each task either uses a cached page
 * model or starts a compile whose listener adds a model to the shared list and calls finish.
 * finish counts the latch down and hands the list to compileFinish once the count reaches zero. On
 * a no-cache or failed first compile without caller template data, preload downloads the template
 * and compiles again through the preload compilers.
 */
package com.ss.android.vangogh.ttad

import android.content.Context
import android.os.SystemClock

import com.ss.android.vangogh.VanGoghPageModel
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.api.utils.VanGoghAsyncController
import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.ttad.compiler.CustomAdJsCompiler
import com.ss.android.vangogh.ttad.compiler.CustomAdMustacheCompiler
import com.ss.android.vangogh.ttad.compiler.DynamicAdJsCompiler
import com.ss.android.vangogh.ttad.compiler.DynamicAdMustacheCompiler
import com.ss.android.vangogh.ttad.compiler.PreloadJsCompiler
import com.ss.android.vangogh.ttad.compiler.PreloadMustacheTemplateCompiler
import com.ss.android.vangogh.ttad.data.DynamicAdModel
import com.ss.android.vangogh.ttad.model.DynamicAd
import com.ss.android.vangogh.ttad.model.Meta
import com.ss.android.vangogh.ttad.model.StyleInfo
import com.ss.android.vangogh.ttad.preload.VanGoghAdPreloadManager
import com.ss.android.vangogh.ttad.utils.ExceptionUtil

import java.util.concurrent.CountDownLatch

import org.json.JSONObject

/**
 * 异步处理数据（解析pageModel）
 */
class VanGoghAdDataProcessorAsync : VanGoghAdDataProcessor() {


  /**
   * One listener per compile attempt. It turns compiler callbacks into either a list entry plus a
   * latch count, or, on the first pass, a call to preloadFun.
   */
  private inner class AsyncVanGoghDynamicAdCompileStateListener(
          private val dynamicAd: DynamicAd,
          private val meta: Meta,
          private val compileStartTime: Long,
          private val countDown: CountDownLatch,
          private val dynamicAdModelList: ArrayList<DynamicAdModel>,
          private val compileFinish: (List<DynamicAdModel>) -> Unit,
          private val isFromPreload: Boolean,
          private val isJsFile: Boolean,
          private val preloadFun: () -> Unit
  ) : BaseTemplateCompiler.OnCompileStateListener {

    /**
     * Built once per listener. With no ad data the entry is marked with id -1 and extra "error".
     * With data present, logExtra is forced non-null.
     */
    private val renderInfo: VanGoghRenderInfo = VanGoghRenderInfo().apply {
      if (dynamicAd.data == null) {
        infoId = -1
        extra = "error"
      } else {
        infoId = dynamicAd.data!!.id
        extra = dynamicAd.data!!.logExtra!!
      }
      templateFileName = meta.style?.templateUrl
    }

    /**
     * On the preload pass a missing cache is final, so an entry with a null page model is added
     * and the latch is counted. On the first pass the latch is not counted here, and completion
     * depends on what preloadFun does.
     */
    override fun onNoCache() {
      renderInfo.renderCode = VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_NOCACHE_CODE
      if (isFromPreload) {
        dynamicAdModelList.add(
                DynamicAdModel.build(
                        dynamicAd,
                        meta,
                        null,
                        renderInfo))
        finish(countDown, dynamicAdModelList, compileFinish)
      } else {
        preloadFun()
      }
    }

    /**
     * Only records the stack trace and reports it. Within this listener, just onNoCache,
     * onCompileFail and onCompileSuccess count the latch.
     */
    override fun onCompileException(throwable: Throwable?) {
      renderInfo.errorMsg.append(ExceptionUtil.toStackTrace(throwable)).append("\r\n")
      VanGoghDynamicAdMonitor.sendVanGoghCompileException(renderInfo, throwable)
    }

    /**
     * The failure code depends on the template type. The branching after it matches onNoCache.
     */
    override fun onCompileFail() {
      renderInfo.renderCode = if (isJsFile) {
        VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_COMPILE_JS_FAIL_CODE
      } else {
        VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_COMPILE_MUSTACHE_FAIL_CODE
      }

      if (isFromPreload) {
        dynamicAdModelList.add(
            DynamicAdModel.build(dynamicAd,
                meta,
                null,
                renderInfo))
        finish(countDown, dynamicAdModelList, compileFinish)
      } else {
        preloadFun()
      }
    }

    /**
     * Delegates to the base-class overload of the same name, which receives the list and timing.
     * The latch is then counted on either pass.
     */
    override fun onCompileSuccess(successInfo: BaseTemplateCompiler.CompileSuccessInfo) {
      onCompileSuccess(successInfo,
          renderInfo,
          dynamicAd,
          meta,
          isJsFile,
          compileStartTime,
          dynamicAdModelList)
      finish(countDown, dynamicAdModelList, compileFinish)
    }
  }

  /**
   * Each styled meta must reach this exactly once. With three metas, the third call sees a count
   * of 0 and passes the list on. A CountDownLatch stays at 0 after further countDown calls, so any
   * later call would invoke compileFinish again.
   */
  fun finish(
          countDown: CountDownLatch,
          dynamicAdModelList: ArrayList<DynamicAdModel>,
          compileFinish: (List<DynamicAdModel>) -> Unit) {
    countDown.countDown()
    if (countDown.count == 0L) {
      // 所有run执行完毕，回调compileFinish
      compileFinish(dynamicAdModelList)
    }
  }


  /**
   * 解析data数据,解析为DynamicAdModel列表,当所有页面解析完之后，回调调用
   */
  private fun processEachData(
          dynamicAd: DynamicAd,
          styleInfo: StyleInfo,
          meta: Meta,
          context: Context?,
          data: JSONObject,
          modelList: ArrayList<DynamicAdModel>,
          countDown: CountDownLatch,
          compileFinish: (List<DynamicAdModel>) -> Unit,
          templateData: BaseTemplateCompiler.BaseTemplateData?) {
    // The cache lookup and compile start run on the async controller's queue rather than the
    // caller's thread.
    VanGoghAsyncController.equeue(Runnable {
      // Both values are forced non-null and together form the cache key.
      val adId = dynamicAd.data!!.id
      val templateUrl = styleInfo.templateUrl!!
      val pageModelFromCache: VanGoghPageModel? = readPageModelFromCache(adId, templateUrl)
      if (pageModelFromCache != null) {
        LoggerHelper.getLogger().i("VanGoghLog",
                "compile page model from cache, adId = ${dynamicAd.data!!.id}, " +
                        "templateUrl = ${styleInfo.templateUrl!!}")
        // The payload's "data" object is converted only when dataModel is still null, so metas
        // sharing this DynamicAd reuse one conversion.
        dynamicAd.dataModel = dynamicAd.dataModel ?: TemplateModelConverter.convert(data.optJSONObject("data"))
        // A cache hit builds render info the same way the listener does but sets no render code,
        // then finishes immediately.
        modelList.add(DynamicAdModel.build(dynamicAd, meta, pageModelFromCache, VanGoghRenderInfo().apply {
          if (dynamicAd.data == null) {
            infoId = -1
            extra = "error"
          } else {
            infoId = dynamicAd.data!!.id
            extra = dynamicAd.data!!.logExtra!!
          }
          templateFileName = meta.style?.templateUrl
        }))
        finish(countDown, modelList, compileFinish)
        return@Runnable
      }
      if (dynamicAd.dataModel == null) {
        dynamicAd.dataModel = TemplateModelConverter.convert(data.optJSONObject("data"))
      }
      LoggerHelper.getLogger().v("vangogh-template", "开始预加载模板")
      LoggerHelper.getLogger().v("vangogh-template", "开始预加载模板")
      //编译过程，如果本地没有模板，先去下载本地，下载成功后进行编译
      if (templateData == null) {
        asyncCompileTemplate(styleInfo, dynamicAd, meta, context, countDown, modelList, compileFinish, false, null) {
          preload(styleInfo, dynamicAd, meta, context, countDown, modelList, compileFinish)
        }
      } else {
        asyncCompileTemplate(styleInfo, dynamicAd, meta, context, countDown, modelList, compileFinish, false, templateData) {

        }
      }
    })
  }

  /**
   * 进行模板预加载
   */
  private fun preload(
          styleInfo: StyleInfo,
          dynamicAd: DynamicAd,
          meta: Meta,
          context: Context?,
          countDown: CountDownLatch,
          modelList: ArrayList<DynamicAdModel>,
          compileFinish: (List<DynamicAdModel>) -> Unit) {
    // After the preload manager's callback, the compile runs again with isFromPreload set to true.
    // Its no-cache or failure result then finalizes the entry instead of triggering another
    // preload.
    VanGoghAdPreloadManager.preloadVanGoghTemplate(styleInfo.templateUrl, dynamicAd) {
      asyncCompileTemplate(styleInfo, dynamicAd, meta, context, countDown, modelList, compileFinish, true, null) {
      }
    }
  }

  /**
   * 模板编译
   */
  private fun asyncCompileTemplate(
          styleInfo: StyleInfo,
          dynamicAd: DynamicAd,
          meta: Meta,
          context: Context?,
          countDown: CountDownLatch,
          modelList: ArrayList<DynamicAdModel>,
          compileFinish: (List<DynamicAdModel>) -> Unit,
          isFromPreload: Boolean,
          baseTemplateData: BaseTemplateCompiler.BaseTemplateData?,
          preloadFun: () -> Unit) {
    // With no dataModel, no compiler is started and this meta never counts the latch.
    val dynamicAdDataModel = dynamicAd.dataModel
    if (dynamicAdDataModel != null) {
      val listener = AsyncVanGoghDynamicAdCompileStateListener(dynamicAd, meta,
              SystemClock.elapsedRealtime(), countDown, modelList, compileFinish, isFromPreload,
              styleInfo.isJsFile, preloadFun)
      val templateData = styleInfo.templateData
      val jsConfig = VanGoghDynamicAdManager.getJsConfig()
      // The timeout has a floor of 1000 ms. A configured 300 becomes 1000, while 5000 stays 5000.
      val asyncJsExecuteTimeout = Math.max(jsConfig.asyncJsExecuteTimeout, 1000L)
      // Compilers built around the caller's template data take priority. Otherwise a shared
      // compiler is chosen by isJsFile and isFromPreload.
      if (baseTemplateData != null) {
        if (styleInfo.isJsFile) {
          LoggerHelper.getLogger().v("vangogh-template", "JS模板，开始解析")
          CustomAdJsCompiler(baseTemplateData).asyncCompile(
                  templateData,
                  styleInfo.templateUrl,
                  dynamicAdDataModel.templateJson,
                  asyncJsExecuteTimeout,
                  listener)
        } else {
          CustomAdMustacheCompiler(baseTemplateData).asyncCompile(
                  templateData,
                  styleInfo.templateUrl,
                  dynamicAdDataModel.templateJson,
                  asyncJsExecuteTimeout,
                  listener)
        }
      } else {
        // JS compilers receive the raw templateJson, while Mustache compilers get a map built by
        // createTemplateMap4Mustache with the context.
        if (styleInfo.isJsFile) {
          if (isFromPreload) {
            PreloadJsCompiler.asyncCompile(
                    templateData,
                    styleInfo.templateUrl,
                    dynamicAdDataModel.templateJson,
                    asyncJsExecuteTimeout,
                    listener)
          } else {
            DynamicAdJsCompiler.asyncCompile(
                    templateData,
                    styleInfo.templateUrl,
                    dynamicAdDataModel.templateJson,
                    asyncJsExecuteTimeout,
                    listener)
          }
        } else {
          if (isFromPreload) {
            PreloadMustacheTemplateCompiler.asyncCompile(
                    templateData,
                    styleInfo.templateUrl,
                    createTemplateMap4Mustache(dynamicAdDataModel, context),
                    asyncJsExecuteTimeout,
                    listener)
          } else {
            DynamicAdMustacheCompiler.asyncCompile(
                    templateData,
                    styleInfo.templateUrl,
                    createTemplateMap4Mustache(dynamicAdDataModel, context),
                    asyncJsExecuteTimeout,
                    listener)
          }
        }
      }
    }
  }

  /**
   * JvmOverloads also gives Java callers an overload without templateData.
   */
  @JvmOverloads
  fun processDataAndPreload(
          context: Context?,
          data: JSONObject?,
          compileFinish: (List<DynamicAdModel>) -> Unit,
          templateData: BaseTemplateCompiler.BaseTemplateData? = null) {
    // A null payload returns without ever calling compileFinish.
    data ?: return
    val dynamicAd: DynamicAd? = processData(data)
    if (dynamicAd != null && dynamicAd.meta != null) {
      // Only metas with a style are counted, so each counted meta gets exactly one queued task.
      val size: Int = dynamicAd.meta!!.count { it.style != null }
      // The latch is sized to the metas that have a style. With none, nothing is queued and
      // compileFinish is never called.
      val countDownLatch = CountDownLatch(size)
      val dynamicAdModelList = ArrayList<DynamicAdModel>()
      val metaList: List<Meta> = dynamicAd.meta!!
      for (meta in metaList) {
        // Unstyled metas are skipped here, matching the latch size.
        val styleInfo = meta.style ?: continue
        processEachData(dynamicAd, styleInfo, meta, context, data, dynamicAdModelList, countDownLatch, compileFinish, templateData)
      }
    }
  }

}
