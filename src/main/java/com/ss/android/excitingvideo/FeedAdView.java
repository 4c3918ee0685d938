/*
 * Builds and shows one feed-style ad inside an Activity: the constructors create a fixed tree of
 * child views that start hidden, and createBannerAd asks the banner pool for an ad. When the pool
 * answers, the server layout type is matched to one of the caller's FeedAdRequestModel entries,
 * which then sizes the views, rearranges their RelativeLayout rules and starts the image load.
 * Text, labels, the close button and the click handler are filled in only after the image loads,
 * and the BannerAdListener then gets the final banner size. Close, click and the host-driven
 * show/show_over signals are all reported through one shared event helper.
 */
package com.ss.android.excitingvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.ExcitingAdEventModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.FeedAdRequestModel;
import com.ss.android.excitingvideo.model.FeedAdType;
import com.ss.android.excitingvideo.model.ImageInfo;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.excitingvideo.sdk.IBannerAdInfo;
import com.ss.android.excitingvideo.sdk.IBannerCloseListener;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;
import com.ss.android.excitingvideo.utils.BannerAdPool;
import com.ss.android.excitingvideo.utils.UIUtils;

import java.util.List;

public class FeedAdView extends FrameLayout {
    /**
     * Close icon, centered inside mCloseContainerView so the clickable area is larger than the
     * icon itself.
     */
    private ImageView mCloseView;
    private RelativeLayout mRootLayout;
    private TextView mTitleView;
    private View mImageView;
    private IImageLoadListener mImageLoad;
    private TextView mAdLabelView;
    private TextView mAdSourceTipView;

    /**
     * Held as an Activity, not a plain Context, so that the image callback and event reporting can
     * check isFinishing before touching views or sending events.
     */
    private Activity mContext;
    private String mAdUnitId;
    /**
     * Layout choices supplied by the caller; getFeedAdRequestModel picks one of them to match the
     * type the server returns.
     */
    private List<FeedAdRequestModel> mFeedAdRequestModelList;
    private BannerAdListener mListener;
    /**
     * Read once in init; every width computed in adjustViewSize is derived from it.
     */
    private int mScreenWidth;
    private int mImageHeight;
    private int mImageWidth;
    private IBannerCloseListener mBannerCloseListener;
    /**
     * Null until the pool's success callback runs; reportAdEvent returns early while it is null,
     * so events sent before an ad arrives are dropped.
     */
    private BaseAd mBannerAd;
    private RelativeLayout mVideoPlayIconContainer;
    private RelativeLayout mCloseContainerView;
    /**
     * Screen width minus 16dp on each side; resetLayoutParams compares the image width against it,
     * so adjustViewSize must run first.
     */
    private int mBigImageStyleWidth;
    /**
     * For the big-image and video styles this is WRAP_CONTENT (a negative constant), and that
     * value is what listener.success receives as the height.
     */
    private int mBannerHeight;
    private int mBannerWidth;
    /**
     * Horizontal root padding that centers a narrowed big image; computed in adjustViewSize and
     * applied in resetLayoutParams.
     */
    private int mBannerAdFixPadding;
    /**
     * Handed to the host through getAdEventListener so it can report when the ad becomes visible
     * and when it stops being visible.
     */
    private IAdEventListener mAdEventListener = new IAdEventListener() {
        @Override
        public void show() {
            reportAdEvent("show");
        }

        @Override
        public void showOver() {
            reportAdEvent("show_over");
        }
    };

    /**
     * All three constructors end in init, so the view tree exists whichever inflation path is
     * used.
     */
    public FeedAdView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cast throws if the view is created with a Context that is not an Activity.
        mContext = (Activity) context;
        mScreenWidth = UIUtils.getScreenWidth(mContext);

        /*根布局*/
        RelativeLayout rootLayout = (RelativeLayout) createRootLayout();
        /*动作主标题*/
        TextView title = (TextView) createTitleView();
        /*图片*/
        View image = createImageView();
        /*视频播放icon*/
        RelativeLayout videoIconContainer = (RelativeLayout) createVideoPlayIcon();
        /*广告标签*/
        TextView adLabel = (TextView) createAdLabelView();
        /*广告来源*/
        TextView adSourceView = (TextView) createAdSourceView();
        /*关闭按钮*/
        RelativeLayout closeContainerView = (RelativeLayout) createCloseView();

