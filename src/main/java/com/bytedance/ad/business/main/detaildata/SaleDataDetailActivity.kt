/*
 * Shows sales data for a chosen date range as an overview panel, a chart and a per-period list,
 * all filled by a SaleDataPresenter that calls back into the SaleDataView methods here.
 * initContent sets the default range and then calls initViews, which wires pull-to-refresh, tab
 * switching and the date picker. Every request reads the shared dateInterval pair, so a new preset
 * stores its range there before loading. A tab index is reduced to selectedIndex, which the
 * adapter receives both on a tab switch and when new rows arrive.
 */
package com.bytedance.ad.business.main.detaildata

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.crm.binding.ActivitySaleDetailBinding
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.main.detaildata.contract.SaleDataPresenter
import com.bytedance.ad.business.main.detaildata.contract.SaleDataView
import com.bytedance.ad.business.main.entity.OverviewEntity
import com.bytedance.ad.business.main.entity.SaleDetailEntity
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.CustomerRecyclerView
import com.bytedance.ad.widget.dialog.BottomListDialog
import com.bytedance.ad.widget.refresh.CustomRefreshHeaderLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.Calendar
import java.util.Date

/**
 * 销售数据详情
 */
class SaleDataDetailActivity : AppBaseActivity(), SaleDataView {
    /**
     * The lateinit fields are assigned in initContent and initViews; reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySaleDetailBinding
    private lateinit var presenter: SaleDataPresenter
    private lateinit var chartHelper: ChartHelper
    /**
     * Label for the current range, either a word such as 今天 or a range like "03.01-03.07" from
     * formatDateRange.
     */
    private lateinit var dateIntervalDesc: String
    /**
     * Current request range, start first and end second; the refresh listener, loadData and the
     * retry button all read it.
     */
    private lateinit var dateInterval: Pair<Date, Date>
    /**
     * Stays null when the app bar's behavior is not a SaleDataHeaderBehavior, and the layout
     * listener then does nothing.
     */
    private var headerBehavior: SaleDataHeaderBehavior? = null
    private var emptyView: View? = null
    /**
     * Starts at 1, the value switchTab sets for tab 0, matching the default titles set by
     * initViews.
     */
    private var selectedIndex = 1
    private lateinit var adapter: DetailAdapter

