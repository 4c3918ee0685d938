/*
 * Draws one staff row in search results: avatar, name, optional group name and role details, and a
 * single- or multiple-choice mark. chooseMode and showRole are fixed for each holder when it is
 * built. bind takes the per-row data, the search text and whether to show the group. setChecked is
 * public so the mark can be repainted without rebinding.
 */
package com.bytedance.ad.business.sale.choose.charge.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemSearchStaffBinding
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.crm.R

class SearchViewHolder(
    private val showRole: Boolean,
    private val chooseMode: Int,
    private val mBinding: ItemSearchStaffBinding,
) : RecyclerView.ViewHolder(mBinding.root) {
    private var context: Context = itemView.context
    fun bind(data: StaffEntity, showGroup: Boolean, searchStr: String) {
        mBinding.avatar.setImageURI(data.avatar)
        // The search text is highlighted in the staff name only when the group name is shown.
        if (showGroup) {
            mBinding.groupName.visibility = View.VISIBLE
            mBinding.groupName.text = data.groupName
            mBinding.staffName.text = highlightKeyword(data.name, searchStr)
        } else {
            mBinding.staffName.text = data.name
        }

        if (showRole) {
            mBinding.roleContainer.visibility = View.VISIBLE
            // Role codes 0, 1 and 2 each have their own label; any other value gets the last one.
            val roleNameText = when (data.role) {
                0 -> "员工"
                1 -> "管理员"
                2 -> "超级管理员"
                else -> "高级管理员"
            }
            mBinding.tvRole.text = roleNameText

            //线索上限
            var maxText: String = if ("-1" == data.maxDealClueCount)
                context.getString(R.string.handle_clue_count, "无上限")
            else context.getString(R.string.handle_clue_count, data.maxDealClueCount)
            mBinding.tvDealClueCount.text = maxText
        }


        setChecked(data.isChecked)
    }

    fun setChecked(isChecked: Boolean) {
        // 1: single choice, otherwise multiple choice
        if (chooseMode == 1) {
            updateSingleChoose(isChecked)
        } else {
            updateMultipleChoose(isChecked)
        }

    }

    /**
     * Multiple-choice mode always shows its icon and switches between the selected and normal
     * drawables.
     */
    private fun updateMultipleChoose(isChecked: Boolean) {
        mBinding.imgSingleChoose.visibility = View.GONE
        mBinding.imgMultipleChoose.visibility = View.VISIBLE
        if (isChecked) {
            mBinding.imgMultipleChoose.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_select_chose
                )
            )
        } else {
            mBinding.imgMultipleChoose.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_select_normal
                )
            )
        }
    }

    /**
     * Single-choice mode shows its mark only on the checked row.
     */
    private fun updateSingleChoose(isChecked: Boolean) {
        mBinding.imgMultipleChoose.visibility = View.GONE
        mBinding.imgSingleChoose.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    /**
     * Colours only the first occurrence of the keyword with blue_1. For example, the name "Zhang
     * Wei" with keyword "Wei" gives a span from 6 to 9. Without a match, the text is returned
     * unstyled.
     */
    private fun highlightKeyword(s: String, keyword: String): SpannableString {
        val spannableString = SpannableString(s)
        if (!s.contains(keyword)) return spannableString
        val start = s.indexOf(keyword)
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.blue_1)),
            start,
            start + keyword.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(itemView.context, colorId)
    }
}
