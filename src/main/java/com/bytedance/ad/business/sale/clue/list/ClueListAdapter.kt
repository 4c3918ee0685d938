/*
 * Feeds a RecyclerView with clue rows and switches each row between a tap-to-open mode and a
 * multi-select mode. The host ClueActionListener gets empty or non-empty notices from setData, the
 * running checked count from item taps and clearSelection, and phone taps from each row. Selection
 * lives on each ClueEntity's checked flag, while checkedCount is a separate tally that setData,
 * setSelectMode(false) and clearSelection reset to zero and item taps move up or down by one. Each
 * method first passes its arguments to PatchProxy with a fixed number and, when the result is
 * supported, returns that result instead of running its own body.
 */
package com.bytedance.ad.business.sale.clue.list

import android.content.Context
import java.util.Date
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.ClueStateFormatter
import com.bytedance.ad.crm.binding.ItemSaleClueListBinding
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.base.ClueActionListener
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.DataUtils
import com.bytedance.ad.utils.DateUtils
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Passes 3 and true to CommonAdapter and overrides its createItemViewHolder, bindItemViewHolder
 * and getDataCount hooks to supply the rows.
 */
class ClueListAdapter(mActivity: ClueActionListener,
                      private val trackKey: String) : CommonAdapter(3, true) {
    /**
     * Null until setData runs; a null list counts as zero rows and as empty. The list is kept by
     * reference, so checked flags set here are visible to anyone holding the same entities.
     */
    private var clueList: List<ClueEntity>? = null
    /**
     * Read by DataUtils.mergeLabels when a row binds; the setter does not notify, so a new config
     * shows only on rows bound after it is set.
     */
    private var clueConfig: ClueConfigEntity? = null
    private var selectMode = false
    /**
     * Not recounted from the list: it moves by one per tap in handleItemClick, so it matches the
     * number of checked entities only while flags change through this adapter.
     */
    private var checkedCount = 0 // 选中的数量
    /**
     * Assigned once in init from the constructor argument.
     */
    private var activity: ClueActionListener

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    fun setClueConfig(clueConfig: ClueConfigEntity?) {
        this.clueConfig = clueConfig
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType),
                this, patchRedirect, false, 2139)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val binding = ItemSaleClueListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClueListHolder(binding)
    }

    /**
     * Entering select mode keeps existing flags and count. Leaving it clears both, but unlike
     * clearSelection it does not send the new count to the listener. In both cases all rows rebind
     * so the check icon shows or hides.
     */
    fun setSelectMode(selectMode: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (selectMode) 1 else 0).toByte()),
                        this, patchRedirect, false, 2138).isSupported) {
            return
        }
        this.selectMode = selectMode
        if (!selectMode) {
            // 退出选择模式时，清空选择状态
            checkedCount = 0
            clueList?.forEach { entity ->
                entity.checked = false
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectMode(): Boolean {
        return selectMode
    }

    /**
     * Replaces the list and zeroes checkedCount without touching the entities' checked flags, then
     * reports empty or not before the full refresh. For example, with a list of a and b where
     * a.checked is already true, a shows as checked in select mode while getCheckedCount() returns
     * 0.
     */
    fun setData(list: List<ClueEntity>?, selectMode: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any?>(list, (if (selectMode) 1 else 0).toByte()),
                        this, patchRedirect, false, 2143).isSupported) {
            return
        }
        clueList = list
        checkedCount = 0
        this.selectMode = selectMode
        updateEmptyState()
        notifyDataSetChanged()
    }

    /**
     * Swaps in the new list but refreshes only the rows from positionStart up to positionStart +
     * itemCount. It leaves checkedCount, selectMode and the empty state as they were, so rows
     * outside that range keep the old list's content until they rebind.
     */
    fun setDataRange(newDataList: List<ClueEntity>,
                     positionStart: Int, itemCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(newDataList, positionStart, itemCount),
                        this, patchRedirect, false, 2137).isSupported) {
            return
        }
        clueList = newDataList
        notifyItemRangeChanged(positionStart, itemCount)
    }

    fun clearSelection() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                        patchRedirect, false, 2136).isSupported) {
            return
        }
        // This is null-safe, like setSelectMode, so it can run before any data is set.
        if (clueList != null) {
            for (entity in clueList!!) {
                entity.checked = false
            }
        }
        // The zero count is sent to the listener so its counter matches the cleared rows.
        checkedCount = 0
        activity.updateCheckedCount(checkedCount)
        notifyDataSetChanged()
    }

    /**
     * Returns null when no list is set and an empty list when nothing is checked. Items keep list
     * order and are the same entity objects, not copies.
     */
    fun getCheckedItems(): List<ClueEntity>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),
                this, patchRedirect, false, 2144)
        if (result.isSupported) {
            return result.result as List<ClueEntity>?
        }
        if (clueList == null) return null
        val checkedItems: MutableList<ClueEntity> = ArrayList()
        for (entity in clueList!!) {
            if (entity.checked) checkedItems.add(entity)
        }
        return checkedItems
    }

    fun getCheckedCount(): Int {
        return checkedCount
    }

    private fun updateEmptyState() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                        patchRedirect, false, 2142).isSupported) {
            return
        }
        // A null list and an empty list both count as empty.
        if (clueList == null || clueList!!.isEmpty()) {
            activity.showEmpty()
        } else {
            activity.hideEmpty()
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position),
                        this, patchRedirect, false, 2147).isSupported) {
            return
        }
        // clueList is non-null here because getDataCount reports no rows while it is null.
        val clueHolder = holder as ClueListHolder
        val entity = clueList!![position]
        clueHolder.bind(entity, selectMode)
        // The listener is replaced on every bind and captures this position's entity, so a tap
        // acts on the entity the row last showed.
        clueHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(view),
                                this, patchRedirect, false, 2135).isSupported) {
                    return
                }
                handleItemClick(clueHolder, entity)
            }
        })
    }

    /**
     * 处理列表项点击事件
     */
    private fun handleItemClick(holder: ClueListHolder, entity: ClueEntity) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, entity),
                        this, patchRedirect, false, 2146).isSupported) {
            return
        }
        // A tap in select mode flips the flag, moves checkedCount by one and redraws only this
        // row's icon without rebinding. E.g. with 2 checked, tapping an unchecked row gives 3 and
        // calls updateCheckedCount(3).
        if (selectMode) {
            // 选择模式：切换选中状态
            val newCheckedState = !entity.checked
            if (newCheckedState) {
                checkedCount++
            } else {
                checkedCount--
            }
            entity.checked = newCheckedState
            holder.updateCheckIcon(newCheckedState)

            // 通知Activity更新选中数量
            activity.updateCheckedCount(checkedCount)
        } else {
            // 普通模式：跳转到详情页
            EventTracker.newEvent(trackKey).send()
            ARouter.getInstance().build("/sale/clue/detail")
                    .withString("clueId", entity.id).navigation(holder.itemView.context)
        }
    }

    override fun getDataCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0),
                this, patchRedirect, false, 2145)
        if (result.isSupported) {
            return result.result as Int
        }
        // Zero for a null list, which keeps bindItemViewHolder from being asked for rows.
        return if (clueList == null) 0 else clueList!!.size
    }

    /**
     * Inner so it can reach the adapter's activity, clueConfig and patchRedirect; context is read
     * once from the row view.
     */
    inner class ClueListHolder(private val binding: ItemSaleClueListBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context = itemView.context
        fun bind(entity: ClueEntity,
                 selectMode: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(entity, (if (selectMode) 1 else 0).toByte()),
                            this, patchRedirect, false, 2133).isSupported) {
                return
            }
            binding.tvName.text = entity.name
            val clueState = ClueStateFormatter.getStateName(entity.clueState)
            binding.tvContactState.text = clueState

            // 设置分配状态：根据clueOwnerId判断是否已分配
            val isAllocated = !entity.clueOwnerId.isNullOrBlank()
                    && entity.clueOwnerId != "0"
            // An owner id counts as assigned unless it is null, blank or exactly "0". E.g. "0"
            // shows 未分配 and "12" shows 已分配.
            binding.tvAllocationStatus.text = if (isAllocated) "已分配" else "未分配"
            // Forwards phone, id, name and the encrypted flag; the listener decides what to do.
            // This stays active in select mode too.
            binding.layoutCall.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(v),
                                    this, patchRedirect, false, 2131).isSupported) {
                        return
                    }
                    activity.onTelephoneClick(entity.telephone, entity.id, entity.name, entity.isTelephoneEncrypted)
                }
            })
            // Free tags and system tags are merged with the current clueConfig on each bind.
            val labelEntities: ArrayList<LabelEntity> = DataUtils.mergeLabels(entity.tags, entity.systemTags, clueConfig)
            binding.rvLabels.setLabels(labelEntities)

            // 根据选择模式显示/隐藏选择图标
            if (selectMode) {
                // The icon is set here, and handleItemClick later updates it through
                // updateCheckIcon without a full rebind.
                binding.imgChoose.setVisibility(View.VISIBLE)
                updateCheckIcon(entity.checked)
            } else {
                binding.imgChoose.setVisibility(View.GONE)
            }
            // Select mode is passed on so the copy action is turned off while choosing rows.
            bindTelephone(entity.telephone, entity.isTelephoneEncrypted, selectMode)

            // 设置创建时间
            val createTime = entity.createTime
            // createTime holds seconds as a string and is multiplied by 1000 because Date takes
            // milliseconds; e.g. "60" becomes 60000 ms. A null or empty value shows " - ".
            if (createTime.isNullOrEmpty()) {
                binding.tvCreateTime.text = " - "
            } else {
                val formatString = DateUtils.formatDate(Date(createTime.toLong() * 1000), "MM-dd HH:mm")
                binding.tvCreateTime.text = formatString
            }
        }

        /**
         * 更新选择图标状态
         */
        fun updateCheckIcon(isChecked: Boolean) {
            // Only swaps the drawable; whether the icon is visible is decided in bind.
            if (PatchProxy.proxy(arrayOf<Any?>((if (isChecked) 1 else 0).toByte()),
                            this, patchRedirect, false, 2132).isSupported) {
                return
            }
            if (isChecked) {
                binding.imgChoose.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_select_chose))
            } else {
                binding.imgChoose.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_select_normal))
            }
        }

        private fun bindTelephone(telephone: String?, encrypted: Boolean, selectMode: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(telephone, (if (encrypted) 1 else 0).toByte(),
                            (if (selectMode) 1 else 0).toByte()), this, patchRedirect, false, 2134).isSupported) {
                return
            }
            // The raw stored value is shown even when it is encrypted; only null or empty falls
            // back to " - ".
            binding.tvCopyToClipboard.text = if (!telephone.isNullOrEmpty()) telephone else " - "

            // 如果手机号为空、被加密或处于选择模式，不显示复制图标，不提供点击复制
            if (telephone.isNullOrEmpty() || encrypted || selectMode) {
                // Clearing both the drawable and the listener matters because holders are reused:
                // a row that once showed a copyable number would otherwise keep its icon and old
                // click action.
                binding.tvCopyToClipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.tvCopyToClipboard.setOnClickListener(null)
                return
            } else {
                binding.tvCopyToClipboard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_copy_tag, 0)
                // The copy icon sits at the right end, 3dp from the text.
                binding.tvCopyToClipboard.setCompoundDrawablePadding(ScreenUtils.dpToPx(3))
                binding.tvCopyToClipboard.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(v),
                                        this, patchRedirect, false, 2130).isSupported) {
                            return
                        }
                        EventTracker.newEvent("flyfish_app_unmarked_leads_copy_phone_click").send()
                        // telephone is the value captured when the row bound, known non-empty by
                        // the check above.
                        SystemUtils.copyToClipboard(context, telephone)
                        ToastUtils.showToast(context, "手机号已复制")
                    }
                })
            }
        }

    }

    init {
        // The constructor argument is stored here so every holder and click handler reports to it.
        activity = mActivity
    }
}
