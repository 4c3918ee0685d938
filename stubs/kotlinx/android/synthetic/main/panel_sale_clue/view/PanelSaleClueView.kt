// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout panel_sale_clue, on a View holding it: each property looks its view up by id.
package kotlinx.android.synthetic.main.panel_sale_clue.view

import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart
import com.bytedance.ad.crm.R

val View.sale_panel_title: TextView
    get() = findViewById<TextView>(R.id.sale_panel_title)!!

val View.sale_panel_question: TextView
    get() = findViewById<TextView>(R.id.sale_panel_question)!!

val View.sale_panel_more: TextView
    get() = findViewById<TextView>(R.id.sale_panel_more)!!

val View.view_circle_chart: PieChart
    get() = findViewById<PieChart>(R.id.view_circle_chart)!!
