/*
 * Draws a row of dot images as a page indicator and keeps the selected index in mCurrentPosition.
 * setDots builds the dots and selects the first one, and refreshDots repaints them. The two color
 * setters create or recolor shared GradientDrawables that refreshDots hands out, so a first color
 * shows only at the next refresh. subscribe ties the row to an event bus, where "increase" and
 * "decrease" events step the selection one dot at a time. Methods marked JavascriptMethod go
 * unchanged to a ViewJsImpl.
 */
package com.ss.android.vangogh.views.slider;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.ad.utils.UIUtils;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.views.ISubscribeView;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VanGoghDotContainer extends LinearLayout implements ISubscribeView, IJSView {

    /**
     * Diameter in pixels of the colored dot drawables, from 8 dp in init; it must be set before
     * createDrawable runs.
     */
    private int mDotSize;
    private int mCurrentPosition;
    /**
     * One drawable per state is shared by all dots in that state; both stay null until a non-zero
     * color is set.
     */
    private GradientDrawable mDotDrawable;
    private GradientDrawable mCurrentDotDrawable;
    private final List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Zero means no custom color and selects the bundled drawable resource, so fully transparent
     * black cannot be used as a dot color.
     */
    public int mSelectedDotColor;
    public int mUnSelectedDotColor;
    private ViewJsImpl mViewJsImpl;
    private String mSubscribeName;

    public VanGoghDotContainer(Context context) {
        this(context, null);
    }

    public VanGoghDotContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VanGoghDotContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
        mDotSize = (int) UIUtils.dip2Px(getContext(), 8);
        mSelectedDotColor = 0;
        mUnSelectedDotColor = 0;
        mViewJsImpl = new ViewJsImpl(this);
    }

    /**
     * Gives the dot at position the selected look and every other dot the unselected one, then
     * stores position. With three dots and position 1, dots 0 and 2 are unselected; a position
     * outside 0 to size-1, such as -1, leaves all dots unselected but is still stored.
     */
    public void refreshDots(int position) {
        for (int i = 0; i < mImageViews.size(); i++) {
            ImageView imageView = mImageViews.get(i);
            if (i == position) {
                if (mSelectedDotColor != 0) {
                    imageView.setImageDrawable(mCurrentDotDrawable);
                } else {
                    imageView.setImageResource(R.drawable.vangogh_slider_dot_selected);
                }
                continue;
            }
            if (mUnSelectedDotColor != 0) {
                imageView.setImageDrawable(mDotDrawable);
            } else {
                imageView.setImageResource(R.drawable.vangogh_slider_dot_unselected);
            }
        }
        mCurrentPosition = position;
    }

    public void setUnSelectedDotColor(int color) {
        mUnSelectedDotColor = color;
        // A zero color keeps any old drawable, but refreshDots then uses the resource instead.
        if (mUnSelectedDotColor == 0) {
            return;
        }
        if (mDotDrawable == null) {
            mDotDrawable = createDrawable(color);
        } else {
            mDotDrawable.setColor(color);
        }
    }

    private GradientDrawable createDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(mDotSize, mDotSize);
        return drawable;
    }

    public void setDots(int count) {
        // Dots are rebuilt only when the count changes, so a repeat call with the same count keeps
        // the existing views; removeAllViews also drops any other children. A count of zero or
        // less leaves the row empty.
        if (mImageViews.size() != count) {
            removeAllViews();
            mImageViews.clear();
            // Six dp of padding on every side spaces neighbouring dots 12 dp apart.
            int padding = (int) UIUtils.dip2Px(getContext(), 6);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(padding, padding, padding, padding);
                addView(dot);
                mImageViews.add(dot);
            }
        }
        // This always runs, so every call resets the selection to the first dot even when the
        // views were kept.
        refreshDots(0);
    }

    public void setSelectedDotColor(int color) {
        mSelectedDotColor = color;
        if (mSelectedDotColor == 0) {
            return;
        }
        if (mCurrentDotDrawable == null) {
            mCurrentDotDrawable = createDrawable(color);
        } else {
            mCurrentDotDrawable.setColor(color);
        }
    }

    @Override
    public void subscribe(@NonNull final View view, @NonNull final String subscribeName) {
        // A second call with the same name returns here, which keeps a duplicate callback from
        // being registered; the name is stored before the context check, so the name alone decides
        // the skip.
        if (TextUtils.equals(mSubscribeName, subscribeName)) {
            return;
        }
        mSubscribeName = subscribeName;
        // The bus comes from the ViewContextData tagged on this view; with no tag, nothing is
        // registered.
        ViewContextData context = (ViewContextData) getTag(R.id.context_data);
        if (context == null) {
            return;
        }

        context.bus().registerVanGoghCallback(new VanGoghEventBus.VanGoghCallback() {
            @Override
            public void run(Message msg) {
                // Matches messages whose what equals the subscribe name's hash code, ignores those
                // whose arg1 equals the hash code of the view passed in, and acts only when that
                // view is a dot container.
                if (msg.what == subscribeName.hashCode()) {
                    if (msg.obj instanceof ViewEventInfo) {
                        if (msg.arg1 != view.hashCode() && view instanceof VanGoghDotContainer) {
                            ViewEventInfo eventInfo = (ViewEventInfo) msg.obj;
                            if (TextUtils.equals(eventInfo.getEventName(), "increase")) {
                                // Selection moves by one and stops at the ends: with three dots,
                                // increase at index 2 and decrease at index 0 do nothing, and
                                // other event names are ignored.
                                if (mCurrentPosition < mImageViews.size() - 1) {
                                    refreshDots(mCurrentPosition + 1);
                                }
                            } else if (TextUtils.equals(eventInfo.getEventName(), "decrease")){
                                if (mCurrentPosition > 0) {
                                    refreshDots(mCurrentPosition - 1);
                                }
                            }
                        }

                    }
                }
            }
        });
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
        // Only the first matching check triggers a hook, since handled blocks the later ones.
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
}
