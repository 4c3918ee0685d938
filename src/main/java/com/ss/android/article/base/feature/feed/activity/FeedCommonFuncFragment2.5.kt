package com.ss.android.article.base.feature.feed.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.bytedance.android.feedayers.fragment.FeedListFragment2
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.query.feed.callback.FeedQueryCallback
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.article.common.model.feed.NotifyContent
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.pinterface.feed.MainContext
import com.bytedance.article.common.pinterface.other.IMainTabFragment
import com.bytedance.article.common.ui.FeedListFooter
import com.bytedance.article.feed.data.FeedQueryParams
import com.bytedance.article.feed.query.model.TTFeedResponseParams
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService
import com.bytedance.services.feed.api.DislikeController
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListener
import com.ss.android.article.base.feature.feed.adapter.FeedCommonFuncListAdapter2
import com.ss.android.article.base.feature.feed.docker.FeedController
import com.ss.android.article.base.feature.feed.docker.FeedDispatcher
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IDislikePopIconController
import com.ss.android.article.base.feature.feed.docker.contextcontroller.IFeedListImpressionController
import com.ss.android.article.base.feature.feed.helper.FeedOptimizeHelper
import com.ss.android.article.base.feature.feed.view.PullToJumpListFooter
import com.ss.android.article.base.ui.multidigg.OnMultiDiggChangeListener
import com.ss.android.article.base.utils.JsonBuilder
import com.ss.android.article.ttfeed.R
import kotlin.jvm.JvmField
import org.json.JSONObject

abstract class FeedCommonFuncFragment2<ADAPTER : FeedCommonFuncListAdapter2?> : FeedListFragment2<CellRef, ADAPTER>(), IDislikePopIconController, DislikeController, FeedController, PullToRefreshBase.OnRefreshListener2<FeedRecyclerView>, PullToRefreshBase.StatisticsListener, OverScrollListener, IMainTabFragment, IFeedListImpressionController, OnMultiDiggChangeListener, WeakHandler.IHandler {
	protected lateinit var model: FeedCommonViewModel
	protected lateinit var footer: ResultFooter
	@JvmField
	protected var mCategoryName: String? = null
	@JvmField
	protected var mFeedDispatcher: FeedDispatcher? = null
	@JvmField
	protected var mFeedOptimizeHelper: FeedOptimizeHelper? = null
	@JvmField
	protected var mForce = false
	@JvmField
	protected var mInitialized = false
	@JvmField
	protected var mIsSmoothScrolling = false
	@JvmField
	protected var mSectionHeight = 0
	@JvmField
	protected var mShowBlueStripe = true
	@JvmField
	protected var mReferType = 1
	@JvmField
	protected var mUserId : Long = -1

	private var handler: WeakHandler  = WeakHandler(Looper.getMainLooper(), this)
	protected lateinit var pullToLoadFooter: PullToJumpListFooter

	inner class ResultFooter(context: Context, parent: ViewGroup, contentResId: Int) : FeedListFooter(context, parent, contentResId) {
		override fun loadMore() = onLoadMoreClick()
	}

	protected fun onScrollBottom(force: Boolean, preLoad: Boolean) {
		if (isLoading()) return
		if (isDataEmpty()) {
			return
		}
		// Footer hides only when neither network nor local data has more.
		if (!this.getListData().mHasMore && !this.getListData().mLocalHasMore) {
			this.getFooter().hide()
		} else {
			// The special pull-up footer replaces normal load-more, so nothing is loaded here.
			if (showSpecialPullUp()) {
				this.getFooter().hide()
				this.pullToLoadFooter.initView()
				return
			}
			this.pullToLoadFooter.destroy()
			if (isNetworkOn()) {
				// A real scroll to the bottom always loads from network. A preload only does so
				// when the helper enables it. Otherwise it falls through to the dispatcher.
				if (!preLoad) {
					this.loadMoreFromNet(preLoad)
					return
				}

				if(mFeedOptimizeHelper?.feedPreLoadEnable() == true) {
					this.loadMoreFromNet(preLoad)
					return
				}
			}

			// Offline with local data left: warn the user, then still let the dispatcher page
			// through local data.
			if (!isNetworkOn()) {
				if (this.getListData().mLocalHasMore) {
					model.getNotifyObservable().set(NotifyContent.from(getString(R.string.network_unavailable)))
				}
			}

			mFeedDispatcher?.onScrollBottom(force)
		}
	}

	protected fun loadMoreFromNet(preLoad: Boolean) {
		if (this.getListData().mHasMore) {
			if (this.isActive()) {
				this.doLoadMoreFromNet(preLoad)
			}
		} else {
			// Posted on the main-looper handler so the footer text changes on the UI thread.
			handler.post(object : Runnable {
				override fun run() {
					getFooter().showText(R.string.no_more_content)
				}
			})
		}
	}

	protected fun doLoadMoreFromNet(preLoad: Boolean) {
		val s = if (preLoad) "pre_load_more" else "load_more"
		val params = FeedQueryParams.loadMore(LOAD_MORE_FROM_AUTO, s, false, this.mForce, preLoad)
		model.retryLoadMore(params)
	}

