/*
 * Shows a pop-up sticker ad with an image, a close icon and a confirm button, and reports each
 * user action as a "camera_ad" ad event. onCreate sets up the views and listeners. setImageUrl
 * needs those views, so it only takes effect after the dialog has been created. setFeedAd and
 * setCloseListener only store values that the listeners read later. Confirming navigates to the
 * publisher and writes the ad_paster_config flag, which PasterDialogHelper reads to skip this
 * dialog next time.
 */
package com.ss.android.ad.paster;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.R;
import com.ss.android.article.base.ui.SSDialog;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.article.common.RoundAsynImageView;
import com.ss.android.common.ad.AdEventModel;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.image.Image;
import com.ss.android.night.NightModeManager;

/**
 * 贴纸广告入口
 */
public class PasterDialog extends SSDialog {

    private RelativeLayout mRootView;
    private RoundAsynImageView mImageView;
    private ImageView mCloseView;
    private TextView mBottomBtn;
    private View mImageBg;
    private Activity mActivity;
    private FeedAd mFeedAd;
    /**
     * Set only by a confirm that has publisher data, and never reset. It stops the dismiss
     * listener from reporting a close after that confirm.
     */
    private boolean mIsOtherClick;

    public PasterDialog(Activity activity) {
        super(activity, R.style.paster_ad_dialog);
        mActivity = activity;
    }

    public PasterDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    /**
     * Optional. The close icon calls it, and reports the cancel event, only when it is set.
     */
    private IDialogListener mDialogListener;

    public interface IDialogListener {
        void onDialogClose();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_paster_ad_dialog);

        mRootView = (RelativeLayout) findViewById(R.id.tt_paster_ad_root);
        mImageView = (RoundAsynImageView) findViewById(R.id.tt_paster_ad_image);
        mImageBg = findViewById(R.id.tt_paster_ad_image_bg);
        mCloseView = (ImageView) findViewById(R.id.tt_paster_ad_close);
        mBottomBtn = (TextView) findViewById(R.id.tt_pater_ad_btn);

        // The background view over the image is shown only in night mode.
        if (NightModeManager.isNightMode()) {
            mImageBg.setVisibility(View.VISIBLE);
        } else {
            mImageBg.setVisibility(View.GONE);
        }

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the close icon only dismisses. mIsOtherClick is not set
                // here, so the dismiss that follows also reports a close event in addition to the
                // cancel event.
                if (mDialogListener != null) {
                    mDialogListener.onDialogClose();
                    if (mFeedAd != null) {
                        MobAdClickCombiner.onAdEvent(new AdEventModel.Builder().setAdId(mFeedAd.getId())
                                .setLogExtra(mFeedAd.getLogExtra())
                                .setTag("camera_ad")
                                .setLabel("otherclick")
                                .setRefer("cancel")
                                .build());
                    }
                }
                dismiss();
            }
        });

        // Runs on every dismissal, including the close icon and outside touches, unless a confirm
        // has already set mIsOtherClick.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mIsOtherClick) {
                    if (mFeedAd != null) {
                        MobAdClickCombiner.onAdEvent(new AdEventModel.Builder().setAdId(mFeedAd.getId())
                                .setLogExtra(mFeedAd.getLogExtra())
                                .setTag("camera_ad")
                                .setLabel("close")
                                .setRefer("pop_up_window")
                                .build());
                    }
                }
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mFeedAd != null) {
                    MobAdClickCombiner.onAdEvent(new AdEventModel.Builder().setAdId(mFeedAd.getId())
                            .setLogExtra(mFeedAd.getLogExtra())
                            .setTag("camera_ad")
                            .setLabel("othershow")
                            .setRefer("pop_up_window")
                            .build());
                }
            }
        });

        // Enlarges the close icon's touch area within its parent, and falls back to the root
        // layout when the parent is not a View.
        if (mCloseView.getParent() instanceof View) {
            TouchDelegateHelper.getInstance(mCloseView, (View) mCloseView.getParent()).delegate(14);
        } else {
            TouchDelegateHelper.getInstance(mCloseView, mRootView).delegate(14);
        }

        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a feed ad or its publisher data, the button only dismisses: no
                // navigation, no preference write and no event.
                if (mFeedAd != null && mFeedAd.getPublisherData() != null) {
                    mIsOtherClick = true;
                    AdDependManager.inst().navigateToPublisher(mActivity, mFeedAd);
                    SharedPreferences sp = mActivity.getSharedPreferences("ad_paster_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // Once this is written, PasterDialogHelper navigates straight to the publisher
                    // instead of showing this dialog.
                    editor.putBoolean("is_show_paster_dialog", true);
                    editor.apply();
                    MobAdClickCombiner.onAdEvent(new AdEventModel.Builder().setAdId(mFeedAd.getId())
                            .setLogExtra(mFeedAd.getLogExtra())
                            .setTag("camera_ad")
                            .setLabel("otherclick")
                            .setRefer("confirm")
                            .build());
                }
                dismiss();
            }
        });

        // A touch outside the dialog dismisses it, so it goes through the dismiss listener's close
        // event.
        setCanceledOnTouchOutside(true);
    }

    public void setImageUrl(final Image image) {
        // mImageView is null before onCreate, so a call made earlier is dropped.
        if (mImageView != null) {
            mImageView.setImage(image);
        }
    }

    public void setFeedAd(FeedAd ad) {
        mFeedAd = ad;
    }

    public void setCloseListener(IDialogListener listener) {
        mDialogListener = listener;
    }
}
