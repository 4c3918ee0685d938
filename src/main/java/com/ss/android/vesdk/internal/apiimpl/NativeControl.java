/*
 * Base for Java wrappers around one native control handle; finalization calls destroy to release
 * it.
 */
package com.ss.android.vesdk.internal.apiimpl;

public abstract class NativeControl {
    protected long mNativeHandle;

    public void setControlNativeHandle(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    public abstract void destroy();
}
