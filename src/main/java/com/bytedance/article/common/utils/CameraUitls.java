/*
 * Reports how many cameras the device has, falling back to 0 when the platform query throws.
 */
package com.bytedance.article.common.utils;

import android.hardware.Camera;

public class CameraUitls {
    public CameraUitls() {
    }

    public static int getCameraNumber() {
        try {
            return Camera.getNumberOfCameras();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
