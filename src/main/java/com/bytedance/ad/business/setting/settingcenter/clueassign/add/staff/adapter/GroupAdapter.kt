/*
 * Shows ClueAssignGroup rows in a list where only one group is selected at a time. setData
 * replaces the backing list and redraws every row. Each row shows the group name, a count badge
 * and a background color picked from isSelected. A click clears isSelected on every group in the
 * current list, marks the tapped group, calls onclickItem and then redraws the whole list. The
 * selection lives on the group objects themselves, so a caller holding the same list passed to
 * setData sees the change.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.show

class GroupAdapter(private val context: Context, val onclickItem: () -> Unit) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var groups : List<ClueAssignGroup> = ArrayList()

    fun setData(list: List<ClueAssignGroup>) {
        groups = list
        notifyDataSetChanged()
    }

    inner class GroupViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(group: ClueAssignGroup) {
            val item = itemView
            item.findViewById<TextView>(R.id.tv_group_name).text = group.groupName
            // A zero count hides the badge, while for example selectedCount 3 shows "3". The show
            // call is needed because a recycled view may still be hidden from an earlier bind.
            if(group.selectedCount == 0){
                item.findViewById<TextView>(R.id.tv_count).hide()
            }else{
                item.findViewById<TextView>(R.id.tv_count).show()
                item.findViewById<TextView>(R.id.tv_count).text = group.selectedCount.toString()
            }
            // The selected row is drawn white and every other row appPrimary, so a rebind must set
            // both cases.
            if(group.isSelected){
                item.setBackgroundColor(ContextCompat.getColor(item.context, com.bytedance.upc.R.color.white))
            }else{
                item.setBackgroundColor(ContextCompat.getColor(item.context, R.color.appPrimary))
            }
            item.setOnClickListener {
                groups.forEach {
                    it.isSelected = false
                }
                group.isSelected = true
                onclickItem.invoke()
                // This is a full refresh rather than notifyItemChanged, because the row that was
                // selected before, at an unknown position, also has to lose its highlight.
                this@GroupAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): GroupAdapter.GroupViewHolder {
        return GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_staff_group, viewGroup, false))
    }

    override fun onBindViewHolder(holder: GroupAdapter.GroupViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int {
        return groups.size
    }
}
