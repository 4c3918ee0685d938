/*
 * Inflates a row holding a checkbox, a guide text and a delete icon, and fills the text from the
 * comment settings at construction. The container is shifted up by offsetY pixels. Taps on the
 * checkbox are relayed to checkBoxClickListener, and forwardChk is public so callers can read or
 * set its checked state.
 */
package com.bytedance.components.comment.dialog.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.components.comment.settings.ICommentSettings
import com.bytedance.ugc.comment.R

/**
 * 转发提示视图.
 */
class ForwardGuideLayout @JvmOverloads constructor(offsetY : Int = 0, context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    var forwardChk: CheckBox;
    private var text: TextView;
    private var container: RelativeLayout;
    private var deleteIcon: ImageView;
    private var forwardGuideText: String
    /**
     * This is read on every click, so it can be set or replaced after construction; while it is
     * null, a tap only toggles the box.
     */
    var checkBoxClickListener: OnClickListener? = null

    /**
     * The settings are read once, before inflation, so a later change to forwardGuideText does not
     * update a view that already exists.
     */
    init {
        val settings: ICommentSettings = CommentSettingsManager.instance();
        forwardGuideText = settings.getCommentSettingData().forwardGuideText
        LayoutInflater.from(context).inflate(R.layout.comment_forward_guide_layout, this)
        container = findViewById(R.id.forward_guide_container)
        deleteIcon = findViewById(R.id.forward_guide_delete)
        forwardChk = findViewById(R.id.forward_guide_chk)
        text = findViewById(R.id.forward_guide_text)

        // 容器向上偏移offsetY
        container.y = -offsetY.toFloat();

        text.setText(forwardGuideText);
        // This drawable replaces the checkbox's default button, so the checked and unchecked look
        // comes from this resource.
        val drawable = context.resources.getDrawable(R.drawable.comment_ic_select_svg);
        forwardChk.setButtonDrawable(drawable)
        forwardChk.setOnClickListener {
            if (checkBoxClickListener != null) {
                checkBoxClickListener?.onClick(it);
            }
        };
    }

}
