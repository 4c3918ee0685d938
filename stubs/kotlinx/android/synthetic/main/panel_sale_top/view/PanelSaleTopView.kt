// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout panel_sale_top, on a View holding it: each property looks its view up by id.
package kotlinx.android.synthetic.main.panel_sale_top.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ad.crm.R

val View.container: LinearLayout
    get() = findViewById<LinearLayout>(R.id.container)!!

val View.tv_sale_top_1: TextView
    get() = findViewById<TextView>(R.id.tv_sale_top_1)!!

val View.tv_sale_top_value_1: TextView
    get() = findViewById<TextView>(R.id.tv_sale_top_value_1)!!

val View.tv_sale_top_2: TextView
    get() = findViewById<TextView>(R.id.tv_sale_top_2)!!

val View.tv_sale_top_value_2: TextView
    get() = findViewById<TextView>(R.id.tv_sale_top_value_2)!!

val View.tv_sale_top_3: TextView
    get() = findViewById<TextView>(R.id.tv_sale_top_3)!!

val View.tv_sale_top_value_3: TextView
    get() = findViewById<TextView>(R.id.tv_sale_top_value_3)!!
