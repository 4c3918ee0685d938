// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout item_clue_assign_type, on a View holding it: each property looks its view up
// by id.
package kotlinx.android.synthetic.main.item_clue_assign_type.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.facebook.drawee.view.SimpleDraweeView

val View.iv_selected: ImageView
    get() = findViewById<ImageView>(R.id.iv_selected)!!

val View.iv_edit_assign_type: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_edit_assign_type)!!

val View.tv_clue_assign_title: TextView
    get() = findViewById<TextView>(R.id.tv_clue_assign_title)!!

val View.tv_clue_assign_subtitle: TextView
    get() = findViewById<TextView>(R.id.tv_clue_assign_subtitle)!!

val View.bottom_line: View
    get() = findViewById<View>(R.id.bottom_line)!!
