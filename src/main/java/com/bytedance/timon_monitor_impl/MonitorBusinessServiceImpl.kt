/*
 * Queues pipeline-configuration blocks and applies them on execute, sending ordinary blocks to
 * MonitorPipeline and report blocks to ReportPipeline. Each list is guarded by its own lock.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timon_monitor_impl.pipeline.MonitorPipeline
import com.bytedance.timon_monitor_impl.pipeline.ReportPipeline
import com.bytedance.timonbase.pipeline.TimonPipeline

class MonitorBusinessServiceImpl : IMonitorBusinessService {

    private val pipelineBlocks: MutableList<TimonPipeline.() -> Unit> = mutableListOf()
    private val reportBlocks: MutableList<TimonPipeline.() -> Unit> = mutableListOf()

    override fun addPipelineSystem(block: TimonPipeline.() -> Unit) {
        synchronized(pipelineBlocks) {
            pipelineBlocks.add(block)
        }
    }

    override fun addReportPipelineSystem(block: TimonPipeline.() -> Unit) {
        synchronized(reportBlocks) {
            reportBlocks.add(block)
        }
    }

    /**
     * Runs the queued blocks in insertion order and then clears them, so each block is applied
     * once. Blocks added after this point wait for the next execute. The two lists are locked one
     * after the other, so a report block can be queued while the monitor blocks are running.
     */
    override fun execute() {
        synchronized(pipelineBlocks) {
            pipelineBlocks.forEach { block ->
                block(MonitorPipeline)
            }
            pipelineBlocks.clear()
        }
        synchronized(reportBlocks) {
            reportBlocks.forEach { block ->
                block(ReportPipeline)
            }
            reportBlocks.clear()
        }
    }

    override fun businessName(): String {
        return "monitor"
    }
}
