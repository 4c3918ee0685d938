/*
 * A row view in the download management list that shows one app's icon, its name, a delete icon
 * and a download progress button. The icon is an image loaded from the item's icon URL, with the
 * first letter of the app name on a rounded blue background. bindItemAndActions stores the item
 * and wires the delete listener. bindAppAd then registers a status listener with the shared
 * downloader so that download events update the button's state and label, and unbindAppAd (also
 * run by onDestroy) removes that registration. bindAppAd, unbindAppAd and the button click do
 * nothing until an item has been bound.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.ad.R;
import com.ss.android.article.base.feature.download.model.DownloadItem;
import com.ss.android.article.base.feature.feed.activity.AvatarImageView;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;
import com.ss.android.night.NightModeManager;
import com.ss.android.theme.ThemeCompat;

/**
 * 应用下载管理的每个应用条目
 */
class DownloadItemView extends BaseDownloadItemView {

    /**
     * Kept for the dp conversion in setDividerMargin and for finding the hosting activity in
     * bindAppAd.
     */
    private Context mContext;
    private AvatarImageView mImgAppIcon;
    private TextView mTxtAppIcon;
    private @ColorRes
    int mAppIconBgColor;
    private GradientDrawable mAppIconBgDrawable;
    private ImageView mDeleteIcon;
    private DownloadProgressView mDownloadBtn;
    private TextView mTxtAppName;
    /**
     * Created lazily in bindAppAd and reused for later rebinds of this row; onDestroy drops it
     * after unbinding.
     */
    private DownloadStatusChangeListener mAdDownloadStatusChangeListener;
    boolean mIsDeleted = false;
    /**
     * The item last bound, or null before bindItemAndActions; the download click, bindAppAd and
     * unbindAppAd check it first.
     */
    private DownloadItem mDownloadItem;

    public DownloadItemView(Context context) {
        this(context, null);
    }

    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates into this view itself, so the findViewById calls below find the layout's
        // children.
        inflate(context, R.layout.download_item_layout, this);
        ThemeCompat.setCommonClickableBackground(this, NightModeManager.isNightMode());
        mImgAppIcon = findViewById(R.id.img_app_icon);
        // Gives the image a 6dp corner radius, the same radius as the letter background below, so
        // both icon forms have the same shape.
        mImgAppIcon.setAvatarInfo(AvatarImageView.AvatarInfo.newRoundCornerAvatarInfo(0, 0, (int) UIUtils.dip2Px(context, 6F), 0, 0));
        mTxtAppIcon = findViewById(R.id.txt_app_icon);
        mAppIconBgColor = R.color.source_icon_color_style_blue;
        // Letter background: a rectangle with 6dp corners filled with the color from
        // mAppIconBgColor.
        mAppIconBgDrawable = new GradientDrawable();
        mAppIconBgDrawable.setShape(GradientDrawable.RECTANGLE);
        mAppIconBgDrawable.setCornerRadius(UIUtils.dip2Px(context, 6F));
        mAppIconBgDrawable.setColor(getResources().getColor(mAppIconBgColor));
        mTxtAppIcon.setBackgroundDrawable(mAppIconBgDrawable);
        mDeleteIcon = findViewById(R.id.img_delete_icon);
        mDownloadBtn = findViewById(R.id.download_btn);
        mTxtAppName = findViewById(R.id.txt_app_name);
        // mDividerView is not declared in this class; it is assigned here so that setDividerMargin
        // can change its margin later.
        mDividerView = findViewById(R.id.item_divider);

        mDownloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards clicks that arrive before bindItemAndActions has set an item.
                if(mDownloadItem != null){
                    // Hands the item's URL, ad id, event and controller to the shared downloader,
                    // which decides what the click does for the item's current state; the literal
                    // 2 is passed through as is.
                    DownloaderManagerHolder.getDownloader().action(mDownloadItem.mDownloadUrl, mDownloadItem.mAdId,
                            2, mDownloadItem.createDownloadEvent(), mDownloadItem.createDownloadController());
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere on the row goes through the button's handler, so both take the
                // same path.
                mDownloadBtn.performClick();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unbinds before the listener is dropped, so the downloader's registration for this view
        // and item is removed.
        unbindAppAd();
        mAdDownloadStatusChangeListener = null;
    }

