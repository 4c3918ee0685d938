/*
 * Drives the recorder's preview surface, preview settings and camera start through a native
 * preview handle. It keeps the owning VERecorderBusiness, which stores the camera parameters and
 * owns the camera, so a deferred start can run later from that object's callback.
 */
package com.ss.android.vesdk.internal.apiimpl;

import android.view.Surface;

import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.vesdk.IVEPreviewControl;
import com.ss.android.vesdk.callback.PreviewSurfaceRetCallback;
import com.ss.android.vesdk.camera.CameraStartParam;
import com.ss.android.vesdk.entities.VEPreviewSettings;
import com.ss.android.vesdk.internal.bundle.RecorderBundleConverter;
import com.ss.android.vesdk.internal.jni.TERecordPreviewControlJNI;

public class VERecordPreviewControl extends NativeControl implements IVEPreviewControl {

    private final VERecorderBusiness mVERecorderBusiness;



    /**
     * Package-private; VERecorderBusiness builds it by reflection and passes itself in.
     */
    VERecordPreviewControl (VERecorderBusiness business) {
        mVERecorderBusiness = business;
    }

    @Override
    public int setPreviewSurfaceSync(Surface surface) {
        return TERecordPreviewControlJNI.setPreviewSurfaceSync(mNativeHandle, surface);
    }

    public int setPreviewSurfaceAsync(Surface surface, PreviewSurfaceRetCallback callBack) {
        // The result callback is handed to a static JNI setter before the asynchronous surface
        // request is made.
        TERecordPreviewControlJNI.setPreviewSurfaceAsyncRetCallback(callBack);
        return TERecordPreviewControlJNI.setPreviewSurfaceAsync(mNativeHandle, surface);
    }

    @Override
    public int setPreviewSettings(VEPreviewSettings settings) {
        // The converted bundle is recycled after the native call, and the method returns 0
        // regardless of the outcome.
        TEBundle bundle = RecorderBundleConverter.previewSettingsToBundle(settings);
        TERecordPreviewControlJNI.setPreviewSettings(mNativeHandle, bundle.getHandle());
        bundle.recycle();
        return 0;
    }

    @Override
    public int startCameraCapture(CameraStartParam cameraParam) {
        // Stored first because the deferred path reads it back in the business callback. A direct
        // start with no camera still returns 0.
        mVERecorderBusiness.setCameraParam(cameraParam);
        if (cameraParam.getCameraSettings().isDirectStart()) {
            if (mVERecorderBusiness.getCamera() != null) {
                mVERecorderBusiness.getCamera().start(cameraParam);
            }
            return 0;
        } else {
            // The camera is started from the business callback once the render thread handles message 1051.
            return TERecordPreviewControlJNI.postOnRenderThread(mNativeHandle, 1051, 0, 0f);
        }
    }


    @Override
    public void destroy() {
        if (mNativeHandle != 0) {
            TERecordPreviewControlJNI.nativeDestory(mNativeHandle);
            mNativeHandle = 0;
        }
    }
}
