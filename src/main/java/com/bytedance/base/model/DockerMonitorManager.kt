/*
 * Process-wide registry of monitor callbacks for four docker stages: init, view holder creation,
 * view binding and unbinding. Callers register with the matching add method, and each notify
 * method passes its MonitorArgs to every callback of that stage in registration order. There is no
 * removal method, so registrations last for the life of the process.
 */
package com.bytedance.base.model

object DockerMonitorManager {

     /**
      * Only stored here; nothing in this object reads it, so notify methods run whether or not it
      * is set.
      */
     var mMonitorStatus: Boolean = false

    private val mDockerInitMonitors: MutableList<IMonitorCallback<MonitorArgs>> = mutableListOf()
    private val mDockerCreateVHMonitors: MutableList<IMonitorCallback<MonitorArgs>> = mutableListOf()
    private val mDockerBindViewMonitors: MutableList<IMonitorCallback<MonitorArgs>> = mutableListOf()
    private val mDockerUnbindViewMonitors: MutableList<IMonitorCallback<MonitorArgs>> = mutableListOf()

    fun addDockerInitMonitor(monitor: IMonitorCallback<MonitorArgs>) {
        mDockerInitMonitors.add(monitor)
    }

    fun addDockerCreateVHMonitor(monitor: IMonitorCallback<MonitorArgs>) {
        mDockerCreateVHMonitors.add(monitor)
    }

    fun addDockerBindViewMonitor(monitor: IMonitorCallback<MonitorArgs>) {
        mDockerBindViewMonitors.add(monitor)
    }

    fun addDockerUnbindViewMonitor(monitor: IMonitorCallback<MonitorArgs>) {
        mDockerUnbindViewMonitors.add(monitor)
    }

    fun notifyDockerInit(args: MonitorArgs) {
        for (monitor in mDockerInitMonitors) {
            monitor.onMonitor(args)
        }
    }

    fun notifyCreateVH(args: MonitorArgs) {
        for (monitor in mDockerCreateVHMonitors) {
            monitor.onMonitor(args)
        }
    }

    fun notifyBindView(args: MonitorArgs) {
        for (monitor in mDockerBindViewMonitors) {
            monitor.onMonitor(args)
        }
    }

    fun notifyUnbindView(args: MonitorArgs) {
        for (monitor in mDockerUnbindViewMonitors) {
            monitor.onMonitor(args)
        }
    }

    /**
     * Carries the docker name and a duration, which default to empty and 0.
     */
    class MonitorArgs {
        var dockerName: String = ""
        var durationTime: Long = 0
    }
}
