/*
 * A GL surface view that shows a panorama image mapped onto a sphere, rendered by mBallRenderer.
 * Users turn the view by dragging or by tilting the device, which is read through the gyroscope.
 * Both inputs change the renderer's xAngle (pitch, clamped to ±90) and yAngle (yaw, wrapped into
 * about ±180), then request a frame and report horizontal progress. The image is fetched by URL
 * through the Fresco pipeline and uploaded as a texture on the GL thread. Pausing, or being hidden
 * while the host is resumed, hides the surface behind a cover view that gets the renderer's cover
 * drawable.
 */
package com.ss.android.vangogh.views.glpanorama;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.views.OnVisibilityChangeListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VanGogh3DPanoramaView extends GLSurfaceView implements LifecycleObserver, OnVisibilityChangeListener {
    protected static final String TAG = "VanGogh3DPanoramaView";
    /**
     * Converts sensor timestamps, which are in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    protected VanGogh3DBallRender mBallRenderer;
    private Context mContext;
    private float mPreviousY;
    private float mPreviousX;
    /**
     * Timestamp of the last gyroscope sample; 0 means there is no previous sample, so the next
     * event only records its time.
     */
    private long mTimestamp;
    private boolean mIsScrollable = true;
    private boolean mIsTouching;
    private float mDownX;
    private float mDownY;

    private ExecutorService mExecutorService;
    private View mCoverView;

    /**
     * Set to false by onPause; while false, dispatchDraw hides the surface and shows the cover.
     */
    private boolean mIsActive = true;
    /**
     * Set once a drag moves horizontally past the slop; after that, vertical movement no longer
     * hands the gesture back to the parent.
     */
    private boolean mIsConsumed;
    private int mTouchSlop;
    private String mImageUrl;
    private SensorManager mSensorManager;

    private OnProgressChangeListener mOnProgressChangeListener;

    private Runnable mRegisterRunnable = new Runnable() {
        @Override
        public void run() {
            // Sampling period in microseconds
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                    16000);
        }
    };

    private Runnable mUnregisterRunnable = new Runnable() {
        @Override
        public void run() {
            mSensorManager.unregisterListener(mSensorEventListener);
            // Clearing the timestamp stops the first sample after a later registration from
            // integrating over the whole paused gap.
            mTimestamp = 0;
        }
    };

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only the time is kept while a finger is down or scrolling is off, so the gap is not
            // turned into rotation when gyroscope control resumes.
            if (mIsTouching || !mIsScrollable) {
                mTimestamp = event.timestamp;
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                if (mTimestamp != 0) {
                    // Example: with samples 16 ms apart, dT = 16,000,000 ns × 1e-9 = 0.016 s.
                    final float dT = (event.timestamp - mTimestamp) * NS2S;

                    // Integrate the angular speed over the timestep into the view angles.
                    mBallRenderer.xAngle += Math.toDegrees(event.values[0] * dT)
                            * 1.5;
                    mBallRenderer.yAngle += Math.toDegrees(event.values[1] * dT)
                            * 1.5;
                    if (mBallRenderer.xAngle < -90) {
                        mBallRenderer.xAngle = -90;
                    } else if (mBallRenderer.xAngle > 90) {
                        mBallRenderer.xAngle = 90;
                    }
                    // Wraps yaw so it stays near [-180, 180]; e.g. 185 becomes -175.
                    if (mBallRenderer.yAngle > 180) {
                        mBallRenderer.yAngle -= 360;
                    } else if (mBallRenderer.yAngle < -180) {
                        mBallRenderer.yAngle += 360;
                    }

                    if (dT != 0 && (event.values[0] != 0 || event.values[1] != 0)) {
                        onViewportChanged();
                    }
                }
                mTimestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public VanGogh3DPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public VanGogh3DPanoramaView(Context context) {
        this(context, null);
    }

    private void init() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Requests an OpenGL ES 2.0 context; this must be set before setRenderer.
        setEGLContextClientVersion(2);
        // Set the Renderer for drawing on the GLSurfaceView
        mBallRenderer = new VanGogh3DBallRender(mContext);
        mBallRenderer.setIsEnableTakeSnapshot(true);
        setRenderer(mBallRenderer);

        // Render the view only when there is a change in the drawing data
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // The scaled paging slop, in pixels, decides when a touch counts as a drag instead of a
        // tap.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            onResume();
            setAlpha(1.0f);
        } else {
            onPause();
            // The reset and cover only happen when the context is a LifecycleOwner that is still
            // RESUMED, so the view is hidden while its host stays on screen.
            if (getContext() instanceof LifecycleOwner) {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) getContext();
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    reset();
                    setAlpha(0);
                    setCoverBackground();
                }
            }
        }
        if (mOnProgressChangeListener != null) {
            mOnProgressChangeListener.onVisibilityChanged(isVisible);
        }
    }

    /**
     * These annotations let the Lifecycle call onResume and onPause once setLifecycleOwner has
     * added this view as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        super.onResume();
        setIsActive(true);
        registerSensor();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        super.onPause();
        setIsActive(false);
        unRegisterSensor();
    }

    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void removeLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    private void setCoverBackground() {
        if (mCoverView != null) {
            Drawable coverDrawable = mBallRenderer.getCoverDrawable();
            // Nothing changes when the cover already has this drawable; otherwise the bitmap of an
            // old BitmapDrawable background is recycled before it is replaced.
            if (mCoverView.getBackground() != coverDrawable) {
                if (mCoverView.getBackground() instanceof BitmapDrawable) {
                    Bitmap oldBitmap = ((BitmapDrawable) mCoverView.getBackground()).getBitmap();
                    if (oldBitmap != null && !oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                }
                mCoverView.setBackgroundDrawable(coverDrawable);
            }
        }
    }

    private void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }

    /**
     * After each draw while inactive, the GL surface is made transparent and the cover view takes
     * its place.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIsActive) {
            return;
        }
        setAlpha(0);
        setCoverBackground();
    }

    public void setImageBitmap(final Bitmap bitmap) {
        // queueEvent runs the upload on the GL thread, where the GL calls must run. A null bitmap
        // unbinds the 2D texture and passes texture id 0 to the renderer.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int textureId = 0;
                if (bitmap != null) {
                    textureId = VanGoghOGLUtils.bindTexture(bitmap);
                } else {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                }
                mBallRenderer.setTextureBitmap(bitmap, textureId);
                requestRender();
            }
        });
    }

    public boolean isBitmapBinded() {
        return mBallRenderer.isBitmapBinded();
    }

    private void onViewportChanged() {
        requestRender();
        onProgressChanged();
    }

    private void onProgressChanged() {
        if (mOnProgressChangeListener != null) {
            float currentY = mBallRenderer.yAngle;
            // Maps yaw to progress. yAngle 90 (the reset value) gives 0; 180 gives 90/180 = 0.5; 0
            // gives -0.5; -90 gives -1.0; -100 goes to the first branch and gives 170/180 ≈ 0.94.
            if (currentY > 180 || currentY < -90) {
                currentY += 270;
            } else {
                currentY = currentY - 90;
            }
            mOnProgressChangeListener.onHorizontalProgressChange(currentY / 180.0f);
        }
    }

    /**
     * Made lazily as one single thread, so sensor register and unregister tasks run off the caller
     * thread in the order they are submitted.
     */
    private Executor getExecutor() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    private void registerSensor() {
        getExecutor().execute(mRegisterRunnable);
    }

    private void unRegisterSensor() {
        getExecutor().execute(mUnregisterRunnable);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float y = e.getY();
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                // Keeps the parent from intercepting at first; a clearly vertical drag can hand
                // control back further down.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Record touch to check if event is a click
                mDownX = x;
                mDownY = y;
                mIsConsumed = false;
                // Clickable is reset on each touch down, so a short tap can still reach
                // super.onTouchEvent as a click.
                setClickable(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mPreviousY;
                float dx = x - mPreviousX;
                if (Math.abs(x - mDownX) > mTouchSlop) {
                    mIsConsumed = true;
                }
                // A vertical move past the slop gives the gesture back to the parent, but only if
                // no horizontal move past the slop happened first.
                if (Math.abs(y - mDownY) > mTouchSlop && !mIsConsumed) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!mIsScrollable) {
                    break;
                }
                if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                    // Once the finger moves past the slop, the gesture stops being clickable, so
                    // lifting the finger does not fire a click.
                    setClickable(false);
                }
                // Example: a 10 px horizontal drag adds 2° of yaw. Pitch is clamped and yaw
                // wrapped in the same way as for the gyroscope.
                mBallRenderer.yAngle += dx * 0.2f;
                mBallRenderer.xAngle += dy * 0.2f;
                if (mBallRenderer.xAngle < -90) {
                    mBallRenderer.xAngle = -90;
                } else if (mBallRenderer.xAngle > 90) {
                    mBallRenderer.xAngle = 90;
                }
                if (mBallRenderer.yAngle > 180) {
                    mBallRenderer.yAngle -= 360;
                } else if (mBallRenderer.yAngle < -180) {
                    mBallRenderer.yAngle += 360;
                }

                if (dy != 0 || dx != 0) {
                    onViewportChanged();
                }
        }

        // The previous position is updated on every action, including DOWN, so the first MOVE
        // delta is measured from the touch-down point.
        mPreviousY = y;
        mPreviousX = x;
        super.onTouchEvent(e);
        // Returns true for every action so the view keeps getting the rest of the gesture.
        return true;
    }

    public boolean isScrollable() {
        return mIsScrollable;
    }

    public void setIsScrollable(boolean isScrollable) {
        mIsScrollable = isScrollable;
    }

    /**
     * Brings the view back to pitch 0 and yaw 90, which reports progress 0.
     */
    public void reset() {
        mBallRenderer.xAngle = 0;
        mBallRenderer.yAngle = 90;
        onProgressChanged();
        requestRender();
    }

    /**
     * Both overrides report that the view can scroll in any direction.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    public void onNightModeChanged(boolean nightMode) {
        mBallRenderer.mIsNightMode = nightMode;
    }

    public void bindImageUrl(final String imageUrl) {
        // Re-binding the URI that is already in the tag does nothing. The subscriber sets the tag
        // when it is built, so a repeat call made while a load is running is skipped too.
        if (!isUrlBinded(imageUrl)) {
            mImageUrl = imageUrl;
            // Clears the current texture while the new image loads.
            setImageBitmap(null);
            final Uri imageUri = Uri.parse(imageUrl);
            final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(false).build();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    new Supplier<DataSource<CloseableReference<CloseableImage>>>() {
                        @Override
                        public DataSource<CloseableReference<CloseableImage>> get() {
                            return Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
                        }
                    }.get();

            // Callbacks run on whichever thread delivers the result; the subscriber posts its work
            // to the view's thread.
            dataSource.subscribe(new Bitmap3DPanoramaSubscriber(this, imageUri), CallerThreadExecutor.getInstance());
        }
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isUrlBinded(String imageUrl) {
        Uri imageUri = Uri.parse(imageUrl);
        // Uri.parse is applied to the argument first, so the comparison is between Uri objects and
        // not raw strings.
        if (getTag(R.id.tag_image_info) instanceof Uri && imageUri.equals(getTag(R.id.tag_image_info))) {
            return true;
        }
        return false;
    }

    public static class Bitmap3DPanoramaSubscriber extends BaseBitmapDataSubscriber {

        /**
         * The weak reference lets a pending request leave the view collectable.
         */
        private WeakReference<VanGogh3DPanoramaView> imageViewWR;

        private Uri uri;

        public Bitmap3DPanoramaSubscriber(VanGogh3DPanoramaView imageView, Uri uri) {
            this.imageViewWR = new WeakReference<>(imageView);
            this.uri = uri;
            imageView.setTag(R.id.tag_image_info, uri);
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            if (imageViewWR == null || imageViewWR.get() == null) {
                return;
            }

            final Bitmap bmp = Bitmap.createBitmap(bitmap);
            imageViewWR.get().post(new Runnable() {
                @Override
                public void run() {
                    VanGogh3DPanoramaView view = imageViewWR.get();
                    // The tag check drops a result when the view has since been bound to another
                    // URI.
                    if (bmp != null && !bmp.isRecycled() && view != null
                            && uri.equals(view.getTag(R.id.tag_image_info))) {
                        view.setImageBitmap(bmp);
                    }
                }
            });
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            final VanGogh3DPanoramaView view = imageViewWR == null ? null : imageViewWR.get();
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the tag after a failure lets a later bindImageUrl call with the
                    // same URL request it again.
                    if (uri.equals(view.getTag(R.id.tag_image_info))) {
                        view.setTag(R.id.tag_image_info, null);
                    }
                }
            });
        }
    }

    public interface OnProgressChangeListener {
        void onHorizontalProgressChange(float progress);

        void onVerticalProgressChange(float progress);

        void onVisibilityChanged(boolean isVisible);
    }
}
