/*
 * Optional hook for BDFrescoInitTask: before gets the unbuilt pipeline config builder, and after
 * follows initialization.
 */
package com.ss.android.init.tasks

import com.facebook.imagepipeline.core.ImagePipelineConfig

interface BDFrescoInitTaskHook : com.bytedance.news.common.service.manager.IService {

    fun before(builder: ImagePipelineConfig.Builder)

    fun after()
}
