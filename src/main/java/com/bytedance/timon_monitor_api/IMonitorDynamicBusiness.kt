/*
 * Contract with two separate tracks, intercept and replace, each collecting pipeline and
 * report-pipeline configuration blocks that its own execute method then applies.
 */
package com.bytedance.timon_monitor_api

import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.pipeline.TimonPipeline

interface IMonitorDynamicBusiness : ITMBusinessService {

    fun executeIntercept()

    fun addInterceptPipelineSystem(block: TimonPipeline.() -> Unit)

    fun addInterceptReportPipelineSystem(block: TimonPipeline.() -> Unit)

    fun executeReplace()

    fun addReplacePipelineSystem(block: TimonPipeline.() -> Unit)

    fun addReplaceReportPipelineSystem(block: TimonPipeline.() -> Unit)

}
