/*
 * Abstract row for one download item in the download management list; the layout calls it to bind
 * the item and click actions, flash, set the divider margin, bind or unbind ad status with the
 * page lifecycle, change theme and release resources.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.article.base.feature.download.model.DownloadItem;

public abstract class BaseDownloadItemView extends RelativeLayout {

    /**
     * Set by the layout when this row's removal animation starts; a second removal request is then
     * ignored.
     */
    public boolean mIsDeleted;
    protected View mDividerView;

    public BaseDownloadItemView(Context context) {
        super(context);
    }

    public BaseDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindItemAndActions(DownloadItem downloadItem, OnClickListener listener);

    public abstract void startFlashAnimation();

    public abstract void setDividerMargin(boolean hasMargin);

    public abstract void bindAppAd();

    public abstract void unbindAppAd();

    public abstract void refreshTheme(boolean isDayMode);

    public abstract void onDestroy();

}
