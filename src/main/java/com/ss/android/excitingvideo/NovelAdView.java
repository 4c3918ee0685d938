/*
 * Renders one banner ad as a fixed-size card with an image, title, label, source text, action
 * button and optional close icon, sized from the screen width at construction. The caller supplies
 * an ad through createAdFromServer or createAdFromCache, which store it in mBannerAd and call
 * bindData. Text and visibility are filled only after the image loads, and only then is the
 * BannerAdListener told the banner size. Clicks are routed to the shared exciting-video listener
 * to open pages, start downloads or open creatives, and each is reported through reportAdEvent.
 * bind and unbind attach mDownloadStatus so the button text tracks download progress for download
 * ads.
 */
package com.ss.android.excitingvideo;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.BusinessType;
import com.ss.android.excitingvideo.model.ExcitingAdEventModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.ExcitingDownloadAdEventModel;
import com.ss.android.excitingvideo.model.ImageInfo;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.excitingvideo.sdk.IBannerCloseListener;
import com.ss.android.excitingvideo.sdk.INovelBannerAdInfo;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;
import com.ss.android.excitingvideo.utils.NovelBannerAdManager;
import com.ss.android.excitingvideo.utils.ToolUtils;
import com.ss.android.excitingvideo.utils.UIUtils;

/**
 * The context given to any constructor must be an Activity, because init casts it and later code
 * checks isFinishing on it.
 */
public class NovelAdView extends FrameLayout {
    private static final String TAG = "NovelAdView";
    private Activity mContext;
    private TextView mTitleView;
    private TextView mVideoDurationTv;
    private TextView mAdLabelView;
    private TextView mAdSourceTipView;
    private LinearLayout mBottomLayoutView;
    private TextView mAdButtonView;
    private ImageView mCloseView;
    private RelativeLayout mRootLayout;
    private RelativeLayout mImageRegionLayout;
    private View mCoverMaskView;
    private IImageLoadListener mImageLoad;
    private View mImageView;
    private ImageView mVideoPlayIconView;
    /**
     * Holds the time of the last accepted click, shared by the title, card and button handlers, so
     * a debounce on one also blocks the others.
     */
    private long mLastClickTime;
    private int mScreenWidth;
    private String mAdUnitId;
    private IBannerCloseListener mBannerCloseListener;
    private BaseAd mBannerAd;
    /**
     * These four sizes are computed once in adjustView and reused: the image size is the target
     * for image loading, and the banner size is reported to the listener on success.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mBannerWidth;
    private int mBannerHeight;
    /**
     * Replaced by every create call, and used by the load and request callbacks to report success
     * or errors.
     */
    private BannerAdListener mListener;
    private IAdActionListener mAdActionListener;

    public interface IAdEventListener {
        void show();

        void showOver(long showDuration);
    }

    public interface IAdActionListener {
        void onClick(BaseAd ad, ItemType itemType);

        void onShow(BaseAd ad);
    }

    public enum ItemType {
        TITLE, AD_VIEW, BUTTON, CLOSE
    }

    public NovelAdView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NovelAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NovelAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: initView must create and attach the views before adjustView can rewrite
     * their layout params, and the listeners need the views to exist.
     */
    private void init(Context context) {
        mContext = (Activity) context;
        mScreenWidth = UIUtils.getScreenWidth(mContext);

        initView();
        adjustView();
        adjustFontSize();
        registerListener();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.layout_novel_ad, this);
        mRootLayout = (RelativeLayout) view.findViewById(R.id.rellay_novel_ad_root);
        mImageRegionLayout = (RelativeLayout) view.findViewById(R.id.rellay_novel_ad_image_region);
        mTitleView = (TextView) view.findViewById(R.id.tv_novel_ad_title);
        mCloseView = (ImageView) view.findViewById(R.id.iv_novel_ad_close);
        mCoverMaskView = view.findViewById(R.id.v_novel_ad_cover_mask);

