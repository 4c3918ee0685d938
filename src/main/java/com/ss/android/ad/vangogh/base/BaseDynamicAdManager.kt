/*
 * Builds a VanGogh dynamic ad view for a CreativeAd, adds it to a parent, and ties that view to
 * the app downloader when the ad carries a download URL. createDynamicAdView drives the flow. It
 * builds the view and hands it to finishCreateView, which stores the view and its ExtraAdInfo and
 * binds the downloader, and then it rewrites the ad's data from the template JSON. onResume and
 * onPause rebind and unbind using the stored view's hashCode as the key, so they do nothing until
 * finishCreateView has run. Subclasses supply the event handler.
 */
package com.ss.android.ad.vangogh.base

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.support.annotation.CallSuper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bytedance.article.common.utils.ViewBaseUtils
import com.bytedance.framwork.core.utils.ListUtils
import com.ss.android.ad.safeLet
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.model.utils.DynamicAdAdapterUtil
import com.ss.android.ad.vangogh.DynamicAdDownloadStatusListener
import com.ss.android.ad.vangogh.views.TTVanGoghGestureTrackerViewManager
import com.ss.android.ad.vangogh.views.TTVanGoghImageViewManager
import com.ss.android.download.api.download.DownloadModel
import com.ss.android.download.api.model.DeepLink
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.newmedia.download.config.DownloaderManagerHolder
import com.ss.android.newmedia.download.model.DownloadModelFactory
import com.ss.android.vangogh.ttad.VanGoghViewCreator
import com.ss.android.vangogh.ttad.api.IDynamicAdEventHandler
import com.ss.android.vangogh.ttad.data.DynamicAdViewModel
import com.ss.android.vangogh.ttad.data.ExtraAdInfo
import com.ss.android.vangogh.uimanager.BaseViewManager
import org.json.JSONObject

abstract class BaseDynamicAdManager(val creativeAd: CreativeAd) {

    /**
     * Set in finishCreateView; it is null before that, which makes onResume and onPause skip all
     * work.
     */
    private var mExtraAdInfo: ExtraAdInfo? = null
    /**
     * Built once by obtainDownloadModel and reused for every later bind.
     */
    private var mDownloadModel: DownloadModel? = null
    private var mVanGoghView: View? = null

    /**
     * One listener per manager, shared by every bind call on this manager's view.
     */
    private val mDownloadStatusChangeListener by lazy {
        DynamicAdDownloadStatusListener()
    }


    /**
     * Returns true only when the first dynamic model yields a view; an empty model list, a null
     * view or a null result from safeLet all give false.
     */
    fun createDynamicAdView(parent: ViewGroup): Boolean {
        return safeLet(creativeAd, parent) { t1, t2 ->
            val dynamicAdModelList = t1.dynamicAdModelList
            if (!ListUtils.isEmpty(dynamicAdModelList)) {
                val model = dynamicAdModelList!![0]
                val builder = VanGoghViewCreator.Builder()
                builder.setDynamicAdModel(model)
                        .setViewManagerCreator {
                            ArrayList<BaseViewManager<out View>>().apply {
                                add(TTVanGoghImageViewManager())
                                add(TTVanGoghGestureTrackerViewManager())
                            }
                        }
                        .setEventHandler(obtainEventHandler())
                        .setNeedSendEventInner(false)
                        .setThemes(listOf("default", "day"))

                val creator = builder.build()
                // The parent's visible window frame is passed to the creator as the available
                // area.
                val rect = Rect().also {
                    t2.getWindowVisibleDisplayFrame(it)
                }
                val viewModel = creator.createView(t2.context, rect, null)

                if (viewModel == null || viewModel.view == null) {
                    return@safeLet false
                }

                // Attaches the view and binds the downloader before the ad data is rewritten from
                // the template.
                finishCreateView(viewModel, t2)

                val dataModel = model.dynamicAd.dataModel
                if (dataModel != null) {
                    val templateJson = dataModel.templateJson
                    if (templateJson != null) {
                        // When the template JSON exists, the parsed video model and the template
                        // overwrite fields of creativeAd; loadDynamicSuccess is set afterwards
                        // even if no template data was present.
                        val dynamicVideoModel = DynamicAdAdapterUtil.parseDynamicVideoModel(templateJson)
                        DynamicAdAdapterUtil.replaceCreativeAdData(creativeAd, templateJson, dynamicVideoModel)
                    }
                }
                t1.loadDynamicSuccess = true
                return@safeLet true
            }
            return@safeLet false
        } ?: false
    }

