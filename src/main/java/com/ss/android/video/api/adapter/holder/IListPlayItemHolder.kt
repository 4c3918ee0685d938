/*
 * Binds feed list items to a shared feed video controller, so a video can play inline in its cell
 * and can resume, refresh and stop as the item scrolls or is rebound. The extension functions look
 * for the controller context on a DockerListContext's fragment and, failing that, on its activity.
 * BaseListPlayItem stores the bound context, controller context and CellRef, and decides once per
 * bind whether inline play is enabled. Its attach, detach and scroll listeners then drive refresh,
 * auto play and dismiss. ListItemConfig, built only through its Builder, lets a subclass force or
 * forbid inline play, auto dismiss, auto play and immersive fullscreen.
 */
package com.ss.android.video.api.adapter.holder

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.network.util.MockNetWorkUtils
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.bytedance.article.common.utils.DebugUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.video.api.R
import com.ss.android.video.api.feed.FeedVideoDependUtils
import com.ss.android.video.api.feed.IFeedVideoControllerContext
import com.ss.android.video.api.player.controller.IFeedVideoController
import com.ss.android.video.api.player.controller.INormalVideoController
import com.ss.android.video.api.settings.VideoSettingsUtils

/**
 * Returns the fragment when it implements IFeedVideoControllerContext, otherwise the fragment's
 * activity if that does. Returns null when neither matches or when the receiver itself is null.
 */
fun DockerListContext?.getVideoControllerContext() : IFeedVideoControllerContext? {
    return this?.run {
        (@Suppress("WM_COMPAT_EXACT") fragment as? IFeedVideoControllerContext)
                ?:(@Suppress("WM_COMPAT_EXACT") fragment?.activity as? IFeedVideoControllerContext)
    }
}

/**
 * Same lookup as getVideoControllerContext, then reads videoController from the match.
 */
fun DockerListContext?.getVideoController(): IFeedVideoController? {
    return this?.run {
        (@Suppress("WM_COMPAT_EXACT") fragment as? IFeedVideoControllerContext)
                ?:(@Suppress("WM_COMPAT_EXACT") fragment?.activity as? IFeedVideoControllerContext)
    }?.videoController
}

/**
 * Same lookup, but it ends in the context's tryGetVideoController instead of its videoController
 * property.
 */
fun DockerListContext?.tryGetVideoController(): IFeedVideoController? {
    return this?.run {
        (@Suppress("WM_COMPAT_EXACT") fragment as? IFeedVideoControllerContext)
                ?:(@Suppress("WM_COMPAT_EXACT") fragment?.activity as? IFeedVideoControllerContext)
    }?.tryGetVideoController()
}


/**
 * Implemented by list view holders that can host a playing video; listPlayItem is the object that
 * does the work.
 */
interface IListPlayItemHolder {

    val listPlayItem: IListPlayItem

    interface IListPlayItem {

        /**
         * 列表项的播放配置
         * @see BaseListPlayItem.mConfig
         */
        val itemConfig: ListItemConfig

        /**
         * 是否在卡片内播放
         */
        val enablePlayInCell: Boolean

        fun data(): CellRef?

        /**
         * @return the root itemView
         */
        fun itemRoot(): View

        fun videoContainer(): ViewGroup?

        fun fullscreenVideoContainer(): ViewGroup?

        fun enterFrom(): String?

        /**
         * 会根据当前状态来决定是否可以点击播放，和自动播放的逻辑区分开
         *
         * @param beforePlay 调用者播放之前的配置，用于需要决定继续/取消某些播放逻辑时
         * @param afterPlay 调用者播放之后的配置，用于需要调整播放参数时
         * @return 是否播放成功
         */
        fun tryPlay(
                beforePlay: IBeforePlayConfig<IFeedVideoController>? = null,
                afterPlay: IAfterPlayConfig<IFeedVideoController>? = null
        ): Boolean

    }

    /**
     * 播放之前配置
     *
     * @param <T> {@link INormalVideoController}
     */
    interface IBeforePlayConfig<T : INormalVideoController> {

