// Stand-in for the hybrid monitor SDK's common fields of a Lynx report: the page url and when the
// page was opened.
package com.bytedance.android.monitor.lynx.data.entity

class LynxCommonData {
    var url: String? = null
    var clickStart: Long = 0
}
