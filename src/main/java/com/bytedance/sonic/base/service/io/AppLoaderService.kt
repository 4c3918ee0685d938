/*
 * Contract for fetching app resources by URL: asynchronously through a Resolver, synchronously as
 * bytes, or as a media Uri.
 */
package com.bytedance.sonic.base.service.io

import android.net.Uri
import com.bytedance.sonic.base.service.SonicService
import java.io.IOException

interface AppLoaderService: SonicService {


    fun load(url: String, resolver: Resolver);

    fun loadSync(url: String):ByteArray;

    @Throws(IOException::class)
    fun loadUrl(url: String, resolver: Resolver);

    @Throws(IOException::class)
    fun loadMedia(url: String): Uri?;
}
