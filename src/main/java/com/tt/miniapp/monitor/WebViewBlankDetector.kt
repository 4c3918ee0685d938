/*
 * Checks whether a mini-app page's web view is fully or partially blank when the page disappears
 * or the app closes, then reports the result. detectTopView filters by the detector config, the
 * render view type and a per-URL record, then hands off to detectByNative. detectByNative runs
 * only on the main thread: it flags the web view as detecting, starts the BlankViewUtil flow, and
 * in its callback normalises the result, may feed the usability report, clears the flag and sends
 * the mp_blank_screen_detect event. mDetectedRecord is shared by all calls and guarded by its own
 * lock; cleanDetectedRecord resets it so pages can be checked again.
 */
package com.tt.miniapp.monitor

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import com.bytedance.bdp.app.miniapp.business.launch.contextservice.LaunchScheduler
import com.bytedance.bdp.app.miniapp.business.launch.contextservice.LoadStateManager
import com.bytedance.bdp.app.miniapp.pkg.base.PkgSources
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.event.BdpAppEvent
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.bpea.BdpBpeaDeviceInfoService
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.tt.miniapp.event.Event
import com.tt.miniapp.event.InnerEventHelper
import com.tt.miniapp.page.AppbrandSinglePage
import com.tt.miniapp.report.usability.UsabilityReportService
import com.tt.miniapp.util.BlankViewUtil
import com.tt.miniapp.view.webcore.NativeNestWebView

class WebViewBlankDetector {

    companion object {
        private const val TAG = "WebViewBlankDetector"

        private const val BDP_BLANK_CONFIG = "bdp_blank_config"
    }

    /**
     * Maps a page URL to 1 once detection has been started for it, so each URL is detected at most
     * once between clears.
     */
    private val mDetectedRecord = ArrayMap<String, Int>()
    /**
     * Built on first use, so the config is created the first time detectTopView runs.
     */
    private val detectorConfig: BlankViewUtil.DetectorConfig by lazy { BlankViewUtil.DetectorConfig() }

    fun detectTopView(
        appContext: BdpAppContext,
        pageView: AppbrandSinglePage,
        isEnvironmentReady: Boolean,
        isHotLaunch: Boolean,
        isCloseApp: Boolean
    ) {
        BdpLogger.i(TAG, "detectTopView, $isEnvironmentReady, $isHotLaunch , $isCloseApp")
        // Any call that is not a close counts as a disappear, so exactly one of the two scene
        // switches decides whether to continue.
        val isDisappear = !isCloseApp
        if (isCloseApp && !detectorConfig.detectClose.enable) {
            return
        }
        if (isDisappear && !detectorConfig.detectDisappear.enable) {
            return
        }
        // At least one of the full-blank and partial-blank modes must be on, or there is nothing
        // to detect.
        if (!detectorConfig.modeFullBlank.enable && !detectorConfig.modePartialBlank.enable) {
            return
        }
        // Taken before the view and record checks, so totalDuration also covers them.
        val startTime = SystemClock.elapsedRealtime()

        val webView = pageView.renderView
        // Other render views return here without touching mDetectedRecord, so they can be retried
        // later.
        if (webView !is NativeNestWebView) {
            return
        }

        // 同一个 url 如果检测过了，则不进行检测
        val pageUrl = pageView.pageUrl
        // The check and the insert share one lock, so two concurrent calls for the same URL cannot
        // both pass. The URL is marked before detection runs, so a failed or skipped detection
        // still blocks retries until cleanDetectedRecord.
        synchronized(mDetectedRecord) {
            val retCode = mDetectedRecord[pageUrl]
            if (retCode != null && retCode == 1) {
                return
            } else {
                mDetectedRecord[pageUrl] = 1
            }
        }
        detectByNative(appContext, pageView, webView, isEnvironmentReady, isHotLaunch, startTime, isCloseApp)
    }

    /**
     * Lets every URL be detected again on later detectTopView calls.
     */
    fun cleanDetectedRecord() {
        synchronized(mDetectedRecord) { mDetectedRecord.clear() }
    }

