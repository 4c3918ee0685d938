/*
 * Shows a customer's opportunities in a RecyclerView, one row per entity, and tells the owning
 * fragment when to show or hide its empty view. Data enters only through setOpportunities, which
 * stores the list, updates the empty view, then asks for a full rebind. getItemCount and the bind
 * path read that same stored list. Each patched method first calls PatchProxy with a companion
 * redirect and, when the result is supported, returns early or returns the proxied value. A row
 * click passes the item's id back to the fragment.
 */
package com.bytedance.ad.business.sale.customer.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSaleRelateOpportunityBinding
import com.bytedance.ad.business.sale.customer.detail.CustomerOpportunityFragment
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.crm.R
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.Date

class CustomerOpportunityAdapter(private val fragment: CustomerOpportunityFragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setOpportunities is called; a null list and an empty list both mean no rows
     * and the empty view.
     */
    private var opportunities: List<OpportunityListEntity>? = null

    override fun onCreateViewHolder(group: ViewGroup, i: Int) = createFollowRecordViewHolder(group, i)

    override fun onBindViewHolder(v: RecyclerView.ViewHolder, i: Int) = bindFollowRecordViewHolder(v as FollowRecordViewHolder, i)

    fun setOpportunities(opportunities: List<OpportunityListEntity>?) {
        if (PatchProxy.proxy(arrayOf(opportunities), this, redirect, false, 2467).isSupported) {
            return
        }

        this.opportunities = opportunities
        // The empty view is updated before notifyDataSetChanged, so the fragment switches views
        // for the same list that the rebind will draw.
        updateEmptyState()
        notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 2470).isSupported) {
            return
        }

        if (opportunities.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    /**
     * ViewHolder creation and bind
     */
    fun createFollowRecordViewHolder(group: ViewGroup, i: Int): FollowRecordViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(group, i), this, redirect, false, 2466)
        if (result.isSupported) {
            return result.result as FollowRecordViewHolder
        }

        // With attachToRoot false, the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        val binding = ItemSaleRelateOpportunityBinding.inflate(LayoutInflater.from(group.context), group, false);
        return FollowRecordViewHolder(binding)
    }

    fun bindFollowRecordViewHolder(holder: FollowRecordViewHolder, i: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, i), this, redirect, false, 2469).isSupported) {
            return
        }

        // The !! depends on getItemCount returning 0 while the list is null, so RecyclerView never
        // asks to bind a position then.
        val item = opportunities!![i]
        holder.bind(item)
        // Holders are recycled, so a new listener is set on each bind; it captures this position's
        // item, and a click opens the row that is currently shown.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, clickRedirect, false, 2465).isSupported) {
                    return
                }
                fragment.openOpportunityDetail(item.id ?: "")
            }
        })
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 2468)
        if (result.isSupported) {
            return result.result as Int
        }

        // A null list gives 0 rows, which keeps the !! in bindFollowRecordViewHolder from being
        // reached.
        return opportunities?.size ?: 0
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        // Patch redirect of the item click listener
        @JvmField
        var clickRedirect: ChangeQuickRedirect? = null

        // Patch redirect of FollowRecordViewHolder
        @JvmField
        var holderRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Fills one row from an entity, using a context read once from the row view in init to format
     * string resources.
     */
    inner class FollowRecordViewHolder(private val binding: ItemSaleRelateOpportunityBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context
        fun bind(entity: OpportunityListEntity) {
            if (PatchProxy.proxy(arrayOf(entity), this, holderRedirect, false, 2464).isSupported) {
                return
            }
             binding.tvName.text = entity.opportunityName
             binding.tvStatus.text = entity.opportunityScheduleDesc
            val amount = DataUtils.formatAmount(entity.opportunityAmount)
            // The formatted amount is placed into the sale_amount string resource rather than
            // shown bare.
            binding.businessAmount.text = context.getString(R.string.sale_amount, amount)

            val expectedDealDate = entity.expectedDealDate
            // expectedDealDate holds seconds as a string, and Date needs milliseconds, so it is
            // multiplied by 1000; for example "1700000000" becomes 1700000000000 ms. A null or
            // empty value shows " - " instead.
            val dateStr = if (!expectedDealDate.isNullOrEmpty()) {
                DateUtils.formatDate(Date(expectedDealDate.toLong() * 1000), "yyyy-MM-dd")
            } else {
                " - "
            }
            binding.tvDate.text = context.getString(R.string.sale_date, dateStr)

            // The call icon is hidden on every row this holder binds.
            binding.imgCall.visibility = View.GONE
        }

        init {
            context = itemView.context
        }
    }
}
