/*
 * Shows a small hint layout in a PopupWindow sized to its content. The caller supplies tap
 * handling through setOnClickCallback.
 */
package com.bytedance.ad.business.main.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.bytedance.ad.crm.R

class ClueHintPopup(context: Context) : PopupWindow(
    WindowManager.LayoutParams.WRAP_CONTENT,
    WindowManager.LayoutParams.WRAP_CONTENT
) {
    private var onClickCallback: (() -> Unit)? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_layout_home_clue_hint, null)
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))

        isFocusable = true
        isTouchable = true
        // Being focusable and outside-touchable with a background set lets a touch outside the
        // popup close it.
        isOutsideTouchable = true

    }

    fun setOnClickCallback(onClick: () -> Unit) {
        this.onClickCallback = onClick
        // Calling again replaces the callback, since the listener reads the field when clicked.
        contentView.setOnClickListener {
            onClickCallback?.invoke()
        }
    }
}
