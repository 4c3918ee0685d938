package com.ss.android.article.base.feature.feed.activity

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.manager.CellManager
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.article.feed.data.FeedListUtil
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.services.feed.api.DislikeController
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.DockerListContext
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.impression.TTFeedImpressionManager
import com.ss.android.article.base.feature.feed.utils.expendview.FeedExpendViewManager
import com.ss.android.article.base.feature.feed.view.PullToJumpListFooter
import com.ss.android.article.base.feature.feed.view.SimpleItemDecoration
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.dislike.IDislikeResultCallback
import com.ss.android.article.dislike.helper.DislikeResultHelper
import com.ss.android.article.dislike.model.DislikeDialogCallback
import com.ss.android.article.ttfeed.R
import com.ss.android.night.NightModeManager

import kotlin.jvm.JvmField

import org.json.JSONObject

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2> : FeedListFragment2<CellRef, ADAPTER>(),
        IDislikePopIconController, DislikeController, FeedController, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>,
        PullToRefreshBase.StatisticsListener, OverScrollListener, IMainTabFragment, IFeedListImpressionController, OnMultiDiggChangeListener, WeakHandler.IHandler {

    @JvmField
    protected var mFeedDispatcher: FeedDispatcher? = null

    protected lateinit var dockerListContext: DockerListContext
    protected lateinit var model: FeedCommonViewModel
    protected lateinit var footer: ResultFooter
    protected lateinit var pullToLoadFooter: PullToJumpListFooter
    @JvmField
    protected var mCategoryName: String? = null
    @JvmField
    protected var mImpressionManager: TTFeedImpressionManager? = null
    @JvmField
    protected var mHoldDecoration: SimpleItemDecoration? = null
    @JvmField
    protected var mHideStickOffset: Int = 0
    /**
     * -1 means no cell is held.
     */
    @JvmField
    protected var mHideStickPosition: Int = -1
    /**
     * whether mark as primary page
     */
    @JvmField
    protected var mNeedSendPrimary: Boolean = false
    /**
     * whether the dislike item is showing
     */
    private var mIsDislikeShowing = false
    private var isRefreshFromDislike = false
    private var mQuestionnaireItem: CellRef? = null
    private var mDislikeResultCallback: IDislikeResultCallback? = null
    private var mDislikeItem: CellRef? = null
    private var storedPendingItem:CellRef? = null
    private var isNightMode: Boolean = false
    /**
     * -1 until dislikeCancel stores the restored item's index.
     */
    private var mCancelPosition = -1
    /**
     * Runs on the main looper; WeakHandler holds this fragment as its IHandler.
     */
    private var handler = WeakHandler(Looper.getMainLooper(), this)
    private val expendViewManager = FeedExpendViewManager()

    override fun onSetAsPrimaryPage(mode: Int) {
        ensureInitialized()
        // With no dispatcher yet, mNeedSendPrimary records the request instead.
        mFeedDispatcher?.onSetAsPrimaryPage(true)
        if (mFeedDispatcher == null) {
            mNeedSendPrimary = true
        }

        // Mode 1 forces the fragment to be marked visible to the user.
        if (mode == 1 && !userVisibleHint) {
            userVisibleHint = true
        }
        if (!isViewValid) {
            TLog.v("FeedCommonFuncFragment2", "onSetAsPrimaryPage !viewValid $mCategoryName")
            return
        }
        TLog.v("FeedCommonFuncFragment2", "onSetAsPrimaryPage $mCategoryName ${model.isLoading()}")
        updateLoadingStatus()
        val loginStateChanged = checkLoginStatus()
        // While a load is running, the adapter is not told and no refresh is tried; the tip check
        // runs with false.
        if (model.isLoading()) {
            checkCategoryTip(false)
            return
        }
        adapter?.onSetAsPrimaryPage(true)

        tryRefreshAndShowTip(loginStateChanged)
    }


    protected fun tryRefreshAndShowTip(loginStateChanged: Boolean) {
        val needCheckTip: Boolean
        // After a login change with data on screen and network on, the login handler replaces the
        // refresh and the tip check uses false.
        if (loginStateChanged && getData() != null && !hasNoData() && isNetworkOn) {
            onLoginStatusChanged()
            needCheckTip = false
        } else {
            // The tip is checked fully only when tryRefresh returns true.
            needCheckTip = tryRefresh()
        }

        if (needCheckTip) {
            checkCategoryTip()
        } else {
            checkCategoryTip(false)
        }
    }

    protected var hideNotifyTask: Runnable = Runnable {
        doHideNotify(notifyAction)
    }

    /**
     * stop refresh cell hold
     */
    private fun stopHideStickHold() {
        // -1 means no hold decoration is attached; position and offset are reset only when a
        // RecyclerView exists.
        if (mHideStickPosition != -1) {
            TLog.d("FeedCommonFuncFragment2", "stopHideStickHold")
            val rv = getRecyclerView()
            if (rv != null) {
                rv.removeItemDecoration(mHoldDecoration)
                mHideStickPosition = -1
                mHideStickOffset = 0
                rv.invalidateItemDecorations()
            }
        }
    }

    override fun removeNotifyTask() {
        handler.removeCallbacks(hideNotifyTask)
    }

    protected fun tryRefreshTheme() {
        val activity = activity
        if (activity == null || !isViewValid) {
            return
        }
        val night = NightModeManager.isNightMode()
        // Theme work runs only when the night mode differs from the last applied value.
        if (isNightMode != night) {
            isNightMode = night
            val res = activity.resources
            onDayNightThemeChanged(res, night)
        }
    }

    protected open fun onDayNightThemeChanged(res: Resources, isNightMode: Boolean) {
        // The UI mode comes from NightModeManager, not from the isNightMode argument.
        updateConfig(activity, if (NightModeManager.isNightMode()) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
        pullToRefreshRecyclerView?.loadingLayoutProxy?.setTextColor(res.getColor(R.color.ssxinzi3))

        pullToRefreshRecyclerView?.loadingLayoutProxy?.setTheme(isNightMode)

        expendViewManager.noNetViewNightModeChanged()
        expendViewManager.noDataViewNightModeChanged()
        expendViewManager.notifyViewNightModeChanged()

        // footer and pullToLoadFooter are lateinit; calling this before they are set throws.
        footer.setLoadingTextColor(res.getColor(R.color.list_foot_loading))
        pullToLoadFooter.refreshTheme(res)

        mFeedDispatcher?.onNightModeChanged(isNightMode)
    }

    inner class ResultFooter(context: Context, parent: ViewGroup, contentResId: Int) : FeedListFooter(context, parent, contentResId) {
        override fun loadMore() {
            this@FeedCommonFuncFragment2.onLoadMoreClick()
        }
    }

    private fun updateConfig(activity: Activity?, uiMode: Int) {
        if (activity == null){
            return
        }
        val config = activity.applicationContext.resources.configuration
        val newConfig = Configuration(config)
        // Clear only the night bits first so the OR keeps every other uiMode flag; e.g. a night
        // value with UI_MODE_NIGHT_YES becomes one with UI_MODE_NIGHT_NO when uiMode is NO.
        newConfig.uiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
        newConfig.uiMode = newConfig.uiMode or uiMode
        // This writes to the application context's resources, so it affects more than this
        // fragment's activity.
        activity.applicationContext.resources.updateConfiguration(newConfig, null)
    }

    protected open fun initDockerListContext(context: Context?) {
        dockerListContext = DockerListContext(context, this)
        dockerListContext.categoryName = categoryName
        dockerListContext.listType = 1
        dockerListContext.impressionManager = mImpressionManager
        dockerListContext.shareCategoryName  = mCategoryName
        dockerListContext.shareEnterFrom  = ""
    }

    override fun onItemClick(pos: Int, dockerItem: IDockerItem) {
        // Items that are not CellRef are ignored.
        if (dockerItem !is CellRef) {
            return
        }
        mFeedDispatcher?.onItemClick(pos,dockerItem)
    }

    protected open fun handleDislikeDirect(showTips: Boolean) {
        // Falls back to storedActivity when the fragment is no longer attached to an activity.
        var activity: Activity? = activity
        if (activity == null) {
            activity = storedActivity
        }
        if (activity == null) {
            TLog.i("FeedCommonFuncFragment2", " handleDislikeDirect , activity is null ")
            return
        }
        // true marks a direct dislike; anchor and callback are passed only on the dialog path.
        mFeedDispatcher?.handleDislikeClick(activity, true, showTips, listViewYRange, null, null)
    }

    protected open fun handleDislikeWithDialog(anchor: View, itemRef: CellRef?, callback: DislikeDialogCallback) {
        var activity: Activity? = activity
        if (activity == null) {
            activity = storedActivity
        }
        if (activity == null) {
            TLog.i("FeedCommonFuncFragment2", " handleDislikeWithDialog , activity is null ")
            return
        }
        // When mFeedDispatcher is null, nothing happens.
        mFeedDispatcher?.handleDislikeClick(activity, false, false, listViewYRange, anchor, callback)
    }

    override fun handleDockerPopIconClick(anchor: View, itemRef: CellRef?, position: Int,
                                          skipPopupDialog: Boolean, callback: DislikeDialogCallback) {

        // With the new dislike style, any placeholder still shown is closed with a report before a
        // new dialog opens.
        if (TTFeedSettingsManager.getInstance().newDislikeShow){
            dislikeClose(true)
        }

        storedPendingItem = itemRef
        // Cancels a scheduled hide of the notify view while the dislike dialog is in progress.
        handler.removeCallbacks(hideNotifyTask)
        handleDislikeWithDialog(anchor, itemRef, callback)
    }

    override fun showDislikeNew(ref: CellRef?, showTips: Boolean, dislikeResultCallback: IDislikeResultCallback) {
        if (adapter != null) {
            if (showTips) {
                playDislikeSound()
                showDislikeNotify(this.storedPendingItem)
            }
            isRefreshFromDislike = containsHasMoreRefreshCell()
            // The index is read before any removal, so the placeholder can take the disliked
            // item's slot.
            val index = getData()?.indexOf(this.storedPendingItem)?:return
            // A questionnaire cell right after the disliked item is removed with it and kept in
            // mQuestionnaireItem so dislikeCancel can put it back.
            if (index + 1 < getData()!!.size) {
                mQuestionnaireItem = getData()?.get(index + 1)
                if (FeedListUtil.isQuestionnaire(mQuestionnaireItem)) {
                    mQuestionnaireItem?.let { removeCellRef(it) }
                }
            }

            // Removing the item before inserting the placeholder at the same index keeps the
            // positions of the other cells unchanged.
            this.storedPendingItem?.let { removeCellRef(it) }
            mDislikeResultCallback = dislikeResultCallback
            val jsonObject = JSONObject()
            // placeholder cell shown in place of the disliked item
            mDislikeItem = CellManager.parseCell(600, jsonObject, categoryName,
                    this.storedPendingItem?.behotTime?:return, null)
            mDislikeItem?.hideBottomDivider = this.storedPendingItem?.hideBottomDivider?:return
            mDislikeItem?.hideBottomPadding = this.storedPendingItem?.hideBottomPadding?:return
            mDislikeItem?.let { addCellRef(index, it) }
            refreshList()
            // Set only after the placeholder has been inserted and the list refreshed.
            mIsDislikeShowing = true
        }
    }

    override fun dislikeCancel() {
        if (storedPendingItem == null || mDislikeItem == null) {
            return
        }
        // The placeholder's current index is where the original returns; a removed questionnaire
        // goes at index + 1.
        val index = adapter?.getItemIndex(mDislikeItem)?:return
        mDislikeItem?.let { removeCellRef(it) }
        storedPendingItem?.let { addCellRef(index, it) }
        // Clears the dislike mark so the restored cell is shown as a normal item.
        storedPendingItem?.dislike = false
        if (FeedListUtil.isQuestionnaire(mQuestionnaireItem)) {
            mQuestionnaireItem?.let {
                addCellRef(index+1,it)
                mQuestionnaireItem = null
            }
        }
        refreshList()
        mCancelPosition = index
        mDislikeItem = null
        updatePendingItem(null)
    }

    override fun dislikeClose(isNeedReport: Boolean) {
        if (mDislikeItem != null) {
            // If the adapter no longer holds the placeholder, this returns and leaves mDislikeItem
            // and mQuestionnaireItem set.
            val index = adapter?.getItemIndex(mDislikeItem)?:return
            mDislikeItem?.let { removeCellRef(it) }
            if (isNeedReport) {
                DislikeResultHelper.onDislikeClose(context, mDislikeResultCallback)
            }
            refreshList()
            mDislikeItem = null
            mQuestionnaireItem = null
        }
    }


    override fun getDislikeResultCallback(): IDislikeResultCallback? {
        return this.mDislikeResultCallback
    }


    override fun getDislikeItem(): CellRef? {
        return mDislikeItem
    }

    protected fun doHideNotify() {
        doHideNotify(0)
    }
}
