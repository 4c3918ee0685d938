// Stand-in for the privacy-guard SDK's (Timon) config: the app's version and the privacy (UPC)
// configuration it runs with.
package com.bytedance.timonbase

import com.bytedance.upc.Configuration

class TimonConfig(
    val versionName: String,
    val versionCode: Long,
    val updateVersionCode: Long,
    val upcConfiguration: Configuration
)
