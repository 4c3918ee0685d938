/*
 * Shows staff search results, tinting the current keyword inside each name and showing the staff's
 * group next to it. setSearchKeyword only stores the keyword and triggers no refresh, so rows pick
 * it up on their next bind, such as the one setData causes. A click toggles the staff's selection
 * and sets order to -2 or -1 as StaffAdapter does. It then counts the selected staff across the
 * whole current list, passes that count to clickAction and redraws the row.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.FrescoImageLoader
import com.bytedance.ad.utils.inflateLayout
import com.facebook.drawee.view.SimpleDraweeView

class StaffSearchAdapter(val clickAction: (selectNum: Int) -> Unit) : RecyclerView.Adapter<StaffSearchAdapter.StaffSearchViewHolder>() {


    private var staffs: List<ClueAssignStaff> = ArrayList()

    /**
     * Read only inside bind. Changing it leaves rows already on screen unchanged.
     */
    private var keyword = ""

    fun setData(list: List<ClueAssignStaff>) {
        staffs = list
        notifyDataSetChanged()
    }

    /**
     * No notify happens here, so call this before setData when a new search result and a new
     * keyword arrive together.
     */
    fun setSearchKeyword(word: String) {
        keyword = word
    }

    inner class StaffSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(staff: ClueAssignStaff, position:Int) {
            val item = itemView

            // Highlight the searched keyword inside the staff name
            val text = SpannableString(staff.name)
            // Only the first match is tinted. For example, name "abcdef" with keyword "cd" gives
            // index 2 and end 4, so the characters at 2 and 3 are colored.
            val keywordIndex = staff.name.indexOf(keyword)
            val keywordEndIndex = keywordIndex + keyword.length
            text.setSpan(ForegroundColorSpan(ContextCompat.getColor(item.context, R.color.blue_1)),keywordIndex , keywordEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            item.findViewById<TextView>(R.id.tv_name).text = text
            item.findViewById<TextView>(R.id.tv_group).text = staff.groupName
            FrescoImageLoader.loadImage(item.findViewById<SimpleDraweeView>(R.id.iv_avatar), staff.avatarUrl, 50, 50)

            item.findViewById<ImageView>(R.id.iv_select).isSelected = staff.isSelected

            item.setOnClickListener {
                staff.isSelected = !staff.isSelected

                if (staff.isSelected) {
                    staff.order = -2
                } else {
                    staff.order = -1
                }

                // The count is rebuilt from the full list on every click. For example, two staff
                // already selected plus this one newly selected passes 3.
                var selectNum = 0

                staffs.forEach {
                    if (it.isSelected) selectNum += 1
                }

                clickAction.invoke(selectNum)
                // Uses the position captured at bind time to redraw only this row.
                this@StaffSearchAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): StaffSearchAdapter.StaffSearchViewHolder {

        return StaffSearchViewHolder(viewGroup.inflateLayout(R.layout.item_clue_assign_search))
    }

    override fun onBindViewHolder(holder: StaffSearchAdapter.StaffSearchViewHolder, position: Int) {
        holder.bind(staffs[position], position)
    }

    override fun getItemCount(): Int {
        return staffs.size
    }


}