        // Children are added in this order, so the play icon draws over the image and the close
        // container, added last, draws above everything else.
        rootLayout.addView(title);
        rootLayout.addView(image);
        rootLayout.addView(videoIconContainer);
        rootLayout.addView(adLabel);
        rootLayout.addView(adSourceView);
        rootLayout.addView(closeContainerView);

        addView(rootLayout);
    }

    private View createRootLayout() {
        mRootLayout = new RelativeLayout(mContext);
        // Children that other rules refer to get ids so that BELOW, RIGHT_OF and LEFT_OF can point
        // at them; the play-icon and close containers are never referred to, so they have none.
        mRootLayout.setId(R.id.exciting_video_sdk_feed_root_id);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so this simply turns the rule on.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mRootLayout.setLayoutParams(layoutParams);
        return mRootLayout;
    }

    private View createTitleView() {
        mTitleView = new TextView(mContext);
        mTitleView.setId(R.id.exciting_video_sdk_feed_title_id);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.setGravity(Gravity.LEFT);
        mTitleView.setMaxLines(2);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // The multiplier is 0, so the space between lines comes from the 24dp extra value rather
        // than from the font height.
        mTitleView.setLineSpacing(UIUtils.dip2Px(mContext, 24), 0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleView.setIncludeFontPadding(false);
        mTitleView.setLayoutParams(layoutParams);
        return mTitleView;
    }

    private View createImageView() {
        // The loader comes from the SDK's image factory and is kept, because bindData later uses
        // the same object to load the URL into this view.
        mImageLoad = InnerVideoAd.inst().getImageFactory().createImageLoad();
        mImageView = mImageLoad.createImageView(mContext, 0f);
        // The factory may return a view that is not an ImageView; the scale type is set only when
        // it is.
        if (mImageView instanceof ImageView) {
            ((ImageView) mImageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        mImageView.setId(R.id.exciting_video_sdk_feed_image_id);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mImageView.setLayoutParams(imageLayoutParams);
        return mImageView;
    }

    private View createVideoPlayIcon() {
        mVideoPlayIconContainer = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        mVideoPlayIconContainer.setLayoutParams(containerParams);
        ImageView videoIcon = new ImageView(mContext);
        videoIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        videoIcon.setImageResource(R.drawable.exciting_video_sdk_video_play);
        int playDrawableWidth = (int) UIUtils.dip2Px(mContext, 44);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams
                (playDrawableWidth, playDrawableWidth);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoIcon.setLayoutParams(imageLayoutParams);
        // Stays hidden unless showVideoPlayIconIfNeed sees the VIDEO type.
        mVideoPlayIconContainer.setVisibility(GONE);
        mVideoPlayIconContainer.addView(videoIcon);
        return mVideoPlayIconContainer;
    }

    private View createAdLabelView() {
        mAdLabelView = new TextView(mContext);
        mAdLabelView.setId(R.id.exciting_video_sdk_feed_ad_label_id);
        mAdLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mAdLabelView.setTextColor(Color.parseColor("#505050"));
        mAdLabelView.setBackgroundResource(R.drawable.exciting_video_sdk_ad_label_bg);
        mAdLabelView.setGravity(Gravity.CENTER);
        // Placeholder text; onSetImageSuccess replaces it with the ad's own label when that label
        // is not empty.
        mAdLabelView.setText("广告");
        int adLabelWidth = (int) UIUtils.dip2Px(mContext, 28);
        int adLabelHeight = (int) UIUtils.dip2Px(mContext, 16);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adLabelWidth, adLabelHeight);
        mAdLabelView.setLayoutParams(layoutParams);
        // The label, the source tip and the close button all start GONE and are shown only after
        // the image loads, so a failed load never shows a half-filled ad.
        mAdLabelView.setVisibility(GONE);
        return mAdLabelView;
    }

    private View createAdSourceView() {
        mAdSourceTipView = new TextView(mContext);
        mAdSourceTipView.setId(R.id.exciting_video_sdk_feed_ad_source_id);
        mAdSourceTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mAdSourceTipView.setTextColor(Color.parseColor("#999999"));
        mAdSourceTipView.setGravity(Gravity.LEFT);
        mAdSourceTipView.setText("广告信息来源");
        mAdSourceTipView.setMaxLines(1);
        mAdSourceTipView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) UIUtils.dip2Px(mContext, 72), ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdSourceTipView.setLayoutParams(layoutParams);
        mAdSourceTipView.setVisibility(GONE);
        return mAdSourceTipView;
    }

    private View createCloseView() {
        mCloseContainerView = new RelativeLayout(mContext);
        // A 30x28dp container around a 10dp icon gives a larger area to tap.
        int closeContainerWidth = (int) UIUtils.dip2Px(mContext, 30);
        int closeContainerHeight = (int) UIUtils.dip2Px(mContext, 28);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams
                (closeContainerWidth, closeContainerHeight);
        mCloseContainerView.setLayoutParams(containerParams);
        mCloseView = new ImageView(mContext);
        mCloseView.setScaleType(ImageView.ScaleType.FIT_XY);
        mCloseView.setImageResource(R.drawable.exciting_feed_ad_close);
        int closeDrawableWidth = (int) UIUtils.dip2Px(mContext, 10);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams
                (closeDrawableWidth, closeDrawableWidth);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCloseView.setLayoutParams(imageLayoutParams);
        mCloseContainerView.addView(mCloseView);
        mCloseContainerView.setVisibility(GONE);
        return mCloseContainerView;
    }

    /**
     * Chooses the image and banner sizes for the chosen style from the screen width and the
     * model's scale percent. For example, with a 1080px screen and 16dp equal to 48px, the
     * big-style width is 1080 - 96 = 984; a percent of 0.8 gives 787, which is raised to the 90%
     * floor of 885, and the padding becomes (1080 - 885) / 2 = 97.
     */
    private void adjustViewSize(FeedAdRequestModel model) {
        FeedAdType adType = model.getFeedAdType();
        float percent = model.getScalePercent();
        mBigImageStyleWidth = mScreenWidth - (int) UIUtils.dip2Px(mContext, 16) * 2;/*大图样式，图片宽*/
        int currentImageWidth = (int) (mBigImageStyleWidth * percent);
        int smallImageStyleWidth = (int) UIUtils.dip2Px(mContext, 108);
        int currentSmallImageWidth = (int) (smallImageStyleWidth * percent);/*小图样式，图片宽*/
        mBannerAdFixPadding = (int) UIUtils.dip2Px(mContext, 16);
        // BIG_IMAGE and VIDEO share one branch; they differ only when the scaled width reaches the
        // screen width.
        if (adType == FeedAdType.BIG_IMAGE || adType == FeedAdType.VIDEO) {
            /*大图样式*/
            int fixMinImageWidth = (int) (mBigImageStyleWidth * 0.9);
            // At or below 90% of the big-style width the image is raised to that 90% and centered
            // with equal side padding.
            if (currentImageWidth <= fixMinImageWidth) {/*小于90%大图宽，调整到90%大图宽*/
                currentImageWidth = fixMinImageWidth;
                mBannerAdFixPadding = (mScreenWidth - currentImageWidth) / 2;
            } else if (currentImageWidth >= mScreenWidth) {/*大于屏幕宽，屏幕对齐*/
                if (adType == FeedAdType.BIG_IMAGE) {
                    currentImageWidth = mBigImageStyleWidth;
                } else {
                    currentImageWidth = mScreenWidth;
                }
            } else if (currentImageWidth >= mBigImageStyleWidth) {
                currentImageWidth = mBigImageStyleWidth;
            } else {
                // For a width strictly between the 90% floor and the style width, such as 0.95
                // giving 934, the padding is recomputed to center it: (1080 - 934) / 2 = 73.
                mBannerAdFixPadding = (mScreenWidth - currentImageWidth) / 2;
            }

            mImageWidth = currentImageWidth;
            // Height is width * 9 / 16, truncated; 885 gives 497.
            mImageHeight = (int) (currentImageWidth * 9 / 16f);
            mBannerWidth = mScreenWidth;
            mBannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (adType == FeedAdType.SMALL_IMAGE) {
            /*小图样式*/
            int _50MinImageWidth = smallImageStyleWidth;
            // The small image is kept between 108dp and 1.5 times 108dp after scaling.
            int _200MaxImageWidth = (int) (smallImageStyleWidth * 1.5);

            // If 108dp is 324px, a percent of 2 gives 648, which is capped at 486; the height is
            // then 486 * 9 / 14, which truncates to 312.
            if (currentSmallImageWidth < _50MinImageWidth) {/*小于小图样式宽，则使用小图样式宽*/
                currentSmallImageWidth = _50MinImageWidth;
            } else if (currentSmallImageWidth > _200MaxImageWidth) {/*大于150%小图样式宽，则使用150%小图宽*/
                currentSmallImageWidth = _200MaxImageWidth;
            }

            mImageWidth = currentSmallImageWidth;
            mImageHeight = (int) (currentSmallImageWidth * 9 / 14f);
            mBannerWidth = mScreenWidth;
            // The small style has a fixed banner height, the image height plus 12dp above and 12dp
            // below, e.g. 312 + 2 * 36 = 384.
            mBannerHeight = mImageHeight + (int) UIUtils.dip2Px(mContext, 12) * 2;
        }
    }

    /**
     * Applies the sizes from adjustViewSize and places each child for the chosen style. Rules are
     * added to the existing LayoutParams objects and none are removed here.
     */
    private void resetLayoutParams(FeedAdRequestModel model) {
        ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        RelativeLayout.LayoutParams adLabelLayoutParams = (RelativeLayout.LayoutParams) mAdLabelView.getLayoutParams();
        RelativeLayout.LayoutParams adSourceLayoutParams = (RelativeLayout.LayoutParams) mAdSourceTipView
                .getLayoutParams();
        RelativeLayout.LayoutParams closeContainerLayoutParams =
                (RelativeLayout.LayoutParams) mCloseContainerView.getLayoutParams();
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) mCloseView.getLayoutParams();

        // The width and height set here are what listener.success later reports.
        layoutParams.width = mBannerWidth;/*根View宽度*/
        layoutParams.height = mBannerHeight;/*根View高度*/
        imageLayoutParams.width = mImageWidth;/*图片宽度*/
        imageLayoutParams.height = mImageHeight;/*图片高度*/

        int adLabelPaddingHorizontal = (int) UIUtils.dip2Px(mContext, 6);

        int bigImageStylePadding = (int) UIUtils.dip2Px(mContext, 16);/*大图样式边距*/
        int smallImageStyleVPadding = (int) UIUtils.dip2Px(mContext, 12);/*小图样式垂直边距*/
        int smallImageStyleHPaddingRight = (int) UIUtils.dip2Px(mContext, 10);/*小图样式水平边距*/

        FeedAdType adType = model.getFeedAdType();
        int imageStyle = model.getImageStyleType();

        // The big and video styles stack the children: title on top, image below it, then the
        // label, source and close button in a row under the image.
        if (adType == FeedAdType.BIG_IMAGE || adType == FeedAdType.VIDEO) {
            /*调整标题*/
            titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            titleLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 8);

            /*调整图片*/
            imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.exciting_video_sdk_feed_title_id);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            /*调整广告标签*/
            adLabelLayoutParams.addRule(RelativeLayout.BELOW, R.id.exciting_video_sdk_feed_image_id);
            adLabelLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 8);
            adLabelLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 12);

            /*调整广告来源*/
            adSourceLayoutParams.addRule(RelativeLayout.BELOW, R.id.exciting_video_sdk_feed_image_id);
            adSourceLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.exciting_video_sdk_feed_ad_label_id);
            adSourceLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            adSourceLayoutParams.leftMargin = (int) UIUtils.dip2Px(mContext, 8);
            adSourceLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 8);
            adSourceLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 12);

            /*调整关闭按钮*/
            closeContainerLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 2);
            closeContainerLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 2);
            closeContainerLayoutParams.addRule(RelativeLayout.BELOW, R.id.exciting_video_sdk_feed_image_id);
            closeContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

            // Called without a value, so this uses the one-argument form of addRule, which turns
            // the rule on.
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            int correctPadding = (int) UIUtils.dip2Px(mContext, 16);/*图片宽于大图样式宽时的边距*/
            // Only a VIDEO image widened to the full screen width can exceed the style width,
            // since BIG_IMAGE is capped at it; then the root gets no padding and the title, label
            // and close button get their own margins instead.
            if (mImageWidth > mBigImageStyleWidth) {
                titleLayoutParams.topMargin = smallImageStyleVPadding;

                titleLayoutParams.leftMargin = correctPadding;
                titleLayoutParams.rightMargin = correctPadding;

                adLabelLayoutParams.leftMargin = correctPadding;
                closeContainerLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 18);
            } else {
                // Otherwise the root is padded by the centering value so the title and the row
                // below line up with the image's edges.
                mRootLayout.setPadding(mBannerAdFixPadding, smallImageStyleVPadding,
                        mBannerAdFixPadding, 0);
            }

        } else if (adType == FeedAdType.SMALL_IMAGE) {
            // Style 1 puts the image on the left, with the text to its right; every other value
            // puts the image on the right.
            if (imageStyle == 1) {/*图片在左侧*/
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

                titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.exciting_video_sdk_feed_image_id);
                titleLayoutParams.leftMargin = (int) UIUtils.dip2Px(mContext, 20);
                titleLayoutParams.rightMargin = adLabelPaddingHorizontal;

                adLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                adLabelLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.exciting_video_sdk_feed_image_id);
                adLabelLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 0);
                adLabelLayoutParams.leftMargin = (int) UIUtils.dip2Px(mContext, 20);

                adSourceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                adSourceLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.exciting_video_sdk_feed_ad_label_id);
                adSourceLayoutParams.leftMargin = (int) UIUtils.dip2Px(mContext, 4);
                adSourceLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 0);

                closeContainerLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 0);
                closeContainerLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 0);
                closeContainerLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 3);
                closeContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                closeContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // The right padding here is 10dp rather than the 16dp used on the other sides.
                mRootLayout.setPadding(bigImageStylePadding, smallImageStyleVPadding, smallImageStyleHPaddingRight,
                        smallImageStyleVPadding);
            } else {/*图片在右侧*/
                imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

                titleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.exciting_video_sdk_feed_image_id);
                titleLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 20);

                adLabelLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 4);
                adLabelLayoutParams.height = (int) UIUtils.dip2Px(mContext, 16);
                adLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

                adSourceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                adSourceLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.exciting_video_sdk_feed_ad_label_id);
                adSourceLayoutParams.leftMargin = (int) UIUtils.dip2Px(mContext, 4);
                adSourceLayoutParams.topMargin = (int) UIUtils.dip2Px(mContext, 4);

                closeContainerLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 12);
                closeContainerLayoutParams.bottomMargin = (int) UIUtils.dip2Px(mContext, 3);
                closeContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The close button sits at the bottom just left of the image, so it stays beside
                // the text column.
                closeContainerLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.exciting_video_sdk_feed_image_id);


                mRootLayout.setPadding(bigImageStylePadding, smallImageStyleVPadding,
                        bigImageStylePadding, smallImageStyleVPadding);
            }
            // Runs for both small-image layouts and pins the close icon to the bottom of its
            // container.
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * Sizing must come before the layout rules because resetLayoutParams reads mBigImageStyleWidth
     * and mBannerAdFixPadding. Everything else is filled in from the image callback, so an ad with
     * no ImageInfo stays hidden and the listener gets neither success nor error.
     */
    private void bindData(FeedAdRequestModel feedAdRequestModel) {
        adjustViewSize(feedAdRequestModel);
        resetLayoutParams(feedAdRequestModel);

        ImageInfo imageInfo = mBannerAd.getImageInfo();
        if (imageInfo != null) {
            // The loader is given the computed pixel size along with the URL.
            mImageLoad.setUrl(mContext, imageInfo.getUrl(), mImageWidth, mImageHeight, new ImageLoadCallback() {
                @Override
                public void onFail() {
                    if (mListener != null) {
                        // Error code 8 marks a failed image load; the child views stay hidden.
                        mListener.error(8, "图片加载失败");
                    }
                }

                @Override
                public void onSuccess() {
                    // The load completes later, so the Activity may already be finishing; then
                    // nothing is updated and no success is reported.
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    onSetImageSuccess(feedAdRequestModel.getFeedAdType());
                }
            });
        }
    }

    private void onSetImageSuccess(FeedAdType adType) {
        // The close button is shown and made clickable only when the ad allows it; clicking hides
        // this view, tells the close listener, then reports "close".
        if (mBannerAd.isShowClose()) {
            mCloseContainerView.setVisibility(VISIBLE);
            mCloseContainerView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    closeBannerAd();

                    reportAdEvent("close");
                }
            });
        }

        mTitleView.setText(mBannerAd.getTitle());

        // An empty or null label falls back to the default text.
        if (!TextUtils.isEmpty(mBannerAd.getLabel())) {
            mAdLabelView.setText(mBannerAd.getLabel());
        } else {
            mAdLabelView.setText("广告");
        }

        mAdLabelView.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(mBannerAd.getSource())) {
            mAdSourceTipView.setText(mBannerAd.getSource());
            mAdSourceTipView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the tip still holds its place in the row.
            mAdSourceTipView.setVisibility(INVISIBLE);
        }
        showVideoPlayIconIfNeed(adType);

        // The click listener is set on this whole view, so a tap anywhere in the ad opens it and
        // reports "click".
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Display type 5 opens a video detail page and requires the ad to be a VideoAd, or
                // the cast throws; any other type opens the web or app URL through the SDK's
                // listener.
                if (mBannerAd.getDisplayType() == 5) { /*小视频详情页*/
                    VideoAd videoAd = (VideoAd) mBannerAd;
                    if (InnerVideoAd.inst().getOpenVideoDetailListener() != null) {
                        InnerVideoAd.inst().getOpenVideoDetailListener().openVideoDetail(mContext, videoAd);
                    }
                } else {
                    if (InnerVideoAd.inst().getOpenWebListener() != null) {
                        InnerVideoAd.inst().getOpenWebListener().openWebUrl(mContext, mBannerAd.getOpenUrl(),
                                mBannerAd.getWebUrl(), mBannerAd);
                    }
                }
                reportAdEvent("click");
            }
        });

        if (mListener != null) {
            // Called last, after every child is filled in, with the sizes from adjustViewSize.
            mListener.success(mBannerWidth, mBannerHeight);
        }
    }

    private void reportAdEvent(String label) {
        // Skips the report when no ad has arrived yet or the Activity is going away.
        if (mBannerAd == null || mContext == null || mContext.isFinishing()) {
            return;
        }
        ExcitingAdEventModel adEventModel = new ExcitingAdEventModel.Builder()
                .setTag("applet_ad")
                .setLabel(label)
                .setAdId(mBannerAd.getId())
                .setAdUnitId(mAdUnitId)
                .setLogExtra(mBannerAd.getLogExtra())
                .build();
        InnerVideoAd.inst().onBannerAdEvent(mContext, adEventModel);
    }

    private void showVideoPlayIconIfNeed(FeedAdType adType) {
        // For video the icon container is sized exactly like the image and placed below the title,
        // so the centered play icon lies over the middle of the image.
        if (adType == FeedAdType.VIDEO) {
            mVideoPlayIconContainer.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) mVideoPlayIconContainer
                    .getLayoutParams();
            containerParams.width = mImageWidth;
            containerParams.height = mImageHeight;
            containerParams.addRule(RelativeLayout.BELOW, R.id.exciting_video_sdk_feed_title_id);
        } else {
            mVideoPlayIconContainer.setVisibility(GONE);
        }
    }

    /**
     * The view is hidden first, then the host's close listener runs.
     */
    private void closeBannerAd() {
        hide();
        if (mBannerCloseListener != null) {
            mBannerCloseListener.close();
        }
    }

    /**
     * Uses the superclass setter directly, so these two calls only change this view's own
     * visibility.
     */
    public void hide() {
        super.setVisibility(GONE);
    }

    public void show() {
        super.setVisibility(VISIBLE);
    }

    /**
     * Stores the listener, unit id and layout models before the request, because the pool's
     * callbacks read them.
     */
    public void createBannerAd(String slotId, ExcitingAdParamsModel paramsModel, BannerAdListener listener) {
        if (paramsModel == null) {
            // A null paramsModel is rejected at once; a null listener is allowed and its calls are
            // skipped.
            throw new NullPointerException("paramsModel is not allow to null");
        }

        mListener = listener;
        mAdUnitId = paramsModel.getAdUnitId();
        mFeedAdRequestModelList = paramsModel.getFeedAdRequestModelList();
        // When asked to hide, the view stays GONE until the host calls show(); loading the ad does
        // not make it visible.
        if (paramsModel.isNeedHide()) {
            hide();
        }

        BannerAdPool.getInstance().requestAd(slotId, paramsModel, new IBannerAdInfo() {
            @Override
            public void success(BaseAd ad, String innerModelType) {
                mBannerAd = ad;

                // If no model matches the server type, bindData is skipped, so nothing is shown
                // and the listener is not called.
                FeedAdRequestModel requestModel = getFeedAdRequestModel(innerModelType);
                if (requestModel != null) {
                    bindData(requestModel);
                }

            }

            @Override
            public void error(int errorCode, String errorMsg) {
                if (mListener != null) {
                    mListener.error(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Maps the server's layout type to one of the caller's models. A null or empty list gives a
     * default BIG_IMAGE model at scale 1 whatever the server type; otherwise the first non-null
     * entry whose type matches is returned, and null if none matches.
     */
    private FeedAdRequestModel getFeedAdRequestModel(String innerModelType) {
        FeedAdRequestModel requestModel = null;
        if (mFeedAdRequestModelList == null) {
            requestModel = new FeedAdRequestModel.Builder().setAdType(FeedAdType.BIG_IMAGE).setScalePercent(1f)
                    .build();
        } else {
            if (mFeedAdRequestModelList.isEmpty()) {
                requestModel = new FeedAdRequestModel.Builder().setAdType(FeedAdType.BIG_IMAGE).setScalePercent(1f)
                        .build();
            } else {
                for (FeedAdRequestModel model : mFeedAdRequestModelList) {
                    if (model == null) {
                        continue;
                    }

                    /*服务端类型：2大图，1小图，4视频*/
                    FeedAdType adType = model.getFeedAdType();
                    // The server sends the type as a string: "2" for big image, "1" for small
                    // image, "4" for video. For example "4" matches only a model whose type is
                    // VIDEO.
                    boolean isBigImageType = (String.valueOf(2).equals(innerModelType)
                            && adType == FeedAdType.BIG_IMAGE);
                    boolean isSmallImageType = (String.valueOf(1)
                            .equals(innerModelType) && adType == FeedAdType.SMALL_IMAGE);
                    boolean isVideoType = (String.valueOf(4).equals(innerModelType) &&
                            adType == FeedAdType.VIDEO);

                    if (isBigImageType || isSmallImageType || isVideoType) {
                        requestModel = model;
                        break;
                    }

                }
            }
        }
        return requestModel;

    }

    public void setBannerCloseListener(IBannerCloseListener closeListener) {
        mBannerCloseListener = closeListener;
    }

    /**
     * The same listener instance is returned on every call.
     */
    public IAdEventListener getAdEventListener() {
        return mAdEventListener;
    }

    /**
     * Callbacks the host drives to report "show" and "show_over" events for this ad.
     */
    public interface IAdEventListener {
        void show();

        void showOver();
    }
}
