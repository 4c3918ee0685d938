package com.ss.android.article.base.feature.feed.activity

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.audio.SoundPoolHelper
import com.bytedance.article.common.helper.NotifyViewHelper
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.network.util.MockNetWorkUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.feed.api.IFeedFragmentService
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.action.impression.ImpressionHelper
import com.ss.android.ad.model.AdsAppItem
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.feature.feed.view.SimpleItemDecoration
import com.ss.android.article.base.ui.SSLoadingLayout
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.ttfeed.R
import com.ss.android.flow.MobileFlowManager

import kotlin.jvm.JvmField
import kotlin.math.abs

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> : FeedListFragment2<CellRef, ADAPTER>(), IDislikePopIconController, DislikeController, FeedController, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>, PullToRefreshBase.StatisticsListener, OverScrollListener, IMainTabFragment, IFeedListImpressionController, OnMultiDiggChangeListener, WeakHandler.IHandler {
    private val expendViewManager: FeedExpendViewManager = FeedExpendViewManager()
    private var adHeader: SSLoadingLayout? = null
    private var adsAppItem: AdsAppItem? = null
    @JvmField
    protected var mImpressionManager: TTFeedImpressionManager? = null
    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null
    @JvmField
    protected var mFeedOptimizeHelper: FeedOptimizeHelper? = null
    @JvmField
    protected var mHoldDecoration: SimpleItemDecoration? = null
    @JvmField
    protected var mIsSmoothScrolling: Boolean = false
    @JvmField
    protected var notifyViewHelper: NotifyViewHelper? = null
    @JvmField
    protected var shouldScrollToTop: Boolean = false
    private var isRefreshFromDislike: Boolean = false
    private var mDislikeItem: CellRef? = null
    private var lastDislikedItem: CellRef? = null
    @JvmField
    protected var mHideStickPosition: Int = -1
    @JvmField
    protected var mLastSaveImpressionVisiblePosition: Int = 0
    private var storedPendingItem: CellRef? = null
    private var enableShowNotify: Boolean = true
    private var defaultAds: String = ""
    /**
     * Posted tasks run on the main thread.
     */
    private var handler: WeakHandler = WeakHandler(Looper.getMainLooper(), this)

    private var hideNotifyTask: Runnable = object : Runnable {
        override fun run() {
            doHideNotify(getNotifyAction())
        }
    }

    protected open fun doHideNotify(action : Int) {
        val notifyView = expendViewManager.notifyView
        if (!isViewValid || notifyView == null) return
        // Drops a pending auto-hide so it cannot fire again after this hide.
        handler.removeCallbacks(hideNotifyTask)
        notifyViewHelper?.removeShowPlaceHolderRunnable()
        if (TTFeedSettingsManager.getInstance().topBarNewStyle != 0) {
            notifyViewHelper?.newHideNotifyWithAnimWithListenerForSync(notifyView, object : NotifyViewHelper.AnimationListener {
                override fun onAnimationEnd() {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationEnd()
                }

                override fun onAnimationUpdate(interpolatedTime: Float) {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationUpdate(interpolatedTime)
                }
            })
        } else {
            notifyViewHelper?.hideNotifyWithAnimWithListener(notifyView, object : NotifyViewHelper.AnimationListener {
                override fun onAnimationEnd() {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationEnd()
                }

                override fun onAnimationUpdate(interpolatedTime: Float) {
                    this@FeedCommonFuncFragment2.onNotifyHideAnimationUpdate(interpolatedTime)
                }
            })
        }
    }

    protected open fun onNotifyHideAnimationEnd() {
        val notifyView = expendViewManager.notifyView
        // Restores full alpha so the next show does not start from a faded view.
        if (notifyView != null && notifyView.alpha != 1f) {
            notifyView.alpha = 1f
        }
        notifyAdapterListScroll()
        if (mHideStickPosition >= 0 && mHoldDecoration != null) {
            stopHideStickHold()
        }
    }

    protected open fun onNotifyHideAnimationUpdate(interpolatedTime: Float) {
        notifyAdapterListScroll()
        if (mHideStickPosition >= 0 && mHoldDecoration != null) {
            if (notifyViewHelper != null && mHoldDecoration != null) {
                // The hold margin shrinks from the full notify height to 0 as the hide progresses.
                // For example, height 120 at time 0.25 gives 90.
                mHoldDecoration?.setMargnTop((notifyViewHelper!!.mNotifyViewHeight * (1 - interpolatedTime)).toInt())
            }
            val rv = recyclerView
            // Decorations are re-measured so the new margin takes effect this frame.
            rv?.invalidateItemDecorations()
        }
    }

    override fun dislikeRefreshList(dislike: Boolean, showTips: Boolean, processDislikeInfoForMonitor: Boolean) {
        if (dislike && adapter != null) {
            if (showTips) {
                playDislikeSound()
                showDislikeNotify(storedPendingItem)
            }
            // Records whether a has-more refresh cell exists before the list refreshes.
            isRefreshFromDislike = containsHasMoreRefreshCell()
            refreshList()
        }
    }

    protected open fun playDislikeSound() {
        SoundPoolHelper.inst().playOnThread(0)
    }

    protected fun showDislikeNotify(ref: CellRef?) {
        if (!isViewValid || ref == null) return
        lastDislikedItem = ref
        // Action 2 marks a dislike notification, which auto-hides after 5000 ms.
        doShowNotify(2, getDislikeNotifyText(ref), (ServiceManager.getService(IFeedFragmentService::class.java) as IFeedFragmentService).getDislikeNotifyTextId(), true, 5000, false)
    }

    protected open fun doShowNotify(action: Int, text: String?, textId: Int, autoHide: Boolean, time: Long, showCancel: Boolean) {
        // This only logs; the notification is still shown.
        if (action == 2 && showCancel) {
            Logger.alertErrorInfo("Dislike Cellref with cancel button should not be available anymore.")
        }
        var notifyView = expendViewManager.notifyView
        var notifyStubView = expendViewManager.notifyStubView
        var tvNotifyText = expendViewManager.notifyTextView
        // Outside these conditions the notification is dropped silently.
        if (isViewValid && (notifyView != null || notifyStubView != null) && enableShowNotify) {
            // The stub is inflated lazily on first show, so the view and its text view are read
            // again afterwards.
            if (notifyView == null) {
                notifyStubView?.inflate()
                notifyView = expendViewManager.notifyView
                tvNotifyText = expendViewManager.notifyTextView
            }
            // Reached after inflation, so the stub may be inflated even when there is nothing to
            // show.
            if (text == null && textId <= 0) return
            adHeader?.setAllViewsGone()
            // The tag records the action code of the notification currently on screen.
            notifyView?.tag = action
            // Cancels an earlier auto-hide so the new message gets its full display time.
            handler.removeCallbacks(hideNotifyTask)
            // Explicit text takes precedence over the resource id.
            if (text != null) {
                tvNotifyText.text = text
            } else {
                tvNotifyText.setText(textId)
            }

            if (TTFeedSettingsManager.getInstance().topBarNewStyle != 0) {
                expendViewManager.setNotifyViewTextNewStyle()
            }
            notifyViewHelper?.showNotifyWithAnim(notifyView, tvNotifyText, true)
            onShowNotify()
            if (autoHide) {
                handler.postDelayed(hideNotifyTask, time)
            }
        }
    }

    protected open fun onShowNotify() {
        // -1 means no stick position is being held; otherwise the item is kept offset by the
        // notify height.
        if (mHideStickPosition >= 0) {
            if (mHoldDecoration == null) {
                mHoldDecoration = SimpleItemDecoration()
            }
            notifyViewHelper?.let {
                mHoldDecoration?.setMargnTop(it.mNotifyViewHeight)
            }
            mHoldDecoration?.setTargetPosition(mHideStickPosition)
            recyclerView?.removeItemDecoration(mHoldDecoration)
            // Removing first keeps the decoration from being registered twice on repeated shows.
            recyclerView?.addItemDecoration(mHoldDecoration)
        }
    }

    protected fun showNotify(textId: Int) {
        showNotify(textId, true)
    }

    protected fun showNotify(textId: Int, autoHide: Boolean) {
        // Action 0 is a plain message that auto-hides after 2000 ms.
        doShowNotify(0, null, textId, autoHide, 2000L, false)
    }

    protected fun showNotify(text: String) {
        showNotify(text, true)
    }

    protected fun showNotify(text: String, autoHide : Boolean) {
        doShowNotify(0, text, 0, autoHide, 2000L, false)
    }

    protected fun showNotify(adsAppItem: AdsAppItem?, isEmpty: Boolean) {
        showNotify(adsAppItem, isEmpty, -1)
    }

    protected fun showNotify(adsAppItem: AdsAppItem?, isEmpty: Boolean, tipCount: Int) {
        if (!isViewValid) return
        val notifyView = expendViewManager.notifyView
        if (notifyView != null) {
            // Any current notification is hidden at once, without animation, before the new one.
            notifyView.visibility = View.GONE
            handler.removeCallbacks(hideNotifyTask)
        }
        if (StringUtils.isEmpty(defaultAds)) {
            defaultAds = getString(R.string.ss_have_a_rest)
        }
        // An empty result or a missing count falls back to the default text for 4000 ms. The
        // two-argument overload passes -1, so it always lands here.
        if (isEmpty || tipCount <= 0) {
            doShowNotify(0, defaultAds, 0, true, 4000L, false)
            return
        }
        val activity = activity
        if (activity == null || adsAppItem == null)
            return
        this.adsAppItem = adsAppItem
        var appAds = ""
        // rebackInfo wins, with "%s" replaced by the count: "%s new" with 3 gives "3 new".
        // Otherwise displayInfo is used unchanged.
        if (!StringUtils.isEmpty(adsAppItem.rebackInfo)) {
            appAds = adsAppItem.rebackInfo.replace("%s", tipCount.toString())
        } else if (!StringUtils.isEmpty(adsAppItem.displayInfo)) {
            appAds = adsAppItem.displayInfo
        }
        if (!StringUtils.isEmpty(appAds)) {
            // The traffic prefix is added only on a mobile network with an ordered plan that has
            // flow remaining.
            if (MockNetWorkUtils.isMobileNetwork() && MobileFlowManager.getInstance().isEnable && MobileFlowManager.getInstance().isOrderFlow && MobileFlowManager.getInstance().remainFlow > 0L) {
                appAds = activity.resources.getString(R.string.mobile_traffic_pre) + appAds
            }
            (ServiceManager.getService(IFeedFragmentService::class.java) as IFeedFragmentService).feedLeadEvent(categoryName, "category_enter_bar_show", this.adsAppItem!!.openUrl)
            if (TTFeedSettingsManager.getInstance().textBoldNewStyle != 0) {
                // This changes the duration on the passed item itself, not a copy.
                adsAppItem.displayDuration = 1L
            }
            // displayDuration is in seconds. For example, 3 becomes 3000 ms.
            doShowNotify(1, appAds, 0, true, adsAppItem.displayDuration * 1000, false)
        }
    }

    protected fun setEnableShowNotify(enable: Boolean) {
        this.enableShowNotify = enable
    }

    protected fun containsHasMoreRefreshCell(): Boolean {
        val data = data
        if (data != null && data.size > 0) {
            for (cellRef in data) {
                // Cell types -1 and 1000 count as has-more refresh cells.
                if (cellRef.cellType == -1 || cellRef.cellType == 1000) {
                    return true
                }
            }
        }
        return false
    }

    override fun onPreDislikeClick() {
        if (mFeedDispatcher != null) {
            // The pending item is passed on pre-click; null is passed once the result arrives.
            mFeedDispatcher!!.onDislikeClick(true, pendingItem)
        }
    }

    override fun onDislikeResult() {
        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onDislikeClick(false, null)
        }
    }

    override fun getPendingItem(): CellRef? {
        return storedPendingItem
    }

    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        super.onScrollStateChanged(view, scrollState)

        // Any scroll state change hides a visible notification.
        hideNotify()

        if (mFeedDispatcher != null) {
            mFeedDispatcher!!.onNotifyFeedScrollState(view as FeedRecyclerView, scrollState)
        }
        adapter?.updateFlingStatus(scrollState, view)

        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A user drag cancels a pending scroll to top.
            shouldScrollToTop = false
        }
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (TTFeedSettingsManager.getInstance().newDislikeShow && TTFeedSettingsManager.getInstance().isDislikeInvisibleDelete && mDislikeItem != null) {
                val first = firstVisiblePosition
                val last = lastVisiblePosition
                // Item index plus header count gives an adapter position comparable to the visible
                // range. If the adapter is null the index falls back to 0. A disliked item that
                // has scrolled fully off screen is closed here.
                val position: Int = (adapter?.getItemIndex(mDislikeItem!!) ?: 0) + (recyclerView?.headerViewsCount ?: 0)
                if (position < first || position > last) {
                    dislikeClose(true)
                }
            }

            val rv = recyclerView
            if (rv != null) {
                // The last visible position minus headers approximates an index into data. For
                // example, last visible 12 with 2 headers gives 10.
                val count = rv.lastVisiblePosition - rv.headerViewsCount

                val impressionNum = data ?: return
                if (mIsSmoothScrolling && count > 0) {
                    // Preload check. With 20 items and a preload count of 5, reaching index 15 or
                    // beyond requests more while a smooth scroll settles.
                    if (count >= impressionNum.size - mFeedOptimizeHelper!!.getPreLoadNum()) {
                        onScrollBottom(true, false)
                    }
                }

                if (mImpressionManager != null && TTFeedSettingsManager.getInstance().isMoreImpressionEnabled && TTFeedSettingsManager.getInstance().moreImpressionScrollItemCount > 0) {
                    // abs() counts scrolling back up as well as down. With the last save at 10, a
                    // threshold of 8 and a count of 18, impressions are packed, cleared and saved,
                    // and 18 becomes the new baseline.
                    val changeCount = abs(count - mLastSaveImpressionVisiblePosition)
                    if (changeCount >= TTFeedSettingsManager.getInstance().moreImpressionScrollItemCount) {
                        ImpressionHelper.getInstance().saveImpressionData(mImpressionManager!!.packAndClearImpressions())
                        mLastSaveImpressionVisiblePosition = count
                    }
                }
            }
            // Cleared on every idle, so the preload check only applies to the scroll that just
            // ended.
            mIsSmoothScrolling = false
        }
    }

    private fun hideNotify() {
        if (expendViewManager.notifyView == null) return
        if (shouldHideNotify()) {
            hideNotifyTask.run()
        }
    }

    protected open fun shouldHideNotify(): Boolean {
        return expendViewManager.notifyView.visibility == View.VISIBLE
    }
    
    override fun onViewScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        super.onViewScrollChanged(l, t, oldL, oldT)
        if (notifyViewHelper != null) {
            notifyViewHelper!!.handleViewScroll(pullToRefreshRecyclerView, l, t, oldL, oldT)
        }
        notifyAdapterListScroll()
    }
}
