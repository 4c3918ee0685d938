/*
 * Shows staff in a reorderable list with name, role label and avatar. moveItem swaps two entries
 * and their order values, so each order number stays with its position, and then reports the move.
 * Because the swap writes into the list given to setData, that list must be mutable and is changed
 * in place for the caller too.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.inflateLayout
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Collections

class StaffSortAdapter : RecyclerView.Adapter<StaffSortAdapter.StaffSortViewHolder>() {

    /**
     * Collections.swap writes through this reference, so a read-only list passed to setData makes
     * moveItem throw UnsupportedOperationException.
     */
    private var staffs: List<ClueAssignStaff> = ArrayList()

    fun setData(list: List<ClueAssignStaff>) {
        staffs = list
        notifyDataSetChanged()
    }

    inner class StaffSortViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(staff: ClueAssignStaff) {
            val item = itemView
            item.findViewById<TextView>(R.id.tv_name).text = staff.name
            item.findViewById<TextView>(R.id.tv_role).text = toRoleName(staff.role)
            FrescoImageLoader.loadImage(item.findViewById<SimpleDraweeView>(R.id.iv_avatar), staff.avatarUrl, 50, 50)
        }

        /**
         * Uses the same role-code mapping as StaffAdapter. Null or unknown codes fall back to the
         * "0" label.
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
    }

    // Swaps the order values of both staffs along with their positions
    fun moveItem(fromPosition : Int, toPosition: Int){
        // Example: position 1 holds A with order 5 and position 2 holds B with order 7. After
        // these steps position 1 holds B with order 5 and position 2 holds A with order 7.
        val order = staffs[fromPosition].order
        staffs[fromPosition].order = staffs[toPosition].order
        staffs[toPosition].order = order
        Collections.swap(staffs, fromPosition, toPosition)
        // notifyItemMoved animates the rows into place without rebinding them. Only name, role and
        // avatar are shown, so nothing visible depends on order.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): StaffSortViewHolder {
        return StaffSortViewHolder(viewGroup.inflateLayout( R.layout.item_staff_sort))
    }

    override fun onBindViewHolder(holder: StaffSortViewHolder, position: Int) {
        holder.bind(staffs[position])
    }

    override fun getItemCount(): Int {
        return staffs.size
    }



}
