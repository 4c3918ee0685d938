/*
 * Builds an image carousel: a ViewPager of image pages with a row of clickable dot indicators
 * below it, recoloured whenever the page changes. setImageUrls feeds the URL list to a recycling
 * SliderAdapter and rebuilds the dots to match. setDotColor and setCurrentDotColor swap the
 * default dot resources for oval drawables of a given colour, where 0 means "use the resource".
 * The view also implements IJSView by forwarding every script-callable method to a ViewJsImpl made
 * in init.
 */
package com.ss.android.vangogh.views.slider;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGogh;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.views.base.IJSView;
import com.ss.android.vangogh.views.image.IVanGoghImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 轮播图.
 */

public class VanGoghSliderView extends RelativeLayout implements IJSView {

    private ViewPager mViewPager;
    private LinearLayout mDotsContainer;
    /**
     * Dot indicators in page order: the index of a dot in this list is the pager position it
     * stands for.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    protected ViewJsImpl mViewJsImpl;
    private int mDotSize;

    /**
     * A value of 0 means no custom colour, so refreshDots falls back to the drawable resource;
     * this is why fully transparent cannot be chosen as a dot colour.
     */
    private int mDotColor;
    /**
     * One drawable instance is shared by every unselected dot, so recolouring it changes all of
     * them at once.
     */
    private GradientDrawable mDotDrawable;
    private int mCurrentDotColor;
    private GradientDrawable mCurrentDotDrawable;

    public VanGoghSliderView(Context context) {
        this(context, null);
    }

