// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout item_clue_home, on a View holding it: each property looks its view up by id.
package kotlinx.android.synthetic.main.item_clue_home.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Each read calls findViewById, as the plugin's accessors on a plain View did, but a missing id
 * throws NullPointerException here through !!, where the plugin's platform-typed accessor gave
 * null.
 */
val View.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!

val View.tv_clue_state: TextView
    get() = findViewById<TextView>(R.id.tv_clue_state)!!

val View.tv_phone: TextView
    get() = findViewById<TextView>(R.id.tv_phone)!!

val View.tv_copy_phone: TextView
    get() = findViewById<TextView>(R.id.tv_copy_phone)!!

val View.tv_source: TextView
    get() = findViewById<TextView>(R.id.tv_source)!!

val View.iv_intention: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_intention)!!

val View.iv_refund: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_refund)!!

val View.tv_clue_stage: TextView
    get() = findViewById<TextView>(R.id.tv_clue_stage)!!

val View.tv_flow_record: TextView
    get() = findViewById<TextView>(R.id.tv_flow_record)!!

val View.tv_revisit: TextView
    get() = findViewById<TextView>(R.id.tv_revisit)!!

val View.tv_log_info: TextView
    get() = findViewById<TextView>(R.id.tv_log_info)!!

val View.tv_handle_call: TextView
    get() = findViewById<TextView>(R.id.tv_handle_call)!!

val View.iv_handle_call: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_handle_call)!!

val View.layout_handle_call: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_handle_call)!!

val View.tv_handle_change_clue_stage: TextView
    get() = findViewById<TextView>(R.id.tv_handle_change_clue_stage)!!

val View.iv_handle_change_clue_stage: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_handle_change_clue_stage)!!

val View.layout_handle_change_clue_stage: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_handle_change_clue_stage)!!

val View.tv_handle_tag: TextView
    get() = findViewById<TextView>(R.id.tv_handle_tag)!!

val View.iv_handle_tag: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_handle_tag)!!

val View.layout_handle_tag: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_handle_tag)!!

val View.iv_handle_more: SimpleDraweeView
    get() = findViewById<SimpleDraweeView>(R.id.iv_handle_more)!!

val View.layout_handle_more: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_handle_more)!!

val View.layout_clue_tags: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_clue_tags)!!

val View.tv_clue_tags_label: TextView
    get() = findViewById<TextView>(R.id.tv_clue_tags_label)!!
