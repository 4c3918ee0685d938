/*
 * Lifecycle hook that hands the context and configuration to CommonContext on init; start does
 * nothing and priority is always zero.
 */
package com.bytedance.upc.common

import android.content.Context
import com.bytedance.upc.Configuration
import com.bytedance.upc.IUpcLifecycleService

class CommonService : IUpcLifecycleService {
    override fun start(did: String?, s: String?) = Unit

    override fun init(context: Context, configuration: Configuration) {
        CommonContext.init(context, configuration)
    }

    override fun priority(): Int = 0
}
