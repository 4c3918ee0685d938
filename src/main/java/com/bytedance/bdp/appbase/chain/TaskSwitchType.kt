/*
 * Sealed choices for how a flow's next step changes threads before it runs.
 */
package com.bytedance.bdp.appbase.chain

internal sealed class TaskSwitchType {
    // 不在目标线程时切换，否则直接执行
    object RunOn : TaskSwitchType()

    // Post到指定线程
    object Post : TaskSwitchType()

    // 异步切换，非主线程任务在主线程一定会Post，非主线程在同一线程组内会直接执行
    object RunOnAsync : TaskSwitchType()

}
