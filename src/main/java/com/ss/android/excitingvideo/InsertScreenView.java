/*
 * Shows an interstitial ad inside a dialog whose width matches a fixed image box. createView
 * requests ads over the network, keeps the first result and fills in the title, label, button text
 * and image. showView then opens the dialog. The dialog's show, dismiss and cancel callbacks
 * report "show", "show_over" and "close" events, and the show callback binds the download status
 * tracker. Taps on the body or button either hand the ad's URLs to the SDK's web listener or start
 * a download through the SDK's downloader, and the dialog closes when that handoff happens. The
 * context must be an Activity, because init casts it and its finishing state gates strings, toasts
 * and event reports.
 */
package com.ss.android.excitingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.excitingvideo.model.AdEventModel;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.ExcitingAdEventModel;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.ExcitingDownloadAdEventModel;
import com.ss.android.excitingvideo.model.ImageInfo;
import com.ss.android.excitingvideo.network.AdNetworkRequest;
import com.ss.android.excitingvideo.sdk.IAdInfoListener;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;
import com.ss.android.excitingvideo.utils.UIUtils;

import java.util.List;

public class InsertScreenView extends RelativeLayout {
    /**
     * Image box size in dp. init converts both values to pixels, and the pixel width also becomes
     * the dialog width, so the image and the dialog line up.
     */
    private static final int IMAGE_WIDTH_DP = 290;
    private static final int IMAGE_HEIGHT_DP = 163;

    /**
     * Held as an Activity because init casts the constructor's context; a non-Activity context
     * makes that cast throw ClassCastException.
     */
    private Activity mContext;
    private View mRootView;

    private TextView mTitleTv;
    private TextView mButtonTv;
    private ImageView mCloseIv;
    private TextView mAdLabelTv;
    /**
     * Holds the first ad from the last successful createView response and stays null until then.
     * The click handlers, bind, unbind and reportAdEvent all return early while it is null.
     */
    private BaseAd mBaseAd;
    private BannerAdListener mListener;

    private IImageLoadListener mImageLoad;
    private IImageLoadFactory mImageLoadFactory;
    /**
     * Created by the SDK's image loader and may not be an ImageView, which is why the scale type
     * is set only after an instanceof check.
     */
    private View mAdImageView;

    private int mImageWidth;
    private int mImageHeight;

    private AlertDialog mAlertDialog;

    private IViewDismissListener mViewDismissListener;
    private IViewShowListener mViewShowListener;
    private IToastListener mToastListener;

    /**
     * Optional. When its tag is non-empty, that tag replaces the default "game_ad" in both
     * download and reported events.
     */
    private AdEventModel mAdEventModel;

    private String mAdUnitId;

    public InsertScreenView(Context context) {
        super(context);
        init(context);
    }

    public InsertScreenView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InsertScreenView(Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the view tree and the dialog once. The layout is inflated without attaching to this
     * view and only becomes the dialog's content in showView.
     */
    private void init(Context context) {
        mContext = (Activity) context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_insert_screen, this, false);
        mTitleTv = (TextView) mRootView.findViewById(R.id.tv_insert_screen_title);
        mButtonTv = (TextView) mRootView.findViewById(R.id.tv_insert_screen_button);
        mCloseIv = (ImageView) mRootView.findViewById(R.id.iv_insert_screen_close);
        mAdLabelTv = (TextView) mRootView.findViewById(R.id.tv_insert_screen_ad_label);

        mImageWidth = (int) UIUtils.dip2Px(mContext, IMAGE_WIDTH_DP);
        mImageHeight = (int) UIUtils.dip2Px(mContext, IMAGE_HEIGHT_DP);

        mImageLoadFactory = InnerVideoAd.inst().getImageFactory();
        mImageLoad = mImageLoadFactory.createImageLoad();
        // The image view is later added at index 0, so it draws beneath the title, label and close
        // icon.
        mAdImageView = mImageLoad.createImageView(mContext, 0);
        LayoutParams params = new LayoutParams(mImageWidth, mImageHeight);
        mAdImageView.setLayoutParams(params);
        if (mAdImageView instanceof ImageView) {
            ((ImageView) mAdImageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ((RelativeLayout) mRootView).addView(mAdImageView, 0);

        // The dialog width is fixed to the image width and its height wraps the content. A back
        // press cancels the dialog, but touches outside it do not.
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.exciting_video_sdk_alert_dialog).create();
        WindowManager.LayoutParams wlp = mAlertDialog.getWindow().getAttributes();
        wlp.width = mImageWidth;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(wlp);
        mAlertDialog.getWindow().setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.exciting_video_sdk_video_insert_screen_alert_bg));
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(false);

