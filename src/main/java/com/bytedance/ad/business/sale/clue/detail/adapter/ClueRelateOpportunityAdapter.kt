/*
 * A RecyclerView adapter that lists the opportunities related to a clue. setEntities stores the
 * list, toggles the fragment's empty view and redraws every row. Tapping a row asks the fragment
 * to open that opportunity's detail. A separate click area inside the row opens an
 * OpportunityActionDialog on the host ClueDetailActivity, with the opportunity's telephone, id and
 * name.
 */
package com.bytedance.ad.business.sale.clue.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSaleRelateOpportunityBinding
import com.bytedance.ad.axb.OpportunityActionDialog
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity
import com.bytedance.ad.business.sale.clue.detail.ClueRelateOpportunityFragment
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.crm.R
import java.util.Date

class ClueRelateOpportunityAdapter(
        private val fragment: ClueRelateOpportunityFragment
) : RecyclerView.Adapter<ClueRelateOpportunityAdapter.FollowRecordViewHolder>() {

    /**
     * Null until setEntities runs, and counted as zero rows.
     */
    private var entities: List<OpportunityListEntity>? = null

    /**
     * The empty state is updated from the new list before the rows are redrawn.
     */
    fun setEntities(list: List<OpportunityListEntity>?) {
        this.entities = list
        updateEmptyState()
        notifyDataSetChanged()
    }

    /**
     * A null list and an empty list both show the fragment's empty view, and anything else hides
     * it.
     */
    private fun updateEmptyState() {
        if (entities.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    override fun getItemCount() = entities?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRecordViewHolder {
        val binding: ItemSaleRelateOpportunityBinding = ItemSaleRelateOpportunityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowRecordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FollowRecordViewHolder, position: Int) {
        // Read once so the click listener below captures this row's entity.
        val entity = entities!![position]
        holder.apply {
            bind(entity)
            holder.itemView.setOnClickListener {
                // A missing id is passed on as an empty string, not null.
                fragment.openOpportunityDetail(entity.id ?: "")
            }
        }
    }

    inner class FollowRecordViewHolder(private val binding: ItemSaleRelateOpportunityBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Taken from the inflated row and used to resolve the amount and date format strings.
         */
        private val context = itemView.context

        fun bind(entity: OpportunityListEntity) {
            binding.tvName.text = entity.opportunityName
            binding.tvStatus.text = entity.opportunityScheduleDesc

            // The amount is formatted by DataUtils first and then placed into the localized amount
            // string.
            binding.businessAmount.text = context.getString(R.string.sale_amount, DataUtils.formatAmount(entity.opportunityAmount))

            val date = entity.expectedDealDate
            // expectedDealDate is seconds as a string, multiplied by 1000 for Date and shown as a
            // date only. An empty or null value shows " - ".
            binding.tvDate.text = context.getString(R.string.sale_date, if (date.isNullOrEmpty()) " - " else DateUtils.formatDate(Date(date.toLong() * 1000), "yyyy-MM-dd"))
            binding.clickArea.setOnClickListener {
                // The cast assumes the fragment is hosted by ClueDetailActivity.
                val activity = fragment.getActivity() as ClueDetailActivity
                val s = entity.telephone
                // A null id or name falls back to an empty string, the telephone is passed as is,
                // and show receives the entity's isEncryptTelephone flag.
                OpportunityActionDialog(activity as AppBaseActivity, s, entity.id ?: "", entity.opportunityName ?: "", 6).show(entity.isEncryptTelephone)
            }
        }
    }
}
