/*
 * Shows the end-of-video patch ad as a RelativeLayout: a cover image or a dynamic template, a
 * seconds countdown, a see-detail or download button with a progress fill, and close, fullscreen,
 * back and dislike controls. The constructor inflates the native views and binds ad data. It then
 * tries to inflate a dynamic template, which, if it succeeds, hides the native controls and takes
 * over downloads and countdown. User actions and the countdown's end are forwarded to an
 * InfoListener. Attach, detach and window visibility drive the timer and the downloader binding,
 * and both are paired so that they start and stop together.
 */
package com.ss.android.video.core.patchad.endpatch;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.ugc.ugcapi.feed.FeedCellStyleConfig;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.ad.R;
import com.ss.android.ad.helper.DeeplinkInterceptHepler;
import com.ss.android.ad.model.AdEventDispatcher;
import com.ss.android.ad.model.EndPatchAD;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.ss.android.ad.vangogh.VanGoghEventSender;
import com.ss.android.ad.vangogh.VanGoghSDKHelper;
import com.ss.android.ad.vangogh.download.DynamicDownloadStatusDispatcher;
import com.ss.android.ad.vangogh.feed.DynamicViewManagerCreator;
import com.ss.android.ad.vangogh.model.DynamicAdInflateResult;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.main.presenter.interactors.AddDownloadItemEvent;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.image.AsyncImageView;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;
import com.ss.android.newmedia.download.model.DownloadControllerFactory;
import com.ss.android.newmedia.download.model.DownloadEventFactory;
import com.ss.android.newmedia.download.model.DownloadModelFactory;
import com.ss.android.night.NightModeManager;
import com.ss.android.vangogh.message.view.CountDownPauseEvent;
import com.ss.android.vangogh.message.view.CountDownStartEvent;
import com.ss.android.vangogh.ttad.VanGoghViewCreator;
import com.ss.android.vangogh.ttad.api.SimpleDynamicAdEventHandler;
import com.ss.android.vangogh.ttad.data.DownloadAppEventModel;
import com.ss.android.vangogh.ttad.data.DynamicAdModel;
import com.ss.android.vangogh.ttad.data.DynamicAdViewModel;
import com.ss.android.vangogh.ttad.data.ExtraAdInfo;
import com.ss.android.vangogh.ttad.data.OpenWebViewEventModel;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.countdown.CountDownView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class EndPatchAdLayout extends RelativeLayout {

    /**
     * Root container returned by getParentLayout; the layout itself does not otherwise touch it.
     */
    private View mParentLayout;
    private View mClose;
    private TextView mCountDownTv;
    private TextView mSeeDetailBtn;
    private ProgressBar mDownloadProgressBar;
    private ImageView mFullscreenBtn;
    private AsyncImageView mImageView;
    private final EndPatchAD mEndPatchAD;
    private View mFullscreenLayout;
    private TextView mBackBtn;
    private View mDislikeTargetLayout;

    /**
     * Last measured heights of the close pill, the fullscreen pill and the detail button; onLayout
     * compares against them so backgrounds are rebuilt only when a height really changes.
     */
    private int mCloseLayoutHeight;
    private int mFullscreenLayoutHeight;
    private int mProgressHeight;
    private boolean mIsFullScreen;

    private int mGrayColor;
    private int mBlueColor;
    private int mDownloadColor;
    /**
     * Current fill colour of the download progress; updateProgressBg reads it, so it must be
     * changed before that call.
     */
    private int mProgressColor;

    private boolean mFromFeed = false;
    private InfoListener mInfoListener;

    /**
     * Runs the countdown runnable on the main thread, where the views it updates live.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the countdown runnable is scheduled; it makes pauseTimer and resumeTimer no-ops
     * when called twice in a row.
     */
    private boolean countingDown;

    private AdDownloadEventConfig mDownloadEventConfig;
    private AdDownloadController mDownloadController;
    private DownloadStatusChangeListener mAdDownloadStatusChangeListener;
    /**
     * Event tags for download and deeplink logging, set by initAdDownloader for native views or by
     * the template's event tag in loadDynamicView.
     */
    private String mClickItemTag;
    private String mClickButtonTag;

    /**
     * 动态化模板相关配置信息
     */
    private ViewGroup mDynamicAdLayout;
    /**
     * Result of the template inflation; isDynamicView reads it, and it is recycled and set to null
     * on detach.
     */
    private DynamicAdInflateResult mDynamicAdInflateResult;
    /**
     * Countdown view found inside the template by name, the target of the pause and start bus
     * events.
     */
    private View mCountDownView;
    /**
     * Message bus of the inflated template, used to push download status into it.
     */
    private Handler mVangoghHanlder;

    /**
     * Routes clicks by view id; the see-detail target starts a download when the ad supports app
     * download and otherwise opens the detail page through the listener.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getId() == R.id.close_target) {
                close(v);
            } else if (v.getId() == R.id.see_detail_target) {
                if (mEndPatchAD != null && mEndPatchAD.supportAppDownload()) {
                    handleDownloadApp(2);
                } else {
                    openWebView(v);
                }
            } else if (v.getId() == R.id.fullscreen_layout_target) {
                if (mInfoListener != null) {
                    mInfoListener.onFullScreenBtnClicked(v);
                }
            } else if (v.getId() == R.id.patch_back) {
                if (mInfoListener != null) {
                    mInfoListener.onBackClicked(v);
                }
            } else if (v.getId() == R.id.dislike_btn_target) {
                dislike(v);
            }
        }

    };

    /**
     * Order matters: init must inflate before bindData fills the views, and loadDynamicView runs
     * last. While bindData runs, mDynamicAdInflateResult is still null, so any downloader bound
     * there takes the native path, and the colours are still zero.
     */
    public EndPatchAdLayout(Context context, EndPatchAD endPatchAD, boolean isFromFeed, boolean isFullScreen) {
        super(context);
        mEndPatchAD = endPatchAD;
        mFromFeed = isFromFeed;
        mIsFullScreen = isFullScreen;
        init(context);
        bindData();
        mGrayColor = context.getResources().getColor(R.color.trans_half_black);
        mBlueColor = context.getResources().getColor(R.color.ssxinmian70);
        mDownloadColor = context.getResources().getColor(R.color.ssxinlanse2);
        mProgressColor = mBlueColor;

        mDynamicAdInflateResult = loadDynamicView();
    }

    /**
     * On resume, rebinds the downloader. If a deeplink jump for this ad was intercepted, it
     * performs the jump and logs "click_open_app_cancel"; the dynamic variant also sends the extra
     * data that marks the dynamic style.
     */
    public void onResume() {
        tryBindAdDownloader();
        if (DeeplinkInterceptHepler.inst().isDeeplinkIntercept(mEndPatchAD.adId)) {
            DeeplinkInterceptHepler.inst().jump(getContext(), mEndPatchAD.adId);
            if (isDynamicView()) {
                MobAdClickCombiner.onAdEvent(getContext(), mClickItemTag, "click_open_app_cancel", mEndPatchAD.adId, 0, mEndPatchAD.logExtra, getAdExtraData(), 1);
            } else {
                MobAdClickCombiner.onAdEvent(getContext(), mClickItemTag, "click_open_app_cancel", mEndPatchAD.adId, 0, mEndPatchAD.logExtra, 1);
            }
        }
    }

    /**
     * Unbinds download status while paused. The countdown is paused only when a deeplink jump for
     * this ad is pending; otherwise window visibility changes drive it.
     */
    public void onPause() {
        tryUnbindAdDownloader();
        if (DeeplinkInterceptHepler.inst().isDeeplinkIntercept(mEndPatchAD.adId)) {
            pauseTimer();
        }
    }


    /**
     * Inflates the layout into this view, looks up the controls and wires every clickable target
     * to the shared listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.end_patch_ad_layout, this);
        mClose = findViewById(R.id.close);
        mFullscreenLayout = findViewById(R.id.fullscreen_layout);
        mCountDownTv = (TextView) findViewById(R.id.countDownTv);
        mSeeDetailBtn = (TextView) findViewById(R.id.see_detail);
        mDownloadProgressBar = (ProgressBar) findViewById(R.id.download_app_progress);
        mFullscreenBtn = (ImageView) findViewById(R.id.fullscreen);
        mFullscreenBtn.setImageResource(mIsFullScreen ? R.drawable.fullscreen_exit : R.drawable.fullscreen_enter);
        mImageView = (AsyncImageView) findViewById(R.id.image);
        mBackBtn = (TextView) findViewById(R.id.patch_back);
        mDislikeTargetLayout = (FrameLayout) findViewById(R.id.dislike_btn_target);
        mDynamicAdLayout = (ViewGroup) findViewById(R.id.dynamic_layout);

        findViewById(R.id.close_target).setOnClickListener(onClickListener);
        findViewById(R.id.see_detail_target).setOnClickListener(onClickListener);
        findViewById(R.id.fullscreen_layout_target).setOnClickListener(onClickListener);
        mBackBtn.setOnClickListener(onClickListener);

        mParentLayout = findViewById(R.id.parentLayout);

        AdSettingsConfig adConfigSettings = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        // The dislike target stays hidden and unwired unless the ad settings exist and the flag
        // equals 1.
        boolean endPatchDislikeUseNew = adConfigSettings != null && adConfigSettings.isEnableEndPatchDislike == 1;
        if (endPatchDislikeUseNew) {
            mDislikeTargetLayout.setVisibility(VISIBLE);
            mDislikeTargetLayout.setOnClickListener(onClickListener);
        }

        // A custom font for the countdown digits; any failure to load it is swallowed and the
        // TextView keeps its default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "290-cai978.ttf");
            if (null != typeface) {
                mCountDownTv.setTypeface(typeface);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //show cover or patch info
    private void bindData() {
        // The still image is shown only when there is no valid patch video info and an image is
        // present; in every other case it is hidden.
        boolean patchInfoValid = mEndPatchAD.patchVideoInfo != null && mEndPatchAD.patchVideoInfo.isValid();
        if (!patchInfoValid && mEndPatchAD.imageInfo != null && mEndPatchAD.imageInfo.mImage != null) {
            mImageView.setImage(mEndPatchAD.imageInfo.mImage);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mEndPatchAD.buttonText)) {
            mSeeDetailBtn.setText(mEndPatchAD.buttonText);
        }

        // Reserves width for the largest countdown value so the text does not resize as the
        // seconds tick down.
        updateTvMinWidth(mEndPatchAD.displayTime);

        if (mEndPatchAD != null && mEndPatchAD.isValid() && mEndPatchAD.supportAppDownload()) {
            tryBindAdDownloader();
        }
    }

    /**
     * Caps the image height at the screen width scaled by the image's aspect ratio; for example, a
     * 1080px screen and a 640x360 image give 1080*360/640 = 607.5, truncated to 607. Zero sizes
     * are skipped to avoid dividing by zero.
     */
    public void limitImageViewMaxHeight() {
        int imgWidth;
        int imgHeight;
        if (mImageView != null && mEndPatchAD != null && mEndPatchAD.imageInfo != null) {
            if (mEndPatchAD.imageInfo.mWidth > 0 && mEndPatchAD.imageInfo.mHeight > 0) {
                imgWidth = mEndPatchAD.imageInfo.mWidth;
                imgHeight = mEndPatchAD.imageInfo.mHeight;
                mImageView.setMaxHeight((int) (UIUtils.getScreenWidth(getContext()) * (imgHeight * 1.0f) / (imgWidth * 1.0f)));
            }
        }
    }

    /**
     * Same ratio as limitImageViewMaxHeight, but it also caps the width at the screen width, so
     * the image fits in a screen-wide box of that ratio.
     */
    public void adjustImageViewScale() {
        if (mImageView != null && mEndPatchAD !=null && mEndPatchAD.imageInfo != null) {
            if (mEndPatchAD.imageInfo.mWidth > 0 && mEndPatchAD.imageInfo.mHeight > 0) {
                mImageView.setMaxWidth(UIUtils.getScreenWidth(getContext()));
                mImageView.setMaxHeight((int) (UIUtils.getScreenWidth(getContext()) * (mEndPatchAD.imageInfo.mHeight * 1.0f) / (mEndPatchAD.imageInfo.mWidth * 1.0f)));
            }
        }
    }

    /**
     * Measures a run of eights with one digit per digit of maxSec and sets that width as the
     * minimum. For example, 15 loops twice and gives "88", while 120 gives "888". The do-while
     * ensures at least one digit is measured.
     */
    private void updateTvMinWidth(int maxSec) {
        if (maxSec <= 0) {
            return;
        }
        Paint paint = mCountDownTv.getPaint();
        if (paint == null) {
            return;
        }

        StringBuilder sb = new StringBuilder(2);
        do {
            sb = sb.append("8");
            maxSec /= 10;
        } while(maxSec > 0);

        float strWidth = paint.measureText(sb.toString());
        int minWidth = (int) Math.ceil(strWidth);
        mCountDownTv.setMinWidth(minWidth);
    }

    /**
     * Heights are known only after layout. The cached fields start at 0, and updateBgShape ignores
     * zero heights, so rounding is first applied once a real height appears.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCloseLayoutHeight != mClose.getHeight()) {
            mCloseLayoutHeight = mClose.getHeight();
            updateBgShape(mClose, mGrayColor);
        }
        if (mFullscreenLayoutHeight != mFullscreenLayout.getHeight()) {
            mFullscreenLayoutHeight = mFullscreenLayout.getHeight();
            updateBgShape(mFullscreenLayout, mGrayColor);
        }
        if (mProgressHeight != mSeeDetailBtn.getHeight()) {
            mProgressHeight = mSeeDetailBtn.getHeight();
            // The progress bar is sized to the detail button's height so the fill sits behind the
            // button text.
            updateProgressBg(mDownloadProgressBar, mProgressHeight);
        }
    }

    /**
     * Sets the bar to the given height and rounds both the track and the fill to a pill shape with
     * radius height/2.
     */
    private void updateProgressBg(ProgressBar progress, int height) {
        if (height <= 0) {
            return;
        }
        if (progress != null) {
            ViewGroup.LayoutParams params = progress.getLayoutParams();
            if (params != null) {
                params.height = height;
                progress.setLayoutParams(params);
            }
            LayerDrawable layerDrawable = null;
            Drawable drawable = progress.getProgressDrawable();
            if (drawable instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) drawable;
            }
            if (layerDrawable != null) {
                // Only a GradientDrawable background can take a corner radius; other background
                // types keep their shape.
                Drawable bgDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
                if (bgDrawable instanceof GradientDrawable) {
                    ((GradientDrawable)bgDrawable).setCornerRadius(height >> 1);
                }
                // A new rounded fill is built because the colour and radius live in the drawable;
                // the clip drawable reveals it from the left as the level grows.
                Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                if (progressDrawable instanceof ClipDrawable) {
                    GradientDrawable progressGradientDrawable = new GradientDrawable();
                    progressGradientDrawable.setCornerRadius(height >> 1);
                    progressGradientDrawable.setColor(mProgressColor);
                    ClipDrawable clipDrawable = new ClipDrawable(progressGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    // Drawable levels run from 0 to 10000, so the progress is scaled; for example,
                    // 40 of max 100 gives level 4000. Setting the level keeps the new fill at the
                    // current progress instead of showing it empty, and max <= 0 leaves it at 0.
                    int max = progress.getMax();
                    int progressValue = 0;
                    if (max > 0) {
                        progressValue = progress.getProgress();
                        progressValue = (int)((progressValue / (float)max) * 10000);
                    }
                    clipDrawable.setLevel(progressValue);
                    layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
                }
                progress.setProgressDrawable(layerDrawable);
            }
        }
    }

    /**
     * Makes a pill background with radius half the view height; for example, height 48 gives
     * radius 24. An existing GradientDrawable keeps its colour; otherwise a new one filled with
     * the given colour replaces the background.
     */
    private void updateBgShape(View view, int color) {
        if (view.getHeight() <= 0) {
            return;
        }
        Drawable drawable = view.getBackground();
        GradientDrawable gradientDrawable;
        if (drawable instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) drawable;
        } else {
            gradientDrawable = new GradientDrawable();
            view.setBackgroundDrawable(gradientDrawable);
            gradientDrawable.setColor(color);
        }
        gradientDrawable.setCornerRadius(view.getHeight() >> 1);
    }

    /**
     * Swaps the icon between enter and exit fullscreen; the constructor sets the initial icon the
     * same way.
     */
    public void updateFullscreenBtn(boolean isFullScreen) {
        mFullscreenBtn.setImageResource(isFullScreen ? R.drawable.fullscreen_exit : R.drawable.fullscreen_enter);
    }

    /**
     * Performs a download action on the ad's URL. The event config and controller are created once
     * and reused, so they keep the click tags that were set when they were first built. Both
     * callers pass action 2.
     */
    private void handleDownloadApp(int action) {
        if(mEndPatchAD != null) {
            if (mDownloadEventConfig == null) {
                mDownloadEventConfig = DownloadEventFactory.createDownloadEvent(mClickItemTag, mClickButtonTag);
            }
            if (mDownloadController == null) {
                mDownloadController = DownloadControllerFactory.createDownloadController(mEndPatchAD);
            }

            DownloaderManagerHolder.getDownloader()
                    .action(mEndPatchAD.downloadUrl, mEndPatchAD.adId, action, mDownloadEventConfig, mDownloadController);
            // Checked after the action call. A feed-hosted ad whose download has not started and
            // whose downloadMode is 0 posts an add-item event with the button as its source.
            if (mFromFeed && !DownloaderManagerHolder.getDownloader().isStarted(mEndPatchAD.downloadUrl)
                    && mEndPatchAD.downloadMode == 0) {
                AddDownloadItemEvent.postEvent(mSeeDetailBtn);
            }
        }
    }

    /**
     * Does nothing unless the ad is valid and supports app download. With a template, status goes
     * to the template; otherwise it goes to the native button.
     */
    private void tryBindAdDownloader() {
        if (mEndPatchAD == null || !mEndPatchAD.isValid() || !mEndPatchAD.supportAppDownload()) {
            return;
        }
        if (isDynamicView()) {
            initDynamicDownloader(); // 动态化视图上下载按钮
        } else {
            initAdDownloader();
        }
    }

    private void tryUnbindAdDownloader() {
        if (mEndPatchAD == null || !mEndPatchAD.isValid() || !mEndPatchAD.supportAppDownload()) {
            return;
        }
        //initDynamicDownloader 和 initAdDownloader 进行同一个bind key绑定对应的listener，所以解绑只要调用一次
        DownloaderManagerHolder.getDownloader().unbind(mEndPatchAD.downloadUrl, hashCode());
    }

    //下载广告展示按钮设置为动态化视图控件
    private void initDynamicDownloader() {
        if (mEndPatchAD.abExtra == null) {
            mEndPatchAD.abExtra = getAdExtraData();
        } else {
            try {
                mEndPatchAD.abExtra.putOpt("dynamic_style",  "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Status changes are dispatched onto the template's message bus, so the template's own
        // button shows the progress instead of the native bar.
        DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(this), hashCode(), new DynamicDownloadStatusDispatcher(mVangoghHanlder), DownloadModelFactory.createDownloadModel(mEndPatchAD));
    }

    //原有的下载按钮下载行为
    private void initAdDownloader() {
        if (mEndPatchAD == null) {
            return;
        }
        // For native views, the tags depend on whether the ad is hosted in the feed or in the
        // detail page; template tags set in loadDynamicView are left as they are.
        if (!isDynamicView()) {
            if (mFromFeed) {
                mClickItemTag = "embeded_ad";
                mClickButtonTag = "feed_download_ad";
            } else {
                mClickItemTag = "embeded_ad";
                mClickButtonTag = "detail_download_ad";
            }
        }

        // Created once and reused, so repeated binds on resume or attach register the same
        // listener object.
        if (mAdDownloadStatusChangeListener == null) {
            mAdDownloadStatusChangeListener = new EndPatchDownloadStatusChangeListener();
        }
        DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(getContext()), hashCode(), mAdDownloadStatusChangeListener, DownloadModelFactory.createDownloadModel(mEndPatchAD));

    }
    /**
     * Maps each download state to the button text and the progress fill. Idle uses the blue
     * colour, and every other state uses the download colour. The drawable is rebuilt only when
     * the colour actually changes, because the fill colour is stored in the drawable itself.
     */
    private class EndPatchDownloadStatusChangeListener extends BaseDownloadStatusChangeListener {

        @Override
        public void onIdle() {
            // Idle shows a full bar in the idle colour, with the ad's own button text or a default
            // label.
            mDownloadProgressBar.setProgress(100);
            if (!TextUtils.isEmpty(mEndPatchAD.buttonText)) {
                mSeeDetailBtn.setText(mEndPatchAD.buttonText);
            } else {
                mSeeDetailBtn.setText(R.string.feed_appad_download);
            }
            if (mProgressColor != mBlueColor) {
                mProgressColor = mBlueColor;
                updateProgressBg(mDownloadProgressBar, mProgressHeight);
            }
        }

        @Override
        public void onDownloadActive(DownloadShortInfo downloadInfo, int percent) {
            // Here the percent is used directly, which assumes the bar's max is 100.
            mDownloadProgressBar.setProgress(percent);
            mSeeDetailBtn.setText(R.string.feed_appad_downloading);
            if (mProgressColor != mDownloadColor) {
                mProgressColor = mDownloadColor;
                updateProgressBg(mDownloadProgressBar, mProgressHeight);
            }
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo downloadInfo, int percent) {
            mDownloadProgressBar.setProgress(percent);
            mSeeDetailBtn.setText(R.string.feed_appad_pause);
            if (mProgressColor != mDownloadColor) {
                mProgressColor = mDownloadColor;
                updateProgressBg(mDownloadProgressBar, mProgressHeight);
            }
        }

        @Override
        public void onDownloadFailed(DownloadShortInfo downloadInfo) {
            mDownloadProgressBar.setProgress(100);
            mSeeDetailBtn.setText(R.string.feed_appad_restart);
            if (mProgressColor != mDownloadColor) {
                mProgressColor = mDownloadColor;
                updateProgressBg(mDownloadProgressBar, mProgressHeight);
            }
        }

        @Override
        public void onInstalled(DownloadShortInfo downloadInfo) {
            mDownloadProgressBar.setProgress(100);
            mSeeDetailBtn.setText(R.string.feed_appad_open);
            if (mProgressColor != mDownloadColor) {
                mProgressColor = mDownloadColor;
                updateProgressBg(mDownloadProgressBar, mProgressHeight);
            }
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo downloadInfo) {
            mDownloadProgressBar.setProgress(100);
            mSeeDetailBtn.setText(R.string.feed_appad_action_complete);
            if (mProgressColor != mDownloadColor) {
                mProgressColor = mDownloadColor;
                updateProgressBg(mDownloadProgressBar, mProgressHeight);
            }
        }

    }

    /**
     * Visibility of the back button is left to the host; nothing inside this layout changes it.
     */
    public void showBackBtn(boolean show) {
        UIUtils.setViewVisibility(mBackBtn, show ? VISIBLE : GONE);
    }

    /**
     * Pads single values to two digits; for example, 7 gives "07" and 12 gives "12".
     */
    private String formCountdownText(int time) {
        if (time < 10) {
            return "0" + Integer.toString(time);
        }

        return Integer.toString(time);
    }

    /**
     * One countdown tick. It shows displayTime minus the elapsed seconds before incrementing
     * duration, so the first tick fires at once. For example, with displayTime 5 and duration 0 it
     * shows "05", "04" and so on one second apart, and when it shows "00" it calls countDownEnd
     * instead of scheduling again. Elapsed time is kept on the ad model, so a paused timer resumes
     * where it stopped.
     */
    private final Runnable cmd = new Runnable() {
        @Override
        public void run() {
            int duration = mEndPatchAD.duration;
            mEndPatchAD.duration++;
            mCountDownTv.setText(formCountdownText((mEndPatchAD.displayTime - duration)));
            if ((mEndPatchAD.displayTime - duration) > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                countDownEnd();
            }
        }
    };

    /**
     * Stops the native tick and, for a template, posts a pause event to its countdown view; the ad
     * model is told to detach.
     */
    public void pauseTimer() {
        if (countingDown) {
            if (isDynamicView()) {
                pauseDynamicTimer();
            }
            countingDown = false;
            mHandler.removeCallbacks(cmd);
            mEndPatchAD.detach();
        }
    }

    public void resumeTimer() {
        if (!countingDown) {
            if (isDynamicView()) {
                startDynamicTimer();
            }
            countingDown = true;
            // Any pending tick is removed before posting, so only one tick chain runs at a time.
            mHandler.removeCallbacks(cmd);
            mHandler.post(cmd);
            mEndPatchAD.attach();
        }
    }

    private void pauseDynamicTimer() {
        CountDownPauseEvent pauseEvent = new CountDownPauseEvent();
        pauseEvent.setTargetView(mCountDownView);
        MessageBus.getInstance().post(pauseEvent);
    }
    /**
     * The start event carries the elapsed seconds so the template's countdown continues from the
     * native count.
     */
    private void startDynamicTimer() {
        CountDownStartEvent startEvent = new CountDownStartEvent();
        startEvent.setTargetView(mCountDownView);
        startEvent.setCurrCount(mEndPatchAD.duration);
        MessageBus.getInstance().post(startEvent);
    }

    /**
     * Only the image is scaled; the other controls keep their size.
     */
    public void setScale(float mScaleFactor) {
        if (mImageView != null) {
            mImageView.setScaleX(mScaleFactor);
            mImageView.setScaleY(mScaleFactor);
        }
    }

    /**
     * Attaching starts the countdown and binds download status; detaching reverses both.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeTimer();
        tryBindAdDownloader();
    }

    /**
     * Besides pausing and unbinding, clears any pending deeplink intercept for this ad and
     * releases the template. Because the result is then null, isDynamicView returns false for the
     * rest of this view's life.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseTimer();
        tryUnbindAdDownloader();
        if (DeeplinkInterceptHepler.inst().isDeeplinkIntercept(mEndPatchAD.adId)) {
            DeeplinkInterceptHepler.inst().reset();
        }
        //回收动态化模板资源
        if (mDynamicAdInflateResult != null) {
            mDynamicAdInflateResult.recycle();
            mDynamicAdInflateResult = null;
        }
    }

    /**
     * The countdown runs only while the window is visible, so hiding the window freezes the
     * remaining seconds.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            resumeTimer();
        } else {
            pauseTimer();
        }
    }

    /**
     * When no listener is set, the end of the countdown, and the dislike, detail and close actions
     * below, have no effect.
     */
    private void countDownEnd() {
        if (mInfoListener != null) {
            mInfoListener.onEnd();
        }
    }

    private void dislike(View v) {
        if (mInfoListener != null) {
            mInfoListener.onDislikeBtnClick(v);
        }
    }
    private void openWebView(View v) {
        if (mInfoListener != null) {
            mInfoListener.onSeeDetailBtnClicked(v);
        }
    }

    private void close(View v) {
        if (mInfoListener != null) {
            mInfoListener.onCloseClicked(v);
        }
    }

    /**
     * True only after a template inflated successfully and before the view is detached.
     */
    private boolean isDynamicView() {
        return mDynamicAdInflateResult != null  && mDynamicAdInflateResult.isLoadAdSuccess();
    }
    public void setInfoListener(InfoListener listener) {
        mInfoListener = listener;
    }

    /*------------- 以下使用动态化模板-----------------*/
    private DynamicAdInflateResult loadDynamicView() {
        DynamicAdInflateResult dynamicAdInflateResult = new DynamicAdInflateResult();

        try {
            dynamicAdInflateResult.setLoadAdSuccess(false);
            if (mDynamicAdLayout == null) {
                return dynamicAdInflateResult;
            }
            if (!VanGoghSDKHelper.INSTANCE.isEndPatchEnable()) {
                return dynamicAdInflateResult;
            }

            if (mEndPatchAD == null || mEndPatchAD.mDynamicAdList == null || mEndPatchAD.mDynamicAdList.isEmpty()) {
                return dynamicAdInflateResult;
            }
            DynamicAdModel adModel = mEndPatchAD.mDynamicAdList.get(0);


            Rect windowDisplayFrame = new Rect();
            mDynamicAdLayout.getWindowVisibleDisplayFrame(windowDisplayFrame);

            List<String> theme = getVangoghViewTheme();
            VanGoghViewCreator viewCreator = new VanGoghViewCreator(adModel,
                new DynamicAdEventHandler(this), DynamicViewManagerCreator.getInstance(), false, theme);
            DynamicAdViewModel adViewModel = viewCreator.createView(getContext(), windowDisplayFrame);
            if (adViewModel == null || adViewModel.getView() == null) {
                return dynamicAdInflateResult;
            }

            View adRoot = adViewModel.getView();
            // The template's bus is kept for initDynamicDownloader, which sends download status to
            // it.
            mVangoghHanlder = VanGoghViewUtils.getContextDataByView(adRoot).bus();
            View titleView = VanGoghViewUtils.findViewById(adRoot, "title");
            if (titleView instanceof TextView) {
                IFontService fontService = ServiceManager.getService(IFontService.class);
                int mFontSize = fontService.getFontSizePref();
                // The user's font preference indexes the title size table; values outside 0..max
                // fall back to index 0 so the lookup stays in range.
                if (mFontSize < 0 || mFontSize > FontConstants.INSTANCE.getMAX_FONT_SIZE_PREF()) {
                    mFontSize = 0;
                }
                int titleFontSize = Constants.U11_TITLE_FONT_SIZE[mFontSize];
                FeedCellStyleConfig.updateFontSize((TextView) titleView, titleFontSize);
            }

            mCountDownView = VanGoghViewUtils.findViewById(adRoot, "countDownView");
            if (mCountDownView instanceof CountDownView) {
                ((CountDownView) mCountDownView).setContinuePosition(mEndPatchAD.duration);
            }
            mDynamicAdLayout.addView(adRoot);
            mDynamicAdLayout.setVisibility(View.VISIBLE);
            // From here on the template replaces the native image, buttons and shadow.
            setNativeAdViewsVisibility(false);

            mEndPatchAD.replaceDynamicAdData();

            ExtraAdInfo extraInfo =  adViewModel.getExtraAdInfo();
            // A non-empty template event tag becomes the ad's dynamic tag and both click tags,
            // which are later used for download and deeplink logging.
            String eventTag = extraInfo.getEventTag();
            if (!TextUtils.isEmpty(eventTag)) {
                mEndPatchAD.mDynamicAdEventTag = eventTag;
                mClickButtonTag = eventTag;
                mClickItemTag = eventTag;
            }
            mEndPatchAD.mShowLabelList = adViewModel.getShowTrackDataList();
            mEndPatchAD.mShowOverLabelList = adViewModel.getShowOverTrackDataList();
            dynamicAdInflateResult.setLoadAdSuccess(true);
        } catch (Exception e) {
            dynamicAdInflateResult.setLoadAdSuccess(false);
            setNativeAdViewsVisibility(true);
        }
        return dynamicAdInflateResult;
    }

    @NonNull
    private List<String> getVangoghViewTheme() {
        final List<String> theme = new ArrayList<>();
        theme.add("default");
        theme.add(NightModeManager.isNightMode() ? "night" : "day");
        return theme;
    }

    /**
     * Receives user actions from the template. It holds the layout weakly, so after the layout is
     * collected the actions only run the base handling plus any click logging they do outside the
     * layout check.
     */
    private static class DynamicAdEventHandler extends SimpleDynamicAdEventHandler {
        WeakReference<EndPatchAdLayout> mEndPatchAdLayoutRef;
        DynamicAdEventHandler(EndPatchAdLayout endPatchAdLayout) {
            mEndPatchAdLayoutRef = new WeakReference<>(endPatchAdLayout);
        }

        @Override
        public void dislike(@Nullable View view, @Nullable ExtraAdInfo extraInfo) {
            super.dislike(view, extraInfo);
            if (mEndPatchAdLayoutRef != null && mEndPatchAdLayoutRef.get() != null) {
                mEndPatchAdLayoutRef.get().dislike(view);
            }
            if (extraInfo == null) {
                return;
            }

            sendAdEventClick(extraInfo);
        }

        @Override
        public void close(@Nullable View clickView, @Nullable ExtraAdInfo extraInfo) {
            super.close(clickView, extraInfo);
            if (mEndPatchAdLayoutRef != null && mEndPatchAdLayoutRef.get() != null) {
                if (extraInfo != null && "close".equals(extraInfo.getArea())) {
                    mEndPatchAdLayoutRef.get().close(clickView);
                }else {
                    //非关闭按钮区域按倒计时结束处理
                    mEndPatchAdLayoutRef.get().countDownEnd();
                }
                if (extraInfo == null) {
                    return;
                }
                sendAdEventClick(extraInfo);
            }
        }

        @Override
        public void download(@Nullable View view, @Nullable DownloadAppEventModel eventModel) {
            super.download(view, eventModel);
            if (mEndPatchAdLayoutRef != null && mEndPatchAdLayoutRef.get() != null) {
                mEndPatchAdLayoutRef.get().handleDownloadApp(2);
            }
        }

        @Override
        public void openWebView(@Nullable View view, @Nullable OpenWebViewEventModel eventModel) {
            super.openWebView(view, eventModel);

            if (mEndPatchAdLayoutRef != null && mEndPatchAdLayoutRef.get() != null) {
                mEndPatchAdLayoutRef.get().openWebView(view);
                if (eventModel == null) {
                    return;
                }

                sendAdEventClick(eventModel);
            }
        }

        @Override
        public void openDetail(@Nullable View clickView, @Nullable ExtraAdInfo extraAdInfo) {
            super.openDetail(clickView, extraAdInfo);
            if (mEndPatchAdLayoutRef != null && mEndPatchAdLayoutRef.get() != null) {
                mEndPatchAdLayoutRef.get().openWebView(clickView);
                if (extraAdInfo == null) {
                    return;
                }

                sendAdEventClick(extraAdInfo, TextUtils.isEmpty(extraAdInfo.getDownloadUrl()));
            }
        }

        private void sendAdEventClick(ExtraAdInfo extraAdInfo) {
            sendAdEventClick(extraAdInfo, true);
        }

        /**
         * The template's click event is sent first, and the native click event follows only if
         * that succeeded and sendEvent is true. An empty event tag falls back to "embeded_ad".
         */
        private void sendAdEventClick(ExtraAdInfo extraAdInfo, boolean sendEvent) {
            BaseAdEventModel eventModel = createAdClickEventModel(extraAdInfo);
            // 先发送动态化组件的点击埋点
            if (VanGoghEventSender.INSTANCE.sendClickEvent(extraAdInfo, eventModel) && sendEvent) {
                // 成功后再发送原有的埋点
                AdEventDispatcher.sendClickAdEvent(eventModel, TextUtils.isEmpty(extraAdInfo.getEventTag()) ? "embeded_ad" : extraAdInfo.getEventTag(), 0);
            }

        }

        /**
         * Click model with the ad's id, log extra and click track URLs, marked with dynamic_style
         * 1.
         */
        private BaseAdEventModel createAdClickEventModel(ExtraAdInfo extraAdInfo) {
            BaseAdEventModel eventModel = new BaseAdEventModel(extraAdInfo.getId(), extraAdInfo.getLogExtra(), extraAdInfo.getClickTrackUrlList());
            JSONObject extraData = new JSONObject();
            try {
                extraData.put("dynamic_style", 1);
                eventModel.setAdExtraData(extraData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return eventModel;
        }
    }


    /**
     * Hides or shows the native image, close, detail and dislike targets together, and removes or
     * restores the shadow behind the operate bar; background resource 0 clears it.
     */
    private void setNativeAdViewsVisibility(boolean visible) {
        UIUtils.setViewVisibility(mImageView, visible ? VISIBLE : GONE);
        UIUtils.setViewVisibility(findViewById(R.id.close_target), visible ? VISIBLE : GONE);
        UIUtils.setViewVisibility(findViewById(R.id.see_detail_target), visible ? VISIBLE : GONE);
        UIUtils.setViewVisibility(findViewById(R.id.dislike_btn_target), visible ? VISIBLE : GONE);
        findViewById(R.id.operate_layout).setBackgroundResource(visible ? R.drawable.video_patch_ad_title_shadow : 0);
    }

    /**
     * Extra data sent with template-driven events: a fresh object holding dynamic_style 1.
     */
    private JSONObject getAdExtraData() {
        JSONObject extraData = new JSONObject();
        try {
            extraData.put("dynamic_style", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraData;
    }
    /*------------- 以上使用动态化模板-----------------*/

    public interface InfoListener {
        /**
         * Called when the countdown reaches zero, or when the template closes from outside its
         * close area.
         */
        void onEnd();
        void onCloseClicked(View v);
        void onSeeDetailBtnClicked(View v);
        void onFullScreenBtnClicked(View v);
        void onBackClicked(View v);
        void onDislikeBtnClick(View v);
    }

    /**
     * Exposes the inflated root container so the host can work with it directly.
     */
    public View getParentLayout() {
        return mParentLayout;
    }
}
