/*
 * Callback contract through which package loading reports, per package config, the header read,
 * the start of a load with its cache flag and source URL, progress, success with elapsed cost,
 * retries and errors. Implementations receive each stage as a separate call.
 */
package com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader

import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgInfo

import java.io.File

interface StreamLoadListener {
    /**
     * 报头加载完成后回调
     */
    fun onSubPkgLoadHeader(packageConfig: MetaInfo.PackageConfig, subPkgHeader: TTAPkgInfo)

    /**
     * 开始加载某子包回调
     */
    fun onSubPkgLoadStart(packageConfig: MetaInfo.PackageConfig, isCache: Boolean, loadFile: File, url: String)

    /**
     * 某子包加载进度回调
     */
    fun onSubPkgLoadProgress(packageConfig: MetaInfo.PackageConfig, progress: Int, aDownloadSize: Long, aTotalSize: Long)

    /**
     * 某子包加载成功回调
     */
    fun onSubPkgLoadSuccess(packageConfig: MetaInfo.PackageConfig, file: File, isCache: Boolean, url: String, cost: Long)

    /**
     * 重试回调
     */
    fun onSubPkgLoadRetry(
        packageConfig: MetaInfo.PackageConfig,
        bdpDownloadCancelCode: ErrorCode,
        bdpDownloadCancelMessage: String,
        url: String,
        downloadFilePath: String
    )

    /**
     * Config and url may be null, as when LoadTask.startDecode reports a root that has no loader.
     */
    fun onStreamLoadError(
        packageConfig: MetaInfo.PackageConfig?, isMainOccur: Boolean, url: String?, errorCode: ErrorCode,
        errorMessage: String
    )
}
