/*
 * Mustache template compiler whose template data is the object given to its constructor, returned
 * unchanged on every getTemplateData call.
 */
package com.ss.android.vangogh.ttad.compiler

import com.ss.android.vangogh.template.BaseTemplateCompiler
import com.ss.android.vangogh.template.MustacheTemplateCompiler

class CustomAdMustacheCompiler(private val templateData: BaseTemplateCompiler.BaseTemplateData) : MustacheTemplateCompiler() {

    override fun getTemplateData(): BaseTemplateCompiler.BaseTemplateData {
        return templateData
    }
}
