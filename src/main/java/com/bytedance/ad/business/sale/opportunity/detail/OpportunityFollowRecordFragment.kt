/*
 * Lists an opportunity's follow-up records and lets the user confirm deleting one. As in the other
 * detail tabs, setFollowRecords stores the list and pushes it to the adapter only once
 * onViewCreated has created the adapter. Deletion does not act here. deleteRecord asks for
 * confirmation, then hands the id to the hosting OpportunityDetailActivity.
 */
package com.bytedance.ad.business.sale.opportunity.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.business.sale.opportunity.detail.adapter.FollowRecordAdapter
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.dialog.CommonDialog

class OpportunityFollowRecordFragment : BaseSaleListFragment() {

    private lateinit var adapter: FollowRecordAdapter
    private var followRecords: List<FollowInfo>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FollowRecordAdapter(this)
        binding.recyclerView.adapter = adapter
        // Passes the stored list even when it is still null, so the adapter must accept null.
        adapter.setRecords(followRecords)
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_oppertunity_detail_follow_records").send()
    }

    fun setFollowRecords(data: List<FollowInfo>) {
        this.followRecords = data
        if (isAdded && ::adapter.isInitialized) {
            adapter.setRecords(this.followRecords)
        }
    }

    fun deleteRecord(recordId: String?) {
        // A record without an id opens no dialog.
        if (recordId == null) {
            return
        }
        // The OK handler casts the host to OpportunityDetailActivity, which throws
        // ClassCastException under any other activity. The dialog closes after the deletion
        // request is made.
        CommonDialog.Builder(requireActivity())
            .setMessage("确认删除该跟进记录？")
            .setOkButton("删除") {
                (activity as OpportunityDetailActivity).deleteFollowRecord(recordId)
                it.dismiss()
            }
            .setCancelButton("取消") { it.dismiss() }
            .build()
    }
}
