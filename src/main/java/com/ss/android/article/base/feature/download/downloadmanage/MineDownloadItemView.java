/*
 * A row in the download-management list. It shows the app's icon, or the first letter of its name
 * on a rounded tile, plus the name, a delete icon and a progress button. bindItemAndActions stores
 * the DownloadItem that the click handlers, bindAppAd and unbindAppAd all read, so it must run
 * before binding. bindAppAd registers an inner listener with the shared downloader under a key
 * built from hashCode() plus the ad id, and unbindAppAd removes it under the same key. The
 * listener turns each download state into the button's status, label and progress. A tap anywhere
 * on the row is passed on to the button.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.utils.ViewUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.ad.R;
import com.ss.android.article.base.feature.download.model.DownloadItem;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;
import com.ss.android.night.NightModeManager;
import com.ss.android.theme.ThemeCompat;

public class MineDownloadItemView extends BaseDownloadItemView {

    protected View mDividerView;
    private ImageView mDeleteIcon;
    private AsyncImageView mImgAppIcon;
    private TextView mTxtAppIcon;
    private TextView mTxtAppName;
    private DownloadProgressView mDownloadBtn;
    private DownloadItem mDownloadItem;
    private Context mContext;
    /**
     * Created on the first bindAppAd and reused by later binds. onDestroy clears it, so the next
     * bind creates a fresh one.
     */
    private DownloadStatusChangeListener mAdDownloadStatusChangeListener;

    public MineDownloadItemView(Context context) {
        this(context, null);
    }

    public MineDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.mine_download_item_layout, this);
        ThemeCompat.setCommonClickableBackground(this, NightModeManager.isNightMode());
        mImgAppIcon = (AsyncImageView) findViewById(R.id.img_app_icon);
        mTxtAppIcon = (TextView) findViewById(R.id.txt_app_icon);
        mDeleteIcon = (ImageView) findViewById(R.id.img_delete_icon);
        mDownloadBtn = (DownloadProgressView) findViewById(R.id.download_btn);
        mDownloadBtn.setReachedColor(R.color.mine_download_bg_color);
        mDownloadBtn.setIdleTextColor(R.color.mine_download_bg_color);
        mDownloadBtn.setIdleBackroundRes(R.drawable.no_stroke_bg_detail_progress_textview);
        mDownloadBtn.setFinishBackroundRes(R.drawable.mine_bg_detail_progress_textview_finish);
        mTxtAppName = (TextView) findViewById(R.id.txt_app_name);
        mDividerView = findViewById(R.id.item_divider);
        // The letter tile gets a rectangle with 8dp corners, converted to pixels for this context,
        // filled with the tile colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(UIUtils.dip2Px(context, 8));
        drawable.setColor(this.getResources().getColor(R.color.mine_download_app_text_icon_bg_color));
        mTxtAppIcon.setBackgroundDrawable(drawable);

        // Does nothing until an item is bound. After that it passes the item's URL, ad id, action
        // code 2, and an event config and controller taken from the item.
        mDownloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mDownloadItem != null) {
                    // download control
                    DownloaderManagerHolder.getDownloader().action(mDownloadItem.mDownloadUrl,
                            mDownloadItem.mAdId, 2,
                            mDownloadItem.createDownloadEvent(), mDownloadItem.createDownloadController());
                }
            }
        });

        // A tap on the row reuses the button's handler through performClick, so both taps start
        // the same download action.
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDownloadBtn.performClick();
            }
        });
    }

    @Override
    public void bindItemAndActions(@NonNull DownloadItem item, OnClickListener clickListener) {
        this.mDownloadItem = item;
        setTag(item);
        // The row's own tag is the item, and the delete icon's tag is this row view. A listener
        // shared by all rows can read either one from the view it receives.
        mDeleteIcon.setTag(this);
        mDeleteIcon.setOnClickListener(clickListener);
        // A non-empty icon URL loads the image and hides the letter tile. Otherwise the tile shows
        // the name's first character, so "Maps" gives "M". An empty name leaves the tile blank.
        if (!StringUtils.isEmpty(item.mAppIcon)) {
            mImgAppIcon.setUrl(item.mAppIcon);
            UIUtils.setViewVisibility(mTxtAppIcon, View.GONE);
        } else if (!StringUtils.isEmpty(item.mAppName)) {
            mTxtAppIcon.setText(item.mAppName.substring(0, 1));
        } else {
            mTxtAppIcon.setText("");
        }
        mTxtAppName.setText(item.mAppName);
    }

    @Override
    public void refreshTheme(boolean nightMode) {
        // ignore
    }

    @Override
    public void setDividerMargin(boolean needMargin) {
        // The divider's layout params must be MarginLayoutParams, or this cast throws. The left
        // margin is either 15dp in pixels or 0.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mDividerView.getLayoutParams();
        lp.leftMargin = needMargin ? (int) UIUtils.dip2Px(mContext, 15) : 0;
        mDividerView.setLayoutParams(lp);
    }

    @Override
    public void startFlashAnimation() {
        // ignore
    }

    @Override
    public void onDestroy() {
        // Unbinds from the downloader, then drops the listener.
        unbindAppAd();
        mAdDownloadStatusChangeListener = null;
    }

    @Override
    public void bindAppAd() {
        // With no item there is no model or key to register, so the call is skipped.
        if (mDownloadItem == null) {
            return;
        }
        if (mAdDownloadStatusChangeListener == null) {
            mAdDownloadStatusChangeListener = new DownloadItemStatusChangeListener();
        }
        // The key is hashCode() plus mAdId, added as a long and then cast to int. For example,
        // hash 100 and ad id 5 give 105. unbindAppAd must compute the same value, so the bound
        // item must stay the same between bind and unbind.
        DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(mContext), (int) (hashCode() + mDownloadItem.mAdId), mAdDownloadStatusChangeListener,
                mDownloadItem.toDownloadModel());

    }

    @Override
    public void unbindAppAd() {
        if (mDownloadItem == null) {
            return;
        }
        // unbind ad download listener
        DownloaderManagerHolder.getDownloader().unbind(mDownloadItem.mDownloadUrl, (int) (hashCode() + mDownloadItem.mAdId));
    }

    /**
     * Maps six downloader callbacks onto the button. Idle and failed show the download label,
     * active and paused show progress, finished shows install, and installed shows open. Any other
     * callbacks fall back to the base class.
     */
    private class DownloadItemStatusChangeListener extends BaseDownloadStatusChangeListener {
        @Override
        public void onIdle() {
            mDownloadBtn.setStatus(DownloadProgressView.Status.IDLE);
            mDownloadBtn.setText(R.string.feed_app_download);
        }

        @Override
        public void onDownloadActive(DownloadShortInfo shortInfo, int percent) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.DOWNLOADING);
            // The percent is formatted into the progress string, for example 42 gives the text for
            // 42%, and the same value drives the bar.
            mDownloadBtn.setText(getResources().getString(R.string.download_progress, percent));
            mDownloadBtn.setProgressInt(percent);
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo shortInfo, int percent) {
            // A paused download keeps the DOWNLOADING status, so the bar still shows the reached
            // percent. Only the label changes to "continue".
            mDownloadBtn.setStatus(DownloadProgressView.Status.DOWNLOADING);
            mDownloadBtn.setText(R.string.feed_app_continue);
            mDownloadBtn.setProgressInt(percent);
        }

        @Override
        public void onDownloadFailed(DownloadShortInfo shortInfo) {
            // A failed download gets the FINISH style but the download label, so the button offers
            // to start again.
            mDownloadBtn.setStatus(DownloadProgressView.Status.FINISH);
            mDownloadBtn.setText(R.string.feed_app_download);
        }

        @Override
        public void onInstalled(DownloadShortInfo shortInfo) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.FINISH);
            mDownloadBtn.setText(R.string.feed_app_open);
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo shortInfo) {
            mDownloadBtn.setStatus(DownloadProgressView.Status.FINISH);
            mDownloadBtn.setText(R.string.feed_app_install);
        }
    }
}
