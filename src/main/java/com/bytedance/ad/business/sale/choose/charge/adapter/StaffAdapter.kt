/*
 * Shows a list of staff entries in a RecyclerView and tracks which ones are checked, allowing one
 * pick when selectMode is 1 and several otherwise. Rows come in through setData, which carries a
 * group id, the current checked count and a limit, or through setSearchData, which carries a
 * search keyword. Taps go through onSelect to selectSingle or onSelectManyStaff. These flip
 * isChecked on the entity itself and update the visible row directly instead of rebinding it. In
 * multi mode each count change is reported to the activity through updateGroupSelection unless
 * setDisplayOptions turned suppressCallback on.
 */
package com.bytedance.ad.business.sale.choose.charge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSearchStaffBinding
import com.bytedance.ad.business.base.CommonAdapter
import com.bytedance.ad.business.sale.choose.charge.ChooseChargePersonActivity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.widget.toast.ToastUtils

class StaffAdapter(
    mRecyclerView: RecyclerView,
    private val selectMode: Int,
    private val mActivity: ChooseChargePersonActivity,
    showFooter: Boolean
) : CommonAdapter(5, showFooter, "") {

    /**
     * Stays null until setData or setSearchData is called; its entities are changed in place, so
     * the caller's objects carry the checked state.
     */
    private var staffList: List<StaffEntity>? = null
    private var searchKeyword = ""
    private val recyclerView = mRecyclerView
    /**
     * Index of the checked row in single mode; -1 means nothing is selected.
     */
    private var selectedPosition: Int = -1
    /**
     * Running count of checked staff in the current group, seeded by setData or setSelectedCount
     * and compared against maxSelectable.
     */
    private var selectedCount = 0
    private var maxSelectable: Int = 0
    private var groupId: String? = null
    /**
     * Read only when a view holder is created, so setDisplayOptions must run before rows are
     * inflated to take effect.
     */
    private var showCheckBox = false
    private var suppressCallback = false
    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateItemView(viewGroup, viewType)
    }

    override fun getDataCount(): Int {
        return staffList?.size ?: 0
    }

    private fun getInflater(root: ViewGroup): LayoutInflater {
        return LayoutInflater.from(root.context)
    }

    fun inflateItemView(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding =
            ItemSearchStaffBinding.inflate(getInflater(parent), parent, false)
        return SearchViewHolder(showCheckBox, selectMode, binding)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val holder = viewHolder as SearchViewHolder
        // The position is captured by the click listener below, so a tap acts on the index this
        // row was bound at.
        holder.bind(staffList!![position], suppressCallback, searchKeyword)
        viewHolder.itemView.setOnClickListener {
            onSelect(position)
        }
    }

    private fun onSelect(i: Int) {
        // mode 1 allows a single selection only
        if (selectMode == 1) selectSingle(i)
        else onSelectManyStaff(i)
    }

    private fun selectSingle(d: Int) {
        val oldPosition = selectedPosition
        val staff = staffList!![d]
        // Tapping the already-checked row returns early, so single mode cannot be cleared by
        // tapping.
        if (staff.isChecked) return

        staff.isChecked = true
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; those rows
        // pick up the entity's new isChecked when they are next bound.
        val vh: SearchViewHolder? = recyclerView.findViewHolderForAdapterPosition(d) as? SearchViewHolder
        vh?.setChecked(true)
        if (oldPosition != -1) {
            staffList!![oldPosition].isChecked = false
            val oldVh: SearchViewHolder? =
                recyclerView.findViewHolderForAdapterPosition(oldPosition) as? SearchViewHolder
            if (oldVh != null) {
                oldVh.setChecked(false)
            } else {
                // The old row is off screen, so a rebind is requested to show it unchecked.
                notifyItemChanged(oldPosition)
            }
        }
        selectedPosition = d
    }

    private fun onSelectManyStaff(i: Int) {
        val staff = staffList!![i]
        val selected = staff.isChecked.not()
        // Only adding is checked against the limit, and unchecking is always allowed. With
        // maxSelectable 3 and selectedCount 3, a new pick is refused, while unchecking drops the
        // count to 2.
        if (selected && isSelectFull()) {
            ToastUtils.showToast(mActivity, "选择负责人过多，请缩小筛选范围")
            return
        }
        staff.isChecked = selected
        val vh = recyclerView.findViewHolderForAdapterPosition(i) as? SearchViewHolder
        vh?.setChecked(selected)
        if (selected) {
            selectedCount += 1
        } else {
            selectedCount -= 1
        }
        selectedCountChange(selectedCount)
    }

    private fun isSelectFull(): Boolean {
        return selectedCount >= maxSelectable
    }

    private fun selectedCountChange(count: Int) {
        if (!suppressCallback) {
            selectedCount = count
            // Needs groupId from an earlier setData call, otherwise the !! throws.
            mActivity.updateGroupSelection(count, groupId!!)
        }
    }

    fun setData(
        list: List<StaffEntity>?,
        groupId: String,
        selectedCount: Int,
        maxSelectable: Int,
        suppressCallback: Boolean = false
    ) {
        staffList = list
        this.groupId = groupId
        this.selectedCount = selectedCount
        this.maxSelectable = maxSelectable
        // When suppressed, the remembered single selection and the activity's empty-staff view are
        // left as they were.
        if (!suppressCallback) {
            updateSelectedPosition()
            updateEmptyState()
        }
        notifyDataSetChanged()
    }

    private fun updateSelectedPosition() {
        if (selectMode == 1) {
            selectedPosition = -1
            // The first checked entry wins: if entries 2 and 5 are checked, selectedPosition
            // becomes 2.
            staffList!!.withIndex().asSequence().firstOrNull {
                it.value.isChecked
            }?.let {
                selectedPosition = it.index
            }
        }
    }

    private fun updateEmptyState() {
        if (staffList.isNullOrEmpty()) mActivity.showEmptyStaffView()
        else mActivity.hideEmptyStaffView()
    }

    fun setSearchData(list: List<StaffEntity>?, maxSelectable: Int, searchStr: String) {
        this.staffList = list
        this.searchKeyword = searchStr
        this.maxSelectable = maxSelectable
        // Search results start with no single selection, so getSelectedStaff returns null until a
        // row is tapped.
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun setSelectedCount(count: Int) {
        this.selectedCount = count
        notifyDataSetChanged()
    }

    fun setDisplayOptions(showCheckBox: Boolean, suppressCallback: Boolean = false) {
        this.showCheckBox = showCheckBox
        this.suppressCallback = suppressCallback
    }

    fun getSelectedStaff(): StaffEntity? {
        return if (staffList.isNullOrEmpty() || selectedPosition == -1) null else staffList!![selectedPosition]
    }

    fun getSelectedStaffList(): MutableList<StaffEntity>? {
        // Filters on isChecked rather than selectedPosition, so it reports picks in both modes.
        return if (staffList.isNullOrEmpty()) null else staffList!!.filter { it.isChecked }
            .toMutableList()
    }

    fun isListEmpty(): Boolean {
        return staffList.isNullOrEmpty()
    }

    fun getGroupId(): String {
        return groupId!!
    }
}
