/*
 * Shows label groups as a two-column grid of rows: for each group, a full-width title row, then a
 * select-all cell, then one cell per label. It also tracks which labels are selected. setData
 * flattens the groups into one list of LabelItem rows. The view types, the span lookup and the
 * item decoration all read that same list, so they stay correct only for the rows from the latest
 * setData. Taps change LabelItem flags in place, repaint the visible holders directly, and keep
 * selectedCount and the delegate's count in step. Each method first calls PatchProxy.proxy with
 * patchRedirect and returns the proxy's result instead when it reports isSupported.
 */
package com.bytedance.ad.business.sale.view.label

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.PointView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class LabelAdapter(private val mContext: Context, private val mRecyclerView: RecyclerView, private val mDelegate: SelectionDelegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flattened rows in display order. This is null until setData runs, and readers return early
     * or give defaults while it is null.
     */
    private var items: MutableList<LabelItem>? = null
    /**
     * Running number of selected label rows. setData and clearSelection set it, taps adjust it,
     * and every change reaches mDelegate through updateSelectedCount.
     */
    private var selectedCount: Int = 0

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class and in its inner classes.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Values stored in LabelItem.viewType and returned by getItemViewType. onCreateViewHolder maps
     * each one to a holder class.
     */
    private object ViewType {
        const val GroupTitle = 1
        const val Label = 2
        const val All = 3
    }

    /**
     * Builds a decoration that gives each cell offsets based on its column. Title rows keep the
     * default offsets.
     */
    fun createItemDecoration(): RecyclerView.ItemDecoration {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 3448)
        if (result.isSupported) {
            return result.result as RecyclerView.ItemDecoration
        }
        val largeGap = ScreenUtils.dpToPx(16)
        val smallGap = ScreenUtils.dpToPx(8)
        return object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (PatchProxy.proxy(arrayOf(outRect, view, parent, state), this, patchRedirect, false, 3437).isSupported) {
                    return
                }
                super.getItemOffsets(outRect, view, parent, state)

                val datas = items ?: return
                val position = parent.g(view)
                val item = datas[position]
                // The column comes from the parity of index. The select-all cell has index 0 and
                // labels count from 1, and each group starts on a fresh row after its full-width
                // title. For a group with three labels, select-all(0) is left, label 1 right,
                // label 2 left and label 3 right.
                val isLeft = item.getIndex() % 2 == 0
                if (item.getViewType() == ViewType.GroupTitle) {
                    //标题的item不做处理
                    return
                }

                // The outer edge gets 16dp and the inner edge 8dp, so two neighbouring cells end
                // up 16dp apart, the same as their gap to the sides.
                if (isLeft) {
                    outRect.left = largeGap
                    outRect.right = smallGap
                }else {
                    outRect.left = smallGap
                    outRect.right = largeGap
                }
                // Only a bottom gap is added, so rows are separated by 8dp and the first row has
                // no top offset.
                outRect.bottom = smallGap
            }
        }
    }

    /**
     * Returns the entities of selected label rows in list order. Selected select-all rows are
     * skipped because they have no entity. Before setData the result is an empty list.
     */
    fun getSelectedLabels(): List<LabelEntity> {
        val redirect = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 3445)
        if (redirect.isSupported) return redirect.result as List<LabelEntity>
        val selectedLabels = mutableListOf<LabelEntity>()
        items?.forEach { item ->
            if (item.getViewType() == ViewType.Label && item.isSelected() ) {
                selectedLabels.add(item.getEntity()!!)
            }
        }
        return selectedLabels
    }

    /**
     * Titles take 2 spans so they fill a row of the two-column grid, and every other row takes 1.
     * Before setData every position answers 1.
     */
    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        val redirect = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 3447)
        if (redirect.isSupported) return redirect.result as GridLayoutManager.SpanSizeLookup
       return object: GridLayoutManager.SpanSizeLookup() {
           override fun getSpanSize(position: Int): Int {
               val redirect = PatchProxy.proxy(arrayOf(position), this, patchRedirect, false, 3438)
               if (redirect.isSupported) return redirect.result as Int

               val datas = items ?: return 1
               val item = datas[position]
               val viewType = item.getViewType()
               if (viewType == ViewType.GroupTitle) {
                   return 2
               }
               return 1
           }
       }
    }

    /**
     * Rebuilds every row from scratch. A group whose label list is null or empty gets no title and
     * no select-all row. Labels are preselected by matching ids against selectedLabels, and a null
     * selectedLabels leaves everything unselected.
     */
    fun setData(labelData: List<LabelGroupEntity>, selectedLabels: List<LabelEntity>?) {
        if (PatchProxy.proxy(arrayOf(labelData, selectedLabels), this, patchRedirect, false, 3442).isSupported) {
            return
        }

        val newItems = ArrayList<LabelItem>()
        var currentSelectCount = 0
        for (labelGroupItem in labelData) {
            val labels = labelGroupItem.getLabelList() ?: continue
            if (labels.isEmpty()) {
                continue
            }
            val groupItem = LabelItem()
            groupItem.setGroup(labelGroupItem)
            groupItem.setViewType(ViewType.GroupTitle)
            newItems.add(groupItem)

            //all item
            val allItem = LabelItem()
            allItem.setViewType(ViewType.All)
            //全选item的index为0
            allItem.setIndex(0)
            // childCount is the number of label rows after this cell. applyAllToggle uses it to
            // know how far to walk.
            allItem.setChildCount(labels.size)
            newItems.add(allItem)

            var index = 0
            var selectCountInGroup =  0
            // index is incremented before use, so labels are numbered 1..n after the select-all
            // cell at 0, which is what the decoration's parity rule relies on.
            for (labelItem in labels) {
                index++
                val item = LabelItem()
                item.setEntity(labelItem)
                item.setIndex(index)
                item.setViewType(ViewType.Label)
                // Each label is counted at most once, however many times its id appears in
                // selectedLabels.
                if (isSelected(labelItem, selectedLabels)) {
                    item.setSelected(true)
                    selectCountInGroup++
                    currentSelectCount++
                }
                newItems.add(item)
            }
            // Select-all starts checked only when every label in the group matched. With 3 of 3
            // selected it is checked; with 2 of 3 it is not.
            if (selectCountInGroup == labels.size) {
                allItem.setSelected(true)
            }


        }
        // The list is assigned before the count is reported, so anything the delegate reads from
        // this adapter during the callback already sees the new rows.
        items = newItems
        updateSelectedCount(currentSelectCount)
        notifyDataSetChanged()
    }

    /**
     * Linear scan that compares getId() values. A null sources list gives false.
     */
    private fun isSelected(target: LabelEntity, sources: List<LabelEntity>?) : Boolean {
        val redirect = PatchProxy.proxy(arrayOf(target, sources), this, patchRedirect, false, 3443)
        if (redirect.isSupported) return redirect.result as Boolean
        sources?.forEach { source ->
            if (source.getId() == target.getId()) {
                return true
            }
        }
        return false
    }

    /**
     * Clears label and select-all rows alike, and titles are left as they are. Does nothing before
     * setData.
     */
    fun clearSelection() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 3446).isSupported) {
            return
        }
        val datas = items ?: return
        datas.forEach { item ->
            if (item.getViewType() != ViewType.GroupTitle) {
                item.setSelected(false)
            }
        }
        updateSelectedCount(0)
        notifyDataSetChanged()
    }

    /**
     * Single place that both stores the count and notifies mDelegate. It runs even when the value
     * has not changed.
     */
    private fun updateSelectedCount(count: Int) {
       if (PatchProxy.proxy(arrayOf(count), this, patchRedirect, false, 3455).isSupported) {
           return
       }
        selectedCount = count
        mDelegate.onSelectedCountChanged(count)
    }

    /**
     * The select-all cell reuses the label layout, but its holder hides the point and shows fixed
     * text. Unknown types fall back to the label holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf(parent, viewType), this, patchRedirect, false, 3450)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        return when (viewType) {
            ViewType.Label -> LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_label, parent, false))
            ViewType.GroupTitle-> LabelTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_label_title, parent, false))
            ViewType.All -> LabelAllViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_label, parent, false))
            else -> LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_label, parent, false))
        }
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 3453)
        if (result.isSupported) {
            return result.result as Int
        }

        return items?.size ?: 0
    }

    /**
     * Dispatches on the holder class. items is non-null here because getItemCount is 0 until
     * setData has run. Click listeners are set again on every bind and capture the item and the
     * position from that bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, patchRedirect, false, 3441).isSupported) {
            return
        }

        val item = items!![position]
        when (holder) {
            is LabelTitleViewHolder -> {
                val group = item.getGroup()!!
                holder.bind(group)
            }
            is LabelViewHolder -> {
                val label = item.getEntity()!!
                holder.bind(label, item.isSelected())
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 3439).isSupported) {
                            return
                        }
                        // The captured position is the one toggleLabel uses to find the group's
                        // select-all row and the neighbouring labels.
                        toggleLabel(item, holder, item.getEntity()!!, position)
                    }
                })
            }
            else -> {
                holder as LabelAllViewHolder
                holder.bind(item)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 3440).isSupported) {
                            return
                        }
                        applyAllToggle(holder, item, position)
                    }
                })
            }
        }
    }

    /**
     * 点击全选按钮，根据点击后的选中态更新其他已选的item
     * [holder] 全选的holder
     * [allItem] 全选实体
     * [position] 全选的位置
     */
    private fun applyAllToggle(holder: LabelAllViewHolder, allItem: LabelItem, position: Int) {
        // Flips the select-all row and repaints it, then gives every label row after it in the
        // group the same state.
        if (PatchProxy.proxy(arrayOf(holder, allItem, position), this, patchRedirect, false, 3451).isSupported) {
            return
        }
        val isAllSelected = !allItem.isSelected()

        //所有的都有的更新
        allItem.setSelected(isAllSelected)
        holder.setChecked(isAllSelected)

        if (allItem.getChildCount() > 0) {
            val nextIndex = position + 1
            // For a select-all row at position 5 with childCount 3, the labels checked are 6..8.
            val childRange = nextIndex .. position + allItem.getChildCount()
            var currentIndex = nextIndex
            run label@{
                while (currentIndex <= childRange.last) {
                    val item = items!![currentIndex]
                    // Stops at the first row that is not a label, treating it as the end of the
                    // group.
                    if (item.getViewType() != ViewType.Label) {
                        return@label
                    }
                    val selected = item.isSelected()
                    item.setSelected(isAllSelected)

                    val labelEntity = item.getEntity()!!
                    val color = labelEntity.getColor()!!
                    // When the cast yields null, only the flag changes. onBindViewHolder reads
                    // that flag the next time the row is bound.
                    val subHolder = mRecyclerView.e(currentIndex) as? LabelViewHolder
                    //有可能是空
                    subHolder?.updateBackground(isAllSelected, color)
                    // The count changes only for rows whose state actually flips. Selecting all in
                    // a group of 3 with 1 already selected adds 2.
                    if (isAllSelected) {
                        if (!selected) {
                            selectedCount++
                        }
                    }else {
                        if (selected) {
                            selectedCount--
                        }
                    }
                    currentIndex++
                }
            }
            // The delegate is told once, after the whole group has been updated.
            updateSelectedCount(selectedCount)
        }
    }

    /**
     * 选中态切换，并根据选中态更新对应的背景色
     * [item] 当前操作的标签实体
     * [position] 标签对应的下标
     */
    private fun toggleLabel(item: LabelItem, holder: LabelViewHolder, labelEntity: LabelEntity, position: Int) {
        if (PatchProxy.proxy(arrayOf(item, holder, labelEntity, position), this, patchRedirect, false, 3444).isSupported) {
            return
        }
        // Flips one label, repaints it, and moves the count by one. After that it works out
        // whether the group's select-all row must change.
        val isSelected = !item.isSelected()
        val labelColor = labelEntity.getColor()!!
        holder.updateBackground(isSelected, labelColor)
        item.setSelected(isSelected)
        if (isSelected) {
            selectedCount++
        }else {
            selectedCount--
        }
        updateSelectedCount(selectedCount)

        // Walks back from the tapped row to the nearest select-all row. isAll ends up as the AND
        // of the selected flags of the tapped row and of every label between it and that
        // select-all row.
        var isAll = true
        //获取对应的全选实体item
        var allItemIndex = position
        loop@ while (allItemIndex >= 0) {
            val neighborItem = items!![allItemIndex]
            if (neighborItem.getViewType() == ViewType.All) {
                break@loop
            }
            isAll = isAll && items!![allItemIndex].isSelected()
            allItemIndex--
        }
        //没有找到全选item时退回到当前位置
        if (allItemIndex < 0) {
            // Falls back to the tapped position when no select-all row lies above it.
            allItemIndex = position
        }

        //全选按钮的item在当前位置的上下，需要更新全选
        if (!isAll) {
            // Some label at or above the tapped one is unselected. An already unchecked select-all
            // is left alone; a checked one is cleared and repainted.
            val needCancelAllItem = items!![allItemIndex]
            if (!needCancelAllItem.isSelected()) {
                return
            }
            needCancelAllItem.setSelected(false)
            val allHolder = mRecyclerView.e(allItemIndex) as? LabelAllViewHolder
            allHolder?.setChecked(false)
        }else {
            // Everything from the select-all row down to the tapped label is selected. If the
            // tapped label is the last row of the list, select-all is checked at once.
            val nextIndex = position+1

            //分类中最后一个Label点选中会到达边界，需要直接更新全选态
            if (nextIndex > (items!!.size - 1)) {
                if (isAll) {
                    items!![allItemIndex].setSelected(true)
                    val allHolder = mRecyclerView.e(allItemIndex) as? LabelAllViewHolder
                    allHolder?.setChecked(true)
                }
                return
            }

            // Scans forward to the next title or select-all row, or to the end of the list. The
            // first unselected label returns without touching select-all. With labels 1..4 and 1,
            // 3 and 4 already selected, tapping 2 checks select-all.
            var isAllNeighborsSelected = true
            run neighbor@{
                var i = nextIndex
                while (true) {
                    if (i >= items!!.size) {
                        break
                    }
                    val neighbor = items!![i]
                    val viewType = neighbor.getViewType()
                    //已经到达边界
                    if (viewType == ViewType.GroupTitle || viewType == ViewType.All) {
                        break
                    }
                    //如果同行的标签不是全部选中或者反选，全选按钮不需要更新
                    isAllNeighborsSelected = neighbor.isSelected()
                    if (!isAllNeighborsSelected) {
                        return@neighbor
                    }

                    i++
                }
                if (!isAllNeighborsSelected) {
                    return
                }
                // Every label in the group is selected, so select-all is set and repainted when
                // its holder is returned.
                items!![allItemIndex].setSelected(true)
                val allHolder = mRecyclerView.e(allItemIndex) as? LabelAllViewHolder
                allHolder?.setChecked(true)
            }
        }
    }

    /**
     * Falls back to the default view type before setData.
     */
    override fun getItemViewType(position: Int): Int {
        val result = PatchProxy.proxy(arrayOf(position), this, patchRedirect, false, 3449)
        if (result.isSupported) {
            return result.result as Int
        }
        val datas = items ?: return super.getItemViewType(position)
        return datas[position].getViewType()
    }

    /**
     * One row of the grid. Which fields matter depends on viewType: group for titles, entity for
     * labels, childCount for select-all, and index for both select-all and labels.
     */
    inner class LabelItem {
        //分组数据实体
        private var group: LabelGroupEntity? = null

        //每个标签的数据实体
        private var entity: LabelEntity? = null
        //标签在分组中的序号，用来计算左右间距
        private var index = 0
        //每个分组下标签的数量
        private var childCount = 0
        //标签的类型 @ViewType
        private var viewType = 0
        //标签对应的选中态
        private var selected = false

        fun getGroup(): LabelGroupEntity? {
            return group
        }

        fun setGroup(group: LabelGroupEntity?) {
            this.group = group
        }

        fun setEntity(entity: LabelEntity?) {
            this.entity = entity
        }

        fun getEntity(): LabelEntity? {
            return entity
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        fun getIndex(): Int {
            return index
        }

        fun setChildCount(count: Int) {
            this.childCount = count
        }

        fun getChildCount(): Int {
            return childCount
        }

        fun setViewType(type: Int) {
            this.viewType = type
        }

        fun getViewType(): Int {
            return viewType
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        fun isSelected(): Boolean {
            return selected
        }

    }

    inner class LabelViewHolder(itemRoot: View): RecyclerView.ViewHolder(itemRoot) {
        private val labelView = itemView.findViewById<TextView>(R.id.tv_label)
        private val pointView = itemView.findViewById<PointView>(R.id.view_point)

        /**
         * The point colour and the background are both taken from the label's colour string, which
         * must be non-null.
         */
        fun bind(labelData: LabelEntity, isSelected: Boolean) {
            if (PatchProxy.proxy(arrayOf(labelData, (if (isSelected) 1 else 0).toByte()), this, patchRedirect, false, 3434).isSupported) {
                return
            }
            labelView.setText(labelData.getName())
            pointView.setPointColorInt(parseColorOrDefault(labelData.getColor()!!))
            updateBackground(isSelected, labelData.getColor())
        }

        fun updateBackground(isSelected: Boolean, colorStr: String) {
            if (PatchProxy.proxy(arrayOf((if (isSelected) 1 else 0).toByte(), colorStr), this, patchRedirect, false, 3435).isSupported) {
                return
            }
            val strokeColor: Int
            val bgColor: Int
            // When selected, the stroke is the label colour and the fill is that colour passed
            // with 0.1f to DimenUtils.applyAlpha. When unselected, the stroke is gray_3 and the
            // fill is white.
            if (isSelected) {
                strokeColor = parseColorOrDefault(colorStr)
                bgColor = DimenUtils.applyAlpha(0.1f, strokeColor)
            }else {
                strokeColor = ContextCompat.getColor(mContext, R.color.gray_3)
                bgColor = ContextCompat.getColor(mContext, R.color.color_white)
            }
            // A new drawable is built on every call, so no background is shared between rows.
            itemView.setBackground(createBackground(strokeColor, bgColor))
        }

        /**
         * 4dp rounded corners, with the stroke width taken from the divide_line_height dimension.
         */
        private fun createBackground(strokeColor: Int, bgColor: Int): GradientDrawable {
            val result = PatchProxy.proxy(arrayOf(strokeColor, bgColor), this, patchRedirect, false, 3436)
            if (result.isSupported) {
                return result.result as GradientDrawable
            }
            val context = itemView.getContext()
            val strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.divide_line_height)
            var drawable = GradientDrawable()
            drawable.setCornerRadius(ScreenUtils.dpToPx(4).toFloat())
            drawable.setColor(bgColor)
            drawable.setStroke(strokeWidth, strokeColor)
            return drawable
        }

        /**
         * An empty string, or a string Color.parseColor rejects with IllegalArgumentException,
         * falls back to blue_4, so a bad colour never aborts binding.
         */
        private fun parseColorOrDefault(colorStr: String): Int {
            val result = PatchProxy.proxy(arrayOf(colorStr), this, patchRedirect, false, 3433)
            if (result.isSupported) {
                return result.result as Int
            }
            var customColor = 0
            try {
                if (colorStr.length > 0) {
                    customColor = Color.parseColor(colorStr)
                } else {
                    customColor = mContext.getResources().getColor(R.color.blue_4)
                }
            }catch (e: IllegalArgumentException) {
                e.printStackTrace()
                customColor = mContext.getResources().getColor(R.color.blue_4)
            }
            return customColor
        }
    }

    inner class LabelTitleViewHolder(itemRoot: View): RecyclerView.ViewHolder(itemRoot) {

        /**
         * Looks up tv_title on every bind rather than caching the view.
         */
        fun bind(titleData: LabelGroupEntity) {
            if (PatchProxy.proxy(arrayOf(titleData), this, patchRedirect, false, 3432).isSupported) {
                return
            }
            val titleView = itemView.findViewById<TextView>(R.id.tv_title)
            titleView.setText(titleData.getLabelGroupName())
        }
    }

    inner class LabelAllViewHolder(itemRoot: View): RecyclerView.ViewHolder(itemRoot) {
        private val labelView = itemView.findViewById<TextView>(R.id.tv_label)
        private val pointView = itemView.findViewById<PointView>(R.id.view_point)

        /**
         * Hides the colour point and shows fixed text. The checked look comes from the item's
         * selected flag.
         */
        fun bind(wrapper: LabelItem) {
            if (PatchProxy.proxy(arrayOf(wrapper), this, patchRedirect, false, 3430).isSupported) {
                return
            }
            pointView.visibility = View.GONE
            labelView.setText("全选")
            setChecked(wrapper.isSelected())
        }

        /**
         * When checked, the text and stroke are blue_1. When unchecked, the text is black_1 and
         * the stroke gray_3. The fill is white in both cases.
         */
        fun setChecked(isChecked: Boolean) {
            if (PatchProxy.proxy(arrayOf((if (isChecked) 1 else 0).toByte()), this, patchRedirect, false, 3431).isSupported) {
                return
            }
            val textColor: Int
            val strokeColor: Int
            if (isChecked) {
                textColor = ContextCompat.getColor(mContext, R.color.blue_1)
                strokeColor = ContextCompat.getColor(mContext, R.color.blue_1)
            }else {
                textColor = ContextCompat.getColor(mContext, R.color.black_1)
                strokeColor = ContextCompat.getColor(mContext, R.color.gray_3)
            }
            labelView.setTextColor(textColor)
            itemView.setBackground(createStrokeBackground(strokeColor))
        }

        /**
         * Same shape and stroke width as a label background, but always with a white fill.
         */
        private fun createStrokeBackground(strokeColor: Int): GradientDrawable {
            val result = PatchProxy.proxy(arrayOf(strokeColor), this, patchRedirect, false, 3429)
            if (result.isSupported) {
                return result.result as GradientDrawable
            }
            var defaultDrawable = GradientDrawable()
            defaultDrawable.setCornerRadius(ScreenUtils.dpToPx(4).toFloat())
            //白色
            defaultDrawable.setColor(ContextCompat.getColor(mContext, R.color.color_white))
            defaultDrawable.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.divide_line_height), strokeColor)
            return defaultDrawable
        }
    }

}
