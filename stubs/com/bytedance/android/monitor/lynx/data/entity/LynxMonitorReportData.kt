// Stand-in for the hybrid monitor SDK's Lynx report: the common fields and the blank-screen check.
package com.bytedance.android.monitor.lynx.data.entity

class LynxMonitorReportData(val commonData: LynxCommonData, val blankData: LynxBlankData)
