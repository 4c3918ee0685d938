/*
 * Shows an opportunity's call records in a vertical list, using the binding supplied by
 * BaseVideoPlayFragment. Records may be delivered before the view is built. setCallRecords stores
 * them in callRecords, and onViewCreated hands them to the adapter once it exists. After that, new
 * records go straight to the adapter. onResume sends a tracking event each time the screen
 * resumes.
 */
package com.bytedance.ad.business.sale.opportunity.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseVideoPlayFragment
import com.bytedance.ad.business.sale.entity.CallRecordEntity
import com.bytedance.ad.business.sale.opportunity.detail.adapter.CallRecordAdapter
import com.bytedance.ad.thirdpart.tracking.EventTracker

class OpportunityCallRecordFragment : BaseVideoPlayFragment() {

    private lateinit var adapter: CallRecordAdapter
    /**
     * Holds the most recent records so they survive until the adapter is created.
     */
    private var callRecords: List<CallRecordEntity>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives both this fragment and the recycler view it is attached to.
        adapter = CallRecordAdapter(this, binding.recyclerView)
        binding.recyclerView.adapter = adapter
        // Without stored records, the adapter is left with its initial contents.
        if (callRecords != null) {
            adapter.setRecords(callRecords!!)
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_oppertunity_detail_call_record").send()
    }

    /**
     * If the list adapter has not been created yet, the records are only stored and
     * onViewCreated applies them.
     */
    fun setCallRecords(data: List<CallRecordEntity>) {
        callRecords = data
        // Both checks are needed: the adapter field is lateinit and throws if read before
        // onViewCreated assigns it.
        if (isAdded && ::adapter.isInitialized) {
            adapter.setRecords(callRecords!!)
        }
    }
}
