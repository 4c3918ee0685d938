/*
 * Supplies two pipeline systems. One is a MacAddressSystem, enabled by default. The other is a b
 * built from the launch application and twelve fixed API ids.
 */
package com.bytedance.ad.settings

import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.a_2
import com.bytedance.timon_monitor_impl.fuse.b

class TimonSystemProvider : a_2() {
    override fun a(): List<TimonSystem> {
        return listOf(
            MacAddressSystem(),
            b(
                LaunchApplication.sApplication,
                listOf(
                    101600,
                    101601,
                    101400,
                    101900,
                    102008,
                    101200,
                    102002,
                    101602,
                    102007,
                    102046,
                    102009,
                    102010
                )
            )
        )
    }
}
