/*
 * A RecyclerView adapter that shows follow-up records as a vertical timeline, one row per record.
 * setRecords stores the list, tells the fragment to show or hide its empty view, and then redraws
 * all rows. On each bind, the timeline segment is styled from the row's position and the list size
 * before the record's fields are filled in. Records with followType 0 show a delete control that
 * calls back into the fragment with the record id.
 */
package com.bytedance.ad.business.sale.clue.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSaleFollowRecordBinding
import com.bytedance.ad.business.sale.clue.detail.ClueFollowRecordFragment
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.utils.DateUtils
import java.util.Date
import com.bytedance.ad.crm.R

class ClueFollowRecordAdapter(
    private val fragment: ClueFollowRecordFragment
) : RecyclerView.Adapter<ClueFollowRecordAdapter.FollowRecordViewHolder>() {

    /**
     * Null until setRecords runs, and counted as zero rows.
     */
    private var records: List<FollowInfo>? = null

    /**
     * The empty-state check runs on the new list before the rows are redrawn, so the placeholder
     * and the list change together.
     */
    fun setRecords(list: List<FollowInfo>?) {
        this.records = list
        updateEmptyState()
        notifyDataSetChanged()
    }

    /**
     * A null list and an empty list both count as empty and show the fragment's empty view.
     */
    private fun updateEmptyState() {
        if (records.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    override fun getItemCount() = records?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRecordViewHolder {
        val binding: ItemSaleFollowRecordBinding =
            ItemSaleFollowRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FollowRecordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FollowRecordViewHolder, position: Int) {
        holder.apply {
            // The timeline needs the total count to spot the last row, and it is styled first,
            // before the content.
            updateTimeline(position, records!!.size)
            bind(records!![position])
        }
    }

    /**
     * An inner class so the delete click can reach the adapter's fragment.
     */
    inner class FollowRecordViewHolder(private val binding: ItemSaleFollowRecordBinding) :
        RecyclerView.ViewHolder(binding.root) {


        // Highlights the first point and shortens the timeline line on the last item
        fun updateTimeline(position: Int, count: Int) {
            // The existing params are changed in place and assigned back at the end, so the new
            // height and margins take effect.
            val layoutParams = binding.verticalLine.layoutParams as FrameLayout.LayoutParams
            // Position 0 is matched first. In a one-record list, the only row gets first-row
            // styling even though it is also the last.
            when (position) {
                0 -> {
                    binding.pointView.setPointColor(R.color.blue_1)
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // On the first row the line starts 24dp down, below the highlighted point, and
                    // runs to the bottom.
                    layoutParams.setMargins(0, ScreenUtils.dpToPx(24), 0, 0)
                    binding.container.setPadding(0, 0, 0, 0)
                }
                count - 1 -> {
                    binding.pointView.setPointColor(R.color.gray_3)
                    // On the last row the line is only 24dp tall, so it stops at the point, and
                    // 16dp of bottom padding closes the list.
                    layoutParams.height = ScreenUtils.dpToPx(24)
                    layoutParams.setMargins(0, 0, 0, 0)
                    binding.container.setPadding(0, 0, 0, ScreenUtils.dpToPx(16))
                }
                else -> {
                    // Middle rows reset every property, because recycled holders may still carry
                    // first-row or last-row styling.
                    binding.pointView.setPointColor(R.color.gray_3)
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.setMargins(0, 0, 0, 0)
                    binding.container.setPadding(0, 0, 0, 0)
                }
            }
            binding.verticalLine.layoutParams = layoutParams
        }


        fun bind(info: FollowInfo) {
            binding.tvTitle.text = info.followDesc
            // createTime holds seconds as a string and is multiplied by 1000 for Date's
            // milliseconds. A null or empty value shows " - ".
            binding.tvTime.text = if (info.createTime.isNullOrEmpty()) " - " else DateUtils.formatDate(Date(info.createTime!!.toLong() * 1000), "yyyy-MM-dd HH:mm")
            binding.tvContent.text = info.content
            binding.tvOperation.text = "操作人：${info.crmUserName}"

            // The delete control appears only for followType 0. Other types hide it, leaving any
            // earlier listener on an invisible view.
            if (info.followType == 0) {
                binding.llDeleteRecord.visibility = View.VISIBLE
                binding.llDeleteRecord.setOnClickListener {
                    fragment.deleteFollowRecord(info.id)
                }
            } else {
                binding.llDeleteRecord.visibility = View.GONE
            }


        }
    }
}
