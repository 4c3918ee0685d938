/*
 * Singleton Mustache compiler for preloading whose template data is a fresh
 * DynamicAdPreloadData(true) on every request.
 */
package com.ss.android.vangogh.ttad.compiler

import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.MustacheTemplateCompiler
import com.ss.android.vangogh.ttad.preload.DynamicAdPreloadData

object PreloadMustacheTemplateCompiler : MustacheTemplateCompiler() {

    override fun getTemplateData(): BaseTemplateCompiler.BaseTemplateData {
        return DynamicAdPreloadData(true)
    }
}
