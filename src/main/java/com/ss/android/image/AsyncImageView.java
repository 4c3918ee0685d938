/*
 * Shows remote or local images through a Fresco drawee controller and can stroke a thin border
 * over them. Each of the three controller-building methods starts from getControllerBuilder, which
 * clears the builder and hands it the current controller, then sets requests, listener and caller
 * context and installs the result with setController. setImageURI and setImage return early when
 * isRepeatRequest matches the new address, and record the address with setLastRequestTag before
 * building. The border is drawn in onDraw from state set by setNewStyleImageBorder and setBorder,
 * and the static sDelayVisible flag makes every instance defer its attach onto the main thread
 * queue.
 */
package com.ss.android.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.settings.ImageSettings;
import com.bytedance.article.common.settings.model.TTFrescoConfigModel;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.TTSimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.net.TTCallerContext;
import com.ss.android.common.util.UiUtils;
import com.ss.android.image.event.TTControllerListenerProxy;
import com.ss.android.image.fresco.FrescoUtil;
import com.ss.android.image.model.ImageInfo;

public class AsyncImageView extends TTSimpleDraweeView {

    /**
     * Log tag for the repeat-request messages written through TLog.
     */
    private final String TAG = "AsyncImageView";
    /** 边框弧度位置  */
    public static final int ALL_RADIUS = 1;
    public static final int NO_RADIUS = 2;
    public static final int LEFT_RADIUS = 3;
    public static final int RIGHT_RADIUS = 4;
    public static final int TOP_RADIUS = 5;
    public static final int BOTTOM_RADIUS = 6;

    /**
     * Filled lazily by getFrescoConfigModel the first time setImage needs it.
     */
    private TTFrescoConfigModel mFrescoConfigModel;

    /**
     * Main-looper handler used only by doAttach, so a deferred attach always runs on the UI
     * thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    /**
     * Holds one of the *_RADIUS constants; the initial 0 matches no branch in onDraw, so nothing
     * is stroked until setNewStyleImageBorder supplies a style.
     */
    private int mBorderRadiusStyle = 0;
    private float mBorderWidth;
    private float mBorderRadius;
    /**
     * Stroke paint, rectangle and path are allocated once in init and reused on every draw instead
     * of being created inside onDraw.
     */
    private Paint mPaint;
    private RectF mRectF;
    private Path mPath;
    /**
     * Eight floats, an x and a y radius per corner in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mRadius;
    private boolean mNeedDrawBorder = false;

    /**
     * Volatile so a value written on one thread is visible to reads on another; this class only
     * stores and returns these two values.
     */
    private volatile ImageInfo mCurrentImageInfo;
    private volatile ImageInfo mLoadedImageInfo;

    /**
     * Static, so setting it changes attach timing for every instance at once.
     */
    public static boolean sDelayVisible;

