// Stand-in for the Bullet SDK's title bar contract (short names as written): b is a title bar
// view, c makes the one a container shows.
package com.bytedance.ies.bullet.ui.common

import android.content.Context
import android.view.View
import android.widget.ImageView

class i {
    interface b {
        fun setDefaultTitle(defaultTitle: CharSequence)

        val titleBarRoot: View

        val backView: ImageView?

        fun setTitleBarBackgroundColor(color: Int)
    }

    interface c {
        fun a(context: Context): b
    }
}
