/*
 * Shows a full-screen, swipeable preview of a list of images passed in the launching intent, with
 * each page showing its thumbnail and a progress bar until the large image is ready. Large non-GIF
 * images are fetched as encoded bytes through the Fresco pipeline and streamed into the
 * LargeZoomImageView decoder. All other images go through a Drawee controller with a custom
 * hierarchy that can play animations. A SwipeBackLayout delegate lets the user drag the pager
 * vertically to fade the background and close the screen. Each page's ViewHolder owns its byte
 * buffer and stream until closeSafely releases them, and an ICustomThumbPreview receives callbacks
 * for loads, clicks and swipes.
 */
package com.bytedance.components.picturepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.android.gaia.activity.AbsActivity;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.article.common.ui.largeimage.LargeZoomImageView;
import com.bytedance.article.common.ui.largeimage.factory.InputStreamBitmapDecoderFactory;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Closeables;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.FirstAvailableDataSourceSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.net.TTCallerContext;
import com.ss.android.article.base.feature.feed.presenter.tools.ViewInflater;
import com.ss.android.common.imagezoom.utils.ImageUtilsKt;
import com.ss.android.common.ui.view.SwipeBackLayout;
import com.ss.android.common.view.CircularProgressBar;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.fresco.FrescoUtil;
import com.ss.android.uiview.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public class BaseThumbPreviewActivity extends AbsActivity {
    protected BaseImageManager mImageMgr;
    /**
     * Keyed by page position: true once a page's large image is shown, false after a failed load,
     * and no entry for pages that never finished loading.
     */
    protected SparseBooleanArray mImageLoadedSuccess;//和mLargeImages一一对应
    /**
     * Applied as the layout size of every page's thumbnail view only when both thumb width and
     * height are positive; otherwise the inflated size is kept.
     */
    protected int mThumbWidth;
    protected int mThumbHeight;
    /**
     * Scales drag distance into the scale passed to the custom preview in onMove: with a root
     * height of 1000, a 50 px drag gives 1 - 50*10/1000 = 0.5, and 100 px or more clamps to 0.
     */
    private final float ALPHA_LIMIT = 10.0f;
    /**
     * Assigned to the scene of every thumbnail and large image before it is loaded.
     */
    private final String PREVIEW_SCENE = "preview";

    protected ScreenShotAdapter mPagerAdapter;//  图片浏览的pageAdapter

    protected List<Image> mLargeImages;
    protected List<Image> mThumbImages;

    /**
     * Read from the "selected_index" extra (default 0) and only used to pick the first page shown.
     */
    protected int mCurrentPostion;

    protected ViewPager mViewPager;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected SwipeBackLayout mSwipeBackLayout;

    protected RelativeLayout mRootView;//预览外层View
    /**
     * Fixed in the constructor and never null, because createCustomThumbPreview falls back to a
     * default adapter.
     */
    @NotNull
    private ICustomThumbPreview customThumbPreview;

    /**
     * getCustomThumbPreview is called during construction, so a subclass override runs before that
     * subclass's own field initializers and must not rely on them.
     */
    public BaseThumbPreviewActivity(){
        customThumbPreview = createCustomThumbPreview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_preview_base_layout);
        // Screen size is measured once here and later drives fit strategy, request sizes and the
        // large-image threshold.
        final Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mImageMgr = BaseImageManager.getInstance(BaseThumbPreviewActivity.this);
        mImageLoadedSuccess = new SparseBooleanArray();

        // initView must run first: initParams uses mViewPager and mSwipeBackLayout, which initView
        // looks up.
        initView(mRootView);
        initParams(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks every attached page destroyed before releasing it, so a load still in flight sees
        // mDestroyed and releases what it stores afterwards.
        if(mViewPager != null){
            for(int i = 0;i < mViewPager.getChildCount(); i++){
                View childView = mViewPager.getChildAt(i);
                // Only pages built by instantiateItem carry a ViewHolder tag; other children are
                // skipped.
                if(childView != null && childView.getTag() instanceof ViewHolder){
                    ((ViewHolder)childView.getTag()).mDestroyed = true;
                    closeSafely((ViewHolder)childView.getTag());
                }
            }

        }
    }

    @Override
    protected View onCreateContentView(View view) {
        // mRootView is assigned here; the custom preview adds its own views into it, and swipe
        // handling fades its background.
        mRootView = (RelativeLayout) view.findViewById(R.id.full_image_root);
        customThumbPreview.addCustomView(mRootView);
        return super.onCreateContentView(view);
    }

    // need R.layout.picture_preview_base_layout
    public void initView(ViewGroup root) {
        mSwipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        mViewPager = (ViewPager) findViewById(R.id.screenshot_gallery);
    }

    @SuppressWarnings("unchecked")
    public void initParams(Intent data) {
        Bundle extras;
        // Without extras the screen finishes at once and none of the pager or swipe setup runs.
        if (data == null || (extras = data.getExtras()) == null) {
            finish();
            return;
        }
        // Both lists arrive as serialized extras; the thumbnail list may be missing or shorter
        // than the large list, which instantiateItem tolerates.
        mLargeImages = (List<Image>) extras.getSerializable("large_images");
        mThumbImages = (List<Image>) extras.getSerializable("small_images");
        mThumbWidth = extras.getInt("thumb_width");
        mThumbHeight = extras.getInt("thumb_height");
        mCurrentPostion = data.getIntExtra("selected_index", 0);

        // The adapter count is the size of mLargeImages, so a missing or empty list closes the
        // screen instead of building an empty pager.
        if(CollectionUtils.isEmpty(mLargeImages)){
            finish();
            return;
        }
        mPagerAdapter = new ScreenShotAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // ViewPager clamps the index into the adapter's range, so an out-of-range selected_index
        // lands on the first or last page.
        mViewPager.setCurrentItem(mCurrentPostion);
        //  设置滑动拖动效果
        mSwipeBackLayout.setTransparencyEnabled(true);
        mSwipeBackLayout.setSwipeBackDelegate(new SwipeBackLayout.SwipeBackDelegate() {
            @Override
            public boolean enabled(MotionEvent event, int direction) {
                // Directions 0 and 1 are always refused here; every other direction asks
                // shouldEnableSwipeBack, and both event branches make the same call.
                switch(direction) {
                    case 0:
                    case 1:
                        return false;
                    default: {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            return shouldEnableSwipeBack(direction, event.getY());
                        } else {
                            return shouldEnableSwipeBack(direction, event.getY());
                        }
                    }
                }
            }

            @Override
            public void onMove(int scrollDistance, int alpha) {
                // Drag updates after finishing has started are ignored so the closing animation is
                // not disturbed.
                if (isFinishing()) return;
                float scale = 1f;
                if (mRootView.getHeight() > 0) {
                    scale = Math.max(1 - Math.abs(scrollDistance) * ALPHA_LIMIT / mRootView.getHeight(), 0f);
                }
                // The pager follows the finger, and the alpha supplied by the layout fades both
                // the root and the status bar backgrounds.
                mViewPager.setTranslationY(scrollDistance);
                customThumbPreview.doOnSwipeBackMove(scrollDistance,scale);
                setBackgroundAlpha(mRootView, alpha);
                setBackgroundAlpha(getFakeStatusBar(), alpha);
            }

            @Override
            public void onUp(int scrollDistance, int currentAlpha) {
                if (isFinishing()) return;
                // A release within one sixth of the root height springs back: with height 1200, a
                // 150 px drag gives 900 < 1200 and returns to 0 at full alpha, while a 250 px drag
                // gives 1500 and slides out.
                if (Math.abs(scrollDistance) * 6 < mRootView.getHeight()) {
                    movePicture(0, currentAlpha, 255, false);
                } else {
                    // Slides out by a full root height in the drag direction while fading to alpha
                    // 0, then finishes.
                    movePicture(scrollDistance < 0 ? -mRootView.getHeight() : mRootView.getHeight(),
                            currentAlpha, 0, true);
                }
            }
        });
    }

    /**
     * Moves the pager to y and animates background alpha over the same 200 ms; only the alpha
     * animator's end triggers the finish when isNeedFinish is set.
     */
    public void movePicture(int y, int startAlpha, int endAlpha, final boolean isNeedFinish) {
        mViewPager.animate().setDuration(200).translationY(y);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startAlpha, endAlpha);
        valueAnimator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBackgroundAlpha(mRootView, (Integer) animation.getAnimatedValue());
                setBackgroundAlpha(getFakeStatusBar(), (Integer) animation.getAnimatedValue());
            }
        });
        if (isNeedFinish) {
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback skips the finish if the activity is already finishing, for
                    // example after a tap already closed it.
                    if (!isFinishing()){
                        customThumbPreview.onSwipeCloseAnimationEnd(animation);
                        doFinish();
                    }
                }
            });
        }
        valueAnimator.start();
    }


    public void doFinish(){
        finish();
        // Called right after finish so the screen leaves with the fade-out animation and no enter
        // animation.
        overridePendingTransition(0, R.anim.thumb_fade_out);
    }

    @Override
    protected ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {

        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setStatusBarColor(R.color.status_bar_color_black)
                .setIsUseLightStatusBar(false);
    }

    public class ScreenShotAdapter extends PagerAdapter {
        /**
         * Starts at -1 so the first setPrimaryItem call is never skipped.
         */
        private int lastIndex = -1;
        private ViewHolder currentViewHolder;

        @Override
        public int getCount() {
            return mLargeImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Builds one page: thumbnail first, large image hidden behind a progress bar, then one
            // of two loaders chosen by isLoadLargeImage.
            final View itemView = ViewInflater.inflate(container, R.layout.picture_preview_item);
            final ViewHolder holder = new ViewHolder(itemView);
            final Image largeImage = mLargeImages.get(position);
            final Image thumbImage;
            // The thumbnail list is optional, so positions beyond its size get no thumbnail.
            if (mThumbImages != null && position < mThumbImages.size()) {
                thumbImage = mThumbImages.get(position);
            } else {
                thumbImage = null;
            }

            setFitStrategyAndVerticalSwipeEnable(holder, largeImage);

            // The zoom view gets a hardware layer on API levels that support layer types; the GIF
            // branch below may switch it back to software.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.mImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            if (mThumbWidth > 0 && mThumbHeight > 0) {
                ViewGroup.LayoutParams params = holder.mThumbImageView.getLayoutParams();
                params.width = mThumbWidth;
                params.height = mThumbHeight;
            }
            if (thumbImage != null) {
                thumbImage.scene = PREVIEW_SCENE;
                holder.mThumbImageView.setImage(thumbImage);
                holder.mThumbImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mThumbImageView.setVisibility(View.INVISIBLE);
            }

            // The large image stays invisible and the progress bar restarts at 0 until a loader
            // reports success or failure.
            holder.mImageView.setVisibility(View.INVISIBLE);
            holder.mLoadingProgressBar.setVisibility(View.VISIBLE);
            holder.mLoadingProgressBar.setProgress(0f);

            // On a 1080x1920 screen both limits are min(2160 or 2880, 2048) = 2048, so a 3000x1000
            // JPEG goes through displayImageNormal while any GIF goes through displayImageWithGif.
            if (isLoadLargeImage(largeImage)) {
                displayImageNormal(largeImage, holder, position);
            } else {
                // Since both limits in isLoadLargeImage never exceed 2048, only GIFs reach this
                // test with a side over 2048; they get a software layer instead of the hardware
                // one.
                if (largeImage.width > 2048 || largeImage.height > 2048) {
                    holder.mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                displayImageWithGif(largeImage, holder, position);
            }
            // The tag lets onDestroy find the holder among pager children; the holder itself is
            // the page key matched by isViewFromObject.
            container.addView(holder.mItemView);
            holder.mItemView.setTag(holder);
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast runs before the instanceof check, so a non-ViewHolder object would throw
            // here; instantiateItem only ever returns ViewHolder.
            ViewHolder holder = (ViewHolder) object;
            container.removeView(holder.mItemView);
            if (object instanceof ViewHolder) {
                // mDestroyed is set before releasing so a result that arrives later releases its
                // own buffer in onNewResultImpl.
                holder.mDestroyed = true;
                closeSafely(holder);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((ViewHolder) object).mItemView;
        }

        /**
         * A 500x2000 image on a 1080x1920 screen has ratio 4 > 3 and width 500 < 1080, so it fits
         * to width; 4*1080 = 4320 > 1920 turns off vertical swipe-back so the tall image can
         * scroll instead. A zero width gives ratio 0, fit to screen and swipe enabled.
         */
        private void setFitStrategyAndVerticalSwipeEnable(ViewHolder holder, Image image) {
            final int height = image.height;
            final int width = image.width;
            float heightToWidthRatio = (float) width == 0.0f ? 0.0f : (float) height / (float) width;
            if (heightToWidthRatio > 3.0f && width < mScreenWidth) {
                holder.mImageView.setFitToWidth(true);
            } else {
                holder.mImageView.setFitToScreen(true);
            }
            holder.mVerticalSwipeBackEnable = heightToWidthRatio * (float) mScreenWidth <= (float) mScreenHeight;
        }

        private void displayImageWithGif(Image largeImage,final ViewHolder holder ,final int position) {
            if (largeImage != null) {
                largeImage.isGif();
            }
            // An empty image gets an empty local_uri before its requests are built.
            if (ImageUtilsKt.isImageEmpty(largeImage)){
                if (largeImage != null) {
                    largeImage.local_uri = "";
                }
            }

            // Fresco tries these requests in order and shows the first one that delivers an image.
            ImageRequest[] requests = FrescoUtils.createImageRequests(largeImage,mScreenWidth,mScreenHeight);

            largeImage.scene = PREVIEW_SCENE;
            // Autoplay is off, so an animation starts only in the listener below when its page is
            // current, or later from setPrimaryItem.
            PipelineDraweeControllerBuilder controllerBuilder =  (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(false).setCallerContext(FrescoUtil.getCallerContext(largeImage))
                    .setFirstAvailableImageRequests(requests);

            if(holder.mImageView.getController() != null){
                controllerBuilder.setOldController(holder.mImageView.getController());
            }
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String
                                                            id, ImageInfo imageInfo, Animatable animatable) {
                            // Only AnimatedDrawable2 animations are kept on the holder, where
                            // setPrimaryItem can start them.
                            if (animatable != null && AnimatedDrawable2.class.isInstance(animatable)) {
                                holder.mDrawable = (AnimatedDrawable2)animatable;
                                customThumbPreview.onFinalImageSetWithGif(id,imageInfo,animatable);
                                if (mViewPager.getCurrentItem() == position) {
                                    holder.mDrawable.start();
                                }
                            }
                        }});

            // A custom hierarchy forwards the controller's states to the zoom view and progress
            // bar instead of using a standard Drawee hierarchy.
            holder.mImageView.setHierarchy(new SettableDraweeHierarchy() {
                @Override
                public void reset() {
                    holder.mImageView.setImageDrawable(null);
                }

                @Override
                public void setImage(Drawable drawable, float progress, boolean finished) {
                    // A null drawable is treated the same as a failure.
                    if (drawable == null) {
                        setFailure(null);
                    } else if (progress < 1f) {//加载过程中
                        setProgress(progress,finished);
                    } else {
                        // Bitmaps are passed as bitmaps and everything else, such as animations,
                        // as a drawable.
                        if (drawable instanceof BitmapDrawable) {
                            holder.mImageView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
                        }else{
                            holder.mImageView.setImageDrawable(drawable);
                        }
                        holder.mImageView.setVisibility(View.VISIBLE);
                        holder.mThumbImageView.setVisibility(View.GONE);
                        holder.mLoadingProgressBar.setProgress(1.0f);
                        holder.mLoadingProgressBar.setVisibility(View.GONE);
                        // Only a final image marks the position as loaded and notifies the custom
                        // preview.
                        mImageLoadedSuccess.put(position,true);
                        customThumbPreview.onLoadImageSuccess(position);
                    }
                }

                @Override
                public void setProgress(float progress, boolean b) {
                    holder.mLoadingProgressBar.setProgress(progress);
                }

                @Override
                public void setFailure(Throwable throwable) {
                    // On failure the large image stays hidden, the thumbnail keeps its current
                    // visibility and a toast is shown.
                    holder.mImageView.setVisibility(View.INVISIBLE);
                    holder.mLoadingProgressBar.setVisibility(View.GONE);
                    mImageLoadedSuccess.put(position,false);
                    customThumbPreview.onLoadImageFailed(position);
                    Toast.makeText(BaseThumbPreviewActivity.this, R.string.loading_failed,Toast.LENGTH_SHORT).show();
                }

                @Override
                public void setRetry(Throwable throwable) {
                }

                @Override
                public Drawable getTopLevelDrawable() {
                    return getResources().getDrawable(R.color.bg_place_holder);
                }

                @Override
                public void setControllerOverlay(Drawable drawable) {
                }
            });
            holder.mImageView.setController(controllerBuilder.build());
        }






        /**
         * Fetches encoded bytes instead of a decoded image so the zoom view can decode regions
         * from a stream. Callbacks run on whatever thread the pipeline delivers on, so all view
         * work is posted with runOnUiThread.
         */
        private void displayImageNormal(final Image largeImage, final ViewHolder holder ,final int position) {
            if (ImageUtilsKt.isImageEmpty(largeImage)) {
                if(largeImage !=null){
                    largeImage.local_uri = "";
                }
            }

            ImageRequest[] requests = FrescoUtils.createImageRequests(largeImage,mScreenWidth,mScreenHeight);
            Supplier<DataSource<CloseableReference<PooledByteBuffer>>> dataSourceSupplier = getFirstAvailableDataSourceSupplier(requests);
            Executor executor = CallerThreadExecutor.getInstance();

            BaseDataSubscriber mSubscriber = new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {

                @Override
                public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // Progress arriving after completion is dropped; the final state is handled in
                    // onNewResultImpl.
                    if (null == dataSource || dataSource.isFinished()) {
                        return;
                    }
                    final float progress = dataSource.getProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.mLoadingProgressBar.setProgress(progress);
                        }
                    });
                }

                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // Intermediate results are ignored; only the finished result is turned into a
                    // stream.
                    if (!dataSource.isFinished()){
                        return;
                    }
                    CloseableReference<PooledByteBuffer> reference = dataSource.getResult();
                    PooledByteBufferInputStream is = null;
                    // Releases any buffer and stream a previous result left on this holder before
                    // the new ones are stored.
                    closeSafely(holder);

                    try {
                        if (reference != null) {
                            is = new PooledByteBufferInputStream(reference.get());
                            final PooledByteBufferInputStream finalIs = is;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The decoder factory reads from finalIs later, so the stream
                                    // and reference stored in finally must stay open until the
                                    // page is released.
                                    holder.mImageView.setImageFactory(new InputStreamBitmapDecoderFactory(finalIs));
                                    holder.mImageView.setVisibility(View.VISIBLE);
                                    holder.mThumbImageView.setVisibility(View.GONE);
                                    holder.mLoadingProgressBar.setProgress(1.0f);
                                    holder.mLoadingProgressBar.setVisibility(View.GONE);
                                    mImageLoadedSuccess.put(position,true);
                                    customThumbPreview.onLoadImageSuccess(position);
                                }
                            });
                        }
                    } catch (Throwable ignored) {
                        // the stream and buffer are still kept on the holder so they get released later
                    } finally {
                        // The reference must stay open while the decoder factory reads from the
                        // stream. Both are stored on the holder and released by closeSafely in
                        // destroyItem or onDestroy, or right here if the page is already gone.
                        holder.mInputStream = is;
                        holder.mByteBuffer = reference;
                        if (holder.mDestroyed) {
                            closeSafely(holder);
                        }
                    }


                }
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // Failure updates are posted to the UI thread because the subscriber runs on
                    // the pipeline's delivery thread.
                    runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          holder.mImageView.setVisibility(View.INVISIBLE);
                                          holder.mLoadingProgressBar.setVisibility(View.GONE);
                                          mImageLoadedSuccess.put(position,false);
                                          customThumbPreview.onLoadImageFailed(position);
                                          Toast.makeText(BaseThumbPreviewActivity.this, R.string.loading_failed, Toast.LENGTH_SHORT).show();

                                      }
                                  }
                    );

                }
            };
            // Calling get starts the fetch chain; subscribing with the caller-thread executor runs
            // the subscriber callbacks directly on the delivering thread.
            DataSource<CloseableReference<PooledByteBuffer>> dataSource=dataSourceSupplier.get();
            dataSource.subscribe(mSubscriber, executor);
        }

        /**
         * The pager calls this repeatedly, so lastIndex skips repeat calls for the same page. A
         * new current page starts its animation if it has one, and the previous page's animation
         * is not stopped here.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (lastIndex == position) {
                return;
            }
            if (object instanceof ViewHolder) {
                lastIndex = position;
                currentViewHolder = (ViewHolder) object;
                if (currentViewHolder.mDrawable != null) {
                    if (!currentViewHolder.mDrawable.isRunning()) {
                        currentViewHolder.mDrawable.start();
                    }
                }
            }
        }


        /**
         * Returns null until the pager has reported a primary item.
         */
        ViewHolder getCurrentHolder() {
            if(currentViewHolder == null){
                return null;
            }
            return currentViewHolder;
        }


    }


    /**
     * One per page: holds the page's views, the resources closeSafely must release, and its
     * swipe-back flag.
     */
    class ViewHolder {
        View mItemView;
        LargeZoomImageView mImageView;//大图
        AsyncImageView mThumbImageView;//缩略图
        CircularProgressBar mLoadingProgressBar;//Progress

        CloseableReference<PooledByteBuffer> mByteBuffer;
        AnimatedDrawable2 mDrawable;
        InputStream mInputStream;
        boolean mVerticalSwipeBackEnable;
        /**
         * volatile because it is set on the main thread and read in the pipeline callback, which
         * may run on another thread.
         */
        volatile boolean mDestroyed;

        /**
         * A tap on the page or the image notifies the custom preview and closes the screen.
         */
        View.OnClickListener mCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customThumbPreview.onImageClickClose(v);
                doFinish();

            }
        };

        ViewHolder(View itemView) {
            mItemView = itemView;
            mImageView = (LargeZoomImageView) itemView.findViewById(R.id.image);

           mThumbImageView = (AsyncImageView) itemView.findViewById(R.id.thumb_image);
           mLoadingProgressBar = (CircularProgressBar) itemView.findViewById(R.id.loading_progress);

            // Defaults to true until setFitStrategyAndVerticalSwipeEnable computes it from the
            // image's ratio.
            mVerticalSwipeBackEnable = true;
            setListeners();
        }

        private void setListeners() {
            mItemView.setOnClickListener(mCloseClickListener);
            mImageView.setMyOnClickListener(mCloseClickListener);
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    customThumbPreview.onImageLongClick(view);
                    // Returning true consumes the long click so it does not also count as a tap.
                    return true;
                }
            });
        }
    }

    /**
     * True only for non-GIFs wider than min(2 x screen width, 2048) or taller than min(1.5 x
     * screen height, 2048); on a 720x1280 screen the limits are 1440 and 1920.
     */
    private boolean isLoadLargeImage(Image image) {
        return !image.isGif()
                && (image.width > Math.min(mScreenWidth * 2, 2048)
                || image.height > Math.min(mScreenHeight * 1.5, 2048));
    }


    /**
     * Nulls each field after closing, so a second call on the same holder does nothing. The
     * animated drawable is only dropped, not stopped.
     */
    private void closeSafely(ViewHolder holder) {
        if(holder == null){
            return;
        }
        if (holder.mByteBuffer != null) {
            CloseableReference.closeSafely(holder.mByteBuffer);
            holder.mByteBuffer = null;
        }
        if (holder.mInputStream != null) {
            Closeables.closeQuietly(holder.mInputStream);
            holder.mInputStream = null;
        }
        if (holder.mDrawable != null) {
            holder.mDrawable = null;
        }
    }

    /**
     * Swipe-back is allowed only while the current page's image is at its original zoom; with no
     * current page yet it is refused.
     */
    public boolean shouldEnableSwipeBack(int direction, float y) {
        ViewHolder holder = mPagerAdapter.getCurrentHolder();
        boolean enable = false;
        if(holder == null){
            return enable;
        }

        LargeZoomImageView currentImageView = holder.mImageView;
        switch (direction) {
            case 1:
                return enable;
            // A null pager counts as being at the first page.
            case 0:
                // only when the pager is already at its first page
                if (currentImageView.isOfOriginalSize()
                        && (mViewPager == null || !ViewCompat.canScrollHorizontally(mViewPager, -1))) {
                    enable = true;
                }
                break;
            // Directions 2 and 3 also require that the image cannot scroll further that way and
            // that the page's ratio allows vertical swipe-back.
            case 2:
                enable = currentImageView.isOfOriginalSize()
                        && !currentImageView.isEnableTowardBottomScroll()
                        && holder.mVerticalSwipeBackEnable;
                break;
            case 3:
                enable = currentImageView.isOfOriginalSize()
                        && !currentImageView.isEnableTowardTopScroll()
                        && holder.mVerticalSwipeBackEnable;
                break;
        }
        return enable;
    }

    /**
     * Wraps each request in a lazy supplier sharing one caller context tagged "preview";
     * FirstAvailableDataSourceSupplier tries them in order and moves to the next when one fails.
     */
    protected Supplier<DataSource<CloseableReference<PooledByteBuffer>>> getFirstAvailableDataSourceSupplier(ImageRequest[] requests) {
        List supplierList = new ArrayList(requests.length * 2);
        TTCallerContext callerContext = new TTCallerContext();
        callerContext.addExtra("scene_tag", "preview");
        for (int i = 0; i < requests.length; i++) {
            supplierList.add(getDataSourceSupplierForRequest(requests[i],callerContext));

        }
        return FirstAvailableDataSourceSupplier.create(supplierList);
    }

    /**
     * Nothing is fetched until get is called, which lets the first-available supplier skip later
     * requests once one succeeds.
     */
    protected Supplier<DataSource<CloseableReference<PooledByteBuffer>>> getDataSourceSupplierForRequest(
            final ImageRequest imageRequest,
            final Object callerContext) {
        return new Supplier<DataSource<CloseableReference<PooledByteBuffer>>>() {
            @Override
            public DataSource<CloseableReference<PooledByteBuffer>> get() {
                return getDataSourceForRequest(imageRequest, callerContext);
            }
        };
    }

    /**
     * Subclasses can override this to change how encoded bytes are fetched for a request.
     */
    protected DataSource<CloseableReference<PooledByteBuffer>> getDataSourceForRequest(
            ImageRequest imageRequest, Object callerContext) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        return imagePipeline.fetchEncodedImage(imageRequest, callerContext);
    }

    /**
     * Uses the subclass's preview when getCustomThumbPreview returns one, otherwise a default
     * CustomThumbPreviewAdapter.
     */
    @NotNull
    private ICustomThumbPreview createCustomThumbPreview(){
        if(getCustomThumbPreview() == null){
            return new CustomThumbPreviewAdapter();
        }else{
            return getCustomThumbPreview();
        }
    }

    private boolean isValidateBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Changes the alpha of the view's background drawable in place, from 0 (clear) to 255
     * (opaque); views without a background are left alone.
     */
    private void setBackgroundAlpha(View view, int alpha) {
        if(view != null){
            Drawable drawable = view.getBackground();
            if(drawable != null){
                drawable.setAlpha(alpha);
            }
        }
    }

    /**
     * Hook for subclasses; returning null selects the default adapter. It runs from the
     * constructor, before onCreate.
     */
    protected ICustomThumbPreview getCustomThumbPreview(){
        return null;
    }
}