    public VanGoghSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VanGoghSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run before any setter, because setDots, createDrawable and refreshDots all rely on the
     * views and mDotSize assigned here.
     */
    private void init(Context context) {
        inflate(context, R.layout.vangogh_slider_layout, this);
        mDotsContainer = findViewById(R.id.dots_container);
        mViewPager = findViewById(R.id.slider_pager);

        // 设置点.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                refreshDots(position);
            }

        });
        // Computed once here, so createDrawable always sizes dots at 8dp even if called later.
        mDotSize = (int) UIUtils.dip2Px(context, 8);
        // 生成viewjs对象.
        mViewJsImpl = new ViewJsImpl(this);
    }


    /**
     * Repaints every dot: only the one at position gets the selected look, the rest get the
     * unselected look, each using the custom drawable when its colour is nonzero.
     */
    private void refreshDots(int position) {
        for (int i = 0; i < mImageViews.size(); i++) {
            ImageView iv = mImageViews.get(i);
            if (i == position) {
                if (mCurrentDotColor != 0) {
                    iv.setImageDrawable(mCurrentDotDrawable);
                } else {
                    iv.setImageResource(R.drawable.vangogh_slider_dot_selected);
                }
            } else {
                if (mDotColor != 0) {
                    iv.setImageDrawable(mDotDrawable);
                } else {
                    iv.setImageResource(R.drawable.vangogh_slider_dot_unselected);
                }
            }
        }
    }

    public void setDotColor(@ColorInt int color) {
        mDotColor = color;
        // Returns before refreshing, so dots already drawn with the custom drawable keep it until
        // the next refreshDots call brings back the resource.
        if (mDotColor == 0) {
            return;
        }
        // Lazily created on the first nonzero colour and recoloured in place afterwards.
        if (mDotDrawable == null) {
            mDotDrawable = createDrawable(color);
        } else {
            mDotDrawable.setColor(color);
        }
        refreshDots(mViewPager.getCurrentItem());
    }

    public void setCurrentDotColor(@ColorInt int color) {
        mCurrentDotColor = color;
        if (mCurrentDotColor == 0) {
            return;
        }
        if (mCurrentDotDrawable == null) {
            mCurrentDotDrawable = createDrawable(color);
        } else {
            mCurrentDotDrawable.setColor(color);
        }
        refreshDots(mViewPager.getCurrentItem());
    }

    private GradientDrawable createDrawable(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(mDotSize, mDotSize);
        return drawable;
    }

    /**
     * A null list detaches the adapter and clears the dots; a non-null list reuses the existing
     * adapter so pages can be recycled.
     */
    public void setImageUrls(List<String> imageUrls) {
        if (imageUrls != null) {
            if (mViewPager.getAdapter() != null) {
                ((SliderAdapter) mViewPager.getAdapter()).setImageUrls(imageUrls);
            } else {
                SliderAdapter adapter = new SliderAdapter(imageUrls);
                mViewPager.setAdapter(adapter);
            }
            setDots(imageUrls.size());
        } else {
            mViewPager.setAdapter(null);
            setDots(0);
        }
    }

    @NonNull
    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Rebuilds the dot views only when the count changes; with the same count it just repaints
     * them for the current page.
     */
    private void setDots(int count) {
        if (mImageViews.size() != count) {
            mDotsContainer.removeAllViews();
            mImageViews.clear();
            // 最多显示十个点
            if (count > 10) {
                return;
            }
            int padding = (int) UIUtils.dip2Px(getContext(), 6);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The dot's index in mImageViews equals its page position, so tapping the
                    // third dot selects page 2.
                    mViewPager.setCurrentItem(mImageViews.indexOf(v));
                }
            };
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setPadding(padding, padding, padding, padding);
                iv.setOnClickListener(clickListener);
                mDotsContainer.addView(iv);
                mImageViews.add(iv);
            }
        }
        refreshDots(mViewPager.getCurrentItem());
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    /**
     * After delegating to ViewJsImpl, asks VdsAgent in turn whether the show call matches Dialog,
     * Toast, TimePickerDialog or PopupMenu and passes it to the first match only.
     */
    @Override
    @JavascriptMethod
    public void show() {
        ViewJsImpl viewJsImpl = mViewJsImpl;
        viewJsImpl.show();
        boolean handled = false;
        if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) viewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) viewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) viewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) viewJsImpl);
        }
    }

    @Override
    @JavascriptMethod
    public void hide() {
        mViewJsImpl.hide();
    }

    @Override
    @JavascriptMethod
    public void update(JSONObject json) {
        mViewJsImpl.update(json);
    }

    @Override
    @JavascriptMethod
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @Override
    @JavascriptMethod
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View view) {
        mViewJsImpl.addVangoghView(view);
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View view, int widget_id) {
        mViewJsImpl.addVangoghView(view, widget_id);
    }

    @Override
    @JavascriptMethod
    public void startAnimation(JSONObject json) {
        mViewJsImpl.startAnimation(json);
    }

    @Override
    @JavascriptMethod
    public void onLoad(int widget_id) {
        mViewJsImpl.onLoad(widget_id);
    }

    @Override
    @JavascriptMethod
    public void onUnload(int widget_id) {
        mViewJsImpl.onUnload(widget_id);
    }

    @Override
    @JavascriptMethod
    public void onShow(int widget_id) {
        mViewJsImpl.onShow(widget_id);
    }

    @Override
    @JavascriptMethod
    public void onHide(int widget_id) {
        mViewJsImpl.onHide(widget_id);
    }

    @Override
    @JavascriptMethod
    public void onClick(int widget_id) {
        mViewJsImpl.onClick(widget_id);
    }

    @Override
    @JavascriptMethod
    public void onVisibleRect(int widget_id) {
        mViewJsImpl.onVisibleRect(widget_id);
    }

    /**
     * Pages are IVanGoghImageView wrappers, recycled through mCacheViews: destroyed pages are
     * parked there and handed back out by instantiateItem.
     */
    private static class SliderAdapter extends PagerAdapter {

        private final LinkedList<IVanGoghImageView> mCacheViews;
        /**
         * Held by reference as passed in, not copied.
         */
        private List<String> mImageUrls;

        SliderAdapter(@NonNull List<String> imageUrls) {
            mImageUrls = imageUrls;
            mCacheViews = new LinkedList<>();
        }

        /**
         * Skips notifyDataSetChanged when the contents are equal, which avoids tearing down and
         * rebuilding every page for an unchanged list.
         */
        void setImageUrls(@NonNull List<String> imageUrls) {
            if (!isSameUrlList(imageUrls)) {
                mImageUrls = imageUrls;
                notifyDataSetChanged();
            }
        }

        /**
         * Compares element by element; TextUtils.equals treats two nulls as equal. For ["a","b"]
         * against ["a","c"] it returns false at index 1.
         */
        private boolean isSameUrlList(@NonNull List<String> imageUrls) {
            if (mImageUrls.size() != imageUrls.size()) {
                return false;
            }
            for (int i = 0; i < mImageUrls.size(); i++) {
                if (!TextUtils.equals(mImageUrls.get(i), imageUrls.get(i))) {
                    return false;
                }
            }
            return true;
        }

        /**
         * POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
         * notifyDataSetChanged, so pages always pick up the new URLs.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Takes a cached view when one exists, otherwise creates one, then points it at this
         * position's URL; the wrapper itself is returned as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            IVanGoghImageView imageView;
            if (mCacheViews.isEmpty()) {
                imageView = VanGogh.createImageView(container.getContext());
            } else {
                imageView = mCacheViews.removeFirst();
            }
            imageView.setImageUrl(mImageUrls.get(position));
            container.addView(imageView.getImageView());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view goes back into the cache rather than being discarded, ready for the next
            // instantiateItem.
            IVanGoghImageView imageView = (IVanGoghImageView) object;
            container.removeView(imageView.getImageView());
            mCacheViews.add(imageView);
        }
    }
}