	fun queryRecommendCard(position: Int, queryParams: FeedQueryParams, callback: FeedQueryCallback<TTFeedResponseParams>) {
		var pos = position
		// Position 0 means: use the last completely visible item
		if (pos == 0) {
			val layoutManager = this.getRecyclerView()?.getLayoutManager()
			if (layoutManager is LinearLayoutManager) {
				pos = (this.getRecyclerView()!!.getLayoutManager() as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
			}
		}

		if (pos > 0) {
			model.queryRecommendCard(pos, queryParams, callback)
		}
	}

	fun insertRecommendCard(position: Int, response: TTFeedResponseParams, increaseRank: Boolean): Boolean {
		var pos = position
		if (pos == 0) {
			val layoutManager = this.getRecyclerView()?.getLayoutManager()
			if (layoutManager is LinearLayoutManager) {
				pos = (this.getRecyclerView()!!.getLayoutManager() as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
			}
		}

		return if (pos > 0) {
			model.insertRecommendCard(pos, response, increaseRank)
		} else {
			false
		}
	}

	open fun onQueryNetwork() {
		if (!isViewValid()) {
			return
		}
		val dataEmpty = isDataEmpty()
		// The blue stripe is shown only when there was data before this query.
		mShowBlueStripe = !dataEmpty
		val isPullingRefresh = model.isPullingRefreshObservable().get()
		if (!isPullingRefresh) {
			return
		}
		if (model.isLoading()) {
			val pullRefreshLayout = getPullToRefreshRecyclerView()
			if ((pullRefreshLayout != null) && (!pullRefreshLayout.isRefreshing())
					&& (!dataEmpty)) {
				if (isPrimaryPage()) {
					// Shows the spinner without firing the refresh listener, so no second request
					// starts. Only on the primary page.
					getPullToRefreshRecyclerView()?.setRefreshingWithoutListener()
				}
			}
		}
	}

	fun onBackPressRefresh() {
		onRefreshClick(5)
	}

	protected open fun onRefreshClick(triggerType: Int): Boolean {
		if (!isViewValid() || !mInitialized) {
			TLog.e(TAG, "handleRefreshClick cancel $mInitialized")
			return false
		}
		if (this.model.isLoading()) {
			// While a load runs, trigger types 4 and 10 are remembered as a pending back refresh,
			// not dropped.
			if (triggerType == 4 || triggerType == 10) {
				model.setPendingBackRefresh(true)
			}
		} else {
			// Types 10 and 11 with data present scroll to the bottom instead of refreshing and
			// return false. True is returned only when a refresh was started.
			if (triggerType != 10 && triggerType != 11) {
				model.onClickRefresh()
				return true
			}
			if (getRecyclerView() != null && !this.isDataEmpty()) {
				this.onBackPressRefreshEvent(this.activity as Activity, mCategoryName, triggerType, mReferType, model.getConcernId())
				if (getListData().mHasMore || getListData().mLocalHasMore) {
					this.footer.showLoading()
				}
				smoothScrollToBottom()
			} else {
				model.onClickRefresh()
				return true
			}
		}
		return false
	}

	private fun smoothScrollToBottom() {
		val recyclerView = getRecyclerView()
		if (recyclerView == null || isDataEmpty()) {
			return
		}
		// Index of the last data item, compared against a visible position with headers subtracted
		// so both count data items only.
		val listSize: Int = this.getData()!!.size - 1
		val lastVisiblePosition: Int = recyclerView.getLastVisiblePosition() - recyclerView.getHeaderViewsCount()

		mIsSmoothScrolling = true

		// Far jumps go in two steps. With 50 items and the last visible at index 10, 49 - 10 = 39
		// > 6, so the list first jumps to index 44 and only the last few rows are scrolled
		// smoothly.
		if (listSize - lastVisiblePosition > FEED_LARGE_SCROLL_DELTA) {
			// Jump close to the end first, then scroll the rest smoothly
			this.feedSetSelectionFromTop(this.getData()!!.size - FEED_LARGE_SCROLL_DELTA, 0)
			// Posted so the smooth scroll starts after the jump has been laid out.
			recyclerView.post {
				// Target is the last adapter position: data size plus header and footer views,
				// minus one.
				recyclerView.smoothScrollToPositionFromTopWithSpeed(this.getData()!!.size + recyclerView.getHeaderViewsCount() + recyclerView.getFooterViewsCount() - 1, 4.0f)
			}
		} else {
			recyclerView.smoothScrollToPositionFromTopWithSpeed(this.getData()!!.size + recyclerView.getHeaderViewsCount() + recyclerView.getFooterViewsCount() - 1, 4.0f)
		}
	}

	protected fun feedSetSelectionFromTop(index: Int) {
		this.feedSetSelectionFromTop(index, mSectionHeight)
	}

	protected fun feedSetSelectionFromTop(index: Int, offset: Int) {
		if (adapter == null || index < 0 || index >= this.getData()!!.size) {
			return
		}
		val recyclerView = getRecyclerView()
		if (recyclerView != null) {
			// Data index is shifted by the header count to get the list position.
			val sel: Int = index + recyclerView.getHeaderViewsCount()
			val first = recyclerView.getFirstVisiblePosition()
			val last = recyclerView.getLastVisiblePosition()

			// No jump when the row is already on screen or lies past the end of the list.
			if (sel >= first && (sel <= last || sel >= recyclerView.getCount())) {
				return
			}
			TLog.i(TAG, " FeedCommonFuncFragment2 feedSetSelectionFromTop, pos: $sel, offset: $offset")
			TLog.i(TAG, "ListData index: ${this.getArticleListDataFromAppData().mIndex}, header count: ${recyclerView.getHeaderViewsCount()}")
			recyclerView.setSelectionFromTop(sel, offset)
		}
	}

	protected fun checkLoginStatus(): Boolean {

		val iAccountService = ServiceManager.getService(IAccountService::class.java)
		val isLogin: Boolean
		val userId: Long
		if (iAccountService != null) {
			isLogin = iAccountService.getSpipeData().isLogin()
			userId = iAccountService.getSpipeData().getUserId()
		} else {
			isLogin = false
			userId = 0
			TLog.e(TAG, "iAccountService == null")
		}
		// Returns true only when the account changed: a login with a different user id, or a
		// logout after a positive id. mUserId -1 means no logged-in user. A missing account
		// service counts as logged out.
		if (isLogin) {
			if (mUserId != userId) {
				mUserId = userId
				return true
			}
		} else if (mUserId > 0) {
			mUserId = -1
			return true
		}
		return false
	}

	override fun removeCellRef(cellRef: CellRef) {
		getData()?.remove(cellRef)
	}

	override fun addCellRef(cellRef: CellRef) {
		getData()?.add(cellRef)
	}

	override fun changeCellRef(fromCellRef: CellRef, toCellRef: CellRef, isCancel: Boolean) {
		// In-place replace: the new cell goes in at the old index, pushing the old cell to index +
		// 1, which is then removed. Does nothing if the old cell is absent.
		val index: Int = this.getData()!!.indexOf(fromCellRef)
		if (index >= 0) {
			getData()?.add(index, toCellRef)
			getData()?.removeAt(index + 1)
		}
	}

	override fun addCellRef(position: Int, cellRef: CellRef) {
		if (position >= 0) {
			getData()?.add(position, cellRef)
		}
	}

	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)

		val pullRefreshView = getPullToRefreshRecyclerView()
		// A refresh spinner restored from saved state has no request behind it, so it is closed.
		if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
			pullRefreshView.onRefreshComplete()
		}
	}

	protected open fun makeImpressionGroup(): ImpressionGroup {
		return object : ImpressionGroup() {
			override fun getKeyName(): String? {
				// Refer type 1 keys by impression key name, any other type by concern id.
				return if (mReferType == 1) this@FeedCommonFuncFragment2.getImpressionKeyName() else this@FeedCommonFuncFragment2.getModel().getConcernId().toString()
			}

			override fun getListType(): Int {
				return 1
			}

			override fun getExtra(): JSONObject {
				val jsonBuilder: JsonBuilder = JsonBuilder().put("refer", mReferType)
				// As written, refer type 1 adds concern_id (only when positive), and other refer
				// types add category_id.
				if (mReferType == 1) {
					val mConcernId: Long = this@FeedCommonFuncFragment2.getModel().getConcernId()
					if (mConcernId > 0) {
						jsonBuilder.put("concern_id", mConcernId.toString())
					}
				} else if (!StringUtils.isEmpty(mCategoryName)) {
					jsonBuilder.put("category_id", mCategoryName)
				}
				return jsonBuilder.create()
			}
		}
	}

	override fun isPrimaryPage(): Boolean {
		val activity: FragmentActivity? = getActivity()
		// Hosts that are not a MainContext are always treated as the primary page.
		return if (activity is MainContext) (activity as MainContext).isPrimaryPage(this) else true
	}

	protected open fun shouldAutoRefresh(lastFirstResume: Boolean): Boolean {
		return !model.isLoading() && getData() != null && !hasNoData() && getActivity() is MainContext && isNetworkOn()
	}

	protected open fun doAutoRefresh() {
		val params = FeedQueryParams.pullRefresh(4, null, 0)
		// Auto refresh is not a forced request.
		params.mForceRequest = false
		this.requestPullingToRefresh(params)
	}

	protected open fun addDataCache(listDataCache: ArticleListData) {
		// The list data is copied first, then the shown items are replaced wholesale by the cache
		// contents.
		this.getListData().copyList(listDataCache)
		this.getData()?.clear()
		this.getData()?.addAll(listDataCache.mData)
	}

	companion object {
		private const val TAG = "FeedCommonFuncFragment2"
		/**
		 * Item count from the end within which the scroll to bottom stays fully smooth.
		 */
		private const val FEED_LARGE_SCROLL_DELTA = 6
		@JvmField
		protected val LOAD_MORE_FROM_AUTO = 0
		@JvmField
		protected var spipeData: SpipeDataService? = null
	}

}