    /**
     * Every constructor stores the context and runs init, so the paint, rectangle, path and radius
     * array exist before setBorder or onDraw touch them.
     */
    public AsyncImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AsyncImageView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        init();
    }

    public AsyncImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mContext = context;
        init();
    }

    public AsyncImageView(Context context, TTGenericDraweeHierarchy draweeHierarchy) {
        super(context, draweeHierarchy);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mRectF = new RectF();
        mPath = new Path();
        mRadius = new float[8];
    }

    /**
     * True enables the border with a fixed 0.5dp stroke and 4dp radius in the resource colour;
     * false only clears the flag, leaving the earlier paint and radius in place for a later
     * re-enable.
     */
    public void setNewStyleImageBorder(boolean isNewStyle, int radiusStyle) {
        if (isNewStyle) {
            mNeedDrawBorder = true;
            mBorderRadiusStyle = radiusStyle;
            float borderWidth = UIUtils.dip2Px(mContext, 0.5f);
            float borderRadius = UIUtils.dip2Px(mContext, 4);
            int borderColor = getResources().getColor(R.color.new_image_border_color);
            setBorder(borderWidth, borderRadius, borderColor);
        } else {
            mNeedDrawBorder = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the border is stroked on top of it.
        super.onDraw(canvas);
        if (!mNeedDrawBorder) {
            return;
        }
        // Cleared each frame; otherwise every draw would add another rounded rectangle to the same
        // path.
        mPath.reset();

        if (mBorderRadiusStyle == ALL_RADIUS) {
            mRectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRectF, mBorderRadius, mBorderRadius, mPaint);
        } else if (mBorderRadiusStyle == LEFT_RADIUS) {
            mRectF.set(0, 0, getWidth(), getHeight());
            float radius = mBorderRadius;
            // Rounds only the left corners; with a radius of 8 the array becomes
            // {8,8,0,0,0,0,8,8}.
            setRadius(radius, 0, radius, 0);
            mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        } else if (mBorderRadiusStyle == RIGHT_RADIUS) {
            mRectF.set(0, 0, getWidth(), getHeight());
            float radius = mBorderRadius;
            // Right corners only: a radius of 8 gives {0,0,8,8,8,8,0,0}.
            setRadius(0, radius, 0, radius);
            mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        } else if (mBorderRadiusStyle == TOP_RADIUS) {
            mRectF.set(0, 0, getWidth(), getHeight());
            float radius = mBorderRadius;
            // Top corners only: a radius of 8 gives {8,8,8,8,0,0,0,0}.
            setRadius(radius, radius, 0, 0);
            mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        } else if (mBorderRadiusStyle == BOTTOM_RADIUS) {
            mRectF.set(0, 0, getWidth(), getHeight());
            float radius = mBorderRadius;
            // Bottom corners only: a radius of 8 gives {0,0,0,0,8,8,8,8}.
            setRadius(0, 0, radius, radius);
            mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        } else if (mBorderRadiusStyle == NO_RADIUS) {
            mRectF.set(0, 0, getWidth(), getHeight());
            // Square corners; the stored mBorderRadius is ignored for this style.
            float radius = 0;
            canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        }
    }

    @Override
    protected SimpleDraweeControllerBuilder getControllerBuilder() {
        // The builder is reset before each use so a listener, requests or caller context from the
        // previous load do not carry into the next one; the old controller is passed so Fresco can
        // reuse it.
        SimpleDraweeControllerBuilder builder = super.getControllerBuilder();
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).reset();
        }
        builder.setOldController(getController());
        return builder;
    }

    public void setUrl(String url){

        // A null url is passed on as a null Uri rather than handed to Uri.parse, which would throw
        // on null.
        setImageURI(url != null ? Uri.parse(url) : null);
    }
    public void setUrl(String url, int imageConfig,int imageType,ScalingUtils.ScaleType lScaleType){
        setImageURI(url != null ? Uri.parse(url) : null);
    }

    @Override
    protected void doAttach() {
        // When the flag is set the superclass attach is posted to the front of the main queue, so
        // it runs after the current message instead of immediately; AsyncImageView.super is needed
        // inside the anonymous class to reach the superclass version rather than this override,
        // which would post again.
        if (sDelayVisible) {
            mUIHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AsyncImageView.super.doAttach();
                }
            });
        } else {
            super.doAttach();
        }
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Routes the two-argument form through the three-argument one, so every URI load here
        // shares the repeat check.
        setImageURI(uri, callerContext, null);
    }

    protected void setImageURI(Uri uri, @Nullable Object callerContext, final BaseControllerListener baseControllerListener) {
        // A null uri skips both the repeat check and the tag update, so it always builds a fresh
        // controller.
        if (uri != null) {
            String imageUri = uri.toString();
            // An empty string is turned into null: uri becomes null and isRepeatRequest and
            // setLastRequestTag both receive null.
            if (imageUri != null && imageUri.length() == 0) {
                uri = null;
                imageUri = null;
            }
            if (isRepeatRequest(imageUri)) {
                TLog.i(TAG, "[setImageURI] isRepeatRequest");
                return;
            }
            setLastRequestTag(imageUri);
        }
        SimpleDraweeControllerBuilder imageControllerBuilder = getControllerBuilder().setCallerContext(callerContext).setUri(uri);
        // A listener is attached only when the builder is an AbstractDraweeControllerBuilder;
        // otherwise it is dropped.
        if (baseControllerListener != null && imageControllerBuilder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder)imageControllerBuilder).setControllerListener(baseControllerListener);
        }
        DraweeController draweeController = imageControllerBuilder.build();
        setController(draweeController);
    }

    public void setImage(Image image) {
        // No listener, and animations auto-play through the two-argument overload.
        setImage(image, null);
    }

    public void setImageForLocal(final Image image, int width, int height) {
        setImageForLocal(image, width, height, null);
    }

    protected void setImageForLocal(final Image image, int width, int height, final BaseControllerListener listener){
        // Does nothing unless the image is non-null, local and both sizes are positive; a width of
        // 0, for example, leaves the current image in place. There is no repeat check on this
        // path.
        if (image == null || !image.isLocal() || height <= 0 || width <= 0) {
            return;
        }
        SimpleDraweeControllerBuilder builder = getControllerBuilder();
        if (builder instanceof AbstractDraweeControllerBuilder) {
            // Fresco tries these requests in order and shows the first one that is available;
            // animations always auto-play here.
            ImageRequest[] imageRequests = FrescoUtils.createImageRequests(image, width, height);
            AbstractDraweeControllerBuilder abstractDraweeControllerBuilder = ((AbstractDraweeControllerBuilder) builder);
            abstractDraweeControllerBuilder.setOldController(getController())
                .setAutoPlayAnimations(true)
                .setFirstAvailableImageRequests(imageRequests);

            if (listener != null){
                abstractDraweeControllerBuilder.setControllerListener(listener);
            }
        }
        TTCallerContext callerContext = FrescoUtil.getCallerContext(image);
        // The caller context is applied only when FrescoUtil returns one; otherwise the builder
        // keeps whatever the reset left.
        if (callerContext != null) {
            builder.setCallerContext(callerContext);
        }
        DraweeController draweeController = builder.build();
        setController(draweeController);
    }

    private TTFrescoConfigModel getFrescoConfigModel() {
        // Fetched from settings on first use and kept for the life of this view.
        if (this.mFrescoConfigModel == null) {
            ImageSettings imageSettings = SettingsManager.obtain(ImageSettings.class);
            this.mFrescoConfigModel = imageSettings.getTTFrescoConfig();
        }
        return this.mFrescoConfigModel;
    }

    public void setImage(Image image, BaseControllerListener baseControllerListener, boolean autoPlay) {
        if (image == null) {
            return;
        }
        // A repeat of the same url returns before the listener or autoPlay are applied, so a
        // second call with a different listener keeps the old controller.
        if (isRepeatRequest(image.url)) {
            TLog.i(TAG, "[setImage] isRepeatRequest");
            return;
        }
        setLastRequestTag(image.url);

        if (image.isOpenSystrace){
            // The proxy wraps the caller's listener, which may be null.
            baseControllerListener = new TTControllerListenerProxy<>(this.getContext(), baseControllerListener, image);
        }
        SimpleDraweeControllerBuilder builder = getControllerBuilder();
        if (builder instanceof AbstractDraweeControllerBuilder) {
            AbstractDraweeControllerBuilder abstractDraweeControllerBuilder = ((AbstractDraweeControllerBuilder) builder);
            abstractDraweeControllerBuilder.setOldController(getController())
                .setControllerListener(baseControllerListener)
                .setAutoPlayAnimations(autoPlay);
            // With backup URIs enabled a single request comes from FrescoUtil.createImageRequest;
            // otherwise FrescoUtils supplies a list that is tried first-available.
            if (getFrescoConfigModel().enableBackupUri) {
                abstractDraweeControllerBuilder.setImageRequest(FrescoUtil.createImageRequest(image));
            } else {
                ImageRequest[] imageRequests = FrescoUtils.createImageRequests(image);
                abstractDraweeControllerBuilder.setFirstAvailableImageRequests(imageRequests);
            }
        }
        TTCallerContext callerContext = FrescoUtil.getCallerContext(image);
        if (callerContext != null) {
            builder.setCallerContext(callerContext);
        }
        DraweeController draweeController = builder.build();
        setController(draweeController);
    }

    public void setImage(Image image, BaseControllerListener baseControllerListener) {
        // Auto-play defaults to true.
        setImage(image, baseControllerListener, true);
    }

    public void setPlaceHolderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setPlaceHolderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scalingType) {
        getHierarchy().setActualImageScaleType(scalingType);
    }

    public void setImageRadius(float radius) {
        // Non-positive values are ignored, so rounding set earlier cannot be cleared through this
        // method; this rounds the image itself, separate from the stroked border.
        if (radius <= 0) {
            return;
        }
        RoundingParams params = new RoundingParams();
        params.setCornersRadius(radius);
        getHierarchy().setRoundingParams(params);
    }

    public void setBorder(float strokeWidth, float radius, int color) {
        // Stores the radius and paint settings only; drawing depends on mNeedDrawBorder, which
        // only setNewStyleImageBorder sets.
        mBorderRadius = radius;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
    }

    /**
     * 设置圆角
     * @param topLeftRadius 左上
     * @param topRightRadius 右上
     * @param bottomLeftRadius 左下
     * @param bottomRightRadius 右下
     */
    private void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius){
        // Each corner gets equal x and y radii; the bottom-left argument lands in slots 6 and 7
        // even though it is the third parameter.
        mRadius[0] = topLeftRadius;
        mRadius[1] = topLeftRadius;

        mRadius[2] = topRightRadius;
        mRadius[3] = topRightRadius;

        mRadius[4] = bottomRightRadius;
        mRadius[5] = bottomRightRadius;

        mRadius[6] = bottomLeftRadius;
        mRadius[7] = bottomLeftRadius;
    }

    public void onNightModeChanged(boolean night) {
        // The filter is set on the actual image layer; passing null in day mode removes it.
        if (night) {
            getHierarchy().setActualImageColorFilter(UiUtils.getNightColorFilter());
        } else {
            getHierarchy().setActualImageColorFilter(null);
        }
    }

    public void setCurrentImageInfo(ImageInfo mCurrentImageInfo){
        // Only stored for the getters below; nothing in this class reads these values itself.
        this.mCurrentImageInfo = mCurrentImageInfo;
    }

    public void setLoadedImageInfo(ImageInfo mLoadedImageInfo){
        this.mLoadedImageInfo = mLoadedImageInfo;
    }

    public ImageInfo getCurrentImageInfo(){
        return mCurrentImageInfo;
    }

    public ImageInfo getLoadedImageInfo(){
        return  mLoadedImageInfo;
    }
}
