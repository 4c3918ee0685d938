/*
 * Shows a RatingBar whose star images are downloaded from two remote URLs. The setters only store
 * values. createDrawableFromRemote downloads both images on VanGoghAsyncController. addRates then
 * scales them to the view's height, builds a three-layer drawable, configures mRatingView and adds
 * it as the only child. addRates is posted right away when the first layout has already happened.
 * Otherwise it is parked in mAddRatesRunnable and posted from onLayout. The RatingBar is an
 * indicator with a 0.1 step.
 */
package com.ss.android.vangogh.views.rate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.ss.android.ad.utils.HttpUtils;
import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.api.utils.VanGoghAsyncController;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

/**
 * 按照先创建view再拼数据的策略
 */

class VanGoghRatingView extends LinearLayout {

    /**
     * Transparent margin in pixels added on each side of every star bitmap; init sets it to 2dp.
     */
    private int mDrawablePadding;

    private int mNumStars;
    private float mRating;
    private String mEmptyImage;
    private String mFullImage;

    /**
     * Created in a field initializer, which runs after the super constructor, so getContext() is
     * already set.
     */
    private RatingBar mRatingView = new RatingBar(getContext());
    private Paint mPaddingPaint = new Paint();

    public VanGoghRatingView(Context context) {
        super(context);

        init();
    }

    public VanGoghRatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VanGoghRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setBackgroundDrawable(null);

        // A step of 0.1 lets fractional ratings such as 3.7 display partially filled stars.
        mRatingView.setStepSize(0.1f);
        mRatingView.setIsIndicator(true);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        mPaddingPaint.setColor(Color.TRANSPARENT);

