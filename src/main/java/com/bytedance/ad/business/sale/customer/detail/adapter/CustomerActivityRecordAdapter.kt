/*
 * Lists a customer's activity records with one row layout. setRecords replaces the data. It first
 * tells the owning fragment to show or hide its empty view, then redraws the whole list. Each row
 * maps the record's numeric action type to an icon and a label, and shows them with the record's
 * name and time.
 */
package com.bytedance.ad.business.sale.customer.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemCustomerActivityRecordBinding
import com.bytedance.ad.business.sale.customer.detail.CustomerActivityRecordFragment
import com.bytedance.ad.business.sale.entity.ActivityRecordEntity
import com.bytedance.ad.crm.R

class CustomerActivityRecordAdapter(
    private val fragment: CustomerActivityRecordFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setRecords runs; getItemCount reports 0 while null.
     */
    private var records: List<ActivityRecordEntity>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored; every row uses the same layout.
        return createCallRecordViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CallRecordViewHolder.
        bindCallRecord(holder as CallRecordViewHolder, position)
    }

    fun setRecords(list: List<ActivityRecordEntity>?) {
        records = list
        // Null and empty lists both show the fragment's empty view, and any non-empty list hides
        // it.
        updateEmptyState()
        // Redraws every row; no per-item change tracking is done.
        notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        if (records.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    override fun getItemCount(): Int {
        return records?.size ?: 0
    }

    fun createCallRecordViewHolder(parent: ViewGroup, viewType: Int): CallRecordViewHolder {
        val binding = ItemCustomerActivityRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CallRecordViewHolder(binding)
    }

    fun bindCallRecord(holder: CallRecordViewHolder, position: Int) {
        // Binding only happens for positions below getItemCount, which is 0 while records is null,
        // so the !! is reached only with a list present.
        holder.bind(records!![position])
    }

    /**
     * Nested rather than inner, so it keeps no adapter reference and depends only on its binding.
     */
    class CallRecordViewHolder(
        private val binding: ItemCustomerActivityRecordBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each branch assigns both vals, which Kotlin requires before use. Example: actionType 2
         * gives the phone icon with "预约". Types 1 and 3 share the web icon. Any value outside 0–5
         * gets the "other" icon.
         */
        fun bind(data: ActivityRecordEntity) {
            val actionTypeName: String
            val iconDrawableId: Int
            when (data.actionType) {
                0 -> {
                    iconDrawableId = R.drawable.icon_note
                    actionTypeName = "表单"
                }
                1 -> {
                    iconDrawableId = R.drawable.icon_web
                    actionTypeName = "咨询"
                }
                2 -> {
                    iconDrawableId = R.drawable.icon_phone
                    actionTypeName = "预约"
                }
                3 -> {
                    iconDrawableId = R.drawable.icon_web
                    actionTypeName = "评论"
                }
                4 -> {
                    iconDrawableId = R.drawable.icon_wallet
                    actionTypeName ="卡券"
                }
                5 -> {
                    iconDrawableId = R.drawable.icon_draw
                    actionTypeName = "抽奖"
                }
                else -> {
                    iconDrawableId = R.drawable.icon_other
                    actionTypeName = "评论"
                }
            }
            // The row's description is the label prefixed with "类型：".
            val description = "类型：${actionTypeName}"

            binding.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    iconDrawableId
                )
            )
            binding.tvActivityTitle.text = data.name
            binding.tvTime.text = data.time
            binding.tvDesc.text = description
        }
    }
}
