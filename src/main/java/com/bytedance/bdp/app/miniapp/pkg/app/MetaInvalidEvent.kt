/*
 * Error-code event that also carries the mini-app meta info the error concerns, for listeners that
 * need both.
 */
package com.bytedance.bdp.app.miniapp.pkg.app

import com.bytedance.bdp.app.miniapp.pkg.base.ErrorCodeEvent
import com.bytedance.bdp.appbase.errorcode.ErrorCode

class MetaInvalidEvent(
    @JvmField val metaInfo: MiniAppMetaInfo,
    errorCode: ErrorCode,
    eventMsg: String,
    throwable: Throwable? = null
) : ErrorCodeEvent(errorCode, eventMsg, throwable)
