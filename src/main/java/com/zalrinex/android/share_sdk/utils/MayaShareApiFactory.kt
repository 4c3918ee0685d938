/*
 * Creates MayaShareApiImpl instances and remembers the last app id used, so a later call without
 * arguments can build another instance for that same id.
 */
package com.zalrinex.android.share_sdk.utils

import com.zalrinex.android.share_sdk.depend.IMayaShareApi
import com.zalrinex.android.share_sdk.depend.MayaShareApiImpl
import com.zalrinex.android.share_sdk.isNotEmpty

object MayaShareApiFactory {

    // current create app id;
    private var curAppId: String = ""
    private var isCurAppCreated: Boolean = false

    /**
     * Returns null until an overload taking an app id has run with a non-empty id; each call
     * builds a new instance rather than reusing one.
     */
    fun createMayaShareApi(): IMayaShareApi? {
        return if (isCurAppCreated && curAppId.isNotEmpty()) createMayaShareApi(curAppId)
        else null
    }


    fun createMayaShareApi(appid: String): IMayaShareApi{
        return createMayaShareApi(appid, false)
    }

    fun createMayaShareApi(appid: String, needCheck: Boolean): IMayaShareApi{
        isCurAppCreated = true
        this.curAppId = appid
        return MayaShareApiImpl(curAppId,needCheck)
    }
}
