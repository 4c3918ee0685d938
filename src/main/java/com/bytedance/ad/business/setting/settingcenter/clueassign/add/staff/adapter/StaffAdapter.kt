/*
 * Lists ClueAssignStaff rows with an avatar, a name, a role label and a selection mark that can be
 * toggled. Each holder keeps the staff and position from its last bind. One click listener,
 * installed once in init, flips isSelected and writes order -2 when selected or -1 when not. It
 * then refreshes that row and calls onClickAction. These changes are made on the objects passed to
 * setData, so the caller reads the selection back from its own list.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.FrescoImageLoader
import com.facebook.drawee.view.SimpleDraweeView

class StaffAdapter(private val context : Context, val onClickAction: () -> Unit) : RecyclerView.Adapter<StaffAdapter.StaffViewHolder>() {

    private var staffs: List<ClueAssignStaff> = ArrayList()

    fun setData(list: List<ClueAssignStaff>) {
        staffs = list
        notifyDataSetChanged()
    }

    inner class StaffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Stays null until the first bind. Only the data change inside the click listener is
         * guarded by this null check.
         */
        private var staff: ClueAssignStaff? = null

        private var position: Int = 0

        /**
         * Maps the role codes "1", "2", "4" and "0" to display labels. Null or any other code
         * falls back to the same label as "0".
         */
        private fun toRoleName(role: String?): String{
            var result = "普通员工"
            when(role){
                "1" -> result = "管理员"
                "2" -> result = "超管"
                "4" -> result = "高管"
                "0" -> result = "普通员工"
            }
            return result
        }

        /**
         * The listener is attached once per holder rather than on every bind. Because it reads the
         * staff and position fields, it always acts on the item bound most recently.
         */
        init {
            itemView.setOnClickListener{
                staff?.let{ staff ->
                    staff.isSelected = !staff.isSelected
                    if(staff.isSelected){
                        // Order -2 marks a selected staff and -1 an unselected one, the same
                        // values StaffSearchAdapter writes.
                        staff.order = -2
                    }else {
                        staff.order = -1
                    }
                }
                // The row is redrawn before onClickAction runs, so the check mark is updated no
                // matter what the callback does.
                this@StaffAdapter.notifyItemChanged(position)
                onClickAction.invoke()
            }
        }

        fun bind(position: Int, staff: ClueAssignStaff) {
            this.staff = staff
            this.position = position
            val item = itemView
            FrescoImageLoader.loadImage(item.findViewById<SimpleDraweeView>(R.id.iv_avatar), staff.avatarUrl, 50, 50)
            item.findViewById<TextView>(R.id.tv_name).text = staff.name
            item.findViewById<TextView>(R.id.tv_role).text = toRoleName(staff.role)
            // Copies staff.isSelected onto the ImageView's selected state, so a recycled row never
            // keeps a stale mark.
            item.findViewById<ImageView>(R.id.iv_select).isSelected = staff.isSelected
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): StaffAdapter.StaffViewHolder {
        return StaffViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clue_assign_staff, viewGroup, false))
    }

    override fun onBindViewHolder(holder: StaffAdapter.StaffViewHolder, position: Int) {
        holder.bind(position, staffs[position])
    }

    override fun getItemCount(): Int {
        return staffs.size
    }



}
