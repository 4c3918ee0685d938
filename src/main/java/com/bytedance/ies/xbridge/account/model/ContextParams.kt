/*
 * Same shape as ContextModelParams: fromParams takes an optional context map from the "context"
 * key of the incoming params.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optMap

class ContextParams : XBaseParamModel() {

    var context: XReadableMap? = null

    override fun provideParamList(): List<String> = listOf("context")

    companion object {

        fun fromParams(params: XReadableMap): ContextParams {
            return ContextParams().apply {
                val contextValue = params.optMap("context")
                // context is left null when optMap gives nothing back.
                contextValue?.let { context = it }
            }
        }

    }

}
