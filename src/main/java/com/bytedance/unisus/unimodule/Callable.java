/*
 * Holds a native callback pointer and sends it V8-serialized values. invoke writes an error slot,
 * null when there is no error, followed by a result, while dispatch writes a single value. Each
 * buffer comes from BufferPool. destroy and finalize release the pointer and set it to 0, after
 * which sends only log and return. Every method is synchronized, so a release can't overlap a
 * send.
 */
package com.bytedance.unisus.unimodule;

import com.bytedance.unisus.unicorn.BufferPool;
import com.bytedance.unisus.unicorn.V8Serializer;

import java.nio.ByteBuffer;

class Callable {
    private long mNativePtr;

    public Callable(long nativePtr) {
        mNativePtr = nativePtr;
    }

    public synchronized void invoke(JSCallException exception, Object object) {
        if (mNativePtr == 0) {
            logError("UnisusModule", "callback invoke failed: mNativePtr is NULL");
            return;
        }

        ByteBuffer buffer = BufferPool.INSTANCE.alloc();
        V8Serializer ser = new V8Serializer(buffer, 2);

        if (exception == null) {
            ser.valueNull();
        } else {
            ser.value(exception);
        }

        ser.value(object);

        ByteBuffer finalBuf = ser.crop();
        // When crop returned the pooled buffer, it is passed with isFromEnv true; otherwise the
        // cropped buffer is sent and the pooled one goes back to BufferPool here.
        if (finalBuf == buffer) {
            nativeInvoke(mNativePtr, finalBuf, true);
        } else {
            nativeInvoke(mNativePtr, finalBuf, false);
            BufferPool.INSTANCE.release(buffer);
        }
    }

    public synchronized void dispatch(Object object) {
        if (mNativePtr == 0) {
            logError("UnisusModule", "callback invoke failed: mNativePtr is NULL");
            return;
        }

        ByteBuffer buffer = BufferPool.INSTANCE.alloc();
        V8Serializer ser = new V8Serializer(buffer, 1);

        ser.value(object);

        ByteBuffer finalBuf = ser.crop();
        if (finalBuf == buffer) {
            nativeInvoke(mNativePtr, finalBuf, true);
        } else {
            nativeInvoke(mNativePtr, finalBuf, false);
            BufferPool.INSTANCE.release(buffer);
        }
    }

    public synchronized void destroy() {
        nativeReleaseNativePtr(mNativePtr);
        mNativePtr = 0;
    }

    @Override
    protected synchronized void finalize() throws Throwable {
        // Releases the pointer only when destroy has not already done so.
        if (mNativePtr != 0) {
            nativeReleaseNativePtr(mNativePtr);
            mNativePtr = 0;
        }
        super.finalize();
    }

    // Error logging hook; logging is disabled, so this does nothing.
    public static int logError(String tag, String message) {
        return 0;
    }

    private native void nativeInvoke(long ptr, ByteBuffer buffer, boolean isFromEnv);
    private native void nativeReleaseNativePtr(long ptr);
}
