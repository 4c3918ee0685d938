package com.ss.android.article.base.feature.feed.activity

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.helper.NotifyViewHelper
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.article.common.model.feed.FeedDataArguments
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.article.feed.data.FeedDataProcessor
import com.bytedance.article.feed.data.FeedListUtil
import com.bytedance.common.utility.TTNetworkUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.services.feed.api.DislikeController
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.FeedResponseContext
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.repository.TTFeedRepository
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.base.utils.TraceUtil
import com.ss.android.article.dislike.IDislikeResultCallback
import com.ss.android.article.ttfeed.R
import com.ss.android.common.lib.MobClickCombiner

import kotlin.jvm.JvmField

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> : FeedListFragment2<CellRef, ADAPTER>(),
        IDislikePopIconController,
        DislikeController,
        FeedController,
        PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>,
        PullToRefreshBase.StatisticsListener,
        OverScrollListener,
        IMainTabFragment,
        IFeedListImpressionController,
        OnMultiDiggChangeListener,
        WeakHandler.IHandler {

    companion object

    abstract fun onCategoryEvent(label: String?, refreshType: String?)

    private val expendViewManager = FeedExpendViewManager()


    protected var feedDataArguments: FeedDataArguments? = null

    private var isRefreshFromDislike = false

    @JvmField
    protected var mCategoryName: String? = null

    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null

    protected lateinit var model: FeedCommonViewModel

    protected open fun shouldShowAdNotify(): Boolean {
        return true
    }

    protected open fun shouldSendListSlideStatus(): Boolean {
        return true
    }

    protected open fun onClickNotifyText(action: Int) {

    }

    protected open fun getDislikeNotifyText(ref: CellRef?): String {
        return ""
    }

    protected open fun disableShowNotify(): Boolean {
        return false
    }

    @JvmField
    protected var notifyViewHelper: NotifyViewHelper? = null

    fun notifyAdapterListScroll() {
        // A null notifyViewHelper counts as the notice being shown; only a helper reporting it
        // gone, or a null adapter, gives false.
        var notifyShown = true
        if (notifyViewHelper?.isNotifyViewGone == true || adapter == null) {
            notifyShown = false
        }
        mFeedDispatcher?.onNotifyAdapterListScroll(notifyShown)
    }

    override fun isRecyclerView(): Boolean {
        return true
    }

    protected open fun getListType(): Int {
        return 1
    }

    override fun overScrollHorizontallyBy(deltaX: Int) {}

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<FeedRecyclerView>?) {}

    protected open fun onReceiveEmpty(responseContext: FeedResponseContext) {
    }

    protected abstract fun onBackPressRefreshEvent(
            activity: Activity?,
            mCategoryName: String?,
            type: Int,
            mReferType: Int,
            concernId: Long
    )

    override fun onCancel(cancelDistance: Float) {}

    override fun onPullEvent(
            refreshView: PullToRefreshBase<FeedRecyclerView>,
            state: PullToRefreshBase.State,
            direction: PullToRefreshBase.Mode
    ) {
        super.onPullEvent(refreshView, state, direction)
        // Hides the notice only for a downward pull from the top of this fragment's own list.
        if (refreshView == pullToRefreshRecyclerView && state === PullToRefreshBase.State.PULL_TO_REFRESH && direction === PullToRefreshBase.Mode.PULL_FROM_START) {
            doHideNotify()
        }
    }

    protected abstract fun checkCategoryTip(tryRefresh: Boolean, skipCheckTime: Boolean)

    protected abstract fun getArticleListDataFromAppData(): ArticleListData

    protected abstract fun getFrom(refreshFrom: Int): String?

    protected abstract fun getNewSubEntranceOffset(): Int

    protected abstract fun getSearchSuggestionInterval(): Int

    protected abstract fun initImpressionManager(): TTFeedImpressionManager?

    protected abstract fun tryLoadMoreSearchText()

    protected abstract fun tryShowCategoryTip(responseContext: FeedResponseContext)

    protected fun getImpressionKeyName():String? {
        return mCategoryName
    }

    protected abstract fun clearListData()

    override fun setDislikeResultCallback(callback: IDislikeResultCallback?) {}

    protected abstract fun isNeedRefresh(): Boolean

    protected abstract fun shouldRefreshList(): Boolean

    protected open fun showLoadingAnim() {
        // The empty view is shown before its animation starts; the trace section wraps both calls.
        TraceUtil.beginSection("showLoadingAnim")
        expendViewManager.emptyViewShow()
        expendViewManager.emptyViewStart()
        TraceUtil.endSection()
    }

    protected open fun stopLoadingAnim() {
        expendViewManager.emptyViewStop()
    }

    protected open fun hideNoNetView() {
        expendViewManager.noNetViewHide()
    }

    protected open fun hideNoDataView() {
        expendViewManager.noDataViewHide()

    }
    override fun hideNoContentView() {
    }

    fun showNoDataView() {
        expendViewManager.noDataViewShow()
    }

    protected open fun showNoNetView() {
        expendViewManager.noNetViewShow()
    }

    /**
     * Multi-digg is handled by the host context; when it does not implement
     * OnMultiDiggChangeListener, these methods return false.
     */
    override fun isMultiDiggEnable(): Boolean {
        return if (context is OnMultiDiggChangeListener) (context as OnMultiDiggChangeListener).isMultiDiggEnable else false
    }

    override fun onMultiDiggEvent(target: View?, isLikeState: Boolean, event: MotionEvent?): Boolean {
        return if (context is OnMultiDiggChangeListener) {
            (context as OnMultiDiggChangeListener).onMultiDiggEvent(target, isLikeState, event)
        } else false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        return if (context is OnMultiDiggChangeListener) {
            (context as OnMultiDiggChangeListener).dispatchTouchEvent(ev)
        } else false
    }

    open fun getViewModel(): FeedCommonViewModel {
        // The factory runs only when this fragment has no stored FeedCommonViewModel yet; later
        // calls return the same instance.
        return ViewModelProviders.of(this, object: ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                var feedDataArguments = this@FeedCommonFuncFragment2.feedDataArguments
                // Falls back to initArguments() when no arguments were set; that result is not
                // written back to feedDataArguments.
                if(feedDataArguments == null){
                    feedDataArguments = initArguments()
                }
                feedDataArguments.lastReadLocalEnable(mLastReadLocalEnable)
                // concernId is 0 when the fragment has no arguments bundle.
                val concernId = arguments?.getLong("concern_id") ?: 0L
                val repository = TTFeedRepository(feedDataArguments, concernId)
                return FeedCommonViewModel(repository, feedConfig) as T
            }
        }).get(FeedCommonViewModel::class.java)
    }

    override fun beforeRefreshList(changed: Boolean) {
        // Visible children are tagged for reuse only when the list is not changed, and this
        // happens even when data is null.
        if (!changed) {
            setItemViewReuseTag()
        }
        if (data == null) {
            return
        } else {
            // Dislike and report removals are applied before the dispatcher learns of the refresh.
            tryRemoveData(true)
            mFeedDispatcher?.onRefreshList()
        }
    }
    fun refreshList(index: Int): Int {
        return refreshList(-1, true)
    }
    override fun afterRefreshList(changed: Boolean) {
        // Resets the dislike flag on every refresh, whatever caused it.
        isRefreshFromDislike = false
        if (this.data?.isNotEmpty() == true) {
            expendViewManager.emptyViewHide()
        }

        // The no-network view appears only when the list is empty and the network is down;
        // otherwise it is hidden.
        if (CollectionUtils.isEmpty(data) && !TTNetworkUtils.isNetworkAvailable(activity as Context)) {
            showNoNetView()
        } else {
            hideNoNetView()
        }
    }

    protected fun setItemViewReuseTag() {
        val recyclerView = recyclerView
        if (recyclerView != null) {
            // Only children currently attached to the RecyclerView get the tag; recycled
            // off-screen views keep whatever tag they had.
            for (i in 0 until recyclerView.childCount) {
                val child = this.recyclerView?.getChildAt(i)
                child?.setTag(R.id.item_reuse_tag, true)
            }
        }
    }

    override fun onUGCDislikeClick(showTips: Boolean, shouldSendAction: Boolean) {
        handleDislikeDirect(showTips)
    }

    protected open fun onCategoryEvent(label: String?) {
        // Events from the "weitoutiao" category use that tag; every other category logs under
        // "new_tab".
        val tag = if (this.getCategoryName() == "weitoutiao") "weitoutiao" else "new_tab"
        MobClickCombiner.onEvent(this.activity, tag, label)
    }

    /**
     * Walks data once, removing in place through the iterator so no index shifts. Returns true if
     * a reported, self-removed or disliked cell was dropped; does nothing when data is null.
     */
    protected fun tryRemoveData(removeDislike: Boolean): Boolean {
        var modified = false
        var isPreviousRemoved = false
        val iterator = data?.iterator()

        if (iterator != null) {
            while (iterator.hasNext()) {
                val now = iterator.next()
                // A questionnaire is dropped only when it directly follows a removed cell. The
                // flag stays set across the continue, so a run of questionnaires after a removal
                // all go, and the last one removed is kept in mQuestionnaireItem. Removing a
                // questionnaire alone leaves modified false.
                if (isPreviousRemoved && FeedListUtil.isQuestionnaire(now)) {
                    // 此处保存删除Questionnaire的引用
                    mQuestionnaireItem = now
                    iterator.remove()
                    continue
                } else {
                    // Any cell that is not such a questionnaire clears the flag before its own
                    // checks, so only the checks below can set it again.
                    isPreviousRemoved = false
                }


                // Reported cells are always removed first, before the per-cell removal check and
                // whether or not dislike is supported.
                if (now.report) {
                    iterator.remove()
                    isPreviousRemoved = true
                    modified = true
                    continue
                }
                val ctx = context
                // Only a dislike that reports true on a cell of type 0 shows the dislike notice;
                // the lambda's return value is not used here.
                if (ctx != null && now.removed<CellRef>(iterator, ctx, removeDislike) { cellRef, b ->
                            if (b != null && b && cellRef.cellType == 0) {
                                showDislikeNotify(cellRef)
                            }
                            null
                        }) {
                    isPreviousRemoved = true
                    modified = true
                    continue
                }
                // Type 42 cells reach the dislike check even when isSupportDislike is false; other
                // cells without dislike support are kept.
                if (now.cellType != 42 && !now.isSupportDislike) {
                    continue
                }
                if (now.dislike) {
                    iterator.remove()
                    isPreviousRemoved = true
                    modified = true
                }
            }
        }
        return modified
    }

    override fun getAdapterData(): List<CellRef>? {
        return adapter?.dataList
    }

    override fun getFeedDataProcessor(): FeedDataProcessor? {
        return model.getFeedDataProcessor()
    }

    private var mQuestionnaireItem: CellRef? = null
    @JvmField
    protected var mLastReadLocalEnable = false
    private var storedPendingItem: CellRef? = null
    protected fun getPendingChoseCityResult(): Boolean {
        return false
    }

    protected fun isImmerse(): Boolean {
        return false
    }

    protected fun isLocalNotRecognized(): Boolean {
        return false
    }

    override fun setDislikeItem(item: CellRef?) {

    }


    override fun updatePendingItem(ref: CellRef?) {
        storedPendingItem = ref
    }

    inner class ResultFooter(context: Context, parent: ViewGroup, contentResId: Int) : FeedListFooter(context, parent,
            contentResId) {

        override fun loadMore() {
            onLoadMoreClick()
        }
    }
}
