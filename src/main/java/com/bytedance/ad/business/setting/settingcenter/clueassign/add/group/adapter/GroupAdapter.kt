/*
 * Shows groups as rows with a selection indicator and toggles a group's selection when its row is
 * tapped. A tap flips isSelected and sets order to -2 (waiting to be numbered) or -1 (unselected).
 * It then redraws that row and calls clickAction so the owner can react.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.ClueAssignGroup
import com.bytedance.ad.crm.R

class GroupAdapter(private val context: Context, val clickAction: () -> Unit) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {

    private var items: List<ClueAssignGroup> = mutableListOf()

    /**
     * Keeps the given list reference and redraws every row; the click handler then changes the
     * models in this list directly.
     */
    fun setItems(list: List<ClueAssignGroup>) {
        items = list
        notifyDataSetChanged()
    }

    inner class GroupViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(model: ClueAssignGroup, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_group_name).text = model.groupName
            itemView.findViewById<ImageView>(R.id.iv_select).isSelected = model.isSelected
            itemView.setOnClickListener {
                model.isSelected = !model.isSelected
                if (model.isSelected) {
                    model.order = -2
                } else {
                    model.order = -1
                }
                // Rebinding this row refreshes the indicator from the new isSelected before the
                // owner is told of the change.
                notifyItemChanged(position)
                clickAction.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_clue_assign_group,
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
