// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout item_sms_rv, on a View holding it: each property looks its view up by id.
package kotlinx.android.synthetic.main.item_sms_rv.view

import android.view.View
import android.widget.TextView
import com.bytedance.ad.crm.R

val View.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!

val View.tv_content: TextView
    get() = findViewById<TextView>(R.id.tv_content)!!