    private fun detectByNative(
        appContext: BdpAppContext,
        page: AppbrandSinglePage,
        view: NativeNestWebView,
        isEnvironmentReady: Boolean,
        isHotLaunch: Boolean,
        startTime: Long,
        isCloseApp: Boolean
    ) {
        BdpLogger.i(TAG, "detectByNative")
        // Returning here leaves the URL already marked by detectTopView, so that page is not
        // checked again until the record is cleared.
        if (!BdpPool.isOnMain()) {
            return
        }

        val domReadyInfo = view.domReadyInfo
        val isPageDomReady = domReadyInfo?.isDomReady ?: false

        val pageShowTime = view.page?.pageShowTime ?: -1L
        // Stays -1 when there is no show time. For example, shown at 10000 ms and measured at
        // 12500 ms gives 2500.
        val stayDuration = if (pageShowTime != -1L) SystemClock.elapsedRealtime() - pageShowTime else -1L

        // Fallback result for when the flow yields neither a DetectResult nor a StopEvent; the
        // error message is appended to its errMsg.
        val defaultResult = BlankViewUtil.DetectResult()
        BdpLogger.i(TAG, "Set start detect")
        // Set before the flow starts and cleared in its callback, so the flag spans the whole
        // detection.
        view.webView.setDetectingBlankScreen(true)


        //开始检测白屏
        BlankViewUtil.detectBlankView(
            appContext,
            view.webView,
            page,
            detectorConfig,
            defaultResult
        ).certain { flow, result, error ->
            val detectResult: BlankViewUtil.DetectResult = when(result) {
                is BlankViewUtil.DetectResult -> result
                else -> if (error is BlankViewUtil.StopEvent) {
                    // A StopEvent ends the flow early but still carries a usable result.
                    error.detectResult
                } else {
                    defaultResult.apply {
                        this.errMsg += error?.message
                    }
                }
            }

            // Runs before the detecting flag is cleared. It only reports full blanks whose stay is
            // long enough.
            triggerUsabilityReport(appContext, stayDuration, detectResult.isFullBlank(), page, view)

            BdpLogger.i(TAG, "Set finish detect")
            // Posted to the main thread, the same thread the flag was set on.
            BdpPool.runOnMain {
                view.webView.setDetectingBlankScreen(false)
            }
            // Measured from the start time taken in detectTopView, not from when the flow began.
            detectResult.totalDuration = SystemClock.elapsedRealtime() - startTime
            BdpLogger.i(TAG, "白屏检测结果汇总: $detectResult")

            // Booleans are sent as 1 or 0. boot_type is "2" for a hot launch and "1" otherwise,
            // and blank_scene mirrors the close/disappear split made in detectTopView.
            val map = hashMapOf<String, Any?>(
                "is_blank" to if (detectResult.isFullBlank()) 1 else 0,
                "is_partial_blank" to if (detectResult.isPartialBlank()) 1 else 0,
                "screen_pic" to detectResult.imageUri,
                "screenshot_duration" to detectResult.screenshotDuration,
                "detect_duration" to detectResult.detectDuration,
                "partial_blank_detect_duration" to detectResult.partialBlankDetectDuration,
                "upload_duration" to detectResult.uploadDuration,
                "total_duration" to detectResult.totalDuration,
                "stay_duration" to stayDuration,
                "page_path" to (page.pagePath ?: ""),
                "page_url" to (page.pageUrl ?: ""),
                "start_page_path" to appContext.appInfo.schemeInfo?.startPagePath,
                "start_page_url" to appContext.appInfo.schemeInfo?.startPage,
                "is_first_page" to isFirstPage(appContext, page.pagePath),
                "is_ready" to if (isEnvironmentReady) 1 else 0,
                "is_domready" to if (isPageDomReady) 1 else 0,
                "blank_detect_error" to detectResult.errMsg,
                "result_type" to if (detectResult.isFullBlankSuccess()) "success" else "fail",
                "partial_result_type" to if (detectResult.isPartialBlankSuccess()) "success" else "fail",
                "boot_type" to if (isHotLaunch) "2" else "1",
                "blank_scene" to if (isCloseApp) "close" else "disappear"
            )
            reportBlankDetectEvent(appContext, map)
        }.start()
    }

