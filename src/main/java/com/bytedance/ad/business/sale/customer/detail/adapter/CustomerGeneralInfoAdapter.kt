/*
 * Shows a customer's follow-up records as a vertical timeline. setFollowRecords replaces the data,
 * toggles the fragment's empty view and redraws everything. Each row is first styled by its
 * position in the timeline and then filled with the record's text, formatted time and operator.
 * Records with followType 0 get a delete control that asks the fragment to confirm deletion by id.
 */
package com.bytedance.ad.business.sale.customer.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSaleFollowRecordBinding
import com.bytedance.ad.business.sale.customer.detail.CustomerGeneralInfoFragment
import com.bytedance.ad.business.sale.entity.FollowInfo
import com.bytedance.ad.utils.DateUtils
import java.util.Date
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R

class CustomerGeneralInfoAdapter(
    private val fragment: CustomerGeneralInfoFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setFollowRecords runs; getItemCount reports 0 while null.
     */
    private var followRecords: List<FollowInfo>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFollowRecordViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates FollowRecordViewHolder.
        bindFollowRecord(holder as FollowRecordViewHolder, position)
    }

    fun setFollowRecords(list: List<FollowInfo>?) {
        followRecords = list
        // Null and empty lists show the fragment's empty view; otherwise it is hidden before the
        // redraw.
        updateEmptyState()
        notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        if (followRecords.isNullOrEmpty()) {
            fragment.showEmptyView()
        } else {
            fragment.hideEmptyView()
        }
    }

    override fun getItemCount(): Int {
        return followRecords?.size ?: 0
    }

    fun createFollowRecordViewHolder(parent: ViewGroup, viewType: Int): FollowRecordViewHolder {
        val binding = ItemSaleFollowRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FollowRecordViewHolder(binding)
    }

    fun bindFollowRecord(holder: FollowRecordViewHolder, position: Int) {
        val data = followRecords!![position]
        // The total size is needed to recognise the last row; only positions below getItemCount
        // are bound, so the list is non-null here.
        holder.updateTimelineLine(position, followRecords!!.size)
        holder.bind(data)
    }

    /**
     * Inner, so rows can reach the adapter's fragment for the delete callback.
     */
    inner class FollowRecordViewHolder(
        private val binding: ItemSaleFollowRecordBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: FollowInfo) {
            binding.tvTitle.text = data.followDesc
            // createTime is read as seconds and multiplied by 1000 for the millisecond Date
            // constructor. toLong throws on non-numeric text. A null or empty value shows " - ".
            binding.tvTime.text = if (!data.createTime.isNullOrEmpty()) {
                DateUtils.formatDate(Date(data.createTime!!.toLong() * 1000), "yyyy-MM-dd HH:mm")
            } else {
                " - "
            }
            binding.tvContent.text = data.content
            binding.tvOperation.text = "操作人：" + data.crmUserName

            // Holders are recycled, so both branches set visibility and the listener is replaced
            // on each bind; a click always targets the record currently bound.
            if (data.followType == 0) {
                binding.llDeleteRecord.visibility = View.VISIBLE
                binding.llDeleteRecord.setOnClickListener {
                    fragment.confirmDeleteFollow(data.id)
                }
            } else {
                binding.llDeleteRecord.visibility = View.GONE
            }
        }

        // Adjusts the timeline point and line for the first, last and middle items
        fun updateTimelineLine(position: Int, size: Int) {
            val layoutParams = binding.verticalLine.layoutParams as FrameLayout.LayoutParams

            // Example with 3 rows: row 0 takes the first branch, row 2 the last, row 1 the middle.
            // With a single row, 0 is also size - 1, and the first branch wins.
            if (0 == position) {
                binding.pointView.setPointColor(R.color.blue_1)

                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                // The first row's line starts 24dp down and runs to the bottom, so nothing extends
                // above the first point.
                layoutParams.setMargins(0, ScreenUtils.dpToPx(24), 0, 0)

                binding.llTimeline.setPadding(0, 0, 0, 0)
            } else if (size - 1 == position) {
                binding.pointView.setPointColor(R.color.gray_3)

                // The last row's line is only 24dp tall from the top, so the timeline ends at its
                // point; the 16dp bottom padding spaces the end of the list.
                layoutParams.height = ScreenUtils.dpToPx(24)
                layoutParams.setMargins(0, 0, 0, 0)

                binding.llTimeline.setPadding(0, 0, 0, ScreenUtils.dpToPx(16))
            } else {
                binding.pointView.setPointColor(R.color.gray_3)

                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.setMargins(0, 0, 0, 0)

                binding.llTimeline.setPadding(0, 0, 0, 0)
            }

            // Every branch sets the point color, height, margins and padding, so a recycled holder
            // carries no style over from a previous position; reassigning the params makes the
            // view take the new values.
            binding.verticalLine.layoutParams = layoutParams
        }
    }
}
