// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout activity_setting_center: each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_setting_center

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R

val Activity.setting_list: RecyclerView
    get() = findViewById<RecyclerView>(R.id.setting_list)!!
