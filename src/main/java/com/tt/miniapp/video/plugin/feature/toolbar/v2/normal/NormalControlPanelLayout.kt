/*
 * An in-view choice panel that turns each PanelData into a row inflated from one of two item
 * layouts. The row whose value equals the selected value gets the selected layout. Each call to
 * show rebuilds every row, sets isShowing and makes the root visible. Tapping a row passes that
 * row's value to the callback and then calls dismiss, which clears the rows, hides the root and
 * notifies onDismissListener. applyData only touches text views whose field is non-null, so for
 * null fields a row keeps its layout's defaults.
 */
package com.tt.miniapp.video.plugin.feature.toolbar.v2.normal

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tt.miniapp.R
import com.tt.miniapp.video.plugin.feature.toolbar.VideoSpeedControlPanel

/**
 * 默认样式控制面板布局
 */
class NormalControlPanelLayout(context: Context) : FrameLayout(context) {

    /**
     * Row container: show fills it and makes it visible, while dismiss empties it and sets it to
     * GONE.
     */
    private val mRoot: LinearLayout

    private var mPanelDataList: List<PanelData>? = null

    var onDismissListener: VideoSpeedControlPanel.OnDismissListener? = null
    /**
     * Changed only by show (true) and dismiss (false), not by the root's visibility.
     */
    var isShowing: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.microapp_m_layout_normal_control_panel, this, true)
        mRoot = findViewById(R.id.microapp_m_layout_normal_control_panel_layout)
    }

    fun show(
        panelDataList: List<PanelData>,
        selected: Any,
        callback: (value: Any) -> Unit
    ) {
        isShowing = true
        this.mPanelDataList = panelDataList
        // Drops rows from an earlier show so that repeated calls don't stack duplicate rows.
        mRoot.removeAllViews()
        mRoot.visibility = View.VISIBLE
        for (panelData in panelDataList) {
            // Matching uses equals on boxed values, so a Float 1.5f value does not match a Double
            // 1.5 selected and no row is highlighted.
            val view = if (panelData.value == selected) {
                LayoutInflater.from(context).inflate(R.layout.microapp_m_item_normal_control_panel_selected, mRoot, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.microapp_m_item_normal_control_panel, mRoot, false)
            }
            view.isClickable = true
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The callback runs before dismiss, so it still sees isShowing as true and the
                    // rows still attached.
                    callback(panelData.value)
                    dismiss()
                }
            })
            applyData(view, panelData)
            mRoot.addView(view)
        }
    }

    fun dismiss() {
        isShowing = false
        mRoot.removeAllViews()
        mRoot.visibility = View.GONE
        // Fires on every dismiss, including the one triggered by a row tap.
        onDismissListener?.onDismiss()
    }

    /**
     * 将数据填充到 Item 中的各个 TextView
     * @param parent Item对应的view
     * @param data bean
     */
    private fun applyData(parent: View?, data: PanelData) {
        // 主要内容展示
        val primaryText = data.primaryText
        primaryText?.let { text ->
            val primaryTv = parent?.findViewById<TextView>(R.id.tv_primary_value)
            primaryTv?.visibility = View.VISIBLE
            primaryTv?.text = text
        }

        // This check is independent of primaryText, so the sp size is applied even when the text
        // is null and the layout's own text is kept.
        data.primaryTextSize?.let { textSize ->
            val primaryTv = parent?.findViewById<TextView>(R.id.tv_primary_value)
            primaryTv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }

        // 次要内容展示
        val secondaryText = data.secondaryText
        secondaryText?.let { text ->
            val secondaryTv = parent?.findViewById<TextView>(R.id.tv_secondary_value)
            secondaryTv?.visibility = View.VISIBLE
            secondaryTv?.text = text
        }

        // 第三内容展示
        val tertiaryText = data.tertiaryText
        tertiaryText?.let { text ->
            val tertiaryTv = parent?.findViewById<TextView>(R.id.tv_tertiary_value)
            tertiaryTv?.visibility = View.VISIBLE
            tertiaryTv?.text = text
        }
    }

    /**
     * value is both what the callback receives and what is compared with selected. The text fields
     * are optional.
     */
    data class PanelData(
        val value: Any,
        val primaryText: String?,
        val primaryTextSize: Float? = null,
        val secondaryText: String? = null,
        val tertiaryText: String? = null
    )
}
