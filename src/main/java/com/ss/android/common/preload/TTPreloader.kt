package com.ss.android.common.preload

import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.preload.cache.PreloadMonitor
import com.bytedance.news.preload.cache.TTPreload
import com.bytedance.news.preload.cache.api.IPreLoadData
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.newmedia.MediaAppUtil
import org.json.JSONObject

/**
 * 预下载入口
 *
 */

object TTPreloader {
    const val TAG = "TTPreloader"
    @Volatile
    private var mInited = false

    /**
     * Triggers setup on first use. Throws when TTPreload.getInstance() is still null, for example
     * when no AppCommonContext context was available.
     */
    fun safe(): TTPreload{
        checkInited()
        return TTPreload.getInstance()!!
    }

    fun builder(url: String): TTPreload.Builder{
        checkInited()
        return TTPreload.Builder(url)
    }

    fun builder(preloadData: IPreLoadData): TTPreload.Builder{
        checkInited()
        return TTPreload.Builder(preloadData)
    }

    /**
     * Unlocked fast path on the volatile flag. initTTPreload repeats the check under the lock and
     * sets the flag only once it has configured TTPreload, so concurrent first calls configure it
     * only once, and a call that found no context is retried.
     */
    private fun checkInited(){
        if (!mInited){
            TLog.i(TAG,"init TTPreload")
            initTTPreload()
        }
    }

    @Synchronized
    private fun initTTPreload(){
        if (mInited) return

        // Returns before setConfig when the AppCommonContext service or its context is missing,
        // leaving mInited false so that the next call tries again.
        val context = ((ServiceManager.getService(AppCommonContext::class.java)) ?: return).context  ?: return
        TTPreload.setConfig(TTPreload.TTPreLoadConfig(context)
                .setStrategy(object : TTPreload.IStrategy{
                    override fun canPreLoad(url: String?, type: String?): Boolean {
                        return Config.needPreload(type)
                    }

                    override fun canPreLoad(data: IPreLoadData?): Boolean {
                        return Config.needPreload("")
                    }

                    override fun usePreload(): Boolean {
                        return Config.usePreload()
                    }

                    override fun dynamicUa(host: String?): String? {
                        return  ""
                    }

                    override fun willDisableUa(host: String?): Boolean {
                        return false
                    }

                })
                .setFetcherResultCallback{fetchType: Int, url: String?, success: Boolean, statusCode: Int, cost: Long, error: Throwable? ->
                    MonitorUtils.monitorEvent("tt_preload_fetcher_result_event", JSONObject().apply {
                        // Only fetchType, success and statusCode go in the first object and cost
                        // in the second; url and error are not reported.
                        put("fetchType", fetchType)
                        put("success", success)
                        put("statusCode", statusCode)
                    }, JSONObject().apply {
                        put("cost", cost)
                    }, null)
                })
        PreloadMonitor.collectPreloadInfo()

        // 初始化UA
        TTExecutors.getNormalExecutor().execute {
            // Runs on a background executor after setConfig, so preloads started before it
            // finishes go out without this user agent.
            TTPreload.getInstance()?.setUserAgent(MediaAppUtil.getCustomUserAgent(context, null))
            TLog.i(TAG,"setUserAgent succeed")
        }
        mInited = true
    }




}
