/*
 * A RelativeLayout that, on configuration changes, hides itself in landscape and shows itself
 * otherwise, but only after a banner image has been set through setBannerAdImage.
 */
package com.bytedance.services.share.impl.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ss.android.image.Image;

public class BannerAdLayout extends RelativeLayout {

    private Image mBannerAdImage;

    public BannerAdLayout(Context context) {
        super(context);
    }

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public BannerAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without an image, rotation leaves visibility as it was, so an empty banner is never made
        // visible here.
        if (mBannerAdImage == null) {
            return;
        }

        // A null configuration is treated like portrait and makes the layout visible.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setBannerAdImage(Image bannerAdImage) {
        mBannerAdImage = bannerAdImage;
    }
}
