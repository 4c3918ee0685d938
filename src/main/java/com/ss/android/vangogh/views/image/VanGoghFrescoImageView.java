/*
 * Shows an image through Fresco in VanGogh layouts and forwards script calls to a ViewJsImpl.
 * Style edits do not act at once: the edit methods write into a controller builder and a hierarchy
 * builder, each created on first use. beginStyleChange resets both builders, and applyStyleChange
 * builds and installs whichever exist. The URL, auto-play and load listener live in the controller
 * builder; rounding, border, placeholder and scale settings live in the hierarchy builder. The
 * view also records its last URL and whether the last load failed.
 */
package com.ss.android.vangogh.views.image;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.Arrays;

import org.json.JSONObject;

public class VanGoghFrescoImageView extends SimpleDraweeView implements IVanGoghImageView, IJSView {

    /**
     * Both builders stay null until an edit touches them, so applyStyleChange replaces only the
     * parts that were edited.
     */
    private PipelineDraweeControllerBuilder mControllerBuilder;
    private GenericDraweeHierarchyBuilder mHierarchyBuilder;

    /**
     * The last URL passed to editImageUrl, exposed to view debugging tools under the vangogh
     * category.
     */
    @ViewDebug.ExportedProperty(category = "vangogh")
    private String mImageUrl;

    /**
     * Set by the listener from editImageUrl: true after a failed load, false after a successful
     * one.
     */
    @ViewDebug.ExportedProperty(category = "vangogh")
    private boolean isImageLoadFail = false;
    private ViewJsImpl mViewJsImpl;

