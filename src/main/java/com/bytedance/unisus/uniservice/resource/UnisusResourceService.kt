/*
 * Passes the application's AssetManager to native code once, when the service is constructed, so
 * native code can read bundled assets.
 */
package com.bytedance.unisus.uniservice.resource

import android.content.Context
import android.content.res.AssetManager
import com.bytedance.unisus.uniservice.IUnisusService

class UnisusResourceService(context: Context) : IUnisusService {

    init {
        nativeInitAssets(context.assets)
    }

    /************************************************************
     * native
     *************************************************************/

    private external fun nativeInitAssets(assetManager: AssetManager)
}
