/*
 * Hosts a pull-to-refresh feed list in a fragment and implements BaseFeedController by delegating
 * to the inner recycler view. Setup runs in lifecycle order. onViewCreated records rootView and
 * finds the pull-to-refresh view; then onActivityCreated stores the activity as context, builds
 * the adapter via initAdapter and attaches it. Scroll events flow from scrollListener into
 * onScrollStateChanged and onScrolled, then on to the adapter's hooks. Most getters return -1 or
 * false while the list view is absent, and refreshList wraps the subclass's doRefreshList between
 * the before and after hooks.
 */
package com.bytedance.android.feedayers.fragment

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.bytedance.android.feedayers.R
import com.bytedance.android.feedayers.adapter.BaseFeedListAdapter2
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.model.FeedConfig
import com.bytedance.android.feedayers.view.FeedPullToRefreshRecyclerView
import com.bytedance.android.feedayers.view.FeedRecyclerView
import com.bytedance.android.gaia.fragment.AbsFragment
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView

import kotlin.jvm.JvmField

abstract class FeedListFragment2<DATA : IDockerItem, ADAPTER : BaseFeedListAdapter2<DATA>> : AbsFragment()
        , BaseFeedController, PullToRefreshAdapterViewBase.OnViewScrollListener, PullToRefreshBase.OnPullEventListener<FeedRecyclerView> {


    protected lateinit var rootView: View
    @JvmField
    protected var adapter: ADAPTER? = null
    protected var pullToRefreshRecyclerView: FeedPullToRefreshRecyclerView? = null
    /**
     * Only replaced when onAttach receives a non-null activity.
     */
    protected var storedActivity: Activity? = null
    protected var storedContext: Context? = null

    /**
     * An overriding layout must still contain pull_to_refresh_recycler_view, since doOnViewCreated
     * looks the list up by that id.
     */
    protected open fun getLayoutId(): Int {
        return R.layout.feed_list
    }


    protected abstract fun getFeedConfig(): FeedConfig

    /**
     * Null until doOnViewCreated finds the pull-to-refresh view, or whenever the layout lacks it;
     * each delegate below then falls back to its default.
     */
    val recyclerView: FeedRecyclerView?
        get() = pullToRefreshRecyclerView?.refreshableView

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        if (activity != null) {
            storedActivity = activity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getContentView(inflater, container)
    }

    protected open fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets rootView before doOnViewCreated runs, so an override of doOnViewCreated that skips
        // the default still finds it set.
        superOnViewCreated(view, savedInstanceState)
        doOnViewCreated(view)
    }

    protected open fun doOnViewCreated(view: View) {
        rootView = view
        pullToRefreshRecyclerView = rootView.findViewById(R.id.pull_to_refresh_recycler_view) as FeedPullToRefreshRecyclerView?
        pullToRefreshRecyclerView?.setScrollingWhileRefreshingEnabled(true)
        pullToRefreshRecyclerView?.setOnScrollListener(scrollListener)
    }

    /**
     * Created during construction, so it already exists when doOnViewCreated registers it.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
            view?.let {
                this@FeedListFragment2.onScrollStateChanged(it, scrollState)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView?.let {
                this@FeedListFragment2.onScrolled(it, dx, dy)
            }
        }
    }

    protected fun superOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view
    }


    override fun isFragmentActive(): Boolean {
        return isActive
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        superOnActivityCreated(savedInstanceState)
        doOnActivityCreated()

    }

    protected fun superOnActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    protected open fun doOnActivityCreated() {
        // Kept so getContext can fall back to this activity when the fragment's own context is
        // null.
        this.storedContext = activity
        adapter = initAdapter(storedContext)
        // If the list view was not found, the adapter is still built but never attached.
        recyclerView?.apply {
            setAdapter(this@FeedListFragment2.adapter)
        }
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun refreshList(index: Int, changed: Boolean): Int {
        beforeRefreshList(changed)
        doRefreshList()
        afterRefreshList(changed)
        return index
    }


    //刷新状态
    protected abstract fun afterRefreshList(changed: Boolean)

    protected abstract fun beforeRefreshList(changed: Boolean)

    protected abstract fun doRefreshList()

    override fun refreshList() {
        refreshList(-1, true)
    }

    override fun notifyDataChange() {
        adapter?.notifyDataSetChanged()
    }

    override fun setSelectionFromTop(position: Int) {
        recyclerView?.setSelectionFromTop(position)
    }

    override fun setSelectionFromTop(position: Int, offset: Int) {
        recyclerView?.setSelectionFromTop(position, offset)
    }

    override fun getHeaderViewsCount(): Int {
        // -1 marks a missing list, distinct from a list with zero headers.
        return recyclerView?.headerViewsCount ?: -1
    }

    override fun feedSmoothScrollToPosition(position: Int) {
        recyclerView?.smoothScrollToPosition(position)
    }

    override fun addHeaderView(v: View) {
        recyclerView?.addHeaderView(v)
    }

    override fun getChildAt(index: Int): View? {
        return recyclerView?.getChildAt(index)
    }

    override fun getChildCount(): Int {
        return recyclerView?.childCount ?: -1
    }

    override fun getTop(): Int {
        return recyclerView?.top ?: -1
    }

    override fun getBottom(): Int {
        return recyclerView?.bottom ?: -1
    }

    override fun getHeight(): Int {
        return recyclerView?.height ?: -1
    }

    override fun getViewTreeObserver(): ViewTreeObserver? {
        return recyclerView?.viewTreeObserver
    }

    override fun getGlobalVisibleRect(r: Rect): Boolean {
        return recyclerView?.getGlobalVisibleRect(r) ?: false
    }

    override fun getFirstVisiblePosition(): Int {
        return recyclerView?.firstVisiblePosition ?: -1
    }

    override fun getLastVisiblePosition(): Int {
        return recyclerView?.lastVisiblePosition ?: -1
    }

    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        return recyclerView?.postDelayed(action, delayMillis) ?: false
    }

    override fun getListContainer(): ViewGroup {
        // Unlike the other delegates, this throws NullPointerException if called before
        // doOnViewCreated has found the view.
        return pullToRefreshRecyclerView!!.refreshableView as ViewGroup
    }

    override fun getLifeCycleOwner(): LifecycleOwner? {
        // Returns null when there is no activity; an activity that is not a LifecycleOwner makes
        // the cast throw ClassCastException.
        return activity as LifecycleOwner?
    }

    override fun getAdapterItemCount(): Int {
        return adapter?.itemCount ?: -1
    }

    override fun getListVisiblePosition(isFirst: Boolean): Int {
        // The inner return exits the function directly, so -1 is reached only when recyclerView is
        // null.
        return recyclerView?.let {
            return if (isFirst) {
                it.firstVisiblePosition
            } else {
                it.lastVisiblePosition
            }
        }?:-1
    }

    override fun showFooterLoading() {
    }

    override fun hideFooter() {
    }


    override fun onViewScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

    }

    override fun onPullEvent(refreshView: PullToRefreshBase<FeedRecyclerView>, state: PullToRefreshBase.State, direction: PullToRefreshBase.Mode) {

    }

    //初始化adapter
    protected abstract fun initAdapter(context: Context?): ADAPTER

    protected abstract fun queryData()
    //滚动状态切换
    protected open fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        adapter?.onListScrollStateChanged(view, scrollState)
    }

    //列表滚动
    protected open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Assumes the list is an ExtendRecyclerView; any other RecyclerView makes this cast throw.
        adapter?.onListScroll(recyclerView as ExtendRecyclerView, dx, dy)
    }

    //点击加载更多
    protected open fun onLoadMoreClick() {
        queryData()
    }

    override fun getContext(): Context? {
        // Prefers the framework context and uses the activity stored in doOnActivityCreated only
        // when that is null.
        return super.getContext() ?: storedContext
    }
}