        /**
         * 播放之前调用
         * @param controller 播放器控制器
         */
        fun applyConfig(controller: T)
    }

    /**
     * 播放之后配置
     *
     * @param <T> {@link INormalVideoController}
     */
    interface IAfterPlayConfig<T : INormalVideoController> {

        /**
         * 给调用方一个修改播放器配置的机会
         * @param controller {@link IFeedVideoController}
         * @param refreshCategory 是否需要刷新分类
         */
        fun applyConfig(controller: T, data: CellRef, refreshCategory: Boolean = false)
    }

    /**
     * Immutable play flags for one item. The private constructor means instances come only from
     * Builder, which rejects the one forbidden combination.
     */
    class ListItemConfig private constructor(
            /**
             * 强制播放内嵌式，不会根据外界网络以及设置进行调整
             */
            internal val forcePlayInCell: Boolean,
            /**
             * 禁止播放内嵌式
             */
            internal val banPlayInCell: Boolean,
            /**
             * 禁止内嵌式自动停止
             */
            internal val banAutoDismiss: Boolean,
            /**
             * 禁止全屏沉浸式
             */
            val banFullscreenImmerse: Boolean,
            /**
             * 允许此ListItem自动播放
             */
            internal val forceAutoPlay: Boolean,
            /**
             * 强制播放可替换式，不会根据外界网络以及设置进行调整
             */
            val forceReplaceable: Boolean
    ) {

        /**
         * Each method switches one flag on and returns the builder for chaining. No method
         * switches a flag back off, so any flag not called stays false.
         */
        class Builder {

            private var forcePlayInCell = false
            private var banPlayInCell = false
            private var banAutoDismiss = false
            private var banFullscreenImmerse = false
            private var forceAutoPlay = false
            private var forceReplaceable = false

            fun forcePlayInCell(): Builder {
                forcePlayInCell = true
                return this
            }

            fun banPlayInCell(): Builder {
                banPlayInCell = true
                return this
            }

            fun banAutoDismiss(): Builder {
                banAutoDismiss = true
                return this
            }

            fun banFullscreenImmerse() : Builder {
                banFullscreenImmerse = true
                return this
            }

            fun forceAutoPlay(): Builder {
                forceAutoPlay = true
                return this
            }

            fun forceReplaceable() : Builder {
                forceReplaceable = true
                return this
            }

            fun build(): ListItemConfig {
                // Forcing and banning inline play together is rejected at build time. For example,
                // Builder().forcePlayInCell().banPlayInCell().build() throws, while every other
                // mix of flags is accepted.
                if (forcePlayInCell && banPlayInCell) {
                    // 冲突无法同时调用
                    throw RuntimeException("forcePlayInCell conflicts with banPlayInCell")
                }
                return ListItemConfig(forcePlayInCell, banPlayInCell, banAutoDismiss, banFullscreenImmerse, forceAutoPlay, forceReplaceable)
            }
        }
    }

