/*
 * Shows assign-type options as a single-choice list. setData replaces the list and redraws it, and
 * each row shows its model's selection state, icon, title and subtitle. A row click runs the
 * callback built in onCreateViewHolder. That callback marks only the clicked model as selected in
 * the shared items list, passes the model to onItemClick, then redraws every row so the check
 * marks match.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.AssignTypeModel
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.ad.utils.invisible
import com.bytedance.ad.utils.loadImageOrHide
import com.bytedance.ad.utils.setTextOrHide
import com.bytedance.ad.utils.show
import kotlinx.android.synthetic.main.item_clue_assign_type.view.*

class AssignTypeAdapter(
    private val onItemClick: (model: AssignTypeModel) -> Unit
) : RecyclerView.Adapter<AssignTypeAdapter.AssignTypeViewHolder>() {

    // Every holder's select callback reads this list through the adapter, so after setData a click
    // updates the new models.
    private var items: List<AssignTypeModel> = listOf()

    fun setData(data: List<AssignTypeModel>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AssignTypeViewHolder, position: Int) {
        holder.bind(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignTypeViewHolder {
        // Only the clicked model instance stays selected
        val onSelect = { model: AssignTypeModel ->
            items.forEach {
                // This compares by reference, so with items A, B and C and a click on B, only B
                // gets true, even if another model is equal to B.
                it.onSelectedStatusChanged(it === model)
            }
            onItemClick(model)
            notifyDataSetChanged()
        }

        return AssignTypeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_clue_assign_type, parent, false),
            onSelect
        )
    }

    override fun getItemCount() = items.size

    class AssignTypeViewHolder(itemView: View, onItemClick: (model: AssignTypeModel) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * bind sets this, so the listener registered once in init acts on whichever model the
         * recycled row shows now.
         */
        var item: AssignTypeModel? = null
            private set

        init {
            itemView.setOnClickListener {
                handleItemClick(onItemClick)
            }
        }

        private fun handleItemClick(onItemClick: (model: AssignTypeModel) -> Unit) {
            // Clicking the already selected type does nothing
            if (item?.isSelected == true) {
                return
            }
            item?.also {
                onItemClick.invoke(it)
            }
            // The event is sent even when item is null, and then it logs type 0.
            EventTracker.newEvent("flyfish_app_setting_clue_assignType_change_click")
                .addInt("assign_type", item?.type ?: 0)
                .send()
        }

        fun bind(items: List<AssignTypeModel>, position: Int) {
            val item = items[position]
            this.item = item

            itemView.apply {
                iv_selected.isSelected = item.isSelected

                iv_edit_assign_type.loadImageOrHide(item.assignTypeIconUrl,
                    48,
                    48)
                // The listener is replaced on each bind, so it captures the item that this row
                // shows now.
                iv_edit_assign_type.setOnClickListener {
                    RouterManager.handleUrl(item.jumpUrl)
                }

                tv_clue_assign_title.text = item.title
                tv_clue_assign_subtitle.setTextOrHide(item.subtitle)

                // The last row hides its divider with invisible, which keeps its space, and every
                // other row shows it.
                if (position == items.size - 1) {
                    bottom_line.invisible()
                } else {
                    bottom_line.show()
                }
            }
        }
    }
}
