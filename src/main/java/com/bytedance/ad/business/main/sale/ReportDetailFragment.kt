/*
 * Shows a sales summary made of three new-item counts, a pie chart drawn through SaleChartHelper,
 * and a horizontal stage chart with its count and update time. Data comes in through setSaleInfo,
 * which may be called before or after the view exists. The viewCreated flag decides whether to
 * render at once, and onViewCreated renders whatever was stored earlier. pageType, read from the
 * arguments in onCreate, picks the parameters the two "all" links send. Those links open a
 * mini-app page for logged-in users and a native route otherwise.
 */
package com.bytedance.ad.business.main.sale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.FragmentReportDetailBinding
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.main.entity.OpportunityStatistics
import com.bytedance.ad.business.main.entity.SaleInfoEntity
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.thirdpart.littleapp.LittleAppHelper
import com.bytedance.ad.widget.HorizontalChartView
import com.bytedance.ad.widget.tips.TipsPopup
import com.alibaba.android.arouter.launcher.ARouter
import com.tt.miniapphost.MiniAppHostManager
import java.util.Date

class ReportDetailFragment : AppBaseFragment() {
    /**
     * Set to true only in onViewCreated; setSaleInfo checks it so it never touches binding or
     * chartHelper before they are initialized.
     */
    private var viewCreated = false
    private lateinit var binding: FragmentReportDetailBinding
    private lateinit var chartHelper: SaleChartHelper
    /**
     * Null means no data, and refreshViews then shows zero placeholders stamped with the current
     * time.
     */
    private var saleInfo: SaleInfoEntity? = null
    private var pageType = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val bundle = arguments
            // Bundle.getInt returns 0 when the key is absent, so pageType becomes 0 in that case
            // and the links take their non-1 branch.
            pageType = bundle!!.getInt("page_type_key")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentReportDetailBinding.inflate(inflater, container, false)
        val rootView = binding.root

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // Must be created before the refreshViews call at the end of this method, which calls
        // chartHelper.update.
        chartHelper = SaleChartHelper(binding.pieChart, context)

        binding.layoutClueHeader.tvTitle.setText(R.string.sale_clue_status)
        // The title and the tips icon share one listener, and the popup opens below the icon with
        // a 5dp vertical offset.
        val bubbleClickListener = View.OnClickListener {
            TipsPopup.create(context, "线索量为所选时间内新增的所有线索，每个状态比例为所选时间内当前状态线索数/总线索数")
                    .showAsDropDown(binding.layoutClueHeader.tipsIcon, 0, ScreenUtils.dpToPx(5))
        }
        binding.layoutClueHeader.tvTitle.setOnClickListener(bubbleClickListener)
        binding.layoutClueHeader.tipsIcon.setOnClickListener(bubbleClickListener)
        binding.layoutClueHeader.tvAll.setOnClickListener {
            EventTracker.newEvent("flyfish_app_sales_lead_state_all_click").send()
            val accountHelper = AccountHelper.getInstance()
            if (accountHelper.isLogin) {
                val params = HashMap<String, String>()
                var team = "team_salepage"
                var status = "201008"
                // When pageType is 1, the status and team values change, and the current user's
                // ttUserId and name are added as owner filters; otherwise params stays empty.
                if (pageType == 1){
                    team = "personal_salepage"
                    status = "201010"
                    val accountHelper = AccountHelper.getInstance()
                    val accountEntity = accountHelper.userInfo
                    params["clue_owner"] = accountEntity.ttUserId
                    params["clue_onwer_name"] = accountEntity.name
                }
                val url = LittleAppHelper.instance.buildUrl("pages/clue/index/index", status,
                        team,
                        "clue_all", params)
                MiniAppHostManager.getInstance().navigate(url)
            }else{
                // Example: pageType 1 gives fromHomeType 4; any other value gives 3.
                val fromHomeType = if (pageType == 1) 4 else 3
                ARouter.getInstance().build("/sale/clue/list").withInt("fromHomeType", fromHomeType).navigation(context)
            }

        }

        // Stays hidden until updateStatistics receives non-null statistics.
        binding.horizontalChart.setVisibility(View.GONE)
        val chartOnClickListener = View.OnClickListener {
            TipsPopup.create(context, "商机数量为所选时间内新增的所有商机，每个阶段比例为所选时间内当前阶段商机数量/总商机数量")
                    .showAsDropDown(binding.layoutBusinessHeader.tipsIcon, 0, ScreenUtils.dpToPx(5))
        }
        binding.layoutBusinessHeader.tvTitle.setText(R.string.sale_business_progress)
        binding.layoutBusinessHeader.tvTitle.setOnClickListener(chartOnClickListener)
        binding.layoutBusinessHeader.tipsIcon.setOnClickListener(chartOnClickListener)