    /**
     * Keeps one item view and one config for its whole life, and is rebound to different CellRefs
     * as the list recycles. Subclasses supply the cover view and the related container, and may
     * override the content checks and the auto-play hooks.
     */
    abstract class BaseListPlayItem @JvmOverloads constructor(
            val itemView: View,
            val mConfig: ListItemConfig = defaultConfig
    ) : IListPlayItem {

        companion object {
            const val TAG = "BaseListPlayItem"
            /**
             * Read once, when the companion is initialised; it gates all the TLog tracing below.
             */
            internal val DEBUG = DebugUtils.isDebugMode(ServiceManager.getService(AppCommonContext::class.java).context)

            /**
             * Main-thread handler shared by every item. Refresh and dismiss post to the front of
             * its queue, so their view changes run ahead of other pending main-thread messages.
             */
            internal val HANDLER: Handler = Handler(Looper.getMainLooper())

            /**
             * All flags are false; this is used when the constructor gets no config.
             */
            internal val defaultConfig: ListItemConfig = ListItemConfig.Builder().build()
        }

        /**
         * The current binding. These three fields are set together in onDataBindInner and cleared
         * together in onUnbind.
         */
        private var mContext: DockerListContext? = null
        private var mControllerContext: IFeedVideoControllerContext? = null
        private var mData: CellRef? = null

        /**
         * Computed once per bind in onDataBindInner from the config, the content checks and the
         * settings. It stays fixed until the next bind.
         */
        private var mEnablePlayInCell = false

        /**
         * Scratch Rect reused by both visibility checks, so scroll callbacks do not allocate; each
         * check overwrites it.
         */
        private val mCachedRect = Rect()

        // AbsListView中的item视为已挂载，RecyclerView等需等待attach回调
        private var mIsAttached: Boolean = listContainer() is AbsListView

        override val itemConfig: ListItemConfig
            get() = mConfig

        override val enablePlayInCell: Boolean
            get() = mEnablePlayInCell

        /**
         * Auto dismiss needs inline play to be enabled for this bind and the config not to ban it.
         * Subclasses may override this.
         */
        open val enableAutoDismiss: Boolean
            get() = !mConfig.banAutoDismiss && enablePlayInCell

        /**
         * Scroll-driven auto play happens only when the config forces it; no setting turns it on.
         */
        private val enableAutoPlay: Boolean
            get() = mConfig.forceAutoPlay

        /**
         * Immersive fullscreen needs both the config to allow it and the global setting to be on.
         */
        private val enableFullscreenImmerse: Boolean
            get() = !mConfig.banFullscreenImmerse && VideoSettingsUtils.isFullscreenImmerseEnable()

        /**
         * Inline-play candidate: the CellRef has an article with video, is either list-play or not
         * meant to play in detail, and is not a card item. A null mData gives false.
         */
        protected open fun isListPlayContent(): Boolean {
            val article = mData?.article
            return article != null && article.hasVideo() &&
                    (mData?.isListPlay() == true || mData?.shouldPlayVideoInDetail() == false) &&
                    mData?.isCardItem == false
        }

        /**
         * Auto-play content must be flagged for feed auto play, must be list-play and must have
         * videoStyle 2. Any null along the way gives false.
         */
        protected open fun isAutoPlayContent(): Boolean {
            return mData?.shouldAutoPlayVideoInFeed() == true && mData?.isListPlay() == true
                    && mData?.videoStyle == 2
        }

        /**
         * Comes from the DockerListContext, so items bound through the controller-context overload
         * report null.
         */
        override fun enterFrom(): String? {
            return mContext?.shareEnterFrom
        }

        final override fun data(): CellRef? {
            return mData
        }

        final override fun itemRoot(): View {
            return itemView
        }

        /**
         * Resolved from the item view's Activity: the fullscreen container if the layout has one,
         * otherwise the content view. Returns null when the view's context is not an Activity.
         */
        override fun fullscreenVideoContainer(): ViewGroup? {
            val activity = itemView.context as? Activity
            if (activity != null) {
                return activity.findViewById(R.id.fullscreen_video_container) as ViewGroup?
                        ?: activity.findViewById(android.R.id.content) as ViewGroup?
            }
            return null
        }

        /**
         * Walks up the view parents to the first RecyclerView or AbsListView and returns it.
         * Returns null when no such ancestor exists, for example before the view has been added to
         * a list.
         */
        private fun listContainer(): ViewGroup? {
            var parent = itemView.parent
            while (parent != null) {
                val container = parent as? RecyclerView ?: parent as? AbsListView
                if (container != null) {
                    return parent as? ViewGroup
                }
                parent = parent.parent
            }
            return null
        }

        /**
         * 是否确定已经滚动到前台
         */
        protected open fun shouldEnsureAutoPlay(): Boolean {
            // Needs a laid-out, shown cover whose visible part is taller than half its height. For
            // example, a 400px cover passes only when more than 200px are on screen. With no cover
            // view there is never auto play.
            @Suppress("LeakingThis") val coverView = coverView() ?: return false
            return (coverView.height > 0 && coverView.isShown && coverView.getLocalVisibleRect(mCachedRect) //最小化已经通过isShown判断了,水平滚动已经通过getLocalVisibleRect做调整了
                    && mCachedRect.height() > coverView.height / 2) //可视面积大于一半
        }

        /**
         * 是否确定已经滚动到后台，不满足时候是limbo状态
         */
        protected open fun shouldEnsureDismiss(): Boolean {
            // True only when the video container holds at least one child view and is either not
            // shown or has no visible area on screen. An empty container is never treated as off
            // screen.
            val videoContainer = videoContainer()
            return videoContainer != null && videoContainer.childCount > 0 &&
                    (!videoContainer.isShown || !videoContainer.getGlobalVisibleRect(mCachedRect))
        }

        /**
         * Entry point for callers outside the scroll listener: the auto-play decision runs only
         * after the visibility test passes.
         */
        fun checkAutoPlay(): Boolean {
            return if (shouldEnsureAutoPlay()) {
                doTryAutoPlay()
            } else {
                false
            }
        }

        /**
         * Succeeds only if the controller is already playing this item. It then points the
         * controller at this item's containers, records the video as current and resumes it if
         * paused. Otherwise it returns false without touching the controller, and it never starts
         * a new video.
         */
        fun tryResumePlay(): Boolean {
            val videoController = mControllerContext?.tryGetVideoController()
            if (videoController?.listPlayConfig?.checkPlayingItem(mData, mContext) == true) {
                videoController.setCellContainerView(videoContainer())
                videoController.setFullScreenContainerView(fullscreenVideoContainer())
                VideoSettingsUtils.setCurrVideoItem(mData?.article?.videoId)
                if (videoController.isVideoPaused) {
                    videoController.resumeMedia(coverView(), relatedVideoContainer())
                }
                return true
            }
            return false
        }

        /**
         * If a video is already playing, this only answers whether it is this item and starts
         * nothing. Otherwise auto play needs a network, an auto-play mode other than 2 and the
         * auto-play flag on. It then plays on Wi-Fi, or off Wi-Fi only when play is allowed and
         * the mode is 0. For example, on mobile data with mode 1 it returns false.
         */
        internal fun doTryAutoPlay(): Boolean {
            val videoController = mControllerContext?.tryGetVideoController()
            //如果已经在当前播放正好进入可视区域，则直接返回判断即可
            if (videoController != null && videoController.isVideoPlaying) {
                return videoController.listPlayConfig?.checkPlayingItem(mData, mContext) == true
            }
            if (MockNetWorkUtils.getNetworkType() != NetworkUtils.NetworkType.NONE && VideoSettingsUtils.getVideoAutoPlayMode() != 2
                    && VideoSettingsUtils.isVideoAutoPlayFlag()) {
                if (MockNetWorkUtils.getNetworkType() == NetworkUtils.NetworkType.WIFI
                        || VideoSettingsUtils.getAllowPlay() && VideoSettingsUtils.getVideoAutoPlayMode() == 0) {
                    return onTryAutoPlay(null, null)
                }
            }
            return false
        }

        // rebind the playing controller to cellVideoContainer and reset its visibility
        internal fun doTryRefresh() {
            if (!enablePlayInCell) return
            // The current data is captured so that the posted task can tell whether the item was
            // rebound in the meantime.
            val data = mData
            val videoId = data?.article?.videoId ?: return
            val videoController = mControllerContext?.tryGetVideoController()
            if (videoController?.listPlayConfig?.checkPlayingItem(data, mContext) == true) {
                if (DEBUG) TLog.d(TAG, "doTryRefresh#0x${Integer.toHexString(hashCode())}, videoId=$videoId is playing")
                val videoContainer = videoContainer() ?: return
                // 重置视图，会改动到VideoView的visibility属性
                HANDLER.postAtFrontOfQueue {
                    // Does nothing if the holder was rebound or unbound before the task ran, so a
                    // recycled view does not take over another item's player.
                    if (data == mData) {
                        if (DEBUG) TLog.d(TAG, "doTryRefresh, videoId=$videoId refresh")
                        videoContainer.visibility = View.VISIBLE
                        videoController.setCellContainerView(videoContainer)
                    }
                }
            }
        }

        internal fun doTryDismiss() {
            if (!enableAutoDismiss) return
            val data = mData
            val videoId = data?.article?.videoId ?: return
            val videoController = mControllerContext?.tryGetVideoController()
            if (videoController?.listPlayConfig?.checkPlayingItem(data, mContext) == true) {
                if (DEBUG) TLog.d(TAG, "doTryDismiss#0x${Integer.toHexString(hashCode())}, videoId=$videoId is playing")
                val videoContainer = videoContainer() ?: return
                // Computed now, while mData still holds this data, because the posted task may run
                // after onUnbind has cleared it.
                val autoPlayContent = isAutoPlayContent()
                // 解除绑定，会改动到VideoView的visibility属性
                HANDLER.postAtFrontOfQueue {
                    // Dismisses only if the controller still uses this container and the item is
                    // either off screen or no longer bound to the same data. The stop hook fires
                    // only for auto-play content.
                    if (videoController.checkCurrContainerView(videoContainer) &&
                            (shouldEnsureDismiss() || data != mData)) {
                        if (DEBUG) TLog.d(TAG, "doTryDismiss, videoId=$videoId dismiss")
                        videoController.dismiss(true)
                        if (autoPlayContent) {
                            onAutoPlayStopped(data)
                        }
                    }
                }
            }
        }

        /**
         * 必须绑定一下上下文，以及记录当前的data，判断是否需要抢夺cellVideoContainer
         */
        fun onDataBind(context: DockerListContext, newData: CellRef) {
            // Binding the same context, controller context and data again does nothing, so
            // repeated binds do not re-run the refresh.
            val controllerContext: IFeedVideoControllerContext? = context.getVideoControllerContext()
            if (mContext == context && mControllerContext == controllerContext && mData == newData) {
                return //如果上下文没有变化而且数据没有变化则跳过
            }
            if (DEBUG) TLog.d(TAG, "onDataBind#0x${Integer.toHexString(hashCode())} data#0x${Integer.toHexString(newData.hashCode())}")
            onDataBindInner(context, controllerContext, newData)
        }

        /**
         * Binds without a DockerListContext, so enterFrom returns null and doTryPlay sets up
         * immersion through the controller context. Only the controller context and the data are
         * compared for the no-op check.
         */
        fun onDataBind(controllerContext: IFeedVideoControllerContext, newData: CellRef) {
            if (mControllerContext == controllerContext && mData == newData) {
                return //如果上下文没有变化而且数据没有变化则跳过
            }
            if (DEBUG) TLog.d(TAG, "onDataBind#0x${Integer.toHexString(hashCode())} data#0x${Integer.toHexString(newData.hashCode())}")
            onDataBindInner(null, controllerContext, newData)
        }

        private fun onDataBindInner(context: DockerListContext?, controllerContext: IFeedVideoControllerContext?, newData: CellRef) {
            mContext = context
            mControllerContext = controllerContext
            mData = newData
            // Inline play is on when the config forces it. Otherwise it needs no ban, list-play
            // content, and a setting that allows it: the ad setting for auto-play content, else
            // the feed setting or immersive fullscreen. For example, with no ban and list-play
            // content that is not auto-play, feed setting off but immersion on, the result is
            // true.
            mEnablePlayInCell = mConfig.forcePlayInCell ||
                    !mConfig.banPlayInCell && isListPlayContent() && if (isAutoPlayContent()) {
                VideoSettingsUtils.isFeedAdEnablePlayInCell()
            } else (VideoSettingsUtils.isFeedEnablePlayInCell() || enableFullscreenImmerse)
            // Only an attached item takes the player back now; a detached one waits for
            // onViewAttachedToWindow.
            if (enablePlayInCell && mIsAttached) {
                doTryRefresh()
            }
        }

        /**
         * 有可能已经存在于[RecyclerView]的容器中，但是对应的[mControllerContext]都被清理了
         */
        fun onUnbind() {
            if (mContext == null && mData == null && mControllerContext == null) {
                return //如果为空则为解绑定
            }
            if (DEBUG) TLog.d(TAG, "onUnbind#0x${Integer.toHexString(hashCode())}")
            // Dismiss runs before the fields are cleared, because doTryDismiss reads mData and the
            // controller context.
            if (enablePlayInCell && enableAutoDismiss && mIsAttached) {
                doTryDismiss()
            }
            // The container is hidden whether or not a dismiss was attempted.
            videoContainer()?.visibility = View.GONE
            mContext = null
            mControllerContext = null
            mData = null
        }

        /**
         * User-started play. It takes the same path as auto play but with isAutoPlay false, so
         * onAutoPlayStarted is not called.
         */
        final override fun tryPlay(
                beforePlay: IBeforePlayConfig<IFeedVideoController>?,
                afterPlay: IAfterPlayConfig<IFeedVideoController>?
        ): Boolean = doTryPlay(beforePlay, afterPlay, false)

        /**
         * Subclasses may adjust or veto auto play here, but only the super call actually plays.
         */
        @CallSuper
        protected open fun onTryAutoPlay(
                beforePlay: IBeforePlayConfig<IFeedVideoController>?,
                afterPlay: IAfterPlayConfig<IFeedVideoController>?
        ): Boolean = doTryPlay(beforePlay, afterPlay, true)

        /**
         * Needs bound data with a video id and a controller context, and returns false if any of
         * these is missing. In inline mode the video plays in the cell container; otherwise it
         * plays over the cover view at the cover's size.
         */
        private fun doTryPlay(
                beforePlay: IBeforePlayConfig<IFeedVideoController>?,
                afterPlay: IAfterPlayConfig<IFeedVideoController>?,
                isAutoPlay: Boolean
        ): Boolean {
            val data = mData ?: return false
            val videoId = data.article?.videoId ?: return false
            if (DEBUG) TLog.d(TAG, "doTryPlay#0x${Integer.toHexString(hashCode())}")
            // Reads videoController, whereas resume, refresh, dismiss and the auto-play check use
            // tryGetVideoController.
            val videoController = mControllerContext?.videoController ?: return false
            if (enablePlayInCell) {
                // A missing container is reported through Logger.throwException, and the play
                // attempt returns false.
                val videoContainer = videoContainer() ?: run {
                    Logger.throwException(Exception("doTryPlay failed, cellVideoContainer cannot be null"))
                    return false
                }
                val fullscreenVideoContainer = fullscreenVideoContainer() ?: run {
                    Logger.throwException(Exception("doTryPlay failed, fullscreenVideoContainer cannot be null"))
                    return false
                }
                videoContainer.visibility = View.VISIBLE
                fullscreenVideoContainer.visibility = View.VISIBLE

                // If the controller already has this item, the containers are re-pointed and play
                // continues if it was paused. Nothing restarts, and neither config hook is called.
                if (videoController.listPlayConfig.checkPlayingItem(data, mContext)) {
                    // 同一个数据时，要重置videoController的cellVideoContainer状态
                    videoController.setCellContainerView(videoContainer)
                    videoController.setFullScreenContainerView(fullscreenVideoContainer)
                    // 暂停中则继续播放
                    if (videoController.isVideoPaused)
                        videoController.continuePlay(isAutoPlay)
                    return true
                }

                // 如果有之前的ListPlayCfg，防止ListPlayConfig后续添加其他参数导致部分参数retain之前的状态
                videoController.releaseMedia()

                // Inline play is then switched back on and the current DockerListContext attached;
                // that context is null after a controller-context bind.
                videoController.listPlayConfig.enablePlayInCell(true).setDockerListContext(mContext)

                videoController.setCellContainerView(videoContainer)
                videoController.setFullScreenContainerView(fullscreenVideoContainer)
                // 请勿修改调用顺序！！！
                // 调置播放CellRef之前，外部有需求需要设置配置项
                beforePlay?.applyConfig(videoController)
                // Passes 0 for width and height in inline mode, while the cover path below passes
                // the cover's size.
                videoController.play(data, 0, 0, videoContainer,
                        relatedVideoContainer(), isAutoPlay)

                // 调置播放CellRef之后，外部有需求需要设置配置项
                afterPlay?.applyConfig(videoController, data)

                // 优先使用DockerListContext设置沉浸式，否则使用controllerContext
                val context = mContext
                // afterPlay is also handed to the immersion setup, whichever context is used.
                if (context != null) {
                    FeedVideoDependUtils.setupImmerseForListPlay(context, this, afterPlay)
                } else {
                    mControllerContext?.let {
                        FeedVideoDependUtils.setupImmerseForListPlay(it, this, afterPlay)
                    }
                }
                VideoSettingsUtils.setCurrVideoItem(videoId)
                // Only inline auto play fires onAutoPlayStarted; the cover path never does.
                if (isAutoPlay) onAutoPlayStarted(data)
                return true
            } else {
                // Without inline play, beforePlay is never applied and onAutoPlayStarted is never
                // called; only afterPlay runs, after play.
                val coverView = coverView() ?: run {
                    Logger.throwException(Exception("doTryPlay failed, coverView cannot be null"))
                    return false
                }
                videoController.play(data, coverView.width, coverView.height, coverView,
                        relatedVideoContainer(), isAutoPlay)
                afterPlay?.applyConfig(videoController, data)
                VideoSettingsUtils.setCurrVideoItem(videoId)
                return true
            }
        }

        /**
         * Hooks for subclasses. The stopped hook is called from doTryDismiss and only for
         * auto-play content.
         */
        protected open fun onAutoPlayStarted(data: CellRef) {}

        protected open fun onAutoPlayStopped(data: CellRef) {}

        /**
         * Used for the visibility checks and for playback without inline mode. Returning null
         * disables auto play and makes non-inline play fail.
         */
        protected abstract fun coverView(): View?

        protected abstract fun relatedVideoContainer(): View?

        /**
         * 滚动时判断是否需要自动停止或自动播放
         */
        private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            // Ignores callbacks with zero movement. Dismiss takes priority, so auto play is tried
            // only when no dismiss happens on this scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 && dy == 0) return
                if (enableAutoDismiss && shouldEnsureDismiss()) {
                    doTryDismiss()
                } else if (enableAutoPlay && shouldEnsureAutoPlay()) {
                    doTryAutoPlay()
                }
            }
        }

        /*
         * 挂载时注册滚动监听并刷新播放容器，卸载时尝试停止播放并移除滚动监听
         */
        private val mOnAttachStateChangeListener: View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
            // The RecyclerView the scroll listener was added to, kept so that detach removes it
            // from the same list.
            private var recyclerView: RecyclerView? = null

            override fun onViewAttachedToWindow(v: View) {
                if (DEBUG) TLog.d(TAG, "onViewAttachedToWindow#0x${Integer.toHexString(this@BaseListPlayItem.hashCode())}")
                mIsAttached = true
                if (enablePlayInCell) {
                    // The scroll listener is added only for a RecyclerView parent, and only if
                    // inline play is enabled by the bind current at attach time. AbsListView items
                    // get no scroll-driven dismiss or auto play.
                    if (enableAutoDismiss || enableAutoPlay) {
                        recyclerView = listContainer() as? RecyclerView
                        recyclerView?.addOnScrollListener(mOnScrollListener)
                    }
                    doTryRefresh()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (DEBUG) TLog.d(TAG, "onViewDetachedFromWindow#0x${Integer.toHexString(this@BaseListPlayItem.hashCode())}")
                mIsAttached = false
                if (enablePlayInCell) {
                    if (enableAutoDismiss) {
                        // When the view leaves the window, the posted check sees the container as
                        // not shown, so the player is dismissed if it still uses this container.
                        doTryDismiss()
                    }
                    // The listener is removed even when auto dismiss is off, because it may have
                    // been added for auto play.
                    recyclerView?.removeOnScrollListener(mOnScrollListener)
                    recyclerView = null
                }
            }
        }

        init {
            // The item registers on its own view at construction, so attach tracking starts before
            // the first bind.
            itemView.addOnAttachStateChangeListener(mOnAttachStateChangeListener)
        }
    }
}
