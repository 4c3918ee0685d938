// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout dialog_choose_sms, on the Fragment showing it: each property looks its view up by id.
package kotlinx.android.synthetic.main.dialog_choose_sms

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.crm.R

val Fragment.rv_sms: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rv_sms)!!

val Fragment.tv_diy_sms: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_diy_sms)!!

val Fragment.tv_cancel: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
