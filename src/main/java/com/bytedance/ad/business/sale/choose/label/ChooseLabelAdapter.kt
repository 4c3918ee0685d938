/*
 * Turns label groups and the ids already chosen into one flat RecyclerView list made of group
 * titles, one select-all chip per group, and label chips. It then keeps label and select-all
 * states in step as the user taps. setData builds the ChooseLabelItem list and must run before
 * anything is shown. The item decoration and span-size lookup read the same list, so titles take a
 * whole row and chips alternate between left and right columns by their index. Taps change the
 * selected flags in the list first and repaint only the holders the RecyclerView currently has, so
 * chips off screen show the new state when next bound.
 */
package com.bytedance.ad.business.sale.choose.label

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.PointView

/**
 * Takes the RecyclerView it feeds so that toggles can repaint sibling rows found by adapter
 * position, and the activity for inflating layouts and reading colors.
 */
class ChooseLabelAdapter(
    private val mRecyclerView: RecyclerView,
    private val mActivity: ChooseLabelActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row kinds: each ChooseLabelItem carries one, and getItemViewType returns it unchanged, so
     * the same values choose the holder in onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_TITLE = 1
        private const val VIEW_TYPE_DELETE_TITLE = 2
        private const val VIEW_TYPE_LABEL = 3
        private const val VIEW_TYPE_ALL = 4
    }

    /**
     * Flat row list built by setData. It is null until then, and in that case the adapter reports
     * zero rows and the decoration and span lookup fall back to defaults.
     */
    private var items: List<ChooseLabelItem>? = null
    /**
     * Running total of selected labels: setData seeds it and the toggles adjust it, but the seed
     * counts only labels matched inside groups, not those in the deleted section.
     */
    private var selectedCount: Int = 0

    /**
     * Rebuilds every row and refreshes the whole list. Example: group A holds ids 1, 2, 3 and list
     * holds 2, 3, 9. The rows are title "A(3)", a select-all with childCount 3 left unchecked,
     * labels indexed 1 to 3 with 2 and 3 checked, then the deleted-section title with count 1, a
     * checked select-all and label 9 checked. selectedCount becomes 2.
     */
    fun setData(labelData: List<LabelGroupEntity>, list: List<LabelEntity>?) {
        // Collects the matched labels so that chosen labels matching no group can be found
        // afterwards; it is null when nothing was pre-selected.
        val selectedLabels = if (list.isNullOrEmpty()) null else ArrayList<LabelEntity>(list.size)
        val result = ArrayList<ChooseLabelItem>()
        var count = 0

        for (group in labelData) {
            val entities = group.labelList
            // Groups with no labels get neither a title nor a select-all row.
            if (entities.isNullOrEmpty()) continue

            val title = ChooseLabelItem()
            // The title shows the group name followed by its label count in parentheses.
            val groupName = group.labelGroupName + "(${entities.size})"
            title.title = groupName
            title.viewType = VIEW_TYPE_TITLE
            result.add(title)

            val all = ChooseLabelItem()
            all.viewType = VIEW_TYPE_ALL
            // Select-all rows always have index 0, which the decoration treats as even and so
            // places in the left column.
            all.index = 0
            all.childCount = entities.size
            result.add(all)

            var index = 0
            var itemCount = 0
            for (labelEntity in entities) {
                itemCount++

                val labelItem = ChooseLabelItem()
                labelItem.entity = labelEntity
                // Labels are numbered from 1 within their group, so after the select-all at 0 they
                // alternate right, left, right across the two columns.
                labelItem.index = itemCount
                labelItem.viewType = VIEW_TYPE_LABEL

                // Matching is by id only, so a label id present in two groups is checked and
                // counted in both.
                if (containsLabel(labelEntity, list)) {
                    selectedLabels?.add(labelEntity)
                    labelItem.selected = true
                    index++
                    count++
                }

                result.add(labelItem)
            }

            // The group's select-all starts checked only when every label in the group was
            // matched.
            if (index == entities.size) {
                all.selected = true
            }
        }

        if (!list.isNullOrEmpty()) {

            // selected labels that no longer exist in any group
            val deletedLabels = if (selectedLabels.isNullOrEmpty()) {
                list as ArrayList<LabelEntity>
            } else {
                // Keeps, in input order, each pre-selected label whose id matched no label in any
                // group.
                ArrayList<LabelEntity>(list.size).apply {
                    for (item in list) {
                        var contains = false
                        selectedLabels.forEach {
                            if (item.id == it.id) {
                                contains = true
                            }
                        }
                        if (!contains) {
                            add(item)
                        }
                    }
                }
            }

            // This section is added only when some chosen label matched no group. Its title row
            // uses VIEW_TYPE_DELETE_TITLE and reads "historical labels deleted by the
            // administrator" with the count.
            if (deletedLabels.isNotEmpty()) {
                val title = ChooseLabelItem()
                val groupName = "管理员已删除的历史标签(${deletedLabels.size})"
                title.title = groupName
                title.viewType = VIEW_TYPE_DELETE_TITLE
                result.add(title)

                val all = ChooseLabelItem()
                all.viewType = VIEW_TYPE_ALL
                all.index = 0
                all.childCount = deletedLabels.size
                // Everything in this section starts checked, so its select-all is checked too;
                // unchecking a chip here removes it from getSelectedLabels.
                all.selected = true
                result.add(all)

                var itemCount = 0
                for (labelEntity in deletedLabels) {
                    itemCount++
                    val labelItem = ChooseLabelItem()
                    labelItem.entity = labelEntity
                    labelItem.index = itemCount
                    labelItem.viewType = VIEW_TYPE_LABEL
                    labelItem.selected = true
                    result.add(labelItem)
                }
            }
        }
        items = result
        // Seeds the running total with the labels matched in groups only.
        setSelectedCount(count)
        notifyDataSetChanged()
    }

    private fun containsLabel(labelEntity: LabelEntity, list: List<LabelEntity>?): Boolean {
        if (list != null) {
            for (temp in list) {
                if (temp.id == labelEntity.id) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Spacing for a two-column layout. Chip rows get 16dp on their outer side, 8dp on the inner
     * side and 8dp below, while title rows get none. A left chip has left 16dp and right 8dp; a
     * right chip has the mirror image.
     */
    fun createItemDecoration(): RecyclerView.ItemDecoration {
        val offsetLeft = ScreenUtils.dpToPx(16)
        val offsetRight = ScreenUtils.dpToPx(8)

        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val data = items ?: return
                val position = parent.getChildAdapterPosition(view)
                val item = data[position]
                // An even index means the left column: the select-all (0) and labels 2, 4 and so
                // on sit on the left, and labels 1, 3 and so on on the right. This matches the
                // grid because every group starts a fresh row after its full-width title.
                val isLeft = item.index % 2 == 0
                if (item.viewType == VIEW_TYPE_LABEL || item.viewType == VIEW_TYPE_ALL) {
                    if (isLeft) {
                        outRect.left = offsetLeft
                        outRect.right = offsetRight
                    } else {
                        outRect.left = offsetRight
                        outRect.right = offsetLeft
                    }
                    outRect.bottom = offsetRight
                }
            }
        }
    }

    /**
     * Title rows return span size 2 and every chip row returns 1, so in a two-span grid each title
     * fills a row and the chips pair up beneath it.
     */
    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val data = items ?: return 1
                val item = data[position]
                return if (item.viewType == VIEW_TYPE_DELETE_TITLE || item.viewType == VIEW_TYPE_TITLE) {
                    2
                } else {
                    1
                }
            }
        }
    }

    /**
     * Reads back every checked label row, deleted-section rows included. Select-all rows are
     * skipped, and a label checked in two groups is returned once for each row.
     */
    fun getSelectedLabels(): List<LabelEntity> {
        val labels = arrayListOf<LabelEntity>()
        items?.apply {
            forEach {
                if (it.viewType == VIEW_TYPE_LABEL && it.selected) {
                    labels.add(it.entity!!)
                }
            }
        }
        return labels
    }

    private fun setSelectedCount(count: Int) {
        selectedCount = count
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Label and select-all rows share one item layout; any type other than the three named
        // here gets a LabelViewHolder.
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val itemRoot = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_choose_label_title, parent, false)
                LabelTitleViewHolder(itemRoot)
            }
            VIEW_TYPE_DELETE_TITLE -> {
                val itemRoot = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_choose_label_delete_title, parent, false)
                LabelDeleteTitleViewHolder(itemRoot)
            }
            VIEW_TYPE_ALL -> {
                val itemRoot = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_choose_label, parent, false)
                LabelAllViewHolder(itemRoot)
            }
            else -> {
                val itemRoot = LayoutInflater.from(mActivity)
                    .inflate(
                        R.layout.item_choose_label,
                        parent,
                        false
                    )
                LabelViewHolder(itemRoot)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Click listeners are replaced on every bind and capture this row's item and position.
        val data = items!!
        val item = data[position]
        when (holder) {
            is LabelTitleViewHolder -> {
                holder.bindTitle(item.title!!)
            }
            is LabelDeleteTitleViewHolder -> {
                holder.bindTitle(item.title!!)
            }
            is LabelViewHolder -> {
                holder.bind(item.entity!!, item.selected)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        toggleLabel(item, holder, item.entity!!, position)
                    }
                })
            }
            else -> {
                // Only select-all rows reach this branch, since the other three holder types are
                // handled above.
                holder as LabelAllViewHolder
                holder.bindItem(item)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        toggleAll(holder, item, position)
                    }
                })
            }
        }
    }

    /**
     * Flips the select-all and pushes its new state onto the labels that follow it. Example: a
     * select-all at 5 with childCount 3 checks rows 6, 7 and 8. If 6 and 8 were unchecked,
     * selectedCount rises by 2, because a label already in the new state leaves the total
     * unchanged.
     */
    private fun toggleAll(holder: LabelAllViewHolder, item: ChooseLabelItem, position: Int) {
        val select = !item.selected
        item.selected = select
        holder.setChecked(select)
        if (item.childCount > 0) {
            var index = position + 1
            val end = position + item.childCount
            // Walks at most childCount rows forward and stops early at any non-label row, so it
            // stays inside its own group.
            while (index <= end) {
                val temp = items!!.get(index)
                if (temp.viewType != VIEW_TYPE_LABEL) {
                    break
                }
                val legacy = temp.selected
                temp.selected = select
                val color = temp.entity!!.color

                // findViewHolderForAdapterPosition gives a holder only for rows currently laid
                // out. Other rows are not repainted here; they pick up the flag from items when
                // next bound.
                val holderLabel = mRecyclerView.findViewHolderForAdapterPosition(index)
                if (holderLabel is LabelViewHolder) {
                    holderLabel.applyState(select, color)
                }

                if (select) {
                    if (!legacy) {
                        selectedCount++
                    }
                } else {
                    if (legacy) {
                        selectedCount--
                    }
                }
                // end is inclusive, so the loop stops right after handling the last child.
                if (index == end) {
                    break
                } else {
                    index++
                }

            }
            setSelectedCount(selectedCount)
        }
    }

    /**
     * Flips one label, updates the total, then re-derives its group's select-all. The backward
     * pass checks the labels from the tapped one up to the select-all, and the forward pass checks
     * the labels after it up to the next title or select-all. Example: select-all at 1 and labels
     * at 2, 3, 4 with 2 and 4 checked; checking 3 makes both passes true, so row 1 becomes
     * checked.
     */
    private fun toggleLabel(
        item: ChooseLabelItem,
        holder: LabelViewHolder,
        labelEntity: LabelEntity,
        position: Int
    ) {
        // The tapped chip is repainted before the flag is stored, and nothing in between reads the
        // flag.
        val select = !item.selected

        holder.applyState(
            select,
            labelEntity.color
        )

        item.selected = select
        if (select) {
            selectedCount++
        } else {
            selectedCount--
        }
        setSelectedCount(selectedCount)
        // walk back to the group's "select all" item, checking the labels on the way
        var allCheck = true
        var index = position
        while (index >= 0) {
            val viewType = items!!.get(index).viewType
            if (viewType == VIEW_TYPE_ALL) {
                break
            }
            allCheck = allCheck && items!!.get(index).selected
            index--
        }
        // Every list from setData places a select-all before each label, so the backward walk
        // finds one; this line only keeps index in range otherwise.
        if (index < 0) {
            index = position
        }

        // One unchecked label between the select-all and here is enough to uncheck the select-all,
        // and it is repainted only if it was checked.
        if (!allCheck) {
            val allItem = items!!.get(index)
            if (allItem.selected) {
                allItem.selected = false
                val holderLabel = mRecyclerView.findViewHolderForAdapterPosition(index)
                if (holderLabel is LabelAllViewHolder) {
                    holderLabel.setChecked(false)
                }
            }
        } else {
            // the labels after this one, up to the next header, must be selected too
            var restSelected = true
            // The tapped row was already covered by the backward pass, so the scan starts one row
            // later and ends at the list end, a title, or a select-all.
            for (i in position + 1 until items!!.size) {
                val pos = items!!.get(i)
                if (pos.viewType == VIEW_TYPE_TITLE || pos.viewType == VIEW_TYPE_DELETE_TITLE || pos.viewType == VIEW_TYPE_ALL) {
                    break
                }
                if (!pos.selected) {
                    restSelected = false
                    break
                }
            }

            if (restSelected) {
                val allItem = items!!.get(index)
                allItem.selected = true
                val holderLabel = mRecyclerView.findViewHolderForAdapterPosition(index)
                if (holderLabel is LabelAllViewHolder) {
                    holderLabel.setChecked(true)
                }
            }

        }
    }

    /**
     * Falls back to the base type only when no data has been set, and in that case getItemCount
     * reports zero rows anyway.
     */
    override fun getItemViewType(position: Int): Int {
        return items?.get(position)?.viewType ?: super.getItemViewType(position)
    }

    /**
     * Chip for one label: a colored point and the name, with a border and fill that show whether
     * it is checked.
     */
    inner class LabelViewHolder(itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {

        private val labelView = itemView.findViewById<TextView>(R.id.tv_label)
        private val pointView = itemView.findViewById<PointView>(R.id.view_point)

        fun bind(labelData: LabelEntity, select: Boolean) {
            labelView.text = labelData.name
            pointView.setPointColorInt(parseColor(labelData.color))
            applyState(select, labelData.color)
        }

        /**
         * Checked chips get a stroke in the label's own color and a fill of that color at 10%
         * alpha (0.1 × 255 = 25.5, truncated to 25). Unchecked chips get a gray_3 stroke on a
         * white fill. The text color is not changed here.
         */
        fun applyState(
            select: Boolean,
            colorStr: String?
        ) {
            val colorInt: Int
            val bg: Int
            if (select) {
                colorInt = parseColor(colorStr)
                bg = ColorUtils.setAlphaComponent(colorInt, (0.1f * 255).toInt())
            } else {
                colorInt = ContextCompat.getColor(mActivity, R.color.gray_3)
                bg = ContextCompat.getColor(mActivity, R.color.color_white)
            }
            itemView.background = createBackground(
                colorInt,
                bg
            )
        }

        /**
         * Builds a rounded rectangle with 4dp corners, filled with bgColorInt and stroked
         * divide_line_height wide in textColorInt.
         */
        private fun createBackground(textColorInt: Int, bgColorInt: Int): GradientDrawable {
            val context = itemView.context
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = ScreenUtils.dpToPx(4).toFloat()
            gradientDrawable.setColor(bgColorInt)
            gradientDrawable.setStroke(
                context.resources.getDimensionPixelSize(R.dimen.divide_line_height),
                textColorInt
            )
            return gradientDrawable
        }

        /**
         * A missing or empty color string, or one Color.parseColor rejects with
         * IllegalArgumentException, falls back to blue_4.
         */
        private fun parseColor(color: String?): Int {
            try {
                if (!color.isNullOrEmpty()) {
                    return Color.parseColor(color)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            return mActivity.resources.getColor(R.color.blue_4)
        }
    }

    /**
     * Select-all chip: it reuses the label layout with the point hidden and fixed text meaning
     * "select all".
     */
    inner class LabelAllViewHolder(itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {

        private val textView = itemView.findViewById<TextView>(R.id.tv_label)
        private val pointView = itemView.findViewById<PointView>(R.id.view_point)

        fun bindItem(wrapper: ChooseLabelItem) {
            pointView.visibility = View.GONE
            textView.text = "全选"
            setChecked(wrapper.selected)
        }

        /**
         * Checked uses blue_1 for both the text and the border; unchecked uses black_1 text and a
         * gray_3 border. The fill stays white in both states.
         */
        fun setChecked(select: Boolean) {
            val textColor: Int
            val bgColor: Int
            if (select) {
                textColor = R.color.blue_1
                bgColor = R.color.blue_1
            } else {
                textColor = R.color.black_1
                bgColor = R.color.gray_3
            }
            textView.setTextColor(ContextCompat.getColor(mActivity, textColor))
            itemView.background = createBackground(
                ContextCompat.getColor(mActivity, bgColor)
            )
        }

        private fun createBackground(bgColorInt: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = ScreenUtils.dpToPx(4).toFloat()
            gradientDrawable.setColor(ContextCompat.getColor(mActivity, R.color.color_white))
            gradientDrawable.setStroke(
                mActivity.resources.getDimensionPixelSize(R.dimen.divide_line_height),
                bgColorInt
            )
            return gradientDrawable
        }
    }

    inner class LabelTitleViewHolder(itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {
        fun bindTitle(titleDesc: String) {
            itemView.findViewById<TextView>(R.id.tv_title).text = titleDesc
        }
    }

    /**
     * Header of the deleted section: the title plus a fixed note saying that a label deselected
     * here will no longer show on the current lead.
     */
    inner class LabelDeleteTitleViewHolder(itemRoot: View) : RecyclerView.ViewHolder(itemRoot) {
        fun bindTitle(titleDesc: String) {
            itemView.findViewById<TextView>(R.id.tv_title).text = titleDesc
            itemView.findViewById<TextView>(R.id.tv_desc).text = "标签取消选择后，将不再在当前线索中显示"
        }
    }

    /**
     * One row of the flat list; which fields are used depends on viewType.
     */
    inner class ChooseLabelItem {
        /**
         * 0 for select-all rows and the 1-based place within the group for labels. Title rows
         * leave it at 0, and the decoration gives them no offsets.
         */
        var index = 0
        var title: String? = null
        var entity: LabelEntity? = null
        var viewType: Int = 0
        /**
         * Set only on select-all rows: the number of label rows that follow it in its group.
         */
        var childCount = 0
        var selected = false
    }
}