        mVideoPlayIconView = (ImageView) view.findViewById(R.id.iv_novel_ad_video_play);
        mAdLabelView = (TextView) view.findViewById(R.id.tv_novel_ad_label);
        mVideoDurationTv = (TextView) view.findViewById(R.id.tv_novel_video_duration);
        mBottomLayoutView = (LinearLayout) view.findViewById(R.id.linlay_novel_ad_bottom_layout);
        mAdSourceTipView = (TextView) view.findViewById(R.id.tv_novel_ad_source);
        mAdButtonView = (TextView) view.findViewById(R.id.tv_novel_ad_button);

        // The image view comes from the host's image loader rather than the layout, so it may or
        // may not be a plain ImageView.
        mImageLoad = InnerVideoAd.inst().getExcitingVideoListener().createImageLoad();
        mImageView = mImageLoad.createImageView(mContext, 0);
        if (mImageView instanceof ImageView) {
            ((ImageView) mImageView).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Inserting at index 0 places the image beneath the other children of the image region so
        // overlays are drawn on top; adding it also gives it layout params from that
        // RelativeLayout, which adjustView casts.
        mImageRegionLayout.addView(mImageView, 0);
    }

    /**
     * 设置样式
     */
    private void adjustView() {
        int paddingWidth = (int) UIUtils.dip2Px(mContext, 20);
        int bannerHeight = (int) UIUtils.dip2Px(mContext, 240);
        int imageHeight = (int) UIUtils.dip2Px(mContext, 184);
        // Each dp value is truncated to int on its own, so the bottom strip height is the
        // difference of two rounded pixel values: nominally 240 − 184 = 56 dp.
        int bottomHeight = bannerHeight - imageHeight;

        // The card leaves 20 dp of margin on each side, so its width is the screen width minus 40
        // dp and the image spans that full width.
        mBannerWidth = mScreenWidth - paddingWidth * 2;
        mBannerHeight = bannerHeight;
        mImageWidth = mBannerWidth;
        mImageHeight = imageHeight;

        // 设置布局大小，使其居中
        LayoutParams layoutParams = (LayoutParams) mRootLayout.getLayoutParams();
        layoutParams.width = mBannerWidth;
        layoutParams.height = mBannerHeight;
        layoutParams.gravity = Gravity.CENTER;

        RelativeLayout.LayoutParams coverMastLayoutParams = (RelativeLayout.LayoutParams)
                mCoverMaskView.getLayoutParams();
        coverMastLayoutParams.height = (int) UIUtils.dip2Px(mContext, 131);
        coverMastLayoutParams.width = mBannerWidth;

        // 设置图片区域大小
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams)
                mImageRegionLayout.getLayoutParams();
        imageLayoutParams.height = imageHeight;
        imageLayoutParams.width = mBannerWidth;

