// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout item_mine_list, on a View holding it: each property looks its view up by id.
package kotlinx.android.synthetic.main.item_mine_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.facebook.drawee.view.SimpleDraweeView

val View.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!

val View.iv_icon: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_icon)!!

val View.iv_arrow: ImageView
    get() = findViewById<ImageView>(R.id.iv_arrow)!!
