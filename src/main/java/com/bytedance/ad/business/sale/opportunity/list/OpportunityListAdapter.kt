/*
 * Lists sales opportunities on top of CommonAdapter and supports a multi-select mode. Outside
 * selection mode, a row click sends a tracking event under trackKey and routes to the opportunity
 * detail screen with the row's id. In selection mode, a click flips the entity's checked flag and
 * adjusts a running selectedCount, which is reported to the ClueActionListener. Checked state
 * lives on the entity objects themselves, so it survives rebinding. Every path that clears the
 * flags also zeroes the count, keeping the two in step. The phone icon forwards the row's contact
 * data to the same listener.
 */
package com.bytedance.ad.business.sale.opportunity.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.crm.binding.ItemSaleOpportunityBinding
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import java.util.ArrayList
import java.util.Date

/**
 * 商机Adapter
 */
class OpportunityListAdapter(private val mActivity: ClueActionListener, private val trackKey: String) : CommonAdapter(3, true) {

    /**
     * When true, rows show a check icon and clicks toggle selection instead of opening the detail
     * screen.
     */
    private var selectionMode = false

    private var entities: List<OpportunityListEntity>? = null

    /**
     * A running total kept by toggleSelection, not recounted from the flags.
     */
    private var selectedCount = 0

    fun setEntities(entities: List<OpportunityListEntity>?) {
        this.entities = entities
        updateEmptyState()
        notifyDataSetChanged()
    }

    /**
     * Swaps in the new list but announces only an inserted range, so items before start must be
     * unchanged. For example, 20 loaded rows plus 10 more gives start 20 and count 10. The empty
     * state is not updated here.
     */
    fun replaceEntities(newDataList: List<OpportunityListEntity>, start: Int, count: Int) {
        entities = newDataList
        notifyItemRangeInserted(start, count)
    }

    /**
     * Leaving selection mode clears every flag and the count. The listener is not told the count
     * changed.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        if (!selectionMode) {
            selectedCount = 0
            entities?.forEach { entity ->
                entity.checked = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectionMode(false), this reports the zero count to the listener and leaves the
     * mode unchanged.
     */
    fun clearSelection() {
        if (entities != null) {
            for (entity in entities!!) {
                entity.checked = false
            }
        }
        selectedCount = 0
        mActivity.updateCheckedCount(selectedCount)
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int {
        return selectedCount
    }

    /**
     * 上层列表是否为空
     */
    private fun updateEmptyState() {
        if (entities.isNullOrEmpty()) {
            mActivity.showEmpty()
        } else {
            mActivity.hideEmpty()
        }
    }

    /**
     * Returns null when no list is set; otherwise a new list of the checked entities in list
     * order, possibly empty.
     */
    fun getSelectedEntities(): List<OpportunityListEntity>? {
        if (entities == null) {
            return null
        }
        val selectedEntities = ArrayList<OpportunityListEntity>()
        for (entity in entities!!) {
            if (entity.checked) {
                selectedEntities.add(entity)
            }
        }
        return selectedEntities
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSaleOpportunityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OpportunityListViewHolder(binding)
    }

    /**
     * The position indexes entities directly. The click listener is replaced on each bind and
     * captures this row's position and entity.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = entities!![position]
        val viewHolder = holder as OpportunityListViewHolder
        viewHolder.bind(entity, selectionMode)
        viewHolder.itemView.setOnClickListener(View.OnClickListener {
            handleItemClick(viewHolder, position, entity)
        })
    }

    private fun handleItemClick(holder: OpportunityListViewHolder, position: Int, entity: OpportunityListEntity) {
        // 编辑模式下处理点击
        if (selectionMode) {
            toggleSelection(holder, position, entity)
        } else {
            // 不处于编辑模式，点击跳转
            EventTracker.newEvent(trackKey).send()
            ARouter.getInstance().build("/sale/opportunity/detail").withString(
                "opportunityId", entities!![position].id).navigation(holder.itemView.context)
        }
    }

    private fun toggleSelection(holder: OpportunityListViewHolder, position: Int, entity: OpportunityListEntity) {
        // Example: an unchecked entity with the count at 2 gives isCheck true, so the count
        // becomes 3 and the listener is told 3. Only this row's icon is redrawn, with no adapter
        // notify.
        val isCheck = !entity.checked
        if (isCheck) {
            selectedCount++
        } else {
            selectedCount--
        }
        mActivity.updateCheckedCount(selectedCount)
        entity.checked = isCheck
        holder.updateCheckIcon(isCheck)
    }

    override fun getDataCount(): Int {
        return entities?.size ?: 0
    }

    internal inner class OpportunityListViewHolder(private val binding: ItemSaleOpportunityBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = itemView.context

        /**
         * The icon state is redrawn from entity.checked, so recycled rows show the correct
         * selection.
         */
        fun bind(entity: OpportunityListEntity, selectionMode: Boolean) {
            if (selectionMode) {
                binding.imgChoose.visibility = View.VISIBLE
                updateCheckIcon(entity.checked)
            } else {
                binding.imgChoose.visibility = View.GONE
            }
            // 标题
            binding.tvOpportunityName.text = entity.opportunityName
            // 阶段进度
            binding.tvContactState.text = entity.opportunityScheduleDesc
            // 客户名
            binding.tvCustomerName.text = context.getString(R.string.sale_customer_name, entity.customerName)
            // 商机金额
            val amount = DataUtils.formatAmount(entity.opportunityAmount)
            binding.tvAmount.text = context.getString(R.string.sale_amount, amount)
            // 预计成交时间
            val dateText = if (!entity.expectedDealDate.isNullOrEmpty()) DateUtils.formatDate(
                    Date(entity.expectedDealDate!!.toLong() * 1000), "yyyy-MM-dd") else " - "
            binding.tvDate.text = context.getString(R.string.sale_date, dateText)
            // 电话图标
            binding.imgPhone.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {
                    // A null id or name is passed as an empty string; the telephone and the
                    // encryption flag are passed as they are.
                    mActivity.onTelephoneClick(entity.telephone, entity.id.orEmpty(),
                        entity.opportunityName.orEmpty(), entity.isEncryptTelephone)
                }
            })
        }

        fun updateCheckIcon(isCheck: Boolean) {
            if (isCheck) {
                binding.imgChoose.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.icon_select_chose))
            } else {
                binding.imgChoose.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.icon_select_normal))
            }
        }
    }
}
