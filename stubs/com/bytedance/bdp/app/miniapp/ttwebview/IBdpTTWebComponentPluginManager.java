// Stand-in for the mini-app engine's native-component plugin manager: native views and surface
// views bound to the page's embedded elements by id.
package com.bytedance.bdp.app.miniapp.ttwebview;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

public interface IBdpTTWebComponentPluginManager {
    void bindComponent(String id, View component, BindComponentCallback callback);

    void unbindComponent(String id, View component);

    void bindSurfaceView(String id, ISurfaceView surfaceView);

    void bindSurfaceView(String id, View gestureView, ISurfaceView surfaceView);

    void setTransformMatrix(String id, Matrix matrix);

    void setSurfaceRotation(String id, int rotation);

    void unbindSurfaceView(String id);

    interface BindComponentCallback {
        void bindComponentTimeOut();

        void onLayoutChanged(int left, int top, int right, int bottom);
    }

    interface ISurfaceView {
        void onBindSurface(SurfaceTexture surfaceTexture, SurfaceHolder holder);

        void onSurfaceSizeChanged(int left, int top, int right, int bottom);

        boolean onTouchEvent(MotionEvent event);

        void onSurfaceDestroyed();
    }
}
