/*
 * Wraps a native effect-config control in both directions: it packs outgoing effect messages into
 * TEBundles for native code, and relays messages from MessageCenter to one optional listener. The
 * constructor registers this object with MessageCenter, and destroy unregisters it before freeing
 * the native handle.
 */
package com.ss.android.vesdk.internal.apiimpl;

import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.vesdk.IVEEffectConfigControl;
import com.ss.android.vesdk.internal.jni.TERecordEffectConfigControlJNI;

import java.nio.ByteBuffer;

public class VERecordEffectConfigControl extends NativeControl implements
        com.bef.effectsdk.message.MessageCenter.Listener, IVEEffectConfigControl {

    private MessageCenter.Listener mMessageListener;

    public VERecordEffectConfigControl() {
        com.bef.effectsdk.message.MessageCenter.addListener(this);
    }

    @Override
    public synchronized void setEffectMessageListener(MessageCenter.Listener listener) {
        this.mMessageListener = listener;
    }

    @Override
    synchronized public void onMessageReceived(int type, int status, int arg, String msg) {
        if (mMessageListener != null) {
            mMessageListener.onMessageReceived(type, status, arg, msg);
        }
    }

    @Override
    public void sendEffectMsg(final int msgID, final long arg1, final long arg2, final String arg3) {
        // A zero handle means the control was never bound or is already destroyed, so the message
        // is dropped without error.
        if (mNativeHandle != 0) {
            TEBundle teBundle = TEBundle.obtain();
            teBundle.setInt("MsgID", msgID);
            teBundle.setLong("ARG1", arg1);
            teBundle.setLong("ARG2", arg2);
            teBundle.setString("ARG3", arg3);

            TERecordEffectConfigControlJNI.sendEffectMsg(
                    mNativeHandle, teBundle.getHandle());
            teBundle.recycle();
        }

    }

    /**
     * Byte variant: the array length goes under BufSize and a direct-buffer copy under ARG3; with
     * a nonzero handle, a null array throws before anything is sent.
     */
    public void sendEffectMsg(int mMsgID, long sdkArg1, long sdkArg2, byte[
            ] sdkArg3str) {
        if (mNativeHandle != 0) {
            TEBundle teBundle = TEBundle.obtain();
            teBundle.setInt("MsgID", mMsgID);
            teBundle.setLong("ARG1", sdkArg1);
            teBundle.setLong("ARG2", sdkArg2);
            teBundle.setLong("BufSize", sdkArg3str.length);
            ByteBuffer buffer = ByteBuffer.allocateDirect(sdkArg3str.length);
            buffer.put(sdkArg3str);
            teBundle.setByteBuffer("ARG3", buffer);
            TERecordEffectConfigControlJNI.sendEffectMsgWithData(mNativeHandle,
                    teBundle.getHandle());
            teBundle.recycle();
        }
    }

    @Override
    public void destroy() {
        // Unregistering runs whether or not the handle is still set.
        com.bef.effectsdk.message.MessageCenter.removeListener(this);
        if (mNativeHandle != 0) {
            TERecordEffectConfigControlJNI.nativeDestroy(mNativeHandle);
            // Zeroing makes later sends no-ops and stops a second native destroy when finalize
            // runs.
            mNativeHandle = 0;
        }
    }
}