    @Override
    public void refreshTheme(boolean nightModeOn) {
    }

    @Override
    public void startFlashAnimation() {
        mDownloadBtn.startFlashAnimator();
    }

    @Override
    public void bindItemAndActions(@NonNull DownloadItem item, OnClickListener deleteListener) {
        mDownloadItem = item;
        // The row is tagged with its item and the delete icon with the row, so one shared delete
        // listener can get from the clicked icon to the row and then to its item.
        this.setTag(item);

        mDeleteIcon.setTag(this);
        mDeleteIcon.setOnClickListener(deleteListener);

        if (!StringUtils.isEmpty(item.mAppName)) {
            // Takes the first character of the name for the letter icon, for example "Maps" gives
            // "M"; an empty or missing name gives empty text.
            mTxtAppIcon.setText(item.mAppName.substring(0, 1));
        } else {
            mTxtAppIcon.setText("");
        }

        if (!StringUtils.isEmpty(item.mAppIcon)) {
            // Passes null when the item has no icon URL, so the image shows no URL's picture.
            mImgAppIcon.bindAvatar(item.mAppIcon);
        } else {
            mImgAppIcon.bindAvatar(null);
        }

        mTxtAppName.setText(item.mAppName);
    }

    @Override
    public void setDividerMargin(boolean left) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDividerView.getLayoutParams();
        // With left set the divider starts 15dp in from the left edge; otherwise it spans the full
        // width.
        params.leftMargin = (int) (left ? UIUtils.dip2Px(mContext, 15f) : 0f);
        mDividerView.setLayoutParams(params);
    }

    @Override
    public void bindAppAd() {
        if (mDownloadItem == null) {
            return;
        }
        if (mAdDownloadStatusChangeListener == null) {
            mAdDownloadStatusChangeListener = new DownloadItemStatusChangeListener();
        }
        DownloadModel model = mDownloadItem.toDownloadModel();
        // The registration key is hashCode() plus mAdId cast to int, for example 100 + 5 = 105.
        // unbindAppAd computes the same sum, so it finds the entry registered here.
        DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(mContext),
                (int) (hashCode() + mDownloadItem.mAdId),
                mAdDownloadStatusChangeListener, model);
    }

    @Override
    public void unbindAppAd() {
        if (mDownloadItem == null) {
            return;
        }
        DownloaderManagerHolder.getDownloader().unbind(mDownloadItem.mDownloadUrl, (int) (hashCode() + mDownloadItem.mAdId));
    }

    /**
     * Maps each download state to a button status and label. A paused download keeps the
     * DOWNLOADING status and its progress but shows the resume label. Failed, installed and
     * finished all use FINISH and differ only in their label.
     */
    private class DownloadItemStatusChangeListener extends BaseDownloadStatusChangeListener {
        @Override
        public void onIdle() {
            mDownloadBtn.setStatus(DownloadProgressView.Status.IDLE);
            mDownloadBtn.setText(R.string.feed_appad_download);
        }

        @Override
        public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.DOWNLOADING);
            // The percent, for example 42, is formatted into the progress string and also sets the
            // button's progress fill.
            mDownloadBtn.setText(getResources().getString(R.string.download_progress, percent));
            mDownloadBtn.setProgressInt(percent);
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.DOWNLOADING);
            mDownloadBtn.setText(R.string.feed_appad_resume);
            mDownloadBtn.setProgressInt(percent);
        }

        @Override
        public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.FINISH);
            mDownloadBtn.setText(R.string.feed_appad_restart);
        }

        @Override
        public void onInstalled(DownloadShortInfo downloadShortInfo) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.FINISH);
            mDownloadBtn.setText(R.string.feed_appad_open);
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.FINISH);
            mDownloadBtn.setText(R.string.feed_appad_action_complete);
        }
    }
}
