/*
 * Backs the group column of a staff chooser. It holds a list of ManagerGroupEntity rows, tracks
 * one selected row, and keeps each group's paged staff and chosen count. Callers load groups with
 * setGroupList, append staff pages with mergeStaff, record choices with addChosenStaff or
 * updateGroupCount, and read the results with getChosenStaff. Taps go through selectGroup, which
 * updates isChecked on the entities, repaints attached rows directly and reports the group to the
 * listener. Selection is therefore held twice: in selectedPosition and in each entity's isChecked
 * flag.
 */
package com.bytedance.ad.business.sale.choose.charge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemGroupChooseManagerBinding
import com.bytedance.ad.business.sale.entity.ManagerGroupEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.business.sale.entity.StaffWrapper

class GroupAdapter(
    private val mRecyclerView: RecyclerView,
) : RecyclerView.Adapter<GroupViewHolder>() {
    private var groupList: MutableList<ManagerGroupEntity>? = null
    /**
     * Index of the highlighted row. It starts at 0 before any tap, so row 0 is drawn as selected
     * on the first bind.
     */
    private var selectedPosition = 0
    private var listener: GroupClickListener? = null

    fun setGroupList(groups: MutableList<ManagerGroupEntity>?) {
        this.groupList = groups
        notifyDataSetChanged()
    }

    /**
     * 合并人员列表
     */
    fun mergeStaff(groupId: String, staffWrapper: StaffWrapper): ManagerGroupEntity? {
        groupList?.forEach {
            if (it.id == groupId) {
                val oldList = it.staffWrapper?.pageData
                if (oldList != null) {
                    val list = oldList.toMutableList()
                    list.addAll(staffWrapper.pageData)
                    staffWrapper.pageData = list
                }
                it.staffWrapper = staffWrapper
                return it
            }
        }
        return null
    }

    fun getGroupList(): MutableList<ManagerGroupEntity>? {
        return groupList
    }

    /**
     * 获取当前组分组
     */
    val currentGroup: ManagerGroupEntity?
        get() {
            groupList?.let {
                // getOrNull returns null instead of throwing when selectedPosition is past the end
                // of a shorter list.
                return it.getOrNull(selectedPosition)
            }
            return null
        }

    /**
     * 获取选中的负责人
     */
    fun getChosenStaff(chooseMode: Int): MutableList<StaffEntity>? {
        if (groupList == null || groupList?.size == 0) {
            return null
        }
        // 1: single choice, otherwise multiple choice
        return if (chooseMode == 1) {
            findFirstChosenStaff()
        } else collectChosenStaff()
    }

    /**
     * 添加选中的负责人
     */
    fun addChosenStaff(groupId: String, chooseList: ArrayList<StaffEntity>): Int {
        var position = -1
        var unit: Int

        if (groupList == null || groupList?.size == 0) {
            return 0
        }
        val groups = groupList!!
        for (index in groups.indices) {
            val group = groups[index]
            if (group.id == groupId) {
                position = index
                val wrapper = group.staffWrapper
                if (wrapper != null) {
                    unit = markMatchingStaff(chooseList, wrapper.pageData)
                    group.choseCount += unit
                }
                break
            }
        }
        if (position != -1) {
            notifyItemChanged(position)
            return groupList?.get(position)?.choseCount?:0
        }
        return 0
    }

    /**
     * For each chosen entry, checks the first not-yet-checked staff with the same crmUserId and
     * counts it. Already-checked staff are skipped, so choosing A and B when A is already checked
     * adds 1.
     */
    private fun markMatchingStaff(
        chooseList: MutableList<StaffEntity>,
        staffList: List<StaffEntity>,
    ): Int {
        var unit = 0
        chooseList.forEach { choose ->
            for (staff in staffList) {
                if (choose.crmUserId == staff.crmUserId && !staff.isChecked) {
                    staff.isChecked = true
                    unit++
                    break
                }
            }
        }

        return unit
    }


    /**
     * Only groups with isChecked set are scanned. Returns the first checked staff in the first
     * such group that holds one. A checked group with no staffWrapper ends the scan and returns
     * null.
     */
    private fun findFirstChosenStaff(): MutableList<StaffEntity>? {
        var finalResult: MutableList<StaffEntity>? = null
        var currentGroup: ManagerGroupEntity
        label@ for (i in groupList!!.indices) {
            currentGroup = groupList!![i]
            if (!currentGroup.isChecked) continue
            val wrapper = currentGroup.staffWrapper
            if (wrapper == null) {
                break
            }
            for (staff in wrapper.pageData) {
                if (staff.isChecked) {
                    finalResult = arrayListOf(staff)
                    break@label
                }
            }
        }
        return finalResult
    }

    /**
     * Skips groups whose choseCount is 0 and stops each group's scan once choseCount checked staff
     * have been collected. With choseCount 2 and checked staff at indices 0, 3 and 5, only 0 and 3
     * are taken.
     */
    private fun collectChosenStaff(): MutableList<StaffEntity> {
        val list: MutableList<StaffEntity> = mutableListOf()
        groupList?.forEach { group ->
            group.staffWrapper?.let { responseBean ->
                if (group.choseCount == 0) return@forEach
                var i = 0
                for (staffEntity in responseBean.pageData) {
                    if (staffEntity.isChecked) {
                        i++
                        list.add(staffEntity)
                    }
                    if (i == group.choseCount) {
                        break
                    }
                }
            }
        }
        return list
    }



    private fun getInflater(group: ViewGroup): LayoutInflater {
        return LayoutInflater.from(group.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemBinding = ItemGroupChooseManagerBinding.inflate(getInflater(parent), parent, false)
        return GroupViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val entity = groupList!![position]
        // The click handler captures the position as it was at bind time.
        holder.itemView.setOnClickListener { selectGroup(position) }
        holder.bind(entity)
        // Overrides the colour that bind set from isChecked, so selectedPosition decides the
        // highlight.
        holder.setChecked(position == selectedPosition)
    }

    override fun getItemCount(): Int {
        return groupList?.size ?: 0
    }

    fun setListener(listener: GroupClickListener) {
        this.listener = listener
    }

    private fun selectGroup(position: Int) {
        val oldPosition = selectedPosition
        //取消选中旧的 (first, so that tapping the selected group again leaves it selected)
        groupList!![oldPosition].isChecked = false
        val oldHolder = mRecyclerView.findViewHolderForAdapterPosition(oldPosition)
        if (oldHolder is GroupViewHolder) {
            oldHolder.setChecked(false)
        } else {
            // An old row that is not attached is marked changed and rebound later.
            notifyItemChanged(oldPosition)
        }

        //选择新的
        val selectedGroup = groupList!![position]
        selectedGroup.isChecked = true
        (mRecyclerView.findViewHolderForAdapterPosition(position) as? GroupViewHolder)?.setChecked(true)
        selectedPosition = position

        //页面事件监听
        listener?.onGroupClick(selectedGroup)
    }

    /**
     * Stores chosenCount on the matching group and refreshes only the badge of its row, when that
     * row is attached, without a rebind. If no id matches, group stays null and nothing is drawn.
     */
    fun updateGroupCount(chosenCount: Int, groupId: String) {
        if (groupList == null || groupList?.size == 0) {
            return
        }
        var position = 0
        var group: ManagerGroupEntity? = null
        for (index in groupList!!.indices) {
            val data = groupList!![index]
            if (data.id == groupId) {
                group = data
                data.choseCount = chosenCount
                position = index
                break
            }
        }
        val holder = mRecyclerView.findViewHolderForAdapterPosition(position)
        if (holder is GroupViewHolder && group != null) {
            holder.showCount(group!!)
        }
    }


}
