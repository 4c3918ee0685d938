/*
 * A full-width dialog pinned to the bottom of the window that lists SelectorData messages in a
 * RecyclerView. The entry whose value equals selected is coloured differently. onCreate builds
 * everything after setContentView: a white background with rounded top corners, the cancel row,
 * the adapter, a divider decoration, and the window's size, gravity and animation. Tapping an item
 * passes its typed value to callback and then dismisses. The cancel row and a touch outside close
 * the dialog without calling callback. Every close from a tap goes through safelyDismiss.
 */
package com.tt.miniapp.video.plugin.feature.toolbar.v2.normal

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bdp.bdpbase.util.DensityUtil
import com.tt.miniapp.R

class NormalSelectorDialog<T>(
    val activityContext: Context,
    val dataList: List<SelectorData<T>>,
    val selected: T,
    val callback: (value: T) -> Unit,
) : Dialog(activityContext, android.R.style.Theme_Panel) {

    private lateinit var mRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.microapp_m_dialog_normal_selector)

        val dialogRoot = findViewById<ViewGroup>(R.id.layout_normal_selector_root)
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        // Converts 12dp to pixels, which is about 36px at a density of 3.0.
        val radiusPx = DensityUtil.dip2px(activityContext, 12.0f).toFloat()
        // The array holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded.
        gd.cornerRadii = floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f, 0f, 0f)
        gd.setColor(Color.WHITE)
        dialogRoot.background = gd

        val cancelLayout = findViewById<ViewGroup>(R.id.layout_normal_selector_cancel)
        cancelLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closes the dialog without invoking callback.
                safelyDismiss()
            }
        })

        mRecyclerView = findViewById(R.id.recycler_normal_selector)
        mRecyclerView.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.microapp_m_item_normal_selector, parent, false)
                return ItemViewHolder(v)
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val data = dataList[position]
                holder.tvMsg.text = data.msg
                // Both branches set a colour because holders are recycled; otherwise a reused
                // holder could keep the selected colour.
                if (data.value == selected) {
                    holder.tvMsg.setTextColor(context.resources.getColor(R.color.microapp_m_normal_selector_selected))
                } else {
                    holder.tvMsg.setTextColor(context.resources.getColor(R.color.microapp_m_normal_selector_default))
                }
                // The listener is replaced on every bind so that a recycled holder reports the
                // data at its current position.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The callback runs before the dismiss call.
                        callback(data.value)
                        safelyDismiss()
                    }
                })
            }

            override fun getItemCount(): Int {
                return dataList.size
            }
        }
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        mRecyclerView.addItemDecoration(SelectorItemDecoration(context))

        setCanceledOnTouchOutside(true)
        // Full width and height from the content, combined with bottom gravity, give the
        // bottom-sheet placement.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.microapp_m_dialog_fading_in_from_bottom_anim_on_portrait
    }

    /**
     * The isShowing check skips dismissing a dialog that is not showing, and any exception thrown
     * by dismiss is dropped here.
     */
    private fun safelyDismiss() {
        if (isShowing) {
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvMsg: TextView

        init {
            tvMsg = itemView.findViewById(R.id.tv_item_normal_selector_msg)
        }
    }

    data class SelectorData<T>(val value: T, val msg: String)

    class SelectorItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

        private val paint: Paint = Paint()

        init {
            paint.color = Color.parseColor("#0D161823")
            paint.strokeWidth = DensityUtil.dip2px(context, 1.0f).toFloat()
        }

        /**
         * Reserves a 1dp gap below every item, the last one included, where onDraw paints the
         * divider.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = DensityUtil.dip2px(context, 1.0f)
        }

        /**
         * Draws each divider from the child's bottom-left corner to its right edge one dp lower.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                // Skips the last attached child, which is the last one on screen rather than
                // necessarily the last in dataList.
                if (i != childCount - 1) {
                    val view = parent.getChildAt(i)
                    val left = view.left
                    val right = view.right
                    val bottom = view.bottom
                    c.drawLine(left.toFloat(), bottom.toFloat(), right.toFloat(), (bottom + DensityUtil.dip2px(context, 1.0f)).toFloat(), paint)
                }
            }
        }
    }
}