    public VanGoghFrescoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The other constructors chain to this one, so every instance gets its ViewJsImpl here or
        // in the hierarchy constructor.
        mViewJsImpl = new ViewJsImpl(this);
    }

    public VanGoghFrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);

        mViewJsImpl = new ViewJsImpl(this);
    }

    public VanGoghFrescoImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VanGoghFrescoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts a batch of edits. The reset drops the previous URL, listener and hierarchy settings,
     * so each batch must set everything it needs. The old controller and auto-play are set again
     * because the reset clears them as well.
     */
    public void beginStyleChange() {
        if (mControllerBuilder != null) {
            mControllerBuilder.reset();
            mControllerBuilder.setOldController(getController());
            mControllerBuilder.setAutoPlayAnimations(true);
        }

        if (mHierarchyBuilder != null) {
            mHierarchyBuilder.reset();
        }
    }

    /**
     * Ends a batch and must follow the edits, since building reads the builders' current state. A
     * builder that was never created leaves the view's current controller or hierarchy in place.
     */
    public void applyStyleChange() {
        if (mControllerBuilder != null) {
            setController(mControllerBuilder.build());
        }

        if (mHierarchyBuilder != null) {
            setHierarchy(mHierarchyBuilder.build());
        }
    }

    /**
     * Nothing loads until applyStyleChange installs the built controller. Once the final image is
     * set, the listener also removes the view's background; a failure only sets the flag.
     */
    public void editImageUrl(String url) {
        mImageUrl = url;

        getVangoghControllerBuilder().setUri(url);

        // The builder holds a single listener, so within a batch whichever of this method and
        // editAnimatedDrawableRepeat runs last decides which listener is used.
        getVangoghControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                isImageLoadFail = false;
                VanGoghFrescoImageView.this.setBackgroundDrawable(null);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                isImageLoadFail = true;
            }
        });
    }

    /**
     * A negative repeat turns auto-play off. Zero or more becomes the animated drawable's loop
     * count once the image is set.
     */
    public void editAnimatedDrawableRepeat(int repeat) {
        if (repeat < 0) {
            getVangoghControllerBuilder().setAutoPlayAnimations(false);
        } else {
            // Auto-play stays on from the builder's setup, so this listener only has to change the
            // loop count.
            getVangoghControllerBuilder().setControllerListener(new BaseControllerListener<Object>() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    if (animatable instanceof AnimatedDrawable2) {
                        // Fresco's animated drawable takes its loop count from its backend.
                        AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                        // The delegate wraps the drawable's current backend and overrides only
                        // getLoopCount, so frames and timing still come from the original backend.
                        drawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(drawable.getAnimationBackend()) {
                            @Override
                            public int getLoopCount() {
                                return repeat;
                            }
                        });
                    }
                }
            });
        }
    }

    public void editPlaceholderRes(@DrawableRes int placeholderRes) {
        try {
            // Resource id 0 means no resource, so the placeholder is cleared. Any exception from
            // setting the resource goes to the error handler.
            if (placeholderRes == 0) {
                getVangoghHierarchyBuilder().setPlaceholderImage(null);
            } else {
                getVangoghHierarchyBuilder().setPlaceholderImage(placeholderRes);
            }
        } catch (Exception e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "placeholder资源ID解析错误！");
        }
    }

    public void editCornerRadii(float[] radii) {
        // Eight values give four corners, each with an x and a y radius. Null or any other length,
        // such as a four-value array, is not applied and takes the zero-fill branch below.
        if (radii != null && radii.length == 8) {
            getVangoghRoundingParams().setCornersRadii(radii);
            return;
        }

        float[] cornersRadii = getVangoghRoundingParams().getCornersRadii();
        if (cornersRadii != null) {
            Arrays.fill(cornersRadii, 0);
        }

    }

    public void editBorderWidth(float width) {
        getVangoghRoundingParams().setBorderWidth(width);
    }

    public void editBorderColor(int borderColor) {
        getVangoghRoundingParams().setBorderColor(borderColor);
    }

    /**
     * Applies one radius to all four corners and overwrites radii set by editCornerRadii earlier
     * in the same batch.
     */
    public void editCornerRadius(float radius) {
        getVangoghRoundingParams().setCornersRadius(radius);
    }

    public void editActualScaleType(ScalingUtils.ScaleType scaleType) {
        getVangoghHierarchyBuilder().setActualImageScaleType(scaleType);
    }

    /**
     * On first creation the builder reuses the current controller and auto-plays animations; these
     * are set here and again after each reset in beginStyleChange.
     */
    @NonNull
    protected final PipelineDraweeControllerBuilder getVangoghControllerBuilder() {
        if (mControllerBuilder == null) {
            mControllerBuilder = Fresco.newDraweeControllerBuilder();
            mControllerBuilder.setOldController(getController());
            mControllerBuilder.setAutoPlayAnimations(true);
        }
        return mControllerBuilder;
    }

    @NonNull
    protected final GenericDraweeHierarchyBuilder getVangoghHierarchyBuilder() {
        // Built from this view's resources, so placeholder resource ids resolve in this view's
        // context.
        if (mHierarchyBuilder == null) {
            mHierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getResources());
        }
        return mHierarchyBuilder;
    }

    /**
     * The first call after a reset creates and attaches a RoundingParams. Later calls get that
     * same object back from the builder, so border and radius edits accumulate on it.
     */
    @NonNull
    public final RoundingParams getVangoghRoundingParams() {
        GenericDraweeHierarchyBuilder abstractDraweeHierarchyBuilder = getVangoghHierarchyBuilder();
        RoundingParams roundingParams = abstractDraweeHierarchyBuilder.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
            abstractDraweeHierarchyBuilder.setRoundingParams(roundingParams);
        }
        return roundingParams;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // Uses SimpleDraweeView's own builder, not the vangogh builders. This path ignores any
        // pending batch and does not update mImageUrl or the load-failure flag.
        SimpleDraweeControllerBuilder fipelieController = getControllerBuilder();

        if (fipelieController instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder)fipelieController).setAutoPlayAnimations(true);
        }

        // setImageURI(String) builds and sets a controller immediately, unlike editImageUrl, which
        // waits for applyStyleChange.
        super.setImageURI(imageUrl);
    }

    @Override
    public View getImageView() {
        // The view itself serves as the image view.
        return VanGoghFrescoImageView.this;
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    @Override
    @JavascriptMethod
    public void show() {
        // Here and in every script method below, the call goes unchanged to mViewJsImpl.
        mViewJsImpl.show();
        // GrowingIO tracking hooks for show() calls
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mViewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mViewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mViewJsImpl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mViewJsImpl);
        }
    }

    @Override
    @JavascriptMethod
    public void hide() {
        mViewJsImpl.hide();
    }

    @Override
    @JavascriptMethod
    public void update(JSONObject jsonObject) {
        mViewJsImpl.update(jsonObject);
    }

    @Override
    @JavascriptMethod
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @Override
    @JavascriptMethod
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View v) {
        mViewJsImpl.addVangoghView(v);
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View v, int index) {
        mViewJsImpl.addVangoghView(v, index);
    }

    @Override
    @JavascriptMethod
    public void startAnimation(JSONObject object) {
        mViewJsImpl.startAnimation(object);
    }

    @Override
    @JavascriptMethod
    public void onLoad(int jsId) {
        mViewJsImpl.onLoad(jsId);
    }

    @Override
    @JavascriptMethod
    public void onUnload(int jsId) {
        mViewJsImpl.onUnload(jsId);
    }

    @Override
    @JavascriptMethod
    public void onShow(int jsId) {
        mViewJsImpl.onShow(jsId);
    }

    @Override
    @JavascriptMethod
    public void onHide(int jsId) {
        mViewJsImpl.onHide(jsId);
    }

    @Override
    @JavascriptMethod
    public void onClick(int jsId) {
        mViewJsImpl.onClick(jsId);
    }

    @Override
    @JavascriptMethod
    public void onVisibleRect(int jsId) {
        mViewJsImpl.onVisibleRect(jsId);
    }
}
