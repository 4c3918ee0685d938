// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout fragment_staff_choose, on the Fragment showing it: each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_staff_choose

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R

val Fragment.rv_group: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rv_group)!!

val Fragment.rv_staff: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rv_staff)!!

val Fragment.search_bg: android.view.View
    get() = requireView().findViewById<android.view.View>(R.id.search_bg)!!
