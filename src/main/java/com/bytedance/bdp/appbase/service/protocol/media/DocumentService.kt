/*
 * Defines the document-opening service: a subclass implements openDocument and reports through
 * ResultLessCallback, whose onFailed takes an integer cause. The companion lists cause codes 1 to
 * 6 for that argument.
 */
package com.bytedance.bdp.appbase.service.protocol.media

import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext

/**
 * The context is cast to SandboxAppContext, so any other BaseAppContext throws ClassCastException
 * at construction.
 */
abstract class DocumentService(context: BaseAppContext) : ContextService<BaseAppContext>(context as SandboxAppContext) {
    /**
     * The setters are private, so outside code can read these codes but not reassign them.
     */
    companion object {
        var CAUSE_NO_SUCH_FILE = 1
            private set
        var CAUSE_FILE_PERMISSION_DENIED = 2
            private set
        var CAUSE_INTERNAL_ERROR = 3
            private set
        var CAUSE_FORMAT_NOT_SUPPORT = 4
            private set
        var CAUSE_NATIVE_EXCEPTION = 5
            private set
        var CAUSE_FEATURE_NOT_SUPPORT = 6
            private set
    }

    interface ResultLessCallback {
        fun onSucceed()
        fun onFailed(cause: Int, msg: String)
    }

    abstract fun openDocument(filePath: String, fileType: String, fileExt: String, callback: ResultLessCallback)
}