    /**
     * 子类实现，添加布局
     */
    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        binding = ActivitySaleDetailBinding.inflate(inflater, rootView, false)
        return binding.root
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("销售数据详情")
        // The presenter is created before initViews so that the listeners set up there have one to
        // call.
        presenter = SaleDataPresenterImpl(this, this)
        EventTracker.newEvent("flyfish_app_enter_sales_data_details_page").send()
        // The range is set before initViews because initViews copies dateIntervalDesc into the
        // date label.
        val endDate = endOfToday
        // The default range passes the end of today and 7 to DateUtils, the same values as the
        // 最近7天 preset.
        val startDate = DateUtils.getFewDaysAgoStartDate(endDate, 7)
        dateInterval = Pair(startDate, endDate)
        dateIntervalDesc = formatDateRange(startDate, endDate)
        initViews()
    }

    private fun initViews() {
        headerBehavior =
            (binding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as? SaleDataHeaderBehavior
        binding.recyclerView.setOnLayoutChangedListener(object :
            CustomerRecyclerView.OnLayoutChangedListener {
            override fun onLayoutChanged() {
                // Copies the mutable property into a local so Kotlin can smart-cast it after the
                // null check.
                val headerBehaviour = headerBehavior
                if (headerBehaviour != null) {
                    val recyclerView = binding.recyclerView
                    headerBehaviour.updateScrollRange(recyclerView)
                }
            }
        })
        binding.tvDateStr.text = dateIntervalDesc
        binding.refreshLayout.a(CustomRefreshHeaderLayout(this))
        binding.refreshLayout.a(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh requests type 3 over the current dateInterval.
                presenter.requestData(3, dateInterval.first, dateInterval.second)
            }
        })
        binding.refreshLayout.e(true)
        binding.refreshLayout.b(false)
        binding.refreshLayout.e()
        binding.dataDetailView.setOnSwitchItemListener(object :
            DataDetailView.OnSwitchItemListener {
            override fun onItemSwitched(index: Int) {
                switchTab(index)
            }
        })
        binding.tvDateStr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDateChoiceDialog()
            }
        })
        chartHelper = ChartHelper(binding.chart, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DetailAdapter()
        binding.recyclerView.adapter = adapter
        // Sets the titles for tab 0, which matches the initial selectedIndex of 1.
        setDefaultTitle()
    }

    private fun loadData(type: Int) {
        // onStateChanged receives the same type code before the request is sent.
        onStateChanged(type)
        val start = dateInterval.first
        val end = dateInterval.second
        presenter.requestData(type, start, end)
    }

    private fun switchTab(index: Int) {
        // Reduces six tab indexes to four metric types: 0 gives 1; 1 or 4 give 2; 2 or 5 give 3;
        // any other index, such as 3, gives 4. Each branch also sends its own tracking event and
        // sets the matching column titles.
        when (index) {
            0 -> {
                EventTracker.newEvent("flyfish_app_sales_data_details_totalspend_click").send()
                selectedIndex = 1
                setDefaultTitle()
            }
            1, 4 -> {
                if (index == 1) {
                    EventTracker.newEvent("flyfish_app_sales_data_details_customercost_click").send()
                } else {
                    EventTracker.newEvent("flyfish_app_sales_data_details_customertotal_click").send()
                }
                selectedIndex = 2
                setTotalTitle()
            }
            2 -> {
                EventTracker.newEvent("flyfish_app_sales_data_details_leadcost_click").send()
                selectedIndex = 3
                setLeadTitle()
            }
            5 -> {
                EventTracker.newEvent("flyfish_app_sales_data_details_leadtotal_click").send()
                selectedIndex = 3
                setLeadTitle()
            }
            else -> {
                EventTracker.newEvent("flyfish_app_sales_data_details_calltotal_click").send()
                selectedIndex = 4
                setCallTitle()
            }
        }
        // The adapter receives the reduced metric type, while the chart receives the raw tab
        // index.
        adapter.setMetricType(selectedIndex)
        chartHelper.showMetric(index)
    }

    private fun setTotalTitle() {
        binding.saleTitleView.apply {
            tvTime.text = "时间"
            tvSecond.visibility = View.VISIBLE
            tvSecond.text = "总消耗"
            tvThird.visibility = View.VISIBLE
            tvThird.text = "商机量"
            tvForth.text = "商机成本"
        }
    }

    private fun setLeadTitle() {
        binding.saleTitleView.apply {
            tvTime.text = "时间"
            tvSecond.visibility = View.VISIBLE
            tvSecond.text = "总消耗"
            tvThird.visibility = View.VISIBLE
            tvThird.text = "线索量"
            tvForth.text = "线索成本"
        }
    }

    private fun setCallTitle() {
        binding.saleTitleView.apply {
            tvTime.text = "时间"
            // The phone-call view hides the second and third columns and keeps only time and call
            // count.
            tvSecond.visibility = View.GONE
            tvThird.visibility = View.GONE
            tvForth.text = "电话拨打量"
        }
    }

    private fun setDefaultTitle() {
        binding.saleTitleView.apply {
            tvTime.text = "时间"
            tvSecond.visibility = View.VISIBLE
            tvSecond.text = "总消耗"
            tvThird.visibility = View.VISIBLE
            tvThird.text = "线索量"
            tvForth.text = "商机量"
        }
    }

    override fun onLoadSuccess() {
        hideEmptyView()
        binding.refreshLayout.b()
    }

    override fun onLoadError() {
        showEmptyView()
    }

    private fun showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and only made visible
        // on later errors.
        if (emptyView == null) {
            emptyView = binding.emptyViewStub.inflate().apply {
                findViewById<TextView>(R.id.btn_refresh).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Retry requests type 4, unlike the type 3 used by refresh and date
                        // changes.
                        loadData(4)
                    }
                })
            }
        } else {
            emptyView?.visibility = View.VISIBLE
        }
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    override fun onHideEmpty() {
        super.onHideEmpty()
        binding.refreshLayout.f()
    }

    override fun onShowEmpty() {
        super.onShowEmpty()
        binding.refreshLayout.b()
    }

    override fun onDataLoaded(list: List<SaleDetailEntity>?) {
        // A null list is ignored and leaves the list and chart unchanged.
        if (list != null) {
            // The adapter receives the rows in reverse order while the chart receives them in the
            // order given; selectedIndex is passed so the rows match the current tab.
            val newList = list.reversed()
            adapter.setData(newList, selectedIndex)
            adapter.notifyDataSetChanged()
            chartHelper.setEntities(list)
        }
    }

    override fun onOverviewLoaded(entity: OverviewEntity) {
        binding.dataDetailView.bindOverview(entity)
    }

    private fun showDateChoiceDialog() {
        // The item positions must match the index cases in selectDatePresetRange.
        val items = ArrayList<String>()
        items.add("今天")
        items.add("昨天")
        items.add("最近7天")
        items.add("最近30天")
        items.add("本月")
        items.add("上月")
        val builder = BottomListDialog.Builder()
        builder.setBottomButtonText("取消")
            .setItems(items, object : BottomListDialog.ItemClickListener {
                override fun itemClick(position: Int) {
                    selectDatePresetRange(position)
                }
            })
        builder.show(this)
    }

    /**
     * 选择预设时间段
     */
    private fun selectDatePresetRange(index: Int) {
        var startDate: Date
        var endDate: Date
        var desc: String
        // Today and yesterday are labeled with a word; the other presets are labeled with a
        // formatted range.
        when (index) {
            0 -> {
                startDate = DateUtils.getTodayZeroPointDate()
                endDate = endOfToday
                EventTracker.newEvent("flyfish_app_sales_data_details_timechoice_today").send()
                desc = "今天"
            }
            1 -> {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, -1)
                // Both bounds come from the same shifted calendar, so the range covers exactly
                // yesterday.
                startDate = DateUtils.dayStart(calendar.time)
                endDate = DateUtils.dayEnd(calendar.time)
                EventTracker.newEvent("flyfish_app_sales_data_details_timechoice_yesterday").send()
                desc = "昨天"
            }
            2 -> {
                endDate = endOfToday
                startDate = DateUtils.getFewDaysAgoStartDate(endDate, 7)
                desc = formatDateRange(startDate, endDate)
                EventTracker.newEvent("flyfish_app_sales_data_details_timechoice_last7days").send()
            }
            3 -> {
                endDate = endOfToday
                startDate = DateUtils.getFewDaysAgoStartDate(endDate, 30)
                desc = formatDateRange(startDate, endDate)
                EventTracker.newEvent("flyfish_app_sales_data_details_timechoice_last30days").send()
            }
            4 -> {
                val calendar = Calendar.getInstance()
                // Moves to the 1st of the current month; the range ends at the end of today.
                calendar.set(Calendar.DATE, 1)
                startDate = DateUtils.dayStart(calendar.time)
                endDate = endOfToday
                desc = formatDateRange(startDate, endDate)
                EventTracker.newEvent("flyfish_app_sales_data_details_timechoice_thismonth").send()
            }
            else -> {
                // Handles position 5, last month. For example, on 15 March: stepping back a month
                // gives 15 Feb, day 1 gives 1 Feb, and in a 28-day February the end is 28 Feb at
                // day end.
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, -1)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startDate = DateUtils.dayStart(calendar.time)
                val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                calendar.set(Calendar.DAY_OF_MONTH, lastDay)
                endDate = DateUtils.dayEnd(calendar.time)
                desc = formatDateRange(startDate, endDate)
                EventTracker.newEvent("flyfish_app_sales_data_details_timechoice_lastmonth").send()
            }
        }
        // The range and label are updated before the delayed load, so loadData reads the new
        // interval.
        dateInterval = Pair(startDate, endDate)
        dateIntervalDesc = desc
        binding.tvDateStr.text = desc
        // The type 3 load runs 100 ms later through the date label's message queue instead of
        // immediately.
        binding.tvDateStr.postDelayed({
            loadData(3)
        }, 100)
    }

    /**
     * Recomputed on every read, so it always uses the current date rather than the date the screen
     * opened.
     */
    private val endOfToday: Date
        get() {
            val today = Date()
            val endOfDay: Date = DateUtils.dayEnd(today)
            return endOfDay
        }

    /**
     * Both dates use the MM.dd pattern with no year; for example, 1 Mar to 7 Mar gives
     * "03.01-03.07".
     */
    private fun formatDateRange(start: Date, end: Date): String {
        val startDateStr = DateUtils.formatDate(start, "MM.dd")
        val endDateStr = DateUtils.formatDate(end, "MM.dd")
        return "$startDateStr-$endDateStr"
    }
}
