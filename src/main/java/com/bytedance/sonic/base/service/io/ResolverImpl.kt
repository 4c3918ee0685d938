/*
 * Completes one native request, identified by handle, with bytes, a file path or an error message.
 * The resolved flag makes each instance single-use: whichever of resolve(bytes), resolve(file) or
 * reject runs first passes its result to native code. Any later call on the same instance throws
 * RuntimeException.
 */
package com.bytedance.sonic.base.service.io

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

internal class ResolverImpl(private val handle: Long) : Resolver {

    @Suppress("PropertyName")
    private var resolved = false;


    override fun resolve(bytes: ByteArray, offset: Int, length: Int) {
        if (resolved) {
            throw RuntimeException("request has been resolved");
        }
        // The flag is set before the native call, so the request counts as completed even if that
        // call fails.
        resolved = true;

        // Only the slice bytes[offset, offset + length) is meant for the request, and the whole
        // array travels with it.
        nativeResolveBytes(handle, bytes, offset, length);
    }

    override fun resolve(file: File) {
        if (resolved) {
            throw RuntimeException("request has been resolved");
        }
        resolved = true;

        nativeResolveFile(handle, file.path);
    }

    override fun reject(e: IOException) {
        if (resolved) {
            throw RuntimeException("request has been resolved");
        }
        resolved = true;

        // A null exception message is sent as "UnknownError", so native code always receives a
        // string.
        nativeReject(handle, e.message ?: "UnknownError");
    }

    private external fun nativeResolve(handle: Long, buffer: ByteBuffer);

    private external fun nativeResolveFile(handle: Long, filePath: String);

    private external fun nativeResolveBytes(handle: Long, bytes: ByteArray, offset: Int, length: Int);

    private external fun nativeReject(handle: Long, msg: String);
}
