/*
 * Records a network-typed package source along with an md5 string, a temporary file and a final
 * package file.
 */
package com.bytedance.bdp.app.miniapp.pkg.base

import java.io.File

class UrlPkgSourceInfo(
    pkgSource: PkgSource,
    sourceName: String,
    @JvmField val md5: String,
    @JvmField val tmpFile: File,
    @JvmField val pkgFile: File
) : PkgSourceInfo(pkgSource, PkgSourceType.Net, sourceName)
