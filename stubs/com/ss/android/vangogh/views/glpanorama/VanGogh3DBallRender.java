// Stand-in for the VanGogh SDK's 3D panorama sphere renderer. No GL sphere is drawn here: it keeps
// the view angles and the bound texture bitmap (shown as the cover) and clears the frame.
package com.ss.android.vangogh.views.glpanorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VanGogh3DBallRender implements GLSurfaceView.Renderer {

    public float xAngle;
    public float yAngle = 90;
    public boolean mIsNightMode;
    private final Context mContext;
    private boolean mEnableTakeSnapshot;
    private Bitmap mBitmap;
    private int mTextureId = -1;

    public VanGogh3DBallRender(Context context) {
        mContext = context;
    }

    public void setIsEnableTakeSnapshot(boolean enable) {
        mEnableTakeSnapshot = enable;
    }

    public Drawable getCoverDrawable() {
        return mEnableTakeSnapshot && mBitmap != null ? new BitmapDrawable(mContext.getResources(), mBitmap) : null;
    }

    public void setTextureBitmap(Bitmap bitmap, int textureId) {
        mBitmap = bitmap;
        mTextureId = textureId;
    }

    public boolean isBitmapBinded() {
        return mBitmap != null && mTextureId != -1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
