/*
 * Contract for a business service that collects pipeline-configuration blocks and applies them
 * only when execute is called.
 */
package com.bytedance.timon_monitor_api

import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline

interface IMonitorBusinessService : ITMBusinessService {

    fun addPipelineSystem(block: TimonPipeline.() -> Unit)

    fun addReportPipelineSystem(block: TimonPipeline.() -> Unit)

    fun execute()

}
