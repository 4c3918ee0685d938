/*
 * Shows groups as a reorderable list in which each row's order value stays tied to its position.
 * swapItems exchanges the order values of two rows and then swaps the rows themselves. After any
 * sequence of moves, the orders still read top to bottom in the sequence they started in.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.crm.R
import java.util.Collections

class GroupSortAdapter(private val context: Context) : RecyclerView.Adapter<GroupSortAdapter.GroupSortViewHolder>() {

    private var groups: List<ClueAssignGroup> = mutableListOf()

    fun setGroups(list: List<ClueAssignGroup>) {
        groups = list
        notifyDataSetChanged()
    }

    /**
     * Example: rows 0 and 1 with orders 3 and 5 end up holding each other's groups, still with
     * orders 3 and 5. Collections.swap needs the list passed to setGroups to be mutable at
     * runtime, or it throws UnsupportedOperationException.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        val fromOrder = groups[fromPosition].order
        groups[fromPosition].order = groups[toPosition].order
        groups[toPosition].order = fromOrder
        Collections.swap(groups, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    inner class GroupSortViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(model: ClueAssignGroup) {
            itemView.findViewById<TextView>(R.id.tv_group_name).text = model.groupName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupSortViewHolder {
        return GroupSortViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_clue_assign_group_sort,
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(holder: GroupSortViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun getItemCount(): Int {
        return groups.size
    }
}