    @CallSuper
    open fun onResume() {
        val extra = mExtraAdInfo
        if (extra != null && !TextUtils.isEmpty(extra.downloadUrl)) {
            mVanGoghView?.let {
                val downloader = DownloaderManagerHolder.getDownloader()
                val context = ViewBaseUtils.getActivity(it.context)
                // Binds again with the same view hashCode as finishCreateView, so onPause can
                // release the binding by downloadUrl and that key.
                downloader.bind(context, it.hashCode(), mDownloadStatusChangeListener, obtainDownloadModel(JSONObject()
                        .putOpt("dynamic_style", "1")))
            }
        }
    }

    @CallSuper
    open fun onPause() {
        val extra = mExtraAdInfo
        if (extra != null && !TextUtils.isEmpty(extra.downloadUrl)) {
            mVanGoghView?.let {
                val downloader = DownloaderManagerHolder.getDownloader()
                downloader.unbind(extra.downloadUrl, it.hashCode())
            }
        }
    }

    fun getDynamicExtraAdInfo(): ExtraAdInfo? {
        return mExtraAdInfo
    }

    @CallSuper
    open fun finishCreateView(viewModel: DynamicAdViewModel, viewGroup: ViewGroup) {
        mVanGoghView = viewModel.view
        mExtraAdInfo = viewModel.extraAdInfo
        viewGroup.addView(mVanGoghView)

        // The download listener is pointed at the new view before binding, and binding happens
        // only for ads with a non-empty download URL.
        if (!TextUtils.isEmpty(viewModel.extraAdInfo.downloadUrl)) {
            mDownloadStatusChangeListener.resetVanGoghSender(viewModel.view)
            val downloader = DownloaderManagerHolder.getDownloader()
            downloader.bind(ViewBaseUtils.getActivity(mVanGoghView) as Context, mVanGoghView!!.hashCode(), mDownloadStatusChangeListener, obtainDownloadModel(JSONObject()
                    .putOpt("dynamic_style", "1")))
        }
    }

    /**
     * Requires mExtraAdInfo to be set, or it throws. Keys from extra are copied first and keys
     * from abExtra second, so an abExtra key with the same name replaces the caller's value.
     */
    private fun obtainDownloadModel(extra: JSONObject?): DownloadModel {
        val extraAdInfo = mExtraAdInfo!!
        val extraObj = JSONObject()
        extra?.run {
            keys()?.let { iter ->
                while (iter.hasNext()) {
                    val key = iter.next()
                    extraObj.putOpt(key, get(key))
                }
            }
        }
        //外部额外字段
        mExtraAdInfo?.run {
            abExtra?.let {
                it.keys()?.let { iter ->
                    while (iter.hasNext()) {
                        val key = iter.next()
                        extraAdInfo.abExtra?.run {
                            extraObj.putOpt(key, get(key))
                        }
                    }
                }
            }
        }
        // Only the first call builds the model; later calls return the cached one, so the extra
        // object merged on those calls is not applied.
        if (mDownloadModel == null) {
            mDownloadModel = AdDownloadModel.Builder()
                    .setAdId(extraAdInfo.id)
                    .setLogExtra(extraAdInfo.logExtra)
                    .setPackageName(extraAdInfo.packageName)
                    .setAppName(extraAdInfo.appName?.run {
                        // An empty appName counts as missing: for appName "" the builder gets
                        // source instead.
                        if (this.isEmpty()) {
                            null
                        } else {
                            this
                        }
                    } ?: extraAdInfo.source)
                    .setAppIcon(extraAdInfo.sourceAvatar)
                    .setDownloadUrl(extraAdInfo.downloadUrl)
                    .setDeepLink(DownloadModelFactory.replaceDeepLink(DeepLink(extraAdInfo.openUrl, extraAdInfo.webUrl, extraAdInfo.webTitle),
                            extraAdInfo.id, extraAdInfo.logExtra))
                    .setClickTrackUrl(extraAdInfo.clickTrackUrlList)
                    .setModelType(extraAdInfo.modelType)
                    .setExtra(extraObj)
                    .build()
        }
        return mDownloadModel!!
    }

    /**
     * 获取创建View时传递的EventHandler
     */
    abstract fun obtainEventHandler(): IDynamicAdEventHandler

    interface IRelatedAdUnbinder {
        fun unbind()
    }

    interface IRelatedVideoAdOuterDependerHelper {
        val newDetailActivityClass: Class<out Activity>
        val newVideoDetailActivityClass: Class<out Activity>
    }

    companion object {
        const val DYNAMIC_AD_EVENT_TAG = "dynamic_ad_event_tag"
    }
}
