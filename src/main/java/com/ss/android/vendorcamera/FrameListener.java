/*
 * Callbacks that deliver camera frames, frame events and text messages.
 */
package com.ss.android.vendorcamera;

public interface FrameListener {

    void onFrame(int event, VendorCameraFrame frame);

    void onFrameAvailable(VendorCameraFrame frame);

    void onMessage(String msg);

}
