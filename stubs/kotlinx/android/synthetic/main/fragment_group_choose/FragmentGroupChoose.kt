// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout fragment_group_choose, on the Fragment showing it: each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_group_choose

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R

val Fragment.rv_group: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rv_group)!!
