/*
 * Declares a context service that reads package contents by path and returns streams, text, bytes
 * or TTAPkgFile entries, and that starts decoding an app's package with progress reported to a
 * StreamLoadListener. Subclasses supply every operation, and init takes the package configs and is
 * declared to throw.
 */
package com.bytedance.bdp.appbase.meta.contextservice

import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.impl.pkg.TriggerType
import com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader.LoadTask
import com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader.StreamLoadListener
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgFile

import java.io.InputStream

abstract class StreamLoaderService(appContext: BaseAppContext) : ContextService<BaseAppContext>(appContext) {

    protected val appContext = appContext

    /**
     * The message joins root and errMsg, so a null root gives "root: null, " followed by errMsg.
     */
    class LaunchException(val root: String?, val errorCode: ErrorCode, val errMsg: String):Exception("root: $root, $errMsg")

    @Throws(Exception::class)
    abstract fun init(configs: MutableList<MetaInfo.PackageConfig>)
    abstract fun listTTAPKG(path: String): Set<String>
    abstract fun getStream(path:String) : InputStream?
    abstract fun loadStringFromStream(path: String) : String?
    abstract fun loadByteFromStream(path: String) : ByteArray?
    abstract fun isDirectoryOfPkg(path: String) : Boolean
    abstract fun findFile(path: String): TTAPkgFile?
    abstract fun waitExtractFinishIfNeeded(path: String): String
    abstract fun startDecode(appId: String, triggerType: TriggerType, listener: StreamLoadListener)
    abstract fun getLoadTask(): LoadTask

    /**
     * Empty, so destroying the context releases nothing at this level.
     */
    override fun onDestroy() {

    }


}