        // 设置底部区域大小
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams)
                mBottomLayoutView.getLayoutParams();
        bottomLayoutParams.height = bottomHeight;

        imageLayoutParams.width = mBannerWidth;

        // 设置图片大小
        RelativeLayout.LayoutParams imageLayoutParams2 =
                (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        imageLayoutParams2.width = mImageWidth;
        imageLayoutParams2.height = mImageHeight;


        // 设置标题边距
        int titleMarginLeft = (int) UIUtils.dip2Px(mContext, 12);
        int titleMarginTop = (int) UIUtils.dip2Px(mContext, 11);
        // A right margin of 43 dp keeps the title clear of the close icon, which is 24 dp wide
        // with a 13 dp right margin; onSetImageSuccess and hideCloseView drop it to 12 dp when the
        // icon is hidden.
        int titleMarginRight = (int) UIUtils.dip2Px(mContext, 43);
        RelativeLayout.LayoutParams titleLayoutParams =
                (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        titleLayoutParams.leftMargin = titleMarginLeft;
        titleLayoutParams.topMargin = titleMarginTop;
        titleLayoutParams.rightMargin = titleMarginRight;


        int closeMarginTop = (int) UIUtils.dip2Px(mContext, 12);
        int closeMarginRight = (int) UIUtils.dip2Px(mContext, 13);
        int closeWidth = (int) UIUtils.dip2Px(mContext, 24);
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams)
                mCloseView.getLayoutParams();
        closeLayoutParams.topMargin = closeMarginTop;
        closeLayoutParams.rightMargin = closeMarginRight;
        closeLayoutParams.width = closeWidth;
        closeLayoutParams.height = closeWidth;


        int videoPlayIconWidth = (int) UIUtils.dip2Px(mContext, 44);
        RelativeLayout.LayoutParams playIconLayoutParams = (RelativeLayout.LayoutParams)
                mVideoPlayIconView.getLayoutParams();
        playIconLayoutParams.width = videoPlayIconWidth;
        playIconLayoutParams.height = videoPlayIconWidth;


        // “广告”大小
        int labelWidth = (int) UIUtils.dip2Px(mContext, 26);
        int labelHeight = (int) UIUtils.dip2Px(mContext, 14);
        int labelMarginLeft = (int) UIUtils.dip2Px(mContext, 6);
        int labelMarginBottom = (int) UIUtils.dip2Px(mContext, 6);
        RelativeLayout.LayoutParams labelLayoutParams =
                (RelativeLayout.LayoutParams) mAdLabelView.getLayoutParams();
        labelLayoutParams.width = labelWidth;
        labelLayoutParams.height = labelHeight;
        labelLayoutParams.leftMargin = labelMarginLeft;
        labelLayoutParams.bottomMargin = labelMarginBottom;


        // “时长”大小
        int durationWidth = (int) UIUtils.dip2Px(mContext, 44);
        int durationHeight = (int) UIUtils.dip2Px(mContext, 20);
        int durationMarginRight = (int) UIUtils.dip2Px(mContext, 6);
        int durationMarginBottom = (int) UIUtils.dip2Px(mContext, 6);
        RelativeLayout.LayoutParams durationLayoutParams =
                (RelativeLayout.LayoutParams) mVideoDurationTv.getLayoutParams();
        durationLayoutParams.width = durationWidth;
        durationLayoutParams.height = durationHeight;
        durationLayoutParams.rightMargin = durationMarginRight;
        durationLayoutParams.bottomMargin = durationMarginBottom;


        int adSourceMarginLeft = (int) UIUtils.dip2Px(mContext, 12);
        LinearLayout.LayoutParams adSourceLayoutParams = (LinearLayout.LayoutParams)
                mAdSourceTipView.getLayoutParams();
        adSourceLayoutParams.leftMargin = adSourceMarginLeft;


        int buttonWidth = (int) UIUtils.dip2Px(mContext, 72);
        int buttonHeight = (int) UIUtils.dip2Px(mContext, 28);
        LinearLayout.LayoutParams buttonLayoutParams =
                (LinearLayout.LayoutParams) mAdButtonView.getLayoutParams();
        buttonLayoutParams.width = buttonWidth;
        buttonLayoutParams.height = buttonHeight;
    }

    private void adjustFontSize() {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mAdLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mVideoDurationTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mAdSourceTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mAdButtonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    /**
     * 获取当前banner的视频或者图片状态
     *
     * @return refer
     */
    private String getRefer() {
        // An empty refer is returned when no ad is bound; otherwise display type 5 is treated as
        // video, matching the cast to VideoAd elsewhere in this class.
        if (mBannerAd == null) {
            return "";
        }
        return mBannerAd.getDisplayType() == 5 ? "video" : "image";
    }

    /**
     * open landing page of the ad by click ad view
     */
    private void openLandingPage() {
        if (mBannerAd == null) {
            return;
        }
        // Video ads are handed to the host as a VideoAd for its detail page, so an ad with display
        // type 5 must really be a VideoAd or the cast fails.
        if (mBannerAd.getDisplayType() == 5) {
            VideoAd videoAd = (VideoAd) mBannerAd;
            if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                InnerVideoAd.inst().getExcitingVideoListener().openVideoDetail(mContext, videoAd);
            }
        } else {
            if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                InnerVideoAd.inst().getExcitingVideoListener().openWebUrl(mContext, mBannerAd
                        .getOpenUrl(), mBannerAd.getWebUrl(), mBannerAd);
            }
        }
    }

    /**
     * 按钮快速点击问题
     *
     * @return 是否需要屏蔽本次点击
     */
    private boolean needToDisableClick() {
        //防止快速点击
        long currentTime = System.currentTimeMillis();
        // A click within 500 ms of the last accepted one is dropped; for example clicks at t=1000
        // and t=1300 leave only the first, and a third at t=1600 is accepted because 1600 − 1000 ≥
        // 500.
        if (currentTime - mLastClickTime < 500L) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

    private void registerListener() {
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The close click is not debounced; the view is hidden and the close listener runs
                // before the event is reported, and the action listener is told even if no ad is
                // bound, receiving a null ad.
                closeBannerAd();
                reportAdEvent("close", getRefer(), 0);
                if (mAdActionListener != null) {
                    mAdActionListener.onClick(mBannerAd, ItemType.CLOSE);
                }
            }
        });

        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (needToDisableClick()) {
                    return;
                }
                openLandingPage();
                // The title click is reported with the fixed refer "title" instead of the video or
                // image refer used for the card click.
                reportAdEvent("click", "title", 0);
                if (mAdActionListener != null) {
                    mAdActionListener.onClick(mBannerAd, ItemType.TITLE);
                }
            }
        });

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (needToDisableClick()) {
                    return;
                }
                openLandingPage();
                reportAdEvent("click", getRefer(), 0);
                if (mAdActionListener != null) {
                    // As with the other handlers, the action listener is called even when
                    // openLandingPage returned early because no ad was bound.
                    mAdActionListener.onClick(mBannerAd, ItemType.AD_VIEW);
                }

            }
        });

        mAdButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (needToDisableClick()) {
                    return;
                }
                // Unlike the title and card handlers, the button does nothing at all, not even
                // notify the action listener, when no ad is bound.
                if (mBannerAd == null) {
                    return;
                }
                if (mBannerAd.isDownload()) {
                    if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                        // The download event model is stored on the ad before the download call so
                        // the host's download handling can read it; no click event is reported
                        // through reportAdEvent on this path.
                        generateDownloadEventModel(true);
                        InnerVideoAd.inst().getExcitingVideoListener().download(mContext,
                                mBannerAd.getDownloadUrl(), mBannerAd);
                    }
                } else {
                    if (mBannerAd.isAction() || mBannerAd.isForm()) {
                        if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                            InnerVideoAd.inst().getExcitingVideoListener().openCreative(mContext,
                                    mBannerAd, BusinessType.NOVEL);
                        }
                        // Action ads report two events, a plain click and a call click, both with
                        // refer "call_button"; form ads report a single click with
                        // "reserve_button".
                        if (mBannerAd.isAction()) {
                            reportAdEvent("click", "call_button", 0);
                            reportAdEvent("click_call", "call_button", 0);
                        } else {
                            reportAdEvent("click", "reserve_button", 0);
                        }
                    } else {
                        if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                            InnerVideoAd.inst().getExcitingVideoListener().openWebUrl(mContext,
                                    mBannerAd.getOpenUrl(), mBannerAd.getWebUrl(),
                                    mBannerAd);
                        }
                        reportAdEvent("click", "more_button", 0);
                    }
                }
                if (mAdActionListener != null) {
                    mAdActionListener.onClick(mBannerAd, ItemType.BUTTON);
                }
            }
        });
    }

    /**
     * Receives download state changes once bind has registered it with the host, and rewrites the
     * button text and, while downloading or when finished, the source line with a percentage.
     */
    private IDownloadStatus mDownloadStatus = new IDownloadStatus() {
        @Override
        public void onIdle() {
            mAdButtonView.setText("立即下载");
        }

        @Override
        public void onDownloadStart() {
            mAdButtonView.setText("立即下载");
        }

        @Override
        public void onDownloading(int progress) {
            mAdButtonView.setText("暂停下载");
            mAdSourceTipView.setText("已下载 " + progress + "%");
        }

        @Override
        public void onPause(int progress) {
            // Pausing changes only the button text, so the source line keeps the last percentage
            // shown by onDownloading.
            mAdButtonView.setText("继续下载");
        }

        @Override
        public void onFinish() {
            mAdSourceTipView.setText("已下载 100%");
            mAdButtonView.setText("立即安装");
        }

        @Override
        public void onFail() {
            mAdButtonView.setText("重新下载");
        }

        @Override
        public void onInstalled() {
            // Once installed, the source line goes back to the ad's source text, replacing the
            // progress percentage.
            mAdSourceTipView.setText(mBannerAd.getSource());
            mAdButtonView.setText("立即打开");
        }
    };

    /**
     * Callers must ensure mBannerAd is set, since the model is stored on it; the only caller
     * checks this first.
     */
    private void generateDownloadEventModel(boolean isClickButton) {
        ExcitingDownloadAdEventModel eventModel = new ExcitingDownloadAdEventModel.Builder()
                .setClickButtonTag("novel_ad").setClickItemTag("novel_ad")
                .setIsClickButton(isClickButton).build();
        mBannerAd.setDownloadEvent(eventModel);
    }

    /**
     * Nothing is loaded and no listener is called when the ad has no image info, so the caller
     * receives neither success nor error in that case.
     */
    private void bindData() {
        ImageInfo imageInfo = mBannerAd.getImageInfo();
        if (imageInfo != null) {
            int imageCornerRadius = mContext.getResources().getDimensionPixelSize(R.dimen
                    .exciting_video_sdk_corner_radius);
            mImageLoad.setRadius(mContext, imageCornerRadius, imageCornerRadius, 0, 0);
            // 设置背景颜色
            mRootLayout.setBackgroundResource(R.drawable.exciting_video_sdk_novel_ad_view_bg);

            // The image is requested at the card's image size; every other field is filled later,
            // in onSetImageSuccess, so a failed load leaves the texts unset and reports error 8
            // instead.
            mImageLoad.setUrl(mContext, imageInfo.getUrl(), mImageWidth, mImageHeight,
                    new ImageLoadCallback() {

                        @Override
                        public void onSuccess() {
                            // The load may finish after the Activity is closing or after the ad
                            // has been cleared, in which case the result is ignored and no
                            // callback fires.
                            if (mContext == null || mContext.isFinishing() || mBannerAd == null) {
                                return;
                            }

                            onSetImageSuccess();
                        }

                        @Override
                        public void onFail() {
                            if (mListener != null) {
                                mListener.error(8, "图片加载失败");
                            }
                        }
                    });
        }
    }

    /**
     * Called only after a successful image load with mBannerAd set, so the ad is shown and
     * announced as a whole rather than piece by piece.
     */
    private void onSetImageSuccess() {
        // The close icon and title margin are set together, using the same 43 dp and 12 dp rules
        // as showCloseView and hideCloseView.
        if (mBannerAd.isShowClose()) {
            mCloseView.setVisibility(View.VISIBLE);
        } else {
            mCloseView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams titleLayoutParams =
                    (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
            titleLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 12);
        }

        mTitleView.setText(mBannerAd.getTitle());

        // A missing or empty label falls back to the default label text.
        if (!TextUtils.isEmpty(mBannerAd.getLabel())) {
            mAdLabelView.setText(mBannerAd.getLabel());
        } else {
            mAdLabelView.setText("广告");
        }

        // For download ads the button text is chosen in priority order: an installed app wins,
        // then a finished download, then the server's button text.
        if (mBannerAd.isDownload()) {
            if (ToolUtils.isInstalledApp(mContext, mBannerAd.getPackageName())) {
                mAdButtonView.setText("立即打开");
            } else if (InnerVideoAd.inst().getExcitingVideoListener() != null
                    && InnerVideoAd.inst().getExcitingVideoListener().isDownloaded(mContext,
                    mBannerAd.getDownloadUrl())) {
                mAdButtonView.setText("立即安装");
            } else {
                mAdButtonView.setText(mBannerAd.getButtonText());
            }
        } else {
            mAdButtonView.setText(mBannerAd.getButtonText());
        }
        mAdSourceTipView.setText(mBannerAd.getSource());


        //如果是视频，设置视频时长和视频 icon
        if (mBannerAd.getDisplayType() == 5) {
            mVideoPlayIconView.setVisibility(View.VISIBLE);
            mVideoDurationTv.setVisibility(View.VISIBLE);
            long videoDuration = ((VideoAd) mBannerAd).getDuration();
            // The duration is split as total seconds into minutes and seconds; for example 125
            // gives 02:05, and minutes are not capped, so 3725 gives 62:05.
            int second = (int) (videoDuration % 60);
            int minute = (int) (videoDuration / 60);
            String durationText = String.format("%02d", minute) + ":" + String.format("%02d",
                    second);
            mVideoDurationTv.setText(durationText);
        } else {
            mVideoPlayIconView.setVisibility(View.GONE);
            mVideoDurationTv.setVisibility(View.GONE);
        }

        // 显示成功回调
        if (null != mListener) {
            // The listener receives the card size computed in adjustView, and the action
            // listener's onShow follows it.
            mListener.success(mBannerWidth, mBannerHeight);
        }

        if (mAdActionListener != null) {
            mAdActionListener.onShow(mBannerAd);
        }
    }


    /**
     * Events are dropped without notice when no ad is bound or the Activity is finishing; each
     * event carries the ad unit id from the most recent create call.
     */
    private void reportAdEvent(String label, String refer, long showDuration) {
        if (mBannerAd == null || mContext == null || mContext.isFinishing()) {
            return;
        }
        ExcitingAdEventModel eventModel = new ExcitingAdEventModel.Builder().setTag("novel_ad")
                .setLabel(label).setAdId(mBannerAd.getId())
                .setAdUnitId(mAdUnitId)
                .setRefer(refer)
                .setDuration(showDuration)
                .setLogExtra(mBannerAd.getLogExtra()).build();
        InnerVideoAd.inst().onBannerAdEvent(mContext, eventModel);
    }

    /**
     * 关闭广告
     */
    private void closeBannerAd() {
        // Hiding happens before the close listener is called, so the listener sees the view
        // already gone.
        hide();
        if (mBannerCloseListener != null) {
            mBannerCloseListener.close();
        }
    }

    public void hide() {
        // Both hide and show call the superclass directly, so only the visibility of this whole
        // view changes and the child views keep their own state.
        super.setVisibility(GONE);
    }

    public void show() {
        super.setVisibility(VISIBLE);
    }

    /**
     * The result arrives asynchronously: a null paramsModel throws at once, otherwise the listener
     * later receives success after the image loads, or an error.
     */
    public void createAdFromServer(ExcitingAdParamsModel paramsModel,
                                   final BannerAdListener listener) {
        if (paramsModel == null) {
            throw new NullPointerException("paramsModel is not allow to null");
        }

        mListener = listener;

        mAdUnitId = paramsModel.getAdUnitId();
        // Hiding is requested before the ad arrives; the view is not shown again here, so the
        // caller must call show later.
        if (paramsModel.isNeedHide()) {
            hide();
        }

        NovelBannerAdManager.getInstance()
                .requestAd(paramsModel, new INovelBannerAdInfo() {
                    @Override
                    public void success(int currentAdId) {
                        // The request callback ignores the id it is passed and reads whatever ad
                        // the manager has cached at that moment.
                        mBannerAd = NovelBannerAdManager.getInstance().getCacheAd();
                        if (mBannerAd != null) {
                            bindData();
                        } else {
                            if (null != listener) {
                                // This branch reports through the listener captured by this call,
                                // while the error branch below reads mListener, which a later
                                // create call may have replaced.
                                listener.error(4, "服务端没有返回广告");
                            }
                        }
                    }

                    @Override
                    public void error(int code, String description) {
                        if (mListener != null) {
                            mListener.error(code, description);
                        }
                    }
                });

    }

    /**
     * Returns whether a cached ad was found; true means loading has started, not that the banner
     * is ready, which is still signalled through the listener after the image loads.
     */
    public boolean createAdFromCache(ExcitingAdParamsModel paramsModel,
                                     final BannerAdListener listener) {
        if (paramsModel == null) {
            throw new NullPointerException("paramsModel is not allow to null");
        }
        mAdUnitId = paramsModel.getAdUnitId();

        if (paramsModel.isNeedHide()) {
            hide();
        }
        // The ad is replaced even when the cache is empty, so after a false result mBannerAd is
        // null and clicks, events and bind become no-ops.
        mBannerAd = NovelBannerAdManager.getInstance().getCacheAd();
        mListener = listener;
        if (mBannerAd == null) {
            if (mListener != null) {
                mListener.error(9, "缓存无广告数据");
            }
            return false;
        } else {
            bindData();
            return true;
        }
    }

    /**
     * These getters expose the inflated views so the host can restyle them after construction;
     * changes may be overwritten when the ad binds.
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getVideoDurationView() {
        return mVideoDurationTv;
    }

    public TextView getAdLabelView() {
        return mAdLabelView;
    }

    public TextView getAdSourceView() {
        return mAdSourceTipView;
    }

    public LinearLayout getAdBottomLayoutView() {
        return mBottomLayoutView;
    }

    public TextView getCreativeButtonView() {
        return mAdButtonView;
    }

    public ImageView getCloseView() {
        return mCloseView;
    }

    /**
     * 显示关闭按钮
     */
    public void showCloseView() {
        mCloseView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams titleLayoutParams =
                (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        // The title margin is widened back to 43 dp to make room for the close icon, matching the
        // value set in adjustView.
        titleLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 43);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseView() {
        mCloseView.setVisibility(GONE);
        RelativeLayout.LayoutParams titleLayoutParams =
                (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        // With the icon gone, the title may extend to 12 dp from the right edge, matching the
        // value used when an ad hides its close icon.
        titleLayoutParams.rightMargin = (int) UIUtils.dip2Px(mContext, 12);
    }

    public void setBannerCloseListener(IBannerCloseListener bannerCloseListener) {
        mBannerCloseListener = bannerCloseListener;
    }

    public void setAdActionListener(IAdActionListener adActionListener) {
        mAdActionListener = adActionListener;
    }

    /**
     * The host calls show and showOver to report exposure; each event takes its refer from the ad
     * bound at call time and is dropped if none is bound.
     */
    private IAdEventListener mAdEventListener = new IAdEventListener() {
        @Override
        public void show() {
            reportAdEvent("show", getRefer(), 0);
        }

        @Override
        public void showOver(long showDuration) {
            reportAdEvent("show_over", getRefer(), showDuration);
        }
    };

    public IAdEventListener getAdEventListener() {
        return mAdEventListener;
    }

    /**
     * Registers mDownloadStatus with the host for download ads only, so the button text follows
     * download progress; it must be called after an ad is bound, otherwise it does nothing.
     */
    public void bind() {
        if (mBannerAd != null && mBannerAd.isDownload()) {
            if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                InnerVideoAd.inst().getExcitingVideoListener().bind(mContext,
                        mBannerAd.getId(), mBannerAd.getDownloadUrl(), mDownloadStatus,
                        mBannerAd);
            }
        }
    }

    /**
     * Should be paired with bind on the same ad, since the host is given the ad's download URL to
     * identify the registration to remove.
     */
    public void unbind() {
        if (mBannerAd != null && mBannerAd.isDownload()) {
            if (InnerVideoAd.inst().getExcitingVideoListener() != null) {
                InnerVideoAd.inst().getExcitingVideoListener().unbind(mContext,
                        mBannerAd.getDownloadUrl(), mBannerAd);
            }
        }
    }
}
