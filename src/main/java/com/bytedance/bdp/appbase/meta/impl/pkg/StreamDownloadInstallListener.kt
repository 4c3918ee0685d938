/*
 * Callbacks that a streamed package download-and-install reports to: progress percentage, the
 * decoded package header, success with counts of local and downloaded packages, failure with a
 * code and message, and stop.
 */
package com.bytedance.bdp.appbase.meta.impl.pkg

import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgInfo

interface StreamDownloadInstallListener {

    /**
     * 下载进度回调
     *
     * @param progress  下载进度百分比
     */
    fun onDownloadingProgress(progress: Int)

    fun onHeaderInfoSuccess(packageConfig: MetaInfo.PackageConfig, headInfo: TTAPkgInfo)

    fun onDownloadSuccess(localPkgCount: Int, downloadedPkgCount: Int)

    fun onFail(errorCode: ErrorCode, errorMsg: String)

    fun onStop()
}
