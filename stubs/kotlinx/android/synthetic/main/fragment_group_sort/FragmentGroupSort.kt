// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout fragment_group_sort, on the Fragment showing it: each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_group_sort

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R

val Fragment.rv_group_sort: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rv_group_sort)!!
