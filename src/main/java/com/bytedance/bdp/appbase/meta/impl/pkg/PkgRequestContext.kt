/*
 * Holds one package request's fixed identity (app id, version code, package config) and its
 * mutable outcome: status, network flag, time used, error details, URL and destination file.
 */
package com.bytedance.bdp.appbase.meta.impl.pkg

import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import java.io.File

data class PkgRequestContext(
    val appId: String,
    val versionCode: Long,
    val packageConfig: MetaInfo.PackageConfig
) {

    companion object {
        const val STATUS_PENDING = 0
        const val STATUS_STOP = 1
        const val STATUS_FAILED = 2
        const val STATUS_SUCCESS = 3
    }

    /**
     * Volatile so a status written on one thread is visible to readers on another; holds one of
     * the STATUS_ constants.
     */
    @Volatile
    var status: Int = STATUS_PENDING
    var isNetDownload: Boolean = false
    var useTime: Long = 0
    var code: ErrorCode? = null
    var msg: String = ""
    var downloadUrl: String? = ""
    var destFile: File? = null
}
