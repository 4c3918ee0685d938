/*
 * Base for parameter builders that write into a Uri.Builder; getBuilder asks the ParamBuilder base
 * for that receiver typed as Uri.Builder.
 */
package com.bytedance.ies.bullet.service.schema.param.helper

import android.net.Uri
import com.bytedance.ies.bullet.service.schema.param.core.ParamBuilder
import com.bytedance.ies.bullet.service.schema.param.core.ParamContainer

/**
 * [Uri]相关的参数构造器
 */
abstract class UriParamBuilder<T : UriParamBuilder<T, S>, S : ParamContainer>(
    uriBuilder: Uri.Builder,
) : ParamBuilder<T, S, Uri.Builder>(uriBuilder) {
    open fun getBuilder(): Uri.Builder = getReceiver(Uri.Builder::class.java)
}
