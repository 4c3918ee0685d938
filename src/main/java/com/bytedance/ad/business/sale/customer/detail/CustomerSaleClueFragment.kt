/*
 * Shows a customer's sales clues in a list, using a clue configuration read from the logged-in
 * account. In onViewCreated the config is handed to the adapter before any clues. setClues stores
 * the list and pushes it only once the view exists, because the adapter is created there. Clues
 * stored earlier are rendered at the end of onViewCreated.
 */
package com.bytedance.ad.business.sale.customer.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.customer.detail.adapter.CustomerSellClueAdapter
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.thirdpart.tracking.EventTracker

class CustomerSaleClueFragment : BaseSaleListFragment() {

    private lateinit var mAdapter: CustomerSellClueAdapter
    private var clueList: List<ClueEntity>? = null
    /**
     * Read once per view creation from the current user; may be null and is passed to the adapter
     * as-is.
     */
    private var clueConfig: ClueConfigEntity? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = CustomerSellClueAdapter(this)
        binding.recyclerView.adapter = mAdapter

        // 加载线索配置
        loadClueConfig()
        // Runs after loadClueConfig, so the adapter has its config before it receives the stored
        // clues.
        updateAdapter()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_customer_detail_leads").send()
    }

    fun setClues(list: List<ClueEntity>?) {
        clueList = list
        // mAdapter is lateinit and assigned in onViewCreated; earlier calls only store the list
        // for onViewCreated to render.
        if (isViewCreated) {
            updateAdapter()
        }
    }

    /**
     * 加载线索配置
     */
    private fun loadClueConfig() {
        // 从用户信息中获取 ClueConfig
        clueConfig = AccountHelper.getInstance().user.clueConfig
        mAdapter.setConfig(clueConfig)
    }

    fun openClueDetail(id: String) {
        EventTracker.newEvent("flyfish_app_leads_detail_from_customer").send()
        ARouter.getInstance().build("/sale/clue/detail")
            .withString("clueId", id)
            .navigation(context)
    }

    private fun updateAdapter() {
        // Passes the list unchanged, including null.
        mAdapter.setClues(clueList)
    }
}
