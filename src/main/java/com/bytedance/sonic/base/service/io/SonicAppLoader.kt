/*
 * Links a native handle to an AppLoaderService. register gives native code this object together
 * with an AssetManager. The private methods take request handles, wrap each one in a new
 * ResolverImpl where a callback is needed, and forward the call to the service.
 */
package com.bytedance.sonic.base.service.io

import android.content.res.AssetManager
import java.io.IOException

class SonicAppLoader(impl: AppLoaderService) {
    private val service: AppLoaderService = impl;

    fun register(handle: Long, assetManager: AssetManager) {
        nativeRegister(handle, this, assetManager);
    }

    private fun load(url: String, handle: Long) {
        // Each request gets its own ResolverImpl, so each handle can be resolved or rejected only
        // once.
        service.load(url, ResolverImpl(handle));
    }

    private fun loadSync(url: String): ByteArray? {
        return service.loadSync(url);
    }

    @Throws(IOException::class)
    private fun loadUrl(url: String, handle: Long) {
        service.loadUrl(url, ResolverImpl(handle));
    }

    @Throws(IOException::class)
    private fun loadMedia(url: String): String? {
        // The Uri is returned as a string, or null when the service returns no Uri.
        return service.loadMedia(url)?.toString();
    }

    private external fun nativeRegister(handle: Long, loader: SonicAppLoader, assetManager: AssetManager);

}
