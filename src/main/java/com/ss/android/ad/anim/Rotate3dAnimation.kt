/*
 * Animates a view by rotating it about the X, Y or Z axis around a pivot point, while moving the
 * camera along depth. The framework calls initialize, which creates the Camera, and then
 * applyTransformation every frame. Each frame interpolates the angle, builds a matrix from the
 * camera, scales its perspective term by the screen density read at construction, and moves the
 * pivot.
 */
package com.ss.android.ad.anim

import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext

/**
 * 3D空间的旋转动画
 * Rotate3d. 包括X轴，y轴，z轴
 */
class Rotate3dAnimation(fromDegrees: Float, toDegrees: Float,
                        centerX: Float, centerY: Float, depthZ: Float, reverse: Boolean,
                        rotateDirection: Int) : Animation() {
    // 旋转起始角度
    private var mFromDegrees: Float = fromDegrees
    // 旋转终止角度
    private var mToDegrees: Float = toDegrees
    // x轴坐标
    private var mCenterX: Float = centerX
    // y轴坐标
    private var mCenterY: Float = centerY
    // 深度Z
    private var mDepthZ: Float = depthZ
    // 是否应用反转
    private var mReverse: Boolean = reverse
    /**
     * Screen density from init, used to divide the matrix's X perspective entry each frame.
     */
    private var mScale = 1f
    // 转动方向
    private var mRotateDirection = rotateDirection
    /**
     * Created in initialize; while it is null, applyTransformation leaves the transformation
     * untouched.
     */
    private var mCamera: Camera? = null


    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        mCamera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val fromDegrees = mFromDegrees
        // Linear interpolation, e.g. from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        val degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime
        val centerX = mCenterX
        val centerY = mCenterY
        val camera = mCamera
        val matrix = t.matrix

        if (camera != null) {
            // Save and restore keep this frame's translate and rotate from piling onto the next
            // frame.
            camera.save()
            // With reverse the depth grows from 0 to mDepthZ; otherwise it shrinks from mDepthZ to
            // 0, e.g. depth 400 at half time gives 200 either way.
            if (mReverse) {
                camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime)
            } else {
                camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime))
            }
            // Any other direction value applies no rotation, only the depth move.
            when (mRotateDirection) {
                ROTATE_X_AXIS -> camera.rotateX(degrees)
                ROTATE_Y_AXIS -> camera.rotateY(degrees)
                ROTATE_Z_AXIS -> camera.rotateZ(degrees)
            }
            camera.getMatrix(matrix)
            camera.restore()
            if (matrix != null) {
                val values = floatArrayOf(
                        0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f
                        )
                matrix.getValues(values)
                // Divides the perspective X term by density, e.g. density 3 leaves a third of it.
                values[Matrix.MPERSP_0] = values[Matrix.MPERSP_0] / mScale
                matrix.setValues(values)
                // Shifting the pivot to the origin before and back after makes the rotation turn
                // around (centerX, centerY) instead of the view's corner.
                matrix.preTranslate(-centerX, -centerY)
                matrix.postTranslate(centerX, centerY)
            }
        }
    }

    companion object {
        // x轴
        const val ROTATE_X_AXIS = 0
        // y轴
        const val ROTATE_Y_AXIS = 1
        // z轴
        const val ROTATE_Z_AXIS = 2
    }

    init {
        // The AppCommonContext service must be available when the animation is constructed.
        mScale = ServiceManager.getService(AppCommonContext::class.java).context.resources.displayMetrics.density
    }
}
