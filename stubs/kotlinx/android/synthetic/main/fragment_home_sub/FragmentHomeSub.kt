// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout fragment_home_sub, on the Fragment showing it: each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_home_sub

import androidx.fragment.app.Fragment
import com.bytedance.ad.crm.R

/**
 * Each read here looks the view up again and throws when the fragment has no view or the id is
 * missing, unlike the plugin's cached accessors, which gave null.
 */
val Fragment.clue_list: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.clue_list)!!

val Fragment.root_nested_view: androidx.core.widget.NestedScrollView
    get() = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.root_nested_view)!!

val Fragment.clue_layout: android.widget.LinearLayout
    get() = requireView().findViewById<android.widget.LinearLayout>(R.id.clue_layout)!!

val Fragment.root_view: android.widget.FrameLayout
    get() = requireView().findViewById<android.widget.FrameLayout>(R.id.root_view)!!

val Fragment.tv_clue_title: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.tv_clue_title)!!

val Fragment.tv_clue_count: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.tv_clue_count)!!

val Fragment.icon_question: android.widget.ImageView
    get() = requireView().findViewById<android.widget.ImageView>(R.id.icon_question)!!

val Fragment.tv_clue_all: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.tv_clue_all)!!

val Fragment.tv_bottom_all: android.widget.TextView
    get() = requireView().findViewById<android.widget.TextView>(R.id.tv_bottom_all)!!

val Fragment.panel_container: android.widget.LinearLayout
    get() = requireView().findViewById<android.widget.LinearLayout>(R.id.panel_container)!!
