/*
 * Draws one group row. bind sets the name, the selection colours and the count badge from the
 * entity. setChecked and showCount are public so the adapter can repaint just those parts of an
 * attached row without a full rebind.
 */
package com.bytedance.ad.business.sale.choose.charge.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.binding.ItemGroupChooseManagerBinding
import com.bytedance.ad.business.sale.entity.ManagerGroupEntity
import com.bytedance.ad.crm.R

class GroupViewHolder(private var mBinding: ItemGroupChooseManagerBinding) :
    RecyclerView.ViewHolder(mBinding.root) {
    fun bind(data: ManagerGroupEntity) {
        mBinding.name.text = data.name
        setChecked(data.isChecked)
        showCount(data)
    }

    /**
     * Unchecked rows get the appPrimary background with secondary text; checked rows get a white
     * background with main text.
     */
    fun setChecked(checked: Boolean) {
        var BG_COLOR = R.color.appPrimary
        var TEXT_COLOR = R.color.color_second_text
        if (checked) {
            BG_COLOR = R.color.color_white
            TEXT_COLOR = R.color.color_main_text
        }
        mBinding.name.setTextColor(getColor(TEXT_COLOR))
        mBinding.root.setBackgroundColor(getColor(BG_COLOR))
    }

    fun showCount(entity: ManagerGroupEntity) {
        // A zero count hides the badge entirely.
        if (entity.choseCount == 0) {
            mBinding.tvCount.visibility = View.GONE
        } else {
            mBinding.tvCount.visibility = View.VISIBLE
            mBinding.tvCount.text = entity.choseCount.toString()
        }
    }

    private fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(itemView.context, colorId)
    }

}