        mDrawablePadding = (int) UIUtils.dip2Px(getContext(), 2f);
    }

    public void setEmptyImage(String emptyImage) {
        mEmptyImage = emptyImage;
    }

    public void setFullImage(String fullImage) {
        mFullImage = fullImage;
    }

    public void setNumStars(int numStars) {
        mNumStars = numStars;
    }

    public void setRating(float rating) {
        mRating = rating;
    }

    private LayerDrawable mLayerDrawable;

    private void initDrawable() {
        // Below API 21, setProgressDrawableTiled is unavailable, so the tiled drawable comes from
        // ProgressBar's private tileify through reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mRatingView.setProgressDrawable(tileify(mRatingView, new Object[]{mLayerDrawable, false}));
        } else {
            mRatingView.setProgressDrawableTiled(mLayerDrawable);
        }
    }

    private Drawable tileify(Object object, Object[] params) {
        Method method;
        Object result = null;
        try {
            // Looks up tileify(Drawable, boolean) on ProgressBar and invokes it on the RatingBar.
            // Any reflection failure is printed and null is returned.
            method = ProgressBar.class.getDeclaredMethod("tileify", new Class[]{Drawable.class, boolean.class});
            method.setAccessible(true);
            result = method.invoke(object, params);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return (Drawable) result;
    }

    /**
     * Returns a buffered stream for the URL, or null if any step throws.
     */
    private InputStream fetch(String urlString) {
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.connect();
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            return in;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Drawable fetchDrawable(String urlString) {
        InputStream in = fetch(urlString);
        if (in == null) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the image's own pixel size, so scaleDrawable alone decides the
            // final size.
            options.inScaled = false;
            options.inJustDecodeBounds = false;
            return Drawable.createFromResourceStream(null, null, in, "src", options);
        }
    }

    private Drawable scaleDrawable(BitmapDrawable drawable, int height) {
        int origHeight = drawable.getIntrinsicHeight();
        int origWidth = drawable.getIntrinsicWidth();
        // Keeps the aspect ratio; a 40x20 image scaled to height 30 gives width 60.
        int expectWidth = (int) ((origWidth * 1f / origHeight) * height);
        Bitmap bitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), expectWidth, height, true);
        // The padded bitmap is wider by twice the padding; with 4 px padding a 60 px star becomes
        // 68 px, with the star drawn at x = 4.
        Bitmap bitmapPadding = Bitmap.createBitmap(expectWidth + mDrawablePadding * 2, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapPadding);
        canvas.drawRect(0, 0, expectWidth + mDrawablePadding * 2, height, mPaddingPaint);
        canvas.drawBitmap(bitmap, mDrawablePadding, 0, new Paint());
        canvas.save();
        canvas.restore();
        BitmapDrawable result = new BitmapDrawable(getResources(), bitmapPadding);
        return result;
    }

    public void createDrawableFromRemote() {
        // Both images must be http URLs, so when the manager sets only the first image this
        // returns and the download starts after the second is set.
        if (!HttpUtils.isHttpUrl(mEmptyImage) || !HttpUtils.isHttpUrl(mFullImage)) {
            return;
        }
        VanGoghAsyncController.equeue(new Runnable() {
            @Override
            public void run() {
                // Runs on the async controller; both images are downloaded one after the other.
                final BitmapDrawable emptyImage = (BitmapDrawable) fetchDrawable(mEmptyImage);
                final BitmapDrawable fullImage = (BitmapDrawable) fetchDrawable(mFullImage);
                BitmapDrawable secondaryProgressDrawable2 = null;
                //clone pic
                if (emptyImage != null) {
                    // A separate copy of the empty image is made through its ConstantState, so the
                    // secondaryProgress layer does not reuse the background layer's drawable
                    // instance.
                    Drawable.ConstantState constantState = emptyImage.getConstantState();
                    if (constantState != null) {
                        secondaryProgressDrawable2 = (BitmapDrawable) constantState.newDrawable();
                    }
                }
                // If either download or the copy fails, nothing is shown and there is no retry.
                if (emptyImage == null || fullImage == null || secondaryProgressDrawable2 == null) {
                    return;
                }
                final BitmapDrawable secondaryProgressDrawable = secondaryProgressDrawable2;
                //post to view logic exe
                if (mLayoutFinished) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            addRates(emptyImage, fullImage, secondaryProgressDrawable);
                        }
                    });
                } else {
                    mAddRatesRunnable = new Runnable() {
                        @Override
                        public void run() {
                            addRates(emptyImage, fullImage, secondaryProgressDrawable);
                        }
                    };
                }
            }
        });
    }

    // rates are added only once the view has a height from its first layout
    private boolean mLayoutFinished = false;
    private Runnable mAddRatesRunnable;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout is acted on; the stored runnable is posted once and cleared.
        if (!mLayoutFinished) {
            mLayoutFinished = true;
            if (mAddRatesRunnable != null) {
                post(mAddRatesRunnable);
                mAddRatesRunnable = null;
            }
        }
    }

    private void addRates(BitmapDrawable emptyImage, BitmapDrawable fullImage, BitmapDrawable secondaryProgressDrawable) {
        // All three layers are scaled to the height from layout, so every star fills the view
        // vertically.
        int height = getHeight();
        emptyImage = (BitmapDrawable) scaleDrawable(emptyImage, height);
        fullImage = (BitmapDrawable) scaleDrawable(fullImage, height);
        secondaryProgressDrawable = (BitmapDrawable) scaleDrawable(secondaryProgressDrawable, height);
        // RatingBar finds its layers by these ids: background shows the empty stars and progress
        // shows the filled ones.
        mLayerDrawable = new LayerDrawable(new Drawable[]{emptyImage, secondaryProgressDrawable, fullImage});
        mLayerDrawable.setId(0, android.R.id.background);
        mLayerDrawable.setId(1, android.R.id.secondaryProgress);
        mLayerDrawable.setId(2, android.R.id.progress);
        // The intrinsic width is the widest padded layer, used as the width of one star.
        int width = mLayerDrawable.getIntrinsicWidth();

        mRatingView.setNumStars(mNumStars);
        // When width and star count are non-zero this reduces to mRating; with width 68, 5 stars
        // and rating 3.5 it is 68 * 3.5 / 340 * 5 = 3.5.
        mRatingView.setRating(width * mRating / (width * mNumStars) * mNumStars);
        initDrawable();
        Log.i("VanGoghLog", "add rate view");
        // Sizing the child to width * mNumStars gives each tiled star exactly its padded width,
        // for example 68 * 5 = 340 px.
        addView(mRatingView, width * mNumStars, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
