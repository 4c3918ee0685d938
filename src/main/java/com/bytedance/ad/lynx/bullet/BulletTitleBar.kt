/*
 * Inflates view_navigation into itself, so the FrameLayout is the title-bar root. It implements
 * the container's title-bar contract by looking up the title text, back button and background
 * container by id on every call.
 */
package com.bytedance.ad.lynx.bullet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.ad.crm.R
import com.bytedance.ies.bullet.ui.common.i

class BulletTitleBar(context: Context) : FrameLayout(context), i.b {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true)
    }

    override fun setDefaultTitle(defaultTitle: CharSequence) {
        findViewById<TextView>(R.id.nav_title).text = defaultTitle
    }

    override val titleBarRoot: View
        get() = this

    /**
     * Null when the layout has no nav_left_btn.
     */
    override val backView: ImageView?
        get() = findViewById<ImageView>(R.id.nav_left_btn)

    override fun setTitleBarBackgroundColor(color: Int) {
        findViewById<ConstraintLayout>(R.id.nav_container).setBackgroundColor(color)
    }
}
