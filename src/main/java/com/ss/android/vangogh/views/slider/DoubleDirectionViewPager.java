/*
 * A ViewPager that pages sideways by default and, when set to vertical, moves both page motion and
 * touches onto the other axis so that swipes move pages up and down. Vertical mode has two halves
 * that share mOrientation: the page transformer cancels the pager's horizontal offset and moves
 * each page by its height instead, while the touch overrides swap the event's axes before
 * ViewPager sees them. Every method marked JavascriptMethod passes straight to one ViewJsImpl made
 * at construction.
 */
package com.ss.android.vangogh.views.slider;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.views.base.IJSView;

import org.json.JSONObject;

/**
 * 支持横向和竖向的ViewPager。
 */
public class DoubleDirectionViewPager extends ViewPager implements IJSView {

    public static final int VIEWPAGER_ORIENTATION_HORIZONTAL = 0;
    public static final int VIEWPAGER_ORIENTATION_VERTICAL = 1;

    /**
     * Receives every JavascriptMethod call below; it is built in init, so it is set as soon as the
     * constructor returns.
     */
    protected ViewJsImpl mViewJsImpl;
    private int mOrientation = VIEWPAGER_ORIENTATION_HORIZONTAL;

    public DoubleDirectionViewPager(Context context) {
        this(context, null);
    }

    public DoubleDirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The true argument asks ViewPager to draw pages from last to first; this transformer is
        // what makes vertical mode look vertical, so it must stay installed.
        setPageTransformer(true, new DoublePageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        mViewJsImpl = new ViewJsImpl(this);
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    @JavascriptMethod
    @Override
    public void show() {
        mViewJsImpl.show();
        // GrowingIO tracking hooks for the show() call
        boolean handled = false;
        // The handled flag lets each later check run only when none before it matched, so at most
        // one hook is called after ViewJsImpl.show has run.
        if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mViewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mViewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mViewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mViewJsImpl);
        }
    }

    @JavascriptMethod
    @Override
    public void hide() {
        mViewJsImpl.hide();
    }

    @JavascriptMethod
    @Override
    public void update(JSONObject properties) {
        mViewJsImpl.update(properties);
    }

    @JavascriptMethod
    @Override
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @JavascriptMethod
    @Override
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @JavascriptMethod
    @Override
    public void addVangoghView(View view) {
        mViewJsImpl.addVangoghView(view);
    }

    @JavascriptMethod
    @Override
    public void addVangoghView(View view, int index) {
        mViewJsImpl.addVangoghView(view, index);
    }

    @JavascriptMethod
    @Override
    public void startAnimation(JSONObject animation) {
        mViewJsImpl.startAnimation(animation);
    }

    @JavascriptMethod
    @Override
    public void onLoad(int id) {
        mViewJsImpl.onLoad(id);
    }

    @JavascriptMethod
    @Override
    public void onUnload(int id) {
        mViewJsImpl.onUnload(id);
    }

    @JavascriptMethod
    @Override
    public void onShow(int id) {
        mViewJsImpl.onShow(id);
    }

    @JavascriptMethod
    @Override
    public void onHide(int id) {
        mViewJsImpl.onHide(id);
    }

    @JavascriptMethod
    @Override
    public void onClick(int id) {
        mViewJsImpl.onClick(id);
    }

    @JavascriptMethod
    @Override
    public void onVisibleRect(int id) {
        mViewJsImpl.onVisibleRect(id);
    }

    /**
     * 设置0为横向滑动，1为纵向滑动
     *
     * @param orientation 0为横向, 1为纵向
     */
    public void setOrientation(int orientation) {
        // Pass only 0 or 1: touch handling swaps axes for every value other than 0, while the
        // transformer adds vertical offsets only for 1.
        mOrientation = orientation;
    }

    /**
     * Position is the page's offset from the current page in page widths, so only -1 through 1 is
     * on screen and pages beyond that are made invisible.
     */
    private class DoublePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1.0F) {
                page.setAlpha(0.0F);
            } else if (position <= 1.0F) {
                page.setAlpha(1F);
                if (mOrientation == VIEWPAGER_ORIENTATION_VERTICAL) {
                    // In vertical mode ViewPager still shifts pages sideways, so translating by
                    // width times -position cancels that shift, and position times height moves
                    // the page along y instead. Example: a 1080 by 1920 page at 0.5 gets
                    // translationX -540 and translationY 960.
                    page.setTranslationX(page.getWidth() * -position);
                    float yPosition = position * page.getHeight();
                    page.setTranslationY(yPosition);
                } else {
                    page.setTranslationY(0);
                    page.setTranslationX(0);
                }
            } else {
                page.setAlpha(0.0F);
            }
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        if (VIEWPAGER_ORIENTATION_HORIZONTAL == mOrientation) {
            intercept = super.onInterceptTouchEvent(ev);
            return intercept;
        }
        ev = swapXY(ev);
        intercept = super.onInterceptTouchEvent(ev);
        ev = swapXY(ev); // return touch coordinates to original reference frame for any child views
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (VIEWPAGER_ORIENTATION_HORIZONTAL == mOrientation) {
            return super.onTouchEvent(ev);
        }
        // Unlike the intercept path, the event is not swapped back after super handles it.
        return super.onTouchEvent(swapXY(ev));
    }
}
