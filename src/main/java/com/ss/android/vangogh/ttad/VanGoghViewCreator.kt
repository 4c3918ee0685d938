/*
 * Builds ad views from a DynamicAdModel's page model and sets up logging, downloads and a script
 * runtime around each view. The constructor prepares one inflater builder, with themes, view
 * managers and an event executor, and every createView call reuses it. createView inflates the
 * page model and reports render status and duration to the monitor. It then fills impression track
 * data, registers an attach listener that drives impression events and tears down the script
 * runtime, optionally adds the view to a parent, starts the runtime and wraps the result in a
 * DynamicAdViewModel. The download, script and tracking services are read from mutable properties
 * when createView runs, so they must be set before it.
 */
package com.ss.android.vangogh.ttad

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.ss.android.vangogh.ViewContextData
import com.ss.android.vangogh.VanGoghLayoutInflater
import com.ss.android.vangogh.api.log.LoggerHelper
import com.ss.android.vangogh.components.ComponentsEntry
import com.ss.android.vangogh.ttad.api.DefaultViewManagersCreator
import com.ss.android.vangogh.ttad.api.IDynamicAdEventHandler
import com.ss.android.vangogh.ttad.api.IViewManagersCreator
import com.ss.android.vangogh.ttad.data.DynamicAdModel
import com.ss.android.vangogh.ttad.data.DynamicAdViewModel
import com.ss.android.vangogh.ttad.download.DownloadInfo
import com.ss.android.vangogh.ttad.download.IDownloadService
import com.ss.android.vangogh.ttad.info.DynamicAdBizInfo
import com.ss.android.vangogh.ttad.js.ITrackHandler
import com.ss.android.vangogh.ttad.js.JsEvaluatorService
import com.ss.android.vangogh.ttad.js.JsRuntimeEnvironmentImpl
import com.ss.android.vangogh.ttad.utils.ExceptionUtil
import com.ss.android.vangogh.util.VanGoghErrorHandler
import com.ss.android.vangogh.util.VanGoghViewUtils
import com.ss.android.vangogh.views.video.IVangoghVideoInitService

import org.json.JSONException
import org.json.JSONObject

/**
 * mNeedSendLog decides whether createView builds an impression helper at all. Click logging in the
 * event executor needs both mNeedSendLog and mNeedSendClickLog to be true.
 */
