/*
 * Singleton Mustache compiler for dynamic ads that creates a new DynamicAdPreloadData(false) each
 * time its template data is requested.
 */
package com.ss.android.vangogh.ttad.compiler

import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.MustacheTemplateCompiler
import com.ss.android.vangogh.ttad.preload.DynamicAdPreloadData

object DynamicAdMustacheCompiler : MustacheTemplateCompiler() {

    override fun getTemplateData(): BaseTemplateCompiler.BaseTemplateData {
        return DynamicAdPreloadData(false)
    }

}
