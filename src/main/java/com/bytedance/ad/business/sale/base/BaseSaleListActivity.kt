/*
 * Base for list screens that pair a SmartRefreshLayout with a RecyclerView and an adapter built by
 * the subclass. initContent wires the refresh layout first, then the RecyclerView with a linear
 * layout manager, then the adapter, so adapter is usable only after initContent has run.
 * Pull-to-refresh calls loadData(3), and the subclass must call finishLoading to end both the load
 * state and the refresh animation. The layout's own load-more is disabled, and the adapter reports
 * load-more to this activity instead.
 */
package com.bytedance.ad.business.sale.base

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.widget.refresh.CustomRefreshHeaderLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class BaseSaleListActivity<E : CommonAdapter>: AppBaseActivity(), CommonAdapter.OnLoadMoreListener {

    lateinit var adapter:E
        /**
         * Only subclasses can replace the adapter; outside code only reads it.
         */
        protected set
    private lateinit var refreshLayout:SmartRefreshLayout
    private lateinit var recyclerView:RecyclerView
    abstract fun findRefreshLayout(): SmartRefreshLayout
    abstract fun findRecyclerView():RecyclerView
    abstract fun createAdapter():E
    override fun initContent(savedInstanceState: Bundle?) {
        refreshLayout = findRefreshLayout()
        // Footer load-more is off; paging goes through the adapter's OnLoadMoreListener instead.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setRefreshHeader(CustomRefreshHeaderLayout(mContext))
        refreshLayout.setEnableHeaderTranslationContent(true)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(3)
            }
        })
        recyclerView = findRecyclerView()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        initAdapter()
    }

    private fun initAdapter(){
        adapter = createAdapter()
        adapter.setLoadMoreListener(this)
        recyclerView.adapter = adapter
    }
    val isRefreshing: Boolean
        get() = refreshLayout.isRefreshing

    fun setRefreshEnabled(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    abstract fun loadData(loadType: Int)

    /** Shows the loading state of the load type (AppBaseActivity.onStateChanged). */
    fun setPage(loadType: Int) {
        onStateChanged(loadType)
    }

    /** Ends the loading state of the load type and a pull-to-refresh under way. */
    fun finishLoading(loadType: Int) {
        onStateReset(loadType)
        onLoadFinished()
    }

    override fun onLoadMore() {

    }
    override fun refresh() {
        super.refresh()
        // Scrolls back only when the first attached child is not adapter position 0, so the
        // refresh header appears above the top of the list.
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) != 0) {
            recyclerView.scrollToPosition(0)
        }
        // autoRefresh plays the header animation and fires the OnRefreshListener set in
        // initContent, which calls loadData.
        refreshLayout.autoRefresh()

    }
    override fun onLoadFinished() {
        super.onLoadFinished()
        // Closes the pull-to-refresh header after the base class has handled the end of loading.
        refreshLayout.finishRefresh()
    }

}
