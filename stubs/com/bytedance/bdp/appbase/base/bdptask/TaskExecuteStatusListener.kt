// Stand-in for the mini-app SDK's task status listener.
package com.bytedance.bdp.appbase.base.bdptask

interface TaskExecuteStatusListener {
    fun onTaskStatusChanged(task: BdpTask, status: Int)
}
