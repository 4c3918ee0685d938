/*
 * Lists a customer's follow-up records and asks for confirmation before one is deleted.
 * followInfos is stored first and bound when the adapter exists, either in onViewCreated or
 * directly in setFollowInfos. The delete itself runs in the hosting activity, which must be a
 * CustomerDetailActivity for the cast in the confirm handler to succeed.
 */
package com.bytedance.ad.business.sale.customer.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.sale.base.BaseSaleListFragment
import com.bytedance.ad.business.sale.customer.detail.adapter.CustomerGeneralInfoAdapter
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.dialog.CommonDialog

class CustomerGeneralInfoFragment : BaseSaleListFragment() {
    private lateinit var mAdapter: CustomerGeneralInfoAdapter
    private var followInfos: List<FollowInfo>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = CustomerGeneralInfoAdapter(this)
        binding.recyclerView.adapter = mAdapter

        // A null followInfos leaves the new adapter untouched.
        followInfos?.let {
            refreshAdapter()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_customer_detail_general").send()
    }

    fun setFollowInfos(followInfos: List<FollowInfo>?) {
        this.followInfos = followInfos

        if (isAdded && ::mAdapter.isInitialized) {
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        mAdapter.setFollowRecords(followInfos)
    }

    fun confirmDeleteFollow(followId: String?) {
        // A null id returns at once, without building a dialog.
        if (followId == null) return

        CommonDialog.Builder(requireActivity())
                .setMessage("确认删除该跟进记录？")
                .setOkButton("删除", object : CommonDialog.DialogClickListener {
                    // The id is captured from the call, so the record deleted is the one the
                    // dialog was built for.
                    override fun onClick(dialog: CommonDialog) {
                        requireActivity().let {
                            (it as CustomerDetailActivity).deleteFollow(followId)
                        }
                        dialog.dismiss()
                    }
                })
                .setCancelButton("取消", DismissListener)
                .build()
    }

    /**
     * One shared listener for cancel buttons that only closes the dialog it is given.
     */
    object DismissListener : CommonDialog.DialogClickListener {
        override fun onClick(dialog: CommonDialog) {
            dialog.dismiss()
        }
    }
}
