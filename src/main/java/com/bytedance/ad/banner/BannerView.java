package com.bytedance.ad.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.banner.adapter.BannerAdapter;
import com.bytedance.ad.banner.config.BannerConfig;
import com.bytedance.ad.banner.indicator.CircleIndicator;

/**
 * Banner pager: pages come from a BannerAdapter (in its loop mode the first and last pages are
 * copies, and landing on one jumps to the real page), an optional indicator follows the page, and
 * with autoplay the page turns every few seconds while the view is attached.
 */
public class BannerView extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000L;
    private final ViewPager2 pager;
    private final BannerConfig config = new BannerConfig();
    private BannerAdapter<?> adapter;
    private CircleIndicator indicator;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    public BannerConfig getConfig() {
        return config;
    }

    public void setIndicator(CircleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        indicator.setConfig(config);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicator, params);
        updateIndicator();
    }

    public void setAdapter(BannerAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPage(), false);
        updateIndicator();
        restartAutoPlay();
    }

    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.toDataPosition(pager.getCurrentItem());
    }

    private int startPage() {
        return adapter != null && adapter.getItemCount() > adapter.getDataSize() ? 1 : 0;
    }

    private void onPageChanged(int position) {
        if (adapter == null) {
            return;
        }
        int size = adapter.getDataSize();
        if (adapter.getItemCount() > size && size > 1) {
            // the copies at both ends hand over to the real page
            if (position == 0) {
                post(() -> pager.setCurrentItem(size, false));
            } else if (position == size + 1) {
                post(() -> pager.setCurrentItem(1, false));
            }
        }
        if (indicator != null) {
            indicator.setCurrent(adapter.toDataPosition(position));
        }
    }

    private void updateIndicator() {
        if (indicator != null && adapter != null) {
            indicator.setCount(adapter.getDataSize());
            indicator.setCurrent(adapter.toDataPosition(pager.getCurrentItem()));
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (config.isAutoPlay() && isAttachedToWindow()) {
            postDelayed(autoPlay, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
