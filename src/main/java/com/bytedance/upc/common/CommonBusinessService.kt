/*
 * Exposes the context and configuration stored in CommonContext through the business-service
 * interface by delegating each getter.
 */
package com.bytedance.upc.common

import android.content.Context
import com.bytedance.upc.Configuration

class CommonBusinessService : ICommonBusinessService {
    override fun getContext(): Context = CommonContext.getContext()
    override fun getConfiguration(): Configuration = CommonContext.getConfiguration()
}
