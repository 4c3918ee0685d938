/*
 * Lists a customer's call records in a fragment built on BaseVideoPlayFragment, whose adapter also
 * receives the recycler view. Records given before the view exists are kept in callRecords and
 * pushed into the adapter by onViewCreated. Later ones go straight to the adapter once it exists.
 * Each resume sends a tracking event.
 */
package com.bytedance.ad.business.sale.customer.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseVideoPlayFragment
import com.bytedance.ad.business.sale.customer.detail.adapter.DetailCallRecordAdapter
import com.bytedance.ad.business.sale.entity.CallRecordEntity
import com.bytedance.ad.thirdpart.tracking.EventTracker

class CustomerCallRecordFragment : BaseVideoPlayFragment() {
    private lateinit var adapter: DetailCallRecordAdapter
    private var callRecords: List<CallRecordEntity>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = DetailCallRecordAdapter(this, binding.recyclerView)
        binding.recyclerView.adapter = adapter

        // Skipped when no records have arrived yet.
        callRecords?.let {
            adapter.setCallRecords(it)
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_customer_detail_call_record").send()
    }

    fun setCallRecords(data: List<CallRecordEntity>) {
        this.callRecords = data
        if (isAdded && ::adapter.isInitialized) {
            adapter.setCallRecords(data)
        }
    }
}
