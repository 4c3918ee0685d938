/*
 * Displays one opportunity's basic fields: customer, owning company, amount, expected deal date,
 * owner, source clue, and created and updated times. Data can arrive before or after the view
 * exists. setData always stores it, and bindData fills the rows from that stored copy, either
 * right away or from onViewCreated. The customer and clue rows navigate to their detail screens
 * through ARouter, keyed by id. Second-based timestamps are converted to milliseconds before
 * formatting.
 */
package com.bytedance.ad.business.sale.opportunity.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.sale.entity.OpportunityDetailData
import com.bytedance.ad.crm.binding.FragmentOpportunityInfoBinding
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.widget.toast.ToastUtils
import java.util.Date

class OpportunityBasicInfoFragment : AppBaseFragment() {

    /**
     * Stays null until setData is called; while it is null, bindData returns without touching any
     * row.
     */
    private var opportunityData: OpportunityDetailData? = null
    /**
     * Assigned in createContentView; setData relies on isViewCreated so that bindData never reads
     * it before then.
     */
    private lateinit var binding: FragmentOpportunityInfoBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOpportunityInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies data that setData stored before the view existed; with no stored data, nothing
        // is bound.
        bindData()
    }

    override fun onResume() {
        super.onResume()
        EventTracker.newEvent("flyfish_app_opportunity_detail_basic").send()
    }

    /**
     * Binding runs here only once the view is created. Before that, onViewCreated binds the
     * stored data.
     */
    fun setData(data: OpportunityDetailData) {
        opportunityData = data
        if (isViewCreated) {
            bindData()
        }
    }

    private fun bindData() {
        // Captured once per bind, so the click handlers below use this snapshot, not later values
        // of the field.
        val data = opportunityData ?: return
        binding.opportunityBasicInfoCustomer.setJumpContent(data.customerName) {
            // A null or empty customer id shows an error toast instead of navigating to a route
            // without its key.
            if (data.customerId.isNullOrEmpty()) {
                ToastUtils.showToast(context, "参数错误")
            } else {
                EventTracker.newEvent("flyfish_app_customer_detail_from_opportunity").send()
                ARouter.getInstance()
                    .build("/sale/customer/detail")
                    .withString("customerId", data.customerId)
                    .navigation(context)
            }
        }
        binding.opportunityBasicInfoOwnerCompany.setTextContent(data.ownerCompany)
        // The amount is formatted by DataUtils and then gets the currency unit appended as a
        // literal suffix.
        val amountText = "${DataUtils.formatAmount(data.opportunityAmount)}元"
        binding.opportunityBasicInfoAmount.setTextContent(amountText)

        // Timestamps arrive in seconds
        if (!data.expectedDealDate.isNullOrEmpty()) {
            // Seconds become milliseconds for Date, e.g. "1700000000" gives 1700000000000; the
            // string round-trip yields the same Long as the product, and a non-numeric value
            // throws NumberFormatException.
            val expectedDealDate = "${data.expectedDealDate!!.toLong()*1000}".toLong()
            // Date only for the expected deal date; when the field is null or empty, the row keeps
            // whatever it showed before.
            val dateStr = DateUtils.formatDate(Date(expectedDealDate), "yyyy-MM-dd")
            binding.opportunityBasicInfoExpectedTime.setTextContent(dateStr)
        }
        binding.opportunityBasicInfoOwner.setTextContent(data.ownerName)
        binding.opportunityBasicInfoCreateFrom.setJumpContent(data.clueName) {
            if (data.clueId.isNullOrEmpty()) {
                ToastUtils.showToast(context, "参数错误")
            } else {
                EventTracker.newEvent("flyfish_app_leads_detail_from_opportunity").send()
                ARouter.getInstance()
                    .build("/sale/clue/detail")
                    .withString("clueId", data.clueId)
                    .navigation(context)
            }
        }
        // Same seconds-to-milliseconds conversion, but with hours and minutes in the format.
        if (!data.createdAt.isNullOrEmpty()) {
            val createdAt = "${data.createdAt!!.toLong() * 1000}".toLong()
            val dateStr = DateUtils.formatDate(Date(createdAt), "yyyy-MM-dd HH:mm")
            binding.opportunityBasicInfoCreateAt.setTextContent(dateStr)
        }
        if (!data.updatedAt.isNullOrEmpty()) {
            val updatedAt = "${data.updatedAt!!.toLong() * 1000}".toLong()
            val dateStr = DateUtils.formatDate(Date(updatedAt), "yyyy-MM-dd HH:mm")
            binding.opportunityBasicInfoUpdateAt.setTextContent(dateStr)
        }
    }
}