        // Mirrors the clue link, but the owner filter uses crmUserID instead of ttUserId, and the
        // not-logged-in route carries no extra value.
        binding.layoutBusinessHeader.tvAll.setOnClickListener {
            EventTracker.newEvent("flyfish_app_sales_opportunity_state_all_click").send()
            val accountHelper = AccountHelper.getInstance()
            if (accountHelper.isLogin) {
                val params = HashMap<String, String>()
                var team = "team_salepage"
                var status = "201008"
                if (pageType == 1){
                    team = "personal_salepage"
                    status = "201010"
                    val accountHelper = AccountHelper.getInstance()
                    val accountEntity = accountHelper.userInfo
                    params["owner_id"] = accountEntity.crmUserID
                    params["owner_name"] = accountEntity.name
                }
                val url = LittleAppHelper.instance.buildUrl("pages/opportunity/index/index", status,
                         team,
                        "step_all", params)
                MiniAppHostManager.getInstance().navigate(url)
            }else{
                ARouter.getInstance().build("/sale/opportunity/list").navigation(context)
            }
        }

        // Runs last so that a saleInfo stored before the view existed is rendered once all the
        // views are ready.
        refreshViews()
    }

    /**
     * Only drops the data and does not redraw, so the views keep their old values until the next
     * refreshViews; hasSaleInfo returns false afterwards.
     */
    fun clearSaleInfo() {
        saleInfo = null
    }

    /**
     * Before the view is created this only stores the value, and onViewCreated renders it later;
     * passing null shows the placeholder state.
     */
    fun setSaleInfo(saleInfo: SaleInfoEntity?) {
        this.saleInfo = saleInfo
        if (viewCreated) {
            refreshViews()
        }
    }

    /**
     * With no saleInfo, the pie chart gets null data and a total of 0, the time is the current
     * clock formatted as "HH:mm" (for example 14:05), and the statistics area falls back to its
     * default.
     */
    private fun refreshViews() {
        saleInfo?.let { saleInfo ->
            binding.tvNewCustomerCount.setText(saleInfo.newCustomerCount.toString())
            binding.tvNewClueCount.setText(saleInfo.newClueCount.toString())
            binding.tvNewBusinessCount.setText(saleInfo.newBusinessCount.toString())
            chartHelper.update(saleInfo.chartData, saleInfo.newClueCount, saleInfo.updateTime)
            updateStatistics(saleInfo.updateTime, saleInfo.statistics)
        } ?: run {
            val defaultUpdateTime = DateUtils.formatDate(Date(), "HH:mm")
            chartHelper.update(null, 0, defaultUpdateTime)
            showDefaultStatistics(defaultUpdateTime)
        }
    }

    /**
     * For non-null statistics, this shows the stage chart, the count and the time, sets 12dp
     * vertical padding, and maps each stage to a ChartEntry in list order before returning early;
     * null statistics fall through to the default state.
     */
    private fun updateStatistics(time: String, statistics: OpportunityStatistics?) {
        statistics?.let {
            binding.businessContainer.setPadding(ScreenUtils.dpToPx(0), ScreenUtils.dpToPx((12)), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx((12)))
            binding.horizontalChart.visibility = View.VISIBLE
            binding.tvBusinessCount.setText(context?.getString(R.string.sale_business_count, it.count.toString()))
            binding.tvBusinessTime.setText(context?.getString(R.string.sale_update_time, time))

            val padding = ScreenUtils.dpToPx(12)
            binding.businessContainer.setPadding(0, padding, 0, padding)

            val stageList = arrayListOf<HorizontalChartView.ChartEntry>()
            it.stageList.forEach {
                stageList.add(HorizontalChartView.ChartEntry(it.name, it.value))
            }
            binding.horizontalChart.setData(stageList)
            return
        }
        showDefaultStatistics(time)
    }

    /**
     * Uses 27dp vertical padding instead of 12dp to make up for the hidden chart, and the count
     * reads 0 while the time is kept.
     */
    private fun showDefaultStatistics(time: String) {
        binding.horizontalChart.visibility = View.GONE
        binding.tvBusinessCount.setText(context?.getString(R.string.sale_business_count, "0"))
        binding.tvBusinessTime.setText(context?.getString(R.string.sale_update_time, time))

        val padding = ScreenUtils.dpToPx(27)
        binding.businessContainer.setPadding(0, padding, 0, padding)
    }

    /**
     * Returns true after setSaleInfo is called with a non-null value, until clearSaleInfo or
     * setSaleInfo(null) runs.
     */
    fun hasSaleInfo(): Boolean {
        return saleInfo != null
    }

    companion object
}