class VanGoghViewCreator @JvmOverloads constructor (
        private val mDynamicAdModel: DynamicAdModel?,
        private val mEventHandler: IDynamicAdEventHandler?,
        mViewManagerCreator: IViewManagersCreator? = null,
        private val mNeedSendLog: Boolean = true,
        themes: List<String>? = emptyList<String>(),
        private val mNeedSendClickLog: Boolean = true,
) {

    /**
     * needSendClickEventInner has no fluent setter; assign the property directly. Both flags
     * default to true. The other properties are set through their fluent setters only, so that
     * Java callers see one setter each.
     */
    class Builder {
        var dynamicAdModel: DynamicAdModel? = null
            private set
        var eventHandler: IDynamicAdEventHandler? = null
            private set
        var viewManagerCreator: IViewManagersCreator? = null
            private set
        var needSendEventInner: Boolean = true
            private set
        var themes: List<String>? = null
            private set
        var needSendClickEventInner: Boolean = true

        fun setDynamicAdModel(model: DynamicAdModel?): Builder {
            dynamicAdModel = model
            return this
        }

        fun setEventHandler(handler: IDynamicAdEventHandler?): Builder {
            eventHandler = handler
            return this
        }

        fun setViewManagerCreator(creator: IViewManagersCreator?): Builder {
            viewManagerCreator = creator
            return this
        }

        fun setNeedSendEventInner(need: Boolean): Builder {
            needSendEventInner = need
            return this
        }

        fun setThemes(themes: List<String>?): Builder {
            this.themes = themes
            return this
        }

        /**
         * Unset fields pass through as their defaults: null model and handler, the default view
         * managers (because the creator is null), both flags true, and null themes, which leaves
         * mThemes empty.
         */
        fun build(): VanGoghViewCreator {
            return VanGoghViewCreator(
                dynamicAdModel,
                eventHandler,
                viewManagerCreator,
                needSendEventInner,
                themes,
                needSendClickEventInner
            )
        }
    }


    var mBuilder: Builder? = null

    var mDownloadService: IDownloadService? = null

    var mJsEvaluatorService: JsEvaluatorService? = null

    var mTrackHandler: ITrackHandler? = null

    var mJsRuntimeEnvironment: JsRuntimeEnvironmentImpl? = null

    var mVideoInitService: IVangoghVideoInitService? = null

    var mIsDebug: Boolean = false

    var dynamicAdModelList: List<DynamicAdModel>? = null

    /**
     * Stays empty when the constructor gets null themes, so setTheme receives no arguments.
     */
    private var mThemes: Array<String> = emptyArray()

    /**
     * Shared by every createView call, so settings applied to it persist. A later call with a null
     * rect keeps the impression rect set by an earlier call.
     */
    private val mInflaterBuilder: VanGoghLayoutInflater.Builder<*, *>

    init {
        if (themes != null) {
            mThemes = themes.toTypedArray<String>()
        }
        // The executor's log flag is the AND of both flags; for example, mNeedSendLog true and
        // mNeedSendClickLog false give false.
        mInflaterBuilder = DynamicAdInflaterBuilder.createBuilder()
            .setTheme(*mThemes)
            .addExtViewManagers(if (mViewManagerCreator == null) DefaultViewManagersCreator().create()
                else mViewManagerCreator.create())
            .setEventExecutor(DynamicAdEventExecutor(mDynamicAdModel?.dynamicAd,
                mNeedSendLog and mNeedSendClickLog,
                mEventHandler))
    }

    @JvmOverloads
    fun createView(
            context: Context?,
            rect: Rect?,
            viewContextData: ViewContextData? = null,
            parentView: ViewGroup? = null,
            startJsRuntime: Boolean? = true,
            componentsEntry: ComponentsEntry? = null,
            impressionType: VanGoghImpressionType = VanGoghImpressionType.SEND_EVERY_TIME,
            needSendShow: Boolean = true,
            needSendShowOver: Boolean = true
    ): DynamicAdViewModel? {
        // Either missing input ends the call before any inflater or monitor work; the log message
        // only says which one was null.
        if (mDynamicAdModel == null || context == null) {
            val errorMessage: String =
                if (mDynamicAdModel == null) {
                    "动态布局创建View失败，DynamicAdModel等于null"
                } else {
                    "动态布局创建View失败，context等于null"
                }
            LoggerHelper.getLogger().e("vangogh-create-view", errorMessage)
            return null
        }

        if (mDynamicAdModel.vanGoghPageModel == null) {
            // The flag lives on the model, so the status code is sent once per model no matter how
            // many times createView fails here.
            if (!mDynamicAdModel.hasSendPageModelMonitorEvent) {
                mDynamicAdModel.hasSendPageModelMonitorEvent = true
                VanGoghDynamicAdMonitor.sendVanGoghRenderStatusCode(mDynamicAdModel.vanGoghRenderInfo)
            }
            LoggerHelper.getLogger().e("vangogh-create-view",
                "动态布局创建View失败，mDynamicAdModel的PageModel等于null,DynamicAdModel的hashcode为：" + mDynamicAdModel.hashCode())
            return null
        }
        // Only a non-null rect overrides the impression rect already on the shared builder.
        if (rect != null) {
            mInflaterBuilder.setImpressionRect(rect)
        }
        if (mVideoInitService != null) {
            mInflaterBuilder.setVideoInitService(mVideoInitService!!)
        }
        var view: View? = null;
        try {
            // Taken before inflation, so the reported duration also covers bindDownloader.
            val startTime = SystemClock.elapsedRealtime()
            try {
                view = mInflaterBuilder
                    .build()
                    .inflateByPageModel(context, mDynamicAdModel.vanGoghPageModel, viewContextData,
                        componentsEntry)
            } catch (th: Exception) {
                // Inflation errors are recorded in the render info rather than thrown; view stays
                // null and the page-model error path below reports them.
                mDynamicAdModel.vanGoghRenderInfo.errorMsg
                    .append(ExceptionUtil.toStackTrace(th))
                    .append("\r\n")
            }

            if (view == null) {
                // As with the page-model check, the model flag limits this monitor event to one
                // send per model.
                if (!mDynamicAdModel.hasSendViewMonitorEvent) {
                    mDynamicAdModel.vanGoghRenderInfo.renderCode =
                        VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_PAGE_MODEL_ERROR_CODE
                    VanGoghDynamicAdMonitor.sendVanGoghRenderStatusCode(mDynamicAdModel.vanGoghRenderInfo)
                    mDynamicAdModel.hasSendViewMonitorEvent = true
                }

                LoggerHelper.getLogger().e("vangogh-create-view", "动态布局通过PageModel创建view失败，等于null")
                return null
            }
            bindDownloader(view)
            mDynamicAdModel.vanGoghRenderInfo.renderCode =
                VanGoghRenderInfo.VanGoghRenderCode.VANGOGH_RENDER_SUCCESS_CODE
            VanGoghDynamicAdMonitor.sendVanGoghRenderDuration(
                SystemClock.elapsedRealtime() - startTime,
                mDynamicAdModel.vanGoghRenderInfo)
            VanGoghDynamicAdMonitor.sendVanGoghRenderStatusCode(mDynamicAdModel.vanGoghRenderInfo)

            // The cast assumes the inflater attached DynamicAdBizInfo; any other type throws and
            // lands in the outer catch, which removes the view from the parent.
            val contextData: ViewContextData = VanGoghViewUtils.getContextDataByView(view)
            val info = contextData.bizInfo as DynamicAdBizInfo
            info.logInfo?.impressionTrackData?.forEach { data ->
                data.value = mDynamicAdModel.dynamicAd?.data?.id ?: 0
                data.trackUrlList = mDynamicAdModel.dynamicAd?.data?.trackUrlList
                data.extJson.put("log_extra", mDynamicAdModel.dynamicAd?.data?.logExtra ?: "")
            }
            // Unlike impression data, impression-over data gets no track URL list here.
            info.logInfo?.impressionOverTrackData?.forEach { data ->
                data.value = mDynamicAdModel.dynamicAd?.data?.id ?: 0
                data.extJson.put("log_extra", mDynamicAdModel.dynamicAd?.data?.logExtra ?: "")
            }

            // Each createView call gets its own runtime environment. mJsRuntimeEnvironment holds the
            // latest one until its view detaches.
            val jsRuntime = JsRuntimeEnvironmentImpl()
            mJsRuntimeEnvironment = jsRuntime

            // The listener is registered before parentView.addView, so attaching to an already
            // attached parent still reaches onViewAttachedToWindow.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                private var impressionHelper: VanGoghImpressionHelper? = null
                val eventDispatcher = DynamicAdEventDispatcher()

                init {
                    // With mNeedSendLog false, impressionHelper stays null and both attach
                    // callbacks skip impression handling.
                    if (mNeedSendLog) {
                        // Without an explicit rect, fall back to the visible frame of the parent's window
                        val impressionRect = if (rect == null) Rect().apply {
                            // When parentView is also null, the rect stays 0,0,0,0.
                            parentView?.getWindowVisibleDisplayFrame(this)
                        } else {
                            rect
                        }
                        impressionHelper = VanGoghImpressionHelper(
                            view,
                            impressionRect,
                            impressionType,
                            show@{
                                // needSendShow only suppresses dispatch; the helper still tracks
                                // impressions.
                                if (!needSendShow) {
                                    return@show
                                }
                                info.logInfo?.impressionTrackData?.forEach { data ->
                                    val dynamicAd = mDynamicAdModel?.dynamicAd?.data
                                    if (dynamicAd != null) {
                                        data.value = dynamicAd.id
                                        data.extJson.put("log_extra", dynamicAd.logExtra ?: "")
                                        eventDispatcher.sendShowEvent(
                                            data,
                                            view.context,
                                            dynamicAd.trackUrlList,
                                            dynamicAd.id,
                                            dynamicAd.logExtra
                                        )
                                    }

                                }
                            }
                        ) over@{ duration: Long ->
                            if (!needSendShowOver) {
                                return@over
                            }
                            info.logInfo?.impressionOverTrackData?.forEach { data ->
                                val dynamicAd = mDynamicAdModel?.dynamicAd?.data
                                if (dynamicAd != null) {
                                    data.value = dynamicAd.id
                                    data.extJson.put("log_extra", dynamicAd.logExtra ?: "")
                                    // A duration of 0 or less leaves any earlier duration key in
                                    // extJson unchanged.
                                    if (duration > 0) {
                                        data.extJson.put("duration", duration)
                                    }
                                    eventDispatcher.sendShowEvent(
                                        data,
                                        view.context,
                                        dynamicAd.trackUrlList,
                                        dynamicAd.id,
                                        dynamicAd.logExtra
                                    )
                                }
                            }
                        }
                    }

                }

                override fun onViewAttachedToWindow(v: View) {
                    // Called on every attach, so a view that is detached and attached again runs
                    // its impression handling again, following impressionType.
                    impressionHelper?.handleImpression()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    impressionHelper?.removeImpression()
                    // Clears the shared reference only when it still points at this view's
                    // runtime, so detaching an older view does not drop a newer call's runtime.
                    if (mJsRuntimeEnvironment === jsRuntime) {
                        mJsRuntimeEnvironment = null
                    }
                    // The runtime is destroyed on every detach, even if it was never started.
                    jsRuntime.destroy()
                }
            })
            if (parentView != null) {
                parentView.addView(view)
            }
            // A null startJsRuntime counts as false, and a page model without runtimeJs never
            // starts a runtime.
            if (mDynamicAdModel.vanGoghPageModel.runtimeJs != null
                && startJsRuntime != null
                && startJsRuntime) {
                LoggerHelper.getLogger().v("vangogh-js-runtime", "VangoghCreateView start js runtime")
                val runtimeJs = mDynamicAdModel.vanGoghPageModel.runtimeJs
                val viewContextData = VanGoghViewUtils.getContextDataByView(view)
                jsRuntime.globalInfo = mDynamicAdModel.vanGoghPageModel.globalInfo
                // Both the runtime and the downloader key their work by view.hashCode().
                jsRuntime.viewCreator = this
                jsRuntime.jsEvaluatorService = mJsEvaluatorService
                jsRuntime.viewContextData = viewContextData
                jsRuntime.trackHandler = mTrackHandler
                jsRuntime.setImpressionRect(rect)
                jsRuntime.startJsRuntime(context, view.hashCode(), runtimeJs, null)
            }
            val dynamicAdViewModel = DynamicAdViewModel.build(
                mDynamicAdModel.meta,
                mDynamicAdModel.dynamicAd.data!!,
                info.logInfo?.commonTrackTag,
                info.logInfo?.impressionTrackData,
                info.logInfo?.impressionOverTrackData,
                mDynamicAdModel.dynamicAd.dataModel?.templateJson,
                view)
            return dynamicAdViewModel;
        } catch (th: Throwable) {
            // Undoes addView so a failed creation leaves nothing in the parent.
            if (view != null) {
                if (parentView != null) {
                    parentView.removeView(view)
                }
            }
            VanGoghErrorHandler.safeThrowRuntimeException(th, "VanGoghViewCreator 创建view失败")
            LoggerHelper.getLogger().e("vangogh-create-view", "创建动态布局view时发生异常", th)
            th.printStackTrace()
            return null
        }
    }

    /**
     * Binding needs a non-empty downloadUrl, a set mDownloadService and context data on the view;
     * if any is missing, the method returns without binding.
     */
    private fun bindDownloader(view: View) {
        // Only called from createView after the model has been checked. A null dynamicAd or data
        // throws here, and that failure reaches createView's catch.
        val data = mDynamicAdModel!!.dynamicAd!!.data!!
        if (TextUtils.isEmpty(data.downloadUrl)) {
            return
        }
        if (mDownloadService == null) {
            return
        }
        val viewContextData = VanGoghViewUtils.getContextDataByView(view) ?: return

        val bus = viewContextData.bus()
        val downloadInfo = DownloadInfo(data.id, data.logExtra, data.packageName,
            data.appName, data.source, data.sourceAvatar, data.downloadUrl,
            data.openUrl, data.webUrl, data.webTitle, data.clickTrackUrlList,
            data.modelType, data.abExtra, getAdExtraData())
        // The event bus comes from the view's context data, so the download service reports
        // through the same bus the view's components use.
        mDownloadService?.bindDownloader(bus, view.hashCode(), downloadInfo)
    }

    /**
     * Returns a fresh object on each call; a JSONException from putOpt is printed and the object
     * is still returned.
     */
    private fun getAdExtraData(): JSONObject {
        val extra = JSONObject()
        try {
            extra.putOpt("dynamic_style", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return extra
    }
}
