/*
 * Shows a fragment's follow records as a vertical timeline. setRecords stores the list, has the
 * fragment show or hide its empty view and rebinds every row. For each row, onBindViewHolder first
 * styles the dot and connecting line by the row's position, then fills in the text fields. A
 * record with followType 0 also gets a delete button, whose click calls back into the fragment
 * with that record's id.
 */
package com.bytedance.ad.business.sale.opportunity.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSaleFollowRecordBinding
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.business.sale.opportunity.detail.OpportunityFollowRecordFragment
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.DateUtils
import java.util.Date
import com.bytedance.ad.crm.R

/**
 * 商机记录Adapter
 */
class FollowRecordAdapter(private val fragment: OpportunityFollowRecordFragment) : RecyclerView.Adapter<FollowRecordAdapter.FollowRecordViewHolder>() {

    /**
     * Null means no data: getItemCount then reports 0, so the non-null assertions in
     * onBindViewHolder are only reached after a list has been set.
     */
    private var records: List<FollowInfo>? = null

    /**
     * The empty state is updated before the rebind, so the fragment's empty view matches the new
     * list.
     */
    fun setRecords(records: List<FollowInfo>?) {
        this.records = records
        updateEmptyState()
        notifyDataSetChanged()
    }

    /**
     * 上层列表是否为空
     */
    private fun updateEmptyState() {
        if (records.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRecordViewHolder {
        val binding = ItemSaleFollowRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowRecordViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return records?.size ?: 0
    }

    override fun onBindViewHolder(holder: FollowRecordViewHolder, position: Int) {
        // Styling needs the total size because the last row is drawn differently.
        holder.updateTimelineStyle(position, records!!.size)
        holder.bind(records!![position])
    }

    inner class FollowRecordViewHolder(private val binding: ItemSaleFollowRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        fun updateTimelineStyle(position: Int, itemCount: Int) {
            val layoutParams = binding.verticalLine.layoutParams as FrameLayout.LayoutParams
            // Position 0 is tested first. With one record, position 0 also equals itemCount - 1,
            // so that row gets the first-row style: a blue dot, a line starting 24dp down, and no
            // bottom padding.
            when (position) {
                0 -> {
                    // 置顶
                    binding.pointView.setPointColor(R.color.blue_1)
                    // The line runs the full row height.
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                    layoutParams.setMargins(0, ScreenUtils.dpToPx(24), 0, 0);
                    binding.contentLayout.setPadding(0, 0, 0, 0)
                }

                itemCount - 1 -> {
                    // 置底
                    binding.pointView.setPointColor(R.color.gray_3)
                    // The last row's line is only 24dp tall from the row's top, and 16dp of bottom
                    // padding is added under the content.
                    layoutParams.height = ScreenUtils.dpToPx(24)
                    layoutParams.setMargins(0, 0, 0, 0);
                    binding.contentLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(16))
                }

                else -> {
                    // default
                    binding.pointView.setPointColor(R.color.gray_3)
                    // Every branch sets height, margins and padding, because holders are recycled.
                    // A row once styled as first or last must be fully reset here.
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                    layoutParams.setMargins(0, 0, 0, 0);
                    binding.contentLayout.setPadding(0, 0, 0, 0)
                }
            }
            // Assigning the params back makes the changed height and margins take effect.
            binding.verticalLine.layoutParams = layoutParams
        }

        fun bind(data: FollowInfo) {
            // 标题
            binding.tvTitle.text = data.followDesc
            //日期使用创建时间
            binding.tvTime.text = if (data.createTime != null) DateUtils.formatDate(Date(
                    data.createTime!!.toLong() * 1000), "yyyy-MM-dd HH:mm") else " - "
            binding.tvContent.text = data.content
            //操作人
            binding.tvOperation.text = "操作人：" + data.crmUserName
            //删除按钮
            if (data.followType == 0) {
                // The listener captures the bound record, so a recycled holder's button always
                // deletes the record currently shown.
                binding.llDeleteRecord.visibility = View.VISIBLE
                binding.llDeleteRecord.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        fragment.deleteRecord(data.id)
                    }
                })
            } else {
                // Other follow types hide the button but keep any earlier listener; it is replaced
                // whenever a type 0 record is bound.
                binding.llDeleteRecord.visibility = View.GONE
            }
        }
    }
}
