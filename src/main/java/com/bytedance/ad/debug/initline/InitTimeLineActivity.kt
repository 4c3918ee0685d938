/*
 * Screen that only shows the activity_init_time_line layout, with no logic of its own.
 */
package com.bytedance.ad.debug.initline

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ad.crm.R

class InitTimeLineActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_time_line)
    }
}
