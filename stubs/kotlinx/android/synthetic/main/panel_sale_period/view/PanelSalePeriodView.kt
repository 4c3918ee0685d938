// Stand-in for the view accessors the Kotlin Android Extensions compiler plugin (gone from Kotlin 2)
// generated for layout panel_sale_period, on a View holding it: each property looks its view up by id.
package kotlinx.android.synthetic.main.panel_sale_period.view

import android.view.View
import android.widget.TextView
import com.bytedance.ad.widget.HorizontalChartView
import com.bytedance.ad.crm.R

val View.sale_panel_period_title: TextView
    get() = findViewById<TextView>(R.id.sale_panel_period_title)!!

val View.sale_panel_period_question: TextView
    get() = findViewById<TextView>(R.id.sale_panel_period_question)!!

val View.sale_panel_period_more: TextView
    get() = findViewById<TextView>(R.id.sale_panel_period_more)!!

val View.tv_business_count: TextView
    get() = findViewById<TextView>(R.id.tv_business_count)!!

val View.tv_business_time: TextView
    get() = findViewById<TextView>(R.id.tv_business_time)!!

val View.horizontal_chart: HorizontalChartView
    get() = findViewById<HorizontalChartView>(R.id.horizontal_chart)!!
