/*
 * Describes the contract of a list video controller: play a cell into a pinned view, manage the
 * cell and fullscreen container views, and release media. Its listPlayConfig hands out nested
 * configuration objects for callbacks, event and session parameters, series play and status
 * reading, and most of their setters return their own interface so calls can be chained. The
 * callback interfaces build on IAutoPlayNextCallback, whose tryPlayNextVideo returns a Boolean.
 */
package com.ss.android.video.api.player.controller

import android.view.View
import android.view.ViewGroup

import com.bytedance.android.ttdocker.cellref.CellRef
import com.ss.android.article.base.feature.feed.docker.DockerListContext

import org.json.JSONObject

interface INormalVideoController : IVideoController {

    interface IListPlayCallback : IAutoPlayNextCallback {
        fun onVideoStart()
        fun onVideoPaused()
        fun onVideoReleased()
    }

    interface IFullScreenImmersePlayNextCallBack : IAutoPlayNextCallback {
        fun isPseriesDataProvider(): Boolean
    }

    /**
     * Base of IListPlayCallback, IFullScreenImmersePlayNextCallBack and IPSeriesCallback, so each
     * of them also has to answer tryPlayNextVideo.
     */
    interface IAutoPlayNextCallback {
        fun tryPlayNextVideo(): Boolean
    }

    /**
     * setPSeriesCallback returns the same config type and its signature accepts null, so
     * requestInterceptAutoPlayNext can be chained after it, ending the chain.
     */
    interface IPSeriesPlayConfig {
        fun setPSeriesCallback(callback: IPSeriesCallback?): IPSeriesPlayConfig

        /**
         * 请求拦截自动播放下一个视频
         */
        fun requestInterceptAutoPlayNext(state: Boolean)

        interface IPSeriesCallback : IAutoPlayNextCallback {
            fun hasNextVideo(): Boolean
            fun showFullscreenPSeriesPanel(): Boolean
            fun onBackPressed(): Boolean
            fun reportPSeriesWatchHistory(duration: Long)
        }
    }

    interface ICommoditySwitchCallback {
        fun onCommodityShow(index: Int)
    }

    interface IVideoEventConfig {
        /**
         * 设置视频播放事件需要的自定义参数
         */
        fun setPlayExtraParams(params: JSONObject?) : IVideoEventConfig

        /**
         * 设置视频 播放&边播边缓存 事件需要的自定义参数
         */
        fun setOverExtraParams(params: JSONObject?) : IVideoEventConfig
    }

    /**
     * Every setter takes a nullable or Boolean value and returns ISessionParamsConfig, so one
     * chained expression can fill all session fields.
     */
    interface ISessionParamsConfig {
        fun setCategoryType(categoryType : String?) : ISessionParamsConfig
        fun setSelectionEntrance(selectionEntrance: String?) : ISessionParamsConfig
        fun setDragDirection(dragDirection: String?) : ISessionParamsConfig
        fun setIsListAutoPlay(isListAutoPlay: Boolean) : ISessionParamsConfig
        fun setListAutoPlayReason(reason : String?) : ISessionParamsConfig

        fun setLaunchCellRef(cellRef: CellRef?) : ISessionParamsConfig

        fun setPSeriesAutoPlayNext(pseriesAutoPlayNext: Boolean) : ISessionParamsConfig

    }

    interface IVideoStatusAccessor {
        /**
         * 获取累计播放时长
         */
        fun getTotalWatchDuration() : Long
    }

    /**
     * Setters and the listener add and remove calls return IVideoPlayConfig for chaining, while
     * the get methods hand out the nested configs and the accessor; checkPlayingItem,
     * canShowFrontPatch and ignoreNextRelease end a chain.
     */
    interface IVideoPlayConfig {
        // 功能范围限定为设置, state Accessor 单独包装请 reference IVideoStatusAccessor
        fun setListImmerseCallback(callback: IListPlayCallback?): IVideoPlayConfig
        fun setFullscreenImmerseCallback(callback: IFullScreenImmersePlayNextCallBack?): IVideoPlayConfig

        fun getPSeriesPlayConfig() : IPSeriesPlayConfig

        fun setCommoditySwitchCallback(callback: ICommoditySwitchCallback?) : IVideoPlayConfig
        fun getVideoEventConfig(): IVideoEventConfig
        fun getSessionParamsConfig() : ISessionParamsConfig
        fun getVideoStatusAccessor() : IVideoStatusAccessor
        /**
         * context defaults to null, so Kotlin callers can check a cell without passing a
         * DockerListContext.
         */
        fun checkPlayingItem(cellRef: CellRef?, context: DockerListContext? = null) : Boolean
        fun getPlayingItem(): CellRef?
        fun setVideoLayoutGravity(gravity: Int) : IVideoPlayConfig
        fun canShowFrontPatch(): Boolean

        fun addFullscreenChangeListener(listener: IVideoController.IFullScreenListener): IVideoPlayConfig

        fun removeFullscreenChangeListener(listener: IVideoController.IFullScreenListener): IVideoPlayConfig

        fun enablePlayInCell(enable: Boolean) : IVideoPlayConfig

        fun enablePlayPatch(enable: Boolean) : IVideoPlayConfig

        fun setDockerListContext(context: DockerListContext?) : IVideoPlayConfig

        fun ignoreNextRelease()
    }

    val listPlayConfig: IVideoPlayConfig

    fun play(cellRef: CellRef?, pinView: View?): Boolean

    fun checkVideoId(videoId: String?) : Boolean

    fun setFullScreenContainerView(viewGroup: ViewGroup?)

    fun setCellContainerView(viewGroup: ViewGroup?)

    fun checkCurrContainerView(viewGroup: ViewGroup?): Boolean

    fun releaseMedia()
}
