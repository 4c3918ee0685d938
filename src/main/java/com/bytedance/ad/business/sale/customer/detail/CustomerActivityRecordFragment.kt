/*
 * Lists a customer's activity records, which may be handed in before or after the view exists.
 * records is the only copy the fragment keeps. onViewCreated binds it once the adapter is built,
 * and setRecords rebinds it only when the fragment is added and the adapter exists. Each resume
 * also sends a tracking event.
 */
package com.bytedance.ad.business.sale.customer.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.customer.detail.adapter.CustomerActivityRecordAdapter
import com.bytedance.ad.business.sale.entity.ActivityRecordEntity
import com.bytedance.ad.thirdpart.tracking.EventTracker

class CustomerActivityRecordFragment : BaseSaleListFragment() {
    private lateinit var adapter: CustomerActivityRecordAdapter
    private var records: List<ActivityRecordEntity>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CustomerActivityRecordAdapter(this)
        binding.recyclerView.adapter = adapter

        refreshAdapter()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_customer_detail_activity").send()
    }

    /**
     * Records set before the adapter is created are only stored; onViewCreated binds them through
     * refreshAdapter.
     */
    fun setRecords(records: List<ActivityRecordEntity>?) {
        this.records = records

        // Checking isInitialized first avoids reading the lateinit adapter before onViewCreated
        // assigns it, which would throw.
        if (isAdded && ::adapter.isInitialized) {
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        adapter.setRecords(records)
    }
}