        registerListener();
    }

    private void registerListener() {
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Binding runs on every show, so download status callbacks are attached while the
                // dialog is visible. Calling unbind is left to the caller.
                bind();
                reportAdEvent("show");
                if (mViewShowListener != null) {
                    mViewShowListener.onShow();
                }
            }
        });

        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reportAdEvent("show_over");
                if (mViewDismissListener != null) {
                    mViewDismissListener.onDismiss();
                }
            }
        });

        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A back press counts as a close. The dismissal that follows also reports
                // "show_over".
                reportAdEvent("close");
            }
        });

        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed first and the close is reported after. reportAdEvent
                // checks only the ad and the Activity, not visibility, so the event is still sent
                // after hiding.
                hideView();
                reportAdEvent("close");
            }
        });

        // A tap anywhere on the ad body opens the web target regardless of ad type. The button
        // below chooses between web and download, and a button ad that is neither does nothing.
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mBaseAd == null) {
                    return;
                }
                handleClickOpenWebUrl();
            }
        });

        mButtonTv.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mBaseAd == null) {
                    return;
                }
                if (mBaseAd.isWeb()) {
                    handleClickOpenWebUrl();
                } else if (mBaseAd.isDownload()) {
                    handleClickDownload();
                }
            }
        });
    }

    /**
     * Opens the ad only when the SDK has a web listener and at least one of openUrl and webUrl is
     * non-empty; the other may be empty. The dialog closes only on handoff, but "click" is
     * reported in every case, so an ad with both URLs empty still logs a click.
     */
    private void handleClickOpenWebUrl() {
        if (InnerVideoAd.inst().getOpenWebListener() == null ||
                (TextUtils.isEmpty(mBaseAd.getOpenUrl()) && TextUtils.isEmpty(mBaseAd.getWebUrl()))) {
            // do nothing because there is no listener or both urls are empty
        } else {
            InnerVideoAd.inst().getOpenWebListener().openWebUrl(mContext, mBaseAd.getOpenUrl(),
                    mBaseAd.getWebUrl(), mBaseAd);
            hideView();
        }

        reportAdEvent("click");
    }

    /**
     * Attaches the download event settings to the ad before starting the download, so the
     * downloader receives them through mBaseAd. With no downloader registered, nothing happens: no
     * toast, no dialog close.
     */
    private void handleClickDownload() {
        if (InnerVideoAd.inst().getDownload() != null) {
            generateDownloadEventModel();
            InnerVideoAd.inst().getDownload().download(mContext, mBaseAd.getDownloadUrl(), mBaseAd);
            hideView();

            if (mToastListener != null) {
                // A host-supplied toast listener takes priority over the platform Toast.
                mToastListener.show(getString(R.string.exciting_sdk_download_start));
            } else {
                Toast toast = Toast.makeText(mContext, getString(R.string.exciting_sdk_download_start),
                        Toast.LENGTH_SHORT);
                toast.show();
                // Analytics instrumentation around the toast; the toast itself was already shown
                // on the previous line.
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) toast);
                }
            }
        }
    }

    /**
     * Download status callback registered in bind. Only failures are handled, and a failure
     * message is shown unless the Activity is finishing.
     */
    private IDownloadStatus mDownloadStatus = new IDownloadStatus() {
        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloading(int progress) {
        }

        @Override
        public void onPause(int progress) {
        }

        @Override
        public void onFail() {
            // 如果页面已经被销毁，则不显示 Toast
            if (isFinishing()) {
                return;
            }
            if (mToastListener != null) {
                mToastListener.show(getString(R.string.exciting_sdk_download_failed));
            } else {
                Toast toast = Toast.makeText(mContext, getString(R.string.exciting_sdk_download_failed),
                        Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) toast);
                }
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onInstalled() {

        }
    };

    /**
     * Uses the same tag fallback as reportAdEvent: "game_ad" unless the event model has a
     * non-empty tag. Click and completed events are enabled, and V3 events are disabled.
     */
    private void generateDownloadEventModel() {
        String tag = "game_ad";

        if (mAdEventModel != null
                && !TextUtils.isEmpty(mAdEventModel.getTag())) {
            tag = mAdEventModel.getTag();
        }

        ExcitingDownloadAdEventModel downloadAdEvent = new ExcitingDownloadAdEventModel.Builder()
                .setClickButtonTag(tag)
                .setClickItemTag(tag)
                .setIsEnableClickEvent(true)
                .setIsEnableCompletedEvent(true)
                .setIsEnableV3Event(false)
                .setIsClickButton(true).build();
        mBaseAd.setDownloadEvent(downloadAdEvent);
    }

    private String getString(@StringRes int resId) {
        return getString(resId, "");
    }

    /**
     * Returns defaultString when the Activity is finishing or resources are null. The one-argument
     * form falls back to an empty string, so callers may end up setting empty text.
     */
    private String getString(@StringRes int resId, String defaultString) {
        if (isFinishing()) {
            return defaultString;
        }
        if (getResources() != null) {
            return getResources().getString(resId);
        }
        return defaultString;
    }

    /**
     * Runs from the network success callback. For the button text, download ads get the idle
     * download text, web ads get the detail text, and other ads use their own buttonText, falling
     * back to the detail text when it is empty.
     */
    private void bindData() {
        if (mBaseAd == null) {
            return;
        }

        if (mBaseAd.isDownload()) {
            mButtonTv.setText(getString(R.string.exciting_sdk_download_idle));
        } else if (mBaseAd.isWeb()) {
            mButtonTv.setText(getString(R.string.exciting_sdk_button_view_detail));
        } else {
            //按钮显示时，如果前端字段buttonText为空，则显示默认字段“查看详情”
            if (TextUtils.isEmpty(mBaseAd.getButtonText())) {
                mButtonTv.setText(getString(R.string.exciting_sdk_button_view_detail));
            } else {
                mButtonTv.setText(mBaseAd.getButtonText());
            }
        }

        if (TextUtils.isEmpty(mBaseAd.getTitle())) {
            mTitleTv.setVisibility(GONE);
        } else {
            mTitleTv.setText(mBaseAd.getTitle());
        }

        // The ad's own label is used when present; otherwise the localized default label is shown.
        if (!TextUtils.isEmpty(mBaseAd.getLabel())) {
            mAdLabelTv.setText(mBaseAd.getLabel());
        } else {
            mAdLabelTv.setText(getString(R.string.exciting_sdk_ad_label));
        }

        // Without image info no load runs, so the listener receives neither success nor error.
        ImageInfo imageInfo = mBaseAd.getImageInfo();
        if (imageInfo != null) {
            // Loads at the pixel size computed in init. On success the listener gets that width
            // and height; on failure it gets error code 8 with the localized message, or the
            // fallback text when the Activity is finishing.
            mImageLoad.setUrl(mContext, imageInfo.getUrl(), mImageWidth, mImageHeight,
                    new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            if (mListener != null) {
                                mListener.success(mImageWidth, mImageHeight);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (mListener != null) {
                                mListener.error(8, getString(
                                        R.string.exciting_sdk_image_load_failed,
                                        "图片加载失败"));
                            }

                        }
                    });
        }
    }

    /**
     * Treats a missing context the same as a finishing one, so UI work stops once the Activity
     * ends.
     */
    private boolean isFinishing() {
        return mContext == null || mContext.isFinishing();
    }

    /**
     * 请求插屏广告并绑定数据
     * <p>
     * 备注：adParamsModel 不能为 null
     */
    public void createView(ExcitingAdParamsModel adParamsModel, BannerAdListener listener) {
        if (adParamsModel == null) {
            throw new NullPointerException("adParamsModel is not allow to null");
        }

        // The listener and ad unit id are stored before the request, so callbacks and later event
        // reports can use them.
        mListener = listener;
        mAdUnitId = adParamsModel.getAdUnitId();

        AdNetworkRequest.requestAd(false, "https://api.example/api/ad/v1/banner/", adParamsModel,
                0,
                new IAdInfoListener() {
                    @Override
                    public void success(List<BaseAd> list) {
                        // Only the first element of a non-empty list is used. A null or empty list
                        // triggers neither bindData nor the error listener.
                        if (list != null && list.size() > 0) {
                            mBaseAd = list.get(0);
                            bindData();
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (mListener != null) {
                            mListener.error(code, errorMsg);
                        }
                    }
                });
    }

    /**
     * For download ads, registers mDownloadStatus with the downloader, keyed by ad id and download
     * URL; unbind releases it using the same URL. Web ads need no binding.
     */
    public void bind() {
        if (mBaseAd == null) {
            return;
        }

        if (mBaseAd.isDownload() && InnerVideoAd.inst().getDownload() != null) {
            InnerVideoAd.inst().getDownload().bind(mContext, mBaseAd.getId(), mBaseAd.getDownloadUrl(), mDownloadStatus, mBaseAd);
        }
    }

    public void unbind() {
        if (mBaseAd == null) {
            return;
        }

        if (mBaseAd.isDownload() && InnerVideoAd.inst().getDownload() != null) {
            InnerVideoAd.inst().getDownload().unbind(mContext, mBaseAd.getDownloadUrl(), mBaseAd);
        }
    }

    public void setAdEventModel(AdEventModel adEventModel) {
        mAdEventModel = adEventModel;
    }

    /**
     * Skipped when the dialog is already showing or the Activity is finishing, which prevents a
     * double show. The content view is set right after show, and the show listener binds and
     * reports "show".
     */
    public void showView() {
        if (mAlertDialog != null && !isFinishing() && !isShowing()) {
            AlertDialog dialog = mAlertDialog;
            dialog.show();
            // GrowingIO instrumentation of the show() call
            boolean tracked = false;
            // Analytics hooks for the show call. Each later check is guarded by tracked, so once a
            // hook runs the following ones are skipped.
            if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked
                    && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
            mAlertDialog.setContentView(mRootView);
        }
    }

    /**
     * Dismissing always triggers the dismiss listener, which reports "show_over" and notifies the
     * host.
     */
    public void hideView() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Re-sends "show" only while the dialog is visible. The show listener already reports it
     * automatically, so calling this as well records a second event.
     */
    public void reportShow() {
        if (isShowing()) {
            reportAdEvent("show");
        }
    }

    /**
     * Same rule for "show_over", which the dismiss listener also sends on its own.
     */
    public void reportShowOver() {
        if (isShowing()) {
            reportAdEvent("show_over");
        }
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void setViewDismissListener(IViewDismissListener viewDismissListener) {
        mViewDismissListener = viewDismissListener;
    }

    public void setViewShowListener(IViewShowListener viewShowListener) {
        mViewShowListener = viewShowListener;
    }

    public void setToastListener(IToastListener toastListener) {
        mToastListener = toastListener;
    }

    public interface IViewDismissListener {
        void onDismiss();
    }

    public interface IViewShowListener {
        void onShow();
    }

    public interface IToastListener {
        void show(String msg);
    }

    /**
     * Drops the event when there is no ad or the Activity is gone. For example, a click with no
     * event model is sent with tag "game_ad", label "click", the ad's id and log extra, and the
     * unit id stored by createView.
     */
    private void reportAdEvent(String label) {
        if (mBaseAd == null
                || mContext == null
                || mContext.isFinishing()) {
            return;
        }

        String tag = mAdEventModel != null && !TextUtils.isEmpty(mAdEventModel.getTag())
                ? mAdEventModel.getTag()
                : "game_ad";

        ExcitingAdEventModel eventModel = new ExcitingAdEventModel.Builder()
                .setTag(tag)
                .setLabel(label)
                .setAdId(mBaseAd.getId())
                .setAdUnitId(mAdUnitId)
                .setLogExtra(mBaseAd.getLogExtra())
                .build();

        InnerVideoAd.inst().onBannerAdEvent(mContext, eventModel);
    }

}
