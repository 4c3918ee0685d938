/*
 * RecyclerView adapter for a single-choice list of rule types: clicking an unselected row makes it
 * the only selected item, reports it through the callback and rebinds every row. Only the selected
 * row shows its subtitle of staff names and its link row. The items list and the staffNames list
 * are adapter state shared by all holders. setStaffNames only rebinds the row already marked
 * selected, so names given before any item is selected show up only on a later bind. Both links go
 * through openSelector, which navigates by route with the current ids.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.rule

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.setting.entity.RuleAssignTypeItem
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.ColorResolver
import com.bytedance.ad.utils.invisible
import com.bytedance.ad.utils.setTextOrHide
import com.bytedance.ad.utils.setVisibilityByFlag
import com.bytedance.ad.utils.show
import kotlin.collections.emptyList

/*
 * 更新UI：人/组，名字列表，设置链接
 * 事件外抛：点击item
 * */
class RuleAssignAdapter(
    private val itemClickListener: (RuleAssignTypeItem) -> Unit
) : RecyclerView.Adapter<RuleAssignAdapter.ViewHolder>() {
    /**
     * Replaced as a whole by setItems; each item's isSelected flag is changed in place by the
     * click lambda.
     */
    private var items: List<RuleAssignTypeItem> = emptyList()
    /**
     * Shared by every holder but read only when the selected row is bound.
     */
    private var staffNames: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Selection compares by reference, so only the clicked instance ends up selected, even if
        // another item is equal to it.
        val onItemClick: (item: RuleAssignTypeItem) -> Unit = {
            items.forEach { item ->
                item.isSelected = item === it
            }
            itemClickListener(it)
            notifyDataSetChanged()
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clue_assign_rule, parent, false)
        return ViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items, position)
    }

    fun setItems(items: List<RuleAssignTypeItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /*
     * 更新界面：名字列表
     * */
    fun setStaffNames(staffNameList: List<String>) {
        this.staffNames = staffNameList
        val index = items.indexOfFirst { it.isSelected }
        // With no selected row the names are stored without refreshing anything.
        if (index == -1) return
        notifyItemChanged(index)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(itemView: View, private val onItemClick: (item: RuleAssignTypeItem) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                boundItem?.let {
                    // A click on the row that is already selected does nothing, so the callback
                    // and the full refresh fire only when the selection changes.
                    if (!it.isSelected) {
                        onItemClick(it)
                    }
                }
            }
        }

        private var boundItem: RuleAssignTypeItem? = null

        fun bind(items: List<RuleAssignTypeItem>, position: Int) {
            val item = items[position]
            boundItem = item

            itemView.findViewById<ImageView>(R.id.iv_selected).isSelected = item.isSelected
            itemView.findViewById<TextView>(R.id.tv_clue_assign_title).text = item.name

            itemView.findViewById<TextView>(R.id.tv_clue_assign_subtitle).setVisibilityByFlag(item.isSelected)
            if (item.isSelected) {
                updateSubtitle()
            }
            itemView.findViewById<TextView>(R.id.tv_clue_assign_link).setTextOrHide(item.listLinkTxt)
            itemView.findViewById<TextView>(R.id.tv_clue_assign_link).setVisibilityByFlag(item.isSelected)
            itemView.findViewById<TextView>(R.id.tv_clue_assign_link).setOnClickListener {
                openSelector(item, item.listLink)
            }

            // The last row hides its bottom divider; every other row shows it again, because
            // recycled views may carry the hidden state.
            if (position == items.size - 1) {
                itemView.findViewById<View>(R.id.bottom_line).invisible()
            } else {
                itemView.findViewById<View>(R.id.bottom_line).show()
            }
        }

        // 最多展示 4 个名字，且名字总长度小于 15；第一个名字过长时截断展示
        private fun updateSubtitle() {
            val cur = boundItem ?: return
            // Works on a copy so that shortening the first name never changes the shared
            // staffNames.
            val names = staffNames.toMutableList()
            var maxNameCount = 0
            var maxNameLength = 0
            run loop@{
                // Counts names while their total length stays under 15, up to 4 names. For
                // example, with the names Alice, Bob and Christina the totals are 5, 8 and 17, so
                // the count stops at 2 and the text reads "Alice，Bob等 3 人".
                names.forEachIndexed { index, name ->
                    if (index >= 4) {
                        maxNameCount = 4
                        return@loop
                    }
                    maxNameLength += name.length
                    if (maxNameLength >= 15) return@loop
                    maxNameCount = index + 1
                }
            }
            // A count of 0 with names present means the first name alone reaches 15 characters, so
            // it is cut to 15 and shown with "...".
            if (maxNameCount == 0 && names.isNotEmpty()) {
                val max = 15
                names[0] = names[0].take(max) + "..."
                maxNameCount = 1
            }
            val group = if (cur.isSpecialType) "组" else "人"
            val baseLinkTxt = when {
                names.isEmpty() -> cur.desc + "无    "
                // When every name fits, the list is shown in full with no "等 N" suffix.
                maxNameCount == names.size -> cur.desc + names.joinToString("，") + "    "
                else -> cur.desc + names.take(maxNameCount).joinToString("，") + "等 ${names.size} $group" + "    "
            }
            // Without both a view link and its text, the subtitle is plain text.
            if (cur.viewLink.isNullOrEmpty() || cur.viewLinkTxt.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_clue_assign_subtitle).text = baseLinkTxt
                return
            }
            val baseLinkStart = baseLinkTxt.length
            // The span covers only the appended link text, which starts right after the base text
            // with its trailing spaces.
            val baseLinkEnd = baseLinkStart + cur.viewLinkTxt!!.length
            val spannable = SpannableStringBuilder(baseLinkTxt + cur.viewLinkTxt)
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        openSelector(cur, cur.viewLink)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ColorResolver.getColor(R.color.blue_3)
                        ds.isUnderlineText = false
                    }
                },
                baseLinkStart,
                baseLinkEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            itemView.findViewById<TextView>(R.id.tv_clue_assign_subtitle).apply {
                // LinkMovementMethod makes the ClickableSpan respond to taps, and the transparent
                // highlight hides the tap highlight.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
                text = spannable
            }
        }

        private fun openSelector(cur: RuleAssignTypeItem, route: String?) {
            // A null route means there is no target, so the click is ignored.
            if (route == null) return
            val bundle = Bundle()
            if (cur.isSpecialType) {
                bundle.putStringArrayList("selected_group_ids", ArrayList(cur.groupList ?: emptyList()))
            } else {
                bundle.putStringArrayList("selected_staff_ids", ArrayList(cur.staffList ?: emptyList()))
            }
            // The item's id, converted to Int, is passed as the last navigation argument, and the
            // holder's context is cast to Activity.
            RouterManager.navigate(route, bundle, itemView.context as Activity, cur.id.toInt())
        }
    }
}