    private fun reportBlankDetectEvent(context: BdpAppContext, params: HashMap<String, Any?>) {
        // Network type and last error log are captured now. The load state and skeleton flag are
        // read from the service only when the builder evaluates lazyParams.
        val loadStateService = context.getService(LoadStateManager::class.java)
        val contextService = BdpManager.getInst().getService(BdpContextService::class.java)
        contextService.hostApplication

        val netType = getNetType(context)
        val lastErrorLog = context.log.lastErrorLog

        Event.builder("mp_blank_screen_detect", context, null, null)
            .lazyParamsBuilder(object : BdpAppEvent.LazyParamsBuilder() {
                override fun lazyParams() {
                    params.entries.forEach { kv(it.key, it.value) }
                    kv("load_state", loadStateService.loadState)
                    kv("blank_js_error", lastErrorLog)
                    kv("pkg_status", InnerEventHelper.getLocalPkg(context))
                    kv("page_skeleton_showing", loadStateService.pageSkeletonShowing)
                    kv("net_type", netType)
                }
            })
            .flush()
    }

    /**
     * if page path equals app's start page, return 1, else return 0
     */
    private fun isFirstPage(context: BdpAppContext, pagePath: String?): Int {
        // Uses the scheme's start page path, else the cached app config entry path. A missing
        // start path is compared as "". So a null pagePath returns 0, because
        // TextUtils.equals(null, "") is false.
        val startPagePath: CharSequence? = context.appInfo.schemeInfo?.startPagePath
            ?: context.getService(PkgSources::class.java).appConfigCache?.entryPath

        return if (TextUtils.equals(pagePath, startPagePath ?: "")) 1 else 0
    }

    private fun getNetType(context: BdpAppContext): String {
        // Asks the host device-info service for the current network type, using the application
        // context and a fixed identifier string.
        return BdpManager.getInst().getService(BdpBpeaDeviceInfoService::class.java)
            .getNewNetType(
                context.applicationContext as Context,
                "bpea-miniapp_bdpNetworkEventHelper_downloadMonitor_getNetworkType"
            )
    }

    /**
     * 触发可用率指标上报
     * @param isFullBlank 是否白屏
     */
    private fun triggerUsabilityReport(
        context: BdpAppContext,
        stayDuration: Long,
        isFullBlank: Boolean,
        page: AppbrandSinglePage,
        view: NativeNestWebView
    ) {
        val usabilityReportService = context.getService(UsabilityReportService::class.java)
        // Only full blanks feed the usability metric; partial blanks are reported solely through
        // the detect event.
        if (!isFullBlank) {
            BdpLogger.i(TAG, "Not full, no need to report usability events")
            return
        }

        // A stayDuration of -1 (unknown show time) falls below any non-negative minimum and is
        // dropped.
        if (stayDuration < usabilityReportService.minPageStayDuration) {
            BdpLogger.i(TAG, "Stay duration not enough, give up usability report")
            return
        }

        // Every parameter is keyed by the web view id, which is also sent as page_id.
        val webViewId = view.webViewId
        usabilityReportService.addPageCommonParam(webViewId, "is_first_page", isFirstPage(context, page.pagePath) == 1)
        usabilityReportService.addPageCommonParam(webViewId, "stay_duration", stayDuration)
        usabilityReportService.addPageCommonParam(webViewId, "page_path", page.pagePath)
        usabilityReportService.addPageCommonParam(webViewId, "page_id", webViewId)
        usabilityReportService.addPageCommonParam(webViewId, "is_blank", true)
        usabilityReportService.addPageCommonParam(webViewId, "net_type", getNetType(context))

        val landingPage = context.getService(LaunchScheduler::class.java).realStartPage
        usabilityReportService.addPageCommonParam(webViewId, "start_page_url", landingPage)

        // Runs after the common params are attached, so the recorded state and the fetched runtime
        // info belong to the same web view id.
        view.webView.recordCurrentUsabilityState()

        usabilityReportService.fetchTmaRuntimeExtendInfo(view.webViewId)
    }
}
